/*
 * Defines the contract each database-specific handler fulfils: open and close a connection, run
 * and cancel statements, report product details, control transactions, and answer describe, list,
 * password and parameter requests. An implementation may decline an operation by throwing
 * UnsupportedOperationException, as DefaultDBHandler does for getAlterUserSQL and getServerVarSQL.
 */
package com.ibm.clpplus.server.common.conn;

import com.ibm.clpplus.common.Settings;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

public interface IDBHandler {
    /**
     * Seven database kinds, including NONE.
     */
    enum DbType {
        EnterpriseDB, PostgreSQL, DB2, IDS, ZOS, DB2iSeries, NONE
    };
    
	/**
	 * Connects with a plain user name and password. The trailing credential and compatibility
	 * arguments may be null, and DefaultDBHandler then leaves those settings unset.
	 */
	public Connection createConnection(String dbName, String host, String port,
			String userName, String password, int extendedIndicator,
			HashMap<String, String> specialRegisters,
			HashMap<String, String> sessionVariables,
			String securityTransportMode, String sslCertLocation,
			String accessToken, String apiKey,String clientApplcompat, String currentPackageSet,String accesstokentype) throws ClassNotFoundException, SQLException;

	/**
	 * Create a JDBC connection using the given authentication type. Special
	 * registers and session variables are also initialized in this call.
	 */
	public Connection createUserPrefConnection(String dbName, String host,
			String port, String userName, String password,
			String authentication, int extendedIndicator,
			HashMap<String, String> specialRegisters,
			HashMap<String, String> sessionVariables,
			String securityTransportMode, String sslCertLocation,
			String accessToken, String apiKey, String clientApplcompat, String currentPackageSet,String accesstokentype)
			throws ClassNotFoundException, SQLException;
    
    /**
     * Returns the connection stored by the last successful create call.
     */
    public Connection getConnection();

    public Statement getStatement();

    public void closeConnection() throws SQLException;

    public Statement createStatement() throws SQLException;

    public void execute(String sqlTokens[], String cmd) throws SQLException;

    public boolean isSelect(String[] sqlTokens);

    public void printWarnings(Settings s) throws SQLException;

    public void printNotifications(Settings s) throws SQLException;

    /**
     * Handle any Database specific functionality with each command complete
     */
    public void handleCommandComplete(String sqlTokens[], Settings s) throws SQLException;

    public void cancelStatement() throws SQLException;

    public String getProductName();

    public String getProductVersion();

    public String getSupportedVersion();

    public void describeObject(String arg, Settings s);

    public void listObject(String arg, Settings s);

    public String getAlterUserSQL(String userName, String password);

    public String getServerVarSQL(String varName);

    public void commit(Settings s) throws SQLException;

    public void rollback(Settings s) throws SQLException;

    /**
     * Unlike commit and rollback, these take no Settings and throw no checked exception, so
     * callers need no SQLException handling.
     */
    public void silentCommit();

    public void silentRollback();

    public String getDefaultDBPort();

    public String getDefaultDBName();

    public void changeUserPassword(Settings s, String userName, String password) throws SQLException;

    public void setConnAutoCommit(boolean autoCommit) throws SQLException;

    boolean isConnected();
}
