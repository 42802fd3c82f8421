package com.ibm.clpplus.ida;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 
 * This class contains list of parameter names
 * 
 */
public class Params {
	
	public static final String CLI_PARAM_VAL_NEW = "new";
	public static final String CLI_PARAM_VAL_MERGE = "merge";
	public static final String CLI_PARAM_VAL_REPLACE = "replace";
	public static final String CLI_PARAM_VAL_CPP = "cpp";
	public static final String CLI_PARAM_VAL_R = "r";
	public static final String CLI_PARAM_VAL_LUA = "lua";
	public static final String SHARED_LIB_SUFFIX = ".so";
	public static final String SERVER_ERROR_MSG = "Server Error";
    /**
     * Library details are enclosed between these two characters, with LIST_SEPARATOR between
     * items.
     */
    public static final char LIB_DTLS_ENCLOSURE_START = '(';
    public static final char LIB_DTLS_ENCLOSURE_END = ')';
    public static final char LIST_SEPARATOR = ',';
    public static final String SOURCES_DIR = "src/";
    
    public static final String CLI_PARAM_PROJ = "proj";
	public static final String CLI_PARAM_RECURSE = "recurse";
	public static final String CLI_PARAM_FILES = "files";
	public static final String CLI_PARAM_FORMAT = "format";
	public static final String CLI_PARAM_PARAMFILE = "parameterfile";
	public static final String CLI_PARAM_SRC = "source";
	public static final String CLI_PARAM_CLASS = "class";
	public static final String CLI_PARAM_SIGNATURE = "sig";
	public static final String CLI_PARAM_RETURN_TYPE = "return";
	public static final String CLI_PARAM_CMPARGS = "cmpargs";
	public static final String CLI_PARAM_USELIB = "uselib";
	public static final String CLI_PARAM_LINKARGS = "linkargs";
	public static final String CLI_PARAM_ENV = "environment";
	public static final String CLI_PARAM_PROMOTE = "promote";
	public static final String CLI_PARAM_UDXLIB = "udxlib";
	public static final String CLI_PARAM_DEBUG = "debug";
	public static final String CLI_PARAM_FENCED = "fenced";
	public static final String CLI_PARAM_DET = "det";
	public static final String CLI_PARAM_NULLCALL = "nullcall";
	public static final String CLI_PARAM_PARALLEL = "parallel";
	public static final String CLI_PARAM_REPLACE = "replace";
	public static final String CLI_PARAM_LANG = "language";
	/**
	 * The mixed-case name has a separate lowercase constant further down (dropudxs). Matching one
	 * spelling does not match the other.
	 */
	public static final String CLI_PARAM_FORCEDROPUDX = "dropUDXS";
	public static final String CLI_PARAM_DIRONLY = "dirOnly";
	public static final String CLI_PARAM_TYPE = "type";
	public static final String CLI_PARAM_FILENAME = "fileName";
	/**
	 * pkgName also has lowercase and long spellings below (pkgname, packagename). Each is a
	 * distinct key.
	 */
	public static final String CLI_PARAM_PKGNAME = "pkgName";
	public static final String CLI_PARAM_MODE = "mode";
	public static final String CLI_PARAM_UDXNAMES = "name";
	public static final String CLI_PARAM_USEEXISTING = "useExisting";
	public static final String CLI_PARAM_CASCADE = "cascade";
	public static final String CLI_PARAM_FORCE = "force";
	public static final String CLI_PARAM_NO_DEPENDENCY_CHECK = "skipdependencycheck";
	public static final String CLI_PARAM_ARGS = "args";
	public static final String CLI_PARAM_LIB = "libName";
	public static final String CLI_PARAM_INCDIRS = "includeDir";
	public static final String CLI_PARAM_LIST_ONLY_PROJECTS = "projonly";
	public static final String UploadedFiles = "uploadedFiles";
	public static final String CompiledFiles = "compiledFiles";
	public static final String CopiedFiles = "copiedFiles";
	public static final String LinkedFiles = "linkedFiles";
	public static final String ProjectsList = "projectsList";
	public static final String FilesToCopy = "filesToCopy";
	public static final String FilesToLink = "filesToLink";
	public static final String PARAM_SUBDIR = "subDir";
	public static final String FilesList = "fileList";
	public static final String ApiVersion = "apiVersion";
	public static final String PARAM_DEPENDENCY_LINK_DEP_PROJECT = "dependencylinkdepproject";
	public static final String PARAM_DEPENDENCY_LINK_DEP_LIB = "dependencylinkdeplib";
	public static final String ProjectDependencies = "projectdependencies";
	public static final String CLI_PARAM_TARGETDIR = "targetDir";
	public static final String CLI_PARAM_LIBDIR = "libDir";
	public static final String CLI_PARAM_BINDIR = "bindir";
	public static final String PARAM_DELETEPROJECT_API = "deleteprojectapi";

