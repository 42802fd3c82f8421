/*
 * Opens the terminal window through the same input loop the program uses, running on a background
 * thread, finds that window, and types into it with a Robot. The helpers read the Swing component
 * tree to rebuild the visible text and find the newest input area, and a test waits for a fresh
 * editable input area as a sign that the last command finished. Later tests depend on state left
 * by earlier ones: the wx definition, the database connection, SCREENBUFFER 5.
 */
package com.ibm.clpplus.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JViewport;

import org.h2.tools.Server;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.ibm.clpplus.CLPPlus;
import com.ibm.clpplus.ClpplusRun;
import com.ibm.clpplus.common.ProcessInput;
import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.exception.ExitException;
import com.ibm.clpplus.gui.manager.TerminalHandler;
import com.ibm.clpplus.gui.terminal.JListPopup;
import com.ibm.clpplus.gui.terminal.TerminalSettings;
import com.ibm.clpplus.gui.terminal.TerminalWindow;

/**
 * The window jobs: the terminal window opens as the program opens it without -nw, its input loop
 * reads each command from it, and the keys are typed with a Robot as a user types them. Needs a
 * display (CI runs under Xvfb); skipped where there is none. The tests run in name order, as one
 * session.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TerminalWindowTest {
    private static Server server;
    /**
     * The TerminalWindow found among the open windows after the loop starts.
     */
    private static TerminalWindow window;
    private static Robot robot;
    /**
     * Runs the input loop until EXIT raises ExitException.
     */
    private static Thread looper;
    /**
     * Stays -1 until the loop ends with an ExitException.
     */
    private static int exitCode = -1;

    @BeforeClass
    public static void openWindow() throws Exception {
        // Without a display, every test is skipped and server stays null, which closeWindow
        // checks.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        server = ClpplusRun.startServer();
        // These flags and the TerminalHandler as input stream put the program in its windowed mode
        // before the loop starts.
        Settings.hasLaunched = true;
        CLPPlus.terminalActive = true;
        CLPPlus.terminalInputStream = TerminalHandler.getInstance();
        looper = new Thread(() -> {
            try {
                new ProcessInput().terminalInputLooper(CLPPlus.terminalInputStream, Settings.getSettings(), true);
            } catch (ExitException e) {
                exitCode = e.getExitCode();
            }
        });
        // A daemon thread does not keep the JVM running if EXIT is never reached.
        looper.setDaemon(true);
        looper.start();
        // The last TerminalWindow in the list is kept.
        for (Window w : Window.getWindows())
            if (w instanceof TerminalWindow)
                window = (TerminalWindow) w;
        robot = new Robot();
        // Five milliseconds between Robot events.
        robot.setAutoDelay(5);
        // Any editable input area counts, since none equals null.
        waitForPrompt(null);
        // Clicking the window's center gives it focus, so typed keys reach it.
        robot.mouseMove(window.getX() + window.getWidth() / 2, window.getY() + window.getHeight() / 2);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }

    @AfterClass
    public static void closeWindow() throws Exception {
        if (server != null) {
            window.dispose();
            server.stop();
        }
    }

    @Test
    public void a_windowOpensWithPrompt() {
        assertTrue(window.isShowing());
        assertEquals("CLPPlus", window.getTitle());
        assertEquals("SQL> ", prompt());
    }

    @Test
    public void b_defineAndShowAll() throws Exception {
        run("DEFINE wx = 5");
        run("DEFINE");
        assertTrue(screen(), screen().contains("DEFINE WX = 5"));
        run("SHOW ALL");
        // The SHOW ALL listing in the window includes SCREENBUFFER.
        assertTrue(screen(), screen().contains("SCREENBUFFER"));
    }

    @Test
    public void c_scriptWithAt() throws Exception {
        File script = new File(Files.createTempDirectory("clpw").toFile(), "s.sql");
        Files.write(script.toPath(), "DEFINE sy = 7\nPROMPT from script &sy\n".getBytes());
        run("@" + script.getPath());
        assertTrue(screen(), screen().contains("from script 7"));
    }

    @Test
    public void d_queryReport() throws Exception {
        // The connection stays open for the later query and cancel tests.
        run("CONNECT u1/pw@localhost:" + server.getPort() + "/TESTDB");
        assertTrue(screen(), screen().contains("Database Connection Information"));
        run("CREATE TABLE wt (id INT, name VARCHAR(9));");
        run("INSERT INTO wt VALUES (1, 'one');");
        run("SELECT * FROM wt;");
        assertTrue(screen(), screen().contains("----------- ---------\n          1 one"));
    }

    @Test
    public void e_fontAndColors() throws Exception {
        run("SET FONT serif,1,16");
        run("SET COLOR yellow");
        run("SET BGCOLOR 0,0,128");
        // Style 1 in SET FONT equals Font.BOLD.
        assertEquals(new Font("serif", Font.BOLD, 16), input().getFont());
        assertEquals(Color.yellow, input().getForeground());
        assertEquals(new Color(0, 0, 128), input().getBackground());
        // These restore the normal font and colors for the tests that follow.
        run("SET FONT monospaced,0,13");
        run("SET COLOR 200,200,200");
        run("SET BGCOLOR black");
    }

    @Test
    public void f_screenBufferAndClearScreen() throws Exception {
        // Keeps at most 5 entries on screen.
        run("SET SCREENBUFFER 5");
        assertEquals(5, TerminalSettings.getInstance().getTerminalBufferSize());
        for (int i = 0; i < 3; i++)
            run("PROMPT " + i);
        // The DEFINE WX line from the earlier test has been dropped from the screen.
        assertFalse(screen(), screen().contains("WX = 5"));
        assertTrue(screen(), panel().getComponentCount() <= 5 + 10 + 1);
        run("CLEAR SCREEN");
        // Only an empty prompt is left.
        assertEquals("SQL> ", screen());
    }

    @Test
    public void g_pauseWaitsForEnter() throws Exception {
        JTextArea before = input();
        // PAUSE waits for Enter, so the helper types without waiting for a prompt and then waits
        // for the input area that the pause shows.
        type("PAUSE go on\n");
        waitForPrompt(before);
        // Gives the pause text time to be drawn before the check.
        Thread.sleep(300);
        assertTrue(screen(), screen().endsWith("go on\n "));
        // Enter ends the pause, and the normal prompt returns.
        run("");
        assertEquals("SQL> ", prompt());
    }

    @Test
    public void h_historyUp() throws Exception {
        run("DEFINE hz = 3");
        keys(KeyEvent.VK_UP);
        // Up arrow recalls the last command into the input area.
        waitFor(() -> input().getText().equals("DEFINE hz = 3"));
        // Ctrl+A selects the recalled text and Backspace deletes it, so the next test starts with
        // empty input.
        keys(KeyEvent.VK_CONTROL, KeyEvent.VK_A);
        keys(KeyEvent.VK_BACK_SPACE);
    }

    @Test
    public void i_tabCompletion() throws Exception {
        type("sho");
        keys(KeyEvent.VK_TAB);
        // Tab on "sho" opens a popup list with SHOW selected and focused.
        waitFor(() -> popup() != null && popup().isFocused() && "SHOW".equals(popup().getSelectedValue()));
        keys(KeyEvent.VK_ENTER);
        // Enter takes the choice, fills "SHOW " and gives focus back to the input area.
        waitFor(() -> input().getText().equals("SHOW ") && input().isFocusOwner());
        run("screenbuffer");
        // The value 5 comes from f_screenBufferAndClearScreen.
        assertTrue(screen(), screen().endsWith("screenbuffer    5\nSQL> "));
    }

    @Test
    public void j_paste() throws Exception {
        // Pasting two lines runs both commands, and the second lists the first's value.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("DEFINE pq = 8\nDEFINE pq\n"), null);
        keys(KeyEvent.VK_CONTROL, KeyEvent.VK_V);
        waitFor(() -> screen().endsWith("DEFINE PQ = 8\nSQL> "));
    }

    @Test
    public void k_cancelLongStatement() throws Exception {
        JTextArea before = input();
        // The cross join pairs 100000 rows with 100000 rows, long enough to be running when Ctrl+C
        // arrives.
        type("SELECT COUNT(*) FROM SYSTEM_RANGE(1,100000) a, SYSTEM_RANGE(1,100000) b WHERE a.x + b.x = 7;\n");
        Thread.sleep(1500);
        keys(KeyEvent.VK_CONTROL, KeyEvent.VK_C);
        waitForPrompt(before);
        assertTrue(screen(), screen().matches("(?s).*Error at line 1:\n.*952.*"));
        assertEquals("", input().getText());
    }

    /**
     * Sorts after k_cancelLongStatement by name. Both commands are typed without waiting, and the
     * screen must show that neither was lost.
     */
    @Test
    public void k_typeOnAfterEnter() throws Exception {
        type("PROMPT a150\nPROMPT b150\n");
        waitFor(() -> screen().endsWith("SQL> PROMPT a150\na150\nSQL> PROMPT b150\nb150\nSQL> "));
    }

    @Test
    public void l_exitWithStatus() throws Exception {
        // The loop ends with ExitException, and join waits up to 10 seconds for it.
        type("EXIT 4\n");
        looper.join(10000);
        assertEquals(4, exitCode);
    }

    /** Types the command and Enter, then waits for the next prompt. */
    private static void run(String command) throws Exception {
        JTextArea before = input();
        type(command + "\n");
        waitForPrompt(before);
    }

    /**
     * Presses a key for each character. The symbols in "@*()_:+" are typed as Shift plus the key
     * at the same position in "2890-;=", so ':' becomes Shift+';'. Upper-case letters are typed as
     * Shift plus the lower-case key, and '\n' as Enter.
     */
    private static void type(String text) {
        for (char c : text.toCharArray()) {
            int shifted = "@*()_:+".indexOf(c);
            char key = shifted >= 0 ? "2890-;=".charAt(shifted) : Character.toLowerCase(c);
            int code = key == '\n' ? KeyEvent.VK_ENTER : KeyEvent.getExtendedKeyCodeForChar(key);
            if (shifted >= 0 || Character.isUpperCase(c))
                keys(KeyEvent.VK_SHIFT, code);
            else
                keys(code);
        }
    }

    /**
     * Keys are pressed in order and released in reverse, so a modifier such as Shift or Control is
     * held across the last key.
     */
    private static void keys(int... codes) {
        for (int code : codes)
            robot.keyPress(code);
        for (int i = codes.length - 1; i >= 0; i--)
            robot.keyRelease(codes[i]);
    }

    /** Waits until an input area other than the given one takes input. */
    private static void waitForPrompt(JTextArea before) throws Exception {
        // A new editable input area appears only once the previous one has been taken, so the
        // previous command has finished.
        waitFor(() -> input() != null && input() != before && input().isEditable());
    }

    /**
     * Polls every 50 ms, up to 200 times or about 10 seconds, then fails with the screen text.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (done.getAsBoolean())
                return;
            Thread.sleep(50);
        }
        fail(screen());
    }

    private static JPanel panel() {
        // The content pane's first child is a JViewport, and its view is the panel that holds each
        // prompt row and output area.
        return (JPanel) ((JViewport) window.getContentPane().getComponent(0)).getView();
    }

    /** The text on the screen: prompts with what was typed after them, and output. */
    private static String screen() {
        StringBuilder text = new StringBuilder();
        collect(panel(), text);
        return text.toString();
    }

    /**
     * Prompt labels and the editable input add their text with no newline, so a row reads "SQL> "
     * plus what was typed. Other text areas get a newline after their text, and nested containers
     * are searched in the same way.
     */
    private static void collect(Container c, StringBuilder text) {
        for (Component k : c.getComponents()) {
            if (k instanceof JLabel)
                text.append(text((JLabel) k));
            else if (k instanceof JTextArea)
                text.append(((JTextArea) k).getText()).append(((JTextArea) k).isEditable() ? "" : "\n");
            else if (k instanceof Container)
                collect((Container) k, text);
        }
    }

    /** The newest input area. */
    private static JTextArea input() {
        // A row is a panel with exactly two children, the second a JTextArea. The last such row
        // holds the newest input area.
        JTextArea last = null;
        for (Component k : panel().getComponents())
            if (k instanceof JPanel && ((JPanel) k).getComponentCount() == 2 && ((JPanel) k).getComponent(1) instanceof JTextArea)
                last = (JTextArea) ((JPanel) k).getComponent(1);
        return last;
    }

    /** The prompt label's text as shown: the label may be plain text or HTML. */
    private static String prompt() {
        // The label is the first child of the input area's row.
        return text((JLabel) input().getParent().getComponent(0));
    }

    private static String text(JLabel label) {
        // Drops HTML tags and turns &nbsp; into a blank, so "<html>SQL&gt;&nbsp;</html>"-style
        // labels compare as plain text.
        return label.getText().replaceAll("<[^>]*>", "").replace("&nbsp;", " ");
    }

    /**
     * Returns the completion popup only while it is showing, or null otherwise.
     */
    private static JListPopup popup() {
        for (Window w : Window.getWindows())
            if (w instanceof JListPopup && w.isShowing())
                return (JListPopup) w;
        return null;
    }
}
