/*
 * Builds one input that sets and then shows each option in the OPTIONS table, runs it with no
 * database connection, and looks for each expected SHOW line. It then checks the padded layout
 * that SHOW ALL uses. A second test feeds malformed or out-of-range values and checks each error
 * message and that the setting keeps its old value.
 */
package com.ibm.clpplus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** SET and SHOW of every option that ClpplusParser takes, a bad value of each kind, SHOW ALL. */
public class SettingsJobsTest {
    /** Option, value, and the line that SHOW option prints afterwards. */
    private static final String[][] OPTIONS = {
        {"ARRAYSIZE", "20", "arraysize 20"}, {"AUTOTRACE", "TRACEONLY", "AUTOTRACE TRACEONLY"},
        {"COLSEP", "|", "colsep \"|\""}, {"DELIMITER", "|", "Delimiter |"},
        {"DUPLICATES", "OFF", "duplicates OFF"}, {"EDITFILE", "my.ed", "editfile my.ed"},
        {"ENVVARSUBST", "OFF", "envvarsubstitution OFF"}, {"ENCODING", "ISO-8859-1", "encoding ISO-8859-1"},
        {"ESCAPE", "ON", "escape \"\\\""}, {"FEEDBACK", "3", "FEEDBACK ON for 3 row(s)."},
        {"FLUSH", "OFF", "flush OFF"}, {"HEADING", "OFF", "heading OFF"}, {"HEADSEP", "!", "headsep \"!\""},
        {"JCCLOGMODE", "TRACE_NONE", "JCCLOGMODE      TRACE_NONE"}, {"LINESIZE", "100", "linesize 100"},
        {"LOCALE", "en_US", "locale en_US"}, {"LOGMODE", "CLPPLUS", "LOGMODE         CLPPLUS"},
        {"LOGPATH", "my.log", "logpath my.log"}, {"LONG", "200", "long 200"}, {"NEWPAGE", "2", "newpage 2"},
        {"NULL", "nil", "null \"nil\""}, {"NUMFORMAT", "999.99", "numformat       999.99"},
        {"NUMWIDTH", "12", "numwidth        12"}, {"PAGESIZE", "40", "pagesize 40"},
        {"PAUSE", "ON", "DB250410I: PAUSE is ON with the text 'Press ENTER to continue.'."},
        {"RECSEPCHAR", "*", "recsepchar  \"*\""}, {"RECSEP", "ON", "recsep ON"}, {"SQLCASE", "UPPER", "sqlcase UPPER"},
        {"SPACE", "3", "space 3"}, {"SQLPROMPT", "\"ok> \"", "sqlprompt \"ok> \""},
        {"SQLTERMINATOR", "#", "sqlterminator \"#\""}, {"SUFFIX", "txt", "suffix \"txt\""},
        {"TIMING", "ON", "timing ON"}, {"TRIMOUT", "ON", "TRIMOUT      true"}, {"TRIMSPOOL", "ON", "TRIMSPOOL      true"},
        {"UNDERLINE", "=", "underline       \"=\""}, {"USECURRENTDIRLOGPATH", "ON", "useCurrentDirLogPath  ON"},
        {"VERBOSE", "ON", "verbose ON"}, {"VERIFY", "OFF", "verify OFF"}, {"WRAP", "OFF", "WRAP OFF"},
        {"DEFINE", "^", "define \"^\""}, {"PRESERVEWHITESPACE", "OFF", "PRESERVEWHITESPACE OFF"},
        {"ECHO", "ON", "echo ON"}};

    @Test
    public void setAndShowEveryOption() throws Exception {
        StringBuilder in = new StringBuilder();
        // SHOW follows each SET at once, so the o[2] line for an option is printed right after its
        // own value is set.
        for (String[] o : OPTIONS)
            in.append("SET ").append(o[0]).append(' ').append(o[1]).append("\nSHOW ").append(o[0]).append('\n');
        // TERMOUT OFF around PROMPT hidden checks that output is suppressed. The later COLSEP ' '
        // checks that a quoted blank is kept.
        ClpplusRun r = ClpplusRun.run("SET TERMOUT OFF\nPROMPT hidden\nSET TERMOUT ON\nSHOW TERMOUT\n"
                + in + "SET COLSEP ' '\nSHOW COLSEP\nSHOW ALL\nEXIT\n");
        assertTrue(r.output, r.output.contains("\ntermout ON\n"));
        assertFalse(r.output, r.output.contains("hidden"));
        // Newlines on both sides make each expected text match a whole output line.
        for (String[] o : OPTIONS)
            assertTrue(o[0] + ":\n" + r.output, r.output.contains("\n" + o[2] + "\n"));
        // A single blank separator is shown inside quotes.
        assertTrue(r.output, r.output.contains("\ncolsep \" \"\n"));
        // SHOW ALL pads each name to 16 columns: "linesize" (8 letters) gets 8 blanks and
        // "numformat" (9) gets 7. A single SHOW instead uses its own spacing, as in "linesize
        // 100".
        assertTrue(r.output, r.output.contains("\nlinesize        100\nnumformat       999.99\n"
                + "numwidth        12\nnewpage         2\nnull            \"nil\"\npagesize        40\n"));
    }

    @Test
    public void badValuesChangeNothing() throws Exception {
        // Both LINESIZE values fail, one as not an integer and one as below 1, so the following
        // SHOW still prints the value 80.
        ClpplusRun r = ClpplusRun.run("SET LINESIZE abc\nSET LINESIZE 0\nSHOW LINESIZE\n"
                + "SET PAGESIZE 1\nSET ECHO maybe\nSET SQLCASE bad\nSET ECHO ON OFF\nSET SCREENBUFFER 500\n"
                + "SHOW NOSUCH\nSET NOSUCH 1;\nEXIT\n");
        // PAGESIZE 1 falls outside the allowed values of 0 or 2 to 50000. The bad SQLCASE token is
        // echoed upper-cased, and SET ECHO ON OFF fails on the extra token. SCREENBUFFER is
        // refused outside the terminal window.
        assertTrue(r.output, r.output.contains(
                "\nDB250102E: The value 'abc' for 'LINESIZE' is not valid. Expected: 'INTEGER'.\n"
                + "DB250103E: The value for 'LINESIZE' must be in the range '1' to '32767'.\nlinesize 80\n"
                + "DB250103E: The value for 'PAGESIZE' must be in the range '0, 2' to '50000'.\n"
                + "DB250101E: The token 'maybe' after 'ECHO' is not valid. Expected: 'ON', 'OFF'.\n"
                + "DB250101E: The token 'BAD' after 'SQLCASE' is not valid. Expected: 'MIXED',\n 'UPPER', 'LOWER'.\n"
                + "DB250101E: The token 'OFF' after 'ON' is not valid. Expected:\n 'END-OF-STATEMENT'.\n"
                + "DB250005E: This setting is available only in the terminal window.\n"
                + "DB250101E: The token 'NOSUCH' after 'SHOW' is not valid."));
        // an option that SET does not know goes to the server as SQL
        assertTrue(r.output, r.output.contains("\nDB250201E: There is no database connection."));
    }
}
