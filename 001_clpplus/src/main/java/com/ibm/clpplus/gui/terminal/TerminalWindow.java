package com.ibm.clpplus.gui.terminal;

import com.ibm.clpplus.gui.table.Table;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.MouseInputListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

/**
 * <li style="font-family: Courier New; font-size: 13">
 * Class <b>TerminalWindow</b> creates terminal window and show/hide the window.
 */
public class TerminalWindow extends JFrame implements Terminal {

	public static final long serialVersionUID = 1L;

	/**
	 * Replaced by the second constructor and by setTerminalSettings; colours, font, sizes and
	 * prompt visibility are read from here when rows are built, while ScreenBuffer reads the
	 * buffer size from TerminalSettings.getInstance() instead.
	 */
	private TerminalSettings settings = TerminalSettings.getInstance();
	private TerminalEventManager eventManager = new TerminalEventManager();
	/**
	 * Field initializers run before a constructor body, so the title always comes from the shared
	 * settings instance, even when a different TerminalSettings is passed in.
	 */
	private String terminalTitle = TerminalSettings.getInstance()
			.getTerminalTitle();
	private String prompt = Constants.SQLPROMPT;
	/**
	 * Non-null only while a row opened by displayPrompt or displayMaskedPrompt is current, since
	 * addInputTextArea sets it back to null; closeInputArea redraws line numbers, and keyPressed
	 * allows double-Enter cancelling, only while it is null.
	 */
	private String customPrompt = null;
	private JPanel panel = null;
	private JScrollBar vsbar = null;
	private JScrollPane scrollPane = null;
	/**
	 * One constraint object is reused for every row, so each add sets the fields it needs; anchor
	 * stays as last set, and the insets addTable sets are put back right after use.
	 */
	private GridBagConstraints layoutManagerConstraint = null;

	/**
	 * Only the latest rows are referenced; earlier areas stay on the panel, read-only, until
	 * cleared or trimmed.
	 */
	private JTextArea currentInputTextArea = null;
	private JTextArea currentOutputTextArea = null;
	private JPasswordField maskedInputTextArea = null;

	/**
	 * Grid row the next component goes into, and the row number ScreenBuffer stores for it; it
	 * only grows until clearScreen sets it back to 0.
	 */
	private int currentRowCount = 0;
	private boolean isInputActive = false;
	/**
	 * Stays true across displayOutput calls so they append to one output area; a new input row
	 * sets it false, so output after the next prompt gets a fresh area.
	 */
	private boolean isOutputActive = false;
	/**
	 * Static, so setReturnKey on any window changes the key for every TerminalWindow; the code
	 * compares it with KeyEvent.VK_ENTER and Terminal.ALL_KEYS.
	 */
	private static int returnKey = KeyEvent.VK_ENTER;
	/**
	 * The same label is re-added below each new row; its weighty of 1 takes the spare height so
	 * the rows stay packed at the top.
	 */
	private JLabel filler = new JLabel();
	private String[] commandTokens = null;
	/**
	 * Index into commandTokens of the completion last shown; -1 means none yet, so the first ++ind
	 * picks 0.
	 */
	private int ind = -1;
	private boolean completorActive = false;
	/**
	 * Text of the input area when completion cycling started; each shown choice is appended to it
	 * rather than to the previous choice.
	 */
	private String completorString = "";
	private JListPopup listPopup = null;

	private ScreenBuffer screenBuffer = new ScreenBuffer();
	private TerminalHistory history = null;

	private JLabel promptLabel = null;
	/**
	 * Set when Enter is handled, by setReturnPressed and by the ReturnAction binding; while it is
	 * set, enableInput on a still-open input row appends a newline before more text is typed. New
	 * rows, output and closing clear it.
	 */
	private boolean returnActionPerformed = false;
	private Character echoCharacter = '*';

	/**
	 * cursorCoords and lastPositionCoords cache the view rectangles of the caret and of the text
	 * end, so the caret listener redraws line numbers only when either moves to another visual
	 * line.
	 */
	private Rectangle cursorCoords = null;
	private Rectangle lastPositionCoords = null;
	/**
	 * A TEXT_LINE leaves its newline pending here; it is written only when more output comes, so
	 * the output area does not end with an empty line.
	 */
	private boolean lineFeedPresent = false;

	private KeyboardFocusManager focusManager = KeyboardFocusManager
			.getCurrentKeyboardFocusManager();

	/**
	 * Text the user was typing when Up first entered the history, restored by Down after the
	 * newest entry.
	 */
	private String currentCommandText = null;

	private boolean maskPromptActive = false;

	/**
	 * Pixel height the prompt label last covered, or -1 for a fresh row; getHTMLTagAppendedString
	 * pads up to it, so deleting text does not shrink the label's line count.
	 */
	private int panelHeight = -1;
	/**
	 * Prompt text of the current row as last drawn; refreshLineNumberAtInputClose keeps it when
	 * setPrompt has changed the prompt since.
	 */
	private String currentPrompt = prompt;

	private KeyEventBuffer keyBuffer = null;

	/**
	 * Set by an unmodified Enter in the input area and cleared by any other key, a mouse press or
	 * a new input row; a second Enter while it is set cancels the command when no custom or masked
	 * prompt is open.
	 */
	private boolean isReadyForCommandCancellation = false;

	/**
	 * While true, the dispatcher consumes Ctrl+C and Ctrl+S anywhere in the application and passes
	 * their key codes to the observers.
	 */
	private boolean virtualInputTimespace = false;
	
	/**
	 * Default constructor to construct terminal for GUI.
	 */
	public TerminalWindow() {
		initialize();
	}

	/**
	 * Constructor to construct terminal with the required GUI preferences given
	 * by <b>setting</b> object.
	 * 
	 * @param setting
	 *            TerminalSettings object
	 */
	public TerminalWindow(TerminalSettings setting) {
		this.settings = setting;
		initialize();
	}

	/**
	 * Order matters: the scroll pane must exist before it becomes the content pane, and
	 * layoutManagerConstraint must exist before addFillerRow uses it. Any exception is only
	 * logged, so the frame may be left partly built and not shown.
	 */
	private void initialize() {
		try {

			initializeFrame();
			initializeScrollPane();

			setContentPane(scrollPane);
			initializeConsoleArea();
			addFillerRow();
			initializeHistory();
			initializeKeyBuffer();
			// Added to the current KeyboardFocusManager, so it sees key events for every focused
			// component of the application before they reach that component.
			focusManager.addKeyEventDispatcher(new EventDispatcherClass());
			initializeWindowListener();
			pack();
			setVisible(true);
		} catch (Exception ex) {
			CLPPlusLogger.getInstance().write(ex.getMessage());
		}
	}
	
	/**
	 * Resizing changes where the text areas wrap, so an open input row gets its line numbers
	 * rebuilt; a closed row keeps its label.
	 */
	public void initializeWindowListener(){
		this.getContentPane().addHierarchyBoundsListener(new HierarchyBoundsListener() {
			
			public void ancestorResized(HierarchyEvent e) {
				if(isInputOn()){
					refreshLineNumber();
				}
			}
			
			public void ancestorMoved(HierarchyEvent e) {
				
			}
		});
	}

