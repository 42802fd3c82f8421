/*
 * Computes variance for a numeric column list chosen by a java.sql.Types code. Each helper first
 * calls ComputeAvg.getResult with the same list and code and parses the returned mean string into
 * its own boxed type. It then makes one pass that sums the squared deviations of the non-null
 * entries and counts them, and divides at the end. ComputeSTD takes square roots of these strings,
 * so the types and rounding used here carry into the standard deviation.
 */
package com.ibm.clpplus.util;

import com.ibm.clpplus.common.Settings;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Population variance is the squared deviations from ComputeAvg's mean of the same list and type
 * code, divided by the non-null count (the list size when none is non-null). Type codes outside
 * the nine numeric ones give null.
 */
public class ComputeVar {
	public static String getResult(ArrayList<Object> columnValues,
			int typeCode) {

		switch (typeCode) {
			case Types.SMALLINT:
				return getIntegerVar(columnValues, typeCode);
			case Types.INTEGER:
				return getIntegerVar(columnValues, typeCode);
			case Types.BIGINT:
				return getLongVar(columnValues, typeCode);
			case Types.FLOAT:
				return getFloatVar(columnValues, typeCode);
			case Types.DOUBLE:
				return getDoubleVar(columnValues, typeCode);
			case Types.NUMERIC:
				return getDecimalVar(columnValues, typeCode);
			case Types.DECIMAL:
				return getDecimalVar(columnValues, typeCode);
			case Types.REAL:
				return getFloatVar(columnValues, typeCode);
			case Types.TINYINT:
				return getIntegerVar(columnValues, typeCode);

		}
		return null;
	}

	/**
	 * The mean comes from ComputeAvg as a string and is parsed back into a Double before any
	 * deviation is taken.
	 */
	@SuppressWarnings("unused")
	private static String getDoubleVar(ArrayList<Object> columnValues, int typeCode) {
		// VAR =SUM[(AVG-VALUE)POWER2]/COUNT

		Double avg = new Double(ComputeAvg.getResult(columnValues, typeCode));
		Double dev = new Double(0), devSquareSum = new Double(0), var = new Double(
				0);
		int count = 0;

		@SuppressWarnings("rawtypes")
		Iterator value = columnValues.iterator();

		Object valObj;
		while (value.hasNext()) {
			valObj = value.next();
			if (valObj != null) {
				dev = ((Double) valObj - avg);
				devSquareSum += (dev * dev);
				count++;
			}
		}		
		// [1.0, 2.0, 4.0] has a mean of about 2.333 and squared deviations summing to about 4.667,
		// giving about 1.556.
		var = devSquareSum / (count > 0 ? count : columnValues.size());
		return var.toString();
	}

	@SuppressWarnings("unused")
	private static String getFloatVar(ArrayList<Object> columnValues, int typeCode) {

		Float avg = new Float(ComputeAvg.getResult(columnValues, typeCode));
		Float dev = new Float(0), devSquareSum = new Float(0), var = new Float(0);
		int count = 0;
		@SuppressWarnings("rawtypes")
		Iterator value = columnValues.iterator();

		Object valObj;
		while (value.hasNext()) {
			valObj = value.next();
			if (valObj != null) {
				// The deviation and its square stay in float arithmetic, matching the float mean
				// parsed above.
				dev = ((Float) valObj - avg);
				devSquareSum += (dev * dev);
				count++;
			}
		}
		var = (devSquareSum / (count > 0 ? count : columnValues.size()));

		return var.toString();

	}

	@SuppressWarnings("unused")
	private static String getLongVar(ArrayList<Object> columnValues, int typeCode) {

		// The long mean is already truncated by ComputeAvg's integer division, so deviations are
		// measured from that truncated mean.
		Long avg = new Long(ComputeAvg.getResult(columnValues, typeCode));
		Long dev = new Long(0), devSquareSum = new Long(0), var = new Long(0);
		int count = 0;
		@SuppressWarnings("rawtypes")
		Iterator value = columnValues.iterator();

		Object valObj;
		while (value.hasNext()) {
			valObj = value.next();
			if (valObj != null) {
				dev = ((Long) valObj - avg);
				devSquareSum += (dev * dev);
				count++;
			}
		}
		var = devSquareSum / (count > 0 ? count : columnValues.size());

		return var.toString();
	}

	@SuppressWarnings("unused")
	private static String getIntegerVar(ArrayList<Object> columnValues, int typeCode) {

		// The mean arrives truncated: for [1, 2, 4], ComputeAvg returns "2", not 2.33.
		Integer avg = new Integer(ComputeAvg.getResult(columnValues, typeCode));
		Integer dev = new Integer(0);
		Long devSquareSum = new Long(0), var = new Long(0);
		int count = 0;
		@SuppressWarnings("rawtypes")
		Iterator value = columnValues.iterator();

		Object valObj;
		while (value.hasNext()) {
			valObj = value.next();
			if (valObj != null) {
				dev = ((Integer) valObj - avg);
				// Widening to long before multiplying keeps each squared deviation exact, because
				// an int product overflows once a deviation's magnitude passes 46340.
				devSquareSum += ((long) dev * dev);
				count++;
			}
		}
		// Long division truncates: for [1, 2, 4], the squared deviations from 2 are 1, 0 and 4,
		// summing to 5, and 5 / 3 gives "1".
		var = devSquareSum / (count > 0 ? count : columnValues.size());

		return var.toString();

	}

	private static String getDecimalVar(ArrayList<Object> columnValues, int typeCode) {
		// VAR =SUM[(AVG-VALUE)POWER2]/COUNT
		BigDecimal avgValue = new BigDecimal(
				ComputeAvg.getResult(columnValues, typeCode));
		BigDecimal dev = new BigDecimal(0);
		BigDecimal devSquareSum = new BigDecimal(0);
		int count = 0;
		
		@SuppressWarnings("rawtypes")
		Iterator value = columnValues.iterator();

		Object valObj;
		while (value.hasNext()) {
			valObj = value.next();
			if (valObj != null) {
				dev = ((BigDecimal) valObj).subtract(avgValue);
				devSquareSum = devSquareSum.add(dev.multiply(dev));
				count++;
			}
			
		}

		try {

			// divide with only a rounding mode keeps devSquareSum's scale: for 1.50 and 2.25 the
			// mean is 1.87, the squares sum to 0.2813, and dividing by 2 rounds down to 0.1406.
			devSquareSum = devSquareSum.divide(new BigDecimal(
					count > 0 ? count : columnValues.size()), BigDecimal.ROUND_DOWN);

		} catch (Exception ex) {

			// For an empty list the mean is "0" and the divisor is 0, so the ArithmeticException
			// is printed through Utils and "0" is returned.
			Utils.println("===>" + ex.getMessage(), Settings.getSettings());
			return BigDecimal.ZERO + "";
		}
		return devSquareSum.toString();
	}
}
