/*
 * Runs Db2 explain and autotrace statistics for the current connection, using the fixed explain
 * schema held in explainSchema. The usual path is populateExplainTable, then displayExplainPlan
 * and displayExplainStatistics. populateExplainTable reads the last executable ID from the
 * connection's monitor details and stores it in executableID. It then asks EXPLAIN_FROM_SECTION to
 * write that section's plan into the explain tables. Both display methods read executableID back
 * to fetch the cached statement text, then query the explain tables by that text. Network figures
 * are kept in a three-slot list filled by setNetworkStats and printed after the statistics.
 */
package com.ibm.clpplus.server.db2;

import com.ibm.clpplus.common.AutotraceProcessor;
import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageHandler;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.PrintUtils;
import com.ibm.clpplus.util.Utils;
import com.ibm.db2.jcc.DB2CallableStatement;
import com.ibm.db2.jcc.DB2ParameterMetaData;
import com.ibm.db2.jcc.DB2PreparedStatement;

import java.io.InputStream;
import java.io.StringReader;
import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * DB2ExplainUtility implements the explain plan and statistics methods for
 * DB2 connections.
 * 
 * Implements Singleton pattern
 */
public class DB2ExplainUtility {

  /**
   * Created lazily by getInstance and then shared, so executableID and networkStat carry state
   * from one call to the next.
   */
  private static DB2ExplainUtility instance = null;

  // TODO edit the explain schema
  private String explainSchema = "CLPPLUS_EXPLAIN_SCHEMA";

  // network stats
  private ArrayList<String> networkStat;

  /**
   * Constructor is private.
   */
  private DB2ExplainUtility() {
    // Sized for the three network figures that printStatistics reads by index 0, 1 and 2.
    networkStat = new ArrayList<String>(3);
  }

  /**
   * Method to return only one instance of DB2ExplainUtility.
   * 
   * @return DB2ExplainUtility
   */
  public static DB2ExplainUtility getInstance() {
    // The instance is built on the first call and returned unchanged after that, with no locking
    // around the check.
    if (instance == null) {
      instance = new DB2ExplainUtility();
    }
    return instance;
  }

  /**
   * Method to create explain tables
   * 
   * @return boolean
   */
  public boolean createExplainTables() {
    // Drops any existing explain objects first and ignores whether that worked, so a missing set
    // of tables does not block the create call that follows.
    CLPPlusLogger.getInstance().write("Entering createExplainTables()");
    deleteExplainTables();
    return callInstallObjectProc('C');
  }

  /**
   * Method to delete explain tables
   * 
   * @return boolean
   */
  private boolean deleteExplainTables() {
    return callInstallObjectProc('D');
  }

  /**
   * Method to prepare the statement after explain
   * 
   * @param statement
   * @return boolean
   */

  private boolean preparePlan(String statement) {
    // Stays true unless executing the statement throws, in which case the error is logged, shown
    // to the user and false is returned.
    boolean returnStatus = true;
    Statement stat = null;
    try {
      // The statement comes from DB2BindVariableManager, so whatever bind values that manager
      // applies are used when it runs here.
      stat =
          DB2BindVariableManager.getInstance().getPreparedStatement(statement);
      DB2PreparedStatement stmt = ((DB2PreparedStatement) stat);
      // Running the statement is what puts its section into the package cache and updates the
      // connection's last executable ID that getExecutableID reads next.
      stmt.execute();
      stmt.close();
    } catch (Exception ex) {
      CLPPlusLogger.getInstance().write(ex.getMessage());
      printError(ex.getMessage());
      returnStatus = false;
    } finally {
      try {
        // Covers the case where execute threw before the close in the try block was reached.
        if (stat != null)
          stat.close();
      } catch (Exception ex) {
        CLPPlusLogger.getInstance().write(ex.getMessage());
      }
    }

    return returnStatus;
  }

  /**
   * Turns a raw exception message into the user-facing text from DB2Utility and prints it with the
   * current settings.
   */
  private void printError(String errorMsg) {
    Utils.displayMessages(new DB2Utility().getErrorMessage(errorMsg),
        Settings.getSettings());
  }

