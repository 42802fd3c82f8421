/*
 * Sets the db2.server.ida system property before the class's database server starts in this JVM
 * and clears it after the server stops, and builds an install folder whose tools subfolder
 * receives copies of six named client jars wherever they turn up on the class path. Most tests go
 * through ida(dir, input): it starts a new IDA service with its own data folder, defines devport
 * as that service's port, connects as alice and runs the input in dir with INSTALL_DIR set.
 * Archives made by archive() or files written into dir are therefore what the commands read, and
 * downloads land there too. The last test drives Session directly against a bare HTTP server.
 */
package com.ibm.clpplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;

import org.h2.tools.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.clpplus.ida.Session;
import com.ibm.clpplus.ida.UDXException;
import com.sun.net.httpserver.HttpServer;

import stubs.idaserver.IdaServer;

/**
 * IDA jobs: the program's automatic IDA CONNECT at CONNECT to a database server with an IDA service,
 * then each IDA command against the stand-in IDA service (plain HTTP on a free port, chosen by the
 * substitution variable devport), and the rules they rest on.
 */
public class IdaJobsTest {
    /**
     * C++ source exporting addone, which the deploy tests register under the signature
     * addone(integer) with class addone.
     */
    private static final String CPP = "extern \"C\" int addone(int x) {\n    return x + 1;\n}\n";
    private static Server db;
    private static File tools;

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("db2.server.ida", "true");
        db = ClpplusRun.startServer();
        // INSTALL_DIR/tools with the jars that the IDA command looks for
        tools = Files.createTempDirectory("install").toFile();
        new File(tools, "tools").mkdir();
        for (String jar : System.getProperty("java.class.path").split(File.pathSeparator)) {
            String name = new File(jar).getName();
            // The wink jar is copied under the name JSON4J_Apache.jar; every other match keeps its
            // own name.
            if (name.matches("(apache-mime4j-0.6|commons-logging-1.1.3|httpclient-4.3.1|httpmime-4.3.1|httpcore-4.3|wink-json4j-1.4)\\.jar"))
                Files.copy(new File(jar).toPath(), new File(tools, "tools/" + (name.startsWith("wink") ? "JSON4J_Apache.jar" : name)).toPath());
        }
    }

    @AfterClass
    public static void stop() {
        db.stop();
        System.clearProperty("db2.server.ida");
    }

    /** Runs the input after a CONNECT as alice, against a new IDA service, in dir. */
    private static String ida(File dir, String input) throws Exception {
        // A new service per call means no project carries over from one test to the next.
        IdaServer service = IdaServer.start(Files.createTempDirectory("idadata").toFile(), "alice", "secret", -1, 0);
        try {
            // DEFINE comes first, so devport is already set when CONNECT runs the automatic IDA
            // CONNECT; EXIT ends the program after the input.
            ClpplusRun r = ClpplusRun.run(dir, "DEFINE devport = " + service.port(false) + "\nCONNECT alice/secret@127.0.0.1:" + db.getPort()
                    + "/IDADB\n" + input + "EXIT\n", Collections.singletonMap("INSTALL_DIR", tools.getPath()));
            return r.output;
        } finally {
            // The service is stopped even when the run throws.
            service.stop();
        }
    }

    private static File archive(String text) throws Exception {
        return archive("a.cpp", text);
    }

    /** A folder holding the archive a.tar.gz of src/file with the given text. */
    private static File archive(String file, String text) throws Exception {
        File dir = Files.createTempDirectory("clpplus").toFile();
        new File(dir, "src").mkdir();
        Files.write(new File(dir, "src/" + file).toPath(), text.getBytes(StandardCharsets.UTF_8));
        // Running in dir with -C src gives the archive a bare file name with no src/ prefix; a
        // non-zero exit from tar fails the test here.
        assertEquals(0, new ProcessBuilder("tar", "czf", "a.tar.gz", "-C", "src", file).directory(dir).start().waitFor());
        return dir;
    }

    @Test
    public void connectDeployListAndDrop() throws Exception {
        // Going by the assertions, the deploy without PROJ creates project a, named after
        // a.tar.gz, with library release/liba.so.
        String out = ida(archive(CPP), "IDA LISTPROJECTS\nIDA DEPLOYUDX SOURCE a.tar.gz SIG \"addone(integer)\" RETURN integer CLASS addone\n"
                + "IDA LISTPROJECTS\nIDA LISTFILES PROJ a RECURSE true\nIDA LISTUDXS\nIDA DROPUDXS NAME \"addone(integer), nosuch(int)\"\n"
                + "IDA LISTUDXS PROJ a\nDISCONNECT\nIDA LISTPROJECTS\n");
        assertTrue(out, out.contains("No projects to list."));
        assertTrue(out, out.contains("UDX library files: release/liba.so"));
        assertTrue(out, out.contains("Registered UDX: ADDONE(INTEGER)"));
        assertTrue(out, out.matches("(?s).*Project\\s+-+\\s+a \\s.*"));
        assertTrue(out, out.matches("(?s).* f +release/liba.so.* f +src/a.cpp.*"));
        assertTrue(out, out.matches("(?s).*UDX\\s+-+\\s+ADDONE\\(INTEGER\\).*"));
        assertTrue(out, out.contains("Dropped UDX: ADDONE(INTEGER)"));
        // Of two names, only addone is registered: that one is dropped and the other is reported.
        assertTrue(out, out.contains("These UDXs are not registered: nosuch(int)"));
        assertTrue(out, out.contains("There are no UDXs registered in the project a."));
        // After DISCONNECT, IDA LISTPROJECTS must print CDFAE1318I instead of a list.
        assertTrue(out, out.contains("CDFAE1318I"));
    }

    @Test
    public void quotedValueAfterTwoBlanks() throws Exception {
        // There are two blanks between NAME and its quoted value, and the whole quoted list must
        // still be read as one value naming both UDXs.
        String out = ida(Files.createTempDirectory("clpplus").toFile(), "IDA DROPUDXS NAME  \"nosuch(int), other(int)\"\n");
        assertTrue(out, out.contains("These UDXs are not registered: nosuch(int), other(int)"));
    }

    @Test
    public void buildRegisterDependenciesAndDelete() throws Exception {
        // app is built with USELIB base, so the first delete of base, even with DROPUDXS yes, is
        // refused because app depends on it. app is deleted next. Then base without DROPUDXS is
        // refused for its registered UDX, and the last delete with DROPUDXS yes succeeds.
        String out = ida(archive(CPP), "IDA BUILDLIB SOURCE a.tar.gz PROJ base\n"
                + "IDA REGISTERUDX PROJ base UDXLIB release/libbase.so SIG \"plusone(integer)\" RETURN integer CLASS addone\n"
                + "IDA BUILDLIB SOURCE a.tar.gz PROJ app USELIB base\nIDA GETPROJECTDEPENDENCIES PROJ app PROJONLY no\n"
                + "IDA DELETEPROJECT PROJ base DROPUDXS yes\nIDA DELETEPROJECT PROJ app\nIDA DELETEPROJECT PROJ base\n"
                + "IDA DELETEPROJECT PROJ base DROPUDXS yes\nIDA LISTPROJECTS\n");
        assertTrue(out, out.contains("Registered UDX: PLUSONE(INTEGER)"));
        assertTrue(out, out.contains("app ----> base/libbase.so"));
        assertTrue(out, out.contains("The projects [app] depend on the project base."));
        assertTrue(out, out.contains("Project app was deleted."));
        assertTrue(out, out.contains("The project base has registered UDXs: [PLUSONE(INTEGER)]"));
        assertTrue(out, out.contains("Project base was deleted."));
        assertTrue(out, out.contains("No projects to list."));
    }

    @Test
    public void deployLuaUdxWithoutSignature() throws Exception {
        // With no SIG, the name and argument list come from the source's getName and getArgs,
        // giving TRIPLE(INTEGER).
        String out = ida(archive("a.nzl", "function getName() return \"triple\" end\nfunction getArgs() return { { \"x\", integer } } end\n"),
                "IDA DEPLOYUDX SOURCE a.tar.gz\n");
        assertTrue(out, out.contains("Registered UDX: TRIPLE(INTEGER)"));
    }

    @Test
    public void packagesAndDownloads() throws Exception {
        File dir = archive(CPP);
        // The package is written to dir through TARGETDIR ., which the reported path keeps as a .
        // segment. Project a is then deleted, and the package is deployed again as b.
        String out = ida(dir, "IDA DEPLOYUDX SOURCE a.tar.gz SIG \"addone(integer)\" RETURN integer CLASS addone\n"
                + "IDA CREATEPACKAGE PROJ a PKGNAME pkg TARGETDIR .\nIDA DELETEPROJECT PROJ a DROPUDXS yes\n"
                + "IDA DEPLOYPACKAGE SOURCE pkg.tar.gz PROJ b\nIDA DOWNLOADFILES PROJ b FILES src/a.cpp FORMAT zip TARGETDIR .\n"
                + "IDA DOWNLOADSAMPLES TARGETDIR .\n");
        assertTrue(out, out.contains("Downloaded package: " + dir.getPath() + File.separator + "." + File.separator + "pkg.tar.gz"));
        assertTrue(out, out.matches("(?s).*Created project b\\s+Deployed UDX\\s+-+\\s+ADDONE\\(INTEGER\\).*"));
        assertTrue(out, out.contains(File.separator + "b.zip"));
        // Both downloads must land in dir and must not be empty.
        assertTrue(new File(dir, "b.zip").length() > 0 && new File(dir, "samples.tar.gz").length() > 0);
    }

    @Test
    public void loadGeospatialData() throws Exception {
        // a point shape file: two points and one null shape
        ByteBuffer b = ByteBuffer.allocate(100 + 28 + 12 + 28);
        // The 168 bytes are a 100-byte header, two 28-byte point records (8-byte record header,
        // 4-byte type, two 8-byte doubles) and one 12-byte null record. The first int goes at
        // offset 0, then the position jumps to 24 for the length.
        b.putInt(9994).position(24);
        // The length 168 / 2 = 84 counts 16-bit words and is big-endian like the first int. The
        // rest of the header is little-endian, ending with the box -3, 20, 10, 45: the minimum and
        // maximum x and y of the points (10, 20) and (-3, 45).
        b.putInt(b.capacity() / 2).order(ByteOrder.LITTLE_ENDIAN).putInt(1000).putInt(1).putDouble(-3).putDouble(20).putDouble(10).putDouble(45);
        b.position(100);
        for (double[] p : new double[][] { { 10, 20 }, null, { -3, 45 } }) {
            // Each record header is big-endian; its content length in 16-bit words is 10 for a
            // 20-byte point and 2 for a 4-byte null. The type is written little-endian, and the
            // null record's type is 0.
            b.order(ByteOrder.BIG_ENDIAN).putInt(1).putInt(p == null ? 2 : 10).order(ByteOrder.LITTLE_ENDIAN).putInt(p == null ? 0 : 1);
            if (p != null)
                b.putDouble(p[0]).putDouble(p[1]);
        }
        File dir = Files.createTempDirectory("clpplus").toFile();
        Files.write(new File(dir, "roads.shp").toPath(), b.array());
        // The first load creates the table. The second, without MODE, finds the table already
        // there and stops with CDFAE1324I. The third appends.
        String out = ida(dir, "IDA LOADGEOSPATIALDATA FILE roads.shp TABLE roads COLUMN geo SRSNAME wgs\n"
                + "IDA LOADGEOSPATIALDATA FILE roads.shp TABLE roads\nIDA LOADGEOSPATIALDATA FILE roads.shp TABLE roads MODE append\n");
        // Of the three records, the null shape is rejected and the two points are committed.
        assertTrue(out, out.matches("(?s).*Spatial reference system id : 1001\\s+Spatial index +: ROADS_GEO_IDX\\s+Rows attempted +: 3\\s+"
                + "Rows committed +: 2\\s+Rows rejected +: 1.*"));
        assertTrue(out, out.contains("CDFAE1324I")); // the table exists: APPEND needed
        assertTrue(out, out.matches("(?s).*Spatial reference system id : 1001\\s+Rows attempted +: 3.*"));
    }

    @Test
    public void commandRules() throws Exception {
        // The unbalanced parenthesis makes BUILDLIB's compile fail.
        File dir = archive("int broken( {\n");
        String out = ida(dir, "IDA DELETEPROJECT\nIDA LISTPROJECTS PROJ a\nIDA BUILDLIB SOURCE a.tar.gz\nHELP IDA LISTUDXS\n");
        assertTrue(out, out.contains("CDFAE1304E")); // PROJ missing
        assertTrue(out, out.contains("CDFAE1303E")); // LISTPROJECTS takes no PROJ
        assertTrue(out, out.contains("The compilation failed."));
        // the server's log, downloaded beside the program's own
        assertTrue(new String(Files.readAllBytes(new File(dir, "compile.log").toPath())).contains("src/a.cpp: error: unbalanced '()'"));
        // HELP IDA LISTUDXS must print that command's help.
        assertTrue(out, out.contains("IDA LISTUDXS"));
    }

    @Test
    public void downloadWithWrongChecksumFails() throws Exception {
        // Answers every path with the two bytes hi and an attachment named f.txt. It also sends a
        // header named f.txt with the value 12345, which the test expects not to match the body,
        // so pullFile must fail with CHECKSUM_FAILED.
        HttpServer fake = HttpServer.create(new InetSocketAddress(0), 0);
        fake.createContext("/", x -> {
            x.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"f.txt\"");
            x.getResponseHeaders().add("f.txt", "12345");
            // The declared length 2 matches the two bytes written.
            x.sendResponseHeaders(200, 2);
            x.getResponseBody().write("hi".getBytes());
            x.close();
        });
        fake.start();
        try {
            // The session is prepared by hand: initialize, then IP and port of the fake server,
            // then devLogin, then executeAPI.
            Session s = new Session();
            s.initialize();
            s.set_IP("127.0.0.1");
            s.set_port(fake.getAddress().getPort());
            s.devLogin("alice", "secret");
            File dir = Files.createTempDirectory("clpplus").toFile();
            s.executeAPI("pullFile", new HashMap<String, Object>(Collections.singletonMap("proj", "a")), null, false, dir.getPath());
            // Reaching this line means the download was accepted despite the wrong checksum.
            fail("checksum not checked");
        } catch (UDXException e) {
            assertEquals(UDXException.CHECKSUM_FAILED.intValue(), e.getErrorCode());
        } finally {
            fake.stop(0);
        }
    }
}
