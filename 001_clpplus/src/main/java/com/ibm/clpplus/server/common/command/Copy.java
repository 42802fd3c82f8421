package com.ibm.clpplus.server.common.command;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.exception.ExitException;
import com.ibm.clpplus.server.common.conn.DBConnect;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Runs one COPY command: runs a SELECT on the source connection and batch-inserts its rows into
 * the destination table according to APPEND, CREATE, INSERT or REPLACE. When the command names a
 * connection id, that connection is opened here and closed by resetData; otherwise the session's
 * connection and statement are reused.
 */
public class Copy {
	private Connection srcConn = null;
	private Connection destConn = null;
	private Statement srcStmt = null;
	private Statement destStmt = null;
	private String sourceConn_id = "", destConn_id = "";
	private String action = "", destTable = "", tableDef = "", query = "";

	private boolean isTableDef = false;

	ResultSet srcRS = null;
	ResultSetMetaData srcMDT = null;

	private Settings s = Settings.getSettings();

	/**
	 * This method will call different function depending upon the action
	 * specified by the user i.e. (APPEND, CREATE, REPLACE, INSERT).
	 * 
	 * @param cmdString
	 *            the COPY command string.
	 */
	public void commandCopy(String cmdString) throws com.ibm.clpplus.exception.ExitException {
		CLPPlusLogger.getInstance().entry(this, "commandCopy()");

		// Drops the leading keyword, so that FROM or TO is the first token updateParams inspects.
		cmdString = Utils.tokenTrim(cmdString);

		// gather various parameters of source and destination connection.
		// parameter(like conn_id and queries are separated from rest of command
		if (!updateParams(cmdString))
			return;

		// COPY command is independent of it's own COMMIT and ROLLBACK sessions.
		// All database work of the system is committed before every COPY
		// command.
		if (s.isConnectedDB)
			s.getDBHandler().silentCommit();

		// A non-empty source id means FROM was given, so a separate connection is opened for it.
		if (sourceConn_id.length() != 0) {
			s.isConnectCmd = false;
			try{
			srcConn = new DBConnect().getDBConnection(sourceConn_id);
			srcStmt = srcConn.createStatement();
			}catch (Exception sqlExp) {
				CLPPlusLogger.getInstance().write(sqlExp.getMessage());
				Utils.displayMessages(MessageUtil.getMessage("DB250201E"), s);
				return;
				}
		} else {
			srcConn = s.getDBHandler().getConnection();
			srcStmt = s.getDBHandler().getStatement();
		}

		if (destConn_id.length() != 0) {
			s.isConnectCmd = false;
			destConn = new DBConnect().getDBConnection(destConn_id);
			try {
				destStmt = destConn.createStatement();
			} catch (Exception sqlExp) {
				CLPPlusLogger.getInstance().write(sqlExp.getMessage());
				Utils.displayMessages(MessageUtil.getMessage("DB250201E"), s);
				closeSource();
				return;
			}
		} else {
			destConn = s.getDBHandler().getConnection();
			destStmt = s.getDBHandler().getStatement();
		}

		// Either connection can still be null here; COPY stops before any query is run.
		if (srcConn == null || destConn == null) {
			Utils.displayMessages(MessageUtil.getMessage("DB250201E"), s);
			return;
		}

		// COPY command runs the SELECT query on the source connection.
		if (srcConn != null) {

			try {
				// The query is built with a space after every token, so the trailing space is
				// trimmed before execution.
				srcStmt.execute(Utils.rTrim(query, s));
				// If the text produces no result set, getResultSet returns null and the resulting
				// exception text is shown.
				srcRS = srcStmt.getResultSet();
				srcMDT = srcRS.getMetaData();
			} catch (Exception e) {
				Utils.displayMessages(e.getMessage(), s);
				resetData();
				return;
			}
		}

		String createResponse = "";

		// check for APPEND action
		if (action.equalsIgnoreCase("APPEND")) {
			// execute query for testing if destination table exist
			boolean isDataInserted = false;
			try {
				// This SELECT only probes whether the table exists; its rows are never read.
				destStmt.executeQuery("SELECT * FROM  " + destTable);
				destConn.commit();

			} catch (SQLException sqlExp) {
				//Added for processing Exit options
				ErrorControl.processExitOtions(sqlExp.getErrorCode());
				
				String chkMessage = sqlExp.getMessage();

				CLPPlusLogger.getInstance().write(chkMessage);
				// destination table does not exist, create destination table
				// and then execute insert query.
				if (chkMessage != null && (chkMessage.contains("DB2 SQL Error: SQLCODE=-204") || chkMessage.contains("IDS SQL Error: SQLCODE=-206"))) {
					createResponse = createTable();
					if (createResponse != null && createResponse.startsWith("DB250000I")) {
						Utils.displayMessages(insertData(insertQuery()), s);
						isDataInserted = true;
					} else {
						Utils.displayMessages(createResponse, s);
					}
				} else {
					Utils.displayMessages(chkMessage, s);
					//If WHENEVER SQLERROR is ON, apply its action
					if (Settings.isSQLERRON) {
						try {
							ErrorControl.handleSQLError();
						} catch (ExitException EE) {
							throw EE;
						}
					}
				}
				// Returning here keeps the insert below from running a second time.
				resetData();
				return;
			} catch (Exception e) {
				// A non-SQL failure of the probe is only logged, and the insert below is still
				// attempted.
				CLPPlusLogger.getInstance().write(e.getMessage());
			}

			if (!isDataInserted)
				Utils.displayMessages(insertData(insertQuery()), s);
			resetData();
			return;
		}

		// check for CREATE action
		if (action.equalsIgnoreCase("CREATE")) {
			// CREATE fails if the table already exists; then the error is shown and nothing is
			// inserted.
			createResponse = createTable();
			if (createResponse != null && createResponse.startsWith("DB250000I")) {
				Utils.displayMessages((insertData(insertQuery())), s);
			} else {
				Utils.displayMessages(createResponse, s);
			}
			resetData();
			return;
		}

		// check for INSERT action
		if (action.equalsIgnoreCase("INSERT")) {
			try {
				// call insert method. If destination table does not exist, then
				// it would return an error and the message would be displayed.
				Utils.displayMessages(insertData(insertQuery()), s);

			} catch (Exception e) {
				CLPPlusLogger.getInstance().write(e.getMessage());
			}
			resetData();
			return;
		}

		// check for REPLACE action
		if (action.equalsIgnoreCase("REPLACE")) {

			try {
				// verify that the destination table exists. If so, then drop
				// the table and create as usual.
				destStmt.executeQuery("SELECT * FROM  " + destTable);
				destConn.commit();

				if (!isTableDef) {
					Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken("USING"), MessageUtil.qtoken(destTable), MessageUtil.qtkns("Column definition")), s);
					return;
				}

				// drop the existing table with the same name.
				destStmt.execute("DROP TABLE " + destTable);
				// The DROP is committed before the CREATE runs, so if the CREATE fails no table is
				// left under this name.
				destConn.commit();

				// schema of the old table will be discarded and new table will
				// be created with the schema mentioned in the command.
				createResponse = createTable();

				if (createResponse != null && createResponse.startsWith("DB250000I")) {
					Utils.displayMessages(insertData(insertQuery()), s);
				} else {
					Utils.displayMessages(createResponse, s);
				}
			}

