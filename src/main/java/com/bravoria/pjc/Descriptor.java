package com.bravoria.pjc;

import com.bravoria.pjc.exception.PjCProcessException;
import com.bravoria.pjc.persist.DescriptorDBI;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Describes one node of the project tree: its id (the id of the node's membership
 * resource), its type (the name of the handler that serves it, e.g. "soda") and its
 * properties. It is stored in the descriptor and descriptor_property tables through
 * DescriptorDBI.
 */
public class Descriptor
{
	private String id = null;
	private String type = null;
	private java.sql.Date creationDate = null;
	private Hashtable properties = new Hashtable();

	public Descriptor()
	{
	}

	/**
	 * A descriptor that is not stored yet, built from a request: the request property
	 * "descriptor_id" gives the id, "elementtype" the type, and every request property
	 * becomes a property.
	 */
	public Descriptor(ElementQuery query)
	{
		for (Enumeration e = query.getRequestPropertyNames(); e.hasMoreElements();)
		{
			String name = (String) e.nextElement();
			setProperty(name, query.getRequestProperty(name));
		}
		id = query.getRequestProperty("descriptor_id");
		type = query.getRequestProperty("elementtype");
	}

	/** The stored descriptor named by the query's "descriptor_id", or null when it has none. */
	public static Descriptor locateByID(ElementQuery query) throws PjCProcessException
	{
		return new DescriptorDBI().locateByID(query);
	}

	public static Descriptor locateByID(String id) throws PjCProcessException
	{
		return new DescriptorDBI().locateByID(id);
	}

	public String getID()
	{
		return id;
	}

	public void setID(String id)
	{
		this.id = id;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public void setCreationDate(java.sql.Date date)
	{
		creationDate = date;
	}

	public String getProperty(String name)
	{
		return (String) properties.get(name);
	}

	/** A null value removes the property. */
	public void setProperty(String name, String value)
	{
		if (value == null)
			properties.remove(name);
		else
			properties.put(name, value);
	}

	/** The names of the properties. */
	public Enumeration keys()
	{
		return properties.keys();
	}

	/** Inserts or updates the descriptor and its properties. */
	public void persist() throws PjCProcessException
	{
		DescriptorDBI dbi = new DescriptorDBI();
		if (creationDate != null)
			dbi.setCreationDate(creationDate);
		dbi.persist(this);
	}

	/** Deletes the descriptor and its properties. */
	public boolean delete() throws PjCProcessException
	{
		return new DescriptorDBI().delete(this);
	}
}
