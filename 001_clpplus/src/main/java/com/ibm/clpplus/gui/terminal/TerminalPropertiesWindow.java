/*
 * Shows a settings frame that lets the user edit the terminal's font, colors, grid lines, size,
 * position and buffer sizes, and writes the edits into the shared TerminalSettings instance. Two
 * radio buttons switch a CardLayout between a font card and a layout card. On the font card, every
 * change is applied at once to a small sample JTable. That table holds the pending font, colors
 * and grid flag until OK is pressed. save() then copies the table's properties and the layout text
 * fields into the settings, asks the owning TerminalWindow to refresh, and disposes the frame;
 * Cancel or closing the frame discards everything.
 */
package com.ibm.clpplus.gui.terminal;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * This class deals with the action on Preference menu item. Different settings
 * like font style, size, background, foreground, layout of the terminal window
 * position, buffer, screen and history buffer can be modified here.
 */
public class TerminalPropertiesWindow extends JFrame implements ActionListener {
	public static final long serialVersionUID = 1L;
	/**
	 * Chooses which sample-table color a ColorChooserWindow edits: BG the background, FG the
	 * foreground and TG the grid color, as mapped in setColor and getColor.
	 */
	enum TERM_COLOR {
		BG, FG, TG
	};

	/** Terminal Class object */
	TerminalWindow terminal;
	/** To store terminal properties */
	TerminalSettings settings = null;
	/** Font panel */
	JPanel fontPane = new JPanel();
	/** Layout panel */
	JPanel layoutPane = new JPanel();
	/** Buttons panel */
	JPanel buttonPane = new JPanel();
	/** Main panel */
	JPanel mainPane = new JPanel();
	/** Card panel */
	JPanel cardPanel = null;
	/** Card name of the font panel */
	static final String FONT = "Font";
	/** Card name of the layout panel */
	static final String LAYOUT = "Layout";
	/** Radio button font */
	JRadioButton radioFont = new JRadioButton();
	/** Radio button Layout */
	JRadioButton radioLayout = new JRadioButton();
	/** Card layout */
	CardLayout layout = new CardLayout();
	/** Table component */
	JTable tableGrid = null;
	/**
	 * Layout-card fields, filled from the settings when built and parsed as integers by save().
	 */
	JTextField widthField = null;
	JTextField heightField = null;
	JTextField xPositionField = null;
	JTextField yPositionField = null;
	JTextField sbField = null;
	JTextField hbField = null;

	/**
	 * Captions for the font list, size field and style combo on the font card.
	 */
	JLabel fontLabel = null;
	JTextField BGLabel = null;
	JTextField FGLabel = null;
	JLabel fontSizeLabel = null;
	JLabel fontStyleLabel = null;
	JTextField GCLabel = null;

	/**
	 * Font-card controls; their listeners call updateTableFont or setColor so the sample table
	 * mirrors the current choice.
	 */
	JList fontList = null;
	JRadioButton gridRadioButton = null;
	JButton BGColor = null;
	JButton FGColor = null;
	JButton GCColor = null;
	JTextField sizeField = null;
	JComboBox styleCombo = null;
	/**
	 * Holds only the most recently opened chooser, since each color button click creates a new
	 * window.
	 */
	ColorChooserWindow colorChooser = null;

	/** Frame constructor */
	public TerminalPropertiesWindow(final TerminalWindow term) {
		terminal = term;
		// The settings must be fetched before initializeFrame, because every builder method reads
		// from them.
		settings = TerminalSettings.getInstance();
		initializeFrame();
	}

	/** To initialize frame. */
	private void initializeFrame() {
		// Closing this frame only disposes the window, as the Cancel button does.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setTitle(settings.getTerminalTitle() + "  " + Constants.MRI_PROPERTIES);
		setIconImage(new ImageIcon(settings.getTitleImageLocation()).getImage());
		// Opens the frame 50 pixels above the terminal's saved position, at the same horizontal
		// offset.
		setLocation(settings.getTerminalPositionHorizontal(),
				settings.getTerminalPositionVertical() - 50);
		setSize(new Dimension(380, 470));
		// All panels are built before setVisible so the frame first appears complete.
		initializePanel();
		setVisible(true);
		setAlwaysOnTop(true);
	}

