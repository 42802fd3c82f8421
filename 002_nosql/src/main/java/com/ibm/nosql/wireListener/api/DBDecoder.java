/*
 * Decoder contract adding collection-aware decoding to BSONDecoder: it supplies a callback and
 * decodes bytes or a stream into a DBObject.
 */
package com.ibm.nosql.wireListener.api;

import com.mongodb.DBCollection;
import org.bson.BSONDecoder;

import java.io.IOException;
import java.io.InputStream;

public interface DBDecoder extends BSONDecoder
{
    DBCallback getDBCallback(DBCollection collection);
    DBObject decode(byte[] b, DBCollection collection);
    DBObject decode(InputStream in, DBCollection collection) throws IOException;
}
