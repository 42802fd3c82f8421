package com.ibm.clpplus.common;

import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.PatternMatcher;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Handles ACCEPT and DEFINE and substitutes variables marked by the DEFINE character. The two
 * fields carry the real and masked value of the last variable matched by isSubVar between calls
 * inside processSubVars.
 */
public class ProcessInput {
	String variableSubstitutionValue = "";
	String maskedVariableValue = "";

	/**
	 * tokens[0] is the variable name. Options may be abbreviated to any prefix, e.g. "P" means
	 * PROMPT and "DEF" means DEFAULT. FORMAT needs at least "FOR", so "F" and "FO" are rejected.
	 */
	private void acceptCommand(String strAccept, Settings s) {

		CLPPlusLogger.getInstance().entry(this,
				"String varAccept(String strAccept)");
		boolean isValid = true;

		String myAccept = Utils.rTrim(strAccept, s);
		String[] tokens = Utils.tokenSplitter(myAccept, s);

		SubVar subVar = new SubVar();

        // Under tr_TR the variable name is upper-cased with the English locale
        if(Locale.getDefault().toString().equals("tr_TR")) {
            subVar.varName = tokens[0].toUpperCase(
                    Locale.ENGLISH).trim();
        }
		else {
            subVar.varName = tokens[0].toUpperCase().trim();
        }


		String usrVar = tokens[0];
		String usrVal = "";

		subVar.promptText = MessageUtil.getMRIString(
				"CLPPLUS_CMDOP_ENTER_VALUE_VARIABLE", usrVar);
		for (int i = 1; i < tokens.length; i++) {
			String token = tokens[i];
			String upperToken;
            if(Locale.getDefault().toString().equals("tr_TR")) {
                upperToken = tokens[i].toUpperCase(Locale.ENGLISH);
            }
			else {
                upperToken = tokens[i].toUpperCase();
            }

			if ("HIDE".startsWith(upperToken)) {
				subVar.isHide = true;
			} else if ("PROMPT".startsWith(upperToken)) {
				if (i >= tokens.length - 1) { // PROMPT must be followed
												// by <prompt_value>

					Utils.displayMessages(MessageUtil.getMessage("DB250101E",
							MessageUtil.qtoken(""),
							MessageUtil.qtoken("PROMPT"),
							MessageUtil.qtoken("<prompt_text>")), s);
					CLPPlusLogger.getInstance().entry(this,
							"acceptCommand(String inLine, Settings s)");
					return;

				} else {

					i = i + 1; // next token exists, dont care if user
								// has typed valid text value
					subVar.isPrompt = true;
					subVar.promptText = tokens[i];
				}
			} else if ("DEFAULT".startsWith(upperToken)) {
				if (i >= tokens.length - 1) { // DEFAULT must be followed
												// by <default_value>

					Utils.displayMessages(MessageUtil.getMessage("DB250101E",
							MessageUtil.qtoken(""),
							MessageUtil.qtoken("DEFAULT"),
							MessageUtil.qtoken("<value>")), s);
					CLPPlusLogger.getInstance().entry(this,
							"acceptCommand(String inLine, Settings s)");
					return;

				} else {

					i = i + 1; // next token exists, dont care if user
								// has typed valid text value
					subVar.isDefault = true;
					subVar.defValue = tokens[i];
				}
			} else if ("FORMAT".startsWith(upperToken)) {

				if (upperToken.startsWith("FOR") == false) {

					Utils.displayMessages(MessageUtil.getMessage("DB250101E",
							MessageUtil.qtoken(token),
							MessageUtil.qtoken(tokens[i - 1]),
							MessageUtil.qtkns("FORMAT",
									"PROMPT", "DEFAULT",
									"HIDE")), s);
					return;
				} else {

					if (i >= tokens.length - 1) {

						Utils.displayMessages(MessageUtil.getMessage(
								"DB250101E", MessageUtil.qtoken(""),
								MessageUtil.qtoken("FORMAT"),
								MessageUtil.qtoken("<format_spec>")),
								s);

						CLPPlusLogger.getInstance().entry(this,
								"columnCommand(String inLine, Settings s)");
						return;

					}

					i = i + 1;
					subVar.varFormat = tokens[i]; // next token assumed to be
													// format text..
					isValid = processVarFormatString(subVar);
					if (!isValid) {

						Utils.displayMessages(MessageUtil.getMessage(
								"DB250101E", MessageUtil.qtoken(tokens[i]),
								MessageUtil.qtoken("FORMAT"),
								MessageUtil.qtoken("FORMAT STRING")),
								s);

						CLPPlusLogger.getInstance().entry(this,
								"columnCommand(String inLine, Settings s)");
						return;
					}

					subVar.isFormat = true;
				}
			} else {

				Utils.displayMessages(MessageUtil.getMessage("DB250101E",
						MessageUtil.qtoken(token),
						MessageUtil.qtoken(tokens[i - 1]),
						MessageUtil.qtkns("FORMAT",
								"PROMPT", "DEFAULT",
								"HIDE")), s);

				return;
			}// end of else
		} // end of for (int i = 1; i < tokens.length; i++)

		// Pending script arguments are consumed first, in order. One supplies the value without
		// prompting, even for HIDE.
		if (s.scriptArgsCount > 0) {
			usrVal = s.scriptArgsVector.firstElement();
			s.scriptArgsVector.remove(0);
			s.scriptArgsCount--;
		} else if (subVar.isHide) {
			usrVal = Utils.getInputMasked(subVar.promptText, s);
		} else {
			usrVal = Utils.getInputLine(subVar.promptText, s);
		}

		// An empty first answer falls back to the DEFAULT value.
		if (usrVal.length() == 0) {
			usrVal = subVar.defValue;
		}
		int loopCount = 0;

		if (subVar.isFormat) { // continue in loop until value matches variable format
			boolean chk = false;

			do {
			chk = isValueToFormat(usrVal.trim(), subVar.varFormat);

			loopCount++;

			// loopCount counts checks: the first value plus two re-entries. A third mismatch
			// abandons ACCEPT without storing the variable.
			if (!chk && loopCount == 3)

			{				
				Utils.displayMessages(MessageUtil.getMessage("DB250504E", MessageUtil.qtoken(subVar.varName)),
										 Settings.getSettings());
				return;
			}

			if (!chk) {
				Utils.displayMessages(MessageUtil.getMRIString(
						"CLPPLUS_FORMAT_ERROR", subVar.varFormat), Settings
						.getSettings());
				if (subVar.isHide) {
					usrVal = Utils.getInputMasked(subVar.promptText, s);
				} else {
					usrVal = Utils.getInputLine(subVar.promptText, s);
				}
				// On re-entry the default is applied only when DEFAULT was given.
				if (subVar.isDefault == true && usrVal.length() == 0) {
					usrVal = subVar.defValue;
				}				
			}
			} while (!chk);
		}

		subVar.varValue = usrVal;
		putAcceptVar(subVar, s);

	}// end of method acceptCommand

