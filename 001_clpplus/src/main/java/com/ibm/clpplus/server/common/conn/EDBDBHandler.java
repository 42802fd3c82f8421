/*
 * Implements the EDB-specific database behaviour: it connects through the EDB JDBC driver, turns
 * statement status messages into feedback lines, counts DML statements for autocommit, and answers
 * DESCRIBE for tables, views, procedures, functions and package routines. DESCRIBE runs in a fixed
 * order: it validates and splits the name, resolves synonyms, then runs the table/view search and
 * the routine search, and adds up their row counts. Both searches walk the schema search path read
 * from the server and map PostgreSQL type names to Oracle-style ones before printing. The searches
 * share the commonStmt2 field, which each query step prepares and closes in turn. They also share
 * schemaName_ and objectName_, which getDescribeSQL fills and the caller then binds.
 */
package com.ibm.clpplus.server.common.conn;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.exception.InternalException;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.Column;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.PrintUtils;
import com.ibm.clpplus.util.StringUtils;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Locale;

/**
 * EDBDBHandler manages the DB operations specific to Edb
 */
public class EDBDBHandler extends DefaultDBHandler {
  /**
   * Product name taken from the message resources; the Connection constructor replaces it with the
   * name the driver reports.
   */
  public static final String DEFAULT_PRODUCT_NAME = MessageUtil
      .getMRIString("CLPPLUS_NAME");
  /**
   * Returned unchanged by getSupportedVersion.
   */
  public static final String MINIMUM_SUPPORTED_DB_VERSION = "8.2.4";
  /**
   * Returned by getDefaultDBPort; createConnection does not use it and takes whatever port it is
   * given.
   */
  public static final String DEFAULT_DB_PORT = "5444";
  public static final String DEFAULT_DB_NAME = "edb";
  /**
   * Status words of the last command. isSelect looks at the last entry, handleCommandComplete
   * walks every entry, execute clears the list, and silentCommit and silentRollback each drop its
   * last entry.
   */
  private ArrayList<String> statusMessages = new ArrayList<String>();
  /**
   * One statement slot shared by getSearchPath, describeTablesAndViews and
   * describeProceduralLogic; each prepares it and closes it again, so calls must not overlap.
   */
  private PreparedStatement commonStmt2 = null;

  /**
   * With no connection, only the resource product name is set; dbVersion and conn keep their
   * inherited values.
   */
  public EDBDBHandler() {
    productName = DEFAULT_PRODUCT_NAME;
  }

  /**
   * Bind values written by getDescribeSQL and read right afterwards by describeTablesAndViews;
   * they stay valid only until the next getDescribeSQL call.
   */
  private String schemaName_ = null;
  private String objectName_ = null;

  /**
   * Adopts an already open connection and reads its product name and version from the metadata; on
   * a metadata failure, only the log records it and conn stays assigned.
   */
  public EDBDBHandler(Connection connection) {
    try {
      conn = connection;
      productName = conn.getMetaData().getDatabaseProductName();
      dbVersion = conn.getMetaData().getDatabaseProductVersion();
      commonStmt = null;
    } catch (Exception ex) {
      CLPPlusLogger.getInstance().write(
          Tokens.EXCEPTION_MESSAGE + ex.getMessage());
    }
  }

  /**
   * Opens a new connection and makes it the handler's current one, refreshing the product name and
   * version from its metadata, as the Connection constructor does.
   */
  private Connection createConnection(String dbName, String host, String port,
      String userName, String password) throws ClassNotFoundException,
      SQLException {
    CLPPlusLogger
        .getInstance()
        .entry(
            this,
            "java.sql.Connection createConnection(String host, String port,String dbName, String userName, String password)");
    // Loading the driver class lets DriverManager find a driver for the jdbc:edb scheme.
    Class.forName("com.edb.Driver");
    conn = DriverManager.getConnection("jdbc:edb://" + host + ":" + port + "/"
        + dbName, userName, password);
    productName = conn.getMetaData().getDatabaseProductName();
    dbVersion = conn.getMetaData().getDatabaseProductVersion();
    // Drops any statement tied to the previous connection so handleCommandComplete cannot read a
    // stale update count.
    commonStmt = null;
    CLPPlusLogger
        .getInstance()
        .exit(
            this,
            "java.sql.Connection createConnection(String host, String port,String dbName, String userName, String password)",
            conn + "");
    return conn;
  }

  // //////////////////// Statement Handling ////////////////////

  @Override
  public Statement createStatement() throws SQLException {
    // Every call returns a fresh Statement on conn; the caller owns it and must close it.
    return conn.createStatement();
  }

  @Override
  public void execute(String[] sqlTokens, String sql) throws SQLException {
    // Only resets the status list, so isSelect and handleCommandComplete see no status words left
    // over from an earlier command.
    statusMessages.clear();
  }

  @Override
  public boolean isSelect(String[] sqlTokens) {
    CLPPlusLogger.getInstance().entry(this, "isSelect(String[] sqlTokens)");
    // With an empty status list the result stays false; otherwise it is true only when the last
    // status word is SELECT, compared without case.
    boolean isSelect = false;
    if (statusMessages.size() > 0) {
      isSelect = statusMessages.get(statusMessages.size() - 1)
          .equalsIgnoreCase(Tokens.SELECT);
    }
    // A CREATE ... AS SELECT leaves SELECT as its status word, so a CREATE first token forces
    // false even then.
    if (sqlTokens[0].equals(Tokens.CREATE)) {
      isSelect = false;
    }
    CLPPlusLogger.getInstance().exit(this,
        "isSelect(String[] sqlTokens)",
            isSelect + "");
    return isSelect;
  }

  @Override
  public void printNotifications(Settings s) throws SQLException {

  }

