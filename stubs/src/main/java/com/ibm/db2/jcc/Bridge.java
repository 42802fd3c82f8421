// Stand-in for the vendor driver's implementation layer: java.lang.reflect.Proxy handlers around H2's
// JDBC objects, so that what the driver stand-in hands out implements the vendor interfaces
// (DB2Connection, DB2PreparedStatement, DB2CallableStatement, DB2ParameterMetaData).
// - Sql.of is the one place where statement text changes on its way to H2: named markers ":name" become
//   "?" (when the data source enables them) and the few DB2 spellings H2 lacks are rewritten (also
//   TABLE(f(args)) in FROM, which is f(args) in H2; external tables become SYSPROC.EXTERNAL_WRITE / _READ;
//   the IDS and z/OS statements H2 lacks become server routines, session variables or a catalog row).
// - A CALL whose routine answers a result of no columns (no result sets) has no result: execute() is false.
// - After each statement runs, its text goes to the session variable @LAST_STATEMENT, where the server's
//   monitor routines (stubs.db2server.Explain) find the connection's last statement.
// - OUT parameters: H2 has none. When OUT parameters are registered, execute() takes the one row that
//   the routine returns: its column i holds argument i of the CALL after the call (IN arguments echoed),
//   so CALL P(?, 5, ?) reads parameter 1 from column 1 and parameter 2 from column 3. Outside a CALL's
//   argument list, parameter i is column i. Rows after that one are the routine's result set.
// - The metadata names the server's product and version (DB2BaseDataSource.product). For an IDS server,
//   which folds names to lower case, getTables / getColumns fold their patterns to the stand-in's upper case.
// - An anonymous block BEGIN ... END, which H2 lacks, runs as its statements in turn (Block).
// - error() turns H2's errors into am.SqlException: SQLCODE and SQLSTATE derived from H2's SQLSTATE, the
//   text ending "DB2 SQL Error: SQLCODE=n, SQLSTATE=s, SQLERRMC=tokens, DRIVER=4.0" as the vendor's. Warnings come
//   out as am.SqlWarning.
// - The connection's DB2SystemMonitor counts requests sent (trips), characters of statement text and
//   parameter values sent, and characters of values read back. A statement made while it runs is
//   scrollable, so that the rows a query returns count as the reply to its execute.
package com.ibm.db2.jcc;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import com.ibm.db2.jcc.am.SqlException;
import com.ibm.db2.jcc.am.SqlWarning;

final class Bridge implements InvocationHandler {
    /** H2 SQLSTATE, SQLCODE, DB2 SQLSTATE; any other state gives SQLCODE -901 with H2's state. */
    private static final String[][] CODES = {
        {"42S02", "-204", "42704"}, {"42S12", "-204", "42704"}, {"90079", "-204", "42704"}, {"HY004", "-204", "42704"},
        {"42S22", "-206", "42703"}, {"42000", "-104", "42601"}, {"42001", "-104", "42601"},
        {"42S01", "-601", "42710"}, {"42S11", "-601", "42710"}, {"90078", "-601", "42710"}, {"42S21", "-612", "42711"},
        {"23505", "-803", "23505"}, {"23502", "-407", "23502"}, {"23506", "-530", "23503"}, {"23503", "-532", "23504"},
        {"23513", "-545", "23513"}, {"22001", "-404", "22001"}, {"22018", "-420", "22018"}, {"22007", "-180", "22007"},
        {"22012", "-801", "22012"}, {"22003", "-413", "22003"}, {"21S02", "-117", "42802"}, {"90022", "-440", "42884"}, {"90087", "-440", "42884"},
        {"90012", "-313", "07004"}, {"90096", "-551", "42501"}, {"40001", "-911", "40001"}, {"57014", "-952", "57014"},
        {"28000", "-30082", "08001"}, {"90067", "-30081", "08001"}, {"90146", "-1013", "08001"}, {"02000", "100", "02000"}};

    private Object target;
    private Object self;
    private final Bridge conn;
    private final Bridge parent;
    // connection
    private boolean named;
    private SQLWarning warnings;
    private PrintWriter log;
    private int traceLevel;
    private Monitor monitor;
    // statement
    private Sql sql;
    private final BitSet outs = new BitSet();
    private final BitSet set = new BitSet();
    private ResultSet outRow;

