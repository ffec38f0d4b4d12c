package com.bravoria.wpf.service;

import com.bravoria.logging.Logger;
import com.bravoria.management.ManagementService;
import com.bravoria.wpf.WPFMain;
import com.bravoria.wpf.property.PropertyStore;
import com.bravoria.wpf.security.ISecurityService;

import java.util.Iterator;

/**
 * Singleton that parses the service map, instantiates the enabled services and exposes both maps
 * over JMX.
 */
public class ServiceManager
				implements IServiceManager {

	/**
	 * Logger.
	 */
	private final static String CLASS_NAME = "com.bravoria.wpf.service.ServiceManasger";
	/**
	 * CLASS_NAME is only a log label and does not match the real class name.
	 */
	private static Logger logger = Logger.getLogger("WPF.Logger");

	/**
	 * The mapping of service names (aka request types) and
	 * the corresponding service descriptors.
	 */
	private ServiceDescriptorMap serviceDescriptors;
	
	/**
	 * The mapping of service names (aka request types) and
	 * the corresponding service instances.
	 */
	private ServiceMap services;

	/**
	 * The singleton instance of the ServiceManager.
	 */
	private static ServiceManager instance = null;

	/**
	 * Set once the singleton instance has finished init().
	 */
	private static volatile boolean initialized = false;

	private ServiceManager() {
	}

	/**
	 * Returns the initialized instance of the ServiceManager singleton.
	 *
	 * This is a double-checked-locking factory method that:
	 *  1) minimizes method synchronization overhead, and
	 *  2) safely initializes the service manager singleton.
	 */
	public static ServiceManager getInstance() {

		// This first unsynchronized check skips the lock once the instance is initialized.
		if (!initialized) {

			Class c;
			if (serviceManagerClass == null) {
				// The Class object serves only as the lock, so all callers synchronize on this one
				// monitor.
				c = classLiteral("com.bravoria.wpf.service.ServiceManager");
				serviceManagerClass = c;
			} else {
				c = serviceManagerClass;
			}

			synchronized (c) {

				// The second check under the lock stops two threads from both creating the
				// manager.
				if (instance == null) {

					instance = new ServiceManager();
					// The instance is assigned before init() runs; other threads wait on the
					// lock until init() has finished.
					instance.init();
					initialized = true;
				}
			}
		}

		return instance;
	}

	/**
	 * Initializes the service manager.
	 */
	protected void init() {

		logger.info(CLASS_NAME, "init", "Initializing WPF Service Manager...");

		PropertyStore propStore = WPFMain.getInstance().getProperties();
		String serviceMapDir = propStore.getServiceMapDir();

		// Parse the service map and initialize ServiceDescriptor instances
		ServiceMapParser parser = new ServiceMapParser(false);
		// The directory is also stored in the descriptor map so that later reloads re-read the
		// same location.
		serviceDescriptors = new ServiceDescriptorMap(parser.parseMap(serviceMapDir), serviceMapDir);

		// Instantiate services and register them with the service manager
		services = new ServiceMap(10);
		// services must be created before this call, because startServices checks and fills it.
		startServices();

		// Expose the service descriptors to management applications
		ManagementService.getInstance().getAgent().registerMBean(serviceDescriptors, "WPF:name=ServiceDescriptorMap");
		ManagementService.getInstance().getAgent().registerMBean(services, "WPF:name=ServiceMap");

		logger.info(CLASS_NAME, "init", "Instantiated WPF Service Manager and registered services");
	}

	/**
	 * Returns an instance of a service with the specified service name
	 * (aka request type) or null if no such service.
	 */
	public IService getService(String serviceName) {

		IService service = null;
		synchronized (services) {
			service = (IService) services.get(serviceName);
		}

		return service;
	}
	
	/**
	 * Returns an instance of the security service, or null if not any.
	 * The first security service found in the service map is returned.
	 */
	public IService getSecurityService() {

		// The iteration is not synchronized and stops at the first ISecurityService, so with
		// several of them the result depends on HashMap order.
		Iterator i = services.keySet().iterator();
		while (i.hasNext()) {
			
			String serviceName = (String) i.next();
			IService serviceInstance = (IService) services.get(serviceName);
			if (serviceInstance instanceof ISecurityService) {
				return serviceInstance;
			}
		}
		
		return null;
	}


	/**
	 * Instantiates WPF services and registers them with the service manager.
	 */
	protected void startServices() {

		logger.info(CLASS_NAME, "startServices", "Starting WPF plug-in services...");

		// This is the same lock that reload() holds while it calls here; Java monitors are
		// re-entrant, so there is no deadlock.
		synchronized (serviceDescriptors) {

			Iterator i = serviceDescriptors.keySet().iterator();
			while (i.hasNext()) {

				String serviceName = (String) i.next();
				IServiceDescriptor serviceDescriptor = (IServiceDescriptor) serviceDescriptors.get(serviceName);

				// If the service is enabled and we don't already have one...
				if (   !serviceDescriptor.isDisabled()
					    && !services.containsKey(serviceName)) {

					// Create an instance of the specified service class
					String serviceClassName = serviceDescriptor.getClassName();
					try {

						logger.info(CLASS_NAME, "startServices", "Instantiating service " +
								serviceName + ", class=" + serviceClassName);
						// This needs a public no-argument constructor; any failure is caught
						// below, so one bad service does not stop the others.
						Object serviceInstance = Class.forName(serviceClassName).newInstance();
						if (serviceInstance instanceof IService) {
							
							IService service = (IService) serviceInstance;
							// Initialize the service
							if (service.init(serviceDescriptor.getProperties())) {

								// Start the service
								service.start();

								// Add a reference into the service map
								synchronized (services) {
									// The service is registered only after start() returns, so
									// getService never hands out a service that has not started.
									services.put(serviceName, serviceInstance);
								}
								logger.info(CLASS_NAME, "init", "Instantiated service \"" + serviceClassName + '"');
							}

						} else {
							logger.warning(CLASS_NAME, "init", "Service \"" + serviceClassName + '"' + " is not an instance of IService");
						}

					} catch (Exception e) {

						// Exceptions thrown by init() or start() also end up here, and the service
						// stays unregistered.
						logger.severe(CLASS_NAME, "init", "Failed to to instantiate service \"" + serviceClassName + '"');
						logger.throwing(CLASS_NAME, "init", e);
					}
				}
			}
		}
	}

	/**
	 * Turns ClassNotFoundException into an Error, because the manager's own class should always
	 * load.
	 */
	static Class classLiteral(String className) {

		try {
			return Class.forName(className);

		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class serviceManagerClass;
}
