/*
 * An array document that reports its elements as fields named by position and encodes itself with
 * the same marker framing as BasicDBObject.
 */
package com.ibm.nosql.json.api;

import org.bson.types.BasicBSONList;

import java.util.AbstractMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * An array value: a list whose field names are the element positions.
 */
public class BasicDBList extends BasicBSONList implements DBObject {

    private static final long serialVersionUID = 1L;

    public Set<Map.Entry<String, Object>> entrySet() {
        // Keys run "0", "1" and so on in element order; each entry is new, so calling setValue on
        // it leaves the list unchanged.
        Set<Map.Entry<String, Object>> entries = new LinkedHashSet<Map.Entry<String, Object>>();
        for (int i = 0; i < size(); i++)
            entries.add(new AbstractMap.SimpleEntry<String, Object>(String.valueOf(i), get(i)));
        return entries;
    }

    public byte[] toBSON() {
        return BasicDBObject.toBSON(this);
    }
}
