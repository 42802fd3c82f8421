package com.ibm.clpplus.server.db2;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.server.common.command.CommandHandler;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageHandler;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;

/**
 * This class is responsible for executing {@code IMPORT} commands
 * against the {@code DB2 SERVER} to import the data.(using {@code CALL sysproc.admin_cmd})
 */
public class DB2ImportHandler implements CommandHandler{

	private String cmdString = null;
	
	
	/** @Override */
	public void process(String command)
	{
		cmdString = command;
		// validate only checks the connection. The statement text is checked by the server when
		// ADMIN_CMD runs it.
		if(validate())
		{
			//Publishing the input query 
			execute(cmdString);
		}
	

	}

	/** @Override */
	public boolean validate()
	{
		CLPPlusLogger.getInstance().entry(this, "validate()");
		// The command is trimmed on the right and then on both ends. That trimmed text is what
		// ADMIN_CMD receives.
		cmdString = Utils.rTrim(cmdString, Settings.getSettings());
		cmdString = cmdString.trim();
		
		// Check connection 
		if(!Settings.getSettings().getDBHandler().isConnected())
		{
			MessageHandler.getInstance().throwConnectionError();
			CLPPlusLogger.getInstance().exit(this, "validate()", "false");
			return false;
		}		
		
		CLPPlusLogger.getInstance().exit(this, "validate()", "true");
		return true;
	}
	/**
	 * {@code CALL SYSPROC.ADMIN_CMD(?)} statement is executed which imports the data.
	 * This method fires query using {@code CALL} statement to mimic {@code EXEC SYSPROC.ADMIN_CMD()}.
	 * For example following query is fired by this method {@code CALL SYSPROC.ADMIN_CMD(import from staff.del OF DEL MODIFIED BY coldel; INSERT INTO staff CONTINUEIF (1 = 0)}.
	 * @param param command statement like {@code import from staff.del OF DEL MODIFIED BY coldel; INSERT INTO staff CONTINUEIF (1 = 0)}
	 */
	private void execute(String param)
	{
		CLPPlusLogger.getInstance().entry(this, "execute(String param)");
		int msg_count = 0;
		int msg_test = 0 ;
		ResultSet rs1 = null;
		ResultSet rs2 = null;
		PreparedStatement stmt1 = null;
		CallableStatement callStmt = null;
		int rows_read = 0;
		int rows_skipped = 0;
		int rows_inserted = 0;
		int rows_updated = 0;
		int rows_rejected = 0;
		int rows_committed = 0;
		
		String msg_retrieval = null;
		
		String[] sqlcode = new String[10];
		String[] msg = new String[10];
		
		
	
		try
		{
			  Connection conn = null; 
				conn = Settings.getSettings().getDBHandler().getConnection();
				if(conn == null){
					CLPPlusLogger.getInstance().exit(this, "execute(String param)", null);
					return;
				}
			
			String sql = "CALL SYSPROC.ADMIN_CMD(?)";
			callStmt = conn.prepareCall(sql);
			callStmt.setString(1, param);
			callStmt.execute();

			rs1 = callStmt.getResultSet();

			// The first row holds six counts in columns 1 to 6: read, skipped, inserted, updated,
			// rejected, committed. Column 7 holds a query for the message rows. With no row, every
			// count stays 0 and msg_retrieval stays null.
			if (rs1.next())
			{
				rows_read = rs1.getInt(1);
				rows_skipped = rs1.getInt(2);
				rows_inserted = rs1.getInt(3);
				rows_updated = rs1.getInt(4);
				rows_rejected = rs1.getInt(5);
				rows_committed = rs1.getInt(6);
				msg_retrieval = rs1.getString(7);
			}
			//  if(rs_inserted==0) so there was an error, fetching error msg
	        // if(msg_retrieval!=null) so there was a warning, fetching warning msg
			if ((msg_retrieval != null) && (rows_inserted == 0))
	         {
	            stmt1 = conn.prepareStatement(msg_retrieval);
	            rs2 = stmt1.executeQuery();
	            // All message rows are collected first, then printed as "code : text" pairs.
	            while (rs2.next())
	            {
	               if (msg_count == sqlcode.length)
	               {
	                  sqlcode = Arrays.copyOf(sqlcode, msg_count * 2);
	                  msg = Arrays.copyOf(msg, msg_count * 2);
	               }
	               sqlcode[msg_count] = rs2.getString(1);
	               msg[msg_count] = rs2.getString(2);
	               msg_count = msg_count + 1;
	            }
	             msg_test = msg_count;
	             msg_count=0;
	           	 while (msg_count < msg_test)
	             {
	            	 Utils.print("\n" + sqlcode[msg_count], Settings.getSettings());
	            	 Utils.displayMessages(" : " + msg[msg_count], Settings.getSettings());
	                 msg_count = msg_count + 1;
	             }
	            		           
	         }
	           
			//Displaying Data as per.. MRI ID: CLPPLUS_CMDOP_TOTAL_ROWS_*
			if ((rows_inserted != 0) || (msg_retrieval == null))
			{
				Utils.displayMessages("\n" + MessageUtil.getMRIString("CLPPLUS_CMDOP_TOTAL_ROWS_READ", rows_read + ""), Settings.getSettings());
				Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_CMDOP_TOTAL_ROWS_SKIPPED", rows_skipped + ""), Settings.getSettings());
				Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_CMDOP_TOTAL_ROWS_INSERTED", rows_inserted + ""), Settings.getSettings());
				Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_CMDOP_TOTAL_ROWS_UPDATED", rows_updated + ""), Settings.getSettings());
				Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_CMDOP_TOTAL_ROWS_REJECTED", rows_rejected + ""), Settings.getSettings());
				Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_CMDOP_TOTAL_ROWS_COMMITTED", rows_committed + ""), Settings.getSettings());
			}
			// Success depends on inserted rows alone. An import that only updates rows shows its
			// counts but no success message.
			if (rows_inserted != 0)
			{
				MessageHandler.getInstance().showSuccessMessage();
			}
		} catch (Exception ex)
		{
			// Any failure, including a missing result set, is shown through DB2Utility and not
			// rethrown.
			Utils.displayMessages(new DB2Utility().getErrorMessage(ex.getMessage()), Settings.getSettings());
		}
		finally
		{
			// The result sets and statements are closed in a single try, and a close failure is
			// only logged.
			try
			{
				if (rs1 != null)
				{
					rs1.close();
				}
				if (rs2 != null)
				{
					rs2.close();
				}
				if (callStmt != null)
				{
					callStmt.close();
				}
				if (stmt1 != null)
				{
					stmt1.close();
				}
			} catch (Exception exp)
			{
				CLPPlusLogger.getInstance().write("Message:" + exp.getMessage());
			}
		}
	}

}
