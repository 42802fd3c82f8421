package com.ibm.nosql.utils;

import com.ibm.nosql.plugins.MongoPlugin;

/**
 * The NoSQLConfig class is the configuration object stub.
 * 
 */
public class NoSQLConfig {
	/**
	 * Stays -1 until setPort is called; nothing here checks the range.
	 */
	private int myPort = -1;
	private String myUserID = null;
	/**
	 * Held as the plain String it was given; the getter returns that same reference.
	 */
	private String myPassword = null;
	private MongoPlugin myPlugin = null;
	/**
	 * Defaults are 1 and 256. Nothing keeps the minimum at or below the maximum when either is
	 * set.
	 */
	private int minTCPThreads = 1;
	private int maxTCPThreads = 256;
	/**
	 * Seconds; defaults to 10.
	 */
	private int shutdownWaitTime = 10;
	private boolean debug = false;
	private String mongoHostName;
	private String db2HostName;
	private String db2Database;
	private String registryFileName = null;
	private String idsHostName;
	private String idsDatabase;
	private String wxsHostName;	
	
	/**
	 * No default. Until setOperation is called, isStartupOperation, isShutdownOperation and
	 * isHelpOperation throw NullPointerException.
	 */
	private ListenerOperation operation;
	private String propertiesFileName = null;
	private boolean testCmdLineOptions = false;
	private boolean useOriginalListener = false;
	private boolean wxsSecurityEnabled = false;
	
	/**
	 * Null until setLogPath; callers must handle the unset case.
	 */
	private String logPath = null;

	/**
	 * The folder of nosql.properties and DB2JccConfiguration.properties; null until set.
	 */
	private String noSQLPropertyPath = null;

	
	/**
	 * The mongo listener can be started as a daemon thread (START),
	 * cleanly shutdown (SHUTDOWN), or help given as to the correct startup
	 * options (HELP). This enum communicates the users desired operation.
	 */
	public enum ListenerOperation {START, SHUTDOWN, HELP}
	
	/**
	 * Get the port that the mongo wire protocol listener is listening on.
	 * @return int port that the mongo wire protocol listener is listening on
	 */
	public int getMongoPort() {
		return myPort;
	}
	
	/**
	 * This method is to set port that the mongo listener will listen on.
	 * @param port	The port that the listener will listen on
	 */
	public void setPort(int port) {
		this.myPort = port;
	}
	
	/**
	 * This method returns the userID that should be used to authenticate
	 * requests to back end data stores such as DB2, WXS, etc.
	 * @return String username that should be used to authenticate to data store
	 */
	public String getUsername() {
		return myUserID;
	}
	
	/**
	 * This method is to set the userID that should be used to authenticate
	 * requests to back end data stores such as DB2, WXS, etc.
	 * @param userid String
	 */
	public void setUsername(String userid) {
		this.myUserID = userid;
	}
	
	/**
	 * This method returns the password that should be used to authenticate
	 * requests to back end data stores such as DB2, WXS, etc.
	 * @return String password that should be used to authenticate to data store
	 */
	public String getPassword() {
		return myPassword;
	}
	
	/**
	 * This method is to set the password that should be used to authenticate
	 * requests to back end data stores such as DB2, WXS, etc.
	 * @param password
	 */
	public void setPassword(String password) {
		this.myPassword = password;
	}

	/**
	 * This method returns the plugin that should be used to handle requests from the mongo client.
	 * 
	 * @return MongoPlugin
	 */
	public MongoPlugin getPlugin() {
		return myPlugin;
	}
	
	/**
	 * This method is to set the plugin that should be used to handle Mongo wire protocol requests
	 * @param plugin
	 */
	public void setPlugin(MongoPlugin plugin) {
		this.myPlugin  = plugin;
	}	

	/** 
	 * This method gets the number of threads the TCP Channel should allot as minimum.
	 * @return int fixed number of threads the TCP Channel should allot.
	 */
	public int getMinimumTCPThreads() {
		return minTCPThreads;
	}
	
	/**
	 * Set the minimum number of threads the TCP Channel should allot.
	 * @param numThreads
	 */
	public void setMinimumTCPThreads(int numThreads) {
		this.minTCPThreads = numThreads;
	}
	
