/*
 * Abstract base for the wire listener that turns start, shutdown or help arguments into a
 * NoSQLConfig, blocks a thread until shutdown, and runs a two-round nonce handshake for remote
 * shutdown. init sets the static MODE, then parseArguments loads a properties file, lets
 * command-line values overwrite it, and calls the subclass hooks for product-specific options
 * before the shutdown hash is taken. On the client side, sendShutdownRequest sends a shutdown
 * command and gets a nonce back from shutdown on the server. It then resends the command with a
 * hash of user, nonce and credentials, which shutdownAndAwaitTermination checks against the
 * server's own config. If the hash matches, a Shutdown thread waits, stops the channel, clears
 * active and interrupts the thread blocked in StayAlive.
 */
package com.ibm.nosql.socket;

import com.ibm.nosql.db2wire.server.RasLiteLogInitializer;
import com.ibm.nosql.log.LogUtil;
import com.ibm.nosql.log.resource.MessageBundle;
import com.ibm.nosql.plugins.MongoPlugin;
import com.ibm.nosql.socket.channel.NoSQLInboundService;
import com.ibm.nosql.utils.NoSQLConfig;
import com.ibm.nosql.utils.RequestContext;
import com.ibm.nosql.utils.TraceHelper;
import com.ibm.nosql.utils.TraceHelperIntf;
import com.mongodb.BasicDBObject;
import com.mongodb.CommandResult;
import com.mongodb.DB;
import com.mongodb.Mongo;
import com.mongodb.MongoOptions;
import com.mongodb.ServerAddress;
import com.ibm.nosql.wireListener.auth.RegistryUtils;
import org.bson.BSONObject;
import org.bson.BasicBSONObject;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.MissingArgumentException;
import org.apache.commons.cli.MissingOptionException;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import com.ibm.ws.xs.org.apache.commons.cli.WXSMainParser;

