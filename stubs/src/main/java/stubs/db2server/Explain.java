// Stand-in for the database server's explain facility and monitor routines, over H2's own plan (EXPLAIN)
// and query statistics (INFORMATION_SCHEMA.QUERY_STATISTICS, which serves as the package cache; the driver
// stand-in turns them on at connect):
// - SYSPROC.SYSINSTALLOBJECTS('EXPLAIN', 'C'|'D', tablespace, schema) creates / drops the explain tables.
// - MON_GET_CONNECTION_DETAILS gives the connection's details as XML with the executable ID of its last
//   statement (the driver stand-in keeps that statement's text in the session variable @LAST_STATEMENT).
// - EXPLAIN_FROM_SECTION explains the cached statement of an executable ID into the explain tables: one
//   operator per step of H2's plan (RETURN, the statement's own operator for DML, SORT, GRPBY, an NLJOIN per
//   join, a TBSCAN or IXSCAN per table read) with its streams, tables and predicates.
// - MON_GET_PKG_CACHE_STMT gives the cached statements with their counters.
// An executable ID is the SHA-256 of the statement text. Cost and rows read are the rows the plan reads:
// all rows of a table it scans, one row per index access. The stand-in has no buffer pools, no lock
// escalation and sorts in memory: those counters are 0. The search arguments of MON_GET_PKG_CACHE_STMT
// are not applied (H2 keeps no time per statement).
package stubs.db2server;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.tools.SimpleResultSet;

public final class Explain {
    private static final String KEYS = "EXPLAIN_REQUESTER VARCHAR(128) NOT NULL, EXPLAIN_TIME TIMESTAMP NOT NULL, "
            + "SOURCE_NAME VARCHAR(128) NOT NULL, SOURCE_SCHEMA VARCHAR(128) NOT NULL, SOURCE_VERSION VARCHAR(64) NOT NULL";
    private static final String LEVEL = ", EXPLAIN_LEVEL CHAR(1) NOT NULL, STMTNO INTEGER NOT NULL, SECTNO INTEGER NOT NULL";
    private static final String[][] TABLES = { { "EXPLAIN_INSTANCE", ", QUERYOPT INTEGER" },
        { "EXPLAIN_STATEMENT", LEVEL + ", STATEMENT_TEXT CLOB, TOTAL_COST DOUBLE" },
        { "EXPLAIN_OPERATOR", LEVEL + ", OPERATOR_ID SMALLINT, OPERATOR_TYPE CHAR(6), TOTAL_COST DOUBLE" },
        { "EXPLAIN_STREAM", LEVEL + ", STREAM_ID SMALLINT, SOURCE_TYPE CHAR(1), SOURCE_ID SMALLINT, TARGET_TYPE CHAR(1), "
            + "TARGET_ID SMALLINT, OBJECT_SCHEMA VARCHAR(128), OBJECT_NAME VARCHAR(128)" },
        { "EXPLAIN_PREDICATE", LEVEL + ", OPERATOR_ID SMALLINT, PREDICATE_ID SMALLINT, PREDICATE_TEXT CLOB" } };
    /** Monitor counters the stand-in has nothing for. */
    private static final String[] NONE = { "SORT_OVERFLOWS", "LOCK_WAITS", "LOCK_ESCALS", "LOCK_TIMEOUTS", "POOL_DATA_L_READS",
        "POOL_TEMP_DATA_L_READS", "POOL_XDA_L_READS", "POOL_TEMP_XDA_L_READS", "POOL_INDEX_L_READS", "POOL_TEMP_INDEX_L_READS",
        "POOL_DATA_P_READS", "POOL_TEMP_DATA_P_READS", "POOL_XDA_P_READS", "POOL_TEMP_XDA_P_READS", "POOL_INDEX_P_READS",
        "POOL_TEMP_INDEX_P_READS", "POOL_DATA_WRITES", "POOL_INDEX_WRITES", "POOL_XDA_WRITES" };
    private static final String[] ISOLATION = { "READ UNCOMMITTED", "UR", "READ COMMITTED", "CS", "REPEATABLE READ", "RS" };
    private static final Pattern DML = Pattern.compile("^(INSERT|UPDATE|DELETE|MERGE)[A-Z ]*\"([^\"]+)\"\\.\"([^\"]+)\"");
    private static final Pattern ACCESS = Pattern.compile("\"([^\"]+)\"\\.\"([^\"]+)\"(?:\\s+\"[^\"]+\")?\\s+/\\* ([^*]+) \\*/");
    private static final Pattern WHERE = Pattern.compile("\nWHERE (.*?)(?=\n(?:GROUP BY|HAVING|ORDER BY|FETCH|OFFSET|LIMIT|FOR UPDATE)\\b|$)",
            Pattern.DOTALL);