			catch (SQLException sqlExp) {
				//Added for processing Exit options
				ErrorControl.processExitOtions(sqlExp.getErrorCode());
				
				String chkMessage = sqlExp.getMessage();

				CLPPlusLogger.getInstance().write(chkMessage);
				// destination table does not exist, create destination table
				// and then execute insert query.
				if (chkMessage != null && (chkMessage.contains("DB2 SQL Error: SQLCODE=-204") || chkMessage.contains("IDS SQL Error: SQLCODE=-206"))) {
					createResponse = createTable();
					if (createResponse != null && createResponse.startsWith("DB250000I")) {
						Utils.displayMessages(insertData(insertQuery()), s);
						
					} else {
						Utils.displayMessages(createResponse, s);
					}
				} else {
					Utils.displayMessages(chkMessage, s);
					//If WHENEVER SQLERROR is ON, apply its action
					if (Settings.isSQLERRON) {
						try {
							ErrorControl.handleSQLError();
						} catch (ExitException EE) {
							throw EE;
						}
					}
					
				}
				return;
			} catch (Exception e) {
				String message = e.getMessage();
				CLPPlusLogger.getInstance().write(message);
				Utils.displayMessages(message, s);
				return;
			} finally {
				// Runs for every way out of REPLACE, including a rethrown ExitException.
				resetData();
			}
			return;
		}
		CLPPlusLogger.getInstance().exit(this, "commandCopy()", null);
	}

	/**
	 * method to create a destination table
	 * 
	 * @return result string
	 */
	private String createTable() {
		// Callers detect success by the result starting with "DB250000I", so the text for that
		// message id must keep that prefix.
		String resultString = "";
		String sqlString = "";

		if (isTableDef) {
			sqlString = "CREATE TABLE " + destTable + " " + tableDef;
		}

		try {
			destStmt.executeUpdate(sqlString);
			// if table is created successfully then resultString = "Table is
			// created";
			resultString = MessageUtil.getMessage("DB250000I");

		} catch (SQLException sqlExp) {
			// if table already exists
			resultString = sqlExp.getMessage();
		} catch (Exception e) {
			resultString = e.getMessage();
		} finally {
			CLPPlusLogger.getInstance().write(resultString);
		}
		return resultString;
	}

	/**
	 * insertData method will fire an insert query over the destination table.
	 * 
	 * @param prepString
	 * @return the result of insert statement.
	 */
	private String insertData(String prepString) {
		// All source rows go into one batch, which is executed once and committed. Source column i
		// binds parameter i, so the destination columns must be in the order of the SELECT list.
		// This reads srcRS to its end, so it can run only once per query.
		int rowCount = 0;
		String resultString = "";
		PreparedStatement pstmt = null;

		try {
			// prepare the insert statement
			pstmt = destConn.prepareStatement(prepString);

			int colCount = srcMDT.getColumnCount();

			// while there are still rows to be copied
			while (srcRS != null && srcRS.next()) {
				rowCount++;

				// iterate through the row
				for (int i = 1; i <= colCount; i++) {

					// copy the column value into the insert parameter
					pstmt.setObject(i, srcRS.getObject(i));
				}
				pstmt.addBatch();
			}

			// An empty result set executes an empty batch, and DB250000I is still reported.
			pstmt.executeBatch();
			destConn.commit();

			if (rowCount >= 0)
				resultString = MessageUtil.getMessage("DB250000I"); // data is
																	// inserted
			// successfully
			pstmt.close();
			pstmt = null;
		} catch (SQLException sqlExp) {
			// loop through the SQL exceptions
			for (int i = 0; i < rowCount && sqlExp.getNextException() != null; i++) {
				if (resultString != null && resultString.length() != 0) {
					CLPPlusLogger.getInstance().write(sqlExp.getNextException().toString());
				} else {
					resultString = sqlExp.getNextException().toString();
					CLPPlusLogger.getInstance().write(resultString);

				}
			}

			resultString = sqlExp.getMessage();
		} catch (Exception e) {
			resultString = e.getMessage();
			CLPPlusLogger.getInstance().write(resultString);
		} finally {
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (SQLException e) {
					CLPPlusLogger.getInstance().write(e.getMessage());
				}
			}
		}
		return resultString;
	}

	/*
	 * method to create an insert query from the SELECT query, with
	 * parameterized string.
	 */
	private String insertQuery() {
		// For a three-column SELECT this builds "INSERT INTO t VALUES( ?, ?, ? )". There is no
		// column list, so the values fill the destination columns in table order. Returns "" on
		// failure.
		String insertString = "";
		try {
			int count = 0;
			int colCount = srcMDT.getColumnCount();
			if (srcMDT != null) {
				StringBuffer sb = new StringBuffer("");
				count++;
				boolean isFirst = true;

				sb.append("INSERT INTO " + destTable + " VALUES( ");

				for (int i = 1; i <= colCount; i++) {
					if (!isFirst) {
						sb.append(", ");
					}
					sb.append("?");

					isFirst = false;
				}
				sb.append(" )");
				insertString = sb.toString();
			}
		} catch (Exception e) {
			CLPPlusLogger.getInstance().write(e.getMessage());
			Utils.displayMessages(e.getMessage(), s);
			insertString = "";
		}
		return insertString;
	}

	/**
	 * This method update all the paramters of source and destination
	 * connection, as well as action and other command. It also validate the
	 * action specified by the user (APPEND, INSERT, CREATE, REPLACE,) and
	 * confirms that a valid action is specified.
	 * 
	 * @param cmdString
	 *            command string
	 * @return true if every parameter is successfully updated. If the action is
	 *         not specified, then return false.
	 */
	private boolean updateParams(String cmdString) {

		// while constructing a SELECT query from shadow original command make
		// sure they are no garbage left over at previous iteration of command.
		query = "";
		sourceConn_id = "";
		destConn_id = "";
		tableDef = "";

		// Splits on whitespace. For example, "FROM a TO b CREATE t(c1 INT) USING SELECT * FROM x"
		// gives the tokens FROM, a, TO, b, CREATE, t(c1, INT), USING, SELECT, *, FROM, x.
		StringTokenizer cmdTokenizer = new StringTokenizer(cmdString);
		int count = cmdTokenizer.countTokens();
		Vector<String> cmdTokens = new Vector<String>();

		for (int i = 0; i < count; i++) {
			cmdTokens.add(cmdTokenizer.nextToken());
		}

		// check for source connection and destination connection
		if (cmdTokens.elementAt(0).equalsIgnoreCase("FROM")) {
			sourceConn_id = cmdTokens.elementAt(1);
			if (cmdTokens.elementAt(2).equalsIgnoreCase("TO")) {
				destConn_id = cmdTokens.elementAt(3);
			}
		} else if (cmdTokens.elementAt(0).equalsIgnoreCase("TO")) {
			destConn_id = cmdTokens.elementAt(1);
		} else {
			sourceConn_id = "";
			destConn_id = "";
			Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(cmdTokens.elementAt(0)), MessageUtil.qtoken("COPY"), MessageUtil.qtkns("FROM", "TO")), s);
			return false;
		}

		/*
		 * USING is a keyword which is generally suppose to mark the beginning
		 * of a SELECT query. Every 'using' token, in any case, is replaced by
		 * the upper case keyword.
		 */
		for (int i = 0; i < cmdTokens.size(); i++) {
			if (cmdTokens.elementAt(i).equalsIgnoreCase("USING")) {
				int index = i;
				cmdTokens.removeElementAt(i);
				cmdTokens.add(index, "USING");
			}
		}

		// check for source and destination table action like APPEND, INSERT,
		// CREATE or REPLACE.

		if (sourceConn_id.length() > 0 && destConn_id.length() > 0) {
			// one of the destination table actions i.e. (APPEND, CREATE,
			// INSERT, REPLACE)
			if (!(cmdTokens.elementAt(4).equalsIgnoreCase("APPEND") || cmdTokens.elementAt(4).equalsIgnoreCase("CREATE") || cmdTokens.elementAt(4).equalsIgnoreCase("INSERT") || cmdTokens
					.elementAt(4).equalsIgnoreCase("REPLACE"))) {
				Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(cmdTokens.elementAt(4)), MessageUtil.qtoken(destConn_id), MessageUtil.qtkns("APPEND", "CREATE",
						"INSERT", "REPLACE")), s);
				return false;
			}
			action = cmdTokens.elementAt(4);
		} else if (sourceConn_id.length() > 0 || destConn_id.length() > 0) {
			if (!(cmdTokens.elementAt(2).equalsIgnoreCase("APPEND") || cmdTokens.elementAt(2).equalsIgnoreCase("CREATE") || cmdTokens.elementAt(2).equalsIgnoreCase("INSERT") || cmdTokens
					.elementAt(2).equalsIgnoreCase("REPLACE"))) {

				Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(cmdTokens.elementAt(2)), MessageUtil.qtoken(cmdTokens.elementAt(1)), MessageUtil.qtkns("APPEND",
						"CREATE", "INSERT", "REPLACE")), s);
				return false;
			}
			action = cmdTokens.elementAt(2);
		}

		int index = cmdTokens.indexOf(action);

		// the token after the action must be the table name, not a definition
		if (cmdTokens.elementAt(index + 1).startsWith("(")) {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(cmdTokens.elementAt(index + 1)), MessageUtil.qtoken(action), MessageUtil.qtoken("Table name")), s);
			return false;
		} else {
			destTable = cmdTokens.elementAt(index + 1);
		}

		// position of the table name in the command tokens
		index = cmdTokens.indexOf(destTable);

		// check for the column definition. indexOfBracket would be >= 0,
		// otherwise -1.
		int indexOfBracket = -1;
		// Splits a definition written against the name. In the example, "t(c1" becomes the name
		// "t", and the following token becomes "(c1 INT)".
		if ((indexOfBracket = destTable.indexOf('(')) != -1) {
			cmdTokens.set(index + 1, destTable.substring(indexOfBracket) + " " + cmdTokens.elementAt(index + 1));
			cmdTokens.set(index, cmdTokens.elementAt(index).substring(0, indexOfBracket));
			destTable = cmdTokens.elementAt(index);
		}

		// The query is every token from the first SELECT (in any case) to the end, joined by
		// single spaces. Spacing inside the query, including inside literals, is not preserved.
		if (cmdTokens.contains("USING")) {
			boolean isQuery = false;
			for (int i = 0; i < cmdTokens.size(); i++) {
				if ((cmdTokens).elementAt(i).equalsIgnoreCase("SELECT") || isQuery) {
					query += (cmdTokens).elementAt(i) + " ";
					isQuery = true;
				}
			}
			if (query.length() == 0) {
				Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(cmdTokens.elementAt(cmdTokens.lastIndexOf("USING") + 1)), MessageUtil.qtoken("USING"), MessageUtil
						.qtkns("SELECT query")), s);
				return false;
			}

			// The definition is every token from after the table name up to USING; in the example
			// it is "(c1 INT) ".
			if (cmdTokens.elementAt(index + 1).startsWith("(")) {
				isTableDef = true;
				int defStart = index + 1;
				int defEnd = cmdTokens.indexOf("USING");
				for (int i = defStart; i < defEnd; i++)
					tableDef += cmdTokens.elementAt(i) + " ";
			} else {
				isTableDef = false;
			}

			return true;
		} else {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(cmdTokens.elementAt(index + 1)), MessageUtil.qtoken(destTable), MessageUtil.qtkns("USING")), s);
			return false;
		}
	}

	private void closeSource() {
		if (sourceConn_id.length() > 0) {
			try {
				srcStmt.close();
				srcConn.close();
			} catch (Exception e) {
				CLPPlusLogger.getInstance().write(e.getMessage());
			}
			srcConn = null;
		}
	}

	/**
	 * Commits and closes only the connections opened for an id given in the command. The session
	 * connection and statement are left open.
	 */
	public void resetData() {
		try {
			if (destConn_id.length() > 0) {
				destConn.commit();
				destStmt.close();
				destConn.close();
				destConn = null;
			}
			if (sourceConn_id.length() > 0) {
				srcConn.commit();
				srcStmt.close();
				srcConn.close();
				srcConn = null;
			}
		} catch (Exception e) {
			CLPPlusLogger.getInstance().write(e.getMessage());
		}
	}
}