    private Bridge(Bridge conn, Bridge parent, Object target) {
        this.conn = conn == null ? this : conn;
        this.parent = parent;
        this.target = target;
    }

    static DB2Connection connection(Connection h2, boolean named, SQLWarning warnings) {
        Bridge b = new Bridge(null, null, h2);
        b.named = named;
        b.warnings = warnings;
        b.monitor = new Monitor();
        return (DB2Connection) b.wrap(DB2Connection.class);
    }

    private Object wrap(Class<?> type) {
        self = Proxy.newProxyInstance(Bridge.class.getClassLoader(), new Class<?>[] { type }, this);
        return self;
    }

    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
        try {
            return call(m, m.getName(), args == null ? new Object[0] : args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof SQLException ? error((SQLException) e.getCause()) : e.getCause();
        } catch (SQLException e) {
            throw error(e);
        }
    }

    private Object call(Method m, String n, Object[] a) throws Exception {
        if (m.getDeclaringClass() == Object.class)
            return n.equals("equals") ? self == a[0] : m.invoke(target, a);
        switch (n) {
        case "getDB2SystemMonitor":
            return monitor;
        case "setJccLogWriter":
            log = (PrintWriter) a[0];
            traceLevel = (Integer) a[1];
            return null;
        case "unsetJccLogWriter":
            log = null;
            return null;
        case "zLoad":
            return zLoad((String) a[0], (String) a[1], a.length > 2 ? (String) a[2] : null);
        case "getDatabaseProductName":
            return DB2BaseDataSource.product((Connection) conn.target)[0];
        case "getDatabaseProductVersion":
            return DB2BaseDataSource.product((Connection) conn.target)[1];
        case "getConnection":
            return conn.self;
        case "getTables":
        case "getColumns":
            if (target instanceof DatabaseMetaData && DB2BaseDataSource.product((Connection) conn.target)[2].equals("ids")) {
                for (int i = 0; i < a.length; i++) // an IDS server folds names to lower case, the stand-in to upper case
                    if (a[i] instanceof String)
                        a[i] = ((String) a[i]).toUpperCase(Locale.ENGLISH);
                if (n.equals("getColumns")) { // the server's type names and lengths (SYSCAT.COLUMNS), not H2's
                    javax.sql.rowset.CachedRowSet rs = javax.sql.rowset.RowSetProvider.newFactory().createCachedRowSet();
                    rs.populate((ResultSet) m.invoke(target, a));
                    try (PreparedStatement ps = ((Connection) conn.target).prepareStatement(
                            "SELECT TYPENAME, LENGTH FROM SYSCAT.COLUMNS WHERE TABSCHEMA = ? AND TABNAME = ? AND COLNAME = ?")) {
                        while (rs.next()) {
                            for (int i = 1; i <= 3; i++)
                                ps.setString(i, rs.getString(i + 1));
                            try (ResultSet t = ps.executeQuery()) {
                                if (t.next()) {
                                    rs.updateString(6, t.getString(1));
                                    rs.updateInt(7, t.getInt(2));
                                    rs.updateRow();
                                }
                            }
                        }
                    }
                    rs.beforeFirst();
                    return new Bridge(conn, this, rs).wrap(ResultSet.class);
                }
            }
            break;
        case "getStatement":
            return parent != null && parent.target instanceof Statement ? parent.self : null;
        case "getParameterMarkerNames":
            return parent.sql.names == null ? null : parent.sql.names.clone();
        case "nativeSQL":
            return Sql.of((String) a[0], named).text;
        case "createStatement":
        case "prepareStatement":
        case "prepareCall":
            return statement(m, n, a);
        case "getParameterMetaData":
            return new Bridge(conn, this, m.invoke(target, a)).wrap(DB2ParameterMetaData.class);
        case "getMetaData":
            Object md = m.invoke(target, a);
            return md instanceof DatabaseMetaData ? new Bridge(conn, this, md).wrap(DatabaseMetaData.class) : md;
        case "getWarnings":
            return warning(this == conn ? warnings : null, (SQLWarning) m.invoke(target, a));
        case "clearWarnings":
            warnings = null;
            break;
        case "commit":
        case "rollback":
            trace(n, "");
            monitor.count(1, 0, 0);
            break;
        case "registerOutParameter":
        case "registerJccOutParameterAtName":
            for (int p : positions(a[0]))
                outs.set(p);
            return null;
        case "clearParameters":
            set.clear();
            break;
        case "getResultSet":
            if (outRow != null && !outRow.isLast()) // rows after the OUT row: the routine's result set
                return new Bridge(conn, this, outRow).wrap(ResultSet.class);
            if (outRow != null || noColumns())
                return null;
            break;
        case "wasNull":
            if (outRow != null)
                return outRow.wasNull();
            break;
        }
        if (n.startsWith("setJcc")) { // setJccXxxAtName(name, value): setXxx(position, value) at each marker of that name
            Method setter = PreparedStatement.class.getMethod("set" + n.substring(6, n.length() - 6), int.class, m.getParameterTypes()[1]);
            for (int p : positions(a[0])) {
                setter.invoke(target, p, a[1]);
                bound(p, a[1]);
            }
            return null;
        }
        if (n.startsWith("getJcc") || m.getDeclaringClass() == CallableStatement.class && n.startsWith("get")) {
            // an OUT value, by marker name or parameter index, from the row the call returned
            if (outRow == null)
                throw new SQLException("No OUT parameter values are available", "02000");
            Class<?>[] types = m.getParameterTypes().clone();
            Object[] b = a.clone();
            types[0] = int.class;
            b[0] = sql.args[positions(a[0])[0] - 1];
            Object v = ResultSet.class.getMethod(n.startsWith("getJcc") ? "get" + n.substring(6, n.length() - 6) : n, types).invoke(outRow, b);
            conn.monitor.count(0, 0, String.valueOf(v).length());
            return v;
        }
        if (target instanceof Statement && n.startsWith("execute") || n.equals("addBatch")) {
            if (a.length > 0 && a[0] instanceof String)
                a[0] = Sql.of((String) a[0], false).text;
            if (!n.equals("addBatch")) {
                trace(n, a.length > 0 ? a[0] : sql == null ? "" : sql.text);
                conn.monitor.count(1, a.length > 0 ? String.valueOf(a[0]).length() : 0, 0);
                outRow = null;
                if (!outs.isEmpty() && n.equals("execute") && a.length == 0)
                    return executeCall();
                if (!outs.isEmpty() && n.equals("executeQuery") && a.length == 0)
                    unsetOuts();
            }
        }
        if (!m.getDeclaringClass().isInstance(target))
            throw new SQLFeatureNotSupportedException(n + " is not supported", "0A000");
        Object r = m.invoke(target, a);
        if (n.equals("execute") && Boolean.TRUE.equals(r) && noColumns())
            r = false;
        if (target instanceof Statement && n.startsWith("execute") && !n.equals("executeBatch")) {
            conn.last(a.length > 0 ? (String) a[0] : sql.text);
            received(((Statement) target).getResultSet());
        }
        if (target instanceof PreparedStatement && n.startsWith("set") && a.length > 1 && a[0] instanceof Integer)
            bound((Integer) a[0], a[1]);
        if (target instanceof ResultSet && n.startsWith("get") && r != null)
            conn.monitor.count(0, 0, String.valueOf(r).length());
        if ("BASE TABLE".equals(r) && parent.target instanceof DatabaseMetaData) // JDBC's table type
            r = "TABLE";
        return r instanceof ResultSet ? new Bridge(conn, this, r).wrap(ResultSet.class) : r;
    }

