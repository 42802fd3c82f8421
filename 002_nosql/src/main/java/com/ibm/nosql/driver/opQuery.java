/*
 * Parses a query request body into the namespace, flags, skip and return counts, the query
 * document and an optional field selector, stores the counts and sizes on the RequestContext, and
 * dispatches to the plugin. System namespaces go to queryIndex or queryNameSpace depending on the
 * context's index flag and never receive the selector. Other namespaces go to query with the
 * selector, which is null when absent.
 */
package com.ibm.nosql.driver;

import com.ibm.nosql.plugins.MongoPlugin;
import com.ibm.nosql.socket.Listener;
import com.ibm.nosql.utils.RequestContext;
import com.ibm.nosql.utils.TraceHelper;

import java.io.UnsupportedEncodingException;

/**
 * Handles Queries operations from the client The parameters sent be the client will be forwarded to the plugin that
 * will handle these operations
 */

public class opQuery {
    private static final String CLASS_NAME = opQuery.class.getName();
    private static TraceHelper th = null;

	static {
		th = new TraceHelper();
		th.register(CLASS_NAME, "NoSql", "com.ibm.nosql.log.resource.MessageBundle");
	}	
		
	/**
	 * Set by the second static block, which runs after the trace registration above because static
	 * initializers run in source order.
	 */
	private static byte EYECATCHER;
	static {
	    EYECATCHER = 3;
	}

    public static void query(RequestContext context, byte[] payload, int msglen) {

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
	// Skips the name's NUL terminator; for "db.c" at offset 4 index goes from 8 to 9, where
	// numberToSkip starts.
	index = index + 1;

	context.setFullName(Name);

	int numberToSkip = ((((char) payload[index + 3]) & 0xff) << 24
	    | (((char) payload[index + 2]) & 0xff) << 16 | (((char) payload[index + 1]) & 0xff) << 8
	    | (((char) payload[index + 0]) & 0xff));
	index = index + 4;
	int numberToReturn = ((((char) payload[index + 3]) & 0xff) << 24
	    | (((char) payload[index + 2]) & 0xff) << 16 | (((char) payload[index + 1]) & 0xff) << 8
	    | (((char) payload[index + 0]) & 0xff));

	index = index + 4;
	// index stays on this size field because it is the query document's own length prefix; the
	// copy below starts here and includes it.
	int queryObjectSize = ((((char) payload[index + 3]) & 0xff) << 24
	    | (((char) payload[index + 2]) & 0xff) << 16 | (((char) payload[index + 1]) & 0xff) << 8
	    | (((char) payload[index + 0]) & 0xff));



	context.setNumberToSkip(numberToSkip);
	context.setNumberToReturn(numberToReturn);
	context.setDocumentSize(queryObjectSize);

	if (th.isDebugEnabled())
		th.debug("--- Query Header ---"
	    + "\n" + context.toString() + "\n");

	int j;
	MongoPlugin plugin = context.getPlugin();

	// Throws IllegalArgumentException when the size is negative or exceeds the bytes left in
	// payload.
	checkDocumentSize(payload, index, queryObjectSize);
	byte[] queryObject = new byte[queryObjectSize+1];
	j = 0;

	// In DB2 mode the eyecatcher leads the copied bytes; in other modes the spare last byte stays
	// zero.
	if (Listener.MODE == Listener.MODE_DB2) {
	    queryObject[j++] = EYECATCHER;
	}

	for (int size = 0; size < queryObjectSize; size++) {
	    queryObject[j++] = (byte)(payload[index++] & 0xFF);
	}

	Object bsonObject = plugin.decode(queryObject);

	Object fields = null;
	// The field selector is parsed only while bytes remain before msglen minus the header size;
	// with msglen 100, a 16-byte header and index 84, none follows.
	if (msglen - Listener.MSG_HEADER_SIZE > index) {
	    int fieldsObjectSize = ((((char) payload[index + 3]) & 0xff) << 24
		    | (((char) payload[index + 2]) & 0xff) << 16
		    | (((char) payload[index + 1]) & 0xff) << 8 | (((char) payload[index + 0]) & 0xff));
		
	    context.setFieldsSize(fieldsObjectSize);

	    checkDocumentSize(payload, index, fieldsObjectSize);
	    byte[] fieldsObject = new byte[fieldsObjectSize+1];
	    j = 0;

	    if (Listener.MODE == Listener.MODE_DB2) {
		fieldsObject[j++] = EYECATCHER;
	    }

	    for (int size = 0; size < fieldsObjectSize; size++) {
		fieldsObject[j++] = (byte)(payload[index++] & 0xFF);
	    }

	    fields = plugin.decode(fieldsObject);
	}

	if (context.getSystem()){
		if (th.isDebugEnabled())
			th.debug("Query - System\n" + bsonObject.toString() +"\n");
		if (context.getIndexes()){
		    plugin.queryIndex(context, bsonObject);
		}
		else{
		    plugin.queryNameSpace(context, bsonObject);
		}
	}
	else{
		if (th.isDebugEnabled())
			th.debug("Query - Collection\n" + bsonObject.toString() +"\n");
		plugin.query(context, bsonObject, fields);
	} 
    }

    /**
     * Applied separately to each length read from the wire, so a bad size fails before any
     * allocation.
     */
    private static void checkDocumentSize(byte[] payload, int index, int size) {
	if (size < 0 || size > payload.length - index) {
	    throw new IllegalArgumentException("Invalid document size: " + size);
	}
    }
}
