package com.ibm.clpplus.util;

import com.ibm.clpplus.common.Settings;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The TTITLE or BTITLE setting. It is parsed as a ReportTitle, except that each entry may also
 * hold PGNO and the names of COLUMN OLD_VALUE/NEW_VALUE variables beside its quoted text, e.g.
 * "TTITLE LEFT 'Page' PGNO SKIP 1, RIGHT 'Dept' deptvar". These join the text as the Title
 * markers, which are replaced by the page number and the variable value when the title prints.
 */
public class PageTitle extends ReportTitle
{
	public enum TITLE_TYPE { TOP, BOTTOM }

	/**
	 * The type only tells which setting the caller stores the title in; parsing is the same.
	 */
	public PageTitle(String input, TITLE_TYPE type)
	{
		super(input);
	}

	/**
	 * Input starts with the command word, as for ReportTitle.
	 */
	@Override
	public void processTitleString(String input)
	{
		String rest = Utils.tokenTrim(input);
		String command = input.trim();
		if (command.indexOf(' ') > 0)
			command = command.substring(0, command.indexOf(' '));
		StringBuffer result = new StringBuffer(command);
		Iterator<String> entries = splitEntries(rest).iterator();
		boolean first = true;
		while (entries.hasNext())
		{
			String tokens[] = Utils.tokenSplitterWithQuotes(entries.next(), Settings.getSettings());
			result.append(first ? " " : ",");
			first = false;
			// Consecutive text, PGNO and variable tokens become one quoted text.
			String text = null;
			for (String token : tokens)
			{
				String part = getTextPart(token);
				if (part != null)
				{
					text = (text == null) ? part : text + " " + part;
					continue;
				}
				if (text != null)
					result.append(" '").append(text).append("'");
				text = null;
				result.append(" ").append(token);
			}
			if (text != null)
				result.append(" '").append(text).append("'");
		}
		super.processTitleString(result.toString());
	}

	/**
	 * Quoted text without its quotes (Title drops quotes anyway), a marker for PGNO or a known
	 * variable name, or null for any other word.
	 */
	private String getTextPart(String token)
	{
		if (token.startsWith("'") || token.startsWith("\""))
			return Utils.trimQuotes(token).replace("'", "").replace("\"", "");
		if (token.equalsIgnoreCase("PGNO"))
			return Title.PGNO;
		String key = findVariable(Settings.getSettings().getNewVariableMap(), token);
		if (key != null)
			return Title.VALUE_NEW_PREFIX + key;
		key = findVariable(Settings.getSettings().getOldVariableMap(), token);
		if (key != null)
			return Title.VALUE_OLD_PREFIX + key;
		return null;
	}

	/**
	 * Maps are keyed by column name; returns the column whose variable has this name.
	 */
	private String findVariable(HashMap<String, ColumnValue> map, String name)
	{
		for (Map.Entry<String, ColumnValue> entry : map.entrySet())
		{
			if (name.equalsIgnoreCase(entry.getValue().getName()))
				return entry.getKey();
		}
		return null;
	}

	public String getPageTitleString()
	{
		return getReportTitleString();
	}
}
