package com.ibm.clpplus.common;

import com.ibm.clpplus.CLPPlus;
import com.ibm.clpplus.exception.ExitException;
import com.ibm.clpplus.exception.InternalException;
import com.ibm.clpplus.ida.IdaCli;
import com.ibm.clpplus.ida.UDXException;
import com.ibm.clpplus.parser.Clpplus2Lexer;
import com.ibm.clpplus.parser.ClpplusLexer;
import com.ibm.clpplus.server.common.command.CommandHandler;
import com.ibm.clpplus.server.common.command.Copy;
import com.ibm.clpplus.server.common.command.ErrorControl;
import com.ibm.clpplus.server.common.conn.IDBHandler;
import com.ibm.clpplus.server.db2.DB2ExplainUtility;
import com.ibm.clpplus.server.ids.IDSExplainUtility;
import com.ibm.clpplus.server.zdb2.ZDB2ExplainUtility;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.Column;
import com.ibm.clpplus.util.DefineEditor;
import com.ibm.clpplus.util.MessageHandler;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;
import com.ibm.db2.jcc.DB2SystemMonitor;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import com.ibm.clpplus.gui.manager.TerminalInterface;
import com.ibm.clpplus.util.ColumnBreak;
import com.ibm.clpplus.util.ColumnCompute;
import com.ibm.clpplus.util.PageTitle;
import com.ibm.clpplus.util.ReportTitle;
import java.util.Iterator;
import com.ibm.clpplus.server.db2.DB2IBVManager;
import com.ibm.clpplus.server.db2.DB2Utility;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.ListIterator;
import java.util.MissingResourceException;
import com.ibm.clpplus.util.ColumnValue;
import java.util.Calendar;
import com.ibm.clpplus.util.PatternMatcher;
import java.io.StringReader;
import java.util.regex.Pattern;
import com.ibm.clpplus.util.PrintUtils;
import com.ibm.db2.jcc.DB2Connection;
import com.ibm.db2.jcc.DB2Diagnosable;
import com.ibm.db2.jcc.DB2Sqlca;
import java.sql.Array;
import java.sql.Struct;
import com.ibm.clpplus.server.db2.DB2BindVariableManager;
import com.ibm.clpplus.util.PageNumber;
import com.ibm.db2.jcc.DB2CallableStatement;
import com.ibm.db2.jcc.DB2PreparedStatement;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.sql.SQLWarning;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import jline.ConsoleReader;



/**
 * The loops, the SQL executor and the inner monitor thread talk to each other through the instance
 * fields below, so their values between calls matter. The static idaInstance and font are shared
 * by every instance, which is why exitCommand can reach the IDA session through a freshly created
 * ProcessInput.
 */
public class ProcessInput {

    /**
     * Result set of the statement being printed by execSQLAndProcessResult; it is closed and set
     * back to null once the rows have been printed.
     */
    ResultSet rs = null;

    /**
     * Column descriptors for the current result set, one per column in metadata order, rebuilt for
     * each query that returns rows; isComputeOperationDatatypeCompatible also reads this field
     * directly.
     */
    Vector<Column> cv = null;

    /**
     * Number of columns in the current result set, taken from the metadata; the row loop and the
     * OLD_VALUE pass at the end of the report both iterate exactly this many entries of cv.
     */
    int columnKount = 0;

    /* holds the first line of a statement */
    String stmtFirstLine = null;

    /* holds the values of the substitution variables */
    String variableSubstitutionValue = "";
    /**
     * isSubVar writes the found value into variableSubstitutionValue and a display copy into
     * maskedVariableValue (stars for HIDE variables); processSubVars reads both right after a
     * successful isSubVar call, so nothing may run between the two.
     */
    String maskedVariableValue = "";

    /* determines if start command is called */
    boolean isStart = false;

    /* used to determine initially if it is running a main script or a sub-script */
    boolean isMainScript = false;

    /* determines when exit command has been issued */
    public boolean scriptExit = false;

    /* used to determine if ENTER key has been pressed */
    boolean isEnterPressed = false;

    /* used to determine if we are executing a sub-script */
    int subScriptCount = 0;

    /**
     * While true, the monitor thread stores the next key it reads into buffer instead of treating
     * it as a Return press; it is set just before a monitor is stopped and cleared again by
     * getBuffer and startMonitorThread.
     */
    private boolean readerWaiting = false;

    /* inputStreamMonitor for interactive mode */
    private InputStreamMonitor monitorThread = null;

    /* inputStreamMonitor for non-interactive mode */
    private InputStreamMonitor nonInteractiveMonitorThread = null;

    /**
     * Last key handed over by the monitor thread, with -1 meaning no key is waiting; getBuffer
     * returns it once and resets it to -1.
     */
    private Integer buffer = new Integer(-1);
    /**
     * The monitor's run method holds this lock for its whole read loop, so getBuffer, which
     * synchronizes on it, blocks until the monitor loop has ended and the stored key is final.
     */
    private final Object bufferLock = new Object();
    
    /* default font */
    public static Font font = new Font("Monospaced", Font.PLAIN, 13);

    /* Reference to the handler for DB2SystemMonitor object */
    public DB2SystemMonitor monitor = null;

    /* holds the IDA object */
    public static IdaCli idaInstance = null;
    
    /**
     * Turns false once the IDA jars are found missing or IdaCli cannot be created; after that
     * getIDAInstance returns false at once without checking again.
     */
    boolean idaSession = true;
    
    /**
     * Caches a successful jar check so idaJarsAvailable does not look at the file system on later
     * IDA commands.
     */
    boolean isIdaJarsAvailable = false;
    
    final String apacheMime = "apache-mime4j-0.6.jar";
    final String commonslogging = "commons-logging-1.1.3.jar";
    final String httpclient = "httpclient-4.3.1.jar";
    final String httpcore = "httpcore-4.3.jar";
    final String jSON4J = "JSON4J_Apache.jar";
    final String httpmime = "httpmime-4.3.1.jar";
    

    /* code block determinations */
    boolean isCodeBlock = false;
    /**
     * Set when the statement begins with BEGIN or DECLARE; execSQLAndProcessResult then runs it as
     * a callable statement and copies the bind variable values back from it. Like the other flags
     * in this group, it is reset once a statement completes.
     */
    boolean isPLSQL = false;
    /**
     * Set for a statement starting with an abbreviation of EXECUTE; the loop then hands the
     * finished text to processExecCommand, which only DB2 connections accept.
     */
    boolean isExecBlock = false;
    /**
     * Set for EXPLAIN PLAN FOR statements on DB2, IDS or ZOS connections; the finished statement
     * goes to processExplainPlan instead of being executed.
     */
    boolean isExplainBlock = false;
    /**
     * Set when AdminCommandHandler recognizes the first token; the completed command goes to the
     * admin command handler or to Settings.importFile.
     */
    boolean isAdminCommand = false;
    /**
     * Set for statements starting with the full CALL word; the completed statement goes to
     * processCallCommand.
     */
    boolean isCallBlock = false;
    /**
     * Set for DROP statements that name a PACKAGE; execSQLAndProcessResult then skips the prepared
     * statement path and runs them through the database handler.
     */
    boolean isExempted = false;

    /* CLPPlus commands */
    public static final String CMD_IDA= "IDA";
    /**
     * Second word of the argument array exitCommand sends to IDA to close its session.
     */
    public static final String CMD_DISCONNECT= "DISCONNECT";

    /**
     * JDBC statement of the latest prepared or callable execution; it is closed at the start of
     * the next execution, and cancelJDBCTask cancels it when the monitor sees a cancel key.
     */
    Statement statement;
       
    /**
     * Loops on an input stream.
     *
     */
    public void inputLooper(BufferedReader in, Settings s, boolean isInteractive) throws ExitException {
        
        // Runs until the input ends. Each pass prints a prompt, reads a line, strips comments, and
        // decides whether the line continues the statement, is comment-only, or adds content. A
        // statement's first line is checked against the CLPPlus command table. A terminator (';',
        // '/' for code blocks, or '.') finishes the statement and executes it. The method returns
        // when the stream ends, when a non-interactive monitor has stopped, or when scriptExit is
        // set. EXIT and QUIT leave through ExitException.
        CLPPlusLogger.getInstance().entry(this, "inputLooper(BufferedReader in, Settings s, boolean isInteractive)");
        
        // Counts physical lines of the current source so SQL errors can name a line; in
        // interactive mode it is zeroed after each statement, so error lines are relative to the
        // statement just typed.
        int lineFile = 0; /* keeps track of real line number (not resolved) */
        // Number of lines in the statement being built; zero means nothing is buffered yet, and
        // most branches below change behavior on that case.
        int lineStmt = 0; /* keeps track of statement line (resolved) */
        // Counts '-' continuation lines, which do not raise lineStmt, so the echo code can print
        // the SQL prompt only before the first physical line of a statement.
        int lineStmtContinue = 0; /* used to keep track of last Buffer Line (resolved) */

        String rLine = null; /* returned input line as read from input stream */
        // Text of the statement being built; every completion or reset path replaces it with a new
        // StringBuffer rather than clearing it.
        StringBuffer sql = new StringBuffer(); /* holds the input stream */

        // Stays true across lines while a block comment is open, so a comment spanning several
        // lines is recognized on each of them.
        boolean isComment = false; /* used to suppress comment tokens e.g. '/' and '*' */
        // Set when the current line has any character outside quotes and outside a comment,
        // meaning the line holds real content and is not comment-only.
        boolean partialComment = false; /* used to suppress unterminated comment line */
        // Marks a statement whose first line opened a block comment with nothing else on it; when
        // that comment closes without code, the lines are dropped instead of being sent to the
        // server.
        boolean independentComment = false; /* used to suppress comment lines */
        // The quote flags are reset only when a statement starts, so a literal that spans several
        // lines keeps comment markers inside it from being recognized.
        boolean inSingleQuotes = false; /* determines if a token is contained in single quotes */
        boolean inDoubleQuotes = false; /* determines if a token is contained in double quotes */
        boolean isLineComment = false; /* determines if the line is a line comment */

        boolean lineContinue = false; /* determines if line needs to be continued with '-' */

        // Interactive blank-line handling depends on this flag: any line with content sets it, so
        // a following empty line ends the statement and stores it in the buffer without running
        // it.
        isEnterPressed = false; /* reset ENTER key press indicator */

        // Only a top-level non-interactive run whose standard input is not redirected gets a
        // monitor thread; its stop is detected after each read and ends the loop.
        if (!isInteractive && subScriptCount == 0) {
            /* for non-interactive mode */
            
            if (!(StandardInputStream.isRedirect())) {
                
                nonInteractiveMonitorThread = new InputStreamMonitor();                
                /* spawn a new thread monitor to poll input stream - for non-interactive mode ONLY */
                nonInteractiveMonitorThread.start();
            }
        }        

        /* used to reset the buffer line number */
        s.currentBufferLine = 0;

        while (true) { /* endless loop */

            // A nested START runs inputLooper with isInteractive false, which overwrites this
            // static; setting it again on every pass restores the outer loop's mode once the
            // nested script returns.
            Settings.isInteractive = isInteractive; /* set it here, since it can be reset */
            /* reset lexer section to default section */
            ClpplusLexer.sec = ClpplusLexer.Section.CMD_PROMPT;
            Clpplus2Lexer.sec = Clpplus2Lexer.Section.CMD_PROMPT;
            if (!s.silent) { /* prompt processor: print the appropriate prompt */

                // Continuation prompt after a '-' line; padLeft right-aligns the marker to the
                // width of the SQL prompt plus one. For example, a four-character prompt gives a
                // width of five, so "-  " is printed as "  -  ".
                if (lineContinue && isInteractive) {
                    String linePrompt = "-  ";
                    if (s.echo.equals("OFF")) {
                        Utils.print(Utils.padLeft(linePrompt, ' ', s.sqlPrompt.length() + 1), false, s);
                    } else {
                        Utils.print(Utils.padLeft(linePrompt, ' ', s.sqlPrompt.length() + 1), s);
                    }
                    lineContinue = false;
                } else if (lineStmt == 0) {
                    // At the start of a statement the normal prompt is shown, except inside an
                    // open block comment, where the continuation marker is shown instead.
                    if (isComment && isInteractive) {
                        String linePrompt = "-  ";
                        if (s.echo.equals("OFF")) {
                            Utils.print(Utils.padLeft(linePrompt, ' ', s.sqlPrompt.length() + 1), false, s);
                        } else {
                            Utils.print(Utils.padLeft(linePrompt, ' ', s.sqlPrompt.length() + 1), s);
                        }
                    } else {
                        Utils.printPrompt(s, isInteractive);
                    }
                } else if (isInteractive) {

                    // Later lines of an interactive statement are numbered from 2 onward; for
                    // example, with lineStmt 1 and a four-character prompt, "2  " is padded to "
                    // 2  ".
                    String linePrompt = (lineStmt + 1) + "  ";
                    if (s.echo.equals("OFF")) {
                        Utils.print(Utils.padLeft(linePrompt, ' ', s.sqlPrompt.length() + 1), false, s);
                    } else {
                        Utils.print(Utils.padLeft(linePrompt, ' ', s.sqlPrompt.length() + 1), s);
                    }
                }
            }

            try {
                rLine = in.readLine();
                // A stopped non-interactive monitor means the script was interrupted; scriptExit
                // is set so the enclosing START levels also leave their loops.
                if (!isInteractive && nonInteractiveMonitorThread != null && !nonInteractiveMonitorThread.getStatus()) {
                    /* the non-interactive input stream has terminated */
                    nonInteractiveMonitorThread = null;
                    scriptExit = true; /* used for start command - exiting if trapped in sub-script-level */
                    return; /* return when STDIN is closed */
                }
                /* scriptExit has been previously set (via exit cmd) exit this script level immediately (start cmd) */
                if (!isInteractive && scriptExit) {
                    return;
                }

                /* Remove UTF BOM if present at the beginning of the script */
                if (rLine != null && rLine.length() >= 1 && rLine.charAt(0) == 65279) {
                    rLine = rLine.substring(1);
                }

                // This condition reduces to interactive mode with ECHO ON, so typed input is
                // copied to the spool file only then.
                if ((isInteractive || !s.echo.equals("ON")) && s.echo.equals("ON")) {
                    Utils.spoolInput(rLine, s);
                }

                // When a START script ends in the middle of a statement, a terminator is made up
                // so the pending text still runs. Statements beginning with "create" get "/" so a
                // procedure body with inner semicolons is closed as a block, and all others get
                // the SQL terminator.
                if (isStart && rLine == null && lineStmt >= 1) {

                    if (sql != null) {
                        String str = "";
                        // Under the Turkish locale, lower-casing 'I' yields a dotless i, so
                        // keyword tests lower-case with English rules there.
                        if ((Locale.getDefault().toString()).equals("tr_TR")) {
                            /* Turkish locale case issue */
                            str = sql.toString().trim().toLowerCase(Locale.ENGLISH);
                        } else {
                            str = sql.toString().trim().toLowerCase();
                        }
                        if (str.startsWith("create")) {
                            rLine = "/";
                        } else {
                            rLine = s.sqlTerminator;
                        }
                    } else {
                        rLine = s.sqlTerminator;
                    }
                } else /* rLine is null */
                if (rLine == null) {
                    in.close();

                    if (!isInteractive) {
                        /* exiting a sub-script */
                        if (subScriptCount == 0) {
                            /* stopping the thread monitor when the script/terminal exits */
                                
                            if (nonInteractiveMonitorThread != null) {
                                nonInteractiveMonitorThread.setStatus(false);
                                nonInteractiveMonitorThread = null;
                            }

                            /* non-interactive terminal mode */
                            if (CLPPlus.terminalActive && CLPPlus.terminalInputStream != null) {
                                CLPPlus.terminalInputStream.stopVirtualCharacterInput();
                            }
                            return;
                        }
                    }
                    return; /* return when STDIN is closed */
                }
            } catch (IOException ie) {
                /* Exception Raised During Input Reading */
                CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE+ie.getMessage());
                Utils.displayMessages(ie.getMessage(), s);
            }

            String line = "";
            // With preserveWhiteSpace, only trailing blanks and tabs are removed, so indentation
            // stays in the statement text; otherwise the line is trimmed on both sides.
            if (s.preserveWhiteSpace) {
                line = Utils.rTrimTab(rLine, s);
            } else {
                line = rLine.trim();
            }

            // The per-line flags are recomputed on every pass; wasComment starts as true when this
            // line began inside an open block comment.
            partialComment = false;
            isLineComment = false;
            /* wasComment is set to false when the COMMENT is closed */
            boolean wasComment = isComment;

            if (lineStmt == 0) {
                independentComment = false;
                inSingleQuotes = false;
                inDoubleQuotes = false;
            }

            if ((lineStmt != 0 || !line.startsWith("c") || !(line.indexOf("/") != -1 && isChangeCommand(line)))) {
                for (int i = 0; i < line.length(); i++) {
                    char c = line.charAt(i);
                    char nextChar = 0;
                    if (i < (line.length() - 1)) {
                        nextChar = line.charAt(i + 1);
                    }

                    // A quote toggles its own state only when not inside the other kind of quote
                    // or a comment, so "it's" inside a double-quoted identifier does not open a
                    // string.
                    if (c == '"' && !(inSingleQuotes || isComment)) {
                        inDoubleQuotes = !inDoubleQuotes;
                    } else if (c == '\'' && !(inDoubleQuotes || isComment)) {
                        inSingleQuotes = !inSingleQuotes;
                    } else if (!(inSingleQuotes || inDoubleQuotes)) {
                        if (c == '/' && nextChar == '*') {
                            isComment = true;
                            wasComment = true;
                            i++;
                        } else if (c == '*' && nextChar == '/') {
                            isComment = false;
                            i++;
                        } else if (c == '-' && nextChar == '-' && !isComment) {
                            /* beginning of line comment found - breaking out of for loop */
                            
                            /* cut the comment off a sql statement, otherwise the whole line is a comment */    
                            if (i != 0 && (line.substring(0, i).trim().length() > 0)) {
                                line = line.substring(0, i);
                            } else {
                                isLineComment = true;
                            }
                            
                            /* line comment '--' always terminates at the end of line - hence break out */
                            break;
                        } else if (!isComment) {
                            // A real character outside any comment ends the comment-only state for
                            // this line, which is why wasComment is cleared here.
                            partialComment = true;
                            if (wasComment) {
                                wasComment = false;
                            }
                        }
                    }
                }
            }

            // A statement whose first line is only an opening comment is marked so it can be
            // discarded if the comment closes without code.
            if (lineStmt == 0 && isComment && !partialComment) {
                /* set independent comment if starting line of statement is a comment */
                independentComment = true;
            }

            /* cannot append line comment lines to SQL statement */
            if (line.trim().length() > 0 && line.trim().charAt(0) == '#' && !isComment) {
                lineFile++; /* keeping track of the real line number */
                if (lineStmt > 0) {
                    lineStmt++;
                }
                if (isInteractive) {
                    lineFile = 0;
                }

                isLineComment = true;
            } else if (!isComment && !isCodeBlock && line.trim().endsWith("-") && !line.trim().startsWith("--") && !line.trim().toLowerCase().startsWith(Tokens.COMMAND_REMARK.substring(0, 3)) && !line.trim().toLowerCase().startsWith(Tokens.COMMAND_REMARK)) {				
                /* remove the '-' */
                line = Utils.rTrim(line, s);
                line = line.substring(0, line.length() - 1);

                sql.append(line + " ");

                /* echo the continued line when running in non-interactive mode */
                if (!isInteractive && s.echo.equals("ON")) {
                    if (lineStmt == 0 && lineStmtContinue == 0) {
                        Utils.displayMessages(s.sqlPrompt + "\n" + line, s);
                    } else {
                        Utils.displayMessages(line, s);
                    }
                }
                // lineStmt is not raised for a continued line, so a statement split with '-'
                // counts as one statement line for numbering.
                lineStmtContinue++; /* must be incremented here, to indicate if its the last line of a statement */

                lineContinue = true;
            } else if ((line.trim().length() == 0 && lineStmt == 0) || (isLineComment && lineStmt == 0) || (isComment || wasComment) && !partialComment) {
                /* keep track of the real line numbering which is also printed upon error */
                lineFile++;

                // Inside a statement, and also when an open comment begins a statement, the
                // comment line is counted so server line numbers match Settings.currentBuffer.
                if (lineStmt > 0) {
                    /* please ensure values are identical to Settings.currentBuffer, so if you error-out, you see the same code and line offset */
                    lineStmt++;
                } else if (isComment) {
                    lineStmt++;
                }

                if (lineStmt == 1) {
                    stmtFirstLine = sql.toString();
                }

                /* skip completely independent comment lines */
                if (!isComment && wasComment && independentComment) {
                    wasComment = false;
                    independentComment = false;

                    lineStmt = 0;
                    lineStmtContinue = 0;

                    sql = new StringBuffer();

                    if (isInteractive) {
                        lineFile = 0;
                    }
                    continue;
                }

                if (isInteractive) {
                    lineFile = 0;
                }

                // Comment lines inside a statement are kept with a newline so the server receives
                // the block exactly as written; scripts with ECHO ON also print them.
                if ((isComment || wasComment) && lineStmt > 0) {
                    /* keep comment lines that belong to a statement */

                    sql.append(line + "\n");

                    if (!isInteractive && s.echo.equals("ON")) {
                        if (lineStmt == 1) {
                            Utils.displayMessages(s.sqlPrompt + "\n" + line, s);
                        } else {
                            Utils.displayMessages(line, s);
                        }
                    }
                }
            } else {

                if (isInteractive) {
                    // An empty interactive line while a statement is open ends it without running
                    // it. The text goes into the buffer, where RUN or "/" can execute it later,
                    // and every block flag is cleared.
                    if (rLine.equalsIgnoreCase("")) { /* multi-line statement termination */

                        if (isEnterPressed) {
                            isEnterPressed = false;

                            lineStmt = 0;
                            lineStmtContinue = 0;
                            lineFile = 0;
                            isCodeBlock = false;
                            isPLSQL = false;
                            isExempted = false;
                            isExecBlock = false;
                            isCallBlock = false;
                            isAdminCommand = false;
                            isExplainBlock = false;

                            /* Setting current buffer to the buffered statement */
                            s.currentBuffer = (Utils.rTrim(sql.toString(), s));
                            s.currentBufferLine = lineStmt;

                            sql = new StringBuffer();
                            continue;
                        } else {
                            isEnterPressed = true;
                        }
                    } else {
                        isEnterPressed = true;

                    }
                }

                /* i_nsert multi-line command handler */
                if (((lineStmt >= 1 && (((Locale.getDefault().toString()).equals("tr_TR") && (stmtFirstLine.trim().toLowerCase(Locale.ENGLISH)).startsWith("i"))) | stmtFirstLine.trim().toLowerCase().startsWith("i")) && ((Locale.getDefault().toString()).equals("tr_TR") && Tokens.COMMAND_INPUT.startsWith(stmtFirstLine.trim().toLowerCase(Locale.ENGLISH))) | Tokens.COMMAND_INPUT.startsWith(stmtFirstLine.trim().toLowerCase()))) {
                    /* concatenate without spaces */

                    if ((line.trim().equals(".") || line.trim().equals("/") || line.endsWith(s.sqlTerminator))) {
                        if (line.endsWith(s.sqlTerminator)) {
                            sql.append(line);
                        }

                        String tempSQL = sql.substring(stmtFirstLine.length() + 1);
                        s.bufferInput(tempSQL);

                        // When the closing line carried the terminator, sql becomes the whole
                        // updated buffer, so the completion test further down executes it.
                        if (line.trim().endsWith(s.sqlTerminator)) {
                            sql = new StringBuffer(s.currentBuffer);
                        }
                    } else {
                        sql.append(line);
                    }
                } else if (line.trim().equals(".")) {
                    /* line shows final buffer statement but does not run it */
                    s.currentBuffer = (Utils.rTrim(sql.toString(), s));
                    s.currentBufferLine = lineStmt;
                } else if (line.trim().equals("/")) {
                    /* run the command */
                    if (sql != null && sql.toString().trim().length() > 0) {
                        s.currentBuffer = sql.toString();
                        s.currentBufferLine = lineStmt;
                    } else if (s.echo.equals("ON")) {
                        Utils.displayMessages(s.currentBuffer, s);
                    }
                } else {
                    sql.append(line);
                }

                // Every line with content raises the statement line count; the first one also
                // advances lineFile and records stmtFirstLine, which the command handlers below
                // parse.
                lineStmt++; /* set new lineStmt line */

                if (lineStmt == 1) {
                    lineFile++;
                    stmtFirstLine = sql.toString();
                }

                if (!isInteractive && s.echo.equals("ON")) {
                    if (lineStmt == 1 && lineStmtContinue == 0) {
                        Utils.displayMessages(s.sqlPrompt + "\n" + line, s);
                    } else {
                        /* display subsequent lines */
                        Utils.displayMessages(line, s);
                    }
                }

                /* determine token */
                String t1 = "";
                String[] tokens = null;

                // Tokens are taken from the whole statement so far, so t1 is the statement's first
                // word and not this line's. Inside a code block no tokenizing happens and tokens
                // stays null, which is why every check below tests !isCodeBlock before passing
                // tokens on.
                if (!isCodeBlock) {
                    /* do not tokenize if we within a code block */
                    String tempString;
                    if ((Locale.getDefault().toString()).equals("tr_TR")) {
                        /* Turkish locale case issue */
                        tempString = sql.toString().toLowerCase(Locale.ENGLISH);
                    } else {
                        tempString = sql.toString().toLowerCase();
                    }

                    /* "c/" shorthand of the change command */
                    if (tempString.startsWith("c/") && lineStmt == 1) {
                        tempString = "c /" + sql.toString().substring(2);
                        stmtFirstLine = tempString;
                    }

                    tokens = Utils.tokenSplitter(tempString, s);

                    if (tokens.length >= 1) {
                        t1 = tokens[0];
                    }
                }

                /* contains call block token contained in token list and
                 * contained and sets the isCallBlock variable, to exempt
                 * the input from being trimmed and splitted */
                if (!isCallBlock && !isCodeBlock && containsCallToken(tokens)) {
                    /* Adding a space at the end allowing a call variable
                     * to be substituted */
                    if (tokens.length == 1) {
                        sql.append(" ");
                    }
                    isCallBlock = true;
                    isCodeBlock = true;
                }

                /* contains exec block token contained in token list and
                 * contained and sets the isExecBlock variable, to exempt
                 * the input from being trimmed and splitted */
                if (!isExecBlock && !isCodeBlock && containsExecToken(tokens)) {
                    /* Adding a space at the end allowing a call variable
                     * to be substituted */
                    if (tokens.length == 1) {
                        sql.append(" ");
                    }
                    isExecBlock = true;
                    isCodeBlock = true;
                }
                /* admin command such as import/load/create/drop */
                if (!isAdminCommand && !isCodeBlock && AdminCommandHandler.getInstance().isAdminCommand(tokens)) {
                    if (tokens.length == 1) {
                        sql.append(" ");
                    }
                    isAdminCommand = true;
                    isCodeBlock = true;
                }

                /* contains explain block token contained in token list and
                 * contained and sets the isExplainBlock variable, to exempt
                 * the input from being trimmed and splitted */
                else if (!isExplainBlock && !isCodeBlock && containsExplainPlan(tokens)) {
                    isExplainBlock = true;
                    isCodeBlock = true;
                }

                if (!isCodeBlock && !isPLSQL && isPLSQLBlock(tokens)) {
                    /* the SQL is a PL/SQL Block */
                    isPLSQL = true;
                }

                // BEGIN/DECLARE blocks, ALTER MODULE and CREATE of packages, procedures, functions
                // or triggers become code blocks, which only a "/" line can finish.
                if (!isCodeBlock && containsBlockToken(tokens)) {
                    isCodeBlock = true;
                }

                if (!isCodeBlock && containsExemptedToken(tokens)) {
                    isExempted = true;
                }

                boolean clpplusCommand = false; /* set when the line was handled as a CLPPlus command */
                boolean isIDACommand = false;
                // Command dispatch happens only on a statement's first line outside a code block.
                // clpplusCommand starts as true, and a branch sets it false when the line should
                // stay in the statement and go on toward the database.
                if (lineStmt == 1 && !isCodeBlock) {
                    try {
                        clpplusCommand = true; /* default for exempting next syntax */

                        /* definitely a db command */
                        if (!(t1.equals(Tokens.SELECT) || t1.equals(Tokens.INSERT) || t1.equals(Tokens.UPDATE) || t1.equals(Tokens.DELETE) || t1.equals(Tokens.CREATE))) {

                            /* VARIABLE */
                            if (t1.startsWith(Tokens.COMMAND_VARIABLE.substring(0, 3)) && Tokens.COMMAND_VARIABLE.startsWith(t1)) {

                                // Commands get substitution with isSQL false, so VERIFY never
                                // prints old and new lines for them; the text after substitution
                                // is what the handler parses.
                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);

                                parseBindVarInput(stmtFirstLine);

                            } else if (t1.startsWith(Tokens.COMMAND_TTITLE) && Tokens.COMMAND_TTITLE.startsWith(t1)) /* TTITLE */{

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);

                                setTopTitle(stmtFirstLine);
                            } else if (t1.startsWith(Tokens.COMMAND_BTITLE) && Tokens.COMMAND_BTITLE.startsWith(t1)) /* BTITLE */{

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                setBottomTitle(stmtFirstLine);
                            } else if (t1.startsWith(Tokens.REPHEADER) && Tokens.REPHEADER.startsWith(t1)) /* REPHEADER */{

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                setReportHeader(stmtFirstLine);
                            } else if (t1.startsWith(Tokens.REPFOOTER) && Tokens.REPFOOTER.startsWith(t1)) /* REPFOOTER */{

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                setReportFooter(stmtFirstLine);
                            } else if (t1.startsWith(Tokens.COMMAND_BREAK.substring(0, 3)) && Tokens.COMMAND_BREAK.startsWith(t1)) /* BREAK */{

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                setBreak(stmtFirstLine);
                            } else if (t1.startsWith(Tokens.COMMAND_COMPUTE.substring(0, 4)) && Tokens.COMMAND_COMPUTE.startsWith(t1)) /* COMPUTE */{

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                setCompute(stmtFirstLine);
                            } /* accept command */
                            else if (t1.startsWith(Tokens.COMMAND_ACCEPT.substring(0, 3)) && Tokens.COMMAND_ACCEPT.startsWith(t1)) {

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                acceptCommand(Utils.tokenTrim(stmtFirstLine), s);
                            } else if (t1.startsWith("a") && Tokens.COMMAND_APPEND.startsWith(t1)) /* APPEND */{

                                
                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                // APPEND passes everything after the command word, including its
                                // leading blank, to bufferAppend.
                                s.bufferAppend(stmtFirstLine.substring(t1.length(), stmtFirstLine.length()));
                            } else if (t1.startsWith("c") && Tokens.COMMAND_CHANGE.startsWith(t1)) /* CHANGE */{

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                s.bufferChange(Utils.tokenTrim(stmtFirstLine));
                            } else if (t1.startsWith("cl") && Tokens.COMMAND_CLEAR.startsWith(t1)) /* CLEAR */{

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                clearCommand(Utils.tokenTrim(stmtFirstLine), s);
                            } else if (t1.startsWith(Tokens.COMMAND_COLUMN.substring(0, 3)) && Tokens.COMMAND_COLUMN.startsWith(t1)) /* COLUMN */{

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                stmtFirstLine = stmtFirstLine.trim();
                                // COLUMN passes the text after the command word to columnCommand;
                                // the word's length comes from the lower-cased token, which
                                // matches the original because only case differs.
                                columnCommand(stmtFirstLine.substring(t1.length(), stmtFirstLine.length()), s);
                            } else if (t1.startsWith(Tokens.COMMAND_CONNECT.substring(0, 3)) && Tokens.COMMAND_CONNECT.startsWith(t1)) {

                                /* passwords in single quote should not be substituted here */

                                int startIndex = stmtFirstLine.indexOf("/'");
                                int lastIndex;
                                String password = "";
                                boolean psswdSubstituted = false;
                                if (startIndex != -1 && ((startIndex + 3) < stmtFirstLine.length())) {
                                    lastIndex = stmtFirstLine.substring(startIndex + 2).indexOf('\'') + (startIndex + 2);
                                    password = stmtFirstLine.substring(startIndex + 2, lastIndex);
                                    stmtFirstLine = stmtFirstLine.replace(password, "CLXXxun116DaNwRvc464");
                                    psswdSubstituted = true;
                                }

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                if (psswdSubstituted) {
                                    stmtFirstLine = stmtFirstLine.replace("CLXXxun116DaNwRvc464", password);
                                }

                                String input = Utils.tokenTrim(stmtFirstLine);
                                /* CONNECT */
                                try {
                                    s.connectDB(input);
                                } catch (ExitException EE) {
                                    throw EE;
                                }
                            } else if (t1.equals(Tokens.COMMAND_COPY)) /* COPY */{

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                Copy cp = new Copy();
                                cp.commandCopy(stmtFirstLine);
                            } else if (t1.equals(Tokens.COMMAND_DEL)) /* DEL */{

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                s.bufferDelete(Utils.tokenTrim(stmtFirstLine));
                            } else if (t1.startsWith(Tokens.COMMAND_DEFINE.substring(0, 3)) && Tokens.COMMAND_DEFINE.startsWith(t1)) /* DEFINE */{

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);

                                defineSubVar(Utils.tokenTrim(stmtFirstLine), s);


                            } else if (t1.startsWith(Tokens.COMMAND_DEFINE_EDITOR.substring(0, 3)) && Tokens.COMMAND_DEFINE_EDITOR.startsWith(t1)) /* DEFINE_EDITOR */{

                                // Because DEFINE is tested first, only words that are prefixes of
                                // DEFINE_EDITOR but not of DEFINE reach this branch; the statement
                                // is spooled before the editor is set.
                                spoolCommand(new StringTokenizer(sql.toString(), "\n"), s, isInteractive);
                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                DefineEditor.getInstance().setEditor(stmtFirstLine);
                            } else if (t1.startsWith(Tokens.COMMAND_DESCRIBE.substring(0, 4)) && Tokens.COMMAND_DESCRIBE.startsWith(t1)) /* DESCRIBE */{

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                s.getDBHandler().describeObject(Utils.tokenTrim(stmtFirstLine), s);
                            } else if (t1.startsWith(Tokens.COMMAND_DISCONNECT.substring(0, 4)) && Tokens.COMMAND_DISCONNECT.startsWith(t1)) /* DISCONNECT */ {
                                try {
                                    s.disconnectDB();
                                } catch (ExitException EE) {
                                    throw EE;
                                }
                            } else if (t1.startsWith(Tokens.COMMAND_EDIT.substring(0, 2)) && Tokens.COMMAND_EDIT.startsWith(t1)) /* EDIT */{

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);

                                try {
                                    s.editFile(Utils.tokenTrim(stmtFirstLine));
                                } catch (ExitException EE) {
                                    throw EE;
                                }

                            } else if (t1.startsWith(Tokens.COMMAND_WHENEVER)) { // WHENEVER command
                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                new ErrorControl().parseWheneverCmd(stmtFirstLine);
                            } else if (t1.startsWith(Tokens.COMMAND_EXIT.substring(0, 2)) && Tokens.COMMAND_EXIT.startsWith(t1)) /* EXIT */ {

                                t1 = t1.trim();
                                stmtFirstLine = stmtFirstLine.trim();

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);

                                try {
                                    exitCommand(stmtFirstLine.substring(t1.length(), stmtFirstLine.length()), s);
                                } catch (ExitException EE) {
                                    throw EE;
                                }
                            } else if (t1.equals(Tokens.GET.toLowerCase())) /* GET */{

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);

