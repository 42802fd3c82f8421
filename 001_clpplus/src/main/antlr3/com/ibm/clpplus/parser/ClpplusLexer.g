/*
 * Lexer of the SET/SHOW grammar (ClpplusParser). Clpplus.tokens fixes the token types to the
 * numbers ClpplusParser declares; keywords are case-insensitive and built from the single-letter
 * fragments. The build generates ClpplusLexer.java from this file (antlr3-maven-plugin 3.5.3, with
 * this folder as its library folder, where it finds Clpplus.tokens).
 */
lexer grammar ClpplusLexer;

options {
	tokenVocab = Clpplus;
}

@header {
package com.ibm.clpplus.parser;
}

@members {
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
}

SET : S E T ;
SHOW : S H O W? ;

ARRAYSIZE : A R R A Y S I Z E ;
AUTOCOMMIT : A U T O C O M M I T ;
AUTOTRACE : A U T O T (R (A (C E?)?)?)? ;
COLSEP : C O L S E P ;
DEFINE : D E F I N E ;
DELIMITER : D E L I M I T E R ;
DUPLICATES : D U P L I C A T E S ;
ECHO : E C H O ;
EDITFILE : E D I T F I L E ;
ENVVARSUBST : E N V V A R S U B S T ;
ENCODING : E N C O D I N G ;
ESCAPE : E S C A P E ;
FEEDBACK : F E E D B A C K ;
FLUSH : F L U S H ;
HEADING : H E A D I N G ;
HEADSEP : H E A D S E P ;
JCCLOGMODE : J C C L O G M O D E ;
LINESIZE : L I N E S I Z E ;
LOCALE : L O C A L E ;
LOGMODE : L O G M O D E ;
LOGPATH : L O G P A T H ;
LONG : L O N G ;
NEWPAGE : N E W P A G E ;
NULL : N U L L ;
NUMFORMAT : N U M F O R M A T ;
NUMWIDTH : N U M W I D T H ;
PAGESIZE : P A G E S I Z E ;
PAUSE : P A U S E ;
RECSEPCHAR : R E C S E P C H A R ;
RECSEP : R E C S E P ;
SCREENBUFFER : S C R E E N B U F F E R ;
SQLCASE : S Q L C A S E ;
SPACE : S P A C E ;
SQLPROMPT : S Q L P R O M P T ;
SQLTERMINATOR : S Q L T E R M I N A T O R ;
SUFFIX : S U F F I X ;
TERMOUT : T E R M O U T ;
TIMING : T I M I N G ;
TRIMOUT : T R I M O U T ;
TRIMSPOOL : T R I M S P O O L ;
UNDERLINE : U N D E R L I N E ;
USECURRENTDIRLOGPATH : U S E C U R R E N T D I R L O G P A T H ;
VERBOSE : V E R B O S E ;
VERIFY : V E R I F Y ;
WRAP : W R A P ;

ALL : A L L ;
BUFFER : B U F F E R ;
ERRORS : E R R O R S ;
PARAMETERS : P A R A M E T E R S ;
SERVEROUTPUT : S E R V E R O U T (P (U T?)?)? ;
SPOOL : S P O O L ;
USER : U S E R ;
HOST : H O S T ;
PORT : P O R T ;
DATABASE : D A T A B A S E ;
VERSION : V E R S I O N ;

ON : O N ;
OFF : O F F ;
OFFALL : O F F A L L ;
IMMEDIATE : I M M E D I A T E ;
TRACEONLY : T R A C E (O (N (L Y?)?)?)? ;
TRACE_ALL : T R A C E '_' A L L ;
TRACE_NONE : T R A C E '_' N O N E ;
MIXED : M I X E D ;
UPPER : U P P E R ;
LOWER : L O W E R ;
EXPLAIN : {sec == Section.SET_OPTS}?=> E X P (L (A (I N?)?)?)? ;
STATISTICS : {sec == Section.SET_OPTS}?=> S T A T (I (S (T (I (C S?)?)?)?)?)? ;

INT1 : ('0'..'9')+ ;

WS : (' ' | '\t' | '\r' | '\n')+ { $channel = HIDDEN; } ;

// any run of characters other than white space
ANY_OTHER : ~(' ' | '\t' | '\r' | '\n')+ ;

fragment A : 'A' | 'a' ;
fragment B : 'B' | 'b' ;
fragment C : 'C' | 'c' ;
fragment D : 'D' | 'd' ;
fragment E : 'E' | 'e' ;
fragment F : 'F' | 'f' ;
fragment G : 'G' | 'g' ;
fragment H : 'H' | 'h' ;
fragment I : 'I' | 'i' ;
fragment J : 'J' | 'j' ;
fragment K : 'K' | 'k' ;
fragment L : 'L' | 'l' ;
fragment M : 'M' | 'm' ;
fragment N : 'N' | 'n' ;
fragment O : 'O' | 'o' ;
fragment P : 'P' | 'p' ;
fragment Q : 'Q' | 'q' ;
fragment R : 'R' | 'r' ;
fragment S : 'S' | 's' ;
fragment T : 'T' | 't' ;
fragment U : 'U' | 'u' ;
fragment V : 'V' | 'v' ;
fragment W : 'W' | 'w' ;
fragment X : 'X' | 'x' ;
fragment Y : 'Y' | 'y' ;
fragment Z : 'Z' | 'z' ;
