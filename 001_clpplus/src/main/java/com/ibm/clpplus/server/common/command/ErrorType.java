package com.ibm.clpplus.server.common.command;

import java.util.Locale;

/**
 * Each setter overwrites isExit, so whichever of the continue action and the exit options was set
 * last decides what the handlers do.
 */
class ErrorType {
	private String continueWith = "";
	private boolean isExit = false;
	private String exitCMD = "";

	public void setContinueAction(String action) {
		isExit = false;
		continueWith = action;
	}

	public String getCotinueAction() {
		return continueWith;
	}

	public void setExitOptions(String cmd) {
		isExit = true;
		/**
		 * Under the Turkish default locale toUpperCase() does not map 'i' to
		 * 'I', so ENGLISH rules are used when the default locale is tr_TR.
		 */
		if (Locale.getDefault().toString().equals("tr_TR"))
			exitCMD = cmd.toUpperCase(Locale.ENGLISH);
		else
			exitCMD = cmd.toUpperCase();
	}

	public String getExitOptions() {
		return exitCMD;
	}

	public boolean isExit() {
		return isExit;
	}

}
