/*
 * Carries out the DESCRIBE command against the DB2 catalog views. process parses the argument into
 * an optional type keyword and a one- or two-part name, asks DB2Utility which object types exist
 * under that name, then describe prints one section for each matching type. Table, view, procedure
 * and function sections run catalog queries through the shared stmt field and leave its open
 * result and metadata for display methods that print fixed-width rows with paging. Alias and
 * module sections find the underlying objects and call the same describe methods for them.
 * Instance fields carry state from one step to the next, so validate and retrieveObjectType must
 * run before describe, and describe holds the line size at 80 while it prints.
 */
package com.ibm.clpplus.server.db2;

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
 * Handler class which handles DESCRIBE tableName.
 */
public class DB2DescribeHandler implements CommandHandler {
	//Holds DESCRIBE variable
	private String descVar = null;
	/**
	 * Schema part of a two-part name, with the double quotes removed if it was quoted. Null means
	 * the name had one part, and every lookup then searches CURRENT SCHEMA or SYSPUBLIC. Most
	 * queries bind it through UPPER(?), so it matches the catalog whatever its case.
	 */
	private String mySchema = null;
	/**
	 * Object part of the name, as bound to the catalog's name columns. validate uppercases it
	 * unless it was typed in double quotes; a quoted name loses its quotes and keeps its case.
	 */
	private String myObject = null;
	/**
	 * Kept only for messages, so the user sees the name in the form they typed it.
	 */
	private String objectName = null;
	/**
	 * Types that exist under the current name. retrieveObjectType fills it, and cuts it down to
	 * the one keyword the user gave, if any; describe prints one section per entry.
	 */
	private HashSet<String> typeArray = null;
	/**
	 * Uppercased type keyword from a two-token command. It stays the empty string when no keyword
	 * was given, and retrieveObjectType reads its length, so it must not be null.
	 */
	private String objectType = "";
	private String arg = null;
	private Settings objSetting = null;
	/**
	 * Scratch SQL text for the most recent column, temporal or parameter query; it is overwritten
	 * by each one.
	 */
	private String stmtBuffer = null;
	/**
	 * Statement shared by the describe methods and the display methods. A describe method executes
	 * it, and displayTable, displayProcedure, displayFunction and displayObjectInfo read
	 * stmt.getResultSet(). Nothing may execute another query on this field between those two
	 * steps.
	 */
	private PreparedStatement stmt = null;
	/**
	 * Metadata of the result in stmt. It must be set before displayTable, displayProcedure or
	 * displayFunction runs, because they take their column count from it.
	 */
	private ResultSetMetaData metadata = null;
	/**
	 * SQL text for the per-routine information query whose result displayObjectInfo prints.
	 */
	private String objectInfoStmtVar = null;
	/**
	 * Line size saved by setLineSize and put back by resetLineSize. The value set when the handler
	 * is built is replaced on every describe call.
	 */
	private int linesize = Settings.getSettings().lineSize;

	/**
	 * List of objects for display
	 * 
	 */
	private enum ObjectTypes {
		/**
		 * Only TABLE and VIEW are ever assigned to objType in this class; they pick the object
		 * label in displayTable's not-found message.
		 */
		TABLE, VIEW, NONE, PROCEDURE, FUNCION, ALIAS, PACKAGE
	};

	/**
	 * Set by describeTable or describeView just before displayTable runs. For any other value,
	 * displayTable's finally block prints no not-found message.
	 */
	private ObjectTypes objType = null;

	/**
	 * This method processes the input command.
	 */
	public void process(String argument) {
		CLPPlusLogger.getInstance().entry(this, "process()");
		// Both fields start from the raw argument. validate then shrinks descVar to just the name.
		this.arg = argument;
		this.descVar = argument;
		// Cached before validate runs, because the token splitter there is given this settings
		// object.
		this.objSetting = Settings.getSettings();
		// validate and retrieveObjectType each print their own error message, so a false result
		// here only logs the exit and nothing is described.
		if (!validate()) {
			CLPPlusLogger.getInstance().exit(this, "process()", null);
			return;
		}
		if (!retrieveObjectType()) {
			CLPPlusLogger.getInstance().exit(this, "process()", null);
			return;
		}

		// Reached only once the name is parsed and typeArray holds at least one type.
		describe();

	}