    private Object statement(Method m, String n, Object[] a) throws Exception {
        Bridge b = new Bridge(conn, this, null);
        Method h2 = m;
        if (a.length > 0) {
            b.sql = Sql.of((String) a[0], named);
            a[0] = b.sql.text;
            trace(n, a[0]);
            monitor.count(1, b.sql.text.length(), 0);
            if (n.equals("prepareCall"))
                h2 = Connection.class.getMethod("prepareStatement", m.getParameterTypes());
        }
        b.target = a.length > 0 && !n.equals("createStatement") ? Block.of((Connection) target, b.sql) : null;
        if (b.target == null && monitor.running && a.length < 2) { // the monitor reads the rows at execute, then goes back
            Class<?>[] types = Arrays.copyOf(h2.getParameterTypes(), a.length + 2);
            types[a.length] = types[a.length + 1] = int.class;
            h2 = Connection.class.getMethod(h2.getName(), types);
            a = Arrays.copyOf(a, a.length + 2);
            a[a.length - 2] = ResultSet.TYPE_SCROLL_INSENSITIVE;
            a[a.length - 1] = ResultSet.CONCUR_READ_ONLY;
        }
        if (b.target == null)
            b.target = h2.invoke(target, a);
        return b.wrap(n.equals("createStatement") ? Statement.class
                : n.equals("prepareStatement") ? DB2PreparedStatement.class : DB2CallableStatement.class);
    }

