/*
 * Hands out store connections for a request based on its transaction name. A name starting with
 * "_TX" gets a manual-commit connection that begins a transaction, "_AX" gets an auto-commit one,
 * and a missing name gets an unpooled temporary connection. Pooled connections stay in the map
 * until returnConnectionToPool removes them, so every request carrying the same id reuses one
 * connection. All public methods synchronize on the pool instance.
 */
package com.ibm.nosql.connection;

import com.ibm.nosql.db2wire.server.DB2Security;
import com.ibm.nosql.json.resources.Messages;
import com.ibm.nosql.utils.RequestContext;

import java.util.concurrent.ConcurrentHashMap;

public class ConnectionPool 
{
	public static final int maxPoolSize = 50; 
	public static final int maxdIdleTimeMS = 10000;   
	public static final int waitQueueMultiple = 100;
	
	/**
	 * Keyed by the transaction id with its three-character prefix stripped. Entries are added in
	 * getConnection and removed only by returnConnectionToPool.
	 */
	private ConcurrentHashMap<String, DataStoreConnection> usedPool = new ConcurrentHashMap<String, DataStoreConnection>();  
	
	ConnectionFactory factory = null;
	
	public ConnectionPool(ConnectionFactory factory) {
		this.factory = factory;
	}
	
	
	private synchronized DataStoreConnection getConnection(RequestContext context, String transactionId, boolean autoCommit) {
		DataStoreConnection connection = usedPool.get(transactionId);

		if (connection == null) {
			String contextUser = null;
			// A context user is passed only when the database requires authentication, uses
			// context, and the request carries authentication; otherwise the two-argument factory
			// method is used.
			if(DB2Security.isDbAuthenticationRequired(context.getDBName()) &&
					DB2Security.isDbUsingContext(context.getDBName()) && 
					context.getUserAuthentication() != null)
			{
				contextUser = context.getUserAuthentication().getContextUser();
			}
			if(contextUser == null)
				connection = factory.createConnection(context.getDBName(), transactionId);
			else
				connection = factory.createConnection(context.getDBName(), transactionId, contextUser);
			connection.setTransactionId(transactionId);
			connection.setAutoCommit(autoCommit);
			connection.setTemporaryConnection(false);
			
			// The transaction starts once, when the connection is created; later lookups with the
			// same id return the mapped connection without starting another.
			if(!autoCommit)
				connection.startTransaction();

			usedPool.put(transactionId, connection);
			connection.setPool(this);
		}

		return connection;
	}

	public synchronized DataStoreConnection getTemporaryConnection(RequestContext context) {
		DataStoreConnection connection = null;
		String contextUser = null;

		if(DB2Security.isDbAuthenticationRequired(context.getDBName()) &&
				DB2Security.isDbUsingContext(context.getDBName()) && 
				context.getUserAuthentication() != null)
		{
			contextUser = context.getUserAuthentication().getContextUser();
		}

		if(contextUser == null)
			connection = factory.createConnection(context.getDBName(), (String) null);
		else
			connection = factory.createConnection(context.getDBName(), (String) null, contextUser);
		
		connection.setTemporaryConnection(true);
		
		// With no pool set, returnConnection never tries to remove this connection from the map.
		connection.setPool(null);
		
		return connection; 
	}

	public synchronized DataStoreConnection getConnectionForTransaction(RequestContext context) {
		String transactionName = context.getTransactionName();

		// The literal string "null" is treated like a missing name.
		if (transactionName == null || transactionName.equals("null")) 
			return getTemporaryConnection(context);
		
		if (transactionName.startsWith("_TX")) {
			// For example, "_TX42" maps to id "42" in manual mode. "_AX42" maps to the same key,
			// so whichever came first decides the connection's mode.
			String txnId = transactionName.substring(3);
			return getConnection(context, txnId, false);
		}
		
		if (transactionName.startsWith("_AX")) {
			String txnId = transactionName.substring(3);
			return getConnection(context, txnId, true);
		}

		// Any name without one of the two prefixes is rejected.
		throw new RuntimeException(Messages.getText("TXT_2044", new Object[]{transactionName}));
	}

	public synchronized void returnConnectionToPool(DataStoreConnection connection) {
		usedPool.remove(connection.getTransactionId());
		connection.setPool(null);
	}

}
