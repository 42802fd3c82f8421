/*
 * Runs the LIST command with TABLES or PACKAGES against a Db2 catalog and prints the result as a
 * paged report. process hands the raw argument to validate, which splits it into an optional
 * schema and an object word, escapes them and uppercases any part that is not double-quoted. list
 * then forces an 80-column line size, picks the query by object word and restores the line size
 * afterwards. listTables and listPack leave the executed statement and its metadata in fields,
 * which displayList reads to build column descriptors and print the headers, the rows, the
 * feedback and the footer. Both queries filter on CURRENT SCHEMA.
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

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Vector;

/**
 * This is the handler for the LIST statement of CLPPlus (LIST TABLES and
 * LIST PACKAGES).
 * 
 */

public class ZDB2ListHandler implements CommandHandler {

	// The command string passed to the Server. Used to extract the object to list
	private String descVar = null;

	/**
	 * Schema part, set only when the argument has two tokens; escaped and uppercased by validate
	 * unless it was double-quoted.
	 */
	private String mySchema = null;

	/**
	 * Object word such as TABLES or PACKAGES; list and printColumnHeader compare it
	 * case-insensitively to choose the query and the header layout.
	 */
	private String myObject = null;

	/**
	 * Object token as typed, taken before quote handling and uppercased along with myObject when
	 * not quoted; shown in the DB250211E message.
	 */
	private String objectName = null;

	private String arg = null;

	// Handle to settings object in the server
	private Settings objSetting = null;

	/**
	 * SQL text of the most recent catalog query built by listTables or listPack.
	 */
	private String stmtBuffer = null;

	/**
	 * Shared with displayList, which takes its result set from this statement, so a list method
	 * must execute it first.
	 */
	private Statement stmt = null;

	/**
	 * Metadata of the current result; displayList takes its column count and per-column type,
	 * precision and scale from here.
	 */
	private ResultSetMetaData metadata = null;

	/**
	 * Holds the line size saved by setLineSize so that resetLineSize can put it back after the
	 * listing.
	 */
	private int linesize = Settings.getSettings().lineSize;

	/**
	 * validate must succeed before list runs, because list and the methods below read the fields
	 * that validate fills.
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

		// Trailing and then surrounding blanks are removed, so an argument made only of spaces
		// counts as empty.
		descVar = Utils.rTrim(descVar, Settings.getSettings());
		descVar = descVar.trim();

		if (descVar.equals("")) { // Check if the argument passed is empty

			Utils.displayMessages(
					MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(""), MessageUtil.qtoken("LIST"),
							MessageUtil.qtkns("TABLES", "PACKAGES")),
					Settings.getSettings());
			CLPPlusLogger.getInstance().exit(this, "validate() ", "false");
			return false;
		}

		// Split the list argument in to separate tokens so that we can find
		// the optional schema and the object entered by the user.
		String[] tokens = StringUtils.split(descVar, new char[] { '.', ' ' }, '"', false);

		// if a token starts with a single quote, reject the command.
		for (int i = 0; tokens != null && i < tokens.length; i++) {
			// Tokens come from splitting on '.' or ' ' with '"' grouping quoted text, e.g.
			// "MYSCHEMA.TABLES" gives ["MYSCHEMA", "TABLES"]; any token opening with a single
			// quote is rejected.
			if (tokens[i].startsWith("'")) {
				Utils.displayMessages(
						MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[i]), MessageUtil.qtoken("LIST"),
								MessageUtil.qtkns("TABLES", "PACKAGES")),
						Settings.getSettings());
				CLPPlusLogger.getInstance().exit(this, "validate() ", "false");
				return false;
			}

		}

		// A split that yields nothing is reported against the whole trimmed argument.
		if (tokens == null || tokens.length == 0) {
			Utils.displayMessages(
					MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(descVar), MessageUtil.qtoken("LIST"),
							MessageUtil.qtkns("TABLES", "PACKAGES")),
					Settings.getSettings());
			CLPPlusLogger.getInstance().exit(this, "validate() ", "false");
			return false;
		}

		// More than two tokens, e.g. "A B C", gives a message that shows "B" as unexpected after
		// "A" where END-OF-STATEMENT was expected.
		if (tokens == null || tokens.length == 0 || tokens.length > 2) {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[1]),
					MessageUtil.qtoken(tokens[0]), MessageUtil.qtoken("END-OF-STATEMENT")), Settings.getSettings());
			CLPPlusLogger.getInstance().exit(this, "validate() ", "false");
			return false;

		}

		else if (tokens.length == 1) {
			myObject = tokens[0];
		}

		else if (tokens.length == 2) {
			mySchema = tokens[0];
			myObject = tokens[1];
		}

		// objectName keeps the token before escaping, so messages show the user's text instead of
		// the escaped form.
		objectName = myObject;
		boolean isObjectCaseSensitive = false;
		boolean isSchemaCaseSensitive = false;

		arg = StringUtils.removeEscapeChar(arg, '"');

		if (mySchema != null)
			mySchema = StringUtils.escapeSingleQuotes(mySchema);

		// Single quotes are escaped before the double-quote check, so the quote test below sees
		// the escaped token.
		myObject = StringUtils.escapeSingleQuotes(myObject);

		// A leading double quote marks the name as case-sensitive: the quotes are removed and the
		// case is kept.
		if (myObject != null && myObject.startsWith("\"")) {
			isObjectCaseSensitive = true;
			myObject = StringUtils.removeEscapeChar(myObject, '"');
		}

		if (mySchema != null && mySchema.startsWith("\"")) {
			isSchemaCaseSensitive = true;
			mySchema = StringUtils.removeEscapeChar(mySchema, '"');
		}

		if (myObject != null && isObjectCaseSensitive == false) {
			// Under the tr_TR default locale, uppercasing with the default locale maps 'i' to a
			// dotted capital I, so ENGLISH is used to turn "tables" into "TABLES".
			if (Locale.getDefault().toString().equals("tr_TR")) {
				myObject = myObject.toUpperCase(Locale.ENGLISH);
				objectName = objectName.toUpperCase(Locale.ENGLISH);
			} else {
				myObject = myObject.toUpperCase();
				objectName = objectName.toUpperCase();
			}
		}

		if (mySchema != null && isSchemaCaseSensitive == false) {
			if (Locale.getDefault().toString().equals("tr_TR"))
				mySchema = mySchema.toUpperCase(Locale.ENGLISH);
			else
				mySchema = mySchema.toUpperCase();
		}

		CLPPlusLogger.getInstance().exit(this, "validate() ", "true");

		return true; // The argument is valid. Proceed with list.
	}

	/**
	 * Lists all the tables or Packages by invoking corresponding methods
	 */

