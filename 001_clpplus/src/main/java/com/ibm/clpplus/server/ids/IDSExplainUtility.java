/*
 * Explains one SQL statement and prints its plan and statistics on the console. displayExplainPlan
 * escapes the statement, wraps it in an XML plist request and passes that request as a byte stream
 * to the explain_sql stored procedure. It then parses the BLOB returned in the result set and
 * prints each qualifying "descriptor" element. displayExplainStatistics reads the cost and I/O
 * figures for the same statement text from sysmaster:syssqexplain, then appends three network
 * figures kept in the shared singleton, so setNetworkStats must run before them.
 */
package com.ibm.clpplus.server.ids;

import com.ibm.clpplus.common.AutotraceProcessor;
import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class handles the XML explain part for Informix.
 * 
 * 
 */
public class IDSExplainUtility {
	/**
	 * Created on the first getInstance call; its network statistics list is therefore shared by
	 * every caller.
	 */
	private static IDSExplainUtility instance = null;
	/**
	 * Holds network trips, bytes sent and bytes received at indexes 0, 1 and 2, which
	 * printStatistics reads in that order.
	 */
	private ArrayList<String> networkStat = new ArrayList<String>(3);

	private IDSExplainUtility() {
	}

	public static IDSExplainUtility getInstance() {
		if (instance == null) {
			instance = new IDSExplainUtility();
		}
		return instance;
	}
	
	public String attachTimestamp(String sql){
		sql = "/*" + System.currentTimeMillis() + "*/" + sql;  
		return sql;
	}

	/**
	 * Shows the message on the console through the current settings, without logging it.
	 */
	private void printError(String errorMsg) {
		Utils.displayMessages(errorMsg, Settings.getSettings());
	}

	/**
	 * prepares the SQL statement for embedding in the XML request
	 * 
	 * @param sql
	 * @return
	 */
	private String processStatement(String sql) {
		// XML special characters must be escaped so the request stays well-formed
		sql = sql.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		sql = sql.replaceAll("\"", "\\\"");
		return sql;
	}

	/**
	 * Constructs the strings of XML based on the parameter statement.
	 * 
	 * @param statement
	 * @return
	 */
	private String getXMLExplainReguest(String statement) {
		// The statement must already be escaped, because it is placed raw inside the string
		// element and followed by ";". For example "a<b" arrives as "a&lt;b" and becomes
		// "<string>a&lt;b;</string>".
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><dict><key>MAJOR_VERSION</key><integer>1</integer><key>MINOR_VERSION</key><integer>0</integer>"
				+ "<key>REQUESTED_LOCALE</key><string>en_us</string><key>RETAIN</key><string>N</string><key>TRACE</key><string>Y</string>"
				+ "<key>SQL_TEXT</key><string>" + statement + ";</string>"
				+ "</dict>" + "</plist>";
		return xml;
	}

	/**
	 * process the XML statement
	 * 
	 * @param statement
	 */
	public void displayExplainPlan(String statement, boolean autotrace) {
		CLPPlusLogger.getInstance().entry(this, "displayExplainPlan(String statement)");
		InputStream in = null;
		// Escaping has to come before the statement is embedded; a raw "<" or "&" would make the
		// request unparseable on the server side.
		statement = processStatement(statement);
		String query = getXMLExplainReguest(statement);
		int fileLength;
		try {
			// The length passed to the procedure is the UTF-8 byte count, not the character count;
			// a single "é" adds 2 bytes but 1 char.
			byte[] data = query.getBytes("UTF-8");
			fileLength = data.length;
			in = new ByteArrayInputStream(data);
			// processRequest handles its own database errors, so this catch mainly covers the
			// encoding step.
			processRequest(in, fileLength, autotrace);
		} catch (Exception ex) {
			CLPPlusLogger.getInstance().write(ex.getMessage());
			Utils.displayMessages(MessageUtil.getMessage("DB250011E"), Settings.getSettings());
		}
		CLPPlusLogger.getInstance().exit(this, "displayExplainPlan(String statement)", "void");
	}

