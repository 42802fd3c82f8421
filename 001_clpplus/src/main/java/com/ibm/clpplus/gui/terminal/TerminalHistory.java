package com.ibm.clpplus.gui.terminal;

import java.util.ArrayList;

/**
 * 
 * Terminal history object class.
 * 
 */
public class TerminalHistory {
	/**
	 * History list.
	 */
	private ArrayList<String> historyList = new ArrayList<String>();
	/**
	 * History Index.
	 */
	private int index = -1;
	/**
	 * History Buffer Size.
	 */
	private int historyBufferSize = 30;

	/**
	 * Adds the command in history list at the last.
	 * @param command Command
	 */
	void add(String command) {
		// Eviction runs before duplicate removal, so re-adding a stored command while 30 entries
		// are held leaves 29.
		if (historyList.size() >= historyBufferSize) {
			historyList.remove(0);
		}
		/** This is to remove the repetitive entry */
		historyList.remove(command);
		historyList.add(command);
	}

	/**
	 * Returns the previous history.
	 * @return String Command
	 */
	String previous() {

		if ((historyList.size()) > 0) {

			// Index -1 means no browsing is in progress; the first step back lands on the newest
			// entry.
			if (index == -1) {
				index = (historyList.size() -1);
				return historyList.get(index);
			} else if (index == 0 && historyList.size() == 1) {
				return historyList.get(index);
			} else if (index > 0) {
				index--;
				return historyList.get(index);
			} else {
				return null;
			}

		} else {
			return null;
		}

	}

	/**
	 * Returns the next history.
	 * @return String Command
	 */
	String next() {
		if ((historyList.size()) > 0) {

			// Moving forward works only after previous() has started browsing. At the newest entry
			// it returns null without resetting the index.
			if (index == -1) {
				return null;
			} else if (index == historyList.size() - 1) {
				return null;
			} else {
				index++;
				return historyList.get(index);
			}

		} else {
			return null;
		}

	}

	/**
	 * Resets the index count in History List.
	 */
	void resetIndex() {
		index = -1;
	}

	/**
	 * Checks for next history.
	 * @return boolean True is history has next elemnent.
	 */
	boolean hasNext() {
		if(historyList.size()==0){
			return false;
		}else if (index == historyList.size() - 1) {
			return false;
		} else if (index == -1) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Checks for previous history.
	 * @return boolean True is history has previous elemnent.
	 */
	boolean hasPrevious() {
		if(historyList.size()==0){
			return false;
		}else if (index ==0) {
			if(historyList.size()==1){
				return true;
			}else{
				return false;
			}	
			
		} else {
			return true;
		}
	}

}
