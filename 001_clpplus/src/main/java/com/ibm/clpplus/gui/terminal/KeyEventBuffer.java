/*
 * A first-in, first-out queue of key characters: put appends a key code cast to char, and getNext
 * removes the oldest or returns null when empty.
 */
package com.ibm.clpplus.gui.terminal;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

public class KeyEventBuffer {

	private ArrayList<Character> keyBuffer = new ArrayList<Character>();

	public boolean isAvailable() {
		if (keyBuffer.size() > 0)
			return true;
		else
			return false;
	}

	public Character getNext() {
		if (isAvailable())
			return keyBuffer.remove(0);
		return null;
	}

	/**
	 * Drains up to and including the first Enter ('\n'). Without one it takes everything, and
	 * gives "" when empty.
	 */
	public String getNextLine() {
		StringBuffer line = new StringBuffer("");
		while (isAvailable()) {
			char key = keyBuffer.remove(0);
			line.append(key);
			if (key == (char) KeyEvent.VK_ENTER) {
				return line.toString();
			}
		}
		return line.toString();
	}

	public void put(int key) {
		keyBuffer.add((char) key);
	}

	public void clear() {
		keyBuffer.clear();

	}

}
