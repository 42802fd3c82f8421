/*
 * Marker callback type extending BSONCallback without adding methods.
 */
package com.ibm.nosql.wireListener.api;

import org.bson.BSONCallback;

public interface DBCallback extends BSONCallback
{

}