    private Explain() {
    }

    public static void sysinstallobjects(Connection c, String tool, String option, String tablespace, String schema)
            throws SQLException {
        if (!"EXPLAIN".equalsIgnoreCase(tool))
            throw new SQLException("SYSINSTALLOBJECTS installs no tool " + tool, "42724");
        String s = "\"" + (schema == null ? c.getMetaData().getUserName() : schema) + "\"";
        boolean create = "C".equalsIgnoreCase(option);
        try (Statement st = c.createStatement()) {
            if (create)
                st.execute("CREATE SCHEMA IF NOT EXISTS " + s);
            for (String[] t : TABLES)
                st.execute(create ? "CREATE TABLE IF NOT EXISTS " + s + "." + t[0] + "(" + KEYS + t[1] + ")"
                        : "DROP TABLE IF EXISTS " + s + "." + t[0]);
        }
    }

    public static ResultSet monGetConnectionDetails(Connection c, Long handle, Integer member) throws SQLException {
        SimpleResultSet r = new SimpleResultSet();
        r.addColumn("APPLICATION_HANDLE", Types.BIGINT, 19, 0);
        r.addColumn("DETAILS", Types.BLOB, Integer.MAX_VALUE, 0);
        if (columnsOnly(c))
            return r;
        long session = ((Number) value(c, "SELECT SESSION_ID()")).longValue();
        if (handle == null || handle == session) {
            Object last = value(c, "SELECT @LAST_STATEMENT");
            String xml = "<db2_connection><application_handle>" + session + "</application_handle>"
                    + (last == null ? "" : "<last_executable_id>" + hex(id(last.toString())) + "</last_executable_id>")
                    + "</db2_connection>";
            r.addRow(session, xml.getBytes(StandardCharsets.UTF_8));
        }
        return r;
    }

