package com.ellavia.memsvc;

/**
 * Hands out the managers of the membership services. getInstance creates the factory class named
 * by the system property "memsvc.factory", by default the PJC one.
 */
public abstract class MembershipServicesFactory
{
	public static final String FACTORY_PROPERTY = "memsvc.factory";
	public static final String DEFAULT_FACTORY = "com.bravoria.pjc.memsvc.PJCMembershipServicesFactory";

	private static MembershipServicesFactory instance = null;

	public static synchronized MembershipServicesFactory getInstance() throws Exception
	{
		if (instance == null)
			instance = (MembershipServicesFactory)Class.forName(System.getProperty(FACTORY_PROPERTY, DEFAULT_FACTORY)).getDeclaredConstructor().newInstance();
		return instance;
	}

	public abstract AuthenticationManager getAuthenticationManager(String serviceURL) throws Exception;

	public abstract AccessControlManager getAccessControlManager(UserSession usrSess) throws Exception;

	public abstract AuthorizationManager getAuthorizationManager(SecurityContext secCtx) throws Exception;

	public abstract UserManager getUserManager(UserSession usrSess) throws Exception;
}