	/**
	 * This method gets the number of threads the TCP Channel should allot as maximum.
	 * @return int maximum number of threads the TCP Channel should allot.
	 */
	public int getMaximumTCPThreads() {
		return maxTCPThreads;
	}

        /**
         * This method sets the maximum number of threads to the given number.
         * @param numThreads
         */
        public void setMaximumTCPThreads(int numThreads) {
                this.maxTCPThreads = numThreads;
        }
	
	/**
	 * Get the time to wait for a Mongo request to finish whilst shutting down.
	 * @return int Shutdown wait time (seconds)
	 */
	public int getShutdownWaitTime() {
		return shutdownWaitTime;
	}
	
	/**
	 * Set the time to wait for a Mongo request to finish whilst shutting down.
	 * @param shutdownWaitTime int (seconds)
	 */
	public void setShutdownWaitTime(int shutdownWaitTime) {
		this.shutdownWaitTime = shutdownWaitTime;
	}
	
	/**
	 * Is debugging of the Mongo wire protocol enabled?
	 * @return boolean True If debugging is enabled
	 */
	public boolean isDebugEnabled() {
		return debug;
	}

	/**
	 * Enable (or disable) debug for this plug-in (and client connection)
	 * 
	 * @param debugEnabled boolean
	 */
	public void setDebug(boolean debugEnabled) {
		this.debug = debugEnabled;		
	}

	public String getMongoHostName() {
		return mongoHostName;
	}

	public void setMongoHostName(String mongoHostName) {
		this.mongoHostName = mongoHostName;
	}

	public String getDb2HostName() {
		return db2HostName;
	}

	public void setDb2HostName(String db2HostName) {
		this.db2HostName = db2HostName;
	}
	
	public void setRegistryFileName(String registryFileName) {
		this. registryFileName = registryFileName;
	}
	
	public String getRegistryFileName() {
		return registryFileName;
	}

	public String getDb2Database() {
		return db2Database;
	}

	public void setDb2Database(String db2Database) {
		this.db2Database = db2Database;
	}

	public String getWxsHostName() {
		return wxsHostName;
	}

	public void setWxsHostName(String wxsHostName) {
		this.wxsHostName = wxsHostName;
	}
	
	/**
	 * Enum values are singletons, so equals here acts like ==. A null operation fails on the call
	 * itself, not in the comparison.
	 */
	public boolean isStartupOperation() {
		return operation.equals(ListenerOperation.START);
	}
	
	public boolean isShutdownOperation() {
		return operation.equals(ListenerOperation.SHUTDOWN);
	}
	
	public boolean isHelpOperation() {
		return operation.equals(ListenerOperation.HELP);
	}
	
	public void setOperation(ListenerOperation operation) {
		this.operation = operation;
	}
	
	public String getPropertiesFileName() {
		return propertiesFileName;
	}
	
	public void setPropertiesFileName(String propertiesFileName) {
		this.propertiesFileName = propertiesFileName;
	}
	
	public boolean isTestCmdLineOptions() {
		return testCmdLineOptions;
	}
	
	public void setTestCmdLineOptions(boolean testCmdLineOptions) {
		this.testCmdLineOptions = testCmdLineOptions;
	}
	
	public boolean isUseOriginalListener() {
		return useOriginalListener;
	}
	
	public void setUseOriginalListener(boolean useOriginalListener) {
		this.useOriginalListener = useOriginalListener;
	}

    public void setIDSHostName(String hostName) {
                this.idsHostName = hostName;
        }

        public String getIDSHostName() {
                return this.idsHostName;
        }

        public void setIDSDatabase(String dbName) {
                this.idsDatabase = dbName;
        }

        public String getIDSDatabase() {
                return this.idsDatabase;
        }

	public String getLogPath() {
		return logPath;
	}

	public void setLogPath(String logPath) {
		this.logPath = logPath;
	}

	public void setNoSQLPropertyPath(String noSQLPropertyPath) {
		this.noSQLPropertyPath = noSQLPropertyPath;
	}
	
	public boolean isWxsSecurityEnabled() {
		return wxsSecurityEnabled;
	}
	
	public void setWxsSecurityEnabled(boolean wxsSecurityEnabled) {
		this.wxsSecurityEnabled = wxsSecurityEnabled;
	}
		
}
