/*
 * Holds the per-connection state that a plugin reads and writes while handling requests: the
 * parsed namespace, wire-message counters, the reply being built, the data store connection and
 * per-database authentication. The public constructor calls reset, which clears the per-request
 * fields and hands the context to the plugin's init, so one instance can be reused across
 * requests. setFullName must run before anything that reads fullName, such as getDBName, the
 * system-flag getters, getUserAuthentication and toString. Replies are built through
 * setResponseHeader and addToResponse, which create the MongoResponse on first use.
 */
package com.ibm.nosql.utils;

import com.ibm.nosql.connection.DataStoreConnection;
import com.ibm.nosql.plugins.ExecutionResult;
import com.ibm.nosql.plugins.MongoPlugin;
import com.ibm.nosql.plugins.MongoResponse;
import com.ibm.nosql.wireListener.auth.UserAuthentication;
import org.bson.BSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

/**
 * The RequestContext holds all relevant context information for an individual
 * request. This is useful if requests are to be processed in a multi-threaded
 * environment.
 * 
 */
public class RequestContext {

	/** Internal tracing helper */
	private static TraceHelper th = null;
	static {
		th = new TraceHelper();
		th.register(RequestContext.class.getName(),
				"NoSql",
				"com.ibm.nosql.log.resource.MessageBundle");		
	}

	MongoPlugin plugin;
	ExecutionResult result;
    FullName fullName;
	MongoResponse response = null;
	DataStoreConnection connection;
	 
	String connectionName;
	String collectionName; 
	String transactionName;
	int flags;
	int numberToSkip;
	int numberToReturn;
	int documentSize;
	int fieldsSize;
    private String nonce = null;
	private String sessionID = null;
	
	// Saved user level authentication credentials per database name.
	private HashMap<String, UserAuthentication> authCachePerDb = new HashMap<String, UserAuthentication>();
  
	/**
	 * Backs getNextRandom; it is created once per context and reset does not replace it.
	 */
	Random random = new SecureRandom();

	/**
	 * Constructor
	 */
	public RequestContext(MongoPlugin plugin) {
		// plugin is assigned before reset because reset ends by calling plugin.init(this).
		this.plugin = plugin;
		reset();
		if (authCachePerDb == null) {
			authCachePerDb = new HashMap<String, UserAuthentication>();
		}
	}
	
	/**
	 * Sets the same defaults as reset but leaves plugin null and never calls init.
	 */
	private RequestContext() {
		plugin = null;
		flags = 0;
		numberToSkip = 0;
		numberToReturn = -1;
		documentSize = 0;
		fieldsSize = 0;
		fullName = null;
		result = null;
		connectionName = null;
		collectionName = null;
		transactionName = null;
	}

	/**
	 * Re-initialize the context for reuse
	 */
	public void reset() {
		// Only per-request fields are cleared. The connection, response, nonce, sessionID and auth
		// cache keep their values across reset. numberToReturn returns to -1 and the other fields
		// to 0 or null.
		flags = 0;
		numberToSkip = 0;
		numberToReturn = -1;
		documentSize = 0;
		fieldsSize = 0;
		fullName = null;
		result = null;
		connectionName = null;
		collectionName = null;
		transactionName = null;
		// Runs last so the plugin sees an already cleared context.
		plugin.init(this);
	}

	/**
	 * Access the underlying plug-in
	 * 
	 * @return MongoPlugin
	 */
	public MongoPlugin getPlugin() {
		return plugin;
	}
	
	/** 
	 * Set the UserAuthentication for the given DB.
	 * @param dbname
	 * @param userauth
	 */
	public void setUserAuthentication(String dbname, UserAuthentication userauth) {
		// Null or empty database names are ignored; a second call for the same name replaces the
		// earlier entry.
		if (authCachePerDb != null && dbname != null && dbname.length() > 0) {
			authCachePerDb.put(dbname, userauth);
		}
	}
	
	/**
	 * Get the UserAuthentication object for the database.
	 * @return UserAuthentication or null if not yet set.
	 */
	public UserAuthentication getUserAuthentication() {
		// The lookup is keyed by the database of the current fullName, so the result changes with
		// each setFullName; credentials saved under "admin" are returned only while the namespace
		// starts with "admin.".
		if (authCachePerDb != null && fullName.getDbName() != null && fullName.getDbName().length() > 0) {
			return authCachePerDb.get(fullName.getDbName());
		} else {
			return null;
		}
	}
	
	public boolean userIsAuthenticated(int priv) {
		if (getUserAuthentication() == null) {
			return false; // not set yet.
		} else { 
			// Delegates the privilege check to the cached UserAuthentication and passes it the
			// current database name.
			return getUserAuthentication().isAuthenticated(fullName.getDbName(), priv);
		}
	}
	
	public void setNonce(String nonce) {
		this.nonce = nonce;
	}
	
