package com.ibm.nosql.wireListener.api;

import com.ibm.nosql.bson.io.OutputBuffer;
import com.ibm.nosql.wireListener.bson.BSONObject;

public interface DBEncoder
{
    /**
     * Serializes o into buf and returns an int result.
     */
    int writeObject(OutputBuffer buf, BSONObject o);
}
