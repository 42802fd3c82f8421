/*
 * Recognizes one SET or SHOW command from an ANTLR 3 token stream. Once the whole command has
 * matched up to end of input, it calls the matching method on a Commands instance to change or
 * print one option. commands() chooses between set() and show() by the first token. set() then
 * picks the option by the second token and the value form by the third, while show() needs only
 * one option word; expstat() parses the optional EXPLAIN/STATISTICS tail of SET AUTOTRACE. Failed
 * matches are never repaired in place: the overridden recovery hooks throw, and set() and show()
 * turn most failures into Commands error calls or into a false returnFlag on the shared Settings
 * singleton. set() also writes a static field of ClpplusLexer, which keeps its value after the
 * parse.
 */
package com.ibm.clpplus.parser;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.util.MessageUtil;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.IntStream;
import org.antlr.runtime.MismatchedSetException;
import org.antlr.runtime.MismatchedTokenException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.Parser;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;

/**
 * One instance parses from the stream given to its constructor; the rules only consume tokens and
 * never rewind the stream, so a second command needs a stream positioned at that command.
 */
public class ClpplusParser extends Parser {

	/**
	 * Display names indexed by token type: position n holds the name of the token whose constant
	 * below is n. For example, index 4 is SET and index 62 is SHOW, and the first four entries are
	 * ANTLR's reserved types. The base recognizer uses this array, through getTokenNames, to name
	 * tokens in its error messages.
	 */
	public static final String[] tokenNames = new String[] {
			"<invalid>", "<EOR>", "<DOWN>", "<UP>", "SET", "ARRAYSIZE",
			"INT1", "ANY_OTHER", "AUTOCOMMIT", "ON", "OFF", "OFFALL",
			"IMMEDIATE", "AUTOTRACE", "TRACEONLY", "COLSEP", "DEFINE",
			"DELIMITER", "DUPLICATES", "ECHO", "EDITFILE", "ENVVARSUBST",
			"ENCODING", "ESCAPE", "FEEDBACK", "FLUSH", "HEADING", "HEADSEP",
			"JCCLOGMODE", "TRACE_ALL", "TRACE_NONE", "LINESIZE", "LOCALE",
			"LOGMODE", "LOGPATH", "LONG", "NEWPAGE", "NULL", "NUMFORMAT",
			"NUMWIDTH", "PAGESIZE", "PAUSE", "RECSEPCHAR", "RECSEP",
			"SCREENBUFFER", "SQLCASE", "MIXED", "UPPER", "LOWER", "SPACE",
			"SQLPROMPT", "SQLTERMINATOR", "SUFFIX", "TERMOUT", "TIMING",
			"TRIMOUT", "TRIMSPOOL", "UNDERLINE", "USECURRENTDIRLOGPATH",
			"VERBOSE", "VERIFY", "WRAP", "SHOW", "ALL", "BUFFER", "ERRORS",
			"PARAMETERS", "SERVEROUTPUT", "SPOOL", "USER", "HOST", "PORT",
			"DATABASE", "VERSION", "EXPLAIN", "STATISTICS", "WS", "S", "E",
			"T", "H", "O", "W", "A", "L", "R", "Y", "I", "Z", "U", "C", "M",
			"B", "F", "P", "D", "N", "G", "V", "K", "J", "Q", "X" };
	/**
	 * Token type ids; each must equal the index of its name in tokenNames and agree with the types
	 * the token stream delivers. Several rules below test pairs by numeric range rather than by
	 * name, so renumbering breaks them: INT1/ANY_OTHER (6, 7), ON/OFF (9, 10) and
	 * EXPLAIN/STATISTICS (74, 75) must stay adjacent and in that order.
	 */
	public static final int AUTOCOMMIT = 8;
	public static final int AUTOTRACE = 13;
	public static final int NUMWIDTH = 39;
	public static final int ENCODING = 22;
	public static final int TRACE_ALL = 29;
	public static final int FLUSH = 25;
	public static final int SQLTERMINATOR = 51;
	/**
	 * -1 is ANTLR's end-of-input type. Every accepted command ends with match(input, EOF, ...), so
	 * any token left after the value makes that match fail, and no setting is applied.
	 */
	public static final int EOF = -1;
	/**
	 * Lower end of the INT1..ANY_OTHER range used wherever a value may be any word. The tests read
	 * LA(1) >= INT1 && LA(1) <= ANY_OTHER, which covers exactly these two types only while
	 * ANY_OTHER is INT1 + 1.
	 */
	public static final int INT1 = 6;
	public static final int RECSEP = 43;
	/**
	 * EXPLAIN (74) and STATISTICS (75) also form a range: the AUTOTRACE branch of set() enters
	 * expstat() when LA(1) lies in EXPLAIN..STATISTICS, so the two must stay consecutive.
	 */
	public static final int EXPLAIN = 74;
	public static final int VERBOSE = 59;
	public static final int ESCAPE = 23;
	/**
	 * NUMFORMAT and NUMWIDTH accept OFF but not ON, so there OFF is compared on its own instead of
	 * through the ON..OFF range.
	 */
	public static final int OFF = 10;
	public static final int TRIMSPOOL = 56;
	public static final int EDITFILE = 20;
	public static final int SHOW = 62;
	public static final int D = 95;
	public static final int SQLPROMPT = 50;
	public static final int SPOOL = 68;
	public static final int E = 78;
	public static final int F = 93;
	public static final int G = 97;
	public static final int A = 83;
	public static final int B = 92;
	public static final int C = 90;
	public static final int L = 84;
	public static final int M = 91;
	public static final int N = 96;
	public static final int COLSEP = 15;
	public static final int O = 81;
	public static final int H = 80;
	public static final int NULL = 37;
	public static final int DUPLICATES = 18;
	public static final int I = 87;
	public static final int J = 100;
	public static final int K = 99;
	public static final int U = 89;
	/**
	 * ON and OFF (9 and 10) are tested together as the range ON..OFF in the AUTOTRACE branch; any
	 * type placed between them would silently become a valid AUTOTRACE mode.
	 */
	public static final int ON = 9;
	public static final int T = 79;
	public static final int JCCLOGMODE = 28;
	public static final int HEADSEP = 27;
	public static final int W = 82;
	public static final int V = 98;
	public static final int Q = 101;
	public static final int P = 94;
	public static final int S = 77;
	public static final int R = 85;
	public static final int USECURRENTDIRLOGPATH = 58;
	public static final int ARRAYSIZE = 5;
	public static final int Y = 86;
	public static final int X = 102;
	public static final int Z = 88;
	public static final int UNDERLINE = 57;
	public static final int WS = 76;
	public static final int PAUSE = 41;
	public static final int STATISTICS = 75;
	public static final int TERMOUT = 53;
	public static final int USER = 69;
	public static final int ENVVARSUBST = 21;
	public static final int LOWER = 48;
	public static final int UPPER = 47;
	public static final int FEEDBACK = 24;
	public static final int LOGPATH = 34;
	public static final int NUMFORMAT = 38;
	public static final int TRIMOUT = 55;
	public static final int PARAMETERS = 66;
	public static final int HOST = 70;
	public static final int VERSION = 73;
	public static final int DEFINE = 16;
	public static final int SPACE = 49;
	/**
	 * Accepted only after AUTOTRACE, next to the ON..OFF range. Its value 14 lies outside that
	 * range, so it is tested by its own equality check.
	 */
	public static final int TRACEONLY = 14;
	public static final int TIMING = 54;
	/**
	 * Catch-all value token. Depending on the option, set() either passes its text to a setter as
	 * a free-form value or routes it to displayError as a rejected value.
	 */
	public static final int ANY_OTHER = 7;
	/**
	 * OFFALL is a value only after AUTOCOMMIT, where it is passed on as the literal "OFFALL".
	 * Every other option rejects it, either by a no-viable-alternative or by a set mismatch.
	 */
	public static final int OFFALL = 11;
	public static final int SUFFIX = 52;
	public static final int LINESIZE = 31;
	public static final int LOGMODE = 33;
	/**
	 * MIXED, UPPER and LOWER are value words only for SQLCASE. After any other option they fall
	 * outside the accepted sets.
	 */
	public static final int MIXED = 46;
	/**
	 * Accepted only after SHOW, where it selects Commands.showAll(). After SET it matches no
	 * option and ends in the no-viable-alternative handler.
	 */
	public static final int ALL = 63;
	public static final int TRACE_NONE = 30;
	public static final int RECSEPCHAR = 42;
	public static final int SERVEROUTPUT = 67;
	public static final int PAGESIZE = 40;
	public static final int BUFFER = 64;
	public static final int PORT = 71;
	/**
	 * SET (4) and SHOW (62) are the only tokens that commands() accepts first.
	 */
	public static final int SET = 4;
	public static final int HEADING = 26;
	public static final int SQLCASE = 45;
	public static final int ECHO = 19;
	public static final int DATABASE = 72;
	public static final int ERRORS = 65;
	public static final int NEWPAGE = 36;
	/**
	 * Accepted only after AUTOCOMMIT, and its branch stores "ON" rather than its own name.
	 */
	public static final int IMMEDIATE = 12;
	public static final int LOCALE = 32;
	public static final int SCREENBUFFER = 44;
	public static final int LONG = 35;
	public static final int VERIFY = 60;
	public static final int WRAP = 61;
	public static final int DELIMITER = 17;

	/**
	 * Creates a fresh RecognizerSharedState, so no follow stack or error-recovery flag carries
	 * over from another recognizer.
	 */
	public ClpplusParser(TokenStream input) {
		this(input, new RecognizerSharedState());
	}

	/**
	 * The given state holds the follow stack that pushFollow and state._fsp-- maintain, and the
	 * errorRecovery flag that the rules reset after each consumed token.
	 */
	public ClpplusParser(TokenStream input, RecognizerSharedState state) {
		super(input, state);
	}

	/**
	 * The base recognizer maps token types to display names through this array when it builds
	 * error messages.
	 */
	@Override
	public String[] getTokenNames() {
		return tokenNames;
	}

	/**
	 * Returns a fixed path naming the grammar file. No rule in this class reads it.
	 */
	@Override
	public String getGrammarFileName() {
		return "/home/builduser/db2/engn/clpplus/grammar/Clpplus.g";
	}

	MessageUtil messageUtil = MessageUtil.getInstance();

	/**
	 * Settings singleton. set() writes returnFlag on it: true as soon as a SET starts, false after
	 * a no-viable-alternative or a null-pointer failure.
	 */
	Settings settings = Settings.getSettings();

	/**
	 * Receives every recognized command. Each SET branch ends in one of its setters, in
	 * displayError or in setExceptionHandler, and each SHOW branch ends in one show method or in
	 * displayError.
	 */
	Commands comm = new Commands();
	ClpplusLexer lexer = ClpplusLexer.getLexer();

	boolean falg = true;

	// Mismatches are reported to the caller instead of being recovered from.
	@Override
	protected Object recoverFromMismatchedToken(IntStream input, int ttype,

	BitSet follow) throws RecognitionException {
		// Throwing here makes every failed match(...) raise MismatchedTokenException for the
		// expected type. It replaces the base behaviour of deleting or inserting a single token,
		// and the follow argument is not read. set() catches the exception and calls
		// setExceptionHandler; show() catches it and calls displayError.
		throw new MismatchedTokenException(ttype, input);
	}

	@Override
	public Object recoverFromMismatchedSet(IntStream input,
			RecognitionException e, BitSet follow) throws RecognitionException {
		// Rethrows the same exception instead of attempting recovery, which keeps set mismatches
		// as final as token mismatches.
		throw e;
	}

	/**
	 * Entry rule: it looks only at the first token and delegates. Any token other than SET or SHOW
	 * raises NoViableAltException to the caller, because this rule rethrows everything it catches.
	 * Example: for SHOW ALL, LA(1) is SHOW (62), so alt1 becomes 2 and show() runs.
	 */
	public final void commands() throws RecognitionException {
		try {
			// set | show
			int alt1 = 2;
			int LA1_0 = input.LA(1);

			// SET and SHOW are compared by equality, not by range, so their numbers carry no
			// ordering requirement.
			if ((LA1_0 == SET)) {
				alt1 = 1;
			} else if ((LA1_0 == SHOW)) {
				alt1 = 2;
			} else {
				// The 1 and 0 identify decision 1, state 0. Every NoViableAltException in this
				// class carries the number of its altN variable as the decision number, which ties
				// a reported failure back to its switch.
				NoViableAltException nvae = new NoViableAltException("", 1, 0,
						input);

				throw nvae;
			}
			switch (alt1) {
			case 1:
			{
				// pushFollow records what may follow set() on state.following, and state._fsp--
				// pops it once set() returns normally. The two must stay paired around each rule
				// call, because recover() in expstat() reads the whole stack.
				pushFollow(FOLLOW_set_in_commands64);
				set();
				state._fsp--;

			}
				break;
			case 2:
			{
				pushFollow(FOLLOW_show_in_commands69);
				show();
				state._fsp--;
			}
				break;

			}
		}

		catch (RecognitionException e) {
			// Failures that set() and show() did not handle themselves, such as a
			// MismatchedSetException from set(), reach the caller unchanged.
			throw e;
		}
	}

