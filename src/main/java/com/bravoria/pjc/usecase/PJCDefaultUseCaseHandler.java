package com.bravoria.pjc.usecase;

import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;

/**
 * This class extends the capability of the default use case handler so that
 * request for application logic can be handled
 */

public class PJCDefaultUseCaseHandler extends DefaultUseCaseHandler {

	public PJCDefaultUseCaseHandler() {

	}

	/**
	 * @see DefaultUseCaseHandler#handleRequest(IUseCaseRequest)
	 */
	public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest) throws UseCaseException {
		IUseCaseResponse aResponse;
		// Passes the request straight to the base handler and returns its response unchanged.
		aResponse = super.handleRequest(useCaseRequest);

		return aResponse;
	}
}
