package com.ibm.nosql.log.util;

import com.ibm.ejs.ras.Tr;
import com.ibm.ws.ffdc.FFDC;
import com.ibm.ws.ffdc.impl.Configure;

import java.lang.reflect.Method;

public class RasLiteDelegateImpl {
	
	//Constants
	
	/**
	   * Ras Lite null state.
	   **/
	private static final int NULL_STATE = 0;
	/**
	   * Ras Lite bootstrap state.
	   **/
	private static final int SERVER_BOOTSTRAP_STATE = 3;
	/**
	   * Ras Lite initialize state.
	   **/
	private static final int INITIALIZE_STATE = 6;
	/**
	   * Ras Lite started state.
	   **/
	private static final int STARTED_STATE = 7;
	
	//Static State
	
	private static int FFDC_STATE = NULL_STATE;
	
	//State Management
	
	//Starts in the NULL state.
	private int CURRENT_STATE = NULL_STATE;
	
	//Ras Lite System Properties
	public static final String NOSQL_LISTENER_TRACEFILE = "nosql.listener.tracefile";
	public static final String NOSQL_LISTENER_TRACESPEC = "nosql.listener.tracespec";
	public static final String USER_DIR = "user.dir";
	
	//Ras Lite Fields
	
	// The name of the file that messages and/or data will be written to.
    protected String cvTraceFileName;
	
    //Constants
	
	// Ras Lite specific system properties
	public static final String ALT_TRACE_FILE_NAME="com.ibm.ejs.ras.lite.traceFileName";
	public static final String ALT_TRACE_SPECIFICATION="com.ibm.ejs.ras.lite.traceSpecification";

    //---------------------------------------------------------------------
    // BEGIN METHODS
    //---------------------------------------------------------------------
	
	public synchronized void beginRasInitialization(){
		// If the property is unset, getProperty returns null and that null is passed on as the
		// trace specification.
		String trace = System.getProperty(NOSQL_LISTENER_TRACESPEC);
		setProcessTrace(trace);	
	}

	//Setter for trace
	public void setProcessTrace(String ts) {
		// Tr.setTraceSpec is found by reflection and invoked statically. Any Throwable, including
		// one thrown by the method itself, is only printed, so the caller never sees an error.
		try {
			java.lang.Class tr = Tr.class;
			Method mt = tr.getMethod("setTraceSpec", new Class[] { String.class });
			mt.invoke(null, new Object[] { ts });
		} catch (Throwable t) {
			t.printStackTrace();

		}
	}
	
	//Start FFDC
	public static final synchronized void startFFDC (){
		  // Static synchronized, so concurrent callers create the configuration and then set the
		  // FFDC state one caller at a time.
		  Configure.newConfiguration(2);
		  FFDC.setState(2);				
	  }	

}
