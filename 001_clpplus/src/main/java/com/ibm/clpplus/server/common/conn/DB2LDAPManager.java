/*
 * Opens a JNDI LDAP directory context from a server configuration, asking on the console for a
 * missing user ID or password and keeping what was typed, then resolves a DB2 database alias to
 * its database name, authentication location, host and port. createConnection must succeed before
 * lookup, because connect stores the context that both searches use and lookup closes it when
 * done. lookup tries the Active Directory attribute names first and uses the other schema only
 * when the first search finds nothing or fails. The credentials kept in the shared instance are
 * reused by later connections and cleared when a connect fails.
 */
package com.ibm.clpplus.server.common.conn;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * To handle LDAP operation such as creating LDAP connection and perform DB2
 * catalog lookup over LDAP directory.
 */
public class DB2LDAPManager {

    /**
     * Created on the first getInstance call and shared by all callers, so the cached credentials,
     * base DN and context last across calls.
     */
    private static DB2LDAPManager instance = null;

    /**
     * Set by connect and used by both searches; lookup closes it, so each lookup needs a new
     * createConnection first.
     */
    private DirContext ctx = null;

    /**
     * Copied from the configuration by createConnection; lookup turns null or blank into the empty
     * name, which searches from the context named by the provider URL.
     */
    private String baseDN = null;
    
    /**
     * Hold values typed at the prompts so a later connection with a blank user or password can
     * reuse them without asking again; connect clears both when the bind fails.
     */
    private String cachedUserID = null;
    private String cachedPassword = null;

    /**
     * Default Constructor
     */
    private DB2LDAPManager() {

    }

    /**
     * Return the singleton instance of the DB2LDAPManager
     * 
     * @return - singleton instance
     */
    public static DB2LDAPManager getInstance() {
        // Lazy creation: no instance exists until the first call.
        if (instance == null) {
            instance = new DB2LDAPManager();
        }
        return instance;
    }

