// Stand-in for the database server's administrative routines, on the stand-in's own data (H2 aliases
// made by admin.sql): SYSPROC.ADMIN_CMD for EXPORT, IMPORT and LOAD of delimited (DEL) files on the
// server, RUNSTATS, REORG and UPDATE / RESET of the database (DB) configuration kept in
// SYSIBMADM.CFG_VALUES and of the instance (DBM) configuration kept for all databases of the server in
// file dbm.cfg of its folder (SYSIBMADM.DBM_VALUE); SYSPROC.REORGCHK_TB_STATS / REORGCHK_IX_STATS; and
// the external tables that the driver stand-in rewrites to EXTERNAL_WRITE (CREATE EXTERNAL TABLE 'f' ...
// AS query) and EXTERNAL_READ (SELECT ... FROM EXTERNAL 'f'). A command without a result set answers a
// result of no columns, which the driver stand-in reports as none.
package stubs.db2server;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.tools.SimpleResultSet;

public final class Admin {
    private static final String NAME = "([\\w.$#@\"]+)";
    private static final Pattern EXPORT = Pattern.compile("(?is)EXPORT\\s+TO\\s+(\\S+)\\s+OF\\s+DEL\\b(.*?)((?:SELECT|WITH|VALUES)\\b.*)");
    private static final Pattern IMPORT = Pattern.compile("(?is)(IMPORT|LOAD)\\s+(?:CLIENT\\s+)?FROM\\s+(\\S+)\\s+OF\\s+DEL\\b(.*?)\\b(INSERT|REPLACE)\\s+INTO\\s+"
            + NAME + "\\s*(\\([^)]*\\))?.*");
    private static final Pattern RUNSTATS = Pattern.compile("(?is)RUNSTATS\\s+ON\\s+TABLE\\s+" + NAME + ".*");
    private static final Pattern REORG = Pattern.compile("(?is)REORG\\s+(?:TABLE|INDEXES\\s+ALL\\s+FOR\\s+TABLE|INDEX\\s+\\S+\\s+FOR\\s+TABLE)\\s+" + NAME + ".*");
    private static final Pattern UPDATE_CFG = Pattern.compile("(?is)UPDATE\\s+(DB|DBM|DATABASE|DATABASE\\s+MANAGER)\\s+(?:CFG|CONFIG|CONFIGURATION)\\s+(?:FOR\\s+\\S+\\s+)?USING\\s+(.*)");
    private static final Pattern RESET_CFG = Pattern.compile("(?is)RESET\\s+(DB|DBM|DATABASE|DATABASE\\s+MANAGER)\\s+(?:CFG|CONFIG|CONFIGURATION)(?:\\s+FOR\\s+\\S+)?");
    private static final Pattern COUNT = Pattern.compile("(?i)\\b(SKIPCOUNT|RESTARTCOUNT|ROWCOUNT)\\s+(\\d+)");
    private static final Pattern COLDEL = Pattern.compile("(?i)\\bCOLDEL(\\S)");
    private static final Pattern DELIMITER = Pattern.compile("(?i)\\bDELIMITER\\s+'(.)'");
    private static final int PAGE = 4096;

    private Admin() {
    }

