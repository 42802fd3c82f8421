/*
 * Builds Db2 JDBC connections through the JCC driver's DB2SimpleDataSource and supplies the Db2
 * answers to the handler contract. Both connect methods configure one fresh data source in the
 * same order: server, port, database, driver options, SSL, token and key credentials, then
 * compatibility settings. They then push the client name and version through a reflective proxy
 * call whose failures are only logged, apply special registers and global session variables, and
 * open the connection. On success they store the connection, product name, version and a shared
 * statement in state inherited from DBHandler, which the commit, rollback and other methods then
 * use.
 */
package com.ibm.clpplus.server.common.conn;

import com.ibm.clpplus.CLPPlus;
import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;
import com.ibm.db2.jcc.DB2BaseDataSource;
import com.ibm.db2.jcc.DB2SimpleDataSource;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import javax.sql.DataSource;

public class DefaultDBHandler extends DBHandler {
    /**
     * Returned by getDefaultDBPort; the connect methods never read it and always take the port
     * from their port argument.
     */
    private String defaultDBPort = "50000";
    /**
     * Returned by getDefaultDBName; connections use the dbName argument instead.
     */
    private String defaultDBName = "SAMPLE";

    /**
     * Opens a connection by passing the user name and password straight to getConnection, without
     * choosing a security mechanism. Port must be a decimal string: Integer.parseInt throws
     * NumberFormatException on null or text such as "5o000", ending the call before any connection
     * attempt. Null token, key, token-type, compatibility and package-set arguments leave those
     * driver settings untouched.
     */
    @Override
    public Connection createConnection(String dbName, String host, String port, String userName, String password,
                                       int extendedIndicator, HashMap<String, String> specialRegisters,
                                       HashMap<String, String> sessionVariables, String securityTransportMode, String sslCertLocation,
                                       String accessToken, String apiKey, String clientApplcompat, String currentPackageSet,String accesstokentype)
            throws ClassNotFoundException, SQLException {

        // Loads the JCC driver class, so a missing driver surfaces here as the declared
        // ClassNotFoundException.
        Class.forName("com.ibm.db2.jcc.DB2Driver");
        DataSource ds = new DB2SimpleDataSource();
        ((DB2BaseDataSource) ds).setServerName(host);
        ((DB2BaseDataSource) ds).setPortNumber(Integer.parseInt(port));
        ((DB2BaseDataSource) ds).setDatabaseName(dbName);
        ((DB2BaseDataSource) ds).setDriverType(4);
        ((DB2BaseDataSource) ds).setEnableNamedParameterMarkers(1);
        ((DB2BaseDataSource) ds).setEmulateParameterMetaDataForZCalls(1);

        ((DB2BaseDataSource) ds).setRetryWithAlternativeSecurityMechanism(1);

        // SSL is turned on only for a mode equal to "ssl" ignoring case, such as "SSL". Any other
        // mode, or null, leaves a plain connection. The certificate location is applied only for a
        // non-empty path.
        if (securityTransportMode != null && securityTransportMode.equalsIgnoreCase("ssl")) {
            ((DB2BaseDataSource) ds).setSslConnection(true);
            CLPPlusLogger.getInstance().write("Message\t:This is a SSL connection.");
            if (sslCertLocation != null && sslCertLocation.length() > 0)
                ((DB2BaseDataSource) ds).setSslCertLocation(sslCertLocation);
        }
        if (accessToken != null)
            ((DB2BaseDataSource) ds).setAccessToken(accessToken);

        if (apiKey != null)
            ((DB2BaseDataSource) ds).setApiKey(apiKey);
			
		if(accesstokentype != null)
            ((DB2BaseDataSource) ds).setAccessTokenType(accesstokentype);

        // When CLPPlus.useJDBC4 is false, the driver gets column name and label setting 2; when it
        // is true, the driver default stays.
        if(!CLPPlus.useJDBC4) {
        	((DB2BaseDataSource) ds).setUseJDBC4ColumnNameAndLabelSemantics(2);
        }

        if (clientApplcompat != null){
			((DB2BaseDataSource) ds).setClientApplcompat(clientApplcompat);;
        }

        if (currentPackageSet != null){
			((DB2BaseDataSource) ds).setCurrentPackageSet(currentPackageSet);;
        }
		// Pushes the client name "CLPPlus" and its version text to the data source proxy by
		// reflection, so this code needs no compile-time link to the proxy class. Every failure is
		// logged and swallowed, whether a missing class or method or an exception inside pushData,
		// and the connection attempt continues either way.
		try{
			CLPPlusLogger.getInstance().write("DefaultDBHandler: Loading com.ibm.pdq.cmx.client.ManageableProxy");
			String driverName = "CLPPlus";
			String driverVersion = MessageUtil.getMRIString("CLPPLUS_NAME_CURRENT_VERSION");
			// Must match the lookup signature on the next line in order: an int, an Object array
			// holding name and version, and a boolean.
			Object[] args = new Object[] { Integer.valueOf(101), new Object[] { driverName, driverVersion }, Boolean.valueOf(false) };
			Class[] methodArgsClass = { int.class, Object[].class, Boolean.TYPE };
			Class ManageableProxy = Class.forName("com.ibm.pdq.cmx.client.ManageableProxy");
			Object obj = ((DB2BaseDataSource) ds).getDataSourceProxy();
			Method pushMethod = ManageableProxy.getMethod("pushData", methodArgsClass);
			pushMethod.invoke(obj, args);
			CLPPlusLogger.getInstance().write("DefaultDBHandler: com.ibm.pdq.cmx.client.ManageableProxy - " + args + " : " + driverName + ","+ driverVersion);
			CLPPlusLogger.getInstance().write("DefaultDBHandler: com.ibm.pdq.cmx.client.ManageableProxy Push data completed successfully");
		} catch (ClassNotFoundException e) {
			CLPPlusLogger.getInstance().write("ClassNotFoundException : " + e.getMessage());
		} catch (NoSuchMethodException e) {
			CLPPlusLogger.getInstance().write("NoSuchMethodException : " + e.getMessage());
		}catch (InvocationTargetException ex) {
			CLPPlusLogger.getInstance().write("InvocationTargetException : " + ex.getMessage());
		} catch (IllegalAccessException e) {
			CLPPlusLogger.getInstance().write("IllegalAccessException : " + e.getMessage());
		}catch(Exception ex){
			CLPPlusLogger.getInstance().write("Exception : " + ex.getMessage());
		}

        // Only the exact value 1 selects setting 1; any other value, such as 0 or -1, falls to
        // setting 2.
        if (extendedIndicator == 1) {
            ((DB2BaseDataSource) ds).setEnableExtendedIndicators(1);
            CLPPlusLogger.getInstance().write("DefaultDBHandler: setEnableExtendedIndicators : 1");
        } else {
            ((DB2BaseDataSource) ds).setEnableExtendedIndicators(2);
            CLPPlusLogger.getInstance().write("DefaultDBHandler: setEnableExtendedIndicators : 2");
        }


        // Both helpers run before getConnection because data source settings only affect
        // connections opened afterwards. Their boolean results are ignored, so a failure here does
        // not stop the connection.
        setSpecialRegisters(ds, specialRegisters);
        setSessionGlobalVariables(ds, sessionVariables);

        // A failed connect propagates as SQLException before the fields below are touched, so they
        // keep their previous values.
        conn = ds.getConnection(userName, password);
        
        CLPPlusLogger.getInstance().resetLogger();
        productName = conn.getMetaData().getDatabaseProductName();
        dbVersion = conn.getMetaData().getDatabaseProductVersion();
        commonStmt = createStatement();

        return conn;
    }

