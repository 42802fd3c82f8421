package com.ibm.clpplus.common;

import com.ibm.clpplus.CLPPlus;
import com.ibm.clpplus.exception.ExitException;
import com.ibm.clpplus.ida.IdaCli;
import com.ibm.clpplus.ida.UDXException;
import com.ibm.clpplus.server.common.command.ErrorControl;
import com.ibm.clpplus.server.common.conn.IDBHandler;
import com.ibm.clpplus.server.db2.DB2IBVManager;
import com.ibm.clpplus.server.db2.DB2Utility;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageHandler;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

public class ProcessInput {
	boolean isMainScript = false;
	public boolean scriptExit = false;
	int subScriptCount = 0;

	public static IdaCli idaInstance = null;

	private void processCallCommand(String input) {
		DB2IBVManager IBVManager = null;
		try {

			if (!Settings.getSettings().isConnectedDB) {
				MessageHandler.getInstance().throwConnectionError();
				return;
			}
			input = Utils.rTrim(input, Settings.getSettings()).trim();

			// On z/OS an array constructor in a CALL is rejected with DB250022E before anything is
			// sent to the server.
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

			// destroy() runs on both the failure and success paths. On success, server messages
			// are fetched before the success message.
			if (!IBVManager.processSingleLineCallableStatement(input)) {
				IBVManager.destroy();
				return;
			} else {
				IBVManager.destroy();
			}
			getServerMessages();
			MessageHandler.getInstance().showSuccessMessage();
		} catch (Exception ex) {
			// Server messages are still fetched on failure, so diagnostics appear before the
			// mapped error text.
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
			input = Utils.rTrim(input, Settings.getSettings());

			if(!input.trim().endsWith(";")) {
				input = input+";";
			}
			 String inputStmt =input;

			{
				// The statement is run as an anonymous block. For example, "p1(5)" becomes
				// "BEGIN\np1(5);\nEND ;", while the manager is built from the unwrapped "p1(5);".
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

	public void startCommand(String inLine, Settings s) throws ExitException {
		CLPPlusLogger.getInstance().entry(this, "startCommand(String inLine, Settings s)");
		inLine = Utils.escapeChars(inLine,"\\");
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

			// Snapshot the argument count before this nested script adds its own. It stays 0 for
			// the main script, whose arguments are cleared entirely afterwards.
			if (subScriptCount != 0)
				tempCount = s.scriptArgsVector.size();
			cmdFile = Utils.trimQuotes(tokens[0]);

			for (i = 1; i < tokens.length; i++) {
				if(inLine.contains("HTTP://")||inLine.contains("HTTPS://")||inLine.contains("http://")||inLine.contains("https://")){
					String token = processSubVars(" " + tokens[i], 1, false, s,true).trim();
					// Arguments of a script loaded by URL get substitution variables resolved
					// before storing. Local-file arguments are stored as typed. The test looks at
					// the whole line, not only the file token.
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

					// A name that does not exist as given gets the default suffix appended. If
					// that still does not exist, opening throws IOException and DB250205E is
					// shown.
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
				if (subScriptCount == 0) {
					s.scriptArgsVector.removeAllElements();
					s.scriptArgsCount = 0;
					isMainScript = false;
					scriptExit = false;
				} else {
					// Nested script arguments were inserted at the front of the vector, so
					// removing that many from index 0 restores the caller's arguments. For
					// example, with 2 outer arguments and a nested call with 3, size is 5,
					// tempCount is 2, and three remove(0) calls leave the outer 2.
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
				subScriptCount--;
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
					// The underline is two characters longer than the topic, so "SET" gets 5
					// dashes.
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
						// Strip the 13-character "CLPPLUS_HELP_" prefix. Each entry is padded to
						// 20 columns, four per row.
						keyName = keyName.substring(13, (keyName.length()));
						if (keyName.startsWith("IDA_")) {
							kount++;
							sb.append("IDA " + keyName.substring(4) + Utils.padRight("", ' ', 20 - (keyName.length())));
							// An IDA name over 15 characters gets extra padding and forces the row
							// to break after three entries instead of four.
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

							// Non-IDA names longer than 17 characters are left out of the index,
							// keeping the 20-column grid.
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

		final String invalidClearCommand = MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(inLine), MessageUtil.qtoken("CLEAR"), (MessageUtil
				.qtkns("BUFFER", "SQL", "COLUMNS", "SCREEN", "COMPUTES", "BREAKS")));
		String sVariable = Utils.rTrim(inLine, s);
		// In the Turkish locale, default lowercasing maps 'I' to a dotless i, so English rules are
		// used to keep keyword comparisons matching.
		if ((Locale.getDefault().toString()).equals("tr_TR"))
			sVariable = sVariable.trim().toLowerCase(Locale.ENGLISH);
		else
			sVariable = sVariable.trim().toLowerCase();

		if (sVariable.length() == 0) {
			// CLEAR with no argument means CLEAR SCREEN.
			sVariable = "screen";
		}

		// Each helper returns false when the text is not its form, letting the later branches try.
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
			s.columnVector = new Vector<>();
			s.columnKount = 0;
			s.clearAliases();
			CLPPlusLogger.getInstance().exit(this, "clearCommand(String inLine, Settings s)", null);
			return;
		} else if ("screen".startsWith(sVariable) && sVariable.startsWith("scr")) {
			// An active terminal clears itself. Otherwise Windows uses the console reader,
			// ignoring its errors, and other systems run the host clear command.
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

		// Bare EXIT commits any open connection and exits with code 0.
		if (sVariable.length() == 0) {
			if (s.isConnectedDB)
				s.getDBHandler().silentCommit();
			throw new ExitException("Exit ", 0);
		}

		if ((Locale.getDefault().toString()).equals("tr_TR"))
			tokens = Utils.tokenSplitter((sVariable.toLowerCase(Locale.ENGLISH)), s);
		else
			tokens = Utils.tokenSplitter((sVariable.toLowerCase()), s);

		// More than two tokens is reported, the work is committed, and the exit code is 2.
		if (tokens.length > 2) {
			Utils.displayMessages(
					MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[2]), MessageUtil.qtoken(tokens[1]), (MessageUtil.qtoken("END-OF-STATEMENT"))),
					s);
			s.getDBHandler().silentCommit();
			throw new ExitException("Exit ", 2);
		}
		boolean isCommit = true;
		if (tokens.length == 2) {

			// An unrecognised second token is reported, but the exit still proceeds with a commit.
			if (!((tokens[1].equals("commit")) || (tokens[1].equals("rollback")))) {

				Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[1]), MessageUtil.qtoken(tokens[0]),
						(MessageUtil.qtkns("COMMIT", "ROLLBACK"))), s);
			}
			if (tokens[1].equals("rollback")) {
				isCommit = false;
			}
		}

		int returnCode = 0;

		// COMMIT and ROLLBACK as the only token choose the transaction action and leave the exit
		// code at 0.
		if (tokens[0].equals("commit"))
			isCommit = true;
		else if (tokens[0].equals("rollback"))
			isCommit = false;
		else if (tokens[0].equals("success"))
			returnCode = 0;
		else if (tokens[0].equals("failure"))
			returnCode = 1;
		else if (tokens[0].equals("warning"))
			returnCode = 2;
		else {
			SubVar v;
			String sVariableName;
			String value = tokens[0];
			String type;
			if (!tokens[0].startsWith(":")) {
				ListIterator<SubVar> iter = null;
				if ((Locale.getDefault().toString()).equals("tr_TR"))
					sVariableName = ((tokens[0].toUpperCase(Locale.ENGLISH)).trim());
				else
					sVariableName = ((tokens[0].toUpperCase()).trim());
				iter = s.variableVector.listIterator();
				// All defined variables are scanned, so the last match wins. With no match the
				// token itself is parsed as the code.
				for (int i = 1; i <= s.variableKount; i++) {
					v = iter.next();
					if (v.varName.equals(sVariableName))
						value = v.varValue;
				}
			} else {
				BindVariable var = Settings.getSettings().getBindVariable(tokens[0].substring(1));
				if (var != null) {
					type = var.getDatatypeName();
					// A numeric bind variable supplies its value, or 1 if it has none. Any other
					// type gives 0. An undefined bind variable leaves ":name", which fails to
					// parse.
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
				// An unparsable value exits with code 1 after showing the usage message.
				returnCode = 1;
				Utils.displayMessages(invalidExitCommand, s);
			}

		}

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

		// This method always ends by throwing ExitException; it never returns normally.
		throw new ExitException("Exit ", returnCode);

	}


}
