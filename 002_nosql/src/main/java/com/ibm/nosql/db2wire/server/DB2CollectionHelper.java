/*
 * Answers collection commands and document reads and writes for a wire listener by turning each
 * request into calls on the JSON API's DB and DBCollection objects over a pooled DB2 connection.
 * Every public handler first checks the caller through DB2Security and stops with the
 * not-authorized reply when that fails. Command handlers point the RequestContext at the named
 * collection before borrowing a connection, while findDoc, delete, insert and update work on
 * whatever collection the context already holds. Command handlers write BSON replies straight into
 * the context, whereas delete, insert and update store a DB2ExecutionResult for the caller to turn
 * into a reply. findDoc hands unfinished cursors to DB2CursorAccess so that later requests can
 * continue them. Request state travels only through the RequestContext.
 */
package com.ibm.nosql.db2wire.server;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.nosql.connection.DataStoreConnection;
import com.ibm.nosql.db2wire.transactions.DB2Connection;
import com.ibm.nosql.json.api.BasicDBObject;
import com.ibm.nosql.json.api.DB;
import com.ibm.nosql.json.api.DBCollection;
import com.ibm.nosql.json.api.DBCursor;
import com.ibm.nosql.json.api.DBObject;
import com.ibm.nosql.json.api.WriteConcern;
import com.ibm.nosql.json.api.WriteResult;
import com.ibm.nosql.log.LogUtil;
import com.ibm.nosql.plugins.ExecutionResult;
import com.ibm.nosql.utils.BSONEncodeDecode;
import com.ibm.nosql.utils.RequestContext;
import com.ibm.nosql.wireListener.auth.UserAuthentication;
import org.bson.BSONObject;
import org.bson.BasicBSONDecoder;
import org.bson.BasicBSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Static handlers for collection commands and CRUD requests on the DB2 JSON API. Each handler
 * checks authentication, points the context at the collection, borrows a connection, and answers
 * with BSON holding an "ok" field. Connections are returned with
 * returnConnection(DataStoreConnection.DEFAULT).
 */
public class DB2CollectionHelper {

    private static final boolean TESTMODE = false;

    /**
     * Trace component registered under the NoSql group, with the message bundle that supplies
     * texts for keys such as NOSQL_GENERIC_EXCEPTION; handlers test its debug level before
     * building trace strings, so nothing is concatenated when debugging is off.
     */
    private static final TraceComponent tc = Tr.register(DB2CollectionHelper.class.getName(),
            "NoSql", "com.ibm.nosql.log.resource.MessageBundle");


    /**
     * Create a Collection
     * @param context
     * @param object
     */
    public static void create(RequestContext context, DBObject object) {
        if (tc.isDebugEnabled()) {
            Tr.debug(tc, "Query: Create Collection");
        }

        // Authentication is checked before the collection is set or a connection is borrowed, so a
        // rejected caller gets only the not-authorized reply and nothing has to be returned to the
        // pool.
        if (!DB2Security.isUserAuthenticated(context, 5)) {
            context.addToResponse(UserAuthentication.getResponseNotAuthAccess()); return;
        }

        // The value of the create field names the collection, and it is set on the context before
        // the pool is asked for a connection, because the pool receives that same context.
        context.setCollectionAndTransaction((String) object.get("create"));
        // Starts as null so that the finally block can tell whether a connection was ever
        // obtained, and returns one only if it was.
        DB2Connection connection = null;

        try {
            connection = (DB2Connection) context.getPlugin().getConnectionPool().getConnectionForTransaction(context);
            DB db = connection.getDB();
            DBCollection collection = db.getCollection(context.getCollectionName());

            // Creating the collection with new attributes. A collection of the same name is kept,
            // and the command fails.
            DBObject specs = new BasicDBObject();

            // Only the options present in the command go into specs, so specs stays empty when
            // none are sent. size and max accept any Number and are narrowed with intValue, so
            // 4096.0 becomes 4096. A capped value that is not a Boolean fails the cast and ends in
            // the catch with ok 0.
            if (object.containsField("capped"))
                specs.put("capped", (Boolean) object.get("capped"));

            if (object.containsField("size"))
                specs.put("size", ((Number) object.get("size")).intValue());

            if (object.containsField("max"))
                specs.put("max", ((Number) object.get("max")).intValue());


            // createCollection receives the raw create value from the command rather than the name
            // read back from the context, together with the possibly empty specs.
            collection = db.createCollection((String) object.get("create"), specs);

            // Sending the response.
            BasicBSONObject obj_out = new BasicBSONObject();
            // Success is reported as the double 1.0, the same form used by collStats, count and
            // distinct.
            obj_out.put("ok", 1.0d);
            context.addToResponse(obj_out);
        } catch (Exception exc) {
            // Any failure, including a ClassCastException from a mistyped option, is logged with
            // its full trace and answered with ok 0.0; the return still lets finally hand the
            // connection back.
            Tr.error(tc, "NOSQL_GENERIC_EXCEPTION", LogUtil.getFullTrace(exc));
            BasicBSONObject obj_out = new BasicBSONObject();
            obj_out.put("ok", 0.0d);
            context.addToResponse(obj_out);
            return;
        }
        finally {
            // The connection is null when getConnectionForTransaction threw, and then there is
            // nothing to return.
            if (connection != null)
                connection.returnConnection(DataStoreConnection.DEFAULT);
        }
    }

