/*
 * Privileged action that opens a FileOutputStream on a path or File, in append or overwrite mode
 * as chosen at construction. An existing file is opened as is. A new file is made writable by its
 * owner only and readable and executable by all; if that fails, the stream is closed, the file is
 * deleted and run returns null.
 */
package com.ibm.nosql.wireListener.auth;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.PrivilegedExceptionAction;

public class GetFileOutputStreamAction implements PrivilegedExceptionAction
{
	private String filePathName_ = null;
	private File file_ = null;
	private boolean append_ = false;
	public GetFileOutputStreamAction(String filePathName, boolean append)
	{
		super();
		filePathName_ = filePathName;
		append_ = append;
	}

	public GetFileOutputStreamAction(String filePathName)
		{
			this(filePathName, false);
		}

	public GetFileOutputStreamAction(File file, boolean append)
	{
		super();
		file_ = file;
		append_ = append;
	}

	public GetFileOutputStreamAction(File file)
	{
		this(file, false);
	}

	/**
	 * Looks up the setters by reflection and returns false on any exception; true only means none
	 * of the three calls threw, since their boolean results are not read.
	 */
	public boolean setFilePermission(File file) {
		Class cls;

		try {
		     cls = Class.forName("java.io.File");
			 Method methodWrite = cls.getMethod("setWritable", new Class[] {boolean.class, boolean.class});
			 methodWrite.invoke(file, new Object[] {new Boolean(true), new Boolean(true)});
			 Method methodRead = cls.getMethod("setReadable", new Class[] {boolean.class, boolean.class});
			 methodRead.invoke(file, new Object[] {new Boolean(true), new Boolean(false)});
			 Method methodExecute = cls.getMethod("setExecutable", new Class[] {boolean.class, boolean.class});
			 methodExecute.invoke(file, new Object[] {new Boolean(true), new Boolean(false)});
			                           
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}
	
	public Object run() throws IOException
	{
		if (file_ == null) {
		    file_ = new File( filePathName_);
		}
		FileOutputStream fileOutputStream = null;
		// Existence is tested before opening because opening the stream creates the file, after
		// which the new-file case could not be told apart.
		if (file_.exists())
		{
			fileOutputStream = new FileOutputStream(file_, append_);
			return fileOutputStream;
		}
		else //new file: set its permissions, drop it if that fails
		{
			fileOutputStream = new FileOutputStream(file_, append_);

			boolean success = setFilePermission(file_);
			if (!success) {
				fileOutputStream.close();
				file_.delete();
				fileOutputStream = null;
			}

			return fileOutputStream;
		}		
	}
}
