// $ANTLR 3.5.3 com/ibm/clpplus/parser/ClpplusLexer.g 2026-12-17 03:58:35

package com.ibm.clpplus.parser;


import org.antlr.runtime.*;
import java.util.Stack;
import java.util.List;
import java.util.ArrayList;

@SuppressWarnings("all")
public class ClpplusLexer extends Lexer {
	public static final int EOF=-1;
	public static final int SET=4;
	public static final int ARRAYSIZE=5;
	public static final int INT1=6;
	public static final int ANY_OTHER=7;
	public static final int AUTOCOMMIT=8;
	public static final int ON=9;
	public static final int OFF=10;
	public static final int OFFALL=11;
	public static final int IMMEDIATE=12;
	public static final int AUTOTRACE=13;
	public static final int TRACEONLY=14;
	public static final int COLSEP=15;
	public static final int DEFINE=16;
	public static final int DELIMITER=17;
	public static final int DUPLICATES=18;
	public static final int ECHO=19;
	public static final int EDITFILE=20;
	public static final int ENVVARSUBST=21;
	public static final int ENCODING=22;
	public static final int ESCAPE=23;
	public static final int FEEDBACK=24;
	public static final int FLUSH=25;
	public static final int HEADING=26;
	public static final int HEADSEP=27;
	public static final int JCCLOGMODE=28;
	public static final int TRACE_ALL=29;
	public static final int TRACE_NONE=30;
	public static final int LINESIZE=31;
	public static final int LOCALE=32;
	public static final int LOGMODE=33;
	public static final int LOGPATH=34;
	public static final int LONG=35;
	public static final int NEWPAGE=36;
	public static final int NULL=37;
	public static final int NUMFORMAT=38;
	public static final int NUMWIDTH=39;
	public static final int PAGESIZE=40;
	public static final int PAUSE=41;
	public static final int RECSEPCHAR=42;
	public static final int RECSEP=43;
	public static final int SCREENBUFFER=44;
	public static final int SQLCASE=45;
	public static final int MIXED=46;
	public static final int UPPER=47;
	public static final int LOWER=48;
	public static final int SPACE=49;
	public static final int SQLPROMPT=50;
	public static final int SQLTERMINATOR=51;
	public static final int SUFFIX=52;
	public static final int TERMOUT=53;
	public static final int TIMING=54;
	public static final int TRIMOUT=55;
	public static final int TRIMSPOOL=56;
	public static final int UNDERLINE=57;
	public static final int USECURRENTDIRLOGPATH=58;
	public static final int VERBOSE=59;
	public static final int VERIFY=60;
	public static final int WRAP=61;
	public static final int SHOW=62;
	public static final int ALL=63;
	public static final int BUFFER=64;
	public static final int ERRORS=65;
	public static final int PARAMETERS=66;
	public static final int SERVEROUTPUT=67;
	public static final int SPOOL=68;
	public static final int USER=69;
	public static final int HOST=70;
	public static final int PORT=71;
	public static final int DATABASE=72;
	public static final int VERSION=73;
	public static final int EXPLAIN=74;
	public static final int STATISTICS=75;
	public static final int WS=76;
	public static final int S=77;
	public static final int E=78;
	public static final int T=79;
	public static final int H=80;
	public static final int O=81;
	public static final int W=82;
	public static final int A=83;
	public static final int L=84;
	public static final int R=85;
	public static final int Y=86;
	public static final int I=87;
	public static final int Z=88;
	public static final int U=89;
	public static final int C=90;
	public static final int M=91;
	public static final int B=92;
	public static final int F=93;
	public static final int P=94;
	public static final int D=95;
	public static final int N=96;
	public static final int G=97;
	public static final int V=98;
	public static final int K=99;
	public static final int J=100;
	public static final int Q=101;
	public static final int X=102;

		/**
		 * Section is used as predicate: EXPLAIN and STATISTICS (and their abbreviations) are keywords
		 * only where the AUTOTRACE rule expects them, and plain values everywhere else.
		 */
		public enum Section {
			/**
			 * Initial section; ProcessInput resets to it before each statement.
			 */
			CMD_PROMPT,
			/**
			 * Entered by ClpplusParser after SET AUTOTRACE ON, OFF or TRACEONLY. EXPLAIN and
			 * STATISTICS are recognized here.
			 */
			SET_OPTS
		};

		public static Section sec = Section.CMD_PROMPT;

		static ClpplusLexer lexer = null;

		// Every constructor records the new lexer; ClpplusParser fetches it through getLexer().
		{
			lexer = this;
		}

		public static ClpplusLexer getLexer() {
			return lexer;
		}


	// delegates
	// delegators
	public Lexer[] getDelegates() {
		return new Lexer[] {};
	}

	public ClpplusLexer() {} 
	public ClpplusLexer(CharStream input) {
		this(input, new RecognizerSharedState());
	}
	public ClpplusLexer(CharStream input, RecognizerSharedState state) {
		super(input,state);
	}
	@Override public String getGrammarFileName() { return "com/ibm/clpplus/parser/ClpplusLexer.g"; }

