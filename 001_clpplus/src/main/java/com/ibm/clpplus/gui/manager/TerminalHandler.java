package com.ibm.clpplus.gui.manager;

import com.ibm.clpplus.gui.terminal.Terminal;
import com.ibm.clpplus.gui.terminal.TerminalSettings;
import com.ibm.clpplus.gui.terminal.TerminalWindow;
import com.ibm.clpplus.util.MessageUtil;

import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * This class is used to initialise the visual terminal and to obtain the input
 * from it.
 *
 */
public class TerminalHandler implements TerminalInterface, Observer
{
	private boolean commandCompletionState = true;
	private static TerminalHandler instance = null;
	private Terminal terminal = null;

	/**
	 * This class is used to block the current thread until input is received
	 * from the terminal.
	 *
	 */
	class InputObserver implements Runnable
	{
		public void run()
		{
			// Polls every 200 ms until update() or a paste sets inputReady; the thread that joins
			// this one stays blocked the whole time.
			while (!inputReady)
			{
				try
				{
					Thread.sleep(200);
				}
				catch (Exception ex)
				{
					// Do nothing
				}
			}
		}
	}

	/**
	 * This class is used to block the current thread until virtual input is
	 * received from the terminal.
	 *
	 */
	class VirtualInputObserver implements Runnable
	{
		public void run()
		{
			// Ends when update() records a key during a virtual timespace or when
			// stopVirtualCharacterInput is called.
			while (!virtualInputReady)
			{
				try
				{
					Thread.sleep(200);
				}
				catch (Exception ex)
				{
					// Do nothing
				}
			}
		}
	}

	private volatile boolean inputReady = false;
	private volatile boolean virtualInputReady = false;
	/**
	 * False while pasted lines are being gathered in the input area; any output sets it back to
	 * true, so the next pasted line starts fresh instead of after a newline.
	 */
	private boolean commandComplete = true;
	private boolean pasteEndsWithReturn = true;
	/**
	 * Lines of a multi-line paste still to be fed, one per waitForInput call; null when none are
	 * pending.
	 */
	private StringTokenizer pastedCommandIterator = null;
	private String currentCommand = null;
	private InputObserver inputObserver = new InputObserver();
	private VirtualInputObserver virtualInputObserver = new VirtualInputObserver();
	private boolean virtualInputTimespace = false;
	private char virtualInputCharacter;

	/**
	 * This method is used to initialize the terminal with a set of default
	 * settings.
	 *
	 */
	private TerminalHandler()
	{
		initTerminal();
	}

	/**
	 * This method is used to initialize the terminal with a set of passed
	 * settings.
	 *
	 * @param settings - The TerminalSettings instance to be used to initialize
	 *            the new terminal.
	 */
	private TerminalHandler(TerminalSettings settings)
	{
		initTerminal(settings);
	}

	/**
	 * This method is used to initialize the terminal with default settings.
	 *
	 */
	private boolean initTerminal()
	{
		// On failure the messages are printed, terminal stays null and true is still returned.
		try
		{
			terminal = new TerminalWindow();
		}
		catch (Exception ex)
		{
			System.out.println(ex.getMessage());
			System.out.println(MessageUtil.getMessage("DB250006E"));
		}

		return true;
	}

	/**
	 * This method is used to initialize the terminal with passed settings.
	 *
	 * @param settings - The TerminalSettings instance to be used to initialize
	 *            the new terminal.
	 */
	private boolean initTerminal(TerminalSettings settings)
	{
		try
		{
			terminal = new TerminalWindow(settings);
		}
		catch (Exception ex)
		{
			System.out.println(ex.getMessage());
			System.out.println(MessageUtil.getMessage("DB250006E"));
		}

		return true;
	}

	/**
	 * This method is used to obtain a reference to the terminal. If the
	 * terminal has not been initialized, the method initializes a new terminal
	 * with default properties. If the terminal has already been initialized,
	 * only the reference to the instance is being returned.
	 *
	 * @return An instance of the TerminalInterface interface. The interface
	 *         could be used to access the visual terminal.
	 */
	public static TerminalInterface getInstance()
	{
		if (instance == null)
		{
			instance = new TerminalHandler();
		}
		return instance;
	}

