package com.ibm.clpplus.common;

import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.Column;
import com.ibm.clpplus.util.ColumnValue;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;
import java.util.Calendar;
import java.util.ListIterator;
import java.util.Locale;

/**
 * Handles the COLUMN command and keeps the column list in Settings: columnVector holds the entries
 * and columnKount counts them.
 */
public class ProcessInput {

	/**
	 * With no arguments, all columns are listed; with one token, that column is shown. Otherwise
	 * the options are parsed into a new Column and merged into the stored one.
	 */
	private void columnCommand(String inLine, Settings s) {

		CLPPlusLogger.getInstance().entry(this,
				"columnCommand(String inLine, Settings s)");
		String sVariable = Utils.rTrim(inLine, s);
		if (sVariable.length() == 0) {
			showAllColumns(s);
			return;
		}
		// Split the parameters of the COLUMN command
		String[] tokens = Utils.tokenSplitter(sVariable, s);


		if (tokens.length == 1) {
			// In the Turkish locale, toUpperCase() maps "i" to a dotted capital I. Keywords and
			// column names containing "i" would then never match, so English rules are forced
			// there.
			if (Locale.getDefault().toString().equals("tr_TR"))
				showColumn(tokens[0].toUpperCase(Locale.ENGLISH), s);
			else
				showColumn(tokens[0].toUpperCase(), s);
			CLPPlusLogger.getInstance().exit(this,
					"columnCommand(String inLine, Settings s)", "");

			return;

		} else

		{
			Column c = new Column();
			// An alias given as the first token is resolved to its column name. Plain names are
			// stored upper-cased.
			if (s.isAliasExist(tokens[0]))
				c.colName = s.getColumnForAlias(tokens[0]);
			else if (Locale.getDefault().toString().equals("tr_TR"))
				c.colName = tokens[0].toUpperCase(Locale.ENGLISH);
			else
				c.colName = tokens[0].toUpperCase();

			for (int i = 1; i < tokens.length; i++) {
				String token= tokens[i];
                String upperToken;
                if (Locale.getDefault().toString().equals("tr_TR"))
                             upperToken = tokens[i].toUpperCase(Locale.ENGLISH);
                else
                             upperToken = tokens[i].toUpperCase();


                // Options are matched by prefix, and the first branch that matches wins. For
                // example, "N" selects NULL, "NEW" selects NEW_VALUE, "NEWL" selects NEWLINE, and
                // "NE" reaches NEW_VALUE but fails its "NEW" minimum. An empty token would match
                // LIKE, because every string starts with "".
                if ("LIKE".startsWith(upperToken)) {

					// An option that takes an argument needs one more token. The i++ consumes it
					// so the loop does not read it as an option.
					if (i < tokens.length - 1) {
                       i++;
                       c.isLike = true;
                       if (Locale.getDefault().toString().equals("tr_TR"))
                                c.likeColumn = tokens[i].toUpperCase(Locale.ENGLISH);
					   else 
                                c.likeColumn = tokens[i].toUpperCase();

					   ListIterator<Column> iter = s.columnVector.listIterator();
					   boolean colFound = false;
					   // The loop is bounded by columnKount, not hasNext(). columnKount must equal
					   // the number of entries in columnVector, or next() throws
					   // NoSuchElementException. putColumn and clearColumn keep the two in step.
					   for (int j = 1; j <= s.columnKount; j++) {
						Column colCheck = iter.next();
						if (colCheck.colName.equals(c.likeColumn)) {
							colFound = true;
						}
					}

					if (!colFound) {
							Utils.displayMessages(MessageUtil.getMessage(
							"DB250503E",
							MessageUtil.qtoken(c.likeColumn.toUpperCase())), s);
							CLPPlusLogger
							.getInstance()
							.exit(this,
							"columnCommand(String inLine, Settings s)",
							"");
							return;
					}
                    // LIKE overwrites every display setting of c, so options given before LIKE on
                    // the same line are lost. Options after LIKE are applied later and override
                    // the copied values. Alias and value variables are not copied.
                    copyColumn(c, c.likeColumn, s);

				    } else {
					Utils.displayMessages(MessageUtil.getMessage(
							   "DB250101E", MessageUtil.qtoken(""), MessageUtil
							   .qtoken("LIKE"), MessageUtil
							   .qtoken("<column-name>")), s);
					CLPPlusLogger.getInstance().entry(this,
							"columnCommand(String inLine, Settings s)");
					return;
					       }

				} else if ("NULL".startsWith(upperToken)) {

						   if (i < tokens.length -1) {
								i++;

								// NULL text is limited to 255 characters.
								if (tokens[i].length() > 255) {
								Utils.displayMessages(MessageUtil.getMessage(
								"DB250103E", MessageUtil
								.qtoken("<user-text>"), MessageUtil
								.qtoken("0"), MessageUtil
								.qtoken("255 characters")), s);
							     CLPPlusLogger
									.getInstance()
									.exit(this,
											"columnCommand(String inLine, Settings s)",
										"");
							     return;

						          }
						          c.nulText = tokens[i];
						          c.isNul = true;
								} else {

									Utils.displayMessages(MessageUtil.getMessage(
											"DB250101E", MessageUtil.qtoken(""), MessageUtil
											.qtoken("NULL"), MessageUtil
											.qtoken("<text>")), s);
									CLPPlusLogger
										.getInstance()
										.exit(this,
												"columnCommand(String inLine, Settings s)",
												"");
									return;

							     }

					}else if ("CLEAR".startsWith(upperToken) && upperToken.startsWith("CLE")) {
						clearColumn(c.colName, s);
						CLPPlusLogger.getInstance().exit(this,
								"columnCommand(String inLine, Settings s)",
								"");
						return;

					} else if (upperToken.equals("ON")
							|| upperToken.equals("OFF")) {

						c.onOff = upperToken;

					} else if (upperToken.equals("PRINT")
							|| upperToken.equals("NOPRINT")) {
						if (upperToken.equals("PRINT")) {
							c.setPrint(true);
						} else {
							c.setPrint(false);
						}

					} else if ("ALIAS"
							.startsWith(upperToken)) {
						if (upperToken.startsWith("ALI")) {
							if (i < tokens.length - 1) {
								i++;
								if (tokens[i].length() > 255) {
									// The name is longer than 255 characters here, so taking the
									// first 50 cannot go out of range.
									Utils.displayMessages(
											MessageUtil
													.getMessage(
															"DB250502E",
															MessageUtil
																	.qtoken(tokens[i].substring(0, 50)+ "..."),
															"255"), s);
									CLPPlusLogger
											.getInstance()
											.exit(this,
													"columnCommand(String inLine, Settings s)",
													"");
									return;
								}
								// The alias is checked against the global Settings and must not
								// already be registered for any column.
								if (isAliasNameExist(tokens[i])) {
									Utils.displayMessages(
											MessageUtil
													.getMessage(
															"DB250506E",
															MessageUtil
																	.qtoken(tokens[i])),
											s);
									CLPPlusLogger
											.getInstance()
											.exit(this,
													"columnCommand(String inLine, Settings s)",
													"");
									return;
								} else {
									c.setColAlias(tokens[i]);
								}
							} else {
								Utils.displayMessages(
										MessageUtil
												.getMessage(
														"DB250101E",
														MessageUtil
																.qtoken(""),
														MessageUtil
																.qtoken("ALIAS"),
														MessageUtil
																.qtoken("<alias-name>")),
										s);
								CLPPlusLogger
										.getInstance()
										.exit(this,
												"columnCommand(String inLine, Settings s)",
												"");
								return;
							}
						} else {
							Utils.displayMessages(MessageUtil.getMessage(
									"DB250101E", MessageUtil
											.qtoken(token), MessageUtil
											.qtoken(tokens[i - 1]), MessageUtil
											.qtkns(new String[] {
													Tokens.COLUMN_OPTION_CLEAR,
													Tokens.COLUMN_OPTION_ALIAS,
													Tokens.COLUMN_OPTION_FORMAT,
													Tokens.COLUMN_OPTION_HEADING,
													Tokens.COLUMN_OPTION_JUSTIFY,
													Tokens.COLUMN_OPTION_NEWLINE,
													Tokens.COLUMN_OPTION_FOLD_AFTER,
													Tokens.COLUMN_OPTION_FOLD_BEFORE,
													Tokens.COLUMN_OPTION_NEW_VALUE,
													Tokens.COLUMN_OPTION_OLD_VALUE,
													Tokens.COLUMN_OPTION_ON,
													Tokens.COLUMN_OPTION_OFF,
													Tokens.COLUMN_OPTION_WRAPPED,
													Tokens.COLUMN_OPTION_TRUNCATED

											})), s);
							CLPPlusLogger
									.getInstance()
									.exit(this,
											"columnCommand(String inLine, Settings s)",
											"");
							return;
						}

					} else if ("OLD_VALUE".startsWith(upperToken)) {
						if (upperToken.startsWith("OLD")) {
							if (i < tokens.length - 1) {
								i++;
								// The variable is created as soon as this token is read, before
								// the rest of the line is checked. A later error returns without
								// storing c, but the variable stays created.
								s.createValueVariable(tokens[i],c,ColumnValue.VARTYPE.OLD_VALUE);

							} else {
								Utils.displayMessages(
										MessageUtil
												.getMessage(
														"DB250101E",
														MessageUtil
																.qtoken(""),
														MessageUtil
																.qtoken("OLD_VALUE"),
														MessageUtil
																.qtoken("<variable-name>")),
										s);
								CLPPlusLogger
										.getInstance()
										.exit(this,
												"columnCommand(String inLine, Settings s)",
												"");
								return;
							}
						} else {
							Utils.displayMessages(MessageUtil.getMessage(
									"DB250101E", MessageUtil
											.qtoken(token), MessageUtil
											.qtoken(tokens[i - 1]), MessageUtil
											.qtkns(new String[] {
													Tokens.COLUMN_OPTION_CLEAR,
													Tokens.COLUMN_OPTION_ALIAS,
													Tokens.COLUMN_OPTION_FORMAT,
													Tokens.COLUMN_OPTION_HEADING,
													Tokens.COLUMN_OPTION_JUSTIFY,
													Tokens.COLUMN_OPTION_NEWLINE,
													Tokens.COLUMN_OPTION_FOLD_AFTER,
													Tokens.COLUMN_OPTION_FOLD_BEFORE,
													Tokens.COLUMN_OPTION_NEW_VALUE,
													Tokens.COLUMN_OPTION_OLD_VALUE,
													Tokens.COLUMN_OPTION_ON,
													Tokens.COLUMN_OPTION_OFF,
													Tokens.COLUMN_OPTION_WRAPPED,
													Tokens.COLUMN_OPTION_TRUNCATED
											})), s);
							CLPPlusLogger
									.getInstance()
									.exit(this,
											"columnCommand(String inLine, Settings s)",
											"");
							return;
						}
					} else if ("NEW_VALUE".startsWith(upperToken)) {
						if (upperToken.startsWith("NEW")) {
							if (i < tokens.length - 1) {
								i++;
								s.createValueVariable(tokens[i], c, ColumnValue.VARTYPE.NEW_VALUE);

							} else {
								Utils.displayMessages(
										MessageUtil
												.getMessage(
														"DB250101E",
														MessageUtil
																.qtoken(""),
														MessageUtil
																.qtoken("NEW_VALUE"),
														MessageUtil
																.qtoken("<variable-name>")),
										s);
								CLPPlusLogger
										.getInstance()
										.exit(this,
												"columnCommand(String inLine, Settings s)",
												"");
								return;
							}
						} else {
							Utils.displayMessages(MessageUtil.getMessage(
									"DB250101E", MessageUtil
											.qtoken(token), MessageUtil
											.qtoken(tokens[i - 1]), MessageUtil
											.qtkns(new String[] {
													Tokens.COLUMN_OPTION_CLEAR,
													Tokens.COLUMN_OPTION_ALIAS,
													Tokens.COLUMN_OPTION_FORMAT,
													Tokens.COLUMN_OPTION_HEADING,
													Tokens.COLUMN_OPTION_JUSTIFY,
													Tokens.COLUMN_OPTION_NEWLINE,
													Tokens.COLUMN_OPTION_FOLD_AFTER,
													Tokens.COLUMN_OPTION_FOLD_BEFORE,
													Tokens.COLUMN_OPTION_NEW_VALUE,
													Tokens.COLUMN_OPTION_OLD_VALUE,
													Tokens.COLUMN_OPTION_ON,
													Tokens.COLUMN_OPTION_OFF,
													Tokens.COLUMN_OPTION_WRAPPED,
													Tokens.COLUMN_OPTION_TRUNCATED
											})), s);
							CLPPlusLogger
									.getInstance()
									.exit(this,
											"columnCommand(String inLine, Settings s)",
											"");
							return;
						}
					} else if ("HEADING"
							.startsWith(upperToken)) {
						if (upperToken.startsWith("HEA")) {
							if (i < tokens.length - 1) {
								i++;
								c.colLabel = tokens[i];
								c.isHeading = true;
								// If the label contains the SET HEADSEP
								// character, keep it so the label can be
								// split
								if (c.colLabel.contains(s.headSep))
									c.headSep = s.headSep;
							} else {
								Utils.displayMessages(
										MessageUtil
												.getMessage(
														"DB250101E",
														MessageUtil
																.qtoken(""),
														MessageUtil
																.qtoken("HEADING"),
														MessageUtil
																.qtoken("<heading_text>")),
										s);
								CLPPlusLogger
										.getInstance()
										.exit(this,
												"columnCommand(String inLine, Settings s)",
												"");
								return;
							}
						} else {
							Utils.displayMessages(MessageUtil.getMessage(
									"DB250101E", MessageUtil
											.qtoken(token), MessageUtil
											.qtoken(tokens[i - 1]), MessageUtil
											.qtkns(new String[] {
													Tokens.COLUMN_OPTION_CLEAR,
													Tokens.COLUMN_OPTION_ALIAS,
													Tokens.COLUMN_OPTION_FORMAT,
													Tokens.COLUMN_OPTION_HEADING,
													Tokens.COLUMN_OPTION_JUSTIFY,
													Tokens.COLUMN_OPTION_NEWLINE,
													Tokens.COLUMN_OPTION_FOLD_AFTER,
													Tokens.COLUMN_OPTION_FOLD_BEFORE,
													Tokens.COLUMN_OPTION_NEW_VALUE,
													Tokens.COLUMN_OPTION_OLD_VALUE,
													Tokens.COLUMN_OPTION_ON,
													Tokens.COLUMN_OPTION_OFF,
													Tokens.COLUMN_OPTION_WRAPPED,
													Tokens.COLUMN_OPTION_TRUNCATED
											})), s);
							CLPPlusLogger
									.getInstance()
									.exit(this,
											"columnCommand(String inLine, Settings s)",
											"");
							return;
						}
					} else if ("WRAPPED"
							.startsWith(upperToken) && upperToken.startsWith("WRA")) {
						c.wrapper = "WRAPPED";
					} else if ("TRUNCATED"
							.startsWith(upperToken) && upperToken.startsWith("TRU")) {
						c.wrapper = "TRUNCATED";
					} else if ("JUSTIFY"
							.startsWith(upperToken) && upperToken.startsWith("JUS")) {
							if (i < tokens.length - 1) {
								i++;

								// Case is ignored, and the value is stored as typed.
								if (!(tokens[i]
										.equalsIgnoreCase("LEFT")
										|| tokens[i]
												.equalsIgnoreCase("RIGHT") || tokens[i]
										.trim().equalsIgnoreCase("CENTER"))) {
									Utils.displayMessages(
											MessageUtil
													.getMessage(
															"DB250101E",
															MessageUtil
																	.qtoken(tokens[i]),
															MessageUtil
																	.qtoken("JUSTIFY"),
															MessageUtil
																	.qtoken("LEFT | RIGHT | CENTER")),
											s);
									CLPPlusLogger
											.getInstance()
											.exit(this,
													"columnCommand(String inLine, Settings s)",
													"");
									return;
								} else {
									c.isJustify = true;
									c.justifying = tokens[i];
								}
							} else {
								Utils.displayMessages(
										MessageUtil
												.getMessage(
														"DB250101E",
														MessageUtil
																.qtoken(""),
														MessageUtil
																.qtoken("JUSTIFY"),
														MessageUtil
																.qtoken("LEFT | RIGHT | CENTER")),
										s);
								CLPPlusLogger
										.getInstance()
										.exit(this,
												"columnCommand(String inLine, Settings s)",
												"");
								return;
							}
					} else if (("FOLD_AFTER"
							.startsWith(upperToken) && upperToken
							.startsWith("FOLD_A"))
							|| ("FOLD_BEFORE"
									.startsWith(upperToken) && upperToken
									.startsWith("FOLD_B"))) {
						c.isFold = true;
						// The option word is stored as typed, abbreviation included, so it still
						// shows which of the two fold options was given.
						c.fold = tokens[i];
					} else if ("NEWLINE"
							.startsWith(upperToken) && upperToken.startsWith("NEWL")) {
						c.isNewline = true;
					} else if ("FORMAT"
							.startsWith(upperToken) && upperToken.startsWith("FOR")) {
							if (i < tokens.length - 1) {
								i++;
								
								// The format is upper-cased here, so processFormatString sees only
								// "A" from this caller.
								if (Locale.getDefault().toString().equals("tr_TR"))
									c.formatString = tokens[i].toUpperCase(Locale.ENGLISH);
								else
									c.formatString = tokens[i].toUpperCase();
								
								if (!processFormatString(c)) {
									Utils.displayMessages(
											MessageUtil
													.getMessage(
															"DB250101E",
															MessageUtil
																	.qtoken(tokens[i]),
															MessageUtil
																	.qtoken("FORMAT"),
															MessageUtil
																	.qtoken("FORMAT STRING")),
											s);
									CLPPlusLogger
											.getInstance()
											.exit(this,
													"columnCommand(String inLine, Settings s)",
													"");
									return;
								}
							} else {
								Utils.displayMessages(
										MessageUtil
												.getMessage(
														"DB250101E",
														MessageUtil
																.qtoken(""),
														MessageUtil
																.qtoken("FORMAT"),
														MessageUtil
																.qtoken("<format_spec>")),
										s);
								CLPPlusLogger
										.getInstance()
										.exit(this,
												"columnCommand(String inLine, Settings s)",
												"");
								return;
							}
					} else {
						Utils.displayMessages(MessageUtil
								.getMessage("DB250101E", MessageUtil.qtoken(token),
										MessageUtil.qtoken(tokens[i - 1]),
										MessageUtil.qtkns(new String[] {
												Tokens.COLUMN_OPTION_CLEAR,
												Tokens.COLUMN_OPTION_ALIAS,
												Tokens.COLUMN_OPTION_FORMAT,
												Tokens.COLUMN_OPTION_HEADING,
												Tokens.COLUMN_OPTION_JUSTIFY,
												Tokens.COLUMN_OPTION_NEWLINE,
												Tokens.COLUMN_OPTION_FOLD_AFTER,
												Tokens.COLUMN_OPTION_FOLD_BEFORE,
												Tokens.COLUMN_OPTION_NEW_VALUE,
												Tokens.COLUMN_OPTION_OLD_VALUE,
												Tokens.COLUMN_OPTION_ON,
												Tokens.COLUMN_OPTION_OFF,
												Tokens.COLUMN_OPTION_WRAPPED,
												Tokens.COLUMN_OPTION_TRUNCATED
											})),
								s);
						CLPPlusLogger
								.getInstance()
								.exit(this,
										"columnCommand(String inLine, Settings s)",
										"");
						return;
					}
				}

				// Reached only when every token parsed. Any error above returns first, so a
				// failing COLUMN command leaves the stored column unchanged.
				putColumn(c, s);

			}
		}