    /**
     * Uses the same data source setup as createConnection, except that retry with an alternative
     * security mechanism is not enabled; the authentication string then picks the mechanism and
     * how credentials are passed. Authentication must be non-null, since equalsIgnoreCase is
     * called on it. An unrecognized mode shows DB250013E with the mode and the configured DB
     * alias, then returns null and leaves the handler's connection and metadata fields unchanged.
     */
    @Override
    public Connection createUserPrefConnection(String dbName, String host, String port, String userName, String password,
                                               String authentication, int extendedIndicator,
                                               HashMap<String, String> specialRegisters,
                                               HashMap<String, String> sessionVariables, String securityTransportMode,
                                               String sslCertLocation, String accessToken, String apiKey, String clientApplcompat, String currentPackageSet,String accesstokentype)
            throws ClassNotFoundException, SQLException {
        Class.forName("com.ibm.db2.jcc.DB2Driver");
        DataSource ds = new DB2SimpleDataSource();
        ((DB2BaseDataSource) ds).setServerName(host);
        ((DB2BaseDataSource) ds).setPortNumber(Integer.parseInt(port));
        ((DB2BaseDataSource) ds).setDatabaseName(dbName);
        ((DB2BaseDataSource) ds).setDriverType(4);
        ((DB2BaseDataSource) ds).setEnableNamedParameterMarkers(1);
        ((DB2BaseDataSource) ds).setEmulateParameterMetaDataForZCalls(1);


        if (securityTransportMode != null && securityTransportMode.equalsIgnoreCase("ssl")) {
            ((DB2BaseDataSource) ds).setSslConnection(true);
            CLPPlusLogger.getInstance().write("Message\t:This is a SSL connection.");
            if (sslCertLocation != null && sslCertLocation.length() > 0)
                ((DB2BaseDataSource) ds).setSslCertLocation(sslCertLocation);
        }
        if (accessToken != null)
            ((DB2BaseDataSource) ds).setAccessToken(accessToken);

        if (apiKey != null)
            ((DB2BaseDataSource) ds).setApiKey(apiKey);
			
		if(accesstokentype != null)
            ((DB2BaseDataSource) ds).setAccessTokenType(accesstokentype);

        if(!CLPPlus.useJDBC4) {
        	((DB2BaseDataSource) ds).setUseJDBC4ColumnNameAndLabelSemantics(2);
        }

        if (clientApplcompat != null){
			((DB2BaseDataSource) ds).setClientApplcompat(clientApplcompat);;
        }

        if (currentPackageSet != null){
			((DB2BaseDataSource) ds).setCurrentPackageSet(currentPackageSet);;
        }
		try{
			CLPPlusLogger.getInstance().write("DefaultDBHandler: Loading com.ibm.pdq.cmx.client.ManageableProxy");
			String driverName = "CLPPlus";
			String driverVersion = MessageUtil.getMRIString("CLPPLUS_NAME_CURRENT_VERSION");
			Object[] args = new Object[] { Integer.valueOf(101), new Object[] { driverName, driverVersion }, Boolean.valueOf(false) };
			Class[] methodArgsClass = { int.class, Object[].class, Boolean.TYPE };
			Class ManageableProxy = Class.forName("com.ibm.pdq.cmx.client.ManageableProxy");
			Object obj = ((DB2BaseDataSource) ds).getDataSourceProxy();
			Method pushMethod = ManageableProxy.getMethod("pushData", methodArgsClass);
			pushMethod.invoke(obj, args);
			CLPPlusLogger.getInstance().write("DefaultDBHandler: com.ibm.pdq.cmx.client.ManageableProxy - " + args + " : " + driverName + ","+ driverVersion);
			CLPPlusLogger.getInstance().write("DefaultDBHandler: com.ibm.pdq.cmx.client.ManageableProxy Push data completed successfully");
		} catch (ClassNotFoundException e) {
			CLPPlusLogger.getInstance().write("ClassNotFoundException : " + e.getMessage());
		} catch (NoSuchMethodException e) {
			CLPPlusLogger.getInstance().write("NoSuchMethodException : " + e.getMessage());
		}catch (InvocationTargetException ex) {
			CLPPlusLogger.getInstance().write("InvocationTargetException : " + ex.getMessage());
		} catch (IllegalAccessException e) {
			CLPPlusLogger.getInstance().write("IllegalAccessException : " + e.getMessage());
		}catch(Exception ex){
			CLPPlusLogger.getInstance().write("Exception : " + ex.getMessage());
		}

        if (extendedIndicator == 1) {
            ((DB2BaseDataSource) ds).setEnableExtendedIndicators(1);
            CLPPlusLogger.getInstance().write("DefaultDBHandler: setEnableExtendedIndicators : 1");
        } else {
            ((DB2BaseDataSource) ds).setEnableExtendedIndicators(2);
            CLPPlusLogger.getInstance().write("DefaultDBHandler: setEnableExtendedIndicators : 2");
        }


        setSpecialRegisters(ds, specialRegisters);
        setSessionGlobalVariables(ds, sessionVariables);

        // Modes are matched whole and ignoring case, so "server_encrypt_aes" reaches only the AES
        // branch and never the SERVER_ENCRYPT or SERVER branch. Kerberos connects without passing
        // a user or password.
        if (authentication.equalsIgnoreCase("KERBEROS")) {
            ((DB2BaseDataSource) ds).setSecurityMechanism((short) 11);
            conn = ds.getConnection();
        }
        else if (authentication.equalsIgnoreCase("SERVER_ENCRYPT")) {
            ((DB2BaseDataSource) ds).setSecurityMechanism((short) 9);
            conn = ds.getConnection(userName, password);
        }
        else if (authentication.equalsIgnoreCase("SERVER")) {
            ((DB2BaseDataSource) ds).setSecurityMechanism((short) 3);
            conn = ds.getConnection(userName, password);
        }
        else if (authentication.equalsIgnoreCase("SERVER_ENCRYPT_AES")) {
            ((DB2BaseDataSource) ds).setEncryptionAlgorithm(2);
            ((DB2BaseDataSource) ds).setSecurityMechanism((short) 9);
            conn = ds.getConnection(userName, password);
        }
        else if (authentication.equalsIgnoreCase("GSSPLUGIN") || authentication.equalsIgnoreCase("TOKEN")) {
            if (authentication.equalsIgnoreCase("GSSPLUGIN"))
                ((DB2BaseDataSource) ds).setSecurityMechanism((short) 15);
            else
                ((DB2BaseDataSource) ds).setSecurityMechanism((short) 19);

            if (userName != null)
                ((DB2BaseDataSource) ds).setUser(userName);
            if (password != null)
                ((DB2SimpleDataSource) ds).setPassword(password);
            conn = ds.getConnection();
        } else {
            String message =
                    MessageUtil.getMessage("DB250013E",
                                           MessageUtil.qtoken(authentication),
                                           MessageUtil.qtoken(Settings.getSettings().dsDriver_cfg.getDBAlias()));
            CLPPlusLogger.getInstance().write(message);
            Utils.displayMessages(message + "\n", Settings.getSettings());
            return null;
        }
        // Reached only when one of the connecting branches succeeded.
        CLPPlusLogger.getInstance().resetLogger();
        productName = conn.getMetaData().getDatabaseProductName();
        dbVersion = conn.getMetaData().getDatabaseProductVersion();
        commonStmt = createStatement();

        return conn;
    }

