package com.bravoria.logging;

import java.text.MessageFormat;

/**
 * Log message with the following format:
 * sourceClass.sourceMethod: msg
 * Where msg is formatted with MessageFormat when params are given; without
 * a msg the params are listed separated by commas.
 */
public class ParamsMessage
{
	private String m_msg = null;
	private Object[] m_params;
	private String m_sourceClass = null;
	private String m_sourceMethod = null;
	
	/**
	 * Protected, so instances are created inside this package or by subclasses. Any argument may
	 * be null.
	 */
	protected ParamsMessage(String sourceClass, String sourceMethod, String msg, Object[] params)
	{
		m_msg = msg;
		m_params = params;
		m_sourceClass = sourceClass;
		m_sourceMethod = sourceMethod;
	}
	
	/**
	 * Returns the ParamsMessage as a string using the MessageFormat class to
	 * format the string.
	 * 
	 * @return A formatted string representing this message.
	 */
	public String toString()
	{
		StringBuffer strBuff = new StringBuffer();
		if (m_sourceClass != null) {
			strBuff.append(m_sourceClass);
		}
		if (m_sourceMethod != null) {
			if (m_sourceClass != null) {
				strBuff.append(".");
			}
			strBuff.append(m_sourceMethod);
		}
		
		if (m_msg != null) 
		{
			// The ": " separator appears only when a class or method name precedes the text.
			if (strBuff.length() > 0) {
				strBuff.append(": ");
			}
			
			if (m_params == null)
			{
				strBuff.append(m_msg);
			} 
			else
			{
				// MessageFormat treats single quotes as escapes, so an apostrophe in msg
				// disappears unless doubled; an empty params array leaves placeholders like {0} as
				// they are.
				String strFormattedMsg = MessageFormat.format(m_msg, m_params);
				strBuff.append(strFormattedMsg);
			}
		}
		else if (m_params != null)
		{
			if (strBuff.length() > 0) {
				strBuff.append(": ");
			}
			// With no msg, the params are joined by ", ". For example, {1, "a"} becomes "1, a",
			// and an empty array adds nothing after the separator.
			for (int i = 0; i < m_params.length; i++)
			{
				strBuff.append(m_params[i]);
				if (i != m_params.length-1) {
					strBuff.append(", ");
				}
			}
		}
		return strBuff.toString();
	}
}