  /**
   * Method to populate the explain table for the statement
   * 
   * @param statement
   * @return boolean
   */
  public boolean populateExplainTable(String statement,
      boolean prepare) {

    // Steps run in a fixed order: optional prepare, bind-variable substitution, executable ID
    // lookup, then EXPLAIN_FROM_SECTION. Each step relies on what the one before it left on the
    // connection or in executableID. Any failing step returns false.
    CLPPlusLogger.getInstance().entry(this,
        "populateExplainTable(String statement)");

    // check the parameter
    if (statement == null) {
      CLPPlusLogger.getInstance().write("Statement: null");
      CLPPlusLogger.getInstance().exit(this,
          "populateExplainTable(String statement)", "false");
      return false;
    }
    // With prepare false, the statement is not run here, so the executable ID found next belongs
    // to whatever the connection ran last.
    if (prepare && !preparePlan(statement)) {
      CLPPlusLogger.getInstance().write("preparePlan Failed.");
      CLPPlusLogger.getInstance().exit(this,
          "populateExplainTable(String statement)", "false");
      return false;
    }

    // TODO is this even required?
    String statement1 = substituteBindVars(statement);

    // get ExecutableID
    String id = getExecutableID(statement1);
    // A null ID means the monitor query failed or its XML had no last_executable_id element.
    if (id == null) {
      CLPPlusLogger.getInstance().write("getExecutableID() Returned NULL");
      CLPPlusLogger.getInstance().exit(this,
          "populateExplainTable(String statement)", "false");
      return false;
    }

    // call explain_from_section
    if (!callExplainFromSection(id)) {
      CLPPlusLogger.getInstance().write("callExplainFromSection(id) Failed.");
      CLPPlusLogger.getInstance().exit(this,
          "populateExplainTable(String statement)", "false");
      // Only this failure goes through MessageHandler in addition to the log and the false result.
      MessageHandler.getInstance().throwUnexpectedSQLError();
      return false;
    }

    return true;
  }

  /**
   * Method to check if there are any bind variables
   * 
   * @param statement
   * @return statement
   */
  private String substituteBindVars(String statement) {
    // Rewrites named markers such as :NAME into ? so the text can match the explain tables. If the
    // driver cannot prepare the statement, markers stays null and the text comes back unchanged.
    CLPPlusLogger.getInstance().entry(this,
        "substituteBindVars(String statement)");

    // bind variables
    String[] markers = null;

    // The statement is prepared only to read its parameter metadata and is closed right after; it
    // is never executed.
    DB2CallableStatement callableStmt = null;
    try {
      callableStmt =
          (DB2CallableStatement) (Settings.getSettings().getDBHandler()
              .getConnection().prepareCall(statement));
      // Asks the Db2 driver for the marker names; the result is null when the statement has no
      // named markers.
      markers =
          ((DB2ParameterMetaData) callableStmt.getParameterMetaData())
              .getParameterMarkerNames();
    } catch (SQLException ex) {
      // Any failure is shown and logged, and the method falls through to return the original text.
      printError(ex.getMessage());
      CLPPlusLogger.getInstance().write(ex.getMessage());
    } finally {
      try {
        if (callableStmt != null)
          callableStmt.close();
        callableStmt = null;
      } catch (Exception ex) {
        CLPPlusLogger.getInstance().write(ex.getMessage());
      }
    }

    // if this statement implements bind variables
    if (markers != null) {

      // sort the bind variables
      Collections.sort(Arrays.asList(markers), new StringComparator());

      // repeat for every bind variable
      for (int i = markers.length - 1; i >= 0; i--) {
        // Markers are handled from the end of the sorted array, and every occurrence of each is
        // replaced. The search runs on an upper-cased copy while cutting the original, which
        // assumes upper-casing keeps every index. For example, marker ID in "a = :id" is found at
        // ":ID", and the three characters (colon plus name) become "?", giving "a = ?". When one
        // name is a prefix of another, the StringComparator order decides which is replaced first.
        int index;
        // repeat for every occurrence
        while ((index =
            statement.toUpperCase().indexOf(":" + markers[i])) >= 0) {
          // replace : + bindvar with ?
          statement =
              statement.substring(0, index)
                  + "?"
                  + statement.substring(index + markers[i].length() + 1);
        }
      }
    }

    // The exit log records the rewritten statement text.
    CLPPlusLogger.getInstance().exit(this,
        "substituteBindVars(String statement) ", statement);
    return statement;
  }

  /**
   * Set by getExecutableID and read by both display methods and the statistics query, where it is
   * pasted straight into SQL. When no ID was found it holds null, which is appended as the text
   * null.
   */
  Object executableID = null;

