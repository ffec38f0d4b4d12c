package com.bravoria.pjc.memsvc;

import com.ellavia.memsvc.AccessControlManager;
import com.ellavia.memsvc.CataDuplicateException;
import com.ellavia.memsvc.CataNotFoundException;
import com.ellavia.memsvc.CataNullFieldException;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.CataSecurityException;
import com.ellavia.memsvc.Group;
import com.ellavia.memsvc.GroupBrowser;
import com.ellavia.memsvc.GroupKey;
import com.ellavia.memsvc.Organization;
import com.ellavia.memsvc.OrganizationBrowser;
import com.ellavia.memsvc.OrganizationKey;
import com.ellavia.memsvc.PersonKey;
import com.ellavia.memsvc.Resource;
import com.ellavia.memsvc.ResourceBrowser;
import com.ellavia.memsvc.ResourceKey;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * Groups, principals, organizations, resources and access lists over the cata_* tables.
 */
public class PJCAccessControlManager implements AccessControlManager, GroupBrowser, OrganizationBrowser, ResourceBrowser
{
	private static final String GROUP = "SELECT group_id, name, description, org_id FROM cata_group ";
	private static final String RESOURCE = "SELECT resource_id, parent_id, name, type, description, enabled FROM cata_resource ";
	private static final String ENTRY = "SELECT group_id, cata_user_id, perms, state, flag FROM cata_resource_acl ";

	// groups -----------------------------------------------------------------------------------

	private static List groups(String where, Object[] args) throws CataSecurityException
	{
		List rows = PJCMemsvcDB.query(GROUP + where, args);
		for (int i = 0; i < rows.size(); i++)
		{
			Object[] r = (Object[])rows.get(i);
			rows.set(i, new Group(new GroupKey(PJCMemsvcDB.id(r[0])), PJCMemsvcDB.str(r[1]), PJCMemsvcDB.str(r[2]),
				r[3] == null ? null : new OrganizationKey(PJCMemsvcDB.id(r[3]))));
		}
		return rows;
	}

	public Group getGroup(GroupKey key) throws CataSecurityException
	{
		List list = groups("WHERE group_id = ?", new Object[] {key.getId()});
		return list.isEmpty() ? null : (Group)list.get(0);
	}

	public GroupKey createGroup(Group group) throws CataSecurityException
	{
		if (group.getName() == null || group.getName().trim().length() == 0)
			throw new CataNullFieldException("name");
		BigDecimal org = group.getOrgKey() == null ? null : group.getOrgKey().getId();
		if (PJCMemsvcDB.queryValue("SELECT group_id FROM cata_group WHERE name = ? AND " + (org == null ? "org_id IS NULL" : "org_id = ?"),
			org == null ? new Object[] {group.getName()} : new Object[] {group.getName(), org}) != null)
			throw new CataDuplicateException("group " + group.getName() + " already exists");
		BigDecimal id = PJCMemsvcDB.nextId();
		PJCMemsvcDB.update("INSERT INTO cata_group (group_id, org_id, name, description) VALUES (?, ?, ?, ?)",
			new Object[] {id, org, group.getName(), group.getDescription()});
		return new GroupKey(id);
	}

	public void updateGroup(Group group) throws CataSecurityException
	{
		if (group.getKey() == null)
			throw new CataNullFieldException("key");
		if (PJCMemsvcDB.update("UPDATE cata_group SET name = ?, description = ? WHERE group_id = ?",
			new Object[] {group.getName(), group.getDescription(), group.getKey().getId()}) == 0)
			throw new CataNotFoundException("Unknown group: " + group.getKey());
	}

	public boolean removeGroup(GroupKey key) throws CataSecurityException
	{
		Object[] id = new Object[] {key.getId()};
		PJCMemsvcDB.update("DELETE FROM cata_user_group WHERE group_id = ?", id);
		PJCMemsvcDB.update("DELETE FROM cata_resource_acl WHERE group_id = ?", id);
		return PJCMemsvcDB.update("DELETE FROM cata_group WHERE group_id = ?", id) > 0;
	}

	public Enumeration getGroupList(OrganizationKey org) throws CataSecurityException
	{
		return new Vector(groups("WHERE org_id = ? ORDER BY name", new Object[] {org.getId()})).elements();
	}

	public List getGroupList(ResourceKey resource) throws CataSecurityException
	{
		return groups("WHERE group_id IN (SELECT group_id FROM cata_resource_acl WHERE resource_id = ?) ORDER BY name", new Object[] {resource.getId()});
	}

