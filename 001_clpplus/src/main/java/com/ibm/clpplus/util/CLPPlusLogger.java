/*
 * Keeps one append-mode log writer for the process, opened from the log path and encoding in the
 * settings, and formats timestamped entries into it. getInstance builds the single instance on
 * first use, and its constructor opens the file unless the log mode is none. In JCC-only mode the
 * file is still opened, but write drops CLPPlus entries, so only the driver trace goes there. When
 * a connection exists, the same writer is handed to the DB2 driver as its trace writer.
 * resetLogger reopens the writer from the current settings, and entry and exit build method-trace
 * lines on top of write.
 */
package com.ibm.clpplus.util;

import com.ibm.clpplus.common.Settings;
import com.ibm.db2.jcc.DB2Connection;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.Calendar;

/**
 * Writes log entries to the configured log file. Implemented as a singleton.
 */
public class CLPPlusLogger {

	/**
	 * The single instance, created lazily by getInstance and returned to every later caller.
	 */
	private static CLPPlusLogger logger = null;
	private PrintWriter printWriter = null;
	/**
	 * Holds the previous writer during resetLogger so it can be closed after the new one is set
	 * up.
	 */
	private PrintWriter oldPrintWriter = null;
	private BufferedOutputStream bufferOutStream = null;
	private OutputStreamWriter outputStreamWriter = null;
	private FileOutputStream fileOutStream = null;
	
	private CLPPlusLogger() {
		initializeLogger();
	}
	
	private void initializeLogger() {
		try {
			// Do not create the file if logging is turned off
			if (Settings.getSettings().getLogMode() == Settings.CONST_LOG_NONE)
			    return;
			
			int jccLogMode = Settings.getSettings().getJCCLogMode();			
			
			// CLPPlus-only logging: JCC tracing is turned off
			if(Settings.getSettings().getLogMode() == Settings.CONST_LOG_CLPPLUS)
			{
				jccLogMode = Settings.CONST_JCC_TRACE_NONE;
			}
			
			// The second argument opens the file in append mode, so entries from earlier runs are
			// kept.
			fileOutStream = new FileOutputStream(Settings.getSettings().getLogPath(), true);
		    bufferOutStream = new BufferedOutputStream(fileOutStream, 4096);
		    try {
		    	outputStreamWriter = new OutputStreamWriter(bufferOutStream, Settings.getSettings().getEncoding());
		    } catch (UnsupportedEncodingException uee) {
		    	// The file stream is closed before rethrowing so a bad encoding does not leave the
		    	// file handle open; the outer catch then displays the message.
		    	fileOutStream.close();
		    	throw uee;
		    }
		    // Autoflush acts only on println, printf and format, so write flushes by itself after
		    // each entry.
		    printWriter = new PrintWriter(outputStreamWriter, true);
			// Route the JCC trace output to the same writer.
			if(Settings.getSettings().getDBHandler().isConnected())
				((DB2Connection)Settings.getSettings().getDBHandler().getConnection()).setJccLogWriter(printWriter, jccLogMode);
		} catch (SQLException ex) {
			// Failures are only displayed; the writer fields keep whatever was assigned before the
			// failure, possibly null.
			Utils.displayMessages(ex.getMessage(),Settings.getSettings());
		} catch (Exception ex) {
			Utils.displayMessages(ex.getMessage(),Settings.getSettings());
		}
	}
	
	/**
	 * The driver is detached first so it stops tracing into the old writer, initializeLogger then
	 * runs again, and only after that is the old writer closed.
	 */
	public void resetLogger() {
		// Store a reference to the old writer
		oldPrintWriter = printWriter;
		
		// Any failure while detaching is ignored so the reset still goes on.
		try {
			((DB2Connection)Settings.getSettings().getDBHandler().getConnection()).unsetJccLogWriter();
		} catch (Exception e) {
			//Ignore error
		}
		// Now initialize the logger, a new PrintWriter is created.
		initializeLogger();
		
		// Close the old writer so that its file handles are released.
		if(oldPrintWriter != null)
			try{ oldPrintWriter.close(); } catch (Exception e) {
				//Ignore error
			}
	}
	
