// Stand-in for the routines of an IDS server and of a z/OS server (Db2Server started with kind ids or
// zos; aliases in ids.sql / zos.sql), working on the stand-in's own data:
// - IDS: CREATE / DROP DATABASE (the driver stand-in sends them as SYSPROC.CREATE_DATABASE / DROP_DATABASE)
//   create a database file beside this one / drop one; informix.explain_sql answers the plan of the
//   SQL_TEXT of its XML request as XML descriptors; SQEXPLAIN gives sysmaster:syssqexplain. SET EXPLAIN ON
//   is the session variable @EXPLAIN.
// - z/OS: SYSPROC.DSNUTILS runs RUNSTATS (H2's ANALYZE) and REORG (H2 keeps its tables compact itself:
//   REORG checks the objects are there) and answers the OUT row (argument 4 the return code) followed by
//   the utility's messages (SEQNO, TEXT); EXPLAIN PLAN SET QUERYNO=n FOR ? (sent as SYSPROC.DSN_EXPLAIN)
//   writes H2's plan into PLAN_TABLE and the DSN_* tables of the current schema, creating them with the
//   columns that are read where they are missing, and copies the statement's counters into
//   DSN_STATEMENT_CACHE_TABLE.
// The plan and its cost (rows read) come from stubs.db2server.Explain.plan.
package stubs.db2server;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.h2.tools.SimpleResultSet;

public final class IdsZos {
    private static final Pattern TABLE = Pattern.compile("(?i)\\bTABLE\\s*\\(\\s*([\\w.$#@\"]+)\\s*\\)");
    private static final Pattern INDEX = Pattern.compile("(?i)\\bINDEX\\s*\\(?\\s*([\\w$#@\"]+)\\.([\\w$#@\"]+)");
    private static final Pattern TABLESPACE = Pattern.compile("(?i)\\bTABLESPACE\\s+(?:([\\w$#@]+)\\.)?([\\w$#@]+)");
    private static final String[] EXPLAIN_TABLES = {
        "PLAN_TABLE(QUERYNO INTEGER, QBLOCKNO SMALLINT, PLANNO SMALLINT, METHOD SMALLINT, CREATOR VARCHAR(128), "
            + "TNAME VARCHAR(128), ACCESSTYPE CHAR(2), QBLOCK_TYPE CHAR(6), EXPLAIN_TIME TIMESTAMP)",
        "DSN_PREDICAT_TABLE(QUERYNO INTEGER, QBLOCKNO SMALLINT, PREDNO INTEGER, TEXT VARCHAR(2000), EXPLAIN_TIME TIMESTAMP)",
        "DSN_STRUCT_TABLE(QUERYNO INTEGER, QBLOCKNO SMALLINT, ROWCOUNT INTEGER, EXPLAIN_TIME TIMESTAMP)",
        "DSN_STATEMNT_TABLE(QUERYNO INTEGER, STMT_TYPE CHAR(6), TOTAL_COST FLOAT, EXPLAIN_TIME TIMESTAMP)",
        "DSN_DETCOST_TABLE(QUERYNO INTEGER, QBLOCKNO SMALLINT, COMPCOST FLOAT, EXPLAIN_TIME TIMESTAMP)",
        "DSN_STATEMENT_CACHE_TABLE(STMT_TEXT CLOB, CACHED_TS TIMESTAMP, STAT_EXEC INTEGER, STAT_CPU FLOAT, BIND_ISO CHAR(2), "
            + "STAT_EROWB BIGINT, STAT_PROW INTEGER, STAT_SORT INTEGER, STAT_SUS_LOCK FLOAT, STAT_SUS_GLCK FLOAT, "
            + "STAT_SUS_SWIT FLOAT, STAT_SYNR INTEGER, STAT_WRIT INTEGER, STAT_INDX INTEGER)" };

    private IdsZos() {
    }

