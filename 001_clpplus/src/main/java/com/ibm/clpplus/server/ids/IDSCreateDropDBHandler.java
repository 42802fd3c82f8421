/*
 * Runs Informix CREATE DATABASE and DROP DATABASE statements. process picks the connection. If the
 * session is connected and its current database is SYSMASTER, the statement runs on the session's
 * main connection. Otherwise a temporary connection is opened through getConnection, which may
 * prompt the user for its details, and that connection is closed once the statement has run. Every
 * path reports success through MessageHandler and shows SQL errors through Utils.displayMessages.
 * Errors are not thrown to the caller.
 */
package com.ibm.clpplus.server.ids;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.server.common.command.CommandHandler;
import com.ibm.clpplus.server.common.conn.DBHandler;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageHandler;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Handler class for Informix create database and drop database commands. 
 */
public class IDSCreateDropDBHandler implements CommandHandler {
	/**
	 * Only input that starts with Tokens.CREATE (a case-sensitive test) runs as a create. Any
	 * other input, including an empty string, is sent to a drop method unchanged.
	 */
	public void process(String input) {
		if (Settings.getSettings().getDBHandler().isConnected() == true) {// connection exists
			// The database name is compared without regard to case, so "sysmaster" also selects
			// the main connection. A null name falls through to the temporary-connection branch.
			if (Settings.getSettings().nameDB != null && 
					Settings.getSettings().nameDB.equalsIgnoreCase("SYSMASTER")) {// selected DB name valid
				if (input.startsWith(Tokens.CREATE) == true) {//create command
					createDB(input);
				}else {//drop command
					dropDB(input);
				}
			}else {// else open a new connection.
				if (input.startsWith(Tokens.CREATE) == true) {
					createDBWithNewConnection(input);
				}else {
					dropDBWithNewConnection(input);
				}
			}
		} else {// connection doesn't exists.Open a new connection and then execute command. After that close connection.
			if (input.startsWith(Tokens.CREATE) == true) {
				createDBWithNewConnection(input);
			}else {
				dropDBWithNewConnection(input);
			}
		}
	}

	/**
	 * Always returns true, and process never calls it, so the input is checked only by the server
	 * when the statement runs.
	 */
	public boolean validate() {
		return true;
	}

	/** Executes Create DB Command.Main Connection must be opened to SYSMASTER DB.
	 * 
	 * @param statement
	 * statement to be executed
	 */
	public void createDB(String statement) {
		CLPPlusLogger.getInstance().entry(this, "createDB(String statement)");
		PreparedStatement createStmt = null;
		try {
			// The statement text goes to the server as written, with no parameters. The main
			// connection is reused and is never closed here.
			createStmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(statement);
			createStmt.execute();

			MessageHandler.getInstance().showSuccessMessage();
			CLPPlusLogger.getInstance().write("DB Created successfully.");
		} catch (SQLException ex) {
			CLPPlusLogger.getInstance().write(ex.getMessage());
			Utils.displayMessages(ex.getMessage(),Settings.getSettings());
		} finally {
			// A failure to close the statement is logged and does not undo the success message
			// already shown.
			if (createStmt != null) {
				try {
					createStmt.close();
				} catch (SQLException sqle) {
					CLPPlusLogger.getInstance().write(sqle.getMessage());
				}
			}
		}
		
		CLPPlusLogger.getInstance().exit(this, "createDB(String statement)", "void");
	}

	/** Executes Drop DB Command.Main Connection must be opened to SYSMASTER DB.
	 * 
	 * @param statement
	 * statement to be executed
	 */
	public void dropDB(String statement) {
		CLPPlusLogger.getInstance().entry(this, "dropDB(String statement)");
		PreparedStatement dropStmt = null;
		try {
			dropStmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(statement);
			dropStmt.execute();

			MessageHandler.getInstance().showSuccessMessage();
			CLPPlusLogger.getInstance().write("DB dropped successfully.");
		} catch (SQLException ex) {
			CLPPlusLogger.getInstance().write(ex.getMessage());
			Utils.displayMessages(ex.getMessage(),Settings.getSettings());
		} finally {
			try {
				// Any SQLException from closing is discarded silently, with no log entry.
				closeStatement(dropStmt);
			} catch (SQLException sqle) {}
		}
		CLPPlusLogger.getInstance().exit(this, "dropDB(String statement)", "void");
	}

