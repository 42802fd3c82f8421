/*
 * Creates the Db2 explain tables owned by the session user, fills them for one SQL statement, and
 * prints the resulting access plan and execution statistics through the shared console helpers. A
 * single lazily built instance holds the per-statement state that links the steps. That state is
 * the random QUERYNO written by populateExplainTable and read back by the plan and statistics
 * queries, the comment timestamp from attachTimestamp that finds the statement in
 * DSN_STATEMENT_CACHE_TABLE, and three network figures supplied by the caller. The results only
 * line up if calls run in this order: createExplainTables, attachTimestamp and
 * populateExplainTable, setNetworkStats, then displayExplainPlan and displayExplainStatistics.
 * Database failures are caught, logged by message, and reported as false or as missing output
 * rather than rethrown.
 */
package com.ibm.clpplus.server.zdb2;

import com.ibm.clpplus.common.AutotraceProcessor;
import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.PrintUtils;
import com.ibm.clpplus.util.Utils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Random;

public class ZDB2ExplainUtility {

	/**
	 * Shared instance returned by getInstance; it stays null until the first call, and every later
	 * caller then sees the same queryno, timestamp and network figures.
	 */
	private static ZDB2ExplainUtility instance = null;
	/**
	 * Holds three network figures in fixed positions, which printStatistics reads by index. Index
	 * 0 is printed as network trips, 1 as bytes sent and 2 as bytes received.
	 */
	private ArrayList<String> networkStat = new ArrayList<String>(3);

	private ZDB2ExplainUtility() {

	}

	/**
	 * Builds the instance on the first call and returns that same object afterwards. The check and
	 * the assignment are not synchronized.
	 */
	public static ZDB2ExplainUtility getInstance() {
		if (instance == null) {
			instance = new ZDB2ExplainUtility();
		}
		return instance;
	}
	
	/**
	 * Sends an error text to the CLPPlus log rather than to the console, so the user sees nothing
	 * from this path.
	 */
	private void printError(String errorMsg) {
		CLPPlusLogger.getInstance().write(errorMsg);
	}

	/**
	 * Closes a statement from an exception handler without letting a second failure escape. A null
	 * statement, left when prepareStatement itself failed, is skipped, and a close error is only
	 * logged.
	 */
	private void closeStatement(PreparedStatement stmt) {
		try {
			if (stmt != null) {
				stmt.close();
			}
		} catch (SQLException ex) {
			CLPPlusLogger.getInstance().write(ex.getMessage());
		}
	}
	
	/**
	 * Returns true only if the tablespace step, both table groups and the explain-mode switch all
	 * succeed. A failure in one table group skips the later groups, yet the explain-mode switch is
	 * still attempted.
	 */
	public boolean createExplainTables(){
		CLPPlusLogger.getInstance().entry(this,
				"createExplainTables()");
		boolean status = true;
		// The tablespace must exist before the table DDL runs, because most CREATE TABLE texts
		// below end with IN CLPPLUS.
		String SQL = "create tablespace CLPPLUS CCSID UNICODE;";
		try {
			// Looks for a CLPPLUS tablespace created by the current user in the catalog, so that a
			// second run does not try to create it again.
			String prepSQL = "Select * from SYSIBM.SYSTABLESPACE where name = 'CLPPLUS' and creator = SESSION_USER;";
			PreparedStatement TableSpaceSQL = Settings.getSettings()
					.getDBHandler().getConnection().prepareStatement(prepSQL);
			TableSpaceSQL.execute();
			ResultSet resultSet = TableSpaceSQL.getResultSet();
			// No catalog row means the tablespace is missing, so it is created. If a row exists,
			// nothing is done.
			if (!resultSet.next()) {
				PreparedStatement stmt = Settings.getSettings().getDBHandler()
						.getConnection().prepareStatement(SQL);
				stmt.execute();
				stmt.close();
			}
			TableSpaceSQL.close();
		} catch (Exception ex) {
			printError(ex.getMessage());
			CLPPlusLogger.getInstance().write(ex.getMessage());
			status = false;
		}
		
		// Table creation is skipped once a step has failed, so a missing tablespace does not
		// cascade into many CREATE TABLE errors.
		if (status == true){
			status = createTablesForExplainPlan();
		}
		
		if (status == true){
			status = createTablesForExplainStatistics();
		}
		// Switches the session to explain mode. This runs whatever status the earlier steps left,
		// and a failure here also turns the result false.
		try {
		PreparedStatement PrepareStmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement("SET CURRENT EXPLAIN MODE YES");
		PrepareStmt.execute();
		} catch (SQLException ex) {
			printError(ex.getMessage());
			CLPPlusLogger.getInstance().write(ex.getMessage());
			status = false;
		}
		
		return status;
	}
	
	/**
	 * Creates PLAN_TABLE and DSN_PREDICAT_TABLE when the session user has no table of that name,
	 * and returns false on the first exception. If PLAN_TABLE fails, the predicate table is not
	 * attempted.
	 */
	public boolean createTablesForExplainPlan() {
		CLPPlusLogger.getInstance()
						.entry(this, "createTablesForExplainPlan()");

		boolean status = true;

		// Both DDL texts place the tables in the CLPPLUS tablespace, so this method relies on
		// createExplainTables having created it first.
		String SQL1 = getPlanTableDDL();
		String SQL2 = getDSNPredicateTableDDL();
		try {
			// The catalog lookup matches on name and creator only. An existing table with the same
			// name but different columns is kept as it is.
			String prepSQL = "Select * from SYSIBM.SYSTABLES where name = 'PLAN_TABLE' and creator = SESSION_USER;";
			PreparedStatement stmt1 = Settings.getSettings().getDBHandler()
					.getConnection().prepareStatement(prepSQL);
			stmt1.execute();
			ResultSet resultSet1 = stmt1.getResultSet();
			if (!resultSet1.next()) {
				PreparedStatement stmt = Settings.getSettings().getDBHandler()
						.getConnection().prepareStatement(SQL1);
				stmt.execute();
				stmt.close();
			}
			stmt1.close();

			// Same existence check as above, repeated for the predicate table that the plan query
			// left-joins.
			prepSQL = "Select * from SYSIBM.SYSTABLES where name = 'DSN_PREDICAT_TABLE' and creator = SESSION_USER;";
			PreparedStatement stmt2 = Settings.getSettings().getDBHandler()
					.getConnection().prepareStatement(prepSQL);
			stmt2.execute();
			ResultSet resultSet2 = stmt2.getResultSet();
			if (!resultSet2.next()) {
				PreparedStatement stmt = Settings.getSettings().getDBHandler()
						.getConnection().prepareStatement(SQL2);
				stmt.execute();
				stmt.close();
			}
			stmt2.close();

		} catch (Exception ex) {
			printError(ex.getMessage());
			CLPPlusLogger.getInstance().write(ex.getMessage());
			status = false;
		}
		CLPPlusLogger.getInstance().exit(this, "createTablesForExplainPlan()",
				status + "");
		return status;
	}
	
