/*
 * Defines the command-line options as Apache Commons CLI Option constants, built once when the
 * class loads. Each one goes through a getOption helper that looks up its description in
 * MessageBundle by key and falls back to the key text when the bundle lacks it. The options are
 * then gathered into arrays for help, start and shutdown, for common settings and for the DB2,
 * Informix and WXS backends, and getTopLevelGroup offers start, shutdown and help as one group.
 */
package com.ibm.nosql.socket;

import com.ibm.nosql.log.resource.MessageBundle;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;

import java.util.MissingResourceException;

/**
 * Static definition of Command Options
 * 
 */
public class CmdOptions {

	/**
	 * Builds a fresh required group on each call; as an OptionGroup it accepts at most one of its
	 * members, so a parse must carry exactly one of start, shutdown or help.
	 */
	public static OptionGroup getTopLevelGroup() 
	{
		return getOptionGroup(true, new Option[] {OPTION_START,OPTION_SHUTDOWN,OPTION_HELP});
	}
	
	public static final Option OPTION_PROPSFILE = 
		getOption("propsFile", "filename", false, "CMD_OPTIONS_PROPERTIES_FILE");
	
	public static final Option OPTION_MONGOPORT = 
		getOption("mongoPort", "port", true, "CMD_OPTION_MONGO_PORT");
	public static final Option OPTIONAL_MONGOPORT = 
		getOption("mongoPort", "port", false, "CMD_OPTION_MONGO_PORT");	
	public static final Option OPTION_NOSQL_HOST = 
		getOption("noSQLHost", "hostname", true, "CMD_OPTION_NOSQL_HOST");
	public static final Option OPTIONAL_NOSQL_HOST = 
		getOption("noSQLHost", "hostname", false, "CMD_OPTION_NOSQL_HOST");
	
	public static final Option OPTION_DEBUG = 
		getOption("debug", false, "CMD_OPTION_DEBUG");
	
	public static final Option OPTION_START = 
		getOption("start", false, "CMD_OPTION_START");
	public static final Option OPTION_SHUTDOWN = 
		getOption("shutdown", false, "CMD_OPTIONS_SHUTDOWN");
	public static final Option OPTION_HELP = 
		getOption("help", false, "CMD_OPTION_HELP");
	
	public static final Option OPTION_USERID = 
		getOption("userid", "userid", false, "CMD_OPTIONS_USERID");
	public static final Option OPTIONAL_USERID = 
		getOption("userid", "userid", false, "CMD_OPTIONS_USERID");
	
	public static final Option OPTION_PASSWORD =
		getOption("password", "password", false, "CMD_OPTIONS_PASSWORD");
	
	public static final Option OPTION_WAIT =
		getOption("wait", "wait", false, "CMD_OPTIONS_SHUTDOWN_WAIT");
	
	/**
	 * This description is literal text rather than a bundle key; if the bundle has no such entry,
	 * the fallback in getOption shows the text unchanged.
	 */
	public static final Option OPTION_USE_ORIGINAL_LISTENER = getOption( "useOriginalListener", false, "Use the original listener implementation - disable channel listener");
	public static final Option OPTION_TEST_CMD_LINE = getOption("testCmdLine",false, "Used for testing the command line options");
	
	public static final Option OPTION_MIN_TCP_THREADS = getOption( "minTCPThreads", "threads", false, "Minimum number of TCP Threads");
	public static final Option OPTION_MAX_TCP_THREADS = getOption( "maxTCPThreads", "threads", false, "Maximum number of TCP Threads");
	public static final Option OPTION_LOGPATH = getOption( "logPath", "path", false, "Path for storing execution log files" );

	public static final Option OPTION_NOSQLPROPERTYPATH = getOption( "noSQLPropertyPath", "path", false, "Path for loading the NoSQL and JCC Properties files - nosql.properties and DB2JccConfiguration.properties" );

	// DB2 specific options.
	public static final Option OPTION_DB2HOST =
		getOption("host", "DB2 host:port", false, "CMD_OPTION_DB2_HOST");
	public static final Option OPTION_DATABASE = 
		getOption("dbName", "DB2 database", true, "CMD_OPTION_DB2_DBNAME");
	public static final Option OPTIONAL_DATABASE = 
		getOption("dbName", "DB2 database", false, "CMD_OPTION_DB2_DBNAME");
	public static final Option OPTION_SECURITY = 
		getOption("registrationFile", "RegFile Path", false, "CMD_OPTION_DB2_SECURITY");
	
	/**
	 * These arrays are filled from static fields declared above them; Java initializes statics in
	 * textual order, so moving an array above an option it lists would store null in its place.
	 */
	public static final Option[] ARRAY_DB2_CONFIG = new Option[] {OPTION_DB2HOST, OPTION_DATABASE, OPTION_LOGPATH,  OPTION_SECURITY };
	public static final Option[] ARRAY_DB2_CONFIG_OPTIONAL = new Option[] {OPTION_DB2HOST, OPTIONAL_DATABASE, OPTION_LOGPATH, OPTION_SECURITY};
	
	// IDS Specific hostname and db name.
	public static final Option OPTION_IDSHOST =
		getOption("host", "DB2 host:port", false, "CMD_OPTION_IDS_HOST");
	public static final Option OPTION_IDS_DATABASE = 
		getOption("dbName", "Informix database", true, "CMD_OPTION_IDS_DBNAME");
	public static final Option OPTIONAL_IDS_DATABASE = 
		getOption("dbName", "Informix database", false, "CMD_OPTION_IDS_DBNAME");
	public static final Option[] ARRAY_IDS_CONFIG = 
		new Option[] {OPTION_IDSHOST, OPTION_IDS_DATABASE};
	public static final Option[] ARRAY_IDS_CONFIG_OPTIONAL = 
		new Option[] {OPTION_IDSHOST, OPTIONAL_IDS_DATABASE};

