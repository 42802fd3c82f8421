/*
 * Implements the DB2 connection handler: it opens JDBC connections through the JCC data source
 * with host, port, SSL, token and authentication settings, then serves the session by fetching
 * DBMS_OUTPUT lines, reporting command completion and driving autocommit. Both connect methods
 * configure a DB2SimpleDataSource, try an optional reflective push of the client name and version,
 * set extended indicators, special registers and session global variables, and only then open the
 * connection. Once connected, printNotifications, handleCommandComplete, commit and rollback work
 * on the inherited conn. handleCommandComplete shares the inherited stmtDmlCounter with the
 * autocommit logic. DESCRIBE and LIST are forwarded to handlers from CommandHandlerFactory.
 */
package com.ibm.clpplus.server.common.conn;

import com.ibm.clpplus.CLPPlus;
import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.server.common.command.CommandHandlerFactory;
import com.ibm.clpplus.server.db2.DB2Utility;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;
import com.ibm.db2.jcc.DB2BaseDataSource;
import com.ibm.db2.jcc.DB2SimpleDataSource;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.sql.DataSource;

/**
 * Relies on inherited state and helpers: the conn, productName, dbVersion, commonStmt and
 * stmtDmlCounter fields and the silentCommit, setSpecialRegisters and setSessionGlobalVariables
 * methods are used here but declared elsewhere in the hierarchy.
 */
public class DB2DBHandler extends DefaultDBHandler {

    /**
     * Read from the message resources; used as the product name by the no-argument constructor,
     * while the Connection constructor takes the name from the server's metadata instead.
     */
    static final public String DEFAULT_PRODUCT_NAME = MessageUtil
            .getMRIString("CLPPLUS_IBM_DB2_LUW_NAME");
    static final public String MINIMUM_SUPPORTED_DB_VERSION = "9.7";
    /**
     * Returned by getDefaultDBPort; the connect methods parse the port string with
     * Integer.parseInt, so this default must stay a plain decimal number.
     */
    static final public String DEFAULT_DB_PORT = "50000";
    static final public String DEFAULT_DB_NAME = "sample";
    ArrayList<String> statusMessages = new ArrayList<String>();

    public DB2DBHandler() {
        this.productName = DB2DBHandler.DEFAULT_PRODUCT_NAME;
    }

    /**
     * Wraps a connection that is already open: product name and version come from its metadata and
     * commonStmt is created on it. Any failure is only logged, so the handler can be returned with
     * some of these fields still unset.
     */
    public DB2DBHandler(Connection conn) {
        try {
            this.conn = conn;
            productName = conn.getMetaData().getDatabaseProductName();
            dbVersion = conn.getMetaData().getDatabaseProductVersion();
            commonStmt = createStatement();
        } catch (Exception ex) {
            CLPPlusLogger.getInstance().write(
                    Tokens.EXCEPTION_MESSAGE + ex.getMessage());
        }
    }

    /**
     * Create a statement to execute query
     */
    public Statement createStatement() throws SQLException {
        // Each call opens a new Statement on the current connection; the caller owns it and must
        // close it.
        return this.conn.createStatement();
    }

