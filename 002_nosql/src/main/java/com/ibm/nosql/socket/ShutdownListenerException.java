/*
 * Unchecked exception that Listener throws when arguments or a shutdown request fail, holding the
 * root cause and a log flag.
 */
package com.ibm.nosql.socket;

public class ShutdownListenerException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    boolean logException;

    Exception rootCause;

    public ShutdownListenerException(Exception rootCause, boolean logException) {
	this.rootCause = rootCause;
	this.logException = logException;
    }

    public boolean isLogException() {
	return logException;
    }
}
