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

/**
 * Reads CLPPlus input line by line. It separates comments, continuations and quoted text,
 * dispatches CLPPlus commands and runs completed SQL statements.
 */
public class ProcessInput {

    ResultSet rs = null;

    Vector<Column> cv = null;

    int columnKount = 0;

    /* holds the first line of a statement */
    String stmtFirstLine = null;

    /* holds the values of the substitution variables */
    String variableSubstitutionValue = "";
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

    private boolean readerWaiting = false;

    /* inputStreamMonitor for interactive mode */
    private InputStreamMonitor monitorThread = null;

    /* inputStreamMonitor for non-interactive mode */
    private InputStreamMonitor nonInteractiveMonitorThread = null;

    private Integer buffer = new Integer(-1);
    
    /* default font */
    public static Font font = new Font("Monospaced", Font.PLAIN, 13);

    /* Reference to the handler for DB2SystemMonitor object */
    public DB2SystemMonitor monitor = null;

    /* holds the IDA object */
    public static IdaCli idaInstance = null;
    
    boolean idaSession = true;
    
    boolean isIdaJarsAvailable = false;
    
    final String apacheMime = "apache-mime4j-0.6.jar";
    final String commonslogging = "commons-logging-1.1.3.jar";
    final String httpclient = "httpclient-4.3.1.jar";
    final String httpcore = "httpcore-4.3.jar";
    final String jSON4J = "JSON4J_Apache.jar";
    final String httpmime = "httpmime-4.3.1.jar";
    

    /* code block determinations */
    boolean isCodeBlock = false;
    boolean isPLSQL = false;
    boolean isExecBlock = false;
    boolean isExplainBlock = false;
    boolean isAdminCommand = false;
    boolean isCallBlock = false;
    boolean isExempted = false;

    /* CLPPlus commands */
    public static final String CMD_IDA= "IDA";
    public static final String CMD_DISCONNECT= "DISCONNECT";

    Statement statement;
       
