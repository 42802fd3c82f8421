package com.ibm.clpplus.common;

import com.ibm.clpplus.ida.IdaCli;
import com.ibm.clpplus.server.common.conn.IDBHandler;
import com.ibm.clpplus.server.db2.DB2ExplainUtility;
import com.ibm.clpplus.server.ids.IDSExplainUtility;
import com.ibm.clpplus.server.zdb2.ZDB2ExplainUtility;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.ColumnBreak;
import com.ibm.clpplus.util.ColumnCompute;
import com.ibm.clpplus.util.MessageHandler;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.PageTitle;
import com.ibm.clpplus.util.ReportTitle;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

public class ProcessInput {

	/** Static reference for IDA interface */
	public static IdaCli idaInstance = null;

	/**
	 * Cleared only when constructing the IDA instance throws.
	 */
	boolean idaSession = true;

	/** SQL statement executed */
	String sqlExecuted = null;

	/**
	 * SCOPE: public PUBLIC METHOD Creates the IDA instance if needed.
	 * 
	 * @return boolean (<code>true</code>) - if an IDA instance is available.
	 */
	public boolean getIDAInstance() {
		// The instance is static and is shared by every ProcessInput. It is created on the first
		// successful call and reused afterwards.
		if (!idaJarsAvailable()) {
			return false;
		}
		if (idaInstance == null)
			try {
				idaInstance = new IdaCli();
			} catch (Exception e) {
				// On failure idaInstance stays null, so a later call tries construction again.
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
		if (execSQL == null || execSQL.trim().equals(""))
			return execSQL;
		if (execSQL.toLowerCase().startsWith("select*")) {
			StringTokenizer tokens = new StringTokenizer(execSQL);
			if (tokens.hasMoreTokens()
					&& tokens.nextToken().equalsIgnoreCase("select*")) {
				// "select*" is seven characters, so only the asterisk is split off: "select* from
				// t" becomes "select * from t". This runs only when the first whitespace-delimited
				// token is exactly "select*", so "select*from t" is returned unchanged.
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
				// Each whitespace token is spooled by a separate spoolInput call.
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

		// DB2 explains the stored sqlExecuted, while z/OS explains origSQL. Plan and statistics
		// are shown only if populating the explain tables succeeded.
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

			// IDS has no populate step. The plan uses origSQL and the statistics use sqlExecuted.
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
		input = Utils.rTrim(input, Settings.getSettings()); // remove ;

		String tokens[] = Utils.tokenSplitter(input, Settings.getSettings());

		// Exactly two tokens are required, and the second must be TABLES or PACKAGES in any case.
		// The first token is not checked.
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
		input = Utils.tokenTrim(input);
		// An argument that is empty after trimming means "show the current setting" rather than
		// "set it".
		if (input.equals("")) {
			return true;
		}

		return false;
	}

	/*
	 * checks if the command is change command or not
	 */
	private boolean isChangeCommand(String command) {
		// The prefix ends two characters before the first "/": for "c /a/b/", indexOf is 2 and the
		// prefix is "c". Any abbreviation of COMMAND_CHANGE matches, and a prefix that trims to
		// empty also matches.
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

		input = Utils.rTrim(input, Settings.getSettings()); // removes ; or /

		char delimiters[] = { ' ' };
		char escapeChars[] = { '(' };

		ArrayList<String> tokens = Utils.clpplusTokenizer(input, delimiters,
				escapeChars);

		// A single token lists all bind variables, and exactly three tokens create one from name
		// and type. The error for more than three cites the fourth token after the third.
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
		if (isShowRequest(input)) {
			Settings.getSettings().showTopTitles();
			return;
		}

		// An existing title is updated in place; otherwise a new one is created and stored.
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

		// An existing header is updated in place; otherwise a new ReportTitle is stored.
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

		// An existing footer is updated in place; otherwise a new ReportTitle is stored.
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

		// The token must start with the first three characters of COMMAND_VARIABLE and be a prefix
		// of the lowercase "variables"; that second check is case-sensitive. A true return means
		// the input was handled, even when an error was displayed. A false return means it is not
		// a variable clear.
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

		// The same rule applies as for variables, using four characters of COMMAND_COMPUTE and the
		// word "computes". With no further tokens, columnName stays null and is passed as null to
		// clearCompute.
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
		// Each part must read "<op> LABEL <label> OF <column>", optionally followed by "ON
		// <column>". That gives 5 or 7 tokens; 6 tokens is always an error.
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
							"DB250101E", MessageUtil.qtoken(tokens[7]),
							MessageUtil.qtoken(tokens[6]),
							MessageUtil.qtoken("END-OF-STATEMENT")),
							Settings.getSettings());
					return;
				}
			}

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
		// Computes are added only after every comma-separated part has passed validation. Any
		// error returns early, so one bad part leaves all computes of the statement unapplied.
		Iterator<ColumnCompute> itr = computeArray.iterator();
		while (itr.hasNext()) {
			Settings.getSettings().getColumnSettings().addCompute(itr.next());
		}
	}

	/*
	 * checks equality of two strings. case in-sensitive
	 */
	private boolean isEqual(String str1, String str2) {
		// Case-insensitive, so "on", "On" and "ON" all match.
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
		String[] tokens = Utils.tokenSplitter(input, Settings.getSettings());
		// Both "no SKIP" and "SKIP PAGE" are stored as -1. A number must be 0 or more, so "break
		// on dept skip 2" stores 2.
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
				try {
					skipLen = Integer.parseInt(tokens[4]);
				} catch (Exception ex) {
					// A non-numeric skip gets the same range message as a negative one, reporting
					// 0 to the current page size.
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
		// A null from the alias lookup means the name is not an alias, so the name is used as
		// given.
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
		// The terminator and surrounding blanks are removed before the select* correction. That
		// correction only matches text that starts with "select*".
		input = Utils.rTrim(input, Settings.getSettings());
		if (input != null)
			input = input.trim();
		// Checking sql statement syntax.
		input = getStatementSyntaxCorrected(input);

		if (Settings.getSettings().getDBType() == IDBHandler.DbType.DB2) {
			// A failure to create the explain tables is only logged. Populating is still
			// attempted, and the plan is shown only if that succeeds.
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
}
