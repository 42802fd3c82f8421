package com.ibm.clpplus.server.db2;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageHandler;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;
import com.ibm.db2.jcc.DB2Connection;

import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * This class is responsible for executing CREATE EXTERNAL TABLE commands
 * against the DB2 SERVER
 * 
 */
public class DB2ExternalExportHandler
{
	private String fileName="";
	private String options="";
	private String selectQuery="";
	private Settings objSetting=null;
	/**
	 * This is a lazily built single instance, so its fields carry over from one call to the next.
	 */
	private static DB2ExternalExportHandler instance = null;
	
	/**
	 * It returns the reference of the Singleton Object
	 * 
	 * @return instance
	 */
	public static DB2ExternalExportHandler getInstance()
	{
		if (instance == null)
			instance = new DB2ExternalExportHandler();
		return instance;
	}

	/**
	 * @param exportParams tokens of the EXPORT EXTERNAL command
	 */
	public void process(ArrayList<String> exportParams)
	{
		CLPPlusLogger.getInstance().entry(DB2ExternalExportHandler.class,"process(ArrayList<String> loadParams)");
		objSetting=Settings.getSettings();
		if (validate(exportParams))
		{
			execute();
		}
	}

	/**
	 * Create a export external statement based on the parameters obtained from
	 * the validated command and fires it to the DBServer
	 */
	private void execute()
	{
		// For example, fileName 'out.csv', options "(DELIMITER ',')" and query "SELECT * FROM t"
		// build "CREATE EXTERNAL TABLE 'out.csv' USING (DELIMITER ',') AS SELECT * FROM t". USING
		// is left out when options is empty.
		String externalTableDDL="CREATE EXTERNAL TABLE "+fileName;
		if(options.length()>0)
			externalTableDDL+=" USING "+options;
		externalTableDDL+=" AS "+selectQuery;
		// The connection from the DB handler must be a DB2Connection, or the cast throws.
		DB2Connection con = (DB2Connection) objSetting.getDBHandler().getConnection();
		Statement stmt = null;
		try
		{
			stmt = con.createStatement();
			stmt.execute(externalTableDDL);
			// The success message is printed before any warnings from the statement.
			Utils.displayMessages(MessageUtil.getMessage("DB250000I"), objSetting);
			
			SQLWarning sqlwarn = stmt.getWarnings();
			if ( sqlwarn != null){
	            while ( sqlwarn != null){
	            	Utils.displayMessages(new DB2Utility().getErrorMessage(sqlwarn.getMessage()), Settings.getSettings());
	            	sqlwarn = sqlwarn.getNextWarning();
	            }
	         }
		}

		catch (SQLException e)
		{
			// Errors print the raw driver message, while warnings go through DB2Utility
			// formatting.
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE+e.getMessage());
			Utils.displayMessages(e.getMessage(), objSetting);  	
		}
		finally
		{	
				try {
					if (stmt != null)
						stmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
		} 
	}

	/**
	 * It parses the EXPORT EXTERNAL command and extracts the file name,
	 * the options and the select query.
	 * @param exportParams list of tokens obtained from the command
	 * @return true if the command is valid
	 */
	private boolean validate(ArrayList<String> exportParams)
	{
		// Check connection
				if(!objSetting.getDBHandler().isConnected())
				{
					MessageHandler.getInstance().throwConnectionError();
					CLPPlusLogger.getInstance().exit(this, "validate()", "false");
					CLPPlusLogger.getInstance().exit(this, "validate()", null);
					return false;
				} 
				
		int exportParamsSize=exportParams.size();
		// Index 2 skips "export" and "external", so the next token must be "to".
		int currentCursor=2;
		// Five tokens is the minimum: export, external, to, a file name, and at least one more.
		// Fewer reports end-of-statement after the last token.
		if(exportParams.size()<5)
		{ 	
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",MessageUtil.qtoken("END-OF-STATEMENT"),
					MessageUtil.qtoken(exportParams.get(exportParamsSize-1)),MessageUtil.qtoken("")), objSetting);
			CLPPlusLogger.getInstance().exit(DB2ExternalExportHandler.class, "validate()", "false");
			return false;
		}
		
		if(exportParams.get(currentCursor++).equalsIgnoreCase("to"))
		{	
			fileName = exportParams.get(currentCursor++);
			String token = exportParams.get(currentCursor).trim();
			options = "";
			// Two option forms are accepted. In "OPTIONS(DELIMITER ',')" the text from index 7 on
			// becomes "(DELIMITER ',')". A bare "options" (7 characters) takes the next token
			// instead. Any other token begins the query.
			if(token.toLowerCase().startsWith("options"))
			{
				currentCursor++;
				if(token.length()>7)
				{
					if(token.charAt(7)!='(')
					{
						Utils.displayMessages(MessageUtil.getMessage("DB250101E",MessageUtil.qtoken(token),
								MessageUtil.qtoken(fileName),MessageUtil.qtoken("options")), objSetting);
						CLPPlusLogger.getInstance().exit(DB2ExternalExportHandler.class, "validate()", "false");
						return false;
					}
					else
						options = token.substring(7);
				}
				else
				{
					if(exportParamsSize>5)
						options = exportParams.get(currentCursor++);
				}
			}
			
			selectQuery = "";
			// The remaining tokens are joined with single spaces, and one trailing semicolon is
			// dropped.
			while(currentCursor<exportParamsSize)
				selectQuery += " " + exportParams.get(currentCursor++);
			selectQuery = selectQuery.trim();
			if(selectQuery.length()>0)
			{
				if(selectQuery.charAt(selectQuery.length()-1) == ';' )
				selectQuery = selectQuery.substring(0, selectQuery.length()-1);
			}
			if (selectQuery.length()<1)
			{
				Utils.displayMessages(MessageUtil.getMessage("DB250101E",MessageUtil.qtoken("END-OF-STATEMENT"),
						MessageUtil.qtoken(exportParams.get(exportParamsSize-1)),MessageUtil.qtoken("SELECT-STATEMENT")), objSetting);
				CLPPlusLogger.getInstance().exit(DB2ExternalExportHandler.class, "validate()", "false");
				return false;
			}
		}	
		else
		{	
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",MessageUtil.qtoken(exportParams.get(2)),
					MessageUtil.qtoken(exportParams.get(1)),MessageUtil.qtoken("to")), objSetting);
			CLPPlusLogger.getInstance().exit(DB2ExternalExportHandler.class, "validate()", "false");
			return false;
		}
		return true;
	}

	
	
}
