/*
 * Finds out what kind of catalog object a name refers to, and reads a procedure's parameter rows,
 * by querying the SYSIBM catalog tables. Each query runs on the connection returned by
 * Settings.getSettings().getDBHandler(), so a database connection must already be open before any
 * method is called. getObjectTypeList and getObjectType run the same four-way UNION over tables,
 * routines, packages and synonyms; they differ only in collecting every type versus returning the
 * first. getProcedureColumns instead hands its open ResultSet back to the caller.
 */
package com.ibm.clpplus.server.zdb2;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.Tokens;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Locale;

public class ZDB2Utility {
	/**
	 * Set to the shared Settings instance in the constructor; the methods below still look up the
	 * connection through Settings.getSettings().
	 */
	Settings settings = null;

	public ZDB2Utility() {
		settings = Settings.getSettings();

	}

	/**
	 * Collects every distinct object type matching objectName, with catalog codes turned into
	 * Tokens words, for example a table and a procedure with the same name give {TABLE,
	 * PROCEDURE}; returns an empty set when nothing matches.
	 */
	public HashSet<String> getObjectTypeList(String objectName,
			String objectSchema) {
		CLPPlusLogger.getInstance().entry(this, "String getObjectTypeList(String objectName, String objectSchema)");
		HashSet<String> typeArray = new HashSet<String>();
		String statement = null;
		PreparedStatement sqlStatement = null;
		ResultSet resultSet = null;
		int indx = 0;
		try {

			// A non-null objectSchema is bound as a parameter; a null one is replaced by CURRENT
			// SCHEMA inside the SQL text itself.
			if (objectSchema != null) {

				// Since AND binds tighter than OR in SQL, the routine clause reads (NAME match and
				// schema) or (SPECIFICNAME match and schema). UNION also drops identical (name,
				// type) rows.
				statement = "SELECT NAME AS OBJNAME, TYPE AS OBJECTTYPE  FROM SYSIBM.SYSTABLES "
						+ "WHERE NAME= ? AND CREATOR =  ? "
						+ "UNION SELECT SPECIFICNAME AS OBJNAME, ROUTINETYPE AS OBJECTTYPE "
						+ "FROM SYSIBM.SYSROUTINES "
						+ "WHERE NAME= ? AND SCHEMA = ? OR SPECIFICNAME = ? AND SCHEMA = ? "
						+ "UNION SELECT NAME AS OBJNAME, '"
						+ Tokens.PACKAGE
						+ "' AS OBJECTTYPE "
						+ "FROM SYSIBM.SYSPACKAGE "
						+ "WHERE NAME= "
						+ "?"
						+ " AND CREATOR = "
						+ "?"
						+ " UNION "
						+ "SELECT NAME AS OBJNAME, '"
						+ Tokens.SYNONYM
						+ "' AS OBJECTTYPE "
						+ "FROM SYSIBM.SYSSYNONYMS "
						+ "WHERE NAME= "
						+ "?"
						+ " AND CREATOR =  " + "?";

				sqlStatement = Settings.getSettings().getDBHandler()
						.getConnection().prepareStatement(statement);
				// The ten markers alternate name and schema in the order they appear across the
				// four SELECTs; changing the SQL means re-checking this sequence.
				sqlStatement.setString(++indx, objectName);
				sqlStatement.setString(++indx, objectSchema);
				sqlStatement.setString(++indx, objectName);
				sqlStatement.setString(++indx, objectSchema);
				sqlStatement.setString(++indx, objectName);
				sqlStatement.setString(++indx, objectSchema);
				sqlStatement.setString(++indx, objectName);
				sqlStatement.setString(++indx, objectSchema);
				sqlStatement.setString(++indx, objectName);
				sqlStatement.setString(++indx, objectSchema);

			} else {

				statement = "SELECT NAME AS OBJNAME, TYPE AS OBJECTTYPE  FROM SYSIBM.SYSTABLES "
						+ "WHERE NAME= ? AND CREATOR = CURRENT SCHEMA "
						+ "UNION SELECT SPECIFICNAME AS OBJNAME, ROUTINETYPE AS OBJECTTYPE "
						+ "FROM SYSIBM.SYSROUTINES "
						+ "WHERE NAME= ? AND SCHEMA = CURRENT SCHEMA OR SPECIFICNAME = ? AND SCHEMA = CURRENT SCHEMA "
						+ "UNION SELECT NAME AS OBJNAME, '"
						+ Tokens.PACKAGE
						+ "' AS OBJECTTYPE "
						+ "FROM SYSIBM.SYSPACKAGE "
						+ "WHERE NAME= "
						+ "?"
						+ " AND CREATOR = CURRENT SCHEMA "
						+ "UNION "
						+ "SELECT NAME AS OBJNAME, '"
						+ Tokens.SYNONYM
						+ "' AS OBJECTTYPE "
						+ "FROM SYSIBM.SYSSYNONYMS "
						+ "WHERE NAME= " + "?"
						+ " AND CREATOR = CURRENT SCHEMA";

				sqlStatement = Settings.getSettings().getDBHandler()
						.getConnection().prepareStatement(statement);
				// With the schema fixed to CURRENT SCHEMA, only the five name markers remain, so
				// objectName is bound five times.
				sqlStatement.setString(++indx, objectName);
				sqlStatement.setString(++indx, objectName);
				sqlStatement.setString(++indx, objectName);
				sqlStatement.setString(++indx, objectName);
				sqlStatement.setString(++indx, objectName);

			}

			// execute is used rather than executeQuery, so the result is fetched separately and
			// may be null, which the loop guards against.
			sqlStatement.execute();
			resultSet = sqlStatement.getResultSet();
			String type;

			while (resultSet != null && resultSet.next()) {
				type = resultSet.getString(2);
				if (type != null) {
					type = type.trim();
					// One-letter codes map to Tokens words, with both T and H becoming TABLE; any
					// other value, such as the PACKAGE and SYNONYM literals from the SQL, is added
					// trimmed as it stands. The HashSet keeps one entry per word.
					if (type.equalsIgnoreCase("A"))
						typeArray.add(Tokens.ALIAS);
					else if (type.equalsIgnoreCase("V"))
						typeArray.add(Tokens.VIEW);
					else if (type.equalsIgnoreCase("T"))
						typeArray.add(Tokens.TABLE);
					else if (type.equalsIgnoreCase("H"))
						typeArray.add(Tokens.TABLE);
					else if (type.equalsIgnoreCase("F"))
						typeArray.add(Tokens.FUNCTION);
					else if (type.equalsIgnoreCase("P"))
						typeArray.add(Tokens.PROCEDURE);
					else
						typeArray.add(type);
				}
			}
		} catch (SQLException sqle) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + sqle.getMessage());
			// A null return signals a database error, distinct from the empty set for no match;
			// the finally block still runs before the method returns.
			return null;
		} finally {
			// Closing happens on success, failure and early return alike; a failure while closing
			// is only logged and does not change the result.
			try {
				if (resultSet != null)
					resultSet.close();
				if (sqlStatement != null)
					sqlStatement.close();
				sqlStatement = null;
			} catch (Exception ex) {
				CLPPlusLogger.getInstance().write(ex.getMessage());
			}
		}
		return typeArray;

	}

	/**
	 * Runs the same UNION as getObjectTypeList but returns the first non-null type it reads. Which
	 * row comes first is up to the database, as the query has no ORDER BY.
	 */
	public String getObjectType(String objectName, String objectSchema) {
		CLPPlusLogger.getInstance().entry(this, "String getObjectType(String objectName, String objectSchema)");

		String statement = null;
		PreparedStatement stmtSQL = null;
		ResultSet resSet = null;
		int indx = 0;
		try {

			if (objectSchema != null) {

				statement = "SELECT NAME AS OBJNAME, TYPE AS OBJECTTYPE  FROM SYSIBM.SYSTABLES WHERE NAME= ? AND CREATOR = ? "
						+ "UNION SELECT SPECIFICNAME AS OBJNAME, ROUTINETYPE AS OBJECTTYPE FROM SYSIBM.SYSROUTINES WHERE NAME= ? AND SCHEMA = ? OR SPECIFICNAME = ? AND SCHEMA =  ? "
						+ "UNION SELECT NAME AS OBJNAME, '"
						+ Tokens.PACKAGE
						+ "' AS OBJECTTYPE "
						+ "FROM SYSIBM.SYSPACKAGE "
						+ "WHERE NAME= "
						+ "?"
						+ " AND CREATOR = "
						+ "?"
						+ " UNION "
						+ "SELECT NAME AS OBJNAME, '"
						+ Tokens.SYNONYM
						+ "' AS OBJECTTYPE "
						+ "FROM SYSIBM.SYSSYNONYMS "
						+ "WHERE NAME= "
						+ "?"
						+ " AND CREATOR = "
						+ "?";

				stmtSQL = Settings.getSettings().getDBHandler().getConnection()
						.prepareStatement(statement);
				stmtSQL.setString(++indx, objectName);
				stmtSQL.setString(++indx, objectSchema);
				stmtSQL.setString(++indx, objectName);
				stmtSQL.setString(++indx, objectSchema);
				stmtSQL.setString(++indx, objectName);
				stmtSQL.setString(++indx, objectSchema);
				stmtSQL.setString(++indx, objectName);
				stmtSQL.setString(++indx, objectSchema);
				stmtSQL.setString(++indx, objectName);
				stmtSQL.setString(++indx, objectSchema);

			} else {
				// Same four-part query as the schema branch, written as a single string, with
				// CURRENT SCHEMA in place of the schema markers.
				statement = "SELECT NAME AS OBJNAME, TYPE AS OBJECTTYPE  FROM SYSIBM.SYSTABLES WHERE NAME= ? AND CREATOR = CURRENT SCHEMA UNION SELECT SPECIFICNAME AS OBJNAME, ROUTINETYPE AS OBJECTTYPE FROM SYSIBM.SYSROUTINES WHERE NAME= ? AND SCHEMA = CURRENT SCHEMA OR SPECIFICNAME = ? AND SCHEMA = CURRENT SCHEMA UNION SELECT NAME AS OBJNAME, '"
						+ Tokens.PACKAGE
						+ "' AS OBJECTTYPE FROM SYSIBM.SYSPACKAGE WHERE NAME= ? AND CREATOR = CURRENT SCHEMA UNION SELECT NAME AS OBJNAME, '"
						+ Tokens.SYNONYM
						+ "' AS OBJECTTYPE FROM SYSIBM.SYSSYNONYMS WHERE NAME= ? AND CREATOR = CURRENT SCHEMA";

				stmtSQL = Settings.getSettings().getDBHandler().getConnection()
						.prepareStatement(statement);
				stmtSQL.setString(++indx, objectName);
				stmtSQL.setString(++indx, objectName);
				stmtSQL.setString(++indx, objectName);

				stmtSQL.setString(++indx, objectName);

				stmtSQL.setString(++indx, objectName);

			}
			stmtSQL.execute();
			resSet = stmtSQL.getResultSet();
			String type;

			// The loop returns on the first row whose type is not null. A code outside A, V, T, F
			// and P, including H, is returned trimmed but unmapped.
			while (resSet != null && resSet.next()) {
				type = resSet.getString(2);
				if (type != null) {
					type = type.trim();
					if (type.equalsIgnoreCase("A"))
						return Tokens.ALIAS;
					else if (type.equalsIgnoreCase("V"))
						return Tokens.VIEW;
					else if (type.equalsIgnoreCase("T"))
						return Tokens.TABLE;
					else if (type.equalsIgnoreCase("F"))
						return Tokens.FUNCTION;
					else if (type.equalsIgnoreCase("P"))
						return Tokens.PROCEDURE;
					else
						return type;
				}
			}
		} catch (SQLException sqle) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + sqle.getMessage());
			return null;
		} finally {
			try {
				if (resSet != null)
					resSet.close();

				if (stmtSQL != null)
					stmtSQL.close();
			} catch (Exception ex) {
				CLPPlusLogger.getInstance().write(ex.getMessage());
			}
			stmtSQL = null;
		}

		// Reached only when no row has a non-null type, so a caller cannot tell no match from a
		// database error, which also returns null.
		return null;
	}
	
	/**
	 * Creates the procedure column result set manually using sql on
	 * SYSIBM.SYSPARMS and returns the resultset.
	 */
	public ResultSet getProcedureColumns(String schemaName, String procedureName) {	
		
		String statementString = null;
		PreparedStatement statement = null;
		ResultSet set = null;

		if (schemaName != null) {
			// Under a default locale of exactly tr_TR, toUpperCase() turns i into a dotted capital
			// İ, so a name like myproc would not equal MYPROC in the catalog; upper-casing with
			// Locale.ENGLISH avoids that.
			if ((Locale.getDefault().toString()).equals("tr_TR")) {
				schemaName = schemaName.toUpperCase(Locale.ENGLISH);
			} else {
				schemaName = schemaName.toUpperCase();
			}
		}

		if (procedureName != null) {
			if ((Locale.getDefault().toString()).equals("tr_TR")) {
				procedureName = procedureName.toUpperCase(Locale.ENGLISH);
			} else {
				procedureName = procedureName.toUpperCase();
			}
		}

		try {
			// Without a schema, parameters of every procedure with this name in any schema are
			// returned together, still ordered by ORDINAL.
			if (schemaName != null) {
				/**
				 * Fetch procedure columns, if schema and name is available 
				 */
				statementString = "SELECT PARMNAME, SPECIFICNAME, TYPENAME, "
						+" LENGTH, SCALE, ROWTYPE, -1 as TYPESCHEMA " 
						+" FROM SYSIBM.SYSPARMS"
						+" WHERE SCHEMA= ? AND NAME= ? ORDER BY ORDINAL";
				statement = Settings.getSettings().getDBHandler().getConnection()
						.prepareStatement(statementString);
				statement.setString(1, schemaName);
				statement.setString(2, procedureName);
			} else {
				/**
				 * Fetch procedure columns, if only name is available 
				 */
				statementString = "SELECT PARMNAME, SPECIFICNAME, TYPENAME, "
						+" LENGTH, SCALE, ROWTYPE, -1 as TYPESCHEMA" 
						+" FROM SYSIBM.SYSPARMS"
						+" WHERE NAME= ? ORDER BY ORDINAL";
				statement = Settings.getSettings().getDBHandler().getConnection()
						.prepareStatement(statementString);
				statement.setString(1, procedureName);

			}
			
			// On success the statement stays open, because closing it would also close the
			// returned ResultSet; closing both falls to the caller.
			set = statement.executeQuery();

			
		} catch (Exception ex) {
			
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + ex.getMessage());
			// On failure only the statement is closed here, since set was never assigned and stays
			// null.
			try {
				if (statement != null)
					statement.close();
			} catch (SQLException sqle) {
				CLPPlusLogger.getInstance().write(sqle.getMessage());
			}
		}
		// Returns null when the query failed, otherwise a ResultSet positioned before its first
		// parameter row.
		return set;
	}
	

}
