/*
 * Management view of a use case, implemented by UseCase. getCacheable mirrors isCacheable, and
 * helper names come back comma-joined.
 */
package com.bravoria.wpf.usecase;

/**
 * MBean interface for use cases.
 *
 *
 */
public interface UseCaseMBean
{
	String getName();

	String getHandlerClass();
	int getHandlerType();

	String getDocUri();

	String getXslUri();

	String getXsdUri();

	String getCacheKey();
	boolean getCacheable();

	boolean requiresHelperUseCases();
	String getHelperUseCaseNames();
}