    /**
     * Get meta data information about a collection.
     * Parameters from command:
     *  - Collection Name
     *  - Scale
     * Statistics with negative values are left out of the response.
     * @param context
     * @param object
     */
    public static void collStats(RequestContext context, DBObject object) {
        if (tc.isDebugEnabled()) {
            Tr.debug(tc, "Query: collStats");
        }
        if (!DB2Security.isUserAuthenticated(context, 5)) {
            context.addToResponse(UserAuthentication.getResponseNotAuthAccess());
            return;
        }
        // Accepts the command key in either spelling and checks collStats before collstats.
        context.setCollectionAndTransaction((String) object.get(object.containsField("collStats") ? "collStats" : "collstats"));

        // Scale 0 is passed to stats when the command has none; when present, it must be an
        // Integer for the cast to succeed.
        int scale = 0;
        if (object.containsField("scale")) {
            scale = (Integer) object.get("scale");
        }
        DB2Connection connection = (DB2Connection) context
                .getPlugin().getConnectionPool()
                .getConnectionForTransaction(context);

        DB db = connection.getDB();
        DBCollection collection = db.getCollection(context.getCollectionName());
        BasicBSONObject obj_out = new BasicBSONObject();
        DBObject collStats = null;

        try {
            // An empty or null statistics object is treated as failure further down and answered
            // with ok 0.
            collStats = collection.stats(scale);

            if (collStats != null && collStats.size() > 0) {

                Set<String> collStatsKeysSet = collStats.keySet();

                for (String key : collStatsKeysSet) {
                    // Leaves out placeholder statistics, which are any of the listed integer
                    // counters or totalIndexSizes at -1 or below, plus an ok of 1 or more from
                    // stats, because this method writes its own ok afterwards. Each value must
                    // have the exact boxed type named in its cast. Example: nindexes of -1 is
                    // skipped and nindexes of 2 is copied, while an ok of 0 is copied and then
                    // overwritten.
                    if(    (key.equals("numExtents")) && ((Integer)collStats.get(key)).intValue() <= -1
                        || (key.equals("nindexes"))  && ((Integer)collStats.get(key)).intValue() <= -1
                        || (key.equals("lastExtentSize")) && ((Integer)collStats.get(key)).intValue() <= -1
                        || (key.equals("paddingFactor")) && ((Integer)collStats.get(key)).intValue() <= -1
                        || (key.equals("systemFlags")) && ((Integer)collStats.get(key)).intValue() <= -1
                        || (key.equals("userFlags")) && ((Integer)collStats.get(key)).intValue() <= -1
                        || (key.equals("totalIndexSizes")) && ((Long)collStats.get(key)).longValue() <= -1
                        || (key.equals("ok")) && ((Integer)collStats.get(key)).intValue() >= 1) {
                        continue;
                    }
                    else {
                        obj_out.put(key, collStats.get(key));
                    }
                }
                // capped is reported as Integer 1 or 0 taken from isCapped, not as a boolean.
                obj_out.put("capped", collection.isCapped()? (Integer)1 : (Integer)0 );
                obj_out.put("ok", Double.valueOf(1.0));
            }

            else {
                obj_out.put("ok", Double.valueOf(0.0));
            }
        }
        catch (Exception exc) {
            Tr.error(tc, "NOSQL_GENERIC_EXCEPTION", LogUtil.getFullTrace(exc));
            // ok 0.0 is put into obj_out, which may already hold statistics copied before the
            // exception; the return still runs finally, which sends this obj_out.
            obj_out.put("ok", Double.valueOf(0.0));
            return;
        } finally {
            // Because the reply is added in finally, each path that gets past the connection
            // lookup sends exactly one obj_out, and the connection is returned afterwards.
            context.addToResponse(obj_out);
            connection.returnConnection(DataStoreConnection.DEFAULT);
        }
    }

