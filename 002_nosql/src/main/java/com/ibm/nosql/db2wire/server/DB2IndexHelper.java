/*
 * Lists, creates and removes indexes on a collection reached through a DB2Connection from the
 * plugin's pool. queryIndexes and insertIndexes first set the context's full name from an "ns"
 * field, so the connection and collection lookup see that namespace, and both return the
 * connection with DEFAULT in a finally block. queryIndexes adds one response document per index.
 * insertIndexes sends no reply; it leaves its outcome on the context as the result a later
 * getLastError reads. deleteIndex is the shared removal step called by DB2Helper.deleteIndexes.
 */
package com.ibm.nosql.db2wire.server;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.nosql.connection.DataStoreConnection;
import com.ibm.nosql.db2wire.transactions.DB2Connection;
import com.ibm.nosql.json.api.BasicDBObject;
import com.ibm.nosql.json.api.DB;
import com.ibm.nosql.json.api.DBCollection;
import com.ibm.nosql.json.api.DBObject;
import com.ibm.nosql.log.LogUtil;
import com.ibm.nosql.utils.BSONEncodeDecode;
import com.ibm.nosql.utils.RequestContext;
import org.bson.BSONObject;
import org.bson.BasicBSONDecoder;

import java.util.Arrays;
import java.util.List;

public class DB2IndexHelper {
	private static final TraceComponent tc = Tr.register(DB2IndexHelper.class.getName(), "NoSql", "com.ibm.nosql.log.resource.MessageBundle");
	
	public static void queryIndexes(RequestContext context, DBObject object){
		if (tc.isDebugEnabled()) Tr.debug(tc, "DB2 Index Query");
		// When the context says indexes are not wanted, the method returns before taking a
		// connection or adding any reply.
		if (!context.getIndexes()) return;
		if (object.containsField("ns")) context.setFullName((String) object.get("ns"));
		DB2Connection connection = (DB2Connection)context.getPlugin().getConnectionPool().getConnectionForTransaction(context);
		try {
		DB db = connection.getDB();
		DBCollection collection = db.getCollection(context.getCollectionName());
		// The incoming request document is passed on as the filter for which index descriptions
		// come back.
		List<DBObject> indexes = collection.getIndexInfo(object);
		if (tc.isDebugEnabled()) Tr.debug(tc, "queryIndexes object: " + object.toString());
		BSONObject obj_out;
		BasicBSONDecoder decoder = BSONEncodeDecode.getDecoder();
		for (DBObject o : indexes){
			// skip the leading byte of the serialized index document
			obj_out = decoder.readObject(Arrays.copyOfRange( o.toBSON(), 1, o.toBSON().length));
			// Each index becomes its own response document, so an empty index list adds nothing.
			context.addToResponse(obj_out);
		}
		} finally {
			connection.returnConnection(DataStoreConnection.DEFAULT);
		}
	}
	
	public static void insertIndexes(RequestContext context, DBObject object){
		if (tc.isDebugEnabled()) Tr.debug(tc, "DB2 Index Insert");
		if (object.containsField("ns")) context.setFullName((String) object.get("ns"));
		// Clearing first means a successful insert leaves no result, and getLastError then answers
		// with plain ok.
		context.setResult(null);
		DB2Connection connection = null;	
                try{
                	connection = (DB2Connection)context.getPlugin().getConnectionPool().getConnectionForTransaction(context);
			      DB db = connection.getDB();
                	DBCollection collection = db.getCollection(context.getCollectionName());
                	// Only the key spec and the name, unique, sparse and array options are passed
                	// on; other fields of the request are ignored.
                	BasicDBObject indexSpec = (BasicDBObject) object.get("key");
                	BasicDBObject indexOptions = new BasicDBObject();
                	if (object.containsField("name")) indexOptions.put("name", object.get("name"));
                	if (object.containsField("unique")) indexOptions.put("unique", object.get("unique"));
                	if (object.containsField("sparse")) indexOptions.put("sparse", object.get("sparse"));
                	if (object.containsField("array")) indexOptions.put("array", object.get("array"));                	
                	collection.ensureIndex(indexSpec, indexOptions);                			
		}catch(Exception exc){		      
		      Tr.error(tc, "NOSQL_GENERIC_EXCEPTION", 
		    		  "Document used to Index: " + object.toString() + " \n"+
		      LogUtil.getFullTrace(exc));    
		      // The failure is stored as a DB2ExecutionResult with 0 rather than sent, so the
		      // client sees it only via getLastError.
		      context.setResult(new DB2ExecutionResult(exc, 0));
      } finally {
           // The null check covers a failure inside getConnectionForTransaction, before any
           // connection was assigned.
           if (connection != null) connection.returnConnection(DataStoreConnection.DEFAULT);
      }
	}
	/**
	 * Delete index on collection.
	 * @param collection
	 * @param name
	 */
	public static void deleteIndex(DBCollection collection, String name) throws Exception {
		// Any '*' anywhere in the name drops all indexes on the collection; otherwise only the
		// named index is removed.
		if (name.contains("*")) collection.dropIndexes();
		else collection.removeIndex(name);
	}
}
