package com.ibm.nosql.driver;

import com.ibm.nosql.plugins.MongoResponse;
import com.ibm.nosql.socket.Listener;
import com.ibm.nosql.utils.BSONEncodeDecode;
import org.bson.BSONObject;
import org.bson.BasicBSONEncoder;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * OP_REPLY The OP_REPLY message is used to send a response to a query operation. It returns the
 * documents associated with the request.
 *
 */
public class opReply {

	/**
	 * Send reply of a query to the client
	 * 
	 * @param sc
	 *            results
	 * @param out
	 *            stream to write the reply to
	 * @throws IOException
	 */
	public void writer(MongoResponse sc, OutputStream out)
			throws IOException {

		BasicBSONEncoder encoder = BSONEncodeDecode.getEncoder();

		int count = (null != sc.mongoObjects ? sc.mongoObjects.size() : 0);
		int length = 0;
		byte[][] data = new byte[count][];
		BSONObject returnBSON = null;

		for (int k = 0; k < count; ++k) {
			returnBSON = sc.mongoObjects.remove();
			data[k] = encoder.encode(returnBSON);
			length += data[k].length;
		}

		ByteBuffer outBuffer = ByteBuffer.allocate(36);
		outBuffer.order(ByteOrder.LITTLE_ENDIAN);

		outBuffer.putInt(length + 36);
		outBuffer.putInt(sc.mongoHeader[1]);
		outBuffer.putInt(sc.mongoHeader[1]);
		outBuffer.putInt(Listener.OP_REPLY);
		outBuffer.putInt(8);
		outBuffer.putLong(sc.cursorID);
		sc.cursorID = 0; // the response is reused for the connection's next reply, which names its own cursor
		outBuffer.putInt(sc.StartingFrom);
		outBuffer.putInt(count);

		out.write(outBuffer.array(), 0, 36);

		for (int i = 0; i < count; ++i) {
			out.write(data[i], 0, data[i].length);
		}

	}

}
