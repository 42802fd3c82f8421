/*
 * An undecorated 200×200 window that shows a string array as a single-selection list in a scroll
 * pane. Key, mouse and focus listeners go to the inner list, so events arrive with the list as
 * their source, and equals accepts the list as this popup. The color setters style both the frame
 * and the list.
 */
package com.ibm.clpplus.gui.terminal;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class JListPopup extends JFrame {

	public static final long serialVersionUID = 1L;

	JList list = null;

	public JListPopup(String[] objects) {
		initialize(objects);
	}

	private void initialize(String[] commandTokens) {
		setUndecorated(true);
		setLayout(new GridLayout());
		setSize(200, 200);

		list = new JList(commandTokens);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Preselects the first choice; with an empty array, JList ignores the out-of-range index
		// and nothing is selected.
		list.setSelectedIndex(0);
		list.setFont(new Font("Verdana", Font.PLAIN, 11));

		list.setBackground(Color.BLACK);
		list.setForeground(Color.WHITE);
		list.setSelectionBackground(new Color(255, 255, 230));

		add(new JScrollPane(list));
	}

	@Override
	public void addKeyListener(KeyListener kl) {
		list.addKeyListener(kl);
	}

	public void addMouseListener(MouseListener ml) {
		list.addMouseListener(ml);
	}

	public void addFocusListener(FocusListener fl) {
		list.addFocusListener(fl);
	}

	/**
	 * Returns null when nothing is selected.
	 */
	public Object getSelectedValue() {

		return list.getSelectedValue();

	}

	public void setBackgroundColor(Color c) {
		setBackground(c);
		list.setBackground(c);
	}

	public void setForegroundColor(Color c) {
		setForeground(c);
		list.setForeground(c);
	}

	/**
	 * True for this popup and for the wrapped JList, so an event source can be compared with this popup.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this || obj == list) {
			return true;
		} else {
			return false;
		}
	}

}
