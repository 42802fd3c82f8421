/*
 * Privileged action whose run opens a FileInputStream on the path given at construction; a missing
 * or unreadable file surfaces as an IOException.
 */
package com.ibm.nosql.wireListener.auth;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.PrivilegedExceptionAction;

public class GetFileInputStreamAction implements PrivilegedExceptionAction
{
	private String filePathName_ = null;
	public GetFileInputStreamAction(String filePathName)
	{
		super();
		filePathName_ = filePathName;
	}

	public Object run() throws IOException
	{
		File file = new File( filePathName_ );
		return new FileInputStream(file);
	}
}
