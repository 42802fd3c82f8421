/*
 * Runs a LIST command that names TABLES or PACKAGES, optionally preceded by one more token.
 * process keeps the argument, validate splits and normalizes it into mySchema and myObject, and
 * list then forces an 80-column line size while listTab or listPack queries the catalog for the
 * current schema. Both hand their statement to displayList, which prints the rows page by page,
 * after which list restores the line size. The instance fields carry the state between these
 * steps: the parsed names, the executed statement and its result-set metadata.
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
 * Class Name: DB2ListHandler<br>
 * Description: DB2 list command handling class.
 */
public class DB2ListHandler implements CommandHandler {

	/**
	 * Starts as the raw argument and is trimmed in validate before being split into tokens.
	 */
	private String descVar = null;
	private String mySchema = null;
	private String myObject = null;
	private String objectName = null;
	private String arg = null;
	private Settings objSetting = null;
	private String stmtBuffer = null;
	/**
	 * Set by listTab or listPack; displayList reads its current result set again instead of
	 * receiving it as a parameter.
	 */
	private Statement stmt = null;
	private ResultSetMetaData metadata = null;
	/**
	 * Holds the caller's line size while list runs with 80 columns; setLineSize overwrites it
	 * before each use.
	 */
	private int linesize = Settings.getSettings().lineSize;

