package com.ibm.clpplus.util;

import com.ibm.clpplus.CLPPlus;
import com.ibm.clpplus.common.ProcessInput;
import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.common.StandardInputStream;
import com.ibm.clpplus.ida.UDXException;

import java.awt.FontMetrics;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Locale;

import jline.ConsoleReader;

/**
 * 
 * Util methods used for formatting text
 * 
 */
public class Utils {

	public static BufferedWriter output;
	/**
	 * One console reader is created on first need and shared by all the read methods.
	 */
	private static ConsoleReader in = null;
	/**
	 * The spool writer is set by spoolOn and must be open before anything writes while SPOOL is
	 * ON.
	 */
	public static OutputStreamWriter file;
	private static int new_line = -1;

	private Utils() {
	}

	public static String getInputLine(String prompt, Settings s) {

		// This stays " " when the read throws an IOException.
		String rLine = " ";

		try {
			if (CLPPlus.terminalActive) {
				if (!s.silent) {
					// Backslashes in every input line are doubled before it is returned or
					// spooled, so a\b becomes a\\b.
					rLine = escapeChars(CLPPlus.terminalInputStream.readPrompt(prompt, true), "\\");
				} else {
					rLine = escapeChars(CLPPlus.terminalInputStream.readPrompt(prompt, false), "\\");
				}

			} else if (CLPPlus.inputRedirect) {
				if (!Settings.getSettings().silent)
					print(prompt + Tokens.SINGLE_WHITESPACE, s);
				rLine = escapeChars(StandardInputStream.getReader().readLine(), "\\");
			} else {
				if (in == null) {
					in = new ConsoleReader();
				}
				if (!Settings.getSettings().silent)
					print(prompt + Tokens.SINGLE_WHITESPACE, s);

				// While the monitor thread is running it reads standard input, so it is stopped
				// for this read and started again afterwards. The key it had already taken is
				// replayed by readLine().
				if (!Settings.isInteractive && !StandardInputStream.isRedirect()) {
					CLPPlus.getProcessInput().stopMonitorThread();
					rLine = escapeChars(readLine(in), "\\");
					CLPPlus.getProcessInput().startMonitorThread();
				} else
					rLine = escapeChars(in.readLine(), "\\");
			}

			// The line is written to the spool as returned, with backslashes already doubled, when
			// SPOOL is ON.
			spoolInput(rLine, s);
		} catch (IOException e) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
			e.printStackTrace();
		}

