/*
 * Exercises the JSON API's query, update, aggregation and unique-key rules directly, with no
 * listener. The DB2 driver class is loaded, a Db2Server database is started once, and every test
 * uses the shared db handle. Inputs are built through doc, which frames BSON as the listener
 * passes it and decodes it into the API's own DBObject. Each test takes a newly refilled
 * three-person collection from people, so results compare by _id.
 */
package com.ibm.nosql.json.api;

import com.mongodb.util.JSON;
import org.bson.BSONObject;
import org.bson.BasicBSONEncoder;
import org.h2.tools.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import stubs.db2server.Db2Server;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

/**
 * The JSON API's rules over documents stored through the driver stand-in in the stand-in database server.
 */
public class DBCollectionTest {

    private static Server server;
    private static DB db;

    @BeforeClass
    public static void start() throws Exception {
        // Loading the DB2 driver class registers it with DriverManager before NoSQLClient opens
        // the URL.
        Class.forName("com.ibm.db2.jcc.DB2Driver");
        server = Db2Server.start(0, Files.createTempDirectory("db2data").toFile());
        db = NoSQLClient.getDB("jdbc:db2://localhost:" + server.getPort() + "/JSONAPI", "test");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** A document as the listener hands it over: the marker byte, then BSON. */
    private static DBObject doc(String json) {
        // Encodes with the driver's BSON encoder, then shifts the bytes one place so the marker
        // byte comes first, as DefaultDBDecoder expects.
        byte[] b = new BasicBSONEncoder().encode((BSONObject) JSON.parse(json));
        byte[] framed = new byte[b.length + 1];
        framed[0] = 3;
        System.arraycopy(b, 0, framed, 1, b.length);
        return new DefaultDBDecoder().decode(framed, null);
    }

    private static DBCollection people(String name) {
        DBCollection c = db.getCollection(name);
        c.drop();
        // ann has tags and addr, bob has tags but no addr, and cyd has addr but no tags; the
        // queries below rely on these gaps.
        c.insert(doc("{_id:1, name:'ann', age:30, tags:['a','b'], addr:{city:'Oslo'}}"));
        c.insert(doc("{_id:2, name:'bob', age:25, tags:['b']}"));
        c.insert(doc("{_id:3, name:'cyd', age:40, addr:{city:'Rome'}}"));
        return c;
    }

    private static List<Object> ids(DBCollection c, String query) {
        List<Object> ids = new ArrayList<Object>();
        // Null fields bring back whole documents, and ids keep the cursor's order.
        for (DBCursor cur = c.find(doc(query), null); cur.hasNext(); )
            ids.add(cur.next().get("_id"));
        return ids;
    }

    @Test
    public void queryOperators() {
        DBCollection c = people("q");
        assertEquals(Arrays.asList(1, 2), ids(c, "{age:{$gte:25, $lt:40}}"));
        // A scalar against an array field matches when the array holds it: ann and bob.
        assertEquals(Arrays.asList(1, 2), ids(c, "{tags:'b'}"));
        // cyd has no tags field, so both $nin and $exists:false pick only that document.
        assertEquals(Arrays.asList(3), ids(c, "{tags:{$nin:['a','b']}}"));
        assertEquals(Arrays.asList(3), ids(c, "{tags:{$exists:false}}"));
        assertEquals(Arrays.asList(1), ids(c, "{'addr.city':{$in:['Oslo','Paris']}}"));
        // $ne also matches bob, who has no addr at all.
        assertEquals(Arrays.asList(2, 3), ids(c, "{'addr.city':{$ne:'Oslo'}}"));
        // age > 35 gives cyd, and the case-insensitive ^B gives bob.
        assertEquals(Arrays.asList(2, 3), ids(c, "{$or:[{age:{$gt:35}}, {name:{$regex:'^B', $options:'i'}}]}"));
        // $nor drops bob (age 25) and every name not ending in n (bob, cyd), leaving ann.
        assertEquals(Arrays.asList(1), ids(c, "{$nor:[{age:25}, {name:{$not:{$regex:'n$'}}}]}"));
        // All three documents match age > 20; the 2 comes from the limit and skip arguments
        // narrowing that count.
        assertEquals(2L, c.getCount(doc("{age:{$gt:20}}"), null, 2, 1));
    }

    @Test
    public void updateOperators() {
        DBCollection c = people("u");
        // Five operators on ann in one update: age 31; tags [a,b] gets c pushed and a pulled,
        // giving [b,c]; zip added under addr; name moved to nm.
        assertEquals(1, c.update(doc("{_id:1}"), doc("{$set:{'addr.zip':5}, $inc:{age:1}, $push:{tags:'c'},"
                + " $pull:{tags:'a'}, $rename:{name:'nm'}}"), false, false).getN());
        assertEquals(doc("{_id:1, age:31, tags:['b','c'], addr:{city:'Oslo', zip:5}, nm:'ann'}"), c.find(doc("{_id:1}"), null).next());
        // Matches ann and bob. $addToSet adds nothing because b is present, $unset removes addr,
        // and $pop -1 removes the first element, leaving ann with [c] and bob with [].
        assertEquals(2, c.update(doc("{tags:'b'}"), doc("{$addToSet:{tags:'b'}, $unset:{addr:1}, $pop:{tags:-1}}"), false, true).getN());
        assertEquals(Arrays.asList(3), ids(c, "{addr:{$exists:true}}"));
        assertEquals(Arrays.asList(2), ids(c, "{tags:[]}"));
        // No match and no upsert: nothing changed and nothing inserted.
        assertEquals(0, c.update(doc("{_id:9}"), doc("{$set:{x:1}}"), false, false).getN());
        c.update(doc("{_id:9}"), doc("{$set:{x:1}}"), true, false);
        assertEquals(doc("{_id:9, x:1}"), c.find(doc("{_id:9}"), null).next());
        // An update with no operator replaces the whole document but keeps _id.
        c.update(doc("{_id:3}"), doc("{other:true}"), false, false);
        assertEquals(doc("{_id:3, other:true}"), c.find(doc("{_id:3}"), null).next());
    }

    @Test
    public void aggregationGroup() {
        DBCollection c = people("g");
        c.insert(doc("{_id:4, name:'dee', age:35, addr:{city:'Oslo'}}"));
        // $match drops bob, who has no addr. Oslo gathers ann (30) and dee (35): n 2, total 65,
        // avg 32.5, oldest 35, first ann. Rome has cyd alone.
        AggregationOutput out = c.aggregate(doc("{$match:{addr:{$exists:true}}}"),
                doc("{$group:{_id:'$addr.city', n:{$sum:1}, total:{$sum:'$age'}, avg:{$avg:'$age'}, oldest:{$max:'$age'},"
                        + " first:{$first:'$name'}, names:{$push:'$name'}}}"), doc("{$sort:{n:-1}}"));
        List<DBObject> results = new ArrayList<DBObject>();
        for (DBObject r : out.results())
            results.add(r);
        assertEquals(Arrays.asList(
                doc("{_id:'Oslo', n:2, total:65, avg:32.5, oldest:35, first:'ann', names:['ann','dee']}"),
                doc("{_id:'Rome', n:1, total:40, avg:40.0, oldest:40, first:'cyd', names:['cyd']}")), results);
    }

    @Test
    public void duplicateKeysFailWithSqlcode803() {
        DBCollection c = people("d");
        // _id 1.0 equals the existing 1 as a number, so this is a duplicate; with NORMAL the code
        // is returned, not thrown.
        assertEquals(WriteResult.DUPLICATE_KEY, c.insert(doc("{_id:1.0}"), WriteConcern.NORMAL).getCode());
        try {
            // With the default write concern the duplicate throws, carrying SQLCODE -803.
            c.insert(doc("{_id:2}"));
            fail();
        } catch (MongoException.DuplicateKey e) {
            assertEquals(-803, e.getCode());
        }
        c.ensureIndex((BasicDBObject) doc("{name:1}"), (BasicDBObject) doc("{unique:true}"));
        // The new unique index on name makes a second bob a duplicate as well.
        assertEquals(-803, c.insert(doc("{_id:5, name:'bob'}"), WriteConcern.NORMAL).getCode());
        try {
            c.update(doc("{_id:3}"), doc("{$set:{name:'ann'}}"), false, false);
            fail();
        } catch (MongoException.DuplicateKey expected) {
        }
        c.insert(doc("{_id:6, addr:{city:'Rome'}}"));
        try {
            // Rome now appears twice, so the unique index cannot be built, and no index named city
            // may remain.
            c.ensureIndex((BasicDBObject) doc("{'addr.city':1}"), (BasicDBObject) doc("{unique:true, name:'city'}"));
            fail();
        } catch (MongoException.DuplicateKey expected) {
        }
        assertFalse(c.getIndexInfo(doc("{name:'city'}")).iterator().hasNext());
    }
}
