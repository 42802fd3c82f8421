/*
 * Runs a LIST TABLES command and prints a paged report of the tables visible to the session.
 * process stores the argument, validate trims and splits it into an optional schema and an object
 * name, and list dispatches on that name. listTab forces the line size to 80, and displayList
 * reads the tables from the connection's database metadata and prints a name, type and schema
 * column for each. validate hands its results to list and displayList through instance fields, and
 * listTab hands conn and dbMetaData to displayList the same way, so process must run the steps in
 * this order. Bad input and SQL errors are shown to the user through Utils.displayMessages and are
 * not thrown to the caller.
 */
package com.ibm.clpplus.server.ids;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.exception.InternalException;
import com.ibm.clpplus.server.common.command.CommandHandler;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.Column;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.PrintUtils;
import com.ibm.clpplus.util.StringUtils;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Vector;

public class IDSListHandler implements CommandHandler {

    /**
     * Working copy of the argument that validate trims and splits; arg holds the same text at
     * first.
     */
    private String descVar = null;

    /**
     * Schema token, set only when two tokens are given; upper-cased unless it was double-quoted.
     */
    private String mySchema = null;

    /**
     * Object token after quote handling and case folding; list compares it with TABLES.
     */
    private String myObject = null;

    private String arg = null;

    /**
     * Object token taken before single-quote escaping and quote removal, upper-cased under the
     * same rule as myObject; used in the DB250211E message.
     */
    private String objectName = null;

    private Settings objSetting = null;

    private Connection conn = null;

    private DatabaseMetaData dbMetaData = null;

    /**
     * Line size saved by setLinesize so resetLinesize can put it back.
     */
    private int linesize = 0;

    /**
     * Set to 2 in displayList, the two lines printListTableHeader prints, and added to the
     * pre-header count when checking whether headers fit on the page.
     */
    private int headerRows = 0;

    /**
     * Copies the argument into arg and descVar and calls list only when validate accepts it;
     * validate has already shown any error, so a rejected argument ends here quietly.
     */
    public void process(String arg) {
        CLPPlusLogger.getInstance().entry(this, "process(String arg)");
        this.arg = arg;
        descVar = arg;
        objSetting = Settings.getSettings();
        if (!validate()) {
            CLPPlusLogger.getInstance().exit(this, "process(String arg)", null);
            return;
        }
        list();
    }

