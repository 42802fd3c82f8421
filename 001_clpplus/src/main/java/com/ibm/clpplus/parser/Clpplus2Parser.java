/*
 * Recognizes two command shapes from an ANTLR token stream and hands the parsed pieces to a
 * Commands object. One shape is a create-database command with optional page size and
 * codeset/territory clauses in either order; the other is an import from a file into a table.
 * commands() looks at the first token and dispatches to createDB or import1; createDB calls
 * pagesize and codeset_territory, which hand tokens back through small return classes. Malformed
 * pieces are reported through comm while parsing continues, but a token that fails match() throws,
 * because both recovery overrides rethrow instead of repairing the stream. Every pushFollow before
 * a sub-rule call is paired with state._fsp-- after it.
 */
package com.ibm.clpplus.parser;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.server.db2.DB2CreateDropDBHandler;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.IntStream;
import org.antlr.runtime.MismatchedSetException;
import org.antlr.runtime.MismatchedTokenException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.Parser;
import org.antlr.runtime.ParserRuleReturnScope;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;

/**
 * This class has all the token and names that will be used to identify commands.
 */
public class Clpplus2Parser extends Parser {

	/**
	 * Indexed by token type, so each name must sit at the position of its constant below; for
	 * example index 4 is "CREATE" and CREATE is 4.
	 */
	public static final String[] tokenNames = new String[] { "<invalid>",
			"<EOR>", "<DOWN>", "<UP>", "CREATE", "DB", "ANY_OTHER", "USING",
			"CODESET", "TERRITORY", "PAGESIZE", "PAGESIZE_4", "PAGESIZE_8",
			"PAGESIZE_16", "PAGESIZE_32", "IMPORT1", "FROM", "FILENAME",
			"COMMITCOUNT", "INT1", "RESTARTCOUNT", "SKIPCOUNT", "ROWCOUNT",
			"INSERT", "INTO", "C", "R", "E", "A", "T", "D", "B", "S", "U", "I",
			"N", "G", "O", "Y", "P", "Z", "K", "M", "F", "W", "WS", "H", "J",
			"L", "Q", "V", "X" };

	/**
	 * The type LA() reports once the stream is exhausted; the rules test for it to tell a finished
	 * command from a truncated one.
	 */
	public static final int EOF = -1;
	/**
	 * Several checks below test ranges of these values rather than single types:
	 * CODESET..TERRITORY (8..9) and RESTARTCOUNT..SKIPCOUNT (20..21). Renumbering either pair
	 * apart would silently change what those checks accept.
	 */
	public static final int PAGESIZE_32 = 14;
	public static final int SKIPCOUNT = 21;
	public static final int INT1 = 19;
	public static final int IMPORT1 = 15;
	public static final int ANY_OTHER = 6;
	public static final int CREATE = 4;
	public static final int PAGESIZE_4 = 11;
	public static final int USING = 7;
	public static final int INSERT = 23;
	public static final int CODESET = 8;
	public static final int FILENAME = 17;
	public static final int PAGESIZE_8 = 12;
	public static final int ROWCOUNT = 22;
	public static final int INTO = 24;
	public static final int PAGESIZE = 10;
	public static final int T = 29;
	public static final int A = 28;
	public static final int C = 25;
	public static final int R = 26;
	public static final int E = 27;
	public static final int M = 42;
	public static final int L = 48;
	public static final int G = 36;
	public static final int H = 46;
	public static final int I = 34;
	public static final int J = 47;
	public static final int O = 37;
	public static final int N = 35;
	public static final int P = 39;
	public static final int S = 32;
	public static final int K = 41;
	public static final int U = 33;
	public static final int Z = 40;
	public static final int W = 44;
	public static final int COMMITCOUNT = 18;
	public static final int F = 43;
	public static final int V = 50;
	public static final int Q = 49;
	public static final int B = 31;
	public static final int D = 30;
	public static final int WS = 45;
	public static final int X = 51;
	public static final int Y = 38;
	public static final int DB = 5;
	public static final int TERRITORY = 9;
	public static final int RESTARTCOUNT = 20;
	public static final int FROM = 16;
	public static final int PAGESIZE_16 = 13;

	/**
	 * Starts with a fresh RecognizerSharedState, so the follow stack and error flags are not
	 * shared with any other recognizer.
	 */
	public Clpplus2Parser(TokenStream input) {
		this(input, new RecognizerSharedState());
	}

	public Clpplus2Parser(TokenStream input, RecognizerSharedState state) {
		super(input, state);
	}

	@Override
	public String[] getTokenNames() {
		return Clpplus2Parser.tokenNames;
	}