	/*
	 * copyColumn: Copies the settings of an existing Column
	 */
    private Column copyColumn(Column intoCol, String fromCol, Settings s){
		ListIterator<Column> iter = s.columnVector.listIterator();
		for (int i = 1; i <= s.columnKount; i++) {
			Column c = iter.next();
			if ((c.colName).equals(fromCol)) {
				intoCol.onOff = c.onOff;
				intoCol.formatString = c.formatString;
				intoCol.colSize = c.colSize;
				intoCol.isHeading = c.isHeading;
				intoCol.colLabel = c.colLabel;
				intoCol.headSep = c.headSep;
				intoCol.wrapper = c.wrapper;
				intoCol.isJustify = c.isJustify;
				intoCol.justifying = c.justifying;
				intoCol.isFold = c.isFold;
				intoCol.fold = c.fold;
				intoCol.isNewline = c.isNewline;
				intoCol.isNul = c.isNul;
				intoCol.nulText = c.nulText;
                intoCol.setPrint(c.isPrint());
			}
		}

		return intoCol;
	}

	private boolean isAliasNameExist(String alias) {
		return Settings.getSettings().isAliasExist(alias);
	}

	private boolean exceptCommands(String hostVar) {
        hostVar = Utils.rTrim(hostVar,Settings.getSettings());
        if(hostVar.equalsIgnoreCase("TIME")){
        	Calendar cal = Calendar.getInstance();
        	// Calendar.HOUR is the 12-hour field (0-11), and no field is zero-padded. 15:05:07.042
        	// shows as 3:5:7.42.
        	Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_CMDOP_CURRENT_TIME", cal.get(Calendar.HOUR) + ":" + cal.get(Calendar.MINUTE)+":"+ cal.get(Calendar.SECOND)+"."+cal.get(Calendar.MILLISECOND)), Settings.getSettings());
        	return true;
        }
        if(hostVar.equalsIgnoreCase(Tokens.DATATYPE_DATE)){
        	Calendar cal = Calendar.getInstance();
        	// Calendar months start at 0, hence +1. The date shows as day/month/year, for example
        	// 5/3/2024.
        	Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_CMDOP_CURRENT_DATE", cal.get(Calendar.DATE) + "/" + (cal.get(Calendar.MONTH)+1) +"/"+ cal.get(Calendar.YEAR)), Settings.getSettings());
        	return true;
        }
		return false;
	}

	
	/**
	 * Sets c.colSize from c.formatString and returns false when the string is not accepted. An A
	 * format sets the width directly, for example "A20" gives 20. "A0", "A-3", "A" and "Axy" are
	 * rejected.
	 */
	private boolean processFormatString(Column c) {
		CLPPlusLogger.getInstance().entry(this,
				"processFormatString(Column c)");

		String sFormatWidth;
		// Check for FORMAT Axx colsize
		if (c.formatString.startsWith("a") || c.formatString.startsWith("A")) {
			sFormatWidth = c.formatString.substring(1);
			try {
				// trim() accepts a width with spaces around it, such as "A 20".
				Integer j = Integer.parseInt(sFormatWidth.trim());
				if (j <= 0) {
					return false;
				} else {
					c.colSize = Integer.parseInt(sFormatWidth.trim());
				}
			} catch (Exception sError) {
				CLPPlusLogger.getInstance().write(
						"Exception : " + sError.getMessage());
				CLPPlusLogger.getInstance().exit(this,
						"processFormatString(Column c)", "false");
				return false;
			}
			CLPPlusLogger.getInstance().exit(this,
					"processFormatString(Column c)", "true");
			return true;
		} else {
			// First check if all format string characters
			// are allowed characters
			char[] numericFormatChars = { '0', '9', '$', ',', '.' };
			// Each '9' becomes '#' and the other allowed characters are kept. The width is the
			// result's length plus one: "$9,999.99" has 9 characters, giving colSize 10. An empty
			// string gives colSize 1 and is accepted.
			StringBuffer sb = new StringBuffer(c.formatString.trim());
			StringBuffer sbFormat = new StringBuffer("");
			for (int i = 0; i < sb.length(); i++) {
				char myChar = sb.charAt(i);
				boolean formatChar = false;
				// A $ is only allowed as the first character
				if (c.formatString.trim().contains("$")) {
					// lastIndexOf rejects a '$' that is not first as well as a second '$'
					// anywhere.
					if (sb.lastIndexOf("$") != 0) {
						// $ is not in the correct position
						return false;
					}
					
				}
				for (int x = 0; x < numericFormatChars.length; x++) {
					if (myChar == numericFormatChars[x]) {
						if (myChar == '9') {
							sbFormat.append('#');
						} else {
							sbFormat.append(myChar);
						}
						formatChar = true;
						break;
					}
				}
				if (formatChar) {
					continue;
				} else {
					return false;
				}
			}
			try {
				c.colSize = sbFormat.toString().trim().length() + 1;
			} catch (Exception sError) {
				CLPPlusLogger.getInstance().write(
						Tokens.EXCEPTION_MESSAGE + sError.getMessage());
				return false;
			}
			return true;
		}
	}

