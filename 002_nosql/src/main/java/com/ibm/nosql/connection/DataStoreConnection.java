/*
 * Base for store connections, holding the transaction id, commit mode, temporary flag and owning
 * pool that ConnectionPool sets. Subclasses supply the transaction operations. returnConnection
 * uses the mode and the requested action to decide whether to commit, roll back or hand the
 * connection back to its pool.
 */
package com.ibm.nosql.connection;

import com.ibm.nosql.utils.TraceHelper;

public abstract class DataStoreConnection 
{
	private static TraceHelper th = null;

	String transactionId = null;
	boolean autoCommit = true;
	
	boolean temporaryConnection = false;
	
	/**
	 * Null for temporary connections and after the connection has been returned.
	 */
	ConnectionPool connectionFromPool = null;
	
	static final short KILL_CONNECTION = 4;
	static final short GET_MORE_CONNECTION = 5;		
	
	public static final short ROLLBACK = 0;
	
	public static final short COMMIT = 1;
	
	public static final short RELEASE = 2;
	
	public static final short DEFAULT = 3;
	
	static
	{
		th = new TraceHelper();
		th.register(DataStoreConnection.class.getName(), "NoSql", "com.ibm.nosql.log.resource.MessageBundle");
    }
	
	void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
	
	String getTransactionId() {
		return transactionId;
	}

	void setAutoCommit(boolean autoCommit) {
		this.autoCommit = autoCommit;
	}
	
	boolean getAutoCommit() {
		return autoCommit;
	}
	
	public abstract void startTransaction();
	
	public abstract void commit();

	public abstract void rollback();

	public abstract void close(); 
	
	public boolean isTemporyConnection() {
		return temporaryConnection;
	}
	
	public void setTemporaryConnection(boolean temp) {
		temporaryConnection = temp;
	}
	
	public void setPool(ConnectionPool pool) {
		connectionFromPool = pool;
	}
	
	/**
	 * Ends the use of this connection: commits or rolls back a manual
	 * transaction, or releases a pooled auto-commit connection.
	 * 
	 * @param commitOrRollback one of COMMIT, ROLLBACK, RELEASE or DEFAULT
	 */
	public void returnConnection(int commitOrRollback) {
		
		// In manual mode, only COMMIT and ROLLBACK end the transaction and remove the connection
		// from the pool. RELEASE and DEFAULT leave both the transaction and the map entry in
		// place, so later requests with the same id continue it.
		if(!autoCommit) 
		{
			if(commitOrRollback == COMMIT) 
			{
				commit();
				
				if(connectionFromPool != null) {
					connectionFromPool.returnConnectionToPool(this);
				}
				
				if(th.isDebugEnabled())
					th.debug("returnConnection - Commit - Non Temporary or Temporary");
			}
			else if(commitOrRollback == ROLLBACK)
			{
				rollback();
				
				if(connectionFromPool != null) {
					connectionFromPool.returnConnectionToPool(this);
				}
				
				if(th.isDebugEnabled())
					th.debug("returnConnection - Rollback - Non Temporary or Temporary");
			}
			else {
				if(th.isDebugEnabled())
					th.debug("returnConnection - keepAlive");
			}
		}
		else 
		{
			// In auto-commit mode, only RELEASE on a pooled, non-temporary connection removes it
			// from the map; DEFAULT keeps it mapped. Neither branch calls close().
			if(!temporaryConnection && connectionFromPool != null && commitOrRollback == RELEASE) 
			{
				// Return this connection to pool
				connectionFromPool.returnConnectionToPool(this);
			}
		}
		
	}
}