	/**
	 * Creates the four tables that the statistics queries read, each only when absent, and stops
	 * at the first exception. Tables created before the failure stay in place.
	 */
	public boolean createTablesForExplainStatistics() {

		CLPPlusLogger.getInstance().entry(this,
				"createTablesForExplainStatistics()");
		boolean status = true;
		String SQL1 = getStatementCacheTableDDL();
		String SQL2 = getStructTableDDL();
		String SQL3 = getStatementTableDDL();
		String SQL4 = getDetCostTableDDL();
		try {

			// A single parameterized lookup text is reused for all four tables; only the bound
			// name changes between the four statements.
			String prepSQL = "Select * from SYSIBM.SYSTABLES where name = ? and creator = SESSION_USER;";
			PreparedStatement stmt1 = Settings.getSettings().getDBHandler()
					.getConnection().prepareStatement(prepSQL);
			stmt1.setString(1, "DSN_STATEMENT_CACHE_TABLE");
			stmt1.execute();
			ResultSet resultSet1 = stmt1.getResultSet();
			if (!resultSet1.next()) {
				PreparedStatement stmt = Settings.getSettings().getDBHandler()
						.getConnection().prepareStatement(SQL1);
				stmt.execute();
				stmt.close();
			}
			stmt1.close();

			PreparedStatement stmt2 = Settings.getSettings().getDBHandler()
					.getConnection().prepareStatement(prepSQL);
			stmt2.setString(1, "DSN_STRUCT_TABLE");
			stmt2.execute();
			ResultSet resultSet2 = stmt2.getResultSet();
			if (!resultSet2.next()) {
				PreparedStatement stmt = Settings.getSettings().getDBHandler()
						.getConnection().prepareStatement(SQL2);
				stmt.execute();
				stmt.close();
			}
			stmt2.close();

			PreparedStatement stmt3 = Settings.getSettings().getDBHandler()
					.getConnection().prepareStatement(prepSQL);
			// The name bound here must match the DDL from getStatementTableDDL and the FROM clause
			// of getExplainStatisticsQuery.
			stmt3.setString(1, "DSN_STATEMNT_TABLE");
			stmt3.execute();
			ResultSet resultSet3 = stmt3.getResultSet();
			if (!resultSet3.next()) {
				PreparedStatement stmt = Settings.getSettings().getDBHandler()
						.getConnection().prepareStatement(SQL3);
				stmt.execute();
				stmt.close();
			}
			stmt3.close();

			PreparedStatement stmt4 = Settings.getSettings().getDBHandler()
					.getConnection().prepareStatement(prepSQL);
			stmt4.setString(1, "DSN_DETCOST_TABLE");
			stmt4.execute();
			ResultSet resultSet4 = stmt4.getResultSet();
			if (!resultSet4.next()) {
				PreparedStatement stmt = Settings.getSettings().getDBHandler()
						.getConnection().prepareStatement(SQL4);
				stmt.execute();
				stmt.close();
			}
			stmt4.close();
		} catch (Exception ex) {
			printError(ex.getMessage());
			CLPPlusLogger.getInstance().write(ex.getMessage());
			status = false;
		}
		CLPPlusLogger.getInstance().exit(this,
				"createTablesForExplainStatistics()", status + "");
		return status;
	}
	String timestamp = null;
	public String attachTimestamp(String sql){
		timestamp = null;
		timestamp = System.currentTimeMillis() + "";
		timestamp = "/*"+timestamp+"*/";
		sql = timestamp+sql;
		return sql;
	}
    /**
     * Source for queryno. Each populateExplainTable call draws a new value, so plan rows from
     * earlier statements are not selected.
     */
    Random random = new Random();
    /**
     * QUERYNO of the statement explained last, in the range 0 to 9999. It stays -1 until
     * populateExplainTable runs, so an earlier display call looks for QUERYNO -1.
     */
    int queryno = -1;
	/**
	 * Draws a new queryno and runs EXPLAIN PLAN for the given statement text under that number.
	 * Returns false and logs the message if prepare or execute fails.
	 */
	public boolean populateExplainTable(String execSQL) {

		CLPPlusLogger.getInstance()
				.entry(this, "populateExplainTable(String statement)");
		boolean status = true;
		// nextInt(10000) yields 0 through 9999. The number is stored before the EXPLAIN runs, so
		// it changes even when the EXPLAIN fails.
		queryno = random.nextInt(10000);

		PreparedStatement prepareStmt = null;
		try {
			// The QUERYNO is concatenated into the text, while the statement to explain is passed
			// as the single parameter marker.
			prepareStmt = Settings
					.getSettings()
					.getDBHandler()
					.getConnection()
					.prepareStatement(
							"EXPLAIN PLAN SET QUERYNO=" + queryno + " FOR "
									+ "?");
			// The parameter receives the SQL exactly as given, including any timestamp comment
			// added by attachTimestamp.
			prepareStmt.setString(1, execSQL);
			prepareStmt.execute();
			prepareStmt.close();
		} catch (Exception ex) {
			closeStatement(prepareStmt);
			
			printError(ex.getMessage());		
			CLPPlusLogger.getInstance().write(ex.getMessage());
			status = false;
		}

		return status;
	}

	/**
	 * Prints the plan rows stored under the current queryno. When autotrace is true and the
	 * autotrace setting is not trace-only, a heading and its underline come first. Errors are only
	 * logged.
	 */
	public void displayExplainPlan(boolean autotrace) {
		CLPPlusLogger.getInstance().entry(this, "displayExplainPlan()");

		String SQL = getExplainPlanQuery();
		CLPPlusLogger.getInstance().write("SQL :"+SQL);
		try {
			PreparedStatement stmt = Settings.getSettings().getDBHandler()
					.getConnection().prepareStatement(SQL);
			// Binds the queryno chosen by the last populateExplainTable call to the single marker
			// in the plan query.
			stmt.setInt(1, queryno);
			stmt.execute();
			ResultSet rSet = stmt.getResultSet();
			if (rSet == null) {
				// Display Nothing
			} else {
				// The heading is skipped when the caller passes false or the setting is
				// trace-only, but the result set is still printed in both cases.
				if ((autotrace)
						&& !AutotraceProcessor.isTraceOnly(Settings
								.getSettings().getAutotrace())) {

					Utils.displayMessages("", Settings.getSettings());
					Utils.displayMessages("\n"
							+ MessageUtil.getMRIString("CLPPLUS_EXPLAIN_PLAN"),
							Settings.getSettings());
					Utils.displayMessages(
							MessageUtil.getMRIString("CLPPLUS_EXPLAIN_PLAN_UL"),
							Settings.getSettings());
				}

				// Prints all returned rows, even when there are none.
				PrintUtils.printResultSet(rSet);
			}
			stmt.close();
		} catch (Exception ex) {
			printError(ex.getMessage());
			CLPPlusLogger.getInstance().write(ex.getMessage());
		}
		CLPPlusLogger.getInstance().exit(this, "displayExplainPlan()", "void");
	}