  /**
   * Method to execute the Executable SQL to fetch the Statement's ID
   * 
   * @param statement
   * @return exeID
   */
  private String getExecutableID(String statement) {
    // Takes the ID from the connection monitor's XML and returns it as a hex literal. The
    // statement argument is not read here.
    CLPPlusLogger.getInstance().entry(this, "getExecutableID(String statement)");
    Blob xmlData = null;
    InputStream iStream = null;
    String exeID = null;
    // The query returns the current connection's details as an XML document in a BLOB column.
    String SQL =
        "SELECT DETAILS FROM TABLE(MON_GET_CONNECTION_DETAILS(CAST(NULL as bigint), -2))";

    PreparedStatement stmt = null;
    try {
      stmt =
          Settings.getSettings().getDBHandler().getConnection()
              .prepareStatement(SQL);
      stmt.execute();
      ResultSet rSet = stmt.getResultSet();
      // Only the first row is read.
      if (rSet != null) {
        if (rSet.next()) {
          // read the xml data
          xmlData = rSet.getBlob(1);
          // The blob's binary stream is the source the read loop below drains.
          iStream = xmlData.getBinaryStream();
          // The buffer is sized from the BLOB length, which is cast to int. Reading continues
          // until the buffer is full or the stream reports end.
          byte buffer[] = new byte[(int) xmlData.length()];

          int remaining = buffer.length;
          int offset = 0;
          int bytesRead = 0;
          while (remaining > 0
              && (bytesRead = iStream.read(buffer, offset, remaining)) != -1) {
            offset += bytesRead;
            remaining -= bytesRead;
          }

          // Decodes the bytes with the platform's default charset before parsing.
          String xmlText = new String(buffer);

          // get executable id from the xml data
          DocumentBuilderFactory factory =
              DocumentBuilderFactory.newInstance();
          // Rejects any DOCTYPE in the monitor XML, so DTDs and external entities are never
          // processed.
          factory.setFeature(
              "http://apache.org/xml/features/disallow-doctype-decl", true);
          DocumentBuilder builder;
          builder = factory.newDocumentBuilder();

          Document doc =
              builder.parse(new InputSource(new StringReader(xmlText)));
          // When the element appears more than once, each pass of the loop overwrites the last
          // one, so the last element wins.
          NodeList list =
              doc.getElementsByTagName("last_executable_id");

          // retrieve the exe id
          for (int k = 0; k < list.getLength(); k++) {
            // Casts each node to Element and takes its text content as the ID.
            Element element = (Element) list.item(k);
            exeID = element.getTextContent();

            // Convert to byte[]
            byte[] executableIDBytes = new byte[exeID.length()];
            // Each char is narrowed to a single byte, keeping only its low eight bits.
            for (int m = 0; m < exeID.length(); m++) {
              executableIDBytes[m] = (byte) exeID.charAt(m);
            }
            executableID = executableIDBytes; // Class field implemented to store
                                              // byte[] format of exeID
          }
        }
      }

      // Closed here on success; the finally block closes it again if an exception skipped this
      // line.
      stmt.close();

    } catch (Exception ex) {
      printError(ex.getMessage());
      CLPPlusLogger.getInstance().write(ex.getMessage());
    } finally {
      try {
        if (iStream != null)
          iStream.close();
      } catch (Exception ex) {
        CLPPlusLogger.getInstance().write(ex.getMessage());
      }
      try {
        if (stmt != null)
          stmt.close();
      } catch (Exception ex) {
        CLPPlusLogger.getInstance().write(ex.getMessage());
      }
    }

    // Wraps the ID as a hex string literal for later SQL, for example AB12 becomes x'AB12'.
    if (exeID != null) { // Format exeID to be passed as value in an SQL query
      exeID = "x'" + exeID + "'";
    }

    CLPPlusLogger.getInstance().exit(this,
        "getExecutableID(String statement)", exeID);
    // Replaces the byte array stored in the loop above with the formatted string. That string, or
    // null, is what later queries concatenate.
    executableID = exeID;
    return exeID;
  }

