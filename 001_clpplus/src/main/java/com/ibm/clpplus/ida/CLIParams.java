/*
 * Defines string constants only: keys for command-line parameters and the literal values some of
 * them accept, with no logic, state or required call order. Many keys come in pairs, where the
 * constant ending in _L holds a longer spelling and its partner a shorter one, such as "project"
 * and "proj". Every value is lowercase.
 */
package com.ibm.clpplus.ida;

/**
 * Every field is public static final String with a literal initializer, so each is a compile-time
 * constant that Java allows as a case label in a switch on strings.
 */
public class CLIParams {
	public static final String CLI_PARAM_IDA = "ida";
	public static final String CLI_PARAM_ROOT_CMD = "rcmd";
	public static final String CLI_PARAM_CMD = "cmd";
	/**
	 * The CLI_PARAM_VAL_ constants hold accepted parameter values rather than parameter keys.
	 */
	public static final String CLI_PARAM_VAL_YES = "yes";
	public static final String CLI_PARAM_VAL_NO = "no";
	public static final String CLI_PARAM_VAL_PROMPT = "prompt";
	public static final String CLI_PARAM_VAL_NEW = "new";
	public static final String CLI_PARAM_VAL_MERGE = "merge";
	/**
	 * CLI_PARAM_VAL_REPLACE has the same text as the key CLI_PARAM_REPLACE declared further down,
	 * so a string comparison alone cannot tell this value from that key.
	 */
	public static final String CLI_PARAM_VAL_REPLACE = "replace";
	public static final String CLI_PARAM_VAL_APPEND = "append";
	public static final String CLI_PARAM_VAL_CPP = "cpp";
	public static final String CLI_PARAM_VAL_R = "r";
	public static final String CLI_PARAM_VAL_LUA = "lua";
	/**
	 * From here on, a constant ending in _L holds the longer spelling and its unsuffixed partner
	 * the shorter one, for example "recursive" and "recurse"; keys such as FORCE, FENCED and DEBUG
	 * have only one spelling.
	 */
	public static final String CLI_PARAM_PROJ_L = "project";
	public static final String CLI_PARAM_PROJ = "proj";
	public static final String CLI_PARAM_RECURSE_L = "recursive";
	public static final String CLI_PARAM_RECURSE = "recurse";
	/**
	 * The value is "files", plural, which does not match the constant's suffix FILETYPE.
	 */
	public static final String CLI_PARAM_FILETYPE = "files";
	public static final String CLI_PARAM_FORMAT = "format";
	public static final String CLI_PARAM_TARGETDIR_L = "targetdirectory";
	public static final String CLI_PARAM_TARGETDIR = "targetdir";
	public static final String CLI_PARAM_PARAMFILE_L = "parameterfile";
	public static final String CLI_PARAM_PARAMFILE = "paramfile";
	public static final String CLI_PARAM_FORCE = "force";
	public static final String CLI_PARAM_SRC_L = "source";
	public static final String CLI_PARAM_SRC = "src";
	public static final String CLI_PARAM_CLS = "class";
	public static final String CLI_PARAM_SIG_L = "signature";
	public static final String CLI_PARAM_SIG = "sig";
	public static final String CLI_PARAM_RET = "return";
	public static final String CLI_PARAM_BINDIR_L = "binarydirectory";
	public static final String CLI_PARAM_BINDIR = "bindir";
	public static final String CLI_PARAM_INCDIRS_L = "includedirectories";
	public static final String CLI_PARAM_INCDIRS = "incdirs";
	public static final String CLI_PARAM_LIBDIRS_L = "librarydirectories";
	public static final String CLI_PARAM_LIBDIRS = "libdirs";
	public static final String CLI_PARAM_CMPARGS_L = "compilearguments";
	public static final String CLI_PARAM_CMPARGS = "cmpargs";
	public static final String CLI_PARAM_LINKARGS_L = "linkarguments";
	public static final String CLI_PARAM_LINKARGS = "linkargs";
	public static final String CLI_PARAM_ENV_L = "environment";
	public static final String CLI_PARAM_ENV = "env";
	public static final String CLI_PARAM_LIB_L = "library";
	public static final String CLI_PARAM_LIB = "lib";
	public static final String CLI_PARAM_PROMOTE = "promote";
	public static final String CLI_PARAM_UDXLIB_L = "udxlibrary";
	public static final String CLI_PARAM_UDXLIB = "udxlib";
	public static final String CLI_PARAM_REGARGS_L = "registerarguments";
	public static final String CLI_PARAM_REGARGS = "regargs";
	public static final String CLI_PARAM_DEBUG = "debug";
	public static final String CLI_PARAM_FENCED = "fenced";
	public static final String CLI_PARAM_DET_L = "deterministic";
	public static final String CLI_PARAM_DET = "det";
	public static final String CLI_PARAM_NULLCALL_L = "calledonnullinput";
	public static final String CLI_PARAM_NULLCALL = "nullcall";
	public static final String CLI_PARAM_PARALLEL_L = "allowparallel";
	public static final String CLI_PARAM_PARALLEL = "parallel";
	public static final String CLI_PARAM_REPLACE = "replace";
	/**
	 * Here the short form LANG is declared before its long form LANG_L, the reverse of the order
	 * used for the other pairs.
	 */
	public static final String CLI_PARAM_LANG = "lang";
	public static final String CLI_PARAM_LANG_L = "language";
	public static final String CLI_PARAM_USER = "user";
	public static final String CLI_PARAM_PASSWORD = "password";
	public static final String CLI_PARAM_SERVER = "server";
	/**
	 * The value "dropudxs" differs from the constant name FORCEDROPUDX, so a text search for the
	 * command-line key must use the value.
	 */
	public static final String CLI_PARAM_FORCEDROPUDX = "dropudxs";
	public static final String CLI_PARAM_DIRONLY = "dironly";
	public static final String CLI_PARAM_DIRONLY_L = "directoryonly";
	public static final String CLI_PARAM_FILENAME = "filename";
	public static final String CLI_PARAM_PKGNAME = "pkgname";
	public static final String CLI_PARAM_PKGNAME_L = "packagename";
	public static final String CLI_PARAM_MODE = "mode";
	/**
	 * CLI_PARAM_UDXNAMES holds the singular "name", not a plural matching its constant name.
	 */
	public static final String CLI_PARAM_UDXNAMES = "name";
	public static final String CLI_PARAM_FILE = "file";
	public static final String CLI_PARAM_TABLE = "table";
	public static final String CLI_PARAM_SCHEMA = "schema";
	public static final String CLI_PARAM_COLUMN = "column";
	/**
	 * These last keys keep the lowercase constant suffix as their value, as most single-spelling
	 * keys in this class do.
	 */
	public static final String CLI_PARAM_SRSNAME = "srsname";
	public static final String CLI_PARAM_SRSSCALE = "srsscale";
}
