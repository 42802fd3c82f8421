/*
 * Answers administrative and diagnostic client commands, one static handler per command, each
 * building a BSON reply and appending it with context.addToResponse. Some handlers reply with
 * constant documents and never touch the database. Others take a DB2Connection from the plugin's
 * connection pool through getConnectionForTransaction and call the DB API. Handlers for data or
 * admin operations first call DB2Security.isUserAuthenticated with a numeric level and, on
 * failure, send only the not-authorized document. getLastError reads the ExecutionResult an
 * earlier operation left on the context and clears it, so the two must be called in that order.
 */
package com.ibm.nosql.db2wire.server;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.nosql.connection.DataStoreConnection;
import com.ibm.nosql.db2wire.transactions.DB2Connection;
import com.ibm.nosql.json.api.BasicDBList;
import com.ibm.nosql.json.api.DB;
import com.ibm.nosql.json.api.DBCollection;
import com.ibm.nosql.json.api.DBObject;
import com.ibm.nosql.json.api.NoSQLClient;
import com.ibm.nosql.json.internal.ProductLevel;
import com.ibm.nosql.json.tools.NoSQLVersion;
import com.ibm.nosql.log.LogUtil;
import com.ibm.nosql.plugins.ExecutionResult;
import com.ibm.nosql.utils.RequestContext;
import com.ibm.nosql.wireListener.auth.UserAuthentication;
import org.bson.BSONObject;
import org.bson.BasicBSONObject;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Helper class to handle commands
 */
public class DB2Helper {
	/**
	 * Every Tr.debug call in this class is guarded by tc.isDebugEnabled(), so reply documents are
	 * only turned into strings when debug tracing is on.
	 */
	private static final TraceComponent tc = Tr.register(DB2Helper.class.getName(), "NoSql", "com.ibm.nosql.log.resource.MessageBundle");
	
	/**
	 * It responds stats for collection.
	 */	 
	public static void stats(RequestContext context){
		if (tc.isDebugEnabled())
			Tr.debug(tc, "Query: stats");
		
		// Level 5 is checked before anything else is built; on failure the not-authorized document
		// is the whole reply.
		if(!DB2Security.isUserAuthenticated(context, 5))
		{
			context.addToResponse(UserAuthentication.getResponseNotAuthAccess());
			return;
		}
		
		// Each field holds a constant (a literal db name and 1 for every count), and no connection
		// is taken, so the reply is the same for any collection asked about.
		BasicBSONObject obj_out = new BasicBSONObject();
		obj_out.put("db", "acmeair");
		obj_out.put("collection", 1);
		obj_out.put("objects", 1);
		obj_out.put("avgObjSize", 1);
		obj_out.put("storageSize", 1);
		obj_out.put("numExtents", 1);
		obj_out.put("indexes", 1);
		obj_out.put("fileSize", 1);
		obj_out.put("nsSizeMB", 1);
		obj_out.put("ok", 1.0);
		
		if (tc.isDebugEnabled())
			Tr.debug(tc, obj_out.toString());
		
		context.addToResponse(obj_out);
	}
	
	/**
	 * It responds stats for db.
	 */
	public static void dbstats(RequestContext context){
		if (tc.isDebugEnabled())
			Tr.debug(tc, "Query: dbstats");
		
		if(!DB2Security.isUserAuthenticated(context, 5))
		{
			context.addToResponse(UserAuthentication.getResponseNotAuthAccess());
			return;
		}
		
		// The connection is bound to the context's current transaction and is handed back in the
		// finally block, whether stats succeeds, comes back empty or throws.
		DB2Connection connection = (DB2Connection)context.getPlugin().getConnectionPool().getConnectionForTransaction(context);
		DB db = connection.getDB();
		BasicBSONObject obj_out = new BasicBSONObject();
		DBObject dbStats = null;
		try {
			dbStats = db.stats();
			// Every key of db.stats() is copied into the reply as is; a null or empty stats
			// document gives a reply holding only ok 0.0.
			if (dbStats != null && dbStats.size() > 0){
				Set<String> dbStatsKeysSet = dbStats.keySet();
				for (String key : dbStatsKeysSet){
					obj_out.put(key, dbStats.get(key));
				}
				obj_out.put("ok", 1.0);
			}
			else
			{
				obj_out.put("ok", 0.0);
			}
		}
		catch (Exception exc) {
			// The failure is logged with its full trace but not sent to the client; the reply
			// carries only ok 0.0, and the finally block still sends it.
			Tr.error(tc, "NOSQL_GENERIC_EXCEPTION", LogUtil.getFullTrace(exc));
			obj_out.put("ok", 0.0);
		} finally{
			context.addToResponse(obj_out);
			// DEFAULT is the return mode used for every read-only handler here; commit passes a
			// client-chosen mode instead.
			connection.returnConnection(DataStoreConnection.DEFAULT);
		}
	}
	
