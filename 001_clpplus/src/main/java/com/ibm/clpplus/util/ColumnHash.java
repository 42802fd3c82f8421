/*
 * Keeps the BREAK and COMPUTE settings, keyed by column name uppercased with English rules under a
 * Turkish locale. Computes are grouped into one list per ON column. Clearing with a null name
 * drops every entry; clearing a name with no entry prints a warning, and otherwise a success
 * message is shown. Both show methods iterate HashMap values, so their output order need not match
 * the order in which the settings were added.
 */
package com.ibm.clpplus.util;

import com.ibm.clpplus.common.Settings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class ColumnHash {
	private HashMap<String, ColumnBreak> breaks = new HashMap<String, ColumnBreak>();
	private HashMap<String, ArrayList<ColumnCompute>> computes = new HashMap<String, ArrayList<ColumnCompute>>();
	
	public void addBreak(ColumnBreak obj)
	{
		// A new break on the same column replaces the old one, since the key is the
		// already-uppercased name.
		breaks.put(obj.getColumnName(),obj);	
	}
	
	public ColumnBreak getBreak(String name)
	{
		if (name == null)
			return null;
		
		return Locale.getDefault().toString().equals("tr_TR") ? breaks.get(name.toUpperCase(Locale.ENGLISH)) : breaks.get(name.toUpperCase());	
	}
	
	public void clearBreak(String colName)
	{
		if(colName == null)
		{
			breaks.clear();
			MessageHandler.getInstance().showSuccessMessage();
		}
		else
		{
			String key = Locale.getDefault().toString().equals("tr_TR") ? colName.toUpperCase(Locale.ENGLISH) : colName.toUpperCase();
			if(breaks.remove(key) == null)
			{
				Utils.println(MessageUtil.getMessage("DB250415W"), Settings.getSettings());
			}
			else
			{
				MessageHandler.getInstance().showSuccessMessage();
			}
		}
	}

	public void addCompute(ColumnCompute obj)
	{	
		// The ColumnCompute constructor already uppercases columnON, so this check uses the same
		// key form as the put below.
		if(computes.containsKey(obj.columnON))
		{
			ArrayList<ColumnCompute> list;
			if(Locale.getDefault().toString().equals("tr_TR"))
				list = computes.get(obj.columnON.toUpperCase(Locale.ENGLISH));
			else
				list = computes.get(obj.columnON.toUpperCase());

			Iterator<ColumnCompute> computeItr = list.iterator();
			while(computeItr.hasNext())
			{
				ColumnCompute computeObject = computeItr.next();
				// A compute with the same OF column, function and label (case ignored) is a
				// duplicate: an error naming the label is printed and the list is left unchanged.
				// A compute that differs in any of these joins the same list.
				if(computeObject.columnOF.equalsIgnoreCase(obj.columnOF) && 
						computeObject.getOperationString().equals(obj.getOperationString()) &&
						computeObject.getLabel().equalsIgnoreCase(obj.getLabel()))
				{
					String msg = MessageUtil.getMessage("DB250413E", MessageUtil.qtoken(obj.getLabel()));
					Utils.println(msg , Settings.getSettings());	
					return;
				}
			}
			list.add(obj);
		}
		else
		{
			ArrayList<ColumnCompute> computeArray = new ArrayList<ColumnCompute>();
			computeArray.add(obj);
			if(Locale.getDefault().toString().equals("tr_TR"))
				computes.put(obj.columnON.toUpperCase(Locale.ENGLISH), computeArray);
			else
				computes.put(obj.columnON.toUpperCase(), computeArray);
		}
	}
	
	public void clearCompute(String colName)
	{
		if(colName == null)
		{
			computes.clear();
			MessageHandler.getInstance().showSuccessMessage();
		}
		else
		{
			String key = Locale.getDefault().toString().equals("tr_TR") ? colName.toUpperCase(Locale.ENGLISH) : colName.toUpperCase();
			if(computes.remove(key) == null)
			{
				String msg = MessageUtil.getMessage("DB250416W", MessageUtil.qtoken(colName.toUpperCase()));
				Utils.println(msg, Settings.getSettings());
			}
			else
			{
				MessageHandler.getInstance().showSuccessMessage();
			}
			
		}
	}
	
	public void showCompute()
	{			
		if(computes.size() > 0)
		{
			Collection<ArrayList<ColumnCompute>> c = computes.values();
			Iterator<ArrayList<ColumnCompute>> itr = c.iterator();
		
			while(itr.hasNext())
			{
				ArrayList<ColumnCompute> list = itr.next();
				Iterator<ColumnCompute> colItr = list.iterator();
				while(colItr.hasNext())
				{
					ColumnCompute col = colItr.next();
					col.showCompute();
				}
			}
		}
		else
		{
			Utils.println(MessageUtil.getMessage("DB250412E"), Settings.getSettings());
		}
	}
	
	public void showBreak()
	{
		if(breaks.size() > 0)
		{
			Collection<ColumnBreak> c = breaks.values();
			Iterator<ColumnBreak> itr = c.iterator();
			while(itr.hasNext())
			{
				itr.next().showBreaks();
			}
		}
		else
		{
			Utils.println(MessageUtil.getMessage("DB250421I"),Settings.getSettings());
		}
	}
	
	/**
	 * Returns the computes for that ON column, or null when the name is null or has no computes.
	 */
	public ArrayList<ColumnCompute> getComputes(String colName)
	{
		if (colName == null)
			return null;		
		return Locale.getDefault().toString().equals("tr_TR") ? computes.get(colName.toUpperCase(Locale.ENGLISH)) : computes.get(colName.toUpperCase());
	}
}