	// WXS Specific hostname.
	public static final Option OPTION_WXSHOST =
			getOption("host", "WXS host:port", true, "CMD_OPTIONS_WXS_HOST");
	public static final Option OPTIONAL_WXSHOST =
		getOption("host", "WXS host:port", false, "CMD_OPTIONS_WXS_HOST");
	/**
	 * The name host is reused by the DB2, Informix and WXS variants, which differ in label,
	 * description key and required flag, so each backend's array holds its own.
	 */
	public static final Option[] ARRAY_WXS_CONFIG =
		new Option[] { OPTION_WXSHOST };
	public static final Option[] ARRAY_WXS_CONFIG_OPTIONAL =
		new Option[] { OPTIONAL_WXSHOST };

	
	public static final Option[] HELP_OPTIONS =
		new Option[]  {OPTION_START, OPTION_SHUTDOWN, OPTION_HELP,
						OPTION_MONGOPORT, OPTION_USERID, OPTION_PASSWORD, OPTION_DEBUG,
			  OPTION_NOSQL_HOST, OPTION_MIN_TCP_THREADS, OPTION_MAX_TCP_THREADS, OPTION_NOSQLPROPERTYPATH };

	public static final Option[] REQUIRED_START_OPTIONS =
		new Option[] { OPTION_MONGOPORT, OPTION_USERID };
	
	public static final Option[] OPTIONAL_START_OPTIONS =
		new Option[]  {	OPTION_PASSWORD, OPTION_DEBUG, OPTION_MIN_TCP_THREADS, OPTION_MAX_TCP_THREADS};

	public static final Option[] HIDDEN_START_OPTIONS =
		new Option[]  {	OPTION_USE_ORIGINAL_LISTENER, OPTION_TEST_CMD_LINE };
	
	public static final Option[] REQUIRED_SHUTDOWN_OPTIONS =
		new Option[] { OPTION_MONGOPORT, OPTION_NOSQL_HOST, OPTION_USERID };
	
	public static final Option[] OPTIONAL_SHUTDOWN_OPTIONS =
		new Option[] { OPTION_PASSWORD, OPTION_DEBUG };

	/**
	 * Refers to the very same array object as the start list rather than a copy, so a change to
	 * one shows in the other.
	 */
	public static final Option[] HIDDEN_SHUTDOWN_OPTIONS = CmdOptions.HIDDEN_START_OPTIONS;
	
	public static final Option[] OPTIONAL_PROPS_FILE =
		new Option[] {OPTION_PROPSFILE};
	
	public static final Option[] COMMON_OPTIONAL_OPTIONS =
		new Option[]  {OPTIONAL_MONGOPORT, OPTIONAL_USERID, OPTION_PASSWORD, OPTION_DEBUG,
			  OPTIONAL_NOSQL_HOST, OPTION_MIN_TCP_THREADS, OPTION_MAX_TCP_THREADS, OPTION_LOGPATH, OPTION_NOSQLPROPERTYPATH };
	
	/**
	 * Copies the options into a new group in array order; the group's required flag is separate
	 * from each option's own required flag.
	 */
	private static OptionGroup getOptionGroup(boolean required, Option[] options) {
		OptionGroup og = new OptionGroup();
		og.setRequired(required);
		
		for (int i=0;i<options.length;i++) {
			og.addOption(options[i]);
		}
		return og;
	
	}
	
	/**
	 * Makes an option taking exactly one value, since hasArg(true) and then hasArgs(1) both leave
	 * the count at one. For example getOption("mongoPort", "port", true, "CMD_OPTION_MONGO_PORT")
	 * gives a required -mongoPort <port> with the bundle text, or with the key itself when the
	 * bundle lacks it.
	 */
	private static Option getOption(final String shortOption,
			  final String argName,
			  final boolean required,
			  final String descriptionKey){
		
		try {
			// The lookup runs before any builder call, so when it throws, the static OptionBuilder
			// holds no half-set state and the catch branch starts from scratch.
			String msg = MessageBundle.getMessage(descriptionKey);
			
			OptionBuilder.withArgName(argName);
			OptionBuilder.isRequired(required);
			OptionBuilder.hasArg(true);
            OptionBuilder.hasArgs(1);
            OptionBuilder.withDescription(msg);
            // OptionBuilder keeps its settings in static fields that create uses and then resets,
            // so every attribute must be set just before this call.
            return OptionBuilder.create(shortOption);
		}
		catch( MissingResourceException mre )
		{
			OptionBuilder.withArgName(argName);
			OptionBuilder.isRequired(required);
			OptionBuilder.hasArg(true);
            OptionBuilder.hasArgs(1);
            OptionBuilder.withDescription(descriptionKey);
            return OptionBuilder.create(shortOption);
		}
	}
	
	/**
	 * Makes a flag option that takes no value, such as -start or -help; its description falls back
	 * to the key just as in the variant above.
	 */
	private static Option getOption(final String shortOption,
									final boolean required,
									final String descriptionKey) 
	{
		try
		{
			String msg = MessageBundle.getMessage(descriptionKey);
			
			OptionBuilder.hasArg(false);
			OptionBuilder.isRequired(required);
			OptionBuilder.withDescription(msg);
			return OptionBuilder.create(shortOption);

		}
		catch( MissingResourceException mre ) 
		{
			OptionBuilder.hasArg(false);
			OptionBuilder.isRequired(required);
			OptionBuilder.withDescription(descriptionKey);
			return OptionBuilder.create(shortOption);
		}
	}
}
