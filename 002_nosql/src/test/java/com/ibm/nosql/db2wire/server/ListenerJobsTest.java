/*
 * Drives a running wire listener end to end through the document-database driver. One Db2Server
 * database and one listener JVM are started for the whole class, and most tests share the static
 * client and its "shop" database. Each of those tests rebuilds its own collection through fresh,
 * so documents never leak between tests. getMore speaks the wire protocol on a raw socket to see
 * cursor state the driver hides. The authentication and shutdown tests start further listeners of
 * their own, with registration files written by ConfigTool, and destroy them when done.
 */
package com.ibm.nosql.db2wire.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.h2.tools.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.nosql.wireListener.auth.ConfigTool;
import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.MongoException;
import com.mongodb.WriteConcern;
import com.mongodb.util.JSON;

import stubs.db2server.Db2Server;

/**
 * The wire listener's jobs as a client of the document-database wire protocol (mongo-java-driver
 * 2.11.4) sees them, with the listener running in its own JVM over the stand-in database server.
 */
public class ListenerJobsTest {

    /**
     * Shared by the tests; set once in start and released in stop.
     */
    private static Server server;
    private static Process listener;
    private static int port;
    private static MongoClient client;
    private static DB db;

    /**
     * Order matters: the listener needs the server's port for -host, and startListener returns
     * only once the listener accepts connections, so the client connects to a live port.
     */
    @BeforeClass
    public static void start() throws Exception {
        server = Db2Server.start(0, Files.createTempDirectory("db2data").toFile());
        port = ListenerRun.freePort();
        listener = ListenerRun.startListener(port, "-dbName", "TESTDB", "-host", "localhost:" + server.getPort());
        client = new MongoClient("localhost", port);
        db = client.getDB("shop");
    }

    @AfterClass
    public static void stop() {
        // Shuts down in reverse order of start: client, listener process, then database server.
        client.close();
        listener.destroy();
        server.stop();
    }

    /**
     * Parses the driver's relaxed JSON (unquoted keys, single quotes) into a document used as
     * query, update, projection or stored data.
     */
    private static DBObject q(String json) {
        return (DBObject) JSON.parse(json);
    }

    /**
     * Drops the collection and inserts the given documents one at a time, in order, so each test
     * starts from a known state whatever an earlier run left.
     */
    private static DBCollection fresh(DB in, String name, String... docs) {
        DBCollection c = in.getCollection(name);
        c.drop();
        for (String d : docs)
            c.insert(q(d));
        return c;
    }

    /**
     * Keeps _id values in the order the cursor yields them, so assertions also check the
     * listener's result order.
     */
    private static List<Object> ids(DBCursor cursor) {
        List<Object> ids = new ArrayList<Object>();
        for (DBObject d : cursor)
            ids.add(d.get("_id"));
        return ids;
    }

    @Test
    public void insertFindCountDistinct() {
        // qty is ten times _id and tag alternates between even and odd.
        DBCollection c = fresh(db, "items", "{_id:0, qty:0, tag:'even'}", "{_id:1, qty:10, tag:'odd'}", "{_id:2, qty:20, tag:'even'}",
                "{_id:3, qty:30, tag:'odd'}", "{_id:4, qty:40, tag:'even'}", "{_id:5, qty:50, tag:'odd'}");
        assertEquals(Arrays.asList(4, 5), ids(c.find(q("{qty:{$gt:30}}"))));
        assertEquals(Arrays.asList(1, 3), ids(c.find(q("{_id:{$in:[1,3]}}"))));
        // $lt:10 matches only _id 0, and the $and branch matches only _id 5 (odd with qty 50).
        assertEquals(Arrays.asList(0, 5), ids(c.find(q("{$or:[{qty:{$lt:10}}, {$and:[{tag:'odd'}, {qty:{$gte:50}}]}]}"))));
        assertEquals(q("{_id:2, qty:20}"), c.findOne(q("{_id:2}"), q("{qty:1}")));
        // Descending qty gives 5,4,3,2,1,0; skipping 2 and limiting to 2 leaves 3 and 2.
        assertEquals(Arrays.asList(3, 2), ids(c.find().sort(q("{qty:-1}")).skip(2).limit(2)));
        // The odd tags are on _id 1, 3 and 5.
        assertEquals(3, c.count(q("{tag:'odd'}")));
        assertEquals(Arrays.asList("even", "odd"), c.distinct("tag"));
    }

