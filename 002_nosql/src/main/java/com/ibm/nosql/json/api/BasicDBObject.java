package com.ibm.nosql.json.api;

import org.bson.BasicBSONEncoder;
import org.bson.BasicBSONObject;

/**
 * A document: an ordered map of field names to values.
 */
public class BasicDBObject extends BasicBSONObject implements DBObject {

    private static final long serialVersionUID = 1L;

    public BasicDBObject() {
    }

    public BasicDBObject(String key, Object value) {
        super(key, value);
    }

    @Override
    public BasicDBObject append(String key, Object value) {
        put(key, value);
        return this;
    }

    public byte[] toBSON() {
        return toBSON(this);
    }

    /** The marker byte in front of every document handed between the listener and the API. */
    static final byte MARKER = 3;

    static byte[] toBSON(org.bson.BSONObject o) {
        byte[] b = new BasicBSONEncoder().encode(o);
        byte[] out = new byte[b.length + 1];
        out[0] = MARKER;
        System.arraycopy(b, 0, out, 1, b.length);
        return out;
    }
}
