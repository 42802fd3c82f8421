package com.ibm.clpplus.gui.manager;

import com.ibm.clpplus.gui.terminal.TerminalSettings;

import java.awt.FontMetrics;

/**
 * This interface gives a list of methods that can be called by any class trying
 * to interact with the visual terminal.
 *
 */
public interface TerminalInterface
{
	/**
	 * This method is used to read characters from the terminal once a '\n'
	 * character is pressed on the terminal.
	 *
	 * @param displayState - A boolean specifying whether the input needs to be
	 *            displayed on screen.
	 * @return The output as a string.
	 */
	public abstract String readLine(boolean displayState);

	/**
	 * This method is used to read characters from the terminal once a '\n'
	 * character is pressed on the terminal.
	 *
	 * @param displayState - A Boolean specifying whether the input needs to be
	 *            displayed on screen.
	 * @param character - The character used to mask every character entered.
	 * @return The output as a string.
	 */
	public abstract String readLine(boolean displayState, Character character);

	/**
	 * This method is used to read a single character once it is pressed on
	 * the terminal.
	 *
	 * @param displayState - A Boolean specifying whether the input needs to be
	 *            displayed on screen.
	 * @return The character that was input.
	 */
	public abstract char readCharacter(boolean displayState);

	/**
	 * This method is used to read a character pressed on the terminal without
	 * displaying it on screen.
	 *
	 * @return - The character which was pressed on the terminal after the
	 *         method was called.
	 */
	public abstract char readVirtualCharacter();

	/**
	 * This method stops a pending wait for virtual character input.
	 *
	 */
	public abstract void stopVirtualCharacterInput();

	/**
	 * This method is used to print the passed string onto a new line on the
	 * terminal.
	 *
	 * @param text - The text that needs to be displayed on the terminal.
	 */
	public abstract void println(String text);

	/**
	 * This method is used to print the passed string onto the same line in the
	 * terminal.
	 *
	 * @param text - The text that needs to be displayed on the terminal.
	 */
	public abstract void print(String text);

	/**
	 * This method is used to print the passed array, in the form of a table, on
	 * the terminal.
	 *
	 * @param array - A 2-D string array that is to be displayed on the
	 *            terminal.
	 */
	public abstract void printTable(String[][] array);

	/**
	 * This method is used to print the given 2D array as a chart on the
	 * terminal. (To be implemented)
	 *
	 * @param array - A 2-D string array that is to be displayed on the
	 *            terminal.
	 */
	public abstract void printChart(String[][] array);

	/**
	 * This method is used to set the prompt text on the terminal.
	 *
	 * @param promptText - The text to be set as the prompt's message.
	 */
	public abstract void setPromptText(String promptText);

	/**
	 * This method is used to set the title on the terminal window.
	 *
	 * @param title - The title of the terminal frame.
	 */
	public abstract void setTerminalTitle(String title);

	/**
	 * This method is used to set the settings of the terminal, including the
	 * appearance.
	 *
	 * @param settings - The settings of the terminal as a TerminalSettings object.
	 */
	public abstract void setTerminalSettings(TerminalSettings settings);

	/**
	 * This method is used to clear the terminal screen.
	 *
	 */
	public abstract void clearScreen();

	/**
	 * This method is used to set the state of command completion, when a
	 * command is starting or ending in the terminal.
	 *
	 * @param state - The current state of command completion.
	 */
	public abstract void setCommandCompletionState(boolean state);

	/**
	 * This method is used to display a prompt to the terminal, and to read
	 * characters from it.
	 *
	 * @param promptText - The text to be appended to the prompt.
	 * @param displayState - A boolean specifying whether the input needs to be
	 *            displayed on screen.
	 * @return The output as a string.
	 */
	public abstract String readPrompt(String promptText, boolean displayState);

	/**
	 * This method is used to display a prompt to the terminal, and to read the
	 * characters from it. Used for inputs like passwords, where every character
	 * received from the terminal needs to be replaced by a single character.
	 *
	 * @param promptText - Text that needs to be appended to the prompt.
	 * @param mask - The character to be used to mask every character keyed into
	 *            the terminal.
	 * @param displayState - A boolean specifying whether the input needs to be
	 *            displayed on screen.
	 * @return The output as a string.
	 */
	public abstract String readPrompt(String promptText, Character mask, boolean displayState);

	/**
	 * This method is used to stop any further action until the user types
	 * <ENTER>.
	 *
	 * @return The output as a boolean.
	 */
	public abstract boolean waitForReturn();

	/**
	 * This method is used to set the number of rows in the screen buffer.
	 *
	 * @param rows - The number of rows the screen buffer would need.
	 */
	public abstract void setScreenBufferSize(int rows);

	/**
	 * This method is used to fetch the current font metrics used in the
	 * terminal.
	 *
	 * @return - A FontMetrics object, that provides access to the font
	 *         characteristics, such as letter height and character height.
	 */
	public abstract FontMetrics getFontMetrics();
}