	/**
	 * This method is used to obtain a reference to the terminal. If the
	 * terminal has not been initialized, the method initializes a new terminal
	 * with passed settings. If the terminal has already been initialized, only
	 * the reference to the instance is returned.
	 *
	 * @param termSettings - The TerminalSettings instance to be used to
	 *            initialize the new terminal.
	 * @return An instance of the TerminalInterface interface. The interface
	 *         could be used to access the visual terminal.
	 */
	public static TerminalInterface getInstance(TerminalSettings termSettings)
	{
		// The settings are used only when no instance exists yet; after that the first instance is
		// returned unchanged.
		if (instance == null)
		{
			instance = new TerminalHandler(termSettings);
		}
		return instance;
	}

	/**
	 * This method is used to enable/disable input from the visual terminal.
	 *
	 * @param state - If true, the input area is closed before the state is
	 *            stored.
	 */
	public void setCommandCompletionState(boolean state)
	{
		if (state)
		{
			try
			{
				// invokeAndWait runs closeInputArea on the event thread and blocks until it
				// finishes, so the area is closed before the state is stored.
				SwingUtilities.invokeAndWait(new Runnable()
				{
					public void run()
					{
						terminal.closeInputArea();
					}
				});
			}
			catch (Exception ex)
			{
				// Do nothing....This can be ignored.
			}
		}
		commandCompletionState = state;
		// Set for either state.
		commandComplete = true;
	}

	/**
	 * This method is used to read input from the visual terminal once a '\n'
	 * character is pressed on the terminal.
	 *
	 * @param displayState - A Boolean specifying whether the input needs to be
	 *            displayed on screen.
	 * @return - The output as a string.
	 */
	public String readLine(boolean displayState)
	{
		terminal.setReturnKey('\n');

		TerminalSettings.getInstance().setPromptVisible(displayState);
		waitForInput();
		return terminal.readLine();
	}

	/**
	 * This method is used to read input from the visual terminal once a '\n'
	 * character is pressed on the terminal.
	 *
	 * @param displayState - A boolean specifying whether the input needs to be
	 *            displayed on screen.
	 * @param character - This character would be used to replace every
	 *            character that is input through the text box. This could be
	 *            used in cases like password input, etc., where every letter
	 *            needs to be masked.
	 * @return The output as a string.
	 */
	public String readLine(boolean displayState, Character character)
	{
		terminal.setReturnKey('\n');

		TerminalSettings.getInstance().setPromptVisible(displayState);
		terminal.setEchoCharacter(character);
		waitForInput();
		return terminal.readLine();
	}

	/**
	 * This method is used to read a single character from the terminal.
	 *
	 * @param displayState - A boolean specifying whether the input needs to be
	 *            displayed on screen.
	 * @return A character which was input into the terminal.
	 */
	public char readCharacter(boolean displayState)
	{
		// A return key of ALL_KEYS makes update() treat any notification as complete input, so a single
		// keystroke ends the wait.
		terminal.setReturnKey(Terminal.ALL_KEYS);

		TerminalSettings.getInstance().setPromptVisible(displayState);
		waitForInput();
		return terminal.readCharacter();
	}

	/**
	 * This method used to read a single character from the keyboard, without
	 * displaying it on the terminal.
	 *
	 * @return A character that was input to the terminal.
	 */
	public char readVirtualCharacter()
	{
		waitForVirtualInput();
		setVirtualInputTimespace(false);
		return getVirtualInputCharacter();
	}

	/**
	 * This method is used to stop virtual input from the keyboard.
	 *
	 */
	public void stopVirtualCharacterInput()
	{
		// Releases the polling thread in waitForVirtualInput without recording a character.
		virtualInputReady = true;
	}