    /** Runs a statement with OUT parameters: OUT-only ones go in as NULL; the returned row holds the values. */
    private Object executeCall() throws SQLException {
        PreparedStatement ps = unsetOuts();
        if (ps.execute()) {
            outRow = ps.getResultSet();
            outRow.next();
        }
        return false;
    }

    private PreparedStatement unsetOuts() throws SQLException {
        PreparedStatement ps = (PreparedStatement) target;
        for (int p = outs.nextSetBit(0); p >= 0; p = outs.nextSetBit(p + 1))
            if (!set.get(p))
                ps.setObject(p, null);
        return ps;
    }

    /** The server's monitor (MON_GET_CONNECTION_DETAILS) reads the connection's last statement from the session. */
    private void last(String text) throws SQLException {
        try (PreparedStatement ps = ((Connection) target).prepareStatement("SET @LAST_STATEMENT = ?")) {
            ps.setString(1, text);
            ps.execute();
        }
    }

    /** A routine without result sets answers H2's CALL with a result of no columns, or of one NULL column
     *  when it returns void: then there is none. */
    private boolean noColumns() throws SQLException {
        ResultSet rs = target instanceof Statement ? ((Statement) target).getResultSet() : null;
        return rs != null && (rs.getMetaData().getColumnCount() == 0 || sql != null && Sql.CALL.matcher(sql.text).lookingAt()
                && rs.getMetaData().getColumnCount() == 1 && rs.getMetaData().getColumnType(1) == Types.NULL);
    }

    /** The rows of a scrollable result are the reply to its execute: the monitor counts their values. */
    private void received(ResultSet rs) throws SQLException {
        if (rs == null || !conn.monitor.running || rs.getType() == ResultSet.TYPE_FORWARD_ONLY)
            return;
        while (rs.next())
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                if (rs.getObject(i) != null)
                    conn.monitor.count(0, 0, String.valueOf(rs.getObject(i)).length());
        rs.beforeFirst();
    }

    private void bound(int position, Object value) {
        set.set(position);
        conn.monitor.count(0, String.valueOf(value).length(), 0);
    }

    private int[] positions(Object key) throws SQLException {
        if (key instanceof Integer) {
            int p = (Integer) key;
            if (p < 1 || p > sql.args.length)
                throw new SQLException("The parameter index " + p + " is out of range", "90008");
            return new int[] { p };
        }
        int[] ps = IntStream.range(0, sql.args.length)
                .filter(i -> sql.names != null && ((String) key).equalsIgnoreCase(sql.names[i])).map(i -> i + 1).toArray();
        if (ps.length == 0)
            throw new SQLException("The statement has no parameter marker named " + key, "90008");
        return ps;
    }

    private void trace(String what, Object text) {
        if (conn.log != null && conn.traceLevel != 0)
            conn.log.println("[jcc] " + what + " " + text);
    }

