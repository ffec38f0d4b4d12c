/*
 * Read-only management view of started services, given as arrays of their names and instances.
 */
package com.bravoria.wpf.service;

public interface ServiceMapMBean {

	public String[] getServiceNames();
	public IService[] getServices();

}
