package com.ibm.nosql.wireListener.api;

import com.ibm.nosql.wireListener.bson.BSONObject;

public interface DBObject extends BSONObject
{
    /**
     * markAsPartialObject sets the state that isPartialObject reports.
     */
    public void markAsPartialObject();
    public boolean isPartialObject();
}
