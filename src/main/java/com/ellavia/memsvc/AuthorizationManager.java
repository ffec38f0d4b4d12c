package com.ellavia.memsvc;

/**
 * Answers whether principals and groups may act on resources.
 */
public interface AuthorizationManager
{
	public boolean isPrincipalInGroup(PersonKey person, GroupKey group) throws CataSecurityException;

	/** True if the group itself has an entry on the resource. */
	public boolean checkPermission(ResourceKey resource, GroupKey group) throws CataSecurityException;

	/** True if the principal may read the resource. */
	public boolean checkPermission(ResourceKey resource, CataPrincipal principal) throws CataSecurityException;

	/** True if the principal holds every permission letter of perms ("crud") on the resource. */
	public boolean checkPermission(ResourceKey resource, CataPrincipal principal, String perms) throws CataSecurityException;

	/** As above, counting only the entries made through the given group. */
	public boolean checkPermission(ResourceKey resource, GroupKey group, CataPrincipal principal, String perms) throws CataSecurityException;

	/** The security context of the caller this manager works for. */
	public SecurityContext getCallerContext() throws CataSecurityException;
}
