/*
 * Parses the option words of an autotrace setting into an integer code from 0 to 7 and answers
 * questions about such a code. process expands abbreviated words, joins them and passes the phrase
 * to getAutotraceCode. getAutotraceCode consults the current Settings value when a single feature
 * is being switched off. getAutotraceState maps a code back to its canonical phrase, and the is...
 * predicates report which features a code enables.
 */
package com.ibm.clpplus.common;

import java.util.Locale;

import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageHandler;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;

public class AutotraceProcessor {
	/**
	 * Option words start at tokens[2], and tokens[1] is quoted as the preceding token in the
	 * syntax error. For example, trace exp stat becomes traceonly explain statistics and gives
	 * code 5, while ex stays as written and yields -1.
	 */
	public static int process(String tokens[])
	{
		CLPPlusLogger.getInstance().entry("AutotraceProcessor", "process(String[] tokens)");

		String command = "";
		int state = -1;
		for (int ind = 2; ind < tokens.length; ind++) {
			// A word expands only if it is a prefix of the full keyword and at least as long as
			// the shortest stem, in any case. Words not expanded pass through unchanged.
			String word = tokens[ind].toLowerCase(Locale.ENGLISH);
			if ("explain".startsWith(word) && word.startsWith("exp"))
				command += " explain";
			else if ("statistics".startsWith(word) && word.startsWith("stat"))
				command += " statistics";
			else if ("traceonly".startsWith(word) && word.startsWith("trace"))
				command += " traceonly";
			else
				command += " "+tokens[ind];
		}
		// With no option words the phrase is empty, matches nothing and gives -1.
		command = command.trim();
		state = getAutotraceCode(command);
		if (state == -1)
			MessageHandler.getInstance().throwInvalidSyntaxError(MessageUtil.qtoken(command), MessageUtil.qtoken(tokens[1]),
					"{ OFF | ON | TRACE[ONLY] } [EXP[LAIN]] [STAT[ISTICS]]");
		CLPPlusLogger.getInstance().exit("AutotraceProcessor", "process(String[] tokens)", state+"");
		return state;
	}
	
	
	/**
	 * Allows at most five tokens; with a sixth, the message quotes tokens[5] as the unexpected
	 * word after tokens[4], and false is returned.
	 */
	public static boolean isTokenLengthValid(String[] tokens){
		if(tokens.length>5){
			Utils.displayMessages(MessageUtil.getMessage("DB250101E",MessageUtil.qtoken(tokens[5]),MessageUtil.qtoken(tokens[4]),MessageUtil.qtoken("END-OF-STATEMENT")), Settings.getSettings());
			return false;
		}	
		return true;
	}
	
	
	/**
	 * Codes outside 0 to 7, including -1, return null.
	 */
	public static String getAutotraceState(int condition){
		String state = null;
		switch(condition){
		case 0 :{
			state = "OFF";
			break;
		}
		case 1 :{
			state = "ON";
			break;
		}
		case 2 :{
			state = "TRACEONLY";
			break;
		}
		case 3 :{
			state = "TRACEONLY EXPLAIN";
			break;
		}
		case 4 :{
			state = "TRACEONLY STATISTICS";
			break;
		}
		case 5 :{
			state = "TRACEONLY EXPLAIN STATISTICS";
			break;
		}
		case 6 :{
			state = "ON EXPLAIN";
			break;
		}
		case 7 :{
			state = "ON STATISTICS";
			break;
		}
		}
		return state;
	}
	
	// Codes are those returned by getAutotraceCode and named by getAutotraceState
	public static boolean isAutotraceON(int code){
		if((code==1)||(code==2)
				||(code==3)
						||(code==4)||
						(code==5)||
						(code==6)||
						(code==7))
			return true;
		return false;
		
	}
	
	/**
	 * Plain ON (1) and plain TRACEONLY (2) enable both explain and statistics, so they count here
	 * and in isStatisticsON.
	 */
	public static boolean isExplainON(int code){
		if((code==1)||(code==2)
				||(code==3)
						||(code==5)||
						(code==6))
							return true;
					return false;
	}
	
	public static boolean isStatisticsON(int code){
		if((code==1)||(code==2)
				||(code==4)
						||(code==7)||
						(code==5)){
			return true;
		}
		return false;
	}
	
	/**
	 * Only the TRACEONLY codes 2 to 5 qualify; the ON codes 1, 6 and 7 do not.
	 */
	public static boolean isTraceOnly(int code){
		
		if((code==2)
						||(code==3)||
						(code==4)||
						(code==5)){
			return true;
		}
		return false;
	}
	
	
	  public static int getAutotraceCode(String option){
	    CLPPlusLogger.getInstance().write("getAutotraceCode(String option) : option =" + option);
	    if(option.equalsIgnoreCase("OFF"))
	      return 0;
	    else if (option.equalsIgnoreCase("ON"))
	      return 1;
	    else if (option.equalsIgnoreCase("TRACEONLY"))
	      return 2;
	    else if (option.equalsIgnoreCase("TRACEONLY EXPLAIN"))
	      return 3;
	    else if (option.equalsIgnoreCase("TRACEONLY STATISTICS"))
	      return 4;
	    else if (option.equalsIgnoreCase("TRACEONLY EXPLAIN STATISTICS"))
	      return 5;
	    else if (option.equalsIgnoreCase("TRACEONLY STATISTICS EXPLAIN"))
		      return 5;
		else if (option.equalsIgnoreCase("ON EXPLAIN"))
	      return 6;
	    else if (option.equalsIgnoreCase("ON STATISTICS"))
	      return 7;
	    else if (option.equalsIgnoreCase("ON STATISTICS EXPLAIN"))
	      return 1;
	    else if (option.equalsIgnoreCase("ON EXPLAIN STATISTICS"))
	      return 1;
	    else if (option.equalsIgnoreCase("OFF EXPLAIN STATISTICS"))
        return 0;
      else if (option.equalsIgnoreCase("OFF STATISTICS EXPLAIN"))
        return 0;
	    else if (option.equalsIgnoreCase("OFF EXPLAIN"))
	    {
	      // Removes explain from the current code: 1 becomes ON STATISTICS (7), 2 and 5 become
	      // TRACEONLY STATISTICS (4), and the explain-only codes 3 and 6 become OFF. Any other
	      // code, such as 0, 4 or 7, is returned unchanged.
	      int code = Settings.getSettings().getAutotrace();
	      if (code == 1) return 7;
	      if (code == 2) return 4;
	      if (code == 3) return 0;
	      if (code == 5) return 4;
	      if (code == 6) return 0;
	      return code;
	    }
      else if (option.equalsIgnoreCase("OFF STATISTICS"))
      {
        // Mirrors the OFF EXPLAIN case for statistics: 1 becomes 6, 2 and 5 become 3, 4 and 7
        // become OFF, and any other code is returned as it is.
        int code = Settings.getSettings().getAutotrace();
        if (code == 1) return 6;
        if (code == 2) return 3;
        if (code == 4) return 0;
        if (code == 5) return 3;
        if (code == 7) return 0;
        return code;
      }
      
	    else
	      return -1;
	  }
}