    /** Sends OP_GET_MORE for 10 documents of cursor id; the number returned, or -1 when the listener closes the connection. */
    private static int getMore(String ns, long id) throws IOException {
        // Each call opens its own socket, so the cursor is continued from a connection other than
        // the one that opened it.
        try (Socket s = new Socket("localhost", port)) {
            byte[] name = ns.getBytes(StandardCharsets.UTF_8);
            ByteBuffer b = ByteBuffer.allocate(37 + name.length).order(ByteOrder.LITTLE_ENDIAN);
            // Little-endian, as the wire protocol requires: header (length, requestID 1,
            // responseTo 0, opCode 2005), a zero reserved int, the namespace as a NUL-terminated
            // string, numberToReturn 10 and the cursor id. The length field is the buffer
            // capacity, which is what b.array() writes.
            b.putInt(b.capacity()).putInt(1).putInt(0).putInt(2005).putInt(0).put(name).put((byte) 0).putInt(10).putLong(id);
            s.getOutputStream().write(b.array());
            // An OP_REPLY starts with the 16-byte header, then responseFlags (4), cursorID (8),
            // startingFrom (4) and numberReturned (4): 36 bytes, with numberReturned at offset 32.
            // The documents after it are not read.
            byte[] head = new byte[36];
            new DataInputStream(s.getInputStream()).readFully(head);
            return ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN).getInt(32);
        } catch (IOException e) {
            return -1;
        }
    }

    @Test
    public void largeResultComesInBatchesThenTheCursorIsKilled() throws Exception {
        DBCollection c = fresh(db, "big");
        List<DBObject> docs = new ArrayList<DBObject>();
        for (int i = 0; i < 250; i++)
            docs.add(new BasicDBObject("_id", i));
        c.insert(docs);
        // With batch size 50 the driver needs five batches, and toArray must still gather all 250.
        assertEquals(250, c.find().batchSize(50).toArray().size());

        // requestStart pins this thread to one connection, so the kill and the getLastError below
        // travel on the same socket in that order.
        db.requestStart();
        DBCursor cursor = c.find().batchSize(50);
        // next loads the first batch, which gives the cursor a server-side id.
        cursor.next();
        long id = cursor.getCursorId();
        // The cursor is shared across connections: another socket continues it by id and gets a
        // full 10.
        assertEquals(10, getMore("shop.big", id));
        cursor.close(); // OP_KILL_CURSORS has no reply: the next request on the connection waits for it
        db.getLastError();
        db.requestDone();
        // The killed id is no longer known, and the listener is expected to drop the connection
        // rather than reply.
        assertEquals(-1, getMore("shop.big", id));
    }

    @Test
    public void updateRemoveFindAndModify() {
        DBCollection c = fresh(db, "upd", "{_id:1, n:1, tags:['a']}", "{_id:2, n:2}", "{_id:3, n:3}");
        // _id 1 becomes n 11 with s:'x' and no tags.
        c.update(q("{_id:1}"), q("{$set:{s:'x'}, $inc:{n:10}, $unset:{tags:1}}"));
        c.update(q("{_id:2}"), q("{$push:{l:7}}"));
        // upsert true, multi false: no _id 9 exists, so {_id:9, n:9} is inserted.
        c.update(q("{_id:9}"), q("{$set:{n:9}}"), true, false);
        // Multi update: n<5 matches only _id 2 and 3, since _id 1 now has n 11 and _id 9 has n 9.
        assertEquals(2, c.update(q("{n:{$lt:5}}"), q("{$set:{low:true}}"), false, true).getN());
        assertEquals(JSON.parse("[{_id:1, n:11, s:'x'}, {_id:2, n:2, l:[7], low:true}, {_id:3, n:3, low:true}, {_id:9, n:9}]"),
                c.find().toArray());

        assertEquals(2, c.remove(q("{low:true}")).getN());
        // Arguments are query, no fields, no sort, remove false, the update, returnNew true,
        // upsert false. The result therefore shows n after the $inc: 11 + 1 = 12.
        assertEquals(q("{_id:1, n:12, s:'x'}"), c.findAndModify(q("{_id:1}"), null, null, false, q("{$inc:{n:1}}"), true, false));
        // n 12 is outside 5..10, so only _id 9 is removed and returned, leaving one document.
        assertEquals(q("{_id:9, n:9}"), c.findAndRemove(q("{n:{$gt:5, $lt:10}}")));
        assertEquals(1, c.count());
    }

    @Test
    public void aFailedUpdateIsReported() {
        DBCollection c = fresh(db, "badupd", "{_id:1, n:1}");
        try {
            // $push needs an array but n holds a number. Under the client's acknowledged default
            // write concern the failure surfaces as a MongoException.
            c.update(q("{_id:1}"), q("{$push:{n:7}}"));
            fail("$push on a number reported as done");
        } catch (MongoException e) {
        }
        // The failed update must leave the document untouched.
        assertEquals(q("{_id:1, n:1}"), c.findOne());
    }

    @Test
    public void aFailedFindIsReported() {
        DBCollection c = fresh(db, "badfind", "{_id:1, n:1}");
        try {
            // The listener must send the failure back rather than an empty result, so toArray
            // throws.
            c.find(q("{n:{$mod:[2, 1]}}")).toArray();
            fail("a failed find answered with no documents");
        } catch (MongoException e) {
        }
    }

    @Test
    public void fieldsNamedLikeCommandsAreData() {
        // count, drop and commit must be matched as ordinary field names in queries, not taken as
        // commands.
        DBCollection c = fresh(db, "cmdnames", "{_id:1, count:5, drop:'cmdnames'}", "{_id:2, commit:1}");
        assertEquals(Arrays.asList(1), ids(c.find(q("{count:5}"))));
        assertEquals(Arrays.asList(1), ids(c.find(q("{drop:'cmdnames'}"))));
        assertEquals(Arrays.asList(2), ids(c.find(q("{commit:1}"))));
    }

    @Test
    public void updateFlagsAreBits() {
        DBCollection c = fresh(db, "flags", "{_id:1, n:1}", "{_id:2, n:1}");
        // OP_UPDATE carries upsert and multi as separate flag bits. updateMulti with no match
        // reports 0 and inserts nothing.
        assertEquals(0, c.updateMulti(q("{n:9}"), q("{$set:{m:1}}")).getN());
        // Both bits set and both n:1 documents match, so they are updated and no upsert happens.
        assertEquals(2, c.update(q("{n:1}"), q("{$set:{m:1}}"), true, true).getN());
        // Both bits set and no match, so {n:9, m:1} is inserted, the third m:1 document.
        c.update(q("{n:9}"), q("{$set:{m:1}}"), true, true);
        assertEquals(3, c.count(q("{m:1}")));
    }

    @Test
    public void aggregate() {
        DBCollection c = fresh(db, "sales", "{_id:1, item:'a', qty:2, price:10}", "{_id:2, item:'a', qty:4, price:12}",
                "{_id:3, item:'b', qty:1, price:30}", "{_id:4, item:'c', qty:5, price:1}");
        // $match drops _id 3 (qty 1). Grouping gives a (total 6, avg 3.0, min 10, max 12) and c
        // (total 5). Sorting by total descending and $limit 1 keep only a, and $project keeps _id
        // because it is not excluded.
        Iterable<DBObject> out = c.aggregate(q("{$match:{qty:{$gt:1}}}"),
                q("{$group:{_id:'$item', total:{$sum:'$qty'}, avg:{$avg:'$qty'}, min:{$min:'$price'}, max:{$max:'$price'}}}"),
                q("{$sort:{total:-1}}"), q("{$project:{total:1, avg:1, min:1, max:1}}"), q("{$limit:1}")).results();
        assertEquals(JSON.parse("[{_id:'a', total:6, avg:3.0, min:10, max:12}]"), out);
    }

    private static List<Object> indexNames(DBCollection c) {
        List<Object> names = new ArrayList<Object>();
        for (DBObject index : c.getIndexInfo())
            names.add(index.get("name"));
        return names;
    }

    @Test
    public void indexes() {
        DBCollection c = fresh(db, "people", "{_id:1, mail:'a@x'}");
        // Unique index named mail_u; the listing also shows the _id_ index the collection already
        // has.
        c.ensureIndex(q("{mail:1}"), "mail_u", true);
        assertEquals(Arrays.asList("_id_", "mail_u"), indexNames(c));
        db.requestStart();
        // An unacknowledged insert gets no reply, so its duplicate error is read by getLastError
        // on the same pinned connection; 11000 is the duplicate-key error code.
        c.insert(q("{_id:2, mail:'a@x'}"), WriteConcern.UNACKNOWLEDGED);
        assertEquals(11000, db.getLastError().getInt("code"));
        db.requestDone();
        c.dropIndex("mail_u");
        assertEquals(Arrays.asList("_id_"), indexNames(c));
        // With the unique index gone, the repeated mail value is accepted.
        c.insert(q("{_id:2, mail:'a@x'}"));
        assertEquals(2, c.count());
        try {
            // A unique index over the two equal mail values cannot be built, and the listing after
            // it must show nothing was left behind.
            c.ensureIndex(q("{mail:1}"), "mail_u", true);
            fail("a unique index over duplicate values reported as made");
        } catch (MongoException e) {
        }
        assertEquals(Arrays.asList("_id_"), indexNames(c));
    }

    @Test
    public void removeAndEnsureIndexAnswerForThemselvesAfterAnError() {
        DBCollection c = fresh(db, "gle", "{_id:1, k:1}", "{_id:2, k:1}");
        try {
            c.insert(q("{_id:1}"));
            fail("duplicate _id inserted");
        } catch (MongoException.DuplicateKey e) {
        }
        // The failed insert leaves an error on the connection. ensureIndex and remove must report
        // their own outcome, so remove counts the two k:1 documents instead of returning that
        // stale error.
        c.ensureIndex(q("{k:1}"));
        assertEquals(2, c.remove(q("{k:1}")).getN());
    }

    @Test
    public void collectionsAndDatabases() throws Exception {
        DB lib = client.getDB("lib");
        DBCollection a = fresh(lib, "a", "{_id:1}", "{_id:2}");
        // Capped at 2 documents, so inserting _id 1 to 3 keeps only the last two.
        DBCollection log = lib.createCollection("log", q("{capped:true, size:100000, max:2}"));
        for (int i = 1; i <= 3; i++)
            log.insert(new BasicDBObject("_id", i));
        assertEquals(Arrays.asList(2, 3), ids(log.find()));
        assertTrue(log.isCapped());
        try {
            // Creating an existing collection again fails and must not change its options or
            // contents.
            lib.createCollection("log", q("{capped:true, size:100000, max:5}"));
            fail("a collection that exists created again");
        } catch (MongoException e) {
        }
        assertEquals(Arrays.asList(2, 3), ids(log.find()));
        assertTrue(lib.getCollectionNames().containsAll(Arrays.asList("a", "log")));
        assertEquals(2, a.getStats().getInt("count"));
        // Four objects in total: two in a and two in log.
        assertEquals(4, lib.getStats().getInt("objects"));

        a.rename("b");
        assertFalse(lib.getCollectionNames().contains("a"));
        // Checks the rename in the database itself: the collection is read over JDBC as table "b"
        // in schema "lib", with its two rows.
        Class.forName("com.ibm.db2.jcc.DB2Driver");
        try (Connection jdbc = DriverManager.getConnection("jdbc:db2://localhost:" + server.getPort() + "/TESTDB");
             ResultSet rs = jdbc.createStatement().executeQuery("SELECT COUNT(*) FROM \"lib\".\"b\"")) {
            rs.next();
            assertEquals(2, rs.getInt(1));
        }
        lib.getCollection("b").drop();
        assertFalse(lib.getCollectionNames().contains("b"));

        assertTrue(client.getDatabaseNames().contains("lib"));
        lib.dropDatabase();
        assertFalse(client.getDatabaseNames().contains("lib"));
    }

    @Test
    public void transactionsCommitOrRollBack() {
        DBCollection acc = fresh(db, "acc", "{_id:'a', bal:100}");
        // The ._TX1 and ._TX2 suffixes address acc inside two separate transactions.
        DBCollection tx1 = db.getCollection("acc._TX1"), tx2 = db.getCollection("acc._TX2");
        tx1.update(q("{_id:'a'}"), q("{$inc:{bal:-30}}"));
        assertEquals(70, tx1.findOne().get("bal"));
        // The uncommitted change is seen only inside tx1.
        assertEquals(100, acc.findOne().get("bal"));
        // Inserting {commit:1} commits the transaction, so acc now shows 70.
        tx1.insert(q("{commit:1}"));
        assertEquals(70, acc.findOne().get("bal"));

        tx2.update(q("{_id:'a'}"), q("{$inc:{bal:1000}}"));
        assertEquals(1070, tx2.findOne().get("bal"));
        // {commit:0} rolls tx2 back, so the 1000 never reaches acc.
        tx2.insert(q("{commit:0}"));
        assertEquals(70, acc.findOne().get("bal"));
    }

    @Test
    public void timeTravel() throws Exception {
        // Reads through the ._AX7 suffix follow the time settings made by the control documents
        // inserted there below.
        DBCollection prices = db.getCollection("prices"), asOf = db.getCollection("prices._AX7");
        prices.drop();
        // Asks for prices with system-time history, which the as-of reads below depend on.
        prices.insert(q("{_id:'db2', _createTemporal:1, systemTime:'SYSTEM_TIME', businessTime:''}"));
        prices.insert(q("{_id:1, price:10}"));
        // The sleeps place then strictly after the insert and before the update, so reading as of
        // then sees price 10.
        Thread.sleep(20);
        String then = new Timestamp(System.currentTimeMillis()).toString();
        Thread.sleep(20);
        prices.update(q("{_id:1}"), q("{$set:{price:20}}"));

        // _setTime with sys=then makes later reads through asOf see the table as it was at that
        // moment.
        asOf.insert(new BasicDBObject("_id", "db2").append("_setTime", 1).append("sys", then).append("bus", ""));
        assertEquals(10, asOf.findOne().get("price"));
        // _release clears the setting, so reads see the current price 20 again.
        asOf.insert(q("{_id:'db2', _release:2}"));
        assertEquals(20, asOf.findOne().get("price"));
        assertEquals(20, prices.findOne().get("price"));
    }

    @Test
    public void openSchemaNeedsNoLogin() throws Exception {
        String file = new File(Files.createTempDirectory("reg").toFile(), "reg.bin").getPath();
        // Marks schema pub as needing no authentication in a new registration file.
        ConfigTool.run(new String[] {"-action", "configureSchema", "-schema", "pub", "-authenticate", "false", "-registrationFile", file});
        int p = ListenerRun.freePort();
        Process l = ListenerRun.startListener(p, "-dbName", "TESTDB", "-host", "localhost:" + server.getPort(), "-registrationFile", file);
        MongoClient anon = new MongoClient("localhost", p);
        try {
            anon.getDB("pub").getCollection("notes").insert(q("{_id:1}"));
            assertEquals(1, anon.getDB("pub").getCollection("notes").count());
            try {
                // Under that registration file other schemas still refuse an unauthenticated read.
                anon.getDB("other").getCollection("x").find().toArray();
                fail("read without authentication");
            } catch (MongoException e) {
                assertTrue(e.getMessage(), e.getMessage().contains("not authorized"));
            }
        } finally {
            anon.close();
            l.destroy();
        }
    }

    @Test
    public void userAddedByAClientLogsIn() throws Exception {
        String file = new File(Files.createTempDirectory("reg").toFile(), "reg.bin").getPath();
        // Only admin is registered, with roles r--u on club; the test relies on these roles
        // allowing addUser.
        ConfigTool.run(new String[] {"-action", "addUser", "-user", "admin", "-password", "apw", "-schema", "club", "-roles", "r--u", "-registrationFile", file});
        int p = ListenerRun.freePort();
        Process l = ListenerRun.startListener(p, "-dbName", "TESTDB", "-host", "localhost:" + server.getPort(), "-registrationFile", file);
        // Two clients, so the new user logs in on a connection admin never authenticated.
        MongoClient admin = new MongoClient("localhost", p), added = new MongoClient("localhost", p);
        try {
            assertTrue(admin.getDB("club").authenticate("admin", "apw".toCharArray()));
            admin.getDB("club").addUser("wireuser", "wupw".toCharArray());
            assertTrue(added.getDB("club").authenticate("wireuser", "wupw".toCharArray()));
        } finally {
            admin.close();
            added.close();
            l.destroy();
        }
    }

    @Test
    public void registeredUsersAuthenticateAndRolesLimitThem() throws Exception {
        String file = new File(Files.createTempDirectory("reg").toFile(), "reg.bin").getPath();
        // writer gets rw-- and reader r--- on vault, and vault is then set to require
        // authentication.
        ConfigTool.run(new String[] {"-action", "addUser", "-user", "writer", "-password", "wpw", "-schema", "vault", "-roles", "rw--", "-registrationFile", file});
        ConfigTool.run(new String[] {"-action", "addUser", "-user", "reader", "-password", "rpw", "-schema", "vault", "-roles", "r---", "-registrationFile", file});
        ConfigTool.run(new String[] {"-action", "configureSchema", "-schema", "vault", "-authenticate", "true", "-registrationFile", file});
        int authPort = ListenerRun.freePort();
        Process secured = ListenerRun.startListener(authPort, "-dbName", "TESTDB", "-host", "localhost:" + server.getPort(), "-registrationFile", file);
        MongoClient w = new MongoClient("localhost", authPort), r = new MongoClient("localhost", authPort), anon = new MongoClient("localhost", authPort);
        try {
            // A wrong password fails and leaves anon unauthenticated for the read below.
            assertFalse(anon.getDB("vault").authenticate("writer", "bad".toCharArray()));
            try {
                anon.getDB("vault").getCollection("x").find().toArray();
                fail("read without authentication");
            } catch (MongoException e) {
                assertTrue(e.getMessage(), e.getMessage().contains("not authorized"));
            }
            assertTrue(w.getDB("vault").authenticate("writer", "wpw".toCharArray()));
            w.getDB("vault").getCollection("x").insert(q("{_id:1}"));

            assertTrue(r.getDB("vault").authenticate("reader", "rpw".toCharArray()));
            assertEquals(1, r.getDB("vault").getCollection("x").find().toArray().size());
            try {
                r.getDB("vault").getCollection("x").insert(q("{_id:2}"));
                fail("insert without the write role");
            } catch (MongoException e) {
                assertTrue(e.getMessage(), e.getMessage().contains("not authorized"));
            }
            // The writer's count shows the reader's refused insert added nothing.
            assertEquals(1, w.getDB("vault").getCollection("x").count());
        } finally {
            w.close();
            r.close();
            anon.close();
            secured.destroy();
        }
    }

    @Test
    public void shutdownNeedsTheStartCredentials() throws Exception {
        int p = ListenerRun.freePort();
        // This listener is started with credentials that a shutdown must repeat.
        Process l = ListenerRun.startListener(p, "-dbName", "TESTDB", "-host", "localhost:" + server.getPort(), "-userid", "admin", "-password", "pw");
        File dir = Files.createTempDirectory("shutdown").toFile();
        // The shutdown runs in its own JVM and reaches the listener through -mongoPort and
        // -noSQLHost.
        String[] shutdown = {DB2Listener.class.getName(), "-shutdown", "-mongoPort", String.valueOf(p), "-noSQLHost", "localhost",
                "-dbName", "TESTDB", "-userid", "admin", "-password", "wrong"};
        ListenerRun.run(dir, shutdown);
        // The listener still running a second later means the wrong password was refused.
        assertFalse(l.waitFor(1, TimeUnit.SECONDS));
        // The password is the last element, so only it changes for the second attempt.
        shutdown[shutdown.length - 1] = "pw";
        assertEquals(0, ListenerRun.run(dir, shutdown).exitCode);
        assertTrue(l.waitFor(30, TimeUnit.SECONDS));
    }
}
