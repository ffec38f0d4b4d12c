package com.bravoria.pjc.memsvc;

import com.ellavia.memsvc.AuthorizationManager;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.CataSecurityException;
import com.ellavia.memsvc.GroupKey;
import com.ellavia.memsvc.PersonKey;
import com.ellavia.memsvc.ResourceKey;
import com.ellavia.memsvc.SecurityContext;

import java.math.BigDecimal;
import java.util.List;

/**
 * Permission checks over cata_resource_acl and cata_user_group. A principal holds the letters
 * of the active entries of the resource that name the principal, or that name a group the
 * principal belongs to without naming a person. Entries of a parent resource do not count.
 */
public class PJCAuthorizationManager implements AuthorizationManager
{
	/** Entries of a resource (1) held by a person (2, 3). */
	static final String HELD_BY = "resource_id = ? AND state = 'active' AND (cata_user_id = ? OR (cata_user_id IS NULL AND group_id IN (SELECT group_id FROM cata_user_group WHERE cata_user_id = ?)))";

	private SecurityContext caller;

	public PJCAuthorizationManager(SecurityContext caller)
	{
		this.caller = caller;
	}

	public boolean isPrincipalInGroup(PersonKey person, GroupKey group) throws CataSecurityException
	{
		return PJCMemsvcDB.queryValue("SELECT group_id FROM cata_user_group WHERE cata_user_id = ? AND group_id = ?",
			new Object[] {person.getId(), group.getId()}) != null;
	}

	public boolean checkPermission(ResourceKey resource, GroupKey group) throws CataSecurityException
	{
		return PJCMemsvcDB.queryValue("SELECT perms FROM cata_resource_acl WHERE resource_id = ? AND group_id = ? AND cata_user_id IS NULL AND state = 'active'",
			new Object[] {resource.getId(), group.getId()}) != null;
	}

	public boolean checkPermission(ResourceKey resource, CataPrincipal principal) throws CataSecurityException
	{
		return checkPermission(resource, principal, "r");
	}

	public boolean checkPermission(ResourceKey resource, CataPrincipal principal, String perms) throws CataSecurityException
	{
		if (principal == null)
			return false;
		BigDecimal person = principal.getPersonKey().getId();
		return holds(PJCMemsvcDB.query("SELECT perms FROM cata_resource_acl WHERE " + HELD_BY,
			new Object[] {resource.getId(), person, person}), perms);
	}

	public boolean checkPermission(ResourceKey resource, GroupKey group, CataPrincipal principal, String perms) throws CataSecurityException
	{
		if (principal == null)
			return false;
		BigDecimal person = principal.getPersonKey().getId();
		return holds(PJCMemsvcDB.query("SELECT perms FROM cata_resource_acl WHERE group_id = ? AND " + HELD_BY,
			new Object[] {group.getId(), resource.getId(), person, person}), perms);
	}

	public SecurityContext getCallerContext() throws CataSecurityException
	{
		return caller;
	}

	/** True if the perms column of the rows together hold every letter of perms. */
	static boolean holds(List rows, String perms)
	{
		StringBuffer held = new StringBuffer();
		for (int i = 0; i < rows.size(); i++)
			held.append(PJCMemsvcDB.str(((Object[])rows.get(i))[0]));
		if (rows.isEmpty())
			return false;
		for (int i = 0; perms != null && i < perms.length(); i++)
		{
			if (held.toString().indexOf(perms.charAt(i)) < 0)
				return false;
		}
		return true;
	}
}
