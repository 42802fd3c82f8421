package com.ibm.clpplus.parser;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.util.MessageUtil;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.CharStream;
import org.antlr.runtime.DFA;
import org.antlr.runtime.EarlyExitException;
import org.antlr.runtime.FailedPredicateException;
import org.antlr.runtime.IntStream;
import org.antlr.runtime.Lexer;
import org.antlr.runtime.MismatchedSetException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;

/**
 * 
 * This grammar is used for resolving ambiguities that arise from having
 * multiple instances of the same token
 * 
 */
public class Clpplus2Lexer extends Lexer {
	
	/**
	 * 
	 * Section is used as predicate to resolve ambiguities that arise from
	 * having multiple instances of the same token
	 * 
	 */
	public enum Section {
		/**
		 * Initial section. CREATE and IMPORT are only recognized here.
		 */
		CMD_PROMPT,
		/**
		 * Entered after CREATE. DB, USING and PAGESIZE are recognized here.
		 */
		CREATEDB,
		/**
		 * Entered after USING. CODESET and TERRITORY are recognized here.
		 */
		CREATEDB_USING,
		/**
		 * Entered after PAGESIZE. The page size value is recognized here,
		 * after which the section returns to CREATEDB.
		 */
		PAGESIZE,
		/**
		 * Not entered: after the TERRITORY or CODESET token the section returns
		 * to CREATEDB, where the other one and PAGESIZE are recognized.
		 */
		SET_OPTS,
		/**
		 * Entered after IMPORT. FROM, the count options, INSERT, INTO and
		 * integers are recognized here.
		 */
		IMPORT
	};
	
	public static Section sec = Section.CMD_PROMPT;
	
	MessageUtil m = MessageUtil.getInstance();
	Settings s = Settings.getSettings();
	public static ClpplusLexer lexer = null;
	boolean hasCodeSet = false;
	boolean hasTerritory = false;
    public static final int EOF=-1;
    public static final int CREATE=4;
    public static final int DB=5;
    public static final int ANY_OTHER=6;
    public static final int USING=7;
    public static final int CODESET=8;
    public static final int TERRITORY=9;
    public static final int PAGESIZE=10;
    public static final int PAGESIZE_4=11;
    public static final int PAGESIZE_8=12;
    public static final int PAGESIZE_16=13;
    public static final int PAGESIZE_32=14;
    public static final int IMPORT1=15;
    public static final int FROM=16;
    public static final int FILENAME=17;
    public static final int COMMITCOUNT=18;
    public static final int INT1=19;
    public static final int RESTARTCOUNT=20;
    public static final int SKIPCOUNT=21;
    public static final int ROWCOUNT=22;
    public static final int INSERT=23;
    public static final int INTO=24;
    public static final int C=25;
    public static final int R=26;
    public static final int E=27;
    public static final int A=28;
    public static final int T=29;
    public static final int D=30;
    public static final int B=31;
    public static final int S=32;
    public static final int U=33;
    public static final int I=34;
    public static final int N=35;
    public static final int G=36;
    public static final int O=37;
    public static final int Y=38;
    public static final int P=39;
    public static final int Z=40;
    public static final int K=41;
    public static final int M=42;
    public static final int F=43;
    public static final int W=44;
    public static final int WS=45;
    public static final int H=46;
    public static final int J=47;
    public static final int L=48;
    public static final int Q=49;
    public static final int V=50;
    public static final int X=51;


    public Clpplus2Lexer() {;} 
    public Clpplus2Lexer(CharStream input) {
        this(input, new RecognizerSharedState());
    }
    public Clpplus2Lexer(CharStream input, RecognizerSharedState state) {
        super(input,state);
        
    }
    public String getGrammarFileName() { return "/home/builder/db2/engn/clpplus/grammar/Clpplus2.g"; }

    // $ANTLR start "CREATE"
    public final void mCREATE() throws RecognitionException {
        try {
            int _type = CREATE;
            int _channel = DEFAULT_TOKEN_CHANNEL;
            {
            if ( !(sec == Section.CMD_PROMPT) ) {
                throw new FailedPredicateException(input, "CREATE", "sec == Section.CMD_PROMPT");
            }
            mC(); 
            mR(); 
            mE(); 
            mA(); 
            mT(); 
            mE(); 
            sec = Section.CREATEDB;

            }

            state.type = _type;
            state.channel = _channel;
        }
        finally {
        }
    }
    // $ANTLR end "CREATE"

    // $ANTLR start "DB"
    public final void mDB() throws RecognitionException {
        try {
            int _type = DB;
            int _channel = DEFAULT_TOKEN_CHANNEL;
            {
            if ( !(sec == Section.CREATEDB) ) {
                throw new FailedPredicateException(input, "DB", "sec == Section.CREATEDB");
            }
            int alt1=2;
            int LA1_0 = input.LA(1);

            if ( (LA1_0=='D'||LA1_0=='d') ) {
                int LA1_1 = input.LA(2);

                if ( (LA1_1=='A'||LA1_1=='a') ) {
                    alt1=2;
                }
                else if ( (LA1_1=='B'||LA1_1=='b') ) {
                    alt1=1;
                }
                else {
                    NoViableAltException nvae =
                        new NoViableAltException("", 1, 1, input);

                    throw nvae;
                }
            }
            else {
                NoViableAltException nvae =
                    new NoViableAltException("", 1, 0, input);

                throw nvae;
            }
            switch (alt1) {
                case 1 :
                    {
                    mD(); 
                    mB(); 

                    }
                    break;
                case 2 :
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
                    break;

            }


            }

            state.type = _type;
            state.channel = _channel;
        }
        finally {
        }
    }
    // $ANTLR end "DB"

    // $ANTLR start "USING"
    public final void mUSING() throws RecognitionException {
        try {
            int _type = USING;
            int _channel = DEFAULT_TOKEN_CHANNEL;
            {
            if ( !(sec == Section.CREATEDB) ) {
                throw new FailedPredicateException(input, "USING", "sec == Section.CREATEDB");
            }
            mU(); 
            mS(); 
            mI(); 
            mN(); 
            mG(); 
            sec = Section.CREATEDB_USING;

            }

            state.type = _type;
            state.channel = _channel;
        }
        finally {
        }
    }
    // $ANTLR end "USING"

    // $ANTLR start "CODESET"
    public final void mCODESET() throws RecognitionException {
        try {
            int _type = CODESET;
            int _channel = DEFAULT_TOKEN_CHANNEL;
            {
            if ( !((sec == Section.CREATEDB_USING || ( sec == Section.CREATEDB && hasTerritory ) )&& !hasCodeSet) ) {
                throw new FailedPredicateException(input, "CODESET", "(sec == Section.CREATEDB_USING || (sec == Section.CREATEDB && hasTerritory)) && !hasCodeSet");
            }
            mC(); 
            mO(); 
            mD(); 
            mE(); 
            mS(); 
            mE(); 
            mT(); 
            sec = Section.CREATEDB;hasCodeSet = true;

            }

            state.type = _type;
            state.channel = _channel;
        }
        finally {
        }
    }
    // $ANTLR end "CODESET"

    // $ANTLR start "TERRITORY"
    public final void mTERRITORY() throws RecognitionException {
        try {
            int _type = TERRITORY;
            int _channel = DEFAULT_TOKEN_CHANNEL;
            {
            if ( !(( sec == Section.CREATEDB_USING || (sec == Section.CREATEDB && hasCodeSet ) )&& !hasTerritory) ) {
                throw new FailedPredicateException(input, "TERRITORY", "(sec == Section.CREATEDB_USING || (sec == Section.CREATEDB && hasCodeSet)) && !hasTerritory");
            }
            mT(); 
            mE(); 
            mR(); 
            mR(); 
            mI(); 
            mT(); 
            mO(); 
            mR(); 
            mY(); 
            sec = Section.CREATEDB;hasTerritory = true;

            }

            state.type = _type;
            state.channel = _channel;
        }
        finally {
        }
    }
    // $ANTLR end "TERRITORY"

    // $ANTLR start "PAGESIZE"
    public final void mPAGESIZE() throws RecognitionException {
        try {
            int _type = PAGESIZE;
            int _channel = DEFAULT_TOKEN_CHANNEL;
            {
            if ( !(sec == Section.CREATEDB) ) {
                throw new FailedPredicateException(input, "PAGESIZE", "sec == Section.CREATEDB");
            }
            mP(); 
            mA(); 
            mG(); 
            mE(); 
            mS(); 
            int alt4=2;
            int LA4_0 = input.LA(1);

            if ( (LA4_0=='I'||LA4_0=='i') ) {
                alt4=1;
            }
            switch (alt4) {
                case 1 :
                    {
                    mI(); 
                    int alt3=2;
                    int LA3_0 = input.LA(1);

                    if ( (LA3_0=='Z'||LA3_0=='z') ) {
                        alt3=1;
                    }
                    switch (alt3) {
                        case 1 :
                            {
                            mZ(); 
                            int alt2=2;
                            int LA2_0 = input.LA(1);

                            if ( (LA2_0=='E'||LA2_0=='e') ) {
                                alt2=1;
                            }
                            switch (alt2) {
                                case 1 :
                                    {
                                    mE(); 

                                    }
                                    break;

                            }

                            sec = Section.PAGESIZE;

                            }
                            break;

                    }


                    }
                    break;

            }

            sec = Section.PAGESIZE;

            }

            state.type = _type;
            state.channel = _channel;
        }
        finally {
        }
    }
    // $ANTLR end "PAGESIZE"

    // $ANTLR start "PAGESIZE_4"
    public final void mPAGESIZE_4() throws RecognitionException {
        try {
            int _type = PAGESIZE_4;
            int _channel = DEFAULT_TOKEN_CHANNEL;
            {
            if ( !(sec == Section.PAGESIZE) ) {
                throw new FailedPredicateException(input, "PAGESIZE_4", "sec == Section.PAGESIZE");
            }
            int alt5=2;
            int LA5_0 = input.LA(1);

            if ( (LA5_0=='4') ) {
                int LA5_1 = input.LA(2);

                if ( (LA5_1==' ') ) {
                    alt5=1;
                }
                else if ( (LA5_1=='0') ) {
                    alt5=2;
                }
                else {
                    NoViableAltException nvae =
                        new NoViableAltException("", 5, 1, input);

                    throw nvae;
                }
            }
            else {
                NoViableAltException nvae =
                    new NoViableAltException("", 5, 0, input);

                throw nvae;
            }
            switch (alt5) {
                case 1 :
                    {
                    match('4'); 
                    match(' '); 
                    mK(); 

                    }
                    break;
                case 2 :
                    {
                    match("4096"); 


                    }
                    break;

            }

            sec = Section.CREATEDB;

            }

            state.type = _type;
            state.channel = _channel;
        }
        finally {
        }
    }
    // $ANTLR end "PAGESIZE_4"