	/**
	 * This method is used to display a prompt to the terminal and read input
	 * from it once a '\n' character is pressed on the terminal after the
	 * prompt has been displayed.
	 *
	 * @param promptText - The text to be appended to the prompt.
	 * @param displayState - A boolean specifying whether the input needs to be
	 *            displayed on screen.
	 * @return A string containing the input.
	 */
	public String readPrompt(String promptText, boolean displayState)
	{
		terminal.setReturnKey('\n');
		TerminalSettings.getInstance().setPromptVisible(displayState);
		// Closes any open input area before the prompt is drawn.
		setCommandCompletionState(true);
		terminal.displayPrompt(promptText);
		waitForInput();
		return terminal.readLine();
	}

	/**
	 * This method is used to display a prompt to the terminal and read input
	 * from it once a '\n' character is pressed on the terminal after the
	 * prompt has been displayed.
	 *
	 * @param promptText - The text to be appended to the prompt.
	 * @param mask - The mask character to be displayed in the place of every
	 *            character entered into the terminal.
	 * @param displayState - A boolean specifying whether the input needs to be
	 *            displayed on screen.
	 * @return A string containing the input.
	 */
	public String readPrompt(String promptText, Character mask, boolean displayState)
	{
		terminal.setReturnKey('\n');
		TerminalSettings.getInstance().setPromptVisible(displayState);
		setCommandCompletionState(true);
		terminal.setEchoCharacter(mask);
		terminal.displayMaskedPrompt(promptText);
		waitForInput();
		return terminal.readLine();
	}

