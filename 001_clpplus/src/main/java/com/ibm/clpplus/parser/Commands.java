/*
 * Carries out parsed SET, SHOW, SPOOL, IMPORT and CREATE/DROP DATABASE statements by reading and
 * writing the shared Settings object. It receives value text or ANTLR tokens for each statement.
 * When settings.inQuotes is raised, a setter takes the third entry of settings.tokens instead of
 * its argument and clears the flag. Setters validate the text and then store it on Settings or
 * push it to the connection, logger or terminal; bad input is reported through
 * Utils.displayMessages with MessageUtil message codes rather than thrown. The show methods print
 * the current Settings values back. displayError, setExceptionHandler and isTokenLengthValid
 * report syntax problems and raise settings.returnFlag, and displayError can clear the static flag
 * that makes importFile skip its work.
 */
package com.ibm.clpplus.parser;

import com.ibm.clpplus.CLPPlus;
import com.ibm.clpplus.common.AutotraceProcessor;
import com.ibm.clpplus.common.ImportFile;
import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.gui.terminal.TerminalSettings;
import com.ibm.clpplus.server.db2.DB2CreateDropDBHandler;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageHandler;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;

import java.nio.charset.Charset;
import java.sql.SQLException;

import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.Token;

public class Commands {

	/**
	 * Object from Settings.getSettings(); setters write to it and show methods read it. A few
	 * methods below call Settings.getSettings() again instead of using this field.
	 */
	Settings settings;
	MessageUtil messageUtil;

	public Commands() {
		settings = Settings.getSettings();
		messageUtil = MessageUtil.getInstance();
	}

	/**
	 * Accepts 1 to 10000 through inbounds, which reports non-numeric or out-of-range text itself.
	 * For example "20000" shows the range message naming 1 and 10000, and the array size stays as
	 * it was.
	 */
	public void setArraySize(String arraySize) {

		// When the value was quoted, the statement's third token replaces the argument. inQuotes
		// is cleared so the next setter does not reuse that token. Most setters below open with
		// this same step.
		if (settings.inQuotes) {
			arraySize = settings.tokens[2];
			settings.inQuotes = false;
		}

		int value = inbounds(arraySize, 1, 10000, "ARRAYSIZE");
		// -1 is the failure result of inbounds; it cannot be a real value here because the minimum
		// is 1.
		if (value != -1) {
			settings.setArraysize(value);
		}

	}

	/**
	 * ON, OFF and OFFALL are matched case-sensitively, and any other text is parsed as a row
	 * count. autocommit holds the mode text, autocommitRows holds the commit interval, and the
	 * connection's own auto-commit is switched to match. In the three keyword branches an
	 * SQLException from the connection is only logged, so the Settings fields keep the new value
	 * even when the connection call fails.
	 */
	public void setAutoCommit(String setValue) {
		if (settings.inQuotes) {
			setValue = settings.tokens[2];
			settings.inQuotes = false;
		}
		if (setValue.equals("ON")) {
			settings.autocommit = "ON";
			settings.autocommitRows = 1;
			try {
				settings.dbHandler.setConnAutoCommit(true);
			} catch (SQLException ex) {
				CLPPlusLogger.getInstance().write(
						Tokens.EXCEPTION_MESSAGE + ex.getMessage());
			}
			CLPPlusLogger.getInstance().exit(settings,
					"set(String inSet)", null);

		} else if (setValue.equals("OFF")) {
			settings.autocommit = "OFF";
			settings.autocommitRows = 0;
			try {
				settings.dbHandler.setConnAutoCommit(false);
			} catch (SQLException ex) {
				CLPPlusLogger.getInstance().write(
						Tokens.EXCEPTION_MESSAGE + ex.getMessage());
			}
			CLPPlusLogger.getInstance().exit(settings,
					"set(String inSet)", null);

		} else if (setValue.equals("OFFALL")) {
			settings.autocommit = "OFFALL";
			settings.autocommitRows = 0;
			try {
				settings.dbHandler.setConnAutoCommit(false);
			} catch (SQLException ex) {
				CLPPlusLogger.getInstance().write(
						Tokens.EXCEPTION_MESSAGE + ex.getMessage());
			}
			CLPPlusLogger.getInstance().exit(settings,
					"set(String inSet)", null);
		} else {
			// 0 is treated as OFF. 1 is ON with connection auto-commit on. A larger count, such as
			// 500, records ON with autocommitRows 500 but turns connection auto-commit off,
			// because only intValue == 1 passes true. Values outside 0..25000 only show DB250103E.
			try {
				int intValue = Integer.parseInt(setValue);
				if (intValue < 0 || intValue > 25000) {
					Utils.displayMessages(MessageUtil.getMessage("DB250103E",
							MessageUtil.qtoken("AUTOCOMMIT"), MessageUtil
									.qtoken("0"), MessageUtil.qtoken("25000")),
							settings);
				} else {
					if (intValue == 0) {
						settings.autocommit = "OFF";
						settings.autocommitRows = 0;
						settings.dbHandler.setConnAutoCommit(false);
					} else {
						settings.autocommit = "ON";
						settings.autocommitRows = intValue;
						settings.dbHandler.setConnAutoCommit(intValue == 1);
					}
				}
			} catch (Exception e) {
				CLPPlusLogger.getInstance().write(
						Tokens.EXCEPTION_MESSAGE + e.getMessage());
				Utils.displayMessages(
						MessageUtil.getMessage("DB250100E",
								MessageUtil.qtoken("AUTOCOMMIT")), settings);
			} finally {
				CLPPlusLogger.getInstance().exit(this,
						"set(String inSet)", null);
			}
		}

	}

	/**
	 * Reads the whole settings.tokens array rather than an argument. AutotraceProcessor.process
	 * returns -1 for no change; any other state is stored in the static Settings.autotrace, which
	 * showAutotrace reads.
	 */
	public void setAutoTrace() {
		int state = -1;
		state = AutotraceProcessor.process(settings.tokens);
		if (state != -1)
			Settings.autotrace = state;
		CLPPlusLogger.getInstance().exit(this, "set(String inSet)", null);
	}

	/**
	 * Stores the text without checks, so any length, including empty, is accepted. setSpace writes
	 * the same colSep field, so whichever of SET COLSEP and SET SPACE runs last decides the
	 * separator.
	 */
	public void setColsep(String value) {
		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		settings.colSep = value;
	}

	/**
	 * ON and OFF are tested first, ignoring case, so a single letter is used as the substitution
	 * character only when it is neither of those. ON restores "&". OFF is stored as the literal
	 * word, which showDefine checks so that it prints without quotes.
	 */
	public void setDefine(String value) {

		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		if (value.equalsIgnoreCase("ON")) {
			settings.define = "&";
		} else if (value.equalsIgnoreCase("OFF")) {
			settings.define = "OFF";
		} else if (value.length() == 1) {
			settings.define = value;
		} else {
			Utils.displayMessages(MessageUtil.getMessage("DB250100E",
					MessageUtil.qtoken("DEFINE")), settings);
		}
	}