	/**
	 * Responds with an empty log.
	 */
	public static void getLog(RequestContext context){
		if (tc.isDebugEnabled()) Tr.debug(tc, "Query: getLog");
		
		BSONObject obj_out = new BasicBSONObject();
		
		// No auth check and no connection: the reply is always zero lines and an empty "log"
		// array, with ok as the integer 1 rather than the 1.0 used elsewhere.
		obj_out.put("totalLinesWritten", 0);
		Object[] y= new Object[0];
		obj_out.put("log", y );
		obj_out.put("ok", 1); 
		context.addToResponse(obj_out);
	 }
	 	 
	/**
	 * Replies with ok 1.0 while also carrying an errmsg saying replica-set mode is off, so clients
	 * treat this as a successful answer.
	 */
	public static void replSetGetStatus(RequestContext context) {
		if (tc.isDebugEnabled())
			Tr.debug(tc, "Query: replSetGetStatus");
		
		BasicBSONObject obj_out = new BasicBSONObject();
		obj_out.put("errmsg", "not running with --replSet");
		obj_out.put("ok", 1.0);
		
		if (tc.isDebugEnabled())
			Tr.debug(tc, obj_out.toString());
		
		context.addToResponse(obj_out);
	}
	
	static void whatsmyuri(RequestContext context) {
		if (tc.isDebugEnabled())
			Tr.debug(tc, "Query: whatsmyuri");
		
		BasicBSONObject obj_out = new BasicBSONObject();
		// The "you" address is a fixed literal; the caller's real address is never looked up.
		obj_out.put("you", "127.0.0.1:123");
		obj_out.put("ok", 1.0);
		
		if (tc.isDebugEnabled())
			Tr.debug(tc, obj_out.toString());
		
		context.addToResponse(obj_out);
	}
	
	/**
	 * Follows standalone requirements: {isMaster: 1, maxBsonObjectSize: <> ...}
	 */
	static void isMaster(RequestContext context){
		if (tc.isDebugEnabled())
			Tr.debug(tc, "Query: isMaster");
		
		BasicBSONObject obj_out = new BasicBSONObject();
		obj_out.put("ismaster", true);
		// 16777216 is 16 × 1024 × 1024 bytes, the largest document size advertised to the client.
		obj_out.put("maxBsonObjectSize", 16777216);
		// localTime is the server clock at the moment the reply is built.
		obj_out.put("localTime", new Date());
		obj_out.put("ok", 1.0);
		
		if (tc.isDebugEnabled())
			Tr.debug(tc, obj_out.toString());
		
		context.addToResponse(obj_out);
	}
	
	static void dbGrid(RequestContext context){
		if (tc.isDebugEnabled())
			Tr.debug(tc, "Query: dbGrid");
		
		BasicBSONObject obj_out = new BasicBSONObject();
		// Reports isdbgrid as an unknown command, echoing {isdbgrid: 1} under "bad cmd" with ok
		// 0.0.
		obj_out.put("errmsg", "no such cmd: isdbgrid");
		BasicBSONObject isdbgrid = new BasicBSONObject();
		isdbgrid.put("isdbgrid", 1);
		obj_out.put("bad cmd", isdbgrid);
		obj_out.put("ok", 0.0);
		
		if (tc.isDebugEnabled())
			Tr.debug(tc, obj_out.toString());
		
		context.addToResponse(obj_out);
	}
	