	@Override
	public String getGrammarFileName() {
		return "/home/regress1/db2/engn/clpplus/grammar/Clpplus2.g";
	}

	MessageUtil m = MessageUtil.getInstance();
	/**
	 * Passed to Utils.println when import1 reports a syntax failure.
	 */
	Settings s = Settings.getSettings();

	// Object that runs the parsed commands such as create database and import
	Commands comm = new Commands();

	/**
	 * Throwing here means match() never skips or invents a token to continue; the first mismatch
	 * ends the current rule with a MismatchedTokenException that propagates up through the calling
	 * rules.
	 */
	protected Object recoverFromMismatchedToken(IntStream input, int ttype, BitSet follow) throws RecognitionException {
		throw new MismatchedTokenException(ttype, input);
	}

	// Override recover to bail out if the token does not match
	public Object recoverFromMismatchedSet(IntStream input, RecognitionException e, BitSet follow) throws RecognitionException {
		throw e;
	}

	/**
	 * This method identifies commands and calls the corresponding methods
	 * 
	 * @return void
	 */

	// $ANTLR start "commands"
	public final void commands() throws RecognitionException {
		// Decision on one token of lookahead: CREATE selects createDB, IMPORT1 selects import1,
		// and any other first token throws NoViableAltException for decision 1 without consuming
		// anything.
		try {
			int alt1 = 2;
			int LA1_0 = input.LA(1);

			if ((LA1_0 == CREATE)) {
				alt1 = 1;
			} else if ((LA1_0 == IMPORT1)) {
				alt1 = 2;
			} else {
				NoViableAltException nvae = new NoViableAltException("", 1, 0,
						input);
				throw nvae;
			}
			switch (alt1) {
			case 1:
			{
				// The push before the call and the decrement after it keep the follow stack
				// balanced when the sub-rule returns normally.
				pushFollow(FOLLOW_createDB_in_commands64);
				createDB();
				state._fsp--;
			}
				break;
			case 2:
			{
				pushFollow(FOLLOW_import1_in_commands70);
				import1();
				state._fsp--;
			}
				break;

			}
		} catch (RecognitionException e) {
			// Rethrown unchanged, so the caller sees the original recognition failure.
			throw e;
		}
	}

	// $ANTLR end "commands"

