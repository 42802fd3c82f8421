package com.ibm.clpplus.common;

import com.ibm.clpplus.exception.ExitException;
import com.ibm.clpplus.server.common.command.ErrorControl;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;

public class HostExec {
	  /**
	   * This method takes the string after host, passes to ProcessBuilder and capture the output for display as is. 
	   * @param inputString
	   * @param pSettings
	   * @throws ExitException 
	   */
	public static void hostExec(String inputString, Settings pSettings) throws ExitException{
	  
	    String cmd = Utils.rTrim(inputString,pSettings);
	    
	    try { 
	      String os = System.getProperty("os.name");
	      //creating a ProcessBuilder object for OS specific cmd
	      ProcessBuilder probuilder = null;
	      // The command goes through the platform shell, so pipes and redirection in it work:
	      // cmd.exe /C when os.name starts with "Windows", sh -c otherwise.
	      if(os.startsWith("Windows")){
	      probuilder=new ProcessBuilder("cmd.exe","/C",cmd);
	      }
	      else{
	      probuilder=new ProcessBuilder("sh","-c",cmd);
	      }
	      
	      //Start a process
	      Process process = probuilder.start(); 
	   
	      //Get stream of errors in one thread
	      StreamGobbler errorGobbler   = new StreamGobbler(process.getErrorStream(), "ERROR",pSettings);            
	      
	      //Get stream of output in another thread
	      StreamGobbler outputGobbler  = new StreamGobbler(process.getInputStream(), "OUTPUT",pSettings);
	      try
	      {
	        errorGobbler.start();
	        outputGobbler.start();  
	      }catch(Exception e)
	      {
	        System.out.println(e.getMessage());
	        if(Settings.isOSERRON)
	          {
	          try
	          {
	          ErrorControl.handleOSError();
	          }catch(ExitException ee)
	          {
	            throw ee;
	          }
	          }
	      }     
	      //wait for the process to complete befor going forward 
	      process.waitFor();
	      // Joining after waitFor makes sure all captured output is shown before the method
	      // returns.
	      outputGobbler.join(); 
	      errorGobbler.join(); 
	    } catch (ExitException ee) {
	      throw ee;
	    } catch (Throwable e) {     // caught Exception or error 
	      CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE+e.getMessage());
	    }
	  }
	
}
