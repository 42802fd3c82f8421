/*
 * Starts one database server for the whole class in @BeforeClass and stops it in @AfterClass, and
 * builds the at suffix once from its port, so every connect string points at the same server and
 * database testdb. Each test runs the program as a separate process, types its commands as input
 * and asserts on the combined output.
 */
package com.ibm.clpplus;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Collections;

import org.h2.tools.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Connect jobs against the stand-in server: the connect-string forms, the banner, SHOW, DISCONNECT. */
public class ConnectJobsTest {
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

    @Test
    public void connectForms() throws Exception {
        File dir = Files.createTempDirectory("clpplus").toFile();
        // The alias mydb resolves to testdb on this server's port; DB2DSDRIVER_CFG_PATH below
        // points at this folder so CONNECT bob/bobpw@mydb can find it.
        Files.write(new File(dir, "db2dsdriver.cfg").toPath(), ("<configuration><dsncollection><dsn alias=\"mydb\" name=\"testdb\""
                + " host=\"localhost\" port=\"" + server.getPort() + "\"/></dsncollection></configuration>").getBytes());
        int dead;
        // Binding port 0 yields a free port, and closing the socket at the end of try leaves
        // nothing listening there, so the CONNECT to dead is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            dead = s.getLocalPort();
        }
        // The argument connects alice first; CONNECT bob with no password reads the next input
        // line, bobpw, as the password, which is why the password prompt is asserted.
        ClpplusRun r = ClpplusRun.run(dir, "SHOW USER\nCONNECT bob" + at + "\nbobpw\nSHOW USER\nCONNECT bob/bobpw@mydb\nSHOW DATABASE\n"
                + "CONNECT bob/bobpw@localhost:" + dead + "/testdb\nPROMPT still here\n",
                Collections.singletonMap("DB2DSDRIVER_CFG_PATH", dir.getPath()), "alice/secret" + at);
        assertTrue(r.output, r.output.contains("USER is \"alice\""));
        assertTrue(r.output, r.output.contains("Enter your password:"));
        assertTrue(r.output, r.output.contains("USER is \"bob\""));
        assertTrue(r.output, r.output.contains("DATABASE is \"MYDB\""));
        // The refused connection must print SQLCODE=-30081, and the PROMPT after it must still
        // run.
        assertTrue(r.output, r.output.contains("SQLCODE=-30081"));
        assertTrue(r.output, r.output.contains("still here"));
    }

    @Test
    public void connectWithTrailingAt() throws Exception {
        ClpplusRun r = ClpplusRun.run("CONNECT bob/bobpw@\nPROMPT still here\n");
        assertTrue(r.output, r.output.contains("DB250101E"));
        // No password prompt may appear, and still here must stand on a line of its own, so the
        // error did not consume the next command.
        assertTrue(r.output, !r.output.contains("Enter the") && r.output.matches("(?s).*\nstill here\n.*"));
    }

    @Test
    public void usingValueWithBracket() throws Exception {
        // The quoted USING value holds an unbalanced bracket, and the connect must still succeed.
        ClpplusRun r = ClpplusRun.run("CONNECT carol/pw" + at + " USING (apiKey \"k[1\")\nSHOW USER\n");
        assertTrue(r.output, r.output.contains("USER is \"carol\""));
    }

    @Test
    public void bannerShowAndDisconnect() throws Exception {
        ClpplusRun r = ClpplusRun.run("CONNECT carol/pw" + at + " USING (clientApplcompat V11R1)\nSHOW USER\nSHOW HOST\nSHOW PORT\n"
                + "SHOW DATABASE\nDISCONNECT\nSHOW USER\nSELECT 1 FROM SYSIBM.SYSDUMMY1;\n");
        assertTrue(r.output, r.output.contains("Database server      = DB2/LINUXX8664  SQL11050\nSQL authorization ID = carol\n"
                + "Local database alias = TESTDB\nPort                 = " + server.getPort()));
        // After DISCONNECT the user shows as a single blank, and the SELECT that follows fails
        // with DB250201E.
        assertTrue(r.output, r.output.contains("USER is \"carol\"\nHOST is \"localhost\"\nPORT is \"" + server.getPort()
                + "\"\nDATABASE is \"TESTDB\"\nUSER is \" \"\nDB250201E"));
    }
}