	static void listCollections(RequestContext context){
		if (tc.isDebugEnabled())
			Tr.debug(tc, "Query: listCollections");
		
		BasicBSONObject obj_out = new BasicBSONObject();
		// Same reply shape as dbGrid plus code 59, telling the client listCollections is not
		// available as a command.
		obj_out.put("code", 59);
		obj_out.put("errmsg", "no such cmd: listCollections");
		BasicBSONObject listCollections = new BasicBSONObject();
		listCollections.put("listCollections", 1);
		obj_out.put("bad cmd", listCollections);
		obj_out.put("ok", 0.0);
		
		if (tc.isDebugEnabled())
			Tr.debug(tc, obj_out.toString());
		
		context.addToResponse(obj_out);
	}
	
	static void listIndexes(RequestContext context){
		if (tc.isDebugEnabled())
			Tr.debug(tc, "Query: listIndexes");
		
		BasicBSONObject obj_out = new BasicBSONObject();
		// Mirrors listCollections; the nested document echoes {listIndexes: 1} despite its
		// variable name.
		obj_out.put("code", 59);
		obj_out.put("errmsg", "no such cmd: listIndexes");
		BasicBSONObject listCollections = new BasicBSONObject();
		listCollections.put("listIndexes", 1);
		obj_out.put("bad cmd", listCollections);
		obj_out.put("ok", 0.0);
		
		if (tc.isDebugEnabled())
			Tr.debug(tc, obj_out.toString());
		
		context.addToResponse(obj_out);
	}
	
	static void oid(RequestContext context, DBObject object){
		if (tc.isDebugEnabled())
			Tr.debug(tc, "Query: oid");
		
		Iterator<Map.Entry<String, Object>> entries;
		Map<String, Object> myMap = object.toMap();
		entries = myMap.entrySet().iterator();
		Object value = null;
		// The loop keeps only the value of the last entry, so for {oid: X} the reply is str =
		// X.toString(); with several fields the earlier ones are ignored.
		while (entries.hasNext())
	    {
	    	  Map.Entry<String, Object> thisEntry = entries.next();
	    	  value = thisEntry.getValue();
	    }
		
		BasicBSONObject obj_out = new BasicBSONObject();
		// An empty input document, or one whose last value is null, leaves value null and takes
		// the error branch.
		if(value != null)
		{
			obj_out.put("str", value.toString());
			obj_out.put("ok", 1.0);
		}
		else
		{
			obj_out.put("Error", "DB2Helper: Input BSON document was empty");
			obj_out.put("ok", 0.0);
		}
		
		if (tc.isDebugEnabled())
			Tr.debug(tc, obj_out.toString());
		
		context.addToResponse(obj_out);
	}
	
