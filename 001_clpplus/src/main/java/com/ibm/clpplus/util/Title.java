/*
 * Holds one title entry: its text with quotes removed, its justification and its skip length,
 * where -1 means no SKIP clause and PAGELEN means SKIP PAGE. The text may hold marker tokens for
 * the page number and for old or new variables. getTitleTextValue replaces these markers with
 * current values for output, while getTitleText replaces them with names for display.
 */
package com.ibm.clpplus.util;

import com.ibm.clpplus.common.Settings;

import java.util.StringTokenizer;

public class Title {
	public enum JustifyType { LEFT, CENTER, RIGHT }
	private String titleText = null;
	private Integer skipLength = 0;
	private JustifyType jType = JustifyType.CENTER;
	
	/**
	 * Negative sentinel for SKIP PAGE, outside the 0-to-page-size range that numeric skip counts
	 * use.
	 */
	public static int PAGELEN = -50000;
	private boolean pageNumEnabled = false;
	
	public static final String PGNO = "#@PGNO@#";
	public static final String VALUE_OLD_PREFIX = "#@OLD";
	public static final String VALUE_NEW_PREFIX = "#@NEW";
	
	public Title (String text , JustifyType jTyp, int skipLen)
	{
		titleText = getQuoteTrimmedText(text);
		jType = jTyp;
		skipLength = skipLen;
	}

	public String getTitleTextValue()
	{
		String text= "";
		// The text is split on whitespace and each token is prefixed with one space, so the result
		// starts with a space and runs of whitespace collapse to a single space.
		StringTokenizer tokenizer = new StringTokenizer(titleText);
		while (tokenizer.hasMoreTokens())
		{
			String token = tokenizer.nextToken();
			if (token.equalsIgnoreCase(PGNO))
			{
				text += " " + PageNumber.getNumber();
			}
			else if (token.startsWith(VALUE_OLD_PREFIX))
			{
				try
				{
					// The key is the token after its five-character prefix, so "#@OLDX" looks up
					// "X"; any exception during the lookup drops the token silently.
					text += " " + Settings.getSettings().getOldVariableMap().get(token.substring(5)).getValue().trim();
				}
				catch (Exception e)
				{
					continue;
				}
			}
			else if (token.startsWith(VALUE_NEW_PREFIX))
			{
				try
				{
					text += " " + Settings.getSettings().getNewVariableMap().get(token.substring(5)).getValue().trim();
				}
				catch (Exception e)
				{
					continue;
				}

			}
			else
			{
				text += " " + token; 
			}
		}
		return text;
	}
	
	public String getTitleText()
	{
		String text= "";
		StringTokenizer tokenizer = new StringTokenizer(titleText);
		while (tokenizer.hasMoreTokens())
		{
			String token = tokenizer.nextToken();
			if (token.equalsIgnoreCase(PGNO))
			{
				// Shows the marker as the word PGNO instead of the current page number.
				text += " " + "PGNO";
			}
			else if (token.startsWith(VALUE_OLD_PREFIX))
			{
				try
				{
					text += " " + Settings.getSettings().getOldVariableMap().get(token.substring(5)).getName();
				}
				catch (Exception e)
				{
					continue;
				}
			}
			else if (token.startsWith(VALUE_NEW_PREFIX))
			{
				try
				{
					text += " " + Settings.getSettings().getNewVariableMap().get(token.substring(5)).getName();
				}
				catch (Exception e)
				{
					continue;
				}

			}
			else
			{
				text += " " + token; 
			}
		}
		return text;
	}

	public int getSkipLength()
	{
		return skipLength;
	}
	
	public JustifyType getJustify()
	{
		return jType;
	}
	
	public boolean isPageNumEnabled()
	{
		return pageNumEnabled;
	}
	
	public void setPageNumEnabled(boolean pagenum)
	{
		pageNumEnabled = pagenum;
	}
	
	private String getQuoteTrimmedText(String text)
	{
		// Utils.trimQuotes runs first, then every remaining double and single quote is removed, so
		// a stored title never contains quotes.
		if (text != null){
			text = Utils.trimQuotes(text);
			if (text.indexOf("\"")!=-1)
				text=text.replaceAll("\"","");
			if (text.indexOf("'")!=-1)
				text = text.replaceAll("'","");
		}
		return text;	
	}
}
