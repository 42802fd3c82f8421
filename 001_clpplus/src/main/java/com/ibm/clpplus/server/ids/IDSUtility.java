/*
 * Catalog helpers for the connection held by the session settings. getObjectTypeList collects the
 * kinds of object carrying a given name, combining JDBC getTables with a SYSPROCEDURES query.
 * getModeTypeName and getColDataType turn numeric catalog codes into display names.
 * getProcedureColumns queries SYSPROCCOLUMNS joined to SYSPROCEDURES for a routine's parameter
 * rows. Settings is captured once by the constructor, and the object and procedure names are
 * lower-cased before lookup.
 */
package com.ibm.clpplus.server.ids;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.Tokens;

import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;

public class IDSUtility {
    /**
     * Captured at construction; each method uses its DB handler, and getObjectTypeList also uses
     * nameDB and userDB.
     */
    Settings settings = null;

    /**
     * Shared by the two phases of getObjectTypeList; it is closed after the table phase and again
     * in finally.
     */
    private ResultSet resultSet = null;

    private DatabaseMetaData dbMetaData = null;

    /**
     * Default Constructor
     */
    public IDSUtility() {
        settings = Settings.getSettings();
    }

    /**
     * Method to get the list of types of Objects Eg TABLE,SYNNONYM,VIEW,SEQUENCE for a given
     * objectName and objectSchema objectname : tablename,viewname,sequencename,etc objectschema :
     * schemaname,null
     * 
     * @param objectName
     * @param objectSchema
     * @return the set of object types found
     */

    public HashSet<String> getObjectTypeList(String objectName, String objectSchema) {
        CLPPlusLogger.getInstance().entry(this,
                        "String getObjectTypeList(String objectName, String objectSchema)");

        // A HashSet, so repeated types collapse: two TABLE rows give one TABLE entry, and
        // iteration order is unspecified.
        HashSet<String> typeArray = new HashSet<String>();
        String s = null;
        PreparedStatement sqlStatement = null;

        // Both branches take PROCNAME and OWNER parameters; the owner bound below is objectSchema
        // when given, otherwise the session's userDB.
        if (objectSchema != null) {
            s = "SELECT SPECIFICNAME AS OBJNAME, ISPROC AS OBJECTTYPE, PROCID AS IDNO"
                            + " FROM SYSPROCEDURES WHERE PROCNAME= ? AND OWNER= ?"
                            + " ORDER BY ISPROC DESC";
        } else {
            s = "SELECT SPECIFICNAME AS OBJNAME, ISPROC AS OBJECTTYPE, PROCID AS IDNO"
                            + " FROM SYSPROCEDURES WHERE PROCNAME= ? AND OWNER =?"
                            + " ORDER BY ISPROC DESC";
        }

        try {
            dbMetaData = settings.getDBHandler().getConnection().getMetaData();

            // The object name is lower-cased but the schema is passed as given; a null types
            // argument admits every table type.
            if (objectSchema != null) {
                resultSet =
                                dbMetaData.getTables(settings.nameDB, objectSchema, objectName
                                                .toLowerCase(), null);
            } else {
                resultSet =
                                dbMetaData.getTables(settings.nameDB, settings.userDB, objectName
                                                .toLowerCase(), null);
            }

            while (resultSet != null && resultSet.next()) {
                // Column 4 is TABLE_TYPE; it is trimmed, and SYSTEM TABLE is folded into TABLE so
                // callers see one kind.
                String type = resultSet.getString(4);
                if (type != null) {
                    type = type.trim();
                    if (type.equalsIgnoreCase("SYSTEM TABLE")) {
                        typeArray.add("TABLE");
                    } else {
                        typeArray.add(type);
                    }
                }
            }

            // Closed here because the same field is reused for the procedure query.
            if (resultSet != null) {
                resultSet.close();
            }

            sqlStatement = settings.getDBHandler().getConnection().prepareStatement(s);
            if (objectSchema != null) {
                sqlStatement.setString(1, objectName.toLowerCase());
                sqlStatement.setString(2, objectSchema);
            } else {
                sqlStatement.setString(1, objectName.toLowerCase());
                sqlStatement.setString(2, settings.userDB);
            }

            sqlStatement.execute();
            resultSet = sqlStatement.getResultSet();

            while (resultSet != null && resultSet.next()) {

                // ISPROC in column 2: 't' adds PROCEDURE and 'f' adds FUNCTION; null or other
                // values add nothing.
                String isProc = resultSet.getString(2);
                if (isProc != null) {
                    isProc = isProc.trim();
                    if (isProc.equals("t")) {
                        typeArray.add(Tokens.PROCEDURE);
                    } else if (isProc.equals("f")) {
                        typeArray.add(Tokens.FUNCTION);
                    }
                }
            }
        } catch (SQLException sqle) {
            // SQL errors are only logged, so the caller gets the types collected before the
            // failure, possibly an empty set.
            CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + sqle.getMessage());
        } finally {
            try {
                if (resultSet != null) {
                    resultSet.close();
                }
                if (sqlStatement != null) {
                    sqlStatement.close();
                }
            } catch (Exception ex) {
                CLPPlusLogger.getInstance().write(ex.getMessage());
            }
            // Clears the local so no reference to the closed statement is kept.
            sqlStatement = null;
        }/* finally */

