/*
 * Forwards every trace level check and message call to one static plugin set through setPlugin, so
 * all TraceHelper instances share that backend. Before each delegation, getTracePlugin registers
 * the plugin with this instance's stored class, group and resource names if it is not yet
 * registered. It throws RuntimeException if setPlugin has not run. The two info overloads that
 * take userMessage also print the MessageBundle text for the key to the stream given to
 * storeDefaultStream, when one was stored.
 */
package com.ibm.nosql.utils;

import com.ibm.nosql.log.resource.MessageBundle;

import java.io.PrintStream;

/**
 * Delegates tracing calls to the plugin set through setPlugin.
 * 
 */
public class TraceHelper implements TraceHelperIntf {

	/**
	 * Target for echoing user-facing info messages; it stays null until storeDefaultStream runs,
	 * and while it is null the echo is skipped.
	 */
	private static PrintStream defaultOutPrintStream = null;
	private static PrintStream defaultErrPrintStream = null;
 
    public static void storeDefaultStream(PrintStream outStream, PrintStream errStream) {
        defaultOutPrintStream = outStream;
        defaultErrPrintStream = errStream;
    }

	 public boolean isDebugEnabled() {
		  return this.getTracePlugin().isDebugEnabled();
	 }
	 
	 public boolean isEventEnabled() {
		  return this.getTracePlugin().isEventEnabled();
	 }
	 
	 public boolean isAnyTracingEnabled() {
		  return this.getTracePlugin().isAnyTracingEnabled();
	 }
	 
	 public void debug(String message) {
		  this.getTracePlugin().debug(message);
	 }
	 
	 public void debug(String message, Object objs) {
		  this.getTracePlugin().debug(message, objs);;
	 }
	 
	 public void  error(String msgKey) {
		  this.getTracePlugin().error(msgKey);
	 }
	 
	 public void  error(String msgKey, Object objs) {
		  this.getTracePlugin().error(msgKey, objs);
	 }
	 
	 public void warning(String msgKey) {
		  this.getTracePlugin().warning(msgKey);
	 }
	 
	 public void warning(String msgKey, Object objs) {
		  this.getTracePlugin().warning(msgKey, objs);
	 }
	 
	 public void info(String msgKey) {
		  this.getTracePlugin().info(msgKey);
	 }

	public void info(String msgKey, Object objs) {
		this.getTracePlugin().info(msgKey, objs);
	}

	public void event(String msgKey) {
		this.getTracePlugin().event(msgKey);
	}

	public void event(String msgKey, Object objs) {
		this.getTracePlugin().event(msgKey, objs);
	}    
	
	
	 
	private static TraceHelperIntf tracePlugin = null;
	 
	 public static void setPlugin(TraceHelperIntf trHelper) {
		  tracePlugin = trHelper;
	 }
	 
	 public String getRegisterClass() {
		  return registerClass;
	 }
	 
	
	public String getGroupName() {
		return groupName;
	}
	
	public String getResourceName() {
		return resourceName;
	}
	 
	 private String registerClass = null;
	 private String groupName;
	 private String resourceName;
	 
    /**
     * Only stores the names for a later lazy registration in getTracePlugin, so names set after
     * the shared plugin has registered are never passed on.
     */
    public void register(String inRegisterClass,
		  String inGroupName,
		  String inResourceName) {
		  registerClass = inRegisterClass;
		  groupName = inGroupName;
		  resourceName = inResourceName;
    }

	 
    public boolean isRegistered() {
        return this.getTracePlugin().isRegistered();
    }


    private TraceHelperIntf getTracePlugin () {
        if (tracePlugin!=null) {
            if (tracePlugin.isRegistered() == false) {
                tracePlugin.register( getRegisterClass(), getGroupName(), getResourceName());
            }
            return tracePlugin;
        }
        throw new RuntimeException("Internal error: Trace delegation not set.");
    }
    
    /**
     * Prints the resolved bundle text only for user messages with a stream stored, then still
     * forwards the key and flag to the plugin.
     */
    public void info(String msgKey, boolean userMessage) {
        if (defaultOutPrintStream!=null && userMessage == true) {
            defaultOutPrintStream.println (MessageBundle.getMessage(msgKey));
        }
        this.getTracePlugin().info(msgKey, userMessage);
   }
	 
    public void info(String msgKey, Object objs, boolean userMessage) {
        if (defaultOutPrintStream!=null && userMessage == true) {
            // objs must really be an Object[] here because of this cast, while the plugin receives
            // it uncast.
            defaultOutPrintStream.println (MessageBundle.getMessage(msgKey, (Object[])objs));
        }
        this.getTracePlugin().info(msgKey, objs, userMessage);
   }
}