  /**
   * Handle command complete messages, i.e, messages that are generated during
   * command execution
   * 
   * @throws SQLException
   */
  @Override
  public void handleCommandComplete(String[] sqlTokens, Settings s)
      throws SQLException {
    // Each status message is reduced to a feedback line, such as a "<Object> <verb>ed." sentence,
    // printed only under the right feedback setting; DML statements are then counted toward
    // autocommit and DDL and grant statements are committed silently.
    CLPPlusLogger.getInstance().entry(this,
        "handleCommandComplete(String[] sqlTokens, Settings s)");
    // The update count is read once, before the loop, from commonStmt, so commonStmt must still
    // hold the statement that just ran.
    int updateCount = commonStmt.getUpdateCount();
    for (int i = 0; i < statusMessages.size(); i++) {
      String currentMessage = statusMessages.get(i);
      // For CREATE ... AS SELECT the status message is "SELECT";
      // rebuild it from the statement tokens that precede "as"
      if (currentMessage.equalsIgnoreCase(Tokens.SELECT)
          && sqlTokens[0].equals(Tokens.CREATE)) {
        currentMessage = "";
        // Keeps every token whose successor is not the lowercase "as". For create table t2 as
        // select ..., the loop adds "create" and "table" and stops at "t2", giving "create table".
        for (int index = 0; index < sqlTokens.length; index++) {
          if (index + 1 < sqlTokens.length && sqlTokens[index + 1].equals("as")) {
            break;
          }
          currentMessage = currentMessage + sqlTokens[index] + " ";
        }
        currentMessage = currentMessage.trim();
      }
      // From here on, sqlTokens holds the lowercased words of the status message rather than the
      // original statement; the branches below test its first word.
      sqlTokens = currentMessage.trim().toLowerCase().split("\\s");
      String msgDescription = "";
      // A message starting with edb-spl is shown as is, with a period added.
      if (sqlTokens[0].equals("edb-spl")) {
        msgDescription = currentMessage + ".";
      } else {
        msgDescription = "\n";
        // A one-word status such as COMMIT becomes that word uppercased followed by message
        // DB250000I.
        if (sqlTokens.length == 1) {
          msgDescription = msgDescription + sqlTokens[0].toUpperCase()
              + MessageUtil.getMessage("DB250000I");
        } else {
          // The words after the verb are capitalised and the verb is appended. "create table t1"
          // becomes "Table T1 create", which already ends in e, so it gets "d." and reads "Table
          // T1 created.".
          for (int j = 1; j < sqlTokens.length; j++) {
            if (j > 1) {
              msgDescription = msgDescription + " ";
            }
            msgDescription = msgDescription
                + sqlTokens[j].substring(0, 1).toUpperCase()
                + sqlTokens[j].substring(1, sqlTokens[j].length());
          }
          msgDescription = msgDescription + " " + sqlTokens[0];
          // drop becomes "dropp", then gains "e" and "d.", so "drop table t1" reads "Table T1
          // dropped.".
          if (sqlTokens[0].equals("drop")) {
            msgDescription = msgDescription + "p";
          }
          // A verb not ending in e gains one, so "alter table t1" reads "Table T1 altered.";
          // "truncate" already ends in e and only gains "d.".
          if (!msgDescription.endsWith("e")) {
            msgDescription = msgDescription + "e";
          }
          msgDescription = msgDescription + "d.";
        }
      }
      msgDescription = msgDescription + "\n";
      // Branch order matters: begin and declare print nothing under feedback ON, commit and
      // rollback reset the DML counter even when feedback is OFF, and only the last branch catches
      // verbs not listed earlier.
      if ((sqlTokens[0].equals("begin") || sqlTokens[0].equals("declare"))
          && s.feedback.equals("ON")) {
        // PL/SQL blocks print nothing here when feedback is ON
      } else if (sqlTokens[0].equals("commit")) {
        // An explicit commit or rollback ends the current autocommit batch, so counting starts
        // again at zero.
        stmtDmlCounter = 0;
        if (s.feedback.equals("ON")) {
          Utils.displayMessages("\n" + MessageUtil.getMessage("DB250000I")
              + "\n", s);
        }
      } else if (sqlTokens[0].equals("rollback")) {
        stmtDmlCounter = 0;
        if (s.feedback.equals("ON")) {
          Utils.displayMessages("\n" + MessageUtil.getMessage("DB250000I")
              + "\n", s);
        }
      } else if (sqlTokens[0].equals(Tokens.INSERT) && s.feedback.equals("ON")) {
        if (updateCount < 0) {
          Utils.displayMessages("\n" + MessageUtil.getMessage("DB250000I")
              + "\n", s);
        } else if (updateCount == 1) {
          Utils.displayMessages("\n" + MessageUtil.getMessage("DB250000I")
              + "\n", s);
        } else {
          Utils.displayMessages("\n" + MessageUtil.getMessage("DB250000I")
              + "\n", s);
        }
      } else if (sqlTokens[0].equals(Tokens.UPDATE) && s.feedback.equals("ON")) {
        if (updateCount < 0) {
          Utils.displayMessages("\n" + MessageUtil.getMessage("DB250000I")
              + "\n", s);
        } else if (updateCount == 1) {
          Utils.displayMessages("\n" + MessageUtil.getMessage("DB250000I")
              + "\n", s);
        } else {
          Utils.displayMessages("\n" + MessageUtil.getMessage("DB250000I")
              + "\n", s);
        }
      } else if (sqlTokens[0].equals(Tokens.DELETE) && s.feedback.equals("ON")) {
        if (updateCount < 0) {
          Utils.displayMessages("\n" + MessageUtil.getMessage("DB250000I")
              + "\n", s);
        } else if (updateCount == 1) {
          Utils.displayMessages("\n" + MessageUtil.getMessage("DB250000I")
              + "\n", s);
        } else {
          Utils.displayMessages("\n" + MessageUtil.getMessage("DB250000I")
              + "\n", s);
        }
      } else if ((sqlTokens[0].equals(Tokens.CREATE)
          || sqlTokens[0].equals("drop") || sqlTokens[0].equals("truncate"))
          && s.feedback.equals("ON")) {
        // CREATE, drop and truncate print the sentence built above, for example "Table T1
        // created.".
        Utils.displayMessages(msgDescription, s);
      } else if (!(sqlTokens[0].equals(Tokens.SELECT)
          || sqlTokens[0].equals("declare") || sqlTokens[0].equals("begin"))
          && s.feedback.equals("ON")) {
        // Other verbs print the built sentence as well; select, declare and begin never print
        // here.
        Utils.displayMessages(msgDescription, s);
      }
      /*
       * INSERT / UPDATE / DELETE queries successfully executed when autocommit
       * is ON, handled here when autocommit is 'ON'
       * 
       */
      if (sqlTokens[0].equals(Tokens.INSERT)
          || sqlTokens[0].equals(Tokens.UPDATE)
          || sqlTokens[0].equals(Tokens.DELETE)) {
        // Counts INSERT, UPDATE and DELETE statements across calls. With autocommitRows 3 and
        // autocommit ON, the third DML statement triggers the commit and the counter returns to 0.
        stmtDmlCounter++;
        if (stmtDmlCounter >= s.autocommitRows && s.autocommit.equals("ON")) {
          stmtDmlCounter = 0;
          if (s.feedback.equals("ON")) {
            // With feedback ON, the commit runs as a plain statement on commonStmt; with feedback
            // OFF, silentCommit commits on the connection and drops the last status entry.
            commonStmt.execute("commit");
          }
          // With feedback OFF commit without producing status output
          else {
            silentCommit();
          }
        }
      }
      // DDL, grant and revoke are always committed after the feedback, whatever the autocommit
      // setting.
      if (sqlTokens[0].equals("drop") || sqlTokens[0].equals(Tokens.CREATE)
          || sqlTokens[0].equals("truncate") || sqlTokens[0].equals("alter")
          || sqlTokens[0].equals("grant") || sqlTokens[0].equals("revoke")) {
        silentCommit();
      }
    }
  }

  // ////// Utility methods used primarily by LIST and DESCRIBE commands
  // ////////////

  @Override
  public String getSupportedVersion() {
    return MINIMUM_SUPPORTED_DB_VERSION;
  }

  /**
   * describeObject(String arg, Settings s)
   * 
   * Desc: Describe schema.table.column of the object and display on screen.
   * 
   */

