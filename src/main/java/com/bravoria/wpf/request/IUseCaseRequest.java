package com.bravoria.wpf.request;

import com.bravoria.ssm.SessionID;
import com.bravoria.wpf.usecase.IUseCase;

import java.io.Serializable;
import java.util.Locale;

/**
 * Interface represents an use case request.
 */
public interface IUseCaseRequest extends Serializable  {
	/**
	 * Returns the session id associated with this use case request.
	 * 
	 * @return the session id associated with this use case request.
	 */
	public SessionID getSessionId();

	/**
	 * Returns the request id for this use case request.  The request id
	 * can be a true HTTP request id or it can be a fake/artificial request
	 * id that associates with a particular use case actor request.
	 * 
	 * @return the request id associated with an HTTP request.
	 */
	public String getRequestId();

	/**
	 * Returns the use case associated with this use case request.
	 * 
	 * @return the use case associated with this use case request.
	 */
	public IUseCase getUseCase();
	
	/**
	 * Returns the expected use case actor from an identified
	 * use case for this use case request. 
	 * 
	 * @return the currently expected use case actor from an
	 * identified use case of this use case request. 
	 */
	public String getUseCaseActor();
	
	/**
	 * Returns the servlet HTTP request wrapped into a serializable
	 * <code>IHttpRequest</code> object.
	 *
	 * @return the HTTP request wrapped into a serializable
	 * <code>IHttpRequest</code> object.
	 */
	public IHttpRequest getHttpRequest();
	
	/**
	 * Accessor method for returning the <code>Locale</code>
	 * for the user that is associated with this request.
	 *  
	 * @return the <code>Locale</code> object of this user/session.
	 */
	public Locale getUserLocale();
}
