/*
 * Feeds substitution and bind-variable commands on standard input and compares the output. Lines
 * that answer a prompt are in the same input, right after the command that asks.
 */
package com.ibm.clpplus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** DEFINE, UNDEFINE, ACCEPT, & and &&, PROMPT, REMARK, script arguments; VARIABLE and PRINT. */
public class SubstitutionTest {
    @Test
    public void substitutionAndScriptArguments() throws Exception {
        File dir = Files.createTempDirectory("clpplus").toFile();
        Files.write(new File(dir, "args.sql").toPath(), "PROMPT first=&1 second=&2\n".getBytes());
        Files.write(new File(dir, "start.sql").toPath(), "PROMPT started with &1\n".getBytes());
        // &&z asks once, takes "zval" from the next line and defines z, so the plain &z after it
        // reuses the value. The empty line answers ACCEPT a, which then takes its DEFAULT. @args
        // and START pass words as &1 and &2.
        ClpplusRun r = ClpplusRun.run(dir, "DEFINE x = hello\nDEFINE y = \"two words\"\nDEFINE x\n"
                + "PROMPT &x and &y\nPROMPT &&z then &z\nzval\nUNDEFINE x\nDEFINE x\n"
                + "ACCEPT a DEFAULT dflt PROMPT 'Enter a: '\n\nPROMPT got &a\nACCEPT b PROMPT 'b? '\ntyped\n"
                + "PROMPT got &b\nREMARK PROMPT not shown\nREM PROMPT not shown\n"
                + "@args alpha beta\nSTART start gamma\nEXIT\n", null);
        // After UNDEFINE x, DEFINE x reports DB250206E. The ACCEPT prompts appear with the echoed
        // result on the same line.
        assertTrue(r.output, r.output.contains("\nDEFINE X = hello\nhello and two words\n"
                + "Enter a value for z: zval then zval\n"
                + "DB250206E: The substitution variable 'x' is not defined.\n"
                + "Enter a:  got dflt\nb?  got typed\nfirst=alpha second=beta\nstarted with gamma\n"));
        assertFalse(r.output, r.output.contains("not shown"));
    }

    @Test
    public void bindVariables() throws Exception {
        // The bare VARIABLE lists declarations sorted by name, S before V. PRINT s shows (null)
        // for an unset value.
        ClpplusRun r = ClpplusRun.run("VARIABLE v NUMBER\nVARIABLE s VARCHAR(20)\nVARIABLE\nPRINT s\n"
                + "VARIABLE bad NOTATYPE\nCLEAR VARIABLES v\nPRINT\nEXIT\n");
        assertTrue(r.output, r.output.contains("\nS  VARCHAR(20)\nV  NUMBER\n(null)\n"
                + "DB250102E: The value 'NOTATYPE' for 'DATATYPE' is not valid. Expected: [ INTEGER\n"));
        // CLEAR VARIABLES v leaves only s, so the bare PRINT shows only S.
        assertTrue(r.output, r.output.endsWith("DB250000I: The command completed successfully.\nS = (null)\n"));
    }
}
