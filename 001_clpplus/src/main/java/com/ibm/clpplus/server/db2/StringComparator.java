package com.ibm.clpplus.server.db2;

import java.util.Comparator;

/**
 * Sorts bind variable names in ascending order, so a name sorts before every longer name it is a
 * prefix of (A before AB). DB2ExplainUtility replaces the markers from last to first, so :AB is
 * replaced before :A could match inside it.
 */
public class StringComparator implements Comparator<String>
{
	public int compare(String s1, String s2)
	{
		return s1.compareTo(s2);
	}
}
