package com.bravoria.admin.util;

/**
 * Checks on text typed into the admin forms.
 */
public class StringValidator
{
	/**
	 * True when the text is null, empty, or holds only white space.
	 */
	public static boolean isWhitespace(String s)
	{
		return s == null || s.trim().length() == 0;
	}
}
