/*
 * Handles the UPDATE DB CONFIG, UPDATE DBM CONFIG and UPDATE DATABASE [MANAGER] CONFIGURATION
 * commands by checking their token layout and running an equivalent command on the server through
 * SYSPROC.ADMIN_CMD. process stores the raw command in cmdString and then calls validate. validate
 * splits the command into tokens and reports the first misplaced token with message DB250101E. On
 * success it fills specificDB, parameter, value and commandType. process rebuilds a normalized
 * command string from those fields and hands it to execute, which binds it as the single argument
 * of the stored procedure call on the settings' DB handler connection.
 */
package com.ibm.clpplus.server.db2;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.server.common.command.CommandHandler;
import com.ibm.clpplus.server.common.command.CommandHandlerFactory;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageHandler;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;

import java.sql.CallableStatement;
import java.sql.Connection;

public class DB2AdminUpdateConfigHandler implements CommandHandler {
	String cmdString = null; // complete command as given by user
	/**
	 * Set by validate only when parsing succeeds, and then chooses which statement text process
	 * builds; validate does not reset it at the start.
	 */
	CommandHandlerFactory.Command commandType = null;
	/**
	 * Database alias from a FOR clause; it stays null for the forms without FOR, and process then
	 * leaves FOR out of the statement.
	 */
	String specificDB;
	String parameter;
	String value;
	private Connection connection = null;
	/**
	 * Returns true only when the tokens match an accepted layout and the DB handler is connected.
	 * Each rejection displays DB250101E with three parts in order: the offending token, the token
	 * before it, and what was expected there.
	 */
	public boolean validate() {
		// Cleared on every call so that values from an earlier command cannot carry into this one.
		specificDB = null;
		parameter = null;
		value = null;

		// First Token & DB/DBM/DATABASE
		if (cmdString != null) {
			// tokens[1] selects the branch; tokens[2] is only used as the preceding token in
			// messages. In the DB and DBM forms it is never checked.
			String[] tokens = Utils.tokenSplitter(cmdString, Settings
					.getSettings());

			int length = tokens.length;
			if (isEqual(tokens[1], Tokens.DB)) {
				// UPDATE DB CONFIG [ [FOR <database-alias>] [USING <configuration-keyword> <value>] | [USING <configuration-keyword> <value>] ]

				if (length > 8) {
					// Nine or more tokens are too many: for example UPDATE DB CFG FOR SAMPLE USING
					// LOGBUFSZ 256 X reports X after 256 where END-OF-STATEMENT was expected.
					Utils
							.displayMessages(
									MessageUtil
											.getMessage(
													"DB250101E",
													MessageUtil.qtoken(tokens[8]),
													MessageUtil.qtoken(tokens[7]),
													MessageUtil.qtoken("END-OF-STATEMENT")),
									Settings.getSettings());

					return false;
				} else if (length > 6) {
					// Seven or eight tokens can only be the FOR form. tokens[4] is the alias and
					// tokens[5] must be USING. With eight tokens, tokens[6] is the keyword and
					// tokens[7] is the value. Seven tokens, such as UPDATE DB CFG FOR SAMPLE USING
					// LOGBUFSZ, are rejected as missing the value.
					if (isEqual(tokens[3], "FOR") && length > 6
							&& tokens[4] != null) {

						// valid(length>6) FOR
						if (isEqual(tokens[5], "USING") && length == 8
								&& tokens[6] != null) {
							// valid(length==8) USING
							parameter = tokens[6]; // used in server
							value = tokens[7]; // used in server
						} else if (!isEqual(tokens[5], "USING")) {
							// invalid, database-alias is not followed by USING
							Utils
									.displayMessages(
											MessageUtil
													.getMessage(
															"DB250101E",
															MessageUtil
																	.qtoken(tokens[5]),
															MessageUtil
																	.qtoken(tokens[4]),
															MessageUtil
																	.qtoken("USING")),
											Settings.getSettings());
							return false;
						} else if (length != 8 || tokens[6] == null) {
							// invalid, config-keyword is not followed by
							// value OR invalid,value is not followed by any
							// token
							Utils
									.displayMessages(
											MessageUtil
													.getMessage(
															"DB250101E",
															MessageUtil
																	.qtoken(tokens[6]),
															MessageUtil
																	.qtoken(tokens[5]),
															MessageUtil
																	.qtoken("<config-keyword>")),
											Settings.getSettings());
							return false;
						}
						// Reached only when the FOR clause is complete. Setting specificDB here
						// also makes the later no-FOR checks, which test specificDB == null, let
						// the eight-token command through.
						specificDB = tokens[4]; // used in server

					} else if (isEqual(tokens[3], "FOR")) {
						// FOR is not followed by database-alias
						Utils
								.displayMessages(
										MessageUtil.getMessage(
												"DB250101E",
												MessageUtil.qtoken(""),
												MessageUtil.qtoken(tokens[3]),
												MessageUtil
														.qtoken("<database-alias>")),
										Settings.getSettings());
						CLPPlusLogger.getInstance().exit(this, "validate()",
								"false");
						return false;
					} else if (!isEqual(tokens[3], "FOR")) {
						// invalid, fourth token is not FOR
						Utils
								.displayMessages(
										MessageUtil.getMessage(
												"DB250101E",
												MessageUtil
														.qtoken(tokens[3]),
												MessageUtil
														.qtoken(tokens[2]),
												MessageUtil.qtoken("FOR")),
										Settings.getSettings());
						CLPPlusLogger.getInstance().exit(this, "validate()",
								"false");
						return false;

					}
				}

				// Six tokens is the form without FOR, e.g. UPDATE DB CFG USING LOGBUFSZ 256 gives
				// parameter LOGBUFSZ and value 256.
				if (tokens.length == 6) {
					// valid(lenght ==6) USING
					if (isEqual(tokens[3], "USING") && length == 6
							&& tokens[4] != null) {

						parameter = tokens[4]; // used in server
						value = tokens[5]; // used in server

					} else {
						// fourth token is not USING
						Utils.displayMessages(MessageUtil.getMessage("DB250101E",
								MessageUtil.qtoken(tokens[3]),
								MessageUtil.qtoken(tokens[2]),
								MessageUtil.qtoken("USING")), Settings.getSettings());
						return false;
					}

				} else {
					// without a FOR clause the fourth token must be USING
					if (specificDB == null && length < 4) {
						// Fewer than four tokens, e.g. UPDATE DB CFG, is reported as ending after
						// CFG where USING was expected.
						showIncomplete(tokens, "USING");
						return false;
					} else if (specificDB == null && !isEqual(tokens[3], "USING")) {
						Utils
								.displayMessages(
										MessageUtil
												.getMessage(
														"DB250101E",
														MessageUtil
																.qtoken(tokens[3]),
														MessageUtil
																.qtoken(tokens[2]),
														MessageUtil
																.qtoken("USING")),
										Settings.getSettings());
						return false;

					}

				}

				commandType = CommandHandlerFactory.Command.UPDATE_DB_CFG; // used in server

			} else if (isEqual(tokens[1], Tokens.DBM)) {
				// UPDATE DBM CONFIG [USING <configuration-keyword> <value>
				if (length > 6) {
					// The DBM form has no FOR clause, so six tokens is the most it accepts.
					Utils
							.displayMessages(
									MessageUtil
											.getMessage(
													"DB250101E",
													MessageUtil.qtoken(tokens[6]),
													MessageUtil.qtoken(tokens[5]),
													MessageUtil
															.qtoken("END-OF-STATEMENT")),
									Settings.getSettings());
					return false;
				}

				// Exactly six tokens are accepted here. A shorter command is reported as
				// incomplete: it expects USING after three tokens or fewer, and <config-keyword>
				// after four or five.
				if (tokens.length == 6) {

					// valid(lenght ==6) USING
					if (isEqual(tokens[3], "USING") && length == 6
							&& tokens[4] != null) {

						parameter = tokens[4]; // used in server
						value = tokens[5]; // used in server

					} else if (!isEqual(tokens[3], "USING")) {
						// fourth token is not USING
						Utils
								.displayMessages(
										MessageUtil
												.getMessage(
														"DB250101E",
														MessageUtil
																.qtoken(tokens[3]),
														MessageUtil
																.qtoken(tokens[2]),
														MessageUtil
																.qtoken("USING")),
										Settings.getSettings());
						return false;

					}

				} else {
					// the command ends before USING <configuration-keyword> <value> is complete
					showIncomplete(tokens, length < 4 ? "USING" : "<config-keyword>");
					return false;
				}
				commandType = CommandHandlerFactory.Command.UPDATE_DBM_CFG; // used in server

			} else if (isEqual(tokens[1], Tokens.DATABASE)) {
				// UPDATE DATABASE MANAGER CONFIGURATION .*
				if (isEqual(tokens[2], Tokens.MANAGER)) {
					// MANAGER shifts each position by one, so the limit is seven tokens with USING
					// at tokens[4], the keyword at tokens[5] and the value at tokens[6].
					if (length > 7) {
						Utils
								.displayMessages(
										MessageUtil
												.getMessage(
														"DB250101E",
														MessageUtil
																.qtoken(tokens[7]),
														MessageUtil
																.qtoken(tokens[6]),
														MessageUtil
																.qtoken("END-OF-STATEMENT")),
										Settings.getSettings());
						return false;
					}
					if (tokens.length == 7) {

						// valid(lenght ==7) USING
						if (isEqual(tokens[4], "USING") && length == 7
								&& tokens[5] != null) {

							parameter = tokens[5]; // used in server
							value = tokens[6]; // used in server

						} else {
							// invalid, fifth token is not USING
							if (!isEqual(tokens[4], "USING")) {
								Utils
										.displayMessages(
												MessageUtil
														.getMessage(
																"DB250101E",
																MessageUtil
																		.qtoken(tokens[4]),
																MessageUtil
																		.qtoken(tokens[3]),
																MessageUtil
																		.qtoken("USING")),
												Settings.getSettings());
								return false;
							} else if (length != 7 || tokens[4] == null) {
							// invalid, config-keyword is not followed by
							// value
							Utils
									.displayMessages(
											MessageUtil
													.getMessage(
															"DB250101E",
															MessageUtil
																	.qtoken(tokens[5]),
															MessageUtil
																	.qtoken(tokens[4]),
															MessageUtil
																	.qtoken("<config-keyword>")),
											Settings.getSettings());

									return false;
								}

							}
					 
					}
					// DATABASE MANAGER maps to the same command type as DBM, so both build the
					// same server statement.
					commandType = CommandHandlerFactory.Command.UPDATE_DBM_CFG; // used in server
				} else {
					// UPDATE DATABASE CONFIGURATION uses the same positions and checks as the DB
					// branch and yields UPDATE_DB_CFG.
					if (length > 8) {
						Utils
								.displayMessages(
										MessageUtil
												.getMessage(
														"DB250101E",
														MessageUtil
																.qtoken(tokens[8]),
														MessageUtil
																.qtoken(tokens[7]),
														MessageUtil
																.qtoken("END-OF-STATEMENT")),
										Settings.getSettings());
						return false;
					} else if (length > 6) {
						if (isEqual(tokens[3], "FOR") && length > 6
								&& tokens[4] != null) {

							// valid(length>6) FOR
							if (isEqual(tokens[5], "USING") && length == 8
									&& tokens[6] != null) {
								// valid(length==8) USING
								parameter = tokens[6]; // used in server
								value = tokens[7]; // used in server
							} else if (!isEqual(tokens[5], "USING")) {
								// invalid, database-alias is not followed by
								// USING
								Utils
										.displayMessages(
												MessageUtil
														.getMessage(
																"DB250101E",
																MessageUtil
																		.qtoken(tokens[5]),
																MessageUtil
																		.qtoken(tokens[4]),
																MessageUtil
																		.qtoken("USING")),
												Settings.getSettings());
								return false;
							} else if (length != 8 || tokens[6] == null) {
								// invalid, config-keyword is not followed by
								// value OR invalid,value is not followed by any
								// token
								Utils
										.displayMessages(
												MessageUtil
														.getMessage(
																"DB250101E",
																MessageUtil
																		.qtoken(tokens[6]),
																MessageUtil
																		.qtoken(tokens[5]),
																MessageUtil
																		.qtoken("<config-keyword>")),
												Settings.getSettings());
								return false;
							}
							// As in the DB branch, a set specificDB lets the eight-token FOR form
							// pass the later no-FOR checks.
							specificDB = tokens[4]; // used in server

						} else if (isEqual(tokens[3], "FOR")) {
							// FOR is not followed by database-alias
							Utils
									.displayMessages(
											MessageUtil
													.getMessage(
															"DB250101E",
															MessageUtil
																	.qtoken(""),
															MessageUtil
																	.qtoken(tokens[3]),
															MessageUtil
																	.qtoken("<database-alias>")),
											Settings.getSettings());
							CLPPlusLogger.getInstance().exit(this, "validate()",
									"false");
							return false;
						} else if (!isEqual(tokens[3], "FOR")) {
							// invalid, fourth token is not FOR
							Utils
									.displayMessages(
											MessageUtil
													.getMessage(
															"DB250101E",
															MessageUtil
																	.qtoken(tokens[3]),
															MessageUtil
																	.qtoken(tokens[2]),
															MessageUtil
																	.qtoken("FOR")),
											Settings.getSettings());
							CLPPlusLogger.getInstance().exit(this, "validate()",
									"false");
							return false;

						}
					}

					if (tokens.length == 6) {
						// valid(lenght ==6) USING
						if (isEqual(tokens[3], "USING") && length == 6
								&& tokens[4] != null) {

							parameter = tokens[4]; // used in server
							value = tokens[5]; // used in server

						} else {
							// fourth token is not USING
							Utils.displayMessages(MessageUtil.getMessage("DB250101E",
									MessageUtil.qtoken(tokens[3]),
									MessageUtil.qtoken(tokens[2]),
									MessageUtil.qtoken("USING")), Settings.getSettings());
							return false;
						}

					} else {
						// without a FOR clause the fourth token must be USING
						if (specificDB == null && !isEqual(tokens[3], "USING")) {
							Utils
									.displayMessages(
											MessageUtil
													.getMessage(
															"DB250101E",
															MessageUtil
																	.qtoken(tokens[3]),
															MessageUtil
																	.qtoken(tokens[2]),
															MessageUtil
																	.qtoken("USING")),
											Settings.getSettings());
							return false;

						}

					}

					commandType = CommandHandlerFactory.Command.UPDATE_DB_CFG; // used in server

				}

			} else {
				// invalid, second token is not DB|DBM|DATABASE
				Utils
						.displayMessages(
								MessageUtil.getMessage("DB250101E", MessageUtil
										.qtoken(tokens[1]), MessageUtil
										.qtoken(tokens[0]), MessageUtil.qtkns(
										Tokens.DB, Tokens.DBM,
										Tokens.DATABASE)),
								Settings.getSettings());

				return false;
			}
		}
		// check for connection to db
		if (!Settings.getSettings().getDBHandler().isConnected()) {
			// The connection check comes after parsing, so syntax errors are reported even without
			// a connection. A null cmdString skips parsing and reaches this check directly.
			MessageHandler.getInstance().throwConnectionError();
			return false;

		}

		return true;


	}

