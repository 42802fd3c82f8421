/*
 * Runs a DESCRIBE command against the SYSIBM catalog tables and prints what it finds about the
 * named table, view, alias, synonym, procedure, function or package. process calls validate to
 * split the argument into an optional type keyword, an optional schema and an object name, then
 * retrieveObjectType to fetch the set of matching object types, then describe to print one framed
 * section per type. The describe* methods run catalog queries; the table, view and routine ones
 * leave their result in the shared stmt and metadata fields, and the display* methods read from
 * there, so each display call must follow its execute and come before the statement is closed.
 * describe forces the line width to 80 for the whole output and puts the saved width back at the
 * end.
 */
package com.ibm.clpplus.server.zdb2;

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

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Vector;

/**
 * One instance carries the state of a DESCRIBE call in fields (names, matched types, current
 * statement and its metadata), and the private methods read and overwrite these fields instead of
 * passing values to each other.
 */
public class ZDB2DescribeHandler implements CommandHandler {

    /**
     * Working copy of the argument: validate trims it, tokenizes it, then replaces it with the
     * token that holds the schema/object name before splitting that on '.' or space.
     */
    private String descVar = null;
    /**
     * Schema part of the name, or null when the user gave only an object name; every catalog query
     * switches to CURRENT SCHEMA when this is null. It is upper-cased unless it began with a
     * double quote.
     */
    private String mySchema = null;
    /**
     * Object name used as the bind value in the catalog queries; upper-cased unless it began with
     * a double quote, in which case it goes through StringUtils.removeEscapeChar and keeps its
     * case.
     */
    private String myObject = null;
    /**
     * Name shown in error messages: copied from the object token before quote handling, so a
     * quoted name keeps its quotes here, while an unquoted one is upper-cased like myObject.
     */
    private String objectName = null;
    /**
     * Object types found for the name, as returned by ZDB2Utility.getObjectTypeList; reduced to
     * the single requested keyword when one was given, and tested by describe for each of the
     * seven section types.
     */
    private HashSet<String> typeArray = null;
    /**
     * Upper-cased type keyword from a two-token command such as "TABLE EMP"; the empty string
     * means no keyword, which retrieveObjectType detects by its length.
     */
    private String objectType = "";
    /**
     * Raw command argument as handed to process; validate passes it through removeEscapeChar.
     */
    private String arg = null;
    /**
     * Settings captured in process; validate hands it to the tokenizer, so process must set it
     * before calling validate.
     */
    private Settings objSetting = null;
    /**
     * SQL text of the query most recently prepared by any method; each query method overwrites it
     * before preparing.
     */
    private String stmtBuffer = null;
    /**
     * Statement shared between a query method and the display method it calls: describeTable,
     * describeView, describeProcedure and describeFunction execute into it, and displayTable,
     * displayObjectInfo, displayProcedure and displayFunction read its current result set.
     */
    private PreparedStatement stmt = null;
    /**
     * Metadata of the result set held in stmt; the display methods take their column count and
     * per-column types from it, so it must be refreshed after each execute.
     */
    private ResultSetMetaData metadata = null;
    /**
     * SQL text of the per-routine SYSROUTINES query whose first row displayObjectInfo prints.
     */
    private String objectInfoStmtVar = null;
    /**
     * Width saved by setLineSize so resetLineSize can put it back; the initial value from
     * construction is overwritten whenever describe runs.
     */
    private int linesize = Settings.getSettings().lineSize;

    /**
     * Object kinds compared by isTable and isView; displayTable consults them only when choosing
     * the label of its empty-result message.
     */
    private enum ObjectTypes {
        TABLE, VIEW, NONE, PROCEDURE, FUNCION, ALIAS, PACKAGE
    }

    /**
     * displayTable prints its "no rows" message only when this equals TABLE or VIEW; any other
     * value, including null, makes it print nothing for an empty result.
     */
    private ObjectTypes objType = null;

    /**
     * commands for display a table or procedure or function definition
     */

    public void process(String arg) {
        // The three stages depend on each other in order: validate fills the name fields,
        // retrieveObjectType queries the catalog with them, and describe needs the typeArray that
        // retrieveObjectType fills. A stage that returns false has already printed its own
        // message, so process only logs its exit.
        CLPPlusLogger.getInstance().entry(this, "process(String arg)");
        this.arg = arg;
        // Both fields start as the same raw text; descVar is the one validate rewrites while
        // parsing.
        descVar = arg;
        objSetting = Settings.getSettings();

        if (!validate()) {
            CLPPlusLogger.getInstance().exit(this, "process(String arg)", null);
            return;
        }

        if (!retrieveObjectType()) {
            CLPPlusLogger.getInstance().exit(this, "process(String arg)", null);
            return;
        }

        // Reached only when the name parsed and at least one object type matched.
        describe();
    }

    /**
     * Accepts one or two whitespace-separated tokens, and a name of one or two parts. Examples:
     * "EMP", "HR.EMP", "TABLE EMP" and "view HR.EMP" pass, while "TABLE A B" fails on the extra
     * token and "A.B.C" fails on the third name part. Every failure prints message DB250101E and
     * returns false.
     */
    public boolean validate() {
        String[] cmdTokens;
        CLPPlusLogger.getInstance().entry(this, "validate() ");

        // Trailing text is first trimmed with Utils.rTrim under the current settings, then
        // surrounding whitespace is removed, so a blank argument yields zero tokens below.
        descVar = Utils.rTrim(descVar, Settings.getSettings());
        descVar = descVar.trim();

        // Tokens come from Utils.tokenSplitterWithQuotes with the session settings; the count
        // decides which of the four branches below applies.
        cmdTokens = Utils.tokenSplitterWithQuotes(descVar, objSetting);

        int length = cmdTokens.length;
        // No tokens: the message is given an empty token and the list of accepted keywords.
        if (length == 0) {
            Utils.displayMessages(MessageUtil.getMessage("DB250101E",
                    MessageUtil.qtoken(""), MessageUtil.qtoken("DESCRIBE"),
                    MessageUtil.qtkns(Tokens.TABLE, Tokens.VIEW,
                            Tokens.PROCEDURE, Tokens.FUNCTION, Tokens.ALIAS,
                            Tokens.PACKAGE, Tokens.SYNONYM)),
                    Settings.getSettings());
            CLPPlusLogger.getInstance().exit(this, "validate() ", "false");
            return false;
        } else if (length == 1) {
            // A single token is taken as the name, with no type keyword.
            descVar = cmdTokens[0];
        } else if (length == 2) {
            // With two tokens, the first must be one of the seven keywords, compared
            // case-insensitively; anything else, such as "EMP X", is reported as an unexpected
            // token with the keyword list.
            if (!(cmdTokens[0].equalsIgnoreCase("TABLE")
                    || cmdTokens[0].equalsIgnoreCase("VIEW")
                    || cmdTokens[0].equalsIgnoreCase("ALIAS")
                    || cmdTokens[0].equalsIgnoreCase("PROCEDURE")
                    || cmdTokens[0].equalsIgnoreCase("FUNCTION")
                    || cmdTokens[0].equalsIgnoreCase("PACKAGE") || cmdTokens[0]
                        .equalsIgnoreCase("SYNONYM"))) {
                Utils.displayMessages(
                        MessageUtil.getMessage("DB250101E",
                                MessageUtil.qtoken(cmdTokens[0]),
                                MessageUtil.qtoken("DESCRIBE"),
                                MessageUtil.qtkns(Tokens.TABLE, Tokens.VIEW,
                                        Tokens.ALIAS, Tokens.PROCEDURE,
                                        Tokens.FUNCTION, Tokens.PACKAGE,
                                        Tokens.SYNONYM)),
                        Settings.getSettings());
                CLPPlusLogger.getInstance().exit(this, "validate() ", "false");
                return false;
            }
            // Under the Turkish default locale, toUpperCase turns 'i' into a dotted capital I, so
            // "table" would not become "TABLE"; upper-casing with English rules keeps the keyword
            // comparable with the type names in typeArray.
            if (Locale.getDefault().toString().equals("tr_TR"))
                objectType = cmdTokens[0].toUpperCase(Locale.ENGLISH);
            else
                objectType = cmdTokens[0].toUpperCase();
            // The second token carries the name, which may still hold a schema prefix.
            descVar = cmdTokens[1];
        } else if (length > 2) {
            // Three or more tokens: the message reports the third token as unexpected after the
            // second, e.g. "TABLE A B" reports B following A.
            Utils.displayMessages(
                    MessageUtil.getMessage("DB250101E",
                            MessageUtil.qtoken(cmdTokens[2]),
                            MessageUtil.qtoken(cmdTokens[1]), ""),
                    Settings.getSettings());
            CLPPlusLogger.getInstance().exit(this, "validate() ", "false");
            return false;
        }

        // Now split the given '.' or ' ' delimited input into the respective
        // tokens.
        String[] tokens = StringUtils.split(descVar, new char[] { '.', ' ' },
                '"', false);

        // Reject any token beginning with a single quote, e.g.
        // "describe 'abc", with message DB250101E and exit describe.
        for (int i = 0; tokens != null && i < tokens.length; i++) {
            if (tokens[i].startsWith("'")) {
                Utils.displayMessages(
                        MessageUtil.getMessage(
                                "DB250101E",
                                MessageUtil.qtoken(tokens[i]),
                                MessageUtil.qtoken("DESCRIBE"),
                                MessageUtil.qtkns(Tokens.TABLE, Tokens.VIEW,
                                        Tokens.PROCEDURE, Tokens.FUNCTION,
                                        Tokens.ALIAS, Tokens.PACKAGE,
                                        Tokens.SYNONYM)),
                        Settings.getSettings());
                CLPPlusLogger.getInstance().exit(this, "validate() ", "false");
                return false;
            }
        }
        // Only one or two name parts are allowed. For three or more, the message cites the third
        // part after the second, e.g. "A.B.C" cites C after B; a null or empty split cites the
        // whole text after DESCRIBE.
        if (tokens == null || tokens.length == 0 || tokens.length > 2) {
            Utils.displayMessages(MessageUtil.getMessage("DB250101E",
                    MessageUtil.qtoken(tokens == null || tokens.length == 0 ? descVar : tokens[2]),
                    MessageUtil.qtoken(tokens == null || tokens.length == 0 ? "DESCRIBE" : tokens[1]),
                    MessageUtil.qtoken("END-OF-STATEMENT")),
                    Settings.getSettings());
            CLPPlusLogger.getInstance().exit(this, "validate() ", "false");
            return false;
        }

        // One part is an object name with no schema; mySchema stays null so the queries fall back
        // to CURRENT SCHEMA.
        if (tokens.length == 1) {
            myObject = tokens[0];
            mySchema = null;
        } else {
            // Two parts are schema then object, as in "HR.EMP".
            if (tokens.length == 2) {
                mySchema = tokens[0];
                myObject = tokens[1];
            }
        }

        // Copied before quote removal and before upper-casing, so messages show a quoted name as
        // the user typed it.
        objectName = myObject;

        // A leading double quote on a part marks it as case-sensitive; such parts are exempt from
        // the upper-casing below.
        boolean isObjectCaseSensitive = false;
        boolean isSchemaCaseSensitive = false;

        arg = StringUtils.removeEscapeChar(arg, '"');

        // A quoted object name is passed through removeEscapeChar with the double-quote character
        // and then left in its original case.
        if (myObject != null && myObject.startsWith("\"")) {
            isObjectCaseSensitive = true;
            myObject = StringUtils.removeEscapeChar(myObject, '"');
        }

        if (mySchema != null && mySchema.startsWith("\"")) {
            isSchemaCaseSensitive = true;
            mySchema = StringUtils.removeEscapeChar(mySchema, '"');
        }

        // Unquoted names are upper-cased so that "emp" is looked up as EMP; English rules are
        // forced under the Turkish locale for the same reason as the keyword above, and objectName
        // is kept in step so messages match the looked-up name.
        if (myObject != null && !isObjectCaseSensitive) {
            if (Locale.getDefault().toString().equals("tr_TR")) {
                myObject = myObject.toUpperCase(Locale.ENGLISH);
                objectName = objectName.toUpperCase(Locale.ENGLISH);
            } else {
                myObject = myObject.toUpperCase();
                objectName = objectName.toUpperCase();
            }
        }

        // The schema follows the same rule as the object name: upper-cased unless it began with a
        // double quote.
        if (mySchema != null && !isSchemaCaseSensitive) {
            if (Locale.getDefault().toString().equals("tr_TR"))
                mySchema = mySchema.toUpperCase(Locale.ENGLISH);
            else
                mySchema = mySchema.toUpperCase();
        }

        CLPPlusLogger.getInstance().exit(this, "validate() ", "true");
        return true;
    }