	/**
	 * Get last error from result which contains last error info.
	 */
	static void getLastError(RequestContext context, DBObject object){
		if (tc.isDebugEnabled())
			Tr.debug(tc, "DB2 Query: Get Last Error");
		// The result was left on the context by an earlier write in this request stream.
		ExecutionResult result = context.getResult();
		// A DB2ExecutionResult is waited on with waitUntilDone before its error state is read
		// below.
		if (result instanceof DB2ExecutionResult) {
			((DB2ExecutionResult)result).waitUntilDone();
		}
		
		BSONObject obj_out;

		// no result yet, but this still has to return a value
		if (result == null) {
			// With no result, a reply is added only when nothing else is in the response yet; if
			// an earlier handler already answered, nothing is appended.
			if (context.getMongoResponse() == null ||
					context.getMongoResponse().mongoObjects == null ||
					context.getMongoResponse().mongoObjects.size() <= 0 ) {

				// nothing in the response, put in an empty response
				obj_out = new BasicBSONObject();
				obj_out.put("ok", true); 		// no 'err' message
				context.addToResponse(obj_out);
			}
			// else we added something to the response before the 'getLastError' call
			// that already set the response
			return;
		}

		// These defaults apply for any field the client leaves out.
		boolean j = false;
		int w = 0;
		boolean fsync = false;
		int wtimeout = 0;
		
		// j accepts a Boolean or a number: Integer or Long above 0 mean true, while a Double must
		// be at least 1.0, so j: 0.5 is false and j: 1 is true; any other type throws.
		if (object.containsField("j")) {
			if (object.get("j") instanceof Boolean) {
				j = (Boolean)object.get("j");
			} else if (object.get("j") instanceof Integer) {
				j = (Integer)object.get("j") > 0;
			} else if (object.get("j") instanceof Double) {
				Double jd = (Double)object.get("j");
				j = jd >= 1.0;
			} else if (object.get("j") instanceof Long) {
				j = (Long)object.get("j") > 0L;
			} else {
				throw new RuntimeException("Unhandled value of \"j\" in getLastError: " + object.get("j").getClass());
			}
		}
		
		// w is truncated to an int, so w: 2.7 becomes 2; a Long outside int range wraps through
		// intValue.
		if (object.containsField("w")) {
			if (object.get("w") instanceof Integer) {
				w = (Integer)object.get("w");
			} else if (object.get("w") instanceof Double) {
				w = ((Double)object.get("w")).intValue();
			} else if (object.get("w") instanceof Long) {
				w = ((Long)object.get("w")).intValue();
			} else {
				throw new RuntimeException("Unhandled value of \"w\" in getLastError: " + object.get("w").getClass());
			}
		}
		
		// fsync follows the same Boolean and number rules as j.
		if (object.containsField("fsync")) {
			if (object.get("fsync") instanceof Boolean) {
				fsync = (Boolean)object.get("fsync");
			} else if (object.get("fsync") instanceof Integer) {
				fsync = (Integer)object.get("fsync") > 0;
			} else if (object.get("fsync") instanceof Double) {
				Double fsyncd = (Double)object.get("fsync");
				fsync = fsyncd >= 1.0;
			} else if (object.get("fsync") instanceof Long) {
				fsync = (Long)object.get("fsync") > 0L;
			} else {
				throw new RuntimeException("Unhandled value of \"fsync\" in getLastError: " + object.get("fsync").getClass());
			}
		}

		// wtimeout is truncated the same way as w, so 1500.9 becomes 1500.
		if (object.containsField("wtimeout")) {
			if (object.get("wtimeout") instanceof Integer) {
				wtimeout = (Integer)object.get("wtimeout");
			} else if (object.get("wtimeout") instanceof Double) {
				Double wtimeoutd = (Double)object.get("wtimeout");
				wtimeout = wtimeoutd.intValue();
			} else if (object.get("wtimeout") instanceof Long) {
				Long wtimeoutl = (Long)object.get("wtimeout");
				wtimeout = wtimeoutl.intValue();
			} else {
				throw new RuntimeException("Unhandled value of \"wtimeout\" in getLastError: " + object.get("wtimeout").getClass());
			}
		}

		// The result builds the error document from these four settings.
		obj_out = result.getLastError(j, w, fsync, wtimeout);

		// Clearing the result means a second getLastError with no new write in between takes the
		// result == null path.
		context.setResult(null);

		context.addToResponse(obj_out);
	}
	
	/**
	 * Drop the current database.
	 */
	static void dropDatabase(RequestContext context){
		if (tc.isDebugEnabled()) Tr.debug(tc, "DB2 Query: Drop Database");

		// Dropping needs level 6, the same level shutdown checks.
		if(!DB2Security.isUserAuthenticated(context, 6))
		{
			context.addToResponse(UserAuthentication.getResponseNotAuthAccess());
			return;
		}

		DB2Connection connection = (DB2Connection) context.getPlugin().getConnectionPool().getConnectionForTransaction(context);
		DB db = connection.getDB();

		BasicBSONObject obj_out = new BasicBSONObject();
		try {
			db.dropDatabase();
			// "dropped" reports the database name taken from the context, not from the DB object.
			obj_out.put("dropped", context.getDBName());
			obj_out.put("ok", 1.0);
		} catch (Exception e) {
			// The exception object itself, not its message string, is put under errmsg.
			obj_out.put("errmsg", e);
			obj_out.put("ok", 0.0);
		}
		context.addToResponse(obj_out);
	}

