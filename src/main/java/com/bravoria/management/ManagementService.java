package com.bravoria.management;

import com.bravoria.logging.Logger;

/**
 * The management service class, this is a singleton for the application
 * to use to access the management agent.
 * 
 * @see IManagementAgent, ManagementAgent
 */
public class ManagementService implements IManagementService
{
    private static final String CLASS_NAME = "com.bravoria.management.ManagementService";

    private static Logger logger = Logger.getLogger("MangementAgent");

    /**
     * Unique instance of the singleton.
     */
    private static volatile ManagementService instance = null;
    
    /**
     * The agent to be used for MBeans.
     */
    private IManagementAgent agent;

    /**
     * Private constructor.
     */
    private ManagementService() {}

    /**
     * Returns the ManagementService singleton.
     * 
     * @return The ManagementService singleton.
     */
    public static ManagementService getInstance()
    {
        if (instance == null)
        {
            // lock on the class object while creating the instance
            synchronized (managementServiceClass == null 
               ? managementServiceClass = classForName("com.bravoria.management.ManagementService")
               : managementServiceClass)
            {
                // check to see that the instance has not been
                // constructed in another thread while we waited for
                // the lock      	        
                if (instance == null)
                {        	      
                    ManagementService service = new ManagementService();
                    service.init();
                    instance = service;
                }
            }
        }        
        return instance;
    }

    /**
     * Creates the management agent, which serves the MBeans through its
     * HTML adaptor.
     */
    protected void init()
    {
    	agent = new ManagementAgent();
    }

    /**
     * @see com.bravoria.management.IManagementService#getAgent
     */
    public IManagementAgent getAgent()
    {
        return agent;
    }
    static Class managementServiceClass;
    
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }    
}