	private void showAllColumns(Settings s) {

		CLPPlusLogger.getInstance().entry(this,
				"showAllColumns(Settings s)");
		if (s.columnKount == 0) {
			Utils.displayMessages(
					MessageUtil.getMessage("DB250414I"), s);
			CLPPlusLogger.getInstance().exit(this,
					"showAllColumns(Settings s)", null);
			return;
		}
		ListIterator<Column> iter = s.columnVector.listIterator();
		for (int i = 1; i <= s.columnKount; i++) {
			Column c = iter.next();
			Utils.displayMessages(c.toString(), s);
			// A blank line separates columns; none follows the last one.
			if (i < s.columnKount) {
				Utils.displayMessages(" ", s);
			}
		}
		CLPPlusLogger.getInstance().exit(this,
				"showAllColumns(Settings s)", null);
	}

	/**
	 * The name must match a stored name exactly. Aliases are not consulted here.
	 */
	private void showColumn(String inColName, Settings s) {
		ListIterator<Column> iter = s.columnVector.listIterator();
		for (int i = 1; i <= s.columnKount; i++) {
			Column c = iter.next();
			if ((c.colName).equals(inColName)) {
				Utils.displayMessages(c.toString(), s);
				return;
			}
		}
		Utils.displayMessages(MessageUtil.getMessage(
				"DB250501E",
				MessageUtil.qtoken(inColName)), s);

	}