    /**
     * Copies the register map into Properties and hands it to the driver in one call. Returns true
     * when the map is null or empty (logged as none given) or when the driver accepts it, and
     * false only when the driver throws; that exception is logged, not rethrown. Map values must
     * be non-null, because Properties throws NullPointerException on a null value and that put
     * sits outside the try.
     */
    public boolean setSpecialRegisters(DataSource ds, HashMap<String, String> registers) {
        boolean status = true;

        if (registers != null && registers.size() > 0) {
            Properties prop = new Properties();
            Iterator<String> iterator = registers.keySet().iterator();

            String key = null;
            while (iterator.hasNext()) {
                key = iterator.next();
                prop.put(key, registers.get(key));
                System.out.println(key + "-" + registers.get(key));
            }

            try {
                ((DB2BaseDataSource) ds).setSpecialRegisters(prop);

            } catch (Exception ex) {
                CLPPlusLogger.getInstance().write("Exception while setting special registers to data source : " +
                                                  ex.getMessage());
                System.out.println(ex.getMessage());
                status = false;
            }

        } else
            CLPPlusLogger.getInstance().write("No special registers are specified for connection.");

        return status;
    }

    /**
     * Works like setSpecialRegisters but sets global session variables and echoes no entries. It
     * follows the same return rules and needs the same non-null values.
     */
    public boolean setSessionGlobalVariables(DataSource ds, HashMap<String, String> sessionVariables) {
        boolean status = true;

        if (sessionVariables != null && sessionVariables.size() > 0) {
            Properties prop = new Properties();
            Iterator<String> iterator = sessionVariables.keySet().iterator();

            String key = null;
            while (iterator.hasNext()) {
                key = iterator.next();
                prop.put(key, sessionVariables.get(key));
            }

            try {
                ((DB2BaseDataSource) ds).setGlobalSessionVariables(prop);

            } catch (Exception ex) {
                CLPPlusLogger.getInstance().write("Exception while setting session global variables to data source : " +
                                                  ex.getMessage());
                System.out.println(ex.getMessage());
                status = false;
            }

        } else
            CLPPlusLogger.getInstance().write("No global session variables are specified for connection.");

        return status;
    }