	private void list() {

		// Every report is printed at 80 columns; resetLineSize at the end restores the user's
		// setting.
		this.setLineSize();

		// A null object word is reported with DB250211E using objectName; any word other than
		// TABLES or PACKAGES gets the syntax message.
		if (myObject == null) {
			Utils.displayMessages(MessageUtil.getMessage("DB250211E", objectName), objSetting);
		}

		else if (myObject.equalsIgnoreCase("TABLES")) {

			listTables();

		}

		else if (myObject.equalsIgnoreCase("PACKAGES")) {

			listPack();

		}

		else {
			Utils.displayMessages(
					MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(myObject), MessageUtil.qtoken("LIST"),
							MessageUtil.qtkns("TABLES", "PACKAGES")),
					objSetting);
		}

		this.resetLineSize();
	} // end of list

	/**
	 * Lists all the tables
	 */

	private void listTables() {

		// Clears the shared statement and metadata before the new query so that displayList works
		// only on this query's output.
		stmt = null;
		metadata = null;

		// Selects four columns ordered by name; their order must match cases 1 to 4 in the TABLES
		// branch of displayList.
		stmtBuffer = "SELECT NAME , TYPE, CREATOR , CREATEDTS FROM SYSIBM.SYSTABLES "
				+ "WHERE CREATOR = " + " CURRENT SCHEMA " + " ORDER BY NAME ";

		try {
			stmt = objSetting.getDBHandler().getStatement();

			stmt.execute(stmtBuffer);

			metadata = stmt.getResultSet().getMetaData();

			displayList();
		} catch (SQLException ex) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());

			Utils.displayMessages(ex.getMessage(), Settings.getSettings()); // display
			// error
			// message

			try {
				// Rolls back after the failed query so the connection leaves any failed unit of
				// work; a rollback failure is only logged.
				objSetting.getDBHandler().getConnection().rollback();
			} catch (SQLException exc) {
				CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + exc.getMessage());
			}
		}

	}

	/**
	 * Lists all the packages
	 */

	private void listPack() {

		stmt = null;
		metadata = null;

		// Selects eight columns whose order must match cases 1 to 8 in the PACKAGES branch of
		// displayList.
		stmtBuffer = "SELECT NAME, CREATOR, VERSION, VALID, TYPE, ISOLATION, " +

				"BINDTIME, TIMESTAMP " + "FROM SYSIBM.SYSPACKAGE "

				+ "WHERE CREATOR = " + " CURRENT SCHEMA " +

				 " ORDER BY NAME ";

		try {
			stmt = objSetting.getDBHandler().getStatement();

			stmt.execute(stmtBuffer);

			metadata = stmt.getResultSet().getMetaData();

			displayList();
		} catch (SQLException ex) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());

			Utils.displayMessages(ex.getMessage(), Settings.getSettings()); // display
			// error
			// message

			try {
				objSetting.getDBHandler().getConnection().rollback();
			} catch (SQLException exc) {
				CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + exc.getMessage());
			}
		}

	}

	/**
	 * Builds a Column descriptor for each result column, then prints one output row per database
	 * row with page breaks; an empty result prints no rows but still gives the feedback line and
	 * footer.
	 */
	private void displayList() {
		ResultSet resultSet = null;
		// Fixed display widths, in characters, for the name, type and schema columns.
		int nameLength = 20;
		int typeLength = 15;
		int schemaLength = 15;

		int outRowCount = 0;
		Vector<Column> colVec = null;
		int dbRows = 0;
		int headerRows = 0; // number of lines (rows) in the header

		try {
			int columnCount = metadata.getColumnCount();
			resultSet = stmt.getResultSet();

			// This first next() moves to row one, so the do-while below handles that row before it
			// advances again.
			if (resultSet != null && resultSet.next()) {
				colVec = new Vector<Column>();
				Column cf;

				if (myObject.equalsIgnoreCase("TABLES")) {

					for (int ind = 1; ind <= columnCount; ind++) {
						cf = new Column();

						switch (ind) {
						case 1:
							cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_TABLE");
							cf.colLabel += "/";
							cf.colLabel += MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_VIEW");
							cf.colSize = nameLength;
							;
						break;
						case 2:
							cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_TYPE");
							cf.colSize = typeLength;
						break;
						case 3:
							cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_SCHEMA");
							cf.colSize = schemaLength;
							;
						break;
						case 4:
							cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_CREATION_TIME");
							cf.colSize = 26;
						break;
						}

						if (Locale.getDefault().toString().equals("tr_TR"))
							cf.colName = metadata.getColumnName(ind).toUpperCase(Locale.ENGLISH);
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

					// headerRows must equal the line count printColumnHeader returns for the same
					// object (2 here, 4 for packages).
					headerRows = 2; // 2 Rows

				} else if (myObject.equalsIgnoreCase("PACKAGES")) {
					for (int ind = 1; ind <= columnCount; ind++) {
						cf = new Column();

						switch (ind) {
						case 1:
							cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_PACKAGE");
							cf.colSize = 15;
						break;
						case 2:
							cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_SCHEMA");
							cf.colSize = schemaLength;
							;
						break;
						case 3:
							cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_VERSION");
							cf.colSize = 10;
							;
						break;
						case 4:
							cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_VALID");
							cf.colSize = 5;
							;
						break;
						case 5:
							cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_TYPE");
							cf.colSize = 5;
							;
						break;
						case 6:
							cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_ISOLATION_LEVEL");
							cf.colSize = 15;
							;
						break;
						case 7:
							cf.colLabel = MessageUtil.getMRIString("CLPPLUS_LIST_PACKAGE_BIND_TIME");
							cf.colSize = 26;
							;
						break;
						case 8:
							cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_CREATION_TIME");
							cf.colSize = 26;
						break;
						}

						if (Locale.getDefault().toString().equals("tr_TR"))
							cf.colName = metadata.getColumnName(ind).toUpperCase(Locale.ENGLISH);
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
					headerRows = 4; // 4 Rows
				}

				// ROW PROCESSING
				outRowCount = PrintUtils.printPreHeader(objSetting, true);
				// The column header is printed only if the page has room: with pageSize 10, 3
				// pre-header lines and headerRows 4, 10 > 7 and it prints.
				if (objSetting.pageSize > headerRows + outRowCount)
					outRowCount += printColumnHeader();

				do {
					ListIterator<Column> iter = colVec.listIterator();
					Column[] columns = new Column[columnCount];
					dbRows++;
					for (int i = 1; i <= columnCount; i++) {
						cf = iter.next();
						columns[i - 1] = cf;
						Object val = resultSet.getObject(i);
						String colValue = "";

						// Timestamps are read with getString instead of the object's toString.
						if (val != null && val instanceof Timestamp)
							colValue = resultSet.getString(i);
						else if (val != null)
							colValue = val.toString();

						// SQL NULL is shown as the configured null text.
						if (resultSet.wasNull())
							colValue = objSetting.nul;

						// For signed columns, a format starting with "a" shows the column as '#'
						// fill. Otherwise a non-empty format goes to DecimalFormat with each 9
						// turned into #, e.g. "999.99" becomes "###.##". Output wider than
						// colSize, or a format error, also gives '#' fill, and the value is then
						// right-aligned.
						if (cf.colSigned) {
							if (cf.formatString.toLowerCase().startsWith("a")) {
								colValue = Utils.padRight("", '#', cf.colSize);
							} else if (!resultSet.wasNull()) {
								if (cf.formatString.length() > 0) {
									try {
										DecimalFormat df = new DecimalFormat(cf.formatString.replace('9', '#'));
										colValue = df.format(resultSet.getDouble(i));

										if (colValue.length() > cf.colSize)
											colValue = Utils.padRight("", '#', cf.colSize);
									} catch (Exception e) {
										CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
										colValue = Utils.padRight("", '#', cf.colSize);
									}
								}
							}
							colValue = Utils.padLeft(colValue, ' ', cf.colSize);
						}

						columns[i - 1].text = colValue;
					}

					// Starts a new page when the printed lines plus the bottom title lines reach
					// pageSize, reprinting the pre-header and, if it fits, the column header.
					if (outRowCount + Settings.getBottomTitleRowsCount() >= objSetting.pageSize) {
						outRowCount = PrintUtils.printPreHeader(objSetting, true);
						if (objSetting.pageSize > headerRows + outRowCount)
							outRowCount += printColumnHeader();
					}

					// printRow returns the updated line count, which the page-break check above
					// depends on.
					outRowCount = PrintUtils.printRow(columns, objSetting, "", objSetting.colSep, objSetting.lineSize, outRowCount);
					// If the record separator is OFF or has no character, a blank line is printed
					// and not counted; otherwise the separator line adds one to the count.
					if (objSetting.recSeparator.equals("OFF") || objSetting.recSeparatorChar.length() == 0)
						Utils.displayMessages("", objSetting);
					else {
						Utils.printrecSeparatorChar(objSetting.recSeparatorChar, objSetting);
						outRowCount++;
					}
				} while (resultSet.next()); // ROW PROCESSING

			}
			// A count of exactly one uses the singular message; zero or more than one uses the
			// plural with the count.
			if (Settings.getSettings().feedback.equals("ON")) {
				if (dbRows == 1)
					Utils.displayMessages("\n" + MessageUtil.getMRIString("CLPPLUS_SQLOP_ROW_RETRIEVED", "1")
							+ System.getProperty("line.separator"), Settings.getSettings());
				else
					Utils.displayMessages(
							"\n" + MessageUtil.getMRIString("CLPPLUS_SQLOP_ROWS_RETRIEVED", dbRows + "")
									+ System.getProperty("line.separator") ,
									Settings.getSettings());
				// Counts the blank line, the message and the line separator as three lines.
				outRowCount += 3;
			}

			outRowCount += PrintUtils.printReportFooter(outRowCount);

		} catch (SQLException ex) {
			CLPPlusLogger.getInstance().write("message):" + ex.getMessage());
		} catch (InternalException exception) {
			CLPPlusLogger.getInstance().write("message):" + exception.getMessage());
		}

		finally {
			// The result set is closed even after a failure, and any error from close is ignored.
			if (resultSet != null)
				try {
					resultSet.close();
				} catch (final Exception e) {
				}
		}

	}

	/*
	 * Prints the column header of the table list and returns the number of
	 * printed lines.
	 */

	private int printListTableColumnHeader() {
		// Returns 2, matching headerRows for TABLES in displayList.
		Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_LIST_TABLE_HEADER"), Settings.getSettings());
		Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_LIST_TABLE_HEADER_UL"), Settings.getSettings());
		return 2; // 2 ROWS
	}

	private int printListPackageColumnHeader() {
		// Two header lines, each with its underline, giving the 4 lines that headerRows expects
		// for PACKAGES.
		Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_LIST_ZOS_PACKAGE_HEADER_1"), Settings.getSettings());
		Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_LIST_ZOS_PACKAGE_HEADER_UL_1"), Settings.getSettings());
		Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_LIST_ZOS_PACKAGE_HEADER_2"), Settings.getSettings());
		Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_LIST_ZOS_PACKAGE_HEADER_UL_2"), Settings.getSettings());
		return 4; // 4 ROWS
	}

	private int printColumnHeader() {
		if (myObject.equalsIgnoreCase("TABLES"))
			return printListTableColumnHeader();
		else if (myObject.equalsIgnoreCase("PACKAGES"))
			return printListPackageColumnHeader();
		// Any other object word prints no header and counts no lines.
		return 0;
	}

	/**
	 * Must run before resetLineSize, since it stores the value that resetLineSize restores.
	 */
	private void setLineSize() {
		linesize = Settings.getSettings().lineSize;
		Settings.getSettings().lineSize = 80;
	}

	private void resetLineSize() {
		Settings.getSettings().lineSize = linesize;
	}
}
