/*
 * Opens a JDBC connection for the command processor, making up to MAX_LOGIN_TRIES attempts, and
 * records what it connected to in public fields. getDBConnection sorts the connect string into one
 * of four forms: blank, "/@alias" or "@alias", a lone "/", or a full string handled through
 * DBCredentials. It then resolves database, host and port from the driver configuration held by
 * the shared Settings, from an LDAP lookup through DB2LDAPManager, or from the credentials object,
 * and picks the user ID, password and authentication. In most connection calls, optional
 * properties set in Settings win over the driver configuration. Once a connection exists, its
 * warnings set isDashDBConnection, which may trigger an internal "ida connect" command through
 * ProcessInput.
 */
package com.ibm.clpplus.server.common.conn;

import com.ibm.clpplus.common.ProcessInput;
import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.exception.ExitException;
import com.ibm.clpplus.ida.UDXException;
import com.ibm.clpplus.server.common.command.ErrorControl;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;
import com.ibm.db2.jcc.am.SqlWarning;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * DBConnect is a class which is responsible to establish database connection.
 * 
 */
public class DBConnect
{
    /**
     * Upper bound for the attempt counter in getDBConnection. Because it is public and not final,
     * other code can change it before a call, and that changes how many attempts a first connect
     * gets.
     */
    public static int MAX_LOGIN_TRIES         = 3;
    /**
     * Set from Settings.getSettings() in the constructor. getDBConnection reads its flags,
     * authentication overrides, dsDriver_cfg and database handler through it, and writes
     * isConnectedToDashDB through it.
     */
    Settings                   s;
    /**
     * Alias used by the last call. It comes from the connect string, the driver configuration's
     * default alias or the credentials, and for a full connect string it equals the database name.
     * It keeps its value after the call returns, for code that reads these public fields.
     */
    public String              conDBAlias     = null;
    /**
     * Database name, host and port handed to the connection calls. Depending on the branch taken,
     * they come from the driver configuration, an LDAP alias entry or the credentials object, and
     * they still describe the last attempt after the call.
     */
    public String              conDBName      = null;
    public String              conDBHost      = null;
    public String              conDBPort      = null;
    /**
     * User ID and password actually passed to the connection call, after any surrounding single
     * quotes are stripped. password is set to null on the Kerberos paths. Both stay set after the
     * call, and the dashDB step at the end reuses them to build the internal connect string.
     */
    public String              userID         = null;
    public String              password       = null;
    /**
     * Authentication value read from an LDAP alias entry. When set, it counts as a Kerberos marker
     * and is passed as the authentication argument to the user-preference connection calls.
     */
    private String             ldapAuthenticationLocation = null;
    /**
     * Derived after a connection is made from that connection's warnings. It is turned back off
     * when ProcessInput reports no IDA instance.
     */
    public boolean             isDashDBConnection         = false;
    
    
    // Constants for the internal IDA connect command
    public static final String CMD_IDA = "ida";
    /**
     * CMD_IDA and CMD_CONNECT fill the first two slots of the three-element argument array handed
     * to invokeIDA; the third slot holds the user/password@host string.
     */
    public static final String CMD_CONNECT = "connect";

    /**
     * Captures the settings object once, so later reads in getDBConnection go through s. The
     * Kerberos flag and the static Settings fields are the exceptions: they are reached through
     * the Settings class directly.
     */
    public DBConnect()
    {
        s = Settings.getSettings();
    }

