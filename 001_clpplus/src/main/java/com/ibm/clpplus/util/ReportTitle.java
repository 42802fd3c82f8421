/*
 * Parses a report-title command into a list of Title entries and an on/off state, and renders them
 * back as text for display. processTitleString first accepts a lone ON or OFF. Otherwise it splits
 * the input at unquoted commas and reads each entry as an optional LEFT, RIGHT or CENTER keyword,
 * a quoted text and an optional SKIP clause. Errors are printed through Utils.println and parsing
 * stops early, keeping the entries already added. getSkipLength converts each SKIP clause, and
 * skipLineCount accumulates a line count from those clauses.
 */
package com.ibm.clpplus.util;

import com.ibm.clpplus.common.Settings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class ReportTitle 
{
	/**
	 * Replaced by a new list whenever a title list is parsed, so the previous definition is
	 * discarded as soon as parsing of a new one begins.
	 */
	private ArrayList<Title> titleList = null;
	/**
	 * Set directly by ON and OFF, and set to true whenever a title entry is added.
	 */
	private boolean bState = false;
	/**
	 * Sum of skip+1 for each numeric SKIP clause, plus one for the whole command; SKIP PAGE and
	 * entries without SKIP add nothing.
	 */
	private int skipLineCount = 0;
	
	public ReportTitle(String input)
	{
		titleList = new ArrayList<Title>();
		processTitleString(input);

	}
	
	public void processTitleString(String input)
	{
		CLPPlusLogger.getInstance().entry(this, "processTitleString(String input)");
		input = Utils.tokenTrim(input);
		List<String> entries = splitEntries(input);
		// Only a single-entry command can be ON or OFF, and these keep the existing titles while
		// changing only the state.
		if (entries.size() == 1)
		{
			String tokens[] = Utils.tokenSplitter(input, Settings.getSettings());
			if (tokens[0].equalsIgnoreCase("ON"))
			{
				// ON followed by any other token is a syntax error that names the first extra
				// token.
				if(tokens.length > 1)
				{
					Utils.println (MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[1]),MessageUtil.qtoken(tokens[0]),MessageUtil.qtkns("END-OF-STATEMENT")), Settings.getSettings());
					CLPPlusLogger.getInstance().exit(this, "processTitleString(String input)", null);
					return;
				}
				setTitleState(true);
				CLPPlusLogger.getInstance().exit(this, "processTitleString(String input)", null);
				return;
			}
			else if (tokens[0].equalsIgnoreCase("OFF"))
			{
				if(tokens.length > 1)
				{
					Utils.println (MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[1]),MessageUtil.qtoken(tokens[0]),MessageUtil.qtkns("END-OF-STATEMENT")), Settings.getSettings());
					CLPPlusLogger.getInstance().exit(this, "processTitleString(String input)", null);
					return;
				}
				setTitleState(false);
				CLPPlusLogger.getInstance().exit(this, "processTitleString(String input)", null);
				return;
			}
		}
		// The reset happens before any entry is validated, so an error in a later entry leaves the
		// entries before it in the list.
		titleList = new ArrayList<Title>();
		skipLineCount =0;
		Iterator<String> tokenizer = entries.iterator();
		while(tokenizer.hasNext())
		{
			Integer skip = null;
			String text = null;
			Title.JustifyType jtype = null;
			String nextToken = tokenizer.next();
			String tokens[] = Utils.tokenSplitterWithQuotes(nextToken, Settings.getSettings());
			// At most four tokens are allowed per entry: the keyword, the text, SKIP and its
			// value.
			if(tokens.length < 1 || tokens.length > 4)
			{
				if(tokens.length > 4)
				{
					Utils.println(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[4])	, MessageUtil.qtoken(tokens[3]), MessageUtil.qtoken("END-OF-STATEMENT")), Settings.getSettings());
					CLPPlusLogger.getInstance().exit(this, "processTitleString(String input)", null);
					return;
				}
			}
			if(tokens[0].equalsIgnoreCase("RIGHT"))
			{
				if(tokens.length < 2)
				{
					Utils.println(MessageUtil.getMessage("DB250101E",MessageUtil.qtoken(""), MessageUtil.qtoken(tokens[0]), MessageUtil.qtoken("<text>")),Settings.getSettings());
					CLPPlusLogger.getInstance().exit(this, "processTitleString(String input)", null);
					return;
				}
				
				jtype=Title.JustifyType.RIGHT;
				// A third token must be SKIP; getSkipLength then reads the token after it.
				if(tokens.length > 2)
				{
					if(!tokens[2].equalsIgnoreCase("SKIP"))
					{
						Utils.println(MessageUtil.getMessage("DB250101E",MessageUtil.qtoken(tokens[2]), MessageUtil.qtoken(tokens[1]), MessageUtil.qtoken("SKIP")),Settings.getSettings());
						CLPPlusLogger.getInstance().exit(this, "processTitleString(String input)", null);
						return;
					}
					skip = getSkipLength(tokens);
					if (skip== null )
					{
						//skip is null only when an invalid value has been input after the SKIP clause
						return;
					}
					// PAGELEN is negative, so SKIP PAGE adds nothing here. For "LEFT 'A' SKIP 2,
					// 'B'", the first entry adds 3, the second adds nothing, and the final
					// increment brings the count to 4.
					if(skip >=0)
					{
						skipLineCount = skipLineCount + skip + 1;
					}
				}
				else
				{
					// -1 marks an entry with no SKIP clause; getReportTitleString shows it as a
					// blank.
					skip=-1;
				}
				// Text must be quoted; an unquoted token here is reported as a syntax error
				// against the keyword.
				if(tokens[1].startsWith("'") || tokens[1].startsWith("\""))
				{
					text = tokens[1];
				}
				else
				{
					throwInvalidSyntaxError(tokens[1],tokens[0],"<TEXT>");
					CLPPlusLogger.getInstance().exit(this, "processTitleString(String input)", null);
					return;
				}
			}
			else if(tokens[0].equalsIgnoreCase("LEFT"))
			{
				if(tokens.length < 2)
				{
					Utils.println(MessageUtil.getMessage("DB250101E",MessageUtil.qtoken(""), MessageUtil.qtoken(tokens[0]), MessageUtil.qtoken("<text>")),Settings.getSettings());
					CLPPlusLogger.getInstance().exit(this, "processTitleString(String input)", null);
					return;
				}
				jtype = Title.JustifyType.LEFT;
				if(tokens.length > 2)
				{
					if(!tokens[2].equalsIgnoreCase("SKIP"))
					{
						Utils.println(MessageUtil.getMessage("DB250101E",MessageUtil.qtoken(tokens[2]), MessageUtil.qtoken(tokens[1]), MessageUtil.qtoken("SKIP")),Settings.getSettings());
						CLPPlusLogger.getInstance().exit(this, "processTitleString(String input)", null);
						return;
					}
					skip = getSkipLength(tokens);
					if (skip== null )
					{
						//skip is null only when an invalid value has been input after the SKIP clause
						return;
					}
					if(skip >=0)
					{
						skipLineCount = skipLineCount + skip + 1;
					}
				}
				else
				{
					skip=-1;
				}
				
				if(tokens[1].startsWith("'") || tokens[1].startsWith("\""))
				{
					text = tokens[1];
				}
				else
				{
					throwInvalidSyntaxError(tokens[1],tokens[0],"<TEXT>");
					CLPPlusLogger.getInstance().exit(this, "processTitleString(String input)", null);
					return;
				}
			}
			else if(tokens[0].equalsIgnoreCase("CENTER"))
			{
				if(tokens.length < 2)
				{
					Utils.println(MessageUtil.getMessage("DB250101E",MessageUtil.qtoken(""), MessageUtil.qtoken(tokens[0]), MessageUtil.qtoken("<text>")),Settings.getSettings());
					CLPPlusLogger.getInstance().exit(this, "processTitleString(String input)", null);
					return;
				}
				jtype = Title.JustifyType.CENTER;
				if(tokens.length > 2)
				{
					if(!tokens[2].equalsIgnoreCase("SKIP"))
					{
						Utils.println(MessageUtil.getMessage("DB250101E",MessageUtil.qtoken(tokens[2]), MessageUtil.qtoken(tokens[1]), MessageUtil.qtoken("SKIP")),Settings.getSettings());
						CLPPlusLogger.getInstance().exit(this, "processTitleString(String input)", null);
						return;
					}
					skip = getSkipLength(tokens);
					if (skip== null )
					{
						//skip is null only when an invalid value has been input after the SKIP clause
						return;
					}
					if(skip >=0)
					{
						skipLineCount = skipLineCount + skip + 1;
					}
				}
				else
				{
					skip=-1;
				}
				if(tokens[1].startsWith("'") || tokens[1].startsWith("\""))
				{
					text = tokens[1];
				}
				else
				{
					throwInvalidSyntaxError(tokens[1],tokens[0],"<TEXT>");
					CLPPlusLogger.getInstance().exit(this, "processTitleString(String input)", null);
					return;
				}
			}
			else
			{
				// Without a keyword the entry is the text followed by an optional SKIP clause, so
				// three tokens at most, and justification defaults to CENTER.
				if(tokens.length > 3)
				{
					Utils.println(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens[3]), MessageUtil.qtoken(tokens[2]) ,MessageUtil.qtoken("END-OF-STATEMENT")), Settings.getSettings());
					CLPPlusLogger.getInstance().exit(this, "processTitleString(String input)", null);
					return;
				}
				jtype = Title.JustifyType.CENTER;
				
				if(tokens.length >1)
				{
					if(!tokens[1].equalsIgnoreCase("SKIP"))
					{
						Utils.println(MessageUtil.getMessage("DB250101E",MessageUtil.qtoken(tokens[1]), MessageUtil.qtoken(tokens[0]), MessageUtil.qtoken("SKIP")),Settings.getSettings());
						CLPPlusLogger.getInstance().exit(this, "processTitleString(String input)", null);
						return;
					}
					skip = getSkipLength(tokens);
					if (skip == null )
					{
						//skip is null only when an invalid value has been input after the SKIP clause
						return;
					}
					if(skip >=0)
					{
						skipLineCount = skipLineCount + skip + 1;
					}
				}
				else
				{
					skip=-1; 
				}
				if(tokens[0].startsWith("'") || tokens[0].startsWith("\""))
				{
					text = tokens[0];
				}
				else
				{
					throwInvalidSyntaxError(tokens[0], "", "<TEXT>");
					CLPPlusLogger.getInstance().exit(this, "processTitleString(String input)", null);
					return;
				}
			}
			// Every branch that reaches this point has set both text and skip, so the entry is
			// added and the titles are switched on.
			if(text != null && skip != null)
			{
				titleList.add(new Title(text,jtype,skip));
				setTitleState(true);
			}
		}
		// One extra line is counted for the title block as a whole, added only when the entry loop
		// runs to its end.
		skipLineCount = skipLineCount + 1;
	}

	/**
	 * Splits the entries at commas that are outside quoted text; empty entries are skipped.
	 */
	protected List<String> splitEntries(String rest)
	{
		List<String> entries = new ArrayList<String>();
		// Delimiters are returned as tokens so that a comma can be kept as text when it falls
		// inside quotes.
		StringTokenizer tokens = new StringTokenizer(rest, ",", true);
		StringBuffer entry = new StringBuffer();
		char quote = 0;
		while (tokens.hasMoreTokens())
		{
			String token = tokens.nextToken();
			if (quote == 0 && token.equals(","))
			{
				if (entry.length() > 0)
					entries.add(entry.toString());
				entry.setLength(0);
				continue;
			}
			// A quote opens only outside quotes and closes only on the same character, so a double
			// quote inside single quotes is plain text. For example, "'a,b',c" yields "'a,b'" and
			// "c".
			for (char c : token.toCharArray())
			{
				if (quote == 0 && (c == '\'' || c == '"'))
					quote = c;
				else if (c == quote)
					quote = 0;
			}
			entry.append(token);
		}
		if (entry.length() > 0)
			entries.add(entry.toString());
		return entries;
	}

	/**
	 * Returns PAGELEN for SKIP with no value or for SKIP PAGE. Returns the parsed number when it
	 * lies between 0 and the page size inclusive, and -1 when no SKIP token is present. Returns
	 * null after printing DB250400E for a negative, too large or non-numeric value.
	 */
	private Integer getSkipLength(String[] tokens)
	{
		int index=0;
		int skLen;
		int arrLen = tokens.length;
		for(index = 0; index<arrLen; index++)
		{
			if(tokens[index].equalsIgnoreCase("SKIP"))
			{
				index++;
				if(index>=arrLen)
				{
					return Title.PAGELEN;
				}
				if(tokens[index].equalsIgnoreCase("PAGE"))
				{
					return Title.PAGELEN;
				}
				try
				{
					skLen = Integer.parseInt(tokens[index]);
					if(skLen < 0 || skLen> Settings.getSettings().pageSize)
					{
						Utils.println(MessageUtil.getMessage("DB250400E","0", Settings.getSettings().pageSize + ""), Settings.getSettings());
						return null;
					}
					return skLen;
				}
				catch(Exception ex)
				{
					Utils.println(MessageUtil.getMessage("DB250400E","0", Settings.getSettings().pageSize + ""), Settings.getSettings());
					return null ;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Produces "ON" or "OFF" and, when titles exist, one line per title with its justification,
	 * its text, "SKIP" and the skip shown as a number, "PAGE" or a blank. getTitleText starts with
	 * a space, so LEFT text "A" with skip 2 renders as "LEFT  A SKIP 2".
	 */
	public String getReportTitleString()
	{
		CLPPlusLogger.getInstance().entry(this, "String getReportTitleString()");
		String showString=null;
		int skipLen;
		if(bState)
		{
			showString = "ON";
		}
		else
		{
			showString = "OFF";
		}
		
		if (titleList.size() == 0)
		{
			CLPPlusLogger.getInstance().exit(this, "String getReportTitleString()", null);
			return showString;
		}
		
		showString = showString + "\n";
		Iterator<Title> itr = titleList.iterator();
		while (itr.hasNext())
		{
			Title title = itr.next();
			String skip=null;
			skipLen = title.getSkipLength();
			if(skipLen==-1)
			{
				skip=" ";
			}
			else if(skipLen==Title.PAGELEN)
			{
				skip="PAGE";
			}
			else
			{
				skip=skipLen+"";
			}
			showString = showString + title.getJustify()  + " "  + title.getTitleText() + " SKIP " + skip + "\n";
		}
		CLPPlusLogger.getInstance().exit(this, "String getReportTitleString()", null);
		return showString;
	}
	
	/**
	 * Returns the internal list itself, so changes a caller makes affect this object, and a later
	 * parse replaces the field without updating references already handed out.
	 */
	public ArrayList<Title> getTitles()
	{
		return titleList;
	}

	private void setTitleState(boolean state)
	{
		bState = state;
	}
	
	public boolean isOn()
	{
		return bState;
	}
	
	/**
	 * Prints message DB250101E with the three tokens quoted and returns normally, throwing
	 * nothing, so each caller must return on its own.
	 */
	private void throwInvalidSyntaxError(String token1, String token2, String token3)
	{
		Utils.println(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(token1), MessageUtil.qtoken(token2), MessageUtil.qtoken(token3)), Settings.getSettings());
	}
	
	public int getSkipLineCount()
	{
		return skipLineCount;
	}
}