	public void addPrincipalToGroup(GroupKey group, PersonKey person) throws CataSecurityException
	{
		if (new PJCAuthorizationManager(null).isPrincipalInGroup(person, group))
			throw new CataDuplicateException("person " + person + " is already in group " + group);
		PJCMemsvcDB.update("INSERT INTO cata_user_group (cata_user_id, group_id) VALUES (?, ?)", new Object[] {person.getId(), group.getId()});
	}

	public boolean removePrincipalFromGroup(GroupKey group, PersonKey person) throws CataSecurityException
	{
		return PJCMemsvcDB.update("DELETE FROM cata_user_group WHERE cata_user_id = ? AND group_id = ?", new Object[] {person.getId(), group.getId()}) > 0;
	}

	// principals and organizations ---------------------------------------------------------------

	public CataPrincipal getPrincipal(PersonKey person) throws CataSecurityException
	{
		return PJCPrincipal.findByKey(person);
	}

	public Enumeration getPrincipalList(GroupKey group) throws CataSecurityException
	{
		return new Vector(PJCPrincipal.findAll("WHERE u.cata_user_id IN (SELECT cata_user_id FROM cata_user_group WHERE group_id = ?)", new Object[] {group.getId()})).elements();
	}

	public Enumeration getPrincipalList(OrganizationKey org) throws CataSecurityException
	{
		return new Vector(PJCPrincipal.findAll("WHERE u.org_id = ?", new Object[] {org.getId()})).elements();
	}

	public Enumeration getPrincipalList(ResourceKey resource) throws CataSecurityException
	{
		return new Vector(PJCPrincipal.findAll("WHERE u.cata_user_id IN (SELECT cata_user_id FROM cata_resource_acl WHERE resource_id = ?)", new Object[] {resource.getId()})).elements();
	}

	public List getPrincipalList(ResourceKey resource, GroupKey group) throws CataSecurityException
	{
		return PJCPrincipal.findAll("WHERE u.cata_user_id IN (SELECT cata_user_id FROM cata_resource_acl WHERE resource_id = ? AND group_id = ?)",
			new Object[] {resource.getId(), group.getId()});
	}

	public Organization getOrganization(OrganizationKey key) throws CataSecurityException
	{
		Object name = PJCMemsvcDB.queryValue("SELECT name FROM cata_org WHERE org_id = ?", new Object[] {key.getId()});
		if (name == null)
			throw new CataNotFoundException("Unknown organization: " + key);
		return new Organization(key, name.toString());
	}

	public OrganizationKey getOrganizationKey(String name) throws CataSecurityException
	{
		Object id = PJCMemsvcDB.queryValue("SELECT org_id FROM cata_org WHERE name = ?", new Object[] {name});
		return id == null ? null : new OrganizationKey(PJCMemsvcDB.id(id));
	}

	public Enumeration getOrganizationList() throws CataSecurityException
	{
		List rows = PJCMemsvcDB.query("SELECT org_id, name FROM cata_org ORDER BY name", null);
		Vector orgs = new Vector();
		for (int i = 0; i < rows.size(); i++)
		{
			Object[] r = (Object[])rows.get(i);
			orgs.add(new Organization(new OrganizationKey(PJCMemsvcDB.id(r[0])), PJCMemsvcDB.str(r[1])));
		}
		return orgs.elements();
	}

	// resources ----------------------------------------------------------------------------------

	private static List resources(String where, Object[] args) throws CataSecurityException
	{
		List rows = PJCMemsvcDB.query(RESOURCE + where, args);
		for (int i = 0; i < rows.size(); i++)
		{
			Object[] r = (Object[])rows.get(i);
			rows.set(i, new Resource(new ResourceKey(PJCMemsvcDB.id(r[0])), r[1] == null ? null : new ResourceKey(PJCMemsvcDB.id(r[1])),
				PJCMemsvcDB.str(r[2]), PJCMemsvcDB.str(r[3]), PJCMemsvcDB.str(r[4]), r[5] != null && ((Number)r[5]).intValue() != 0));
		}
		return rows;
	}

	public ResourceKey getRootResourceKey() throws CataSecurityException
	{
		List roots = resources("WHERE parent_id IS NULL ORDER BY resource_id", null);
		if (roots.isEmpty())
			throw new CataNotFoundException("No root resource");
		return ((Resource)roots.get(0)).getKey();
	}

