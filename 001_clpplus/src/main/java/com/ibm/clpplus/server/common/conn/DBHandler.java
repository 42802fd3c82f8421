package com.ibm.clpplus.server.common.conn;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;
import com.ibm.db2.jcc.DB2BaseDataSource;
import com.ibm.db2.jcc.DB2SimpleDataSource;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

import javax.sql.DataSource;

/**
 * Abstract class for handling queries on a generic database.
 * The generic functionality which is common to all DBMSes is implemented here.
 * The DBMS specific functionality is left to the subclasses.
 */
public abstract class DBHandler implements IDBHandler{
	//Common variables
	protected Connection conn = null;

	//DBMS specific information
	protected String productName = null;
	protected String dbVersion = null;
	
	//Other variables
	//Counter of DML statement executions
	protected int stmtDmlCounter = 0;
	
	//Reference to a common Statement object for executing queries
	protected Statement commonStmt = null;
/**
	 * This function returns the java.sql.Connection object specific to this DBHandler
	 * 
	 * @return The java.sql.Connection object corresponding to the database connection
	 * attached with this object
	 */
	public Connection getConnection() {
		return conn;
	}
	
	/**
	 * This function returns the java.sql.Statement object specific to this instance
	 * 
	 * @return The java.sql.Statement object corresponding to the database connection
	 * attached with this object
	 */
	public Statement getStatement(){
		return commonStmt;
	}
	
	/**
	 * This function closes the database connection. 
	 * It also permanently releases the database resources held by the Connection object.
	 * 
	 * @exception java.sql.SQLException
	 */
	public void closeConnection()  throws SQLException{
		if(conn!=null){
			// Resetting to null makes isConnected() false and turns a second call into a no-op.
			conn.close();
			conn = null;
		}
	}
	
	/**
	 * @see com.ibm.clpplus.server.common.conn.IDBHandler#createStatement()
	 */
	public Statement createStatement() throws SQLException
	{
		// Requires an open connection. With conn null this throws NullPointerException.
		return conn.createStatement();
	}

	/**
	 * @see com.ibm.clpplus.server.common.conn.IDBHandler#execute(String[], String)
	 */
	public void execute(String[] sqlTokens,String sql) throws SQLException
	{
		// sqlTokens is not used here. Every call runs on the shared statement.
		commonStmt.execute(sql);
	}
	
	/**
	 * @see com.ibm.clpplus.server.common.conn.IDBHandler#isSelect(String[])
	 */
	public abstract boolean isSelect(String[] sqlTokens);
	
	/**
	 * This function iterates the warnings of the common Statement object and
	 * prints out all the messages associated with them.
	 * 
	 * @param sessionSettings Session Settings object used for displaying the messages
	 * 
	 * @exception java.sql.SQLException
	 */
	public void printWarnings(Settings sessionSettings) throws SQLException{
		CLPPlusLogger.getInstance().entry(this,"printWarnings(Settings sessionSettings)");
		// Walks the whole warning chain of the shared statement. The warnings are not cleared
		// here.
		SQLWarning warn = commonStmt.getWarnings();
		while(warn!=null){
			Utils.displayMessages(warn.getMessage() , sessionSettings);
			warn = warn.getNextWarning();
		}
	}
	
	/**
	 * This function calls the Statement.cancel() method which terminates an executing SQL Query,
	 * then closes the statement and creates a new one.
	 * 
	 * @exception java.sql.SQLException if database access error occurs or this method is called on a closed
	 * Statement or the connected database doesnot support query cancellation 
	 */
	
	public void cancelStatement()  throws SQLException{
			// Cancel, close, then replace, so that later calls find a usable statement. If cancel
			// or close throws, the old statement stays in place.
			commonStmt.cancel();
			commonStmt.close();
			commonStmt = createStatement();
	}
	
	/**
	 * @see com.ibm.clpplus.server.common.conn.IDBHandler#getProductName()
	 */
	
	public String getProductName(){
		return productName;
	}
	
	public String getProductVersion(){
		return dbVersion;
	}
	
	/**
	 * @see com.ibm.clpplus.server.common.conn.IDBHandler#getSupportedVersion()
	 */
	public abstract String getSupportedVersion();
	
	public abstract void describeObject(String objName, Settings sessionSettings);

	public abstract void listObject(String objType, Settings sessionSettings);
	
	public abstract String getAlterUserSQL(String userId, String newPass);
	
	public abstract String getServerVarSQL(String varName);
	
	public void commit(Settings s) throws SQLException {
		conn.commit();
	}

	public void rollback(Settings s) throws SQLException{
		conn.rollback();
	}
	
	public abstract void silentCommit();
	
	public abstract void silentRollback();

	public void changeUserPassword(Settings sessionSettings, String userId,
			String newPass) throws SQLException {
		commonStmt.execute(getAlterUserSQL(userId, newPass));
		// The password change is committed at once, without any message.
		silentCommit();
	}
	
	public void setConnAutoCommit(boolean bool) throws SQLException {
		if(conn==null){
			// With no connection, only a message is shown and no exception is raised.
			Utils.displayMessages(MessageUtil.getMessage("DB250201E"),Settings.getSettings());
		} 
		else {
			conn.setAutoCommit(bool);
		}
	}
	
	public boolean isConnected(){
		if(conn!=null){
			return true;
		}
		
		return false;
	}
	
	/**
	 * Opens a separate connection and does not store it in conn. A non-numeric port throws
	 * NumberFormatException.
	 */
	public Connection getConnection(String dbName,String host, String port, String userName, String password) throws ClassNotFoundException, SQLException{
		Connection connection = null;	
		DataSource ds;
		ds = new DB2SimpleDataSource();
		((DB2BaseDataSource) ds).setServerName(host);
		((DB2BaseDataSource) ds).setPortNumber(Integer.parseInt(port));
		((DB2BaseDataSource) ds).setDatabaseName(dbName);
		((DB2BaseDataSource) ds).setDriverType(4);
		((DB2BaseDataSource) ds).setEnableNamedParameterMarkers(1); 
		connection = ds.getConnection(userName, password);
		return  connection;
	}
}
