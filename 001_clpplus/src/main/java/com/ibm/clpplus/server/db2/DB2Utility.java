/*
 * Looks up DB2 catalog facts for the client: object types by name, procedure parameters,
 * user-defined type kinds and the newest compile error of an invalid object. It also turns raw
 * driver error text into a localized server message and switches DBMS_OUTPUT on or off. Every
 * query runs on the connection held by the global Settings handler. getErrors sets the shared
 * metadata and linesize fields before displayErrors reads them and puts the line size back
 * afterwards. The SQLERRM statement is cached in a static field and shared by every instance.
 */
package com.ibm.clpplus.server.db2;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.exception.InternalException;
import com.ibm.clpplus.server.common.conn.IDBHandler;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.Column;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.PrintUtils;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Vector;

/**
 * DB2 specific catalog and message utility functions.
 */
public class DB2Utility {

	/**
	 * Captured once per instance; executePreparedStatement and the display code read it, while
	 * most other methods call Settings.getSettings() again.
	 */
	Settings settings = null;
	/**
	 * Written by getErrors just before displayErrors runs, because displayErrors reads the column
	 * metadata from here rather than from its ResultSet argument.
	 */
	private ResultSetMetaData metadata = null;
	/**
	 * Holds the user's line size while getErrors forces it to 80. It keeps one saved value, so
	 * setLinesize must be followed by resetLinesize before it is called again.
	 */
	private int linesize = 0;
	
	/**
	 * Static, so one prepared SQLERRM call is reused across all DB2Utility instances. It stays
	 * bound to the connection it was prepared on.
	 */
	private static PreparedStatement preparedSQLERRMStatement = null;
	
	/**
	 * Settings is read here once; later changes to which object Settings.getSettings() returns are
	 * not seen by this field.
	 */
	public DB2Utility(){
		settings = Settings.getSettings();
	}
	