	/**
	 * Runs the statement-cache query and the cost query, then prints both through printStatistics.
	 * Both statements are closed on success and on failure, and a missing result set prints
	 * nothing.
	 */
	public void displayExplainStatistics() {
		CLPPlusLogger.getInstance().entry(this, "displayExplainStatistics()");

		// Both texts are built from the current timestamp and queryno fields, so they describe the
		// statement prepared by the last attachTimestamp and populateExplainTable calls.
		String SQL1 = getCacheTableQuery();
		String SQL2 = getExplainStatisticsQuery();
		CLPPlusLogger.getInstance().write("SQL :"+SQL1+" "+SQL2);
		PreparedStatement stmt1 = null;
		PreparedStatement stmt2 = null;
		try {
			stmt1 = Settings.getSettings().getDBHandler()
					.getConnection().prepareStatement(SQL1);
			stmt1.execute();
			ResultSet rSet1 = stmt1.getResultSet();

			// The second statement is prepared before the first result is read, so both result
			// sets stay open together on the same connection.
			stmt2 = Settings.getSettings().getDBHandler()
					.getConnection().prepareStatement(SQL2);
			stmt2.execute();
			ResultSet rSet2 = stmt2.getResultSet();

			// printStatistics needs both result sets, because it interleaves their columns into
			// one listing.
			if (rSet1 == null || rSet2 == null) {
				// Display Nothing
			} else {
				printStatistics(rSet1, rSet2);
			}
			// These closes run only on the normal path; the handler below closes both statements
			// on failure.
			stmt1.close();
			stmt2.close();
		} catch (Exception ex) {
			// Either statement may still be null here if its preparation failed; closeStatement
			// skips a null statement.
			closeStatement(stmt1);
			closeStatement(stmt2);
			printError(ex.getMessage());
			CLPPlusLogger.getInstance().write(ex.getMessage());
		}
		CLPPlusLogger.getInstance().exit(this, "displayExplainStatistics()",
				"void");
	}

	
	
	/**
	 * Prints one combined statistics block from the first row of each result set. rSet1 must carry
	 * the 11 columns of getCacheTableQuery and rSet2 the 3 columns of getExplainStatisticsQuery.
	 * Any exception, such as a short network list, stops output at that point and is only logged.
	 */
	private void printStatistics(ResultSet rSet1, ResultSet rSet2) {
		try {
			// Both results must have a row. If the cache table holds no row matching the
			// timestamp, or the cost join finds nothing, the block is left out entirely.
			if (rSet1.next() && rSet2.next()) {
				Settings settings = Settings.getSettings();
				ResultSetMetaData metadata1 = rSet1.getMetaData();
				ResultSetMetaData metadata2 = rSet2.getMetaData();

				Utils.displayMessages(
						"\n" + MessageUtil
								.getMRIString("CLPPLUS_EXPLAIN_STATISTICS"),
						settings);
				Utils.displayMessages(MessageUtil
						.getMRIString("CLPPLUS_EXPLAIN_STATISTICS_UL"),
						settings);

				// ind1 walks the cache-query columns from 1 to 11 and ind2 walks the cost-query
				// columns from 1 to 3. The loops below share these counters to interleave the two
				// sets in a fixed order.
				int ind1 = 1, ind2 = 1;
				// Columns 1 to 3 are CPU_TIME, ISOLATION_LEVEL and ROWS_READ. Each label is looked
				// up as CLPPLUS_AUTOTRACE_STAT_ plus the query alias, for example
				// CLPPLUS_AUTOTRACE_STAT_CPU_TIME. The label is padded to 20 characters before "
				// =  " and the value.
				for (; ind1 <= 3; ++ind1) {
					Utils.displayMessages(
							Utils.padRight(
									MessageUtil.getMRIString("CLPPLUS_AUTOTRACE_STAT_"+metadata1
											.getColumnLabel(ind1).trim()),
									' ', 20)
									+ "  =  " + rSet1.getObject(ind1),
									settings);
				}

				// ESTIMATED_ROWS_RETURNED, the first cost column, is placed right after ROWS_READ.
				Utils.displayMessages(Utils.padRight(
						MessageUtil
								.getMRIString("CLPPLUS_AUTOTRACE_STAT_"+metadata2.getColumnLabel(ind2).trim()),
						' ', 20) + "  =  " + rSet2.getObject(ind2),
						settings);
				// Moves ind2 to 2, so the later loop resumes at ESTIMATED_COST.
				ind2++;

				// Continues from ind1 = 4 through 10, printing ROWS_PROCESSED through POOL_WRITES.
				// It exits with ind1 = 11.
				for (; ind1 <= 10; ++ind1) {
					Utils.displayMessages(
							Utils.padRight(
									MessageUtil.getMRIString("CLPPLUS_AUTOTRACE_STAT_"+metadata1.getColumnLabel(ind1).trim()
											),
									' ', 20)
									+ "  =  " + rSet1.getObject(ind1),
									settings);
				}
				// Prints ESTIMATED_COST and TOTAL_COST, which are cost columns 2 and 3.
				for (; ind2 <= 3; ++ind2) {
					Utils.displayMessages(Utils.padRight(
							MessageUtil
									.getMRIString("CLPPLUS_AUTOTRACE_STAT_"+metadata2.getColumnLabel(ind2).trim()),
							' ', 20) + "  =  " + rSet2.getObject(ind2),
							settings);
				}

				// Column 11, TOTAL_INDEX_SCAN, is labelled with the raw query alias instead of a
				// message lookup.
				Utils.displayMessages(Utils.padRight(
						metadata1.getColumnLabel(ind1).trim(), ' ', 20)
						+ "  =  " + rSet1.getObject(ind1), settings);

				// The three network lines read list indexes 0, 1 and 2. An empty or shorter list
				// throws here, after the earlier lines are already printed.
				Utils.displayMessages(Utils.padRight(MessageUtil
						.getMRIString("CLPPLUS_AUTOTRACE_STAT_NETWORK_TRIPS"),
						' ', 20) + "  =  " + getNetworkStats().get(0),
						Settings.getSettings());
				Utils.displayMessages(Utils.padRight(
						MessageUtil
								.getMRIString("CLPPLUS_AUTOTRACE_STAT_NETWORK_BYTES_SENT"),
						' ', 20) + "  =  " + getNetworkStats().get(1),
						Settings.getSettings());
				Utils.displayMessages(Utils.padRight(MessageUtil
						.getMRIString("CLPPLUS_AUTOTRACE_STAT_NETWORK_BYTES_RECVD"),
						' ', 20) + "  =  " + getNetworkStats().get(2),
						Settings.getSettings());
				// Ends the block with an empty line.
				Utils.displayMessages("", Settings.getSettings());
			}
		} catch (Exception ex) {
			CLPPlusLogger.getInstance().write(ex.getMessage());
		}
	}