    /**
     * Creates an LDAP connection with the user settings
     * 
     * @param - LDAPConfiguration
     * @return boolean - true - if connection creation is successful
     *         false - if connection creation is not successful
     */
    public boolean createConnection(LDAPServerConfiguration config) {
        // A null configuration or a blank host returns false before any prompt is shown.
        if (config != null) {
            if (config.getHost() != null && !config.getHost().trim().equals("")) {
                if (config.getUser() != null && !config.getUser().trim().equalsIgnoreCase("")) {
                    // With a user given, the password prompt appears only when the user is not
                    // "*anonymous" (any case), the password is blank and no password was cached.
                    // For example, a first call with user "admin" and no password prompts and
                    // caches the answer, and a second call with the same configuration connects
                    // silently using the cached value.
                    if (!(config.getUser().equalsIgnoreCase("*anonymous"))
                            && (config.getPassword() == null
                                    || config.getPassword().trim().equalsIgnoreCase(""))
                            && cachedPassword == null) {
                        Utils.displayMessages(
                                MessageUtil
                                        .getMRIString("CLPPLUS_LDAP_CONNECT_SERVER")
                                        + " : " + config.getHost(),
                                Settings.getSettings());
                        config.setPassword(Utils
                                .getInputMasked(MessageUtil
                                        .getMRIString("CLPPLUS_LDAP_PROMPT_PASSWORD"),
                                        Settings.getSettings()));
                        // The typed password is also written back into the configuration object.
                        cachedPassword = config.getPassword();
                    }
                } else if (cachedUserID == null) {
                    Utils.displayMessages(
                            MessageUtil
                                    .getMRIString("CLPPLUS_LDAP_CONNECT_SERVER")
                                    + " : " + config.getHost(),
                            Settings.getSettings());
                    config.setUser(Utils.getInputLine(MessageUtil
                            .getMRIString("CLPPLUS_LDAP_PROMPT_USER"), Settings
                            .getSettings()));
                    cachedUserID = config.getUser();
                    if (config.getPassword() == null
                            || config.getPassword().trim().equalsIgnoreCase("")) {
                        if (cachedPassword == null) {
                            config.setPassword(Utils
                                    .getInputMasked(MessageUtil
                                            .getMRIString("CLPPLUS_LDAP_PROMPT_PASSWORD"),
                                            Settings.getSettings()));
                            cachedPassword = config.getPassword();
                        }
                    }
                } else if ((config.getPassword() == null
                        || config.getPassword().trim().equalsIgnoreCase(""))
                        && cachedPassword == null) {
                    Utils.displayMessages(
                            MessageUtil
                                    .getMRIString("CLPPLUS_LDAP_CONNECT_SERVER")
                                    + " : " + config.getHost(),
                            Settings.getSettings());
                    config.setPassword(Utils
                            .getInputMasked(MessageUtil
                                    .getMRIString("CLPPLUS_LDAP_PROMPT_PASSWORD"),
                                    Settings.getSettings()));
                    cachedPassword = config.getPassword();
                }
                // Stored before connecting, so the base DN changes even when the connection fails.
                this.baseDN = config.getBasedn();
                if (!connect(config)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Connects to the LDAP server
     * 
     * @param - LDAPConfiguration
     * @return boolean - true - if connection creation is successful false - if
     *         connection creation is not successful
     */
    private boolean connect(LDAPServerConfiguration config) {
        // Environment for the JDK LDAP provider; each optional setting is added only when the
        // configuration supplies it.
        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");

        if (config.getHost() != null) {
            env.put(Context.PROVIDER_URL, "ldap://" + config.getHost() + ":"
                    + config.getPort());
        }

        // A blank authentication type is left out and the provider default applies.
        if (config.getAuthentication() != null && !config.getAuthentication().trim().equals("")) {
            env.put(Context.SECURITY_AUTHENTICATION, config.getAuthentication());
        }

        // For "*anonymous" no principal or credentials are added, so the bind is anonymous;
        // otherwise blank fields fall back to the cached values.
        if (config.getUser() == null
                || !(config.getUser().equalsIgnoreCase("*anonymous"))) {
            if (config.getUser() != null && !config.getUser().equalsIgnoreCase("")) {
                env.put(Context.SECURITY_PRINCIPAL, config.getUser());
            } else {
            	env.put(Context.SECURITY_PRINCIPAL, cachedUserID);
            }
            if (config.getPassword() != null && !config.getPassword().equalsIgnoreCase("")) {
                env.put(Context.SECURITY_CREDENTIALS, config.getPassword());
            } else {
            	env.put(Context.SECURITY_CREDENTIALS, cachedPassword);
            }
        }

        boolean ret = true;
        try {
            ctx = new InitialDirContext(env);
        } catch (NamingException ex) {
            // Clearing the cache on failure makes the next createConnection ask for the user and
            // password again instead of retrying values that did not work.
            CLPPlusLogger.getInstance().write(ex.getMessage());
            cachedUserID = null;
            cachedPassword = null;
            ret = false;
        }
        return ret;
    }

    /**
     * Escapes the characters that have a special meaning in an LDAP search
     * filter value.
     */
    private static String escapeFilterValue(String value) {
        // Null passes through unchanged.
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Each character with a meaning in a search filter becomes a backslash and its
            // two-digit hex code, so "A*B" becomes "A\2aB" and matches a literal asterisk rather
            // than acting as a wildcard; the backslash itself is escaped so input text cannot form
            // its own escapes.
            switch (c) {
            case '\\':
                sb.append("\\5c");
                break;
            case '*':
                sb.append("\\2a");
                break;
            case '(':
                sb.append("\\28");
                break;
            case ')':
                sb.append("\\29");
                break;
            case '\0':
                sb.append("\\00");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Method to lookup using the IBM Tivoli Directory Server Schema. Returns
     * the LDAPAliasConfiguration of the first entry found for the database
     * alias, or null if none is found
     * 
     * @param - base, base DN
     * 
     * @param - dbAlias, catalog database alias name
     * 
     * @return - LDAPAliasConfiguration
     * @throws NamingException
     */
    @SuppressWarnings("unchecked")
    private LDAPAliasConfiguration searchWithTivDirectoryServerSchema(String base, String dbAlias)
            throws NamingException {
        SearchControls sc = new SearchControls();
        // Only these attributes are returned, and the subtree scope searches the base entry and
        // every entry below it.
        String attributeFilter[] = { "db2databaseName", "db2nodePtr", "db2authenticationLocation" };
        sc.setReturningAttributes(attributeFilter);
        sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
        LDAPAliasConfiguration aliasConfig = null;

        // For alias "SAMPLE" the filter is "(&(db2databaseAlias=SAMPLE))".
        String filter = "(&(db2databaseAlias=" + escapeFilterValue(dbAlias) + "))";
        NamingEnumeration<SearchResult> results = ctx.search(base, filter, sc);
        // The finally block closes the result enumeration even when reading an attribute or the
        // node entry throws.
        try {

        // Only the first match is used; any further entries with the same alias are ignored.
        if (results.hasMore()) {
            SearchResult sr = results.next();
            String name;
            Attributes attrs = sr.getAttributes();
            aliasConfig = new LDAPAliasConfiguration();
            // The database name is read unconditionally, while the authentication location is set
            // only when the entry has one.
            aliasConfig.setDatabase(attrs.get("db2databaseName").get().toString());
            Attribute auth = attrs.get("db2authenticationLocation");
            if (auth != null)
                aliasConfig.setAuthentication(auth.get().toString());
            // using named node to obtain hostname and port number
            Attribute attr = attrs.get("db2nodePtr");
            // The node pointer holds the name of a second entry, which is read in a separate call
            // to get the connection details.
            name = attr.get().toString();
            Attributes attributes = ctx.getAttributes(name);
            attr = attributes.get("protocolInformation");
            String protocol = attr.get().toString();

            // Fields are split on ';' with field 1 taken as host and field 2 as port, so
            // "x;dbhost;50000" gives host "dbhost" and port "50000".
            String[] values = protocol.split(";");
            aliasConfig.setHost(values[1]);
            aliasConfig.setPort(values[2]);
        }
        } finally {
            results.close();
        }
        return aliasConfig;
    }

    /**
     * Method to lookup using the MS Active Directory Server Schema. Returns
     * the LDAPAliasConfiguration of the first entry found for the database
     * alias, or null if none is found
     * 
     * @param - base, base DN
     * 
     * @param - dbAlias, catalog database alias name
     * 
     * @return - LDAPAliasConfiguration
     * @throws NamingException
     */
    @SuppressWarnings("unchecked")
    private LDAPAliasConfiguration searchWithMSActiveDirectoryServerSchema(String base,
            String dbAlias) throws NamingException {
        SearchControls sc = new SearchControls();
        // Same steps as the other search, with the "ibm-" prefixed attribute names and the node
        // entry's ServiceBindingInformation attribute.
        String attributeFilter[] = { "ibm-db2DatabaseName", "ibm-db2NodePtr",
                "ibm-db2AuthenticationLocation" };
        sc.setReturningAttributes(attributeFilter);
        sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
        LDAPAliasConfiguration aliasConfig = null;

        // For alias "SAMPLE" the filter is "(&(ibm-db2DatabaseAlias=SAMPLE))".
        String filter = "(&(ibm-db2DatabaseAlias=" + escapeFilterValue(dbAlias) + "))";
        NamingEnumeration<SearchResult> results = ctx.search(base, filter, sc);
        try {

        if (results.hasMore()) {
            SearchResult sr = results.next();
            String name;
            Attributes attrs = sr.getAttributes();
            aliasConfig = new LDAPAliasConfiguration();
            aliasConfig.setDatabase(attrs.get("ibm-db2DatabaseName").get().toString());
            Attribute auth = attrs.get("ibm-db2AuthenticationLocation");
            if (auth != null)
                aliasConfig.setAuthentication(auth.get().toString());
            // using named node to obtain hostname and port number
            Attribute attr = attrs.get("ibm-db2NodePtr");
            name = attr.get().toString();
            Attributes attributes = ctx.getAttributes(name);
            attr = attributes.get("ServiceBindingInformation");
            String protocol = attr.get().toString();

            // Split the same way as the other schema: field 1 is the host, field 2 the port.
            String[] values = protocol.split(";");
            aliasConfig.setHost(values[1]);
            aliasConfig.setPort(values[2]);
        }
        } finally {
            results.close();
        }
        return aliasConfig;
    }

    /**
     * Search the baseDN for the database alias specified and return the alias
     * configuration associated with it
     * 
     * @param - alias, Database alias name to be searched.
     * @return - LDAPAliasConfiguration, Aliasconfiguration
     */
    public LDAPAliasConfiguration lookup(String alias) {
        if (baseDN == null || baseDN.trim().equals("")) {
            // The normalized value is written back to the field, so later lookups also see the
            // empty name.
            baseDN = "";
        }
        String base = baseDN;
        LDAPAliasConfiguration aliasConfig = null;
        try {
            // A NamingException here is only logged, leaving aliasConfig null so the second schema
            // is still tried.
            aliasConfig = searchWithMSActiveDirectoryServerSchema(base, alias);
        } catch (NamingException ex) {
            CLPPlusLogger.getInstance().write(
                    "Naming Exception during MSActiveDirectoryServer lookup :" + ex.getMessage());
        }
        // The second schema is searched only when the first found no entry or failed.
        if (aliasConfig == null) {
            try {
                aliasConfig = searchWithTivDirectoryServerSchema(base, alias);
            } catch (NamingException ex) {
                CLPPlusLogger.getInstance().write(
                        "Naming Exception during TivDirectoryServer lookup :" + ex.getMessage());
            }
        }
        try {
            // The context is closed whether or not either search succeeded.
            ctx.close();
        } catch (NamingException ex) {
            CLPPlusLogger.getInstance().write(
                    "Naming Exception during DirContext close operation :" + ex.getMessage());
        }
        // Null when neither schema has an entry for the alias.
        return aliasConfig;
    }
}
