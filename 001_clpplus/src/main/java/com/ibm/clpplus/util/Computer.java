/*
 * Routes an aggregate over a column value list to the matching Compute class by operation and type
 * code, and computes COUNT and NUM directly. The isColumnTypeAllowed overloads let a caller check
 * a column before computing. Through them, the six arithmetic operations are accepted for the nine
 * numeric codes, or, in the typeName overload, for DECFLOAT reported as Types.OTHER.
 */
package com.ibm.clpplus.util;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;

public class Computer {
	public static  enum Operations {
		SUM,
		MAX,
		MIN,
		AVG,
		COUNT,
		NUM,
		VAR,
		STD;		
	}
		
	private static Computer objectComputer = null;
	
	private Computer()
	{
		super();
	}
	
	/**
	 * The single instance is created on the first call; compute and both checks are static and
	 * need no instance.
	 */
	public static Computer getInstance()
	{
		if (objectComputer == null)
		{
			objectComputer = new Computer();
				
		}
		return objectComputer;
	}

	public static String compute( ArrayList<Object> columnValues, Operations operation, int typeCode)
	{	
		switch(operation)
		{
			case SUM: return ComputeSum.getResult(columnValues, typeCode);
			case MAX: return ComputeMax.getResult(columnValues, typeCode);
			case MIN: return ComputeMin.getResult(columnValues, typeCode);
			case AVG: return ComputeAvg.getResult(columnValues, typeCode);
			// COUNT counts only non-null entries, while NUM counts every entry: [3, null] gives
			// "1" and "2".
			case COUNT: return COUNT(columnValues);
			case NUM: return NUM(columnValues);
			case VAR: return ComputeVar.getResult(columnValues, typeCode);
			case STD: return ComputeSTD.getResult(columnValues,typeCode);
			
			default: return "";			
		}
	}
	
	
	private static String COUNT( ArrayList<Object> values)
	{
		int count = 0;
		@SuppressWarnings("rawtypes")
		Iterator value = values.iterator();

		
		Object valObj;
		while (value.hasNext()) {
			valObj = value.next();
			if (valObj != null)
			{
				count++;
			}
		}
		
		return count +"";
	}
	
	private static String NUM( ArrayList<Object> values)
	{		
		return values.size() +"";		
	}
	
	public static boolean isColumnTypeAllowed( int code, String typeName, Operations func){
		
		// This overload returns true only for the six arithmetic operations on a column whose code
		// is Types.OTHER and whose type name is DECFLOAT in any case; COUNT and NUM get false
		// here.
		if(func == Operations.SUM || func == Operations.AVG || func == Operations.MAX || func == Operations.MIN|| func == Operations.VAR || func == Operations.STD)
		{
			if( code == Types.OTHER && typeName.equalsIgnoreCase("DECFLOAT"))
			{
				return true;
			}
			else		
				return false;			
		}
		else
			return false;		
	}
	
	public static boolean isColumnTypeAllowed( int code,  Operations func){
		
		// COUNT and NUM accept any code; the other six operations accept only the nine numeric
		// codes that the Compute classes handle.
		if(func == Operations.SUM || func == Operations.AVG || func == Operations.MAX || func == Operations.MIN|| func == Operations.VAR || func == Operations.STD)
		{
			switch(code)
			{
				case Types.SMALLINT: return true;
				case Types.INTEGER: return true;
				case Types.BIGINT: return true;
				case Types.FLOAT: return true;
				case Types.DOUBLE: return true;
				case Types.NUMERIC: return true;
				case Types.DECIMAL: return true;
				case Types.REAL: return true;
				case Types.TINYINT: return true;
				default: return false;
			}
		}
		else
			return true;		
	}
}
