/*
 * Runs the GET DB CFG and GET DBM CFG commands and prints the results. process stores the command
 * text, validate parses it into a command type and an optional database alias, and execute queries
 * the SYSIBMADM.DBCFG or SYSIBMADM.DBMCFG view and passes the rows to displayResult. The fields
 * carry state between these steps, so validate must run after cmdString is set and before
 * commandType or specificDB are read. When the command names an alias other than the session
 * database, getDBConnection opens a separate connection into the connection field, and
 * closeConnection releases that field after each execution.
 */
package com.ibm.clpplus.server.db2;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.server.common.command.CommandHandler;
import com.ibm.clpplus.server.common.command.CommandHandlerFactory;
import com.ibm.clpplus.server.common.conn.DBHandler;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.Column;
import com.ibm.clpplus.util.MessageHandler;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.PrintUtils;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Vector;

/* This command retrieves database configuration parameters or
the database manager configuration parameters and displays them. */
public class DB2AdminGetConfigHandler implements CommandHandler {

	/**
	 * Raw command text, set by process before it calls validate; when it is null, validate skips
	 * parsing and only checks the connection.
	 */
	String cmdString = null;
	/**
	 * Set by validate to GET_DB_CFG or GET_DBM_CFG; process uses it to choose which view to query.
	 */
	CommandHandlerFactory.Command commandType = null;

	/**
	 * Alias given after FOR, or null for the session's current database; validate resets it to
	 * null on every call.
	 */
	String specificDB;
	/**
	 * Assigned only when the command requests an alias that differs from the session database;
	 * closeConnection closes and clears it.
	 */
	private Connection connection = null;