	/**
	 * send request to the server
	 * 
	 * @param in
	 * @param fileLength
	 * @return
	 */
	private boolean processRequest(InputStream in, int fileLength, boolean autotrace) {
		CLPPlusLogger.getInstance().entry(this, "executeRequest(InputStream in, int fileLength)");
		CallableStatement cstmt2 = null;
		try {
			// The procedure takes seven parameters; only the fourth carries the request, and the
			// remaining ones are set to null or registered as outputs below.
			cstmt2 = Settings.getSettings()
					.getDBHandler()
					.getConnection()
					.prepareCall("{call informix.explain_sql(?, ?, ?, ?, ?, ?, ?)}");
			// Parameters 1 and 2 are in/out integers sent as SQL NULL.
			cstmt2.setNull(1, Types.INTEGER);
			cstmt2.registerOutParameter(1, Types.INTEGER);
			cstmt2.setNull(2, Types.INTEGER);
			cstmt2.registerOutParameter(2, Types.INTEGER);
			cstmt2.setString(3, "EN_us");
			cstmt2.setNull(5, Types.BLOB);
			cstmt2.registerOutParameter(6, Types.BLOB);
			cstmt2.registerOutParameter(7, Types.BLOB);
			// Parameter 4 streams exactly fileLength bytes from the request built in
			// displayExplainPlan.
			cstmt2.setBinaryStream(4, in, fileLength);
			cstmt2.executeQuery();
			ResultSet xmlout = cstmt2.getResultSet();
			// A missing result set is reported with the same DB250011E message used for the other
			// request failures.
			if (xmlout == null) {
				CLPPlusLogger.getInstance().write("ResultSet = NULL");
				Utils.displayMessages(MessageUtil.getMessage("DB250011E"), Settings.getSettings());
				return false;
			}
			ResultSetMetaData metaInfo = xmlout.getMetaData();
			int numOfColumns = metaInfo.getColumnCount();
			// With no rows nothing is printed and true is returned. A row whose first column is
			// not a BLOB, or is null, shows DB250011E and stops at that row.
			while (xmlout.next()) {
				// only the first column carries the XML plan
				int i = 1;
				if (i <= numOfColumns) {
					int coltype = metaInfo.getColumnType(i);
					if (coltype == Types.BLOB) {
						Blob b = xmlout.getBlob(i);
						// The BLOB is logged before the null check, so a null plan still leaves a
						// trace in the log.
						CLPPlusLogger.getInstance().write("explain plan data in XML :" + b);
						if (b == null) {
							Utils.displayMessages(MessageUtil.getMessage("DB250011E"), Settings.getSettings());
							return false;
						}
						printExplainPlan(b, autotrace);
					} else {
						Utils.displayMessages(MessageUtil.getMessage("DB250011E"), Settings.getSettings());
						return false;
					}
				}
			}
		} catch (Exception ex) {
			CLPPlusLogger.getInstance().write(ex.getMessage());
			Utils.displayMessages(MessageUtil.getMessage("DB250011E"), Settings.getSettings());
			// A failure is logged and reported, and true is returned as on success. displayExplainPlan
			// ignores the result either way.
			return true;
		} finally {
			// Runs on every return path; closing the statement also closes its result set under
			// JDBC rules, and a close failure is only logged.
			if (cstmt2 != null) {
				try {
					cstmt2.close();
				} catch (Exception exc) {
					CLPPlusLogger.getInstance().write(exc.getMessage());
				}
			}
		}
		return true;
	}

	/**
	 * parse the XML and display the explain plan on the console
	 * 
	 * @param xmlData
	 */