	/**
	 * The first call creates the instance; later calls return the same object, whose writer
	 * reflects the settings at creation or at the last reset.
	 */
	public static CLPPlusLogger getInstance() {
		if (logger == null) {
			logger = new CLPPlusLogger();
		}
		return logger;
	}
	
	/**
	 * Any log mode other than none and JCC-only counts as on for CLPPlus entries.
	 */
	private boolean isLogOn() {
		if (Settings.getSettings().getLogMode() == Settings.CONST_LOG_NONE	|| 
			Settings.getSettings().getLogMode() == Settings.CONST_LOG_JCC ) 
			return false;
		else
			return true;
	}
	
	public void write(String logText) {
		if (!isLogOn())
			return;
		
		// Any exception here, including one from a writer that was never opened, is swallowed, so
		// logging never fails the caller.
		try {
			Calendar timeStamp = Calendar.getInstance();
			// Locking on the writer keeps one entry's text and its flush together when several
			// threads log at once.
			synchronized(printWriter)
			{
			// Builds "[name][yyyy-MM-dd HH:mm:ss:SSS zone] text", zero-padding each field.
			// Calendar months are zero-based, so a MONTH of 2 prints 03. Milliseconds pad to three
			// digits: 7 gives 007 and 45 gives 045. The zone is characters 20 to 22 of
			// Date.toString, where its standard layout puts the zone abbreviation.
			printWriter.write(
					"\n["+ MessageUtil.getMRIString("CLPPLUS_NAME") +"]"+
					"[" + 
					timeStamp.get(Calendar.YEAR) + "-" + 
					((timeStamp.get(Calendar.MONTH)) < 9 ? "0" + (timeStamp.get(Calendar.MONTH) + 1 ) + "" : (timeStamp.get(Calendar.MONTH)) + 1) + "-" + 
					((timeStamp.get(Calendar.DATE) < 10 ? "0" + (timeStamp.get(Calendar.DATE) + "") : (timeStamp.get(Calendar.DATE)))) + " " + 
					((timeStamp.get(Calendar.HOUR_OF_DAY) < 10 ? "0" + (timeStamp.get(Calendar.HOUR_OF_DAY) + "") : (timeStamp.get(Calendar.HOUR_OF_DAY)))) + ":" + 
					((timeStamp.get(Calendar.MINUTE) < 10 ? "0" + (timeStamp.get(Calendar.MINUTE) + "") : (timeStamp.get(Calendar.MINUTE)))) + ":" + 
					((timeStamp.get(Calendar.SECOND) < 10 ? "0" + (timeStamp.get(Calendar.SECOND) + "") : (timeStamp.get(Calendar.SECOND)))) + ":" + 
					(timeStamp.get(Calendar.MILLISECOND) >= 100 ? timeStamp.get(Calendar.MILLISECOND) : (timeStamp.get(Calendar.MILLISECOND) < 10 ? "00" + timeStamp.get(Calendar.MILLISECOND) + "" : "0" + timeStamp.get(Calendar.MILLISECOND) + "")) + " " + 
					(timeStamp.getTime().toString()).substring(20,23) +
					"] " + logText);
			printWriter .flush();
			}
		} catch (Exception ex) {}
	}
	
	/**
	 * Keeps the class name after its last dot, so com.ibm.clpplus.util.Column with "String
	 * toString()" logs "[Column]String toString() called.". A class without a package keeps its
	 * full name, because lastIndexOf gives -1.
	 */
	public void entry(Object obj, String methodName){
		StringBuilder logString = new StringBuilder();
		logString.append("[");
		logString.append(obj.getClass().getName().substring(obj.getClass().getName().lastIndexOf(".") + 1));
		logString.append("]");
		logString.append(methodName); 
		logString.append(" called.");
		write(logString.toString());
	}
	
	/**
	 * Same format as entry, followed by " returned. " and the value; a null value appends the text
	 * null.
	 */
	public void exit(Object obj, String methodName, String returnVal){
		StringBuilder logString = new StringBuilder();
		logString.append("[");
		logString.append(obj.getClass().getName().substring(obj.getClass().getName().lastIndexOf(".") + 1));
		logString.append("]");
		logString.append(methodName);
		logString.append(" returned. ");
		logString.append(returnVal);
		write(logString.toString());
	}
}