    /**
     * Returns false after printing a message when no type can be described. If a keyword was given
     * it must be among the catalog's types for the name, and the set is then cut to that one type,
     * so "PROCEDURE X", where X is also a table, prints only the procedure section.
     */
    private boolean retrieveObjectType() {
        CLPPlusLogger.getInstance().entry(this, "retrieveObjectType()");

        typeArray = null;

        // Asks the catalog for every kind of object with this schema/object name; the set may hold
        // several types when the name is shared.
        typeArray = getDBObjectTypeList();

        // A non-empty objectType means the user named a type; the contains test is case-sensitive,
        // relying on validate having upper-cased the keyword.
        if (objectType.length() != 0) {
            // Requested keyword absent from the catalog's set: DB250212E reports the name with the
            // requested type.
            if (!typeArray.contains(objectType)) {
                Utils.displayMessages(
                        MessageUtil.getMessage("DB250212E",
                                MessageUtil.qtoken(objectName),
                                MessageUtil.qtoken(objectType.toUpperCase())),
                        objSetting);
                CLPPlusLogger.getInstance().exit(this, "retrieveObjectType()",
                        "false");
                return false;
            } else {
                // Replaces the contents of the set returned by the utility with just the requested
                // type.
                typeArray.clear();
                typeArray.add(objectType);
            }
        }

        // Nothing matched the name at all: DB250211E reports it.
        if (typeArray.size() <= 0) {
            Utils.displayMessages(
                    MessageUtil.getMessage("DB250211E", objectName),
                    objSetting);
            CLPPlusLogger.getInstance().exit(this, "retrieveObjectType()",
                    "false");
            return false;
        }
        CLPPlusLogger.getInstance().exit(this, "retrieveObjectType()", "true");
        return true;
    }

    /**
     * Builds a fresh ZDB2Utility for each lookup and passes the possibly null schema through
     * unchanged.
     */
    private HashSet<String> getDBObjectTypeList() {
        ZDB2Utility utility = new ZDB2Utility();
        return utility.getObjectTypeList(myObject, mySchema);
    }

    /**
     * Prints sections in a fixed order (table, view, alias, synonym, procedure, function, package)
     * for each type in typeArray, each framed by lines of '*' as wide as the line size. Procedure
     * and function sections get no title line here because describeProcedure and describeFunction
     * print one per matching routine.
     */
    private void describe() {
        // Stays false only if typeArray held none of the seven types checked below, which triggers
        // DB250405E at the end.
        boolean bValid = false; // set to true once any object type is
        // described

        setLineSize();

        // Each star line uses lineSize, which setLineSize has just forced to 80, so every frame is
        // 80 '*' characters wide.
        if (typeArray.contains(Tokens.TABLE)) {
            bValid = true;
            Utils.displayMessages("\n" + Tokens.TABLE + " - " + myObject,
                    Settings.getSettings());
            Utils.displayMessages(
                    Utils.padRight("", '*', Settings.getSettings().lineSize),
                    Settings.getSettings());
            describeTable(myObject, mySchema);
            Utils.displayMessages(
                    Utils.padRight("", '*', Settings.getSettings().lineSize)
                            + "\n", Settings.getSettings());
        }
        // A view section reuses describeTable, so it gets the same column query and the temporal
        // probe that tables get.
        if (typeArray.contains(Tokens.VIEW)) {
            bValid = true;
            Utils.displayMessages("\n" + Tokens.VIEW + " - " + myObject,
                    Settings.getSettings());
            Utils.displayMessages(
                    Utils.padRight("", '*', Settings.getSettings().lineSize),
                    Settings.getSettings());
            describeTable(myObject, mySchema);
            Utils.displayMessages(
                    Utils.padRight("", '*', Settings.getSettings().lineSize)
                            + "\n", Settings.getSettings());
        }
        // Aliases and synonyms print their base object and then describe the base object's
        // columns.
        if (typeArray.contains(Tokens.ALIAS)) {
            bValid = true;
            Utils.displayMessages("\n" + Tokens.ALIAS + " - " + myObject,
                    Settings.getSettings());
            Utils.displayMessages(
                    Utils.padRight("", '*', Settings.getSettings().lineSize),
                    Settings.getSettings());
            describeAlias(myObject, mySchema);
            Utils.displayMessages(
                    Utils.padRight("", '*', Settings.getSettings().lineSize)
                            + "\n", Settings.getSettings());
        }
        if (typeArray.contains(Tokens.SYNONYM)) {
            bValid = true;
            Utils.displayMessages("\n" + Tokens.SYNONYM + " - " + myObject,
                    Settings.getSettings());
            Utils.displayMessages(
                    Utils.padRight("", '*', Settings.getSettings().lineSize),
                    Settings.getSettings());
            describeSynonym(myObject, mySchema);
            Utils.displayMessages(
                    Utils.padRight("", '*', Settings.getSettings().lineSize)
                            + "\n", Settings.getSettings());
        }
        // describeProcedure prints its own "type - name" heading for each overload it finds, so
        // only the top frame is printed here.
        if (typeArray.contains(Tokens.PROCEDURE)) {
            bValid = true;
            Utils.displayMessages(
                    Utils.padRight("", '*', Settings.getSettings().lineSize),
                    Settings.getSettings());
            describeProcedure(myObject, mySchema);
            Utils.displayMessages(
                    Utils.padRight("", '*', Settings.getSettings().lineSize)
                            + "\n", Settings.getSettings());
        }
        if (typeArray.contains(Tokens.FUNCTION)) {
            bValid = true;
            Utils.displayMessages(
                    Utils.padRight("", '*', Settings.getSettings().lineSize),
                    Settings.getSettings());
            describeFunction(myObject, mySchema);
            Utils.displayMessages(
                    Utils.padRight("", '*', Settings.getSettings().lineSize)
                            + "\n", Settings.getSettings());
        }
        // packageType is passed along with the package name and schema.
        if (typeArray.contains(Tokens.PACKAGE)) {
            bValid = true;
            Utils.displayMessages("\n" + Tokens.PACKAGE + " - " + myObject,
                    Settings.getSettings());
            Utils.displayMessages(
                    Utils.padRight("", '*', Settings.getSettings().lineSize),
                    Settings.getSettings());
            describePackage(myObject, mySchema, Tokens.PACKAGE);
            Utils.displayMessages(
                    Utils.padRight("", '*', Settings.getSettings().lineSize)
                            + "\n", Settings.getSettings());
        }

        // typeArray is printed with its toString form so the message shows exactly which type
        // names were found.
        if (!bValid) {
            Utils.displayMessages(
                    MessageUtil.getMessage("DB250405E", typeArray.toString(),
                            MessageUtil.qtkns(Tokens.TABLE, Tokens.VIEW,
                                    Tokens.PROCEDURE, Tokens.FUNCTION,
                                    Tokens.ALIAS, Tokens.PACKAGE,
                                    Tokens.SYNONYM)), objSetting);
        }

        // Restores the width saved by setLineSize; the two calls bracket every section printed
        // above.
        resetLineSize();
    }

    private boolean isTable(ObjectTypes obj) {
        return (obj == ObjectTypes.TABLE) ? true : false;
    }

    private boolean isView(ObjectTypes obj) {
        return (obj == ObjectTypes.VIEW) ? true : false;
    }

    /**
     * Reads TBNAME and TBCREATOR from the SYSIBM.SYSSYNONYMS row for the synonym, asks ZDB2Utility
     * for the base object's type, prints name, schema and type, and then lists the base object's
     * columns when it is a table or a view. SQL errors are logged and shown, and the method still
     * prints whatever it found before the failure.
     */
    private void describeSynonym(String objName, String schemaName) {
        CLPPlusLogger.getInstance()
                .entry(this,
                        "describeSynonym(String objName, String schemaName)");

        String baseName = null;
        String baseSchema = null;
        String descObjectName = objName;
        String descObjectSchema = schemaName;
        String type = null;
        String aliasBaseObjectFinder = null;
        PreparedStatement stmtAlias = null;

        try {

            // With a schema both NAME and CREATOR are bound; without one, CREATOR is compared with
            // CURRENT SCHEMA and only the name is bound.
            if (descObjectSchema != null) {

                aliasBaseObjectFinder = "SELECT TBNAME, TBCREATOR"
                        + " FROM SYSIBM.SYSSYNONYMS" + " WHERE NAME= ? AND"
                        + " CREATOR=?";
                stmtAlias = Settings.getSettings().getDBHandler()
                        .getConnection()
                        .prepareStatement(aliasBaseObjectFinder);
                stmtAlias.setString(1, descObjectName);
                stmtAlias.setString(2, descObjectSchema);

            } else {
                aliasBaseObjectFinder = "SELECT TBNAME,TBCREATOR"
                        + " FROM SYSIBM.SYSSYNONYMS"
                        + " WHERE NAME=? AND CREATOR= CURRENT SCHEMA ";
                stmtAlias = Settings.getSettings().getDBHandler()
                        .getConnection()
                        .prepareStatement(aliasBaseObjectFinder);
                stmtAlias.setString(1, descObjectName);
            }

            stmtAlias.execute();
            ResultSet rset = stmtAlias.getResultSet();

            if (rset != null) {
                // Only the first matching row is used.
                if (rset.next()) {
                    baseName = rset.getString(1);
                    baseSchema = rset.getString(2);
                    ZDB2Utility zdbu = new ZDB2Utility();
                    // The base object's type decides which describe method runs below.
                    type = zdbu.getObjectType(baseName, baseSchema);
                }
            }
        } catch (SQLException ex) {
            CLPPlusLogger.getInstance().write(
                    Tokens.EXCEPTION_MESSAGE + ex.getMessage());
            Utils.displayMessages(ex.getMessage(), Settings.getSettings());
        } finally {
            // The statement is closed on every path; an error from close is ignored so it cannot
            // hide the earlier outcome.
            try {
                closeStatement(stmtAlias);
            } catch (SQLException e) {
            }
        }
        // Base details are printed only when both base name and base schema were read; the type
        // line is printed on its own test.
        if (baseName != null && baseSchema != null) {
            Utils.displayMessages("\n" + Tokens.BASEOBJECTNAME + " : "
                    + baseName, Settings.getSettings());
            Utils.displayMessages(Tokens.BASEOBJECTSCHEMA + " : " + baseSchema,
                    Settings.getSettings());
        }
        if (type != null) {
            Utils.displayMessages(Tokens.BASEOBJECTTYPE + " : " + type,
                    Settings.getSettings());
        }
        // From here the base object replaces the synonym; when no row was found the names become
        // null, but type is also null, so no describe runs.
        descObjectName = baseName;
        descObjectSchema = baseSchema;
        // A TABLE base goes through describeTable and so also gets temporal period info; a VIEW
        // base goes through describeView, which prints columns only.
        if (type != null && type.equalsIgnoreCase(Tokens.TABLE)) {
            describeTable(descObjectName, descObjectSchema);
        } else if (type != null && type.equalsIgnoreCase(Tokens.VIEW)) {
            describeView(descObjectName, descObjectSchema);
        }

    }

