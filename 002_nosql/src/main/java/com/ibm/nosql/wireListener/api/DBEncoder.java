/*
 * Encoder contract that writes a BSON object into an output buffer, returning an int.
 */
package com.ibm.nosql.wireListener.api;

import org.bson.io.OutputBuffer;
import org.bson.BSONObject;

public interface DBEncoder
{
    int writeObject(OutputBuffer buf, BSONObject o);
}