    /**
     * Returns a Connection Handler. This method internally
     * refers the userName, password, DBName, host and port parameters which are
     * to be used in JDBC Connectivity. This method's flow would be like:
     * 
     * - Checks whether there is a driver_config file present - If so, takes the
     * necessary parameters. If not only assumes the parameters as given
     * directly (mainly DB name, User name, Password) - Before tries to connect
     * it checks whether the username or password is missing. If so reports an
     * error accordingly. - If the connection could not be established within
     * MAX_LOGIN_TRIES attempts, returns to the calling place.
     * 
     * @param connID
     */
    public Connection getDBConnection(String connID) throws ExitException
    {
        // Stays null until a connection call succeeds, and each such assignment is followed
        // directly by a break. After the loop it is therefore non-null only on success; exhausted
        // retries and the early exits yield null.
        Connection conn = null;
        // initialize value isExtended
        s.dsDriver_cfg.resetExtendedIndicator();

        // DBCredentials starts from "localhost", Settings.defaultPortDB and
        // Settings.defaultNameDB. The branches below read database, host, port, user and password
        // back from this object and write resolved values into it.
        final DBCredentials credentials = new DBCredentials("localhost",
                Settings.defaultPortDB, Settings.defaultNameDB, s);
        // Only a non-blank connect string goes through processInputWithSpecialCharHandling, and
        // its result replaces connID. A blank string such as "   " is left as it is and later
        // selects the first branch, because its trimmed length is zero.
        if ((connID != null) && (connID.trim().length() > 0))
        {
            connID = credentials.processInputWithSpecialCharHandling(connID);
        }

        int tryCount = 0;
        // With MAX_LOGIN_TRIES = 3, a connect command run before Settings is initialized starts at
        // 0 and may loop three times (0, 1, 2). Every other call starts at 2, so a single failure
        // or a single missing value pushes tryCount to 3 and ends the loop.
        if ((!s.initialized) && s.isConnectCmd)
        {
            tryCount = 0;
        } else
        {
            tryCount = MAX_LOGIN_TRIES - 1;
        }
        // Makes checkDriverConfigFile run at most once per call, even when retries pass through
        // several branches. clearData, by contrast, runs on every branch entry.
        boolean isDriverFileRead = false;
        // Cleared before the first attempt. The Kerberos branches set it to true and the
        // non-Kerberos branches set it back to false.
        Settings.getSettings().isKerberosConnection = false;
        // Each iteration is one attempt. A path missing a value calls tryCount++ and continue, a
        // thrown exception does the same in the catch block, and a made connection leaves through
        // break. Several branches set connID to an empty string, so a retry after them runs
        // through the blank-string branch.
        while (tryCount < MAX_LOGIN_TRIES)
        {
            try
            {
            	resetLDAPAuthenticationLocation();
                // Blank connect string. The alias comes from credentials.getDb(tryCount); with a
                // driver configuration present it is resolved through that configuration, then
                // through LDAP, and otherwise it is taken as the database name.
                if (connID.trim().length() == 0)
                {
                    s.dsDriver_cfg.clearData();
                    if (!isDriverFileRead)
                    {
                        s.dsDriver_cfg.checkDriverConfigFile();
                        isDriverFileRead = true;
                    }
                    // The attempt number is passed to getDb, and likewise to getHost, getPort and
                    // getUser below. The same alias is stored back as the DSN alias before any
                    // lookup.
                    conDBAlias = credentials.getDb(tryCount);
                    credentials.setDSNAlias(conDBAlias);
                    //Dont set userId or password
                    if (s.isDriverConfigPresent)
                    {
                        // If setConnectionRequisites accepts the alias, the driver configuration
                        // supplies database, host and port, and they are copied into the
                        // credentials. If not, the LDAP entry is tried.
                        if (s.dsDriver_cfg.setConnectionRequisites(conDBAlias))
                        {
                            CLPPlusLogger.getInstance().write(
                                    "Message : Given "
                                            + conDBAlias + " is an alias");
                            conDBName = s.dsDriver_cfg.getDBName();
                            conDBHost = s.dsDriver_cfg.getHost();
                            conDBPort = s.dsDriver_cfg.getPort();
                            credentials.setDB(conDBName);
                            credentials.setHost(conDBHost);
                            credentials.setPort(conDBPort);
                        } else {
                        	// The LDAP fallback has three outcomes. The LDAP server connection can
                        	// fail (DB250017E). It can succeed with the lookup finding the alias
                        	// (DB250015I), so values and authentication come from the entry. Or
                        	// the lookup can return null (DB250016E). In both failure outcomes the
                        	// alias itself becomes the database name, and host and port come from
                        	// the credentials for this attempt.
                        	if(s.dsDriver_cfg.readLDAPEntry()) {
                        		CLPPlusLogger.getInstance().write(MessageUtil.getMessage("DB250014I",MessageUtil.qtoken(conDBAlias),MessageUtil.qtoken(s.dsDriver_cfg.getAddress()),MessageUtil.qtoken(conDBAlias)));
                        		if (s.isVerbose) {
                        			Utils.displayMessages(MessageUtil.getMessage("DB250014I",MessageUtil.qtoken(conDBAlias),MessageUtil.qtoken(s.dsDriver_cfg.getAddress()),MessageUtil.qtoken(conDBAlias)), s);
                        		}
                        		// The lookup below runs only when createConnection with the
                        		// configured LDAP server returned true. Every message in this
                        		// block is logged, and also displayed when s.isVerbose is set.
                        		DB2LDAPManager ldapManager = DB2LDAPManager.getInstance();
                        		if(!ldapManager.createConnection(s.dsDriver_cfg.getLdapServerConfig())) {
                        			CLPPlusLogger.getInstance().write(MessageUtil.getMessage("DB250017E",MessageUtil.qtoken(s.dsDriver_cfg.getLdapServerConfig().getHost()),MessageUtil.qtoken(conDBAlias)));
                        			if (s.isVerbose) {
                        				Utils.displayMessages(MessageUtil.getMessage("DB250017E",MessageUtil.qtoken(s.dsDriver_cfg.getLdapServerConfig().getHost()),MessageUtil.qtoken(conDBAlias)), s);
                        			}
                        			// assume conDBAlias as database name
                        			conDBName = conDBAlias;
                        			credentials.setDB(conDBName);
                                    conDBHost = credentials.getHost(tryCount);
                                    conDBPort = credentials.getPort(tryCount);
                        		} else {
                        			CLPPlusLogger.getInstance().write(MessageUtil.getMessage("DB250015I",MessageUtil.qtoken(s.dsDriver_cfg.getLdapServerConfig().getHost())));
                        			if (s.isVerbose) {
                        				Utils.displayMessages(MessageUtil.getMessage("DB250015I",MessageUtil.qtoken(s.dsDriver_cfg.getLdapServerConfig().getHost())), s);
                        			}
                        			LDAPAliasConfiguration aliasConfig = DB2LDAPManager.getInstance().lookup(conDBAlias);
                        			// A found entry also sets ldapAuthenticationLocation. That
                        			// value can mark the connection as Kerberos below, and it
                        			// supplies the authentication argument when the driver
                        			// configuration has none.
                        			if( aliasConfig != null) {
                        				conDBName = aliasConfig.getDatabase();
                        				conDBHost = aliasConfig.getHost();
                        				conDBPort = aliasConfig.getPort();
                        				ldapAuthenticationLocation = aliasConfig.getAuthentication();
                                        credentials.setDB(conDBName);
                                        credentials.setHost(conDBHost);
                                        credentials.setPort(conDBPort);
                        			} else {
                        				CLPPlusLogger.getInstance().write(MessageUtil.getMessage("DB250016E",MessageUtil.qtoken(conDBAlias),MessageUtil.qtoken(s.dsDriver_cfg.getLdapServerConfig().getHost()),MessageUtil.qtoken(conDBAlias)));
                        				if (s.isVerbose) {
                        					Utils.displayMessages(MessageUtil.getMessage("DB250016E",MessageUtil.qtoken(conDBAlias),MessageUtil.qtoken(s.dsDriver_cfg.getLdapServerConfig().getHost()),MessageUtil.qtoken(conDBAlias)), s);
                        				}
                        				// assume conDBAlias as database name
                        				conDBName = conDBAlias;
                        				credentials.setDB(conDBName);
                                        conDBHost = credentials.getHost(tryCount);
                                        conDBPort = credentials.getPort(tryCount);
                        			}
                        		}
                        	} else {
                        		// No LDAP entry either. DB250003E is displayed only in verbose
                        		// mode, while the log always receives the not-found and
                        		// assumed-name messages.
                        		if (s.isVerbose) {
                        			Utils.displayMessages(MessageUtil.getMessage("DB250003E",MessageUtil.qtoken(conDBAlias),MessageUtil.qtoken(s.dsDriver_cfg.getAddress()),MessageUtil.qtoken(conDBAlias)), s);
                        		}
                        		CLPPlusLogger
                                        .getInstance()
                                        .write(
                                                "Message : "
                                                        + MessageUtil
                                                                .qtoken(conDBAlias)
                                                        + " alias is not found in "
                                                        + MessageUtil
                                                                .qtoken(s.dsDriver_cfg
                                                                        .getAddress())
                                                        + ".");
                                CLPPlusLogger.getInstance().write(
                                        "Message : "
                                                + "Assumed "
                                                + MessageUtil
                                                        .qtoken(conDBAlias)
                                                + " as database name");
                                conDBName = conDBAlias;
                                credentials.setDB(conDBName);
                                conDBHost = credentials.getHost(tryCount);
                                conDBPort = credentials.getPort(tryCount);
                        	}
                        	
                        }
                        // Kerberos is chosen when any of three sources holds exactly "KERBEROS":
                        // the driver configuration, the settings, or the LDAP entry. The
                        // comparison uses equals, so case must match. Since && binds tighter than
                        // ||, the first null check and comparison form one unit.
                        if (s.dsDriver_cfg.getAuthentication() != null
                                && s.dsDriver_cfg.getAuthentication().equals(
                                        "KERBEROS")
                                || (s.getAuthentication() != null && s
                                        .getAuthentication().equals("KERBEROS"))
                                || (ldapAuthenticationLocation != null && ldapAuthenticationLocation.equals("KERBEROS")))
                        {
                            // Kerberos authentication: no password is used.
                            CLPPlusLogger.getInstance().write(
                                    "Message\t:"
                                            + "This is a Kerberos connection.");
                            Settings.getSettings().isKerberosConnection = true;
                            password = null;
                        } else if (s.dsDriver_cfg.getAuthentication() != null
                                && s.dsDriver_cfg.getAuthentication().equals(
                                        "GSSPLUGIN")
                                || (s.getAuthentication() != null && s
                                        .getAuthentication().equals("GSSPLUGIN")))
                        {
                            // IAM based authentication
                            CLPPlusLogger.getInstance().write(
                                    "Message\t:"
                                            + "This is a IAM based connection.");

                        } else {
                            // Neither Kerberos nor GSSPLUGIN. The user ID comes from the driver
                            // configuration when it has one, otherwise from the credentials; the
                            // password comes from the configuration or from s.getPassword(). The
                            // GSSPLUGIN branch above changes none of userID, password or the
                            // Kerberos flag, so its connection call receives whatever those fields
                            // already held.
                            CLPPlusLogger.getInstance().write(
                                    "Message\t:"
                                            + "This is a non-kerberos connection.");
                            Settings.getSettings().isKerberosConnection = false;
                            // Worked cases: a configured user of "" reads a line using the
                            // CLPPLUS_PROMPT_USER_ID message and clears password, so the password
                            // is obtained below. A configured user of "dbuser" is kept as is and
                            // takes the configured password.
                            if (s.dsDriver_cfg.getUserID() != null)
                            {
                                userID = s.dsDriver_cfg.getUserID();
                                if ((userID == null) || (userID.length() == 0))
                                {
                                    userID = Utils.getInputLine(MessageUtil
                                            .getMRIString("CLPPLUS_PROMPT_USER_ID",
                                                    s.dsDriver_cfg.getUserID()), s);
                                    password = null;
                                    // A blank reply counts as a failed attempt: the
                                    // CLPPLUS_NULL_USER_ID message is shown, tryCount grows and
                                    // the loop restarts.
                                    if (userID.trim().length() < 1)
                                    {
                                        Utils.displayMessages(
                                                "\n"
                                                        + MessageUtil
                                                                .getMRIString("CLPPLUS_NULL_USER_ID")
                                                        + "\n", Settings.getSettings());
                                        tryCount++;
                                        continue;
                                    }
                                } else {
                                    password = s.dsDriver_cfg.getPassword();
                                }
                                // Strips one pair of surrounding single quotes from the user ID,
                                // so "'dbuser'" becomes "dbuser". A value without both quotes is
                                // left as it is.
                                if ((userID.trim().charAt(0) == '\'')
                                        && (userID.trim().charAt(userID.trim()
                                                .length() - 1) == '\''))
                                {
                                    userID = userID.substring(1,
                                            userID.trim().length() - 1);
                                }
                                credentials.setUserID(userID);
                            } else {
                                // No user ID in the driver configuration, take it
                                // from the credentials; an empty one is reported
                                userID = credentials.getUser(tryCount);
                                if (userID.length() < 1)
                                {
                                    Utils.displayMessages(
                                            "\n"
                                                    + MessageUtil
                                                            .getMRIString("CLPPLUS_NULL_USER_ID")
                                                    + "\n", Settings.getSettings());
                                    tryCount++;
                                    continue;
                                }
                                if ((userID.trim().charAt(0) == '\'')
                                        && (userID.trim().charAt(userID.trim()
                                                .length() - 1) == '\''))
                                {
                                    userID = userID.substring(1,
                                            userID.trim().length() - 1);
                                }
                                // Clearing the password here means a user taken from the
                                // credentials is never paired with the driver configuration's
                                // password; the check below then calls s.getPassword().
                                password = null;
                            }

                            // Ask for the password when none was taken from
                            // the driver configuration
                            if (password == null)
                            {
                                password = s.getPassword();
                                // A null or empty password ends this attempt with the
                                // CLPPLUS_NULL_PASSWORD message instead of trying to connect.
                                if ((password == null) || (password.length() < 1))
                                {
                                    Utils.displayMessages("\n"
                                            + MessageUtil
                                                    .getMRIString("CLPPLUS_NULL_PASSWORD")
                                            + "\n", Settings.getSettings());
                                    tryCount++;
                                    continue;
                                }
                            }

                            // The password gets the same quote stripping, without trimming:
                            // "'pw1'" becomes "pw1".
                            if (password != null && password.charAt(0) == '\''
                                    && password.charAt(password.length() - 1) == '\'')
                            {
                                password = password.substring(1, password.length() - 1);
                            }
                            credentials.setPassword(password);
                        }                        

                        // How the call is chosen here: an authentication value in the driver
                        // configuration selects createUserPrefConnection, with the settings value
                        // preferred over it. Failing that, an LDAP authentication value selects
                        // it. Otherwise createConnection is used with no authentication argument.
                        // This branch always goes through s.getDBHandler(), whatever
                        // s.isConnectCmd holds.
                        if (s.dsDriver_cfg.getAuthentication() != null) {
                        	// For each optional property, a non-null settings value wins and the
                        	// driver configuration fills in otherwise. For example, with no
                        	// transport mode in the settings and one in the configuration, the
                        	// configuration's value is passed. Access token, API key and token
                        	// type come only from the settings.
                        	conn = s
                                    .getDBHandler()
                                    .createUserPrefConnection(conDBName, conDBHost, conDBPort,
                                            userID, password,
                                            s.getAuthentication() != null ? s.getAuthentication() : s
                                                    .dsDriver_cfg
                                                    .getAuthentication(),s.dsDriver_cfg.getExtendedIndicator(),s.dsDriver_cfg.getRegisterList(),s.dsDriver_cfg.getSessionGlobalVariableList(), 
                                                    s.getSecurityTransportMode()!=null?s.getSecurityTransportMode():s.dsDriver_cfg.getSecurityTransportMode(),
                                                    s.getSslCertLocation()!=null?s.getSslCertLocation():s.dsDriver_cfg.getSslCertLocation(),
                                                    s.getAccessToken(),
                                                    s.getApiKey(),
                                                    s.getClientApplcompat()!=null?s.getClientApplcompat():s.dsDriver_cfg.getClientApplcompat(),
                                                    s.getCurrentPackageSet()!= null?s.getCurrentPackageSet():s.dsDriver_cfg.getCurrentPackageSet(),
                                                    s.getAccesstokentype());
                        } else if (ldapAuthenticationLocation != null) {
                            conn = s.getDBHandler().createUserPrefConnection(conDBName, conDBHost, conDBPort, userID, password, ldapAuthenticationLocation,
                            		s.dsDriver_cfg.getExtendedIndicator(),s.dsDriver_cfg.getRegisterList(),s.dsDriver_cfg.getSessionGlobalVariableList(),
                            		s.getSecurityTransportMode()!=null?s.getSecurityTransportMode():s.dsDriver_cfg.getSecurityTransportMode(),
                                    s.getSslCertLocation()!=null?s.getSslCertLocation():s.dsDriver_cfg.getSslCertLocation(),
                                    s.getAccessToken(),
                                    s.getApiKey(),
                                    s.getClientApplcompat()!=null?s.getClientApplcompat():s.dsDriver_cfg.getClientApplcompat(),
                                    s.getCurrentPackageSet()!= null?s.getCurrentPackageSet():s.dsDriver_cfg.getCurrentPackageSet(), s.getAccesstokentype());
                        } else {
                            conn = s.getDBHandler().createConnection(conDBName, conDBHost, conDBPort, userID, password, 
                            		s.dsDriver_cfg.getExtendedIndicator(),s.dsDriver_cfg.getRegisterList(),s.dsDriver_cfg.getSessionGlobalVariableList(),
                            		s.getSecurityTransportMode()!=null?s.getSecurityTransportMode():s.dsDriver_cfg.getSecurityTransportMode(),
                                    s.getSslCertLocation()!=null?s.getSslCertLocation():s.dsDriver_cfg.getSslCertLocation(),
                                    s.getAccessToken(),
                                    s.getApiKey(),
                                    s.getClientApplcompat()!=null?s.getClientApplcompat():s.dsDriver_cfg.getClientApplcompat(),
                                    s.getCurrentPackageSet()!= null?s.getCurrentPackageSet():s.dsDriver_cfg.getCurrentPackageSet(),
                                    s.getAccesstokentype());
                        }
                        // A successful call ends the loop. An exception thrown by the call skips
                        // this break and is handled by the catch block as a failed attempt.
                        break;
                    } else
                    {
                        // No driver configuration. The alias is used directly as the database
                        // name, and host, port and user all come from the credentials object for
                        // this attempt, so no LDAP lookup happens.
                        conDBName = conDBAlias;
                        credentials.setDB(conDBName);
                        conDBHost = credentials.getHost(tryCount);
                        conDBPort = credentials.getPort(tryCount);
                        userID = credentials.getUser(tryCount);
                        // An empty user ID or password costs one attempt here rather than ending
                        // the call, so the credentials are asked again with the next attempt
                        // number.
                        if (userID.length() < 1)
                        {
                            Utils.displayMessages(
                                    "\n"
                                            + MessageUtil
                                                    .getMRIString("CLPPLUS_NULL_USER_ID")
                                            + "\n", Settings.getSettings());
                            tryCount++;
                            continue;
                        }
                        if ((userID.trim().charAt(0) == '\'')
                                && (userID.trim().charAt(userID.trim()
                                        .length() - 1) == '\''))
                        {
                            userID = userID.substring(1,
                                    userID.trim().length() - 1);
                        }
                        // The password always comes from s.getPassword() on this path, since there
                        // is no configuration to take it from.
                        password = s.getPassword();
                        if ((password == null) || (password.length() < 1))
                        {
                            Utils.displayMessages("\n"
                                    + MessageUtil
                                            .getMRIString("CLPPLUS_NULL_PASSWORD")
                                    + "\n", Settings.getSettings());
                            tryCount++;
                            continue;
                        }

                        if (password != null && password.charAt(0) == '\''
                                && password.charAt(password.length() - 1) == '\'')
                        {
                            password = password.substring(1, password.length() - 1);
                        }
                        credentials.setPassword(password);
                        conn = s.getDBHandler().createConnection(conDBName,	conDBHost, conDBPort, userID, password, 
                        		s.dsDriver_cfg.getExtendedIndicator(),s.dsDriver_cfg.getRegisterList(),s.dsDriver_cfg.getSessionGlobalVariableList(),
                        		s.getSecurityTransportMode()!=null?s.getSecurityTransportMode():s.dsDriver_cfg.getSecurityTransportMode(),
                                s.getSslCertLocation()!=null?s.getSslCertLocation():s.dsDriver_cfg.getSslCertLocation(),
                                s.getAccessToken(),
                                s.getApiKey(),
                                s.getClientApplcompat()!=null?s.getClientApplcompat():s.dsDriver_cfg.getClientApplcompat(),
                                s.getCurrentPackageSet()!= null?s.getCurrentPackageSet():s.dsDriver_cfg.getCurrentPackageSet(),
                                s.getAccesstokentype());
                        break;
                    }

                } else if (connID.startsWith("/@") || connID.startsWith("@"))
                {
                    // Alias connect string. "/@alias" reuses the user and password the credentials
                    // already hold, while "@alias" starts with no user. The driver configuration
                    // file is read the same way as in the blank branch.
                    s.dsDriver_cfg.clearData();
                    if (!isDriverFileRead)
                    {
                        s.dsDriver_cfg.checkDriverConfigFile();
                        isDriverFileRead = true;
                    }
                    // an alias must follow "/@" or "@"
                    if ((!connID.startsWith("/@") || connID.length() >= 3)
                            && (!connID.startsWith("@") || connID.length() >= 2))
                    {
                        // Reaching here means an alias follows the prefix. "/@" alone has length 2
                        // and "@" alone has length 1, so both skip this block and fall out of the
                        // try to the null return below. "/@db1" and "@db1" pass and both give the
                        // alias "db1".
                        if (connID.startsWith("/@"))
                        {
                            conDBAlias = connID.substring(2);
                            userID = credentials.getUser();
                            password = credentials.getPassword();
                        }
                        // The two prefixes exclude each other, since a string starting with "/@"
                        // cannot start with "@". The "@" form sets userID to null, and password
                        // keeps whatever the field held.
                        if (connID.startsWith("@"))
                        {
                            conDBAlias = connID.substring(1);
                            userID = null;
                        }

                        // A user ID is required for "/@alias"
                        if (connID.startsWith("/@") && userID.length() < 1)
                        {
                            Utils.displayMessages(
                                    "\n"
                                            + MessageUtil
                                                    .getMRIString("CLPPLUS_NULL_USER_ID")
                                            + "\n", Settings.getSettings());
                            tryCount++;
                            continue;
                        }

                        // userID is null for "@alias", so the null test guards the quote stripping
                        // that the other forms apply without condition.
                        if (userID != null
                                && (userID.trim().charAt(0) == '\'')
                                && (userID.trim().charAt(userID.trim()
                                        .length() - 1) == '\''))
                        {
                            userID = userID.substring(1,
                                    userID.trim().length() - 1);
                        }

                        credentials.setDSNAlias(conDBAlias);
                        
                        // Cleared before any later retry, so a failed password check or connection
                        // attempt after this point repeats through the blank-string branch. The
                        // missing-user check above runs before this line, so its retry keeps the
                        // "/@" form.
                        connID = "";

                        // Same resolution order as the blank branch: driver configuration alias,
                        // then LDAP entry, then the alias itself as the database name.
                        if (s.isDriverConfigPresent)
                        {
                            if (s.dsDriver_cfg
                                    .setConnectionRequisites(conDBAlias))
                            {
                                CLPPlusLogger.getInstance().write(
                                        "Message : Given "
                                                + conDBAlias + " is an alias");
                                conDBName = s.dsDriver_cfg.getDBName();
                                conDBHost = s.dsDriver_cfg.getHost();
                                conDBPort = s.dsDriver_cfg.getPort();
                                credentials.setDB(conDBName);
                                credentials.setHost(conDBHost);
                                credentials.setPort(conDBPort);
                            }else
                            {

                            	if(s.dsDriver_cfg.readLDAPEntry()) {
                            		CLPPlusLogger.getInstance().write(MessageUtil.getMessage("DB250014I",MessageUtil.qtoken(conDBAlias),MessageUtil.qtoken(s.dsDriver_cfg.getAddress()),MessageUtil.qtoken(conDBAlias)));
                            		if (s.isVerbose) {
                            			Utils.displayMessages(MessageUtil.getMessage("DB250014I",MessageUtil.qtoken(conDBAlias),MessageUtil.qtoken(s.dsDriver_cfg.getAddress()),MessageUtil.qtoken(conDBAlias)), s);
                            		}
                            		DB2LDAPManager ldapManager = DB2LDAPManager.getInstance();
                            		if(!ldapManager.createConnection(s.dsDriver_cfg.getLdapServerConfig())) {
                            			CLPPlusLogger.getInstance().write(MessageUtil.getMessage("DB250017E",MessageUtil.qtoken(s.dsDriver_cfg.getLdapServerConfig().getHost()),MessageUtil.qtoken(conDBAlias)));
                            			if (s.isVerbose) {
                            				Utils.displayMessages(MessageUtil.getMessage("DB250017E",MessageUtil.qtoken(s.dsDriver_cfg.getLdapServerConfig().getHost()),MessageUtil.qtoken(conDBAlias)), s);
                            			}
                            			// assume conDBAlias as database name
                            			conDBName = conDBAlias;
                            			credentials.setDB(conDBName);
                                        conDBHost = credentials.getHost(tryCount);
                                        conDBPort = credentials.getPort(tryCount);
                            		} else {
                            			CLPPlusLogger.getInstance().write(MessageUtil.getMessage("DB250015I",MessageUtil.qtoken(s.dsDriver_cfg.getLdapServerConfig().getHost())));
                            			if (s.isVerbose) {
                            				Utils.displayMessages(MessageUtil.getMessage("DB250015I",MessageUtil.qtoken(s.dsDriver_cfg.getLdapServerConfig().getHost())), s);
                            			}
                            			LDAPAliasConfiguration aliasConfig = DB2LDAPManager.getInstance().lookup(conDBAlias);
                            			if( aliasConfig != null) {
                            				conDBName = aliasConfig.getDatabase();
                            				conDBHost = aliasConfig.getHost();
                            				conDBPort = aliasConfig.getPort();
                            				ldapAuthenticationLocation = aliasConfig.getAuthentication();
                                            credentials.setDB(conDBName);
                                            credentials.setHost(conDBHost);
                                            credentials.setPort(conDBPort);
                            			} else {
                            				CLPPlusLogger.getInstance().write(MessageUtil.getMessage("DB250016E",MessageUtil.qtoken(conDBAlias),MessageUtil.qtoken(s.dsDriver_cfg.getLdapServerConfig().getHost()),MessageUtil.qtoken(conDBAlias)));
                            				if (s.isVerbose) {
                            					Utils.displayMessages(MessageUtil.getMessage("DB250016E",MessageUtil.qtoken(conDBAlias),MessageUtil.qtoken(s.dsDriver_cfg.getLdapServerConfig().getHost()),MessageUtil.qtoken(conDBAlias)), s);
                            				}
                            				// assume conDBAlias as database name
                            				conDBName = conDBAlias;
                            				credentials.setDB(conDBName);
                                            conDBHost = credentials.getHost(tryCount);
                                            conDBPort = credentials.getPort(tryCount);
                            			}
                            		}
                            	} else {
                            		if (s.isVerbose) {
                        				Utils.displayMessages(MessageUtil.getMessage("DB250003E",MessageUtil.qtoken(conDBAlias),MessageUtil.qtoken(s.dsDriver_cfg.getAddress()),MessageUtil.qtoken(conDBAlias)), s);
                        			}
                            		CLPPlusLogger
                                            .getInstance()
                                            .write(
                                                    "Message : "
                                                            + MessageUtil
                                                                    .qtoken(conDBAlias)
                                                            + " alias is not found in "
                                                            + MessageUtil
                                                                    .qtoken(s.dsDriver_cfg
                                                                            .getAddress())
                                                            + ".");
                                    CLPPlusLogger.getInstance().write(
                                            "Message : "
                                                    + "Assumed "
                                                    + MessageUtil
                                                            .qtoken(conDBAlias)
                                                    + " as database name");
                                    conDBName = conDBAlias;
                                    credentials.setDB(conDBName);
                                    conDBHost = credentials.getHost(tryCount);
                                    conDBPort = credentials.getPort(tryCount);
                            	}
                            	
                            }
                            // Kerberos test with the same three sources as the blank branch.
                            // GSSPLUGIN has no separate branch here, so it goes down the
                            // non-Kerberos path with its password handling.
                            if (s.dsDriver_cfg.getAuthentication() != null
                                    && s.dsDriver_cfg.getAuthentication()
                                            .equals("KERBEROS")
                                    || (s.getAuthentication() != null && s
                                            .getAuthentication().equals(
                                                    "KERBEROS")) || (ldapAuthenticationLocation != null && ldapAuthenticationLocation.equals("KERBEROS")))
                            {
                                // Kerberos authentication: no password is used.
                                CLPPlusLogger.getInstance().write(
                                        "Message\t:"
                                                + "This is a Kerberos connection.");
                                Settings.getSettings().isKerberosConnection = true;
                                password = null;
                            } else {
                                CLPPlusLogger.getInstance().write(
                                        "Message\t:"
                                                + "This is a non-kerberos connection.");
                                Settings.getSettings().isKerberosConnection = false;
                                // For "@alias", where userID is null, or when no password was
                                // carried over, the driver configuration's password is taken.
                                if (password == null || userID==null) {
                                    password = s.dsDriver_cfg.getPassword();
                                }
                                

                                // Worked cases: "@alias" never prompts, because userID is null.
                                // "/@alias" with user "DBUSER", configured user "dbuser" and a
                                // different password prompts again; an equal password, ignoring
                                // case, is kept. A non-null user with a null password always
                                // prompts.
                                if ((userID != null)
                                        && ((password == null)
                                        || (userID.equalsIgnoreCase(s.dsDriver_cfg
                                                .getUserID()) && !password
                                                .equalsIgnoreCase(s.dsDriver_cfg
                                                        .getPassword()))))   // if user id is same and if password is different ask for the password again

                                {
                                    password = s.getPassword();
                                    if (password == null || password.length() < 1)
                                    {
                                        Utils.displayMessages(
                                                "\n"
                                                        + MessageUtil
                                                                .getMRIString("CLPPLUS_NULL_PASSWORD")
                                                        + "\n", Settings.getSettings());
                                        tryCount++;
                                        continue;
                                    }
                                }
                                if (password != null && password.charAt(0) == '\''
                                        && password.charAt(password.length() - 1) == '\'')
                                {
                                    password = password.substring(1, password.length() - 1);
                                }
                                credentials.setPassword(password);
                            }
                            // Neither the configuration nor the settings name an authentication.
                            // An LDAP value selects the user-preference calls, otherwise the plain
                            // ones are used. In both cases s.isConnectCmd chooses between a new
                            // DB2DBHandler, used when it is false, and s.getDBHandler().
                            if (s.dsDriver_cfg.getAuthentication() == null && s.getAuthentication() == null) {
	                        	if( ldapAuthenticationLocation != null) {
	                            	if (!s.isConnectCmd) {
	                            		// userID and password are passed as they stand here,
	                            		// without the fallback to the configuration's values that
	                            		// the calls further down apply.
	                            		conn = new DB2DBHandler().getUserPrefConnection(conDBName, conDBHost, conDBPort, userID, password, ldapAuthenticationLocation,
	                                    		s.dsDriver_cfg.getExtendedIndicator(),s.dsDriver_cfg.getRegisterList(),s.dsDriver_cfg.getSessionGlobalVariableList(),
	                                    		s.getSecurityTransportMode()!=null?s.getSecurityTransportMode():s.dsDriver_cfg.getSecurityTransportMode(),
	                                            s.getSslCertLocation()!=null?s.getSslCertLocation():s.dsDriver_cfg.getSslCertLocation(),
	                                            s.getAccessToken(),
	                                            s.getApiKey(),
	                                            s.getClientApplcompat()!=null?s.getClientApplcompat():s.dsDriver_cfg.getClientApplcompat(),
	                                            s.getCurrentPackageSet()!= null?s.getCurrentPackageSet():s.dsDriver_cfg.getCurrentPackageSet(),
	                                            s.getAccesstokentype());
	                            	} else
	                            	{
	                            		// In this call the transport mode and certificate location
	                            		// come only from the driver configuration; the settings
	                            		// values for them are not consulted.
	                            		conn = s.getDBHandler().createUserPrefConnection(conDBName, conDBHost, conDBPort, userID, password, ldapAuthenticationLocation,
	                            				s.dsDriver_cfg.getExtendedIndicator(),s.dsDriver_cfg.getRegisterList(),s.dsDriver_cfg.getSessionGlobalVariableList(),
	                            				s.dsDriver_cfg.getSecurityTransportMode(),
	                                            s.dsDriver_cfg.getSslCertLocation(),
	                                            s.getAccessToken(),
	                                            s.getApiKey(),
	                                            s.getClientApplcompat()!=null?s.getClientApplcompat():s.dsDriver_cfg.getClientApplcompat(),
	                                            s.getCurrentPackageSet()!= null?s.getCurrentPackageSet():s.dsDriver_cfg.getCurrentPackageSet(),
		                                        s.getAccesstokentype());
	                            	}
	                            	break;
	                            } else {
	                            	if (!s.isConnectCmd)
	                                {
	                                    // getConnection takes applcompat and package set before
	                                    // access token and API key, while createConnection takes
	                                    // them after. Keep each method's own order when adding or
	                                    // moving arguments.
	                                    conn = new DB2DBHandler().getConnection(
	                                            conDBName, conDBHost, conDBPort,
	                                            userID, password,
	                                            s.dsDriver_cfg.getExtendedIndicator(),s.dsDriver_cfg.getRegisterList(),s.dsDriver_cfg.getSessionGlobalVariableList(),
	                                            s.getSecurityTransportMode()!=null?s.getSecurityTransportMode():s.dsDriver_cfg.getSecurityTransportMode(),
	                                            s.getSslCertLocation()!=null?s.getSslCertLocation():s.dsDriver_cfg.getSslCertLocation(),
	                                            s.getClientApplcompat()!=null?s.getClientApplcompat():s.dsDriver_cfg.getClientApplcompat(),
	                                            s.getCurrentPackageSet()!= null?s.getCurrentPackageSet():s.dsDriver_cfg.getCurrentPackageSet(),
	                                            s.getAccessToken(),
	                                            s.getApiKey(),
	                                            s.getAccesstokentype());
	                                } else
	                                {
	                                    conn = s.getDBHandler().createConnection(
	                                            conDBName, conDBHost, conDBPort,
	                                            userID, password,
	                                            s.dsDriver_cfg.getExtendedIndicator(),s.dsDriver_cfg.getRegisterList(),s.dsDriver_cfg.getSessionGlobalVariableList(),
	                                            s.getSecurityTransportMode()!=null?s.getSecurityTransportMode():s.dsDriver_cfg.getSecurityTransportMode(),
	                                            s.getSslCertLocation()!=null?s.getSslCertLocation():s.dsDriver_cfg.getSslCertLocation(),
	                                            s.getAccessToken(),
	                                            s.getApiKey(),
	                                            s.getClientApplcompat()!=null?s.getClientApplcompat():s.dsDriver_cfg.getClientApplcompat(),
	                                            s.getCurrentPackageSet()!= null?s.getCurrentPackageSet():s.dsDriver_cfg.getCurrentPackageSet(),
		                                        s.getAccesstokentype());
	
	                                }
	                            	break;
	                            }
                            }
                            // an authentication type is set in the driver
                            // configuration or in the settings
                            if (!s.isConnectCmd)
                            {
                                // Reached only when the configuration or the settings hold an
                                // authentication value, because the other case breaks above. A
                                // null userID or password is replaced by the driver
                                // configuration's value, which is how "@alias" gets its user. The
                                // settings authentication is preferred over the configuration's.
                                conn = new DB2DBHandler().getUserPrefConnection(
                                        conDBName, conDBHost, conDBPort,
                                        userID != null ? userID : s.dsDriver_cfg
                                                .getUserID(),
                                        password != null ? password : s.dsDriver_cfg
                                                .getPassword(),
                                        s.getAuthentication() != null ? s.getAuthentication() : s
                                                .dsDriver_cfg
                                                .getAuthentication(),
                                                s.dsDriver_cfg.getExtendedIndicator(),s.dsDriver_cfg.getRegisterList(),s.dsDriver_cfg.getSessionGlobalVariableList(),
                                                s.getSecurityTransportMode()!=null?s.getSecurityTransportMode():s.dsDriver_cfg.getSecurityTransportMode(),
                                                s.getSslCertLocation()!=null?s.getSslCertLocation():s.dsDriver_cfg.getSslCertLocation(),
                                                s.getAccessToken(),
                                                s.getApiKey(),
                                                s.getClientApplcompat()!=null?s.getClientApplcompat():s.dsDriver_cfg.getClientApplcompat(),
                                                s.getCurrentPackageSet()!= null?s.getCurrentPackageSet():s.dsDriver_cfg.getCurrentPackageSet(),
                                                s.getAccesstokentype());
                            } else
                            {
                                conn = s.getDBHandler().createUserPrefConnection(
                                        conDBName,
                                        conDBHost,
                                        conDBPort,
                                        userID != null ? userID : s.dsDriver_cfg
                                                .getUserID(),
                                        password != null ? password : s.dsDriver_cfg
                                                .getPassword(),
                                        s.getAuthentication() != null ? s.getAuthentication() : s
                                                .dsDriver_cfg
                                                .getAuthentication(),
                                                s.dsDriver_cfg.getExtendedIndicator(),s.dsDriver_cfg.getRegisterList(),s.dsDriver_cfg.getSessionGlobalVariableList(),
                                                s.getSecurityTransportMode()!=null?s.getSecurityTransportMode():s.dsDriver_cfg.getSecurityTransportMode(),
                                                s.getSslCertLocation()!=null?s.getSslCertLocation():s.dsDriver_cfg.getSslCertLocation(),
                                                s.getAccessToken(),
                                                s.getApiKey(),
                                                s.getClientApplcompat()!=null?s.getClientApplcompat():s.dsDriver_cfg.getClientApplcompat(),
                                                s.getCurrentPackageSet()!= null?s.getCurrentPackageSet():s.dsDriver_cfg.getCurrentPackageSet(),
                                                s.getAccesstokentype());

                            }
                            break;
                        } else
                        {
                            // No driver configuration. The alias becomes the database name, host
                            // and port come from the credentials, and the password always comes
                            // from s.getPassword(), replacing any password the "/@" form carried.
                            // For "@alias" the user ID is passed on as null.
                            conDBName = conDBAlias;
                            credentials.setDB(conDBName);
                            conDBHost = credentials.getHost(tryCount);
                            conDBPort = credentials.getPort(tryCount);
                            password = s.getPassword();
                            if ((password == null) || (password.length() < 1))
                            {
                                Utils.displayMessages("\n"
                                        + MessageUtil
                                                .getMRIString("CLPPLUS_NULL_PASSWORD")
                                        + "\n", Settings.getSettings());
                                tryCount++;
                                continue;
                            }

                            if (password != null && password.charAt(0) == '\''
                                                                        && password.charAt(password.length() - 1) == '\'')
                            {
                                                                            password = password.substring(1, password.length() - 1);
                            }
                            credentials.setPassword(password);
                            if (!s.isConnectCmd)
                            {
                                conn = new DB2DBHandler().getConnection(conDBName,
                                        conDBHost, conDBPort, userID, password,
                                        s.dsDriver_cfg.getExtendedIndicator(),s.dsDriver_cfg.getRegisterList(),s.dsDriver_cfg.getSessionGlobalVariableList(),
                                        s.getSecurityTransportMode()!=null?s.getSecurityTransportMode():s.dsDriver_cfg.getSecurityTransportMode(),
                                        s.getSslCertLocation()!=null?s.getSslCertLocation():s.dsDriver_cfg.getSslCertLocation(),
                                        s.getClientApplcompat()!=null?s.getClientApplcompat():s.dsDriver_cfg.getClientApplcompat(),
                                        s.getCurrentPackageSet()!= null?s.getCurrentPackageSet():s.dsDriver_cfg.getCurrentPackageSet(),
                                        s.getAccessToken(),
                                        s.getApiKey(),
                                        s.getAccesstokentype());
                            } else
                            {
                                conn = s.getDBHandler().createConnection(conDBName,
                                        conDBHost, conDBPort, userID, password,
                                        s.dsDriver_cfg.getExtendedIndicator(),s.dsDriver_cfg.getRegisterList(),s.dsDriver_cfg.getSessionGlobalVariableList(),
                                        s.getSecurityTransportMode()!=null?s.getSecurityTransportMode():s.dsDriver_cfg.getSecurityTransportMode(),
                                        s.getSslCertLocation()!=null?s.getSslCertLocation():s.dsDriver_cfg.getSslCertLocation(),
                                        s.getAccessToken(),
                                        s.getApiKey(),
                                        s.getClientApplcompat()!=null?s.getClientApplcompat():s.dsDriver_cfg.getClientApplcompat(),
                                        s.getCurrentPackageSet()!= null?s.getCurrentPackageSet():s.dsDriver_cfg.getCurrentPackageSet(),
                                        s.getAccesstokentype());
                            }
                            break;
                        }
                    }
                } else if (connID.equals("/"))
                {
                    // A lone "/" takes the user from the credentials. The database comes from the
                    // driver configuration's default alias, or from the credentials when there is
                    // none.
                    s.dsDriver_cfg.clearData();
                    if (!isDriverFileRead)
                    {
                        s.dsDriver_cfg.checkDriverConfigFile();
                        isDriverFileRead = true;
                    }
                    // Cleared before the user check, so even the retry for a missing user ID goes
                    // through the blank-string branch.
                    connID = "";
                    userID = credentials.getUser();
                    if (userID.length() < 1)
                    {
                        Utils.displayMessages(
                                "\n"
                                        + MessageUtil
                                                .getMRIString("CLPPLUS_NULL_USER_ID")
                                        + "\n", Settings.getSettings());
                        tryCount++;
                        continue;
                    }
                    if ((userID.trim().charAt(0) == '\'')
                            && (userID.trim().charAt(userID.trim()
                                    .length() - 1) == '\''))
                    {
                        userID = userID.substring(1,
                                userID.trim().length() - 1);
                    }
                    credentials.setUserID(userID);
                    if (s.isDriverConfigPresent)
                    {
                        // A default alias that setConnectionRequisites cannot resolve is used as
                        // the database name, with host and port from the credentials. This branch
                        // never tries an LDAP lookup.
                        if (s.dsDriver_cfg.getDefaultAlias() != null)
                        {
                            conDBAlias = s.dsDriver_cfg.getDefaultAlias();
                            credentials.setDSNAlias(conDBAlias);
                            if (s.dsDriver_cfg.setConnectionRequisites(conDBAlias))
                            {
                                conDBName = s.dsDriver_cfg.getDBName();
                                conDBHost = s.dsDriver_cfg.getHost();
                                conDBPort = s.dsDriver_cfg.getPort();
                                credentials.setDB(conDBName);
                                credentials.setHost(conDBHost);
                                credentials.setPort(conDBPort);
                            } else
                            {
                                conDBName = conDBAlias;
                                CLPPlusLogger
                                        .getInstance()
                                        .write(
                                                "Message : "
                                                        + "Default dsn alias "
                                                        + conDBAlias
                                                        + " is not found in "
                                                        + MessageUtil
                                                                .qtoken(s.dsDriver_cfg
                                                                        .getAddress())
                                                        + ".");
                                if (s.isVerbose) {
                                	Utils.displayMessages(MessageUtil.getMessage("DB250003E",MessageUtil.qtoken(conDBAlias),MessageUtil.qtoken(s.dsDriver_cfg.getAddress()),MessageUtil.qtoken(conDBAlias)), s);
                                }
	                                conDBHost = credentials.getHost(tryCount);
	                                conDBPort = credentials.getPort(tryCount);
	                                credentials.setDB(conDBName);
	                                credentials.setHost(conDBHost);
	                                credentials.setPort(conDBPort);
	                                
                                }
                        } else
                        {
                            conDBAlias = credentials.getDb(tryCount);
                            conDBName = conDBAlias;
                            conDBHost = credentials.getHost(tryCount);
                            conDBPort = credentials.getPort(tryCount);
                            credentials.setDSNAlias(conDBAlias);
                            credentials.setDB(conDBName);
                            credentials.setHost(conDBHost);
                            credentials.setPort(conDBPort);
                        }

                        // Only the configuration and the settings are checked for Kerberos, since
                        // ldapAuthenticationLocation is never set in this branch. TOKEN is treated
                        // like GSSPLUGIN, and both leave password as it was.
                        if (s.dsDriver_cfg.getAuthentication() != null
                                && s.dsDriver_cfg.getAuthentication()
                                        .equals("KERBEROS")
                                || (s.getAuthentication() != null && s
                                        .getAuthentication().equals("KERBEROS")))
                        {
                            // Kerberos authentication: no password is used.
                            CLPPlusLogger.getInstance().write(
                                    "Message\t:"
                                            + "This is a Kerberos connection.");
                            Settings.getSettings().isKerberosConnection = true;
                            password = null;
                        } else if (s.dsDriver_cfg.getAuthentication() != null
                                && (s.dsDriver_cfg.getAuthentication()
                                        .equals("GSSPLUGIN")||s.dsDriver_cfg.getAuthentication()
                                        .equals("TOKEN"))
                                || (s.getAuthentication() != null && (s
                                        .getAuthentication().equals(
                                                "GSSPLUGIN")||s
                                        .getAuthentication().equals(
                                                "TOKEN"))))
                        {
                            // IAM or JWT based authentication
                            CLPPlusLogger.getInstance().write(
                                    "Message\t:"
                                            + "This is a IAM/JWT based connection.");

                        } else
                        {
                            CLPPlusLogger.getInstance().write(
                                    "Message\t:"
                                            + "This is a non-kerberos connection.");
                            Settings.getSettings().isKerberosConnection = false;
                            // Worked case: with configured user "dbuser" and a configured
                            // password, an entered user "DBUSER" reuses that password because the
                            // comparison ignores case. An entered user "other", or no configured
                            // password, leads to s.getPassword(), and an empty reply costs one
                            // attempt.
                            password = s.dsDriver_cfg.getPassword();
                            if ((password == null)
                                    || (!userID.equalsIgnoreCase(s.dsDriver_cfg
                                            .getUserID())))
                            {
                                password = s.getPassword();
                                if ((password == null) || (password.length() < 1))
                                {
                                    Utils.displayMessages("\n"
                                            + MessageUtil
                                                    .getMRIString("CLPPLUS_NULL_PASSWORD")
                                            + "\n", Settings.getSettings());
                                    tryCount++;
                                    continue;
                                }
                            }
                        }
                        if (password != null && password.charAt(0) == '\''
                                                && password.charAt(password.length() - 1) == '\'')
                        {
                                                    password = password.substring(1, password.length() - 1);
                        }
                        credentials.setPassword(password);
                        // Only the configuration's authentication selects the user-preference
                        // calls here; a value set only in the settings leads to the plain calls
                        // below.
                        if (s.dsDriver_cfg.getAuthentication() != null)
                        {

                            if (!s.isConnectCmd)
                            {
                                conn = new DB2DBHandler().getUserPrefConnection(
                                        conDBName, conDBHost, conDBPort, userID,
                                        password, s.getAuthentication() != null ? s.getAuthentication() : s.dsDriver_cfg.getAuthentication(),
                                        s.dsDriver_cfg.getExtendedIndicator(),s.dsDriver_cfg.getRegisterList(),s.dsDriver_cfg.getSessionGlobalVariableList(),
                                        s.getSecurityTransportMode()!=null?s.getSecurityTransportMode():s.dsDriver_cfg.getSecurityTransportMode(),
                                        s.getSslCertLocation()!=null?s.getSslCertLocation():s.dsDriver_cfg.getSslCertLocation(),
                                        s.getAccessToken(),
                                        s.getApiKey(),
                                        s.getClientApplcompat()!=null?s.getClientApplcompat():s.dsDriver_cfg.getClientApplcompat(),
                                        s.getCurrentPackageSet()!= null?s.getCurrentPackageSet():s.dsDriver_cfg.getCurrentPackageSet(),
                                        s.getAccesstokentype());
                            } else
                            {
                                conn = s.getDBHandler().createUserPrefConnection(
                                        conDBName, conDBHost, conDBPort, userID,
                                        password, s.getAuthentication() != null ? s.getAuthentication() : s.dsDriver_cfg.getAuthentication(),
                                        s.dsDriver_cfg.getExtendedIndicator(),s.dsDriver_cfg.getRegisterList(),s.dsDriver_cfg.getSessionGlobalVariableList(),
                                        s.dsDriver_cfg.getSecurityTransportMode(),
                                        s.dsDriver_cfg.getSslCertLocation(),
                                        s.getAccessToken(),
                                        s.getApiKey(),
                                        s.getClientApplcompat()!=null?s.getClientApplcompat():s.dsDriver_cfg.getClientApplcompat(),
                                        s.getCurrentPackageSet()!= null?s.getCurrentPackageSet():s.dsDriver_cfg.getCurrentPackageSet(),
                                        s.getAccesstokentype());

                            }
                            break;
                        } else
                        {

                            if (!s.isConnectCmd)
                            {
                                conn = new DB2DBHandler().getConnection(conDBName,
                                        conDBHost, conDBPort, userID, password,
                                        s.dsDriver_cfg.getExtendedIndicator(),s.dsDriver_cfg.getRegisterList(),s.dsDriver_cfg.getSessionGlobalVariableList(),
                                        s.getSecurityTransportMode()!=null?s.getSecurityTransportMode():s.dsDriver_cfg.getSecurityTransportMode(),
                                        s.getSslCertLocation()!=null?s.getSslCertLocation():s.dsDriver_cfg.getSslCertLocation(),
                                        s.getClientApplcompat()!=null?s.getClientApplcompat():s.dsDriver_cfg.getClientApplcompat(),
                                        s.getCurrentPackageSet()!=null?s.getCurrentPackageSet():s.dsDriver_cfg.getCurrentPackageSet(),
                                        s.getAccessToken(),
                                        s.getApiKey(),
                                        s.getAccesstokentype());
                            } else
                            {
                                conn = s.getDBHandler().createConnection(conDBName,
                                        conDBHost, conDBPort, userID, password,
                                        s.dsDriver_cfg.getExtendedIndicator(),s.dsDriver_cfg.getRegisterList(),s.dsDriver_cfg.getSessionGlobalVariableList(),
                                        s.getSecurityTransportMode()!=null?s.getSecurityTransportMode():s.dsDriver_cfg.getSecurityTransportMode(),
                                        s.getSslCertLocation()!=null?s.getSslCertLocation():s.dsDriver_cfg.getSslCertLocation(),
                                        s.getAccessToken(),
                                        s.getApiKey(),
                                        s.getClientApplcompat()!=null?s.getClientApplcompat():s.dsDriver_cfg.getClientApplcompat(),
                                        s.getCurrentPackageSet()!=null?s.getCurrentPackageSet():s.dsDriver_cfg.getCurrentPackageSet(),
                                        s.getAccesstokentype());

                            }
                            break;
                        }

                    } else
                    {
                        // No driver configuration. Database, host and port come from the
                        // credentials, and the user already read above is kept.
                        conDBAlias = credentials.getDb(tryCount);
                        conDBName = conDBAlias;
                        conDBHost = credentials.getHost(tryCount);
                        conDBPort = credentials.getPort(tryCount);
                        password = s.getPassword();
                        if ((password == null) || (password.length() < 1))
                        {
                            Utils.displayMessages("\n"
                                    + MessageUtil
                                            .getMRIString("CLPPLUS_NULL_PASSWORD")
                                    + "\n", Settings.getSettings());
                            tryCount++;
                            continue;
                        }

                        if (password != null && password.charAt(0) == '\''
                                                        && password.charAt(password.length() - 1) == '\'')
                        {
                                                    password = password.substring(1, password.length() - 1);
                        }
                        credentials.setDSNAlias(conDBAlias);
                        credentials.setDB(conDBName);
                        credentials.setHost(conDBHost);
                        credentials.setPort(conDBPort);
                        if (!s.isConnectCmd)
                        {
                            conn = new DB2DBHandler().getConnection(conDBName,
                                    conDBHost, conDBPort, userID, password,
                                    s.dsDriver_cfg.getExtendedIndicator(),s.dsDriver_cfg.getRegisterList(),s.dsDriver_cfg.getSessionGlobalVariableList(),
                                    s.getSecurityTransportMode()!=null?s.getSecurityTransportMode():s.dsDriver_cfg.getSecurityTransportMode(),
                                    s.getSslCertLocation()!=null?s.getSslCertLocation():s.dsDriver_cfg.getSslCertLocation(),
                                    s.getClientApplcompat()!=null?s.getClientApplcompat():s.dsDriver_cfg.getClientApplcompat(),
                                    s.getCurrentPackageSet()!=null?s.getCurrentPackageSet():s.dsDriver_cfg.getCurrentPackageSet(),
                                    s.getAccessToken(),
                                    s.getApiKey(),
                                    s.getAccesstokentype());
                        } else
                        {
                            conn = s.getDBHandler().createConnection(conDBName,
                                    conDBHost, conDBPort, userID, password,
                                    s.dsDriver_cfg.getExtendedIndicator(),s.dsDriver_cfg.getRegisterList(),s.dsDriver_cfg.getSessionGlobalVariableList(),
                                    s.getSecurityTransportMode()!=null?s.getSecurityTransportMode():s.dsDriver_cfg.getSecurityTransportMode(),
                                    s.getSslCertLocation()!=null?s.getSslCertLocation():s.dsDriver_cfg.getSslCertLocation(),
                                    s.getAccessToken(),
                                    s.getApiKey(),
                                    s.getClientApplcompat()!=null?s.getClientApplcompat():s.dsDriver_cfg.getClientApplcompat(),
                                    s.getCurrentPackageSet()!=null?s.getCurrentPackageSet():s.dsDriver_cfg.getCurrentPackageSet(),
                                    s.getAccesstokentype());
                        }
                        break;
                    }
                } else
                {
                    // connect string with credentials, database, host and port
                    if (credentials.getUser() == null)
                    {
                        // No user in the credentials ends the loop at once with a null result; it
                        // does not count as a failed attempt and no retry follows.
                        conn = null;
                        break;
                    }
                    // Cleared so that a retry after the password check or a failed connection goes
                    // through the blank-string branch instead of reusing the parsed string.
                    connID = "";
                    conDBName = credentials.getDb(tryCount);
                    conDBHost = credentials.getHost(tryCount);
                    conDBPort = credentials.getPort(tryCount);
                    // getUser is read here without the attempt number, unlike getDb, getHost and
                    // getPort just above; its null case was handled before this point.
                    userID = credentials.getUser();
                    if ((userID.trim().charAt(0) == '\'')
                            && (userID.trim().charAt(userID.trim()
                                    .length() - 1) == '\''))
                    {
                        userID = userID.substring(1,
                                userID.trim().length() - 1);
                    }
                    password = credentials.getPassword();
                    if (password == null || password.length() < 1)
                    {
                        Utils.displayMessages("\n"
                                + MessageUtil
                                        .getMRIString("CLPPLUS_NULL_PASSWORD")
                                + "\n", Settings.getSettings());
                        tryCount++;
                        continue;
                    }
                    if (password != null && password.charAt(0) == '\''
                            && password.charAt(password.length() - 1) == '\'')
                    {
                        password = password.substring(1, password.length() - 1);
                    }
                    // For a full connect string the database name doubles as the DSN alias. The
                    // stripped user and password are written back to the credentials before
                    // connecting.
                    conDBAlias = conDBName;
                    credentials.setDSNAlias(conDBAlias);
                    credentials.setUserID(userID);
                    credentials.setPassword(password);
                    // Only the settings authentication is consulted in this branch. The driver
                    // configuration's other properties still fill in wherever the settings have
                    // none.
                    if (s.getAuthentication() != null)
                    {
                        if (!s.isConnectCmd)
                        {
                            conn = new DB2DBHandler().getUserPrefConnection(
                                    conDBName, conDBHost, conDBPort, userID,
                                    password, s.getAuthentication(),
                                    s.dsDriver_cfg.getExtendedIndicator(),s.dsDriver_cfg.getRegisterList(),s.dsDriver_cfg.getSessionGlobalVariableList(),
                                    s.getSecurityTransportMode()!=null?s.getSecurityTransportMode():s.dsDriver_cfg.getSecurityTransportMode(),
                                    s.getSslCertLocation()!=null?s.getSslCertLocation():s.dsDriver_cfg.getSslCertLocation(),
                                    s.getAccessToken(), 
                                    s.getApiKey(),
                                    s.getClientApplcompat()!=null?s.getClientApplcompat():s.dsDriver_cfg.getClientApplcompat(),
                                    s.getCurrentPackageSet()!=null?s.getCurrentPackageSet():s.dsDriver_cfg.getCurrentPackageSet(),
                                    s.getAccesstokentype());
                        } else
                        {
                            conn = s.getDBHandler().createUserPrefConnection(
                                    conDBName, conDBHost, conDBPort, userID,
                                    password, s.getAuthentication(),
                                    s.dsDriver_cfg.getExtendedIndicator(),s.dsDriver_cfg.getRegisterList(),s.dsDriver_cfg.getSessionGlobalVariableList(),
                                    s.getSecurityTransportMode()!=null?s.getSecurityTransportMode():s.dsDriver_cfg.getSecurityTransportMode(),
                                    s.getSslCertLocation()!=null?s.getSslCertLocation():s.dsDriver_cfg.getSslCertLocation(),
                                    s.getAccessToken(),
                                    s.getApiKey(),
                                    s.getClientApplcompat()!=null?s.getClientApplcompat():s.dsDriver_cfg.getClientApplcompat(),
                                    s.getCurrentPackageSet()!=null?s.getCurrentPackageSet():s.dsDriver_cfg.getCurrentPackageSet(),
                                    s.getAccesstokentype());
                        }
                        break;
                    } else
                    {
                        if (!s.isConnectCmd)
                        {
                            conn = new DB2DBHandler().getConnection(conDBName,
                                    conDBHost, conDBPort, userID, password,
                                    s.dsDriver_cfg.getExtendedIndicator(),s.dsDriver_cfg.getRegisterList(),s.dsDriver_cfg.getSessionGlobalVariableList(),
                                    s.getSecurityTransportMode()!=null?s.getSecurityTransportMode():s.dsDriver_cfg.getSecurityTransportMode(),
                                    s.getSslCertLocation()!=null?s.getSslCertLocation():s.dsDriver_cfg.getSslCertLocation(),
                                    s.getClientApplcompat()!=null?s.getClientApplcompat():s.dsDriver_cfg.getClientApplcompat(),
                                    s.getCurrentPackageSet()!=null?s.getCurrentPackageSet():s.dsDriver_cfg.getCurrentPackageSet(),
                                    s.getAccessToken(),
                                    s.getApiKey(),
                                    s.getAccesstokentype());
                        } else
                        {
                            conn = s.getDBHandler().createConnection(conDBName,
                                    conDBHost, conDBPort, userID, password,
                                    s.dsDriver_cfg.getExtendedIndicator(),s.dsDriver_cfg.getRegisterList(),s.dsDriver_cfg.getSessionGlobalVariableList(),
                                    s.getSecurityTransportMode()!=null?s.getSecurityTransportMode():s.dsDriver_cfg.getSecurityTransportMode(),
                                    s.getSslCertLocation()!=null?s.getSslCertLocation():s.dsDriver_cfg.getSslCertLocation(),
                                    s.getAccessToken(),
                                    s.getApiKey(),
                                    s.getClientApplcompat()!=null?s.getClientApplcompat():s.dsDriver_cfg.getClientApplcompat(),
                                    s.getCurrentPackageSet()!=null?s.getCurrentPackageSet():s.dsDriver_cfg.getCurrentPackageSet(),
                                    s.getAccesstokentype());
                        }
                        break;
                    }

                }

            }
            catch (Exception exp)
            {
                // Every exception from an attempt, including a failed connection call, is logged
                // with Tokens.EXCEPTION_MESSAGE and shown to the user before the method decides
                // whether to stop or retry.
                CLPPlusLogger.getInstance().write(
                        Tokens.EXCEPTION_MESSAGE + exp.getMessage());
                Utils.displayMessages("\n" + exp.getMessage() + "\n", s);
                // Before the application has launched, a failure shows DB250018E, reads a line
                // with the CLPPLUS_ENTER_EXIT prompt and calls exitCommand. An ExitException from
                // that is rethrown to the caller rather than counted as an attempt.
                if (!(Settings.hasLaunched))
                {
                    // need to stop the application from running
                    final ProcessInput procIn = new ProcessInput();
                    try
                    {
                        Utils.displayMessages("\n"
                                + MessageUtil.getMessage("DB250018E") + "\n", s);
                        Utils.getInputLine(
                                MessageUtil
                                        .getMRIString("CLPPLUS_ENTER_EXIT"),
                                s);
                        procIn.exitCommand("", s);
                    } catch (final ExitException EE)
                    {
                        throw EE;
                    }
                }
                // With Settings.isSQLERRON set, ErrorControl.handleSQLError() runs next, and its
                // ExitException also leaves this method.
                if (Settings.isSQLERRON)
                {
                    try
                    {
                        ErrorControl.handleSQLError();
                    } catch (final ExitException EE)
                    {
                        throw EE;
                    }
                }
                // Otherwise the failure counts as one attempt; when the count started at
                // MAX_LOGIN_TRIES - 1, this increment ends the loop.
                tryCount++;
                continue;
            }
            // no alias was given after "/@" or "@"
            conn = null;
            // Returns without calling resetServerOutput and without the dashDB check, unlike the
            // exits through the end of the loop.
            return conn;
        }
        // Runs whenever the loop itself ends, whether a connection was made, the attempts ran out,
        // or a missing user stopped it with null.
        s.resetServerOutput();

        // check whether the database is a dashDB
       if (conn != null) {
    	   try {
    		   // getWarnings returns null when the connection holds no warnings, and that clears
    		   // the flag below. An SQLException from reading the warnings is only logged, and the
    		   // flag then keeps its earlier value.
    		   SqlWarning warn = (com.ibm.db2.jcc.am.SqlWarning) conn.getWarnings();

	            if (warn != null && warn.getSqlca() != null) {
	                final char[] sqlwarn = warn.getSqlca().getSqlWarn();
	                // Element 7 of the SQLCA warning array equal to 'D' sets the flag. Any other
	                // character, a missing SQLCA or no warning at all clears it.
	                if (sqlwarn[7] == 'D') {
	                    isDashDBConnection = true;
	                }
	                else {
	                  isDashDBConnection = false;
	                }
	            }
	            else {
	                isDashDBConnection = false;
	            }
    	   }catch(SQLException exp) {
    		   CLPPlusLogger.getInstance().write(
                       Tokens.EXCEPTION_MESSAGE + exp.getMessage());   
    	   }
            // A dashDB connection stays marked only when ProcessInput reports an IDA instance;
            // otherwise both the local flag and s.isConnectedToDashDB are cleared.
            if (isDashDBConnection)
            {
            	ProcessInput pi = new ProcessInput();
            	Boolean flag = pi.getIDAInstance(); 
            	if(!flag) {    
            		isDashDBConnection = false;
            		s.isConnectedToDashDB = false;		
            	}else {
            	 // The internal connect needs host, user and password. A Kerberos connection has a
            	 // null password, so it skips this step, and s.isConnectedToDashDB is then left
            	 // unchanged.
            	 if (conDBHost != null && userID != null && password != null)
                 {
                     // Worked example: user "dbuser", password "pw1" and host "hostA" give
                     // "dbuser/pw1@hostA" as the third argument.
                     final String connString = userID + "/" + password + "@"
                             + conDBHost;
                     try
                     {
                         //to run internal idacmd connect command
                         final String[] inputArguments = new String[3];
                         inputArguments[0] = CMD_IDA;
                         inputArguments[1] = CMD_CONNECT;
                         inputArguments[2] = connString;

                         // The log line joins only the user ID and host, so the password inside
                         // connString is not written to the log.
                         CLPPlusLogger.getInstance().write(
                                 "Invoke IDA command: "
                                         + inputArguments[0] + " "
                                         + inputArguments[1] + " " + userID +"@"
                                         + conDBHost);

                     	// invokeIDA is reached through the static ProcessInput.idaInstance field.
                     	// A UDXException only marks the session as not connected to dashDB; the
                     	// JDBC connection is still returned.
                     	ProcessInput.idaInstance.invokeIDA(inputArguments);

                         s.isConnectedToDashDB = true;
                     } catch (final UDXException e)
                     {
                         CLPPlusLogger.getInstance().write(e.getMessage());
                         s.isConnectedToDashDB = false;
                     } 
                 }
            	}
            	
            }
        }
        
        // Null when every attempt failed or the credentials had no user. Otherwise it is the open
        // connection, and conDBName, conDBHost, conDBPort, userID and password are left describing
        // it.
        return conn;

    }

    /**
     * Called at the top of every attempt, inside the try, so an LDAP authentication value found
     * for one alias never affects the next attempt.
     */
    private void resetLDAPAuthenticationLocation() {
    	ldapAuthenticationLocation = null;
    }
    
}
