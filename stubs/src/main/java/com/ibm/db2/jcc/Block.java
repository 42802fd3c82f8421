// Stand-in for the server's running of an anonymous block "BEGIN stmt; stmt; ... END": H2 has none, so
// the driver stand-in runs the block's statements in turn on the connection, as the plainest server
// would. A statement "? := expr" assigns the value of expr to that parameter; "name(args)" or "name" is
// a CALL (an OUT value comes back by the rule in Bridge: column i of the returned row is argument i);
// any other statement runs as it is. Bridge hands out the block as the target of a prepared
// statement: its parameters are the block's markers in order and, after execute(), its result set is
// one row holding every parameter's value.
package com.ibm.db2.jcc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.tools.SimpleResultSet;

final class Block implements InvocationHandler {
    private static final Pattern BLOCK = Pattern.compile("(?is)\\s*BEGIN\\b(.*)\\bEND\\s*;?\\s*(/\\*.*?\\*/\\s*)*"); // the program may add a comment
    private static final Pattern ASSIGN = Pattern.compile("(?s)\\s*\\?\\s*:=(.*)");
    private static final Pattern CALL = Pattern.compile("(?is)\\s*(?!(COMMIT|ROLLBACK)\\s*$)[\\w.$#@\"]+\\s*(\\(.*\\))?\\s*");

    private final Connection conn;
    private final List<String> statements = new ArrayList<>();
    private final Object[] values;
    private final String[] names;

    private Block(Connection conn, String body, String[] names) {
        this.conn = conn;
        this.names = names;
        int start = 0;
        for (int i = 0; i < body.length(); i++) { // split on ';' outside literals, quoted names and comments
            int end = Bridge.Sql.skip(body, i);
            if (end >= 0)
                i = end;
            else if (body.charAt(i) == ';') {
                statements.add(body.substring(start, i));
                start = i + 1;
            }
        }
        statements.add(body.substring(start));
        statements.removeIf(s -> s.trim().isEmpty());
        values = new Object[Bridge.Sql.of(body, false).args.length];
    }

    /** The block as a prepared statement when the statement is one, else null. */
    static PreparedStatement of(Connection conn, Bridge.Sql sql) {
        Matcher m = BLOCK.matcher(sql.text);
        return m.matches() ? (PreparedStatement) Proxy.newProxyInstance(Block.class.getClassLoader(),
                new Class<?>[] { PreparedStatement.class }, new Block(conn, m.group(1), sql.names)) : null;
    }

    public Object invoke(Object proxy, Method m, Object[] a) throws Throwable {
        String n = m.getName();
        if (n.startsWith("set") && a != null && a.length > 1 && a[0] instanceof Integer && m.getParameterTypes()[0] == int.class) {
            values[(Integer) a[0] - 1] = n.equals("setNull") ? null : a[1];
            return null;
        }
        switch (n) {
        case "execute":
            run();
            return values.length > 0;
        case "executeUpdate":
            run();
            return 0;
        case "getResultSet":
            return values.length > 0 ? row() : null;
        case "getUpdateCount":
            return -1;
        case "getMoreResults":
            return false;
        case "clearParameters":
            Arrays.fill(values, null);
            return null;
        case "close":
        case "clearWarnings":
        case "getWarnings":
        case "getParameterMetaData":
        case "setQueryTimeout":
        case "setFetchSize":
        case "setMaxRows":
        case "setEscapeProcessing":
            return null;
        case "isClosed":
            return false;
        case "hashCode":
            return System.identityHashCode(proxy);
        case "equals":
            return proxy == a[0];
        case "toString":
            return "BEGIN " + String.join(";", statements) + " END";
        }
        throw new SQLFeatureNotSupportedException(n + " is not supported on a block", "0A000");
    }

    private void run() throws Exception {
        int first = 0;
        for (String s : statements) {
            Matcher assign = ASSIGN.matcher(s), call = CALL.matcher(s);
            String text = assign.matches() ? "SELECT " + assign.group(1)
                    : call.matches() ? "CALL " + s.trim() + (call.group(2) == null ? "()" : "") : s;
            Bridge.Sql sql = Bridge.Sql.of(text, false);
            int from = first + (assign.matches() ? 1 : 0);
            try (PreparedStatement ps = conn.prepareStatement(sql.text)) {
                for (int i = 0; i < sql.args.length; i++)
                    ps.setObject(i + 1, values[from + i]);
                ResultSet rs = ps.execute() ? ps.getResultSet() : null;
                if (rs != null && rs.next()) {
                    if (assign.matches())
                        assign(first, rs.getObject(1));
                    else if (text.startsWith("CALL ") && sql.args.length > 0
                            && rs.getMetaData().getColumnCount() >= sql.args[sql.args.length - 1])
                        for (int i = 0; i < sql.args.length; i++)
                            assign(from + i, rs.getObject(sql.args[i]));
                }
            }
            first = from + sql.args.length;
        }
    }

    /** A value for the parameter at index p and every marker of the same name. */
    private void assign(int p, Object value) {
        for (int i = 0; i < values.length; i++)
            if (i == p || names != null && names[p] != null && names[p].equalsIgnoreCase(names[i]))
                values[i] = value;
    }

    private ResultSet row() {
        SimpleResultSet rs = new SimpleResultSet() { // the one row is the last; a scaled DECIMAL as H2's own rows give it
            @Override
            public boolean isLast() throws SQLException {
                return getRow() == 1;
            }

            @Override
            @SuppressWarnings("deprecation")
            public BigDecimal getBigDecimal(int column, int scale) throws SQLException {
                BigDecimal d = getBigDecimal(column);
                return d == null ? null : d.setScale(scale, RoundingMode.HALF_UP);
            }
        };
        for (int i = 0; i < values.length; i++)
            rs.addColumn("P" + (i + 1), Types.JAVA_OBJECT, 0, 0);
        rs.addRow(values.clone());
        return rs;
    }
}