    /*
     * This command drops the collection, all documents, and indexes.
     * This command can be executed using the DBCollection.drop() method.
     * Input Parameters: String (Name of Collection)
     */
    public static void dropCollection(RequestContext context, DBObject object) {
        if (tc.isDebugEnabled()) {
            Tr.debug(tc, "DB2 Query: Drop");
        }

        if (!DB2Security.isUserAuthenticated(context, 5)) {
            context.addToResponse(UserAuthentication.getResponseNotAuthAccess()); return;
        }

        // Set the full collection name.
        String collectionName = (String)object.get("drop");
        // The value of the drop field names the collection to set on the context before the
        // connection is borrowed.
        context.setCollectionAndTransaction(collectionName);

        DB2Connection connection = (DB2Connection)context.getPlugin().getConnectionPool()
                .getConnectionForTransaction(context);
        DB db = connection.getDB();
        DBCollection collection = db.getCollection(context.getCollectionName());
        BasicBSONObject obj_out = new BasicBSONObject();

        try{
            collection.drop();
            // The namespace is built from the database name, a dot and the collection name, for
            // example test.users.
            String fullCollectionName = context.getDBName().concat(".").concat(context.getCollectionName());
            // nIndexesWas is fixed at 1 rather than counted from the dropped collection.
            obj_out.put("nIndexesWas", 1d);
            obj_out.put("msg", "indexes dropped for collection");
            obj_out.put("ns", fullCollectionName);
            // ok is sent as a boolean here, unlike the double used by create and collStats.
            obj_out.put("ok", true);
        }
        catch(Exception exc){
            // Every exception from drop gets this one message, whatever its cause, and nothing is
            // logged.
            obj_out.put("msg", "collection does not exist or cannot be dropped");
            obj_out.put("ok", false);
        }
        // The reply is added before the connection is returned, and both run on success and after
        // a caught failure.
        context.addToResponse(obj_out);
        connection.returnConnection(DataStoreConnection.DEFAULT);
    }
    /**
     * Counts the documents that match an optional query, honouring limit and skip, and replies
     * with n and ok 1.0.
     */
    public static void count(RequestContext context, DBObject object) {
        if (tc.isDebugEnabled()) {
            Tr.debug(tc, "DB2 Query: Count");
        }
        if (!DB2Security.isUserAuthenticated(context, 1)) {
            context.addToResponse(UserAuthentication.getResponseNotAuthAccess()); return;
        }
        context.setCollectionAndTransaction((String) object.get("count"));

        DBObject query = null;
        // containsField is compared with Boolean.TRUE, which unboxes, so this acts as a plain true
        // test.
        if (object.containsField("query") == Boolean.TRUE) {
            query = (DBObject) object.get("query");
            if (tc.isDebugEnabled())
                Tr.debug(tc, "DB2 Query: Count" + query.toString());
        }

        // limit and skip must arrive as Long values, and 0 is passed for either one when it is
        // absent.
        long limit = 0;
        if (object.containsField("limit") == Boolean.TRUE)
            limit = (Long) object.get("limit");

        long skip = 0;
        if (object.containsField("skip") == Boolean.TRUE)
            skip = (Long) object.get("skip");

        DB2Connection connection = (DB2Connection) context
                .getPlugin().getConnectionPool()
                .getConnectionForTransaction(context);
        DB db = connection.getDB();
        DBCollection collection = db.getCollection(context.getCollectionName());

        // The count is held as a double, so n is sent as a double, while the debug trace casts it
        // to int: 5.0 prints as 5.
        double countElements = 0;
        // There is no catch here: an exception from getCount returns the connection through
        // finally and then propagates to the caller, and no reply is added.
        try {
            countElements = collection.getCount(query, null, limit, skip);
        } finally {
            connection.returnConnection(DataStoreConnection.DEFAULT);
        }

        if (tc.isDebugEnabled())
            Tr.debug(tc, "DB2: Count Objects in collection " + context.getCollectionName() + " = " + (int) countElements);

        BasicBSONObject obj_out = new BasicBSONObject();
        obj_out.put("n", countElements );

        obj_out.put("ok", Double.valueOf(1.0d));

        context.addToResponse(obj_out);
    }