	/**
	 * validate must succeed before list runs, because list relies on myObject having been set from
	 * the tokens.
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

		// Trims first with the session's rTrim rule, then with String.trim, so an argument of only
		// blanks falls into the empty-argument error below.
		descVar = Utils.rTrim(descVar, Settings.getSettings());

		descVar = descVar.trim();

		if (descVar.equals("")) {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(""), MessageUtil.qtoken("LIST"),
					MessageUtil.qtkns("TABLES", "PACKAGES")), Settings
					.getSettings());
			CLPPlusLogger.getInstance().exit(this, "validate() ", "false");
			return false;
		}

		// Splits at dots and spaces, passing the double quote as the quote character.
		String[] tokens = StringUtils.split(descVar,
				new char[] { '.', ' ' }, '"',false);
		
		for (int i = 0; tokens != null && i < tokens.length; i++) {
			// A token that begins with a single quote rejects the whole argument, whatever
			// position it is in.
			if(tokens[i].startsWith("'")){
				Utils.displayMessages(MessageUtil.getMessage("DB250101E",
						MessageUtil.qtoken(tokens[i]), MessageUtil.qtoken("LIST"),
						MessageUtil.qtkns("TABLES", "PACKAGES")), Settings
						.getSettings());
				CLPPlusLogger.getInstance().exit(this, "validate() ", "false");
				return false;
			}
		}
		if (tokens == null || tokens.length == 0) {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(""), MessageUtil.qtoken("LIST"),
					MessageUtil.qtkns("TABLES", "PACKAGES")), Settings
					.getSettings());
			CLPPlusLogger.getInstance().exit(this, "validate() ", "false");
			return false;
		}
		// Null and empty token arrays are already rejected above, so only more than two tokens
		// reach this branch, which guarantees tokens[1] exists for the message.
		if ((tokens == null) || (tokens != null && tokens.length==0) || tokens.length > 2) {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
					MessageUtil.qtoken(tokens[1]), MessageUtil
							.qtoken(tokens[0]), MessageUtil
							.qtoken("END-OF-STATEMENT")), Settings
					.getSettings());
			CLPPlusLogger.getInstance().exit(this, "validate() ", "false");
			return false;
		} else {

			// One token is the object name; with two, the first goes to mySchema and the second to
			// myObject.
			if (tokens.length == 1) {
				myObject = tokens[0];
			} else if (tokens.length == 2) {
				mySchema = tokens[0];
				myObject = tokens[1];

			}
			// objectName copies the token before quote escaping and quote removal, and is
			// upper-cased only when the object is not quoted.
			objectName = myObject;
			boolean isObjectCaseSensitive = false;
			boolean isSchemaCaseSensitive = false;
			arg=StringUtils.removeEscapeChar(arg,'"');

			if (mySchema != null)
				mySchema = StringUtils.escapeSingleQuotes(mySchema);

			// Single quotes are escaped before the double-quote test, so a leading double quote is
			// still detected afterwards.
			myObject = StringUtils.escapeSingleQuotes(myObject);

			// A leading double quote marks the name as case sensitive: the quotes are stripped and
			// the case is kept, while unquoted names are upper-cased below.
			if (myObject != null && myObject.startsWith("\"")) {
				isObjectCaseSensitive = true;
				myObject = StringUtils.removeEscapeChar(myObject,'"');
			}

			if (mySchema != null && mySchema.startsWith("\"")) {
				isSchemaCaseSensitive = true;
				mySchema = StringUtils.removeEscapeChar(mySchema,'"');
			}

			if (myObject != null && !isObjectCaseSensitive) {
				if (Locale.getDefault().toString().equals("tr_TR")) {
					myObject = myObject.toUpperCase(Locale.ENGLISH);
					objectName = objectName.toUpperCase(Locale.ENGLISH);
				} else {
					myObject = myObject.toUpperCase();
					objectName = objectName.toUpperCase();
				}
			}

			if (mySchema != null && !isSchemaCaseSensitive) {
				if (Locale.getDefault().toString().equals("tr_TR")) {
					mySchema = mySchema.toUpperCase(Locale.ENGLISH);
				} else {
					mySchema = mySchema.toUpperCase();
				}
			}

		}
		CLPPlusLogger.getInstance().exit(this, "validate() ", "true");
		return true;
	}

	private void list(){
		// setLineSize and resetLineSize bracket the listing, so the forced 80-column width lasts
		// only while the output is printed.
		setLineSize();
		if (myObject == null) {
			Utils.displayMessages(MessageUtil.getMessage("DB250211E", objectName),objSetting);
		}
		else if (myObject.equalsIgnoreCase("TABLES")) {
			listTab();
                } else if (myObject.equalsIgnoreCase("PACKAGES")) {
                    listPack();
		}else {
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",
									MessageUtil.qtoken(myObject), 
									MessageUtil.qtoken("LIST"), 
									MessageUtil.qtkns("TABLES", "PACKAGES")),objSetting);
		}
		resetLineSize();
	}
	
	private void listTab() {

		// Cleared so that displayList never works with a statement or metadata left over from an
		// earlier run.
		stmt = null;
		metadata = null;

		// The four selected columns, in this order, match the four cases that displayList uses to
		// label the table listing.
		stmtBuffer = "SELECT TABNAME ,  TYPE," +"TABSCHEMA , CREATE_TIME" +" FROM SYSCAT.TABLES "+"WHERE TABSCHEMA =  CURRENT SCHEMA " + " ORDER BY TABNAME ";
		
		try {		
			stmt = objSetting.getDBHandler().getStatement();
			stmt.execute(stmtBuffer);
			ResultSet resultSet = stmt.getResultSet();
			if (resultSet != null) {
				metadata = resultSet.getMetaData();
				displayList();
			} else {
				CLPPlusLogger.getInstance().write("resultSet=" + resultSet);
			}
		} catch (SQLException ex) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + ex.getMessage());
			Utils.displayMessages(ex.getMessage(), Settings.getSettings());
			try {
				objSetting.getDBHandler().getConnection().rollback();
			} catch (SQLException exc) {
				CLPPlusLogger.getInstance().write(
						Tokens.EXCEPTION_MESSAGE + exc.getMessage());
			}
		}
	}
	
	private void listPack() {

            stmt = null;
            metadata = null;

            // The nine selected columns match the nine package cases in displayList by position;
            // in SQL, writing ISOLATION LEVEL selects the ISOLATION column under the name LEVEL.
            stmtBuffer = "SELECT PKGNAME , PKGSCHEMA , PKGVERSION, BOUNDBY, "
						+"TOTAL_SECT, VALID, FORMAT, ISOLATION LEVEL, "
						+"BLOCKING " + "FROM SYSCAT.PACKAGES "
						+"WHERE PKGSCHEMA =  CURRENT SCHEMA " + " ORDER BY PKGNAME ";
														
            try {
					stmt = objSetting.getDBHandler().getStatement();
					stmt.execute(stmtBuffer);
					ResultSet resultSet = stmt.getResultSet();
					if (resultSet != null) {
						metadata = resultSet.getMetaData();
						displayList();
					} else {
						CLPPlusLogger.getInstance().write("resultSet=" + resultSet);
					}
			} catch (SQLException ex) {
				CLPPlusLogger.getInstance().write(
						Tokens.EXCEPTION_MESSAGE + ex.getMessage());
				Utils.displayMessages(ex.getMessage(), Settings.getSettings());
				try {
					objSetting.getDBHandler().getConnection().rollback();
				} catch (SQLException exc) {
					CLPPlusLogger.getInstance().write(
							Tokens.EXCEPTION_MESSAGE + exc.getMessage());
				}
			} 
	}

	private void displayList(){
		ResultSet resultSet = null;
		// Fixed display widths; the creation time gets 26 characters and the package columns use
		// literal widths.
		int nameLength = 20;
		int typeLength = 15;
		int schemaLength = 15;
		int outRowCount = 0;
		Vector<Column> colVec = null;
		int dbRows = 0;
		int headerRows = 0;
		try {
			int columnCount = metadata.getColumnCount();
			resultSet = stmt.getResultSet();

			// The first next() moves to the first row, which the do-while below processes before
			// advancing. An empty result prints no header, and dbRows stays 0.
			if (resultSet != null && resultSet.next()) {
				colVec = new Vector<Column>();
				if (myObject.equalsIgnoreCase("TABLES")) {
					
					for (int ind = 1; ind <= columnCount; ind++) {
						Column cf = new Column();
						switch (ind) {
						case 1:
							cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_TABLE") +
							"/" + MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_VIEW"); 
							cf.colSize = nameLength;
							break;
						case 2:
							cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_TYPE");
							cf.colSize = typeLength;
							break;
						case 3:
							cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_SCHEMA");
							cf.colSize = schemaLength;
							break;
						case 4:
							cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_CREATION_TIME");
							cf.colSize = 26;
							break;
						}
						// Column names from the metadata are upper-cased with the same
						// Turkish-locale rule used in validate.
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
					}
					// headerRows must equal the number of lines printed by the matching header
					// method: two for tables and four for packages.
					headerRows = 2;
				} else if(myObject.equalsIgnoreCase("PACKAGES")){
					for (int ind = 1; ind <= columnCount; ind++) {
						Column cf = new Column();
						switch (ind) {
						case 1:
							cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_PACKAGE"); 
							cf.colSize = 10;
							break;
						case 2:
							cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_SCHEMA"); 
							cf.colSize = schemaLength;
							break;
						case 3:
							cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_VERSION");
							cf.colSize = 10;
							break;
						case 4:
							cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_BOUND_BY");
							cf.colSize = schemaLength; 
							break;
						case 5:
							cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_TOTAL_SECTION");
							cf.colSize = 13; 
							break;
						case 6:
							cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_VALID");
							cf.colSize = 5;
							break;
						case 7:
							cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_FORMAT");
							cf.colSize = 6;
							break;
						case 8:
							cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_ISOLATION_LEVEL");
							cf.colSize = 15;
							break;
						case 9:
							cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_BOUNDBY");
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
					}
					headerRows = 4;
				}

				// The column header is printed only if it fits after the pre-header. For example,
				// with pageSize 5 and a pre-header of 2 rows, the 4 package header lines give 5 >
				// 6, which is false, so the header is skipped.
				outRowCount = PrintUtils.printPreHeader(objSetting,true);
				if (objSetting.pageSize > (headerRows + outRowCount)) {
					outRowCount += printColumnHeader();
				}

				do {
					// Assumes colVec holds exactly columnCount entries in column order, because
					// the loop pulls one entry per result column.
					ListIterator<Column> iter = colVec.listIterator();
					Column[] columns = new Column[columnCount];
					dbRows++;
					for (int i = 1; i <= columnCount; i++) {
						Column cf = iter.next();
						columns[i - 1] = cf;

						Object val = resultSet.getObject(i);
						String colValue = "";
						// Timestamps are read with getString instead of toString; any other
						// non-null value uses toString.
						if (val != null && val instanceof Timestamp) {
							colValue = resultSet.getString(i);
						} else if (val != null) {
							colValue = val.toString();
						}

						// wasNull refers to the getObject just above, so SQL nulls are shown as
						// the session's null text.
						if (resultSet.wasNull()) {
							colValue = objSetting.nul;
						}

						// Signed columns honour formatString: one starting with "a" becomes a
						// field of '#'. Any other non-empty format goes to DecimalFormat with 9
						// replaced by #, so "999.99" becomes "###.##"; a result wider than
						// colSize, or a format error, also becomes '#' fill. The value is then
						// right-aligned.
						if (cf.colSigned) {
							if (cf.formatString.toLowerCase().startsWith("a"))
								colValue = Utils.padRight("", '#', cf.colSize);
							else if (!resultSet.wasNull() && cf.formatString.length() > 0){
								try{
								DecimalFormat df = new DecimalFormat(
										cf.formatString.replace('9', '#'));
								colValue = df.format(resultSet.getDouble(i));
								if (colValue.length() > cf.colSize)
									colValue = Utils.padRight("", '#', cf.colSize);
								}
								catch(Exception e){
									CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE+e.getMessage());
									colValue = Utils.padRight("", '#', cf.colSize);
								}
							}
							colValue = Utils.padLeft(colValue, ' ', cf.colSize);
						}
						columns[i - 1].text = colValue;
					}
					// Starts a new page when the rows used plus the bottom-title rows reach
					// pageSize, reprinting the pre-header and, if it fits, the column header.
					if (outRowCount + Settings.getBottomTitleRowsCount() >= objSetting.pageSize) {
						outRowCount = PrintUtils.printPreHeader(objSetting, true);
						if (objSetting.pageSize > (headerRows + outRowCount)) {
							outRowCount +=printColumnHeader();
						}
					}
					
					// printRow returns the updated row count, which drives the page-break test for
					// the next row.
					outRowCount = PrintUtils.printRow(columns, objSetting, "",objSetting.colSep, objSetting.lineSize, outRowCount);
					// A separator line is printed and counted only when separators are not OFF and
					// the separator text is non-empty; otherwise an uncounted blank line follows
					// each row.
					if(!objSetting.recSeparator.equals("OFF") && objSetting.recSeparatorChar.length() != 0){
						Utils.printrecSeparatorChar(objSetting.recSeparatorChar,objSetting);
						outRowCount++;
	                }else{
	                    Utils.displayMessages("",objSetting);
	                }
				} while (resultSet.next());
			}

			// Feedback chooses the singular message only for exactly one row. The 3 added rows
			// cover the leading newline, the message and the trailing line separator.
			if(Settings.getSettings().feedback.equals("ON")){
				if (dbRows == 1)
	                Utils.displayMessages("\n"+MessageUtil.getMRIString("CLPPLUS_SQLOP_ROW_RETRIEVED", "1")+System.getProperty("line.separator"), Settings.getSettings());
	            else
	                Utils.displayMessages("\n"+MessageUtil.getMRIString("CLPPLUS_SQLOP_ROWS_RETRIEVED", dbRows+"")+System.getProperty("line.separator"), Settings.getSettings());
				outRowCount+=3;
			}
			outRowCount += PrintUtils.printReportFooter(outRowCount);
			
		} catch (SQLException ex) {
			CLPPlusLogger.getInstance().write("message):" + ex.getMessage());
			Utils.displayMessages(ex.getMessage(), Settings.getSettings());
		} catch (InternalException e) {
			CLPPlusLogger.getInstance().write("message):" + e.getMessage());
		}finally{
			// Closes the result set on every exit path; a failed close is ignored.
			try {
				if(resultSet !=null ){
					resultSet.close();
				}
			} catch (SQLException e) {
				//Resource freeing error,won't effect the normal functionality of application 
			}
		}		
	}
	
	
	/**
	 * Returns how many lines it printed so callers can add them to the page row count; other
	 * object names print nothing and return 0.
	 */
	private int printColumnHeader() {

		if (myObject.equalsIgnoreCase("TABLES")) {
			return printListTableColumnHeader();
		} else if(myObject.equalsIgnoreCase("PACKAGES")){
			return printListPackageColumnHeader();
		}
		return 0;
	}
	
	
	private int printListTableColumnHeader() {
		Utils.displayMessages( MessageUtil.getMRIString("CLPPLUS_LIST_TABLE_HEADER"),Settings.getSettings() );
		Utils.displayMessages( MessageUtil.getMRIString("CLPPLUS_LIST_TABLE_HEADER_UL"), Settings.getSettings() );
		return 2;
	}

	/**
	 * Prints two header lines, each followed by its underline line, which is why it returns 4.
	 */
	private int printListPackageColumnHeader() {
		Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_LIST_DB2_PACKAGE_HEADER_1") ,Settings.getSettings());
		Utils.displayMessages( MessageUtil.getMRIString("CLPPLUS_LIST_DB2_PACKAGE_HEADER_UL_1") ,Settings.getSettings());
		Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_LIST_DB2_PACKAGE_HEADER_2") ,Settings.getSettings());
		Utils.displayMessages( MessageUtil.getMRIString("CLPPLUS_LIST_DB2_PACKAGE_HEADER_UL_2") ,Settings.getSettings());
		return 4;
	}
	
	/**
	 * Saves the current global line size, then forces 80. Calling it twice before resetLineSize
	 * would save 80 and lose the caller's value.
	 */
	private void setLineSize() {
		linesize = Settings.getSettings().lineSize;
		Settings.getSettings().lineSize = 80;
	}

	private void resetLineSize() {
		Settings.getSettings().lineSize = linesize;
	}
}