	/**
	 * List the databases.
	 */
	public static void listDatabases(RequestContext context){

		if(tc.isDebugEnabled()) Tr.debug(tc, "DB2 Query: List Databases");
		// Listing needs level 5, like stats and dbstats.
		if(!DB2Security.isUserAuthenticated(context, 5))
		{
			context.addToResponse(UserAuthentication.getResponseNotAuthAccess());
			return;
		}
		DB2Connection connection = (DB2Connection)context.getPlugin().getConnectionPool().getConnectionForTransaction(context);
		DB db = connection.getDB();

		BasicBSONObject obj_out = new BasicBSONObject();
		try {
			// Each database document from getDatabaseNamesEx is copied in order into the
			// "databases" array.
			List<DBObject> dbObjs = NoSQLClient.getDatabaseNamesEx(db);
			BasicDBList dbList = new BasicDBList();
			for (DBObject dbObj : dbObjs) {
				dbList.add(dbObj);
			}
			obj_out.put("databases", dbList);
			obj_out.put("ok", 1.0);
		} catch (Exception e) {
			obj_out.put("errmsg", e);
			obj_out.put("ok", 0.0);
		}

		context.addToResponse(obj_out);
	}
	
	/**
	 * Request shutdown of DB2 NoSQL driver
	 * 
	 */
	public static void shutdown(RequestContext context, DBObject object){
		if(tc.isDebugEnabled()) Tr.debug(tc, "DB2 Query: shutdownServer");
		// Shutdown needs level 6.
		if(!DB2Security.isUserAuthenticated(context, 6))
		{
			context.addToResponse(UserAuthentication.getResponseNotAuthAccess());
			return;
		}
		try {
			// The authorization value is passed unchanged to the listener, which decides whether
			// shutdown proceeds.
			String authorizationToken = (String) object.get("authorization");

			Tr.info(tc, "Shutting down Ibm JSON Driver");

			// Timeout defaults to 10 seconds; force true makes it 0. timeoutSecs is read only when
			// force is absent, so {force: false, timeoutSecs: 30} still waits 10.
			int timeOutSecs = 10;
			if (object.containsField("force")) {
				if ((Boolean) object.get("force")) {
					timeOutSecs = 0;
				}
			}

			else if(object.containsField("timeoutSecs")) {
				// The cast requires an Integer; a Double here throws ClassCastException and goes
				// to the catch below.
				timeOutSecs = (Integer) object.get("timeoutSecs");
			}

			BasicBSONObject response = (BasicBSONObject) context.getPlugin().getListener().shutdownAndAwaitTermination(timeOutSecs, authorizationToken);

			// A null from the listener is turned into a success reply with ok 1.0.
			if (response == null) {								
				response = new BasicBSONObject();
				response.put("errmsg", "Ibm Wire Driver - shutdown completed");
				response.put("ok", 1.0);					
			}
			context.addToResponse(response);

		} catch (Exception exc) {

			// On any failure, including bad casts above, the error is logged and the process exits
			// with status 1, so no reply is sent.
			Tr.error(tc, "NOSQL_GENERIC_EXCEPTION", LogUtil.getFullTrace(exc));

			System.exit(1); //Instead of returning, shutdown on error			
		}
	}
	
	/**
	 * Request $eval of NoSQL; not supported.
	 */
	public static void eval(RequestContext context, DBObject object){
		if(tc.isDebugEnabled()) Tr.debug(tc, "DB2 Query: $eval");
		BasicBSONObject obj_out = new BasicBSONObject();
		DB2Connection connection = (DB2Connection)context.getPlugin().getConnectionPool().getConnectionForTransaction(context);
		DB db = connection.getDB();
		String code = (String) object.get("$eval");
		Object arguments = null;
		if (object.containsField("args") == Boolean.TRUE.booleanValue())
			arguments = object.get("args");		
		// The reply is always this not-supported document with ok as boolean false, whatever code
		// is given.
		obj_out.put("errmsg", "$eval is not supported in DB2");
		obj_out.put("ok", false);
		context.addToResponse(obj_out);
	}	
	
