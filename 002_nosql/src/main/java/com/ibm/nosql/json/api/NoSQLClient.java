package com.ibm.nosql.json.api;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Opens databases of the JSON API. A database is a schema of the JDBC database named by the URL,
 * which is handed to DriverManager as it is. JDBC connections are pooled per URL and user, so a
 * DB is cheap to get and needs no closing.
 */
public class NoSQLClient {

    private static final Map<String, Deque<Connection>> idle = new HashMap<String, Deque<Connection>>();

    public static DB getDB(String url, String schema) {
        return getDB(url, null, null, schema);
    }

    public static DB getDB(String url, String user, String password, String schema) {
        return new DB(url, user, password, null, schema);
    }

    /**
     * A database reached through a trusted connection of user on behalf of contextUser; the
     * connection names contextUser as its client user.
     */
    public static DB getTrustedDB(String url, String user, String password, String schema, String contextUser) {
        return new DB(url, user, password, contextUser, schema);
    }

    /**
     * One document per database (schema holding a catalog): name, sizeOnDisk and empty.
     */
    public static List<DBObject> getDatabaseNamesEx(DB db) {
        List<String> schemas = db.run(c -> {
            List<String> names = new ArrayList<String>();
            try (ResultSet rs = c.getMetaData().getTables(null, null, DB.CATALOG, null)) {
                while (rs.next())
                    names.add(rs.getString("TABLE_SCHEM"));
            }
            return names;
        });
        List<DBObject> out = new ArrayList<DBObject>();
        for (String name : schemas) {
            DB other = new DB(db, name);
            long size = 0;
            for (String coll : other.getCollectionNames())
                size += ((Number) other.getCollection(coll).stats(1).get("size")).longValue();
            out.add(new BasicDBObject("name", name).append("sizeOnDisk", (double) size)
                    .append("empty", other.getCollectionNames().isEmpty()));
        }
        return out;
    }

    static Connection borrow(String key, String url, String user, String password, String contextUser)
            throws SQLException {
        synchronized (idle) {
            Deque<Connection> q = idle.get(key);
            while (q != null && !q.isEmpty()) {
                Connection c = q.poll();
                if (!c.isClosed())
                    return c;
            }
        }
        Properties props = new Properties();
        if (user != null)
            props.setProperty("user", user);
        if (password != null)
            props.setProperty("password", password);
        Connection c = DriverManager.getConnection(url, props);
        if (contextUser != null)
            c.setClientInfo("ClientUser", contextUser);
        return c;
    }

    static void giveBack(String key, Connection c) {
        synchronized (idle) {
            Deque<Connection> q = idle.get(key);
            if (q == null)
                idle.put(key, q = new ArrayDeque<Connection>());
            q.push(c);
        }
    }
}