  /**
   * Method to print the statement execution plan on the console
   * 
   * @param statment
   * @param autotrace
   */
  public void displayExplainPlan(String statment, boolean autotrace) {

    // Looks up the statement text in the package cache by executableID. That text replaces the
    // argument, so the lookup must match what the explain tables stored. Call this only after
    // populateExplainTable has set executableID.
    CLPPlusLogger.getInstance().entry(this, "displayExplainPlan()");
    // executableID is appended as a literal, so the query finds nothing useful unless
    // getExecutableID has already run.
    String SQL1 =
        "SELECT STMT_TEXT AS A FROM TABLE(MON_GET_PKG_CACHE_STMT(null, "
            + executableID + " , null, -2))";
    PreparedStatement stmt1 = null;
    try {
      stmt1 =
          Settings.getSettings().getDBHandler().getConnection()
              .prepareStatement(SQL1);
      stmt1.execute();
      ResultSet rSet1 = stmt1.getResultSet();
      if (rSet1 != null) {
        if (rSet1.next()) {
          // Only the first cached row's text is used; when there is no row, the caller's text is
          // kept.
          statment = rSet1.getString(1);
        }
      }
    } catch (SQLException e) {
      // A failure here only prints a stack trace and goes on with whatever text statment holds.
      e.printStackTrace();
    } finally {
      try {
        if (stmt1 != null)
          stmt1.close();
      } catch (Exception ex) {
        CLPPlusLogger.getInstance().write(ex.getMessage());
      }
    }

    // TODO is this even required?
    String statement1 = substituteBindVars(statment);

    // get the execution plan from the explain tables
    String SQL = getExplainPlanQuery();

    // Logs the full plan query before it runs.
    CLPPlusLogger.getInstance().write("SQL :" + SQL);

    try {
      // execute the SQL
      PreparedStatement stmt =
          Settings.getSettings().getDBHandler()
              .getConnection().prepareStatement(SQL);

      // Binds the rewritten text when marker substitution produced a ?, otherwise the statement
      // text as it stands. This is the single STATEMENT_TEXT parameter of the plan query.
      if (statement1.indexOf('?') != -1) {
        stmt.setString(1, statement1);
      } else {
        stmt.setString(1, statment);
      }

      stmt.execute();

      ResultSet rSet = stmt.getResultSet();
      if (rSet != null) {
        // In autotrace mode a heading and underline come before the plan table. The extra blank
        // line is left out when autotrace is in trace-only mode.
        if (autotrace) {
          if (!AutotraceProcessor.isTraceOnly(Settings.getSettings()
              .getAutotrace())) {
            Utils.displayMessages("", Settings.getSettings());
          }
          Utils.displayMessages(
              "\n" + MessageUtil.getMRIString("CLPPLUS_EXPLAIN_PLAN"),
              Settings.getSettings());
          Utils.displayMessages(
              MessageUtil.getMRIString("CLPPLUS_EXPLAIN_PLAN_UL"),
              Settings.getSettings());
        }
        // call the print util
        PrintUtils.printResultSet(rSet);
      }
      // Closed only on success; the catch below shows and logs the error.
      stmt.close();
    } catch (Exception ex) {
      printError(ex.getMessage());
      CLPPlusLogger.getInstance().write(ex.getMessage());
    }

    CLPPlusLogger.getInstance().exit(this, "displayExplainPlan()", "void");
  }

  /**
   * Method to print the statement statistics on the console
   * 
   * @param statment
   */
  public void displayExplainStatistics(String statment) {

    // Same text lookup as displayExplainPlan, followed by one statistics query whose output
    // printStatistics formats.
    CLPPlusLogger.getInstance().entry(this, "displayExplainStatistics()");

    // Needs executableID from an earlier populateExplainTable call, as in displayExplainPlan.
    String SQL1 =
        "SELECT STMT_TEXT AS A FROM TABLE(MON_GET_PKG_CACHE_STMT(null, "
            + executableID + " , null, -2))";
    PreparedStatement stmt1 = null;
    try {
      stmt1 =
          Settings.getSettings().getDBHandler().getConnection()
              .prepareStatement(SQL1);
      stmt1.execute();
      ResultSet rSet1 = stmt1.getResultSet();
      if (rSet1 != null) {
        if (rSet1.next()) {
          statment = rSet1.getString(1);
        }
      }
    } catch (SQLException e) {
      // A failed lookup only prints a stack trace; the statement text passed in is used instead.
      e.printStackTrace();
    } finally {
      try {
        if (stmt1 != null)
          stmt1.close();
      } catch (Exception ex) {
        CLPPlusLogger.getInstance().write(ex.getMessage());
      }
    }

    // get the statistics from the explain tables
    String SQL = getExplainStatisticsQuery();

    CLPPlusLogger.getInstance().write("SQL :" + SQL);

    try {
      // execute the SQL
      PreparedStatement stmt =
          Settings.getSettings().getDBHandler()
              .getConnection().prepareStatement(SQL);
      // TODO is this even required?
      String statement1 = substituteBindVars(statment);

      // Unlike the plan query, this always binds the substituted text.
      stmt.setString(1, statement1);
      stmt.execute();

      ResultSet rSet = stmt.getResultSet();
      // A null result set means nothing is printed.
      if (rSet != null) {
        // call the print util
        printStatistics(rSet);
      }

      stmt.close();
    } catch (Exception ex) {
      printError(ex.getMessage());
      CLPPlusLogger.getInstance().write(ex.getMessage());
    }

    CLPPlusLogger.getInstance().exit(this, "displayExplainStatistics()", "void");

  }

