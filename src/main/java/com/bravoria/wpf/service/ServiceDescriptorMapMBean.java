package com.bravoria.wpf.service;

/**
 * The management operations on the descriptor map; reload re-reads the service map file and starts
 * any new services.
 */
public interface ServiceDescriptorMapMBean {

	/**
	 * Returns string array with all service descriptor names.
	 *
	 * @return service names
	 */
	public String[] getServiceDescriptorNames();

	/**
	 * Returns service descriptor objects.
	 *
	 * @return service descriptors
	 */
	public ServiceDescriptor[] getServiceDescriptors();

	/**
	 * Reloads the services
	 */
	public void reload(boolean clear);

}