	/*
	 * The method returns the Explain Plan Query
	 */

	private String getExplainPlanQuery() {
		// Selects one row per plan step stored under the current queryno. The casts narrow the
		// columns to fixed widths for printing, and the query keeps one parameter marker, which
		// displayExplainPlan binds.
		StringBuilder SQLBuffer = new StringBuilder();

		SQLBuffer
				.append("SELECT CAST(PLNT.QBLOCKNO AS SMALLINT) ID, CAST(PLNT.QBLOCK_TYPE AS VARCHAR(15)) TYPE, ")
				.append("CAST(PLNT.CREATOR AS VARCHAR(20)) OBJECT_SCHEMA, CAST(PLNT.TNAME AS VARCHAR(20)) OBJECT_NAME, ")
				.append("CAST(PRDT.TEXT AS VARCHAR(50)) PREDICATE_TEXT ")
				.append("FROM PLAN_TABLE PLNT LEFT JOIN DSN_PREDICAT_TABLE PRDT ON PLNT.QUERYNO = PRDT.QUERYNO ")
				.append("WHERE PLNT.QUERYNO=?");

		return SQLBuffer.toString();
	}

	/*
	 * The method returns the Explain Statistics Query
	 */
	private String getExplainStatisticsQuery() {
		// The predicate table is joined on QUERYNO alone. A plan row is therefore repeated once
		// for each predicate row of the same statement, and gets a null PREDICATE_TEXT when there
		// is none.
		StringBuilder SQLBuffer = new StringBuilder();

		// Joins the three cost tables on the current queryno, which is concatenated into the text.
		// The aliases become the column labels that printStatistics turns into message keys; cost
		// column 3 is COMPCOST under the alias TOTAL_COST.
		SQLBuffer
		.append("SELECT STRT.ROWCOUNT AS ESTIMATED_ROWS_RETURNED, STMT.TOTAL_COST ")
		.append("AS ESTIMATED_COST, DCOT.COMPCOST AS TOTAL_COST ")
		.append("FROM DSN_STRUCT_TABLE STRT, DSN_STATEMNT_TABLE STMT, DSN_DETCOST_TABLE DCOT ")
		.append("WHERE STRT.QUERYNO="+queryno+" ")
		.append("AND STMT.QUERYNO=STRT.QUERYNO ")
		.append("AND DCOT.QUERYNO=STRT.QUERYNO");

		return SQLBuffer.toString();
	}
	
	/**
	 * Returns the newest statement-cache row whose text contains the current timestamp comment.
	 * Its 11 aliased columns are in the order that printStatistics assumes.
	 */
	private String getCacheTableQuery() {
		StringBuilder SQLBuffer = new StringBuilder();


		SQLBuffer
				.append("SELECT STAT_CPU AS CPU_TIME, BIND_ISO ")
				.append("AS ISOLATION_LEVEL, STAT_EROWB AS ROWS_READ, ")
				.append("STAT_PROW AS ROWS_PROCESSED, STAT_SORT AS TOTAL_SORTS, ")
				.append("STAT_SUS_LOCK AS LOCK_WAITS, STAT_SUS_GLCK AS GLOBAL_LOCK_WAITS, ")
				.append("STAT_SUS_SWIT AS LOCK_TIMEOUTS, STAT_SYNR AS POOL_READS, ")
				.append("STAT_WRIT AS POOL_WRITES, STAT_INDX AS TOTAL_INDEX_SCAN ")
				.append("FROM DSN_STATEMENT_CACHE_TABLE ")
				.append("WHERE STMT_TEXT LIKE '%")
				.append(timestamp)
				.append("%' ORDER BY ")
				.append("CACHED_TS DESC FETCH FIRST 1 ROW ONLY;");
		return SQLBuffer.toString();
	}
	
	/*
	 * The method returns the PLAN_TABLE DDL
	 */
	private String getPlanTableDDL() {
		StringBuilder SQLBuffer = new StringBuilder();

		// Column list for the plan table that EXPLAIN PLAN fills. The table is placed in the
		// CLPPLUS tablespace, so it needs the tablespace step first.
		SQLBuffer
				.append("CREATE TABLE PLAN_TABLE( ")
				.append("QUERYNO            INTEGER      NOT NULL, ")
				.append("QBLOCKNO           SMALLINT     NOT NULL,")
				.append("APPLNAME           VARCHAR(24)  NOT NULL,")
				.append("PROGNAME           VARCHAR(128) NOT NULL,")
				.append("PLANNO             SMALLINT     NOT NULL,")
				.append("METHOD             SMALLINT     NOT NULL,")
				.append("CREATOR            VARCHAR(128) NOT NULL,")
				.append("TNAME              VARCHAR(128) NOT NULL,")
				.append("TABNO              SMALLINT     NOT NULL,")
				.append("ACCESSTYPE         CHAR(2)      NOT NULL,")
				.append("MATCHCOLS          SMALLINT     NOT NULL,")
				.append("ACCESSCREATOR      VARCHAR(128) NOT NULL,")
				.append("ACCESSNAME         VARCHAR(128) NOT NULL,")
				.append("INDEXONLY          CHAR(1)      NOT NULL,")
				.append("SORTN_UNIQ         CHAR(1)      NOT NULL,")
				.append("SORTN_JOIN         CHAR(1)      NOT NULL,")
				.append("SORTN_ORDERBY      CHAR(1)      NOT NULL,")
				.append("SORTN_GROUPBY      CHAR(1)      NOT NULL,")
				.append("SORTC_UNIQ         CHAR(1)      NOT NULL,")
				.append("SORTC_JOIN         CHAR(1)      NOT NULL,")
				.append("SORTC_ORDERBY      CHAR(1)      NOT NULL,")
				.append("SORTC_GROUPBY      CHAR(1)      NOT NULL,")
				.append("TSLOCKMODE         CHAR(3)      NOT NULL,")
				.append("TIMESTAMP          CHAR(16)     NOT NULL,")
				.append("REMARKS            VARCHAR(762) NOT NULL,")
				.append("PREFETCH           CHAR(1)      NOT NULL WITH DEFAULT,")
				.append("COLUMN_FN_EVAL     CHAR(1)      NOT NULL WITH DEFAULT,")
				.append("MIXOPSEQ           SMALLINT     NOT NULL WITH DEFAULT,")
				.append("VERSION            VARCHAR(122) NOT NULL WITH DEFAULT,")
				.append("COLLID             VARCHAR(128) NOT NULL WITH DEFAULT,")
				.append("ACCESS_DEGREE      SMALLINT,")
				.append("ACCESS_PGROUP_ID   SMALLINT,")
				.append("JOIN_DEGREE        SMALLINT,")
				.append("JOIN_PGROUP_ID     SMALLINT,")
				.append("SORTC_PGROUP_ID    SMALLINT,")
				.append("SORTN_PGROUP_ID    SMALLINT,")
				.append("PARALLELISM_MODE   CHAR(1),")
				.append("MERGE_JOIN_COLS    SMALLINT,")
				.append("CORRELATION_NAME   VARCHAR(128),")
				.append("PAGE_RANGE         CHAR(1)      NOT NULL WITH DEFAULT,")
				.append("JOIN_TYPE          CHAR(1)      NOT NULL WITH DEFAULT,")
				.append("GROUP_MEMBER       VARCHAR(24)  NOT NULL WITH DEFAULT,")
				.append("IBM_SERVICE_DATA   VARCHAR(254) FOR BIT DATA NOT NULL WITH DEFAULT,")
				.append("WHEN_OPTIMIZE      CHAR(1)      NOT NULL WITH DEFAULT,")
				.append("QBLOCK_TYPE        CHAR(6)      NOT NULL WITH DEFAULT,")
				.append("BIND_TIME          TIMESTAMP    NOT NULL WITH DEFAULT,")
				.append("OPTHINT            VARCHAR(128) NOT NULL WITH DEFAULT,")
				.append("HINT_USED          VARCHAR(128) NOT NULL WITH DEFAULT,")
				.append("PRIMARY_ACCESSTYPE CHAR(1)      NOT NULL WITH DEFAULT,")
				.append("PARENT_QBLOCKNO    SMALLINT     NOT NULL WITH DEFAULT,")
				.append("TABLE_TYPE         CHAR(1),")
				.append("TABLE_ENCODE       CHAR(1)      NOT NULL WITH DEFAULT,")
				.append("TABLE_SCCSID       SMALLINT     NOT NULL WITH DEFAULT,")
				.append("TABLE_MCCSID       SMALLINT     NOT NULL WITH DEFAULT,")
				.append("TABLE_DCCSID       SMALLINT     NOT NULL WITH DEFAULT,")
				.append("ROUTINE_ID         INTEGER      NOT NULL WITH DEFAULT,")
				.append("CTEREF             SMALLINT     NOT NULL WITH DEFAULT,")
				.append("STMTTOKEN          VARCHAR(240),")
				.append("PARENT_PLANNO      SMALLINT     NOT NULL WITH DEFAULT,")
				.append("BIND_EXPLAIN_ONLY  CHAR(1)      NOT NULL WITH DEFAULT,")
				.append("SECTNOI            INTEGER      NOT NULL WITH DEFAULT,")
				.append("EXPLAIN_TIME       TIMESTAMP    NOT NULL WITH DEFAULT,")
				.append("MERGC              CHAR(1)      NOT NULL WITH DEFAULT,")
				.append("MERGN              CHAR(1)      NOT NULL WITH DEFAULT ) ")
				.append("IN CLPPLUS CCSID UNICODE;");
		return SQLBuffer.toString();
	}

