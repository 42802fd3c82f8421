/*
 * Builds user-facing messages from resource keys through MessageUtil and prints them with
 * Utils.displayMessages. Each call passes the Settings captured when the single shared instance
 * was created. Despite their names, the throw methods only display a message and return, and none
 * of them raises an exception. Callers get the object through getInstance and then call whichever
 * message method fits.
 */
package com.ibm.clpplus.util;

import com.ibm.clpplus.common.Settings;

public class MessageHandler
{

	/**
	 * Created on the first getInstance call and reused by every later call.
	 */
	private static MessageHandler msgHandler = null;
	private Settings settings = null;
	
	private MessageHandler()
	{
		settings = Settings.getSettings();
	}

	public static MessageHandler getInstance()
	{
		if(msgHandler == null)
		{
			msgHandler = new MessageHandler();
		}
		return msgHandler;
	}

	public void throwConnectionError() 
	{
		Utils.displayMessages(MessageUtil.getMessage("DB250201E") + "\n", settings);
	}

	public void showSuccessMessage() 
	{
		// Reads feedback from Settings on each call rather than from the stored field, and OFF in
		// any casing suppresses the success message.
		if(!Settings.getSettings().feedback.equalsIgnoreCase("OFF")){
		Utils.displayMessages(MessageUtil.getMessage("DB250000I"), settings);
 	}
	}
	
	public void throwInvalidConnectFormatError() 
	{
		Utils.displayMessages(MessageUtil.getMessage("DB250100E", new String[]{"CONNECT"}), settings);
	}
	
	public void throwOperationNotSupportedError(String operation) 
	{
		Utils.displayMessages(MessageUtil.getMessage("DB250200E", new String[]{operation}), settings);
	}
	
	public void throwComputeOperationNotSupportedError(String operation) 
	{
		// The operation name is upper-cased first, so sum is shown as SUM.
		Utils.displayMessages(MessageUtil.getMessage("DB250417E", new String[]{operation.toUpperCase()}), settings);
	}

	public void showBindVariableExistsMessage()
	{
		Utils.displayMessages(MessageUtil.getMessage("DB250420E"), settings);
	}
	
	public void throwInvalidInputError(String...varArg)
	{
		Utils.displayMessages(MessageUtil.getMessage("DB250102E",varArg) + "\n", settings);
	}
	
	public void throwUnexpectedSQLError()
	{
		Utils.displayMessages(MessageUtil.getMessage("DB250301E") + "\n", settings);
	}
	public void throwUndeclaredBindVariableError(String arg)
	{		
		Utils.displayMessages(MessageUtil.getMessage("DB250601E", new String[]{
				MessageUtil.qtoken(arg)}) , settings);
	}

	public void throwInvalidSyntaxError(String... varArg) 
	{
		Utils.displayMessages(MessageUtil.getMessage("DB250101E", varArg) + "\n", settings);
	}
}
