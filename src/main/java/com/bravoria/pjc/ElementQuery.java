package com.bravoria.pjc;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A request for an element of the project tree: the request type (children of a node or
 * its page) and the request properties (descriptor_id, elementtype, ...). It is kept in
 * the session as the last page asked for, so it is Serializable.
 */
public class ElementQuery implements Serializable
{
	/** Ask for the children of a node; the tree select action "getchildren". */
	public static final String ACTION_CHILDREN = "getchildren";

	/** Ask for the page of a node; the tree select action "getpage". */
	public static final String ACTION_PAGE = "getpage";

	private String requestType = ACTION_CHILDREN;
	private Hashtable requestProperties = new Hashtable();

	public ElementQuery()
	{
	}

	public String getRequestType()
	{
		return requestType;
	}

	public void setRequestType(String type)
	{
		requestType = type;
	}

	/**
	 * Copies the given name/value pairs into the request properties.
	 */
	public void setRequestProperties(Hashtable properties)
	{
		if (properties == null)
			return;
		for (Enumeration e = properties.keys(); e.hasMoreElements();)
		{
			Object name = e.nextElement();
			Object value = properties.get(name);
			if (value != null)
				requestProperties.put(name.toString(), value.toString());
		}
	}

	public String getRequestProperty(String name)
	{
		return (String) requestProperties.get(name);
	}

	/** A null value removes the property. */
	public void setRequestProperty(String name, String value)
	{
		if (value == null)
			requestProperties.remove(name);
		else
			requestProperties.put(name, value);
	}

	public Enumeration getRequestPropertyNames()
	{
		return requestProperties.keys();
	}
}
