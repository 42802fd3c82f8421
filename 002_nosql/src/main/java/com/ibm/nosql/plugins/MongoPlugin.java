/*
 * Sets the contract for a backend handler: a subclass decodes raw request bytes into an object and
 * carries out inserts, updates, queries, deletes, index work, collection drops and cursor paging,
 * most of them against a RequestContext. The only shared state is the connection pool, stored by
 * the setter and returned by the getter; nothing here checks it for null, so a subclass depends on
 * it being set before use.
 */
package com.ibm.nosql.plugins;

import com.ibm.nosql.connection.ConnectionPool;
import com.ibm.nosql.socket.Listener;
import com.ibm.nosql.utils.RequestContext;

public abstract class MongoPlugin {

	ConnectionPool connectionPool;
	
	public void setConnectionPool(ConnectionPool connectionPool){
		this.connectionPool = connectionPool;
	}
	
	public ConnectionPool getConnectionPool(){
		return this.connectionPool;
	}
	
	public abstract Object decode(byte[] dataArr);
	
	public abstract void update(final RequestContext context, final Object updateQueryObj, final Object updateDataObj);
	
	public abstract void index(final RequestContext context, final Object insertIndexobj);
	
	public abstract boolean insert(final RequestContext context, final Object insertObj, final int numReturned);
	
	public abstract void insertIndexes(final RequestContext context, final Object indexObj);
	
	public abstract void killCursors(long cursor);
	
	public abstract void queryIndex(final RequestContext context,final Object queryObj);
	
	public abstract void query(final RequestContext context, final Object queryObj, final Object fieldObj);
	
	public abstract void dropCollection(final RequestContext context);
	
	public abstract void delete(final RequestContext context, final Object deleteObj);
	
	public abstract void getMoreCursorResults(final RequestContext context, long cursorID);

	public abstract void init(final RequestContext context);

	public abstract Listener getListener();
	
	public abstract void queryNameSpace(final RequestContext context, final Object obj);
	
}
