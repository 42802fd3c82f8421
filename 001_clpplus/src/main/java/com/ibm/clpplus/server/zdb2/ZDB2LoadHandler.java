package com.ibm.clpplus.server.zdb2;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.server.common.command.CommandHandler;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;
import com.ibm.db2.jcc.DB2Connection;
import com.ibm.db2.jcc.LoadResult;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;

public class ZDB2LoadHandler extends ZDB2AdminUtils implements CommandHandler {

	private String cmdString = "";
	private String fileName = "";
	private String loadStmt = "";
	private String utilityID = "";
	/**
	 * Starts as true, so the driver's load message is printed unless the command says VERBOSE OFF.
	 */
	private boolean verbose = true;
	private Settings objSetting = null;
	private String loadStmtFile = null;

	/**
	 * This method validates the zLoad utility command
	 * 
	 * @return boolean true if the command is of valid syntax;false otherwise
	 */
	public boolean validate() {
		CLPPlusLogger.getInstance().entry(this, "validate()");
		// Splits on spaces, with double quotes as the escape character so that a quoted value
		// containing spaces stays one token; value tokens are then passed through trimQuotes.
		char[] delimiters = { ' ' };
		char[] escapeChars = { '\"' };
		ArrayList<String> loadParams = Utils.clpplusTokenizer(cmdString,
				delimiters, escapeChars);
		int loadParamsSize = loadParams.size();
		// Five tokens is the shortest complete form and nine the longest (the five mandatory
		// tokens plus UTILITYID <id> and VERBOSE <value>). Each DB250101E message here gets three
		// arguments: the token found, the token before it, and what was expected.
		if (loadParamsSize < 5) {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					new String[] {
							MessageUtil.qtoken("END-OF-STATEMENT"),
							MessageUtil.qtoken(loadParams
									.get(loadParamsSize - 1)),
							MessageUtil.qtoken("") }), objSetting);
			CLPPlusLogger.getInstance().exit(this, "validate()", "false");
			return false;
		} else {
			if (loadParamsSize > 9) {
				Utils.displayMessages(MessageUtil.getMessage("DB250101E",
						new String[] { MessageUtil.qtoken(loadParams.get(9)),
								MessageUtil.qtoken(loadParams.get(8)),
								MessageUtil.qtoken("END-OF-STATEMENT") }),
						objSetting);
				return false;
			} else {
				// Keywords are compared case-insensitively; token 0, the command word itself, is
				// not checked.
				if (!loadParams.get(1).equalsIgnoreCase("file")) {
					Utils.displayMessages(MessageUtil.getMessage("DB250101E",
							new String[] {
									MessageUtil.qtoken(loadParams.get(1)),
									MessageUtil.qtoken(loadParams.get(0)),
									MessageUtil.qtoken("file") }), objSetting);
					CLPPlusLogger.getInstance().exit(this, "validate() ",
							"false");
					return false;
				} else {
					fileName = Utils.trimQuotes(loadParams.get(2));
					if (loadParams.get(3).equalsIgnoreCase("loadstmt")) {
						loadStmt = Utils.trimQuotes(loadParams.get(4));
						// Position 5 is either UTILITYID, with the id at 6 and optionally VERBOSE
						// at 7 and its value at 8, or VERBOSE, with its value at 6.
						if (loadParamsSize > 5) {
							if (loadParams.get(5)
									.equalsIgnoreCase("utilityid")) {
								// A size of 6 means UTILITYID was the last token and has no id
								// after it.
								if (loadParamsSize <= 6) {
									Utils.displayMessages(MessageUtil
											.getMessage("DB250101E",
													new String[] {
															MessageUtil
																	.qtoken("END-OF-STATEMENT"),
															MessageUtil
																	.qtoken(loadParams
																			.get(5)),
															MessageUtil
																	.qtoken("<utility-id>") }),
											objSetting);
									return false;
								} else {
									utilityID = Utils.trimQuotes(loadParams
											.get(6));
									if (loadParamsSize > 7) {
										if (!loadParams.get(7)
												.equalsIgnoreCase("verbose")) {

											Utils.displayMessages(
													MessageUtil
															.getMessage(
																	"DB250101E",
																	new String[] {
																			MessageUtil
																					.qtoken(loadParams
																							.get(7)),
																			MessageUtil
																					.qtoken(loadParams
																							.get(6)),
																			MessageUtil
																					.qtoken("verbose") }),
													objSetting);
											return false;
										} else {
											// A size of 8 means VERBOSE followed the id but has no
											// value; the message offers ON or OFF as the expected
											// value.
											if (loadParamsSize <= 8) {

												Utils.displayMessages(
														MessageUtil
																.getMessage(
																		"DB250101E",
																		new String[] {
																				MessageUtil
																						.qtoken("END-OF-STATEMENT"),
																				MessageUtil
																						.qtoken(loadParams
																								.get(7)),
																				MessageUtil
																						.qtkns("ON",
																								"OFF") }),
														objSetting);
												return false;
											} else {
												String verboseValue = Utils
														.trimQuotes(loadParams
																.get(8));
												// The value is compared case-insensitively after
												// trimQuotes, so on, On and "ON" all pass; anything
												// else is rejected.
												if (verboseValue
														.equalsIgnoreCase("ON")) {
													verbose = true;

												} else {
													if (verboseValue
															.equalsIgnoreCase("OFF")) {
														verbose = false;
													} else {

														Utils.displayMessages(
																MessageUtil
																		.getMessage(
																				"DB250101E",
																				new String[] {
																						MessageUtil
																								.qtoken(verboseValue),
																						MessageUtil
																								.qtoken(loadParams
																										.get(7)),
																						MessageUtil
																								.qtkns("ON",
																										"OFF") }),
																objSetting);
														return false;
													}
												}
											}
										}
									}
								}
							} else {
								// Without UTILITYID, the only keyword allowed at position 5 is
								// VERBOSE, so a 7-token command of this kind is complete.
								if (!loadParams.get(5).equalsIgnoreCase(
										"verbose")) {
									Utils.displayMessages(
											MessageUtil
													.getMessage(
															"DB250101E",
															new String[] {
																	MessageUtil
																			.qtoken(loadParams
																					.get(5)),
																	MessageUtil
																			.qtoken(loadParams
																					.get(4)),
																	MessageUtil
																			.qtoken("utilityID") }),
											objSetting);
									return false;
								}
								if (loadParamsSize <= 6) {
									Utils.displayMessages(MessageUtil
											.getMessage("DB250101E",
													new String[] {
															MessageUtil
																	.qtoken("END-OF-STATEMENT"),
															MessageUtil
																	.qtoken(loadParams
																			.get(5)),
															MessageUtil
																	.qtkns("ON",
																			"OFF") }),
											objSetting);
									return false;
								} else {
									String verboseValue = Utils
											.trimQuotes(loadParams.get(6));
									if (verboseValue.equalsIgnoreCase("ON")) {
										verbose = true;

									} else {
										if (verboseValue
												.equalsIgnoreCase("OFF")) {
											verbose = false;
										} else {
											Utils.displayMessages(
													MessageUtil
															.getMessage(
																	"DB250101E",
																	new String[] {
																			MessageUtil
																					.qtoken(verboseValue),
																			MessageUtil
																					.qtoken(loadParams
																							.get(5)),
																			MessageUtil
																					.qtkns("ON",
																							"OFF") }),
													objSetting);
											return false;
										}
									}
								}
							}
						}
					} else {
						Utils.displayMessages(MessageUtil.getMessage(
								"DB250101E", new String[] {
										MessageUtil.qtoken(loadParams.get(3)),
										MessageUtil.qtoken(loadParams.get(2)),
										MessageUtil.qtoken("loadStmt") }),
								objSetting);
						CLPPlusLogger.getInstance().exit(this,
								"validate() ", "false");
						return false;
					}
				}
			}
		}
		CLPPlusLogger.getInstance().exit(this, "validate()", "true");
		return true;
	}

	/**
	 * This method processes the zLoad utility command
	 * 
	 * @param arg
	 *            String containing zLoad command
	 * 
	 */
	public void process(String arg) {
		CLPPlusLogger.getInstance().entry(this, "process(String arg)");

		objSetting = Settings.getSettings();
		cmdString = arg.trim();

		// Removes one trailing ';' so that it is not glued to the last token: "... verbose off;"
		// would otherwise give the value "off;" and fail the ON/OFF check.
		if (cmdString.charAt(cmdString.length() - 1) == ';') {
			cmdString = cmdString.substring(0, cmdString.length() - 1);
		}

		CLPPlusLogger.getInstance().write("Processing zLoad : " + cmdString);
		if (!validate()) {
			CLPPlusLogger.getInstance().exit(this, "process(String arg)", null);
			return;
		}
		// A statement that begins with '@' names a file whose text becomes the statement; for
		// example, loadstmt @load.ctl reads load.ctl using the session encoding from Settings.
		if (loadStmt.startsWith("@")) { // this is used to read the load
											// statement from a file.
			try {
				String line = null;

				loadStmtFile = loadStmt.substring(1);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(new FileInputStream(loadStmtFile),
								objSetting.getEncoding()));
				// Each line is appended after a single space, so the statement starts with a space
				// and the file's line breaks become spaces.
				loadStmt = "";
				while ((line = reader.readLine()) != null) {
					loadStmt = loadStmt + " " + line;
				}
				reader.close();
			} catch (Exception e) {
				CLPPlusLogger.getInstance().write(
						Tokens.EXCEPTION_MESSAGE + e.getMessage());
				// If the file cannot be read, the error is shown and logged and executeLoad is not
				// called.
				Utils.displayMessages(e.getMessage(), objSetting);
				CLPPlusLogger.getInstance().exit(this, "process(String arg)", null);
				return;
			}

		}

		executeLoad();
	}

	/**
	 * This method executes the zLoad utility command
	 */

	public void executeLoad() {
		// The cast to the JCC DB2Connection is needed because zLoad is a driver method, not part
		// of java.sql.Connection.
		DB2Connection con = (DB2Connection) objSetting.getDBHandler().getConnection();
		CLPPlusLogger.getInstance().write(
				"executeLoad() : loadStmt : " + loadStmt + "\nFile : "
						+ fileName + "\nUtilityID : " + utilityID);
		LoadResult loadResult = null;
		try {
			// An empty utility id, which is the field's initial value, selects the two-argument
			// zLoad overload.
			if (utilityID.length() > 0) {
				loadResult = con.zLoad(loadStmt, fileName, utilityID);
			} else {
				loadResult = con.zLoad(loadStmt, fileName);
			}
			// DB250000I is shown for any non-null result. The driver's message is printed only in
			// verbose mode but is logged either way, and the return code is always displayed.
			if (loadResult != null) {
				Utils.displayMessages(MessageUtil.getMessage("DB250000I"),
						objSetting);
				if (verbose) {
					Utils.println(loadResult.getMessage(), objSetting);
				}

				Utils.displayMessages(MessageUtil.getMRIString(
						"CLPPLUS_RETURN_CODE",
						loadResult.getReturnCode() + ""), objSetting);
				CLPPlusLogger.getInstance().write(loadResult.getMessage());
			}
		} catch (SQLException e) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + e.getMessage());
			Utils.displayMessages(e.getMessage(), objSetting);
		}
	}

}
