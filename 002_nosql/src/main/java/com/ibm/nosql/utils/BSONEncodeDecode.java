/*
 * Encodes and decodes BSON documents using one lazily created BasicBSONEncoder and one
 * BasicBSONDecoder per thread, so threads never share an instance and each thread reuses its own
 * across calls.
 */
package com.ibm.nosql.utils;

import org.bson.BSONObject;
import org.bson.BasicBSONDecoder;
import org.bson.BasicBSONEncoder;
import org.bson.BasicBSONObject;

public class BSONEncodeDecode {
	private static ThreadLocal<BasicBSONEncoder> encoders = new ThreadLocal<BasicBSONEncoder>();
	private static ThreadLocal<BasicBSONDecoder> decoders = new ThreadLocal<BasicBSONDecoder>();

	// private constructor
	private BSONEncodeDecode() {
	}

	public static BasicBSONEncoder getEncoder() {
		// update thread context
		BasicBSONEncoder rc = encoders.get();
		// The first call on a thread finds null, then creates and stores the encoder; later calls
		// on that thread return the same instance.
		if (null == rc) {
			rc = new BasicBSONEncoder();
			encoders.set(rc);
		}
		return rc;
	}

	public static BasicBSONDecoder getDecoder() {
		// update thread context
		BasicBSONDecoder rc = decoders.get();
		if (null == rc) {
			rc = new BasicBSONDecoder();
			decoders.set(rc);
		}
		return rc;
	}

	public static byte[] encode(BasicBSONObject obj) {
		return getEncoder().encode(obj);
	}

	public static BSONObject decode(byte[] inputBSONBytes) {
		return getDecoder().readObject(inputBSONBytes);
	}
}
