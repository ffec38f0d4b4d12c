package com.ellavia.memsvc;

import java.io.Serializable;

/**
 * A node of the resource tree; access lists are kept per resource.
 */
public class Resource implements Serializable
{
	private ResourceKey key;
	private ResourceKey parentKey;
	private String name;
	private String type;
	private String description;
	private boolean enabled = true;

	public Resource(String name)
	{
		this.name = name;
	}

	public Resource(ResourceKey key)
	{
		this.key = key;
	}

	/** Used by the AccessControlManager when it loads a resource. */
	public Resource(ResourceKey key, ResourceKey parentKey, String name, String type, String description, boolean enabled)
	{
		this.key = key;
		this.parentKey = parentKey;
		this.name = name;
		this.type = type;
		this.description = description;
		this.enabled = enabled;
	}

	public ResourceKey getKey()
	{
		return key;
	}

	public ResourceKey getParentKey()
	{
		return parentKey;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public String toString()
	{
		return String.valueOf(key);
	}
}
