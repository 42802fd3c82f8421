// Stand-in for routines of the database server, run inside the stand-in server as H2 aliases
// (describe.sql): SYSPROC.SQLERRM (the text of a message), the DBMS_OUTPUT module (a buffer of lines
// per session: ENABLE, DISABLE, PUT_LINE, GET_LINES) and the rows of SYSCAT.INVALIDOBJECTS.
// OUT parameters follow the driver stand-in's rule: the routine returns one row whose column i is
// argument i after the call.
package stubs.db2server;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.engine.SessionLocal;
import org.h2.jdbc.JdbcConnection;
import org.h2.message.DbException;
import org.h2.schema.FunctionAlias;
import org.h2.schema.Schema;
import org.h2.schema.UserDefinedFunction;
import org.h2.table.Table;
import org.h2.table.TableView;
import org.h2.tools.SimpleResultSet;

public final class ServerRoutines {
    /** Message number, severity letter and text; &1, &2 ... are the tokens. */
    private static final String[][] MESSAGES = {
        {"0100", "W", "No row was found, or the result of the query is empty."},
        {"0104", "N", "The statement has an unexpected token \"&1\"."},
        {"0117", "N", "The number of values assigned differs from the number of target columns."},
        {"0180", "N", "A date, time or timestamp value is not written in a valid form."},
        {"0204", "N", "\"&1\" is not a defined name."},
        {"0206", "N", "\"&1\" is not a column of any table that the statement can see."},
        {"0313", "N", "The number of values given differs from the number of parameter markers."},
        {"0404", "N", "A value is too long for the column it is assigned to."},
        {"0407", "N", "The NOT NULL column \"&1\" cannot take a null value."},
        {"0413", "N", "A numeric value is out of the range of its data type."},
        {"0420", "N", "A character value is not valid for the function \"&1\"."},
        {"0440", "N", "No routine \"&1\" with matching arguments was found."},
        {"0530", "N", "The foreign key value has no matching parent key (\"&1\")."},
        {"0532", "N", "A parent row cannot be deleted because dependent rows refer to it (\"&1\")."},
        {"0545", "N", "The row violates the check constraint \"&1\"."},
        {"0551", "N", "The user has no privilege for this operation on \"&1\"."},
        {"0601", "N", "The object \"&1\" to be created already exists."},
        {"0612", "N", "The column name \"&1\" appears more than once."},
        {"0801", "N", "The statement tried to divide by zero."},
        {"0803", "N", "The row would duplicate a value of a primary key or unique index (\"&1\")."},
        {"0911", "N", "The transaction was rolled back because of a deadlock or lock timeout."},
        {"0952", "N", "The statement was cancelled by an interrupt."},
        {"1013", "N", "The database \"&1\" was not found."},
        {"30081", "N", "A communication error occurred with the server."},
        {"30082", "N", "The user ID or password is not valid."}};
    /** javac's report: file:line: message, the source line, a caret line, any details, "n error(s)". */
    private static final Pattern JAVAC = Pattern.compile("\\.java:(\\d+): (.*)\n(.*)\n.*((?s).*?)\n\\d+ errors?");
    /** Lines of the DBMS_OUTPUT buffer of each session that enabled it. */
    private static final Map<Object, List<String>> OUTPUT = new WeakHashMap<>();

    private ServerRoutines() {
    }

    /** SQLERRM(message id "SQL0204", tokens, token delimiter, locale, short message): the message text; the
     *  stand-in has the short English texts only, and none for other numbers (null). */
    public static String sqlerrm(String id, String tokens, String delimiter, String locale, int shortMessage) {
        for (String[] m : MESSAGES)
            if (id != null && id.matches("(?i)SQL0*" + m[0].replaceFirst("^0+", ""))) {
                String text = m[2];
                String[] t = tokens == null ? new String[0] : tokens.split(Pattern.quote(delimiter), -1);
                for (int i = t.length; i > 0; i--)
                    text = text.replace("&" + i, t[i - 1]);
                return "SQL" + m[0] + m[1] + "  " + text;
            }
        return null;
    }

