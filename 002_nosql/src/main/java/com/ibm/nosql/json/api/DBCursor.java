package com.ibm.nosql.json.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The documents of a query. They are read when the cursor is first used, after skip, limit and
 * sort are set, and then held in memory, so the cursor stays usable after its connection has gone
 * back to the pool.
 */
public class DBCursor implements Iterator<DBObject> {

    private static final AtomicLong ids = new AtomicLong();

    private final DBCollection collection;
    private final DBObject query, fields;
    private List<DBObject> docs;
    private Iterator<DBObject> it;
    private DBObject sort;
    private int skip, limit;
    private long id;

    DBCursor(DBCollection collection, DBObject query, DBObject fields) {
        this.collection = collection;
        this.query = query;
        this.fields = fields;
    }

    /** A cursor over documents already at hand. */
    DBCursor(List<DBObject> docs) {
        this(null, null, null);
        this.docs = docs;
    }

    public DBCursor skip(int n) {
        skip = n;
        return this;
    }

    /**
     * numberToReturn as the wire protocol means it: a negative n gives at most -n documents; a
     * positive n is only the size of the batches the caller reads, the rest staying in the cursor.
     */
    public DBCursor limit(int n) {
        limit = Math.max(-n, 0);
        return this;
    }

    public DBCursor sort(DBObject orderBy) {
        sort = orderBy;
        return this;
    }

    private Iterator<DBObject> iterator() {
        if (it == null) {
            if (docs == null) {
                docs = collection.matching(query);
                if (sort != null)
                    docs.sort(Evaluator.sorter(sort));
                docs = docs.subList(Math.min(skip, docs.size()), limit == 0 ? docs.size() : Math.min(docs.size(), skip + limit));
                for (int i = 0; i < docs.size(); i++)
                    docs.set(i, Evaluator.project(docs.get(i), fields));
            }
            it = docs.iterator();
        }
        return it;
    }

    public boolean hasNext() {
        return iterator().hasNext();
    }

    public DBObject next() {
        return iterator().next();
    }

    /** A number above 0 while documents remain to be read, else 0. */
    public long getCursorId() {
        if (!hasNext())
            return 0;
        if (id == 0)
            id = ids.incrementAndGet();
        return id;
    }

    public void close() {
        docs = new ArrayList<DBObject>();
        it = docs.iterator();
    }
}