  /**
   * Prints the first row as label = value lines, then the three stored network figures. Any
   * exception, including fewer than three network entries, is only logged and stops the remaining
   * output.
   */
  private void printStatistics(ResultSet rSet) {

    try {
      // Nothing is printed, not even the heading, when the query returned no rows.
      if (rSet.next()) {
        Settings settings = Settings.getSettings();
        ResultSetMetaData metadata = rSet.getMetaData();
        Utils.displayMessages(
            "\n" + MessageUtil.getMRIString("CLPPLUS_EXPLAIN_STATISTICS"),
            settings);
        Utils.displayMessages(
            MessageUtil.getMRIString("CLPPLUS_EXPLAIN_STATISTICS_UL"),
            settings);

        // Each column label picks its caption from the message key CLPPLUS_AUTOTRACE_STAT_ plus
        // the label. For example, column POOL_READS uses CLPPLUS_AUTOTRACE_STAT_POOL_READS.
        // Captions are padded to 20 characters so the = signs line up.
        for (int ind = 1; ind <= metadata.getColumnCount(); ind++) {
          Utils.displayMessages(
              Utils.padRight(
                  MessageUtil.getMRIString("CLPPLUS_AUTOTRACE_STAT_"
                      + metadata.getColumnLabel(ind).trim()), ' ', 20)
                  + "  =  " + rSet.getObject(ind), settings);
        }

        // Slots 0, 1 and 2 of the network list are printed as trips, bytes sent and bytes
        // received, so setNetworkStats must have filled them in that order.
        Utils.displayMessages(
            Utils.padRight(
                MessageUtil
                    .getMRIString("CLPPLUS_AUTOTRACE_STAT_NETWORK_TRIPS"), ' ',
                20) + "  =  " + getNetworkStats().get(0),
            Settings.getSettings());
        Utils.displayMessages(
            Utils.padRight(
                MessageUtil
                    .getMRIString("CLPPLUS_AUTOTRACE_STAT_NETWORK_BYTES_SENT"),
                ' ', 20) + "  =  " + getNetworkStats().get(1),
            Settings.getSettings());
        Utils.displayMessages(
            Utils.padRight(
                MessageUtil
                    .getMRIString("CLPPLUS_AUTOTRACE_STAT_NETWORK_BYTES_RECVD"),
                ' ', 20) + "  =  " + getNetworkStats().get(2),
            Settings.getSettings());

        Utils.displayMessages("", Settings.getSettings());
      }

    } catch (Exception ex) {
      // Errors are only logged here, not shown to the user.
      CLPPlusLogger.getInstance().write(ex.getMessage());
    }
  }

  /**
   * Method to execute a call to install objects
   * 
   * @param operation
   * @return boolean
   */
  private boolean callInstallObjectProc(Character operation) {

    // Runs the explain-tool install procedure for explainSchema. createExplainTables and
    // deleteExplainTables pass 'C' and 'D' as the operation.
    CLPPlusLogger.getInstance().entry(this,
        "callInstallObjectProc(Character operation)");

    DB2CallableStatement callableStmt = null;
    boolean status = true;
    // The SQL used to call install routine
    // SYSINSTALLOBJECTS( tool-name, options, table-space, schema-name )
    String SQL =
        "CALL SYSPROC.SYSINSTALLOBJECTS('EXPLAIN', ?, CAST (NULL AS VARCHAR(128)), ?)";

    // The table space argument is a typed NULL in the SQL, so only the operation and the schema
    // are bound.
    try {
      callableStmt =
          (DB2CallableStatement) (Settings.getSettings().getDBHandler()
              .getConnection().prepareCall(SQL));
      // A null statement returns false before any parameters are set.
      if (callableStmt == null) {
        CLPPlusLogger.getInstance().exit(this,
            "callInstallObjectProc(Character operation)", "false");
        return false;
      }

      // Set the parameters
      ((DB2PreparedStatement) callableStmt).setString(1, operation + "");
      ((DB2PreparedStatement) callableStmt).setString(2, explainSchema);

      // Any exception from preparing or running the call is only logged, never shown, and makes
      // the result false.
      callableStmt.execute();

    } catch (Exception ex) {
      CLPPlusLogger.getInstance().write(ex.getMessage());
      status = false;
    } finally {
      try {
        // close the callble statement
        if (callableStmt != null)
          callableStmt.close();
        callableStmt = null;
      } catch (Exception ex) {
        CLPPlusLogger.getInstance().write(ex.getMessage());
      }
    }

    CLPPlusLogger.getInstance().exit(this,
        "callInstallObjectProc(Character operation)", status + "");

    return status;
  }

