/*
 * Holds the string constants the shell shares: object-type keywords, COLUMN options, DESCRIBE and
 * CALL output labels, command-line options, database type names, DB2 and SQL*Plus-style command
 * words, datatype names and REORGCHK column headings. The class has only public static fields and
 * no methods, so it keeps no state beyond these values and needs no call order. Several entries
 * hold the same text, and some differ only in letter case, which matters wherever they are
 * compared.
 */
package com.ibm.clpplus.util;

public class Tokens {

	public static String TABLE = "TABLE";
	public static String SCHEMA = "SCHEMA";
	public static String VIEW = "VIEW";
	public static String PROCEDURE = "PROCEDURE";
	public static String FUNCTION = "FUNCTION";
	/**
	 * Holds "DB2 PACKAGE", prefix and space included, so text holding only the word PACKAGE does
	 * not equal it.
	 */
	public static String PACKAGE = "DB2 PACKAGE";
	public static String ALIAS = "ALIAS";
	public static String MODULE = "MODULE";
	public static String SYNONYM = "SYNONYM";
	public static String OBJECTTYPE = "OBJECT TYPE";
	/**
	 * BASEOBJECTTYPE below holds the same "OBJECT TYPE" text as OBJECTTYPE above, so a value that
	 * equals one equals the other and the two cannot be told apart by content.
	 */
	public static String BASEOBJECTNAME = "OBJECT NAME";
	public static String BASEOBJECTSCHEMA = "OBJECT SCHEMA";
	public static String BASEOBJECTTYPE = "OBJECT TYPE";
		public static String INDEX = "INDEX";	
		/**
		 * Two words joined by a single space, like several other object-type tokens here.
		 */
		public static String GLOBAL_VAR="GLOBAL VARIABLE";
		
		public static String DATATYPE = "DATATYPE";
		public static String TABLE_CONSTRAINT = "TABLE CONSTRAINT";

	//token for column command
	    public static String COLUMN_OPTION_CLEAR = "CLEAR";	  
		public static String COLUMN_OPTION_FORMAT = "FORMAT";
		public static String COLUMN_OPTION_HEADING = "HEADING";
		public static String COLUMN_OPTION_JUSTIFY = "JUSTIFY";
		public static String COLUMN_OPTION_WRAPPED = "WRAPPED";
		public static String COLUMN_OPTION_TRUNCATED = "TRUNCATED";
		public static String COLUMN_OPTION_FOLD_AFTER = "FOLD_AFTER";
		public static String COLUMN_OPTION_FOLD_BEFORE = "FOLD_BEFORE";
		public static String COLUMN_OPTION_NEWLINE = "NEWLINE";
		public static String COLUMN_OPTION_ON = "ON";
		public static String COLUMN_OPTION_OFF = "OFF";
		public static String COLUMN_OPTION_OLD_VALUE = "OLD_VALUE";
		public static String COLUMN_OPTION_NEW_VALUE = "NEW_VALUE";
		/**
		 * Equal in text to ALIAS near the top of the class, so either constant matches the same
		 * input.
		 */
		public static String COLUMN_OPTION_ALIAS = "ALIAS";

	//Token for describe command
	public static String DESCRIBE_MODULE_OBJECTS = "MODULE OBJECTS";

	//Token for describe procedure command
	public static String DESCRIBE_PROCEDURE_MODE_UNKNOWN = "UNKNOWN";
	/**
	 * IN is a prefix of INOUT, so a startsWith test for IN would also accept INOUT, while equals
	 * keeps the two modes apart.
	 */
	public static String DESCRIBE_PROCEDURE_MODE_IN = "IN";
	public static String DESCRIBE_PROCEDURE_MODE_OUT = "OUT";
	public static String DESCRIBE_PROCEDURE_MODE_RETURN = "RETURN";
	public static String DESCRIBE_PROCEDURE_MODE_INOUT = "INOUT";
	
	//Token for call procedure command
	
	public static String CALL_PROCEDURE_RETURN_VALUE = "RETURNED: ";
	
	/**
	 * Ends in a colon with no trailing space, unlike the RETURNED label above it, so appending "x"
	 * gives "Message :x" while the return label gives "RETURNED: x".
	 */
	public static String EXCEPTION_MESSAGE = "Message :"; 
	
