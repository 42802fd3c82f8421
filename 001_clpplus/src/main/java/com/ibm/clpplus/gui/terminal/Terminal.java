package com.ibm.clpplus.gui.terminal;

import java.awt.FontMetrics;
import java.util.Observer;

/**
 * Terminal Interface
 * 
 */
public interface Terminal {

	/**
	 *  Any Key - @see Terminal#setReturnKey(int)
	 */
	public static final int ALL_KEYS	= -1;
	/**
	 * Paste Event - @see Terminal#setReturnKey(int)
	 */
	public static final int PASTE_EVENT	= -2;

	/**
	 * Display Data Type. 
	 * 
	 * @see Terminal#displayOutput(DISPLAY_TYPE, Object)
	 */
	public enum DISPLAY_TYPE {

		/**
		 * Any text.
		 */
		TEXT,
		/**
		 * Text with '\r\n'
		 * */
		TEXT_LINE,
		/**
		 * Data in table.
		 * */
		TABLE,
		/**
		 * Data in chart.
		 * */
		CHART,
		/**
		 * Any object, @see Terminal#displayOutput(DISPLAY_TYPE, Object)
		 * */
		OBJECT
	}

	/**
	 * Sets the terminal style.
	 * 
	 * @param terminalSettings
	 *            Terminal setting object @see TerminalSettings
	 */
	public void setTerminalSettings(TerminalSettings terminalSettings);

	/**
	 * Enables the input.
	 */
	public void enableInput();

	/**
	 * Display the data.
	 * 
	 * @param dType
	 *            Data type. @see DISPLAY_TYPE
	 * @param data
	 *            Data to display.
	 */
	public void displayOutput(DISPLAY_TYPE dType, Object data);

	/**
	 * Paste the data based on cursor position.
	 * 
	 * @param text
	 *            Text to paste
	 */
	public void pasteText(String text);

	/**
	 * Adds an observer to this terminal.
	 * @param observer Observer
	 */
	public void addObserver(Observer observer);

	/**
	 * Disables the input.
	 */
	public void disableInput();

	/**
	 * Closes the input area.
	 */
	public void closeInputArea();

	/**
	 * Returns the input value.
	 * @return String Input value.
	 */
	public String readLine();

	/**
	 * Returns the input character.
	 * @return char Character value.
	 */
	public char readCharacter();

	/**
	 * Returns the input value. Read till the set 'return key value'. @see Terminal#setReturnKey(int)
	 * @return String Input value.
	 */
	public String readText();

	/**
	 * Returns the title set to this terminal.
	 * @return String Title
	 */
	public String getTerminalTitle();

	/**
	 * Sets the title to this terminal.
	 * @param terminalTitle String Title
	 */
	public void setTerminalTitle(String terminalTitle);

	/**
	 * Gets the current prompt.
	 * @return String Prompt
	 */
	public String getPrompt();

	/**
	 * Sets the prompt. Doesn't move input cursor.
	 * @param prompt String Prompt
	 */
	public void setPrompt(String prompt);

	/**
	 * Sets the key that makes input completion. @see Terminal#ALL_KEYS, @see Terminal#PASTE_EVENT
	 * @param returnKey Character key.
	 */
	public void setReturnKey(int returnKey);

	/**
	 * Clears the terminal screen.
	 */
	public void clearScreen();

	/**
	 * Displays the suggession list.
	 * @param commandTokens String choices to display.
	 */
	public void displayCommandCompletor(String[] commandTokens);

	/**
	 * Displays the prompt in terminal.
	 * @param prompt String Prompt
	 */
	public void displayPrompt(String prompt);

	/**
	 * Displays the masked prompt in terminal.
	 * @param prompt String Prompt
	 */
	public void displayMaskedPrompt(String prompt);

	/**
	 * Sets the echo character.
	 * @param echoCharacter Character to display
	 */
	public void setEchoCharacter(Character echoCharacter);

	/**
	 * Enables virtual input.
	 */
	public void enableVirtualInput();

	/**
	 * Disables virtual input.
	 */
	public void disableVirtualInput();

	/**
	 * Gets the font metrics.
	 * @return FontMetrics
	 */
	public FontMetrics getFontMetrics();

}