	public Resource getResource(ResourceKey key) throws CataSecurityException
	{
		List list = resources("WHERE resource_id = ?", new Object[] {key.getId()});
		if (list.isEmpty())
			throw new CataNotFoundException("Unknown resource: " + key);
		return (Resource)list.get(0);
	}

	public Resource getResource(ResourceKey parent, String name) throws CataSecurityException
	{
		List list = resources("WHERE parent_id = ? AND name = ?", new Object[] {parent.getId(), name});
		return list.isEmpty() ? null : (Resource)list.get(0);
	}

	public Resource getParentResource(ResourceKey key) throws CataSecurityException
	{
		ResourceKey parent = getResource(key).getParentKey();
		return parent == null ? null : getResource(parent);
	}

	public ResourceKey createResource(ResourceKey parent, Resource resource) throws CataSecurityException
	{
		return createResource(parent, resource, false);
	}

	public ResourceKey createResource(ResourceKey parent, Resource resource, boolean copyParentAcl) throws CataSecurityException
	{
		getResource(parent);
		BigDecimal id = PJCMemsvcDB.nextId();
		PJCMemsvcDB.update("INSERT INTO cata_resource (resource_id, parent_id, name, type, description, enabled) VALUES (?, ?, ?, ?, ?, ?)",
			new Object[] {id, parent.getId(), resource.getName(), resource.getType(), resource.getDescription(), Integer.valueOf(resource.isEnabled() ? 1 : 0)});
		if (copyParentAcl)
			PJCMemsvcDB.update("INSERT INTO cata_resource_acl (resource_id, group_id, cata_user_id, perms, state, flag) "
				+ "SELECT ?, group_id, cata_user_id, perms, state, flag FROM cata_resource_acl WHERE resource_id = ?", new Object[] {id, parent.getId()});
		return new ResourceKey(id);
	}

	public void updateResource(Resource resource) throws CataSecurityException
	{
		if (PJCMemsvcDB.update("UPDATE cata_resource SET name = ?, type = ?, description = ?, enabled = ? WHERE resource_id = ?",
			new Object[] {resource.getName(), resource.getType(), resource.getDescription(), Integer.valueOf(resource.isEnabled() ? 1 : 0), resource.getKey().getId()}) == 0)
			throw new CataNotFoundException("Unknown resource: " + resource.getKey());
	}

	public boolean removeResource(ResourceKey key) throws CataSecurityException
	{
		List children = resources("WHERE parent_id = ?", new Object[] {key.getId()});
		for (int i = 0; i < children.size(); i++)
			removeResource(((Resource)children.get(i)).getKey());
		PJCMemsvcDB.update("DELETE FROM cata_resource_acl WHERE resource_id = ?", new Object[] {key.getId()});
		return PJCMemsvcDB.update("DELETE FROM cata_resource WHERE resource_id = ?", new Object[] {key.getId()}) > 0;
	}

	public Enumeration getResourceList(ResourceKey parent) throws CataSecurityException
	{
		return new Vector(resources("WHERE parent_id = ? ORDER BY resource_id", new Object[] {parent.getId()})).elements();
	}

	public Enumeration getResourceList(ResourceKey parent, PersonKey person) throws CataSecurityException
	{
		return new Vector(resources("WHERE parent_id = ? AND resource_id IN (SELECT resource_id FROM cata_resource_acl WHERE perms LIKE '%r%' AND "
			+ heldBy() + ") ORDER BY resource_id", new Object[] {parent.getId(), person.getId(), person.getId()})).elements();
	}

	public Enumeration getResourceList(ResourceKey parent, PersonKey person, String type) throws CataSecurityException
	{
		return new Vector(resources("WHERE parent_id = ? AND UPPER(type) = UPPER(?) AND resource_id IN (SELECT resource_id FROM cata_resource_acl WHERE perms LIKE '%r%' AND "
			+ heldBy() + ") ORDER BY resource_id", new Object[] {parent.getId(), type, person.getId(), person.getId()})).elements();
	}

