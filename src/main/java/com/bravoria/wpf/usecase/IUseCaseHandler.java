/*
 * Contract that turns a use case request into a response or throws UseCaseException.
 */
package com.bravoria.wpf.usecase;

import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;

public interface IUseCaseHandler
{
	IUseCaseResponse handleRequest(IUseCaseRequest request)
		throws UseCaseException;
}
