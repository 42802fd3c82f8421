/*
 * Factory contract that builds a DBCallback for a given collection.
 */
package com.ibm.nosql.wireListener.api;

import com.mongodb.DBCollection;

public interface DBCallbackFactory
{   
    DBCallback create(DBCollection collection);
}