    // $ANTLR start "PAGESIZE_8"
    public final void mPAGESIZE_8() throws RecognitionException {
        try {
            int _type = PAGESIZE_8;
            int _channel = DEFAULT_TOKEN_CHANNEL;
            {
            if ( !(sec == Section.PAGESIZE) ) {
                throw new FailedPredicateException(input, "PAGESIZE_8", "sec == Section.PAGESIZE");
            }
            int alt6=2;
            int LA6_0 = input.LA(1);

            if ( (LA6_0=='8') ) {
                int LA6_1 = input.LA(2);

                if ( (LA6_1==' ') ) {
                    alt6=1;
                }
                else if ( (LA6_1=='1') ) {
                    alt6=2;
                }
                else {
                    NoViableAltException nvae =
                        new NoViableAltException("", 6, 1, input);

                    throw nvae;
                }
            }
            else {
                NoViableAltException nvae =
                    new NoViableAltException("", 6, 0, input);

                throw nvae;
            }
            switch (alt6) {
                case 1 :
                    {
                    match('8'); 
                    match(' '); 
                    mK(); 

                    }
                    break;
                case 2 :
                    {
                    match("8192"); 


                    }
                    break;

            }

            sec = Section.CREATEDB;

            }

            state.type = _type;
            state.channel = _channel;
        }
        finally {
        }
    }
    // $ANTLR end "PAGESIZE_8"

    // $ANTLR start "PAGESIZE_16"
    public final void mPAGESIZE_16() throws RecognitionException {
        try {
            int _type = PAGESIZE_16;
            int _channel = DEFAULT_TOKEN_CHANNEL;
            {
            if ( !(sec == Section.PAGESIZE) ) {
                throw new FailedPredicateException(input, "PAGESIZE_16", "sec == Section.PAGESIZE");
            }
            int alt7=2;
            int LA7_0 = input.LA(1);

            if ( (LA7_0=='1') ) {
                int LA7_1 = input.LA(2);

                if ( (LA7_1=='6') ) {
                    int LA7_2 = input.LA(3);

                    if ( (LA7_2==' ') ) {
                        alt7=1;
                    }
                    else if ( (LA7_2=='3') ) {
                        alt7=2;
                    }
                    else {
                        NoViableAltException nvae =
                            new NoViableAltException("", 7, 2, input);

                        throw nvae;
                    }
                }
                else {
                    NoViableAltException nvae =
                        new NoViableAltException("", 7, 1, input);

                    throw nvae;
                }
            }
            else {
                NoViableAltException nvae =
                    new NoViableAltException("", 7, 0, input);

                throw nvae;
            }
            switch (alt7) {
                case 1 :
                    {
                    match("16"); 

                    match(' '); 
                    mK(); 

                    }
                    break;
                case 2 :
                    {
                    match("16384"); 


                    }
                    break;

            }

            sec = Section.CREATEDB;

            }

            state.type = _type;
            state.channel = _channel;
        }
        finally {
        }
    }
    // $ANTLR end "PAGESIZE_16"

    // $ANTLR start "PAGESIZE_32"
    public final void mPAGESIZE_32() throws RecognitionException {
        try {
            int _type = PAGESIZE_32;
            int _channel = DEFAULT_TOKEN_CHANNEL;
            {
            if ( !(sec == Section.PAGESIZE) ) {
                throw new FailedPredicateException(input, "PAGESIZE_32", "sec == Section.PAGESIZE");
            }
            int alt8=2;
            int LA8_0 = input.LA(1);

            if ( (LA8_0=='3') ) {
                int LA8_1 = input.LA(2);

                if ( (LA8_1=='2') ) {
                    int LA8_2 = input.LA(3);

                    if ( (LA8_2=='7') ) {
                        alt8=2;
                    }
                    else if ( (LA8_2==' ') ) {
                        alt8=1;
                    }
                    else {
                        NoViableAltException nvae =
                            new NoViableAltException("", 8, 2, input);

                        throw nvae;
                    }
                }
                else {
                    NoViableAltException nvae =
                        new NoViableAltException("", 8, 1, input);

                    throw nvae;
                }
            }
            else {
                NoViableAltException nvae =
                    new NoViableAltException("", 8, 0, input);

                throw nvae;
            }
            switch (alt8) {
                case 1 :
                    {
                    match("32"); 

                    match(' '); 
                    mK(); 

                    }
                    break;
                case 2 :
                    {
                    match("32768"); 


                    }
                    break;

            }

            sec = Section.CREATEDB;

            }

            state.type = _type;
            state.channel = _channel;
        }
        finally {
        }
    }
    // $ANTLR end "PAGESIZE_32"

    // $ANTLR start "IMPORT1"
    public final void mIMPORT1() throws RecognitionException {
        try {
            int _type = IMPORT1;
            int _channel = DEFAULT_TOKEN_CHANNEL;
            {
            if ( !(sec == Section.CMD_PROMPT) ) {
                throw new FailedPredicateException(input, "IMPORT1", "sec == Section.CMD_PROMPT");
            }
            mI(); 
            mM(); 
            mP(); 
            mO(); 
            mR(); 
            mT(); 
            sec = Section.IMPORT;

            }

            state.type = _type;
            state.channel = _channel;
        }
        finally {
        }
    }
    // $ANTLR end "IMPORT1"

    // $ANTLR start "FROM"
    public final void mFROM() throws RecognitionException {
        try {
            int _type = FROM;
            int _channel = DEFAULT_TOKEN_CHANNEL;
            {
            if ( !(sec == Section.IMPORT) ) {
                throw new FailedPredicateException(input, "FROM", "sec == Section.IMPORT");
            }
            mF(); 
            mR(); 
            mO(); 
            mM(); 

            }

            state.type = _type;
            state.channel = _channel;
        }
        finally {
        }
    }
    // $ANTLR end "FROM"

    // $ANTLR start "COMMITCOUNT"
    public final void mCOMMITCOUNT() throws RecognitionException {
        try {
            int _type = COMMITCOUNT;
            int _channel = DEFAULT_TOKEN_CHANNEL;
            {
            if ( !(sec == Section.IMPORT) ) {
                throw new FailedPredicateException(input, "COMMITCOUNT", "sec == Section.IMPORT");
            }
            mC(); 
            mO(); 
            mM(); 
            mM(); 
            mI(); 
            mT(); 
            int alt9=2;
            int LA9_0 = input.LA(1);

            if ( (LA9_0=='C'||LA9_0=='c') ) {
                alt9=1;
            }
            switch (alt9) {
                case 1 :
                    {
                    mC(); 
                    mO(); 
                    mU(); 
                    mN(); 
                    mT(); 

                    }
                    break;

            }


            }

            state.type = _type;
            state.channel = _channel;
        }
        finally {
        }
    }
    // $ANTLR end "COMMITCOUNT"

    // $ANTLR start "RESTARTCOUNT"
    public final void mRESTARTCOUNT() throws RecognitionException {
        try {
            int _type = RESTARTCOUNT;
            int _channel = DEFAULT_TOKEN_CHANNEL;
            {
            if ( !(sec == Section.IMPORT) ) {
                throw new FailedPredicateException(input, "RESTARTCOUNT", "sec == Section.IMPORT");
            }
            mR(); 
            mE(); 
            mS(); 
            mT(); 
            mA(); 
            mR(); 
            mT(); 
            int alt10=2;
            int LA10_0 = input.LA(1);

            if ( (LA10_0=='C'||LA10_0=='c') ) {
                alt10=1;
            }
            switch (alt10) {
                case 1 :
                    {
                    mC(); 
                    mO(); 
                    mU(); 
                    mN(); 
                    mT(); 

                    }
                    break;

            }


            }

            state.type = _type;
            state.channel = _channel;
        }
        finally {
        }
    }
    // $ANTLR end "RESTARTCOUNT"

    // $ANTLR start "SKIPCOUNT"
    public final void mSKIPCOUNT() throws RecognitionException {
        try {
            int _type = SKIPCOUNT;
            int _channel = DEFAULT_TOKEN_CHANNEL;
            {
            if ( !(sec == Section.IMPORT) ) {
                throw new FailedPredicateException(input, "SKIPCOUNT", "sec == Section.IMPORT");
            }
            mS(); 
            mK(); 
            mI(); 
            mP(); 
            int alt11=2;
            int LA11_0 = input.LA(1);

            if ( (LA11_0=='C'||LA11_0=='c') ) {
                alt11=1;
            }
            switch (alt11) {
                case 1 :
                    {
                    mC(); 
                    mO(); 
                    mU(); 
                    mN(); 
                    mT(); 

                    }
                    break;

            }


            }

            state.type = _type;
            state.channel = _channel;
        }
        finally {
        }
    }
    // $ANTLR end "SKIPCOUNT"

    // $ANTLR start "ROWCOUNT"
    public final void mROWCOUNT() throws RecognitionException {
        try {
            int _type = ROWCOUNT;
            int _channel = DEFAULT_TOKEN_CHANNEL;
            {
            if ( !(sec == Section.IMPORT) ) {
                throw new FailedPredicateException(input, "ROWCOUNT", "sec == Section.IMPORT");
            }
            mR(); 
            mO(); 
            mW(); 
            int alt12=2;
            int LA12_0 = input.LA(1);

            if ( (LA12_0=='C'||LA12_0=='c') ) {
                alt12=1;
            }
            switch (alt12) {
                case 1 :
                    {
                    mC(); 
                    mO(); 
                    mU(); 
                    mN(); 
                    mT(); 

                    }
                    break;

            }


            }

            state.type = _type;
            state.channel = _channel;
        }
        finally {
        }
    }
    // $ANTLR end "ROWCOUNT"

    // $ANTLR start "INSERT"
    public final void mINSERT() throws RecognitionException {
        try {
            int _type = INSERT;
            int _channel = DEFAULT_TOKEN_CHANNEL;
            {
            if ( !(sec == Section.IMPORT) ) {
                throw new FailedPredicateException(input, "INSERT", "sec == Section.IMPORT");
            }
            mI(); 
            mN(); 
            mS(); 
            mE(); 
            mR(); 
            mT(); 

            }

            state.type = _type;
            state.channel = _channel;
        }
        finally {
        }
    }
    // $ANTLR end "INSERT"

    // $ANTLR start "INTO"
    public final void mINTO() throws RecognitionException {
        try {
            int _type = INTO;
            int _channel = DEFAULT_TOKEN_CHANNEL;
            {
            if ( !(sec == Section.IMPORT) ) {
                throw new FailedPredicateException(input, "INTO", "sec == Section.IMPORT");
            }
            mI(); 
            mN(); 
            mT(); 
            mO(); 

            }

            state.type = _type;
            state.channel = _channel;
        }
        finally {
        }
    }
    // $ANTLR end "INTO"

    // $ANTLR start "INT1"
    public final void mINT1() throws RecognitionException {
        try {
            int _type = INT1;
            int _channel = DEFAULT_TOKEN_CHANNEL;
            {
            if ( !( sec == Section.IMPORT) ) {
                throw new FailedPredicateException(input, "INT1", " sec == Section.IMPORT");
            }
            int cnt13=0;
            loop13:
            do {
                int alt13=2;
                int LA13_0 = input.LA(1);

                if ( ((LA13_0>='0' && LA13_0<='9')) ) {
                    alt13=1;
                }


                switch (alt13) {
            	case 1 :
            	    {
            	    matchRange('0','9'); 

            	    }
            	    break;

            	default :
            	    if ( cnt13 >= 1 ) break loop13;
                        EarlyExitException eee =
                            new EarlyExitException(13, input);
                        throw eee;
                }
                cnt13++;
            } while (true);


            }

            state.type = _type;
            state.channel = _channel;
        }
        finally {
        }
    }
    // $ANTLR end "INT1"

