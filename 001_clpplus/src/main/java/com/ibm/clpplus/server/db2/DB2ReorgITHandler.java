package com.ibm.clpplus.server.db2;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.server.common.command.CommandHandler;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageHandler;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;

import java.sql.CallableStatement;
import java.sql.Connection;

public class DB2ReorgITHandler implements CommandHandler
{
	
	/**
	 * Purpose: This property stores the command string
	 */
	private String cmdString=null;
	
	
	/**
	 * Purpose: validates reorg command
	 */
	public boolean validate()
	{
		CLPPlusLogger.getInstance().entry(this, "validate()");
		
		/**
		 * Purpose: trims command string
		 */
		cmdString = Utils.rTrim(cmdString,Settings.getSettings());
		cmdString = cmdString.trim();		
				
		/**
		 * Purpose: check if CLPPlus is connected to server, else throw connection error
		 */
		if (!Settings.getSettings().getDBHandler().isConnected()) {
			MessageHandler.getInstance().throwConnectionError();
			CLPPlusLogger.getInstance().exit(this, "validate()", "false");
			CLPPlusLogger.getInstance().exit(this, "validate()", null);
			return false;
		}
				
				
		CLPPlusLogger.getInstance().exit(this, "validate()", null);
		return true;
	}
	
	/**
	 * Purpose: invokes methods to validate and execute reorg command.
	 */
	public void process(String cmd)
	{
		// Stored before validate, which trims this field in place; execute then receives the
		// trimmed text.
		cmdString=cmd;
		if (validate())
		{
			execute(cmdString);
		}
	}
	
	/**
	 * Purpose: executes the reorg command through SYSPROC.ADMIN_CMD
	 * @param cmdString contains reorg it string to execute
	 */
	private void execute(String cmdString)
	{
		CLPPlusLogger.getInstance().entry(this, "execute()");
       
		//Callable statement to execute statement
		CallableStatement stmt = null;
		try
		{
			
			Connection conn=Settings.getSettings().getDBHandler().getConnection();
			if(conn==null)
			{
				CLPPlusLogger.getInstance().exit(this, "execute(String param)", null);
				return;
			}
			String query="CALL SYSPROC.ADMIN_CMD(?)";
			
			// Commits any open unit of work on the session connection first, so the administrative
			// command does not run inside it.
			conn.commit();
			stmt = conn.prepareCall(query);

			stmt.setString(1,cmdString);
			// execute returns false when the first result is an update count or there is no
			// result; only then is the success message shown, so a returned result set prints
			// nothing.
			boolean checkResultSet=stmt.execute();
			if(!checkResultSet)
			{
				// display success message
				Utils.displayMessages(MessageUtil.getMessage("DB250000I"),Settings.getSettings());				
			}
		}
		catch(Exception exp)
		{
			// display error message
			DB2Utility obj=new DB2Utility();
			// Any failure, including one from commit or prepareCall, is shown through DB2Utility's
			// message mapping and is not rethrown.
			Utils.displayMessages(obj.getErrorMessage(exp.getMessage()),Settings.getSettings());
				
		}finally
		{
			try {
			
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
					    
				// A close failure is only logged, so it never replaces the outcome already shown.
				CLPPlusLogger.getInstance().write("Message:"+e.getMessage());
			}
		}
		}
	}