    /**
     * Reads column name, type, type schema, length, scale, nullability and hidden flag from
     * SYSIBM.SYSCOLUMNS in COLNO order, then prints them with displayTable and the temporal
     * periods with displayTableTemporalInfo. Any exception, including one rethrown by the temporal
     * step, is logged and its message shown. Both display calls must stay inside the try because
     * the finally block closes stmt and its result set.
     */
    private void describeTable(String objName, String schemaName) {
        CLPPlusLogger.getInstance().entry(this, "describeTable()");
        // Cleared first so that a failed prepare does not leave the previous section's statement
        // for the finally block or the display method.
        stmt = null;
        metadata = null;

        String descObjectName = objName;
        String descObjectSchema = schemaName;

        try {

            // Bind order here is creator first, then table name; the CURRENT SCHEMA variant binds
            // only the name.
            if (descObjectSchema != null) {
                stmtBuffer = "SELECT NAME, COLTYPE, TYPESCHEMA, LENGTH, SCALE, NULLS, HIDDEN FROM SYSIBM.SYSCOLUMNS WHERE TBCREATOR = ? "
                        + " AND TBNAME = ? ORDER BY COLNO ";

                stmt = Settings.getSettings().getDBHandler().getConnection()
                        .prepareStatement(stmtBuffer);
                stmt.setString(1, descObjectSchema);
                stmt.setString(2, descObjectName);
            } else {
                stmtBuffer = "SELECT NAME, COLTYPE, TYPESCHEMA, LENGTH, SCALE, NULLS, HIDDEN FROM SYSIBM.SYSCOLUMNS WHERE TBCREATOR = CURRENT SCHEMA "
                        + " AND TBNAME = ? ORDER BY COLNO ";

                stmt = Settings.getSettings().getDBHandler().getConnection()
                        .prepareStatement(stmtBuffer);
                stmt.setString(1, descObjectName);

            }
            stmt.execute();

            // Metadata is captured before displayTable, which sizes its column loop from it.
            metadata = stmt.getResultSet().getMetaData();
            displayTable(descObjectName, descObjectSchema);
            // The temporal step prepares its own statements and does not touch stmt.
            displayTableTemporalInfo(descObjectName, descObjectSchema);

        } catch (Exception ex) {
            CLPPlusLogger.getInstance().write(
                    Tokens.EXCEPTION_MESSAGE + ex.getMessage());
            Utils.displayMessages(ex.getMessage(), Settings.getSettings());
        } finally {
            try {
                closeStatement(stmt);
            } catch (SQLException e) {
            }
        }

    }

    /**
     * Prints a table's period definitions, or nothing when the server lacks the PERIOD column or
     * the table has no period columns. Exceptions after the probe are rethrown to describeTable
     * after an exit log. Up to three rows are printed: SYSTEM_TIME from versioned S/T columns,
     * BUSINESS_TIME from B/C columns, and SYSTEM_TIME from S/T columns whose table has no
     * versioning table.
     */
    private void displayTableTemporalInfo(String object, String schema)
            throws Exception {
        CLPPlusLogger.getInstance().entry(this,
                "displayTableTemporalInfo(String object, String schema)");

        PreparedStatement tempStmt = null;
        int outRowCount = 0;
        int colCount = 0;

        // Probe for the SYSCOLUMNS.PERIOD column first, to avoid run time
        // SQLExceptions on servers which do not have PERIOD support.

        stmtBuffer = "SELECT PERIOD FROM SYSIBM.SYSCOLUMNS";

        // Executing a query on SYSCOLUMNS.PERIOD tells whether the catalog has that column; any
        // failure is treated as "no temporal support", logged, and the method returns without
        // output. The finally block closes the probe statement on both paths.
        try {
            tempStmt = Settings.getSettings().getDBHandler().getConnection()
                    .prepareStatement(stmtBuffer);
            tempStmt.execute();
        } catch (Exception ex) {
            CLPPlusLogger.getInstance().write(
                    "This version does not support TEMPORAL feature");
            CLPPlusLogger.getInstance().exit(this,
                    "displayTableTemporalInfo(String object, String schema)",
                    null);
            return;
        } finally {
            closeStatement(tempStmt);
        }

        ResultSet rSet = null;

        String sys_begin = null;
        String sys_end = null;
        String bus_begin = null;
        String bus_end = null;
        String nonTemp_begin = null;
        String nonTemp_end = null;

        Character tempPeriod;
        boolean hasPeriods = false;

        // Joins SYSTABLES and SYSCOLUMNS on table name, matches creator on both sides, keeps only
        // PERIOD values T, S, B and C, and drops rows whose table TYPE is 'H'. The four bind
        // values are name, creator, name, creator.
        if (schema != null) {

            // The creator and the name are matched exactly as given.
            // Rows of table type 'H' are excluded, and only PERIOD values T, S, B and C are
            // returned.
            stmtBuffer = "SELECT C.PERIOD, T.VERSIONING_TABLE, C.NAME FROM SYSIBM.SYSTABLES T "
                    + "INNER JOIN SYSIBM.SYSCOLUMNS C ON C.TBNAME=T.NAME WHERE T.NAME= ? "
                    + "AND T.CREATOR=? AND C.TBNAME= ?"
                    + "AND C.TBCREATOR=?  AND  C.PERIOD IN('T','S', 'B', 'C') AND T.TYPE NOT IN('H')";

            tempStmt = Settings.getSettings().getDBHandler().getConnection()
                    .prepareStatement(stmtBuffer, ResultSet.TYPE_SCROLL_INSENSITIVE,
                            ResultSet.CONCUR_READ_ONLY);
            tempStmt.setString(1, object);
            tempStmt.setString(2, schema);
            tempStmt.setString(3, object);
            tempStmt.setString(4, schema);
        } else {

            // Same query with CURRENT SCHEMA in both creator tests, so only the two name values
            // are bound.
            stmtBuffer = "SELECT C.PERIOD, T.VERSIONING_TABLE, C.NAME FROM SYSIBM.SYSTABLES T "
                    + "INNER JOIN SYSIBM.SYSCOLUMNS C ON C.TBNAME=T.NAME WHERE T.NAME= ? "
                    + "AND T.CREATOR=CURRENT SCHEMA AND C.TBNAME= ?"
                    + "AND C.TBCREATOR=CURRENT SCHEMA AND  C.PERIOD IN('T','S', 'B', 'C') AND T.TYPE NOT IN('H')";
            tempStmt = Settings.getSettings().getDBHandler().getConnection()
                    .prepareStatement(stmtBuffer, ResultSet.TYPE_SCROLL_INSENSITIVE,
                            ResultSet.CONCUR_READ_ONLY);
            tempStmt.setString(1, object);
            tempStmt.setString(2, object);
        }

        // type accumulates a one-letter code while rows are read: empty means no period found yet,
        // "A" means business time only, "S" system time only, "B" both; after the loop it is
        // turned into a label.
        String type = "";
        boolean version = false;
        try {
            tempStmt.execute();
            rSet = tempStmt.getResultSet();

            // Any row at all sets hasPeriods, even one that does not change type.
            while (rSet.next()) {
                hasPeriods = true;
                // The period flag is the first character of the PERIOD value.
                tempPeriod = ((String) rSet.getObject(1)).charAt(0);
                String verTable = rSet.getString(2);

                // B and C rows record the business-time begin and end column names. A prior "S"
                // becomes "B", "B" stays "B", and anything else becomes "A". For rows S
                // (versioned) then B the code moves from empty to "S" to "B".
                if (tempPeriod == 'B' || tempPeriod == 'C') {
                    if (type.equals("S")) {
                        type = "B";
                    } else if (!type.equals("B")) {
                        type = "A";
                    }

                    if (tempPeriod == 'B') {
                        bus_begin = rSet.getString(3);
                    } else {
                        bus_end = rSet.getString(3);
                    }
                } else if (tempPeriod == 'S' || tempPeriod == 'T') {
                    // S and T rows count as system time only when VERSIONING_TABLE is not blank:
                    // "A" becomes "B", "B" stays, and empty or "S" becomes "S". S gives the begin
                    // column name and T the end column name.
                    if (!verTable.trim().equalsIgnoreCase("")) {
                        if (type.equals("A")) {
                            type = "B";
                        }
                        if (type.equals("B")) {
                            type = "B";
                        } else {
                            type = "S";
                        }
                        if (tempPeriod == 'S') {
                            sys_begin = rSet.getString(3);
                        } else {
                            sys_end = rSet.getString(3);
                        }
                    } else {
                        // With a blank versioning table the S/T column names are kept apart in
                        // nonTemp_* and type is not changed.
                        if (tempPeriod == 'S') {
                            nonTemp_begin = rSet.getString(3);
                        } else {
                            nonTemp_end = rSet.getString(3);
                        }

                    }
                }
            }
            rSet.close();
            rSet = null;

        } catch (Exception ex) {
            // Logs the exit and rethrows so that describeTable reports the error; the finally
            // block still closes the statement.
            CLPPlusLogger
                    .getInstance()
                    .exit(this,
                            "displayTableTemporalInfo(String object, String schema)",
                            null);
            throw ex;
        } finally {
            closeStatement(tempStmt);
        }

        // Maps the code to a label; version is set for "B" and "S", which have a system-time
        // period with a versioning table.
        if (type.equalsIgnoreCase("B")) {
            type = "Bitemporal";
            version = true;
        } else if (type.equalsIgnoreCase("A")) {
            type = "Application period temporal";
        } else if (type.equalsIgnoreCase("S")) {
            type = "System period temporal";
            version = true;
        } else {
            CLPPlusLogger.getInstance().write(
                    object + " is not a TEMPORAL Table");
        }

        // Returns with no output when the query returned no period rows. A table with only
        // unversioned S/T rows passes this test with an empty type, so it prints the non-versioned
        // heading and a SYSTEM_TIME row but no type line.
        if (!hasPeriods) {
            CLPPlusLogger.getInstance().write(object + " does not have any periods.");
            return;
        }

        try {
            if (!type.trim().equals("")) {
                Utils.displayMessages(
                        "\n"
                                + MessageUtil
                                        .getMRIString("CLPPLUS_DESCRIBE_TEMPORAL_TYPE")
                                + " : " + type, Settings.getSettings());
            }

            // The heading depends only on version: bitemporal and system-period tables get the
            // versioned message key, all others the non-versioned one.
            if (version) {
                Utils.displayMessages(
                        "\n"
                                + MessageUtil
                                        .getMRIString("CLPPLUS_DESCRIBE_VERSIONED_TEMPORAL_INFO"),
                        Settings.getSettings());
            } else {
                Utils.displayMessages(
                        "\n"
                                + MessageUtil
                                        .getMRIString("CLPPLUS_DESCRIBE_NON_VERSIONED_TEMPORAL_INFO"),
                        Settings.getSettings());
            }

            // A rule of 57 '-' characters under the heading.
            Utils.displayMessages(Utils.padLeft("", '-', 57),
                    Settings.getSettings());

            Utils.displayMessages(
                    "\n"
                            + MessageUtil
                                    .getMRIString("CLPPLUS_DESCRIBE_TEMPORAL_PERIOD_HEADER"),
                    Settings.getSettings());
            Utils.displayMessages(
                    MessageUtil
                            .getMRIString("CLPPLUS_DESCRIBE_TEMPORAL_PERIOD_HEADER_UL"),
                    Settings.getSettings());

            // Four fixed-width cells: period name 20, code 4, begin column 15, end column 15; the
            // Column objects are reused for every row and only their text is replaced.
            colCount = 4;
            Vector<Column> colVec = new Vector<Column>();

            ListIterator<Column> iter = null;

            for (int pos = 1; pos <= colCount; pos++) {
                Column cf = new Column();
                switch (pos) {
                case 1:
                    cf.colSize = 20;
                    break;
                case 2:
                    cf.colSize = 4;
                    break;
                case 3:
                    cf.colSize = 15;
                    break;
                case 4:
                    cf.colSize = 15;
                    break;
                }
                colVec.add(cf);
            }

            int count = 0;
            Column[] columns;
            Column cf;
            // Passes 0, 1 and 2 print the versioned system row, the business row and the
            // unversioned system row. A pass whose begin column is null is skipped with continue
            // before printRow, so a table with only business time prints one row.
            while (count < 3) {

                iter = colVec.listIterator();
                columns = new Column[colCount];
                String colValue;
                if (count == 0) {

                    // Each pass fills all four cells from the same list iterator, so it must call
                    // next exactly four times.
                    if (sys_begin == null) {
                        count++;
                        continue;
                    }

                    for (int i = 1; i <= colCount; i++) {

                        cf = iter.next();
                        columns[i - 1] = cf;

                        colValue = "";

                        if (i == 1) {
                            colValue = "SYSTEM_TIME";
                        } else if (i == 2) {
                            colValue = "S";
                        } else if (i == 3) {
                            colValue = sys_begin;
                        } else if (i == 4) {
                            colValue = sys_end;
                        }

                        colValue = Utils.padRight(colValue, ' ', cf.colSize);
                        columns[i - 1].text = colValue;
                    }
                }

                if (count == 1) {

                    if (bus_begin == null) {
                        count++;
                        continue;
                    }

                    for (int i = 1; i <= colCount; i++) {

                        cf = iter.next();
                        columns[i - 1] = cf;

                        colValue = "";

                        if (i == 1) {
                            colValue = "BUSINESS_TIME";
                        } else if (i == 2) {
                            colValue = "A";
                        } else if (i == 3) {
                            colValue = bus_begin;
                        } else if (i == 4) {
                            colValue = bus_end;
                        }

                        colValue = Utils.padRight(colValue, ' ', cf.colSize);
                        columns[i - 1].text = colValue;
                    }
                }

                if (count == 2) {

                    if (nonTemp_begin == null) {
                        count++;
                        continue;
                    }

                    for (int i = 1; i <= colCount; i++) {

                        cf = iter.next();
                        columns[i - 1] = cf;

                        colValue = "";

                        if (i == 1) {
                            colValue = "SYSTEM_TIME";
                        } else if (i == 2) {
                            colValue = "S";
                        } else if (i == 3) {
                            colValue = nonTemp_begin;
                        } else if (i == 4) {
                            colValue = nonTemp_end;
                        }

                        colValue = Utils.padRight(colValue, ' ', cf.colSize);
                        columns[i - 1].text = colValue;
                    }
                }
                // printRow returns the updated row count. With record separators OFF or an empty
                // separator character, a blank line follows the row and is not counted; otherwise
                // the separator line is printed and counted.
                outRowCount = PrintUtils.printRow(columns, objSetting, "",
                        objSetting.colSep, objSetting.lineSize, outRowCount);
                if (objSetting.recSeparator.equals("OFF")
                        || objSetting.recSeparatorChar.length() == 0) {
                    Utils.displayMessages("", objSetting);
                } else {
                    Utils.printrecSeparatorChar(objSetting.recSeparatorChar,
                            objSetting);
                    outRowCount++;
                }

                count++;

            }

            // A trailing blank line closes the period table.
            Utils.print("\n", Settings.getSettings());
        } catch (Exception ex) {
            CLPPlusLogger
                    .getInstance()
                    .exit(this,
                            "displayTableTemporalInfo(String object, String schema)",
                            null);
            throw ex;
        }
    }

