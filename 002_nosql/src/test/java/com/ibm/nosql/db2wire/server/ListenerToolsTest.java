/*
 * Runs the version tool, ConfigTool and DB2Listener in separate JVMs through ListenerRun, then
 * checks their exit codes, console and log output, and the registration file they write. Each run
 * gets a new temporary folder from dir, so one run's console.txt and SystemOut.log never mix with
 * another's. The configuration test reopens the file with ManageRegistry after each step to see
 * what the tool stored.
 */
package com.ibm.nosql.db2wire.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.ibm.nosql.wireListener.auth.ConfigTool;
import com.ibm.nosql.wireListener.auth.ManageRegistry;
import com.ibm.nosql.wireListener.auth.RegistryUtils;

/**
 * The version tool, the configuration tool and the listener's options, each run as its user runs it.
 */
public class ListenerToolsTest {

    private static File dir() throws Exception {
        return Files.createTempDirectory("tools").toFile();
    }

    private static String md5(String s) {
        // Hex MD5 of the string's bytes, used to rebuild the token the registry is expected to
        // hold.
        return RegistryUtils.hexMD5(s.getBytes());
    }

    @Test
    public void versionToolPrintsTheVersionOrItsUsage() throws Exception {
        String version = ListenerRun.run(dir(), DB2ListenerVersion.class.getName(), "-version").output;
        assertTrue(version, version.contains("NoSQL WIRE LISTENER 1.4.0.0") && version.contains("Copyright"));
        assertTrue(ListenerRun.run(dir(), DB2ListenerVersion.class.getName(), "-help").output.contains("Usage:"));
        assertTrue(ListenerRun.run(dir(), DB2ListenerVersion.class.getName()).output.contains("Usage:"));
    }

    /**
     * Puts ConfigTool's class name first so args become its command line.
     */
    private static ListenerRun config(String... args) throws Exception {
        String[] a = new String[args.length + 1];
        a[0] = ConfigTool.class.getName();
        System.arraycopy(args, 0, a, 1, args.length);
        return ListenerRun.run(dir(), a);
    }

    @Test
    public void configToolChangesTheRegistrationFile() throws Exception {
        String file = new File(dir(), "reg.bin").getPath();
        ListenerRun add = config("-action", "addUser", "-user", "ann", "-password", "pw1", "-schema", "shop", "-roles", "rw--", "-registrationFile", file);
        assertEquals(0, add.exitCode);
        assertTrue(add.output, add.output.contains("addUser"));
        // Roles rw-- are stored as 1100.
        assertEquals("1100", new ManageRegistry(file).getRoles("ann", "shop"));

        config("-action", "changeUser", "-user", "ann", "-password", "pw2", "-schema", "shop", "-roles", "r---", "-registrationFile", file);
        ManageRegistry reg = new ManageRegistry(file);
        assertEquals("1000", reg.getRoles("ann", "shop"));
        // changeUser replaced both password and roles: r--- became 1000. The token is md5 of
        // nonce, user and md5(user:mongo:password), here with nonce n and the new password pw2.
        assertEquals(md5("n" + "ann" + md5("ann:mongo:pw2")), reg.getEncryptedToken("n", "ann", "shop"));

        config("-action", "configureInstance", "-context", "use", "-registrationFile", file);
        config("-action", "configureSchema", "-schema", "shop", "-authenticate", "false", "-registrationFile", file);
        reg = new ManageRegistry(file);
        assertTrue(reg.isInstanceUseTrustedContext());
        assertFalse(reg.isDbAuthenticatedUse("shop"));

        config("-action", "dropUser", "-user", "ann", "-schema", "shop", "-registrationFile", file);
        assertNull(new ManageRegistry(file).getRoles("ann", "shop"));

        ListenerRun bad = config("-action", "bogus", "-registrationFile", file);
        // An unknown action ends with exit code 1 and a message naming it.
        assertEquals(1, bad.exitCode);
        assertTrue(bad.output, bad.output.contains("bogus is not valid"));
    }

    @Test
    public void listenerOptionsAndWhereItsOutputGoes() throws Exception {
        String listener = DB2Listener.class.getName();
        assertTrue(ListenerRun.run(dir(), listener, "-help").output.contains("usage: wplistener"));
        String missing = ListenerRun.run(dir(), listener, "-start", "-dbName", "X").output;
        assertTrue(missing, missing.contains("\"mongoPort\" is missing"));

        File logs = dir();
        // With -testCmdLine the run is expected to exit 0 and log that the flag was given.
        ListenerRun checked = ListenerRun.run(logs, listener, "-start", "-mongoPort", "1", "-dbName", "X", "-testCmdLine");
        assertEquals(0, checked.exitCode);
        assertTrue(ListenerRun.read(new File(logs, "SystemOut.log")).contains("-testCmdLine was given"));

        File traced = dir(), trace = new File(traced, "trace.log");
        // The trace file property sends the listener's output to trace.log, and no SystemOut.log
        // is made in the folder.
        ListenerRun.run(traced, "-Dcom.ibm.ejs.ras.lite.traceFileName=" + trace, listener, "-start", "-mongoPort", "1", "-dbName", "X", "-testCmdLine");
        assertTrue(ListenerRun.read(trace).contains("The wire listener is being started"));
        assertFalse(new File(traced, "SystemOut.log").exists());
    }
}
