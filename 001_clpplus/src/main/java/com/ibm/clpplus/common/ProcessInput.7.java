package com.ibm.clpplus.common;
import com.ibm.clpplus.server.common.conn.IDBHandler;
import com.ibm.clpplus.server.db2.DB2ExplainUtility;
import com.ibm.clpplus.server.ids.IDSExplainUtility;
import com.ibm.clpplus.server.zdb2.ZDB2ExplainUtility;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageHandler;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.PrintUtils;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;
import com.ibm.db2.jcc.DB2Connection;
import com.ibm.db2.jcc.DB2Diagnosable;
import com.ibm.db2.jcc.DB2Sqlca;
import com.ibm.db2.jcc.DB2SystemMonitor;
import java.sql.Array;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Struct;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Helpers for processing input: shell and %name% variable substitution, classifying statements by
 * their leading tokens, printing bind variables, and network statistics for autotrace.
 */
public class ProcessInput
{
  /**
   * Set by isSubVar on a match and left unchanged when nothing matches, so a failed lookup leaves
   * the previous value in place.
   */
  String                        variableSubstitutionValue = "";
  /**
   * Same as variableSubstitutionValue, but with '*' masking when the variable is hidden.
   */
  String                        maskedVariableValue = "";
  private InputStreamMonitor    monitorThread = null;
  private InputStreamMonitor    nonInteractiveMonitorThread = null;
  /**
   * Created by startNetworkMonitor and always reset to null by retrieveNetworkStatistics, so each
   * statement gets its own monitor.
   */
  public DB2SystemMonitor       monitor = null;
  
  /**
   * Strips the escape character in front of toEscape. With escape set to "\", "\%" becomes "%".
   * When escape is OFF the text is returned unchanged.
   */
  private String getEscapedString(String text,char toEscape)
  {
    if(Settings.getSettings().getEscape().equalsIgnoreCase("OFF"))
      return text;
    
    String returnString = text.replace(Settings.getSettings().getEscape()+toEscape, toEscape + "");
    return returnString;
  }
  
  // Converts %name% references into ${name} so they are handled as shell variables
  private String getConvertedInput(String input)
  {
    int index = input.indexOf('%');
    if(index == -1) //No %
      return input;
    
    // A lone % that ends the input, or an input with only one %, cannot form a %name% pair.
    if(index >= input.length() -1) //if last char of input is % and no second % then simply return input
      return input;
    
    if(input.substring(index+1).indexOf('%')== -1) //If only one % then simply return input
      return input;

    char[] charArray = input.toCharArray();
    StringBuffer variableName = null;
    StringBuffer returnString = new StringBuffer();

    boolean varOn =false;
    for(int ind = 0 ;ind <= charArray.length -1;ind++)
    {
      char ch=charArray[ind];
      // A % counts as a delimiter unless isEscaped judges the text starting one character earlier
      // to be escaped.
      if(ch =='%' && (ind==0 ||  !isEscaped(input.substring(ind-1)) ) )
      {
        if(varOn)
        {
          // An empty name, as in "%%", is kept literally and is not turned into "${}".
          if(variableName.length()>0)
            returnString.append("${"+variableName.toString()+"}");
          else
            returnString.append("%%");
          varOn=false;
        }
        else
        {
          varOn=true;
          variableName= new StringBuffer();
        }
      }
      else
      {
        if(varOn)
        {
          // Names take only ASCII letters, digits and '_'. Any other character ends the attempt,
          // and the text is copied back as typed, so "%a-b%" stays "%a-b%".
          if(isCharValid(ch))
          {
            variableName.append(ch);
          }
          else
          {
            returnString.append("%"+variableName.toString()+ch);
            varOn=false;
          }
        }
        else
          returnString.append(ch);
      }
    }
    // An unclosed %name at the end of the input is restored literally.
    if(varOn)
    {
      returnString.append("%"+variableName.toString());
    }
    // Escape removal runs last so an escaped % survives the pairing loop above.
    return getEscapedString(returnString.toString(),'%');
  }