	// SET <option> <value> EOF
	public final void set() throws RecognitionException {
		// i holds an INT1 value token and v any other value token. Each branch captures one of
		// them for its setter or its error message.
		Token i = null;
		Token v = null;

		// The outer try only rethrows. The inner try decides which failures become Commands calls
		// or a returnFlag change and which escape.
		try {
			try {

				// Set true before anything is matched. It therefore stays true for a recognized
				// command, for a trailing-token mismatch, for a displayError case and for a
				// MismatchedSetException; only the NoViableAltException and NullPointerException
				// handlers below set it false.
				settings.returnFlag = true;
				// Consumes SET again. commands() has already seen it as LA(1), so this match
				// cannot fail when reached from there.
				match(input, SET, FOLLOW_SET_in_set92);
				// Chooses one of 45 options from the token after SET. The initial 45 is
				// overwritten in every listed case; any other token, including EOF for a bare SET,
				// goes to default.
				int alt35 = 45;
				switch (input.LA(1)) {
				case ARRAYSIZE: {
					alt35 = 1;
				}
					break;
				case AUTOCOMMIT: {
					alt35 = 2;
				}
					break;
				case AUTOTRACE: {
					alt35 = 3;
				}
					break;
				case COLSEP: {
					alt35 = 4;
				}
					break;
				case DEFINE: {
					alt35 = 5;
				}
					break;
				case DELIMITER: {
					alt35 = 6;
				}
					break;
				case DUPLICATES: {
					alt35 = 7;
				}
					break;
				case ECHO: {
					alt35 = 8;
				}
					break;
				case EDITFILE: {
					alt35 = 9;
				}
					break;
				case ENVVARSUBST: {
					alt35 = 10;
				}
					break;
				case ENCODING: {
					alt35 = 11;
				}
					break;
				case ESCAPE: {
					alt35 = 12;
				}
					break;
				case FEEDBACK: {
					alt35 = 13;
				}
					break;
				case FLUSH: {
					alt35 = 14;
				}
					break;
				case HEADING: {
					alt35 = 15;
				}
					break;
				case HEADSEP: {
					alt35 = 16;
				}
					break;
				case JCCLOGMODE: {
					alt35 = 17;
				}
					break;
				case LINESIZE: {
					alt35 = 18;
				}
					break;
				case LOCALE: {
					alt35 = 19;
				}
					break;
				case LOGMODE: {
					alt35 = 20;
				}
					break;
				case LOGPATH: {
					alt35 = 21;
				}
					break;
				case LONG: {
					alt35 = 22;
				}
					break;
				case NEWPAGE: {
					alt35 = 23;
				}
					break;
				case NULL: {
					alt35 = 24;
				}
					break;
				case NUMFORMAT: {
					alt35 = 25;
				}
					break;
				case NUMWIDTH: {
					alt35 = 26;
				}
					break;
				case PAGESIZE: {
					alt35 = 27;
				}
					break;
				case PAUSE: {
					alt35 = 28;
				}
					break;
				case RECSEPCHAR: {
					alt35 = 29;
				}
					break;
				case RECSEP: {
					alt35 = 30;
				}
					break;
				case SCREENBUFFER: {
					alt35 = 31;
				}
					break;
				case SQLCASE: {
					alt35 = 32;
				}
					break;
				case SPACE: {
					alt35 = 33;
				}
					break;
				case SQLPROMPT: {
					alt35 = 34;
				}
					break;
				case SQLTERMINATOR: {
					alt35 = 35;
				}
					break;
				case SUFFIX: {
					alt35 = 36;
				}
					break;
				case TERMOUT: {
					alt35 = 37;
				}
					break;
				case TIMING: {
					alt35 = 38;
				}
					break;
				case TRIMOUT: {
					alt35 = 39;
				}
					break;
				case TRIMSPOOL: {
					alt35 = 40;
				}
					break;
				case UNDERLINE: {
					alt35 = 41;
				}
					break;
				case USECURRENTDIRLOGPATH: {
					alt35 = 42;
				}
					break;
				case VERBOSE: {
					alt35 = 43;
				}
					break;
				case VERIFY: {
					alt35 = 44;
				}
					break;
				case WRAP: {
					alt35 = 45;
				}
					break;
				// An unknown option, such as SET ALL or SET SHOW, arrives here. The exception is
				// caught below, where it only clears returnFlag; this class prints no message for
				// it.
				default:
					NoViableAltException nvae = new NoViableAltException("",
							35, 0, input);
					throw nvae;

				}

				// Each case matches the option token again, picks a value form from LA(1), and
				// calls Commands only after EOF has matched. Input with trailing tokens therefore
				// changes no setting.
				switch (alt35) {
				case 1:
				{
					// Numeric option: an INT1 goes to setArraySize as text, and an ANY_OTHER to
					// displayError. Anything else, such as ON or a missing value, throws
					// NoViableAltException (decision 2) and clears returnFlag. LINESIZE, LONG,
					// NEWPAGE, PAGESIZE, SCREENBUFFER and SPACE repeat this shape with their own
					// setters and decision numbers.
					match(input, ARRAYSIZE, FOLLOW_ARRAYSIZE_in_set105);
					int alt2 = 2;
					int LA2_0 = input.LA(1);

					if ((LA2_0 == INT1)) {
						alt2 = 1;
					} else if ((LA2_0 == ANY_OTHER)) {
						alt2 = 2;
					} else {
						NoViableAltException nvae = new NoViableAltException(
								"", 2, 0, input);

						throw nvae;
					}
					switch (alt2) {
					case 1:
					{
						i = (Token) match(input, INT1,
								FOLLOW_INT1_in_set111);
						// EOF is matched before the setter. A second value token after the INT1
						// therefore fails here with MismatchedTokenException, and setArraySize is
						// never called.
						match(input, EOF, FOLLOW_EOF_in_set114);
						// This rule does no numeric range check; the token text is passed exactly
						// as lexed.
						comm.setArraySize(i.getText());
					}
						break;
					case 2:
					{
						v = (Token) match(input, ANY_OTHER,
								FOLLOW_ANY_OTHER_in_set132);
						match(input, EOF, FOLLOW_EOF_in_set135);
						comm.displayError("ARRAYSIZE", v.getText());
					}
						break;

					}

				}
					break;
				case 2:
				{
					// Six value forms: ON, OFF, OFFALL and IMMEDIATE map to fixed strings, an INT1
					// passes its text, and an ANY_OTHER is reported through displayError. Any
					// other token is decision 3's NoViableAltException.
					match(input, AUTOCOMMIT, FOLLOW_AUTOCOMMIT_in_set153);
					int alt3 = 6;
					switch (input.LA(1)) {
					case ON: {
						alt3 = 1;
					}
						break;
					case OFF: {
						alt3 = 2;
					}
						break;
					case OFFALL: {
						alt3 = 3;
					}
						break;
					case IMMEDIATE: {
						alt3 = 4;
					}
						break;
					case INT1: {
						alt3 = 5;
					}
						break;
					case ANY_OTHER: {
						alt3 = 6;
					}
						break;
					default:
						NoViableAltException nvae = new NoViableAltException(
								"", 3, 0, input);

						throw nvae;

					}

					switch (alt3) {
					case 1:
					{
						// Each fixed-word case passes a literal, not the token text, so the
						// spelling of the keyword in the input never reaches setAutoCommit.
						match(input, ON, FOLLOW_ON_in_set157);
						match(input, EOF, FOLLOW_EOF_in_set161);
						comm.setAutoCommit("ON");
					}
						break;
					case 2:
					{
						match(input, OFF, FOLLOW_OFF_in_set172);
						match(input, EOF, FOLLOW_EOF_in_set176);
						comm.setAutoCommit("OFF");
					}
						break;
					case 3:
					{
						match(input, OFFALL, FOLLOW_OFFALL_in_set187);
						match(input, EOF, FOLLOW_EOF_in_set191);
						comm.setAutoCommit("OFFALL");
					}
						break;
					case 4:
					{
						match(input, IMMEDIATE, FOLLOW_IMMEDIATE_in_set201);
						match(input, EOF, FOLLOW_EOF_in_set205);
						// IMMEDIATE stores the same value as ON, so setAutoCommit receives
						// identical arguments for SET AUTOCOMMIT IMMEDIATE and SET AUTOCOMMIT ON.
						comm.setAutoCommit("ON");
					}
						break;
					case 5:
					{
						i = (Token) match(input, INT1,
								FOLLOW_INT1_in_set220);
						match(input, EOF, FOLLOW_EOF_in_set224);
						// A numeric value reaches the same setAutoCommit method as the word forms,
						// as raw text.
						comm.setAutoCommit(i.getText());
					}
						break;
					case 6:
					{
						v = (Token) match(input, ANY_OTHER,
								FOLLOW_ANY_OTHER_in_set244);
						match(input, EOF, FOLLOW_EOF_in_set247);
						// An ANY_OTHER word is reported under the option name AUTOCOMMIT. No
						// exception occurs on this path, so returnFlag stays true.
						comm.displayError("AUTOCOMMIT", v.getText());
					}
						break;

					}

				}
					break;
				case 3:
				{
					// Two groups: ON, OFF or TRACEONLY, optionally followed by an
					// EXPLAIN/STATISTICS tail; or an INT1/ANY_OTHER word, which is reported as an
					// error. Any other token throws NoViableAltException (decision 5).
					match(input, AUTOTRACE, FOLLOW_AUTOTRACE_in_set259);
					int alt5 = 2;
					int LA5_0 = input.LA(1);

					// The range test relies on ON = 9 and OFF = 10 being adjacent, and TRACEONLY
					// (14) is added separately. Example: in SET AUTOTRACE TRACEONLY, LA(1) is 14,
					// so alt5 becomes 1.
					if (((LA5_0 >= ON && LA5_0 <= OFF) || LA5_0 == TRACEONLY)) {
						alt5 = 1;
					} else if (((LA5_0 >= INT1 && LA5_0 <= ANY_OTHER))) {
						alt5 = 2;
					} else {
						NoViableAltException nvae = new NoViableAltException(
								"", 5, 0, input);

						throw nvae;
					}
					switch (alt5) {
					case 1:
						// ( ON | OFF | TRACEONLY ) followed by an optional
						// EXPLAIN / STATISTICS combination
					{
						// Written before the mode word is consumed and not undone if later
						// matching fails, so the static field keeps SET_OPTS after this method
						// returns.
						ClpplusLexer.sec = ClpplusLexer.Section.SET_OPTS;
						// The same test as the prediction above. consume() then takes the mode
						// token without match(), so errorRecovery is cleared by hand, as match()
						// would do on success.
						if ((input.LA(1) >= ON && input.LA(1) <= OFF)
								|| input.LA(1) == TRACEONLY) {
							input.consume();
							state.errorRecovery = false;

							int alt4 = 2;
							int LA4_0 = input.LA(1);

							// alt4 stays 2, meaning expstat() is skipped, unless the next token is
							// EXPLAIN or STATISTICS. There is no case 2 because skipping needs no
							// action.
							if (((LA4_0 >= EXPLAIN && LA4_0 <= STATISTICS))) {
								alt4 = 1;
							}
							switch (alt4) {
							case 1:
							{
								// expstat() catches its own recognition errors, so control always
								// returns here, and the EOF match below decides whether the
								// command is applied.
								pushFollow(FOLLOW_expstat_in_set278);
								expstat();
								state._fsp--;
							}
								break;

							}

							// EOF must follow the mode word or its tail. A failure here is a
							// MismatchedTokenException, even if expstat() has already reported an
							// error of its own.
							match(input, EOF, FOLLOW_EOF_in_set282);
							// setAutoTrace takes no arguments, so neither the mode word nor any
							// EXPLAIN/STATISTICS tokens consumed above are passed to it.
							comm.setAutoTrace();
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}
						break;
					case 2:
					{
						// v is captured before consume(), so the text of the consumed token is
						// still available afterwards for the error message.
						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set307);
							// SET AUTOTRACE followed by an INT1 or an ANY_OTHER word ends here as
							// a message, and returnFlag stays true.
							comm.displayError("AUTOTRACE", v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}
						break;

					}

				}
					break;
				case 4:
				{
					// Free-value option: the text of any INT1 or ANY_OTHER token is passed to
					// setColsep. Any other token, such as ON or a missing value, throws
					// MismatchedSetException; no handler in this method catches it, so it reaches
					// the caller with returnFlag still true. DELIMITER, EDITFILE, ENCODING,
					// HEADSEP, LOGMODE, LOGPATH, NULL, RECSEPCHAR, SQLPROMPT, SQLTERMINATOR and
					// SUFFIX follow this shape.
					match(input, COLSEP, FOLLOW_COLSEP_in_set317);
					{
						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set334);
							comm.setColsep(v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}

				}
					break;
				case 5:
				{
					// ON and OFF map to fixed strings, and an INT1 or ANY_OTHER word is also
					// passed to setDefine rather than reported. ESCAPE, PAUSE and UNDERLINE use
					// this same shape.
					match(input, DEFINE, FOLLOW_DEFINE_in_set345);
					int alt6 = 3;
					switch (input.LA(1)) {
					case ON: {
						alt6 = 1;
					}
						break;
					case OFF: {
						alt6 = 2;
					}
						break;
					case INT1:
					case ANY_OTHER: {
						alt6 = 3;
					}
						break;
					default:
						NoViableAltException nvae = new NoViableAltException(
								"", 6, 0, input);

						throw nvae;

					}

					switch (alt6) {
					case 1:
					{
						match(input, ON, FOLLOW_ON_in_set351);
						match(input, EOF, FOLLOW_EOF_in_set355);
						comm.setDefine("ON");
					}
						break;
					case 2:
					{
						match(input, OFF, FOLLOW_OFF_in_set366);
						match(input, EOF, FOLLOW_EOF_in_set370);
						comm.setDefine("OFF");
					}
						break;
					case 3:
					{
						// Here setDefine receives free text, the same method that receives the
						// "ON" and "OFF" literals above; the rule does not separate the two kinds
						// of argument.
						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set394);
							comm.setDefine(v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}
						break;

					}

				}
					break;
				case 6:
				{

					match(input, DELIMITER, FOLLOW_DELIMITER_in_set406);
					{
						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set423);
							// A value token followed by EOF is all this case needs. For SET
							// DELIMITER with nothing after it, LA(1) is EOF (-1), the range test
							// fails, and MismatchedSetException leaves the method.
							comm.setDelimiter(v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}

				}
					break;
				case 7:
				{
					// ON/OFF option that rejects other words: ON or OFF reach setDuplicates, while
					// an INT1 or ANY_OTHER token is reported through displayError. ECHO,
					// ENVVARSUBST, FLUSH, HEADING, RECSEP, TERMOUT, TIMING, TRIMOUT, TRIMSPOOL,
					// USECURRENTDIRLOGPATH, VERBOSE and WRAP repeat this shape.
					match(input, DUPLICATES, FOLLOW_DUPLICATES_in_set435);
					int alt7 = 3;
					switch (input.LA(1)) {
					case ON: {
						alt7 = 1;
					}
						break;
					case OFF: {
						alt7 = 2;
					}
						break;
					case INT1:
					case ANY_OTHER: {
						alt7 = 3;
					}
						break;
					// A token that is not ON, OFF, INT1 or ANY_OTHER, for example OFFALL or EOF,
					// is a no-viable alternative (decision 7). It only clears returnFlag.
					default:
						NoViableAltException nvae = new NoViableAltException(
								"", 7, 0, input);

						throw nvae;

					}

					switch (alt7) {
					case 1:
					{
						match(input, ON, FOLLOW_ON_in_set440);
						match(input, EOF, FOLLOW_EOF_in_set444);
						comm.setDuplicates("ON");
					}
						break;
					case 2:
					{
						match(input, OFF, FOLLOW_OFF_in_set455);
						match(input, EOF, FOLLOW_EOF_in_set459);
						comm.setDuplicates("OFF");
					}
						break;
					case 3:
					{
						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set488);
							comm.displayError("DUPLICATES", v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}
						break;

					}

				}
					break;
				case 8:
				{

					// Example: SET ECHO OFF sets alt8 to 2, matches OFF and then EOF, and calls
					// setEcho("OFF"). SET ECHO OFF ON fails at the EOF match instead, so setEcho
					// is not called.
					match(input, ECHO, FOLLOW_ECHO_in_set508);
					int alt8 = 3;
					switch (input.LA(1)) {
					case ON: {
						alt8 = 1;
					}
						break;
					case OFF: {
						alt8 = 2;
					}
						break;
					case INT1:
					case ANY_OTHER: {
						alt8 = 3;
					}
						break;
					default:
						NoViableAltException nvae = new NoViableAltException(
								"", 8, 0, input);

						throw nvae;

					}

					switch (alt8) {
					case 1:
					{
						match(input, ON, FOLLOW_ON_in_set513);
						match(input, EOF, FOLLOW_EOF_in_set517);
						comm.setEcho("ON");
					}
						break;
					case 2:
					{
						match(input, OFF, FOLLOW_OFF_in_set528);
						match(input, EOF, FOLLOW_EOF_in_set532);
						comm.setEcho("OFF");
					}
						break;
					case 3:
					{
						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set561);
							comm.displayError("ECHO", v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}
						break;

					}

				}
					break;
				case 9:
				{
					match(input, EDITFILE, FOLLOW_EDITFILE_in_set575);
					{
						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set592);
							// setEditFile receives the raw text of the one INT1 or ANY_OTHER token
							// that followed; this rule does not check what the text names.
							comm.setEditFile(v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}

				}
					break;
				case 10:
				{
					// Decision 9 covers the ENVVARSUBST value. ON and OFF become literals, and an
					// INT1 or ANY_OTHER word is rejected through displayError rather than stored.
					match(input, ENVVARSUBST, FOLLOW_ENVVARSUBST_in_set606);
					int alt9 = 3;
					switch (input.LA(1)) {
					case ON: {
						alt9 = 1;
					}
						break;
					case OFF: {
						alt9 = 2;
					}
						break;
					case INT1:
					case ANY_OTHER: {
						alt9 = 3;
					}
						break;
					default:
						NoViableAltException nvae = new NoViableAltException(
								"", 9, 0, input);

						throw nvae;

					}

					switch (alt9) {
					case 1:
					{
						match(input, ON, FOLLOW_ON_in_set611);
						match(input, EOF, FOLLOW_EOF_in_set615);
						comm.setEnvVarSubst("ON");
					}
						break;
					case 2:
					{
						match(input, OFF, FOLLOW_OFF_in_set626);
						match(input, EOF, FOLLOW_EOF_in_set630);
						comm.setEnvVarSubst("OFF");
					}
						break;
					case 3:
					{
						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set659);
							comm.displayError("ENVVARSUBST", v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}
						break;

					}

				}
					break;
				case 11:
				{
					match(input, ENCODING, FOLLOW_ENCODING_in_set670);
					{
						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set687);
							// The INT1 or ANY_OTHER text is passed on as is; this rule does not
							// check it against any list of encodings.
							comm.setEncoding(v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}

				}
					break;
				case 12:
				{

					match(input, ESCAPE, FOLLOW_ESCAPE_in_set697);
					int alt10 = 3;
					switch (input.LA(1)) {
					case ON: {
						alt10 = 1;
					}
						break;
					case OFF: {
						alt10 = 2;
					}
						break;
					case INT1:
					case ANY_OTHER: {
						alt10 = 3;
					}
						break;
					default:
						NoViableAltException nvae = new NoViableAltException(
								"", 10, 0, input);

						throw nvae;

					}

					switch (alt10) {
					case 1:
					{

						match(input, ON, FOLLOW_ON_in_set702);
						match(input, EOF, FOLLOW_EOF_in_set706);
						comm.setEscape("ON");
					}
						break;
					case 2:
					{
						match(input, OFF, FOLLOW_OFF_in_set717);
						match(input, EOF, FOLLOW_EOF_in_set721);
						comm.setEscape("OFF");
					}
						break;
					case 3:
					{
						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set745);
							// Unlike ECHO, ESCAPE stores a word other than ON or OFF through
							// setEscape instead of reporting it, so a single-token value passes
							// straight through.
							comm.setEscape(v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}
						break;

					}

				}
					break;
				case 13:
				{

					// Four forms: ON, OFF, an INT1 passed as text, or an ANY_OTHER reported as an
					// error. Unlike the purely numeric options, FEEDBACK also accepts the words ON
					// and OFF.
					match(input, FEEDBACK, FOLLOW_FEEDBACK_in_set758);
					int alt11 = 4;
					switch (input.LA(1)) {
					case ON: {
						alt11 = 1;
					}
						break;
					case OFF: {
						alt11 = 2;
					}
						break;
					case INT1: {
						alt11 = 3;
					}
						break;
					case ANY_OTHER: {
						alt11 = 4;
					}
						break;
					default:
						NoViableAltException nvae = new NoViableAltException(
								"", 11, 0, input);

						throw nvae;

					}

					switch (alt11) {
					case 1:
					{

						match(input, ON, FOLLOW_ON_in_set763);
						match(input, EOF, FOLLOW_EOF_in_set767);
						comm.setFeedBack("ON");
					}
						break;
					case 2:
					{
						match(input, OFF, FOLLOW_OFF_in_set778);
						match(input, EOF, FOLLOW_EOF_in_set782);
						comm.setFeedBack("OFF");
					}
						break;
					case 3:
					{
						i = (Token) match(input, INT1,
								FOLLOW_INT1_in_set797);
						match(input, EOF, FOLLOW_EOF_in_set800);
						// Example: SET FEEDBACK followed by an INT1 passes that token's text to
						// setFeedBack, the same method that receives "ON" and "OFF".
						comm.setFeedBack(i.getText());
					}
						break;
					case 4:
					{

						v = (Token) match(input, ANY_OTHER,
								FOLLOW_ANY_OTHER_in_set820);
						match(input, EOF, FOLLOW_EOF_in_set823);
						comm.displayError("FEEDBACK", v.getText());

					}
						break;

					}

				}
					break;
				case 14:
				{
					match(input, FLUSH, FOLLOW_FLUSH_in_set838);
					int alt12 = 3;
					switch (input.LA(1)) {
					case ON: {
						alt12 = 1;
					}
						break;
					case OFF: {
						alt12 = 2;
					}
						break;
					case INT1:
					case ANY_OTHER: {
						alt12 = 3;
					}
						break;
					default:
						NoViableAltException nvae = new NoViableAltException(
								"", 12, 0, input);

						throw nvae;

					}

					switch (alt12) {
					case 1:
					{
						match(input, ON, FOLLOW_ON_in_set843);
						match(input, EOF, FOLLOW_EOF_in_set847);
						comm.setFlush("ON");
					}
						break;
					case 2:
					{
						match(input, OFF, FOLLOW_OFF_in_set858);
						match(input, EOF, FOLLOW_EOF_in_set862);
						comm.setFlush("OFF");
					}
						break;
					case 3:
					{
						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set891);
							// An INT1 value is rejected for FLUSH, although the numeric options
							// accept one; the option name FLUSH goes to displayError with the
							// rejected text.
							comm.displayError("FLUSH", v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}
						break;

					}

				}
					break;
				case 15:
				{

					match(input, HEADING, FOLLOW_HEADING_in_set904);
					int alt13 = 3;
					switch (input.LA(1)) {
					case ON: {
						alt13 = 1;
					}
						break;
					case OFF: {
						alt13 = 2;
					}
						break;
					case INT1:
					case ANY_OTHER: {
						alt13 = 3;
					}
						break;
					default:
						NoViableAltException nvae = new NoViableAltException(
								"", 13, 0, input);

						throw nvae;

					}

					switch (alt13) {
					case 1:
					{
						match(input, ON, FOLLOW_ON_in_set909);
						match(input, EOF, FOLLOW_EOF_in_set913);
						comm.setHeading("ON");
					}
						break;
					case 2:
					{
						match(input, OFF, FOLLOW_OFF_in_set924);
						match(input, EOF, FOLLOW_EOF_in_set928);
						comm.setHeading("OFF");
					}
						break;
					case 3:
					{
						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set957);
							comm.displayError("HEADING", v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}
						break;

					}

				}
					break;
				case 16:
				{

					match(input, HEADSEP, FOLLOW_HEADSEP_in_set971);
					{
						v = input.LT(1);

						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set988);
							// The HEADSEP value is the text of one INT1 or ANY_OTHER token. A
							// value the lexer splits into several tokens fails at the EOF match
							// above.
							comm.setHeadsEP(v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}
				}
					break;
				case 17:
				{
					// TRACE_ALL and TRACE_NONE map to their own names, an INT1 passes its text to
					// setJCCLogMode, and an ANY_OTHER is reported. Decision 14 rejects anything
					// else, for example SET JCCLOGMODE ON.
					match(input, JCCLOGMODE, FOLLOW_JCCLOGMODE_in_set998);
					int alt14 = 4;
					switch (input.LA(1)) {
					case TRACE_ALL: {
						alt14 = 1;
					}
						break;
					case TRACE_NONE: {
						alt14 = 2;
					}
						break;
					case INT1: {
						alt14 = 3;
					}
						break;
					case ANY_OTHER: {
						alt14 = 4;
					}
						break;
					default:
						NoViableAltException nvae = new NoViableAltException(
								"", 14, 0, input);

						throw nvae;

					}
					switch (alt14) {
					case 1:
					{
						match(input, TRACE_ALL, FOLLOW_TRACE_ALL_in_set1003);
						match(input, EOF, FOLLOW_EOF_in_set1007);
						comm.setJCCLogMode("TRACE_ALL");

					}
						break;
					case 2:
					{
						match(input, TRACE_NONE, FOLLOW_TRACE_NONE_in_set1018);
						match(input, EOF, FOLLOW_EOF_in_set1022);
						comm.setJCCLogMode("TRACE_NONE");

					}
						break;
					case 3:
					{
						i = (Token) match(input, INT1,
								FOLLOW_INT1_in_set1037);
						match(input, EOF, FOLLOW_EOF_in_set1040);
						comm.setJCCLogMode(i.getText());

					}
						break;
					case 4:
					{
						v = (Token) match(input, ANY_OTHER,
								FOLLOW_ANY_OTHER_in_set1059);
						match(input, EOF, FOLLOW_EOF_in_set1062);
						comm.displayError("JCCLOGMODE", v.getText());

					}
						break;

					}

				}
					break;
				case 18:
				{
					// Example: SET LINESIZE followed by an INT1 calls setLineSize with that text.
					// Followed by ON, it throws NoViableAltException (decision 15), so returnFlag
					// turns false and no message comes from this class.
					match(input, LINESIZE, FOLLOW_LINESIZE_in_set1075);
					int alt15 = 2;
					int LA15_0 = input.LA(1);

					if ((LA15_0 == INT1)) {
						alt15 = 1;
					} else if ((LA15_0 == ANY_OTHER)) {
						alt15 = 2;
					} else {
						NoViableAltException nvae = new NoViableAltException(
								"", 15, 0, input);

						throw nvae;
					}
					switch (alt15) {
					case 1:
					{
						i = (Token) match(input, INT1,
								FOLLOW_INT1_in_set1084);
						match(input, EOF, FOLLOW_EOF_in_set1087);
						comm.setLineSize(i.getText());
					}
						break;
					case 2:
					{
						v = (Token) match(input, ANY_OTHER,
								FOLLOW_ANY_OTHER_in_set1105);
						match(input, EOF, FOLLOW_EOF_in_set1108);
						comm.displayError("LINESIZE", v.getText());
					}
						break;

					}

				}
					break;
				case 19:
				{
					// No prediction step: only ANY_OTHER is accepted. An INT1 value, ON, or a
					// missing value makes match() throw MismatchedTokenException, which the
					// handler below sends to setExceptionHandler, not to displayError.
					match(input, LOCALE, FOLLOW_LOCALE_in_set1118);
					v = (Token) match(input, ANY_OTHER,
							FOLLOW_ANY_OTHER_in_set1125);
					match(input, EOF, FOLLOW_EOF_in_set1127);
					comm.setLocale(v.getText());

				}
					break;
				case 20:
				{
					match(input, LOGMODE, FOLLOW_LOGMODE_in_set1137);
					{
						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set1154);
							// Any single INT1 or ANY_OTHER token is passed to setLogMode, while
							// JCCLOGMODE has its own word list; the two options share no
							// validation here.
							comm.setLogMode(v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}

				}
					break;
				case 21:
				{
					match(input, LOGPATH, FOLLOW_LOGPATH_in_set1165);
					{
						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set1182);
							// The path must arrive as one token. If the lexer splits it, the next
							// piece fails the EOF match and setLogPath is not called.
							comm.setLogPath(v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}
				}
					break;
				case 22:
				{

					match(input, LONG, FOLLOW_LONG_in_set1192);
					int alt16 = 2;
					int LA16_0 = input.LA(1);

					if ((LA16_0 == INT1)) {
						alt16 = 1;
					} else if ((LA16_0 == ANY_OTHER)) {
						alt16 = 2;
					} else {
						NoViableAltException nvae = new NoViableAltException(
								"", 16, 0, input);

						throw nvae;
					}
					switch (alt16) {
					case 1:
					{
						i = (Token) match(input, INT1,
								FOLLOW_INT1_in_set1201);
						match(input, EOF, FOLLOW_EOF_in_set1204);
						comm.setLong(i.getText());
					}
						break;
					case 2:
					{

						v = (Token) match(input, ANY_OTHER,
								FOLLOW_ANY_OTHER_in_set1224);
						match(input, EOF, FOLLOW_EOF_in_set1227);
						comm.displayError("LONG", v.getText());
					}
						break;

					}

				}
					break;
				case 23:
				{

					match(input, NEWPAGE, FOLLOW_NEWPAGE_in_set1242);
					int alt17 = 2;
					int LA17_0 = input.LA(1);

					if ((LA17_0 == INT1)) {
						alt17 = 1;
					} else if ((LA17_0 == ANY_OTHER)) {
						alt17 = 2;
					} else {
						NoViableAltException nvae = new NoViableAltException(
								"", 17, 0, input);

						throw nvae;
					}
					switch (alt17) {
					case 1:
					{
						i = (Token) match(input, INT1,
								FOLLOW_INT1_in_set1251);
						match(input, EOF, FOLLOW_EOF_in_set1254);
						comm.setNewPage(i.getText());
					}
						break;
					case 2:
					{
						v = (Token) match(input, ANY_OTHER,
								FOLLOW_ANY_OTHER_in_set1274);
						match(input, EOF, FOLLOW_EOF_in_set1277);
						comm.displayError("NEWPAGE", v.getText());
					}
						break;

					}

				}
					break;
				case 24:
				{
					match(input, NULL, FOLLOW_NULL_in_set1288);
					{
						v = input.LT(1);

						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set1305);
							// The text of one INT1 or ANY_OTHER token becomes the argument to
							// setNull. This rule adds or removes no quoting.
							comm.setNull(v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}
				}
					break;
				case 25:
				{

					// Only OFF has a fixed mapping. ON is not a value here and leads to
					// NoViableAltException (decision 18), while an INT1 or ANY_OTHER token is
					// passed to setNumFormat.
					match(input, NUMFORMAT, FOLLOW_NUMFORMAT_in_set1315);
					int alt18 = 2;
					int LA18_0 = input.LA(1);

					// OFF is tested alone, not through the ON..OFF range used elsewhere, so that
					// ON is not accepted.
					if ((LA18_0 == OFF)) {
						alt18 = 1;
					} else if (((LA18_0 >= INT1 && LA18_0 <= ANY_OTHER))) {
						alt18 = 2;
					} else {
						NoViableAltException nvae = new NoViableAltException(
								"", 18, 0, input);

						throw nvae;
					}
					switch (alt18) {
					case 1:
					{
						match(input, OFF, FOLLOW_OFF_in_set1320);
						match(input, EOF, FOLLOW_EOF_in_set1324);
						// setNumFormat receives either this literal or, from the case below, the
						// free text of a value token.
						comm.setNumFormat("OFF");

					}
						break;
					case 2:
					{
						v = input.LT(1);

						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set1348);
							comm.setNumFormat(v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}
						break;

					}

				}
					break;
				case 26:
				{
					// Differs from NUMFORMAT: an INT1 passes its text, OFF passes "OFF", and an
					// ANY_OTHER word is reported through displayError instead of being stored.
					match(input, NUMWIDTH, FOLLOW_NUMWIDTH_in_set1361);
					int alt19 = 3;
					switch (input.LA(1)) {
					case INT1: {
						alt19 = 1;
					}
						break;
					case OFF: {
						alt19 = 2;
					}
						break;
					case ANY_OTHER: {
						alt19 = 3;
					}
						break;
					default:
						NoViableAltException nvae = new NoViableAltException(
								"", 19, 0, input);

						throw nvae;

					}

					switch (alt19) {
					case 1:
					{
						i = (Token) match(input, INT1,
								FOLLOW_INT1_in_set1370);
						match(input, EOF, FOLLOW_EOF_in_set1374);
						comm.setNumWidth(i.getText());
					}
						break;
					case 2:
					{
						match(input, OFF, FOLLOW_OFF_in_set1385);
						match(input, EOF, FOLLOW_EOF_in_set1389);
						comm.setNumWidth("OFF");
					}
						break;
					case 3:
					{
						v = (Token) match(input, ANY_OTHER,
								FOLLOW_ANY_OTHER_in_set1409);
						match(input, EOF, FOLLOW_EOF_in_set1412);
						comm.displayError("NUMWIDTH", v.getText());
					}
						break;

					}

				}
					break;
				case 27:
				{
					match(input, PAGESIZE, FOLLOW_PAGESIZE_in_set1425);
					int alt20 = 2;
					int LA20_0 = input.LA(1);

					if ((LA20_0 == INT1)) {
						alt20 = 1;
					} else if ((LA20_0 == ANY_OTHER)) {
						alt20 = 2;
					} else {
						NoViableAltException nvae = new NoViableAltException(
								"", 20, 0, input);

						throw nvae;
					}

					switch (alt20) {
					case 1:
					{
						i = (Token) match(input, INT1,
								FOLLOW_INT1_in_set1434);
						match(input, EOF, FOLLOW_EOF_in_set1437);
						comm.setPageSize(i.getText());

					}
						break;
					case 2:
					{
						v = (Token) match(input, ANY_OTHER,
								FOLLOW_ANY_OTHER_in_set1458);
						match(input, EOF, FOLLOW_EOF_in_set1461);
						comm.displayError("PAGESIZE", v.getText());
					}
						break;

					}

				}
					break;
				case 28:
				{
					match(input, PAUSE, FOLLOW_PAUSE_in_set1474);
					int alt21 = 3;
					switch (input.LA(1)) {
					case ON: {
						alt21 = 1;
					}
						break;
					case OFF: {
						alt21 = 2;
					}
						break;
					case INT1:
					case ANY_OTHER: {
						alt21 = 3;
					}
						break;
					default:
						NoViableAltException nvae = new NoViableAltException(
								"", 21, 0, input);

						throw nvae;

					}

					switch (alt21) {
					case 1:
					{
						match(input, ON, FOLLOW_ON_in_set1479);
						match(input, EOF, FOLLOW_EOF_in_set1483);
						comm.setPause("ON");
					}
						break;
					case 2:
					{
						match(input, OFF, FOLLOW_OFF_in_set1494);
						match(input, EOF, FOLLOW_EOF_in_set1498);
						comm.setPause("OFF");
					}
						break;
					case 3:
					{
						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set1520);
							// As with DEFINE, a word other than ON or OFF reaches setPause
							// unchanged, so SET PAUSE accepts any single-token value.
							comm.setPause(v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}
						break;

					}

				}
					break;
				case 29:
				{

					match(input, RECSEPCHAR, FOLLOW_RECSEPCHAR_in_set1533);
					{
						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set1550);
							// A single-token character value is passed whole; this rule does not
							// check its length.
							comm.setRecsepChar(v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}

				}
					break;
				case 30:
				{
					// RECSEP (43) and RECSEPCHAR (42) are separate tokens with separate cases.
					// RECSEP takes ON/OFF and rejects other words, while RECSEPCHAR stores any
					// one-token value.
					match(input, RECSEP, FOLLOW_RECSEP_in_set1562);
					int alt22 = 3;
					switch (input.LA(1)) {
					case ON: {
						alt22 = 1;
					}
						break;
					case OFF: {
						alt22 = 2;
					}
						break;
					case INT1:
					case ANY_OTHER: {
						alt22 = 3;
					}
						break;
					default:
						NoViableAltException nvae = new NoViableAltException(
								"", 22, 0, input);

						throw nvae;

					}

					switch (alt22) {
					case 1:
					{
						match(input, ON, FOLLOW_ON_in_set1567);
						match(input, EOF, FOLLOW_EOF_in_set1571);
						comm.setRecsep("ON");

					}
						break;
					case 2:
					{
						match(input, OFF, FOLLOW_OFF_in_set1582);
						match(input, EOF, FOLLOW_EOF_in_set1586);
						comm.setRecsep("OFF");
					}
						break;
					case 3:
					{
						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set1615);
							comm.displayError("RECSEP", v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}
						break;

					}

				}
					break;
				case 31:
				{

					match(input, SCREENBUFFER, FOLLOW_SCREENBUFFER_in_set1627);
					int alt23 = 2;
					int LA23_0 = input.LA(1);

					if ((LA23_0 == INT1)) {
						alt23 = 1;
					} else if ((LA23_0 == ANY_OTHER)) {
						alt23 = 2;
					} else {
						NoViableAltException nvae = new NoViableAltException(
								"", 23, 0, input);

						throw nvae;
					}
					switch (alt23) {
					case 1:
					{
						i = (Token) match(input, INT1,
								FOLLOW_INT1_in_set1636);
						match(input, EOF, FOLLOW_EOF_in_set1639);
						comm.setScreenBuffer(i.getText());
					}
						break;
					case 2:
					{
						v = (Token) match(input, ANY_OTHER,
								FOLLOW_ANY_OTHER_in_set1660);
						match(input, EOF, FOLLOW_EOF_in_set1663);
						comm.displayError("SCREENBUFFER", v.getText());
					}
						break;

					}

				}
					break;
				case 32:
				{
					// Three fixed words: MIXED, UPPER and LOWER. An INT1 or ANY_OTHER token is
					// reported, and ON, OFF or a missing value fall to decision 24's
					// NoViableAltException.
					match(input, SQLCASE, FOLLOW_SQLCASE_in_set1680);
					int alt24 = 4;
					switch (input.LA(1)) {
					case MIXED: {
						alt24 = 1;
					}
						break;
					case UPPER: {
						alt24 = 2;
					}
						break;
					case LOWER: {
						alt24 = 3;
					}
						break;
					case INT1:
					case ANY_OTHER: {
						alt24 = 4;
					}
						break;
					default:
						NoViableAltException nvae = new NoViableAltException(
								"", 24, 0, input);

						throw nvae;

					}

					switch (alt24) {
					case 1:
					{
						match(input, MIXED, FOLLOW_MIXED_in_set1684);
						match(input, EOF, FOLLOW_EOF_in_set1687);
						// These three literals are the only arguments setSQLCase ever receives
						// from this parser.
						comm.setSQLCase("MIXED");
					}
						break;
					case 2:
					{
						match(input, UPPER, FOLLOW_UPPER_in_set1698);
						match(input, EOF, FOLLOW_EOF_in_set1702);
						comm.setSQLCase("UPPER");
					}
						break;
					case 3:
					{
						match(input, LOWER, FOLLOW_LOWER_in_set1713);
						match(input, EOF, FOLLOW_EOF_in_set1717);
						comm.setSQLCase("LOWER");
					}
						break;
					case 4:
					{
						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set1746);
							comm.displayError("SQLCASE", v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}
						break;

					}

				}
					break;
				case 33:
				{
					match(input, SPACE, FOLLOW_SPACE_in_set1758);

					int alt25 = 2;
					int LA25_0 = input.LA(1);

					if ((LA25_0 == INT1)) {
						alt25 = 1;
					} else if ((LA25_0 == ANY_OTHER)) {
						alt25 = 2;
					} else {
						NoViableAltException nvae = new NoViableAltException(
								"", 25, 0, input);

						throw nvae;
					}
					switch (alt25) {
					case 1:
					{
						i = (Token) match(input, INT1,
								FOLLOW_INT1_in_set1767);
						match(input, EOF, FOLLOW_EOF_in_set1770);
						comm.setSpace(i.getText());
					}
						break;
					case 2:
					{
						v = (Token) match(input, ANY_OTHER,
								FOLLOW_ANY_OTHER_in_set1790);
						match(input, EOF, FOLLOW_EOF_in_set1793);
						comm.displayError("SPACE", v.getText());
					}
						break;

					}

				}
					break;
				case 34:
				{
					match(input, SQLPROMPT, FOLLOW_SQLPROMPT_in_set1804);
					{
						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set1821);
							comm.setSQLPrompt(v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}

				}
					break;
				case 35:
				{
					match(input, SQLTERMINATOR, FOLLOW_SQLTERMINATOR_in_set1831);
					{
						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set1848);
							// A terminator arrives only as an INT1 or ANY_OTHER token. A value the
							// lexer gives another type, such as a keyword, ends in
							// MismatchedSetException.
							comm.setSQLTerminator(v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}

				}
					break;
				case 36:
				{
					match(input, SUFFIX, FOLLOW_SUFFIX_in_set1858);
					{
						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set1875);
							comm.setSuffix(v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}

				}
					break;
				case 37:
				{
					match(input, TERMOUT, FOLLOW_TERMOUT_in_set1885);
					int alt26 = 3;
					switch (input.LA(1)) {
					case ON: {
						alt26 = 1;
					}
						break;
					case OFF: {
						alt26 = 2;
					}
						break;
					case INT1:
					case ANY_OTHER: {
						alt26 = 3;
					}
						break;
					default:
						NoViableAltException nvae = new NoViableAltException(
								"", 26, 0, input);

						throw nvae;

					}

					switch (alt26) {
					case 1:
					{
						match(input, ON, FOLLOW_ON_in_set1890);
						match(input, EOF, FOLLOW_EOF_in_set1894);
						comm.setTermOut("ON");

					}
						break;
					case 2:
					{
						match(input, OFF, FOLLOW_OFF_in_set1905);
						match(input, EOF, FOLLOW_EOF_in_set1909);
						comm.setTermOut("OFF");

					}
						break;
					case 3:
					{
						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set1938);
							comm.displayError("TERMOUT", v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}
						break;

					}

				}
					break;
				case 38:
				{
					match(input, TIMING, FOLLOW_TIMING_in_set1950);
					int alt27 = 3;
					switch (input.LA(1)) {
					case ON: {
						alt27 = 1;
					}
						break;
					case OFF: {
						alt27 = 2;
					}
						break;
					case INT1:
					case ANY_OTHER: {
						alt27 = 3;
					}
						break;
					default:
						NoViableAltException nvae = new NoViableAltException(
								"", 27, 0, input);

						throw nvae;

					}

					switch (alt27) {
					case 1:
					{
						match(input, ON, FOLLOW_ON_in_set1956);
						match(input, EOF, FOLLOW_EOF_in_set1960);
						comm.setTiming("ON");

					}
						break;
					case 2:
					{
						match(input, OFF, FOLLOW_OFF_in_set1971);
						match(input, EOF, FOLLOW_EOF_in_set1975);
						comm.setTiming("OFF");

					}
						break;
					case 3:
					{
						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set2004);
							comm.displayError("TIMING", v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}
						break;

					}

				}
					break;
				case 39:
				{
					match(input, TRIMOUT, FOLLOW_TRIMOUT_in_set2024);
					int alt28 = 3;
					switch (input.LA(1)) {
					case ON: {
						alt28 = 1;
					}
						break;
					case OFF: {
						alt28 = 2;
					}
						break;
					case INT1:
					case ANY_OTHER: {
						alt28 = 3;
					}
						break;
					default:
						NoViableAltException nvae = new NoViableAltException(
								"", 28, 0, input);

						throw nvae;

					}

					switch (alt28) {
					case 1:
					{
						match(input, ON, FOLLOW_ON_in_set2030);
						match(input, EOF, FOLLOW_EOF_in_set2034);
						comm.setTrimOut("ON");

					}
						break;
					case 2:
					{
						match(input, OFF, FOLLOW_OFF_in_set2045);
						match(input, EOF, FOLLOW_EOF_in_set2049);
						comm.setTrimOut("OFF");

					}
						break;
					case 3:
					{
						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set2078);
							comm.displayError("TRIMOUT", v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}
						break;

					}

				}
					break;
				case 40:
				{
					match(input, TRIMSPOOL, FOLLOW_TRIMSPOOL_in_set2098);
					int alt29 = 3;
					switch (input.LA(1)) {
					case ON: {
						alt29 = 1;
					}
						break;
					case OFF: {
						alt29 = 2;
					}
						break;
					case INT1:
					case ANY_OTHER: {
						alt29 = 3;
					}
						break;
					default:
						NoViableAltException nvae = new NoViableAltException(
								"", 29, 0, input);

						throw nvae;

					}

					switch (alt29) {
					case 1:
					{
						match(input, ON, FOLLOW_ON_in_set2104);
						match(input, EOF, FOLLOW_EOF_in_set2108);
						comm.setTrimSpool("ON");

					}
						break;
					case 2:
					{
						match(input, OFF, FOLLOW_OFF_in_set2119);
						match(input, EOF, FOLLOW_EOF_in_set2123);
						comm.setTrimSpool("OFF");

					}
						break;
					case 3:
					{
						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set2152);
							comm.displayError("TRIMSPOOL", v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}
						break;

					}

				}
					break;
				case 41:
				{

					match(input, UNDERLINE, FOLLOW_UNDERLINE_in_set2163);
					int alt30 = 3;
					switch (input.LA(1)) {
					case ON: {
						alt30 = 1;
					}
						break;
					case OFF: {
						alt30 = 2;
					}
						break;
					case INT1:
					case ANY_OTHER: {
						alt30 = 3;
					}
						break;
					default:
						NoViableAltException nvae = new NoViableAltException(
								"", 30, 0, input);

						throw nvae;

					}

					switch (alt30) {
					case 1:
					{

						match(input, ON, FOLLOW_ON_in_set2169);
						match(input, EOF, FOLLOW_EOF_in_set2173);
						comm.setUnderline("ON");

					}
						break;
					case 2:
					{
						match(input, OFF, FOLLOW_OFF_in_set2184);
						match(input, EOF, FOLLOW_EOF_in_set2188);
						comm.setUnderline("OFF");

					}
						break;
					case 3:
					{

						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set2212);
							// As with DEFINE, a word other than ON or OFF reaches setUnderline
							// unchanged rather than being reported.
							comm.setUnderline(v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}
						break;

					}

				}
					break;
				case 42:
				{
					match(input, USECURRENTDIRLOGPATH,
							FOLLOW_USECURRENTDIRLOGPATH_in_set2225);
					int alt31 = 3;
					switch (input.LA(1)) {
					case ON: {
						alt31 = 1;
					}
						break;
					case OFF: {
						alt31 = 2;
					}
						break;
					case INT1:
					case ANY_OTHER: {
						alt31 = 3;
					}
						break;
					default:
						NoViableAltException nvae = new NoViableAltException(
								"", 31, 0, input);

						throw nvae;

					}

					switch (alt31) {
					case 1:
					{
						match(input, ON, FOLLOW_ON_in_set2231);
						match(input, EOF, FOLLOW_EOF_in_set2235);
						comm.setUseCurrentDirLogPath("ON");

					}
						break;
					case 2:
					{
						match(input, OFF, FOLLOW_OFF_in_set2246);
						match(input, EOF, FOLLOW_EOF_in_set2250);
						comm.setUseCurrentDirLogPath("OFF");
					}
						break;
					case 3:
					{
						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set2274);
							comm.displayError("USECURRENTDIRLOGPATH",
									v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}
						break;

					}

				}
					break;
				case 43:
				{
					match(input, VERBOSE, FOLLOW_VERBOSE_in_set2285);
					int alt32 = 3;
					switch (input.LA(1)) {
					case ON: {
						alt32 = 1;
					}
						break;
					case OFF: {
						alt32 = 2;
					}
						break;
					case INT1:
					case ANY_OTHER: {
						alt32 = 3;
					}
						break;
					default:
						NoViableAltException nvae = new NoViableAltException(
								"", 32, 0, input);

						throw nvae;

					}

					switch (alt32) {
					case 1:
					{
						match(input, ON, FOLLOW_ON_in_set2290);
						match(input, EOF, FOLLOW_EOF_in_set2294);
						comm.setVerbose("ON");

					}
						break;
					case 2:
					{
						match(input, OFF, FOLLOW_OFF_in_set2305);
						match(input, EOF, FOLLOW_EOF_in_set2309);
						comm.setVerbose("OFF");

					}
						break;
					case 3:
					{
						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set2338);
							comm.displayError("VERBOSE", v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}
						break;

					}

				}
					break;
				case 44:
				{
					match(input, VERIFY, FOLLOW_VERIFY_in_set2350);
					int alt33 = 3;
					switch (input.LA(1)) {
					case ON: {
						alt33 = 1;
					}
						break;
					case OFF: {
						alt33 = 2;
					}
						break;
					case INT1:
					case ANY_OTHER: {
						alt33 = 3;
					}
						break;
					default:
						NoViableAltException nvae = new NoViableAltException(
								"", 33, 0, input);

						throw nvae;

					}

					switch (alt33) {
					case 1:
					{
						match(input, ON, FOLLOW_ON_in_set2355);
						match(input, EOF, FOLLOW_EOF_in_set2359);
						comm.setVerify("ON");

					}
						break;
					case 2:
					{
						match(input, OFF, FOLLOW_OFF_in_set2370);
						match(input, EOF, FOLLOW_EOF_in_set2374);
						comm.setVerify("OFF");

					}
						break;
					case 3:
					{
						v = input.LT(1);
						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set2403);
							comm.displayError("VERIFY", v.getText());
						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}
						break;

					}

				}
					break;
				case 45:
				{
					// Last option of the switch. SET WRAP with nothing after it finds EOF at
					// LA(1), which no case lists, so decision 34 raises NoViableAltException and
					// returnFlag becomes false.
					match(input, WRAP, FOLLOW_WRAP_in_set2415);
					int alt34 = 3;
					switch (input.LA(1)) {
					case ON: {
						alt34 = 1;
					}
						break;
					case OFF: {
						alt34 = 2;
					}
						break;
					case INT1:
					case ANY_OTHER: {
						alt34 = 3;
					}
						break;
					default:
						NoViableAltException nvae = new NoViableAltException(
								"", 34, 0, input);

						throw nvae;

					}

					switch (alt34) {
					case 1:
					{
						match(input, ON, FOLLOW_ON_in_set2422);
						match(input, EOF, FOLLOW_EOF_in_set2426);
						comm.setWrap("ON");

					}
						break;
					case 2:
					{

						match(input, OFF, FOLLOW_OFF_in_set2437);
						match(input, EOF, FOLLOW_EOF_in_set2441);
						comm.setWrap("OFF");

					}
						break;
					case 3:
					{

						v = input.LT(1);

						if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
							input.consume();
							state.errorRecovery = false;

							match(input, EOF, FOLLOW_EOF_in_set2470);
							comm.displayError("WRAP", v.getText());

						} else {
							MismatchedSetException mse = new MismatchedSetException(
									null, input);
							throw mse;
						}

					}
						break;

					}

				}
					break;

				}

			}

			catch (NoViableAltException nv) {
				// Raised by the option switch or by any nested value switch. The command is
				// dropped without any Commands call, and returnFlag = false is the only trace it
				// leaves.
				settings.returnFlag = false;

			}

			catch (MismatchedTokenException me) {

				// me.input is the token stream in which the mismatch happened. Its string form,
				// not just the offending token, is what setExceptionHandler receives. This handler
				// is reached by wrong or extra tokens wherever match() is used, such as an INT1
				// after LOCALE or any token after a complete value.
				String stmt = me.input.toString();

				comm.setExceptionHandler(stmt);
			}

			catch (NullPointerException me) {
				// A NullPointerException from any step, including one thrown inside a Commands
				// setter, is treated like an unrecognized command: returnFlag is cleared and the
				// exception is not rethrown.
				settings.returnFlag = false;
			}

		} catch (Throwable e) {
			// Every other failure, MismatchedSetException and unchecked exceptions other than
			// NullPointerException included, leaves the method unchanged.
			throw e;
		}

	}

	// SHOW <option> EOF
	public final void show() throws RecognitionException {
		// v keeps the unknown option token for the error message in case 57.
		Token v = null;

		// Unlike set(), show() never touches returnFlag. Its handlers below report through
		// displayError, using the Settings field showVar rather than any token text.
		try {
			try {
				// Matches SHOW again; commands() has already predicted it from LA(1).
				match(input, SHOW, FOLLOW_SHOW_in_show2528);
				// 57 alternatives: one per known option, with INT1 and ANY_OTHER sharing the last,
				// so an unknown word still produces a message that names it.
				int alt36 = 57;
				switch (input.LA(1)) {
				case ALL: {
					alt36 = 1;
				}
					break;
				case ARRAYSIZE: {
					alt36 = 2;
				}
					break;
				case AUTOCOMMIT: {
					alt36 = 3;
				}
					break;
				case AUTOTRACE: {
					alt36 = 4;
				}
					break;
				case COLSEP: {
					alt36 = 5;
				}
					break;
				case BUFFER: {
					alt36 = 6;
				}
					break;
				case DEFINE: {
					alt36 = 7;
				}
					break;
				case DELIMITER: {
					alt36 = 8;
				}
					break;
				case ECHO: {
					alt36 = 9;
				}
					break;
				case EDITFILE: {
					alt36 = 10;
				}
					break;
				case ENCODING: {
					alt36 = 11;
				}
					break;
				case ENVVARSUBST: {
					alt36 = 12;
				}
					break;
				case ERRORS: {
					alt36 = 13;
				}
					break;
				case ESCAPE: {
					alt36 = 14;
				}
					break;
				case DUPLICATES: {
					alt36 = 15;
				}
					break;
				case FEEDBACK: {
					alt36 = 16;
				}
					break;
				case FLUSH: {
					alt36 = 17;
				}
					break;
				case LONG: {
					alt36 = 18;
				}
					break;
				case LOCALE: {
					alt36 = 19;
				}
					break;
				case PAGESIZE: {
					alt36 = 20;
				}
					break;
				case RECSEP: {
					alt36 = 21;
				}
					break;
				case RECSEPCHAR: {
					alt36 = 22;
				}
					break;
				case HEADING: {
					alt36 = 23;
				}
					break;
				case HEADSEP: {
					alt36 = 24;
				}
					break;
				case LINESIZE: {
					alt36 = 25;
				}
					break;
				case NUMFORMAT: {
					alt36 = 26;
				}
					break;
				case NUMWIDTH: {
					alt36 = 27;
				}
					break;
				case NEWPAGE: {
					alt36 = 28;
				}
					break;
				case NULL: {
					alt36 = 29;
				}
					break;
				case PARAMETERS: {
					alt36 = 30;
				}
					break;
				case PAUSE: {
					alt36 = 31;
				}
					break;
				case SERVEROUTPUT: {
					alt36 = 32;
				}
					break;
				case SPOOL: {
					alt36 = 33;
				}
					break;
				case SQLCASE: {
					alt36 = 34;
				}
					break;
				case SQLPROMPT: {
					alt36 = 35;
				}
					break;
				case SQLTERMINATOR: {
					alt36 = 36;
				}
					break;
				case SUFFIX: {
					alt36 = 37;
				}
					break;
				case TERMOUT: {
					alt36 = 38;
				}
					break;
				case UNDERLINE: {
					alt36 = 39;
				}
					break;
				case USER: {
					alt36 = 40;
				}
					break;
				case VERIFY: {
					alt36 = 41;
				}
					break;
				case VERBOSE: {
					alt36 = 42;
				}
					break;
				case WRAP: {
					alt36 = 43;
				}
					break;
				case TIMING: {
					alt36 = 44;
				}
					break;
				case TRIMOUT: {
					alt36 = 45;
				}
					break;
				case TRIMSPOOL: {
					alt36 = 46;
				}
					break;
				case HOST: {
					alt36 = 47;
				}
					break;
				case PORT: {
					alt36 = 48;
				}
					break;
				case DATABASE: {
					alt36 = 49;
				}
					break;
				case VERSION: {
					alt36 = 50;
				}
					break;
				case SPACE: {
					alt36 = 51;
				}
					break;
				case LOGMODE: {
					alt36 = 52;
				}
					break;
				case JCCLOGMODE: {
					alt36 = 53;
				}
					break;
				case LOGPATH: {
					alt36 = 54;
				}
					break;
				case SCREENBUFFER: {
					alt36 = 55;
				}
					break;
				case USECURRENTDIRLOGPATH: {
					alt36 = 56;
				}
					break;
				// INT1 and ANY_OTHER both lead to alternative 57, for example SHOW followed by a
				// word that is no option keyword.
				case INT1:
				case ANY_OTHER: {
					alt36 = 57;
				}
					break;
				// Tokens with no case here, such as ON, OFF, SET, SHOW, EXPLAIN, or EOF for a bare
				// SHOW, throw NoViableAltException, which is caught below.
				default:
					NoViableAltException nvae = new NoViableAltException("", 36, 0,
							input);

					throw nvae;

				}

				// Every case is the option token, then EOF, then one show call. With a trailing
				// token, match(EOF) throws MismatchedTokenException and nothing is shown except
				// the error.
				switch (alt36) {
				case 1:
				{
					match(input, ALL, FOLLOW_ALL_in_show2536);
					match(input, EOF, FOLLOW_EOF_in_show2539);
					comm.showAll();
				}
					break;
				case 2:
				{
					match(input, ARRAYSIZE, FOLLOW_ARRAYSIZE_in_show2550);
					match(input, EOF, FOLLOW_EOF_in_show2553);
					comm.showArraySize();
				}
					break;
				case 3:
				{
					match(input, AUTOCOMMIT, FOLLOW_AUTOCOMMIT_in_show2563);
					match(input, EOF, FOLLOW_EOF_in_show2567);
					comm.showAutocommit();
				}
					break;
				case 4:
				{
					match(input, AUTOTRACE, FOLLOW_AUTOTRACE_in_show2578);
					match(input, EOF, FOLLOW_EOF_in_show2582);
					// SHOW AUTOTRACE takes no value, unlike SET AUTOTRACE, and leaves
					// ClpplusLexer.sec untouched.
					comm.showAutotrace();
				}
					break;
				case 5:
				{
					match(input, COLSEP, FOLLOW_COLSEP_in_show2593);
					match(input, EOF, FOLLOW_EOF_in_show2597);
					comm.showColsep();
				}
					break;
				case 6:
				{
					// BUFFER, ERRORS, PARAMETERS, SERVEROUTPUT, SPOOL, USER, HOST, PORT, DATABASE
					// and VERSION can be shown, but set() has no branch for them, so SET with any
					// of them is a no-viable alternative.
					match(input, BUFFER, FOLLOW_BUFFER_in_show2608);
					match(input, EOF, FOLLOW_EOF_in_show2612);
					comm.showBuffer();
				}
					break;
				case 7:
				{
					match(input, DEFINE, FOLLOW_DEFINE_in_show2623);
					match(input, EOF, FOLLOW_EOF_in_show2627);
					comm.showDefine();
				}
					break;
				case 8:
				{
					match(input, DELIMITER, FOLLOW_DELIMITER_in_show2638);
					match(input, EOF, FOLLOW_EOF_in_show2640);
					comm.showDelimiter();
				}
					break;
				case 9:
				{
					match(input, ECHO, FOLLOW_ECHO_in_show2650);
					match(input, EOF, FOLLOW_EOF_in_show2654);
					comm.showEcho();
				}
					break;
				case 10:
				{
					match(input, EDITFILE, FOLLOW_EDITFILE_in_show2665);
					match(input, EOF, FOLLOW_EOF_in_show2669);
					comm.showEditFile();
				}
					break;
				case 11:
				{
					match(input, ENCODING, FOLLOW_ENCODING_in_show2680);
					match(input, EOF, FOLLOW_EOF_in_show2684);
					comm.showEncoding();
				}
					break;
				case 12:
				{

					match(input, ENVVARSUBST, FOLLOW_ENVVARSUBST_in_show2695);
					match(input, EOF, FOLLOW_EOF_in_show2697);
					comm.showEnvVarSubst();
				}
					break;
				case 13:
				{
					match(input, ERRORS, FOLLOW_ERRORS_in_show2707);
					match(input, EOF, FOLLOW_EOF_in_show2711);
					comm.showErrors();
				}
					break;
				case 14:
				{
					match(input, ESCAPE, FOLLOW_ESCAPE_in_show2723);
					match(input, EOF, FOLLOW_EOF_in_show2727);
					comm.showEscape();
				}
					break;
				case 15:
				{
					match(input, DUPLICATES, FOLLOW_DUPLICATES_in_show2738);
					match(input, EOF, FOLLOW_EOF_in_show2742);
					comm.showDuplicates();
				}
					break;
				case 16:
				{
					match(input, FEEDBACK, FOLLOW_FEEDBACK_in_show2754);
					match(input, EOF, FOLLOW_EOF_in_show2758);
					comm.showFeedback();
				}
					break;
				case 17:
				{
					match(input, FLUSH, FOLLOW_FLUSH_in_show2769);
					match(input, EOF, FOLLOW_EOF_in_show2773);
					comm.showFlush();
				}
					break;
				case 18:
				{
					match(input, LONG, FOLLOW_LONG_in_show2784);
					match(input, EOF, FOLLOW_EOF_in_show2788);
					comm.showLong();
				}
					break;
				case 19:
				{
					match(input, LOCALE, FOLLOW_LOCALE_in_show2799);
					match(input, EOF, FOLLOW_EOF_in_show2803);
					comm.showLocale();
				}
					break;
				case 20:
				{
					match(input, PAGESIZE, FOLLOW_PAGESIZE_in_show2814);
					match(input, EOF, FOLLOW_EOF_in_show2817);
					comm.showPageSize();
				}
					break;
				case 21:
				{

					match(input, RECSEP, FOLLOW_RECSEP_in_show2828);
					match(input, EOF, FOLLOW_EOF_in_show2832);
					comm.showRecsep();
				}
					break;
				case 22:
				{
					match(input, RECSEPCHAR, FOLLOW_RECSEPCHAR_in_show2843);
					match(input, EOF, FOLLOW_EOF_in_show2847);
					comm.showRecsepchar();
				}
					break;
				case 23:
				{

					match(input, HEADING, FOLLOW_HEADING_in_show2858);
					match(input, EOF, FOLLOW_EOF_in_show2862);
					comm.showHeading();
				}
					break;
				case 24:
				{
					match(input, HEADSEP, FOLLOW_HEADSEP_in_show2873);
					match(input, EOF, FOLLOW_EOF_in_show2877);
					// The SHOW side calls showHeadsep while the SET side calls setHeadsEP; the two
					// Commands method names differ in case.
					comm.showHeadsep();
				}
					break;
				case 25:
				{
					match(input, LINESIZE, FOLLOW_LINESIZE_in_show2889);
					match(input, EOF, FOLLOW_EOF_in_show2893);
					comm.showLineSize();
				}
					break;
				case 26:
				{
					match(input, NUMFORMAT, FOLLOW_NUMFORMAT_in_show2904);
					match(input, EOF, FOLLOW_EOF_in_show2908);
					comm.showNumFormat();
				}
					break;
				case 27:
				{

					match(input, NUMWIDTH, FOLLOW_NUMWIDTH_in_show2919);
					match(input, EOF, FOLLOW_EOF_in_show2923);
					comm.showNumWidth();
				}
					break;
				case 28:
				{

					match(input, NEWPAGE, FOLLOW_NEWPAGE_in_show2934);
					match(input, EOF, FOLLOW_EOF_in_show2938);
					comm.showNewPage();
				}
					break;
				case 29:
				{
					match(input, NULL, FOLLOW_NULL_in_show2949);
					match(input, EOF, FOLLOW_EOF_in_show2953);
					comm.showNull();
				}
					break;
				case 30:
				{
					match(input, PARAMETERS, FOLLOW_PARAMETERS_in_show2964);
					match(input, EOF, FOLLOW_EOF_in_show2968);
					comm.showParameters();
				}
					break;
				case 31:
				{
					match(input, PAUSE, FOLLOW_PAUSE_in_show2979);
					match(input, EOF, FOLLOW_EOF_in_show2983);
					comm.showPause();
				}
					break;
				case 32:
				{
					match(input, SERVEROUTPUT, FOLLOW_SERVEROUTPUT_in_show2994);
					match(input, EOF, FOLLOW_EOF_in_show2998);
					comm.showServerOutput();
				}
					break;
				case 33:
				{
					match(input, SPOOL, FOLLOW_SPOOL_in_show3009);
					match(input, EOF, FOLLOW_EOF_in_show3012);
					comm.showSpool();
				}
					break;
				case 34:
				{
					match(input, SQLCASE, FOLLOW_SQLCASE_in_show3024);
					match(input, EOF, FOLLOW_EOF_in_show3028);
					comm.showSQLCase();
				}
					break;
				case 35:
				{
					match(input, SQLPROMPT, FOLLOW_SQLPROMPT_in_show3039);
					match(input, EOF, FOLLOW_EOF_in_show3043);
					comm.showSQLPrompt();
				}
					break;
				case 36:
				{
					match(input, SQLTERMINATOR, FOLLOW_SQLTERMINATOR_in_show3054);
					match(input, EOF, FOLLOW_EOF_in_show3058);
					// SQLTERMINATOR maps to showTerminator, the one case whose Commands method
					// name drops the SQL prefix of its keyword.
					comm.showTerminator();
				}
					break;
				case 37:
				{
					match(input, SUFFIX, FOLLOW_SUFFIX_in_show3069);
					match(input, EOF, FOLLOW_EOF_in_show3073);
					comm.showSuffix();
				}
					break;
				case 38:
				{
					match(input, TERMOUT, FOLLOW_TERMOUT_in_show3084);
					match(input, EOF, FOLLOW_EOF_in_show3088);
					comm.showTermOut();
				}
					break;
				case 39:
				{
					match(input, UNDERLINE, FOLLOW_UNDERLINE_in_show3099);
					match(input, EOF, FOLLOW_EOF_in_show3103);
					comm.showUnderline();
				}
					break;
				case 40:
				{
					match(input, USER, FOLLOW_USER_in_show3114);
					match(input, EOF, FOLLOW_EOF_in_show3117);
					comm.showUser();
				}
					break;
				case 41:
				{
					match(input, VERIFY, FOLLOW_VERIFY_in_show3128);
					match(input, EOF, FOLLOW_EOF_in_show3132);
					comm.showVerify();
				}
					break;
				case 42:
				{
					match(input, VERBOSE, FOLLOW_VERBOSE_in_show3143);
					match(input, EOF, FOLLOW_EOF_in_show3147);
					comm.showVerbose();
				}
					break;
				case 43:
				{
					match(input, WRAP, FOLLOW_WRAP_in_show3158);
					match(input, EOF, FOLLOW_EOF_in_show3162);
					comm.showWrap();
				}
					break;
				case 44:
				{
					match(input, TIMING, FOLLOW_TIMING_in_show3173);
					match(input, EOF, FOLLOW_EOF_in_show3177);
					comm.showTiming();
				}
					break;
				case 45:
				{
					match(input, TRIMOUT, FOLLOW_TRIMOUT_in_show3188);
					match(input, EOF, FOLLOW_EOF_in_show3192);
					comm.showTrimOut();
				}
					break;
				case 46:
				{
					match(input, TRIMSPOOL, FOLLOW_TRIMSPOOL_in_show3203);
					match(input, EOF, FOLLOW_EOF_in_show3207);
					comm.showTrimSpool();
				}
					break;
				case 47:
				{
					match(input, HOST, FOLLOW_HOST_in_show3218);
					match(input, EOF, FOLLOW_EOF_in_show3222);
					comm.showHost();
				}
					break;
				case 48:
				{
					match(input, PORT, FOLLOW_PORT_in_show3233);
					match(input, EOF, FOLLOW_EOF_in_show3237);
					comm.showPort();
				}
					break;
				case 49:
				{

					match(input, DATABASE, FOLLOW_DATABASE_in_show3248);
					match(input, EOF, FOLLOW_EOF_in_show3252);
					comm.showDatabase();
				}
					break;
				case 50:
				{
					match(input, VERSION, FOLLOW_VERSION_in_show3263);
					match(input, EOF, FOLLOW_EOF_in_show3267);
					comm.showVersion();
				}
					break;
				case 51:
				{
					match(input, SPACE, FOLLOW_SPACE_in_show3278);
					match(input, EOF, FOLLOW_EOF_in_show3282);
					comm.showSpace();
				}
					break;
				case 52:
				{
					match(input, LOGMODE, FOLLOW_LOGMODE_in_show3293);
					match(input, EOF, FOLLOW_EOF_in_show3297);
					comm.showLogmode();
				}
					break;
				case 53:
				{

					match(input, JCCLOGMODE, FOLLOW_JCCLOGMODE_in_show3308);
					match(input, EOF, FOLLOW_EOF_in_show3312);
					comm.showJCCLogmode();
				}
					break;
				case 54:
				{
					match(input, LOGPATH, FOLLOW_LOGPATH_in_show3323);
					match(input, EOF, FOLLOW_EOF_in_show3327);
					comm.showLogPath();
				}
					break;
				case 55:
				{
					match(input, SCREENBUFFER, FOLLOW_SCREENBUFFER_in_show3338);
					match(input, EOF, FOLLOW_EOF_in_show3341);
					comm.showScreenBuffer();
				}
					break;
				case 56:
				{
					match(input, USECURRENTDIRLOGPATH,
							FOLLOW_USECURRENTDIRLOGPATH_in_show3352);
					match(input, EOF, FOLLOW_EOF_in_show3355);
					comm.showUseCurrentDirLogPath();
				}
					break;
				case 57:
					// unknown option: ( INT1 | ANY_OTHER ) EOF
				{

					// The token is captured before consume() so its text can go to displayError
					// once EOF matches. SHOW with two unknown words fails at that EOF match and
					// gets the showVar message instead.
					v = input.LT(1);
					if ((input.LA(1) >= INT1 && input.LA(1) <= ANY_OTHER)) {
						input.consume();
						state.errorRecovery = false;
						match(input, EOF, FOLLOW_EOF_in_show3379);
						comm.displayError("SHOW", v.getText());
					} else {
						MismatchedSetException mse = new MismatchedSetException(
								null, input);
						throw mse;
					}

				}
					break;

				}

			}

			catch (NoViableAltException nv) {
				// The token text is not used here; the message takes Settings.showVar, which this
				// class never assigns, so it holds whatever value the rest of the program last
				// stored there.
				comm.displayError("SHOW", Settings.getSettings().showVar);
			}

			catch (MismatchedTokenException me) {
				// Trailing tokens after a known option, such as SHOW ALL followed by another word,
				// end here with the same showVar-based message.
				comm.displayError("SHOW", Settings.getSettings().showVar);
			}

		} catch (Throwable e) {
			// Anything not caught above, including unchecked exceptions, goes to the caller
			// unchanged.
			throw e;
		}

	}

	// EXPLAIN | STATISTICS | EXPLAIN STATISTICS | STATISTICS EXPLAIN
	public final void expstat() throws RecognitionException {
		try {
			// Needs two tokens of lookahead, because EXPLAIN alone and EXPLAIN STATISTICS start
			// the same way, so LA(2) decides. Trace: for EXPLAIN STATISTICS, LA(1) = 74 and LA(2)
			// = 75 give alt37 = 3; for EXPLAIN followed by EOF, alt37 = 1.
			int alt37 = 4;
			int LA37_0 = input.LA(1);

			if ((LA37_0 == EXPLAIN)) {
				// Only STATISTICS or EOF may follow EXPLAIN; any other token is decision 37, state
				// 1.
				int LA37_1 = input.LA(2);

				if ((LA37_1 == STATISTICS)) {
					alt37 = 3;
				} else if ((LA37_1 == EOF)) {
					alt37 = 1;
				} else {
					NoViableAltException nvae = new NoViableAltException("", 37, 1,
							input);

					throw nvae;
				}
			} else if ((LA37_0 == STATISTICS)) {
				// The same test with the roles swapped: STATISTICS EXPLAIN is alternative 4, and
				// STATISTICS followed by EOF is alternative 2.
				int LA37_2 = input.LA(2);

				if ((LA37_2 == EXPLAIN)) {
					alt37 = 4;
				} else if ((LA37_2 == EOF)) {
					alt37 = 2;
				} else {
					NoViableAltException nvae = new NoViableAltException("", 37, 2,
							input);

					throw nvae;
				}
			} else {
				NoViableAltException nvae = new NoViableAltException("", 37, 0,
						input);

				throw nvae;
			}
			// The alternatives only consume tokens; this method records nothing about which
			// combination was chosen.
			switch (alt37) {
			case 1:
			{
				match(input, EXPLAIN, FOLLOW_EXPLAIN_in_expstat3416);

			}
				break;
			case 2:
			{
				match(input, STATISTICS, FOLLOW_STATISTICS_in_expstat3422);

			}
				break;
			case 3:
			{
				match(input, EXPLAIN, FOLLOW_EXPLAIN_in_expstat3428);

				match(input, STATISTICS, FOLLOW_STATISTICS_in_expstat3430);

			}
				break;
			case 4:
			{
				match(input, STATISTICS, FOLLOW_STATISTICS_in_expstat3436);

				match(input, EXPLAIN, FOLLOW_EXPLAIN_in_expstat3438);

			}
				break;

			}
		} catch (RecognitionException re) {

			// Unlike set() and show(), this rule handles its own errors. reportError marks
			// state.errorRecovery and displays the error unless recovery is already in progress.
			// recover() then skips input toward the follow sets stacked on state.following,
			// including the one set() pushed before the call; set() then goes on to match EOF.
			reportError(re);

			recover(input, re);

		}
	}

	/**
	 * Follow sets passed to match() and pushFollow(), each named after its element, the rule it
	 * appears in, and a position number. Because recoverFromMismatchedToken throws without reading
	 * its follow argument, match() does not use them. Only the sets pushed with pushFollow take
	 * part in recovery, through recover() in expstat().
	 */
	public static final BitSet FOLLOW_set_in_commands64 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_show_in_commands69 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_SET_in_set92 = new BitSet(
			new long[] { 0x3FFE3FFF9FFFA120L });
	public static final BitSet FOLLOW_ARRAYSIZE_in_set105 = new BitSet(
			new long[] { 0x00000000000000C0L });
	public static final BitSet FOLLOW_INT1_in_set111 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set114 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ANY_OTHER_in_set132 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set135 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_AUTOCOMMIT_in_set153 = new BitSet(
			new long[] { 0x0000000000001EC0L });
	public static final BitSet FOLLOW_ON_in_set157 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set161 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_OFF_in_set172 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set176 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_OFFALL_in_set187 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set191 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_IMMEDIATE_in_set201 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set205 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_INT1_in_set220 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set224 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ANY_OTHER_in_set244 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set247 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_AUTOTRACE_in_set259 = new BitSet(
			new long[] { 0x00000000000046C0L });
	public static final BitSet FOLLOW_set_in_set265 = new BitSet(
			new long[] { 0x0000000000000000L, 0x0000000000000C00L });
	/**
	 * Pushed just before expstat() is called from the AUTOTRACE branch, so it is on the stack that
	 * recover() consults when expstat() fails.
	 */
	public static final BitSet FOLLOW_expstat_in_set278 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set282 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_set_in_set298 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set307 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_COLSEP_in_set317 = new BitSet(
			new long[] { 0x00000000000000C0L });
	public static final BitSet FOLLOW_set_in_set325 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set334 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_DEFINE_in_set345 = new BitSet(
			new long[] { 0x00000000000006C0L });
	public static final BitSet FOLLOW_ON_in_set351 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set355 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_OFF_in_set366 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set370 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_set_in_set385 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set394 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_DELIMITER_in_set406 = new BitSet(
			new long[] { 0x00000000000000C0L });
	public static final BitSet FOLLOW_set_in_set414 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set423 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_DUPLICATES_in_set435 = new BitSet(
			new long[] { 0x00000000000006C0L });
	public static final BitSet FOLLOW_ON_in_set440 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set444 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_OFF_in_set455 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set459 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_set_in_set479 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set488 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ECHO_in_set508 = new BitSet(
			new long[] { 0x00000000000006C0L });
	public static final BitSet FOLLOW_ON_in_set513 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set517 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_OFF_in_set528 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set532 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_set_in_set552 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set561 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_EDITFILE_in_set575 = new BitSet(
			new long[] { 0x00000000000000C0L });
	public static final BitSet FOLLOW_set_in_set583 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set592 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ENVVARSUBST_in_set606 = new BitSet(
			new long[] { 0x00000000000006C0L });
	public static final BitSet FOLLOW_ON_in_set611 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set615 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_OFF_in_set626 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set630 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_set_in_set650 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set659 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ENCODING_in_set670 = new BitSet(
			new long[] { 0x00000000000000C0L });
	public static final BitSet FOLLOW_set_in_set677 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set687 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ESCAPE_in_set697 = new BitSet(
			new long[] { 0x00000000000006C0L });
	public static final BitSet FOLLOW_ON_in_set702 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set706 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_OFF_in_set717 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set721 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_set_in_set736 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set745 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_FEEDBACK_in_set758 = new BitSet(
			new long[] { 0x00000000000006C0L });
	public static final BitSet FOLLOW_ON_in_set763 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set767 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_OFF_in_set778 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set782 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_INT1_in_set797 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set800 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ANY_OTHER_in_set820 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set823 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_FLUSH_in_set838 = new BitSet(
			new long[] { 0x00000000000006C0L });
	public static final BitSet FOLLOW_ON_in_set843 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set847 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_OFF_in_set858 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set862 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_set_in_set882 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set891 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_HEADING_in_set904 = new BitSet(
			new long[] { 0x00000000000006C0L });
	public static final BitSet FOLLOW_ON_in_set909 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set913 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_OFF_in_set924 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set928 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_set_in_set948 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set957 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_HEADSEP_in_set971 = new BitSet(
			new long[] { 0x00000000000000C0L });
	public static final BitSet FOLLOW_set_in_set979 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set988 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_JCCLOGMODE_in_set998 = new BitSet(
			new long[] { 0x00000000600000C0L });
	public static final BitSet FOLLOW_TRACE_ALL_in_set1003 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1007 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_TRACE_NONE_in_set1018 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1022 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_INT1_in_set1037 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1040 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ANY_OTHER_in_set1059 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1062 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_LINESIZE_in_set1075 = new BitSet(
			new long[] { 0x00000000000000C0L });
	public static final BitSet FOLLOW_INT1_in_set1084 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1087 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ANY_OTHER_in_set1105 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1108 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_LOCALE_in_set1118 = new BitSet(
			new long[] { 0x0000000000000080L });
	public static final BitSet FOLLOW_ANY_OTHER_in_set1125 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1127 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_LOGMODE_in_set1137 = new BitSet(
			new long[] { 0x00000000000000C0L });
	public static final BitSet FOLLOW_set_in_set1144 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1154 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_LOGPATH_in_set1165 = new BitSet(
			new long[] { 0x00000000000000C0L });
	public static final BitSet FOLLOW_set_in_set1172 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1182 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_LONG_in_set1192 = new BitSet(
			new long[] { 0x00000000000000C0L });
	public static final BitSet FOLLOW_INT1_in_set1201 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1204 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ANY_OTHER_in_set1224 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1227 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_NEWPAGE_in_set1242 = new BitSet(
			new long[] { 0x00000000000000C0L });
	public static final BitSet FOLLOW_INT1_in_set1251 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1254 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ANY_OTHER_in_set1274 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1277 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_NULL_in_set1288 = new BitSet(
			new long[] { 0x00000000000000C0L });
	public static final BitSet FOLLOW_set_in_set1295 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1305 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_NUMFORMAT_in_set1315 = new BitSet(
			new long[] { 0x00000000000004C0L });
	public static final BitSet FOLLOW_OFF_in_set1320 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1324 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_set_in_set1338 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1348 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_NUMWIDTH_in_set1361 = new BitSet(
			new long[] { 0x00000000000004C0L });
	public static final BitSet FOLLOW_INT1_in_set1370 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1374 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_OFF_in_set1385 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1389 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ANY_OTHER_in_set1409 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1412 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_PAGESIZE_in_set1425 = new BitSet(
			new long[] { 0x00000000000000C0L });
	public static final BitSet FOLLOW_INT1_in_set1434 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1437 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ANY_OTHER_in_set1458 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1461 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_PAUSE_in_set1474 = new BitSet(
			new long[] { 0x00000000000006C0L });
	public static final BitSet FOLLOW_ON_in_set1479 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1483 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_OFF_in_set1494 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1498 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_set_in_set1511 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1520 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_RECSEPCHAR_in_set1533 = new BitSet(
			new long[] { 0x00000000000000C0L });
	public static final BitSet FOLLOW_set_in_set1541 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1550 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_RECSEP_in_set1562 = new BitSet(
			new long[] { 0x00000000000006C0L });
	public static final BitSet FOLLOW_ON_in_set1567 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1571 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_OFF_in_set1582 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1586 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_set_in_set1606 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1615 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_SCREENBUFFER_in_set1627 = new BitSet(
			new long[] { 0x00000000000000C0L });
	public static final BitSet FOLLOW_INT1_in_set1636 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1639 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ANY_OTHER_in_set1660 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1663 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_SQLCASE_in_set1680 = new BitSet(
			new long[] { 0x0001C000000000C0L });
	public static final BitSet FOLLOW_MIXED_in_set1684 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1687 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_UPPER_in_set1698 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1702 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_LOWER_in_set1713 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1717 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_set_in_set1737 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1746 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_SPACE_in_set1758 = new BitSet(
			new long[] { 0x00000000000000C0L });
	public static final BitSet FOLLOW_INT1_in_set1767 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1770 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ANY_OTHER_in_set1790 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1793 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_SQLPROMPT_in_set1804 = new BitSet(
			new long[] { 0x00000000000000C0L });
	public static final BitSet FOLLOW_set_in_set1811 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1821 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_SQLTERMINATOR_in_set1831 = new BitSet(
			new long[] { 0x00000000000000C0L });
	public static final BitSet FOLLOW_set_in_set1839 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1848 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_SUFFIX_in_set1858 = new BitSet(
			new long[] { 0x00000000000000C0L });
	public static final BitSet FOLLOW_set_in_set1865 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1875 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_TERMOUT_in_set1885 = new BitSet(
			new long[] { 0x00000000000006C0L });
	public static final BitSet FOLLOW_ON_in_set1890 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1894 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_OFF_in_set1905 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1909 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_set_in_set1929 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1938 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_TIMING_in_set1950 = new BitSet(
			new long[] { 0x00000000000006C0L });
	public static final BitSet FOLLOW_ON_in_set1956 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1960 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_OFF_in_set1971 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set1975 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_set_in_set1995 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set2004 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_TRIMOUT_in_set2024 = new BitSet(
			new long[] { 0x00000000000006C0L });
	public static final BitSet FOLLOW_ON_in_set2030 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set2034 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_OFF_in_set2045 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set2049 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_set_in_set2069 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set2078 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_TRIMSPOOL_in_set2098 = new BitSet(
			new long[] { 0x00000000000006C0L });
	public static final BitSet FOLLOW_ON_in_set2104 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set2108 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_OFF_in_set2119 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set2123 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_set_in_set2143 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set2152 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_UNDERLINE_in_set2163 = new BitSet(
			new long[] { 0x00000000000006C0L });
	public static final BitSet FOLLOW_ON_in_set2169 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set2173 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_OFF_in_set2184 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set2188 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_set_in_set2203 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set2212 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_USECURRENTDIRLOGPATH_in_set2225 = new BitSet(
			new long[] { 0x00000000000006C0L });
	public static final BitSet FOLLOW_ON_in_set2231 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set2235 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_OFF_in_set2246 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set2250 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_set_in_set2265 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set2274 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_VERBOSE_in_set2285 = new BitSet(
			new long[] { 0x00000000000006C0L });
	public static final BitSet FOLLOW_ON_in_set2290 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set2294 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_OFF_in_set2305 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set2309 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_set_in_set2329 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set2338 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_VERIFY_in_set2350 = new BitSet(
			new long[] { 0x00000000000006C0L });
	public static final BitSet FOLLOW_ON_in_set2355 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set2359 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_OFF_in_set2370 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set2374 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_set_in_set2394 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set2403 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_WRAP_in_set2415 = new BitSet(
			new long[] { 0x00000000000006C0L });
	public static final BitSet FOLLOW_ON_in_set2422 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set2426 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_OFF_in_set2437 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set2441 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_set_in_set2461 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_set2470 = new BitSet(
			new long[] { 0x0000000000000002L });
	/**
	 * ANTLR's BitSet keeps 64 token types per long. This set needs a second long because tokens
	 * that can follow SHOW, such as HOST, PORT, DATABASE and VERSION (70 to 73), have types above
	 * 63.
	 */
	public static final BitSet FOLLOW_SHOW_in_show2528 = new BitSet(
			new long[] { 0xBFFE3FFF9FFFA1E0L, 0x00000000000003FFL });
	public static final BitSet FOLLOW_ALL_in_show2536 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2539 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ARRAYSIZE_in_show2550 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2553 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_AUTOCOMMIT_in_show2563 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2567 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_AUTOTRACE_in_show2578 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2582 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_COLSEP_in_show2593 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2597 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_BUFFER_in_show2608 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2612 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_DEFINE_in_show2623 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2627 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_DELIMITER_in_show2638 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2640 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ECHO_in_show2650 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2654 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_EDITFILE_in_show2665 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2669 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ENCODING_in_show2680 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2684 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ENVVARSUBST_in_show2695 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2697 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ERRORS_in_show2707 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2711 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ESCAPE_in_show2723 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2727 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_DUPLICATES_in_show2738 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2742 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_FEEDBACK_in_show2754 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2758 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_FLUSH_in_show2769 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2773 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_LONG_in_show2784 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2788 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_LOCALE_in_show2799 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2803 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_PAGESIZE_in_show2814 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2817 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_RECSEP_in_show2828 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2832 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_RECSEPCHAR_in_show2843 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2847 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_HEADING_in_show2858 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2862 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_HEADSEP_in_show2873 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2877 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_LINESIZE_in_show2889 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2893 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_NUMFORMAT_in_show2904 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2908 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_NUMWIDTH_in_show2919 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2923 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_NEWPAGE_in_show2934 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2938 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_NULL_in_show2949 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2953 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_PARAMETERS_in_show2964 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2968 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_PAUSE_in_show2979 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2983 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_SERVEROUTPUT_in_show2994 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show2998 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_SPOOL_in_show3009 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show3012 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_SQLCASE_in_show3024 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show3028 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_SQLPROMPT_in_show3039 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show3043 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_SQLTERMINATOR_in_show3054 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show3058 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_SUFFIX_in_show3069 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show3073 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_TERMOUT_in_show3084 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show3088 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_UNDERLINE_in_show3099 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show3103 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_USER_in_show3114 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show3117 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_VERIFY_in_show3128 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show3132 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_VERBOSE_in_show3143 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show3147 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_WRAP_in_show3158 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show3162 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_TIMING_in_show3173 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show3177 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_TRIMOUT_in_show3188 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show3192 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_TRIMSPOOL_in_show3203 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show3207 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_HOST_in_show3218 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show3222 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_PORT_in_show3233 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show3237 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_DATABASE_in_show3248 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show3252 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_VERSION_in_show3263 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show3267 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_SPACE_in_show3278 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show3282 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_LOGMODE_in_show3293 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show3297 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_JCCLOGMODE_in_show3308 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show3312 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_LOGPATH_in_show3323 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show3327 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_SCREENBUFFER_in_show3338 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show3341 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_USECURRENTDIRLOGPATH_in_show3352 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show3355 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_set_in_show3370 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_show3379 = new BitSet(
			new long[] { 0x0000000000000002L });
	/**
	 * expstat()'s follow sets. Any mismatch in its match() calls throws and is caught by
	 * expstat()'s own handler, whose recover() works from the stack pushed by set(), not from
	 * these.
	 */
	public static final BitSet FOLLOW_EXPLAIN_in_expstat3416 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_STATISTICS_in_expstat3422 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_EXPLAIN_in_expstat3428 = new BitSet(
			new long[] { 0x0000000000000000L, 0x0000000000000800L });
	public static final BitSet FOLLOW_STATISTICS_in_expstat3430 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_STATISTICS_in_expstat3436 = new BitSet(
			new long[] { 0x0000000000000000L, 0x0000000000000400L });
	public static final BitSet FOLLOW_EXPLAIN_in_expstat3438 = new BitSet(
			new long[] { 0x0000000000000002L });

}
