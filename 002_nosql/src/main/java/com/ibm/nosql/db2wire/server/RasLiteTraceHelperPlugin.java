/*
 * Adapts the TraceHelperIntf calls to the static Tr tracing API. register creates the
 * TraceComponent, and every logging method forwards to Tr with that component. register must be
 * called before any logging or isDebugEnabled/isEventEnabled call while tracing is on, or
 * getTraceComponent throws.
 */
package com.ibm.nosql.db2wire.server;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.nosql.json.resources.Messages;
import com.ibm.nosql.utils.TraceHelperIntf;

/**
 * Trace helper plugin 
 *
 */
public class RasLiteTraceHelperPlugin implements TraceHelperIntf {
	TraceComponent traceComp = null;

	public RasLiteTraceHelperPlugin() {

	}

	
	/**
	 * Throws a RuntimeException with message TXT_9901 when register has not been called yet.
	 */
	private TraceComponent getTraceComponent() {
	
		if (traceComp != null) {
			return traceComp;
		} else
			throw new RuntimeException(Messages.getText(
					"TXT_9901", new Object[]{"Trace", Integer.valueOf(101), Messages
							.getText("MRI_INT_WIRE_TRACE_COMPONENT_NOT_REGISTERED", new Object[0])}));
	}

	@Override
	public boolean isAnyTracingEnabled() {
		return TraceComponent.isAnyTracingEnabled();

	}

	@Override
	public boolean isRegistered() {
		return (traceComp != null);

	}

	@Override
	public void register(String className, String groupName, String resourceName) {
		traceComp = Tr.register(className, groupName, resourceName);

	}

	@Override
	public boolean isDebugEnabled() {
		// The global check runs first, so with all tracing off this returns false even before
		// register, without throwing.
		return isAnyTracingEnabled() && getTraceComponent().isDebugEnabled();

	}

	@Override
	public void debug(String message) {
		Tr.debug(getTraceComponent(), message);

	}

	@Override
	public void debug(String message, Object objs) {
		Tr.debug(getTraceComponent(), message, objs);

	}

	@Override
	public void error(String msgKey) {
		Tr.error(getTraceComponent(), msgKey);

	}

	@Override
	public void error(String msgKey, Object objs) {
		Tr.error(getTraceComponent(), msgKey, objs);

	}

	@Override
	public void warning(String msgKey) {
		Tr.warning(getTraceComponent(), msgKey);

	}

	@Override
	public void warning(String msgKey, Object objs) {
		Tr.warning(getTraceComponent(), msgKey, objs);

	}

	@Override
	public void info(String msgKey) {
		Tr.info(getTraceComponent(), msgKey);

	}

	@Override
	public void info(String msgKey, Object objs) {
		Tr.info(getTraceComponent(), msgKey, objs);

	}


	@Override
	public boolean isEventEnabled() {
		return isAnyTracingEnabled() && getTraceComponent().isEventEnabled();
	}

	@Override
	public void event(String msg) {
		Tr.event(getTraceComponent(), msg);
	}

	@Override
	public void event(String msg, Object objs) {
		Tr.event(getTraceComponent(), msg, objs);		
	}

	/**
	 * The userMessage flag is ignored; this behaves exactly like info(msgKey), and the overload
	 * below likewise matches info(msgKey, objs).
	 */
	@Override
	public void info(String msgKey, boolean userMessage) {
		Tr.info(getTraceComponent(), msgKey);
	}

	@Override
	public void info(String msgKey, Object objs, boolean userMessage) {
		Tr.info(getTraceComponent(), msgKey, objs);
	}

}
