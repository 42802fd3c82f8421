/*
 * Writes one text log file per command. StartLog names the file from the log directory, the
 * command and a timestamp, opens a writer and writes a header. The logMessage overloads turn
 * exceptions, files, parameter maps and JSON arrays into lines, and all of them end in
 * logMessage(String,String), which writes only while logging is enabled and a writer is open,
 * flushing after each write. StopLogging closes the writer. The enabled flag is static, so any
 * constructor, setLoggingEnabled or getLogPath changes it for every instance.
 */
package com.ibm.clpplus.ida;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.util.MessageUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.apache.wink.json4j.JSONArray;
import org.apache.wink.json4j.JSONException;

/**
 * Logging class for the IDA command-line argument parsing and execution.
 */
public class IdaCliLogger {
	
	/**
	 * The level string passed to logMessage is looked up with valueOf, so it must match a constant
	 * name exactly, including case.
	 */
	public enum loggerLevel{ 
		simple(0),linebreakafter(1),linebreakbefore(2),continuing(3),
		Failure(4),tabBefore(5),
		unknown(-1);
	int	reqIdx = -1;
     
    loggerLevel (int pIdx){
    	reqIdx = pIdx;
    }
	}
	
	/**
	 * Static and shared by all loggers; it starts as true.
	 */
	private static Boolean m_loggingEnabled=true;
	private String m_filename;
	private File m_file = null;
	private BufferedWriter m_bw = null;	
	
	/**
	 * Sets the shared flag and then opens the log file for commandName straight away.
	 */
	public IdaCliLogger(Boolean enableLog, String commandName){
		m_loggingEnabled = enableLog;
		StartLog(commandName);
	}

	/**
	 * Sets only the shared flag; no file is opened, so nothing is written until StartLog is
	 * called.
	 */
	public IdaCliLogger(Boolean enableLog){
		setLoggingEnabled(enableLog);
	}
	public IdaCliLogger(){
		
	}
	
	/**
	 * Works out the log directory from the configured log path. A path starting "./" maps to the
	 * working directory; any other path gives everything before its last separator, so
	 * "/var/log/ida.log" gives "/var/log" where the separator is '/'. A path without a separator
	 * returns "" and turns logging off for every instance.
	 */
	public static String getLogPath() {
		String logPath=Settings.getSettings().getLogPath();
		String logFileLocation="";
			if(logPath.startsWith("./")){
				logFileLocation=System.getProperty("user.dir");
			}
			else {
				int idx = logPath.lastIndexOf(File.separatorChar);
				if(-1 == idx) {
					m_loggingEnabled = false;
				} else {
					logFileLocation = logPath.substring(0, idx);
				}
			}
		return logFileLocation;
	}
	public static String getHostName() throws UnknownHostException {
		return InetAddress.getLocalHost().getHostName();
	}

	public static void setLoggingEnabled(Boolean m_loggingEnabled) {
		IdaCliLogger.m_loggingEnabled = m_loggingEnabled;
	}
	public void StartLog(String commandName){
			String logFileLocation=getLogPath();
			// The resulting file name is <dir><sep><command><yyyy-MM-dd_hh.mm.ss>.log, with the
			// colons replaced by dots.
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd_hh:mm:ss");
			df.setTimeZone(TimeZone.getTimeZone("IST"));
			String ts = df.format(new Date());
			ts = ts.replaceAll(":", "." );
			m_filename=logFileLocation + File.separatorChar + commandName + ts + ".log";
			// getLogPath() may have disabled logging
			if (isLogEnabled()) {
				try {
					m_file = new File(m_filename);
					if (!m_file.exists()) {
						m_file.createNewFile();	
					}
					// A FileWriter opened without append truncates any existing file with the same
					// name.
					FileWriter fw = new FileWriter(m_file.getAbsoluteFile());
					m_bw = new BufferedWriter(fw);
					
					logHeader(commandName);
				} catch (IOException e) {
					// When opening fails, m_bw stays null, so later logMessage calls write
					// nothing.
					e.printStackTrace();
				}
			}		
	}
	private String getStartTime() {
		DateFormat df = new SimpleDateFormat("MM/dd/yy hh:mm:ss");
		return  df.format(new Date());
	}
	
