package com.bravoria.pjc.memsvc;

import com.ellavia.memsvc.CataInsufficientPrivilegeException;
import com.ellavia.memsvc.CataSecurityException;
import com.ellavia.memsvc.LoginContext;
import com.ellavia.memsvc.SecurityContext;
import com.ellavia.memsvc.UserSession;
import com.ellavia.memsvc.util.ServletUtil;

import javax.servlet.http.HttpServletRequest;

public class PJCLocalAuthenticationManager implements LoginContext {
	
	private static PJCLocalAuthenticationManager instance = null;

	/** The login the services act as on their own behalf. */
	public static final String SERVICE_LOGIN = "admin";
	
	protected PJCLocalAuthenticationManager() {}

    /**
     * Create the singleton instance.
     * 
     * @return the shared instance
     */
	public static PJCLocalAuthenticationManager getInstance() throws CataSecurityException{
		if (instance == null){
			synchronized(pjcLocalAuthenticationManagerClass != null ? pjcLocalAuthenticationManagerClass : (pjcLocalAuthenticationManagerClass = loadClass("com.bravoria.pjc.memsvc.PJCLocalAuthenticationManager"))) {
				if (instance == null)
				{
					instance = new PJCLocalAuthenticationManager();
				}
			}
		}
		return instance;
	}
	
	public UserSession getUserSession(String sessionID)
		throws CataInsufficientPrivilegeException, CataSecurityException
	{
		return new PJCUserSession( new PJCSecurityContext( sessionID ).getPrincipal() );
	}
	
    /**
       This method returns the session of the services' own login.
    */
	public UserSession getUserSession()
		throws CataSecurityException
	{
		return getUserSession( SERVICE_LOGIN );
	}
	
    /**
       This method returns the session of the request's user.
    */
	public UserSession getUserSession( HttpServletRequest req )
		throws CataInsufficientPrivilegeException, CataSecurityException
	{
		return getUserSession( ServletUtil.getUserLogin( req ) );
	}
	
    /**
       This method returns a new local security context of the request's user.
    */
	public SecurityContext getSecurityContext( HttpServletRequest req )
		throws CataInsufficientPrivilegeException, CataSecurityException
	{
		return new PJCSecurityContext( ServletUtil.getUserLogin( req ) );
	}
	
    /**
       This method returns a new local security context of the login.
    */
	public SecurityContext getSecurityContext( String sessionID )
		throws CataInsufficientPrivilegeException, CataSecurityException
	{
		return new PJCSecurityContext( sessionID );
	}
	
    /**
       This method creates a security context based on a sign on.
    */
	public SecurityContext login( String userName, String password )
		throws CataSecurityException
	{
		SecurityContext sc = null;
        try {
        	sc = new PJCSecurityContext( userName, password );
        }
        catch( Exception e ) {
        	throw new CataSecurityException( e.getMessage() );
        }
		return sc;
	}
	
    /**
       Nothing to terminate locally.
    */
	public void logout( String sessionID )
		throws CataInsufficientPrivilegeException, CataSecurityException
	{
	}
	
	/*
	 * Cached class object used as the singleton lock, and its lookup helper
	 */
	static Class pjcLocalAuthenticationManagerClass;
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}
