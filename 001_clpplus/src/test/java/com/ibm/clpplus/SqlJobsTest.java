/*
 * Runs SQL scripts against an H2 server that every test in the class shares, with one connect
 * string, and checks the formatted results, error texts, exit statuses and transaction outcomes.
 * Some tests feed commands on standard input, and others write a script into a temporary directory
 * and start it with @. One test reads the table back in a second session.
 */
package com.ibm.clpplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.h2.tools.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** SQL jobs against the stand-in server: reports, errors, WHENEVER, transactions, bind variables, scripts. */
public class SqlJobsTest {
    private static Server server;
    /**
     * User, password, host, port and database, passed to each run as its connect argument.
     */
    private static String connect;

    @BeforeClass
    public static void start() throws Exception {
        server = ClpplusRun.startServer();
        connect = "alice/secret@localhost:" + server.getPort() + "/testdb";
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static ClpplusRun run(String input) throws Exception {
        return ClpplusRun.run(input, connect);
    }

    @Test
    public void report() throws Exception {
        // The UPDATE raises Bob to 21 and the DELETE removes Cy, so only two rows remain for the
        // report.
        ClpplusRun r = run("CREATE TABLE emp (id INT, name VARCHAR(12), sal DECIMAL(7,2));\n"
                + "INSERT INTO emp VALUES (1, 'Ann', 10.5), (2, 'Bob', 20), (3, 'Cy', 30);\n"
                + "UPDATE emp SET sal = sal + 1 WHERE id > 1;\nDELETE FROM emp WHERE id = 3;\n"
                + "COLUMN sal HEADING 'Pay'\nSELECT * FROM emp ORDER BY id;\n");
        // The heading 'Pay' replaces SAL. The INT column is 11 wide, the NAME column takes the 12
        // of VARCHAR(12), and Pay has 9 dashes.
        assertTrue(r.output, r.output.contains("         ID NAME               Pay\n----------- ------------ ---------\n"
                + "          1 Ann              10.50\n          2 Bob              21.00\n"));
        // A split into 5 pieces means DB250000I occurs four times in the output.
        assertEquals(r.output, 5, r.output.split("DB250000I").length);
    }

    @Test
    public void substitutionAtLineStart() throws Exception {
        // The statement continues onto a second line, and the substitution at that line's start
        // still gives id = 2.
        ClpplusRun r = run("CREATE TABLE subst (id INT, name VARCHAR(10));\nINSERT INTO subst VALUES (1, 'a'), (2, 'b');\n"
                + "DEFINE myid = 2\nSELECT name FROM subst WHERE id =\n&myid;\n");
        assertTrue(r.output, r.output.contains("NAME      \n----------\nb"));
    }

    @Test
    public void errorShownAndSessionGoesOn() throws Exception {
        ClpplusRun r = run("SELECT * FROM nosuch;\nPROMPT goes on\n");
        assertTrue(r.output, r.output.contains("Error at line 1:\nSQL0204N  \"NOSUCH\""));
        assertTrue(r.output, r.output.contains("goes on"));
    }

    @Test
    public void scriptWithWheneverSqlErrorExit() throws Exception {
        File dir = Files.createTempDirectory("clpplus").toFile();
        // WHENEVER SQLERROR EXIT 4 makes the next failing SELECT end the session, so the last
        // PROMPT never runs.
        Files.write(new File(dir, "job.sql").toPath(), ("CREATE TABLE w (a INT);\nINSERT INTO w VALUES (7);\nSELECT a FROM w;\n"
                + "WHENEVER SQLERROR EXIT 4\nSELECT * FROM nosuch;\nPROMPT not reached\n").getBytes());
        // This form takes the working directory, no extra environment, and the connect string.
        // @job finds job.sql there.
        ClpplusRun r = ClpplusRun.run(dir, "@job\n", null, connect);
        assertTrue(r.output, r.output.contains("-----------\n          7"));
        assertFalse(r.output, r.output.contains("not reached"));
        assertEquals(4, r.exitCode);
    }

    @Test
    public void commitAndRollback() throws Exception {
        // ROLLBACK undoes row 1, COMMIT keeps row 2, and EXIT ROLLBACK discards row 3.
        ClpplusRun r = run("CREATE TABLE tx (a INT);\nSET AUTOCOMMIT OFF\nINSERT INTO tx VALUES (1);\nROLLBACK;\n"
                + "INSERT INTO tx VALUES (2);\nCOMMIT;\nINSERT INTO tx VALUES (3);\nEXIT ROLLBACK\n");
        assertEquals(r.output, 0, r.exitCode);
        // A fresh session sees only the committed row 2.
        ClpplusRun after = run("SELECT a FROM tx;\n");
        assertTrue(after.output, after.output.contains("-----------\n          2\n"));
    }

    @Test
    public void bindVariableInSql() throws Exception {
        // v is declared but never given a value, so it binds as NULL: the INSERT stores NULL and
        // the SELECT finds row 1. :w is never declared and yields DB250601E.
        ClpplusRun r = run("VARIABLE v VARCHAR(10)\nCREATE TABLE bv (a INT, s VARCHAR(10));\nINSERT INTO bv VALUES (1, :v);\n"
                + "SELECT a FROM bv WHERE s IS NULL AND :v IS NULL;\nSELECT a FROM bv WHERE s = :w;\nPRINT v\n");
        assertTrue(r.output, r.output.contains("-----------\n          1\n"));
        assertTrue(r.output, r.output.contains("DB250601E: The bind variable 'w' is not declared."));
    }

    @Test
    public void namedMarkersOnlyOutsideLiteralsAndComments() throws Exception {
        // The ':v' inside quotes and the :x inside the block comment are not bind markers. Only
        // the three bare :v are bound (to NULL), and the WHERE clause holds for the one row, so
        // the count is 1.
        ClpplusRun r = run("VARIABLE v VARCHAR(10)\nCREATE TABLE nm (s VARCHAR(10));\nINSERT INTO nm VALUES (':v');\n"
                + "SELECT COUNT(*) AS n FROM nm WHERE s = ':v' /* :x */ AND :v IS NULL AND (s = :v OR :v IS NULL);\n");
        assertTrue(r.output, r.output.contains("--------------------\n                   1\n"));
    }

    @Test
    public void sqlCodesAndErrorLines() throws Exception {
        File dir = Files.createTempDirectory("clpplus").toFile();
        Files.write(new File(dir, "codes.sql").toPath(), ("CREATE TABLE sc (a INT PRIMARY KEY);\nSELECT a\nFROM sc\nWHERE a = 1 bogus\nORDER BY a;\n"
                + "SELECT b FROM sc;\nCREATE TABLE sc (a INT);\nINSERT INTO sc VALUES (1);\n"
                + "WHENEVER SQLERROR EXIT SQL.SQLCODE\nINSERT INTO sc VALUES (1);\n").getBytes());
        ClpplusRun r = ClpplusRun.run(dir, "@codes\n", null, connect);
        String out = r.output.replace("\n", " ");
        assertTrue(r.output, out.matches(".*Error at line 4: SQL0104N .*\"bogus\"\\..*Error at line 6: SQL0206N .*Error at line 7: SQL0601N .*Error at line 10: SQL0803N .*"));
        // EXIT SQL.SQLCODE exits with -803, and only its low byte survives as the status: -803 &
        // 0xFF = 221.
        assertEquals(-803 & 0xFF, r.exitCode);
    }
}