	/**
	 * Entry point for one command: it parses, builds the server statement and runs it. Nothing is
	 * executed when validate returns false.
	 */
	public void process(String command) {
		String stmtText=null;

		// validate reads cmdString, so the command must be stored before the call.
		cmdString = command;

		if (validate()) {

			if (commandType == CommandHandlerFactory.Command.UPDATE_DB_CFG) {
				// The statement is rebuilt from the parsed fields rather than passed through, so
				// DB and DATABASE spellings reach the server in one form. For example, UPDATE
				// DATABASE CFG FOR SAMPLE USING LOGBUFSZ 256 becomes UPDATE DB CONFIG FOR SAMPLE
				// USING LOGBUFSZ 256.
				stmtText="UPDATE DB CONFIG USING "+parameter+" "+value;
				if(specificDB!=null){
					stmtText="UPDATE DB CONFIG FOR "+specificDB+" USING "+parameter+" "+value;
				}
			}
			else if(commandType == CommandHandlerFactory.Command.UPDATE_DBM_CFG){
				stmtText="UPDATE DATABASE MANAGER CONFIGURATION USING "+parameter+" "+value;
			}
			execute(stmtText);
		}

	}
	
	/**
	 * Runs the given command text as the one parameter of SYSPROC.ADMIN_CMD and shows the success
	 * message only when the call completes.
	 */
	private void execute(String param) {
		String sql = "CALL SYSPROC.ADMIN_CMD(?)";
		try {
			Connection conn = getDBConnection();
			// A missing connection ends the call without a message, and the outer finally still
			// runs closeConnection.
			if (null == conn)
				return;

			CallableStatement callStmt = conn.prepareCall(sql);
			try {
				callStmt.setString(1, param);
				callStmt.execute();
				MessageHandler.getInstance().showSuccessMessage();
			} finally {
				// Closing in an inner finally releases the statement even when execute throws,
				// before the outer catch reports the error.
				callStmt.close();
			}

		} catch (Exception ex) {
			// Any failure, including one from prepareCall, is logged and then shown to the user as
			// the message DB2Utility derives from the exception text.
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + ex.getMessage());
			Utils.displayMessages(
					new DB2Utility().getErrorMessage(ex.getMessage()),
					Settings.getSettings());
		} finally {
			closeConnection();
		}

	}

	/**
	 * Reports a command that ends before the expected token.
	 */
	private void showIncomplete(String[] tokens, String expected) {
		// The found token is left empty and the last token is named as the one the command ends
		// after. For example, UPDATE DBM CFG USING ends after USING, where <config-keyword> was
		// expected.
		Utils.displayMessages(MessageUtil.getMessage("DB250101E",
				MessageUtil.qtoken(""),
				MessageUtil.qtoken(tokens[tokens.length - 1]),
				MessageUtil.qtoken(expected)), Settings.getSettings());
	}

	/**
	 * Keyword match that ignores case; first must not be null, or equalsIgnoreCase throws
	 * NullPointerException.
	 */
	private boolean isEqual(String first, String second) {
		if (first.equalsIgnoreCase(second))
			return true;

		return false;
	}
	
	/**
	 * Fetches the handler's current connection on each call; a null result makes execute return
	 * without running anything.
	 */
	public Connection getDBConnection() {
        Settings settings = Settings.getSettings();
        return settings.getDBHandler().getConnection();
        }
	
	/**
	 * Closes and clears only the connection field; the connection execute obtains from the DB
	 * handler is not stored in that field. A failure on close is logged and shown as message
	 * DB250300E.
	 */
	private void closeConnection() {
        if (connection != null) {
        try {
        connection.close();
        connection = null;
        } catch (Exception ex) {
        CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
        
        Utils.displayMessages(MessageUtil.getMessage("DB250300E"), Settings.getSettings());
        }
        }
        }
}