  /**
   * Replaces $NAME, $NAME$ and ${...} with environment values. %name% is converted to ${name}
   * first, so both forms take the same path. The input is split on whitespace, so the tokens are
   * rejoined with single spaces.
   */
  private String processShellVariables(String input)
  {
    CLPPlusLogger.getInstance().entry(this, "processShellVariables(String input)");

    String displayInput = input;
    input=getConvertedInput(input);
    boolean shellVarSubstituted = false;

    if(!input.contains("$"))
    {
      CLPPlusLogger.getInstance().exit(this, "processShellVariables(String input)", input);
      return input;
    }

    StringBuffer returnString=new StringBuffer();

    StringTokenizer tokenizer = new StringTokenizer(input);
    while(tokenizer.hasMoreTokens())
    {
      String currentToken = tokenizer.nextToken();
      if(!currentToken.contains("$"))
      {
        returnString.append(currentToken+" ");
        continue;
      }
      int tokenLength=currentToken.length() ;

      char[] tokenArray =currentToken.toCharArray();
      boolean variableOn=false;
      String variableName = "";
      for(int index=0;index<= tokenLength -1;index++)
      {//Current char is $
        
        if(tokenArray[index]=='$')
        {
          // An escaped $ is literal. Inside a name it becomes part of that name.
          if(index > 0 && isEscaped(currentToken.substring(index-1)))
          {
            if(!variableOn)
              returnString.append("$"); //Directly append as the $ is escaped and not part of shell variable
            else
              variableName+="$";//Add the $ as part of shell variable name
            
          }
          else if(!variableOn)//Variable started
          {
            variableOn = true;
          }
          else if(!variableName.equals("")) //Variable ended,append the retreived value from enviornment variable
          {
            returnString.append(getShellValue(variableName));
            shellVarSubstituted = true;
            variableName="";
          }
          else //if two $ occur sequntially the ignore first $ and make the current $ as start.
          {
            // For "$$HOME" the first $ is emitted and the second starts the variable, giving "$"
            // followed by the value of HOME.
            returnString.append("$");
            variableName="";
          }
        }//If current char is $ over.
        else
        { // Current char not $.
          //Code to handle ${ }
          if(variableOn && tokenArray[index]=='{' && tokenArray[index-1]=='$')
          {
            StringBuffer variableInParenthesis = new StringBuffer();
            // Braces are counted so that nested "{...}" stay inside the name. The text between the
            // braces is substituted recursively and the result is used as the name.
            int paraCount=1;
            index++;
            while(index<= tokenLength -1) //Loop to get the variable in ${ }
            {
              char tempChar=tokenArray[index];
              if(tempChar=='{')
                paraCount++;
              if(tempChar=='}')
                paraCount--;
              if(paraCount==0)
              {
                //Call processShellVariable recursively
                variableName+=processShellVariables(variableInParenthesis.toString());
                returnString.append(getShellValue(variableName));
                shellVarSubstituted = true;
                variableInParenthesis=null;
                variableName = "";
                variableOn = false;
                break;
              }
              else
                variableInParenthesis.append(tempChar);
              // An unterminated "${" is emitted literally with whatever followed it.
              if(index==tokenLength -1) //If end of token and still in middle of ${ }
              {
                returnString.append("${"+variableInParenthesis.toString());
                variableOn = false;
              }
              index++;
            }
            if(index==tokenLength -1)
            {
              if(tokenizer.hasMoreTokens())
                returnString.append(" ");
              break;
            }
          }
          else// Normal code
          {
            if(variableOn)//Variable is being read
            {
              if(isCharValid(tokenArray[index]))//Valid char
              {
                variableName+=tokenArray[index];
              }
              else //Invalid char.
              {
                if(variableName.equals(""))
                  returnString.append("$");
                else //Variable read over char is completed. append the retriveved value
                {
                  returnString.append(getShellValue(variableName));
                  shellVarSubstituted = true;
                }
                returnString.append(tokenArray[index]);//Append current invalid char
                variableOn=false;
                variableName="";
              }
            }//if variableOn over
            else// variable not started
            {
              returnString.append(tokenArray[index]);
            }
          } //Normal code over
        } //Not $ over
      } //For loop over

      // A variable that runs to the end of the token is substituted. A bare trailing $ stays
      // literal.
      if(variableOn) // End of token && Still variable is ON''
      {
        if(variableName.equals(""))
          returnString.append("$");
        else
        {
          returnString.append(getShellValue(variableName));
          shellVarSubstituted = true;
        }
      }
      if(tokenizer.hasMoreTokens()) //append space
        returnString.append(" ");
      
    }//While tokenizer over.


    // Escapes are removed only after substitution, so escaped $ signs are not read as variables.
    String returnStr = getEscapedString(returnString.toString(),'$');

    // The before and after text is shown only when VERIFY is ON and at least one variable was
    // actually substituted.
    if(Settings.getSettings().verify.equals("ON") && shellVarSubstituted)
    {
      Utils.displayMessages(" " , Settings.getSettings());
      Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_CMDOP_OLD_USERVARVAL") + displayInput, Settings.getSettings());
      Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_CMDOP_NEW_USERVARVAL") + returnStr, Settings.getSettings());
    }

    return returnStr;
  }

