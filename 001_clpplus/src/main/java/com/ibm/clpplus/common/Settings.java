/*
 * Holds the session-wide state of the command-line tool as one shared instance from getSettings:
 * display options, the SQL statement buffer, substitution and bind variables, column aliases, page
 * and report titles, and the current connection details. Commands arrive as raw text. set and show
 * split that text into tokens and handle terminal font, colour, whitespace and server-output
 * options themselves; other options go to the generated ANTLR lexer and parser. The buffer
 * commands (append, change, delete, list, input, get, save, edit) rebuild currentBuffer line by
 * line and keep currentBufferLine on the current line. connectDB parses the connect string, runs
 * login.sql, opens the connection through DBConnect and swaps in a database handler that matches
 * the server product.
 */
package com.ibm.clpplus.common;

import com.ibm.clpplus.CLPPlus;
import com.ibm.clpplus.CLPPlusUtil;
import com.ibm.clpplus.exception.ExitException;
import com.ibm.clpplus.exception.InternalException;
import com.ibm.clpplus.gui.terminal.TerminalSettings;
import com.ibm.clpplus.ida.UDXException;
import com.ibm.clpplus.parser.Clpplus2Lexer;
import com.ibm.clpplus.parser.Clpplus2Parser;
import com.ibm.clpplus.parser.ClpplusLexer;
import com.ibm.clpplus.parser.ClpplusParser;
import com.ibm.clpplus.server.common.command.ErrorControl;
import com.ibm.clpplus.server.common.conn.DB2DSDriverCfgReader;
import com.ibm.clpplus.server.common.conn.DBConnect;
import com.ibm.clpplus.server.common.conn.DBHandlerFactory;
import com.ibm.clpplus.server.common.conn.IDBHandler;
import com.ibm.clpplus.server.common.conn.IDBHandler.DbType;
import com.ibm.clpplus.server.db2.DB2Utility;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.Column;
import com.ibm.clpplus.util.ColumnHash;
import com.ibm.clpplus.util.ColumnValue;
import com.ibm.clpplus.util.DefineEditor;
import com.ibm.clpplus.util.MessageHandler;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.PageTitle;
import com.ibm.clpplus.util.ReportTitle;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;
import com.ibm.db2.jcc.DB2Connection;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;

public class Settings {

	/**
	 * Compared as exact upper-case text. formatAutocommit reports IMMEDIATE when this is "ON" and
	 * autocommitRows is 1, a per-statement count for other row counts under ON, OFFALL for
	 * "OFFALL", and OFF for anything else.
	 */
	public String autocommit = "OFF";
	
	/**
	 * Bind variables keyed by upper-cased name. createBindVariable, getBindVariable and
	 * clearBindVariable all upper-case the name the same way, so lookups ignore the case the user
	 * typed.
	 */
	private HashMap<String, BindVariable> BindMap = new HashMap<String, BindVariable>();
	
	/**
	 * Log mode codes chosen by setLOGMode and named back by formatLogMode. BOTH is -1 and NONE is
	 * 0, so any code other than these four is printed as NONE.
	 */
	public static final int CONST_LOG_CLPPLUS = 1;
	public static final int CONST_LOG_JCC = 2;
	public static final int CONST_LOG_BOTH = -1;
	public static final int CONST_LOG_NONE = 0;
	/**
	 * JCC trace codes. Apart from the two sentinels, each value here is a distinct power of two,
	 * so several can be combined with bitwise OR, and -1 has every bit set. formatJCCLogMode names
	 * only the ALL and NONE values and prints any other as its number.
	 */
	public static final int CONST_JCC_TRACE_NONE = 0;

	public static final int CONST_JCC_TRACE_CONNECTION_CALLS = 1;
	public static final int CONST_JCC_TRACE_STATEMENT_CALLS = 2;

	// 4
	public static final int CONST_JCC_RESULT_SET_CALLS = 4;
	 
	//16
	public static final int CONST_JCC_DRIVER_CONFIGURATION = 16; 
	 
	//32
	public static final int CONST_JCC_CONNECTS = 32; 
	 
	//64
	public static final int CONST_JCC_DRDA_FLOWS = 64; 
	 
	//128
	public static final int CONST_JCC_RESULT_SET_META_DATA = 128; 
	 
	//256
	public static final int CONST_JCC_PARAMETER_META_DATA = 256; 
	 
	//512
	public static final int CONST_JCC_DIAGNOSTICS = 512; 
	 
	//1024
	public static final int CONST_JCC_SQLJ = 1024; 
	 
	//2048
	public static final int CONST_JCC_XA_CALLS = 2048; 
	 
	//-1 
	public static final int CONST_JCC_TRACE_ALL = -1;

	/**
	 * Null until getLogPath first computes a default; setLogPath(null) makes the next getLogPath
	 * call work the default out again.
	 */
	private String logPath = null;
	public int logMode = CONST_LOG_NONE;

	/**
	 * Starts at the all-bits value, which formatJCCLogMode shows as TRACE_ALL.
	 */
	public int JCCLogMode = CONST_JCC_TRACE_ALL;

	public static int errorLineNumber = -1;

	public static boolean hasLaunched = false;

	/**
	 * When set, file errors in bufferSave, bufferGet and editFile call ErrorControl.handleOSError,
	 * and any ExitException it throws is passed straight to the caller.
	 */
	public static boolean isOSERRON = false;

	/**
	 * When set, SQL errors in connectDB and disconnectDB call ErrorControl.handleSQLError, and its
	 * ExitException propagates out of those methods.
	 */
	public static boolean isSQLERRON = false;

	/**
	 * Page and report titles. Null means the title is off; isTitleOn and the show methods both
	 * treat it the same as a title switched off.
	 */
	private PageTitle tTitle = null;

	private PageTitle bTitle = null;

	private ReportTitle reportHeader = null;

	private ReportTitle reportFooter = null;

	private ColumnHash columnHash = new ColumnHash();

	private boolean columnBreak = true;

	/**
	 * Column value variables keyed by column name, with one map for old values and one for new.
	 * createValueVariable fills them, and clearColumnVariableValues empties the values while
	 * keeping the entries.
	 */
	private HashMap<String, ColumnValue> oldVariableMap = new HashMap<String, ColumnValue>();

	private HashMap<String, ColumnValue> newVariableMap = new HashMap<String, ColumnValue>();

	// Autocommit setting
	public int autocommitRows = 0;

	// colsep setting
	public String colSep = " ";

	// default escape switch
	public String escape = "OFF";

	// defines represent the char that separates the variable from the
	// settings within SQL
	public String define = "&";

	// default echo switch
	public String echo = "OFF";

	// The ED edit file name
	public String editFile = "CLPPlusEdit.ed";

	public String encoding = "UTF-8";

	/**
	 * Reached only through getArraysize and setArraysize; showAll prints it.
	 */
	private int arraysize = 10;

	// default setting for feedback
	public String feedback = "ON";

	// default 'feedback row count'
	public int feedbackRows = 6;

	// default super switch for flush mode
	public String flush = "ON";

	// default heading switch
	public String heading = "ON";

	// Heading seperator
	public String headSep = "|";

	/**
	 * isDuplicateOn compares this against exactly "ON", so other spellings count as off.
	 */
	public String duplicates = "ON";
	// default linesize
	public int lineSize = 80;

	// default null string
	public String nul = " ";

	// Newpage used for pagebreaks
	public int newPage = 1;

	// default pagesize
	public int pageSize = 25;

	// default pause switch
	public String pause = "OFF";

	// default server output settings
	public String serverOutput = "OFF";
	public String serverOutputSize = "UNLIMITED";
	public String serverOutputFormat = "NONE";

	public String suffix = ".sql";

	// default spool switch
	public String spool = "OFF";

	// default casing for sql
	public String sqlCase = "MIXED";

	// default SQL prompt
	public String sqlPrompt = "SQL>";

	/**
	 * removeSQLTerminator uses only the first character. bufferChange and bufferLineChange test
	 * the whole string with endsWith and then drop a single character.
	 */
	public String sqlTerminator = ";";

	// default term out switch
	public String termOut = "ON";

	public String timing = "OFF";

	public String verbose = "OFF";

	public boolean isVerbose = false;

	public String verify = "ON";

	public char concat = '.';

	// suppress messages
	public boolean silent = false;

	// default text for pause command:
	public String pauseText = MessageUtil
			.getMRIString("CLPPLUS_PAUSE_CONTINUE");

	// default name for spool file
	public String spoolFile = " ";

	// store subsitution variables
	public Vector<SubVar> variableVector = new Vector<SubVar>();
	public Vector<String> scriptArgsVector = new Vector<String>();
	public int scriptArgsCount = 0;
	/**
	 * putDefVar keeps variableKount in step with variableVector. getVariable and putDefVar only
	 * walk the first variableKount entries, so entries added to the vector any other way are not
	 * searched unless the count is raised too.
	 */
	public int variableKount = 0;

	// Settings for columns
	// columnVector will hold all column attribute objects and their settings

	public Vector<Column> columnVector = new Vector<Column>();
	/**
	 * Maps alias to column name, both upper-cased on the way in. isAliasExist trims the alias
	 * before upper-casing; addAlias, getColumnForAlias and removeAlias do not.
	 */
	private HashMap<String, String> aliasMap = new HashMap<String, String>(); // key=alias;
																				// value=column
	public int columnKount = 0;

	// store current buffer and current line number
	public String currentBuffer = "";
	/**
	 * The statement buffer holds its lines joined by single newlines, with no trailing newline.
	 * currentBufferLine is the 1-based current line. A value of 0 together with an empty buffer
	 * means there is nothing to edit, and the editing commands check for that first.
	 */
	public int currentBufferLine = 0;

	// Exit codes
	public final int EXIT_SUCCESS = 0;
	public final int EXIT_FAILURE = 1;
	public final int EXIT_WARNING = 2;

	// history
	public static final String HISTORY_FILENAME = ".clpplus.history";

	// is CLPPlus in Interactive mode ( set to "false" if script is run )
	public static boolean isInteractive = true;

	/**
	 * Set by connectDB after /nolog, or once a connection attempt has got past handler selection.
	 * connectDB later uses it to decide whether a failed connect shows an error or returns
	 * quietly.
	 */
	public boolean initialized = false;

	public String colWrap = "ON";

	public String underLine = "ON";
	public char underLineChar = '-';

	public String recSeparator = "OFF";
	public String recSeparatorChar = "";

	public int longSize = 50;

	public boolean isLong = false;

	public String numwidth = "OFF";
	public int colNumwidth = 10;

	public String numFormat = "OFF";
	public String numFormatString = "";

	public boolean trimSpool = false;

	public boolean trimOut = false;

	public char delimiter = ',';
	public String envVarSubstitution = "ON";

	public boolean preserveWhiteSpace = true;

	public String useCurrentDirLogPath = "OFF";

	public boolean isEdit = false;

	public boolean isConnectCmd = true;

	public boolean isUserWithAlias = false;

	/**
	 * Static defaults, overwritten from the database handler every time one is created, whether by
	 * the constructor, setDBType or setDBHandler.
	 */
	public static String defaultNameDB = "SAMPLE";
	public static String defaultPortDB = "50000";
	public static final String defaultHostDB = "localhost";

	// variables to save user provided values in SQLPLUS CONNECT and default
	// values for other options
	public String hostDB = "";
	/**
	 * Details of the live connection. They are copied from DBConnect only after connectDB
	 * succeeds, and disconnectDB blanks them to a single space.
	 */
	public String portDB = "";
	public String passwordDB = ""; // PASSWORD
	public String nameDB = "";
	public boolean isConnectedDB = false;
	public String userDB = "";
	public String versionDB = "";

	public boolean isKerberos = false;
	public boolean isDatabase = true;
	public boolean isAliasFound = false;

	/**
	 * set returns this value after the parser has run over the option text, and also when the
	 * parser throws.
	 */
	public boolean returnFlag = true;
	/**
	 * Last split command text from set or spool. Inside set, the parser's token stream is a
	 * separate local variable that hides this field.
	 */
	public String[] tokens;
	public String showVar = "";
	/**
	 * Lower-cased third token of the most recent set command.
	 */
	public String setValue = null;

	/**
	 * Reset by each set call and raised when that call's value token held a space.
	 */
	public boolean inQuotes = false;

	public String locale = "en_EN";

	public final static String CMD_IDA = "IDA";

	public final static String CMD_DISCONNECT = "DISCONNECT";

	public boolean isConnectedToDashDB = false;
	/**
	 * Values from the USING clause of CONNECT. clearData resets every one of them to null at the
	 * start of each connectDB call.
	 */
	private String accessToken = null;
	private String clientApplcompat = null;
	private String currentPackageSet = null;
	private String securityTransportMode = null;
	private String sslCertLocation = null;
	private String accesstokentype = null;
	private boolean loginSqlRead = false;

	public String getSecurityTransportMode() {
		return securityTransportMode;
	}

	public String getSslCertLocation() {
		return sslCertLocation;
	}

	public String getAuthentication() {
		return authentication_type;
	}

	public String getAccesstokentype() {
		return accesstokentype;
	}

	public boolean isLoginSqlRead() {
		return loginSqlRead;
	}

	public void setLoginSqlRead(boolean loginSqlRead) {
		this.loginSqlRead = loginSqlRead;
	}

	public String getClientApplcompat() {
		return clientApplcompat;
	}

	public void setClientApplcompat(String clientApplcompat) {
		this.clientApplcompat = clientApplcompat;
	}

	public String getCurrentPackageSet() {
		return currentPackageSet;
	}

