package com.bravoria.wpf.util;

import java.nio.charset.StandardCharsets;
import java.util.StringTokenizer;

/**
 * String helpers used throughout WPF.
 */
public class StrUtil
{
	/**
	 * True if the string is null or holds only white space.
	 */
	public static boolean isBlank(String s)
	{
		return (s == null || s.trim().length() == 0);
	}

	/**
	 * True if the string is null or has length 0 (white space counts as content).
	 */
	public static boolean isNull(String s)
	{
		return (s == null || s.length() == 0);
	}

	/**
	 * Splits the string at any of the delimiter characters; empty tokens are dropped.
	 */
	public static String[] split(String s, String delimChars)
	{
		if (s == null) return new String[0];
		StringTokenizer st = new StringTokenizer(s, delimChars);
		String[] tokens = new String[st.countTokens()];
		for (int i = 0; i < tokens.length; i++) {
			tokens[i] = st.nextToken();
		}
		return tokens;
	}

	/**
	 * Replaces each occurrence of any of the given characters with the replacement character.
	 */
	public static String replace(String s, String chars, char with)
	{
		if (s == null) return null;
		StringBuffer buf = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			buf.append(chars.indexOf(ch) >= 0 ? with : ch);
		}
		return buf.toString();
	}

	/**
	 * True if every character is 7-bit ASCII.
	 */
	public static boolean isAscii(String s)
	{
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) > 0x7f) return false;
		}
		return true;
	}

	/**
	 * Writes non-ASCII characters as \\uXXXX escapes; with escapeAscii all characters are escaped.
	 */
	public static String toEscapedUnicode(String s, boolean escapeAscii)
	{
		StringBuffer buf = new StringBuffer(s.length() * 6);
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			if (ch > 0x7f || escapeAscii) {
				String hex = Integer.toHexString(ch);
				buf.append("\\u");
				for (int j = hex.length(); j < 4; j++) buf.append('0');
				buf.append(hex);
			} else {
				buf.append(ch);
			}
		}
		return buf.toString();
	}

	/**
	 * The UTF-8 bytes of the string.
	 */
	public static byte[] getUTF8Bytes(String s)
	{
		return s.getBytes(StandardCharsets.UTF_8);
	}
}