    /**
     * Fetch notifications from server and display it
     */
    public void printNotifications(Settings settings) throws SQLException {

        // hasMore stays true while each GET_LINES call returns a full batch; isBufferFilled
        // becomes true once the SERVEROUTPUT size limit is reached, and either one ends the fetch
        // loop.
        boolean hasMore = true;
        boolean isBufferFilled = false;
        CallableStatement stmt = null;
        Array array = null;
        ResultSet rset = null;
        // Character limit taken from serverOutputSize; it stays 0 when the size is UNLIMITED, and
        // in that mode it is never consulted. size totals the characters kept so far against it.
        int numberOfCharacters = 0;
        int size = 0;
        String tempString = null;

        try {
            String getLineSql = "CALL DBMS_OUTPUT.GET_LINES(?,?)";
            stmt = this.conn.prepareCall(getLineSql);
            // Any value other than UNLIMITED must be an integer string; otherwise parseInt throws
            // and the catch block below reports DB250505E.
            if (!settings.serverOutputSize.equals("UNLIMITED")) {
                numberOfCharacters = Integer.parseInt(settings.serverOutputSize);
            }
            // Parameter 1 returns the lines as an array; parameter 2 is in-out, so the 25 written
            // here asks for at most 25 lines per call and is replaced by the number actually
            // returned.
            stmt.registerOutParameter(1, Types.ARRAY);
            stmt.registerOutParameter(2, Types.INTEGER);
            stmt.setInt(2, 25);

            // Step 1. Fetch message from DB2 server and store it in list
            ArrayList<String> serverMessagesList = new ArrayList<String>();
            while (hasMore && !isBufferFilled) {
                stmt.execute();
                // Fewer than 25 lines back means the server buffer is drained and this is the last
                // round; exactly 25 means another call may still find lines.
                hasMore = stmt.getInt(2) == 25;
                array = stmt.getArray(1);
                // A null array stops fetching at once; nothing is lost from earlier rounds,
                // because each round displays and clears its own list before the next call.
                if (array == null) {
                    break;
                }
                rset = array.getResultSet();
                if (rset != null) {
                    while (rset.next()) {
                        // Per JDBC Array.getResultSet, column 1 of each row is the element index
                        // and column 2 is the element value, which is the message line.
                        tempString = rset.getString(2);
                        // With no limit every line is kept and a null line becomes an empty
                        // string, so blank lines still print.
                        if (settings.serverOutputSize.equals("UNLIMITED")) {
                            if (tempString != null) {
                                serverMessagesList.add(tempString);
                            } else {
                                serverMessagesList.add("");
                            }
                        } else {
                            if (isBufferFilled) {
                                break;
                            }
                            // In limited mode null lines are skipped and add nothing to the
                            // character count.
                            if (tempString != null) {
                                size += tempString.length();
                                // Example with serverOutputSize 10 and lines abcdef then ghijkl:
                                // the first brings size to 6 and is kept; the second would make
                                // 12, so size drops back to 6 and only ghij, the first 10 - 6 = 4
                                // characters, is kept before fetching stops.
                                if (size <= numberOfCharacters) {
                                    serverMessagesList.add(tempString);
                                } else {
                                    size -= tempString.length();
                                    serverMessagesList.add(tempString
                                            .substring(0, numberOfCharacters
                                                    - size));
                                    isBufferFilled = true;
                                    break;
                                }
                            }
                        }
                    }
                    // The result set and array are released every round because the same call is
                    // executed again for the next batch.
                    rset.close();
                }
                array.free();
                // Step 2. Display message from list according to the settings
                Iterator<String> iterator = serverMessagesList.iterator();
                String stringToDisplay;
                int stringLength = 0;
                int lineLength = 0;
                while (iterator.hasNext()) {
                    stringToDisplay = iterator.next();
                    if (stringToDisplay == null) {
                        continue;
                    }

                    stringLength = stringToDisplay.length();
                    // TRUNCATED prints only the first lineSize characters of a line that is too
                    // long and drops the rest.
                    if (settings.serverOutputFormat
                            .equalsIgnoreCase("TRUNCATED")
                            && stringLength > settings.lineSize) {
                        Utils.displayMessages(
                                stringToDisplay.substring(0,
                                        settings.lineSize),
                                settings);
                    }

                    else if (settings.serverOutputFormat
                            .equalsIgnoreCase("WRAPPED")
                            && stringLength > settings.lineSize) {
                        // WRAPPED cuts at exactly lineSize characters with no regard for words:
                        // with lineSize 4, abcdefghij prints as abcd, efgh and ij.
                        String displayString = stringToDisplay;
                        while (displayString.length() > settings.lineSize) {
                            Utils.displayMessages(displayString.substring(0,
                                    settings.lineSize),
                                    settings);
                            displayString = displayString
                                    .substring(settings.lineSize);
                        }
                        Utils.displayMessages(displayString, settings);
                    }

                    else if (settings.serverOutputFormat
                            .equalsIgnoreCase("WORD_WRAPPED")
                            && stringLength > settings.lineSize) {
                        // WORD_WRAPPED splits the line into tokens with Utils.tokenSplitter and
                        // counts each token plus one space; a token moves to a new line once the
                        // running count reaches lineSize.
                        String[] tokens = Utils.tokenSplitter(stringToDisplay,
                                settings);
                        lineLength = 0;
                        for (String string : tokens) {
                            lineLength += string.length() + 1;
                            // Example with lineSize 10 and tokens hello and world: hello gives 6,
                            // below 10, so it prints on the current line; world raises the count
                            // to 12, so it starts a new line and the count restarts at 6.
                            if (lineLength < settings.lineSize) {
                                Utils.print(string + " ", settings);
                            } else {
                                Utils.print("\n" + string + " ", settings);
                                lineLength = string.length() + 1;
                            }
                        }
                        // Ends the last wrapped line, since each token is printed with a trailing
                        // space but no newline.
                        Utils.print("\n", settings);
                    }

                    else {
                        // Lines within lineSize, and any format value not matched above, print
                        // unchanged.
                        Utils.displayMessages(stringToDisplay, settings);
                    }
                }
                // reset message list
                serverMessagesList.clear();
            }

        } catch (Exception ex) {
            // Any failure, including a non-numeric size setting, is turned into DB2 error text,
            // logged and shown after DB250505E instead of being thrown to the caller.
            String errorMsg = new DB2Utility().getErrorMessage(ex.getMessage());
            CLPPlusLogger.getInstance().write(errorMsg);
            Utils.displayMessages(MessageUtil.getMessage("DB250505E"),
                    Settings.getSettings());
            Utils.displayMessages(errorMsg, Settings.getSettings());
        } finally {
            // Closing the callable statement here covers both the normal and the error path; a
            // failure while closing is only logged.
            try {
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } catch (Exception ex) {
                CLPPlusLogger.getInstance().write(ex.getMessage());
            }
        }
    }

