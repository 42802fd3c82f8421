/*
 * Holds one BREAK ON setting: the column name, the number of lines to skip (-1 means skip a page)
 * and the COMPUTE entries attached to the break. The name is uppercased with English rules under a
 * Turkish locale, so lookups made with the same rule match.
 */
package com.ibm.clpplus.util;

import com.ibm.clpplus.common.Settings;

import java.util.ArrayList;
import java.util.Locale;

public class ColumnBreak
{
	private int skipRows = 0;
	String ColumnName = null;
	private ArrayList<ColumnCompute> computeResultMapper = new ArrayList<ColumnCompute>();	
	
	public ColumnBreak(String Name, int rows)
	{
		if(Locale.getDefault().toString().equals("tr_TR"))
			ColumnName = Name.toUpperCase(Locale.ENGLISH);
		else
			ColumnName = Name.toUpperCase();
		skipRows = rows;
	}
	
	public int getSkipLength()
	{
		return skipRows;
	}
	
	public String getColumnName()
	{
		return ColumnName;
	}
	
	public void showBreaks()
	{
		if (skipRows == -1)
			Utils.println("BREAK ON " + ColumnName + " SKIP PAGE", Settings.getSettings());
		else
			Utils.println("BREAK ON " + ColumnName + " SKIP " + skipRows, Settings.getSettings());
	}
	
	public void addCompute(ColumnCompute compute)
	{		
		computeResultMapper.add(compute);	
	}
	
	/**
	 * Removes the first matching entry; if the compute is absent, the list is left unchanged.
	 */
	public void removeCompute(ColumnCompute compute)
	{
		try
		{
			computeResultMapper.remove(compute);
		}catch(Exception e)
		{
			//Ignore general Exception
		}
	}
	
	public ArrayList<ColumnCompute> getComputes()
	{
		return computeResultMapper;
	}	
}