  /**
   * An unset environment variable expands to an empty string. The problem is always logged, and it
   * is also displayed when VERBOSE is ON.
   */
  private String getShellValue(String var)
  {
    String value = System.getenv(var);
    if(value==null)
    {
      if(Settings.getSettings().verbose.equals("ON"))
        Utils.displayMessages(MessageUtil.getMessage("DB250008E",MessageUtil.qtoken(var)), Settings.getSettings());
      CLPPlusLogger.getInstance().write(MessageUtil.getMessage("DB250008E",MessageUtil.qtoken(var)));
      value="";
    }
    return value;
  }  
  
  /**
   * ASCII only: accented or other non-ASCII letters end a variable name.
   */
  private boolean isCharValid(char ch)
  {
    if(ch>='A' && ch<='Z')
      return true;
    if(ch>='a' && ch<='z')
      return true;
    if(ch>='0' && ch<='9')
      return true;
    if(ch=='_')
      return true;
    return false;
  }

  /**
   * In the tr_TR locale, default upper-casing maps 'i' to a dotted capital I. English rules are
   * used there so the name still matches the stored names, which are compared with exact equals.
   */
  private boolean isSubVar(String inVarName,Settings s)
  {
    String varName;
    if(Locale.getDefault().toString().equals("tr_TR")){
    	varName = inVarName.toUpperCase(Locale.ENGLISH).trim();
    }
    else{
    	varName = inVarName.toUpperCase().trim();
    }
    ListIterator<SubVar> iter= s.variableVector.listIterator();
    // Walks exactly variableKount entries, so variableKount must not exceed the size of
    // variableVector, or next() throws.
    for(int i=1; i<=s.variableKount; i++)
    {
      SubVar v= iter.next();
      if(v.varName.equals(varName))
      {
        variableSubstitutionValue=v.varValue;
        if(v.isHide)
          maskedVariableValue=Utils.maskTextDispaly(v.varValue, '*');
        else
          maskedVariableValue=v.varValue;
        return true;
      }
    }
    return false;
  }

  /**
   * True for any character outside 0-9 (48-57), A-Z (65-90), a-z (97-122) and '_' (95). This is
   * the inverse of isCharValid.
   */
  private boolean isEndSubVar(char myChar)
  {
    int asciiNumber=myChar;

    if(asciiNumber<48 || asciiNumber>57)
      if(asciiNumber<65 || asciiNumber>90)
        if(asciiNumber<97 || asciiNumber>122)
          if(asciiNumber != 95) return true;
    return false;

  }

  boolean isPLSQLBlock(String[] tokens)
  {
    if(tokens.length == 0)
      return false;

    if(tokens[0].equalsIgnoreCase("begin") || tokens[0].equalsIgnoreCase("declare"))
    {
      return true;
    }
    
    return false;
  }