	public void setCurrentPackageSet(String currentPackageSet) {
		this.currentPackageSet = currentPackageSet;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	private String apiKey = null;

	/**
	 * connectDB reads this to show a user id when DBConnect reports none.
	 */
	public DB2DSDriverCfgReader dsDriver_cfg = DB2DSDriverCfgReader
			.getInstance();

	public boolean isDriverConfigPresent = false;

	public String authentication_type = null;

	public boolean isKerberosConnection = false;

	/**
	 * The database type is static and so shared across instances, while the handler belongs to the
	 * instance. setDBType and setDBHandler update both together.
	 */
	private static DbType dbType = DbType.NONE;
	public IDBHandler dbHandler = null;
	/**
	 * Single instance handed out by getSettings.
	 */
	private static Settings settingsObject = null;

	/**
	 * Numeric code that AutotraceProcessor produces from the AUTOTRACE text; it is shown back
	 * through AutotraceProcessor.getAutotraceState.
	 */
	public static int autotrace = 0;

	private Settings() {
		// Delegates with type NONE, so both constructors build the handler the same way.
		this(DbType.NONE);
	}

	/**
	 * Asks the factory for a handler of the given type. A factory failure is logged and printed to
	 * standard error. The default port and database name are then read from whatever handler is
	 * held.
	 */
	private Settings(DbType dbType) {
		try {
			dbHandler = DBHandlerFactory.createDBHandler(dbType);
		} catch (InternalException ie) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + ie.getMessage());
			System.err.println("Error: " + ie.getMessage());
		}
		defaultPortDB = dbHandler.getDefaultDBPort();
		defaultNameDB = dbHandler.getDefaultDBName();
	}

	/**
	 * Creates the single instance on the first call and returns it afterwards. dbType starts as
	 * NONE, so the typed constructor is used unless the static type has been set to null.
	 */
	public static Settings getSettings() {
		if (settingsObject == null) {
			if (dbType == null) {
				settingsObject = new Settings();
			} else {
				settingsObject = new Settings(dbType);
			}
		}
		return settingsObject;
	}

	public IDBHandler getDBHandler() {
		return dbHandler;
	}

	/**
	 * Replaces the handler with a new one of the given type, built without a connection, and
	 * refreshes the shared default port and database name from it.
	 */
	public void setDBType(DbType dbtype) {
		dbType = dbtype;
		try {
			dbHandler = DBHandlerFactory.createDBHandler(dbType);
		} catch (InternalException ie) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + ie.getMessage());
			System.err.println("Error: " + ie.getMessage());
		}
		defaultPortDB = dbHandler.getDefaultDBPort();
		defaultNameDB = dbHandler.getDefaultDBName();
	}

	public DbType getDBType() {
		return dbType;
	}

	public void setTopTitle(PageTitle title) {
		tTitle = title;
	}

	public PageTitle getTopTitle() {
		return tTitle;
	}

	public void setBottomTitle(PageTitle title) {
		bTitle = title;
	}

	public PageTitle getBottomTitle() {
		return bTitle;
	}

	public void setReportHeader(ReportTitle title) {
		reportHeader = title;
	}

	public ReportTitle getReportHeader() {
		return reportHeader;
	}

	public void setReportFooter(ReportTitle title) {
		reportFooter = title;
	}

	public ReportTitle getReportFooter() {
		return reportFooter;
	}

	/**
	 * A null title counts as off, so callers can test titles that were never set.
	 */
	public boolean isTitleOn(PageTitle title) {
		if (title == null) {
			return false;
		}
		return title.isOn();
	}

	public boolean isTitleOn(ReportTitle title) {
		if (title == null) {
			return false;
		}
		return title.isOn();
	}

	/**
	 * Changes a database password interactively. inToken is the command word as typed, and the
	 * rest of the line is the user: "PASSWORD USER1" with token "PASSWORD" gives USER1, and a bare
	 * command falls back to the connected user. The new password is asked for twice, and nothing
	 * is sent unless both entries match exactly. The change itself goes through the handler.
	 */
	public void passwordFunction(String inPassword, String inToken) {

		CLPPlusLogger.getInstance().entry(this,
				"passwordFunction(String inPassword, String inToken)");
		String sPassword = Utils.rTrim(inPassword, this);
		String sUser = sPassword.substring(inToken.length(), sPassword.length());
		sUser = sUser.trim();
		if (sUser.equals("")) // if no user is specified
		{
			sUser = userDB; // assign current user
		}

		Utils.displayMessages(MessageUtil.getMRIString(
				"CLPPLUS_PASSWORD_CHANGE_USER_PROMPT", sUser), this);

		String newPass1 = Utils.getMaskedInputLine(
				MessageUtil.getMRIString("CLPPLUS_PASSWORD_NEW_PROMPT"), this);

		String newPass2 = Utils.getMaskedInputLine(
				MessageUtil.getMRIString("CLPPLUS_PASSWORD_AGAIN"), this);

		if (!newPass1.equals(newPass2)) {
			Utils.displayMessages(
					MessageUtil.getMRIString("CLPPLUS_PASSWORD_MISMATCH"),
					this);
			Utils.displayMessages(
					MessageUtil.getMRIString("CLPPLUS_PASSWORD_NOTCHANGED"),
					this);
			CLPPlusLogger.getInstance().exit(this,
					"passwordFunction(String inPassword, String inToken)", null);
			return;
		}
		try {
			dbHandler.changeUserPassword(this, sUser, newPass1);
			Utils.displayMessages(
					MessageUtil
							.getMRIString("CLPPLUS_CMDOP_PASSWORD_CHANGED"),
					this);

		} catch (SQLException se) {
			// A database refusal shows the not-changed message followed by the driver text; any
			// other failure shows only its own message.
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + se.getMessage());
			Utils.displayMessages(
					MessageUtil.getMRIString("CLPPLUS_PASSWORD_NOTCHANGED"),
					this);
			Utils.displayMessages("  " + se.getMessage(), this);

		} catch (Exception ex) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + ex.getMessage());
			Utils.displayMessages(ex.getMessage(), this);
		}
		CLPPlusLogger.getInstance()
				.exit(this,
						"passwordFunction(String inPassword, String inToken)",
						null);

	}

	/**
	 * Displays the pause text and waits for the user to press return.
	 */
	public void pauseFunction(String inPause) {
		// Shows the PAUSE text: the argument when one is given, otherwise pauseText when pause is
		// ON; with pause OFF and no argument, an empty line is shown. It then blocks until return
		// is pressed: through the terminal window when one is active, else through the active
		// ProcessInput, else by reading from standard input.
		CLPPlusLogger.getInstance().entry(this,"pauseFunction()");
		String sPause = Utils.rTrim(inPause, this);
		
		if (CLPPlus.terminalActive) {
			
			if (sPause.equals("") && pause.equalsIgnoreCase("ON"))	{
				Utils.displayMessages(pauseText, this);
			} else {
				Utils.displayMessages(sPause, this);
			}			

			if(CLPPlus.terminalActive) {
				CLPPlus.terminalInputStream.waitForReturn();
			}
			
		} else {
			
			if (sPause.equals("") && pause.equalsIgnoreCase("ON"))	{
				Utils.displayMessages(pauseText, this);
			} else {
				Utils.displayMessages(sPause, this);
			}
			
			// Without a ProcessInput the wait is a single System.in.read, which returns once at
			// least one byte is available. A read failure is only logged.
			ProcessInput pi = CLPPlus.getProcessInput();
			try {
				if (pi != null) {
					pi.waitForReturnPressed();
				} else {
					System.in.read();
				}
			} catch (IOException e) {
				CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
			}
		
		}
	}

	/**
	 * Shows the text after the command word, trimmed. For example "PROMPT   Ready  " with token
	 * "PROMPT" shows "Ready".
	 */
	public void prompt(String inPrompt, String inToken) {
		CLPPlusLogger.getInstance().entry(this,
				"prompt(String inPrompt, String inToken)");
		String promptVar = Utils.rTrim(inPrompt, this);
		promptVar = promptVar
				.substring(inToken.length(), promptVar.length());
		promptVar = promptVar.trim();

		Utils.displayMessages(promptVar, this);
		CLPPlusLogger.getInstance().exit(this,
				"prompt(String inPrompt, String inToken)", null);
	}

	/**
	 * Starts or stops spooling output to a file. Backslashes are escaped before splitting so
	 * Windows paths survive. Exactly two whitespace-separated words are accepted, such as "SPOOL
	 * out.txt" or "SPOOL OFF"; a third word or a missing second word is reported and nothing
	 * changes.
	 */
	public void spool(String inSpool, String inToken) {
		CLPPlusLogger.getInstance().entry(this,
				"spool(String inSpool, String inToken)");

		inSpool = Utils.escapeChars(inSpool, "\\");
		String spoolVar = Utils.rTrim(inSpool, this);
		tokens = spoolVar.split("\\s+");
		if (tokens.length > 2) {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(tokens[2]),
					MessageUtil.qtoken(tokens[1]),
					MessageUtil.qtoken("END-OF-STATEMENT")), this);
			CLPPlusLogger.getInstance().exit(this,
					"spool(String inSpool, String inToken)", null);
			return;
		} else if (tokens.length < 2) {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken("END-OF-STATEMENT"),
					MessageUtil.qtoken(tokens[0]),
					MessageUtil.qtkns("ON", "< file location>")), this);
			CLPPlusLogger.getInstance().exit(this,
					"spool(String inSpool, String inToken)", null);
			return;
		}
		// OFF is matched in any case. When spooling is already off, it only reports and resets
		// spoolFile; otherwise Utils.spoolOff closes the spool and the flag returns to OFF. Any
		// other word is taken as the file name, and the flag becomes ON only when Utils.spoolOn
		// accepts it.
		String spoolCmd = tokens[1];
		if (spoolCmd.toLowerCase().equals("off")) {
			if (spool.equals("OFF")) {
				Utils.displayMessages(MessageUtil.getMessage("DB250401E")
						+ "\n", this);
				spoolFile = " ";
			} else {
				Utils.spoolOff();
				spool = "OFF";
			}
			return;
		} else {
			if (Utils.spoolOn(spoolCmd)) {
				spool = "ON";
				spoolFile = spoolVar;
			} else {
				Utils.displayMessages(
						MessageUtil.getMessage("DB250207E",
								MessageUtil.qtoken(spoolCmd)),
						Settings.getSettings());

				return;
			}
		}
	}

	/**
	 * Works out a default path on first use. The start is ./clpplus.log; when useCurrentDirLogPath
	 * is OFF, it is replaced by the DB2 application data folder on Windows or by the
	 * DB2_APPL_CFG_PATH environment variable elsewhere, when those exist. The result is cached in
	 * logPath, so later changes to useCurrentDirLogPath have no effect until the path is cleared.
	 */
	public String getLogPath() {
		if (logPath == null) {
			setLogPath("./clpplus.log");
			if (useCurrentDirLogPath.equalsIgnoreCase("OFF")) {
				String appDataPath = null;
				if (System.getProperty("os.name").startsWith("Windows")) {
					if ((appDataPath = CLPPlusUtil.getDB2AppDataPath()) != null) {
						setLogPath(appDataPath + "\\" + "clpplus.log");
					}
				} else {
					if (System.getenv("DB2_APPL_CFG_PATH") != null) {
						appDataPath = System.getenv("DB2_APPL_CFG_PATH");
						if (appDataPath != null) {
							setLogPath(appDataPath + "/" + "clpplus.log");
						}
					}
				}
			}
		}
		return logPath;
	}

	public void setLogPath(String logPath) {
		this.logPath = logPath;
	}

	public int getLogMode() {
		return logMode;
	}

	public int getJCCLogMode() {
		return JCCLogMode;
	}

	// Checks that the SET command has exactly three tokens
	private boolean isTokenLengthValid(String[] tokens) {
		// Called only after set has confirmed at least three tokens, and only on paths with four
		// or more, so a failure means extra tokens and tokens[3] is the first of them. The exit
		// trace is logged under set's name because set returns straight after.
		if (tokens.length != 3) {
			Utils.displayMessages(
					MessageUtil.getMessage("DB250101E", MessageUtil
							.qtoken(tokens[3]), MessageUtil
							.qtoken(tokens[2]), MessageUtil
							.qtoken("END-OF-STATEMENT")), this);
			CLPPlusLogger.getInstance().exit(this, "set(String inSet)", null);
			return false;
		}
		return true;
	}

	/**
	 * Applies one SET command and returns true when it was handled. Terminal font and colours,
	 * PRESERVEWHITESPACE and SERVEROUTPUT are handled here. Every other option is rebuilt into a
	 * short string and run through the generated ClpplusParser, and the outcome is reported
	 * through returnFlag. Error cases inside the handled options still return true, because their
	 * message has already been shown.
	 */
	public boolean set(String inSet) {
		CLPPlusLogger.getInstance().entry(this, "set(String inSet)");

		tokens = Utils.tokenSplitter(inSet, this);
		/* get the length of set command */
		if (tokens.length < 3) {
			// Fewer than three tokens means there is no option value, as in "SET PAGESIZE". The
			// caller gets false, and no message is shown here.
			return false;
		}

		String setCommand = null;
		
		// Under the Turkish default locale, plain toLowerCase maps "I" to a dotless i, so
		// "SERVEROUTPUT" would no longer match "serveroutput". English rules keep the keyword
		// comparisons working. The same locale test recurs wherever this class case-folds names.
		if (Locale.getDefault().toString().equals("tr_TR")) {
			setCommand = tokens[1].toLowerCase(Locale.ENGLISH);
			setValue = tokens[2].toLowerCase(Locale.ENGLISH);
		} else {
			setCommand = tokens[1].toLowerCase();
			setValue = tokens[2].toLowerCase();
		}
		
		// Each option pairs two prefix tests: the typed word must be a prefix of the full keyword,
		// and it must itself start with a minimum abbreviation. For FONT both are the full word,
		// so only "font" matches. PRESERVEWHITESPACE accepts anything from "preservew" to the full
		// word, and "preserve" alone falls through to the parser.
		if ("font".startsWith(setCommand) && setCommand.startsWith("font")) {
			if (CLPPlus.terminalActive) {

				// font parameters: <name>,<style>,<size>
				StringBuffer fontValue = new StringBuffer("");
				// The value tokens are joined with no separator and then split on commas, so
				// "Monospaced, 1, 14" gives Monospaced, 1 and 14. Fewer than three parts is
				// reported as an error.
				for (int ind = 2; ind < tokens.length; ind++) {
					fontValue.append(tokens[ind]);
				}

				ArrayList<String> fontValueTokens = new ArrayList<String>();
				StringTokenizer fontTokenizer = new StringTokenizer(fontValue
						.toString(), ",");
				while (fontTokenizer.hasMoreTokens()) {
					fontValueTokens.add(fontTokenizer.nextToken());
				}

				// Fewer than three comma-separated parts cannot give a name, style and size; parts
				// after the third are ignored.
				if (fontValueTokens.size() < 3) {
					Utils.displayMessages(MessageUtil.getMessage("DB250101E",
							MessageUtil.qtoken(fontValue.toString()),
							MessageUtil.qtoken(tokens[1]), MessageUtil.qtkns("<name>,<style>,<size>")), getSettings());
					return true;
				}

				int fontSize = -1;
				int fontStyle = -1;

				try {
					// Style must be 0 to 3, the values of java.awt.Font PLAIN, BOLD, ITALIC and
					// BOLD|ITALIC. Size may be any non-negative integer, including 0.
					fontStyle = Integer.parseInt(fontValueTokens.get(1));
					if (fontStyle < 0 || fontStyle > 3) {
						Utils.displayMessages(MessageUtil.getMessage(
								"DB250101E", MessageUtil
										.qtoken(fontValueTokens.get(1)),
								MessageUtil.qtoken(fontValueTokens.get(0)),
								MessageUtil.qtkns("0, 1, 2, 3")),
								getSettings());
						return true;
					}

				} catch (NumberFormatException ex) {
					Utils.displayMessages(MessageUtil.getMessage("DB250101E",
							MessageUtil.qtoken(fontValueTokens.get(1)),
							MessageUtil.qtoken(fontValueTokens.get(0)), MessageUtil.qtkns("0, 1, 2, 3")), getSettings());
					return true;
				}

				try {
					fontSize = Integer.parseInt(fontValueTokens.get(2));
					if (fontSize < 0) {
						Utils.displayMessages(
								MessageUtil.getMessage("DB250101E", MessageUtil
										.qtoken(fontValueTokens.get(2)),
										MessageUtil.qtoken(fontValueTokens
												.get(1)), MessageUtil
										.qtkns("<font-size>")), getSettings());
						return true;
					}

				} catch (NumberFormatException ex) {
					Utils.displayMessages(MessageUtil.getMessage("DB250101E",
							MessageUtil.qtoken(fontValueTokens.get(2)),
							MessageUtil.qtoken(fontValueTokens.get(1)), MessageUtil.qtkns("<integer-value>")), getSettings());
					return true;
				}

				// The new font is stored in the shared TerminalSettings and pushed to the terminal
				// input stream so the window picks it up.
				Font terminalFont = new Font(fontValueTokens.get(0), fontStyle,
						fontSize);
				TerminalSettings termSet = TerminalSettings.getInstance();
				termSet.setTerminalFont(terminalFont);
				CLPPlus.terminalInputStream.setTerminalSettings(termSet);
			} else {
				// Font changes need the graphical terminal; without it only the message is shown.
				Utils.displayMessages(MessageUtil.getMessage("DB250005E"), getSettings());
				return true;
			}
			return true;
		} else if ("color".startsWith(setCommand)
				&& setCommand.startsWith("color")) {
			// COLOR takes either one name or three numbers. A single name is looked up by
			// reflection as a public static field of java.awt.Color, so "red" and "RED" both work;
			// anything else, including a field that is not a Color, ends as null and is reported.
			// Three parts are parsed as red, green and blue, each clamped to 0..255, so
			// "300,-5,128" becomes 255,0,128.
			Color terminalFGColor = null;
			if (CLPPlus.terminalActive) {

				StringBuffer colorValue = new StringBuffer("");
				for (int ind = 2; ind < tokens.length; ind++) {
					colorValue.append(tokens[ind]);
				}

				ArrayList<String> colorValueTokens = new ArrayList<String>();
				StringTokenizer colorTokenizer = new StringTokenizer(colorValue
						.toString(), ",");

				while (colorTokenizer.hasMoreTokens()) {
					colorValueTokens.add(colorTokenizer.nextToken());
				}

				if (colorValueTokens.size() == 1) {

					Color color = null;
					try {
						Class<?> c = Class.forName("java.awt.Color");
						Field field = c.getField(colorValueTokens.get(0));
						color = (Color) field.get(null);
					} catch (Exception e) {
						color = null;
					}

					if (color == null) {
						Utils.displayMessages(
								MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(colorValueTokens
														.get(0)), MessageUtil
														.qtoken(tokens[1]),
														MessageUtil.qtoken("<font-color | R,G,B>")), getSettings());
						return true;
					}

					terminalFGColor = color;

				} else if (colorValueTokens.size() == 3) {
					int colorR = -1;
					int colorG = -1;
					int colorB = -1;

					try {
						colorR = Integer.parseInt(colorValueTokens.get(0));
						if (colorR < 0) {
							colorR = 0;
						} else if (colorR > 255) {
							colorR = 255;
						}
					} catch (NumberFormatException ex) {
						Utils.displayMessages(MessageUtil.getMessage(
								"DB250101E", MessageUtil
										.qtoken(colorValueTokens.get(0)),
								MessageUtil.qtoken(tokens[1]), MessageUtil
										.qtkns("<0-255>")), getSettings());
						return true;
					}

					try {
						colorG = Integer.parseInt(colorValueTokens.get(1));
						if (colorG < 0) {
							colorG = 0;
						} else if (colorG > 255) {
							colorG = 255;
						}
					} catch (NumberFormatException ex) {
						Utils.displayMessages(MessageUtil.getMessage(
								"DB250101E", MessageUtil
										.qtoken(colorValueTokens.get(1)),
								MessageUtil.qtoken(colorValueTokens.get(0)),
								MessageUtil.qtkns("<0-255>")), getSettings());
						return true;
					}

					try {
						colorB = Integer.parseInt(colorValueTokens.get(2));
						if (colorB < 0) {
							colorB = 0;
						} else if (colorB > 255) {
							colorB = 255;
						}
					} catch (NumberFormatException ex) {
						Utils.displayMessages(MessageUtil.getMessage(
								"DB250101E", MessageUtil
										.qtoken(colorValueTokens.get(2)),
								MessageUtil.qtoken(colorValueTokens.get(1)),
								MessageUtil.qtkns("<0-255>")), getSettings());
						return true;
					}

					terminalFGColor = new Color(colorR, colorG, colorB);

				} else {
					Utils
							.displayMessages(
									MessageUtil
											.getMessage("DB250101E", MessageUtil
													.qtoken(colorValue
															.toString()),
													MessageUtil
															.qtoken(tokens[1]),
													MessageUtil
															.qtkns("<font-color | R,G,B>")), getSettings());
					return true;
				}

			} else {
				// Without the terminal, the message is shown and terminalFGColor stays null.
				// Nothing is applied, and the command still counts as handled.
				Utils.displayMessages(MessageUtil.getMessage("DB250005E"), getSettings());
			}

			// Reached with a non-null colour only when the input was valid; it becomes the
			// terminal's foreground colour.
			if (terminalFGColor != null) {
				TerminalSettings termSet = TerminalSettings.getInstance();
				termSet.setForegroundColor(terminalFGColor);
				CLPPlus.terminalInputStream.setTerminalSettings(termSet);
			}
			return true;
		} else if ("bgcolor".startsWith(setCommand)
				&& setCommand.startsWith("bgcolor")) {
			// Same parsing and clamping as COLOR, applied to the terminal background instead.
			Color terminalBGColor = null;
			if (CLPPlus.terminalActive) {

				StringBuffer colorValue = new StringBuffer("");
				for (int ind = 2; ind < tokens.length; ind++) {
					colorValue.append(tokens[ind]);
				}

				ArrayList<String> colorValueTokens = new ArrayList<String>();
				StringTokenizer colorTokenizer = new StringTokenizer(colorValue
						.toString(), ",");

				while (colorTokenizer.hasMoreTokens()) {
					colorValueTokens.add(colorTokenizer.nextToken());
				}

				if (colorValueTokens.size() == 1) {

					Color color = null;
					try {
						Class<?> c = Class.forName("java.awt.Color");
						Field field = c.getField(colorValueTokens.get(0));
						color = (Color) field.get(null);
					} catch (Exception e) {
						color = null;
					}

					if (color == null) {
						Utils.displayMessages(MessageUtil.getMessage("DB250101E", 
								MessageUtil.qtoken(colorValueTokens.get(0)),
								MessageUtil.qtoken(tokens[1]), 
								MessageUtil.qtoken("<font-color | R,G,B>")), getSettings());
						return true;
					}

					terminalBGColor = color;

				} else if (colorValueTokens.size() == 3) {
					int colorR = -1;
					int colorG = -1;
					int colorB = -1;

					try {
						colorR = Integer.parseInt(colorValueTokens.get(0));
						if (colorR < 0) {
							colorR = 0;
						} else if (colorR > 255) {
							colorR = 255;
						}
					} catch (NumberFormatException ex) {
						Utils.displayMessages(MessageUtil.getMessage("DB250101E", 
								MessageUtil.qtoken(colorValueTokens.get(0)),
								MessageUtil.qtoken(tokens[1]),
								MessageUtil.qtkns("<0-255>")), getSettings());
						return true;
					}

					try {
						colorG = Integer.parseInt(colorValueTokens.get(1));
						if (colorG < 0) {
							colorG = 0;
						} else if (colorG > 255) {
							colorG = 255;
						}
					} catch (NumberFormatException ex) {
						Utils.displayMessages(MessageUtil.getMessage(
								"DB250101E", MessageUtil.qtoken(colorValueTokens.get(1)),
								MessageUtil.qtoken(colorValueTokens.get(0)),
								MessageUtil.qtkns("<0-255>")), getSettings());
						return true;
					}

					try {
						colorB = Integer.parseInt(colorValueTokens.get(2));
						if (colorB < 0) {
							colorB = 0;
						} else if (colorB > 255) {
							colorB = 255;
						}
					} catch (NumberFormatException ex) {
						Utils.displayMessages(MessageUtil.getMessage("DB250101E", 
								MessageUtil.qtoken(colorValueTokens.get(2)),
								MessageUtil.qtoken(colorValueTokens.get(1)),
								MessageUtil.qtkns("<0-255>")), getSettings());
						return true;
					}

					terminalBGColor = new Color(colorR, colorG, colorB);

				} else {
					Utils.displayMessages(
							MessageUtil.getMessage("DB250101E", 
									MessageUtil.qtoken(colorValue.toString()),
									MessageUtil.qtoken(tokens[1]),
									MessageUtil.qtkns("<font-color | R,G,B>")), getSettings());
					return true;
				}

			} else {
				Utils.displayMessages(MessageUtil.getMessage("DB250005E"), getSettings());
			}

			if (terminalBGColor != null) {
				TerminalSettings termSet = TerminalSettings.getInstance();
				termSet.setBackgroundColor(terminalBGColor);
				CLPPlus.terminalInputStream.setTerminalSettings(termSet);
			}
			return true;
		}

		else if ("preservewhitespace".startsWith(setCommand)
				&& setCommand.startsWith("preservew")) {
			// setValue is already lower-case, so TRUE, ON, FALSE and OFF are accepted in any case.
			// Anything else is reported, and the flag is left unchanged.
			if (isTokenLengthValid(tokens)) {

				if (setValue.equalsIgnoreCase("true")
						|| setValue.equalsIgnoreCase("on")) {
					preserveWhiteSpace = true;
				} else if (setValue.equalsIgnoreCase("false")
						|| setValue.equalsIgnoreCase("off")) {
					preserveWhiteSpace = false;
				} else {
					Utils.displayMessages(
							MessageUtil.getMessage("DB250101E", 
							MessageUtil.qtoken(setValue), 
							MessageUtil.qtoken("PRESERVEWHITESPACE"), 
							MessageUtil.qtkns("ON", "OFF")), this);
				}
			}
			return true;
		} else if ("serveroutput".startsWith(setCommand)
				&& setCommand.startsWith("serverout")) {

			// CHECK FOR VALID CONNECTION FIRST
			if (getSettings().getDBHandler().getConnection() == null) {
					// Server output needs an open connection, and then a DB2 server, which is
					// checked next. In both failing cases the setting is forced OFF and the method
					// returns before the try, so disableServerOutput is not called.
					Utils.displayMessages(MessageUtil.getMessage("DB250201E"), getSettings());
				serverOutput = "OFF";
				return true;
			}

			if (getDBType() != DbType.DB2) {
				Utils.displayMessages(MessageUtil.getMessage("DB250104E",
						getDBType() + ""), this);
				serverOutput = "OFF";
				return true;
			}

			// The token count picks the form. Three tokens set ON or OFF with UNLIMITED size and
			// no format. Four or six tokens are an incomplete SIZE or FORMAT clause and always
			// leave the setting OFF. Five tokens give one clause, and seven give both in either
			// order. For example "SET SERVEROUTPUT ON SIZE 5000" has five tokens and ends with ON,
			// size 5000 and format NONE.
			try {
				// SERVEROUTPUT (ON|OFF)
				if (tokens.length == 3)
				{
					if (!(setValue.equals("on") || setValue.equals("off"))) {
							Utils.displayMessages(MessageUtil.getMessage("DB250101E",
									MessageUtil.qtoken(setValue), MessageUtil
											.qtoken("SERVEROUTPUT"), MessageUtil
											.qtkns("ON", "OFF")), this);
						serverOutput = "OFF";// reset
					} else {
						serverOutput = setValue.toUpperCase(); // option is valid
						serverOutputSize = "UNLIMITED";
						serverOutputFormat = "NONE";
					}
				} else if (tokens.length == 4) {
					if (!(setValue.equals("on") || setValue.equals("off"))) {
							Utils.displayMessages(MessageUtil.getMessage("DB250101E", 
												MessageUtil.qtoken(setValue), 
												MessageUtil.qtoken("SERVEROUTPUT"), 
												MessageUtil.qtkns("ON", "OFF")), this);
					} else {
						// Four tokens means SIZE or FORMAT with no value after it. The message
						// names the keyword and the value it needs, and serverOutput ends OFF in
						// every four-token case.
						if (tokens[3].equalsIgnoreCase("SIZE")) {
								Utils.displayMessages(MessageUtil.getMessage("DB250101E", 
															MessageUtil.qtoken(""),
															MessageUtil.qtoken(tokens[3]), 
															MessageUtil.qtoken("UNLIMITED")), this);
						} else if (tokens[3].equalsIgnoreCase("FORMAT")) {
								Utils.displayMessages(MessageUtil.getMessage("DB250101E", 
															MessageUtil.qtoken(""),
															MessageUtil.qtoken(tokens[3]),
															MessageUtil.qtkns("WRAPPED", "WORD_WRAPPED", "TRUNCATED")), this);
						} else {
							if (!isTokenLengthValid(tokens)) {
								serverOutput = "OFF";
								return true;
							}
						}
					}
					serverOutput = "OFF";
				}

				// SERVEROUTPUT (ON|OFF) SIZE <(S_VALUE)> | FORMAT <(F_VALUE)>
				// S_VALUE: 1 to (2^31-1) buffer size in DB2
				// F_VALUE: WRAPPED, WORD_WRAPPED, TRUNCATED
				else if (tokens.length == 5) {
					if (!(setValue.equals("on") || setValue.equals("off"))) {
							Utils.displayMessages(MessageUtil.getMessage("DB250101E", 
														MessageUtil.qtoken(setValue), 
														MessageUtil.qtoken("SERVEROUTPUT"), 
														MessageUtil.qtkns("ON", "OFF")), this);
						serverOutput = "OFF";
					} else {
						serverOutput = setValue.toUpperCase(); // option is valid
						// SIZE takes UNLIMITED or an integer of at least 1. A value below 1 is
						// reported and leaves the earlier size in place while the format returns
						// to NONE. A non-number turns the setting OFF.
						if (tokens[3].equalsIgnoreCase("SIZE")) {
							if (tokens[4].equalsIgnoreCase("UNLIMITED")) {
								serverOutputSize = "UNLIMITED";
								serverOutputFormat = "NONE";
							} else {
								int val;
								try {
									val = Integer.parseInt(tokens[4]);
									if (val < 1 || val > Integer.MAX_VALUE) {
										// invalid integer range
										Utils.displayMessages(MessageUtil.getMessage("DB250103E", 
																	MessageUtil.qtoken("SIZE"), 
																	MessageUtil.qtoken("1"),
																	MessageUtil.qtoken("2147483647")), this);
									} else {
										serverOutputSize = val + "";
									}
									serverOutputFormat = "NONE";
								} catch (NumberFormatException NFE) {
									// invalid data type
									Utils.displayMessages(MessageUtil.getMessage("DB250102E", 
																MessageUtil.qtoken(tokens[4]), 
																MessageUtil.qtoken("SIZE"), 
																MessageUtil.qtoken(Tokens.DATATYPE_INTEGER)), this);
									serverOutput = "OFF";
								}
							}
						} else if (tokens[3].equalsIgnoreCase("FORMAT")) {
							// FORMAT accepts WRAPPED, WORD_WRAPPED or TRUNCATED in any case and
							// stores it upper-cased, with the size reset to UNLIMITED. Any other
							// word turns the setting OFF.
							if (tokens[4].equalsIgnoreCase("WRAPPED")
									|| tokens[4].equalsIgnoreCase("WORD_WRAPPED")
									|| tokens[4].equalsIgnoreCase("TRUNCATED")) {
								serverOutputSize = "UNLIMITED";
								serverOutputFormat = tokens[4].toUpperCase();
							} else {
								// invalid format
								Utils.displayMessages(MessageUtil.getMessage("DB250101E", 
													MessageUtil.qtoken(tokens[4]), 
													MessageUtil.qtoken(tokens[3]), 
													MessageUtil.qtkns("WRAPPED", "WORD_WRAPPED", "TRUNCATED")), this);
								serverOutput = "OFF";
							}
						} else {
							// A fourth token other than SIZE or FORMAT fails the length check,
							// which reports the token after it as unexpected. The finally block
							// still runs on this early return and switches server output off.
							if (!isTokenLengthValid(tokens)) {
								serverOutput = "OFF";
								return true;
							}
						}
					}
				}
				// SERVEROUTPUT (ON|OFF) with an incomplete SIZE/FORMAT pair
				else if (tokens.length == 6) {
					// Six tokens hold one complete clause plus a dangling keyword. Whichever
					// keyword dangles is reported, and the setting always ends OFF. The ON or OFF
					// word is not checked in this form.
					if (tokens[3].equalsIgnoreCase("FORMAT")
							&& tokens[5].equalsIgnoreCase("SIZE")) {
							Utils.displayMessages(MessageUtil.getMessage("DB250101E", 
														MessageUtil.qtoken(""),
														MessageUtil.qtoken(tokens[5]), 
														MessageUtil.qtoken("UNLIMITED")), this);
					} else if (tokens[3].equalsIgnoreCase("SIZE")
							&& tokens[5].equalsIgnoreCase("FORMAT")) {
							Utils.displayMessages(MessageUtil.getMessage("DB250101E", 
														MessageUtil.qtoken(""),
														MessageUtil.qtoken(tokens[5]), 
														MessageUtil.qtkns("WRAPPED", "WORD_WRAPPED", "TRUNCATED")), this);
						} else {
							if (!isTokenLengthValid(tokens)) {
								serverOutput = "OFF";
								return true;
							}
						}
						serverOutput = "OFF";
					}

				// SERVEROUTPUT (ON|OFF) SIZE <(S_VALUE)> FORMAT <(F_VALUE)>
				// or SERVEROUTPUT (ON|OFF) FORMAT <(F_VALUE)> SIZE <(S_VALUE)>
				else if (tokens.length == 7) {

					// Seven tokens carry both clauses. With SIZE first, FORMAT is expected at the
					// sixth token, and with FORMAT first, SIZE is. The format word is checked
					// before the size, so a bad format turns the setting OFF even when the size is
					// valid.
					if (!(setValue.equals("on") || setValue.equals("off"))) {
							Utils.displayMessages(MessageUtil.getMessage("DB250101E",
												MessageUtil.qtoken(setValue),
												MessageUtil.qtoken("SERVEROUTPUT"),
												MessageUtil.qtkns("ON", "OFF")), this);
						serverOutput = "OFF";
					} else {
						serverOutput = setValue.toUpperCase(); // option is valid
						if (tokens[3].equalsIgnoreCase("SIZE")) {
							if (tokens[5].equalsIgnoreCase("FORMAT")) {
								if (tokens[6].equalsIgnoreCase("WRAPPED")
										|| tokens[6].equalsIgnoreCase("WORD_WRAPPED")
										|| tokens[6].equalsIgnoreCase("TRUNCATED")) {

									if (tokens[4].equalsIgnoreCase("UNLIMITED")) {
										serverOutputSize = "UNLIMITED";
										if (Locale.getDefault().toString().equals("tr_TR")) {
											serverOutputFormat = tokens[6].toUpperCase(Locale.ENGLISH);
										} else {
											serverOutputFormat = tokens[6].toUpperCase();
										}
									} else {
										try {
											int val = Integer.parseInt(tokens[4]);
											if (val < 1 || val > Integer.MAX_VALUE) {
												// invalid integer range
													Utils.displayMessages(
															MessageUtil.getMessage("DB250103E", 
																	MessageUtil.qtoken("SIZE"),
																	MessageUtil.qtoken("1"),
																	MessageUtil.qtoken("2147483647")), this);
											} else {
												serverOutputSize = val + "";
											}

											if (Locale.getDefault().toString().equals("tr_TR")) {
												serverOutputFormat = tokens[6].toUpperCase(Locale.ENGLISH);
											} else {
												serverOutputFormat = tokens[6].toUpperCase();
											}

										} catch (NumberFormatException NFE) {
											// Invalid data type
												Utils.displayMessages(MessageUtil.getMessage("DB250102E", 
																			MessageUtil.qtoken(tokens[4]), 
																			MessageUtil.qtoken("SIZE"),
																			MessageUtil.qtoken(Tokens.DATATYPE_INTEGER)), this);
											serverOutput = "OFF";
										}
									}
								} else {
									// invalid format
										Utils.displayMessages(MessageUtil.getMessage("DB250101E", 
																	MessageUtil.qtoken(tokens[6]), 
																	MessageUtil.qtoken(tokens[5]), 
																	MessageUtil.qtkns("WRAPPED", "WORD_WRAPPED", "TRUNCATED")), this);
									serverOutput = "OFF";
								}
							}
						} else if (tokens[3].equalsIgnoreCase("FORMAT")) {
							if (tokens[5].equalsIgnoreCase("SIZE")) {
								if (tokens[4].equalsIgnoreCase("WRAPPED")
										|| tokens[4].equalsIgnoreCase("WORD_WRAPPED")
										|| tokens[4].equalsIgnoreCase("TRUNCATED")) {

									if (tokens[6].equalsIgnoreCase("UNLIMITED")) {
										serverOutputSize = "UNLIMITED";
										if (Locale.getDefault().toString().equals("tr_TR")) {
											serverOutputFormat = tokens[4].toUpperCase(Locale.ENGLISH);
										} else {
											serverOutputFormat = tokens[4].toUpperCase();
										}
									} else {
										try {
											int val = Integer.parseInt(tokens[6]);
											if (val < 1 || val > Integer.MAX_VALUE) {
												Utils.displayMessages(MessageUtil.getMessage("DB250103E", 
																						MessageUtil.qtoken("SIZE"),
																						MessageUtil.qtoken("1"),
																						MessageUtil.qtoken("2147483647")), this);
											} else {
												serverOutputSize = val + "";
											}

											if (Locale.getDefault().toString().equals("tr_TR")) {
												serverOutputFormat = tokens[4].toUpperCase(Locale.ENGLISH);
											} else {
												serverOutputFormat = tokens[4].toUpperCase();
											}

										} catch (NumberFormatException NFE) {
		
											Utils.displayMessages(MessageUtil.getMessage("DB250102E", 
																					MessageUtil.qtoken(tokens[6]), 
																					MessageUtil.qtoken("SIZE"),
																					MessageUtil.qtoken(Tokens.DATATYPE_INTEGER)), this);
											serverOutput = "OFF";
										}
									}
								} else {
									// invalid format
									Utils.displayMessages(MessageUtil.getMessage("DB250101E", 
																MessageUtil.qtoken(tokens[4]), 
																MessageUtil.qtoken(tokens[3]), 
																MessageUtil.qtkns("WRAPPED", "WORD_WRAPPED", "TRUNCATED")), this);
									serverOutput = "OFF";
								}
							}
						} else {
							if (!isTokenLengthValid(tokens)) {
								serverOutput = "OFF";
								return true;
							}
						}
					}
				}
				// too many tokens
				else {
					// More than seven tokens turns the setting OFF and reports the eighth token as
					// unexpected.
					serverOutput = "OFF";

						Utils.displayMessages(MessageUtil.getMessage("DB250101E",
												MessageUtil.qtoken(tokens[7]), 
												MessageUtil.qtoken(tokens[6]),
												MessageUtil.qtoken("")), this);
				}
			} catch (Exception ex) {
				// Exceptions from any branch are only logged. The finally block then applies the
				// final state: ON tries to enable server output and falls back to OFF when that
				// fails, and OFF disables it. This also runs on the early returns inside the try.
				CLPPlusLogger.getInstance().write(ex.getMessage());
			} finally {
				if (serverOutput.equals("ON")) {
					if (!enableServerOutput())
						resetServerOutput();
				} else if (serverOutput.equals("OFF")) {
					disableServerOutput();
				}
			}

			CLPPlusLogger.getInstance().exit(this, "set()", null);
			return true;
		}

		// Options not handled above go to the parser, with the statement terminator removed from
		// the raw text first.
		inSet = removeSQLTerminator(inSet);

		// only the first word of a value containing spaces is passed to the parser
		String parseString = "";
		inQuotes = false;
		// For example the tokens set, sqlprompt and "My Prompt" give the parser "set sqlprompt My"
		// and raise inQuotes. Ordinary tokens are copied with single spaces between them.
		for (int i = 0; i < tokens.length; i++) {
			if (i == 2) {
				if (tokens[i].contains(" ")) {
					inQuotes = true;
					String token = tokens[i].trim();
					if (token.isEmpty()) // a blank value: the parser gets a word, the setters take tokens[2]
						token = "''";
					if (token.contains(" ")) {
						parseString += token.substring(0, token.indexOf(' '))
								+ " ";
					} else {
						parseString += token + " ";
					}
				} else {
					parseString += tokens[i] + " ";
				}
			} else {
				parseString += tokens[i] + " ";
			}
		}
		parseString = parseString.trim();

		ANTLRStringStream in = new ANTLRStringStream(parseString);
		ClpplusLexer lexer = new ClpplusLexer(in);
		// This local token stream hides the tokens field, which still holds the split SET command
		// from here on.
		CommonTokenStream tokens = new CommonTokenStream(lexer);
		ClpplusParser parser = new ClpplusParser(tokens);

		try {
			// Parse errors are swallowed: the exit trace is logged and whatever returnFlag holds
			// is returned.
			parser.commands();
		} catch (Exception e) {
			CLPPlusLogger.getInstance().exit(this, "set(String inSet)", null);
			return returnFlag;
		}

		if (!returnFlag) {
			CLPPlusLogger.getInstance().exit(this, "set(String inSet)", null);
		}

		return returnFlag;
	}

	/**
	 * Trims the text and drops one trailing semicolon, so "SHOW ALL ;" becomes "SHOW ALL " with
	 * its inner space kept. The trimmed text must not be empty, because its last character is read
	 * directly.
	 */
	public String removeSemicolon(String inSet) {
		inSet = inSet.trim();
		if (inSet.charAt(inSet.length() - 1) == ';') {
			return inSet.substring(0, (inSet.length() - 1));
		}
		return inSet;
	}

	/**
	 * Works like removeSemicolon but uses the first character of the current sqlTerminator, so
	 * with a terminator of "!" the text "SET PAGESIZE 30!" loses its final "!". A longer
	 * terminator string is matched only by its first character.
	 */
	public String removeSQLTerminator(String inSet) {
		inSet = inSet.trim();
		char sqlTerminator = getSettings().sqlTerminator.charAt(0);
		if (inSet.charAt(inSet.length() - 1) == sqlTerminator) {
			return inSet.substring(0, (inSet.length() - 1));
		}
		return inSet;
	}

	/**
	 * These four helpers supply optional rows for showAll. Each returns an empty string when no
	 * graphical terminal is active, so its row simply drops out of the listing.
	 */
	private String getTerminalScreenBufferSize() {
		if (CLPPlus.terminalActive) {
			return "SCREENBUFFER    "
					+ TerminalSettings.getInstance().getTerminalBufferSize()
					+ "\n";
		}
		return "";
	}

	private String getFont() {
		if (CLPPlus.terminalActive) {
			Font font = TerminalSettings.getInstance().getTerminalFont();
			return "FONT            " + MessageUtil.qtoken(font.getName()) + ","
					+ font.getStyle() + "," + font.getSize() + "\n";
		}
		return "";
	}

	private String getColor() {
		if (CLPPlus.terminalActive) {
			Color color = TerminalSettings.getInstance().getForegroundColor();
			return "COLOR           " + color.getRed() + "," + color.getGreen()
					+ "," + color.getBlue() + "\n";
		}
		return "";
	}

	private String getBGColor() {
		if (CLPPlus.terminalActive) {
			Color color = TerminalSettings.getInstance().getBackgroundColor();
			return "BGCOLOR\t        " + color.getRed() + ","
					+ color.getGreen() + "," + color.getBlue() + "\n";
		}
		return "";
	}

	public void clearBreak(String input) {
	}

	public ColumnHash getColumnSettings() {
		return columnHash;
	}

	public boolean isBreak() {
		return columnBreak;
	}

	public void setBreak(boolean flag) {
		columnBreak = flag;
	}

	/**
	 * Maps CLPPLUS, JCC, BOTH or NONE, in any case, to a log mode code and resets the logger so
	 * the new mode takes effect at once. An unknown word is reported, and the current mode is
	 * kept.
	 */
	void setLOGMode(String setValue) {
		int logVal = CONST_LOG_NONE;

		if (setValue.equalsIgnoreCase("clpplus")) {
			logVal = CONST_LOG_CLPPLUS;
		} else if (setValue.equalsIgnoreCase("jcc")) {
			logVal = CONST_LOG_JCC;
		} else if (setValue.equalsIgnoreCase("both")) {
			logVal = CONST_LOG_BOTH;
		} else if (setValue.equalsIgnoreCase("none")) {
			logVal = CONST_LOG_NONE;
		} else {
				Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(setValue),
															MessageUtil.qtoken("LOGMODE"), MessageUtil.qtkns("CLPPLUS", "JCC", "BOTH", "NONE")), this);
			return;
		}

		if (logVal == CONST_LOG_BOTH || logVal == CONST_LOG_NONE
				|| logVal == CONST_LOG_CLPPLUS || logVal == CONST_LOG_JCC) {

			logMode = logVal;

			CLPPlusLogger.getInstance().resetLogger();
		}
	}

	/**
	 * Both prompts read from the console through Utils; the password prompt masks what is typed.
	 */
	public String getUser() {
		String user = Utils.getInputLine(MessageUtil
				.getMRIString("CLPPLUS_USER_ID"),Settings.getSettings());
		return user;
	}

	public String getPassword() {
		String password = Utils.getMaskedInputLine(MessageUtil
				.getMRIString("CLPPLUS_PASSWORD"),Settings.getSettings());
		return password;
	}

	public void showBreaks() {
		getColumnSettings().showBreak();
	}

	public void showComputes() {
		getColumnSettings().showCompute();
	}

	public void showPreserveWhiteSpace() {
		Utils.displayMessages(
				"PRESERVEWHITESPACE " + getPreserveWhiteSpace(), this);
	}

	public String getPreserveWhiteSpace() {
		if (preserveWhiteSpace) {
			return "ON";
		} else {
			return "OFF";
		}
	}

	public void showTopTitles() {
		if (tTitle != null) {
			Utils.displayMessages("TTITLE\t" + tTitle.getPageTitleString(), Settings.getSettings());
		} else {
			Utils.displayMessages("TTITLE \tOFF", Settings.getSettings());
		}
	}

	public void showBottomTitles() {
		if (bTitle != null) {
			Utils.displayMessages("BTITLE  " + bTitle.getPageTitleString(), Settings.getSettings());
		} else {
			Utils.displayMessages("BTITLE  OFF", Settings.getSettings());
		}
	}

	public void showReportHeaders() {
		if (reportHeader != null) {
			Utils.displayMessages(
					"REPHEADER  " + reportHeader.getReportTitleString(), Settings.getSettings());
		} else {
			Utils.displayMessages("REPHEADER  OFF", Settings.getSettings());
		}
	}

	public void showReportFooters() {
		if (reportFooter != null) {
			Utils.displayMessages(
					"REPFOOTER  " + reportFooter.getReportTitleString(), Settings.getSettings());
		} else {
			Utils.displayMessages("REPFOOTER  OFF", Settings.getSettings());
		}
	}

	/**
	 * Rows kept free at the page bottom for the bottom title. The count is 0 when the title is
	 * off, 2 when its skip count is 1, and otherwise the skip count itself, so a skip of 3 gives 3
	 * and a skip of 0 gives 0.
	 */
	public static int getBottomTitleRowsCount() {
		Settings s = getSettings();
		if (s.isTitleOn(s.getBottomTitle())) {
			if (s.getBottomTitle().getSkipLineCount() == 1) {
				return 2;
			} else {
				return s.getBottomTitle().getSkipLineCount();
			}
		}
		return 0;
	}

	/**
	 * Same rule as for the bottom title, applied to the report footer.
	 */
	public static int getReportFooterRowsCount() {
		Settings s = getSettings();
		if (s.isTitleOn(s.getReportFooter())) {
			if (s.getReportFooter().getSkipLineCount() == 1) {
				return 2;
			} else {
				return s.getReportFooter().getSkipLineCount();
			}
		}
		return 0;
	}

	/**
	 * Shows the font as a quoted name, style and size, or the no-terminal message when no terminal
	 * is active.
	 */
	private void showFont() {
		if (CLPPlus.terminalActive) {
			Font font = TerminalSettings.getInstance().getTerminalFont();
			Utils.displayMessages(MessageUtil.qtoken(font.getName()) + ","
					+ font.getStyle() + "," + font.getSize(), getSettings());
		} else {
			Utils.displayMessages(MessageUtil.getMessage("DB250005E"), getSettings());
		}
	}

	private void showColor() {
		if (CLPPlus.terminalActive) {
			Color color = TerminalSettings.getInstance().getForegroundColor();
			Utils.displayMessages(color.getRed() + "," + color.getGreen() + ","
					+ color.getBlue(), getSettings());
		} else {
			Utils.displayMessages(MessageUtil.getMessage("DB250005E"), getSettings());
		}
	}

	private void showBGColor() {
		if (CLPPlus.terminalActive) {
			Color color = TerminalSettings.getInstance()
					.getBackgroundColor();
			Utils.displayMessages(color.getRed() + "," + color.getGreen()
					+ "," + color.getBlue(), getSettings());
		} else {
			Utils.displayMessages(MessageUtil.getMessage("DB250005E"), getSettings());
		}
	}

	/**
	 * Handles SHOW. A bare "sho" or "show" becomes "show all". The text is lower-cased and split
	 * on whitespace. Two-token forms for ERRORS, FONT, COLOR, BGCOLOR and PRESERVEWHITESPACE are
	 * answered here, and any other two-token form goes to the parser. Longer forms are accepted
	 * only for ERRORS.
	 */
	public void show(String inShow) {
		CLPPlusLogger.getInstance().entry(this, "String show(String inShow)");

		showVar = Utils.rTrim(inShow, this);
		showVar = showVar.trim();

		if (showVar.toLowerCase().equals("sho")
				|| showVar.toLowerCase().equals("show")) {
			showVar = "show all";
		}

		String[] tokens = null;
		if (Locale.getDefault().toString().equals("tr_TR")) {
			tokens = showVar.toLowerCase(Locale.ENGLISH).split("\\s+");
		} else {
			tokens = showVar.toLowerCase().split("\\s+");
		}

		// Any token count other than two is an error, unless the second word is ERRORS, as in
		// "show errors proc1"; showErrors then handles the object name.
		if (tokens.length != 2) {
			CLPPlusLogger.getInstance().exit(this, "String show(String inShow)",
					unknownShow(showVar));
			if(tokens[1].equalsIgnoreCase("ERRORS")){
				showErrors(tokens);
			}else{
				Utils.displayMessages(unknownShow(showVar), this);
			}
			
			return;
		}

		String showCommand = tokens[1];

		if (showCommand.equalsIgnoreCase("ERRORS")) {
			showErrors(tokens);
			return;
		} else if (showCommand.equalsIgnoreCase("FONT")) {
			showFont();
			return;
		} else if (showCommand.equalsIgnoreCase("COLOR")) {
			showColor();
			return;
		} else if (showCommand.equalsIgnoreCase("BGCOLOR")) {
			showBGColor();
			return;
		}
		else if ("preservewhitespace".startsWith(showCommand)
				&& showCommand.startsWith("preservew")) {
			showPreserveWhiteSpace();
			return;
		}

		// The remaining two-token forms go through the generated parser with the statement
		// terminator stripped; parser failures are only traced.
		showVar = removeSQLTerminator(showVar);

		ANTLRStringStream in = new ANTLRStringStream(showVar);
		ClpplusLexer lexer = new ClpplusLexer(in);
		CommonTokenStream tokens1 = new CommonTokenStream(lexer);
		ClpplusParser parser = new ClpplusParser(tokens1);

		try {
			parser.commands();
		} catch (Exception e) {
			CLPPlusLogger.getInstance().exit(this, "set(String inSet)", null);
		}

		return;
	}

	/**
	 * Error listing needs a connection and a DB2 server. Two tokens ask DB2Utility for all errors,
	 * and three ask for the named object. A fourth token is reported as unexpected.
	 */
	private void showErrors(String[] commandTkns) {
		CLPPlusLogger.getInstance().entry(this, "String showErrors()");

		if (!isConnectedDB) {
			Utils.displayMessages(MessageUtil.getMessage("DB250201E"), this);
			CLPPlusLogger.getInstance().exit(this, "String showErrors()",
					null);
			return;
		}

		if (commandTkns.length == 2) {

			if (getDBType() == DbType.DB2) {
				DB2Utility db2utility = new DB2Utility();
				db2utility.getErrors(null, null);
			} else {
				Utils.displayMessages(MessageUtil.getMessage("DB250104E",
						getDBType().toString()), this);
			}

		} else if (commandTkns.length == 3) { // errors for a named object

			String objName = commandTkns[2];

			if (getDBType() == DbType.DB2) {
				DB2Utility db2utility = new DB2Utility();
				db2utility.getErrors(null, objName);
			} else {
				Utils.displayMessages(MessageUtil.getMessage("DB250104E",
						getDBType().toString()), this);
			}
		} else {
			CLPPlusLogger.getInstance().exit(this, "String showErrors()", null);
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(commandTkns[3]), MessageUtil
							.qtoken(commandTkns[2]), MessageUtil
							.qtoken("<END-OF-STATEMENT>")), this);
		}
	
		CLPPlusLogger.getInstance().exit(this, "String showErrors()", null);
	}

	public String formatLogMode() {

		if (logMode == Settings.CONST_LOG_CLPPLUS) {
			return "CLPPLUS";
		} else if (logMode == Settings.CONST_LOG_JCC) {
			return "JCC";
		} else if (logMode == Settings.CONST_LOG_BOTH) {
			return "BOTH";
		} else {
			return "NONE";
		}

	}

	public String formatJCCLogMode() {
		if (JCCLogMode == Settings.CONST_JCC_TRACE_ALL) {
			return "TRACE_ALL";
		} else if (JCCLogMode == Settings.CONST_JCC_TRACE_NONE) {
			return "TRACE_NONE";
		} else {
			return JCCLogMode + "";
		}
	}

	/**
	 * Builds the AUTOCOMMIT row. A row count of 1 reads IMMEDIATE; any other count under ON reads,
	 * for example, "AUTOCOMMIT ON for every 5 DML statement(s).".
	 */
	public String formatAutocommit() {
		if (autocommit.equals("ON")) {
			if (autocommitRows == 1) {
				return "autocommit      " + "IMMEDIATE";
			} else {
				return "AUTOCOMMIT ON for every " + autocommitRows
						+ " DML statement(s).";
			}
		} else {
			if (autocommit.equals("OFFALL")) {
				return "autocommit      OFFALL";
			} else {
				return "autocommit      OFF";
			}
		}
	}

	/**
	 * FEEDBACK ON shows the row threshold, which is 6 by default.
	 */
	public String formatFeedback() {
		if (feedback.equals("ON")) {
			return "FEEDBACK ON for " + feedbackRows + " row(s).";
		} else {
			return "feedback        OFF";
		}
	}

	/**
	 * Shows server parameters that match a search string. Surrounding quotes are removed, and
	 * every % and single quote becomes a space before the handler builds its SQL, so "%page%" is
	 * searched as " page ". The SQL runs through a fresh ProcessInput, which prints the result.
	 */
	public void formatParams(String searchString) {
		CLPPlusLogger.getInstance().entry(this,
				"formatParams(String searchString)");
		ProcessInput pi = new ProcessInput();

		String scrubbedString = Utils.trimQuotes(searchString);
		scrubbedString = scrubbedString.replace('%', ' ');
		scrubbedString = scrubbedString.replace('\'', ' ');

		try {
			StringBuffer sb = new StringBuffer(dbHandler
					.getServerVarSQL(scrubbedString));
			pi.execSQLAndProcessResult(sb, this, 0, 0);

		} catch (SQLException se) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + se.getMessage());
			String msg = se.getMessage();

			// Database messages that begin "ERROR: " lose those seven characters before display.
			if (msg.startsWith("ERROR: ")) {
				msg = msg.substring(7, msg.length());
			}

			Utils.displayMessages(msg, CLPPlus.sessionSettings);
			CLPPlusLogger.getInstance().exit(this,
					"formatParams(String searchString)", null);
			return;

		} catch (InternalException iex) {

			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + iex.getMessage());
			// Internal errors are shown as the product name, a dash, the error code zero-padded to
			// four digits, and the message; code 12 appears as 0012.
			Utils.displayMessages(
					MessageUtil.getMRIString("CLPPLUS_NAME")
							+ "-"
							+ Utils.padLeft(iex.getErrorCode() + "", '0', 4)
							+ ": " + iex.getMessage(), CLPPlus.sessionSettings);
			CLPPlusLogger.getInstance().exit(this,
					"formatParams(String searchString)", null);
			return;

		} catch (Exception ex) {
			Utils.displayMessages(ex.getMessage(), this);
		}

		CLPPlusLogger.getInstance().exit(this,
				"formatParams(String searchString)", null);
	}

	public String formatPause() {

		if (pause.equals("ON")) {
			return MessageUtil.getMessage("DB250410I", MessageUtil
					.qtoken(pauseText));
		} else {
			return "pause            OFF";
		}
	}

	/**
	 * Shows the number format with each # as 9, so "###.##" reads "999.99". The format string is
	 * ignored while numFormat is OFF.
	 */
	public String formatNumFormatString(String formatString) {
		if (numFormat.equals("OFF")) {
			return "OFF";
		} else {
			return formatString.replace('#', '9');
		}
	}

	public String formatNumwidthLength() {
		if (numwidth.equals("OFF")) {
			return "numwidth        OFF";
		} else {
			return "numwidth        " + colNumwidth;
		}
	}

	public String formatUnderLine() {
		if (underLine.equals("OFF")) {
			return "underline       OFF";
		} else {
			return "underline       \"" + underLineChar + "\"";
		}
	}

	/**
	 * Prints every setting in one message, in a fixed order. The font, colour, background colour
	 * and screen buffer rows appear only with the graphical terminal. getLogPath is called here,
	 * so showing all settings can fix the log path default.
	 */
	public void showAll() {
		Utils.displayMessages("\n" + formatAutocommit() + "\n" + "colsep          "
				+ "\"" + colSep + "\"" + "\n" + "define          "
				+ (define.equals("OFF") ? "OFF" : "\"" + define + "\"") + "\n"
				+ "delimiter       " + delimiter + "\n" + "editfile        "
				+ editFile + "\n" + "encoding        " + encoding + "\n"
				+ "escape          "
				+ (escape.equals("OFF") ? "OFF" : "\"" + escape + "\"") + "\n"
				+ "echo            " + echo + "\n" + "envvarsubstitution "
				+ envVarSubstitution + "\n" + formatFeedback() + "\n"
				+ "flush           " + flush + "\n" + "heading         "
				+ heading + "\n" + formatUnderLine() + "\n" + "headsep         "
				+ "\"" + headSep + "\"" + "\n" + "long            " + longSize
				+ "\n" + "linesize        " + lineSize + "\n" + "numformat       "
				+ formatNumFormatString(numFormatString) + "\n"
				+ formatNumwidthLength() + "\n" + "newpage         " + newPage
				+ "\n" + "null            " + "\"" + nul + "\"" + "\n"
				+ "pagesize        " + pageSize + "\n" + "pause           "
				+ pause + "\n" + "preservewhitespace "
				+ getPreserveWhiteSpace() + "\n" + "recsep          "
				+ recSeparator + "\n" + "recsepchar      " + "\""
				+ recSeparatorChar + "\"" + "\n" + "arraysize       "
				+ arraysize + "\n" + "pause           " + pause + "\n"
				+ "serveroutput    " + serverOutput + "\n" + "spool           "
				+ spool + "\n" + "sqlcase         " + sqlCase + "\n"
				+ "sqlprompt       " + "\"" + sqlPrompt + "\"" + "\n"
				+ "sqlterminator   " + "\"" + sqlTerminator + "\"" + "\n"
				+ "suffix          " + "\"" + suffix + "\"" + "\n" + "termout         "
				+ termOut + "\n" + "timing          " + timing + "\n"
				+ "trimOut         " + trimOut + "\n" + "trimSpool       "
				+ trimSpool + "\n" + "useCurrentDirLogPath "
				+ useCurrentDirLogPath + "\n" + "verbose         " + verbose
				+ "\n" + "verify          " + verify + "\n" + "duplicates      "
				+ duplicates + "\n" + "wrap            " + colWrap + "\n"
				+ getTerminalScreenBufferSize() + "AUTOTRACE       "
				+ AutotraceProcessor.getAutotraceState(autotrace) + "\n"
				+ getFont() + getColor() + getBGColor() + "locale          "
				+ locale + "\n"
				+ "LOGMODE         " + formatLogMode() + "\n" + "JCCLOGMODE      "
				+ formatJCCLogMode() + "\n" + "logpath         " + "\""
				+ getLogPath() + "\"" + "\n" + "USER is         " + "\""
				+ userDB + "\"" + "\n" + "HOST is         " + "\"" + hostDB
				+ "\"" + "\n" + "PORT is         " + "\"" + portDB + "\""
				+ "\n" + "DATABASE is     " + "\"" + nameDB + "\"" + "\n"
				+ "VERSION is      " + "\"" + versionDB + "\"" + "\n", this);
	}

	/**
	 * Builds the unknown-option error from the text after its first five characters, the length of
	 * "show ", so "show foo bar" reports "foo bar".
	 */
	private String unknownShow(String util) {
		return MessageUtil.getMessage("DB250101E", 
				MessageUtil.qtoken(util.substring(5, util.length())), 
				MessageUtil.qtoken("SHOW"), 
				MessageUtil.qtkns("FLUSH", 
									"LINESIZE", 
									"PAGESIZE", 
									"PAUSE", 
									"SQLTERMINATOR"));
	}

	/**
	 * Reads a value for one variable name. The right-trimmed text is split on single whitespace
	 * characters and must give exactly one piece; the user is then prompted, and the typed line is
	 * returned. Any other count shows an error and returns an empty string, which the caller
	 * cannot tell apart from an empty reply.
	 */
	public String accept(String strAccept) {
		CLPPlusLogger.getInstance().entry(this,"String accept(String strAccept)");
		String myAccept = "";
		String userVariable = "";
		String invalidAccept = MessageUtil.getMessage("DB250101E",
				strAccept, "ACCEPT", "\"  \"");

		myAccept = Utils.rTrim(strAccept, this);

		String[] acceptTokens = myAccept.split("\\s");

		if (acceptTokens.length == 1) {

			userVariable = acceptTokens[0].trim();

			String returnVariable = Utils.getInputLine(MessageUtil
					.getMRIString("CLPPLUS_CMDOP_ENTER_VALUE_VARIABLE",
							userVariable), this);
			
			CLPPlusLogger.getInstance().exit(this,"String accept(String strAccept)", returnVariable);
			return returnVariable;
		} else {
			Utils.displayMessages(invalidAccept, this);
			CLPPlusLogger.getInstance().exit(this,"String accept(String strAccept)", "");
			return "";
		}
	}

	/**
	 * Builds a handler bound to the given open connection and records its type in the shared
	 * static field. On a factory failure the previous handler stays, and its defaults are read.
	 */
	private void setDBHandler(DbType dbtype, Connection conn) {
		try {
			dbHandler = DBHandlerFactory.createDBHandler(dbtype, conn);
		} catch (InternalException ie) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + ie.getMessage());
			System.err.println("Error: " + ie.getMessage());
		}

		dbType = dbtype;
		defaultPortDB = dbHandler.getDefaultDBPort();
		defaultNameDB = dbHandler.getDefaultDBName();
	}

	/**
	 * Connects to a database from the text after CONNECT. The steps run in order: the USING clause
	 * is cut out and stored; user and password are quoted when they contain spaces; extra trailing
	 * words are rejected; /nolog just disconnects; login.sql runs; any current connection is
	 * closed; and a new one is opened through DBConnect. The server product then decides which
	 * handler replaces the current one, and session details are recorded only when every check
	 * passes.
	 */
	public void connectDB(String strConnect) throws ExitException {
		CLPPlusLogger.getInstance().entry(this,"connectDB(String strConnect)");

		strConnect = processUsingClause(strConnect);
		
		// quote user and password parts that contain spaces
		if (strConnect.length() > 1 && strConnect.charAt(0)=='"' && strConnect.charAt(strConnect.length()-1)=='"') {
			strConnect = strConnect.substring(1,strConnect.length()-1);
			// For a double-quoted argument that holds a space, the user part before the slash and
			// the password between the slash and the at sign are each wrapped in single quotes, so
			// "my user/pw@db" becomes 'my user'/'pw'@db. With no slash, the part before the at
			// sign is quoted; with neither, the whole text is quoted. Text that already starts
			// with a single quote is left as it is.
			int indexOfSpace = strConnect.indexOf(' ');
			if(indexOfSpace != -1) {
				if(strConnect.charAt(0) != '\'') {
					int indexOfSlash = strConnect.indexOf('/');
					int indexOfAt = strConnect.indexOf('@');
					if(indexOfSlash != -1 && (indexOfSlash < indexOfAt || indexOfAt == -1)) {
						if(indexOfSpace < indexOfSlash) {
							strConnect = "'"+strConnect.substring(0, indexOfSlash)+"'"+strConnect.substring(indexOfSlash);
							// Inserting the two quotes around the user moves the slash and the at
							// sign two places to the right.
							if(indexOfSlash > -1) {
								indexOfSlash += 2;
							}
							if(indexOfAt > -1) {
								indexOfAt += 2;
							}
						}
						if(strConnect.charAt(indexOfSlash+1) != '\'') {
							if(indexOfAt != -1) {
								strConnect = strConnect.substring(0, indexOfSlash+1)+"'"+strConnect.substring(indexOfSlash+1, indexOfAt)+"'"+strConnect.substring(indexOfAt);
							}else {
								strConnect = strConnect.substring(0, indexOfSlash+1)+"'"+strConnect.substring(indexOfSlash+1)+"'";
							}
						}
					}else if(indexOfAt != -1){
						if(indexOfSpace < indexOfAt) {
							strConnect = "'"+strConnect.substring(0, indexOfAt)+"'"+strConnect.substring(indexOfAt);
						}
					} else {
						strConnect = "'"+strConnect+"'";
					}
				}
			}
		}
		
		if(strConnect!=null) {
			// Skips a single-quoted user and a single-quoted password after the slash, then counts
			// the whitespace-separated words left. More than one word is an error naming the first
			// two, so "user/pw@db extra" is rejected, while 'my user'/'pw'@db leaves only @db and
			// goes ahead.
			String strConnect1 = strConnect;
			if(strConnect.length() > 1 && strConnect.trim().charAt(0) == '\''){
				int index = strConnect.substring(1).indexOf('\'');
				if(index != -1) {
					strConnect1 = strConnect.substring(index+1);
				}
			}
			int indexForPsswd = strConnect1.indexOf("/'");
			int indexOfSpace = strConnect1.indexOf(' ');
			if(indexForPsswd != -1 && (indexOfSpace == -1 || indexForPsswd < indexOfSpace)){
				int index = strConnect1.substring(indexForPsswd+2).indexOf('\'');
				if(index != -1) {
					strConnect1 = strConnect1.substring(indexForPsswd+index+3);
				}
			}
		    StringTokenizer tokens = new StringTokenizer(strConnect1);
			if(tokens!= null && tokens.countTokens()>1){
				String token_first = tokens.nextToken();
				String token_next = tokens.nextToken();
				
					Utils.println(
							MessageUtil.getMessage("DB250101E", 
							MessageUtil.qtoken(token_next), 
							MessageUtil.qtoken(token_first), " "), this);
				
				CLPPlusLogger.getInstance().exit(this, "connectDB(String strConnect)",	null);
				return;
			}
		}
		
		if (strConnect != null
				&& strConnect.trim().equalsIgnoreCase("/nolog")) {
			
			// /nolog closes any current connection and marks the session initialized without
			// opening a new one.
			try {
				disconnectDB();
			} catch (ExitException EE) {
				throw EE;
			}
			
			initialized = true;
			CLPPlusLogger.getInstance().exit(this, "connectDB(String strConnect)",
					null);
			return;
		}
		
		// run login.sql from the current directory if present
		try {
			// login.sql from the current directory runs in the session encoding before every
			// connect attempt. A missing or unreadable file is only logged, and an exit request
			// from the script is ignored.
			BufferedReader in2 = new BufferedReader(new InputStreamReader(
					new FileInputStream("login.sql"), 
					Settings.getSettings().getEncoding()));
			ProcessInput pi = new ProcessInput();
			pi.inputLooper(in2, this, false);
		} catch (ExitException e) {
			// ignore
		} catch (IOException ie) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ie.getMessage());
		}

		boolean autoDisconnect = false;
		String connectStr = "";

		if (strConnect != null && strConnect.trim().length() > 0) {
			connectStr = strConnect;
		}

		DBConnect dbconnect = new DBConnect();

		// An existing connection is closed first. autoDisconnect remembers this so a later failure
		// can report that the old connection was dropped.
		if (isConnectedDB) {
			autoDisconnect = true;
			disconnectDB();
		}
		isConnectCmd = true;
		Connection conn = dbconnect.getDBConnection(connectStr);
		
		if (conn != null) {
			// The product name picks the handler. Names starting with Tokens.CLPPLUS_DB_DB2 get
			// the ZOS type when the version begins with DSN, and the DB2 type otherwise. The
			// CLPPLUS_DB_AS and CLPPLUS_DB_IDS prefixes get their own types. For any other product
			// the connection is closed, an unsupported-server message is shown, and the method
			// returns.
			String productType = dbHandler.getProductName();
			String productVer = dbHandler.getProductVersion();
			if (productType != null) {
				String productName = productType.trim();
				
				if (productName == null) {
					try {
						dbHandler.closeConnection();
					} catch (Exception exp) {
						CLPPlusLogger.getInstance().write(
								Tokens.EXCEPTION_MESSAGE + exp.getMessage());
					} 
						Utils.displayMessages(MessageUtil.getMessage("DB250202E",
								productName + " "
										+ dbHandler.getProductVersion()), getSettings());
					CLPPlusLogger.getInstance().exit(this, "connectDB(String strConnect)", null);
					return;
				} else if (productName.startsWith(Tokens.CLPPLUS_DB_DB2)) {

					if (productVer.trim().startsWith("DSN")) {
						setDBHandler(DbType.ZOS, conn);
					} else {
						setDBHandler(DbType.DB2, conn);
					}
					
				} else if (productName.startsWith(Tokens.CLPPLUS_DB_AS)) {
					setDBHandler(DbType.DB2iSeries, conn);
				} else if (productName.startsWith(Tokens.CLPPLUS_DB_IDS)) {
					setDBHandler(DbType.IDS, conn);
				} else {
					try {
						dbHandler.closeConnection();
					} catch (Exception exp) {
						CLPPlusLogger.getInstance().write(
								Tokens.EXCEPTION_MESSAGE + exp.getMessage());
						return;
					} finally {
							Utils.displayMessages(MessageUtil.getMessage("DB250202E",
									productName + " "+ dbHandler.getProductVersion()),getSettings());
						CLPPlusLogger.getInstance().exit(this, "connectDB(String strConnect)", null);
					}
					return;
				}
			}
		}
		
		try {
			// A null connection is an error only before the session has ever been initialized.
			// After that the method returns quietly, mentioning the dropped connection when one
			// was closed above. A closed connection after initialization is treated the same way.
			if (conn == null) {
				if (!initialized) {
					Utils.displayMessages(MessageUtil.getMessage("DB250203E"),
							this);
					CLPPlusLogger.getInstance().exit(this, "connectDB(String strConnect)",
							null);
					return;
				} else {
					if (autoDisconnect) {
						Utils.displayMessages(MessageUtil.getMessage("DB250210I", dbHandler.getProductName()),	this);
					}
					CLPPlusLogger.getInstance().exit(this, "connectDB(String strConnect)",	null);
					return;
				}
			} else if (conn.isClosed() && initialized) {
				if (autoDisconnect) {
					Utils.displayMessages(MessageUtil.getMessage("DB250210I", dbHandler.getProductName()),	this);
				}
				CLPPlusLogger.getInstance().exit(this, "connectDB(String strConnect)",	null);
				return;
			}
		}catch (Exception exp) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + exp.getMessage());
			CLPPlusLogger.getInstance().exit(this, "connectDB(String strConnect)",
					null);
			return;
		}
		initialized = true;
		try{
			// The new connection starts with autocommit off at the driver. Servers other than
			// DB2iSeries are checked against the handler's supported version with
			// String.compareTo, a character-by-character comparison, and an older server ends the
			// whole process with status -1.
			dbHandler.setConnAutoCommit(false);
			String dbName = dbHandler.getProductName();
			versionDB = dbHandler.getProductVersion();
			if(dbType != DbType.DB2iSeries)
			{
				if (versionDB.compareTo(dbHandler.getSupportedVersion()) < 0)
				{
					Utils.println(MessageUtil.getMessage("DB250200E",
							MessageUtil.qtoken(MessageUtil.getMRIString("CLPPLUS_NAME"))),
							this); 
					System.exit(-1);
				}
			}
			// Unless silent is set, the connection banner is shown. The authorization id comes
			// from DBConnect or, failing that, the driver configuration, and is left out for
			// Kerberos connections.
			if(!silent){
				Utils.displayMessages(
						"\n"+
						MessageUtil.getMRIString("CLPPLUS_CONNECTION_INFO") + "\n" +
						MessageUtil.getMRIString("CLPPLUS_CONNECTION_UNDERLINE") + "\n" +
						MessageUtil.getMRIString("CLPPLUS_CONNECT_HOSTNAME_INFO",dbconnect.conDBHost) + "\n" +
						MessageUtil.getMRIString("CLPPLUS_CONNECT_DBSERVER_INFO", dbName, versionDB),this);
				if(!isKerberosConnection){
					if(dbconnect.userID != null){
						Utils.displayMessages
						(MessageUtil.getMRIString("CLPPLUS_CONNECT_SQLAUTH_INFO",dbconnect.userID), this);
					}else{
						if(dsDriver_cfg.getUserID() != null){
							Utils.displayMessages(
									MessageUtil.getMRIString("CLPPLUS_CONNECT_SQLAUTH_INFO", dsDriver_cfg.getUserID()), this);
						}
					}
				}
			
				Utils.displayMessages(
						MessageUtil.getMRIString("CLPPLUS_CONNECT_LOCALDBNAME_INFO", dbconnect.conDBAlias.toUpperCase()) + "\n" +
						MessageUtil.getMRIString("CLPPLUS_CONNECT_PORT_INFO",dbconnect.conDBPort) +
						"\n",
						this);			
			}
		}catch(SQLException se)
		{
			// A driver error here is shown, along with a note on the dropped earlier connection if
			// there was one, and the session details are left untouched. With SQL error handling
			// on, the ExitException from ErrorControl goes to the caller.
			ErrorControl.processExitOtions(se.getErrorCode());
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + se.getMessage());
			Utils.displayMessages(se.getMessage(), this);
			if(autoDisconnect)
			{
				Utils.displayMessages(MessageUtil.getMessage("DB250210I",dbHandler.getProductName()),this);
			}
			CLPPlusLogger.getInstance().exit(this, "connectDB(String strConnect)", null);
			if(isSQLERRON){
				try{
					ErrorControl.handleSQLError();
				}catch(ExitException EE)
				{
					throw EE;
				}
			}
			return;
		}
		// Session details are set only at this point, after every check has passed. The database
		// alias is upper-cased, with English rules under the Turkish locale.
		isConnectedDB = true;
		userDB = dbconnect.userID;
		
		hostDB = dbconnect.conDBHost;
		
		portDB = dbconnect.conDBPort;
		
		passwordDB = dbconnect.password;

		if (Locale.getDefault().toString().equals("tr_TR")) {
			nameDB = dbconnect.conDBAlias.toUpperCase(Locale.ENGLISH);
		} else {
			nameDB = dbconnect.conDBAlias.toUpperCase();
		}
		
	}

	/**
	 * Removes a USING clause from the connect text and stores its keyword values. The clause is
	 * cut only when "using" appears before the first opening parenthesis and a closing one follows
	 * it; the text from "using" through that closing parenthesis is removed and the rest returned.
	 * Without a using token, the text comes back unchanged.
	 */
	private String processUsingClause(String strConnect) {
		
		boolean usingClause = false;
		String[] token = null;
		// The USING values are cleared on every connect, so values from an earlier CONNECT
		// never carry over.
		clearData();
		token = Utils.tokenSplitterWithQuotes(strConnect, Settings.getSettings());
		
		for( int i=0;i<token.length;i++) {
			if("using".equalsIgnoreCase(token[i])) {
				usingClause = true;
				break;
			}
		}
		
		// USING is found in any case, as the token test above finds it
		int usingAt = strConnect.toLowerCase(Locale.ENGLISH).indexOf("using");
		if(!usingClause) {
			return strConnect;
		} else if(usingAt<strConnect.indexOf("(") && strConnect.indexOf(")")>usingAt) {
			String usingStr = strConnect.substring(usingAt,strConnect.indexOf(")")+1);
			// Removes the USING text by position, as literal text, so the values may hold any
			// character.
			strConnect = new StringBuffer(strConnect).delete(strConnect.indexOf(usingStr), strConnect.indexOf(usingStr)+usingStr.length()).toString();
			usingStr = Utils.escapeChars(usingStr, "");
			token = Utils.tokenSplitterWithQuotes(usingStr, Settings.getSettings());
			
			// Scanning starts at the third token and stops before the last one. Each recognised
			// keyword, matched in any case, takes the next token as its value and skips past it.
			// The first four keywords strip one pair of surrounding double quotes themselves; the
			// rest use Utils.trimQuotes. Unrecognised tokens are passed over.
			for( int i=2;i<token.length-1;i++) {
				if("accessToken".equalsIgnoreCase(token[i])) {
					++i;
					accessToken = token[i++];
					if(accessToken!=null && accessToken.charAt(0)=='\"' && accessToken.charAt(accessToken.length()-1)=='\"') {
						accessToken = accessToken.substring(1,accessToken.length()-1);
					}
				} else if("apiKey".equalsIgnoreCase(token[i])) {
					++i;
					apiKey = token[i++];
					if(apiKey!=null && apiKey.charAt(0)=='\"' && apiKey.charAt(apiKey.length()-1)=='\"') {
						apiKey = apiKey.substring(1,apiKey.length()-1);
					}
				} else if("clientApplcompat".equalsIgnoreCase(token[i])) {
					++i;
					clientApplcompat = token[i++];
					if(clientApplcompat!=null && clientApplcompat.charAt(0)=='\"' && clientApplcompat.charAt(clientApplcompat.length()-1)=='\"') {
						clientApplcompat = clientApplcompat.substring(1,clientApplcompat.length()-1);
					}
				} else if("currentPackageSet".equalsIgnoreCase(token[i])) {
					++i;
					currentPackageSet = token[i++];
					if(currentPackageSet!=null && currentPackageSet.charAt(0)=='\"' && currentPackageSet.charAt(currentPackageSet.length()-1)=='\"') {
						currentPackageSet = currentPackageSet.substring(1,currentPackageSet.length()-1);
					}
				} else if("securityTransportMode".equalsIgnoreCase(token[i])) {
					++i;
					securityTransportMode = Utils.trimQuotes(token[i++]);
				} else if("sslCertLocation".equalsIgnoreCase(token[i])) {
					++i;
					sslCertLocation = Utils.trimQuotes(token[i++]);
				} else if("authentication".equalsIgnoreCase(token[i])) {
					++i;
					authentication_type = Utils.trimQuotes(token[i++]);
				} else if("accessTokenType".equalsIgnoreCase(token[i])) {
					++i;
					accesstokentype = Utils.trimQuotes(token[i++]);
				}
			}
		}
		
		return strConnect;
	}

	private void clearData() {
		accessToken = null;
		apiKey = null;
		currentPackageSet = null;
		clientApplcompat = null;
		securityTransportMode = null;
		sslCertLocation = null;
		authentication_type = null;
		accesstokentype = null;
	}

	public void resetServerOutput() {
		serverOutput = "OFF";
	}

	/**
	 * Enables DB2 server output through DB2Utility. On any failure it shows the translated error
	 * and returns false, which makes set turn the option back OFF.
	 */
	private boolean enableServerOutput() {
		CLPPlusLogger.getInstance().entry(this, "enableServerOutput()");
		boolean returnStatus = true;
		try {
			DB2Utility dbUtil = new DB2Utility();
			dbUtil.enableServerOutput();

		} catch (Exception ex) {
			CLPPlusLogger.getInstance().write(ex.getMessage());
			Utils.displayMessages(new DB2Utility().getErrorMessage(ex
					.getMessage()), this);
			returnStatus = false;
		}

		CLPPlusLogger.getInstance().exit(this, "enableServerOutput()", "void");
		return returnStatus;
	}

	/**
	 * Failures are shown and logged but do not change serverOutput.
	 */
	private void disableServerOutput() {
		CLPPlusLogger.getInstance().entry(this, "disableServerOutput()");
		try {
			DB2Utility dbUtil = new DB2Utility();
			dbUtil.disableServerOutput();
		} catch (Exception ex) {
			CLPPlusLogger.getInstance().write(ex.getMessage());
			Utils.displayMessages(new DB2Utility().getErrorMessage(ex
					.getMessage()), this);
		}

		CLPPlusLogger
				.getInstance().exit(this, "disableServerOutput()", "void");
	}

	/**
	 * Looks up a substitution variable by trimmed, upper-cased name among the first variableKount
	 * entries and returns its value. An unknown name gives an empty string, the same result as a
	 * variable defined as empty.
	 */
	public String getVariable(String inVarName) {
		String varName;
		
		if (Locale.getDefault().toString().equals("tr_TR")) {
			varName = inVarName.toUpperCase(Locale.ENGLISH).trim();
		} else {
			varName = inVarName.toUpperCase().trim();
		}

		ListIterator<SubVar> iter = variableVector.listIterator();

		for (int i = 1; i <= variableKount; i++) {
			SubVar v = iter.next();
			if (v.varName.equals(varName)) {
				return v.varValue;
			}
		}

		return "";
	}

	// disconnect
	public void disconnectDB() throws ExitException {
		// Closes the current connection if there is one. The session is marked disconnected and
		// its details blanked before any database call, so a failing commit or close still leaves
		// it disconnected. Pending work is committed silently before the close, the JCC log writer
		// is detached with any error ignored, and server output is switched OFF.
		CLPPlusLogger.getInstance().entry(this, "disconnectDB()");
		
		if (isConnectedDB) {
			
			try {
			
				isConnectedDB = false;
				userDB = " ";
				versionDB = " ";
				hostDB = " ";				
				portDB = " ";			
				nameDB = " ";
				
				dbHandler.silentCommit();
				try{
					((DB2Connection)Settings.getSettings().getDBHandler().getConnection()).unsetJccLogWriter();
				}catch (Exception e){
				}
				dbHandler.closeConnection();
				Settings.getSettings().serverOutput = "OFF";
				
			} catch (SQLException se ) {
				ErrorControl.processExitOtions(se.getErrorCode());
				CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + se.getMessage());
				Utils.displayMessages(MessageUtil.getMessage("DB250300E"), this);
				
				if(isSQLERRON){
					try{
						ErrorControl.handleSQLError();
					}catch(ExitException EE)
					{
						throw EE;
					}
				}
			} 
			
			// Disconnect the IDA instance as well, if one exists
			ProcessInput pi = new ProcessInput();
			
			// An attached IDA instance is told to disconnect after the database close, whether or
			// not that close succeeded; its failures are only logged.
			if( pi.getIDAInstance()){
				try {
							isConnectedToDashDB = false;
							String[] inputArguments = new String[3];
							inputArguments[0] = CMD_IDA;
							inputArguments[1] = CMD_DISCONNECT;
							CLPPlusLogger.getInstance().write("Invoke IDA command: " + inputArguments[0] + inputArguments[1] + inputArguments[2]);
							ProcessInput.idaInstance.invokeIDA(inputArguments);
								
							} catch( UDXException e ) {
									CLPPlusLogger.getInstance().write(e.getMessage());
							}
			
			}
			
		}

	}

	public synchronized void setCurrentBuffer(String bufferText) {
		CLPPlusLogger.getInstance().entry(this,
				"setCurrentBuffer(String bufferText)");

		currentBuffer = "";
		currentBufferLine = 0;
		BufferedReader reader = new BufferedReader(new StringReader(bufferText));
		String line = null;
		StringBuffer temp = new StringBuffer();
		try {
			while ((line = reader.readLine()) != null) {
				if (currentBufferLine == 0) {
					temp.append(line);
				} else {
					temp.append("\n" + line);
				}
				currentBufferLine++;
			}
			currentBuffer = temp.toString();
		} catch (IOException ie) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + ie.getMessage());
		}

	}

	public void bufferAppend(String inString) {
		CLPPlusLogger.getInstance()
				.entry(this, "bufferAppend(String inString)");

		if (inString.trim().length() == 0) {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E", 
					inString, "APPEND", ""), this);
			CLPPlusLogger.getInstance().exit(this,
					"bufferAppend(String inString)", null);
			return;
		}
		
		String trimString = inString.substring(1);
		trimString = Utils.rTrim(trimString, this);

		if (currentBuffer.trim().length() == 0) {
			currentBufferLine = 1;
			currentBuffer = trimString;
			CLPPlusLogger.getInstance().exit(this,
					"bufferAppend(String inString)", null);
			return;
		}

		StringBuffer sb = new StringBuffer("");
		String str = null;
		int kount = 0;

		try {
			BufferedReader reader = new BufferedReader(new StringReader(
					currentBuffer));
			while ((str = reader.readLine()) != null) {
				kount++;
				if (kount == currentBufferLine) {
					str += trimString;
				}
				if (kount == 1) {
					sb.append(str);
				} else {
					sb.append("\n" + str);
				}

			}
			reader.close();
		} catch (IOException ioe) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + ioe.getMessage());
		}

		currentBuffer = sb.toString();

	}

	/**
	 * Replaces a whole buffer line with new text, which is trimmed and loses a trailing
	 * terminator. lineNum must lie between 1 and the line count, though 32000 is let through that
	 * check. The changed line is echoed with a star after its number, left-padded to the prompt
	 * width, and the current line does not move.
	 */
	public void bufferLineChange(int lineNum, String inString) {
		CLPPlusLogger.getInstance()
				.entry(this, "bufferLineChange()");

		if (currentBuffer.trim().length() == 0 || currentBufferLine == 0) {
			currentBuffer = "";
			currentBufferLine = 0;
			Utils.displayMessages(MessageUtil.getMessage("DB250409E"), this);
			CLPPlusLogger.getInstance().exit(this, "bufferLineChange()",	null);
			return;
		}

		String chgString = inString.trim();
		if (chgString.endsWith(sqlTerminator)) {
			chgString = chgString.substring(0, (chgString.length() - 1));
		}
		String str = null;
		BufferedReader reader = null;
		int kount = 0;
		
		try {
			reader = new BufferedReader(new StringReader(currentBuffer));
			while ((str = reader.readLine()) != null) {
				kount++;
			}
			reader.close();
		} catch (IOException e) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + e.getMessage());
		}

		if ((lineNum < 1 || lineNum > kount) && lineNum != 32000) {
			Utils.displayMessages(MessageUtil.getMessage("DB250400E",
					MessageUtil.qtoken("1"), 
					MessageUtil.qtoken(kount + "")),this);
			CLPPlusLogger.getInstance().exit(this, "bufferList()",null);
			return;
		}

		reader = null;
		str = null;

		kount = 0;
		StringBuffer sb = new StringBuffer("");
		
		try {
			reader = new BufferedReader(new StringReader(currentBuffer));
			while ((str = reader.readLine()) != null) {
				kount++;
				if (kount == lineNum) {
					// The whole line, escaped for the regex, is matched against itself, so the
					// entire line is replaced by chgString. chgString is inserted literally.
					String regExp = Utils.escapeChars(str, "\\([{^$|)?*+.");
					str = str.replaceFirst(regExp, Matcher.quoteReplacement(chgString));
					String linePrompt = Utils.padLeft(kount + "* ", ' ',
							sqlPrompt.length());
					Utils.displayMessages(linePrompt + str, this);
				}
				if (kount == 1) {
					sb.append(str);
				} else {
					sb.append("\n" + str);
				}

			}
			reader.close();
			currentBuffer = sb.toString();
		} catch (IOException e) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + e.getMessage());
		}

	}

	/**
	 * Applies CHANGE /old/new/ to the current line only, replacing the first occurrence of old. A
	 * quoted '*' stands for a plain asterisk. The text between the first two slashes is old and
	 * the rest up to the final slash is new, so new may be empty to delete text. For example
	 * /emp/dept turns "select * from emp" into "select * from dept".
	 */
	public void bufferChange(String inString) {
		CLPPlusLogger.getInstance().entry(this,
				"bufferChange(String inString)");
		String invalidParms = MessageUtil.getMessage("DB250100E",
				MessageUtil.qtoken("CHANGE"));

		if (currentBuffer.trim().length() == 0 || currentBufferLine == 0) {
			currentBuffer = "";
			currentBufferLine = 0;
			Utils.displayMessages(MessageUtil.getMessage("DB250409E"), this);
			CLPPlusLogger.getInstance().exit(this,
					"bufferChange(String inString)", null);
			return;
		}

		String chgString = inString.trim();
		if (chgString.endsWith(sqlTerminator)) {
			chgString = chgString.substring(0, (chgString.length() - 1));
		}
		// A slash is appended after trimming when the text does not already end in one, so the
		// closing slash is optional. For example, /old/new becomes /old/new/.
		chgString = Utils.rTrim(chgString, this);
		if (!chgString.endsWith("/")) {
			chgString = chgString + "/";
		}

		chgString = chgString.replace("'*'", "*");

		if (chgString.length() == 0) {
			Utils.displayMessages(invalidParms, this);
			CLPPlusLogger.getInstance().exit(this,
					"bufferChange(String inString)", null);
			return;
		} else if (!(chgString.startsWith("/") && chgString.endsWith("/") && chgString
				.length() > 1)) {
			Utils.displayMessages(invalidParms, this);
			CLPPlusLogger.getInstance().exit(this,
					"bufferChange(String inString)", null);
			return;
		}

		chgString = chgString.substring(1, (chgString.length() - 1));

		StringBuffer sbOrig = new StringBuffer("");
		StringBuffer sbNew = new StringBuffer("");
		StringBuffer sbChg = new StringBuffer(chgString);

		boolean seperatorFound = false;

		// Old and new are split at the first slash only, so a further slash, as in /a/b/c/, is
		// rejected.
		for (int i = 0; i < sbChg.length(); i++) {
			if (sbChg.charAt(i) == '/') {
				if (seperatorFound) {
					Utils.displayMessages(invalidParms, this);
					CLPPlusLogger.getInstance().exit(this,
							"bufferChange(String inString)", null);
					return;
				}
				seperatorFound = true;
			} else if (seperatorFound) {
				sbNew.append(sbChg.charAt(i));
			} else {
				sbOrig.append(sbChg.charAt(i));
			}
		}

		// An empty old part, as in //x/, is rejected because there would be nothing to find.
		if (sbOrig.toString().length() == 0) {
			Utils.displayMessages(invalidParms, this);
			CLPPlusLogger.getInstance().exit(this,
					"bufferChange(String inString)", null);
			return;
		}

		BufferedReader reader = null;
		String str = null;
		StringBuffer sb = new StringBuffer("");
		int kount = 0;
		try {
			reader = new BufferedReader(new StringReader(currentBuffer));
			while ((str = reader.readLine()) != null) {
				kount++;
				// Only the current line is changed, and only its first occurrence. The old text is
				// escaped so it matches literally, and the new text is inserted literally.
				if (kount == currentBufferLine) {
					if (str.contains(sbOrig.toString())) {
						String regExp = Utils.escapeChars(
								sbOrig.toString(), "\\([{^$|)?*+.");
						str = str.replaceFirst(regExp, Matcher.quoteReplacement(sbNew.toString()));
						String linePrompt = Utils.padLeft(kount + "* ", ' ',
								sqlPrompt.length());
						Utils.displayMessages(linePrompt + str, this);
					} else {
						// When the current line does not contain old, an error is shown and the
						// buffer is left untouched, since currentBuffer is rebuilt only after the
						// whole loop.
						Utils.displayMessages(
								MessageUtil.getMessage("DB250403E",
										MessageUtil.qtoken(sbOrig
												.toString())), this);
						CLPPlusLogger.getInstance().exit(this, "bufferChange(String inString)", null);
						return;
					}
				}
				if (kount == 1) {
					sb.append(str);
				} else {
					sb.append("\n" + str);
				}

			}
			reader.close();
			currentBuffer = sb.toString();
		} catch (IOException e) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + e.getMessage());
		}
		CLPPlusLogger.getInstance().exit(this,
				"bufferChange(String inString)", null);
		return;
	}

	/**
	 * Empties the buffer, resets the current line to 0 and reports success.
	 */
	public void bufferClear() {
		CLPPlusLogger.getInstance().entry(this, "bufferClear()");
		currentBuffer = "";
		currentBufferLine = 0;
		Utils.displayMessages(MessageUtil.getMessage("DB250000I"), this);
	}

	public void bufferDelete(String inString) {
		CLPPlusLogger.getInstance().entry(this, "bufferDelete()");

		int startLine = 0;
		int endLine = 0;
		String invalidParms = MessageUtil.getMessage("DB250100E",
				MessageUtil.qtoken("DEL"));
		String delString = Utils.rTrim(inString, this);
		if (currentBuffer.trim().length() == 0 || currentBufferLine == 0) {
			currentBuffer = "";
			currentBufferLine = 0;
			Utils.displayMessages(MessageUtil.getMessage("DB250409E"), this);
			CLPPlusLogger.getInstance().exit(this, "bufferClear()", null);
			return;
		}

		BufferedReader reader = null;
		String str = null;
		StringBuffer sb = new StringBuffer("");
		int kount = 0;
		int totalRowKount = 0;
		try {
			reader = new BufferedReader(new StringReader(currentBuffer));
			while ((str = reader.readLine()) != null) {
				totalRowKount++;
			}
		} catch (IOException e) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + e.getMessage());
		}

		if (delString.length() == 0) {
			startLine = currentBufferLine;
			endLine = currentBufferLine;
		} else {
			String[] tokens = Utils.tokenSplitter(delString, this);
			if (tokens.length >= 1) {
				if (tokens[0].equals("*")) {
					tokens[0] = currentBufferLine + "";
				}
				if ("last".startsWith(tokens[0].toLowerCase())) {
					tokens[0] = totalRowKount + "";
				}
			}
			if (tokens.length == 1) {
				try {
					startLine = Integer.parseInt(tokens[0].trim());
					endLine = startLine;
				} catch (Exception e) {
					Utils.displayMessages(MessageUtil.getMessage("DB250400E",
							MessageUtil.qtoken("1"), MessageUtil
									.qtoken(totalRowKount + "")), this);
					CLPPlusLogger.getInstance().exit(this, "bufferClear()", null);
					return;
				}
			} else if (tokens.length != 2) {
				Utils.displayMessages(invalidParms, this);
				CLPPlusLogger.getInstance().exit(this, "bufferClear()", null);
				return;
			} else {
				if (tokens[1].equals("*")) {
					tokens[1] = currentBufferLine + "";
				}
				if ("last".startsWith(tokens[1].toLowerCase())) {
					tokens[1] = totalRowKount + "";
				}
				try {
					startLine = Integer.parseInt(tokens[0].trim());
					endLine = Integer.parseInt(tokens[1].trim());
				} catch (Exception e) {
					Utils.displayMessages(MessageUtil.getMessage("DB250400E",
							MessageUtil.qtoken("1"), MessageUtil
									.qtoken(totalRowKount + "")), this);
					CLPPlusLogger.getInstance().exit(this, "bufferClear()", null);
					return;
				}
			}
		}

		// Only the start's lower bound and the end's upper bound are checked, so a start after the
		// end passes and deletes nothing.
		if (startLine < 1 || endLine > totalRowKount) {
			Utils.displayMessages(MessageUtil.getMessage("DB250400E",
					MessageUtil.qtoken("1"), 
					MessageUtil.qtoken(totalRowKount + "")), this);
			CLPPlusLogger.getInstance().exit(this, "bufferClear()", null);
			return;
		}

		int deletedLines = 0;
		
		try {
			reader = new BufferedReader(new StringReader(currentBuffer));
			while ((str = reader.readLine()) != null) {
				kount++;
				if (kount < startLine || kount > endLine) {
					sb.append(str + "\n");
				} else {
					deletedLines++;
				}

			}
			reader.close();
		} catch (IOException e) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + e.getMessage());
		}

		// Each kept line was written with a trailing newline, so the last one is removed to keep
		// the buffer free of a final newline.
		if (sb.toString().endsWith("\n")) {
			currentBuffer = sb.toString().substring(0, (sb.length() - 1));
		} else {
			currentBuffer = sb.toString();
		}
		currentBufferLine = kount - deletedLines;
		CLPPlusLogger.getInstance().exit(this, "bufferClear()", null);
		return;
	}

	public void bufferList(String inString) {
		CLPPlusLogger.getInstance().entry(this, "bufferList()");

		String invalidParms = MessageUtil.getMessage("DB250100E",
				MessageUtil.qtoken("LIST"));
		String[] tokens;
		int startLine = 0;
		int endLine = 0;

		if (currentBuffer.length() == 0) {
			Utils.displayMessages(MessageUtil.getMessage("DB250419W"), this);
			CLPPlusLogger.getInstance().exit(this, "bufferList()",null);
			return;
		}

		String bufParms = Utils.rTrim(inString, this);

		BufferedReader reader = null;
		String str = null;
		int kount = 0;

		try {
			reader = new BufferedReader(new StringReader(currentBuffer));
			while ((str = reader.readLine()) != null) {
				kount++;
			}
			reader.close();
		} catch (IOException e) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + e.getMessage());
		}

		int bufferTotalRows = kount;

		if (bufParms.length() == 0) {
			startLine = 1;
			endLine = bufferTotalRows;
		} else {
			tokens = Utils.tokenSplitter(bufParms, this);
			if (tokens.length >= 1) {
				if (tokens[0].equals("*")) {
					tokens[0] = currentBufferLine + "";
				}
				if ("last".startsWith(tokens[0].toLowerCase())) {
					tokens[0] = bufferTotalRows + "";
				}
			}

			if (tokens.length == 1) {
				try {
					startLine = Integer.parseInt(tokens[0].trim());
					endLine = startLine;
				} catch (Exception e) {
					CLPPlusLogger.getInstance().write(
							Tokens.EXCEPTION_MESSAGE + e.getMessage());
					Utils.displayMessages(MessageUtil.getMessage("DB250400E",
							MessageUtil.qtoken("1"), MessageUtil
									.qtoken(kount + "")), this);
					CLPPlusLogger.getInstance().exit(this, "bufferList()", null);
					return;
				}
			} else if (tokens.length != 2) {
					Utils.displayMessages(invalidParms, this);
					CLPPlusLogger.getInstance().exit(this, "bufferList()", null);
				return;
			} else {
				if (tokens[1].equals("*")) {
					tokens[1] = currentBufferLine + "";
				}
				if ("last".startsWith(tokens[1].toLowerCase())) {
					tokens[1] = bufferTotalRows + "";
				}
				try {
					startLine = Integer.parseInt(tokens[0].trim());
					endLine = Integer.parseInt(tokens[1].trim());
				} catch (Exception e) {
					CLPPlusLogger.getInstance().write(
							Tokens.EXCEPTION_MESSAGE + e.getMessage());
					Utils.displayMessages(MessageUtil.getMessage("DB250400E",
							MessageUtil.qtoken("1"), MessageUtil
									.qtoken(kount + "")), this);
					CLPPlusLogger.getInstance().exit(this, "bufferList()", null);
					return;
				}
			}
		}

		if ((startLine < 1 || endLine > kount) && endLine != 32000) {
			Utils.displayMessages(MessageUtil.getMessage("DB250400E",
					MessageUtil.qtoken("1"), MessageUtil.qtoken(kount + "")),
					this);
			CLPPlusLogger.getInstance().exit(this, "bufferList()", null);
			return;
		}

		try {
			String linePrompt = null;
			kount = 0;
			reader = new BufferedReader(new StringReader(currentBuffer));
			while ((str = reader.readLine()) != null) {
				kount++;
				if (kount < startLine) {
					continue;
				}
				if (kount < endLine && kount < bufferTotalRows) {
					linePrompt = Utils.padLeft(kount + "  ", ' ',
							sqlPrompt.length());
					Utils.displayMessages(linePrompt + str, this);
				} else {
					// the last listed line becomes the current line
					linePrompt = Utils.padLeft(kount + "* ", ' ',
							sqlPrompt.length());
					Utils.displayMessages(linePrompt + str, this);
					currentBufferLine = kount;
					return;
				}

			}
		} catch (IOException e) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + e.getMessage());
		}

	}

	/**
	 * Writes the buffer to a file. The name gets the session suffix when its last path part has no
	 * dot. The optional mode is CREATE, REPLACE or APPEND, each abbreviable to three letters;
	 * CREATE, the default, refuses an existing file. Lines are written in the session encoding
	 * with the platform line separator, and a closing slash line is added unless the buffer
	 * already ends with one. Saving buffer "select 1 from t" as q gives q.sql holding that line
	 * and then /. Returns true only on success.
	 */
	public boolean bufferSave(String inString) throws ExitException {
		CLPPlusLogger.getInstance().entry(this,
				"bufferSave(String inString)");
		String invalidSave = MessageUtil.getMessage("DB250101E",
				inString, "SAVE",
				"    filename [CRE[ATE] | REP[LACE] | APP[END]");

		String fileStr = Utils.rTrim(inString, this);
		fileStr = Utils.escapeChars(fileStr, "\\");
		String[] tokens = Utils.tokenSplitter(fileStr, this);

		if (tokens.length < 1 || tokens.length > 2) {
			Utils.displayMessages(invalidSave, this);
			CLPPlusLogger.getInstance().exit(this,
					"bufferSave(String inString)", "false");
			return false;
		}

		String fileName = appendFileSuffix(Utils.rTrim(tokens[0], this));
		String mode = null;

		if (tokens.length == 1) {
			mode = "CREATE";
		}

		if (tokens.length == 2) {
			mode = tokens[1].toUpperCase();
			if ("CREATE".startsWith(mode) && mode.startsWith("CRE")) {
				mode = "CREATE";
			} else if ("REPLACE".startsWith(mode) && mode.startsWith("REP")) {
				mode = "REPLACE";
			} else if ("APPEND".startsWith(mode) && mode.startsWith("APP")) {
				mode = "APPEND";
			} else {
				Utils.displayMessages(invalidSave, this);
				CLPPlusLogger.getInstance().exit(this,
						"bufferSave(String inString)", "false");
				return false;
			}
		}

		File testFile = null;
		if (mode.equals("CREATE")) {
			testFile = new File(fileName);
			if (testFile.exists()) {
				Utils.displayMessages(MessageUtil.getMessage("DB250207E",
						MessageUtil.qtoken(fileName)), this);
				CLPPlusLogger.getInstance().exit(this,
						"bufferSave(String inString)", "false");
				return false;
			}
		}

		BufferedWriter out = null;
		try {
			OutputStreamWriter streamVar = null;
			if (mode.equals("APPEND")) {
				streamVar = new OutputStreamWriter(new FileOutputStream(fileName, true), getSettings().getEncoding());
			} else {
				streamVar = new OutputStreamWriter(new FileOutputStream(fileName, false), getSettings().getEncoding());
			}
			out = new BufferedWriter(streamVar);

			String str = null;
			BufferedReader in = new BufferedReader(new StringReader(
					currentBuffer));
			while ((str = in.readLine()) != null) {
				out.write(str + System.getProperty("line.separator"));
			}

			// terminate the saved statement with a slash line
			if (currentBuffer == null
					|| (!(currentBuffer.trim().endsWith("\n/") || currentBuffer
							.trim().endsWith("/")))) {
				out.write("/" + System.getProperty("line.separator"));
			}

			out.close();
			in.close();
			Utils.displayMessages(MessageUtil.getMessage("DB250000I"), this);
		} catch (IOException e) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + e.getMessage());
			Utils.displayMessages(MessageUtil.getMessage("DB250207E",
					MessageUtil.qtoken(fileName)), this);
			CLPPlusLogger.getInstance().exit(this,
					"bufferSave(String inString)", "false");
			if(isOSERRON){
				try{
					ErrorControl.handleOSError();
				}catch(ExitException EE)
				{
					throw EE;
				}
			}
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ce) {
					CLPPlusLogger.getInstance().write(
							Tokens.EXCEPTION_MESSAGE + ce.getMessage());
				}
			}
		}
		
		CLPPlusLogger.getInstance().exit(this,
				"bufferSave(String inString)", "true");
		return true;
	}

	public void bufferInput(String inString) {
		CLPPlusLogger.getInstance().entry(this,
				"bufferInput(String inString)");
		String inputStr = Utils.rTrim(inString, this);

		if (inputStr.trim().length() == 0) {
			CLPPlusLogger.getInstance().exit(this,
					"bufferInput(String inString)", null);
			return;
		}

		inputStr = inputStr.trim();

		if (currentBuffer.trim().length() == 0) {
			currentBuffer = inputStr;
			currentBufferLine = 1;
			CLPPlusLogger.getInstance().exit(this,
					"bufferInput(String inString)", null);
			return;
		}

		String str = null;
		BufferedReader reader = null;
		StringBuffer sb = new StringBuffer("");
		int kount = 0;

		try {
			reader = new BufferedReader(new StringReader(currentBuffer));
			while ((str = reader.readLine()) != null) {
				kount++;
				if (kount == 1) {
					sb.append(str);
				} else {
					sb.append("\n" + str);
				}
				if (kount == currentBufferLine) {
					kount++;
					sb.append("\n" + inputStr);
				}
			}
			reader.close();
		} catch (IOException e) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + e.getMessage());
		}

		currentBuffer = sb.toString();
		currentBufferLine = kount;
	}

	public void bufferGet(String getString) throws ExitException {
		CLPPlusLogger.getInstance().entry(this, "bufferGet(String getString)");
		getString = Utils.escapeChars(getString, "\\");
		String[] tokens = Utils.tokenSplitter(getString, this);

		if (tokens.length < 1) {

			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(getString), 
					MessageUtil.qtoken(Tokens.GET), 
					MessageUtil.qtkns("<filename>", "[LIST | NOLIST]")), this);
			CLPPlusLogger.getInstance().exit(this,
					"bufferGet(String getString)", null);
			return;
		}

		String fileName = tokens[0];
		File testFile = new File(fileName);
		if (!testFile.exists()) {
			fileName = appendFileSuffix(tokens[0]);
		}
		String lister = "LIST";

		if (tokens.length == 2) {
			// The option is matched against lower-case prefixes, "lis" and "nol" up to the full
			// word, in any case.
			tokens[1] = tokens[1].toLowerCase(Locale.ENGLISH);
			if (Tokens.COMMAND_LIST.startsWith(tokens[1])
					&& tokens[1].startsWith("lis")) {
				lister = "LIST";
			} else if ("nolist".startsWith(tokens[1])
					&& tokens[1].startsWith("nol")) {
				lister = "NOLIST";
			} else {
				Utils.displayMessages(MessageUtil.getMessage("DB250101E",
						MessageUtil.qtoken(tokens[1]), MessageUtil
								.qtoken(tokens[0]), MessageUtil
								.qtkns("LIST", "NOLIST")), this);
				CLPPlusLogger.getInstance().exit(this,
						"bufferGet(String getString)", null);
				return;
			}
		} else if (tokens.length > 2) {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E", 
					MessageUtil.qtoken(tokens[2]), 
					MessageUtil.qtoken(tokens[1]),
					MessageUtil.qtoken("END-OF-STAETEMENT")), this);
			CLPPlusLogger.getInstance().exit(this,
					"bufferGet(String getString)", null);
			return;
		}
		String str = null;
		StringBuffer sb = new StringBuffer("");
		currentBufferLine = 0;

		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					new FileInputStream(fileName), getSettings().getEncoding()));
			while ((str = in.readLine()) != null) {
				// strip a leading byte order mark
				if (str != null && str.length() >= 1 && str.charAt(0) == '\uFEFF') {
					str = str.substring(1);
				}
				if (Utils.rTrim(str, this).length() == 0) {
					continue;
				} else {
					currentBufferLine++;
					if (currentBufferLine != 1) {
						sb.append("\n");
					}
					sb.append(str);
				}
			}
			in.close();
		} catch (IOException e) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + e.getMessage());
			Utils.displayMessages(MessageUtil.getMessage("DB250204E",
					MessageUtil.qtoken(fileName)), this);
			CLPPlusLogger.getInstance().exit(this,
					"bufferGet(String getString)", null);
			if(isOSERRON){
				try{
					ErrorControl.handleOSError();
				}catch(ExitException EE)
				{
					throw EE;
				}
			}
			return;
		}
		currentBuffer = sb.toString();
		if (lister.equals("LIST")) {
			bufferList("");
		}

	}

	/**
	 * Adds the session suffix when the last path part has no dot. That part follows the final /
	 * or, when there is no /, the final backslash. So dir/report gets the suffix even under
	 * dir.v2/, report.txt is unchanged, and an empty last part, as in dir/, is returned as it is.
	 */
	public String appendFileSuffix(String fileName) {
		CLPPlusLogger.getInstance().entry(this, "appendFileSuffix()");
		String tempFileName = fileName;

		int index = fileName.lastIndexOf("/");
		if (index == -1) {
			index = fileName.lastIndexOf("\\");
		}

		if (index != -1) {
			tempFileName = fileName.substring(index + 1);
		}

		if (tempFileName.length() > 0) {
			if (!tempFileName.contains(".")) {
				CLPPlusLogger.getInstance().exit(this, "appendFileSuffix()",
						fileName + suffix);
				return fileName + suffix;
			}
		}
		CLPPlusLogger.getInstance()
				.exit(this, "appendFileSuffix()", fileName);
		return fileName;
	}

	/**
	 * Defines or updates a substitution variable. An existing entry keeps its place and gets the
	 * new value. A new entry is appended and variableKount raised, which is what lets getVariable
	 * find it.
	 */
	public void putDefVar(String inVarName, String inVarValue) {
		String sVarName;

		if (Locale.getDefault().toString().equals("tr_TR")) {
			sVarName = inVarName.toUpperCase(Locale.ENGLISH).trim();
		} else {
			sVarName = inVarName.toUpperCase().trim();
		}

		ListIterator<SubVar> iter = variableVector.listIterator();

		// The lookup compares each entry with the upper-cased, trimmed name. A new entry is stored
		// under that same name.
		for (int i = 1; i <= variableKount; i++) {
			SubVar v = iter.next();
			if (v.varName.equals(sVarName)) {
				v.varValue = inVarValue;
				return;
			}
		}

		SubVar myVar = new SubVar();
		myVar.varName = sVarName;
		myVar.varValue = inVarValue;
		variableVector.add(myVar);
		variableKount++;
	}

	// ED edit
	public void editFile(String inFileName) throws ExitException {
		// Opens an external editor on a file. An editor set through DefineEditor wins: it runs
		// directly on Windows and inside xterm -e elsewhere, and isEdit is raised. Otherwise the
		// EDITOR variable is used, with notepad as the Windows fallback and xterm -e vi on Linux.
		// On any other system xterm -e vi is used and EDITOR is ignored.
		CLPPlusLogger.getInstance().entry(this, "editFile()");
		String myEditor = "";
		String osName = System.getProperty("os.name");
		
		String defineEditorStr = DefineEditor.getInstance().getEditor();
		
		if (defineEditorStr != null && defineEditorStr.length() > 0) {
			
			isEdit = true;
			
			if (osName.startsWith("Windows")) {
				myEditor = defineEditorStr;
			} else {
				myEditor = "xterm -e "+defineEditorStr;
			}
			
		} else {
			
			myEditor = System.getenv("EDITOR");	
					
			if (osName.startsWith("Windows")) {
				if (myEditor == null) {
					myEditor = "notepad";
				}
			}  else if(osName.startsWith("Linux")){
				if (myEditor == null) {
					myEditor = "xterm -e vi";
				}else{
					myEditor = "xterm -e "+myEditor;
				}
			}else {	
				myEditor = "xterm -e vi";
			}
			
		}
		
		if (myEditor.contains("\\")) {
			myEditor = Utils.escapeChars(myEditor, "\\");
		}
		
		String editFile = inFileName.trim();
		
		boolean isSaved = true;
		boolean autoBuffer = false;

		// no file given: save the current buffer to a temporary edit file
		if (editFile.length() == 0) {
			// The local editFile hides the field of the same name, which is why the configured
			// file name is read through getSettings. With no file given, the buffer is saved with
			// REPLACE into a .clpplus/clpplus folder under the home directory, created if missing.
			// autoBuffer marks that the edited text must be read back afterwards.
			editFile = System.getProperty("user.home") + File.separator + ".clpplus" + File.separator + "clpplus";
			if (osName.startsWith("Windows")) {
				editFile = Utils.escapeChars(editFile, "\\");
			}
			File file = new File(editFile);
			
			if (!file.exists()) {
				file.mkdirs();
			}
			
			if (osName.startsWith("Windows")) {
				editFile = editFile + "\\\\" + (Settings.getSettings()).editFile;
			} else {
				editFile = editFile + "/" + (Settings.getSettings()).editFile;
			}
			
			try {
				isSaved = bufferSave("" + "\"" + editFile + "\"" + " REPLACE");
			} catch (ExitException EE) {
				throw EE;
			}
			
			if (!isSaved) {
				return;
			}
			autoBuffer = true;
		}

		// Any name without a dot gets .sql here, the fixed extension rather than the session
		// suffix.
		if (!(new File(editFile)).getName().contains(".")) {
			editFile = editFile + ".sql";
		}
		
		try {
			// On Windows, notepad gets the quoted file name directly; any other Windows editor
			// path is itself wrapped in quotes ahead of the quoted file name.
			if (osName.startsWith("Windows")) {
				if(myEditor.trim().equalsIgnoreCase("notepad")){
					HostExec.hostExec(myEditor+" \""+editFile+"\"",this);
				}else{
					HostExec.hostExec(new StringBuilder().append(" \"").append(myEditor).append(" \"").append(" \"").append(editFile).append("\"").toString(), this);
				}							
			} else {
				HostExec.hostExec(myEditor + " \"" + editFile + "\"", this);
			}
		} catch (ExitException EE) {
			throw EE;
		}

		// After the host command returns, the saved file is read back into the buffer. Byte order
		// marks are dropped and trailing tabs trimmed from each line, and when the text ends in a
		// slash line the line count drops by one. The buffer is then listed.
		if(autoBuffer){
			// reload the edited file into the buffer and list it
			
			String str = null;
			StringBuffer sb = new StringBuffer("");
			currentBuffer = "";
			currentBufferLine = 0;
		
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						new FileInputStream(editFile), getSettings().getEncoding()));
				while ((str = in.readLine()) != null) {
					if (str != null && str.length() >= 1 && str.charAt(0) == '\uFEFF') {
						str = str.substring(1);
					}
					currentBufferLine++;
					if (currentBufferLine != 1) {
						sb.append("\n");
					}
					sb.append(Utils.rTrimTab(str,Settings.getSettings()));
				}
					in.close();
				if (sb.toString().trim().endsWith("\n/")) {
					currentBuffer = Utils.rTrim(sb.toString(),this);
					currentBufferLine--;
				} else {
					currentBuffer = sb.toString();
				}
				Utils.displayMessages(" ", this);
				bufferList("");
			} catch (IOException e) {
				CLPPlusLogger.getInstance().write( Tokens.EXCEPTION_MESSAGE + e.getMessage());
				Utils.displayMessages(MessageUtil.getMessage("DB250204E", MessageUtil.qtoken(editFile)), this);
				if(isOSERRON){
					try{
						ErrorControl.handleOSError();
					}catch(ExitException EE)
					{
						throw EE;
					}
				}
			}
		}
		
	}

	/**
	 * Removes every bind variable and reports success.
	 */
	public void clearBindVariables() {
		BindMap.clear();
		MessageHandler msgHandler = MessageHandler.getInstance();		
		msgHandler.showSuccessMessage();
	}

	/**
	 * Removes one bind variable by upper-cased name and reports success. Outside the Turkish
	 * locale, an unknown name is reported as undeclared through MessageHandler.
	 */
	public void clearBindVariable(String varName) {
		if (Locale.getDefault().toString().equals("tr_TR")) {
			if (BindMap.containsKey(varName.toUpperCase(Locale.ENGLISH))) {
				BindMap.remove(varName.toUpperCase(Locale.ENGLISH));
				MessageHandler msgHandler = MessageHandler.getInstance();
				msgHandler.showSuccessMessage();
			}
		} else {
			if (BindMap.containsKey(varName.toUpperCase())) {
				BindMap.remove(varName.toUpperCase());
				MessageHandler msgHandler = MessageHandler.getInstance();
				msgHandler.showSuccessMessage();
			} else {
				MessageHandler msgHandler = MessageHandler.getInstance();
				msgHandler.throwUndeclaredBindVariableError(varName);
			}
		}
	}

	/**
	 * Declares a bind variable of the given type under its upper-cased name. An existing name is
	 * reported and left unchanged. When BindVariable.getInstance returns null, nothing is stored
	 * and no success message is shown.
	 */
	public void createBindVariable(String varName, String type) {
		BindVariable varBind = null;
		MessageHandler msgHandler = null;
		
		if (Locale.getDefault().toString().equals("tr_TR")) {
			varName = varName.toUpperCase(Locale.ENGLISH);
		} else {
			varName = varName.toUpperCase();
		}
		
		if (BindMap.containsKey(varName)) {
			msgHandler = MessageHandler.getInstance();
			msgHandler.showBindVariableExistsMessage();
			return;
		}
		
		varBind = BindVariable.getInstance(type, varName);
		if (varBind == null) {
			return;
		}
		
		BindMap.put(varName, varBind);		
		msgHandler = MessageHandler.getInstance();
		msgHandler.showSuccessMessage();
	}

	/**
	 * Creates an old-value or new-value variable for a column, keyed by the column name, and
	 * records the variable name on the column. A second call for the same column and kind replaces
	 * the map entry.
	 */
	public void createValueVariable(String name, Column column, ColumnValue.VARTYPE vartype) {
		ColumnValue colValue = null;
		if (vartype == ColumnValue.VARTYPE.OLD_VALUE) {
			colValue = new ColumnValue(name, vartype);
			oldVariableMap.put(column.colName, colValue);
			column.setOldValueVariable(colValue.getName());
		} else {
			colValue = new ColumnValue(name, vartype);
			newVariableMap.put(column.colName, colValue);
			column.setNewValueVariable(colValue.getName());
		}
	}

	/**
	 * Clears the held values of all column value variables but keeps the variables themselves.
	 */
	public void clearColumnVariableValues() {
		Iterator<ColumnValue> iterator = oldVariableMap.values().iterator();
		while (iterator.hasNext()) {
			iterator.next().clearValue();
		}
		iterator = newVariableMap.values().iterator();
		while (iterator.hasNext()) {
			iterator.next().clearValue();
		}
	}

	/**
	 * Prints each bind variable's describe string. It adds (length) when the length is not 0, and
	 * (length,scale) when the scale is also not -1, so length 10 with scale 2 prints (10,2). The
	 * order follows HashMap iteration and is not defined.
	 */
	public void listBindVariables() {
		Iterator<String> iterator = getBindVariableList().keySet().iterator();
		String displayStr = "";

		while (iterator.hasNext()) {
			BindVariable var = getSettings().getBindVariable(iterator.next());
			displayStr = var.getDescribeString();
			if (var.getDataLength() != 0) {
				if (var.getScale() != -1) {
					displayStr += "(" + var.getDataLength() + ","
							+ var.getScale() + ")";
				} else {
					displayStr += "(" + var.getDataLength() + ")";
				}
			}
			Utils.displayMessages(displayStr,this);
		}
	}

	public boolean isAliasExist(String alias) {
		if (Locale.getDefault().toString().equals("tr_TR")) {
			return aliasMap.containsKey(alias.trim().toUpperCase(Locale.ENGLISH));
		} else {
			return aliasMap.containsKey(alias.trim().toUpperCase());
		}
	}

	public boolean addAlias(String alias, String column) {		
		if (Locale.getDefault().toString().equals("tr_TR")) {
			aliasMap.put(alias.toUpperCase(Locale.ENGLISH), column.toUpperCase(Locale.ENGLISH));
		} else {
			aliasMap.put(alias.toUpperCase(), column.toUpperCase());
		}
		return true;
	}

	public String getColumnForAlias(String alias) {
		if (Locale.getDefault().toString().equals("tr_TR")) {
			return aliasMap.get(alias.toUpperCase(Locale.ENGLISH));
		} else {
			return aliasMap.get(alias.toUpperCase());
		}
	}

	public void removeAlias(String alias) {
		if (Locale.getDefault().toString().equals("tr_TR")) {
			aliasMap.remove(alias.toUpperCase(Locale.ENGLISH));
		} else {
			aliasMap.remove(alias.toUpperCase());
		}
	}

	public void clearAliases() {
		aliasMap.clear();
	}

	/**
	 * Returns the live map, so changes the caller makes affect the session.
	 */
	public HashMap<String, BindVariable> getBindVariableList() {
		return BindMap;
	}

	public BindVariable getBindVariable(String varName) {
		if (Locale.getDefault().toString().equals("tr_TR")) {
			return BindMap.get(varName.toUpperCase(Locale.ENGLISH));
		} else {
			return BindMap.get(varName.toUpperCase());
		}
	}

	public boolean isDuplicateOn() {
		if (duplicates.equals("ON")) {
			return true;
		}
		return false;
	}

	public int getArraysize() {
		return arraysize;
	}

	public void setArraysize(int arraysize) {
		this.arraysize = arraysize;
	}

	public void setEditFile(String editFileName) {
		this.editFile = editFileName;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String getEditFile() {
		return editFile;
	}

	public String getEncoding() {
		return encoding;
	}

	public HashMap<String, ColumnValue> getOldVariableMap() {
		return oldVariableMap;
	}

	public HashMap<String, ColumnValue> getNewVariableMap() {
		return newVariableMap;
	}

	public String getEscape() {

		// The OFF test ignores case; any other value is reduced to its first character.
		if (escape.equalsIgnoreCase("OFF")) {
			return "OFF";
		} else {
			return escape.charAt(0) + "";
		}
	}

	public void setEscape(String escape) {
		this.escape = escape;
	}

	
	public int getAutotrace() {
		return autotrace;
	}

	/**
	 * AutotraceProcessor turns the text into a numeric code, stored in the shared static field so
	 * every instance sees it.
	 */
	public void setAutotrace(String autotrace) {
		Settings.autotrace = AutotraceProcessor.getAutotraceCode(autotrace);
	}
	
	/**
	 * Runs the import command text, without its terminator, through the second generated grammar;
	 * parse failures are only traced.
	 */
	public void importFile(String importString) {
		
		importString = removeSQLTerminator(importString);
		
		ANTLRStringStream in = new ANTLRStringStream(importString);
		Clpplus2Lexer lexer = new Clpplus2Lexer(in);
		CommonTokenStream tokens1 = new CommonTokenStream(lexer);
		Clpplus2Parser parser = new Clpplus2Parser(tokens1);

		try {
			parser.commands();
		} catch (Exception e) {
			CLPPlusLogger.getInstance().exit(this, "set(String inSet)", null);
		}
	}
	
	/**
	 * Reads the flag from the shared instance and accepts ON in any case.
	 */
	public boolean doEnvVarSubst() {
		if(Settings.getSettings().envVarSubstitution.equalsIgnoreCase("ON")){
		return true;
		}else{
			return false;
		}
	}
		
}