    /**
     * Returns null; this handler defines no supported-version string.
     */
    @Override
    public String getSupportedVersion() {
        return null;
    }

    /**
     * Logs any SQLException instead of throwing it. A connection must already exist, since conn is
     * dereferenced directly.
     */
    @Override
    public void silentCommit() {
        try {
            conn.commit();
        } catch (SQLException ex) {
            CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
        }
    }

    /**
     * Rollback counterpart of silentCommit, with the same logging and the same need for an
     * existing connection.
     */
    @Override
    public void silentRollback() {
        try {
            conn.rollback();
        } catch (SQLException ex) {
            CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
        }
    }

    /**
     * Only reports DB250201E when Settings shows no connection; when connected it returns without
     * describing anything and without the exit log.
     */
    @Override
    public void describeObject(String arg, Settings s) {
        CLPPlusLogger.getInstance().entry(this, "describeObject(String arg, Settings s)");

        if (!s.isConnectedDB) {
            Utils.displayMessages(MessageUtil.getMessage("DB250201E"), s);
            CLPPlusLogger.getInstance().exit(this, "describeObject(String arg, Settings s)", null);
            return;
        }
    }

    /**
     * Same guard as describeObject; a connected call produces no listing.
     */
    @Override
    public void listObject(String arg, Settings s) {
        CLPPlusLogger.getInstance().entry(this, "listObject(String, Settings)");
        if (!s.isConnectedDB) {
            Utils.displayMessages(MessageUtil.getMessage("DB250201E"), s);
            CLPPlusLogger.getInstance().exit(this, "listObject(String, Settings)", null);
            return;
        }
    }

