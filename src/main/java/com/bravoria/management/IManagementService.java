package com.bravoria.management;

/**
 * Interface for the retrieval of JMX management services.
 */
public interface IManagementService
{
    /**
     * Returns the management agent
     * 
     * @return The management agent.
     */
    IManagementAgent getAgent();
}
