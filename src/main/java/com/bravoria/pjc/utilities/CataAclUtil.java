package com.bravoria.pjc.utilities;

import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.Group;

import java.io.Serializable;

/**
 * One access-list entry as sent to the dashboard clients: a group, and the principal when the
 * entry names one.
 */
public class CataAclUtil implements Serializable
{
	private CataPrincipal principal;
	private Group group;

	public CataAclUtil(CataPrincipal principal, Group group)
	{
		this.principal = principal;
		this.group = group;
	}

	public CataPrincipal getPrincipal()
	{
		return principal;
	}

	public Group getGroup()
	{
		return group;
	}
}