	@Override
	public boolean validate() {
		CLPPlusLogger.getInstance().entry(this, "validate()");
		specificDB = null;
		if (cmdString != null) {
			// Token 0 is the command verb and token 1 selects the form; for example GET DB CFG FOR
			// SAMPLE gives five tokens with the alias at index 4.
			String[] tokens = Utils.tokenSplitter(cmdString, Settings.getSettings());
			int length = tokens.length;

			if (isEqual(tokens[1], Tokens.DB)) {
				// GET DATABASE CONFIG FOR <database-alias>
				if (length > 5) {
					Utils.displayMessages(
							MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[5]),
									MessageUtil.qtoken(tokens[4]), MessageUtil.qtoken("END-OF-STATEMENT")),
							Settings.getSettings());
					CLPPlusLogger.getInstance().exit(this, "validate()", "false");
					return false;
				} else if (length > 3 && tokens[3] != null) {
					// Only the exact five-token shape yields an alias; GET DB CFG FOR with four
					// tokens falls to the next branch, which reports a missing <database-alias>.
					if (isEqual(tokens[3], "FOR") && (length == 5) && (tokens[4] != null)) {
						specificDB = tokens[4];
					} else if (isEqual(tokens[3], "FOR")) {
						Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(""),
								MessageUtil.qtoken(tokens[3]), MessageUtil.qtoken("<database-alias>")),
								Settings.getSettings());
						CLPPlusLogger.getInstance().exit(this, "validate()", "false");
						return false;
					} else {
						// The fourth token is not FOR, for example GET DB CFG XYZ, so the message
						// says FOR was expected after the third token.
						Utils.displayMessages(
								MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[3]),
										MessageUtil.qtoken(tokens[2]), MessageUtil.qtoken("FOR")),
								Settings.getSettings());
						CLPPlusLogger.getInstance().exit(this, "validate()", "false");
						return false;
					}
				}
				commandType = CommandHandlerFactory.Command.GET_DB_CFG;
			} else if (isEqual(tokens[1], Tokens.DBM)) {

				// GET DBM CFG is exactly three tokens, and no alias is accepted for the
				// instance-level configuration.
				if (length > 3) {

					Utils.displayMessages(
							MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[3]),
									MessageUtil.qtoken(tokens[2]), MessageUtil.qtoken("END-OF-STATEMENT")),
							Settings.getSettings());
					CLPPlusLogger.getInstance().exit(this, "validate()", "false");
					return false;
				}
				commandType = CommandHandlerFactory.Command.GET_DBM_CFG;
			} else if (isEqual(tokens[1], Tokens.DATABASE)) {
				// DATABASE MANAGER spells out DBM in two words, so this form allows one token
				// more, four in all.
				if (isEqual(tokens[2], Tokens.MANAGER)) {
					if (length > 4) {
						Utils.displayMessages(
								MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[4]),
										MessageUtil.qtoken(tokens[3]), MessageUtil.qtoken("END-OF-STATEMENT")),
								Settings.getSettings());
						CLPPlusLogger.getInstance().exit(this, "validate()", "false");
						return false;
					}
					commandType = CommandHandlerFactory.Command.GET_DBM_CFG;
				} else {
					// GET DATABASE CONFIG FOR <database-alias>
					if (length > 5) {
						Utils.displayMessages(
								MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[5]),
										MessageUtil.qtoken(tokens[4]), MessageUtil.qtoken("END-OF-STATEMENT")),
								Settings.getSettings());
						CLPPlusLogger.getInstance().exit(this, "validate()", "false");
						return false;
					} else if (length > 3 && tokens[3] != null) {
						if (isEqual(tokens[3], "FOR") && (length == 5) && (tokens[4] != null)) {
							specificDB = tokens[4];
						} else if (isEqual(tokens[3], "FOR")) {
							Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(""),
									MessageUtil.qtoken(tokens[3]), MessageUtil.qtoken("<database-alias>")),
									Settings.getSettings());
							CLPPlusLogger.getInstance().exit(this, "validate()", "false");
							return false;
						} else {
							Utils.displayMessages(
									MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[3]),
											MessageUtil.qtoken(tokens[2]), MessageUtil.qtoken("FOR")),
									Settings.getSettings());
							CLPPlusLogger.getInstance().exit(this, "validate()", "false");
							return false;
						}
					}
					commandType = CommandHandlerFactory.Command.GET_DB_CFG;
				}
			} else {
				// The second token is not recognised; the message lists DB, DBM and DATABASE as
				// the accepted choices.
				Utils.displayMessages(
						MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[1]), MessageUtil.qtoken(tokens[0]),
								MessageUtil.qtkns(Tokens.DB, Tokens.DBM, Tokens.DATABASE)),
						Settings.getSettings());
				CLPPlusLogger.getInstance().exit(this, "validate()", "false");
				return false;
			}

		}

		// The connection check comes after parsing, so a syntax error is reported before a missing
		// connection.
		if (!Settings.getSettings().getDBHandler().isConnected()) {
			MessageHandler.getInstance().throwConnectionError();
			CLPPlusLogger.getInstance().exit(this, "validate()", "false");
			return false;
		}
		CLPPlusLogger.getInstance().exit(this, "validate()", "true");
		return true;
	}

	@Override
	public void process(String command) {
		CLPPlusLogger.getInstance().entry(this, "process (String command)");
		try {
			String stmtText = null;
			cmdString = command;

			if (validate()) {
				if (commandType == CommandHandlerFactory.Command.GET_DB_CFG) {
					// The column order NAME, VALUE, DEFERRED_VALUE, DATATYPE matches the
					// positional labels that displayResult assigns.
					stmtText = "select NAME, VALUE, DEFERRED_VALUE, DATATYPE  from SYSIBMADM.DBCFG ";
				} else if (commandType == CommandHandlerFactory.Command.GET_DBM_CFG) {
					stmtText = "select NAME, VALUE, DEFERRED_VALUE, DATATYPE  from SYSIBMADM.DBMCFG ";
				}
				execute(stmtText);
			}
		} catch (Exception ex) {
			// Failures from execute arrive already translated by DB2Utility and are shown to the
			// user instead of propagating.
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE+ex.getMessage());
			Utils.displayMessages(ex.getMessage(), Settings.getSettings());
		}
	}

	private void execute(String stmtText) throws Exception {
		Statement stmt = null;
		try {
			// This is either the session connection or a separate one for the FOR alias; a null
			// result ends the command here, and the alias path has already displayed its error.
			Connection con = getDBConnection();
			if (con == null)
				return;
			stmt = con.createStatement();
			stmt.execute(stmtText);
			ResultSet rSet = stmt.getResultSet();
			// displayResult wraps its own failures in a RuntimeException, which the catch below
			// turns into a translated message.
			displayResult(rSet);
			stmt.close();
			rSet.close();
		} catch (Exception ex) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE+ex.getMessage());
			// The raw driver text is logged, then replaced by the message that DB2Utility derives
			// from it.
			throw new Exception(new DB2Utility().getErrorMessage(ex.getMessage()));
		} finally {
			// Closing again here covers paths that threw before the explicit close; closing an
			// already closed JDBC Statement has no effect.
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e) {
					CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE+e.getMessage());
				}
			}
			// Runs after every attempt, so an alias connection is not kept between commands.
			closeConnection();
		}
	}

	/**
	 * Case-insensitive comparison; value must be non-null.
	 */
	private boolean isEqual(String value, String other) {
		if (value.equalsIgnoreCase(other))
			return true;
		else
			return false;
	}

	private void displayResult(ResultSet rs) {
		CLPPlusLogger.getInstance().entry(this, "displayResult(ResultSet rs)");
		try {
			int  outRowCount = 0;
			
			Settings objSetting = Settings.getSettings();
			ResultSetMetaData metadata = rs.getMetaData();
			int columnCount = metadata.getColumnCount();
			Vector<Column> colVec = new Vector<Column>();
			// This consumes the first row while deciding whether to build descriptors, so the
			// do-while below prints that row before it calls next again.
			if ((rs != null) && rs.next()) {
				colVec = new Vector<Column>();
				for (int ind = 1; ind <= columnCount; ind++) {
					Column cf = new Column();
					// Labels and widths are positional and assume the four-column query built in
					// process.
					switch (ind) {
					case 1:
						cf.colLabel = "PARAMETER NAME";
						cf.colSize = 20;
						break;
					case 2:
						cf.colLabel = "VALUE";
						cf.colSize = 15;
						break;
					case 3:
						cf.colLabel = "DEFERRED VALUE";
						cf.colSize = 15;
						break;
					case 4:
						cf.colLabel = "DATA TYPE";
						cf.colSize = 20;
						break;
					default:
						break;
					}

					// Under a Turkish default locale, uppercasing maps i to a dotted capital I, so
					// the English locale keeps names such as DATATYPE in ASCII.
					if ((Locale.getDefault().toString()).equals("tr_TR"))
						cf.colName = metadata.getColumnName(ind).toUpperCase(Locale.ENGLISH);
					else
						cf.colName = metadata.getColumnName(ind).toUpperCase();

					cf.colType = metadata.getColumnType(ind);
					cf.colTypeName = metadata.getColumnTypeName(ind);
					cf.colNullable = metadata.isNullable(ind);
					cf.colSigned = metadata.isSigned(ind);

					// A width never drops below its label's length; for example, DEFERRED VALUE is
					// 14 characters, so its width of 15 is kept.
					if (cf.colSize < cf.colLabel.length())
						cf.colSize = cf.colLabel.length();
					// Widths above 50 shrink to 10 for signed columns and to 50 otherwise; the
					// fixed widths set above are all below this.
					if (cf.colSize > 50) {
						if (cf.colSigned)
							cf.colSize = 10;
						else
							cf.colSize = 50;
					}

					// Nullable columns (value 1 is ResultSetMetaData.columnNullable) widen to fit
					// the configured null text.
					if (cf.colNullable == 1)
						if (cf.colSize < objSetting.nul.length())
							cf.colSize = objSetting.nul.length();

					cf.colPrecision = metadata.getPrecision(ind);
					cf.colScale = metadata.getScale(ind);
					colVec.add(cf);
				}
			}

			Utils.displayMessages(" ", objSetting);
			// Header rows are counted first, so column headers print only if the page still has
			// room after the pre-header lines.
			int headerRows = PrintUtils.countHeaderRows(colVec, objSetting);
			outRowCount = PrintUtils.printPreHeader(objSetting, true);

			if (objSetting.pageSize > headerRows + outRowCount) {
				outRowCount = outRowCount +PrintUtils.printColumnHeaders(colVec, objSetting);
			}

			Utils.displayMessages("", objSetting);

			do {
				ListIterator<Column> iter = colVec.listIterator();
				Column[] columns = new Column[columnCount];

				for (int i = 1; i <= columnCount; i++) {
					Column cf = iter.next();
					columns[i - 1] = cf;

					Object val = rs.getObject(i);
					String colValue = "";

					// Timestamps use the driver's string form rather than Timestamp.toString.
					if (val != null && val instanceof Timestamp)
						colValue = rs.getString(i);
					
					else if (val != null)
						colValue = val.toString();

					// wasNull refers to the last get call on this column, so SQL NULL is shown as
					// the configured null text.
					if (rs.wasNull())
						colValue = objSetting.nul;

					// Signed columns follow the column's format string: one starting with "a"
					// prints a row of # characters, and otherwise each 9 becomes a DecimalFormat #
					// placeholder (format 999 prints 42.0 as 42). A result wider than the column
					// becomes # characters filling the column, and the value is then
					// right-aligned.
					if (cf.colSigned) {
						if (cf.formatString.toLowerCase().startsWith("a")) {
							colValue = Utils.padRight("", '#', cf.colSize);
						} else {
							if (!rs.wasNull()) {
								if (cf.formatString.length() > 0) {
									try {
										DecimalFormat df = new DecimalFormat(cf.formatString.replace('9', '#'));
										colValue = df.format(rs.getDouble(i));
										if (colValue.length() > cf.colSize)
											colValue = Utils.padRight("", '#', cf.colSize);
									} catch (Exception e) {
										CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE+e.getMessage());
										colValue = Utils.padRight("", '#', cf.colSize);
									}
								}
							}
						}
						colValue = Utils.padLeft(colValue, ' ', cf.colSize);
					}
					columns[i - 1].text = colValue;
				}
				// printRow returns the running line count, so paging continues across rows.
				outRowCount = PrintUtils.printRow(columns, objSetting, "", objSetting.colSep, objSetting.lineSize,
						outRowCount);
				Utils.displayMessages("", objSetting);
			} while (rs.next());
			Utils.displayMessages("", objSetting);
		} catch (Exception ex) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE+ex.getMessage());
			// Rethrown unchecked so that the catch in execute reports it through DB2Utility.
			throw new RuntimeException(ex.getMessage(), ex);
		}
	}

	public Connection getDBConnection() {
		CLPPlusLogger.getInstance().entry(this, "Connection getDBConnection()");
		Settings settings = Settings.getSettings();
		// A different alias, compared case-insensitively with the session database name, gets its
		// own connection using the session's host, port, user and password; naming the current
		// database reuses the session connection.
		if (specificDB != null && !isEqual(specificDB, settings.nameDB)) {
			try {
				connection = ((DBHandler) Settings.getSettings().getDBHandler()).getConnection(specificDB,
						settings.hostDB, settings.portDB, settings.getUser(), settings.getPassword());
			} catch (Exception exp) {
				CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE+exp.getMessage());
				// On failure the error is shown and the field is returned as it is, so execute
				// stops when it is null.
				Utils.displayMessages(System.getProperty("line.separator") + exp.getMessage()
						+ System.getProperty("line.separator"), settings);
			}
			CLPPlusLogger.getInstance().exit(this, "Connection getDBConnection()", null);
			return connection;
		}
		CLPPlusLogger.getInstance().exit(this, "Connection getDBConnection()", null);
		return settings.getDBHandler().getConnection();

	} 

	/**
	 * Only the alias connection is closed and cleared; if close fails, the field keeps its
	 * reference and a generic message is shown.
	 */
	private void closeConnection() {
		if (connection != null) {
			try {
				connection.close();
				connection = null;
			} catch (Exception ex) {
				CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE+ex.getMessage());
				Utils.displayMessages(MessageUtil.getMessage("DB250300E"), Settings.getSettings());
			}
		}
	} 

}