    public boolean validate() {
        CLPPlusLogger.getInstance().entry(this, "validate() ");
        /* right trim */
        descVar = Utils.rTrim(descVar, Settings.getSettings());
        // Utils.rTrim runs first with the session settings, then trim() also drops leading
        // whitespace, so input of only blanks becomes empty.
        descVar = descVar.trim();

        // An empty argument is reported as DB250101E with an empty token and LIST and TABLES as
        // the other message values.
        if (descVar.equals("")) {
            Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(""),
                            MessageUtil.qtoken("LIST"), MessageUtil.qtoken("TABLES")),
                            Settings.getSettings());
            CLPPlusLogger.getInstance().exit(this, "validate() ", "false");
            return false;
        }

        // Splits on '.' and ' ', with '"' passed as the quote character; the result is read as
        // [object] or [schema, object].
        String[] tokens = StringUtils.split(descVar, new char[] {'.', ' '}, '"', false);
        // A token starting with a single quote is a string literal, not a name, so it is rejected
        // at once.
        for (int i = 0; tokens != null && i < tokens.length; i++) {
            if (tokens[i].startsWith("'")) {
                Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil
                                .qtoken(tokens[i]), MessageUtil.qtoken("LIST"), MessageUtil
                                .qtoken("TABLES")), Settings.getSettings());
                CLPPlusLogger.getInstance().exit(this, "validate() ", "false");
                return false;
            }

        }
        // For more than two tokens, for example A.B.C, the message gets B, A and END-OF-STATEMENT;
        // with no tokens it gets the whole text, LIST and TABLES.
        if (tokens == null || tokens.length == 0 || tokens.length > 2) {
            boolean noTokens = tokens == null || tokens.length == 0;
            Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil
                            .qtoken(noTokens ? descVar : tokens[1]), MessageUtil
                            .qtoken(noTokens ? "LIST" : tokens[0]), MessageUtil
                            .qtoken(noTokens ? "TABLES" : "END-OF-STATEMENT")), Settings.getSettings());
            CLPPlusLogger.getInstance().exit(this, "validate() ", "false");
            return false;
        }

        if (tokens.length == 1) {
            myObject = tokens[0];
        } else if (tokens.length == 2) {
            mySchema = tokens[0];
            myObject = tokens[1];
        }
        // Taken before escaping and quote removal, so the raw token can still appear in messages.
        objectName = myObject;

        boolean isObjectCaseSensitive = false;
        boolean isSchemaCaseSensitive = false;

        arg = StringUtils.removeEscapeChar(arg, '"');

        if (mySchema != null) {
            // Single quotes are escaped before the double-quote check, so a quoted name is escaped
            // and then has its quotes removed.
            mySchema = StringUtils.escapeSingleQuotes(mySchema);
        }
        myObject = StringUtils.escapeSingleQuotes(myObject);

        // Double-quoted names keep their case
        if (myObject != null && myObject.startsWith("\"")) {
            isObjectCaseSensitive = true;
            myObject = StringUtils.removeEscapeChar(myObject, '"');
        }

        if (mySchema != null && mySchema.startsWith("\"")) {
            isSchemaCaseSensitive = true;
            mySchema = StringUtils.removeEscapeChar(mySchema, '"');
        }

        if (myObject != null && !isObjectCaseSensitive) {

            // In the tr_TR locale the default toUpperCase maps 'i' to a dotted capital I, so
            // "tables" would not match TABLES; Locale.ENGLISH keeps the ASCII mapping.
            if (Locale.getDefault().toString().equals("tr_TR")) {
                myObject = myObject.toUpperCase(Locale.ENGLISH);
                // objectName is folded the same way so messages show the name as it will be
                // matched.
                objectName = objectName.toUpperCase(Locale.ENGLISH);
            } else {
                myObject = myObject.toUpperCase();
                objectName = objectName.toUpperCase();
            }
        }
        // The schema follows the same rule: upper-cased unless it was double-quoted.
        if (mySchema != null && !isSchemaCaseSensitive) {

            if (Locale.getDefault().toString().equals("tr_TR")) {
                mySchema = mySchema.toUpperCase(Locale.ENGLISH);
            } else {
                mySchema = mySchema.toUpperCase();
            }
        }

        CLPPlusLogger.getInstance().exit(this, "validate() ", "true");
        return true;
    }

    private void list() {
        // Only the object name TABLES, in any case, leads to a listing; any other name gets
        // DB250101E with LIST and TABLES given as the expected words.
        if (myObject == null) {
            Utils.displayMessages(MessageUtil.getMessage("DB250211E", objectName), objSetting);
        } else if (myObject.equalsIgnoreCase("TABLES")) {
            listTab();
        } else {
            Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(myObject),
                            MessageUtil.qtoken("LIST"), MessageUtil.qtoken("TABLES")), objSetting);
        }
    }

    private void listTab() {
        try {
            // The line size is forced to 80 before the query, and the finally block restores it on
            // both success and SQLException.
            setLinesize();
            conn = objSetting.getDBHandler().getConnection();
            dbMetaData = conn.getMetaData();
            displayList();
        } catch (SQLException ex) {
            CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
            Utils.displayMessages(ex.getMessage(), Settings.getSettings());
            // After an SQL error the session connection is rolled back; a failing rollback is only
            // logged.
            try {
                objSetting.getDBHandler().getConnection().rollback();
            } catch (SQLException exc) {
                CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + exc.getMessage());
            }
        } finally {
            resetLinesize();
        }
    }

    private void displayList() {
        ResultSet resultSet = null;

        ResultSetMetaData rsMetaData = null;

        // Display widths for the name, type and schema columns.
        int nameLength = 20;

        int typeLength = 15;

        int schemaLength = 15;

        // Lines printed on the current page, compared with pageSize to decide page breaks.
        int outRowCount = 0;

        Vector<Column> colVec = null;

        // Count of table rows read, used for the rows-retrieved feedback line.
        int dbRows = 0;

        try {
            // 1-based JDBC getTables columns in print order: 3 is TABLE_NAME, 4 is TABLE_TYPE and
            // 2 is TABLE_SCHEM.
            int[] displayOrder = {3, 4, 2};
            @SuppressWarnings("unused")
            ResultSet rs = dbMetaData.getTypeInfo();

            // Catalog nameDB and schema pattern userDB, with null name pattern and null types, so
            // tables of every type in that schema are returned.
            resultSet = dbMetaData.getTables(objSetting.nameDB, objSetting.userDB, null, null);

            rsMetaData = resultSet.getMetaData();

            // This first next() both checks for rows and positions the cursor, which is why the
            // loop below is do-while: the first row must not be skipped. With no rows nothing is
            // printed and feedback reports 0 rows.
            if (resultSet != null && resultSet.next()) {

                colVec = new Vector<Column>();

                // One Column is built per displayOrder entry in the same order, so colVec position
                // i describes columns[i] in the row loop.
                if (myObject.equalsIgnoreCase("TABLES")) {
                    int ind = 0;
                    for (int j = 0; j < displayOrder.length; j++) {
                        ind = displayOrder[j];

                        Column cf = new Column();
                        // The default width of 20 is replaced by the case for each of the three
                        // listed columns.
                        cf.colSize = 20;

                        switch (ind) {
                            case 2:
                                cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_SCHEMA");
                                cf.colSize = schemaLength;
                                break;

                            case 3:
                                cf.colLabel =
                                        MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_TABLE")
                                                + "/"
                                                + MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_VIEW");
                                cf.colSize = nameLength;
                                break;

                            case 4:
                                cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_TYPE");
                                cf.colSize = typeLength;
                                break;

                            default:
                                break;
                        }

                        if (Locale.getDefault().toString().equals("tr_TR")) {
                            cf.colName = rsMetaData.getColumnName(ind).toUpperCase(Locale.ENGLISH);
                        } else {
                            cf.colName = rsMetaData.getColumnName(ind).toUpperCase();
                        }

                        // Type, nullability, sign, precision and scale are copied so printRow and
                        // printColumnHeaders can format the column.
                        cf.colType = rsMetaData.getColumnType(ind);
                        cf.colTypeName = rsMetaData.getColumnTypeName(ind);
                        cf.colNullable = rsMetaData.isNullable(ind);
                        cf.colSigned = rsMetaData.isSigned(ind);
                        cf.colPrecision = rsMetaData.getPrecision(ind);
                        cf.colScale = rsMetaData.getScale(ind);

                        colVec.add(cf);
                    }
                }

                headerRows = 2;

                // printPreHeader returns the lines it printed; the list header is added only if
                // the page still has room, for example pageSize 14 with 3 pre-header lines gives
                // 14 > 5.
                outRowCount = PrintUtils.printPreHeader(objSetting, true);
                if (objSetting.pageSize > headerRows + outRowCount) {
                    outRowCount += printListTableHeader();
                }

                do {
                    // A fresh iterator each row walks colVec in step with displayOrder.
                    ListIterator<Column> iter = colVec.listIterator();
                    Column[] columns = new Column[displayOrder.length];
                    dbRows++;

                    for (int i = 0; i < displayOrder.length; i++) {
                        Column cf = iter.next();
                        columns[i] = cf;

                        // The value is read by the metadata column number; a null value leaves
                        // colValue as an empty string.
                        Object val = resultSet.getObject(displayOrder[i]);
                        String colValue = "";

                        if (val != null && val instanceof Timestamp) {

                            colValue = resultSet.getString(i);

                        } else if (val != null) {
                            colValue = val.toString();
                        }

                        // wasNull refers to the last get call; SQL NULL is shown as the session's
                        // nul text.
                        if (resultSet.wasNull()) {
                            colValue = objSetting.nul;
                        }

                        // Signed columns are right-aligned. A format starting with 'a' fills the
                        // column with '#'; otherwise '9' becomes '#' for DecimalFormat, so
                        // "999.99" becomes "###.##", and a result wider than colSize or a format
                        // error also fills the column with '#'.
                        if (cf.colSigned) {
                            if (cf.formatString.toLowerCase().startsWith("a")) {
                                colValue = Utils.padRight("", '#', cf.colSize);
                            } else if (!resultSet.wasNull() && cf.formatString.length() > 0) {
                                try {
                                    DecimalFormat df =
                                            new DecimalFormat(cf.formatString.replace('9', '#'));
                                    colValue = df.format(resultSet.getDouble(i));
                                    if (colValue.length() > cf.colSize) {
                                        colValue = Utils.padRight("", '#', cf.colSize);
                                    }
                                } catch (Exception e) {
                                    CLPPlusLogger.getInstance().write(
                                                    Tokens.EXCEPTION_MESSAGE + e.getMessage());
                                    colValue = Utils.padRight("", '#', cf.colSize);
                                }
                            }
                            colValue = Utils.padLeft(colValue, ' ', cf.colSize);
                        }
                        columns[i].text = colValue;
                    }

                    // Page break: once printed lines plus bottom-title lines reach pageSize, for
                    // example 18 + 2 >= 20, the pre-header and the column headers from colVec are
                    // printed again.
                    if (outRowCount + Settings.getBottomTitleRowsCount() >= objSetting.pageSize) {

                        outRowCount = PrintUtils.printPreHeader(objSetting, true);

                        if (objSetting.pageSize > headerRows + outRowCount) {
                            outRowCount +=
                                    PrintUtils.printColumnHeaders(colVec, objSetting);
                        }
                    }

                    // printRow returns the updated line count for the page.
                    outRowCount = PrintUtils.printRow(columns, objSetting, "",
                                    objSetting.colSep, objSetting.lineSize, outRowCount);

                    // Each row is followed by a blank line when the record separator is OFF or its
                    // character is empty, otherwise by the separator; both count as one line.
                    if (objSetting.recSeparator.equals("OFF")
                                    || objSetting.recSeparatorChar.length() == 0) {
                        Utils.displayMessages("", objSetting);
                        outRowCount++;
                    } else {
                        Utils.printrecSeparatorChar(objSetting.recSeparatorChar, objSetting);
                        outRowCount++;
                    }
                } while (resultSet.next());
            }

            // Singular or plural feedback, for example dbRows 1 gives the single-row message with
            // "1".
            if (Settings.getSettings().feedback.equals("ON")) {
                if (dbRows == 1) {
                    Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_SQLOP_ROW_RETRIEVED",
                                    "1") + System.getProperty("line.separator"),
                                    Settings.getSettings());
                } else {
                    Utils.displayMessages(MessageUtil.getMRIString(
                                    "CLPPLUS_SQLOP_ROWS_RETRIEVED", dbRows + "")
                                    + System.getProperty("line.separator"), Settings
                                    .getSettings());
                }
                outRowCount++;
            }

            outRowCount += PrintUtils.printReportFooter(outRowCount);

        } catch (SQLException ex) {
            CLPPlusLogger.getInstance().write("message):" + ex.getMessage());
            Utils.displayMessages(ex.getMessage(), Settings.getSettings());
            try {
                conn.rollback();
            } catch (SQLException exc) {
                CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + exc.getMessage());
            }
        } catch (InternalException exception) {
            CLPPlusLogger.getInstance().write("message):" + exception.getMessage());
        } catch (Throwable e) {
            throw e;
        } finally {
            if (resultSet != null) {
                try {
                    resultSet.close();
                } catch (SQLException exc) {
                    CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + exc.getMessage());
                }
            }
        }
    }

    /**
     * Saves the current line size and sets it to 80 for the listing.
     */
    private void setLinesize() {
        // Must be paired with resetLinesize; listTab calls it in a finally block so the user's
        // setting survives errors.
        linesize = Settings.getSettings().lineSize;
        Settings.getSettings().lineSize = 80;
    }

    private void resetLinesize() {
        Settings.getSettings().lineSize = linesize;
    }

    /**
     * Print List handler Table Header
     * 
     * @return number of lines printed
     */
    private static int printListTableHeader() {
        Utils.displayMessages(
                        MessageUtil.getMRIString("CLPPLUS_LIST_IDS_TABLE_HEADER"),
                        Settings.getSettings());
        Utils.displayMessages(
                        MessageUtil.getMRIString("CLPPLUS_LIST_IDS_TABLE_HEADER_UL"),
                        Settings.getSettings());
        // Two lines: the header and its underline, the same count displayList keeps in headerRows.
        return 2;
    }
}
