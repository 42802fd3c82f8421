/*
 * One session edits the buffer in a new folder, then checks the listings and messages in the order
 * printed and the contents of the saved file.
 */
package com.ibm.clpplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;

/** The statement buffer: INPUT, LIST, CHANGE, APPEND, DEL, SAVE, GET, CLEAR BUFFER, DEFINE_EDITOR and EDIT. */
public class BufferJobsTest {
    @Test
    public void editSaveAndReload() throws Exception {
        File dir = Files.createTempDirectory("clpplus").toFile();
        // EDIT runs the editor in "xterm -e": this xterm runs it in place
        File xterm = new File(dir, "bin/xterm");
        xterm.getParentFile().mkdir();
        // The script drops its first argument, the -e, with shift and execs the rest, so the
        // editor command finishes before EXIT runs.
        Files.write(xterm.toPath(), "#!/bin/sh\nshift\nexec \"$@\"\n".getBytes());
        xterm.setExecutable(true);
        // The second SAVE buf must fail because buf.sql already exists, and GET buf NOLIST reloads
        // the buffer without listing it.
        ClpplusRun r = ClpplusRun.run(dir, "INPUT\nselect a\nfrom t\nwhere b = 1\n.\nLIST\nLIST 2\nCHANGE /t/tab/\n"
                + "APPEND  order by a\nINPUT and c = 2\nLIST\nDEL 1\nLIST LAST\nSAVE buf\nSAVE buf\nCLEAR BUFFER\nLIST\n"
                + "GET buf NOLIST\nLIST 1\nDEFINE_EDITOR sed -i -e s/tab/t9/g\nEDIT\nEXIT\n",
                Collections.singletonMap("PATH", xterm.getParent() + ":" + System.getenv("PATH")));
        assertTrue(r.output, r.output.contains("\n 1  select a\n 2  from t\n 3* where b = 1\n 2* from t\n 2* from tab\n"
                + " 1  select a\n 2  from tab order by a\n 3  and c = 2\n 4* where b = 1\n 3* where b = 1\n"
                + "DB250000I: The command completed successfully.\n"
                + "DB250207E: The file 'buf.sql' could not be created or opened for writing.\n"
                + "DB250000I: The command completed successfully.\nDB250419W: The SQL buffer is empty.\n"
                + " 1* from tab order by a\n"));
        assertTrue(r.output, r.output.endsWith("\n 1  from t9 order by a\n 2  and c = 2\n 3* where b = 1\n"));
        // The file keeps the buffer as it was saved, ending with a / line; the sed edit appears
        // only in the buffer listing.
        assertEquals("from tab order by a\nand c = 2\nwhere b = 1\n/\n", new String(Files.readAllBytes(new File(dir, "buf.sql").toPath())));
    }
}