  /**
   * Used to identify BEGIN/DECLARE blocks, ALTER MODULE statements and
   * CREATE [OR ...] PACKAGE/PROCEDURE/FUNCTION/TRIGGER statements.
   * @param tokens tokens of the statement
   * @return true if the statement is one of the block statements above
   */
  boolean containsBlockToken(String[] tokens)
  {
    if(tokens.length == 0)
      return false;

    if(tokens[0].equalsIgnoreCase("begin") || tokens[0].equalsIgnoreCase("declare"))
    {
      return true;
    }

    if(tokens[0].equalsIgnoreCase("alter") && tokens.length > 1 && tokens[1].equalsIgnoreCase("module"))
    {
      return true;
    }
    if(tokens[0].equalsIgnoreCase(Tokens.CREATE))
    {
      if(tokens.length < 2)
        return false;

      if(!tokens[1].equalsIgnoreCase("OR"))
      {
        if(tokens[1].equalsIgnoreCase("package") || tokens[1].equalsIgnoreCase("procedure") || tokens[1].equalsIgnoreCase("function") || tokens[1].equalsIgnoreCase("trigger"))
          return true;
        else
          return false;
      }
      else if(tokens[1].equalsIgnoreCase("OR"))
      {
        // Positions 1 to 3 are checked, so "CREATE OR REPLACE PROCEDURE" matches on its fourth
        // token. At least four tokens are needed.
        if(tokens.length < 4)
          return false;

        for(int i = 1; i <4; i++)
        {
          if(tokens[i].equalsIgnoreCase("package") || tokens[i].equalsIgnoreCase("procedure") || tokens[i].equalsIgnoreCase("function") || tokens[i].equalsIgnoreCase("trigger"))
          {
            return true;
          }
        }
        return false;
      }
    }
    return false;
  }

  /**
   * The tokens contains object which needs to drop.
   * @param tokens
   * @return boolean
   *         true: when the tokens contains those objects necessary for the drop. 
   *         false: Otherwise. 
   */
  boolean containsExemptedToken(String[] tokens)
  {
    if(tokens.length == 0)
      return false;

    if(tokens[0].equalsIgnoreCase("drop"))
    {
      for(int i=1;i<tokens.length;i++)
      {
        if(tokens[i].equalsIgnoreCase("package"))
          return true;
      }
    }
    return false;
  }

  boolean containsIDAToken(String[] tokens)
  {
    if(tokens.length == 0)
      return false;

    if(tokens[0].equalsIgnoreCase("ida"))
    {
      return true;
      
    }
    return false;
  }
  boolean containsExecToken(String[] tokens)
  {
    if(tokens.length == 0)
      return false;

    // Accepts any case-sensitive abbreviation of Tokens.COMMAND_EXECUTE that keeps at least its
    // first four characters. This relies on the constant being at least four characters long.
    if(tokens[0].startsWith(Tokens.COMMAND_EXECUTE.substring(0,4)) && Tokens.COMMAND_EXECUTE.startsWith(tokens[0]) )
      return true;

    return false;
  }
  
  
    boolean containsCallToken(String[] tokens)
  {
    if(tokens.length == 0)
      return false;

    // The two startsWith checks together require tokens[0] to equal Tokens.COMMAND_CALL exactly,
    // case included.
    if(tokens[0].startsWith(Tokens.COMMAND_CALL) && Tokens.COMMAND_CALL.startsWith(tokens[0]) )
      return true;

    return false;
  }

