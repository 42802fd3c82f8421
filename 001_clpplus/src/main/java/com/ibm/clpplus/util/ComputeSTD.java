package com.ibm.clpplus.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Types;
import java.util.ArrayList;

/**
 * Standard deviation is the square root of ComputeVar's result for the same list and type code.
 * The variance text is parsed back into the branch's type, so the paired ComputeVar branch must
 * return text that type can parse.
 */
public class ComputeSTD {
	public static String getResult(ArrayList<Object> columnValues,
			int typeCode) {

		switch (typeCode) {
			case Types.SMALLINT:
				return getIntegerSTD(columnValues, typeCode);
			case Types.INTEGER:
				return getIntegerSTD(columnValues, typeCode);
			case Types.BIGINT:
				return getLongSTD(columnValues, typeCode);
			case Types.FLOAT:
				return getFloatSTD(columnValues, typeCode);
			case Types.DOUBLE:
				return getDoubleSTD(columnValues, typeCode);
			case Types.NUMERIC:
				return getDecimalSTD(columnValues, typeCode);
			case Types.DECIMAL:
				return getDecimalSTD(columnValues, typeCode);
			case Types.REAL:
				return getFloatSTD(columnValues, typeCode);
			case Types.TINYINT:
				return getIntegerSTD(columnValues, typeCode);

		}
		return null;
	}

	@SuppressWarnings("unused")
	private static String getDoubleSTD(ArrayList<Object> columnValues, int typeCode) {
		// STD = VAR.POWER(1/2)

		Double var = new Double((ComputeVar.getResult(columnValues, typeCode)));
		Double std = new Double(java.lang.Math.sqrt(var));
		return std.toString();
	}

	@SuppressWarnings("unused")
	private static String getFloatSTD(ArrayList<Object> columnValues, int typeCode) {

		// STD = VAR.POWER(1/2)

		Float var = new Float((ComputeVar.getResult(columnValues, typeCode)));
		Double std = new Double(java.lang.Math.sqrt(var));

		// The root is taken in double and then narrowed to float for output.
		return std.floatValue() + "";
	}

	@SuppressWarnings("unused")
	private static String getLongSTD(ArrayList<Object> columnValues, int typeCode) {

		Long var = new Long((ComputeVar.getResult(columnValues, typeCode)));
		Double std = new Double(java.lang.Math.sqrt(var));
		// longValue truncates the root: a variance of 10 gives 3.162... and returns "3".
		return std.longValue() + "";

	}

	@SuppressWarnings("unused")
	private static String getIntegerSTD(ArrayList<Object> columnValues, int typeCode) {

		Long var = new Long((ComputeVar.getResult(columnValues, typeCode)));
		Double std = new Double(java.lang.Math.sqrt(var));
		return std.intValue() + "";
	}

	@SuppressWarnings("unused")
	private static String getDecimalSTD(ArrayList<Object> columnValues, int typeCode) {
		BigDecimal var = new BigDecimal((ComputeVar.getResult(columnValues, typeCode)));
		// A variance of zero returns "0" without a root. This also keeps zero
		// away from bigSqrt, which throws on non-positive input.
		if (var.signum() == 0) {

			return var.intValue() + "";
		}

		BigDecimal STD;
		STD = bigSqrt(var);
		return STD.toString();

	}

	// ----------------------------------------------------------------------------------
	// SQUARE ROOT FOR BIGDECIMAL VALUES
	// ----------------------------------------------------------------------------------
	private static BigDecimal ZERO = new BigDecimal("0");
	private static BigDecimal ONE = new BigDecimal("1");
	private static BigDecimal TWO = new BigDecimal("2");
	public static final int DEFAULT_MAX_ITERATIONS = 50;

	/**
	 * 
	 * Calculates the square root of the given BigDecimal with Newton's
	 * method, using half the scale of the argument.
	 * <p>
	 * The BigDecimal argument must be positive. If it is zero or negative,
	 * the method throws an IllegalArgumentException.
	 * <p>
	 * The iteration stops after at most
	 * <code>DEFAULT_MAX_ITERATIONS</code> steps and the last guess is
	 * returned.
	 * <p>
	 * 
	 * @param n
	 *            the number to find the square root of
	 * 
	 * @return the square root of n
	 * 
	 */
	private static BigDecimal bigSqrt(BigDecimal n) {

		BigDecimal error = new BigDecimal(0);
		// Results carry half the input's scale, with integer halving. Scale 4 gives 2 decimals,
		// and scale 0 or 1 gives whole numbers.
		int scale = n.scale() / 2;
		int maxIterations = DEFAULT_MAX_ITERATIONS;

		if (n.compareTo(ZERO) <= 0) {
			// Argument must be positive.
			throw new IllegalArgumentException();
		}

		// The initial approximation is a power of ten close to the
		// square root of the argument.
		BigDecimal initialGuess = getInitialApproximation(n);
		BigDecimal lastGuess = ZERO;
		BigDecimal guess = new BigDecimal(initialGuess.toString());

		int iterations = 0;
		boolean more = true;

		while (more) {
			lastGuess = guess;

			// The current guess is squared and compared to the parameter.
			// If it is not accurate, perform another iteration.
			guess = n.divide(guess, scale, BigDecimal.ROUND_HALF_UP);
			guess = guess.add(lastGuess);
			guess = guess.divide(TWO, scale, BigDecimal.ROUND_HALF_UP);

			// Error of computation
			error = n.subtract(guess.multiply(guess));

			// Stops early only when a step leaves the guess unchanged and n minus its square is
			// under one in magnitude. Otherwise every step runs and the last guess is returned.
			// For 16 at scale 0 the guesses are 1, 9, 6, 5, 4, 4, giving 4.
			if (++iterations >= maxIterations) {
				more = false;
			} else if (lastGuess.equals(guess)) {
				more = error.abs().compareTo(ONE) >= 0;
			}
		}

		return guess;
	}

	/**
	 * Get an initial approximation for finding the square root of the given
	 * number. Returns a power of ten less than the actual square root.
	 * 
	 * @param n
	 *            the number to find the square root of.
	 * @return an approximate square root for number n.
	 */
	private static BigDecimal getInitialApproximation(BigDecimal n) {
		BigInteger integerPart = n.toBigInteger();
		// The digit count of the integer part is halved after an even count is lowered by one.
		// 12345 has 5 digits and gives 10^2 = 100, and 16 gives 1. Any n below 1 has integer part
		// "0" and also gives 1.
		int length = integerPart.toString().length();

		if (length % 2 == 0) {
			length--;
		}

		length /= 2;
		return ONE.movePointRight(length);
	}
}