	/**
	 * Only a value of exactly one character is stored, as a char. Empty or longer text reports
	 * DB250101E naming the option as typed in tokens[1].
	 */
	public void setDelimiter(String value) {
		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		if (value.length() == 1) {
			settings.delimiter = value.charAt(0);
		} else {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(value),
					MessageUtil.qtoken(settings.tokens[1]),
					MessageUtil.qtoken("1 character")), settings);
		}
	}

	public void setDuplicates(String value) {
		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		settings.duplicates = value;
	}

	/**
	 * While settings.silent is set the value is dropped with no message.
	 */
	public void setEcho(String value) {
		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		if (!settings.silent) {
			settings.echo = value;
		}
	}

	public void setEditFile(String editFile) {
		settings.setEditFile(editFile);
	}

	/**
	 * The name must be a key of Charset.availableCharsets(), whose keys are canonical charset
	 * names. So "UTF-8" is accepted while an alias such as "utf8" is rejected with DB250020E and
	 * the encoding is left unchanged.
	 */
	public void setEncoding(String encoding) {
		if (isCharsetSupported(encoding))
			settings.setEncoding(encoding);
		else
			Utils.displayMessages(MessageUtil.getMessage("DB250020E",
					MessageUtil.qtoken(encoding)), settings);
	}

	public boolean isCharsetSupported(String name) {
		return (Charset.availableCharsets().keySet().contains(name));
	}

	/**
	 * Stored upper-cased without checking; the ON/OFF wording for a bad value lives in
	 * displayError's ENVVARSUBST branch.
	 */
	public void setEnvVarSubst(String value) {
		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		settings.envVarSubstitution = value.toUpperCase();
	}

	/**
	 * Same shape as setDefine. ON maps to a single backslash, OFF is stored as the word OFF for
	 * showEscape to test, and any other single character becomes the escape character.
	 */
	public void setEscape(String value) {
		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}

		if (value.equalsIgnoreCase("ON")) {
			settings.escape = "\\";
		} else if (value.equalsIgnoreCase("OFF")) {
			settings.escape = "OFF";
		} else if (value.length() == 1) {
			settings.escape = value;
		} else {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(value),
					MessageUtil.qtoken("ESCAPE"),
					MessageUtil.qtkns("ON", "OFF", "<character>")), settings);
		}
	}

	/**
	 * ON sets feedbackRows to 1 and OFF sets it to 0, ignoring case. A number from 1 to 25000
	 * turns feedback ON with that threshold: "10" gives ON with feedbackRows 10, while "0" is the
	 * same as OFF. "-3" shows the range message and changes nothing, and "abc" shows DB250102E.
	 */
	public void setFeedBack(String value) {
		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		if (value.equalsIgnoreCase("ON")) {
			settings.feedback = "ON";
			settings.feedbackRows = 1;
		} else if (value.equalsIgnoreCase("OFF")) {
			settings.feedback = "OFF";
			settings.feedbackRows = 0;
		} else {
			try {
				if (Integer.parseInt(value) == 0) {
					settings.feedback = "OFF";
					settings.feedbackRows = 0;
				} else {
					int intValue = Integer.parseInt(value);
					if (intValue < 0 || intValue > 25000) {
						Utils.displayMessages(MessageUtil.getMessage(
								"DB250103E", MessageUtil.qtoken("FEEDBACK"),
								MessageUtil.qtoken("0"), MessageUtil
										.qtoken("25000")), settings);
					} else {
						if (intValue == 0) {
							settings.feedback = "OFF";
							settings.feedbackRows = 0;
						} else {
							settings.feedback = "ON";
							settings.feedbackRows = intValue;
						}
					}
				}

			} catch (Exception e) {
				CLPPlusLogger.getInstance().write(
						Tokens.EXCEPTION_MESSAGE + e.getMessage());
				Utils.displayMessages(MessageUtil.getMessage("DB250102E",
						MessageUtil.qtoken(value),
						MessageUtil.qtoken("FEEDBACK"),
						MessageUtil.qtoken(Tokens.DATATYPE_INTEGER)), settings);
			} finally {
				CLPPlusLogger.getInstance().exit(this, "set(String inSet)",
						null);
			}
		}
	}

	/**
	 * Values other than ON or OFF (any case) are ignored without a message; setHeading below
	 * behaves the same way.
	 */
	public void setFlush(String value) {
		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		if (value.equalsIgnoreCase("ON")) {
			settings.flush = "ON";
		} else if (value.equalsIgnoreCase("OFF")) {
			settings.flush = "OFF";
		}
	}

	public void setHeading(String value) {
		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		if (value.equalsIgnoreCase("ON")) {
			settings.heading = "ON";
		} else if (value.equalsIgnoreCase("OFF")) {
			settings.heading = "OFF";
		}
	}

	/**
	 * Accepts exactly one character, the same rule as setDelimiter, but keeps it as a String.
	 */
	public void setHeadsEP(String value) {

		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		if (value.length() == 1) {
			settings.headSep = value;
		} else {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(value),
					MessageUtil.qtoken(settings.tokens[1]),
					MessageUtil.qtoken("1 character")), settings);
		}
	}

	/**
	 * Exact TRACE_ALL or TRACE_NONE map to Settings constants. Other text must parse as an int and
	 * is stored unchecked as the trace level. A non-integer returns before the field changes, so
	 * the logger is not reset.
	 */
	public void setJCCLogMode(String value) {

		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}

		int logVal = Settings.CONST_JCC_TRACE_NONE;

		if (value.equals("TRACE_ALL"))
			logVal = Settings.CONST_JCC_TRACE_ALL;
		else if (value.equals("TRACE_NONE")) {
			logVal = Settings.CONST_JCC_TRACE_NONE;
		} else {
			try {
				logVal = Integer.parseInt(value);
			} catch (Exception ex) {
				CLPPlusLogger.getInstance().write(
						Tokens.EXCEPTION_MESSAGE + ex.getMessage());
				Utils.displayMessages(MessageUtil.getMessage("DB250102E",
						MessageUtil.qtoken(value),
						MessageUtil.qtoken("jcclogmode"),
						MessageUtil.qtkns("TRACE_ALL", "TRACE_NONE",
								"jcc-trace-option")), settings);
				return;
			}
		}

		// The new mode is stored first and the logger is reset after it; both steps are skipped
		// when parsing failed.
		settings.JCCLogMode = logVal;
		CLPPlusLogger.getInstance().resetLogger();

	}

	/**
	 * settings.locale is updated only when MessageUtil reports the change succeeded. Otherwise
	 * warning DB250105W is shown and the field keeps its old value.
	 */
	public void setLocale(String localeName) {
		if (MessageUtil.getInstance().changeMessageLocale(localeName))
			settings.locale = localeName;
		else
			Utils.displayMessages(MessageUtil.getMessage("DB250105W",
					localeName), settings);
	}

	/**
	 * Range 1 to 32767 through inbounds. setSpace later compares against this value, so lowering
	 * LINESIZE narrows what SET SPACE accepts.
	 */
	public void setLineSize(String value) {
		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		int intValue = inbounds(value, 1, 32767, "LINESIZE");
		if (intValue != -1) {
			settings.lineSize = intValue;
		}
	}

	/**
	 * Keywords are matched ignoring case. Unknown text reports the four choices and returns,
	 * leaving logMode and the logger untouched.
	 */
	public void setLogMode(String value) {

		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}

		int logVal = Settings.CONST_LOG_NONE;

		if (value.equalsIgnoreCase("clpplus"))
			logVal = Settings.CONST_LOG_CLPPLUS;
		else if (value.equalsIgnoreCase("jcc")) {
			logVal = Settings.CONST_LOG_JCC;
		} else if (value.equalsIgnoreCase("both")) {
			logVal = Settings.CONST_LOG_BOTH;
		} else if (value.equalsIgnoreCase("none")) {
			logVal = Settings.CONST_LOG_NONE;
		} else {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(value),
					MessageUtil.qtoken("LOGMODE"),
					MessageUtil.qtkns("CLPPLUS", "JCC", "BOTH", "NONE")),
					settings);
			return;
		}

		// Each branch above assigns one of these four constants, so reaching this point always
		// stores the mode and resets the logger.
		if (logVal == Settings.CONST_LOG_BOTH || logVal == Settings.CONST_LOG_NONE
				|| logVal == Settings.CONST_LOG_CLPPLUS || logVal == Settings.CONST_LOG_JCC) {
			settings.logMode = logVal;
			CLPPlusLogger.getInstance().resetLogger();
		}

	}

	/**
	 * The path is stored as given and the logger is reset so it follows the new setting.
	 */
	public void setLogPath(String value) {

		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		settings.setLogPath(value);
		CLPPlusLogger.getInstance().resetLogger();
	}

	/**
	 * Accepts 0 up to Integer.MAX_VALUE. Text beyond int range fails parseInt inside inbounds and
	 * is reported as a non-integer. isLong is raised on every accepted value.
	 */
	public void setLong(String value) {
		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}

		int intValue = inbounds(value, 0, Integer.MAX_VALUE, "LONG");
		if (intValue != -1) {
			settings.longSize = intValue;
			settings.isLong = true;
		}
	}

	/**
	 * Range 0 to 100 through inbounds, for example "150" reports the bounds 0 and 100.
	 */
	public void setNewPage(String value) {
		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		int intValue = inbounds(value, 0, 100, "NEWPAGE");
		if (intValue != -1) {
			settings.newPage = intValue;
		}
	}

	/**
	 * Stored as given, including an empty string; showNull prints it between quotes.
	 */
	public void setNull(String value) {
		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		settings.nul = value;
	}

	/**
	 * Exact OFF turns number formatting off. Any other value is validated from settings.setValue
	 * rather than from the value argument, so the quoted-token substitution above does not feed
	 * into the pattern check.
	 */
	public void setNumFormat(String value) {
		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}

		if (value.equals("OFF")) {
			settings.numFormat = "OFF";
			CLPPlusLogger.getInstance()
					.exit(this, "set(String inSet)", null);
			return;
		}
		// validate String pattern
		char[] numericFormatChars = { '0', '9', '$', ',', '.' };
		StringBuffer sb = new StringBuffer(settings.setValue.trim());
		StringBuffer sbFormat = new StringBuffer("");
		char myChar;
		boolean formatChar;
		// Each character must be one of 0 9 $ , . For example "$9,999.99" passes and is stored as
		// typed. "99X" stops at X, resets numFormat to OFF with an empty pattern and reports the
		// value. A blank setValue skips the loop and turns formatting ON with an empty pattern.
		for (int i = 0; i < sb.length(); i++) {
			myChar = sb.charAt(i);
			formatChar = false;
			for (int x = 0; x < numericFormatChars.length; x++) {
				if (myChar == numericFormatChars[x]) {
					// format ok
					if (myChar == '9')
						sbFormat.append('#');
					else
						sbFormat.append(myChar);
					formatChar = true;
					break;
				}
			}
			if (!formatChar) {
				// format String invalid
				settings.numFormat = "OFF";
				settings.numFormatString = "";
				Utils.displayMessages(MessageUtil.getMessage("DB250101E",
						MessageUtil.qtoken(value),
						MessageUtil.qtoken("FORMAT"),
						MessageUtil.qtoken("FORMAT STRING")), settings);
				return;
			}
		}
		// set format
		settings.numFormat = "ON";
		settings.numFormatString = sb.toString();
	}

	/**
	 * Exact OFF disables the width. Otherwise an integer from 1 to 32767 turns numwidth ON and is
	 * stored in colNumwidth. The finally block logs the exit on both the success path and the
	 * error path.
	 */
	public void setNumWidth(String value) {
		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}

		if (value.equals("OFF")) {
			settings.numwidth = "OFF";
			CLPPlusLogger.getInstance()
					.exit(this, "set(String inSet)", null);
			return;
		}

		try {
			int intValue = Integer.parseInt(value);
			if (intValue < 1 || intValue > 32767) {
				Utils.displayMessages(MessageUtil.getMessage("DB250103E",
						MessageUtil.qtoken("NUMWIDTH"),
						MessageUtil.qtoken("1"),
						MessageUtil.qtoken("32767")), settings);
			} else {
				settings.numwidth = "ON";
				settings.colNumwidth = intValue;
			}
		} catch (Exception e) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + e.getMessage());
			Utils.displayMessages(MessageUtil.getMessage("DB250102E",
					MessageUtil.qtoken(value),
					MessageUtil.qtoken("NUMWIDTH"),
					MessageUtil.qtkns("OFF", Tokens.DATATYPE_INTEGER)),
					settings);
		} finally {
			CLPPlusLogger.getInstance()
					.exit(this, "set(String inSet)", null);
		}
	}

	/**
	 * Zero is accepted by itself; any other value must be 2 to 50000. For example, 1 and 60000 are
	 * rejected with the "0, 2" to 50000 range text, while 0 is stored as it is.
	 */
	public void setPageSize(String value) {
		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		try {
			int intValue = Integer.parseInt(value);
			if (intValue != 0 && (intValue < 2 || intValue > 50000)) {
				Utils.displayMessages(MessageUtil.getMessage("DB250103E",
						MessageUtil.qtoken("PAGESIZE"),
						MessageUtil.qtoken("0, 2"),
						MessageUtil.qtoken("50000")), settings);
			} else {
				settings.pageSize = intValue;
			}
		} catch (Exception e) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + e.getMessage());
			Utils.displayMessages(MessageUtil.getMessage("DB250102E",
					MessageUtil.qtoken(value),
					MessageUtil.qtoken("PAGESIZE"),
					MessageUtil.qtoken(Tokens.DATATYPE_INTEGER)), settings);
		} finally {
			CLPPlusLogger.getInstance().exit(this, "set(String inSet)",
					null);
		}
	}

	/**
	 * Exact ON or OFF sets the mode and restores the default continue prompt text. Any other text,
	 * including lower-case "on", turns pause ON and uses that text as the prompt, for example
	 * "Press Enter".
	 */
	public void setPause(String value) {
		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		if (value.equals("ON") || value.equals("OFF")) {
			settings.pause = value.toUpperCase();
			settings.pauseText = MessageUtil
					.getMRIString("CLPPLUS_PAUSE_CONTINUE");
		} else {
			settings.pause = "ON";
			settings.pauseText = value;
		}
	}

	/**
	 * Only a single character is accepted as the record separator character; otherwise DB250407E
	 * names the value.
	 */
	public void setRecsepChar(String value) {
		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		// expected [{<character>}
		if (value.length() == 1) {
			settings.recSeparatorChar = value;
		} else {
			Utils.displayMessages(MessageUtil.getMessage("DB250407E",
					MessageUtil.qtoken(value)), settings);
		}
		CLPPlusLogger.getInstance().exit(this, "set(String inSet)",
				null);

	}

	/**
	 * Stored upper-cased without validation; displayError's RECSEP branch carries the ON/OFF
	 * message.
	 */
	public void setRecsep(String value) {

		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		settings.recSeparator = value.toUpperCase();

	}

	/**
	 * Works only while the terminal window is active, otherwise it shows DB250005E. The accepted
	 * range is 1 to 32766 because the test rejects values >= 32767, which matches the bound in the
	 * message.
	 */
	public void setScreenBuffer(String value) {
		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		if (CLPPlus.terminalActive) {
			try {
				int intValue = Integer.parseInt(value);
				if (intValue < 1 || intValue >= 32767) {
					Utils.displayMessages(MessageUtil.getMessage("DB250103E",
							MessageUtil.qtoken("SCREENBUFFER"),
							MessageUtil.qtoken("1"),
							MessageUtil.qtoken("32766")), settings);
					CLPPlusLogger.getInstance().exit(this,
							"set(String inSet)", null);
					return;
				}

				// The validated text is passed on as a string, and setTerminalScreenBufferSize
				// parses it again.
				setTerminalScreenBufferSize(value);
			} catch (Exception e) {
				CLPPlusLogger.getInstance().write(
						Tokens.EXCEPTION_MESSAGE + e.getMessage());
				Utils.displayMessages(
						MessageUtil.getMessage(
								"DB250102E",
								MessageUtil.qtoken(value),
								MessageUtil.qtoken("SCREENBUFFER"),
								MessageUtil.qtoken(Tokens.DATATYPE_INTEGER)),
						settings);
			}
		} else {
			Utils.displayMessages(MessageUtil.getMessage("DB250005E"), settings);
		}
		CLPPlusLogger.getInstance().exit(this, "set(String inSet)",
				null);
	}

	public void setSQLCase(String value) {
		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		settings.sqlCase = value;
	}

	/**
	 * Replaces colSep with n spaces, where 0 <= n < lineSize. With lineSize 80, "3" gives a
	 * three-space separator and "80" is rejected. showSpace reports colSep's length, so a later
	 * SET COLSEP "|" shows space 1.
	 */
	public void setSpace(String value) {
		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		try {
			int intValue = Integer.parseInt(value);
			if (intValue < 0 || intValue >= settings.lineSize) {
				Utils.displayMessages(MessageUtil.getMessage("DB250103E",
						MessageUtil.qtoken("SPACE"), MessageUtil
								.qtoken("0"), MessageUtil.qtoken("LINESIZE")),
						settings);
				CLPPlusLogger.getInstance().exit(this,
						"set(String inSet)", null);
				return;
			}
			settings.colSep = "";
			for (int i = 0; i < intValue; i++) {
				settings.colSep = settings.colSep + " ";
			}
		} catch (Exception e) {
			Utils.displayMessages(MessageUtil.getMessage("DB250102E",
					MessageUtil.qtoken(value),
					MessageUtil.qtoken("Number of spaces"),
					MessageUtil.qtoken(Tokens.DATATYPE_INTEGER)), settings);
		} finally {
			CLPPlusLogger.getInstance().exit(this, "set(String inSet)",
					null);
		}
	}

	/**
	 * When the terminal window is active, the new prompt is also pushed to its input stream so it
	 * takes effect at once.
	 */
	public void setSQLPrompt(String value) {
		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		settings.sqlPrompt = value;

		if (CLPPlus.terminalActive)
			CLPPlus.terminalInputStream.setPromptText(settings.sqlPrompt);

		CLPPlusLogger.getInstance().exit(this, "set(String inSet)",
				null);
	}

	/**
	 * Blanks are trimmed before the one-character check, so " ; " becomes ";". An empty or longer
	 * value shows DB250402E and keeps the old terminator.
	 */
	public void setSQLTerminator(String value) {

		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		if (value.trim().length() == 1) {
			settings.sqlTerminator = value.trim();
		} else {
			Utils.displayMessages(MessageUtil.getMessage("DB250402E") + "\n",
					settings);
		}
		CLPPlusLogger.getInstance().exit(this, "set(String inSet)",
				null);
	}

	public void setSuffix(String value) {
		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		settings.suffix = value;
		CLPPlusLogger.getInstance().exit(this, "set(String inSet)",
				null);
	}

	/**
	 * Stored upper-cased without validation; setTiming below does the same.
	 */
	public void setTermOut(String value) {

		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		settings.termOut = value.toUpperCase();

	}

	public void setTiming(String value) {

		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}

		settings.timing = value.toUpperCase();

	}

	/**
	 * Only exact upper-case ON enables trimming; every other value, including "on", turns it off.
	 * setTrimSpool below follows the same rule.
	 */
	public void setTrimOut(String value) {
		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		if (value.equals("ON")) {
			settings.trimOut = true;
		} else
			settings.trimOut = false;
	}

	public void setTrimSpool(String value) {
		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		if (value.equals("ON")) {
			settings.trimSpool = true;
		} else
			settings.trimSpool = false;
	}

	/**
	 * Exact ON or OFF is stored as the mode. A single other character turns underlining ON and
	 * becomes the underline character, for example "=". Anything longer turns underlining OFF as
	 * well as reporting the value.
	 */
	public void setUnderline(String value) {

		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		if (value.equals("ON") || value.equals("OFF")) {
			settings.underLine = value.toUpperCase();
		} else if (value.length() == 1) {
			settings.underLine = "ON";
			settings.underLineChar = value.charAt(0);
		} else {
			settings.underLine = "OFF";
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(value),
					MessageUtil.qtoken("UNDERLINE"),
					MessageUtil.qtkns("ON", "OFF", "<undeline-char>")),
					settings);
		}

	}

	/**
	 * Only exact ON or OFF is considered, and other values return silently. Nothing changes when
	 * the value equals the current setting, ignoring case.
	 */
	public void setUseCurrentDirLogPath(String value) {
		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		if (!value.equals("ON") && !value.equals("OFF")) {
			return;
		}

		if (!value.equalsIgnoreCase(settings.useCurrentDirLogPath)) {
			settings.useCurrentDirLogPath = value.toUpperCase();

			// Switching ON, or switching OFF while the log path is the literal "./clpplus.log",
			// clears the path through setLogPath(null). Switching OFF with some other path keeps
			// that path.
			if (value.equalsIgnoreCase("ON")
					|| (value.equalsIgnoreCase("OFF") && settings.getLogPath()
							.equalsIgnoreCase("./clpplus.log")))
				settings.setLogPath(null);
		}
	}

	/**
	 * Exact ON or OFF keeps the text field and the isVerbose boolean in step; other values are
	 * ignored.
	 */
	public void setVerbose(String value) {

		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}

		if (value.equals("ON")) {
			settings.verbose = value.toUpperCase();
			settings.isVerbose = true;
		} else if (value.equals("OFF")) {
			settings.verbose = value.toUpperCase();
			settings.isVerbose = false;
		}

	}

	/**
	 * Stored upper-cased without validation; setWrap below does the same for colWrap.
	 */
	public void setVerify(String value) {
		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}
		settings.verify = value.toUpperCase();
	}

	public void setWrap(String value) {
		if (settings.inQuotes) {
			value = settings.tokens[2];
			settings.inQuotes = false;
		}

		settings.colWrap = value.toUpperCase();

	}

	// set the buffer size of the terminal
	private void setTerminalScreenBufferSize(String val) {
		// Updates the TerminalSettings instance and hands it back to the terminal input stream.
		// Any failure, including a missing stream, is only written to the log.
		try {
			int size = Integer.parseInt(val);
			TerminalSettings termSet = TerminalSettings.getInstance();
			termSet.setTerminalBufferSize(size);
			CLPPlus.terminalInputStream.setTerminalSettings(termSet);
		} catch (Exception ex) {
			CLPPlusLogger.getInstance().write(ex.getMessage());
		}
	}

	/**
	 * Parses t and returns it when min <= n <= max. Otherwise it shows a message and returns -1,
	 * which callers treat as "leave the setting unchanged". methodName selects the wording of the
	 * message and also appears in it.
	 */
	private int inbounds(String t, int min, int max, String methodName) {
		int n;
		try {
			n = Integer.parseInt(t);
			// PAGESIZE gets the fixed "0, 2" to 50000 wording, and other names show their own min
			// and max; for example NEWPAGE with "150" reports 0 and 100.
			if (n < min || n > max) {
				if (methodName.equals("PAGESIZE")) {
					Utils.displayMessages(MessageUtil.getMessage("DB250103E",
							MessageUtil.qtoken(methodName), MessageUtil
									.qtoken("0, 2"), MessageUtil
									.qtoken("50000")), settings);
				} else {
					Utils.displayMessages(MessageUtil.getMessage("DB250103E",
							MessageUtil.qtoken(methodName), MessageUtil
									.qtoken(min + ""), MessageUtil
									.qtoken(max + "")), settings);
				}
				return -1;
			} else {
				return n;
			}

		} catch (Exception e) {
			if (methodName.equals("AUTOCOMMIT")) {
				CLPPlusLogger.getInstance().write(
						Tokens.EXCEPTION_MESSAGE + e.getMessage());
				Utils.displayMessages(
						MessageUtil.getMessage("DB250100E",
								MessageUtil.qtoken("AUTOCOMMIT")), settings);
			} else if (methodName.equals("NUMWIDTH")) {
				CLPPlusLogger.getInstance().write(
						Tokens.EXCEPTION_MESSAGE + e.getMessage());
				Utils.displayMessages(MessageUtil.getMessage("DB250102E",
						MessageUtil.qtoken(settings.setValue),
						MessageUtil.qtoken("NUMWIDTH"),
						MessageUtil.qtkns("OFF", Tokens.DATATYPE_INTEGER)),
						settings);
			} else if (methodName.equals("SPACE")) {
				Utils.displayMessages(MessageUtil.getMessage("DB250102E",
						MessageUtil.qtoken(settings.setValue),
						MessageUtil.qtoken("Number of spaces"),
						MessageUtil.qtoken(Tokens.DATATYPE_INTEGER)), settings);
			} else {
				CLPPlusLogger.getInstance().write(
						Tokens.EXCEPTION_MESSAGE + e.getMessage());
				Utils.displayMessages(
						MessageUtil.getMessage("DB250102E",
								MessageUtil.qtoken(settings.setValue),
								MessageUtil.qtoken(methodName),
								MessageUtil.qtoken(Tokens.DATATYPE_INTEGER)),
						settings);
			}
		}
		// Reached only after a parse failure. Every caller's minimum is 0 or 1, so -1 never
		// clashes with a valid result.
		return -1;
	}

	/**
	 * Maps the option name the parser failed on to its message: DB250101E for keyword options,
	 * listing the choices, and DB250102E for numeric ones. Some names have an empty branch and
	 * show nothing.
	 */
	public void displayError(String errorMssg, String setValue) {
		// Raised before the name is matched, so names with empty branches and unknown names still
		// mark the statement as failed.
		settings.returnFlag = true;
		if (errorMssg.equals("ARRAYSIZE")) {
			Utils.displayMessages(MessageUtil.getMessage("DB250102E",
					MessageUtil.qtoken(setValue),
					MessageUtil.qtoken("ARRAYSIZE"),
					MessageUtil.qtoken(Tokens.DATATYPE_INTEGER)), settings);

		} else if (errorMssg.equals("AUTOCOMMIT")) {
			Utils.displayMessages(
					MessageUtil.getMessage("DB250100E",
							MessageUtil.qtoken("AUTOCOMMIT")), settings);

		} else if (errorMssg.equals("AUTOTRACE")) {
			// Routed through MessageHandler with the expected AUTOTRACE form, naming the option as
			// typed in tokens[1].
			MessageHandler.getInstance().throwInvalidSyntaxError(
					MessageUtil.qtoken(setValue),
					MessageUtil.qtoken(settings.tokens[1]),
					"{ OFF | ON | TRACE[ONLY] } [EXP[LAIN]] [STAT[ISTICS]]");

		} else if (errorMssg.equals("COLSEP") || errorMssg.equals("DEFINE")) {

		} else if (errorMssg.equals("DUPLICATES")) {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(setValue),
					MessageUtil.qtoken("DUPLICATES"),
					MessageUtil.qtkns("ON", "OFF")), settings);

		} else if (errorMssg.equals("ECHO")) {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(setValue), MessageUtil.qtoken("ECHO"),
					MessageUtil.qtkns("ON", "OFF")), settings);

		} else if (errorMssg.equals("ENVVARSUBST")) {
			Utils.println(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(setValue),
					MessageUtil.qtoken("ENVVARSUBST"),
					MessageUtil.qtkns("ON", "OFF")), settings);
		} else if (errorMssg.equals("ESCAPE")) {
		} else if (errorMssg.equals("FEEDBACK")) {
			Utils.displayMessages(MessageUtil.getMessage("DB250102E",
					MessageUtil.qtoken(setValue),
					MessageUtil.qtoken("FEEDBACK"),
					MessageUtil.qtoken(Tokens.DATATYPE_INTEGER)), settings);

		} else if (errorMssg.equals("FLUSH")) {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(setValue), MessageUtil
							.qtoken("FLUSH"), MessageUtil.qtkns("ON", "OFF")),
					settings);

		} else if (errorMssg.equals("HEADING")) {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(setValue),
					MessageUtil.qtoken("HEADING"),
					MessageUtil.qtkns("ON", "OFF")), settings);

		} else if (errorMssg.equals("HEADSEP") || errorMssg.equals("JCCLOGMODE")) {
			// do nothing

		} else if (errorMssg.equals("LINESIZE")) {
			Utils.displayMessages(MessageUtil.getMessage("DB250102E",
					MessageUtil.qtoken(setValue),
					MessageUtil.qtoken("LINESIZE"),
					MessageUtil.qtoken(Tokens.DATATYPE_INTEGER)), settings);

		} else if (errorMssg.equals("LOGMODE") || errorMssg.equals("LOGPATH")) {
			// do nothing

		} else if (errorMssg.equals("LONG")) {
			Utils.displayMessages(MessageUtil.getMessage("DB250102E",
					MessageUtil.qtoken(setValue), MessageUtil.qtoken("LONG"),
					MessageUtil.qtoken(Tokens.DATATYPE_INTEGER)), settings);

		} else if (errorMssg.equals("NEWPAGE")) {
			Utils.displayMessages(MessageUtil.getMessage("DB250102E",
					MessageUtil.qtoken(setValue),
					MessageUtil.qtoken("NEWPAGE"),
					MessageUtil.qtoken(Tokens.DATATYPE_INTEGER)), settings);

		} else if (errorMssg.equals("NULL") || errorMssg.equals("NUMFORMAT")) {

		} else if (errorMssg.equals("NUMWIDTH")) {
			Utils.displayMessages(MessageUtil.getMessage("DB250102E",
					MessageUtil.qtoken(setValue),
					MessageUtil.qtoken("NUMWIDTH"),
					MessageUtil.qtkns("OFF", Tokens.DATATYPE_INTEGER)),
					settings);

		} else if (errorMssg.equals("PAGESIZE")) {
			Utils.displayMessages(MessageUtil.getMessage("DB250102E",
					MessageUtil.qtoken(setValue),
					MessageUtil.qtoken("PAGESIZE"),
					MessageUtil.qtoken(Tokens.DATATYPE_INTEGER)), settings);

		} else if (errorMssg.equals("PAUSE") || errorMssg.equals("RECSEPCHAR")) {

		} else if (errorMssg.equals("RECSEP")) {
			Utils.displayMessages(
					MessageUtil.getMessage("DB250101E",
							MessageUtil.qtoken(setValue),
							MessageUtil.qtoken("RECSEP"),
							MessageUtil.qtkns("ON", "OFF")), settings);
		} else if (errorMssg.equals("SCREENBUFFER")) {
			Utils.displayMessages(
					MessageUtil.getMessage("DB250102E",
							MessageUtil.qtoken(setValue),
							MessageUtil.qtoken("SCREENBUFFER"),
							MessageUtil.qtoken(Tokens.DATATYPE_INTEGER)),
					settings);

		} else if (errorMssg.equals("SQLCASE")) {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(setValue.toUpperCase()),
					MessageUtil.qtoken("SQLCASE"),
					MessageUtil.qtkns("MIXED", "UPPER", "LOWER")), settings);

		} else if (errorMssg.equals("SPACE")) {
			Utils.displayMessages(MessageUtil.getMessage("DB250102E",
					MessageUtil.qtoken(setValue),
					MessageUtil.qtoken("Number of spaces"),
					MessageUtil.qtoken(Tokens.DATATYPE_INTEGER)), settings);

		} else if (errorMssg.equals("SQLPROMPT")
				|| errorMssg.equals("SQLTERMINATOR")
				|| errorMssg.equals("SUFFIX")) {
		} else if (errorMssg.equals("TERMOUT")) {
			Utils.displayMessages(
					MessageUtil.getMessage("DB250101E",
							MessageUtil.qtoken(setValue),
							MessageUtil.qtoken("TERMOUT"),
							MessageUtil.qtkns("ON", "OFF")), settings);

		} else if (errorMssg.equals("TIMING")) {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(setValue),
					MessageUtil.qtoken("TIMING"),
					MessageUtil.qtkns("ON", "OFF")), settings);

		} else if (errorMssg.equals("TRIMOUT")) {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(setValue),
					MessageUtil.qtoken("TRIMOUT"),
					MessageUtil.qtkns("ON", "OFF")), settings);

		} else if (errorMssg.equals("TRIMSPOOL")) {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(setValue),
					MessageUtil.qtoken("TRIMSPOOL"),
					MessageUtil.qtkns("ON", "OFF")), settings);

		} else if (errorMssg.equals("UNDERLINE")) {

		} else if (errorMssg.equals("USECURRENTDIRLOGPATH")) {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(setValue),
					MessageUtil.qtoken("USECURRENTDIRLOGPATH"),
					MessageUtil.qtkns("ON", "OFF")), settings);

		} else if (errorMssg.equals("VERBOSE")) {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(setValue),
					MessageUtil.qtoken("VERBOSE"),
					MessageUtil.qtkns("ON", "OFF")), settings);

		} else if (errorMssg.equals("VERIFY")) {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(setValue),
					MessageUtil.qtoken("VERIFY"),
					MessageUtil.qtkns("ON", "OFF")), settings);

		} else if (errorMssg.equals("WRAP")) {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(setValue), MessageUtil
							.qtoken("WRAP"), MessageUtil.qtkns("ON", "OFF")),
					settings);

		} else if (errorMssg.equals("SHOW")) {
			// unknownShow builds the same message twice, once as the logged exit value and once
			// for display.
			CLPPlusLogger.getInstance().exit(this, "String show()",
					unknownShow(setValue));
			Utils.displayMessages(unknownShow(setValue), settings);
		} else if (errorMssg.equals("COMMITCOUNT")) {
			Utils.displayMessages(MessageUtil.getMessage("DB250102E",
					MessageUtil.qtoken(setValue),
					MessageUtil.qtoken("COMMITCOUNT"),
					MessageUtil.qtoken(Tokens.DATATYPE_INTEGER)),
					settings);
			// flag is static, so clearing it here makes the next importFile call on any instance
			// return before doing any work; SKIPCOUNT and ROWCOUNT below do the same.
			flag = false;
		} else if (errorMssg.equals("SKIPCOUNT")) {
			Utils.displayMessages(MessageUtil.getMessage("DB250102E",
					MessageUtil.qtoken(setValue),
					MessageUtil.qtoken("SKIPCOUNT"),
					MessageUtil.qtoken(Tokens.DATATYPE_INTEGER)),
					settings);
			flag = false;
		} else if (errorMssg.equals("ROWCOUNT")) {

			Utils.displayMessages(MessageUtil.getMessage("DB250102E",
					MessageUtil.qtoken(setValue),
					MessageUtil.qtoken("ROWCOUNT"),
					MessageUtil.qtoken(Tokens.DATATYPE_INTEGER)),
					settings);
			flag = false;
		}
	}

	public void showAll() {
		settings.showAll();
	}

	public void showArraySize() {
		Utils.displayMessages(
				"arraysize " + Integer.toString(settings.getArraysize()),
				settings);
	}

	/**
	 * The exit is logged before the text is shown; formatAutocommit on Settings builds the
	 * wording.
	 */
	public void showAutocommit() {
		CLPPlusLogger.getInstance().exit(this,
				"String show(String inShow)", null);
		Utils.displayMessages(settings.formatAutocommit(), settings);
	}

	/**
	 * Turns the static state written by setAutoTrace into text through AutotraceProcessor.
	 */
	public void showAutotrace() {

		Utils.displayMessages(
				"AUTOTRACE "
						+ AutotraceProcessor.getAutotraceState(Settings.autotrace),
				settings);

	}

	public void showColsep() {
		Utils.displayMessages("colsep \"" + settings.colSep
				+ "\"", settings);
	}

	/**
	 * Prints the buffer line number, then the buffer text in quotes on the next line.
	 */
	public void showBuffer() {

		Utils.displayMessages("currentBufferLine = "
				+ settings.currentBufferLine + "\n" + "\""
				+ settings.currentBuffer + "\"", settings);
	}

	/**
	 * OFF prints bare; a substitution character prints quoted, for example define "&". showEscape
	 * follows the same rule.
	 */
	public void showDefine() {
		if (settings.define.equals("OFF"))
			Utils.displayMessages("define " + settings.define,
					settings);
		else
			Utils.displayMessages("define \""
					+ settings.define + "\"", settings);
	}

	public void showDelimiter() {
		Utils.displayMessages("Delimiter " + settings.delimiter, settings);
	}

	public void showEcho() {
		Utils.displayMessages("echo " + settings.echo, settings);
	}

	public void showEditFile() {
		Utils.displayMessages("editfile " + settings.getEditFile(), settings);
	}

	public void showEncoding() {
		Utils.displayMessages("encoding " + settings.getEncoding(), settings);
	}

	public void showEnvVarSubst() {
		Utils.println("envvarsubstitution " + settings.envVarSubstitution,
				settings);
	}

	public void showErrors() {
	}

	public void showEscape() {
		if (settings.escape.equals("OFF"))
			Utils.displayMessages("escape " + settings.escape,
					settings);
		else
			Utils.displayMessages("escape \""
					+ settings.escape + "\"", settings);
	}

	public void showDuplicates() {
		Utils.displayMessages("duplicates " + settings.duplicates, settings);
	}

	public void showFeedback() {
		Utils.displayMessages(settings.formatFeedback(), settings);
	}

	public void showFlush() {
		Utils.displayMessages("flush " + settings.flush, settings);
	}

	public void showLong() {
		Utils.displayMessages("long " + settings.longSize, settings);
	}

	public void showRecsep() {
		Utils.displayMessages("recsep " + settings.recSeparator,
				settings);
	}

	public void showRecsepchar() {
		Utils.displayMessages("recsepchar  \"" + settings.recSeparatorChar
				+ "\"", settings);
	}

	public void showHeading() {
		Utils.displayMessages("heading " + settings.heading, settings);
	}

	public void showHeadsep() {
		Utils.displayMessages("headsep \"" + settings.headSep + "\"",
				settings);
	}

	public void showLineSize() {
		Utils.displayMessages("linesize " + settings.lineSize, settings);
	}

	public void showNumFormat() {
		Utils.displayMessages(
				"numformat       "
						+ settings.formatNumFormatString(settings.numFormatString),
				settings);
	}

	public void showNumWidth() {
		Utils.displayMessages(settings.formatNumwidthLength(), settings);
	}

	public void showNewPage() {
		Utils.displayMessages("newpage " + settings.newPage, settings);
	}

	public void showNull() {
		Utils.displayMessages("null \"" + settings.nul + "\"", settings);
	}

	public void showPageSize() {
		Utils.displayMessages("pagesize " + settings.pageSize, settings);
	}

	/**
	 * Formatting is left to Settings.formatParams; a single blank is then displayed after it.
	 */
	public void showParameters(String value) {

		settings.formatParams(value);
		Utils.displayMessages(" ", settings);

	}

	/**
	 * The no-argument form passes a single blank to formatParams in place of a parameter name.
	 */
	public void showParameters() {

		settings.formatParams(" ");
		Utils.displayMessages(" ", settings);

	}

	public void showPause() {
		Utils.displayMessages(settings.formatPause(), settings);
	}

	public void showServerOutput() {
		Utils.displayMessages(
				"serveroutput " + settings.serverOutput, settings);
	}

	public void showSpool() {
		Utils.displayMessages("spool " + settings.spool, settings);
	}

	public void showSQLCase() {
		Utils.displayMessages("sqlcase " + settings.sqlCase, settings);
	}

	public void showSQLPrompt() {
		Utils.displayMessages("sqlprompt \"" + settings.sqlPrompt
				+ "\"", settings);
	}

	public void showTerminator() {
		Utils.displayMessages("sqlterminator \"" + settings.sqlTerminator
				+ "\"", settings);
	}

	public void showSuffix() {
		Utils.displayMessages("suffix \"" + settings.suffix + "\"",
				settings);
	}

	public void showTermOut() {
		Utils.displayMessages("termout " + settings.termOut, settings);
	}

	public void showUnderline() {
		Utils.displayMessages(settings.formatUnderLine(), settings);
	}

	public void showVerify() {
		Utils.displayMessages("verify " + settings.verify, settings);
	}

	public void showVerbose() {
		Utils.displayMessages("verbose " + settings.verbose, settings);
	}

	public void showWrap() {
		Utils.displayMessages("WRAP " + settings.colWrap,
				settings);
	}

	public void showTiming() {
		Utils.displayMessages("timing " + settings.timing, settings);
	}

	public void showUser() {

		Utils.displayMessages("USER is \"" + settings.userDB + "\"",
				settings);
	}

	public void showHost() {

		Utils.displayMessages("HOST is \"" + settings.hostDB + "\"",
				settings);
	}

	public void showPort() {

		Utils.displayMessages("PORT is \"" + settings.portDB + "\"",
				settings);
	}

	public void showDatabase() {
		Utils.displayMessages("DATABASE is \"" + settings.nameDB + "\"",
				settings);
	}

	public void showVersion() {
		Utils.displayMessages(
				"VERSION is \"" + settings.versionDB + "\"", settings);
	}

	/**
	 * Derived from colSep's length rather than stored separately, so it reflects SET COLSEP as
	 * well as SET SPACE.
	 */
	public void showSpace() {
		Utils.displayMessages("space " + settings.colSep.length()
				+ "", settings);

	}

	public void showLogmode() {
		Utils.displayMessages("LOGMODE         " + settings.formatLogMode(),
				settings);
	}

	public void showJCCLogmode() {
		Utils.displayMessages("JCCLOGMODE      " + settings.formatJCCLogMode(),
				settings);
	}

	public void showLogPath() {
		Utils.displayMessages("logpath " + settings.getLogPath() + "",
				settings);
	}

	public void showLocale() {
		Utils.displayMessages("locale " + settings.locale + "", settings);
	}

	/**
	 * The buffer size comes from TerminalSettings only while the terminal window is active;
	 * otherwise DB250005E is shown, as in setScreenBuffer.
	 */
	public void showScreenBuffer() {

		if (CLPPlus.terminalActive) {
			Utils.displayMessages(
					"screenbuffer    "
							+ TerminalSettings.getInstance()
									.getTerminalBufferSize() + "", settings);
		} else {
			Utils.displayMessages(MessageUtil.getMessage("DB250005E"), settings);
		}
	}

	public void showTrimOut() {
		Utils.displayMessages("TRIMOUT      " + settings.trimOut,
				settings);
	}

	public void showTrimSpool() {
		Utils.displayMessages("TRIMSPOOL      " + settings.trimSpool,
				settings);
	}

	public void showUseCurrentDirLogPath() {
		Utils.displayMessages("useCurrentDirLogPath  "
				+ settings.useCurrentDirLogPath, settings);
	}

	/**
	 * Builds, without showing it, a DB250101E message with the unrecognized name and a short list
	 * of SHOW options; the substring covers the whole string.
	 */
	private String unknownShow(String util) {

		return MessageUtil.getMessage("DB250101E",
				MessageUtil.qtoken(util.substring(0, util.length())),
				MessageUtil.qtoken("SHOW"), MessageUtil.qtkns("FLUSH",
						"LINESIZE", "PAGESIZE", "PAUSE", "SQLTERMINATOR"));
	}
	/**
	 * OFF in any case closes spooling, or, if spooling is already off, shows DB250401E and sets
	 * spoolFile to a blank. Any other text is passed to Utils.spoolOn as the target. On success
	 * spoolFile records it as "spool <target>"; on failure DB250207E names it and the spool state
	 * is left as it was.
	 */
	public void setSpool(String spoolCmd) {

		if (spoolCmd.toUpperCase().equals("OFF")) {
			if (settings.spool.equals("OFF")) {
				Utils.displayMessages(
						MessageUtil.getMessage("DB250401E") + "\n", settings);
				settings.spoolFile = " ";
			} else {
				Utils.spoolOff();
				settings.spool = "OFF";
			}
		} else {
			if (Utils.spoolOn(spoolCmd)) {
				settings.spool = "ON";
				settings.spoolFile = "spool " + spoolCmd;
			} else
				Utils.displayMessages(
						MessageUtil.getMessage("DB250207E",
								MessageUtil.qtoken(spoolCmd)),
						Settings.getSettings());
		}

	}

	/**
	 * When both parts are present, mssg2 is reported as the unexpected text after command mssg1
	 * where end of statement was expected. Otherwise it reports that a file location or ON was
	 * expected but the statement ended.
	 */
	public void displaySpoolError(String mssg1, String mssg2) {
		if ((mssg1 != null) && (mssg2 != null)) {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(mssg2), MessageUtil.qtoken(mssg1),
					MessageUtil.qtoken("END-OF-STATEMENT")), settings);
			CLPPlusLogger.getInstance().exit(this,
					"spool(String inSpool, String inToken)", null);
		} else {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken("END-OF-STATEMENT"),
					MessageUtil.qtoken("Spool"),
					MessageUtil.qtkns("ON", "< file location>")), settings);
			CLPPlusLogger.getInstance().exit(this,
					"spool(String inSpool, String inToken)", null);
		}
	}

	/**
	 * Shared by all instances; displayError clears it for bad COMMITCOUNT, SKIPCOUNT or ROWCOUNT
	 * values, and importFile checks it first.
	 */
	public static boolean flag = true;

	/**
	 * Returns at once when flag is false. The count tokens are parsed before the try block, so a
	 * non-numeric count throws NumberFormatException to the caller; a missing token leaves its
	 * count at 0.
	 */
	public void importFile(String fileName, Token commitCount, Token skipCount,
			Token rowCount, String tableName) {

		int commitCountValue = 0;
		int skipCountValue = 0;
		int rowCountValue = 0;
		int rowsInserted = 0;
		if (!flag)
			return;
		if (commitCount != null) {
			commitCountValue = Integer.parseInt(commitCount.getText());
		}
		if (skipCount != null) {
			skipCountValue = Integer.parseInt(skipCount.getText());
		}
		if (rowCount != null) {
			rowCountValue = Integer.parseInt(rowCount.getText());
		}

		// A name that starts with a single quote loses its first and last characters, for example
		// 'data.csv' becomes data.csv. The last character is dropped whether or not it is a quote.
		if (fileName.charAt(0) == '\'') {
			fileName = fileName.substring(1, fileName.length() - 1);
		}

		ImportFile importFile = new ImportFile();
		try {
			importFile.importFile(fileName, commitCountValue, skipCountValue,
					rowCountValue, tableName);
		} catch (Exception e) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + e.getMessage());
			Utils.displayMessages(e.toString(), Settings.getSettings());
			Utils.displayMessages(
					MessageUtil.getMRIString("CLPPLUS_IMPORT_INSERT_COUNT")
							+ rowsInserted, Settings.getSettings());
		}
	}

	/**
	 * Absent territory or codeset tokens become null entries. The handler receives {name,
	 * territory, codeset}. db must be non-null because its text is read directly.
	 */
	public void createDB(Token db, Token terr, Token codeset) {
		DB2CreateDropDBHandler handler = new DB2CreateDropDBHandler();
		String territory = null;
		String codesetVal = null;

		String dbname = db.getText();

		if (terr != null)
			territory = terr.getText();
		if (codeset != null)
			codesetVal = codeset.getText();

		handler.createDB(new String[] { dbname, territory, codesetVal });
		handler = null;
	}

	/**
	 * db must be non-null; the handler receives a one-element array holding the database name.
	 */
	public void dropDB(Token db) {
		DB2CreateDropDBHandler handler = new DB2CreateDropDBHandler();
		String dbname = db.getText();
		handler.dropDB(new String[] { dbname });
		handler = null;
	}

	/**
	 * Shows the literal text invalidSyntax, not a message from the catalog.
	 */
	public void throwInvalidSyntaxError() {
		Utils.displayMessages("invalidSyntax", Settings.getSettings());
	}

	// Number of tokens should be three
	public boolean isTokenLengthValid(String[] tokens) {
		// Exactly three tokens are expected. ["set","linesize"] reports end of statement found
		// after "linesize" where <value> was expected. ["set","linesize","80","x"] reports "x"
		// found after "80" where end of statement was expected.
		if (tokens.length != 3) {
			Utils.displayMessages(
					MessageUtil.getMessage("DB250101E",
							MessageUtil.qtoken(tokens.length > 3 ? tokens[3] : "END-OF-STATEMENT"),
							MessageUtil.qtoken(tokens[Math.min(tokens.length, 3) - 1]),
							MessageUtil.qtoken(tokens.length > 3 ? "END-OF-STATEMENT" : "<value>")), settings);
			CLPPlusLogger.getInstance().exit(this, "set(String inSet)",
					null);
			return false;
		}

		return true;
	}

	/**
	 * Splits the failed statement again to decide which syntax message to show, and leaves
	 * returnFlag true when the statement must be abandoned. It is false only when exactly three
	 * tokens were present.
	 */
	public void setExceptionHandler(String stmt) {
		String[] tokens;
		tokens = Utils.tokenSplitter(stmt, Settings.getSettings());
		// Matches a tokens[1] that is a prefix of autotrace and at least five letters long, so
		// "autot" through "autotrace" qualify and "auto" does not. Both tests are case-sensitive.
		if ("autotrace".startsWith((tokens[1])) && tokens[1].startsWith("autot")) {
			if (AutotraceProcessor.isTokenLengthValid(tokens)) {
				String command = "";
				// Rejoins the remaining tokens with single spaces to echo what followed the
				// option; for example set, autot, on, foo gives "on foo".
				for (int j = 2; j < tokens.length; j++) {

					command = command + tokens[j] + ' ';
				}
				command = command.trim();
				MessageHandler.getInstance().throwInvalidSyntaxError(
						MessageUtil.qtoken(command),
						MessageUtil.qtoken(tokens[1]),
						"{ OFF | ON | TRACE[ONLY] } [EXP[LAIN]] [STAT[ISTICS]]");

			}
			// The AUTOTRACE path always marks the statement as failed, whether or not a message
			// was shown.
			settings.returnFlag = true;
			return;
		}
		if (!isTokenLengthValid(tokens)) {
			settings.returnFlag = true;
			return;
		} else {
			settings.returnFlag = false;
		}
	}

	/**
	 * Parameters arrive as name, codeset, territory, but the array is built as name, territory,
	 * codeset, pagesize, the same leading order as the three-token overload. A missing name
	 * becomes an empty string rather than null.
	 */
	public void createDB(Token dbNameT, Token codesetT, Token territoryT,
			String pagesize) {
		String dbName = "";
		String codeset = null;
		String territory = null;

		if (dbNameT != null)
			dbName = dbNameT.getText();
		if (codesetT != null)
			codeset = codesetT.getText();
		if (territoryT != null)
			territory = territoryT.getText();

		DB2CreateDropDBHandler cdb = new DB2CreateDropDBHandler();
		cdb.createDB(new String[] { dbName, territory, codeset, pagesize });
	}

	/**
	 * Each error code matches at most one of the separate if blocks. Some messages pass "<EOF>"
	 * and expected-value text unquoted. Whatever the code, even an unknown one that shows nothing,
	 * the method ends by throwing RecognitionException to its caller.
	 */
	public void createDBErrors(String error, String token1, String token2)
			throws RecognitionException {
		if (error.equalsIgnoreCase("NO_DB_NAME")) {
			Utils.println(
					MessageUtil.getMessage("DB250101E", "<EOF>",
							MessageUtil.qtoken(token1), "<database-name>"),
					Settings.getSettings());
		}

		if (error.equalsIgnoreCase("NO_EOF")) {
			Utils.println(
					MessageUtil.getMessage("DB250101E",
							MessageUtil.qtoken(token2),
							MessageUtil.qtoken(token1), "<EOF>"),
					Settings.getSettings());
		}

		if (error.equalsIgnoreCase("NOT_USING")) {
			Utils.println(
					MessageUtil.getMessage("DB250101E",
							MessageUtil.qtoken(token2),
							MessageUtil.qtoken(token1),
							MessageUtil.qtkns("USING", "PAGESIZE")),
					Settings.getSettings());
		}

		if (error.equalsIgnoreCase("EOF_AFTER_USING")) {
			Utils.println(MessageUtil.getMessage("DB250101E", "<EOF>",
					MessageUtil.qtoken(token1), "<value>"),
					Settings.getSettings());
		}
		if (error.equalsIgnoreCase("EOF_AFTER_T_OR_C")) {
			Utils.println(MessageUtil.getMessage("DB250101E", "<EOF>",
					MessageUtil.qtoken(token1), "<value>"),
					Settings.getSettings());
		}
		if (error.equalsIgnoreCase("NOT_T_OR_C")) {
			Utils.println(
					MessageUtil.getMessage("DB250101E",
							MessageUtil.qtoken(token2),
							MessageUtil.qtoken(token1),
							MessageUtil.qtkns("TERRITORY", "CODESET")),
					Settings.getSettings());
		}
		// Lists the page sizes given as the choices, in K form and in bytes, for example 4 K or
		// 4096.
		if (error.equalsIgnoreCase("PAGESIZE_INVALID")) {
			Utils.println(
					MessageUtil.getMessage(
							"DB250101E",
							MessageUtil.qtoken(token2),
							MessageUtil.qtoken(token1),
							MessageUtil.qtkns("4 K", "8 K", "16 K", "32 K",
									"4096", "8192", "16384", "32768")),
					Settings.getSettings());
		}
		if (error.equalsIgnoreCase("NOT_K")) {
			Utils.println(
					MessageUtil.getMessage("DB250101E",
							MessageUtil.qtoken(token2),
							MessageUtil.qtoken(token1), "K"),
					Settings.getSettings());
		}

		throw new RecognitionException();
	}

}