	/**
	 * Removal goes through the iterator and decrements columnKount, keeping the count equal to the
	 * vector size.
	 */
	private void clearColumn(String inColName, Settings s) {
		ListIterator<Column> iter = s.columnVector.listIterator();
		for (int i = 1; i <= s.columnKount; i++) {
			Column c = iter.next();
			if ((c.colName).equals(inColName)) {	
				// Only one variable is undefined: NEW_VALUE takes precedence when both are set.
				if(c.getNewValueVariable() != null || c.getOldValueVariable() != null ) {
					if(c.getNewValueVariable() != null) {
						undefineSubVar("UNDEFINE " + c.getNewValueVariable(),s);
					}
					else if(c.getOldValueVariable() != null ) {
						undefineSubVar("UNDEFINE " + c.getOldValueVariable(),s);
					}			
				}
				iter.remove();
				s.columnKount--;
				return;
			}
		}
		Utils.displayMessages(MessageUtil
				.getMessage("DB250422W"), s);
	}

	/**
	 * An existing column with the same name takes only the options set in inCol. Empty strings and
	 * false flags mean "not given" and leave the old value alone. PRINT is always overwritten.
	 */
	private void putColumn(Column inCol, Settings s) {
		ListIterator<Column> iter = s.columnVector.listIterator();
		for (int i = 1; i <= s.columnKount; i++) {
			Column c = iter.next();
			if ((c.colName).equals(inCol.colName)) {
				if (inCol.onOff.length() > 0)
					c.onOff = inCol.onOff;
				if (inCol.formatString.length() > 0) {
					c.formatString = inCol.formatString;
					c.colSize = inCol.colSize;
				}
				if (inCol.isHeading) {
					c.isHeading = inCol.isHeading;
					c.colLabel = inCol.colLabel;
					c.headSep = inCol.headSep;
				}
				if (inCol.wrapper.length() > 0)
					c.wrapper = inCol.wrapper;
				if (inCol.isJustify) {
					c.isJustify = inCol.isJustify;
					c.justifying = inCol.justifying;
				}
				if (inCol.isFold) {
					c.isFold = inCol.isFold;
					c.fold = inCol.fold;
				}
				if (inCol.isNewline) {
					c.isNewline = inCol.isNewline;
				}
				if (inCol.isNul) {
					c.isNul = inCol.isNul;
					c.nulText = inCol.nulText;
				}
				if (inCol.getColAlias() != null) {
					// The column's previous alias is removed before the new one is registered, so
					// a column keeps at most one alias.
					if(c.getColAlias() != null){
						s.removeAlias(c.getColAlias());
					}
					c.setColAlias(inCol.getColAlias());
					s.addAlias(inCol.getColAlias(), inCol.colName);

				}
				if (inCol.getNewValueVariable() != null) {
					c.setNewValueVariable(inCol.getNewValueVariable());
				}
				if (inCol.getOldValueVariable() != null) {
					c.setOldValueVariable(inCol.getOldValueVariable());
				}
                                c.setPrint(inCol.isPrint()); 
				return;
			}
		}
		// A new column defaults to ON and WRAPPED when the command did not set them.
		if (inCol.onOff.length() == 0)
			inCol.onOff = "ON";
		if (inCol.wrapper.length() == 0)
			inCol.wrapper = "WRAPPED";
		// The iterator is at the end after the loop, so the new column is appended.
		iter.add(inCol);
		if (inCol.getColAlias() != null) {
			s.addAlias(inCol.getColAlias(), inCol.colName);
		}
		s.columnKount++;
	}

