/*
 * One H2 server serves every test; each test runs one script through run and matches fixed strings
 * in the output, including the exact column spacing of DESCRIBE lines.
 */
package com.ibm.clpplus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.h2.tools.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Catalog and server-routine jobs against the stand-in server: DESCRIBE, LIST, SHOW ERRORS, CALL and
 * EXEC with OUT parameters, server output, message texts. The stand-in's routines are H2 aliases of Java.
 */
public class CatalogJobsTest {
    private static Server server;
    private static String connect;

    /**
     * Starts once for the class; the connect string needs the port, so it is built after the
     * server.
     */
    @BeforeClass
    public static void start() throws Exception {
        server = ClpplusRun.startServer();
        // Passed to ClpplusRun apart from the script, so the scripts carry no CONNECT line.
        connect = "carol/secret@localhost:" + server.getPort() + "/catdb";
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static ClpplusRun run(String input) throws Exception {
        return ClpplusRun.run(input, connect);
    }

    @Test
    public void describeListAndShowErrors() throws Exception {
        // A $$ alias returning void is described as a procedure and an alias FOR a Java method as
        // a function; the FORCE alias refers to an undefined y, so SHOW ERRORS has a compile error
        // to show.
        ClpplusRun r = run("CREATE TABLE item (id INT NOT NULL, name VARCHAR(20), price DECIMAL(8,2), added DATE);\n"
                + "CREATE VIEW cheap AS SELECT id, name FROM item WHERE price < 2;\nCREATE SYNONYM goods FOR item;\n"
                + "CREATE ALIAS add_item AS $$ void addItem(Connection c, int id) throws SQLException { } $$;\n"
                + "CREATE ALIAS twice FOR 'java.lang.Math.multiplyExact(int,int)';\n"
                + "DESCRIBE item\nDESCRIBE TABLE carol.item\nDESCRIBE cheap\nDESCRIBE goods\nDESCRIBE add_item\n"
                + "DESCRIBE FUNCTION twice\nDESCRIBE nosuch\nLIST TABLES\nLIST PACKAGES\nSHOW ERRORS\n"
                + "CREATE FORCE ALIAS broken AS $$ int broken(int x) { return y; } $$;\nSHOW ERRORS broken\n");
        assertTrue(r.output, r.output.contains("TABLE - ITEM\n"));
        // The Nulls column reads N for the NOT NULL id and Y for the other columns.
        assertTrue(r.output, r.output.contains("ID                  INTEGER       SYSIBM               4       0 N     Not"));
        assertTrue(r.output, r.output.contains("PRICE               DECIMAL       SYSIBM               8       2 Y     Not"));
        assertTrue(r.output, r.output.contains("VIEW - CHEAP\n"));
        assertTrue(r.output, r.output.contains("ALIAS - GOODS\n"));
        assertTrue(r.output, r.output.contains("OBJECT NAME : ITEM\nOBJECT SCHEMA : CAROL\nOBJECT TYPE : TABLE"));
        assertTrue(r.output, r.output.contains("PROCEDURE - ADD_ITEM\n"));
        // The Connection argument is not listed, so the int id is shown as P1.
        assertTrue(r.output, r.output.contains("P1                   INTEGER         SYSIBM                 4        0 IN"));
        assertTrue(r.output, r.output.contains("RETURN_TYPE      =  INTEGER"));
        assertTrue(r.output, r.output.contains("DB250211E: The object 'NOSUCH' was not found."));
        assertTrue(r.output, r.output.contains("CHEAP                V               CAROL"));
        assertTrue(r.output, r.output.contains("0 rows were retrieved."));
        assertTrue(r.output, r.output.contains("DB250507I"));
        // The compiler's message for broken is printed indented, after its error count.
        assertTrue(r.output, r.output.contains("           1 error: cannot find symbol; symbol:"));
    }

    @Test
    public void callAndExec() throws Exception {
        ClpplusRun r = run("CREATE TABLE pet (id INT, name VARCHAR(10));\n"
                + "CREATE ALIAS add_pet AS $$ void addPet(Connection c, int id, String name) throws SQLException {"
                + " PreparedStatement p = c.prepareStatement(\"INSERT INTO pet VALUES (?, ?)\"); p.setInt(1, id);"
                + " p.setString(2, name); p.execute(); } $$;\n"
                + "CREATE ALIAS pets AS $$ ResultSet pets(Connection c) throws SQLException {"
                + " return c.createStatement().executeQuery(\"SELECT * FROM pet ORDER BY id\"); } $$;\n"
                + "CREATE ALIAS pet_name AS $$ ResultSet petName(Connection c, Integer id, String name) throws SQLException {"
                + " PreparedStatement p = c.prepareStatement(\"SELECT CAST(? AS INT), MAX(name) FROM pet WHERE id = ?\");"
                + " p.setObject(1, id); p.setObject(2, id); return p.executeQuery(); } $$;\n"
                + "COMMENT ON ALIAS pet_name IS 'IN ID, OUT NAME';\n"
                + "CALL add_pet(1, 'Rex');\nEXEC add_pet(2, 'Tom');\nCALL pets();\nCALL pet_name(2, ?);\n"
                + "VARIABLE n INTEGER\nEXEC :n := 6 * 7;\nPRINT n\n");
        // Trailing spaces are stripped first so the check does not depend on padding at line ends;
        // the rows come from the pets result set in id order.
        assertTrue(r.output, r.output.replaceAll(" +\n", "\n").contains("RETURNED:\n\n         ID NAME\n----------- ----------\n"
                + "          1 Rex\n          2 Tom\n"));
        // The alias comment gives each parameter's mode and name; CALL pet_name(2, ?) must then
        // print NAME with Tom, the name stored for id 2.
        assertTrue(r.output, r.output.contains("Values of the output parameters\n-------------------------------\nNAME = Tom"));
        // EXEC :n := 6 * 7 stores 42, which PRINT n shows on its own line.
        assertTrue(r.output, r.output.contains("\n42\n"));
    }

    @Test
    public void blockFillsBindVariables() throws Exception {
        ClpplusRun r = run("VARIABLE n INTEGER\nVARIABLE d DECIMAL(8,2)\nBEGIN\n  :n := 42;\n  :d := 4.5;\nEND;\n/\nPRINT n\nPRINT d\n");
        // The DECIMAL(8,2) variable prints with its scale, so 4.5 shows as 4.50.
        assertTrue(r.output, r.output.contains("\n42\n4.50\n"));
    }

    @Test
    public void nullOutputStaysNull() throws Exception {
        ClpplusRun r = run("VARIABLE n INTEGER\nVARIABLE m INTEGER\nEXEC :m := NULL;\nBEGIN\n  :n := NULL;\nEND;\n/\nPRINT n\nPRINT m\n");
        // A NULL set by EXEC or by a block must print as (null) for both variables.
        assertTrue(r.output, r.output.contains("\n(null)\n(null)\n"));
    }

    @Test
    public void serverOutput() throws Exception {
        ClpplusRun r = run("SET SERVEROUTPUT ON\nBEGIN\n  DBMS_OUTPUT.PUT_LINE('first line');\n"
                + "  DBMS_OUTPUT.PUT_LINE('second line');\nEND;\n/\nSET SERVEROUTPUT OFF\n"
                + "EXEC DBMS_OUTPUT.PUT_LINE('not shown');\nCALL DBMS_OUTPUT.ENABLE();\n"
                + "CALL DBMS_OUTPUT.PUT_LINE('buffered');\nCALL DBMS_OUTPUT.GET_LINES(?, 10);\n");
        assertTrue(r.output, r.output.contains("first line\nsecond line\n"));
        // With SERVEROUTPUT OFF nothing from PUT_LINE is echoed; the buffered line is read back
        // through GET_LINES and printed as an array value.
        assertFalse(r.output, r.output.contains("not shown"));
        assertTrue(r.output, r.output.contains("LINES : ARRAY\n\nArray values\n------------\nbuffered\n"));
    }

    @Test
    public void errorMessageText() throws Exception {
        ClpplusRun r = run("CREATE TABLE once (id INT PRIMARY KEY);\nCREATE TABLE once (id INT);\n"
                + "CREATE VIEW on_once AS SELECT * FROM once;\nDROP TABLE once;\n");
        // The repeated CREATE gets the message text for its code.
        assertTrue(r.output, r.output.contains("SQL0601N  The object \"ONCE\" to be created already exists."));
        // a code without a message text keeps the driver's text
        assertTrue(r.output, r.output.contains("Cannot drop \"ONCE\" because \"ON_ONCE\" depends on it"));
    }

    @Test
    public void describeQuotedMixedCaseName() throws Exception {
        ClpplusRun r = run("CREATE TABLE \"MixedT\" (id INT);\nDESCRIBE \"MixedT\"\n");
        // The quoted name is shown upper case, and id, declared without NOT NULL, is nullable (Y).
        assertTrue(r.output, r.output.contains("TABLE - MIXEDT\n"));
        assertTrue(r.output, r.output.contains("ID                  INTEGER       SYSIBM               4       0 Y     Not"));
    }

    @Test
    public void describeOfAnotherTypeIsRefused() throws Exception {
        ClpplusRun r = run("CREATE TABLE plain (id INT);\nDESCRIBE PROCEDURE plain\n");
        // A table named in DESCRIBE PROCEDURE is refused with DB250212E rather than described.
        assertTrue(r.output, r.output.contains("DB250212E"));
    }

    @Test
    public void serverOutputSizeCutsTheLines() throws Exception {
        ClpplusRun r = run("SET SERVEROUTPUT ON SIZE 8\nBEGIN\n  DBMS_OUTPUT.PUT_LINE('abcdef');\n"
                + "  DBMS_OUTPUT.PUT_LINE('ghijkl');\nEND;\n/\n");
        // SIZE 8 holds 8 characters: abcdef uses 6, so only gh, 2 more, of the second line fits.
        assertTrue(r.output, r.output.contains("abcdef\ngh\n"));
        assertFalse(r.output, r.output.contains("ghi"));
    }
}
