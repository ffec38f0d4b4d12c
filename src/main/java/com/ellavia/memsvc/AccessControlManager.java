package com.ellavia.memsvc;

import java.util.Enumeration;
import java.util.List;

/**
 * Groups, principals, organizations, the resource tree and the access lists of its resources.
 * An access-list entry gives a group, or a person through a group, permission letters out of
 * "crud" on one resource; it does not reach the resource's children.
 */
public interface AccessControlManager
{
	// groups
	/** The group, or null. */
	public Group getGroup(GroupKey key) throws CataSecurityException;

	public GroupKey createGroup(Group group) throws CataSecurityException;

	public void updateGroup(Group group) throws CataSecurityException;

	public boolean removeGroup(GroupKey key) throws CataSecurityException;

	/** Groups of the organization (Group elements). */
	public Enumeration getGroupList(OrganizationKey org) throws CataSecurityException;

	/** Groups that have an entry on the resource. */
	public List getGroupList(ResourceKey resource) throws CataSecurityException;

	public void addPrincipalToGroup(GroupKey group, PersonKey person) throws CataSecurityException;

	public boolean removePrincipalFromGroup(GroupKey group, PersonKey person) throws CataSecurityException;

	// principals and organizations
	public CataPrincipal getPrincipal(PersonKey person) throws CataSecurityException;

	/** Members of the group (CataPrincipal elements). */
	public Enumeration getPrincipalList(GroupKey group) throws CataSecurityException;

	/** Users of the organization. */
	public Enumeration getPrincipalList(OrganizationKey org) throws CataSecurityException;

	/** Principals with an entry of their own on the resource. */
	public Enumeration getPrincipalList(ResourceKey resource) throws CataSecurityException;

	/** Principals with an entry of their own on the resource through the group. */
	public List getPrincipalList(ResourceKey resource, GroupKey group) throws CataSecurityException;

	public Organization getOrganization(OrganizationKey key) throws CataSecurityException;

	public OrganizationKey getOrganizationKey(String name) throws CataSecurityException;

	public Enumeration getOrganizationList() throws CataSecurityException;

	// resources
	public ResourceKey getRootResourceKey() throws CataSecurityException;

	public Resource getResource(ResourceKey key) throws CataSecurityException;

	/** The child of parent with the given name, or null. */
	public Resource getResource(ResourceKey parent, String name) throws CataSecurityException;

	public Resource getParentResource(ResourceKey key) throws CataSecurityException;

	public ResourceKey createResource(ResourceKey parent, Resource resource) throws CataSecurityException;

	/** With copyParentAcl the new resource starts with a copy of the parent's access list. */
	public ResourceKey createResource(ResourceKey parent, Resource resource, boolean copyParentAcl) throws CataSecurityException;

	public void updateResource(Resource resource) throws CataSecurityException;

	/** Removes the resource, its descendants and their access lists. */
	public boolean removeResource(ResourceKey key) throws CataSecurityException;

	/** Children of the resource. */
	public Enumeration getResourceList(ResourceKey parent) throws CataSecurityException;

	/** Children of the resource the person may read. */
	public Enumeration getResourceList(ResourceKey parent, PersonKey person) throws CataSecurityException;

	/** Children of the given type the person may read. */
	public Enumeration getResourceList(ResourceKey parent, PersonKey person, String type) throws CataSecurityException;

	/** Resources of the given type the person may read: anywhere in the tree when recursive, else under the root only. */
	public List getResourceList(PersonKey person, boolean recursive, String type) throws CataSecurityException;

	// access lists
	/** Entries of the resource (CataAclEntry elements). */
	public Enumeration getAclList(ResourceKey resource) throws CataSecurityException;

	public void addGroupToResource(ResourceKey resource, GroupKey group, String perms, String state) throws CataSecurityException;

	public void addGroupToResource(ResourceKey resource, GroupKey group, String perms, String state, int flag) throws CataSecurityException;

	public void removeGroupFromResource(ResourceKey resource, GroupKey group) throws CataSecurityException;

	public void removeGroupFromResource(ResourceKey resource, GroupKey group, int flag) throws CataSecurityException;

	public void addPrincipalToResource(ResourceKey resource, PersonKey person, GroupKey group, String perms, String state) throws CataSecurityException;

	public void addPrincipalToResource(ResourceKey resource, PersonKey person, GroupKey group, String perms, String state, int flag) throws CataSecurityException;

	public void removePrincipalFromResource(ResourceKey resource, PersonKey person) throws CataSecurityException;

	public void removePrincipalFromResource(ResourceKey resource, GroupKey group, PersonKey person) throws CataSecurityException;

	public void removePrincipalFromResource(ResourceKey resource, GroupKey group, PersonKey person, int flag) throws CataSecurityException;
}