	final static String CLI_PARAM_PKGNAME_S = "pkgname";
	final static String CLI_PARAM_IDA = "ida";
	final static String CLI_PARAM_ROOT_CMD = "rcmd";
	final static String CLI_PARAM_CMD = "cmd";
	final static String CLI_PARAM_VAL_APPEND = "append";
	/**
	 * A single space separates an argument name from its value.
	 */
	final static String CLI_INPUT_ARGS_PAIR_SEP = " ";
	final static String CLI_PARAM_PROJ_L = "project";
	final static String CLI_PARAM_RECURSE_L = "recursive";
	final static String CLI_PARAM_TARGETDIR_E = "targetdir"; 	
	final static String CLI_PARAM_TARGETDIR_L = "targetdirectory";
	final static String CLI_PARAM_PARAMFILE_L = "paramfile"; 	
	final static String CLI_PARAM_SRC_L = "src";
	final static String CLI_PARAM_SIGNATURE_L = "signature";	
	final static String CLI_PARAM_BINDIR_L = "binarydirectory";
	final static String CLI_PARAM_INCDIRS_L = "includedirectories";
	final static String CLI_PARAM_INCDIRS_S = "includedirs";
	final static String CLI_PARAM_LIBDIRS_L = "librarydirectories";
	final static String CLI_PARAM_LIBDIRS = "libdirs";	
	final static String CLI_PARAM_CMPARGS_L = "compilearguments";
	final static String CLI_PARAM_LINKARGS_L = "linkarguments";
	final static String CLI_PARAM_USELIB_L = "uselibrary";
	final static String CLI_PARAM_DIRONLY_L = "directoryonly";
	final static String CLI_PARAM_ENV_L = "env";
	final static String CLI_PARAM_LIB_L = "library";	
	final static String CLI_PARAM_LIB_S = "lib";
	final static String CLI_PARAM_UDXLIB_L = "udxlibrary";
	final static String CLI_PARAM_REGARGS_L = "registerarguments";
	final static String CLI_PARAM_REGARGS = "regargs";
	final static String CLI_PARAM_DET_L = "deterministic";
	public final static String CLI_PARAM_NULLCALL_L = "calledonnullinput";
	final static String CLI_PARAM_PARALLEL_L = "allowparallel";
	final static String CLI_PARAM_LANG_L = "lang";
	final static String CLI_PARAM_USER = "user";
	final static String CLI_PARAM_PASSWORD = "password";
	final static String CLI_PARAM_SERVER = "server";
	final static String CLI_PARAM_FORCEDROPUDX_LOWERCASE = "dropudxs";
	
	final static String CLI_PARAM_FILENAME_S = "filename"; 	
	final static String CLI_PARAM_PKGNAME_L = "packagename";

    final static String CLI_PARAM_FILE = "file";
    final static String CLI_PARAM_TABLE = "table";
    final static String CLI_PARAM_SCHEMA = "schema";
    final static String CLI_PARAM_COLUMN = "column";
    final static String CLI_PARAM_SRSNAME = "srsname";
    final static String CLI_PARAM_SRSSCALE = "srsscale";
	
	public static final String CLI_C_FILE = ".c"; 
	public static final String CLI_R_FILE = ".r"; 
	public static final String CLI_LUA_FILE = ".nzl"; 
	public static final String CLI_CPP_FILE = ".cpp"; 

	/**
	 * Arrays.asList gives a fixed-size list, so add or remove throws
	 * UnsupportedOperationException. Its entries repeat the FILE_TYPE constants below, so both
	 * must change together.
	 */
	public static final List<String> archiveTypes = Arrays.asList("tar.gz",
			"tar",
			"zip");

	private static final String FILE_TYPE_TAR_GZ = "tar.gz";
	private static final String FILE_TYPE_TAR = "tar";
	private static final String FILE_TYPE_ZIP = "zip";