    /**
     * Handle execution complete messages for individual commands
     * 
     * @throws SQLException
     */

    public void handleCommandComplete(String[] sqlTokens, Settings settings)
            throws SQLException {
        // sqlTokens[0] is compared with lowercase keywords, so the array must hold at least one
        // token in that form; an empty array throws ArrayIndexOutOfBoundsException.
        CLPPlusLogger.getInstance().entry(this,
                "handleCommandComplete(String[] sqlTokens, Settings s)");

        // Only the first matching branch runs, and each branch that prints shows DB250000I and
        // does so only when feedback is ON.
        if ((sqlTokens[0].equals("begin") || sqlTokens[0].equals("declare"))
                && settings.feedback.equals("ON"))
            Utils.displayMessages(
                    "\n" + MessageUtil.getMessage("DB250000I") + "\n",
                    settings);

        else if (sqlTokens[0].equals("commit")) {
            // commit and rollback end the transaction, so the count of DML statements since the
            // last commit restarts at zero whatever the feedback setting.
            stmtDmlCounter = 0;
            if (settings.feedback.equals("ON"))
                Utils.displayMessages(
                        "\n" + MessageUtil.getMessage("DB250000I") + "\n",
                        settings);
        } else if (sqlTokens[0].equals("rollback")) {
            stmtDmlCounter = 0;
            if (settings.feedback.equals("ON"))
                Utils.println(
                        "\n" + MessageUtil.getMessage("DB250000I") + "\n",
                        settings);
        }

        else if ((sqlTokens[0].equals(Tokens.INSERT)
                || sqlTokens[0].equals(Tokens.UPDATE) || sqlTokens[0]
                    .equals(Tokens.DELETE)) && settings.feedback.equals("ON")) {

            Utils.displayMessages(
                    "\n" + MessageUtil.getMessage("DB250000I") + "\n",
                    settings);
        } else if ((sqlTokens[0].equals(Tokens.CREATE)
                || sqlTokens[0].equals("drop") || sqlTokens[0]
                    .equals("truncate")) && settings.feedback.equals("ON")) {

            // CREATE, DROP and TRUNCATE report completion only when at least one more token
            // follows the keyword.
            if (sqlTokens.length >= 2)
                Utils.displayMessages(
                        "\n" + MessageUtil.getMessage("DB250000I") + "\n",
                        settings);
        } else if ((sqlTokens[0].equals(Tokens.SELECT)
                || sqlTokens[0].equals("declare")
                || sqlTokens[0].equals("begin") || sqlTokens[0]
                    .equals(Tokens.INSERT))
                && settings.feedback.equals("ON"))
            ;
        else if (settings.feedback.equals("ON")) {
            Utils.displayMessages(
                    "\n" + MessageUtil.getMessage("DB250000I") + "\n",
                    settings);
        }

        // DML counting runs after the message, whether feedback is ON or not.
        if (sqlTokens[0].equals(Tokens.INSERT)
                || sqlTokens[0].equals(Tokens.UPDATE)
                || sqlTokens[0].equals(Tokens.DELETE)) {

            stmtDmlCounter++;

            // Example with autocommitRows 3 and autocommit ON: the third INSERT, UPDATE or DELETE
            // brings the counter to 3, which resets it and commits with no message. If
            // autocommitRows is 0 or less, every DML statement commits.
            if ((stmtDmlCounter >= settings.autocommitRows)
                    && settings.autocommit.equals("ON")) {
                stmtDmlCounter = 0;
                silentCommit();
            }
        }

        // DDL, GRANT and REVOKE are committed straight away unless autocommit is OFFALL, so plain
        // OFF still commits them.
        if (((sqlTokens[0].equals("drop")) || (sqlTokens[0]
                .equals(Tokens.CREATE))|| (sqlTokens[0]
                .equals("truncate")) || (sqlTokens[0]
                .equals("alter")) || (sqlTokens[0].equals("grant")) || (sqlTokens[0]
                .equals("revoke")))
                && !(settings.autocommit.equals("OFFALL"))) {
            silentCommit();
        }

    }