  /**
   * Method to execute a call to explain_from_section
   * 
   * @param exeID
   * @return boolean
   */
  private boolean callExplainFromSection(String exeID) {

    // Writes the plan of the cached section with ID exeID into the explain tables under
    // explainSchema. The display methods later read those rows.
    CLPPlusLogger.getInstance().entry(this,
        "callExplainFromSection(String exeID)");

    DB2CallableStatement callableStmt = null;
    boolean status = true;

    // exeID, already a hex literal, is pasted into the CALL text; the six markers carry the schema
    // and the output values.
    String SQL =
        "CALL EXPLAIN_FROM_SECTION( " + exeID
            + ", 'M', NULL, -1, ?, ?, ?, ?, ?, ? )";

    try {
      callableStmt =
          (DB2CallableStatement) (Settings.getSettings().getDBHandler()
              .getConnection().prepareCall(SQL));
      // A null statement is logged and returns false before any parameters are set.
      if (callableStmt == null) {
        CLPPlusLogger.getInstance().write("callableStmt : NULL");
        CLPPlusLogger.getInstance().exit(this,
            "callExplainFromSection(String exeID)", "false");
        return false;
      }

      // Set the parameters
      ((DB2PreparedStatement) callableStmt).setString(1, explainSchema);

      // register the output parameters
      callableStmt.registerOutParameter(1, Types.VARCHAR);
      // The first parameter is both set to explainSchema and registered for output. The other five
      // are output only, and the explain time comes back as a TIMESTAMP.
      callableStmt.registerOutParameter(2, Types.VARCHAR);
      callableStmt.registerOutParameter(3, Types.TIMESTAMP);
      callableStmt.registerOutParameter(4, Types.VARCHAR);
      callableStmt.registerOutParameter(5, Types.VARCHAR);
      callableStmt.registerOutParameter(6, Types.VARCHAR);

      // The output values are never read, so the call is made only for the rows it writes.
      callableStmt.execute();

    } catch (Exception ex) {
      printError(ex.getMessage());
      CLPPlusLogger.getInstance().write(ex.getMessage());
      // A failure is shown and logged, and populateExplainTable then returns false.
      status = false;
    } finally {
      try {
        // close the callble statement
        if (callableStmt != null)
          callableStmt.close();
        callableStmt = null;
      } catch (Exception ex) {
        CLPPlusLogger.getInstance().write(ex.getMessage());
      }
    }

    CLPPlusLogger.getInstance().exit(this,
        "callExplainFromSection(String exeID)", status + "");

    return status;
  }

  /**
   * Method to prepare the explain plan query
   * 
   * @return the explain plan SQL
   */