	/**
	 * This method parses and validates the create database command in DB2
	 * quick.
	 * 
	 * @return void
	 */
	// $ANTLR start "createDB"
	public final void createDB() throws RecognitionException {
		// db is kept only for the NO_DB_NAME message; dbName1 stays null when the name is missing.
		Token db = null;
		Token dbName1 = null;
		Token any_other = null;
		Clpplus2Parser.pagesize_return ps = null;

		Clpplus2Parser.codeset_territory_return ct = null;

		// Handler object for create database
		DB2CreateDropDBHandler cdb = new DB2CreateDropDBHandler();

		// Records which clause order was parsed; it is read only to choose the wording of the
		// NO_EOF error for a trailing token.
		boolean pageSizeFirst = false;

		try {
			{
				// Both keywords are mandatory; with the recovery overrides a missing one throws
				// immediately.
				match(input, CREATE, FOLLOW_CREATE_in_createDB96);
				db = (Token) match(input, DB, FOLLOW_DB_in_createDB101);

				// After DB, an ANY_OTHER token is taken as the database name. End of input reports
				// NO_DB_NAME but does not stop the rule, so the later steps still run with dbName1
				// null.
				int alt2 = 2;
				int LA2_0 = input.LA(1);

				if ((LA2_0 == ANY_OTHER)) {
					alt2 = 1;
				} else if ((LA2_0 == EOF)) {
					alt2 = 2;
				} else {
					NoViableAltException nvae = new NoViableAltException("", 2,
							0, input);
					throw nvae;
				}
				switch (alt2) {
				case 1:
				{
					dbName1 = (Token) match(input, ANY_OTHER,
							FOLLOW_ANY_OTHER_in_createDB109);
				}
					break;
				case 2:
				{
					match(input, EOF, FOLLOW_EOF_in_createDB113);
					comm.createDBErrors("NO_DB_NAME", db.getText(), null);
				}
					break;

				}

				// Decide whether pagesize or codeset/territory comes first, if any
				int alt5 = 3;
				// alt5 keeps its default 3 when neither clause is recognized, and the rule then
				// goes straight to the end-of-command check. An ANY_OTHER here is treated as a
				// misspelled USING only when the tokens after it look like the codeset/territory
				// clause. For example, CREATE DB d1 USNG CODESET cs1 gives LA(1)=ANY_OTHER and
				// LA(2)=CODESET, so alt5=2 and codeset_territory reports NOT_USING.
				switch (input.LA(1)) {
				case ANY_OTHER: {
					int LA5_3 = input.LA(2);

					if ((LA5_3 == ANY_OTHER || (LA5_3 >= CODESET && LA5_3 <= TERRITORY))) {
						alt5 = 2;
					} else if ((LA5_3 == EOF)) {
						int LA5_5 = input.LA(3);

						if ((LA5_5 == EOF || LA5_5 == ANY_OTHER
								|| LA5_5 == PAGESIZE)) {
							alt5 = 2;
						}
					}
				}
					break;
				case PAGESIZE: {
					alt5 = 1;
				}
					break;
				case USING: {
					alt5 = 2;
				}
					break;
				}
				switch (alt5) {
				case 1:
				{
					{
						// Page size comes first, and codeset/territory may follow it, chosen with
						// the same kind of lookahead as above.
						pushFollow(FOLLOW_pagesize_in_createDB124);
						ps = pagesize();
						state._fsp--;

						int alt3 = 2;
						int LA3_0 = input.LA(1);

						if ((LA3_0 == USING)) {
							alt3 = 1;
						} else if ((LA3_0 == ANY_OTHER)) {
							int LA3_2 = input.LA(2);

							if ((LA3_2 == EOF)) {
								int LA3_4 = input.LA(3);

								if ((LA3_4 == EOF || LA3_4 == ANY_OTHER)) {
									alt3 = 1;
								}
							} else if ((LA3_2 == ANY_OTHER || (LA3_2 >= CODESET && LA3_2 <= TERRITORY))) {
								alt3 = 1;
							}
						}

						switch (alt3) {
						case 1:
						{
							pushFollow(FOLLOW_codeset_territory_in_createDB130);
							// The prior token is used only in the NOT_USING message. It is the
							// page-size value when one was recognized; after an invalid value such
							// as PAGESIZE 12, pageSizeToken is null and LT(-1) supplies that last
							// consumed token instead.
							ct = codeset_territory((ps != null && ps.pageSizeToken != null) ? ps.pageSizeToken
									: input.LT(-1));
							state._fsp--;

						}
							break;

						}

					}

					// Set only after both parts have returned, so an exception from either one
					// leaves the flag false.
					pageSizeFirst = true;
				}
					break;
				case 2:
				{
					pushFollow(FOLLOW_codeset_territory_in_createDB146);
					// The database name is the token shown before a misspelled USING in the
					// NOT_USING message.
					ct = codeset_territory(dbName1);
					state._fsp--;

					int alt4 = 2;
					int LA4_0 = input.LA(1);

					// In this order the page size clause is optional and is tried only when the
					// next token is PAGESIZE itself.
					if ((LA4_0 == PAGESIZE)) {
						alt4 = 1;
					}
					switch (alt4) {
					case 1:
					{
						pushFollow(FOLLOW_pagesize_in_createDB153);
						ps = pagesize();
						state._fsp--;

					}
						break;

					}

					pageSizeFirst = false;

				}
					break;

				}

				// Last step: end of input runs the command, a leftover ANY_OTHER is reported as
				// NO_EOF, and any other token throws NoViableAltException for decision 6.
				int alt6 = 2;
				int LA6_0 = input.LA(1);

				if ((LA6_0 == EOF)) {
					alt6 = 1;
				} else if ((LA6_0 == ANY_OTHER)) {
					alt6 = 2;
				} else {
					NoViableAltException nvae = new NoViableAltException("", 6,
							0, input);
					throw nvae;
				}
				switch (alt6) {
				case 1:
				{
					match(input, EOF, FOLLOW_EOF_in_createDB166);

					Token codesetT = null;
					Token territoryT = null;
					String pageSize = null;
					// Function to call commands according to the
					// values
					codesetT = (ct != null) ? ct.codesetR : null;
					territoryT = (ct != null) ? ct.territoryR : null;
					pageSize = (ps != null) ? ps.pageSizeR : null;

					// The only place the create command is executed; it is reached only after end
					// of input has been matched.
					comm.createDB(dbName1, codesetT, territoryT, pageSize);
					cdb.isCreateDB = true;

				}
					break;
				case 2:
				{
					any_other = (Token) match(input, ANY_OTHER,
							FOLLOW_ANY_OTHER_in_createDB175);
					// After codeset/territory came last, the message names the page-size value, or
					// LT(-2), the token before the leftover one. After page size came first, it
					// uses fixed text in place of a token.
					if (!pageSizeFirst)
						comm.createDBErrors("NO_EOF",
								((ps != null && ps.pageSizeToken != null) ? ps.pageSizeToken : input.LT(-2)).getText(),
								any_other.getText());
					else
						comm.createDBErrors("NO_EOF",
								"CodeSet-Territory value", any_other.getText());
				}
					break;

				}

			}

		} catch (RecognitionException e) {
			throw e;
		}
	}

