package com.ibm.nosql.db2wire.server;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import org.bson.BSONObject;
import org.bson.BasicBSONObject;
import com.ibm.nosql.connection.DataStoreConnection;
import com.ibm.nosql.db2wire.transactions.DB2Connection;
import com.ibm.nosql.json.api.BasicDBObject;
import com.ibm.nosql.json.api.DB;
import com.ibm.nosql.json.api.DBCollection;
import com.ibm.nosql.json.api.DBObject;
import com.ibm.nosql.log.LogUtil;
import com.ibm.nosql.utils.RequestContext;

public class TimeTravel {
	private static final TraceComponent tc = Tr.register(TimeTravel.class.getName(),
			"NoSql", "com.ibm.nosql.log.resource.MessageBundle");

	/**
	 * This method is called when a new collection is created. It will also save
	 * some specific business and system time specified by the user if there is
	 * any.
	 * 
	 * @param context request context
	 * @param doc doc specified by user
	 */

	public void createCollection(RequestContext context, DBObject doc) {
		BSONObject obj_out = new BasicBSONObject();
		DB2Connection connection = (DB2Connection) context.getPlugin().getConnectionPool()
	            .getConnectionForTransaction(context);
		DB db = connection.getDB();
		DBCollection collection = db.getCollection(context.getCollectionName());
		// user wants to create id in a specific datatype
		if (doc.containsField("_createId") == true) {
			String dataType = (String) doc.get("type");
			// if it is a string
			if (dataType.equals("$string")) {
				// attach a string size of 32 characters
				Object[] idParts = new Object[2];
				idParts[0] = dataType;
				idParts[1] = 32;
				obj_out.put("_id", idParts);
			} else {
				obj_out.put("_id", dataType);
			}
			// if user specifies also system and business time
			if (doc.containsField("_createTemporal") == true) {
				obj_out.put("systemTime", (String) doc.get("systemTime"));
				obj_out.put("businessTime", (String) doc.get("businessTime"));
			}
		}
		// user doesnt specify an id but specifies system and business time
		else if (doc.containsField("_createTemporal") == true) {
			// put the times
			obj_out.put("systemTime", (String) doc.get("systemTime"));
			obj_out.put("businessTime", (String) doc.get("businessTime"));
		}
		// encode the options behind the eyecatcher byte that the decoder expects and create the collection
		byte[] bson = DB2Utils.getBSONEncoder().encode(obj_out);
		byte[] BSONArray = new byte[bson.length + 1];
		BSONArray[0] = 3;
		System.arraycopy(bson, 0, BSONArray, 1, bson.length);

		if (tc.isDebugEnabled()) {
			Tr.debug(tc, "DB2: createCollection " + obj_out.toString());
		}
		BasicDBObject dbObj = (BasicDBObject) DB2Utils.decode(BSONArray, null);
		collection.createCollection(dbObj);
		connection.returnConnection(DataStoreConnection.DEFAULT);
	}

	/**
	 * This method is called when user requests the business/system time to be
	 * changed by the server
	 * 
	 * @param context request context
	 * @param doc doc specified by user
	 */

	public void setTime(RequestContext context, DBObject doc) {
		// check if its set really and get system and business times
		int set = (int) doc.get("_setTime");
		String sys = (String) doc.get("sys");
		String bus = (String) doc.get("bus");
		try {
			if (set == 1){
				DB2Connection connection = (DB2Connection) context.getPlugin().getConnectionPool()
	            .getConnectionForTransaction(context);
				DB db = connection.getDB();
				db.timeTravel(sys, bus);
				connection.returnConnection(DataStoreConnection.DEFAULT);
			}
		} catch (Exception exc) {
			Tr.error(tc, "NOSQL_GENERIC_EXCEPTION", LogUtil.getFullTrace(exc));
			context.setResult(new DB2ExecutionResult(exc, 0));
			return;
		}
		Tr.info(tc, "DB2: new DB system time: " + sys + " --- new DB business time: " + bus);
	}
	
	public void Release(RequestContext context, DBObject doc) {
		// get the release mode requested by the user
		int release = (int) doc.get("_release");
		try {
			DB2Connection connection = (DB2Connection) context.getPlugin().getConnectionPool()
				            .getConnectionForTransaction(context);
			connection.returnConnection(release);
		} catch (Exception exc) {
			Tr.error(tc, "NOSQL_GENERIC_EXCEPTION", LogUtil.getFullTrace(exc));
		}
	}
}