	private Boolean isLogEnabled() { return m_loggingEnabled; }

	/**
	 * Runs once, right after the file is opened; each header entry is written as its own line.
	 */
	private void logHeader(String commandName) throws UnknownHostException{

		logMessage("=================================" ,"linebreakafter");
		logMessage(MessageUtil.getMRIString("CLI_MSG_EXECUTION_LOG"),"linebreakafter");
		logMessage("=================================","linebreakafter");
		logMessage(MessageUtil.getMRIString("CLI_MSG_START_TIME") + getStartTime(),"linebreakafter");
		String osName = System.getProperty("os.name").toLowerCase();
		
		logMessage(MessageUtil.getMRIString("CLI_MSG_OS") + osName,"linebreakafter");
		logMessage(MessageUtil.getMRIString("CLI_MSG_CLIENT_NAME") + getHostName(),"linebreakafter");
		logMessage(MessageUtil.getMRIString("CLI_MSG_USER") + "XXXX","linebreakafter");
		logMessage(MessageUtil.getMRIString("CLI_MSG_FILENAME") + IdaUtils.removePathFromFile(getFilename()),"linebreakafter");
		logMessage(MessageUtil.getMRIString("CLI_MSG_LOG") + getLogPath(),"linebreakafter");		
		logMessage(MessageUtil.getMRIString("CLI_MSG_JAR_VERSION") + "xxxx","linebreakafter");
		logMessage(MessageUtil.getMRIString("CLI_MSG_API_VERSION") + "1.0","linebreakafter");
		logMessage(MessageUtil.getMRIString("CLI_MSG_SERVER_VERSION") + "xxxx","linebreakafter");		
		logMessage("=================================","linebreakafter");
		logMessage(MessageUtil.getMRIString("CLI_MSG_COMMAND") + commandName,"linebreakafter");
	}

	public void logMessage(UDXException ude, String prefix){
		if (prefix!=null)
			logMessage(prefix,"linebreakafter");
		logMessage(ude);
	}
	/**
	 * Logs the exception's message, then its full message or, if there is none, the generic
	 * message for its error code. The id is logged when present, then the text, and the
	 * explanation and user action only when they are non-empty.
	 */
	public void logMessage(UDXException ude){
		String mainMessage =ude.getMessage(); 
		if (mainMessage!=null)
			logMessage(mainMessage,"linebreakafter");
		IdaMessages fullMessage =ude.getFullMessage();
		if (fullMessage==null){
			fullMessage=UDXException.getMessage(ude.getErrorCode(), new String[0]);
		}
		if(null != fullMessage){
			String msgID = fullMessage.getMsgId(); 
			if (msgID!=null){
				logMessage(MessageUtil.getMRIString("CLI_MSG_ID") + msgID ,"linebreakafter");
			}
			logMessage(MessageUtil.getMRIString("CLI_MSG_TEXT") + fullMessage.getMsgText() ,"linebreakafter");

			if (fullMessage.getMsgExplanation()!=null && !fullMessage.getMsgExplanation().isEmpty()){
				logMessage(MessageUtil.getMRIString("CLI_MSG_EXPLAINATION") + fullMessage.getMsgExplanation() ,"linebreakafter");
			}

			if (fullMessage.getMsgUserResponse()!=null && !fullMessage.getMsgUserResponse().isEmpty()){
				logMessage(MessageUtil.getMRIString("CLI_MSG_USER_ACTION"    ) + fullMessage.getMsgUserResponse() , "linebreakafter");
			}
		}
	}
	
	public void logMessage(File fileToBeLogged, String prefix){
		if (prefix!=null)
			logMessage(prefix,"linebreakafter");
		logMessage(fileToBeLogged);
	}
	
	/**
	 * Copies the file into the log line by line; a read error is printed to stderr and ends the
	 * copy, and the log stays usable.
	 */
	public void logMessage(File fileToBeLogged){
		try (BufferedReader br = new BufferedReader(new FileReader(fileToBeLogged))) {
			String line;
			while ((line = br.readLine()) != null) {
				logMessage(line,"linebreakafter");
			}
		} catch (IOException e) {
			System.err.printf("Failure while reading: %s\n", e.getMessage());
			e.printStackTrace();
		} 
	}
	