	/**
	 * Builds the predicate-table DDL. Its TEXT column supplies PREDICATE_TEXT, and its QUERYNO is
	 * the join key used by the plan query.
	 */
	private String getDSNPredicateTableDDL() {
		StringBuilder SQLBuffer = new StringBuilder();

		SQLBuffer
				.append("CREATE TABLE DSN_PREDICAT_TABLE ")
				.append("( QUERYNO            INTEGER      NOT NULL, ")
				.append("QBLOCKNO           SMALLINT     NOT NULL, ")
				.append("APPLNAME           VARCHAR(24)  NOT NULL, ")
				.append("PROGNAME           VARCHAR(128) NOT NULL, ")
				.append("PREDNO             INTEGER      NOT NULL, ")
				.append("TYPE               CHAR(8)      NOT NULL, ")
				.append("LEFT_HAND_SIDE     VARCHAR(128) NOT NULL, ")
				.append("LEFT_HAND_PNO      INTEGER      NOT NULL, ")
				.append("LHS_TABNO          SMALLINT     NOT NULL, ")
				.append("LHS_QBNO           SMALLINT     NOT NULL, ")
				.append("RIGHT_HAND_SIDE    VARCHAR(128) NOT NULL, ")
				.append("RIGHT_HAND_PNO     INTEGER      NOT NULL, ")
				.append("RHS_TABNO          SMALLINT     NOT NULL, ")
				.append("RHS_QBNO           SMALLINT     NOT NULL, ")
				.append("FILTER_FACTOR      FLOAT        NOT NULL, ")
				.append("BOOLEAN_TERM       CHAR(1)      NOT NULL, ")
				.append("SEARCHARG          CHAR(1)      NOT NULL, ")
				.append("JOIN               CHAR(1)      NOT NULL, ")
				.append("AFTER_JOIN         CHAR(1)      NOT NULL, ")
				.append("ADDED_PRED         CHAR(1)      NOT NULL, ")
				.append("REDUNDANT_PRED     CHAR(1)      NOT NULL, ")
				.append("DIRECT_ACCESS      CHAR(1)      NOT NULL, ")
				.append("KEYFIELD           CHAR(1)      NOT NULL, ")
				.append("EXPLAIN_TIME       TIMESTAMP    NOT NULL, ")
				.append("CATEGORY           SMALLINT     NOT NULL, ")
				.append("CATEGORY_B         SMALLINT     NOT NULL, ")
				.append("TEXT               VARCHAR(2000) NOT NULL, ")
				.append("PRED_ENCODE        CHAR(1)      NOT NULL WITH DEFAULT, ")
				.append("PRED_CCSID         SMALLINT     NOT NULL WITH DEFAULT, ")
				.append("PRED_MCCSID        SMALLINT     NOT NULL WITH DEFAULT, ")
				.append("MARKER             CHAR(1)      NOT NULL WITH DEFAULT, ")
				.append("PARENT_PNO         INTEGER      NOT NULL, ")
				.append("NEGATION           CHAR(1)      NOT NULL, ")
				.append("LITERALS           VARCHAR(128) NOT NULL, ")
				.append("CLAUSE             CHAR(8)      NOT NULL, ")
				.append("GROUP_MEMBER       VARCHAR(24)  NOT NULL, ")
				.append("ORIGIN             CHAR(1)      NOT NULL WITH DEFAULT, ")
				.append("UNCERTAINTY        FLOAT(4)     NOT NULL WITH DEFAULT, ")
				.append("SECTNOI            INTEGER      NOT NULL WITH DEFAULT, ")
				.append("COLLID             VARCHAR(128) NOT NULL WITH DEFAULT, ")
				.append("VERSION            VARCHAR(122) NOT NULL WITH DEFAULT  ) ")
				.append(" IN CLPPLUS CCSID UNICODE;");
		return SQLBuffer.toString();
	}

