package com.ibm.clpplus.util;

/**
 * The variable named by COLUMN ... OLD_VALUE var or NEW_VALUE var: its name and the column value
 * it holds.
 */
public class ColumnValue
{
	public enum VARTYPE { OLD_VALUE, NEW_VALUE }

	private String name = null;
	private VARTYPE varType = null;
	private String value = "";

	public ColumnValue(String varName, VARTYPE type)
	{
		name = varName;
		varType = type;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Never null: titles trim the value, so a cleared variable gives "".
	 */
	public String getValue()
	{
		return value;
	}

	public void setValue(String val)
	{
		value = (val == null) ? "" : val;
	}

	public void clearValue()
	{
		value = "";
	}
}
