/*
 * Extends the MongoDB driver's LazyDBDecoder so that its callbacks are writeable lazy callbacks,
 * and the shared FACTORY returns a new instance on each create call.
 */
package com.ibm.nosql.wireListener.api;

import com.mongodb.DBCallback;
import com.mongodb.DBCollection;
import com.mongodb.DBDecoder;
import com.mongodb.DBDecoderFactory;
import com.mongodb.LazyDBDecoder;
import com.mongodb.LazyWriteableDBCallback;

public class LazyWriteableDBDecoder extends LazyDBDecoder
{  
    static class LazyDBDecoderFactory implements DBDecoderFactory 
    {
        @Override
            public DBDecoder create() { 
            return new LazyWriteableDBDecoder();
        }    
    }

    public static DBDecoderFactory FACTORY = new LazyDBDecoderFactory();


    /**
     * Replaces the parent's callback choice with a LazyWriteableDBCallback bound to the
     * collection.
     */
    @Override
    public DBCallback getDBCallback(DBCollection collection) { 
        return new LazyWriteableDBCallback(collection);
    }
}
