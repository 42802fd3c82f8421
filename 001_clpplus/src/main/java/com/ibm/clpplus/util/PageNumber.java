package com.ibm.clpplus.util;

/**
 * The page counter of the current report. It starts at 0, so the first page header, which
 * increments it, shows page 1.
 */
public class PageNumber
{
	private static int number = 0;

	public static void reset()
	{
		number = 0;
	}

	public static void increment()
	{
		number++;
	}

	public static int getNumber()
	{
		return number;
	}
}
