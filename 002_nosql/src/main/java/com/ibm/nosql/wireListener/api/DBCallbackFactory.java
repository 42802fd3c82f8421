package com.ibm.nosql.wireListener.api;

public interface DBCallbackFactory
{   
    /**
     * Supplies the callback that builds objects for the given collection.
     */
    DBCallback create(DBCollection collection);
}
