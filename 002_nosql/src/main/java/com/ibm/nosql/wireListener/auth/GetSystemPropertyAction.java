package com.ibm.nosql.wireListener.auth;

import java.security.PrivilegedAction;

/**
 * Reads a system property inside a privileged action; null when it is not set.
 */
public class GetSystemPropertyAction implements PrivilegedAction
{
	private String propertyName_ = null;
	public GetSystemPropertyAction(String propertyName)
	{
		super();
		propertyName_ = propertyName;
	}

	public Object run()
	{
		return System.getProperty(propertyName_);
	}
}