    /**
     * Loops on an input stream.
     *
     */
    public void inputLooper(BufferedReader in, Settings s, boolean isInteractive) throws ExitException {
        
        // Reads lines until end of input or, in non-interactive mode, until the monitor reports a
        // closed stream or scriptExit is set. A statement is in progress while lineStmt > 0. Every
        // path that finishes or drops one sets lineStmt and lineStmtContinue to 0 and starts a new
        // buffer. In interactive mode lineFile is reset after each statement, so error lines count
        // from the statement's start. ExitException from commands propagates to the caller.
        CLPPlusLogger.getInstance().entry(this, "inputLooper(BufferedReader in, Settings s, boolean isInteractive)");
        
        int lineFile = 0; /* keeps track of real line number (not resolved) */
        int lineStmt = 0; /* keeps track of statement line (resolved) */
        int lineStmtContinue = 0; /* used to keep track of last Buffer Line (resolved) */

        String rLine = null; /* returned input line as read from input stream */
        StringBuffer sql = new StringBuffer(); /* holds the input stream */

        boolean isComment = false; /* used to suppress comment tokens e.g. '/' and '*' */
        boolean partialComment = false; /* used to suppress unterminated comment line */
        boolean independentComment = false; /* used to suppress comment lines */
        boolean inSingleQuotes = false; /* determines if a token is contained in single quotes */
        boolean inDoubleQuotes = false; /* determines if a token is contained in double quotes */
        boolean isLineComment = false; /* determines if the line is a line comment */

        boolean lineContinue = false; /* determines if line needs to be continued with '-' */

        isEnterPressed = false; /* reset ENTER key press indicator */

        // The stream monitor is started only at the outermost non-interactive level, and only when
        // standard input is not redirected. Nested START calls, with subScriptCount > 0, start
        // none.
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

            Settings.isInteractive = isInteractive; /* set it here, since it can be reset */
            /* reset lexer section to default section */
            ClpplusLexer.sec = ClpplusLexer.Section.CMD_PROMPT;
            Clpplus2Lexer.sec = Clpplus2Lexer.Section.CMD_PROMPT;
            if (!s.silent) { /* prompt processor: print the appropriate prompt */

                // Continuation and open-comment lines get a "-  " prompt, and later statement
                // lines get the next line number. Both are sized to the SQL prompt's length plus
                // one. On a statement's third line lineStmt is 2, so "3  " is shown.
                if (lineContinue && isInteractive) {
                    String linePrompt = "-  ";
                    if (s.echo.equals("OFF")) {
                        Utils.print(Utils.padLeft(linePrompt, ' ', s.sqlPrompt.length() + 1), false, s);
                    } else {
                        Utils.print(Utils.padLeft(linePrompt, ' ', s.sqlPrompt.length() + 1), s);
                    }
                    lineContinue = false;
                } else if (lineStmt == 0) {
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
                // A dead stream reported by the monitor means standard input closed. scriptExit is
                // set so enclosing START levels return as well.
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

                // The test reduces to interactive mode with ECHO ON. In non-interactive mode,
                // lines are echoed through displayMessages further down instead.
                if ((isInteractive || !s.echo.equals("ON")) && s.echo.equals("ON")) {
                    Utils.spoolInput(rLine, s);
                }

                // When a START script ends with a statement still open, a terminator is supplied
                // so the statement runs. "/" is used for text starting with "create", the SQL
                // terminator otherwise.
                if (isStart && rLine == null && lineStmt >= 1) {

                    if (sql != null) {
                        String str = "";
                        // Under tr_TR, default lower-casing turns "I" into a dotless i, so
                        // "CREATE" would not match "create". English rules keep the comparison
                        // working.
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
                    // At end of input the reader is closed. Only the outermost non-interactive
                    // level stops the monitor thread and the terminal's virtual input; nested
                    // START levels just return.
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
            if (s.preserveWhiteSpace) {
                line = Utils.rTrimTab(rLine, s);
            } else {
                line = rLine.trim();
            }

            partialComment = false;
            isLineComment = false;
            /* wasComment is set to false when the COMMENT is closed */
            boolean wasComment = isComment;

            // Quote state carries across lines only inside a statement. A new statement always
            // starts outside quotes.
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
                                // Text before "--" is kept and the comment cut off. For "select 1
                                // -- x" only "select 1 " remains.
                                line = line.substring(0, i);
                            } else {
                                isLineComment = true;
                            }
                            
                            /* line comment '--' always terminates at the end of line - hence break out */
                            break;
                        } else if (!isComment) {
                            // Any character outside quotes and comments, a space included, marks
                            // the line as holding code. That keeps it from being dropped as a
                            // comment line.
                            partialComment = true;
                            if (wasComment) {
                                wasComment = false;
                            }
                        }
                    }
                }
            }

            if (lineStmt == 0 && isComment && !partialComment) {
                /* set independent comment if starting line of statement is a comment */
                independentComment = true;
            }

