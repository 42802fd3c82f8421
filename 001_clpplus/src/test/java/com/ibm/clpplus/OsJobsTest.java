/*
 * Drives one scripted session through ClpplusRun in a temporary directory, then checks both the
 * console output and the spool file that session leaves behind.
 */
package com.ibm.clpplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** HOST and ! run shell commands; SPOOL copies the output into a file until SPOOL OFF. */
public class OsJobsTest {
    @Test
    public void hostAndSpool() throws Exception {
        File dir = Files.createTempDirectory("clpplus").toFile();
        ClpplusRun r = ClpplusRun.run(dir, "HOST echo hi\n! echo bang\nHOST TIME\nSPOOL out\nPROMPT into spool\nSHOW SPOOL\n"
                + "SPOOL OFF\nPROMPT not in spool\nSPOOL OFF\nEXIT\n", null);
        assertTrue(r.output, r.output.contains("\nhi\nbang\nCurrent time: "));
        // The second SPOOL OFF finds no spool active, so it prints DB250401E instead.
        assertTrue(r.output, r.output.contains("\ninto spool\nspool ON\nnot in spool\nDB250401E: Spooling is not active.\n"));
        // SPOOL out writes to out.lst in the run directory. Only the lines between SPOOL out and
        // the first SPOOL OFF reach it, so "not in spool" is absent.
        assertEquals("into spool\nspool ON\n", new String(Files.readAllBytes(new File(dir, "out.lst").toPath())));
    }
}