    /**
     * Collects the distinct values of one key, optionally filtered by a query, into the values
     * array of the reply.
     */
    public static void distinct(RequestContext context, DBObject object, DBObject fields) {

        if (tc.isDebugEnabled()) {
            Tr.debug(tc, "DB2 Query: Distinct");
        }

        if (!DB2Security.isUserAuthenticated(context, 1)) {
            context.addToResponse(UserAuthentication.getResponseNotAuthAccess()); return;
        }
        context.setCollectionAndTransaction((String) object.get("distinct"));

        DB2Connection connection = null;
        try {
            connection = (DB2Connection) context
                    .getPlugin().getConnectionPool()
                    .getConnectionForTransaction(context);
            DB db = connection.getDB();
            DBCollection collection = db.getCollection(context.getCollectionName());

            DBObject query = null;
            if (object != null && object.containsField("query"))
                query = (DBObject) object.get("query");

            String key = null;
            if (object.containsField("key")) {
                key = (String) object.get("key");
            }
            // keyobj has the form {key: 1} and is what distinctAsCursor receives. The same key
            // then pulls each value out of the documents the cursor yields: with key city, a
            // document {city: "Oslo"} adds "Oslo".
            BasicDBObject keyobj = new BasicDBObject(key, 1);
            // The query is cast to BasicDBObject, so a query of another DBObject type throws and
            // is answered with ok 0.
            DBCursor cursor = collection.distinctAsCursor(keyobj, (BasicDBObject) query);
            List<Object> olist = new ArrayList<Object>();
            DBObject dbo = null;
            // A null cursor yields an empty values list, still with ok 1.0.
            if (cursor != null) {
                while(cursor.hasNext()){
                    dbo = cursor.next();
                    olist.add(dbo.get(key));                    
                }
            }

            BasicBSONObject obj_out = new BasicBSONObject();

            obj_out.put("values", olist);
            obj_out.put("ok", Double.valueOf(1.0d));

            context.addToResponse(obj_out);
        }
        catch (Exception exc) {
            // On failure the error is logged and a reply with ok 0 is added.
            Tr.error(tc, "NOSQL_GENERIC_EXCEPTION", LogUtil.getFullTrace( exc ));
            BasicBSONObject obj_out = new BasicBSONObject();
            obj_out.put("ok", 0.0d);
            context.addToResponse(obj_out);
            return;
        }
        finally {
            if (connection != null)
                connection.returnConnection(DataStoreConnection.DEFAULT);
        }
    }