	// $ANTLR end "createDB"

	public static class codeset_territory_return extends ParserRuleReturnScope {
		public Token codesetR;
		public Token territoryR;
	};

	/**
	 * This method is used to validate the codesets and territories entered by
	 * the user and identify the error. It is used by createDB method.
	 * 
	 * @param priorToken
	 * @return codeset_territory_return
	 */
	// $ANTLR start "codeset_territory"
	public final Clpplus2Parser.codeset_territory_return codeset_territory(
			Token priorToken) throws RecognitionException {
		Clpplus2Parser.codeset_territory_return retval = new Clpplus2Parser.codeset_territory_return();
		// start is the first token of the clause. When USING was misspelled, that misspelled token
		// is what the later EOF_AFTER_USING and NOT_T_OR_C messages print.
		retval.start = input.LT(1);

		Token using = null;
		Token any_other = null;
		Token codeS = null;
		Token codeset = null;
		Token ter = null;
		Token territory = null;

		try {
			{
				// A non-keyword in place of USING is reported as NOT_USING and then treated as if
				// USING had been given, so the clause is still parsed.
				int alt7 = 2;
				int LA7_0 = input.LA(1);

				if ((LA7_0 == USING)) {
					alt7 = 1;
				} else if ((LA7_0 == ANY_OTHER)) {
					alt7 = 2;
				} else {
					NoViableAltException nvae = new NoViableAltException("", 7,
							0, input);
					throw nvae;
				}
				switch (alt7) {
				case 1:
				{
					using = (Token) match(input, USING,
							FOLLOW_USING_in_codeset_territory208);
				}
					break;
				case 2:
				{
					any_other = (Token) match(input, ANY_OTHER,
							FOLLOW_ANY_OTHER_in_codeset_territory214);
					comm.createDBErrors("NOT_USING", priorToken.getText(), any_other.getText());
				}
					break;

				}

				// After USING, the clause may open with CODESET or TERRITORY. End of input gives
				// EOF_AFTER_USING, a stray word gives NOT_T_OR_C, and any other token throws for
				// decision 12.
				int alt12 = 4;
				switch (input.LA(1)) {
				case CODESET: {
					alt12 = 1;
				}
					break;
				case TERRITORY: {
					alt12 = 2;
				}
					break;
				case EOF: {
					alt12 = 3;
				}
					break;
				case ANY_OTHER: {
					alt12 = 4;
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
					// CODESET must be followed by an ANY_OTHER value, or match() throws.
					codeS = (Token) match(input, CODESET,
							FOLLOW_CODESET_in_codeset_territory227);
					codeset = (Token) match(input, ANY_OTHER,
							FOLLOW_ANY_OTHER_in_codeset_territory234);

					// A following TERRITORY is optional. A stray word is reported only when the
					// lookahead fits a bad keyword, either word EOF EOF or word followed by a word
					// or PAGESIZE. For example, CODESET cs1 TERITORY t1 gives NOT_T_OR_C with cs1
					// and TERITORY. Other shapes leave alt9 at 3 and return to createDB.
					int alt9 = 3;
					int LA9_0 = input.LA(1);

					if ((LA9_0 == TERRITORY)) {
						alt9 = 1;
					} else if ((LA9_0 == ANY_OTHER)) {
						int LA9_2 = input.LA(2);

						if ((LA9_2 == EOF)) {
							int LA9_4 = input.LA(3);

							if ((LA9_4 == EOF)) {
								alt9 = 2;
							}
						} else if ((LA9_2 == ANY_OTHER || LA9_2 == PAGESIZE)) {
							alt9 = 2;
						}
					}
					switch (alt9) {
					case 1:
					{
						{
							ter = (Token) match(input, TERRITORY,
									FOLLOW_TERRITORY_in_codeset_territory249);
							// The second keyword may be followed by end of input, reported as
							// EOF_AFTER_T_OR_C with the keyword text; territory then stays null.
							int alt8 = 2;
							int LA8_0 = input.LA(1);

							if ((LA8_0 == ANY_OTHER)) {
								alt8 = 1;
							} else if ((LA8_0 == EOF)) {
								alt8 = 2;
							} else {
								NoViableAltException nvae = new NoViableAltException(
										"", 8, 0, input);
								throw nvae;
							}
							switch (alt8) {
							case 1:
							{
								territory = (Token) match(input,
										ANY_OTHER,
										FOLLOW_ANY_OTHER_in_codeset_territory257);
							}
								break;
							case 2:
							{
								match(input, EOF,
										FOLLOW_EOF_in_codeset_territory261);
								comm.createDBErrors(
										"EOF_AFTER_T_OR_C",
										ter.getText(), null);
							}
								break;

							}

						}

					}
						break;
					case 2:
					{
						any_other = (Token) match(input, ANY_OTHER,
								FOLLOW_ANY_OTHER_in_codeset_territory274);
						comm.createDBErrors("NOT_T_OR_C", codeset.getText(), any_other.getText());

					}
						break;

					}

				}
					break;
				case 2:
				{
					// Mirror of the CODESET branch with the two keywords swapped; TERRITORY needs
					// a value, and CODESET may follow.
					ter = (Token) match(input, TERRITORY,
							FOLLOW_TERRITORY_in_codeset_territory291);
					territory = (Token) match(input, ANY_OTHER,
							FOLLOW_ANY_OTHER_in_codeset_territory299);

					int alt11 = 3;
					int LA11_0 = input.LA(1);

					if ((LA11_0 == CODESET)) {
						alt11 = 1;
					} else if ((LA11_0 == ANY_OTHER)) {
						int LA11_2 = input.LA(2);

						if ((LA11_2 == EOF)) {
							int LA11_4 = input.LA(3);

							if ((LA11_4 == EOF)) {
								alt11 = 2;
							}
						} else if ((LA11_2 == ANY_OTHER || LA11_2 == PAGESIZE)) {
							alt11 = 2;
						}
					}
					switch (alt11) {
					case 1:
					{
						{
							codeS = (Token) match(input, CODESET,
									FOLLOW_CODESET_in_codeset_territory310);
							int alt10 = 2;
							int LA10_0 = input.LA(1);

							if ((LA10_0 == ANY_OTHER)) {
								alt10 = 1;
							} else if ((LA10_0 == EOF)) {
								alt10 = 2;
							} else {
								NoViableAltException nvae = new NoViableAltException(
										"", 10, 0, input);
								throw nvae;
							}
							switch (alt10) {
							case 1:
							{
								codeset = (Token) match(input,
										ANY_OTHER,
										FOLLOW_ANY_OTHER_in_codeset_territory317);
							}
								break;
							case 2:
							{
								match(input, EOF,
										FOLLOW_EOF_in_codeset_territory321);
								comm.createDBErrors(
										"EOF_AFTER_T_OR_C",
										codeS.getText(), null);
							}
								break;

							}

						}

					}
						break;
					case 2:
					{
						any_other = (Token) match(input, ANY_OTHER,
								FOLLOW_ANY_OTHER_in_codeset_territory334);
						comm.createDBErrors("NOT_T_OR_C", territory.getText(), any_other.getText());

					}
						break;

					}

				}
					break;
				case 3:
				{
					match(input, EOF, FOLLOW_EOF_in_codeset_territory348);
					// Falls back to the clause's first token when USING was misspelled, because
					// the using token is then null.
					comm.createDBErrors("EOF_AFTER_USING", ((using != null) ? using : (Token) retval.start).getText(), null);

				}
					break;
				case 4:
				{
					any_other = (Token) match(input, ANY_OTHER,
							FOLLOW_ANY_OTHER_in_codeset_territory360);
					// The word after USING is neither keyword; it is consumed and reported, and no
					// values are recorded.
					comm.createDBErrors("NOT_T_OR_C", ((using != null) ? using : (Token) retval.start).getText(), any_other.getText());

				}
					break;

				}

			}

			// Tokens that were not matched on the chosen path remain null, which createDB passes
			// on as an omitted option.
			retval.codesetR = codeset;
			retval.territoryR = territory;

			retval.stop = input.LT(-1);

		} catch (RecognitionException e) {
			throw e;
		}
		return retval;
	}