        CLPPlusLogger.getInstance().exit(this, "getObjectTypeList(objectName, objectSchema)",
                        "typeArray");
        return typeArray;
    }/* getObjectTypeList */

    /**
     * Method to get the MODENAME for a given MODE TYPE Eg IN, OUT ,INOUT
     * 
     * @param colType
     * @return the mode name, or an empty string for an unknown mode type
     */
    public String getModeTypeName(int colType) {

        String modeName = "";
        // Maps a parameter mode code to its display token: 1 is IN, 2 INOUT, 4 OUT, and both 3 and
        // 5 give RETURN; an unlisted code, such as 6, returns an empty string.
        switch (colType) {

            case 0:
                modeName = Tokens.DESCRIBE_PROCEDURE_MODE_UNKNOWN;
                break;
            case 1:
                modeName = Tokens.DESCRIBE_PROCEDURE_MODE_IN;
                break;
            case 2:
                modeName = Tokens.DESCRIBE_PROCEDURE_MODE_INOUT;
                break;
            case 3:
                modeName = Tokens.DESCRIBE_PROCEDURE_MODE_RETURN;
                break;
            case 4:
                modeName = Tokens.DESCRIBE_PROCEDURE_MODE_OUT;
                break;
            case 5:
                modeName = Tokens.DESCRIBE_PROCEDURE_MODE_RETURN;
                break;
            default:
                break;

        }

        return modeName;
    }

    /**
     * Method to get the Datatype Name for a given DataType
     * 
     * @param colType
     * @return the type name, or the type number as text for an unknown type
     */
    public String getColDataType(int colType) {

        String typeName = "";

        // Maps a catalog type code to a type name, for example 13 to VARCHAR and 52 to BIGINT; an
        // unlisted code, such as 22, comes back as its number, "22".
        switch (colType) {

            case 0:
                typeName = "CHAR";
                break;
            case 1:
                typeName = Tokens.DATATYPE_SMALLINT;
                break;
            case 2:
                typeName = Tokens.DATATYPE_INTEGER;
                break;
            case 3:
                typeName = Tokens.DATATYPE_FLOAT;
                break;
            case 4:
                typeName = "SMALLFLOAT";
                break;
            case 5:
                typeName = "DECIMAL";
                break;
            case 6:
                typeName = "SERIAL";
                break;
            case 7:
                typeName = Tokens.DATATYPE_DATE;
                break;
            case 8:
                typeName = "MONEY";
                break;
            case 9:
                typeName = "NULL";
                break;
            case 10:
                typeName = "DATETIME";
                break;
            case 11:
                typeName = "BYTE";
                break;
            case 12:
                typeName = "TEXT";
                break;
            case 13:
                typeName = Tokens.DATATYPE_VARCHAR;
                break;
            case 14:
                typeName = "INTERVAL";
                break;
            case 15:
                typeName = "NCHAR";
                break;
            case 16:
                typeName = "NVARCHAR";
                break;
            case 17:
                typeName = "INT8";
                break;
            case 18:
                typeName = "SERIAL8";
                break;
            case 19:
                typeName = "SET";
                break;
            case 20:
                typeName = "MULTISET";
                break;
            case 21:
                typeName = "LIST";
                break;
            case 23:
                typeName = "COLLECTION";
                break;
            case 40:
                typeName = "OPAQUE VARIABLE";
                break;
            case 41:
                typeName = "OPAQUE FIXED";
                break;
            case 42:
                typeName = "REFSERIAL8";
                break;
            case 45:
                typeName = "BOOLEAN";
                break;
            case 52:
                typeName = "BIGINT";
                break;
            case 53:
                typeName = "BIGSERIAL";
                break;
            default:
                typeName = colType + "";
        }
        return typeName;
    }

    /**
     * Method to execute the Statement to get the resultset of executing procedure/function
     * 
     * @param schemaName
     * @param procedureName
     * @return the parameter rows, or null if the query fails
     */
    public ResultSet getProcedureColumns(String schemaName, String procedureName) {
        String statementString = null;
        PreparedStatement statement = null;
        ResultSet set = null;
        // Concatenated into the SQL as a literal, so every row's SCALE column is -1; TYPESCHEMA is
        // likewise the constant -1.
        int scale = -1;
        // With a schema the query also filters on OWNER and takes a second parameter; without one
        // only PROCNAME is matched, so routines of that name from any owner are returned.
        if (schemaName != null) {
            statementString =
                            "SELECT C.PARAMNAME, P.PROCID, C.PARAMTYPE, "
                                            + "C.PARAMLEN, "
                                            + scale
                                            + " AS SCALE , C.PARAMATTR, -1 as TYPESCHEMA "
                                            + " FROM SYSPROCCOLUMNS C, SYSPROCEDURES P"
                                            + " WHERE P.PROCNAME=?"
                                            + " AND P.OWNER=?"
                                            + " AND P.PROCID=C.PROCID"
                                            + " ORDER BY PARAMID";
        } else {
            statementString =
                            "SELECT C.PARAMNAME, P.PROCID, C.PARAMTYPE, "
                                            + "C.PARAMLEN, "
                                            + scale
                                            + " AS SCALE , C.PARAMATTR, -1 as TYPESCHEMA"
                                            + " FROM SYSPROCCOLUMNS C, SYSPROCEDURES P"
                                            + " WHERE P.PROCNAME=?"
                                            + " AND P.PROCID=C.PROCID"
                                            + " ORDER BY PARAMID";
        }
        // The whole statement text is lower-cased, keywords and catalog names included; the -1
        // literals are unaffected.
        statementString = statementString.toLowerCase();
        try {
            statement = settings.getDBHandler().getConnection().prepareStatement(statementString);
            // String.valueOf turns a null name into the text "null" instead of throwing.
            statement.setString(1, String.valueOf(procedureName).toLowerCase());
            if (schemaName != null) {
                statement.setString(2, schemaName.toLowerCase());
            }
            // On success the statement stays open because the returned result set depends on it;
            // the caller is left to close them.
            set = statement.executeQuery();
        } catch (Exception e) {
            // Failure is reported to the caller as a null result set
            if (statement != null) {
                // The statement is closed only on the failure path, after which null is returned.
                try {
                    statement.close();
                } catch (SQLException ex) {
                    CLPPlusLogger.getInstance().write(ex.getMessage());
                }
            }
        }
        return set;
    }
}
