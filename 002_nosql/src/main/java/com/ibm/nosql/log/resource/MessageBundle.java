package com.ibm.nosql.log.resource;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

public class MessageBundle extends ListResourceBundle {

    public static MessageBundle cacheMessages = null;

    public static final String NOSQL_LISTENER_TRACE_TO_FILE =
        "NOSQL_LISTENER_TRACE_TO_FILE";

    public static final String NOSQL_LISTENER_TRACE_SPECIFICATION =
        "NOSQL_LISTENER_TRACE_SPECIFICATION";

    public static final String NOSQL_INFOMSG_DEBUG_DISABLED =
        "NOSQL_INFOMSG_DEBUG_DISABLED";

    public static final String NOSQL_INFOMSG_DEBUG_ENABLED =
        "NOSQL_INFOMSG_DEBUG_ENABLED";

    public static final String NOSQL_LISTENER_LOGPATH =
            "NOSQL_LISTENER_LOGPATH";

    /**
     * Audit message that occurs when the RAS initializer object is
     * set more than once.
     */
    public static final String NOSQL_AUDITMSG_RAS_MULTIPLE_INIT =
            "NOSQL_AUDITMSG_RAS_MULTIPLE_INIT";

    /**
     * Warning message that occurs when uninitialization is requested but the
     * RAS initializer object has not been set.
     */
    public static final String NOSQL_WARNMSG_NOT_UNINIT_READY =
        "NOSQL_WARNMSG_NOT_UNINIT_READY";

    /**
     * Warning message that occurs when a general exception has been thrown.
     */
    public static final String NOSQL_GENERIC_EXCEPTION =
        "NOSQL_GENERIC_EXCEPTION";

    /**
     * Error message for missing required argument.
     * Indicates which argument is missing.
     */
    public static final String NOSQL_MISSING_REQUIRED_ARGUMENT =
        "NOSQL_MISSING_REQUIRED_ARGUMENT";

    /**
     * Warning for missing optional argument.
     */
    public static final String NOSQL_MISSING_OPTIONAL_ARGUMENT =
        "NOSQL_MISSING_OPTIONAL_ARGUMENT";
    
    /**
     * Error message for invalid argument 
     */
    public static final String NOSQL_INVALID_ARGUMENT =
        "NOSQL_INVALID_ARGUMENT";

    /**
     * Error message for an argument that is missing its option
     */
    public static final String NOSQL_MISSING_ARGUMENT_OPTION =
        "NOSQL_MISSING_ARGUMENT_OPTION";
    
    /**
     * The usage message for wplistener
     */
    public static final String NOSQL_DB2_LISTENER_USAGE =
        "NOSQL_DB2_LISTENER_USAGE";
    
    /**
     * The usage message for wxsNoSQLWireListener
     */
    public static final String NOSQL_WXS_LISTENER_USAGE =
        "NOSQL_WXS_LISTENER_USAGE";
    
    /**
     * An error message issued when an exception is caught.
     */
    public static final String NOSQL_LISTENER_TERMINATED =
        "NOSQL_LISTENER_TERMINATED";

    /**
     * An error message issued when an unexpected exception is caught.
     */
    public static final String NOSQL_LISTENER_TERMINATED_UNEXPECTED =
        "NOSQL_LISTENER_TERMINATED_UNEXPECTED";
    
    /**
     * Error message when there is an error parsing the command line options
     */
    public static final String NOSQL_ERROR_PARSING_COMMAND_LINE =
        "NOSQL_ERROR_PARSING_COMMAND_LINE";

    /**
     * An informational message that is issued when we start a channel listener.
     */
    public static final String NOSQL_STARTING_CHANNEL_LISTENER =
        "NOSQL_STARTING_CHANNEL_LISTENER";

    /**
     * An error message issued when we cannot start a channel listener -
     * port X: cause.
     */
    public static final String NOSQL_ERROR_STARTING_LISTENER=
        "NOSQL_ERROR_STARTING_LISTENER";

    /**
     * An informational message that is issued when you get a request
     * to shutdown the wire listener.
     */
    public static final String NOSQL_WIRE_LISTENER_SHUTDOWN_REQUEST=
        "NOSQL_WIRE_LISTENER_SHUTDOWN_REQUEST";

