/*
 * Serves the next batch of a stored cursor into a request's response, and releases cursors on
 * request. getMore reads the cursor through DB2CursorAccess and decodes each document into the
 * response until the batch limit is reached or the cursor runs out. It then advances the
 * response's starting offsets and either stores the cursor again or removes it.
 */
package com.ibm.nosql.db2wire.server;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.nosql.json.api.DBCursor;
import com.ibm.nosql.json.api.DBObject;
import com.ibm.nosql.utils.BSONEncodeDecode;
import com.ibm.nosql.utils.RequestContext;
import org.bson.BSONObject;
import org.bson.BasicBSONDecoder;

import java.util.Arrays;

public class DB2CursorHelper {
    private static final TraceComponent tc = Tr
            .register(
                    DB2CursorHelper.class.getName(),
                    "NoSql",
                    "com.ibm.nosql.log.resource.MessageBundle");
	
    public static void getMore(RequestContext context, long cursorID) {
        DBCursor cursor = DB2CursorAccess.readDBCursor(cursorID);
        BasicBSONDecoder decoder = BSONEncodeDecode.getDecoder();

        int i = 0;
        while (cursor.hasNext()) {
            DBObject obj_next = cursor.next();
            // Each document's BSON bytes are decoded with the first byte dropped.
            BSONObject obj_out = decoder.readObject(Arrays.copyOfRange(obj_next.toBSON(),1,obj_next.toBSON().length));
            context.addToResponse(obj_out);
            i++;
            
            // A numberToReturn of 0 means no limit. Otherwise its absolute value caps the batch,
            // so -5 and 5 both stop after five documents.
            if (context.getNumberToReturn() != 0
                    && i == Math.abs(context.getNumberToReturn()))
                break;
        }
        
        // Example: with StartingFromNext at 100 and 20 documents sent, StartingFrom becomes 100
        // and StartingFromNext becomes 120.
        context.getMongoResponse().StartingFrom = context.getMongoResponse().StartingFromNext;
        context.getMongoResponse().StartingFromNext += i;

        cursor.getCursorId();
        
        if (cursorID > 0) {
            // A positive limit keeps the cursor, and re-adding it refreshes its idle timestamp. A
            // zero or negative limit closes the cursor and reports cursor ID 0 to the client.
            if (context.getNumberToReturn() > 0) {
                if(tc.isDebugEnabled())
                	Tr.debug(tc, "Cursor Added");
                DB2CursorAccess.addDBCursor(cursorID, cursor);
                context.addCursorToResponse(cursorID);
            } else {
                if(tc.isDebugEnabled())
                	Tr.debug(tc, "Cursor not Added - numberToReturn negative");
                DB2CursorAccess.removeDBCursor(cursorID);
                context.addCursorToResponse(0L);
            }
        }
    }

    public static void killCursors(long cursorID) {
        DB2CursorAccess.removeDBCursor(cursorID);
    }     
}
