/*
 * Logs the user off. It looks up the request's session in the PROJECTEXPLORER context and clears
 * the XSL URI, as the other handlers do before writing raw text. It then writes a small HTML page
 * whose script moves the whole window to /projectconsole. The session is invalidated only after
 * that page has been flushed and closed.
 */
package com.bravoria.pjc.usecase;

import com.bravoria.ssm.ContextID;
import com.bravoria.ssm.ISession;
import com.bravoria.ssm.ISessionManager;
import com.bravoria.ssm.SessionManager;
import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;

import java.io.PrintWriter;

/**
 * This class extends the capability of the default use case handler so that
 * request for application logic can be handled 
 */

public class PJCLogOffUseCaseHandler extends DefaultUseCaseHandler 
{
	/**
	 * @see DefaultUseCaseHandler#handleRequest(IUseCaseRequest)
	 */
	public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest) throws UseCaseException
	{
		IUseCaseResponse aResponse = super.handleRequest(useCaseRequest);
		PrintWriter pw = aResponse.getHttpResponse().getPrintWriter();
		aResponse.getHttpResponse().setContentType("text/html");

		ISessionManager aSessionManager=SessionManager.getInstance();
		ISession aSession=aSessionManager.getSession(useCaseRequest.getSessionId(),ContextID.PROJECTEXPLORER);
		aResponse.setXslUri("");
		String strStart = new String();
		String strEnd = new String();
		strStart = " <html><script>";
		strEnd = " </script></html>";
		// The script sets top rather than the current frame, so the whole frameset navigates away,
		// not just the frame that sent the request.
		pw.println(strStart + " top.document.location.href = '/projectconsole';" + strEnd);
		pw.flush();
		pw.close();
		aSession.invalidate();
		
		return aResponse;
	}
}
