/*
 * Factory contract whose create method yields a DBDecoder.
 */
package com.ibm.nosql.wireListener.api;

public interface DBDecoderFactory
{
    DBDecoder create();
}
