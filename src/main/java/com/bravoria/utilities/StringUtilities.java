package com.bravoria.utilities;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class is a util class for the package.
 */

public class StringUtilities 
{

	private static class nv_type
	{
		public nv_type() {};
		public String name = null;
        public String value = null;

		public nv_type(String name, String value)
		{
			this.name = name;
			this.value = value;
		}
	}

	/**
	 * @param String template template string with key place holders
	 * @param Hashtable parameterArrayHash list of replacements to be made
	 * @param String keyMarker string before each key
	 * @param String endMarker string after each key
	 * @return String the template with each key replaced by its values
	 */
	public static String fillTemplate(String template, Hashtable parameterArrayHash,
                                      String keyMarker, String endMarker)
	{
		return fillTemplate(template, getList(parameterArrayHash), keyMarker, endMarker);
	}

	/**
	 * @param String template template string with key place holders
	 * @param nv_type[] parameters replacements to be made, in order
	 * @param String keyMarker string before each key
	 * @param String endMarker string after each key
	 * @return String the template with each key replaced by its values
	 */
	public static String fillTemplate(String template,
                                      com.bravoria.dashboard.administrator.pjssetup.nv_type[] parameters,
                                      String keyMarker, String endMarker)
	{
		nv_type parameterArray[] = new nv_type[parameters.length];
		for (int i = 0; i < parameters.length; i++)
			parameterArray[i] = new nv_type(parameters[i].name, parameters[i].value);
		return fillTemplate(template, parameterArray, keyMarker, endMarker);
	}

	private static String fillTemplate(String template, nv_type parameterArray[],
                                      String keyMarker, String endMarker)
	{
		StringBuffer filledTemplate = new StringBuffer("");
		int oldIndex = 0;
		int keyIndex = template.indexOf(keyMarker);
		int keyMarkerLen = keyMarker.length();
		int endMarkerLen = endMarker.length();
		boolean firstTime = true;
		boolean anyReplaces = false;
		String key = "";
		int lastKeyLength = 0;
		int len = parameterArray.length;
		boolean started = false;
		while (keyIndex != -1)
		{
			started = true;
			// The key runs up to the first endMarker after the keyMarker; if none follows,
			// substring throws.
			key = template.substring(keyIndex + keyMarkerLen,
				template.indexOf(endMarker,
				keyIndex + keyMarkerLen));
			if (firstTime)
			{
				filledTemplate.append(template.substring(0, keyIndex));
				firstTime = false;
			}
			else
				filledTemplate.append(template.substring(oldIndex +
					lastKeyLength + endMarkerLen, keyIndex));
			for(int i = 0; i < len; i++)
			{
				// Key match ignores case and trims the parameter name, but not the key itself.
				if (key.equalsIgnoreCase(parameterArray[i].name.trim()))
				{
					if (!anyReplaces)
					{
						filledTemplate.append(parameterArray[i].value);
						anyReplaces = true;
					}
					else
					{
						// Several entries whose names match the same key are joined with ", ", in
						// hashtable order.
						filledTemplate.append(", ");
						filledTemplate.append(parameterArray[i].value);
					}
				}
			}
			anyReplaces = false;
			// Points just past the keyMarker; the next search starts after the key's endMarker.
			oldIndex = keyIndex + keyMarkerLen;
			lastKeyLength = key.length();
			keyIndex = template.indexOf(keyMarker, oldIndex + lastKeyLength + endMarkerLen);
		}
		// With no keyMarker in the template, the same string is returned without copying.
		if (!started)
			return template;
		// Skips the last key and its endMarker, then copies the rest of the template.
		filledTemplate.append(template.substring(oldIndex + lastKeyLength + endMarkerLen));
		return filledTemplate.toString();
	}

	/**
	 * @param Hashtable hashtable
	 * @return nv_type[] array 
	 */
	public static nv_type[] getList(Hashtable hashset)
	{
		// Assumes every key and value is a String; other types throw ClassCastException.
		Enumeration enumeration = hashset.keys();
		int len = hashset.size();
		nv_type retval[] = new nv_type[len];
		String obj;
		for (int i = 0; i < len; i++)
		{
			obj = (String )enumeration.nextElement();
			retval[i] = new nv_type(obj, (String )hashset.get(obj));
		}
		return retval;
	}

	/**
	 * @param String template input string to do replacements in
	 * @param String oldString string to be replaced
	 * @param String newString replacement string
	 * @return String the template with each oldString replaced by newString
	 */
	public static String replace(String template, String oldString,
                                 String newString)
	{
		StringBuffer filledTemplate = new StringBuffer("");
		int oldIndex = 0;
		// An empty oldString would match at the same index forever, so the loop never ends.
		int keyIndex = template.indexOf(oldString);
		int keyMarkerLen = oldString.length();
		boolean started = false;
		while (keyIndex != -1)
		{
			started = true;
			filledTemplate.append(template.substring(oldIndex, keyIndex));
			filledTemplate.append(newString);
			oldIndex = keyIndex + keyMarkerLen;
			keyIndex = template.indexOf(oldString, oldIndex);
		}
		if (!started) 
			return template;
		filledTemplate.append(template.substring(oldIndex));
		return filledTemplate.toString();
	}
}
