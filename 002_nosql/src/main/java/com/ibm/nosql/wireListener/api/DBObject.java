/*
 * BSON object contract with a partial-object mark that can be set and queried.
 */
package com.ibm.nosql.wireListener.api;

import org.bson.BSONObject;

public interface DBObject extends BSONObject
{
    public void markAsPartialObject();
    public boolean isPartialObject();
}
