/*
 * Shared text values for the terminal: the SQL prompt, its last character, a space, and two
 * labels.
 */
package com.ibm.clpplus.gui.terminal;

public class Constants {

	public static String SQLPROMPT = "SQL>";
	public static String SQLPROMPT_END_CHAR = ">";

	public static String SINGLE_WHITESPACE = " ";
	public static String MRI_PROPERTIES = "Properties";
	public static String MRI_COLOR_CHOOSER = "Color Picker"; 

}
