/*
 * Parses a delete request body (the bytes after the standard message header) into the namespace,
 * flags and selector document. It records them on the RequestContext and hands the decoded
 * selector to the plugin's delete. Integers are read little-endian, and the skip and return counts
 * come from the fixed constants.
 */
package com.ibm.nosql.driver;

import com.ibm.nosql.plugins.MongoPlugin;
import com.ibm.nosql.socket.Listener;
import com.ibm.nosql.utils.RequestContext;
import com.ibm.nosql.utils.TraceHelper;

import java.io.UnsupportedEncodingException;

/**
 * Handles Delete operations received from client. It will forward the inputs to the plugin.
 *
 */
public class opDelete {
    private static final String CLASS_NAME = opDelete.class.getName();

    private static TraceHelper th = null;

    private static final int numberToSkip = 0;

    private static final int numberToReturn = -1;

    private static byte EYECATCHER;

    static {
    	th = new TraceHelper();
		th.register(CLASS_NAME, "NoSql", "com.ibm.nosql.log.resource.MessageBundle");
	    EYECATCHER = 3;
	}
	

    /**
	 * Translate the delete operation
	 *
	 */
    public static void delete(RequestContext context, byte[] payload, int msglen) {


		// This reserved first field only goes to the debug trace. Integers assemble little-endian,
		// so bytes 01 00 00 00 give 1.
		int zero = ((((char) payload[3]) & 0xff) << 24 | (((char) payload[2]) & 0xff) << 16
		| (((char) payload[1]) & 0xff) << 8 | (((char) payload[0]) & 0xff));

		int index = 4;
		byte[] name = new byte[msglen];
		// The namespace is a NUL-terminated string starting at offset 4; for "db.c" the loop stops
		// at index 8 and the name length is index - 4 = 4.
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
		// Skips the NUL, so for "db.c" index moves from 8 to 9, where the flags field starts.
		index = index + 1;
		context.setFullName(Name);
		int flags = ((((char) payload[index + 3]) & 0xff) << 24
		| (((char) payload[index + 2]) & 0xff) << 16 | (((char) payload[index + 1]) & 0xff) << 8
		| (((char) payload[index + 0]) & 0xff));
		// index is not moved past documentSize: those four bytes are the selector document's own
		// length prefix, so the copy below includes them.
		index = index + 4;
		int documentSize = ((((char) payload[index + 3]) & 0xff) << 24
		| (((char) payload[index + 2]) & 0xff) << 16 | (((char) payload[index + 1]) & 0xff) << 8
		| (((char) payload[index + 0]) & 0xff));

		context.setFlags(flags);
		context.setDocumentSize(documentSize);
		context.setNumberToSkip(numberToSkip);
		context.setNumberToReturn(numberToReturn);

		if (th.isDebugEnabled()){
		    th.debug("--- Query Header ---"
		    + "\nZero: " + zero
		    + "\n" + context.toString() + "\n"
		    + "Flags: " + flags + "\n"
		    + "Document Size: " + documentSize + "\n");
		}


		byte[] selectorObject = new byte[msglen - Listener.MSG_HEADER_SIZE];
		int j = 0;

		// In DB2 mode the eyecatcher byte 3 is placed ahead of the document for the plugin's
		// decoder.
		if (Listener.MODE == Listener.MODE_DB2) {
		    selectorObject[j++] = EYECATCHER;
	    }

		for (; index < (msglen - Listener.MSG_HEADER_SIZE); index++) {
		    selectorObject[j++] = (byte)(payload[index] & 0xFF);
		}

	    MongoPlugin plugin = context.getPlugin();

	    Object bsonObject = plugin.decode(selectorObject);
	    plugin.delete(context, bsonObject);
	}


}
