package com.ibm.nosql.json.api;

import java.util.Map;
import java.util.Set;

/**
 * A document of the JSON API. Documents are org.bson objects, so the listener's BSON encoder can
 * put them into replies as they are.
 */
public interface DBObject extends org.bson.BSONObject {

    int size();

    Set<Map.Entry<String, Object>> entrySet();

    /**
     * The document as BSON behind a one-byte marker, the framing DefaultDBDecoder reads.
     */
    byte[] toBSON();
}