	/** Opens a new connection and executes Create DB command. After execution, closes the new connection automatically. 
	 * @param input
	 */
	public void createDBWithNewConnection(String input) {
		CLPPlusLogger.getInstance().entry(this, "createDBWithNewConnection(String input)");
		// getConnection returns null when no connection could be made, which leads to the
		// DB250203E message below instead of an attempt to execute.
		Connection conn = getConnection();
		CLPPlusLogger.getInstance().write("getConnection returned: " + conn);
		
		if (conn != null) {
			PreparedStatement createStmt = null;
			try {
				createStmt =  conn.prepareStatement(input);
				createStmt.execute();
				
				MessageHandler.getInstance().showSuccessMessage();
				CLPPlusLogger.getInstance().write("DB Created successfully.");
			} catch (SQLException ex) {
				CLPPlusLogger.getInstance().write(ex.getMessage());
				Utils.displayMessages(ex.getMessage(),Settings.getSettings());
			} finally {
				try {
					closeStatement(createStmt);
				}catch (SQLException sqle) {}
				
				// The temporary connection is closed whether the statement succeeded or failed,
				// and errors from closing it are ignored. This keeps each command from leaving an
				// extra session open.
				if (conn != null) {
					try {
						conn.close();
						conn = null;
					}catch (Exception e) {}
				}
			}
		} else {// show error message
			// Reached when getConnection returns null, for example after an invalid host or port
			// was entered at the prompts.
			Utils.displayMessages(MessageUtil.getInstance().getMessage("DB250203E"),Settings.getSettings());
		}
		
		CLPPlusLogger.getInstance().exit(this, "createDBWithNewConnection(String input)", "void");
	}
	
	
	/** Opens a new connection and executes Drop DB command. After execution, closes the new connection automatically. 
	 * @param input
	 */
	public void dropDBWithNewConnection(String input) {
		CLPPlusLogger.getInstance().entry(this, "dropDBWithNewConnection(String input)");
		Connection conn = getConnection();
		CLPPlusLogger.getInstance().write("getConnection returned: " + conn);
		
		if (conn != null) {
			PreparedStatement dropStmt = null;
			try {
				dropStmt =  conn.prepareStatement(input);
				dropStmt.execute();
				
				MessageHandler.getInstance().showSuccessMessage();
				CLPPlusLogger.getInstance().write("DB dropped successfully.");
			} catch (SQLException ex) {
				CLPPlusLogger.getInstance().write(ex.getMessage());
				Utils.displayMessages(ex.getMessage(),Settings.getSettings());
			} finally {
				try {
					closeStatement(dropStmt);
				}catch (SQLException sqle) {}
				
				if (conn != null) {
					try {
						conn.close();
						conn = null;
					}catch (Exception e) {}
				}
			}
				
		} else {// show error message
			Utils.displayMessages(MessageUtil.getInstance().getMessage("DB250203E"),Settings.getSettings());
		}
		
		CLPPlusLogger.getInstance().exit(this, "dropDBWithNewConnection(String input)", "void");
	}

	/** Opens a new connection to DB provided by user
	 */
	
	private Connection getConnection() {
		// Shortcut when the session is connected as user "informix" (any case): it reuses the
		// stored host, port, user and password to open sysmaster without prompting. If this throws
		// or returns null, the error is only logged and the code falls through to the prompts.
		if (Settings.getSettings().getDBHandler().isConnected() == true && 
				Settings.getSettings().userDB != null && Settings.getSettings().userDB.equalsIgnoreCase("informix")) {

			Connection connection = null;
			try {
				connection = ((DBHandler)Settings.getSettings().getDBHandler()).getConnection(
						"sysmaster", Settings.getSettings().hostDB, Settings.getSettings().portDB, 
						Settings.getSettings().userDB, Settings.getSettings().passwordDB);
			}catch (Exception e) {
				CLPPlusLogger.getInstance().write(e.getMessage());	
			}
			if (connection != null) {
				return connection;
			}
		}

		// For each prompt, a null or blank reply means the default shown in the prompt is used.
		// For example, pressing Enter at the database prompt gives "sysmaster".
		String db = Utils.getInputLine(MessageUtil.getMRIString("CLPPLUS_PROMPT_DB", "sysmaster"),Settings.getSettings());
		if ((db != null && db.trim().equals("")) || db == null) {
			db = "sysmaster";
		}
		
		String host = null;
		// The host default is the session's host unless that value is null or exactly one space.
		// In that case the prompt offers "localhost", and a blank reply uses it.
		if (Settings.getSettings().hostDB != null && !Settings.getSettings().hostDB.equals(" ")) {
			host = Utils.getInputLine(MessageUtil.getMRIString("CLPPLUS_PROMPT_HOSTNAME", Settings.getSettings().hostDB),Settings.getSettings());
			if ((host != null && host.trim().equals("")) || host == null) {
				host = Settings.getSettings().hostDB;
			}
		}else {
			host = Utils.getInputLine(MessageUtil.getMRIString("CLPPLUS_PROMPT_HOSTNAME", "localhost"),Settings.getSettings());
			if ((host != null && host.trim().equals("")) || host == null) {
				host = "localhost";
			}
		}
		
		String port = null;
		// The port follows the same rule as the host. A null or single-space stored port leads to
		// a prompt whose default is "9089".
		if (Settings.getSettings().portDB != null && !Settings.getSettings().portDB.equals(" ")) {
			port = Utils.getInputLine(MessageUtil.getMRIString("CLPPLUS_PROMPT_PORT", Settings.getSettings().portDB),Settings.getSettings());
			if ((port != null && port.trim().equals("")) || port == null) {
				port = Settings.getSettings().portDB;
			}
		}else {
			port = Utils.getInputLine(MessageUtil.getMRIString("CLPPLUS_PROMPT_PORT", "9089"),Settings.getSettings());
			if ((port != null && port.trim().equals("")) || port == null) {
				port = "9089";
			}
		}
		
		String user = Utils.getInputLine(MessageUtil.getMRIString("CLPPLUS_PROMPT_USER_ID", "informix"),Settings.getSettings());
		if ((user != null && user.trim().equals("")) || user == null){
			user = "informix";
		}
		
		// The password is never prompted for here; it is always taken from the session settings,
		// even when a different user was entered above.
		String password = Settings.getSettings().getPassword();
		
		Connection connection = null;
		try {
			// On failure the error is both logged and shown to the user, and null is returned. The
			// callers then add the DB250203E message.
			connection = ((DBHandler)Settings.getSettings().getDBHandler()).getConnection(db, host, port, user, password);
		}catch (Exception e) {
			CLPPlusLogger.getInstance().write(e.getMessage());
			Utils.displayMessages(e.getMessage(),Settings.getSettings());
		}
		return connection;
	}
	
	/**
	 * A null statement is ignored. Exceptions from close go to the caller, which decides whether
	 * to log them or discard them.
	 */
	private void closeStatement(PreparedStatement stmt) throws SQLException {
		if (stmt != null) {
			stmt.close();
		}
		stmt = null;
	}
	
}