	private void initializePanel() {
		mainPane.setPreferredSize(new Dimension(380, 470));
		mainPane.setBackground(new Color(225, 220, 226));
		getContentPane().add(mainPane);
		// The font pane is built first because it creates tableGrid, which later listeners and
		// save() read. With the main panel's default FlowLayout, the radio box added before the
		// card panel appears above it.
		createFontPane();
		createLayoutPane();
		createButtonPane();
		initializeRadioButtonPane();
		initializeCardPane();
	}

	/** To initialize Radio button panel. */
	private void initializeRadioButtonPane() {
		// Replaces the instances created by the field initializers; only these new buttons are
		// grouped and listened to.
		radioFont = new JRadioButton("Font");
		radioFont.setMnemonic(KeyEvent.VK_F);
		// The action commands equal the card names FONT and LAYOUT, so actionPerformed can pass
		// them straight to CardLayout.show; keep them in step if either is renamed.
		radioFont.setActionCommand("Font");
		// Font starts selected to match CardLayout, which initially shows the first card added,
		// the font pane.
		radioFont.setSelected(true);
		radioFont.setBackground(new Color(225, 220, 226));
		radioFont.setForeground(new Color(128, 0, 64));

		radioLayout = new JRadioButton("Layout");
		radioLayout.setMnemonic(KeyEvent.VK_L);
		radioLayout.setActionCommand("Layout");
		radioLayout.setBackground(new Color(225, 220, 226));
		radioLayout.setForeground(new Color(128, 0, 64));

		// Group the radio buttons.
		ButtonGroup group = new ButtonGroup();
		group.add(radioFont);
		group.add(radioLayout);

		// Lay out the radio buttons and register a listener for them.
		Box radioPanel = new Box(BoxLayout.Y_AXIS);
		radioPanel.setBackground(new Color(225, 220, 226));
		// A Box uses BoxLayout, which ignores these BorderLayout constraints; the buttons stack in
		// the order they are added.
		radioPanel.add(radioFont, BorderLayout.CENTER);
		radioPanel.add(radioLayout, BorderLayout.SOUTH);
		radioPanel.setPreferredSize(new Dimension(350, 60));
		radioFont.addActionListener(this);
		radioLayout.addActionListener(this);
		mainPane.add(radioPanel, BorderLayout.NORTH);
	}

	/** To Initialize card panel. */
	private void initializeCardPane() {
		// The font card is added first and is therefore the card shown when the frame opens.
		cardPanel = new JPanel(layout);
		cardPanel.add(fontPane, FONT);
		cardPanel.add(layoutPane, LAYOUT);
		mainPane.add(cardPanel, BorderLayout.SOUTH);
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Flips to the card whose name equals the clicked radio button's command, "Font" or
		// "Layout".
		layout.show(cardPanel, evt.getActionCommand());
	}