    /**
     * Returns at once; there is no per-command step for this handler.
     */
    @Override
    public void handleCommandComplete(String[] sqlTokens, Settings s) throws SQLException {
    }

    @Override
    public void printNotifications(Settings s) throws SQLException {

    }

    /**
     * Always throws UnsupportedOperationException carrying DB250200E for PASSWORD, so no
     * password-change SQL is ever produced.
     */
    @Override
    public String getAlterUserSQL(String userName, String password) {
        throw new UnsupportedOperationException("\n" + MessageUtil.getMessage("DB250200E", "PASSWORD") + "\n");
    }

    /**
     * True only when the first token exactly equals Tokens.SELECT, letter case included. sqlTokens
     * must hold at least one token, or ArrayIndexOutOfBoundsException is thrown.
     */
    @Override
    public boolean isSelect(String[] sqlTokens) {
        return sqlTokens[0].equals(Tokens.SELECT);
    }

    public String getDefaultDBPort() {
        return defaultDBPort;
    }

    public String getDefaultDBName() {
        return defaultDBName;
    }

    /**
     * Always throws UnsupportedOperationException with DB250200E for SHOW PARAMETERS.
     */
    @Override
    public String getServerVarSQL(String varName) {
        throw new UnsupportedOperationException("\n" + MessageUtil.getMessage("DB250200E", "SHOW PARAMETERS"));
    }
}
