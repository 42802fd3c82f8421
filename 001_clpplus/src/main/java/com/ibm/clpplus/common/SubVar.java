package com.ibm.clpplus.common;

import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageUtil;

/**
 * This  class is used to hold the substiution variable details.
 *
 */
public class SubVar
{
	/**
	 * Fields default to empty strings, false and 0, so callers see no null unless one is assigned.
	 */
	public String varName = "";
	public String varValue = "";
	public boolean isHide = false; 
	
	/* prompt substitution variable's members  */
	public String promptText = "";
	public boolean isPrompt = false;
	public String defValue = "";
	public boolean isDefault = false;
	
	/* format substitution variable's members  */
	public String varFormat = "";
	public boolean isFormat = false;
	public int formatWidth = 0;

	/**
	 * This method is used to return the details of the SubVar Object that calls it.
	 * @return the details of the SubVar Object in String.
	 */
	@Override
	public String toString()
	{
		CLPPlusLogger.getInstance().entry(this,"String toString() ");

		// Only the name and value are shown; the prompt, default and format fields are left out of
		// this text.
		String subVarDetailsString = "\n" + MessageUtil.getMRIString("CLPPLUS_CMDOPT_VARIABLE_OUTPUT_LINE_TOP") + "\n"
									+ MessageUtil.getMRIString("CLPPLUS_CMDOPT_VARIABLE_OUTPUT_LINE_VARNAME", varName) + "\n"
									+ MessageUtil.getMRIString("CLPPLUS_CMDOPT_VARIABLE_OUTPUT_LINE_VARVALUE", varValue) + "\n"
									+ MessageUtil.getMRIString("CLPPLUS_CMDOPT_VARIABLE_OUTPUT_BOTTOM");		

		CLPPlusLogger.getInstance().exit(this,"String toString() ", subVarDetailsString);

		return subVarDetailsString;
	}
}