    // Find Document 
    /**
     * Runs the query through DBCollection.find, applies skip, limit and
     * sort order, and adds the found documents and the cursor id to the response.
     * @param context
     * @param object
     * @param fields
     */
    public static void findDoc(RequestContext context, DBObject object, DBObject fields) {

        if (tc.isDebugEnabled()) {
            Tr.debug(tc, "DB2 Query: Find Document");
        }

        if (!DB2Security.isUserAuthenticated(context, 1)) {
            context.addToResponse(UserAuthentication.getResponseNotAuthAccess()); return;
        }
	
        // Unlike the command handlers, findDoc sets no collection on the context and reads
        // whatever name the context already carries.
        DB2Connection connection = null;
        try {
            connection = (DB2Connection) context
                    .getPlugin().getConnectionPool()
                    .getConnectionForTransaction(context);
            DB db = connection.getDB();
            DBCollection collection = db.getCollection(context.getCollectionName());
            DBCursor cursor = null;	
            // The query comes from a query field, otherwise from a $query field, otherwise the
            // whole object is used as the query; fields is passed to find as the second argument
            // in each case.
            if(object != null && object.containsField("query") == Boolean.TRUE)
                cursor = collection.find((DBObject)object.get("query"), fields);
            else if(object != null && object.containsField("$query") == Boolean.TRUE)
                cursor = collection.find((DBObject)object.get("$query"), fields);
            else
                cursor = collection.find(object, fields);
	    
            // Skip and limit come from the wire request held in the context, not from the object,
            // and the limit may be negative.
            cursor.skip(context.getNumberToSkip());
            cursor.limit(context.getNumberToReturn());

            // Addition Check for order - sort - in object 	    
            if (object != null && object.containsField("orderby") == Boolean.TRUE){
                DBObject orderBy = (DBObject) object.get("orderby");
                cursor.sort(orderBy);
            }
            else if (object != null && object.containsField("$orderby") == Boolean.TRUE){
                DBObject orderBy = (DBObject) object.get("$orderby");
                cursor.sort(orderBy);
            }

            BasicBSONDecoder decoder = BSONEncodeDecode.getDecoder();
            int i = 0;

            while (cursor.hasNext()) {
                BSONObject obj_out = null;
                DBObject obj_next = cursor.next();
                // Each document is rebuilt as a plain BSONObject from its toBSON bytes with the
                // first byte dropped, copying from index 1 up to the full length; toBSON is called
                // once for the bytes and once more for the length.
                obj_out = decoder.readObject(Arrays.copyOfRange(obj_next.toBSON(), 1, obj_next.toBSON().length ));
                context.addToResponse(obj_out);
                i++;
                // A nonzero numberToReturn caps the documents sent at its absolute value, so both
                // 3 and -3 stop after three. With 0 there is no cap here, and only the cursor ends
                // the loop.
                if ( context.getNumberToReturn() != 0 && i == (Math.abs(context.getNumberToReturn())) )
                    break;
            }

            // StartingFromNext records how many documents this reply carries, for example 3 after
            // three documents were sent.
            context.getMongoResponse().StartingFrom = 0;
            context.getMongoResponse().StartingFromNext = i ;

            // An id above 0 marks a cursor that still has documents, and 0 or less takes the
            // exhausted branch.
            long cursorID = cursor.getCursorId();				
            if(cursorID > 0){
                // Only a positive numberToReturn keeps the cursor: it is stored in DB2CursorAccess
                // under its id and that id is sent, so a later request can look it up. With 0 or a
                // negative count, the entry is removed and id 0 is sent.
                if(context.getNumberToReturn() > 0){
                    if (tc.isDebugEnabled())
                        Tr.debug(tc, "Cursor Added");
                    DB2CursorAccess.addDBCursor(cursorID, cursor);
                    context.addCursorToResponse(cursorID);
                }
                else{
                    if (tc.isDebugEnabled())
                        Tr.debug(tc, "Cursor not Added - numberToReturn negative");
                    DB2CursorAccess.removeDBCursor(cursorID);
                    context.addCursorToResponse(0L);		
                }
            }
            else{
                context.addCursorToResponse(0L);
                if (tc.isDebugEnabled())
                    Tr.debug(tc, "Cursor not Added because cursor is already exhausted");
            }

            // With no finally block, the success path returns the connection here and the catch
            // returns it on its own.
            connection.returnConnection(DataStoreConnection.DEFAULT);
        }
        catch (Exception exc) {
            // Failures return the connection and are answered with ok 0 and cursor id 0.
            if (connection != null)
                connection.returnConnection(DataStoreConnection.DEFAULT);
            BasicBSONObject err_out = new BasicBSONObject();
            // String.valueOf turns a null exception message into the text null instead of
            // throwing.
            err_out.put("$err", String.valueOf(exc.getMessage()));
            err_out.put("ok", 0.0d);
            context.addToResponse(err_out);
            context.addCursorToResponse(0L);
            Tr.error(tc, "NOSQL_GENERIC_EXCEPTION", "Wire Listener Failed in Finding Document: " + object.toString() 
                    + "\n" + LogUtil.getFullTrace( exc ));
	    
        }
    }

    
    /*
     * The rename command changes the name of an exiting collection.
     * The new name is taken from the part after the "." of the "to" field.
     * When dropTarget is true, the response also reports the dropped target.
     * 
     * Input Parameters:
     *  > renameCollection: String 
     *  > to: String
     *  > dropTarget: Boolean 
     * @param context
     * @param object
     * @param fields
     */
    public static void renameCollection(RequestContext context, DBObject object, DBObject fields) {

        if (tc.isDebugEnabled()) {
            Tr.debug(tc, "DB2 Query: renameCollection");
        }
        if (!DB2Security.isUserAuthenticated(context, 5)) {
            context.addToResponse(UserAuthentication.getResponseNotAuthAccess()); return;
        }

        // The source is set with setFullName rather than setCollectionAndTransaction, and
        // getCollectionName then supplies the source collection below.
        context.setFullName((String) object.get("renameCollection"));
        BSONObject obj_out = new BasicBSONObject();
        // The connection is borrowed before the try, and finally returns it on both the success
        // and the failure path.
        DB2Connection connection = (DB2Connection) context.getPlugin().getConnectionPool()
                .getConnectionForTransaction(context);
        DB db = connection.getDB();
        String newName = null;
        try {	
            DBCollection collection = db.getCollection(context.getCollectionName());
            DBCollection returnCollection = null;
            String newFullName = (String)object.get("to");
            // Parse the dbaccessor and obj and set the parameters.
            String[] temp = newFullName.split("\\.");
            // A new name is taken only from a target with exactly one dot: admin.users2 gives
            // users2, while users2 alone or a.b.c leave newName null.
            if(temp.length == 2){
                newName = temp[1];
            }
            // dropTarget defaults to false and must be a Boolean when present.
            Boolean dropTarget = false;
            if(object.containsField("dropTarget"))
                dropTarget = (Boolean)object.get("dropTarget");
            if(TraceComponent.isAnyTracingEnabled() && tc.isDebugEnabled())
                Tr.debug(tc, "renameCollection: "+ newName + " "+dropTarget);
            // Index info is read from the target collection before the rename drops it.
            List<DBObject> indexes = null;
            if(dropTarget)
                indexes = db.getCollection(newName).getIndexInfo(object);
            returnCollection = collection.rename(newName, dropTarget);
            // Create BSON object out
            if(dropTarget){
                BSONObject dropBSON = new BasicBSONObject();
                // nIndexWas is the number of entries getIndexInfo returned for the target before
                // the rename, and ns repeats the to value as it was sent.
                dropBSON.put("nIndexWas", indexes.size());
                dropBSON.put("msg", "indexes dropped for collection");
                dropBSON.put("ns",  newFullName);
                obj_out.put("dropTarget", dropBSON);
            }
            obj_out.put("ok",1.0d);
        }
        catch (Exception exc) {
            Tr.error(tc, "NOSQL_GENERIC_EXCEPTION", 
                    "Collection name: " + context.getCollectionName() + "\n" +
                            "New name: " + newName + "\n" +
                            LogUtil.getFullTrace( exc ));
            // Every failure, whatever its cause, is recorded as a target-namespace-exists error,
            // and the reply becomes that result's Error object.
            context.setResult( new DB2ExecutionResult(exc, ExecutionResult.EXCEPTION_CODE_TARGET_NAMESPACE_EXISTS));
            obj_out = context.getResult().Error();
        }
        finally {
            connection.returnConnection(DataStoreConnection.DEFAULT);	    
        }
        // The reply is added after finally has returned the connection, so it goes out on both
        // paths.
        context.addToResponse(obj_out);

    }

