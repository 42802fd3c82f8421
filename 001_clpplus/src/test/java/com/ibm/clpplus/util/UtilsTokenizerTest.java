/*
 * Checks the IDA tokenizer and the bracket-aware tokenizer of Utils.
 */
package com.ibm.clpplus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class UtilsTokenizerTest
{
    @BeforeClass
    public static void loadMessages()
    {
        MessageUtil.getInstance();
    }

    @Test
    public void idaTokenizerUnquotesValues()
    {
        // Runs of spaces separate tokens and single quotes are removed, while a quoted value keeps
        // its inner spaces and double quotes.
        assertEquals(Arrays.asList("IDA", "PUSHFILE", "file", "/tmp/a b.cpp", "table", "\"Roads\""),
                Utils.clpplusIDATokenizer("IDA PUSHFILE  file '/tmp/a b.cpp' table '\"Roads\"'"));
    }

    @Test
    public void idaTokenizerRejectsBadQuotes()
    {
        // An unclosed quote, a quote opening inside a word, or a quote right after a closing one
        // makes the tokenizer return null.
        assertNull(Utils.clpplusIDATokenizer("IDA PUSHFILE file '/tmp/a.cpp"));
        assertNull(Utils.clpplusIDATokenizer("IDA PUSHFILE file a'b'"));
        assertNull(Utils.clpplusIDATokenizer("IDA PUSHFILE file 'a'b'"));
    }

    @Test
    public void bracketTokenizerKeepsGroups()
    {
        // A bracket group stays one token with its inner spaces and quotes, and here a quoted
        // value keeps its quotes.
        assertEquals(Arrays.asList("export", "external", "to", "f.csv", "OPTIONS(DELIMITER ',')", "select", "'a b'",
                "from", "t"),
                Utils.clpplusTokenizerWithBrackets("export external  to f.csv OPTIONS(DELIMITER ',') select 'a b' from t"));
    }
}
