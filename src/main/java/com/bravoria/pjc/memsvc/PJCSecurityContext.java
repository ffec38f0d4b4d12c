package com.bravoria.pjc.memsvc;

import com.ellavia.memsvc.AccessControlManager;
import com.ellavia.memsvc.AuthorizationManager;
import com.ellavia.memsvc.CataInsufficientPrivilegeException;
import com.ellavia.memsvc.CataNotFoundException;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.CataSecurityException;
import com.ellavia.memsvc.GroupBrowser;
import com.ellavia.memsvc.OrganizationBrowser;
import com.ellavia.memsvc.ResourceBrowser;
import com.ellavia.memsvc.SecurityContext;
import com.ellavia.memsvc.UserBrowser;
import com.ellavia.memsvc.UserManager;

/**
 * The security context of a principal of the local PJC membership store. It serializes with its
 * principal and data; the managers are made afresh for each call and act over the database.
 */
public class PJCSecurityContext implements SecurityContext
{
	private CataPrincipal principal;
	private Object data;

	/**
	 * The context of a login, for work done on its behalf.
	 * @throws CataNotFoundException if there is no such login
	 */
	public PJCSecurityContext(String login) throws CataSecurityException
	{
		principal = PJCPrincipal.findByLogin(login);
		if (principal == null)
			throw new CataNotFoundException("Unknown login: " + login);
	}

	/**
	 * Signs the user on: the password must be the user's password or temporary password.
	 * @throws CataInsufficientPrivilegeException for an unknown login or a wrong password
	 */
	public PJCSecurityContext(String user, String password) throws CataSecurityException
	{
		Object[] row = null;
		java.util.List rows = PJCMemsvcDB.query("SELECT p.passwd, u.temp_passwd FROM cata_user u JOIN cata_person p ON p.person_id = u.cata_user_id WHERE u.login = ?", new Object[] {user});
		if (!rows.isEmpty())
			row = (Object[])rows.get(0);
		if (row == null || password == null || !(password.equals(row[0]) || password.equals(row[1])))
			throw new CataInsufficientPrivilegeException("Invalid login or password for " + user);
		principal = PJCPrincipal.findByLogin(user);
	}

	public CataPrincipal getPrincipal()
	{
		return principal;
	}

	public Object getData()
	{
		return data;
	}

	public void setData(Object data)
	{
		this.data = data;
	}

	public AccessControlManager getAccessControlManager() throws CataSecurityException
	{
		return new PJCAccessControlManager();
	}

	public AuthorizationManager getAuthorizationManager() throws CataSecurityException
	{
		return new PJCAuthorizationManager(this);
	}

	public UserManager getUserManager() throws CataSecurityException
	{
		return new PJCUserManager();
	}

	public UserBrowser getUserBrowser() throws CataSecurityException
	{
		return new PJCUserManager();
	}

	public GroupBrowser getGroupBrowser() throws CataSecurityException
	{
		return new PJCAccessControlManager();
	}

	public OrganizationBrowser getOrganizationBrowser() throws CataSecurityException
	{
		return new PJCAccessControlManager();
	}

	public ResourceBrowser getResourceBrowser() throws CataSecurityException
	{
		return new PJCAccessControlManager();
	}
}