    public String getSupportedVersion() {
        return DB2DBHandler.MINIMUM_SUPPORTED_DB_VERSION;
    }

    /**
     * Execute DESCRIBE command
     */

    public void describeObject(String target, Settings s) {
        // Without a connection it prints DB250201E and returns; otherwise the DESCRIBE handler
        // from CommandHandlerFactory does the work, and its errors are only logged, never shown or
        // rethrown.
        CLPPlusLogger.getInstance().entry(this,
                "describeObject(String arg, Settings s)");
        if (!s.isConnectedDB) {
            Utils.displayMessages(MessageUtil.getMessage("DB250201E"), s);
            CLPPlusLogger.getInstance().exit(this,
                    "describeObject(String arg, Settings s)", null);
            return;
        }
        try {
            CommandHandlerFactory.getCommandHandler(CommandHandlerFactory.Command.DESCRIBE).process(
                    target);
        } catch (Exception ex) {
            CLPPlusLogger.getInstance().write(
                    Tokens.EXCEPTION_MESSAGE + ex.getMessage());
            CLPPlusLogger.getInstance().exit(this,
                    "describeObject(String arg, Settings s)", null);
            return;
        }

    }

    /**
     * Execute LIST command
     */

    public void listObject(String target, Settings s) {
        // Same connection check and delegation as describeObject, using the LIST handler; its
        // errors are only logged.
        if (!s.isConnectedDB) {
            Utils.displayMessages(MessageUtil.getMessage("DB250201E"), s);
            CLPPlusLogger.getInstance().exit(this, "listObject()", null);
            return;
        }
        try {
            CommandHandlerFactory.getCommandHandler(CommandHandlerFactory.Command.LIST).process(
                    target);
        } catch (Exception ex) {
            CLPPlusLogger.getInstance().write(
                    Tokens.EXCEPTION_MESSAGE + ex.getMessage());
        }
    }

    /**
     * Commit all the pending transactions done by commands
     */

