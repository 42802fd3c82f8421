/*
 * Prepares DB2 JDBC statements whose named parameter markers are filled from the client-side bind
 * variables held in Settings, and copies output values back into those variables after execution.
 * Each method reads the marker names from the statement's DB2ParameterMetaData, looks up the bind
 * variable with the same name, and switches on the java.sql.Types code that
 * BindVariable.getDatatype derives from the variable's datatype name. getCallableStatement
 * registers each marker as an output parameter and also binds its current value as input. The
 * caller executes that statement and then passes it to updateBindVariableClientValue, which reads
 * each output back into its variable. getPreparedStatement only binds inputs, and one shared
 * instance is handed out by getInstance.
 */
package com.ibm.clpplus.server.db2;

import com.ibm.clpplus.common.BindVariable;
import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageHandler;
import com.ibm.db2.jcc.DB2CallableStatement;
import com.ibm.db2.jcc.DB2ParameterMetaData;
import com.ibm.db2.jcc.DB2PreparedStatement;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

public class DB2BindVariableManager {
	/**
	 * Created on the first getInstance call and reused afterwards; the class keeps no other state,
	 * so every caller shares this one binder.
	 */
	private static DB2BindVariableManager binder = null;
	
	public static DB2BindVariableManager getInstance()
	{
		if (binder == null)
		{
			binder = new DB2BindVariableManager();
		}
		
		return binder;
	}
	
	/**
	 * Private, so instances only come from getInstance.
	 */
	private DB2BindVariableManager() {
		
	}
	
