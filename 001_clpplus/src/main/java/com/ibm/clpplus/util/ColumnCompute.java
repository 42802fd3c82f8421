/*
 * Represents one "COMPUTE function LABEL text OF column ON column" setting and collects the OF
 * column's values for the current break group. Values arrive through addColumnValue.
 * processCompute hands the collected list, the function and the column type code to
 * Computer.compute, and getComputeResult returns the text result. setColumnType or
 * isUserDefinedTypeAllowed sets the type code and checks whether the function accepts that type.
 */
package com.ibm.clpplus.util;

import com.ibm.clpplus.common.Settings;

import java.util.ArrayList;
import java.util.Locale;

public class ColumnCompute
{	
	public String columnOF = null;
	public String columnON = null;
	private String label = null;
	/**
	 * A counter shared by all instances; each new compute takes the next value, so IDs run 1, 2, 3
	 * within the process.
	 */
	private static Integer compId = 0;
	private Integer computeID = -1;
	private String processComputeResult = null;	
	private Object lastColumnValue = null;
	private int columnTypeCode = -1;
	private Computer.Operations function = null;
	private ArrayList<Object> columnValues = new ArrayList<Object>();

	private static int generateID()
	{
		return (compId = compId + 1);
	}
	
	public ColumnCompute(String func, String Label, String col1, String col2)
	{
		if(Locale.getDefault().toString().equals("tr_TR"))
		{
			this.columnOF = col1.toUpperCase(Locale.ENGLISH);
			this.columnON = col2.toUpperCase(Locale.ENGLISH);
		}
		else
		{
			this.columnOF = col1.toUpperCase();
			this.columnON = col2.toUpperCase();
		}
		setFunction(func);
		this.label = Label;
		this.computeID = generateID();
	}
	
	/**
	 * An unrecognised name leaves function null; isOperationAllowed checks names against the same
	 * list.
	 */
	private void setFunction(String func)
	{
		if(func.equalsIgnoreCase("SUM"))
			function = Computer.Operations.SUM;
		else if(func.equalsIgnoreCase("MAX"))
			function = Computer.Operations.MAX;
		else if(func.equalsIgnoreCase("MIN"))
			function = Computer.Operations.MIN;
		else if(func.equalsIgnoreCase("COUNT"))
			function = Computer.Operations.COUNT;
		else if(func.equalsIgnoreCase("AVG"))
			function = Computer.Operations.AVG;
		else if(func.equalsIgnoreCase("NUM"))
			function = Computer.Operations.NUM;
		else if(func.equalsIgnoreCase("VAR"))
			function = Computer.Operations.VAR;
		else if(func.equalsIgnoreCase("STD"))
			function = Computer.Operations.STD;
	}
	
	/**
	 * When bEnd is false, the last value belongs to the next group, so it is left out and then
	 * kept as that group's first value. Example: for values 3, 5 and 7, where 7 started a new
	 * group, the result covers 3 and 5 and the list becomes [7]. When bEnd is true, all values are
	 * used and the list is emptied. With an empty list nothing runs and the previous result stays.
	 */
	public void processCompute(boolean bEnd)
	{
		if(columnValues.size() > 0)
		{
			if(!bEnd)
				columnValues.remove(columnValues.size() - 1);
			processComputeResult = Computer.compute(columnValues, function, columnTypeCode);
			clearColumnValues(bEnd);
		}
	}
	
	public Integer getID()
	{
		return computeID;
	}
	
	public void showCompute()
	{
		String compShow = "COMPUTE " + function + " LABEL " + label + " OF " + columnOF + " ON " + columnON;
		Utils.displayMessages(compShow, Settings.getSettings());
	}
	
	public String getComputeResult()
	{
		return processComputeResult;
	}
	
	public void addColumnValue(Object obj)
	{
		lastColumnValue = obj;
		columnValues.add(obj);
	}
	
	private void clearColumnValues(boolean bEnd)
	{
		columnValues.clear();
		if(!bEnd)
			columnValues.add(lastColumnValue);
	}
	
	public boolean setColumnType(int type)
	{
		columnTypeCode = type;
		
		return Computer.isColumnTypeAllowed(type, function);
	}
	
	public boolean isUserDefinedTypeAllowed(int type, String typeName)
	{
		if(Computer.isColumnTypeAllowed(type, typeName, function))
		{
			if(typeName.equalsIgnoreCase("DECFLOAT"))
				columnTypeCode = 2;
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public String getLabel()
	{
		return label;
	}
	
	public static boolean isOperationAllowed(String func)
	{
		if(!func.equalsIgnoreCase("SUM") && 
		   !func.equalsIgnoreCase("AVG") && 
		   !func.equalsIgnoreCase("MIN") && 
		   !func.equalsIgnoreCase("MAX") && 
		   !func.equalsIgnoreCase("COUNT") && 
		   !func.equalsIgnoreCase("NUM") && 
		   !func.equalsIgnoreCase("VAR") && 
		   !func.equalsIgnoreCase("STD"))
			return false;
		else
			return true;
	}
	
	public String getOperationString()
	{
		return function.toString();
	}
}
