package com.bravoria.wpf.usecase;

/**
 * MBean that exposes utility
 * methods for use case handlers.
 *
 */
public interface UseCaseHandlerMapMBean
{
	/**
	 * Read-only management view of the cached use case handlers.
	 */
	String[] getUseCaseHandlerNames();
	Object[] getUseCaseHandlers();
}
