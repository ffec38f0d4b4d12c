/*
 * Writes the logged-in user's full name, login, organization key and personal key as HTML straight
 * to the servlet response, working from the raw HttpServletRequest rather than a use case request.
 * It looks up the session manager, then the UIFRAMEWORK session for the request, then that
 * session's security context and principal. If any step yields null, it prints an error heading
 * instead. Only the path that finds a principal flushes and returns early; every other path falls
 * through to the final flush.
 */
package com.bravoria.wpf.test.usecase;

import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.SecurityContext;
import com.bravoria.ssm.ContextID;
import com.bravoria.ssm.ISession;
import com.bravoria.ssm.ISessionManager;
import com.bravoria.ssm.SessionManager;
import com.bravoria.wpf.usecase.HttpServletBasedUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UserInfoServletBasedUseCaseHandler extends HttpServletBasedUseCaseHandler {

    public void handleRequest(HttpServletRequest request, HttpServletResponse response) throws IOException, UseCaseException {
        // Set the content type to text/html
        response.setContentType("text/html");
        // The content type is set before getWriter because a charset set after the writer is
        // obtained has no effect.
        PrintWriter pw = response.getWriter();
        
        // Obtain the session manager
        ISessionManager sessionMgr = SessionManager.getInstance();

        if (sessionMgr != null) {
            // Get the session context for the request
            ISession sessionContext = sessionMgr.getSession(request, ContextID.UIFRAMEWORK);

            if (sessionContext != null) {
                // Get security context within the session context
                SecurityContext securityContext = sessionContext.getSecurityContext();

                if (securityContext != null) {
                    // An exception from getPrincipal or the getters is caught and ignored, so
                    // control falls to the security-context message below, possibly after some
                    // user lines were already written.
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

                            // Returning here skips the error headings below; this is the only path
                            // that ends without one.
                            return;
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }

                // Reached when the security context is null, the principal is null, or an
                // exception was caught above.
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
        // One flush covers all three error branches.
        pw.flush();
    }
}
