/*
 * Wraps a JDBC connection for one database type, records its product name and version, and reacts
 * after each SQL command by printing a completion message and committing where needed.
 * handleCommandComplete is the main path: it checks the command's first token, prints the message
 * according to the feedback setting, counts DML statements toward the autocommit threshold, and
 * commits silently after DDL. Describe and list requests only print a message naming the database
 * type, while commit and rollback go straight to the connection.
 */
package com.ibm.clpplus.server.common.conn;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class ASDBHandler extends DefaultDBHandler
{
    public static final String DEFAULT_PRODUCT_NAME = "DB2 UDB for iSeries";
    public static final String MINIMUM_SUPPORTED_DB_VERSION = "5";
    public static final String DEFAULT_DB_PORT ="446"	;
    public static final String DEFAULT_DB_NAME ="STLEC1";
    
   
    
    ArrayList<String> statusMessages = new ArrayList<String>();
    
    public ASDBHandler()
    {
    	super();
    	productName = "";
    }
    /**
     * The connection is stored before the metadata is read, so if a metadata call or statement
     * creation fails, the exception is only logged and conn stays set while the later fields keep
     * whatever super() gave them.
     */
    public ASDBHandler(Connection conn2)
    {
    	super();
        
        try
        {
        	
            conn = conn2;
         
            productName = conn2.getMetaData().getDatabaseProductName();
            dbVersion = conn2.getMetaData().getDatabaseProductVersion();
            commonStmt = createStatement();
        }
        catch (Exception e)
        {
            CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
        }
    }
      
	public Statement createStatement() throws SQLException
	{
		return conn.createStatement();
	}
	

    
    /**
     * Returns at once, so nothing is printed for this database type.
     */
    public void printNotifications(Settings s) throws SQLException
    {
    	
    	return;
    	
     
    }
    
    public void handleCommandComplete(String[] sqlTokens, Settings s) throws SQLException
    {
    	CLPPlusLogger.getInstance().entry (this, "handleCommandComplete(String[] sqlTokens, Settings s)");
        
      
    	//print the completion message when feedback is on
    	if((!(sqlTokens[0].equals("begin") || sqlTokens[0].equals("declare") )  || !s.feedback.equals("ON")))
    	{
    	// Commit and rollback reset the DML counter even when feedback is off, so the autocommit
    	// count starts over after any explicit transaction end.
    	if(sqlTokens[0].equals("commit"))
		{
			stmtDmlCounter = 0;
			if(s.feedback.equals("ON"))
			Utils.println("\n" + MessageUtil.getMessage("DB250000I") + "\n", s);
		}
		else if(sqlTokens[0].equals("rollback"))
		{
			stmtDmlCounter = 0;
			if(s.feedback.equals("ON"))
			Utils.println("\n" + MessageUtil.getMessage("DB250000I") + "\n", s);
		}
		else if((sqlTokens[0].equals(Tokens.INSERT)||sqlTokens[0].equals(Tokens.UPDATE)||sqlTokens[0].equals(Tokens.DELETE)) && s.feedback.equals("ON"))
			Utils.println("\n" + MessageUtil.getMessage("DB250000I") + "\n", s);
    	else if((sqlTokens[0].equals(Tokens.CREATE) || sqlTokens[0].equals("drop")|| sqlTokens[0].equals("truncate")) && s.feedback.equals("ON"))
    	{    	
			// A single-token create, drop or truncate gets no message.
			if(sqlTokens.length>=2)
			{				
				Utils.println("\n" + MessageUtil.getMessage("DB250000I") + "\n", s);		
			}
    	}
		else if(!(sqlTokens[0].equals(Tokens.SELECT)||sqlTokens[0].equals("declare")||sqlTokens[0].equals("begin")) && s.feedback.equals("ON"))
			Utils.println("\n" + MessageUtil.getMessage("DB250000I") + "\n", s);
    	}
    	else
    	{
    		Utils.println("\n" + MessageUtil.getMessage("DB250000I") + "\n", s);
    	}
		// With autocommitRows 3 and autocommit ON, the third insert raises the counter to 3, which
		// resets it and commits; with autocommit OFF the counter just keeps growing.
		if(sqlTokens[0].equals(Tokens.INSERT)||sqlTokens[0].equals(Tokens.UPDATE)||sqlTokens[0].equals(Tokens.DELETE))
		{
			//increment the autocommit DML statement counter
			stmtDmlCounter++;
			if(stmtDmlCounter>=s.autocommitRows && s.autocommit.equals("ON"))
			{
				stmtDmlCounter=0;
				silentCommit();

			}
		}
		//for other DDLs issue a silent commit
		if(		sqlTokens[0].equals("drop")||
				sqlTokens[0].equals(Tokens.CREATE)||
				sqlTokens[0].equals("truncate")||
				sqlTokens[0].equals("alter")||
				sqlTokens[0].equals("grant")||
				sqlTokens[0].equals("revoke")
			)
		{
			// These DDL commands are committed whatever the autocommit setting is.
			silentCommit();
		}
	
    }
    
    public String getSupportedVersion()
    {
        return MINIMUM_SUPPORTED_DB_VERSION;
    }

	public void describeObject(String arg, Settings s)
	{
		CLPPlusLogger.getInstance().entry (this,"describeObject(String arg, Settings s)");
		// Without a connection, the error is printed and no type message follows.
		if(!s.isConnectedDB)
	    {
	    	//error
	    	Utils.println(MessageUtil.getMessage("DB250201E"), s);
	    	CLPPlusLogger.getInstance().exit (this,"describeObject(String arg, Settings s)",null);
	    	return;
	    }
		
		
		try {
			Utils.println(MessageUtil.getMessage("DB250104E",s.getDBType()+""),s);
		} catch (Exception e) {
			CLPPlusLogger.getInstance().write (Tokens.EXCEPTION_MESSAGE + e.getMessage());
			CLPPlusLogger.getInstance().exit (this,"describeObject(String arg, Settings s)",null);
			return;
		}
		
	}

	public void listObject(String arg, Settings s)
	{
		if(!s.isConnectedDB)
	    {
	    	//error
	    	Utils.println(MessageUtil.getMessage("DB250201E"), s);
	    	return;
	    }
		
		try {
			Utils.println(MessageUtil.getMessage("DB250104E",s.getDBType()+""),s);
		} catch (Exception e) {
			CLPPlusLogger.getInstance().write (Tokens.EXCEPTION_MESSAGE + e.getMessage());
			return;
		}
	}
	/**
	 * If conn.commit() throws, the exception propagates and no message is printed; on success the
	 * message shows regardless of feedback.
	 */
	public void commit(Settings s) throws SQLException
    {
    	conn.commit();
    	Utils.println("\n" + MessageUtil.getMessage("DB250000I") + "\n", s);
   
    }
   
    public void rollback(Settings s) throws SQLException
    {
        conn.rollback();
        Utils.println("\n" + MessageUtil.getMessage("DB250000I") + "\n", s);
        
    }
    
    public String getDefaultDBPort()
    {
    	return DEFAULT_DB_PORT;
    }
    public String getDefaultDBName()
    {
    	return DEFAULT_DB_NAME;
    }
}
