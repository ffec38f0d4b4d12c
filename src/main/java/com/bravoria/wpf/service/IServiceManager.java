package com.bravoria.wpf.service;

/**
 * Looks up running plug-in services by name, the same name that serves as the request type.
 */
public interface IServiceManager {

	/**
	 * Returns an instance of a service with the specified service name
	 * (aka request type) or null if no such service.
	 */
	public IService getService(String serviceName);
	
	/**
	 * Returns an instance of the security service, or null if not any.
	 */
	public IService getSecurityService();
	
}
