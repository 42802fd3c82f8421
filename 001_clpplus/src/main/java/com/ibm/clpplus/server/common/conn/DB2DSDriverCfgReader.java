package com.ibm.clpplus.server.common.conn;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.Tokens;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the driver configuration file db2dsdriver.cfg, an XML file of this shape:
 * <pre>
 * &lt;configuration&gt;
 *   &lt;dsncollection&gt; &lt;dsn alias="S" name="SAMPLE" host="h" port="50000"&gt; ... &lt;/dsn&gt; &lt;/dsncollection&gt;
 *   &lt;databases&gt; &lt;database name="SAMPLE" host="h" port="50000"&gt; ... &lt;/database&gt; &lt;/databases&gt;
 *   &lt;parameters&gt; ... &lt;/parameters&gt;
 *   &lt;ldapserver&gt; ... &lt;/ldapserver&gt;
 * &lt;/configuration&gt;
 * </pre>
 * where "..." are &lt;parameter name="" value=""/&gt; entries, and a dsn or database may also hold
 * &lt;specialregisters&gt; and &lt;sessionglobalvariables&gt; lists of them. For an alias, the global
 * parameters apply first, then those of its database (same name, host and port), then those of its
 * dsn. Parameter names are matched ignoring case. The global parameter DefaultAlias names the alias
 * that "CONNECT /" uses.
 * <p>
 * The file is looked up in this order: the DB2DSDRIVER_CFG_PATH system property or environment
 * variable (the file itself or its folder), then db2dsdriver.cfg in the DB2_APPL_CFG_PATH folder
 * (where the log file goes too), then in ~/.clpplus.
 */
public class DB2DSDriverCfgReader
{
    private static final String CFG_FILE = "db2dsdriver.cfg";
    private static DB2DSDriverCfgReader cfgReader = null;

    private String address = null;
    private Element root = null;
    private String dbAlias = null;
    private String dbName = null;
    private String host = null;
    private String port = null;
    /**
     * Parameters of the selected alias, keyed by lower-case name.
     */
    private HashMap<String, String> parameters = new HashMap<String, String>();
    private HashMap<String, String> registerList = new HashMap<String, String>();
    private HashMap<String, String> sessionGlobalVariableList = new HashMap<String, String>();
    /**
     * 1 enables extended indicators; anything else (the default 0) disables them.
     */
    private int extendedIndicator = 0;
    private LDAPServerConfiguration ldapServerConfig = null;

    /**
     * Reads nothing: the instance is created while Settings itself is being built.
     */
    private DB2DSDriverCfgReader()
    {
    }

    public static DB2DSDriverCfgReader getInstance()
    {
        if (cfgReader == null)
        {
            cfgReader = new DB2DSDriverCfgReader();
        }
        return cfgReader;
    }