	private void printExplainPlan(Blob xmlData, boolean autotrace) {
		try {
			// Label width for the plan lines, so "ID" becomes "ID" plus 23 spaces followed by " :
			// ".
			int padLength = 25;
			// Also guards the call path where processRequest has already checked for null.
			if (xmlData == null) {
				CLPPlusLogger.getInstance().write("Blob data from explain routine is NULL");
				Utils.displayMessages(MessageUtil.getMessage("DB250011E"), Settings.getSettings());
				return;
			}
			InputStream inputStream = xmlData.getBinaryStream();
			DocumentBuilderFactory dBuildFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dBuildFactory.newDocumentBuilder();
			Document doc;
			try {
				// The stream is closed and the BLOB freed even when parsing fails; once parsed the
				// document is held in memory, so the BLOB is no longer needed.
				doc = dBuilder.parse(inputStream);
			} finally {
				inputStream.close();
				xmlData.free();
			}
			// Merges adjacent text nodes so getTextContent below returns each data value as one
			// piece.
			doc.getDocumentElement().normalize();
			// Matches descriptor elements at any depth in the returned document.
			NodeList elementList = doc.getElementsByTagName("descriptor");
			int size = elementList.getLength();
			// The heading is printed only under autotrace and only when there is at least one
			// descriptor.
			if(size>0 && autotrace == true) {
				// An extra blank line separates the plan from preceding output unless autotrace is
				// in trace-only mode.
				if (!AutotraceProcessor.isTraceOnly(Settings.getSettings().getAutotrace()))
					Utils.displayMessages("", Settings.getSettings());
				Utils.displayMessages("\n" +
					MessageUtil.getMRIString("CLPPLUS_EXPLAIN_PLAN"),
					Settings.getSettings());
				Utils.displayMessages(
					MessageUtil.getMRIString("CLPPLUS_EXPLAIN_PLAN_UL"),
					Settings.getSettings());
			}
			for (int i = 0; i < size; i++) {
				// The blank separator is printed for every descriptor, including ones skipped by
				// the id check below.
				Utils.displayMessages("", Settings.getSettings());
				String idValue = null;
				Node descriptorNode = elementList.item(i);
				NamedNodeMap nodeAttributes = descriptorNode.getAttributes();
				Node id = nodeAttributes.getNamedItem("id");
				if (id != null) {
					idValue = id.getNodeValue();
				}
				// Only descriptors whose id starts with 'd' are printed, with that letter removed:
				// id "d3" prints as "ID : 3".
				if (idValue != null && idValue.charAt(0) == 'd') {
					Utils.displayMessages(
							Utils.padRight("ID", ' ', padLength)
									+ " : "
									+ idValue.substring(1),
							Settings.getSettings());
					// A printed descriptor must have a type attribute; without one the exception
					// reaches the catch below and ends the printout with DB250012E.
					Utils.displayMessages(
							Utils.padRight("Type", ' ', padLength)
									+ " : "
									+ nodeAttributes.getNamedItem("type")
											.getNodeValue(), Settings.getSettings());
					NodeList dataNodes = descriptorNode.getChildNodes();
					int dataNodeSize = dataNodes.getLength();
					Node childNode;
					// Only direct children named "data" are shown; <data name="cost">12</data>
					// prints as "cost" padded to 25 columns, then " : 12".
					for (int ind = 0; ind < dataNodeSize; ind++) {
						childNode = dataNodes.item(ind);
						if (childNode.getNodeName().equals("data")) {
							String name = childNode.getAttributes()
									.getNamedItem("name").getNodeValue();
							String value = childNode.getTextContent();

							Utils.displayMessages(
									Utils.padRight(name, ' ', padLength) + " : "
											+ value, Settings.getSettings());
						}
					}
				}
			}

		} catch (Exception ex) {
			// Parse and display failures use DB250012E, while failures while requesting the plan
			// use DB250011E.
			CLPPlusLogger.getInstance().write(ex.getMessage());
			Utils.displayMessages(MessageUtil.getMessage("DB250012E"), Settings.getSettings());
		}

	}

	/**
	 * queries and displays the explain statistics for the statement
	 * 
	 * @param statment
	 */