	/**
	 * Builds the statement-cache table DDL. Unlike the other DDL builders, it has no IN CLPPLUS
	 * clause, so this table does not depend on the CLPPLUS tablespace.
	 */
	private String getStatementCacheTableDDL() {
		StringBuilder SQLBuffer = new StringBuilder();

		SQLBuffer
				.append(" CREATE TABLE DSN_STATEMENT_CACHE_TABLE ")
				.append("( STMT_ID        INTEGER      NOT NULL, ")
				.append("STMT_TOKEN     VARCHAR(240)         , ")
				.append("COLLID         VARCHAR(128) NOT NULL, ")
				.append("PROGRAM_NAME   VARCHAR(128) NOT NULL, ")
				.append("INV_DROPALT    CHAR(1)      NOT NULL, ")
				.append("INV_REVOKE     CHAR(1)      NOT NULL, ")
				.append("INV_LRU        CHAR(1)      NOT NULL, ")
				.append("INV_RUNSTATS   CHAR(1)      NOT NULL, ")
				.append("CACHED_TS      TIMESTAMP    NOT NULL, ")
				.append("USERS          INTEGER      NOT NULL, ")
				.append("COPIES         INTEGER      NOT NULL, ")
				.append("LINES          INTEGER      NOT NULL, ")
				.append("PRIMAUTH       VARCHAR(128) NOT NULL, ")
				.append("CURSQLID       VARCHAR(128) NOT NULL, ")
				.append("BIND_QUALIFIER VARCHAR(128) NOT NULL, ")
				.append("BIND_ISO       CHAR(2)      NOT NULL, ")
				.append("BIND_CDATA     CHAR(1)      NOT NULL, ")
				.append("BIND_DYNRL     CHAR(1)      NOT NULL, ")
				.append(" BIND_DEGRE     CHAR(1)      NOT NULL, ")
				.append("BIND_SQLRL     CHAR(1)      NOT NULL, ")
				.append("BIND_CHOLD     CHAR(1)      NOT NULL, ")
				.append("STAT_TS        TIMESTAMP    NOT NULL, ")
				.append("STAT_EXEC      INTEGER      NOT NULL, ")
				.append("STAT_GPAG      INTEGER      NOT NULL, ")
				.append("STAT_SYNR      INTEGER      NOT NULL, ")
				.append("STAT_WRIT      INTEGER      NOT NULL, ")
				.append("STAT_EROW      INTEGER      NOT NULL, ")
				.append("STAT_PROW      INTEGER      NOT NULL, ")
				.append("STAT_SORT      INTEGER      NOT NULL, ")
				.append("STAT_INDX      INTEGER      NOT NULL, ")
				.append("STAT_RSCN      INTEGER      NOT NULL, ")
				.append("STAT_PGRP      INTEGER      NOT NULL, ")
				.append("STAT_ELAP      FLOAT        NOT NULL, ")
				.append("STAT_CPU       FLOAT        NOT NULL, ")
				.append("STAT_SUS_SYNIO FLOAT        NOT NULL, ")
				.append("STAT_SUS_LOCK  FLOAT        NOT NULL, ")
				.append("STAT_SUS_SWIT  FLOAT        NOT NULL, ")
				.append("STAT_SUS_GLCK  FLOAT        NOT NULL, ")
				.append("STAT_SUS_OTHR  FLOAT        NOT NULL, ")
				.append("STAT_SUS_OTHW  FLOAT        NOT NULL, ")
				.append("STAT_RIDLIMT   INTEGER      NOT NULL, ")
				.append("STAT_RIDSTOR   INTEGER      NOT NULL,  ")
				.append("EXPLAIN_TS     TIMESTAMP    NOT NULL,  ")
				.append("SCHEMA         VARCHAR(128) NOT NULL, ")
				.append("STMT_TEXT      CLOB(2M)     NOT NULL, ")
				.append("STMT_ROWID     ROWID        NOT NULL ")
				.append(" GENERATED ALWAYS, ")
				.append("BIND_RO_TYPE   CHAR(1)      NOT NULL WITH DEFAULT, ")
				.append("BIND_RA_TOT    INTEGER      NOT NULL WITH DEFAULT, ")
				.append("GROUP_MEMBER   VARCHAR(24)  NOT NULL WITH DEFAULT, ")
				.append("STAT_EXECB     BIGINT       NOT NULL WITH DEFAULT, ")
				.append("STAT_GPAGB     BIGINT       NOT NULL WITH DEFAULT, ")
				.append("STAT_SYNRB     BIGINT       NOT NULL WITH DEFAULT, ")
				.append("STAT_WRITB     BIGINT       NOT NULL WITH DEFAULT, ")
				.append("STAT_EROWB     BIGINT       NOT NULL WITH DEFAULT, ")
				.append("STAT_PROWB     BIGINT       NOT NULL WITH DEFAULT, ")
				.append("STAT_SORTB     BIGINT       NOT NULL WITH DEFAULT, ")
				.append("STAT_INDXB     BIGINT       NOT NULL WITH DEFAULT, ")
				.append("STAT_RSCNB     BIGINT       NOT NULL WITH DEFAULT, ")
				.append("STAT_PGRPB     BIGINT       NOT NULL WITH DEFAULT, ")
				.append("STAT_RIDLIMTB  BIGINT       NOT NULL WITH DEFAULT, ")
				.append("STAT_RIDSTORB  BIGINT       NOT NULL WITH DEFAULT, ")
				.append("LITERAL_REPL   CHAR(1)      NOT NULL WITH DEFAULT, ")
				.append("STAT_SUS_LATCH FLOAT        NOT NULL WITH DEFAULT, ")
				.append("STAT_SUS_PLATCH FLOAT       NOT NULL WITH DEFAULT, ")
				.append("STAT_SUS_DRAIN FLOAT        NOT NULL WITH DEFAULT, ")
				.append("STAT_SUS_CLAIM FLOAT        NOT NULL WITH DEFAULT, ")
				.append("STAT_SUS_LOG FLOAT          NOT NULL WITH DEFAULT) ")
				.append("CCSID UNICODE;");
		return SQLBuffer.toString();
	}

	/**
	 * Builds the DSN_STRUCT_TABLE DDL, which is placed in CLPPLUS; its ROWCOUNT column feeds
	 * ESTIMATED_ROWS_RETURNED.
	 */
	private String getStructTableDDL() {
		StringBuilder SQLBuffer = new StringBuilder();

		SQLBuffer
				.append(" CREATE TABLE DSN_STRUCT_TABLE ")
				.append("( QUERYNO            INTEGER      NOT NULL,  ")
				.append("QBLOCKNO           SMALLINT     NOT NULL, ")
				.append("APPLNAME           VARCHAR(24)  NOT NULL, ")
				.append("PROGNAME           VARCHAR(128) NOT NULL, ")
				.append("PARENT             SMALLINT     NOT NULL, ")
				.append("TIMES              FLOAT        NOT NULL, ")
				.append("ROWCOUNT           INTEGER      NOT NULL, ")
				.append("ATOPEN             CHAR(1)      NOT NULL, ")
				.append("CONTEXT            CHAR(10)     NOT NULL, ")
				.append("ORDERNO            SMALLINT     NOT NULL, ")
				.append("DOATOPEN_PARENT    SMALLINT     NOT NULL, ")
				.append("QBLOCK_TYPE        CHAR(6)      NOT NULL WITH DEFAULT, ")
				.append("EXPLAIN_TIME       TIMESTAMP    NOT NULL, ")
				.append("QUERY_STAGE        CHAR(8)      NOT NULL, ")
				.append("GROUP_MEMBER       VARCHAR(24)  NOT NULL, ")
				.append("ORIGIN             CHAR(1)      NOT NULL WITH DEFAULT, ")
				.append("SECTNOI            INTEGER      NOT NULL WITH DEFAULT, ")
				.append("COLLID             VARCHAR(128) NOT NULL WITH DEFAULT, ")
				.append("VERSION            VARCHAR(122) NOT NULL WITH DEFAULT ) ")
				.append("IN CLPPLUS ")
				.append("CCSID UNICODE;");
		return SQLBuffer.toString();
	}