    /**
     * An informational message that is issued when you get a request
     * to shutdown the wire listener but the tokens don't match.
     */
    public static final String NOSQL_SHUTDOWN_TOKEN_MISMATCH =
        "NOSQL_SHUTDOWN_TOKEN_MISMATCH";

    /**
     * An informational message that is issued when the shutdown
     * process has finished.
     */
    public static final String NOSQL_SHUTDOWN_COMPLETE=
        "NOSQL_SHUTDOWN_COMPLETE";

    /**
     * A message indicating that during payload verification of wire messages
     * that something is in error and should be examined later by the developer.
     */
    public static final String NOSQL_WARNMSG_WIRE_LISTENER_PAYLOAD_VERIFICATION=
        "NOSQL_WARNMSG_WIRE_LISTENER_PAYLOAD_VERIFICATION";

    /**
     * Informational message displayed when pool does not terminate.
     */
    public static final String NOSQL_INFOMSG_POOL_NOT_TERMINATED =
        "NOSQL_INFOMSG_POOL_NOT_TERMINATED";

    public static final String NOSQL_ERRMSG_NO_START_STOP_OPTIONS =
        "NOSQL_ERRMSG_NO_START_STOP_OPTIONS";

    public static final String NOSQL_ERRMSG_INCORRECT_COLLECTION_NAME =
            "NOSQL_ERRMSG_INCORRECT_COLLECTION_NAME";
	
    public static final String NOSQL_ERRMSG_GRIDNAME_NOT_FOUND =
            "NOSQL_ERRMSG_GRIDNAME_NOT_FOUND";
    
    public static final String NOSQL_ERRMSG_ID_INDEX_NOT_READY =
    		"NOSQL_ERRMSG_ID_INDEX_NOT_READY";
    
    public static final String NOSQL_ERRMSG_ID_BSON_INDEX_NOT_READY =
    		"NOSQL_ERRMSG_ID_BSON_INDEX_NOT_READY";
    
    public static final String NOSQL_ERRMSG_MAP_NOT_FOUND_IN_INDEX =
    		"NOSQL_ERRMSG_MAP_NOT_FOUND_IN_INDEX";
    
    public static final String NOSQL_ERRMSG_CANT_CONNECT_WXS =
    		"NOSQL_ERRMSG_CANT_CONNECT_WXS";
    
    /**
     * Separator line for informational messages.
     */
    public static final String NOSQL_INFOMSG_SEPARATOR =
        "NOSQL_INFOMSG_SEPARATOR";
    
    /**
     * The NoSQL version.
     */
    public static final String NOSQL_INFOMSG_NOSQL_VERSION =
            "NOSQL_INFOMSG_NOSQL_VERSION";
	
    /**
     * The version of the wire listener.
     */
    public static final String NOSQL_INFOMSG_WIRE_LISTENER_VERSION =
        "NOSQL_INFOMSG_WIRE_LISTENER_VERSION";

    /**
     * Display a message for starting the wire listener.
     */
    public static final String NOSQL_INFOMSG_STARTED_LISTENER =
        "NOSQL_INFOMSG_STARTED_LISTENER";
    
    /**
     * An error message when we cannot initialize the wire listener.
     */
    public static final String NOSQL_ERRORMSG_INIT_LISTENER =
        "NOSQL_ERRORMSG_INIT_LISTENER";
    
    /**
     * An error message when we cannot redirect output.
     */
    public static final String NOSQL_ERRORMSG_REDIRECT_OUTPUT =
        "NOSQL_ERRORMSG_REDIRECT_OUTPUT";

    /**
     * A warning message when string encoding has failed.
     */
    public static final String NOSQL_WARNMSG_BAD_UTF8_ENCODING =
        "NOSQL_WARNMSG_BAD_UTF8_ENCODING";
    
    /**
     * Command line option message to display DB2 database name help
     */
    public static final String CMD_OPTION_DB2_DBNAME =
        "CMD_OPTION_DB2_DBNAME";
    
    /**
     * Command line option message to display database host help
     */
    public static final String CMD_OPTION_DB2_HOST =
        "CMD_OPTION_DB2_HOST";
    
