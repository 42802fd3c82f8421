/*
 * Recognizes administrative commands from a tokenized command line and records the matching
 * handler so it can be fetched afterwards. One shared instance holds the handler chosen by the
 * most recent successful call to isAdminCommand. Callers therefore test a command with
 * isAdminCommand first and only then fetch its handler with getCommandHandler. Keywords are
 * compared case-insensitively. Multi-word forms, such as the configuration commands, are
 * recognized by testing the second and third tokens, and a fourth token for the DATABASE MANAGER
 * spelling.
 */
package com.ibm.clpplus.common;

import com.ibm.clpplus.server.common.command.CommandHandler;
import com.ibm.clpplus.server.common.command.CommandHandlerFactory;
import com.ibm.clpplus.server.common.command.CommandHandlerFactory.Command;
import com.ibm.clpplus.util.Tokens;

public class AdminCommandHandler
{
    /**
     * Created lazily on the first getInstance call and shared by every caller afterwards.
     */
    private static AdminCommandHandler adminCmdHandler = null;
    /**
     * Holds the handler from the last successful match; a call that returns false leaves the
     * previous value in place.
     */
    private CommandHandler cmdHandler = null;
    
    private AdminCommandHandler()
    {
    }
    
    public static AdminCommandHandler getInstance()
    {
        if (adminCmdHandler == null)
            adminCmdHandler = new AdminCommandHandler();
        return adminCmdHandler;
    }
    
    
    /**
     * Tests the rules in order and, for the first one that matches, stores the factory handler and
     * returns true; zero tokens give false. For example, the tokens GET DATABASE MANAGER
     * CONFIGURATION select GET_DBM_CFG, while GET DB alone returns false because fewer than three
     * tokens are present.
     */
    public boolean isAdminCommand(String[] tokens){
      if(tokens.length<1)
            return false;
        String firstToken = tokens[0];
        String secondToken = null;
        secondToken = tokens[0];
       
        if (isEqual(firstToken, Tokens.CMD_EXPORT)){
            setCommandHandler(Command.EXPORT);
            return true;
        }else if (isEqual(firstToken, Tokens.CMD_IMPORT))
        {
            setCommandHandler(Command.IMPORT);
            return true;
        }
        else if (isEqual(firstToken, Tokens.CMD_LOAD) && tokens.length>1 && isEqual(tokens[1], Tokens.EXTERNAL)) 
        	{
        	  setCommandHandler(Command.EXTERNAL_LOAD);
        	  return true;
        	}
        else if (isEqual(firstToken, Tokens.CMD_LOAD)) {
            setCommandHandler(Command.LOAD);
            return true;
        }
        else if (isEqual(firstToken, Tokens.CMD_RUNSTATS)) {
            setCommandHandler(Command.RUNSTATS);
            return true;
        }
        else if (isEqual(firstToken, Tokens.CMD_REORG)) {
            setCommandHandler(Command.REORG);
            return true;
        }
        else if (isEqual(firstToken, Tokens.CMD_REORGCHK)) {
            setCommandHandler(Command.REORGCHK);
            return true;
        }
        else if (tokens.length >= 2 && isEqual(firstToken, Tokens.CMD_CREATE) && (tokens[1].equalsIgnoreCase("DB") ||  tokens[1].equalsIgnoreCase("DATABASE")))
        {
            setCommandHandler(Command.CREATE);
            return true;
        }
        else if (tokens.length >= 2 && isEqual(firstToken, Tokens.CMD_DROP) && (tokens[1].equalsIgnoreCase("DB") ||  tokens[1].equalsIgnoreCase("DATABASE")))
        {
            setCommandHandler(Command.DROP);
            return true;
        }
        else if(isEqual(firstToken, Tokens.GET)){
          // Three tokens are required before tokens[1] and tokens[2] are read; an unrecognized
          // second or third word drops out of the branch to the final false.
          if(tokens.length<3) return false;
          if (isEqual(tokens[1], Tokens.DB)){
            
          if(isEqual(tokens[2], Tokens.CFG)||isEqual(tokens[2], Tokens.CONFIG)||isEqual(tokens[2], Tokens.CONFIGURATION)){
              setCommandHandler(Command.GET_DB_CFG);
              return true;
          }
          }else if (isEqual(tokens[1], Tokens.DBM)){
              if(isEqual(tokens[2], Tokens.CFG)||isEqual(tokens[2], Tokens.CONFIG)||isEqual(tokens[2], Tokens.CONFIGURATION)){
                  setCommandHandler(Command.GET_DBM_CFG);
                  return true;
              }
          }else if (isEqual(tokens[1], Tokens.DATABASE)){
              // DATABASE MANAGER needs a fourth configuration word to mean the manager
              // configuration, while DATABASE followed directly by a configuration word means the
              // database configuration.
              if(isEqual(tokens[2], Tokens.MANAGER)){
                  
                  if(tokens.length>3 && (isEqual(tokens[3], Tokens.CFG)||isEqual(tokens[3], Tokens.CONFIG)||isEqual(tokens[3], Tokens.CONFIGURATION))){
                      setCommandHandler(Command.GET_DBM_CFG);
                      return true;
                  }
              }else if(isEqual(tokens[2], Tokens.CFG)||isEqual(tokens[2], Tokens.CONFIG)||isEqual(tokens[2], Tokens.CONFIGURATION)){
                  setCommandHandler(Command.GET_DB_CFG);
                  return true;
              }
            }
          }else if (isEqual(firstToken, Tokens.CMD_UPDATE)){
            if(tokens.length<3) return false;
            if (isEqual(tokens[1], Tokens.DB)){
              
            if(isEqual(tokens[2], Tokens.CFG)||isEqual(tokens[2], Tokens.CONFIG)||isEqual(tokens[2], Tokens.CONFIGURATION)){
                setCommandHandler(Command.UPDATE_DB_CFG);
                return true;
            }
          }else if (isEqual(tokens[1], Tokens.DBM)){
              if(isEqual(tokens[2], Tokens.CFG)||isEqual(tokens[2], Tokens.CONFIG)||isEqual(tokens[2], Tokens.CONFIGURATION)){
                  setCommandHandler(Command.UPDATE_DBM_CFG);
                  return true;
              }
          }else if (isEqual(tokens[1], Tokens.DATABASE)){
              if(isEqual(tokens[2], Tokens.MANAGER)){
                  
                  if(tokens.length>3 && (isEqual(tokens[3], Tokens.CFG)||isEqual(tokens[3], Tokens.CONFIG)||isEqual(tokens[3], Tokens.CONFIGURATION))){
                      setCommandHandler(Command.UPDATE_DBM_CFG);
                      return true;
                  }
              }else if(isEqual(tokens[2], Tokens.CFG)||isEqual(tokens[2], Tokens.CONFIG)||isEqual(tokens[2], Tokens.CONFIGURATION)){
                  setCommandHandler(Command.UPDATE_DB_CFG);
                  return true;
              }
            }
          }else if (isEqual(firstToken, Tokens.CMD_RESET))
          {
            // RESET follows the same three- and four-token patterns as GET and UPDATE, mapping to
            // the RESET configuration handlers.
            if (tokens.length < 3) return false;
            if (isEqual(tokens[1], Tokens.DB))
            {
              if (isEqual(tokens[2], Tokens.CFG) || isEqual(tokens[2], Tokens.CONFIG) || isEqual(tokens[2], Tokens.CONFIGURATION))
              {
                setCommandHandler(Command.RESET_DB_CFG);
                return true;
              }
            } else if (isEqual(tokens[1], Tokens.DBM))
            {
              if (isEqual(tokens[2], Tokens.CFG) || isEqual(tokens[2], Tokens.CONFIG) || isEqual(tokens[2], Tokens.CONFIGURATION))
              {
                setCommandHandler(Command.RESET_DBM_CFG);
                return true;
              }
            } else if (isEqual(tokens[1], Tokens.DATABASE))
            {
              if (isEqual(tokens[2], Tokens.MANAGER))
              {
                if (tokens.length > 3 && (isEqual(tokens[3], Tokens.CFG) || isEqual(tokens[3], Tokens.CONFIG) || isEqual(tokens[3], Tokens.CONFIGURATION)))
                {
                  setCommandHandler(Command.RESET_DBM_CFG);
                  return true;
                }
              } else if (isEqual(tokens[2], Tokens.CFG) || isEqual(tokens[2], Tokens.CONFIG) || isEqual(tokens[2], Tokens.CONFIGURATION))
              {
                setCommandHandler(Command.RESET_DB_CFG);
                return true;
              }
            }
          }
        return false;
    }
        
  
    private void setCommandHandler(Command command)
    {
        // Asks the factory for a handler on every match, replacing any earlier one.
        cmdHandler = CommandHandlerFactory.getCommandHandler(command);
    }
    
    /**
     * Returns null until some command has matched.
     */
    public CommandHandler getCommandHandler()
    {
        return cmdHandler;
    }
    
    /**
     * Case-insensitive comparison; first must be non-null because its method is called.
     */
    private boolean isEqual(String first, String second)
    {
        if (first.equalsIgnoreCase(second))
            return true;
        return false;
    }

}