    /** Explains the cached statement; the one row returned holds the arguments after the call. */
    public static ResultSet explainFromSection(Connection c, byte[] executableId, String sourceType, String sectionName,
            Integer member, String schema, String requester, Timestamp time, String sourceName, String sourceSchema,
            String sourceVersion) throws SQLException {
        SimpleResultSet r = new SimpleResultSet();
        String[] names = { "EXECUTABLE_ID", "SECTION_SOURCE_TYPE", "SECTION_SOURCE_NAME", "MEMBER", "EXPLAIN_SCHEMA",
            "EXPLAIN_REQUESTER", "EXPLAIN_TIME", "SOURCE_NAME", "SOURCE_SCHEMA", "SOURCE_VERSION" };
        int[] types = { Types.VARBINARY, Types.CHAR, Types.VARCHAR, Types.INTEGER, Types.VARCHAR, Types.VARCHAR,
            Types.TIMESTAMP, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR };
        for (int i = 0; i < names.length; i++)
            r.addColumn(names[i], types[i], 0, 0);
        if (columnsOnly(c))
            return r;
        String text = null;
        try (ResultSet rs = c.createStatement().executeQuery("SELECT SQL_STATEMENT FROM INFORMATION_SCHEMA.QUERY_STATISTICS")) {
            while (text == null && rs.next())
                if (Arrays.equals(executableId, id(rs.getString(1))))
                    text = rs.getString(1);
        }
        if (text == null)
            throw new SQLException("The executable ID " + hex(executableId) + " is not in the package cache", "42704");
        List<Object[]> plan;
        try {
            plan = plan(c, text);
        } catch (SQLException e) { // H2 plans queries and DML only
            throw new SQLException("The statement has no access plan to explain: " + text, "42704", e);
        }
        schema = schema == null ? c.getMetaData().getUserName() : schema;
        Object[] keys = { c.getMetaData().getUserName(), new Timestamp(System.currentTimeMillis()), "DYNAMIC",
            value(c, "SELECT CURRENT_SCHEMA"), "" };
        double cost = (Double) plan.get(0)[5];
        insert(c, schema, "EXPLAIN_INSTANCE", keys, 5); // the server's default optimization class
        insert(c, schema, "EXPLAIN_STATEMENT", keys, "O", 1, 1, text, cost);
        insert(c, schema, "EXPLAIN_STATEMENT", keys, "S", 1, 1, text, cost);
        int stream = 0, predicate = 0;
        for (int i = 0; i < plan.size(); i++) {
            Object[] op = plan.get(i);
            insert(c, schema, "EXPLAIN_OPERATOR", keys, "S", 1, 1, i + 1, op[0], op[5]);
            if ((Integer) op[1] >= 0)
                insert(c, schema, "EXPLAIN_STREAM", keys, "S", 1, 1, ++stream, "O", i + 1, "O", (Integer) op[1] + 1, null, null);
            if (op[2] != null)
                insert(c, schema, "EXPLAIN_STREAM", keys, "S", 1, 1, ++stream, "D", -1, "O", i + 1, op[2], op[3]);
            if (op[4] != null)
                insert(c, schema, "EXPLAIN_PREDICATE", keys, "S", 1, 1, i + 1, ++predicate, op[4]);
        }
        r.addRow(executableId, sourceType, sectionName, member, schema, keys[0], keys[1], keys[2], keys[3], keys[4]);
        return r;
    }

    public static ResultSet monGetPkgCacheStmt(Connection c, String sectionType, byte[] executableId, String searchArgs,
            Integer member) throws SQLException {
        SimpleResultSet r = new SimpleResultSet();
        r.addColumn("EXECUTABLE_ID", Types.VARBINARY, 32, 0);
        r.addColumn("STMT_TEXT", Types.CLOB, Integer.MAX_VALUE, 0);
        r.addColumn("EFFECTIVE_ISOLATION", Types.CHAR, 2, 0);
        r.addColumn("PREP_TIME", Types.DECIMAL, 20, 3); // milliseconds
        for (String n : new String[] { "NUM_EXECUTIONS", "STMT_EXEC_TIME", "ROWS_READ", "ROWS_RETURNED", "ROWS_MODIFIED",
            "TOTAL_SORTS", "QUERY_COST_ESTIMATE" })
            r.addColumn(n, Types.BIGINT, 19, 0);
        for (String n : NONE)
            r.addColumn(n, Types.BIGINT, 19, 0);
        if (columnsOnly(c))
            return r;
        String level = String.valueOf(value(c, "SELECT ISOLATION_LEVEL FROM INFORMATION_SCHEMA.SESSIONS WHERE SESSION_ID = SESSION_ID()"));
        int at = Arrays.asList(ISOLATION).indexOf(level);
        String isolation = at < 0 ? "RR" : ISOLATION[at + 1];
        try (ResultSet rs = c.createStatement().executeQuery("SELECT SQL_STATEMENT, EXECUTION_COUNT, CUMULATIVE_EXECUTION_TIME, "
                + "CUMULATIVE_ROW_COUNT FROM INFORMATION_SCHEMA.QUERY_STATISTICS")) {
            while (rs.next()) {
                String text = rs.getString(1);
                byte[] id = id(text);
                if (executableId != null && !Arrays.equals(executableId, id))
                    continue;
                long runs = rs.getLong(2), rows = rs.getLong(4), read = 0, sorts = 0, start = System.nanoTime();
                boolean query = false;
                BigDecimal prep = BigDecimal.ZERO;
                try {
                    try (PreparedStatement ps = c.prepareStatement(text)) {
                        query = ps.getMetaData() != null;
                    }
                    prep = BigDecimal.valueOf((System.nanoTime() - start) / 1000, 3);
                    List<Object[]> plan = plan(c, text);
                    read = Math.round((Double) plan.get(0)[5]);
                    sorts = plan.stream().filter(op -> op[0].equals("SORT")).count();
                } catch (SQLException e) { // its objects are gone, or H2 has no plan for it (DDL, CALL): no rows of its own
                }
                Object[] row = new Object[11 + NONE.length];
                Arrays.fill(row, 0L);
                System.arraycopy(new Object[] { id, text, isolation, prep, runs, Math.round(rs.getDouble(3)), read * runs,
                    query ? rows : 0L, query ? 0L : rows, sorts * runs, read }, 0, row, 0, 11);
                r.addRow(row);
            }
        }
        return r;
    }

