/*
 * Runs a reorganization check command: process stores the command text, validate parses it into a
 * scope flag ("T" for TABLE, "S" for SCHEMA) and an upper-cased criteria value and checks for a
 * live connection, and execute passes those two values to the stored procedures
 * SYSPROC.REORGCHK_TB_STATS and SYSPROC.REORGCHK_IX_STATS in that order. Each procedure's result
 * set is printed as a paged table with fixed column labels and widths, followed by explanatory
 * text. The fields cmdString, scope and criteria are shared state: validate writes them and
 * execute reads them, so execute only runs after validate returns true. printMessage wraps long
 * explanatory lines.
 */
package com.ibm.clpplus.server.db2;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.exception.InternalException;
import com.ibm.clpplus.server.common.command.CommandHandler;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.Column;
import com.ibm.clpplus.util.MessageHandler;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.PrintUtils;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ListIterator;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class DB2ReorgCHKHandler implements CommandHandler {
	private String cmdString = null;
	private String criteria ;
	private String scope ;

	public boolean validate() {
		CLPPlusLogger.getInstance().entry(this, "validate()");
		// The text is right-trimmed using the current settings and then fully trimmed before it is
		// split into tokens.
		cmdString = Utils.rTrim(cmdString,Settings.getSettings());
		cmdString = cmdString.trim();
		if(cmdString != null) {
			String tokens[] = Utils.tokenSplitter(cmdString,Settings.getSettings());
			int length = tokens.length;
			if (length > 4) {
				// More than four tokens means an unexpected fifth token; e.g. "REORGCHK ON TABLE
				// T1 X" reports "X" after "T1" where END-OF-STATEMENT was expected.
				Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[4]), MessageUtil.qtoken(tokens[3]) ,MessageUtil.qtoken("END-OF-STATEMENT") ),Settings.getSettings());
				return false;
			} else if (length == 4) {
				// Exactly four tokens must read as: command word, ON, TABLE or SCHEMA, then the
				// name that becomes criteria.
				if (!tokens[1].equalsIgnoreCase("ON")) {
					Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[1]), MessageUtil.qtoken(tokens[0]) ,MessageUtil.qtoken("ON") ),Settings.getSettings());
					return false;
				}
				if (tokens[2].equalsIgnoreCase(Tokens.TABLE)) {
					scope = "T";
					// Under a Turkish default locale, toUpperCase maps 'i' to a dotted capital I,
					// so English rules are used to keep names such as "sysibm" matching their
					// upper-case catalog form.
					if (Locale.getDefault().toString().equals("tr_TR"))
						criteria = tokens[3].toUpperCase(Locale.ENGLISH); 
					else
						criteria = tokens[3].toUpperCase();
				}
				else if (tokens[2].equalsIgnoreCase(Tokens.SCHEMA)) {
					scope = "S";
					if (Locale.getDefault().toString().equals("tr_TR"))
						criteria = tokens[3].toUpperCase(Locale.ENGLISH);
					else
						criteria = tokens[3].toUpperCase();
				}
				else {
					// Any third word other than TABLE or SCHEMA is rejected and the two accepted
					// keywords are listed in the message.
					Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[2]), MessageUtil.qtoken(tokens[1]) ,MessageUtil.qtkns( Tokens.TABLE ,Tokens.SCHEMA ) ),Settings.getSettings());
					return false;
				}
			}
			else {
				// other cases
				StringTokenizer tokenizer = new StringTokenizer(cmdString ," ");
				int count = 0;
				while(tokenizer.hasMoreTokens()) {
					String currentToken = tokenizer.nextToken();
					switch(++count) {
					case 2:
						if (!currentToken.equalsIgnoreCase("ON")) {
							Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[1]), MessageUtil.qtoken(tokens[0]) ,MessageUtil.qtoken("ON") ),Settings.getSettings());
							return false;
						}
						break;
					case 3:
						if (!currentToken.equalsIgnoreCase("TABLE") && !currentToken.equalsIgnoreCase("SCHEMA"))  {
							Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[2]), MessageUtil.qtoken(tokens[1]) ,MessageUtil.qtkns( Tokens.TABLE ,Tokens.SCHEMA ) ),Settings.getSettings());
							return false;
						}
						break;		
					}
				}
				// E.g. "REORGCHK" alone: an empty token was found after the first word where ON
				// was expected.
				if (count == 1) {
					Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(""), MessageUtil.qtoken(tokens[0]) ,MessageUtil.qtoken("ON") ),Settings.getSettings());
					return false;
				}
				else if (count == 2) {
					// E.g. "REORGCHK ON": TABLE or SCHEMA is expected after ON.
					Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(""), MessageUtil.qtoken(tokens[1]) ,MessageUtil.qtkns( Tokens.TABLE ,Tokens.SCHEMA ) ),Settings.getSettings());
					return false;
				}
				else if (count == 3) {
					// E.g. "REORGCHK ON TABLE": one of the four RCHK_OPTION tokens is expected
					// after the scope keyword.
					Utils.displayMessages(MessageUtil.getMessage("DB250101E",  MessageUtil.qtoken("") , MessageUtil.qtoken(tokens[2]) ,MessageUtil.qtkns( Tokens.RCHK_OPTION_USER ,Tokens.RCHK_OPTION_SYSTEM ,Tokens.RCHK_OPTION_ALL ,Tokens.RCHK_OPTION_NAME )),Settings.getSettings()); 
					return false;
				}
			}		
		}
		// The connection is checked after the syntax, so syntax errors are reported even when
		// there is no connection.
		if(!Settings.getSettings().getDBHandler().isConnected()) {
			MessageHandler.getInstance().throwConnectionError();
			CLPPlusLogger.getInstance().exit(this, "validate()", "false");
			return false;
		}
		CLPPlusLogger.getInstance().exit(this, "validate()", "true");
		return true;
	}

	/**
	 * Entry point; the command is stored in the field because validate reads and trims it from
	 * there.
	 */
	public void process(String cmdString) {
		this.cmdString = cmdString;
		if(validate())
			execute(this.cmdString);
			
	}

	/**
	 * Runs the table statistics call and then the index statistics call on one CallableStatement
	 * variable; param is not read, the call arguments come from the scope and criteria fields. A
	 * null connection returns without output, and any exception is turned into a displayed error
	 * message.
	 */
	private void execute(String param) {
		CLPPlusLogger.getInstance().entry(this, "execute()");
		
		CallableStatement callStmt = null;
		
		try {
			Connection conn = Settings.getSettings().getDBHandler().getConnection();
			if (conn == null) {
				CLPPlusLogger.getInstance().exit(this, "execute(String param)", null);
				return;
			}
			
			String sqlTable = "CALL SYSPROC.REORGCHK_TB_STATS(?, ?)";
			String sqlIndex = "CALL SYSPROC.REORGCHK_IX_STATS(?, ?)";
			// Parameter one is the scope flag and parameter two the name set by validate.
			callStmt = conn.prepareCall(sqlTable);
			callStmt.setString(1, scope);
			callStmt.setString(2, criteria);
			callStmt.execute();
			Utils.displayMessages("",Settings.getSettings());
			printMessage(MessageUtil.getMRIString("CLPPLUS_REORGCHK_TABLE_SATISTICS"));  
			Utils.displayMessages("",Settings.getSettings());
			printMessage(MessageUtil.getMRIString("CLPPLUS_REORGCHK_F1"));
			printMessage(MessageUtil.getMRIString("CLPPLUS_REORGCHK_F2"));
			printMessage(MessageUtil.getMRIString("CLPPLUS_REORGCHK_F3"));
			// A SQLException while printing is rethrown by displayTableData as a RuntimeException,
			// which the catch below reports, so the index step is then skipped.
			displayTableData(callStmt.getResultSet());		// display tables data
			// The first statement is closed here because the variable is reassigned next; the
			// finally block only closes whichever statement it holds last.
			callStmt.close();
			
			callStmt = conn.prepareCall(sqlIndex);
			callStmt.setString(1, scope);
			callStmt.setString(2, criteria);
			callStmt.execute();
			Utils.displayMessages("",Settings.getSettings());
			printMessage(MessageUtil.getMRIString("CLPPLUS_REORGCHK_INDEX_SATISTICS"));  
			Utils.displayMessages("",Settings.getSettings());
			printMessage(MessageUtil.getMRIString("CLPPLUS_REORGCHK_F4"));
			printMessage(MessageUtil.getMRIString("CLPPLUS_REORGCHK_F5"));
			printMessage(MessageUtil.getMRIString("CLPPLUS_REORGCHK_F6"));
			printMessage(MessageUtil.getMRIString("CLPPLUS_REORGCHK_F7"));
			printMessage(MessageUtil.getMRIString("CLPPLUS_REORGCHK_F8"));
			// Unlike the table step, SQL errors in displayIndexData are only logged, so the
			// warnings and completion message below still print.
			displayIndexData(callStmt.getResultSet());		// display indexes data
			
			printMessage(MessageUtil.getMRIString("CLPPLUS_REORGCHK_WARNING1"));
			Utils.displayMessages("",Settings.getSettings());
			printMessage(MessageUtil.getMRIString("CLPPLUS_REORGCHK_WARNING2"));
			Utils.displayMessages("",Settings.getSettings());
			// The completion message prints only when both calls and the printing succeed.
			Utils.displayMessages(MessageUtil.getMessage("DB250000I"), Settings.getSettings());
			CLPPlusLogger.getInstance().exit(this, "execute()", null);
		} 
		catch (Exception exp) {
			Utils.displayMessages(new DB2Utility().getErrorMessage(exp.getMessage()), Settings.getSettings());
		}
		finally{
	        try {
	          if (callStmt != null){
	        	  callStmt.close();
	          }
	        }
	          catch (Exception e) {
	        	  // A failure while closing is logged only, so it does not hide the result or an
	        	  // error already shown.
	        	  CLPPlusLogger.getInstance().write("Message:" + e.getMessage());
	          }
	        }
    }


	/**
	 * Builds one Column descriptor per result column, with a fixed label and width for positions 1
	 * to 13 and the remaining details from metadata, then prints every row with page breaks. An
	 * empty result prints nothing but the final blank line.
	 */
	private void displayTableData(ResultSet rsTB) {
		CLPPlusLogger.getInstance().entry(this, "displayTable()");
		// Display widths for the name and schema columns; the other widths are set inline.
		int nameLength = 20;
		int schemaLength = 15;
		int outRowCount = 0;
		Vector<Column> colVec = null;
		try {
			ResultSetMetaData metadata = rsTB.getMetaData();
			int columnCount = metadata.getColumnCount();
			if (rsTB != null) {
				// The first row is consumed here to test for data, so the loop below is a do-while
				// that processes that row before calling next again.
				if (rsTB.next()) {
					colVec = new Vector<Column>();
					for (int ind = 1; ind <= columnCount; ind++) {
						Column cf = new Column();
						switch(ind) {
						case 1:
							cf.colLabel = Tokens.SCHEMA;
							cf.colSize = schemaLength;
							break;
						case 2:
							cf.colLabel = Tokens.RCHK_TABLENAME;
							cf.colSize = nameLength;
							break;
						case 3:
							cf.colLabel = Tokens.RCHK_DATAPARTITION;
							cf.colSize = 10;
							break;
						case 4:
							cf.colLabel = Tokens.RCHK_CARDINALITY;
							cf.colSize = 8;
							break;
						case 5:
							cf.colLabel = Tokens.RCHK_OVERFLOW;
							cf.colSize = 8;
							break;
						case 6:
							cf.colLabel = Tokens.RCHK_NPAGES;
							cf.colSize = 8;
							break;
						case 7:
							cf.colLabel = Tokens.RCHK_FPAGES;
							cf.colSize = 8;
							break;
						case 8:
							cf.colLabel = Tokens.RCHK_ACTIVE_BLOCK;
							cf.colSize = 8;
							break;
						case 9:
							cf.colLabel = Tokens.RCHK_TSIZE;
							cf.colSize = 8;
							break;
						case 10:
							cf.colLabel = Tokens.RCHK_F1;
							cf.colSize = 5;
							break;
						case 11:
							cf.colLabel = Tokens.RCHK_F2;
							cf.colSize = 5;
							break;
						case 12:
							cf.colLabel = Tokens.RCHK_F3;
							cf.colSize = 5;
							break;
						case 13:
							cf.colLabel = Tokens.RCHK_REORG;
							cf.colSize = 8;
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
					Utils.displayMessages(" ",Settings.getSettings());
					// header rows count
					int headerRows = 2;
					if(Settings.getSettings().pageSize > headerRows+outRowCount)
						outRowCount+= PrintUtils.printColumnHeaders(colVec,Settings.getSettings());
					
					do {
						ListIterator<Column> iter = colVec.listIterator();
						Column[] columns = new Column[columnCount];
						for (int i = 1; i <= columnCount; ++i) {
							Column cf = iter.next();
							columns[i-1] = cf;
							Object val = rsTB.getObject(i);
							String colValue = "";
							// Timestamps are read with getString so the driver's string form is
							// shown instead of Timestamp.toString.
							if ((val != null) && (val instanceof Timestamp))
								colValue = rsTB.getString(i);
							else if (val != null)
								colValue = val.toString();
							// wasNull reflects the last read of column i, so a SQL NULL is shown
							// as the configured null text.
							if (rsTB.wasNull())
								colValue = Settings.getSettings().nul;

							// Signed numeric columns are right-aligned to colSize; a format
							// starting with "a" fills the cell with '#'. Otherwise the format's 9s
							// become DecimalFormat '#' digits, and a result wider than the column
							// is replaced by '#'s; e.g. 123456789 in a width-8 column becomes
							// "########".
							if (cf.colSigned) {
								if (cf.formatString.toLowerCase().startsWith("a"))
									colValue = Utils.padRight("", '#', cf.colSize);
								else if ((!rsTB.wasNull()) && (cf.formatString.length() > 0)) {
									try {
										DecimalFormat df = new DecimalFormat(cf.formatString.replace('9', '#'));
										colValue = df.format(rsTB.getDouble(i));
										if (colValue.length() > cf.colSize)
											colValue = Utils.padRight("", '#', cf.colSize);
									} catch (Exception e) {
										CLPPlusLogger.getInstance().write(
												Tokens.EXCEPTION_MESSAGE + e.getMessage());
										colValue = Utils.padRight("", '#', cf.colSize);
									}
								}
								colValue = Utils.padLeft(colValue, ' ', cf.colSize);
							}
							columns[i-1].text = colValue;
						}
						/**
						 * If the current page has less no of defined by SET PAGESIZE,
						 * print the column headers again and reset the outRowCount
						 */
						if (outRowCount + Settings.getBottomTitleRowsCount() >= Settings.getSettings().pageSize) {
							outRowCount = PrintUtils.printPreHeader(Settings.getSettings(),false);
							
							if(Settings.getSettings().pageSize > headerRows+outRowCount)
								outRowCount+=PrintUtils.printColumnHeaders(colVec,Settings.getSettings());
						}

						// printRow returns the updated row count, which drives the page-break test
						// above.
						outRowCount =  PrintUtils.printRow(columns,
				                Settings.getSettings(), "",
				                Settings.getSettings().colSep,
				                Settings.getSettings().lineSize,
				                outRowCount);

						// A record separator is printed and counted unless it is set to OFF or its
						// character is empty; in that case a blank line is shown and not counted.
						if (!Settings.getSettings().recSeparator.equals("OFF")
								&& Settings.getSettings().recSeparatorChar.length() != 0) {
							Utils.printrecSeparatorChar(
									Settings.getSettings().recSeparatorChar,
									Settings.getSettings());
							outRowCount++;
						} else {
							Utils.displayMessages("", Settings.getSettings());
						}
					} while (rsTB.next());
				}
			}
		} catch (SQLException ex) {
			CLPPlusLogger.getInstance().write("Message:" + ex.getMessage());
			// Rethrown so execute reports the error and stops before the index step.
			throw new RuntimeException(ex.getMessage(), ex);
		} catch (InternalException exception) {
			// An InternalException from printing is logged and ends the output of this table
			// without an error message.
			CLPPlusLogger.getInstance().write("Message:" + exception.getMessage());
		}
		finally {
			Utils.displayMessages("",Settings.getSettings());
		}
	}

	/**
	 * Same column build and paged printing as displayTableData, but with 22 labelled positions,
	 * where positions 1 and 3 are both labelled as schema columns. SQL errors here are logged and
	 * not rethrown.
	 */
	private void displayIndexData(ResultSet rsIX) {
		CLPPlusLogger.getInstance().entry(this, "displayTable()");
		int nameLength = 20;
		int schemaLength = 15;
		int outRowCount = 0;
		Vector<Column> colVec = null;
		try {
			ResultSetMetaData metadata = rsIX.getMetaData();
			int columnCount = metadata.getColumnCount();
			if (rsIX != null) {
				if (rsIX.next()) {
					colVec = new Vector<Column>();
					for (int ind = 1; ind <= columnCount; ind++) {
						Column cf = new Column();
						switch(ind) {
						case 1:
							cf.colLabel = Tokens.SCHEMA;
							cf.colSize = schemaLength;
							break;
						case 2:
							cf.colLabel = Tokens.RCHK_TABLENAME;
							cf.colSize = nameLength;
							break;
						case 3:
							cf.colLabel = Tokens.SCHEMA;
							cf.colSize = schemaLength;
							break;
						case 4:
							cf.colLabel = Tokens.RCHK_INDEXNAME;
							cf.colSize = nameLength;
							break;
						case 5:
							cf.colLabel = Tokens.RCHK_DATAPARTITION;
							cf.colSize = 10;
							break;
						case 6:
							cf.colLabel = Tokens.RCHK_INDEX_CARDINALITY;
							cf.colSize = 7;
							break;
						case 7:
							cf.colLabel = Tokens.RCHK_NLEAF;
							// Width is the label length plus one; e.g. a six-letter label gets a
							// seven-character column, so the header is never cut.
							cf.colSize = cf.colLabel.length()+1;
							break;
						case 8:
							cf.colLabel = Tokens.RCHK_NUM_EMPTY_LEAFS;
							cf.colSize = cf.colLabel.length()+1;
							break;
						case 9:
							cf.colLabel = Tokens.RCHK_NLEVELS;
							cf.colSize = cf.colLabel.length()+1;
							break;
						case 10:
							cf.colLabel = Tokens.RCHK_NUMRIDS_DELETED;
							cf.colSize = cf.colLabel.length()+1;
							break;
						case 11:
							cf.colLabel = Tokens.RCHK_FULLKEYCARD;
							cf.colSize = 8;
							break;
						case 12:
							cf.colLabel = Tokens.RCHK_LEAF_RECSIZE;
							// Positions 12 to 16 use exactly the label length as width, with no
							// extra space.
							cf.colSize = cf.colLabel.length();
							break;
						case 13:
							cf.colLabel = Tokens.RCHK_NLEAF_RECSIZE;
							cf.colSize = cf.colLabel.length();
							break;
						case 14:
							cf.colLabel = Tokens.RCHK_LEAF_PAGE_OVERHEAD;
							cf.colSize = cf.colLabel.length();
							break;
						case 15:
							cf.colLabel = Tokens.RCHK_NLEAF_PAGE_OVERHEAD;
							cf.colSize = cf.colLabel.length();
							break;
						case 16:
							cf.colLabel = Tokens.RCHK_PCT_PAGES_SAVED;
							cf.colSize = cf.colLabel.length();
							break;
						case 17:
							cf.colLabel = Tokens.RCHK_F4;
							cf.colSize = 5;
							break;
						case 18:
							cf.colLabel = Tokens.RCHK_F5;
							cf.colSize = 5;
							break;
						case 19:
							cf.colLabel = Tokens.RCHK_F6;
							cf.colSize = 5;
							break;
						case 20:
							cf.colLabel = Tokens.RCHK_F7;
							cf.colSize = 5;
							break;
						case 21:
							cf.colLabel = Tokens.RCHK_F8;
							cf.colSize = 5;
							break;
						case 22:
							cf.colLabel = Tokens.RCHK_REORG;
							cf.colSize = 8;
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
					// Output from here on follows the same rules as in displayTableData: headers
					// only when the page has room, NULLs as the configured null text, and signed
					// values right-aligned or filled with '#'.
					Utils.displayMessages(" ",Settings.getSettings());
					// header rows count
					int headerRows = 2;
					if(Settings.getSettings().pageSize > headerRows+outRowCount)
						outRowCount+= PrintUtils.printColumnHeaders(colVec,Settings.getSettings());
					
					do {
						ListIterator<Column> iter = colVec.listIterator();
						Column[] columns = new Column[columnCount];
						for (int i = 1; i <= columnCount; ++i) {
							Column cf = iter.next();
							columns[i-1] = cf;
							Object val = rsIX.getObject(i);
							String colValue = "";
							if ((val != null) && (val instanceof Timestamp))
								colValue = rsIX.getString(i);
							else if (val != null)
								colValue = val.toString();
							if (rsIX.wasNull())
								colValue = Settings.getSettings().nul;

							if (cf.colSigned) {
								if (cf.formatString.toLowerCase().startsWith("a"))
									colValue = Utils.padRight("", '#', cf.colSize);
								else if ((!rsIX.wasNull()) && (cf.formatString.length() > 0)) {
									try {
										DecimalFormat df = new DecimalFormat(cf.formatString.replace('9', '#'));
										colValue = df.format(rsIX.getDouble(i));
										if (colValue.length() > cf.colSize)
											colValue = Utils.padRight("", '#', cf.colSize);
									} catch (Exception e) {
										CLPPlusLogger.getInstance().write(
												Tokens.EXCEPTION_MESSAGE + e.getMessage());
										colValue = Utils.padRight("", '#', cf.colSize);
									}
								}
								colValue = Utils.padLeft(colValue, ' ', cf.colSize);
							}
							columns[i-1].text = colValue;
						}
						/**
						 * If the current page has less no of defined by SET PAGESIZE,
						 * print the column headers again and reset the outRowCount
						 */
						if (outRowCount + Settings.getBottomTitleRowsCount() >= Settings.getSettings().pageSize) {
							outRowCount = PrintUtils.printPreHeader(Settings.getSettings(),false);
							
							if(Settings.getSettings().pageSize > headerRows+outRowCount)
								outRowCount+=PrintUtils.printColumnHeaders(colVec,Settings.getSettings());
						}

						outRowCount =  PrintUtils.printRow(columns,
				                Settings.getSettings(), "",
				                Settings.getSettings().colSep,
				                Settings.getSettings().lineSize,
				                outRowCount);
						if (!Settings.getSettings().recSeparator.equals("OFF")
								&& Settings.getSettings().recSeparatorChar.length() != 0) {
							Utils.printrecSeparatorChar(
									Settings.getSettings().recSeparatorChar,
									Settings.getSettings());
							outRowCount++;
						} else {
							Utils.displayMessages("", Settings.getSettings());
						}
					} while (rsIX.next());
				}
			}
		} catch (SQLException ex) {
			CLPPlusLogger.getInstance().write("Message:" + ex.getMessage());
		} catch (InternalException exception) {
			CLPPlusLogger.getInstance().write("Message:" + exception.getMessage());
		}
		finally {
			Utils.displayMessages("",Settings.getSettings());
		}
	}
	
	/**
	 * Messages of at most 80 characters print as one line; longer ones are cut at every 78
	 * characters, with no regard for word boundaries. E.g. 200 characters print as 78, 78 and then
	 * the last 44, while 81 characters print as 78 and 3.
	 */
	private void printMessage(String msg) {
		StringBuffer sb = new StringBuffer(msg);
		if (sb.length() <= 80) {
			Utils.displayMessages(msg, Settings.getSettings());
		}
		else {
			do {
				Utils.displayMessages(sb.toString().substring(0, 78), Settings.getSettings());
				// Moves past the 78 characters just printed; msg keeps the rest so the final call
				// after the loop prints the remaining 78 or fewer.
				sb  = new StringBuffer(msg.substring(78));
				msg = sb.toString();
				}
			while (sb.length() > 78);
			Utils.displayMessages(msg, Settings.getSettings());
		}
	}
}
