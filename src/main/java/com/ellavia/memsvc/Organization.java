package com.ellavia.memsvc;

import java.io.Serializable;

/**
 * An organization of the membership store.
 */
public class Organization implements Serializable
{
	private OrganizationKey key;
	private String name;

	public Organization(OrganizationKey key, String name)
	{
		this.key = key;
		this.name = name;
	}

	public OrganizationKey getKey()
	{
		return key;
	}

	public String getName()
	{
		return name;
	}

	public String toString()
	{
		return name + "(" + key + ")";
	}
}