	public List getResourceList(PersonKey person, boolean throughGroups, String type) throws CataSecurityException
	{
		if (throughGroups)
			return resources("WHERE UPPER(type) = UPPER(?) AND resource_id IN (SELECT resource_id FROM cata_resource_acl WHERE perms LIKE '%r%' AND "
				+ heldBy() + ") ORDER BY resource_id", new Object[] {type, person.getId(), person.getId()});
		return resources("WHERE UPPER(type) = UPPER(?) AND resource_id IN (SELECT resource_id FROM cata_resource_acl WHERE perms LIKE '%r%' AND "
			+ "state = 'active' AND cata_user_id = ?) ORDER BY resource_id", new Object[] {type, person.getId()});
	}

	/** The entry condition of PJCAuthorizationManager without its resource parameter. */
	private static String heldBy()
	{
		return PJCAuthorizationManager.HELD_BY.substring("resource_id = ? AND ".length());
	}

	// access lists -------------------------------------------------------------------------------

	public Enumeration getAclList(ResourceKey resource) throws CataSecurityException
	{
		List rows = PJCMemsvcDB.query(ENTRY + "WHERE resource_id = ?", new Object[] {resource.getId()});
		Vector entries = new Vector();
		for (int i = 0; i < rows.size(); i++)
		{
			Object[] r = (Object[])rows.get(i);
			entries.add(new PJCAclEntry(new GroupKey(PJCMemsvcDB.id(r[0])), r[1] == null ? null : new PersonKey(PJCMemsvcDB.id(r[1])),
				PJCMemsvcDB.str(r[2]), PJCMemsvcDB.str(r[3]), ((Number)r[4]).intValue()));
		}
		return entries.elements();
	}

	public void addGroupToResource(ResourceKey resource, GroupKey group, String perms, String state) throws CataSecurityException
	{
		addGroupToResource(resource, group, perms, state, 0);
	}

	public void addGroupToResource(ResourceKey resource, GroupKey group, String perms, String state, int flag) throws CataSecurityException
	{
		addEntry(resource, group, null, perms, state, flag);
	}

	public void removeGroupFromResource(ResourceKey resource, GroupKey group) throws CataSecurityException
	{
		removeGroupFromResource(resource, group, 0);
	}

	public void removeGroupFromResource(ResourceKey resource, GroupKey group, int flag) throws CataSecurityException
	{
		PJCMemsvcDB.update("DELETE FROM cata_resource_acl WHERE resource_id = ? AND group_id = ? AND cata_user_id IS NULL", new Object[] {resource.getId(), group.getId()});
	}

	public void addPrincipalToResource(ResourceKey resource, PersonKey person, GroupKey group, String perms, String state) throws CataSecurityException
	{
		addPrincipalToResource(resource, person, group, perms, state, 0);
	}

	public void addPrincipalToResource(ResourceKey resource, PersonKey person, GroupKey group, String perms, String state, int flag) throws CataSecurityException
	{
		addEntry(resource, group, person, perms, state, flag);
	}

	public void removePrincipalFromResource(ResourceKey resource, PersonKey person) throws CataSecurityException
	{
		PJCMemsvcDB.update("DELETE FROM cata_resource_acl WHERE resource_id = ? AND cata_user_id = ?", new Object[] {resource.getId(), person.getId()});
	}

	public void removePrincipalFromResource(ResourceKey resource, GroupKey group, PersonKey person) throws CataSecurityException
	{
		removePrincipalFromResource(resource, group, person, 0);
	}

	public void removePrincipalFromResource(ResourceKey resource, GroupKey group, PersonKey person, int flag) throws CataSecurityException
	{
		PJCMemsvcDB.update("DELETE FROM cata_resource_acl WHERE resource_id = ? AND group_id = ? AND cata_user_id = ?",
			new Object[] {resource.getId(), group.getId(), person.getId()});
	}

	/** Adds the entry, or replaces the entry of the same group and person on the resource. */
	private void addEntry(ResourceKey resource, GroupKey group, PersonKey person, String perms, String state, int flag) throws CataSecurityException
	{
		if (perms == null)
			throw new CataNullFieldException("perms");
		getResource(resource);
		if (getGroup(group) == null)
			throw new CataNotFoundException("Unknown group: " + group);
		BigDecimal personId = person == null ? null : person.getId();
		if (personId == null)
			removeGroupFromResource(resource, group, flag);
		else
			removePrincipalFromResource(resource, group, person, flag);
		PJCMemsvcDB.update("INSERT INTO cata_resource_acl (resource_id, group_id, cata_user_id, perms, state, flag) VALUES (?, ?, ?, ?, ?, ?)",
			new Object[] {resource.getId(), group.getId(), personId, perms, state, Integer.valueOf(flag)});
	}
}
