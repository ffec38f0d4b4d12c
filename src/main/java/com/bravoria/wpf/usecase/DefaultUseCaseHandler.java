package com.bravoria.wpf.usecase;

import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.response.UseCaseResponse;

/**
 * Default implementation of a use case handler
 * for WPF. This class composes the default
 * IUseCaseResponse object, which is returned
 * as-is.
 *
 */
public class DefaultUseCaseHandler
	implements IUseCaseHandler
{
	/**
	 * Default constructor
	 */
	public DefaultUseCaseHandler()
	{
		// Stateless; the broker shares one instance for every use case that has no handler class.
		super();
	}

	/**
	 * Responds to the specified IUseCaseRequest
	 * object and composes the result in an
	 * IUseCaseResponse object
	 * 
	 * @see com.bravoria.wpf.usecase.IUseCaseHandler#handleRequest(IUseCaseRequest)
	 */
	public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest)
		throws UseCaseException 
	{
		// The default use case handler does not
		// do anything meaningful with the request.
		// It just instantiates a UseCaseResponse
		// object and returns it.
		return new UseCaseResponse();
	}
}
