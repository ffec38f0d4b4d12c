/*
 * Loads the reportserver resource bundle once, when the class is initialised, and turns message
 * IDs into text, optionally filling one placeholder with MessageFormat.
 */
package com.bravoria.reportserver;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class RSResource {
	
	protected static final String REPORT_SERVER_RESOURCES = "reportserver";
	
	protected static ResourceBundle resourceBundle;
	static {
		resourceBundle = ResourceBundle.getBundle(REPORT_SERVER_RESOURCES);
	}

	public static String getMessage(String messageID,String template)
	{
		// {0} in the message is replaced by template, e.g. "Cannot find {0}" with "/etc/rs" gives
		// "Cannot find /etc/rs".
		Object[] arguments = {template};
		String message = resourceBundle.getString(messageID);
		message = FormatMessage(message, arguments);
		return message;
	}

	protected static String FormatMessage(String message, Object[] arguments)
	{
		MessageFormat msgFormat = new MessageFormat(message);
		return msgFormat.format(arguments);
	}

	public static String getMessage(String messageID) {
		return resourceBundle.getString(messageID);
	}
}