		return rLine;
	}

	public static String readLine(ConsoleReader in) throws IOException {
		String ch;
		// The monitor thread may already have consumed the first key, so it is fetched here to
		// keep it from being lost. -1 means nothing was buffered.
		int c = CLPPlus.getProcessInput().getBuffer();
		// The Enter key code is worked out once and cached in new_line: 13 (carriage return) on
		// Windows, 10 (line feed) elsewhere. -1 means it is not computed yet.
		if (new_line == -1) {
			String osName = System.getProperty("os.name");
			// Under a Turkish default locale a plain toLowerCase turns "I" into a dotless i, so
			// "Windows" would not match "windows"; lower-casing with the English locale keeps this
			// test working.
			if (Locale.getDefault().toString().equals("tr_TR")) {
				osName = osName.toLowerCase(Locale.ENGLISH);
			} else {
				osName = osName.toLowerCase();
			}

			if (osName.indexOf("windows") != -1) {
				new_line = 13;
			} else {
				new_line = 10;
			}
		}

		// The buffered key was Enter, so the line is empty. The reader only moves to a new line,
		// and "" is returned without reading further.
		if (c == new_line) {
			try {
				in.printNewline();
			} catch (Exception e) {
			}
			return "";
		}

		// Echo the character already taken from the buffer
		if (c != -1 && !Character.isISOControl(c) && ProcessInput.font.canDisplay(c)) {
			ch = new Character((char) c).toString();
			try {
				// Only printable characters the terminal font can show are pushed into the reader.
				// Control characters and -1 are not.
				in.putString(ch);
			} catch (Exception e) {
			}
		}

		try {
			return in.readLine();
		} catch (IOException e) {
			throw e;
		}

	}

	private static String readLine(int echo) throws IOException {
		String ch;
		int c = CLPPlus.getProcessInput().getBuffer();

		if (new_line == -1) {
			String osName = System.getProperty("os.name");
			if (Locale.getDefault().toString().equals("tr_TR")) {
				osName = osName.toLowerCase(Locale.ENGLISH);
			} else {
				osName = osName.toLowerCase();
			}
			if (osName.indexOf("windows") != -1) {
				new_line = 13;
			} else {
				new_line = 10;
			}
		}

		if (c == new_line) {
			try {
				in.printNewline();
			} catch (Exception e) {
			}
			return "";
		}

		// Echo the character already taken from the buffer
		if (c != -1 && !Character.isISOControl(c) && ProcessInput.font.canDisplay(c)) {
			ch = new Character((char) c).toString();
			try {
				in.putString(ch);
			} catch (Exception e) {
			}
		}

		try {
			return in.readLine(new Character((char) echo));
		} catch (IOException e) {
			throw e;
		}

	}

	/**
	 * Get the masked field entry
	 * 
	 * @return User password
	 */
	public static String getMaskedInputLine(String inPrompt, Settings s) {
		String password = "";

		if (CLPPlus.terminalActive) {
			if (!s.silent)
				password = CLPPlus.terminalInputStream.readPrompt(inPrompt, '*', true);
			else
				password = CLPPlus.terminalInputStream.readPrompt(inPrompt, '*', false);
		} else if (CLPPlus.inputRedirect) {
			if (!Settings.getSettings().silent)
				print(inPrompt + Tokens.SINGLE_WHITESPACE, s);
			try {
				password = StandardInputStream.getReader().readLine();
			} catch (IOException e) {
				CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
			}
		} else {
			try {
				if (in == null)
					in = new ConsoleReader();
				if (!Settings.getSettings().silent)
					print(inPrompt + Tokens.SINGLE_WHITESPACE, s);
				if (!Settings.isInteractive && !StandardInputStream.isRedirect()) {
					CLPPlus.getProcessInput().stopMonitorThread();
					password = readLine((int) '*');
					CLPPlus.getProcessInput().startMonitorThread();
				} else
					password = in.readLine(new Character('*'));
			} catch (IOException e) {
				CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
				e.printStackTrace();
			}
		}
		// Readers return null at end of input. Callers always get a string, which is empty in that
		// case.
		if (password == null) {
			password = "";
		}
		return password;
	}

	/**
	 * 
	 * Read a masked input line; typed characters are echoed as '*'. The prompt
	 * is not printed when silent is set.
	 */
	public static String getInputMasked(String inPrompt, Settings s) {
		String maskedText = "";
		if (CLPPlus.terminalActive) {
			if (!s.silent)
				maskedText = CLPPlus.terminalInputStream.readPrompt(inPrompt, '*', true);
			else
				maskedText = CLPPlus.terminalInputStream.readPrompt(inPrompt, '*', false);
		} else if (CLPPlus.inputRedirect) {
			if (!Settings.getSettings().silent)
				print(inPrompt + Tokens.SINGLE_WHITESPACE, s);
			try {
				maskedText = StandardInputStream.getReader().readLine();
			} catch (IOException e) {
				CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
			}
		} else {
			try {
				if (!Settings.getSettings().silent)
					print(inPrompt + Tokens.SINGLE_WHITESPACE, s);
				if (in == null)
					in = new ConsoleReader();
				if (!Settings.isInteractive && !StandardInputStream.isRedirect()) {
					CLPPlus.getProcessInput().stopMonitorThread();
					maskedText = readLine((int) '*');
					CLPPlus.getProcessInput().startMonitorThread();
				} else
					maskedText = in.readLine(new Character('*'));
			} catch (IOException e) {
				CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
				e.printStackTrace();
			}
		}
		// End of input gives "" rather than null.
		if (maskedText == null) {
			maskedText = "";
		}
		return maskedText;
	}

	/**
	 * Print strings with carrige return
	 */
	public static int println(String line, Settings s) {

		// Terminal output happens when TERMOUT is ON or the session is interactive. Spooling below
		// does not depend on TERMOUT.
		if (s.termOut.equals("ON") || Settings.isInteractive) {
			if (CLPPlus.terminalActive) {
				CLPPlus.terminalInputStream.println(line);
			} else {
				System.out.println(line);
				if (s.flush.equals("ON"))
					System.out.flush();
			}
		}
		if (line == null) {
			CLPPlusLogger.getInstance().write("com.ibm.clpplus.util.Utils:println(String, Settings) : Write NULL failed");
			return 0;
		}

		// Count number of lines we are writing
		StringBuffer sb = new StringBuffer(line);
		// The count is one line plus one per embedded '\n', so "a\nb\nc" returns 3. 0 is returned
		// for null or when the spool write fails.
		int lineKount = 1;
		for (int i = 0; i < sb.length(); i++)
			if (sb.charAt(i) == '\n')
				lineKount++;

		if (s.spool.equals("ON")) {
			try {
				file.write(line + System.getProperty("line.separator"));
				if (s.flush.equals("ON"))
					file.flush();
			} catch (Exception e) {
				CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
				e.printStackTrace();
				return 0;
			}
		}
		return lineKount;
	}

	/**
	 * Display messages
	 */
	public static void displayMessages(String line, Settings s) {
		// Just print a new line if line is empty
		if (line.length() < 1) {
			println("", s);
			return;
		} else {
			// Each embedded newline splits the text, and each part is wrapped on its own. An empty
			// part prints a blank line.
			if (line.indexOf('\n') > -1) {
				displayMessages(line.substring(0, line.indexOf('\n')), s);
				displayMessages(line.substring(line.indexOf('\n') + 1), s);
				return;
			}
		}

		// Print if line length is good
		if (line.length() <= s.lineSize) {
			// Lines longer than lineSize read charAt(lineSize - 1), so lineSize must be at least
			// 1.
			println(line, s);
			// If string is too large
		} else {
			// Too big, write what we can and call recursive again
			// for remainder of line.
			if (line.charAt(s.lineSize - 1) == ' ') {
				println(line.substring(0, s.lineSize).trim(), s);
				displayMessages(line.substring(s.lineSize), s);
			} else if (line.charAt(s.lineSize) == ' ') {
				// Need to trim extra space just before the cut
				println(line.substring(0, s.lineSize).trim(), s);
				displayMessages(line.substring(s.lineSize + 1), s);
			} else {
				// No space at limit.
				// So we make the lineSize the previous space,
				// that we find.
				int index = line.substring(0, s.lineSize - 1).lastIndexOf(' ');

				// If we cant find a space make sure to not go to far back.
				// So just end at line size
				if (index == -1)
					index = s.lineSize;

				// A space at index 0 would give an empty cut and recurse on the same text forever.
				// Dropping that one character makes sure each call shortens the line.
				if (index == 0) {
					index = 1;
					displayMessages(line.substring(index), s);
					return;
				}

				// With lineSize 10 and "hello world foo", neither index 9 nor index 10 is a space.
				// The last space before index 9 is at 5, so "hello" is printed and " world foo" is
				// wrapped next.
				println(line.substring(0, index).trim(), s);
				displayMessages(line.substring(index), s);
			}
		}
	}

	public static void printMessage(String message, Settings s) {
		StringBuffer sb = new StringBuffer("");

		if (message.length() != 0) {
			int i = 0;
			// Only the first lineSize characters are shown, and anything longer is dropped rather
			// than wrapped. An empty message prints nothing.
			for (int j = 0; j < s.lineSize && j < message.length(); j++)
				sb.append(message.charAt(j));
			message = message.substring(i);
			String line = sb.toString();
			displayMessages(line, s);
		}

	}

	public static void printrecSeparatorChar(String lineChar, Settings s) {
		StringBuffer sb = new StringBuffer("");
		if (s.recSeparator.equals("ON")) {
			for (int i = 0; i < s.lineSize; i++)
				sb.append(lineChar);
		}
		String line = sb.toString();
		// A blank line always comes first. With RECSEPARATOR OFF, the second call prints another
		// blank line in place of the rule.
		displayMessages("", s);
		displayMessages(line, s);

	}

	/**
	 * Print the sql prompt out
	 */
	public static void printPrompt(Settings s, boolean isInteractive) {
		if (isInteractive && !s.silent) {
			print(s.sqlPrompt + Tokens.SINGLE_WHITESPACE, s);
		}
	}

	/**
	 * Print out a string; it is written to the spool only when spool is true
	 * and SPOOL is ON.
	 */
	public static int print(String field, boolean spool, Settings s) {

		if (s.termOut.equals("ON") || Settings.isInteractive) {

			if (CLPPlus.terminalActive) {
				CLPPlus.terminalInputStream.print(field);
			} else {
				System.out.print(field);
				if (s.flush.equals("ON"))
					System.out.flush();
			}
		}

		if (spool && s.spool.equals("ON")) {
			try {
				file.write(field);
				if (s.flush.equals("ON"))
					file.flush();
			} catch (Exception e) {
				CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
			}
		}

		return 0;

	}

	/**
	 * Print out a string
	 */
	public static int print(String field, Settings s) {

		if (s.termOut.equals("ON") || Settings.isInteractive) {
			if (CLPPlus.terminalActive) {
				CLPPlus.terminalInputStream.print(field);
			} else {
				System.out.print(field);
				if (s.flush.equals("ON"))
					System.out.flush();
			}
		}

		if (s.spool.equals("ON")) {
			try {
				file.write(field);
				if (s.flush.equals("ON"))
					file.flush();
			} catch (Exception e) {
				CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
			}
		}

		return 0;

	}

	/**
	 * Close the spool
	 */
	public static void spoolOff() {
		// Errors on close are ignored, and file still refers to the closed writer afterwards.
		try {
			file.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Open the spool
	 */
	public static boolean spoolOn(String spoolFile) {
		try {
			// The extension test looks only at the file name, so dots in directory names do not
			// count. "out" becomes "out.lst", and "dir.v1/out" becomes "dir.v1/out.lst".
			if (!new File(spoolFile).getName().contains("."))
				spoolFile += ".lst";

			// An existing file is truncated, and spooled text is written as UTF-8.
			file = new OutputStreamWriter(new FileOutputStream(spoolFile), "UTF8");
			output = new BufferedWriter(file);
			return true;
		} catch (Exception e) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
			// On failure, file keeps its previous writer.
			return false;
		}
	}

	/**
	 * Remove matching " or ' from begining and end of string
	 */
	public static String trimQuotes(String inString) {
		String trimString = inString.trim();
		// Only one outer pair is removed, and only when both ends carry the same quote kind. "'a'"
		// gives a, while "\"a'" is returned as it is.
		if (trimString.length() > 1 && ((trimString.startsWith("\"") && trimString.endsWith("\"")) || (trimString.startsWith("'") && trimString.endsWith("'"))))
			return trimString.substring(1, trimString.length() - 1);
		else
			return trimString;
	}

	/**
	 * Left align the inString, padding the non used positions with the pad
	 * character being the specified padChar
	 */
	public static String padRight(String inString, char padChar, int endLength) {
		int startLength = inString.length();
		// This never truncates: a string already at or beyond endLength is returned unchanged.
		if (startLength >= endLength)
			return inString;

		StringBuffer sb = new StringBuffer(inString);
		for (int i = 1; i <= endLength - startLength; i++)
			sb.append(padChar);
		return sb.toString();
	}

	public static String padRightForUTF8(String inString, char padChar, int endLength) {
		FontMetrics metrics = CLPPlus.terminalInputStream.getFontMetrics();
		// Widths are measured in pixels of the terminal font at 8 pixels per column. Padding stops
		// once the text reaches that width, so the result can exceed it by part of one pad
		// character.
		int columnWidth = endLength * 8;
		if (columnWidth <= metrics.stringWidth(inString))
			return inString;
		while (columnWidth > metrics.stringWidth(inString))
			inString += padChar;
		return inString;

	}

	public static String maskTextDispaly(String inString, char maskChar) {
		StringBuffer sb = new StringBuffer();
		for (int i = 1; i <= inString.length(); i++)
			sb.append(maskChar);
		return sb.toString();
	}

	public static String padLeft(String inString, char padChar, int endLength) {
		int startLength = inString.length();
		if (startLength >= endLength)
			return inString;

		StringBuffer sb = new StringBuffer();
		for (int i = 1; i <= endLength - startLength; i++)
			sb.append(padChar);

		return sb.toString() + inString;
	}

	public static int getDisplayWidth(String inString) {
		FontMetrics metrics = CLPPlus.terminalInputStream.getFontMetrics();
		return metrics.stringWidth(inString);
	}

	public static String getUTF8DisplayWidthAdjustedString(String inString, int size) {

		// This contains the font info
		FontMetrics metrics = CLPPlus.terminalInputStream.getFontMetrics();

		// Translate size into pixel width
		// TODO 8 should be font independant
		int columnWidth = size * 8;

		// Check if the string is displayable within
		// specified size
		if (metrics.stringWidth(inString) <= columnWidth)
			return inString;
		String subString;
		// First of all take few characters as allocated size.
		// Need to call sub string only when length is more
		// than the passed size to avoid string out of
		// bounds exception
		if (inString.length() > size)
			subString = inString.substring(0, size);
		else
			subString = inString;

		if (metrics.stringWidth(subString) <= columnWidth)
			return subString;
		// Still string is big, slowly remove chars until we find
		// something which can be displayed
		int colSize = subString.length();
		// Shortens one character at a time until the text fits. If nothing fits, the first
		// character alone is returned, so non-empty input never gives "".
		for (int charIndex = (colSize - 1); charIndex > 0; charIndex--) {
			subString = inString.substring(0, charIndex);

			if (metrics.stringWidth(subString) <= columnWidth)
				return subString;
		}
		return subString;

	}

	public static String padLeftForUTF8(String inString, char padChar, int endLength) {
		FontMetrics metrics = CLPPlus.terminalInputStream.getFontMetrics();
		int columnWidth = endLength * 8;
		if (columnWidth <= metrics.stringWidth(inString))
			return inString;
		while (columnWidth > metrics.stringWidth(inString))
			inString = padChar + inString;
		return inString;
	}

	public static String padLeftRightForUTF8(String inString, char padChar, int endLength) {
		FontMetrics metrics = CLPPlus.terminalInputStream.getFontMetrics();

		int columnWidth = endLength * 8;
		if (columnWidth <= metrics.stringWidth(inString))
			return inString;

		// diff counts whole free columns and extraByte the leftover pixels. With 80 pixels
		// available and text 50 wide, the gap is 30, diff is 3 and extraByte is 6, giving two pad
		// characters on each side.
		int diff = (columnWidth - metrics.stringWidth(inString)) / 8;
		int extraByte = (columnWidth - metrics.stringWidth(inString)) % 8;

		int diffOnEachSide = diff / 2;

		int extraSpace = diff % 2;

		StringBuffer sb = new StringBuffer();
		for (int i = 1; i <= diffOnEachSide; i++)
			sb.append(padChar);

		// Justify right
		if ((extraByte > 0) && (extraSpace == 1)) {
			sb.append(padChar);
		}
		// Justify left
		StringBuffer sb1 = new StringBuffer();
		for (int i = 1; i <= diffOnEachSide; i++)
			sb1.append(padChar);

		// The right side takes the extra pad whenever there are leftover pixels or an odd column
		// count. The left side takes it only when both hold.
		if ((extraByte > 0) || (extraSpace == 1)) {
			sb1.append(padChar);
		}

		inString = sb.toString() + inString + sb1.toString();
		return inString;
	}

	public static String padLeftRight(String inString, char padChar, int endLength) {
		int startLength = inString.length();
		if (startLength >= endLength)
			return inString;

		StringBuffer sb = new StringBuffer();
		for (int i = 1; i <= (endLength - startLength) / 2; i++)
			sb.append(padChar);
		inString = sb.toString() + inString;

		StringBuffer sb1 = new StringBuffer(inString);
		for (int i = 1; i <= (endLength - startLength) / 2; i++)
			sb1.append(padChar);

		// An odd surplus goes to the right, so "ab" padded to 5 gives " ab  ".
		if ((endLength - startLength) % 2 == 1)
			sb1.append(padChar);

		return sb1.toString();
	}

	/**
	 * Remove spaces, newlines, slashes and the sql terminator from end of
	 * string
	 */
	public static String rTrim(String inString, Settings s) {
		if (inString == null || inString.length() == 0)
			return "";
		StringBuffer in = new StringBuffer(inString);
		int kount = 0;
		for (int i = in.length() - 1; i >= 0; i--) {
			char previousChar = 0x00;

			// A slash that ends a multiline comment is kept.
			if (i > 0)
				previousChar = in.charAt(i - 1);

			if (in.charAt(i) == ' ' || in.charAt(i) == '\n' || (in.charAt(i) == '/' && (previousChar != '*'))
					|| in.charAt(i) == s.sqlTerminator.charAt(0))
				kount++;
			else
				break;
		}
		if (kount == 0)
			return (inString);
		else
			return (inString.substring(0, in.length() - kount));
	}

	/**
	 * Remove trailing spaces, tabs and line ends only, so indentation, slashes and the sql
	 * terminator are kept
	 */
	public static String rTrimTab(String inString, Settings s) {
		if (inString == null)
			return "";
		int end = inString.length();
		while (end > 0 && " \t\r\n".indexOf(inString.charAt(end - 1)) != -1)
			end--;
		return inString.substring(0, end);
	}

	/**
	 * Remove spaces from the left end of the string e.g. " foo bah" equals "foo
	 * bah"
	 */
	public static String lTrim(String inString) {

		// Only ' ' is removed from the left, but null or text that is entirely whitespace of any
		// kind gives "".
		if (inString == null || inString.trim().length() == 0)
			return "";
		if (!inString.startsWith(" "))
			return (inString);

		StringBuffer sb = new StringBuffer(inString);
		int length = sb.length();
		while (length != 0 && sb.charAt(0) == ' ') {
			sb.deleteCharAt(0);
			length--;
		}
		if (length == 0)
			return "";
		else
			return (sb.toString());
	}

	/**
	 * Remove the first token and the spaces around it, returning the rest of
	 * the string from the second token on.
	 */
	public static String tokenTrim(String inString) {
		if (inString == null || inString.trim().length() == 0)
			return "";

		StringBuffer sBuffer = new StringBuffer(inString);

		// Need some logic to determine if we seen any non space
		// chars. Of course whitespace can be with or without any
		// chars for example: " foo" and "foo " and " foo bah"
		//
		// trimming first white space is easy. But need to determine
		// the spaces after first non-space character we encounter.
		boolean tokenStarted = false;
		boolean tokenEnded = false;

		int sbLength = sBuffer.length();
		// Only ' ' separates tokens. "  foo  bar baz" gives "bar baz", and a single token gives
		// "".
		for (int i = 0; i < sbLength; i++) {
			if (sBuffer.charAt(i) == ' ') {
				sBuffer.deleteCharAt(i);
				sbLength--;
				i--;

				// When we find a space, that means we have
				// hit the end of our token, something or nothing,
				// then some more white space
				if (tokenStarted)
					tokenEnded = true;
			} else {
				// Come here when we reach a non-space
				tokenStarted = true;

				// Stop at the start of the second token
				if (tokenEnded) {
					break;
				}
				sBuffer.deleteCharAt(i);
				sbLength--;
				i--;
			}
		}

		return sBuffer.toString();
	}

	public static String[] tokenSplitter(String inString, Settings s) {
		int MAX_TOKENS = 128;
		String[] bigArray = new String[MAX_TOKENS];
		int count = 0;

		// The trailing terminator, slashes and spaces are removed first, so a closing ";" never
		// becomes a token.
		String sString = rTrim(inString, s);
		try {

			// create a streamtokenizer from a string reader
			StreamTokenizer st = new StreamTokenizer(new StringReader(sString));
			// to treat numbers as part of a word

			st.ordinaryChars('0', '9');
			st.wordChars('0', '9');
			st.ordinaryChar('_');
			st.wordChars('_', '_');

			// to treat periods as part of a word
			st.ordinaryChar('.');
			st.wordChars('.', '.');

			// to treat commas as part of a word
			st.ordinaryChar(',');
			st.wordChars(',', ',');

			// to treat dollar as part of a word, in java a word
			// cant start with '$' so treat it as word char
			st.ordinaryChar('$');
			st.wordChars('$', '$');

			// to tread back-slash as part of a word
			st.ordinaryChar('\\');
			st.wordChars('\\', '\\');

			// to tread / as part of a word
			st.ordinaryChar('/');
			st.wordChars('/', '/');

			// to tread : as part of a word
			st.ordinaryChar(':');
			st.wordChars(':', ':');

			// read each word from string in switch
			int token = st.nextToken();

			while (token != StreamTokenizer.TT_EOF) {
				switch (token) {

				case StreamTokenizer.TT_WORD:
					bigArray[count] = st.sval;
					break;

				// Digits and '.' no longer start a number, so only '-' followed by digits arrives
				// here. For example, -5 is read as -5.0 and trimmed back to "-5", while -1.5 stays
				// "-1.5".
				case StreamTokenizer.TT_NUMBER:
					Double num = st.nval;
					String myNumString = num.toString().trim();
					// Remove trailing ".0" so that number is same as user
					// entered
					if (myNumString.endsWith(".0")) {
						myNumString = myNumString.substring(0, myNumString.length() - 2);
					}
					bigArray[count] = myNumString;
					break;

				case StreamTokenizer.TT_EOL:
					break;

				case StreamTokenizer.TT_EOF:
					break;

				// Quoted text arrives without its quotes, and the tokenizer has already
				// interpreted backslash escapes inside it.
				case '"':
					bigArray[count] = st.sval;
					break;
				case '\'':
					bigArray[count] = st.sval;
					break;
				default:
					char ch = (char) st.ttype;
					String sChar = "" + ch;
					bigArray[count] = sChar;
					break;
				}

				token = st.nextToken();
				count++;
				// At most 128 tokens are kept, and the rest of the input is ignored.
				if (count >= MAX_TOKENS)
					break;
			}
		} catch (IOException ioe) {
			Utils.displayMessages("IOException in tokenSplitter()" + null, Settings.getSettings());
			System.exit(1);
		}

		String smallArray[] = new String[count];
		System.arraycopy(bigArray, 0, smallArray, 0, smallArray.length);
		return smallArray;
	}

	public static String[] tokenSplitterWithQuotes(String inString, Settings s) {
		int MAX_TOKENS = 128;
		String[] bigArray = new String[MAX_TOKENS];
		int count = 0;

		String sString = rTrim(inString, s);
		try {

			// create a streamtokenizer from a string reader
			StreamTokenizer st = new StreamTokenizer(new StringReader(sString));
			// to treat numbers as part of a word

			st.ordinaryChars('0', '9');
			st.wordChars('0', '9');
			st.ordinaryChar('_');
			st.wordChars('_', '_');

			// to treat periods as part of a word
			st.ordinaryChar('.');
			st.wordChars('.', '.');

			// to treat commas as part of a word
			st.ordinaryChar(',');
			st.wordChars(',', ',');

			// to treat dollar as part of a word, in java a word
			// cant start with '$' so treat it as word char
			st.ordinaryChar('$');
			st.wordChars('$', '$');

			// to tread back-slash as part of a word
			st.ordinaryChar('\\');
			st.wordChars('\\', '\\');

			// to tread / as part of a word
			st.ordinaryChar('/');
			st.wordChars('/', '/');

			// to tread : as part of a word
			st.ordinaryChar(':');
			st.wordChars(':', ':');

			// read each word from string in switch
			int token = st.nextToken();

			while (token != StreamTokenizer.TT_EOF) {
				switch (token) {

				case StreamTokenizer.TT_WORD:
					bigArray[count] = st.sval;
					break;

				case StreamTokenizer.TT_NUMBER:
					Double num = st.nval;
					String myNumString = num.toString().trim();
					// Remove trailing ".0" so that number is same as user
					// entered
					if (myNumString.endsWith(".0")) {
						myNumString = myNumString.substring(0, myNumString.length() - 2);
					}
					bigArray[count] = myNumString;
					break;

				case StreamTokenizer.TT_EOL:
					break;

				case StreamTokenizer.TT_EOF:
					break;

				case '"':
					// Unlike tokenSplitter, quoted tokens keep their quote character, so 'abc'
					// comes back as 'abc'.
					bigArray[count] = '"' + st.sval + '"';
					break;
				case '\'':
					bigArray[count] = '\'' + st.sval + '\'';
					break;
				default:
					char ch = (char) st.ttype;
					String sChar = "" + ch;
					bigArray[count] = sChar;
					break;
				}

				token = st.nextToken();
				count++;
				if (count >= MAX_TOKENS)
					break;
			}
		} catch (IOException ioe) {
			Utils.displayMessages("IOException in tokenSplitter()" + null, Settings.getSettings());
			System.exit(1);
		}

		String smallArray[] = new String[count];
		System.arraycopy(bigArray, 0, smallArray, 0, smallArray.length);
		return smallArray;
	}

	public static String escapeChars(String string, String characters) {
		String result = string;

		if (string != null && characters != null) {

			StringCharacterIterator sci = new StringCharacterIterator(characters);
			char c = sci.first();
			boolean backslashEscaped = false;

			// Each listed character gets a backslash inserted before every occurrence of it. A
			// backslash must come first in characters, or the backslashes added for earlier
			// characters would be doubled as well. A null string or null characters returns string
			// unchanged.
			while (c != CharacterIterator.DONE) {
				if (c == '\\' && !backslashEscaped) {
					result = escape(result, c, '\\');
					backslashEscaped = true;
				} else {
					result = escape(result, c, '\\');
				}
				c = sci.next();
			}
		}

		return result;
	}

	public static void spoolInput(String input, Settings s) {
		spoolInputInline(input + System.getProperty("line.separator"), s);
	}

	/**
	 * Like spoolInput, without the line separator
	 */
	public static void spoolInputInline(String input, Settings s) {
		if (s.spool.equals("ON")) {
			try {
				file.write(input);

				if (s.flush.equals("ON"))
					file.flush();

			} catch (Exception e) {
				CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
			}
		}
	}

	private static String escape(String string, char character, char escape) {
		String result = string;

		if (string != null) {
			StringBuffer sb = new StringBuffer();
			StringCharacterIterator sci = new StringCharacterIterator(string);

			// escape("a'b", '\'', '\\') gives a\'b.
			for (char c = sci.first(); c != CharacterIterator.DONE; c = sci.next()) {
				if (c == character)
					sb.append(escape);
				sb.append(c);
			}
			result = sb.toString();
		}

		return result;
	}

	public static ArrayList<String> clpplusTokenizer(final String str, char[] delimiters, char[] escapeChars) {
		ArrayList<String> tokens = new ArrayList<String>();

		// Input of length 0 or 1 comes back as a single token, "" included.
		if (str.length() > 1) {

			int left = 0;
			int right = 0;
			boolean escapeCharStart = false;
			char escapeChar = 0x00;

			// Splits on delimiters outside escaped sections. An escape character opens a section
			// that only the same character closes, except that ')' also closes a section opened by
			// '('. Other escape characters inside a section are ignored.
			for (right = 0; right < str.length(); right++) {
				boolean processed = false;
				final char c = str.charAt(right);

				// Check the escaped chars first
				for (int k = 0; k < escapeChars.length; k++) {
					char ec = escapeChars[k];

					if (str.charAt(right) == ec) {

						// If we been here with same char, this is end of it
						if (escapeCharStart) {
							// ')' reaches this check only if it is listed in escapeChars, so
							// callers that use '(' must list ')' as well.
							if ((escapeChar == '(') && (str.charAt(right) == ')')) {
								escapeCharStart = false;
								escapeChar = 0x00;
							} else if (str.charAt(right) == escapeChar) {
								escapeCharStart = false;
								escapeChar = 0x00;
							}
						} else {
							// Start of an escaped section
							escapeCharStart = true;
							escapeChar = str.charAt(right);
						}
						processed = true;
						break;
					}
				}

				if (!processed) {
					for (int i = 0; i < delimiters.length; i++) {
						char c1 = delimiters[i];
						if (c == c1) {
							if (escapeCharStart) {

								break;
							}

							String tempStr = str.substring(left, right);

							for (int ind = 0; ind < delimiters.length; ind++) {
								if (tempStr.length() > 0) {
									// Leading delimiter characters left by consecutive delimiters
									// are stripped, at most one for each entry in delimiters.
									if (tempStr.charAt(0) == delimiters[ind]) {
										if (tempStr.length() > 1) {
											tempStr = tempStr.substring(1);
										} else {
											tempStr = "";

										}
									}
								} else {
									break;
								}
							}

							if (tempStr.length() > 0) {
								tokens.add(tempStr);
								left = right + 1;
								break;
							} else {
								left = left + 1;
							}
							break;
						}
					}
				}

				// The last character always flushes the remainder as a final token. When a token
				// has just ended at a trailing delimiter, that final token is "", so "a,b," gives
				// a, b and "".
				if (right == (str.length() - 1)) {
					tokens.add(str.substring(left, right + 1));
					left = right + 1;
				}
			}
		} else {
			tokens.add(str);
		}
		return tokens;
	}

	/**
	 * Splits an IDA command line on blanks into its arguments. A value in single or double quotes
	 * is one argument and loses its quotes, e.g. file '/tmp/a b.cpp'; the other kind of quote may
	 * appear inside it, e.g. table '"Roads"'. A quote that is not closed gives UNMATCHED_QUOTE, and
	 * any other quote inside an argument gives INVALID_ESCAPE_CHAR: the message is shown and null
	 * is returned.
	 */
	public static ArrayList<String> clpplusIDATokenizer(String command) {
		ArrayList<String> args = new ArrayList<String>();
		for (String token : clpplusTokenizer(command, new char[] { ' ', '\t', '\n' }, new char[] { '"', '\'' })) {
			token = token.trim();
			if (token.length() == 0)
				continue;
			char first = token.charAt(0);
			String arg = token;
			Integer error = null;
			if (first == '"' || first == '\'') {
				arg = token.substring(1, Math.max(1, token.length() - 1));
				if (token.length() < 2 || token.charAt(token.length() - 1) != first)
					error = UDXException.UNMATCHED_QUOTE;
				else if (arg.indexOf(first) != -1)
					error = UDXException.INVALID_ESCAPE_CHAR;
			} else if (token.indexOf('"') != -1 || token.indexOf('\'') != -1) {
				error = UDXException.INVALID_ESCAPE_CHAR;
			}
			if (error != null) {
				displayMessages(new UDXException(error, token).getMessage(), Settings.getSettings());
				return null;
			}
			args.add(arg);
		}
		return args;
	}

	/**
	 * Splits on blanks, keeping a bracketed or quoted part in one token with its brackets or
	 * quotes, e.g. OPTIONS(DELIMITER ',') stays one token. Tokens are trimmed, since runs of
	 * blanks can leave one at the start of a token.
	 */
	public static ArrayList<String> clpplusTokenizerWithBrackets(String str) {
		ArrayList<String> tokens = new ArrayList<String>();
		for (String token : clpplusTokenizer(str, new char[] { ' ', '\t', '\n' }, new char[] { '(', ')', '"', '\'' })) {
			if (token.trim().length() > 0)
				tokens.add(token.trim());
		}
		return tokens;
	}
}