	public void logMessage(String filenameToBeLogged, String prefix, int filenameFlag){
		if (prefix!=null)
			logMessage(prefix,"linebreakafter");
		logMessage(filenameToBeLogged,filenameFlag);
	}
	
	/**
	 * Same as the File overload, but the file is opened by name.
	 */
	public void logMessage(String filenameToBeLogged, int filenameFlag){
		try (BufferedReader br = new BufferedReader(new FileReader(filenameToBeLogged))) {
			String line;
			while ((line = br.readLine()) != null) {
				logMessage(line,"linebreakafter");
			}			
		} catch (IOException e) {
			System.err.printf("Failure while reading: %s\n", e.getMessage());
			e.printStackTrace();
		} 
	}
	
	public void logMessage(HashMap<String,Object> cliParams,String subCommand){
		if (subCommand!=null)
			logMessage(subCommand,"linebreakafter");
		logMessage(cliParams);
	}

	/**
	 * A null or empty map logs the CLI_MSG_NONE text. Otherwise each entry becomes a line of the
	 * form tab, name=value, in HashMap iteration order.
	 */
	public void logMessage(HashMap<String,Object> cliParams){
		
		if( cliParams==null || cliParams.entrySet().isEmpty()){
			logMessage(MessageUtil.getMRIString("CLI_MSG_NONE"),"linebreakafter");
		}else{
			for (java.util.Map.Entry<String, Object> entry : cliParams.entrySet()) {					
				logMessage("\t");
				logMessage(entry.getKey()+ "=");				
				logMessage(entry.getValue().toString(),"linebreakafter");					
			}
		}
	}

	
	public void logMessage(JSONArray val, String msg) throws JSONException{
		logMessage(msg,"linebreakafter");
		logMessage(val);		
	}

	/**
	 * Each array element is read with getString and written on its own tab-indented line.
	 */
	public void logMessage(JSONArray val) throws JSONException{
		for(int iCnt=0; iCnt < val.size(); iCnt++){			
			logMessage(val.getString(iCnt),"tabBefore");

		}
	}
	
	public void logMessage(String message) { logMessage(message,"simple"); }
	
	/**
	 * An unknown level name makes valueOf throw IllegalArgumentException, which is not caught
	 * here. continuing adds "..." and ends the line, while Failure writes a "Failure:" line
	 * followed by the message with no line break.
	 */
	public void logMessage(String message,String level) {		
		try {			
			if ( isLogEnabled() && m_bw != null ){				
				loggerLevel ll = loggerLevel.valueOf(level);
				switch (ll){
				case simple:
					m_bw.write(message);					
					break;
				case linebreakafter:
					m_bw.write(message);
					m_bw.newLine();				
					break;
				case linebreakbefore:
					m_bw.newLine();
					m_bw.write(message);				
					break;
				case continuing:
					m_bw.write(message);
					m_bw.write("...");
					m_bw.newLine();
					break;
				case Failure:
					m_bw.write("Failure:");
					m_bw.newLine();
					m_bw.write(message);
					break;
				case tabBefore:					
					m_bw.write("\t");
					m_bw.write(message);
					m_bw.newLine();
					break;
				default:
					m_bw.write(message);
					break;
				}
				// Flushing after every message keeps the file up to date even if StopLogging is
				// never called.
				m_bw.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Unlike logMessage, this ignores the enabled flag and checks only that a writer exists.
	 */
	public void logNewLine(){
		try {
			if (m_bw != null)
				m_bw.newLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Does nothing if StartLog never opened a writer.
	 */
	public void StopLogging(){
		try {
			if (m_bw != null)
				m_bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	

	public String getFilename() {
		return m_filename;
	}

	public void setFilename(String m_filename) {
		this.m_filename = m_filename;
	}

	public File getFile() {
		return m_file;
	}
	
	public void setFile(File m_file) {
		this.m_file = m_file;
	}
}