	public void displayExplainStatistics(String statment) {
		CLPPlusLogger.getInstance().entry(this, "displayExplainStatistics()");
		// The query has one placeholder, bound to the statement text, which must match
		// sqx_sqlstatement exactly.
		String SQL = getExplainStatisticsQuery(statment);
		CLPPlusLogger.getInstance().write("SQL :" + SQL);
		PreparedStatement stmt = null;
		Connection conn = null;
		ResultSet rSet = null;
		try {
			conn = Settings.getSettings().getDBHandler().getConnection();
			stmt = conn.prepareStatement(SQL);
			stmt.setString(1, statment);
			stmt.execute();
			rSet = stmt.getResultSet();
			if (rSet != null) {
				printStatistics(rSet);
			}
			rSet.close();
		} catch (Exception ex) {
			// The error text is shown to the user as well as logged.
			printError(ex.getMessage());
			CLPPlusLogger.getInstance().write(ex.getMessage());
		}
		// Closed outside the try so it runs whether the query succeeded or failed.
		if (stmt != null) {
			try {
				stmt.close();
			} catch (Exception ex) {
				CLPPlusLogger.getInstance().write(ex.getMessage());
			}
		}
		CLPPlusLogger.getInstance().exit(this, "displayExplainStatistics()", "void");
	}

	/**
	 * print the explain statistics on the console
	 */
	private void printStatistics(ResultSet rSet) {
		try {
			// Only the first matching row is printed; no row means no statistics section at all.
			if (rSet.next()) {
				Settings settings = Settings.getSettings();
				rSet.getMetaData();
				Utils.displayMessages("\n" +
						MessageUtil.getMRIString("CLPPLUS_EXPLAIN_STATISTICS"),
						settings);
				Utils.displayMessages(
						MessageUtil.getMRIString("CLPPLUS_EXPLAIN_STATISTICS_UL"),
						settings);
				// Columns 1 to 11 are read by position, so they must stay in the order of the
				// select list in getExplainStatisticsQuery.
				Utils.displayMessages(Utils.padRight(
						MessageUtil
								.getMRIString("CLPPLUS_AUTOTRACE_STAT_ESTIMATED_COST"),
						' ', 20)
						+ "  =  " + rSet.getObject(1), settings);


				Utils.displayMessages(Utils.padRight(
						MessageUtil
								.getMRIString("CLPPLUS_AUTOTRACE_STAT_IDS_CUMTIME"),
						' ', 20)
						+ "  =  " + rSet.getObject(2), settings);
				

				Utils.displayMessages(Utils.padRight(
						MessageUtil
								.getMRIString("CLPPLUS_AUTOTRACE_STAT_IDS_ESTROWS"),
						' ', 20)
						+ "  =  " + rSet.getObject(3), settings);


				Utils.displayMessages(Utils.padRight(
						MessageUtil
								.getMRIString("CLPPLUS_AUTOTRACE_STAT_IDS_BUFREADS"),
						' ', 20)
						+ "  =  " + rSet.getObject(4), settings);


				Utils.displayMessages(Utils.padRight(
						MessageUtil
								.getMRIString("CLPPLUS_AUTOTRACE_STAT_IDS_BUFWRITES"),
						' ', 20)
						+ "  =  " + rSet.getObject(5), settings);
				

				Utils.displayMessages(Utils.padRight(
						MessageUtil
								.getMRIString("CLPPLUS_AUTOTRACE_STAT_IDS_PAGEREADS"),
						' ', 20)
						+ "  =  " + rSet.getObject(6), settings);
				

				Utils.displayMessages(Utils.padRight(
						MessageUtil
								.getMRIString("CLPPLUS_AUTOTRACE_STAT_IDS_PAGEWRITES"),
						' ', 20)
						+ "  =  " + rSet.getObject(7), settings);


				Utils.displayMessages(Utils.padRight(
						MessageUtil
								.getMRIString("CLPPLUS_AUTOTRACE_STAT_TOTAL_SORTS"),
						' ', 20)
						+ "  =  " + rSet.getObject(8), settings);
				

				Utils.displayMessages(Utils.padRight(
						MessageUtil
								.getMRIString("CLPPLUS_AUTOTRACE_STAT_IDS_DISKSORTS"),
						' ', 20)
						+ "  =  " + rSet.getObject(9), settings);
				

				Utils.displayMessages(Utils.padRight(
						MessageUtil
								.getMRIString("CLPPLUS_AUTOTRACE_STAT_IDS_MERGEJOINS"),
						' ', 20)
						+ "  =  " + rSet.getObject(10), settings);

	
				Utils.displayMessages(Utils.padRight(
						MessageUtil
								.getMRIString("CLPPLUS_AUTOTRACE_STAT_IDS_SQLIND"),
						' ', 20)
						+ "  =  " + rSet.getObject(11), settings);
				
				// Needs three entries from setNetworkStats. If the list is short, get throws, the
				// exception is only logged, and the remaining lines are skipped.
				Utils.displayMessages(Utils.padRight(
						MessageUtil
								.getMRIString("CLPPLUS_AUTOTRACE_STAT_NETWORK_TRIPS"),
						' ', 20)
						+ "  =  " + getNetworkStats().get(0), Settings.getSettings());

				Utils.displayMessages(Utils.padRight(
						MessageUtil
								.getMRIString("CLPPLUS_AUTOTRACE_STAT_NETWORK_BYTES_SENT"),
						' ', 20)
						+ "  =  " + getNetworkStats().get(1), Settings.getSettings());

				Utils.displayMessages(Utils.padRight(
						MessageUtil
								.getMRIString("CLPPLUS_AUTOTRACE_STAT_NETWORK_BYTES_RECVD"),
						' ', 20)
						+ "  =  " + getNetworkStats().get(2), Settings.getSettings());
				
				// Trailing blank line closes the statistics block.
				Utils.displayMessages("", Settings.getSettings());
			}
		} catch (Exception ex) {
			CLPPlusLogger.getInstance().write(ex.getMessage());
		}
	}

