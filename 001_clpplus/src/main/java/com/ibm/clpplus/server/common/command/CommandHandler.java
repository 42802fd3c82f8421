package com.ibm.clpplus.server.common.command;

/**
 * Each handler checks syntax with validate and runs the command with process.
 */
public interface CommandHandler {
	/** Validate the command for syntax **/
	public boolean validate();

	/** Process the command **/
	public void process(String commandText);
}