  @Override
  public void describeObject(String arg, Settings s) {
    // Describes a name given as object, schema.object, or either part in double quotes. It reports
    // syntax errors for empty names, single-quoted parts and names with more than two parts, then
    // combines the table/view and routine searches.
    CLPPlusLogger.getInstance().entry(this,
        "describeObject(String arg, Settings s)");
    // Without a connection, only error DB250201E is shown and no query runs.
    if (s.isConnectedDB == false) {
      Utils.displayMessages(MessageUtil.getMessage("DB250201E"), s);
      CLPPlusLogger.getInstance().exit(this,
          "describeObject(String arg, Settings s)", null);
      return;
    }

    String sDesc = arg;
    String mySchema = null, myObject = null;
    int returnKount = 0;

    sDesc = Utils.rTrim(sDesc, s);
    sDesc = sDesc.trim();

    // A name that is empty after trimming is reported as a DESCRIBE syntax error.
    if (sDesc.equals("")) {
      Utils.displayMessages(MessageUtil.getMessage("DB250101E",
          MessageUtil.qtoken(sDesc), MessageUtil.qtoken("DESCRIBE"),
          MessageUtil.qtkns("TABLE", "VIEW", "PROCEDURE", "FUNCTIOIN", "ALIAS",
              "PACKAGE")), Settings.getSettings());
      CLPPlusLogger.getInstance().exit(this,
          "describeObject(String arg, Settings s)", null);
      return;
    }

    // ***********************************************************//
    // Split the name into its parts; a single-quoted part is rejected
    // ***********************************************************//
    String[] tokens = StringUtils.split(sDesc, new char[] { '.', ' ' }, '"',
        false);

    // Splitting honours double quotes, so "a.b" stays one part; any part starting with a single
    // quote ends the command with a syntax error.
    for (int i = 0; tokens != null && i < tokens.length; i++) {
      if (tokens[i].startsWith("'")) {
        Utils.displayMessages(MessageUtil.getMessage("DB250101E",
            MessageUtil.qtoken(tokens[i]), MessageUtil.qtoken("DESCRIBE"),
            MessageUtil.qtkns("TABLE", "VIEW", "PROCEDURE", "FUNCTIOIN",
                "ALIAS", "PACKAGE.")), s);
        CLPPlusLogger.getInstance().exit(this,
            "describeObject(String arg, Settings s)", null);
        return;
      }
    }

    // ***********************************************************//
    // More than two name parts is reported as a syntax error
    // ***********************************************************//

    if ((tokens == null) || (tokens != null && tokens.length == 0)
        || (tokens != null && tokens.length > 2)) {
      // No parts gives the generic DESCRIBE error; three or more parts names the third part as
      // unexpected.
      if (tokens == null || tokens.length == 0) {
        Utils.displayMessages(MessageUtil.getMessage("DB250101E",
            MessageUtil.qtoken(sDesc), MessageUtil.qtoken("DESCRIBE"),
            MessageUtil.qtkns("TABLE", "VIEW", "PROCEDURE", "FUNCTIOIN",
                "ALIAS", "PACKAGE")), s);
      } else {
        // For a.b.c the error reports c where END-OF-STATEMENT was expected after b.
        Utils.displayMessages(MessageUtil.getMessage("DB250101E",
            MessageUtil.qtoken(tokens[2]), MessageUtil.qtoken(tokens[1]),
            MessageUtil.qtoken("END-OF-STATEMENT")), s);
      }
      CLPPlusLogger.getInstance().exit(this,
          "describeObject(String arg, Settings s)", null);
      return;
    }

    // ************************************************************//
    // Split the given token string. can be of format "schema"."object"
    // or "schema".object or schema."object" or schema.object
    // or object
    // ************************************************************//
    if (tokens.length == 1) {
      // A single part is an object name; the schema then stays null and the searches walk the
      // search path.
      myObject = tokens[0];
    } else {
      mySchema = tokens[0];
      myObject = tokens[1];
    }

    // ************************************************************//
    // If supplied Object Name is a synonym, then get the corresponding
    // base object name.
    // ************************************************************//
    boolean isObjectCaseSensitive = false, isSchemaCaseSensitive = false;
    // The first name part, with single quotes escaped, is looked up as a synonym; for a two-part
    // name this is the schema part.
    String[] synObj = getSynonymObject(Utils.rTrim(
        StringUtils.escapeSingleQuotes(tokens[0]), s));
    // A resolved synonym replaces both parts with the base schema and object and makes both match
    // exactly, because the catalog already holds their stored case.
    if (synObj != null && synObj.length == 2) {
      isObjectCaseSensitive = true;
      isSchemaCaseSensitive = true;
      mySchema = synObj[0];
      myObject = synObj[1];
    }

    arg = StringUtils.removeEscapeChar(arg, '"');

    // A double-quoted part loses its quotes and is then matched with exact case instead of through
    // UPPER.
    if (myObject != null && myObject.startsWith("\"")) {
      isObjectCaseSensitive = true;
      myObject = StringUtils.removeEscapeChar(myObject, '"');
    }

    if (mySchema != null && mySchema.startsWith("\"")) {
      isSchemaCaseSensitive = true;
      mySchema = StringUtils.removeEscapeChar(mySchema, '"');
    }

    returnKount = describeTablesAndViews(mySchema, myObject,
        isSchemaCaseSensitive, isObjectCaseSensitive, s);

    returnKount += describeProceduralLogic(mySchema, myObject,
        isSchemaCaseSensitive, isObjectCaseSensitive, s);

    // The sum is -1 only when the table search found nothing (-1) and the routine search found 0;
    // for example, -1 plus 1 procedure gives 0 and no not-found error.
    if (returnKount == -1) {
      Utils.displayMessages(
          MessageUtil.getMessage("DB250211E", Utils.rTrim(sDesc.trim(), s)), s);
    } else {
      Utils.displayMessages(" ", s);
    }
    CLPPlusLogger.getInstance().exit(this,
        "describeObject(String arg, Settings s)", null);
  }

  /*
   * Describe a Table or View. Check all the schemas in the search path.
   */