	/**
	 * Builds the DSN_STATEMNT_TABLE DDL, which is placed in CLPPLUS; its TOTAL_COST column feeds
	 * ESTIMATED_COST.
	 */
	private String getStatementTableDDL() {
		StringBuilder SQLBuffer = new StringBuilder();

		SQLBuffer
				.append("  CREATE TABLE DSN_STATEMNT_TABLE  ")
				.append("( QUERYNO            INTEGER      NOT NULL, ")
				.append("APPLNAME           VARCHAR(24)  NOT NULL,")
				.append("PROGNAME           VARCHAR(128) NOT NULL,")
				.append("COLLID             VARCHAR(128) NOT NULL,")
				.append("GROUP_MEMBER       VARCHAR(24)  NOT NULL,")
				.append("EXPLAIN_TIME       TIMESTAMP    NOT NULL,")
				.append("STMT_TYPE          CHAR(6)      NOT NULL,")
				.append("COST_CATEGORY      CHAR(1)      NOT NULL,")
				.append("PROCMS             INTEGER      NOT NULL,")
				.append("PROCSU             INTEGER      NOT NULL,")
				.append("REASON             VARCHAR(254) NOT NULL,")
				.append("STMT_ENCODE        CHAR(1)      NOT NULL,")
				.append("TOTAL_COST         FLOAT        NOT NULL,")
				.append("SECTNOI            INTEGER      NOT NULL WITH DEFAULT,")
				.append("VERSION            VARCHAR(122) NOT NULL WITH DEFAULT)")
				.append("IN CLPPLUS ")
				.append("CCSID UNICODE;");
		return SQLBuffer.toString();
	}

