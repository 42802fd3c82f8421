/*
 * Starts one server of kind ids and one of kind zos for the class and stops both after it. Each
 * test is a separate program process connecting as tester through run(server, db, input), each to
 * a database name of its own. PROCEDURE is a shared prelude: it creates and fills pet, then
 * defines pet_name as an alias over Java code quoted with $$ and comments it 'IN ID, OUT NAME'. On
 * ids, DESCRIBE PROCEDURE then lists id as IN and name as OUT. Assertions check the banner, query
 * layout, catalog output, output parameters and the commands refused for each kind.
 */
package com.ibm.clpplus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.h2.tools.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs against an IDS and a z/OS server: the stand-in server started as each kind (both in this JVM,
 * so each test also shows the kind is kept per server). Both kinds are reached through the same driver
 * and pick their handlers from the product name and version.
 */
public class IdsZosJobsTest {
    /**
     * The alias's method receives the Connection before id and name and returns one row: id cast
     * to INT and MAX(name) for that id. So CALL pet_name(1, ?) yields NAME = Rex from the single
     * inserted row.
     */
    private static final String PROCEDURE = "CREATE TABLE pet (id INT NOT NULL PRIMARY KEY, name VARCHAR(10));\n"
            + "INSERT INTO pet VALUES (1, 'Rex');\n"
            + "CREATE ALIAS pet_name AS $$ ResultSet petName(Connection c, Integer id, String name) throws SQLException {"
            + " PreparedStatement p = c.prepareStatement(\"SELECT CAST(? AS INT), MAX(name) FROM pet WHERE id = ?\");"
            + " p.setObject(1, id); p.setObject(2, id); return p.executeQuery(); } $$;\n"
            + "COMMENT ON ALIAS pet_name IS 'IN ID, OUT NAME';\n";
    private static Server ids, zos;

    @BeforeClass
    public static void start() throws Exception {
        ids = ClpplusRun.startServer("ids");
        zos = ClpplusRun.startServer("zos");
    }

    @AfterClass
    public static void stop() {
        ids.stop();
        zos.stop();
    }

    private static ClpplusRun run(Server server, String db, String input) throws Exception {
        return ClpplusRun.run(input, "tester/secret@localhost:" + server.getPort() + "/" + db);
    }

    @Test
    public void zosConnectSqlCatalogAndCall() throws Exception {
        ClpplusRun r = run(zos, "zcat", PROCEDURE + "SELECT name FROM pet;\nDESCRIBE pet\nDESCRIBE PROCEDURE pet_name\n"
                + "LIST TABLES\nLIST PACKAGES\nCALL pet_name(1, ?);\nEXEC pet_name(1, NULL);\n");
        assertTrue(r.output, r.output.contains("Database server      = DB2  DSN12015\n"));
        assertTrue(r.output, r.output.contains("NAME      \n----------\nRex"));
        // The first of the two flags is N here, where id is NOT NULL, and Y in
        // zosDescribeQuotedNameWithQuote, where id is nullable.
        assertTrue(r.output, r.output.matches("(?s).*\nID +INTEGER +SYSIBM +4 +0 N +N *\n.*"));
        assertTrue(r.output, r.output.contains("PROCEDURE - PET_NAME\n") && r.output.contains("SCHEMA           =  TESTER"));
        assertTrue(r.output, r.output.contains("PET                  T               TESTER"));
        assertTrue(r.output, r.output.contains("0 rows were retrieved.")); // the stand-in has no packages
        assertTrue(r.output, r.output.contains("Values of the output parameters\n-------------------------------\nNAME = Rex"));
        assertTrue(r.output, r.output.contains("DB250104E: This command is not supported for database type ZOS."));
    }

    @Test
    public void zosDescribeQuotedNameWithQuote() throws Exception {
        // A quoted name holding a single quote and a mixed-case quoted name must both be found and
        // shown exactly as written.
        ClpplusRun r = run(zos, "zquote", "CREATE TABLE \"O'PET\" (id INT);\nDESCRIBE \"O'PET\"\n"
                + "CREATE TABLE \"MixedT\" (id INT);\nDESCRIBE \"MixedT\"\n");
        assertTrue(r.output, r.output.contains("TABLE - O'PET\n"));
        assertTrue(r.output, r.output.matches("(?s).*\nID +INTEGER +SYSIBM +4 +0 Y +N *\n.*"));
        assertTrue(r.output, r.output.contains("TABLE - MixedT\n"));
    }

    @Test
    public void zosRunstatsReorgAndLoad() throws Exception {
        File data = Files.createTempFile("pets", ".del").toFile();
        // The second row's quoted name contains a comma, so the load must keep Kit, the cat as one
        // value.
        Files.write(data.toPath(), "2,\"Tom\"\n3,\"Kit, the cat\"\n".getBytes());
        ClpplusRun r = run(zos, "zutil", "CREATE TABLE pet (id INT, name VARCHAR(20));\n"
                + "LOAD FILE " + data + " LOADSTMT \"LOAD DATA INTO TABLE PET FORMAT DELIMITED\";\nSELECT name FROM pet ORDER BY id;\n"
                + "RUNSTATS TABLESPACE DSNDB04.PET TABLE(PET);\nREORG TABLESPACE DSNDB04.PET;\nREORG TABLESPACE DSNDB04.NONE;\n");
        assertTrue(r.output, r.output.contains("2 rows loaded into PET\nReturn code: 0\n"));
        // Names are padded to the column width of VARCHAR(20).
        assertTrue(r.output, r.output.contains("Tom                 \nKit, the cat"));
        assertTrue(r.output, r.output.contains("Output of the RUNSTATS utility RUNSTATS TABLESPACE\n"));
        assertTrue(r.output, r.output.contains("RUNSTATS TABLESPACE FOR TABLE PET\n"));
        // REORG reports the table quoted and qualified with the connecting user as its schema.
        assertTrue(r.output, r.output.contains("REORG TABLESPACE FOR TABLE \"TESTER\".\"PET\"\n"));
        assertTrue(r.output, r.output.contains("UTILITY EXECUTION COMPLETE, HIGHEST RETURN CODE = 8\n"));
    }