    public void commit(Settings settings) throws SQLException {
        // If the commit fails, the SQLException propagates and no completion message is printed.
        conn.commit();
        Utils.displayMessages(
                "\n" + MessageUtil.getMessage("DB250000I") + "\n", settings);
    }

    /**
     * Rollback all the pending transactions done by commands
     */

    public void rollback(Settings settings) throws SQLException {
        // If the rollback fails, the SQLException propagates and no completion message is printed.
        conn.rollback();
        Utils.displayMessages(
                "\n" + MessageUtil.getMessage("DB250000I") + "\n", settings);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.clpplus.server.common.conn.DefaultDBHandler#getDefaultDBPort()
     */
    public String getDefaultDBPort() {
        return DB2DBHandler.DEFAULT_DB_PORT;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.clpplus.server.common.conn.DefaultDBHandler#getDefaultDBName()
     */
    public String getDefaultDBName() {
        return DB2DBHandler.DEFAULT_DB_NAME;
    }

    public Connection getConnection(String databaseName, String serverHost,
            String port, String userName, String password,
            int zosExcludeDefaultVariablesValue,
            HashMap<String, String> spReg, HashMap<String, String> vars,
            String securityTransportMode, String sslCertLocation,
            String clientApplcompat, String currentPackageSet,
            String accesstoken, String apikey, String accesstokentype)
            throws ClassNotFoundException, SQLException {
        // This local conn shadows the inherited field, so the method only returns the new
        // connection and leaves the handler's own conn unchanged.
        Connection conn = null;
        DataSource ds = null;
        ds = new DB2SimpleDataSource();
        DB2BaseDataSource db2ds = null;


        // db2ds is assigned only inside this branch; the access token, API key and token type
        // setters below check it for null, while the proxy lookup and the other casts need the
        // data source to be a DB2BaseDataSource.
        if (ds instanceof DB2BaseDataSource) {
            // Server, port and database are set first; port must parse as an int, otherwise
            // NumberFormatException escapes before any connection attempt.
            db2ds = (DB2BaseDataSource) ds;
            ((DB2BaseDataSource) ds).setServerName(serverHost);
            ((DB2BaseDataSource) ds).setPortNumber(Integer.parseInt(port));
            ((DB2BaseDataSource) ds).setDatabaseName(databaseName);
            ((DB2BaseDataSource) ds).setDriverType(4);
            ((DB2BaseDataSource) ds).setEnableNamedParameterMarkers(1);
            ((DB2BaseDataSource) ds).setEmulateParameterMetaDataForZCalls(1);
            ((DB2BaseDataSource) ds).setRetryWithAlternativeSecurityMechanism(1);
            // SSL is enabled only when the transport mode equals ssl in any letter case, and a
            // certificate location is applied only when it is non-empty.
            if (securityTransportMode != null
                    && securityTransportMode.equalsIgnoreCase("ssl")) {
                ((DB2BaseDataSource) ds).setSslConnection(true);
                CLPPlusLogger.getInstance().write(
                        "Message\t" + ":" + "This is a SSL connection.");
                if (sslCertLocation != null && sslCertLocation.length() > 0) {
                    ((DB2BaseDataSource) ds).setSslCertLocation(sslCertLocation);
                }
            }
            if (!CLPPlus.useJDBC4) {
                ((DB2BaseDataSource) ds)
                        .setUseJDBC4ColumnNameAndLabelSemantics(2);
            }
        }

        // Application compatibility and the current package set are passed on only when supplied;
        // null leaves them unset.
        if (clientApplcompat != null) {
            ((DB2BaseDataSource) ds).setClientApplcompat(clientApplcompat);

        }

        if (currentPackageSet != null) {
            ((DB2BaseDataSource) ds).setCurrentPackageSet(currentPackageSet);

        }
        // An access token takes precedence: when both a token and an API key are given, only the
        // token is set.
        if (accesstoken != null && db2ds != null) {
            db2ds.setAccessToken(accesstoken);
        } else if ((apikey != null) && db2ds != null) {
            db2ds.setApiKey(apikey);
        }
        // The token type is applied on its own, whichever credential was chosen above.
        if (accesstokentype != null && db2ds != null) {
            db2ds.setAccessTokenType(accesstokentype);
        }

        //Push driver name and version through the CMX ManageableProxy
        try {
            // Pushing the client name and version is optional: the proxy class is loaded and
            // pushData is invoked by reflection, so a missing class or method, or any other
            // failure, is only logged and the connection still goes ahead.
            CLPPlusLogger.getInstance().write(
                    "DB2DBHandler: Loading com.ibm.pdq.cmx.client.ManageableProxy");
            String driverName = "CLPPlus";
            String driverVersion = MessageUtil
                    .getMRIString("CLPPLUS_NAME_CURRENT_VERSION");
            // These arguments match the parameter types built on the next line: an int, an Object
            // array holding the name and version, and a boolean.
            Object[] args = new Object[] { 101, new Object[] { driverName, driverVersion }, Boolean.valueOf(false) };
            Class[] methodArgsClass = new Class[] { Integer.TYPE, new Object[0].getClass(), Boolean.TYPE };
            Class ManageableProxy = Class.forName("com.ibm.pdq.cmx.client.ManageableProxy");

            Object obj = db2ds.getDataSourceProxy();
            Method pushMethod = ManageableProxy.getMethod("pushData", methodArgsClass);
            pushMethod.invoke(obj, args);

            CLPPlusLogger.getInstance().write(
                    "DB2DBHandler: com.ibm.pdq.cmx.client.ManageableProxy - " + args
                    + " : " + driverName + "," + driverVersion);
            CLPPlusLogger.getInstance().write( "DB2DBHandler: com.ibm.pdq.cmx.client.ManageableProxy Push data completed successfully");
        } catch (ClassNotFoundException e) {
            CLPPlusLogger.getInstance().write("ClassNotFoundException : " + e.getMessage());
        } catch (NoSuchMethodException e) {
            CLPPlusLogger.getInstance().write("NoSuchMethodException : " + e.getMessage());
        } catch (InvocationTargetException ex) {
            CLPPlusLogger.getInstance().write("InvocationTargetException : " + ex.getMessage());
        }catch (IllegalAccessException e) {
            CLPPlusLogger.getInstance().write("IllegalAccessException : " + e.getMessage());
        }catch(Exception ex) {
            CLPPlusLogger.getInstance().write("Exception : " + ex.getMessage());
        }

        // A value of 1 passes 1 to setEnableExtendedIndicators; every other value, including 0,
        // passes 2.
        if (zosExcludeDefaultVariablesValue == 1) {
            ((DB2BaseDataSource) ds).setEnableExtendedIndicators(1);
            CLPPlusLogger.getInstance().write(
                    "DB2DBHandler: setEnableExtendedIndicators : 1");
        } else {
            ((DB2BaseDataSource) ds).setEnableExtendedIndicators(2);
            CLPPlusLogger.getInstance().write(
                    "DB2DBHandler: setEnableExtendedIndicators : 2");
        }

        /* Set special register value to the connection object */
        setSpecialRegisters(ds, spReg);
        /* Set session global variables to the connection object */
        setSessionGlobalVariables(ds, vars);

        // get the connection
        conn = ds.getConnection(userName, password);

        // Special registers and session global variables were set on the data source before
        // getConnection, so they are in place when the connection opens; SQLException from opening
        // propagates to the caller.
        return conn;

    }

    // getUserPrefConnection() starts
    public Connection getUserPrefConnection(String database, String host,
            String port, String user, String passwd,
            String authenticationType,
            int zosExcludeDefaultVariablesValue,
            HashMap<String, String> spReg, HashMap<String, String> vars,
            String securityTransportMode, String sslCertLocation,
            String accesstoken, String apikey, String clientApplcompat,
            String currentPackageSet, String accesstokentype)
            throws ClassNotFoundException, SQLException {

        // Loads the JCC driver class first, and ClassNotFoundException propagates if it is absent.
        // The data source setup then follows getConnection, except that the alternative security
        // mechanism retry is not set.
        Class.forName("com.ibm.db2.jcc.DB2Driver");
        javax.sql.DataSource ds = null;

        ds = new com.ibm.db2.jcc.DB2SimpleDataSource();
        ((DB2BaseDataSource) ds).setServerName(host);
        ((DB2BaseDataSource) ds).setPortNumber(Integer.parseInt(port));
        ((DB2BaseDataSource) ds).setDatabaseName(database);
        ((DB2BaseDataSource) ds).setDriverType(4);
        ((DB2BaseDataSource) ds).setEnableNamedParameterMarkers(1);
        ((DB2BaseDataSource) ds).setEmulateParameterMetaDataForZCalls(1);
        if (securityTransportMode != null
                && securityTransportMode.equalsIgnoreCase("ssl")) {
            ((DB2BaseDataSource) ds).setSslConnection(true);
            CLPPlusLogger.getInstance().write(
                    "Message\t" + ":" + "This is a SSL connection.");
            if (sslCertLocation != null && sslCertLocation.length() > 0) {
                ((DB2BaseDataSource) ds).setSslCertLocation(sslCertLocation);
            }
        }

        // As in getConnection, an access token wins over an API key when both are given.
        if (accesstoken != null) {
            ((com.ibm.db2.jcc.DB2BaseDataSource) ds).setAccessToken(accesstoken);
        } else if (apikey != null) {
            ((com.ibm.db2.jcc.DB2BaseDataSource) ds).setApiKey(apikey);
        }

        if (accesstokentype != null) {
            ((com.ibm.db2.jcc.DB2BaseDataSource) ds)
                    .setAccessTokenType(accesstokentype);
        }

        if (!CLPPlus.useJDBC4) {
            ((DB2BaseDataSource) ds).setUseJDBC4ColumnNameAndLabelSemantics(2);
        }

        if (clientApplcompat != null) {
            ((DB2BaseDataSource) ds).setClientApplcompat(clientApplcompat);

        }
        if (currentPackageSet != null) {
            ((DB2BaseDataSource) ds).setCurrentPackageSet(currentPackageSet);

        }

        //Push driver name and version through the CMX ManageableProxy
        try {
            CLPPlusLogger.getInstance().write(
                    "DB2DBHandler: Loading com.ibm.pdq.cmx.client.ManageableProxy");
            String driverName = "CLPPlus";
            String driverVersion = MessageUtil
                    .getMRIString("CLPPLUS_NAME_CURRENT_VERSION");
            Object[] args = new Object[] { 101, new Object[] { driverName, driverVersion }, Boolean.valueOf(false) };
            Class[] methodArgsClass = new Class[] { Integer.TYPE, new Object[0].getClass(), Boolean.TYPE };
            Class ManageableProxy = Class.forName("com.ibm.pdq.cmx.client.ManageableProxy");

            Object obj = ((com.ibm.db2.jcc.DB2BaseDataSource)ds).getDataSourceProxy();
            Method pushMethod = ManageableProxy.getMethod("pushData", methodArgsClass);
            pushMethod.invoke(obj, args);

            CLPPlusLogger.getInstance().write(
                    "DB2DBHandler: com.ibm.pdq.cmx.client.ManageableProxy - " + args
                    + " : " + driverName + "," + driverVersion);
            CLPPlusLogger.getInstance().write( "DB2DBHandler: com.ibm.pdq.cmx.client.ManageableProxy Push data completed successfully");
        } catch (ClassNotFoundException e) {
            CLPPlusLogger.getInstance().write("ClassNotFoundException : " + e.getMessage());
        } catch (NoSuchMethodException e) {
            CLPPlusLogger.getInstance().write("NoSuchMethodException : " + e.getMessage());
        } catch (InvocationTargetException ex) {
            CLPPlusLogger.getInstance().write("InvocationTargetException : " + ex.getMessage());
        }catch (IllegalAccessException e) {
            CLPPlusLogger.getInstance().write("IllegalAccessException : " + e.getMessage());
        }catch(Exception ex) {
            CLPPlusLogger.getInstance().write("Exception : " + ex.getMessage());
        }

        if (zosExcludeDefaultVariablesValue == 1) {
            ((DB2BaseDataSource) ds).setEnableExtendedIndicators(1);
            CLPPlusLogger.getInstance().write(
                    "DB2DBHandler: setEnableExtendedIndicators : 1");
        } else {
            ((DB2BaseDataSource) ds).setEnableExtendedIndicators(2);
            CLPPlusLogger.getInstance().write(
                    "DB2DBHandler: setEnableExtendedIndicators : 2");
        }
        // Set special register value to the connection object
        setSpecialRegisters(ds, spReg);
        // Set session global variables to the connection object
        setSessionGlobalVariables(ds, vars);

        // Unlike getConnection, the result is stored in the inherited conn field. The
        // authentication type chooses both the driver security mechanism and how credentials are
        // passed, and it must not be null.
        if (authenticationType.equalsIgnoreCase("KERBEROS")) {
            ((DB2BaseDataSource) ds)
                    .setSecurityMechanism((short) 11);
            // KERBEROS connects without passing user or password to getConnection.
            conn = ds
                    .getConnection();
        } else if (authenticationType
                .equalsIgnoreCase("SERVER_ENCRYPT")) {
            ((DB2BaseDataSource) ds)
                    .setSecurityMechanism((short) 9);
            // SERVER_ENCRYPT and SERVER both pass user and password to getConnection and differ
            // only in the mechanism code.
            conn = ((com.ibm.db2.jcc.DB2SimpleDataSource) ds)
                    .getConnection(user, passwd);
        } else if (authenticationType.equalsIgnoreCase("SERVER")) {
            ((DB2BaseDataSource) ds)
                    .setSecurityMechanism((short) 3);
            conn = ((com.ibm.db2.jcc.DB2SimpleDataSource) ds)
                    .getConnection(user, passwd);
        } else if (authenticationType
                .equalsIgnoreCase("SERVER_ENCRYPT_AES")) {
            ((DB2BaseDataSource) ds)
                    .setEncryptionAlgorithm(2);
            ((DB2BaseDataSource) ds)
                    .setSecurityMechanism((short) 9);
            // Uses the same mechanism code as SERVER_ENCRYPT and adds the encryption algorithm
            // setting; credentials again go to getConnection.
            conn = ((com.ibm.db2.jcc.DB2SimpleDataSource) ds)
                    .getConnection(user, passwd);
        } else if (authenticationType.equalsIgnoreCase("GSSPLUGIN")) {
            ((DB2BaseDataSource) ds)
                    .setSecurityMechanism((short) 15);
            // Set plugin specific properties
            if (user != null) {
                ((DB2BaseDataSource) ds).setUser(user);
            }
            // GSSPLUGIN and TOKEN store user and password on the data source, each only when
            // non-null, and then call getConnection with no arguments.
            if (passwd != null) {
                ((com.ibm.db2.jcc.DB2SimpleDataSource) ds).setPassword(passwd);
            }
            conn = ds
                    .getConnection();
        } else if (authenticationType.equalsIgnoreCase("TOKEN")) {
            ((DB2BaseDataSource) ds).setSecurityMechanism((short) 19);
            // Set plugin specific properties
            if (user != null) {
                ((DB2BaseDataSource) ds).setUser(user);
            }
            if (passwd != null) {
                ((com.ibm.db2.jcc.DB2SimpleDataSource) ds).setPassword(passwd);
            }
            conn = ds
                    .getConnection();
        }

        else {
            // Any other type logs and prints DB250013E with the type and the configured database
            // alias, then returns null without connecting; conn keeps its previous value, so
            // callers must check for null.
            String warnmsg1 = MessageUtil.getMessage("DB250013E",
                    MessageUtil.qtoken(authenticationType),
                    MessageUtil.qtoken(Settings.getSettings().dsDriver_cfg.getDBAlias()));
            CLPPlusLogger.getInstance().write(warnmsg1);
            Utils.displayMessages(warnmsg1 + "\n", Settings.getSettings());
            return null;
        }
        return conn;
    } // getUserPrefConnection() ends

}
