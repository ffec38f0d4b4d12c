package com.bravoria.pjc.memsvc;

import com.ellavia.memsvc.CataAclEntry;
import com.ellavia.memsvc.GroupKey;
import com.ellavia.memsvc.PersonKey;

import java.io.Serializable;

/**
 * One row of cata_resource_acl.
 */
public class PJCAclEntry implements CataAclEntry, Serializable
{
	private GroupKey groupKey;
	private PersonKey personKey;
	private String perms;
	private String state;
	private int flag;

	PJCAclEntry(GroupKey groupKey, PersonKey personKey, String perms, String state, int flag)
	{
		this.groupKey = groupKey;
		this.personKey = personKey;
		this.perms = perms;
		this.state = state;
		this.flag = flag;
	}

	public GroupKey getGroupKey()
	{
		return groupKey;
	}

	public PersonKey getPersonKey()
	{
		return personKey;
	}

	public String toString()
	{
		return groupKey + "/" + personKey + ":" + perms + ":" + state + ":" + flag;
	}
}
