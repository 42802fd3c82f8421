/*
 * Adds up the non-null values of a column list for a java.sql.Types code and returns the total as
 * a string. getResult routes the nine numeric codes to typed helpers and yields null for any other
 * code. Each helper starts at zero, skips nulls and adds entries cast to its boxed type. An empty
 * or all-null list therefore gives "0" for integer, long and decimal codes, and "0.0" for double
 * and float codes.
 */
package com.ibm.clpplus.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;

public class ComputeSum {
	public static String getResult(ArrayList<Object> columnValues,
			int typeCode) {

		switch (typeCode) {
			case Types.SMALLINT:
				return getIntegerSum(columnValues);
			case Types.INTEGER:
				return getIntegerSum(columnValues);
			case Types.BIGINT:
				return getLongSum(columnValues);
			case Types.FLOAT:
				return getFloatSum(columnValues);
			case Types.DOUBLE:
				return getDoubleSum(columnValues);
			case Types.NUMERIC:
				return getDecimalSum(columnValues);
			case Types.DECIMAL:
				return getDecimalSum(columnValues);
			case Types.REAL:
				return getFloatSum(columnValues);
			case Types.TINYINT:
				return getIntegerSum(columnValues);

		}
		return null;
	}

	private static String getDoubleSum(ArrayList<Object> columnValues) {
		Double Sum = new Double(0);
		@SuppressWarnings("rawtypes")
		Iterator value = columnValues.iterator();
		Double colValue;

		Object valObj;
		while (value.hasNext()) {
			valObj = value.next();
			if (valObj != null) {
				colValue = (Double) valObj;
				// Each pass unboxes both operands, adds them, and boxes the result again.
				Sum += colValue;
			}
		}
		return Sum.toString();
	}

	private static String getFloatSum(ArrayList<Object> columnValues) {
		Float Sum = new Float(0);
		@SuppressWarnings("rawtypes")
		Iterator value = columnValues.iterator();
		Float colValue;

		Object valObj;
		while (value.hasNext()) {
			valObj = value.next();
			if (valObj != null) {
				// REAL and FLOAT codes both use this helper, so their entries must be Float
				// objects.
				colValue = (Float) valObj;
				Sum += colValue;
			}
		}
		return Sum.toString();
	}

	private static String getLongSum(ArrayList<Object> columnValues) {
		Long Sum = new Long(0);
		@SuppressWarnings("rawtypes")
		Iterator value = columnValues.iterator();
		Long colValue;

		Object valObj;
		while (value.hasNext()) {
			valObj = value.next();
			if (valObj != null) {
				colValue = (Long) valObj;
				Sum += colValue;
			}
		}
		return Sum.toString();
	}

	private static String getIntegerSum(ArrayList<Object> columnValues) {
		Integer Sum = new Integer(0);
		@SuppressWarnings("rawtypes")
		Iterator value = columnValues.iterator();

		Object valObj;
		while (value.hasNext()) {
			valObj = value.next();
			if (valObj != null) {
				// SMALLINT, INTEGER and TINYINT share this helper, so their entries must be
				// Integer objects.
				Sum += (Integer) valObj;
			}
		}
		return Sum.toString();
	}

	private static String getDecimalSum(ArrayList<Object> columnValues) {

		// The zero start has scale 0, so it never raises the scale of the result.
		BigDecimal Sum = new BigDecimal(BigInteger.ZERO);
		@SuppressWarnings("rawtypes")
		Iterator value = columnValues.iterator();
		BigDecimal colValue;

		Object valObj;
		while (value.hasNext()) {

			valObj = value.next();
			if (valObj != null) {
				colValue = (BigDecimal) valObj;
				// add keeps the larger scale of its operands: 1.5 + 2.50 gives 4.00.
				Sum = Sum.add(colValue);
			}
		}
		return Sum.toString();
	}

}