    /*
     * This command atomically modifies and returns a single document. By default, the returned document does not include the modifications made on the update.
     * To return the document with the modifications made on the update, use the new option.
     * findAndModify( { query: Document, sort: Document, remove: Boolean,
     * update: Document, new: Boolean, fields: Document, upsert: Boolean } )
     * 
     * @param context
     * @param object
     */
    public static void findAndModify(RequestContext context, DBObject object) {
        if (tc.isDebugEnabled()) {
            Tr.debug(tc, "DB2 Query: Find And Modify");
        }
        if (!DB2Security.isUserAuthenticated(context, 2)) {
            context.addToResponse(UserAuthentication.getResponseNotAuthAccess()); return;
        }
        // Accepts either spelling of the command key and checks findAndModify first.
        if (object.containsField("findAndModify") == Boolean.TRUE)
            context.setCollectionAndTransaction((String) object.get("findAndModify"));
        else
            context.setCollectionAndTransaction((String) object.get("findandmodify"));

        BSONObject obj_out = new BasicBSONObject();
        DB2Connection connection = null;
        try {
            connection = (DB2Connection) context
                    .getPlugin().getConnectionPool()
                    .getConnectionForTransaction(context);
            DB db = connection.getDB();
            DBCollection collection = db.getCollection(context.getCollectionName());
            // query, fields and sort are read without presence checks and passed on as they are,
            // so any of them may be null.
            DBObject query = (DBObject) object.get("query");
            DBObject fields = (DBObject) object.get("fields");
            DBObject sort = (DBObject) object.get("sort");
            // checkRemoveUpdate becomes true as soon as remove or update is present, even remove
            // false; without either one the command is refused with need remove or update.
            Boolean checkRemoveUpdate = false;
            Boolean remove = false;
            // remove, upsert and new each accept a Boolean or an Integer, and only 1 counts as
            // true, so 0 or 2 give false. A value of any other type throws ClassCastException and
            // ends in the catch.
            if(object.containsField("remove")){
                if(object.get("remove") instanceof Boolean)
                    remove = (Boolean) object.get("remove");		
                else
                    remove = ((Integer) object.get("remove") == 1 ) ? true :false;
                checkRemoveUpdate = true;
            }
            DBObject update = null;
            if(object.containsField("update")){
                update = (DBObject) object.get("update");
                checkRemoveUpdate = true; 
            }
            Boolean upsert = false;
            if(object.containsField("upsert")){
                if(object.get("upsert") instanceof Boolean)
                    upsert = (Boolean) object.get("upsert");
                else
                    upsert = ((Integer) object.get("upsert") == 1) ? true : false ;
            }
            Boolean returnNew = false;
            if(object.containsField("new")){
                if(object.get("new") instanceof Boolean )
                    returnNew = (Boolean) object.get("new");		
                else
                    returnNew = ((Integer) object.get("new") == 1 ) ? true : false;
            }
            if(tc.isDebugEnabled()){
                Tr.debug(tc, "findAndModify with collection " + collection.getFullName() 
                        + "and object: " + object.toString());
            }
            if(checkRemoveUpdate){
                DBObject queryReturn = collection.findAndModify(query, fields, sort, remove, update, returnNew, upsert, true);
                // The result is encoded to BSON and decoded again without its first byte. Only
                // value and, when present, lastErrorObject are copied into the reply, so any other
                // fields of the result are left out.
                BSONObject BSONReturn = BSONEncodeDecode.decode(Arrays.copyOfRange(queryReturn.toBSON(), 1, queryReturn.toBSON().length));
                obj_out.put("value", BSONReturn.get("value"));
                if(BSONReturn.containsField("lastErrorObject"))
                    obj_out.put("lastErrorObject", BSONReturn.get("lastErrorObject"));
                obj_out.put("ok", true);
            }				
            else{
                obj_out.put("errmsg", "need remove or update");
                obj_out.put("ok", false);
            }
            if (tc.isDebugEnabled() ) {
                Tr.debug(tc,"findAndModify out object: " +obj_out.toString());	
            }
            context.addToResponse(obj_out);
            // The reply is added before the connection is returned; with no finally, the catch
            // handles the return on failure.
            connection.returnConnection(DataStoreConnection.DEFAULT);	    

        } catch (Exception exc) {
            // On failure the connection is returned and a reply with ok false is added.
            if (connection != null)
                connection.returnConnection(DataStoreConnection.DEFAULT);
            Tr.error(tc, "NOSQL_GENERIC_EXCEPTION",
                    LogUtil.getFullTrace(exc));
            BSONObject err_out = new BasicBSONObject();
            err_out.put("errmsg", String.valueOf(exc.getMessage()));
            err_out.put("ok", false);
            context.addToResponse(err_out);
        }
    }