	/**
	 * "A<n>" formats accept values of at most n characters, so "A5" accepts "abcde" but not
	 * "abcdef". Numeric formats are matched through PatternMatcher.
	 */
	private boolean isValueToFormat(String usrVal, String expFormat) {
		String usrValTemp = "";
		if (!expFormat.startsWith("a") && !expFormat.startsWith("A")) {

			if (expFormat.contains("$") && usrVal.contains("$")) {

				if (usrVal.contains("$")) {
					// When both the format and the value contain '$', the value's first character
					// is dropped before matching.
					usrValTemp = usrVal.substring(1);
				} else {
					usrValTemp = usrVal;
				}
				return PatternMatcher.match(expFormat, usrValTemp);

			} else if (expFormat.contains("#")) {

				return PatternMatcher.match(expFormat, usrVal);

			} else {
				return false;
			}
		} else {

			// Expects varFormat to have passed processVarFormatString.
			int expSize = Integer.parseInt(expFormat.substring(1));
			if (usrVal.length() <= expSize) {
				return true;
			} else {
				return false;
			}

		}
	}

	/**
	 * "A<n>" needs n > 0, so "A20" gives formatWidth 20 while "A0" or "Ax" fail. Numeric formats
	 * may use only 0, 9, '$', ',' and '.', and '$' is allowed only once, at position 0.
	 */
	private boolean processVarFormatString(SubVar subVar) {

		CLPPlusLogger.getInstance().entry(this,
				"processFormatString(Column c)");
		if (subVar.varFormat.startsWith("a")
				|| subVar.varFormat.startsWith("A")) {

			String sFormatWidth = subVar.varFormat.substring(1);
			try {
				if (Integer.parseInt(sFormatWidth.trim()) <= 0) {
					return false;
				}
				subVar.formatWidth = Integer.parseInt(sFormatWidth.trim());
				CLPPlusLogger.getInstance().exit(this,
						"processFormatString(Column c)", "true");
				return true;
			} catch (Exception e) {
				CLPPlusLogger.getInstance().write(
						"Exception : " + e.getMessage());
				CLPPlusLogger.getInstance().exit(this,
						"processFormatString(Column c)", "false");
				return false;
			}

		} else {

			char[] numericFormatChars = { '0', '9', '$', ',', '.' };
			StringBuffer sb = new StringBuffer(subVar.varFormat.trim());
			StringBuffer sbFormat = new StringBuffer("");
			if (subVar.varFormat.trim().contains("$")) {
				if (sb.lastIndexOf("$") != 0)
					return false;
			}

			for (int i = 0; i < sb.length(); i++) {
				char myChar = sb.charAt(i);
				boolean formatChar = false;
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
				if (!formatChar) {
					return false;
				}

			}// end of for loop
			try {
				// For example, "999.99" becomes "###.99", giving a width of 7.
				subVar.formatWidth = sbFormat.toString().trim().length() + 1;

			} catch (Exception e) {
				CLPPlusLogger.getInstance().write(
						Tokens.EXCEPTION_MESSAGE + e.getMessage());
				return false;
			}

			// The '#' form is stored only when the format starts with 9. "999" becomes "###",
			// while "$999" and "0999" keep their text.
			if (sbFormat.charAt(0) == '#')
				subVar.varFormat = sbFormat.toString();
			return true;
		}

	}