    /** A plain load of a delimited file (comma, '"' around strings) into the table of "... INTO TABLE t ...". */
    private LoadResult zLoad(String load, String file, String utility) throws SQLException {
        Matcher t = Pattern.compile("(?i)\\bINTO\\s+TABLE\\s+([\\w.$#@\"]+)").matcher(load);
        if (!t.find())
            throw new SQLException("The load statement names no table: " + load, "42601");
        Connection c = (Connection) target;
        int rows = 0;
        try (Statement st = c.createStatement()) {
            if (Pattern.compile("(?i)\\bREPLACE\\b").matcher(load).find())
                st.executeUpdate("DELETE FROM " + t.group(1));
            PreparedStatement ps = null;
            for (String line : Files.readAllLines(Paths.get(file))) {
                if (line.isEmpty())
                    continue;
                List<String> fields = fields(line);
                if (ps == null)
                    ps = c.prepareStatement("INSERT INTO " + t.group(1) + " VALUES (" + "?, ".repeat(fields.size() - 1) + "?)");
                for (int i = 0; i < fields.size(); i++)
                    ps.setString(i + 1, fields.get(i));
                rows += ps.executeUpdate();
            }
            if (ps != null)
                ps.close();
            if (!c.getAutoCommit())
                c.commit();
        } catch (IOException e) {
            throw new SQLException(e.toString(), "58030");
        }
        return new LoadResult(0, (utility == null ? "" : utility + ": ") + rows + " rows loaded into " + t.group(1));
    }

