package com.bravoria.wpf.usecase;

/**
 * Interface defining standard APIs to be
 * exposed by the use case broker for WPF.
 * 
 * Use case broker is the WPF component that
 * contains mapping between application
 * use cases and their corresponding
 * response handlers.
 * 
 * If no use case handler is specified, a
 * default use case handler must be used.
 *  
 */
public interface IUseCaseBroker
{
	/**
	 * Returns null when no use case has that name.
	 */
	IUseCase getUseCase(String actionName);
	/**
	 * Falls back to the default handler when the use case names no handler class.
	 */
	IUseCaseHandler getUseCaseHandler(String actionName);
}