  /**
   * Needs the three tokens EXPLAIN PLAN FOR, and is only recognised for DB2, IDS and z/OS
   * connections.
   */
  boolean containsExplainPlan(String[] tokens)
  {
    if(tokens.length < 3)
      return false;

    if(Settings.getSettings().getDBType() == IDBHandler.DbType.DB2||Settings.getSettings().getDBType() == IDBHandler.DbType.IDS||Settings.getSettings().getDBType() == IDBHandler.DbType.ZOS)
    {
      if(tokens[0].equalsIgnoreCase(Tokens.COMMAND_EXPLAIN) && tokens[1].equalsIgnoreCase(Tokens.COMMAND_PLAN) && tokens[2].equalsIgnoreCase(Tokens.COMMAND_FOR))
        return true;
    }

    return false;
  }


	
  /**
   * PRINT alone prints every bind variable, and PRINT name prints one. Any further token is
   * reported as unexpected. Cursor, row and array values are printed as a result set, struct or
   * array when they hold one. Otherwise the string "null" is shown as "(null)".
   */
  public void processPrint(String arg,Settings s)
  {
    CLPPlusLogger.getInstance().entry(this, "processPrint(String arg, Settings s)");

    String[] tokens=Utils.tokenSplitter(arg,s);
    if(tokens.length > 2)
    {
      Utils.displayMessages(MessageUtil.getMessage("DB250101E",MessageUtil.qtoken(tokens[2]),MessageUtil.qtoken(tokens[1]),MessageUtil.qtoken("END-OF-STATEMENT")), Settings.getSettings());
      CLPPlusLogger.getInstance().exit(this, "processPrint(String arg, Settings s)",null);
      return;
    }
    if(tokens.length==1)
    {
      Iterator<String> iterator =s.getBindVariableList().keySet().iterator();
      BindVariable var ;
      while(iterator.hasNext())
      {
        var = Settings.getSettings().getBindVariable(iterator.next());
        {
        if(var.getDatatypeName().equalsIgnoreCase(Tokens.DATATYPE_CURSOR)){
          if(var.getValue() instanceof ResultSet){
            Utils.displayMessages(var.getName()+" : ",s);
            PrintUtils.printResultSet( (ResultSet) var.getValue());
          }
          else{
            if(var.getValueString().equalsIgnoreCase("null")){
              Utils.displayMessages(var.getName()+" = "+"(null)",s);
            }else{
              Utils.displayMessages(var.getValueString(), s);
            }
          }
        }else if(var.getDatatypeName().equalsIgnoreCase(Tokens.DATATYPE_ROW)){
          if(var.getValue() instanceof Struct){
            Utils.displayMessages(var.getName()+" : ",s);
            Struct row = (Struct) var.getValue();  
            PrintUtils.printRow(row);
          }
          else{
            if(var.getValueString().equalsIgnoreCase("null")){
              Utils.displayMessages(var.getName()+" = "+"(null)",s);
            }else{
              Utils.displayMessages(var.getValueString(), s);
            }
          }
        }else if(var.getDatatypeName().equalsIgnoreCase(Tokens.DATATYPE_ARRAY)){
            if(var.getValue() instanceof Array){
                Array arr = (Array) var.getValue();  
                Utils.displayMessages(var.getName()+" : ",s);         
                PrintUtils.printArray(arr);
            }
            else{
              if(var.getValueString().equalsIgnoreCase("null")){
                Utils.displayMessages(var.getName()+" = "+"(null)",s);
              }else{
                Utils.displayMessages(var.getValueString(), s);
              }
            }
        }
        else{
          if(var.getValueString().equalsIgnoreCase("null")){
            Utils.displayMessages(var.getName()+" = "+"(null)",s);
          }else{
        	 Utils.displayMessages(var.getName()+" = "+  var.getValueString(), s);
          }
        }
         
        }
      }
    }
    else if (tokens.length==2)
    {
      BindVariable var = Settings.getSettings().getBindVariable(tokens[1]);
      if(var!=null)
      {
        if(var.getDatatypeName().equalsIgnoreCase(Tokens.DATATYPE_CURSOR)){
            if(var.getValue() instanceof ResultSet){
              PrintUtils.printResultSet((ResultSet) var.getValue());
                }
                else{
                if(var.getValueString().equalsIgnoreCase("null")){
                  Utils.displayMessages("(null)", s);
                }else{
                  Utils.displayMessages(var.getValueString(), s);
                }
                }
        }
        else if(var.getDatatypeName().equalsIgnoreCase(Tokens.DATATYPE_ROW)){
          if(var.getValue() instanceof Struct){
            Struct row = (Struct) var.getValue();  
            PrintUtils.printRow(row);
          }
          else{
            if(var.getValueString().equalsIgnoreCase("null")){
              Utils.displayMessages("(null)", s);
            }else{
              Utils.displayMessages(var.getValueString(), s);
            }
          }
        }
        else if(var.getDatatypeName().equalsIgnoreCase(Tokens.DATATYPE_ARRAY)){
            if(var.getValue() instanceof Array){
              
                Array arr = (Array) var.getValue();  
                PrintUtils.printArray(arr);
            }
            else{
              if(var.getValueString().equalsIgnoreCase("null")){
                Utils.displayMessages("(null)", s);
              }else{
                Utils.displayMessages(var.getValueString(), s);
              }
            }
        }
        else{
          if(var.getValueString().equalsIgnoreCase("null")){
            Utils.displayMessages("(null)", s);
          }else{
            Utils.displayMessages(var.getValueString(), s);
          }
        }
      }
      else 
      {
          // An undeclared name is reported through the message handler and nothing is printed.
          MessageHandler.getInstance().throwUndeclaredBindVariableError(tokens[1]);
      }
    }
  }