    // $ANTLR start "WS"
    public final void mWS() throws RecognitionException {
        try {
            int _type = WS;
            int _channel = DEFAULT_TOKEN_CHANNEL;
            {
            int cnt14=0;
            loop14:
            do {
                int alt14=2;
                int LA14_0 = input.LA(1);

                if ( ((LA14_0>='\t' && LA14_0<='\n')||LA14_0=='\r'||LA14_0==' ') ) {
                    alt14=1;
                }


                switch (alt14) {
            	case 1 :
            	    {
            	    if ( (input.LA(1)>='\t' && input.LA(1)<='\n')||input.LA(1)=='\r'||input.LA(1)==' ' ) {
            	        input.consume();

            	    }
            	    else {
            	        MismatchedSetException mse = new MismatchedSetException(null,input);
            	        recover(mse);
            	        throw mse;}


            	    }
            	    break;

            	default :
            	    if ( cnt14 >= 1 ) break loop14;
                        EarlyExitException eee =
                            new EarlyExitException(14, input);
                        throw eee;
                }
                cnt14++;
            } while (true);

            _channel=HIDDEN;

            }

            state.type = _type;
            state.channel = _channel;
        }
        finally {
        }
    }
    // $ANTLR end "WS"

    // $ANTLR start "FILENAME"
    public final void mFILENAME() throws RecognitionException {
        try {
            int _type = FILENAME;
            int _channel = DEFAULT_TOKEN_CHANNEL;
            {
            match('\''); 
            int cnt15=0;
            loop15:
            do {
                int alt15=2;
                int LA15_0 = input.LA(1);

                if ( (LA15_0=='\'') ) {
                    alt15=2;
                }
                else if ( ((LA15_0>='\u0000' && LA15_0<='&')||(LA15_0>='(' && LA15_0<='\uFFFF')) ) {
                    alt15=1;
                }


                switch (alt15) {
            	case 1 :
            	    {
            	    matchAny(); 

            	    }
            	    break;

            	default :
            	    if ( cnt15 >= 1 ) break loop15;
                        EarlyExitException eee =
                            new EarlyExitException(15, input);
                        throw eee;
                }
                cnt15++;
            } while (true);

            match('\''); 

            }

            state.type = _type;
            state.channel = _channel;
        }
        finally {
        }
    }
    // $ANTLR end "FILENAME"

    // $ANTLR start "ANY_OTHER"
    public final void mANY_OTHER() throws RecognitionException {
        try {
            int _type = ANY_OTHER;
            int _channel = DEFAULT_TOKEN_CHANNEL;
            {
            // any run of characters other than '\n' and ' '
            int cnt16=0;
            loop16:
            do {
                int alt16=2;
                int LA16_0 = input.LA(1);

                if ( ((LA16_0>='\u0000' && LA16_0<='\t')||(LA16_0>='\u000B' && LA16_0<='\u001F')||(LA16_0>='!' && LA16_0<='\uFFFF')) ) {
                    alt16=1;
                }


                switch (alt16) {
            	case 1 :
            	    {
            	    if ( (input.LA(1)>='\u0000' && input.LA(1)<='\t')||(input.LA(1)>='\u000B' && input.LA(1)<='\u001F')||(input.LA(1)>='!' && input.LA(1)<='\uFFFF') ) {
            	        input.consume();

            	    }
            	    else {
            	        MismatchedSetException mse = new MismatchedSetException(null,input);
            	        recover(mse);
            	        throw mse;}


            	    }
            	    break;

            	default :
            	    if ( cnt16 >= 1 ) break loop16;
                        EarlyExitException eee =
                            new EarlyExitException(16, input);
                        throw eee;
                }
                cnt16++;
            } while (true);


            }

            state.type = _type;
            state.channel = _channel;
        }
        finally {
        }
    }
    // $ANTLR end "ANY_OTHER"

    // $ANTLR start "A"
    public final void mA() throws RecognitionException {
        try {
            {
            if ( input.LA(1)=='A'||input.LA(1)=='a' ) {
                input.consume();

            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                recover(mse);
                throw mse;}


            }

        }
        finally {
        }
    }
    // $ANTLR end "A"

    // $ANTLR start "B"
    public final void mB() throws RecognitionException {
        try {
            {
            if ( input.LA(1)=='B'||input.LA(1)=='b' ) {
                input.consume();

            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                recover(mse);
                throw mse;}


            }

        }
        finally {
        }
    }
    // $ANTLR end "B"

    // $ANTLR start "C"
    public final void mC() throws RecognitionException {
        try {
            {
            if ( input.LA(1)=='C'||input.LA(1)=='c' ) {
                input.consume();

            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                recover(mse);
                throw mse;}


            }

        }
        finally {
        }
    }
    // $ANTLR end "C"

    // $ANTLR start "D"
    public final void mD() throws RecognitionException {
        try {
            {
            if ( input.LA(1)=='D'||input.LA(1)=='d' ) {
                input.consume();

            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                recover(mse);
                throw mse;}


            }

        }
        finally {
        }
    }
    // $ANTLR end "D"

    // $ANTLR start "E"
    public final void mE() throws RecognitionException {
        try {
            {
            if ( input.LA(1)=='E'||input.LA(1)=='e' ) {
                input.consume();

            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                recover(mse);
                throw mse;}


            }

        }
        finally {
        }
    }
    // $ANTLR end "E"

    // $ANTLR start "F"
    public final void mF() throws RecognitionException {
        try {
            {
            if ( input.LA(1)=='F'||input.LA(1)=='f' ) {
                input.consume();

            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                recover(mse);
                throw mse;}


            }

        }
        finally {
        }
    }
    // $ANTLR end "F"

    // $ANTLR start "G"
    public final void mG() throws RecognitionException {
        try {
            {
            if ( input.LA(1)=='G'||input.LA(1)=='g' ) {
                input.consume();

            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                recover(mse);
                throw mse;}


            }

        }
        finally {
        }
    }
    // $ANTLR end "G"

    // $ANTLR start "H"
    public final void mH() throws RecognitionException {
        try {
            {
            if ( input.LA(1)=='H'||input.LA(1)=='h' ) {
                input.consume();

            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                recover(mse);
                throw mse;}


            }

        }
        finally {
        }
    }
    // $ANTLR end "H"

    // $ANTLR start "I"
    public final void mI() throws RecognitionException {
        try {
            {
            if ( input.LA(1)=='I'||input.LA(1)=='i' ) {
                input.consume();

            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                recover(mse);
                throw mse;}


            }

        }
        finally {
        }
    }
    // $ANTLR end "I"

    // $ANTLR start "J"
    public final void mJ() throws RecognitionException {
        try {
            {
            if ( input.LA(1)=='J'||input.LA(1)=='j' ) {
                input.consume();

            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                recover(mse);
                throw mse;}


            }

        }
        finally {
        }
    }
    // $ANTLR end "J"

    // $ANTLR start "K"
    public final void mK() throws RecognitionException {
        try {
            {
            if ( input.LA(1)=='K'||input.LA(1)=='k' ) {
                input.consume();

            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                recover(mse);
                throw mse;}


            }

        }
        finally {
        }
    }
    // $ANTLR end "K"

    // $ANTLR start "L"
    public final void mL() throws RecognitionException {
        try {
            {
            if ( input.LA(1)=='L'||input.LA(1)=='l' ) {
                input.consume();

            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                recover(mse);
                throw mse;}


            }

        }
        finally {
        }
    }
    // $ANTLR end "L"

    // $ANTLR start "M"
    public final void mM() throws RecognitionException {
        try {
            {
            if ( input.LA(1)=='M'||input.LA(1)=='m' ) {
                input.consume();

            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                recover(mse);
                throw mse;}


            }

        }
        finally {
        }
    }
    // $ANTLR end "M"

    // $ANTLR start "N"
    public final void mN() throws RecognitionException {
        try {
            {
            if ( input.LA(1)=='N'||input.LA(1)=='n' ) {
                input.consume();

            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                recover(mse);
                throw mse;}


            }

        }
        finally {
        }
    }
    // $ANTLR end "N"

    // $ANTLR start "O"
    public final void mO() throws RecognitionException {
        try {
            {
            if ( input.LA(1)=='O'||input.LA(1)=='o' ) {
                input.consume();

            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                recover(mse);
                throw mse;}


            }

        }
        finally {
        }
    }
    // $ANTLR end "O"

    // $ANTLR start "P"
    public final void mP() throws RecognitionException {
        try {
            {
            if ( input.LA(1)=='P'||input.LA(1)=='p' ) {
                input.consume();

            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                recover(mse);
                throw mse;}


            }

        }
        finally {
        }
    }
    // $ANTLR end "P"

    // $ANTLR start "Q"
    public final void mQ() throws RecognitionException {
        try {
            {
            if ( input.LA(1)=='Q'||input.LA(1)=='q' ) {
                input.consume();

            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                recover(mse);
                throw mse;}


            }

        }
        finally {
        }
    }
    // $ANTLR end "Q"

    // $ANTLR start "R"
    public final void mR() throws RecognitionException {
        try {
            {
            if ( input.LA(1)=='R'||input.LA(1)=='r' ) {
                input.consume();

            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                recover(mse);
                throw mse;}


            }

        }
        finally {
        }
    }
    // $ANTLR end "R"

    // $ANTLR start "S"
    public final void mS() throws RecognitionException {
        try {
            {
            if ( input.LA(1)=='S'||input.LA(1)=='s' ) {
                input.consume();

            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                recover(mse);
                throw mse;}


            }

        }
        finally {
        }
    }
    // $ANTLR end "S"

    // $ANTLR start "T"
    public final void mT() throws RecognitionException {
        try {
            {
            if ( input.LA(1)=='T'||input.LA(1)=='t' ) {
                input.consume();

            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                recover(mse);
                throw mse;}


            }

        }
        finally {
        }
    }
    // $ANTLR end "T"

    // $ANTLR start "U"
    public final void mU() throws RecognitionException {
        try {
            {
            if ( input.LA(1)=='U'||input.LA(1)=='u' ) {
                input.consume();

            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                recover(mse);
                throw mse;}


            }

        }
        finally {
        }
    }
    // $ANTLR end "U"

    // $ANTLR start "V"
    public final void mV() throws RecognitionException {
        try {
            {
            if ( input.LA(1)=='V'||input.LA(1)=='v' ) {
                input.consume();

            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                recover(mse);
                throw mse;}


            }

        }
        finally {
        }
    }
    // $ANTLR end "V"

    // $ANTLR start "W"
    public final void mW() throws RecognitionException {
        try {
            {
            if ( input.LA(1)=='W'||input.LA(1)=='w' ) {
                input.consume();

            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                recover(mse);
                throw mse;}


            }

        }
        finally {
        }
    }
    // $ANTLR end "W"

    // $ANTLR start "X"
    public final void mX() throws RecognitionException {
        try {
            {
            if ( input.LA(1)=='X'||input.LA(1)=='x' ) {
                input.consume();

            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                recover(mse);
                throw mse;}


            }

        }
        finally {
        }
    }
    // $ANTLR end "X"

