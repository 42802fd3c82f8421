/*
 * Runs a utility statement through the SYSPROC.DSNUTILS stored procedure and prints the rows it
 * returns. process hands the raw command to execute after validate, which accepts every input.
 * execute derives the utility name with retriveUtilityName and checks it with isUtilitySupported.
 * It then binds a new utility id and the statement, fills the remaining parameters with defaults,
 * lets setDDParams adjust them, and runs the call.
 */
package com.ibm.clpplus.server.zdb2;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.server.common.command.CommandHandler;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;

public class ZDB2ReorgHandler extends ZDB2AdminUtils implements CommandHandler{
	
	String cmdString=null;
	private String utilityStatement ;
	private String restart = "";
	
	public ZDB2ReorgHandler(){
	}
	
	@Override
	public boolean validate() {
		CLPPlusLogger.getInstance().entry(this,"validate()");
		CLPPlusLogger.getInstance().exit(this,"validate()","true");
		return true;
	}

	@Override
	public void process(String arg) {
		cmdString=arg;
		if (validate()){
			execute(cmdString);
		}
	}
	
	
	
	private void execute(String cmd) {
		
		String utilStmt = cmd;
		String utilityName = retriveUtilityName(cmd);
			
		CallableStatement callStmt = null;
		try {
			Connection conn = Settings.getSettings().getDBHandler().getConnection();
			// Without a connection, execute returns without showing any message.
			if(conn==null){
				CLPPlusLogger.getInstance().exit(this,"execute(String param)",null);
				return;
			}
			
			if (!isUtilitySupported(utilityName)) {
				// This is thrown into execute's own catch block, which displays it with toString.
				throw new SQLException("Utility \"" + utilityName +
					"\" not supported!");
				
			}
			
			// restart is private and is not reassigned in this class, so the else branch runs:
			// each call generates a fresh utility id and stores the statement.
			if (restart.equals(RESTART_CURRENT) || restart.equals(RESTART_PHASE)) {
				// Don't generate new utility id and
				// running from current/specified phase
			} else {
				generateUtilityId();
				this.utilityStatement = utilStmt;
			}
			
			
			
			
			// Call DSNUTILS stored procedure
			
			// Use all default values in Stored Procedure call
			callStmt = conn
					.prepareCall("CALL SYSPROC.DSNUTILS(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			callStmt.setString(1, getUtilityId());// utility id
			callStmt.setString(2, restart);// restart
			callStmt.setString(3, this.utilityStatement);// Utility Statement
			callStmt.registerOutParameter(4, Types.INTEGER);// rc
			callStmt.setString(5, utilityName);// Utility Name
			// numeric parameters get 0, all others an empty string
			int[] intParams = new int[] { 8, 11, 14, 17, 20, 23, 26, 29, 32,
					35, 38, 41};
			// Parameters 6 to 41 get defaults. The listed positions, every third one from 8, get 0
			// and the rest get an empty string. binarySearch works only because the array is in
			// ascending order: i = 8 is found and gets 0, while i = 9 is not found and gets "".
			for (int i = 6; i <= 41; i++) {
				if (Arrays.binarySearch(intParams, i) >= 0)
					callStmt.setInt(i, 0);
				else
					callStmt.setString(i, "");
			}
			// Runs after the defaults so that the DD parameters it sets replace them.
			setDDParams(conn, callStmt, utilityName);
			callStmt.execute();

			ResultSet rs = callStmt.getResultSet();
			if (rs != null) {
				// Column 2 of each row is printed between two dashed lines whose length is the
				// line size that setLineSize has set; resetLineSize restores it afterwards.
				setLineSize();
				Utils.displayMessages("",Settings.getSettings());
				String heading = MessageUtil.getMRIString("CLPPLUS_ZOS_REORG_DETAILS")
					+ " " + utilityName;
				Utils.displayMessages(heading,Settings.getSettings());
				Utils.displayMessages(Utils.padRight("", '-', Settings.getSettings().lineSize),Settings.getSettings());
				while (rs.next()) {
					Utils.displayMessages(rs.getString(2),Settings.getSettings());
				}
				Utils.displayMessages(Utils.padRight("", '-', Settings.getSettings().lineSize),Settings.getSettings());
				Utils.displayMessages("",Settings.getSettings());
				resetLineSize();
				rs.close();
				rs = null;
			}
		} catch (SQLException sqlExp) {
			Utils.displayMessages(sqlExp.toString(),Settings.getSettings());
		} finally {
			try {
				if (callStmt != null) {
					callStmt.close();
					callStmt = null;
				}
			} catch (Exception exp) {
				CLPPlusLogger.getInstance().write(exp.getMessage());
			}
			
			
		}
	}

}
