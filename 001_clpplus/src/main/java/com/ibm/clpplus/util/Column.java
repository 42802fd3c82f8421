/*
 * Holds one result column's metadata and its COLUMN display settings, and splits the column's text
 * into numbered display lines for printing. getLine first checks hasLine, and the two use the same
 * splitting rules, so the indexes one counts are the ones the other returns. An empty wrapper or
 * TRUNCATED gives one display line per newline-separated text line, cut to the column width; any
 * other wrapper breaks each text line into several pieces. With the terminal active, both switch
 * to font-measured versions that allow colSize*8 pixels; otherwise width is counted in characters.
 * toString renders the settings as a COLUMN listing.
 */
package com.ibm.clpplus.util;

import com.ibm.clpplus.CLPPlus;

import java.awt.FontMetrics;
import java.util.Locale;

/**
 * Encapsulates column information.
 */
public class Column {
	public String colName = "";	
	public String colLabel = ""; 
	/**
	 * Stored as given; getColAlias returns it uppercased.
	 */
	private String colAlias = null;
	private String newValue = null;
	private String oldValue = null;
	public int colType = 0; 
	public String colTypeName = "";  
	public int colSize = 0; 
	public int colNullable = 0; 
	public boolean colSigned = false; 
	public int colPrecision = 0; 
	public int colScale = 0; 
	public String onOff = "";
	public String formatString = "";
	public String headSep = "";
	public boolean isHeading = false;
	public int headRows = 1;
	public String wrapString = "";
	/**
	 * Any value other than empty or TRUNCATED makes the line methods wrap instead of cut.
	 */
	public String wrapper = "WRAPPED";
	public String justifying = "";
	public boolean isJustify = false;
	public String fold = "";
	public boolean isFold = false;
	public boolean isNewline = false;
	public String nulText = "";
	public boolean isNul = false;
	public boolean isLike = false;
	public String likeColumn = "";
	public String text = "";

	private boolean print = true;	
	/**
	 * Stays -1 until a font-measured call sets it to colSize*8 pixels; clone does not copy it.
	 */
	private int columnWidth = -1;

	public Column(){}

	/**
	 * Sets only the text, width and wrap mode; every other setting keeps its default.
	 */
	public Column(String text, int colSize, String wrapped) {
		this.text = text;
		this.colSize = colSize;
		this.wrapper = wrapped;
	}
    