	// $ANTLR end "codeset_territory"

	public static class pagesize_return extends ParserRuleReturnScope {
		public String pageSizeR;
		public Token pageSizeToken;
	};

	/**
	 * This method is used to validate pagesize and identify the error. It is
	 * used by createDB method.
	 * 
	 * @return pagesize_return
	 */
	// $ANTLR start "pagesize"
	public final Clpplus2Parser.pagesize_return pagesize()
			throws RecognitionException {
		Clpplus2Parser.pagesize_return retval = new Clpplus2Parser.pagesize_return();
		retval.start = input.LT(1);

		Token ps = null;
		Token val = null;
		Token any_other = null;

		String pageSize = null;
		// Handler object for create database, holds the page size values
		DB2CreateDropDBHandler cdb = new DB2CreateDropDBHandler();

		try {
			{
				// PAGESIZE must be followed by one of the four size tokens, each mapped to its
				// handler constant. An ANY_OTHER value is reported as PAGESIZE_INVALID and leaves
				// both results null, and any other token throws for decision 13.
				ps = (Token) match(input, PAGESIZE,
						FOLLOW_PAGESIZE_in_pagesize403);
				int alt13 = 5;
				switch (input.LA(1)) {
				case PAGESIZE_4: {
					alt13 = 1;
				}
					break;
				case PAGESIZE_8: {
					alt13 = 2;
				}
					break;
				case PAGESIZE_16: {
					alt13 = 3;
				}
					break;
				case PAGESIZE_32: {
					alt13 = 4;
				}
					break;
				case ANY_OTHER: {
					alt13 = 5;
				}
					break;
				default:
					NoViableAltException nvae = new NoViableAltException("",
							13, 0, input);
					throw nvae;
				}
				switch (alt13) {
				case 1:
				{
					val = (Token) match(input, PAGESIZE_4,
							FOLLOW_PAGESIZE_4_in_pagesize411);
					pageSize = cdb.SQL_PAGESIZE_4K;
				}
					break;
				case 2:
				{
					val = (Token) match(input, PAGESIZE_8,
							FOLLOW_PAGESIZE_8_in_pagesize421);
					pageSize = cdb.SQL_PAGESIZE_8K;
				}
					break;
				case 3:
				{
					val = (Token) match(input, PAGESIZE_16,
							FOLLOW_PAGESIZE_16_in_pagesize431);
					pageSize = cdb.SQL_PAGESIZE_16K;
				}
					break;
				case 4:
				{
					val = (Token) match(input, PAGESIZE_32,
							FOLLOW_PAGESIZE_32_in_pagesize441);
					pageSize = cdb.SQL_PAGESIZE_32K;
				}
					break;
				case 5:
				{
					any_other = (Token) match(input, ANY_OTHER,
							FOLLOW_ANY_OTHER_in_pagesize453);
					comm.createDBErrors("PAGESIZE_INVALID", ps.getText(), any_other.getText());
				}
					break;

				}

			}

			// The constant string, not the token text, is what createDB later passes to
			// Commands.createDB.
			retval.pageSizeR = pageSize;
			retval.pageSizeToken = val;

			retval.stop = input.LT(-1);

		} catch (RecognitionException e) {
			throw e;
		}
		return retval;
	}