	public String getNonce() {
		return nonce;
	}
	
	private String getSessionID() {
		return sessionID;
	}
	
	private void setSessionID(String sid) {
		this.sessionID = sid;
	}
	
	// Full Name : DBName.CollectionName.TransactionName
	// or DBName.$cmd.TransactionName, DBName.system.namespaces, DBName.system.indexes
	public void setFullName(final String name) {
		// The names are copied out of FullName, so "test.$cmd" makes collectionName null, and
		// "test.users.find" gives collection "users" and transaction "find".
		fullName = new FullName(name);
		collectionName = fullName.getCollectionName();
		transactionName = fullName.getTransaction();
	}
	
	public FullName getFullName() {
		return fullName;
	}
	
	public String getDBName() {
		return fullName.getDbName();
	}

	public String getCollectionName() {
		return collectionName;
	}
	
	public String getTransactionName() {
		return transactionName;
	}

	/**
	 * @param name
	 */
	public void setCollectionAndTransaction(String name) {
		// Changes only the copied names, not fullName. "orders.$find" gives collection "orders"
		// and transaction "$find", while a name without exactly one dot leaves transactionName as
		// it was.
		String[] temp = name.split("\\.");  // split by .
		collectionName = temp[0];
		if (temp.length == 2) {   // if XXX.$YYY, treat as transaction
			transactionName = temp[1];
		}
	}
	
	/**
	 * Save the execution result on the message for later access and reuse
	 * 
	 * @param result
	 */
	public void setResult(ExecutionResult result) {
		this.result = result;
	}

	/**
	 * Access the saved result
	 * 
	 * @return ExecutionResult
	 */
	public ExecutionResult getResult() {
		return result;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public int getNumberToSkip() {
		return numberToSkip;
	}

	public void setNumberToSkip(int numberToSkip) {
		this.numberToSkip = numberToSkip;
	}

	public int getNumberToReturn() {
		return numberToReturn;
	}

	public void setNumberToReturn(int numberToReturn) {
		this.numberToReturn = numberToReturn;
	}

	public int getDocumentSize() {
		return documentSize;
	}

	public void setDocumentSize(int documentSize) {
		this.documentSize = documentSize;
	}
	
	public int getFieldsSize() {
		return fieldsSize;
	}

	public void setFieldsSize(int fieldsSize) {
		this.fieldsSize = fieldsSize;
	}

	public boolean getSystem() {
		return fullName.isSystem();
	}
	
	public boolean getIndexes() {
		return fullName.isIndex();
	}
	
	public boolean getNamespaces() {
		return fullName.isNamespaces();
	}
	
	public MongoResponse getMongoResponse() {
		return response;
	}

	public boolean isSystemUserCollection() {
		return fullName.isUsers();
	}

	public void setMongoResponse(MongoResponse resp) {
		response = resp;
	}

	public void setResponseHeader(int [] mongoHeader) {
		// The response is created lazily, so the header can be set before or after objects are
		// added.
		if (response == null) {
			response = new MongoResponse();
		}
		response.mongoHeader = mongoHeader;
	}
	
	public void addToResponse(BSONObject bsonObj) {
		if (response == null) {
			response = new MongoResponse();
		}
		// Objects are kept in call order in a LinkedList.
		if (response.mongoObjects == null) {
			response.mongoObjects = new LinkedList<BSONObject>();
		}
		response.mongoObjects.add(bsonObj);  
	}

	public void addCursorToResponse(long cursorID) {
		// Expects a response to exist already; unlike the two methods above, it does not create
		// one.
		response.cursorID = cursorID;
	}

	public DataStoreConnection getConnection() {
		return connection;
	}

	public void setConnection(DataStoreConnection connection) {
		this.connection = connection;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Reads plugin and fullName directly, so both must be set before this is called.
		builder.append("Plugin class=").append(plugin.getClass().toString()).append("; ")
			   .append("dbName=").append(fullName.getDbName()).append("; ")
			   .append("CollectionName=").append(fullName.getCollectionName()).append("; ")
			   .append("TransactionName=").append(fullName.getTransaction()).append("\n")
			   .append("; flags=").append(flags).append("; ")
			   .append("numberToSkip=").append(numberToSkip).append("; ")
			   .append("numberToReturn=").append(numberToReturn).append("; ")
			   .append("documentSize=").append(documentSize).append("\n");

		if (connection != null) {
			builder.append("connection=").append(connection.toString());
		} else {
			builder.append("; connection=null");
		}
   		
		if (response != null) {
			builder.append("; mongoResponse=").append(response.toString());
		} else {
			builder.append("; mongoResponse=null");		
		} 
		return builder.toString();
	}

	public int getNextRandom(int range) {
		// Returns a value from 0 to range - 1, for example 0 to 9 for range 10; range must be
		// positive or nextInt throws IllegalArgumentException.
		return random.nextInt(range);
	}  
}
