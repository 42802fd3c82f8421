package com.ibm.clpplus.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.util.MessageUtil;

/**
 * The lexing rules of ClpplusLexer, driven through Settings.set and Settings.show as the command
 * loop calls them.
 */
public class ClpplusLexerTest {

	private Settings s;

	@Before
	public void setUp() {
		// The bundles load first, as at start-up; ProcessInput resets the section before every
		// statement.
		MessageUtil.getInstance();
		s = Settings.getSettings();
		ClpplusLexer.sec = ClpplusLexer.Section.CMD_PROMPT;
	}

	@Test
	public void keywordsInAnyCaseAndIntegerValue() {
		assertTrue(s.set("sEt LineSize 132"));
		assertEquals(132, s.lineSize);
		assertTrue(s.set("SET SQLCASE upper"));
		assertEquals("UPPER", s.sqlCase);
	}

	@Test
	public void explainAndStatisticsOnlyAfterAutotraceMode() {
		assertTrue(s.set("set autot trace exp stat"));
		assertEquals(5, Settings.autotrace);
		assertEquals(ClpplusLexer.Section.SET_OPTS, ClpplusLexer.sec);

		// Under CMD_PROMPT the same words are plain values.
		ClpplusLexer.sec = ClpplusLexer.Section.CMD_PROMPT;
		assertTrue(s.set("SET NULL stat"));
		assertEquals("stat", s.nul);
		assertTrue(s.set("set autotrace explain"));
		assertEquals(5, Settings.autotrace);
	}

	@Test
	public void showAbbreviated() {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			s.set("SET LINESIZE 90");
			s.show("sho linesize");
		} finally {
			System.setOut(out);
		}
		assertEquals("linesize 90", buf.toString().trim());
	}
}
