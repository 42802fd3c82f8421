/*
 * Checks how DB2DSDriverCfgReader resolves connection settings from a temporary configuration file
 * named by the DB2DSDRIVER_CFG_PATH system property. Each test looks up one alias after
 * checkDriverConfigFile has loaded the file. The asserted values come from three places: the dsn
 * entry, the database entry for the same database, and the global parameters, with the dsn winning
 * where both give a value. The reader is one shared instance, so each test leaves state that the
 * next can see.
 */
package com.ibm.clpplus.server.common.conn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.util.MessageUtil;

import java.io.File;
import java.io.FileWriter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class DB2DSDriverCfgReaderTest
{
    /**
     * Created once for the class and deleted after all tests have run.
     */
    private static File cfg;
    /**
     * getInstance hands every test the same reader, so data set by one test stays until clearData
     * is called.
     */
    private static final DB2DSDriverCfgReader reader = DB2DSDriverCfgReader.getInstance();

    @BeforeClass
    public static void writeFile() throws Exception
    {
        // Loads the message bundles before the reader is used, as at start-up.
        MessageUtil.getInstance();
        cfg = File.createTempFile("dsdriver", ".cfg");
        FileWriter w = new FileWriter(cfg);
        // Alias S carries its own Authentication, ExtendedIndicators and a special register. The
        // database entry adds UserID, a second Authentication and a session global variable.
        // DefaultAlias names the second dsn, which has no database entry. The LDAP section gives a
        // host and a user but no port.
        w.write("<configuration><dsncollection>"
                + "<dsn alias=\"S\" name=\"SAMPLE\" host=\"localhost\" port=\"50001\">"
                + "<parameter name=\"Authentication\" value=\"SERVER_ENCRYPT\"/>"
                + "<parameter name=\"ExtendedIndicators\" value=\"1\"/>"
                + "<specialregisters><parameter name=\"CURRENT SCHEMA\" value=\"APP\"/></specialregisters>"
                + "</dsn><dsn alias=\"other\" name=\"DB2\" host=\"h2\" port=\"50002\"/></dsncollection>"
                + "<databases><database name=\"SAMPLE\" host=\"localhost\" port=\"50001\">"
                + "<parameter name=\"UserID\" value=\"john\"/><parameter name=\"Authentication\" value=\"SERVER\"/>"
                + "<sessionglobalvariables><parameter name=\"GV_JOB\" value=\"'clerk'\"/></sessionglobalvariables>"
                + "</database></databases>"
                + "<parameters><parameter name=\"DefaultAlias\" value=\"other\"/>"
                + "<parameter name=\"SecurityTransportMode\" value=\"SSL\"/></parameters>"
                + "<ldapserver><parameter name=\"LDAPServerHost\" value=\"ldaphost\"/>"
                + "<parameter name=\"UserID\" value=\"*anonymous\"/></ldapserver></configuration>");
        w.close();
        // The reader finds the file through this property, so it must be set before any test calls
        // checkDriverConfigFile.
        System.setProperty("DB2DSDRIVER_CFG_PATH", cfg.getPath());
    }

    @AfterClass
    public static void removeFile()
    {
        System.clearProperty("DB2DSDRIVER_CFG_PATH");
        cfg.delete();
    }

    @Test
    public void aliasTakesDsnThenDatabaseThenGlobalValues()
    {
        // Clears values left by other tests, since JUnit does not fix the order of test methods.
        reader.clearData();
        reader.resetExtendedIndicator();
        reader.checkDriverConfigFile();
        assertTrue(Settings.getSettings().isDriverConfigPresent);
        assertEquals(cfg.getPath(), reader.getAddress());
        // The lookup accepts lower-case s for the alias written S, and getDBAlias reports the
        // alias as written in the file.
        assertTrue(reader.setConnectionRequisites("s"));
        assertEquals("S", reader.getDBAlias());
        assertEquals("SAMPLE", reader.getDBName());
        assertEquals("localhost", reader.getHost());
        assertEquals("50001", reader.getPort());
        // The dsn's SERVER_ENCRYPT takes precedence over the database entry's SERVER. UserID,
        // given only for the database, still comes through.
        assertEquals("SERVER_ENCRYPT", reader.getAuthentication());
        assertEquals("john", reader.getUserID());
        // Comes from the global parameters section.
        assertEquals("SSL", reader.getSecurityTransportMode());
        assertEquals(1, reader.getExtendedIndicator());
        assertEquals("APP", reader.getRegisterList().get("CURRENT SCHEMA"));
        assertEquals("'clerk'", reader.getSessionGlobalVariableList().get("GV_JOB"));
    }

    @Test
    public void unknownAliasAndClearDataLeaveNothing()
    {
        reader.checkDriverConfigFile();
        reader.setConnectionRequisites("S");
        reader.clearData();
        // After clearData an unknown alias returns false and sets nothing, so the values read for
        // S before are gone.
        assertFalse(reader.setConnectionRequisites("NOSUCH"));
        assertNull(reader.getDBName());
        assertNull(reader.getAuthentication());
        assertTrue(reader.getRegisterList().isEmpty());
    }

    @Test
    public void defaultAliasAndLdapSection()
    {
        reader.checkDriverConfigFile();
        assertEquals("other", reader.getDefaultAlias());
        // The default alias is resolved like any other; its host comes from its own dsn entry.
        assertTrue(reader.setConnectionRequisites(reader.getDefaultAlias()));
        assertEquals("h2", reader.getHost());
        assertTrue(reader.readLDAPEntry());
        assertEquals("ldaphost", reader.getLdapServerConfig().getHost());
        // The file names no LDAP port; 389 is what the reader reports in its place.
        assertEquals("389", reader.getLdapServerConfig().getPort());
        assertEquals("*anonymous", reader.getLdapServerConfig().getUser());
    }
}