    /**
     * Same SYSCOLUMNS query and displayTable output as describeTable, but without the temporal
     * step; used for view bases of aliases and synonyms. Only SQLException is caught here, so
     * other exceptions reach the caller.
     */
    private void describeView(String objName, String schemaName) {
        CLPPlusLogger.getInstance().entry(this, "describeView()");
        // Shared fields are cleared before reuse, as in describeTable.
        stmt = null;
        metadata = null;
        String descObjectName = objName;
        String descObjectSchema = schemaName;

        try {
            if (descObjectSchema != null) {
                stmtBuffer = "SELECT NAME, COLTYPE, TYPESCHEMA, LENGTH, SCALE, NULLS, HIDDEN FROM SYSIBM.SYSCOLUMNS WHERE TBCREATOR = ? "
                        + " AND TBNAME = ? ORDER BY COLNO ";

                stmt = Settings.getSettings().getDBHandler().getConnection()
                        .prepareStatement(stmtBuffer);
                stmt.setString(1, descObjectSchema);
                stmt.setString(2, descObjectName);
            } else {
                stmtBuffer = "SELECT NAME, COLTYPE, TYPESCHEMA, LENGTH, SCALE, NULLS, HIDDEN FROM SYSIBM.SYSCOLUMNS WHERE TBCREATOR = CURRENT SCHEMA "
                        + " AND TBNAME = ? ORDER BY COLNO ";

                stmt = Settings.getSettings().getDBHandler().getConnection()
                        .prepareStatement(stmtBuffer);
                stmt.setString(1, descObjectName);
            }
            stmt.execute();

            // displayTable reads stmt's result set, so it must run before the finally block closes
            // the statement.
            metadata = stmt.getResultSet().getMetaData();
            displayTable(descObjectName, descObjectSchema);

        } catch (SQLException ex) {
            CLPPlusLogger.getInstance().write(
                    Tokens.EXCEPTION_MESSAGE + ex.getMessage());
            Utils.displayMessages(ex.getMessage(), Settings.getSettings());
        } finally {
            try {
                closeStatement(stmt);
            } catch (SQLException e) {
            }
        }

    }

    /**
     * Looks up the alias's own row in SYSIBM.SYSTABLES and takes TBNAME and TBCREATOR from it as
     * the base object, then prints base name, schema and type and describes the base like
     * describeSynonym does. Only the first row is used, and SQL errors are logged and shown.
     */
    private void describeAlias(String objName, String schemaName) {
        CLPPlusLogger.getInstance().entry(this, "describeAlias()");

        String baseName = null;
        String baseSchema = null;
        String descObjectName = objName;
        String descObjectSchema = schemaName;
        String type = null;
        String aliasBaseObjectFinder = null;
        PreparedStatement stmtAlias = null;

        try {

            // With no schema, CREATOR is compared with CURRENT SCHEMA.
            if (descObjectSchema != null) {

                aliasBaseObjectFinder = "SELECT TBNAME, TBCREATOR"
                        + " FROM SYSIBM.SYSTABLES" + " WHERE NAME= ? AND"
                        + " CREATOR= ?";
                stmtAlias = Settings.getSettings().getDBHandler()
                        .getConnection()
                        .prepareStatement(aliasBaseObjectFinder);
                stmtAlias.setString(1, descObjectName);
                stmtAlias.setString(2, descObjectSchema);

            } else {
                aliasBaseObjectFinder = "SELECT TBNAME,TBCREATOR"
                        + " FROM SYSIBM.SYSTABLES"
                        + " WHERE NAME= ? AND CREATOR= CURRENT SCHEMA ";
                stmtAlias = Settings.getSettings().getDBHandler()
                        .getConnection()
                        .prepareStatement(aliasBaseObjectFinder);
                stmtAlias.setString(1, descObjectName);
            }

            stmtAlias.execute();
            ResultSet rset = stmtAlias.getResultSet();

            if (rset != null) {
                if (rset.next()) {
                    baseName = rset.getString(1);
                    baseSchema = rset.getString(2);
                    ZDB2Utility zdbu = new ZDB2Utility();
                    type = zdbu.getObjectType(baseName, baseSchema);
                }
            }

        } catch (SQLException ex) {
            CLPPlusLogger.getInstance().write(
                    Tokens.EXCEPTION_MESSAGE + ex.getMessage());
            Utils.displayMessages(ex.getMessage(), Settings.getSettings());
        } finally {
            try {
                closeStatement(stmtAlias);
            } catch (SQLException e) {
            }
        }

        if (baseName != null && baseSchema != null) {
            Utils.displayMessages("\n" + Tokens.BASEOBJECTNAME + " : "
                    + baseName, Settings.getSettings());
            Utils.displayMessages(Tokens.BASEOBJECTSCHEMA + " : " + baseSchema,
                    Settings.getSettings());
        }
        if (type != null) {
            Utils.displayMessages(Tokens.BASEOBJECTTYPE + " : " + type,
                    Settings.getSettings());
        }
        // When no row was found the names become null, but type is null too, so neither describe
        // call runs.
        descObjectName = baseName;
        descObjectSchema = baseSchema;
        if (type != null && type.equalsIgnoreCase(Tokens.TABLE)) {
            describeTable(descObjectName, descObjectSchema);
        } else if (type != null && type.equalsIgnoreCase(Tokens.VIEW)) {
            describeView(descObjectName, descObjectSchema);
        }
    }