    /**
     * Command line option message to display Mongo Listener Port
     */
    public static final String CMD_OPTION_MONGO_PORT =
        "CMD_OPTION_MONGO_PORT";
    
    /**
     * Command line option message to display debug help
     */
    public static final String CMD_OPTION_DEBUG =
        "CMD_OPTION_DEBUG";

    /**
     * Command line option message to display start help
     */
    public static final String CMD_OPTION_START =
        "CMD_OPTION_START";
    
    /**
     * Command line option message to display shutdown help
     */
    public static final String CMD_OPTION_SHUTDOWN =
        "CMD_OPTIONS_SHUTDOWN";

    /**
     * Command line option message to display database security file help
     */
    public static final String CMD_OPTION_DB2_SECURITY =
        "CMD_OPTION_DB2_SECURITY";

    /**
     * Command line option message to display database user id help
     */
    public static final String CMD_OPTIONS_USERID =
        "CMD_OPTIONS_USERID";

    /**
     * Command line option message to display password help
     */
    public static final String CMD_OPTIONS_PASSWORD =
        "CMD_OPTIONS_PASSWORD";

    /**
     * Command line option message to indicate how long to wait before shutting
     * down.
     */
    public static final String CMD_OPTIONS_SHUTDOWN_WAIT =
        "CMD_OPTIONS_SHUTDOWN_WAIT";

    /**
     * Command line option message to indicate a properties file path.
     */
    public static final String CMD_OPTIONS_PROPERTIES_FILE =
        "CMD_OPTIONS_PROPERTIES_FILE";

    /**
     * Command line option host name and port for the eXtreme Scale grid.
     */
    public static final String CMD_OPTIONS_WXS_HOST =
        "CMD_OPTIONS_WXS_HOST";

    /**
     * Command line option grid name label
     */
    public static final String CMD_OPTIONS_WXS_GRID =
        "CMD_OPTIONS_WXS_GRID";
    
    /**
     * Command line option host name for this machine
     */
    public static final String CMD_OPTION_NOSQL_HOST =
        "CMD_OPTION_NOSQL_HOST";
    /**
     * Command line option message to display help
     */
    public static final String CMD_OPTION_HELP =
        "CMD_OPTION_HELP";
	
	/**
     * Command line option message to display Informix database name
     */
    public static final String CMD_OPTION_IDS_DBNAME =
        "CMD_OPTION_IDS_DBNAME";
	
	/**
     * Command line option message to display Informix host help
     */
    public static final String CMD_OPTION_IDS_HOST =
        "CMD_OPTION_IDS_HOST";
    
    /**
     * Command line option message to display database name syntax help.
     */
    public static final String CMD_OPTION_METAVAR_DATABASE =
        "CMD_OPTION_METAVAR_DATABASE";

    /**
     * Command line option message to display database host help
     */
    public static final String CMD_OPTION_METAVAR_DB2_HOST =
        "CMD_OPTION_METAVAR_DB2_HOST";

    /**
     * Command line option message to display port help
     */
    public static final String CMD_OPTION_METAVAR_PORT =
        "CMD_OPTION_METAVAR_PORT";

    /**
     * Command line option message to display user help
     */
    public static final String CMD_OPTION_METAVAR_USER =
        "CMD_OPTION_METAVAR_USER";

    /**
     * Command line option message to display password help
     */
    public static final String CMD_OPTION_METAVAR_PASSWORD =
        "CMD_OPTION_METAVAR_PASSWORD";
    
    /**
     * Command line option message to display shutdown help
     */
    public static final String CMD_OPTION_METAVAR_SECONDS =
                "CMD_OPTION_METAVAR_SECONDS";
    
    /**
     * Command line option message for filesystem path.
     */
    public static final String CMD_OPTION_METAVAR_PATH =
                "CMD_OPTION_METAVAR_PATH";
    
    /**
     * Command line option message for eXtreme Scale host
     */
    public static final String CMD_OPTION_METAVAR_WXS_HOST =
        "CMD_OPTION_METAVAR_WXS_HOST";

    /**
     * Command line option message for eXtreme Scale grid
     */
    public static final String CMD_OPTION_METAVAR_WXS_GRID=
        "CMD_OPTION_METAVAR_WXS_GRID";
    