	/**
	 * Tells whether the column text has a display line at the given index,
	 * measuring line widths with the terminal's font.
	 * 
	 * @param currentIndex		int
	 * @return boolean
	 */
	private boolean hasUTF8Line(int currentIndex) 
	{
		// Pieces are measured in pixels with the terminal's font, allowing 8 pixels per column
		// character.
		FontMetrics fontMetrics = CLPPlus.terminalInputStream.getFontMetrics();
		columnWidth = colSize * 8;
			
		/* Every column will have at least one line
		 */
		if (currentIndex == 0) {
			return true;
		}

		// Truncated mode gives one display line per text line. String.split drops trailing empty
		// strings, so newlines at the end of the text add no lines.
		if (wrapper.length() == 0 || wrapper.equals("TRUNCATED")) 
		{
			String lines[] = text.split("\n");
			if (lines.length > currentIndex) {
				return true;
			} else {
				return false;
			}
		} 
		else 
		{
			String lines[] = text.split("\n");
			int lineNum = 0;
			
			// Wrapped mode counts pieces per text line. Each piece starts as up to colSize
			// characters; if it is too wide in pixels it is shortened one character at a time, and
			// its final length becomes the step to the next piece. Example: colSize 10 (80 pixels)
			// and a 25-character line of 8-pixel characters gives pieces of 10, 10 and 5, so three
			// lines.
			for (int i = 0; i < lines.length; i++) 
			{
				if (lines[i].length() > 0) 
				{
					int len = lines[i].length();
					int advance = colSize;
					
					for (int ind = 0; ind < len; ind += advance) 
					{
						String nextString = null;
						
						/* The length of the rest of the string
						 * is lesser than the column size					    	
						 */
						if ((len - ind) < colSize) {
							nextString = lines[i].substring(ind);
						} else {
							/* Get a string as big as the column size
							 * from the current line
							 */
							nextString = lines[i].substring(ind, ind
								+ colSize);
						}
						
						if (columnWidth < fontMetrics.stringWidth(nextString))	// too wide for the column: cut it at a character index
						{
							// The shortening loop stops at one character, so if no prefix fits,
							// that piece adds no line and advance keeps its last value.
							int nextStringLen = nextString.length() - 1;
							/* Shorten one character at a time until
							 * the piece fits the column width
							 */
							for (int charIndex = nextStringLen; charIndex > 0; charIndex--) 
							{
								String subString = nextString.substring(0, charIndex);
								
								if (columnWidth >= fontMetrics.stringWidth(subString)) 
								{
									lineNum++;
									advance = charIndex;
									break;
								}
							}
						}
						else
						{
							advance = nextString.length();
							lineNum++;
						}
						
					}
				} 
				else 
				{
					// An empty text line still takes one display line.
					lineNum++;
				}
			}

			if (lineNum > currentIndex)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}
	
	/**
	 * Returns the piece that hasUTF8Line counted at this index, using the same pixel-based
	 * splitting; an index past the end gives an empty string.
	 */
	private String getUTF8Line(int index) 
	{
		if(!hasUTF8Line(index))
			return "";
			
		FontMetrics fontMetrics =  CLPPlus.terminalInputStream.getFontMetrics();		
		columnWidth = colSize * 8;
			
		String lines[] = text.split("\n");

		if (wrapper.length() == 0 || wrapper.equals("TRUNCATED")) 
		{
			if (index >= lines.length)
				return "";
				
			// Truncated mode tries the whole line, then its first colSize characters, then ever
			// shorter prefixes until one fits the pixel width.
			if ( columnWidth >= fontMetrics.stringWidth(lines[index]))
				return lines[index];

			String nextString = null;
			if (lines[index].length() <= colSize)
				nextString = lines[index];
			else
				nextString = lines[index].substring(0, colSize);
			if (columnWidth >= fontMetrics.stringWidth(nextString))
				return nextString;

			int length = (nextString.length() - 1);
			for (int charIndex = length; charIndex > 0; charIndex--) {
				String subString = nextString.substring(0, charIndex);
				if (columnWidth >= fontMetrics.stringWidth(subString)) {
					return subString;
				}
			}
		}

		// Wrapped mode repeats the walk in hasUTF8Line and returns the piece when the running
		// count reaches index. The steps must stay identical to hasUTF8Line, or the two would
		// disagree on how many lines exist.
		int lineNum = 0;
		for (int i = 0; i < lines.length; i++) {
			
			if (lines[i].length() == 0) {
				if (lineNum == index) {
					return lines[i];
				}
				lineNum++;
				continue;
			}
			
			int advance = colSize;
			int len = lines[i].length();
			
			for (int j = 0; j < len; j += advance) {
				String nextString = null;

				if ((len - j) < colSize) {
					nextString = lines[i].substring(j);
				} else {
					nextString = lines[i].substring(j, j + colSize);
				}
	
				if (columnWidth >= fontMetrics.stringWidth(nextString)) {
					if (lineNum == index) {
						return nextString;
					}
					advance = nextString.length();
					lineNum++;
					continue;
				}
				
				for (int charIndex = (nextString.length() - 1); charIndex > 0; charIndex--) {
					String subString = nextString.substring(0, charIndex);
	
					if (columnWidth >= fontMetrics.stringWidth(subString)) {
						if (lineNum == index) {
							return subString;
						}
						advance = charIndex;
						lineNum++;
						break;
					}
				}
			}
		}
		return "";
	}
	
	/**
	 * Without a terminal, widths are character counts. TRUNCATED cuts line index to colSize
	 * characters, and wrapped mode returns the index-th colSize-character chunk. Example: colSize
	 * 4 and the text "abcdefghij\n\nxy" give abcd, efgh, ij, an empty line and xy, so index 3
	 * returns the empty string and index 4 returns xy.
	 */
	protected String getLine(int index) {

		if(CLPPlus.terminalActive)
			return getUTF8Line(index);
		if (!hasLine(index))
			return "";
		
		String lines[] = text.split("\n");
		if (wrapper.length() == 0 || wrapper.equals("TRUNCATED")) 
		{
			if (index >= lines.length)
				return "";
			else if (colSize >= lines[index].length())
				return lines[index];
			else
				return lines[index].substring(0, colSize);
		}

		int lineNum = 0;
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].length() == 0) {
				if (lineNum == index) {
					return lines[i];
				}
				lineNum++;
				continue;
			}

