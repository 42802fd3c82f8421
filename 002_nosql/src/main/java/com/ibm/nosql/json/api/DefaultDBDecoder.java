package com.ibm.nosql.json.api;

import org.bson.BSONObject;
import org.bson.BasicBSONCallback;
import org.bson.BasicBSONDecoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Reads a document sent as a marker byte followed by BSON; bytes after the document's own length
 * are ignored. Embedded documents come out as BasicDBObject and arrays as BasicDBList.
 */
public class DefaultDBDecoder {

    public DBObject decode(byte[] b, DBCollection collection) {
        return read(b, 1);
    }

    /** The document whose BSON starts at offset off of b. */
    static DBObject read(byte[] b, int off) {
        BasicBSONCallback callback = new BasicBSONCallback() {
            @Override
            public BSONObject create(boolean array, List<String> path) {
                return array ? new BasicDBList() : new BasicDBObject();
            }
        };
        try {
            new BasicBSONDecoder().decode(new ByteArrayInputStream(b, off, b.length - off), callback);
        } catch (IOException e) {
            throw new DBException(e.getMessage());
        }
        return (DBObject) callback.get();
    }
}
