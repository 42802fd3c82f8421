package com.ibm.nosql.driver;

import com.ibm.nosql.plugins.MongoPlugin;
import com.ibm.nosql.utils.RequestContext;
import com.ibm.nosql.utils.TraceHelper;

import java.io.UnsupportedEncodingException;

/**
 * OP_GET_MORE - The OP_GET_MORE message is sent by a Wire Listener to retrieve additional data from a previous
 * query. The OP_GET_MORE does not use a query object. Instead, it uses the cursor value from the OP_REPLY response to
 * know which set of documents to return.
 *
 */
public class opGetMore {
    private static final String CLASS_NAME = opGetMore.class.getName();
    private static TraceHelper th = null;

	static {
		th = new TraceHelper();
		th.register(CLASS_NAME, "NoSql", "com.ibm.nosql.log.resource.MessageBundle");
	}

    public static void getMore(RequestContext context, byte[] payload, int msglen) {
		int zero = ((((char) payload[3]) & 0xff) << 24 | (((char) payload[2]) & 0xff) << 16
		| (((char) payload[1]) & 0xff) << 8 | (((char) payload[0]) & 0xff));
		if (zero != 0) {
		    th.warning("NOSQL_WARNMSG_WIRE_LISTENER_PAYLOAD_VERIFICATION", "opGetMOre");
		}

		byte[] name = new byte[msglen];
		int index = 4;
		while (payload[index] != (byte) 0x00) {
		    name[index - 4] = payload[index];
		    index++;
		}

		String Name = "";
		try {
		    Name = new String(name, 0, index - 4, "UTF-8");
		}
		catch (UnsupportedEncodingException uee) {
		    th.warning("NOSQL_WARNMSG_BAD_UTF8_ENCODING", uee.getMessage());
		    Name = new String(name, 0, index - 4);
		}
		index = index + 1;

		context.setFullName(Name);

		int numberToReturn = ((((char) payload[index + 3]) & 0xff) << 24
		| (((char) payload[index + 2]) & 0xff) << 16 | (((char) payload[index + 1]) & 0xff) << 8
		| (((char) payload[index + 0]) & 0xff));
		index = index + 4;

		// little-endian 64-bit cursor id
		long cursorID = ((((long) payload[index+7]) & 0xFF) << 56 |
		(((long) payload[index+6]) & 0xFF) << 48 |
		(((long) payload[index+5]) & 0xFF) << 40 |
		(((long) payload[index+4]) & 0xFF) << 32 |
		(((long) payload[index+3]) & 0xFF) << 24 |
		(((long) payload[index+2]) & 0xFF) << 16 |
		(((long) payload[index+1]) & 0xFF) << 8 |
		(((long) payload[index+0]) & 0xFF));

		context.setNumberToReturn(numberToReturn);

		if (th.isDebugEnabled()){
		    th.debug("\n--- Query Header ---"
		    + "\nZero: " + zero
		    + "\n" + context.toString() + "\n"
		    + "numberToReturn: " + numberToReturn + "\n"
		    + "CursorID: " + cursorID + "\n");
		}

		MongoPlugin plugin = context.getPlugin();
		plugin.getMoreCursorResults(context, cursorID);

    }

}