    /**
     * Removes the documents that match a selector, or every document when object is null, and
     * stores the WriteResult in the context; no reply is added here.
     */
    public static void delete(RequestContext context, DBObject object) {

        if (tc.isDebugEnabled()) {
            if (object != null) 
	            Tr.debug(tc, "DB2 Delete: Selector Document");
            else
                Tr.debug(tc, "DB2 Delete: Selector All Documents");
        }

        if (!DB2Security.isUserAuthenticated(context, 2)) {
            context.addToResponse(UserAuthentication.getResponseNotAuthAccess()); return;
        }

        // Uses a temporary connection rather than the transaction connection, and works on the
        // collection name already held by the context.
        DB2Connection connection = (DB2Connection) context
                .getPlugin().getConnectionPool()
                .getTemporaryConnection(context);
        // finally returns the connection on both paths, and an exception propagates to the caller
        // with no result set.
        try {
        DB db = connection.getDB();
        DBCollection collection = db.getCollection(context.getCollectionName());

        if (object != null) {
            // Convert the saved data back to BSON.
            byte[] selectorArray = object.toBSON();
            // Decode the BSON to DBObject.
            DBObject dbSel = DB2Utils.decode(selectorArray, collection);
            context.setResult( new DB2ExecutionResult(collection.remove(dbSel)) );
        }
        else {
            WriteResult write = collection.remove();
            context.setResult( new DB2ExecutionResult(write) );
            // A removal of every document is logged at info level, not only under debug.
            Tr.info(tc, "DB2: All BSON Objects removed" );
        }        
        } finally {
            connection.returnConnection(DataStoreConnection.DEFAULT);
        }

    }

    /**
     * Inserts one document and tells the caller through its return value whether to go on: false
     * when authentication fails or when an insert fails with continueOnError 0, true otherwise.
     */
    public static boolean insert(RequestContext context, DBObject object, int continueOnError) { 
        if (tc.isDebugEnabled())
            Tr.debug(tc, "DB2 Insert");
        if (!DB2Security.isUserAuthenticated(context, 2)) {
            context.addToResponse(UserAuthentication.getResponseNotAuthAccess());
            return false;
        }
        DB2Connection connection = (DB2Connection) context
                .getPlugin().getConnectionPool()
                .getTemporaryConnection(context);
        DB db = connection.getDB();
        DBCollection collection = db.getCollection(context.getCollectionName());

        try {
            WriteResult write = null;
            // continueOnError 1 calls insert without a write concern, and any other value passes
            // WriteConcern.NORMAL.
            if(continueOnError == 1)
                write = collection.insert(object);
            else
                write = collection.insert(object, WriteConcern.NORMAL);

            context.setResult( new DB2ExecutionResult(write) );
            connection.returnConnection(DataStoreConnection.DEFAULT);

            if (tc.isDebugEnabled())
                Tr.debug(tc, object.toString());
            return true;
        } catch (Exception exc) {
            connection.returnConnection(DataStoreConnection.DEFAULT);
            // Every insert failure, whatever its cause, is recorded under the
            // not-authorized-for-insert code.
            context.setResult( new DB2ExecutionResult(exc, ExecutionResult.EXCEPTION_CODE_NOT_AUTHORIZED_FOR_INSERT) );
            Tr.error(tc, "NOSQL_GENERIC_EXCEPTION", LogUtil.getFullTrace( exc ));
            // Only continueOnError 0 turns a failure into false; any other value, 1 included,
            // returns true even though the insert failed.
            if (continueOnError == 0)
                return false;
            return true;
        }
    }