    public static void enable(Connection c) {
        synchronized (OUTPUT) {
            OUTPUT.put(session(c), new ArrayList<>());
        }
    }

    public static void disable(Connection c) {
        synchronized (OUTPUT) {
            OUTPUT.remove(session(c));
        }
    }

    /** Adds a line to the session's buffer; without ENABLE the line is dropped. */
    public static void putLine(Connection c, String line) {
        synchronized (OUTPUT) {
            List<String> lines = OUTPUT.get(session(c));
            if (lines != null)
                lines.add(line);
        }
    }

    /** GET_LINES(OUT lines, INOUT numlines): takes up to numlines lines from the buffer. */
    public static ResultSet getLines(Connection c, Array lines, Integer numLines) throws SQLException {
        String[] taken = null;
        if (!Explain.columnsOnly(c))
            synchronized (OUTPUT) {
                List<String> buffer = OUTPUT.getOrDefault(session(c), new ArrayList<>());
                List<String> head = buffer.subList(0, Math.min(buffer.size(), numLines == null ? 0 : Math.max(numLines, 0)));
                taken = head.toArray(new String[0]);
                head.clear();
            }
        // a query of H2's own gives the array column its element type
        PreparedStatement ps = c.prepareStatement("SELECT CAST(? AS VARCHAR ARRAY) AS LINES, CAST(? AS INTEGER) AS NUMLINES");
        ps.setObject(1, taken);
        ps.setObject(2, taken == null ? null : taken.length);
        return ps.executeQuery();
    }

    /** The rows of SYSCAT.INVALIDOBJECTS: views and routines of the database that H2 cannot compile. */
    public static ResultSet invalidObjects(Connection c) throws SQLException {
        SimpleResultSet rs = new SimpleResultSet();
        rs.addColumn("OBJECTSCHEMA", Types.VARCHAR, 128, 0);
        rs.addColumn("OBJECTNAME", Types.VARCHAR, 128, 0);
        rs.addColumn("OBJECTTYPE", Types.CHAR, 1, 0);
        rs.addColumn("INVALIDATE_TIME", Types.TIMESTAMP, 26, 6);
        rs.addColumn("LINENUMBER", Types.INTEGER, 10, 0);
        rs.addColumn("ERRORMESSAGE", Types.VARCHAR, 4000, 0);
        if (Explain.columnsOnly(c))
            return rs;
        SessionLocal session = (SessionLocal) session(c);
        for (Schema s : session.getDatabase().getAllSchemas()) {
            for (Table t : s.getAllTablesAndViews(session))
                if (t instanceof TableView && ((TableView) t).isInvalid()) {
                    DbException e = ((TableView) t).recompile(session, false, false);
                    if (e != null)
                        rs.addRow(s.getName(), t.getName(), "V", null, null, e.getMessage());
                }
            for (UserDefinedFunction f : s.getAllFunctionsAndAggregates())
                if (f instanceof FunctionAlias)
                    try {
                        ((FunctionAlias) f).getJavaMethods();
                    } catch (DbException e) {
                        String text = e.getMessage(), source = ((FunctionAlias) f).getSource();
                        Integer line = null;
                        Matcher m = JAVAC.matcher(text.replace("\\000a", "\n").replace("\"\"", "\""));
                        if (m.find()) { // the compiler names a line of the class H2 wraps around the source and repeats it
                            text = (m.group(2) + "\n" + m.group(4)).trim().replaceAll("\\s*\n\\s*", "; ");
                            line = Integer.valueOf(m.group(1));
                            String[] lines = source == null ? new String[0] : source.split("\n");
                            for (int i = lines.length - 1; i >= 0; i--)
                                if (!lines[i].trim().isEmpty() && m.group(3).trim().endsWith(lines[i].trim()))
                                    line = i + 1;
                        }
                        rs.addRow(s.getName(), f.getName(), "F", null, line, text);
                    }
        }
        return rs;
    }

    private static Object session(Connection c) {
        return ((JdbcConnection) c).getSession();
    }
}