    /**
     * First collects the specific name and schema of every procedure (ROUTINETYPE 'P') whose NAME
     * or SPECIFICNAME matches, so each overload is found. Then, for each pair, it prints a
     * heading, the SYSROUTINES details through displayObjectInfo, and the parameter list through
     * displayProcedure. A procedure with two overloads prints two sections with a dotted line
     * between them.
     */
    private void describeProcedure(String objName, String schemaName) {
        CLPPlusLogger.getInstance().entry(this, "describeProcedure()");

        // Parallel lists filled row by row from the same query, so they always have the same
        // length and matching positions.
        ArrayList<String> nameList = new ArrayList<String>();
        ArrayList<String> schemaList = new ArrayList<String>();
        String descObjectName = objName;
        String descObjectSchema = schemaName;
        String procedureStatement = null;

        stmt = null;

        try {
            // The OR is grouped in parentheses so the ROUTINETYPE filter applies to both name
            // forms; four values are bound with a schema, two without.
            if (descObjectSchema != null) {
                procedureStatement = "SELECT SPECIFICNAME, SCHEMA"
                        + " FROM SYSIBM.SYSROUTINES"
                        + " WHERE ROUTINETYPE='P' AND (NAME= ? AND SCHEMA= ?"
                        + " OR SPECIFICNAME= ? AND SCHEMA= ?)";
                stmt = Settings.getSettings().getDBHandler().getConnection()
                        .prepareStatement(procedureStatement);
                stmt.setString(1, descObjectName);
                stmt.setString(2, descObjectSchema);
                stmt.setString(3, descObjectName);
                stmt.setString(4, descObjectSchema);
            } else {
                procedureStatement = "SELECT SPECIFICNAME, SCHEMA"
                        + " FROM SYSIBM.SYSROUTINES"
                        + " WHERE ROUTINETYPE='P' AND (NAME= ? AND SCHEMA=CURRENT SCHEMA"
                        + " OR SPECIFICNAME= ? AND SCHEMA=CURRENT SCHEMA)";
                stmt = Settings.getSettings().getDBHandler().getConnection()
                        .prepareStatement(procedureStatement);
                stmt.setString(1, descObjectName);
                stmt.setString(2, descObjectName);
            }

            stmt.execute();
            ResultSet rset = stmt.getResultSet();

            while (rset != null && rset.next()) {
                nameList.add(rset.getString(1));
                schemaList.add(rset.getString(2));
            }

        } catch (Exception ex) {
            CLPPlusLogger.getInstance().write(
                    Tokens.EXCEPTION_MESSAGE + ex.getMessage());

        } finally {
            try {
                closeStatement(stmt);
            } catch (SQLException e) {
            }
        }

        Iterator<String> nameListIterator = nameList.iterator();
        Iterator<String> schemaListIterator = schemaList.iterator();
        String displayProcName;
        // Both iterators advance together, one pair per matched routine.
        while (nameListIterator.hasNext() & schemaListIterator.hasNext()) {
            descObjectName = nameListIterator.next();
            descObjectSchema = schemaListIterator.next();

            try {
                // A pair with both values is looked up by schema and specific name; a null schema
                // uses the specific name alone, in which case only the first matching row is shown
                // by displayObjectInfo.
                if ((descObjectSchema != null) && (descObjectName != null)) {
                    objectInfoStmtVar = "SELECT SCHEMA,"
                            + " SPECIFICNAME,"
                            + " EXTERNAL_NAME,"
                            + " LANGUAGE,"
                            + " FENCED FROM SYSIBM.SYSROUTINES"
                            + " WHERE SCHEMA = ? AND SPECIFICNAME = ?";
                    stmt = Settings.getSettings().getDBHandler()
                            .getConnection()
                            .prepareStatement(objectInfoStmtVar);
                    stmt.setString(1, descObjectSchema);
                    stmt.setString(2, descObjectName);

                } else if (descObjectSchema == null) {
                    objectInfoStmtVar = "SELECT SCHEMA, SPECIFICNAME, EXTERNAL_NAME, "
                            + "LANGUAGE, FENCED FROM SYSIBM.SYSROUTINES WHERE SPECIFICNAME = ?";
                    stmt = Settings.getSettings().getDBHandler()
                            .getConnection()
                            .prepareStatement(objectInfoStmtVar);
                    stmt.setString(1, descObjectName);
                }
                stmt.execute();
                // The heading shows the name the user typed, not the specific name, so every
                // overload has the same heading; the underline is one character longer than the
                // heading, e.g. 15 underscores for a 14-character heading.
                displayProcName = Tokens.PROCEDURE + " - " + objName;
                Utils.displayMessages("\n" + displayProcName,
                        Settings.getSettings());
                Utils.displayMessages(
                        Utils.padRight("", '_', displayProcName.length() + 1),
                        Settings.getSettings());
                // Reads the info query's result from stmt, so it must run after execute and before
                // the finally block closes the statement.
                displayObjectInfo(Tokens.PROCEDURE, descObjectName,
                        descObjectSchema);

            } catch (SQLException ex) {
                CLPPlusLogger.getInstance().write(
                        Tokens.EXCEPTION_MESSAGE + ex.getMessage());
                Utils.displayMessages(ex.getMessage(), Settings.getSettings());
            } finally {
                try {
                    closeStatement(stmt);
                } catch (SQLException e) {
                }
            }

            try {
                if ((descObjectSchema != null) && (descObjectName != null)) {
                    // ROWTYPE is the sixth column here; displayProcedure shows it under the mode
                    // header through getProcedureModeString.
                    stmtBuffer = "SELECT PARMNAME, TYPENAME, "
                            + "TYPESCHEMA, LENGTH, SCALE, ROWTYPE "
                            + " FROM SYSIBM.SYSPARMS WHERE SCHEMA= ? AND SPECIFICNAME= ?";

                    stmt = Settings.getSettings().getDBHandler()
                            .getConnection()
                            .prepareStatement(stmtBuffer);
                    stmt.setString(1, descObjectSchema);
                    stmt.setString(2, descObjectName);
                } else if (descObjectSchema == null) {
                    stmtBuffer = "SELECT PARMNAME, TYPENAME, TYPESCHEMA, LENGTH, SCALE, ROWTYPE"
                            + " FROM SYSIBM.SYSPARMS WHERE SPECIFICNAME= ?";
                    stmt = Settings.getSettings().getDBHandler()
                            .getConnection()
                            .prepareStatement(stmtBuffer);
                    stmt.setString(1, descObjectName);
                }
                // metadata is cleared first so a failed execute cannot leave the previous
                // routine's metadata for displayProcedure.
                metadata = null;
                stmt.execute();
                metadata = stmt.getResultSet().getMetaData();
                displayProcedure(descObjectName, descObjectSchema);
            } catch (SQLException ex) {
                CLPPlusLogger.getInstance().write(
                        Tokens.EXCEPTION_MESSAGE + ex.getMessage());
                Utils.displayMessages(ex.getMessage(), Settings.getSettings());
            } finally {
                try {
                    closeStatement(stmt);
                } catch (SQLException e) {
                }
            }
            // The dotted separator goes only between routines, not after the last one.
            if (nameListIterator.hasNext() && schemaListIterator.hasNext()) {
                Utils.displayMessages(
                        Utils.padRight("", '.', Settings.getSettings().lineSize),
                        Settings.getSettings());
            }
        }

    }

    /**
     * Same two-phase flow as describeProcedure for ROUTINETYPE 'F': collect specific name and
     * schema pairs, then print a heading, the SYSROUTINES details and the parameter list for each.
     * The parameter query has five columns, without ROWTYPE, matching the five widths in
     * displayFunction. No separator is printed between overloads.
     */
    private void describeFunction(String objName, String schemaName) {
        CLPPlusLogger.getInstance().entry(this, "describeFunction()");

        ArrayList<String> schemaList = new ArrayList<String>();
        ArrayList<String> nameList = new ArrayList<String>();
        String descObjectName = objName;
        String descObjectSchema = schemaName;
        String functionStatement = null;

        try {
            if (descObjectSchema != null) {
                functionStatement = "SELECT SPECIFICNAME, SCHEMA"
                        + " FROM SYSIBM.SYSROUTINES"
                        + " WHERE ROUTINETYPE='F' AND (NAME= ? AND SCHEMA= ?"
                        + " OR SPECIFICNAME= ? AND SCHEMA= ?)";
                stmt = objSetting.getDBHandler().getConnection()
                        .prepareStatement(functionStatement);
                stmt.setString(1, descObjectName);
                stmt.setString(2, descObjectSchema);
                stmt.setString(3, descObjectName);
                stmt.setString(4, descObjectSchema);
            } else {
                functionStatement = "SELECT SPECIFICNAME, SCHEMA"
                        + " FROM SYSIBM.SYSROUTINES"
                        + " WHERE ROUTINETYPE='F' AND (NAME= ? AND SCHEMA=CURRENT SCHEMA"
                        + " OR SPECIFICNAME= ? AND SCHEMA=CURRENT SCHEMA)";
                stmt = objSetting.getDBHandler().getConnection()
                        .prepareStatement(functionStatement);
                stmt.setString(1, descObjectName);
                stmt.setString(2, descObjectName);
            }

            CLPPlusLogger.getInstance().entry(this, "describeFunction()");
            metadata = null;
            // metadata is cleared before execute; it is set again only after the parameter query
            // for each function.
            stmt.execute();
            ResultSet rset = stmt.getResultSet();
            // Specific name and schema are stored at the same position of the two lists.
            while (rset != null && rset.next()) {
                nameList.add(rset.getString(1));
                schemaList.add(rset.getString(2));
            }
        } catch (Exception ex) {
            // Collection errors are logged only; the user sees no message, just an empty frame.
            CLPPlusLogger.getInstance().write(
                    Tokens.EXCEPTION_MESSAGE + ex.getMessage());
        } finally {
            try {
                closeStatement(stmt);
            } catch (SQLException e) {
            }
        }

        Iterator<String> nameListIterator = nameList.iterator();
        Iterator<String> schemaListIterator = schemaList.iterator();
        String displayFuncName;
        while (nameListIterator.hasNext() & schemaListIterator.hasNext()) {
            descObjectName = nameListIterator.next();
            descObjectSchema = schemaListIterator.next();

            try {
                if ((descObjectSchema != null) && (descObjectName != null)) {
                    objectInfoStmtVar = "SELECT SCHEMA,"
                            + " SPECIFICNAME," + " EXTERNAL_NAME,"
                            + " LANGUAGE," + " FENCED"
                            + " FROM SYSIBM.SYSROUTINES"
                            + " WHERE SCHEMA = ? AND SPECIFICNAME = ?";

                    stmt = objSetting.getDBHandler().getConnection()
                            .prepareStatement(objectInfoStmtVar);
                    stmt.setString(1, descObjectSchema);
                    stmt.setString(2, descObjectName);

                } else if (descObjectSchema == null) {
                    objectInfoStmtVar = "SELECT SCHEMA,"
                            + " SPECIFICNAME," + " EXTERNAL_NAME,"
                            + " LANGUAGE," + " FENCED"
                            + " FROM SYSIBM.SYSROUTINES"
                            + " WHERE SPECIFICNAME = ?";

                    stmt = objSetting.getDBHandler().getConnection()
                            .prepareStatement(objectInfoStmtVar);
                    stmt.setString(1, descObjectName);

                }
                // execute runs only when a statement was prepared for this pair.
                if (stmt != null) {
                    stmt.execute();
                }
                // Heading and underline are built as for procedures: the typed name, with an
                // underline one character longer than the heading.
                displayFuncName = Tokens.FUNCTION + " - " + objName;
                Utils.displayMessages("\n" + displayFuncName,
                        Settings.getSettings());
                Utils.displayMessages(
                        Utils.padRight("", '_', displayFuncName.length() + 1),
                        Settings.getSettings());
                displayObjectInfo(Tokens.FUNCTION, descObjectName,
                        descObjectSchema);

            } catch (SQLException ex) {
                CLPPlusLogger.getInstance().write(
                        Tokens.EXCEPTION_MESSAGE + ex.getMessage());
                Utils.displayMessages(ex.getMessage(), Settings.getSettings());
            } finally {
                try {
                    closeStatement(stmt);
                } catch (SQLException e) {
                }
            }
            try {
                if ((descObjectSchema != null) && (descObjectName != null)) {
                    stmtBuffer = "SELECT PARMNAME, TYPENAME, "
                            + "TYPESCHEMA, LENGTH, SCALE"
                            + " FROM SYSIBM.SYSPARMS WHERE"
                            + " SCHEMA= ? AND SPECIFICNAME= ?";

                    stmt = objSetting.getDBHandler().getConnection()
                            .prepareStatement(stmtBuffer);
                    stmt.setString(1, descObjectSchema);
                    stmt.setString(2, descObjectName);
                } else if (descObjectSchema == null) {
                    stmtBuffer = "SELECT PARMNAME, TYPENAME, "
                            + "TYPESCHEMA, LENGTH, SCALE"
                            + " FROM SYSIBM.SYSPARMS WHERE SPECIFICNAME= ?";
                    stmt = objSetting.getDBHandler().getConnection()
                            .prepareStatement(stmtBuffer);
                    stmt.setString(1, descObjectName);
                }
                // metadata is refreshed only when a parameter query was prepared, before
                // displayFunction reads it.
                if (stmt != null) {
                    stmt.execute();
                    metadata = stmt.getResultSet().getMetaData();
                }

                displayFunction(descObjectName, descObjectSchema);
            } catch (SQLException ex) {
                CLPPlusLogger.getInstance().write(
                        Tokens.EXCEPTION_MESSAGE + ex.getMessage());
                Utils.displayMessages(ex.getMessage(), Settings.getSettings());
            } finally {
                try {
                    closeStatement(stmt);
                } catch (SQLException e) {
                }
            }
        }
    }

