package com.ibm.nosql.db2wire.server;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: runs the listener's programs as their user does, each in its own JVM in a folder
 * of its own (where the listener writes SystemOut.log), with the test's classpath.
 */
public final class ListenerRun {
    public final int exitCode;
    /** The console output, then what the program wrote to SystemOut.log. */
    public final String output;

    private ListenerRun(int exitCode, String output) {
        this.exitCode = exitCode;
        this.output = output;
    }

    /** Starts java with javaArgs (options, the main class, its arguments) in dir; the console goes to dir/console.txt. */
    public static Process start(File dir, String... javaArgs) throws IOException {
        List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path")));
        cmd.addAll(Arrays.asList(javaArgs));
        return new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true)
                .redirectOutput(new File(dir, "console.txt")).start();
    }

    public static ListenerRun run(File dir, String... javaArgs) throws Exception {
        Process p = start(dir, javaArgs);
        if (!p.waitFor(60, TimeUnit.SECONDS))
            p.destroyForcibly();
        return new ListenerRun(p.waitFor(), read(new File(dir, "console.txt")) + read(new File(dir, "SystemOut.log")));
    }

    static String read(File f) throws IOException {
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }

    public static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** Starts DB2Listener -start on port in a new folder with the further arguments, and waits until it accepts clients. */
    public static Process startListener(int port, String... args) throws Exception {
        List<String> a = new ArrayList<String>(Arrays.asList(DB2Listener.class.getName(), "-start", "-mongoPort", String.valueOf(port)));
        a.addAll(Arrays.asList(args));
        Process p = start(Files.createTempDirectory("listener").toFile(), a.toArray(new String[0]));
        for (int i = 0; i < 300; i++) {
            try (Socket s = new Socket("localhost", port)) {
                return p;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        p.destroyForcibly();
        throw new IllegalStateException("the listener did not start on port " + port);
    }
}