			for (int j = 0; j < lines[i].length(); j += colSize) {
				if (lineNum == index) {
					if ((lines[i].length() - j) > colSize)
					{
						return lines[i].substring(j, (j + colSize));
					}
					else
						return lines[i].substring(j);
				}
				lineNum++;
			}
		}
		return "";
	}
	
	/**
	 * Tells whether the column text has a display line at the given index,
	 * counting characters against the column size.
	 * 
	 * @param currentIndex
	 *            int
	 * @return boolean
	 */
	protected boolean hasLine(int currentIndex){
		if(CLPPlus.terminalActive)
			return hasUTF8Line(currentIndex);
		if (currentIndex == 0) {
			return true;
		}
		if (wrapper.length() == 0 || wrapper.equals("TRUNCATED")) {
			String lines[] = text.split("\n");
			if (lines.length > currentIndex) {
				return true;
			} else {
				return false;
			}
		} else {
			String lines[] = text.split("\n");
			int lineNum = 0;
			// Wrapped mode counts ceil(length / colSize) lines per text line, matching getLine's
			// chunks: a 10-character line with colSize 4 gives 2 + 1 = 3.
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].length() > 0) {
					lineNum += ((lines[i].length() / colSize) + ((lines[i]
							.length() % colSize) == 0 ? 0 : 1));
				} else {
					lineNum++;
				}
			}

			if (lineNum > currentIndex)
				return true;
			else
				return false;
		}
	}
	
	/**
	 * Copies the settings field by field into a new Column instead of using Object.clone, so
	 * Cloneable is not needed; columnWidth is set again on the next measured call.
	 */
	protected Column clone(){
		Column c = new Column();
		
		c.colName = this.colName;
		c.colLabel = this.colLabel;
		c.colAlias = this.colAlias;
		c.colType = this.colType;
		c.colTypeName = this.colTypeName;
		c.colSize = this.colSize;
		c.colNullable = this.colNullable;
		c.colSigned = this.colSigned;
		c.colPrecision = this.colPrecision;
		c.colScale = this.colScale;
		c.onOff = this.onOff;
		c.formatString = this.formatString;
		c.headSep = this.headSep;
		c.isHeading = this.isHeading;
		c.headRows = this.headRows;
		c.wrapString = this.wrapString;
		c.wrapper = this.wrapper;
		c.newValue = this.newValue;
		c.oldValue = this.oldValue;
		c.text = this.text;
		c.justifying = this.justifying;
		c.isJustify = this.isJustify;
		c.fold = this.fold;
		c.isFold = this.isFold;
		c.isNewline = this.isNewline;
		c.print = this.print;
		c.isNul = this.isNul;
		c.nulText = this.nulText;
		c.isLike = this.isLike;
		c.likeColumn = this.likeColumn;
		return c;
	}
	
	/**
	 * Adds a line only for settings that are set; for example, HEADSEP appears only when the label
	 * contains the separator. The listing always ends with PRINT TRUE or FALSE and the uppercased
	 * wrap mode, and entry and exit go through the logger.
	 */
	public String toString() {
		CLPPlusLogger.getInstance().entry(this,"String toString()");
		StringBuilder buff = new StringBuilder();
	    buff.append("COLUMN   ");
	    buff.append(this.colName);
	    buff.append("  ");
	    buff.append(this.onOff);
	    
	    if (colAlias != null) {
	    	buff.append("\nALIAS   ");
	    	buff.append(colAlias);
	    }

	    if(this.isHeading){
	    	buff.append("\nHEADING  '");
	    	buff.append(this.colLabel);
	    	buff.append("'");
	    	if(this.headSep.length() > 0 && this.colLabel.contains(this.headSep))
	    	{
	    		buff.append("  headsep ");
	    		buff.append("'");
	    		buff.append(this.headSep);
	    		buff.append("'");
	    	}
	    }
	    
	    if(this.formatString.length() > 0){
	    	buff.append("\nFORMAT   ");
	    	buff.append(this.formatString);
	    }
		
		if(this.isLike){			
			// In a Turkish locale, toUpperCase maps i to a dotted capital I, so English rules are
			// used there to keep letters in their plain uppercase form.
			String col = Locale.getDefault().toString().equals("tr_TR") ? this.likeColumn.toUpperCase(Locale.ENGLISH) : this.likeColumn.toUpperCase();				
			buff.append("\n");
			buff.append("Like ");
			buff.append(col);
		}
		
		if(this.isJustify){	
			String justifying = Locale.getDefault().toString().equals("tr_TR") ? this.justifying.toUpperCase(Locale.ENGLISH) : this.justifying.toUpperCase();
			buff.append("\n");
			buff.append("Justify  ");				
			buff.append(justifying);
		}
		
		if(this.isFold){
			buff.append("\n");
			buff.append(this.fold);
		}
		
		if(this.isNewline){
			buff.append("\n");
			buff.append("NEWLINE");
		}
		
		if(this.isNul){
			buff.append("\n");
			buff.append("NULL ");
			buff.append(this.nulText);
		}

		if(this.newValue != null)
		{
			buff.append("\n");
			buff.append("NEW_VALUE  ");
			buff.append(this.newValue);
		}
		
		if(this.oldValue != null)
		{
			buff.append("\n");
			buff.append("OLD_VALUE  ");
			buff.append(this.oldValue);
		}
		
		buff.append("\n");
		buff.append("PRINT  ");
		buff.append(new Boolean(this.print).toString().toUpperCase()); 
			
		buff.append("\n");
		buff.append(this.wrapper.toUpperCase());				
		CLPPlusLogger.getInstance().exit(this,"String toString()",buff.toString());
		
		return buff.toString();
	}

	public boolean isPrint() {
		return print;
	}

	public void setPrint(boolean print) {
		this.print = print;
	}

	/**
	 * Returns the alias uppercased, with English rules under a Turkish locale, or null when no
	 * alias is set.
	 */
	public String getColAlias() {
		if (colAlias != null)
			return Locale.getDefault().toString().equals("tr_TR") ? colAlias.toUpperCase(Locale.ENGLISH) : colAlias.toUpperCase();
		else
			return null;
	}

	public void setColAlias(String colAlias) {
		this.colAlias = colAlias;
	}
	
	public String getNewValueVariable() {
		return newValue;
	}

	public void setNewValueVariable(String name) {
		this.newValue = name;
	}
	
	public void setOldValueVariable(String name)
	{
		this.oldValue = name;
	}
	
	public String getOldValueVariable() {
		return oldValue;
	}
}
