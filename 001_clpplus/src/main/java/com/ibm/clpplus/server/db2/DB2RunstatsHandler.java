package com.ibm.clpplus.server.db2;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.server.common.command.CommandHandler;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageHandler;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;

import java.sql.CallableStatement;
import java.sql.Connection;

public class DB2RunstatsHandler implements CommandHandler {

	/**
	 * Purpose: This property stores the command string
	 */
	private String cmdString=null;
	
	
	/**
	 * Purpose: validates runstats command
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
	 * Purpose: invokes methods to validate and execute runstats command.
	 */
	public void process(String cmd)
	{
		// Set before validate because validate trims this field in place; execute receives the
		// trimmed command.
		cmdString=cmd;
		if (validate())
		{
			execute(cmdString);
		}
	}
	
	/**
	 * Purpose: executes the runstats command through SYSPROC.ADMIN_CMD
	 * @param cmdString contains runstats string to execute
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
			
			// Ends any pending unit of work on the shared connection before the administrative
			// call, so the command runs outside it.
			conn.commit();
			stmt = conn.prepareCall(query);

			stmt.setString(1,cmdString);
			// false means an update count or no result came first; that is the only case that
			// prints the success message.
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
			// Every exception, whether from commit, prepareCall or execute, ends here and is shown
			// as a mapped message, never rethrown.
			Utils.displayMessages(obj.getErrorMessage(exp.getMessage()),Settings.getSettings());
				
		}finally
		{
			try {
			
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
					    
				// Failure to close the statement is only logged and does not change what the user
				// saw.
				CLPPlusLogger.getInstance().write("Message:"+e.getMessage());
			}
		}
		}

}