    /** SYSPROC.ADMIN_CMD(command). */
    public static ResultSet adminCmd(Connection c, String command) throws SQLException {
        SimpleResultSet r = new SimpleResultSet();
        if (command == null || Explain.columnsOnly(c))
            return r; // H2 asks for the columns while preparing
        String cmd = command.trim().replaceFirst(";$", "");
        Matcher m;
        // Only OF DEL is matched, so an EXPORT to IXF or another format the server supports ends
        // in the unexpected-token error instead.
        if ((m = EXPORT.matcher(cmd)).matches())
            return export(c, m.group(1), delimiter(COLDEL, m.group(2), ','), m.group(3));
        // Only the INSERT and REPLACE modes are matched: IMPORT with INSERT_UPDATE, CREATE or
        // REPLACE_CREATE, which the server accepts, ends in the unexpected-token error, so
        // ROWS_UPDATED is always 0.
        if ((m = IMPORT.matcher(cmd)).matches())
            return load(c, m.group(1).equalsIgnoreCase("LOAD"), m);
        // Clauses after the table name, such as column, distribution or index options, are
        // accepted and ignored; H2's ANALYZE TABLE covers the whole table.
        if ((m = RUNSTATS.matcher(cmd)).matches())
            run(c, "ANALYZE TABLE " + m.group(1));
        else if ((m = REORG.matcher(cmd)).matches()) // H2 keeps its tables compact itself: REORG checks the table is there
            run(c, "SELECT 1 FROM " + m.group(1) + " WHERE 1 = 0");
        else if ((m = UPDATE_CFG.matcher(cmd)).matches()) {
            String[] pairs = m.group(2).trim().split("\\s+");
            // Tokens are read strictly in name-value pairs, and an odd last token is dropped. The
            // server instead takes IMMEDIATE or DEFERRED after the pairs and AUTOMATIC after a
            // value, so here USING X 10 DEFERRED sets x and drops DEFERRED, while X 10 AUTOMATIC Y
            // 5 pairs AUTOMATIC with Y and fails. Both the current and the deferred value always
            // change at once.
            for (int i = 0; i + 1 < pairs.length; i += 2)
                if (update(c, "UPDATE SYSIBMADM.CFG_VALUES SET \"VALUE\" = ?2, DEFERRED_VALUE = ?2 WHERE KIND = ?1 AND NAME = LOWER(?3)",
                        kind(m), pairs[i + 1], pairs[i]) == 0)
                    throw new SQLException("An unexpected token \"" + pairs[i] + "\" was found following \"USING\"", "42000");
            if (kind(m).equals("DBM"))
                instance(c, pairs);
        } else if ((m = RESET_CFG.matcher(cmd)).matches()) {
            update(c, "UPDATE SYSIBMADM.CFG_VALUES SET \"VALUE\" = DEFAULT_VALUE, DEFERRED_VALUE = DEFAULT_VALUE WHERE KIND = ?1", kind(m));
            if (kind(m).equals("DBM"))
                instance(c, new String[0]);
        } else
            throw new SQLException("An unexpected token \"" + cmd.split("\\s+")[0] + "\" was found following \"\"", "42000");
        return r;
    }

    private static String kind(Matcher m) {
        return m.group(1).toUpperCase().matches("DBM|DATABASE\\s+MANAGER") ? "DBM" : "DB";
    }

    /** SYSIBMADM.DBM_VALUE(name): the instance's value of a DBM parameter, null where it has its default. */
    public static String dbmValue(Connection c, String name) throws SQLException {
        return instance(c, null).getProperty(name);
    }

