/*
 * Runs tuning commands against one server started for the class, each test in its own program
 * process. Every test first calls table(user), which connects as a user of its own, creates t and
 * inserts three rows; that user, upper-cased, then appears as the table's schema in the plan lines
 * (ANN, CAL). Assertions check plan steps by number and operator name, predicate text, and the
 * order and presence of rows, plan and statistics in the output.
 */
package com.ibm.clpplus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.h2.tools.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Tuning jobs against the stand-in server: EXPLAIN PLAN FOR and SET AUTOTRACE. */
public class ExplainJobsTest {
    private static Server server;
    private static String at;

    @BeforeClass
    public static void start() throws Exception {
        server = ClpplusRun.startServer();
        at = "@localhost:" + server.getPort() + "/testdb";
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static String table(String user) {
        // Two of the three rows have c = 1, which the row counts asserted by autotrace rely on.
        return "CONNECT " + user + "/pw" + at + "\nCREATE TABLE t (c INT, d VARCHAR(10));\n"
                + "INSERT INTO t VALUES (1, 'one'), (2, 'two'), (1, 'uno');\n";
    }

    @Test
    public void explainPlan() throws Exception {
        ClpplusRun r = ClpplusRun.run(table("ann") + "EXPLAIN PLAN FOR SELECT * FROM t WHERE c = 1;\n");
        assertTrue(r.output, r.output.contains("     1 RETURN"));
        assertTrue(r.output, r.output.matches("(?s).*     2 TBSCAN +ANN +T +\n\"C\" = 1 .*"));
    }

    @Test
    public void autotrace() throws Exception {
        ClpplusRun r = ClpplusRun.run(table("ben") + "SET AUTOTRACE ON\nSELECT * FROM t WHERE c = 1;\n"
                + "SET AUTOTRACE TRACE EXP\nSELECT * FROM t WHERE c = 2;\nSET AUTOTRACE OFF\nSELECT d FROM t WHERE c = 2;\n");
        // Everything before the first predicate text for c = 2 is the AUTOTRACE ON part; within it
        // the row uno must come before the plan and the plan before the statistics.
        String on = r.output.substring(0, r.output.indexOf("\"C\" = 2"));
        assertTrue(r.output, on.indexOf("uno") < on.indexOf("Explain plan") && on.indexOf("Explain plan") < on.indexOf("Statistics"));
        // With c = 1, two rows come back after all three are read.
        assertTrue(r.output, on.contains("Rows returned         =  2") && on.contains("Rows read             =  3"));
        // The TRACE EXP part runs up to the last two, which is printed by the SELECT d after
        // AUTOTRACE OFF; it must contain neither query rows nor statistics.
        String traceOnly = r.output.substring(on.length(), r.output.lastIndexOf("two"));
        assertFalse(r.output, traceOnly.contains("two") || traceOnly.contains("Statistics"));
        // After AUTOTRACE OFF no plan may be printed.
        assertFalse(r.output, r.output.substring(on.length() + traceOnly.length()).contains("Explain plan"));
    }

    @Test
    public void planStepsCountersAndStatementsWithoutPlan() throws Exception {
        ClpplusRun r = ClpplusRun.run(table("cal") + "CREATE TABLE k (c INT PRIMARY KEY, e INT);\nINSERT INTO k VALUES (1, 10), (2, 20);\n"
                + "EXPLAIN PLAN FOR SELECT t.d, k.e FROM t JOIN k ON t.c = k.c ORDER BY 1;\n"
                + "SET AUTOTRACE TRACEONLY STATISTICS\nUPDATE t SET d = 'x' WHERE c = 1;\nCREATE TABLE u (c INT);\nPROMPT still here\n");
        assertTrue(r.output, r.output.matches("(?s).* 2 SORT .* 3 NLJOIN .* 4 TBSCAN +CAL +T .* 5 IXSCAN +CAL +K +\nC = T.C .*"));
        // The UPDATE matches the two rows with c = 1.
        assertTrue(r.output, r.output.contains("Rows modified         =  2"));
        // A statement without an access plan prints a note and the session goes on.
        assertTrue(r.output, r.output.contains("no access plan to explain: CREATE TABLE u"));
        assertTrue(r.output, r.output.contains("still here"));
    }
}
