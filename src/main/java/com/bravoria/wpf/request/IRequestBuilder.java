package com.bravoria.wpf.request;

import com.bravoria.ssm.ISession;
import com.bravoria.wpf.exception.WPFException;

import javax.servlet.http.HttpServletRequest;

/**
 * This interface represents an object that builds the
 * {@link IUseCaseRequest} from an {@link HttpServletRequest}. 
 * 
 */
public interface IRequestBuilder
{    
    /**
     * Builds a use case request wrapping an HTTP request in the context
     * of a given session id, identified use case and an expected use
     * case actor.
     * 
     * @param request The HTTP request to be wrapped in a use case
     * request.
     * @param session The session object to put in a use case request.
     * @param overriddenActor The overridden use case actor.
     * @return The use case request that represents the HTTP request.
     * @throws WPFException When there's error building the request.
     */
	public IUseCaseRequest buildRequest(HttpServletRequest request, ISession session, String overriddenActor)
		throws WPFException;	
}