    /**
     * Command line option message for the wire listener host
     */
    public static final String CMD_OPTION_METAVAR_NOSQL_HOST=
        "CMD_OPTION_METAVAR_NOSQL_HOST";

    
    /**
     * Override method getContents.
     *
     * {@inheritDoc}
     * @see java.util.ListResourceBundle#getContents()
     */
    @Override
    public Object[][] getContents() {
        return resources;
    }

    /**
     * Retrieves a message with out any substitutions
     *
     * @param resourceId    The key for the message in the resource bundle
     *
     * @return The message found
     */
    public static String getMessage(String resourceId) {
        if (null == cacheMessages)
            cacheMessages = new MessageBundle();
        return cacheMessages.getString(resourceId);
    }

    /**
     * Retrieves a message and substitutes the parameters
     *
     * @param resourceId    The key for the message in the resource bundle
     * @param parms         The substitution parameters
     *
     * @return The message found and the substitutions
     */
    public static String getMessage(String resourceId, Object[] parms) {
        if (null == cacheMessages)
            cacheMessages = new MessageBundle();

        String result = cacheMessages.getString(resourceId);
        return MessageFormat.format(result, parms);
    }

    private static final Object[][] resources = {
        { NOSQL_LISTENER_TRACE_TO_FILE, "Trace is being logged to {0}" },
        { NOSQL_LISTENER_TRACE_SPECIFICATION, "Trace specification is set to {0}" },
        { NOSQL_LISTENER_LOGPATH, "Logs are being written to {0}" },
        { NOSQL_INFOMSG_DEBUG_DISABLED ,"Wire listener debug disabled." },
        { NOSQL_INFOMSG_DEBUG_ENABLED ,"Wire listener debug enabled with trace spec: {0}" },
        { NOSQL_AUDITMSG_RAS_MULTIPLE_INIT ,"RAS initializer object is already set, initialization should only be done once." },
        { NOSQL_WARNMSG_NOT_UNINIT_READY, "RAS initializer object has not been set for unintialization." },
        { NOSQL_GENERIC_EXCEPTION, "An exception has been thrown: {0}" },
        { NOSQL_MISSING_REQUIRED_ARGUMENT, "The required argument \"{0}\" is missing from the command line." },
        { NOSQL_MISSING_OPTIONAL_ARGUMENT, "Userid is missing in the Arguments.Connection to DB2 server may Fail!" },
        { NOSQL_DB2_LISTENER_USAGE, "Usage :\n wplistener\n{0}" },
        { NOSQL_WXS_LISTENER_USAGE, "Usage :\n wxsNoSQLWireListener\n{0}" },
        { NOSQL_LISTENER_TERMINATED, "Terminating the wire listener due to exception {0}" },
        { NOSQL_LISTENER_TERMINATED_UNEXPECTED, "Terminating the wire listener due to an unexpected exception {0}" },
        { NOSQL_INVALID_ARGUMENT, "The argument \"{0}\" is not a valid option." },
        { NOSQL_MISSING_ARGUMENT_OPTION, "The argument \"{0}\" is missing an option" },
        { NOSQL_ERROR_PARSING_COMMAND_LINE, "An error occurred while parsing the command line input {0}" },
        { NOSQL_STARTING_CHANNEL_LISTENER, "Starting the channel listener on port {0}" },
        { NOSQL_ERROR_STARTING_LISTENER, "Error starting the channel listener on port {0} : {1}" },
        { NOSQL_WIRE_LISTENER_SHUTDOWN_REQUEST, "The wire listener is being shutdown by request" },
        { NOSQL_SHUTDOWN_TOKEN_MISMATCH, "Received a request to shutdown the wire listener, but the authentication tokens did not match so we did not shut down the listener." },
        { NOSQL_SHUTDOWN_COMPLETE, "Wire listener shutdown is complete." },
        { NOSQL_WARNMSG_WIRE_LISTENER_PAYLOAD_VERIFICATION, "Possible payload error as int32 is zero but not in {0}" },
        { NOSQL_INFOMSG_POOL_NOT_TERMINATED, "Pool did not terminate within {0} seconds." },
        { NOSQL_ERRMSG_NO_START_STOP_OPTIONS, "The -start or -stop options must be provided.  Exiting." },
        { NOSQL_ERRMSG_INCORRECT_COLLECTION_NAME, "ERROR: The \"system\" collection name is not correct: {0}" },
        { NOSQL_ERRMSG_GRIDNAME_NOT_FOUND, "removeGrid: ObjectGrid with the objectGridName was not found in the cache" },
        { NOSQL_ERRMSG_ID_INDEX_NOT_READY, "_id index is not ready; {0}" },
        { NOSQL_ERRMSG_ID_BSON_INDEX_NOT_READY, "{0} index is not ready" },
        { NOSQL_ERRMSG_MAP_NOT_FOUND_IN_INDEX, "ERROR in Mongo2WXSSystem: Map {0} cannot be found in insertIndexes for DB name {1}" },
        { NOSQL_ERRMSG_CANT_CONNECT_WXS, "connect cannot establish connection with WXS server ({0}). Grid= {1}" },

        { NOSQL_INFOMSG_SEPARATOR, "--------------------------------------------" },
        { NOSQL_INFOMSG_NOSQL_VERSION, "- {0}" },
        { NOSQL_INFOMSG_WIRE_LISTENER_VERSION, "- {0}" },
        { NOSQL_INFOMSG_STARTED_LISTENER, "--- The wire listener is being started ---" },
        { NOSQL_ERRORMSG_INIT_LISTENER, "Unable to initialize the wire listener: {0}" },
        { NOSQL_ERRORMSG_REDIRECT_OUTPUT, "Unable to redirect output to file due to: {0}.  Extra standard system output and error may be generated." },
        { NOSQL_WARNMSG_BAD_UTF8_ENCODING, "Unable to decode string with UTF-8 due to: {0}.  Assuming string is coded using ISO-8859." },
        { CMD_OPTION_DB2_DBNAME, "DB2 database name used as the JSON document store" },
        { CMD_OPTION_DB2_HOST, "hostname and port when connecting to a remote DB2 server(host:port)" },
        { CMD_OPTION_MONGO_PORT, "Port that is listening for Mongo client requests" },
        { CMD_OPTION_DEBUG, "Enable debug for the wire listener" },
        { CMD_OPTION_START, "Start the wire listener" },
        { CMD_OPTION_SHUTDOWN, "Stop the wire listener" },
        { CMD_OPTION_DB2_SECURITY, "Registration File with Credentials" },
        { CMD_OPTIONS_USERID, "Userid for the backend server" },
        { CMD_OPTIONS_PASSWORD, "Password for the backend server"},
        { CMD_OPTIONS_SHUTDOWN_WAIT, "Wait for n seconds before shutting down the wire listener"},
        { CMD_OPTIONS_PROPERTIES_FILE, "Path to the properties file"},
        { CMD_OPTIONS_WXS_HOST, "Host name and port of the eXtreme Scale grid"},
        { CMD_OPTIONS_WXS_GRID, "Name of the eXtreme Scale grid"},
		{ CMD_OPTION_NOSQL_HOST, "Name of the Host running the wire listener" },
        { CMD_OPTION_HELP, "Display usage help for the wire listener" },
        { CMD_OPTION_IDS_DBNAME, "Informix database name used as the NoSQL data store" },
        { CMD_OPTION_IDS_HOST, "hostname and port when connecting to a remote Informix server(host:port)" },
        { CMD_OPTION_METAVAR_DATABASE, "[database name]" },
        { CMD_OPTION_METAVAR_DB2_HOST, "[hostname:port]" },
        { CMD_OPTION_METAVAR_PORT, "[port]" },
        { CMD_OPTION_METAVAR_USER, "[user]" },
        { CMD_OPTION_METAVAR_PASSWORD, "[password]"},
        { CMD_OPTION_METAVAR_SECONDS, "[seconds]"},
        { CMD_OPTION_METAVAR_PATH, "[path]"},
        { CMD_OPTION_METAVAR_WXS_HOST, "[hostname:port]"},
        { CMD_OPTION_METAVAR_WXS_GRID, "[grid name]"},
        { CMD_OPTION_METAVAR_NOSQL_HOST, "[hostname]"},
    };

}
