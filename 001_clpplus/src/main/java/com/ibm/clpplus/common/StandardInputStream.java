package com.ibm.clpplus.common;

import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.Tokens;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * This class is responsible for getting input from Standard Input Stream.
 *
 */
public class StandardInputStream
{
	/**
	 * Created by getReader on first use and shared; close sets it back to null so a later
	 * getReader builds a new one.
	 */
	private static BufferedReader reader = null; 
	/**
	 * Only ever set to true; it stays false until isAvailable finds buffered input or REDIRECTION
	 * is 1.
	 */
	private static boolean redirect = false;
	
	/**
	 * This method is used to determine whether the standard input stream is available.
	 * @return If standard input stream is available, returns true : else false.
	 */
	public static boolean isAvailable()
	{
		try
		{
			if (System.in.available() > 0)
			{
				redirect = true;
				return true;
			}
		}
		catch (Exception ex)
		{
			CLPPlusLogger.getInstance().write("Exception while accessing Standard Input Stream :" + ex.getMessage());
		}
		
		try
		{
			String osName = System.getProperty("os.name");
			
			// Under the Turkish locale toLowerCase maps 'I' to a dotless i, which would break the
			// "windows" match.
			if( Locale.getDefault().toString().equals("tr_TR") )
				osName = osName.toLowerCase (Locale.ENGLISH);
			else
				osName = osName.toLowerCase ();
			
			if (osName.indexOf ("windows") != -1)
				return false;
			
			String redirection = System.getenv("REDIRECTION");
			
			if (redirection != null && !(redirection.trim().equals("")))
			{
				// A non-numeric value throws NumberFormatException, which is logged below, and
				// false is returned.
				if (Integer.parseInt(redirection) == 1)
				{
					redirect = true;
					return true;
				}
			}
		}
		catch (Exception ex)
		{
			CLPPlusLogger.getInstance().write("Exception while accessing REDIRECTION shell variable :" + ex.getMessage());
		}
		
		return false;
	}	
	
	/**
	 * This method is used to get the Buffered Reader for Standard Input Stream.
	 * @return - Returns the Buffered Reader.
	 */
	public static BufferedReader getReader()
	{
		if(reader == null)
		{
			try
			{
				// An unsupported charset name surfaces as an IOException; reader then stays null
				// and null is returned.
				reader = new BufferedReader (new InputStreamReader (System.in,"UTF8"));
			}
			catch(IOException ie)
			{
				CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ie.getMessage());
			}
		}
		return reader;
	}

	/**
	 * This method is used to close the Buffered Reader for Standard Input Stream.
	 */
	public static void close ()
	{
		try
		{
			reader.close ();
			reader = null;
		}
		catch (Exception ex)
		{
			CLPPlusLogger.getInstance().write("Exception while closing Standard Input Stream :" + ex.getMessage());
		}
	}

	/**
	 * This method is used to determine whether the standard input stream is redirected
	 * or Running in CUI mode.
	 * @return  *  true: the application is running in redirect mode
	 * 		   *  false: the application is running in CUI mode.
	 */
	public static boolean isRedirect ()
	{
		return redirect;
	}

}
