package com.ellavia.memsvc;

import javax.servlet.http.HttpServletRequest;

/**
 * Signs principals on and hands out their security contexts and sessions.
 */
public interface AuthenticationManager
{
	/** The security context of the given login, for work done on its behalf. */
	public SecurityContext getSecurityContext(String login)
		throws CataInsufficientPrivilegeException, CataSecurityException;

	/** The security context of the user the request was made by (single sign-on). */
	public SecurityContext getSecurityContext(HttpServletRequest req)
		throws CataInsufficientPrivilegeException, CataSecurityException;

	/** Checks the password and returns the security context of the user. */
	public SecurityContext login(String userName, String password)
		throws CataInsufficientPrivilegeException, CataSecurityException;

	/** The session of the service's own user. */
	public UserSession getUserSession()
		throws CataInsufficientPrivilegeException, CataSecurityException;

	/** The session of the given login. */
	public UserSession getUserSession(String login)
		throws CataInsufficientPrivilegeException, CataSecurityException;
}