    /** CREATE DATABASE name: a new database file beside this one (the driver stand-in adds its catalog on first connect). */
    public static void createDatabase(Connection c, String name) throws SQLException {
        if (file(c, name).exists())
            throw new SQLException("Database " + name + " already exists", "42S01");
        org.h2.Driver.load().connect(url(c, name), admin()).close();
    }

    /** DROP DATABASE name: its objects and files. */
    public static void dropDatabase(Connection c, String name) throws SQLException {
        if (!file(c, name).exists())
            throw new SQLException("Database " + name + " not found", "42S02");
        try (Connection d = org.h2.Driver.load().connect(url(c, name), admin())) {
            d.createStatement().execute("DROP ALL OBJECTS DELETE FILES");
        }
    }

    private static File file(Connection c, String name) throws SQLException {
        return new File(url(c, name).substring(8).split(";")[0] + ".mv.db");
    }

    private static String url(Connection c, String name) throws SQLException {
        ResultSet rs = c.createStatement().executeQuery("SELECT DATABASE_PATH()");
        rs.next();
        return "jdbc:h2:" + new File(new File(rs.getString(1)).getParentFile(), name.toUpperCase(Locale.ENGLISH)).getAbsolutePath() + ";MODE=DB2";
    }

    private static java.util.Properties admin() {
        java.util.Properties p = new java.util.Properties();
        p.setProperty("user", "SYSIBM");
        p.setProperty("password", "");
        return p;
    }