  private String getExplainPlanQuery() {

    // Builds the plan query, whose only parameter is the statement text.
    StringBuilder SQLBuffer = new StringBuilder();
    // The STREAM clause takes the newest EXPLAIN_STATEMENT row at level O for that text, and its
    // key columns limit every join below to that one explain. Each operator is joined to the
    // stream that feeds it and to its level-S predicates, and rows are ordered by operator ID.
    SQLBuffer
        .append("WITH STREAM(KEY1, KEY2, KEY3, KEY4, KEY5, KEY6, KEY7, KEY8)")
        .append("AS ( ")
        .append("SELECT ")
        .append(
            "EXPLAIN_REQUESTER,EXPLAIN_TIME,SOURCE_NAME,SOURCE_SCHEMA,SOURCE_VERSION,EXPLAIN_LEVEL,STMTNO,SECTNO")
        .append(" FROM ").append(explainSchema)
        .append(".EXPLAIN_STATEMENT WHERE STATEMENT_TEXT= ? ")
        .append("AND EXPLAIN_LEVEL='O' ").append("ORDER BY EXPLAIN_TIME DESC ")
        .append("FETCH FIRST 1 ROW ONLY ) ")
        .append("SELECT CAST(EXOP.OPERATOR_ID AS SMALLINT) ID, ")
        .append("CAST(EXOP.OPERATOR_TYPE AS VARCHAR(15)) TYPE, ").append("")
        .append("CAST(EXST.OBJECT_SCHEMA AS VARCHAR(20)) OBJECT_SCHEMA , ")
        .append("CAST(EXST.OBJECT_NAME AS VARCHAR(20)) OBJECT_NAME, ")
        .append("CAST(EXPD.PREDICATE_TEXT AS VARCHAR(50)) PREDICATE_TEXT ")
        .append("FROM ").append("").append(explainSchema)
        .append(".EXPLAIN_OPERATOR EXOP ").append("LEFT JOIN ")
        .append(explainSchema)
        .append(".EXPLAIN_STREAM EXST ON EXOP.OPERATOR_ID=EXST.TARGET_ID ")
        .append("LEFT JOIN ").append(explainSchema)
        .append(".EXPLAIN_PREDICATE EXPD ON ")
        .append("EXPD.OPERATOR_ID=EXOP.OPERATOR_ID ")
        .append("AND EXPD.EXPLAIN_REQUESTER=EXOP.EXPLAIN_REQUESTER ")
        .append("AND EXPD.EXPLAIN_TIME=EXOP.EXPLAIN_TIME ")
        .append("AND EXPD.SOURCE_NAME=EXOP.SOURCE_NAME ")
        .append("AND EXPD.SOURCE_SCHEMA=EXOP.SOURCE_SCHEMA ")
        .append("AND EXPD.SOURCE_VERSION=EXOP.SOURCE_VERSION ")
        .append("AND EXPD.EXPLAIN_LEVEL='S' ")
        .append("AND EXPD.STMTNO=EXOP.STMTNO ")
        .append("AND EXPD.SECTNO=EXOP.SECTNO ").append("WHERE ")
        .append("EXOP.EXPLAIN_REQUESTER=")
        .append("(SELECT STREAM.KEY1 FROM STREAM) ")
        .append("AND EXST.EXPLAIN_REQUESTER=")
        .append("(SELECT STREAM.KEY1 FROM STREAM ) AND ")
        .append("EXOP.EXPLAIN_TIME=(SELECT STREAM.KEY2 FROM STREAM) ")
        .append("AND EXST.EXPLAIN_TIME=(SELECT STREAM.KEY2 FROM STREAM ) AND ")
        .append("EXOP.SOURCE_NAME=(SELECT STREAM.KEY3 FROM STREAM) ")
        .append("AND EXST.SOURCE_NAME=(SELECT STREAM.KEY3 FROM STREAM ) AND ")
        .append("EXOP.SOURCE_SCHEMA=(SELECT STREAM.KEY4 FROM STREAM) ")
        .append("AND EXST.SOURCE_SCHEMA=(SELECT STREAM.KEY4 FROM STREAM ) AND ")
        .append("EXOP.SOURCE_VERSION=(SELECT STREAM.KEY5 FROM STREAM) ")
        .append("AND EXST.SOURCE_VERSION=(SELECT STREAM.KEY5 FROM STREAM ) ")
        .append("AND ").append("EXOP.EXPLAIN_LEVEL='S' AND ")
        .append("EXST.EXPLAIN_LEVEL='S' AND ").append("EXOP.STMTNO=")
        .append("(SELECT STREAM.KEY7 FROM STREAM) ")
        .append("AND EXST.STMTNO=(SELECT STREAM.KEY7 FROM STREAM ) AND ")
        .append("EXOP.SECTNO=(SELECT STREAM.KEY8 FROM STREAM) ")
        .append("AND EXST.SECTNO=(SELECT STREAM.KEY8 FROM STREAM ) ")
        .append("ORDER BY EXOP.OPERATOR_ID ");

    return SQLBuffer.toString();

  }

