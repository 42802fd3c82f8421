package com.ibm.nosql.wireListener.api;

public class LazyWriteableDBDecoder extends LazyDBDecoder
{  
    static class LazyDBDecoderFactory implements DBDecoderFactory 
    {
        @Override
            public DBDecoder create() { 
            return new LazyWriteableDBDecoder();
        }    
    }

    /**
     * Each create() on this factory returns a new LazyWriteableDBDecoder.
     */
    public static DBDecoderFactory FACTORY = new LazyDBDecoderFactory();


    /**
     * Differs from its parent only in handing out a LazyWriteableDBCallback for the collection.
     */
    @Override
    public DBCallback getDBCallback(DBCollection collection) { 
        return new LazyWriteableDBCallback(collection);
    }
}