    // $ANTLR start "Y"
    public final void mY() throws RecognitionException {
        try {
            {
            if ( input.LA(1)=='Y'||input.LA(1)=='y' ) {
                input.consume();

            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                recover(mse);
                throw mse;}


            }

        }
        finally {
        }
    }
    // $ANTLR end "Y"

    // $ANTLR start "Z"
    public final void mZ() throws RecognitionException {
        try {
            {
            if ( input.LA(1)=='Z'||input.LA(1)=='z' ) {
                input.consume();

            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                recover(mse);
                throw mse;}


            }

        }
        finally {
        }
    }
    // $ANTLR end "Z"

    public void mTokens() throws RecognitionException {
        int alt17=22;
        alt17 = dfa17.predict(input);
        switch (alt17) {
            case 1 :
                {
                mCREATE(); 

                }
                break;
            case 2 :
                {
                mDB(); 

                }
                break;
            case 3 :
                {
                mUSING(); 

                }
                break;
            case 4 :
                {
                mCODESET(); 

                }
                break;
            case 5 :
                {
                mTERRITORY(); 

                }
                break;
            case 6 :
                {
                mPAGESIZE(); 

                }
                break;
            case 7 :
                {
                mPAGESIZE_4(); 

                }
                break;
            case 8 :
                {
                mPAGESIZE_8(); 

                }
                break;
            case 9 :
                {
                mPAGESIZE_16(); 

                }
                break;
            case 10 :
                {
                mPAGESIZE_32(); 

                }
                break;
            case 11 :
                {
                mIMPORT1(); 

                }
                break;
            case 12 :
                {
                mFROM(); 

                }
                break;
            case 13 :
                {
                mCOMMITCOUNT(); 

                }
                break;
            case 14 :
                {
                mRESTARTCOUNT(); 

                }
                break;
            case 15 :
                {
                mSKIPCOUNT(); 

                }
                break;
            case 16 :
                {
                mROWCOUNT(); 

                }
                break;
            case 17 :
                {
                mINSERT(); 

                }
                break;
            case 18 :
                {
                mINTO(); 

                }
                break;
            case 19 :
                {
                mINT1(); 

                }
                break;
            case 20 :
                {
                mWS(); 

                }
                break;
            case 21 :
                {
                mFILENAME(); 

                }
                break;
            case 22 :
                {
                mANY_OTHER(); 

                }
                break;

        }

    }


