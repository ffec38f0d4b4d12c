package com.bravoria.wpf.usecase;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base implementation of HTTP servlet-based
 * use case handlers.
 *
 */
public abstract class HttpServletBasedUseCaseHandler
	extends DefaultUseCaseHandler
	implements IHttpServletBasedUseCaseHandler
{
	/**
	 * Default constructor
	 */
	public HttpServletBasedUseCaseHandler()
	{
		// Subclasses still inherit the default handleRequest(IUseCaseRequest), which returns an
		// empty response; only the servlet variant has to be written.
		super();
	}

	/**
	 * Responds to the specified HTTP request.
	 * This method must be overriden by
	 * deriving classes.
	 *
	 * @see com.bravoria.wpf.usecase.DefaultUseCaseHandler#handleRequest(com.bravoria.wpf.request.IUseCaseRequest)
	 */
	abstract public void handleRequest(
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, UseCaseException;
}
