/*
 * Holds one shared, changeable set of terminal display and behaviour values: font, colours, table
 * grid, window size and position, buffer and history sizes, title, title image and prompt
 * visibility. Callers reach it only through getInstance and then read or change single values with
 * the paired getters and setters. Every caller works on the same object, so a change made in one
 * place is seen by every later reader. Setters store what they are given without range or null
 * checks.
 */
package com.ibm.clpplus.gui.terminal;

import com.ibm.clpplus.util.MessageUtil;

import java.awt.Color;
import java.awt.Font;

public class TerminalSettings {

	/**
	 * Stays null until the first getInstance call creates the single instance.
	 */
	private static TerminalSettings settings = null;
	
	private Font font = new Font(Font.MONOSPACED, Font.PLAIN, 13);
	private Color backgroundColor = Color.BLACK;
	private Color foregroundColor = new Color(200, 200, 200);;
	private Color tableGridColor = Color.WHITE;
	private boolean gridOn = true;
	private int terminalWidth = 668;
	private int terminalHeight = 350;
	private int terminalPositionHorizontal = 170;
	private int terminalPositionVertical = 180;
	private int bufferSize = 20;
	private int terminalHistorySize = 30;
	/**
	 * Looked up through MessageUtil only once, when the instance is built, so setTerminalTitle is
	 * the only way to change it afterwards.
	 */
	private String terminalTitle  = MessageUtil.getMRIString("CLPPLUS_NAME");
	private String titleImageLocation = "G.GIF";
	private boolean promptDisplayState = true;
	
	/**
	 * Private so that getInstance is the only way to obtain an object.
	 */
	private TerminalSettings(){}
	
	/**
	 * Creates the instance only while the field is still null, so every call after the first
	 * returns the same object.
	 */
	public static TerminalSettings getInstance() {
		
		if(settings == null) {
			settings = new TerminalSettings();
		}
		return settings;
	}
	
	public Font getTerminalFont() {
		return font;
	}
	
	/**
	 * The font is stored as given, including null, and no copy is made.
	 */
	public void setTerminalFont(Font font) {
		this.font = font;
	}
	
	public Color getBackgroundColor() {
		return backgroundColor;
	}
	
	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
	
	public Color getForegroundColor() {
		return foregroundColor;
	}
	
	public void setForegroundColor(Color foregroundColor) {
		this.foregroundColor = foregroundColor;
	}
	
	public int getTerminalWidth() {
		return terminalWidth;
	}

	public void setTerminalWidth(int terminalWidth) {
		this.terminalWidth = terminalWidth;
	}

	public int getTerminalHeight() {
		return terminalHeight;
	}

	public void setTerminalHeight(int terminalHeight) {
		this.terminalHeight = terminalHeight;
	}
	
	public int getTerminalPositionHorizontal() {
		return terminalPositionHorizontal;
	}

	public void setTerminalPositionHorizontal(int terminalPositionHorizontal) {
		this.terminalPositionHorizontal = terminalPositionHorizontal;
	}

	public int getTerminalPositionVertical() {
		return terminalPositionVertical;
	}

	public void setTerminalPositionVertical(int terminalPositionVertical) {
		this.terminalPositionVertical = terminalPositionVertical;
	}
	
	public Color getTableGridColor() {
		return tableGridColor;
	}

	public void setTableGridColor(Color tableGridColor) {
		this.tableGridColor = tableGridColor;
	}
	
	public boolean isTableGridOn() {
		return gridOn;
	}

	public void setTableGridOn(boolean gridOn) {
		this.gridOn = gridOn;
	}
	
	/**
	 * Any int is kept, including zero or negative values; no range is enforced here.
	 */
	public void setTerminalBufferSize(int size) {
		this.bufferSize = size;
	}
	
	public int getTerminalBufferSize(){
		return this.bufferSize;
	}
	
	public String getTerminalTitle() {
		return terminalTitle;
	}

	public void setTerminalTitle(String terminalTitle) {
		this.terminalTitle = terminalTitle;
	}
	
	public String getTitleImageLocation() {
		return titleImageLocation;
	}

	public void setTitleImageLocation(String titleImageLocation) {
		this.titleImageLocation = titleImageLocation;
	}


	public int getTerminalHistorySize() {
		return terminalHistorySize;
	}


	public void setTerminalHistorySize(int historySize) {
		this.terminalHistorySize = historySize;
	}


	/**
	 * Stored flag that isPromptVisible reads back.
	 */
	public void setPromptVisible(boolean state) {
		promptDisplayState = state;
		
	}
	
	public boolean  isPromptVisible() {
		return promptDisplayState;	
	}
}
