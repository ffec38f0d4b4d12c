package com.ellavia.infrastructure.service;

import com.bravoria.pjc.security.SecurityServices;
import com.ellavia.memsvc.AccessControlManager;

/**
 * Entry point to the services, acting with the rights of the service's own user.
 */
public class MainServiceController
{
	private static MainServiceController instance = null;

	private MainServiceController()
	{
	}

	public static synchronized MainServiceController getInstance()
	{
		if (instance == null)
			instance = new MainServiceController();
		return instance;
	}

	/** The access control manager of the admin user. */
	public AccessControlManager getAccessControlManager() throws Exception
	{
		SecurityServices ss = SecurityServices.getInstance();
		return ss.getAccessControlManager(ss.getWebsecCataPrincipal());
	}
}