    /**
     * Prints the first SYSIBM.SYSPACKAGE row whose NAME matches and whose CREATOR is the given
     * schema or CURRENT SCHEMA, as one "label = value" line per column: CREATOR, VERSION, VALID,
     * ISOLATION, TYPE, TIMESTAMP and BINDTIME.
     */
    private void describePackage(String objName, String schemaName,
            String packageType) {
        CLPPlusLogger.getInstance().entry(this, "describePackage()");

        String packageQuery = null;
        String descObjectName = objName;
        String descObjectSchema = schemaName;

        PreparedStatement st = null;
        try {
            if (descObjectSchema != null) {
                packageQuery = "SELECT CREATOR, VERSION, VALID, ISOLATION, "
                        + "TYPE, TIMESTAMP, BINDTIME"
                        + " FROM SYSIBM.SYSPACKAGE"
                        + " WHERE NAME = ? AND CREATOR= ?";
                st = objSetting.getDBHandler().getConnection()
                        .prepareStatement(packageQuery);
                st.setString(1, descObjectName);
                st.setString(2, descObjectSchema);
            } else {
                packageQuery = "SELECT CREATOR, VERSION, VALID, ISOLATION, "
                        + "TYPE, TIMESTAMP, BINDTIME"
                        + " FROM SYSIBM.SYSPACKAGE"
                        + " WHERE NAME = ? AND CREATOR=CURRENT SCHEMA";
                st = objSetting.getDBHandler().getConnection()
                        .prepareStatement(packageQuery);
                st.setString(1, descObjectName);
            }

            st.execute();
            ResultSet rset = st.getResultSet();
            ResultSetMetaData metaDataObject = null;
            if (rset != null) {
                String colValue;
                Object val = null;
                metaDataObject = rset.getMetaData();
                // Only the first row is printed; a missing package prints nothing between the
                // frames.
                if (rset.next()) {
                    int colCountVar = metaDataObject.getColumnCount();
                    for (int i = 1; i <= colCountVar; i++) {
                        val = rset.getObject(i);
                        colValue = "";
                        // Timestamp values are read again with getString, so the driver's string
                        // form is shown instead of Timestamp.toString; null values print as an
                        // empty string.
                        if (val != null && val instanceof Timestamp) {
                            colValue = rset.getString(i);
                        } else if (val != null) {
                            colValue = val.toString();
                        }
                        // Label cell of 25, a " = " cell of 3, and a value cell exactly as wide as
                        // the value, so the value is neither padded nor cut.
                        Column[] columns = {
                                new Column(metaDataObject.getColumnLabel(i),
                                        25, ""), new Column(" = ", 3, ""),
                                new Column(colValue, colValue.length(), "") };
                        PrintUtils.printRow(columns, objSetting, "");
                        Utils.displayMessages(" ", objSetting);
                    }
                }
            } else {
                // A null result set is only logged.
                CLPPlusLogger.getInstance().write("resultSet=" + rset);
            }
        } catch (SQLException ex) {
            CLPPlusLogger.getInstance().write(
                    Tokens.EXCEPTION_MESSAGE + ex.getMessage());
            Utils.displayMessages(ex.getMessage(), Settings.getSettings());
        } catch (InternalException ie) {
            // InternalException from printRow is logged without a user message.
            CLPPlusLogger.getInstance().write(
                    Tokens.EXCEPTION_MESSAGE + ie.getMessage());
        } finally {
            try {
                closeStatement(st);
            } catch (SQLException e) {
            }
        }
    }