    /** informix.explain_sql(major, minor, locale, request, filter, OUT result, OUT messages): one row, the plan as XML. */
    public static ResultSet explainSql(Connection c, Integer major, Integer minor, String locale, byte[] request, byte[] filter,
            byte[] result, byte[] messages) throws Exception {
        SimpleResultSet r = new SimpleResultSet();
        r.addColumn("RESULT", Types.BLOB, 0, 0);
        if (request == null || Explain.columnsOnly(c))
            return r;
        c.createStatement().execute("SET @EXPLAINED = CASE WHEN @EXPLAIN = 'ON' THEN @LAST_STATEMENT END");
        String text = "";
        org.w3c.dom.NodeList keys = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(request)).getElementsByTagName("key");
        for (int i = 0; i < keys.getLength(); i++)
            if (keys.item(i).getTextContent().equals("SQL_TEXT")) {
                org.w3c.dom.Node n = keys.item(i).getNextSibling();
                while (n.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE)
                    n = n.getNextSibling();
                text = n.getTextContent().trim().replaceFirst(";$", "");
            }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><explain>");
        List<Object[]> ops = Explain.plan(c, text);
        for (int i = 0; i < ops.size(); i++) {
            Object[] op = ops.get(i);
            xml.append("<descriptor id=\"d").append(i + 1).append("\" type=\"").append(op[0]).append("\">");
            data(xml, "Parent", (Integer) op[1] < 0 ? null : "d" + ((Integer) op[1] + 1));
            data(xml, "Object", op[3] == null ? null : op[2] + "." + op[3]);
            data(xml, "Filters", op[4]);
            data(xml, "Estimated Cost", op[5]);
            xml.append("</descriptor>");
        }
        r.addRow((Object) xml.append("</explain>").toString().getBytes(StandardCharsets.UTF_8));
        return r;
    }

    private static void data(StringBuilder xml, String name, Object value) {
        if (value != null)
            xml.append("<data name=\"").append(name).append("\">")
                    .append(String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</data>");
    }

    /** sysmaster:syssqexplain: the statements run with their counters (H2's query statistics); a statement the
     *  session last ran or had explained under SET EXPLAIN ON also under that text (H2 keeps it without its
     *  leading comment). Cost: the rows its plan reads. */
    public static ResultSet sqexplain(Connection c) throws SQLException {
        SimpleResultSet r = new SimpleResultSet();
        for (String n : "SQLSTATEMENT ESTCOST CUMTIME ESTROWS BUFREADS BUFWRITES PAGEREADS PAGEWRITES TOTSORTS DSKSORTS MRGJOIN INDEX".split(" "))
            r.addColumn("SQX_" + n, n.startsWith("SQL") ? Types.VARCHAR : n.equals("CUMTIME") || n.equals("ESTCOST") ? Types.DOUBLE : Types.BIGINT, 0, 0);
        if (Explain.columnsOnly(c))
            return r;
        ResultSet v = c.createStatement().executeQuery("SELECT @LAST_STATEMENT, @EXPLAINED");
        v.next();
        ResultSet rs = c.createStatement().executeQuery("SELECT SQL_STATEMENT, CUMULATIVE_EXECUTION_TIME / 1000, AVERAGE_ROW_COUNT, "
                + "CASE WHEN POSITION('ORDER BY' IN UPPER(SQL_STATEMENT)) > 0 THEN EXECUTION_COUNT ELSE 0 END FROM INFORMATION_SCHEMA.QUERY_STATISTICS");
        while (rs.next()) {
            String sql = rs.getString(1);
            Object cost;
            try {
                cost = Explain.plan(c, sql).get(0)[5];
            } catch (SQLException e) { // a statement without a plan
                cost = null;
            }
            for (String text : new String[] { sql, v.getString(1), v.getString(2) })
                if (text != null && (text == sql || !text.equals(sql) && text.replaceFirst("^\\s*/\\*.*?\\*/\\s*", "").equals(sql)))
                    r.addRow(text, cost, rs.getDouble(2), (long) rs.getDouble(3), 0L, 0L, 0L, 0L, rs.getLong(4), 0L, 0L, 0L);
        }
        return r;
    }

    /** SYSPROC.DSNUTILS(utility id, restart, utility statement, OUT rc, utility name, 36 data set arguments). */
    public static ResultSet dsnutils(Connection c, String id, String restart, String statement, Integer rc, String utility,
            String... datasets) throws SQLException {
        SimpleResultSet r = new SimpleResultSet();
        for (int i = 1; i <= 5 + datasets.length; i++)
            r.addColumn(i == 1 ? "SEQNO" : i == 2 ? "TEXT" : "P" + i, i == 4 ? Types.INTEGER : Types.VARCHAR, 254, 0);
        if (statement == null || Explain.columnsOnly(c))
            return r;
        List<String> done = new ArrayList<>();
        for (String table : tables(c, statement)) {
            if (utility.toUpperCase(Locale.ENGLISH).startsWith("RUNSTATS"))
                c.createStatement().execute("ANALYZE TABLE " + table);
            else
                c.createStatement().executeQuery("SELECT 1 FROM " + table + " WHERE 1 = 0").close();
            done.add(utility + " FOR TABLE " + table);
        }
        Object[] out = new Object[5 + datasets.length]; // the OUT row (arguments as they are after the call), then the messages
        System.arraycopy(datasets, 0, out, 5, datasets.length);
        out[0] = id;
        out[1] = restart;
        out[2] = statement;
        out[3] = done.isEmpty() ? 8 : 0;
        out[4] = utility;
        r.addRow(out);
        done.add(0, "UTILITY " + utility + " STARTED, UTILID = " + id);
        if (out[3].equals(8))
            done.add("NO OBJECT OF THE STATEMENT WAS FOUND: " + statement);
        done.add("UTILITY EXECUTION COMPLETE, HIGHEST RETURN CODE = " + out[3]);
        for (int i = 0; i < done.size(); i++) {
            Object[] row = new Object[out.length];
            row[0] = String.valueOf(i + 1);
            row[1] = done.get(i);
            r.addRow(row);
        }
        return r;
    }

    /** The tables a utility statement names: TABLE(t), the table of INDEX(creator.ix), those of TABLESPACE db.ts. */
    private static List<String> tables(Connection c, String statement) throws SQLException {
        List<String> out = new ArrayList<>();
        Matcher m = TABLE.matcher(statement);
        while (m.find())
            out.add(m.group(1));
        if (!out.isEmpty())
            return out;
        String sql = (m = INDEX.matcher(statement)).find()
                ? "SELECT TABLE_SCHEMA, TABLE_NAME FROM INFORMATION_SCHEMA.INDEXES WHERE INDEX_SCHEMA = ? AND INDEX_NAME = ?"
                : (m = TABLESPACE.matcher(statement)).find()
                        ? "SELECT CREATOR, NAME FROM SYSIBM.SYSTABLES WHERE TYPE = 'T' AND COALESCE(?, DBNAME) = DBNAME AND TSNAME = ?" : null;
        if (sql != null)
            try (PreparedStatement ps = c.prepareStatement(sql)) {
                ps.setString(1, m.group(1) == null ? null : m.group(1).toUpperCase(Locale.ENGLISH));
                ps.setString(2, m.group(2).toUpperCase(Locale.ENGLISH));
                ResultSet rs = ps.executeQuery();
                while (rs.next())
                    out.add("\"" + rs.getString(1) + "\".\"" + rs.getString(2) + "\"");
            }
        return out;
    }

    /** EXPLAIN PLAN SET QUERYNO = n FOR statement: H2's plan into the explain tables of the current schema. */
    public static void dsnExplain(Connection c, Integer queryno, String text) throws SQLException {
        List<Object[]> ops = Explain.plan(c, text);
        Timestamp now = new Timestamp(System.currentTimeMillis());
        String type = text.trim().split("\\s+")[0].toUpperCase(Locale.ENGLISH);
        for (String t : EXPLAIN_TABLES)
            c.createStatement().execute("CREATE TABLE IF NOT EXISTS " + t);
        for (int i = 1; i < ops.size(); i++) {
            Object[] op = ops.get(i);
            String access = op[0].equals("TBSCAN") ? "R" : op[0].equals("IXSCAN") ? "I" : "";
            update(c, "INSERT INTO PLAN_TABLE VALUES (?, 1, ?, ?, ?, ?, ?, ?, ?)", queryno, i, op[0].equals("NLJOIN") ? 1 : 0,
                    op[2] == null ? "" : op[2], op[3] == null ? "" : op[3], access, type, now);
            if (op[4] != null)
                update(c, "INSERT INTO DSN_PREDICAT_TABLE VALUES (?, 1, ?, ?, ?)", queryno, i, op[4], now);
        }
        double cost = (Double) ops.get(0)[5];
        update(c, "INSERT INTO DSN_STRUCT_TABLE VALUES (?, 1, ?, ?)", queryno, (int) cost, now);
        update(c, "INSERT INTO DSN_STATEMNT_TABLE VALUES (?, ?, ?, ?)", queryno, type, cost, now);
        update(c, "INSERT INTO DSN_DETCOST_TABLE VALUES (?, 1, ?, ?)", queryno, cost, now);
        // the statement as the session last ran it (the driver stand-in's @LAST_STATEMENT), when it is this one
        ResultSet last = c.createStatement().executeQuery("SELECT @LAST_STATEMENT");
        String ran = last.next() ? last.getString(1) : null;
        if (ran != null && ran.trim().endsWith(text.trim()))
            update(c, "INSERT INTO DSN_STATEMENT_CACHE_TABLE SELECT ?, ?, EXECUTION_COUNT, CUMULATIVE_EXECUTION_TIME / 1000, 'CS', ?, "
                    + "CUMULATIVE_ROW_COUNT, 0, 0, 0, 0, 0, 0, 0 FROM INFORMATION_SCHEMA.QUERY_STATISTICS WHERE SQL_STATEMENT = ?",
                    ran, now, (long) cost, text.trim());
    }

    private static void update(Connection c, String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++)
                ps.setObject(i + 1, args[i]);
            ps.executeUpdate();
        }
    }
}
