package com.bravoria.wpf.response;

import com.bravoria.ssm.ISession;
import com.bravoria.wpf.exception.WPFException;
import com.bravoria.wpf.request.IUseCaseRequest;

/**
 * This is the interface that the response builder must implement.
 */
public interface IResponseBuilder {

	/**
	 * Assembles the response for the given use case request object. If the underlying use
	 * case requires any helper use cases to provide parts of the response (e.g. for compositing),
	 * then the response builder will use the <tt>UseCaseResponseAssembler</tt>
	 * to assemble the complete use case response.
	 * @param useCaseRequest the use case request
	 * @param sessionContext the session context
	 * @param response the response object (<tt>HttpServletResponse</tt> or <tt>OutputStream</tt>)
	 */
	public void buildResponse(IUseCaseRequest useCaseRequest, ISession sessionContext, Object response) throws WPFException;
	
}
