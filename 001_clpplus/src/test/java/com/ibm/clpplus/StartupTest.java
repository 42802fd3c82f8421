/*
 * Runs the program with command-line arguments, piped input and, where needed, a working directory
 * and environment map, then checks the usage text, banner, exit status and which startup script
 * set a substitution variable.
 */
package com.ibm.clpplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;

/** Start-up jobs: usage, version, banner and prompt, EXIT with a status, the startup scripts. */
public class StartupTest {
    @Test
    public void helpAndVersion() throws Exception {
        // Empty input with only an argument shows that -h and -version print before any session
        // starts.
        ClpplusRun help = ClpplusRun.run("", "-h");
        assertTrue(help.output, help.output.contains("clpplus -v[ersion]"));
        ClpplusRun version = ClpplusRun.run("", "-version");
        assertTrue(version.output, version.output.startsWith("CLPPlus: Version"));
        assertEquals(0, version.exitCode);
    }

    @Test
    public void bannerPromptAndExitStatus() throws Exception {
        // EXIT 3 stops reading input, so the later PROMPT never runs and the process status is 3.
        ClpplusRun r = ClpplusRun.run("PROMPT ready\nEXIT 3\nPROMPT not reached\n");
        assertTrue(r.output, r.output.startsWith("CLPPlus: Version"));
        assertTrue(r.output, r.output.contains("ready"));
        assertTrue(r.output, !r.output.contains("not reached"));
        assertEquals(3, r.exitCode);
    }

    @Test
    public void startupScripts() throws Exception {
        File dir = Files.createTempDirectory("clpplus").toFile();
        // login.sql in the run directory defines who before the piped input is read.
        Files.write(new File(dir, "login.sql").toPath(), "DEFINE who = home\n".getBytes());
        ClpplusRun home = ClpplusRun.run(dir, "PROMPT from &who\n", null);
        assertTrue(home.output, home.output.contains("from home"));
        File script = new File(dir, "start.sql");
        Files.write(script.toPath(), "DEFINE who = variable\n".getBytes());
        // When CLPPLUS_USER_STARTUP_SCRIPT names start.sql, that script decides who, so the same
        // PROMPT prints "variable".
        ClpplusRun env = ClpplusRun.run(dir, "PROMPT from &who\n",
                Collections.singletonMap("CLPPLUS_USER_STARTUP_SCRIPT", script.getPath()));
        assertTrue(env.output, env.output.contains("from variable"));
    }
}
