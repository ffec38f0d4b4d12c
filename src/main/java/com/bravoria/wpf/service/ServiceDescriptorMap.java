package com.bravoria.wpf.service;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The directory is static, so constructing a second map replaces the path that reload() uses for
 * every instance.
 */
public class ServiceDescriptorMap extends HashMap implements ServiceDescriptorMapMBean {

	private static String serviceMapDir;

	/**
	 * Constructor
	 */
	public ServiceDescriptorMap(HashMap map, String dir) {
		super(map);

		// This is saved so that reload() can parse the same service map again later.
		ServiceDescriptorMap.serviceMapDir = dir;
	}

	/**
	 * Returns an array of service names.
	 */
	public synchronized String[] getServiceDescriptorNames() {

		// The array is sized inside the lock so that size() and toArray() see the same contents.
		String[] result = new String[size()];
		keySet().toArray(result);
		return result;
	}

	/**
	 * Returns an array of service descriptors.
	 */
	public synchronized ServiceDescriptor[] getServiceDescriptors() {

		ServiceDescriptor[] result = new ServiceDescriptor[size()];
		values().toArray(result);
		return result;
	}

	/**
	 * Reloads the services
	 *
	 * @param clear	if true, remove the old service descriptors before the new ones are added
	 */
	public void reload(boolean clear) {

		// Re-parse the serviceMap
		ServiceMapParser parser = new ServiceMapParser(false);
		// Parsing happens outside the lock, so readers are not blocked during file I/O.
		HashMap serviceDescriptors = parser.parseMap(ServiceDescriptorMap.serviceMapDir);

		// Clearing, copying and restarting share this lock, which startServices also takes, so no
		// reader sees a half-built map.
		synchronized (this) {

			// Remove the old services
			if (clear) {
				// Without clear, descriptors that were removed from the file stay and entries with
				// the same name are overwritten.
				super.clear();
			}

			// Copy the new services into the serviceDescriptors
			Iterator i = serviceDescriptors.keySet().iterator();
			while (i.hasNext()) {
				String serviceName = (String) i.next();
				IServiceDescriptor serviceDescriptor = (IServiceDescriptor) serviceDescriptors.get(serviceName);
				this.put(serviceName, serviceDescriptor);
			}

			// Start the new services
			ServiceManager.getInstance().startServices();
		}
	}
}