	/** To create the upper panel of the font tab. */
	private void createFontUpperPanel() {
		JPanel fontUpperPanel = new JPanel();
		JPanel listPanel = new JPanel();
		JPanel sizePanel = new JPanel();
		JPanel stylePanel = new JPanel();
		int selectedIndex = 0;
		
		Color labelColor = new Color(128, 0, 0);
		Color backgroundColor = new Color(218, 210, 219);
		FlowLayout flowLayout = new FlowLayout();
		GraphicsEnvironment graphicsEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
		String[] fontsAvailable = graphicsEnv.getAvailableFontFamilyNames();
		String fontName = settings.getTerminalFont().getName();
		// One extra slot in case the current font is not among the available ones.
		String[] fonts = new String[fontsAvailable.length + 1];
		fonts[0] = fontName;

		// Current font first, followed by all other available fonts.
		int j = 1;
		int i = 0;
		while (i < fontsAvailable.length) {
			// An available family equal to the current font name, ignoring case, is skipped by
			// copying the next entry instead. For available {A, B, C} and current "b", the result
			// is {b, A, C}. If the match is the last entry, the loop stops before copying anything
			// more.
			if (fontName.equalsIgnoreCase(fontsAvailable[i])) {
				if (i == fontsAvailable.length - 1)
					break;
				i = i + 1;
				fonts[j] = fontsAvailable[i];
			} else 
				fonts[j] = fontsAvailable[i];
			i = i + 1;
			j = j + 1;
		}
		// Trims the unused slots. In the trace above j ends at 3. With no match, all
		// fontsAvailable.length + 1 slots are kept.
		fonts = Arrays.copyOf(fonts, j);

		fontUpperPanel.setPreferredSize(new Dimension(355, 169));
		fontUpperPanel.setBackground(new Color(218, 210, 219));
		flowLayout.setVgap(10);
		listPanel.setPreferredSize(new Dimension(135, 170));
		sizePanel.setPreferredSize(new Dimension(110, 170));
		stylePanel.setPreferredSize(new Dimension(90, 170));
		listPanel.setBackground(backgroundColor);
		sizePanel.setBackground(backgroundColor);
		stylePanel.setBackground(backgroundColor);
		fontLabel = new JLabel("Font");
		fontSizeLabel = new JLabel("Size");
		fontStyleLabel = new JLabel("Style");
		fontList = new JList<Object>((Object[]) fonts);
		fontLabel.setPreferredSize(new Dimension(130, 25));
		fontSizeLabel.setPreferredSize(new Dimension(90, 30));
		fontStyleLabel.setPreferredSize(new Dimension(90, 30));
		fontLabel.setForeground(labelColor);
		fontSizeLabel.setForeground(labelColor);
		fontStyleLabel.setForeground(labelColor);
		fontList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Index 0 always holds the terminal's current font name, so the list opens with it
		// selected.
		fontList.setSelectedIndex(selectedIndex);
		fontList.setFont(new Font("Verdana", Font.PLAIN, 11));
		fontList.setBackground(Color.WHITE);
		fontList.setForeground(Color.BLACK);
		fontList.setSelectionBackground(new Color(255, 160, 230));

		// Any list selection change rebuilds the sample table's font from all three font controls.
		fontList.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent lse) {
				updateTableFont();
			}
		});

		JScrollPane listScroll = new JScrollPane((JList<?>) fontList);
		listScroll.setPreferredSize(new Dimension(130, 125));
		listPanel.add(fontLabel);
		listPanel.add(listScroll);

		sizeField = new JTextField();
		sizeField.setPreferredSize(new Dimension(90, 25));
		sizeField.setText(settings.getTerminalFont().getSize() + "");
		sizeField.setFont(new Font("Verdana", Font.BOLD, 12));
		// Lets the arrow keys step the size by one. Keyboard editing updates the sample font as
		// the user types.
		sizeField.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent ke) {
				int size;
				// Non-numeric text makes parseInt throw; the exception is swallowed and the field
				// is left unchanged.
				if (ke.getKeyCode() == KeyEvent.VK_UP) {
					try {
						size = Integer.parseInt(sizeField.getText().trim()) + 1;
						sizeField.setText(size + "");
					} catch (Exception e) {
					}

				} else if (ke.getKeyCode() == KeyEvent.VK_DOWN) {
					try {
						size = Integer.parseInt(sizeField.getText().trim()) - 1;
						sizeField.setText(size + "");
					} catch (Exception e) {
					}
				}
				updateTableFont();
			}

			@Override
			public void keyReleased(KeyEvent ke) {
				// On release, text that is not an integer is replaced with the saved font size, so
				// the field falls back to a number before updateTableFont parses it.
				try {
					Integer.parseInt(sizeField.getText().trim());
				} catch (Exception ex) {
					sizeField.setText(settings.getTerminalFont().getSize() + "");
				}
				updateTableFont();

			}
		});
		styleCombo = new JComboBox<Object>();
		styleCombo.setPreferredSize(new Dimension(90, 23));
		styleCombo.addItem(BOLD);
		styleCombo.addItem(PLAIN);
		styleCombo.addItem(ITALIC);
		// Bold is tested first, so a bold-italic font shows as BOLD. Any font that is neither bold
		// nor plain shows as ITALIC.
		if (settings.getTerminalFont().isBold())
			styleCombo.setSelectedItem(BOLD);
		else if (settings.getTerminalFont().isPlain())
			styleCombo.setSelectedItem(PLAIN);
		else
			styleCombo.setSelectedItem(ITALIC);
		styleCombo.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ae) {
				updateTableFont();
			}
		});
		gridRadioButton = new JRadioButton("Table Grid");
		gridRadioButton.setBackground(new Color(218, 210, 219));
		gridRadioButton.setSelected(settings.isTableGridOn());
		// Toggles both grid line directions together and enables the Grid color button only while
		// lines are shown. save() reads just the vertical flag as the grid setting.
		gridRadioButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ae) {
				if (gridRadioButton.isSelected()) {
					GCColor.setEnabled(true);
					tableGrid.setShowHorizontalLines(true);
					tableGrid.setShowVerticalLines(true);
				} else {
					GCColor.setEnabled(false);
					tableGrid.setShowHorizontalLines(false);
					tableGrid.setShowVerticalLines(false);
				}
			}
		});
		BGColor = new JButton("Background");
		FGColor = new JButton("Foreground");
		GCColor = new JButton("Grid");
		BGColor.setPreferredSize(new Dimension(110, 20));
		FGColor.setPreferredSize(new Dimension(110, 20));
		GCColor.setPreferredSize(new Dimension(110, 20));

		// Each click opens a new chooser window that edits the sample table's background color.
		BGColor.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ae) {
				colorChooser = new ColorChooserWindow(TERM_COLOR.BG);
			}
		});

		FGColor.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ae) {
				colorChooser = new ColorChooserWindow(TERM_COLOR.FG);
			}
		});

		GCColor.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ae) {
				colorChooser = new ColorChooserWindow(TERM_COLOR.TG);
			}
		});

		// Empty labels used only as vertical spacers in the FlowLayout columns.
		JLabel dummyLabel1 = new JLabel();
		dummyLabel1.setPreferredSize(new Dimension(50, 10));
		JLabel dummyLabel2 = new JLabel();
		dummyLabel2.setPreferredSize(new Dimension(50, 60));
		sizePanel.add(fontSizeLabel);
		sizePanel.add(sizeField);
		sizePanel.add(dummyLabel1);
		sizePanel.add(BGColor);
		sizePanel.add(FGColor);
		sizePanel.add(GCColor);

		stylePanel.add(fontStyleLabel);
		stylePanel.add(styleCombo);
		stylePanel.add(dummyLabel2);
		stylePanel.add(gridRadioButton);
		fontUpperPanel.add(listPanel);
		fontUpperPanel.add(sizePanel);
		fontUpperPanel.add(stylePanel);

		fontPane.add(fontUpperPanel, BorderLayout.NORTH);
	}

	/** To create the lower panel of the font tab. */
	private void createFontLowerPanel() {
		JPanel fontLowerPanel = new JPanel();
		fontLowerPanel.setPreferredSize(new Dimension(355, 117));
		fontLowerPanel.setBackground(Color.BLACK);
		String[] sampleData1 = { "This is a sample text  to check your settings. " };
		String[] sampleData2 = { "You can modify the  settings using the options " };
		String[] sampleData3 = { "provided in the above panel." };
		// The 1x1 constructor already creates one empty row, so after the three adds the table has
		// four rows with the first blank. Cells cannot be edited.
		DefaultTableModel tableModel = new DefaultTableModel(1, 1) {
			public static final long serialVersionUID = 1L;
			@Override
			public boolean isCellEditable(final int row, final int col) {
				return false;
			}
		};
		tableModel.addRow(sampleData1);
		tableModel.addRow(sampleData2);
		tableModel.addRow(sampleData3);
		tableGrid = new JTable(tableModel);
		tableGrid.setPreferredSize(new Dimension(355, 105));
		// The sample starts from the saved settings, so OK with no changes writes the same values
		// back.
		tableGrid.setBackground(settings.getBackgroundColor());
		tableGrid.setForeground(settings.getForegroundColor());
		tableGrid.setGridColor(settings.getTableGridColor());
		tableGrid.setCellSelectionEnabled(false);
		tableGrid.setShowHorizontalLines(settings.isTableGridOn());
		tableGrid.setShowVerticalLines(settings.isTableGridOn());
		tableGrid.setFont(settings.getTerminalFont());

		fontLowerPanel.add(tableGrid);
		fontPane.add(fontLowerPanel);
	}

	/** To create font panel. */
	private void createFontPane() {
		fontPane.setPreferredSize(new Dimension(360, 300));
		createFontUpperPanel();
		createFontLowerPanel();
	}

	/** To create button Panel */
	private void createButtonPane() {
		buttonPane.setPreferredSize(new Dimension(350, 50));
		buttonPane.setBackground(new Color(225, 220, 226));
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		JButton okButton = new JButton("OK");
		JButton cancelButton = new JButton("Cancel");
		okButton.setPreferredSize(new Dimension(80, 20));
		cancelButton.setPreferredSize(new Dimension(80, 20));
		// OK commits everything through save(); Cancel disposes without touching the settings.
		okButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ae) {
				save();
			}
		});
		cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ae) {
				disposeWindow();
			}
		});
		buttonPane.add(okButton);
		buttonPane.add(cancelButton);
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
	}

	/** To create size panel in layout tab. */
	private void createSizePanel() {
		JPanel sizePanel = new JPanel();
		JLabel widthLabel = new JLabel("Width", SwingConstants.CENTER);
		JLabel heightLabel = new JLabel("Height", SwingConstants.CENTER);

		widthField = new JTextField();
		heightField = new JTextField();
		sizePanel.setPreferredSize(new Dimension(210, 90));
		widthLabel.setPreferredSize(new Dimension(80, 25));
		widthField.setPreferredSize(new Dimension(100, 25));
		heightLabel.setPreferredSize(new Dimension(80, 25));
		heightField.setPreferredSize(new Dimension(100, 25));
		widthField.setText(settings.getTerminalWidth() + "");
		heightField.setText(settings.getTerminalHeight() + "");
		sizePanel.add(widthLabel);
		sizePanel.add(widthField);
		sizePanel.add(heightLabel);
		sizePanel.add(heightField);
		// layoutPane uses a FlowLayout, which ignores this constraint, so the size panel comes
		// first because it is added first.
		layoutPane.add(sizePanel, BorderLayout.SOUTH);
	}

	/** To create location panel in layout tab. */
	private void createLocationPanel() {
		JPanel locationPanel = new JPanel();
		locationPanel.setPreferredSize(new Dimension(210, 90));
		JLabel xPositionLabel = new JLabel("Position X", SwingConstants.CENTER);
		JLabel yPositionLabel = new JLabel("Position Y", SwingConstants.CENTER);
		xPositionField = new JTextField();
		yPositionField = new JTextField();
		xPositionLabel.setPreferredSize(new Dimension(80, 25));
		xPositionField.setPreferredSize(new Dimension(100, 25));
		yPositionLabel.setPreferredSize(new Dimension(80, 25));
		yPositionField.setPreferredSize(new Dimension(100, 25));
		xPositionField.setText(settings.getTerminalPositionHorizontal() + "");
		yPositionField.setText(settings.getTerminalPositionVertical() + "");
		locationPanel.add(xPositionLabel);
		locationPanel.add(xPositionField);
		locationPanel.add(yPositionLabel);
		locationPanel.add(yPositionField);
		layoutPane.add(locationPanel);
	}

	/** To create buffer panel in layout tab. */
	private void createBufferPanel() {
		JPanel bufferPanel = new JPanel();
		bufferPanel.setPreferredSize(new Dimension(210, 90));
		JLabel screenBufferLabel = new JLabel("Screen Buffer",
				SwingConstants.CENTER);
		JLabel historyBufferLabel = new JLabel(
				"History Buffer", SwingConstants.CENTER);
		sbField = new JTextField();
		hbField = new JTextField();
		screenBufferLabel.setPreferredSize(new Dimension(80, 25));
		sbField.setPreferredSize(new Dimension(100, 25));
		historyBufferLabel.setPreferredSize(new Dimension(80, 25));
		hbField.setPreferredSize(new Dimension(100, 25));
		sbField.setText(settings.getTerminalBufferSize() + "");
		hbField.setText(settings.getTerminalHistorySize() + "");
		bufferPanel.add(screenBufferLabel);
		bufferPanel.add(sbField);
		bufferPanel.add(historyBufferLabel);
		bufferPanel.add(hbField);
		layoutPane.add(bufferPanel);

	}

	/** To create layout panel. */
	private void createLayoutPane() {
		layoutPane.setPreferredSize(new Dimension(213, 300));
		layoutPane.setLayout(new FlowLayout(FlowLayout.LEFT));
		layoutPane.setBackground(new Color(218, 210, 219));
		createSizePanel();
		createLocationPanel();
		createBufferPanel();
	}

	/**
	 * A separate frame wrapping a JColorChooser for one TERM_COLOR. Every selection change is
	 * pushed at once into the sample table, and closing it only disposes it; the choice is kept in
	 * the table until OK.
	 */
	class ColorChooserWindow extends JFrame {
		public static final long serialVersionUID = 1L;
		JColorChooser chooser = null;
		TERM_COLOR color_type;

		public ColorChooserWindow(final TERM_COLOR color) {
			color_type = color;
			init();
		}

		void init() {
			setTitle(settings.getTerminalTitle() + "  " + Constants.MRI_COLOR_CHOOSER);
			setIconImage(new ImageIcon(settings.getTitleImageLocation()).getImage());
			// Starts from the table's current color, so reopening a chooser continues from the
			// last pick rather than from the saved setting.
			chooser = new JColorChooser(getColor(color_type));
			add(chooser);
			setSize(430, 400);
			setAlwaysOnTop(true);
			// Placed 250 pixels right of the terminal's saved position, level with it vertically.
			setLocation(TerminalSettings.getInstance()
					.getTerminalPositionHorizontal()+250, TerminalSettings.getInstance()
					.getTerminalPositionVertical());
			setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			// Listens on the selection model, so every pick updates the preview without a confirm
			// step.
			chooser.getSelectionModel().addChangeListener(new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent ce) {
					setColor(color_type, chooser.getSelectionModel()
							.getSelectedColor());
				}
			});
			setVisible(true);
		}
	}

	/** Applies the chosen color to the sample table. */
	private void setColor(final TERM_COLOR type, final Color color) {
		// Writes into the sample table only; the settings change only when save() copies these
		// values over.
		switch (type) {
		case BG:
			tableGrid.setBackground(color);
			break;

		case FG:
			tableGrid.setForeground(color);
			break;

		case TG:
			tableGrid.setGridColor(color);
			break;
		}
	}

	/** Returns the current color of the sample table for the given type. */
	private Color getColor(final TERM_COLOR type) {
		switch (type) {
		case BG:
			return tableGrid.getBackground();

		case FG:
			return tableGrid.getForeground();

		case TG:
			return tableGrid.getGridColor();
		}
		
		// Every constant returns inside the switch; this return only satisfies the compiler.
		return null;
	}

	/** Font style for bold. */
	private static final String BOLD = "BOLD";
	/** Font style for plain. */
	private static final String PLAIN = "PLAIN";
	/** Font style for italic. */
	private static final String ITALIC = "ITALIC";

	/** Maps a style name to its Font style constant. */
	private int getFontStyle(final Object styleName) {
		// The combo holds only the three style strings, so the cast holds for its items. An
		// unmatched name falls back to PLAIN.
		String style = (String) styleName;

		if (style.equalsIgnoreCase(BOLD))
			return Font.BOLD;
		else if (style.equalsIgnoreCase(PLAIN))
			return Font.PLAIN;
		else if (style.equalsIgnoreCase(ITALIC))
			return Font.ITALIC;
		else
			return Font.PLAIN;
	}

	/** To set the font changes to the terminal table */
	private void updateTableFont() {
		// Builds the font from the selected family, the combo's style constant and the size field
		// parsed as an int, for example "Courier", BOLD and "14" give a bold 14-point Courier.
		Font font = new Font(fontList.getSelectedValue().toString(), getFontStyle(styleCombo.getSelectedItem()), Integer.parseInt(sizeField.getText()));
		tableGrid.setFont(font);
	}

	/** Method for the removal of Terminal Properties Window from the desktop */
	private void disposeWindow() {
		dispose();
	}

	/**
	 * Method for saving terminal changes and disposing the Properties window
	 */
	private void save() {

		// Table properties are copied first, then the integer fields. If a field is not an
		// integer, parseInt throws partway: the earlier settings stay written, and the frame
		// remains open without refreshing the terminal.
		settings.setBackgroundColor(tableGrid.getBackground());
		settings.setForegroundColor(tableGrid.getForeground());
		settings.setTableGridColor(tableGrid.getGridColor());
		// Vertical and horizontal lines are always toggled together, so either one gives the grid
		// flag.
		settings.setTableGridOn(tableGrid.getShowVerticalLines());
		settings.setTerminalFont(tableGrid.getFont());
		settings.setTerminalHeight(Integer.parseInt(heightField.getText()));
		settings.setTerminalWidth(Integer.parseInt(widthField.getText()));
		settings.setTerminalPositionHorizontal(Integer.parseInt(xPositionField
				.getText()));
		settings.setTerminalPositionVertical(Integer.parseInt(yPositionField
				.getText()));
		settings.setTerminalBufferSize(Integer.parseInt(sbField.getText()));
		settings.setTerminalHistorySize(Integer.parseInt(hbField.getText()));
		// The terminal is refreshed only after every setting is written, then this frame is
		// closed.
		terminal.refreshFrame();
		disposeWindow();
	}

}