  private int describeTablesAndViews(String schema, String myObject,
      boolean isSchemaCaseSensitive, boolean isObjectCaseSensitive, Settings s) {
    // Finds the schema holding a table, view or sequence named myObject, then prints NAME, NULL
    // and TYPE columns for every matching schema and table pair. It returns the number of pairs
    // printed, or -1 when no relation was found.
    CLPPlusLogger
        .getInstance()
        .entry(
            this,
            "describeTablesAndViews(String schema, String myObject,"
                + "boolean isSchemaCaseSensitive, boolean isObjectCaseSensitive,Settings s");
    boolean found = false;
    String mySchema = schema;
    // getSearchPath prepares and closes commonStmt2 itself, which is why commonStmt2 is reset only
    // after this call and reused below.
    String[] searchPath = getSearchPath(s);
    int index = 0;
    commonStmt2 = null;
    // With a schema given, found is set on the first pass so the loop runs once; with none, each
    // pass tries the next search path entry until a relation turns up.
    while (!found && (index < searchPath.length)) {
      if (schema == null) {
        // use the next position in the search path
        mySchema = searchPath[index];
      } else {
        found = true;
      }
      index++;
      // The column query lists distinct schema and table pairs from information_schema.columns,
      // filtered by the same name and schema rules as the relation check below.
      String userObjectSQL = "SELECT distinct \n"
          + "       table_schema as schemaname, \n"
          + "       table_name   as object_name, \n"
          + "       is_updatable \n"
          + "  FROM information_schema.columns \n";
      String usertempObj = null;
      String tempSchema = null;

      if (isObjectCaseSensitive) {
        usertempObj = myObject;
        userObjectSQL += " WHERE table_name = ?";
      } else {
        // In a Turkish default locale, toUpperCase turns i into a dotted capital I, which would
        // never equal the database's UPPER result, so the English locale is used there.
        if (Locale.getDefault().toString().equals("tr_TR")) {
          usertempObj = myObject.toUpperCase(Locale.ENGLISH);
          userObjectSQL += " WHERE UPPER(table_name) = ?";
        } else {
          usertempObj = myObject.toUpperCase();
          userObjectSQL += " WHERE UPPER(table_name) = ?";
        }
      }

      try {
        // Check whether the object exists as a relation:
        // r = ordinary table, s = sequence, v = view
        String relationSql = "SELECT  relname " + "FROM pg_class rel "
            + "WHERE ((relkind = 'r') OR (relkind = 's') OR (relkind = 'v')) ";

        String tempObj = null;
        if (isObjectCaseSensitive) {
          tempObj = myObject;
          relationSql += "AND relname= ?";
        } else {
          if (Locale.getDefault().toString().equals("tr_TR")) {
            tempObj = myObject.toUpperCase(Locale.ENGLISH);
            relationSql += "AND UPPER(relname)=?";
          } else {
            tempObj = myObject.toUpperCase();
            relationSql += "AND UPPER(relname)=?";
          }
        }

        // The schema filter is added to both queries and always binds as parameter 2; an empty
        // schema adds no filter.
        if (mySchema != null && mySchema.length() > 0) {
          if (isSchemaCaseSensitive) {
            tempSchema = mySchema;
            userObjectSQL += "\n   AND table_schema = ?";
            relationSql += "\n AND relnamespace = (select oid from "
                + "pg_namespace where nspname = ? and nspparent=0)";
          } else {
            tempSchema = mySchema.toUpperCase();
            userObjectSQL += "\n   AND UPPER(table_schema) = ?";
            relationSql += "\n AND relnamespace = (select oid from pg_namespace "
                + "where UPPER(nspname) = ? and nspparent=0)";
          }
        }

        // The query runs on the connection of the handler registered in Settings, not necessarily
        // on this handler's conn field.
        commonStmt2 = Settings.getSettings().getDBHandler().getConnection()
            .prepareStatement(relationSql);

        commonStmt2.setString(1, tempObj);
        if (tempSchema != null) {
          commonStmt2.setString(2, tempSchema);
        }

        // If the relation is missing, continue skips to the next search path entry; when a schema
        // was given, found is already true, the loop ends and the method returns -1.
        ResultSet rs = commonStmt2.executeQuery();
        if (rs.next()) {
          found = true;
          closeStatement(commonStmt2);
        } else {
          closeStatement(commonStmt2);
          continue;
        }
      } catch (SQLException e) {
        // A failing relation check is only closed, not reported, and control falls through to the
        // column query for this schema.
        try {
          closeStatement(commonStmt2);
        } catch (SQLException e1) {
          // ignore
        }
      } finally {
        try {
          closeStatement(commonStmt2);
        } catch (SQLException e) {
          // ignore
        }
      }

      // Get the object schema
      String currentFeedbackState = s.feedback;
      // Feedback is switched OFF during the column listing and restored in finally, even when the
      // query fails.
      s.feedback = "OFF";

      int kounter = 0;
      PreparedStatement stmt3 = null;
      ResultSet rs3 = null;
      ResultSet rs2 = null;
      try {
        commonStmt2 = Settings.getSettings().getDBHandler().getConnection()
            .prepareStatement(userObjectSQL);
        commonStmt2.setString(1, usertempObj);
        if (tempSchema != null) {
          commonStmt2.setString(2, tempSchema);
        }
        commonStmt2.execute();

        rs2 = commonStmt2.getResultSet();

        // One pass per schema and table pair; kounter becomes the return value and decides the
        // not-found message below.
        while (rs2.next()) {
          kounter++;
          String schemaName = rs2.getString(1);
          String objectName = rs2.getString(2);

          Utils.displayMessages(" ", s);
          StringBuffer sb = new StringBuffer();
          // The names come from the catalog, so both are matched exactly; this call also sets
          // schemaName_ and objectName_, which must happen before they are bound below.
          sb = getDescribeSQL(schemaName,
              objectName, true, true);

          stmt3 = Settings.getSettings().getDBHandler().getConnection()
              .prepareStatement(sb.toString());
          stmt3.setString(1, schemaName_);
          stmt3.setString(2, objectName_);
          stmt3.execute();

          rs3 = stmt3.getResultSet();

          int typeLength = 12, nameLength = 18;

          // Below a line size of 42 the widths stay 12 and 18. At 80, the type width is
          // (69*40)/100 = 27 and the name width is 80-27-11 = 42.
          if (s.lineSize >= 42) {
            typeLength = ((s.lineSize - 11) * 40) / 100;
            nameLength = s.lineSize - typeLength - 11;
          }
          // The header and dashed rule print only when the table has at least one column row.
          if (rs3.next()) {
            try {
              PrintUtils.printRow(new Column[] {
                  new Column(MessageUtil
                      .getMRIString("CLPPLUS_DESCRIBE_COL_NAME"), nameLength,
                      ""),
                  new Column(MessageUtil
                      .getMRIString("CLPPLUS_DESCRIBE_COL_NULLABLE"), 8, ""),
                  new Column(MessageUtil
                      .getMRIString("CLPPLUS_DESCRIBE_COL_DATATYPE"),
                      typeLength, "") }, s, " ");
              Utils.displayMessages("", s);
              PrintUtils.printRow(new Column[] {
                  new Column(Utils.padRight("", '-', nameLength), nameLength, ""),
                  new Column(Utils.padRight("", '-', 8), 8, ""),
                  new Column(Utils.padRight("", '-', typeLength), typeLength, "") },
                  s, " ");
              Utils.displayMessages("", s);
              do {
                String columnName;
                if (Locale.getDefault().toString().equals("tr_TR")) {
                  columnName = rs3.getString(1).toUpperCase(Locale.ENGLISH);
                } else {
                  columnName = rs3.getString(1).toUpperCase();
                }
                String isNullable = rs3.getString(2);
                // Only the value NO marks a column NOT NULL; any other value prints blanks of the
                // same width.
                if (isNullable.equals("NO")) {
                  isNullable = "NOT NULL ";
                } else {
                  isNullable = "         ";
                }

                String dataType = rs3.getString(3);

                // PostgreSQL type names are rewritten to Oracle-style names; CHARACTER VARYING is
                // rewritten before the Tokens.DATATYPE_CHARACTER replacement runs.
                dataType = dataType.replaceAll("NUMERIC", "NUMBER");
                dataType = dataType.replaceAll("CHARACTER VARYING", "VARCHAR2");
                dataType = dataType.replaceAll(Tokens.DATATYPE_CHARACTER,
                    "CHAR");
                dataType = dataType.replaceAll("BYTEA", "BLOB");
                dataType = dataType.replaceAll("TEXT", "CLOB");

                // A length is added only when the whole type is exactly VARCHAR2 or CHAR, for
                // example VARCHAR2(30) when character_maximum_length is 30.
                if (dataType.equals("VARCHAR2") || dataType.equals("CHAR")) {
                  String dataLength = rs3.getString(4);
                  if (dataLength != null) {
                    dataType = dataType + "(" + dataLength + ")";
                  }
                }

                // A missing precision becomes 38 and a missing scale 0, so unconstrained NUMERIC
                // prints NUMBER(38), and precision 10 with scale 2 prints NUMBER(10,2).
                if (dataType.equals("NUMBER")) {
                  String precision = rs3.getString(5);
                  if (precision == null) {
                    precision = "38";
                  }
                  String scale = rs3.getString(6);
                  if (scale == null) {
                    scale = "0";
                  }
                  dataType = dataType + "(" + precision;
                  if (scale.equals("0")) {
                    dataType = dataType + ")";
                  } else {
                    dataType = dataType + "," + scale + ")";
                  }
                }
                // A TIMESTAMP type with no fractional precision, or precision 0, prints as the
                // DATE token; precision 6 prints TIMESTAMP(6).
                if (dataType.startsWith("TIMESTAMP")) {
                  String precision = rs3.getString(7);
                  if (precision == null) {
                    dataType = Tokens.DATATYPE_DATE;
                  } else if (precision.trim().equals("0")) {
                    dataType = Tokens.DATATYPE_DATE;
                  } else {
                    dataType = "TIMESTAMP(" + precision.trim() + ")";
                  }
                }

                // Only the name column uses WRAPPED, so long column names continue on further
                // lines within nameLength.
                PrintUtils.printRow(new Column[] {
                    new Column(columnName, nameLength, "WRAPPED"),
                    new Column(isNullable, 8, ""),
                    new Column(dataType, typeLength, "") }, s, " ");
                Utils.displayMessages("", s);
              } while (rs3.next());
            } catch (Exception ex) {
              // A printing or data error ends this table's listing with the error text, but the
              // loop goes on to the next schema and table pair.
              Utils.displayMessages(ex.getMessage(), Settings.getSettings());
            }
          }
          rs3.close();
          stmt3.close();
        }

      } catch (SQLException se) {
        Utils.displayMessages(se.getMessage(), Settings.getSettings());
        silentRollback();
      } finally {
        s.feedback = currentFeedbackState;
        // No pair listed means message DB250406E for the object, shown after feedback is restored.
        if (kounter == 0) {
          Utils.displayMessages(
              "\n"
                  + MessageUtil.getMessage("DB250406E",
                      MessageUtil.qtoken(myObject), "TABLE\\View"), s);
        }
        try {
          if (rs3 != null) {
            rs3.close();
          }
          if (stmt3 != null) {
            stmt3.close();
          }
          stmt3 = null;
          if (rs2 != null) {
            rs2.close();
          }
          closeStatement(commonStmt2);
        } catch (SQLException e) {
          // ignore
        }
      }
      // Returns from inside the loop after the first schema whose column query was reached.
      return kounter;
    } // while
    // Reached only when no search path entry held the relation, or the given schema did not.
    return -1;
  }

