/*
 * Parses a load command that names a file after FROM, an optional NOT LOGGED INITIALLY clause, an
 * optional OPTIONS list in parentheses and an INTO table with an optional column list, then loads
 * the file with an INSERT INTO ... SELECT * FROM EXTERNAL statement. process calls validate, which
 * tokenizes the command and fills the instance fields. Only when that succeeds does buildSql turn
 * those fields into sql_, plus sqlForUpdate_ when NOT LOGGED INITIALLY was given. executeLoad then
 * runs both statements on the current connection in one transaction and reports any warnings, or
 * else the number of rows inserted.
 */
package com.ibm.clpplus.server.db2;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.server.common.command.CommandHandler;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageHandler;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

/**
 * Holds the parsed pieces of one command in fields, so validate must run before buildSql and
 * buildSql before executeLoad.
 */
public class DB2LoadByExternalTableHandler implements CommandHandler {
	
	private String cmdString = null;
	private String sql_ = null;
	/**
	 * ALTER TABLE statement that activates NOT LOGGED INITIALLY; it stays null unless that clause
	 * was parsed, and a non-null value makes executeLoad manage the transaction itself.
	 */
	private String sqlForUpdate_ = null;
	/**
	 * Token that follows FROM, appended to the SQL exactly as tokenized, with any quotes kept.
	 */
	private String filename = null;
	/**
	 * Parenthesized option tokens joined by single spaces and starting with "(", for example "( a
	 * b )".
	 */
	private String optionList = null;
	private boolean not_logged_initially = false;
	private String tablename = null;
	/**
	 * Built like optionList and appended directly after the table name.
	 */
	private String columnList = null;
	
	/**
	 * validate both checks the command and fills the fields that buildSql reads, so execute is
	 * reached only after a successful parse.
	 */
	public void process(String cmd) { 
		cmdString = cmd;
		if (this.validate()) {
			execute(cmdString);
		}
	}
	
	
	private void execute(String cmd) {
		buildSql();  
		executeLoad(); 						// execute load
	}
	
	/**
	 * Runs the optional ALTER and then the INSERT, and returns quietly if there is no connection.
	 */
	private void executeLoad() {
		Statement stmt=null;
		Connection conn = null;
		boolean autoCommit=false;
		conn = Settings.getSettings().getDBHandler().getConnection();
		if (conn == null) {
			return;
		}
		try {
			stmt = conn.createStatement();
			if (stmt == null) {
				return;
			}
			// Auto-commit is turned off before the ALTER so that the ALTER and the INSERT share
			// one unit of work; Db2 applies NOT LOGGED INITIALLY only within the unit of work that
			// activated it. The original auto-commit setting is restored after the commit.
			if (sqlForUpdate_ != null) {
				autoCommit=conn.getAutoCommit();
				if (autoCommit)
					conn.setAutoCommit(false);	
				stmt.executeUpdate(sqlForUpdate_);
			}
			if (sql_ != null) {
				stmt.execute(sql_);
			}
			if (sqlForUpdate_ != null) {
				conn.commit();
				conn.setAutoCommit(autoCommit);
			}
			// When warnings exist, each one is shown in turn and the row count is not printed;
			// otherwise getUpdateCount gives the number of rows the INSERT added.
			SQLWarning sqlwarn = stmt.getWarnings();
			if (sqlwarn != null) {
				while (sqlwarn != null) {
					Utils.displayMessages("\n"
							+ new DB2Utility().getErrorMessage(sqlwarn.getMessage()),
							Settings.getSettings());   
					sqlwarn = sqlwarn.getNextWarning();
				}
				MessageHandler.getInstance().showSuccessMessage();
			} else {
				int rows_loaded = stmt.getUpdateCount();
				Utils.displayMessages(
						"\n"
								+ MessageUtil.getMRIString("CLPPLUS_CMDOP_TOTAL_ROWS_LOADED", rows_loaded + ""),
						Settings.getSettings());
				MessageHandler.getInstance().showSuccessMessage();
			}
		} catch (SQLException e) {
			Utils.displayMessages("\n"
					+ new DB2Utility().getErrorMessage(e.getMessage()),
					Settings.getSettings());    
			// Rolls back only if this method turned auto-commit off. If the connection was already
			// in manual-commit mode, the failed work is left uncommitted for later handling.
			if (sqlForUpdate_ != null) {
				try {
					if (autoCommit && !conn.getAutoCommit()) {
						conn.rollback();
						conn.setAutoCommit(autoCommit);
					}
				} catch (SQLException e2) {
					Utils.displayMessages("\n"
							+ new DB2Utility().getErrorMessage(e2.getMessage()),
							Settings.getSettings());
				}
			}
		} finally {
			// The statement is closed whether the load succeeded or failed; a failure while
			// closing is only displayed.
			try {
				if (stmt != null) {
					stmt.close();
				}
				stmt = null;
			} catch (SQLException e) {
				Utils.displayMessages("\n"
						+ new DB2Utility().getErrorMessage(e.getMessage()),
						Settings.getSettings());    
			}
		}
	}

	
	