                                try {
                                    s.bufferGet(Utils.tokenTrim(stmtFirstLine));
                                } catch (ExitException EE) {
                                    throw EE;
                                }
                            } else if (t1.equals("?") || t1.equals(Tokens.COMMAND_HELP)) {

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                helpCommand(Utils.tokenTrim(stmtFirstLine), s);
                            } else if (t1.equals("!")) /* HOST */ {

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);

                                try {
                                    if (!exceptCommands(Utils.tokenTrim(stmtFirstLine))) {
                                        HostExec.hostExec(Utils.tokenTrim(stmtFirstLine), s);
                                    }
                                } catch (ExitException EE) {
                                    throw EE;
                                }
                            } else if (t1.startsWith(Tokens.COMMAND_HOST.substring(0, 2)) && Tokens.COMMAND_HOST.startsWith(t1)) /* HOST */{

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                try {
                                    if (!exceptCommands(Utils.tokenTrim(stmtFirstLine))) {
                                        HostExec.hostExec(Utils.tokenTrim(stmtFirstLine), s);
                                    }
                                } catch (ExitException EE) {
                                    throw EE;
                                }
                            } else if (t1.startsWith("i") && Tokens.COMMAND_INPUT.startsWith(t1)) /* INPUT */{

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                String value = stmtFirstLine.substring(t1.length(), stmtFirstLine.trim().length());
                                if (value.trim().length() > 0) {
                                    s.bufferInput(value);
                                } else {
                                    clpplusCommand = false;
                                }

                            } else if (Tokens.COMMAND_LIST.startsWith(t1) && t1.startsWith("l")) {

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);

                                if (isListDBObject(stmtFirstLine)) {
                                    /* This is a "list" command on database objects */
                                    s.getDBHandler().listObject(Utils.tokenTrim(stmtFirstLine), s);
                                } else {
                                    s.bufferList(Utils.tokenTrim(stmtFirstLine));
                                }
                            } else if (t1.startsWith("l")) /* LIST [1-9]*/ {

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                stmtFirstLine = stmtFirstLine.trim();
                                String lineKount = stmtFirstLine.substring(1);

                                try {
                                    int lineNum = Integer.parseInt(lineKount);
                                    s.bufferList(lineNum + "");
                                } catch (Exception e) {
                                    /* parse INT exception is thrown here, which is fine. */
                                    CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
                                    clpplusCommand = false;
                                }
                            } else if (t1.startsWith(Tokens.COMMAND_PAUSE.substring(0, 3)) && Tokens.COMMAND_PAUSE.startsWith(t1)) /* PAUSE */ {

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                s.pauseFunction(Utils.tokenTrim(stmtFirstLine));
                            } else if (t1.startsWith(Tokens.COMMAND_PROMPT.substring(0, 3)) && Tokens.COMMAND_PROMPT.startsWith(t1)) /* PROMPT */ {
                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                s.prompt(stmtFirstLine, t1);
                            } else if (t1.equals(Tokens.COMMAND_QUIT)) /* QUIT - no abbreviations allowed here */ {

                                t1 = t1.trim();
                                stmtFirstLine = stmtFirstLine.trim();

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);


                                try {
                                    exitCommand(stmtFirstLine.substring(t1.length(), stmtFirstLine.length()), s);
                                } catch (ExitException EE) {
                                    throw EE;
                                }
                            } else if (t1.startsWith(Tokens.COMMAND_REMARK.substring(0, 3)) && Tokens.COMMAND_REMARK.startsWith(t1)) /* REM */ {
                                /* Ignore rest of the statement */
                            } else if (t1.startsWith("r") && Tokens.COMMAND_RUN.startsWith(t1)) /* RUN */{
                                s.bufferList("");
                                line = "/";
                                clpplusCommand = false;
                            } else if (t1.startsWith(Tokens.COMMAND_SAVE.substring(0, 3)) && Tokens.COMMAND_SAVE.startsWith(t1)) /* SAVE */{

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                // SAVE with an empty buffer only reports an error.
                                if (s.currentBuffer.length() == 0) {
                                    Utils.displayMessages(MessageUtil.getMessage("DB250409E"), s);
                                } else {
                                    try {
                                        s.bufferSave(Utils.tokenTrim(stmtFirstLine));
                                    } catch (ExitException EE) {
                                        throw EE;
                                    }
                                }
                            } else if ((t1.startsWith(Tokens.COMMAND_START.substring(0, 3)) && Tokens.COMMAND_START.startsWith(t1)) || t1.startsWith("@")) /* START */ {
                                // isStart tells later reads to close an unfinished statement at
                                // end of file; URLs skip substitution so '&' in a query string
                                // survives.
                                isStart = true;
                                                                
                                if(!(stmtFirstLine.contains("HTTP://")||stmtFirstLine.contains("HTTPS://")||stmtFirstLine.contains("http://")||stmtFirstLine.contains("https://"))){
                                    stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                }
                                try {
                                    stmtFirstLine = stmtFirstLine.trim();
                                    // startCommand runs the nested script through a recursive
                                    // inputLooper; once it returns, this statement's state is
                                    // cleared and reading goes on in the calling stream.
                                    startCommand(stmtFirstLine.substring(t1.length(), stmtFirstLine.length()), s);
                                } catch (ExitException EE) {
                                    throw EE;
                                }

                                lineFile++;

                                lineStmt = 0;
                                lineStmtContinue = 0;
                                sql = new StringBuffer();

                                if (isInteractive) {
                                    lineFile = 0;
                                }

                                continue;
                            } else if (t1.equals(Tokens.COMMAND_SET)) /* Settings */{

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                // When Settings.set does not handle the line, it stays in the
                                // statement and is sent to the database like SQL.
                                if (!s.set(stmtFirstLine)) {
                                    clpplusCommand = false;
                                }
                            } else if (t1.startsWith("sho") && "show".startsWith(t1)) /* SHOW - must be called *after* set (t1.startsWith("s") */{

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                s.show(stmtFirstLine);
                            } else if (t1.startsWith("sp") && "spool".startsWith(t1)) /* SPOOL */{

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                s.spool(stmtFirstLine.trim(), t1);
                            } else if (t1.startsWith("undef") && "undefine".startsWith(t1)) /* UNDEFINE */{

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                undefineSubVar(Utils.tokenTrim(stmtFirstLine), s);
                            } else if (t1.equalsIgnoreCase(Tokens.COMMAND_IDA)) {
                                clpplusCommand = false;
                                isIDACommand = true;

                                if (!s.isConnectedToDashDB) {
                                    Utils.displayMessages(MessageUtil.getMessage("CDFAE1318I"), s);
                                    CLPPlusLogger.getInstance().write(MessageUtil.getMessage("CDFAE1318I"));

                                    lineStmt = 0;
                                    sql = new StringBuffer();

                                    if (isInteractive) {
                                        lineFile = 0;
                                    }

                                    continue;
                                }
                                String idaCommand = Utils.rTrim(sql.toString(), s);
                                idaCommand = Utils.rTrim(subVarLooper(idaCommand, s), s);

                                spoolCommand(new StringTokenizer(sql.toString(), "\n"), s, isInteractive);

                                if (!getIDAInstance()) {
                                    Utils.displayMessages(MessageUtil.getMessage("CDFAE1325I"), Settings.getSettings());
                                    CLPPlusLogger.getInstance().write(MessageUtil.getMessage("CDFAE1325I"));
                                    lineStmt = 0;
                                    sql = new StringBuffer();
                                    if (isInteractive) {
                                        lineFile = 0;
                                    }

                                    continue;
                                }
                                ArrayList<String> idaTokens = Utils.clpplusIDATokenizer(idaCommand);
                                if (idaTokens == null) {
                                    lineStmt = 0;
                                    sql = new StringBuffer();
                                    if (isInteractive) {
                                        lineFile = 0;
                                    }
                                    continue;
                                }

                                String[] inputArguments = new String[idaTokens.size()];
                                for (int i = 0; i < idaTokens.size(); i++) {
                                    String token = idaTokens.get(i);
                                    if (token != null && token.trim().length() > 0) {
                                        // blank tokens are not passed as arguments
                                        inputArguments[i] = token;
                                    }
                                }

                                try {
                                    CLPPlusLogger.getInstance().write("Invoke IDA command: "+idaCommand);
                                    idaInstance.invokeIDA(inputArguments);
                                } catch (UDXException exp) {
                                    Utils.println(exp.getMessage(), s);
                                    CLPPlusLogger.getInstance().write(exp.getMessage());
                                }
                            } else if (t1.trim().equals(line.trim())) {
                                /* line number entered.
                                 *  - for example: "1", "2", "-1" etc. */
                                try {
                                    int lineNum = Integer.parseInt(line.trim());
                                    s.bufferList(lineNum + "");
                                } catch (Exception e) {
                                    /* parse INT exception is thrown here, which is fine. */
                                    CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
                                    clpplusCommand = false;
                                }
                            } else {
                                /* first token is not the ones we have tested for so far - checking for a line change command */
                                int lineNum;
                                try {
                                    lineNum = Integer.parseInt(t1.trim());
                                    stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                    s.bufferLineChange(lineNum, Utils.tokenTrim(stmtFirstLine));
                                } catch (Exception e) {
                                    /* parse INT exception is thrown here, which is fine. */
                                    CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
                                    clpplusCommand = false;
                                }
                            }
                        } else {
                            /* this is an accepted SQL command - e.g. SELECT, INSERT, UPDATE, DELETE or CREATE */
                            clpplusCommand = false;
                        }
                        // A handled command ends the statement: counters and text are reset and
                        // the next line starts a new statement.
                        if (clpplusCommand || isIDACommand) {
                            lineStmt = 0;
                            lineStmtContinue = 0;
                            sql = new StringBuffer();

                            if (isInteractive) {
                                lineFile = 0;
                            }
                            continue;
                        }
                    } catch (IndexOutOfBoundsException iobe) {
                        /* just nullify string & continue with loop */
                        Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(""), MessageUtil.qtoken("&"), MessageUtil.qtoken("<variable>")), s);
                        lineStmt = 0;
                        lineStmtContinue = 0;
                        sql = new StringBuffer();

                        /* Setting lineFile =0 for Interactive mode */
                        if (isInteractive) {
                            lineFile = 0;
                        }
                        continue;
                    }
                }

                // PRINT is tested on every line, since t1 is the statement's first word; the "pri"
                // prefix keeps it apart from PROMPT, which the first-line chain matches from
                // "pro".
                if (t1.startsWith("pri") && "print".startsWith(t1)) /* PRINT vs. PROMPT */{

                    processPrint(stmtFirstLine, s);

                    lineStmt = 0;
                    lineStmtContinue = 0;
                    sql = new StringBuffer();

                    if (isInteractive) {
                        lineFile = 0;
                    }

                    continue;
                }
                // "/" outside a code block re-runs the buffer. A block buffer gets ";" appended
                // and isCodeBlock set, so the "/" completion test fires. For any other buffer the
                // line itself becomes the buffer plus ";" so the terminator test fires. lineFile
                // restarts at 1 so error lines count from the buffer's first line.
                if (line.trim().equals("/") && !isCodeBlock) {
                    /* run command */
                    if (s.currentBuffer.trim().length() == 0) {
                        Utils.displayMessages(MessageUtil.getMessage("DB250409E"), s);
                    }

                    sql = new StringBuffer();

                    /* initializing tokens */
                    tokens = Utils.tokenSplitter(s.currentBuffer, s);

                    if (!isCodeBlock && containsExemptedToken(tokens)) {
                        isExempted = true;
                    }

                    if (!isCodeBlock && containsBlockToken(tokens)) {
                        isCodeBlock = true;
                        sql.append(s.currentBuffer + ";");
                    } else {
                        line = s.currentBuffer + ";";
                        sql.append(line);
                    }
                    if (!isPLSQL && isPLSQLBlock(tokens)) {
                        /* the SQL is a PL/SQL Block */
                        isPLSQL = true;
                    }

                    lineFile = 1;
                }

                // EXPLAIN PLAN FOR ends at the SQL terminator or "/". tokenTrim is called three
                // times to step over the three leading words matched by containsExplainPlan before
                // the query goes to processExplainPlan.
                if (isExplainBlock && (line.trim().endsWith(s.sqlTerminator) || line.trim().equals("/"))) {

                    String explainSQL = processSubVars(sql.toString(), 1, false, s, true);
                    
                    explainSQL = Utils.tokenTrim(explainSQL);
                    explainSQL = Utils.tokenTrim(explainSQL);
                    explainSQL = Utils.tokenTrim(explainSQL);

                    if (!(Settings.getSettings().isConnectedDB)) {
                    	MessageHandler.getInstance().throwConnectionError();                        
                    } else if ((s.getDBType() == IDBHandler.DbType.DB2) || (s.getDBType() == IDBHandler.DbType.IDS) || (s.getDBType() == IDBHandler.DbType.ZOS)) {
                        /* EXPLAIN PLAN is handled only for DB2, IDS and ZOS */
                        processExplainPlan(explainSQL);
                    } else {
                        Utils.displayMessages(MessageUtil.getMessage("DB250104E", s.getDBType() + ""), s);
                    }

                    isExplainBlock = false;
                    isCodeBlock = false;
                    lineFile = lineFile + lineStmt - 1;
                    lineStmt = 0;
                    lineStmtContinue = 0;

                    sql = new StringBuffer();

                    if (isInteractive) {
                        lineFile = 0;
                    }

                    continue;
                }

                // CALL statements are passed to processCallCommand for DB2, ZOS, IDS and DB2 for i
                // connections; other database types get an unsupported message.
                if (isCallBlock && (line.trim().endsWith(s.sqlTerminator) || line.trim().equals("/"))) {

                    String plSQL = processSubVars(sql.toString(), 1, false, s, true);
                    
                    plSQL = Utils.tokenTrim(plSQL);
                    if (!(Settings.getSettings().isConnectedDB)) {
                    	MessageHandler.getInstance().throwConnectionError();                         
                    } else if (s.getDBType() == IDBHandler.DbType.DB2||  s.getDBType() == IDBHandler.DbType.ZOS ||s.getDBType() == IDBHandler.DbType.IDS||s.getDBType() == IDBHandler.DbType.DB2iSeries) {
                        processCallCommand(plSQL);
                    } else {
                        Utils.displayMessages(MessageUtil.getMessage("DB250104E", s.getDBType() + ""), s);
                    }

                    isCodeBlock = false;
                    isCallBlock = false;
                    lineFile = lineFile + lineStmt - 1;
                    lineStmt = 0;
                    lineStmtContinue = 0;

                    sql = new StringBuffer();

                    if (isInteractive) {
                        lineFile = 0;
                    }

                    continue;
                }

                // An IMPORT without "OF" as its fourth token is handled by Settings.importFile.
                // For example, "import t1.del" has fewer than four tokens. "import from f of del
                // ..." has "of" at index 3 and goes to the server-side handler.
                if (isAdminCommand && (line.trim().endsWith(s.sqlTerminator) || line.trim().equals("/"))) {
                    String[] comSplits = Utils.tokenSplitter(sql.toString(), s);
                    //If Import and not an Import OF command
                    if (comSplits[0].equalsIgnoreCase(Tokens.CMD_IMPORT) && (comSplits.length <= 3 || !comSplits[3].equalsIgnoreCase("of"))) {
                        stmtFirstLine = processSubVars(sql.toString(), 1, false, s, true);
                        stmtFirstLine = s.removeSQLTerminator(stmtFirstLine);
                        s.importFile(stmtFirstLine);
                    } //NOT connected and command not create/drop
                    else if (!comSplits[0].equalsIgnoreCase(Tokens.CMD_CREATE) && !comSplits[0].equalsIgnoreCase(Tokens.CMD_DROP) && !s.isConnectedDB) {
                        Utils.displayMessages(MessageUtil.getMessage("DB250201E"), Settings.getSettings());
                    } else {
                        CommandHandler cmdHandler = AdminCommandHandler.getInstance().getCommandHandler();
                        if (cmdHandler == null) {

                            Utils.displayMessages(MessageUtil.getMessage("DB250104E", s.getDBType().toString()), s);
                        } else {
                            /* substituting admin command string for all except load on ZOS */
                            if(!comSplits[0].equalsIgnoreCase(Tokens.CMD_LOAD) || Settings.getSettings().getDBType() != IDBHandler.DbType.ZOS ){
                                stmtFirstLine = processSubVars(sql.toString(), 1, false, s, true);
                            }
                            
                            cmdHandler.process(stmtFirstLine);
                        }
                    }
                    isAdminCommand = false;
                    isCodeBlock = false;
                    lineFile = lineFile + lineStmt - 1;
                    lineStmt = 0;
                    lineStmtContinue = 0;

                    sql = new StringBuffer();

                    if (isInteractive) {
                        lineFile = 0;
                    }

                    continue;
                }

                // EXECUTE statements run only on DB2 connections; other types get an unsupported
                // message.
                if (isExecBlock && (line.trim().endsWith(s.sqlTerminator) || line.trim().equals("/"))) {

                    String plSQL = processSubVars(sql.toString(), 1, false, s, true);
                    plSQL = Utils.tokenTrim(plSQL);
                    if (!(Settings.getSettings().isConnectedDB)) {                    	
                    	MessageHandler.getInstance().throwConnectionError();
                    } else if (s.getDBType() == IDBHandler.DbType.DB2) {
                        processExecCommand(plSQL);
                    } else {
                        Utils.displayMessages(MessageUtil.getMessage("DB250104E", s.getDBType() + ""), s);
                    }

                    isCodeBlock = false;
                    isExecBlock = false;
                    lineFile = lineFile + lineStmt - 1;
                    lineStmt = 0;
                    lineStmtContinue = 0;

                    sql = new StringBuffer();

                    if (isInteractive) {
                        lineFile = 0;
                    }

                    continue;
                }

                // A statement is complete when a terminator ends a non-block line, when "/" ends a
                // code block, or on a lone "." in either case; "." completes it without executing.
                if (((line.trim().endsWith(s.sqlTerminator) && !isCodeBlock) || (line.trim().equals("/") && isCodeBlock)) || line.trim().equals(".")) {
                    /* the statement is complete */

                    try {
                        if (!line.trim().equals(".")) {
                            /* when user has entered ';' at the end or '/' */
                            String execSQL = Utils.rTrim(sql.toString(), s);
                            String origSQL = null;
                            /* when an empty line (/) is entered no need to execute the query */
                            if (execSQL.length() > 0) {
                                // The buffer receives the text before substitution, so a later "/"
                                // or RUN re-prompts for and re-expands the &variables.
                                if (lineStmt > 0) {
                                    s.setCurrentBuffer(execSQL);
                                }

                                /* perform variable substitution on the input statement. */				
                                execSQL = subVarLooper(execSQL, s);
                                execSQL = getStatementSyntaxCorrected(execSQL);
                    
                                try {
                                    /* With autotrace ON, prepare the explain facility
                                     * of the connected database before executing. */
                                    if (Settings.getSettings().getDBType() == IDBHandler.DbType.DB2 && AutotraceProcessor.isAutotraceON(Settings.getSettings().getAutotrace())) {
                                        if (!(DB2ExplainUtility.getInstance().createExplainTables())) {
                                            CLPPlusLogger.getInstance().write("createExplainTables() Failed.");
                                        }
                                    }else if (Settings.getSettings().getDBType() == IDBHandler.DbType.IDS && AutotraceProcessor.isAutotraceON(Settings.getSettings().getAutotrace())) {
                                        if(!(IDSExplainUtility.getInstance().enableExplain())) {
                                            CLPPlusLogger.getInstance().write("Enabling EXPLAIN Failed.");
                                            Utils.displayMessages(MessageUtil.getMessage("DB250010E"), Settings.getSettings());
                                        } else {
                                            origSQL = execSQL; 
                                            execSQL = IDSExplainUtility.getInstance().attachTimestamp(execSQL);
                                        }
                                    }else if (Settings.getSettings().getDBType() == IDBHandler.DbType.ZOS && AutotraceProcessor.isAutotraceON(Settings.getSettings().getAutotrace())) {
                                        if (!(ZDB2ExplainUtility.getInstance().createExplainTables())) {
                                            CLPPlusLogger.getInstance().write("createExplainTables() Failed.");
                                        }
                                        origSQL = execSQL;
                                        execSQL = ZDB2ExplainUtility.getInstance().attachTimestamp(execSQL);
                                    }

                                    /* On ZOS with autotrace mode 3 the statement is not executed */
									if (Settings.getSettings().getDBType() != IDBHandler.DbType.ZOS || Settings.getSettings().getAutotrace() != 3) {
										execSQLAndProcessResult(new StringBuffer(execSQL), s, lineFile, lineStmt);
									}
                                    processAutotrace(origSQL);

                                } catch (SQLException se) {
                                    CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE+se.getMessage());	
                                    String msg = se.getMessage();
                                    // The leading "ERROR: " of seven characters is removed from
                                    // server messages.
                                    if (msg.startsWith("ERROR: ")) {
                                        /* Removing the ERROR: prefix */
                                        msg = msg.substring(7, msg.length());
                                    }
                                    /* show the actual line number in which the error has happened
                                     * in case of a multiline statement */
                                    if (Settings.errorLineNumber > 0) {
                                        Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_ERROR_LINE", ((lineFile + Settings.errorLineNumber) - 1) + "") + ":", s);
                                    } else {
                                        Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_ERROR_LINE", lineFile + "") + ":", s);
                                    }
                                    Utils.displayMessages(msg, s);
                                    // With WHENEVER SQLERROR active, handleSQLError may end the
                                    // session through ExitException.
                                    if (Settings.isSQLERRON) {
                                        try {
                                            ErrorControl.handleSQLError();
                                        } catch (ExitException EE) {
                                            throw EE;
                                        }
                                    }
                                } catch (InternalException iex) {
                                    CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE+iex.getMessage());
                                    Utils.displayMessages(iex.getMessage(), s);
                                } finally {
                                    // monitorThread is nulled after stopping so isExecutionStopped
                                    // no longer sees the finished run.
                                    if (monitorThread != null) {
                                        // The monitor still takes the next key: it goes to the
                                        // buffer, where the next line read picks it up.
                                        readerWaiting = true;
                                        monitorThread.setStatus(false);
                                    }
                                    /* always make sure thread is cleared */
                                    monitorThread = null;
                                }
                            }
                        }

                        // Every block flag is cleared once a statement finishes, whether it ran,
                        // failed or was only stored with ".".
                        isCodeBlock = false;
                        isPLSQL = false;
                        isExempted = false;
                        isExecBlock = false;
                        isCallBlock = false;
                        isAdminCommand = false;
                        isExplainBlock = false;

                        lineFile = lineFile + lineStmt - 1;
                        lineStmt = 0;
                        lineStmtContinue = 0;

                        sql = new StringBuffer();

                        if (isInteractive) {
                            lineFile = 0;
                        }

                        continue;
                    } catch (IndexOutOfBoundsException iobe) {
                        /* just nullify string & continue with loop */
                        Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(""), MessageUtil.qtoken("&"), MessageUtil.qtoken("<variable>")), s);
                        lineStmt = 0;
                        lineStmtContinue = 0;
                        sql = new StringBuffer();

                        /* Setting lineFile =0 for Interactive mode */
                        if (isInteractive) {
                            lineFile = 0;
                        }
                        continue;
                    }
                }

                // Lines of an unfinished statement are joined with newlines so server line numbers
                // match lineStmt.
                sql.append("\n");
            }
        }
    }



	
	

	/**
	 * Terminal counterpart of inputLooper. TerminalInterface.readLine returns a whole block of
	 * text, which is split on newlines and processed line by line with the same comment,
	 * continuation and dispatch rules. isCommandComplete decides whether the next pass takes the
	 * next line of the current block or reads new input. Since nothing is spooled on read, each
	 * handler calls spoolCommand itself, and firstLineSpooled keeps the first line from being
	 * spooled twice.
	 */
	public void terminalInputLooper(TerminalInterface in, Settings s, boolean isInteractive) throws ExitException
	{
		CLPPlusLogger.getInstance().entry(this,"inputLooper(BufferedReader in, Settings s, boolean isInteractive)");
		
		// isCommandComplete false means the current statement needs more lines from the same input
		// block; firstLineSpooled records that a handler already spooled the first line.
		boolean isCommandComplete = true, isComment = false, partialComment = false, independentComment = false, wasComment = false, inSingleQuotes = false, inDoubleQuotes = false, isLineComment = false, firstLineSpooled = false;
		StringTokenizer inputTokenizer = null;
		int lineFile = 0, lineStmt = 0;
		String rLine = null;
		StringBuffer sql = new StringBuffer();
		s.currentBufferLine = 0;
		
	nxtCommand:
		while (true)
		{		

			Settings.isInteractive = isInteractive;
			ClpplusLexer.sec = ClpplusLexer.Section.CMD_PROMPT;
			Clpplus2Lexer.sec = Clpplus2Lexer.Section.CMD_PROMPT;
			try {
				rLine = null;
				// Later lines of a block are taken from the tokenizer while a statement or comment
				// is unfinished; substring(1) removes the space added after each newline when the
				// block was read.
				if(inputTokenizer != null && inputTokenizer.hasMoreTokens() &&
						(!isCommandComplete || wasComment || isLineComment))
				{
						rLine = inputTokenizer.nextToken().substring(1);
				}
				else
				{
					// Reading a new block always resets the statement state, so a statement must
					// be complete within one block returned by readLine.
					if(isCommandComplete)
					{
						in.setCommandCompletionState(true);						
						firstLineSpooled = false;
					}
					else
					{
						isCommandComplete = true;
					}
					lineStmt = 0;

					lineFile = 0;
					isCodeBlock = false;
					isPLSQL = false;
					isExempted = false;
					isExecBlock = false;
					isCallBlock = false;
					isAdminCommand = false;
					isExplainBlock = false;
					isComment = false;
					wasComment = false;
					sql = new StringBuffer();
					String inputText = null;
					if(Settings.getSettings().silent)
					{
						inputText = in.readLine(false);
					}
					else
					{
						inputText = in.readLine(true);
					}
					// StringTokenizer skips empty tokens, so a space is added after each newline
					// to keep blank lines. For example, "a\n\nb" becomes "a\n \n b", giving tokens
					// "a", " " and " b", which become "a", "" and "b" once the first character of
					// each later line is dropped.
					inputText = inputText.replaceAll("\n", "\n ");
					inputTokenizer      = new StringTokenizer(inputText.trim(), "\n");
					if(inputTokenizer.hasMoreTokens())
					{
		    			rLine = inputTokenizer.nextToken();
					}
				}

				if(isStart && rLine == null && lineStmt >=1)
				{
					rLine = s.sqlTerminator;
				}
				else if(rLine == null)
				{
					// An empty block yields no line, so the loop simply reads again.
					continue;
				}				
			}
			catch (Exception ie)
			{
				CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ie.getMessage());
				Utils.displayMessages(ie.getMessage(),s);
			}

			// Strip anything that follows a -- comment
			// Identify comments enclosed in /* */
			String line = "";
			if(s.preserveWhiteSpace)
			{
				line = Utils.rTrimTab(rLine, s);
			}
			else
			{
				line = rLine.trim();
			}
			
			partialComment = false;
			isLineComment  = false;
			wasComment     = isComment;			
			if(lineStmt == 0)	// Reset for each statement
			{
				independentComment = false;
				inSingleQuotes     = false;
				inDoubleQuotes     = false;
			}

			// Check for "c/" command
			if(lineStmt == 0 && line.startsWith("c") &&
			   line.indexOf("/") != -1 &&
			   isChangeCommand(line))
			{
				;
			}
			else
			{
				int i = 0;
				// Same character scan as inputLooper, written as a while loop so two-character
				// comment markers advance i by two.
				while(i < line.length())
				{
					// If a double quote is encountered, then invert the state of the inDoubleQuotes flag (turn it on if it is off, or off if it is on), 
					// unless we are inside a comment or a single quoted phrase, in which case both the single quote and the double quote are disregarded.
					char c = line.charAt(i);

					char nextChar = (char) 0;
					if(i < line.length()-1)
					{
						nextChar = line.charAt(i+1);
					}
					
					if(c == '"' && !inSingleQuotes && !isComment)
					{
						inDoubleQuotes = !inDoubleQuotes;
					}
					// If a single quote is encountered, then invert the state of the inSingleQuotes flag (turn it on if it is off, or off if it is on), 
					// unless we are inside a comment or a double quoted phrase, in which case both the single quote and the double quote are disregarded.
					else if(c == '\'' && !inDoubleQuotes && !isComment)
					{
						inSingleQuotes = !inSingleQuotes;
					}
					else if(inSingleQuotes || inDoubleQuotes)	// inside a quoted string, hence always ignore comments
					{
						;
					}
					else if(c == '/' && nextChar == '*')
					{
						isComment      = true;
						wasComment     = true;
						
						i++;
					}
					else if(c == '*' && nextChar == '/')
					{
						isComment = false;
						
						i++;
					}
					else if(c == '-' && nextChar == '-' && !isComment)
					{
						// Statement can start with "--"
						if(i == 0 || line.substring(0,i).trim().length() == 0)
						{
							isLineComment  = true;
						}
						else
						{
							// Keep only the text before the -- comment
							line = line.substring(0, i);
						}
						break;
					}
					else if(!isComment)
					{
						partialComment = true;
						if(wasComment)
						{
							wasComment = false;
						}
					}
										
					i++;
				}
			}

			// For a single statement, if only comments are identified,
			// do not consider the statement as completed for now.
			if(lineStmt == 0 && isComment && !partialComment)
			{
				independentComment = true;
			}
			
			// '#' comment lines are counted but never added to the statement; the loop moves
			// straight to the next line.
			if(line.trim().length() > 0 && line.trim().charAt(0) == '#' && !isComment)
			{
				lineFile++;
				if (lineStmt > 0)
				{
						lineStmt++;
				}
				if (isInteractive)
				{
					lineFile = 0;
				}
				
				isLineComment = true;
				continue nxtCommand;
			}
			else
			// Check if a query is being continued on the next line
			if(!isComment && !isCodeBlock &&
					line.trim().endsWith("-") && !(line.trim().startsWith("--")))
			{
				// Lines starting with "rem" or "remark" are comments,
				// so a trailing "-" on them is not treated as a line continuation.
				if(!line.trim().toLowerCase().startsWith(Tokens.COMMAND_REMARK.substring(0,3)) &&
						!line.trim().toLowerCase().startsWith(Tokens.COMMAND_REMARK))
				{
					line = Utils.rTrim(line, s);
					line = line.substring(0, line.length()-1);
					sql.append(line + " ");
					isCommandComplete = false;
					continue nxtCommand;					
				}					
			}
			
			// Blank lines and lines holding only comments
			if((line.trim().length() == 0 && lineStmt == 0) ||
					(isLineComment && lineStmt == 0) ||
					((isComment || wasComment) && !partialComment))
			{
				lineFile++;
				if(lineStmt > 0)
				{
					lineStmt++;
				}
				else if(isComment)
				{
					lineStmt++;
				}
				if(lineStmt == 1)
				{
					stmtFirstLine = sql.toString();
				}
				if(!isComment && wasComment && independentComment)
				{
					wasComment         = false;
					independentComment = false;
					lineStmt           = 0;
					
					sql.append(line);
					spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
					sql = new StringBuffer();
					
					if (isInteractive)
					{
						lineFile = 0;
					}
					isCommandComplete = true;
									
					continue;					
				}
				
				if (isInteractive)
				{
					lineFile = 0;
				}
				if(!isComment && !wasComment)
				{
					continue nxtCommand;
				}
				else if(lineStmt > 0)
				{
					sql.append(line + "\n");
					isCommandComplete = false;
					if(!isInteractive && s.echo.equals("ON"))
					{
						if(lineStmt == 1)
						{
							Utils.displayMessages(s.sqlPrompt + "\n" + line,s);
						}
						else
						{
							Utils.displayMessages(line,s);
						}
					}
					
					continue nxtCommand;
				}
				else
				{
					if(!isComment)
					{
						wasComment        = false;						
						isCommandComplete=true;						
						spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);

						continue;
					}
					else
					{
						isCommandComplete=false;
						continue nxtCommand;
					}
				}
			}
			// Check for input subcommand
			else if(lineStmt >= 1 && ((Locale.getDefault().toString().equals("tr_TR") && stmtFirstLine.trim().
					toLowerCase(Locale.ENGLISH).startsWith("i")) | stmtFirstLine.trim().toLowerCase().startsWith("i")) && 
					((Locale.getDefault().toString().equals("tr_TR") && Tokens.COMMAND_INPUT.startsWith(stmtFirstLine.
							trim().toLowerCase(Locale.ENGLISH))) | Tokens.COMMAND_INPUT.startsWith(stmtFirstLine.trim().toLowerCase())))
			{
				if(line.trim().equals(".") || line.trim().equals("/") || line.endsWith(s.sqlTerminator))
				{
					if (line.endsWith(s.sqlTerminator))
					{
						sql.append(line);
					}
					
					String tempSQL           = sql.substring(stmtFirstLine.length()+1);
					s.bufferInput(tempSQL);
					if(line.trim().endsWith(s.sqlTerminator))
					{
						// This will make sure it goes into the next if block and the input text is actually used for further processing
						sql = new StringBuffer(s.currentBuffer);
					}
				}
				else
				{
					sql.append(line);
				}
			}
			// A lone period stores the statement in the buffer without running it
			else if(line.trim().equals("."))
			{
				s.currentBuffer      = Utils.rTrim(sql.toString(), s);
				s.currentBufferLine  = lineStmt;
			}			
			else if(line.trim().equals("/"))
			{
				if(sql != null && sql.toString().trim().length() > 0)
				{
					s.currentBuffer      = sql.toString();
					s.currentBufferLine  = lineStmt;
				}
				else
				{
					if(s.echo.equals("ON"))
					{
						Utils.displayMessages(s.currentBuffer,s);
					}
				}
			}				
			else
			{
			  sql.append(line);
			}
			// The line counters and stmtFirstLine follow the same rules as inputLooper.
			lineStmt++;
			
			if(lineStmt == 1)
			{
				lineFile++;
				stmtFirstLine = sql.toString();
			}
			
			if(!isInteractive && s.echo.equals("ON"))
			{
				if(lineStmt == 1)
				{
					Utils.displayMessages(s.sqlPrompt + "\n" + line,s);
				}
				else
				{
					Utils.displayMessages(line,s);
				}
			}
			
			String t1    = "";
			String[] tokens = null;

			// Once an anonymous block start has been identified, do not evaluate
			// line for further commands
			
			if (!isCodeBlock)
			{
				// As in inputLooper, tokens cover the whole statement and stay null inside a code
				// block; EXEC is tested before CALL here, but the two cannot both match because
				// each sets isCodeBlock.
				String stringHolder;
				if (Locale.getDefault().toString().equals("tr_TR"))
					stringHolder = sql.toString().toLowerCase(Locale.ENGLISH);
				else
					stringHolder = sql.toString().toLowerCase();
				if(stringHolder.startsWith("c/") && lineStmt == 1)
				{
					stringHolder = "c /" + sql.toString().substring(2);
					stmtFirstLine = stringHolder;
				}
				tokens = Utils.tokenSplitter(stringHolder,s);			
				if(tokens.length >= 1)
					t1 = tokens[0];
			}
			if(!isExecBlock && !isCodeBlock && containsExecToken(tokens))
			{
				if(tokens.length == 1)
					sql.append(" ");
				isExecBlock = true;
				isCodeBlock = true;
			}
			if(!isCallBlock && !isCodeBlock && containsCallToken(tokens))
			{
				if(tokens.length == 1)
					sql.append(" ");
				isCallBlock = true;
				isCodeBlock = true;
			}
			// Check for Admin command
			
			if(!isAdminCommand && !isCodeBlock && AdminCommandHandler.getInstance().isAdminCommand(tokens))
			{
				if(tokens.length == 1)
					sql.append(" ");
				isAdminCommand = true;
				isCodeBlock = true;
			}
			//	check for explain query
			else if(!isExplainBlock && !isCodeBlock && containsExplainPlan(tokens))
			{
 				isExplainBlock = true;
 				isCodeBlock = true;
 			}
			// Check for PL/SQL block
			if(!isCodeBlock && !isPLSQL && isPLSQLBlock(tokens))
			{
				isPLSQL = true;
			}
			
			if(!isCodeBlock && containsBlockToken(tokens))
			{
				isCodeBlock = true;
			}
			if(!isCodeBlock && containsExemptedToken(tokens))
			{
				isExempted = true;
			}			

			// First-line command dispatch. Each handler spools the statement before acting,
			// because terminal input is not spooled when read.
			if(lineStmt == 1 && !isCodeBlock) 
			{
				try
				{
					boolean clpplusCommand = true, isIDACommand = false;
					if(!(t1.equals(Tokens.SELECT) || t1.equals(Tokens.INSERT) || t1.equals(Tokens.UPDATE) || t1.equals(Tokens.DELETE) || t1.equals(Tokens.CREATE)))
					{				
						if(t1.startsWith(Tokens.COMMAND_VARIABLE.substring(0, 3)) && Tokens.COMMAND_VARIABLE.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							parseBindVarInput(stmtFirstLine);
						}
						else if(t1.startsWith(Tokens.COMMAND_TTITLE) && Tokens.COMMAND_TTITLE.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							setTopTitle(stmtFirstLine);
						}
						else if(t1.startsWith(Tokens.COMMAND_BTITLE) && Tokens.COMMAND_BTITLE.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							setBottomTitle(stmtFirstLine);
						}
						else if(t1.startsWith(Tokens.REPHEADER) && Tokens.REPHEADER.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							setReportHeader(stmtFirstLine);
						}
						else if(t1.startsWith(Tokens.REPFOOTER) && Tokens.REPFOOTER.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							setReportFooter(stmtFirstLine);
						}
						else if(t1.startsWith(Tokens.COMMAND_BREAK.substring(0,3)) && Tokens.COMMAND_BREAK.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							setBreak(stmtFirstLine);
						}
						else if(t1.startsWith(Tokens.COMMAND_COMPUTE.substring(0,4)) && Tokens.COMMAND_COMPUTE.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							setCompute(stmtFirstLine);
						}
						else if(t1.startsWith(Tokens.COMMAND_ACCEPT.substring(0,3)) && Tokens.COMMAND_ACCEPT.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							acceptCommand(Utils.tokenTrim(stmtFirstLine), s);
						}
						else if(t1.startsWith("a") && Tokens.COMMAND_APPEND.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							s.bufferAppend(stmtFirstLine.substring(t1.length(), stmtFirstLine.length()));
						}
						else if(t1.startsWith("c") && Tokens.COMMAND_CHANGE.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							s.bufferChange(Utils.tokenTrim(stmtFirstLine));
						}
						else if(t1.startsWith("cl") && Tokens.COMMAND_CLEAR.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							clearCommand(Utils.tokenTrim(stmtFirstLine), s);
						}
						else if(t1.startsWith(Tokens.COMMAND_COLUMN.substring(0, 3)) && Tokens.COMMAND_COLUMN.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							columnCommand(stmtFirstLine.substring(t1.length(), stmtFirstLine.length()), s);
						}
						else if(t1.startsWith(Tokens.COMMAND_CONNECT.substring(0,3)) && Tokens.COMMAND_CONNECT.startsWith(t1))
						{
							// The CONNECT password handling is the same as in inputLooper: the
							// text after "/'" is hidden from substitution behind a fixed marker
							// and restored afterwards.
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							int startIndex = stmtFirstLine.indexOf("/'");
							boolean psswdSubstituted = false;
							String password = "";
							if((startIndex != -1) && (startIndex + 3 < stmtFirstLine.length()))
							{
								int lastIndex = stmtFirstLine.substring(startIndex + 2).indexOf('\'') + startIndex + 2;
								password = stmtFirstLine.substring(startIndex + 2, lastIndex);
								stmtFirstLine = stmtFirstLine.replace(password, "CLXXxun116DaNwRvc464");
								psswdSubstituted = true;
							}
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							if(psswdSubstituted)
							{
								stmtFirstLine = stmtFirstLine.replace("CLXXxun116DaNwRvc464", password);
							}
							String input = Utils.tokenTrim(stmtFirstLine);
							try{
								s.connectDB(input);
							}catch (ExitException EE)
							{
								throw EE;
							}
						}
						else if(t1.equals(Tokens.COMMAND_COPY))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							new Copy().commandCopy(stmtFirstLine);
						}
						else if(t1.equals(Tokens.COMMAND_DEL))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);					
							s.bufferDelete(Utils.tokenTrim(stmtFirstLine));
						}
						else if(t1.startsWith(Tokens.COMMAND_DEFINE.substring(0, 3)) && Tokens.COMMAND_DEFINE.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							defineSubVar(Utils.tokenTrim(stmtFirstLine), s);
						}
						else if(t1.startsWith(Tokens.COMMAND_DEFINE_EDITOR.substring(0, 3)) && Tokens.COMMAND_DEFINE_EDITOR.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							DefineEditor.getInstance().setEditor(stmtFirstLine);
						}
						else if(t1.startsWith(Tokens.COMMAND_DESCRIBE.substring(0, 4)) && Tokens.COMMAND_DESCRIBE.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							s.getDBHandler().describeObject(Utils.tokenTrim(stmtFirstLine), s);
						}
						else if(t1.startsWith(Tokens.COMMAND_DISCONNECT.substring(0,4)) && Tokens.COMMAND_DISCONNECT.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							try{
								s.disconnectDB();
							}catch (ExitException EE)
							{
								throw EE;
							}
						}
						else if(t1.startsWith(Tokens.COMMAND_EDIT.substring(0,2)) && Tokens.COMMAND_EDIT.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							try{
								s.editFile(Utils.tokenTrim(stmtFirstLine));
							}catch (ExitException EE)
							{
								throw EE;
							}
						}					
						else if(t1.startsWith(Tokens.COMMAND_WHENEVER))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							new ErrorControl().parseWheneverCmd(stmtFirstLine);
						}
						else if(t1.startsWith(Tokens.COMMAND_EXIT.substring(0,2)) && Tokens.COMMAND_EXIT.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							t1 = t1.trim();
							stmtFirstLine = stmtFirstLine.trim();
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							try{
								exitCommand(stmtFirstLine.substring(t1.length(), stmtFirstLine.length()), s);
							}catch (ExitException EE)
							{
								throw EE;
							}
						}
						else if(t1.equals(Tokens.GET.toLowerCase()))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							try{
								s.bufferGet(Utils.tokenTrim(stmtFirstLine));
							}catch (ExitException EE)
							{
								throw EE;
							}
						}
						else if(t1.equals("?") || t1.equals(Tokens.COMMAND_HELP))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							helpCommand(Utils.tokenTrim(stmtFirstLine), s);
						}
						else if(t1.equals("!"))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							try{
    							if(!exceptCommands(Utils.tokenTrim(stmtFirstLine)))
    							{
    								HostExec.hostExec(Utils.tokenTrim(stmtFirstLine), s);
    							}
							}catch (ExitException EE)
							{
								throw EE;
							}	
						}
						else if(t1.startsWith(Tokens.COMMAND_HOST.substring(0,2)) && Tokens.COMMAND_HOST.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							try{
    							if(!exceptCommands(Utils.tokenTrim(stmtFirstLine)))
    							{
    								HostExec.hostExec(Utils.tokenTrim(stmtFirstLine), s);
    							}
							}catch (ExitException EE)
							{
								throw EE;
							}	
						}
						else if(t1.startsWith("i") && Tokens.COMMAND_INPUT.startsWith(t1))
						{
							
							// INPUT, LIST-by-number, SET and the line-number branches can leave
							// the statement open. firstLineSpooled records that its first line is
							// already spooled, so the completion code below spools only the later
							// lines.
							if(!firstLineSpooled)
							{
								spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							}
							firstLineSpooled = true;
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							String value = stmtFirstLine.substring(t1.length(), stmtFirstLine.length());
							if( value.trim().length() > 0)
							{
								s.bufferInput(value);
							}
							else
							{
								clpplusCommand = false;
							}
						}
						else if (Tokens.COMMAND_LIST.startsWith(t1) && t1.startsWith("l"))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
					 		if(isListDBObject(stmtFirstLine))
					 		{
					 			s.getDBHandler().listObject(Utils.tokenTrim(stmtFirstLine), s);
					 		}
						 	else
						 	{
						 		s.bufferList(Utils.tokenTrim(stmtFirstLine));
						 	}
						}
						else if(t1.startsWith("l"))
						{
							if(!firstLineSpooled)
							{
								spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							}
							firstLineSpooled = true;
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							String lineKount = stmtFirstLine.substring(1);
							try
							{
								int lineNum = Integer.parseInt(lineKount);
							s.bufferList(lineNum + "");
						}
						catch (Exception e)
						{
							CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
								clpplusCommand = false;
						}
					}
					else if(t1.startsWith(Tokens.COMMAND_PAUSE.substring(0, 3)) && Tokens.COMMAND_PAUSE.startsWith(t1))
					{
						spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
						stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
						s.pauseFunction(Utils.tokenTrim(stmtFirstLine));
					}
					else if (t1.startsWith(Tokens.COMMAND_PROMPT.substring(0, 3)) && Tokens.COMMAND_PROMPT.startsWith(t1))
					{
						spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
						stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
						s.prompt(stmtFirstLine, t1);
					}
					else if(t1.equals(Tokens.COMMAND_QUIT))
					{
						spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
						t1 = t1.trim();
						stmtFirstLine = stmtFirstLine.trim();
						stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
						try{
							exitCommand(stmtFirstLine.substring(t1.length(), stmtFirstLine.length()), s);
						}catch (ExitException EE)
						{
							throw EE;
						}						
					}
					else if(t1.startsWith(Tokens.COMMAND_REMARK.substring(0, 3)) && Tokens.COMMAND_REMARK.startsWith(t1))
					{
						// REM is spooled and marked as a line comment, then ends as a handled
						// command.
						spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
						isLineComment = true;
					}
					else if(t1.startsWith("r") && Tokens.COMMAND_RUN.startsWith(t1))
					{
						s.bufferList("");
						line = "/";
						clpplusCommand = false;
					}
					else if(t1.startsWith(Tokens.COMMAND_SAVE.substring(0, 3)) && Tokens.COMMAND_SAVE.startsWith(t1))
					{
						spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
						stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
						try{
							s.bufferSave(Utils.tokenTrim(stmtFirstLine));
						}catch (ExitException EE)
						{
							throw EE;
						}
					}
					else if((t1.startsWith(Tokens.COMMAND_START.substring(0, 3)) && Tokens.COMMAND_START.startsWith(t1)) ||
							(t1.startsWith("@")))
					{
						// START spools, substitutes unless the line contains a URL, runs the
						// script, and clears statement state without setting isCommandComplete.
						spoolCommand(new StringTokenizer(sql.toString(),"\n"),s,isInteractive);
						isStart = true;
						// URLs are not processed for substitution variables
						if(!stmtFirstLine.contains("HTTP://") && !stmtFirstLine.contains("HTTPS://") && !stmtFirstLine.contains("http://") && !stmtFirstLine.contains("https://"))
						{
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
						}
						try
						{
							startCommand(stmtFirstLine.substring(t1.length(), stmtFirstLine.length()), s);
						}catch (ExitException EE)
						{
							throw EE;
						}
						lineFile++;
						lineStmt = 0;
						sql = new StringBuffer();
						if(isInteractive)
							lineFile = 0;
						continue nxtCommand;
					}
					else if(t1.equals(Tokens.COMMAND_SET))
					{
						if(!firstLineSpooled)
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
						}
						firstLineSpooled = true;
						stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
						// SET keeps the line as SQL when Settings.set returns false, because
						// clpplusCommand takes its result directly.
						clpplusCommand = s.set(stmtFirstLine);
					}
					else if(t1.startsWith("sho") && "show".startsWith(t1))
					{
						spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
						stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
						s.show(stmtFirstLine);
					}
					else if(t1.startsWith("sp") && "spool".startsWith(t1))
					{
						spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
						stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
						s.spool(stmtFirstLine, t1);
					}
					else if(t1.startsWith("undef") && "undefine".startsWith(t1))
					{
						spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
						stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
						undefineSubVar(Utils.tokenTrim(stmtFirstLine), s);
					}
					else if (t1.equalsIgnoreCase(Tokens.COMMAND_IDA))
					{
						clpplusCommand = false;
						isIDACommand = true;
						if(!s.isConnectedToDashDB)
						{
							Utils.displayMessages(MessageUtil.getMessage("CDFAE1318I"),s);
							CLPPlusLogger.getInstance().write(MessageUtil.getMessage("CDFAE1318I"));
							isCommandComplete = true;
							lineStmt = 0;
							sql = new StringBuffer();
							if(isInteractive)
								lineFile = 0;
							continue nxtCommand;
						}
	
						String idaCommand = Utils.rTrim(sql.toString(), s);
						idaCommand = Utils.rTrim(subVarLooper(idaCommand, s), s);
						spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
						if (!getIDAInstance())
						{
							Utils.displayMessages(MessageUtil.getMessage("CDFAE1325I"), Settings.getSettings());
							CLPPlusLogger.getInstance().write(MessageUtil.getMessage("CDFAE1325I"));
							isCommandComplete = true;
							lineStmt = 0;
							sql = new StringBuffer();
							if(isInteractive)
								lineFile = 0;
							continue nxtCommand;
						}
						ArrayList<String> idaTokens = Utils.clpplusIDATokenizer(idaCommand);
						if(idaTokens == null)
						{
							lineStmt = 0;
							sql = new StringBuffer();
							if(isInteractive)
								lineFile = 0;
							continue nxtCommand;
						}
	
						String[] inputArguments = new String[idaTokens.size()];
						for(int i = 0; i < idaTokens.size(); i++)
						{
							String token = idaTokens.get(i);
							if(token != null && token.trim().length() > 0)
							{
								inputArguments[i] = token;
							}
						}
						try
						{
							CLPPlusLogger.getInstance().write("Invoke IDA command: " + idaCommand);
							idaInstance.invokeIDA(inputArguments);
						} catch (UDXException e)
						{
							Utils.println(e.getMessage(), s);
							CLPPlusLogger.getInstance().write(e.getMessage());
						}
					}
					else if(t1.trim().equals(line.trim()))
					{
						try
						{
							if(!firstLineSpooled)
							{
                            	spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							}
							firstLineSpooled = true;
							int lineNum = Integer.parseInt(line.trim());
							s.bufferList(lineNum + "");
						}
                        catch (Exception e)
                        {
                        	CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
                           	clpplusCommand = false;
               			}
         			}
       				else
           			{
                		try
                		{
							if(!firstLineSpooled)
							{
								spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							}
							firstLineSpooled = true;
							int lineNum = Integer.parseInt(t1.trim());
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							s.bufferLineChange(lineNum, Utils.tokenTrim(stmtFirstLine));
						}
                        catch (Exception e)
                        {
                        	CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
                           	clpplusCommand = false;
                        }
					}

					}
					else
					{
						clpplusCommand = false;
					}

					// A handled command completes the statement, so the next pass reads a fresh
					// block.
					if(clpplusCommand || isIDACommand)
					{
						lineStmt  = 0;
						sql = new StringBuffer();
						if(isInteractive)
							lineFile = 0;
						isCommandComplete=true;
						continue nxtCommand;
					}
				}
				catch (IndexOutOfBoundsException iobe)
				{
					spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive); 
					Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(""), MessageUtil.qtoken("&"), MessageUtil.qtoken("<variable>")), s);					
					lineStmt  = 0;
					sql = new StringBuffer();
					if(isInteractive)
						lineFile = 0;
					isCommandComplete=true;
					continue nxtCommand;
				}
			}
            if(t1.startsWith("pri") && "print".startsWith(t1))
            {
               processPrint(stmtFirstLine, s);
               lineStmt = 0;
               
               spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
               sql = new StringBuffer();
               if(isInteractive)
            	   lineFile = 0;
               
               isCommandComplete=true;
               continue nxtCommand;
            }			
			else if(line.trim().equals("/") && !isCodeBlock)
			{
				if(s.currentBuffer.trim().length() == 0)
				{
					Utils.displayMessages(MessageUtil.getMessage("DB250409E"),s);
				}
				sql = new StringBuffer();
				tokens = Utils.tokenSplitter(s.currentBuffer,s);
				if(!isCodeBlock && containsExemptedToken(tokens))
				{
					isExempted = true;
				}
				if(!isCodeBlock && containsBlockToken(tokens))
				{
					isCodeBlock = true;
					sql.append(s.currentBuffer + ";");
				}
				else
				{
					line = s.currentBuffer + ";";
					sql.append(line);
				}
				if(!isPLSQL && isPLSQLBlock(tokens))
				{
					isPLSQL = true;
				}
				lineFile = 1;	
			}			

			// Check for presence of statement termination characters
			if(isAdminCommand && (line.trim().endsWith(s.sqlTerminator) || line.trim().equals("/")))
			{
				spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
				String[] comSplits = Utils.tokenSplitter(sql.toString(), s);
				if( comSplits[0].equalsIgnoreCase(Tokens.CMD_IMPORT) && !comSplits[3].equalsIgnoreCase("of")){
				stmtFirstLine = processSubVars(sql.toString(), 1, false, s, true);
						stmtFirstLine = s.removeSQLTerminator(stmtFirstLine);
					s.importFile(stmtFirstLine);
				}
				else if(!comSplits[0].equalsIgnoreCase(Tokens.CMD_CREATE) && !comSplits[0].equalsIgnoreCase(Tokens.CMD_DROP))
				{
					if(!s.isConnectedDB)
					{
						Utils.displayMessages(MessageUtil.getMessage("DB250201E"),Settings.getSettings());
					}
					else
					{
						CommandHandler cmdHandler = AdminCommandHandler.getInstance().getCommandHandler();
						if(cmdHandler == null){
							Utils.displayMessages(MessageUtil.getMessage("DB250104E", s.getDBType().toString()) ,s);
				}
				else{
							if(!(comSplits[0].equalsIgnoreCase(Tokens.CMD_LOAD) && Settings.getSettings().getDBType() == IDBHandler.DbType.ZOS))
							{
								stmtFirstLine = processSubVars(sql.toString(), 1, false, s, true);
							}
					cmdHandler.process(stmtFirstLine);
				}
					}
				}
				else
				{
					CommandHandler cmdHandler = AdminCommandHandler.getInstance().getCommandHandler();
					if(cmdHandler == null){
						Utils.displayMessages(MessageUtil.getMessage("DB250104E", s.getDBType().toString()) ,s);
					}
					else{
						if(!(comSplits[0].equalsIgnoreCase(Tokens.CMD_LOAD) && Settings.getSettings().getDBType() == IDBHandler.DbType.ZOS))
						{
							stmtFirstLine = processSubVars(sql.toString(), 1, false, s, true);
						}
						cmdHandler.process(stmtFirstLine);
					}
				}				
				isAdminCommand = false;
				isCodeBlock = false;
				lineFile = lineFile + lineStmt -1;
				lineStmt = 0;
				sql = new StringBuffer();
				if(isInteractive)
					lineFile = 0;
				isCommandComplete=true;
				continue nxtCommand;
			} 
			else if(isExplainBlock && ((line.trim().endsWith(s.sqlTerminator) || line.trim().equals("/"))))
			{
				spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
				String explainSQL = processSubVars(sql.toString(), 1, false, s, true);
				
				explainSQL = Utils.tokenTrim(explainSQL); //explain
				explainSQL = Utils.tokenTrim(explainSQL); //plan
				explainSQL = Utils.tokenTrim(explainSQL); //for
				
				if(!Settings.getSettings().isConnectedDB)
				{
					MessageHandler.getInstance().throwConnectionError();
				}
				else if (s.getDBType() == IDBHandler.DbType.DB2 || s.getDBType() == IDBHandler.DbType.IDS || s.getDBType() == IDBHandler.DbType.ZOS)
				{
					processExplainPlan(explainSQL);
				} 
				else
				{
					Utils.displayMessages(MessageUtil.getMessage("DB250104E", s.getDBType() + ""), s);
				}
				
				isExplainBlock = false;
				isCodeBlock = false;
				lineFile = lineFile + lineStmt -1;
				lineStmt = 0;
				sql = new StringBuffer();
				if(isInteractive)
					lineFile = 0;
				
				isCommandComplete=true;
				continue nxtCommand;
			}
			else if(isCallBlock && ((line.trim().endsWith(s.sqlTerminator) || line.trim().equals("/"))))
			{
				spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
				String plSQL = processSubVars(sql.toString(), 1, false, s, true);
				plSQL = Utils.tokenTrim(plSQL); //call
				
				if(!Settings.getSettings().isConnectedDB)
				{
					MessageHandler.getInstance().throwConnectionError();
				}
				else if (s.getDBType() == IDBHandler.DbType.DB2 || s.getDBType() == IDBHandler.DbType.ZOS || s.getDBType() == IDBHandler.DbType.IDS || s.getDBType() == IDBHandler.DbType.DB2iSeries)
				{
					processCallCommand(plSQL);
				} 
				else
				{
					Utils.displayMessages(MessageUtil.getMessage("DB250104E", s.getDBType() + ""), s);
				}
				isCodeBlock = false;
				isCallBlock = false;
				lineFile = lineFile + lineStmt -1;
				lineStmt = 0;
				sql = new StringBuffer();
				if(isInteractive)
					lineFile = 0;
				isCommandComplete=true;
				continue nxtCommand;
			}
            else if(isExecBlock && ((line.trim().endsWith(s.sqlTerminator) || line.trim().equals("/"))))
            {
               spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
               String plSQL = processSubVars(sql.toString(), 1, false, s, true);
               plSQL = Utils.tokenTrim(plSQL); //exec				
				
				if(!Settings.getSettings().isConnectedDB)
				{
					MessageHandler.getInstance().throwConnectionError();
				}
				else if (s.getDBType() == IDBHandler.DbType.DB2)
				{
					 processExecCommand(plSQL);
				}
				else
				{
					Utils.displayMessages(MessageUtil.getMessage("DB250104E", s.getDBType() + ""), s);
				}
               isCodeBlock = false;
               isExecBlock = false;
               lineFile = lineFile + lineStmt -1;
               lineStmt = 0;
               sql = new StringBuffer();
               if(isInteractive)
            	   lineFile = 0;
               
               isCommandComplete=true;
               continue nxtCommand;
            }
			else if(line.trim().endsWith(s.sqlTerminator) && !isCodeBlock ||
					(line.trim().equals("/") && isCodeBlock) || line.trim().equals("."))
			{
				try
				{
					if(!line.trim().equals("."))
					{
						// The completed statement is spooled in full, or without its first line
						// when a handler already spooled that line, before substitution and
						// execution.
						in.setCommandCompletionState(true);						
						String execSQL = Utils.rTrim(sql.toString(),s);
						String origSQL = null;
						if(execSQL.length() > 0)
						{
								if(lineStmt > 0)
								{
									s.setCurrentBuffer(execSQL);
								}
							if(!firstLineSpooled)
							{
								spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							}
							else
							{
								StringTokenizer tempTokenizer = new StringTokenizer(sql.toString(),"\n");
								// The first line has already been spooled, so skip it
								tempTokenizer.nextToken();
								spoolCommand(tempTokenizer,s, isInteractive);
							}
							
							execSQL = subVarLooper(execSQL, s);
							execSQL = getStatementSyntaxCorrected(execSQL);
							try
							{

								if (Settings.getSettings().getDBType() == IDBHandler.DbType.DB2 && AutotraceProcessor.isAutotraceON(Settings.getSettings().getAutotrace()))
								{
									if (!DB2ExplainUtility.getInstance().createExplainTables()) {
										CLPPlusLogger.getInstance().write("createExplainTables() Failed.");
									}
								}
								else if (Settings.getSettings().getDBType() == IDBHandler.DbType.IDS && AutotraceProcessor.isAutotraceON(Settings.getSettings().getAutotrace()))
								{
									if (!IDSExplainUtility.getInstance().enableExplain())
									{
										CLPPlusLogger.getInstance().write("Enabling EXPLAIN Failed.");
										Utils.displayMessages(MessageUtil.getMessage("DB250010E"), Settings.getSettings());
									}
									else
									{
										origSQL = execSQL;
										execSQL=IDSExplainUtility.getInstance().attachTimestamp(execSQL);
									}
								}
								else if (Settings.getSettings().getDBType() == IDBHandler.DbType.ZOS && AutotraceProcessor.isAutotraceON(Settings.getSettings().getAutotrace()))
								{
									if (!ZDB2ExplainUtility.getInstance().createExplainTables())
									{
										CLPPlusLogger.getInstance().write("createExplainTables() Failed.");
									}
									origSQL = execSQL;
									execSQL= ZDB2ExplainUtility.getInstance().attachTimestamp(execSQL);
								}

								if( (Settings.getSettings().getDBType() != IDBHandler.DbType.ZOS) || 
										(Settings.getSettings().getAutotrace() != 3)) 
								{
									execSQLAndProcessResult(new StringBuffer(execSQL), s, lineFile, lineStmt);
								}
								processAutotrace(origSQL);
							}
							catch (SQLException se)
							{
								CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + se.getMessage());
								String msg = se.getMessage();
								if (msg.startsWith("ERROR: "))
								msg = msg.substring(7,msg.length());
								if(Settings.errorLineNumber > 0 ) {
									  Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_ERROR_LINE", (lineFile + Settings.errorLineNumber - 1) + "")	+":",s);
								 } else { 
								 	Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_ERROR_LINE", lineFile + "") + ":", s);
								 }	
								Utils.displayMessages(msg, s);
								if(Settings.isSQLERRON)
								{
									try{
										ErrorControl.handleSQLError();
									}catch (ExitException EE)
									{
										throw EE;
									}
								}
							}
							catch (InternalException iex)
							{
								CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + iex.getMessage());
								Utils.displayMessages(iex.getMessage(),s);
							}
							finally
							{
								// Stop the input monitor if it is still running
								if (monitorThread != null)
								{
									if (monitorThread.getStatus()) {
										monitorThread.setStatus(false);
										CLPPlus.terminalInputStream.stopVirtualCharacterInput();	
									}
								}
								monitorThread = null;
							}
						}
					}
					isCodeBlock = false;
					isPLSQL = false;
					isExempted = false;
					isExecBlock = false;
					isCallBlock = false;
					isAdminCommand = false;
					isExplainBlock = false;
					lineFile = lineFile + lineStmt -1;
					lineStmt = 0;
					sql = new StringBuffer();
					if(isInteractive)
						lineFile = 0;
					isCommandComplete=true;
					continue nxtCommand;
				}
				catch (IndexOutOfBoundsException iobe)
				{
               		spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive); 
					Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(""), MessageUtil.qtoken("&"), MessageUtil.qtoken("<variable>")), s);
					lineStmt  = 0;
					sql = new StringBuffer();
					if(isInteractive)
						lineFile = 0;
					isCommandComplete=true;
					continue nxtCommand;
				}
			}
			else
			{
				// The statement is unfinished, so the next line of the current block is appended
				// after this newline.
				isCommandComplete=false;
				sql.append("\n");
			}
		}
	}




	/** SQL statement executed */
	String sqlExecuted = null;

	/**
	 * SCOPE: public PUBLIC METHOD Creates the IDA instance if needed.
	 * 
	 * @return boolean (<code>true</code>) - if an IDA instance is available.
	 */
	public boolean getIDAInstance() {
		// Returns false when the IDA jars are missing. Otherwise it creates the shared static
		// IdaCli on first use. A failing constructor disables IDA for this instance through
		// idaSession, so no later call retries it.
		if (!idaJarsAvailable()) {
			return false;
		}
		if (idaInstance == null)
			try {
				idaInstance = new IdaCli();
			} catch (Exception e) {
				idaSession = false;
				return false;
			}
		return true;
	}

	/**
	 * Corrects an SQL statement syntax.
	 * 
	 * @param execSQL
	 *            SQL statement to be executed.
	 */
	private String getStatementSyntaxCorrected(String execSQL) {
		// Only a first whitespace-delimited token exactly equal to "select*" (any case) is split,
		// and the keyword comes out lower-cased. For example, "SELECT* FROM T" becomes "select *
		// FROM T", while "select*a from t" is unchanged.
		if (execSQL == null || execSQL.trim().equals(""))
			return execSQL;
		if (execSQL.toLowerCase().startsWith("select*")) {
			StringTokenizer tokens = new StringTokenizer(execSQL);
			if (tokens.hasMoreTokens()
					&& tokens.nextToken().equalsIgnoreCase("select*")) {
				execSQL = "select *" + execSQL.substring(7);
			}

		}// check for select* .
		return execSQL;
	}

	/**
	 * SCOPE: private PRIVATE METHOD Spools a command
	 * 
	 * @param tokenizer
	 * @param s
	 * @param isInteractive
	 */
	private void spoolCommand(StringTokenizer tokenizer, Settings s,
			boolean isInteractive) {
		// If the input file is being read for execution, SET ECHO ON, then
		// spool the file
		if (!isInteractive && s.echo.equals("ON"))
			return;

		// Spool if echo is ON
		if (s.echo.equals("ON")) {
			while (tokenizer.hasMoreTokens()) {
				Utils.spoolInput(tokenizer.nextToken(), s);
			}// input command token
		}// if echo is ON.

	}// spoolCommand().

	/**
	 * SCOPE: private PRIVATE METHOD Displays Autotrace output.
	 * 
	 * @param origSQL
	 *            SQL statement executed.
	 * 
	 */
	private void processAutotrace(String origSQL) {

		// DB2 explains sqlExecuted, the executed text including any autotrace comment. ZOS
		// explains origSQL, the text before its timestamp was attached. IDS shows the plan for
		// origSQL and the statistics for sqlExecuted. For each type, the plan and the statistics
		// are shown only when their part of AUTOTRACE is on.
		if (Settings.getSettings().getDBType() == IDBHandler.DbType.DB2) {
			if (AutotraceProcessor.isAutotraceON(Settings.getSettings()
					.getAutotrace())) {
				// PopulateExplainTables
				if (DB2ExplainUtility.getInstance().populateExplainTable(
						sqlExecuted, false)) {
					if (AutotraceProcessor.isExplainON(Settings.getSettings()
							.getAutotrace())) {
						DB2ExplainUtility.getInstance().displayExplainPlan(
								sqlExecuted, true);
					}
					if (AutotraceProcessor.isStatisticsON(Settings
							.getSettings().getAutotrace())) {
						DB2ExplainUtility.getInstance()
								.displayExplainStatistics(sqlExecuted);
					}
				}
			}
		} else if (Settings.getSettings().getDBType() == IDBHandler.DbType.ZOS) {

			if (AutotraceProcessor.isAutotraceON(Settings.getSettings()
					.getAutotrace())) {

				if (ZDB2ExplainUtility.getInstance().populateExplainTable(
						origSQL)) {
					if (AutotraceProcessor.isExplainON(Settings.getSettings()
							.getAutotrace())) {
						ZDB2ExplainUtility.getInstance().displayExplainPlan(
								true);
					}
					if (AutotraceProcessor.isStatisticsON(Settings
							.getSettings().getAutotrace())) {
						ZDB2ExplainUtility.getInstance()
								.displayExplainStatistics();
					}
				} else
					CLPPlusLogger.getInstance().write(
							"createExplainTables() Failed.");
			}
		} else if (Settings.getSettings().getDBType() == IDBHandler.DbType.IDS) {

			if (AutotraceProcessor.isAutotraceON(Settings.getSettings()
					.getAutotrace())) {
				if (AutotraceProcessor.isExplainON(Settings.getSettings()
						.getAutotrace())) {
					IDSExplainUtility.getInstance().displayExplainPlan(origSQL,
							true);
				}

				if (AutotraceProcessor.isStatisticsON(Settings.getSettings()
						.getAutotrace())) {
					IDSExplainUtility.getInstance().displayExplainStatistics(
							sqlExecuted);
				}
			}
		}

	}

	/**
	 * SCOPE: private PRIVATE METHOD Checks if the input is a "LIST TABLES" or
	 * "LIST PACKAGES".
	 * 
	 * @param input
	 *            user input
	 * @return boolean (<code>true</code>) - if the request is a "LIST TABLES"
	 *         or "LIST PACKAGES".
	 */
	private boolean isListDBObject(String input) {
		// The terminator is removed first, so "list tables;" has exactly two tokens, "list" and
		// "tables", and returns true; "list 3" or "list tables t1" return false.
		input = Utils.rTrim(input, Settings.getSettings()); // remove ;

		String tokens[] = Utils.tokenSplitter(input, Settings.getSettings());

		if (tokens.length != 2)
			return false;

		if (!(tokens[1].equalsIgnoreCase("TABLES") || tokens[1]
				.equalsIgnoreCase("PACKAGES")))
			return false;

		return true;
	}

	/**
	 * SCOPE: private PRIVATE METHOD Checks if the input is a Show request or
	 * not.
	 * 
	 * @param input
	 * @return boolean (<code>true</code>) - Show Request.
	 */
	private boolean isShowRequest(String input) {
		// Empty text after the command word means the command was typed alone and its current
		// settings should be shown, for example a bare TTITLE.
		input = Utils.tokenTrim(input);
		if (input.equals("")) {
			return true;
		}

		return false;
	}

	/*
	 * checks if the command is change command or not
	 */
	private boolean isChangeCommand(String command) {
		// The text before the character that precedes the first '/' must be a prefix of CHANGE.
		// For "c/a/b" it is the empty string, which every prefix test accepts; for "change /a/b"
		// it is "change". The caller ensures the line starts with "c", so the first '/' is never
		// at index 0.
		String tempString = command.substring(0, command.indexOf("/") - 1);
		if (Tokens.COMMAND_CHANGE.startsWith(tempString.trim())) {
			return true;
		}
		return false;
	}

	/*
	 * parses bind variable input from user and creates bind variable if syntax
	 * id correct
	 */
	private void parseBindVarInput(String input) {

		// One token lists all bind variables; exactly three (VARIABLE name type) create one; two
		// report a missing datatype; more than three report the fourth token as unexpected.
		input = Utils.rTrim(input, Settings.getSettings()); // removes ; or /

		char delimiters[] = { ' ' };
		char escapeChars[] = { '(' };

		ArrayList<String> tokens = Utils.clpplusTokenizer(input, delimiters,
				escapeChars);

		if (tokens.size() == 1) {
			Settings.getSettings().listBindVariables();
			return;
		}

		if (tokens.size() > 3) {
			String tokenFollowed = tokens.get(2);
			MessageHandler.getInstance().throwInvalidSyntaxError(
					MessageUtil.qtoken(tokens.get(3)),
					MessageUtil.qtoken(tokenFollowed),
					MessageUtil.qtoken("END-OF-STATEMENT"));
			return;
		} else if (tokens.size() < 3) {
			MessageHandler.getInstance().throwInvalidSyntaxError("' '",
					MessageUtil.qtoken(tokens.get(1)),
					MessageUtil.qtoken("<DATATYPE>"));
			return;
		}

		String name = tokens.get(1);
		String token = tokens.get(2);
		Settings.getSettings().createBindVariable(name, token);
	}

	/**
	 * SCOPE: public PUBLIC METHOD Sets the top title.
	 * 
	 * @param input
	 *            title string
	 */
	public void setTopTitle(String input) {
		// An existing title object re-parses the new text, so the settings already stored in it
		// are reused; only the first TTITLE creates the object.
		if (isShowRequest(input)) {
			Settings.getSettings().showTopTitles();
			return;
		}

		if (Settings.getSettings().getTopTitle() != null) {
			Settings.getSettings().getTopTitle().processTitleString(input);
		} else {
			PageTitle title = new PageTitle(input, PageTitle.TITLE_TYPE.TOP);
			Settings.getSettings().setTopTitle(title);
		}
	}

	/**
	 * SCOPE: public PUBLIC METHOD Sets the bottom title.
	 * 
	 * @param input
	 *            title string
	 */
	public void setBottomTitle(String input) {
		if (isShowRequest(input)) {
			Settings.getSettings().showBottomTitles();
			return;
		}
		if (Settings.getSettings().getBottomTitle() != null) {
			Settings.getSettings().getBottomTitle().processTitleString(input);
		} else {
			PageTitle title = new PageTitle(input, PageTitle.TITLE_TYPE.BOTTOM);
			Settings.getSettings().setBottomTitle(title);
		}
	}

	/**
	 * SCOPE: public PUBLIC METHOD Sets the report header.
	 * 
	 * @param input
	 *            title string
	 */
	public void setReportHeader(String input) {
		if (isShowRequest(input)) {
			Settings.getSettings().showReportHeaders();
			return;
		}

		if (Settings.getSettings().getReportHeader() != null) {
			Settings.getSettings().getReportHeader().processTitleString(input);
		} else {
			ReportTitle title = new ReportTitle(input);
			Settings.getSettings().setReportHeader(title);
		}
	}

	/**
	 * SCOPE: public PUBLIC METHOD Sets the reportFooter footer.
	 * 
	 * @param input
	 *            title string
	 */
	public void setReportFooter(String input) {
		if (isShowRequest(input)) {
			Settings.getSettings().showReportFooters();
			return;
		}

		if (Settings.getSettings().getReportFooter() != null) {
			Settings.getSettings().getReportFooter().processTitleString(input);
		} else {
			ReportTitle title = new ReportTitle(input);
			Settings.getSettings().setReportFooter(title);
		}
	}

	/*
	 * clears a bind variable or all bind variables based on user input
	 */
	private boolean clearVariable(String input) {

		CLPPlusLogger.getInstance().entry(this,
				"clearVariable(String input)");

		String[] tokens = Utils.tokenSplitter(input, Settings.getSettings());
		String variable = null;

		// The input arrives lower-cased from clearCommand. "clear variables" clears all bind
		// variables, while "clear variable x" clears one. An extra word reports an error but still
		// returns true so clearCommand stops there; false means the word was not VARIABLES.
		if (tokens[0].startsWith(Tokens.COMMAND_VARIABLE.substring(0, 3))
				&& "variables".startsWith(tokens[0])) {

			// clear variable name
			if (tokens.length > 1) {
				// extra words case

				if (tokens.length > 2) {
					Utils.displayMessages(MessageUtil.getMessage("DB250101E",
							MessageUtil.qtoken(tokens[2]),
							MessageUtil.qtoken(tokens[1]),
							MessageUtil.qtoken("END-OF-STATEMENT")), Settings
							.getSettings());
					return true;
				}
				variable = tokens[1];
			}

			// couldn't differentiate between clear variables case and clear
			// variable <name>
			// case directly, hence checking if variable is null to deduce
			// case.
			if (variable == null)
				Settings.getSettings().clearBindVariables();
			else
				Settings.getSettings().clearBindVariable(variable);

			return true;

		} else {
			return false;
		}
	}

	/*
	 * clears compute or only one compute based on user input
	 */
	private boolean clearCompute(String input) {
		String[] tokens = Utils.tokenSplitter(input, Settings.getSettings());
		String columnName = null;

		// "clear computes" clears every compute, and "clear compute on col" clears those for one
		// column. Syntax errors return true so no other CLEAR option is tried.
		if (tokens[0].startsWith(Tokens.COMMAND_COMPUTE.substring(0, 4))
				&& "computes".startsWith(tokens[0])) {

			// clear compute on a column
			if (tokens.length > 1) {

				if (!tokens[1].equalsIgnoreCase("ON")) {
					Utils.displayMessages(MessageUtil.getMessage("DB250101E",
							MessageUtil.qtoken(tokens[1].toUpperCase()),
							MessageUtil.qtoken(tokens[0]).toUpperCase(),
							MessageUtil.qtoken("ON")), Settings.getSettings());
					return true;
				}

				// Check for missing column name
				if (tokens.length < 3) {
					Utils.displayMessages(MessageUtil.getMessage("DB250101E",
							MessageUtil.qtoken(""),
							MessageUtil.qtoken(tokens[1]),
							MessageUtil.qtoken("<column name>")),
							Settings.getSettings());
					return true;
				}

				// check for extra words or invalid number of words case
				if ((tokens.length > 3) || (tokens.length < 1)) {
					Utils.displayMessages(MessageUtil.getMessage(
							"DB250101E", MessageUtil.qtoken(tokens[3]),
							MessageUtil.qtoken(tokens[2]),
							MessageUtil.qtoken("END-OF-STATEMENT")),
							Settings.getSettings());
					return true;
				}

				// else tokens[2] is valid column name
				columnName = tokens[2];
			}
			Settings.getSettings().getColumnSettings().clearCompute(columnName);
			return true;
		}
		return false;
	}

	/*
	 * validates user input and creates computes
	 */
	private void setCompute(String input) {

		// Syntax is COMPUTE fn LABEL text OF col [, fn LABEL text OF col ...] ON breakcol. The
		// last two tokens of the whole command must be ON and the break column.
		String[] tokens = Utils.tokenSplitter(input, Settings.getSettings());

		// display all computes and return
		if (tokens.length == 1) {
			Settings.getSettings().showComputes();
			return;
		}

		String computeOnColumn = null;
		ArrayList<ColumnCompute> computeArray = new ArrayList<ColumnCompute>();
		// check for ON keyword before the last token i.e. column name
		if (isEqual(tokens[tokens.length - 2], "ON")) {
			computeOnColumn = tokens[tokens.length - 1];
		} else {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",	MessageUtil.qtoken(tokens[tokens.length - 1]), 
																		MessageUtil.qtoken(tokens[tokens.length - 2]), 
																		MessageUtil.qtoken("ON")), 
								  Settings.getSettings());
			return;
		}

		/*
		 * support for multiple compute
		 */
		input = Utils.tokenTrim(input);
		// Utils.tokenTrim drops the command word, then the rest is split on commas. Each piece
		// must be "fn LABEL text OF col" (5 tokens), and the last one also carries "ON breakcol"
		// (7 tokens). For example, "sum label t of a, max label m of b on d" gives a 5-token and a
		// 7-token piece.
		StringTokenizer tokenizer = new StringTokenizer(input, ",");
		// parsing compute
		while (tokenizer.hasMoreTokens()) {
			String tokenInput = tokenizer.nextToken();
			String[] tokenArray = Utils.tokenSplitter(tokenInput,
					Settings.getSettings());

			// invalid compute input handling
			if ((tokenArray.length > 7) || (tokenArray.length < 5)) {

				if (tokenArray.length < 5) {
					if (!isEqual(tokenArray[1], "LABEL")) {
						Utils.displayMessages(MessageUtil.getMessage(
								"DB250101E",
								MessageUtil.qtoken(tokenArray[1]),
								MessageUtil.qtoken(tokenArray[0]),
								MessageUtil.qtoken("LABEL")),
								Settings.getSettings());
						return;
					}
					if (!isEqual(tokenArray[3], "OF")) {
						Utils.displayMessages(MessageUtil.getMessage(
								"DB250101E",
								MessageUtil.qtoken(tokenArray[3]),
								MessageUtil.qtoken(tokenArray[2]),
								MessageUtil.qtoken("OF")),
								Settings.getSettings());
						return;
					}
					Utils.displayMessages(MessageUtil.getMessage("DB250101E",
							MessageUtil.qtoken(","),
							MessageUtil.qtoken(tokenArray[3]),
							MessageUtil.qtoken("<column-name>")),
							Settings.getSettings());
					return;
				} else if (tokenArray.length > 7) {
					Utils.displayMessages(MessageUtil.getMessage(
							"DB250101E", MessageUtil.qtoken(tokenArray[7]),
							MessageUtil.qtoken(tokenArray[6]),
							MessageUtil.qtoken("END-OF-STATEMENT")),
							Settings.getSettings());
					return;
				}
			}

			// A valid piece is only collected here; nothing reaches the column settings until
			// every piece has passed, so any syntax error leaves the existing computes unchanged.
			if (tokenArray.length == 5) {
				if (!isEqual(tokenArray[1], "LABEL")
						|| !isEqual(tokenArray[3], "OF")) {
					if (!isEqual(tokenArray[1], "LABEL")) {
						Utils.displayMessages(MessageUtil.getMessage(
								"DB250101E",
								MessageUtil.qtoken(tokenArray[1]),
								MessageUtil.qtoken(tokenArray[0]),
								MessageUtil.qtoken("LABEL")),
								Settings.getSettings());
						return;
					}
					if (!isEqual(tokenArray[3], "OF")) {
						Utils.displayMessages(MessageUtil.getMessage(
								"DB250101E",
								MessageUtil.qtoken(tokenArray[3]),
								MessageUtil.qtoken(tokenArray[2]),
								MessageUtil.qtoken("OF")),
								Settings.getSettings());
						return;
					}

				}// end if
				// add the compute if its operation is supported
				if (ColumnCompute.isOperationAllowed(tokenArray[0])) {
					computeArray.add(new ColumnCompute(tokenArray[0],
							tokenArray[2], getColumnNameIfAlias(tokenArray[4]),
							getColumnNameIfAlias(computeOnColumn)));
				} else {
					MessageHandler
							.getInstance()
							.throwComputeOperationNotSupportedError(
									MessageUtil.qtoken(tokenArray[0]));
					return;
				}

			} else if (tokenArray.length == 7) {
				if (!isEqual(tokenArray[1], "LABEL")
						|| !isEqual(tokenArray[3], "OF")
						|| !isEqual(tokenArray[5], "ON")) {
					if (!isEqual(tokenArray[1], "LABEL")) {
						Utils.displayMessages(MessageUtil.getMessage(
								"DB250101E",
								MessageUtil.qtoken(tokenArray[1]),
								MessageUtil.qtoken(tokenArray[0]),
								MessageUtil.qtoken("LABEL")),
								Settings.getSettings());
						return;
					}
					if (!isEqual(tokenArray[3], "OF")) {
						Utils.displayMessages(MessageUtil.getMessage(
								"DB250101E",
								MessageUtil.qtoken(tokenArray[3]),
								MessageUtil.qtoken(tokenArray[2]),
								MessageUtil.qtoken("OF")),
								Settings.getSettings());
						return;
					}
					if (!isEqual(tokenArray[5], "ON")) {
						Utils.displayMessages(MessageUtil.getMessage(
								"DB250101E",
								MessageUtil.qtoken(tokenArray[5]),
								MessageUtil.qtoken(tokenArray[4]),
								MessageUtil.qtoken("ON")),
								Settings.getSettings());
						return;
					}

				}
				// add the compute if its operation is supported
				if (ColumnCompute.isOperationAllowed(tokenArray[0])) {
					computeArray.add(new ColumnCompute(tokenArray[0],
							tokenArray[2], getColumnNameIfAlias(tokenArray[4]),
							getColumnNameIfAlias(computeOnColumn)));
				} else {
					MessageHandler
							.getInstance()
							.throwComputeOperationNotSupportedError(
									MessageUtil.qtoken(tokenArray[0]));
					return;
				}
			} // else if

			else { // else token length is 6
				if (!isEqual(tokenArray[5], "ON")) {
					Utils.displayMessages(MessageUtil.getMessage("DB250101E",
							MessageUtil.qtoken(tokenArray[5]),
							MessageUtil.qtoken(tokenArray[4]),
							MessageUtil.qtoken("ON")), Settings.getSettings());
				} else {
					Utils.displayMessages(
							MessageUtil.getMessage("DB250101E",
									MessageUtil.qtoken(""),
									MessageUtil.qtoken("ON"),
									MessageUtil.qtoken("<column-name>")),
							Settings.getSettings());
				}
				return;
			}
		}// end while
		// Every piece is valid, so the collected computes are registered together, each tied to
		// the ON column after alias resolution.
		Iterator<ColumnCompute> itr = computeArray.iterator();
		while (itr.hasNext()) {
			Settings.getSettings().getColumnSettings().addCompute(itr.next());
		}
	}

	/*
	 * checks equality of two strings. case in-sensitive
	 */
	private boolean isEqual(String str1, String str2) {
		if (str1.equalsIgnoreCase(str2)) {
			return true;
		}
		return false;
	}

	/*
	 * clears break or all breaks based on user input
	 */
	private boolean clearBreak(String input) {
		String[] tokens = Utils.tokenSplitter(input, Settings.getSettings());
		String columnName = null;
		// check for clear break or breaks
		if (tokens[0].startsWith(Tokens.COMMAND_BREAK.substring(0, 3))
				&& "breaks".startsWith(tokens[0])) {
			// clear break on a column
			if (tokens.length > 1) {

				// check for ON
				if (!tokens[1].equalsIgnoreCase("ON")) {
					Utils.displayMessages(MessageUtil.getMessage("DB250101E",
							MessageUtil.qtoken(tokens[1].toUpperCase()),
							MessageUtil.qtoken(tokens[0].toUpperCase()),
							MessageUtil.qtoken("ON")), Settings.getSettings());
					return true;
				}

				// Check for missing column name
				if (tokens.length < 3) {
					Utils.displayMessages(MessageUtil.getMessage("DB250101E",
							MessageUtil.qtoken(""),
							MessageUtil.qtoken(tokens[1]),
							MessageUtil.qtoken("<column-name>")),
							Settings.getSettings());
					return true;
				}

				// check for extra words or invalid number of words case
				if ((tokens.length > 3) || (tokens.length < 1)) {
					Utils.displayMessages(MessageUtil.getMessage(
							"DB250101E", MessageUtil.qtoken(tokens[3]),
							MessageUtil.qtoken(tokens[2]),
							MessageUtil.qtoken("END-OF-STATEMENT")),
							Settings.getSettings());
					return true;
				}

				// else tokens[2] is valid column name
				columnName = tokens[2];
			}
			Settings.getSettings().getColumnSettings().clearBreak(columnName);
			return true;
		} else {
			return false;
		}
	}

	/*
	 * validates user input and sets break
	 */
	private void setBreak(String input) {
		// Syntax is BREAK ON col [SKIP n | SKIP PAGE]; BREAK alone lists the breaks.
		String[] tokens = Utils.tokenSplitter(input, Settings.getSettings());
		int skipLen = -1;
		String ColName = null;

		// display all breaks and return
		if (tokens.length == 1) {
			Settings.getSettings().showBreaks();
			return;
		}
		// check for break ON column_name case
		if (!tokens[1].equalsIgnoreCase("ON")) {
			Utils.displayMessages(MessageUtil.getMessage(
					"DB250101E", MessageUtil.qtoken(tokens[1]),
					MessageUtil.qtoken(tokens[0]),
					MessageUtil.qtoken("ON")), Settings.getSettings());
			return;
		}

		// Check for missing column name
		if (tokens.length < 3) {
			Utils.displayMessages(MessageUtil.getMessage(
					"DB250101E", MessageUtil.qtoken(""),
					MessageUtil.qtoken(tokens[1]),
					MessageUtil.qtkns("<column-name>")),
					Settings.getSettings());
			return;
		}

		// Both a break without SKIP and SKIP PAGE store a skip length of -1, which the row printer
		// treats as a move to a new page.
		if (tokens.length == 3) {
			// column with no skip
			ColName = tokens[2];
			skipLen = -1;
		} else {
			// check for SKIP
			if (!tokens[3].equalsIgnoreCase("SKIP")) {
				Utils.displayMessages(MessageUtil.getMessage(
						"DB250101E", MessageUtil.qtoken(tokens[3]),
						MessageUtil.qtoken(tokens[2]),
						MessageUtil.qtoken("SKIP")),
						Settings.getSettings());
				return;
			}
			// check for <n | PAGE>
			if (tokens.length <= 4) {
				Utils.displayMessages(MessageUtil.getMessage(
						"DB250101E", MessageUtil.qtoken(""),
						MessageUtil.qtoken(tokens[3]),
						MessageUtil.qtkns("<n | PAGE>")),
						Settings.getSettings());
				return;
			}
			ColName = tokens[2];
			// skip value is PAGE or a non-negative number
			if (tokens[4].equalsIgnoreCase("PAGE"))
				skipLen = -1;
			else {
				// The skip count must parse as a non-negative integer; otherwise the range message
				// shows 0 and the current page size as its bounds.
				try {
					skipLen = Integer.parseInt(tokens[4]);
				} catch (Exception ex) {
					Utils.displayMessages(MessageUtil.getMessage(
							"DB250400E", MessageUtil.qtoken("0"),
							MessageUtil.qtoken(Settings.getSettings().pageSize
									+ "")), Settings.getSettings());
					return;
				}
				if (skipLen < 0) {
					Utils.displayMessages(MessageUtil.getMessage(
							"DB250400E", MessageUtil.qtoken("0"),
							MessageUtil.qtoken(Settings.getSettings().pageSize
									+ "")), Settings.getSettings());
					return;
				}
			}
		}

		// check for extra words or invalid number of words case
		if (tokens.length > 5) {
			Utils.displayMessages(MessageUtil.getMessage(
					"DB250101E", MessageUtil.qtoken(tokens[5]),
					MessageUtil.qtoken(tokens[4]),
					MessageUtil.qtoken("END-OF-STATEMENT")),
					Settings.getSettings());
			return;
		}
		Settings.getSettings().getColumnSettings()
				.addBreak(new ColumnBreak(getColumnNameIfAlias(ColName), skipLen));
	}

	/*
	 * Check if name passed is alias. Returns column name for alias or returns
	 * name if not alias
	 */
	private String getColumnNameIfAlias(String name) {
		// Settings maps aliases to column names; a name that is not an alias is returned as given.
		String colName = Settings.getSettings().getColumnForAlias(name);
		if (colName == null) {
			return name;
		} else {
			return colName;
		}
	}

	/*
	 * Displays Explain Plan.
	 */
	private void processExplainPlan(String input) {
		// The terminator is removed and select* fixed before the text is explained. DB2 and ZOS
		// fill explain tables and display only when that succeeds. IDS displays directly.
		input = Utils.rTrim(input, Settings.getSettings());
		if (input != null)
			input = input.trim();
		// Checking sql statement syntax.
		input = getStatementSyntaxCorrected(input);

		if (Settings.getSettings().getDBType() == IDBHandler.DbType.DB2) {
			if (!DB2ExplainUtility.getInstance().createExplainTables())
				CLPPlusLogger.getInstance().write(
						"createExplainTables() Failed.");
			if (DB2ExplainUtility.getInstance().populateExplainTable(input,
					true)) {
				DB2ExplainUtility.getInstance().displayExplainPlan(input, false);
			}
		} else if (Settings.getSettings().getDBType() == IDBHandler.DbType.IDS) {
			IDSExplainUtility.getInstance().displayExplainPlan(input, false);
		} else if (Settings.getSettings().getDBType() == IDBHandler.DbType.ZOS) {

			if (!ZDB2ExplainUtility.getInstance().createExplainTables())
				CLPPlusLogger.getInstance().write(
						"createExplainTables() Failed.");
			if (ZDB2ExplainUtility.getInstance().populateExplainTable(input)) {
				ZDB2ExplainUtility.getInstance().displayExplainPlan(false);
			}
		}
	}



	/**
	 * The CALL keyword was already dropped by the loop. DB2IBVManager parses the rest, and CALL is
	 * put back in front of its callStmt before execution. The manager is destroyed on success and
	 * on failure. Server messages are shown either way, and exceptions are mapped to readable text
	 * through DB2Utility.
	 */
	private void processCallCommand(String input) {
		DB2IBVManager IBVManager = null;
		try {

			if (!Settings.getSettings().isConnectedDB) {
				MessageHandler.getInstance().throwConnectionError();
				return;
			}
			input = Utils.rTrim(input, Settings.getSettings()).trim();

			// ZOS connections do not accept ARRAY[ constructors in CALL arguments, so the command
			// is rejected before parsing.
			if (Settings.getSettings().getDBType() == IDBHandler.DbType.ZOS
					&& input.toLowerCase().indexOf("array[") != -1) {
				Utils.displayMessages(MessageUtil.getMessage("DB250022E"), Settings.getSettings());
				CLPPlusLogger.getInstance().write(MessageUtil.getMessage("DB250022E"));
				return;
			}
			IBVManager = new DB2IBVManager(input);

			{
				input = "CALL " + IBVManager.callStmt;
			}

			if (!IBVManager.processSingleLineCallableStatement(input)) {
				IBVManager.destroy();
				return;
			} else {
				IBVManager.destroy();
			}
			getServerMessages();
			MessageHandler.getInstance().showSuccessMessage();
		} catch (Exception ex) {
			getServerMessages();
			CLPPlusLogger.getInstance().write(ex.getMessage());
			String expMessage = new DB2Utility().getErrorMessage(ex.getMessage());
			if (expMessage != null) {
				Utils.displayMessages(expMessage, Settings.getSettings());
			}
		}
	}

	private void processExecCommand(String input) {
		DB2IBVManager IBVManager = null;
		try {

			if (!Settings.getSettings().isConnectedDB) {
				MessageHandler.getInstance().throwConnectionError();
				return;
			}
			// The statement gets a closing ";" and is wrapped as an anonymous block. For example,
			// "p1(5)" runs as "BEGIN\np1(5);\nEND ;". The manager is built from the unwrapped
			// text.
			input = Utils.rTrim(input, Settings.getSettings());

			if(!input.trim().endsWith(";")) {
				input = input+";";
			}
			 String inputStmt =input;

			{
				input = "BEGIN\n"+input+"\nEND ;";
			}

			IBVManager = new DB2IBVManager(inputStmt);
			if (!IBVManager.processSingleLineCallableStatement(input)) {
				IBVManager.destroy();
				return;
			}
			else {
				IBVManager.destroy();
			}
			getServerMessages();
			MessageHandler.getInstance().showSuccessMessage();
		} catch (Exception ex) {
			getServerMessages();
			CLPPlusLogger.getInstance().write(ex.getMessage());
			String expMessage = new DB2Utility().getErrorMessage(ex.getMessage());
			if (expMessage != null) {
				Utils.displayMessages(expMessage, Settings.getSettings());
			}
		}
	}

	/**
	 * Runs a script file or URL through a nested inputLooper. The first START marks isMainScript,
	 * and nested ones raise subScriptCount. Arguments after the file name are inserted at the
	 * front of scriptArgsVector and also defined as substitution variables 1, 2 and so on. They
	 * are taken off again after the script returns, so the caller's arguments are back in place.
	 */
	public void startCommand(String inLine, Settings s) throws ExitException {
		CLPPlusLogger.getInstance().entry(this, "startCommand(String inLine, Settings s)");
		inLine = Utils.escapeChars(inLine,"\\");
		// A new top-level script starts with scriptExit cleared; inside a nested script the flag
		// stays as the outer level left it.
		if (isMainScript == false)
			scriptExit = false;

		String cmdFile = Utils.rTrim(inLine.trim(), s);

		int tempCount = 0;
		int i;

		int symbolCount = 0;

		// Only a single leading '@' is allowed
		while (cmdFile.startsWith("@")) {

			symbolCount++;

			if (symbolCount > 1) {
				CLPPlusLogger.getInstance().exit(this, "startCommand()", null);
				Utils.displayMessages(
						MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(cmdFile), MessageUtil.qtoken("@@"), MessageUtil.qtoken("")), s);
				return;
			}
			cmdFile = cmdFile.substring(1, cmdFile.length());
		}

		if (cmdFile != null && (cmdFile.trim()).length() != 0) {
			if (isMainScript == false)
				isMainScript = true;

			else
				subScriptCount++;

			String[] tokens;
			tokens = Utils.tokenSplitterWithQuotes(cmdFile,s);

			if (subScriptCount != 0)
				tempCount = s.scriptArgsVector.size();
			cmdFile = Utils.trimQuotes(tokens[0]);

			// For example, "start s.sql a b" inserts "a" and "b" at positions 0 and 1 and runs
			// DEFINE 1 = a and DEFINE 2 = b. URL commands skipped substitution in the loop, so
			// their arguments are substituted here.
			for (i = 1; i < tokens.length; i++) {
				if(inLine.contains("HTTP://")||inLine.contains("HTTPS://")||inLine.contains("http://")||inLine.contains("https://")){
					String token = processSubVars(" " + tokens[i], 1, false, s,true).trim();
					s.scriptArgsVector.add((i - 1), token);
					s.scriptArgsCount++;
					defineSubVar((i) + " = " + token, s);
				} else {
					s.scriptArgsVector.add((i - 1), tokens[i]);
					s.scriptArgsCount++;
					defineSubVar((i) + " = " + tokens[i], s);
				}

			}
			try {
				BufferedReader in2 = null;

				if ((cmdFile.startsWith("HTTP://"))||(cmdFile.startsWith("HTTPS://"))||(cmdFile.startsWith("http://"))||(cmdFile.startsWith("https://"))) {
					URL httpURL = new URL(cmdFile);
					in2 = new BufferedReader(new InputStreamReader(httpURL.openStream()));
				} else {
					File testFile = new File(cmdFile);

					if (!testFile.exists()) {
						cmdFile = s.appendFileSuffix(cmdFile);
					}
					in2 = new BufferedReader(new InputStreamReader(new FileInputStream(cmdFile), s.getEncoding()));
				}

				try {
					inputLooper(in2, s, false);
				} catch (ExitException EE) {
					throw EE;
				}
				// At top level, all arguments and script flags are cleared. In a nested script,
				// the arguments it added sit at the front and are removed from index 0. For
				// example, [x] grown to [a, b, x] with tempCount 1 loses two entries and returns
				// to [x].
				if (subScriptCount == 0) {
					s.scriptArgsVector.removeAllElements();
					s.scriptArgsCount = 0;
					isMainScript = false;
					scriptExit = false;
				} else {
					if (tempCount < s.scriptArgsVector.size())
					{
						int extarValues = s.scriptArgsVector.size() - tempCount;
						for (i = 0; i < extarValues; i++) {
							s.scriptArgsVector.remove(0);
							s.scriptArgsCount--;
						}
					}
					subScriptCount--;
				}
			} catch (IOException ie) {
				// A file that cannot be opened gets the same argument cleanup, then a message;
				// WHENEVER OSERROR may turn this into an exit.
				if (subScriptCount == 0) {
					s.scriptArgsVector.removeAllElements();
					s.scriptArgsCount = 0;
					isMainScript = false;
				} else {
					while (tempCount < s.scriptArgsVector.size()) {
						s.scriptArgsVector.remove(0);
						s.scriptArgsCount--;
					}
					subScriptCount--;
				}
				CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ie.getMessage());
				Utils.displayMessages(MessageUtil.getMessage("DB250205E", MessageUtil.qtoken(cmdFile)), s);
				if (Settings.isOSERRON)
					try {
						ErrorControl.handleOSError();
					} catch (ExitException EE) {
						throw EE;
					}
			}
		} else {
			CLPPlusLogger.getInstance().exit(this, "startCommand()", null);
			return;
		}
	}

	/**
	 * Handles HELP topic and HELP IDA topic. The help text comes from the bundle key CLPPLUS_HELP_
	 * plus the upper-cased topic, under a title underlined with dashes two longer than the topic.
	 * HELP INDEX lists every key in sorted order, four per row. An IndexOutOfBoundsException, such
	 * as tokens[0] on an empty token array, falls back to the HELP topic itself.
	 */
	private void helpCommand(String inLine, Settings s) {
		CLPPlusLogger.getInstance().entry(this, "helpCommand()");

		final String sVariable = Utils.rTrim(inLine, s);
		String[] tokens;
		tokens = Utils.tokenSplitter(sVariable, s);

		boolean isIDAHelp = false;
		if (tokens.length == 2 && tokens[0].equalsIgnoreCase("IDA")) {
			isIDAHelp = true;
		} else if (tokens.length > 1) {

			Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(inLine), MessageUtil.qtoken("HELP"),
					(MessageUtil.qtoken("   HELP [topic] "))), s);
			CLPPlusLogger.getInstance().exit(this, "helpCommand()", null);
			return;
		}
		try {

			StringBuffer sb;

			String key = "CLPPLUS_HELP_" + tokens[0].toUpperCase();
			if (isIDAHelp) {
				key = key + "_" + tokens[1].toUpperCase();
			}
			String value = "";
			try {

				if (!isIDAHelp) {
					value = "\n" + tokens[0].toUpperCase() + "\n" + Utils.padLeft("", '-', tokens[0].length() + 2) + "\n\n"
							+ (MessageUtil.getHelpMessageBundle()).getString(key);
					value = MessageUtil.getServerTypeValidatedHelpMessage(tokens[0], value);
				} else {
					value = "\n" + tokens[0].toUpperCase() + " " + tokens[1].toUpperCase() + "\n"
							+ Utils.padLeft("", '-', tokens[0].length() + tokens[1].length() + 2) + "\n\n"
							+ (MessageUtil.getHelpMessageBundle()).getString(key);
				}
			} catch (MissingResourceException mre) {
				if (tokens.length == 2) {
					Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_FALLBACK_MESSAGE",
							MessageUtil.qtoken(tokens[0].toUpperCase() + " " + tokens[1].toUpperCase())), s);
				} else {
					Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_FALLBACK_MESSAGE", MessageUtil.qtoken(tokens[0].toUpperCase())), s);
				}
			}
			Utils.displayMessages(value, s);

			int kount = 0;

			String keyName = "";

			Enumeration<String> keyList = (MessageUtil.getHelpMessageBundle()).getKeys();
			List<String> keysList = new ArrayList<String>();
			while (keyList.hasMoreElements()) {
				keysList.add(keyList.nextElement());
			}
			Collections.sort(keysList);
			sb = new StringBuffer(" ");
			if (tokens.length == 1 && tokens[0].equalsIgnoreCase("INDEX")) {
				boolean longString = false;
				for (String command : keysList) {
					keyName = command;
					if (keyName.startsWith("CLPPLUS_HELP_")) {
						// Each index entry is padded to 20 columns. For example, "SET" gets 17
						// spaces, and "IDA_LIST" prints as "IDA LIST" plus 12. Names longer than
						// 17 are skipped, and IDA names over 15 characters get an extra 18-column
						// gap with a row break after three entries.
						keyName = keyName.substring(13, (keyName.length()));
						if (keyName.startsWith("IDA_")) {
							kount++;
							sb.append("IDA " + keyName.substring(4) + Utils.padRight("", ' ', 20 - (keyName.length())));
							if (keyName.substring(4).length() > 15) {
								sb.append(" " + Utils.padRight("", ' ', 17));
								longString = true;
							}
							if (kount >= 4 || (longString && kount == 3)) {
								kount = 0;
								sb.append("\n");
								longString = false;
							}

						} else {

							if (keyName.length() > 17) {
								continue;
							}

							kount++;
							sb.append(keyName + Utils.padRight("", ' ', 20 - (keyName.length())));

							if (kount >= 4 || (longString && kount == 3)) {
								kount = 0;
								sb.append("\n");
								longString = false;
							}
						}
					}
				}
				Utils.displayMessages(sb.toString().trim() + "\n", s);
			}
		} catch (IndexOutOfBoundsException iobe) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + iobe.getMessage());
			final String key = "CLPPLUS_HELP_HELP";
			String value = "\nHELP\n" + Utils.padLeft("", '-', "HELP".length() + 2) + "\n\n" + (MessageUtil.getHelpMessageBundle()).getString(key);
			Utils.displayMessages(value, s);
		}
		CLPPlusLogger.getInstance().exit(this, "helpCommand()", null);
	}

	private void clearCommand(String inLine, Settings s) throws ExitException {
		CLPPlusLogger.getInstance().entry(this, "clearCommand(String inLine, Settings s)");

		// The input is lower-cased and defaults to "screen" when empty. The helpers for VARIABLE,
		// COMPUTE and BREAK return false when the word only shares the prefix, so later options
		// still get a chance to match.
		final String invalidClearCommand = MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(inLine), MessageUtil.qtoken("CLEAR"), (MessageUtil
				.qtkns("BUFFER", "SQL", "COLUMNS", "SCREEN", "COMPUTES", "BREAKS")));
		String sVariable = Utils.rTrim(inLine, s);
		if ((Locale.getDefault().toString()).equals("tr_TR"))
			sVariable = sVariable.trim().toLowerCase(Locale.ENGLISH);
		else
			sVariable = sVariable.trim().toLowerCase();

		if (sVariable.length() == 0) {
			sVariable = "screen";
		}

		if (sVariable.startsWith(Tokens.COMMAND_VARIABLE.substring(0, 3)) && clearVariable(sVariable)) {
			return;
		} else if (sVariable.startsWith(Tokens.COMMAND_COMPUTE.substring(0, 4)) && clearCompute(sVariable)) {
			return;
		} else if (sVariable.startsWith(Tokens.COMMAND_BREAK.substring(0, 3)) && clearBreak(sVariable)) {
			return;
		} else if ("buffer".startsWith(sVariable) && sVariable.startsWith("buff")) {

			s.bufferClear();
			return;
		} else if (sVariable.equals("sql")) {
			s.bufferClear();
			CLPPlusLogger.getInstance().exit(this, "clearCommand(String inLine, Settings s)", null);
			return;
		} else if ("columns".startsWith(sVariable) && sVariable.startsWith(Tokens.COMMAND_COLUMN.substring(0, 3))) {
			// Clearing columns replaces the vector, resets the count and removes every alias, so
			// BREAK and COMPUTE can no longer resolve those aliases.
			s.columnVector = new Vector<>();
			s.columnKount = 0;
			s.clearAliases();
			CLPPlusLogger.getInstance().exit(this, "clearCommand(String inLine, Settings s)", null);
			return;
		} else if ("screen".startsWith(sVariable) && sVariable.startsWith("scr")) {
			// The GUI terminal clears itself; on Windows the console reader clears the screen, and
			// elsewhere the CLEAR word is run as a host command.
			if (CLPPlus.terminalActive) {
				CLPPlus.terminalInputStream.clearScreen();
				return;
			}

			String osName = System.getProperty("os.name");

			if (osName.startsWith("Windows"))
				try {
					CLPPlus.in.clearScreen();
				} catch (Exception e) {
				}
			else {
				try {
					HostExec.hostExec(Tokens.COMMAND_CLEAR, s);
				} catch (ExitException EE) {
					throw EE;
				}
			}
			CLPPlusLogger.getInstance().exit(this, "clearCommand(String inLine, Settings s)", null);
			return;
		} else {
			Utils.displayMessages(invalidClearCommand, s);
			CLPPlusLogger.getInstance().exit(this, "clearCommand(String inLine, Settings s)", null);
		}
	}

	/**
	 * Every path ends by throwing ExitException with a return code. Before that, any IDA session
	 * is disconnected through a new ProcessInput, which reaches the shared static idaInstance. An
	 * empty argument commits and exits with EXIT_SUCCESS. Otherwise the first word picks COMMIT or
	 * ROLLBACK, a named code, a number, a substitution variable or a :bind variable.
	 */
	public void exitCommand(String commandStr, final Settings s) throws ExitException {
		CLPPlusLogger.getInstance().entry(this, "exitCommand(String commandStr, Settings s)");

		String[] tokens = null;
		final String invalidExitCommand = MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(commandStr), MessageUtil.qtoken("EXIT/QUIT"),
				(" [" + MessageUtil.qtkns("SUCCESS", "FAILURE", "WARNING", "value", "sub_variable") + "]" + "\n["
						+ MessageUtil.qtkns("COMMIT", "ROLLBACK") + "]"));

		String sVariable = Utils.rTrim(commandStr, s);

		final ProcessInput pi = new ProcessInput();
		if (pi.getIDAInstance()) {
			try {
				s.isConnectedToDashDB = false;

				String inputArguments[] = new String[3];
				inputArguments[0] = "IDA";
				inputArguments[1] = "DISCONNECT";
				CLPPlusLogger.getInstance().write("Invoke IDA command: " + inputArguments[0] + inputArguments[1] + inputArguments[2]);
				idaInstance.invokeIDA(inputArguments);
			} catch (UDXException e) {
				CLPPlusLogger.getInstance().write(e.getMessage());

			}
		}

		if (sVariable.length() == 0) {
			if (s.isConnectedDB)
				s.getDBHandler().silentCommit();
			throw new ExitException("Exit ", s.EXIT_SUCCESS);
		}

		if ((Locale.getDefault().toString()).equals("tr_TR"))
			tokens = Utils.tokenSplitter((sVariable.toLowerCase(Locale.ENGLISH)), s);
		else
			tokens = Utils.tokenSplitter((sVariable.toLowerCase()), s);

		// More than two words reports the third, commits, and exits with code 2.
		if (tokens.length > 2) {
			Utils.displayMessages(
					MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[2]), MessageUtil.qtoken(tokens[1]), (MessageUtil.qtoken("END-OF-STATEMENT"))),
					s);
			s.getDBHandler().silentCommit();
			throw new ExitException("Exit ", 2);
		}
		boolean isCommit = true;
		// The second word must be COMMIT or ROLLBACK. Any other word is reported, but the exit
		// still goes ahead, with a commit unless the word was ROLLBACK.
		if (tokens.length == 2) {

			if (!((tokens[1].equals("commit")) || (tokens[1].equals("rollback")))) {

				Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[1]), MessageUtil.qtoken(tokens[0]),
						(MessageUtil.qtkns("COMMIT", "ROLLBACK"))), s);
			}
			if (tokens[1].equals("rollback")) {
				isCommit = false;
			}
		}

		int returnCode = s.EXIT_SUCCESS;

		if (tokens[0].equals("commit"))
			isCommit = true;
		else if (tokens[0].equals("rollback"))
			isCommit = false;
		else if (tokens[0].equals("success"))
			returnCode = s.EXIT_SUCCESS;
		else if (tokens[0].equals("failure"))
			returnCode = s.EXIT_FAILURE;
		else if (tokens[0].equals("warning"))
			returnCode = s.EXIT_WARNING;
		else {
			SubVar v;
			String sVariableName;
			String value = tokens[0];
			String type;
			// A substitution variable name is replaced by its value, and a :name bind variable
			// gives its value for numeric types, 1 when that value is null, and 0 for other types.
			// The result must parse as an integer. For example, "exit :rc" with INTEGER rc = 5
			// exits with 5, and a failed parse exits with EXIT_FAILURE.
			if (!tokens[0].startsWith(":")) {
				ListIterator<SubVar> iter = null;
				if ((Locale.getDefault().toString()).equals("tr_TR"))
					sVariableName = ((tokens[0].toUpperCase(Locale.ENGLISH)).trim());
				else
					sVariableName = ((tokens[0].toUpperCase()).trim());
				iter = s.variableVector.listIterator();
				for (int i = 1; i <= s.variableKount; i++) {
					v = iter.next();
					if (v.varName.equals(sVariableName))
						value = v.varValue;
				}
			} else {
				BindVariable var = Settings.getSettings().getBindVariable(tokens[0].substring(1));
				if (var != null) {
					type = var.getDatatypeName();
					if (type.equals(Tokens.DATATYPE_INTEGER) || type.equals(Tokens.DATATYPE_SMALLINT) || type.equals(Tokens.DATATYPE_BOOLEAN)
							|| type.equals(Tokens.DATATYPE_NUMBER) || type.equals(Tokens.DATATYPE_DECIMAL)) {
						if (var.getValue() != null) {
							value = var.getValue().toString();
						} else {
							value = 1 + "";
						}
					} else {
						value = 0 + "";
					}

				}

			}
			try {
				returnCode = Integer.parseInt(value);
			} catch (Exception e) {
				CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
				returnCode = s.EXIT_FAILURE;
				Utils.displayMessages(invalidExitCommand, s);
			}

		}

		// Commit or rollback failures are only logged, so they never prevent the exit.
		if (isCommit) {
			try {
				if (s.isConnectedDB) {
					s.getDBHandler().silentCommit();
				}
			} catch (Exception ex) {
				CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
			}
		} else {
			try {
				if (s.isConnectedDB) {
					s.getDBHandler().silentRollback();
				}
			} catch (Exception ex) {
				CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
			}
		}

		throw new ExitException("Exit ", returnCode);

	}




	/**
	 * COLUMN alone lists all columns, and COLUMN name shows one. Otherwise options are read left
	 * to right into a new Column, whose name is the alias target or the upper-cased token. Any
	 * error returns before putColumn, so the stored settings only change when the whole command is
	 * valid.
	 */
	private void columnCommand(String inLine, Settings s) {

		CLPPlusLogger.getInstance().entry(this,
				"columnCommand(String inLine, Settings s)");
		String sVariable = Utils.rTrim(inLine, s);
		if (sVariable.length() == 0) {
			showAllColumns(s);
			return;
		}
		// Split the parameters of the COLUMN command
		String[] tokens = Utils.tokenSplitter(sVariable, s);


		if (tokens.length == 1) {
			if (Locale.getDefault().toString().equals("tr_TR"))
				showColumn(tokens[0].toUpperCase(Locale.ENGLISH), s);
			else
				showColumn(tokens[0].toUpperCase(), s);
			CLPPlusLogger.getInstance().exit(this,
					"columnCommand(String inLine, Settings s)", "");

			return;

		} else

		{
			Column c = new Column();
			if (s.isAliasExist(tokens[0]))
				c.colName = s.getColumnForAlias(tokens[0]);
			else if (Locale.getDefault().toString().equals("tr_TR"))
				c.colName = tokens[0].toUpperCase(Locale.ENGLISH);
			else
				c.colName = tokens[0].toUpperCase();

			for (int i = 1; i < tokens.length; i++) {
				String token= tokens[i];
                String upperToken;
                if (Locale.getDefault().toString().equals("tr_TR"))
                             upperToken = tokens[i].toUpperCase(Locale.ENGLISH);
                else
                             upperToken = tokens[i].toUpperCase();


                // Option words match any prefix, tested in this order, so a single "L" means LIKE
                // and "N" means NULL. "NEW" selects NEW_VALUE while "NEWL" reaches NEWLINE. ALIAS,
                // OLD_VALUE, NEW_VALUE and HEADING need three letters, and shorter prefixes are
                // reported as errors.
                if ("LIKE".startsWith(upperToken)) {

					if (i < tokens.length - 1) {
                       i++;
                       c.isLike = true;
                       if (Locale.getDefault().toString().equals("tr_TR"))
                                c.likeColumn = tokens[i].toUpperCase(Locale.ENGLISH);
					   else 
                                c.likeColumn = tokens[i].toUpperCase();

					   // LIKE needs a column already defined with COLUMN; its display settings are
					   // copied into the new column and later options can override them.
					   ListIterator<Column> iter = s.columnVector.listIterator();
					   boolean colFound = false;
					   for (int j = 1; j <= s.columnKount; j++) {
						Column colCheck = iter.next();
						if (colCheck.colName.equals(c.likeColumn)) {
							colFound = true;
						}
					}

					if (!colFound) {
							Utils.displayMessages(MessageUtil.getMessage(
							"DB250503E",
							MessageUtil.qtoken(c.likeColumn.toUpperCase())), s);
							CLPPlusLogger
							.getInstance()
							.exit(this,
							"columnCommand(String inLine, Settings s)",
							"");
							return;
					}
                    copyColumn(c, c.likeColumn, s);

				    } else {
					Utils.displayMessages(MessageUtil.getMessage(
							   "DB250101E", MessageUtil.qtoken(""), MessageUtil
							   .qtoken("LIKE"), MessageUtil
							   .qtoken("<column-name>")), s);
					CLPPlusLogger.getInstance().entry(this,
							"columnCommand(String inLine, Settings s)");
					return;
					       }

				} else if ("NULL".startsWith(upperToken)) {

						   if (i < tokens.length -1) {
								i++;

								// NULL text is limited to 255 characters and is printed in place
								// of SQL NULL values in this column.
								if (tokens[i].length() > 255) {
								Utils.displayMessages(MessageUtil.getMessage(
								"DB250103E", MessageUtil
								.qtoken("<user-text>"), MessageUtil
								.qtoken("0"), MessageUtil
								.qtoken("255 characters")), s);
							     CLPPlusLogger
									.getInstance()
									.exit(this,
											"columnCommand(String inLine, Settings s)",
										"");
							     return;

						          }
						          c.nulText = tokens[i];
						          c.isNul = true;
								} else {

									Utils.displayMessages(MessageUtil.getMessage(
											"DB250101E", MessageUtil.qtoken(""), MessageUtil
											.qtoken("NULL"), MessageUtil
											.qtoken("<text>")), s);
									CLPPlusLogger
										.getInstance()
										.exit(this,
												"columnCommand(String inLine, Settings s)",
												"");
									return;

							     }

					}else if ("CLEAR".startsWith(upperToken) && upperToken.startsWith("CLE")) {
						clearColumn(c.colName, s);
						CLPPlusLogger.getInstance().exit(this,
								"columnCommand(String inLine, Settings s)",
								"");
						return;

					} else if (upperToken.equals("ON")
							|| upperToken.equals("OFF")) {

						c.onOff = upperToken;

					} else if (upperToken.equals("PRINT")
							|| upperToken.equals("NOPRINT")) {
						if (upperToken.equals("PRINT")) {
							c.setPrint(true);
						} else {
							c.setPrint(false);
						}

					} else if ("ALIAS"
							.startsWith(upperToken)) {
						if (upperToken.startsWith("ALI")) {
							if (i < tokens.length - 1) {
								i++;
								// An alias longer than 255 characters is shown cut to its first 50
								// characters in the error message; an alias that already exists is
								// rejected.
								if (tokens[i].length() > 255) {
									Utils.displayMessages(
											MessageUtil
													.getMessage(
															"DB250502E",
															MessageUtil
																	.qtoken(tokens[i].substring(0, 50)+ "..."),
															"255"), s);
									CLPPlusLogger
											.getInstance()
											.exit(this,
													"columnCommand(String inLine, Settings s)",
													"");
									return;
								}
								if (isAliasNameExist(tokens[i])) {
									Utils.displayMessages(
											MessageUtil
													.getMessage(
															"DB250506E",
															MessageUtil
																	.qtoken(tokens[i])),
											s);
									CLPPlusLogger
											.getInstance()
											.exit(this,
													"columnCommand(String inLine, Settings s)",
													"");
									return;
								} else {
									c.setColAlias(tokens[i]);
								}
							} else {
								Utils.displayMessages(
										MessageUtil
												.getMessage(
														"DB250101E",
														MessageUtil
																.qtoken(""),
														MessageUtil
																.qtoken("ALIAS"),
														MessageUtil
																.qtoken("<alias-name>")),
										s);
								CLPPlusLogger
										.getInstance()
										.exit(this,
												"columnCommand(String inLine, Settings s)",
												"");
								return;
							}
						} else {
							Utils.displayMessages(MessageUtil.getMessage(
									"DB250101E", MessageUtil
											.qtoken(token), MessageUtil
											.qtoken(tokens[i - 1]), MessageUtil
											.qtkns(new String[] {
													Tokens.COLUMN_OPTION_CLEAR,
													Tokens.COLUMN_OPTION_ALIAS,
													Tokens.COLUMN_OPTION_FORMAT,
													Tokens.COLUMN_OPTION_HEADING,
													Tokens.COLUMN_OPTION_JUSTIFY,
													Tokens.COLUMN_OPTION_NEWLINE,
													Tokens.COLUMN_OPTION_FOLD_AFTER,
													Tokens.COLUMN_OPTION_FOLD_BEFORE,
													Tokens.COLUMN_OPTION_NEW_VALUE,
													Tokens.COLUMN_OPTION_OLD_VALUE,
													Tokens.COLUMN_OPTION_ON,
													Tokens.COLUMN_OPTION_OFF,
													Tokens.COLUMN_OPTION_WRAPPED,
													Tokens.COLUMN_OPTION_TRUNCATED

											})), s);
							CLPPlusLogger
									.getInstance()
									.exit(this,
											"columnCommand(String inLine, Settings s)",
											"");
							return;
						}

					} else if ("OLD_VALUE".startsWith(upperToken)) {
						if (upperToken.startsWith("OLD")) {
							if (i < tokens.length - 1) {
								i++;
								// OLD_VALUE and NEW_VALUE register their variable with Settings as
								// soon as they are parsed.
								s.createValueVariable(tokens[i],c,ColumnValue.VARTYPE.OLD_VALUE);

							} else {
								Utils.displayMessages(
										MessageUtil
												.getMessage(
														"DB250101E",
														MessageUtil
																.qtoken(""),
														MessageUtil
																.qtoken("OLD_VALUE"),
														MessageUtil
																.qtoken("<variable-name>")),
										s);
								CLPPlusLogger
										.getInstance()
										.exit(this,
												"columnCommand(String inLine, Settings s)",
												"");
								return;
							}
						} else {
							Utils.displayMessages(MessageUtil.getMessage(
									"DB250101E", MessageUtil
											.qtoken(token), MessageUtil
											.qtoken(tokens[i - 1]), MessageUtil
											.qtkns(new String[] {
													Tokens.COLUMN_OPTION_CLEAR,
													Tokens.COLUMN_OPTION_ALIAS,
													Tokens.COLUMN_OPTION_FORMAT,
													Tokens.COLUMN_OPTION_HEADING,
													Tokens.COLUMN_OPTION_JUSTIFY,
													Tokens.COLUMN_OPTION_NEWLINE,
													Tokens.COLUMN_OPTION_FOLD_AFTER,
													Tokens.COLUMN_OPTION_FOLD_BEFORE,
													Tokens.COLUMN_OPTION_NEW_VALUE,
													Tokens.COLUMN_OPTION_OLD_VALUE,
													Tokens.COLUMN_OPTION_ON,
													Tokens.COLUMN_OPTION_OFF,
													Tokens.COLUMN_OPTION_WRAPPED,
													Tokens.COLUMN_OPTION_TRUNCATED
											})), s);
							CLPPlusLogger
									.getInstance()
									.exit(this,
											"columnCommand(String inLine, Settings s)",
											"");
							return;
						}
					} else if ("NEW_VALUE".startsWith(upperToken)) {
						if (upperToken.startsWith("NEW")) {
							if (i < tokens.length - 1) {
								i++;
								s.createValueVariable(tokens[i], c, ColumnValue.VARTYPE.NEW_VALUE);

							} else {
								Utils.displayMessages(
										MessageUtil
												.getMessage(
														"DB250101E",
														MessageUtil
																.qtoken(""),
														MessageUtil
																.qtoken("NEW_VALUE"),
														MessageUtil
																.qtoken("<variable-name>")),
										s);
								CLPPlusLogger
										.getInstance()
										.exit(this,
												"columnCommand(String inLine, Settings s)",
												"");
								return;
							}
						} else {
							Utils.displayMessages(MessageUtil.getMessage(
									"DB250101E", MessageUtil
											.qtoken(token), MessageUtil
											.qtoken(tokens[i - 1]), MessageUtil
											.qtkns(new String[] {
													Tokens.COLUMN_OPTION_CLEAR,
													Tokens.COLUMN_OPTION_ALIAS,
													Tokens.COLUMN_OPTION_FORMAT,
													Tokens.COLUMN_OPTION_HEADING,
													Tokens.COLUMN_OPTION_JUSTIFY,
													Tokens.COLUMN_OPTION_NEWLINE,
													Tokens.COLUMN_OPTION_FOLD_AFTER,
													Tokens.COLUMN_OPTION_FOLD_BEFORE,
													Tokens.COLUMN_OPTION_NEW_VALUE,
													Tokens.COLUMN_OPTION_OLD_VALUE,
													Tokens.COLUMN_OPTION_ON,
													Tokens.COLUMN_OPTION_OFF,
													Tokens.COLUMN_OPTION_WRAPPED,
													Tokens.COLUMN_OPTION_TRUNCATED
											})), s);
							CLPPlusLogger
									.getInstance()
									.exit(this,
											"columnCommand(String inLine, Settings s)",
											"");
							return;
						}
					} else if ("HEADING"
							.startsWith(upperToken)) {
						if (upperToken.startsWith("HEA")) {
							if (i < tokens.length - 1) {
								i++;
								c.colLabel = tokens[i];
								c.isHeading = true;
								// If the label contains the SET HEADSEP
								// character, keep it so the label can be
								// split
								if (c.colLabel.contains(s.headSep))
									c.headSep = s.headSep;
							} else {
								Utils.displayMessages(
										MessageUtil
												.getMessage(
														"DB250101E",
														MessageUtil
																.qtoken(""),
														MessageUtil
																.qtoken("HEADING"),
														MessageUtil
																.qtoken("<heading_text>")),
										s);
								CLPPlusLogger
										.getInstance()
										.exit(this,
												"columnCommand(String inLine, Settings s)",
												"");
								return;
							}
						} else {
							Utils.displayMessages(MessageUtil.getMessage(
									"DB250101E", MessageUtil
											.qtoken(token), MessageUtil
											.qtoken(tokens[i - 1]), MessageUtil
											.qtkns(new String[] {
													Tokens.COLUMN_OPTION_CLEAR,
													Tokens.COLUMN_OPTION_ALIAS,
													Tokens.COLUMN_OPTION_FORMAT,
													Tokens.COLUMN_OPTION_HEADING,
													Tokens.COLUMN_OPTION_JUSTIFY,
													Tokens.COLUMN_OPTION_NEWLINE,
													Tokens.COLUMN_OPTION_FOLD_AFTER,
													Tokens.COLUMN_OPTION_FOLD_BEFORE,
													Tokens.COLUMN_OPTION_NEW_VALUE,
													Tokens.COLUMN_OPTION_OLD_VALUE,
													Tokens.COLUMN_OPTION_ON,
													Tokens.COLUMN_OPTION_OFF,
													Tokens.COLUMN_OPTION_WRAPPED,
													Tokens.COLUMN_OPTION_TRUNCATED
											})), s);
							CLPPlusLogger
									.getInstance()
									.exit(this,
											"columnCommand(String inLine, Settings s)",
											"");
							return;
						}
					} else if ("WRAPPED"
							.startsWith(upperToken) && upperToken.startsWith("WRA")) {
						c.wrapper = "WRAPPED";
					} else if ("TRUNCATED"
							.startsWith(upperToken) && upperToken.startsWith("TRU")) {
						c.wrapper = "TRUNCATED";
					} else if ("JUSTIFY"
							.startsWith(upperToken) && upperToken.startsWith("JUS")) {
							// JUSTIFY takes LEFT, RIGHT or CENTER in any case; the stored word is
							// compared again case-insensitively when rows are padded.
							if (i < tokens.length - 1) {
								i++;

								if (!(tokens[i]
										.equalsIgnoreCase("LEFT")
										|| tokens[i]
												.equalsIgnoreCase("RIGHT") || tokens[i]
										.trim().equalsIgnoreCase("CENTER"))) {
									Utils.displayMessages(
											MessageUtil
													.getMessage(
															"DB250101E",
															MessageUtil
																	.qtoken(tokens[i]),
															MessageUtil
																	.qtoken("JUSTIFY"),
															MessageUtil
																	.qtoken("LEFT | RIGHT | CENTER")),
											s);
									CLPPlusLogger
											.getInstance()
											.exit(this,
													"columnCommand(String inLine, Settings s)",
													"");
									return;
								} else {
									c.isJustify = true;
									c.justifying = tokens[i];
								}
							} else {
								Utils.displayMessages(
										MessageUtil
												.getMessage(
														"DB250101E",
														MessageUtil
																.qtoken(""),
														MessageUtil
																.qtoken("JUSTIFY"),
														MessageUtil
																.qtoken("LEFT | RIGHT | CENTER")),
										s);
								CLPPlusLogger
										.getInstance()
										.exit(this,
												"columnCommand(String inLine, Settings s)",
												"");
								return;
							}
					} else if (("FOLD_AFTER"
							.startsWith(upperToken) && upperToken
							.startsWith("FOLD_A"))
							|| ("FOLD_BEFORE"
									.startsWith(upperToken) && upperToken
									.startsWith("FOLD_B"))) {
						c.isFold = true;
						c.fold = tokens[i];
					} else if ("NEWLINE"
							.startsWith(upperToken) && upperToken.startsWith("NEWL")) {
						c.isNewline = true;
					} else if ("FORMAT"
							.startsWith(upperToken) && upperToken.startsWith("FOR")) {
							// The format is upper-cased before checking, so "a20" is stored as
							// "A20"; processFormatString also derives the column width from it.
							if (i < tokens.length - 1) {
								i++;
								
								if (Locale.getDefault().toString().equals("tr_TR"))
									c.formatString = tokens[i].toUpperCase(Locale.ENGLISH);
								else
									c.formatString = tokens[i].toUpperCase();
								
								if (!processFormatString(c)) {
									Utils.displayMessages(
											MessageUtil
													.getMessage(
															"DB250101E",
															MessageUtil
																	.qtoken(tokens[i]),
															MessageUtil
																	.qtoken("FORMAT"),
															MessageUtil
																	.qtoken("FORMAT STRING")),
											s);
									CLPPlusLogger
											.getInstance()
											.exit(this,
													"columnCommand(String inLine, Settings s)",
													"");
									return;
								}
							} else {
								Utils.displayMessages(
										MessageUtil
												.getMessage(
														"DB250101E",
														MessageUtil
																.qtoken(""),
														MessageUtil
																.qtoken("FORMAT"),
														MessageUtil
																.qtoken("<format_spec>")),
										s);
								CLPPlusLogger
										.getInstance()
										.exit(this,
												"columnCommand(String inLine, Settings s)",
												"");
								return;
							}
					} else {
						Utils.displayMessages(MessageUtil
								.getMessage("DB250101E", MessageUtil.qtoken(token),
										MessageUtil.qtoken(tokens[i - 1]),
										MessageUtil.qtkns(new String[] {
												Tokens.COLUMN_OPTION_CLEAR,
												Tokens.COLUMN_OPTION_ALIAS,
												Tokens.COLUMN_OPTION_FORMAT,
												Tokens.COLUMN_OPTION_HEADING,
												Tokens.COLUMN_OPTION_JUSTIFY,
												Tokens.COLUMN_OPTION_NEWLINE,
												Tokens.COLUMN_OPTION_FOLD_AFTER,
												Tokens.COLUMN_OPTION_FOLD_BEFORE,
												Tokens.COLUMN_OPTION_NEW_VALUE,
												Tokens.COLUMN_OPTION_OLD_VALUE,
												Tokens.COLUMN_OPTION_ON,
												Tokens.COLUMN_OPTION_OFF,
												Tokens.COLUMN_OPTION_WRAPPED,
												Tokens.COLUMN_OPTION_TRUNCATED
											})),
								s);
						CLPPlusLogger
								.getInstance()
								.exit(this,
										"columnCommand(String inLine, Settings s)",
										"");
						return;
					}
				}

				putColumn(c, s);

			}
		}

	/*
	 * copyColumn: Copies the settings of an existing Column
	 */
    private Column copyColumn(Column intoCol, String fromCol, Settings s){
		// Copies the display settings of the named column but not its alias or its OLD_VALUE and
		// NEW_VALUE variables; with no match, intoCol is returned unchanged.
		ListIterator<Column> iter = s.columnVector.listIterator();
		for (int i = 1; i <= s.columnKount; i++) {
			Column c = iter.next();
			if ((c.colName).equals(fromCol)) {
				intoCol.onOff = c.onOff;
				intoCol.formatString = c.formatString;
				intoCol.colSize = c.colSize;
				intoCol.isHeading = c.isHeading;
				intoCol.colLabel = c.colLabel;
				intoCol.headSep = c.headSep;
				intoCol.wrapper = c.wrapper;
				intoCol.isJustify = c.isJustify;
				intoCol.justifying = c.justifying;
				intoCol.isFold = c.isFold;
				intoCol.fold = c.fold;
				intoCol.isNewline = c.isNewline;
				intoCol.isNul = c.isNul;
				intoCol.nulText = c.nulText;
                intoCol.setPrint(c.isPrint());
			}
		}

		return intoCol;
	}

	private boolean isAliasNameExist(String alias) {
		return Settings.getSettings().isAliasExist(alias);
	}

	/**
	 * HOST TIME and HOST DATE are answered here. The time uses Calendar.HOUR, a 12-hour value, and
	 * no field is zero-padded. The month is raised by one because Calendar months start at 0.
	 */
	private boolean exceptCommands(String hostVar) {
        hostVar = Utils.rTrim(hostVar,Settings.getSettings());
        if(hostVar.equalsIgnoreCase("TIME")){
        	Calendar cal = Calendar.getInstance();
        	Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_CMDOP_CURRENT_TIME", cal.get(Calendar.HOUR) + ":" + cal.get(Calendar.MINUTE)+":"+ cal.get(Calendar.SECOND)+"."+cal.get(Calendar.MILLISECOND)), Settings.getSettings());
        	return true;
        }
        if(hostVar.equalsIgnoreCase(Tokens.DATATYPE_DATE)){
        	Calendar cal = Calendar.getInstance();
        	Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_CMDOP_CURRENT_DATE", cal.get(Calendar.DATE) + "/" + (cal.get(Calendar.MONTH)+1) +"/"+ cal.get(Calendar.YEAR)), Settings.getSettings());
        	return true;
        }
		return false;
	}

	
	private boolean processFormatString(Column c) {
		CLPPlusLogger.getInstance().entry(this,
				"processFormatString(Column c)");

		String sFormatWidth;
		// Check for FORMAT Axx colsize
		if (c.formatString.startsWith("a") || c.formatString.startsWith("A")) {
			sFormatWidth = c.formatString.substring(1);
			try {
				Integer j = Integer.parseInt(sFormatWidth.trim());
				if (j <= 0) {
					return false;
				} else {
					c.colSize = Integer.parseInt(sFormatWidth.trim());
				}
			} catch (Exception sError) {
				CLPPlusLogger.getInstance().write(
						"Exception : " + sError.getMessage());
				CLPPlusLogger.getInstance().exit(this,
						"processFormatString(Column c)", "false");
				return false;
			}
			CLPPlusLogger.getInstance().exit(this,
					"processFormatString(Column c)", "true");
			return true;
		} else {
			// First check if all format string characters
			// are allowed characters
			char[] numericFormatChars = { '0', '9', '$', ',', '.' };
			StringBuffer sb = new StringBuffer(c.formatString.trim());
			StringBuffer sbFormat = new StringBuffer("");
			for (int i = 0; i < sb.length(); i++) {
				char myChar = sb.charAt(i);
				boolean formatChar = false;
				// A $ is only allowed as the first character
				if (c.formatString.trim().contains("$")) {
					if (sb.lastIndexOf("$") != 0) {
						// $ is not in the correct position
						return false;
					}
					
				}
				for (int x = 0; x < numericFormatChars.length; x++) {
					if (myChar == numericFormatChars[x]) {
						if (myChar == '9') {
							sbFormat.append('#');
						} else {
							sbFormat.append(myChar);
						}
						formatChar = true;
						break;
					}
				}
				if (formatChar) {
					continue;
				} else {
					return false;
				}
			}
			try {
				c.colSize = sbFormat.toString().trim().length() + 1;
			} catch (Exception sError) {
				CLPPlusLogger.getInstance().write(
						Tokens.EXCEPTION_MESSAGE + sError.getMessage());
				return false;
			}
			return true;
		}
	}

	private void showAllColumns(Settings s) {

		CLPPlusLogger.getInstance().entry(this,
				"showAllColumns(Settings s)");
		// Columns are printed in the order they were defined, separated by blank lines.
		if (s.columnKount == 0) {
			Utils.displayMessages(
					MessageUtil.getMessage("DB250414I"), s);
			CLPPlusLogger.getInstance().exit(this,
					"showAllColumns(Settings s)", null);
			return;
		}
		ListIterator<Column> iter = s.columnVector.listIterator();
		for (int i = 1; i <= s.columnKount; i++) {
			Column c = iter.next();
			Utils.displayMessages(c.toString(), s);
			if (i < s.columnKount) {
				Utils.displayMessages(" ", s);
			}
		}
		CLPPlusLogger.getInstance().exit(this,
				"showAllColumns(Settings s)", null);
	}

	private void showColumn(String inColName, Settings s) {
		ListIterator<Column> iter = s.columnVector.listIterator();
		for (int i = 1; i <= s.columnKount; i++) {
			Column c = iter.next();
			if ((c.colName).equals(inColName)) {
				Utils.displayMessages(c.toString(), s);
				return;
			}
		}
		Utils.displayMessages(MessageUtil.getMessage(
				"DB250501E",
				MessageUtil.qtoken(inColName)), s);

	}

	/**
	 * Besides removing the column, its NEW_VALUE variable is undefined, or its OLD_VALUE variable
	 * when there is no NEW_VALUE; when no column matches, a warning is shown.
	 */
	private void clearColumn(String inColName, Settings s) {
		ListIterator<Column> iter = s.columnVector.listIterator();
		for (int i = 1; i <= s.columnKount; i++) {
			Column c = iter.next();
			if ((c.colName).equals(inColName)) {	
				if(c.getNewValueVariable() != null || c.getOldValueVariable() != null ) {
					if(c.getNewValueVariable() != null) {
						undefineSubVar("UNDEFINE " + c.getNewValueVariable(),s);
					}
					else if(c.getOldValueVariable() != null ) {
						undefineSubVar("UNDEFINE " + c.getOldValueVariable(),s);
					}			
				}
				iter.remove();
				s.columnKount--;
				return;
			}
		}
		Utils.displayMessages(MessageUtil
				.getMessage("DB250422W"), s);
	}

	/**
	 * Merges into an existing column with the same name. Only options set in inCol override the
	 * stored ones, except PRINT, which is always copied. A new alias replaces the old one in the
	 * alias map. A new column defaults to ON and WRAPPED and is appended.
	 */
	private void putColumn(Column inCol, Settings s) {
		ListIterator<Column> iter = s.columnVector.listIterator();
		for (int i = 1; i <= s.columnKount; i++) {
			Column c = iter.next();
			if ((c.colName).equals(inCol.colName)) {
				if (inCol.onOff.length() > 0)
					c.onOff = inCol.onOff;
				if (inCol.formatString.length() > 0) {
					c.formatString = inCol.formatString;
					c.colSize = inCol.colSize;
				}
				if (inCol.isHeading) {
					c.isHeading = inCol.isHeading;
					c.colLabel = inCol.colLabel;
					c.headSep = inCol.headSep;
				}
				if (inCol.wrapper.length() > 0)
					c.wrapper = inCol.wrapper;
				if (inCol.isJustify) {
					c.isJustify = inCol.isJustify;
					c.justifying = inCol.justifying;
				}
				if (inCol.isFold) {
					c.isFold = inCol.isFold;
					c.fold = inCol.fold;
				}
				if (inCol.isNewline) {
					c.isNewline = inCol.isNewline;
				}
				if (inCol.isNul) {
					c.isNul = inCol.isNul;
					c.nulText = inCol.nulText;
				}
				if (inCol.getColAlias() != null) {
					if(c.getColAlias() != null){
						s.removeAlias(c.getColAlias());
					}
					c.setColAlias(inCol.getColAlias());
					s.addAlias(inCol.getColAlias(), inCol.colName);

				}
				if (inCol.getNewValueVariable() != null) {
					c.setNewValueVariable(inCol.getNewValueVariable());
				}
				if (inCol.getOldValueVariable() != null) {
					c.setOldValueVariable(inCol.getOldValueVariable());
				}
                                c.setPrint(inCol.isPrint()); 
				return;
			}
		}
		if (inCol.onOff.length() == 0)
			inCol.onOff = "ON";
		if (inCol.wrapper.length() == 0)
			inCol.wrapper = "WRAPPED";
		iter.add(inCol);
		if (inCol.getColAlias() != null) {
			s.addAlias(inCol.getColAlias(), inCol.colName);
		}
		s.columnKount++;
	}

	/**
	 * Applies stored COLUMN settings to a result column matched by name, or by alias
	 * case-insensitively, and only when that setting is ON. The width becomes the larger of the
	 * two, except that an A format forces its own width. For example, metadata width 30 with "A10"
	 * gives 10, while a numeric format of width 8 leaves 12 as 12. SET WRAP OFF always forces
	 * TRUNCATED.
	 */
	private void getColumnOverrides(Column inCol, Settings s) {
		ListIterator<Column> iter = s.columnVector.listIterator();
		for (int i = 1; i <= s.columnKount; i++) {
			Column c = iter.next();
			if ((c.colName).equals(inCol.colName)
					|| (c.getColAlias() != null && c.getColAlias()
							.equalsIgnoreCase(inCol.colName))) {
				if (c.onOff.equals("ON")) { // Only apply
																// item to a
																// column if that
																// column is on
					if (c.formatString.length() > 0) {
						if (inCol.colSize < c.colSize) // If different sizes take
														// the largest
							inCol.colSize = c.colSize;
						if (c.formatString.startsWith("A")) {
							inCol.colSize = c.colSize;
						}
						inCol.formatString = c.formatString;
					}
					if (s.colWrap.equals("OFF")) { // SET WRAP OFF
																// overrides the
																// column wrapping
						inCol.wrapper = "TRUNCATED";
					} else {
						if (c.wrapper.length() > 0)
							inCol.wrapper = c.wrapper;
					}
					if (c.isHeading) {
						inCol.isHeading = c.isHeading;
						inCol.colLabel = c.colLabel;
						inCol.headSep = c.headSep;
						inCol.headRows = c.headRows;
					}
					if (c.isJustify) {
						inCol.isJustify = c.isJustify;
						inCol.justifying = c.justifying;
					}
					if (c.isFold) {
						inCol.fold = c.fold;
						inCol.isFold = c.isFold;
					}
					if (c.isNewline) {
						inCol.isNewline = c.isNewline;
					}
					if (c.isNul) {
						inCol.isNul = c.isNul;
						inCol.nulText = c.nulText;
					}
					inCol.setPrint(c.isPrint());
					if (c.getColAlias() != null) {
						inCol.setColAlias(c.getColAlias());
					}
					if (c.getOldValueVariable() != null) {
						inCol.setOldValueVariable(c.getOldValueVariable());
					}
					if (c.getNewValueVariable() != null) {
						inCol.setNewValueVariable(c.getNewValueVariable());
					}
				return;
				}
			}
		}
	}
	//UNDEFINE <variable_name>
	private void undefineSubVar(String inLine, Settings s) {

		// The names are upper-cased, and every variable matching any token is removed. The loop
		// bound is copied first, because variableKount drops as entries are removed.
		String sVariable;
		if (Locale.getDefault().toString().equals("tr_TR"))
			 sVariable = Utils.rTrim(inLine,s).toUpperCase(Locale.ENGLISH);
		else
		     sVariable = Utils.rTrim(inLine,s).toUpperCase();
		if (sVariable.length() == 0) {
			Utils.displayMessages(MessageUtil.getMessage(
					"DB250101E",
					MessageUtil.qtoken(""),
					MessageUtil.qtoken("UNDEFINE"),
					MessageUtil.qtoken("<variable_name>")), s);
			return;
		}
		String[] tokens = Utils.tokenSplitter(sVariable,s);		
		ListIterator<SubVar> iter = s.variableVector.listIterator();
		int kount = s.variableKount;
		for (int i = 1; i <= kount; i++) {
			SubVar v = iter.next();
			for (int z = 0; z < tokens.length; z++) {
				if (v.varName.equals(tokens[z])) {
					iter.remove();
					s.variableKount--;
					break;
				}

			}
		}
	}
	



	/**
	 * Syntax is ACCEPT var [HIDE] [PROMPT text] [DEFAULT value] [FORMAT spec]. HIDE, PROMPT and
	 * DEFAULT match any prefix, while FORMAT needs "FOR". The value is taken from pending script
	 * arguments first, in order, and otherwise read from the user, masked for HIDE. An empty
	 * answer takes the default.
	 */
	private void acceptCommand(String strAccept, Settings s) {

		CLPPlusLogger.getInstance().entry(this,
				"String varAccept(String strAccept)");
		boolean isValid = true;

		String myAccept = Utils.rTrim(strAccept, s);
		String[] tokens = Utils.tokenSplitter(myAccept, s);

		SubVar subVar = new SubVar();

        // Under tr_TR the variable name is upper-cased with the English locale
        if(Locale.getDefault().toString().equals("tr_TR")) {
            subVar.varName = tokens[0].toUpperCase(
                    Locale.ENGLISH).trim();
        }
		else {
            subVar.varName = tokens[0].toUpperCase().trim();
        }


		String usrVar = tokens[0];
		String usrVal = "";

		subVar.promptText = MessageUtil.getMRIString(
				"CLPPLUS_CMDOP_ENTER_VALUE_VARIABLE", usrVar);
		for (int i = 1; i < tokens.length; i++) {
			String token = tokens[i];
			String upperToken;
            if(Locale.getDefault().toString().equals("tr_TR")) {
                upperToken = tokens[i].toUpperCase(Locale.ENGLISH);
            }
			else {
                upperToken = tokens[i].toUpperCase();
            }

			if ("HIDE".startsWith(upperToken)) {
				subVar.isHide = true;
			} else if ("PROMPT".startsWith(upperToken)) {
				if (i >= tokens.length - 1) { // PROMPT must be followed
												// by <prompt_value>

					Utils.displayMessages(MessageUtil.getMessage("DB250101E",
							MessageUtil.qtoken(""),
							MessageUtil.qtoken("PROMPT"),
							MessageUtil.qtoken("<prompt_text>")), s);
					CLPPlusLogger.getInstance().entry(this,
							"acceptCommand(String inLine, Settings s)");
					return;

				} else {

					i = i + 1; // next token exists, dont care if user
								// has typed valid text value
					subVar.isPrompt = true;
					subVar.promptText = tokens[i];
				}
			} else if ("DEFAULT".startsWith(upperToken)) {
				if (i >= tokens.length - 1) { // DEFAULT must be followed
												// by <default_value>

					Utils.displayMessages(MessageUtil.getMessage("DB250101E",
							MessageUtil.qtoken(""),
							MessageUtil.qtoken("DEFAULT"),
							MessageUtil.qtoken("<value>")), s);
					CLPPlusLogger.getInstance().entry(this,
							"acceptCommand(String inLine, Settings s)");
					return;

				} else {

					i = i + 1; // next token exists, dont care if user
								// has typed valid text value
					subVar.isDefault = true;
					subVar.defValue = tokens[i];
				}
			} else if ("FORMAT".startsWith(upperToken)) {

				if (upperToken.startsWith("FOR") == false) {

					Utils.displayMessages(MessageUtil.getMessage("DB250101E",
							MessageUtil.qtoken(token),
							MessageUtil.qtoken(tokens[i - 1]),
							MessageUtil.qtkns("FORMAT",
									"PROMPT", "DEFAULT",
									"HIDE")), s);
					return;
				} else {

					if (i >= tokens.length - 1) {

						Utils.displayMessages(MessageUtil.getMessage(
								"DB250101E", MessageUtil.qtoken(""),
								MessageUtil.qtoken("FORMAT"),
								MessageUtil.qtoken("<format_spec>")),
								s);

						CLPPlusLogger.getInstance().entry(this,
								"columnCommand(String inLine, Settings s)");
						return;

					}

					i = i + 1;
					subVar.varFormat = tokens[i]; // next token assumed to be
													// format text..
					isValid = processVarFormatString(subVar);
					if (!isValid) {

						Utils.displayMessages(MessageUtil.getMessage(
								"DB250101E", MessageUtil.qtoken(tokens[i]),
								MessageUtil.qtoken("FORMAT"),
								MessageUtil.qtoken("FORMAT STRING")),
								s);

						CLPPlusLogger.getInstance().entry(this,
								"columnCommand(String inLine, Settings s)");
						return;
					}

					subVar.isFormat = true;
				}
			} else {

				Utils.displayMessages(MessageUtil.getMessage("DB250101E",
						MessageUtil.qtoken(token),
						MessageUtil.qtoken(tokens[i - 1]),
						MessageUtil.qtkns("FORMAT",
								"PROMPT", "DEFAULT",
								"HIDE")), s);

				return;
			}// end of else
		} // end of for (int i = 1; i < tokens.length; i++)

		if (s.scriptArgsCount > 0) {
			usrVal = s.scriptArgsVector.firstElement();
			s.scriptArgsVector.remove(0);
			s.scriptArgsCount--;
		} else if (subVar.isHide) {
			usrVal = Utils.getInputMasked(subVar.promptText, s);
		} else {
			usrVal = Utils.getInputLine(subVar.promptText, s);
		}

		if (usrVal.length() == 0) {
			usrVal = subVar.defValue;
		}
		int loopCount = 0;

		// A value that does not fit the format is asked for again. After the third failing value,
		// an error is shown and the variable is left unchanged: loopCount 1 and 2 re-prompt, and 3
		// returns.
		if (subVar.isFormat) { // continue in loop until value matches variable format
			boolean chk = false;

			do {
			chk = isValueToFormat(usrVal.trim(), subVar.varFormat);

			loopCount++;

			if (!chk && loopCount == 3)

			{				
				Utils.displayMessages(MessageUtil.getMessage("DB250504E", MessageUtil.qtoken(subVar.varName)),
										 Settings.getSettings());
				return;
			}

			if (!chk) {
				Utils.displayMessages(MessageUtil.getMRIString(
						"CLPPLUS_FORMAT_ERROR", subVar.varFormat), Settings
						.getSettings());
				if (subVar.isHide) {
					usrVal = Utils.getInputMasked(subVar.promptText, s);
				} else {
					usrVal = Utils.getInputLine(subVar.promptText, s);
				}
				if (subVar.isDefault == true && usrVal.length() == 0) {
					usrVal = subVar.defValue;
				}				
			}
			} while (!chk);
		}

		subVar.varValue = usrVal;
		putAcceptVar(subVar, s);

	}// end of method acceptCommand

	/**
	 * An A format accepts values no longer than its width; for example, "A5" accepts "abcde" but
	 * not "abcdef". Numeric formats are checked with PatternMatcher. When both the format and the
	 * value contain '$', the value's first character is removed first. Formats with neither an A
	 * prefix nor '#' accept nothing.
	 */
	private boolean isValueToFormat(String usrVal, String expFormat) {
		String usrValTemp = "";
		if (!expFormat.startsWith("a") && !expFormat.startsWith("A")) {

			if (expFormat.contains("$") && usrVal.contains("$")) {

				if (usrVal.contains("$")) {
					usrValTemp = usrVal.substring(1);
				} else {
					usrValTemp = usrVal;
				}
				return PatternMatcher.match(expFormat, usrValTemp);

			} else if (expFormat.contains("#")) {

				return PatternMatcher.match(expFormat, usrVal);

			} else {
				return false;
			}
		} else {

			int expSize = Integer.parseInt(expFormat.substring(1));
			if (usrVal.length() <= expSize) {
				return true;
			} else {
				return false;
			}

		}
	}

	/**
	 * Same character rules as processFormatString, with the width stored as length plus one. When
	 * the converted format starts with '#', it replaces varFormat. For example, "999" becomes
	 * "###" with width 4, while "$999" keeps its original text.
	 */
	private boolean processVarFormatString(SubVar subVar) {

		CLPPlusLogger.getInstance().entry(this,
				"processFormatString(Column c)");
		if (subVar.varFormat.startsWith("a")
				|| subVar.varFormat.startsWith("A")) {

			String sFormatWidth = subVar.varFormat.substring(1);
			try {
				if (Integer.parseInt(sFormatWidth.trim()) <= 0) {
					return false;
				}
				subVar.formatWidth = Integer.parseInt(sFormatWidth.trim());
				CLPPlusLogger.getInstance().exit(this,
						"processFormatString(Column c)", "true");
				return true;
			} catch (Exception e) {
				CLPPlusLogger.getInstance().write(
						"Exception : " + e.getMessage());
				CLPPlusLogger.getInstance().exit(this,
						"processFormatString(Column c)", "false");
				return false;
			}

		} else {

			char[] numericFormatChars = { '0', '9', '$', ',', '.' };
			StringBuffer sb = new StringBuffer(subVar.varFormat.trim());
			StringBuffer sbFormat = new StringBuffer("");
			if (subVar.varFormat.trim().contains("$")) {
				if (sb.lastIndexOf("$") != 0)
					return false;
			}

			for (int i = 0; i < sb.length(); i++) {
				char myChar = sb.charAt(i);
				boolean formatChar = false;
				for (int x = 0; x < numericFormatChars.length; x++) {
					if (myChar == numericFormatChars[x]) {
						if (myChar == '9') {
							sbFormat.append('#');
						} else {
							sbFormat.append(myChar);
						}
						formatChar = true;
						break;
					}
				}
				if (!formatChar) {
					return false;
				}

			}// end of for loop
			try {
				subVar.formatWidth = sbFormat.toString().trim().length() + 1;

			} catch (Exception e) {
				CLPPlusLogger.getInstance().write(
						Tokens.EXCEPTION_MESSAGE + e.getMessage());
				return false;
			}

			if (sbFormat.charAt(0) == '#')
				subVar.varFormat = sbFormat.toString();
			return true;
		}

	}

	// Puts into Vector of SubVars
	private void putAcceptVar(SubVar inVar, Settings s) {
		// An existing variable always takes the new value; its HIDE, PROMPT, DEFAULT and FORMAT
		// settings change only when set in this ACCEPT, otherwise the new variable is appended.
		ListIterator<SubVar> iter = s.variableVector.listIterator();
		for (int i = 1; i <= s.variableKount; i++) {
			SubVar var = iter.next();

			if (var.varName.equals(inVar.varName)) // already exists
			{
				var.varValue = inVar.varValue;
				if (inVar.isHide)
					var.isHide = inVar.isHide;
				if (inVar.isPrompt) {
					var.isPrompt = inVar.isPrompt;
					var.promptText = inVar.promptText;
				}
				if (inVar.isDefault) {
					var.isDefault = inVar.isDefault;
					var.defValue = inVar.defValue;
				}
				if (inVar.isFormat) {
					var.isFormat = inVar.isFormat;
					var.formatWidth = inVar.formatWidth;
					var.varFormat = inVar.varFormat;
				}
				return;
			}
		}
		// Variable does not exist yet, add it to the variables vector
		iter.add(inVar);
		s.variableKount++;
	}

	// Puts into vector
	public void defineSubVar(String inLine, Settings s) {

		String sVariable = Utils.rTrim(inLine, s); // DEFINE var=value
		if (sVariable.length() == 0) {

			showAllSubVars(s);
			return;
		}

		String varValue = Utils
				.lTrim(sVariable.substring(sVariable.indexOf("=") + 1));
		String[] tokens = Utils.tokenSplitter(sVariable, s);

		if (tokens.length == 1) {
			showSubVar(tokens[0], s);
		} else if (tokens.length >= 3 && tokens[1].equals("=")) // DEFINE var = text

		{

            String varName;

            // Under tr_TR the variable name is upper-cased with the English locale
            if(Locale.getDefault().toString().equals("tr_TR")) {
                varName = tokens[0].toUpperCase(
                        Locale.ENGLISH).trim();
            }
            else {
                varName = tokens[0].toUpperCase().trim();
            }
			varValue = Utils.trimQuotes(varValue);
			s.putDefVar(varName, varValue);
		} else if (!tokens[1].equals("=")) {

			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(tokens[1]), MessageUtil.qtoken(tokens[0]),
					MessageUtil.qtoken("=")), s);
		} else {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(""), MessageUtil.qtoken(tokens[1]), MessageUtil.qtoken("<text>")), s);
		}

	}

	private void showAllSubVars(Settings s) {
		if (s.variableKount == 0) {
			Utils.displayMessages("\n" + MessageUtil.getMessage("DB250408E"), s);
		} else {

			ListIterator<SubVar> iter = s.variableVector.listIterator();
			for (int i = 1; i <= s.variableKount; i++) {
				SubVar v = iter.next();
				// HIDE variables are listed with one '*' per character of their value.
				if (v.isHide) { // No need to display value if it is HIDE
								// variable, display same number of *
								// as number of chars
					Utils.displayMessages("DEFINE " + v.varName + " = "
							+ Utils.maskTextDispaly(v.varValue, '*'), s);
				} else {
					Utils.displayMessages("DEFINE " + v.varName + " = " + v.varValue, s);
				}
			}
		}
	}

	private void showSubVar(String inVariableName, Settings s) {
		String sVariableName;

        // Under tr_TR the variable name is upper-cased with the English locale
        if(Locale.getDefault().toString().equals("tr_TR")) {
            sVariableName = inVariableName.toUpperCase(
                    Locale.ENGLISH).trim();
        }
		else {
            sVariableName = inVariableName.toUpperCase().trim();
        }

		ListIterator<SubVar> iter = s.variableVector.listIterator();
		for (int i = 1; i <= s.variableKount; i++) {
			SubVar v = iter.next();
			if (v.varName.equals(sVariableName)) {
				// HIDE variables are shown masked
				String shownValue = v.isHide ? Utils.maskTextDispaly(v.varValue, '*') : v.varValue;
				Utils.println("DEFINE " + sVariableName + " = " + shownValue, s);
				return;
			}
		}
		Utils.println(MessageUtil.getMessage("DB250206E",
				MessageUtil.qtoken(inVariableName)), s);
	} // end of ShowSubVar

	/*
	 * This method identify position, and no. of subvars in the given string
	 * Substitute the subvars with user entered values in the given string
	 * return the updated string...
	 */

	private String subVarLooper(String inLine, Settings s) {

		// Expands variables line by line for a whole statement. Empty lines are dropped and the
		// rest joined with newlines. In SELECT, INSERT, UPDATE or DELETE statements with WHERE ...
		// LIKE, and when environment substitution applies, each LIKE pattern is swapped for a
		// numbered marker first and restored afterwards. This keeps '%', '$' and '&' inside the
		// patterns from being expanded; for example, '%HOME%' would otherwise be treated as
		// ${HOME}.
		if (s.define.equals("OFF")) {
			return inLine;
		}
		// Identification of like statement or not
		boolean hasLike = false;
		ArrayList<String> likeVals = new ArrayList <String>();
		StringTokenizer lineTokens = new StringTokenizer(inLine);
		if (lineTokens.hasMoreTokens()) {
			String token = lineTokens.nextToken();
			if (token.equalsIgnoreCase("select") || token.equalsIgnoreCase("insert")
					|| token.equalsIgnoreCase("update") || token.equalsIgnoreCase("delete")) {
				while (lineTokens.hasMoreTokens()) {
					token = lineTokens.nextToken();
					if (token.equalsIgnoreCase("where")) {
						while (lineTokens.hasMoreTokens()) {
							token = lineTokens.nextToken();
							if (token.equalsIgnoreCase("like")) {
								hasLike = true;								
								break;
							}
						}
						break;
					}
				}
			}
		}
		StringBuffer sb = new StringBuffer("");
		String str = null;
		int kount = 0;
		boolean doSubstitution = false;
		if (s.doEnvVarSubst() && isShellVariableSubstitutionAllowed(inLine)) {
			doSubstitution = true;
		}

		// Above 2 steps work related to LIKE '&&' SQL query
		if (hasLike && doSubstitution) {
			//Have the like values in like vals and replace it in query as unique strings
			char[] delimiters = { ' ', '\n' };
			char[] escapeChars = {};
			ArrayList<String> tokens = Utils.clpplusTokenizer(inLine, delimiters, escapeChars);
			for(int index = 0; index < tokens.size(); index++){
				String val = tokens.get(index);
				if(val.equalsIgnoreCase("like")){
					index++;
					if ( index < tokens.size() && tokens.get(index) !=null) {
						likeVals.add(tokens.get(index));
					}
				}
				else if (val.toLowerCase().startsWith("like'")) {
					index++;
					if (val.length() > 6) {
						likeVals.add(val.substring(4));
					}
				}
			}
			CLPPlusLogger.getInstance().write("\n" + "[CLPPlus][ProcessInput]" + "subVarLooper(String inLine, Settings s)" + ": LikeVals : "
					+ likeVals);
			int index = 0;
			int index1 = 0;
			int index2 = 0;
			for (int count = 0; likeVals.size() > count; count++) {
				if (likeVals.get(count) !=null && likeVals.get(count) !="") {
					// Each marker replaces only the first occurrence of its pattern after the next
					// LIKE, searching from the previous match, so a pattern text that also appears
					// earlier in the statement is not touched.
					if (index < inLine.length()) {
						index1 = inLine.substring(index).toLowerCase().indexOf("\nlike");
						index2 = inLine.substring(index).toLowerCase().indexOf(" like");
						if (index1 >= 0 && index2 >= 0) {
							if (index1 < index2) {
								index = index1;
							} else {
								index = index2;
							}
						} else if (index1 >= 0) {
							index = index1;
						} else if (index2 >= 0) {
							index = index2;
						} else {
							break;
						}
						String str1 = likeVals.get(count);
						inLine = inLine.substring(0, index)
								+ inLine.substring(index).replaceFirst(Pattern.quote(str1),
										"CLPPlus976LikeHndlMcn007" + count);
						index = index + 4; 
					}
				}
			}
		}
		CLPPlusLogger.getInstance().write("\n" + "[CLPPlus][ProcessInput]" + "subVarLooper(String inLine, Settings s)" + ": After Replacement : "
				+ inLine);
		try {
			int count = 0; // traversing for LIKE_VAL
			BufferedReader reader = new BufferedReader(new StringReader(inLine));
			while ((str = reader.readLine()) != null) {
				if (str.equals("")) {
					continue;
				}
				kount++;				
				str = processSubVars(str, kount, true, s, doSubstitution);
				if (hasLike && doSubstitution) {
					// Markers are restored in order while the current line holds the next one, so
					// the counter carries across lines of a multi-line statement.
					while ( likeVals.size() > count && str.contains("CLPPlus976LikeHndlMcn007" + count)) {
						str = str.replace("CLPPlus976LikeHndlMcn007" + count, likeVals.get(count));
						count++;
					}					
				}
				if (kount == 1) {
					sb.append(str);
				} else {
					sb.append("\n" + str);
				}
			}

			reader.close();
		} catch (IOException ioe) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ioe.getMessage());
			return inLine;
		}

		CLPPlusLogger.getInstance().write(
				"\n" + "[CLPPlus][ProcessInput]" + "subVarLooper(String inLine, Settings s)" + ": Query Sent for execution : "
						+ sb.toString());

		return sb.toString();
	}

	private int nextSubVarIndex(String text, char defineChar, int start) {
		// A start at or past the end means no more variables; otherwise the next define character
		// is found from start.
		if (start >= text.length()) { // subvar cant be at the end
			return -1;
		}
		return text.indexOf("" + defineChar, start);
	}

	private int getSubVarLength(String text, int start) {

		int length = 0;
		// The name runs until the first character that is not a letter, digit or underscore; for
		// example, in "&emp_id," the length is 6.
		while ((start + length) < text.length()) {
			if (isEndSubVar(text.charAt(start + length))) {
				break;
			} else { // otherwise move one step ahead
				length++;
			}
		}
		return length;
	}

	private boolean isShellVariableSubstitutionAllowed(String input) {

		/*
		 * Determine based on input command whether variable substitution should
		 * be allowed a) COLUMN format b) SET NUMF c) If it has a block of code
		 * e.g. procedure/trigger/function
		 */

		boolean allowSubstitution = true;
		// Environment substitution is turned off for COLUMN ... FORMAT and SET NUMFORMAT whose
		// format holds '$' or '%', for code blocks, for ALTER PROCEDURE and for CREATE METHOD,
		// because those texts use '$' or '%' for their own purposes.
		input = input.toLowerCase();

		if (input.startsWith(Tokens.COMMAND_COLUMN)) {
			if (input.indexOf("format") != -1) {
				StringTokenizer tokens = new StringTokenizer(input);
				while (tokens.hasMoreTokens()) {
					String token = tokens.nextToken();
					if (token.equalsIgnoreCase("format")) {
						if (tokens.hasMoreTokens()) {
							String format = tokens.nextToken();
							if (format.indexOf('$') != -1 || format.indexOf('%') != -1) {
								allowSubstitution = false;
								break;
							}
						}
					}
				}
			}
		} else if (input.startsWith(Tokens.COMMAND_SET)) {
			if (input.indexOf("numf") != -1) {
				StringTokenizer tokens = new StringTokenizer(input);
				tokens.nextToken(); //Avoid token 0 : SET
				while (tokens.hasMoreTokens()) {
					String token = tokens.nextToken();
					if (token.startsWith("numf") && "numformat".startsWith(token)) {
						if (tokens.hasMoreTokens()) {
							String format = tokens.nextToken();
							if (format.indexOf('$') != -1 || format.indexOf('%') != -1) {
								allowSubstitution = false;
								break;
							}
						}
					}
				}
			}
		} else {
			String [] tokens = Utils.tokenSplitter(input, Settings.getSettings());
			if (containsBlockToken(tokens)) {
				allowSubstitution = false;
			}
			else if (tokens[0].equalsIgnoreCase("alter")
					&& tokens[1].equalsIgnoreCase("procedure")) {
				allowSubstitution = false;

			}
			else if (tokens[0].equalsIgnoreCase(Tokens.CREATE)
					&& tokens[1].equalsIgnoreCase("method")) {
				allowSubstitution = false;

			}
		}
		return allowSubstitution;

	}

	/**
	 * Substitutes one line. With DEFINE OFF the line is returned unchanged. Environment variables
	 * are expanded first, and a line without the define character is returned untrimmed. Each
	 * define character is then replaced by a known variable's value, or by a value requested
	 * through Settings.accept; "&&" also defines the variable. Escapes are removed, SET SQLCASE is
	 * applied to the whole line and VERIFY output is shown. The result is trimmed.
	 */
	private String processSubVars(String inLine, Integer lineNumber,
			Boolean isSQL, Settings s, boolean doSubstitution) {
		CLPPlusLogger.getInstance()
				.entry(this,
						"processSubVars(String inLine, Integer lineNumber,Boolean isSQL, Settings s)");

		if (s.define.equals("OFF")) {
			CLPPlusLogger
					.getInstance()
					.exit(this,
							"processSubVars(String inLine, Integer lineNumber,Boolean isSQL, Settings s)",
							inLine);
			return inLine;
		}

		if (s.doEnvVarSubst() && doSubstitution && isShellVariableSubstitutionAllowed(inLine)) {
			inLine = processShellVariables(inLine);
		}
		
		if (inLine.contains(s.define) == false) {
			CLPPlusLogger
					.getInstance()
					.exit(this,
							"processSubVars(String inLine, Integer lineNumber,Boolean isSQL, Settings s)",
							inLine);
			return inLine;
		}

		char cDefine = s.define.charAt(0);
		int subIndex = -1;
		int localIndex;
		int length;
		String varName;
		StringBuffer line = new StringBuffer(inLine);
		StringBuffer displayLine = new StringBuffer(line.toString());
		boolean isDoubleAmpersend = false;
		boolean varSubstituted = false;

		while ((subIndex = nextSubVarIndex(line.toString(), cDefine,
				subIndex + 1)) >= 0) {
			localIndex = subIndex + 1;
			// For "&&name" the name starts two characters on; reading the character after the
			// define character is what throws when the define character ends the line.
			isDoubleAmpersend = line.charAt(localIndex) == cDefine;
			if (isDoubleAmpersend) {
				localIndex++;
			}

			length = getSubVarLength(line.toString(), localIndex);
			if (length > 0) { // if its subvar
				varName = line.substring(localIndex, localIndex + length);
				// An escaped define character is left in place here; getEscapedString removes the
				// escape afterwards.
				if (subIndex - 1 >= 0
						&& isEscaped(line.substring(subIndex - 1))) {
					continue;
				}
				// displayLine receives the masked copy so VERIFY never prints HIDE values, while
				// line receives the real value.
				if (isSubVar(varName, s)) {
					displayLine = displayLine.replace(subIndex, localIndex + length,maskedVariableValue);
					line = line.replace(subIndex, localIndex + length,variableSubstitutionValue);
					varSubstituted = true;
					// The scan resumes after the inserted text, so define characters inside a
					// substituted value are not expanded again. For example, "a&b" inserted at
					// index 10 moves subIndex to 12, and the next search starts at 13.
					subIndex = subIndex + variableSubstitutionValue.length() - 1;
				} else {
					String substitutionString = s.accept(varName);
					displayLine = displayLine.replace(subIndex,localIndex + length, substitutionString);
					line = line.replace(subIndex, localIndex + length,substitutionString);

					if (isDoubleAmpersend) {
						defineSubVar(varName + " = " + substitutionString, s);
					}
					varSubstituted = true;
					subIndex = subIndex + substitutionString.length() - 1;
				}
			}

			// A concat character right after a substituted value is removed. For example, with
			// concat '.', "&t._h" where t is emp becomes "emp_h".
			if ((subIndex + 1) < line.length()) { // if its not the end
				if (line.charAt(subIndex + 1) == s.concat) { // if followed
																// by the concat
																// character, drop it
					line.replace(subIndex + 1, subIndex + 2, "");
					displayLine.replace(subIndex + 1, subIndex + 2, "");
				}
			}
		}

		String newLine = getEscapedString(line.toString());
		displayLine = new StringBuffer(getEscapedString(displayLine.toString()));
		line = null;

		// SQLCASE changes the whole line, string literals included.
		if (s.sqlCase.equals("UPPER")) {
			newLine = newLine.toUpperCase();
			displayLine = new StringBuffer(displayLine.toString().toUpperCase());
		} else if (s.sqlCase.equals("LOWER")) {

            // Under tr_TR the line is lower-cased with the English locale
            if(Locale.getDefault().toString().equals("tr_TR")) {
                newLine = newLine.toLowerCase(
                        Locale.ENGLISH);
                displayLine = new StringBuffer(displayLine.toString().toLowerCase(
                        Locale.ENGLISH));
            }
            else {
                newLine = newLine.toLowerCase();
                displayLine = new StringBuffer(displayLine.toString().toLowerCase());
            }
		}

		if (s.verify.equals("ON") && isSQL && varSubstituted) {
			Utils.displayMessages(" ", s);
			Utils.displayMessages(
					MessageUtil.getMRIString("CLPPLUS_CMDOP_OLD_USERVARVAL")
							+ inLine, s);
			Utils.displayMessages(
					MessageUtil.getMRIString("CLPPLUS_CMDOP_NEW_USERVARVAL")
							+ displayLine.toString().trim(), s);
		}

		CLPPlusLogger
				.getInstance()
				.exit(this,
						"processSubVars(String inLine, Integer lineNumber,Boolean isSQL, Settings s)",
						newLine.trim());

		return newLine.trim();
	}

	private boolean isEscaped(String text) {
		// The escape character must be the first non-blank character of text, which starts one
		// position before the define character; with ESCAPE OFF nothing counts as escaped.
		if (Settings.getSettings().getEscape().equalsIgnoreCase("OFF")) {
			return false;
		} else if (text.trim().charAt(0) == Settings.getSettings().escape.trim()
				.charAt(0)) {
			return true;
		} else {
			return false;
		}
	}

	private String getEscapedString(String text) {
		// Only escape-plus-define pairs lose their escape; for example, with escape '\' and define
		// '&', "\&x" becomes "&x".
		if (Settings.getSettings().getEscape().equalsIgnoreCase("OFF")) {
			return text;
		} else {
			String returnString = text.replace(Settings.getSettings()
					.getEscape()
					+ Settings.getSettings().define.charAt(0),
					Settings.getSettings().define.charAt(0) + "");
			return returnString;
		}
	}


  
  private String getEscapedString(String text,char toEscape)
  {
    if(Settings.getSettings().getEscape().equalsIgnoreCase("OFF"))
      return text;
    
    return text.replace(Settings.getSettings().getEscape()+toEscape, toEscape + "");
  }
  
  // Converts %name% references into ${name} so they are handled as shell variables
  private String getConvertedInput(String input)
  {
    // Converts Windows-style %name% into ${name} for processShellVariables. For example, "cd
    // %HOME%/x" becomes "cd ${HOME}/x", while "50% off" with a single '%' is unchanged. "%%" stays
    // "%%". A character that cannot belong to a name ends the reference and is copied literally,
    // and an unclosed reference is copied as typed.
    int index = input.indexOf('%');
    if(index == -1) //No %
      return input;
    
    if(index >= input.length() -1) //if last char of input is % and no second % then simply return input
      return input;
    
    if(input.substring(index+1).indexOf('%')== -1) //If only one % then simply return input
      return input;

    char[] charArray = input.toCharArray();
    StringBuffer variableName = null;
    StringBuffer returnString = new StringBuffer();

    boolean varOn =false;
    for(int ind = 0 ;ind <= charArray.length -1;ind++)
    {
      char ch=charArray[ind];
      if(ch =='%' && (ind==0 ||  !isEscaped(input.substring(ind-1)) ) )
      {
        if(varOn)
        {
          if(variableName.length()>0)
            returnString.append("${"+variableName.toString()+"}");
          else
            returnString.append("%%");
          varOn=false;
        }
        else
        {
          varOn=true;
          variableName= new StringBuffer();
        }
      }
      else
      {
        if(varOn)
        {
          if(isCharValid(ch))
          {
            variableName.append(ch);
          }
          else
          {
            // An invalid character ends the reference, so "%b " is copied back as typed and the
            // scan continues outside a reference.
            returnString.append("%"+variableName.toString()+ch);
            varOn=false;
          }
        }
        else
          returnString.append(ch);
      }
    }
    if(varOn)
    {
      returnString.append("%"+variableName.toString());
    }
    return getEscapedString(returnString.toString(),'%');
  }

  /**
   * Expands $name and ${name} from the environment. Input is handled token by token after
   * whitespace splitting, and tokens are rejoined with single spaces. $name ends at the first
   * non-name character. ${...} may nest and its inside is expanded recursively first. "$$" yields
   * one '$' and a lone trailing '$' is kept. An unset variable becomes empty. VERIFY shows the
   * text before and after.
   */
  private String processShellVariables(String input)
  {
    CLPPlusLogger.getInstance().entry(this, "processShellVariables(String input)");

    String displayInput = input;
    input=getConvertedInput(input);
    boolean shellVarSubstituted = false;

    if(!input.contains("$"))
    {
      CLPPlusLogger.getInstance().exit(this, "processShellVariables(String input)", input);
      return input;
    }

    StringBuffer returnString=new StringBuffer();

    StringTokenizer tokenizer = new StringTokenizer(input);
    while(tokenizer.hasMoreTokens())
    {
      String currentToken = tokenizer.nextToken();
      if(!currentToken.contains("$"))
      {
        // Tokens without '$' are copied with one space, so runs of whitespace and line breaks
        // become single spaces.
        returnString.append(currentToken+" ");
        continue;
      }
      int tokenLength=currentToken.length() ;

      char[] tokenArray =currentToken.toCharArray();
      boolean variableOn=false;
      String variableName = "";
      for(int index=0;index<= tokenLength -1;index++)
      {//Current char is $
        
        if(tokenArray[index]=='$')
        {
          // An escaped '$' is copied literally, or kept in the name when a variable is being read;
          // getEscapedString removes the escape at the end.
          if(index > 0 && isEscaped(currentToken.substring(index-1)))
          {
            if(!variableOn)
              returnString.append("$"); //Directly append as the $ is escaped and not part of shell variable
            else
              variableName+="$";//Add the $ as part of shell variable name
            
          }
          else if(!variableOn)//Variable started
          {
            variableOn = true;
          }
          else if(!variableName.equals("")) //Variable ended,append the retreived value from enviornment variable
          {
            returnString.append(getShellValue(variableName));
            shellVarSubstituted = true;
            variableName="";
          }
          else //if two $ occur sequntially the ignore first $ and make the current $ as start.
          {
            returnString.append("$");
            variableName="";
          }
        }//If current char is $ over.
        else
        { // Current char not $.
          //Code to handle ${ }
          if(variableOn && tokenArray[index]=='{' && tokenArray[index-1]=='$')
          {
            StringBuffer variableInParenthesis = new StringBuffer();
            int paraCount=1;
            index++;
            while(index<= tokenLength -1) //Loop to get the variable in ${ }
            {
              char tempChar=tokenArray[index];
              if(tempChar=='{')
                paraCount++;
              if(tempChar=='}')
                paraCount--;
              if(paraCount==0)
              {
                //Call processShellVariable recursively
                variableName+=processShellVariables(variableInParenthesis.toString());
                returnString.append(getShellValue(variableName));
                shellVarSubstituted = true;
                variableInParenthesis=null;
                variableName = "";
                variableOn = false;
                break;
              }
              else
                variableInParenthesis.append(tempChar);
              // An unclosed ${ at the end of the token is copied back as typed.
              if(index==tokenLength -1) //If end of token and still in middle of ${ }
              {
                returnString.append("${"+variableInParenthesis.toString());
                variableOn = false;
              }
              index++;
            }
            if(index==tokenLength -1)
            {
              if(tokenizer.hasMoreTokens())
                returnString.append(" ");
              break;
            }
          }
          else// Normal code
          {
            if(variableOn)//Variable is being read
            {
              if(isCharValid(tokenArray[index]))//Valid char
              {
                variableName+=tokenArray[index];
              }
              else //Invalid char.
              {
                // A '$' followed by a character that cannot start a name is kept literally.
                if(variableName.equals(""))
                  returnString.append("$");
                else //Variable read over char is completed. append the retriveved value
                {
                  returnString.append(getShellValue(variableName));
                  shellVarSubstituted = true;
                }
                returnString.append(tokenArray[index]);//Append current invalid char
                variableOn=false;
                variableName="";
              }
            }//if variableOn over
            else// variable not started
            {
              returnString.append(tokenArray[index]);
            }
          } //Normal code over
        } //Not $ over
      } //For loop over

      if(variableOn) // End of token && Still variable is ON''
      {
        if(variableName.equals(""))
          returnString.append("$");
        else
        {
          returnString.append(getShellValue(variableName));
          shellVarSubstituted = true;
        }
      }
      if(tokenizer.hasMoreTokens()) //append space
        returnString.append(" ");
      
    }//While tokenizer over.


    String returnStr = getEscapedString(returnString.toString(),'$');

    if(Settings.getSettings().verify.equals("ON") && shellVarSubstituted)
    {
      Utils.displayMessages(" " , Settings.getSettings());
      Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_CMDOP_OLD_USERVARVAL") + displayInput, Settings.getSettings());
      Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_CMDOP_NEW_USERVARVAL") + returnStr, Settings.getSettings());
    }

    return returnStr;
  }

  private String getShellValue(String var)
  {
    // Unset variables give an empty string; the message is shown only with VERBOSE ON but is
    // always logged.
    String value = System.getenv(var);
    if(value==null)
    {
      if(Settings.getSettings().verbose.equals("ON"))
        Utils.displayMessages(MessageUtil.getMessage("DB250008E",MessageUtil.qtoken(var)), Settings.getSettings());
      CLPPlusLogger.getInstance().write(MessageUtil.getMessage("DB250008E",MessageUtil.qtoken(var)));
      value="";
    }
    return value;
  }  
  
  private boolean isCharValid(char ch)
  {
    // Letters, digits and underscore are the only characters allowed in environment variable names
    // here.
    if(ch>='A' && ch<='Z')
      return true;
    if(ch>='a' && ch<='z')
      return true;
    if(ch>='0' && ch<='9')
      return true;
    if(ch=='_')
      return true;
    return false;
  }

  /**
   * The lookup is case-insensitive through upper-casing. On a match, the value and its display
   * form are left in the two instance fields that processSubVars reads next.
   */
  private boolean isSubVar(String inVarName,Settings s)
  {
    String varName;
    if(Locale.getDefault().toString().equals("tr_TR")){
    	varName = inVarName.toUpperCase(Locale.ENGLISH).trim();
    }
    else{
    	varName = inVarName.toUpperCase().trim();
    }
    ListIterator<SubVar> iter= s.variableVector.listIterator();
    for(int i=1; i<=s.variableKount; i++)
    {
      SubVar v= iter.next();
      if(v.varName.equals(varName))
      {
        variableSubstitutionValue=v.varValue;
        if(v.isHide)
          maskedVariableValue=Utils.maskTextDispaly(v.varValue, '*');
        else
          maskedVariableValue=v.varValue;
        return true;
      }
    }
    return false;
  }

  private boolean isEndSubVar(char myChar)
  {
    // The same character class as isCharValid, tested by code point: digits, upper and lower ASCII
    // letters and underscore do not end a name.
    int asciiNumber=myChar;

    if(asciiNumber<48 || asciiNumber>57)
      if(asciiNumber<65 || asciiNumber>90)
        if(asciiNumber<97 || asciiNumber>122)
          if(asciiNumber != 95) return true;
    return false;

  }

  /**
   * True only when the first token is BEGIN or DECLARE; an empty token array is false.
   */
  boolean isPLSQLBlock(String[] tokens)
  {
    if(tokens.length == 0)
      return false;

    if(tokens[0].equalsIgnoreCase("begin") || tokens[0].equalsIgnoreCase("declare"))
    {
      return true;
    }
    
    return false;
  }

  /**
   * Used to identify BEGIN/DECLARE blocks, ALTER MODULE statements and
   * CREATE [OR ...] PACKAGE/PROCEDURE/FUNCTION/TRIGGER statements.
   * @param tokens tokens of the statement
   * @return true if the statement is one of the block statements above
   */
  boolean containsBlockToken(String[] tokens)
  {
    if(tokens.length == 0)
      return false;

    if(tokens[0].equalsIgnoreCase("begin") || tokens[0].equalsIgnoreCase("declare"))
    {
      return true;
    }

    if(tokens[0].equalsIgnoreCase("alter") && tokens.length > 1 && tokens[1].equalsIgnoreCase("module"))
    {
      return true;
    }
    // CREATE without OR must name the object type as its second token. With OR, tokens 1 to 3 are
    // searched, so "create or replace procedure p" matches through token 3. Fewer than four tokens
    // after CREATE OR returns false.
    if(tokens[0].equalsIgnoreCase(Tokens.CREATE))
    {
      if(tokens.length < 2)
        return false;

      if(!tokens[1].equalsIgnoreCase("OR"))
      {
        if(tokens[1].equalsIgnoreCase("package") || tokens[1].equalsIgnoreCase("procedure") || tokens[1].equalsIgnoreCase("function") || tokens[1].equalsIgnoreCase("trigger"))
          return true;
        else
          return false;
      }
      else if(tokens[1].equalsIgnoreCase("OR"))
      {
        if(tokens.length < 4)
          return false;

        for(int i = 1; i <4; i++)
        {
          if(tokens[i].equalsIgnoreCase("package") || tokens[i].equalsIgnoreCase("procedure") || tokens[i].equalsIgnoreCase("function") || tokens[i].equalsIgnoreCase("trigger"))
          {
            return true;
          }
        }
        return false;
      }
    }
    return false;
  }

  /**
   * The tokens contains object which needs to drop.
   * @param tokens
   * @return boolean
   *         true: when the tokens contains those objects necessary for the drop. 
   *         false: Otherwise. 
   */
  boolean containsExemptedToken(String[] tokens)
  {
    if(tokens.length == 0)
      return false;

    // DROP statements with PACKAGE anywhere after the first token are exempted from the prepared
    // statement path.
    if(tokens[0].equalsIgnoreCase("drop"))
    {
      for(int i=1;i<tokens.length;i++)
      {
        if(tokens[i].equalsIgnoreCase("package"))
          return true;
      }
    }
    return false;
  }

  boolean containsIDAToken(String[] tokens)
  {
    if(tokens.length == 0)
      return false;

    if(tokens[0].equalsIgnoreCase("ida"))
    {
      return true;
      
    }
    return false;
  }
  boolean containsExecToken(String[] tokens)
  {
    if(tokens.length == 0)
      return false;

    // Matches any prefix of EXECUTE that has at least four letters.
    if(tokens[0].startsWith(Tokens.COMMAND_EXECUTE.substring(0,4)) && Tokens.COMMAND_EXECUTE.startsWith(tokens[0]) )
      return true;

    return false;
  }
  
  
    boolean containsCallToken(String[] tokens)
  {
    if(tokens.length == 0)
      return false;

    // The two prefix tests together require the exact CALL word; no abbreviation matches.
    if(tokens[0].startsWith(Tokens.COMMAND_CALL) && Tokens.COMMAND_CALL.startsWith(tokens[0]) )
      return true;

    return false;
  }

  boolean containsExplainPlan(String[] tokens)
  {
    if(tokens.length < 3)
      return false;

    // EXPLAIN PLAN FOR is recognized only on DB2, IDS and ZOS connections and needs at least three
    // tokens.
    if(Settings.getSettings().getDBType() == IDBHandler.DbType.DB2||Settings.getSettings().getDBType() == IDBHandler.DbType.IDS||Settings.getSettings().getDBType() == IDBHandler.DbType.ZOS)
    {
      if(tokens[0].equalsIgnoreCase(Tokens.COMMAND_EXPLAIN) && tokens[1].equalsIgnoreCase(Tokens.COMMAND_PLAN) && tokens[2].equalsIgnoreCase(Tokens.COMMAND_FOR))
        return true;
    }

    return false;
  }


	
  /**
   * PRINT alone prints every bind variable. Cursors print as result sets, rows as structs and
   * arrays as arrays. A value whose string form is "null" prints as "(null)". Other types print as
   * name = value. PRINT name prints one value without its name. More than two tokens reports an
   * error, and an unknown name reports an undeclared variable.
   */
  public void processPrint(String arg,Settings s)
  {
    CLPPlusLogger.getInstance().entry(this, "processPrint(String arg, Settings s)");

    String[] tokens=Utils.tokenSplitter(arg,s);
    if(tokens.length > 2)
    {
      Utils.displayMessages(MessageUtil.getMessage("DB250101E",MessageUtil.qtoken(tokens[2]),MessageUtil.qtoken(tokens[1]),MessageUtil.qtoken("END-OF-STATEMENT")), Settings.getSettings());
      CLPPlusLogger.getInstance().exit(this, "processPrint(String arg, Settings s)",null);
      return;
    }
    if(tokens.length==1)
    {
      Iterator<String> iterator =s.getBindVariableList().keySet().iterator();
      BindVariable var ;
      while(iterator.hasNext())
      {
        var = Settings.getSettings().getBindVariable(iterator.next());
        {
        if(var.getDatatypeName().equalsIgnoreCase(Tokens.DATATYPE_CURSOR)){
          if(var.getValue() instanceof ResultSet){
            Utils.displayMessages(var.getName()+" : ",s);
            PrintUtils.printResultSet( (ResultSet) var.getValue());
          }
          else{
            if(var.getValueString().equalsIgnoreCase("null")){
              Utils.displayMessages(var.getName()+" = "+"(null)",s);
            }else{
              Utils.displayMessages(var.getValueString(), s);
            }
          }
        }else if(var.getDatatypeName().equalsIgnoreCase(Tokens.DATATYPE_ROW)){
          if(var.getValue() instanceof Struct){
            Utils.displayMessages(var.getName()+" : ",s);
            Struct row = (Struct) var.getValue();  
            PrintUtils.printRow(row);
          }
          else{
            if(var.getValueString().equalsIgnoreCase("null")){
              Utils.displayMessages(var.getName()+" = "+"(null)",s);
            }else{
              Utils.displayMessages(var.getValueString(), s);
            }
          }
        }else if(var.getDatatypeName().equalsIgnoreCase(Tokens.DATATYPE_ARRAY)){
            if(var.getValue() instanceof Array){
                Array arr = (Array) var.getValue();  
                Utils.displayMessages(var.getName()+" : ",s);         
                PrintUtils.printArray(arr);
            }
            else{
              if(var.getValueString().equalsIgnoreCase("null")){
                Utils.displayMessages(var.getName()+" = "+"(null)",s);
              }else{
                Utils.displayMessages(var.getValueString(), s);
              }
            }
        }
        else{
          if(var.getValueString().equalsIgnoreCase("null")){
            Utils.displayMessages(var.getName()+" = "+"(null)",s);
          }else{
        	 Utils.displayMessages(var.getName()+" = "+  var.getValueString(), s);
          }
        }
         
        }
      }
    }
    else if (tokens.length==2)
    {
      BindVariable var = Settings.getSettings().getBindVariable(tokens[1]);
      if(var!=null)
      {
        if(var.getDatatypeName().equalsIgnoreCase(Tokens.DATATYPE_CURSOR)){
            if(var.getValue() instanceof ResultSet){
              PrintUtils.printResultSet((ResultSet) var.getValue());
                }
                else{
                if(var.getValueString().equalsIgnoreCase("null")){
                  Utils.displayMessages("(null)", s);
                }else{
                  Utils.displayMessages(var.getValueString(), s);
                }
                }
        }
        else if(var.getDatatypeName().equalsIgnoreCase(Tokens.DATATYPE_ROW)){
          if(var.getValue() instanceof Struct){
            Struct row = (Struct) var.getValue();  
            PrintUtils.printRow(row);
          }
          else{
            if(var.getValueString().equalsIgnoreCase("null")){
              Utils.displayMessages("(null)", s);
            }else{
              Utils.displayMessages(var.getValueString(), s);
            }
          }
        }
        else if(var.getDatatypeName().equalsIgnoreCase(Tokens.DATATYPE_ARRAY)){
            if(var.getValue() instanceof Array){
              
                Array arr = (Array) var.getValue();  
                PrintUtils.printArray(arr);
            }
            else{
              if(var.getValueString().equalsIgnoreCase("null")){
                Utils.displayMessages("(null)", s);
              }else{
                Utils.displayMessages(var.getValueString(), s);
              }
            }
        }
        else{
          if(var.getValueString().equalsIgnoreCase("null")){
            Utils.displayMessages("(null)", s);
          }else{
            Utils.displayMessages(var.getValueString(), s);
          }
        }
      }
      else 
      {
          MessageHandler.getInstance().throwUndeclaredBindVariableError(tokens[1]);
      }
    }
  }


  private void getServerMessages()
  {
    CLPPlusLogger.getInstance().entry(this,"getServerMessages()");

    Settings settings=Settings.getSettings();
    // Warnings and notifications from the handler are printed only with SERVEROUTPUT ON; a failure
    // while fetching them is only logged.
    if(settings.serverOutput.equals("ON"))
    {
      try
      {
        settings.getDBHandler().printWarnings(settings);
        settings.getDBHandler().printNotifications(settings);
      }
      catch(SQLException ex)
      {
        CLPPlusLogger.getInstance().write(ex.getMessage());
      }
    }
    CLPPlusLogger.getInstance().exit(this,"getServerMessages()","void");
  }
  /**
   * Scale 0 drops the fractional seconds. A positive scale right-pads them with zeros to that many
   * digits; for example, a value ending ":45.5" with scale 3 gains two zeros and ends ":45.500". A
   * negative scale or a null value is returned as is.
   */
  private String formatTimestamp(String value,int scale)
  {
      if(scale <0 || value==null)
        return value;
      if(scale==0)
      {
        try
        {
          if(value.indexOf('.')==-1)
            return value;
          return value.substring(0,value.indexOf('.'));
        }
        catch(Exception e)
        {
          return value;
        }
      }
      else
      {
        if(value.indexOf('.')!=-1)
        {
          try
          {
            String milli = value.substring(value.indexOf('.')+1);
            int diff = scale - milli.length();
            return Utils.padRight(value,'0', value.length() + diff);
          }
          catch(Exception e)
          {
            return value;
          }
        }
        else
         return value; 
      }
  }
  
  private boolean isExecutionStopped()
  {
    // True once either monitor thread exists and has stopped, which happens after a cancel key;
    // the result loop then aborts with an InternalException.
    if(monitorThread !=null && !monitorThread.isRunning()||(nonInteractiveMonitorThread!=null && !nonInteractiveMonitorThread.isRunning()))
      return true;
    return false;
  }
  
  private void updateErrorLineNumber(SQLException sqlEXP)
  {
    // Only the first DB2Diagnosable in the chain sets Settings.errorLineNumber, taken from element
    // 2 of its SQLERRD array.
    boolean isFirst=true;
    while(sqlEXP != null) 
    {
      if (sqlEXP instanceof DB2Diagnosable)
      {
        if(!isFirst) // take error number from first exception only
          break;
          DB2Diagnosable diagnosable = (DB2Diagnosable) sqlEXP;
          DB2Sqlca sqlca = diagnosable.getSqlca();
        if(sqlca!=null)
        {
          int[] sqlErrd=sqlca.getSqlErrd();
          Settings.errorLineNumber=sqlErrd[2]; // line number
        }
        isFirst= false;
      }
      sqlEXP = sqlEXP.getNextException();
    }
  }
  
  
  private void startNetworkMonitor() {
      
    CLPPlusLogger.getInstance().entry(this,"startNetworkMonitor()");
    monitor = null;
    // The driver's system monitor is started only for DB2, IDS and ZOS with autotrace statistics
    // on; failures are only logged and leave monitor null.
    if((Settings.getSettings().getDBType()== IDBHandler.DbType.DB2 ||Settings.getSettings().getDBType()== IDBHandler.DbType.IDS||Settings.getSettings().getDBType()== IDBHandler.DbType.ZOS) && AutotraceProcessor.isStatisticsON(Settings.getSettings().getAutotrace()))
    {
      try
      {
        monitor = ((DB2Connection)Settings.getSettings().getDBHandler().getConnection()).getDB2SystemMonitor();
        monitor.enable(true);
        monitor.start(1);
      } catch (Exception ex)
      {
        CLPPlusLogger.getInstance().write(ex.getMessage());
      }
    }
    CLPPlusLogger.getInstance().exit(this,"startNetworkMonitor()","void");
  }
  
  private void retrieveNetworkStatistics() {
    CLPPlusLogger.getInstance().entry(this,"retrieveNetworkStatistics()");
    
    // The monitor is stopped and its three readings are handed to the explain utility of the
    // connected type; monitor is then cleared so stale readings are never reused.
    if(Settings.getSettings().getDBType()== IDBHandler.DbType.DB2 && AutotraceProcessor.isStatisticsON(Settings.getSettings().getAutotrace()))
    {
      DB2ExplainUtility.getInstance().clearNetworkStats();
      if(monitor != null)
      {
        try
        {
          monitor.stop();
          DB2ExplainUtility.getInstance().setNetworkStats(new String[] {
              monitor.moreData(0).toString(),
              monitor.moreData(1).toString(),
              monitor.moreData(2).toString()});;
        } catch (Exception ex)
        {
          CLPPlusLogger.getInstance().write(ex.getMessage());
        }
      }
    }
    else if(Settings.getSettings().getDBType()== IDBHandler.DbType.IDS && AutotraceProcessor.isStatisticsON(Settings.getSettings().getAutotrace()))
    {
      IDSExplainUtility.getInstance().clearNetworkStats();
      if(monitor != null)
      {
        try
        {
          monitor.stop();
          IDSExplainUtility.getInstance().setNetworkStats(new String[] {
              monitor.moreData(0).toString(),
              monitor.moreData(1).toString(),
              monitor.moreData(2).toString()});;
        } catch (Exception ex)
        {
          CLPPlusLogger.getInstance().write(ex.getMessage());
        }
      }
    }
    else if(Settings.getSettings().getDBType()== IDBHandler.DbType.ZOS && AutotraceProcessor.isStatisticsON(Settings.getSettings().getAutotrace()))
    {
      ZDB2ExplainUtility.getInstance().clearNetworkStats();
      if(monitor != null)
      {
        try
        {
          monitor.stop();
          ZDB2ExplainUtility.getInstance().setNetworkStats(new String[] {
              monitor.moreData(0).toString(),
              monitor.moreData(1).toString(),
              monitor.moreData(2).toString()});;
        } catch (Exception ex)
        {
          CLPPlusLogger.getInstance().write(ex.getMessage());
        }
      }
    }
    monitor = null;
    CLPPlusLogger.getInstance().exit(this,"retrieveNetworkStatistics()","void");
  }
  private String getAutotraceCommentedString(String statement)
  {
    // The millisecond comment makes the executed text differ on each run; that text is kept in
    // sqlExecuted and used by processAutotrace to fill the explain tables.
    if(AutotraceProcessor.isAutotraceON(Settings.getSettings().getAutotrace()))
    {
      statement=statement+" /*"+System.currentTimeMillis()+   "*/";
    }
    return statement;
  }
  






    /**
     * Runs one statement and prints its results. Plain SQL uses a prepared statement, PL/SQL
     * blocks a callable statement, and other code blocks or exempted statements go through the
     * database handler. Returned rows are formatted from metadata and COLUMN settings, then paged
     * with titles, breaks, computes, feedback and timing. SQLExceptions are rethrown with readable
     * text for the loop to report.
     */
    void execSQLAndProcessResult(StringBuffer sql, Settings s, int lineFile, int lineStmt) throws SQLException, InternalException
    {
        CLPPlusLogger.getInstance().entry(this, "execJDBC(StringBuffer sql, Settings s, int lineFile, int lineStmt)");

        try
        {
            // The previous statement is closed first, so statement always refers to the latest
            // execution and cancelJDBCTask cancels the right one.
            if( statement != null)
            {
                statement.close();
                statement = null;
            }
        }
        catch (Exception ex)
        {
            CLPPlusLogger.getInstance().write(ex.getMessage());
        }
        
        sqlExecuted = null; 
        boolean isFirstIteration=true;
        boolean hasAtleastOneColumn=false;
        HashMap<Integer, ColumnBreak> breaks = new HashMap<Integer, ColumnBreak>();
        HashMap<Integer, Object> breakValue = new HashMap<Integer, Object>();

        if (!s.isConnectedDB || s.getDBHandler().getConnection().isClosed())
        {
            Utils.displayMessages(MessageUtil.getMessage("DB250201E"), s);
            CLPPlusLogger.getInstance().exit(this, "execJDBC(StringBuffer sql, Settings s, int lineFile, int lineStmt)", null);
            return;
        }

        /*
         * The following code block removes white spaces from execSQL's right
         * hand side.
         */
        String execSQL = Utils.rTrim(sql.toString(), s);

        if (execSQL.length() == 0)
        {
            CLPPlusLogger.getInstance().exit(this, "execJDBC(StringBuffer sql, Settings s, int lineFile, int lineStmt)", null);
            return;
        }

        // An interactive console run starts a monitor so a key press can cancel this statement;
        // the loop's finally block stops it.
        if (Settings.isInteractive && !StandardInputStream.isRedirect())
        {
            monitorThread = new InputStreamMonitor();
            monitorThread.start();
        }

        // tokenSQL is lower-cased and used for isSelect, the EXPLAIN width rule and
        // handleCommandComplete.
        String[] tokenSQL = Utils.tokenSplitter(Utils.lTrim(Utils.rTrim(execSQL, s)).toLowerCase().trim(), s);
        String finalSql =execSQL;
        if(s.sqlCase.equals("UPPER"))
        {
            if(Locale.getDefault().toString().equals("tr_TR"))
            {
                finalSql = execSQL.toUpperCase(Locale.ENGLISH);
            }
            else
            {
                finalSql = execSQL.toUpperCase();
            }
        }
        else if(s.sqlCase.equals("LOWER"))
        {
            if(Locale.getDefault().toString().equals("tr_TR"))
            {
                finalSql = execSQL.toLowerCase(Locale.ENGLISH);
            }
            else
            {
                finalSql = execSQL.toLowerCase();
            }
        }
        
        long startTimeMS = new Date().getTime();
        if(Settings.getSettings().getDBType() == IDBHandler.DbType.DB2)
        {
        	finalSql = getAutotraceCommentedString(finalSql);
        }
        sqlExecuted = finalSql;
         
        startNetworkMonitor();
        String execSql= "";
        if(Locale.getDefault().toString().equals("tr_TR"))
        {
            execSql = finalSql.toLowerCase(Locale.ENGLISH);
        }
        else
        {
            execSql = finalSql.toLowerCase();
        }
         
        // DDL and privilege statements: commit the pending work before running them
        if ((execSql.startsWith("create") || execSql.startsWith("drop") || execSql.startsWith("alter") || execSql.startsWith("rename") || execSql.startsWith("grant") || execSql.startsWith("revoke")) && !Settings.isOSERRON && !Settings.isSQLERRON && !s.autocommit.equalsIgnoreCase("OFFALL"))
        {
            Settings.getSettings().getDBHandler().getConnection().commit();
        }
        
        try
        {
            // The path is chosen by the loop's flags: prepared for plain SQL, callable for PL/SQL,
            // and the handler for other code blocks or exempted statements.
            if (!isCodeBlock && !isExempted)
            {
                 statement = DB2BindVariableManager.getInstance().getPreparedStatement(finalSql);
                 if(statement == null)
                     return;
                 DB2PreparedStatement stmt = (DB2PreparedStatement)statement;
                 stmt.execute();
                 
                 SQLWarning sqlwarn = stmt.getWarnings();
                 // When the statement reports warnings, they are printed with the server messages
                 // and the method returns at that point.
                 if(sqlwarn != null)
                 {
                     for ( ; sqlwarn != null; sqlwarn = sqlwarn.getNextWarning()) 
                     {  
                         Utils.displayMessages(new DB2Utility( ).getErrorMessage(sqlwarn.getMessage()), Settings.getSettings());
                     }
                     getServerMessages ( );
                     return;
                 }
            }
            else if (isPLSQL)
            {
                statement = DB2BindVariableManager.getInstance().getCallableStatement(finalSql);
                if(statement == null)
                    return;
                DB2CallableStatement stmt = (DB2CallableStatement)statement;
                stmt.execute();
                
                SQLWarning sqlwarn = stmt.getWarnings();
                if(sqlwarn != null)
                {
                    for ( ; sqlwarn != null; sqlwarn = sqlwarn.getNextWarning()) 
                    {  
                        Utils.displayMessages(new DB2Utility( ).getErrorMessage(sqlwarn.getMessage()), Settings.getSettings());
                    }
                    getServerMessages ( );
                    return;
                }        
            }
            else
            {
                s.getDBHandler().execute(tokenSQL, finalSql);                
                SQLWarning sqlwarn = s.getDBHandler().getStatement().getWarnings();
                if(sqlwarn != null)
                {
                    for ( ; sqlwarn != null; sqlwarn = sqlwarn.getNextWarning()) 
                    {  
                        Utils.println(new DB2Utility( ).getErrorMessage(sqlwarn.getMessage()), Settings.getSettings());
                    }
                    getServerMessages ( );
                    return;
                }
            }
        }
        catch (SQLException exp)
        {
            if ((execSql.startsWith("create") || execSql.startsWith("drop") || execSql.startsWith("alter") || execSql.startsWith("rename") || execSql.startsWith("grant") || execSql.startsWith("revoke")) && !Settings.isOSERRON && !Settings.isSQLERRON && !s.autocommit.equals("OFFALL"))
            {
                Settings.getSettings().getDBHandler().getConnection().rollback();
            }
            updateErrorLineNumber(exp);
            getServerMessages();
            ErrorControl.processExitOtions(exp.getErrorCode());
            CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + exp.getMessage());
            // A message saying the command cannot run inside a transaction block gets a hint to
            // SET AUTOCOMMIT ON or IMMEDIATE; on DB2 the message is also mapped through
            // DB2Utility.
            String message = exp.getMessage();
            int transIndex = message.indexOf("cannot run inside a transaction block");
            if(transIndex > 0)
            {
                String cmdname = message.substring(0, transIndex);                      
                if(cmdname.startsWith("ERROR:"))
                    cmdname = cmdname.substring(6);                        
                cmdname = cmdname.trim();
                message += "\n" + MessageUtil.getMessage("DB250208E",MessageUtil.qtoken("set autocommit ON | IMMEDIATE"));
                throw new SQLException(message);
            }
            
            if(Settings.getSettings().getDBType() == IDBHandler.DbType.DB2)
            {
                String expMessage = new DB2Utility( ).getErrorMessage(message);
                if (expMessage != null)
                {
                    throw new SQLException( expMessage );
                }
            }
            throw(exp);
        }
        retrieveNetworkStatistics();
        // With autotrace TRACEONLY on DB2, IDS or ZOS, no rows are printed; only the statistics
        // gathered above remain.
        if((Settings.getSettings().getDBType() == IDBHandler.DbType.DB2 || Settings.getSettings().getDBType() == IDBHandler.DbType.IDS || Settings.getSettings().getDBType() == IDBHandler.DbType.ZOS ) && AutotraceProcessor.isTraceOnly(Settings.getSettings().getAutotrace()))
        {
            // autotrace traceonly: only the statistics are shown, no rows
        }
        else
        {

            
            getServerMessages ( );            
            int dbRows = 0;
            try
            {
                // The result set comes from the statement that ran; PL/SQL blocks also copy their
                // output values back into the client-side bind variables.
                if (!isCodeBlock && !isExempted)
                {
                    if(statement != null)
                        rs = ((PreparedStatement)statement).getResultSet();
                }
                else if (isPLSQL)
                {
                    if(statement != null)
                        rs = ((DB2CallableStatement)statement).getResultSet();
                    DB2BindVariableManager.getInstance().updateBindVariableClientValue(statement);
                }
                else
                {
                    rs = s.getDBHandler().getStatement().getResultSet();
                }
            }
            catch (Exception exception)
            {   
                CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + exception.getMessage());

                String message = exception.getMessage();
                message += System.getProperty("line.separator") + MessageUtil.getMessage("DB250208E",MessageUtil.qtoken("set autocommit ON | IMMEDIATE"));
                
                throw new SQLException(message);
            }

            if ( rs != null ) 
            {
                // Rows are fetched in ARRAYSIZE batches. rs.next() below already reads the first
                // row, which the do-while loop then prints.
                rs.setFetchSize(s.getArraysize());
            }
            boolean isSelect=s.getDBHandler().isSelect( tokenSQL );
            Vector<String> columnVector = new Vector<String>();
            boolean printColHeader = true;
        
            if ( rs != null && rs.next())
            {
            
                cv = new Vector<Column>();
                ResultSetMetaData meta = rs.getMetaData();

                columnKount = meta.getColumnCount();
                
                //fixing column display size for LOB data types using algorithm to 
                //distribute available space across all LOB columns
                int totalSize = 0;
                int LOBColCount = 0;
                int LOBColSize = 0;
                for (int i = 1; i <= columnKount; ++i)
                {
                    if(meta.getColumnTypeName(i)=="CLOB" || meta.getColumnTypeName(i)=="BLOB"){
                        totalSize += 50;
                        LOBColCount++;
                    }else if(meta.getColumnTypeName(i)=="XML"){
                        totalSize += 20;
                    	LOBColCount++;
                    }else{
                        totalSize = totalSize + meta.getColumnDisplaySize(i);
                    }
                    if(i<columnKount)
                        totalSize = totalSize + s.colSep.length();
                }
                
                if(LOBColCount>0 && totalSize<s.lineSize)
                    LOBColSize = (s.lineSize-totalSize)/LOBColCount;

                for (int i = 1; i <= columnKount; ++i)
                {
                    if(isExecutionStopped())
                        throw new InternalException(MessageUtil.getMessage("DB250007I"), 2);
                    Column cf = new Column();
                    if(Locale.getDefault().toString().equals("tr_TR"))
                    {
                        cf.colName =  meta.getColumnName(i).toUpperCase(Locale.ENGLISH);
                    }
                    else
                    {
                        cf.colName =  meta.getColumnName(i).toUpperCase();
                    }
                    
                    // the label carries a user defined column alias
                    if(Locale.getDefault().toString().equals("tr_TR"))
                    {
                        cf.colLabel = meta.getColumnLabel(i).toUpperCase(Locale.ENGLISH);
                    }
                    else
                    {
                        cf.colLabel = meta.getColumnLabel(i).toUpperCase();
                    }
                    
                    cf.colType = meta.getColumnType(i);
                    cf.colTypeName = meta.getColumnTypeName(i);
                    cf.colNullable = meta.isNullable(i);
                    cf.colSigned = meta.isSigned(i);
                    cf.colSize = meta.getColumnDisplaySize(i);
                    // A nullable column is at least as wide as the SET NULL text.
                    if(cf.colNullable==ResultSetMetaData.columnNullable && cf.colSize < s.nul.length())
                        cf.colSize = s.nul.length();
                    
                    if(cf.colTypeName=="XML"){
                        cf.colSize = 20 + LOBColSize;
                    }else if(cf.colTypeName=="CLOB" || cf.colTypeName=="BLOB"){
                        cf.colSize = 50 + LOBColSize;
                    }
                    
                    // a single LOB column is printed without a column header
                    if(columnKount==1 && (cf.colTypeName=="XML" || cf.colTypeName=="CLOB" || cf.colTypeName=="BLOB"))
                    {
                        printColHeader=false;
                    }
                    else
                    {
                        if(CLPPlus.terminalActive)
                        {
                            // In the GUI terminal, widths are compared in display units, 8 per
                            // column character. For example, a label 60 units wide needs 60/8 = 7
                            // with 4 left over, so the column grows to 8.
                            int displayWidth = Utils.getDisplayWidth(cf.colLabel);
                            // changing width as per character width
                            if(cf.colSize*8 < displayWidth)
                            {
                                // size in terms of the width of a blank character
                                int size = displayWidth/8;
                                if(displayWidth%8>0){ size++;}
                                cf.colSize = size;
                            }
                        }
                        else if(cf.colSize < cf.colLabel.length()){
                            cf.colSize = cf.colLabel.length();
                        }
                        
                        // column size for integers should be maximum 10 even if value larger than 10 digits len is passed
                        if(cf.colSize>50)
                        {
                            if(cf.colSigned)
                                cf.colSize = 10;
                            else if(cf.colTypeName!="CLOB" && cf.colTypeName!="BLOB" && cf.colTypeName!="XML")
                                cf.colSize = 50;
                        }
                        cf.colPrecision = meta.getPrecision(i);
                        cf.colScale = meta.getScale(i);
                        //resetting column size to maximum if numwidth is set ON and
                        //if it is greater than existing column size
                        if(s.colNumwidth>cf.colSize && s.numwidth.equals("ON"))
                            cf.colSize = s.colNumwidth;
                        
                        if (s.numFormat.equals("ON") && s.numFormatString.length() > 0) {
                            if(cf.colSize < (s.numFormatString.length() + 1))
                                cf.colSize = s.numFormatString.length() + 1;
                            cf.formatString = s.numFormatString;
                        }
                    }
                    
                    if(s.colWrap.equals("OFF"))
                        cf.wrapper = "TRUNCATED";
                    
                    //Column Overriding It should always be last always.
                    getColumnOverrides(cf, s);

                    // check if atleast 1 column is to be printed
                    if (cf.isPrint())
                        hasAtleastOneColumn = true;

                    // EXPLAIN output shares LINESIZE evenly among its columns and wraps.
                    if(tokenSQL[0].equals("explain"))
                    {
                        cf.wrapper = "WRAPPED";
                        cf.colSize = s.lineSize/columnKount;
                    }
                    // Breaks are keyed by 1-based column index. Their computes are cleared and
                    // then re-attached from the settings, so values from an earlier query are not
                    // carried over.
                    if(s.getColumnSettings().getBreak(cf.colName.toUpperCase())!=null)
                    {
                        ColumnBreak brkTemp = s.getColumnSettings().getBreak(cf.colName.toUpperCase());
                        brkTemp.getComputes().clear();
                        //Breaking Column
                        breaks.put(i, brkTemp);                    
                    }
                    
                    if(s.getColumnSettings().getComputes(cf.colName)!= null)
                    {
                        Iterator<ColumnCompute> itrComp = s.getColumnSettings().getComputes(cf.colName).iterator();
                        while(itrComp.hasNext())
                        {
                            // Computes registered under this column name are attached to this
                            // column's break; without a break on the column they are skipped.
                            if(breaks.get(i) != null)
                            {
                                breaks.get(i).addCompute(itrComp.next());
                            }
                            else
                            {
                                itrComp.next();
                                //To Prevent NullPointer Exception, when  a column compute is defined on
                                //a column on which break is not defined.
                            }
                        }                    
                    }
                    
                    if(Locale.getDefault().toString().equals("tr_TR"))
                    {
                        columnVector.add(i-1,cf.colName.toUpperCase(Locale.ENGLISH));
                    }
                    else
                    {
                        columnVector.add(i-1,cf.colName.toUpperCase());
                    }
                        
                    
                    cv.add(cf);
                }
                
                // A compute over a column of an unsuitable type stops the report after its
                // message; computes over columns missing from the result are dropped.
                if(!isComputeOperationDatatypeCompatible(breaks, cv))
                    return;
                PageNumber.reset();
                int origPageSize = s.pageSize;
                //Printing Page Header
                int outRowCount= 0;
                int headerRows=0;
                if(printColHeader)
                    headerRows = PrintUtils.countHeaderRows(cv, s);
                ArrayList<ColumnBreak> ColBreakList = new ArrayList<ColumnBreak>();
                String currentValue="";
                String previousValue="";
                ArrayList<String> lastRow = new ArrayList<String>();
                Column[] columns=null;
                do
                {
                    lastRow.clear();
                    {
                        if(isExecutionStopped())
                            throw new InternalException(MessageUtil.getMessage("DB250007I"), 2);
                        dbRows++;
                        boolean breakFlag = false;
                        ListIterator<Column> iter = cv.listIterator();
                        columns = new Column[columnKount];
                        for (int i = 1; i <= columnKount; ++i)
                        {
                            try
                            {
                                Column cf = iter.next();
                                String colValue="";
                                columns[i-1] = cf;
                                cf.colTypeName = meta.getColumnTypeName(i);
                                // Values are turned into text by type: CLOBs in full, XML and FOR
                                // BIT DATA as strings, BLOBs as hex, timestamps cut or padded to
                                // the column scale, and anything else through toString. SQL NULL
                                // stays an empty string until the null text is applied.
                                Object val = rs.getObject(i);
                                if(cf.colTypeName=="CLOB")
                                {
                                    Clob clobData = rs.getClob(i);
                                    if(clobData !=null)
                                    {
                                        int length = (int)clobData.length();
                                        colValue = clobData.getSubString(1, length);
                                    }
                                }
                                else if(cf.colTypeName=="XML")
                                {
                                    colValue = rs.getString(i);
                                }
                                else if(cf.colTypeName=="BLOB")
                                {
                                    try
                                    {
                                        if(rs.getBlob(i)!=null)
                                        {
                                            byte[] bytes = rs.getBlob(i).getBytes(1,(int)rs.getBlob(i).length());
                                            StringBuffer sb = new StringBuffer("");
                                            for (byte b : bytes)
                                            {
                                                if(Locale.getDefault().toString().equals("tr_TR"))
                                                {
                                                    // Each byte becomes two upper-case hex digits;
                                                    // OR-ing 0x100 keeps a leading zero, so byte 0x0A
                                                    // gives "10a", which becomes "0A" once its first
                                                    // character is dropped.
                                                    sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1).toUpperCase(Locale.ENGLISH));
                                                }
                                                else
                                                {
                                                    sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1).toUpperCase());
                                                }
                                            }
                                            colValue = sb.toString();
                                        }
                                    }
                                    catch (Exception e ) 
                                    {
                                        CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
                                        Utils.displayMessages(e.getMessage(), s);
                                    }
                                }
                                else if(cf.colTypeName.toUpperCase().contains("FOR BIT DATA") || (Locale.getDefault().toString().equals("tr_TR") && cf.colTypeName.toUpperCase(Locale.ENGLISH).contains("FOR BIT DATA")))
                                {
                                    colValue = rs.getString(i);
                                }
                                else
                                {
                                    if(val!=null && val instanceof Timestamp)
                                    {
                                        colValue = formatTimestamp(rs.getString(i), cf.colScale );
                                    }
                                    else if(val!=null)
                                    {
                                        colValue = val.toString();
                                    }
                                }
                                // this logic is to suppress lob columns when they are not to be printed. Also suppress header 
                                if(!printColHeader)
                                {
                                    PrintUtils.printLOBColumn(colValue);
                                }
                                else
                                {
                                    // NULL values print the column's NULL text when set, otherwise
                                    // SET NULL; val is cleared so computes see a null.
                                    if(cf.isNul)
                                    {
                                        if(rs.wasNull())
                                        {
                                            colValue=cf.nulText;
                                            val = null;
                                        }
                                    }
                                    else
                                    {
                                        if( rs.wasNull() )
                                        {
                                            colValue=s.nul;
                                            val = null;
                                        }
                                    }
                                    if(cf.wrapper=="TRUNCATED")
                                    {
                                        if(CLPPlus.terminalActive)
                                        {
                                            if(Utils.getDisplayWidth(colValue) > cf.colSize*8)
                                            {
                                                // truncating the word when adding "..." will break term
                                                if(cf.colSize*8 >= Utils.getDisplayWidth(colValue.substring(0,1)+"..."))
                                                    colValue = Utils.getUTF8DisplayWidthAdjustedString(colValue, cf.colSize-3)+"...";
                                                else
                                                    colValue = Utils.getUTF8DisplayWidthAdjustedString(colValue, cf.colSize);
                                            }

                                        }
                                        else
                                        {
                                            // Outside the terminal, a TRUNCATED value longer than
                                            // the column keeps colSize minus 3 characters and
                                            // "..."; for example, "abcdefgh" in a 5-wide column
                                            // prints "ab...". Columns of 3 or fewer are cut
                                            // without dots.
                                            if(colValue.length()>cf.colSize)
                                            {
                                                if(cf.colSize> 3)
                                                    colValue=colValue.substring(0, cf.colSize - 3)+"...";
                                                else
                                                    colValue=colValue.substring(0, cf.colSize);
                                            }
                                        }
                                    }

                                    if(CLPPlus.terminalActive)
                                    {
                                        if((cf.colTypeName=="BLOB" || cf.colTypeName=="XML" || cf.colTypeName=="CLOB") && (Utils.getDisplayWidth(colValue) > cf.colSize*8 || s.isLong))
                                        {
                                            if(s.isLong)
                                            {
                                                if(colValue.length()>s.longSize)
                                                {
                                                    if(s.longSize >3)
                                                        colValue=colValue.substring(0, s.longSize - 3)+"...";
                                                    else
                                                        colValue=colValue.substring(0, s.longSize);
                                                }
                                            }
                                            else
                                            {
                                                if(CLPPlus.terminalInputStream.getFontMetrics().stringWidth(colValue) > 3*cf.colSize*8)
                                                    //adjusted string so that ... is not pushed to next line
                                                    colValue = Utils.getUTF8DisplayWidthAdjustedString(colValue, 3*cf.colSize - 5)+"...";
                                            }
                                        }
                                        else if(CLPPlus.terminalInputStream.getFontMetrics().stringWidth(colValue) > 3*cf.colSize*8)
                                            //adjusted string so that ... is not pushed to next line
                                            colValue = Utils.getUTF8DisplayWidthAdjustedString(colValue, 3*cf.colSize - 5)+"...";
                                    }
                                    else
                                    {
                                        // Values wider than three column widths are cut with
                                        // "..."; LOBs under SET LONG are instead cut to LONG
                                        // characters.
                                        if((colValue.length()>cf.colSize || s.isLong) && (cf.colTypeName=="BLOB" || cf.colTypeName=="XML" || cf.colTypeName=="CLOB"))
                                        {
                                            if(s.isLong)
                                            {
                                                if(colValue.length()>s.longSize)
                                                {
                                                    if(s.longSize >3)
                                                        colValue=colValue.substring(0, s.longSize - 3)+"...";
                                                    else
                                                        colValue=colValue.substring(0, s.longSize);
                                                }
                                            }
                                            else
                                            {
                                                if(colValue.length()>3*cf.colSize)
                                                    colValue = colValue.substring(0, 3*cf.colSize-3)+"...";
                                            }
                                        }
                                        else if(colValue.length()>3*cf.colSize)
                                            colValue = colValue.substring(0, 3*cf.colSize-3)+"...";
                                    }

                                    // Signed numeric values are right-aligned. An A format or a
                                    // number wider than NUMWIDTH prints as '#' characters. A
                                    // numeric FORMAT goes through DecimalFormat with '9' read as
                                    // '#' before the point and as '0' after it. For example,
                                    // "999.99" prints 3.5 as "3.50", and 12345.6 prints as
                                    // "######" because the result is longer than the format.
                                    if(cf.colSigned)
                                    {
                                        if(cf.formatString.toLowerCase().startsWith("a")) //CLPPLUS_NUM_FORMAT_ALPHABETIC
                                            colValue = Utils.padRight("", '#', cf.colSize);
                                        else if(!rs.wasNull())
                                        {
                                            if(s.numwidth.equals("ON"))
                                            {
                                                if((rs.getDouble(i)+"").length()>=s.colNumwidth)
                                                {
                                                    colValue = Utils.padRight("", '#', s.colNumwidth);
                                                }
                                                else
                                                {
                                                    colValue = Utils.padLeft(colValue, ' ', cf.colSize);
                                                }
                                            }
                                            else
                                            {
                                                if(cf.formatString.length()>0)
                                                {
                                                    try{
                                                        //numeric digits should be comprehended by DecimalFormat INSTEAD of '9' and '0'
                                                        if (cf.formatString.contains("."))
                                                        {

                                                            String iPart = cf.formatString.substring(0, cf.formatString.lastIndexOf("."));
                                                            String fPart = cf.formatString.substring(cf.formatString.lastIndexOf(".")+1);
                                                            DecimalFormat df = new DecimalFormat(iPart.replace('9', '#')+"."+fPart.replace('9', '0'));
                                                            colValue = df.format(rs.getDouble(i));
                                                            if(colValue.length() > cf.formatString.length() && colValue.length() > cf.formatString.substring(0, cf.formatString.lastIndexOf(".")).length())
                                                            {
                                                                colValue = Utils.padRight("", '#', cf.formatString.length());
                                                            }
                                                        }
                                                        else
                                                        {
                                                            DecimalFormat df = new DecimalFormat(cf.formatString.replace('9', '#'));
                                                            colValue = df.format(rs.getDouble(i));
                                                            if(colValue.length() > cf.formatString.length())
                                                            {
                                                                colValue = Utils.padRight("", '#', cf.formatString.length());
                                                            }
                                                        }

                                                    }
                                                    catch(Exception e )
                                                    {
                                                        CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
                                                        colValue = Utils.padRight("", '#', cf.colSize);
                                                    }
                                                }
                                            }
                                        }
                                        colValue = Utils.padLeft(colValue, ' ', cf.colSize);
                                    }

                                    // Separate padding for terminal and non terminal environment,
                                    // as spaces take multi byte behaviour in UTF environment
                                    if(cf.isJustify)
                                    {
                                        if(cf.justifying.equalsIgnoreCase("left"))
                                        {
                                            if(CLPPlus.terminalActive)
                                                colValue = Utils.padRightForUTF8(colValue.trim(), ' ', cf.colSize);
                                            else
                                                colValue=Utils.padRight(colValue.trim(), ' ', cf.colSize);
                                        }
                                        else if(cf.justifying.equalsIgnoreCase("right"))
                                        {
                                            if(CLPPlus.terminalActive)
                                                colValue = Utils.padLeftForUTF8(colValue.trim(), ' ', cf.colSize);
                                            else
                                                colValue=Utils.padLeft(colValue.trim(), ' ', cf.colSize);
                                        }
                                        else if(cf.justifying.equalsIgnoreCase("center"))
                                        {
                                            if(CLPPlus.terminalActive)
                                                colValue = Utils.padLeftRightForUTF8(colValue.trim(), ' ', cf.colSize);
                                            else
                                                colValue=Utils.padLeftRight(colValue.trim(), ' ', cf.colSize);
                                        }
                                    }

                                    columns[i-1].text=colValue;
                                    lastRow.add(colValue);
                                    // NEW_VALUE variables take this row's value; OLD_VALUE
                                    // variables take the value of the previous row, which on the
                                    // first row is the row's own value.
                                    if(columns[i-1].getNewValueVariable() != null)
                                    {
                                        defineSubVar( s.getNewVariableMap().get(columns[i-1].colName).getName() + " = \"" + colValue + "\"", s);
                                    }
                                    if(columns[i-1].getOldValueVariable() != null)
                                    {
                                        // the old value variable holds the value of the previous row
                                        if(dbRows == 1)
                                        {
                                            currentValue = colValue;
                                            previousValue = colValue;
                                        }
                                        else
                                        {
                                            previousValue = currentValue;
                                            currentValue = colValue;
                                        }
                                        defineSubVar( s.getOldVariableMap().get(columns[i-1].colName).getName() + " = \"" + previousValue +
                                                "\"", s);
                                    }

                                    if (hasAtleastOneColumn) {
                                        
                                        ColumnBreak colBrk = null;
                                        
                                        // A break column's value is compared with the previous
                                        // row's. A change sets breakFlag and queues the break. An
                                        // unchanged value is blanked unless DUPLICATES is on.
                                        // breakValue is updated on every row.
                                        if(breaks.containsKey(new Integer(i)))
                                        {
                                            if(isFirstIteration)
                                            {
                                                if(columns[i-1].getOldValueVariable() != null)
                                                {
                                                    s.getOldVariableMap().get(columns[i-1].colName).setValue(colValue);
                                                }
                                                if(columns[i-1].getNewValueVariable() != null)
                                                {
                                                    s.getNewVariableMap().get(columns[i-1].colName).setValue(colValue);
                                                }
                                            }
                                            if(breakValue.get(i)!=null) {
                                                
                                                if(columns[i-1].getNewValueVariable() != null)
                                                {
                                                    s.getNewVariableMap().get(columns[i-1].colName).setValue(colValue);
                                                }
                                                if(!((String)breakValue.get(i)).equals(colValue))
                                                {
                                                    breakFlag = true;
                                                    //logging all the breaks that are broken in this fetch to print them later
                                                    //so that they are printed with value of the prefetch record
                                                    colBrk = breaks.get(i);
                                                    ColBreakList.add(colBrk);
                                                }
                                                else
                                                {
                                                    if(!s.isDuplicateOn())
                                                    {
                                                        columns[i - 1].text = Utils.padLeftRight("", ' ', cf.colSize);
                                                    }
                                                }
                                            } //if a value is already stored for a break
                                            breakValue.put(i, colValue);
                                        }
                                        
                                        /* Check that the compute assigned on this column is numeric 
                                         * or in case of COUNT then OK.
                                         * If these are met then add the value to compute
                                         */
                                        addColumnValuesToCompute(breaks, cf.colName, val);
                                    }
                                 }
                            }//try ends for individual column value
                            catch (SQLException e){
                                CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
                                Utils.displayMessages(e.getMessage(),s);
                                return;
                            }
                        }

                        if(hasAtleastOneColumn){

                            // Before the first printed row come the page pre-header (unless a
                            // report header is on), the report header, and the column headers when
                            // they fit on the page. Otherwise the page is filled with blank lines,
                            // which avoids an endless loop when NEWPAGE exceeds the page size.
                            if(isFirstIteration && printColHeader)
                            {
                                if(!s.isTitleOn(s.getReportHeader())){
                                    outRowCount += PrintUtils.printPreHeader(s, true);
                                }
                                outRowCount += PrintUtils.printReportHeader();
                                //Printing Column Heading should avoid the occurrence of 
                                //infinite loop, in condition when newpage is more than pagesize and column header
                                //is getting printed at the end of page.
                                if(outRowCount + headerRows+1 <=s.pageSize && s.pageSize > headerRows+s.newPage)
                                {
                                    outRowCount += PrintUtils.printColumnHeaders(cv, s);
                                }
                                else if(outRowCount + headerRows + 1 >s.pageSize )
                                {
                                    while(outRowCount < s.pageSize)
                                    {
                                        Utils.displayMessages("", s);
                                        outRowCount++;
                                    }
                                }
                            }

                            /*
                             * This block of code process the Break and prints the Break Line
                             * It also process the compute associated with break. 
                             */
                            if(breakFlag)
                            {
                                Iterator<ColumnBreak> itrBrk = ColBreakList.iterator();
                                int skipLength = 0;
                                while(itrBrk.hasNext())
                                {
                                    ColumnBreak tempColumnBreak = itrBrk.next();
                                    processColumnComputes(tempColumnBreak,false);
                                    outRowCount = PrintUtils.printBreakLabel(columns, s, "", s.colSep, s.lineSize, outRowCount,tempColumnBreak);
                                    int temp = tempColumnBreak.getSkipLength();
                                    if(temp == -1)
                                        skipLength = -1;
                                    else if(skipLength != -1)
                                    {
                                        if(skipLength<temp ) 
                                            skipLength = temp;
                                    }
                                }
                                if(skipLength != -1)
                                {
                                    int ind=0;
                                    
                                    while(ind < skipLength && (outRowCount + Settings.getBottomTitleRowsCount() < s.pageSize))
                                    {
                                        Utils.displayMessages("", s);
                                        outRowCount++;
                                        ind++;
                                    }
                                }
                                else
                                {
                                    // skip to the end of the page and start a new one
                                    while(outRowCount + Settings.getBottomTitleRowsCount() < s.pageSize)
                                    {
                                        Utils.displayMessages("", s);
                                        outRowCount++;
                                    }
                                    outRowCount = PrintUtils.printPreHeader(s, false);
                                    if(s.pageSize>headerRows+outRowCount)
                                    {
                                        outRowCount += PrintUtils.printColumnHeaders(cv, s);
                                    }
                                }

                                breakFlag = false;
                                ColBreakList.clear();
                            }

                            // A full page, counting the bottom title's rows, starts a new page
                            // with the pre-header and, when they fit, the column headers.
                            if(outRowCount + Settings.getBottomTitleRowsCount() >= s.pageSize && printColHeader)
                            {
                                if(isFirstIteration && s.isTitleOn(s.getReportHeader()))
                                {
                                    outRowCount = PrintUtils.printPreHeader(s, true);
                                } else{
                                    outRowCount = PrintUtils.printPreHeader(s, false);
                                }

                                if(s.pageSize>headerRows+s.newPage)
                                {
                                    outRowCount += PrintUtils.printColumnHeaders(cv, s);
                                }
                            }

                            // After each row, SET RECSEP prints its separator character and counts
                            // a line; otherwise a blank line is printed without being counted.
                            outRowCount = PrintUtils.printRow(columns, s, "", s.colSep, s.lineSize, outRowCount);
                            //printing recsep on the basis of recsep,recsepchar settings
                            if((!s.recSeparator.equals("OFF")) && s.recSeparatorChar.length()!=0)
                            {
                                Utils.printrecSeparatorChar(s.recSeparatorChar, s);
                                outRowCount++;
                            }
                            else
                            {
                                Utils.displayMessages("",s);
                            }

                            // From the second printed row on, OLD_VALUE variables of break columns
                            // are set to the stored break values.
                            if(!isFirstIteration)
                            {
                                Iterator<Integer> brkItr = breakValue.keySet().iterator();
                                while ( brkItr.hasNext() )
                                {
                                    int index =  brkItr.next();
                                    if(columns[index - 1].getOldValueVariable() != null)
                                    {
                                        s.getOldVariableMap().get(columns[index - 1].colName).setValue( (String) breakValue.get(index));
                                    }
                                }
                            }
                            isFirstIteration = false;
                        }

                    }

                } while ( rs.next() );

                /*
                 * process sqlwarnings occurred during fetching results
                 */
                if ( rs != null)
                {
                    SQLWarning sqlwarn = rs.getWarnings();
                    if(sqlwarn != null)
                    {
                        for ( ; sqlwarn != null; sqlwarn = sqlwarn.getNextWarning()) 
                        {  
                            Utils.println(new DB2Utility( ).getErrorMessage(sqlwarn.getMessage()), Settings.getSettings());
                        }
                    }
                }

                // After the last row, every OLD_VALUE variable is defined from the last printed
                // row.
                ListIterator<Column> colIter = cv.listIterator();
                Column[] tempColumns = new Column[columnKount];
                for(int i=0;i<columnKount; i++) 
                {
                    tempColumns[i] = colIter.next();
                    if(tempColumns[i].getOldValueVariable() != null)
                    {
                        defineSubVar( s.getOldVariableMap().get(tempColumns[i].colName).getName() + " = \"" + lastRow.get(i) + "\"", s);
                    }
                }
                
                /*
                 * for end of the report breaks should be processed
                 */
                Iterator<ColumnBreak> colBreak = breaks.values().iterator();
                while(colBreak.hasNext())
                {
                    ColumnBreak brkTemp = colBreak.next();
                    processColumnComputes(brkTemp,true);
                    outRowCount = PrintUtils.printBreakLabel(columns, s, "", s.colSep, s.lineSize, outRowCount,brkTemp);
                    brkTemp.getComputes().clear();
                    Utils.displayMessages("", s);
                    outRowCount++;
                }
                
                // The row count line needs room before the footer, the bottom title or, with
                // neither, three lines; when it would not fit, the page is filled and a new one
                // started first.
                if((s.feedback.equals("ON") && dbRows>=s.feedbackRows) && isSelect)
                {
                    if(s.isTitleOn(s.getReportFooter()))
                    {
                        if(outRowCount + Settings.getReportFooterRowsCount() + 2 > s.pageSize)
                        {
                            while(outRowCount + Settings.getBottomTitleRowsCount() < s.pageSize)
                            {
                                Utils.displayMessages("",s);
                                outRowCount++;
                            }
                            outRowCount = PrintUtils.printPreHeader(s, false);
                        }
                    }
                    else if(s.isTitleOn(s.getBottomTitle()))
                    {
                        if(outRowCount + Settings.getBottomTitleRowsCount() + 2 > s.pageSize)
                        {
                            while(outRowCount + Settings.getBottomTitleRowsCount() < s.pageSize)
                            {
                                Utils.displayMessages("",s);
                                outRowCount++;
                            }
                            outRowCount = PrintUtils.printPreHeader(s, false);
                        }
                    }
                    else
                    {
                        if(outRowCount + 3 > s.pageSize)
                        {
                            while(outRowCount < s.pageSize)
                            {
                                Utils.displayMessages("",s);
                                outRowCount++;
                            }
                            outRowCount = PrintUtils.printPreHeader(s, false);
                        }
                    }
                    if(!s.isTitleOn(Settings.getSettings().getBottomTitle()) && !s.isTitleOn(Settings.getSettings().getReportFooter()))
                    {
                        if(dbRows == 1)
                            Utils.displayMessages("\n" + MessageUtil.getMRIString("CLPPLUS_SQLOP_ROW_RETRIEVED", "1" ) + System.getProperty("line.separator"),s);
                        else
                            Utils.displayMessages("\n" + MessageUtil.getMRIString("CLPPLUS_SQLOP_ROWS_RETRIEVED", dbRows+"") + System.getProperty("line.separator"),s);
                        outRowCount += 3;
                    }
                    else
                    {
                        if(dbRows == 1)
                            Utils.displayMessages(System.getProperty("line.separator") + MessageUtil.getMRIString("CLPPLUS_SQLOP_ROW_RETRIEVED", "1" ),s);
                        else
                            Utils.displayMessages(System.getProperty("line.separator") + MessageUtil.getMRIString("CLPPLUS_SQLOP_ROWS_RETRIEVED", dbRows+""),s);
                        outRowCount += 2;
                    }
                }

                if(s.isTitleOn(s.getReportFooter()))
                {
                    if(outRowCount + Settings.getReportFooterRowsCount() < s.pageSize)
                    {
                        outRowCount = PrintUtils.printReportFooter(outRowCount);
                    }
                    else
                    {
                        while(outRowCount + Settings.getBottomTitleRowsCount() < s.pageSize)
                        {
                            Utils.displayMessages("",s);
                            outRowCount++;
                        }
                        outRowCount = PrintUtils.printPreHeader(s, false);
                        outRowCount = PrintUtils.printReportFooter(outRowCount);
                    }
                }

                if(!s.isTitleOn(s.getReportFooter()) && s.isTitleOn(s.getBottomTitle()))
                {
                    while(outRowCount + Settings.getBottomTitleRowsCount() < s.pageSize)
                    {
                        Utils.displayMessages("",s);
                        outRowCount++;
                    }
                    PrintUtils.printBottomTitle();
                }
                // The page size and the NEW_VALUE and OLD_VALUE holders are restored for the next
                // statement.
                s.pageSize = origPageSize;
                s.clearColumnVariableValues();

            }
            else if(s.feedback.equals("ON") && isSelect)
            {
                Utils.displayMessages("\n" + MessageUtil.getMRIString("CLPPLUS_SQLOP_ROWS_NONE") + "\n", s);
                CLPPlusLogger.getInstance().exit(this, "execJDBC(StringBuffer sql, Settings s, int lineFile, int lineStmt)", null);
                return ;
            }
            try
            {
                if( rs != null)
                {
                    rs.close();
                    rs = null;
                }
            }
            catch (Exception ex)
            {
                CLPPlusLogger.getInstance().write(ex.getMessage());
            }
            // One millisecond is added so even an instant statement shows a nonzero time.
            long runTimeMS = ((new Date().getTime()) + 1 - startTimeMS) ;
            
            s.getDBHandler().handleCommandComplete(tokenSQL, s);

            if (s.timing.equals("ON"))
            {
                Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_CMDOP_TIME_ELAPSED",runTimeMS + ""), s);
            }
        
        }
    }





	/**
	 * Thread that reads keys while a statement runs. A cancel key stops it and cancels the JDBC
	 * statement. While no reader waits, Return only sets a flag that waitForReturnPressed polls.
	 * While a reader waits, the key is handed over through buffer. The status field is both the
	 * run flag and the stop signal.
	 */
	class InputStreamMonitor extends Thread {
		/**
		 * Only the console mode reads from the jline reader; the GUI terminal is read through
		 * CLPPlus.terminalInputStream.
		 */
		private ConsoleReader in = null;
		private boolean returnPressed = false;
		/**
		 * Volatile so a stop set from another thread ends the read loop; getStatus, isRunning,
		 * isStopped and isCanceled all return this same value.
		 */
		private volatile boolean status = false;

		public InputStreamMonitor() {
			if (!CLPPlus.terminalActive) {
				in = CLPPlus.in;
			}
			setStatus(true);
		}

		public void run() {
			CLPPlusLogger.getInstance().entry(this, "run()");
			int ch = 0;
			// The lock is held for the whole loop, which is what makes getBuffer wait until the
			// monitor has finished.
			buffer = -1;
			synchronized (bufferLock) {
				while (true) {
					if (!isRunning()) {
						break;
					}
					try {
						if (CLPPlus.terminalActive) {
							ch = CLPPlus.terminalInputStream.readVirtualCharacter();
							// In the GUI terminal, key code 67 stops the monitor and cancels the
							// running statement.
							if (ch == 67) {
								setStatus(false);
								cancelJDBCTask();
							}
						} else {
							ch = in.readVirtualKey();
							// In the console, key code 3 stops the monitor, cancels the statement
							// and leaves no key in buffer.
							if (ch == 3) {
								setStatus(false);
								cancelJDBCTask();
								buffer = -1;
								continue;
							} else if ((ch == 13 || ch == 10) && !readerWaiting) {
								// While no reader waits, carriage return or line feed only sets the
								// flag; isReturnPressed consumes it.
								returnPressed = true;
							} else if (readerWaiting) { // Condition
														// satisfies
														// when a
														// Reader is
														// waiting (a
														// cmd is
														// runnning)

								// to take/read input(by pressing a key) in
								// buffer and leaves rest to reader screen and
								// gets the char from buffer
								//
								buffer = ch;

							} else {
								try {
									if (!isRunning()) {
										// Only printable characters are echoed
										// back to the console in raw mode.
										if (!Character.isISOControl(ch) && font.canDisplay(ch)) { // letter
																									// pressed
																									// is
																									// printable
																									// char
											in.putString(new Character((char) ch).toString()); // do
																								// raw
																								// mode
																								// printing
										}
									}
								} catch (IOException ioe) {
									CLPPlusLogger.getInstance()
											.write(Tokens.EXCEPTION_MESSAGE + ioe.getMessage());
								}
							}
						}
					} catch (Exception e) {
						CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
					}
				}
			}
		}

		/**
		 * @param status
		 *            the status to set
		 */
		public void setStatus(boolean status) {
			this.status = status;
		}

		/**
		 * @return the status
		 */
		public boolean getStatus() {
			return status;
		}

		public boolean isRunning() {
			return status;
		}

		public boolean isStopped() {
			return status;
		}

		public boolean isCanceled() {
			return status;
		}

		/**
		 * Reading the flag clears it, so each Return press is reported once.
		 */
		public boolean isReturnPressed() {
			if (returnPressed) {
				returnPressed = false;
				return true;
			}
			return false;
		}

		public String toString() {
			return MessageUtil.getMRIString("CLPPLUS_CMDOPT_THREADNAME", "MonitorThread", getId() + "");
		}
	};

	private void processColumnComputes(ColumnBreak colBrk, boolean bEnd) {
		// Each compute of the break works out its result; bEnd tells it whether this is the end of
		// the report.
		Iterator<ColumnCompute> itrt = colBrk.getComputes().iterator();
		while (itrt.hasNext()) {
			ColumnCompute compute = itrt.next();
			compute.processCompute(bEnd);
		}
	}

	/**
	 * Check if ida Jar files are present in the system
	 * 
	 * @return true if all required jars exist under INSTALL_DIR/tools
	 */
	private boolean idaJarsAvailable() {
		// A negative result is permanent through idaSession, and a positive one is cached.
		// INSTALL_DIR must be set, and all six jars must exist in its tools directory, with the
		// separator chosen for Windows or other systems.
		if (!idaSession)
			return false;
		else {
			if (!isIdaJarsAvailable) {
				String installPath = System.getenv("INSTALL_DIR");
				if (installPath != null) {
					isIdaJarsAvailable = true;
					File idaRequiredJar = null;
					if (System.getProperty("os.name").startsWith("Windows"))
						installPath += "\\tools\\";
					else
						installPath += "/tools/";

					idaRequiredJar = new File(installPath + "apache-mime4j-0.6.jar");
					if (!idaRequiredJar.exists())
						isIdaJarsAvailable = false;

					idaRequiredJar = new File(installPath + "commons-logging-1.1.3.jar");
					if (!idaRequiredJar.exists())
						isIdaJarsAvailable = false;

					idaRequiredJar = new File(installPath + "httpclient-4.3.1.jar");
					if (!idaRequiredJar.exists())
						isIdaJarsAvailable = false;

					idaRequiredJar = new File(installPath + "httpmime-4.3.1.jar");
					if (!idaRequiredJar.exists())
						isIdaJarsAvailable = false;

					idaRequiredJar = new File(installPath + "httpcore-4.3.jar");
					if (!idaRequiredJar.exists())
						isIdaJarsAvailable = false;

					idaRequiredJar = new File(installPath + "JSON4J_Apache.jar");
					if (!idaRequiredJar.exists())
						isIdaJarsAvailable = false;
				}
			}
			if (!isIdaJarsAvailable)
				idaSession = false;
		}
		return isIdaJarsAvailable;
	}

	/**
	 * check if the column and the compute have the same data type if they are
	 * not the same issue messages accordingly
	 * 
	 * @return true if compute columns are datatype compatible else false
	 */
	private boolean isComputeOperationDatatypeCompatible(HashMap<Integer, ColumnBreak> breaks,
			Vector<Column> columns) {
		ColumnCompute computeTemp = null;
		Column column = null;
		boolean hasComputeColumnInResultSet = true;
		Iterator<ColumnBreak> breakIterator = breaks.values().iterator();
		ArrayList<ColumnCompute> removals = new ArrayList<ColumnCompute>();
		ColumnBreak breakObj = null;
		Iterator<ColumnCompute> itrComp = null;
		// For each break, a compute whose OF column is in the result must accept that column's
		// type or allow it as a user-defined type, or false is returned after a message. Computes
		// whose column is missing are collected first and removed after the scan.
		while (breakIterator.hasNext()) {
			breakObj = breakIterator.next();
			itrComp = breakObj.getComputes().iterator();
			hasComputeColumnInResultSet = true;
			removals.clear();
			while (itrComp.hasNext()) {
				computeTemp = itrComp.next();
				hasComputeColumnInResultSet = false;
				ListIterator<Column> columnIterator = cv.listIterator();
				while (columnIterator.hasNext()) {
					column = columnIterator.next();
					if (computeTemp.columnOF.equalsIgnoreCase(column.colName)) {
						hasComputeColumnInResultSet = true;
						if (!computeTemp.setColumnType(column.colType)
								&& !computeTemp.isUserDefinedTypeAllowed(column.colType, column.colTypeName)) {
							Utils.displayMessages(MessageUtil.getMessage("DB250411E",
									MessageUtil.qtoken(column.colTypeName), MessageUtil.qtoken(column.colName)),
									Settings.getSettings());
							return false;
						} else
							break;
					}
				} // 2nd while loop ends...
				if (!hasComputeColumnInResultSet)
					removals.add(computeTemp);
			}
			if (removals.size() > 0) {
				Iterator<ColumnCompute> removeItr = removals.iterator();
				while (removeItr.hasNext())
					breakObj.removeCompute(removeItr.next());
			}
		}
		return true;
	}

	/**
	 * In case of BREAK the values specified are added to the compute values
	 * 
	 * @param colName
	 *            name of the column specified in the BREAK command
	 * @param colValue
	 *            the value of the column
	 */
	private void addColumnValuesToCompute(HashMap<Integer, ColumnBreak> breaks, String colName, Object colValue) {
		// The value is added to every compute, under any break, whose OF column is this column.
		ColumnCompute computeTemp = null;
		Iterator<ColumnBreak> itrCol = breaks.values().iterator();
		Iterator<ColumnCompute> itrComp = null;
		while (itrCol.hasNext()) {
			itrComp = itrCol.next().getComputes().iterator();
			while (itrComp.hasNext()) {
				computeTemp = itrComp.next();
				if (computeTemp.columnOF.equalsIgnoreCase(colName)) {
					// column name specified in break command
					// is same as that in compute command
					computeTemp.addColumnValue(colValue);
				}
			}
		}
	}

	/**
	 * Waits until return is pressed while the monitor thread is active, or
	 * reads a byte from standard input when there is no monitor thread.
	 * 
	 * @throws IOException
	 */
	public void waitForReturnPressed() throws IOException {
		CLPPlusLogger.getInstance().entry(this, "waitForReturnPressed()");

		// Polls every 400 ms until Return is pressed or the monitor stops; without a monitor it
		// blocks on one byte of standard input.
		if (monitorThread != null) {

			while (monitorThread.status) {
				if (monitorThread.isReturnPressed()) {
					break;
				}
				try {
					Thread.sleep(400);
				} catch (InterruptedException ie) {
					CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ie.getMessage());
				}
			}
		} else {
			System.in.read();
		}
	}

	public void cancelJDBCTask() {
		try {

			// Cancels this instance's statement when there is one, otherwise the database
			// handler's current statement; failures are shown to the user.
			if (statement != null) {

				statement.cancel();
			} else {
				CLPPlus.sessionSettings.getDBHandler().cancelStatement();
			}
		} catch (SQLException sqle) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + sqle.getMessage());

			Utils.displayMessages(sqle.getMessage(), CLPPlus.sessionSettings);
		}
	}

	public int getBuffer() {
		// Blocks until the monitor loop has released the lock, then returns the stored key once,
		// resets it to -1 and stops further keys from going into buffer.
		synchronized (bufferLock) {
			// The key is handed over once; the next monitor stop sets readerWaiting again.
			int c = buffer;
			buffer = -1;
			readerWaiting = false;
			return c;
		}
	}

	public void stopMonitorThread() {

		// readerWaiting is set before stopping, so a key the monitor still reads goes into buffer
		// for getBuffer; interrupt failures are ignored.
		if (nonInteractiveMonitorThread != null) {
			readerWaiting = true;

			nonInteractiveMonitorThread.setStatus(false);

			try {
				nonInteractiveMonitorThread.interrupt();
			} catch (Exception e) {
			}
		}
	}

	public void startMonitorThread() {

		// A new monitor starts with an empty buffer and with keys treated as Return presses until
		// a reader waits again.
		nonInteractiveMonitorThread = null;
		buffer = -1;
		nonInteractiveMonitorThread = new InputStreamMonitor();
		readerWaiting = false;
		nonInteractiveMonitorThread.start();
	}
}