  /*
   * List names of objects and display on screen
   */
  @Override
  public void listObject(String arg, Settings s) {
    // LIST is not supported here; only message DB250200E with LIST is shown.
    Utils.displayMessages("\n" + MessageUtil.getMessage("DB250200E", "LIST")
        + "\n", s);
  }

  /* Retrieve search path from database */

  private String[] getSearchPath(Settings s) {
    // Reads SHOW search_path and splits it into schema names, adding three fixed schemas at the
    // end. It returns {"public"} on a query error and null when the query yields no row.
    String[] paths = null;
    ResultSet rs = null;
    try {
      commonStmt2 = Settings.getSettings().getDBHandler().getConnection()
          .prepareStatement("show search_path");
      rs = commonStmt2.executeQuery();
      if (rs.next()) {
        String path = rs.getString(1);
        rs.close();

        boolean inSingleQuotes = false, inDoubleQuotes = false;
        ArrayList<String> pathList = new ArrayList<String>();
        String token = "";
        char[] chars = path.toCharArray();
        // Commas inside single or double quotes do not split. The quote characters stay in the
        // token and go through StringUtils.removeEscapeChar before the $user check.
        for (int i = 0; i < chars.length; i++) {

          if (chars[i] == '\'' && !inDoubleQuotes) {
            inSingleQuotes = !inSingleQuotes;
          } else if (chars[i] == '\"' && !inSingleQuotes) {
            inDoubleQuotes = !inDoubleQuotes;

          }
          if (chars[i] == ',' && !inSingleQuotes && !inDoubleQuotes) {
            // This is a delimiter, so store the token.
            token = StringUtils.removeEscapeChar(token.trim(), '\'');
            token = StringUtils.removeEscapeChar(token, '\"');

            // The $user placeholder, in any case, is replaced by the current user's name from
            // Settings.
            if (token.equalsIgnoreCase("$user")) {
              token = s.userDB;
            }
            pathList.add(token);
            token = "";
          } else {
            token = token + chars[i];
          } // if
        } // for

        // check for any last token
        if (token.trim().length() > 0) {
          // The text after the last comma is kept only when it is not blank.
          token = StringUtils.removeEscapeChar(token.trim(), '\'');
          token = StringUtils.removeEscapeChar(token, '\"');
          if (token.equalsIgnoreCase("$user")) {
            token = s.userDB;
          }
          pathList.add(token);
        } // if

        // For "$user", public with user scott, the result is scott, public, pg_catalog, sys, dbo.
        pathList.add("pg_catalog");
        pathList.add("sys");
        pathList.add("dbo");
        paths = pathList.toArray(new String[0]);
      } // if
    } // try
    catch (SQLException ex) {
      ex.printStackTrace();
      // On a query error, the path falls back to public alone.
      paths = new String[] { "public" }; // Default search path
    } finally {
      try {
        closeStatement(commonStmt2);
      } catch (SQLException e) {
        // ignore
      }
      if (rs != null) {
        try {
          rs.close();
        } catch (SQLException e) {
          // ignore
        }
      }
    }
    CLPPlusLogger
        .getInstance()
        .exit(
            this,
            ("describeTablesAndViews(String schema, String myObject,boolean "
                + "isSchemaCaseSensitive, boolean isObjectCaseSensitive,Settings s) "),
            paths + "");
    return paths;
  } // end getSearchPath

  /**
   * Gets synonym object
   */
  private String[] getSynonymObject(String synName) {
    // Returns the base schema and object name of a synonym from PG_SYNONYM, or null when there is
    // no match or the lookup fails, since every exception is swallowed.
    CLPPlusLogger.getInstance().entry(this,
        "String[] getSynonymObject(String synName)");
    String[] obj = null;
    Statement stm = null;
    ResultSet rs = null;
    // synName can be non-delimited or delimited
    boolean isCaseSensitive = false;
    // A name wrapped in double quotes is compared exactly; any other name is compared through
    // UPPER.
    if (synName.startsWith("\"") && synName.endsWith("\"")) {
      synName = StringUtils.removeEscapeChar(synName, '"');
      // Object is case sensitive
      isCaseSensitive = true;
    }
    try {
      stm = conn.createStatement();
      String query = "SELECT SYNOBJSCHEMA, SYNOBJNAME FROM PG_CATALOG.PG_SYNONYM ";
      if (isCaseSensitive) {
        // The name is placed directly into the SQL text, which is why describeObject escapes
        // single quotes before calling.
        query += "WHERE SYNNAME='" + synName + "'";
      } else {
        query += "WHERE UPPER(SYNNAME)='" + synName.toUpperCase() + "'";
      }
      rs = stm.executeQuery(query);
      if (rs.next()) {
        // Only the first matching row is used.
        obj = new String[] { rs.getString(1), rs.getString(2) };
      }
    } catch (Exception e) {
      // Ignore
    } finally {
      try {
        if (rs != null) {
          rs.close();
        }
        if (stm != null) {
          stm.close();
        }
      } catch (SQLException e) {
        // ignore
      }
    }
    CLPPlusLogger.getInstance().exit(this,
        "String[] getSynonymObject(String synName)", obj + "");
    return obj;
  }