  /**
   * Runs only when SERVEROUTPUT is ON. SQL errors while fetching messages are logged and not
   * propagated.
   */
  private void getServerMessages()
  {
    CLPPlusLogger.getInstance().entry(this,"getServerMessages()");

    Settings settings=Settings.getSettings();
    if(settings.serverOutput.equals("ON"))
    {
      try
      {
        settings.getDBHandler().printWarnings(settings);
        settings.getDBHandler().printNotifications(settings);
      }
      catch(SQLException ex)
      {
        CLPPlusLogger.getInstance().write(ex.getMessage());
      }
    }
    CLPPlusLogger.getInstance().exit(this,"getServerMessages()","void");
  }
  /**
   * Adjusts the fractional part to scale digits. With scale 0, "10.5" becomes "10". With scale 3,
   * "10.5" is padded by 2 to "10.500". A negative scale, a null value or a value without '.' is
   * returned unchanged.
   */
  private String formatTimestamp(String value,int scale)
  {
      if(scale <0 || value==null)
        return value;
      if(scale==0)
      {
        try
        {
          if(value.indexOf('.')==-1)
            return value;
          return value.substring(0,value.indexOf('.'));
        }
        catch(Exception e)
        {
          return value;
        }
      }
      else
      {
        if(value.indexOf('.')!=-1)
        {
          try
          {
            String milli = value.substring(value.indexOf('.')+1);
            int diff = scale - milli.length();
            return Utils.padRight(value,'0', value.length() + diff);
          }
          catch(Exception e)
          {
            return value;
          }
        }
        else
         return value; 
      }
  }
  
  private boolean isExecutionStopped()
  {
    // Execution counts as stopped when either existing monitor thread is no longer running.
    if(monitorThread !=null && !monitorThread.isRunning()||(nonInteractiveMonitorThread!=null && !nonInteractiveMonitorThread.isRunning()))
      return true;
    return false;
  }
  
