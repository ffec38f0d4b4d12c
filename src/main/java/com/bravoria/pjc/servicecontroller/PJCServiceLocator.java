package com.bravoria.pjc.servicecontroller;

/**
 * Finds the project console service.
 */
public class PJCServiceLocator
{
	private static final String SERVICE_NAME = "PJCServiceController";

	public PJCServiceLocator()
	{
	}

	/** The PJCServiceController instance, or null if it could not be created. */
	public Object getServiceInstance()
	{
		return PJCServiceController.getInstance();
	}

	public static String getServiceName()
	{
		return SERVICE_NAME;
	}
}
