/*
 * Checks whether user input fits a numeric format mask such as "99,999.99" by turning the mask
 * into a regular expression and requiring the whole input to match it. The part before the first
 * dot becomes nested optional digit groups, built right to left so that fewer leading digits are
 * accepted. The part after the dot becomes an optional decimal fraction. A malformed mask prints a
 * message and yields false.
 */
package com.ibm.clpplus.util;

import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternMatcher 
{

	public static boolean match(String cmdPattern, String userInput)
	{
		StringTokenizer stDot = new StringTokenizer (cmdPattern,".");
		String real = null;
		String fraction = null;
		String tempExpression = "";
		
		if(stDot.hasMoreTokens())
		{
			real = stDot.nextToken();
			if(stDot.hasMoreTokens())
			{
				fraction = stDot.nextToken();
			}
		}
		// A mask with a dot but nothing after it, or nothing before it such as ".99", leaves
		// fraction null here and is rejected.
		if(cmdPattern.contains(".") && fraction == null)
		{
			System.out.println("Invalid Format Error");
			return false;
		}
		if(real != null)
		{
			int bracketCount=0;
			int ind;
			char[] realArray = real.toCharArray(); 
			tempExpression = tempExpression +"[0-9]";
			// Trace "9,99": the start is "[0-9]", index 2 adds "[0-9])?", and the comma at 1
			// consumes the digit before it and adds "[0-9],)?". After wrapping this gives
			// "((([0-9],)?[0-9])?[0-9])", which matches "9", "99" and "9,99".
			for(ind=real.length()-2; ind>=0; ind--)
			{
				if(realArray[ind] == ',')
				{
					if(ind>0 && realArray[ind-1] == ',')
					{
						System.out.println("Invalid format error");
						return false;
					}
					// Steps past the digit in front of the comma, since "[0-9]," already stands
					// for both.
					ind--;
					tempExpression = "[0-9],)?" + tempExpression;
					bracketCount++;
				}
				else
				{
					tempExpression = "[0-9])?" + tempExpression;
					bracketCount++;
				}
			}
			for(ind=1;ind<=bracketCount;ind++)
			{
				tempExpression = "(" + tempExpression;
			}

			tempExpression = "(" + tempExpression + ")";
		}
		
		if(fraction != null)
		{
			String fractionalString = "";
			if(fraction.equals(""))
			{
				System.out.println("Invalid format error");
				return false;
			}
			char[] fractionArray = fraction.toCharArray();
			for(int index=0;index<fractionArray.length;index++)
			{
				if(index == 0)
				{
					// Once the dot is present only the first fraction digit is required, and the
					// outer group added below makes the whole fraction optional.
					fractionalString = fractionalString + "(\\.[0-9])";
				}
				else
				{
					fractionalString = fractionalString + "([0-9])?";

				}
			}
			if(!fractionalString.equalsIgnoreCase(""))
			{
				fractionalString = "("+ fractionalString + ")?";
			}
			tempExpression = tempExpression + fractionalString;
		}
		
		Pattern p = Pattern.compile(tempExpression);   // the pattern to search for
		Matcher m = p.matcher(userInput);
		
		if(m.matches())
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
