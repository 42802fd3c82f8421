/*
 * Wraps a DB handle as a DataStoreConnection: transaction start, commit and rollback forward to
 * the matching DB calls, and getDB hands the handle to callers.
 */
package com.ibm.nosql.db2wire.transactions;

import com.ibm.nosql.connection.DataStoreConnection;
import com.ibm.nosql.json.api.DB;

public class DB2Connection extends DataStoreConnection {

	DB db;
	String databaseUrl;
	
	public DB2Connection(DB db, String databaseUrl){
		this.db = db;
		this.databaseUrl = databaseUrl;
	}

	public DB getDB() {
		return db;
	}
	@Override
	public void startTransaction(){
		db.startTransaction();
	}
	
	@Override
	public void commit(){
		db.commitTransaction();
	}
	@Override
	public void rollback(){
		db.rollbackTransaction();
	}
	@Override
	public void close(){
		// Only clears the reference; nothing on the DB itself is called.
		this.db = null;
	}
	
}