	public static final String BUILD_BIN_SUBDIR = "bin";
	/**
	 * check if a mandatory parameter is present in the params map or not
	 * @param params - Contains the name-value pair of all arguments
	 * @param paramName - name of the mandatory parameter
	 * @return the value of the parameter
	 * @throws UDXException - throws UDXException if the argument is not found
	 */
	public static Object checkMandatoryParameterAndGet( Map<String, Object> params, String paramName ) throws UDXException
	{
		// containsKey is used, not a null check, so a key that is present with a null value counts
		// as supplied and null is returned.
		if ( params.containsKey( paramName ) ) {
			return params.get( paramName );
		}
		else {
			// The parameter name is upper-cased for the error message only; the map lookup above
			// is case-sensitive.
			throw new UDXException( UDXException.ARG_NOTFOUND.intValue(),
	    			new String[] { paramName.toUpperCase() } );
		}
	}
	
	
	/**
	 * check if mandatory parameters are present in the args map or not
	 * @param args - Contains the name-value pair of all arguments
	 * @param argNames - names of the mandatory parameters
	 * @throws UDXException - throws UDXException if the argument is not found
	 */
	public static void checkMandatoryParameters( Map<String, Object> args, String... argNames ) throws UDXException
	{
		for( String argName : argNames ) {
			// Fails on the first missing name and later names are not checked. Values are
			// discarded, and an empty argNames list always passes.
			checkMandatoryParameterAndGet( args, argName );
		}
	}
	
	/**
	 * Check if source file exists or not
	 * @param args - Contains the name-value pair of all arguments
	 * @throws UDXException - throws UDXException if the Source File Not Found
	 */
	public static void checkIfFileExists( Map<String, Object> args ) throws UDXException
	{
		// Expects "source" to be present and to hold a String. Call checkMandatoryParameters for
		// it first, since new File(null) throws NullPointerException instead of a UDXException.
		final String fileName = (String) args.get(Params.CLI_PARAM_SRC);
    	final File srcFile = new File( fileName );
		// exists() is also true for a directory, and a relative path is resolved against the
		// process working directory.
		if ( !srcFile.exists() ) {
			throw new UDXException( UDXException.FILE_NOT_FOUND.intValue(),
	    			new String[] { fileName } );
		}
	}

	/**
	 * Get source file names from the comma-separated PROMOTE parameter
	 * @param args - map that contains name-set of parameters
	 * @return - space-separated string of the file names
	 */
	public static String getFilesToPromoteFromPromoteParameter(Map<String, Object> args) {
		String filesToPromote = "";
		final String promoteList = (String) args.get(Params.CLI_PARAM_PROMOTE);
		if (null != promoteList) {
			List<String> lstPmtFiles = IdaUtils.splitString(promoteList, Params.LIST_SEPARATOR);
			for (String lstPmtFile : lstPmtFiles) {
				// Every name gets a trailing space, so "a.c,b.c" becomes "a.c b.c ". An absent
				// parameter yields "".
				filesToPromote += lstPmtFile + " ";
			}
		}
		return filesToPromote;
	}

	/**
	 * Check if client specifies format type and 
	 * if not then set the default format type 
	 */
	public static void checkDefaultFormat( Map<String, Object> args ) {

		// Only an absent key gets a default. A supplied value is kept as is and is not checked
		// against archiveTypes.
		if ( !args.containsKey( Params.CLI_PARAM_FORMAT ) )
		{
			/* If Windows then zip else tar.gz */
			if ( IdaUtils.isWin() ) {
				args.put( Params.CLI_PARAM_FORMAT, FILE_TYPE_ZIP  );
			} else {
				args.put( Params.CLI_PARAM_FORMAT, FILE_TYPE_TAR_GZ );
			}
		}
	}


	/**
	 * Normalize a boolean type IDA parameter to always have value as -- "true" / "false"
	 * @param args - actual CMD input parameter
	 * @param param - IDA parameter
	 * @param defaultValue - if not provided in command line
	 * @throws UDXException - if the value is not a recognized boolean
	 */
	public static void normalizeBoolParam( Map<String, Object> args, String param, boolean defaultValue) throws UDXException {
		String paramValue;
		// The args map is changed in place, and after this call the value is always "true" or
		// "false".
		if (!args.containsKey(param)) // if param value is not present in command, take the default value
		{
			// The default is stored as a String so that later readers see the same type as a
			// normalized user value.
			final String def = defaultValue ? "true" : "false";
			args.put(param, def);
		}
		else 
		{
			paramValue = (String) args.get(param);
			// "yes" and "true" match in any case, but "1" must match exactly. Surrounding spaces,
			// as in " 1", fall through to the exception.
			if(paramValue.equalsIgnoreCase("yes") || paramValue.equalsIgnoreCase("true") || paramValue.equals("1"))
			{
				args.put(param, "true");
			}
			else if(paramValue.equalsIgnoreCase("no") || paramValue.equalsIgnoreCase("false") || paramValue.equals("0"))
			{
				args.put(param, "false");
			}
			else 
			{
				// The map keeps the raw value when this throws, because the put only happens on
				// success.
				throw new UDXException(UDXException.INVALID_ARGUMENT_FORMAT.intValue(), paramValue, param);
			}
		}
	}
	
}
