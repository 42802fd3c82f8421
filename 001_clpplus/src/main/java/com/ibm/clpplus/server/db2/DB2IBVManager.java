/*
 * Turns a procedure call that uses '?' placeholders into one that binds, runs and reports its
 * output parameters. The constructor splits the call text into schema, procedure and argument
 * list. It reads the procedure's parameter metadata through the utility for the connected database
 * type and creates a null bind variable for each '?' matched to an output row; ARRAY[...] literals
 * become generated array bind variables. processSingleLineCallableStatement then swaps each '?'
 * for a named marker, prepares and executes the call, copies output values back into the bind
 * variables and prints them. The map and the ordered name list are shared state that those later
 * calls read, so the constructor must run first.
 */
package com.ibm.clpplus.server.db2;

import com.ibm.clpplus.common.BindVariable;
import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.server.common.conn.IDBHandler;
import com.ibm.clpplus.server.ids.IDSUtility;
import com.ibm.clpplus.server.zdb2.ZDB2Utility;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageHandler;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.PrintUtils;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;
import com.ibm.db2.jcc.DB2CallableStatement;
import com.ibm.db2.jcc.DB2ParameterMetaData;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Struct;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class DB2IBVManager {
	
	/**
	 * Bind variables this manager created, keyed by name: the output variables and the generated
	 * ARRAY variables. A second variable with the same name replaces the first.
	 */
	private	HashMap<String, BindVariable>	IBVMap = new HashMap<String, BindVariable>();
	/**
	 * Names of the output variables only, in the order their metadata rows were matched. This
	 * order decides which '?' each name replaces and the order in which outputs are printed.
	 */
	private ArrayList<String>  outParameters = new ArrayList<String>();
	
	public void addToMap(BindVariable bindVar)
	{
		IBVMap.put(bindVar.getName(), bindVar);
	}
	public Iterator<String> getBVMapKeyIterator()
	{
		return IBVMap.keySet().iterator();
	}
	
	public BindVariable getBindVariable(String varName)
	{
		return IBVMap.get(varName);
	}
	
	/**
	 * Parsing happens here. Its success flag is dropped, so metadata failures show only in the log
	 * and simply leave fewer variables.
	 */
	public DB2IBVManager(String SQL)
	{
		initialize(SQL);
	}
	private boolean initialize(String SQL)
	{
		if(parseSqlForOutParameters(SQL))
		{
			return true;
		}
		
		return false;
	}
	/**
	 * Builds one output variable and records its name in both the map and outParameters. A length
	 * is kept only where the type allows one.
	 */
	private boolean createBindVariable(String varName, int type, int length, int scale)
	{
		CLPPlusLogger.getInstance().entry(this, "createBindVariable(String varName, int type, int length, int scale)");
		if((length > 0) && !BindVariable.isLengthAllowed(type))
			length = 0;
		
		// When a scale is given and the type allows scale, two is taken off the length, so length
		// 7 with scale 2 becomes 5. Where the type allows no scale, the scale falls back to -1.
		// The caller passes -1 when the column reports a zero scale, so this branch sees only
		// positive scales.
		if(scale >= 0)
		{
			if(!BindVariable.isScaleAllowed(type))
				scale = -1;
			else
				length -= 2;
			
		}
		BindVariable bindVar = BindVariable.getInstance(type, varName, length, scale);
		// Starts null; updateBindVariableClientValue fills it in after the call runs.
		bindVar.setValue(null);
		addToMap(bindVar);

		outParameters.add(bindVar.getName());
		CLPPlusLogger.getInstance().exit(this, "createBindVariable(String varName, int type, int length, int scale)", "true");
		
		return true;
	}
	
	/**
	 * Returns the comma-separated arguments between the first '(' and the last ')', with the quote
	 * and '[' passed to the tokenizer as escape characters. Text without '(' gives an empty list.
	 * A '(' with no later ')' makes substring throw.
	 */
	private ArrayList<String> getParameterNameArray(String procName)
	{
		ArrayList<String> array = new ArrayList<String>();
		if (procName.indexOf('(') != -1) 
		{	
			String tempParamString = procName.substring(procName.indexOf("(") + 1,
						procName.lastIndexOf(")"));
			char[] delimiters = { ',' };
			char[] escapeChars = { '\'', '[' };
			ArrayList<String> list = Utils.clpplusTokenizer(tempParamString, delimiters, escapeChars);
			
			for (int i = 0; i < list.size(); i++)
			 {			
				String token = list.get(i);
				if (token.indexOf('?') != -1 || token.indexOf(':') != -1) {
					while (true) {
						int index1 = token.indexOf("/*");
						int index2 = token.indexOf("*/");
						if (index1 != -1 && index2 != -1) {
							token = token.substring(0, index1)
									+ token
											.substring(index2 + 2);
							token = token.trim();
						} else {
							break;
						}
					}
				}
				array.add(token);
			}
		}
		return array;
	}
	
	/**
	 * Finds which '?' arguments are output parameters. The first pass counts, per specific name,
	 * the parameters whose mode is not 0, 3 or 5 (the JDBC unknown, result and return codes), so
	 * overloads can be told apart by argument count. The specific name whose count equals the
	 * number of arguments is chosen; with no arguments the procedure name itself is used. A second
	 * pass then walks that name's rows alongside the arguments. Returns false if either pass
	 * threw.
	 */
	private boolean parseSqlForOutParameters(String input)
	{
		CLPPlusLogger.getInstance().entry(this, "parseSqlForOutParameters(String input)");
		String schemaName = null;
		String procName = null;
		int indexTemp = -1;
		ResultSet set2 = null;
		ResultSet set1 = null;
		int parameterCount = -1;
		String specificName =null;
		HashMap<String, Integer> sNamepCountMap = new HashMap<String, Integer>();
		ArrayList<String> parameterArray = new ArrayList<String>();
		
		boolean returnValue = true;
		if (input.indexOf('.') != -1) 
		{	
			if (input.indexOf('(') != -1)
			{
				// A dot after the last '(' belongs to an argument, as in "p(1.5)". In that case no
				// schema is taken, indexTemp stays -1 and the whole input is kept as the procedure
				// text.
				if(input.indexOf('.') < input.lastIndexOf('('))
				{
					indexTemp = input.indexOf('.');
					schemaName = input.substring(0, indexTemp).trim();
				}
			}
			else
			{
				indexTemp = input.indexOf('.');
				schemaName = input.substring(0, indexTemp).trim();
			}
			String tempProcStr = input.substring(indexTemp + 1);
			parameterArray = getParameterNameArray(tempProcStr);
			
			if (tempProcStr.indexOf('(') != -1) 
			{
				procName = tempProcStr.substring(0, tempProcStr.indexOf('('));
				procName = procName.trim();
			}
			else
				procName = tempProcStr.trim();
			
		}
		else
		{
			parameterArray = getParameterNameArray(input);
			if (input.indexOf('(') != -1) 
			{
				procName = input.substring(0, input.indexOf('('));
				procName = procName.trim();
			}
			else 
				procName = input.trim();
		}
		// For example, "s.p(5, ?)" yields schema "s", procedure "p" and the two arguments 5 and ?,
		// so parameterCount is 2.
		parameterCount = parameterArray.size();
		set1 = getProcedureColumns(schemaName, procName);
		try {
			// A null result set, which comes from an unsupported database type, is treated as
			// having no rows.
			while (set1 != null && set1.next()) {
				String specName = set1.getString(2);
				String mode = set1.getString(6).trim();
				if (mode.equalsIgnoreCase("0") || mode.equalsIgnoreCase("3")
								|| mode.equalsIgnoreCase("5")) {
					continue;
				} else {
					if (sNamepCountMap.containsKey(specName)) {
						int count = sNamepCountMap.get(specName);
						++count;
						sNamepCountMap.put(specName, count);
					} else {
						sNamepCountMap.put(specName, 1);
					}
				}
			}
		}
		catch (Exception exception) {
			CLPPlusLogger.getInstance().write(exception.getMessage());
			returnValue = false;
		}
		// If several specific names have the matching count, the first one the HashMap yields
		// wins, and that order is not defined. If none matches, specificName stays null and the
		// second pass matches no row, so no variables are created.
		if (parameterCount == 0)
		{
			specificName = procName;
		}
		else if(sNamepCountMap.containsValue(parameterCount))
		{
			Iterator<Map.Entry<String, Integer>> iterator = sNamepCountMap
			.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, Integer> entry = iterator
				.next();
				if (entry.getValue().intValue() == parameterCount) {
					specificName = entry.getKey();
					break;
				}
			}
			if (specificName == null) {
				specificName = procName;
			}
		}
		// A fresh result set is read because set1 has been consumed. Arguments are paired with
		// rows in the order this result set returns them.
		set2 = getProcedureColumns(schemaName, procName);
		Iterator itr = parameterArray.iterator();
		try {
			// set2's cursor is shared by all arguments. A literal or named argument consumes
			// exactly one row of the chosen specific name, while a '?' consumes rows up to and
			// including the next output row of that name. For example, with arguments [5, ?] and
			// rows IN A, OUT B, the literal consumes A and the '?' creates variable B.
			while (itr.hasNext()) 
			{
				String param = (String) itr.next();
				if(param == null)
				{
					param = "";
				}
					
				if (param.trim().equals("?")) 
				{
					while (set2 != null && set2.next()) 
					{
						if (set2.getString(2).equalsIgnoreCase(
								specificName)) 
						{
							
							String mode = set2.getString(6).trim();
							// Output modes are accepted in word, letter or numeric form; 2 and 4
							// are the JDBC INOUT and OUT codes.
							if (mode.equalsIgnoreCase("OUT")
									|| mode.equalsIgnoreCase("INOUT")
									|| mode.equalsIgnoreCase("O")
									|| mode.equalsIgnoreCase("B")
									|| mode.equalsIgnoreCase("2")
									|| mode.equalsIgnoreCase("4")) 
							{
								// Column 4 holds the length and column 5 the scale. A zero length
								// creates the variable with neither, and a zero scale passes -1 so
								// createBindVariable ignores scale.
								if (set2.getInt(4) != 0) 
								{
									if (set2.getInt(5) != 0) 
									{
										createBindVariable(set2.getString(1), getDatatype(set2.getString(3), set2.getString(7)),
												set2.getInt(4), set2.getInt(5));
									}
									else 
									{
										createBindVariable(set2.getString(1), getDatatype(set2.getString(3), set2.getString(7)),
												set2.getInt(4), -1);
									}
								} 
								else 
								{
									createBindVariable(set2.getString(1), getDatatype(set2.getString(3), set2.getString(7)), 0,
											-1);
								}
								// Stop at the first output row so the next argument continues from
								// the following row.
								break;
							
							}
						} 
					}
				} 
				else
				{	
					while (set2 != null && set2.next()) 
					{
						if (set2.getString(2).equalsIgnoreCase(
									specificName)) 
							break;
					}
				}
			}
		}
		catch (Exception exception) {

			CLPPlusLogger.getInstance().write(exception.getMessage());
			returnValue = false;

		}
		
 		// callStmt starts as the full input, and substituteArrayParam rewrites its ARRAY literals
 		// in place.
 		callStmt = input;
		parameterArray = substituteArrayParam(parameterArray);
		sNamepCountMap = null;
		parameterArray = null;
		try {
			if(set1 != null)
				set1.close();
			if(set2 != null)
				set2.close();
		}
		catch (Exception e) {
			
		}

		CLPPlusLogger.getInstance().exit(this, "parseSqlForOutParameters(String input)", returnValue+"");
		return returnValue;
	}
			
	/**
	 * Call text with each ARRAY[...] argument replaced by a generated ':name' marker. It equals
	 * the constructor input when there are no such arguments.
	 */
	public String callStmt = "";		
	/**
	 * For each argument starting with ARRAY[, the items between the first '[' and the last ']' are
	 * split on commas, stripped of quotes and turned into a VARCHAR java.sql.Array on the current
	 * connection. Returns the argument list with those tokens replaced by their markers. A failing
	 * createArrayOf prints a stack trace, leaves that argument out of the returned list and leaves
	 * callStmt unchanged.
	 */
	private ArrayList<String> substituteArrayParam(ArrayList<String> parameterArray)
	{
		ArrayList<String> array = new ArrayList<String>();
		for(int i = 0; i < parameterArray.size(); i++)
		{
			String token = parameterArray.get(i);
			if(token.trim().startsWith("ARRAY["))
			{
				String tempParamString = token.substring(token.indexOf("[") + 1,
						token.lastIndexOf("]"));
				char[] delimiters = { ',' };
				char[] escapeChars = { '\'' };
				ArrayList<String> list = Utils.clpplusTokenizer(tempParamString, delimiters, escapeChars);
				int size = list.size();
				String[] obj = new String[size];
				for(int index = 0; index < size; index++)
				{
					obj[index] = Utils.trimQuotes(list.get(index));
				}
				try {
					Array arrayObject = Settings.getSettings().getDBHandler().getConnection().createArrayOf("VARCHAR", obj);
					// The argument index i is appended so two arrays in one call get distinct
					// names even within the same millisecond, ending in 0 and 1 respectively.
					String bindVarName = "CLPPlus" + System.currentTimeMillis() + i;
					array.add(":" + bindVarName);
					
					// String.replace swaps every occurrence of the exact token text, so two
					// identical ARRAY literals both end up using the first generated name.
					callStmt = callStmt.replace(token, ":" + bindVarName);
					
					// Array variables go into the map but not into outParameters. They can be
					// found by marker name, but they are neither substituted for '?' nor printed.
					BindVariable bindVar = BindVariable.getInstance("ARRAY", bindVarName);
					bindVar.setValue(arrayObject);
					addToMap(bindVar);
					
				} catch (SQLException e) {
					e.printStackTrace();
				}
				
			}
			else
			{
				array.add(token);
			}
		}
		
		return array;
		
	}
	/**
	 * Empties both collections and always returns false.
	 */
	public boolean destroy()
	{
		IBVMap.clear();
		outParameters.clear();
		return false;
	}
	/**
	 * Picks the metadata utility that matches the connected database type. Any other type yields
	 * null, which callers read as no rows.
	 */
	private ResultSet getProcedureColumns(String schemaName, String procName)
	{
		if(Settings.getSettings().getDBType() == IDBHandler.DbType.DB2)
		{
			return new DB2Utility().getProcedureColumns(schemaName, procName);
		}
		else if(Settings.getSettings().getDBType() == IDBHandler.DbType.ZOS)
		{
			return new ZDB2Utility().getProcedureColumns(schemaName, procName);
		}
		else if(Settings.getSettings().getDBType() == IDBHandler.DbType.IDS)
		{
			return new IDSUtility().getProcedureColumns(schemaName, procName);
		}
		return null;
	}
	
	/**
	 * Prints every output variable under a heading and prints nothing at all when there are none.
	 * Tables are framed by dashed lines as wide as lineSize, and a blank line closes the block.
	 */
	public void getParameterOutputString()
	{
		Iterator<String> iterator = outParameters.iterator();
		String varName;
		BindVariable var;
		if(iterator.hasNext())
		{
			Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_CMDOP_VALUE_OF_OUTPUTS"), Settings.getSettings());
			Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_CMDOP_UNDERLINE"), Settings.getSettings());	
			while(iterator.hasNext())
			{
				varName = iterator.next();
				var = getBindVariable(varName);
				
				// The checks run in this order, so any value that is a ResultSet is printed as a
				// table whatever its declared type. Struct and java.sql.Array values likewise
				// override the declared type, and anything else prints as "name = value".
				if(var.getDatatypeName() == Tokens.DATATYPE_CURSOR)
				{
					Utils.displayMessages(var.getName()+" : "+Tokens.DATATYPE_BASE_CURSOR, Settings.getSettings());
					Utils.displayMessages(Utils.padRight("", '-', Settings.getSettings().lineSize), Settings.getSettings());
					PrintUtils.printResultSet((ResultSet)var.getValue());
					Utils.displayMessages(Utils.padRight("", '-', Settings.getSettings().lineSize), Settings.getSettings());
				}
				else if (var.getValue() instanceof ResultSet)
				{
					Utils.displayMessages(var.getName()+" : "+var.getDatatypeName(), Settings.getSettings());
					Utils.displayMessages(Utils.padRight("", '-', Settings.getSettings().lineSize), Settings.getSettings());
					PrintUtils.printResultSet((ResultSet)var.getValue());
					Utils.displayMessages(Utils.padRight("", '-', Settings.getSettings().lineSize), Settings.getSettings());

				}
				else if (var.getDatatypeName() == Tokens.DATATYPE_ROW || var.getValue() instanceof Struct)
				{
					Utils.displayMessages(var.getName()+" : "+Tokens.DATATYPE_ROW, Settings.getSettings());
					PrintUtils.printRow(var.getValue());
				}
				else if (var.getDatatypeName() == Tokens.DATATYPE_ARRAY || var.getValue() instanceof java.sql.Array)
				{
					Utils.displayMessages(var.getName()+" : "+Tokens.DATATYPE_ARRAY, Settings.getSettings());
					PrintUtils.printArray(var.getValue());
				}
				else
				{
					Utils.displayMessages(var.getName()+" = "+var.getValue(), Settings.getSettings());
				}
			}
			Utils.displayMessages("", Settings.getSettings());
		}
		
	}
	/**
	 * Copies output values from an executed call into the bind variables named by its markers.
	 * Marker names come from the driver's parameter metadata, falling back to ':name' tokens
	 * parsed from SQL. Each name is looked up first in the variables held by Settings, then in
	 * this manager's map. An unknown name is reported through MessageHandler and returns false at
	 * once, leaving later markers unread. Otherwise the method returns true only when a cursor
	 * value was fetched, which tells the caller to keep the statement open.
	 */
	public boolean updateBindVariableClientValue(Statement callStmt, String SQL)
	{
		
		CLPPlusLogger.getInstance().entry(this, "updateBindVariableClientValue(Statement callStmt)");
		DB2CallableStatement callableStmt = ((DB2CallableStatement)callStmt);
		BindVariable bindVar;
		String markerName;
		boolean cursorVar = false;
		Object[] markers = null;
		ArrayList<String> parameterIndexList = null;
		try
		{
			try
			{
				DB2ParameterMetaData metadata = (DB2ParameterMetaData) callableStmt.getParameterMetaData();
				markers = metadata.getParameterMarkerNames();
			}
			catch (Exception markerException)
			{
				CLPPlusLogger.getInstance().write(new DB2Utility().getErrorMessage(markerException.getMessage()));
			}
			// getParameterMarkers returns an empty array rather than null, so from here on markers
			// is never null.
			if(markers == null)
			{
				markers = getParameterMarkers(SQL);
			}
			
			// On z/OS the values are read by position, so the order of the ':name' markers in SQL
			// is captured here.
			if(Settings.getSettings().getDBType() == IDBHandler.DbType.ZOS)
			{
				parameterIndexList = getParamIndexArray(SQL);
			}
			if(markers != null)
			{
				for(int i = 0; i < markers.length; i++)
				{
					markerName = (String)markers[i];
					bindVar = Settings.getSettings().getBindVariable(markerName);
					if(bindVar == null)
					{
						bindVar = getBindVariable(markerName);
						if(bindVar == null)
						{
							MessageHandler.getInstance().throwUndeclaredBindVariableError(markerName);
							CLPPlusLogger.getInstance().exit(this, "updateBindVariableClientValue(Statement callStmt)", "false");
							return false;
						}
					}
					
					// Other database types read each value by marker name with the JCC named
					// getters; the variable's declared datatype picks the getter.
					if(Settings.getSettings().getDBType() != IDBHandler.DbType.ZOS)
					{
						try
						{	
							switch(BindVariable.getDatatype(bindVar.getDatatypeName()))
							{
								case Types.VARCHAR:
									bindVar.setValue(callableStmt.getJccStringAtName(markerName));
								  	break;
								case Types.DECIMAL:
									// A positive scale is passed to the getter so the BigDecimal
									// keeps the variable's declared scale.
									if(bindVar.getScale() > 0)
										bindVar.setValue(callableStmt.getJccBigDecimalAtName(markerName, bindVar.getScale()));
									else
										bindVar.setValue(callableStmt.getJccBigDecimalAtName(markerName));
									break;
								case Types.INTEGER:
									// The int, float, double and boolean getters return
									// primitives, so wasNull is checked to store null rather than
									// 0 or false for an SQL NULL.
									bindVar.setValue(Integer.valueOf(callableStmt.getJccIntAtName(markerName)));
									if (callableStmt.wasNull()) bindVar.setValue(null);
									break;
								case Types.SMALLINT:
									bindVar.setValue(Short.parseShort(callableStmt.getJccObjectAtName(markerName)+""));
									break;
								case Types.REAL:
									bindVar.setValue(Float.valueOf(callableStmt.getJccFloatAtName(markerName)));
									if (callableStmt.wasNull()) bindVar.setValue(null);
									break;
								case Types.DOUBLE:
									bindVar.setValue(Double.valueOf(callableStmt.getJccDoubleAtName(markerName)));
									if (callableStmt.wasNull()) bindVar.setValue(null);
									break;
								case Types.CHAR:
									bindVar.setValue(callableStmt.getJccStringAtName(markerName));
									break;
								case Types.BOOLEAN:
									bindVar.setValue(Boolean.valueOf(callableStmt.getJccBooleanAtName(markerName)));
									if (callableStmt.wasNull()) bindVar.setValue(null);
									break;
								case Types.DATE:
									bindVar.setValue(callableStmt.getJccDateAtName(markerName));
									break;
								case Types.STRUCT:
									bindVar.setValue(callableStmt.getJccObjectAtName(markerName));
									break;
								// An OTHER value counts as a cursor only when the fetched object
								// is a ResultSet, whereas REF_CURSOR below always does.
								case Types.OTHER:
									Object obj = callableStmt.getJccObjectAtName(markerName);
									bindVar.setValue(obj);
									try
									{
										if(obj != null)
										{
											if(obj instanceof ResultSet)
												cursorVar = true;
										}
									}
									catch(Exception exc)
									{
										CLPPlusLogger.getInstance().write(exc.getMessage());
									}
									break;
								case Types.ARRAY:
									bindVar.setValue(callableStmt.getJccArrayAtName(markerName));
									break;
								case Types.REF_CURSOR:
									bindVar.setValue(callableStmt.getJccObjectAtName(markerName));
									cursorVar = true;
									break;
							  }
						}
						catch(Exception ex)
						{
							// A failure on one marker is only logged and the loop goes on, so that
							// variable keeps its previous value.
							CLPPlusLogger.getInstance().write(new DB2Utility().getErrorMessage(ex.getMessage()));
						}
					}
					else
					{
						int index = -1;
						
						if(parameterIndexList != null)
						{
							index = parameterIndexList.indexOf(markerName);
						}
						
						// JDBC positions start at 1, so the 0-based list position is raised by
						// one, while a name missing from the list keeps -1. For example, for "p(5,
						// :A, :B)" the list is [A, B] and B is read at position 2, since only
						// markers count as parameters.
						if(index != -1)
							index++;
						
						try
						{	
							switch(BindVariable.getDatatype(bindVar.getDatatypeName()))
							{
								case Types.VARCHAR:
									bindVar.setValue(callableStmt.getString(index));
								  	break;
								case Types.DECIMAL:
									bindVar.setValue(callableStmt.getBigDecimal(index));
									break;
								case Types.INTEGER:
									bindVar.setValue(Integer.valueOf(callableStmt.getInt(index)));
									if (callableStmt.wasNull()) bindVar.setValue(null);
									break;
								case Types.SMALLINT:
									bindVar.setValue(Short.parseShort(callableStmt.getObject(index)+""));
									break;
								case Types.REAL:
									bindVar.setValue(Float.valueOf(callableStmt.getFloat(index)));
									if (callableStmt.wasNull()) bindVar.setValue(null);
									break;
								case Types.DOUBLE:
									bindVar.setValue(Double.valueOf(callableStmt.getDouble(index)));
									if (callableStmt.wasNull()) bindVar.setValue(null);
									break;
								case Types.CHAR:
									bindVar.setValue(callableStmt.getString(index));
									break;
								case Types.BOOLEAN:
									bindVar.setValue(Boolean.valueOf(callableStmt.getBoolean(index)));
									if (callableStmt.wasNull()) bindVar.setValue(null);
									break;
								case Types.DATE:
									bindVar.setValue(callableStmt.getDate(index));
									break;
								case Types.ARRAY:
									bindVar.setValue(callableStmt.getArray(index));
									break;
								case Types.OTHER:
									bindVar.setValue(callableStmt.getObject(index));
									break;
							}
						}
						catch(Exception ex)
						{
							CLPPlusLogger.getInstance().write(new DB2Utility().getErrorMessage(ex.getMessage()));
						}
					}
				}
			}
		}
		catch(Exception ex)
		{
			// An error outside the per-marker reads shows the unexpected SQL error. The method
			// still returns whatever cursor flag it had reached.
			MessageHandler.getInstance().throwUnexpectedSQLError();
			CLPPlusLogger.getInstance().write(ex.getMessage());
		}
		CLPPlusLogger.getInstance().exit(this, "updateBindVariableClientValue(Statement callStmt)", "true");
		return cursorVar;
	}
	/**
	 * Runs one CALL in this order: '?' placeholders become ':name' markers for the output
	 * variables, then the statement is prepared, bound and executed. Its outputs are copied back
	 * and printed, and any result set it returned is printed last. Returns false without executing
	 * when preparation gave null for an undeclared variable; SQL errors are logged and rethrown.
	 */
	public boolean processSingleLineCallableStatement(String SQL) throws SQLException
	{
		CLPPlusLogger.getInstance().entry(this, "processSingleLineCallableStatement(String SQL)");
		DB2CallableStatement stmt = null;
		
		boolean isCursorVarPresent = false; 
		SQL = getBindVariableSubstitutedStatement(SQL);
		CLPPlusLogger.getInstance().write(SQL);
		try
		{
			stmt = (DB2CallableStatement) getCallableStatement(SQL);	
			if(stmt == null)
			{
				return false;
			}
			stmt.execute();
			isCursorVarPresent = updateBindVariableClientValue(stmt, SQL);
			getParameterOutputString();
			printReturnValues(stmt);
		}
		catch(SQLException ex)
		{
			CLPPlusLogger.getInstance().exit(this, "processSingleLineCallableStatement(String SQL)", null);
			throw ex;
		}
		finally
		{
			try
			{
				// The statement stays open when a cursor was fetched. Closing a JDBC Statement
				// closes its result sets, which would leave the ResultSet now held by a bind
				// variable unusable.
				if(stmt != null && (!isCursorVarPresent))
				{
					stmt.close();
					stmt = null;
				}
			}
			catch(Exception ex)
			{
				CLPPlusLogger.getInstance().write(ex.getMessage());
			}
		}
		CLPPlusLogger.getInstance().exit(this, "processSingleLineCallableStatement(String SQL)", "true");
		return true;
	}
	/**
	 * Prints the statement's current result set under a heading, if there is one, then closes it;
	 * any error is ignored.
	 */
	private void printReturnValues(DB2CallableStatement callableStmt)
	{
		try
		{
			ResultSet rset = callableStmt.getResultSet();
			if(rset == null)
				return;
			
			Utils.displayMessages(Tokens.CALL_PROCEDURE_RETURN_VALUE, Settings.getSettings());
			PrintUtils.printResultSet(rset);
			rset.close();
		}
		catch(Exception e){}
				
	}
	/**
	 * Collects the ':name' argument tokens in call order, without the colon and upper-cased, for
	 * positional lookup on z/OS. Literals and '?' are skipped, matching the way JDBC numbers only
	 * markers.
	 */
	private ArrayList<String> getParamIndexArray(String SQL)
	{
		ArrayList<String> array = new ArrayList<String>();
		if(SQL != null)
		{
			String marker;
			Iterator iterator = getParameterNameArray(SQL).iterator();
			
			while(iterator.hasNext())
			{
				marker = ((String)iterator.next()).trim();
				if(marker.startsWith(":"))
				{
					// Under the Turkish locale, upper-casing 'i' gives a dotted capital I, so the
					// English locale is used there to keep plain ASCII names.
					if(Locale.getDefault().toString().equals("tr_TR"))
						array.add(marker.substring(1).toUpperCase(Locale.ENGLISH));
					else
						array.add(marker.substring(1).toUpperCase());
				}
			}
		}		
		return array;
	}
	/**
	 * Same scan as getParamIndexArray, but it keeps the names' case. Returns an empty array when
	 * SQL is null or holds no ':name' tokens.
	 */
	private Object[] getParameterMarkers(String SQL)
	{
		ArrayList<String> array = new ArrayList<String>();
		if(SQL != null)
		{
			String marker;
			Iterator iterator = getParameterNameArray(SQL).iterator();
			
			while(iterator.hasNext())
			{
				marker = ((String)iterator.next()).trim();
				if(marker.startsWith(":"))
				{
					array.add(marker.substring(1));
				}
			}
		}		
		return array.toArray();
	}
	/**
	 * Prepares SQL as a callable statement and binds every named marker. Each marker's variable is
	 * looked up first in Settings, then in this manager's map. An unknown name is reported through
	 * MessageHandler, after which the statement is closed and null is returned. Every marker is
	 * both registered as an output of its declared type and given its current value as input, so
	 * one variable can carry a value in and receive one back. On SQLException the statement is
	 * closed and the exception rethrown.
	 */
	public Statement getCallableStatement(String SQL) throws SQLException
	{
		CLPPlusLogger.getInstance().entry(this, "getCallableStatement(String SQL)");
		DB2CallableStatement callableStmt = null;
		DB2CallableStatement temp = null;
		BindVariable bindVar = null; 
		String markerName; 
		Object[] markers = null;
		try
		{
			callableStmt = (DB2CallableStatement) Settings.getSettings().getDBHandler().getConnection().prepareCall(SQL);
			
			try
			{
				DB2ParameterMetaData metadata = (DB2ParameterMetaData) callableStmt.getParameterMetaData();
				markers = metadata.getParameterMarkerNames();
			}
			catch(Exception markerException)
			{
				CLPPlusLogger.getInstance().write(markerException.getMessage());
			}
			if(markers == null)
			{
				markers = getParameterMarkers(SQL);
			}
			
			
			if(markers != null)
			{
				for(int i = 0; i < markers.length; i++)
				{
					markerName = (String)markers[i];
					bindVar = Settings.getSettings().getBindVariable(markerName);
					if(bindVar == null)
					{
						bindVar = getBindVariable(markerName);
						if(bindVar == null)
						{
							MessageHandler.getInstance().throwUndeclaredBindVariableError(markerName);
							callableStmt.close();
							return null;
						}
					}
						try
						{
							
							// A failed registration is only logged, and binding the value below is
							// still attempted.
							switch(BindVariable.getDatatype(bindVar.getDatatypeName()))
							{
								case Types.VARCHAR:
									callableStmt.registerJccOutParameterAtName(markerName, Types.VARCHAR);
								  	break;
								case Types.DECIMAL:
									if(bindVar.getScale() > 0)
										callableStmt.registerJccOutParameterAtName(markerName, Types.DECIMAL, bindVar.getScale());
									else
										callableStmt.registerJccOutParameterAtName(markerName, Types.DECIMAL);
									break;
								case Types.INTEGER:
									callableStmt.registerJccOutParameterAtName(markerName, Types.INTEGER);
									break;
								case Types.SMALLINT:
									callableStmt.registerJccOutParameterAtName(markerName, Types.SMALLINT);
									break;
								case Types.REAL:
									callableStmt.registerJccOutParameterAtName(markerName, Types.REAL);
									break;
								case Types.DOUBLE:
									callableStmt.registerJccOutParameterAtName(markerName, Types.DOUBLE);
									break;
								case Types.CHAR:
									callableStmt.registerJccOutParameterAtName(markerName, Types.CHAR);
									break;
								case Types.BOOLEAN:
									callableStmt.registerJccOutParameterAtName(markerName, Types.BOOLEAN);
									break;
								case Types.DATE:
									callableStmt.registerJccOutParameterAtName(markerName, Types.DATE);
									break;
								case Types.STRUCT:
									callableStmt.registerJccOutParameterAtName(markerName, Types.STRUCT);
									break;
								case Types.ARRAY:
									callableStmt.registerJccOutParameterAtName(markerName, Types.ARRAY);
									break;
								case Types.OTHER:
									callableStmt.registerJccOutParameterAtName(markerName, Types.JAVA_OBJECT);
									break;
								case Types.REF_CURSOR:
									callableStmt.registerJccOutParameterAtName(markerName, Types.REF_CURSOR);
									break;
							}
						}
						catch(Exception ex)
						{
							CLPPlusLogger.getInstance().write(ex.getMessage());
						}
						
					try
					{
						
						// In every branch a null value is bound through setJccObjectAtName, so the
						// typed setters, which cast or unbox, only see non-null values. A value of
						// another Java type fails its cast and is only logged, leaving that marker
						// without an input value.
						switch(BindVariable.getDatatype(bindVar.getDatatypeName()))
						{
							case Types.VARCHAR:
							case Types.CHAR:
								
								if(bindVar.getValue() == null)
								{
									temp = callableStmt;
									((com.ibm.db2.jcc.DB2PreparedStatement)temp).setJccObjectAtName( markerName, bindVar.getValue());
								}
								else	
									((com.ibm.db2.jcc.DB2PreparedStatement)callableStmt).setJccStringAtName( markerName, (String)bindVar.getValue());
								break;
							case Types.DECIMAL:
								if(bindVar.getValue() == null)
								{
									temp = callableStmt;
									((com.ibm.db2.jcc.DB2PreparedStatement)temp).setJccObjectAtName( markerName, bindVar.getValue());
								}
								else
									((com.ibm.db2.jcc.DB2PreparedStatement)callableStmt).setJccBigDecimalAtName( markerName, (BigDecimal)bindVar.getValue());
								break;
							case Types.INTEGER:
								if(bindVar.getValue() == null)
								{
									temp = callableStmt;
									((com.ibm.db2.jcc.DB2PreparedStatement)temp).setJccObjectAtName( markerName, bindVar.getValue());
								}
								else
									((com.ibm.db2.jcc.DB2PreparedStatement)callableStmt).setJccIntAtName( markerName, (Integer)bindVar.getValue());
								break;
							case Types.SMALLINT:
								if(bindVar.getValue() == null)
								{
									temp = callableStmt;
									((com.ibm.db2.jcc.DB2PreparedStatement)temp).setJccObjectAtName( markerName, bindVar.getValue());
								}
								else
									((com.ibm.db2.jcc.DB2PreparedStatement)callableStmt).setJccShortAtName( markerName, Short.parseShort(bindVar.getValue().toString()));
								break;
							case Types.REAL:
								if(bindVar.getValue() == null)
								{
									temp = callableStmt;
									((com.ibm.db2.jcc.DB2PreparedStatement)temp).setJccObjectAtName( markerName, bindVar.getValue());
								}
								else
									((com.ibm.db2.jcc.DB2PreparedStatement)callableStmt).setJccFloatAtName( markerName, (Float)bindVar.getValue());
								break;
							case Types.DOUBLE:
								if(bindVar.getValue() == null)
								{
									temp = callableStmt;
									((com.ibm.db2.jcc.DB2PreparedStatement)temp).setJccObjectAtName( markerName, bindVar.getValue());
								}
								else
									((com.ibm.db2.jcc.DB2PreparedStatement)callableStmt).setJccDoubleAtName( markerName, (Double)bindVar.getValue());
								break;
							case Types.BOOLEAN:
								if(bindVar.getValue() == null)
								{
									temp = callableStmt;
									((com.ibm.db2.jcc.DB2PreparedStatement)temp).setJccObjectAtName( markerName, bindVar.getValue());
								}
								else
									((com.ibm.db2.jcc.DB2PreparedStatement)callableStmt).setJccBooleanAtName( markerName, (Boolean)bindVar.getValue());
								break;
							case Types.DATE:
								if(bindVar.getValue() == null)
								{
									temp = callableStmt;
									((com.ibm.db2.jcc.DB2PreparedStatement)temp).setJccObjectAtName( markerName, bindVar.getValue());
								}
								else
									((com.ibm.db2.jcc.DB2PreparedStatement)callableStmt).setJccDateAtName( markerName, (Date)bindVar.getValue());
								break;
							case Types.OTHER:
								if(bindVar.getValue() == null)
								{
									temp = callableStmt;
									((com.ibm.db2.jcc.DB2PreparedStatement)temp).setJccObjectAtName( markerName, bindVar.getValue());
								}
								else
									((com.ibm.db2.jcc.DB2PreparedStatement)callableStmt).setJccObjectAtName( markerName, bindVar.getValue());
								break;
							case Types.STRUCT:
								if(bindVar.getValue() == null)
								{
									temp = callableStmt;
									((com.ibm.db2.jcc.DB2PreparedStatement)temp).setJccObjectAtName( markerName, bindVar.getValue());
								}
								else
									((com.ibm.db2.jcc.DB2PreparedStatement)callableStmt).setJccObjectAtName( markerName, bindVar.getValue());
								break;
							case Types.ARRAY:
								if(bindVar.getValue() == null)
								{
									temp = callableStmt;
									((com.ibm.db2.jcc.DB2PreparedStatement)temp).setJccObjectAtName( markerName, bindVar.getValue());
								}
								else
									((com.ibm.db2.jcc.DB2PreparedStatement)callableStmt).setJccArrayAtName( markerName, (Array)bindVar.getValue());
								break;
						}
					}
					catch(Exception ex)
					{
						CLPPlusLogger.getInstance().write(ex.getMessage());
					}
					
				}
			}
		}
		catch(SQLException exception)
		{
			CLPPlusLogger.getInstance().write(exception.getMessage());
			CLPPlusLogger.getInstance().exit(this, "getCallableStatement(String SQL)", null);
			
			try
			{
				if(callableStmt != null)
				{
					callableStmt.close();
					callableStmt = null;
				}
			}
			catch(Exception innerExc)
			{
				CLPPlusLogger.getInstance().write(innerExc.getMessage());
			}
			
			throw exception;

		}
		CLPPlusLogger.getInstance().exit(this, "getCallableStatement(String SQL)", callableStmt.toString());
		return (Statement)callableStmt;
	}
	/**
	 * Replaces each '?' in turn with ':' plus the next output variable name, in outParameters
	 * order. It stops when the names run out and leaves any further '?' in place. For example,
	 * "p(?, 5, ?)" with names X and Y becomes "p(:X, 5, :Y)".
	 */
	private String getBindVariableSubstitutedStatement(String sql)
	{
		String varName; 
		Iterator<String> iterator = outParameters.iterator();
		while(sql.indexOf('?') != -1)
		{
			if(iterator.hasNext())
			{
				varName = iterator.next();
				try
				{
					// replaceFirst takes a regex, so the '?' is escaped. If the call throws, that
					// '?' stays and the next name is tried on it.
					sql = sql.replaceFirst("\\?", ":"+varName);
				}
				catch(Exception e){}
			}
			else
			{
				break;
			}
		}
		return sql;
	}
	/**
	 * Maps a metadata type name to a java.sql.Types code through BindVariable. Only names it
	 * reports as OTHER are looked up further.
	 */
	private int getDatatype(String typeName, String typeSchema)
	{
		
		int typeCode = BindVariable.getDatatype(typeName);
		if(typeCode != Types.OTHER)
			return typeCode;
		
		// unrecognised type names are resolved to their base type where possible
		int returnVal = new DB2Utility().getBaseTypeCode(typeName, typeSchema);
		// A result of -1 from getBaseTypeCode means no base type was found, so OTHER is kept.
		if(returnVal == -1)
			return typeCode;
		else
			return returnVal;
	}
}