	// Tokens for CLPPLUS Command line Options
	public static String CLPPLUS_OPTION_HELP = "-help";
	/**
	 * Short options pair with long ones by value, as -h with -help, -v with -version, -d with
	 * -dbtype and -s with -silent.
	 */
	public static String CLPPLUS_OPTION_H = "-h";
	public static String CLPPLUS_OPTION_VERSION = "-version";
	public static String CLPPLUS_OPTION_V = "-v";
	public static String CLPPLUS_OPTION_DBTYPE = "-dbtype";
	public static String CLPPLUS_OPTION_D = "-d";
	/**
	 * -w and -nw have no long spelling among these constants.
	 */
	public static String CLPPLUS_OPTION_W = "-w";
	public static String CLPPLUS_OPTION_NW = "-nw";
	public static String CLPPLUS_OPTION_SILENT = "-silent";
	public static String CLPPLUS_OPTION_S = "-s";
	/**
	 * "EDB" and "EnterpriseDB" further down are different strings, so a test against one does not
	 * match the other.
	 */
	public static String CLPPLUS_DB_EDB = "EDB";


	
	// Tokens for CLPPLUS Command line Options
	public static String CLPPLUS_OPTION_JDBC4 = "useJDBC4";
	/**
	 * Unlike the dashed command-line options above, useJDBC4 has no leading dash.
	 */
	public static String CLPPLUS_DB_ENTERPRISEDB = "EnterpriseDB";
	public static String CLPPLUS_DB_DB2 = "DB2";
	public static String CLPPLUS_DB_IDS = "IDS";
	public static String CLPPLUS_DB_ZDB2 = "ZDB2";
	public static String CLPPLUS_DB_AS = "AS";
	
	// Tokens for the DB2 SQL Compatibility Commands
	public static String CMD_EXPORT = "EXPORT";
	public static String CMD_IMPORT = "IMPORT";
	/**
	 * Uppercase "UPDATE" differs from the lowercase UPDATE constant below, so equals tells them
	 * apart while equalsIgnoreCase does not; CMD_CREATE and CREATE differ the same way.
	 */
	public static String CMD_UPDATE = "UPDATE";
	public static String CMD_RESET = "RESET";
	public static String CMD_LOAD = "LOAD";
	public static String CMD_CREATE = "CREATE";
	public static String CMD_DROP = "DROP";
	public static String CMD_RUNSTATS = "RUNSTATS";
	public static String CMD_REORG = "REORG";
	/**
	 * REORG is a prefix of REORGCHK, so prefix matching on REORG also accepts REORGCHK.
	 */
	public static String CMD_REORGCHK = "REORGCHK";
	public static String GET = "GET";
	
	/**
	 * Short and long spellings sit side by side here, such as DB and DATABASE, or CFG, CONFIG and
	 * CONFIGURATION.
	 */
	public static String DB = "DB";
	public static String DATABASE = "DATABASE";
	public static String DBM = "DBM";
	public static String MANAGER = "MANAGER";
	public static String CFG = "CFG";
	public static String CONFIG = "CONFIG";
	public static String CONFIGURATION = "CONFIGURATION";
	
	// Datatypes
	public static String DATATYPE_VARCHAR = "VARCHAR";
	public static String DATATYPE_DECIMAL = "DECIMAL";
	public static String DATATYPE_INTEGER = "INTEGER";
	public static String DATATYPE_REAL = "REAL";
	public static String DATATYPE_DOUBLE = "DOUBLE";
	public static String DATATYPE_SMALLINT = "SMALLINT";
	public static String DATATYPE_CHARACTER = "CHARACTER";
	public static String DATATYPE_DATE = "DATE";
	public static String DATATYPE_FLOAT = "FLOAT";
	/**
	 * VARCHAR2 starts with VARCHAR, so a startsWith test for VARCHAR accepts both.
	 */
	public static String DATATYPE_VARCHAR2 = "VARCHAR2";
	public static String DATATYPE_NUMBER = "NUMBER";
	/**
	 * "REFCURSOR" ends with the text of DATATYPE_BASE_CURSOR, "CURSOR", so an endsWith or contains
	 * check for CURSOR matches both.
	 */
	public static String DATATYPE_CURSOR = "REFCURSOR";
	public static String DATATYPE_BASE_CURSOR = "CURSOR";
	public static String DATATYPE_BOOLEAN = "BOOLEAN";
	public static String DATATYPE_ROW = "ROW";
	public static String DATATYPE_ARRAY = "ARRAY";
	
	/**
	 * Lowercase statement words, unlike the uppercase CMD_ tokens above.
	 */
	public static String SELECT = "select";
	public static String INSERT = "insert";
	public static String UPDATE = "update";
	public static String DELETE = "delete";
	public static String CREATE = "create";