    @Test
    public void zosExplainAndAutotrace() throws Exception {
        ClpplusRun r = run(zos, "zexpl", PROCEDURE + "EXPLAIN PLAN FOR SELECT * FROM pet WHERE id = 1;\n"
                + "SET AUTOTRACE ON\nSELECT name FROM pet WHERE id > 0;\nSET AUTOTRACE OFF\n");
        // Trailing blanks are stripped before matching, so the padding after PET doesn't matter.
        assertTrue(r.output, r.output.replaceAll(" +\n", "\n").contains("     1 SELECT          TESTER               PET\n"));
        assertTrue(r.output, r.output.contains("Explain plan\n------------\n"));
        // id > 0 matches the one row PROCEDURE inserts.
        assertTrue(r.output, r.output.contains("Rows processed        =  1\n"));
    }

    @Test
    public void idsConnectSqlCatalogAndCall() throws Exception {
        // friend is a synonym for pet, and DESCRIBE reports it under its own kind.
        ClpplusRun r = run(ids, "icat", PROCEDURE + "CREATE SYNONYM friend FOR pet;\nSELECT name FROM pet;\nDESCRIBE pet\n"
                + "DESCRIBE friend\nDESCRIBE PROCEDURE pet_name\nLIST TABLES\nCALL pet_name(1, ?);\nRUNSTATS ON TABLE pet;\n");
        assertTrue(r.output, r.output.contains("Database server      = IDS/UNIX64  IFX14100\n"));
        assertTrue(r.output, r.output.contains("NAME      \n----------\nRex"));
        // DESCRIBE shows names in lower case on ids, as the column rows id and name do below,
        // though LIST TABLES prints PET.
        assertTrue(r.output, r.output.contains("TABLE - pet\n"));
        assertTrue(r.output, r.output.contains("SYNONYM - friend\n"));
        assertTrue(r.output, r.output.contains("OBJECT NAME : pet\n"));
        assertTrue(r.output, r.output.matches("(?s).*\nid +INTEGER +4 IN *\nname +VARCHAR +\\d+ OUT *\n.*"));
        assertTrue(r.output, r.output.contains("PET                  TABLE           TESTER"));
        assertTrue(r.output, r.output.contains("Values of the output parameters\n-------------------------------\nNAME = Rex"));
        assertTrue(r.output, r.output.contains("DB250104E: This command is not supported for database type IDS."));
    }

    @Test
    public void idsCreateAndDropDatabase() throws Exception {
        // Connected as informix to sysmaster; the second CREATE and the second DROP still report
        // success, followed by a note that the database already exists or was not found.
        ClpplusRun r = ClpplusRun.run("CREATE DATABASE stores;\nCREATE DATABASE stores;\nDROP DATABASE stores;\nDROP DATABASE stores;\n",
                "informix/secret@localhost:" + ids.getPort() + "/sysmaster");
        assertTrue(r.output, r.output.contains("DB250000I: The command completed successfully.\nDatabase stores already exists."));
        assertTrue(r.output, r.output.contains("DB250000I: The command completed successfully.\nDatabase stores not found."));
    }

    @Test
    public void idsCreateAndDropDatabaseFromAnotherDatabase() throws Exception {
        // Connected to shop instead of sysmaster, CREATE and DROP must both still succeed.
        ClpplusRun r = ClpplusRun.run("CREATE DATABASE depot;\nDROP DATABASE depot;\n",
                "informix/secret@localhost:" + ids.getPort() + "/shop");
        assertTrue(r.output, r.output.contains("DB250000I: The command completed successfully.\n"
                + "DB250000I: The command completed successfully.\n"));
    }

    @Test
    public void idsExplainAndAutotrace() throws Exception {
        ClpplusRun r = run(ids, "iexpl", PROCEDURE + "EXPLAIN PLAN FOR SELECT * FROM pet WHERE id = 1;\n"
                + "SET AUTOTRACE ON\nSELECT name FROM pet ORDER BY name;\nSET AUTOTRACE OFF\nSELECT 2 FROM pet;\n");
        // The ids plan prints each step as labelled lines, here an IXSCAN on TESTER.PET whose
        // parent is d1.
        assertTrue(r.output, r.output.contains("Type                      : IXSCAN\nParent                    : d1\n"
                + "Object                    : TESTER.PET\n"));
        assertTrue(r.output, r.output.contains("Explain plan\n------------\n"));
        // ORDER BY name under AUTOTRACE ON must count one sort.
        assertTrue(r.output, r.output.contains("Sorts                 =  1\n"));
        assertFalse(r.output, r.output.contains("DB250201E")); // the session stays connected
    }
}