	/**
	 * Returns Terminal Font Metrics
	 * 
	 * @return FontMetrics FontMetrics object
	 */
	public FontMetrics getFontMetrics() {
		// Needs a displayable frame, since getGraphics returns null before that.
		return getGraphics().getFontMetrics(settings.getTerminalFont());
	}

	/**
	 * Sets <b>TerminalSettings</b> of Terminal
	 * 
	 * @param terminalSettings
	 *            TerminalSettings
	 */
	public void setTerminalSettings(TerminalSettings terminalSettings) {
		// Applies the new colours and font to all existing rows, then the new preferred size and
		// location.
		this.settings = terminalSettings;
		refreshTerminalProperties();
		refreshFrame();
	}

	private void refreshTerminalProperties() {
		setFont(settings.getTerminalFont());
		setBackground(settings.getBackgroundColor());
		setForeground(settings.getForegroundColor());
		setPropertiesRecursive(this.getContentPane().getComponents());
	}

	/**
	 * Descends into nested containers, so prompt labels and text areas inside input panels and
	 * tables inside scroll panes get the settings too.
	 */
	private void setPropertiesRecursive(Component[] components) {
		for (Component c : components) {
			c.setFont(settings.getTerminalFont());
			c.setBackground(settings.getBackgroundColor());
			c.setForeground(settings.getForegroundColor());
			if (c instanceof Container) {
				setPropertiesRecursive(((Container) c).getComponents());
			}
		}
	}

