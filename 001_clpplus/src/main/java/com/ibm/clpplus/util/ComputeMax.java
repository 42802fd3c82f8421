/*
 * Finds the largest non-null value in a column list for a java.sql.Types code and returns it as a
 * string. getResult maps each of nine numeric codes to a typed helper, and unknown codes yield
 * null. Each helper makes two passes over one iterator: the first pass seeds the maximum with the
 * first non-null entry, and the second compares only the entries after it. Entries must be boxed
 * in the helper's type, or the cast throws ClassCastException.
 */
package com.ibm.clpplus.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;

public class ComputeMax {
	public static String getResult(ArrayList<Object> columnValues,
			int typeCode) {
		
		switch(typeCode)
		{
			case Types.SMALLINT: return getIntegerMax(columnValues);
			case Types.INTEGER: return getIntegerMax(columnValues);
			case Types.BIGINT: return getLongMax(columnValues);
			case Types.FLOAT: return getFloatMax(columnValues);
			case Types.DOUBLE: return getDoubleMax(columnValues);
			case Types.NUMERIC: return getDecimalMax(columnValues);
			case Types.DECIMAL: return getDecimalMax(columnValues);
			case Types.REAL: return getFloatMax(columnValues);
			case Types.TINYINT: return getIntegerMax(columnValues);
			
		}
		return null;
	}
	
	private static String getDoubleMax(ArrayList<Object> columnValues) {		
		@SuppressWarnings("rawtypes")
		Iterator value = columnValues.iterator();
		// The 0 start value survives only when the list is empty or all null, and then the result
		// is "0.0".
		Double colValue, Max = new Double(0);		
		
		Object valObj;
		// The loop breaks at the first non-null entry so the maximum starts from real data;
		// seeding from 0 instead would turn [-5.0, -2.0] into 0.0 rather than -2.0.
		while (value.hasNext()) {
			
			valObj = value.next();
			if(valObj != null)
			{
				Max = (Double) valObj;
				break;
			}
		}
		
		// This loop resumes the same iterator after the seed, so the seed entry is not read a
		// second time.
		while(value.hasNext()) {
			
			valObj = value.next();
			if(valObj != null)
			{
				colValue = (Double) valObj;					
				// Both values are unboxed for the comparison, and a tie keeps the earlier entry.
				if(Max < colValue)
				{
					Max = colValue;
				}
			}
		}		
		
		return Max.toString();
	}

	private static String getFloatMax(ArrayList<Object> columnValues) {		
		@SuppressWarnings("rawtypes")
		Iterator value = columnValues.iterator();
		Float colValue, Max = new Float(0);
		
		Object valObj;
		while (value.hasNext()) {
			
			valObj = value.next();
			if(valObj != null)
			{
				Max = (Float) valObj;
				break;
			}
		}
		
		while(value.hasNext()) {
			
			valObj = value.next();
			if(valObj != null)
			{
				colValue = (Float) valObj;					
				if(Max < colValue)
				{
					Max = colValue;
				}
			}
		}		
		
		return Max.toString();
	}

	
	private static String getLongMax(ArrayList<Object> columnValues) {		
		@SuppressWarnings("rawtypes")
		Iterator value = columnValues.iterator();
		// An empty or all-null list returns "0".
		Long colValue, Max = new Long(0);
		
		Object valObj;
		while (value.hasNext()) {
			
			valObj = value.next();
			if(valObj != null)
			{
				Max = (Long) valObj;
				break;
			}
		}
		
		while(value.hasNext()) {
			
			valObj = value.next();
			if(valObj != null)
			{
				colValue = (Long) valObj;					
				if(Max < colValue)
				{
					Max = colValue;
				}
			}
		}		
		
		return Max.toString();
	}

	private static String getIntegerMax(ArrayList<Object> columnValues) {		
		@SuppressWarnings("rawtypes")
		Iterator value = columnValues.iterator();
		Integer colValue, Max = new Integer(0);				
		Object valObj;
		
		while (value.hasNext()) {					
			valObj = value.next();
			if(valObj != null)
			{
				Max = (Integer) valObj;
				break;
			}
		}
		
		while(value.hasNext()) {			
			valObj = value.next();
			if(valObj != null)
			{
				colValue = (Integer) valObj;					
				if(Max < colValue)
				{
					Max = colValue;
				}
			}
		}		
		
		return  Max.toString();
	}

	private static String getDecimalMax(ArrayList<Object> columnValues) {
		@SuppressWarnings("rawtypes")
		Iterator value = columnValues.iterator();
		BigDecimal colValue, Max = new BigDecimal(BigInteger.ZERO);
		
		Object valObj;
		while (value.hasNext()) {
			
			valObj = value.next();
			if(valObj != null)
			{
				Max = (BigDecimal) valObj;
				break;
			}
		}
		
		while(value.hasNext()) {
			
			valObj = value.next();
			if(valObj != null)
			{
				colValue = (BigDecimal) valObj;					
				// BigDecimal.max returns the current maximum on a compareTo tie, so [2.0, 2.00]
				// yields "2.0" and keeps the first entry's scale.
				Max = Max.max(colValue);
			}
		}	
		return Max.toString();
	}



}