	/**
	 * Returns the types of all objects named objectName. If objectSchema is
	 * null then the current schema and SYSPUBLIC are searched.
	 */
	public HashSet<String> getObjectTypeList(String objectName, String objectSchema) {

		CLPPlusLogger.getInstance().entry(this,
			"String getObjectTypeList(String objectName, String objectSchema)");
		HashSet<String> typeArray = new HashSet<String>();
		String statement = null;
		int indx = 0;

		PreparedStatement sqlStatement = null;
		ResultSet resultSet = null;
		try {
			// With a schema, all six catalog views are filtered by that schema; without one, the
			// second query searches CURRENT SCHEMA and SYSPUBLIC.
			if (objectSchema != null) {

				// Only the schema is upper-cased; the object name is compared exactly as passed.
				// In the procedure and function parts AND binds tighter than OR, so a row matches
				// by routine name or by specific name, each within the schema.
				statement = "SELECT TABNAME AS OBJNAME, TYPE AS OBJECTTYPE "
						+ " FROM SYSCAT.TABLES WHERE TABNAME=" + "?"
						+ " AND TABSCHEMA = UPPER(" + "?" + ")" + " "
						+ "UNION " + "SELECT SPECIFICNAME AS OBJNAME, '"
						+ Tokens.PROCEDURE + "' AS OBJECTTYPE "
						+ "FROM SYSCAT.PROCEDURES WHERE PROCNAME=" + "?"
						+ " AND PROCSCHEMA = UPPER(" + "?" + ") "
						+ "OR SPECIFICNAME =" + "?" + " AND PROCSCHEMA = UPPER("
						+ "?" + ") " + "UNION " + "SELECT SPECIFICNAME AS OBJNAME, '"
						+ Tokens.FUNCTION + "' AS OBJECTTYPE "
						+ "FROM SYSCAT.FUNCTIONS WHERE FUNCNAME=" + "?"
						+ " AND FUNCSCHEMA = UPPER(" + "?" + ") "
						+ "OR SPECIFICNAME =" + "?" + " AND FUNCSCHEMA = UPPER("
						+ "?" + ") " + "UNION "
						+ "SELECT PKGNAME AS OBJNAME, '" + Tokens.PACKAGE + "' "
						+ "AS OBJECTTYPE FROM SYSCAT.PACKAGES WHERE "
						+ "PKGNAME=" + "?" + " AND PKGSCHEMA = UPPER("
						+ "?" + ") " + "UNION "
						+ "SELECT MODULENAME AS OBJNAME, '" + Tokens.MODULE + "' "
						+ "AS OBJECTTYPE FROM SYSCAT.MODULES WHERE MODULENAME="
						+ "?" + " AND MODULESCHEMA = UPPER(" + "?" + ") "
						+ "UNION "
						+ "SELECT OBJECTNAME AS OBJNAME, OBJECTTYPE "
						+ " FROM SYSIBMADM.OBJECTOWNERS WHERE OBJECTNAME = "
						+ "?" + " AND OBJECTSCHEMA=UPPER(" + "?" + ")";

				sqlStatement = Settings.getSettings().getDBHandler().getConnection()
						.prepareStatement(statement);
				// Markers alternate name, schema across the six UNION parts, 16 in all. Procedures
				// and functions each take two pairs, so the order must match the query text
				// exactly.
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectSchema);
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectSchema);
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectSchema);
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectSchema);
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectSchema);
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectSchema);
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectSchema);
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectSchema);
			} else {

				// Schema-free variant: each part tests CURRENT SCHEMA or SYSPUBLIC inline, so only
				// the name is bound.
				statement = "SELECT TABNAME AS OBJNAME, TYPE AS OBJECTTYPE "
						+ " FROM SYSCAT.TABLES WHERE TABNAME=" + "?"
						+ " AND (TABSCHEMA = CURRENT SCHEMA OR TABSCHEMA='SYSPUBLIC') "
						+ "UNION "
						+ "SELECT SPECIFICNAME AS OBJNAME, '"
						+ Tokens.PROCEDURE
						+ "' AS OBJECTTYPE "
						+ " FROM SYSCAT.PROCEDURES WHERE PROCNAME="
						+ "?"
						+ " AND (PROCSCHEMA = CURRENT SCHEMA OR PROCSCHEMA = 'SYSPUBLIC') "
						+ "OR SPECIFICNAME =" + "?" + " AND "
						+ "(PROCSCHEMA = CURRENT SCHEMA OR PROCSCHEMA = 'SYSPUBLIC' ) "
						+ "UNION "
						+ "SELECT SPECIFICNAME AS OBJNAME, '" + Tokens.FUNCTION + "' "
						+ "AS OBJECTTYPE FROM SYSCAT.FUNCTIONS WHERE FUNCNAME="
						+ "?" + " AND (FUNCSCHEMA = CURRENT SCHEMA OR FUNCSCHEMA="
						+ " 'SYSPUBLIC') OR SPECIFICNAME =" + "?" + " AND"
						+ " (FUNCSCHEMA = CURRENT SCHEMA OR FUNCSCHEMA= 'SYSPUBLIC') "
						+ "UNION "
						+ "SELECT PKGNAME AS OBJNAME, '" + Tokens.PACKAGE
						+ "' AS OBJECTTYPE FROM SYSCAT.PACKAGES WHERE PKGNAME="
						+ "?" + " AND (PKGSCHEMA = CURRENT SCHEMA OR PKGSCHEMA="
						+ "'SYSPUBLIC') UNION "
						+ "SELECT MODULENAME AS OBJNAME, '" + Tokens.MODULE + "' "
						+ "AS OBJECTTYPE FROM SYSCAT.MODULES WHERE MODULENAME="
						+ "?" + " AND (MODULESCHEMA = CURRENT SCHEMA OR MODULESCHEMA"
						+ " = 'SYSPUBLIC') UNION "
						+ "SELECT OBJECTNAME AS OBJNAME, OBJECTTYPE "
						+ " FROM SYSIBMADM.OBJECTOWNERS "
						+ "WHERE OBJECTNAME = " + "?"
						+ " AND (OBJECTSCHEMA=CURRENT SCHEMA OR OBJECTSCHEMA="
						+ "'SYSPUBLIC')";

				sqlStatement = Settings.getSettings().getDBHandler().getConnection()
						.prepareStatement(statement);
				// Eight markers, every one the object name, in the order they appear in the query.
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectName);
			}
			sqlStatement.execute();

			resultSet = sqlStatement.getResultSet();

			// The single-letter table types A, V and T become the ALIAS, VIEW and TABLE tokens.
			// Every other value, such as the literal routine, package and module tokens, is added
			// after trimming. The HashSet removes duplicates when several parts yield the same
			// type.
			while (resultSet != null && resultSet.next()) {
				String type = resultSet.getString(2);
				if (type != null) {
					type = type.trim();
					if (type.equalsIgnoreCase("A")) {
						typeArray.add(Tokens.ALIAS);
					} else if (type.equalsIgnoreCase("V")) {
						typeArray.add(Tokens.VIEW);
					} else if (type.equalsIgnoreCase("T")) {
						typeArray.add(Tokens.TABLE);
					} else {
						// A null type column is skipped, so a row may add nothing.
						typeArray.add(type);
					}
				}
			}
		} catch (SQLException sqle) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + sqle.getMessage());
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
			sqlStatement = null;
		}

		// An empty set means no match or a failed query; callers cannot tell these apart.
		return typeArray;
	}

	/**
	 * Returns ALIAS, VIEW or TABLE for the first such object named objectName,
	 * or null if there is none. If objectSchema is null then the current schema
	 * and SYSPUBLIC are searched.
	 */
	public String getObjectType(String objectName, String objectSchema) {

		CLPPlusLogger.getInstance().entry(this,
			"String getObjectType(String objectName, String objectSchema)");
		String statementString = null;
		PreparedStatement sqlStatement = null;
		ResultSet resultSet = null;

		int indx = 0;
		try {
			// Same six-part catalog search as getObjectTypeList, except that here the name is also
			// wrapped in UPPER.
			if (objectSchema != null) {

				// UPPER(?) on both name and schema makes the lookup case-insensitive for unquoted
				// identifiers, e.g. "emp" matches EMP.
				statementString = "SELECT TABNAME AS OBJNAME, TYPE AS OBJECTTYPE "
						+ " FROM SYSCAT.TABLES WHERE TABNAME=UPPER("
						+ "?" + ") AND TABSCHEMA = UPPER(" + "?" + ")" + " "
						+ "UNION " + "SELECT SPECIFICNAME AS OBJNAME, '"
						+ Tokens.PROCEDURE + "' AS OBJECTTYPE "
						+ "FROM SYSCAT.PROCEDURES WHERE PROCNAME=UPPER("
						+ "?" + ") AND PROCSCHEMA = UPPER(" + "?" + ") OR "
						+ "SPECIFICNAME =UPPER(" + "?" + ") AND PROCSCHEMA = UPPER("
						+ "?" + ") UNION " + "SELECT SPECIFICNAME AS OBJNAME, '"
						+ Tokens.FUNCTION + "' AS OBJECTTYPE "
						+ "FROM SYSCAT.FUNCTIONS WHERE FUNCNAME=UPPER("
						+ "?" + ") AND FUNCSCHEMA = UPPER(" + "?" + ") OR SPECIFICNAME "
						+ "=UPPER(" + "?" + ") AND FUNCSCHEMA = UPPER(" + "?" + ") UNION "
						+ "SELECT PKGNAME AS OBJNAME, '" + Tokens.PACKAGE + "' AS "
						+ "OBJECTTYPE FROM SYSCAT.PACKAGES WHERE PKGNAME=UPPER("
						+ "?" + ") AND PKGSCHEMA = UPPER(" + "?" + ") UNION "
						+ "SELECT MODULENAME AS OBJNAME, '" + Tokens.MODULE + "' AS "
						+ "OBJECTTYPE FROM SYSCAT.MODULES WHERE MODULENAME=UPPER("
						+ "?" + ") AND MODULESCHEMA = UPPER(" + "?" + ") UNION "
						+ "SELECT OBJECTNAME AS OBJNAME, OBJECTTYPE "
						+ " FROM SYSIBMADM.OBJECTOWNERS WHERE OBJECTNAME = UPPER("
						+ "?" + ") AND OBJECTSCHEMA=UPPER(" + "?" + ")";

				sqlStatement = Settings.getSettings().getDBHandler().getConnection()
						.prepareStatement(statementString);
				// 16 markers in name, schema pairs, the same layout as getObjectTypeList.
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectSchema);
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectSchema);
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectSchema);
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectSchema);
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectSchema);
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectSchema);
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectSchema);
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectSchema);
			} else {
				statementString = "SELECT TABNAME AS OBJNAME, TYPE AS OBJECTTYPE "
						+ " FROM SYSCAT.TABLES WHERE TABNAME=UPPER(" + "?"
						+ ") AND (TABSCHEMA = CURRENT SCHEMA OR TABSCHEMA='SYSPUBLIC') "
						+ "UNION "
						+ "SELECT SPECIFICNAME AS OBJNAME, '" + Tokens.PROCEDURE + "' AS OBJECTTYPE "
						+ " FROM SYSCAT.PROCEDURES WHERE PROCNAME=UPPER("
						+ "?" + ") AND (PROCSCHEMA = CURRENT SCHEMA OR PROCSCHEMA = 'SYSPUBLIC') "
						+ "OR SPECIFICNAME =UPPER(" + "?" + ") AND "
						+ "(PROCSCHEMA = CURRENT SCHEMA OR PROCSCHEMA = 'SYSPUBLIC' ) "
						+ "UNION "
						+ "SELECT SPECIFICNAME AS OBJNAME, '" + Tokens.FUNCTION + "' "
						+ "AS OBJECTTYPE FROM SYSCAT.FUNCTIONS WHERE FUNCNAME=UPPER("
						+ "?" + ") AND (FUNCSCHEMA = CURRENT SCHEMA OR FUNCSCHEMA="
						+ " 'SYSPUBLIC') OR SPECIFICNAME =UPPER(" + "?" + ") AND"
						+ " (FUNCSCHEMA = CURRENT SCHEMA OR FUNCSCHEMA= 'SYSPUBLIC') "
						+ "UNION "
						+ "SELECT PKGNAME AS OBJNAME, '" + Tokens.PACKAGE
						+ "' AS OBJECTTYPE FROM SYSCAT.PACKAGES WHERE PKGNAME=UPPER("
						+ "?"
						+ ") AND (PKGSCHEMA = CURRENT SCHEMA OR PKGSCHEMA="
						+ "'SYSPUBLIC') UNION "
						+ "SELECT MODULENAME AS OBJNAME, '" + Tokens.MODULE + "' "
						+ "AS OBJECTTYPE FROM SYSCAT.MODULES WHERE MODULENAME=UPPER("
						+ "?" + ") AND (MODULESCHEMA = CURRENT SCHEMA OR MODULESCHEMA"
						+ " = 'SYSPUBLIC') UNION "
						+ "SELECT OBJECTNAME AS OBJNAME, OBJECTTYPE "
						+ " FROM SYSIBMADM.OBJECTOWNERS "
						+ "WHERE OBJECTNAME = UPPER(" + "?"
						+ ") AND (OBJECTSCHEMA=CURRENT SCHEMA OR OBJECTSCHEMA="
						+ "'SYSPUBLIC')";
				sqlStatement = Settings.getSettings().getDBHandler().getConnection()
						.prepareStatement(statementString);
				// Eight name-only markers for the CURRENT SCHEMA / SYSPUBLIC query.
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectName);
				indx++;
				sqlStatement.setString(indx, objectName);
			}
			sqlStatement.execute();

			resultSet = sqlStatement.getResultSet();

			// Rows with any other type, such as procedures or packages, are passed over. The query
			// has no ORDER BY, so when several tables, views or aliases match, the database's row
			// order decides which is returned.
			while (resultSet != null && resultSet.next()) {
				String type = resultSet.getString(2);
				if (type != null) {
					type = type.trim();
					if (type.equalsIgnoreCase("A")) {
						// Returning from inside try still runs the finally block, so the result
						// set and statement are closed on this path too.
						return Tokens.ALIAS;
					} else if (type.equalsIgnoreCase("V")) {
						return Tokens.VIEW;
					}
					else if (type.equalsIgnoreCase("T")) {
						return Tokens.TABLE;
					}
				}
			}

		}

		catch (SQLException sqle) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + sqle.getMessage());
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
			sqlStatement = null;
		}

		// Reached when nothing matched, when only non-table types matched, or after a logged SQL
		// error.
		return null;

	}

	/**
	 * Runs SYSPROC.SQLERRM with the five arguments in order and returns the first column of the
	 * last row read, or null on any failure.
	 */
	private String executePreparedStatement (
			String MSGID,
 			String TOKENS,
 			String TOKEN_DELIMITER,
 			String LOCALE,
			Integer SHORTMSG ) {
		CLPPlusLogger.getInstance().entry(this,
			"String executePreparedStatement(String MSGID, String TOKENS, String TOKEN_DELIMITER, String LOCALE, Integer SHORTMSG )");

		ResultSet rSet = null;
		String localeMessage = null;
		try {
			// On the very first call the static field is null, so getConnection throws a
			// NullPointerException, which is caught here and leads to the statement being prepared
			// below. A statement reporting no connection is discarded the same way.
			try{
				if (preparedSQLERRMStatement.getConnection() == null) {
					preparedSQLERRMStatement = null;
				}
			}
			catch ( Exception exception) {
				preparedSQLERRMStatement = null;
			}
			if (preparedSQLERRMStatement == null) {
				preparedSQLERRMStatement  = settings.getDBHandler().getConnection()
				.prepareStatement("VALUES(SYSPROC.SQLERRM (?, ?, ?, ?, ?))");
			}
			preparedSQLERRMStatement.setString(1, MSGID);
			preparedSQLERRMStatement.setString(2, TOKENS);
			preparedSQLERRMStatement.setString(3, TOKEN_DELIMITER);
			preparedSQLERRMStatement.setString(4, LOCALE);
			// SHORTMSG is unboxed by setInt, so a null here throws and ends up in the catch below,
			// giving null.
			preparedSQLERRMStatement.setInt(5, SHORTMSG);

			rSet = preparedSQLERRMStatement.executeQuery();
			// The query returns a single row
			while(rSet.next()){
			   localeMessage = rSet.getString(1);
			}
			// The result set is closed only on the success path; the cached statement is never
			// closed here so that it can be reused.
			rSet.close();
			CLPPlusLogger.getInstance().exit(this,
                    "String executePreparedStatement(String MSGID, String TOKENS, String TOKEN_DELIMITER, String LOCALE, Integer SHORTMSG )",
                    localeMessage);
			return localeMessage;
		} catch (Exception ex) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + ex.getMessage());
		}

		// Callers treat null as "no translated message" and fall back to the raw text.
		return null;
	}

	/**
	 * Extracts SQLCODE and SQLERRMC from a JDBC message and asks the server for the localized
	 * text. Example: "... SQLCODE=-204, SQLSTATE=42704, SQLERRMC=ABC.T1, DRIVER=..." gives
	 * SQLERRM("SQL0204", "ABC.T1", ";", locale, 1). Any parse or query failure returns errorMsg
	 * unchanged.
	 */
	public String getErrorMessage(String errorMsg) {
        CLPPlusLogger.getInstance().entry(this,
            "String getErrorMessage(String errorMsg)");
       // For non-DB2 connections the message is passed through as is.
       if(Settings.getSettings().getDBType() != IDBHandler.DbType.DB2){
           CLPPlusLogger.getInstance().exit(this,
               "String getErrorMessage(String errorMsg)",
               errorMsg);
           return errorMsg;
       }
		String errorMessage = null;
		try {
			// If "SQLCODE", "," or "SQLERRMC" is missing, indexOf yields -1 and substring throws;
			// the catch below then leads to the original message being returned. Since "DRIVER"
			// bounds the token text, a message without it also fails.
			String sqlCodeSub = errorMsg.substring(errorMsg
					.indexOf("SQLCODE"));
			String sqlCode = sqlCodeSub
					.substring(sqlCodeSub.indexOf("SQLCODE"), sqlCodeSub
							.indexOf(","));
			String sqlTokensSub = errorMsg.substring(errorMsg
					.indexOf("SQLERRMC"));

			String sqlTokens = sqlTokensSub.substring(sqlTokensSub
					.indexOf("SQLERRMC"), sqlTokensSub.indexOf("DRIVER"));

			String sqlCodeArg = null;

			// "SQLCODE=-204" loses nine characters to give "204", which parseInt turns into
			// "SQL0204"; the sign is dropped. The positive branch drops eight, so "SQLCODE=100"
			// gives "SQL0100". Non-numeric codes throw NumberFormatException.
			if (sqlCode.startsWith("SQLCODE=-")) {
				sqlCodeArg = "SQL0"
						+ Integer.parseInt(sqlCode.substring(9));
			}

			else if (sqlCode.startsWith("SQLCODE=")) {
				sqlCodeArg = "SQL0"
						+ Integer.parseInt(sqlCode.substring(8));
			}
			// Nine characters skip "SQLERRMC="; "ABC.T1, " trims to "ABC.T1," and the trailing
			// comma is removed below.
			String sqlTokenArg = sqlTokens.substring(9).trim();
			if (sqlTokenArg.endsWith(",")) {
				sqlTokenArg = sqlTokenArg.substring(0, sqlTokenArg
						.length() - 1);
			}
			String language = MessageUtil.getHelpMessageBundle().getLocale().getLanguage();
			String contry = MessageUtil.getHelpMessageBundle().getLocale().getCountry();

			// The locale comes from the help message bundle: language "fr" with country "FR" gives
			// "fr_FR", a language alone gives "fr", and an empty language keeps "en_US".
			String locale = "en_US";
			if ((language != null) && (!language.trim().equals(""))) {
				locale = language;
				if ((contry != null)
						&& (!contry.trim().equals(""))) {
					locale = locale + "_" + contry;
				}
			}

			// ";" is passed as the token delimiter, and the final 1 asks for the short form of the
			// message.
			errorMessage = executePreparedStatement(sqlCodeArg, sqlTokenArg, ";",
			    	locale,
							1);


		} catch (Exception ex) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + ex.getMessage());
		}

		// Null covers both a failed SQLERRM call and a parse exception above.
		if (errorMessage == null) {
		    CLPPlusLogger.getInstance().exit(this,
                "String getErrorMessage(String errorMsg)",
                errorMsg);
			return errorMsg;
		}
		CLPPlusLogger.getInstance().exit(this,
            "String getErrorMessage(String errorMsg)",
            errorMessage);
		return errorMessage;
	}

	/**
	 * Failures are not thrown: the driver message is translated through getErrorMessage and
	 * written only to the log.
	 */
	public void enableServerOutput() {
		CallableStatement stmt = null;
		try {
		String getLineSql = "CALL DBMS_OUTPUT.ENABLE()";
		stmt = Settings.getSettings().getDBHandler().getConnection().prepareCall(getLineSql);
		stmt.execute();
		} catch(Exception ex) {
			// A fresh instance is used for translation; it picks up the same Settings singleton.
			CLPPlusLogger.getInstance().write(new DB2Utility().getErrorMessage(ex.getMessage()));
		}
		finally {
			try {
				if(stmt != null) {
					stmt.close();
					stmt = null;
				}
			}
			catch (Exception ex) {
				CLPPlusLogger.getInstance().write(ex.getMessage());
			}
		}
	}

	/**
	 * Mirror of enableServerOutput, calling DBMS_OUTPUT.DISABLE with the same error handling and
	 * close logic.
	 */
	public void disableServerOutput() {
		CallableStatement stmt = null;
		try {
		String getLineSql = "CALL DBMS_OUTPUT.DISABLE()";
		stmt = Settings.getSettings().getDBHandler().getConnection().prepareCall(getLineSql);
		stmt.execute();
		} catch(Exception ex) {
			CLPPlusLogger.getInstance().write(new DB2Utility().getErrorMessage(ex.getMessage()));
		}
		finally {
			try {
				if(stmt != null) {
					stmt.close();
					stmt = null;
				}
			}
			catch (Exception ex) {
				CLPPlusLogger.getInstance().write(ex.getMessage());
			}
		}

	}

	/**
	 * Returns the parameters of the given procedure, ordered by ordinal,
	 * including their mode and TYPESCHEMA. Returns null on failure.
	 */
       public ResultSet getProcedureColumns(String schemaName,
            String procedureName) {
        // Both names are upper-cased in Java, not in SQL, so the catalog comparison is exact
        // against stored upper-case names.
        String statementString = null;
        ResultSet set = null;
        PreparedStatement statement = null;

        try {
            if (schemaName != null) {
                // Under tr_TR the default upper-casing maps "i" to a dotted capital I, which would
                // not match catalog names, so English rules are forced there.
                if (Locale.getDefault().toString().equals("tr_TR")) {
                    schemaName = schemaName
                            .toUpperCase(Locale.ENGLISH);
                } else {
                    schemaName = schemaName.toUpperCase();
                }
            }

            if (procedureName != null) {
                if (Locale.getDefault().toString().equals("tr_TR")) {
                    procedureName = procedureName
                            .toUpperCase(Locale.ENGLISH);
                } else {
                    procedureName = procedureName.toUpperCase();
                }
            }

            // With a schema, only that procedure's parameters are returned, in ORDINAL order.
            if (schemaName != null) {
                statementString = "SELECT PARMNAME, SPECIFICNAME, TYPENAME, "
                        + "LENGTH, SCALE, PARM_MODE, TYPESCHEMA " + " FROM SYSCAT.PROCPARMS "
                        + "WHERE PROCSCHEMA=? AND PROCNAME=? ORDER BY ORDINAL";
                statement = Settings.getSettings().getDBHandler().getConnection()
                        .prepareStatement(statementString);
                statement.setString(1, schemaName);
                statement.setString(2, procedureName);
            } else {

                // Without a schema, every procedure with this name in any schema is matched. Rows
                // from different schemas or overloads are merged by ORDINAL only, so callers can
                // use SPECIFICNAME to tell them apart.
                statementString = "SELECT PARMNAME, SPECIFICNAME, TYPENAME, "
                        + "LENGTH, SCALE, PARM_MODE, TYPESCHEMA "
                        + "FROM SYSCAT.PROCPARMS WHERE PROCNAME=? "
                        + "ORDER BY ORDINAL";
                statement = Settings.getSettings().getDBHandler().getConnection()
                        .prepareStatement(statementString);
                statement.setString(1, procedureName);
            }

            // On success the statement stays open behind the returned set; the caller owns the set
            // and must close it.
            set = statement.executeQuery();
        } catch (Exception e) {
            // On failure the statement is closed, close errors are ignored, and set stays null.
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException ex) {
            }
        }

        // Null means a failed query, while an open but empty set means no parameters or no such
        // procedure.
        return set;
    }

	/**
	 * Shows the newest compile error recorded in SYSCAT.INVALIDOBJECTS as a two-column report.
	 * FETCH FIRST 1 ROW ONLY with INVALIDATE_TIME DESC keeps only the most recent entry.
	 */
	public void getErrors(String schemaName, String objName) {

		String errorSQL = null;
		PreparedStatement statement = null;
		try {

		    // The name and schema are upper-cased with English rules so that identifiers entered
		    // in lower case match the catalog.
		    if(objName != null) {
			if(schemaName != null){
		       errorSQL = "SELECT LINENUMBER, ERRORMESSAGE FROM SYSCAT.INVALIDOBJECTS WHERE " +
		              "OBJECTSCHEMA = ? AND OBJECTNAME = ?  ORDER BY INVALIDATE_TIME DESC FETCH " +
		              "FIRST 1 ROW ONLY";
		       statement = Settings.getSettings().getDBHandler().getConnection()
		                .prepareStatement(errorSQL);
		    statement.setString(1, schemaName.toUpperCase(Locale.ENGLISH));
		    statement.setString(2, objName.toUpperCase(Locale.ENGLISH));
			}
			else {
				errorSQL = "SELECT LINENUMBER, ERRORMESSAGE FROM SYSCAT.INVALIDOBJECTS WHERE (OBJECTSCHEMA = CURRENT SCHEMA OR OBJECTSCHEMA = 'SYSPUBLIC') "
						+ "AND OBJECTNAME = ? ORDER BY INVALIDATE_TIME DESC FETCH " +
	              "FIRST 1 ROW ONLY";
				statement = Settings.getSettings().getDBHandler().getConnection()
	                .prepareStatement(errorSQL);
			    statement.setString(1, objName.toUpperCase(Locale.ENGLISH));

			}
		}
		else {
			// With no object name, the newest invalid object in CURRENT SCHEMA or SYSPUBLIC is
			// reported, whatever its name.
			errorSQL = "SELECT LINENUMBER, ERRORMESSAGE FROM SYSCAT.INVALIDOBJECTS WHERE (OBJECTSCHEMA = CURRENT SCHEMA OR OBJECTSCHEMA = 'SYSPUBLIC') "
					+ "ORDER BY INVALIDATE_TIME DESC FETCH " +
		              "FIRST 1 ROW ONLY";
			statement = Settings.getSettings().getDBHandler().getConnection()
                .prepareStatement(errorSQL);
		}

		    statement.execute();

		    // metadata must be set before displayErrors, which reads the column count and types
		    // from this field.
		    metadata = statement.getResultSet().getMetaData();
		    // The report is laid out at 80 columns while it prints, then the user's line size is
		    // restored.
		    setLinesize();
		    displayErrors(objName, statement.getResultSet());
		   resetLinesize();

       }
       catch (Exception e) {
    	   CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
    	   // Errors are shown to the user, translated by getErrorMessage; the toString fallback
    	   // covers exceptions without a message.
    	   Utils.displayMessages(getErrorMessage(e.getMessage() != null ? e.getMessage() : e.toString()), settings);
    }
       finally {
		    try{
		    	if (statement != null) {
		    		statement.close();
		    	}
		    }catch(SQLException e) {

		    }
    	   statement = null;
       }
	}

	/**
	 * Prints the rows of rSet with paging, a two-line column header and the feedback line. Row
	 * count, header and footer lines all feed outRowCount so that page breaks fall at
	 * settings.pageSize.
	 */
	private void displayErrors(String objName, ResultSet rSet) {

            int outRowCount = 0;
            Vector<Column> colVec = null;
            int dbRows = 0;
            int headerRows = 0;
            ResultSet errorSet = rSet;
            try{
                ResultSetMetaData rsmd = metadata;
                int columnCount = rsmd.getColumnCount();

                // The first next() both tests for any row and positions on it, which is why the
                // loop below is do-while.
                if (errorSet != null && errorSet.next()) {
                    colVec = new Vector<Column>();
                    for (int ind = 1; ind <= columnCount; ind++) {
                        Column col = new Column();
                        // Fixed widths of 12 for the line number and 67 for the message; any
                        // further column keeps Column's default size.
                        if(ind == 1) {
                            col.colSize = 12;
                        }
                        else if(ind == 2) {
                            col.colSize = 67;
                        }

                        col.colType = rsmd.getColumnType(ind);
                        col.colTypeName = rsmd.getColumnTypeName(ind);
                        col.colNullable = rsmd.isNullable(ind);
                        col.colSigned = rsmd.isSigned(ind);
                        colVec.add(col);
                    }

                    // Two rows are reserved for the header, matching the value printColumnHeader
                    // returns.
                    headerRows = 2;
                   outRowCount = PrintUtils.printPreHeader(settings, true);
                    // The header is printed only if the page has room for it after the pre-header
                    // rows.
                    if (settings.pageSize > (headerRows + outRowCount)) {
                         outRowCount += this.printColumnHeader();
                    }

                    do{
                        ListIterator<Column> iter = colVec.listIterator();
                        Column[] columns = new Column[columnCount];
                        dbRows++;
                        for (int i = 1; i <= columnCount; i++) {
                            Column cf = iter.next();
                            columns[i - 1] = cf;
                            // The same Column objects are reused on every row, with only their
                            // text changed, which works because each row is printed before the
                            // next is read.
                            Object val = errorSet.getObject(i);
                            String colValue = "";
                            if (val != null) {
                                colValue = val.toString();
                            }
                            // wasNull overrides the empty string with the user's NULL display
                            // text.
                            if (errorSet.wasNull()) {
                                colValue = settings.nul;
                            }
                            // Signed (numeric) columns such as LINENUMBER are right-aligned by
                            // left padding to colSize, e.g. "7" becomes eleven spaces and "7".
                            if (cf.colSigned) {
                                colValue = Utils.padLeft(colValue, ' ',
                                        cf.colSize);
                            }
                            columns[i - 1].text = colValue;
                        }



                        // A new page starts once the next row would reach the bottom title area,
                        // e.g. with pageSize 24, two bottom title rows and outRowCount 22, the
                        // pre-header and header are printed again.
                        if (outRowCount
                                + Settings.getBottomTitleRowsCount() >= settings.pageSize) {
                            outRowCount = PrintUtils.printPreHeader(settings, true);
                            if (settings.pageSize > (headerRows + outRowCount)) {
                                outRowCount += this.printColumnHeader();
                            }
                        }

                        outRowCount = PrintUtils.printRow(columns, settings, "",
                                settings.colSep, settings.lineSize, outRowCount);

                        // A record separator line counts toward the page; the blank line used
                        // otherwise is not added to outRowCount.
                        if ((!(settings.recSeparator.equals("OFF")))
                                && (settings.recSeparatorChar.length() != 0)) {
                                Utils.printrecSeparatorChar(
                                        settings.recSeparatorChar, settings);
                                outRowCount += 1;
                        } else {
                                Utils.displayMessages("", settings);
                        }

                    } while(errorSet.next());
                }

                // Print the number of rows retrieved if feedback is ON
                if (Settings.getSettings().feedback.equals("ON")) {
                    // Because getErrors fetches at most one row, dbRows is 0 or 1 there. The
                    // plural branch serves result sets with more rows.
                    if (dbRows == 1) {
                        Utils
                                .displayMessages(
                                        "\n"
                                                + MessageUtil
                                                        .getMRIString("CLPPLUS_SQLOP_ROW_RETRIEVED", "1")
                                                + System.getProperty("line.separator"),
                                        Settings.getSettings());
                    } else if (dbRows == 0) {
                        if(objName != null) {
                            Utils.displayMessages("\n" + MessageUtil.getMessage("DB250508I",
                                    MessageUtil.qtoken(objName)) + System
                                .getProperty("line.separator"), Settings.getSettings());
                        }
                        else {
                            Utils.displayMessages("\n" + MessageUtil.getMessage("DB250507I")+ System
                                .getProperty("line.separator"), Settings.getSettings());
                        }
                    } else {
                        Utils
                                .displayMessages(
                                        "\n"
                                                + MessageUtil
                                                        .getMRIString(
                                                                "CLPPLUS_SQLOP_ROWS_RETRIEVED",
                                                                dbRows + "")
                                                + System.getProperty("line.separator"),
                                        Settings.getSettings());
                    }
                    // Three rows are charged for the feedback output: the leading newline, the
                    // message and the trailing line separator.
                    outRowCount += 3;
                }

				// The footer is printed even when no rows were found.
				outRowCount += PrintUtils.printReportFooter(outRowCount);
               }
            catch (SQLException ex)
            {
                CLPPlusLogger.getInstance().write(
                 "message):" + ex.getMessage());
            }
            catch (InternalException exception)
            {
                CLPPlusLogger.getInstance().write(
                 "message):" + exception.getMessage());
            }
            finally {
                // Closing here also closes the result set that getErrors obtained from its
                // statement.
                if( errorSet != null) {
                    try {
                        errorSet.close();
                    } catch (Exception e) {
                    }

                }
            }

	}

	/**
	 * Saves the current line size in the instance field and forces 80 so that the fixed 12 and 67
	 * column widths fit.
	 */
	private void setLinesize() {
	     linesize = Settings.getSettings().lineSize;
             Settings.getSettings().lineSize = 80;

	}

	/**
	 * Restores the value saved by setLinesize; it must follow setLinesize on the same instance.
	 */
	private void resetLinesize()
	{
		Settings.getSettings().lineSize = linesize;
	}

	/**
	 * Prints the two localized header lines, text and underline, and returns 2 so callers can add
	 * them to their row count.
	 */
	private int printColumnHeader() {
        Utils.displayMessages(MessageUtil
                .getMRIString("CLPPLUS_SHOW_ERRORS_HEADER"), Settings.getSettings());
        Utils.displayMessages(MessageUtil
                .getMRIString("CLPPLUS_SHOW_ERRORS_HEADER_UL"), Settings.getSettings());
        return 2;
    }

	/**
	 * Returns the java.sql type code for a cursor or array user-defined type,
	 * or -1 for any other type.
	 *
	 * @param typeName
	 * @param schemaName
	 * @return the type code
	 */
	public int getBaseTypeCode(String typeName, String schemaName) {

        CLPPlusLogger.getInstance().entry(this,
            "getBaseTypeCode(String typeName, String schemaName)");
		String statementString = null;

		PreparedStatement typeStatement = null;

		ResultSet set = null;
		// -1 is returned for any type that is neither cursor nor array, for no match, and on any
		// error.
		int typeCode = -1;

		try {

			// On z/OS the SYSIBM catalog is used and schemaName is ignored, so a type name found
			// in several schemas matches the first row returned.
			if(Settings.getSettings().getDBType() == IDBHandler.DbType.ZOS){
				statementString = "SELECT METATYPE FROM SYSIBM.SYSDATATYPES WHERE "
						+			"NAME=UPPER(?)";
				typeStatement = Settings.getSettings().getDBHandler().getConnection().
						prepareStatement(statementString);
				typeStatement.setString(1, typeName);
			}
			else if( schemaName != null ){
				// Both values are upper-cased in SQL, so "mytype" finds MYTYPE.
				statementString = "SELECT METATYPE FROM SYSCAT.DATATYPES WHERE "
								+ 	"TYPESCHEMA=UPPER(?) AND TYPENAME=UPPER(?)";
				typeStatement = Settings.getSettings().getDBHandler().getConnection().
					prepareStatement(statementString);
				typeStatement.setString(1, schemaName);
				typeStatement.setString(2, typeName);
			}
			else {
				// Without a schema, a type name defined in more than one schema can match several
				// rows; only the first is read.
				statementString = "SELECT METATYPE FROM SYSCAT.DATATYPES WHERE "
								+		"TYPENAME=UPPER(?)";
				typeStatement = Settings.getSettings().getDBHandler().getConnection().
					prepareStatement(statementString);
				typeStatement.setString(1, typeName);
			}

			set = typeStatement.executeQuery();

			if(set != null ) {
				// Only the first row is inspected. A null METATYPE throws on toString, and the
				// catch leaves typeCode at -1.
				if (set.next() ) {
					// METATYPE "C" maps to Types.REF_CURSOR and "A" to Types.ARRAY; any other
					// value keeps -1.
					if (set.getObject(1).toString().trim().equalsIgnoreCase("C"))
                        typeCode = Types.REF_CURSOR;
					if (set.getObject(1).toString().trim().equalsIgnoreCase("A"))
						typeCode = Types.ARRAY;

				}
			}
		}catch(Exception ex) {
			CLPPlusLogger.getInstance().write(ex.getMessage());
		}
		finally {
			try {
				if( set != null ) {
					set.close();
				}
				if( typeStatement != null ) {
					typeStatement.close();
				}
			} catch(Exception ex) {
				CLPPlusLogger.getInstance().write(ex.getMessage());
			}
		}
		CLPPlusLogger.getInstance().exit(this,
            "getBaseTypeCode(String typeName, String schemaName)",
            typeCode + "");
		return typeCode;

	}


}