	// $ANTLR start "SET"
	public final void mSET() throws RecognitionException {
		try {
			int _type = SET;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:49:5: ( S E T )
			// com/ibm/clpplus/parser/ClpplusLexer.g:49:7: S E T
			{
			mS(); 

			mE(); 

			mT(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "SET"

	// $ANTLR start "SHOW"
	public final void mSHOW() throws RecognitionException {
		try {
			int _type = SHOW;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:50:6: ( S H O ( W )? )
			// com/ibm/clpplus/parser/ClpplusLexer.g:50:8: S H O ( W )?
			{
			mS(); 

			mH(); 

			mO(); 

			// com/ibm/clpplus/parser/ClpplusLexer.g:50:14: ( W )?
			int alt1=2;
			int LA1_0 = input.LA(1);
			if ( (LA1_0=='W'||LA1_0=='w') ) {
				alt1=1;
			}
			switch (alt1) {
				case 1 :
					// com/ibm/clpplus/parser/ClpplusLexer.g:
					{
					if ( input.LA(1)=='W'||input.LA(1)=='w' ) {
						input.consume();
					}
					else {
						MismatchedSetException mse = new MismatchedSetException(null,input);
						recover(mse);
						throw mse;
					}
					}
					break;

			}

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "SHOW"

	// $ANTLR start "ARRAYSIZE"
	public final void mARRAYSIZE() throws RecognitionException {
		try {
			int _type = ARRAYSIZE;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:52:11: ( A R R A Y S I Z E )
			// com/ibm/clpplus/parser/ClpplusLexer.g:52:13: A R R A Y S I Z E
			{
			mA(); 

			mR(); 

			mR(); 

			mA(); 

			mY(); 

			mS(); 

			mI(); 

			mZ(); 

			mE(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "ARRAYSIZE"

	// $ANTLR start "AUTOCOMMIT"
	public final void mAUTOCOMMIT() throws RecognitionException {
		try {
			int _type = AUTOCOMMIT;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:53:12: ( A U T O C O M M I T )
			// com/ibm/clpplus/parser/ClpplusLexer.g:53:14: A U T O C O M M I T
			{
			mA(); 

			mU(); 

			mT(); 

			mO(); 

			mC(); 

			mO(); 

			mM(); 

			mM(); 

			mI(); 

			mT(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "AUTOCOMMIT"

	// $ANTLR start "AUTOTRACE"
	public final void mAUTOTRACE() throws RecognitionException {
		try {
			int _type = AUTOTRACE;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:54:11: ( A U T O T ( R ( A ( C ( E )? )? )? )? )
			// com/ibm/clpplus/parser/ClpplusLexer.g:54:13: A U T O T ( R ( A ( C ( E )? )? )? )?
			{
			mA(); 

			mU(); 

			mT(); 

			mO(); 

			mT(); 

			// com/ibm/clpplus/parser/ClpplusLexer.g:54:23: ( R ( A ( C ( E )? )? )? )?
			int alt5=2;
			int LA5_0 = input.LA(1);
			if ( (LA5_0=='R'||LA5_0=='r') ) {
				alt5=1;
			}
			switch (alt5) {
				case 1 :
					// com/ibm/clpplus/parser/ClpplusLexer.g:54:24: R ( A ( C ( E )? )? )?
					{
					mR(); 

					// com/ibm/clpplus/parser/ClpplusLexer.g:54:26: ( A ( C ( E )? )? )?
					int alt4=2;
					int LA4_0 = input.LA(1);
					if ( (LA4_0=='A'||LA4_0=='a') ) {
						alt4=1;
					}
					switch (alt4) {
						case 1 :
							// com/ibm/clpplus/parser/ClpplusLexer.g:54:27: A ( C ( E )? )?
							{
							mA(); 

							// com/ibm/clpplus/parser/ClpplusLexer.g:54:29: ( C ( E )? )?
							int alt3=2;
							int LA3_0 = input.LA(1);
							if ( (LA3_0=='C'||LA3_0=='c') ) {
								alt3=1;
							}
							switch (alt3) {
								case 1 :
									// com/ibm/clpplus/parser/ClpplusLexer.g:54:30: C ( E )?
									{
									mC(); 

									// com/ibm/clpplus/parser/ClpplusLexer.g:54:32: ( E )?
									int alt2=2;
									int LA2_0 = input.LA(1);
									if ( (LA2_0=='E'||LA2_0=='e') ) {
										alt2=1;
									}
									switch (alt2) {
										case 1 :
											// com/ibm/clpplus/parser/ClpplusLexer.g:
											{
											if ( input.LA(1)=='E'||input.LA(1)=='e' ) {
												input.consume();
											}
											else {
												MismatchedSetException mse = new MismatchedSetException(null,input);
												recover(mse);
												throw mse;
											}
											}
											break;

									}

									}
									break;

							}

							}
							break;

					}

					}
					break;

			}

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "AUTOTRACE"

	// $ANTLR start "COLSEP"
	public final void mCOLSEP() throws RecognitionException {
		try {
			int _type = COLSEP;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:55:8: ( C O L S E P )
			// com/ibm/clpplus/parser/ClpplusLexer.g:55:10: C O L S E P
			{
			mC(); 

			mO(); 

			mL(); 

			mS(); 

			mE(); 

			mP(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "COLSEP"

	// $ANTLR start "DEFINE"
	public final void mDEFINE() throws RecognitionException {
		try {
			int _type = DEFINE;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:56:8: ( D E F I N E )
			// com/ibm/clpplus/parser/ClpplusLexer.g:56:10: D E F I N E
			{
			mD(); 

			mE(); 

			mF(); 

			mI(); 

			mN(); 

			mE(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "DEFINE"

	// $ANTLR start "DELIMITER"
	public final void mDELIMITER() throws RecognitionException {
		try {
			int _type = DELIMITER;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:57:11: ( D E L I M I T E R )
			// com/ibm/clpplus/parser/ClpplusLexer.g:57:13: D E L I M I T E R
			{
			mD(); 

			mE(); 

			mL(); 

			mI(); 

			mM(); 

			mI(); 

			mT(); 

			mE(); 

			mR(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "DELIMITER"

	// $ANTLR start "DUPLICATES"
	public final void mDUPLICATES() throws RecognitionException {
		try {
			int _type = DUPLICATES;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:58:12: ( D U P L I C A T E S )
			// com/ibm/clpplus/parser/ClpplusLexer.g:58:14: D U P L I C A T E S
			{
			mD(); 

			mU(); 

			mP(); 

			mL(); 

			mI(); 

			mC(); 

			mA(); 

			mT(); 

			mE(); 

			mS(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "DUPLICATES"

	// $ANTLR start "ECHO"
	public final void mECHO() throws RecognitionException {
		try {
			int _type = ECHO;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:59:6: ( E C H O )
			// com/ibm/clpplus/parser/ClpplusLexer.g:59:8: E C H O
			{
			mE(); 

			mC(); 

			mH(); 

			mO(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "ECHO"

	// $ANTLR start "EDITFILE"
	public final void mEDITFILE() throws RecognitionException {
		try {
			int _type = EDITFILE;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:60:10: ( E D I T F I L E )
			// com/ibm/clpplus/parser/ClpplusLexer.g:60:12: E D I T F I L E
			{
			mE(); 

			mD(); 

			mI(); 

			mT(); 

			mF(); 

			mI(); 

			mL(); 

			mE(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "EDITFILE"

	// $ANTLR start "ENVVARSUBST"
	public final void mENVVARSUBST() throws RecognitionException {
		try {
			int _type = ENVVARSUBST;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:61:13: ( E N V V A R S U B S T )
			// com/ibm/clpplus/parser/ClpplusLexer.g:61:15: E N V V A R S U B S T
			{
			mE(); 

			mN(); 

			mV(); 

			mV(); 

			mA(); 

			mR(); 

			mS(); 

			mU(); 

			mB(); 

			mS(); 

			mT(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "ENVVARSUBST"

	// $ANTLR start "ENCODING"
	public final void mENCODING() throws RecognitionException {
		try {
			int _type = ENCODING;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:62:10: ( E N C O D I N G )
			// com/ibm/clpplus/parser/ClpplusLexer.g:62:12: E N C O D I N G
			{
			mE(); 

			mN(); 

			mC(); 

			mO(); 

			mD(); 

			mI(); 

			mN(); 

			mG(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "ENCODING"

	// $ANTLR start "ESCAPE"
	public final void mESCAPE() throws RecognitionException {
		try {
			int _type = ESCAPE;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:63:8: ( E S C A P E )
			// com/ibm/clpplus/parser/ClpplusLexer.g:63:10: E S C A P E
			{
			mE(); 

			mS(); 

			mC(); 

			mA(); 

			mP(); 

			mE(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "ESCAPE"

	// $ANTLR start "FEEDBACK"
	public final void mFEEDBACK() throws RecognitionException {
		try {
			int _type = FEEDBACK;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:64:10: ( F E E D B A C K )
			// com/ibm/clpplus/parser/ClpplusLexer.g:64:12: F E E D B A C K
			{
			mF(); 

			mE(); 

			mE(); 

			mD(); 

			mB(); 

			mA(); 

			mC(); 

			mK(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "FEEDBACK"

	// $ANTLR start "FLUSH"
	public final void mFLUSH() throws RecognitionException {
		try {
			int _type = FLUSH;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:65:7: ( F L U S H )
			// com/ibm/clpplus/parser/ClpplusLexer.g:65:9: F L U S H
			{
			mF(); 

			mL(); 

			mU(); 

			mS(); 

			mH(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "FLUSH"

	// $ANTLR start "HEADING"
	public final void mHEADING() throws RecognitionException {
		try {
			int _type = HEADING;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:66:9: ( H E A D I N G )
			// com/ibm/clpplus/parser/ClpplusLexer.g:66:11: H E A D I N G
			{
			mH(); 

			mE(); 

			mA(); 

			mD(); 

			mI(); 

			mN(); 

			mG(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "HEADING"

	// $ANTLR start "HEADSEP"
	public final void mHEADSEP() throws RecognitionException {
		try {
			int _type = HEADSEP;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:67:9: ( H E A D S E P )
			// com/ibm/clpplus/parser/ClpplusLexer.g:67:11: H E A D S E P
			{
			mH(); 

			mE(); 

			mA(); 

			mD(); 

			mS(); 

			mE(); 

			mP(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "HEADSEP"

	// $ANTLR start "JCCLOGMODE"
	public final void mJCCLOGMODE() throws RecognitionException {
		try {
			int _type = JCCLOGMODE;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:68:12: ( J C C L O G M O D E )
			// com/ibm/clpplus/parser/ClpplusLexer.g:68:14: J C C L O G M O D E
			{
			mJ(); 

			mC(); 

			mC(); 

			mL(); 

			mO(); 

			mG(); 

			mM(); 

			mO(); 

			mD(); 

			mE(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "JCCLOGMODE"

	// $ANTLR start "LINESIZE"
	public final void mLINESIZE() throws RecognitionException {
		try {
			int _type = LINESIZE;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:69:10: ( L I N E S I Z E )
			// com/ibm/clpplus/parser/ClpplusLexer.g:69:12: L I N E S I Z E
			{
			mL(); 

			mI(); 

			mN(); 

			mE(); 

			mS(); 

			mI(); 

			mZ(); 

			mE(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "LINESIZE"

	// $ANTLR start "LOCALE"
	public final void mLOCALE() throws RecognitionException {
		try {
			int _type = LOCALE;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:70:8: ( L O C A L E )
			// com/ibm/clpplus/parser/ClpplusLexer.g:70:10: L O C A L E
			{
			mL(); 

			mO(); 

			mC(); 

			mA(); 

			mL(); 

			mE(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "LOCALE"

	// $ANTLR start "LOGMODE"
	public final void mLOGMODE() throws RecognitionException {
		try {
			int _type = LOGMODE;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:71:9: ( L O G M O D E )
			// com/ibm/clpplus/parser/ClpplusLexer.g:71:11: L O G M O D E
			{
			mL(); 

			mO(); 

			mG(); 

			mM(); 

			mO(); 

			mD(); 

			mE(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "LOGMODE"

	// $ANTLR start "LOGPATH"
	public final void mLOGPATH() throws RecognitionException {
		try {
			int _type = LOGPATH;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:72:9: ( L O G P A T H )
			// com/ibm/clpplus/parser/ClpplusLexer.g:72:11: L O G P A T H
			{
			mL(); 

			mO(); 

			mG(); 

			mP(); 

			mA(); 

			mT(); 

			mH(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "LOGPATH"

	// $ANTLR start "LONG"
	public final void mLONG() throws RecognitionException {
		try {
			int _type = LONG;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:73:6: ( L O N G )
			// com/ibm/clpplus/parser/ClpplusLexer.g:73:8: L O N G
			{
			mL(); 

			mO(); 

			mN(); 

			mG(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "LONG"

	// $ANTLR start "NEWPAGE"
	public final void mNEWPAGE() throws RecognitionException {
		try {
			int _type = NEWPAGE;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:74:9: ( N E W P A G E )
			// com/ibm/clpplus/parser/ClpplusLexer.g:74:11: N E W P A G E
			{
			mN(); 

			mE(); 

			mW(); 

			mP(); 

			mA(); 

			mG(); 

			mE(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "NEWPAGE"

	// $ANTLR start "NULL"
	public final void mNULL() throws RecognitionException {
		try {
			int _type = NULL;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:75:6: ( N U L L )
			// com/ibm/clpplus/parser/ClpplusLexer.g:75:8: N U L L
			{
			mN(); 

			mU(); 

			mL(); 

			mL(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "NULL"

	// $ANTLR start "NUMFORMAT"
	public final void mNUMFORMAT() throws RecognitionException {
		try {
			int _type = NUMFORMAT;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:76:11: ( N U M F O R M A T )
			// com/ibm/clpplus/parser/ClpplusLexer.g:76:13: N U M F O R M A T
			{
			mN(); 

			mU(); 

			mM(); 

			mF(); 

			mO(); 

			mR(); 

			mM(); 

			mA(); 

			mT(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "NUMFORMAT"

	// $ANTLR start "NUMWIDTH"
	public final void mNUMWIDTH() throws RecognitionException {
		try {
			int _type = NUMWIDTH;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:77:10: ( N U M W I D T H )
			// com/ibm/clpplus/parser/ClpplusLexer.g:77:12: N U M W I D T H
			{
			mN(); 

			mU(); 

			mM(); 

			mW(); 

			mI(); 

			mD(); 

			mT(); 

			mH(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "NUMWIDTH"

	// $ANTLR start "PAGESIZE"
	public final void mPAGESIZE() throws RecognitionException {
		try {
			int _type = PAGESIZE;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:78:10: ( P A G E S I Z E )
			// com/ibm/clpplus/parser/ClpplusLexer.g:78:12: P A G E S I Z E
			{
			mP(); 

			mA(); 

			mG(); 

			mE(); 

			mS(); 

			mI(); 

			mZ(); 

			mE(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "PAGESIZE"

	// $ANTLR start "PAUSE"
	public final void mPAUSE() throws RecognitionException {
		try {
			int _type = PAUSE;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:79:7: ( P A U S E )
			// com/ibm/clpplus/parser/ClpplusLexer.g:79:9: P A U S E
			{
			mP(); 

			mA(); 

			mU(); 

			mS(); 

			mE(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "PAUSE"

	// $ANTLR start "RECSEPCHAR"
	public final void mRECSEPCHAR() throws RecognitionException {
		try {
			int _type = RECSEPCHAR;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:80:12: ( R E C S E P C H A R )
			// com/ibm/clpplus/parser/ClpplusLexer.g:80:14: R E C S E P C H A R
			{
			mR(); 

			mE(); 

			mC(); 

			mS(); 

			mE(); 

			mP(); 

			mC(); 

			mH(); 

			mA(); 

			mR(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "RECSEPCHAR"

	// $ANTLR start "RECSEP"
	public final void mRECSEP() throws RecognitionException {
		try {
			int _type = RECSEP;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:81:8: ( R E C S E P )
			// com/ibm/clpplus/parser/ClpplusLexer.g:81:10: R E C S E P
			{
			mR(); 

			mE(); 

			mC(); 

			mS(); 

			mE(); 

			mP(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "RECSEP"

	// $ANTLR start "SCREENBUFFER"
	public final void mSCREENBUFFER() throws RecognitionException {
		try {
			int _type = SCREENBUFFER;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:82:14: ( S C R E E N B U F F E R )
			// com/ibm/clpplus/parser/ClpplusLexer.g:82:16: S C R E E N B U F F E R
			{
			mS(); 

			mC(); 

			mR(); 

			mE(); 

			mE(); 

			mN(); 

			mB(); 

			mU(); 

			mF(); 

			mF(); 

			mE(); 

			mR(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "SCREENBUFFER"

	// $ANTLR start "SQLCASE"
	public final void mSQLCASE() throws RecognitionException {
		try {
			int _type = SQLCASE;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:83:9: ( S Q L C A S E )
			// com/ibm/clpplus/parser/ClpplusLexer.g:83:11: S Q L C A S E
			{
			mS(); 

			mQ(); 

			mL(); 

			mC(); 

			mA(); 

			mS(); 

			mE(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "SQLCASE"

	// $ANTLR start "SPACE"
	public final void mSPACE() throws RecognitionException {
		try {
			int _type = SPACE;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:84:7: ( S P A C E )
			// com/ibm/clpplus/parser/ClpplusLexer.g:84:9: S P A C E
			{
			mS(); 

			mP(); 

			mA(); 

			mC(); 

			mE(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "SPACE"

	// $ANTLR start "SQLPROMPT"
	public final void mSQLPROMPT() throws RecognitionException {
		try {
			int _type = SQLPROMPT;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:85:11: ( S Q L P R O M P T )
			// com/ibm/clpplus/parser/ClpplusLexer.g:85:13: S Q L P R O M P T
			{
			mS(); 

			mQ(); 

			mL(); 

			mP(); 

			mR(); 

			mO(); 

			mM(); 

			mP(); 

			mT(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "SQLPROMPT"

	// $ANTLR start "SQLTERMINATOR"
	public final void mSQLTERMINATOR() throws RecognitionException {
		try {
			int _type = SQLTERMINATOR;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:86:15: ( S Q L T E R M I N A T O R )
			// com/ibm/clpplus/parser/ClpplusLexer.g:86:17: S Q L T E R M I N A T O R
			{
			mS(); 

			mQ(); 

			mL(); 

			mT(); 

			mE(); 

			mR(); 

			mM(); 

			mI(); 

			mN(); 

			mA(); 

			mT(); 

			mO(); 

			mR(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "SQLTERMINATOR"

	// $ANTLR start "SUFFIX"
	public final void mSUFFIX() throws RecognitionException {
		try {
			int _type = SUFFIX;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:87:8: ( S U F F I X )
			// com/ibm/clpplus/parser/ClpplusLexer.g:87:10: S U F F I X
			{
			mS(); 

			mU(); 

			mF(); 

			mF(); 

			mI(); 

			mX(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "SUFFIX"

	// $ANTLR start "TERMOUT"
	public final void mTERMOUT() throws RecognitionException {
		try {
			int _type = TERMOUT;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:88:9: ( T E R M O U T )
			// com/ibm/clpplus/parser/ClpplusLexer.g:88:11: T E R M O U T
			{
			mT(); 

			mE(); 

			mR(); 

			mM(); 

			mO(); 

			mU(); 

			mT(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "TERMOUT"

	// $ANTLR start "TIMING"
	public final void mTIMING() throws RecognitionException {
		try {
			int _type = TIMING;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:89:8: ( T I M I N G )
			// com/ibm/clpplus/parser/ClpplusLexer.g:89:10: T I M I N G
			{
			mT(); 

			mI(); 

			mM(); 

			mI(); 

			mN(); 

			mG(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "TIMING"

	// $ANTLR start "TRIMOUT"
	public final void mTRIMOUT() throws RecognitionException {
		try {
			int _type = TRIMOUT;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:90:9: ( T R I M O U T )
			// com/ibm/clpplus/parser/ClpplusLexer.g:90:11: T R I M O U T
			{
			mT(); 

			mR(); 

			mI(); 

			mM(); 

			mO(); 

			mU(); 

			mT(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "TRIMOUT"

	// $ANTLR start "TRIMSPOOL"
	public final void mTRIMSPOOL() throws RecognitionException {
		try {
			int _type = TRIMSPOOL;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:91:11: ( T R I M S P O O L )
			// com/ibm/clpplus/parser/ClpplusLexer.g:91:13: T R I M S P O O L
			{
			mT(); 

			mR(); 

			mI(); 

			mM(); 

			mS(); 

			mP(); 

			mO(); 

			mO(); 

			mL(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "TRIMSPOOL"

	// $ANTLR start "UNDERLINE"
	public final void mUNDERLINE() throws RecognitionException {
		try {
			int _type = UNDERLINE;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:92:11: ( U N D E R L I N E )
			// com/ibm/clpplus/parser/ClpplusLexer.g:92:13: U N D E R L I N E
			{
			mU(); 

			mN(); 

			mD(); 

			mE(); 

			mR(); 

			mL(); 

			mI(); 

			mN(); 

			mE(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "UNDERLINE"

	// $ANTLR start "USECURRENTDIRLOGPATH"
	public final void mUSECURRENTDIRLOGPATH() throws RecognitionException {
		try {
			int _type = USECURRENTDIRLOGPATH;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:93:22: ( U S E C U R R E N T D I R L O G P A T H )
			// com/ibm/clpplus/parser/ClpplusLexer.g:93:24: U S E C U R R E N T D I R L O G P A T H
			{
			mU(); 

			mS(); 

			mE(); 

			mC(); 

			mU(); 

			mR(); 

			mR(); 

			mE(); 

			mN(); 

			mT(); 

			mD(); 

			mI(); 

			mR(); 

			mL(); 

			mO(); 

			mG(); 

			mP(); 

			mA(); 

			mT(); 

			mH(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "USECURRENTDIRLOGPATH"

	// $ANTLR start "VERBOSE"
	public final void mVERBOSE() throws RecognitionException {
		try {
			int _type = VERBOSE;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:94:9: ( V E R B O S E )
			// com/ibm/clpplus/parser/ClpplusLexer.g:94:11: V E R B O S E
			{
			mV(); 

			mE(); 

			mR(); 

			mB(); 

			mO(); 

			mS(); 

			mE(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "VERBOSE"

	// $ANTLR start "VERIFY"
	public final void mVERIFY() throws RecognitionException {
		try {
			int _type = VERIFY;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:95:8: ( V E R I F Y )
			// com/ibm/clpplus/parser/ClpplusLexer.g:95:10: V E R I F Y
			{
			mV(); 

			mE(); 

			mR(); 

			mI(); 

			mF(); 

			mY(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "VERIFY"

	// $ANTLR start "WRAP"
	public final void mWRAP() throws RecognitionException {
		try {
			int _type = WRAP;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:96:6: ( W R A P )
			// com/ibm/clpplus/parser/ClpplusLexer.g:96:8: W R A P
			{
			mW(); 

			mR(); 

			mA(); 

			mP(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "WRAP"

	// $ANTLR start "ALL"
	public final void mALL() throws RecognitionException {
		try {
			int _type = ALL;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:98:5: ( A L L )
			// com/ibm/clpplus/parser/ClpplusLexer.g:98:7: A L L
			{
			mA(); 

			mL(); 

			mL(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "ALL"

	// $ANTLR start "BUFFER"
	public final void mBUFFER() throws RecognitionException {
		try {
			int _type = BUFFER;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:99:8: ( B U F F E R )
			// com/ibm/clpplus/parser/ClpplusLexer.g:99:10: B U F F E R
			{
			mB(); 

			mU(); 

			mF(); 

			mF(); 

			mE(); 

			mR(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "BUFFER"

	// $ANTLR start "ERRORS"
	public final void mERRORS() throws RecognitionException {
		try {
			int _type = ERRORS;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:100:8: ( E R R O R S )
			// com/ibm/clpplus/parser/ClpplusLexer.g:100:10: E R R O R S
			{
			mE(); 

			mR(); 

			mR(); 

			mO(); 

			mR(); 

			mS(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "ERRORS"

	// $ANTLR start "PARAMETERS"
	public final void mPARAMETERS() throws RecognitionException {
		try {
			int _type = PARAMETERS;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:101:12: ( P A R A M E T E R S )
			// com/ibm/clpplus/parser/ClpplusLexer.g:101:14: P A R A M E T E R S
			{
			mP(); 

			mA(); 

			mR(); 

			mA(); 

			mM(); 

			mE(); 

			mT(); 

			mE(); 

			mR(); 

			mS(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "PARAMETERS"

	// $ANTLR start "SERVEROUTPUT"
	public final void mSERVEROUTPUT() throws RecognitionException {
		try {
			int _type = SERVEROUTPUT;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:102:14: ( S E R V E R O U T ( P ( U ( T )? )? )? )
			// com/ibm/clpplus/parser/ClpplusLexer.g:102:16: S E R V E R O U T ( P ( U ( T )? )? )?
			{
			mS(); 

			mE(); 

			mR(); 

			mV(); 

			mE(); 

			mR(); 

			mO(); 

			mU(); 

			mT(); 

			// com/ibm/clpplus/parser/ClpplusLexer.g:102:34: ( P ( U ( T )? )? )?
			int alt8=2;
			int LA8_0 = input.LA(1);
			if ( (LA8_0=='P'||LA8_0=='p') ) {
				alt8=1;
			}
			switch (alt8) {
				case 1 :
					// com/ibm/clpplus/parser/ClpplusLexer.g:102:35: P ( U ( T )? )?
					{
					mP(); 

					// com/ibm/clpplus/parser/ClpplusLexer.g:102:37: ( U ( T )? )?
					int alt7=2;
					int LA7_0 = input.LA(1);
					if ( (LA7_0=='U'||LA7_0=='u') ) {
						alt7=1;
					}
					switch (alt7) {
						case 1 :
							// com/ibm/clpplus/parser/ClpplusLexer.g:102:38: U ( T )?
							{
							mU(); 

							// com/ibm/clpplus/parser/ClpplusLexer.g:102:40: ( T )?
							int alt6=2;
							int LA6_0 = input.LA(1);
							if ( (LA6_0=='T'||LA6_0=='t') ) {
								alt6=1;
							}
							switch (alt6) {
								case 1 :
									// com/ibm/clpplus/parser/ClpplusLexer.g:
									{
									if ( input.LA(1)=='T'||input.LA(1)=='t' ) {
										input.consume();
									}
									else {
										MismatchedSetException mse = new MismatchedSetException(null,input);
										recover(mse);
										throw mse;
									}
									}
									break;

							}

							}
							break;

					}

					}
					break;

			}

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "SERVEROUTPUT"

	// $ANTLR start "SPOOL"
	public final void mSPOOL() throws RecognitionException {
		try {
			int _type = SPOOL;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:103:7: ( S P O O L )
			// com/ibm/clpplus/parser/ClpplusLexer.g:103:9: S P O O L
			{
			mS(); 

			mP(); 

			mO(); 

			mO(); 

			mL(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "SPOOL"

	// $ANTLR start "USER"
	public final void mUSER() throws RecognitionException {
		try {
			int _type = USER;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:104:6: ( U S E R )
			// com/ibm/clpplus/parser/ClpplusLexer.g:104:8: U S E R
			{
			mU(); 

			mS(); 

			mE(); 

			mR(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "USER"

	// $ANTLR start "HOST"
	public final void mHOST() throws RecognitionException {
		try {
			int _type = HOST;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:105:6: ( H O S T )
			// com/ibm/clpplus/parser/ClpplusLexer.g:105:8: H O S T
			{
			mH(); 

			mO(); 

			mS(); 

			mT(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "HOST"

	// $ANTLR start "PORT"
	public final void mPORT() throws RecognitionException {
		try {
			int _type = PORT;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:106:6: ( P O R T )
			// com/ibm/clpplus/parser/ClpplusLexer.g:106:8: P O R T
			{
			mP(); 

			mO(); 

			mR(); 

			mT(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "PORT"

	// $ANTLR start "DATABASE"
	public final void mDATABASE() throws RecognitionException {
		try {
			int _type = DATABASE;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:107:10: ( D A T A B A S E )
			// com/ibm/clpplus/parser/ClpplusLexer.g:107:12: D A T A B A S E
			{
			mD(); 

			mA(); 

			mT(); 

			mA(); 

			mB(); 

			mA(); 

			mS(); 

			mE(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "DATABASE"

	// $ANTLR start "VERSION"
	public final void mVERSION() throws RecognitionException {
		try {
			int _type = VERSION;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:108:9: ( V E R S I O N )
			// com/ibm/clpplus/parser/ClpplusLexer.g:108:11: V E R S I O N
			{
			mV(); 

			mE(); 

			mR(); 

			mS(); 

			mI(); 

			mO(); 

			mN(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "VERSION"

	// $ANTLR start "ON"
	public final void mON() throws RecognitionException {
		try {
			int _type = ON;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:110:4: ( O N )
			// com/ibm/clpplus/parser/ClpplusLexer.g:110:6: O N
			{
			mO(); 

			mN(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "ON"

	// $ANTLR start "OFF"
	public final void mOFF() throws RecognitionException {
		try {
			int _type = OFF;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:111:5: ( O F F )
			// com/ibm/clpplus/parser/ClpplusLexer.g:111:7: O F F
			{
			mO(); 

			mF(); 

			mF(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "OFF"

	// $ANTLR start "OFFALL"
	public final void mOFFALL() throws RecognitionException {
		try {
			int _type = OFFALL;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:112:8: ( O F F A L L )
			// com/ibm/clpplus/parser/ClpplusLexer.g:112:10: O F F A L L
			{
			mO(); 

			mF(); 

			mF(); 

			mA(); 

			mL(); 

			mL(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "OFFALL"

	// $ANTLR start "IMMEDIATE"
	public final void mIMMEDIATE() throws RecognitionException {
		try {
			int _type = IMMEDIATE;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:113:11: ( I M M E D I A T E )
			// com/ibm/clpplus/parser/ClpplusLexer.g:113:13: I M M E D I A T E
			{
			mI(); 

			mM(); 

			mM(); 

			mE(); 

			mD(); 

			mI(); 

			mA(); 

			mT(); 

			mE(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "IMMEDIATE"

	// $ANTLR start "TRACEONLY"
	public final void mTRACEONLY() throws RecognitionException {
		try {
			int _type = TRACEONLY;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:114:11: ( T R A C E ( O ( N ( L ( Y )? )? )? )? )
			// com/ibm/clpplus/parser/ClpplusLexer.g:114:13: T R A C E ( O ( N ( L ( Y )? )? )? )?
			{
			mT(); 

			mR(); 

			mA(); 

			mC(); 

			mE(); 

			// com/ibm/clpplus/parser/ClpplusLexer.g:114:23: ( O ( N ( L ( Y )? )? )? )?
			int alt12=2;
			int LA12_0 = input.LA(1);
			if ( (LA12_0=='O'||LA12_0=='o') ) {
				alt12=1;
			}
			switch (alt12) {
				case 1 :
					// com/ibm/clpplus/parser/ClpplusLexer.g:114:24: O ( N ( L ( Y )? )? )?
					{
					mO(); 

					// com/ibm/clpplus/parser/ClpplusLexer.g:114:26: ( N ( L ( Y )? )? )?
					int alt11=2;
					int LA11_0 = input.LA(1);
					if ( (LA11_0=='N'||LA11_0=='n') ) {
						alt11=1;
					}
					switch (alt11) {
						case 1 :
							// com/ibm/clpplus/parser/ClpplusLexer.g:114:27: N ( L ( Y )? )?
							{
							mN(); 

							// com/ibm/clpplus/parser/ClpplusLexer.g:114:29: ( L ( Y )? )?
							int alt10=2;
							int LA10_0 = input.LA(1);
							if ( (LA10_0=='L'||LA10_0=='l') ) {
								alt10=1;
							}
							switch (alt10) {
								case 1 :
									// com/ibm/clpplus/parser/ClpplusLexer.g:114:30: L ( Y )?
									{
									mL(); 

									// com/ibm/clpplus/parser/ClpplusLexer.g:114:32: ( Y )?
									int alt9=2;
									int LA9_0 = input.LA(1);
									if ( (LA9_0=='Y'||LA9_0=='y') ) {
										alt9=1;
									}
									switch (alt9) {
										case 1 :
											// com/ibm/clpplus/parser/ClpplusLexer.g:
											{
											if ( input.LA(1)=='Y'||input.LA(1)=='y' ) {
												input.consume();
											}
											else {
												MismatchedSetException mse = new MismatchedSetException(null,input);
												recover(mse);
												throw mse;
											}
											}
											break;

									}

									}
									break;

							}

							}
							break;

					}

					}
					break;

			}

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "TRACEONLY"

	// $ANTLR start "TRACE_ALL"
	public final void mTRACE_ALL() throws RecognitionException {
		try {
			int _type = TRACE_ALL;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:115:11: ( T R A C E '_' A L L )
			// com/ibm/clpplus/parser/ClpplusLexer.g:115:13: T R A C E '_' A L L
			{
			mT(); 

			mR(); 

			mA(); 

			mC(); 

			mE(); 

			match('_'); 
			mA(); 

			mL(); 

			mL(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "TRACE_ALL"

	// $ANTLR start "TRACE_NONE"
	public final void mTRACE_NONE() throws RecognitionException {
		try {
			int _type = TRACE_NONE;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:116:12: ( T R A C E '_' N O N E )
			// com/ibm/clpplus/parser/ClpplusLexer.g:116:14: T R A C E '_' N O N E
			{
			mT(); 

			mR(); 

			mA(); 

			mC(); 

			mE(); 

			match('_'); 
			mN(); 

			mO(); 

			mN(); 

			mE(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "TRACE_NONE"

	// $ANTLR start "MIXED"
	public final void mMIXED() throws RecognitionException {
		try {
			int _type = MIXED;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:117:7: ( M I X E D )
			// com/ibm/clpplus/parser/ClpplusLexer.g:117:9: M I X E D
			{
			mM(); 

			mI(); 

			mX(); 

			mE(); 

			mD(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "MIXED"

	// $ANTLR start "UPPER"
	public final void mUPPER() throws RecognitionException {
		try {
			int _type = UPPER;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:118:7: ( U P P E R )
			// com/ibm/clpplus/parser/ClpplusLexer.g:118:9: U P P E R
			{
			mU(); 

			mP(); 

			mP(); 

			mE(); 

			mR(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "UPPER"

	// $ANTLR start "LOWER"
	public final void mLOWER() throws RecognitionException {
		try {
			int _type = LOWER;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:119:7: ( L O W E R )
			// com/ibm/clpplus/parser/ClpplusLexer.g:119:9: L O W E R
			{
			mL(); 

			mO(); 

			mW(); 

			mE(); 

			mR(); 

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "LOWER"

	// $ANTLR start "EXPLAIN"
	public final void mEXPLAIN() throws RecognitionException {
		try {
			int _type = EXPLAIN;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:120:9: ({...}? => E X P ( L ( A ( I ( N )? )? )? )? )
			// com/ibm/clpplus/parser/ClpplusLexer.g:120:11: {...}? => E X P ( L ( A ( I ( N )? )? )? )?
			{
			if ( !((sec == Section.SET_OPTS)) ) {
				throw new FailedPredicateException(input, "EXPLAIN", "sec == Section.SET_OPTS");
			}
			mE(); 

			mX(); 

			mP(); 

			// com/ibm/clpplus/parser/ClpplusLexer.g:120:46: ( L ( A ( I ( N )? )? )? )?
			int alt16=2;
			int LA16_0 = input.LA(1);
			if ( (LA16_0=='L'||LA16_0=='l') ) {
				alt16=1;
			}
			switch (alt16) {
				case 1 :
					// com/ibm/clpplus/parser/ClpplusLexer.g:120:47: L ( A ( I ( N )? )? )?
					{
					mL(); 

					// com/ibm/clpplus/parser/ClpplusLexer.g:120:49: ( A ( I ( N )? )? )?
					int alt15=2;
					int LA15_0 = input.LA(1);
					if ( (LA15_0=='A'||LA15_0=='a') ) {
						alt15=1;
					}
					switch (alt15) {
						case 1 :
							// com/ibm/clpplus/parser/ClpplusLexer.g:120:50: A ( I ( N )? )?
							{
							mA(); 

							// com/ibm/clpplus/parser/ClpplusLexer.g:120:52: ( I ( N )? )?
							int alt14=2;
							int LA14_0 = input.LA(1);
							if ( (LA14_0=='I'||LA14_0=='i') ) {
								alt14=1;
							}
							switch (alt14) {
								case 1 :
									// com/ibm/clpplus/parser/ClpplusLexer.g:120:53: I ( N )?
									{
									mI(); 

									// com/ibm/clpplus/parser/ClpplusLexer.g:120:55: ( N )?
									int alt13=2;
									int LA13_0 = input.LA(1);
									if ( (LA13_0=='N'||LA13_0=='n') ) {
										alt13=1;
									}
									switch (alt13) {
										case 1 :
											// com/ibm/clpplus/parser/ClpplusLexer.g:
											{
											if ( input.LA(1)=='N'||input.LA(1)=='n' ) {
												input.consume();
											}
											else {
												MismatchedSetException mse = new MismatchedSetException(null,input);
												recover(mse);
												throw mse;
											}
											}
											break;

									}

									}
									break;

							}

							}
							break;

					}

					}
					break;

			}

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "EXPLAIN"

	// $ANTLR start "STATISTICS"
	public final void mSTATISTICS() throws RecognitionException {
		try {
			int _type = STATISTICS;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:121:12: ({...}? => S T A T ( I ( S ( T ( I ( C ( S )? )? )? )? )? )? )
			// com/ibm/clpplus/parser/ClpplusLexer.g:121:14: {...}? => S T A T ( I ( S ( T ( I ( C ( S )? )? )? )? )? )?
			{
			if ( !((sec == Section.SET_OPTS)) ) {
				throw new FailedPredicateException(input, "STATISTICS", "sec == Section.SET_OPTS");
			}
			mS(); 

			mT(); 

			mA(); 

			mT(); 

			// com/ibm/clpplus/parser/ClpplusLexer.g:121:51: ( I ( S ( T ( I ( C ( S )? )? )? )? )? )?
			int alt22=2;
			int LA22_0 = input.LA(1);
			if ( (LA22_0=='I'||LA22_0=='i') ) {
				alt22=1;
			}
			switch (alt22) {
				case 1 :
					// com/ibm/clpplus/parser/ClpplusLexer.g:121:52: I ( S ( T ( I ( C ( S )? )? )? )? )?
					{
					mI(); 

					// com/ibm/clpplus/parser/ClpplusLexer.g:121:54: ( S ( T ( I ( C ( S )? )? )? )? )?
					int alt21=2;
					int LA21_0 = input.LA(1);
					if ( (LA21_0=='S'||LA21_0=='s') ) {
						alt21=1;
					}
					switch (alt21) {
						case 1 :
							// com/ibm/clpplus/parser/ClpplusLexer.g:121:55: S ( T ( I ( C ( S )? )? )? )?
							{
							mS(); 

							// com/ibm/clpplus/parser/ClpplusLexer.g:121:57: ( T ( I ( C ( S )? )? )? )?
							int alt20=2;
							int LA20_0 = input.LA(1);
							if ( (LA20_0=='T'||LA20_0=='t') ) {
								alt20=1;
							}
							switch (alt20) {
								case 1 :
									// com/ibm/clpplus/parser/ClpplusLexer.g:121:58: T ( I ( C ( S )? )? )?
									{
									mT(); 

									// com/ibm/clpplus/parser/ClpplusLexer.g:121:60: ( I ( C ( S )? )? )?
									int alt19=2;
									int LA19_0 = input.LA(1);
									if ( (LA19_0=='I'||LA19_0=='i') ) {
										alt19=1;
									}
									switch (alt19) {
										case 1 :
											// com/ibm/clpplus/parser/ClpplusLexer.g:121:61: I ( C ( S )? )?
											{
											mI(); 

											// com/ibm/clpplus/parser/ClpplusLexer.g:121:63: ( C ( S )? )?
											int alt18=2;
											int LA18_0 = input.LA(1);
											if ( (LA18_0=='C'||LA18_0=='c') ) {
												alt18=1;
											}
											switch (alt18) {
												case 1 :
													// com/ibm/clpplus/parser/ClpplusLexer.g:121:64: C ( S )?
													{
													mC(); 

													// com/ibm/clpplus/parser/ClpplusLexer.g:121:66: ( S )?
													int alt17=2;
													int LA17_0 = input.LA(1);
													if ( (LA17_0=='S'||LA17_0=='s') ) {
														alt17=1;
													}
													switch (alt17) {
														case 1 :
															// com/ibm/clpplus/parser/ClpplusLexer.g:
															{
															if ( input.LA(1)=='S'||input.LA(1)=='s' ) {
																input.consume();
															}
															else {
																MismatchedSetException mse = new MismatchedSetException(null,input);
																recover(mse);
																throw mse;
															}
															}
															break;

													}

													}
													break;

											}

											}
											break;

									}

									}
									break;

							}

							}
							break;

					}

					}
					break;

			}

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "STATISTICS"

	// $ANTLR start "INT1"
	public final void mINT1() throws RecognitionException {
		try {
			int _type = INT1;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:123:6: ( ( '0' .. '9' )+ )
			// com/ibm/clpplus/parser/ClpplusLexer.g:123:8: ( '0' .. '9' )+
			{
			// com/ibm/clpplus/parser/ClpplusLexer.g:123:8: ( '0' .. '9' )+
			int cnt23=0;
			loop23:
			while (true) {
				int alt23=2;
				int LA23_0 = input.LA(1);
				if ( ((LA23_0 >= '0' && LA23_0 <= '9')) ) {
					alt23=1;
				}

				switch (alt23) {
				case 1 :
					// com/ibm/clpplus/parser/ClpplusLexer.g:
					{
					if ( (input.LA(1) >= '0' && input.LA(1) <= '9') ) {
						input.consume();
					}
					else {
						MismatchedSetException mse = new MismatchedSetException(null,input);
						recover(mse);
						throw mse;
					}
					}
					break;

				default :
					if ( cnt23 >= 1 ) break loop23;
					EarlyExitException eee = new EarlyExitException(23, input);
					throw eee;
				}
				cnt23++;
			}

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "INT1"

	// $ANTLR start "WS"
	public final void mWS() throws RecognitionException {
		try {
			int _type = WS;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:125:4: ( ( ' ' | '\\t' | '\\r' | '\\n' )+ )
			// com/ibm/clpplus/parser/ClpplusLexer.g:125:6: ( ' ' | '\\t' | '\\r' | '\\n' )+
			{
			// com/ibm/clpplus/parser/ClpplusLexer.g:125:6: ( ' ' | '\\t' | '\\r' | '\\n' )+
			int cnt24=0;
			loop24:
			while (true) {
				int alt24=2;
				int LA24_0 = input.LA(1);
				if ( ((LA24_0 >= '\t' && LA24_0 <= '\n')||LA24_0=='\r'||LA24_0==' ') ) {
					alt24=1;
				}

				switch (alt24) {
				case 1 :
					// com/ibm/clpplus/parser/ClpplusLexer.g:
					{
					if ( (input.LA(1) >= '\t' && input.LA(1) <= '\n')||input.LA(1)=='\r'||input.LA(1)==' ' ) {
						input.consume();
					}
					else {
						MismatchedSetException mse = new MismatchedSetException(null,input);
						recover(mse);
						throw mse;
					}
					}
					break;

				default :
					if ( cnt24 >= 1 ) break loop24;
					EarlyExitException eee = new EarlyExitException(24, input);
					throw eee;
				}
				cnt24++;
			}

			 _channel = HIDDEN; 
			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "WS"

	// $ANTLR start "ANY_OTHER"
	public final void mANY_OTHER() throws RecognitionException {
		try {
			int _type = ANY_OTHER;
			int _channel = DEFAULT_TOKEN_CHANNEL;
			// com/ibm/clpplus/parser/ClpplusLexer.g:128:11: ( (~ ( ' ' | '\\t' | '\\r' | '\\n' ) )+ )
			// com/ibm/clpplus/parser/ClpplusLexer.g:128:13: (~ ( ' ' | '\\t' | '\\r' | '\\n' ) )+
			{
			// com/ibm/clpplus/parser/ClpplusLexer.g:128:13: (~ ( ' ' | '\\t' | '\\r' | '\\n' ) )+
			int cnt25=0;
			loop25:
			while (true) {
				int alt25=2;
				int LA25_0 = input.LA(1);
				if ( ((LA25_0 >= '\u0000' && LA25_0 <= '\b')||(LA25_0 >= '\u000B' && LA25_0 <= '\f')||(LA25_0 >= '\u000E' && LA25_0 <= '\u001F')||(LA25_0 >= '!' && LA25_0 <= '\uFFFF')) ) {
					alt25=1;
				}

				switch (alt25) {
				case 1 :
					// com/ibm/clpplus/parser/ClpplusLexer.g:
					{
					if ( (input.LA(1) >= '\u0000' && input.LA(1) <= '\b')||(input.LA(1) >= '\u000B' && input.LA(1) <= '\f')||(input.LA(1) >= '\u000E' && input.LA(1) <= '\u001F')||(input.LA(1) >= '!' && input.LA(1) <= '\uFFFF') ) {
						input.consume();
					}
					else {
						MismatchedSetException mse = new MismatchedSetException(null,input);
						recover(mse);
						throw mse;
					}
					}
					break;

				default :
					if ( cnt25 >= 1 ) break loop25;
					EarlyExitException eee = new EarlyExitException(25, input);
					throw eee;
				}
				cnt25++;
			}

			}

			state.type = _type;
			state.channel = _channel;
		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "ANY_OTHER"

	// $ANTLR start "A"
	public final void mA() throws RecognitionException {
		try {
			// com/ibm/clpplus/parser/ClpplusLexer.g:130:12: ( 'A' | 'a' )
			// com/ibm/clpplus/parser/ClpplusLexer.g:
			{
			if ( input.LA(1)=='A'||input.LA(1)=='a' ) {
				input.consume();
			}
			else {
				MismatchedSetException mse = new MismatchedSetException(null,input);
				recover(mse);
				throw mse;
			}
			}

		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "A"

	// $ANTLR start "B"
	public final void mB() throws RecognitionException {
		try {
			// com/ibm/clpplus/parser/ClpplusLexer.g:131:12: ( 'B' | 'b' )
			// com/ibm/clpplus/parser/ClpplusLexer.g:
			{
			if ( input.LA(1)=='B'||input.LA(1)=='b' ) {
				input.consume();
			}
			else {
				MismatchedSetException mse = new MismatchedSetException(null,input);
				recover(mse);
				throw mse;
			}
			}

		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "B"

	// $ANTLR start "C"
	public final void mC() throws RecognitionException {
		try {
			// com/ibm/clpplus/parser/ClpplusLexer.g:132:12: ( 'C' | 'c' )
			// com/ibm/clpplus/parser/ClpplusLexer.g:
			{
			if ( input.LA(1)=='C'||input.LA(1)=='c' ) {
				input.consume();
			}
			else {
				MismatchedSetException mse = new MismatchedSetException(null,input);
				recover(mse);
				throw mse;
			}
			}

		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "C"

	// $ANTLR start "D"
	public final void mD() throws RecognitionException {
		try {
			// com/ibm/clpplus/parser/ClpplusLexer.g:133:12: ( 'D' | 'd' )
			// com/ibm/clpplus/parser/ClpplusLexer.g:
			{
			if ( input.LA(1)=='D'||input.LA(1)=='d' ) {
				input.consume();
			}
			else {
				MismatchedSetException mse = new MismatchedSetException(null,input);
				recover(mse);
				throw mse;
			}
			}

		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "D"

	// $ANTLR start "E"
	public final void mE() throws RecognitionException {
		try {
			// com/ibm/clpplus/parser/ClpplusLexer.g:134:12: ( 'E' | 'e' )
			// com/ibm/clpplus/parser/ClpplusLexer.g:
			{
			if ( input.LA(1)=='E'||input.LA(1)=='e' ) {
				input.consume();
			}
			else {
				MismatchedSetException mse = new MismatchedSetException(null,input);
				recover(mse);
				throw mse;
			}
			}

		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "E"

	// $ANTLR start "F"
	public final void mF() throws RecognitionException {
		try {
			// com/ibm/clpplus/parser/ClpplusLexer.g:135:12: ( 'F' | 'f' )
			// com/ibm/clpplus/parser/ClpplusLexer.g:
			{
			if ( input.LA(1)=='F'||input.LA(1)=='f' ) {
				input.consume();
			}
			else {
				MismatchedSetException mse = new MismatchedSetException(null,input);
				recover(mse);
				throw mse;
			}
			}

		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "F"

	// $ANTLR start "G"
	public final void mG() throws RecognitionException {
		try {
			// com/ibm/clpplus/parser/ClpplusLexer.g:136:12: ( 'G' | 'g' )
			// com/ibm/clpplus/parser/ClpplusLexer.g:
			{
			if ( input.LA(1)=='G'||input.LA(1)=='g' ) {
				input.consume();
			}
			else {
				MismatchedSetException mse = new MismatchedSetException(null,input);
				recover(mse);
				throw mse;
			}
			}

		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "G"

	// $ANTLR start "H"
	public final void mH() throws RecognitionException {
		try {
			// com/ibm/clpplus/parser/ClpplusLexer.g:137:12: ( 'H' | 'h' )
			// com/ibm/clpplus/parser/ClpplusLexer.g:
			{
			if ( input.LA(1)=='H'||input.LA(1)=='h' ) {
				input.consume();
			}
			else {
				MismatchedSetException mse = new MismatchedSetException(null,input);
				recover(mse);
				throw mse;
			}
			}

		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "H"

	// $ANTLR start "I"
	public final void mI() throws RecognitionException {
		try {
			// com/ibm/clpplus/parser/ClpplusLexer.g:138:12: ( 'I' | 'i' )
			// com/ibm/clpplus/parser/ClpplusLexer.g:
			{
			if ( input.LA(1)=='I'||input.LA(1)=='i' ) {
				input.consume();
			}
			else {
				MismatchedSetException mse = new MismatchedSetException(null,input);
				recover(mse);
				throw mse;
			}
			}

		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "I"

	// $ANTLR start "J"
	public final void mJ() throws RecognitionException {
		try {
			// com/ibm/clpplus/parser/ClpplusLexer.g:139:12: ( 'J' | 'j' )
			// com/ibm/clpplus/parser/ClpplusLexer.g:
			{
			if ( input.LA(1)=='J'||input.LA(1)=='j' ) {
				input.consume();
			}
			else {
				MismatchedSetException mse = new MismatchedSetException(null,input);
				recover(mse);
				throw mse;
			}
			}

		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "J"

	// $ANTLR start "K"
	public final void mK() throws RecognitionException {
		try {
			// com/ibm/clpplus/parser/ClpplusLexer.g:140:12: ( 'K' | 'k' )
			// com/ibm/clpplus/parser/ClpplusLexer.g:
			{
			if ( input.LA(1)=='K'||input.LA(1)=='k' ) {
				input.consume();
			}
			else {
				MismatchedSetException mse = new MismatchedSetException(null,input);
				recover(mse);
				throw mse;
			}
			}

		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "K"

	// $ANTLR start "L"
	public final void mL() throws RecognitionException {
		try {
			// com/ibm/clpplus/parser/ClpplusLexer.g:141:12: ( 'L' | 'l' )
			// com/ibm/clpplus/parser/ClpplusLexer.g:
			{
			if ( input.LA(1)=='L'||input.LA(1)=='l' ) {
				input.consume();
			}
			else {
				MismatchedSetException mse = new MismatchedSetException(null,input);
				recover(mse);
				throw mse;
			}
			}

		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "L"

	// $ANTLR start "M"
	public final void mM() throws RecognitionException {
		try {
			// com/ibm/clpplus/parser/ClpplusLexer.g:142:12: ( 'M' | 'm' )
			// com/ibm/clpplus/parser/ClpplusLexer.g:
			{
			if ( input.LA(1)=='M'||input.LA(1)=='m' ) {
				input.consume();
			}
			else {
				MismatchedSetException mse = new MismatchedSetException(null,input);
				recover(mse);
				throw mse;
			}
			}

		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "M"

	// $ANTLR start "N"
	public final void mN() throws RecognitionException {
		try {
			// com/ibm/clpplus/parser/ClpplusLexer.g:143:12: ( 'N' | 'n' )
			// com/ibm/clpplus/parser/ClpplusLexer.g:
			{
			if ( input.LA(1)=='N'||input.LA(1)=='n' ) {
				input.consume();
			}
			else {
				MismatchedSetException mse = new MismatchedSetException(null,input);
				recover(mse);
				throw mse;
			}
			}

		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "N"

	// $ANTLR start "O"
	public final void mO() throws RecognitionException {
		try {
			// com/ibm/clpplus/parser/ClpplusLexer.g:144:12: ( 'O' | 'o' )
			// com/ibm/clpplus/parser/ClpplusLexer.g:
			{
			if ( input.LA(1)=='O'||input.LA(1)=='o' ) {
				input.consume();
			}
			else {
				MismatchedSetException mse = new MismatchedSetException(null,input);
				recover(mse);
				throw mse;
			}
			}

		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "O"

	// $ANTLR start "P"
	public final void mP() throws RecognitionException {
		try {
			// com/ibm/clpplus/parser/ClpplusLexer.g:145:12: ( 'P' | 'p' )
			// com/ibm/clpplus/parser/ClpplusLexer.g:
			{
			if ( input.LA(1)=='P'||input.LA(1)=='p' ) {
				input.consume();
			}
			else {
				MismatchedSetException mse = new MismatchedSetException(null,input);
				recover(mse);
				throw mse;
			}
			}

		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "P"

	// $ANTLR start "Q"
	public final void mQ() throws RecognitionException {
		try {
			// com/ibm/clpplus/parser/ClpplusLexer.g:146:12: ( 'Q' | 'q' )
			// com/ibm/clpplus/parser/ClpplusLexer.g:
			{
			if ( input.LA(1)=='Q'||input.LA(1)=='q' ) {
				input.consume();
			}
			else {
				MismatchedSetException mse = new MismatchedSetException(null,input);
				recover(mse);
				throw mse;
			}
			}

		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "Q"

	// $ANTLR start "R"
	public final void mR() throws RecognitionException {
		try {
			// com/ibm/clpplus/parser/ClpplusLexer.g:147:12: ( 'R' | 'r' )
			// com/ibm/clpplus/parser/ClpplusLexer.g:
			{
			if ( input.LA(1)=='R'||input.LA(1)=='r' ) {
				input.consume();
			}
			else {
				MismatchedSetException mse = new MismatchedSetException(null,input);
				recover(mse);
				throw mse;
			}
			}

		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "R"

	// $ANTLR start "S"
	public final void mS() throws RecognitionException {
		try {
			// com/ibm/clpplus/parser/ClpplusLexer.g:148:12: ( 'S' | 's' )
			// com/ibm/clpplus/parser/ClpplusLexer.g:
			{
			if ( input.LA(1)=='S'||input.LA(1)=='s' ) {
				input.consume();
			}
			else {
				MismatchedSetException mse = new MismatchedSetException(null,input);
				recover(mse);
				throw mse;
			}
			}

		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "S"

	// $ANTLR start "T"
	public final void mT() throws RecognitionException {
		try {
			// com/ibm/clpplus/parser/ClpplusLexer.g:149:12: ( 'T' | 't' )
			// com/ibm/clpplus/parser/ClpplusLexer.g:
			{
			if ( input.LA(1)=='T'||input.LA(1)=='t' ) {
				input.consume();
			}
			else {
				MismatchedSetException mse = new MismatchedSetException(null,input);
				recover(mse);
				throw mse;
			}
			}

		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "T"

	// $ANTLR start "U"
	public final void mU() throws RecognitionException {
		try {
			// com/ibm/clpplus/parser/ClpplusLexer.g:150:12: ( 'U' | 'u' )
			// com/ibm/clpplus/parser/ClpplusLexer.g:
			{
			if ( input.LA(1)=='U'||input.LA(1)=='u' ) {
				input.consume();
			}
			else {
				MismatchedSetException mse = new MismatchedSetException(null,input);
				recover(mse);
				throw mse;
			}
			}

		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "U"

	// $ANTLR start "V"
	public final void mV() throws RecognitionException {
		try {
			// com/ibm/clpplus/parser/ClpplusLexer.g:151:12: ( 'V' | 'v' )
			// com/ibm/clpplus/parser/ClpplusLexer.g:
			{
			if ( input.LA(1)=='V'||input.LA(1)=='v' ) {
				input.consume();
			}
			else {
				MismatchedSetException mse = new MismatchedSetException(null,input);
				recover(mse);
				throw mse;
			}
			}

		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "V"

	// $ANTLR start "W"
	public final void mW() throws RecognitionException {
		try {
			// com/ibm/clpplus/parser/ClpplusLexer.g:152:12: ( 'W' | 'w' )
			// com/ibm/clpplus/parser/ClpplusLexer.g:
			{
			if ( input.LA(1)=='W'||input.LA(1)=='w' ) {
				input.consume();
			}
			else {
				MismatchedSetException mse = new MismatchedSetException(null,input);
				recover(mse);
				throw mse;
			}
			}

		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "W"

	// $ANTLR start "X"
	public final void mX() throws RecognitionException {
		try {
			// com/ibm/clpplus/parser/ClpplusLexer.g:153:12: ( 'X' | 'x' )
			// com/ibm/clpplus/parser/ClpplusLexer.g:
			{
			if ( input.LA(1)=='X'||input.LA(1)=='x' ) {
				input.consume();
			}
			else {
				MismatchedSetException mse = new MismatchedSetException(null,input);
				recover(mse);
				throw mse;
			}
			}

		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "X"

	// $ANTLR start "Y"
	public final void mY() throws RecognitionException {
		try {
			// com/ibm/clpplus/parser/ClpplusLexer.g:154:12: ( 'Y' | 'y' )
			// com/ibm/clpplus/parser/ClpplusLexer.g:
			{
			if ( input.LA(1)=='Y'||input.LA(1)=='y' ) {
				input.consume();
			}
			else {
				MismatchedSetException mse = new MismatchedSetException(null,input);
				recover(mse);
				throw mse;
			}
			}

		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "Y"

	// $ANTLR start "Z"
	public final void mZ() throws RecognitionException {
		try {
			// com/ibm/clpplus/parser/ClpplusLexer.g:155:12: ( 'Z' | 'z' )
			// com/ibm/clpplus/parser/ClpplusLexer.g:
			{
			if ( input.LA(1)=='Z'||input.LA(1)=='z' ) {
				input.consume();
			}
			else {
				MismatchedSetException mse = new MismatchedSetException(null,input);
				recover(mse);
				throw mse;
			}
			}

		}
		finally {
			// do for sure before leaving
		}
	}
	// $ANTLR end "Z"

	@Override
	public void mTokens() throws RecognitionException {
		// com/ibm/clpplus/parser/ClpplusLexer.g:1:8: ( SET | SHOW | ARRAYSIZE | AUTOCOMMIT | AUTOTRACE | COLSEP | DEFINE | DELIMITER | DUPLICATES | ECHO | EDITFILE | ENVVARSUBST | ENCODING | ESCAPE | FEEDBACK | FLUSH | HEADING | HEADSEP | JCCLOGMODE | LINESIZE | LOCALE | LOGMODE | LOGPATH | LONG | NEWPAGE | NULL | NUMFORMAT | NUMWIDTH | PAGESIZE | PAUSE | RECSEPCHAR | RECSEP | SCREENBUFFER | SQLCASE | SPACE | SQLPROMPT | SQLTERMINATOR | SUFFIX | TERMOUT | TIMING | TRIMOUT | TRIMSPOOL | UNDERLINE | USECURRENTDIRLOGPATH | VERBOSE | VERIFY | WRAP | ALL | BUFFER | ERRORS | PARAMETERS | SERVEROUTPUT | SPOOL | USER | HOST | PORT | DATABASE | VERSION | ON | OFF | OFFALL | IMMEDIATE | TRACEONLY | TRACE_ALL | TRACE_NONE | MIXED | UPPER | LOWER | EXPLAIN | STATISTICS | INT1 | WS | ANY_OTHER )
		int alt26=73;
		alt26 = dfa26.predict(input);
		switch (alt26) {
			case 1 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:10: SET
				{
				mSET(); 

				}
				break;
			case 2 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:14: SHOW
				{
				mSHOW(); 

				}
				break;
			case 3 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:19: ARRAYSIZE
				{
				mARRAYSIZE(); 

				}
				break;
			case 4 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:29: AUTOCOMMIT
				{
				mAUTOCOMMIT(); 

				}
				break;
			case 5 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:40: AUTOTRACE
				{
				mAUTOTRACE(); 

				}
				break;
			case 6 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:50: COLSEP
				{
				mCOLSEP(); 

				}
				break;
			case 7 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:57: DEFINE
				{
				mDEFINE(); 

				}
				break;
			case 8 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:64: DELIMITER
				{
				mDELIMITER(); 

				}
				break;
			case 9 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:74: DUPLICATES
				{
				mDUPLICATES(); 

				}
				break;
			case 10 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:85: ECHO
				{
				mECHO(); 

				}
				break;
			case 11 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:90: EDITFILE
				{
				mEDITFILE(); 

				}
				break;
			case 12 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:99: ENVVARSUBST
				{
				mENVVARSUBST(); 

				}
				break;
			case 13 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:111: ENCODING
				{
				mENCODING(); 

				}
				break;
			case 14 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:120: ESCAPE
				{
				mESCAPE(); 

				}
				break;
			case 15 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:127: FEEDBACK
				{
				mFEEDBACK(); 

				}
				break;
			case 16 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:136: FLUSH
				{
				mFLUSH(); 

				}
				break;
			case 17 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:142: HEADING
				{
				mHEADING(); 

				}
				break;
			case 18 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:150: HEADSEP
				{
				mHEADSEP(); 

				}
				break;
			case 19 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:158: JCCLOGMODE
				{
				mJCCLOGMODE(); 

				}
				break;
			case 20 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:169: LINESIZE
				{
				mLINESIZE(); 

				}
				break;
			case 21 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:178: LOCALE
				{
				mLOCALE(); 

				}
				break;
			case 22 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:185: LOGMODE
				{
				mLOGMODE(); 

				}
				break;
			case 23 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:193: LOGPATH
				{
				mLOGPATH(); 

				}
				break;
			case 24 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:201: LONG
				{
				mLONG(); 

				}
				break;
			case 25 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:206: NEWPAGE
				{
				mNEWPAGE(); 

				}
				break;
			case 26 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:214: NULL
				{
				mNULL(); 

				}
				break;
			case 27 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:219: NUMFORMAT
				{
				mNUMFORMAT(); 

				}
				break;
			case 28 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:229: NUMWIDTH
				{
				mNUMWIDTH(); 

				}
				break;
			case 29 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:238: PAGESIZE
				{
				mPAGESIZE(); 

				}
				break;
			case 30 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:247: PAUSE
				{
				mPAUSE(); 

				}
				break;
			case 31 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:253: RECSEPCHAR
				{
				mRECSEPCHAR(); 

				}
				break;
			case 32 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:264: RECSEP
				{
				mRECSEP(); 

				}
				break;
			case 33 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:271: SCREENBUFFER
				{
				mSCREENBUFFER(); 

				}
				break;
			case 34 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:284: SQLCASE
				{
				mSQLCASE(); 

				}
				break;
			case 35 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:292: SPACE
				{
				mSPACE(); 

				}
				break;
			case 36 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:298: SQLPROMPT
				{
				mSQLPROMPT(); 

				}
				break;
			case 37 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:308: SQLTERMINATOR
				{
				mSQLTERMINATOR(); 

				}
				break;
			case 38 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:322: SUFFIX
				{
				mSUFFIX(); 

				}
				break;
			case 39 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:329: TERMOUT
				{
				mTERMOUT(); 

				}
				break;
			case 40 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:337: TIMING
				{
				mTIMING(); 

				}
				break;
			case 41 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:344: TRIMOUT
				{
				mTRIMOUT(); 

				}
				break;
			case 42 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:352: TRIMSPOOL
				{
				mTRIMSPOOL(); 

				}
				break;
			case 43 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:362: UNDERLINE
				{
				mUNDERLINE(); 

				}
				break;
			case 44 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:372: USECURRENTDIRLOGPATH
				{
				mUSECURRENTDIRLOGPATH(); 

				}
				break;
			case 45 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:393: VERBOSE
				{
				mVERBOSE(); 

				}
				break;
			case 46 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:401: VERIFY
				{
				mVERIFY(); 

				}
				break;
			case 47 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:408: WRAP
				{
				mWRAP(); 

				}
				break;
			case 48 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:413: ALL
				{
				mALL(); 

				}
				break;
			case 49 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:417: BUFFER
				{
				mBUFFER(); 

				}
				break;
			case 50 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:424: ERRORS
				{
				mERRORS(); 

				}
				break;
			case 51 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:431: PARAMETERS
				{
				mPARAMETERS(); 

				}
				break;
			case 52 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:442: SERVEROUTPUT
				{
				mSERVEROUTPUT(); 

				}
				break;
			case 53 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:455: SPOOL
				{
				mSPOOL(); 

				}
				break;
			case 54 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:461: USER
				{
				mUSER(); 

				}
				break;
			case 55 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:466: HOST
				{
				mHOST(); 

				}
				break;
			case 56 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:471: PORT
				{
				mPORT(); 

				}
				break;
			case 57 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:476: DATABASE
				{
				mDATABASE(); 

				}
				break;
			case 58 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:485: VERSION
				{
				mVERSION(); 

				}
				break;
			case 59 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:493: ON
				{
				mON(); 

				}
				break;
			case 60 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:496: OFF
				{
				mOFF(); 

				}
				break;
			case 61 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:500: OFFALL
				{
				mOFFALL(); 

				}
				break;
			case 62 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:507: IMMEDIATE
				{
				mIMMEDIATE(); 

				}
				break;
			case 63 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:517: TRACEONLY
				{
				mTRACEONLY(); 

				}
				break;
			case 64 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:527: TRACE_ALL
				{
				mTRACE_ALL(); 

				}
				break;
			case 65 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:537: TRACE_NONE
				{
				mTRACE_NONE(); 

				}
				break;
			case 66 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:548: MIXED
				{
				mMIXED(); 

				}
				break;
			case 67 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:554: UPPER
				{
				mUPPER(); 

				}
				break;
			case 68 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:560: LOWER
				{
				mLOWER(); 

				}
				break;
			case 69 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:566: EXPLAIN
				{
				mEXPLAIN(); 

				}
				break;
			case 70 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:574: STATISTICS
				{
				mSTATISTICS(); 

				}
				break;
			case 71 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:585: INT1
				{
				mINT1(); 

				}
				break;
			case 72 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:590: WS
				{
				mWS(); 

				}
				break;
			case 73 :
				// com/ibm/clpplus/parser/ClpplusLexer.g:1:593: ANY_OTHER
				{
				mANY_OTHER(); 

				}
				break;

		}
	}


	protected DFA26 dfa26 = new DFA26(this);
	static final String DFA26_eotS =
		"\1\uffff\24\27\1\105\2\uffff\51\27\1\172\3\27\1\uffff\1\176\1\27\1\u0080"+
		"\10\27\1\u008c\13\27\1\u0098\34\27\1\uffff\1\u00bb\2\27\1\uffff\1\27\1"+
		"\uffff\1\u0080\7\27\1\u00c7\2\27\1\uffff\5\27\1\u00d1\5\27\1\uffff\1\u00d8"+
		"\3\27\1\u00de\5\27\1\u00e4\2\27\1\u00e7\5\27\1\u00ed\7\27\1\u00f6\4\27"+
		"\1\u00fb\1\27\1\uffff\10\27\1\u0105\1\u0106\1\27\1\uffff\1\u0109\2\27"+
		"\1\u010d\5\27\1\uffff\5\27\2\uffff\1\u0119\1\27\1\u011c\2\27\1\uffff\5"+
		"\27\1\uffff\1\u0124\1\27\1\uffff\3\27\1\u0129\1\27\1\uffff\5\27\1\u0130"+
		"\2\27\1\uffff\1\u0135\3\27\1\uffff\3\27\1\u013c\5\27\2\uffff\1\u0142\2"+
		"\uffff\1\u0143\2\27\1\uffff\1\u010d\1\u0148\1\u0149\6\27\1\u0150\1\u0151"+
		"\1\uffff\1\u0152\1\27\1\uffff\4\27\1\u0159\2\27\1\uffff\4\27\1\uffff\1"+
		"\27\1\u0161\1\27\1\u0164\2\27\1\uffff\1\u0130\3\27\1\uffff\1\27\1\u016d"+
		"\1\27\1\u016f\1\u0170\1\27\1\uffff\2\27\1\u0174\2\27\2\uffff\1\u0177\2"+
		"\27\1\u010d\2\uffff\6\27\3\uffff\1\u0182\1\27\1\u0184\1\u0185\2\27\1\uffff"+
		"\1\u0188\1\u0189\1\u018a\4\27\1\uffff\1\27\1\u0190\1\uffff\1\u0191\1\27"+
		"\1\u0130\4\27\1\u0198\1\uffff\1\u0199\2\uffff\3\27\1\uffff\2\27\1\uffff"+
		"\1\u019f\2\27\1\u010d\2\27\1\u01a6\1\u01a7\1\27\1\u01a9\1\uffff\1\u01aa"+
		"\2\uffff\1\27\1\u01ac\3\uffff\1\27\1\u01ae\1\u01af\2\27\2\uffff\1\27\1"+
		"\u0130\4\27\2\uffff\1\27\1\u01b9\1\27\1\u01bc\1\27\1\uffff\1\u01be\1\u01c0"+
		"\1\27\1\u010d\1\u01c2\1\27\2\uffff\1\27\2\uffff\1\27\1\uffff\1\u01c6\2"+
		"\uffff\2\27\1\u01c9\1\u0130\1\u01ca\1\27\1\u01cc\1\27\1\u01ce\1\uffff"+
		"\1\u01b9\1\27\1\uffff\1\27\1\uffff\1\u01d2\1\uffff\1\u01d3\1\uffff\1\u01d4"+
		"\1\27\1\u01d6\1\uffff\1\u01d7\1\u01d8\2\uffff\1\u01d9\1\uffff\1\27\1\uffff"+
		"\1\u01b9\2\27\3\uffff\1\u01de\4\uffff\1\27\1\u01b9\1\u01e0\1\27\1\uffff"+
		"\1\27\1\uffff\1\u01e3\1\27\1\uffff\6\27\1\u01eb\1\uffff";
	static final String DFA26_eofS =
		"\u01ec\uffff";
	static final String DFA26_minS =
		"\1\0\1\103\1\114\1\117\1\101\1\103\2\105\1\103\1\111\1\105\1\101\2\105"+
		"\1\116\1\105\1\122\1\125\1\106\1\115\1\111\1\0\2\uffff\1\122\1\117\1\122"+
		"\1\114\1\101\1\106\1\101\1\122\1\124\2\114\1\106\1\120\1\124\1\110\1\111"+
		"\2\103\1\122\1\120\1\105\1\125\1\101\1\123\1\103\1\116\1\103\1\127\1\114"+
		"\1\107\1\122\1\103\1\122\1\115\1\101\1\104\1\105\1\120\1\122\1\101\1\106"+
		"\1\0\1\106\1\115\1\130\1\uffff\1\0\1\126\1\0\1\105\2\103\1\117\1\106\1"+
		"\124\1\101\1\117\1\0\1\123\2\111\1\114\1\101\1\117\1\124\1\126\1\117\1"+
		"\101\1\117\1\0\1\104\1\123\1\104\1\124\1\114\1\105\1\101\1\115\1\107\1"+
		"\105\1\120\1\114\1\106\1\105\1\123\1\101\1\124\1\123\1\115\1\111\1\115"+
		"\1\103\1\105\1\103\1\105\1\102\1\120\1\106\1\uffff\1\0\2\105\1\uffff\1"+
		"\105\1\uffff\1\0\1\105\1\101\1\122\2\105\1\114\1\111\1\0\1\131\1\103\1"+
		"\uffff\1\105\1\116\1\115\1\111\1\102\1\0\1\106\1\101\1\104\1\120\1\122"+
		"\2\0\1\102\1\110\1\111\1\0\1\117\1\123\1\114\1\117\1\101\1\0\1\122\1\101"+
		"\1\0\1\117\1\111\1\123\1\105\1\115\1\0\1\105\1\117\1\116\1\117\1\105\1"+
		"\122\1\125\1\0\1\122\1\117\1\106\1\111\1\0\1\105\1\uffff\1\114\2\104\1"+
		"\122\1\116\1\123\1\117\1\122\2\0\1\130\2\0\1\123\1\117\1\0\1\120\1\105"+
		"\1\111\1\103\1\101\1\uffff\1\111\1\122\1\111\1\105\1\123\1\uffff\2\0\1"+
		"\101\1\0\1\116\1\105\1\uffff\1\107\1\111\1\105\1\104\1\124\1\uffff\1\0"+
		"\1\107\1\uffff\1\122\1\104\1\111\1\0\1\105\1\uffff\1\120\1\125\1\107\1"+
		"\125\1\120\1\0\1\114\1\122\1\uffff\1\0\1\123\1\131\1\117\1\uffff\1\122"+
		"\1\114\1\111\1\0\1\117\1\102\1\105\2\115\2\uffff\1\0\1\uffff\2\0\1\111"+
		"\1\115\1\uffff\3\0\1\124\1\101\1\123\1\114\1\123\1\116\4\0\1\103\1\uffff"+
		"\1\107\1\120\1\115\1\132\1\0\1\105\1\110\1\uffff\1\105\1\115\1\124\1\132"+
		"\1\uffff\1\124\1\0\1\124\1\0\1\124\1\117\1\uffff\1\0\1\101\1\111\1\122"+
		"\1\uffff\1\105\1\0\1\116\2\0\1\101\1\uffff\2\125\1\0\1\120\1\111\1\uffff"+
		"\2\0\1\132\1\115\1\0\2\uffff\1\105\1\124\2\105\1\125\1\107\2\uffff\2\0"+
		"\1\113\2\0\1\117\1\105\1\uffff\3\0\1\101\1\110\2\105\1\uffff\1\110\1\0"+
		"\1\uffff\1\0\1\117\1\0\1\114\1\117\1\116\1\105\1\0\1\uffff\1\0\2\uffff"+
		"\2\124\1\106\1\uffff\1\124\1\116\2\0\1\105\1\111\1\0\1\122\1\105\2\0\1"+
		"\102\3\0\2\uffff\1\104\1\0\3\uffff\1\124\2\0\1\122\1\101\2\uffff\1\114"+
		"\1\0\1\114\1\116\1\105\1\116\2\uffff\1\105\1\0\1\106\1\0\1\101\3\0\1\124"+
		"\2\0\1\123\2\uffff\1\123\2\uffff\1\105\1\uffff\1\0\2\uffff\1\123\1\122"+
		"\3\0\1\105\1\0\1\124\1\0\1\uffff\1\0\1\105\1\uffff\1\124\2\0\1\uffff\1"+
		"\0\1\uffff\1\0\1\124\1\0\1\uffff\2\0\2\uffff\1\0\1\uffff\1\104\1\uffff"+
		"\1\0\1\122\1\117\1\0\2\uffff\1\0\4\uffff\1\111\2\0\1\122\1\uffff\1\122"+
		"\1\uffff\1\0\1\114\1\uffff\1\117\1\107\1\120\1\101\1\124\1\110\1\0\1\uffff";
	static final String DFA26_maxS =
		"\1\uffff\2\165\1\157\1\165\1\170\1\154\1\157\1\143\1\157\1\165\1\157\1"+
		"\145\1\162\1\163\1\145\1\162\1\165\1\156\1\155\1\151\1\uffff\2\uffff\1"+
		"\164\1\157\1\162\1\154\1\157\1\146\1\141\1\162\1\164\3\154\1\160\1\164"+
		"\1\150\1\151\1\166\1\143\1\162\1\160\1\145\1\165\1\141\1\163\1\143\1\156"+
		"\2\167\1\155\1\165\1\162\1\143\1\162\1\155\1\151\1\144\1\145\1\160\1\162"+
		"\1\141\1\146\1\uffff\1\146\1\155\1\170\1\uffff\1\uffff\1\166\1\uffff\1"+
		"\145\1\164\1\143\1\157\1\146\1\164\1\141\1\157\1\uffff\1\163\2\151\1\154"+
		"\1\141\1\157\1\164\1\166\1\157\1\141\1\157\1\uffff\1\144\1\163\1\144\1"+
		"\164\1\154\1\145\1\141\1\160\1\147\1\145\1\160\1\154\1\167\1\145\1\163"+
		"\1\141\1\164\1\163\1\155\1\151\1\155\1\143\1\145\1\162\1\145\1\163\1\160"+
		"\1\146\1\uffff\1\uffff\2\145\1\uffff\1\145\1\uffff\1\uffff\1\145\1\141"+
		"\1\162\2\145\1\154\1\151\1\uffff\1\171\1\164\1\uffff\1\145\1\156\1\155"+
		"\1\151\1\142\1\uffff\1\146\1\141\1\144\1\160\1\162\1\0\1\uffff\1\142\1"+
		"\150\1\163\1\uffff\1\157\1\163\1\154\1\157\1\141\1\uffff\1\162\1\141\1"+
		"\uffff\1\157\1\151\1\163\1\145\1\155\1\uffff\1\145\1\157\1\156\1\163\1"+
		"\145\1\162\1\165\1\uffff\1\162\1\157\1\146\1\151\1\uffff\1\145\1\uffff"+
		"\1\154\2\144\1\162\1\156\1\163\1\157\1\162\2\uffff\1\170\1\0\1\uffff\1"+
		"\163\1\157\1\uffff\1\160\1\145\1\151\1\143\1\141\1\uffff\1\151\1\162\1"+
		"\151\1\145\1\163\1\uffff\1\0\1\uffff\1\141\1\uffff\1\156\1\145\1\uffff"+
		"\1\147\1\151\1\145\1\144\1\164\1\uffff\1\uffff\1\147\1\uffff\1\162\1\144"+
		"\1\151\1\uffff\1\145\1\uffff\1\160\1\165\1\147\1\165\1\160\1\uffff\1\154"+
		"\1\162\1\uffff\1\uffff\1\163\1\171\1\157\1\uffff\1\162\1\154\1\151\1\uffff"+
		"\1\157\1\142\1\145\2\155\2\uffff\1\uffff\1\uffff\1\0\1\uffff\1\151\1\155"+
		"\1\uffff\3\uffff\1\164\1\141\1\163\1\154\1\163\1\156\2\uffff\1\0\1\uffff"+
		"\1\143\1\uffff\1\147\1\160\1\155\1\172\1\uffff\1\145\1\150\1\uffff\1\145"+
		"\1\155\1\164\1\172\1\uffff\1\164\1\uffff\1\164\1\uffff\1\164\1\157\1\uffff"+
		"\1\uffff\1\156\1\151\1\162\1\uffff\1\145\1\uffff\1\156\2\uffff\1\141\1"+
		"\uffff\2\165\1\uffff\1\160\1\151\1\uffff\1\0\1\uffff\1\172\1\155\1\uffff"+
		"\2\uffff\1\145\1\164\2\145\1\165\1\147\2\uffff\1\0\1\uffff\1\153\2\uffff"+
		"\1\157\1\145\1\uffff\3\uffff\1\141\1\150\2\145\1\uffff\1\150\1\uffff\1"+
		"\uffff\1\uffff\1\157\1\uffff\1\154\1\157\1\156\1\145\1\uffff\1\uffff\1"+
		"\uffff\2\uffff\2\164\1\146\1\uffff\1\164\1\156\1\0\1\uffff\1\145\1\151"+
		"\1\uffff\1\162\1\145\2\uffff\1\142\1\uffff\1\0\1\uffff\2\uffff\1\144\1"+
		"\uffff\3\uffff\1\164\2\uffff\1\162\1\141\2\uffff\1\154\1\uffff\1\154\1"+
		"\156\1\145\1\156\2\uffff\1\145\1\uffff\1\146\1\uffff\1\141\1\0\2\uffff"+
		"\1\164\2\uffff\1\163\2\uffff\1\163\2\uffff\1\145\1\uffff\1\uffff\2\uffff"+
		"\1\163\1\162\3\uffff\1\145\1\uffff\1\164\1\uffff\1\uffff\1\uffff\1\145"+
		"\1\uffff\1\164\1\0\1\uffff\1\uffff\1\uffff\1\uffff\1\uffff\1\164\1\uffff"+
		"\1\uffff\2\uffff\2\uffff\1\uffff\1\uffff\1\144\1\uffff\1\uffff\1\162\1"+
		"\157\1\0\2\uffff\1\uffff\4\uffff\1\151\2\uffff\1\162\1\uffff\1\162\1\uffff"+
		"\1\uffff\1\154\1\uffff\1\157\1\147\1\160\1\141\1\164\1\150\1\uffff\1\uffff";
	static final String DFA26_acceptS =
		"\26\uffff\1\110\1\111\55\uffff\1\107\64\uffff\1\73\3\uffff\1\1\1\uffff"+
		"\1\2\13\uffff\1\60\56\uffff\1\74\25\uffff\1\12\5\uffff\1\105\6\uffff\1"+
		"\67\5\uffff\1\30\2\uffff\1\32\5\uffff\1\70\10\uffff\1\66\4\uffff\1\57"+
		"\11\uffff\1\43\1\65\1\uffff\1\106\4\uffff\1\5\16\uffff\1\20\7\uffff\1"+
		"\104\4\uffff\1\36\6\uffff\1\77\4\uffff\1\103\6\uffff\1\102\5\uffff\1\46"+
		"\5\uffff\1\6\1\7\6\uffff\1\16\1\62\7\uffff\1\25\7\uffff\1\40\2\uffff\1"+
		"\50\10\uffff\1\56\1\uffff\1\61\1\75\3\uffff\1\42\17\uffff\1\21\1\22\2"+
		"\uffff\1\26\1\27\1\31\5\uffff\1\47\1\51\6\uffff\1\55\1\72\14\uffff\1\71"+
		"\1\13\1\uffff\1\15\1\17\1\uffff\1\24\1\uffff\1\34\1\35\11\uffff\1\64\2"+
		"\uffff\1\44\3\uffff\1\3\1\uffff\1\10\3\uffff\1\33\2\uffff\1\52\1\100\1"+
		"\uffff\1\53\1\uffff\1\76\4\uffff\1\4\1\11\1\uffff\1\23\1\63\1\37\1\101"+
		"\4\uffff\1\14\1\uffff\1\41\2\uffff\1\45\7\uffff\1\54";
	static final String DFA26_specialS =
		"\1\32\24\uffff\1\104\53\uffff\1\132\4\uffff\1\27\1\uffff\1\13\10\uffff"+
		"\1\53\13\uffff\1\57\35\uffff\1\101\5\uffff\1\146\7\uffff\1\120\10\uffff"+
		"\1\55\5\uffff\1\62\1\126\3\uffff\1\123\5\uffff\1\137\2\uffff\1\142\5\uffff"+
		"\1\125\7\uffff\1\115\4\uffff\1\54\12\uffff\1\10\1\111\1\uffff\1\67\1\12"+
		"\2\uffff\1\50\14\uffff\1\63\1\7\1\uffff\1\110\11\uffff\1\3\5\uffff\1\1"+
		"\7\uffff\1\113\3\uffff\1\2\7\uffff\1\145\7\uffff\1\30\1\uffff\1\70\1\61"+
		"\3\uffff\1\106\1\46\1\42\6\uffff\1\100\1\102\1\64\1\41\6\uffff\1\127\11"+
		"\uffff\1\33\1\uffff\1\24\3\uffff\1\17\5\uffff\1\60\1\uffff\1\71\1\134"+
		"\4\uffff\1\6\3\uffff\1\72\1\140\2\uffff\1\136\12\uffff\1\65\1\121\1\uffff"+
		"\1\112\1\122\3\uffff\1\131\1\135\1\141\6\uffff\1\31\1\uffff\1\36\1\uffff"+
		"\1\40\4\uffff\1\45\1\uffff\1\130\10\uffff\1\73\1\11\2\uffff\1\26\2\uffff"+
		"\1\116\1\51\1\uffff\1\77\1\66\1\107\3\uffff\1\124\4\uffff\1\150\1\151"+
		"\5\uffff\1\52\7\uffff\1\5\1\uffff\1\21\1\uffff\1\74\1\44\1\25\1\uffff"+
		"\1\147\1\47\10\uffff\1\0\4\uffff\1\35\1\16\1\144\1\uffff\1\34\1\uffff"+
		"\1\133\1\uffff\1\20\3\uffff\1\75\1\114\1\uffff\1\37\1\uffff\1\56\1\uffff"+
		"\1\117\1\uffff\1\105\1\4\2\uffff\1\143\3\uffff\1\15\2\uffff\1\76\2\uffff"+
		"\1\103\5\uffff\1\22\1\14\4\uffff\1\23\10\uffff\1\43\1\uffff}>";
	static final String[] DFA26_transitionS = {
			"\11\27\2\26\2\27\1\26\22\27\1\26\17\27\12\25\7\27\1\2\1\21\1\3\1\4\1"+
			"\5\1\6\1\27\1\7\1\23\1\10\1\27\1\11\1\24\1\12\1\22\1\13\1\27\1\14\1\1"+
			"\1\15\1\16\1\17\1\20\11\27\1\2\1\21\1\3\1\4\1\5\1\6\1\27\1\7\1\23\1\10"+
			"\1\27\1\11\1\24\1\12\1\22\1\13\1\27\1\14\1\1\1\15\1\16\1\17\1\20\uff88"+
			"\27",
			"\1\32\1\uffff\1\30\2\uffff\1\31\7\uffff\1\34\1\33\2\uffff\1\36\1\35"+
			"\15\uffff\1\32\1\uffff\1\30\2\uffff\1\31\7\uffff\1\34\1\33\2\uffff\1"+
			"\36\1\35",
			"\1\41\5\uffff\1\37\2\uffff\1\40\26\uffff\1\41\5\uffff\1\37\2\uffff\1"+
			"\40",
			"\1\42\37\uffff\1\42",
			"\1\45\3\uffff\1\43\17\uffff\1\44\13\uffff\1\45\3\uffff\1\43\17\uffff"+
			"\1\44",
			"\1\46\1\47\11\uffff\1\50\3\uffff\1\52\1\51\4\uffff\1\53\12\uffff\1\46"+
			"\1\47\11\uffff\1\50\3\uffff\1\52\1\51\4\uffff\1\53",
			"\1\54\6\uffff\1\55\30\uffff\1\54\6\uffff\1\55",
			"\1\56\11\uffff\1\57\25\uffff\1\56\11\uffff\1\57",
			"\1\60\37\uffff\1\60",
			"\1\61\5\uffff\1\62\31\uffff\1\61\5\uffff\1\62",
			"\1\63\17\uffff\1\64\17\uffff\1\63\17\uffff\1\64",
			"\1\65\15\uffff\1\66\21\uffff\1\65\15\uffff\1\66",
			"\1\67\37\uffff\1\67",
			"\1\70\3\uffff\1\71\10\uffff\1\72\22\uffff\1\70\3\uffff\1\71\10\uffff"+
			"\1\72",
			"\1\73\1\uffff\1\75\2\uffff\1\74\32\uffff\1\73\1\uffff\1\75\2\uffff\1"+
			"\74",
			"\1\76\37\uffff\1\76",
			"\1\77\37\uffff\1\77",
			"\1\100\37\uffff\1\100",
			"\1\102\7\uffff\1\101\27\uffff\1\102\7\uffff\1\101",
			"\1\103\37\uffff\1\103",
			"\1\104\37\uffff\1\104",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\17\27\12\25\uffc6\27",
			"",
			"",
			"\1\107\1\uffff\1\106\35\uffff\1\107\1\uffff\1\106",
			"\1\110\37\uffff\1\110",
			"\1\111\37\uffff\1\111",
			"\1\112\37\uffff\1\112",
			"\1\113\15\uffff\1\114\21\uffff\1\113\15\uffff\1\114",
			"\1\115\37\uffff\1\115",
			"\1\116\37\uffff\1\116",
			"\1\117\37\uffff\1\117",
			"\1\120\37\uffff\1\120",
			"\1\121\37\uffff\1\121",
			"\1\122\37\uffff\1\122",
			"\1\123\5\uffff\1\124\31\uffff\1\123\5\uffff\1\124",
			"\1\125\37\uffff\1\125",
			"\1\126\37\uffff\1\126",
			"\1\127\37\uffff\1\127",
			"\1\130\37\uffff\1\130",
			"\1\132\22\uffff\1\131\14\uffff\1\132\22\uffff\1\131",
			"\1\133\37\uffff\1\133",
			"\1\134\37\uffff\1\134",
			"\1\135\37\uffff\1\135",
			"\1\136\37\uffff\1\136",
			"\1\137\37\uffff\1\137",
			"\1\140\37\uffff\1\140",
			"\1\141\37\uffff\1\141",
			"\1\142\37\uffff\1\142",
			"\1\143\37\uffff\1\143",
			"\1\144\3\uffff\1\145\6\uffff\1\146\10\uffff\1\147\13\uffff\1\144\3\uffff"+
			"\1\145\6\uffff\1\146\10\uffff\1\147",
			"\1\150\37\uffff\1\150",
			"\1\151\1\152\36\uffff\1\151\1\152",
			"\1\153\12\uffff\1\155\2\uffff\1\154\21\uffff\1\153\12\uffff\1\155\2"+
			"\uffff\1\154",
			"\1\156\37\uffff\1\156",
			"\1\157\37\uffff\1\157",
			"\1\160\37\uffff\1\160",
			"\1\161\37\uffff\1\161",
			"\1\163\7\uffff\1\162\27\uffff\1\163\7\uffff\1\162",
			"\1\164\37\uffff\1\164",
			"\1\165\37\uffff\1\165",
			"\1\166\37\uffff\1\166",
			"\1\167\37\uffff\1\167",
			"\1\170\37\uffff\1\170",
			"\1\171\37\uffff\1\171",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\173\37\uffff\1\173",
			"\1\174\37\uffff\1\174",
			"\1\175\37\uffff\1\175",
			"",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\177\37\uffff\1\177",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\66\27\1\u0081\37\27\1\u0081"+
			"\uff88\27",
			"\1\u0082\37\uffff\1\u0082",
			"\1\u0083\14\uffff\1\u0084\3\uffff\1\u0085\16\uffff\1\u0083\14\uffff"+
			"\1\u0084\3\uffff\1\u0085",
			"\1\u0086\37\uffff\1\u0086",
			"\1\u0087\37\uffff\1\u0087",
			"\1\u0088\37\uffff\1\u0088",
			"\1\u0089\37\uffff\1\u0089",
			"\1\u008a\37\uffff\1\u008a",
			"\1\u008b\37\uffff\1\u008b",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u008d\37\uffff\1\u008d",
			"\1\u008e\37\uffff\1\u008e",
			"\1\u008f\37\uffff\1\u008f",
			"\1\u0090\37\uffff\1\u0090",
			"\1\u0091\37\uffff\1\u0091",
			"\1\u0092\37\uffff\1\u0092",
			"\1\u0093\37\uffff\1\u0093",
			"\1\u0094\37\uffff\1\u0094",
			"\1\u0095\37\uffff\1\u0095",
			"\1\u0096\37\uffff\1\u0096",
			"\1\u0097\37\uffff\1\u0097",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\53\27\1\u0099\37\27\1\u0099"+
			"\uff93\27",
			"\1\u009a\37\uffff\1\u009a",
			"\1\u009b\37\uffff\1\u009b",
			"\1\u009c\37\uffff\1\u009c",
			"\1\u009d\37\uffff\1\u009d",
			"\1\u009e\37\uffff\1\u009e",
			"\1\u009f\37\uffff\1\u009f",
			"\1\u00a0\37\uffff\1\u00a0",
			"\1\u00a1\2\uffff\1\u00a2\34\uffff\1\u00a1\2\uffff\1\u00a2",
			"\1\u00a3\37\uffff\1\u00a3",
			"\1\u00a4\37\uffff\1\u00a4",
			"\1\u00a5\37\uffff\1\u00a5",
			"\1\u00a6\37\uffff\1\u00a6",
			"\1\u00a7\20\uffff\1\u00a8\16\uffff\1\u00a7\20\uffff\1\u00a8",
			"\1\u00a9\37\uffff\1\u00a9",
			"\1\u00aa\37\uffff\1\u00aa",
			"\1\u00ab\37\uffff\1\u00ab",
			"\1\u00ac\37\uffff\1\u00ac",
			"\1\u00ad\37\uffff\1\u00ad",
			"\1\u00ae\37\uffff\1\u00ae",
			"\1\u00af\37\uffff\1\u00af",
			"\1\u00b0\37\uffff\1\u00b0",
			"\1\u00b1\37\uffff\1\u00b1",
			"\1\u00b2\37\uffff\1\u00b2",
			"\1\u00b3\16\uffff\1\u00b4\20\uffff\1\u00b3\16\uffff\1\u00b4",
			"\1\u00b5\37\uffff\1\u00b5",
			"\1\u00b6\6\uffff\1\u00b7\11\uffff\1\u00b8\16\uffff\1\u00b6\6\uffff\1"+
			"\u00b7\11\uffff\1\u00b8",
			"\1\u00b9\37\uffff\1\u00b9",
			"\1\u00ba\37\uffff\1\u00ba",
			"",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\40\27\1\u00bc\37\27\1\u00bc"+
			"\uff9e\27",
			"\1\u00bd\37\uffff\1\u00bd",
			"\1\u00be\37\uffff\1\u00be",
			"",
			"\1\u00bf\37\uffff\1\u00bf",
			"",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u00c0\37\uffff\1\u00c0",
			"\1\u00c1\37\uffff\1\u00c1",
			"\1\u00c2\37\uffff\1\u00c2",
			"\1\u00c3\37\uffff\1\u00c3",
			"\1\u00c4\37\uffff\1\u00c4",
			"\1\u00c5\37\uffff\1\u00c5",
			"\1\u00c6\37\uffff\1\u00c6",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\50\27\1\u00c8\37\27\1\u00c8"+
			"\uff96\27",
			"\1\u00c9\37\uffff\1\u00c9",
			"\1\u00ca\20\uffff\1\u00cb\16\uffff\1\u00ca\20\uffff\1\u00cb",
			"",
			"\1\u00cc\37\uffff\1\u00cc",
			"\1\u00cd\37\uffff\1\u00cd",
			"\1\u00ce\37\uffff\1\u00ce",
			"\1\u00cf\37\uffff\1\u00cf",
			"\1\u00d0\37\uffff\1\u00d0",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u00d2\37\uffff\1\u00d2",
			"\1\u00d3\37\uffff\1\u00d3",
			"\1\u00d4\37\uffff\1\u00d4",
			"\1\u00d5\37\uffff\1\u00d5",
			"\1\u00d6\37\uffff\1\u00d6",
			"\1\uffff",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\40\27\1\u00d9\37\27\1\u00d9"+
			"\uff9e\27",
			"\1\u00da\37\uffff\1\u00da",
			"\1\u00db\37\uffff\1\u00db",
			"\1\u00dc\11\uffff\1\u00dd\25\uffff\1\u00dc\11\uffff\1\u00dd",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u00df\37\uffff\1\u00df",
			"\1\u00e0\37\uffff\1\u00e0",
			"\1\u00e1\37\uffff\1\u00e1",
			"\1\u00e2\37\uffff\1\u00e2",
			"\1\u00e3\37\uffff\1\u00e3",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u00e5\37\uffff\1\u00e5",
			"\1\u00e6\37\uffff\1\u00e6",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u00e8\37\uffff\1\u00e8",
			"\1\u00e9\37\uffff\1\u00e9",
			"\1\u00ea\37\uffff\1\u00ea",
			"\1\u00eb\37\uffff\1\u00eb",
			"\1\u00ec\37\uffff\1\u00ec",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u00ee\37\uffff\1\u00ee",
			"\1\u00ef\37\uffff\1\u00ef",
			"\1\u00f0\37\uffff\1\u00f0",
			"\1\u00f1\3\uffff\1\u00f2\33\uffff\1\u00f1\3\uffff\1\u00f2",
			"\1\u00f3\37\uffff\1\u00f3",
			"\1\u00f4\37\uffff\1\u00f4",
			"\1\u00f5\37\uffff\1\u00f5",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u00f7\37\uffff\1\u00f7",
			"\1\u00f8\37\uffff\1\u00f8",
			"\1\u00f9\37\uffff\1\u00f9",
			"\1\u00fa\37\uffff\1\u00fa",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u00fc\37\uffff\1\u00fc",
			"",
			"\1\u00fd\37\uffff\1\u00fd",
			"\1\u00fe\37\uffff\1\u00fe",
			"\1\u00ff\37\uffff\1\u00ff",
			"\1\u0100\37\uffff\1\u0100",
			"\1\u0101\37\uffff\1\u0101",
			"\1\u0102\37\uffff\1\u0102",
			"\1\u0103\37\uffff\1\u0103",
			"\1\u0104\37\uffff\1\u0104",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u0107\37\uffff\1\u0107",
			"\1\uffff",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\62\27\1\u010a\37\27\1\u010a"+
			"\uff8c\27",
			"\1\u010b\37\uffff\1\u010b",
			"\1\u010c\37\uffff\1\u010c",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\61\27\1\u010e\37\27\1\u010e"+
			"\uff8d\27",
			"\1\u010f\37\uffff\1\u010f",
			"\1\u0110\37\uffff\1\u0110",
			"\1\u0111\37\uffff\1\u0111",
			"\1\u0112\37\uffff\1\u0112",
			"\1\u0113\37\uffff\1\u0113",
			"",
			"\1\u0114\37\uffff\1\u0114",
			"\1\u0115\37\uffff\1\u0115",
			"\1\u0116\37\uffff\1\u0116",
			"\1\u0117\37\uffff\1\u0117",
			"\1\u0118\37\uffff\1\u0118",
			"",
			"\1\uffff",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\50\27\1\u011a\37\27\1\u011a"+
			"\uff96\27",
			"\1\u011b\37\uffff\1\u011b",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u011d\37\uffff\1\u011d",
			"\1\u011e\37\uffff\1\u011e",
			"",
			"\1\u011f\37\uffff\1\u011f",
			"\1\u0120\37\uffff\1\u0120",
			"\1\u0121\37\uffff\1\u0121",
			"\1\u0122\37\uffff\1\u0122",
			"\1\u0123\37\uffff\1\u0123",
			"",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u0125\37\uffff\1\u0125",
			"",
			"\1\u0126\37\uffff\1\u0126",
			"\1\u0127\37\uffff\1\u0127",
			"\1\u0128\37\uffff\1\u0128",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u012a\37\uffff\1\u012a",
			"",
			"\1\u012b\37\uffff\1\u012b",
			"\1\u012c\37\uffff\1\u012c",
			"\1\u012d\37\uffff\1\u012d",
			"\1\u012e\37\uffff\1\u012e",
			"\1\u012f\37\uffff\1\u012f",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\56\27\1\u0131\17\27\1\u0132"+
			"\17\27\1\u0131\uff90\27",
			"\1\u0133\37\uffff\1\u0133",
			"\1\u0134\37\uffff\1\u0134",
			"",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u0136\37\uffff\1\u0136",
			"\1\u0137\37\uffff\1\u0137",
			"\1\u0138\37\uffff\1\u0138",
			"",
			"\1\u0139\37\uffff\1\u0139",
			"\1\u013a\37\uffff\1\u013a",
			"\1\u013b\37\uffff\1\u013b",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u013d\37\uffff\1\u013d",
			"\1\u013e\37\uffff\1\u013e",
			"\1\u013f\37\uffff\1\u013f",
			"\1\u0140\37\uffff\1\u0140",
			"\1\u0141\37\uffff\1\u0141",
			"",
			"",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"",
			"\1\uffff",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\63\27\1\u0144\37\27\1\u0144"+
			"\uff8b\27",
			"\1\u0145\37\uffff\1\u0145",
			"\1\u0146\37\uffff\1\u0146",
			"",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\40\27\1\u0147\37\27\1\u0147"+
			"\uff9e\27",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u014a\37\uffff\1\u014a",
			"\1\u014b\37\uffff\1\u014b",
			"\1\u014c\37\uffff\1\u014c",
			"\1\u014d\37\uffff\1\u014d",
			"\1\u014e\37\uffff\1\u014e",
			"\1\u014f\37\uffff\1\u014f",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\uffff",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\55\27\1\u0153\37\27\1\u0153"+
			"\uff91\27",
			"\1\u0154\37\uffff\1\u0154",
			"",
			"\1\u0155\37\uffff\1\u0155",
			"\1\u0156\37\uffff\1\u0156",
			"\1\u0157\37\uffff\1\u0157",
			"\1\u0158\37\uffff\1\u0158",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u015a\37\uffff\1\u015a",
			"\1\u015b\37\uffff\1\u015b",
			"",
			"\1\u015c\37\uffff\1\u015c",
			"\1\u015d\37\uffff\1\u015d",
			"\1\u015e\37\uffff\1\u015e",
			"\1\u015f\37\uffff\1\u015f",
			"",
			"\1\u0160\37\uffff\1\u0160",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\42\27\1\u0162\37\27\1\u0162"+
			"\uff9c\27",
			"\1\u0163\37\uffff\1\u0163",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u0165\37\uffff\1\u0165",
			"\1\u0166\37\uffff\1\u0166",
			"",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\55\27\1\u0167\37\27\1\u0167"+
			"\uff91\27",
			"\1\u0168\14\uffff\1\u0169\22\uffff\1\u0168\14\uffff\1\u0169",
			"\1\u016a\37\uffff\1\u016a",
			"\1\u016b\37\uffff\1\u016b",
			"",
			"\1\u016c\37\uffff\1\u016c",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u016e\37\uffff\1\u016e",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u0171\37\uffff\1\u0171",
			"",
			"\1\u0172\37\uffff\1\u0172",
			"\1\u0173\37\uffff\1\u0173",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u0175\37\uffff\1\u0175",
			"\1\u0176\37\uffff\1\u0176",
			"",
			"\1\uffff",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\50\27\1\u0178\37\27\1\u0178"+
			"\uff96\27",
			"\1\u0179\37\uffff\1\u0179",
			"\1\u017a\37\uffff\1\u017a",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\42\27\1\u017b\37\27\1\u017b"+
			"\uff9c\27",
			"",
			"",
			"\1\u017c\37\uffff\1\u017c",
			"\1\u017d\37\uffff\1\u017d",
			"\1\u017e\37\uffff\1\u017e",
			"\1\u017f\37\uffff\1\u017f",
			"\1\u0180\37\uffff\1\u0180",
			"\1\u0181\37\uffff\1\u0181",
			"",
			"",
			"\1\uffff",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u0183\37\uffff\1\u0183",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u0186\37\uffff\1\u0186",
			"\1\u0187\37\uffff\1\u0187",
			"",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u018b\37\uffff\1\u018b",
			"\1\u018c\37\uffff\1\u018c",
			"\1\u018d\37\uffff\1\u018d",
			"\1\u018e\37\uffff\1\u018e",
			"",
			"\1\u018f\37\uffff\1\u018f",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u0192\37\uffff\1\u0192",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\53\27\1\u0193\37\27\1\u0193"+
			"\uff93\27",
			"\1\u0194\37\uffff\1\u0194",
			"\1\u0195\37\uffff\1\u0195",
			"\1\u0196\37\uffff\1\u0196",
			"\1\u0197\37\uffff\1\u0197",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"",
			"",
			"\1\u019a\37\uffff\1\u019a",
			"\1\u019b\37\uffff\1\u019b",
			"\1\u019c\37\uffff\1\u019c",
			"",
			"\1\u019d\37\uffff\1\u019d",
			"\1\u019e\37\uffff\1\u019e",
			"\1\uffff",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\42\27\1\u01a0\37\27\1\u01a0"+
			"\uff9c\27",
			"\1\u01a1\37\uffff\1\u01a1",
			"\1\u01a2\37\uffff\1\u01a2",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\44\27\1\u01a3\37\27\1\u01a3"+
			"\uff9a\27",
			"\1\u01a4\37\uffff\1\u01a4",
			"\1\u01a5\37\uffff\1\u01a5",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u01a8\37\uffff\1\u01a8",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\uffff",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"",
			"",
			"\1\u01ab\37\uffff\1\u01ab",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"",
			"",
			"",
			"\1\u01ad\37\uffff\1\u01ad",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u01b0\37\uffff\1\u01b0",
			"\1\u01b1\37\uffff\1\u01b1",
			"",
			"",
			"\1\u01b2\37\uffff\1\u01b2",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\70\27\1\u01b3\37\27\1\u01b3"+
			"\uff86\27",
			"\1\u01b4\37\uffff\1\u01b4",
			"\1\u01b5\37\uffff\1\u01b5",
			"\1\u01b6\37\uffff\1\u01b6",
			"\1\u01b7\37\uffff\1\u01b7",
			"",
			"",
			"\1\u01b8\37\uffff\1\u01b8",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\57\27\1\u01ba\37\27\1\u01ba"+
			"\uff8f\27",
			"\1\u01bb\37\uffff\1\u01bb",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u01bd\37\uffff\1\u01bd",
			"\1\uffff",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\62\27\1\u01bf\37\27\1\u01bf"+
			"\uff8c\27",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u01c1\37\uffff\1\u01c1",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u01c3\37\uffff\1\u01c3",
			"",
			"",
			"\1\u01c4\37\uffff\1\u01c4",
			"",
			"",
			"\1\u01c5\37\uffff\1\u01c5",
			"",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"",
			"",
			"\1\u01c7\37\uffff\1\u01c7",
			"\1\u01c8\37\uffff\1\u01c8",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u01cb\37\uffff\1\u01cb",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u01cd\37\uffff\1\u01cd",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\64\27\1\u01cf\37\27\1\u01cf"+
			"\uff8a\27",
			"\1\u01d0\37\uffff\1\u01d0",
			"",
			"\1\u01d1\37\uffff\1\u01d1",
			"\1\uffff",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u01d5\37\uffff\1\u01d5",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"",
			"",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"",
			"\1\u01da\37\uffff\1\u01da",
			"",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\63\27\1\u01db\37\27\1\u01db"+
			"\uff8b\27",
			"\1\u01dc\37\uffff\1\u01dc",
			"\1\u01dd\37\uffff\1\u01dd",
			"\1\uffff",
			"",
			"",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"",
			"",
			"",
			"",
			"\1\u01df\37\uffff\1\u01df",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u01e1\37\uffff\1\u01e1",
			"",
			"\1\u01e2\37\uffff\1\u01e2",
			"",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			"\1\u01e4\37\uffff\1\u01e4",
			"",
			"\1\u01e5\37\uffff\1\u01e5",
			"\1\u01e6\37\uffff\1\u01e6",
			"\1\u01e7\37\uffff\1\u01e7",
			"\1\u01e8\37\uffff\1\u01e8",
			"\1\u01e9\37\uffff\1\u01e9",
			"\1\u01ea\37\uffff\1\u01ea",
			"\11\27\2\uffff\2\27\1\uffff\22\27\1\uffff\uffdf\27",
			""
	};

	static final short[] DFA26_eot = DFA.unpackEncodedString(DFA26_eotS);
	static final short[] DFA26_eof = DFA.unpackEncodedString(DFA26_eofS);
	static final char[] DFA26_min = DFA.unpackEncodedStringToUnsignedChars(DFA26_minS);
	static final char[] DFA26_max = DFA.unpackEncodedStringToUnsignedChars(DFA26_maxS);
	static final short[] DFA26_accept = DFA.unpackEncodedString(DFA26_acceptS);
	static final short[] DFA26_special = DFA.unpackEncodedString(DFA26_specialS);
	static final short[][] DFA26_transition;

	static {
		int numStates = DFA26_transitionS.length;
		DFA26_transition = new short[numStates][];
		for (int i=0; i<numStates; i++) {
			DFA26_transition[i] = DFA.unpackEncodedString(DFA26_transitionS[i]);
		}
	}

	protected class DFA26 extends DFA {

		public DFA26(BaseRecognizer recognizer) {
			this.recognizer = recognizer;
			this.decisionNumber = 26;
			this.eot = DFA26_eot;
			this.eof = DFA26_eof;
			this.min = DFA26_min;
			this.max = DFA26_max;
			this.accept = DFA26_accept;
			this.special = DFA26_special;
			this.transition = DFA26_transition;
		}
		@Override
		public String getDescription() {
			return "1:1: Tokens : ( SET | SHOW | ARRAYSIZE | AUTOCOMMIT | AUTOTRACE | COLSEP | DEFINE | DELIMITER | DUPLICATES | ECHO | EDITFILE | ENVVARSUBST | ENCODING | ESCAPE | FEEDBACK | FLUSH | HEADING | HEADSEP | JCCLOGMODE | LINESIZE | LOCALE | LOGMODE | LOGPATH | LONG | NEWPAGE | NULL | NUMFORMAT | NUMWIDTH | PAGESIZE | PAUSE | RECSEPCHAR | RECSEP | SCREENBUFFER | SQLCASE | SPACE | SQLPROMPT | SQLTERMINATOR | SUFFIX | TERMOUT | TIMING | TRIMOUT | TRIMSPOOL | UNDERLINE | USECURRENTDIRLOGPATH | VERBOSE | VERIFY | WRAP | ALL | BUFFER | ERRORS | PARAMETERS | SERVEROUTPUT | SPOOL | USER | HOST | PORT | DATABASE | VERSION | ON | OFF | OFFALL | IMMEDIATE | TRACEONLY | TRACE_ALL | TRACE_NONE | MIXED | UPPER | LOWER | EXPLAIN | STATISTICS | INT1 | WS | ANY_OTHER );";
		}
		@Override
		public int specialStateTransition(int s, IntStream _input) throws NoViableAltException {
			IntStream input = _input;
			int _s = s;
			switch ( s ) {
					case 0 : 
						int LA26_429 = input.LA(1);
						s = -1;
						if ( ((LA26_429 >= '\u0000' && LA26_429 <= '\b')||(LA26_429 >= '\u000B' && LA26_429 <= '\f')||(LA26_429 >= '\u000E' && LA26_429 <= '\u001F')||(LA26_429 >= '!' && LA26_429 <= '\uFFFF')) ) {s = 23;}
						else s = 454;
						if ( s>=0 ) return s;
						break;
					case 1 : 
						int LA26_235 = input.LA(1);
						s = -1;
						if ( ((LA26_235 >= '\u0000' && LA26_235 <= '\b')||(LA26_235 >= '\u000B' && LA26_235 <= '\f')||(LA26_235 >= '\u000E' && LA26_235 <= '\u001F')||(LA26_235 >= '!' && LA26_235 <= '\uFFFF')) ) {s = 23;}
						else s = 297;
						if ( s>=0 ) return s;
						break;
					case 2 : 
						int LA26_247 = input.LA(1);
						s = -1;
						if ( ((LA26_247 >= '\u0000' && LA26_247 <= '\b')||(LA26_247 >= '\u000B' && LA26_247 <= '\f')||(LA26_247 >= '\u000E' && LA26_247 <= '\u001F')||(LA26_247 >= '!' && LA26_247 <= '\uFFFF')) ) {s = 23;}
						else s = 309;
						if ( s>=0 ) return s;
						break;
					case 3 : 
						int LA26_229 = input.LA(1);
						s = -1;
						if ( ((LA26_229 >= '\u0000' && LA26_229 <= '\b')||(LA26_229 >= '\u000B' && LA26_229 <= '\f')||(LA26_229 >= '\u000E' && LA26_229 <= '\u001F')||(LA26_229 >= '!' && LA26_229 <= '\uFFFF')) ) {s = 23;}
						else s = 292;
						if ( s>=0 ) return s;
						break;
					case 4 : 
						int LA26_456 = input.LA(1);
						s = -1;
						if ( ((LA26_456 >= '\u0000' && LA26_456 <= '\b')||(LA26_456 >= '\u000B' && LA26_456 <= '\f')||(LA26_456 >= '\u000E' && LA26_456 <= '\u001F')||(LA26_456 >= '!' && LA26_456 <= '\uFFFF')) ) {s = 23;}
						else s = 472;
						if ( s>=0 ) return s;
						break;
					case 5 : 
						int LA26_411 = input.LA(1);
						s = -1;
						if ( (LA26_411=='P'||LA26_411=='p') ) {s = 442;}
						else if ( ((LA26_411 >= '\u0000' && LA26_411 <= '\b')||(LA26_411 >= '\u000B' && LA26_411 <= '\f')||(LA26_411 >= '\u000E' && LA26_411 <= '\u001F')||(LA26_411 >= '!' && LA26_411 <= 'O')||(LA26_411 >= 'Q' && LA26_411 <= 'o')||(LA26_411 >= 'q' && LA26_411 <= '\uFFFF')) ) {s = 23;}
						else s = 441;
						if ( s>=0 ) return s;
						break;
					case 6 : 
						int LA26_319 = input.LA(1);
						s = -1;
						if ( ((LA26_319 >= '\u0000' && LA26_319 <= '\b')||(LA26_319 >= '\u000B' && LA26_319 <= '\f')||(LA26_319 >= '\u000E' && LA26_319 <= '\u001F')||(LA26_319 >= '!' && LA26_319 <= '\uFFFF')) ) {s = 23;}
						else s = 372;
						if ( s>=0 ) return s;
						break;
					case 7 : 
						int LA26_217 = input.LA(1);
						s = -1;
						if ( (LA26_217=='I'||LA26_217=='i') ) {s = 282;}
						else if ( ((LA26_217 >= '\u0000' && LA26_217 <= '\b')||(LA26_217 >= '\u000B' && LA26_217 <= '\f')||(LA26_217 >= '\u000E' && LA26_217 <= '\u001F')||(LA26_217 >= '!' && LA26_217 <= 'H')||(LA26_217 >= 'J' && LA26_217 <= 'h')||(LA26_217 >= 'j' && LA26_217 <= '\uFFFF')) ) {s = 23;}
						else s = 281;
						if ( s>=0 ) return s;
						break;
					case 8 : 
						int LA26_196 = input.LA(1);
						s = -1;
						if ( ((LA26_196 >= '\u0000' && LA26_196 <= '\b')||(LA26_196 >= '\u000B' && LA26_196 <= '\f')||(LA26_196 >= '\u000E' && LA26_196 <= '\u001F')||(LA26_196 >= '!' && LA26_196 <= '\uFFFF')) ) {s = 23;}
						else s = 261;
						if ( s>=0 ) return s;
						break;
					case 9 : 
						int LA26_376 = input.LA(1);
						s = -1;
						if ( (LA26_376=='C'||LA26_376=='c') ) {s = 416;}
						else if ( ((LA26_376 >= '\u0000' && LA26_376 <= '\b')||(LA26_376 >= '\u000B' && LA26_376 <= '\f')||(LA26_376 >= '\u000E' && LA26_376 <= '\u001F')||(LA26_376 >= '!' && LA26_376 <= 'B')||(LA26_376 >= 'D' && LA26_376 <= 'b')||(LA26_376 >= 'd' && LA26_376 <= '\uFFFF')) ) {s = 23;}
						else s = 415;
						if ( s>=0 ) return s;
						break;
					case 10 : 
						int LA26_200 = input.LA(1);
						s = -1;
						if ( (LA26_200=='S'||LA26_200=='s') ) {s = 266;}
						else if ( ((LA26_200 >= '\u0000' && LA26_200 <= '\b')||(LA26_200 >= '\u000B' && LA26_200 <= '\f')||(LA26_200 >= '\u000E' && LA26_200 <= '\u001F')||(LA26_200 >= '!' && LA26_200 <= 'R')||(LA26_200 >= 'T' && LA26_200 <= 'r')||(LA26_200 >= 't' && LA26_200 <= '\uFFFF')) ) {s = 23;}
						else s = 265;
						if ( s>=0 ) return s;
						break;
					case 11 : 
						int LA26_72 = input.LA(1);
						s = -1;
						if ( (LA26_72=='W'||LA26_72=='w') ) {s = 129;}
						else if ( ((LA26_72 >= '\u0000' && LA26_72 <= '\b')||(LA26_72 >= '\u000B' && LA26_72 <= '\f')||(LA26_72 >= '\u000E' && LA26_72 <= '\u001F')||(LA26_72 >= '!' && LA26_72 <= 'V')||(LA26_72 >= 'X' && LA26_72 <= 'v')||(LA26_72 >= 'x' && LA26_72 <= '\uFFFF')) ) {s = 23;}
						else s = 128;
						if ( s>=0 ) return s;
						break;
					case 12 : 
						int LA26_476 = input.LA(1);
						s = -1;
						if ( ((LA26_476 >= '\u0000' && LA26_476 <= '\b')||(LA26_476 >= '\u000B' && LA26_476 <= '\f')||(LA26_476 >= '\u000E' && LA26_476 <= '\u001F')||(LA26_476 >= '!' && LA26_476 <= '\uFFFF')) ) {s = 23;}
						else s = 480;
						if ( s>=0 ) return s;
						break;
					case 13 : 
						int LA26_463 = input.LA(1);
						s = -1;
						if ( (LA26_463=='T'||LA26_463=='t') ) {s = 475;}
						else if ( ((LA26_463 >= '\u0000' && LA26_463 <= '\b')||(LA26_463 >= '\u000B' && LA26_463 <= '\f')||(LA26_463 >= '\u000E' && LA26_463 <= '\u001F')||(LA26_463 >= '!' && LA26_463 <= 'S')||(LA26_463 >= 'U' && LA26_463 <= 's')||(LA26_463 >= 'u' && LA26_463 <= '\uFFFF')) ) {s = 23;}
						else s = 441;
						if ( s>=0 ) return s;
						break;
					case 14 : 
						int LA26_435 = input.LA(1);
						s = -1;
						if ( ((LA26_435 >= '\u0000' && LA26_435 <= '\b')||(LA26_435 >= '\u000B' && LA26_435 <= '\f')||(LA26_435 >= '\u000E' && LA26_435 <= '\u001F')||(LA26_435 >= '!' && LA26_435 <= '\uFFFF')) ) {s = 23;}
						else s = 304;
						if ( s>=0 ) return s;
						break;
					case 15 : 
						int LA26_305 = input.LA(1);
						s = -1;
						if ( (LA26_305=='N'||LA26_305=='n') ) {s = 359;}
						else if ( ((LA26_305 >= '\u0000' && LA26_305 <= '\b')||(LA26_305 >= '\u000B' && LA26_305 <= '\f')||(LA26_305 >= '\u000E' && LA26_305 <= '\u001F')||(LA26_305 >= '!' && LA26_305 <= 'M')||(LA26_305 >= 'O' && LA26_305 <= 'm')||(LA26_305 >= 'o' && LA26_305 <= '\uFFFF')) ) {s = 23;}
						else s = 304;
						if ( s>=0 ) return s;
						break;
					case 16 : 
						int LA26_442 = input.LA(1);
						s = -1;
						if ( (LA26_442=='U'||LA26_442=='u') ) {s = 463;}
						else if ( ((LA26_442 >= '\u0000' && LA26_442 <= '\b')||(LA26_442 >= '\u000B' && LA26_442 <= '\f')||(LA26_442 >= '\u000E' && LA26_442 <= '\u001F')||(LA26_442 >= '!' && LA26_442 <= 'T')||(LA26_442 >= 'V' && LA26_442 <= 't')||(LA26_442 >= 'v' && LA26_442 <= '\uFFFF')) ) {s = 23;}
						else s = 441;
						if ( s>=0 ) return s;
						break;
					case 17 : 
						int LA26_413 = input.LA(1);
						s = -1;
						if ( ((LA26_413 >= '\u0000' && LA26_413 <= '\b')||(LA26_413 >= '\u000B' && LA26_413 <= '\f')||(LA26_413 >= '\u000E' && LA26_413 <= '\u001F')||(LA26_413 >= '!' && LA26_413 <= '\uFFFF')) ) {s = 23;}
						else s = 444;
						if ( s>=0 ) return s;
						break;
					case 18 : 
						int LA26_475 = input.LA(1);
						s = -1;
						if ( ((LA26_475 >= '\u0000' && LA26_475 <= '\b')||(LA26_475 >= '\u000B' && LA26_475 <= '\f')||(LA26_475 >= '\u000E' && LA26_475 <= '\u001F')||(LA26_475 >= '!' && LA26_475 <= '\uFFFF')) ) {s = 23;}
						else s = 441;
						if ( s>=0 ) return s;
						break;
					case 19 : 
						int LA26_481 = input.LA(1);
						s = -1;
						if ( ((LA26_481 >= '\u0000' && LA26_481 <= '\b')||(LA26_481 >= '\u000B' && LA26_481 <= '\f')||(LA26_481 >= '\u000E' && LA26_481 <= '\u001F')||(LA26_481 >= '!' && LA26_481 <= '\uFFFF')) ) {s = 23;}
						else s = 483;
						if ( s>=0 ) return s;
						break;
					case 20 : 
						int LA26_301 = input.LA(1);
						s = -1;
						if ( ((LA26_301 >= '\u0000' && LA26_301 <= '\b')||(LA26_301 >= '\u000B' && LA26_301 <= '\f')||(LA26_301 >= '\u000E' && LA26_301 <= '\u001F')||(LA26_301 >= '!' && LA26_301 <= '\uFFFF')) ) {s = 23;}
						else s = 356;
						if ( s>=0 ) return s;
						break;
					case 21 : 
						int LA26_417 = input.LA(1);
						s = -1;
						if ( ((LA26_417 >= '\u0000' && LA26_417 <= '\b')||(LA26_417 >= '\u000B' && LA26_417 <= '\f')||(LA26_417 >= '\u000E' && LA26_417 <= '\u001F')||(LA26_417 >= '!' && LA26_417 <= '\uFFFF')) ) {s = 23;}
						else s = 448;
						if ( s>=0 ) return s;
						break;
					case 22 : 
						int LA26_379 = input.LA(1);
						s = -1;
						if ( (LA26_379=='E'||LA26_379=='e') ) {s = 419;}
						else if ( ((LA26_379 >= '\u0000' && LA26_379 <= '\b')||(LA26_379 >= '\u000B' && LA26_379 <= '\f')||(LA26_379 >= '\u000E' && LA26_379 <= '\u001F')||(LA26_379 >= '!' && LA26_379 <= 'D')||(LA26_379 >= 'F' && LA26_379 <= 'd')||(LA26_379 >= 'f' && LA26_379 <= '\uFFFF')) ) {s = 23;}
						else s = 269;
						if ( s>=0 ) return s;
						break;
					case 23 : 
						int LA26_70 = input.LA(1);
						s = -1;
						if ( ((LA26_70 >= '\u0000' && LA26_70 <= '\b')||(LA26_70 >= '\u000B' && LA26_70 <= '\f')||(LA26_70 >= '\u000E' && LA26_70 <= '\u001F')||(LA26_70 >= '!' && LA26_70 <= '\uFFFF')) ) {s = 23;}
						else s = 126;
						if ( s>=0 ) return s;
						break;
					case 24 : 
						int LA26_263 = input.LA(1);
						s = -1;
						if ( ((LA26_263 >= '\u0000' && LA26_263 <= '\b')||(LA26_263 >= '\u000B' && LA26_263 <= '\f')||(LA26_263 >= '\u000E' && LA26_263 <= '\u001F')||(LA26_263 >= '!' && LA26_263 <= '\uFFFF')) ) {s = 23;}
						else s = 322;
						if ( s>=0 ) return s;
						break;
					case 25 : 
						int LA26_355 = input.LA(1);
						s = -1;
						if ( ((LA26_355 >= '\u0000' && LA26_355 <= '\b')||(LA26_355 >= '\u000B' && LA26_355 <= '\f')||(LA26_355 >= '\u000E' && LA26_355 <= '\u001F')||(LA26_355 >= '!' && LA26_355 <= '\uFFFF')) ) {s = 23;}
						else s = 400;
						if ( s>=0 ) return s;
						break;
					case 26 : 
						int LA26_0 = input.LA(1);
						s = -1;
						if ( (LA26_0=='S'||LA26_0=='s') ) {s = 1;}
						else if ( (LA26_0=='A'||LA26_0=='a') ) {s = 2;}
						else if ( (LA26_0=='C'||LA26_0=='c') ) {s = 3;}
						else if ( (LA26_0=='D'||LA26_0=='d') ) {s = 4;}
						else if ( (LA26_0=='E'||LA26_0=='e') ) {s = 5;}
						else if ( (LA26_0=='F'||LA26_0=='f') ) {s = 6;}
						else if ( (LA26_0=='H'||LA26_0=='h') ) {s = 7;}
						else if ( (LA26_0=='J'||LA26_0=='j') ) {s = 8;}
						else if ( (LA26_0=='L'||LA26_0=='l') ) {s = 9;}
						else if ( (LA26_0=='N'||LA26_0=='n') ) {s = 10;}
						else if ( (LA26_0=='P'||LA26_0=='p') ) {s = 11;}
						else if ( (LA26_0=='R'||LA26_0=='r') ) {s = 12;}
						else if ( (LA26_0=='T'||LA26_0=='t') ) {s = 13;}
						else if ( (LA26_0=='U'||LA26_0=='u') ) {s = 14;}
						else if ( (LA26_0=='V'||LA26_0=='v') ) {s = 15;}
						else if ( (LA26_0=='W'||LA26_0=='w') ) {s = 16;}
						else if ( (LA26_0=='B'||LA26_0=='b') ) {s = 17;}
						else if ( (LA26_0=='O'||LA26_0=='o') ) {s = 18;}
						else if ( (LA26_0=='I'||LA26_0=='i') ) {s = 19;}
						else if ( (LA26_0=='M'||LA26_0=='m') ) {s = 20;}
						else if ( ((LA26_0 >= '0' && LA26_0 <= '9')) ) {s = 21;}
						else if ( ((LA26_0 >= '\t' && LA26_0 <= '\n')||LA26_0=='\r'||LA26_0==' ') ) {s = 22;}
						else if ( ((LA26_0 >= '\u0000' && LA26_0 <= '\b')||(LA26_0 >= '\u000B' && LA26_0 <= '\f')||(LA26_0 >= '\u000E' && LA26_0 <= '\u001F')||(LA26_0 >= '!' && LA26_0 <= '/')||(LA26_0 >= ':' && LA26_0 <= '@')||LA26_0=='G'||LA26_0=='K'||LA26_0=='Q'||(LA26_0 >= 'X' && LA26_0 <= '`')||LA26_0=='g'||LA26_0=='k'||LA26_0=='q'||(LA26_0 >= 'x' && LA26_0 <= '\uFFFF')) ) {s = 23;}
						if ( s>=0 ) return s;
						break;
					case 27 : 
						int LA26_299 = input.LA(1);
						s = -1;
						if ( (LA26_299=='C'||LA26_299=='c') ) {s = 354;}
						else if ( ((LA26_299 >= '\u0000' && LA26_299 <= '\b')||(LA26_299 >= '\u000B' && LA26_299 <= '\f')||(LA26_299 >= '\u000E' && LA26_299 <= '\u001F')||(LA26_299 >= '!' && LA26_299 <= 'B')||(LA26_299 >= 'D' && LA26_299 <= 'b')||(LA26_299 >= 'd' && LA26_299 <= '\uFFFF')) ) {s = 23;}
						else s = 353;
						if ( s>=0 ) return s;
						break;
					case 28 : 
						int LA26_438 = input.LA(1);
						s = -1;
						if ( ((LA26_438 >= '\u0000' && LA26_438 <= '\b')||(LA26_438 >= '\u000B' && LA26_438 <= '\f')||(LA26_438 >= '\u000E' && LA26_438 <= '\u001F')||(LA26_438 >= '!' && LA26_438 <= '\uFFFF')) ) {s = 23;}
						else s = 460;
						if ( s>=0 ) return s;
						break;
					case 29 : 
						int LA26_434 = input.LA(1);
						s = -1;
						if ( ((LA26_434 >= '\u0000' && LA26_434 <= '\b')||(LA26_434 >= '\u000B' && LA26_434 <= '\f')||(LA26_434 >= '\u000E' && LA26_434 <= '\u001F')||(LA26_434 >= '!' && LA26_434 <= '\uFFFF')) ) {s = 23;}
						else s = 457;
						if ( s>=0 ) return s;
						break;
					case 30 : 
						int LA26_357 = input.LA(1);
						s = -1;
						if ( ((LA26_357 >= '\u0000' && LA26_357 <= '\b')||(LA26_357 >= '\u000B' && LA26_357 <= '\f')||(LA26_357 >= '\u000E' && LA26_357 <= '\u001F')||(LA26_357 >= '!' && LA26_357 <= '\uFFFF')) ) {s = 23;}
						else s = 401;
						if ( s>=0 ) return s;
						break;
					case 31 : 
						int LA26_449 = input.LA(1);
						s = -1;
						if ( ((LA26_449 >= '\u0000' && LA26_449 <= '\b')||(LA26_449 >= '\u000B' && LA26_449 <= '\f')||(LA26_449 >= '\u000E' && LA26_449 <= '\u001F')||(LA26_449 >= '!' && LA26_449 <= '\uFFFF')) ) {s = 23;}
						else s = 467;
						if ( s>=0 ) return s;
						break;
					case 32 : 
						int LA26_359 = input.LA(1);
						s = -1;
						if ( (LA26_359=='L'||LA26_359=='l') ) {s = 403;}
						else if ( ((LA26_359 >= '\u0000' && LA26_359 <= '\b')||(LA26_359 >= '\u000B' && LA26_359 <= '\f')||(LA26_359 >= '\u000E' && LA26_359 <= '\u001F')||(LA26_359 >= '!' && LA26_359 <= 'K')||(LA26_359 >= 'M' && LA26_359 <= 'k')||(LA26_359 >= 'm' && LA26_359 <= '\uFFFF')) ) {s = 23;}
						else s = 304;
						if ( s>=0 ) return s;
						break;
					case 33 : 
						int LA26_282 = input.LA(1);
						s = -1;
						if ( (LA26_282=='N'||LA26_282=='n') ) {s = 339;}
						else if ( ((LA26_282 >= '\u0000' && LA26_282 <= '\b')||(LA26_282 >= '\u000B' && LA26_282 <= '\f')||(LA26_282 >= '\u000E' && LA26_282 <= '\u001F')||(LA26_282 >= '!' && LA26_282 <= 'M')||(LA26_282 >= 'O' && LA26_282 <= 'm')||(LA26_282 >= 'o' && LA26_282 <= '\uFFFF')) ) {s = 23;}
						else s = 338;
						if ( s>=0 ) return s;
						break;
					case 34 : 
						int LA26_272 = input.LA(1);
						s = -1;
						if ( ((LA26_272 >= '\u0000' && LA26_272 <= '\b')||(LA26_272 >= '\u000B' && LA26_272 <= '\f')||(LA26_272 >= '\u000E' && LA26_272 <= '\u001F')||(LA26_272 >= '!' && LA26_272 <= '\uFFFF')) ) {s = 23;}
						else s = 329;
						if ( s>=0 ) return s;
						break;
					case 35 : 
						int LA26_490 = input.LA(1);
						s = -1;
						if ( ((LA26_490 >= '\u0000' && LA26_490 <= '\b')||(LA26_490 >= '\u000B' && LA26_490 <= '\f')||(LA26_490 >= '\u000E' && LA26_490 <= '\u001F')||(LA26_490 >= '!' && LA26_490 <= '\uFFFF')) ) {s = 23;}
						else s = 491;
						if ( s>=0 ) return s;
						break;
					case 36 : 
						int LA26_416 = input.LA(1);
						s = -1;
						if ( (LA26_416=='S'||LA26_416=='s') ) {s = 447;}
						else if ( ((LA26_416 >= '\u0000' && LA26_416 <= '\b')||(LA26_416 >= '\u000B' && LA26_416 <= '\f')||(LA26_416 >= '\u000E' && LA26_416 <= '\u001F')||(LA26_416 >= '!' && LA26_416 <= 'R')||(LA26_416 >= 'T' && LA26_416 <= 'r')||(LA26_416 >= 't' && LA26_416 <= '\uFFFF')) ) {s = 23;}
						else s = 446;
						if ( s>=0 ) return s;
						break;
					case 37 : 
						int LA26_364 = input.LA(1);
						s = -1;
						if ( ((LA26_364 >= '\u0000' && LA26_364 <= '\b')||(LA26_364 >= '\u000B' && LA26_364 <= '\f')||(LA26_364 >= '\u000E' && LA26_364 <= '\u001F')||(LA26_364 >= '!' && LA26_364 <= '\uFFFF')) ) {s = 23;}
						else s = 408;
						if ( s>=0 ) return s;
						break;
					case 38 : 
						int LA26_271 = input.LA(1);
						s = -1;
						if ( ((LA26_271 >= '\u0000' && LA26_271 <= '\b')||(LA26_271 >= '\u000B' && LA26_271 <= '\f')||(LA26_271 >= '\u000E' && LA26_271 <= '\u001F')||(LA26_271 >= '!' && LA26_271 <= '\uFFFF')) ) {s = 23;}
						else s = 328;
						if ( s>=0 ) return s;
						break;
					case 39 : 
						int LA26_420 = input.LA(1);
						s = -1;
						if ( ((LA26_420 >= '\u0000' && LA26_420 <= '\b')||(LA26_420 >= '\u000B' && LA26_420 <= '\f')||(LA26_420 >= '\u000E' && LA26_420 <= '\u001F')||(LA26_420 >= '!' && LA26_420 <= '\uFFFF')) ) {s = 23;}
						else s = 450;
						if ( s>=0 ) return s;
						break;
					case 40 : 
						int LA26_203 = input.LA(1);
						s = -1;
						if ( (LA26_203=='R'||LA26_203=='r') ) {s = 270;}
						else if ( ((LA26_203 >= '\u0000' && LA26_203 <= '\b')||(LA26_203 >= '\u000B' && LA26_203 <= '\f')||(LA26_203 >= '\u000E' && LA26_203 <= '\u001F')||(LA26_203 >= '!' && LA26_203 <= 'Q')||(LA26_203 >= 'S' && LA26_203 <= 'q')||(LA26_203 >= 's' && LA26_203 <= '\uFFFF')) ) {s = 23;}
						else s = 269;
						if ( s>=0 ) return s;
						break;
					case 41 : 
						int LA26_383 = input.LA(1);
						s = -1;
						if ( ((LA26_383 >= '\u0000' && LA26_383 <= '\b')||(LA26_383 >= '\u000B' && LA26_383 <= '\f')||(LA26_383 >= '\u000E' && LA26_383 <= '\u001F')||(LA26_383 >= '!' && LA26_383 <= '\uFFFF')) ) {s = 23;}
						else s = 423;
						if ( s>=0 ) return s;
						break;
					case 42 : 
						int LA26_403 = input.LA(1);
						s = -1;
						if ( (LA26_403=='Y'||LA26_403=='y') ) {s = 435;}
						else if ( ((LA26_403 >= '\u0000' && LA26_403 <= '\b')||(LA26_403 >= '\u000B' && LA26_403 <= '\f')||(LA26_403 >= '\u000E' && LA26_403 <= '\u001F')||(LA26_403 >= '!' && LA26_403 <= 'X')||(LA26_403 >= 'Z' && LA26_403 <= 'x')||(LA26_403 >= 'z' && LA26_403 <= '\uFFFF')) ) {s = 23;}
						else s = 304;
						if ( s>=0 ) return s;
						break;
					case 43 : 
						int LA26_81 = input.LA(1);
						s = -1;
						if ( ((LA26_81 >= '\u0000' && LA26_81 <= '\b')||(LA26_81 >= '\u000B' && LA26_81 <= '\f')||(LA26_81 >= '\u000E' && LA26_81 <= '\u001F')||(LA26_81 >= '!' && LA26_81 <= '\uFFFF')) ) {s = 23;}
						else s = 140;
						if ( s>=0 ) return s;
						break;
					case 44 : 
						int LA26_185 = input.LA(1);
						s = -1;
						if ( ((LA26_185 >= '\u0000' && LA26_185 <= '\b')||(LA26_185 >= '\u000B' && LA26_185 <= '\f')||(LA26_185 >= '\u000E' && LA26_185 <= '\u001F')||(LA26_185 >= '!' && LA26_185 <= '\uFFFF')) ) {s = 23;}
						else s = 251;
						if ( s>=0 ) return s;
						break;
					case 45 : 
						int LA26_146 = input.LA(1);
						s = -1;
						if ( ((LA26_146 >= '\u0000' && LA26_146 <= '\b')||(LA26_146 >= '\u000B' && LA26_146 <= '\f')||(LA26_146 >= '\u000E' && LA26_146 <= '\u001F')||(LA26_146 >= '!' && LA26_146 <= '\uFFFF')) ) {s = 23;}
						else s = 209;
						if ( s>=0 ) return s;
						break;
					case 46 : 
						int LA26_451 = input.LA(1);
						s = -1;
						if ( ((LA26_451 >= '\u0000' && LA26_451 <= '\b')||(LA26_451 >= '\u000B' && LA26_451 <= '\f')||(LA26_451 >= '\u000E' && LA26_451 <= '\u001F')||(LA26_451 >= '!' && LA26_451 <= '\uFFFF')) ) {s = 23;}
						else s = 468;
						if ( s>=0 ) return s;
						break;
					case 47 : 
						int LA26_93 = input.LA(1);
						s = -1;
						if ( (LA26_93=='L'||LA26_93=='l') ) {s = 153;}
						else if ( ((LA26_93 >= '\u0000' && LA26_93 <= '\b')||(LA26_93 >= '\u000B' && LA26_93 <= '\f')||(LA26_93 >= '\u000E' && LA26_93 <= '\u001F')||(LA26_93 >= '!' && LA26_93 <= 'K')||(LA26_93 >= 'M' && LA26_93 <= 'k')||(LA26_93 >= 'm' && LA26_93 <= '\uFFFF')) ) {s = 23;}
						else s = 152;
						if ( s>=0 ) return s;
						break;
					case 48 : 
						int LA26_311 = input.LA(1);
						s = -1;
						if ( ((LA26_311 >= '\u0000' && LA26_311 <= '\b')||(LA26_311 >= '\u000B' && LA26_311 <= '\f')||(LA26_311 >= '\u000E' && LA26_311 <= '\u001F')||(LA26_311 >= '!' && LA26_311 <= '\uFFFF')) ) {s = 23;}
						else s = 365;
						if ( s>=0 ) return s;
						break;
					case 49 : 
						int LA26_266 = input.LA(1);
						s = -1;
						if ( (LA26_266=='T'||LA26_266=='t') ) {s = 324;}
						else if ( ((LA26_266 >= '\u0000' && LA26_266 <= '\b')||(LA26_266 >= '\u000B' && LA26_266 <= '\f')||(LA26_266 >= '\u000E' && LA26_266 <= '\u001F')||(LA26_266 >= '!' && LA26_266 <= 'S')||(LA26_266 >= 'U' && LA26_266 <= 's')||(LA26_266 >= 'u' && LA26_266 <= '\uFFFF')) ) {s = 23;}
						else s = 323;
						if ( s>=0 ) return s;
						break;
					case 50 : 
						int LA26_152 = input.LA(1);
						 
						int index26_152 = input.index();
						input.rewind();
						s = -1;
						if ( ((sec == Section.SET_OPTS)) ) {s = 215;}
						else if ( (true) ) {s = 23;}
						 
						input.seek(index26_152);
						if ( s>=0 ) return s;
						break;
					case 51 : 
						int LA26_216 = input.LA(1);
						 
						int index26_216 = input.index();
						input.rewind();
						s = -1;
						if ( ((sec == Section.SET_OPTS)) ) {s = 215;}
						else if ( (true) ) {s = 23;}
						 
						input.seek(index26_216);
						if ( s>=0 ) return s;
						break;
					case 52 : 
						int LA26_281 = input.LA(1);
						 
						int index26_281 = input.index();
						input.rewind();
						s = -1;
						if ( ((sec == Section.SET_OPTS)) ) {s = 215;}
						else if ( (true) ) {s = 23;}
						 
						input.seek(index26_281);
						if ( s>=0 ) return s;
						break;
					case 53 : 
						int LA26_338 = input.LA(1);
						 
						int index26_338 = input.index();
						input.rewind();
						s = -1;
						if ( ((sec == Section.SET_OPTS)) ) {s = 215;}
						else if ( (true) ) {s = 23;}
						 
						input.seek(index26_338);
						if ( s>=0 ) return s;
						break;
					case 54 : 
						int LA26_386 = input.LA(1);
						 
						int index26_386 = input.index();
						input.rewind();
						s = -1;
						if ( ((sec == Section.SET_OPTS)) ) {s = 215;}
						else if ( (true) ) {s = 23;}
						 
						input.seek(index26_386);
						if ( s>=0 ) return s;
						break;
					case 55 : 
						int LA26_199 = input.LA(1);
						 
						int index26_199 = input.index();
						input.rewind();
						s = -1;
						if ( ((sec == Section.SET_OPTS)) ) {s = 264;}
						else if ( (true) ) {s = 23;}
						 
						input.seek(index26_199);
						if ( s>=0 ) return s;
						break;
					case 56 : 
						int LA26_265 = input.LA(1);
						 
						int index26_265 = input.index();
						input.rewind();
						s = -1;
						if ( ((sec == Section.SET_OPTS)) ) {s = 264;}
						else if ( (true) ) {s = 23;}
						 
						input.seek(index26_265);
						if ( s>=0 ) return s;
						break;
					case 57 : 
						int LA26_313 = input.LA(1);
						s = -1;
						if ( ((LA26_313 >= '\u0000' && LA26_313 <= '\b')||(LA26_313 >= '\u000B' && LA26_313 <= '\f')||(LA26_313 >= '\u000E' && LA26_313 <= '\u001F')||(LA26_313 >= '!' && LA26_313 <= '\uFFFF')) ) {s = 23;}
						else s = 367;
						if ( s>=0 ) return s;
						break;
					case 58 : 
						int LA26_323 = input.LA(1);
						 
						int index26_323 = input.index();
						input.rewind();
						s = -1;
						if ( ((sec == Section.SET_OPTS)) ) {s = 264;}
						else if ( (true) ) {s = 23;}
						 
						input.seek(index26_323);
						if ( s>=0 ) return s;
						break;
					case 59 : 
						int LA26_375 = input.LA(1);
						 
						int index26_375 = input.index();
						input.rewind();
						s = -1;
						if ( ((sec == Section.SET_OPTS)) ) {s = 264;}
						else if ( (true) ) {s = 23;}
						 
						input.seek(index26_375);
						if ( s>=0 ) return s;
						break;
					case 60 : 
						int LA26_415 = input.LA(1);
						 
						int index26_415 = input.index();
						input.rewind();
						s = -1;
						if ( ((sec == Section.SET_OPTS)) ) {s = 264;}
						else if ( (true) ) {s = 23;}
						 
						input.seek(index26_415);
						if ( s>=0 ) return s;
						break;
					case 61 : 
						int LA26_446 = input.LA(1);
						 
						int index26_446 = input.index();
						input.rewind();
						s = -1;
						if ( ((sec == Section.SET_OPTS)) ) {s = 264;}
						else if ( (true) ) {s = 23;}
						 
						input.seek(index26_446);
						if ( s>=0 ) return s;
						break;
					case 62 : 
						int LA26_466 = input.LA(1);
						 
						int index26_466 = input.index();
						input.rewind();
						s = -1;
						if ( ((sec == Section.SET_OPTS)) ) {s = 264;}
						else if ( (true) ) {s = 23;}
						 
						input.seek(index26_466);
						if ( s>=0 ) return s;
						break;
					case 63 : 
						int LA26_385 = input.LA(1);
						s = -1;
						if ( ((LA26_385 >= '\u0000' && LA26_385 <= '\b')||(LA26_385 >= '\u000B' && LA26_385 <= '\f')||(LA26_385 >= '\u000E' && LA26_385 <= '\u001F')||(LA26_385 >= '!' && LA26_385 <= '\uFFFF')) ) {s = 23;}
						else s = 425;
						if ( s>=0 ) return s;
						break;
					case 64 : 
						int LA26_279 = input.LA(1);
						s = -1;
						if ( ((LA26_279 >= '\u0000' && LA26_279 <= '\b')||(LA26_279 >= '\u000B' && LA26_279 <= '\f')||(LA26_279 >= '\u000E' && LA26_279 <= '\u001F')||(LA26_279 >= '!' && LA26_279 <= '\uFFFF')) ) {s = 23;}
						else s = 336;
						if ( s>=0 ) return s;
						break;
					case 65 : 
						int LA26_123 = input.LA(1);
						s = -1;
						if ( (LA26_123=='A'||LA26_123=='a') ) {s = 188;}
						else if ( ((LA26_123 >= '\u0000' && LA26_123 <= '\b')||(LA26_123 >= '\u000B' && LA26_123 <= '\f')||(LA26_123 >= '\u000E' && LA26_123 <= '\u001F')||(LA26_123 >= '!' && LA26_123 <= '@')||(LA26_123 >= 'B' && LA26_123 <= '`')||(LA26_123 >= 'b' && LA26_123 <= '\uFFFF')) ) {s = 23;}
						else s = 187;
						if ( s>=0 ) return s;
						break;
					case 66 : 
						int LA26_280 = input.LA(1);
						s = -1;
						if ( ((LA26_280 >= '\u0000' && LA26_280 <= '\b')||(LA26_280 >= '\u000B' && LA26_280 <= '\f')||(LA26_280 >= '\u000E' && LA26_280 <= '\u001F')||(LA26_280 >= '!' && LA26_280 <= '\uFFFF')) ) {s = 23;}
						else s = 337;
						if ( s>=0 ) return s;
						break;
					case 67 : 
						int LA26_469 = input.LA(1);
						s = -1;
						if ( ((LA26_469 >= '\u0000' && LA26_469 <= '\b')||(LA26_469 >= '\u000B' && LA26_469 <= '\f')||(LA26_469 >= '\u000E' && LA26_469 <= '\u001F')||(LA26_469 >= '!' && LA26_469 <= '\uFFFF')) ) {s = 23;}
						else s = 478;
						if ( s>=0 ) return s;
						break;
					case 68 : 
						int LA26_21 = input.LA(1);
						s = -1;
						if ( ((LA26_21 >= '0' && LA26_21 <= '9')) ) {s = 21;}
						else if ( ((LA26_21 >= '\u0000' && LA26_21 <= '\b')||(LA26_21 >= '\u000B' && LA26_21 <= '\f')||(LA26_21 >= '\u000E' && LA26_21 <= '\u001F')||(LA26_21 >= '!' && LA26_21 <= '/')||(LA26_21 >= ':' && LA26_21 <= '\uFFFF')) ) {s = 23;}
						else s = 69;
						if ( s>=0 ) return s;
						break;
					case 69 : 
						int LA26_455 = input.LA(1);
						s = -1;
						if ( ((LA26_455 >= '\u0000' && LA26_455 <= '\b')||(LA26_455 >= '\u000B' && LA26_455 <= '\f')||(LA26_455 >= '\u000E' && LA26_455 <= '\u001F')||(LA26_455 >= '!' && LA26_455 <= '\uFFFF')) ) {s = 23;}
						else s = 471;
						if ( s>=0 ) return s;
						break;
					case 70 : 
						int LA26_270 = input.LA(1);
						s = -1;
						if ( (LA26_270=='A'||LA26_270=='a') ) {s = 327;}
						else if ( ((LA26_270 >= '\u0000' && LA26_270 <= '\b')||(LA26_270 >= '\u000B' && LA26_270 <= '\f')||(LA26_270 >= '\u000E' && LA26_270 <= '\u001F')||(LA26_270 >= '!' && LA26_270 <= '@')||(LA26_270 >= 'B' && LA26_270 <= '`')||(LA26_270 >= 'b' && LA26_270 <= '\uFFFF')) ) {s = 23;}
						else s = 269;
						if ( s>=0 ) return s;
						break;
					case 71 : 
						int LA26_387 = input.LA(1);
						s = -1;
						if ( ((LA26_387 >= '\u0000' && LA26_387 <= '\b')||(LA26_387 >= '\u000B' && LA26_387 <= '\f')||(LA26_387 >= '\u000E' && LA26_387 <= '\u001F')||(LA26_387 >= '!' && LA26_387 <= '\uFFFF')) ) {s = 23;}
						else s = 426;
						if ( s>=0 ) return s;
						break;
					case 72 : 
						int LA26_219 = input.LA(1);
						s = -1;
						if ( ((LA26_219 >= '\u0000' && LA26_219 <= '\b')||(LA26_219 >= '\u000B' && LA26_219 <= '\f')||(LA26_219 >= '\u000E' && LA26_219 <= '\u001F')||(LA26_219 >= '!' && LA26_219 <= '\uFFFF')) ) {s = 23;}
						else s = 284;
						if ( s>=0 ) return s;
						break;
					case 73 : 
						int LA26_197 = input.LA(1);
						s = -1;
						if ( ((LA26_197 >= '\u0000' && LA26_197 <= '\b')||(LA26_197 >= '\u000B' && LA26_197 <= '\f')||(LA26_197 >= '\u000E' && LA26_197 <= '\u001F')||(LA26_197 >= '!' && LA26_197 <= '\uFFFF')) ) {s = 23;}
						else s = 262;
						if ( s>=0 ) return s;
						break;
					case 74 : 
						int LA26_341 = input.LA(1);
						s = -1;
						if ( ((LA26_341 >= '\u0000' && LA26_341 <= '\b')||(LA26_341 >= '\u000B' && LA26_341 <= '\f')||(LA26_341 >= '\u000E' && LA26_341 <= '\u001F')||(LA26_341 >= '!' && LA26_341 <= '\uFFFF')) ) {s = 23;}
						else s = 388;
						if ( s>=0 ) return s;
						break;
					case 75 : 
						int LA26_243 = input.LA(1);
						s = -1;
						if ( (LA26_243=='O'||LA26_243=='o') ) {s = 305;}
						else if ( (LA26_243=='_') ) {s = 306;}
						else if ( ((LA26_243 >= '\u0000' && LA26_243 <= '\b')||(LA26_243 >= '\u000B' && LA26_243 <= '\f')||(LA26_243 >= '\u000E' && LA26_243 <= '\u001F')||(LA26_243 >= '!' && LA26_243 <= 'N')||(LA26_243 >= 'P' && LA26_243 <= '^')||(LA26_243 >= '`' && LA26_243 <= 'n')||(LA26_243 >= 'p' && LA26_243 <= '\uFFFF')) ) {s = 23;}
						else s = 304;
						if ( s>=0 ) return s;
						break;
					case 76 : 
						int LA26_447 = input.LA(1);
						s = -1;
						if ( ((LA26_447 >= '\u0000' && LA26_447 <= '\b')||(LA26_447 >= '\u000B' && LA26_447 <= '\f')||(LA26_447 >= '\u000E' && LA26_447 <= '\u001F')||(LA26_447 >= '!' && LA26_447 <= '\uFFFF')) ) {s = 23;}
						else s = 466;
						if ( s>=0 ) return s;
						break;
					case 77 : 
						int LA26_180 = input.LA(1);
						s = -1;
						if ( ((LA26_180 >= '\u0000' && LA26_180 <= '\b')||(LA26_180 >= '\u000B' && LA26_180 <= '\f')||(LA26_180 >= '\u000E' && LA26_180 <= '\u001F')||(LA26_180 >= '!' && LA26_180 <= '\uFFFF')) ) {s = 23;}
						else s = 246;
						if ( s>=0 ) return s;
						break;
					case 78 : 
						int LA26_382 = input.LA(1);
						s = -1;
						if ( ((LA26_382 >= '\u0000' && LA26_382 <= '\b')||(LA26_382 >= '\u000B' && LA26_382 <= '\f')||(LA26_382 >= '\u000E' && LA26_382 <= '\u001F')||(LA26_382 >= '!' && LA26_382 <= '\uFFFF')) ) {s = 23;}
						else s = 422;
						if ( s>=0 ) return s;
						break;
					case 79 : 
						int LA26_453 = input.LA(1);
						s = -1;
						if ( ((LA26_453 >= '\u0000' && LA26_453 <= '\b')||(LA26_453 >= '\u000B' && LA26_453 <= '\f')||(LA26_453 >= '\u000E' && LA26_453 <= '\u001F')||(LA26_453 >= '!' && LA26_453 <= '\uFFFF')) ) {s = 23;}
						else s = 470;
						if ( s>=0 ) return s;
						break;
					case 80 : 
						int LA26_137 = input.LA(1);
						s = -1;
						if ( (LA26_137=='I'||LA26_137=='i') ) {s = 200;}
						else if ( ((LA26_137 >= '\u0000' && LA26_137 <= '\b')||(LA26_137 >= '\u000B' && LA26_137 <= '\f')||(LA26_137 >= '\u000E' && LA26_137 <= '\u001F')||(LA26_137 >= '!' && LA26_137 <= 'H')||(LA26_137 >= 'J' && LA26_137 <= 'h')||(LA26_137 >= 'j' && LA26_137 <= '\uFFFF')) ) {s = 23;}
						else s = 199;
						if ( s>=0 ) return s;
						break;
					case 81 : 
						int LA26_339 = input.LA(1);
						s = -1;
						if ( ((LA26_339 >= '\u0000' && LA26_339 <= '\b')||(LA26_339 >= '\u000B' && LA26_339 <= '\f')||(LA26_339 >= '\u000E' && LA26_339 <= '\u001F')||(LA26_339 >= '!' && LA26_339 <= '\uFFFF')) ) {s = 23;}
						else s = 386;
						if ( s>=0 ) return s;
						break;
					case 82 : 
						int LA26_342 = input.LA(1);
						s = -1;
						if ( ((LA26_342 >= '\u0000' && LA26_342 <= '\b')||(LA26_342 >= '\u000B' && LA26_342 <= '\f')||(LA26_342 >= '\u000E' && LA26_342 <= '\u001F')||(LA26_342 >= '!' && LA26_342 <= '\uFFFF')) ) {s = 23;}
						else s = 389;
						if ( s>=0 ) return s;
						break;
					case 83 : 
						int LA26_157 = input.LA(1);
						s = -1;
						if ( ((LA26_157 >= '\u0000' && LA26_157 <= '\b')||(LA26_157 >= '\u000B' && LA26_157 <= '\f')||(LA26_157 >= '\u000E' && LA26_157 <= '\u001F')||(LA26_157 >= '!' && LA26_157 <= '\uFFFF')) ) {s = 23;}
						else s = 222;
						if ( s>=0 ) return s;
						break;
					case 84 : 
						int LA26_391 = input.LA(1);
						s = -1;
						if ( ((LA26_391 >= '\u0000' && LA26_391 <= '\b')||(LA26_391 >= '\u000B' && LA26_391 <= '\f')||(LA26_391 >= '\u000E' && LA26_391 <= '\u001F')||(LA26_391 >= '!' && LA26_391 <= '\uFFFF')) ) {s = 23;}
						else s = 428;
						if ( s>=0 ) return s;
						break;
					case 85 : 
						int LA26_172 = input.LA(1);
						s = -1;
						if ( ((LA26_172 >= '\u0000' && LA26_172 <= '\b')||(LA26_172 >= '\u000B' && LA26_172 <= '\f')||(LA26_172 >= '\u000E' && LA26_172 <= '\u001F')||(LA26_172 >= '!' && LA26_172 <= '\uFFFF')) ) {s = 23;}
						else s = 237;
						if ( s>=0 ) return s;
						break;
					case 86 : 
						int LA26_153 = input.LA(1);
						s = -1;
						if ( (LA26_153=='A'||LA26_153=='a') ) {s = 217;}
						else if ( ((LA26_153 >= '\u0000' && LA26_153 <= '\b')||(LA26_153 >= '\u000B' && LA26_153 <= '\f')||(LA26_153 >= '\u000E' && LA26_153 <= '\u001F')||(LA26_153 >= '!' && LA26_153 <= '@')||(LA26_153 >= 'B' && LA26_153 <= '`')||(LA26_153 >= 'b' && LA26_153 <= '\uFFFF')) ) {s = 23;}
						else s = 216;
						if ( s>=0 ) return s;
						break;
					case 87 : 
						int LA26_289 = input.LA(1);
						s = -1;
						if ( ((LA26_289 >= '\u0000' && LA26_289 <= '\b')||(LA26_289 >= '\u000B' && LA26_289 <= '\f')||(LA26_289 >= '\u000E' && LA26_289 <= '\u001F')||(LA26_289 >= '!' && LA26_289 <= '\uFFFF')) ) {s = 23;}
						else s = 345;
						if ( s>=0 ) return s;
						break;
					case 88 : 
						int LA26_366 = input.LA(1);
						s = -1;
						if ( ((LA26_366 >= '\u0000' && LA26_366 <= '\b')||(LA26_366 >= '\u000B' && LA26_366 <= '\f')||(LA26_366 >= '\u000E' && LA26_366 <= '\u001F')||(LA26_366 >= '!' && LA26_366 <= '\uFFFF')) ) {s = 23;}
						else s = 409;
						if ( s>=0 ) return s;
						break;
					case 89 : 
						int LA26_346 = input.LA(1);
						s = -1;
						if ( ((LA26_346 >= '\u0000' && LA26_346 <= '\b')||(LA26_346 >= '\u000B' && LA26_346 <= '\f')||(LA26_346 >= '\u000E' && LA26_346 <= '\u001F')||(LA26_346 >= '!' && LA26_346 <= '\uFFFF')) ) {s = 23;}
						else s = 392;
						if ( s>=0 ) return s;
						break;
					case 90 : 
						int LA26_65 = input.LA(1);
						s = -1;
						if ( ((LA26_65 >= '\u0000' && LA26_65 <= '\b')||(LA26_65 >= '\u000B' && LA26_65 <= '\f')||(LA26_65 >= '\u000E' && LA26_65 <= '\u001F')||(LA26_65 >= '!' && LA26_65 <= '\uFFFF')) ) {s = 23;}
						else s = 122;
						if ( s>=0 ) return s;
						break;
					case 91 : 
						int LA26_440 = input.LA(1);
						s = -1;
						if ( ((LA26_440 >= '\u0000' && LA26_440 <= '\b')||(LA26_440 >= '\u000B' && LA26_440 <= '\f')||(LA26_440 >= '\u000E' && LA26_440 <= '\u001F')||(LA26_440 >= '!' && LA26_440 <= '\uFFFF')) ) {s = 23;}
						else s = 462;
						if ( s>=0 ) return s;
						break;
					case 92 : 
						int LA26_314 = input.LA(1);
						s = -1;
						if ( ((LA26_314 >= '\u0000' && LA26_314 <= '\b')||(LA26_314 >= '\u000B' && LA26_314 <= '\f')||(LA26_314 >= '\u000E' && LA26_314 <= '\u001F')||(LA26_314 >= '!' && LA26_314 <= '\uFFFF')) ) {s = 23;}
						else s = 368;
						if ( s>=0 ) return s;
						break;
					case 93 : 
						int LA26_347 = input.LA(1);
						s = -1;
						if ( ((LA26_347 >= '\u0000' && LA26_347 <= '\b')||(LA26_347 >= '\u000B' && LA26_347 <= '\f')||(LA26_347 >= '\u000E' && LA26_347 <= '\u001F')||(LA26_347 >= '!' && LA26_347 <= '\uFFFF')) ) {s = 23;}
						else s = 393;
						if ( s>=0 ) return s;
						break;
					case 94 : 
						int LA26_327 = input.LA(1);
						s = -1;
						if ( (LA26_327=='C'||LA26_327=='c') ) {s = 379;}
						else if ( ((LA26_327 >= '\u0000' && LA26_327 <= '\b')||(LA26_327 >= '\u000B' && LA26_327 <= '\f')||(LA26_327 >= '\u000E' && LA26_327 <= '\u001F')||(LA26_327 >= '!' && LA26_327 <= 'B')||(LA26_327 >= 'D' && LA26_327 <= 'b')||(LA26_327 >= 'd' && LA26_327 <= '\uFFFF')) ) {s = 23;}
						else s = 269;
						if ( s>=0 ) return s;
						break;
					case 95 : 
						int LA26_163 = input.LA(1);
						s = -1;
						if ( ((LA26_163 >= '\u0000' && LA26_163 <= '\b')||(LA26_163 >= '\u000B' && LA26_163 <= '\f')||(LA26_163 >= '\u000E' && LA26_163 <= '\u001F')||(LA26_163 >= '!' && LA26_163 <= '\uFFFF')) ) {s = 23;}
						else s = 228;
						if ( s>=0 ) return s;
						break;
					case 96 : 
						int LA26_324 = input.LA(1);
						s = -1;
						if ( (LA26_324=='I'||LA26_324=='i') ) {s = 376;}
						else if ( ((LA26_324 >= '\u0000' && LA26_324 <= '\b')||(LA26_324 >= '\u000B' && LA26_324 <= '\f')||(LA26_324 >= '\u000E' && LA26_324 <= '\u001F')||(LA26_324 >= '!' && LA26_324 <= 'H')||(LA26_324 >= 'J' && LA26_324 <= 'h')||(LA26_324 >= 'j' && LA26_324 <= '\uFFFF')) ) {s = 23;}
						else s = 375;
						if ( s>=0 ) return s;
						break;
					case 97 : 
						int LA26_348 = input.LA(1);
						s = -1;
						if ( ((LA26_348 >= '\u0000' && LA26_348 <= '\b')||(LA26_348 >= '\u000B' && LA26_348 <= '\f')||(LA26_348 >= '\u000E' && LA26_348 <= '\u001F')||(LA26_348 >= '!' && LA26_348 <= '\uFFFF')) ) {s = 23;}
						else s = 394;
						if ( s>=0 ) return s;
						break;
					case 98 : 
						int LA26_166 = input.LA(1);
						s = -1;
						if ( ((LA26_166 >= '\u0000' && LA26_166 <= '\b')||(LA26_166 >= '\u000B' && LA26_166 <= '\f')||(LA26_166 >= '\u000E' && LA26_166 <= '\u001F')||(LA26_166 >= '!' && LA26_166 <= '\uFFFF')) ) {s = 23;}
						else s = 231;
						if ( s>=0 ) return s;
						break;
					case 99 : 
						int LA26_459 = input.LA(1);
						s = -1;
						if ( ((LA26_459 >= '\u0000' && LA26_459 <= '\b')||(LA26_459 >= '\u000B' && LA26_459 <= '\f')||(LA26_459 >= '\u000E' && LA26_459 <= '\u001F')||(LA26_459 >= '!' && LA26_459 <= '\uFFFF')) ) {s = 23;}
						else s = 473;
						if ( s>=0 ) return s;
						break;
					case 100 : 
						int LA26_436 = input.LA(1);
						s = -1;
						if ( ((LA26_436 >= '\u0000' && LA26_436 <= '\b')||(LA26_436 >= '\u000B' && LA26_436 <= '\f')||(LA26_436 >= '\u000E' && LA26_436 <= '\u001F')||(LA26_436 >= '!' && LA26_436 <= '\uFFFF')) ) {s = 23;}
						else s = 458;
						if ( s>=0 ) return s;
						break;
					case 101 : 
						int LA26_255 = input.LA(1);
						s = -1;
						if ( ((LA26_255 >= '\u0000' && LA26_255 <= '\b')||(LA26_255 >= '\u000B' && LA26_255 <= '\f')||(LA26_255 >= '\u000E' && LA26_255 <= '\u001F')||(LA26_255 >= '!' && LA26_255 <= '\uFFFF')) ) {s = 23;}
						else s = 316;
						if ( s>=0 ) return s;
						break;
					case 102 : 
						int LA26_129 = input.LA(1);
						s = -1;
						if ( ((LA26_129 >= '\u0000' && LA26_129 <= '\b')||(LA26_129 >= '\u000B' && LA26_129 <= '\f')||(LA26_129 >= '\u000E' && LA26_129 <= '\u001F')||(LA26_129 >= '!' && LA26_129 <= '\uFFFF')) ) {s = 23;}
						else s = 128;
						if ( s>=0 ) return s;
						break;
					case 103 : 
						int LA26_419 = input.LA(1);
						s = -1;
						if ( ((LA26_419 >= '\u0000' && LA26_419 <= '\b')||(LA26_419 >= '\u000B' && LA26_419 <= '\f')||(LA26_419 >= '\u000E' && LA26_419 <= '\u001F')||(LA26_419 >= '!' && LA26_419 <= '\uFFFF')) ) {s = 23;}
						else s = 269;
						if ( s>=0 ) return s;
						break;
					case 104 : 
						int LA26_396 = input.LA(1);
						s = -1;
						if ( ((LA26_396 >= '\u0000' && LA26_396 <= '\b')||(LA26_396 >= '\u000B' && LA26_396 <= '\f')||(LA26_396 >= '\u000E' && LA26_396 <= '\u001F')||(LA26_396 >= '!' && LA26_396 <= '\uFFFF')) ) {s = 23;}
						else s = 430;
						if ( s>=0 ) return s;
						break;
					case 105 : 
						int LA26_397 = input.LA(1);
						s = -1;
						if ( ((LA26_397 >= '\u0000' && LA26_397 <= '\b')||(LA26_397 >= '\u000B' && LA26_397 <= '\f')||(LA26_397 >= '\u000E' && LA26_397 <= '\u001F')||(LA26_397 >= '!' && LA26_397 <= '\uFFFF')) ) {s = 23;}
						else s = 431;
						if ( s>=0 ) return s;
						break;
			}
			NoViableAltException nvae =
				new NoViableAltException(getDescription(), 26, _s, input);
			error(nvae);
			throw nvae;
		}
	}

}