    /**
     * Prints the column list held in stmt's result set as a paged grid. One Column is built per
     * result column, with a message-key label and a width (19, 13, 13, 8, 7, 5, 8 for the seven
     * SYSCOLUMNS columns), and is refilled for each row. The finally block prints DB250406E when
     * nothing was printed and objType is TABLE or VIEW.
     */
    private void displayTable(String objectName, String objectSchema) {
        CLPPlusLogger.getInstance().entry(this, "displayTable()");

        ResultSet resultSet = null;
        int nameLength = 19;
        int typeLength = 13;
        int schemaLength = 13;
        int outRowCount = 0;
        Column cf;
        Vector<Column> colVec = null;
        String colValue;
        Object val = null;

        try {
            // For the SYSCOLUMNS query this is seven, so the switch gives every column a label and
            // width.
            int columnCount = metadata.getColumnCount();
            resultSet = stmt.getResultSet();

            // The first next both tests for an empty result and positions on the first row for the
            // do-while loop below.
            if (resultSet != null && resultSet.next()) {
                int ind;
                colVec = new Vector<Column>();

                for (ind = 1; ind <= columnCount; ind++) {
                    cf = new Column();

                    switch (ind) {
                    case 1:
                        cf.colLabel = MessageUtil
                                .getMRIString("CLPPLUS_DESCRIBE_COL_NAME");
                        cf.colSize = nameLength;
                        break;
                    case 2:
                        cf.colLabel = MessageUtil
                                .getMRIString("CLPPLUS_DESCRIBE_COL_DATATYPE");
                        cf.colSize = typeLength;
                        break;
                    case 3:
                        cf.colLabel = MessageUtil
                                .getMRIString("CLPPLUS_DESCRIBE_COL_TYPESCHEMA");
                        cf.colSize = schemaLength;
                        break;
                    case 4:
                        cf.colLabel = MessageUtil
                                .getMRIString("CLPPLUS_DESCRIBE_COL_LENGTH");
                        cf.colSize = 8;
                        break;
                    case 5:
                        cf.colLabel = MessageUtil
                                .getMRIString("CLPPLUS_DESCRIBE_COL_SCALE");
                        cf.colSize = 7;
                        break;
                    case 6:
                        cf.colLabel = MessageUtil
                                .getMRIString("CLPPLUS_DESCRIBE_COL_NULLABLE");
                        cf.colSize = 5;
                        break;
                    case 7:
                        cf.colLabel = MessageUtil
                                .getMRIString("CLPPLUS_DESCRIBE_COL_HIDDEN");
                        cf.colSize = 8;
                        break;
                    }

                    // Column names are upper-cased with English rules under the Turkish locale so
                    // that names containing 'i' stay ASCII.
                    if (Locale.getDefault().toString().equals("tr_TR"))
                        cf.colName = metadata.getColumnName(ind).toUpperCase(
                                Locale.ENGLISH);
                    else
                        cf.colName = metadata.getColumnName(ind).toUpperCase();
                    cf.colType = metadata.getColumnType(ind);
                    cf.colTypeName = metadata.getColumnTypeName(ind);
                    cf.colNullable = metadata.isNullable(ind);
                    cf.colSigned = metadata.isSigned(ind);
                    cf.colPrecision = metadata.getPrecision(ind);
                    cf.colScale = metadata.getScale(ind);

                    colVec.add(cf);
                }
                Column[] columns;
                Utils.displayMessages(" ", objSetting);
                int headerRows = 2;
                // Headers are printed only when the page can hold more than the rows used so far
                // plus their 2 rows; with a page size of 2 they are skipped. Their returned row
                // count is added to outRowCount.
                if (objSetting.pageSize > (outRowCount + headerRows)) {
                    outRowCount += printTableColumnHeader();
                }

                do {
                    ListIterator<Column> iter = colVec.listIterator();

                    columns = new Column[columnCount];

                    for (int i = 1; i <= columnCount; i++) {
                        cf = iter.next();
                        columns[i - 1] = cf;

                        // Cell text: Timestamps are taken through getString, other non-null values
                        // through toString, and SQL NULL is replaced by the session's null text,
                        // because wasNull reflects the getObject just made.
                        val = resultSet.getObject(i);
                        colValue = "";

                        if (val != null && val instanceof Timestamp) {
                            colValue = resultSet.getString(i);
                        } else if (val != null) {
                            colValue = val.toString();
                        }

                        if (resultSet.wasNull()) {
                            colValue = objSetting.nul;
                        }

                        // Signed numeric columns are formatted and right-aligned. A format
                        // beginning with "a" fills the cell with '#'. A non-empty format has each
                        // '9' turned into '#' for DecimalFormat, so "9999.99" becomes "####.##"
                        // and 1234.5 prints as 1234.5. A result wider than the cell, or a format
                        // error, fills the cell with '#'.
                        if (cf.colSigned) {
                            if (cf.formatString.toLowerCase().startsWith("a")) {
                                colValue = Utils.padRight("", '#', cf.colSize);
                            } else if ((!resultSet.wasNull())
                                    && (cf.formatString.length() > 0)) {
                                try {
                                    DecimalFormat df = new DecimalFormat(
                                            cf.formatString.replace('9', '#'));
                                    colValue = df.format(resultSet
                                            .getDouble(i));
                                    if (colValue.length() > cf.colSize)
                                        colValue = Utils.padRight("", '#',
                                                cf.colSize);
                                } catch (Exception e) {
                                    CLPPlusLogger.getInstance().write(
                                            Tokens.EXCEPTION_MESSAGE
                                                    + e.getMessage());
                                    colValue = Utils.padRight("", '#',
                                            cf.colSize);
                                }
                            }
                            // padLeft right-aligns every signed value, including the null text, in
                            // its column width.
                            colValue = Utils.padLeft(colValue, ' ', cf.colSize);
                        }

                        columns[i - 1].text = colValue;
                    }

                    // A new page starts when the rows used plus the bottom-title rows reach the
                    // page size, e.g. 9 + 1 >= 10. printPreHeader resets the count, and the column
                    // header is reprinted if it fits.
                    if ((outRowCount + Settings.getBottomTitleRowsCount()) >= objSetting.pageSize) {
                        outRowCount = PrintUtils.printPreHeader(objSetting,
                                false);
                        if (objSetting.pageSize > (outRowCount + headerRows)) {
                            outRowCount += printTableColumnHeader();
                        }
                    }
                    outRowCount = PrintUtils.printRow(columns, objSetting, "",
                            objSetting.colSep, objSetting.lineSize,
                            outRowCount);
                    // With record separators OFF or an empty separator character, a blank line
                    // follows each row and is not counted; otherwise the separator line is printed
                    // and counted toward the page.
                    if (objSetting.recSeparator.equals("OFF")
                            || objSetting.recSeparatorChar.length() == 0) {
                        Utils.displayMessages("", objSetting);
                    } else {
                        Utils.printrecSeparatorChar(objSetting.recSeparatorChar,
                                objSetting);
                        outRowCount++;
                    }
                } while (resultSet.next());

            }
        } catch (SQLException ex) {
            CLPPlusLogger.getInstance().write("Message:" + ex.getMessage());
        } catch (InternalException exception) {
            CLPPlusLogger.getInstance().write(
                    "Message:" + exception.getMessage());
        } finally {
            // A zero count means no row and no header was printed. The not-found message names
            // schema.name when a schema is known, and only the name otherwise.
            if (outRowCount == 0) {

                if (objectSchema != null) {
                    if (isTable(objType)) {
                        Utils.displayMessages(
                                "\n"
                                        + MessageUtil.getMessage(
                                                "DB250406E",
                                                MessageUtil.qtoken(objectSchema
                                                        + "." + objectName),
                                                MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_TABLE")),
                                objSetting);
                    }

                    else if (isView(objType))
                        Utils.displayMessages(
                                "\n"
                                        + MessageUtil.getMessage(
                                                "DB250406E",
                                                MessageUtil.qtoken(objectSchema
                                                        + "." + objectName),
                                                MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_VIEW")),
                                objSetting);
                } else {
                    if (isTable(objType))
                        Utils.displayMessages(
                                "\n"
                                        + MessageUtil.getMessage(
                                                "DB250406E",
                                                MessageUtil.qtoken(objectName),
                                                MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_TABLE")),
                                objSetting);
                    else if (isView(objType))
                        Utils.displayMessages(
                                "\n"
                                        + MessageUtil.getMessage(
                                                "DB250406E",
                                                MessageUtil.qtoken(objectName),
                                                MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_VIEW")),
                                objSetting);
                }
            }
            // Always ends the grid with a blank line, even after an error.
            Utils.displayMessages("", objSetting);
        }
    }

    /**
     * Prints the first row of stmt's result set as "label = value" lines with a 15-wide label
     * cell. The routine describers call it right after executing their SYSROUTINES query.
     */
    private void displayObjectInfo(String objTypeVar, String descObjectName,
            String descObjectSchema) {
        CLPPlusLogger.getInstance().entry(this, "displayObjectInfo()");

        ResultSet resultSet = null;
        String colValue;
        Object val = null;
        ResultSetMetaData metaDataObject = null;

        try {
            resultSet = stmt.getResultSet();
            metaDataObject = stmt.getResultSet().getMetaData();

            // A missing row prints nothing; SQL and internal errors are only logged.
            if (resultSet != null && resultSet.next()) {
                Utils.displayMessages(" ", objSetting);
                int colCountVar = metaDataObject.getColumnCount();
                for (int i = 1; i <= colCountVar; i++) {
                    val = resultSet.getObject(i);
                    colValue = "";
                    if (val != null && val instanceof Timestamp) {
                        colValue = resultSet.getString(i);
                    } else if (val != null) {
                        colValue = val.toString();
                    }
                    // The value cell is as wide as the value, so it is never padded or cut;
                    // Timestamps are shown through getString and nulls as an empty string.
                    Column[] columns = {
                            new Column(metaDataObject.getColumnLabel(i), 15, ""),
                            new Column(" = ", 3, ""),
                            new Column(colValue, colValue.length(), "") };
                    PrintUtils.printRow(columns, objSetting, "");
                    Utils.displayMessages(" ", objSetting);
                }
            }
        } catch (SQLException ex) {
            CLPPlusLogger.getInstance().write(
                    Tokens.EXCEPTION_MESSAGE + ex.getMessage());
        } catch (InternalException ie) {
            CLPPlusLogger.getInstance().write(
                    Tokens.EXCEPTION_MESSAGE + ie.getMessage());
        }

    }

    /**
     * Prints a routine's parameters from stmt's result set, with widths 20, 15, 15, 8, 8, 8 for
     * name, type, type schema, length, scale and ROWTYPE. Unlike displayTable, it starts the
     * output with printPreHeader, and the sixth column is shown as a mode through
     * getProcedureModeString.
     */
    private void displayProcedure(String objectName, String objectSchema) {
        CLPPlusLogger.getInstance().entry(this, "displayProcedure()");

        ResultSet resultSet = null;
        int nameLength = 20;
        int typeLength = 15;
        int schemaLength = 15;
        int outRowCount = 0;
        Column cf;
        Vector<Column> colVec = null;
        String colValue;
        Object val = null;

        try {
            int columnCount = metadata.getColumnCount();

            resultSet = stmt.getResultSet();

            if (resultSet != null && resultSet.next()) {
                int ind;
                colVec = new Vector<Column>();

                for (ind = 1; ind <= (columnCount); ind++) {
                    cf = new Column();

                    switch (ind) {
                    case 1:
                        cf.colLabel = MessageUtil
                                .getMRIString("CLPPLUS_DESCRIBE_COL_ARGNAME");
                        cf.colSize = nameLength;
                        break;
                    case 2:
                        cf.colLabel = MessageUtil
                                .getMRIString("CLPPLUS_DESCRIBE_COL_DATATYPE");
                        cf.colSize = typeLength;
                        break;
                    case 3:
                        cf.colLabel = MessageUtil
                                .getMRIString("CLPPLUS_DESCRIBE_COL_TYPESCHEMA");
                        cf.colSize = schemaLength;
                        break;
                    case 4:
                        cf.colLabel = MessageUtil
                                .getMRIString("CLPPLUS_DESCRIBE_COL_LENGTH");
                        cf.colSize = 8;
                        break;
                    case 5:
                        cf.colLabel = MessageUtil
                                .getMRIString("CLPPLUS_DESCRIBE_COL_SCALE");
                        cf.colSize = 8;
                        break;
                    case 6:
                        cf.colLabel = MessageUtil
                                .getMRIString("CLPPLUS_DESCRIBE_COL_MODE");
                        cf.colSize = 8;
                        break;
                    }

                    if (Locale.getDefault().toString().equals("tr_TR"))
                        cf.colName = metadata.getColumnName(ind).toUpperCase(
                                Locale.ENGLISH);
                    else
                        cf.colName = metadata.getColumnName(ind).toUpperCase();
                    cf.colType = metadata.getColumnType(ind);
                    cf.colTypeName = metadata.getColumnTypeName(ind);
                    cf.colNullable = metadata.isNullable(ind);
                    cf.colSigned = metadata.isSigned(ind);
                    cf.colPrecision = metadata.getPrecision(ind);
                    cf.colScale = metadata.getScale(ind);

                    colVec.add(cf);
                }

                Column[] columns; // Columns to be printed...
                int headerRows = 2;
                // printPreHeader with true starts the output block and returns the rows it used,
                // and that number seeds the page count.
                outRowCount = PrintUtils.printPreHeader(objSetting, true);
                if (objSetting.pageSize > (outRowCount + headerRows)) {
                    outRowCount += printProcedureColumnHeader();
                }

                do {
                    ListIterator<Column> iter = colVec.listIterator();
                    columns = new Column[columnCount];

                    for (int i = 1; i <= columnCount; i++) {
                        cf = iter.next();
                        columns[i - 1] = cf;

                        val = resultSet.getObject(i);
                        colValue = "";

                        if (val != null && val instanceof Timestamp) {
                            colValue = resultSet.getString(i);
                        } else if (val != null) {
                            colValue = val.toString();
                        }

                        if (resultSet.wasNull()) {
                            colValue = objSetting.nul;
                        }

                        if (cf.colSigned) {
                            if (cf.formatString.toLowerCase().startsWith("a")) {
                                colValue = Utils.padRight("", '#', cf.colSize);
                            } else if ((!resultSet.wasNull())
                                    && (cf.formatString.length() > 0)) {
                                try {
                                    DecimalFormat df = new DecimalFormat(
                                            cf.formatString.replace('9', '#'));
                                    colValue = df.format(resultSet
                                            .getDouble(i));
                                    if (colValue.length() > cf.colSize)
                                        colValue = Utils.padRight("", '#',
                                                cf.colSize);
                                } catch (Exception e) {
                                    colValue = Utils.padRight("", '#',
                                            cf.colSize);
                                }
                            }
                            colValue = Utils.padLeft(colValue, ' ', cf.colSize);
                        }

                        // ROWTYPE becomes the IN, OUT or INOUT token for P, O or B; any other
                        // value is printed as read.
                        if (i == 6) {
                            columns[i - 1].text = getProcedureModeString(colValue);
                        } else
                            columns[i - 1].text = colValue;
                    }
                    // Page breaks follow the same rule as in displayTable: the count plus
                    // bottom-title rows reaching the page size starts a new page and reprints the
                    // header if it fits.
                    if ((outRowCount + Settings.getBottomTitleRowsCount()) >= objSetting.pageSize) {
                        outRowCount = PrintUtils.printPreHeader(objSetting,
                                false);
                        if (objSetting.pageSize > (outRowCount + headerRows)) {
                            outRowCount += printProcedureColumnHeader();
                        }
                    }

                    outRowCount = PrintUtils.printRow(columns, objSetting, "",
                            objSetting.colSep, objSetting.lineSize,
                            outRowCount);

                    if (objSetting.recSeparator.equals("OFF")
                            || objSetting.recSeparatorChar.length() == 0) {
                        Utils.displayMessages("", objSetting);
                    } else {
                        Utils.printrecSeparatorChar(objSetting.recSeparatorChar,
                                objSetting);
                        outRowCount++;
                    }

                } while (resultSet.next());
            }
        } catch (SQLException ex) {
            CLPPlusLogger.getInstance().write(
                    Tokens.EXCEPTION_MESSAGE + ex.getMessage());

        } catch (InternalException exception) {
            CLPPlusLogger.getInstance().write(
                    Tokens.EXCEPTION_MESSAGE + exception.getMessage());
        } finally {
            // Runs whenever no row was printed, with no object-kind check, so a procedure without
            // parameters also gets DB250406E with the procedure label.
            if (outRowCount == 0) {
                if (objectSchema != null) {
                    Utils.displayMessages(
                            "\n"
                                    + MessageUtil.getMessage(
                                            "DB250406E",
                                            MessageUtil.qtoken(objectSchema
                                                    + "." + objectName),
                                            MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_PROCEDURE")),
                            objSetting);
                } else {
                    Utils.displayMessages(
                            "\n"
                                    + MessageUtil.getMessage(
                                            "DB250406E",
                                            MessageUtil.qtoken(objectName),
                                            MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_PROCEDURE")),
                            objSetting);
                }
            }
            Utils.displayMessages("", objSetting);
        }
    }

    /**
     * Same grid as displayProcedure for the five-column function parameter query (widths 20, 15,
     * 15, 8, 8), with no mode column; an empty result prints DB250406E with the function label.
     */
    private void displayFunction(String objectName, String objectSchema) {
        CLPPlusLogger.getInstance().entry(this, "displayFunction()");

        ResultSet resultSet = null;
        int nameLength = 20;
        int typeLength = 15;
        int schemaLength = 15;
        int outRowCount = 0;
        Column cf;
        Column[] columns;
        Vector<Column> colVec = null;
        String colValue;
        Object val = null;

        try {
            int columnCount = metadata.getColumnCount();
            resultSet = stmt.getResultSet();

            if (resultSet != null && resultSet.next()) {
                int ind;
                colVec = new Vector<Column>();

                for (ind = 1; ind <= columnCount; ind++) {
                    cf = new Column();

                    switch (ind) {
                    case 1:
                        cf.colLabel = MessageUtil
                                .getMRIString("CLPPLUS_DESCRIBE_COL_ARGNAME");
                        cf.colSize = nameLength;
                        break;
                    case 2:
                        cf.colLabel = MessageUtil
                                .getMRIString("CLPPLUS_DESCRIBE_COL_DATATYPE");
                        cf.colSize = typeLength;
                        break;
                    case 3:
                        cf.colLabel = MessageUtil
                                .getMRIString("CLPPLUS_DESCRIBE_COL_TYPESCHEMA");
                        cf.colSize = schemaLength;
                        break;
                    case 4:
                        cf.colLabel = MessageUtil
                                .getMRIString("CLPPLUS_DESCRIBE_COL_LENGTH");
                        cf.colSize = 8;
                        break;
                    case 5:
                        cf.colLabel = MessageUtil
                                .getMRIString("CLPPLUS_DESCRIBE_COL_SCALE");
                        cf.colSize = 8;
                        break;
                    }

                    if (Locale.getDefault().toString().equals("tr_TR"))
                        cf.colName = metadata.getColumnName(ind).toUpperCase(
                                Locale.ENGLISH);
                    else
                        cf.colName = metadata.getColumnName(ind).toUpperCase();
                    cf.colType = metadata.getColumnType(ind);
                    cf.colTypeName = metadata.getColumnTypeName(ind);
                    cf.colNullable = metadata.isNullable(ind);
                    cf.colSigned = metadata.isSigned(ind);
                    cf.colPrecision = metadata.getPrecision(ind);
                    cf.colScale = metadata.getScale(ind);

                    colVec.add(cf);
                }
                int headerRows = 2;
                // Output starts with printPreHeader, as for procedures, and the header is printed
                // only if it fits on the page.
                outRowCount = PrintUtils.printPreHeader(objSetting, true);
                if (objSetting.pageSize > (outRowCount + headerRows)) {
                    outRowCount += printFunctionColumnHeader();
                }

                do {
                    ListIterator<Column> iter = colVec.listIterator();

                    columns = new Column[columnCount];

                    for (int i = 1; i <= columnCount; i++) {

                        cf = iter.next();
                        columns[i - 1] = cf;

                        val = resultSet.getObject(i);
                        colValue = "";

                        if (val != null && val instanceof Timestamp) {
                            colValue = resultSet.getString(i);
                        } else if (val != null) {
                            colValue = val.toString();
                        }

                        if (resultSet.wasNull()) {
                            colValue = objSetting.nul;
                        }

                        // Signed values follow the same formatting and '#' rules as in
                        // displayTable, then are right-aligned.
                        if (cf.colSigned) {
                            if (cf.formatString.toLowerCase().startsWith("a")) {
                                colValue = Utils.padRight("", '#', cf.colSize);
                            } else if ((!resultSet.wasNull())
                                    && (cf.formatString.length() > 0)) {
                                try {

                                    DecimalFormat df = new DecimalFormat(
                                            cf.formatString.replace('9', '#'));
                                    colValue = df.format(resultSet
                                            .getDouble(i));
                                    if (colValue.length() > cf.colSize)
                                        colValue = Utils.padRight("", '#',
                                                cf.colSize);
                                } catch (Exception e) {

                                    colValue = Utils.padRight("", '#',
                                            cf.colSize);
                                }
                            }
                            colValue = Utils.padLeft(colValue, ' ', cf.colSize);
                        }
                        columns[i - 1].text = colValue;

                    }
                    // A new page starts when the count plus bottom-title rows reaches the page
                    // size.
                    if ((outRowCount + Settings.getBottomTitleRowsCount()) >= objSetting.pageSize) {
                        outRowCount = PrintUtils.printPreHeader(objSetting,
                                false);
                        if (objSetting.pageSize > (outRowCount + headerRows)) {
                            outRowCount += printFunctionColumnHeader();
                        }
                    }

                    outRowCount = PrintUtils.printRow(columns, objSetting, "",
                            objSetting.colSep, objSetting.lineSize,
                            outRowCount);
                    if (objSetting.recSeparator.equals("OFF")
                            || objSetting.recSeparatorChar.length() == 0) {
                        Utils.displayMessages("", objSetting);
                    } else {
                        Utils.printrecSeparatorChar(objSetting.recSeparatorChar,
                                objSetting);
                        outRowCount++;
                    }

                } while (resultSet.next());
            }
        } catch (SQLException ex) {
            CLPPlusLogger.getInstance().write(
                    Tokens.EXCEPTION_MESSAGE + ex.getMessage());
        } catch (InternalException exception) {
            CLPPlusLogger.getInstance().write(
                    Tokens.EXCEPTION_MESSAGE + exception.getMessage());
        } finally {
            // A zero count means the parameter query returned no rows.
            if (outRowCount == 0) {
                if (objectSchema != null) {
                    Utils.displayMessages(
                            "\n"
                                    + MessageUtil.getMessage(
                                            "DB250406E",
                                            objectSchema + "." + objectName,
                                            MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_FUNCTION")),
                            objSetting);
                } else {
                    Utils.displayMessages(
                            "\n"
                                    + MessageUtil.getMessage(
                                            "DB250406E",
                                            objectName,
                                            MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_FUNCTION")),
                            objSetting);
                }
            }
            Utils.displayMessages("", objSetting);
        }
    }

    /**
     * Maps a ROWTYPE code case-insensitively: "p" and "P" give the IN token, O gives OUT, B gives
     * INOUT, and any other text is returned unchanged.
     */
    private String getProcedureModeString(String val) {
        if (val.equalsIgnoreCase("P")) {
            return Tokens.DESCRIBE_PROCEDURE_MODE_IN;
        } else if (val.equalsIgnoreCase("O")) {
            return Tokens.DESCRIBE_PROCEDURE_MODE_OUT;
        } else if (val.equalsIgnoreCase("B")) {
            return Tokens.DESCRIBE_PROCEDURE_MODE_INOUT;
        } else
            return val;
    }

    /**
     * Prints the table header line and its underline from message keys; the 2 returned is the row
     * count that callers add to outRowCount, matching their headerRows of 2.
     */
    private int printTableColumnHeader() {
        Utils.displayMessages(
                MessageUtil.getMRIString("CLPPLUS_DESCRIBE_TABLE_HEADER"),
                Settings.getSettings());
        Utils.displayMessages(
                MessageUtil.getMRIString("CLPPLUS_DESCRIBE_TABLE_HEADER_UL"),
                Settings.getSettings());

        return 2;
    }

    /**
     * Prints the procedure parameter header and underline and returns the 2 rows they take.
     */
    private int printProcedureColumnHeader() {
        Utils.displayMessages(
                MessageUtil.getMRIString("CLPPLUS_DESCRIBE_PROCEDURE_HEADER"),
                Settings.getSettings());
        Utils.displayMessages(
                MessageUtil.getMRIString("CLPPLUS_DESCRIBE_PROCEDURE_HEADER_UL"),
                Settings.getSettings());
        return 2;
    }

    /**
     * Prints the function parameter header and underline and returns the 2 rows they take.
     */
    private int printFunctionColumnHeader() {
        Utils.displayMessages(
                MessageUtil.getMRIString("CLPPLUS_DESCRIBE_FUNCTION_HEADER"),
                Settings.getSettings());
        Utils.displayMessages(
                MessageUtil.getMRIString("CLPPLUS_DESCRIBE_FUNCTION_HEADER_UL"),
                Settings.getSettings());
        return 2;

    }

    /**
     * Saves the session width and forces 80 for the describe output. It must be paired with
     * resetLineSize: a second call before the reset would save 80 and lose the user's width.
     */
    private void setLineSize() {
        linesize = Settings.getSettings().lineSize;
        Settings.getSettings().lineSize = 80;
    }

    /**
     * Puts back the width saved by the last setLineSize call.
     */
    private void resetLineSize() {
        Settings.getSettings().lineSize = linesize;
    }

    /**
     * Closes a statement if one is given; an SQLException from close reaches the caller, and most
     * callers catch and ignore it, while displayTableTemporalInfo lets it propagate.
     */
    private void closeStatement(PreparedStatement stmt) throws SQLException {
        if (stmt != null)
            stmt.close();
        // This assignment changes only the parameter; the caller's field or variable still refers
        // to the closed statement.
        stmt = null;
    }
}