    /**
     * Applies dbObj to the documents matched by dbSel, with upsert and multi taken from the
     * request flags, and stores the WriteResult in the context.
     */
    public static void update(RequestContext context, DBObject dbSel, DBObject dbObj) {
        if (tc.isDebugEnabled()) {
            Tr.debug(tc, "DB2 Update");
        }
        if (!DB2Security.isUserAuthenticated(context, 2)) {
            context.addToResponse(UserAuthentication.getResponseNotAuthAccess());
            return;
        }

        boolean multi = false;
        boolean upsert = false;
        // The flags are bits: 1 is upsert, 2 is multi.
        int flag = context.getFlags();
        // For example, flags 3 sets both options, while flags 2 updates every match without
        // upserting.
        if ((flag & 2) != 0)
            multi = true;
        if ((flag & 1) != 0)
            upsert = true;
        // The connection is borrowed outside the try, and the collection name comes from the
        // context rather than from the arguments.
        DB2Connection connection = (DB2Connection) context
                .getPlugin().getConnectionPool()
                .getConnectionForTransaction(context);
        DB db = connection.getDB();
        DBCollection collection = db.getCollection(context.getCollectionName());
        try {
            if (tc.isDebugEnabled()) {
                Tr.debug(tc, "Document to Update: " + dbSel.toString());
                Tr.debug(tc, "Updated with " + dbObj.toString());
            }
            WriteResult returnUpdate = collection.update(dbSel, dbObj, upsert, multi);
            context.setResult( new DB2ExecutionResult(returnUpdate) );

            if (tc.isDebugEnabled()) {
                Tr.debug(tc, "DB2: BSON Object: " + dbSel.toString() + "updated, and returned: " + returnUpdate.toString());
            }

            connection.returnConnection(DataStoreConnection.DEFAULT);
        } catch (Exception e) {
            Tr.error(tc, "BSON Selector: " + dbSel.toString());
            Tr.error(tc, "BSON Update: " + dbObj.toString());
            Tr.error(tc, "NOSQL_GENERIC_EXCEPTION", LogUtil.getFullTrace(e));
            connection.returnConnection(DataStoreConnection.DEFAULT);
            // A failure is stored with code 0 rather than one of the named exception codes.
            context.setResult( new DB2ExecutionResult(e, 0) );
        }
    }

    /**
     * Replies whether the named collection is capped, with ok true, or with a fixed message and ok
     * false on any exception.
     */
    public static void isCapped(RequestContext context, DBObject object) {

        if (tc.isDebugEnabled()) {
            Tr.debug(tc, "DB2 Query: IsCapped");
        }

        if (!DB2Security.isUserAuthenticated(context, 1)) {
            context.addToResponse(UserAuthentication.getResponseNotAuthAccess()); return;
        }

        String collectionName = (String)object.get("isCapped");
        context.setCollectionAndTransaction(collectionName);

        DB2Connection connection = (DB2Connection)context.getPlugin().getConnectionPool()
                .getConnectionForTransaction(context);
        DB db = connection.getDB();
        DBCollection collection = db.getCollection(context.getCollectionName());
        BasicBSONObject obj_out = new BasicBSONObject();

        try{
            boolean isCap = collection.isCapped();
            obj_out.put("isCapped:", isCap);
            obj_out.put("ok", true);
        }
        catch(Exception exc){
            obj_out.put("msg", "collection does not exist or nosql json version does not support capped collections");
            obj_out.put("ok", false);
        }
        // The reply is added before the connection is returned, and both run whether or not
        // isCapped threw.
        context.addToResponse(obj_out);
        connection.returnConnection(DataStoreConnection.DEFAULT);
    }

}