	/**
	 * Delete index on NoSQL collection
	 */
	public static void deleteIndexes(RequestContext context, DBObject object){
		if (tc.isDebugEnabled())
			Tr.debug(tc, "DB2 Query: Delete Indexes");

		BasicBSONObject obj_out = new BasicBSONObject();

		// Removing indexes needs level 4.
		if (!DB2Security.isUserAuthenticated(context, 4))
		{
			context.addToResponse(UserAuthentication.getResponseNotAuthAccess());
			return;				
		}	

		DB2Connection connection = (DB2Connection)context.getPlugin().getConnectionPool().getConnectionForTransaction(context);
		DB db = connection.getDB();
		// The collection name is the value of the "deleteIndexes" field, and "index" gives the
		// index name or a pattern containing '*'.
		DBCollection collection = db.getCollection((String) object.get("deleteIndexes"));
		String name = (String) object.get("index");		
		try{
			DB2IndexHelper.deleteIndex(collection, name);
			// nIndexesWas is always 1.0 on success, however many indexes were dropped.
			obj_out.put("nIndexesWas", 1.);
			obj_out.put("ok", true);
		}catch(Exception e){
			Tr.error(tc, "NOSQL_GENERIC_EXCEPTION", LogUtil.getFullTrace(e));
			obj_out.put("errmsg", e.toString());
			obj_out.put("ok", false);
		}
		// The catch does not rethrow, so the connection is returned after both success and failure
		// of deleteIndex.
		connection.returnConnection(DataStoreConnection.DEFAULT);
		context.addToResponse(obj_out);

	}
	
	/**
	 * Responds to the Mongo buildInfo command with the DB2 server and product version information.
	 * 
	 * @param context The request context used to communicate with the client.
	 */
	static void buildInfo(RequestContext context){
		if (tc.isDebugEnabled())
			Tr.debug(tc, "Query: buildInfo");
		
		BasicBSONObject obj_out = new BasicBSONObject();
		
		// DB2-specific version information requires a valid connection.
		DB2Connection connection = (DB2Connection)context.getPlugin().getConnectionPool().getConnectionForTransaction(context);
		// Server name and version come from the product level recorded in the connection's DB
		// feature set.
		ProductLevel prod = connection.getDB().featureSet_.productLevel_;
		String version = NoSQLVersion.getProductVersion();
		
		// This function compiles an integer array of version numbers from the product
		// version number.  We set the element count to zero if we come across any problems with
		// parsing the version number.
		BasicDBList versionArray = new BasicDBList();
		int index;
		String subversion = version;
		
		try {
			
			// For "11.5.8" the loop adds 11 and 5 and the final parse adds 8, giving [11, 5, 8];
			// "11.5.x" fails on "x", and a null version fails on indexOf, both leaving an empty
			// list.
			index = subversion.indexOf('.');
			while (index >= 0) {
				versionArray.add(Integer.parseInt(subversion.substring(0, index)));
				subversion = subversion.substring(index + 1);
				index = subversion.indexOf('.');
			}
			
			versionArray.add(Integer.parseInt(subversion));
			
		} catch (Exception e) {
			
			versionArray.clear();
		}
		
		// Database information is reported under non-standard keys.
		obj_out.put("db2DatabaseServerVersion", prod.databaseProductVersion_);		
		obj_out.put("db2DatabaseServerName", prod.databaseProductName_);		
		obj_out.put("db2NoSQLVersion", version);

		// Reported MongoDB version level.
		obj_out.put("version", "3.6.3");
		obj_out.put("db2NoSQLVersionArray", versionArray);
		obj_out.put("ok", 1.0);
		
		if (tc.isDebugEnabled())
			Tr.debug(tc, obj_out.toString());
		
		context.addToResponse(obj_out);
	}

	public static void commit(RequestContext context, DBObject object){
		// The commit value must be an Integer; it is read outside the try, so a missing or
		// non-Integer field throws out of the method before any state changes.
		int commit = (Integer) object.get("commit");

		// The original transaction name is saved so it can be restored on both the success and the
		// failure path.
		String origTransaction = context.getTransactionName();
		try {
			// Setting the collection name as the transaction makes the pool return the connection
			// bound to that collection.
			context.setCollectionAndTransaction(context.getCollectionName());
			DB2Connection connection = (DB2Connection) context.getPlugin().getConnectionPool().getConnectionForTransaction(context);
			// The client's commit value is used as the return mode, where other handlers pass
			// DEFAULT.
			connection.returnConnection(commit);
			context.setCollectionAndTransaction(origTransaction);
		} catch (Exception exc) {
			Tr.error(tc, "NOSQL_GENERIC_EXCEPTION", LogUtil.getFullTrace(exc));
			context.setCollectionAndTransaction(origTransaction);
			// Only the failure path adds a reply; a successful commit appends nothing.
			BasicBSONObject obj_out = new BasicBSONObject();
			obj_out.put("errmsg", exc.toString());
			obj_out.put("ok", 0.0);
			context.addToResponse(obj_out);
		}
	}
}
