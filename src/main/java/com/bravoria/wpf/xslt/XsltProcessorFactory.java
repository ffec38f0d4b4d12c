package com.bravoria.wpf.xslt;

import com.bravoria.cache.ICache;
import com.bravoria.logging.Logger;
import com.bravoria.wpf.WPFMain;
import com.bravoria.wpf.cache.CacheCreationException;
import com.bravoria.wpf.cache.CacheFactory;
import com.bravoria.wpf.property.PropertyStore;

import javax.xml.transform.Source;

/**
 * Class that retrieves or builds an XSLT processor object.  This class is implemented as a singleton.
 * This class can create any XSLT processor that implements the IXsltProcessor interface.  For a
 * standard Trax-compliant XSLT processor, the class name is
 * <code>com.bravoria.wpf.xslt.TraxXsltProcessor</code> and is the default.
 *
 */
public class XsltProcessorFactory implements IXsltProcessorFactory {
	private static final String CLASS_NAME = "com.bravoria.wpf.xslt.XsltProcessorFactory";

	private static Logger logger = Logger.getLogger("WPF.Logger");
	private static XsltProcessorFactory instance = null;
	private static volatile boolean initialized = false;
	private ICache xsltProcessorCache;
	private Class xsltProcessorClass;

	/**
	 * Private so instances come only from getInstance.
	 */
	private XsltProcessorFactory() {
		super();
	}

	public static XsltProcessorFactory getInstance() {
		// Double-checked creation: the unlocked test skips the lock once the instance is initialized,
		// the inner test stops two threads both creating it.
		if(!initialized) {
			Class cls;
			
            if(xsltProcessorFactoryClass == null)
				cls = xsltProcessorFactoryClass = loadClassByName("com.bravoria.wpf.xslt.XsltProcessorFactory");
            else
				cls = xsltProcessorFactoryClass;
			
			// Locks on this class's Class object, the same monitor static synchronized methods of
			// this class would use.
			synchronized(cls) {
				if(instance == null) {
					instance = new XsltProcessorFactory();
					// init runs inside the lock, and initialized is set only after init finishes.
					instance.init();
					initialized = true;
				}
			}
		}

		return instance;
	}

	public void init() {
		PropertyStore props = WPFMain.getInstance().getProperties();

		//Create cache
		try {
			xsltProcessorCache = CacheFactory.getInstance().createCache("WPF.XsltProcessorCache",
																	    props.getXsltProcessorCacheType(),
																	    props.getXsltProcessorCacheCapacity(),
																	    props.getXsltProcessorCacheThreshold());
			if(xsltProcessorCache != null) {
				logger.debug(CLASS_NAME,"init","Instantiated WPF XSLT Processor Cache");
			}

		}
		catch(CacheCreationException e) {
			// With no cache every createXsltProcessor call builds a fresh processor.
			xsltProcessorCache = null;
			logger.warning(CLASS_NAME,"init",e.getMessage());
			logger.throwing(CLASS_NAME,"init",e);
		}

		//Load XsltProcessor Class name from properties file
		String xsltProcessorClassName = props.getXsltProcessorClass();
		setXsltProcessorClass(xsltProcessorClassName);
		
		//If we were unable to load the class, then use the default
		if(xsltProcessorClass == null && !xsltProcessorClassName.equals("com.bravoria.wpf.xslt.TraxXsltProcessor"))
			setXsltProcessorClass("com.bravoria.wpf.xslt.TraxXsltProcessor");

		logger.info(CLASS_NAME,"init","Instantiated WPF XSLT Processor Factory");
	}

	private void setXsltProcessorClass(String xsltProcessorClassName) {
		try {
			xsltProcessorClass = Class.forName(xsltProcessorClassName);
		}
		catch(Exception e) {
			xsltProcessorClass = null;
			logger.severe(CLASS_NAME,"setXsltProcessorClass",e.getMessage());
			logger.throwing(CLASS_NAME,"setXsltProcessorClass",e);
		}
	}
	
	/**
	 * Synchronized so the cache lookup and put for one stylesheet URI cannot interleave between
	 * threads.
	 */
	public synchronized IXsltProcessor createXsltProcessor(Source xslSource) throws XsltProcessorCreationException {
		if (xsltProcessorClass == null)
			throw new XsltProcessorCreationException("XSLT processor class is null");
		if (xslSource == null)
			throw new XsltProcessorCreationException("Invalid XSLT stylesheet source");

		String			xslUri = xslSource.getSystemId();
		IXsltProcessor	xsltProcessor = null;

		if (xsltProcessorCache != null && xslUri != null) {
			// Keyed by system id, so stylesheets with equal ids share one cached processor.
			xsltProcessor = (IXsltProcessor)xsltProcessorCache.get(xslUri);
		}

		if (xsltProcessor == null) {
			// Instantiate the xslt processor class
			try {
				xsltProcessor = (IXsltProcessor)xsltProcessorClass.newInstance();
				xsltProcessor.init(xslSource);
			}
			catch (Exception e) {
				throw new XsltProcessorCreationException(e,"Failed to instantiate class \"" + xsltProcessorClass.getName() + "\" with XSLT stylesheet \"" + xslUri + "\"");
			}

			if (xsltProcessorCache != null && xslUri != null) {
				try {
					// A failed put is only logged; the new processor is still returned.
					xsltProcessorCache.put(xslUri,xsltProcessor);
				}
				catch (Exception e) {
					logger.warning(CLASS_NAME,"createXsltProcessor","Failed to cache XSLT processor instance with XSLT stylesheet \"" + xslUri + "\"");
					logger.throwing(CLASS_NAME,"createXsltProcessor",e);
				}
			}
		}
		
		// A TraxXsltProcessor is cloned so each caller gets its own transformer instead of sharing
		// the cached one; other types are returned as cached.
		if (xsltProcessor instanceof TraxXsltProcessor)
			return (IXsltProcessor)((TraxXsltProcessor)xsltProcessor).clone();
		else
			return xsltProcessor;
	}

	public void removeXsltProcessorFromCache(Source xslSource) {
		if (xsltProcessorCache != null && xslSource != null) {
			String xslUri = xslSource.getSystemId();

			// Without a system id there is no cache key to remove.
			if (xslUri != null)
				xsltProcessorCache.remove(xslUri);
		}
	}

	static Class 	xsltProcessorFactoryClass;
	static Class loadClassByName(String className) {
		try {                 
			return Class.forName(className);
		} 
		catch (ClassNotFoundException e) {
			// A missing class is rethrown as an error, not a checked exception, so getInstance
			// needs no throws clause.
			throw new NoClassDefFoundError( e.getMessage());
		} 
	}
}
