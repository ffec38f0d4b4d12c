/*
 * A use-case handler that never produces a response: every call to handleRequest throws a
 * UseCaseException with a fixed message, so whatever invokes it always takes its failure path.
 */
package com.bravoria.wpf.test.usecase;

import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;

public
class BadUseCaseHandler extends DefaultUseCaseHandler
{
    
    public BadUseCaseHandler()
    {
        super();
    }

    public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest)
        throws UseCaseException
    {
        throw new UseCaseException("Failed to communicate with the CM server.");
    }

}
