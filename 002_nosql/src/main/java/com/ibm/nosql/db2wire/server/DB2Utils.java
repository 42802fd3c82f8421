package com.ibm.nosql.db2wire.server;

import org.bson.BSONObject;
import org.bson.BasicBSONEncoder;
import com.ibm.nosql.json.api.DBCollection;
import com.ibm.nosql.json.api.DBObject;
import com.ibm.nosql.json.api.DefaultDBDecoder;

/**
 * DB2Utils contains a set of utility methods
 * 
 */
public class DB2Utils
{

  
    /**
     * Private, so the class is only used through its static methods.
     */
    private DB2Utils()
    {
    }
    
  /*
   * ThreadLocal storage for a BSON decoder instance
   */
  private static ThreadLocal<DefaultDBDecoder> decoders = new ThreadLocal<DefaultDBDecoder>();
  
  /**
   * Retrieve the decoder for the current thread
   */
  public static DefaultDBDecoder getDecoder()
  {
    // Each thread creates its decoder on first use and keeps it for the life of the thread, so
    // threads never share one instance.
    DefaultDBDecoder rc = decoders.get();
    if (null == rc) 
    {
      rc = new DefaultDBDecoder();
      decoders.set(rc);
    }
    
    return rc;    
  }

  /**
   * Decode the Mongo request bytes into a DBObject using the given collection
   */
  public static DBObject decode(byte[] value, DBCollection collection)
  {
    DefaultDBDecoder decoder = getDecoder();
    return decoder.decode(value, collection);
  }

  
  /*
   * ThreadLocal storage for a BSON encoder instance
   */
  private static ThreadLocal<BasicBSONEncoder> bsonencoders = new ThreadLocal<BasicBSONEncoder>();
  
  /**
   * Retrieve the encoder for the current thread
   */
  public static BasicBSONEncoder getBSONEncoder()
  {
    // Same per-thread pattern as the decoder: created on first use, then reused by that thread.
    BasicBSONEncoder rc = bsonencoders.get();
    if (null == rc) 
    {
      rc = new BasicBSONEncoder();
      bsonencoders.set(rc);
    }
    
    return rc;    
  }


  /**
   * Encode the object as BSON bytes
   */
  public static byte[] encode(BSONObject value)
  {
    return getBSONEncoder().encode(value);
  }
}
