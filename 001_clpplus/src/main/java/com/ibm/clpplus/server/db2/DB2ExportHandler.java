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
import java.util.ArrayList;
import java.util.Arrays;

/**
 * This class is responsible for executing {@code EXPORT} commands
 * against the {@code DB2 SERVER} to export the data (using {@code CALL sysproc.admin_cmd})
 */
public class DB2ExportHandler implements CommandHandler{

	private String cmdString = null;
	
	/** @Override */
	public boolean validate()
	{
		CLPPlusLogger.getInstance().entry(this, "validate()");
		// Trailing text is trimmed before the connection check, and the trimmed string is what
		// gets executed.
		cmdString = Utils.rTrim(cmdString, Settings.getSettings());
		cmdString = cmdString.trim();
		
		// Check connection 
		if(!Settings.getSettings().getDBHandler().isConnected())
		{
			MessageHandler.getInstance().throwConnectionError();
			CLPPlusLogger.getInstance().exit(this, "validate()", "false");
			CLPPlusLogger.getInstance().exit(this, "validate()", null);
			return false;
		}		
		
		CLPPlusLogger.getInstance().exit(this, "validate()", null);
		return true;
	}
	
	/** @Override */
	/**
	 * This method validates if command is external table. If it is it calls the 
	 * method {@code DB2ExternalExportHandler.getInstance().process(exportParams); }
	 * else it calls {@code execute()} method in order to perform export.
	 * @param arg command statement like {@code export to exptab1 of DEL select * from export_data;}
	 */
	public void process(String arg)
	{
		cmdString = arg;
		ArrayList<String> exportParams = Utils.clpplusTokenizerWithBrackets(cmdString);
		// "EXPORT EXTERNAL ..." goes to the external handler, which does its own connection check.
		// Every other form is sent whole to ADMIN_CMD. The size check keeps get(1) in range.
		if(exportParams.size()>2&&exportParams.get(1).equalsIgnoreCase("external"))
			DB2ExternalExportHandler.getInstance().process(exportParams);
		else
	    if(validate())
		{
			// Publishing the input query 
			execute(cmdString);
		}
	}

	/**
	 * {@code CALL SYSPROC.ADMIN_CMD(?)} statement is executed which exports the data.
	 * This method fires a query using {@code CALL} statement to mimic {@code EXEC SYSPROC.ADMIN_CMD()}.
	 * For example following query is fired by this method {@code CALL SYSPROC.ADMIN_CMD(export to exptab1 of DEL select * from export_data )}.
	 * @param param command statement like {@code export to exptab1 of DEL select * from export_data;}
	 */
	private void execute(String param)
	{
		CLPPlusLogger.getInstance().entry(this, "execute()");
		int msg_test =0;
		int msg_count = 0;
		ResultSet rs1 = null;
		ResultSet rs2 = null;
		CallableStatement callStmt = null;
		PreparedStatement stmt1 = null;
		// Stays -1 when the result set returns no row, and that value is what gets printed.
		int rows_exported = -1;
		String msg_retrieval = null;
		
		String[] sqlcode = new String[10];
		String[] msg = new String[10];
		
		try
		{
			Connection conn = null; 
			conn = Settings.getSettings().getDBHandler().getConnection();
			if(conn == null)
			{
				CLPPlusLogger.getInstance().exit(this, "execute(String param)", null);
				return;
			}
			String sql = "CALL SYSPROC.ADMIN_CMD(?)";
			callStmt = conn.prepareCall(sql);
			callStmt.setString(1, param);
			callStmt.execute();
			
			rs1 = callStmt.getResultSet();
			
			// The first row gives the exported count in column 1 and, in column 2, a query whose
			// rows hold the SQL code and message text.
			if (rs1.next())
			{
				rows_exported = rs1.getInt(1);
				msg_retrieval = rs1.getString(2);
			}
			// if(rows_exported==0) so there was an error, fetching error $message
			// if(msg_retrieval!=null) so there was a warning, fetching warning $message
			if (msg_retrieval != null)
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
				msg_count = 0;
				while (msg_count < msg_test)
				{
					Utils.print("\n" + sqlcode[msg_count], Settings.getSettings());
					Utils.displayMessages(" : " + msg[msg_count], Settings.getSettings());
					msg_count = msg_count + 1;
				}
			}
			Utils.displayMessages("\n" + MessageUtil.getMRIString("CLPPLUS_CMDOP_TOTAL_ROWS_EXPORTED", rows_exported + ""), Settings.getSettings());
	 
			// The row count is always printed, but success is reported only for a nonzero count.
			if (rows_exported != 0)
			{
				MessageHandler.getInstance().showSuccessMessage();
			}

		} catch (Exception ex)
		{
			// Any failure, including a missing result set, is reported through DB2Utility's
			// message formatting.
			Utils.displayMessages(new DB2Utility().getErrorMessage(ex
					.getMessage()), Settings.getSettings());
		} finally
		{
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
