/*
 * Types several HELP forms in one run and checks each topic's title, underlined two characters
 * longer than itself (HELP gets six dashes, SET five, SPOOL seven), an index row laid out in
 * 20-character columns, and the message for an unknown topic.
 */
package com.ibm.clpplus;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** HELP, HELP INDEX, HELP command and ? command; a topic without text. */
public class HelpTest {
    @Test
    public void help() throws Exception {
        ClpplusRun r = ClpplusRun.run("HELP\nHELP INDEX\nHELP SET\n? SPOOL\nHELP NOSUCH\nEXIT\n");
        assertTrue(r.output, r.output.contains("\n\nHELP\n------\n\nHELP [topic]\n? [topic]\nHELP INDEX\n"));
        assertTrue(r.output, r.output.contains("\n!                   @                   ACCEPT              APPEND              \n"));
        assertTrue(r.output, r.output.contains("\nSET\n-----\n\nSET option value\n"));
        assertTrue(r.output, r.output.contains("\nSPOOL\n-------\n\nSP[OOL] {file | OFF}\n"));
        assertTrue(r.output, r.output.contains("\nNo text is available for 'NOSUCH'.\n"));
    }
}
