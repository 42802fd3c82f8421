package com.ibm.clpplus.util;

/**
 * Holds the editor set by DEFINE_EDITOR, which ED/EDIT then uses instead of $EDITOR.
 */
public class DefineEditor
{
	private static DefineEditor defineEditor = null;
	private String editor = null;

	private DefineEditor()
	{
	}

	public static DefineEditor getInstance()
	{
		if (defineEditor == null)
			defineEditor = new DefineEditor();
		return defineEditor;
	}

	/**
	 * Takes the whole command line: the command word (possibly abbreviated) and an optional "="
	 * are dropped, and the rest is the editor command. "DEFINE_EDITOR" alone gives "", which
	 * means no editor is defined.
	 */
	public void setEditor(String command)
	{
		String value = Utils.tokenTrim(command).trim();
		if (value.startsWith("="))
			value = value.substring(1).trim();
		editor = value;
	}

	public String getEditor()
	{
		return editor;
	}
}