    /**
     * Finds and parses the file again. A missing or unreadable file leaves
     * Settings.isDriverConfigPresent false.
     */
    public void checkDriverConfigFile()
    {
        root = null;
        address = findFile();
        if (address != null)
        {
            try
            {
                root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(address))
                        .getDocumentElement();
            } catch (Exception ex)
            {
                CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
            }
        }
        Settings.getSettings().isDriverConfigPresent = (root != null);
    }

    private String findFile()
    {
        String path = System.getProperty("DB2DSDRIVER_CFG_PATH", System.getenv("DB2DSDRIVER_CFG_PATH"));
        String[] places = { path, System.getenv("DB2_APPL_CFG_PATH"),
                System.getProperty("user.home") + File.separator + ".clpplus" };
        for (String place : places)
        {
            if (place == null)
                continue;
            File file = new File(place);
            if (file.isDirectory())
                file = new File(file, CFG_FILE);
            if (file.isFile())
                return file.getPath();
        }
        return null;
    }

    /**
     * Forgets the values found for the previous alias.
     */
    public void clearData()
    {
        dbAlias = null;
        dbName = null;
        host = null;
        port = null;
        parameters = new HashMap<String, String>();
        registerList = new HashMap<String, String>();
        sessionGlobalVariableList = new HashMap<String, String>();
    }

    public void resetExtendedIndicator()
    {
        extendedIndicator = 0;
    }

    /**
     * Loads database name, host, port and parameters of the alias (matched ignoring case). Returns
     * false when there is no file or the alias is not in it.
     */
    public boolean setConnectionRequisites(String alias)
    {
        if (root == null || alias == null)
            return false;
        Element dsn = null;
        for (Element e : getChildren(getChild(root, "dsncollection"), "dsn"))
        {
            if (alias.trim().equalsIgnoreCase(e.getAttribute("alias")))
            {
                dsn = e;
                break;
            }
        }
        if (dsn == null)
            return false;
        dbAlias = dsn.getAttribute("alias");
        dbName = dsn.getAttribute("name");
        host = dsn.getAttribute("host");
        port = dsn.getAttribute("port");
        readParameters(getChild(root, "parameters"), parameters);
        for (Element db : getChildren(getChild(root, "databases"), "database"))
        {
            if (db.getAttribute("name").equalsIgnoreCase(dbName) && db.getAttribute("host").equalsIgnoreCase(host)
                    && db.getAttribute("port").equals(port))
                readParameters(db, parameters);
        }
        readParameters(dsn, parameters);
        String ext = parameters.get("extendedindicators");
        if (ext != null)
            extendedIndicator = (ext.trim().equals("1") || ext.trim().equalsIgnoreCase("true")) ? 1 : 0;
        return true;
    }

    /**
     * Puts the section's parameters into target, and its special registers and session global
     * variables into their lists.
     */
    private void readParameters(Element section, HashMap<String, String> target)
    {
        for (Element e : getChildren(section, null))
        {
            if (e.getTagName().equalsIgnoreCase("parameter"))
                target.put(e.getAttribute("name").trim().toLowerCase(), e.getAttribute("value"));
            else if (e.getTagName().equalsIgnoreCase("specialregisters"))
                readList(e, registerList);
            else if (e.getTagName().equalsIgnoreCase("sessionglobalvariables"))
                readList(e, sessionGlobalVariableList);
        }
    }

    private void readList(Element list, HashMap<String, String> target)
    {
        for (Element e : getChildren(list, "parameter"))
            target.put(e.getAttribute("name").trim(), e.getAttribute("value"));
    }

    private Element getChild(Element parent, String tag)
    {
        ArrayList<Element> children = getChildren(parent, tag);
        return children.isEmpty() ? null : children.get(0);
    }

    /**
     * Child elements with the tag (ignoring case), or all of them for a null tag.
     */
    private ArrayList<Element> getChildren(Element parent, String tag)
    {
        ArrayList<Element> children = new ArrayList<Element>();
        if (parent == null)
            return children;
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element && (tag == null || ((Element) n).getTagName().equalsIgnoreCase(tag)))
                children.add((Element) n);
        }
        return children;
    }

    /**
     * The global DefaultAlias parameter, or null.
     */
    public String getDefaultAlias()
    {
        if (root == null)
            return null;
        HashMap<String, String> global = new HashMap<String, String>();
        readParameters(getChild(root, "parameters"), global);
        String alias = global.get("defaultalias");
        return (alias == null || alias.trim().length() == 0) ? null : alias.trim();
    }

    /**
     * Reads the LDAP server section. False when there is none or EnableLDAP is NO.
     */
    public boolean readLDAPEntry()
    {
        ldapServerConfig = null;
        Element section = (root == null) ? null : getChild(root, "ldapserver");
        if (section == null)
            return false;
        HashMap<String, String> ldap = new HashMap<String, String>();
        readParameters(section, ldap);
        if ("NO".equalsIgnoreCase(ldap.get("enableldap")))
            return false;
        ldapServerConfig = new LDAPServerConfiguration(ldap.get("ldapserverhost"),
                ldap.containsKey("ldapserverport") ? ldap.get("ldapserverport") : "389", ldap.get("userid"),
                ldap.get("password"), ldap.get("basedn"), ldap.get("authentication"));
        return true;
    }

    public LDAPServerConfiguration getLdapServerConfig()
    {
        return ldapServerConfig;
    }

    public String getAddress()
    {
        return address;
    }

    public String getDBAlias()
    {
        return dbAlias;
    }

    public String getDBName()
    {
        return dbName;
    }

    public String getHost()
    {
        return host;
    }

    public String getPort()
    {
        return port;
    }

    public String getAuthentication()
    {
        return parameters.get("authentication");
    }

    public String getUserID()
    {
        return parameters.get("userid");
    }

    public String getPassword()
    {
        return parameters.get("password");
    }

    public int getExtendedIndicator()
    {
        return extendedIndicator;
    }

    public HashMap<String, String> getRegisterList()
    {
        return registerList;
    }

    public HashMap<String, String> getSessionGlobalVariableList()
    {
        return sessionGlobalVariableList;
    }

    public String getSecurityTransportMode()
    {
        return parameters.get("securitytransportmode");
    }

    public String getSslCertLocation()
    {
        return parameters.get("sslservercertificate");
    }

    public String getClientApplcompat()
    {
        return parameters.get("clientapplcompat");
    }

    public String getCurrentPackageSet()
    {
        return parameters.get("currentpackageset");
    }
}
