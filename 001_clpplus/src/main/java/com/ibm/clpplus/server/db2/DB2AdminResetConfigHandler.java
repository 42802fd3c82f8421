/*
 * Runs RESET DB CFG and RESET DBM CFG by passing a RESET command string to the SYSPROC.ADMIN_CMD
 * stored procedure. process stores the command text, validate parses it into a command type and an
 * optional alias using the same token rules as the GET handler, and execute calls the procedure on
 * the session connection and reports either success or a translated error. The alias is placed in
 * the command text rather than used to open a separate connection.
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

public class DB2AdminResetConfigHandler implements CommandHandler {

	String cmdString = null;
	CommandHandlerFactory.Command commandType = null;
	/**
	 * Alias given after FOR, or null; validate clears it on each call and process appends it to
	 * the RESET DB CONFIG text.
	 */
	String specificDB;
	
	/**
	 * closeConnection acts on this field; getDBConnection here returns the session connection
	 * without storing it.
	 */
	private Connection connection = null;

	public boolean validate() {

		specificDB = null;
		if (cmdString != null) {
			String[] tokens = Utils.tokenSplitter(cmdString, Settings.getSettings());
			int length = tokens.length;

			// Accepts RESET DB CFG (three tokens) or RESET DB CFG FOR alias (five); four tokens
			// are rejected, with FOR reported as expected or the alias as missing.
			if (isEqual(tokens[1], Tokens.DB)) {
				// RESET DATABASE CONFIG FOR <database-alias>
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
				commandType = CommandHandlerFactory.Command.RESET_DB_CFG;
			} else if (isEqual(tokens[1], Tokens.DBM)) {
				// The instance-level reset takes no alias, so more than three tokens is an error.
				if (length > 3) {
					Utils.displayMessages(
							MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[3]),
									MessageUtil.qtoken(tokens[2]), MessageUtil.qtoken("END-OF-STATEMENT")),
							Settings.getSettings());
					return false;
				}
				commandType = CommandHandlerFactory.Command.RESET_DBM_CFG;
			} else if (isEqual(tokens[1], Tokens.DATABASE)) {
				// DATABASE MANAGER is the spelled-out DBM form, so four tokens are allowed.
				if (isEqual(tokens[2], Tokens.MANAGER)) {
					if (length > 4) {
						Utils.displayMessages(
								MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[4]),
										MessageUtil.qtoken(tokens[3]), MessageUtil.qtoken("END-OF-STATEMENT")),
								Settings.getSettings());
						return false;
					}
					commandType = CommandHandlerFactory.Command.RESET_DBM_CFG;
				} else {
					// RESET DATABASE CONFIG FOR <database-alias>;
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
					commandType = CommandHandlerFactory.Command.RESET_DB_CFG;
				}
			} else {
				Utils.displayMessages(
						MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[1]), MessageUtil.qtoken(tokens[0]),
								MessageUtil.qtkns(Tokens.DB, Tokens.DBM, Tokens.DATABASE)),
						Settings.getSettings());
				return false;
			}
		}
		// The live-connection check comes last, so syntax errors are reported first.
		if (!Settings.getSettings().getDBHandler().isConnected()) {
			MessageHandler.getInstance().throwConnectionError();
			return false;
		}
		return true;
	}

	public void process(String command) {
		String stmtText = null;
		// validate reads the command from this field, so it must be set first.
		cmdString = command;
		if (validate()) {
			if (commandType == CommandHandlerFactory.Command.RESET_DB_CFG) {
				// used Admin_cmd Procedure
				stmtText = "RESET DB CONFIG";
				// For example, RESET DB CFG FOR SAMPLE becomes RESET DB CONFIG FOR SAMPLE; without
				// an alias the plain RESET DB CONFIG text is sent.
				if (specificDB != null)
					stmtText = "RESET DB CONFIG FOR " + specificDB;
			} else if (commandType == CommandHandlerFactory.Command.RESET_DBM_CFG)
				stmtText = "RESET DBM CONFIG";

			execute(stmtText);
		}
	}

	private void execute(String param) {
		// The RESET text is bound as the single parameter of ADMIN_CMD rather than executed as SQL
		// itself.
		String sql = "CALL SYSPROC.ADMIN_CMD(?)";
		try {
			Connection conn = getDBConnection();
			if (conn == null)
				return;
			// try-with-resources closes the statement, and the success message prints only when
			// execute returns without an exception.
			try (CallableStatement callStmt = conn.prepareCall(sql)) {
				callStmt.setString(1, param);
				callStmt.execute();
				MessageHandler.getInstance().showSuccessMessage();
			}
		} catch (Exception ex) {
			// Errors are logged, translated by DB2Utility and displayed but not rethrown, so
			// process returns normally.
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE+ex.getMessage());
			Utils.displayMessages(new DB2Utility().getErrorMessage(ex.getMessage()), Settings.getSettings());
		} finally {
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

	public Connection getDBConnection() {
		Settings settings = Settings.getSettings();
		// Returns the session connection in every case, because the alias travels inside the
		// command text.
		return settings.getDBHandler().getConnection();
	} // ends db function getDBConnection

	private void closeConnection() {
		if (connection != null) {
			try {
				connection.close();
				connection = null;
			} catch (Exception ex) {
				Utils.displayMessages(MessageUtil.getMessage("DB250300E"), Settings.getSettings());
			}
		}
	}// end closeConnection

}
