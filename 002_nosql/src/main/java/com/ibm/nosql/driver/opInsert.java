/*
 * Parses an insert request body into the namespace and flags, then walks the remaining bytes as a
 * run of length-prefixed documents, decoding each through the plugin and routing it by namespace.
 * Documents for a system index namespace go to insertIndexes, and those for a system user
 * collection go to insert. Other system names are decoded but not dispatched. For ordinary
 * namespaces the loop stops early when insert returns false.
 */
package com.ibm.nosql.driver;

import com.ibm.nosql.plugins.MongoPlugin;
import com.ibm.nosql.socket.Listener;
import com.ibm.nosql.utils.RequestContext;
import com.ibm.nosql.utils.TraceHelper;

import java.io.UnsupportedEncodingException;

/**
 * Handles Insert Operations from the client. If multiple documents are sent in one message, they will be
 * processed one at a time.
 *
 */
public class opInsert {
    private static final String CLASS_NAME = opInsert.class.getName();
    private static TraceHelper th = null;

	
	
	private static byte EYECATCHER;
	
    static {
		th = new TraceHelper();
		th.register(CLASS_NAME, "NoSql", "com.ibm.nosql.log.resource.MessageBundle");
		EYECATCHER = 3;
	}
	
		
	
    public static void insert(RequestContext context, byte[] payload, int msglen) {

	// Read little-endian; bytes 01 00 00 00 give flags 1.
	int flags = ((((char) payload[3]) & 0xff) << 24 | (((char) payload[2]) & 0xff) << 16
	    | (((char) payload[1]) & 0xff) << 8 | (((char) payload[0]) & 0xff));

	int index = 4;
	byte[] name = new byte[msglen];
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

	if(th.isDebugEnabled())
		th.debug("--- Insert Header ---\n" + "Flags: ContinueOnError " + flags
	    + "\n" + context.toString() + "\n");

	int insertObjectSize = 0;
	int j ;
	MongoPlugin plugin = context.getPlugin();

	boolean cont = true;
	while (index < (msglen - Listener.MSG_HEADER_SIZE) && cont) {

	    // Reads the document's own length prefix without moving index, so the copy below includes
	    // those four bytes; a 16-byte document moves index forward by exactly 16.
	    insertObjectSize = ((((char) payload[index + 3]) & 0xff) << 24
		    | (((char) payload[index + 2]) & 0xff) << 16
		    | (((char) payload[index + 1]) & 0xff) << 8 | (((char) payload[index + 0]) & 0xff));

		context.setDocumentSize(insertObjectSize);

	    // Rejects a negative size, or one that runs past the end of payload, before the buffer is
	    // allocated.
	    checkDocumentSize(payload, index, insertObjectSize);
	    // The spare byte leaves room for the DB2 eyecatcher; in other modes the last byte stays
	    // zero.
	    byte[] insertObject = new byte[insertObjectSize+1];
		j = 0;
		if (Listener.MODE == Listener.MODE_DB2) {
		    insertObject[j++] = EYECATCHER;
	    }

	    for (int size = 0; size < insertObjectSize; size++) {
		insertObject[j++] = (byte)(payload[index++] & 0xFF);
	    }

	    Object bsonObject = plugin.decode(insertObject);

    	if (context.getFullName().isSystem()) {
	    	if(th.isDebugEnabled())
			    th.debug("Create Index", bsonObject);
		    if (context.getFullName().isIndex()) {
		    	plugin.insertIndexes(context, bsonObject);
		    }
		    else  if (context.isSystemUserCollection()) {
			    // The return value is not kept here, so system-collection inserts never end the
			    // loop.
			    plugin.insert(context, bsonObject, flags);
			}
	    } else {
	    	if(th.isDebugEnabled())
			    th.debug("Insert", bsonObject);
			cont = plugin.insert(context, bsonObject, flags);
	    }
	}

	return;
    }

    private static void checkDocumentSize(byte[] payload, int index, int size) {
	if (size < 0 || size > payload.length - index) {
	    throw new IllegalArgumentException("Invalid document size: " + size);
	}
    }


}