	/**
	 * This method accepts the text as a parameter and displays it on a new line
	 * on the terminal.
	 *
	 * @param text - The message to be displayed as a string.
	 */
	public void println(final String text)
	{

		// Marks that output has been shown, so the next pasted line is pasted without a leading
		// newline.
		commandComplete = true;
		try
		{
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					terminal.displayOutput(Terminal.DISPLAY_TYPE.TEXT_LINE, text);
				}
			});
		}
		catch (Exception ex)
		{
			// Do nothing...This can be ignored.
		}
	}

	/**
	 * This method accepts the passed text as a parameter and displays it on the
	 * same line in the terminal.
	 *
	 * @param text - The message to be displayed as a string.
	 */
	public void print(final String text)
	{

		commandComplete = true;
		try
		{
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					terminal.displayOutput(Terminal.DISPLAY_TYPE.TEXT, text);
				}
			});
		}
		catch (Exception ex)
		{
			// Do nothing....This can be ignored.
		}
	}

	/**
	 * This method accepts a 2-dimensional array and displays it on the terminal.
	 *
	 * @param array - The table, as a 2-D string array.
	 */
	public void printTable(String[][] array)
	{
		commandComplete = true;
		terminal.displayOutput(Terminal.DISPLAY_TYPE.TABLE, array);
	}

	/**
	 * This method is used to display a chart in the terminal. Pending
	 * implementation as of date.
	 *
	 * @param array - The 2-D string array to be displayed.
	 */
	public void printChart(String[][] array)
	{
		// to be implemented

	}

	/**
	 * The prompt that needs to be displayed by the terminal.
	 *
	 * @param promptText - The text to be appended to the prompt.
	 */
	public void setPromptText(String promptText)
	{
		this.terminal.setPrompt(promptText);
	}

	/**
	 * This method is used to get some terminal characteristics, with a bearing
	 * on the font type and size used in the terminal.
	 *
	 * @return MetricsObj - This object contains the characteristics of the font
	 *         used in the window.
	 */
	public FontMetrics getFontMetrics()
	{
		return this.terminal.getFontMetrics();
	}

	/**
	 * This method is used to pause the terminal until the user presses
	 * <ENTER>.
	 *
	 */
	public boolean waitForReturn()
	{
		terminal.setReturnKey('\n');

		setCommandCompletionState(true);
		terminal.displayPrompt("");

		waitForInput();
		return true;
	}

	/**
	 * This method is used to set the title of the visual terminal window.
	 *
	 * @param title - The title of the terminal window, as a string
	 */
	public void setTerminalTitle(String title)
	{
		this.terminal.setTerminalTitle(title);
	}

	/**
	 * Whenever a notification is received by the terminal handler, based on
	 * which action is taken. If the return key is typed in the command box,
	 * command processing is started; a code of PASTE_EVENT triggers a paste.
	 *
	 * @param observable - The object that triggered the notification.
	 * @param object - Any additional information that is sent by the observed
	 *            object.
	 */
	public void update(Observable observable, Object object)
	{
		// object must be an Integer key code. During a virtual timespace the key is recorded
		// first; the checks below still run, so the same key can also end a pending line read.
		if (isVirtualInputTimespace())
		{
			Integer tempInteger;
			tempInteger = (Integer) object;
			setVirtualInputCharacter((char) tempInteger.intValue());
			virtualInputReady = true;
		}
		if (TerminalWindow.getReturnKey() == ((Integer) object).intValue())
		{
			inputReady = true;
		}
		else if (TerminalWindow.getReturnKey() == Terminal.ALL_KEYS)
		{
			inputReady = true;
		}
		else if (((Integer) object).intValue() == Terminal.PASTE_EVENT)
		{
			// Reached only when the code is not the current return key and the return key is not
			// ALL_KEYS.
			handlePasteAction();
		}
	}

	/**
	 * This method sets multiple terminal parameters, including the appearance.
	 *
	 * @param settingsObj - The setting that need to be applied to the visual
	 *            terminal.
	 */
	public void setTerminalSettings(TerminalSettings settingsObj)
	{
		this.terminal.setTerminalSettings(settingsObj);
	}

	public void setScreenBufferSize(int rows)
	{
		TerminalSettings.getInstance().setTerminalBufferSize(rows);
	}

	/**
	 * This method is used to clear the content on the screen in the terminal.
	 *
	 */
	public void clearScreen()
	{
		terminal.clearScreen();
	}

	/**
	 * This method is used to process the user initiated Paste operation for the
	 * visual terminal.
	 *
	 */
	private void handlePasteAction()
	{
		final Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable permissions = systemClipboard.getContents(null);
		try
		{
			if (permissions == null)
			{
				return;
			}

			if (permissions.isDataFlavorSupported(DataFlavor.stringFlavor))
			{
				String str;
				str = (String) permissions.getTransferData(DataFlavor.stringFlavor);
				// A paste without a newline is inserted as is and nothing is submitted.
				if (str.indexOf("\n") == -1)
				{
					terminal.pasteText(str);
				}
				else
				{
					// StringTokenizer skips empty tokens, so blank lines are dropped: "a\n\nb\n"
					// gives "a" and "b", with pasteEndsWithReturn true.
					pastedCommandIterator = new StringTokenizer(str, "\n");
					pasteEndsWithReturn = str.endsWith("\n");

					String currentText = terminal.readText();

					// With an empty input area the first line is pasted and inputReady ends the
					// current wait as if Enter were pressed; waitForInput feeds the remaining
					// lines.
					if (currentText.equalsIgnoreCase(""))
					{
						if (pastedCommandIterator.hasMoreTokens())
						{
							currentCommand = pastedCommandIterator.nextToken();
							terminal.pasteText(currentCommand);
							commandComplete = false;
							inputReady = true;
						}
					}
					else
					{
						// With text already typed, every line is pasted into the area joined by
						// "\n" and nothing is submitted; the iterator ends up empty, so the next
						// waitForInput only clears it.
						if (pastedCommandIterator.hasMoreTokens())
						{
							terminal.pasteText(pastedCommandIterator.nextToken());
							while (pastedCommandIterator.hasMoreTokens())
							{
								terminal.pasteText("\n" + pastedCommandIterator.nextToken());
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			return;
		}
	}

	/**
	 * This method is used to handle virtual input from the user.
	 *
	 */
	private void waitForVirtualInput()
	{
		try
		{
			// The character is reset and virtual input enabled before the flag is cleared and the
			// polling thread starts.
			setVirtualInputTimespace(true);
			virtualInputReady = false;
			terminal.addObserver(this);
			Thread notifier = new Thread(virtualInputObserver);
			notifier.start();
			notifier.join();
		}
		catch (Exception ex)
		{
			// Do nothing.
		}
	}

	/**
	 * This method is used to feed pending pasted commands to the terminal one
	 * at a time and to wait for the user's input.
	 *
	 */
	private void waitForInput()
	{
		// While pasted lines remain, each call takes the next one and returns without waiting for
		// a key, so the caller reads that line as if it had been typed and submitted.
		if ((pastedCommandIterator != null))
		{
			if (pastedCommandIterator.hasMoreTokens())
			{
				try
				{
					currentCommand = pastedCommandIterator.nextToken();
					SwingUtilities.invokeAndWait(new Runnable()
					{
						public void run()
						{
							terminal.enableInput();
						}
					});
					// Not the last line: paste it, disable input and return so the caller reads it
					// at once.
					if (pastedCommandIterator.hasMoreTokens())
					{
						SwingUtilities.invokeAndWait(new Runnable()
						{
							public void run()
							{
								// When commandComplete is false, earlier pasted lines are still in
								// the input area, so this line is appended after a newline.
								if (commandComplete)
								{
									terminal.pasteText(currentCommand);
									commandComplete = false;
								}
								else
								{
									terminal.pasteText("\n" + currentCommand);
								}
								terminal.disableInput();
							}
						});
						return;
					}
					else if (pasteEndsWithReturn)
					{
						SwingUtilities.invokeAndWait(new Runnable()
						{
							public void run()
							{
								if (commandComplete)
								{
									terminal.pasteText(currentCommand);
									commandComplete = false;
								}
								else
								{
									terminal.pasteText("\n" + currentCommand);
								}
								terminal.disableInput();
							}
						});
						pastedCommandIterator = null;
						return;
					}
					// Last line without a trailing newline: it is pasted but left editable, and
					// execution falls through to wait for the user to press Enter.
					SwingUtilities.invokeAndWait(new Runnable()
					{
						public void run()
						{
							if (commandComplete)
							{
								terminal.pasteText(currentCommand);
								commandComplete = false;
							}
							else
							{
								terminal.pasteText("\n" + currentCommand);
							}
						}
					});
					pastedCommandIterator = null;
				}
				catch (Exception ex)
				{
					// Do nothing....This can be ignored.
				}
			}
		}
		try
		{
			// Cleared before input is enabled so a true left from an earlier key or paste does not
			// end this wait at once.
			inputReady = false;
			pastedCommandIterator = null;
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					terminal.enableInput();

				}
			});
			terminal.addObserver(this);
			Thread notifier = new Thread(inputObserver);
			notifier.start();
			// Blocks the calling thread until the poller sees inputReady; input is then disabled
			// again on the event thread.
			notifier.join();
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					terminal.disableInput();
				}
			});
		}
		catch (Exception ex)
		{
			// Do nothing.
		}
	}

	/**
	 * This method is used to check if a virtual input timespace is in progress
	 * or not.
	 */
	private boolean isVirtualInputTimespace()
	{
		return virtualInputTimespace;
	}

	/**
	 * This method is used to set a virtual input timespace on the terminal.
	 */
	private void setVirtualInputTimespace(boolean virtualInputTS)
	{
		virtualInputTimespace = virtualInputTS;
		if (virtualInputTimespace)
		{
			setVirtualInputCharacter((char) -1);
			terminal.enableVirtualInput();
		}
		else
		{
			terminal.disableVirtualInput();
		}
	}

	/**
	 * This method is used to get the virtual input character received by the
	 * terminal.
	 */
	private char getVirtualInputCharacter()
	{
		return virtualInputCharacter;
	}

	/**
	 * This method is used to publish a virtual character.
	 */
	private void setVirtualInputCharacter(char virtualInputCharacter)
	{
		this.virtualInputCharacter = virtualInputCharacter;
	}
}