	// Puts into Vector of SubVars
	private void putAcceptVar(SubVar inVar, Settings s) {
		ListIterator<SubVar> iter = s.variableVector.listIterator();
		for (int i = 1; i <= s.variableKount; i++) {
			SubVar var = iter.next();

			if (var.varName.equals(inVar.varName)) // already exists
			{
				var.varValue = inVar.varValue;
				if (inVar.isHide)
					var.isHide = inVar.isHide;
				if (inVar.isPrompt) {
					var.isPrompt = inVar.isPrompt;
					var.promptText = inVar.promptText;
				}
				if (inVar.isDefault) {
					var.isDefault = inVar.isDefault;
					var.defValue = inVar.defValue;
				}
				if (inVar.isFormat) {
					var.isFormat = inVar.isFormat;
					var.formatWidth = inVar.formatWidth;
					var.varFormat = inVar.varFormat;
				}
				return;
			}
		}
		// Variable does not exist yet, add it to the variables vector
		iter.add(inVar);
		s.variableKount++;
	}

	// Puts into vector
	public void defineSubVar(String inLine, Settings s) {

		String sVariable = Utils.rTrim(inLine, s); // DEFINE var=value
		if (sVariable.length() == 0) {

			showAllSubVars(s);
			return;
		}

		String varValue = Utils
				.lTrim(sVariable.substring(sVariable.indexOf("=") + 1));
		String[] tokens = Utils.tokenSplitter(sVariable, s);

		if (tokens.length == 1) {
			showSubVar(tokens[0], s);
		} else if (tokens.length >= 3 && tokens[1].equals("=")) // DEFINE var = text

		{

            String varName;

            // Under tr_TR the variable name is upper-cased with the English locale
            if(Locale.getDefault().toString().equals("tr_TR")) {
                varName = tokens[0].toUpperCase(
                        Locale.ENGLISH).trim();
            }
            else {
                varName = tokens[0].toUpperCase().trim();
            }
			varValue = Utils.trimQuotes(varValue);
			s.putDefVar(varName, varValue);
		} else if (!tokens[1].equals("=")) {

			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(tokens[1]), MessageUtil.qtoken(tokens[0]),
					MessageUtil.qtoken("=")), s);
		} else {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(""), MessageUtil.qtoken(tokens[1]), MessageUtil.qtoken("<text>")), s);
		}

	}

	private void showAllSubVars(Settings s) {
		if (s.variableKount == 0) {
			Utils.displayMessages("\n" + MessageUtil.getMessage("DB250408E"), s);
		} else {

			ListIterator<SubVar> iter = s.variableVector.listIterator();
			for (int i = 1; i <= s.variableKount; i++) {
				SubVar v = iter.next();
				if (v.isHide) { // No need to display value if it is HIDE
								// variable, display same number of *
								// as number of chars
					Utils.displayMessages("DEFINE " + v.varName + " = "
							+ Utils.maskTextDispaly(v.varValue, '*'), s);
				} else {
					Utils.displayMessages("DEFINE " + v.varName + " = " + v.varValue, s);
				}
			}
		}
	}

	private void showSubVar(String inVariableName, Settings s) {
		String sVariableName;

        // Under tr_TR the variable name is upper-cased with the English locale
        if(Locale.getDefault().toString().equals("tr_TR")) {
            sVariableName = inVariableName.toUpperCase(
                    Locale.ENGLISH).trim();
        }
		else {
            sVariableName = inVariableName.toUpperCase().trim();
        }

		ListIterator<SubVar> iter = s.variableVector.listIterator();
		for (int i = 1; i <= s.variableKount; i++) {
			SubVar v = iter.next();
			if (v.varName.equals(sVariableName)) {
				// HIDE variables are shown masked
				String shownValue = v.isHide ? Utils.maskTextDispaly(v.varValue, '*') : v.varValue;
				Utils.println("DEFINE " + sVariableName + " = " + shownValue, s);
				return;
			}
		}
		Utils.println(MessageUtil.getMessage("DB250206E",
				MessageUtil.qtoken(inVariableName)), s);
	} // end of ShowSubVar

	/*
	 * This method identify position, and no. of subvars in the given string
	 * Substitute the subvars with user entered values in the given string
	 * return the updated string...
	 */

	private String subVarLooper(String inLine, Settings s) {

		// LIKE operands of a SELECT, INSERT, UPDATE or DELETE with WHERE ... LIKE are swapped for
		// placeholder tokens before per-line substitution and restored afterwards, so
		// processSubVars never rewrites them. This only happens when both hasLike and
		// doSubstitution hold.
		if (s.define.equals("OFF")) {
			return inLine;
		}
		// Identification of like statement or not
		boolean hasLike = false;
		ArrayList<String> likeVals = new ArrayList <String>();
		StringTokenizer lineTokens = new StringTokenizer(inLine);
		if (lineTokens.hasMoreTokens()) {
			String token = lineTokens.nextToken();
			if (token.equalsIgnoreCase("select") || token.equalsIgnoreCase("insert")
					|| token.equalsIgnoreCase("update") || token.equalsIgnoreCase("delete")) {
				while (lineTokens.hasMoreTokens()) {
					token = lineTokens.nextToken();
					if (token.equalsIgnoreCase("where")) {
						while (lineTokens.hasMoreTokens()) {
							token = lineTokens.nextToken();
							if (token.equalsIgnoreCase("like")) {
								hasLike = true;								
								break;
							}
						}
						break;
					}
				}
			}
		}
		StringBuffer sb = new StringBuffer("");
		String str = null;
		int kount = 0;
		boolean doSubstitution = false;
		if (s.doEnvVarSubst() && isShellVariableSubstitutionAllowed(inLine)) {
			doSubstitution = true;
		}

		// Above 2 steps work related to LIKE '&&' SQL query
		if (hasLike && doSubstitution) {
			//Have the like values in like vals and replace it in query as unique strings
			char[] delimiters = { ' ', '\n' };
			char[] escapeChars = {};
			ArrayList<String> tokens = Utils.clpplusTokenizer(inLine, delimiters, escapeChars);
			for(int index = 0; index < tokens.size(); index++){
				String val = tokens.get(index);
				if(val.equalsIgnoreCase("like")){
					index++;
					if ( index < tokens.size() && tokens.get(index) !=null) {
						likeVals.add(tokens.get(index));
					}
				}
				else if (val.toLowerCase().startsWith("like'")) {
					index++;
					if (val.length() > 6) {
						likeVals.add(val.substring(4));
					}
				}
			}
			CLPPlusLogger.getInstance().write("\n" + "[CLPPlus][ProcessInput]" + "subVarLooper(String inLine, Settings s)" + ": LikeVals : "
					+ likeVals);
			int index = 0;
			int index1 = 0;
			int index2 = 0;
			for (int count = 0; likeVals.size() > count; count++) {
				if (likeVals.get(count) !=null && likeVals.get(count) !="") {
					if (index < inLine.length()) {
						index1 = inLine.substring(index).toLowerCase().indexOf("\nlike");
						index2 = inLine.substring(index).toLowerCase().indexOf(" like");
						if (index1 >= 0 && index2 >= 0) {
							if (index1 < index2) {
								index = index1;
							} else {
								index = index2;
							}
						} else if (index1 >= 0) {
							index = index1;
						} else if (index2 >= 0) {
							index = index2;
						} else {
							break;
						}
						String str1 = likeVals.get(count);
						// Only the first occurrence of the operand after the LIKE keyword found is
						// replaced. Pattern.quote keeps regex characters such as '%' or '.' in the
						// operand literal.
						inLine = inLine.substring(0, index)
								+ inLine.substring(index).replaceFirst(Pattern.quote(str1),
										"CLPPlus976LikeHndlMcn007" + count);
						index = index + 4; 
					}
				}
			}
		}
		CLPPlusLogger.getInstance().write("\n" + "[CLPPlus][ProcessInput]" + "subVarLooper(String inLine, Settings s)" + ": After Replacement : "
				+ inLine);
		try {
			int count = 0; // traversing for LIKE_VAL
			BufferedReader reader = new BufferedReader(new StringReader(inLine));
			while ((str = reader.readLine()) != null) {
				// Blank lines are dropped, so kount counts non-empty lines only. The kept lines
				// are rejoined with '\n'.
				if (str.equals("")) {
					continue;
				}
				kount++;				
				str = processSubVars(str, kount, true, s, doSubstitution);
				if (hasLike && doSubstitution) {
					// Placeholders are restored in the order of likeVals. count carries across
					// lines, so a line lacking placeholder k stops the restore even if it holds
					// k+1.
					while ( likeVals.size() > count && str.contains("CLPPlus976LikeHndlMcn007" + count)) {
						str = str.replace("CLPPlus976LikeHndlMcn007" + count, likeVals.get(count));
						count++;
					}					
				}
				if (kount == 1) {
					sb.append(str);
				} else {
					sb.append("\n" + str);
				}
			}

			reader.close();
		} catch (IOException ioe) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ioe.getMessage());
			return inLine;
		}

		CLPPlusLogger.getInstance().write(
				"\n" + "[CLPPlus][ProcessInput]" + "subVarLooper(String inLine, Settings s)" + ": Query Sent for execution : "
						+ sb.toString());

		return sb.toString();
	}

	/**
	 * Returns -1 once start is past the end of text.
	 */
	private int nextSubVarIndex(String text, char defineChar, int start) {
		if (start >= text.length()) { // subvar cant be at the end
			return -1;
		}
		return text.indexOf("" + defineChar, start);
	}

	/**
	 * Counts characters up to the first one isEndSubVar accepts, or up to the end of text. 0 means
	 * no name follows.
	 */
	private int getSubVarLength(String text, int start) {

		int length = 0;
		while ((start + length) < text.length()) {
			if (isEndSubVar(text.charAt(start + length))) {
				break;
			} else { // otherwise move one step ahead
				length++;
			}
		}
		return length;
	}

	/**
	 * Substitution is disabled for COLUMN FORMAT or SET NUMF..NUMFORMAT when the format holds '$'
	 * or '%'. It is also disabled for input with block tokens, ALTER PROCEDURE and CREATE METHOD.
	 * Input is lower-cased before the checks.
	 */
	private boolean isShellVariableSubstitutionAllowed(String input) {

		/*
		 * Determine based on input command whether variable substitution should
		 * be allowed a) COLUMN format b) SET NUMF c) If it has a block of code
		 * e.g. procedure/trigger/function
		 */

		boolean allowSubstitution = true;
		input = input.toLowerCase();

		if (input.startsWith(Tokens.COMMAND_COLUMN)) {
			if (input.indexOf("format") != -1) {
				StringTokenizer tokens = new StringTokenizer(input);
				while (tokens.hasMoreTokens()) {
					String token = tokens.nextToken();
					if (token.equalsIgnoreCase("format")) {
						if (tokens.hasMoreTokens()) {
							String format = tokens.nextToken();
							if (format.indexOf('$') != -1 || format.indexOf('%') != -1) {
								allowSubstitution = false;
								break;
							}
						}
					}
				}
			}
		} else if (input.startsWith(Tokens.COMMAND_SET)) {
			if (input.indexOf("numf") != -1) {
				StringTokenizer tokens = new StringTokenizer(input);
				tokens.nextToken(); //Avoid token 0 : SET
				while (tokens.hasMoreTokens()) {
					String token = tokens.nextToken();
					if (token.startsWith("numf") && "numformat".startsWith(token)) {
						if (tokens.hasMoreTokens()) {
							String format = tokens.nextToken();
							if (format.indexOf('$') != -1 || format.indexOf('%') != -1) {
								allowSubstitution = false;
								break;
							}
						}
					}
				}
			}
		} else {
			String [] tokens = Utils.tokenSplitter(input, Settings.getSettings());
			if (containsBlockToken(tokens)) {
				allowSubstitution = false;
			}
			else if (tokens[0].equalsIgnoreCase("alter")
					&& tokens[1].equalsIgnoreCase("procedure")) {
				allowSubstitution = false;

			}
			else if (tokens[0].equalsIgnoreCase(Tokens.CREATE)
					&& tokens[1].equalsIgnoreCase("method")) {
				allowSubstitution = false;

			}
		}
		return allowSubstitution;

	}

	private String processSubVars(String inLine, Integer lineNumber,
			Boolean isSQL, Settings s, boolean doSubstitution) {
		CLPPlusLogger.getInstance()
				.entry(this,
						"processSubVars(String inLine, Integer lineNumber,Boolean isSQL, Settings s)");

		if (s.define.equals("OFF")) {
			CLPPlusLogger
					.getInstance()
					.exit(this,
							"processSubVars(String inLine, Integer lineNumber,Boolean isSQL, Settings s)",
							inLine);
			return inLine;
		}

		// Shell variables are expanded before define-character substitution, and only when the
		// environment setting, the caller's flag and the command type all allow it.
		if (s.doEnvVarSubst() && doSubstitution && isShellVariableSubstitutionAllowed(inLine)) {
			inLine = processShellVariables(inLine);
		}
		
		if (inLine.contains(s.define) == false) {
			CLPPlusLogger
					.getInstance()
					.exit(this,
							"processSubVars(String inLine, Integer lineNumber,Boolean isSQL, Settings s)",
							inLine);
			return inLine;
		}

		char cDefine = s.define.charAt(0);
		int subIndex = 0;
		int localIndex;
		int length;
		String varName;
		StringBuffer line = new StringBuffer(inLine);
		StringBuffer displayLine = new StringBuffer(line.toString());
		boolean isDoubleAmpersend = false;
		boolean varSubstituted = false;

		while ((subIndex = nextSubVarIndex(line.toString(), cDefine,
				subIndex + 1)) >= 0) {
			localIndex = subIndex + 1;
			isDoubleAmpersend = line.charAt(localIndex) == cDefine;
			if (isDoubleAmpersend) {
				localIndex++;
			}

			length = getSubVarLength(line.toString(), localIndex);
			if (length > 0) { // if its subvar
				varName = line.substring(localIndex, localIndex + length);
				if (subIndex - 1 >= 0
						&& isEscaped(line.substring(subIndex - 1))) {
					continue;
				}
				if (isSubVar(varName, s)) {
					// line receives variableSubstitutionValue while displayLine receives
					// maskedVariableValue. VERIFY output is built from displayLine, so it shows
					// the masked form.
					displayLine = displayLine.replace(subIndex, localIndex + length,maskedVariableValue);
					line = line.replace(subIndex, localIndex + length,variableSubstitutionValue);
					varSubstituted = true;
					// Moves the scan past the inserted value so that a define character inside the
					// value is not substituted again. For example, value "abc" at subIndex 5 gives
					// subIndex 7, and the next search starts at 8.
					subIndex = subIndex + variableSubstitutionValue.length() - 1;
				} else {
					// A name not found by isSubVar is resolved through s.accept. With '&&' the
					// answer is also stored through defineSubVar, so later references to the same
					// name reuse it.
					String substitutionString = s.accept(varName);
					displayLine = displayLine.replace(subIndex,localIndex + length, substitutionString);
					line = line.replace(subIndex, localIndex + length,substitutionString);

					if (isDoubleAmpersend) {
						defineSubVar(varName + " = " + substitutionString, s);
					}
					varSubstituted = true;
					subIndex = subIndex + substitutionString.length() - 1;
				}
			}

			// A concat character right after a substituted name is dropped. With concat '.',
			// "&t.x" becomes the value of t followed by "x".
			if ((subIndex + 1) < line.length()) { // if its not the end
				if (line.charAt(subIndex + 1) == s.concat) { // if followed
																// by the concat
																// character, drop it
					line.replace(subIndex + 1, subIndex + 2, "");
					displayLine.replace(subIndex + 1, subIndex + 2, "");
				}
			}
		}

		// Escape characters are removed only after the loop, because isEscaped needs them in place
		// to skip escaped references.
		String newLine = getEscapedString(line.toString());
		displayLine = new StringBuffer(getEscapedString(displayLine.toString()));
		line = null;

		// SQLCASE applies to the whole line, substituted values and literals alike.
		if (s.sqlCase.equals("UPPER")) {
			newLine = newLine.toUpperCase();
			displayLine = new StringBuffer(displayLine.toString().toUpperCase());
		} else if (s.sqlCase.equals("LOWER")) {

            // Under tr_TR the line is lower-cased with the English locale
            if(Locale.getDefault().toString().equals("tr_TR")) {
                newLine = newLine.toLowerCase(
                        Locale.ENGLISH);
                displayLine = new StringBuffer(displayLine.toString().toLowerCase(
                        Locale.ENGLISH));
            }
            else {
                newLine = newLine.toLowerCase();
                displayLine = new StringBuffer(displayLine.toString().toLowerCase());
            }
		}

		// Only SQL lines in which something was substituted are echoed. The old line is shown as
		// typed and the new one masked.
		if (s.verify.equals("ON") && isSQL && varSubstituted) {
			Utils.displayMessages(" ", s);
			Utils.displayMessages(
					MessageUtil.getMRIString("CLPPLUS_CMDOP_OLD_USERVARVAL")
							+ inLine, s);
			Utils.displayMessages(
					MessageUtil.getMRIString("CLPPLUS_CMDOP_NEW_USERVARVAL")
							+ displayLine.toString().trim(), s);
		}

		CLPPlusLogger
				.getInstance()
				.exit(this,
						"processSubVars(String inLine, Integer lineNumber,Boolean isSQL, Settings s)",
						newLine.trim());

		return newLine.trim();
	}

	/**
	 * Compares the first non-blank character of text with the first ESCAPE character.
	 */
	private boolean isEscaped(String text) {
		if (Settings.getSettings().getEscape().equalsIgnoreCase("OFF")) {
			return false;
		} else if (text.trim().charAt(0) == Settings.getSettings().escape.trim()
				.charAt(0)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * With ESCAPE '\' and DEFINE '&', "\&x" becomes "&x".
	 */
	private String getEscapedString(String text) {
		if (Settings.getSettings().getEscape().equalsIgnoreCase("OFF")) {
			return text;
		} else {
			String returnString = text.replace(Settings.getSettings()
					.getEscape()
					+ Settings.getSettings().define.charAt(0),
					Settings.getSettings().define.charAt(0) + "");
			return returnString;
		}
	}

}
