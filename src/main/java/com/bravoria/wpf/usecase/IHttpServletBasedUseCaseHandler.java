package com.bravoria.wpf.usecase;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Interface to be implemented by use case
 * handlers that respond to HTTP requests in a
 * servlet container.
 *
 */
public interface IHttpServletBasedUseCaseHandler
	extends IUseCaseHandler
{
	/**
	 * Responds to the specified HTTP request.
	 *
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 */
	void handleRequest(
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, UseCaseException;
}
