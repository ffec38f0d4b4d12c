package com.bravoria.wpf.usecase;

/**
 * MBean that exposes utility
 * methods for use cases.
 *
 */
public interface UseCaseMapMBean
{
	String[] getUseCaseNames();
	UseCase[] getUseCases();

	/**
	 * Re-reads the use case definitions, optionally dropping all existing entries first.
	 */
	void reload(boolean clear);
	void remove(String useCaseName);
}
