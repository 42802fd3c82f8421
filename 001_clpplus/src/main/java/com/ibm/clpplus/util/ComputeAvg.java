/*
 * Averages a list of numeric column values chosen by a java.sql.Types code and returns the mean as
 * a string. getResult sends each of nine numeric codes to one typed helper. Each helper sums the
 * non-null entries in its boxed type and divides by countNonNull, so nulls neither add to the sum
 * nor count toward the divisor. Entries must already be boxed as the helper expects, or the cast
 * throws ClassCastException. ComputeVar parses this string back as its mean, so the format of each
 * helper's result feeds into the variance.
 */
package com.ibm.clpplus.util;

import com.ibm.clpplus.common.Settings;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;

public class ComputeAvg {
	/**
	 * Any type code outside the nine listed falls through the switch and yields null.
	 */
	public static String getResult(ArrayList<Object> columnValues,
			int typeCode) {

		switch (typeCode)
		{
			case Types.SMALLINT:
				return getIntegerAvg(columnValues);
			case Types.INTEGER:
				return getIntegerAvg(columnValues);
			case Types.BIGINT:
				return getLongAvg(columnValues);
			case Types.FLOAT:
				return getFloatAvg(columnValues);
			case Types.DOUBLE:
				return getDoubleAvg(columnValues);
			case Types.NUMERIC:
				return getDecimalAvg(columnValues);
			case Types.DECIMAL:
				return getDecimalAvg(columnValues);
			case Types.REAL:
				return getFloatAvg(columnValues);
			case Types.TINYINT:
				return getIntegerAvg(columnValues);

		}
		return null;
	}

	// COLUMN VALUES PARAMETER = CASTED TO DOUBLE CLASS
	// RETURNUNG VALUE = DOUBLE
	private static String getDoubleAvg(ArrayList<Object> columnValues) {

		Double Avg = new Double(0);
		Double colValue;
		@SuppressWarnings("rawtypes")
		Iterator value = columnValues.iterator();

		Object valObj;
		while (value.hasNext()) {

			valObj = value.next();
			if (valObj != null) {

				colValue = (Double) valObj;
				Avg += colValue;
			}
		}
		// A zero sum skips the division, so an empty list returns "0.0" instead of dividing by a
		// zero count.
		if (Avg != 0) {

			Avg = Avg / countNonNull(columnValues);
		}

		return Avg.toString();
	}

	// COLUMN VALUES PARAMETER = CASTED TO FLOAT CLASS
	// RETURNUNG VALUE = FLOAT
	private static String getFloatAvg(ArrayList<Object> columnValues) {
		Float Avg = new Float(0);
		Float colValue;
		@SuppressWarnings("rawtypes")
		Iterator value = columnValues.iterator();

		Object valObj;
		while (value.hasNext()) {

			valObj = value.next();
			if (valObj != null) {

				colValue = (Float) valObj;
				Avg += colValue;
			}
		}
		if (Avg != 0) {

			// A Float divided by an int stays in float arithmetic, so [1.0f, 2.0f] gives 1.5.
			Avg = Avg / countNonNull(columnValues);
		}

		return Avg.toString();
	}

	// COLUMN VALUES PARAMETER = CASTED TO LONG CLASS
	// RETURNUNG VALUE = lONG
	private static String getLongAvg(ArrayList<Object> columnValues) {
		Long Avg = new Long(0);
		Long colValue;
		@SuppressWarnings("rawtypes")
		Iterator value = columnValues.iterator();

		Object valObj;
		while (value.hasNext()) {

			valObj = value.next();
			if (valObj != null) {
				colValue = (Long) valObj;
				Avg += colValue;
			}
		}
		if (Avg != 0) {

			Avg = Avg / countNonNull(columnValues);
		}
		return Avg.toString();
	}

	// COLUMN VALUES PARAMETER = CASTED TO INTEGER CLASS
	// RETURNUNG VALUE = INTEGER
	private static String getIntegerAvg(ArrayList<Object> columnValues) {

		Integer Avg = new Integer(0);
		Integer colValue;
		@SuppressWarnings("rawtypes")
		Iterator value = columnValues.iterator();

		Object valObj;
		while (value.hasNext()) {

			valObj = value.next();
			if (valObj != null) {

				colValue = (Integer) valObj;
				Avg += colValue;
			}
		}
		if (Avg != 0) {

			// Integer division truncates toward zero: [7, null, 4] sums to 11 over 2 non-null
			// entries and returns "5".
			Avg = Avg / countNonNull(columnValues);
		}
		return Avg.toString();
	}

	// COLUMN VALUES PARAMETER = CASTED TO BIGDECIMAL CLASS
	// RETURNUNG VALUE = BIGDECIMAL
	private static String getDecimalAvg(ArrayList<Object> columnValues) {
		BigDecimal colValue;
		BigDecimal AvgValue = new BigDecimal(0);
		@SuppressWarnings("rawtypes")
		Iterator value = columnValues.iterator();

		Object valObj;
		while (value.hasNext()) {

			valObj = value.next();

			if (valObj != null)
			{
				colValue = (BigDecimal) valObj;
				AvgValue = AvgValue.add(colValue);
			}
		}

		try {

			// The quotient keeps the scale of the sum and rounds down: 1.50 and 2.25 sum to 3.75
			// with scale 2, and 3.75 / 2 gives 1.87 rather than 1.875.
			AvgValue = AvgValue.divide(new BigDecimal(countNonNull(columnValues)),
					AvgValue.scale(), BigDecimal.ROUND_DOWN);
		} catch (Exception ex) {

			// An empty list reaches here with a zero divisor; the ArithmeticException message is
			// printed through Utils and the method returns "0".
			Utils.println("===>" + ex.getMessage(), Settings.getSettings());
			return BigDecimal.ZERO + "";
		}
		return AvgValue.toString();
	}

	// The list size when every entry is null, so an all-null list still divides as before.
	private static int countNonNull(ArrayList<Object> columnValues) {
		// All five averaging helpers use this same divisor, and ComputeVar applies the same count
		// rule inline.
		int count = 0;
		for (Object valObj : columnValues) {
			if (valObj != null) {
				count++;
			}
		}
		return count > 0 ? count : columnValues.size();
	}
}
