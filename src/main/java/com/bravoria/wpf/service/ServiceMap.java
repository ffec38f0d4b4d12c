package com.bravoria.wpf.service;

import java.util.HashMap;

/**
 * Maps service names to running IService instances; it is also registered as a JMX MBean.
 */
public class ServiceMap extends HashMap implements ServiceMapMBean {

	/**
	 * Constructor
	 */
	public ServiceMap(int size) {
		super(size);
	}

	/**
	 * Returns an array of service names.
	 */
	public String[] getServiceNames() {

		// This is not synchronized, unlike ServiceManager's writes, so a concurrent put can change
		// size between the two steps.
		String[] result = new String[size()];
		keySet().toArray(result);
		return result;
	}

	/**
	 * Returns an array of service instances.
	 */
	public IService[] getServices() {

		IService[] result = new IService[size()];
		values().toArray(result);
		return result;
	}

}
