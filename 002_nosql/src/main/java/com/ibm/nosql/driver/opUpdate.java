package com.ibm.nosql.driver;

import com.ibm.nosql.log.NoSqlLogConstants;
import com.ibm.nosql.plugins.MongoPlugin;
import com.ibm.nosql.socket.Listener;
import com.ibm.nosql.utils.RequestContext;
import com.ibm.nosql.utils.TraceHelper;

import java.io.UnsupportedEncodingException;

/**
 * This class handles OP_Update requests.
 * 
 * The selector and the update document are copied out of the payload and
 * decoded by the plugin, which then performs the update.
 */
public class opUpdate {

	private static final String CLASS_NAME = opUpdate.class.getName();
	private static TraceHelper th = null;
	
	private static final int numberToSkip = 0;
	private static final int numberToReturn = -1;
	
	static
	{
		th = new TraceHelper();
		th.register(CLASS_NAME, NoSqlLogConstants.TR_GROUP_NAME, NoSqlLogConstants.TR_RESOURCE_BUNDLE_NAME);	
	}

	private static byte EYECATCHER = 3;	
	
	public static void update(RequestContext context, byte[] payload, int msglen) {

		int pos = 0;		

		// reserved int32, expected to be zero
		int zero = (((char) payload[pos + 3] & 0xff) << 24)
				| (((char) payload[pos + 2] & 0xff) << 16)
				| (((char) payload[pos + 1] & 0xff) << 8)
				| ((char) payload[pos] & 0xff);
		pos += 4;
		if (zero != 0) {
			th.warning("NOSQL_WARNMSG_WIRE_LISTENER_PAYLOAD_VERIFICATION", "opUpdate");
		}

		// full collection name
		int ci = pos;
		byte[] name = new byte[msglen];
		while (payload[pos] != 0) {
			name[pos - ci] = payload[pos];
			pos++;
		}
		String Name = "";
		try {
			// decode the name as UTF-8
			Name = new String(name, 0, pos - ci, "UTF-8");
		} catch (UnsupportedEncodingException uee) {
			th.warning("NOSQL_WARNMSG_BAD_UTF8_ENCODING", uee.getMessage());
			Name = new String(name, 0, pos - ci );
		}
		pos++;
		
		context.setFullName(Name);

		// Flags
		int flags = (((char) payload[pos + 3] & 0xff) << 24)
				| (((char) payload[pos + 2] & 0xff) << 16)
				| (((char) payload[pos + 1] & 0xff) << 8)
				| ((char) payload[pos + 0] & 0xff);
		pos += 4;

		// Selector Size (the size field is part of the selector document, so pos is not advanced)
		int selectorSize = (((char) payload[pos + 3] & 0xff) << 24)
				| (((char) payload[pos + 2] & 0xff) << 16)
				| (((char) payload[pos + 1] & 0xff) << 8)
				| ((char) payload[pos + 0] & 0xff);

		// Initialize the context
		context.setFlags(flags);
		context.setNumberToReturn(numberToReturn);
		context.setNumberToSkip(numberToSkip);
		context.setDocumentSize(selectorSize);

		if (th.isDebugEnabled()) {
			th.debug("--- Update Header ---" + "\n" + "Zero: "
					+ flags + "\n" + context.toString() + "\n"
					+ "Full Collection name: " + Name + "\n" + context.toString()
					+ "\n" + "Selector Size: " + selectorSize + "\n");
		}

		if (selectorSize < 0 || selectorSize > payload.length - pos) {
			th.warning("NOSQL_WARNMSG_WIRE_LISTENER_PAYLOAD_VERIFICATION", "opUpdate");
			return;
		}

		// selector		
		byte[] selector = new byte[selectorSize + 1];
		int j = 0;
		
		int i = 0;
		if (Listener.MODE == Listener.MODE_DB2)
		{
			selector[j] = EYECATCHER;
			j++;
		}
		
		// copy the selector bytes
		for (i = 0; i < selectorSize; i++) {
			selector[j++] = (byte) (payload[pos] & 0xff);
			pos += 1;
		}

		//update
		byte[] uDocument = new byte[ msglen - Listener.MSG_HEADER_SIZE  ];
		j = 0;
		
		if (Listener.MODE == Listener.MODE_DB2)
		{
			uDocument[j] = EYECATCHER;
			j++;
		}

		
		// copy the update document bytes
		for (i = pos; i < msglen - Listener.MSG_HEADER_SIZE ; i++) {
			uDocument[j++] = (byte) (payload[i] & 0xff);
		}
		
		// decode the selector and the update document
		MongoPlugin plugin = context.getPlugin();
		Object select_in = plugin.decode(selector);
		Object obj_in = plugin.decode(uDocument);
		
		// update the selected value from db
		plugin.update(context, select_in, obj_in);
	}

}
