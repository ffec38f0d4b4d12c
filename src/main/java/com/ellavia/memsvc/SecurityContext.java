package com.ellavia.memsvc;

import java.io.Serializable;

/**
 * The security context of a principal: the managers through which it acts, and data the caller
 * keeps with it.
 */
public interface SecurityContext extends Serializable
{
	public CataPrincipal getPrincipal();

	public Object getData();

	public void setData(Object data);

	public AccessControlManager getAccessControlManager() throws CataSecurityException;

	public AuthorizationManager getAuthorizationManager() throws CataSecurityException;

	public UserManager getUserManager() throws CataSecurityException;

	public UserBrowser getUserBrowser() throws CataSecurityException;

	public GroupBrowser getGroupBrowser() throws CataSecurityException;

	public OrganizationBrowser getOrganizationBrowser() throws CataSecurityException;

	public ResourceBrowser getResourceBrowser() throws CataSecurityException;
}
