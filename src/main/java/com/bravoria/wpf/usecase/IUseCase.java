package com.bravoria.wpf.usecase;

import java.util.Iterator;

/**
 * Interface that must be implemented
 * by use case representation objects
 * to be used with WPF.
 * 
 * Use case represents logical functions
 * (or scenarios) within the problem
 * domain and are mapped to specific
 * WPF abstractions.
 *
 */
public interface IUseCase
{
	String getName();

	String getHandlerClass();
	/**
	 * Returns one of the UseCaseHandlerType constants.
	 */
	int getHandlerType();

	String getDocUri();

	String getXslUri();

	String getXsdUri();

	/**
	 * Together with isCacheable, controls whether and under what key responses are cached.
	 */
	String getCacheKey();
	boolean isCacheable();

	boolean requiresHelperUseCases();
	Iterator getHelperUseCases();

	String getActors();
	/**
	 * Checks whether the given actor may invoke this use case.
	 */
	boolean isAuthorizedActor(String actor);
}
