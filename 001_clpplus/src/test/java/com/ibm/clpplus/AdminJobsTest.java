/*
 * Each test runs one script of commands through ClpplusRun against the class's shared H2 server
 * and checks r.output by substring or regular expression. PROMPT lines in a script mark places
 * where the output is split, so a check sees only the commands after a marker.
 */
package com.ibm.clpplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.h2.tools.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Admin jobs against the stand-in server: move data, maintain tables, configuration, create and drop databases. */
public class AdminJobsTest {
    private static Server server;
    /**
     * Ends with a newline so commands can be appended directly; it holds the server's port, so it
     * can only be built after the server starts.
     */
    private static String connect;

    @BeforeClass
    public static void start() throws Exception {
        server = ClpplusRun.startServer();
        connect = "CONNECT adm/pw@localhost:" + server.getPort() + "/testdb\n";
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Uses find, so the pattern may match anywhere in the output rather than the whole of it.
     */
    private static boolean has(String output, String regex) {
        return Pattern.compile(regex).matcher(output).find();
    }

    @Test
    public void moveData() throws Exception {
        File dir = Files.createTempDirectory("admin").toFile();
        String del = new File(dir, "out.del").getPath(), ext = new File(dir, "ext.txt").getPath();
        // M1's names hold a comma and double quotes to exercise DEL quoting; M3 already has ID 1
        // before its LOAD, and the second IMPORT into M2 repeats rows already there.
        ClpplusRun r = ClpplusRun.run(connect + "CREATE TABLE M1 (ID INT PRIMARY KEY, NAME VARCHAR(20));\n"
                + "CREATE TABLE M2 (ID INT PRIMARY KEY, NAME VARCHAR(20));\nCREATE TABLE M3 (ID INT PRIMARY KEY, NAME VARCHAR(20));\n"
                + "CREATE TABLE M4 (ID INT PRIMARY KEY, NAME VARCHAR(20));\nINSERT INTO M1 VALUES (1, 'a,b'), (2, 'say \"hi\"');\n"
                + "INSERT INTO M3 VALUES (1, 'old');\n"
                + "EXPORT TO " + del + " OF DEL SELECT * FROM M1;\nIMPORT FROM " + del + " OF DEL INSERT INTO M2;\n"
                + "LOAD FROM " + del + " OF DEL INSERT INTO M3;\nIMPORT FROM " + dir + "/missing.del OF DEL INSERT INTO M2;\n"
                + "PROMPT again\nIMPORT FROM " + del + " OF DEL INSERT INTO M2;\nPROMPT external\n"
                + "EXPORT EXTERNAL TO '" + ext + "' SELECT * FROM M1;\nLOAD EXTERNAL FROM '" + ext + "' INTO M4;\n"
                + "SELECT COUNT(*) AS N FROM M2 WHERE NAME IN ('a,b', 'say \"hi\"');\nSELECT NAME FROM M4 WHERE ID = 2;\n");
        // Text fields are quoted and an inner quote is doubled, so say "hi" is written as "say
        // ""hi"""; numbers stay bare.
        assertEquals(List.of("1,\"a,b\"", "2,\"say \"\"hi\"\"\""), Files.readAllLines(new File(del).toPath()));
        assertTrue(r.output, has(r.output, "Rows exported\\s+= 2"));
        assertTrue(r.output, has(r.output, "Rows inserted\\s+= 2"));
        assertTrue(r.output, has(r.output, "Rows loaded\\s+= 1\\s+Rows rejected\\s+= 0\\s+Rows deleted\\s+= 1"));
        assertTrue(r.output, has(r.output, "SQL2036N ?: The path for the file or device \"\\S+/missing.del\""));
        // The output between the PROMPT lines again and external belongs only to the repeated
        // IMPORT.
        String again = r.output.substring(r.output.indexOf("again\n"), r.output.indexOf("external\n"));
        // Importing the same keys again must warn about row 1 and print neither the row summary
        // nor the success message.
        assertTrue(r.output, has(again, "SQL3148W ?: Row 1 of the input file") && !again.contains("Rows inserted") && !again.contains("DB250000I"));
        // The external format separates fields with | and leaves the comma and quotes as they are.
        assertEquals(List.of("1|a,b", "2|say \"hi\""), Files.readAllLines(new File(ext).toPath()));
        assertTrue(r.output, has(r.output, "Rows loaded\\s+= 2"));
        // Both imported names match the IN list, so the count 2 stands alone on a line.
        assertTrue(r.output, has(r.output, "\\n\\s+2\\n"));
        assertTrue(r.output, r.output.contains("say \"hi\""));
    }

    @Test
    public void importRowWithMoreFields() throws Exception {
        File csv = new File(Files.createTempDirectory("admin").toFile(), "rows.csv");
        // The second line has four fields for two columns; the check expects only its first two, 3
        // and 4, to be inserted.
        Files.write(csv.toPath(), "1,2\n3,4,5,6\n".getBytes());
        ClpplusRun r = ClpplusRun.run(connect + "CREATE TABLE I1 (A INT, B INT);\nIMPORT FROM " + csv + " INSERT INTO I1;\nSELECT * FROM I1;\n");
        assertTrue(r.output, has(r.output, "\\n +1 +2\\n +3 +4\\n"));
    }

    @Test
    public void importListsEveryRejectedRow() throws Exception {
        File del = Files.createTempFile("rows", ".del").toFile();
        StringBuilder rows = new StringBuilder();
        // Eleven rows: the second IMPORT rejects every one as a duplicate key, and the warning for
        // row 11 shows the list goes on past ten.
        for (int i = 1; i <= 11; i++)
            rows.append(i).append(",\"x\"\n");
        Files.write(del.toPath(), rows.toString().getBytes());
        ClpplusRun r = ClpplusRun.run(connect + "CREATE TABLE I11 (ID INT PRIMARY KEY, NAME VARCHAR(20));\n"
                + "IMPORT FROM " + del + " OF DEL INSERT INTO I11;\nIMPORT FROM " + del + " OF DEL INSERT INTO I11;\n");
        assertTrue(r.output, has(r.output, "SQL3148W ?: Row 11 of the input file"));
    }

    @Test
    public void maintainTables() throws Exception {
        ClpplusRun r = ClpplusRun.run(connect + "CREATE TABLE R1 (ID INT PRIMARY KEY, NAME VARCHAR(20));\nCREATE INDEX R1X ON R1(NAME);\n"
                + "INSERT INTO R1 VALUES (1, 'a'), (2, 'b'), (3, 'b');\nRUNSTATS ON TABLE ADM.R1 AND INDEXES ALL;\nREORG TABLE ADM.R1;\n"
                + "PROMPT missing\nRUNSTATS ON TABLE ADM.NOPE;\nREORG TABLE ADM.NOPE;\nIMPORT FROM x.del OF DEL INSERT INTO NOPE;\nREORGCHK ON TABLE ADM.R1;\n");
        // Part 0 must show five successes, for CREATE TABLE, CREATE INDEX, INSERT, RUNSTATS and
        // REORG; split with limit -1 keeps a trailing empty piece, so the count is the pieces
        // minus one.
        String[] parts = r.output.split("missing\n");
        assertEquals(r.output, 5, parts[0].split("DB250000I", -1).length - 1);
        // The error section ends where REORGCHK prints its Table statistics heading.
        String errors = parts[1].substring(0, parts[1].indexOf("Table statistics"));
        assertFalse(r.output, errors.contains("DB250000I"));
        // The IMPORT on the missing table must report the table, not a row warning or a
        // missing-file error.
        assertTrue(r.output, errors.contains("NOPE") && !errors.contains("SQL3148W") && !errors.contains("SQL2036N"));
        assertTrue(r.output, has(parts[1], "F1 +F2 +F3 +REORG"));
        assertTrue(r.output, has(parts[1], "ADM +R1 +3 +0 +1\\n +1 +-1 +\\d+ +0 +-1 +100 ---"));
        assertTrue(r.output, has(parts[1], "ADM +R1 +ADM +R1X *\\n +3 +1 +0 +1 +0 +2 "));
    }

    @Test
    public void configuration() throws Exception {
        ClpplusRun r = ClpplusRun.run(connect + "UPDATE DB CFG USING LOGFILSIZ 2000;\nUPDATE DATABASE CONFIG FOR testdb USING LOGPRIMARY 5;\n"
                + "GET DB CFG;\nUPDATE DBM CFG USING DIAGLEVEL 4;\nGET DBM CFG;\n"
                + "RESET DB CFG;\nRESET DBM CFG;\nPROMPT reset\nGET DB CFG;\nGET DBM CFG;\nUPDATE DB CFG USING NOSUCH 1;\n");
        // Before the reset marker the updated values show in both value columns; after it the
        // values 1000, 3 and 3 return, and the unknown NOSUCH parameter is named in the error.
        String[] parts = r.output.split("reset\n");
        assertTrue(r.output, has(parts[0], "logfilsiz +2000 +2000 +INTEGER"));
        assertTrue(r.output, has(parts[0], "logprimary +5 +5 +SMALLINT"));
        assertTrue(r.output, has(parts[0], "diaglevel +4 +4 +SMALLINT"));
        assertTrue(r.output, has(parts[1], "logfilsiz +1000 +1000 +INTEGER"));
        assertTrue(r.output, has(parts[1], "logprimary +3 +3 +SMALLINT"));
        assertTrue(r.output, has(parts[1], "diaglevel +3 +3 +SMALLINT"));
        assertTrue(r.output, parts[1].contains("NOSUCH"));
    }

    @Test
    public void createAndDropDatabase() throws Exception {
        // Runs in a new folder with no connection yet; JAVA_TOOL_OPTIONS passes db2.server.port so
        // CREATE DATABASE reaches this server. The repeated CREATE and DROP must each fail,
        // accepted below in either SQLCODE or message-code form.
        ClpplusRun r = ClpplusRun.run(Files.createTempDirectory("clpplus").toFile(), "CREATE DATABASE NEWDB USING CODESET UTF-8 TERRITORY US;\n"
                + connect.replace("testdb", "NEWDB") + "SELECT COUNT(*) AS N FROM SYSIBMADM.DBCFG;\nDISCONNECT\nCREATE DATABASE NEWDB;\n"
                + "DROP DATABASE NEWDB;\nDROP DATABASE NEWDB;\n",
                Collections.singletonMap("JAVA_TOOL_OPTIONS", "-Ddb2.server.port=" + server.getPort()), new String[0]);
        assertTrue(r.output, r.output.contains("Local database alias = NEWDB"));
        assertTrue(r.output, has(r.output, "\\n\\s+14\\n"));
        assertTrue(r.output, r.output.contains("SQLCODE=-1005") || r.output.contains("SQL1005N"));
        assertTrue(r.output, r.output.contains("SQLCODE=-1013") || r.output.contains("SQL1013N"));
    }
}
