package com.bravoria.wpf.test.usecase;

import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.SecurityContext;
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
 * Example to get the user information of a logged in user.
 */
public class UserInfoUseCaseHandler extends DefaultUseCaseHandler {
    
    /**
     * This method returns the credential information of a logged in user.
     * 
     * @param useCaseRequest the request
     * @return a valid response
     * @exception UseCaseException if there were any errors in generating the
     * response
     */
    public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest) throws UseCaseException
    {
        // Call the super classes method
        IUseCaseResponse response = super.handleRequest(useCaseRequest);
    
        // Set the content type to text/html
        response.getHttpResponse().setContentType("text/html");

        // Turn off XSLT by setting the stylesheet Uri to empty
        response.setXslUri("");

        // The content type and empty XSL URI are set before any output. Both the user details and
        // the error messages are sent as written, with no transformation.
        PrintWriter pw = response.getHttpResponse().getPrintWriter();

        // Obtain the http request object of the use case request
        useCaseRequest.getHttpRequest();
        
        // Obtain the session manager
        ISessionManager sessionMgr = SessionManager.getInstance();

        // The session is looked up by the use case request's session id, not by the HTTP request
        // as in the servlet-based handler.
        if (sessionMgr != null) {
            // Get the session context for the use case request's session id
            ISession sessionContext = sessionMgr.getSession(useCaseRequest.getSessionId(), ContextID.UIFRAMEWORK);

            if (sessionContext != null) {
                // Get security context within the session context
                SecurityContext securityContext = sessionContext.getSecurityContext();

                // Each null check falls through to an error message. Success and error paths
                // return the same response object.
                if (securityContext != null) {
                    // Exceptions from the principal or its getters are swallowed. If a getter
                    // throws after earlier fields were printed, the error message is appended
                    // after them.
                    try {
                        // Get the user principal and return its information to the browser
                        CataPrincipal user = securityContext.getPrincipal();
            
                        if (user != null) {
                            pw.println("<h2>User Name:</h2>");
                            pw.println("<ul>");
                            pw.println("<li>" + user.getFullName());
                            pw.println("</ul>");

                            pw.println("<h2>Login Name:</h2>");
                            pw.println("<ul>");
                            pw.println("<li>" + user.getLogin());
                            pw.println("</ul>");

                            pw.println("<h2>Organization Key:</h2>");
                            pw.println("<ul>");
                            pw.println("<li>" + user.getOrgKey());
                            pw.println("</ul>");

                            pw.println("<h2>Personal Key:</h2>");
                            pw.println("<ul>");
                            pw.println("<li>" + user.getPersonKey());
                            pw.println("</ul>");

                            pw.flush();

                            // The success path flushes and returns here, skipping the error
                            // messages.
                            return response;
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }

                // Also reached when the principal is null or reading it threw, not only when the
                // security context is null.
                pw.println("<h2>Error: Failed to obtain security context!</h2>");
                pw.println("<h2>Please ensure that the 'include_security_context' property in ssm.properties is set to 'true'");
            } else {
                pw.println("<h2>Error: Failed to obtain session context!</h2>");
            }
        }
        else
        {
            pw.println("<h2>Error: Failed to obtain Session Manager!</h2>");
        }
        // One flush covers every error path before the response is returned.
        pw.flush();

        return response;
    }
}