    /** The instance's values other than the defaults, from file dbm.cfg in the folder of the server's databases;
     *  first sets the pairs (name, value) given, or resets all for none. */
    private static synchronized Properties instance(Connection c, String[] set) throws SQLException {
        Properties p = new Properties();
        try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery("SELECT DATABASE_PATH()")) {
            rs.next();
            Path file = Paths.get(rs.getString(1)).toAbsolutePath().resolveSibling("dbm.cfg");
            if (Files.exists(file))
                try (Reader in = Files.newBufferedReader(file)) {
                    p.load(in);
                }
            if (set == null)
                return p;
            if (set.length == 0)
                p.clear();
            for (int i = 0; i + 1 < set.length; i += 2)
                p.setProperty(set[i].toLowerCase(), set[i + 1]);
            try (Writer out = Files.newBufferedWriter(file)) {
                p.store(out, "Instance (DBM) configuration of the database server stand-in");
            }
        } catch (IOException e) {
            throw new SQLException(e);
        }
        return p;
    }

    /** EXPORT: the rows of the query, character values in double quotes; ROWS_EXPORTED, MSG_RETRIEVAL, MSG_REMOVAL. */
    private static ResultSet export(Connection c, String file, char del, String query) throws SQLException {
        long rows = 0;
        List<String[]> msgs = new ArrayList<>();
        try (Statement st = c.createStatement(); ResultSet q = st.executeQuery(query);
                PrintWriter out = new PrintWriter(Files.newBufferedWriter(Paths.get(file)))) {
            ResultSetMetaData md = q.getMetaData();
            for (; q.next(); rows++) {
                StringBuilder b = new StringBuilder();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    String v = q.getString(i);
                    int t = md.getColumnType(i);
                    boolean text = t == Types.CHAR || t == Types.VARCHAR || t == Types.CLOB || t == Types.LONGVARCHAR || t == Types.NCHAR
                            || t == Types.NVARCHAR;
                    b.append(i > 1 ? String.valueOf(del) : "").append(v == null ? "" : text ? '"' + v.replace("\"", "\"\"") + '"' : v);
                }
                out.println(b);
            }
        } catch (IOException e) {
            rows = 0;
            msgs.add(pathMessage(file));
        }
        return result(new String[] { "ROWS_EXPORTED" }, new long[] { rows }, msgs);
    }

    /** IMPORT (ROWS_READ, _SKIPPED, _INSERTED, _UPDATED, _REJECTED, _COMMITTED) or LOAD (ROWS_READ, _SKIPPED, _LOADED,
     *  _REJECTED, _DELETED, _COMMITTED, _PARTITIONED, NUM_AGENTINFO_ENTRIES): inserts the file's rows one by one; a
     *  row that fails is rejected, for LOAD a duplicate key counts as deleted. Then MSG_RETRIEVAL, MSG_REMOVAL. */
    private static ResultSet load(Connection c, boolean load, Matcher m) throws SQLException {
        String file = m.group(2), table = m.group(5), cols = m.group(6) == null ? "" : m.group(6);
        long skip = 0, max = Long.MAX_VALUE, read = 0, skipped = 0, inserted = 0, rejected = 0, deleted = 0;
        for (Matcher k = COUNT.matcher(m.group(3)); k.find();)
            if (k.group(1).equalsIgnoreCase("ROWCOUNT"))
                max = Long.parseLong(k.group(2));
            else
                skip = Long.parseLong(k.group(2));
        run(c, "SELECT 1 FROM " + table + " WHERE 1 = 0"); // a missing table fails the command
        List<String[]> msgs = new ArrayList<>();
        List<String> lines;
        try {
            lines = Files.readAllLines(Paths.get(file));
            if (m.group(4).equalsIgnoreCase("REPLACE"))
                run(c, "DELETE FROM " + table);
        } catch (IOException e) {
            lines = new ArrayList<>();
            msgs.add(pathMessage(file));
        }
        char del = delimiter(COLDEL, m.group(3), ',');
        for (String line : lines) {
            if (line.isEmpty() || read - skipped >= max)
                continue;
            if (++read <= skip) {
                skipped++;
                continue;
            }
            List<String> f = fields(line, del, true);
            // Each row goes in through an ordinary INSERT, so for LOAD too triggers fire and check
            // or foreign-key constraints reject a row at once. The server's LOAD fires no triggers
            // and leaves that checking to a later SET INTEGRITY.
            try (PreparedStatement ps = c.prepareStatement("INSERT INTO " + table + cols + " VALUES (" + "?, ".repeat(f.size() - 1) + "?)")) {
                for (int i = 0; i < f.size(); i++)
                    ps.setString(i + 1, f.get(i));
                inserted += ps.executeUpdate();
            } catch (SQLException e) {
                if (load && "23505".equals(e.getSQLState()))
                    deleted++;
                else
                    rejected++;
                msgs.add(new String[] { "SQL3148W", "Row " + read + " of the input file was not inserted into the table: "
                        + e.getMessage().split("; SQL statement:")[0] });
            }
        }
        long done = read - skipped;
        return load ? result(new String[] { "ROWS_READ", "ROWS_SKIPPED", "ROWS_LOADED", "ROWS_REJECTED", "ROWS_DELETED", "ROWS_COMMITTED",
            "ROWS_PARTITIONED", "NUM_AGENTINFO_ENTRIES" }, new long[] { read, skipped, inserted, rejected, deleted, done, 0, 0 }, msgs)
                : result(new String[] { "ROWS_READ", "ROWS_SKIPPED", "ROWS_INSERTED", "ROWS_UPDATED", "ROWS_REJECTED", "ROWS_COMMITTED" },
                        new long[] { read, skipped, inserted, 0, rejected, done }, msgs);
    }

    private static String[] pathMessage(String file) {
        return new String[] { "SQL2036N", "The path for the file or device \"" + file + "\" is not valid." };
    }

    /** One row: the counters, then MSG_RETRIEVAL (a query of the messages' SQLCODE and MSG, null when none) and MSG_REMOVAL. */
    private static ResultSet result(String[] names, long[] counts, List<String[]> msgs) {
        SimpleResultSet r = new SimpleResultSet();
        for (String n : names)
            r.addColumn(n, Types.BIGINT, 19, 0);
        r.addColumn("MSG_RETRIEVAL", Types.VARCHAR, 512, 0);
        r.addColumn("MSG_REMOVAL", Types.VARCHAR, 512, 0);
        StringBuilder q = new StringBuilder();
        for (String[] msg : msgs)
            q.append(q.length() == 0 ? "SELECT SQLCODE, MSG FROM (VALUES " : ", ").append("('").append(msg[0]).append("', '")
                    .append(msg[1].replace("'", "''")).append("')");
        Object[] row = new Object[counts.length + 2];
        for (int i = 0; i < counts.length; i++)
            row[i] = counts[i];
        // The messages travel inline in a VALUES query, so nothing is stored and MSG_REMOVAL is
        // always null. The server keeps them in a message file that its retrieval query reads and
        // its removal call deletes.
        row[counts.length] = msgs.isEmpty() ? null : q.append(") AS M(SQLCODE, MSG)").toString();
        r.addRow(row);
        return r;
    }

    /** EXTERNAL_WRITE(file, options, query): CREATE EXTERNAL TABLE 'file' USING (DELIMITER 'c') AS query; '|' by default. */
    public static long externalWrite(Connection c, String file, String options, String query) throws SQLException {
        char del = delimiter(DELIMITER, options, '|');
        long rows = 0;
        try (Statement st = c.createStatement(); ResultSet q = st.executeQuery(query);
                PrintWriter out = new PrintWriter(Files.newBufferedWriter(Paths.get(file)))) {
            for (int n = q.getMetaData().getColumnCount(); q.next(); rows++) {
                StringBuilder b = new StringBuilder();
                for (int i = 1; i <= n; i++)
                    b.append(i > 1 ? String.valueOf(del) : "").append(q.getString(i) == null ? "" : q.getString(i));
                out.println(b);
            }
        } catch (IOException e) {
            throw new SQLException("The external table file \"" + file + "\" cannot be written: " + e, "58030");
        }
        return rows;
    }

    /** EXTERNAL_READ(file, options): the rows of the file as columns C1, C2 ... (SELECT * FROM EXTERNAL 'file' USING (...)). */
    public static ResultSet externalRead(Connection c, String file, String options) throws SQLException {
        char del = delimiter(DELIMITER, options, '|');
        SimpleResultSet r = new SimpleResultSet();
        try {
            List<Object[]> rows = new ArrayList<>();
            for (String line : Files.readAllLines(Paths.get(file)))
                if (!line.isEmpty())
                    rows.add(fields(line, del, false).toArray());
            for (int i = 0; i < rows.stream().mapToInt(f -> f.length).max().orElse(0); i++)
                r.addColumn("C" + (i + 1), Types.VARCHAR, 32672, 0);
            for (Object[] f : rows)
                r.addRow(Arrays.copyOf(f, r.getColumnCount()));
        } catch (NoSuchFileException e) {
            throw new SQLException("The external table file \"" + file + "\" does not exist", "58030");
        } catch (IOException e) {
            throw new SQLException("The external table file \"" + file + "\" cannot be read: " + e, "58030");
        }
        return r;
    }

    /** REORGCHK_TB_STATS(scope, criteria): scope 'T' with USER, SYSTEM, ALL or a table name, or 'S' with a schema. */
    public static ResultSet reorgchkTb(Connection c, String scope, String criteria) throws SQLException {
        SimpleResultSet r = columns("TABLE_SCHEMA TABLE_NAME DATAPARTITIONNAME CARD OVERFLOW NPAGES FPAGES ACTIVE_BLOCKS TSIZE F1 F2 F3 REORG");
        if (criteria == null || Explain.columnsOnly(c))
            return r;
        for (String[] t : tables(c, scope, criteria)) {
            long[] s = size(c, t, null);
            // Figures come from the rows as they are at the call, with every table on 4 KB pages
            // of 4028 usable bytes. The server reads the catalog statistics of the last RUNSTATS
            // and its table space's page size. Example: 5000 bytes of values give pages = (5000 +
            // 4027) / 4028 = 2 and F2 = 100 * 5000 / 8056 = 62, which is under 70, so REORG is
            // -*-. F1 and F3 are never flagged.
            long pages = (s[1] + PAGE - 69) / (PAGE - 68), f2 = pages > 1 ? 100 * s[1] / (pages * (PAGE - 68)) : -1;
            r.addRow(t[0], t[1], "", s[0], 0L, pages, pages, -1L, s[1], 0L, f2, pages > 0 ? 100L : -1L, "-" + (f2 >= 0 && f2 < 70 ? "*" : "-") + "-");
        }
        return r;
    }

    /** REORGCHK_IX_STATS(scope, criteria): the indexes of those tables, sized from their key values. */
    public static ResultSet reorgchkIx(Connection c, String scope, String criteria) throws SQLException {
        SimpleResultSet r = columns("TABLE_SCHEMA TABLE_NAME INDEX_SCHEMA INDEX_NAME DATAPARTITIONNAME INDCARD NLEAF NUM_EMPTY_LEAFS NLEVELS"
                + " NUMRIDS_DELETED FULLKEYCARD LEAF_RECSIZE NLEAF_RECSIZE LEAF_PAGE_OVERHEAD NLEAF_PAGE_OVERHEAD PCT_PAGES_SAVED F4 F5 F6 F7 F8 REORG");
        if (criteria == null || Explain.columnsOnly(c))
            return r;
        for (String[] t : tables(c, scope, criteria))
            try (PreparedStatement ps = prepare(c, "SELECT INDEX_SCHEMA, INDEX_NAME, LISTAGG('\"' || COLUMN_NAME || '\"', ',') WITHIN GROUP"
                    + " (ORDER BY ORDINAL_POSITION) FROM INFORMATION_SCHEMA.INDEX_COLUMNS WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?"
                    + " GROUP BY INDEX_SCHEMA, INDEX_NAME ORDER BY 2", t)) {
                ResultSet ix = ps.executeQuery();
                while (ix.next()) {
                    long[] s = size(c, t, ix.getString(3));
                    // Keys are sized from their current text with 9 bytes each and 4000 usable
                    // bytes a page, not from catalog statistics. Example: 1000 distinct keys of 11
                    // bytes give leaves = (1000 * 20 + 3999) / 4000 = 6, levels = 2 and F5 = 100 *
                    // 20000 / 24000 = 83. Only F5 below 50 is flagged.
                    long recsize = s[0] == 0 ? 0 : s[1] / s[0], leaves = (s[0] * (recsize + 9) + PAGE - 97) / (PAGE - 96);
                    long levels = leaves <= 1 ? 1 : 2 + (long) (Math.log(leaves) / Math.log((PAGE - 96) / (recsize + 9.0)));
                    long f5 = leaves > 1 ? 100 * (s[2] * (recsize + 9) + (s[0] - s[2]) * 5) / (leaves * (PAGE - 96)) : -1;
                    r.addRow(t[0], t[1], ix.getString(1), ix.getString(2), "", s[0], leaves, 0L, levels, 0L, s[2], recsize, recsize, 96L, 96L,
                            0L, -1L, f5, -1L, 0L, 0L, "-" + (f5 >= 0 && f5 < 50 ? "*" : "-") + "---");
                }
            }
        return r;
    }

    private static List<String[]> tables(Connection c, String scope, String criteria) throws SQLException {
        String[] name = criteria.split("\\.", 2), args = name.length == 2 ? name : new String[] { criteria };
        String system = "(TABLE_SCHEMA LIKE 'SYS%' OR TABLE_SCHEMA = 'INFORMATION_SCHEMA')", where;
        if (!"T".equalsIgnoreCase(scope))
            where = "TABLE_SCHEMA = ?";
        else if (criteria.matches("ALL|USER|SYSTEM")) {
            where = criteria.equals("ALL") ? "TRUE" : criteria.equals("USER") ? "NOT " + system : system;
            args = new String[0];
        } else
            where = name.length == 2 ? "TABLE_SCHEMA = ? AND TABLE_NAME = ?" : "TABLE_SCHEMA = CURRENT_SCHEMA AND TABLE_NAME = ?";
        List<String[]> out = new ArrayList<>();
        try (PreparedStatement ps = prepare(c, "SELECT TABLE_SCHEMA, TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_TYPE = 'BASE TABLE'"
                + " AND " + where + " ORDER BY 1, 2", args)) {
            ResultSet rs = ps.executeQuery();
            while (rs.next())
                out.add(new String[] { rs.getString(1), rs.getString(2) });
        }
        return out;
    }

    /** Rows, bytes of the values as text (of all columns, or of the key columns given) and distinct keys. */
    private static long[] size(Connection c, String[] t, String keys) throws SQLException {
        String table = "\"" + t[0] + "\".\"" + t[1] + "\"";
        List<String> cols = new ArrayList<>();
        if (keys == null)
            try (PreparedStatement ps = prepare(c, "SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?", t)) {
                for (ResultSet rs = ps.executeQuery(); rs.next();)
                    cols.add("\"" + rs.getString(1) + "\"");
            }
        else
            cols.addAll(List.of(keys.split(",")));
        StringBuilder len = new StringBuilder("0");
        for (String col : cols)
            len.append(" + COALESCE(OCTET_LENGTH(CAST(").append(col).append(" AS VARCHAR)), 0)");
        try (Statement st = c.createStatement();
                ResultSet rs = st.executeQuery("SELECT COUNT(*), COALESCE(SUM(" + len + "), 0), " + (keys == null ? "0" : "(SELECT COUNT(*) FROM (SELECT DISTINCT "
                        + keys + " FROM " + table + "))") + " FROM " + table)) {
            rs.next();
            return new long[] { rs.getLong(1), rs.getLong(2), rs.getLong(3) };
        }
    }

    private static void run(Connection c, String sql) throws SQLException {
        try (Statement st = c.createStatement()) {
            st.execute(sql);
        }
    }

    private static int update(Connection c, String sql, String... values) throws SQLException {
        try (PreparedStatement ps = prepare(c, sql, values)) {
            return ps.executeUpdate();
        }
    }

    private static PreparedStatement prepare(Connection c, String sql, String... values) throws SQLException {
        PreparedStatement ps = c.prepareStatement(sql);
        for (int i = 0; i < values.length; i++)
            ps.setString(i + 1, values[i]);
        return ps;
    }

    /** A result of the columns named: names ending in SCHEMA or NAME and REORG hold text, the others numbers. */
    private static SimpleResultSet columns(String names) {
        SimpleResultSet r = new SimpleResultSet();
        for (String n : names.split(" "))
            r.addColumn(n, n.matches(".*(SCHEMA|NAME)|REORG") ? Types.VARCHAR : Types.BIGINT, 128, 0);
        return r;
    }

    private static char delimiter(Pattern p, String options, char otherwise) {
        Matcher m = p.matcher(options == null ? "" : options);
        return m.find() ? m.group(1).charAt(0) : otherwise;
    }

    /** The fields of a line; with quoted, '"' encloses a value ("" inside is one '"'). Empty fields are null. */
    private static List<String> fields(String line, char del, boolean quoted) {
        List<String> out = new ArrayList<>();
        StringBuilder b = new StringBuilder();
        boolean in = false;
        for (int i = 0; i <= line.length(); i++) {
            char ch = i < line.length() ? line.charAt(i) : del;
            if (quoted && ch == '"' && in && i + 1 < line.length() && line.charAt(i + 1) == '"')
                b.append(line.charAt(++i));
            else if (quoted && ch == '"')
                in = !in;
            else if (ch == del && !in) {
                out.add(b.length() == 0 ? null : b.toString());
                b.setLength(0);
            } else
                b.append(ch);
        }
        return out;
    }
}
