/*
 * Runs aggregation commands for a request. pipeline executes a client-supplied pipeline, and
 * grouptask rewrites a group command into a one-stage $group pipeline and runs it the same way.
 * Each method checks authentication, then resolves the collection and a connection through the
 * request's plugin pool. It adds one result document carrying "ok" to the response and returns the
 * connection with DEFAULT, so an open manual transaction stays open.
 */
package com.ibm.nosql.db2wire.server;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.nosql.connection.DataStoreConnection;
import com.ibm.nosql.db2wire.transactions.DB2Connection;
import com.ibm.nosql.json.api.AggregationOutput;
import com.ibm.nosql.json.api.BasicDBList;
import com.ibm.nosql.json.api.BasicDBObject;
import com.ibm.nosql.json.api.DB;
import com.ibm.nosql.json.api.DBCollection;
import com.ibm.nosql.json.api.DBObject;
import com.ibm.nosql.log.LogUtil;
import com.ibm.nosql.utils.RequestContext;
import com.ibm.nosql.wireListener.auth.UserAuthentication;
import org.bson.BasicBSONObject;

import java.util.ArrayList;
import java.util.Iterator;

public class DB2AggregationHelper {
	private static final TraceComponent tc = Tr.register(DB2AggregationHelper.class.getName(), "NoSql", "com.ibm.nosql.log.resource.MessageBundle");

	public static void pipeline(RequestContext context, DBObject dbo){
		
		if (tc.isDebugEnabled()){
			Tr.debug(tc,"DB2 Query: Aggregation Framework");
		}

		// An unauthenticated request gets the not-authorized response, and no connection is taken.
		if (!DB2Security.isUserAuthenticated(context, 1)){
			context.addToResponse (UserAuthentication.getResponseNotAuthAccess());
			return;
		}
		// This must run before the connection lookup, because getConnectionForTransaction reads
		// the transaction name from the context.
		context.setCollectionAndTransaction((String) dbo.get("aggregate"));
		DB2Connection connection = (DB2Connection)context.getPlugin().getConnectionPool().getConnectionForTransaction(context);
		DB db = connection.getDB();
		DBCollection collection = db.getCollection(context.getCollectionName());
		BasicBSONObject obj_out = new BasicBSONObject();
		BasicDBList allOps = (BasicDBList) dbo.get("pipeline");
		ArrayList<DBObject> results = new ArrayList<DBObject>();
		AggregationOutput agg = null;
		try{
			// aggregate takes the first stage separately. remove(0) pulls that stage off the list
			// so the rest become the varargs: [$match, $group, $sort] gives $match plus [$group,
			// $sort]. An empty pipeline throws here and is caught, giving ok 0.0.
			agg = collection.aggregate((DBObject) allOps.remove(0), allOps.toArray(new DBObject[allOps.size()]));
			if (agg.getCommandResult().ok()){
				Iterator<DBObject> it = agg.results().iterator();
				while (it.hasNext())
					results.add(it.next());
				obj_out.put("result", results);
				obj_out.put("ok", 1.0);
			}
			else
				obj_out.put("ok", 0.0);
		}catch (Exception exc){
			// The error is logged, and the response keeps whatever results were gathered before
			// the failure.
			Tr.error(tc, "NOSQL_GENERIC_EXCEPTION", LogUtil.getFullTrace(exc));
			obj_out.put("result", results);
			obj_out.put("ok", 0.0);
		}
		finally{
		// Because this is in finally, the response is added and the connection returned on
		// success, failure and exception alike.
		context.addToResponse (obj_out);
		connection.returnConnection(DataStoreConnection.DEFAULT);
		}
	}
	
	@SuppressWarnings("unchecked") 
	public static void grouptask(RequestContext context, DBObject dbo){
		if (tc.isDebugEnabled()){
			Tr.debug(tc,"DB2 Query: Group Framework");
		}
		
		DBObject object = new BasicDBObject();
		BasicDBList pipelineList = new BasicDBList();
		BasicDBObject tempObj = (BasicDBObject)dbo.get("group");
		// "ns" becomes the collection name and is removed, so the remaining group fields form the
		// $group stage. For example, {group:{ns:"c", key:k}} becomes {aggregate:"c",
		// pipeline:[{$group:{key:k}}], cursor:{}}.
		object.put("aggregate", tempObj.get("ns"));
		tempObj.remove("ns");
		DBObject pObj = new BasicDBObject("$group",  tempObj);
		pipelineList.add(pObj);
		object.put("pipeline", pipelineList);
		object.put("cursor", new BasicDBObject());

		// Unlike pipeline, authentication is checked after the command has been rebuilt; no
		// connection is taken on failure.
		if(!DB2Security.isUserAuthenticated(context, 1)){
			context.addToResponse (UserAuthentication.getResponseNotAuthAccess());
			return;
		}
		
		context.setCollectionAndTransaction((String) object.get("aggregate"));
		DB2Connection connection = (DB2Connection)context.getPlugin().getConnectionPool().getConnectionForTransaction(context);
		DB db = connection.getDB();
		DBCollection collection = db.getCollection(context.getCollectionName());
		BasicBSONObject obj_out = new BasicBSONObject();
		BasicDBList allOps = (BasicDBList) object.get("pipeline");
		ArrayList<DBObject> results = new ArrayList<DBObject>();
		AggregationOutput agg = null;
		try{
			agg = collection.aggregate((DBObject) allOps.remove(0), allOps.toArray(new DBObject[allOps.size()]));
			if (agg.getCommandResult().ok()){
				Iterator<DBObject> it = agg.results().iterator();
				while (it.hasNext())
					results.add(it.next());
				// Successful group results go under "retval", while the exception path below
				// stores them under "result".
				obj_out.put("retval", results);
				obj_out.put("ok", 1.0);
			}
			else
				obj_out.put("ok", 0.0);
		}
		catch (Exception exc){
			Tr.error(tc, "NOSQL_GENERIC_EXCEPTION", LogUtil.getFullTrace(exc));
			obj_out.put("result", results);
			obj_out.put("ok", 0.0);
		}
		finally{
			context.addToResponse (obj_out);
			connection.returnConnection(DataStoreConnection.DEFAULT);
		}
	}
	
}