	/**
	 * setup environment to support the explain utility for session
	 */
	public boolean enableExplain() {
		// Runs on the connection shared through the settings, so explain mode applies to that
		// session.
		CLPPlusLogger.getInstance().entry(this, "enableExplain()");
		boolean status = true;
		PreparedStatement stmt = null;
		String SQL = getEnableExplainQuery();
		CLPPlusLogger.getInstance().write("SQL :" + SQL);
		try {
			stmt = Settings.getSettings().getDBHandler().getConnection()
					.prepareStatement(SQL);
			stmt.execute();
		} catch (Exception ex) {
			CLPPlusLogger.getInstance().write(ex.getMessage());
			printError(ex.getMessage());
			// Failure is reported to the user and logged, and signalled to the caller by returning
			// false.
			status = false;
		}
		// The statement is closed on both the success and failure paths.
		if (stmt != null) {
			try {
				stmt.close();
			} catch (Exception exc) {
				CLPPlusLogger.getInstance().write(exc.getMessage());
			}
		}
		CLPPlusLogger.getInstance().exit(this, "enableExplain()", status + "");
		return status;
	}

	/**
	 * creates the query for enabling the explain utility
	 * 
	 * @return
	 */
	private String getEnableExplainQuery() {
		return "SET EXPLAIN ON";
	}

	/**
	 * creates the statistics query
	 * 
	 * @return
	 */
	private String getExplainStatisticsQuery(String statement) {
		// The eleven columns map one to one onto the getObject(1) to getObject(11) calls in
		// printStatistics.
		return "select sqx_estcost,  sqx_cumtime, sqx_estrows,  sqx_bufreads,  sqx_bufwrites,  sqx_pagereads,  sqx_pagewrites,  sqx_totsorts, sqx_dsksorts, sqx_mrgjoin,  sqx_index from sysmaster:syssqexplain  where sqx_sqlstatement=?";
	}

	public ArrayList<String> getNetworkStats() {
		// Returns the live list, so changes made by a caller show up in later statistics output.
		return networkStat;
	}

	/**
	 * Needs at least three values. add inserts at indexes 0 to 2, so on a non-empty list the new
	 * values come first and older entries shift to indexes 3 and up.
	 */
	public void setNetworkStats(String[] values) {
		for(int ind = 0; ind < 3; ind++)
			networkStat.add(ind,values[ind]);
	}
	public void clearNetworkStats() {
		// Empties the list so that the next setNetworkStats fills indexes 0 to 2 from scratch.
		this.networkStat.clear();
	}
}