    private static List<String> fields(String line) {
        List<String> out = new ArrayList<>();
        StringBuilder b = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i <= line.length(); i++) {
            char c = i < line.length() ? line.charAt(i) : ',';
            if (c == '"' && quoted && i + 1 < line.length() && line.charAt(i + 1) == '"')
                b.append(line.charAt(++i));
            else if (c == '"')
                quoted = !quoted;
            else if (c == ',' && !quoted) {
                out.add(b.length() == 0 ? null : b.toString());
                b.setLength(0);
            } else
                b.append(c);
        }
        return out;
    }

    static SQLException error(SQLException e) {
        if (e instanceof DB2Diagnosable)
            return e;
        String state = String.valueOf(e.getSQLState()), text = String.valueOf(e.getMessage()), token = "";
        String[] code = { state, "-901", state };
        for (String[] row : CODES)
            if (row[0].equals(state))
                code = row;
        int cut = text.indexOf("; SQL statement:");
        if (cut < 0)
            cut = text.lastIndexOf(" [");
        if (cut > 0)
            text = text.substring(0, cut);
        // H2 marks where a syntax error is with [*]; the token there and its line in the statement (H2 writes line ends as \000a)
        int mark = text.indexOf("[*]"), quote = text.indexOf('"'), line = 0;
        if (mark >= 0) {
            token = text.substring(mark + 3).split("[\\s\"(),;]|\\\\000a", 2)[0];
            if (quote >= 0 && quote < mark)
                line = text.substring(quote, mark).split("\\\\000a", -1).length;
        } else if (quote >= 0 && text.indexOf('"', quote + 1) > 0)
            token = text.substring(quote + 1, text.indexOf('"', quote + 1));
        SqlException x = error(text.replace("\\000a", " "), code[2], Integer.parseInt(code[1]), token, line, e);
        if (e.getNextException() != null)
            x.setNextException(error(e.getNextException()));
        return x;
    }

    static SqlException error(String text, String state, int sqlCode, String tokens) {
        return error(text, state, sqlCode, tokens, 0, null);
    }

    private static SqlException error(String text, String state, int sqlCode, String tokens, int line, Throwable cause) {
        return new SqlException(text + ". DB2 SQL Error: SQLCODE=" + sqlCode + ", SQLSTATE=" + state + ", SQLERRMC=" + tokens + ", DRIVER=4.0",
                state, sqlCode, sqlca(line), cause);
    }

    private static DB2Sqlca sqlca(int line) {
        char[] warn = new char[11];
        Arrays.fill(warn, ' ');
        return new DB2Sqlca(new int[] { 0, 0, line, 0, 0, 0 }, warn);
    }

    private static SQLWarning warning(SQLWarning... chains) {
        SQLWarning out = null;
        for (SQLWarning w : chains)
            for (; w != null; w = w.getNextWarning()) {
                SqlWarning x = new SqlWarning(w.getMessage(), w.getSQLState(), w.getErrorCode(), w instanceof SqlWarning ? ((SqlWarning) w).getSqlca() : sqlca(0));
                if (out == null)
                    out = x;
                else
                    out.setNextWarning(x);
            }
        return out;
    }

    /** Statement text as H2 takes it, the name of each marker (null for "?"; null when none is named) and
     *  the column of the returned row that holds each parameter's OUT value. */
    static final class Sql {
        private static final String[][] SPELLINGS = {
            { "(?i)\\bCURRENT\\s+(SCHEMA|SQLID)\\b", "CURRENT_SCHEMA" }, { "(?i)\\bCURRENT\\s+SERVER\\b", "DATABASE()" },
            { "(?i)\\bCURRENT\\s+USER\\b", "CURRENT_USER" }, { "(?i)\\bCURRENT\\s+PATH\\b", "CURRENT_PATH" },
            { "(?i)\\bCURRENT_TIMESTAMP\\b", "LOCALTIMESTAMP" }, { "(?i)\\bCURRENT_TIME\\b", "LOCALTIME" },
            { "(?i)\\bsysmaster:", "SYSMASTER." } };
        /** Statements of an IDS or z/OS server that H2 lacks: server routines (IdsZos), session variables, a catalog row. */
        private static final String[][] STATEMENTS = {
            { "(?is)^\\s*(CREATE|DROP)\\s+DATABASE\\s+(\\w+).*", "CALL SYSPROC.$1_DATABASE('$2')" },
            { "(?is)^\\s*SET\\s+EXPLAIN\\s+(ON|OFF)\\b.*", "SET @EXPLAIN = '$1'" },
            { "(?is)^\\s*SET\\s+CURRENT\\s+EXPLAIN\\s+MODE\\s*=?\\s*(\\w+)\\s*;?\\s*$", "SET @CURRENT_EXPLAIN_MODE = '$1'" },
            { "(?is)^\\s*CREATE\\s+TABLESPACE\\s+(\\w+).*", "INSERT INTO SYSIBM.SYSTABLESPACE VALUES (UPPER('$1'), SESSION_USER, 'DSNDB04', LOCALTIMESTAMP)" },
            { "(?is)^\\s*EXPLAIN\\s+PLAN\\s+SET\\s+QUERYNO\\s*=\\s*(\\d+)\\s+FOR\\s+\\?\\s*$", "CALL SYSPROC.DSN_EXPLAIN($1, ?)" } };
        private static final Pattern SET_SCHEMA = Pattern.compile("(?i)^\\s*SET\\s+(CURRENT_SCHEMA|SCHEMA)\\s*=?\\s*");
        private static final Pattern CALL = Pattern.compile("(?i)\\s*CALL\\b");
        /** External tables: CREATE EXTERNAL TABLE 'f' [USING (options)] AS query and FROM EXTERNAL 'f' [USING (options)]. */
        private static final String[][] EXTERNAL = {
            { "(?is)^\\s*CREATE\\s+EXTERNAL\\s+TABLE\\s+('(?:[^']|'')*')\\s*(?:USING\\s*\\((.*?)\\)\\s*)?AS\\s+(.*)$",
                "CALL SYSPROC.EXTERNAL_WRITE($1, \\$\\$$2\\$\\$, \\$\\$$3\\$\\$)" },
            { "(?is)\\bFROM\\s+EXTERNAL\\s+('(?:[^']|'')*')(?:\\s*USING\\s*\\((.*?)\\))?", "FROM SYSPROC.EXTERNAL_READ($1, \\$\\$$2\\$\\$)" } };
        private static final Pattern TABLE_FUNCTION = Pattern.compile("(?i)TABLE\\s*\\(\\s*(?=[\\w.\"]+\\s*\\()");

        String text;
        String[] names;
        int[] args;

        static Sql of(String s, boolean named) {
            for (String[] x : STATEMENTS)
                s = s.replaceFirst(x[0], x[1]);
            s = tableFunctions(s);
            StringBuilder out = new StringBuilder(), plain = new StringBuilder();
            List<String> names = new ArrayList<>();
            List<Integer> args = new ArrayList<>();
            boolean call = CALL.matcher(s).lookingAt(), anyName = false;
            int depth = 0, arg = 0;
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                int end = skip(s, i);
                if (end >= 0) { // literals, quoted names and comments pass unchanged
                    out.append(spell(plain)).append(s, i, end + 1);
                    plain.setLength(0);
                    i = end;
                    continue;
                }
                if (c == '(' && ++depth == 1 && arg == 0)
                    arg = 1;
                else if (c == ')')
                    depth--;
                else if (c == ',' && depth == 1)
                    arg++;
                String name = null;
                if (named && c == ':' && i + 1 < s.length() && start(s.charAt(i + 1))
                        && (i == 0 || !part(s.charAt(i - 1)) && s.charAt(i - 1) != ':')) {
                    int k = i + 1;
                    while (k < s.length() && part(s.charAt(k)))
                        k++;
                    name = s.substring(i + 1, k);
                    anyName = true;
                    i = k - 1;
                    c = '?';
                }
                if (c == '?') {
                    names.add(name);
                    args.add(call && depth > 0 ? arg : names.size());
                }
                plain.append(c);
            }
            Sql q = new Sql();
            q.text = SET_SCHEMA.matcher(out.append(spell(plain))).replaceFirst("SET SCHEMA ");
            for (String[] x : EXTERNAL)
                q.text = q.text.replaceFirst(x[0], x[1]);
            q.names = anyName ? names.toArray(new String[0]) : null;
            q.args = args.stream().mapToInt(Integer::intValue).toArray();
            return q;
        }

        /** DB2's TABLE(f(args)) in a FROM clause is H2's f(args). */
        private static String tableFunctions(String s) {
            Matcher m = TABLE_FUNCTION.matcher(s);
            if (!m.find())
                return s;
            StringBuilder out = new StringBuilder();
            ArrayDeque<Integer> drop = new ArrayDeque<>(); // depths whose closing parenthesis goes
            int depth = 0;
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                int end = skip(s, i);
                if (end >= 0) {
                    out.append(s, i, end + 1);
                    i = end;
                } else if ((i == 0 || !part(s.charAt(i - 1))) && m.region(i, s.length()).lookingAt()) {
                    drop.push(++depth);
                    i = m.end() - 1;
                } else if (c == ')' && !drop.isEmpty() && drop.peek() == depth) {
                    drop.pop();
                    depth--;
                } else {
                    depth += c == '(' ? 1 : c == ')' ? -1 : 0;
                    out.append(c);
                }
            }
            return out.toString();
        }

        private static String spell(CharSequence plain) {
            String s = plain.toString();
            for (String[] sp : SPELLINGS)
                s = s.replaceAll(sp[0], sp[1]);
            return s;
        }

        /** The index of the last character of the literal, quoted name or comment starting at i, else -1. */
        static int skip(String s, int i) {
            char c = s.charAt(i);
            if (c == '\'' || c == '"') {
                for (int j = i + 1; j < s.length(); j++)
                    if (s.charAt(j) == c) {
                        if (j + 1 < s.length() && s.charAt(j + 1) == c)
                            j++;
                        else
                            return j;
                    }
                return s.length() - 1;
            }
            if (s.startsWith("--", i)) {
                int j = s.indexOf('\n', i);
                return j < 0 ? s.length() - 1 : j;
            }
            if (s.startsWith("/*", i)) {
                int j = s.indexOf("*/", i + 2);
                return j < 0 ? s.length() - 1 : j + 1;
            }
            return -1;
        }

        private static boolean start(char c) {
            return Character.isLetter(c) || c == '_' || c == '@' || c == '#' || c == '$';
        }

        private static boolean part(char c) {
            return start(c) || Character.isDigit(c);
        }
    }

    /** Counts what a connection moves while started; start(1) resets, any other lap mode accumulates. */
    static final class Monitor implements DB2SystemMonitor {
        private boolean enabled, running;
        private long trips, sent, received;

        public void enable(boolean on) {
            enabled = on;
        }

        public void start(int lapMode) {
            if (lapMode == 1)
                trips = sent = received = 0;
            running = enabled;
        }

        public void stop() {
            running = false;
        }

        public Object moreData(int item) {
            return item == 0 ? trips : item == 1 ? sent : received;
        }

        void count(int t, long s, long r) {
            if (running) {
                trips += t;
                sent += s;
                received += r;
            }
        }
    }
}
