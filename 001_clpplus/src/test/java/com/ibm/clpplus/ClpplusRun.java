package com.ibm.clpplus;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.h2.tools.Server;

import stubs.db2server.Db2Server;

/**
 * Test helper: runs the command-line processor as its user does (its own JVM, console mode, input
 * redirected from text), in a folder of its own that is also its HOME, and the stand-in database
 * server in this JVM on a free port.
 */
public final class ClpplusRun {
    public final int exitCode;
    public final String output;

    private ClpplusRun(int exitCode, String output) {
        this.exitCode = exitCode;
        this.output = output;
    }

    /** Starts the stand-in database server on a free port with its databases in a new folder. */
    public static Server startServer() throws Exception {
        return Db2Server.start(0, Files.createTempDirectory("db2data").toFile());
    }

    /** The same as a server of the given kind (db2, ids or zos). */
    public static Server startServer(String kind) throws Exception {
        return Db2Server.start(kind, 0, Files.createTempDirectory("db2data").toFile());
    }

    /** Runs CLPPlus -nw with the given arguments in dir, typing input; env adds to its environment. */
    public static ClpplusRun run(File dir, String input, Map<String, String> env, String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<String>();
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add(CLPPlus.class.getName());
        cmd.add("-nw");
        for (String a : args)
            cmd.add(a);
        ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true);
        pb.environment().put("REDIRECTION", "1");
        pb.environment().put("HOME", dir.getAbsolutePath());
        pb.environment().remove("CLPPLUS_USER_STARTUP_SCRIPT");
        if (env != null)
            pb.environment().putAll(env);
        File in = new File(dir, ".input");
        Files.write(in.toPath(), input.getBytes(StandardCharsets.UTF_8));
        pb.redirectInput(in);
        Process p = pb.start();
        byte[] out = p.getInputStream().readAllBytes();
        if (!p.waitFor(120, TimeUnit.SECONDS))
            p.destroyForcibly();
        return new ClpplusRun(p.exitValue(), new String(out, StandardCharsets.UTF_8));
    }

    /** The same in a new temporary folder. */
    public static ClpplusRun run(String input, String... args) throws IOException, InterruptedException {
        return run(Files.createTempDirectory("clpplus").toFile(), input, null, args);
    }
}