            /* cannot append line comment lines to SQL statement */
            if (line.trim().length() > 0 && line.trim().charAt(0) == '#' && !isComment) {
                // Such lines are never appended to the statement. The file counter still advances,
                // and lineStmt too when inside a statement, to keep error lines aligned.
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
                // Counts continuation pieces, so the echo prints the SQL prompt only before the
                // first piece of a statement.
                lineStmtContinue++; /* must be incremented here, to indicate if its the last line of a statement */

                lineContinue = true;
            } else if ((line.trim().length() == 0 && lineStmt == 0) || (isLineComment && lineStmt == 0) || (isComment || wasComment) && !partialComment) {
                /* keep track of the real line numbering which is also printed upon error */
                lineFile++;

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

                // Comment lines inside a statement stay in the buffer with their newline, so line
                // numbers reported on error match the buffered text.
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
                    // In interactive mode, an empty line after a text line ends the statement
                    // without running it. The text becomes the current buffer and all block flags
                    // are cleared. Every non-empty line sets isEnterPressed.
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

                        // The "+ 1" skips the newline appended after the first line. For a first
                        // line "input" and a buffer of "input\nabc", substring(6) yields "abc".
                        String tempSQL = sql.substring(stmtFirstLine.length() + 1);
                        s.bufferInput(tempSQL);

                        // After a terminator the buffer is reloaded from the current buffer, so
                        // the completion check further down executes the text just inserted.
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

                // The buffer is tokenised only outside a code block. Inside one, tokens stays
                // null, and every check below that reads it tests !isCodeBlock first.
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

                // Must run before containsBlockToken sets isCodeBlock, since this test requires
                // isCodeBlock to be false.
                if (!isCodeBlock && !isPLSQL && isPLSQLBlock(tokens)) {
                    /* the SQL is a PL/SQL Block */
                    isPLSQL = true;
                }

                if (!isCodeBlock && containsBlockToken(tokens)) {
                    isCodeBlock = true;
                }

                if (!isCodeBlock && containsExemptedToken(tokens)) {
                    isExempted = true;
                }

                boolean clpplusCommand = false; /* set when the line was handled as a CLPPlus command */
                boolean isIDACommand = false;
                // CLPPlus commands are recognised only on the first line of a statement outside a
                // code block. Most tests accept an abbreviation: the first token must begin with
                // the command's shortest form and be a prefix of its full name. Branches are tried
                // in order, so a token that fits two commands goes to the earlier one.
                if (lineStmt == 1 && !isCodeBlock) {
                    try {
                        // Starts true. A branch that does not fully handle the line sets it false,
                        // and the text then goes on as SQL.
                        clpplusCommand = true; /* default for exempting next syntax */

                        /* definitely a db command */
                        if (!(t1.equals(Tokens.SELECT) || t1.equals(Tokens.INSERT) || t1.equals(Tokens.UPDATE) || t1.equals(Tokens.DELETE) || t1.equals(Tokens.CREATE))) {

                            /* VARIABLE */
                            if (t1.startsWith(Tokens.COMMAND_VARIABLE.substring(0, 3)) && Tokens.COMMAND_VARIABLE.startsWith(t1)) {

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
                                columnCommand(stmtFirstLine.substring(t1.length(), stmtFirstLine.length()), s);
                            } else if (t1.startsWith(Tokens.COMMAND_CONNECT.substring(0, 3)) && Tokens.COMMAND_CONNECT.startsWith(t1)) {

                                /* passwords in single quote should not be substituted here */

                                int startIndex = stmtFirstLine.indexOf("/'");
                                int lastIndex;
                                String password = "";
                                boolean psswdSubstituted = false;
                                // Requires at least two characters after "/'". For "u/'x",
                                // startIndex is 1 and 4 < 4 fails, so no swap is made.
                                if (startIndex != -1 && ((startIndex + 3) < stmtFirstLine.length())) {
                                    // Without a closing quote, indexOf gives -1, so lastIndex
                                    // lands before the start. substring then throws
                                    // IndexOutOfBoundsException, which the catch below reports.
                                    lastIndex = stmtFirstLine.substring(startIndex + 2).indexOf('\'') + (startIndex + 2);
                                    password = stmtFirstLine.substring(startIndex + 2, lastIndex);
                                    stmtFirstLine = stmtFirstLine.replace(password, "CLMYhbz239YtQpPxt362");
                                    psswdSubstituted = true;
                                }

                                stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                if (psswdSubstituted) {
                                    stmtFirstLine = stmtFirstLine.replace("CLMYhbz239YtQpPxt362", password);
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
                                // With nothing after INPUT, clpplusCommand is cleared. The
                                // following lines are then gathered by the multi-line INPUT
                                // handler above.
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
                                isStart = true;
                                                                
                                // URLs after START or @ skip substitution, so an "&" in them stays
                                // literal.
                                if(!(stmtFirstLine.contains("HTTP://")||stmtFirstLine.contains("HTTPS://")||stmtFirstLine.contains("http://")||stmtFirstLine.contains("https://"))){
                                    stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
                                }
                                try {
                                    stmtFirstLine = stmtFirstLine.trim();
                                    startCommand(stmtFirstLine.substring(t1.length(), stmtFirstLine.length()), s);
                                } catch (ExitException EE) {
                                    throw EE;
                                }

                                // After the script returns, the statement state is reset. The
                                // START line itself is never buffered or run as SQL.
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

                                // Each early exit from IDA handling sets lineStmt to 0 and starts
                                // a new buffer, so the next line begins a new statement.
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

                                // The array keeps one slot per token. A blank token leaves its
                                // slot null rather than shortening the array.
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

                // Forms from "pri" up to "print" are accepted here, after the command chain. The
                // statement is printed and the state reset at once.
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
                // "/" outside a code block re-runs the current buffer. sql is rebuilt from it and
                // block and PL/SQL flags are re-detected from its tokens. ";" is appended so the
                // completion check below fires. lineFile is set to 1 so error lines count from the
                // buffer's first line.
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
                    // Same file-line advance as after an ordinary statement. EXPLAIN, CALL, admin
                    // and EXEC blocks each end on the terminator or "/", and each clears only its
                    // own flag plus isCodeBlock.
                    lineFile = lineFile + lineStmt - 1;
                    lineStmt = 0;
                    lineStmtContinue = 0;

                    sql = new StringBuffer();

                    if (isInteractive) {
                        lineFile = 0;
                    }

                    continue;
                }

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

                if (isAdminCommand && (line.trim().endsWith(s.sqlTerminator) || line.trim().equals("/"))) {
                    // IMPORT whose fourth token is not "of" goes to importFile after substitution,
                    // with the terminator removed. CREATE and DROP run without a connection; other
                    // admin commands need one.
                    String[] comSplits = Utils.tokenSplitter(sql.toString(), s);
                    //If Import and not an Import OF command
                    if (comSplits[0].equalsIgnoreCase(Tokens.CMD_IMPORT) && !comSplits[3].equalsIgnoreCase("of")) {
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

                // A statement completes on the terminator outside a code block, on "/" inside one,
                // or on "." at any time. "." clears the state without executing.
                if (((line.trim().endsWith(s.sqlTerminator) && !isCodeBlock) || (line.trim().equals("/") && isCodeBlock)) || line.trim().equals(".")) {
                    /* the statement is complete */

                    try {
                        if (!line.trim().equals(".")) {
                            /* when user has entered ';' at the end or '/' */
                            String execSQL = Utils.rTrim(sql.toString(), s);
                            String origSQL = null;
                            /* when an empty line (/) is entered no need to execute the query */
                            if (execSQL.length() > 0) {
                                // The buffer keeps the text before substitution, so a later "/"
                                // substitutes the variables again.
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
                                    // "ERROR: " is seven characters, so substring(7) keeps the
                                    // text after it.
                                    if (msg.startsWith("ERROR: ")) {
                                        /* Removing the ERROR: prefix */
                                        msg = msg.substring(7, msg.length());
                                    }
                                    /* show the actual line number in which the error has happened
                                     * in case of a multiline statement */
                                    if (Settings.errorLineNumber > 0) {
                                        // Maps the failing line of a multi-line statement to the
                                        // file line. A statement starting at line 20 with an error
                                        // on its third line reports 20 + 3 - 1 = 22.
                                        Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_ERROR_LINE", ((lineFile + Settings.errorLineNumber) - 1) + "") + ":", s);
                                    } else {
                                        Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_ERROR_LINE", lineFile + "") + ":", s);
                                    }
                                    Utils.displayMessages(msg, s);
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
                                    // The query monitor thread is stopped and dropped whether the
                                    // statement succeeded or failed.
                                    if (monitorThread != null) {
                                        monitorThread.setStatus(false);
                                    }
                                    /* always make sure thread is cleared */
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

                        // Moves the file counter past the statement. The first line was counted
                        // when lineStmt reached 1, so a three-line statement starting at line 10
                        // leaves lineFile at 12, and the next statement's first line becomes 13.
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

                // Lines that do not finish the statement keep a newline, so buffer lines match
                // input lines. The INPUT handler's "+ 1" depends on this newline.
                sql.append("\n");
            }
        }
    }


}
