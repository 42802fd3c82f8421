/*
 * Reads lines from the given input stream on its own thread and shows each one through
 * Utils.displayMessages with the held settings. If the shared isEdit flag is set on a system whose
 * os.name starts with "Windows", it shows message DB250019E instead, clears the flag and stops
 * reading.
 */
package com.ibm.clpplus.common;

import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

class StreamGobbler extends Thread    // To catch the output stream of an exec call and display it.
{
	InputStream inputStream;
	String type;
	Settings settings;

	StreamGobbler (InputStream inputStream, String type, Settings settings)
	{
		this.inputStream = inputStream;
		this.type = type;
		this.settings = settings;

	}

	@Override
	public void run()
	{
		CLPPlusLogger.getInstance ().entry (this, "public void run()");

		InputStreamReader isr = null;
		BufferedReader br = null;

		try
		{
			isr = new InputStreamReader (inputStream);
			br = new BufferedReader (isr);

			String line = null;

			while ( (line = br.readLine ()) != null )
			{
				// The flag is read from Settings.getSettings() rather than the settings field, so
				// each line sees the current shared value.
				if (Settings.getSettings ().isEdit)
				{
					String osName = System.getProperty ("os.name");

					if (osName.startsWith ("Windows"))
					{
						Utils.displayMessages (MessageUtil.getMessage ("DB250019E"), settings);
						Settings.getSettings ().isEdit = false;
						// Leaving the loop here means no later lines from the stream are shown.
						break;
					}
					else
					{
						Utils.displayMessages (line, settings);
					}
				}
				else
				{
					Utils.displayMessages (line, settings);
				}
			}
		}
		catch (IOException ioe)
		{
			// A read failure is logged and ends the loop, and the exit log below still runs.
			CLPPlusLogger.getInstance ().write (Tokens.EXCEPTION_MESSAGE + ioe.getMessage ());
			ioe.printStackTrace ();
		}
		
		CLPPlusLogger.getInstance ().exit (this, "public void run()", null);
	}
}