    /** H2's plan of a statement as operators, top-down: {type, parent index, object schema, object name,
     *  predicate, cost (rows read by the operator and the operators below it)}. */
    static List<Object[]> plan(Connection c, String text) throws SQLException {
        String p = String.valueOf(value(c, "EXPLAIN " + text));
        List<Object[]> ops = new ArrayList<>();
        ops.add(new Object[] { "RETURN", -1, null, null, null, 0.0 });
        Matcher m = DML.matcher(p);
        if (m.find())
            ops.add(new Object[] { m.group(1), ops.size() - 1, m.group(2), m.group(3), null, 0.0 });
        if (p.contains("\nORDER BY "))
            ops.add(new Object[] { "SORT", ops.size() - 1, null, null, null, 0.0 });
        if (p.contains("\nGROUP BY "))
            ops.add(new Object[] { "GRPBY", ops.size() - 1, null, null, null, 0.0 });
        List<Object[]> reads = new ArrayList<>();
        for (m = ACCESS.matcher(p); m.find();) {
            String how = m.group(3);
            boolean scan = how.endsWith(".tableScan");
            Object rows = scan ? value(c, "SELECT ROW_COUNT_ESTIMATE FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?",
                    m.group(1), m.group(2)) : 1;
            reads.add(new Object[] { scan ? "TBSCAN" : "IXSCAN", 0, m.group(1), m.group(2),
                how.indexOf(": ") < 0 ? null : how.substring(how.indexOf(": ") + 2), rows == null ? 0.0 : ((Number) rows).doubleValue() });
        }
        int join = ops.size(), k = reads.size(); // a left-deep chain of joins: the deepest joins the first two reads
        for (int j = 1; j < k; j++)
            ops.add(new Object[] { "NLJOIN", ops.size() - 1, null, null, null, 0.0 });
        for (int j = 0; j < k; j++) {
            reads.get(j)[1] = k == 1 ? join - 1 : join + k - Math.max(j, 1) - 1;
            ops.add(reads.get(j));
        }
        m = WHERE.matcher(p);
        if (m.find() && join < ops.size()) {
            Object[] at = ops.get(join);
            at[4] = (at[4] == null ? "" : at[4] + " AND ") + m.group(1).replaceAll("\\s+", " ").trim();
        }
        for (int i = ops.size() - 1; i > 0; i--)
            ops.get((Integer) ops.get(i)[1])[5] = (Double) ops.get((Integer) ops.get(i)[1])[5] + (Double) ops.get(i)[5];
        return ops;
    }

    /** H2 asks a table function for its columns alone, before it runs, on this connection. */
    static boolean columnsOnly(Connection c) throws SQLException {
        return c.getMetaData().getURL().equals("jdbc:columnlist:connection");
    }

    private static void insert(Connection c, String schema, String table, Object[] keys, Object... values) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement("INSERT INTO \"" + schema + "\"." + table + " VALUES ("
                + "?, ".repeat(keys.length + values.length - 1) + "?)")) {
            for (int i = 0; i < keys.length + values.length; i++)
                ps.setObject(i + 1, i < keys.length ? keys[i] : values[i - keys.length]);
            ps.execute();
        }
    }

    private static Object value(Connection c, String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++)
                ps.setObject(i + 1, args[i]);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getObject(1) : null;
        }
    }

    static byte[] id(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b)
            s.append(String.format("%02X", x));
        return s.toString();
    }
}
