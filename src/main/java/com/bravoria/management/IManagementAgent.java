package com.bravoria.management;

/**
 * Interface for a JMX management agent.
 * @see ManagementAgent
 */
public interface IManagementAgent
{
    /**
     * Registers the specified object as a MBean with the specified
     * name.
     * 
     * @param object The MBean instance to register.
     * @param mBeanName The MBean name for the MBean.
     */
    void registerMBean(Object object, String mBeanName);

    /**
     * Unregisters the MBean with the specified name.
     * 
     * @param mBeanName The MBean name for the MBean.
     */
    void unregisterMBean(String mBeanName);
}
