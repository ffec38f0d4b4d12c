/*
 * Read-only management view of a service descriptor's name, class name and disabled flag.
 */
package com.bravoria.wpf.service;

public interface ServiceDescriptorMBean {

	public String getName();
	public String getClassName();
	public boolean getDisabled();	

}