  /*
   * Describe the specified object. Supports functions and procedures.
   */
  private int describeProceduralLogic(String schemaName, String myObject,
      boolean isSchemaCaseSensitive, boolean isObjectCaseSensitive, Settings s) {
    // Lists standalone procedures and functions, and the routines of packages named myObject,
    // printing a PROCEDURE or FUNCTION line and its parameter table for each. It returns the total
    // number of routines printed.
    CLPPlusLogger
        .getInstance()
        .entry(this,
            "describeProceduralLogic(String schemaName, String myObject,boolean isSchemaCaseSensitive, "
                + "boolean isObjectCaseSensitive,Settings s) ");
    int kounter = 0;
    boolean found = false;
    String mySchema = schemaName; // initialize to the supplied value
    String[] searchPath = getSearchPath(s);
    int index = 0; // pointer to elements of the searchPath array
    // With no schema given, found is never set, so every search path entry is searched and kounter
    // keeps adding up across entries.
    while (!found && (index < searchPath.length)) {
      if (schemaName == null) {
        // use the next position in the search path
        mySchema = searchPath[index];
      } else {
        found = true;
      }
      index++;

      // Get the object schema
      String myObject_ = null, mySchema_ = null;
      // The first branch takes standalone routines outside system schemas, excluding trigger
      // functions and routines whose schema is a package name; pkg is a single blank here.
      String userObjectSQL = "SELECT routine_schema AS schema, ' ' AS pkg, "
          + "routine_name, data_type \n"
          + "  FROM information_schema.routines \n"
          + " WHERE routine_schema NOT IN ( 'pg_catalog', "
          + "'information_schema', 'sys') \n"
          + "   AND data_type <> '\"trigger\"'  \n"
          + "   AND routine_schema not in "
          + "(select pkgname from pg_catalog.edb_package) \n";

      if (isObjectCaseSensitive) {
        userObjectSQL += "   AND routine_name = ? \n";
        myObject_ = myObject;
      } else {
        userObjectSQL += "   AND UPPER(routine_name) = ? \n";
        myObject_ = myObject.toUpperCase();
      }

      if (mySchema != null && mySchema.length() > 0) {
        if (isSchemaCaseSensitive) {
          userObjectSQL += "   AND routine_schema = ? \n";
          mySchema_ = mySchema;
        } else {
          userObjectSQL += "   AND UPPER(routine_schema) = ? \n";
          mySchema_ = mySchema.toUpperCase();
        }
      }

      // The second branch takes routines held in a package, reporting the package's parent
      // namespace as the schema and the package name as pkg.
      userObjectSQL += "UNION \n"
          + "SELECT n.nspname AS schema, routine_schema as pkg, "
          + "routine_name, data_type \n"
          + "  FROM information_schema.routines r, pg_catalog.edb_package p,  \n"
          + "       pg_catalog.pg_namespace n \n"
          + " WHERE r.routine_schema = p.pkgname \n"
          + "   AND p.pkgnamespace = n.oid \n" + "   AND n.nspparent = 0 \n";

      // Here the described name is compared with routine_schema, so describing a package name
      // lists all of its routines.
      if (isObjectCaseSensitive) {
        userObjectSQL += "   AND routine_schema = ? \n";
        myObject_ = myObject;
      } else {
        userObjectSQL += "   AND UPPER(routine_schema) = ? \n";
        myObject_ = myObject.toUpperCase();
      }

      if (mySchema != null && mySchema.length() > 0) {
        if (isSchemaCaseSensitive) {
          userObjectSQL += "   AND n.nspname = ? \n";
          mySchema_ = mySchema;
        } else {
          userObjectSQL += "   AND UPPER(n.nspname) = ? \n";
          mySchema_ = mySchema.toUpperCase();
        }
      }

      userObjectSQL += "ORDER BY 1, 2, 3";
      ResultSet rs2 = null;
      String currentFeedbackState = s.feedback;
      try {
        // Placeholders alternate by branch: object and schema, then object and schema again;
        // without a schema only the two object values bind.
        if (mySchema != null && mySchema.length() > 0) {
          // object_name = ? && schema_name = ? && object_name = ? && schema_name = ?
          commonStmt2 = Settings.getSettings().getDBHandler().getConnection()
              .prepareStatement(userObjectSQL);
          commonStmt2.setString(1, myObject_);
          commonStmt2.setString(2, mySchema_);
          commonStmt2.setString(3, myObject_);
          commonStmt2.setString(4, mySchema_);
        } else {
          // object_name = ? && object_name = ?
          commonStmt2 = Settings.getSettings().getDBHandler().getConnection()
              .prepareStatement(userObjectSQL);
          commonStmt2.setString(1, myObject_);
          commonStmt2.setString(2, myObject_);
        }

        // Feedback stays OFF while routines are listed and is restored in finally.
        s.feedback = "OFF";
        commonStmt2.execute();
        rs2 = commonStmt2.getResultSet();
        while (rs2.next()) {
          kounter++;
          String schema = rs2.getString(1);
          String pkg = rs2.getString(2);
          String routine = rs2.getString(3);
          String dataType;
          if (Locale.getDefault().toString().equals("tr_TR")) {
            dataType = rs2.getString(4).toUpperCase(Locale.ENGLISH);
          } else {
            dataType = rs2.getString(4).toUpperCase();
          }
          // For package routines the package name qualifies the routine; the blank pkg of
          // standalone rows trims to empty, so their schema is used.
          String qualifier = schema;
          if (pkg.trim().length() > 0) {
            qualifier = pkg;
          }

          Utils.displayMessages("", s);

          // A VOID return type marks a procedure; every other type prints as a function with its
          // return type.
          if (dataType.equals("VOID")) {
            Utils.displayMessages("PROCEDURE " + routine.toUpperCase(), s);
          } else {
            // map PostgreSQL type names to Oracle-style names
            dataType = dataType.replaceAll("TIMESTAMP WITHOUT TIME ZONE",
                Tokens.DATATYPE_DATE);
            dataType = dataType.replaceAll("TIMESTAMP WITH TIME ZONE",
                "TIMESTAMP");

            dataType = dataType.replaceAll("NUMERIC", "NUMBER");
            dataType = dataType.replaceAll("CHARACTER VARYING", "VARCHAR2");
            dataType = dataType
                .replaceAll(Tokens.DATATYPE_CHARACTER, "CHAR");
            dataType = dataType.replaceAll("BYTEA", "BLOB");
            dataType = dataType.replaceAll("TEXT", "CLOB");

            Utils.displayMessages("FUNCTION " + routine.toUpperCase()
                + " RETURNS " + dataType, s);
          }
          // Package routines pass their parent schema so showParameters can resolve the package
          // namespace under it; standalone routines pass null.
          if (pkg.trim().length() > 0) {
            this.showParameters(qualifier, routine, schema, s);
          } else {
            this.showParameters(qualifier, routine, null, s);
          }
        }

      } catch (SQLException se) {
        // Errors are logged, the transaction is rolled back silently and the message is shown; the
        // count so far is still returned.
        CLPPlusLogger.getInstance().write(
            Tokens.EXCEPTION_MESSAGE+se.getMessage());
        silentRollback();
        Utils.displayMessages(se.getMessage(), Settings.getSettings());
      } finally {
        s.feedback = currentFeedbackState;
        try {
          if (rs2 != null) {
            rs2.close();
          }
          closeStatement(commonStmt2);
        } catch (SQLException sqle) {
          CLPPlusLogger.getInstance().write(
              Tokens.EXCEPTION_MESSAGE+sqle.getMessage());
        }
      }
    }
    CLPPlusLogger
        .getInstance()
        .exit(this,
            ("describeProceduralLogic(String schemaName, String myObject,"
                + "boolean isSchemaCaseSensitive, boolean isObjectCaseSensitive,Settings s) "),
            kounter + "");
    return kounter;
  }