	/**
	 * Example: table T, column list "( A , B )", file f.dat and options "( X )" produce "INSERT
	 * INTO T( A , B ) SELECT * FROM EXTERNAL f.dat USING( X )". Both lists start with "(", so no
	 * space is needed before them.
	 */
	private void buildSql(){
		StringBuffer sqlBuffer=new StringBuffer();
		sqlBuffer.append("INSERT INTO");
		sqlBuffer.append(" ");
		sqlBuffer.append(tablename);
		if(columnList!=null)
			sqlBuffer.append(columnList);
		sqlBuffer.append(" ");
		sqlBuffer.append("SELECT * FROM EXTERNAL");
		sqlBuffer.append(" ");
		sqlBuffer.append(filename);
		
		if(not_logged_initially){
			sqlForUpdate_=new String("ALTER TABLE " + tablename + " ACTIVATE NOT LOGGED INITIALLY");
			CLPPlusLogger.getInstance().write("sql for not logged initially="+sqlForUpdate_);
		}
		if(optionList!=null){
			sqlBuffer.append(" ");
			sqlBuffer.append("USING");
			sqlBuffer.append(optionList);
		}
		sql_=sqlBuffer.toString();
		CLPPlusLogger.getInstance().write("load sql="+sql_);
	}
	
	
	/**
	 * Expects keyword keyword FROM file [NOT LOGGED INITIALLY] [OPTIONS ( ... )] INTO table [( ...
	 * )], matched case-insensitively. It returns false after printing a message at the first token
	 * that breaks this order.
	 */
	public boolean validate() {
		CLPPlusLogger.getInstance().entry(this, "validate()");
		cmdString = Utils.rTrim(cmdString, Settings.getSettings());
		cmdString = cmdString.trim();
		
		if (!Settings.getSettings().getDBHandler().isConnected()){
			MessageHandler.getInstance().throwConnectionError();
			CLPPlusLogger.getInstance().exit(this, "validate()",
			"false");
			return false;
		} 
		
		// Escaping happens before tokenizing, so the tokens and the echoed cmdString in error
		// messages both carry the escaped text.
		cmdString=Utils.escapeChars(cmdString, "\\");	
		
		//parsing the command
		String[] token = Utils.tokenSplitterWithQuotes(cmdString,
				Settings.getSettings());
		int length = token.length;
	
		int index = 1; // tokens 0 and 1 are the command keywords
		
		// At least three tokens are needed to look for FROM at position 2; shorter commands take
		// the generic syntax error.
		if (length > (index + 1)) {
			if ("from".equalsIgnoreCase(token[index + 1])) {
			
				if (length > (index + 2)) {
					index += 2; 
					filename = token[index];						//file name after FROM
					// The clause is accepted only when all three words are present in order;
					// otherwise the token after the file name is checked for OPTIONS or INTO
					// instead.
					if(length > (index + 3) &&  "not".equalsIgnoreCase(token[index + 1]) && "logged".equalsIgnoreCase(token[index + 2]) && "initially".equalsIgnoreCase(token[index + 3])){
						not_logged_initially=true;
						index=index+3;	
					}
					
					if(length > (index + 1)) {
						if("options".equalsIgnoreCase(token[index + 1])){		//optional
							index++;
							if(length > (index + 1)) {		//( of the options list
								if("(".equalsIgnoreCase(token[index + 1])){
									index++;
									// Counts nested parentheses so the list ends at the ")" that
									// matches the first "(". For example, the tokens "(", "a",
									// "(", "b", ")", ")" take the count 1, 1, 2, 2, 1, 0 and give
									// "( a ( b ) )".
									int braces =1;
									StringBuffer sb = new StringBuffer();
									sb.append("(");
								
									while (braces !=0) {

										if (length > (index + 1)) {

											if (token[index + 1].equals("(")) {
												braces++;
											}

											if (token[index + 1].equals(")")) {
												braces--;
											}
											sb.append(" ");
											sb.append(token[index + 1]);
											index++;
										} else {
											// The tokens ran out before the parentheses balanced.
											Utils.displayMessages(
													MessageUtil.getMessage("DB250103E",
															MessageUtil.qtoken("options"),
															MessageUtil.qtoken("("),
															MessageUtil.qtoken(")")),
													Settings.getSettings());
											return false;
										}
							
									}
									optionList=sb.toString();
									sb=null;
								}
								else {
									Utils.displayMessages(
											MessageUtil.getMessage("DB250101E",
													MessageUtil.qtoken(token[index + 1]),
													MessageUtil.qtoken(token[index]),
													MessageUtil.qtoken("(")),
											Settings.getSettings());
									return false;
								}
							}
							else {
								Utils.displayMessages(
										MessageUtil.getMessage("DB250100E",
												MessageUtil.qtoken(cmdString)),
										Settings.getSettings());
								return false;
							}
						}
					}
					
					// INTO must come next; leftover tokens such as an unrecognized option keyword
					// fall into the error branch that names the expected "into".
					if (length > (index + 1)) {									//"into" tablename token 
						if ("into".equalsIgnoreCase(token[index + 1])) {
							
							if(length > (index + 2)){
								index += 2;
								tablename = token[index];								//table name
								if (length > (index + 1)) {						//"(" token for column list
									if(token[index + 1].equalsIgnoreCase("(")){
										index++;
										// Same balancing as the option list, this time for the
										// column list.
										int braces =1;
										StringBuffer sb = new StringBuffer();
										sb.append("(");
										
										while (braces !=0)
										{
											if (length > (index + 1))
											{
												if (token[index + 1].equals("("))
												{
													braces++;
												}
												if (token[index + 1].equals(")"))
												{
													braces--;
												}
												sb.append(" ");
												index++;
												sb.append(token[index]);
											}
											else 
											{
												Utils.displayMessages(
														MessageUtil.getMessage("DB250103E",
																MessageUtil.qtoken("columnlist"),
																MessageUtil.qtoken("("),
																MessageUtil.qtoken(")")),
														Settings.getSettings());
												return false;
											}
											
										}
										columnList=sb.toString();
									}
									else {
										// Any token after the table name other than "(" is
										// rejected.
										Utils.displayMessages(
												MessageUtil.getMessage("DB250103E",
														MessageUtil.qtoken(token[index]),
														MessageUtil.qtoken(token[index - 1]),
														MessageUtil.qtoken("(")),
												Settings.getSettings());
										return false;
									}
								}
								
								// Returns as soon as the table name or its closing parenthesis is
								// consumed, so any tokens after that point are not examined.
								CLPPlusLogger.getInstance().exit(this, "validate()",
								"true");
								return true;
							}
							else{
								Utils.displayMessages(
										MessageUtil.getMessage(
												"DB250100E",
												MessageUtil
														.qtoken(cmdString)),
										Settings.getSettings());
								return false;
							}
						
						} else {
							Utils.displayMessages(MessageUtil.getMessage("DB250101E",
									MessageUtil.qtoken(token[index+1]),
									MessageUtil.qtoken(token[index ]),
									MessageUtil.qtoken("into")), Settings.getSettings());
							return false;
						}
					}
					
					else{
						Utils.displayMessages(
								MessageUtil.getMessage(
										"DB250100E",
										MessageUtil
												.qtoken(cmdString)),
								Settings.getSettings());
						return false;
						}
					
				}
				else{
					Utils.displayMessages(
							MessageUtil.getMessage(
									"DB250100E",
									MessageUtil
											.qtoken(cmdString)),
							Settings.getSettings());
					return false;
					}
		
			} else {
				Utils.displayMessages(MessageUtil.getMessage("DB250101E",
						MessageUtil.qtoken(token[index+1]),
						MessageUtil.qtoken(token[index]),
						MessageUtil.qtoken("from")), Settings.getSettings());
				return false;
			}
		} else {
			Utils.displayMessages(
					MessageUtil.getMessage("DB250100E",
							MessageUtil.qtoken(cmdString)),
					Settings.getSettings());
			return false;
		}

}
}
