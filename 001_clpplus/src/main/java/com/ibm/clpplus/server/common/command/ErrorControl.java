package com.ibm.clpplus.server.common.command;

import com.ibm.clpplus.common.ProcessInput;
import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.exception.ExitException;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;

import java.util.Locale;

/**
 * Holds the WHENEVER SQLERROR and OSERROR settings in static ErrorType objects, so a setting
 * parsed by any instance is what the static handlers use. continueWith and exitCMD are
 * per-instance parse results.
 */
public class ErrorControl {
	private static Settings s = Settings.getSettings(); // holds all properties

	private String continueWith = "";
	private String errType = null;
	private String exitCMD = "";
	private static ErrorType osERROR = new ErrorType();
	private static ErrorType sqlERROR = new ErrorType();

	/**
	 * Processes the Exit command while SQLERROR occurs.(If the exit command contains SQL.SQLCODE) 
	 * 
	 * @param sqlErrCode
	 */
	public static void processExitOtions(int sqlErrCode) {

		// exitCMD has the form "<code> <COMMIT|ROLLBACK>", so the placeholder is at the start.
		// With "SQL.SQLCODE COMMIT" and error -204, the stored options become "-204 COMMIT". This
		// replaces the stored value, so later errors find no placeholder.
		if (sqlERROR.isExit()) {
			String cmd = sqlERROR.getExitOptions();
			if (cmd.contains("SQL.SQLCODE")) {
				sqlERROR.setExitOptions(sqlErrCode + " " + cmd.substring("SQL.SQLCODE".length() + 1));
			}
		}
	}

	/**
	 * Handles SQLERROR.
	 * 
	 * @throws ExitException
	 */
	public static void handleSQLError() throws ExitException {
		// Whichever of the continue action and the exit options was set last decides; when one
		// WHENEVER sets both, exit wins.
		if (sqlERROR.isExit()) {
			doExitAction(sqlERROR.getExitOptions());
		} else {
			doContinueAction(sqlERROR.getCotinueAction());
		}
	}

	/**
	 * Handles OSERROR.
	 * 
	 * @throws ExitException
	 */
	public static void handleOSError() throws ExitException {
		if (osERROR.isExit()) {
			doExitAction(osERROR.getExitOptions());
		} else {
			doContinueAction(osERROR.getCotinueAction());
		}
	}

	/**
	 * Executes the provided continue action(like COMMIT, ROLLBACK) when an
	 * error occurs.
	 * 
	 * @param action
	 */
	private static void doContinueAction(String action) {
		// Does nothing without a connected database, and nothing for NONE.
		if (s.isConnectedDB) {
			if (action.equals("COMMIT")) {
				s.getDBHandler().silentCommit();
			} else if (action.equals("ROLLBACK")) {
				s.getDBHandler().silentRollback();
			}
		}
	}

	/**
	 * Executes the provided exit action(like EXIT COMMIT and EXIT ROLLBACK)
	 * when an error occurs.
	 * 
	 * @param exitCMD
	 * @throws ExitException
	 */
	private static void doExitAction(String exitCMD) throws ExitException {
		try {
			new ProcessInput().exitCommand(exitCMD, s);
		} catch (ExitException EE) {
			throw EE;
		}
	}

