/*
 * Contract for a trace backend: registration with class, group and resource names, level checks,
 * and debug, error, warning, info and event messages, each optionally with an argument object.
 */
package com.ibm.nosql.utils;

public interface TraceHelperIntf {
    public abstract boolean isRegistered();
    /**
     * TraceHelper calls this only while isRegistered returns false.
     */
    public abstract void register(String inRegisterClass,
                         String inGroupName,
                         String inResourceName);

	 public abstract boolean isDebugEnabled();
	 public abstract boolean  isEventEnabled();
	 public abstract boolean  isAnyTracingEnabled();
	 public abstract void debug(String msgKey);
	 public abstract void debug(String msgKey, Object objs);  	 
	 public abstract void  error(String msgKey);
	 public abstract void  error(String msgKey, Object objs);
	 
	 public abstract void warning(String msgKey);
	 public abstract void warning(String msgKey, Object objs);
	 
    public abstract void info(String msgKey, boolean userMessage);    	 
    public abstract void info(String msgKey, Object objs, boolean userMessage); 
	 public abstract void info(String msgKey);
    public abstract void info(String msgKey, Object objs);    	 
	 public abstract void event(String msgKey);
	 public abstract void event(String msgKey, Object objs);	 
}