    protected DFA17 dfa17 = new DFA17(this);
    static final String DFA17_eotS =
        "\u0001\uffff\u0005\u0012\u0004\u001c\u0004\u0012\u0001\u001c\u0001\u0011\u0001\u0012\u0002\uffff\u0003\u0012\u0001-\u0003\u0012\u0001\uffff\u0001\u001c\u0002\uffff\u0003\u001c\u0007\u0012\u0001\uffff\u0004\u0012\u0001\uffff\u0003\u0012\u0001\u001c\u0001\uffff\u0001\u001c\u0001\uffff\u0001\u001c\u0001\uffff\u0001\u001c\u0004\u0012\u0001P\u0002\u0012\u0001(\u0004\u0012\u0001\uffff\u0003\u0012\u0001[\u0001\\\u0002\u001c\u0001\u0012\u0001`\u0001\u0012\u0001b\u0001\uffff\u0002\u0012\u0001f\u0004\u0012\u0001l\u0001\u0012\u0001n\u0002\uffff\u0001p\u0001q\u0001\u0012\u0001\uffff\u0001\u0012\u0002\uffff\u0002\u0012\u0001\uffff\u0001\u0012\u0001z\u0001\u0012\u0001|\u0001\u0012\u0001\uffff\u0001\u0012\u0001\uffff\u0001n\u0002\uffff\u0001\u0083\u0001\uffff\u0001\u0084\u0001\uffff\u0002\u0012\u0001\uffff\u0001\u0012\u0001\uffff\u0001\u0089\u0001\uffff\u0002\u0012\u0001\uffff\u0001\u0012\u0001\uffff\u0001n\u0002\uffff\u0001\u0012\u0001\u0092\u0001\u0012\u0003\uffff\u0001\u0012\u0001-\u0001\u0012\u0001n\u0002\uffff\u0001P\u0001\uffff\u0002\u0012\u0001\uffff\u0001\u0012\u0001\u009c\u0001\uffff\u0001\u0012\u0001f\u0001\u0012\u0001\uffff\u0001\u0012\u0001|\u0001\uffff\u0001\u0012\u0001\u0092";
    static final String DFA17_eofS =
        "\u00a2\uffff";
    static final String DFA17_minS =
        "\u0001\0\u0001O\u0001A\u0001S\u0001E\u0001A\u0004\0\u0001M\u0001R\u0001E\u0001K\u0003\0\u0002\uffff\u0001E\u0001D\u0001T\u0001\0\u0001I\u0001R\u0001G\u0001\uffff\u0002\0\u0001\uffff\u0003\0\u0001S\u0001P\u0001O\u0001W\u0001S\u0001I\u0001\0\u0001\uffff\u0001A\u0001E\u0001M\u0001A\u0001\0\u0001N\u0001R\u0001E\u0001\0\u0001\uffff\u0001\0\u0001\uffff\u0001\0\u0001\uffff\u0001\0\u0001E\u0002O\u0001M\u0001\0\u0001T\u0001P\u0001\0\u0001T\u0001S\u0001I\u0001B\u0001\uffff\u0001G\u0001I\u0001S\u0004\0\u0001R\u0001\0\u0001R\u0002\0\u0001O\u0001A\u0001\0\u0002E\u0001T\u0001A\u0001\0\u0001T\u0005\0\u0001T\u0001\0\u0001T\u0001\0\u0001\uffff\u0001U\u0001R\u0001\0\u0001O\u0001\0\u0001T\u0001\0\u0001S\u0001\0\u0001O\u0005\0\u0001\uffff\u0001\0\u0001\uffff\u0001N\u0001T\u0001\uffff\u0001U\u0003\0\u0001O\u0001E\u0001\uffff\u0001R\u0001\uffff\u0003\0\u0001T\u0001\0\u0001N\u0001\uffff\u0001\0\u0001\uffff\u0001U\u0001\0\u0001Y\u0001\0\u0002\uffff\u0002\0\u0001O\u0001T\u0001\uffff\u0001N\u0001\0\u0001\uffff\u0001U\u0001\0\u0001T\u0001\0\u0001N\u0001\0\u0001\uffff\u0001T\u0001\0";
    static final String DFA17_maxS =
        "\u0001\uffff\u0001r\u0001b\u0001s\u0001e\u0001a\u0004\uffff\u0001n\u0001r\u0001o\u0001k\u0003\uffff\u0002\uffff\u0001e\u0001m\u0001t\u0001\uffff\u0001i\u0001r\u0001g\u0001\uffff\u0001\uffff\u0001\0\u0001\uffff\u0003\uffff\u0001t\u0001p\u0001o\u0001w\u0001s\u0001i\u0001\uffff\u0001\uffff\u0001a\u0001e\u0001m\u0001a\u0001\0\u0001n\u0001r\u0001e\u0001\uffff\u0001\uffff\u0001\uffff\u0001\uffff\u0001\uffff\u0001\uffff\u0001\uffff\u0001e\u0002o\u0001m\u0001\uffff\u0001t\u0001p\u0001\uffff\u0001t\u0001s\u0001i\u0001b\u0001\uffff\u0001g\u0001i\u0001s\u0004\uffff\u0001r\u0001\uffff\u0001r\u0001\uffff\u0001\0\u0001o\u0001a\u0001\uffff\u0002e\u0001t\u0001a\u0001\uffff\u0001t\u0001\uffff\u0002\0\u0002\uffff\u0001t\u0001\0\u0001t\u0001\0\u0001\uffff\u0001u\u0001r\u0001\0\u0001o\u0001\uffff\u0001t\u0001\uffff\u0001s\u0001\0\u0001o\u0001\0\u0001\uffff\u0002\0\u0001\uffff\u0001\uffff\u0001\uffff\u0001\uffff\u0001n\u0001t\u0001\uffff\u0001u\u0001\0\u0001\uffff\u0001\0\u0001o\u0001e\u0001\uffff\u0001r\u0001\uffff\u0001\uffff\u0002\0\u0001t\u0001\uffff\u0001n\u0001\uffff\u0001\0\u0001\uffff\u0001u\u0001\uffff\u0001y\u0001\uffff\u0002\uffff\u0001\uffff\u0001\0\u0001o\u0001t\u0001\uffff\u0001n\u0001\uffff\u0001\uffff\u0001u\u0001\uffff\u0001t\u0001\0\u0001n\u0001\uffff\u0001\uffff\u0001t\u0001\uffff";
    static final String DFA17_acceptS =
        "\u0011\uffff\u0001\u0014\u0001\u0016\u0007\uffff\u0001\u0007\u0002\uffff\u0001\b\n\uffff\u0001\u0015\t\uffff\u0001\u0013\u0001\uffff\u0001\t\u0001\uffff\u0001\n\r\uffff\u0001\u0002\u001e\uffff\u0001\u0010\u000f\uffff\u0001\u0012\u0001\uffff\u0001\f\u0002\uffff\u0001\u000f\u0006\uffff\u0001\u0003\u0001\uffff\u0001\u0006\u0006\uffff\u0001\u0001\u0001\uffff\u0001\r\u0004\uffff\u0001\u0011\u0001\u000b\u0004\uffff\u0001\u0004\u0002\uffff\u0001\u000e\u0006\uffff\u0001\u0005\u0002\uffff";
    static final String DFA17_specialS =
        "\u0001\u0003\u0005\uffff\u0001@\u00014\u0001\u0016\u0001\r\u0004\uffff\u0001 \u0001\u001b\u0001/\u0005\uffff\u0001\u0011\u0004\uffff\u0001?\u0001+\u0001\uffff\u0001(\u0001\u0014\u0001\u000f\u0006\uffff\u0001\u0013\u0005\uffff\u00016\u0003\uffff\u0001>\u0001\uffff\u0001\"\u0001\uffff\u0001\u001f\u0001\uffff\u0001\u0019\u0004\uffff\u0001\u0005\u0002\uffff\u0001\b\b\uffff\u0001\u0002\u00017\u0001\u001e\u0001\u0018\u0001\uffff\u0001\u001a\u0001\uffff\u0001\u0012\u0001,\u0002\uffff\u00012\u0004\uffff\u0001.\u0001\uffff\u0001\u001c\u0001#\u0001)\u0001\u0017\u0001\u0006\u0001\uffff\u0001*\u0001\uffff\u0001&\u0003\uffff\u0001$\u0001\uffff\u0001\n\u0001\uffff\u0001<\u0001\uffff\u00015\u0001\uffff\u00019\u00013\u0001%\u00011\u0001\u001d\u0001\uffff\u0001\u0007\u0005\uffff\u00018\u0001\f\u0001'\u0005\uffff\u0001\u000e\u0001-\u0001=\u0001\uffff\u0001\t\u0002\uffff\u0001;\u0002\uffff\u0001\u0004\u0001\uffff\u0001\u0010\u0002\uffff\u0001\u0001\u0001!\u0004\uffff\u0001\0\u0002\uffff\u00010\u0001\uffff\u0001:\u0001\uffff\u0001\u000b\u0002\uffff\u0001\u0015}>";
    static final String[] DFA17_transitionS = {
            "\t\u0012\u0001\u000f\u0001\u0011\u0002\u0012\u0001\u000f\u0012\u0012\u0001\u0011\u0006\u0012\u0001\u0010\b\u0012\u0001\u000e\u0001\b\u0001\u000e\u0001\t\u0001\u0006\u0003\u000e\u0001\u0007\u0001\u000e\t\u0012\u0001\u0001\u0001\u0002\u0001\u0012\u0001\u000b\u0002\u0012\u0001\n\u0006\u0012\u0001\u0005\u0001\u0012\u0001\f\u0001\r\u0001\u0004\u0001\u0003\r\u0012\u0001\u0001\u0001\u0002\u0001\u0012\u0001\u000b\u0002\u0012\u0001\n\u0006\u0012\u0001\u0005\u0001\u0012\u0001\f\u0001\r\u0001\u0004\u0001\u0003\uff8a\u0012",
            "\u0001\u0014\u0002\uffff\u0001\u0013\u001c\uffff\u0001\u0014\u0002\uffff\u0001\u0013",
            "\u0001\u0015\u0001\u0016\u001e\uffff\u0001\u0015\u0001\u0016",
            "\u0001\u0017\u001f\uffff\u0001\u0017",
            "\u0001\u0018\u001f\uffff\u0001\u0018",
            "\u0001\u0019\u001f\uffff\u0001\u0019",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\u001a\u000f\u0012\u0001\u001b\t\u000e\uffc6\u0012",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\u001d\u000f\u0012\u0001\u000e\u0001\u001e\b\u000e\uffc6\u0012",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\u000f\u0012\u0006\u000e\u0001\u001f\u0003\u000e\uffc6\u0012",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\u000f\u0012\u0002\u000e\u0001 \u0007\u000e\uffc6\u0012",
            "\u0001\"\u0001!\u001e\uffff\u0001\"\u0001!",
            "\u0001#\u001f\uffff\u0001#",
            "\u0001%\t\uffff\u0001$\u0015\uffff\u0001%\t\uffff\u0001$",
            "\u0001&\u001f\uffff\u0001&",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\u000f\u0012\n\u000e\uffc6\u0012",
            "\t\u0012\u0001\u000f\u0001\uffff\u0002\u0012\u0001\u000f\u0012\u0012\u0001\uffff\uffdf\u0012",
            "\n'\u0001(\u0015'\u0001(\uffdf'",
            "",
            "",
            "\u0001)\u001f\uffff\u0001)",
            "\u0001*\b\uffff\u0001+\u0016\uffff\u0001*\b\uffff\u0001+",
            "\u0001,\u001f\uffff\u0001,",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\uffdf\u0012",
            "\u0001.\u001f\uffff\u0001.",
            "\u0001/\u001f\uffff\u0001/",
            "\u00010\u001f\uffff\u00010",
            "",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\u000f\u0012\t\u000e\u00011\uffc6\u0012",
            "\u0001\uffff",
            "",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\u000f\u0012\t\u000e\u00013\uffc6\u0012",
            "\n\u0012\u0001\uffff\u0015\u0012\u00014\u000f\u0012\u0003\u000e\u00015\u0006\u000e\uffc6\u0012",
            "\n\u0012\u0001\uffff\u0015\u0012\u00016\u000f\u0012\u0007\u000e\u00017\u0002\u000e\uffc6\u0012",
            "\u00018\u00019\u001e\uffff\u00018\u00019",
            "\u0001:\u001f\uffff\u0001:",
            "\u0001;\u001f\uffff\u0001;",
            "\u0001<\u001f\uffff\u0001<",
            "\u0001=\u001f\uffff\u0001=",
            "\u0001>\u001f\uffff\u0001>",
            "\n'\u0001(\u0015'\u0001(\u0006'\u0001?\uffd8'",
            "",
            "\u0001@\u001f\uffff\u0001@",
            "\u0001A\u001f\uffff\u0001A",
            "\u0001B\u001f\uffff\u0001B",
            "\u0001C\u001f\uffff\u0001C",
            "\u0001\uffff",
            "\u0001E\u001f\uffff\u0001E",
            "\u0001F\u001f\uffff\u0001F",
            "\u0001G\u001f\uffff\u0001G",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\u000f\u0012\u0006\u000e\u0001H\u0003\u000e\uffc6\u0012",
            "",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\u000f\u0012\u0002\u000e\u0001I\u0007\u000e\uffc6\u0012",
            "",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\u000f\u0012\b\u000e\u0001J\u0001\u000e\uffc6\u0012",
            "",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\u000f\u0012\u0006\u000e\u0001K\u0003\u000e\uffc6\u0012",
            "\u0001L\u001f\uffff\u0001L",
            "\u0001M\u001f\uffff\u0001M",
            "\u0001N\u001f\uffff\u0001N",
            "\u0001O\u001f\uffff\u0001O",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\"\u0012\u0001Q\u001f\u0012\u0001Q\uff9c\u0012",
            "\u0001R\u001f\uffff\u0001R",
            "\u0001S\u001f\uffff\u0001S",
            "\n'\u0001\uffff\u0015'\u0001\uffff\u0006'\u0001?\uffd8'",
            "\u0001T\u001f\uffff\u0001T",
            "\u0001U\u001f\uffff\u0001U",
            "\u0001V\u001f\uffff\u0001V",
            "\u0001W\u001f\uffff\u0001W",
            "",
            "\u0001X\u001f\uffff\u0001X",
            "\u0001Y\u001f\uffff\u0001Y",
            "\u0001Z\u001f\uffff\u0001Z",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\u000f\u0012\n\u000e\uffc6\u0012",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\u000f\u0012\n\u000e\uffc6\u0012",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\u000f\u0012\u0004\u000e\u0001]\u0005\u000e\uffc6\u0012",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\u000f\u0012\b\u000e\u0001^\u0001\u000e\uffc6\u0012",
            "\u0001_\u001f\uffff\u0001_",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\uffdf\u0012",
            "\u0001a\u001f\uffff\u0001a",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\uffdf\u0012",
            "\u0001\uffff",
            "\u0001d\u001f\uffff\u0001d",
            "\u0001e\u001f\uffff\u0001e",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\"\u0012\u0001g\u001f\u0012\u0001g\uff9c\u0012",
            "\u0001h\u001f\uffff\u0001h",
            "\u0001i\u001f\uffff\u0001i",
            "\u0001j\u001f\uffff\u0001j",
            "\u0001k\u001f\uffff\u0001k",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\uffdf\u0012",
            "\u0001m\u001f\uffff\u0001m",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff(\u0012\u0001o\u001f\u0012\u0001o\uff96\u0012",
            "\u0001\uffff",
            "\u0001\uffff",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\u000f\u0012\n\u000e\uffc6\u0012",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\u000f\u0012\n\u000e\uffc6\u0012",
            "\u0001r\u001f\uffff\u0001r",
            "\u0001\uffff",
            "\u0001t\u001f\uffff\u0001t",
            "\u0001\uffff",
            "",
            "\u0001v\u001f\uffff\u0001v",
            "\u0001w\u001f\uffff\u0001w",
            "\u0001\uffff",
            "\u0001y\u001f\uffff\u0001y",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\uffdf\u0012",
            "\u0001{\u001f\uffff\u0001{",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\"\u0012\u0001}\u001f\u0012\u0001}\uff9c\u0012",
            "\u0001~\u001f\uffff\u0001~",
            "\u0001\uffff",
            "\u0001\u0080\u001f\uffff\u0001\u0080",
            "\u0001\uffff",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff9\u0012\u0001\u0082\u001f\u0012\u0001\u0082\uff85\u0012",
            "\u0001\uffff",
            "\u0001\uffff",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\uffdf\u0012",
            "",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\uffdf\u0012",
            "",
            "\u0001\u0085\u001f\uffff\u0001\u0085",
            "\u0001\u0086\u001f\uffff\u0001\u0086",
            "",
            "\u0001\u0087\u001f\uffff\u0001\u0087",
            "\u0001\uffff",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\uffdf\u0012",
            "\u0001\uffff",
            "\u0001\u008b\u001f\uffff\u0001\u008b",
            "\u0001\u008c\u001f\uffff\u0001\u008c",
            "",
            "\u0001\u008d\u001f\uffff\u0001\u008d",
            "",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff$\u0012\u0001\u008e\u001f\u0012\u0001\u008e\uff9a\u0012",
            "\u0001\uffff",
            "\u0001\uffff",
            "\u0001\u0091\u001f\uffff\u0001\u0091",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\"\u0012\u0001\u0093\u001f\u0012\u0001\u0093\uff9c\u0012",
            "\u0001\u0094\u001f\uffff\u0001\u0094",
            "",
            "\u0001\uffff",
            "",
            "\u0001\u0096\u001f\uffff\u0001\u0096",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\uffdf\u0012",
            "\u0001\u0097\u001f\uffff\u0001\u0097",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\uffdf\u0012",
            "",
            "",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\uffdf\u0012",
            "\u0001\uffff",
            "\u0001\u0099\u001f\uffff\u0001\u0099",
            "\u0001\u009a\u001f\uffff\u0001\u009a",
            "",
            "\u0001\u009b\u001f\uffff\u0001\u009b",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\uffdf\u0012",
            "",
            "\u0001\u009d\u001f\uffff\u0001\u009d",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\uffdf\u0012",
            "\u0001\u009e\u001f\uffff\u0001\u009e",
            "\u0001\uffff",
            "\u0001\u00a0\u001f\uffff\u0001\u00a0",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\uffdf\u0012",
            "",
            "\u0001\u00a1\u001f\uffff\u0001\u00a1",
            "\n\u0012\u0001\uffff\u0015\u0012\u0001\uffff\uffdf\u0012"
    };

    static final short[] DFA17_eot = DFA.unpackEncodedString(DFA17_eotS);
    static final short[] DFA17_eof = DFA.unpackEncodedString(DFA17_eofS);
    static final char[] DFA17_min = DFA.unpackEncodedStringToUnsignedChars(DFA17_minS);
    static final char[] DFA17_max = DFA.unpackEncodedStringToUnsignedChars(DFA17_maxS);
    static final short[] DFA17_accept = DFA.unpackEncodedString(DFA17_acceptS);
    static final short[] DFA17_special = DFA.unpackEncodedString(DFA17_specialS);
    static final short[][] DFA17_transition;

    static {
        int numStates = DFA17_transitionS.length;
        DFA17_transition = new short[numStates][];
        for (int i=0; i<numStates; i++) {
            DFA17_transition[i] = DFA.unpackEncodedString(DFA17_transitionS[i]);
        }
    }

    /**
     * Predicts which token rule applies at the current input position,
     * evaluating the section predicates in the special states.
     */
    class DFA17 extends DFA {