	/**
	 * Builds a callable statement on the connection of the current DB handler and prepares every
	 * named marker for both directions. If a marker names an undeclared variable,
	 * throwUndeclaredBindVariableError is called, the statement is closed and null is returned. An
	 * SQLException from preparing or binding closes the statement and is rethrown, while a failure
	 * during registration is only logged.
	 */
	public Statement getCallableStatement (String SQL) 
												throws SQLException 
	{
		CLPPlusLogger.getInstance().entry(this,"getCallableStatement(String SQL)");
		DB2CallableStatement callableStmt = null;
		try 
		{
			callableStmt = 
		
					(DB2CallableStatement)
					Settings.getSettings().getDBHandler().getConnection().prepareCall (SQL);
			
			DB2ParameterMetaData metadata = 
					(DB2ParameterMetaData)
					callableStmt.getParameterMetaData();
			
			
			// When the driver reports no marker names (null), the loop is skipped and the
			// statement is returned with nothing registered or bound.
			String[] markers = metadata.getParameterMarkerNames();
			
			if (markers != null)
			{
				for (int i = 0; i < markers.length; i ++)
				{
					String markerName = markers[i];
					// A marker with no matching variable in Settings stops the whole statement,
					// not just that marker.
					BindVariable bindVar = 
							Settings.getSettings().getBindVariable(markerName);
					
					if (bindVar == null)
					{
						MessageHandler.getInstance().throwUndeclaredBindVariableError(markerName);
						callableStmt.close();
						return null;
					}
					
					// Register every named marker as an output parameter
					try 
					{
					// Registration follows each variable's declared type, so
					// updateBindVariableClientValue can read the value back with the matching
					// getter. OTHER is registered as JAVA_OBJECT, and a type code not listed here
					// leaves the marker unregistered.
					switch (BindVariable.getDatatype( bindVar.getDatatypeName() )  )
					{
					case Types.VARCHAR: 
						callableStmt.registerJccOutParameterAtName(markerName, Types.VARCHAR); 
						break;
						
					case Types.SMALLINT: 
						callableStmt.registerJccOutParameterAtName(markerName, Types.SMALLINT); 
						break;
						
					case Types.INTEGER: 
						callableStmt.registerJccOutParameterAtName(markerName, Types.INTEGER); 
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
						
					case Types.DECIMAL: 
						// For a variable declared with scale 2, the output is registered with
						// scale 2, so the returned BigDecimal keeps two fraction digits; a scale
						// of 0 or below uses the registration without a scale.
						if (bindVar.getScale() > 0)
							callableStmt.registerJccOutParameterAtName(markerName, Types.DECIMAL, bindVar.getScale()); 
						else
							callableStmt.registerJccOutParameterAtName(markerName, Types.DECIMAL); 
						break;
						
					case Types.STRUCT: 
						callableStmt.registerJccOutParameterAtName(markerName, Types.STRUCT); 
						break;
						
					case Types.OTHER: 
						callableStmt.registerJccOutParameterAtName(markerName, Types.JAVA_OBJECT); 
						break;
						
					case Types.ARRAY: 
						callableStmt.registerJccOutParameterAtName(markerName, Types.ARRAY); 
						break;
						
					case Types.REF_CURSOR: 
						callableStmt.registerJccOutParameterAtName(markerName, Types.REF_CURSOR); 
						break;
							}
						}
					catch (Exception ex)
						{
								// A registration failure is only logged; the marker is still bound
								// as input below and the statement can still be returned.
								CLPPlusLogger.getInstance().write(ex.getMessage());
							}
					
					
					// Bind the current client value as input
					try 
					{
						
					// Non-null values are cast to the Java class of the declared type, so an
					// INTEGER variable must hold an Integer; another class raises
					// ClassCastException, which the catch below wraps. Null values always go
					// through setJccObjectAtName. REF_CURSOR variables are registered as output
					// only and get no input value here.
					switch (BindVariable.getDatatype( bindVar.getDatatypeName() )  )
					{
					case Types.VARCHAR: 
						if (bindVar.getValue() == null)
						{
							callableStmt.setJccObjectAtName(markerName, bindVar.getValue()); 
						}
						else
						{
							callableStmt.setJccStringAtName(markerName, (String) bindVar.getValue()); 
						}
						break;
						
					case Types.SMALLINT: 
						if (bindVar.getValue() == null)
						{
							callableStmt.setJccObjectAtName(markerName, bindVar.getValue()); 
						}
						else
						{
							// SMALLINT is bound from an Integer here, while getPreparedStatement
							// parses the value's text into a short.
							callableStmt.setJccIntAtName(markerName, (Integer) bindVar.getValue()); 
						}
						break;
						
					case Types.INTEGER: 
						if (bindVar.getValue() == null)
						{
							callableStmt.setJccObjectAtName(markerName, bindVar.getValue()); 
						}
						else
						{
							callableStmt.setJccIntAtName(markerName, (Integer) bindVar.getValue()); 
						}
						break;
						
					case Types.REAL: 
						if (bindVar.getValue() == null)
						{
							callableStmt.setJccObjectAtName(markerName, bindVar.getValue()); 
						}
						else
						{
							callableStmt.setJccFloatAtName(markerName, (Float) bindVar.getValue()); 
						}
						break;
						
					case Types.DOUBLE: 
						if (bindVar.getValue() == null)
						{
							callableStmt.setJccObjectAtName(markerName, bindVar.getValue()); 
						}
						else
						{
							callableStmt.setJccDoubleAtName(markerName, (Double) bindVar.getValue()); 
						}
						break;
						
					case Types.CHAR: 
						if (bindVar.getValue() == null)
						{
							callableStmt.setJccObjectAtName(markerName, bindVar.getValue()); 
						}
						else
						{
							callableStmt.setJccStringAtName(markerName, (String) bindVar.getValue()); 
						}
						break;
						
					case Types.BOOLEAN: 
						if (bindVar.getValue() == null)
						{
							callableStmt.setJccObjectAtName(markerName, bindVar.getValue()); 
						}
						else
						{
							callableStmt.setJccBooleanAtName(markerName, (Boolean) bindVar.getValue()); 
						}
						break;
						
					case Types.DATE: 
						if (bindVar.getValue() == null)
						{
							callableStmt.setJccObjectAtName(markerName, bindVar.getValue()); 
						}
						else
						{
							callableStmt.setJccDateAtName(markerName, (Date) bindVar.getValue()); 
						}
						break;
						
					case Types.DECIMAL: 
						if (bindVar.getValue() == null)
						{
							callableStmt.setJccObjectAtName(markerName, bindVar.getValue()); 
						}
						else
						{
							callableStmt.setJccBigDecimalAtName(markerName, (BigDecimal) bindVar.getValue()); 
						}
						
						
						break;
						
					case Types.STRUCT: 
						if (bindVar.getValue() == null)
						{
							callableStmt.setJccObjectAtName(markerName, bindVar.getValue()); 
						}
						else
						{
							callableStmt.setJccObjectAtName(markerName, bindVar.getValue()); 
						}
						break;
						
					case Types.OTHER: 
						if (bindVar.getValue() == null)
						{
							callableStmt.setJccObjectAtName(markerName, bindVar.getValue()); 
						}
						else
						{
							callableStmt.setJccObjectAtName(markerName, bindVar.getValue()); 
						}
						break;
						
					case Types.ARRAY: 
						if (bindVar.getValue() == null)
						{
							callableStmt.setJccObjectAtName(markerName, bindVar.getValue()); 
						}
						else
						{
							callableStmt.setJccArrayAtName(markerName, (Array) bindVar.getValue()); 
						}
							break;
							
							
							}}catch (Exception ex)
								{
										CLPPlusLogger.getInstance().write(ex.getMessage());
										// Non-SQL exceptions are wrapped with the original as the
										// cause, so the outer catch closes the statement and
										// rethrows either kind.
										throw ex instanceof SQLException ? (SQLException) ex : new SQLException(ex.getMessage(), ex);
									}
					
					
							}
					}
			}
		catch (SQLException sqlException) 
		{
			// Logs the error and records a null exit before closing, then rethrows the original
			// exception so the caller sees the driver's error.
			CLPPlusLogger.getInstance().write(sqlException.getMessage());
			CLPPlusLogger.getInstance().exit(this,"getCallableStatement(String SQL)",null);
			
			try
			{
				// Close errors are logged and swallowed, so they don't replace the exception being
				// rethrown.
				if (callableStmt != null)
				{
					callableStmt.close();
					callableStmt = null;
				}
			}
			catch (Exception e)
			{
				CLPPlusLogger.getInstance().write(e.getMessage());
			}
			
			throw sqlException;
		}
		
		// Reached only after preparation succeeded without an early return, so callableStmt is set
		// here.
		CLPPlusLogger.getInstance().exit(this,"getCallableStatement(String SQL)", callableStmt.toString());
		
		return callableStmt;
	}
	
