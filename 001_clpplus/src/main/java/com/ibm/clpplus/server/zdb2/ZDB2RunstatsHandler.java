/*
 * Runs a statistics utility statement through the SYSPROC.DSNUTILS stored procedure and prints the
 * rows it returns. process uppercases the command and passes it to execute; validate accepts every
 * input. execute derives and checks the utility name, binds a new utility id and the statement,
 * and fills the remaining parameters with defaults only. It shows the completion message after
 * printing the rows.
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
import java.util.Locale;

public class ZDB2RunstatsHandler extends ZDB2AdminUtils implements CommandHandler{
	
	String cmdString=null;
	private String utilityStatement ;
	private String restart = "";
	
	public ZDB2RunstatsHandler(){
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
			// Under the Turkish locale, toUpperCase turns 'i' into a dotted capital I, so "index"
			// would become "İNDEX" and no longer match the keyword; Locale.ENGLISH gives "INDEX".
			if (Locale.getDefault().toString().equals("tr_TR")) {
				execute(cmdString.toUpperCase((Locale.ENGLISH)));
			} else {
				execute(cmdString.toUpperCase());
			}
		}
	}
	
	
	
	private void execute(String cmd) {
		CLPPlusLogger.getInstance().entry(this,"execute()");
		String utilStmt = cmd;
		String utilityName = retriveUtilityName(cmd);
			
		CallableStatement callStmt = null;
		try {
			Connection conn = Settings.getSettings().getDBHandler().getConnection();
			if(conn==null){
				CLPPlusLogger.getInstance().exit(this,"execute(String param)",null);
				return;
			}

			// The broad Exception catch below displays this through getMessage.
			if (!isUtilitySupported(utilityName)) {
				throw new SQLException("Utility \"" + utilityName +
				"\" not supported!");
				
			}
			
			// restart is private and is not reassigned here, so each call takes the else branch
			// and generates a new utility id.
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
			
			callStmt.setString(1, getUtilityId());// Utility Id
			callStmt.setString(2, restart);// Restart
			callStmt.setString(3, this.utilityStatement);// Utility Statement
			callStmt.registerOutParameter(4, Types.INTEGER);
			callStmt.setString(5, utilityName);

			// numeric parameters get 0, all others an empty string
			int[] intParams = new int[] { 8, 11, 14, 17, 20, 23, 26, 29, 32,
					35, 38, 41 };
			// Positions 8, 11, ..., 41 (the sorted array that binarySearch requires) get 0, and
			// the other positions from 6 to 41 get an empty string. Unlike the reorg handler, no
			// DD parameters are set afterwards.
			for (int i = 6; i <= 41; i++) {
				if (Arrays.binarySearch(intParams, i) >= 0)
					callStmt.setInt(i, 0);
				
				else
					callStmt.setString(i, "");
			}
			
			
			callStmt.execute();

			ResultSet rs = callStmt.getResultSet();
			if (rs != null) {
				setLineSize();
				Utils.displayMessages("",Settings.getSettings());
				String heading = MessageUtil.getMRIString("CLPPLUS_ZOS_RUNSTATS_DETAILS")
					+ " " + utilityName;
				Utils.displayMessages(heading,Settings.getSettings());
				Utils.displayMessages(Utils.padRight("", '-', Settings.getSettings().lineSize),Settings.getSettings());
				// The text of each returned row comes from column 2.
				while (rs.next()) {
					Utils.displayMessages(rs.getString(2),Settings.getSettings());
				}
				Utils.displayMessages(Utils.padRight("", '-', Settings.getSettings().lineSize),Settings.getSettings());
				Utils.displayMessages("",Settings.getSettings());
				// DB250000I is shown only when the procedure returned a result set.
				Utils.displayMessages(MessageUtil.getMessage("DB250000I"),Settings.getSettings());
				resetLineSize();
				rs.close();
				rs = null;
			}
		} catch (Exception exp){
			Utils.displayMessages(exp.getMessage(),Settings.getSettings());
		} finally {
			try {
				if (callStmt != null) {
					callStmt.close();
				}
				callStmt = null;

			} catch (Exception e) {
				// A failure to close the statement is logged together with an exit trace.
				CLPPlusLogger.getInstance().exit(this,"execute()",null);
				CLPPlusLogger.getInstance().write("Message:" + e.getMessage());
			}
		}
	}

}