  /**
   * Method to prepare the explain statistics query
   * 
   * @return the explain statistics SQL
   */
  private String getExplainStatisticsQuery() {

    StringBuilder SQLBuffer = new StringBuilder();

    // Uses the same STREAM clause as the plan query. It joins EXPLAIN_INSTANCE and the level-S
    // EXPLAIN_STATEMENT row with package cache metrics fetched by executableID, which is pasted
    // into the SQL. COMPILATION_TIME is PREP_TIME times 1000. IN_MEMORY_SORTS is TOTAL_SORTS minus
    // SORT_OVERFLOWS, so 10 sorts with 3 overflows give 7. POOL_READS adds twelve logical and
    // physical read counters, and POOL_WRITES adds three write counters. The column labels double
    // as message-key suffixes in printStatistics.
    SQLBuffer
        .append("WITH STREAM(KEY1, KEY2, KEY3, KEY4, KEY5, KEY6, KEY7, KEY8) ")
        .append("AS ( ")
        .append("SELECT ")
        .append(
            "EXPLAIN_REQUESTER,EXPLAIN_TIME,SOURCE_NAME,SOURCE_SCHEMA,SOURCE_VERSION,EXPLAIN_LEVEL,STMTNO,SECTNO")
        .append(" FROM ").append(explainSchema)
        .append(".EXPLAIN_STATEMENT WHERE STATEMENT_TEXT= ? ")
        .append("AND EXPLAIN_LEVEL='O' ").append("ORDER BY EXPLAIN_TIME DESC ")
        .append("FETCH FIRST 1 ROW ONLY ) ")

        .append("SELECT T.PREP_TIME * 1000 AS COMPILATION_TIME,T.EFFECTIVE_ISOLATION AS ISOLATION_LEVEL,")
        .append("T.ROWS_READ, T.ROWS_RETURNED, T.ROWS_MODIFIED,")
        .append("T.TOTAL_SORTS, T.TOTAL_SORTS  - T.SORT_OVERFLOWS AS IN_MEMORY_SORTS,")
        .append("T.LOCK_WAITS,T.LOCK_ESCALS, T.LOCK_TIMEOUTS, ")
        .append("T.POOL_DATA_L_READS+T.POOL_TEMP_DATA_L_READS+")
        .append("T.POOL_XDA_L_READS+T.POOL_TEMP_XDA_L_READS+")
        .append("T.POOL_INDEX_L_READS+T.POOL_TEMP_INDEX_L_READS+")
        .append("T.POOL_DATA_P_READS+T.POOL_TEMP_DATA_P_READS+")
        .append("T.POOL_XDA_P_READS+T.POOL_TEMP_XDA_P_READS+")
        .append("T.POOL_INDEX_P_READS+T.POOL_TEMP_INDEX_P_READS AS POOL_READS, ")
        .append("T.POOL_DATA_WRITES+T.POOL_INDEX_WRITES+")
        .append("T.POOL_XDA_WRITES AS POOL_WRITES, ")

        .append("EXINST.QUERYOPT, T.QUERY_COST_ESTIMATE AS ESTIMATED_COST, ")
        .append("CAST(EXST.TOTAL_COST AS DECIMAL(20,4)) TOTAL_COST ")
        .append("FROM ").append(explainSchema).append(".EXPLAIN_INSTANCE ")
        .append("EXINST, ").append(explainSchema)
        .append(".EXPLAIN_STATEMENT EXST, ")
        .append("TABLE(MON_GET_PKG_CACHE_STMT('d', ").append(executableID)
        .append(",'<modified_within>2</modified_within>',-2)) ")
        .append("T WHERE  ").append("EXINST.EXPLAIN_REQUESTER=")
        .append("(SELECT STREAM.KEY1 FROM STREAM) ")
        .append("AND EXST.EXPLAIN_REQUESTER=")
        .append("(SELECT STREAM.KEY1 FROM STREAM ) AND ")
        .append("EXINST.EXPLAIN_TIME=(SELECT STREAM.KEY2 FROM STREAM) ")
        .append("AND EXST.EXPLAIN_TIME=(SELECT STREAM.KEY2 FROM STREAM ) AND ")
        .append("EXINST.SOURCE_NAME=(SELECT STREAM.KEY3 FROM STREAM) ")
        .append("AND EXST.SOURCE_NAME=(SELECT STREAM.KEY3 FROM STREAM ) AND ")
        .append("EXINST.SOURCE_SCHEMA=(SELECT STREAM.KEY4 FROM STREAM) ")
        .append("AND EXST.SOURCE_SCHEMA=(SELECT STREAM.KEY4 FROM STREAM ) AND ")
        .append("EXINST.SOURCE_VERSION=(SELECT STREAM.KEY5 FROM STREAM) ")
        .append("AND EXST.SOURCE_VERSION=(SELECT STREAM.KEY5 FROM STREAM ) ")
        .append("AND ").append("EXST.EXPLAIN_LEVEL='S' ");

    return SQLBuffer.toString();

  }

  /**
   * Method to get the network stats
   * 
   * @return the network stats
   */
  public ArrayList<String> getNetworkStats() {

    // Returns the shared list itself, so a change made by a caller changes what printStatistics
    // prints.
    return this.networkStat;

  }

  /**
   * Method to set the network stats
   * 
   * @param values
   */
  public void setNetworkStats(String[] values) {

    // Reads exactly values[0] to values[2], so a shorter array throws. add inserts at each index
    // and shifts any older entries right, so clearNetworkStats must run first for slots 0 to 2 to
    // hold the new figures.
    for (int ind = 0; ind < 3; ind++) {
      networkStat.add(ind, values[ind]);
    }

  }

  /**
   * Method to clear the network stats collection
   */
  public void clearNetworkStats() {

    // Empties the list so the next setNetworkStats fills slots 0 to 2 from the start.
    this.networkStat.clear();

  }
}
