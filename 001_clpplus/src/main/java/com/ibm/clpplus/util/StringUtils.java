/*
 * Splits strings at separator characters while treating text between escape characters as quoted,
 * and removes or adds quote escaping in string values.
 */
package com.ibm.clpplus.util;

import java.util.ArrayList;
import java.util.Arrays;

public class StringUtils {

	/**
	 * The escape character toggles a quoted state in which separators do not split. With separator
	 * '.', escape '\'' and removal on, "a.'b.c'.d" gives "a", "b.c" and "d". The text after the
	 * last separator is always added, so an empty input gives one empty string.
	 */
	public static String[] split(String srcList, char[] separators,char escapeChar, boolean removeEscape) throws IllegalArgumentException{
		for (char sep : separators) {
			if ( sep == escapeChar)
				throw new IllegalArgumentException(MessageUtil.getMessage("DB250407E", MessageUtil.qtoken(sep + "")));
		}
		ArrayList<String> list = new ArrayList<String>();
		char[] chars = srcList.toCharArray();
		boolean inQuotes = false;
		int lastDotIndex = -1;
		// The binary search below needs a sorted array, and this sort reorders the caller's array
		// in place.
		Arrays.sort(separators);

		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == escapeChar)
				inQuotes = !inQuotes; // Toggle the value
			else {
				if (Arrays.binarySearch(separators, chars[i]) >= 0 ) {
					if (!inQuotes) {
						if (removeEscape)
							list.add(removeEscapeChar(srcList.substring(lastDotIndex + 1,i),escapeChar));
						else
							list.add(srcList.substring(lastDotIndex + 1,i));
						lastDotIndex = i;
					}
				}
			}
		}
		if (removeEscape)
			list.add(removeEscapeChar(srcList.substring(lastDotIndex + 1),escapeChar));
		else
			list.add(srcList.substring(lastDotIndex + 1));
		return list.toArray(new String[0]);
	}

	/**
	 * Strips a surrounding pair of escape characters and collapses each doubled escape inside to
	 * one, so "'it''s'" becomes "it's"; any other input is returned unchanged.
	 */
	public static String removeEscapeChar(String source, char escapeChar){
		if(source.length() < 2 || !source.startsWith(""+escapeChar) || !source.endsWith(""+escapeChar))
			return source;

		//remove the first and last chars from source
		source = source.substring(1, source.length()-1);
		StringBuffer sb = new StringBuffer();
		char[] chars = source.toCharArray();
		for (int i = 0; i<chars.length; i++){
			sb.append(chars[i]);
			if(i< chars.length-1 && chars[i]==escapeChar && chars[i+1]==escapeChar){
				i++;
			}
		}
		source = sb.toString();
		return source;
	}

	/**
	 * Doubles each single quote and each backslash, so a'b\c becomes a''b\\c.
	 */
	public static String escapeSingleQuotes(String s){

		StringBuffer sb = new StringBuffer();
		int length = s.length();

		for(int i=0; i < length ; i++ ){
			char c = s.charAt(i);
			sb.append(c);
			if(c == '\'')
				sb.append('\'');
			if(c == '\\')
				sb.append('\\');
		}
		return sb.toString();
	}

}
