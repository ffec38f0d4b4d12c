package com.bravoria.pjc.utilities;

import com.bravoria.pjc.Descriptor;

import java.util.Hashtable;

/**
 * Travels with a change notification: the descriptor that changed and named values
 * (for a changed descriptor, its settings before the change).
 */
public class ChangedContentContainer
{
	private Hashtable values = new Hashtable();
	private Descriptor descriptor;

	public ChangedContentContainer()
	{
	}

	/** A null value is not kept. */
	public void put(String name, String value)
	{
		if (value != null)
			values.put(name, value);
	}

	public String get(String name)
	{
		return (String) values.get(name);
	}

	public Descriptor getDescriptor()
	{
		return descriptor;
	}

	public void setDescriptor(Descriptor descriptor)
	{
		this.descriptor = descriptor;
	}
}
