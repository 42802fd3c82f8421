/*
 * Factory contract whose create method yields a DBEncoder.
 */
package com.ibm.nosql.wireListener.api;

public interface DBEncoderFactory
{
    DBEncoder create();
}