	/**
	 * Builds a prepared statement and binds only input values for each named marker, with the same
	 * lookup and null handling as getCallableStatement. Returns null after the undeclared-variable
	 * error when a marker has no declared variable. An SQLException closes the statement and is
	 * rethrown, while any other exception, such as a ClassCastException from a mismatched value,
	 * is only logged and the statement is returned with the remaining markers unbound.
	 */
	public Statement getPreparedStatement (String SQL) 
																	throws SQLException 
			{			
				CLPPlusLogger.getInstance().entry(this,"getPreparedStatement(String SQL)");
				PreparedStatement preparedStmt = null;
				
				try 
				{
					preparedStmt = 
							
						Settings.getSettings().getDBHandler().getConnection().prepareStatement (SQL);
						
					DB2ParameterMetaData metadata = 
							(DB2ParameterMetaData)
							preparedStmt.getParameterMetaData();
					
					String[] markers = metadata.getParameterMarkerNames();
					
					if (markers != null)
					{
						for (int i = 0; i < markers.length; i ++)
						{
							BindVariable bindVar = 
									Settings.getSettings().getBindVariable(markers[i]);
							
							if (bindVar == null)
							{
								MessageHandler.getInstance().throwUndeclaredBindVariableError(markers[i]);
								preparedStmt.close();
								return null;
							}
							
							// There is no REF_CURSOR case here, so that type and any unlisted type
							// leave the marker unbound.
							switch (BindVariable.getDatatype( bindVar.getDatatypeName() )  )
								{
								case Types.VARCHAR: 
									if (bindVar.getValue() == null)
									{
										((DB2PreparedStatement)preparedStmt).setJccObjectAtName(markers[i], bindVar.getValue()); 
									}
									else
									{
										((DB2PreparedStatement)preparedStmt).setJccStringAtName(markers[i], (String) bindVar.getValue()); 
									}
									break;
									
								case Types.SMALLINT: 
									// SMALLINT is bound by parsing the value's text. An Integer 42
									// becomes short 42, while 70000 is out of range, so
									// Short.parseShort throws NumberFormatException and the
									// generic catch below handles it.
									if (bindVar.getValue() == null)
									{
										((DB2PreparedStatement)preparedStmt).setJccObjectAtName(markers[i], bindVar.getValue()); 
									}
									else
									{
										((DB2PreparedStatement)preparedStmt).setJccShortAtName(markers[i], Short.parseShort(bindVar.getValue().toString())); 
									}
									break;
									
								case Types.INTEGER: 
									if (bindVar.getValue() == null)
									{
										((DB2PreparedStatement)preparedStmt).setJccObjectAtName(markers[i], bindVar.getValue()); 
									}
									else
									{
										((DB2PreparedStatement)preparedStmt).setJccIntAtName(markers[i], (Integer) bindVar.getValue()); 
									}
									break;
									
								case Types.REAL: 
									if (bindVar.getValue() == null)
									{
										((DB2PreparedStatement)preparedStmt).setJccObjectAtName(markers[i], bindVar.getValue()); 
									}
									else
									{
										((DB2PreparedStatement)preparedStmt).setJccFloatAtName(markers[i], (Float) bindVar.getValue()); 
									}
									break;
									
								case Types.DOUBLE: 
									if (bindVar.getValue() == null)
									{
										((DB2PreparedStatement)preparedStmt).setJccObjectAtName(markers[i], bindVar.getValue()); 
									}
									else
									{
										((DB2PreparedStatement)preparedStmt).setJccDoubleAtName(markers[i], (Double) bindVar.getValue()); 
									}
									break;
									
								case Types.CHAR: 
									if (bindVar.getValue() == null)
									{
										((DB2PreparedStatement)preparedStmt).setJccObjectAtName(markers[i], bindVar.getValue()); 
									}
									else
									{
										((DB2PreparedStatement)preparedStmt).setJccStringAtName(markers[i], (String) bindVar.getValue()); 
									}
									break;
									
								case Types.BOOLEAN: 
									if (bindVar.getValue() == null)
									{
										((DB2PreparedStatement)preparedStmt).setJccObjectAtName(markers[i], bindVar.getValue()); 
									}
									else
									{
										((DB2PreparedStatement)preparedStmt).setJccBooleanAtName(markers[i], (Boolean) bindVar.getValue()); 
									}
									break;
									
								case Types.DATE: 
									if (bindVar.getValue() == null)
									{
										((DB2PreparedStatement)preparedStmt).setJccObjectAtName(markers[i], bindVar.getValue()); 
									}
									else
									{
										((DB2PreparedStatement)preparedStmt).setJccDateAtName(markers[i], (Date) bindVar.getValue()); 
									}
									break;
									
								case Types.DECIMAL: 
									if (bindVar.getValue() == null)
									{
										((DB2PreparedStatement)preparedStmt).setJccObjectAtName(markers[i], bindVar.getValue()); 
									}
									else
									{
										((DB2PreparedStatement)preparedStmt).setJccBigDecimalAtName(markers[i], (BigDecimal) bindVar.getValue()); 
									}
									
									
									break;
									
								case Types.STRUCT: 
									if (bindVar.getValue() == null)
									{
										((DB2PreparedStatement)preparedStmt).setJccObjectAtName(markers[i], bindVar.getValue()); 
									}
									else
									{
										((DB2PreparedStatement)preparedStmt).setJccObjectAtName(markers[i], bindVar.getValue()); 
									}
									break;
									
								case Types.OTHER: 
									if (bindVar.getValue() == null)
									{
										((DB2PreparedStatement)preparedStmt).setJccObjectAtName(markers[i], bindVar.getValue()); 
									}
									else
									{
										((DB2PreparedStatement)preparedStmt).setJccObjectAtName(markers[i], bindVar.getValue()); 
									}
									break;
									
								case Types.ARRAY: 
									if (bindVar.getValue() == null)
									{
										((DB2PreparedStatement)preparedStmt).setJccObjectAtName(markers[i], bindVar.getValue()); 
									}
									else
									{
										((DB2PreparedStatement)preparedStmt).setJccArrayAtName(markers[i], (Array) bindVar.getValue()); 
									}
										break;
										
								}
						}
					}
				}
				catch (SQLException sqlException) 
				{
					CLPPlusLogger.getInstance().write(sqlException.getMessage());
					CLPPlusLogger.getInstance().exit(this,"getPreparedStatement(String SQL)",null);
					
					try
					{
						if (preparedStmt != null)
						{
							preparedStmt.close();
							preparedStmt = null;
						}
					}
					catch (Exception e)
					{
						CLPPlusLogger.getInstance().write(e.getMessage());
					}
					
					throw sqlException;
				}
				catch (Exception e)
				{
					// Non-SQL failures are only logged, and the statement is returned in whatever
					// state binding reached.
					CLPPlusLogger.getInstance().write(e.getMessage());
				}
				
				CLPPlusLogger.getInstance().exit(this,"getPreparedStatement(String SQL)", preparedStmt.toString());
				
				return preparedStmt;
			}