  /*
   * Evaluate DEFAULT VALUE expression
   */
  private String getDefaultValue(String defValExpr) {
    // The placeholder "-" means no default, so it returns "" without a query; otherwise the
    // expression text is evaluated by pg_get_expr against pg_proc.
    if ((defValExpr != null) && defValExpr.equals("-")) {
      return "";
    }

    String sql = "select pg_get_expr(?, (select oid from pg_class where relname='pg_proc'))";
    PreparedStatement stm = null;
    ResultSet rs = null;
    // Stays "" when the query returns no row or fails, so callers see no default in both cases.
    String defVal = "";
    try {
      stm = Settings.getSettings().getDBHandler().getConnection()
          .prepareStatement(sql);
      stm.setString(1, defValExpr);
      rs = stm.executeQuery();
      if (rs.next()) {
        defVal = rs.getString(1);
      }
    } catch (SQLException sqle) {
      System.err.println(sqle.getMessage());
    } finally {
      try {
        if (rs != null) {
          rs.close();
        }
        if (stm != null) {
          stm.close();
        }
        stm = null;
      } catch (SQLException sqle) {
        CLPPlusLogger.getInstance().write(
            Tokens.EXCEPTION_MESSAGE + sqle.getMessage());
      }
    }
    return defVal;
  }

  /**
   * Prints the argument table of one routine: name, type, IN/OUT mode and whether it has a
   * default. Nothing is printed when the routine has no parameters.
   */
  private void showParameters(String specificSchema, String specificName,
      String packageSchema, Settings s) {
    CLPPlusLogger
        .getInstance()
        .entry(this,
            "showParameters(String specificSchema, String specificName,"
                + "String packageSchema, Settings s)");
    // Placeholders: 1 schema, 2 specific_name prefix, 3 routine name, 4 namespace name, and 5 the
    // package's parent namespace only when packageSchema is set; otherwise the namespace must be
    // top level (nspparent 0).
    String sqlParms = "SELECT DISTINCT parameter_name, \n"
        + "       data_type, parameter_mode, proargdefvals, ordinal_position \n"
        + "  FROM information_schema.parameters, pg_proc proc \n"
        + " WHERE specific_schema = ? \n" + "   AND specific_name = ? ||"
        + "proc.oid \n" + "   AND proc.proname= ?  \n"
        + "   AND proc.pronamespace= "
        + "      (select oid from pg_namespace where nspname= ?"
        + "        AND nspparent="
        + (packageSchema == null ? "0"
            : "(select oid from pg_namespace where nspname= ?)")
        + "       )  \n" + "ORDER BY 1";

    int typeLength = 23, nameLength = 30;

    // Up to a line size of 71 the widths stay 23 and 30. At 80, the type width is (66*43)/100 = 28
    // and the name width is 80-28-14 = 38.
    if (s.lineSize > 71) {
      typeLength = ((s.lineSize - 14) * 43) / 100;
      nameLength = s.lineSize - typeLength - 14;
    }
    PreparedStatement stmt3 = null;
    ResultSet rs3 = null;
    try {
      stmt3 = Settings.getSettings().getDBHandler().getConnection()
          .prepareStatement(sqlParms);
      stmt3.setString(1, specificSchema);
      // specific_name is compared with the name plus "_" joined to the pg_proc oid, so routine
      // calc with oid 16400 must appear as calc_16400.
      stmt3.setString(2, specificName + "_");
      stmt3.setString(3, specificName);
      stmt3.setString(4, specificSchema);
      if (packageSchema != null) {
        stmt3.setString(5, packageSchema);
      }
      stmt3.execute();
      rs3 = stmt3.getResultSet();

      String parameterName = null;
      String dataType = null;
      String parameterMode = null;
      int colCount = -1;

      // Header failures are only logged; the parameter rows are still printed.
      if (rs3.next()) {
        try {
          PrintUtils.printRow(new Column[] {
              new Column(MessageUtil
                  .getMRIString("CLPPLUS_DESCRIBE_COL_ARGNAME"), nameLength,
                  ""),
              new Column(MessageUtil
                  .getMRIString("CLPPLUS_DESCRIBE_COL_DATATYPE"), typeLength,
                  ""),
              new Column(MessageUtil.getMRIString("CLPPLUS_COLHEADER_INOUT"),
                  6, ""),
              new Column(MessageUtil.getMRIString("CLPPLUS_COLHEADER_DEFAULT"),
                  8, "") }, s, " ");
          Utils.displayMessages("", s);

          PrintUtils.printRow(new Column[] {
              new Column(Utils.padRight("", '-', nameLength), nameLength, ""),
              new Column(Utils.padRight("", '-', typeLength), typeLength, ""),
              new Column(Utils.padRight("", '-', 6), 6, ""),
              new Column(Utils.padRight("", '-', 8), 8, "") }, s, " ");
          Utils.displayMessages("", s);
        } catch (InternalException ie) {
        	CLPPlusLogger.getInstance().write(
                Tokens.EXCEPTION_MESSAGE + ie.getMessage());
        }
        do {
          colCount = rs3.getInt(5) - 1;
          // Defaults are taken from proargdefvals by the parameter's ordinal position (colCount). A missing
          // array, or a position past its end, shows an empty DEFAULT column.
          String defvals[] = (String[]) (rs3.getArray(4) == null ? null : rs3
              .getArray(4).getArray());
          String isDefault = "";
          if ((defvals != null) && (defvals.length > colCount)) {
            // DEFAULT is shown only when getDefaultValue returns non-empty text; a "-" entry or a
            // failed evaluation leaves the column empty.
            isDefault = ((getDefaultValue(defvals[colCount]).length() > 0) ? "DEFAULT"
                : "");
          }
          // The same Turkish-locale rule as in the table search keeps i mapping to I.
          if (Locale.getDefault().toString().equals("tr_TR")) {
            parameterName = rs3.getString(1).toUpperCase(Locale.ENGLISH);
            dataType = rs3.getString(2).toUpperCase(Locale.ENGLISH);
          } else {
            parameterName = rs3.getString(1).toUpperCase();
            dataType = rs3.getString(2).toUpperCase();
          }
          // map PostgreSQL type names to Oracle-style names
          dataType = dataType.replaceAll("TIMESTAMP WITHOUT TIME ZONE",
              Tokens.DATATYPE_DATE);
          dataType = dataType.replaceAll("TIMESTAMP WITH TIME ZONE",
              "TIMESTAMP");

          dataType = dataType.replaceAll("NUMERIC", "NUMBER");
          dataType = dataType.replaceAll("CHARACTER VARYING", "VARCHAR2");
          dataType = dataType.replaceAll(Tokens.DATATYPE_CHARACTER,
              "CHAR");
          dataType = dataType.replaceAll("BYTEA", "BLOB");
          dataType = dataType.replaceAll("TEXT", "CLOB");

          if (Locale.getDefault().toString().equals("tr_TR")) {
            parameterMode = rs3.getString(3).toUpperCase(Locale.ENGLISH);
          } else {
            parameterMode = rs3.getString(3).toUpperCase();
          }
          // INOUT becomes IN/OUT, which exactly fills the 6-character mode column.
          parameterMode = parameterMode.replaceAll("INOUT", "IN/OUT");
          try {
            PrintUtils.printRow(new Column[] {
                new Column(parameterName, nameLength, "WRAPPED"),
                new Column(dataType, typeLength, ""),
                new Column(parameterMode, 6, ""),
                new Column(isDefault, 8, "") }, s, " ");
            Utils.displayMessages("", s);
          } catch (InternalException ie) {
        	CLPPlusLogger.getInstance().write(
                    Tokens.EXCEPTION_MESSAGE + ie.getMessage());
          }
        } while (rs3.next());
      }
    } catch (SQLException se) {
    	CLPPlusLogger.getInstance().write(
                Tokens.EXCEPTION_MESSAGE + se.getMessage());
      // A query error is logged, rolled back silently and shown to the user.
      silentRollback();
      Utils.displayMessages(se.getMessage(), Settings.getSettings());
    } finally {
      try {
        if (rs3 != null) {
          rs3.close();
        }
        if (stmt3 != null) {
          stmt3.close();
        }
      } catch (SQLException sqle) {
    	  CLPPlusLogger.getInstance().write(
                  Tokens.EXCEPTION_MESSAGE + sqle.getMessage());
      }
    }
  }