	/**
	 * Runs before initializeScrollPane, so components created afterwards use the named look and
	 * feel; if it can't be loaded the exception is ignored and the current one stays.
	 */
	private void initializeFrame() {
		setAlwaysOnTop(false);
		setTitle(getTerminalTitle());
		setSize(settings.getTerminalWidth(), settings.getTerminalHeight());
		setLocation(settings.getTerminalPositionHorizontal(),
				settings.getTerminalPositionVertical());
		// Closing the window ends the Java process.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		setBackground(settings.getBackgroundColor());
		try {
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (Exception e) {
		}
	}

	/*
	 * Initialize History
	 */
	public void initializeHistory() {
		history = new TerminalHistory();
	}

	private void initializeKeyBuffer() {
		keyBuffer = new KeyEventBuffer();
	}

	/**
	 * Rows go into panel, which scrolls inside scrollPane; the vertical bar is always shown so the
	 * usable width does not change when it would appear, and both bars scroll 12 pixels per unit.
	 */
	private void initializeScrollPane() {
		panel = new JPanel();

		panel.setLayout(new GridBagLayout());
		panel.setBackground(settings.getBackgroundColor());
		panel.setForeground(settings.getForegroundColor());

		// Clicks on empty panel space show the input caret again through the event manager.
		panel.addMouseListener(eventManager);

		scrollPane = new JScrollPane(panel);
		scrollPane
				.setPreferredSize(new Dimension(settings.getTerminalWidth(),
						settings.getTerminalHeight()));
		scrollPane.setOpaque(true);
		vsbar = scrollPane.getVerticalScrollBar();
		vsbar.setUnitIncrement(12);
		scrollPane.getHorizontalScrollBar().setUnitIncrement(12);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	}

	/**
	 * NORTHWEST keeps each row at the top-left of its cell; no input area exists until the first
	 * prompt.
	 */
	private void initializeConsoleArea() {
		layoutManagerConstraint = new GridBagConstraints();
		layoutManagerConstraint.anchor = GridBagConstraints.NORTHWEST;
		currentInputTextArea = null;
	}

	/**
	 * Runs for each new input area. The caret listener redraws the line numbers only when the
	 * caret or the end of the text lands on another visual line, as when typing wraps, not on
	 * every keystroke; failing view lookups are ignored.
	 */
	private void initializeConsoleListeners() {
		currentInputTextArea.addKeyListener(eventManager);
		currentInputTextArea.addMouseListener(eventManager);
		currentInputTextArea.addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent ce) {
				try {
					// The first event only fills the cache, without a redraw.
					if (cursorCoords == null) {
						cursorCoords = currentInputTextArea.modelToView(ce
								.getDot());
						if (lastPositionCoords == null) {
							lastPositionCoords = currentInputTextArea
									.modelToView(currentInputTextArea.getText()
											.length());
						}
					} else if (cursorCoords.y != currentInputTextArea
							.modelToView(ce.getDot()).y
							|| currentInputTextArea.modelToView(
									currentInputTextArea.getText().length()).y != lastPositionCoords.y) {
						cursorCoords = currentInputTextArea.modelToView(ce
								.getDot());
						lastPositionCoords = currentInputTextArea
								.modelToView(currentInputTextArea.getText()
										.length());
						refreshLineNumber();
					}
				} catch (Exception e) {

				}

			}
		});
	}

	/**
	 * Sets the preferred size, not the current size, then lays out the children again and
	 * repaints.
	 */
	void refreshFrame() {
		setPreferredSize(new Dimension(settings.getTerminalWidth(), settings
				.getTerminalHeight()));
		setLocation(settings.getTerminalPositionHorizontal(),
				settings.getTerminalPositionVertical());
		validate();
		repaint();
	}

	/**
	 * With no open input row a new one is added. With a row still open, as after Enter in an
	 * unfinished command, the same area is reopened and, if Enter was handled, gets a newline so
	 * typing continues below. Under a masked prompt neither happens. Last, one buffered line from
	 * keyBuffer is pasted; a line that ended in a newline is submitted at once, which closes input
	 * again, so typed-ahead lines are handled one per call.
	 */
	@Override
	public void enableInput() {

		if (!isMaskPromptActive()) {
			if (!isInputOn()) {
				setReturnKeyPressed(false);
				addInputTextArea();
			} else {
				enableInputArea();
				if (returnActionPerformed) {
					currentInputTextArea.append("\n");
					currentInputTextArea
							.setCaretPosition(currentInputTextArea.getText()
									.length());
					setReturnKeyPressed(false);
				}
				panel.scrollRectToVisible(promptLabel.getBounds());
				vsbar.setValue(vsbar.getMaximum());
			}
			currentInputTextArea.getCaret().setVisible(true);
		}

		if (keyBuffer.isAvailable()) {
			String bufferedString = keyBuffer.getNextLine();
			if (bufferedString.endsWith("\n")) {
				pasteText(bufferedString
						.substring(0, bufferedString.length() - 1));
				setReturnPressed();
			} else {
				pasteText(bufferedString);
			}
		}
	}

	private void setReturnPressed() {
		// The line is closed for typing at once, so keys typed after Enter wait for the next line.
		disableInput();
		setReturnKeyPressed(true);
		// Observers receive VK_ENTER here also for lines replayed from keyBuffer.
		eventManager.notifyObserver(KeyEvent.VK_ENTER);
	}

	private void setReturnKeyPressed(boolean state) {
		this.returnActionPerformed = state;
	}

	/**
	 * Non-empty input text goes into history first, since removing all rows drops the area. With
	 * input marked off, the next enableInput builds a fresh row at row 0 and puts the filler back.
	 */
	@Override
	public void clearScreen() {
		refreshHistoryList();
		screenBuffer.clear();

		removeFillerRow();
		currentRowCount = 0;

		setReturnKeyPressed(false);
		setInputOn(false);
	}

	JPanel inputPanel = null;

	private void createInputPanel() {

		inputPanel = new JPanel();

		inputPanel.setForeground(settings.getForegroundColor());
		inputPanel.setBackground(settings.getBackgroundColor());

		inputPanel.setLayout(new GridBagLayout());
	}

	/**
	 * Builds one input row inside inputPanel, placed at row currentRowCount: a prompt label in
	 * column 0 with no extra width and the text area in column 1 taking the rest. panelHeight -1
	 * and customPrompt null make the label start from the default prompt and its own height.
	 */
	private void addInputTextArea() {

		panelHeight = -1;

		createInputPanel();
		GridBagConstraints inputConst = new GridBagConstraints();
		customPrompt = null;
		String promptText = getPrompt();
		promptLabel = new JLabel(promptText);
		promptLabel.setFont(settings.getTerminalFont());
		promptLabel.setForeground(settings.getForegroundColor());
		promptLabel.setBackground(settings.getBackgroundColor());

		inputConst.gridwidth = GridBagConstraints.RELATIVE;
		inputConst.fill = GridBagConstraints.HORIZONTAL;
		inputConst.weightx = 0.0;
		inputConst.weighty = 0.0;
		inputConst.gridx = 0;
		inputConst.gridy = 0;
		// NORTH keeps the prompt beside the first line as the area grows taller.
		inputConst.anchor = GridBagConstraints.NORTH;
		inputPanel.add(promptLabel, inputConst);

		currentInputTextArea = new JTextArea();
		currentInputTextArea.setFont(settings.getTerminalFont());
		currentInputTextArea.setBackground(settings.getBackgroundColor());
		currentInputTextArea.setForeground(settings.getForegroundColor());
		currentInputTextArea.setCaretColor(settings.getForegroundColor());
		currentInputTextArea.setLineWrap(true);

		inputConst.gridx = 1;
		inputConst.weightx = 1.0;
		inputConst.gridwidth = GridBagConstraints.REMAINDER;
		inputPanel.add(currentInputTextArea, inputConst);

		layoutManagerConstraint.gridwidth = GridBagConstraints.RELATIVE;
		layoutManagerConstraint.fill = GridBagConstraints.HORIZONTAL;
		layoutManagerConstraint.weightx = 1.0;
		layoutManagerConstraint.weighty = 0;
		layoutManagerConstraint.gridx = 0;
		layoutManagerConstraint.gridy = currentRowCount;

		// Goes through the private add, so the row is recorded in screenBuffer and old rows may be
		// trimmed.
		add(inputPanel, layoutManagerConstraint);

		// Bindings and listeners are attached to each new area, since areas are not reused.
		addKeyActionsToMap();
		initializeConsoleListeners();
		currentInputTextArea.requestFocusInWindow();

		panel.scrollRectToVisible(currentInputTextArea.getBounds());
		vsbar.setValue(vsbar.getMaximum());
		setInputOn(true);
		setOutputActive(false);
		setReadyForCommandCancellation(false);

		// Incremented before addFillerRow, so the filler lands on the row below the new input row.
		currentRowCount++;

		addFillerRow();

		// Rows are added after the frame is shown, so the layout has to be redone here.
		validate();
		repaint();
	}

	/**
	 * Read only when displayMaskedPrompt builds its field; an open masked field keeps its echo
	 * character.
	 */
	@Override
	public void setEchoCharacter(Character character) {
		this.echoCharacter = character;
	}

	/*
	 * Dispalys the specified prompt, irrespective of <br>
	 * terminal properties settings. <br>
	 * It removes the existing prompt and displays the new custom<br>
	 * specific reassigned prompt.
	 */
	@Override
	public void displayPrompt(String promptString) {

		// Builds the same row as addInputTextArea but with the given prompt and a trailing space,
		// or a single space when prompts are hidden, and always adds a new row, unlike
		// enableInput. The text is kept in customPrompt, which turns off the line-number redraw at
		// close and double-Enter cancelling.
		promptString = promptString + Constants.SINGLE_WHITESPACE;

		if (!settings.isPromptVisible()) {
			promptString = Constants.SINGLE_WHITESPACE;
		}

		panelHeight = -1;

		customPrompt = promptString;
		createInputPanel();
		GridBagConstraints inputConst = new GridBagConstraints();
		promptLabel = new JLabel(promptString);
		promptLabel.setFont(settings.getTerminalFont());
		promptLabel.setForeground(settings.getForegroundColor());
		promptLabel.setBackground(settings.getBackgroundColor());

		inputConst.gridwidth = GridBagConstraints.RELATIVE;
		inputConst.fill = GridBagConstraints.HORIZONTAL;
		inputConst.weightx = 0.0;
		inputConst.weighty = 0.0;
		inputConst.gridx = 0;
		inputConst.gridy = 0;
		inputConst.anchor = GridBagConstraints.NORTH;
		inputPanel.add(promptLabel, inputConst);

		currentInputTextArea = new JTextArea();
		currentInputTextArea.setFont(settings.getTerminalFont());
		currentInputTextArea.setBackground(settings.getBackgroundColor());
		currentInputTextArea.setForeground(settings.getForegroundColor());
		currentInputTextArea.setCaretColor(settings.getForegroundColor());
		currentInputTextArea.setLineWrap(true);
		addKeyActionsToMap();
		inputConst.gridx = 1;
		inputConst.weightx = 1.0;
		inputConst.gridwidth = GridBagConstraints.REMAINDER;
		inputPanel.add(currentInputTextArea, inputConst);

		layoutManagerConstraint.gridwidth = GridBagConstraints.RELATIVE;
		layoutManagerConstraint.fill = GridBagConstraints.HORIZONTAL;
		layoutManagerConstraint.weightx = 1.0;
		layoutManagerConstraint.weighty = 0;
		layoutManagerConstraint.gridx = 0;
		layoutManagerConstraint.gridy = currentRowCount;

		add(inputPanel, layoutManagerConstraint);
		initializeConsoleListeners();
		currentInputTextArea.requestFocusInWindow();

		panel.scrollRectToVisible(currentInputTextArea.getBounds());
		vsbar.setValue(vsbar.getMaximum());
		setInputOn(true);
		setOutputActive(false);
		setReadyForCommandCancellation(false);

		currentRowCount++;

		addFillerRow();

		validate();
		repaint();

	}

	/**
	 * Builds a row like displayPrompt but with a JPasswordField showing echoCharacter. It gets
	 * only the event manager's listeners, no Tab or paste bindings and no line numbers;
	 * maskPromptActive makes the dispatcher and keyPressed route keys to it until closeInputArea
	 * clears the flag.
	 */
	@Override
	public void displayMaskedPrompt(String promptString) {

		promptString = promptString + Constants.SINGLE_WHITESPACE;

		if (!settings.isPromptVisible()) {
			promptString = Constants.SINGLE_WHITESPACE;
		}

		customPrompt = promptString;
		createInputPanel();
		GridBagConstraints inputConst = new GridBagConstraints();
		promptLabel = new JLabel(promptString);
		promptLabel.setFont(settings.getTerminalFont());
		promptLabel.setForeground(settings.getForegroundColor());
		promptLabel.setBackground(settings.getBackgroundColor());

		inputConst.gridwidth = GridBagConstraints.RELATIVE;
		inputConst.fill = GridBagConstraints.HORIZONTAL;
		inputConst.weightx = 0.0;
		inputConst.weighty = 0.0;
		inputConst.gridx = 0;
		inputConst.gridy = 0;
		inputConst.anchor = GridBagConstraints.NORTH;
		inputPanel.add(promptLabel, inputConst);

		maskedInputTextArea = new JPasswordField();
		maskedInputTextArea.setEchoChar(echoCharacter);
		maskedInputTextArea.setFont(settings.getTerminalFont());
		maskedInputTextArea.setBackground(settings.getBackgroundColor());
		maskedInputTextArea.setForeground(settings.getForegroundColor());
		maskedInputTextArea.setCaretColor(settings.getForegroundColor());
		// A border in the background colour hides the field's outline.
		maskedInputTextArea.setBorder(new LineBorder(settings
				.getBackgroundColor()));
		inputConst.gridx = 1;
		inputConst.weightx = 1.0;
		inputConst.gridwidth = GridBagConstraints.REMAINDER;
		inputPanel.add(maskedInputTextArea, inputConst);

		layoutManagerConstraint.gridwidth = GridBagConstraints.RELATIVE;
		layoutManagerConstraint.fill = GridBagConstraints.HORIZONTAL;
		layoutManagerConstraint.weightx = 1.0;
		layoutManagerConstraint.weighty = 0;
		layoutManagerConstraint.gridx = 0;
		layoutManagerConstraint.gridy = currentRowCount;

		add(inputPanel, layoutManagerConstraint);
		maskedInputTextArea.addKeyListener(eventManager);
		maskedInputTextArea.addMouseListener(eventManager);

		maskedInputTextArea.requestFocusInWindow();

		panel.scrollRectToVisible(maskedInputTextArea.getBounds());
		vsbar.setValue(vsbar.getMaximum());
		setMaskPromptActive(true);
		setInputOn(true);
		setOutputActive(false);
		setReadyForCommandCancellation(false);
		currentRowCount++;
		addFillerRow();
		validate();
		repaint();
	}

	@Override
	public void enableVirtualInput() {
		virtualInputTimespace = true;
	}

	@Override
	public void disableVirtualInput() {
		virtualInputTimespace = false;
	}

	/**
	 * Overloads the frame's own add(Component, Object); calls passing a JComponent and
	 * GridBagConstraints resolve to this more specific method, so rows go into panel instead of
	 * the content pane, each stamped with currentRowCount before screenBuffer trims.
	 */
	private void add(JComponent component,
			GridBagConstraints layoutManagerConstraint2) {
		panel.add(component, layoutManagerConstraint2);
		screenBuffer.add(component);
		screenBuffer.validate();
	}

	/**
	 * Line numbers are redrawn a final time only for default-prompt rows. A masked row is only
	 * disabled, so the password never reaches history; a normal row is disabled and its text
	 * stored. If input was already off, the text of the last input area is still offered to
	 * history.
	 */
	@Override
	public void closeInputArea() {
		if (customPrompt == null) {
			refreshLineNumberAtInputClose();
		}
		if (isInputOn()) {
			if (isMaskPromptActive()) {
				// mask prompt closing routine
				disableMaskPrompt();
				setMaskPromptActive(false);
			} else {
				disableInput();
				refreshHistoryList();
			}
			setReturnKeyPressed(false);
			setInputOn(false);
		} else {
			refreshHistoryList();
		}
	}

	/**
	 * The first output after an input row adds a read-only area and later calls append to it.
	 * Trace: TEXT_LINE "a", TEXT_LINE "b", TEXT "c" writes "a", then "\nb", then "\nc", giving
	 * "a\nb\nc" with no trailing newline.
	 */
	@Override
	public void displayOutput(Terminal.DISPLAY_TYPE type, Object output) {
		if (!isOutputActive()) {
			addOutputArea();
			lineFeedPresent = false;
		}
		if (lineFeedPresent) {
			addText("\n");
		}
		switch (type) {
		case TEXT_LINE:
			addText(output);
			lineFeedPresent = true;
			break;
		case TEXT:
			addText(output);
			lineFeedPresent = false;
			break;
		case TABLE:
			addTable(output);
			lineFeedPresent = false;
			break;
		case CHART:
			lineFeedPresent = false;
			break;
		}
		// Clears the Enter flag so a later enableInput on a still-open input row adds no newline.
		setReturnKeyPressed(false);

	}

	/**
	 * Only the empty string is skipped, so untrimmed and whitespace-only text is stored too;
	 * resetting the index makes the next Up start from the newest entry.
	 */
	private void refreshHistoryList() {
		if (currentInputTextArea != null
				&& !currentInputTextArea.getText().equals("")) {
			history.add(currentInputTextArea.getText());
			history.resetIndex();
		}
	}

	/**
	 * closeInputArea turns input off, so enableInput then adds a fresh prompt row; observers are
	 * not notified.
	 */
	private void cancelCurrentCommand() {
		closeInputArea();
		enableInput();
	}

	private void setReadyForCommandCancellation(boolean state) {
		this.isReadyForCommandCancellation = state;

	}

	/**
	 * Output rows span the full width and are read-only. Any key pressed in the area sends the
	 * focus back to the input area, except a lone Shift, Ctrl or Alt.
	 */
	private void addOutputArea() {
		currentOutputTextArea = new JTextArea();

		currentOutputTextArea.setFont(settings.getTerminalFont());
		currentOutputTextArea.setEditable(false);
		currentOutputTextArea.setLineWrap(true);

		currentOutputTextArea.setBackground(settings.getBackgroundColor());
		currentOutputTextArea.setForeground(settings.getForegroundColor());
		currentOutputTextArea.setCaretColor(settings.getForegroundColor());
		currentOutputTextArea.addMouseListener(eventManager);
		currentOutputTextArea.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				final int keyCode = ke.getKeyCode();
				if (ke.getModifiers() == 0) {
					currentInputTextArea.requestFocusInWindow();
				} else if ((ke.getModifiers() != 0)) {
					if (keyCode != KeyEvent.VK_SHIFT
							&& keyCode != KeyEvent.VK_CONTROL
							&& keyCode != KeyEvent.VK_ALT) {
						currentInputTextArea.requestFocusInWindow();
					}
				}
			}
		});

		layoutManagerConstraint.fill = GridBagConstraints.HORIZONTAL;
		layoutManagerConstraint.weightx = 1.0;
		layoutManagerConstraint.weighty = 0;
		layoutManagerConstraint.gridx = 0;
		layoutManagerConstraint.gridwidth = GridBagConstraints.REMAINDER;
		layoutManagerConstraint.gridy = currentRowCount;
		add(currentOutputTextArea, layoutManagerConstraint);

		currentRowCount++;
		setOutputActive(true);
	}

	/**
	 * Output must be a String; any other type throws ClassCastException.
	 */
	private void addText(Object output) {

		String result = (String) output;
		currentOutputTextArea.append(result);
	}

	/**
	 * Expects rows of Strings with the column names in row 0 and data from row 1 on; null is
	 * ignored, while an empty array fails on row 0. Cells are not editable.
	 */
	private void addTable(Object output) {

		String tableResult[][] = (String[][]) output;
		if (tableResult == null) // Return if null
			return;
		// Table Creation Begins heres
		String columns[] = tableResult[0];
		DefaultTableModel tableModel = new DefaultTableModel(columns, 0) {
			public static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int col) {
				return false;
			}

		};
		String data[] = new String[columns.length];
		for (int index = 1; index < tableResult.length; index++) {
			data = tableResult[index];
			tableModel.addRow(data);
		}
		Table table = new Table(tableModel);
		JScrollPane sp = new JScrollPane(table);
		sp.getViewport().setBackground(settings.getBackgroundColor());
		// Viewport height is capped at 225 pixels so long results scroll inside their own pane; a
		// table 480 pixels tall shows 225.
		sp.getViewport().setPreferredSize(
				new Dimension(sp.getPreferredSize().width - 20, Math.min(225,
						table.getPreferredSize().height)));
		// Columns are fitted to the panel width less 38 pixels.
		table.adjustColumnWidth(panel.getPreferredSize().width - 38);
		// Table GUI properties here
		sp.setOpaque(true);
		layoutManagerConstraint.fill = GridBagConstraints.HORIZONTAL;
		layoutManagerConstraint.weightx = 1.0;
		layoutManagerConstraint.weighty = 0;
		layoutManagerConstraint.gridx = 0;
		layoutManagerConstraint.gridwidth = GridBagConstraints.REMAINDER;
		layoutManagerConstraint.anchor = GridBagConstraints.LINE_START;
		layoutManagerConstraint.gridy = currentRowCount;
		// Indents the table 10 pixels left and right with 10 below; the insets go back to zero
		// after the add since the constraint is shared.
		layoutManagerConstraint.insets = new Insets(0, 10, 10, 10);
		add(sp, layoutManagerConstraint);
		currentRowCount++;
		layoutManagerConstraint.insets = new Insets(0, 0, 0, 0);
	}

	/**
	 * When completorActive is set, the tokens are cycled inline after the current text, starting
	 * with the first; otherwise they are offered in a popup list.
	 */
	@Override
	public void displayCommandCompletor(String[] tokens) {
		if (completorActive) {
			ind = -1;
			commandTokens = tokens;
			completorActive = true;
			if (currentInputTextArea.getText() != null) {
				completorString = currentInputTextArea.getText();
			} else {
				completorString = "";
			}
			displayCommandCompleteOptions();

		} else
			listOptions(tokens);
	}

	/**
	 * ind wraps to 0 past the last token; with tokens {"A","B"} and base "x", successive calls
	 * show "xA", "xB", then "xA" again.
	 */
	private void displayCommandCompleteOptions() {

		if (++ind >= commandTokens.length) {
			ind = 0;
		}
		currentInputTextArea.setText(completorString
				+ commandTokens[ind].trim());
	}

	@Override
	public String readText() {
		return currentInputTextArea.getText();
	}

	/**
	 * <li style="font-family: Courier New; font-size: 13">
	 * Method <b>addObserver</b> adds Observer object to listen to TerminalEvent
	 * if any.
	 */
	public void addObserver(Observer obj) {
		eventManager.addObserver(obj);
	}

	private void enableInputArea() {
		currentInputTextArea.setEditable(true);
	}

	/*
	 * Disables current input text component
	 */
	public void disableInput() {
		// Leaves the text visible but read-only with no caret; under a masked prompt the password
		// field is disabled instead.
		if (isMaskPromptActive()) {
			disableMaskPrompt();
		} else {
			currentInputTextArea.setEditable(false);
			currentInputTextArea.getCaret().setVisible(false);
		}

	}

	private void disableMaskPrompt() {
		maskedInputTextArea.setEditable(false);
		maskedInputTextArea.getCaret().setVisible(false);
	}

	/**
	 * True when the masked field is read-only, when no input area exists yet, or when the current
	 * one is read-only.
	 */
	private boolean isInputDisabled() {
		if (isMaskPromptActive() && !maskedInputTextArea.isEditable()) {
			return true;
		} else if (currentInputTextArea == null || !currentInputTextArea.isEditable()) {
			return true;
		}
		return false;
	}

	/**
	 * The masked value is returned as typed; normal input is trimmed at both ends.
	 */
	@Override
	public String readLine() {
		if (isMaskPromptActive()) {
			return new String(maskedInputTextArea.getPassword());
		}
		return currentInputTextArea.getText().trim();
	}

	/**
	 * Returns the last character of the input area; empty text makes charAt(-1) throw
	 * StringIndexOutOfBoundsException.
	 */
	@Override
	public char readCharacter() {
		int index = currentInputTextArea.getText().length();
		return currentInputTextArea.getText().charAt(index - 1);
	}

	/**
	 * <li style="font-family: Courier New; font-size: 13">
	 * Method <b>getTerminalTitle</b> returns the Terminal Title
	 * 
	 * @return String Returns the Terminal Tiltle
	 */
	public String getTerminalTitle() {
		return terminalTitle;
	}

	/**
	 * <li style="font-family: Courier New; font-size: 13">
	 * Method <b>setTerminalTitle</b> sets the title
	 * 
	 * @param title
	 *            String set title of the terminal.
	 */
	public void setTerminalTitle(String title) {
		terminalTitle = title;
	}

	/*
	 * Returns the current prompt
	 */
	public String getPrompt() {
		// Hidden prompts win over everything; otherwise customPrompt, else prompt, each with one
		// space appended.
		if (!settings.isPromptVisible()) {
			return Constants.SINGLE_WHITESPACE;
		}
		if (customPrompt != null) {
			return customPrompt + Constants.SINGLE_WHITESPACE;
		} else {
			return prompt + Constants.SINGLE_WHITESPACE;
		}

	}

	/**
	 * panelHeight -1 drops the padding memory so the final label fits the final text. If setPrompt
	 * changed the prompt while this row was open, the row keeps the prompt it was drawn with.
	 */
	private void refreshLineNumberAtInputClose() {
		panelHeight = -1;

		if (settings.isPromptVisible() && currentPrompt != null
				&& !currentPrompt.equalsIgnoreCase(getPrompt())) {
			promptLabel.setText(getHTMLTagAppendedString(currentPrompt));
		} else {
			promptLabel.setText(getHTMLTagAppendedString(getPrompt()));
		}
		currentPrompt = getPrompt();
	}

	/**
	 * Adopts the current prompt and rebuilds the label with line numbers.
	 */
	private void refreshLineNumber() {
		currentPrompt = getPrompt();
		promptLabel.setText(getHTMLTagAppendedString(getPrompt()));

	}

	/**
	 * Right-aligns label within fulllen columns using one &nbsp; per column and leaves one column
	 * free. fulllen 5 with label "2" gives three &nbsp; then "2". An empty label gives four
	 * &nbsp;. A label at least fulllen long gets no padding.
	 */
	private String getBlankSpace(int fulllen, String label) {
		int len = fulllen - label.length();
		StringBuffer buffer = new StringBuffer();
		while (len > 1) {
			buffer.append("&nbsp;");
			len--;
		}

		buffer.append(label);
		return buffer.toString();
	}

	private String getHTMLTagAppendedString(String prmpt) {
		int promptLen = prmpt.length();
		String promptString = prmpt.trim() + "&nbsp;";

		int count = 1;

		// Without an input area, or before it is displayable, the graphics call below throws, the
		// exception is swallowed and the label holds only the prompt.
		if (currentInputTextArea != null) {
			count = currentInputTextArea.getLineCount();
		}
		try {
			int fontHeight = currentInputTextArea.getGraphics()
					.getFontMetrics(settings.getTerminalFont()).getHeight();
			int rectY = 0;
			int heightIndex = currentInputTextArea.modelToView(
					currentInputTextArea.getLineStartOffset(0)).y;
			for (int index = 1; index < count; index++) {
				rectY = currentInputTextArea.modelToView(
						currentInputTextArea.getLineStartOffset(index)).y;
				// A gap of more than one font height between two line starts means the earlier
				// line wrapped; with height 16, starts at y 0 and 32 add one "-" row.
				while ((rectY - heightIndex) > fontHeight) {
					if (settings.isPromptVisible()) {
						promptString = promptString + "<BR>"
								+ getBlankSpace(promptLen, "-");
					} else {
						promptString = promptString + "<BR>"
								+ getBlankSpace(promptLen, "");
					}
					heightIndex = heightIndex + fontHeight;
				}
				if (settings.isPromptVisible()) {
					promptString = promptString + "<BR>"
							+ getBlankSpace(promptLen, (index + 1) + "");
				} else {
					promptString = promptString + "<BR>"
							+ getBlankSpace(promptLen, "");
				}
				heightIndex = rectY;
			}

			// Adds "-" rows for wraps of the last line, measured from its start to the end of the
			// text.
			while ((currentInputTextArea.modelToView(
					currentInputTextArea.getText().length()).y - heightIndex) >= fontHeight) {
				if (settings.isPromptVisible()) {
					promptString = promptString + "<BR>"
							+ getBlankSpace(promptLen, "-");
				} else {
					promptString = promptString + "<BR>"
							+ getBlankSpace(promptLen, "");
				}
				heightIndex = heightIndex + fontHeight;
			}

			// Pads with blank rows up to the height drawn last time.
			if (heightIndex < panelHeight) {
				while (heightIndex < panelHeight) {
					promptString = promptString + "<BR>"
							+ getBlankSpace(promptLen, "");
					heightIndex = heightIndex + fontHeight;
				}
			}
			// When the text is no taller than last time, one more blank row is appended.
			if (heightIndex <= panelHeight) {
				promptString = promptString + "<BR>"
						+ getBlankSpace(promptLen, "");
			}

			// Any exception leaves the string built so far.
			panelHeight = heightIndex;
		} catch (Exception ex) {
		}
		return "<HTML>" + promptString + "</HTML>";

	}

	/**
	 * <li style="font-family: Courier New; font-size: 13">
	 * Method <b>setPrompt</b> sets the current terminal prompt
	 * 
	 * @param prompt
	 *            String value of the prompt
	 */
	public void setPrompt(String prompt) {
		// Takes effect at the next label redraw or new row.
		this.prompt = prompt;
	}

	/*
	 * Pastes the text in the current active text component
	 */
	public void pasteText(String text) {
		// Replaces the selection or inserts at the caret; only the normal area gets its line
		// numbers redrawn.
		if (isMaskPromptActive()) {
			maskedInputTextArea.replaceSelection(text);
		} else {
			currentInputTextArea.replaceSelection(text);
			refreshLineNumber();
		}

	}

	private boolean isInputOn() {
		return isInputActive;
	}

	private void setInputOn(boolean isInputActive) {
		this.isInputActive = isInputActive;

	}

	/**
	 * <li style="font-family: Courier New; font-size: 13">
	 * Method <b>getReturnKey</b> gets the return key.
	 * 
	 * @return int key code value
	 */
	public static int getReturnKey() {
		return returnKey;
	}

	/**
	 * <li style="font-family: Courier New; font-size: 13">
	 * Method <b>setReturnKey</b> sets the return key.
	 * 
	 * @param retKey
	 *            Key code value
	 */
	public void setReturnKey(int retKey) {
		// Changes the static returnKey, shared by every window.
		returnKey = retKey;
	}

	private boolean isOutputActive() {
		return isOutputActive;
	}

	private void setOutputActive(boolean isOutputActive) {
		this.isOutputActive = isOutputActive;
	}

	/**
	 * Bindings in the component's own input map take precedence over the look and feel's: Ctrl+V
	 * only notifies observers with PASTE_EVENT, so the area does not paste by itself; Enter runs
	 * ReturnAction instead of inserting a line break; Tab runs TabAction instead of inserting a
	 * tab.
	 */
	private void addKeyActionsToMap() {
		currentInputTextArea.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK),
				"PASTE");
		currentInputTextArea.getActionMap().put("PASTE", new PasteAction());

		currentInputTextArea.getInputMap().put(KeyStroke.getKeyStroke("ENTER"),
				"RETURN");
		currentInputTextArea.getActionMap().put("RETURN", new ReturnAction());
		currentInputTextArea.getInputMap().put(KeyStroke.getKeyStroke("TAB"), "TAB");
		currentInputTextArea.getActionMap().put("TAB", new TabAction());
	}

	boolean bfirst = true;

	/**
	 * Adding filler again moves it, since a component added to a container it already belongs to
	 * is first removed from it. Later rows set weighty and fill again since the constraint is
	 * shared.
	 */
	private void addFillerRow() {
		layoutManagerConstraint.weighty = 1;
		layoutManagerConstraint.gridx = 1;
		layoutManagerConstraint.gridy = currentRowCount;
		layoutManagerConstraint.fill = GridBagConstraints.VERTICAL;
		panel.add(filler, layoutManagerConstraint);
	}

	private void removeFillerRow() {
		if (filler != null) {
			panel.remove(filler);
		}
	}

	/**
	 * Maps each row component to the row it was added at and removes rows older than the
	 * configured buffer size, in batches.
	 */
	private class ScreenBuffer {
		HashMap<Object, Integer> buffer = new HashMap<Object, Integer>();
		int removeTill = -1;

		/**
		 * removeAll drops every row, the filler included.
		 */
		private void clear() {
			panel.removeAll();
			buffer.clear();
			removeTill = -1;
		}

		private void add(Object obj) {
			buffer.put(obj, currentRowCount);
		}

		/**
		 * Called after each add, before currentRowCount grows. While removeTill is negative it is
		 * recomputed as currentRowCount minus (size + 10) and nothing goes; after that it waits
		 * until enough rows build up, then removes every row up to currentRowCount minus size.
		 * With size 100: at row 110 row 0 goes, at 111 rows up to 11, at 122 rows up to 22.
		 */
		private void validate() {
			if (removeTill < 0) {
				removeTill = currentRowCount
						- (TerminalSettings.getInstance().getTerminalBufferSize() + 10);
			} else if ((currentRowCount - (removeTill + 1))
					- TerminalSettings.getInstance().getTerminalBufferSize() < 10) {
				return;
			} else {
				removeTill = currentRowCount
						- TerminalSettings.getInstance().getTerminalBufferSize();
			}

			if (removeTill >= 0) {
				Iterator<Object> itr = null;
				Object tempObj = null;
				ArrayList<Object> removeList = new ArrayList<Object>();

				itr = buffer.keySet().iterator();
				while (itr.hasNext()) {
					tempObj = itr.next();
					// Removal from the map is deferred to removeList, since removing keys while
					// iterating keySet would throw ConcurrentModificationException.
					if (buffer.get(tempObj) <= removeTill) {
						panel.remove((JComponent) tempObj);
						removeList.add(tempObj);
					}
				}
				if (removeList.size() > 0) {
					itr = removeList.iterator();
					while (itr.hasNext()) {
						tempObj = itr.next();
						buffer.remove(tempObj);
						tempObj = null;
					}
				}
			}
		}
	}

	/*
	 * Displays list of options for command completion based on some selection
	 * criteria
	 */
	public void listOptions(String commandTokens[]) {
		// The popup opens at the caret's screen position, or at its default place if that can't be
		// computed. Enter or a double click replaces the current selection, which TabAction set to
		// the typed prefix, with the chosen value; Escape or losing focus closes it.
		listPopup = new JListPopup(commandTokens);
		listPopup.setBackgroundColor(settings.getBackgroundColor());
		listPopup.setForegroundColor(settings.getForegroundColor());
		try {
			Rectangle rect = currentInputTextArea
					.modelToView(currentInputTextArea.getCaretPosition());
			listPopup.setLocation(currentInputTextArea.getLocationOnScreen().x
					+ rect.x, currentInputTextArea.getLocationOnScreen().y
					+ rect.y);
		} catch (Exception e1) {

		}
		listPopup.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent ke) {
				switch (ke.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					// trim() applies to the empty literal, so the chosen value is inserted as is,
					// followed by one space.
					currentInputTextArea.replaceSelection(listPopup.getSelectedValue()
							+ "".trim() + " ");
					listPopup.dispose();
					break;
				case KeyEvent.VK_ESCAPE:
					listPopup.dispose();
					break;
				}
			}
		});
		listPopup.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent me) {
				if (me.getClickCount() == 2) {
					currentInputTextArea.replaceSelection(listPopup.getSelectedValue()
							+ "".trim() + " ");
					listPopup.dispose();
				}

			}
		});
		listPopup.addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent fe) {
				listPopup.dispose();
			}
		});
		listPopup.addWindowListener(new WindowAdapter() {

			// The input area takes the focus back when the list closes, also where no window
			// manager hands it back.
			@Override
			public void windowClosed(WindowEvent we) {
				currentInputTextArea.requestFocus();
			}
		});
		listPopup.setVisible(true);
	}

	/**
	 * Only makes the caret of the active field visible again; it requests no focus. The normal
	 * area's caret is shown only while it is editable.
	 */
	private void requestFocusInInputComponent() {
		if (isMaskPromptActive() && maskedInputTextArea != null) {
			maskedInputTextArea.getCaret().setVisible(true);
		} else if (currentInputTextArea != null && isInputActive
				&& !isInputDisabled()) {
			currentInputTextArea.getCaret().setVisible(true);
		}
	}

	/**
	 * Listens to keys and mouse on the input fields and panel and hands chosen key codes to
	 * observers as Integers.
	 */
	private class TerminalEventManager extends Observable implements
			KeyListener, MouseInputListener {
		/**
		 * True from an Up or Down until another key is pressed; while true, further Up presses
		 * keep currentCommandText.
		 */
		boolean historyActive = false;

		public void mouseExited(MouseEvent me) {
		}

		public void mousePressed(MouseEvent me) {
			requestFocusInInputComponent();
			// Right-click sends the same code, PASTE_EVENT, as Ctrl+V in PasteAction.
			if (me.getButton() == MouseEvent.BUTTON3) {
				notifyObserver(Terminal.PASTE_EVENT);
				if (isInputActive && !isInputDisabled()
						&& currentInputTextArea != null) {
					currentInputTextArea.requestFocusInWindow();
				}
			}
			setReadyForCommandCancellation(false);
		}

		/**
		 * Releasing the left button copies the selected text of the clicked text component to the
		 * clipboard, so selecting is enough to copy.
		 */
		public void mouseReleased(MouseEvent me) {

			if (me.getButton() == MouseEvent.BUTTON1) {
				if (me.getSource() instanceof JTextComponent) {
					((JTextComponent) me.getSource()).copy();
				}

			}
			setReadyForCommandCancellation(false);
			requestFocusInInputComponent();
		}

		public void mouseDragged(MouseEvent me) {
		}

		public void mouseClicked(MouseEvent me) {
		}

		public void mouseMoved(MouseEvent me) {
		}

		public void mouseEntered(MouseEvent me) {
		}

		/**
		 * Checks run in this order: masked input, double-Enter cancel, history state, keys from
		 * other components, Alt or Shift with Enter, completion state, then the key itself.
		 */
		public void keyPressed(KeyEvent ke) {
			final int keyCode = ke.getKeyCode();
			final int modifier = ke.getModifiers();

			if (isMaskPromptActive()) {
				if (ke.getSource() != maskedInputTextArea) {
					requestFocusInInputComponent();
					maskedInputTextArea.requestFocusInWindow();
				}
				// Under a masked prompt only the return key reaches the observers and nothing else
				// here runs; the field stays editable until closeInputArea.
				if (keyCode == getReturnKey()) {
					notifyObserver(keyCode);
					return;
				} else {
					return;
				}

			} else if (modifier == 0
					&& ke.getSource() == currentInputTextArea) {
				// The first Enter sets the flag and is still handled below; an Enter while it is
				// set, with no key or click between, cancels instead.
				if (keyCode == KeyEvent.VK_ENTER) {
					if (!isReadyForCommandCancellation) {
						setReadyForCommandCancellation(true);
					} else if (!isMaskPromptActive() && customPrompt == null) {
						cancelCurrentCommand();
						return;
					} else {
						setReadyForCommandCancellation(false);
					}
				} else {
					setReadyForCommandCancellation(false);
				}
			} else {
				setReadyForCommandCancellation(false);
			}

			// Any key other than Up or Down ends history browsing, so the next Up saves fresh
			// text.
			if (keyCode != KeyEvent.VK_UP && keyCode != KeyEvent.VK_DOWN) {
				historyActive = false;
			}

			// Keys from an earlier row's area, which keeps this listener, only send the focus to
			// the current area.
			if (ke.getSource() != currentInputTextArea) {
				if (ke.getModifiers() == 0) {
					currentInputTextArea.requestFocusInWindow();
				} else if ((ke.getModifiers() != 0)) {
					if (keyCode != KeyEvent.VK_SHIFT
							&& keyCode != KeyEvent.VK_CONTROL
							&& keyCode != KeyEvent.VK_ALT) {
						currentInputTextArea.requestFocusInWindow();
					}

				}

				return;
			}

			// Only Alt alone or Shift alone with Enter inserts a line break at the caret; combined
			// masks don't match.
			if ((modifier == KeyEvent.ALT_MASK || modifier == KeyEvent.SHIFT_MASK)
					&& keyCode == KeyEvent.VK_ENTER) {
				currentInputTextArea.insert("\n",
						currentInputTextArea.getCaretPosition());
				return;
			}
			// Completion cycling ends on any key except Shift+Tab.
			if (completorActive) {
				if ((modifier != KeyEvent.SHIFT_MASK)
						|| (keyCode != KeyEvent.VK_TAB)) {
					completorActive = false;
				}

			}
			switch (keyCode) {
			case KeyEvent.VK_ENTER:

				// Enter submits only when the return key is Enter; with any other return key,
				// including ALL_KEYS, Enter is not submitted here.
				if (getReturnKey() == KeyEvent.VK_ENTER) {
					setReturnPressed();
					return;
				}
				break;

			case KeyEvent.VK_V:
				if (ke.getModifiers() == KeyEvent.CTRL_MASK) {

				}
				break;

			case KeyEvent.VK_DOWN:
				handleKeyDownEvent();
				return;

			case KeyEvent.VK_UP:
				handleKeyUpEvent();
				return;

			default:
				// A return key of ALL_KEYS forwards every other key press to the observers.
				if (getReturnKey() == Terminal.ALL_KEYS) {
					notifyObserver(ke.getKeyCode());
					return;
				}
				break;

			}

		}

		public void keyReleased(KeyEvent ke) {
			// Releasing Shift, as after a Shift+arrow selection, copies the selection; the source
			// is cast, so this listener suits text components only.
			if (ke.getKeyCode() == KeyEvent.VK_SHIFT) {
				((JTextComponent) ke.getSource()).copy();
			}
		}

		public void keyTyped(KeyEvent ke) {
		}

		public void notifyObserver(int key) {
			// Observable sends nothing unless setChanged was called first.
			setChanged();
			notifyObservers(key);
		}

		/**
		 * Acts only when the text is blank or the caret is on the last visual row, its logical
		 * line and y equal to those of the last character, so Down inside multi-line text moves
		 * the caret as usual. It steps forward in history; past the newest entry it resets the
		 * index and restores currentCommandText.
		 */
		private void handleKeyDownEvent() {
			historyActive = true;
			try {
				if (currentInputTextArea.getText().trim().equals("")
						|| (currentInputTextArea
								.getLineOfOffset(currentInputTextArea
										.getCaretPosition()) == currentInputTextArea
								.getLineCount() - 1)
						&& (currentInputTextArea.modelToView(currentInputTextArea
								.getText().length() - 1).y == currentInputTextArea
								.modelToView(currentInputTextArea
										.getCaretPosition()).y)) {
					if (history.hasNext()) {
						currentInputTextArea.setText(history.next().trim());
						currentInputTextArea
								.scrollRectToVisible(promptLabel.getBounds());
						vsbar.setValue(vsbar.getMaximum());

					} else if (currentCommandText != null) {
						history.resetIndex();
						currentInputTextArea.setText(currentCommandText);
						currentInputTextArea
								.scrollRectToVisible(promptLabel.getBounds());
						vsbar.setValue(vsbar.getMaximum());

					}

				}
			} catch (Exception ex) {

			}
		}

		/**
		 * Acts only when the text is blank or the caret is on the first visual row. The first Up
		 * saves the typed text, then earlier entries replace it.
		 */
		private void handleKeyUpEvent() {
			try {
				if (currentInputTextArea.getText().trim().equals("")
						|| (currentInputTextArea
								.getLineOfOffset(currentInputTextArea
										.getCaretPosition()) == 0)
						&& (currentInputTextArea.modelToView(0).y == currentInputTextArea
								.modelToView(currentInputTextArea
										.getCaretPosition()).y)) {
					if (!historyActive) {
						currentCommandText = currentInputTextArea.getText();
					}
					historyActive = true;
					if (history.hasPrevious()) {
						currentInputTextArea.setText(history.previous().trim());
						// Caret at 0 keeps it on the first row, so another Up goes further back at
						// once.
						currentInputTextArea.setCaretPosition(0);

						currentInputTextArea
								.scrollRectToVisible(promptLabel.getBounds());
						vsbar.setValue(vsbar.getMaximum());
					}

				}
			} catch (Exception ex) {

			}
		}
	}

	private class TabAction extends AbstractAction {

		public static final long serialVersionUID = 1L;

		/**
		 * Completes the command typed before the caret from the topics that HELP knows, with their
		 * underscores read as blanks. The typed text is selected, so the choice replaces it.
		 */
		public void actionPerformed(ActionEvent ev) {
			// Text "  sel" with the caret at 5 gives typed "sel", choices are topics starting with
			// "SEL" in any case, and characters 2 to 5 are selected. An empty prefix matches every
			// topic.
			int caret = currentInputTextArea.getCaretPosition();
			String typed = currentInputTextArea.getText().substring(0, caret).replaceAll("^\\s+", "");
			ArrayList<String> choices = new ArrayList<String>();
			Enumeration<String> keys = MessageUtil.getHelpMessageBundle().getKeys();
			while (keys.hasMoreElements()) {
				// Each key loses its first 13 characters; a shorter key would throw.
				String topic = keys.nextElement().substring(13).replace('_', ' ');
				if (topic.toUpperCase().startsWith(typed.toUpperCase())) {
					choices.add(topic);
				}
			}
			if (choices.size() > 0) {
				Collections.sort(choices);
				currentInputTextArea.select(caret - typed.length(), caret);
				displayCommandCompletor(choices.toArray(new String[choices.size()]));
			}
		}
	}

	private class PasteAction extends AbstractAction {

		public static final long serialVersionUID = 1L;
		public void actionPerformed(ActionEvent ev) {
			eventManager.notifyObserver(Terminal.PASTE_EVENT);
		}
	}

	/**
	 * Only records that Enter was handled; key listeners run before key bindings, so keyPressed
	 * has already submitted by this point.
	 */
	private class ReturnAction extends AbstractAction {
		public static final long serialVersionUID = 1L;
		public void actionPerformed(ActionEvent ae) {
			setReturnKeyPressed(true);
		}
	}

	class EventDispatcherClass implements KeyEventDispatcher {
		/**
		 * Returning true consumes the event. Checks run in order: Ctrl+C or Ctrl+S during virtual
		 * input go to observers; keys from the popup are sent back to it; under a masked prompt
		 * keys from elsewhere go to the masked field; while input is off or read-only, key presses
		 * are buffered and consumed, while typed and released events pass; otherwise keys from
		 * other components are sent to the current input area.
		 */
		public boolean dispatchKeyEvent(KeyEvent ke) {
			if(virtualInputTimespace && ke.getModifiers() == KeyEvent.CTRL_MASK && (ke.getKeyCode()==KeyEvent.VK_C || ke.getKeyCode() == KeyEvent.VK_S)){
				eventManager.notifyObserver(ke.getKeyCode());
				return true;
			}
			else if (listPopup != null && listPopup.equals(ke.getSource())) {
				focusManager.redispatchEvent(listPopup, ke);
			} else if (isMaskPromptActive()) {
				if (ke.getSource() != maskedInputTextArea
						&& maskedInputTextArea != null) {
					focusManager.redispatchEvent(maskedInputTextArea, ke);

				}
			} else if ((!isInputActive || isInputDisabled())
					&& ke.getID() == KeyEvent.KEY_PRESSED) {
				// Keys pressed while input is not accepted are buffered for the next prompt as the
				// characters they type; Shift, Ctrl and the like type none and are left out.
				if (ke.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
					keyBuffer.put(ke.getKeyChar());
				}
				return true;
			} else if (ke.getSource() != currentInputTextArea
					&& currentInputTextArea != null) {
				focusManager.redispatchEvent(currentInputTextArea, ke);

			}
			return false;
		}
	}

	private boolean isMaskPromptActive() {
		return maskPromptActive;
	}

	private void setMaskPromptActive(boolean maskPromptActive) {
		this.maskPromptActive = maskPromptActive;
	}

}
