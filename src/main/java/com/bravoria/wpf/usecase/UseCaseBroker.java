package com.bravoria.wpf.usecase;

import com.bravoria.logging.Logger;
import com.bravoria.management.ManagementService;
import com.bravoria.wpf.WPFMain;
import com.bravoria.wpf.property.PropertyStore;

import java.util.HashMap;

public class UseCaseBroker
	implements IUseCaseBroker
{
	/**
	 * Use case handler name used for default
	 * use case handler
	 */
	public static final String DEFAULT_USECASE_HANDLER = "default";

	/**
	 * Fully qualified name of the class
	 * to be used by the logger.
	 */
	private final static String CLASS_NAME =
		UseCaseBroker.class.getName();

	/**
	 * Logger object for this object
	 */
	private static Logger logger =
		Logger.getLogger("WPF.Logger");

	/**
	 * Hashmap of use cases
	 */
	private static UseCaseMap useCases;

	/**
	 * Hashmap of use case handlers
	 */
	private static UseCaseHandlerMap useCaseHandlers;

	// Singleton UseCaseBroker instance
	private static UseCaseBroker instance = null;

	// Set once the singleton instance has finished init
	private static volatile boolean initialized = false;

	/**
	 * Default constructor for the UseCaseBroker object
	 */
	private UseCaseBroker()
	{
	}

	/**
	 * Gets the single instance of the UseCaseBroker object
	 */
	public static UseCaseBroker getInstance()
	{
		// Double-checked locking on a volatile flag that is set only after init has finished.
		if (!initialized)
		{
			synchronized (UseCaseBroker.class)
			{
				if (instance == null)
				{
					instance = new UseCaseBroker();
					// init runs while the class lock is held, so concurrent first callers wait
					// until loading and MBean registration are complete.
					instance.init();
					initialized = true;
				}
			}
		}

		return instance;
	}

	/**
	 * Loads the use case map, sets up the use case
	 * handler map and registers both as MBeans.
	 */
	protected void init()
	{
		WPFMain wpfMain = WPFMain.getInstance();
		PropertyStore props = wpfMain.getProperties();

		String useCaseMapDir = props.getUseCaseMapDir();
		String docBaseUri = props.getDocBaseUri();

		UseCaseMapParser parser = new UseCaseMapParser(false);
		HashMap useCaseMap = parser.parseMap(useCaseMapDir, docBaseUri);
		// The map keeps the directory and base URI so a later reload can parse again from the same
		// place.
		this.useCases = new UseCaseMap(useCaseMap, useCaseMapDir, docBaseUri);

		this.useCaseHandlers = new UseCaseHandlerMap();

		try
		{
			// Registered under the "default" key, so a use case with that name would get this
			// handler instead of its own.
			this.useCaseHandlers.put(
				UseCaseBroker.DEFAULT_USECASE_HANDLER,
				new DefaultUseCaseHandler());
		}
		catch (Exception e)
		{
			logger.severe(
				CLASS_NAME,
				"init",
				"Failed to instantiate default use case handler.");
			logger.throwing(CLASS_NAME, "init", e);
		}

		ManagementService ms = ManagementService.getInstance();
		ms.getAgent().registerMBean(this.useCases, "WPF:name=UseCaseMap");
		ms.getAgent().registerMBean(this.useCaseHandlers, "WPF:name=UseCaseHandlerMap");

		logger.info(
			CLASS_NAME,
			"init",
			"Instantiated WPF Use Case Broker");
	}

	/**
	 * @see com.bravoria.wpf.usecase.IUseCaseBroker#getUseCase(String)
	 */
	public IUseCase getUseCase(String useCaseName)
	{
		// Locks the map itself, matching the synchronized methods on UseCaseMap, so a lookup never
		// runs while a reload is partway through.
		synchronized(this.useCases)
		{
			return (IUseCase)this.useCases.get(useCaseName);
		}
	}

	/**
	 * @see com.bravoria.wpf.usecase.IUseCaseBroker#getUseCaseHandler(String)
	 */
	public IUseCaseHandler getUseCaseHandler(String useCaseName)
	{
		// Holding the lock during instantiation means only one instance is created and cached per
		// use case.
		synchronized(this.useCaseHandlers)
		{
			IUseCaseHandler useCaseHandler =
				(IUseCaseHandler)this.useCaseHandlers.get(useCaseName);

			if (useCaseHandler == null)
			{
				UseCase useCase =
					(UseCase)this.useCases.get(useCaseName);

				// An unknown use case name leads to a NullPointerException here, because the
				// lookup above returns null.
				String useCaseHandlerClass = useCase.getHandlerClass();

				if (useCaseHandlerClass == null)
					return
						(IUseCaseHandler)
							this.useCaseHandlers.get(
								UseCaseBroker.DEFAULT_USECASE_HANDLER);

				try
				{
					Class cls = Class.forName(useCaseHandlerClass);

					// Needs a public no-argument constructor; on failure the error is logged and
					// null is returned.
					useCaseHandler =
						(IUseCaseHandler)cls.newInstance();

					// Handlers requiring a unique instance per request are not cached
					if (!(useCaseHandler instanceof IUniqueInstanceModel))
					{
						this.useCaseHandlers.put(useCaseName, useCaseHandler);
					}
				}
				catch (Exception e)
				{
					logger.severe(
						CLASS_NAME,
						"getUseCaseHandler",
						"Failed to to instantiate use case handler \"" +
						useCaseHandlerClass + "\".");
					logger.throwing(CLASS_NAME, "getUseCaseHandler", e);
				}
			}

			return useCaseHandler;
		}
	}
}
