/*
 * Finds the smallest non-null value in a column list for a java.sql.Types code and returns it as a
 * string. getResult routes the nine numeric codes to typed helpers and returns null for any other
 * code. Each helper reads one iterator in two loops: the first takes the first non-null entry as
 * the starting minimum, and the second compares each later non-null entry against it. Entries must
 * match the helper's boxed type, or the cast throws ClassCastException.
 */
package com.ibm.clpplus.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;

public class ComputeMin {
	public static String getResult(ArrayList<Object> columnValues,
			int typeCode) {
		
		switch(typeCode)
		{
			case Types.SMALLINT: return getIntegerMin(columnValues);
			case Types.INTEGER: return getIntegerMin(columnValues);
			case Types.BIGINT: return getLongMin(columnValues);
			case Types.FLOAT: return getFloatMin(columnValues);
			case Types.DOUBLE: return getDoubleMin(columnValues);
			case Types.NUMERIC: return getDecimalMin(columnValues);
			case Types.DECIMAL: return getDecimalMin(columnValues);
			case Types.REAL: return getFloatMin(columnValues);
			case Types.TINYINT: return getIntegerMin(columnValues);
		}
		return null;
	}

	
	private static String getDoubleMin(ArrayList<Object> columnValues) {		
		// This zero is returned only for an empty or all-null list, as "0.0".
		Double Min = new Double(0);
		@SuppressWarnings("rawtypes")
		Iterator value = columnValues.iterator();
		Double colValue;
		
		Object valObj;
		// Seeding from real data matters: starting at 0 would turn [3.0, 8.0] into 0.0 instead of
		// 3.0.
		while (value.hasNext()) {
			
			valObj = value.next();
			if(valObj != null)
			{
				Min = (Double) valObj;
				break;
			}
		}
		
		// The iterator continues after the seed entry, so each entry is read once.
		while(value.hasNext()) {
			
			valObj = value.next();
			if(valObj != null)
			{
				colValue = (Double) valObj;					
				// The comparison is strict, so an equal later value leaves the earlier one in
				// place.
				if(Min > colValue)
				{
					Min = colValue;
				}
			}
		}		
		
		return Min.toString();
	}

	private static String getFloatMin(ArrayList<Object> columnValues) {		
		Float Min = new Float(0);
		@SuppressWarnings("rawtypes")
		Iterator value = columnValues.iterator();
		Float colValue;
		
		Object valObj;
		while (value.hasNext()) {
			
			valObj = value.next();
			if(valObj != null)
			{
				Min = (Float) valObj;
				break;
			}
		}
		
		while(value.hasNext()) {
			
			valObj = value.next();
			if(valObj != null)
			{
				colValue = (Float) valObj;					
				if(Min > colValue)
				{
					Min = colValue;
				}
			}
		}		
		
		return Min.toString();
	}

	
	private static String getLongMin(ArrayList<Object> columnValues) {		
		@SuppressWarnings("rawtypes")
		Iterator value = columnValues.iterator();
		Long Min = new Long(0),colValue;
		Object valObj;
		while (value.hasNext()) {
			
			valObj = value.next();
			if(valObj != null)
			{
				Min = (Long) valObj;
				break;
			}
		}
		
		while(value.hasNext()) {
			
			valObj = value.next();
			if(valObj != null)
			{
				colValue = (Long) valObj;					
				if(Min > colValue)
				{
					Min = colValue;
				}
			}
		}		
		
		return Min.toString();
	}

	private static String getIntegerMin(ArrayList<Object> columnValues) {		
		@SuppressWarnings("rawtypes")
		Iterator value = columnValues.iterator();
		// SMALLINT, INTEGER and TINYINT all arrive here, so their entries must be Integer objects;
		// an empty or all-null list gives "0".
		Integer Min = new Integer(0);
		Integer colValue;
		Object valObj;
		while (value.hasNext()) {
			
			valObj = value.next();
			if(valObj != null)
			{
				Min = (Integer) valObj;
				break;
			}
		}
		
		while(value.hasNext()) {
			
			valObj = value.next();
			if(valObj != null)
			{
				colValue = (Integer) valObj;					
				if(Min > colValue)
				{
					Min = colValue;
				}
			}
		}		
		
		return Min.toString();
	}

	
	
	private static String getDecimalMin(ArrayList<Object> columnValues) {
		@SuppressWarnings("rawtypes")
		Iterator value = columnValues.iterator();		
		BigDecimal Min = new BigDecimal(BigInteger.ZERO), bigValue;
		
		Object valObj;
		while (value.hasNext()) {
			
			valObj = value.next();
			if(valObj != null)
			{
				Min = (BigDecimal) valObj;
				break;
			}
		}
		
		while(value.hasNext()) {
			
			valObj = value.next();
			if(valObj != null)
			{
				bigValue = (BigDecimal) valObj;					
				// BigDecimal.min returns the current minimum on a compareTo tie, so [1.50, 1.5]
				// gives "1.50" and keeps the first entry's scale.
				Min = Min.min(bigValue);
			}
		}	
		return Min.toString();
	}


}
