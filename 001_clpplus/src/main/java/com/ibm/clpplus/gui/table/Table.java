/*
 * A JTable whose body colors come from the shared TerminalSettings instance, with grid lines drawn
 * in the background color so they blend in. Every column starts at a preferred width of 80.
 * adjustColumnWidth can later spread a given width evenly across the columns.
 */
package com.ibm.clpplus.gui.table;

import com.ibm.clpplus.gui.terminal.TerminalSettings;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class Table extends JTable {

	public static final long serialVersionUID = 1L;
	Font tableFont = new Font("Verdana", Font.BOLD, 11);
	
	public Table(TableModel model) {
		super(model);
		// Field initializers run after super(model) returns, so tableFont is already set when the
		// header font is applied here.
		initializeTable();
	}

	private void initializeTable() {
		setBackground(TerminalSettings.getInstance().getBackgroundColor());
		setForeground(TerminalSettings.getInstance().getForegroundColor());
		getTableHeader().setReorderingAllowed(true);
		setGridColor(TerminalSettings.getInstance().getBackgroundColor());
		getTableHeader().setFont(tableFont);
		setColumnSelectionAllowed(true);
		setRowSelectionAllowed(true);
		// With auto-resize off, the preferred widths set below stay as set, and the table can grow
		// wider than its viewport.
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		getTableHeader().setBackground(Color.black);
		setRowSorter();
		setColumnModelChanges();
	}
	
	private void setColumnModelChanges(){
		TableColumnModel columnModel = getColumnModel();
		int columnCount = columnModel.getColumnCount();
		TableColumn column =null;
		int columnWidth = 80;
		for (int ind = 0; ind < columnCount; ind++) {
			column = columnModel.getColumn(ind);
			column.setPreferredWidth(columnWidth);
		}
		setColumnModel(columnModel);
		
		
	}
	
	public void adjustColumnWidth(int totalWidth) {
		TableColumnModel columnModel = getColumnModel();
		int columnCount = columnModel.getColumnCount();
		int columnWidth = 80;
		// If the table fits, each column gets an even share: 500 pixels over 4 columns gives 125
		// each, and integer division drops any remainder. Otherwise every column goes back to 80.
		if (getPreferredSize().getWidth() <= totalWidth) {
			columnWidth = (totalWidth / columnCount);
		}
		for (int ind = 0; ind < columnCount; ind++) {
			columnModel.getColumn(ind).setPreferredWidth(columnWidth);
		}

		setColumnModel(columnModel);
	}

	
	public void setRowSorter() {
	}
	
	 public Font getTableFont() {
		return tableFont;
	}

	public void setTableFont(Font tableFont) {
		this.tableFont = tableFont;
	}

}