	/**
	 * Builds the DSN_DETCOST_TABLE DDL, which is placed in CLPPLUS; its COMPCOST column feeds the
	 * TOTAL_COST line of the statistics output.
	 */
	private String getDetCostTableDDL() {
		StringBuilder SQLBuffer = new StringBuilder();

		SQLBuffer
				.append("  CREATE TABLE DSN_DETCOST_TABLE(")
				.append("QUERYNO            INTEGER      NOT NULL,")
				.append("QBLOCKNO           SMALLINT     NOT NULL,")
				.append("APPLNAME           VARCHAR(24)  NOT NULL,")
				.append("PROGNAME           VARCHAR(128) NOT NULL,")
				.append("PLANNO             SMALLINT     NOT NULL,")
				.append("OPENIO             FLOAT(4)     NOT NULL,")
				.append("OPENCPU            FLOAT(4)     NOT NULL,")
				.append("OPENCOST           FLOAT(4)     NOT NULL,")
				.append("DMIO               FLOAT(4)     NOT NULL,")
				.append("DMCPU              FLOAT(4)     NOT NULL,")
				.append("DMTOT              FLOAT(4)     NOT NULL,")
				.append("SUBQIO             FLOAT(4)     NOT NULL,")
				.append("SUBQCPU            FLOAT(4)     NOT NULL,")
				.append("SUBQCOST           FLOAT(4)     NOT NULL,")
				.append("BASEIO             FLOAT(4)     NOT NULL,")
				.append("BASECPU            FLOAT(4)     NOT NULL,")
				.append("BASETOT            FLOAT(4)     NOT NULL,")
				.append("ONECOMPROWS        FLOAT(4)     NOT NULL,")
				.append("IMLEAF             FLOAT(4)     NOT NULL,")
				.append("IMIO               FLOAT(4)     NOT NULL,")
				.append("IMPREFH            CHAR(2)      NOT NULL,")
				.append("IMMPRED            INTEGER      NOT NULL,")
				.append("IMFF               FLOAT(4)     NOT NULL,")
				.append("IMSRPRED           INTEGER      NOT NULL,")
				.append("IMFFADJ            FLOAT(4)     NOT NULL,")
				.append("IMSCANCST          FLOAT(4)     NOT NULL,")
				.append("IMROWCST           FLOAT(4)     NOT NULL,")
				.append("IMPAGECST          FLOAT(4)     NOT NULL,")
				.append("IMRIDSORT          FLOAT(4)     NOT NULL,")
				.append("IMMERGCST          FLOAT(4)     NOT NULL,")
				.append("IMCPU              FLOAT(4)     NOT NULL,")
				.append("IMTOT              FLOAT(4)     NOT NULL,")
				.append("IMSEQNO            SMALLINT     NOT NULL,")
				.append("DMPREFH            CHAR(2)      NOT NULL,")
				.append("DMCLUDIO           FLOAT(4)     NOT NULL,")
				.append("DMNCLUDIO          FLOAT(4)     NOT NULL,")
				.append("DMPREDS            INTEGER      NOT NULL,")
				.append("DMSROWS            FLOAT(4)     NOT NULL,")
				.append("DMSCANCST          FLOAT(4)     NOT NULL,")
				.append("DMCOLS             SMALLINT     NOT NULL,")
				.append("DMROWS             FLOAT(4)     NOT NULL,")
				.append("RDSROWCST          FLOAT(4)     NOT NULL,")
				.append("DMPAGECST          FLOAT(4)     NOT NULL,")
				.append("DMDATAIO           FLOAT(4)     NOT NULL,")
				.append("DMDATACPU          FLOAT(4)     NOT NULL,")
				.append("DMDATATOT          FLOAT(4)     NOT NULL,")
				.append("RDSROW             FLOAT(4)     NOT NULL,")
				.append("SNCOLS             SMALLINT     NOT NULL,")
				.append("SNROWS             FLOAT(4)     NOT NULL,")
				.append("SNRECSZ            INTEGER      NOT NULL,")
				.append("SNPAGES            FLOAT(4)     NOT NULL,")
				.append("SNRUNS             FLOAT(4)     NOT NULL,")
				.append("SNMERGES           FLOAT(4)     NOT NULL,")
				.append("SNIOCOST           FLOAT(4)     NOT NULL,")
				.append("SNCPUCOST          FLOAT(4)     NOT NULL,")
				.append("SNCOST             FLOAT(4)     NOT NULL,")
				.append("SNSCANIO           FLOAT(4)     NOT NULL,")
				.append("SNSCANCPU          FLOAT(4)     NOT NULL,")
				.append("SNSCANCOST         FLOAT(4)     NOT NULL,")
				.append("SCCOLS             SMALLINT     NOT NULL,")
				.append("SCROWS             FLOAT(4)     NOT NULL,")
				.append("SCRECSZ            INTEGER      NOT NULL,")
				.append("SCPAGES            FLOAT(4)     NOT NULL,")
				.append("SCRUNS             FLOAT(4)     NOT NULL,")
				.append("SCMERGES           FLOAT(4)     NOT NULL,")
				.append("SCIOCOST           FLOAT(4)     NOT NULL,")
				.append("SCCPUCOST          FLOAT(4)     NOT NULL,")
				.append("SCCOST             FLOAT(4)     NOT NULL,")
				.append("SCSCANIO           FLOAT(4)     NOT NULL,")
				.append("SCSCANCPU          FLOAT(4)     NOT NULL,")
				.append("SCSCANCOST         FLOAT(4)     NOT NULL,")
				.append("COMPCARD           FLOAT(4)     NOT NULL,")
				.append("COMPIOCOST         FLOAT(4)     NOT NULL,")
				.append("COMPCPUCOST        FLOAT(4)     NOT NULL,")
				.append("COMPCOST           FLOAT(4)     NOT NULL,")
				.append("JOINCOLS           SMALLINT     NOT NULL,")
				.append("EXPLAIN_TIME       TIMESTAMP    NOT NULL,")
				.append("COSTBLK            INTEGER      NOT NULL,")
				.append("COSTSTOR           INTEGER      NOT NULL,")
				.append("MPBLK              INTEGER      NOT NULL,")
				.append("MPSTOR             INTEGER      NOT NULL,")
				.append("COMPOSITES         INTEGER      NOT NULL,")
				.append("CLIPPED            INTEGER      NOT NULL,")
				.append("PARTITION          INTEGER      NOT NULL,")
				.append("TABREF             VARCHAR(64)  NOT NULL FOR BIT DATA,")
				.append("MAX_COMPOSITES     INTEGER      NOT NULL,")
				.append("MAX_STOR           INTEGER      NOT NULL,")
				.append("MAX_CPU            INTEGER      NOT NULL,")
				.append("MAX_ELAP           INTEGER      NOT NULL,")
				.append("TBL_JOINED_THRESH  INTEGER      NOT NULL,")
				.append("STOR_USED          INTEGER      NOT NULL,")
				.append("CPU_USED           INTEGER      NOT NULL,")
				.append("ELAPSED            INTEGER      NOT NULL,")
				.append("MIN_CARD_KEEP      FLOAT(4)     NOT NULL,")
				.append("MAX_CARD_KEEP      FLOAT(4)     NOT NULL,")
				.append("MIN_COST_KEEP      FLOAT(4)     NOT NULL,")
				.append("MAX_COST_KEEP      FLOAT(4)     NOT NULL,")
				.append("MIN_VALUE_KEEP     FLOAT(4)     NOT NULL,")
				.append("MIN_VALUE_CARD_KEEP FLOAT(4)    NOT NULL,")
				.append("MIN_VALUE_COST_KEEP FLOAT(4)    NOT NULL,")
				.append("MAX_VALUE_KEEP     FLOAT(4)     NOT NULL,")
				.append("MAX_VALUE_CARD_KEEP FLOAT(4)    NOT NULL,")
				.append("MAX_VALUE_COST_KEEP FLOAT(4)    NOT NULL,")
				.append("MIN_CARD_CLIP      FLOAT(4)     NOT NULL,")
				.append("MAX_CARD_CLIP      FLOAT(4)     NOT NULL,")
				.append("MIN_COST_CLIP      FLOAT(4)     NOT NULL,")
				.append("MAX_COST_CLIP      FLOAT(4)     NOT NULL,")
				.append("MIN_VALUE_CLIP     FLOAT(4)     NOT NULL,")
				.append("MIN_VALUE_CARD_CLIP FLOAT(4)    NOT NULL,")
				.append("MIN_VALUE_COST_CLIP FLOAT(4)    NOT NULL,")
				.append("MAX_VALUE_CLIP     FLOAT(4)     NOT NULL,")
				.append("MAX_VALUE_CARD_CLIP FLOAT(4)    NOT NULL,")
				.append("MAX_VALUE_COST_CLIP FLOAT(4)    NOT NULL,")
				.append("GROUP_MEMBER       VARCHAR(24)  NOT NULL,")
				.append("PSEQIOCOST         FLOAT(4)     NOT NULL,")
				.append("PSEQCPUCOST        FLOAT(4)     NOT NULL,")
				.append("PSEQCOST           FLOAT(4)     NOT NULL,")
				.append("PADJIOCOST         FLOAT(4)     NOT NULL,")
				.append("PADJCPUCOST        FLOAT(4)     NOT NULL,")
				.append("PADJCOST           FLOAT(4)     NOT NULL,")
				.append("UNCERTAINTY        FLOAT(4)     NOT NULL WITH DEFAULT,")
				.append("UNCERTAINTY_1T     FLOAT(4)     NOT NULL WITH DEFAULT,")
				.append("SECTNOI            INTEGER      NOT NULL WITH DEFAULT,")
				.append("COLLID             VARCHAR(128) NOT NULL WITH DEFAULT,")
				.append("VERSION            VARCHAR(122) NOT NULL WITH DEFAULT,")
				.append("IMNP               FLOAT(4) NOT NULL WITH DEFAULT,")
				.append("DMNP               FLOAT(4) NOT NULL WITH DEFAULT,")
				.append("IMJC               FLOAT(4) NOT NULL WITH DEFAULT,")
				.append("IMFC               FLOAT(4) NOT NULL WITH DEFAULT,")
				.append("IMJBC              FLOAT(4) NOT NULL WITH DEFAULT,")
				.append("IMJFC              FLOAT(4) NOT NULL WITH DEFAULT,")
				.append("CRED               INTEGER  NOT NULL WITH DEFAULT)")
				.append("IN CLPPLUS ")
				.append("CCSID UNICODE;");
		return SQLBuffer.toString();
	}

	/**
	 * Returns the live list rather than a copy, so changes made by the caller show up in the next
	 * printStatistics.
	 */
	public ArrayList<String> getNetworkStats() {
		return networkStat;
	}
	
	/**
	 * Stores the first three entries of values at list positions 0 to 2; an array shorter than
	 * three throws. List.add(index, value) inserts rather than replaces, so values from an earlier
	 * call shift toward the end unless clearNetworkStats ran first.
	 */
	public void setNetworkStats(String[] values) {
		for (int ind = 0; ind < 3; ++ind) {
			networkStat.add(ind, values[ind]);
		}
	}
	
	/**
	 * Clear the values of network statistics
	 */
	public void clearNetworkStats() {
		// Empties the list, so the next setNetworkStats fills positions 0 to 2 from the start.
		networkStat.clear();
	}
	
	
}