import java.io.Console;
import java.io.File;
import java.io.FileInputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public abstract class Listener {

    /**
     * Shared by every instance; the static block below registers it once, before any method logs
     * through it.
     */
    private static TraceHelper th = null;
    /**
     * Static, so each parseArguments call replaces the initializer from any earlier call; the
     * debug branch uninitializes the old one first.
     */
    private static RasLiteLogInitializer xsLogInit = null;
    private static final String NOSQL_DB2_LISTENER_LOGNAME = "nosql_db2_listener";
    static {
	th = new TraceHelper();
	th.register(Listener.class.getName(), "NoSql","com.ibm.nosql.log.resource.MessageBundle");	
    }

    /**
     * Opcode values of the MongoDB wire protocol; OP_REPLY is the server's answer to OP_QUERY and
     * OP_GETMORE.
     */
    public static final int OP_REPLY = 1; // Reply Operation
    public static final int OP_MSG = 1000; // Send a message Operation.
    public static final int OP_UPDATE = 2001; // Update Operation.
    public static final int OP_INSERT = 2002; // Insert Operation
    public static final int RESERVED = 2003; // Place holder. Does not represent
    // opcode.
    public static final int OP_QUERY = 2004; // Query a Mongo Database
    public static final int OP_GETMORE = 2005; // Get more Data
    public static final int OP_DELETE = 2006; // Delete an Object
    public static final int OP_KILL_CURSORS = 2007; // Kill Cursors.

    /**
     * Static and set by init, so the last init call decides the mode every Listener in the process
     * sees.
     */
    public static short MODE; // MODE= HYBRID | DB2 | WXS | IDS
    public static final short MODE_HYBRID = 0;
    public static final short MODE_DB2 = 1;
    public static final short MODE_WXS = 2;
    public static final short MODE_IDS = 3;

    public static final String ENCODING_UTF8 = "UTF-8";

    /**
     * Four 32-bit integers: message length, request id, response-to id and opcode.
     */
    public static final int MSG_HEADER_SIZE = 16;
    public static final int MAX_MESSAGE_SIZE = 48000000; // largest message a client may send

    /**
     * When this is null, Shutdown stops nothing even though the request was answered with success.
     */
    protected NoSQLInboundService channelListener = null;

    /**
     * Built by init; the server uses its username and password to check shutdown tokens, and the
     * client uses them to build tokens.
     */
    public NoSQLConfig config;

    public int listenerPort = -1;

    public Properties listenerProps = null;

    /**
     * shutdownAndAwaitTermination verifies the token only while this is non-null.
     */
    protected String md5HashForShutdown;

    private static String ADMINDB = "admin";

    /**
     * Both the run flag and the monitor StayAlive waits on.
     */
    protected AtomicBoolean active = new AtomicBoolean(true);

    /**
     * Shutdown interrupts this thread, so it has to be assigned before a shutdown reaches that
     * step.
     */
    protected Thread stayAliveThread;

    /**
     * The expected token is recomputed from this server's config and the stored nonce, so it
     * matches only if the client used the same username and password. Synchronized, so concurrent
     * requests are checked one at a time.
     */
    public synchronized BSONObject shutdownAndAwaitTermination(int waitTime, String authorizationToken) {
	if (md5HashForShutdown != null) {
	    // shutdownNonceCreated stays 0 until setNonce runs, so a token sent before any nonce was
	    // issued is refused. Example: nonce issued at t, token at t + 150000 ms gives 150000 >
	    // 120000, refused.
	    long nonceDiff = System.currentTimeMillis() - shutdownNonceCreated;
	    if (nonceDiff > 2 * 60 * 1000) { // nonce expired after 2 minutes
		BasicBSONObject response = new BasicBSONObject();
		response.put("errmsg",
			"The IBM NoSQL Wire Listener could not be shutdown because the userid and password do not match the userid and password used to start the listener.");
		response.put("ok", 0.0);
		th.warning("NOSQL_SHUTDOWN_TOKEN_MISMATCH");
		return response;
	    }
	    String requestHash = getMD5Hash(config, shutdownNonce);
	    if (!requestHash.equals(authorizationToken)) { // credentials do not
		// match those used to start the listener
		BasicBSONObject response = new BasicBSONObject();
		response.put("errmsg",
			"The IBM NoSQL Wire Listener could not be shutdown because the userid and password do not match the userid and password used to start the listener.");
		response.put("ok", 0.0);
		th.warning("NOSQL_SHUTDOWN_TOKEN_MISMATCH");
		return response;
	    }
	}
	th.info("NOSQL_WIRE_LISTENER_SHUTDOWN_REQUEST");
	BasicBSONObject response = new BasicBSONObject();
	response.put("errmsg", "The IBM NoSQL Wire Listener - shutdown is Successful.");
	response.put("ok", 1.0);
	// The reply is returned before anything stops, so the client sees success while the listener
	// runs on for waitTime seconds.
	Shutdown shutdownThread = new Shutdown(waitTime);
	shutdownThread.start();
	return response;
    }

    private class Shutdown extends Thread {
	int waitTime;

	public Shutdown(int waitTime) {
	    this.waitTime = waitTime;
	}

	@Override
	public void run() {
	    // Only a scheduling hint; the sleep below is what delays the stop.
	    Thread.yield();
	    try {
		if (channelListener != null) {
		    // waitTime is in seconds, 0 in the force case. The channel stops first, and active is
		    // cleared before the interrupt so StayAlive's loop ends instead of waiting again.
		    sleep(waitTime * 1000L);
		    channelListener.stop();
		    active.set(false);
		    stayAliveThread.interrupt();
		}
	    } catch (Throwable t) {
		if (th.isDebugEnabled()) {
		    th.debug(t.getMessage());
		}
	    } finally {
		th.info("Exiting Listener");
	    }
	}
    }

    /**
     * Shutdown clears active without notifying, so the interrupt is what wakes wait(). The loop
     * then re-reads active and returns.
     */
    public class StayAlive implements Runnable {

	@Override
	public void run() {
	    synchronized (active) {
		while (active.get())
		    try {
			active.wait();
		    } catch (InterruptedException e) {
		    }
	    }
	}
    }

    /**
     * The trace plugin is set before parsing. The hash is taken after parseArguments, so a
     * password typed at the console prompt is included.
     */
    public void init(short mode, String[] args, MongoPlugin plugin, TraceHelperIntf traceHelper) {
	MODE = mode;
	TraceHelper.setPlugin(traceHelper);
	config = parseArguments(mode, args);
	config.setPlugin(plugin);
	md5HashForShutdown = Listener.getMD5Hash(config);
    }

    /**
     * In the first parse, only the top-level group and the props-file option are known; it picks
     * HELP, START or SHUTDOWN and a properties file. The second parse validates args against the
     * options that choice allows. A missing required option or argument throws
     * ShutdownListenerException.
     */
    private NoSQLConfig parseArguments(short mode, String[] args) {
	Options listenerOptions = new Options();
	NoSQLConfig config = new NoSQLConfig();
	// Built from the fresh config's initial settings, since nothing has been parsed yet.
	xsLogInit = new RasLiteLogInitializer(NOSQL_DB2_LISTENER_LOGNAME, config.getPropertiesFileName(),
		config.isDebugEnabled());
	CommandLineParser listenerParser = new WXSMainParser(true);

	try {
	    // Setup creates a list of all possible options
	    listenerOptions.addOptionGroup(CmdOptions.getTopLevelGroup());
	    addOptions(listenerOptions, CmdOptions.OPTIONAL_PROPS_FILE);
	    // parse command line and see what was added. - 1st look for -props
	    // file
	    CommandLine cmdLine = listenerParser.parse(listenerOptions, args, false);
	    Options commandSpecificOptions = new Options();
	    // wplistener.properties exists, use it by default
	    File defPropsFile = new File("wplistener.properties");
	    if (defPropsFile.exists()) {
		config.setPropertiesFileName(defPropsFile.getPath());
		if (th.isDebugEnabled())
		    th.debug("Implicitly reading from properties file : " + defPropsFile.getPath());
	    }
	    // the help option overrides everything
	    if (cmdLine.hasOption(CmdOptions.OPTION_HELP.getOpt())) {
		displayUsage();
		config.setOperation(NoSQLConfig.ListenerOperation.HELP);
		// Returns before any properties file is read or any password prompt.
		return config;
	    }
	    // need a -start or -shutdown option, or may have used default props
	    // file
	    if (cmdLine.hasOption(CmdOptions.OPTION_START.getOpt())) {
		config.setOperation(NoSQLConfig.ListenerOperation.START);
		// check for alternate props file
		if (cmdLine.hasOption(CmdOptions.OPTION_PROPSFILE.getOpt())) {
		    config.setPropertiesFileName(cmdLine.getOptionValue(CmdOptions.OPTION_PROPSFILE.getOpt()));
		}
		// if no props file to be used, is there a default?
		if (config.getPropertiesFileName() == null) {
		    // Required start options are enforced only when no properties file is in use.
		    addOptions(commandSpecificOptions, CmdOptions.REQUIRED_START_OPTIONS);
		    addOptions(commandSpecificOptions, CmdOptions.OPTIONAL_START_OPTIONS);
		    // add hidden options
		    addOptions(commandSpecificOptions, CmdOptions.HIDDEN_START_OPTIONS);
		}
	    } else if (cmdLine.hasOption(CmdOptions.OPTION_SHUTDOWN.getOpt())) {
		config.setOperation(NoSQLConfig.ListenerOperation.SHUTDOWN);
		if (cmdLine.hasOption(CmdOptions.OPTION_PROPSFILE.getOpt())) {
		    config.setPropertiesFileName(cmdLine.getOptionValue(CmdOptions.OPTION_PROPSFILE.getOpt()));
		}
		if (config.getPropertiesFileName() == null) {
		    addOptions(commandSpecificOptions, CmdOptions.REQUIRED_SHUTDOWN_OPTIONS);
		    addOptions(commandSpecificOptions, CmdOptions.OPTIONAL_SHUTDOWN_OPTIONS);
		    addOptions(commandSpecificOptions, CmdOptions.HIDDEN_SHUTDOWN_OPTIONS);
		}
	    }
	    Properties props = null;
	    if (config.getPropertiesFileName() != null) {
		props = new Properties();
		try {
		    // note this does not fail if there are missing required
		    // properties
		    // because one may be in the properties file and the other
		    // on the command line!
		    try (FileInputStream propsIn = new FileInputStream(new File(config.getPropertiesFileName()))) {
			props.load(propsIn);
		    }
		    // config sets defaults if property is not found, none of
		    // them are required
		    // properties
		    config.setUsername(props.getProperty(CmdOptions.OPTION_USERID.getOpt(), null));
		    config.setPassword(props.getProperty(CmdOptions.OPTION_PASSWORD.getOpt(), null));
		    config.setDebug(Boolean.parseBoolean(props.getProperty(CmdOptions.OPTION_DEBUG.getOpt(), "false")));
		    // A non-numeric port throws NumberFormatException, which the catch below handles like
		    // an unreadable file.
		    config.setPort(Integer.parseInt(props.getProperty(CmdOptions.OPTION_MONGOPORT.getOpt(), "27017")));
		    config.setMongoHostName(props.getProperty(CmdOptions.OPTION_NOSQL_HOST.getOpt(), null));
		    config.setDb2HostName(props.getProperty(CmdOptions.OPTION_DB2HOST.getOpt()));
		    config.setDb2Database(props.getProperty(CmdOptions.OPTION_DATABASE.getOpt()));
		    config.setRegistryFileName(props.getProperty(CmdOptions.OPTION_SECURITY.getOpt()));
		    config.setWxsHostName(props.getProperty(CmdOptions.OPTION_WXSHOST.getOpt()));
		    config.setIDSHostName(props.getProperty(CmdOptions.OPTION_IDSHOST.getOpt()));
		    config.setIDSDatabase(props.getProperty(CmdOptions.OPTION_IDS_DATABASE.getOpt()));
		    // allow the optional options on the command line as well
		    addOptions(commandSpecificOptions, CmdOptions.COMMON_OPTIONAL_OPTIONS);
		    addOptions(commandSpecificOptions, getProductSpecificOptionalOptions());
		} catch (Exception e) {
		    System.out.println("Error loading properties from " + config.getPropertiesFileName() + ". Error:" + e.getMessage());
		    props = null;
		    addOptions(commandSpecificOptions, CmdOptions.COMMON_OPTIONAL_OPTIONS);
		    addOptions(commandSpecificOptions, getProductSpecificOptions());
		}
	    } else { // no properties file, all properties must be on the command
		// line
		addOptions(commandSpecificOptions, getProductSpecificOptions());
	    }

	    // parse the command line for arguments - re-parse to validate
	    // arguments
	    cmdLine = listenerParser.parse(commandSpecificOptions, args, false);
	    // The notice is logged even when the properties file supplied a user id.
	    if (!cmdLine.hasOption(CmdOptions.OPTION_USERID.getOpt()))
		th.info("NOSQL_MISSING_OPTIONAL_ARGUMENT", true);
	    // Command Line options can override from what was in the properties
	    // file
	    if (cmdLine.hasOption(CmdOptions.OPTION_USERID.getOpt())) {
		config.setUsername(cmdLine.getOptionValue(CmdOptions.OPTION_USERID.getOpt()));
	    }
	    if (cmdLine.hasOption(CmdOptions.OPTION_PASSWORD.getOpt())) {
		config.setPassword(cmdLine.getOptionValue(CmdOptions.OPTION_PASSWORD.getOpt()));
	    }
	    // Debug can only be switched on here, never off; a file value of true stays true.
	    if (cmdLine.hasOption(CmdOptions.OPTION_DEBUG.getOpt())) {
		config.setDebug(true);
	    }
	    if (config.isDebugEnabled()) { // the log initializer above was built before debug was read
		xsLogInit.uninitialize();
		xsLogInit = new RasLiteLogInitializer(NOSQL_DB2_LISTENER_LOGNAME, config.getPropertiesFileName(), true);
	    }
	    if (cmdLine.hasOption(CmdOptions.OPTION_TEST_CMD_LINE.getOpt())) {
		config.setTestCmdLineOptions(true);
	    }
	    if (cmdLine.hasOption(CmdOptions.OPTION_MONGOPORT.getOpt())) {
		// A non-numeric port here throws NumberFormatException, which none of the catches below
		// handle, so it propagates out of init.
		config.setPort(Integer.parseInt(cmdLine.getOptionValue(CmdOptions.OPTION_MONGOPORT.getOpt())));
	    }
	    if (cmdLine.hasOption(CmdOptions.OPTION_NOSQL_HOST.getOpt())) {
		config.setMongoHostName(cmdLine.getOptionValue(CmdOptions.OPTION_NOSQL_HOST.getOpt()));
	    }
	    if (cmdLine.hasOption(CmdOptions.OPTION_DB2HOST.getOpt())) {
		config.setDb2HostName(cmdLine.getOptionValue(CmdOptions.OPTION_DB2HOST.getOpt()));
	    }
	    if (cmdLine.hasOption(CmdOptions.OPTION_DATABASE.getOpt())) {
		config.setDb2Database(cmdLine.getOptionValue(CmdOptions.OPTION_DATABASE.getOpt()));
	    }
	    if (cmdLine.hasOption(CmdOptions.OPTION_SECURITY.getOpt())) {
		config.setRegistryFileName(cmdLine.getOptionValue(CmdOptions.OPTION_SECURITY.getOpt()));
	    }
	    if (cmdLine.hasOption(CmdOptions.OPTION_WXSHOST.getOpt())) {
		config.setWxsHostName(cmdLine.getOptionValue(CmdOptions.OPTION_WXSHOST.getOpt()));
	    }
	    if (cmdLine.hasOption(CmdOptions.OPTION_IDSHOST.getOpt())) {
		config.setIDSHostName(cmdLine.getOptionValue(CmdOptions.OPTION_IDSHOST.getOpt()));
	    }
	    if (cmdLine.hasOption(CmdOptions.OPTION_IDS_DATABASE.getOpt())) {
		config.setIDSDatabase(cmdLine.getOptionValue(CmdOptions.OPTION_IDS_DATABASE.getOpt()));
	    }
	    if (cmdLine.hasOption(CmdOptions.OPTION_LOGPATH.getOpt())) {
		config.setLogPath(cmdLine.getOptionValue(CmdOptions.OPTION_LOGPATH.getOpt()));
	    }
	    if (cmdLine.hasOption(CmdOptions.OPTION_NOSQLPROPERTYPATH.getOpt())) {
		config.setNoSQLPropertyPath(cmdLine.getOptionValue(CmdOptions.OPTION_NOSQLPROPERTYPATH.getOpt()));
	    }

	    processProductSpecificOptions(config, props, cmdLine); // implemented by subclasses

	    Console prompt; // prompt for password if not supplied on command
	    // line
	    char passwd[];
	    // Prompts only when a user is known, no password came from file or command line, and a
	    // console is attached. Otherwise the password stays null and becomes the text null in the
	    // hash.
	    if (config.getUsername() != null && config.getPassword() == null) {
		if ((prompt = System.console()) != null) {
		    if ((passwd = prompt.readPassword("[%s]", "Password:")) != null) {
			config.setPassword(new String(passwd));
		    }
		}
	    }
	} catch (MissingOptionException moe) {
	    String msg = MessageBundle.getMessage("NOSQL_MISSING_REQUIRED_ARGUMENT", moe.getMissingOptions().toArray());
	    System.out.println(msg);
	    displayUsage();
	    throw new ShutdownListenerException(moe, false);
	} catch (MissingArgumentException mae) {
	    String msg = MessageBundle.getMessage("NOSQL_MISSING_ARGUMENT_OPTION", new Object[] { mae.getOption().getOpt() });
	    System.out.println(msg);
	    displayUsage();
	    throw new ShutdownListenerException(mae, false);
	} catch (ParseException exc) {
	    String msg = MessageBundle.getMessage("NOSQL_ERROR_PARSING_COMMAND_LINE", new Object[] { LogUtil.getFullTrace(exc) });
	    System.out.println(msg);
	    // Other parse errors do not throw; parseArguments returns the partly filled config.
	    displayUsage();
	}
	return config;
    }

    /**
     * First definition added wins. Example: if a required start option and a later
     * product-specific option share a short name, the required one is kept.
     */
    private void addOptions(Options options, Option[] additionalOptions) {
	for (Option opt : additionalOptions) {
	    if (!options.hasOption(opt.getOpt()))
		options.addOption(opt);
	}

    }

    /**
     * Group 1 captures the text between the first and last double quote.
     */
    static Pattern tokenMissingPattern = Pattern.compile("Option \"(.*)\" is required.");

    static Pattern invalidOptionPatten = Pattern.compile("\"(.*)\" is not a valid option");

    /**
     * Never returns normally; the option names are copied into the list that
     * MissingOptionException takes.
     */
    public void createMissingArgError(Options listenerOptions, String[] missingOptions) {
	th.error("NOSQL_MISSING_REQUIRED_ARGUMENT", missingOptions);
	displayUsage();
	List<String> missingOption = new ArrayList<>();
	for (String err : missingOptions)
	    missingOption.add(err);
	throw new ShutdownListenerException(new MissingOptionException(missingOption), false);
    }

    // implemented in sub-class
    protected abstract String getHelpMsg();

    // implemented in sub-class
    protected abstract Option[] getProductSpecificOptions();

    // implemented in sub-class
    protected abstract Option[] getProductSpecificOptionalOptions();

    // implemented in sub-class
    protected abstract void processProductSpecificOptions(NoSQLConfig config, Properties props, CommandLine cmdLine);

    /**
     * Prints HelpFormatter output at 80 columns, then a trailer listing required options plain and
     * optional ones in brackets. Example: optional option p with argument name n prints as [-p
     * <n>].
     */
    public void displayUsage() {
	th.info("Usage displayed on screen...");
	Options listenerOptions = new Options();
	listenerOptions.addOptionGroup(CmdOptions.getTopLevelGroup());
	String before = "  wlpListener -start <start options> | -shutdown < shutdown options> | -help\nOptions:";
	StringBuilder trailer = new StringBuilder("\nNote: Not all options are required.  The valid start and shutdown options are listed below:\n");
	trailer.append("<start options> : -propsFile <filename> |");
	for (Option o : CmdOptions.REQUIRED_START_OPTIONS) {
	    trailer.append(" -").append(o.getOpt());
	    if (o.hasArg()) {
		trailer.append(" <").append(o.getArgName()).append(">");
	    }
	}
	for (Option o : CmdOptions.OPTIONAL_START_OPTIONS) {
	    trailer.append(" [-").append(o.getOpt());
	    if (o.hasArg()) {
		trailer.append(" <").append(o.getArgName()).append(">");
	    }
	    trailer.append("]");
	}

	trailer.append("\n<shutdown options> : -propsFile <filename> |");
	for (Option o : CmdOptions.REQUIRED_SHUTDOWN_OPTIONS) {
	    trailer.append(" -").append(o.getOpt());
	    if (o.hasArg()) {
		trailer.append(" <").append(o.getArgName()).append(">");
	    }
	}
	for (Option o : CmdOptions.OPTIONAL_SHUTDOWN_OPTIONS) {
	    trailer.append(" [-").append(o.getOpt());
	    if (o.hasArg()) {
		trailer.append(" <").append(o.getArgName()).append(">");
	    }
	    trailer.append("]");
	}
	for (Option o : CmdOptions.HELP_OPTIONS)
	    listenerOptions.addOption(o);
	for (Option o : getProductSpecificOptions())
	    listenerOptions.addOption(o);
	HelpFormatter formatter = new HelpFormatter();
	formatter.setWidth(80);
	formatter.printHelp("wplistener", before, listenerOptions, "");
	System.out.println(trailer.toString());
    }

    /**
     * Hashes user:mongo:password, encoded in the platform default charset. Example: user a,
     * password b gives a:mongo:b; a null field becomes null.
     */
    public static String getMD5Hash(NoSQLConfig config) {
	String token = config.getUsername() + ":mongo:" + config.getPassword();
	byte[] bytes = token.getBytes();
	return RegistryUtils.hexMD5(bytes);
    }

    /**
     * Prefixes the first hash with user and nonce and hashes again, so each nonce yields a
     * different token.
     */
    public static String getMD5Hash(NoSQLConfig config, String nonce) {
	String md5Hash = getMD5Hash(config);
	String token = config.getUsername() + nonce + md5Hash;
	byte[] bytes = token.getBytes();
	return RegistryUtils.hexMD5(bytes);
    }

    /**
     * Errors are logged rather than thrown, except a missing mongo host.
     */
    protected void sendShutdownRequest() {
	if (config.getMongoHostName() == null) {
	    String msg = MessageBundle.getMessage("NOSQL_MISSING_REQUIRED_ARGUMENT", new Object[] { "-mongoHost" });
	    th.error(msg);
	    throw new ShutdownListenerException(new Exception(msg), false);
	}
	try {
	    MongoOptions mongoOptions = new MongoOptions();
	    mongoOptions.setSafe(true);
	    ServerAddress servAddr = new ServerAddress(config.getMongoHostName(), config.getMongoPort());
	    Mongo mongo = new Mongo(servAddr, mongoOptions);
	    DB db = mongo.getDB(ADMINDB);
	    String nonce = null;
	    BasicDBObject shutdownCmd = new BasicDBObject();
	    shutdownCmd.put("shutdown", true);
	    try {// try to get the nonce
		CommandResult res = db.command(shutdownCmd);
		// No nonce field gives null, and the second round is skipped.
		nonce = res.getString("nonce");
	    } catch (Exception exc) {
		th.error("NOSQL_GENERIC_EXCEPTION", "Exception waiting on nonce from server " + LogUtil.getFullTrace(exc));
	    }

	    if (nonce != null) {
		// The same object still holds shutdown:true, so the server takes its authorization branch.
		shutdownCmd.put("authorization", getMD5Hash(config, nonce));
		try {
		    CommandResult res = db.command(shutdownCmd);
		    String msg = (String) res.get("errmsg");
		    if (th.isDebugEnabled()) {
			if (res.getBoolean("ok"))
			    th.debug("Shutdown request accepted - server reply : " + msg);
			else
			    th.debug("Shutdown repoted an error - server reply : " + msg);
		    }
		} catch (Exception exc) {
		    th.error("NOSQL_GENERIC_EXCEPTION", "Exception waiting on shutdown " + LogUtil.getFullTrace(exc));
		}
	    } else {
		if (th.isDebugEnabled())
		    th.debug("The server did not return a nonce for the shutdown request");
	    }
	    // Reached even when either command failed; a failure while connecting skips it and is
	    // logged by the outer catch.
	    mongo.close();
	} catch (Exception exc) {
	    th.error("NOSQL_GENERIC_EXCEPTION", "Unrecognized host for shutdown " + config.getMongoHostName() + "; "
		    + LogUtil.getFullTrace(exc));
	}
    }

    /**
     * Without authorization, issues a nonce, stores it on the listener reached through the
     * context's plugin, and replies with it. Otherwise it delegates to
     * shutdownAndAwaitTermination. Any exception exits the process with status 1.
     */
    public void shutdown(RequestContext context, BSONObject obj_in) {
	try {
	    Object authorization = obj_in.get("authorization");
	    String authorizationToken = authorization == null ? null : authorization.toString();
	    if (authorizationToken == null) { // create a nonce, send it back to
		// the driver for authentication
		Random rand = new SecureRandom();
		StringBuilder nonceBuilder = new StringBuilder();
		// Twenty values from 0 to 1022 joined without separators give a nonce of 20 to 80 digits.
		for (int i = 0; i < 20; i++) {
		    nonceBuilder.append(rand.nextInt(1023));
		}
		String nonce = nonceBuilder.toString();
		BasicBSONObject challengeReply = new BasicBSONObject();
		challengeReply.put("nonce", nonce);
		challengeReply.put("ok", 1.0);
		context.getPlugin().getListener().setNonce(nonce);
		context.addToResponse(challengeReply);
	    } else {// had a authorizationToken, process it
		// force:true means 0. Example: {force: false, timeoutSecs: 5} waits 10, because
		// timeoutSecs is only read without force; {timeoutSecs: 2.7} waits 2; a non-numeric
		// timeoutSecs keeps 10.
		int timeOutSecs = 10;
		if (obj_in.containsField("force")) {
		    if (Boolean.TRUE.equals(obj_in.get("force")))
			timeOutSecs = 0; // immediate shutdown
		} else if (obj_in.containsField("timeoutSecs"))
		{
		    Object timeoutSecs = obj_in.get("timeoutSecs");
		    if (timeoutSecs instanceof Number) {
			timeOutSecs = ((Number) timeoutSecs).intValue();
		    }
		}
		BasicBSONObject response = (BasicBSONObject) shutdownAndAwaitTermination(timeOutSecs, authorizationToken);
		if (response == null) {
		    response = new BasicBSONObject();
		    response.put("errmsg", "Ibm Wire Driver - shutdown completed");
		    response.put("ok", 1.0);
		}
		context.addToResponse(response);
	    }
	} catch (Exception exc) {
	    th.error("NOSQL_GENERIC_EXCEPTION", LogUtil.getFullTrace(exc));
	    System.exit(1);
	}
    }

    /**
     * Each new challenge replaces this, so only the newest nonce can be answered.
     */
    String shutdownNonce = null;

    long shutdownNonceCreated = 0;

    public void setNonce(String nonce) { // called by server when generating a
	// nonce for the Driver before
	// a shutdown
	shutdownNonce = nonce;
	shutdownNonceCreated = System.currentTimeMillis(); // nonce is only
	// good for 2
	// minutes
    }

}
