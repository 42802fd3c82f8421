/*
 * Keeps server-side cursors in a static map keyed by cursor ID, and stamps each one with the time
 * it was last stored or read so that idle ones can be closed. Callers store a cursor with
 * addDBCursor and fetch it with readDBCursor, which refreshes the stamp. removeDBCursor closes a
 * cursor before dropping it. cleanTimedOutCursors walks the whole map under the class lock, which
 * is the same lock the static methods hold, so no add or read can interleave with a sweep.
 */
package com.ibm.nosql.db2wire.server;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.nosql.json.api.DBCursor;
import com.ibm.nosql.json.resources.Messages;
import com.ibm.nosql.log.LogUtil;

import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class DB2CursorAccess {

    private static final TraceComponent tc = Tr
            .register(
                    DB2CursorAccess.class.getName(),
                    "NoSql",
                    "com.ibm.nosql.log.resource.MessageBundle");

    private static ConcurrentHashMap<Long, DB2Cursor> cursorPool = new ConcurrentHashMap<Long, DB2Cursor>();

    public synchronized static void addDBCursor(Long cursorID,
            DBCursor arg_cursor) {
        Date currentTime = new Date();
        DB2Cursor db2cursor = new DB2Cursor();
        db2cursor.cursor = arg_cursor;
        db2cursor.lastAccessed = currentTime;
        cursorPool.put(cursorID, db2cursor);
    }

    /**
     * A failure while closing is only logged as a warning, and the entry is removed from the map
     * either way. An unknown ID does nothing beyond the debug message.
     */
    public synchronized static void removeDBCursor(Long cursorID) {
        DB2Cursor cursor = cursorPool.get(cursorID);
        try {
            if(cursor != null && cursor.cursor != null)
                cursor.cursor.close();
            if(tc.isDebugEnabled())
            	Tr.debug(tc, "Cursor Removed: " + cursorID);
        } catch (Exception ex) {
            if(tc.isWarningEnabled())
            	Tr.warning(tc, "NOSQL_GENERIC_EXCEPTION", "removeDBCursor: Cursor not found in DB2; " + LogUtil.getFullTrace(ex));
        }
        cursorPool.remove(cursorID);
    }

    public synchronized static DBCursor readDBCursor(Long cursorID) {
        DB2Cursor cursor = cursorPool.get(cursorID);

        // An unknown ID leaves cursor null, so setting the stamp throws, and this is reported as a
        // RuntimeException carrying the ID.
        try {
            cursor.lastAccessed = new Date();
        } catch (Exception ex) {
            throw new RuntimeException(Messages.getText("TXT_2043", new Object[] {cursorID}));
        }

        return cursor.cursor;
    }

    public synchronized void cleanTimedOutCursors() {
        synchronized (DB2CursorAccess.class) {
        Iterator it = cursorPool.keySet().iterator();
        while (it.hasNext()) {
            Long key = (Long) it.next();
            DB2Cursor cursor = cursorPool.get(key);

            // Example: a cursor last touched at time T ms is closed once the current time exceeds
            // T + 600000.
            Date currentTime = new Date();
            // cursors idle for more than ten minutes are closed
            if (currentTime.getTime() > ((cursor.lastAccessed.getTime())
                    + (60 * 10 * 1000))) {
                removeDBCursor(key);
            }
        }
        }
    }

}