	/**
	 * This method validates the input command.
	 * 
	 * @return true|false
	 */
	public boolean validate() {
		CLPPlusLogger.getInstance().entry(this, "validate() ");
		this.descVar = Utils.rTrim(descVar, Settings.getSettings());
		descVar = descVar.trim();
		// The number of tokens picks the form: one token is a bare name, two are a type keyword
		// then a name, and more than two is an error.
		String[] cmdTokens = Utils.tokenSplitterWithQuotes(descVar, objSetting);
		int length = cmdTokens.length;
		// Empty input. The error message quotes an empty token and lists the seven keywords
		// DESCRIBE accepts.
		if (length == 0) {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(""), MessageUtil
					.qtoken("DESCRIBE"), MessageUtil.qtkns(Tokens.TABLE, Tokens.VIEW, Tokens.PROCEDURE,
					Tokens.FUNCTION, Tokens.ALIAS, Tokens.PACKAGE, Tokens.MODULE)), Settings.getSettings());
			CLPPlusLogger.getInstance().exit(this, "validate() ", "false");
			return false;
		} else if (length == 1) {
			descVar = cmdTokens[0];
		} else if (length == 2) {
			// The keyword is compared ignoring case against TABLE, VIEW, ALIAS, PROCEDURE,
			// FUNCTION, PACKAGE and MODULE. For example, "view emp" passes and gives objectType
			// VIEW and the name emp.
			if (!cmdTokens[0].equalsIgnoreCase("TABLE") && !cmdTokens[0].equalsIgnoreCase("VIEW")
					&& !cmdTokens[0].equalsIgnoreCase("ALIAS") && !cmdTokens[0].equalsIgnoreCase("PROCEDURE")
					&& !cmdTokens[0].equalsIgnoreCase("FUNCTION") && !cmdTokens[0].equalsIgnoreCase("PACKAGE")
					&& !cmdTokens[0].equalsIgnoreCase("MODULE")) {

				Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(cmdTokens[0]), MessageUtil
						.qtoken("DESCRIBE"), MessageUtil.qtkns(Tokens.TABLE, Tokens.VIEW, Tokens.ALIAS,
						Tokens.PROCEDURE, Tokens.FUNCTION, Tokens.PACKAGE, Tokens.MODULE)), Settings.getSettings());

				CLPPlusLogger.getInstance().exit(this, "validate() ", "false");
				return false;
			}
			// Under the Turkish default locale, toUpperCase turns 'i' into a dotted capital I, so
			// "view" would not become VIEW. Locale.ENGLISH keeps the result in ASCII, which
			// retrieveObjectType's exact match needs.
			if (Locale.getDefault().toString().equals("tr_TR")) {
				objectType = cmdTokens[0].toUpperCase(Locale.ENGLISH);
			} else {
				objectType = cmdTokens[0].toUpperCase();
			}
			descVar = cmdTokens[1];
		} else if (length > 2) {
			// For three or more tokens, the message quotes the third token as unexpected after the
			// second. For example, "TABLE emp extra" reports extra after emp.
			Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(cmdTokens[2]), MessageUtil
					.qtoken(cmdTokens[1]), ""), Settings.getSettings());
			CLPPlusLogger.getInstance().exit(this, "validate() ", "false");
			return false;
		}
		// Splits the name on '.' or space, with '"' given as the quote character. For example,
		// HR.EMP gives two parts, HR and EMP.
		String[] tokens = StringUtils.split(descVar, new char[] { '.', ' ' }, '"', false);

		// A null split result ends validation without printing any message here.
		if (tokens == null) {
			return false;
		}

		// Any part that starts with a single quote is rejected, because a name in single quotes is
		// a string literal and not an identifier.
		for (int i = 0; i < tokens.length; i++) {
			if (tokens[i].startsWith("'")) {
				Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[i]), MessageUtil
						.qtoken("DESCRIBE"), MessageUtil.qtkns(Tokens.TABLE, Tokens.VIEW, Tokens.PROCEDURE,
						Tokens.FUNCTION, Tokens.ALIAS, Tokens.PACKAGE, Tokens.MODULE)), Settings.getSettings());
				CLPPlusLogger.getInstance().exit(this, "validate() ", "false");
				return false;
			}
		}
		// Zero parts or three or more parts are errors. For A.B.C the message quotes C as
		// unexpected after B.
		if (tokens.length == 0 || tokens.length > 2) {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens.length > 2 ? tokens[2] : ""), MessageUtil
					.qtoken(tokens.length > 2 ? tokens[1] : "DESCRIBE"), MessageUtil.qtoken("END-OF-STATEMENT")), Settings.getSettings());
			CLPPlusLogger.getInstance().exit(this, "validate() ", "false");
			return false;
		} else if (tokens.length == 1) {
			// One part: with no schema, the catalog queries fall back to CURRENT SCHEMA or
			// SYSPUBLIC.
			this.myObject = tokens[0];
			this.mySchema = null;
		} else if (tokens.length == 2) {
			this.mySchema = tokens[0];
			this.myObject = tokens[1];
		}
		// objectName keeps the name as typed, including any double quotes, for use in messages. It
		// and myObject are uppercased below only when the object was not quoted, and the catalog
		// queries compare names exactly.
		objectName = this.myObject;
		// Only the object part's quoting decides case here; the schema's case is handled by
		// UPPER(?) in the SQL.
		boolean isObjectCaseSensitive = false;
		arg = StringUtils.removeEscapeChar(arg, '"');

		// A leading double quote makes the object name case-sensitive. For example, "MyTab" in
		// quotes becomes MyTab, while MyTab without quotes becomes MYTAB further down.
		if (this.myObject != null && this.myObject.startsWith("\"")) {
			isObjectCaseSensitive = true;

			this.myObject = StringUtils.removeEscapeChar(this.myObject, '"');
		}
		// The schema loses its quotes but keeps its case here; the queries uppercase it on the
		// database side.
		if (this.mySchema != null) {
			if (this.mySchema.startsWith("\"")) {
				this.mySchema = StringUtils.removeEscapeChar(this.mySchema, '"');
			}
		}
		// When the name was not quoted, both the display name and the lookup name are uppercased
		// the same way. The Turkish-locale rule applies here too, so a name such as item still
		// becomes ITEM.
		if (this.myObject != null) {
			if (!isObjectCaseSensitive) {
				if (Locale.getDefault().toString().equals("tr_TR")) {
					objectName = objectName.toUpperCase(Locale.ENGLISH);
					this.myObject = this.myObject.toUpperCase(Locale.ENGLISH);
				} else {
					objectName = objectName.toUpperCase();
					this.myObject = this.myObject.toUpperCase();
				}
			}
		}
		CLPPlusLogger.getInstance().exit(this, "validate() ", "true");
		return true;
	}

	/**
	 * Retrieves the object type.
	 * 
	 * @return true|false
	 */
	private boolean retrieveObjectType() {
		CLPPlusLogger.getInstance().entry(this, "retrieveObjectType()");
		// Rebuilt on every call from the catalog lookup for the current myObject and mySchema.
		typeArray = null;
		typeArray = this.getDBObjectTypeList();

		// With an explicit keyword, that type must be among the types found, or DB250212E names
		// both the object and the type. For example, found {TABLE, ALIAS} with the keyword ALIAS
		// leaves only {ALIAS}, so describe prints just the alias section.
		if (!(objectType.length() == 0)) {
			if (!typeArray.contains(objectType)) {
				Utils.displayMessages(MessageUtil.getMessage("DB250212E", MessageUtil.qtoken(objectName), MessageUtil
						.qtoken(objectType.toUpperCase())), objSetting);
				CLPPlusLogger.getInstance().exit(this, "retrieveObjectType()", "false");
				return false;
			} else {
				typeArray.clear();
				typeArray.add(objectType);
			}

		}
		// With no keyword, an empty set means the name matched nothing in the catalog, which
		// DB250211E reports.
		if (typeArray.size() <= 0) {
			Utils.displayMessages(MessageUtil.getMessage("DB250211E", MessageUtil.qtoken(objectName)), objSetting);
			CLPPlusLogger.getInstance().exit(this, "retrieveObjectType()", "false");
			return false;
		}
		CLPPlusLogger.getInstance().exit(this, "retrieveObjectType()", "true");
		return true;
	}

	/**
	 * Returns the object type list.
	 * 
	 * @return Object type list
	 */
	private HashSet<String> getDBObjectTypeList() {
		// Relies on myObject and mySchema as validate left them, so validate must run first.
		return new DB2Utility().getObjectTypeList(myObject, mySchema);
	}

	/**
	 * This method describes every object type found for the current object.
	 */
	private void describe() {
		// Stays false only when typeArray holds none of the seven types checked below; that case
		// is reported with DB250405E.
		boolean bValid = false;
		// Forces the line size to 80 for every section; resetLineSize at the end puts the user's
		// value back.
		setLineSize();
		// Each type gets its own section, so a name that is both a table and an alias prints both.
		// The order is fixed: TABLE, VIEW, ALIAS, PROCEDURE, FUNCTION, PACKAGE, MODULE.
		if (typeArray.contains(Tokens.TABLE)) {
			bValid = true;
			// The title uppercases the name even when it was quoted; this affects display only,
			// and the queries still use myObject as it is.
			Utils.displayMessages("\n" + Tokens.TABLE + " - " + (this.myObject).toUpperCase(), Settings.getSettings());
			Utils.displayMessages(Utils.padRight("", '*', Settings.getSettings().lineSize), Settings.getSettings());
			describeTable(this.myObject, this.mySchema);

			Utils.displayMessages(Utils.padRight("", '*', Settings.getSettings().lineSize) + "\n",
					Settings.getSettings());
		}
		if (typeArray.contains(Tokens.VIEW)) {
			bValid = true;
			Utils.displayMessages("\n" + Tokens.VIEW + " - " + (this.myObject).toUpperCase(), Settings.getSettings());
			Utils.displayMessages(Utils.padRight("", '*', Settings.getSettings().lineSize), Settings.getSettings());
			describeView(this.myObject, this.mySchema);

			Utils.displayMessages(Utils.padRight("", '*', Settings.getSettings().lineSize) + "\n",
					Settings.getSettings());
		}
		if (typeArray.contains(Tokens.ALIAS)) {
			bValid = true;
			Utils.displayMessages("\n" + Tokens.ALIAS + " - " + (this.myObject).toUpperCase(), Settings.getSettings());
			Utils.displayMessages(Utils.padRight("", '*', Settings.getSettings().lineSize), Settings.getSettings());
			describeAlias(this.myObject, this.mySchema);
			Utils.displayMessages(Utils.padRight("", '*', Settings.getSettings().lineSize) + "\n",
					Settings.getSettings());

		}
		// Procedure and function sections print no title here, because those methods print a
		// heading for each matching routine they find.
		if (typeArray.contains(Tokens.PROCEDURE)) {
			bValid = true;
			Utils.displayMessages(Utils.padRight("", '*', Settings.getSettings().lineSize), Settings.getSettings());
			describeProcedure(this.myObject, this.mySchema);
			Utils.displayMessages(Utils.padRight("", '*', Settings.getSettings().lineSize) + "\n",
					Settings.getSettings());

		}

		if (typeArray.contains(Tokens.FUNCTION)) {
			bValid = true;
			Utils.displayMessages(Utils.padRight("", '*', Settings.getSettings().lineSize), Settings.getSettings());
			describeFunction(this.myObject, this.mySchema);
			Utils.displayMessages(Utils.padRight("", '*', Settings.getSettings().lineSize) + "\n",
					Settings.getSettings());

		}
		if (typeArray.contains(Tokens.PACKAGE)) {
			bValid = true;
			Utils.displayMessages("\n" + Tokens.PACKAGE + " - " + (this.myObject).toUpperCase(), Settings.getSettings());
			Utils.displayMessages(Utils.padRight("", '*', Settings.getSettings().lineSize), Settings.getSettings());
			describePackage(this.myObject, this.mySchema);
			Utils.displayMessages(Utils.padRight("", '*', Settings.getSettings().lineSize) + "\n",
					Settings.getSettings());

		}
		if (typeArray.contains(Tokens.MODULE)) {
			bValid = true;
			Utils.displayMessages("\n" + Tokens.MODULE + " - " + (this.myObject).toUpperCase(), Settings.getSettings());
			Utils.displayMessages(Utils.padRight("", '*', Settings.getSettings().lineSize), Settings.getSettings());
			describeModule(this.myObject, this.mySchema);
			Utils.displayMessages(Utils.padRight("", '*', Settings.getSettings().lineSize) + "\n",
					Settings.getSettings());

		}
		// For example, a set holding only an unrecognised type keyword prints no section and ends
		// up here.
		if (!bValid) {
			Utils.displayMessages(MessageUtil.getMessage("DB250405E", MessageUtil.qtoken(typeArray.toString()),
					MessageUtil.qtkns(Tokens.TABLE, Tokens.VIEW, Tokens.PROCEDURE, Tokens.FUNCTION, Tokens.ALIAS,
							Tokens.PACKAGE, Tokens.MODULE)), objSetting);
		}

		// Puts back the line size saved by setLineSize at the start of describe.
		resetLineSize();
	}

	/**
	 * This method returns true|false when the object type is table.
	 * 
	 * @param obj
	 *            Object type
	 * @return true|false
	 */
	private boolean isTable(ObjectTypes obj) {
		// Used by displayTable's finally block to choose the table label for its not-found
		// message.
		return (obj == ObjectTypes.TABLE);
	}

	/**
	 * This method returns true|false when the object type is view.
	 * 
	 * @param obj
	 *            Object type
	 * @return true|false
	 */
	private boolean isView(ObjectTypes obj) {
		return (obj == ObjectTypes.VIEW);
	}

	/**
	 * This method describes table.
	 * 
	 * @param objName
	 *            Object name
	 * @param schemaName
	 *            Schema name
	 */
	private void describeTable(String objName, String schemaName) {
		CLPPlusLogger.getInstance().entry(this, "describeTable()");
		// Must be set before displayTable runs, because that method picks its not-found label from
		// objType.
		objType = ObjectTypes.TABLE;
		// The shared fields are cleared so that state from an earlier section is not carried into
		// this one.
		stmt = null;
		metadata = null;
		String descObjectName = objName;
		String descObjectSchema = schemaName;
		try {
			// With an explicit schema, it is compared through UPPER(?); otherwise the table is
			// searched in CURRENT SCHEMA or SYSPUBLIC. Rows come in COLNO order, and the seven
			// selected columns match displayTable's seven width cases.
			if (descObjectSchema != null) {

				stmtBuffer = "SELECT COLNAME, TYPENAME, TYPESCHEMA, LENGTH, SCALE, NULLS, HIDDEN FROM "
						+ "SYSCAT.COLUMNS WHERE TABSCHEMA = UPPER(?)  AND TABNAME = ? ORDER BY COLNO ";
				stmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(stmtBuffer);
				stmt.setString(1, descObjectSchema);
				stmt.setString(2, descObjectName);
			} else {
				stmtBuffer = "SELECT COLNAME, TYPENAME , TYPESCHEMA, LENGTH, SCALE,  NULLS, HIDDEN FROM "
						+ "SYSCAT.COLUMNS WHERE (TABSCHEMA = CURRENT SCHEMA OR TABSCHEMA='SYSPUBLIC')  AND TABNAME = ?"
						+ " ORDER BY COLNO ";
				stmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(stmtBuffer);
				stmt.setString(1, descObjectName);
			}
			// The result stays open in stmt, and displayTable reads it from there; only its
			// metadata is stored separately.
			stmt.execute();
			metadata = stmt.getResultSet().getMetaData();
			displayTable(descObjectName, descObjectSchema);
			// Runs after the column list. It may throw, and any non-SQL exception from it is only
			// logged by the second catch below.
			displayTableTemporalInfo(descObjectName, descObjectSchema);
		} catch (SQLException ex) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
			Utils.displayMessages(new DB2Utility().getErrorMessage(ex.getMessage()), Settings.getSettings());
		} catch (Exception exception) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + exception.getMessage());
		}
	}

	/**
	 * This method displays temporal information
	 * 
	 * @param object
	 *            Object
	 * @param schema
	 *            Schema
	 * @throws Exception
	 *             exception 
	 */
	private void displayTableTemporalInfo(String object, String schema) throws Exception {
		CLPPlusLogger.getInstance().entry(this, "displayTableTemporalInfo(String object, String schema)");
		PreparedStatement tempStmt = null;
		ResultSetMetaData tempMetadata = null;
		// Running row count passed to and returned by printRow, for paging.
		int outRowCount = 0;

		int colCount = 0;

		// check if PERIODS catalog table is present

		stmtBuffer = "SELECT OBJECTNAME FROM SYSIBMADM.OBJECTOWNERS WHERE OBJECTNAME='PERIODS' AND OBJECTSCHEMA='SYSCAT'";

		// Checks that the catalog has a PERIODS view in SYSCAT. If there is no row, it logs and
		// returns without printing anything.
		try {
			tempStmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(stmtBuffer);
			tempStmt.execute();
			if (!tempStmt.getResultSet().next()) {
				// not found
				CLPPlusLogger.getInstance().write("This version does not support TEMPORAL feature");
				CLPPlusLogger.getInstance().exit(this, "displayTableTemporalInfo(String object, String schema)", null);
				return;
			}
		} catch (Exception ex) {
			CLPPlusLogger.getInstance().exit(this, "displayTableTemporalInfo(String object, String schema)", null);
			throw ex;
		} finally {
			closeStatement(tempStmt);
		}
		// Reads the table's temporal type, with the same schema rules as the column query.
		if (schema != null) {
			stmtBuffer = "SELECT TEMPORALTYPE FROM SYSCAT.TABLES WHERE TABSCHEMA=UPPER(?) AND TABNAME=?";
			tempStmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(stmtBuffer);
			tempStmt.setString(1, schema);
			tempStmt.setString(2, object);

		} else {
			stmtBuffer = "SELECT TEMPORALTYPE FROM SYSCAT.TABLES WHERE (TABSCHEMA=CURRENT SCHEMA OR TABSCHEMA='SYSPUBLIC') AND TABNAME=?";
			tempStmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(stmtBuffer);
			tempStmt.setString(1, object);

		}
		String type = null;
		boolean version = false;
		try {
			tempStmt.execute();

			ResultSet rSet = tempStmt.getResultSet();
			// Only the first row is read; type stays null when no row matches.
			if (rSet.next()) {
				type = rSet.getObject(1).toString();
				rSet.close();
				rSet = null;
			}
		} catch (Exception ex) {
			CLPPlusLogger.getInstance().exit(this, "displayTableTemporalInfo(String object, String schema)", null);
			throw ex;

		} finally {
			closeStatement(tempStmt);
		}
		// form string
		if (type.equalsIgnoreCase("B")) {
			type = "Bitemporal";
			version = true;
		} else if (type.equalsIgnoreCase("A")) {
			type = "Application period temporal";
		} else if (type.equalsIgnoreCase("S")) {
			type = "System period temporal";
			version = true;
		} else {
			CLPPlusLogger.getInstance().write(object + " is not a TEMPORAL Table");
		}

		// A scroll-insensitive, read-only cursor is used. Note the parameter order here: TABNAME
		// is first and the schema second, the reverse of the earlier queries.
		if (schema != null) {
			stmtBuffer = "SELECT PERIODNAME, PERIODTYPE, BEGINCOLNAME, ENDCOLNAME "
					+ "FROM SYSCAT.PERIODS WHERE TABNAME=? AND TABSCHEMA=UPPER(?)";

			tempStmt = Settings.getSettings().getDBHandler().getConnection()
					.prepareStatement(stmtBuffer, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			tempStmt.setString(1, object);
			tempStmt.setString(2, schema);

		} else {
			stmtBuffer = "SELECT PERIODNAME, PERIODTYPE, BEGINCOLNAME, ENDCOLNAME "
					+ "FROM SYSCAT.PERIODS WHERE TABNAME=? AND (TABSCHEMA=CURRENT SCHEMA OR TABSCHEMA='SYSPUBLIC')";
			tempStmt = Settings.getSettings().getDBHandler().getConnection()
					.prepareStatement(stmtBuffer, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			tempStmt.setString(1, object);
		}

		try {
			tempStmt.execute();
			ResultSet rSet = tempStmt.getResultSet();
			// The temporal block prints only when the table has at least one period row; otherwise
			// this method prints nothing more.
			if (rSet.next()) {

				if (type != null) {
					Utils.displayMessages(
							"\n" + MessageUtil.getMRIString("CLPPLUS_DESCRIBE_TEMPORAL_TYPE") + " : " + type,
							Settings.getSettings());
				}

				// version chooses between the versioned and the non-versioned info line, following
				// the mapping above.
				if (version) {
					Utils.displayMessages(
							"\n" + MessageUtil.getMRIString("CLPPLUS_DESCRIBE_VERSIONED_TEMPORAL_INFO"),
							Settings.getSettings());
				} else {
					Utils.displayMessages("\n"
							+ MessageUtil.getMRIString("CLPPLUS_DESCRIBE_NON_VERSIONED_TEMPORAL_INFO"),
							Settings.getSettings());

				}

				// A fixed 57-character dashed rule, independent of the line size.
				Utils.displayMessages(Utils.padLeft("", '-', 57), Settings.getSettings());
				Utils.displayMessages("\n" + MessageUtil.getMRIString("CLPPLUS_DESCRIBE_TEMPORAL_PERIOD_HEADER"),
						Settings.getSettings());
				Utils.displayMessages(
						MessageUtil.getMRIString("CLPPLUS_DESCRIBE_TEMPORAL_PERIOD_HEADER_UL"),
						Settings.getSettings());

				tempMetadata = rSet.getMetaData();
				colCount = tempMetadata.getColumnCount();

				Vector<Column> colVec = new Vector<Column>();
				// prepare the column vector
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

				// do-while is used because the next() in the if above has already moved to the
				// first row.
				do {
					ListIterator<Column> iter = colVec.listIterator();
					Column[] columns = new Column[colCount];

					for (int i = 1; i <= colCount; i++) {
						Column cf = iter.next();
						columns[i - 1] = cf;
						// Timestamps are read with getString, so their text comes from the driver
						// rather than from Timestamp.toString.
						Object val = rSet.getObject(i);
						String colValue = "";
						if (val != null && val instanceof Timestamp) {
							colValue = rSet.getString(i);
						} else {
							colValue = (val != null ? val.toString() : "");
						}
						// wasNull refers to the getObject just read; a SQL NULL prints as the
						// settings' null text.
						if (rSet.wasNull())
							colValue = objSetting.nul;
						if (cf.colSigned) {
							// numeric values: apply the column format, '#' fill when it does not fit
							if (cf.formatString.toLowerCase().startsWith("a")) {
								colValue = Utils.padRight("", '#', cf.colSize);
							} else {
								if (rSet.wasNull() == false && cf.formatString.length() > 0) {
									try {
										DecimalFormat df = new DecimalFormat(cf.formatString.replace('9', '#'));
										colValue = df.format(rSet.getDouble(i));
										if (colValue.length() > cf.colSize) {
											colValue = Utils.padRight("", '#', cf.colSize);
										}
									} catch (Exception e) {
										colValue = Utils.padRight("", '#', cf.colSize);
									}
								}

							}
							colValue = Utils.padLeft(colValue, ' ', cf.colSize);

						}

						columns[i - 1].text = colValue;
					}
					// printRow takes the running count and returns it after the lines it printed.
					outRowCount = PrintUtils.printRow(columns, objSetting, "", objSetting.colSep, objSetting.lineSize,
							outRowCount);
					// When recSeparator is not OFF and recSeparatorChar is not empty, a separator
					// line is printed and counted; otherwise a blank line follows the row.
					if ((!objSetting.recSeparator.equals("OFF")) && (objSetting.recSeparatorChar.length() != 0)) {

						Utils.printrecSeparatorChar(objSetting.recSeparatorChar, objSetting);
						outRowCount++;
					} else {
						Utils.displayMessages("", objSetting);
					}
				} while (rSet.next());
				Utils.print("\n", Settings.getSettings());
			}

			// The result set is closed here, and the statement is closed in the finally block.
			rSet.close();
			rSet = null;
		} catch (Exception ex) {

			CLPPlusLogger.getInstance().exit(this, "displayTableTemporalInfo(String object, String schema)", null);
			throw ex;

		} finally {
			closeStatement(tempStmt);
		}
	}

	/**
	 * This method describes view.
	 * 
	 * @param objName
	 *            Object name
	 * @param schemaName
	 *            Schema name
	 */
	private void describeView(String objName, String schemaName) {
		CLPPlusLogger.getInstance().entry(this, "describeView()");
		// Same as describeTable except that objType is VIEW and no temporal information is
		// printed.
		objType = ObjectTypes.VIEW;
		stmt = null;
		metadata = null;
		String descObjectName = objName;
		String descObjectSchema = schemaName;
		try {
			if (descObjectSchema != null) {
				stmtBuffer = "SELECT COLNAME, TYPENAME, TYPESCHEMA, LENGTH, SCALE, NULLS, HIDDEN FROM "
						+ "SYSCAT.COLUMNS WHERE TABSCHEMA = UPPER(?)  AND TABNAME = ? ORDER BY COLNO ";
				stmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(stmtBuffer);
				stmt.setString(1, descObjectSchema);
				stmt.setString(2, descObjectName);
			} else {

				stmtBuffer = "SELECT COLNAME, TYPENAME , TYPESCHEMA, LENGTH, SCALE,  NULLS, HIDDEN FROM "
						+ "SYSCAT.COLUMNS WHERE (TABSCHEMA = CURRENT SCHEMA OR TABSCHEMA = 'SYSPUBLIC') AND TABNAME = ?"
						+ " ORDER BY COLNO ";

				stmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(stmtBuffer);
				stmt.setString(1, descObjectName);
			}
			stmt.execute();
			metadata = stmt.getResultSet().getMetaData();
			displayTable(descObjectName, descObjectSchema);
		} catch (SQLException ex) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
			Utils.displayMessages(new DB2Utility().getErrorMessage(ex.getMessage()), Settings.getSettings());
		}
	}

	/**
	 * This method describes Alias.
	 * 
	 * @param objName
	 *            Object name
	 * @param schemaName
	 *            Schema name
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
		ResultSet rset = null;
		try {
			// An alias's row in SYSCAT.TABLES holds the base object's name and schema. The name is
			// bound first, then the schema through UPPER(?).
			if (descObjectSchema != null) {
				aliasBaseObjectFinder = "SELECT BASE_TABNAME,BASE_TABSCHEMA FROM SYSCAT.TABLES WHERE TABNAME=? "
						+ "AND TABSCHEMA=UPPER(?)";
				stmtAlias = Settings.getSettings().getDBHandler().getConnection()
						.prepareStatement(aliasBaseObjectFinder);
				stmtAlias.setString(1, descObjectName);
				stmtAlias.setString(2, descObjectSchema);
			} else {
				aliasBaseObjectFinder = "SELECT BASE_TABNAME,BASE_TABSCHEMA FROM SYSCAT.TABLES WHERE TABNAME"
						+ "=? AND (TABSCHEMA=CURRENT SCHEMA OR TABSCHEMA='SYSPUBLIC') ";
				stmtAlias = Settings.getSettings().getDBHandler().getConnection()
						.prepareStatement(aliasBaseObjectFinder);
				stmtAlias.setString(1, descObjectName);
			}
			stmtAlias.execute();
			rset = stmtAlias.getResultSet();
			// Only the first matching row is used. The base object's type comes from
			// DB2Utility.getObjectType.
			if (rset != null && rset.next()) {
				baseName = rset.getString(1);
				baseSchema = rset.getString(2);
				type = new DB2Utility().getObjectType(baseName, baseSchema);
			}
		} catch (SQLException ex) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
			Utils.displayMessages(new DB2Utility().getErrorMessage(ex.getMessage()), Settings.getSettings());
		}

		// If the lookup failed or found no row, baseName and type stay null and nothing below
		// prints.
		if (baseName != null && baseSchema != null) {
			Utils.displayMessages("\n" + Tokens.BASEOBJECTNAME + " : " + baseName, Settings.getSettings());
			Utils.displayMessages((Tokens.BASEOBJECTSCHEMA + " : " + baseSchema), Settings.getSettings());
		}
		if (type != null) {
			Utils.displayMessages((Tokens.BASEOBJECTTYPE + " : " + type), Settings.getSettings());
		}
		// Recurses with the base name and schema as the catalog gives them. For example, an alias
		// on table HR.EMP prints name EMP, schema HR and type TABLE, then the column list of
		// HR.EMP. Base types other than table or view get only these header lines.
		descObjectName = baseName;
		descObjectSchema = baseSchema;
		if (type != null && type.equalsIgnoreCase("TABLE")) {
			describeTable(descObjectName, descObjectSchema);
		} else if (type != null && type.equalsIgnoreCase("VIEW")) {
			describeView(descObjectName, descObjectSchema);
		}
	}

	/**
	 * This method describes procedure.
	 * 
	 * @param objName
	 *            Object name
	 * @param schemaName
	 *            Schema name
	 */
	private void describeProcedure(String objName, String schemaName) {
		CLPPlusLogger.getInstance().entry(this, "describeProcedure()");
		// Specific names and schemas are added in pairs, so index i of each list describes the
		// same procedure.
		ArrayList<String> nameList = new ArrayList<String>();
		ArrayList<String> schemaList = new ArrayList<String>();
		String descObjectName = objName;
		String descObjectSchema = schemaName;
		String procedureStatement = null;
		stmt = null;
		try {
			// AND binds tighter than OR, so each half pairs its name test with the schema test.
			// Matching on PROCNAME or SPECIFICNAME means each overloaded procedure gives its own
			// row and is described separately.
			if (descObjectSchema != null) {
				procedureStatement = "SELECT SPECIFICNAME, PROCSCHEMA FROM "
						+ "SYSCAT.PROCEDURES WHERE PROCNAME=? AND PROCSCHEMA=UPPER(?) OR"
						+ " SPECIFICNAME=? AND PROCSCHEMA=UPPER(?)";
				stmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(procedureStatement);
				stmt.setString(1, descObjectName);
				stmt.setString(2, descObjectSchema);
				stmt.setString(3, descObjectName);
				stmt.setString(4, descObjectSchema);
			} else {

				procedureStatement = "SELECT SPECIFICNAME, PROCSCHEMA FROM "
						+ "SYSCAT.PROCEDURES WHERE PROCNAME=? AND (PROCSCHEMA=CURRENT SCHEMA OR PROCSCHEMA='SYSPUBLIC')"
						+ " OR SPECIFICNAME=? AND (PROCSCHEMA=CURRENT SCHEMA OR PROCSCHEMA='SYSPUBLIC')";
				stmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(procedureStatement);
				stmt.setString(1, descObjectName);
				stmt.setString(2, descObjectName);
			}
			// Cleared so that no earlier section's metadata remains while the lookup runs.
			metadata = null;
			stmt.execute();
			ResultSet rset = stmt.getResultSet();
			while (rset != null && rset.next()) {
				nameList.add(rset.getString(1));
				schemaList.add(rset.getString(2));
			}

		} catch (Exception ex) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
			Utils.displayMessages(new DB2Utility().getErrorMessage(ex.getMessage()), Settings.getSettings());
		}

		finally {
			try {
				// The lookup statement is closed before the loop below reuses the stmt field.
				closeStatement(stmt);
			} catch (Exception e) {

			}
		}

		Iterator<String> nameListIterator = nameList.iterator();
		Iterator<String> schemaListIterator = schemaList.iterator();
		// The two iterators advance together; since both lists are filled in pairs, they run out
		// at the same time.
		while (nameListIterator.hasNext() & schemaListIterator.hasNext()) {

			descObjectName = nameListIterator.next();
			descObjectSchema = schemaListIterator.next();

			// print procedure info

			try {

				// The catalog row supplies the schema, so the first branch is the usual one. The
				// second matches on specific name alone when the schema came back null.
				if (descObjectSchema != null && descObjectName != null) {
					objectInfoStmtVar = "SELECT PROCSCHEMA, SPECIFICNAME,  LANGUAGE, FENCED, IMPLEMENTATION "
							+ "FROM SYSCAT.PROCEDURES WHERE PROCSCHEMA = ? AND SPECIFICNAME = ?";
					stmt = Settings.getSettings().getDBHandler().getConnection()
							.prepareStatement(objectInfoStmtVar);
					stmt.setString(1, descObjectSchema);
					stmt.setString(2, descObjectName);
				} else if (descObjectSchema == null) {
					objectInfoStmtVar = "SELECT PROCSCHEMA, SPECIFICNAME, LANGUAGE, FENCED, "
							+ "IMPLEMENTATION FROM SYSCAT.PROCEDURES WHERE SPECIFICNAME = ?";
					stmt = Settings.getSettings().getDBHandler().getConnection()
							.prepareStatement(objectInfoStmtVar);
					stmt.setString(1, descObjectName);
				}
				// displayObjectInfo reads this result through stmt, so the heading lines printed
				// in between must not run any query on stmt.
				stmt.execute();
				// The heading uses the name the user typed, not the specific name. The underline
				// is one character longer than the heading: a 14-character heading gets 15
				// underscores.
				String displayProcName = Tokens.PROCEDURE + " - " + objName.toUpperCase();
				Utils.displayMessages("\n" + displayProcName, Settings.getSettings());
				Utils.displayMessages(Utils.padRight("", '_', displayProcName.length() + 1), Settings.getSettings());

				displayObjectInfo(Tokens.PROCEDURE, descObjectName, descObjectSchema);
			} catch (SQLException ex) {
				CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
				Utils.displayMessages(new DB2Utility().getErrorMessage(ex.getMessage()), Settings.getSettings());
			} finally {
				try {
					closeStatement(stmt);
				} catch (Exception e) {

				}
			}
			// procedure parms

			try {
				if (descObjectSchema != null && descObjectName != null) {

					// The six selected columns match displayProcedure's six width cases, with
					// PARM_MODE last.
					stmtBuffer = "SELECT PARMNAME, TYPENAME, TYPESCHEMA, LENGTH, SCALE, PARM_MODE  from "
							+ "SYSCAT.PROCPARMS WHERE PROCSCHEMA= ? AND SPECIFICNAME= ?";
					stmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(stmtBuffer);
					stmt.setString(1, descObjectSchema);
					stmt.setString(2, descObjectName);
				} else if (descObjectSchema == null) {

					stmtBuffer = "SELECT PARMNAME, TYPENAME, TYPESCHEMA, LENGTH, SCALE, PARM_MODE FROM "
							+ "SYSCAT.PROCPARMS WHERE SPECIFICNAME= ?";
					stmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(stmtBuffer);
					stmt.setString(1, descObjectName);
				}
				metadata = null;
				stmt.execute();
				metadata = stmt.getResultSet().getMetaData();

				// displayProcedure reads this result from stmt and takes its column count from
				// metadata, so both must be set first.
				displayProcedure(descObjectName, descObjectSchema);
			} catch (SQLException ex) {
				CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
				Utils.displayMessages(new DB2Utility().getErrorMessage(ex.getMessage()), Settings.getSettings());
			} finally {
				try {
					closeStatement(stmt);
				} catch (Exception e) {

				}
			}
			// A dotted line separates procedures, but none follows the last one.
			if (nameListIterator.hasNext() && schemaListIterator.hasNext()) {
				Utils.displayMessages(Utils.padRight("", '.', Settings.getSettings().lineSize), Settings.getSettings());
			}
		}
	}

	/**
	 * This method describes function.
	 * 
	 * @param objName
	 *            Object name
	 * @param schemaName
	 *            Schema name
	 */
	private void describeFunction(String objName, String schemaName) {
		CLPPlusLogger.getInstance().entry(this, "describeFunction()");
		ArrayList<String> schemaList = new ArrayList<String>();
		ArrayList<String> nameList = new ArrayList<String>();
		String descObjectName = objName;
		String descObjectSchema = schemaName;
		String functionStatement = null;
		stmt = null;
		try {
			if (descObjectSchema != null) {

				// The same OR logic as for procedures, here matching FUNCNAME or SPECIFICNAME
				// within the schema.
				functionStatement = "SELECT SPECIFICNAME, FUNCSCHEMA FROM "
						+ "SYSCAT.FUNCTIONS WHERE FUNCNAME=? AND FUNCSCHEMA=UPPER(?) OR"
						+ " SPECIFICNAME=? AND FUNCSCHEMA=UPPER(?)";
				stmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(functionStatement);
				stmt.setString(1, descObjectName);
				stmt.setString(2, descObjectSchema);
				stmt.setString(3, descObjectName);
				stmt.setString(4, descObjectSchema);
			} else {

				functionStatement = "SELECT SPECIFICNAME, FUNCSCHEMA FROM"
						+ " SYSCAT.FUNCTIONS WHERE FUNCNAME=? AND (FUNCSCHEMA=CURRENT SCHEMA OR FUNCSCHEMA='SYSPUBLIC')"
						+ " OR SPECIFICNAME=? AND (FUNCSCHEMA=CURRENT SCHEMA OR FUNCSCHEMA='SYSPUBLIC')";
				stmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(functionStatement);
				stmt.setString(1, descObjectName);
				stmt.setString(2, descObjectName);
			}
			CLPPlusLogger.getInstance().entry(this, "describeFunction()");
			metadata = null;
			stmt.execute();
			ResultSet rset = stmt.getResultSet();
			while (rset != null && rset.next()) {
				nameList.add(rset.getString(1));
				schemaList.add(rset.getString(2));
			}

		} catch (Exception ex) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
		} finally {
			try {
				closeStatement(stmt);
			} catch (Exception e) {

			}
		}

		Iterator<String> nameListIterator = nameList.iterator();
		Iterator<String> schemaListIterator = schemaList.iterator();
		while (nameListIterator.hasNext() & schemaListIterator.hasNext()) {

			descObjectName = nameListIterator.next();
			descObjectSchema = schemaListIterator.next();

			// print function info
			try {
				// The join with SYSCAT.DATATYPES on RETURN_TYPE = TYPEID turns the return type
				// into a name. If no join row exists, displayObjectInfo prints no information
				// lines.
				if (descObjectSchema != null) {
					objectInfoStmtVar = "SELECT F.FUNCSCHEMA, F.SPECIFICNAME, F.TYPE, D.TYPENAME AS RETURN_TYPE, F.LANGUAGE,"
							+ " F.IMPLEMENTATION  FROM SYSCAT.FUNCTIONS F , SYSCAT.DATATYPES D WHERE F.FUNCSCHEMA = ? AND "
							+ "F.SPECIFICNAME = ? AND F.RETURN_TYPE=D.TYPEID";
					stmt = Settings.getSettings().getDBHandler().getConnection()
							.prepareStatement(objectInfoStmtVar);
					stmt.setString(1, descObjectSchema);
					stmt.setString(2, descObjectName);
				} else {
					objectInfoStmtVar = "SELECT F.FUNCSCHEMA, F.SPECIFICNAME, F.TYPE, D.TYPENAME AS RETURN_TYPE,"
							+ " F.LANGUAGE, F.IMPLEMENTATION"
							+ " FROM SYSCAT.FUNCTIONS F , SYSCAT.DATATYPES D WHERE F.SPECIFICNAME = ? AND "
							+ "F.RETURN_TYPE=D.TYPEID";
					stmt = Settings.getSettings().getDBHandler().getConnection()
							.prepareStatement(objectInfoStmtVar);
					stmt.setString(1, descObjectName);
				}
				// The heading is printed after execute succeeds, so a failed information query
				// prints the error instead of a heading.
				stmt.execute();
				String displayFuncName = Tokens.FUNCTION + " - " + objName.toUpperCase();
				Utils.displayMessages("\n" + displayFuncName, Settings.getSettings());
				Utils.displayMessages(Utils.padRight("", '_', displayFuncName.length() + 1), Settings.getSettings());

				displayObjectInfo(Tokens.FUNCTION, descObjectName, descObjectSchema);

			} catch (SQLException ex) {
				CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
				Utils.displayMessages(new DB2Utility().getErrorMessage(ex.getMessage()), Settings.getSettings());
			} finally {
				try {
					closeStatement(stmt);
				} catch (Exception e) {

				}
			}
			// function parms

			try {
				if (descObjectSchema != null) {
					// ROWTYPE 'P' keeps only parameter rows. The five selected columns match
					// displayFunction's five width cases.
					stmtBuffer = "SELECT PARMNAME, TYPENAME, TYPESCHEMA, LENGTH, SCALE  from "
							+ "SYSCAT.FUNCPARMS WHERE ROWTYPE='P' AND FUNCSCHEMA= ? AND SPECIFICNAME=?";
					stmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(stmtBuffer);
					stmt.setString(1, descObjectSchema);
					stmt.setString(2, descObjectName);
				} else {

					stmtBuffer = "SELECT PARMNAME, TYPENAME, TYPESCHEMA, LENGTH, SCALE FROM "
							+ "SYSCAT.FUNCPARMS WHERE ROWTYPE='P' AND SPECIFICNAME= ?";
					stmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(stmtBuffer);
					stmt.setString(1, descObjectName);
				}

				stmt.execute();
				metadata = stmt.getResultSet().getMetaData();

				// Reads the parameter result from stmt and its column count from metadata, both
				// set just above.
				displayFunction(descObjectName, descObjectSchema);
			} catch (SQLException ex) {
				CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
				Utils.displayMessages(new DB2Utility().getErrorMessage(ex.getMessage()), Settings.getSettings());
			} finally {
				try {
					closeStatement(stmt);
				} catch (Exception e) {

				}
			}
		}

	}

	/**
	 * This method describes package.
	 * 
	 * @param objName
	 *            Object name
	 * @param schemaName
	 *            Schema name
	 */
	private void describePackage(String objName, String schemaName) {
		CLPPlusLogger.getInstance().entry(this, "describePackage()");
		String descObjectName = objName;
		String descObjectSchema = schemaName;
		String sqlStmt = null;
		PreparedStatement statement = null;
		try {
			// With an explicit schema, it is compared through UPPER(?); otherwise the package is
			// searched in CURRENT SCHEMA or SYSPUBLIC.
			if (descObjectSchema != null) {
				sqlStmt = "SELECT PKGNAME , PKGSCHEMA , PKGVERSION,"
						+ " BOUNDBY, TOTAL_SECT, VALID, FORMAT, ISOLATION LEVEL,"
						+ " BLOCKING, CREATE_TIME, LAST_BIND_TIME FROM SYSCAT.PACKAGES WHERE PKGSCHEMA = UPPER(?)"
						+ " AND PKGNAME=? ORDER BY PKGNAME ";
				statement = Settings.getSettings().getDBHandler().getConnection().prepareStatement(sqlStmt);
				statement.setString(1, descObjectSchema);
				statement.setString(2, descObjectName);
			} else {
				sqlStmt = "SELECT PKGNAME , PKGSCHEMA , PKGVERSION, BOUNDBY,"
						+ " TOTAL_SECT, VALID, FORMAT, ISOLATION LEVEL, BLOCKING, "
						+ "CREATE_TIME, LAST_BIND_TIME FROM SYSCAT.PACKAGES WHERE "
						+ "(PKGSCHEMA = CURRENT SCHEMA OR PKGSCHEMA= 'SYSPUBLIC') AND PKGNAME=? ORDER BY PKGNAME ";
				statement = Settings.getSettings().getDBHandler().getConnection().prepareStatement(sqlStmt);
				statement.setString(1, descObjectName);

			}
			statement.execute();
			ResultSet rset = statement.getResultSet();

			ResultSetMetaData metaDataObject = null;
			String colValue = null;
			// Only the first row is printed, as one line per selected column in the form label =
			// value.
			if (rset != null) {
				metaDataObject = rset.getMetaData();
				if (rset.next()) {

					Object val = null;
					int colCountVar = metaDataObject.getColumnCount();
					for (int i = 1; i <= colCountVar; i++) {
						val = rset.getObject(i);
						colValue = "";
						if (val != null && val instanceof Timestamp) {
							colValue = rset.getString(i);
						} else {
							colValue = (val != null ? val.toString() : "");
						}

						// The label is padded to 25 characters, the separator takes 3, and the
						// value column is as wide as the value itself.
						Column[] columns = {
								new Column(metaDataObject.getColumnLabel(i), 25, ""),
								new Column(" = ", 3, ""),
								new Column(colValue, colValue.length(), "") };
						PrintUtils.printRow(columns, objSetting, "");

						Utils.displayMessages(" ", objSetting);
					}

				}
			} else {
				CLPPlusLogger.getInstance().write("resultSet=" + rset);
			}
		} catch (SQLException ex) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
		} catch (InternalException ie) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ie.getMessage());
		} finally {
			try {
				closeStatement(statement);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * This method describes module info.
	 * 
	 * @param objName
	 *            Object name
	 * @param schemaName
	 *            Schema name
	 */
	private void describeModuleInfo(String objName, String schemaName) {
		CLPPlusLogger.getInstance().entry(this, "describeModuleInfo()");
		String descObjectName = objName;
		String descObjectSchema = schemaName;
		String sqlStmt = null;
		PreparedStatement statement = null;
		try {
			if (descObjectSchema != null) {
				// Same pattern as the package section, reading six module attributes from
				// SYSCAT.MODULES.
				sqlStmt = "SELECT MODULESCHEMA, MODULEID, OWNER, DIALECT, MODULETYPE, CREATE_TIME FROM "
						+ "SYSCAT.MODULES WHERE MODULESCHEMA = UPPER(?) AND "
						+ "MODULENAME=? ORDER BY MODULENAME ";
				statement = Settings.getSettings().getDBHandler().getConnection().prepareStatement(sqlStmt);
				statement.setString(1, descObjectSchema);
				statement.setString(2, descObjectName);
			} else {
				sqlStmt = "SELECT MODULESCHEMA, MODULEID, OWNER, DIALECT, MODULETYPE, CREATE_TIME"
						+ " FROM SYSCAT.MODULES WHERE (MODULESCHEMA = CURRENT SCHEMA OR MODULESCHEMA = 'SYSPUBLIC') "
						+ "AND MODULENAME=? ORDER BY MODULENAME ";
				statement = Settings.getSettings().getDBHandler().getConnection().prepareStatement(sqlStmt);
				statement.setString(1, descObjectName);

			}
			statement.execute();
			ResultSet rset = statement.getResultSet();

			ResultSetMetaData metaDataObject = null;
			String colValue = null;
			// Only the first matching module row is printed, one label = value line per column.
			if (rset != null) {
				metaDataObject = rset.getMetaData();
				if (rset.next()) {

					Object val = null;
					int colCountVar = metaDataObject.getColumnCount();
					for (int i = 1; i <= colCountVar; i++) {
						val = rset.getObject(i);
						colValue = "";
						if (val != null && val instanceof Timestamp) {
							colValue = rset.getString(i);
						} else {
							colValue = (val != null ? val.toString() : "");
						}

						Column[] columns = {
								new Column(metaDataObject.getColumnLabel(i), 25, ""),
								new Column(" = ", 3, ""),
								new Column(colValue, colValue.length(), "") };
						PrintUtils.printRow(columns, objSetting, "");

						Utils.displayMessages(" ", objSetting);
					}

				}
			} else {
				CLPPlusLogger.getInstance().write("resultSet=" + rset);
				CLPPlusLogger.getInstance().exit(this, "describeModuleInfo()", "void");
			}
		} catch (SQLException ex) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
			CLPPlusLogger.getInstance().exit(this, "describeModuleInfo()", "void");
		} catch (InternalException ie) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ie.getMessage());
			CLPPlusLogger.getInstance().exit(this, "describeModuleInfo()", "void");
		} finally {
			try {
				closeStatement(statement);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * This method describes module.
	 * 
	 * @param objName
	 *            Object name
	 * @param schemaName
	 *            Schema name
	 */
	private void describeModule(String objName, String schemaName) {
		CLPPlusLogger.getInstance().entry(this, "describeModule()");
		PreparedStatement st = null;
		String bName = null;
		String descObjectName = objName;
		String descObjectSchema = schemaName;
		// The module's own attributes print first, then each object the module contains.
		describeModuleInfo(objName, schemaName);
		try {
			if (descObjectSchema != null) {
				// Joins module objects to their module by name, so the schema filter on
				// SYSCAT.MODULES selects which module is meant.
				bName = "SELECT MO.OBJECTNAME, MO.OBJECTSCHEMA, MO.SPECIFICNAME, MO.OBJECTTYPE FROM "
						+ "SYSCAT.MODULEOBJECTS MO, SYSCAT.MODULES M WHERE MO.OBJECTMODULENAME "
						+ "= ? AND M.MODULESCHEMA=UPPER(?) AND MO.OBJECTMODULENAME=M.MODULENAME";
				st = Settings.getSettings().getDBHandler().getConnection().prepareStatement(bName);
				st.setString(1, descObjectName);
				st.setString(2, descObjectSchema);

			} else {
				bName = "SELECT MO.OBJECTNAME, MO.OBJECTSCHEMA, MO.SPECIFICNAME, MO.OBJECTTYPE FROM"
						+ " SYSCAT.MODULEOBJECTS MO, SYSCAT.MODULES M WHERE MO.OBJECTMODULENAME"
						+ " = ? AND (M.MODULESCHEMA=CURRENT SCHEMA "
						+ "OR M.MODULESCHEMA='SYSPUBLIC') AND MO.OBJECTMODULENAME=M.MODULENAME";
				st = Settings.getSettings().getDBHandler().getConnection().prepareStatement(bName);
				st.setString(1, descObjectName);
			}
			String type = null;
			st.execute();
			ResultSet rset = st.getResultSet();
			// This heading prints even when the module has no objects.
			Utils.displayMessages("\n\n" + Tokens.DESCRIBE_MODULE_OBJECTS, Settings.getSettings());
			while (rset != null && rset.next()) {
				descObjectName = rset.getString(1);
				descObjectSchema = rset.getString(2);
				String specificName = rset.getString(3);
				// When the row has a non-blank specific name, it replaces the object name.
				// describeProcedure and describeFunction also match on SPECIFICNAME, so each
				// overload is picked out.
				if (specificName != null && !(specificName.trim().equalsIgnoreCase(""))) {
					descObjectName = specificName.trim();
				}
				// The type is trimmed before it is compared with the keywords below.
				type = rset.getString(4).trim();

				Utils.displayMessages(Utils.padRight("", '.', Settings.getSettings().lineSize), Settings.getSettings());
				if (descObjectName != null && descObjectSchema != null) {
					Utils.displayMessages("\n" + Tokens.BASEOBJECTNAME + " : " + descObjectName,
							Settings.getSettings());
					Utils.displayMessages(Tokens.BASEOBJECTSCHEMA + " : " + descObjectSchema, Settings.getSettings());
				}
				if (type != null) {
					Utils.displayMessages(Tokens.BASEOBJECTTYPE + " : " + type, Settings.getSettings());

					// st is a local variable, so the nested describe calls can replace the shared
					// stmt without disturbing this loop's result set. Types other than the four
					// below print only their header lines.
					if (type.equalsIgnoreCase(Tokens.TABLE)) {
						describeTable(descObjectName, descObjectSchema);
					} else if (type.equalsIgnoreCase(Tokens.VIEW)) {
						describeView(descObjectName, descObjectSchema);
					} else if (type.equalsIgnoreCase(Tokens.PROCEDURE)) {
						describeProcedure(descObjectName, descObjectSchema);
					} else if (type.equalsIgnoreCase(Tokens.FUNCTION)) {
						describeFunction(descObjectName, descObjectSchema);
					}
				}
			}
		} catch (SQLException ex) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
			Utils.displayMessages(new DB2Utility().getErrorMessage(ex.getMessage()), Settings.getSettings());
		} finally {
			try {
				closeStatement(st);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * This method displays the table object.
	 * 
	 * @param objName
	 *            Object name
	 * @param objectSchema
	 *            Object schema
	 */
	private void displayTable(String objName, String objectSchema) {
		CLPPlusLogger.getInstance().entry(this, "displayTable()");
		ResultSet resultSet = null;
		// Widths for the name, data type and type schema columns; the other four widths are set
		// inline below.
		int nameLength = 19;
		int typeLength = 13;
		int schemaLength = 13;
		int outRowCount = 0;
		Vector<Column> colVec = null;

		try {
			int columnCount = metadata.getColumnCount();

			resultSet = stmt.getResultSet();

			// If there are no rows, nothing prints and outRowCount stays 0, which makes the
			// finally block report the object as not found.
			if (resultSet != null && resultSet.next()) {
				colVec = new Vector<Column>();

				// One Column per selected column. Positions follow the SELECT order COLNAME,
				// TYPENAME, TYPESCHEMA, LENGTH, SCALE, NULLS, HIDDEN.
				for (int ind = 1; ind <= columnCount; ind++) {

					Column cf = new Column();

					switch (ind) {

					case 1:
						cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_NAME");
						cf.colSize = nameLength;

						break;

					case 2:
						cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_DATATYPE");
						cf.colSize = typeLength;
						break;

					case 3:
						cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_TYPESCHEMA");
						cf.colSize = schemaLength;
						break;

					case 4:
						cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_LENGTH");
						cf.colSize = 8;
						break;
					case 5:
						cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_SCALE");
						cf.colSize = 7;
						break;
					case 6:
						cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_NULLABLE");
						cf.colSize = 5;
						break;
					case 7:
						cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_HIDDEN");
						cf.colSize = 8;
						break;
					}
					// ENGLISH casing under the Turkish default locale keeps column names in ASCII,
					// as in validate.
					if (Locale.getDefault().toString().equals("tr_TR")) {
						cf.colName = metadata.getColumnName(ind).toUpperCase(Locale.ENGLISH);
					} else {
						cf.colName = metadata.getColumnName(ind).toUpperCase();
					}
					cf.colType = metadata.getColumnType(ind);
					cf.colTypeName = metadata.getColumnTypeName(ind);
					cf.colNullable = metadata.isNullable(ind);
					// Columns the driver reports as signed numbers go through the numeric
					// formatting below and are right-aligned.
					cf.colSigned = metadata.isSigned(ind);
					cf.colPrecision = metadata.getPrecision(ind);
					cf.colScale = metadata.getScale(ind);
					colVec.add(cf);
				} // for

				// A spacer line that is not counted in outRowCount.
				Utils.displayMessages(" ", objSetting);

				// print column label
				int headerRows = 2;
				// The header is printed only if the page has room for its 2 lines. With pageSize
				// 14 and nothing printed yet, 14 > 2, so it prints and the count becomes 2.
				if (objSetting.pageSize > (2 + outRowCount)) {
					outRowCount += printTableColumnHeader();
				}
				do {
					ListIterator<Column> iter = colVec.listIterator();
					Column[] columns = new Column[columnCount];

					for (int i = 1; i <= columnCount; i++) {
						Column cf = iter.next();
						columns[i - 1] = cf;
						Object val = resultSet.getObject(i);

						String colValue = "";
						if (i == 7) {
							if (val.toString().equals(" "))
								val = "Not";
							else if (val.toString().equalsIgnoreCase("I"))
								val = "Implicit";

						}

						if (val != null && val instanceof Timestamp) {
							colValue = resultSet.getString(i);
						} else {
							colValue = (val != null ? val.toString() : "");
						}
						// wasNull refers to the getObject just read; a SQL NULL prints as the
						// settings' null text.
						if (resultSet.wasNull())
							colValue = objSetting.nul;
						// The DecimalFormat pattern is formatString with 9 replaced by #, so
						// 999.99 becomes ###.##. A result longer than colSize, a format failure,
						// or a format starting with a is replaced by colSize # characters. The
						// value is then left-padded so that numbers align right.
						if (cf.colSigned) {
							// numeric values: apply the column format, '#' fill when it does not fit
							if (cf.formatString.toLowerCase().startsWith("a")) {
								colValue = Utils.padRight("", '#', cf.colSize);
							} else {
								if (resultSet.wasNull() == false && cf.formatString.length() > 0) {
									try {
										DecimalFormat df = new DecimalFormat(cf.formatString.replace('9', '#'));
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
							}
							colValue = Utils.padLeft(colValue, ' ', cf.colSize);
						}

						columns[i - 1].text = colValue;
					}
					// start a new page when the current one is full
					if ((outRowCount + Settings.getBottomTitleRowsCount()) >= objSetting.pageSize) {

						// printPreHeader starts a new page and returns the lines it used, which
						// restarts the count. The column header is printed again when there is
						// room.
						outRowCount = PrintUtils.printPreHeader(objSetting, false);

						if (objSetting.pageSize > (2 + outRowCount)) {

							outRowCount += printTableColumnHeader();
						}
					}

					// printRow receives the running count and returns it, including the row's own
					// lines.
					outRowCount = PrintUtils.printRow(columns, objSetting, "", objSetting.colSep,
							objSetting.lineSize, outRowCount);
					// When the separator is on it is counted; the blank line in the else branch is
					// not.
					if ((!objSetting.recSeparator.equals("OFF")) && (objSetting.recSeparatorChar.length() != 0)) {
						Utils.printrecSeparatorChar(objSetting.recSeparatorChar, objSetting);
						outRowCount++;
					} else {
						Utils.displayMessages("", objSetting);
					}
				} while (resultSet.next());

			} // if
		} catch (SQLException ex) {
			CLPPlusLogger.getInstance().write("Message:" + ex.getMessage());
			return;
		} catch (InternalException exception) {
			CLPPlusLogger.getInstance().write("Message:" + exception.getMessage());
			return;
		} finally {
			// finally also runs after the catch returns, so a query error before the first row
			// also leads to the not-found message. The label follows objType, and the name is
			// schema-qualified when a schema was given.
			if (outRowCount == 0) {
				// format to display message
				if (objectSchema != null) {
					if (isTable(objType)) {
						Utils.displayMessages("\n" + MessageUtil.getMessage("DB250406E", MessageUtil
								.qtoken(objectSchema + "." + objName), MessageUtil
								.getMRIString("CLPPLUS_DESCRIBE_COL_TABLE")), objSetting);
					} else if (isView(objType)) {
						Utils.displayMessages("\n" + MessageUtil.getMessage("DB250406E", MessageUtil
								.qtoken(objectSchema + "." + objName), MessageUtil
								.getMRIString("CLPPLUS_DESCRIBE_COL_VIEW")), objSetting);
					}

				} else {
					if (isTable(objType)) {
						Utils.displayMessages("\n" + MessageUtil.getMessage("DB250406E", MessageUtil.qtoken(objName),
								MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_TABLE")), objSetting);
					} else if (isView(objType)) {
						Utils.displayMessages("\n" + MessageUtil.getMessage("DB250406E", MessageUtil.qtoken(objName),
								MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_VIEW")), objSetting);
					}
				}
			}
			Utils.displayMessages("", objSetting);

		}
	}

	/**
	 * This method displays object info.
	 * 
	 * @param objTypeVar
	 *            Object type
	 * @param descObjectName
	 *            Description object name
	 * @param descObjectSchema
	 *            Description Object schema
	 */
	private void displayObjectInfo(String objTypeVar, String descObjectName, String descObjectSchema) {
		CLPPlusLogger.getInstance().entry(this, "displayObjectInfo()");

		ResultSet resultSet = null;

		try {

			// Reads the result of the information query that the caller has just executed on the
			// shared stmt, without touching the metadata field.
			resultSet = stmt.getResultSet();
			ResultSetMetaData metaDataObject = stmt.getResultSet().getMetaData();
			// Only the first row is printed: one label = value line per column, with the label
			// padded to 15.
			if (resultSet != null && resultSet.next()) {

				Utils.displayMessages(" ", objSetting);
				Object val = null;
				int colCountVar = metaDataObject.getColumnCount();
				for (int i = 1; i <= colCountVar; i++) {
					val = resultSet.getObject(i);
					String colValue = "";
					if (val != null && val instanceof Timestamp) {
						colValue = resultSet.getString(i);
					} else {
						colValue = (val != null ? val.toString() : "");
					}

					// The value column is sized to its own text, so no fixed width applies to it.
					Column[] columns = {
							new Column(metaDataObject.getColumnLabel(i), 15, ""),
							new Column(" = ", 3, ""),
							new Column(colValue, colValue.length(), "") };
					PrintUtils.printRow(columns, objSetting, "");

					Utils.displayMessages(" ", objSetting);
				}

			} // if

		} catch (SQLException ex) {

			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
		} catch (InternalException ie) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ie.getMessage());
		}

	}

	/**
	 * This method displays procedure info.
	 * 
	 * @param objName
	 *            Object name
	 * @param objectSchema
	 *            Object schema
	 */
	private void displayProcedure(String objName, String objectSchema) {
		CLPPlusLogger.getInstance().entry(this, "displayProcedure()");
		ResultSet resultSet = null;
		// Widths for the parameter name, data type and type schema columns.
		int nameLength = 20;
		int typeLength = 15;
		int schemaLength = 15;
		int outRowCount = 0;
		Vector<Column> colVec = null;

		try {
			int columnCount = metadata.getColumnCount();

			resultSet = stmt.getResultSet();

			if (resultSet != null && resultSet.next()) {
				colVec = new Vector<Column>();

				for (int ind = 1; ind <= columnCount; ind++) {

					Column cf = new Column();
					switch (ind) {

					case 1:
						cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_ARGNAME");
						cf.colSize = nameLength;
						break;

					case 2:
						cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_DATATYPE");
						cf.colSize = typeLength;
						break;

					case 3:
						cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_TYPESCHEMA");
						cf.colSize = schemaLength;
						break;

					case 4:
						cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_LENGTH");
						cf.colSize = 8;
						break;
					case 5:
						cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_SCALE");
						cf.colSize = 8;
						break;

					// The sixth column is PARM_MODE, which only procedure parameters select.
					case 6:
						cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_MODE");
						cf.colSize = 8;
						break;
					}

					if (Locale.getDefault().toString().equals("tr_TR")) {
						cf.colName = metadata.getColumnName(ind).toUpperCase(Locale.ENGLISH);
					} else {
						cf.colName = metadata.getColumnName(ind).toUpperCase();
					}
					cf.colType = metadata.getColumnType(ind);
					cf.colTypeName = metadata.getColumnTypeName(ind);
					cf.colNullable = metadata.isNullable(ind);
					cf.colSigned = metadata.isSigned(ind);
					cf.colPrecision = metadata.getPrecision(ind);
					cf.colScale = metadata.getScale(ind);
					colVec.add(cf);
				} // for

				// print column label
				int headerRows = 2;
				// Unlike displayTable, this method opens with printPreHeader, whose returned line
				// count starts the row count before the header.
				outRowCount = PrintUtils.printPreHeader(objSetting, true);

				if (objSetting.pageSize > (2 + outRowCount)) {
					outRowCount += printProcedureColumnHeader();
				}

				do {
					ListIterator<Column> iter = colVec.listIterator();
					Column[] columns = new Column[columnCount];

					for (int i = 1; i <= columnCount; i++) {
						Column cf = iter.next();
						columns[i - 1] = cf;
						Object val = resultSet.getObject(i);

						String colValue = "";

						if (val != null && val instanceof Timestamp) {
							colValue = resultSet.getString(i);
						} else {
							colValue = (val != null ? val.toString() : "");
						}
						if (resultSet.wasNull())
							colValue = objSetting.nul;
						if (cf.colSigned) {
							// numeric values: apply the column format, '#' fill when it does not fit
							if (cf.formatString.toLowerCase().startsWith("a")) {
								colValue = Utils.padRight("", '#', cf.colSize);
							} else {
								if (resultSet.wasNull() == false && cf.formatString.length() > 0) {
									try {
										DecimalFormat df = new DecimalFormat(cf.formatString.replace('9', '#'));
										colValue = df.format(resultSet.getDouble(i));
										if (colValue.length() > cf.colSize) {
											colValue = Utils.padRight("", '#', cf.colSize);
										}
									} catch (Exception e) {
										colValue = Utils.padRight("", '#', cf.colSize);
									}
								}

							}
							colValue = Utils.padLeft(colValue, ' ', cf.colSize);

						}

						columns[i - 1].text = colValue;
					}
					// start a new page when the current one is full
					if ((outRowCount + Settings.getBottomTitleRowsCount()) >= objSetting.pageSize) {

						// Same page break as in displayTable, with the procedure header reprinted
						// when there is room.
						outRowCount = PrintUtils.printPreHeader(objSetting, false);

						if (objSetting.pageSize > (2 + outRowCount)) {

							outRowCount += printProcedureColumnHeader();
						}
					}

					outRowCount = PrintUtils.printRow(columns, objSetting, "", objSetting.colSep,
							objSetting.lineSize, outRowCount);
					if ((!objSetting.recSeparator.equals("OFF")) && (objSetting.recSeparatorChar.length() != 0)) {
						Utils.printrecSeparatorChar(objSetting.recSeparatorChar, objSetting);
						outRowCount++;
					} else {
						Utils.displayMessages("", objSetting);
					}
				} while (resultSet.next());

			} // if

		} catch (SQLException ex) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
			return;
		} catch (InternalException exception) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + exception.getMessage());
			return;
		} finally {
			// No parameter rows, or an error before the first row, prints DB250406E with the
			// procedure label.
			if (outRowCount == 0) {
				// format to display message
				if (objectSchema != null) {
					Utils.displayMessages(
							"\n"
									+ MessageUtil.getMessage("DB250406E", MessageUtil.qtoken(objectSchema + "."
											+ objName), MessageUtil
											.getMRIString("CLPPLUS_DESCRIBE_COL_PROCEDURE")), objSetting);
				} else {
					Utils.displayMessages(
							"\n"
									+ MessageUtil.getMessage("DB250406E", MessageUtil.qtoken(objName), MessageUtil
											.getMRIString("CLPPLUS_DESCRIBE_COL_PROCEDURE")), objSetting);
				}
			}

			Utils.displayMessages("", objSetting);
		}

	}

	/**
	 * This method displays function parameters.
	 * 
	 * @param objName
	 *            Object name
	 * @param objectSchema
	 *            Object schema
	 */
	private void displayFunction(String objName, String objectSchema) {
		CLPPlusLogger.getInstance().entry(this, "displayFunction()");

		ResultSet resultSet = null;
		int nameLength = 20;
		int typeLength = 15;
		int schemaLength = 15;
		int outRowCount = 0;
		Vector<Column> colVec = null;
		try {
			int columnCount = metadata.getColumnCount();

			resultSet = stmt.getResultSet();

			if (resultSet != null && resultSet.next()) {
				colVec = new Vector<Column>();

				for (int ind = 1; ind <= columnCount; ind++) {

					Column cf = new Column();
					switch (ind) {

					case 1:
						cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_ARGNAME");
						cf.colSize = nameLength;
						break;

					case 2:
						cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_DATATYPE");
						cf.colSize = typeLength;
						break;

					case 3:
						cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_TYPESCHEMA");
						cf.colSize = schemaLength;
						break;

					case 4:
						cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_LENGTH");
						cf.colSize = 8;
						break;
					// Five cases match the five columns of the function parameter query; there is
					// no mode column.
					case 5:
						cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_SCALE");
						cf.colSize = 8;
						break;

					}

					if (Locale.getDefault().toString().equals("tr_TR")) {
						cf.colName = metadata.getColumnName(ind).toUpperCase(Locale.ENGLISH);
					} else {
						cf.colName = metadata.getColumnName(ind).toUpperCase();
					}

					cf.colType = metadata.getColumnType(ind);
					cf.colTypeName = metadata.getColumnTypeName(ind);
					cf.colNullable = metadata.isNullable(ind);
					cf.colSigned = metadata.isSigned(ind);
					cf.colPrecision = metadata.getPrecision(ind);
					cf.colScale = metadata.getScale(ind);
					colVec.add(cf);
				} // for

				int headerRows = 2;
				// As for procedures, the initial count comes from printPreHeader, before the
				// function header is added.
				outRowCount = PrintUtils.printPreHeader(objSetting, true);

				if (objSetting.pageSize > (2 + outRowCount)) {
					outRowCount += printFunctionColumnHeader();
				}

				do {
					ListIterator<Column> iter = colVec.listIterator();
					Column[] columns = new Column[columnCount];

					for (int i = 1; i <= columnCount; i++) {
						Column cf = iter.next();
						columns[i - 1] = cf;
						Object val = resultSet.getObject(i);

						String colValue = "";

						if (val != null && val instanceof Timestamp) {
							colValue = resultSet.getString(i);
						} else {
							colValue = (val != null ? val.toString() : "");
						}
						if (resultSet.wasNull())
							colValue = objSetting.nul;
						if (cf.colSigned) {
							// numeric values: apply the column format, '#' fill when it does not fit
							if (cf.formatString.toLowerCase().startsWith("a")) {
								colValue = Utils.padRight("", '#', cf.colSize);
							} else {
								if (resultSet.wasNull() == false && cf.formatString.length() > 0) {
									try {
										DecimalFormat df = new DecimalFormat(cf.formatString.replace('9', '#'));
										colValue = df.format(resultSet.getDouble(i));
										if (colValue.length() > cf.colSize) {
											colValue = Utils.padRight("", '#', cf.colSize);
										}
									} catch (Exception e) {
										colValue = Utils.padRight("", '#', cf.colSize);
									}
								}

							}
							colValue = Utils.padLeft(colValue, ' ', cf.colSize);

						}

						columns[i - 1].text = colValue;
					}
					// start a new page when the current one is full
					if ((outRowCount + Settings.getBottomTitleRowsCount()) >= objSetting.pageSize) {

						outRowCount = PrintUtils.printPreHeader(objSetting, false);

						if (objSetting.pageSize > (2 + outRowCount)) {

							outRowCount += printFunctionColumnHeader();
						}
					}

					outRowCount = PrintUtils.printRow(columns, objSetting, "", objSetting.colSep,
							objSetting.lineSize, outRowCount);
					if ((!objSetting.recSeparator.equals("OFF")) && (objSetting.recSeparatorChar.length() != 0)) {
						Utils.printrecSeparatorChar(objSetting.recSeparatorChar, objSetting);
						outRowCount++;
					} else {
						Utils.displayMessages("", objSetting);
					}
				} while (resultSet.next());

			} // if

		} catch (SQLException ex) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
			return;
		} catch (InternalException exception) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + exception.getMessage());
			return;
		} finally {
			// No parameter rows, or an error before the first row, prints DB250406E with the
			// function label.
			if (outRowCount == 0) {
				// format to display message
				if (objectSchema != null) {
					Utils.displayMessages("\n"
							+ MessageUtil.getMessage("DB250406E", objectSchema + "." + objName, MessageUtil
									.getMRIString("CLPPLUS_DESCRIBE_COL_FUNCTION")), objSetting);
				} else {
					Utils.displayMessages("\n"
							+ MessageUtil.getMessage("DB250406E", objName, MessageUtil
									.getMRIString("CLPPLUS_DESCRIBE_COL_FUNCTION")), objSetting);
				}
			}

			Utils.displayMessages("", objSetting);
		}

	}

	/**
	 * Prints table column header.
	 * 
	 * @return count value
	 */
	private int printTableColumnHeader() {
		// The header and underline text come from message resources. The method returns 2, the
		// lines printed, which callers add to outRowCount.
		Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_DESCRIBE_TABLE_HEADER"), Settings.getSettings());

		Utils
				.displayMessages(MessageUtil.getMRIString("CLPPLUS_DESCRIBE_TABLE_HEADER_UL"),
						Settings.getSettings());
		return 2;
	}

	/**
	 * Prints procedure column header.
	 * 
	 * @return count value
	 */
	private int printProcedureColumnHeader() {
		// Returns 2 for the header and underline lines, which callers use in their page counts.
		Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_DESCRIBE_PROCEDURE_HEADER"), Settings
				.getSettings());

		Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_DESCRIBE_PROCEDURE_HEADER_UL"), Settings
				.getSettings());
		return 2;
	}

	/**
	 * Prints function column header.
	 * 
	 * @return count value
	 */
	private int printFunctionColumnHeader() {

		// Returns 2 for the header and underline lines, which callers use in their page counts.
		Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_DESCRIBE_FUNCTION_HEADER"), Settings
				.getSettings());
		Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_DESCRIBE_FUNCTION_HEADER_UL"), Settings
				.getSettings());
		return 2;
	}

	/**
	 * Sets linesize.
	 */
	private void setLineSize() {

		// The current value is saved before 80 is forced. A second call before resetLineSize would
		// save 80 and lose the user's setting.
		linesize = Settings.getSettings().lineSize;
		Settings.getSettings().lineSize = 80;
	}

	/**
	 * Reset linesize.
	 */
	private void resetLineSize() {

		// Puts back the value saved by setLineSize; it is meaningful only after that method has
		// run.
		Settings.getSettings().lineSize = linesize;

	}

	/**
	 * Closes the statement object.
	 * 
	 * @param stmt
	 *            DB statement
	 */
	private void closeStatement(PreparedStatement stmt) {
		// A null statement is accepted and nothing is done.
		if (stmt != null) {

			try {
				stmt.close();
			} catch (SQLException e) {
				// Close failures are printed as a stack trace and not rethrown, so the finally
				// blocks that call this method carry on.
				e.printStackTrace();
			}
		}
		stmt = null;
	}
}
