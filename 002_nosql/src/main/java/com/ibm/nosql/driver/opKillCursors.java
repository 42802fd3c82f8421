package com.ibm.nosql.driver;

import com.ibm.nosql.plugins.MongoPlugin;
import com.ibm.nosql.utils.RequestContext;
import com.ibm.nosql.utils.TraceHelper;

/**
 * OP_KILL_CURSORS
 *
 * OP_KILL_CURSORS is a client request to kill a cursor on the server.
 * <code>
 * struct {
 *     MsgHeader header;                 // standard message header
 *     int32     ZERO;                   // 0 - reserved for future use
 *     int32     numberOfCursorIDs;      // number of cursorIDs in message
 *     int64*    cursorIDs;              // sequence of cursorIDs to close
 *
 * }</code>
 *
 */
public class opKillCursors {
    private static final String CLASS_NAME = opKillCursors.class.getName();
    private static TraceHelper th = null;

	static {
		th = new TraceHelper();
		th.register(CLASS_NAME, "NoSql", "com.ibm.nosql.log.resource.MessageBundle");
	}

    public static void killCursors(RequestContext context, byte[] payload, int msglen) {

    //get ZERO out of the stream
    int zero = ((((char) payload[3]) & 0xff) << 24 | (((char) payload[2]) & 0xff) << 16
    | (((char) payload[1]) & 0xff) << 8 | (((char) payload[0]) & 0xff));
    if (zero != 0) {
        th.warning("NOSQL_WARNMSG_WIRE_LISTENER_PAYLOAD_VERIFICATION", "opKillCursors");
    }

    //get numberofIDs to come...
    int index = 4;
    int numberOfCursorsToKill = ((((char) payload[index + 3]) & 0xff) << 24
    | (((char) payload[index + 2]) & 0xff) << 16 | (((char) payload[index + 1]) & 0xff) << 8
    | (((char) payload[index + 0]) & 0xff));
    index = index + 4;

    if (th.isDebugEnabled()){
        th.debug("--- Kill Cursors Header ---"
            + "\nZero: " + zero
            + "\n" + "Number of Cursors IDS: "+ numberOfCursorsToKill + "\n");
    }

    MongoPlugin plugin = context.getPlugin();
    //read and kill each cursor
    for (int i=0; i<numberOfCursorsToKill; i++){
        long cursorID = ((((long) payload[index+7]) & 0xFF) << 56 |
        (((long) payload[index+6]) & 0xFF) << 48 |
        (((long) payload[index+5]) & 0xFF) << 40 |
        (((long) payload[index+4]) & 0xFF) << 32 |
        (((long) payload[index+3]) & 0xFF) << 24 |
        (((long) payload[index+2]) & 0xFF) << 16 |
        (((long) payload[index+1]) & 0xFF) << 8 |
        (((long) payload[index+0]) & 0xFF));
        index = index + 8;

        if (th.isDebugEnabled()){
            th.debug("Cursor #: " + i + "-> CursorID: "+ cursorID);
        }

        plugin.killCursors(cursorID);
    }

}

}
