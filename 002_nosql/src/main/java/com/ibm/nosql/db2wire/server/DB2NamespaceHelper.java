/*
 * Builds the reply to a namespace query against DB2 by adding one document per namespace to the
 * request context's response. A connection is taken from the plugin's pool for the request and is
 * returned in a finally block. If the query's name field splits into exactly two dot-separated
 * parts, only that collection is described; otherwise a system.indexes entry is listed, then every
 * collection. Each collection entry takes its options from the collection's stats and is followed
 * by one "$_id_" index entry.
 */
package com.ibm.nosql.db2wire.server;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.nosql.connection.DataStoreConnection;
import com.ibm.nosql.db2wire.transactions.DB2Connection;
import com.ibm.nosql.json.api.BasicDBObject;
import com.ibm.nosql.json.api.DB;
import com.ibm.nosql.json.api.DBCollection;
import com.ibm.nosql.json.api.DBObject;
import com.ibm.nosql.utils.RequestContext;
import org.bson.BasicBSONObject;

import java.util.Set;

/**
 * Answers namespace queries by listing the collections of the DB2 database and their _id_ indexes.
 * 
 */
public class DB2NamespaceHelper {
  private static final TraceComponent tc = Tr.register(DB2IndexHelper.class.getName(), "NoSql", "com.ibm.nosql.log.resource.MessageBundle");
  
  public static void queryNames(RequestContext context, DBObject object) {

    if (tc.isDebugEnabled()) {
      Tr.debug(tc, "DB2 Namespace Query");
    }
    
    // Returns before a connection is taken, so nothing needs to be released on this path.
    if ( ! context.getNamespaces() ) {
      return;
    }

    // The cast requires the pool to hand out DB2Connection instances for this plugin.
    DB2Connection connection = (DB2Connection) context.getPlugin().getConnectionPool().getConnectionForTransaction(context);
    try {
    DB db = connection.getDB();
    BasicBSONObject obj_out1 = new BasicBSONObject();
    BasicBSONObject options = new BasicBSONObject();
    BasicDBObject option_values = new BasicDBObject();
    String[] temp = null;
    
    // Check if it is simple query of system namespace or a stats query
    if (object != null) {
      String name = (String)object.get("name");
      if (name != null) {
        // For example, "mydb.orders" splits into two parts and "orders" is used as the collection;
        // "mydb.a.b" has three parts and falls through to the full listing.
        temp = name.split("\\.");
      }
    }
    if (temp != null && temp.length == 2) {
      BasicBSONObject obj_out2 = new BasicBSONObject();
      DBCollection c = db.getCollection(temp[1]);
      DBObject stats = c.stats();
      
      if (tc.isDebugEnabled())
        Tr.debug(tc, "DB2 Namespace Query Stats = " + stats.toString());
      
      // If the stats are empty, nothing is added to the response for this name.
      if (stats.size() != 0) {
        obj_out2.put("name", context.getDBName() + "." + temp[1]);
            
        options = new BasicBSONObject();
        option_values = new BasicDBObject();
        Long count = (Long) stats.get("count");
        // The create option appears only when the count is zero, for example giving options
        // {create: "orders", capped, size}.
        if( count.longValue() == 0) // Empty collections return the options.create
          option_values.put("create", temp[1]);
        option_values.append("capped", stats.get("capped"));
        // The reported size is the stats' cappedsize value, not the data size.
        option_values.append("size", stats.get("cappedsize")); 
        obj_out2.append("options", option_values);
        
        context.addToResponse(obj_out2);
        if (tc.isDebugEnabled())
          Tr.debug(tc, "DB2 Namespace Query 1" + obj_out2.toString());
       
        // Only a single indexname is supported
        // Get indices created with this collection
        BasicBSONObject obj_out3 = new BasicBSONObject();
        // The single index entry is named like "mydb.orders$_id_".
        obj_out3.put("name", context.getDBName() + "." + temp[1] + "$_id_");
        context.addToResponse(obj_out3);
        if (tc.isDebugEnabled())
          Tr.debug(tc, "DB2 Namespace Query 2" + obj_out3.toString());
      }    
    }     
    // List all Collections
    else {
      // Add system.indexes to the list
      obj_out1.put("name",new StringBuilder().append(context.getDBName()).append(".").append("system.indexes").toString());
      // The system.indexes entry gets fixed options, capped false and size 0, instead of options
      // taken from stats.
      context.addToResponse(obj_out1);
      option_values.append("capped", false);
      option_values.append("size", 0);
      obj_out1.append("options", option_values);
      options.clear();
      
      if (tc.isDebugEnabled())
        Tr.debug(tc, "DB2 Namespace Query 2" + obj_out1.toString());
      
      // Entries appear in the iteration order of the set returned by getCollectionNames.
      Set<String> names = db.getCollectionNames();
      for (String s : names) {
        BasicBSONObject obj_out2 = new BasicBSONObject();
        obj_out2.put("name", context.getDBName() + "." + s);
        DBCollection c = db.getCollection(s);
        DBObject stats = c.stats();
        
        if (tc.isDebugEnabled())
          Tr.debug(tc, "DB2 Namespace Query 3" + stats.toString());
        
        options = new BasicBSONObject();
        option_values = new BasicDBObject();
        Long count = (Long) stats.get("count");
        // A missing count is tolerated here and simply leaves out the create option.
        if( count != null && count.longValue() == 0) // Empty collections return the options.create
          option_values.put("create", s);
        option_values.append("capped", stats.get("capped"));
        option_values.append("size", stats.get("cappedsize"));
        obj_out2.append("options", option_values );
        options.clear();
        
        context.addToResponse(obj_out2);
        if (tc.isDebugEnabled())
          Tr.debug(tc, "DB2 Namespace Query 4" + obj_out2.toString());
       
        // Only a single indexname is supported
        // Get indices created with this collection
        BasicBSONObject obj_out3 = new BasicBSONObject();
        obj_out3.put("name", context.getDBName() + "." + s + "$_id_");
        context.addToResponse(obj_out3);
        if (tc.isDebugEnabled())
          Tr.debug(tc, "DB2 Namespace Query 4" + obj_out3.toString());  
      }
    }     
    } finally {
      // Returns the connection with the DEFAULT flag after either branch and also when an
      // exception is thrown.
      connection.returnConnection(DataStoreConnection.DEFAULT);
    }
  }
}