	private void getColumnOverrides(Column inCol, Settings s) {
		ListIterator<Column> iter = s.columnVector.listIterator();
		for (int i = 1; i <= s.columnKount; i++) {
			Column c = iter.next();
			// A column matches on its exact name, or on its alias compared case-insensitively.
			if ((c.colName).equals(inCol.colName)
					|| (c.getColAlias() != null && c.getColAlias()
							.equalsIgnoreCase(inCol.colName))) {
				// Settings are copied only from a stored column that is ON. An OFF match does not
				// return, so the search goes on and a later entry may still match by alias.
				if (c.onOff.equals("ON")) { // Only apply
																// item to a
																// column if that
																// column is on
					if (c.formatString.length() > 0) {
						// Normally the wider of the two sizes is kept. An A format then forces the
						// stored width, even when it is smaller: a stored A5 makes a 20-wide
						// column 5 wide.
						if (inCol.colSize < c.colSize) // If different sizes take
														// the largest
							inCol.colSize = c.colSize;
						if (c.formatString.startsWith("A")) {
							inCol.colSize = c.colSize;
						}
						inCol.formatString = c.formatString;
					}
					// SET WRAP OFF overrides each column's own WRAPPED setting.
					if (s.colWrap.equals("OFF")) { // SET WRAP OFF
																// overrides the
																// column wrapping
						inCol.wrapper = "TRUNCATED";
					} else {
						if (c.wrapper.length() > 0)
							inCol.wrapper = c.wrapper;
					}
					if (c.isHeading) {
						inCol.isHeading = c.isHeading;
						inCol.colLabel = c.colLabel;
						inCol.headSep = c.headSep;
						inCol.headRows = c.headRows;
					}
					if (c.isJustify) {
						inCol.isJustify = c.isJustify;
						inCol.justifying = c.justifying;
					}
					if (c.isFold) {
						inCol.fold = c.fold;
						inCol.isFold = c.isFold;
					}
					if (c.isNewline) {
						inCol.isNewline = c.isNewline;
					}
					if (c.isNul) {
						inCol.isNul = c.isNul;
						inCol.nulText = c.nulText;
					}
					inCol.setPrint(c.isPrint());
					if (c.getColAlias() != null) {
						inCol.setColAlias(c.getColAlias());
					}
					if (c.getOldValueVariable() != null) {
						inCol.setOldValueVariable(c.getOldValueVariable());
					}
					if (c.getNewValueVariable() != null) {
						inCol.setNewValueVariable(c.getNewValueVariable());
					}
				return;
				}
			}
		}
	}
	//UNDEFINE <variable_name>
	private void undefineSubVar(String inLine, Settings s) {

		String sVariable;
		if (Locale.getDefault().toString().equals("tr_TR"))
			 sVariable = Utils.rTrim(inLine,s).toUpperCase(Locale.ENGLISH);
		else
		     sVariable = Utils.rTrim(inLine,s).toUpperCase();
		if (sVariable.length() == 0) {
			Utils.displayMessages(MessageUtil.getMessage(
					"DB250101E",
					MessageUtil.qtoken(""),
					MessageUtil.qtoken("UNDEFINE"),
					MessageUtil.qtoken("<variable_name>")), s);
			return;
		}
		// The whole line, including the command word, is split. Any variable whose name equals any
		// token is removed, and names are compared upper-cased.
		String[] tokens = Utils.tokenSplitter(sVariable,s);		
		ListIterator<SubVar> iter = s.variableVector.listIterator();
		// The count is copied because variableKount drops as entries are removed. The loop still
		// visits each original entry once.
		int kount = s.variableKount;
		for (int i = 1; i <= kount; i++) {
			SubVar v = iter.next();
			for (int z = 0; z < tokens.length; z++) {
				if (v.varName.equals(tokens[z])) {
					iter.remove();
					s.variableKount--;
					// Break after remove(): calling it again for the same element would throw
					// IllegalStateException.
					break;
				}

			}
		}
	}
	

}