	/**
	 * Takes the whenever command as an argument and parses it.
	 * 
	 * @param cmdStr
	 */
	public void parseWheneverCmd(String cmdStr) {
		CLPPlusLogger.getInstance().entry(this, "parseWheneverCmd()");
		String cmd = Utils.tokenTrim(cmdStr);
		cmd = Utils.rTrim(cmd, s);
		String[] tokens = Utils.tokenSplitter(cmd, s);
		int length = tokens.length;
		if (length > 0) {
			// Kept in a field because parseExitString allows WARNING only for SQLERROR.
			errType = tokens[0].toUpperCase();
			if (errType.equalsIgnoreCase("SQLERROR")) {
				// Remove SQLERROR from the cmd and trim the cmd
				cmd = Utils.tokenTrim(cmd);
				if (setAction(cmd, sqlERROR)) {
					// The flag is set only after a successful parse, so an invalid WHENEVER leaves
					// the earlier setting in force. It is never cleared here.
					Settings.isSQLERRON = true;
				}
			} else if (errType.equalsIgnoreCase("OSERROR")) {
				cmd = Utils.tokenTrim(cmd);
				if (setAction(cmd, osERROR)) {
					Settings.isOSERRON = true;
				}
			} else {
				Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[0]), MessageUtil.qtoken("WHENEVER"), MessageUtil.qtkns("SQLERROR", "OSERROR")), s);
				return;
			}
		}
	}

	/**
	 * Doing the actual parsing of whenever command. Returns true if action is
	 * set correctly otherwise false.
	 * 
	 * @param actionSpec
	 * @param eType
	 * @return
	 */
	private boolean setAction(String actionSpec, ErrorType eType) {

		String continueString = "";
		String exitString = "";

		actionSpec = Utils.rTrim(actionSpec, s);

		/**
		 * Under the Turkish default locale toUpperCase() does not map 'i' to
		 * 'I', so ENGLISH rules are used when the default locale is tr_TR.
		 */
		if (Locale.getDefault().toString().equals("tr_TR"))
			actionSpec = actionSpec.toUpperCase(Locale.ENGLISH);
		else
			actionSpec = actionSpec.toUpperCase();

		// The spec is cut at the second keyword. "CONTINUE ROLLBACK EXIT FAILURE" gives the
		// continue part "CONTINUE ROLLBACK" and the exit part "EXIT FAILURE".
		if (actionSpec.startsWith("CONTINUE")) {
			continueString = actionSpec.substring(actionSpec.indexOf("CONTINUE"));
			if (continueString.contains("EXIT")) {
				exitString = continueString.substring(actionSpec.indexOf("EXIT"));
				continueString = continueString.replace(exitString, "");
				continueString = Utils.rTrim(continueString, s);
			}
		} else if (actionSpec.startsWith("EXIT")) {
			exitString = actionSpec.substring(actionSpec.indexOf("EXIT"));
			if (exitString.contains("CONTINUE")) {
				continueString = exitString.substring(actionSpec.indexOf("CONTINUE"));
				exitString = exitString.replace(continueString, "");
				exitString = Utils.rTrim(exitString, s);
			}
		} else {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(""), MessageUtil.qtoken(errType), MessageUtil.qtkns("CONTINUE", "EXIT")), s);
			return false;
		}

		if (continueString.length() > 0 && exitString.length() > 0) {
			if (!(parseContinueString(continueString) && parseExitString(exitString))) {
				return false;
			}
			eType.setContinueAction(continueWith);
			eType.setExitOptions(exitCMD);
		} else if (continueString.length() > 0) {
			if (!parseContinueString(continueString)) {
				return false;
			}
			eType.setContinueAction(continueWith);
		} else if (exitString.length() > 0) {
			if (!parseExitString(exitString)) {
				return false;
			}
			eType.setExitOptions(exitCMD);
		}
		return true;
	}

	/**
	 * Parses continue string and returns true if continue options are correct
	 * otherwise false.
	 * 
	 * @param cntString
	 * @return
	 */
	private boolean parseContinueString(String cntString) {
		String[] options = Utils.tokenSplitter(cntString, s);
		int length = options.length;
		// A bare CONTINUE means NONE. Options are compared case-sensitively, which relies on
		// setAction upper-casing them.
		if (length == 1) {
			continueWith = "NONE";
		} else if (length == 2) {
			if (options[1].equals("COMMIT") || options[1].equals("ROLLBACK") || options[1].equals("NONE")) {
				continueWith = options[1];
			} else {
				Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(options[1]), MessageUtil.qtoken("CONTINUE"), MessageUtil.qtkns("COMMIT", "ROLLBACK", "NONE")), s);
				return false;
			}
		} else {
			if (length > 2) {
				Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(options[2]), MessageUtil.qtoken(options[1]), MessageUtil.qtkns("")), s);
				return false;
			}
			return true; // for length = 0
		}
		return true;
	}

	/**
	 * Parses the exit string and return true if exit options are correct
	 * otherwise false.
	 * 
	 * @param extString
	 * @return
	 */
	private boolean parseExitString(String extString) {
		String returnCodeid = "", exitWith = "";
		String sVariable = Utils.rTrim(Utils.tokenTrim(extString), s);
		// A bare EXIT becomes "SUCCESS COMMIT".
		if (sVariable.length() == 0) {
			exitWith = "COMMIT";
			returnCodeid = "SUCCESS";
		}
		String[] tokens = Utils.tokenSplitter(sVariable, s);
		int length = tokens.length;
		if (length > 2) {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[2]), MessageUtil.qtoken(tokens[1]), MessageUtil.qtoken("")), s);
			return false;
		}
		if (length == 2 || length == 1) {
			if (tokens[0].equals("SUCCESS")) {
				returnCodeid = "SUCCESS";
			} else if (tokens[0].equals("FAILURE")) {
				returnCodeid = "FAILURE";
			} else if (tokens[0].equals("WARNING")) {
				if (errType.equals("SQLERROR")) {
					returnCodeid = "WARNING";
				} else {
					Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken("WARNING"), MessageUtil.qtoken("EXIT"), MessageUtil.qtkns("SUCCESS", "FAILURE", "value",
							"sub_variable")), s);
					return false;
				}
			} else if (tokens[0].equalsIgnoreCase("SQL.SQLCODE")) {
				returnCodeid = "SQL.SQLCODE";
			}

			else {
				// Any other first token is kept as the return code, so "EXIT 4 ROLLBACK" gives "4
				// ROLLBACK".
				if (!(length == 1 && (tokens[0].equals("COMMIT") || tokens[0].equals("ROLLBACK"))))
					returnCodeid = tokens[0];
			}
			if (length == 1 && tokens[0].equals("ROLLBACK"))
				exitWith = "ROLLBACK";
			if (length == 2) {
				if (tokens[1].equals("COMMIT") || tokens[1].equals("ROLLBACK")) {
					if (tokens[1].equals("ROLLBACK"))
						exitWith = "ROLLBACK";
				} else {
					Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[1]), MessageUtil.qtoken(tokens[0]), MessageUtil.qtkns("COMMIT", "ROLLBACK")), s);
					return false;
				}
			}
		}
		if (returnCodeid.length() == 0) {
			returnCodeid = "SUCCESS";
		}
		if (exitWith.length() == 0) {
			exitWith = "COMMIT";
		}
		// Always "<code> <COMMIT|ROLLBACK>", the layout processExitOtions relies on.
		exitCMD = returnCodeid + " " + exitWith;
		return true;
	}
}
