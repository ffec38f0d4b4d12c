package com.bravoria.wpf.service;

import java.util.HashMap;

/**
 * Describes a WPF plug-in service.
 */
public interface IServiceDescriptor {

	/**
	 * Returns the name of the service.
	 */
	public String getName();
	
	/**
	 * Returns the service class name.
	 */
	public String getClassName();

	/**
	 * Returns the flag indicating whether the service is disabled.
	 */
	public boolean isDisabled();
	
	/**
	 * Returns the service properties.
	 */
	public HashMap getProperties();

}
