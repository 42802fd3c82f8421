package com.ibm.nosql.json.api;

import com.ibm.nosql.json.internal.ProductLevel;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A database of the JSON API: one schema of the JDBC database. Each collection is a table of the
 * schema, and the schema's catalog table holds one row per collection with its options and
 * indexes. Statements run on a pooled connection, or on the connection held by an open
 * transaction.
 */
public class DB {

    /** The catalog table; collection names may not start with "system.". */
    static final String CATALOG = "system.catalog";

    /** What the database server is. */
    public static class FeatureSet {
        public ProductLevel productLevel_;
    }

    public FeatureSet featureSet_ = new FeatureSet();

    /** The schemas whose catalog exists, with the server's product level. */
    private static final Map<String, ProductLevel> ready = new ConcurrentHashMap<String, ProductLevel>();

    final String schema;
    private final String url, user, password, contextUser, key;
    private Connection transaction;
    Timestamp systemTime, businessTime;

    interface Work<T> {
        T run(Connection c) throws SQLException;
    }

    DB(String url, String user, String password, String contextUser, String schema) {
        this.url = url;
        this.user = user;
        this.password = password;
        this.contextUser = contextUser;
        this.schema = schema;
        key = url + "\u0000" + user + "\u0000" + contextUser;
        featureSet_.productLevel_ = ready.get(key + "\u0000" + schema);
        if (featureSet_.productLevel_ == null)
            run(c -> {
                try (Statement s = c.createStatement()) {
                    s.execute("CREATE SCHEMA IF NOT EXISTS " + quote(schema));
                    s.execute("CREATE TABLE IF NOT EXISTS " + table(CATALOG)
                            + " (NAME VARCHAR(128) NOT NULL PRIMARY KEY, META BLOB)");
                }
                DatabaseMetaData md = c.getMetaData();
                featureSet_.productLevel_ = new ProductLevel(md.getDatabaseProductName(), md.getDatabaseProductVersion());
                ready.put(key + "\u0000" + schema, featureSet_.productLevel_);
                return null;
            });
    }

    /** Another schema reached the same way as db. */
    DB(DB db, String schema) {
        this(db.url, db.user, db.password, db.contextUser, schema);
    }

    static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    String table(String name) {
        return quote(schema) + "." + quote(name);
    }

    /** Runs work on the transaction's connection, or on a pooled one. */
    <T> T run(Work<T> work) {
        return run(work, true);
    }

    /** Runs work on a pooled connection, or, when inTransaction, on the open transaction's. */
    synchronized <T> T run(Work<T> work, boolean inTransaction) {
        try {
            if (transaction != null && inTransaction)
                return work.run(transaction);
            Connection c = NoSQLClient.borrow(key, url, user, password, contextUser);
            try {
                T result = work.run(c);
                NoSQLClient.giveBack(key, c);
                return result;
            } catch (SQLException | RuntimeException e) {
                if (c.getAutoCommit())
                    NoSQLClient.giveBack(key, c);
                else
                    c.close();
                throw e;
            }
        } catch (SQLException e) {
            if ("23505".equals(e.getSQLState()))
                throw new MongoException.DuplicateKey(e.getMessage());
            throw new DBException(e.getMessage(), e);
        }
    }

    public DBCollection getCollection(String name) {
        return new DBCollection(this, name);
    }

    public Set<String> getCollectionNames() {
        return run(c -> {
            Set<String> names = new LinkedHashSet<String>();
            try (PreparedStatement ps = c.prepareStatement("SELECT NAME FROM " + table(CATALOG) + " ORDER BY NAME");
                 ResultSet rs = ps.executeQuery()) {
                while (rs.next())
                    names.add(rs.getString(1));
            }
            return names;
        });
    }

    /**
     * Creates a collection with options capped, size (bytes) and max (documents), and, for time
     * travel, _id (the type of _id: "$oid", "$string" or ["$string", length], "$int", "$long",
     * "$number", "$binary"), systemTime and businessTime.
     */
    public DBCollection createCollection(String name, DBObject options) {
        DBCollection collection = getCollection(name);
        if (collection.exists())
            throw new DBException("collection already exists: " + name);
        collection.create(options);
        return collection;
    }

    public DBObject stats() {
        long objects = 0, size = 0;
        int indexes = 0;
        Set<String> names = getCollectionNames();
        for (String name : names) {
            DBObject s = getCollection(name).stats(1);
            objects += (Long) s.get("count");
            size += (Long) s.get("size");
            indexes += (Integer) s.get("nindexes");
        }
        return new BasicDBObject("db", schema).append("collections", names.size()).append("objects", objects)
                .append("avgObjSize", objects == 0 ? 0.0 : (double) size / objects).append("dataSize", size)
                .append("storageSize", size).append("indexes", indexes);
    }

    public void dropDatabase() {
        for (String name : getCollectionNames())
            getCollection(name).drop();
        run(c -> {
            try (Statement s = c.createStatement()) {
                s.execute("DROP TABLE IF EXISTS " + table(CATALOG));
                s.execute("DROP SCHEMA IF EXISTS " + quote(schema));
            }
            ready.remove(key + "\u0000" + schema);
            return null;
        });
    }

    /**
     * Sets the points in time that reads of temporal collections see: sys for collections with
     * system time, bus for those with business time; null or "" returns to the present.
     */
    public void timeTravel(String sys, String bus) {
        systemTime = timestamp(sys);
        businessTime = timestamp(bus);
    }

    /** A point in time written yyyy-mm-dd, yyyy-mm-dd hh:mm:ss[.f] or yyyy-mm-dd-hh.mm.ss[.f]. */
    static Timestamp timestamp(String t) {
        if (t == null || t.isEmpty())
            return null;
        if (t.length() == 10)
            t += " 00:00:00";
        else if (t.charAt(10) == '-')
            t = t.substring(0, 10) + " " + t.substring(11, 19).replace('.', ':') + t.substring(19);
        return Timestamp.valueOf(t);
    }

    /** Holds one connection, without auto-commit, until commitTransaction or rollbackTransaction. */
    public synchronized void startTransaction() {
        if (transaction != null)
            return;
        try {
            transaction = NoSQLClient.borrow(key, url, user, password, contextUser);
            transaction.setAutoCommit(false);
        } catch (SQLException e) {
            throw new DBException(e.getMessage(), e);
        }
    }

    public synchronized void commitTransaction() {
        endTransaction(true);
    }

    public synchronized void rollbackTransaction() {
        endTransaction(false);
    }

    private void endTransaction(boolean commit) {
        if (transaction == null)
            return;
        Connection c = transaction;
        transaction = null;
        try {
            if (commit)
                c.commit();
            else
                c.rollback();
            c.setAutoCommit(true);
            NoSQLClient.giveBack(key, c);
        } catch (SQLException e) {
            try {
                c.close();
            } catch (SQLException x) {
                e.addSuppressed(x);
            }
            throw new DBException(e.getMessage(), e);
        }
    }
}