  /**
   * Only the first DB2Diagnosable in the chain sets the line number. Later ones end the walk, and
   * non-diagnosable exceptions are skipped.
   */
  private void updateErrorLineNumber(SQLException sqlEXP)
  {
    boolean isFirst=true;
    while(sqlEXP != null) 
    {
      if (sqlEXP instanceof DB2Diagnosable)
      {
        if(!isFirst) // take error number from first exception only
          break;
          DB2Diagnosable diagnosable = (DB2Diagnosable) sqlEXP;
          DB2Sqlca sqlca = diagnosable.getSqlca();
        if(sqlca!=null)
        {
          int[] sqlErrd=sqlca.getSqlErrd();
          Settings.errorLineNumber=sqlErrd[2]; // line number
        }
        isFirst= false;
      }
      sqlEXP = sqlEXP.getNextException();
    }
  }
  
  
  /**
   * Statistics are collected only for DB2, IDS and z/OS with autotrace statistics on. The
   * connection must be a DB2Connection. Any failure is logged and execution goes on without
   * statistics.
   */
  private void startNetworkMonitor() {
      
    CLPPlusLogger.getInstance().entry(this,"startNetworkMonitor()");
    monitor = null;
    if((Settings.getSettings().getDBType()== IDBHandler.DbType.DB2 ||Settings.getSettings().getDBType()== IDBHandler.DbType.IDS||Settings.getSettings().getDBType()== IDBHandler.DbType.ZOS) && AutotraceProcessor.isStatisticsON(Settings.getSettings().getAutotrace()))
    {
      try
      {
        monitor = ((DB2Connection)Settings.getSettings().getDBHandler().getConnection()).getDB2SystemMonitor();
        monitor.enable(true);
        monitor.start(1);
      } catch (Exception ex)
      {
        CLPPlusLogger.getInstance().write(ex.getMessage());
      }
    }
    CLPPlusLogger.getInstance().exit(this,"startNetworkMonitor()","void");
  }
  
  /**
   * Stops the monitor and hands moreData(0) to moreData(2), as strings, to the explain utility for
   * the current database type. Errors are only logged.
   */
  private void retrieveNetworkStatistics() {
    CLPPlusLogger.getInstance().entry(this,"retrieveNetworkStatistics()");
    
    if(Settings.getSettings().getDBType()== IDBHandler.DbType.DB2 && AutotraceProcessor.isStatisticsON(Settings.getSettings().getAutotrace()))
    {
      DB2ExplainUtility.getInstance().clearNetworkStats();
      if(monitor != null)
      {
        try
        {
          monitor.stop();
          DB2ExplainUtility.getInstance().setNetworkStats(new String[] {
              monitor.moreData(0).toString(),
              monitor.moreData(1).toString(),
              monitor.moreData(2).toString()});;
        } catch (Exception ex)
        {
          CLPPlusLogger.getInstance().write(ex.getMessage());
        }
      }
    }
    else if(Settings.getSettings().getDBType()== IDBHandler.DbType.IDS && AutotraceProcessor.isStatisticsON(Settings.getSettings().getAutotrace()))
    {
      IDSExplainUtility.getInstance().clearNetworkStats();
      if(monitor != null)
      {
        try
        {
          monitor.stop();
          IDSExplainUtility.getInstance().setNetworkStats(new String[] {
              monitor.moreData(0).toString(),
              monitor.moreData(1).toString(),
              monitor.moreData(2).toString()});;
        } catch (Exception ex)
        {
          CLPPlusLogger.getInstance().write(ex.getMessage());
        }
      }
    }
    else if(Settings.getSettings().getDBType()== IDBHandler.DbType.ZOS && AutotraceProcessor.isStatisticsON(Settings.getSettings().getAutotrace()))
    {
      DB2ExplainUtility.getInstance().clearNetworkStats();
      if(monitor != null)
      {
        try
        {
          monitor.stop();
          ZDB2ExplainUtility.getInstance().setNetworkStats(new String[] {
              monitor.moreData(0).toString(),
              monitor.moreData(1).toString(),
              monitor.moreData(2).toString()});;
        } catch (Exception ex)
        {
          CLPPlusLogger.getInstance().write(ex.getMessage());
        }
      }
    }
    // Cleared in every case so a later statement never reads a stale monitor.
    monitor = null;
    CLPPlusLogger.getInstance().exit(this,"retrieveNetworkStatistics()","void");
  }
  /**
   * With autotrace ON, the current time in milliseconds is appended as a comment, so the statement
   * text differs on every run.
   */
  private String getAutotraceCommentedString(String statement)
  {
    if(AutotraceProcessor.isAutotraceON(Settings.getSettings().getAutotrace()))
    {
      statement=statement+" /*"+System.currentTimeMillis()+   "*/";
    }
    return statement;
  }
  

  String sqlExecuted = null;
}
