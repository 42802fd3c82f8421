/*
 * Passes the whole command text unchanged to SYSPROC.ADMIN_CMD and reads the load counters from
 * the first row of the result set it returns. When no rows were loaded and a message-retrieval
 * query came back, that query is run and each SQL code and message is printed. process calls
 * validate, which only checks for a live connection, and then execute.
 */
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

public class DB2LoadHandler implements CommandHandler {
	private String cmdString = null; // command
	public void process(String command) { // Processing the statement
	 cmdString = command;
	 if (this.validate()) {
	 execute(cmdString);
	 }
	}
	
	/**
	 * Performs no syntax check; any errors in the command are reported by the procedure when
	 * execute runs it.
	 */
	public boolean validate() {
		CLPPlusLogger.getInstance().entry(this, "validate()");
		cmdString = Utils.rTrim(cmdString, Settings.getSettings());
		cmdString = cmdString.trim(); 
		// Check whether connected to the database or not
		if (!Settings.getSettings().getDBHandler().isConnected()) {
			MessageHandler.getInstance().throwConnectionError();
			// return false if not connected
			CLPPlusLogger.getInstance().exit(this, "validate()", "false");
			return false;
		}
		CLPPlusLogger.getInstance().exit(this, "validate()", "true");
		return true;	
}
	/**
	 * Columns 1 to 7 of the first result row hold read, skipped, loaded, rejected, deleted,
	 * committed and partitioned counts, and column 9 holds the message-retrieval SQL.
	 */
	private void execute(String param) {
		CLPPlusLogger.getInstance().entry(this, "validate()");
		int i = 0;
		int msg_count = 0;
		/* result set */
		ResultSet rs1 = null;
		ResultSet rs2 = null;
		PreparedStatement stmt1 = null;
		CallableStatement cstmt = null;
		
		String msg_retrieval = null;
		long rows_read = 0;
		long rows_skipped = 0;
		long rows_loaded = 0;
		long rows_deleted = 0;
		long rows_rejected = 0;
		long rows_committed = 0;
		long rows_partitioned = 0;
		String [] sqlcode = new String [10];
		String [] msg =  new String [10];
		
		try {
			Connection conn = Settings.getSettings().getDBHandler().getConnection();
			
			if (conn == null) {
				CLPPlusLogger.getInstance().exit(this, "validate()", null);
				return;
			}
			
			String sql = "CALL SYSPROC.ADMIN_CMD(?)";
			
			cstmt = conn.prepareCall(sql);
			cstmt.setString(1,param);
			
			
			cstmt.execute();
			
			
			rs1 = cstmt.getResultSet();
			
			// With no row, every counter stays 0 and msg_retrieval stays null, so the all-zero
			// totals are printed below.
			if(rs1.next())
			{
				rows_read = rs1.getLong(1);
				rows_skipped = rs1.getLong(2);
				rows_loaded = rs1.getLong(3);
				rows_rejected = rs1.getLong(4);
				rows_deleted = rs1.getLong(5);
				rows_committed = rs1.getLong(6);
				rows_partitioned = rs1.getLong(7);
				
				msg_retrieval = rs1.getString(9);
			}
			
			// Messages are fetched only when nothing was loaded; a successful load skips them and
			// shows the totals instead.
			if(msg_retrieval != null && rows_loaded == 0)
			{	
				stmt1 = conn.prepareStatement(msg_retrieval);
				
				rs2 = stmt1.executeQuery();
					
				while(rs2.next())
				{
					
					// Arrays double when full, so the eleventh message grows capacity from 10 to
					// 20.
					if (i == sqlcode.length) {
						sqlcode = Arrays.copyOf(sqlcode, i * 2);
						msg = Arrays.copyOf(msg, i * 2);
					}
					sqlcode[i]= rs2.getString(1);
					msg[i]= rs2.getString(2);
						i = i + 1;
				}
				msg_count = i;
				
				if(cstmt.getWarnings() != null){
					Utils.print("\n" +cstmt.getWarnings().getLocalizedMessage(), Settings.getSettings()); 
				}
				
				
				// printing the retrieved messages
				for( i = 0 ; i < msg_count ; i++)
				{ 
					// A row whose code and text are both null is not printed.
					if(sqlcode[i] != null || msg[i] != null){
						Utils.print("\n" +sqlcode[i], Settings.getSettings());
						Utils.displayMessages(" : "+msg[i], Settings.getSettings());
					}	

					
				}
						
			}
			
			
			
			
			// Totals appear when rows were loaded or when no message query was returned; otherwise
			// only the fetched messages are shown.
			if (rows_loaded != 0 || msg_retrieval == null) {
				
				String displayMsg1 = MessageUtil.getMRIString("CLPPLUS_CMDOP_TOTAL_ROWS_READ", rows_read + "");
				Utils.displayMessages("\n" + displayMsg1, Settings.getSettings());
				
				String displayMsg2 = MessageUtil.getMRIString("CLPPLUS_CMDOP_TOTAL_ROWS_SKIPPED", rows_skipped + "");
				Utils.displayMessages(displayMsg2, Settings.getSettings());
				
				String displayMsg3 = MessageUtil.getMRIString("CLPPLUS_CMDOP_TOTAL_ROWS_LOADED", rows_loaded + "");
				Utils.displayMessages(displayMsg3, Settings.getSettings());
				
				String displayMsg4 = MessageUtil.getMRIString("CLPPLUS_CMDOP_TOTAL_ROWS_REJECTED", rows_rejected + "");
				Utils.displayMessages(displayMsg4, Settings.getSettings());
				
				String displayMsg5 = MessageUtil.getMRIString("CLPPLUS_CMDOP_TOTAL_ROWS_DELETED", rows_deleted + "");
				Utils.displayMessages(displayMsg5, Settings.getSettings());
				
				String displayMsg6 = MessageUtil.getMRIString("CLPPLUS_CMDOP_TOTAL_ROWS_COMMITTED", rows_committed + "");
				Utils.displayMessages(displayMsg6, Settings.getSettings());
				
				String displayMsg7 = MessageUtil.getMRIString("CLPPLUS_CMDOP_TOTAL_ROWS_PARTITIONED", rows_partitioned + "");
				Utils.displayMessages(displayMsg7, Settings.getSettings());
				Utils.displayMessages("", Settings.getSettings());
			}
			
			// printing success message
			
			if ((rows_loaded != 0) ||( rows_partitioned !=0 )) {
			
				MessageHandler.getInstance().showSuccessMessage();
			
		}
			

	}


	 catch(Exception ex) {
		Utils.displayMessages(new DB2Utility().getErrorMessage(ex.getMessage()), Settings.getSettings());
	} finally {

			// Close failures are written only to the log, not shown to the user.
			try {
				if (rs1 != null) {
					rs1.close();
				}
				if(rs2 != null) {
					rs2.close();
				}
				if(cstmt != null) {
					cstmt.close();
				}
				if(stmt1 !=null) {
					stmt1.close();
				}
			} catch (Exception exp) {
				CLPPlusLogger.getInstance().write("Message:" + exp.getMessage());
			}

	}
}


}