	// $ANTLR end "pagesize"

	/**
	 * This method is used to validate the import 1 statement.
	 * 
	 * @return void
	 */
	// $ANTLR start "import1"
	public final void import1() throws RecognitionException {
		Token fileName = null;
		Token commitCount = null;
		Token v = null;
		Token skipCount = null;
		Token rowCount = null;
		Token tableName = null;

		try {
			{
				// Set before any matching; the catch block below clears it on any failure, so a
				// false value after the call signals that the import did not parse.
				Commands.flag = true;
				match(input, IMPORT1, FOLLOW_IMPORT1_in_import1483);
				match(input, FROM, FOLLOW_FROM_in_import1487);
				// LT(1) is saved before it is consumed, so fileName keeps the token even though
				// the set match only advances the stream. Either ANY_OTHER or FILENAME is accepted
				// as a file name, and anything else throws MismatchedSetException.
				fileName = (Token) input.LT(1);
				if (input.LA(1) == ANY_OTHER || input.LA(1) == FILENAME) {
					input.consume();
					state.errorRecovery = false;

				} else {
					MismatchedSetException mse = new MismatchedSetException(
							null, input);
					throw mse;
				}

				// COMMITCOUNT is optional. An INT1 value is kept; a non-integer value is reported
				// through displayError and parsing continues with commitCount null.
				int alt15 = 2;
				int LA15_0 = input.LA(1);

				if ((LA15_0 == COMMITCOUNT)) {
					alt15 = 1;
				}
				switch (alt15) {
				case 1:
				{
					match(input, COMMITCOUNT,
							FOLLOW_COMMITCOUNT_in_import1504);
					int alt14 = 2;
					int LA14_0 = input.LA(1);

					if ((LA14_0 == INT1)) {
						alt14 = 1;
					} else if ((LA14_0 == ANY_OTHER)) {
						alt14 = 2;
					} else {
						NoViableAltException nvae = new NoViableAltException(
								"", 14, 0, input);
						throw nvae;
					}
					switch (alt14) {
					case 1:
					{
						commitCount = (Token) match(input, INT1,
								FOLLOW_INT1_in_import1511);
					}
						break;
					case 2:
					{
						v = (Token) match(input, ANY_OTHER,
								FOLLOW_ANY_OTHER_in_import1520);
						comm.displayError("COMMITCOUNT", v.getText());
					}
						break;

					}

				}
					break;

				}

				// RESTARTCOUNT and SKIPCOUNT are both accepted for the skip count
				int alt17 = 2;
				int LA17_0 = input.LA(1);

				if (((LA17_0 >= RESTARTCOUNT && LA17_0 <= SKIPCOUNT))) {
					alt17 = 1;
				}
				switch (alt17) {
				case 1:
				{
					// The same range test is repeated before consuming. The keyword itself is not
					// kept, so importFile cannot tell RESTARTCOUNT from SKIPCOUNT.
					if ((input.LA(1) >= RESTARTCOUNT && input.LA(1) <= SKIPCOUNT)) {
						input.consume();
						state.errorRecovery = false;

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
							skipCount = (Token) match(input, INT1,
									FOLLOW_INT1_in_import1547);

						}
							break;
						case 2:
						{
							v = (Token) match(input, ANY_OTHER,
									FOLLOW_ANY_OTHER_in_import1556);
							comm.displayError("SKIPCOUNT", v.getText());
						}
							break;

						}

					} else {
						MismatchedSetException mse = new MismatchedSetException(
								null, input);
						throw mse;
					}

				}
					break;

				}

				// ROWCOUNT follows the same pattern: optional, an INT1 value is kept, and a bad
				// value is reported and left null.
				int alt19 = 2;
				int LA19_0 = input.LA(1);

				if ((LA19_0 == ROWCOUNT)) {
					alt19 = 1;
				}
				switch (alt19) {
				case 1:
				{
					match(input, ROWCOUNT, FOLLOW_ROWCOUNT_in_import1567);
					int alt18 = 2;
					int LA18_0 = input.LA(1);

					if ((LA18_0 == INT1)) {
						alt18 = 1;
					} else if ((LA18_0 == ANY_OTHER)) {
						alt18 = 2;
					} else {
						NoViableAltException nvae = new NoViableAltException(
								"", 18, 0, input);
						throw nvae;
					}
					switch (alt18) {
					case 1:
					{
						rowCount = (Token) match(input, INT1,
								FOLLOW_INT1_in_import1574);
					}
						break;
					case 2:
					{
						v = (Token) match(input, ANY_OTHER,
								FOLLOW_ANY_OTHER_in_import1584);
						comm.displayError("ROWCOUNT", v.getText());
					}
						break;

					}

				}
					break;

				}

				// INSERT INTO is mandatory. The optional clauses are recognized only in the fixed
				// order COMMITCOUNT, restart/skip, ROWCOUNT; given ROWCOUNT 5 COMMITCOUNT 10, the
				// INSERT match meets COMMITCOUNT and throws into the catch below.
				match(input, INSERT, FOLLOW_INSERT_in_import1595);
				match(input, INTO, FOLLOW_INTO_in_import1597);
				tableName = (Token) input.LT(1);
				// A table name may be a plain word or an INT1 token; like the file name, it is
				// captured with LT(1) before being consumed.
				if (input.LA(1) == ANY_OTHER || input.LA(1) == INT1) {
					input.consume();
					state.errorRecovery = false;

				} else {
					MismatchedSetException mse = new MismatchedSetException(
							null, input);
					throw mse;
				}

				// Nothing may follow the table name; the import runs only after end of input has
				// been matched.
				match(input, EOF, FOLLOW_EOF_in_import1612);
				// Count tokens are passed as tokens, not numbers, and are null when the clause was
				// absent or its value was rejected.
				comm.importFile(fileName.getText(), commitCount, skipCount,
						rowCount, tableName.getText());

			}

		} catch (Exception e) {
			// Catches Exception, not just RecognitionException, so no failure inside import1
			// reaches commands(); the user sees only a generic syntax message.
			Commands.flag = false;
			Utils.println("Invalid Syntax Error",s);
		}
	}

	// $ANTLR end "import1"

	public static final BitSet FOLLOW_createDB_in_commands64 = new BitSet(
			new long[] { 0x0000000000000002L });
	/**
	 * Follow sets handed to match() and pushFollow, one per rule reference. match() passes its set
	 * to recoverFromMismatchedToken, which throws without reading it.
	 */
	public static final BitSet FOLLOW_import1_in_commands70 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_CREATE_in_createDB96 = new BitSet(
			new long[] { 0x0000000000000020L });
	public static final BitSet FOLLOW_DB_in_createDB101 = new BitSet(
			new long[] { 0x0000000000000040L });
	public static final BitSet FOLLOW_ANY_OTHER_in_createDB109 = new BitSet(
			new long[] { 0x00000000000004C0L });
	public static final BitSet FOLLOW_EOF_in_createDB113 = new BitSet(
			new long[] { 0x00000000000004C0L });
	public static final BitSet FOLLOW_pagesize_in_createDB124 = new BitSet(
			new long[] { 0x00000000000000C0L });
	public static final BitSet FOLLOW_codeset_territory_in_createDB130 = new BitSet(
			new long[] { 0x0000000000000040L });
	public static final BitSet FOLLOW_codeset_territory_in_createDB146 = new BitSet(
			new long[] { 0x0000000000000440L });
	public static final BitSet FOLLOW_pagesize_in_createDB153 = new BitSet(
			new long[] { 0x0000000000000040L });
	public static final BitSet FOLLOW_EOF_in_createDB166 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ANY_OTHER_in_createDB175 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_USING_in_codeset_territory208 = new BitSet(
			new long[] { 0x0000000000000340L });
	public static final BitSet FOLLOW_ANY_OTHER_in_codeset_territory214 = new BitSet(
			new long[] { 0x0000000000000340L });
	public static final BitSet FOLLOW_CODESET_in_codeset_territory227 = new BitSet(
			new long[] { 0x0000000000000040L });
	public static final BitSet FOLLOW_ANY_OTHER_in_codeset_territory234 = new BitSet(
			new long[] { 0x0000000000000242L });
	public static final BitSet FOLLOW_TERRITORY_in_codeset_territory249 = new BitSet(
			new long[] { 0x0000000000000040L });
	public static final BitSet FOLLOW_ANY_OTHER_in_codeset_territory257 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_EOF_in_codeset_territory261 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ANY_OTHER_in_codeset_territory274 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_TERRITORY_in_codeset_territory291 = new BitSet(
			new long[] { 0x0000000000000040L });
	public static final BitSet FOLLOW_ANY_OTHER_in_codeset_territory299 = new BitSet(
			new long[] { 0x0000000000000142L });
	public static final BitSet FOLLOW_CODESET_in_codeset_territory310 = new BitSet(
			new long[] { 0x0000000000000040L });
	public static final BitSet FOLLOW_ANY_OTHER_in_codeset_territory317 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_EOF_in_codeset_territory321 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ANY_OTHER_in_codeset_territory334 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_EOF_in_codeset_territory348 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ANY_OTHER_in_codeset_territory360 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_PAGESIZE_in_pagesize403 = new BitSet(
			new long[] { 0x0000000000007840L });
	public static final BitSet FOLLOW_PAGESIZE_4_in_pagesize411 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_PAGESIZE_8_in_pagesize421 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_PAGESIZE_16_in_pagesize431 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_PAGESIZE_32_in_pagesize441 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ANY_OTHER_in_pagesize453 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_IMPORT1_in_import1483 = new BitSet(
			new long[] { 0x0000000000010000L });
	public static final BitSet FOLLOW_FROM_in_import1487 = new BitSet(
			new long[] { 0x0000000000020040L });
	public static final BitSet FOLLOW_set_in_import1493 = new BitSet(
			new long[] { 0x0000000000F40000L });
	public static final BitSet FOLLOW_COMMITCOUNT_in_import1504 = new BitSet(
			new long[] { 0x0000000000080040L });
	public static final BitSet FOLLOW_INT1_in_import1511 = new BitSet(
			new long[] { 0x0000000000F00000L });
	public static final BitSet FOLLOW_ANY_OTHER_in_import1520 = new BitSet(
			new long[] { 0x0000000000F00000L });
	public static final BitSet FOLLOW_set_in_import1532 = new BitSet(
			new long[] { 0x0000000000080040L });
	public static final BitSet FOLLOW_INT1_in_import1547 = new BitSet(
			new long[] { 0x0000000000C00000L });
	public static final BitSet FOLLOW_ANY_OTHER_in_import1556 = new BitSet(
			new long[] { 0x0000000000C00000L });
	public static final BitSet FOLLOW_ROWCOUNT_in_import1567 = new BitSet(
			new long[] { 0x0000000000080040L });
	public static final BitSet FOLLOW_INT1_in_import1574 = new BitSet(
			new long[] { 0x0000000000800000L });
	public static final BitSet FOLLOW_ANY_OTHER_in_import1584 = new BitSet(
			new long[] { 0x0000000000800000L });
	public static final BitSet FOLLOW_INSERT_in_import1595 = new BitSet(
			new long[] { 0x0000000001000000L });
	public static final BitSet FOLLOW_INTO_in_import1597 = new BitSet(
			new long[] { 0x0000000000080040L });
	public static final BitSet FOLLOW_set_in_import1603 = new BitSet(
			new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_import1612 = new BitSet(
			new long[] { 0x0000000000000002L });

}
