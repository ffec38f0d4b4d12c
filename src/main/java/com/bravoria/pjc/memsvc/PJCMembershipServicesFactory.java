package com.bravoria.pjc.memsvc;

import com.ellavia.memsvc.AccessControlManager;
import com.ellavia.memsvc.AuthenticationManager;
import com.ellavia.memsvc.AuthorizationManager;
import com.ellavia.memsvc.CredentialManager;
import com.ellavia.memsvc.InvitationManager;
import com.ellavia.memsvc.LoginContext;
import com.ellavia.memsvc.MembershipServicesFactory;
import com.ellavia.memsvc.OrganizationManager;
import com.ellavia.memsvc.SecurityContext;
import com.ellavia.memsvc.UserManager;
import com.ellavia.memsvc.UserSession;

public class PJCMembershipServicesFactory extends MembershipServicesFactory {
	
	private boolean local = true;
	
	public PJCMembershipServicesFactory(){}
	
  /**
	   This method creates the AuthenticationManager
	*/
	public AuthenticationManager getAuthenticationManager(String serviceURL)
		throws Exception
	{
		return PJCLocalAuthenticationManager.getInstance();
	}
	
  /**
	This method creates the CredentialManager from the UserSession.
	*/
  public CredentialManager getCredentialManager( UserSession usrSess )
		throws Exception
	{
		return null;
	}
	
	/**
	This method creates the AccessControlManager from the UserSession.
	*/
	public AccessControlManager getAccessControlManager( UserSession usrSess )
		throws Exception
	{
		return new PJCAccessControlManager();
	}
	
	/**
    * This method creates the AuthorizationManager to provide
    *   access control services.
    */
	public AuthorizationManager getAuthorizationManager( UserSession usrSess )
		throws Exception
	{
		return new PJCAuthorizationManager( new PJCSecurityContext( usrSess.getPrincipal().getLogin() ) );
	}
	
  /**
    * This method creates the AuthorizationManager to provide
    *   access control services.
    */
	public AuthorizationManager getAuthorizationManager( SecurityContext secCtx )
		throws Exception
	{
		return new PJCAuthorizationManager( secCtx );
	}
	
  /**
    * This method creates the UserManager from the UserSession.
    */
	public UserManager getUserManager( UserSession usrSess )
		throws Exception
	{
		return new PJCUserManager();
	}
	
	/**
    * This method creates the LoginContext which is capable of performing
    *   various user and security related functions.
    */
	public LoginContext getLoginContext(String serviceURL)
		throws Exception
	{
		return PJCLocalAuthenticationManager.getInstance();
	}
	
  /**
    * This method creates the OrganizationManager from the UserSession.
    */
	public OrganizationManager getOrganizationManager( UserSession usrSess )
		throws Exception
	{
		return null;
	}
	
    /**
    * This method creates the InvitationManager from the UserSession.
    */
	public InvitationManager getInvitationManager( UserSession usrSess )
		throws Exception
	{
		return null;
	}
}