        public DFA17(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            this.decisionNumber = 17;
            this.eot = DFA17_eot;
            this.eof = DFA17_eof;
            this.min = DFA17_min;
            this.max = DFA17_max;
            this.accept = DFA17_accept;
            this.special = DFA17_special;
            this.transition = DFA17_transition;
        }
        public String getDescription() {
            return "1:1: Tokens : ( CREATE | DB | USING | CODESET | TERRITORY | PAGESIZE | PAGESIZE_4 | PAGESIZE_8 | PAGESIZE_16 | PAGESIZE_32 | IMPORT1 | FROM | COMMITCOUNT | RESTARTCOUNT | SKIPCOUNT | ROWCOUNT | INSERT | INTO | INT1 | WS | FILENAME | ANY_OTHER );";
        }
        public int specialStateTransition(int s, IntStream _input) throws NoViableAltException {
            IntStream input = _input;
        	int _s = s;
            switch ( s ) {
                    case 0 : 
                        int LA17_151 = input.LA(1);

                        s = -1;
                        if ( ((LA17_151>='\u0000' && LA17_151<='\t')||(LA17_151>='\u000B' && LA17_151<='\u001F')||(LA17_151>='!' && LA17_151<='\uFFFF')) ) {s = 18;}

                        else s = 156;

                        if ( s>=0 ) return s;
                        break;
                    case 1 : 
                        int LA17_145 = input.LA(1);

                        s = -1;
                        if ( ((LA17_145>='\u0000' && LA17_145<='\t')||(LA17_145>='\u000B' && LA17_145<='\u001F')||(LA17_145>='!' && LA17_145<='\uFFFF')) ) {s = 18;}

                        else s = 80;

                        if ( s>=0 ) return s;
                        break;
                    case 2 : 
                        int LA17_72 = input.LA(1);

                        s = -1;
                        if ( ((LA17_72>='0' && LA17_72<='9')) ) {s = 14;}

                        else if ( ((LA17_72>='\u0000' && LA17_72<='\t')||(LA17_72>='\u000B' && LA17_72<='\u001F')||(LA17_72>='!' && LA17_72<='/')||(LA17_72>=':' && LA17_72<='\uFFFF')) ) {s = 18;}

                        else s = 91;

                        if ( s>=0 ) return s;
                        break;
                    case 3 : 
                        int LA17_0 = input.LA(1);

                        s = -1;
                        if ( (LA17_0=='C'||LA17_0=='c') ) {s = 1;}

                        else if ( (LA17_0=='D'||LA17_0=='d') ) {s = 2;}

                        else if ( (LA17_0=='U'||LA17_0=='u') ) {s = 3;}

                        else if ( (LA17_0=='T'||LA17_0=='t') ) {s = 4;}

                        else if ( (LA17_0=='P'||LA17_0=='p') ) {s = 5;}

                        else if ( (LA17_0=='4') ) {s = 6;}

                        else if ( (LA17_0=='8') ) {s = 7;}

                        else if ( (LA17_0=='1') ) {s = 8;}

                        else if ( (LA17_0=='3') ) {s = 9;}

                        else if ( (LA17_0=='I'||LA17_0=='i') ) {s = 10;}

                        else if ( (LA17_0=='F'||LA17_0=='f') ) {s = 11;}

                        else if ( (LA17_0=='R'||LA17_0=='r') ) {s = 12;}

                        else if ( (LA17_0=='S'||LA17_0=='s') ) {s = 13;}

                        else if ( (LA17_0=='0'||LA17_0=='2'||(LA17_0>='5' && LA17_0<='7')||LA17_0=='9') ) {s = 14;}

                        else if ( (LA17_0=='\t'||LA17_0=='\r') ) {s = 15;}

                        else if ( (LA17_0=='\'') ) {s = 16;}

                        else if ( (LA17_0=='\n'||LA17_0==' ') ) {s = 17;}

                        else if ( ((LA17_0>='\u0000' && LA17_0<='\b')||(LA17_0>='\u000B' && LA17_0<='\f')||(LA17_0>='\u000E' && LA17_0<='\u001F')||(LA17_0>='!' && LA17_0<='&')||(LA17_0>='(' && LA17_0<='/')||(LA17_0>=':' && LA17_0<='B')||LA17_0=='E'||(LA17_0>='G' && LA17_0<='H')||(LA17_0>='J' && LA17_0<='O')||LA17_0=='Q'||(LA17_0>='V' && LA17_0<='b')||LA17_0=='e'||(LA17_0>='g' && LA17_0<='h')||(LA17_0>='j' && LA17_0<='o')||LA17_0=='q'||(LA17_0>='v' && LA17_0<='\uFFFF')) ) {s = 18;}

                        if ( s>=0 ) return s;
                        break;
                    case 4 : 
                        int LA17_140 = input.LA(1);

                        s = -1;
                        if ( ((LA17_140>='\u0000' && LA17_140<='\t')||(LA17_140>='\u000B' && LA17_140<='\u001F')||(LA17_140>='!' && LA17_140<='\uFFFF')) ) {s = 18;}

                        else s = 45;

                        if ( s>=0 ) return s;
                        break;
                    case 5 : 
                        int LA17_60 = input.LA(1);

                        s = -1;
                        if ( (LA17_60=='C'||LA17_60=='c') ) {s = 81;}

                        else if ( ((LA17_60>='\u0000' && LA17_60<='\t')||(LA17_60>='\u000B' && LA17_60<='\u001F')||(LA17_60>='!' && LA17_60<='B')||(LA17_60>='D' && LA17_60<='b')||(LA17_60>='d' && LA17_60<='\uFFFF')) ) {s = 18;}

                        else s = 80;

                        if ( s>=0 ) return s;
                        break;
                    case 6 : 
                        int LA17_94 = input.LA(1);

                        s = -1;
                        if ( ((LA17_94>='0' && LA17_94<='9')) ) {s = 14;}

                        else if ( ((LA17_94>='\u0000' && LA17_94<='\t')||(LA17_94>='\u000B' && LA17_94<='\u001F')||(LA17_94>='!' && LA17_94<='/')||(LA17_94>=':' && LA17_94<='\uFFFF')) ) {s = 18;}

                        else s = 113;

                        if ( s>=0 ) return s;
                        break;
                    case 7 : 
                        int LA17_116 = input.LA(1);

                        s = -1;
                        if ( ((LA17_116>='\u0000' && LA17_116<='\t')||(LA17_116>='\u000B' && LA17_116<='\u001F')||(LA17_116>='!' && LA17_116<='\uFFFF')) ) {s = 18;}

                        else s = 132;

                        if ( s>=0 ) return s;
                        break;
                    case 8 : 
                        int LA17_63 = input.LA(1);

                        s = -1;
                        if ( (LA17_63=='\'') ) {s = 63;}

                        else if ( ((LA17_63>='\u0000' && LA17_63<='\t')||(LA17_63>='\u000B' && LA17_63<='\u001F')||(LA17_63>='!' && LA17_63<='&')||(LA17_63>='(' && LA17_63<='\uFFFF')) ) {s = 39;}

                        else s = 40;

                        if ( s>=0 ) return s;
                        break;
                    case 9 : 
                        int LA17_134 = input.LA(1);

                        s = -1;
                        if ( (LA17_134=='C'||LA17_134=='c') ) {s = 147;}

                        else if ( ((LA17_134>='\u0000' && LA17_134<='\t')||(LA17_134>='\u000B' && LA17_134<='\u001F')||(LA17_134>='!' && LA17_134<='B')||(LA17_134>='D' && LA17_134<='b')||(LA17_134>='d' && LA17_134<='\uFFFF')) ) {s = 18;}

                        else s = 146;

                        if ( s>=0 ) return s;
                        break;
                    case 10 : 
                        int LA17_104 = input.LA(1);

                        s = -1;
                        if ( ((LA17_104>='\u0000' && LA17_104<='\t')||(LA17_104>='\u000B' && LA17_104<='\u001F')||(LA17_104>='!' && LA17_104<='\uFFFF')) ) {s = 18;}

                        else s = 122;

                        if ( s>=0 ) return s;
                        break;
                    case 11 : 
                        int LA17_158 = input.LA(1);

                        s = -1;
                        if ( ((LA17_158>='\u0000' && LA17_158<='\t')||(LA17_158>='\u000B' && LA17_158<='\u001F')||(LA17_158>='!' && LA17_158<='\uFFFF')) ) {s = 18;}

                        else s = 124;

                        if ( s>=0 ) return s;
                        break;
                    case 12 : 
                        int LA17_123 = input.LA(1);

                        s = -1;
                        if ( ((LA17_123>='\u0000' && LA17_123<='\t')||(LA17_123>='\u000B' && LA17_123<='\u001F')||(LA17_123>='!' && LA17_123<='\uFFFF')) ) {s = 18;}

                        else s = 137;

                        if ( s>=0 ) return s;
                        break;
                    case 13 : 
                        int LA17_9 = input.LA(1);

                        s = -1;
                        if ( (LA17_9=='2') ) {s = 32;}

                        else if ( ((LA17_9>='0' && LA17_9<='1')||(LA17_9>='3' && LA17_9<='9')) ) {s = 14;}

                        else if ( ((LA17_9>='\u0000' && LA17_9<='\t')||(LA17_9>='\u000B' && LA17_9<='\u001F')||(LA17_9>='!' && LA17_9<='/')||(LA17_9>=':' && LA17_9<='\uFFFF')) ) {s = 18;}

                        else s = 28;

                        if ( s>=0 ) return s;
                        break;
                    case 14 : 
                        int LA17_130 = input.LA(1);

                        s = -1;
                        if ( (LA17_130=='E'||LA17_130=='e') ) {s = 142;}

                        else if ( ((LA17_130>='\u0000' && LA17_130<='\t')||(LA17_130>='\u000B' && LA17_130<='\u001F')||(LA17_130>='!' && LA17_130<='D')||(LA17_130>='F' && LA17_130<='d')||(LA17_130>='f' && LA17_130<='\uFFFF')) ) {s = 18;}

                        else s = 110;

                        if ( s>=0 ) return s;
                        break;
                    case 15 : 
                        int LA17_32 = input.LA(1);

                        s = -1;
                        if ( (LA17_32==' ') ) {s = 54;}

                        else if ( (LA17_32=='7') ) {s = 55;}

                        else if ( ((LA17_32>='0' && LA17_32<='6')||(LA17_32>='8' && LA17_32<='9')) ) {s = 14;}

                        else if ( ((LA17_32>='\u0000' && LA17_32<='\t')||(LA17_32>='\u000B' && LA17_32<='\u001F')||(LA17_32>='!' && LA17_32<='/')||(LA17_32>=':' && LA17_32<='\uFFFF')) ) {s = 18;}

                        else s = 28;

                        if ( s>=0 ) return s;
                        break;
                    case 16 : 
                        int LA17_142 = input.LA(1);

                        s = -1;
                        if ( ((LA17_142>='\u0000' && LA17_142<='\t')||(LA17_142>='\u000B' && LA17_142<='\u001F')||(LA17_142>='!' && LA17_142<='\uFFFF')) ) {s = 18;}

                        else s = 110;

                        if ( s>=0 ) return s;
                        break;
                    case 17 : 
                        int LA17_22 = input.LA(1);

                        s = -1;
                        if ( ((LA17_22>='\u0000' && LA17_22<='\t')||(LA17_22>='\u000B' && LA17_22<='\u001F')||(LA17_22>='!' && LA17_22<='\uFFFF')) ) {s = 18;}

                        else s = 45;

                        if ( s>=0 ) return s;
                        break;
                    case 18 : 
                        int LA17_79 = input.LA(1);

                        s = -1;
                        if ( ((LA17_79>='\u0000' && LA17_79<='\t')||(LA17_79>='\u000B' && LA17_79<='\u001F')||(LA17_79>='!' && LA17_79<='\uFFFF')) ) {s = 18;}

                        else s = 98;

                        if ( s>=0 ) return s;
                        break;
                    case 19 : 
                        int LA17_39 = input.LA(1);

                        s = -1;
                        if ( (LA17_39=='\'') ) {s = 63;}

                        else if ( ((LA17_39>='\u0000' && LA17_39<='\t')||(LA17_39>='\u000B' && LA17_39<='\u001F')||(LA17_39>='!' && LA17_39<='&')||(LA17_39>='(' && LA17_39<='\uFFFF')) ) {s = 39;}

                        else if ( (LA17_39=='\n'||LA17_39==' ') ) {s = 40;}

                        else s = 18;

                        if ( s>=0 ) return s;
                        break;
                    case 20 : 
                        int LA17_31 = input.LA(1);

                        s = -1;
                        if ( (LA17_31==' ') ) {s = 52;}

                        else if ( (LA17_31=='3') ) {s = 53;}

                        else if ( ((LA17_31>='0' && LA17_31<='2')||(LA17_31>='4' && LA17_31<='9')) ) {s = 14;}

                        else if ( ((LA17_31>='\u0000' && LA17_31<='\t')||(LA17_31>='\u000B' && LA17_31<='\u001F')||(LA17_31>='!' && LA17_31<='/')||(LA17_31>=':' && LA17_31<='\uFFFF')) ) {s = 18;}

                        else s = 28;

                        if ( s>=0 ) return s;
                        break;
                    case 21 : 
                        int LA17_161 = input.LA(1);

                        s = -1;
                        if ( ((LA17_161>='\u0000' && LA17_161<='\t')||(LA17_161>='\u000B' && LA17_161<='\u001F')||(LA17_161>='!' && LA17_161<='\uFFFF')) ) {s = 18;}

                        else s = 146;

                        if ( s>=0 ) return s;
                        break;
                    case 22 : 
                        int LA17_8 = input.LA(1);

                        s = -1;
                        if ( (LA17_8=='6') ) {s = 31;}

                        else if ( ((LA17_8>='0' && LA17_8<='5')||(LA17_8>='7' && LA17_8<='9')) ) {s = 14;}

                        else if ( ((LA17_8>='\u0000' && LA17_8<='\t')||(LA17_8>='\u000B' && LA17_8<='\u001F')||(LA17_8>='!' && LA17_8<='/')||(LA17_8>=':' && LA17_8<='\uFFFF')) ) {s = 18;}

                        else s = 28;

                        if ( s>=0 ) return s;
                        break;
                    case 23 : 
                        int LA17_93 = input.LA(1);

                        s = -1;
                        if ( ((LA17_93>='0' && LA17_93<='9')) ) {s = 14;}

                        else if ( ((LA17_93>='\u0000' && LA17_93<='\t')||(LA17_93>='\u000B' && LA17_93<='\u001F')||(LA17_93>='!' && LA17_93<='/')||(LA17_93>=':' && LA17_93<='\uFFFF')) ) {s = 18;}

                        else s = 112;

                        if ( s>=0 ) return s;
                        break;
                    case 24 : 
                        int LA17_75 = input.LA(1);

                        s = -1;
                        if ( (LA17_75=='8') ) {s = 94;}

                        else if ( ((LA17_75>='0' && LA17_75<='7')||LA17_75=='9') ) {s = 14;}

                        else if ( ((LA17_75>='\u0000' && LA17_75<='\t')||(LA17_75>='\u000B' && LA17_75<='\u001F')||(LA17_75>='!' && LA17_75<='/')||(LA17_75>=':' && LA17_75<='\uFFFF')) ) {s = 18;}

                        else s = 28;

                        if ( s>=0 ) return s;
                        break;
                    case 25 : 
                        int LA17_55 = input.LA(1);

                        s = -1;
                        if ( (LA17_55=='6') ) {s = 75;}

                        else if ( ((LA17_55>='0' && LA17_55<='5')||(LA17_55>='7' && LA17_55<='9')) ) {s = 14;}

                        else if ( ((LA17_55>='\u0000' && LA17_55<='\t')||(LA17_55>='\u000B' && LA17_55<='\u001F')||(LA17_55>='!' && LA17_55<='/')||(LA17_55>=':' && LA17_55<='\uFFFF')) ) {s = 18;}

                        else s = 28;

                        if ( s>=0 ) return s;
                        break;
                    case 26 : 
                        int LA17_77 = input.LA(1);

                        s = -1;
                        if ( ((LA17_77>='\u0000' && LA17_77<='\t')||(LA17_77>='\u000B' && LA17_77<='\u001F')||(LA17_77>='!' && LA17_77<='\uFFFF')) ) {s = 18;}

                        else s = 96;

                        if ( s>=0 ) return s;
                        break;
                    case 27 : 
                        int LA17_15 = input.LA(1);

                        s = -1;
                        if ( (LA17_15=='\t'||LA17_15=='\r') ) {s = 15;}

                        else if ( ((LA17_15>='\u0000' && LA17_15<='\b')||(LA17_15>='\u000B' && LA17_15<='\f')||(LA17_15>='\u000E' && LA17_15<='\u001F')||(LA17_15>='!' && LA17_15<='\uFFFF')) ) {s = 18;}

                        else s = 17;

                        if ( s>=0 ) return s;
                        break;
                    case 28 : 
                        int LA17_90 = input.LA(1);

                        s = -1;
                        if ( (LA17_90=='I'||LA17_90=='i') ) {s = 111;}

                        else if ( ((LA17_90>='\u0000' && LA17_90<='\t')||(LA17_90>='\u000B' && LA17_90<='\u001F')||(LA17_90>='!' && LA17_90<='H')||(LA17_90>='J' && LA17_90<='h')||(LA17_90>='j' && LA17_90<='\uFFFF')) ) {s = 18;}

                        else s = 110;

                        if ( s>=0 ) return s;
                        break;
                    case 29 : 
                        int LA17_114 = input.LA(1);

                        s = -1;
                        if ( ((LA17_114>='\u0000' && LA17_114<='\t')||(LA17_114>='\u000B' && LA17_114<='\u001F')||(LA17_114>='!' && LA17_114<='\uFFFF')) ) {s = 18;}

                        else s = 131;

                        if ( s>=0 ) return s;
                        break;
                    case 30 : 
                        int LA17_74 = input.LA(1);

                        s = -1;
                        if ( (LA17_74=='4') ) {s = 93;}

                        else if ( ((LA17_74>='0' && LA17_74<='3')||(LA17_74>='5' && LA17_74<='9')) ) {s = 14;}

                        else if ( ((LA17_74>='\u0000' && LA17_74<='\t')||(LA17_74>='\u000B' && LA17_74<='\u001F')||(LA17_74>='!' && LA17_74<='/')||(LA17_74>=':' && LA17_74<='\uFFFF')) ) {s = 18;}

                        else s = 28;

                        if ( s>=0 ) return s;
                        break;
                    case 31 : 
                        int LA17_53 = input.LA(1);

                        s = -1;
                        if ( (LA17_53=='8') ) {s = 74;}

                        else if ( ((LA17_53>='0' && LA17_53<='7')||LA17_53=='9') ) {s = 14;}

                        else if ( ((LA17_53>='\u0000' && LA17_53<='\t')||(LA17_53>='\u000B' && LA17_53<='\u001F')||(LA17_53>='!' && LA17_53<='/')||(LA17_53>=':' && LA17_53<='\uFFFF')) ) {s = 18;}

                        else s = 28;

                        if ( s>=0 ) return s;
                        break;
                    case 32 : 
                        int LA17_14 = input.LA(1);

                        s = -1;
                        if ( ((LA17_14>='0' && LA17_14<='9')) ) {s = 14;}

                        else if ( ((LA17_14>='\u0000' && LA17_14<='\t')||(LA17_14>='\u000B' && LA17_14<='\u001F')||(LA17_14>='!' && LA17_14<='/')||(LA17_14>=':' && LA17_14<='\uFFFF')) ) {s = 18;}

                        else s = 28;

                        if ( s>=0 ) return s;
                        break;
                    case 33 : 
                        int LA17_146 = input.LA(1);


                        int index17_146 = input.index();
                        input.rewind();
                        s = -1;
                        if ( (sec == Section.IMPORT) ) {s = 152;}

                        else s = 18;


                        input.seek(index17_146);
                        if ( s>=0 ) return s;
                        break;
                    case 34 : 
                        int LA17_51 = input.LA(1);

                        s = -1;
                        if ( (LA17_51=='2') ) {s = 73;}

                        else if ( ((LA17_51>='0' && LA17_51<='1')||(LA17_51>='3' && LA17_51<='9')) ) {s = 14;}

                        else if ( ((LA17_51>='\u0000' && LA17_51<='\t')||(LA17_51>='\u000B' && LA17_51<='\u001F')||(LA17_51>='!' && LA17_51<='/')||(LA17_51>=':' && LA17_51<='\uFFFF')) ) {s = 18;}

                        else s = 28;

                        if ( s>=0 ) return s;
                        break;
                    case 35 : 
                        int LA17_91 = input.LA(1);


                        int index17_91 = input.index();
                        input.rewind();
                        s = -1;
                        if ( (sec == Section.PAGESIZE) ) {s = 26;}

                        else if ( (sec == Section.IMPORT) ) {s = 50;}

                        else s = 18;


                        input.seek(index17_91);
                        if ( s>=0 ) return s;
                        break;
                    case 36 : 
                        int LA17_102 = input.LA(1);


                        int index17_102 = input.index();
                        input.rewind();
                        s = -1;
                        if ( (sec == Section.IMPORT) ) {s = 120;}

                        else s = 18;


                        input.seek(index17_102);
                        if ( s>=0 ) return s;
                        break;
                    case 37 : 
                        int LA17_112 = input.LA(1);


                        int index17_112 = input.index();
                        input.rewind();
                        s = -1;
                        if ( (sec == Section.PAGESIZE) ) {s = 52;}

                        else if ( (sec == Section.IMPORT) ) {s = 50;}

                        else s = 18;


                        input.seek(index17_112);
                        if ( s>=0 ) return s;
                        break;
                    case 38 : 
                        int LA17_98 = input.LA(1);


                        int index17_98 = input.index();
                        input.rewind();
                        s = -1;
                        if ( (sec == Section.IMPORT) ) {s = 117;}

                        else s = 18;


                        input.seek(index17_98);
                        if ( s>=0 ) return s;
                        break;
                    case 39 : 
                        int LA17_124 = input.LA(1);


                        int index17_124 = input.index();
                        input.rewind();
                        s = -1;
                        if ( (sec == Section.IMPORT) ) {s = 138;}

                        else s = 18;


                        input.seek(index17_124);
                        if ( s>=0 ) return s;
                        break;
                    case 40 : 
                        int LA17_30 = input.LA(1);

                        s = -1;
                        if ( (LA17_30=='9') ) {s = 51;}

                        else if ( ((LA17_30>='0' && LA17_30<='8')) ) {s = 14;}

                        else if ( ((LA17_30>='\u0000' && LA17_30<='\t')||(LA17_30>='\u000B' && LA17_30<='\u001F')||(LA17_30>='!' && LA17_30<='/')||(LA17_30>=':' && LA17_30<='\uFFFF')) ) {s = 18;}

                        else s = 28;

                        if ( s>=0 ) return s;
                        break;
                    case 41 : 
                        int LA17_92 = input.LA(1);


                        int index17_92 = input.index();
                        input.rewind();
                        s = -1;
                        if ( (sec == Section.PAGESIZE) ) {s = 29;}

                        else if ( (sec == Section.IMPORT) ) {s = 50;}

                        else s = 18;


                        input.seek(index17_92);
                        if ( s>=0 ) return s;
                        break;
                    case 42 : 
                        int LA17_96 = input.LA(1);


                        int index17_96 = input.index();
                        input.rewind();
                        s = -1;
                        if ( (sec == Section.IMPORT) ) {s = 115;}

                        else s = 18;


                        input.seek(index17_96);
                        if ( s>=0 ) return s;
                        break;
                    case 43 : 
                        int LA17_28 = input.LA(1);


                        int index17_28 = input.index();
                        input.rewind();
                        s = -1;
                        if ( (sec == Section.IMPORT) ) {s = 50;}

                        else s = 18;


                        input.seek(index17_28);
                        if ( s>=0 ) return s;
                        break;
                    case 44 : 
                        int LA17_80 = input.LA(1);


                        int index17_80 = input.index();
                        input.rewind();
                        s = -1;
                        if ( (sec == Section.IMPORT) ) {s = 99;}

                        else s = 18;


                        input.seek(index17_80);
                        if ( s>=0 ) return s;
                        break;
                    case 45 : 
                        int LA17_131 = input.LA(1);


                        int index17_131 = input.index();
                        input.rewind();
                        s = -1;
                        if ( (sec == Section.IMPORT) ) {s = 143;}

                        else s = 18;


                        input.seek(index17_131);
                        if ( s>=0 ) return s;
                        break;
                    case 46 : 
                        int LA17_88 = input.LA(1);

                        s = -1;
                        if ( ((LA17_88>='\u0000' && LA17_88<='\t')||(LA17_88>='\u000B' && LA17_88<='\u001F')||(LA17_88>='!' && LA17_88<='\uFFFF')) ) {s = 18;}

                        else s = 108;

                        if ( s>=0 ) return s;
                        break;
                    case 47 : 
                        int LA17_16 = input.LA(1);

                        s = -1;
                        if ( ((LA17_16>='\u0000' && LA17_16<='\t')||(LA17_16>='\u000B' && LA17_16<='\u001F')||(LA17_16>='!' && LA17_16<='\uFFFF')) ) {s = 39;}

                        else if ( (LA17_16=='\n'||LA17_16==' ') ) {s = 40;}

                        else s = 18;

                        if ( s>=0 ) return s;
                        break;
                    case 48 : 
                        int LA17_154 = input.LA(1);

                        s = -1;
                        if ( ((LA17_154>='\u0000' && LA17_154<='\t')||(LA17_154>='\u000B' && LA17_154<='\u001F')||(LA17_154>='!' && LA17_154<='\uFFFF')) ) {s = 18;}

                        else s = 102;

                        if ( s>=0 ) return s;
                        break;
                    case 49 : 
                        int LA17_113 = input.LA(1);


                        int index17_113 = input.index();
                        input.rewind();
                        s = -1;
                        if ( (sec == Section.PAGESIZE) ) {s = 54;}

                        else if ( (sec == Section.IMPORT) ) {s = 50;}

                        else s = 18;


                        input.seek(index17_113);
                        if ( s>=0 ) return s;
                        break;
                    case 50 : 
                        int LA17_83 = input.LA(1);

                        s = -1;
                        if ( (LA17_83=='C'||LA17_83=='c') ) {s = 103;}

                        else if ( ((LA17_83>='\u0000' && LA17_83<='\t')||(LA17_83>='\u000B' && LA17_83<='\u001F')||(LA17_83>='!' && LA17_83<='B')||(LA17_83>='D' && LA17_83<='b')||(LA17_83>='d' && LA17_83<='\uFFFF')) ) {s = 18;}

                        else s = 102;

                        if ( s>=0 ) return s;
                        break;
                    case 51 : 
                        int LA17_111 = input.LA(1);

                        s = -1;
                        if ( (LA17_111=='Z'||LA17_111=='z') ) {s = 130;}

                        else if ( ((LA17_111>='\u0000' && LA17_111<='\t')||(LA17_111>='\u000B' && LA17_111<='\u001F')||(LA17_111>='!' && LA17_111<='Y')||(LA17_111>='[' && LA17_111<='y')||(LA17_111>='{' && LA17_111<='\uFFFF')) ) {s = 18;}

                        else s = 110;

                        if ( s>=0 ) return s;
                        break;
                    case 52 : 
                        int LA17_7 = input.LA(1);

                        s = -1;
                        if ( (LA17_7==' ') ) {s = 29;}

                        else if ( (LA17_7=='1') ) {s = 30;}

                        else if ( ((LA17_7>='0' && LA17_7<='0')||(LA17_7>='2' && LA17_7<='9')) ) {s = 14;}

                        else if ( ((LA17_7>='\u0000' && LA17_7<='\t')||(LA17_7>='\u000B' && LA17_7<='\u001F')||(LA17_7>='!' && LA17_7<='/')||(LA17_7>=':' && LA17_7<='\uFFFF')) ) {s = 18;}

                        else s = 28;

                        if ( s>=0 ) return s;
                        break;
                    case 53 : 
                        int LA17_108 = input.LA(1);


                        int index17_108 = input.index();
                        input.rewind();
                        s = -1;
                        if ( (sec == Section.CREATEDB) ) {s = 127;}

                        else s = 18;


                        input.seek(index17_108);
                        if ( s>=0 ) return s;
                        break;
                    case 54 : 
                        int LA17_45 = input.LA(1);


                        int index17_45 = input.index();
                        input.rewind();
                        s = -1;
                        if ( (sec == Section.CREATEDB) ) {s = 68;}

                        else s = 18;


                        input.seek(index17_45);
                        if ( s>=0 ) return s;
                        break;
                    case 55 : 
                        int LA17_73 = input.LA(1);

                        s = -1;
                        if ( ((LA17_73>='0' && LA17_73<='9')) ) {s = 14;}

                        else if ( ((LA17_73>='\u0000' && LA17_73<='\t')||(LA17_73>='\u000B' && LA17_73<='\u001F')||(LA17_73>='!' && LA17_73<='/')||(LA17_73>=':' && LA17_73<='\uFFFF')) ) {s = 18;}

                        else s = 92;

                        if ( s>=0 ) return s;
                        break;
                    case 56 : 
                        int LA17_122 = input.LA(1);


                        int index17_122 = input.index();
                        input.rewind();
                        s = -1;
                        if ( (sec == Section.CMD_PROMPT) ) {s = 136;}

                        else s = 18;


                        input.seek(index17_122);
                        if ( s>=0 ) return s;
                        break;
                    case 57 : 
                        int LA17_110 = input.LA(1);


                        int index17_110 = input.index();
                        input.rewind();
                        s = -1;
                        if ( (sec == Section.CREATEDB) ) {s = 129;}

                        else s = 18;


                        input.seek(index17_110);
                        if ( s>=0 ) return s;
                        break;
                    case 58 : 
                        int LA17_156 = input.LA(1);


                        int index17_156 = input.index();
                        input.rewind();
                        s = -1;
                        if ( (( sec == Section.CREATEDB_USING || (sec == Section.CREATEDB && hasCodeSet ) )&& !hasTerritory) ) {s = 159;}

                        else s = 18;


                        input.seek(index17_156);
                        if ( s>=0 ) return s;
                        break;
                    case 59 : 
                        int LA17_137 = input.LA(1);


                        int index17_137 = input.index();
                        input.rewind();
                        s = -1;
                        if ( ((sec == Section.CREATEDB_USING || ( sec == Section.CREATEDB && hasTerritory ) )&& !hasCodeSet) ) {s = 149;}

                        else s = 18;


                        input.seek(index17_137);
                        if ( s>=0 ) return s;
                        break;
                    case 60 : 
                        int LA17_106 = input.LA(1);

                        s = -1;
                        if ( (LA17_106=='C'||LA17_106=='c') ) {s = 125;}

                        else if ( ((LA17_106>='\u0000' && LA17_106<='\t')||(LA17_106>='\u000B' && LA17_106<='\u001F')||(LA17_106>='!' && LA17_106<='B')||(LA17_106>='D' && LA17_106<='b')||(LA17_106>='d' && LA17_106<='\uFFFF')) ) {s = 18;}

                        else s = 124;

                        if ( s>=0 ) return s;
                        break;
                    case 61 : 
                        int LA17_132 = input.LA(1);


                        int index17_132 = input.index();
                        input.rewind();
                        s = -1;
                        if ( (sec == Section.CMD_PROMPT) ) {s = 144;}

                        else s = 18;


                        input.seek(index17_132);
                        if ( s>=0 ) return s;
                        break;
                    case 62 : 
                        int LA17_49 = input.LA(1);

                        s = -1;
                        if ( (LA17_49=='6') ) {s = 72;}

                        else if ( ((LA17_49>='0' && LA17_49<='5')||(LA17_49>='7' && LA17_49<='9')) ) {s = 14;}

                        else if ( ((LA17_49>='\u0000' && LA17_49<='\t')||(LA17_49>='\u000B' && LA17_49<='\u001F')||(LA17_49>='!' && LA17_49<='/')||(LA17_49>=':' && LA17_49<='\uFFFF')) ) {s = 18;}

                        else s = 28;

                        if ( s>=0 ) return s;
                        break;
                    case 63 : 
                        int LA17_27 = input.LA(1);

                        s = -1;
                        if ( (LA17_27=='9') ) {s = 49;}

                        else if ( ((LA17_27>='0' && LA17_27<='8')) ) {s = 14;}

                        else if ( ((LA17_27>='\u0000' && LA17_27<='\t')||(LA17_27>='\u000B' && LA17_27<='\u001F')||(LA17_27>='!' && LA17_27<='/')||(LA17_27>=':' && LA17_27<='\uFFFF')) ) {s = 18;}

                        else s = 28;

                        if ( s>=0 ) return s;
                        break;
                    case 64 : 
                        int LA17_6 = input.LA(1);

                        s = -1;
                        if ( (LA17_6==' ') ) {s = 26;}

                        else if ( (LA17_6=='0') ) {s = 27;}

                        else if ( ((LA17_6>='1' && LA17_6<='9')) ) {s = 14;}

                        else if ( ((LA17_6>='\u0000' && LA17_6<='\t')||(LA17_6>='\u000B' && LA17_6<='\u001F')||(LA17_6>='!' && LA17_6<='/')||(LA17_6>=':' && LA17_6<='\uFFFF')) ) {s = 18;}

                        else s = 28;

                        if ( s>=0 ) return s;
                        break;
            }
            NoViableAltException nvae =
                new NoViableAltException(getDescription(), 17, _s, input);
            error(nvae);
            throw nvae;
        }
    }
 

}
