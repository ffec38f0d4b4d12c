package com.bravoria.management;

/**
 * A dummy agent to be used when JMX is not running or not available.
 * 
 * @see IManagementAgent
 */
public class StubManagementAgent implements IManagementAgent
{
    /**
     * Default constructor.
     */
    public StubManagementAgent()
    {
    }

    /**
     * @see com.bravoria.management.IManagementAgent#registerMBean
     */
    public void registerMBean(Object object, String mBeanName)
    {
    }

    /**
     * @see com.bravoria.management.IManagementAgent#unregisterMBean
     */
    public void unregisterMBean(String mBeanName)
    {
    }
}
