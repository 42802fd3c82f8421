/*
 * Creates data store connections for a named database and transaction, optionally under a context
 * user.
 */
package com.ibm.nosql.connection;

public interface ConnectionFactory 
{
	public DataStoreConnection createConnection(String dbName, String transactionId);
	public DataStoreConnection createConnection(String dbName, String transactionId, String contextUser);
	
}
