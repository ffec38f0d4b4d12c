package com.ellavia.memsvc;

import java.io.Serializable;

/**
 * A group of principals within an organization.
 */
public class Group implements Serializable
{
	private GroupKey key;
	private String name;
	private String description;
	private OrganizationKey orgKey;

	public Group(String name)
	{
		this.name = name;
	}

	/** Used by the AccessControlManager when it loads a group. */
	public Group(GroupKey key, String name, String description, OrganizationKey orgKey)
	{
		this.key = key;
		this.name = name;
		this.description = description;
		this.orgKey = orgKey;
	}

	public GroupKey getKey()
	{
		return key;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public OrganizationKey getOrgKey()
	{
		return orgKey;
	}

	public void setOrgKey(OrganizationKey orgKey)
	{
		this.orgKey = orgKey;
	}

	public String toString()
	{
		return name + "(" + key + ")";
	}
}