	// SQL*Plus Compatibility Command Tokens
	public static String COMMAND_COPY = "copy";
	public static String COMMAND_REMARK = "remark";
	//Token for variable command
	public static String COMMAND_VARIABLE = "variable";
	/**
	 * Most command tokens from here down are lowercase.
	 */
	public static String COMMAND_TTITLE = "ttitle";
	public static String COMMAND_BTITLE = "btitle";
	public static String REPHEADER = "repheader";
	public static String REPFOOTER = "repfooter";
	public static String COMMAND_BREAK = "break";
	public static String COMMAND_COMPUTE = "compute";
	public static String COMMAND_ACCEPT = "accept";
	public static String COMMAND_APPEND = "append";
	public static String COMMAND_CHANGE = "change";
	public static String COMMAND_CLEAR = "clear";
	public static String COMMAND_COLUMN = "column";
	public static String COMMAND_CONNECT = "connect";
	public static String COMMAND_DEL = "del";
	public static String COMMAND_DEFINE = "define";
	public static String COMMAND_DESCRIBE = "describe";
	public static String COMMAND_DISCONNECT = "disconnect";
	public static String COMMAND_EDIT ="edit";  
	//Token for call procedure command
	public static String COMMAND_CALL = "call";  
	public static String COMMAND_EXECUTE="execute";
	/**
	 * EXPLAIN, PLAN and FOR are separate one-word tokens, so a phrase like "explain plan for"
	 * spans three of them.
	 */
	public static String COMMAND_IDA="ida";
	public static String COMMAND_EXPLAIN="explain";
	public static String COMMAND_PLAN="plan";
	public static String COMMAND_FOR="for";
	public static String COMMAND_EXIT = "exit";
	public static String COMMAND_HELP = "help";
	public static String COMMAND_HOST = "host";
	public static String COMMAND_INPUT = "input";
	public static String COMMAND_LIST = "list";
	public static String COMMAND_PAUSE = "pause";
	public static String COMMAND_PROMPT = "prompt";
	public static String COMMAND_QUIT = "quit";
	public static String COMMAND_RUN = "run";
	public static String COMMAND_SAVE = "save";
	public static String COMMAND_START = "start";
	public static String COMMAND_SET = "set";
	public static String COMMAND_SHOW = "show";
	/**
	 * A single space character of length 1, placed among the command tokens.
	 */
	public static String SINGLE_WHITESPACE = " ";
	public static String COMMAND_WHENEVER = "whenever";
	/**
	 * Uses an underscore where the multi-word object tokens above use a space.
	 */
	public static String COMMAND_DEFINE_EDITOR = "define_editor";
	
	//Tokens for REORGCHK
	
	public static String RCHK_TABLENAME = "TB_NAME";
	/**
	 * REORGCHK column headings are short uppercase codes, such as CARD, OV and NP.
	 */
	public static String RCHK_DATAPARTITION = "DATAPARTITION";
	public static String RCHK_CARDINALITY = "CARD";
	public static String RCHK_OVERFLOW = "OV";
	public static String RCHK_NPAGES = "NP";
	public static String RCHK_FPAGES = "FP";
    public static String RCHK_ACTIVE_BLOCK = "ACTBLK";
    public static String RCHK_TSIZE = "TSIZE";
    public static String RCHK_F1 = "F1";
	public static String RCHK_F2 = "F2";
	public static String RCHK_F3 = "F3";
	/**
	 * Holds the same text as CMD_REORG, so the heading and the command word cannot be told apart
	 * by value.
	 */
	public static String RCHK_REORG = "REORG";
    
    /**
     * Headings from here to PCT_PAGES_SAVED hold index names and statistics, where the ones above
     * hold table names and statistics.
     */
    public static String RCHK_INDEXNAME = "IX_NAME";    
    public static String RCHK_INDEX_CARDINALITY = "INDCARD";
    public static String RCHK_NLEAF = "LEAF";
    public static String RCHK_NUM_EMPTY_LEAFS = "ELEAF";
    public static String RCHK_NLEVELS = "LVLS";
    public static String RCHK_NUMRIDS_DELETED = "NDEL";
    public static String RCHK_FULLKEYCARD = "KEYS";
    public static String RCHK_LEAF_RECSIZE = "LEAF_RECSIZE";
    public static String RCHK_NLEAF_RECSIZE = "NLEAF_RECSIZE";
    public static String RCHK_LEAF_PAGE_OVERHEAD = "LEAF_PAGE_OVERHEAD";
    public static String RCHK_NLEAF_PAGE_OVERHEAD = "NLEAF_PAGE_OVERHEAD";
    public static String RCHK_PCT_PAGES_SAVED = "PCT_PAGES_SAVED";
  
    /**
     * F4 to F8 follow the table checks F1 to F3 above.
     */
    public static String RCHK_F4 = "F4";
	public static String RCHK_F5 = "F5";
	public static String RCHK_F6 = "F6";
	public static String RCHK_F7 = "F7";
	public static String RCHK_F8 = "F8";
	
	public static String RCHK_OPTION_USER = "USER";
	public static String RCHK_OPTION_ALL = "ALL";
	public static String RCHK_OPTION_SYSTEM = "SYSTEM";
	/**
	 * Lowercase "name", while the USER, ALL and SYSTEM options above are uppercase, so an equals
	 * test needs the lowercase form.
	 */
	public static String RCHK_OPTION_NAME = "name";
	
	// Create Table for External Table Options	
	public static String EXTERNAL = "EXTERNAL";
	
	
}//end of public class Tokens