	/**
	 * Copies the output values of an executed callable statement back into the matching bind
	 * variables, so it runs after the statement from getCallableStatement has been executed. The
	 * argument is cast to DB2CallableStatement, so only JCC callable statements are accepted.
	 * Returns false only when a marker has no declared variable. A failed read of a single marker
	 * is logged and skipped, and an SQLException from the metadata goes to throwUnexpectedSQLError
	 * before the method continues to the true return.
	 */
	public boolean updateBindVariableClientValue(Statement callStmt) {
		
		 CLPPlusLogger.getInstance()
				.entry(this, "updateBindVariableClientValue(Statement callStmt)");
		 
		 DB2CallableStatement callableStmt = 
				 (DB2CallableStatement) callStmt;
		 
		 try 
		 {
		 DB2ParameterMetaData metadata = 
					(DB2ParameterMetaData)
					callableStmt.getParameterMetaData();
		 
		 String[] markers = metadata.getParameterMarkerNames();
		 
		 if (markers != null)
			{
				for (int i = 0; i < markers.length; i ++)
				{
					String markerName = markers[i];
					BindVariable bindVar = 
							Settings.getSettings().getBindVariable(markerName);
					
					if (bindVar == null)
					{
						// Markers processed before this one keep their new values; the remaining
						// markers are not read.
						MessageHandler.getInstance().throwUndeclaredBindVariableError(markerName);
						 CLPPlusLogger.getInstance()
							.exit(this, "updateBindVariableClientValue(Statement callStmt)", "false");
						return false;
					}
				
					try 
					{
						
					// Each getter matches the type used at registration in getCallableStatement,
					// so both switches must stay aligned.
					switch (BindVariable.getDatatype( bindVar.getDatatypeName() )  )
					{
					case Types.VARCHAR: 
							bindVar.setValue(callableStmt.getJccStringAtName(markerName));
						break;
						
					case Types.SMALLINT: 
							// Reads the output as an object and parses its text, so the variable
							// ends up holding a Short. A NULL output becomes the text "null",
							// which fails to parse, and the catch below logs it and leaves the
							// previous value.
							bindVar.setValue(Short.parseShort(callableStmt.getJccObjectAtName(markerName) + ""));
						break;
						
					case Types.INTEGER: 
							// Primitive getters return 0 or false for SQL NULL, so wasNull is
							// checked and a NULL output is stored as null.
							bindVar.setValue(callableStmt.getJccIntAtName(markerName));
							if (callableStmt.wasNull()) bindVar.setValue((Object) null);
						break;
						
					case Types.REAL: 
							bindVar.setValue(callableStmt.getJccFloatAtName(markerName));
							if (callableStmt.wasNull()) bindVar.setValue((Object) null);
						break;
						
					case Types.DOUBLE: 
							bindVar.setValue(callableStmt.getJccDoubleAtName(markerName));
							if (callableStmt.wasNull()) bindVar.setValue((Object) null);
						break;
						
					case Types.CHAR: 
							bindVar.setValue(callableStmt.getJccStringAtName(markerName));
						break;
						
					case Types.BOOLEAN: 
							bindVar.setValue(callableStmt.getJccBooleanAtName(markerName));
							if (callableStmt.wasNull()) bindVar.setValue((Object) null);
						break;
						
					case Types.DATE: 
							// Object-returning getters already give null for SQL NULL, so no
							// wasNull check is needed, as with the String and BigDecimal reads.
							bindVar.setValue(callableStmt.getJccDateAtName(markerName));
						break;
						
					case Types.DECIMAL: 
						// Uses the same scale as registration, so a variable with scale 2 receives
						// a BigDecimal with two fraction digits.
						if (bindVar.getScale() > 0)
							bindVar.setValue(callableStmt.getJccBigDecimalAtName(markerName, bindVar.getScale()));
						else
							bindVar.setValue(callableStmt.getJccBigDecimalAtName(markerName));
						break;
						
					case Types.STRUCT: 
						bindVar.setValue(callableStmt.getJccObjectAtName(markerName));
						break;
						
					case Types.OTHER: 
							bindVar.setValue(callableStmt.getJccObjectAtName(markerName));
						break;
						
					case Types.ARRAY: 
							bindVar.setValue(callableStmt.getJccArrayAtName(markerName));
							break;
							
					case Types.REF_CURSOR: 
						// Stores whatever object the driver returns for the cursor parameter.
						bindVar.setValue(callableStmt.getJccObjectAtName(markerName));
						break;
							
							}
						}catch (Exception ex)
							{
							// A failed read leaves that variable's earlier value in place, and the
							// loop goes on to the next marker.
							CLPPlusLogger.getInstance().write(ex.getMessage());
							}
				}
			}
		 }
		 catch (SQLException sqlException)
			{
				CLPPlusLogger.getInstance().write(sqlException.getMessage());
				MessageHandler.getInstance().throwUnexpectedSQLError();
			}
		 
		 CLPPlusLogger.getInstance()
			.exit(this, "updateBindVariableClientValue(Statement callStmt)", "true");
		 
		return true;
	}


}
