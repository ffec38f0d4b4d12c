package com.ellavia.memsvc;

/**
 * One entry of a resource's access list: a group, and optionally a person reached through it.
 */
public interface CataAclEntry
{
	public GroupKey getGroupKey();

	/** The person of the entry, or null for an entry of the whole group. */
	public PersonKey getPersonKey();
}