  /*
   * Returns the column query used by DESCRIBE for a table or view
   */
  private StringBuffer getDescribeSQL(String schemaName, String objectName,
      boolean isSchemaCaseSensitive, boolean isObjectCaseSensitive) {

    CLPPlusLogger
        .getInstance()
        .entry(this,
            ("StringBuffer getDescribeSQL(String schemaName, String objectName,"
                + "boolean isSchemaCaseSensitive, boolean isObjectCaseSensitive)"));

    // Builds the column query for one table and stores its two bind values in schemaName_ and
    // objectName_; the returned SQL has placeholders only, so the caller must bind those fields in
    // that order.
    StringBuffer sb = new StringBuffer(
        "SELECT column_name, is_nullable, UPPER(data_type),"
            + " character_maximum_length, \n"
            + "       numeric_precision, numeric_scale, datetime_precision \n"
            + "  FROM information_schema.columns \n");
    if (isSchemaCaseSensitive) {
      sb.append(" WHERE table_schema = ? \n");
      // With the case-sensitive flag, the name is matched as stored; otherwise both sides are
      // uppercased.
      schemaName_ = schemaName;
    } else {
      sb.append(" WHERE UPPER(table_schema) = ? \n");
      schemaName_ = schemaName.toUpperCase();
    }
    if (isObjectCaseSensitive) {
      sb.append("   AND table_name   = ?");
      objectName_ = objectName;
    } else {
      sb.append("   AND UPPER(table_name)   = ?");
      objectName_ = objectName.toUpperCase();
    }
    CLPPlusLogger
        .getInstance()
        .exit(this,
            "StringBuffer getDescribeSQL(String schemaName, String objectName,"
                + "boolean isSchemaCaseSensitive, boolean isObjectCaseSensitive)",
            null);
    return sb;
  }

  /**
   * Return string required for Alter Password
   * 
   * @param userName
   * @param password
   */
  @Override
  public String getAlterUserSQL(String userName, String password) {
    // For user app and password it's, the result is ALTER USER app WITH PASSWORD E'it''s'.
    return "ALTER USER " + quoteIdentifier(userName) + " WITH PASSWORD "
        + quoteLiteral(password);
  }

  private static String quoteLiteral(String value) {
    // In an E'' literal a backslash starts an escape, so backslashes are doubled along with single
    // quotes; a\b becomes E'a\\b'.
    return "E'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
  }

  private static String quoteIdentifier(String name) {
    // A name that is a plain identifier (a letter or underscore, then letters, digits, _ or $) is
    // kept unquoted; anything else is double quoted.
    if (name.matches("[\\p{L}_][\\p{L}\\p{N}_$]*")) {
      return name;
    }
    String inner = name;
    if (inner.length() > 1 && inner.startsWith("\"") && inner.endsWith("\"")) {
      // An already quoted name is unwrapped first so it is not quoted twice: "My""User" becomes
      // My"User, and then "My""User" again.
      inner = inner.substring(1, inner.length() - 1).replace("\"\"", "\"");
    }
    return "\"" + inner.replace("\"", "\"\"") + "\"";
  }

  /*
   * Displays the Details of Server Variables
   */
  @Override
  public String getServerVarSQL(String varName) {
    // varName is escaped like an E'' literal and matched anywhere in the setting name; % and _
    // typed by the user still act as LIKE wildcards.
    return "SELECT name, setting as value   FROM pg_settings  "
        + "WHERE name like E'%"
        + varName.replace("\\", "\\\\").replace("'", "''") + "%' "
        + " ORDER BY 1 ";

  }

  @Override
  public void silentCommit() {
    try {
      // Commits on the connection, resets the autocommit counter and drops the newest status
      // entry; failures are only logged.
      conn.commit();
      stmtDmlCounter = 0; // autocommit counter
      if (statusMessages.size() > 0) {
        statusMessages.remove(statusMessages.size() - 1);
      }
    } catch (SQLException se) {
      CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE+se.getMessage());

    } catch (Exception e) {
      CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
    }
  }

  @Override
  public void silentRollback() {
    try {
      // Mirrors silentCommit with a rollback: counter reset, newest status entry dropped, failures
      // only logged.
      conn.rollback();
      stmtDmlCounter = 0; // autocommit counter
      if (statusMessages.size() > 0) {
        statusMessages.remove(statusMessages.size() - 1);
      }
    } catch (SQLException se) {
      CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + se.getMessage());

    } catch (Exception e) {
      CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
    }
  }

  /**
   * Return default database port
   */
  @Override
  public String getDefaultDBPort() {
    return DEFAULT_DB_PORT;
  }

  /**
   * Return default database name
   */
  @Override
  public String getDefaultDBName() {
    return DEFAULT_DB_NAME;
  }

  /**
   * Closing null is skipped; callers close the same statement in both catch and finally, which
   * JDBC allows because closing a closed Statement has no effect.
   */
  private void closeStatement(PreparedStatement stmt) throws SQLException {
	    if (stmt != null) {
	      stmt.close();
	    }
	    stmt = null;
	  }
}
