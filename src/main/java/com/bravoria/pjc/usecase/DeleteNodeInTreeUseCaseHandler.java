/*
 * Deletes a node from the project tree on behalf of the user in the current PROJECTEXPLORER
 * session, then answers with a script that updates the browser's frames. It first checks a license
 * for the session and remote address. For a node whose NODESTATUS is "public", it also requires
 * the principal to belong to the PJC org admin group before calling
 * PJCServiceController.deleteNode. Success prints a script that removes the node from top.tree and
 * loads the confirmation page. An "Access denied" DeleteNodeException prints an alert instead, and
 * other failures print the message and throw UseCaseException. Each branch after the writer is
 * obtained flushes and closes it before returning or throwing.
 */
package com.bravoria.pjc.usecase;

import com.ellavia.memsvc.AuthorizationManager;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.MembershipServicesFactory;
import com.ellavia.memsvc.SecurityContext;
import com.bravoria.logging.Logger;
import com.bravoria.pjc.exception.DeleteNodeException;
import com.bravoria.pjc.exception.LicenseException;
import com.bravoria.pjc.security.SecurityServices;
import com.bravoria.pjc.servicecontroller.PJCLicenseManager;
import com.bravoria.pjc.servicecontroller.PJCServiceController;
import com.bravoria.ssm.ContextID;
import com.bravoria.ssm.ISession;
import com.bravoria.ssm.ISessionManager;
import com.bravoria.ssm.SessionManager;
import com.bravoria.wpf.request.IHttpRequest;
import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;

import java.io.PrintWriter;

/** 
 *  This usecase handler deletes node in the Tree.
 *  
 */
public class DeleteNodeInTreeUseCaseHandler extends DefaultUseCaseHandler{
    
    /**
     * Shares the logger owned by SecurityServices.
     */
    public static Logger logger = SecurityServices.logger;
    
    /**
     *
     *  @exception com.bravoria.wpf.usecase.UseCaseException error.
     */
    public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest) throws UseCaseException {
        
        logger.debug("DeleteNodeInTreeUseCaseHandler","handleRequest(IUseCaseRequest useCaseRequest)","Entering");
        
        String result="";
        IUseCaseResponse response = super.handleRequest(useCaseRequest);
        // get the request 
        IHttpRequest request = useCaseRequest.getHttpRequest(); 
        // Get the print writer
        PrintWriter pw = response.getHttpResponse().getPrintWriter();
        response.getHttpResponse().setContentType( "text/html");
        ISessionManager aSessionManager = SessionManager.getInstance();
        
        // The same session supplies both the license check and the security context used for
        // authorization and deletion.
        ISession aSession = aSessionManager.getSession(useCaseRequest.getSessionId(), ContextID.PROJECTEXPLORER);
        String sRemoteAddr ="";
        
        // Any failure while reading the address leaves it as an empty string, and the license
        // check still runs.
        try {
           sRemoteAddr = request.getRemoteAddr();
        } catch (Exception ex ) {
           // The remote address may be unavailable; continue with an empty one.
        }
        try{
            // Check for license availability
            result = PJCLicenseManager.getInstance().checkLicense(aSession, sRemoteAddr);
            // checkLicense reports a missing license by returning text that contains "Error"
            // rather than by throwing. That text is sent to the client as is, and the handler
            // stops before any node is touched.
            if (result.indexOf ("Error") >=0 ) {
                // There is no license available.
                response.setXslUri("");
                pw.println(result);
                pw.flush();
                pw.close(); 
                return response;
            }
        } catch (  LicenseException le ) {
            // A LicenseException ends the request in the same way, with its message appended, and
            // no deletion happens.
            response.setXslUri("");
            pw.println("License Exception occurred. Make sure you have the proper licensing " +
                "setup. ERROR:" + le.getMessage() );
            pw.flush();
            pw.close();
            return response;
        }    	
        try {
            SecurityContext secCon = aSession.getSecurityContext();
            CataPrincipal aPrincipal = secCon.getPrincipal();
            response.getHttpResponse().setContentType( "text/html");
            PJCServiceController svc = (PJCServiceController)PJCServiceController.getInstance();
            // If NODESTATUS is absent, nodeStatus is null and the equals call below throws
            // NullPointerException. The catch reports that as a UseCaseException.
            String nodeStatus= request.getParameter("NODESTATUS");
            // Only public nodes require the admin group here. Any other status goes straight to
            // deleteNode.
            if (nodeStatus.equals("public")){
                AuthorizationManager authMgr = MembershipServicesFactory.getInstance().getAuthorizationManager(secCon);
                // Checks the principal's person key against the key of the PJC org admin group.
                if (!authMgr.isPrincipalInGroup((aPrincipal.getPersonKey()),
                SecurityServices.getInstance().getPJCOrgAdminGroup().getKey()))
                {
                    response.setXslUri("");
					pw.println("User is not authorized to perform this action");
					pw.flush();
					pw.close();
					return response;
                }
            }
            
            String nodeId=request.getParameter("NODEID");
            // The status is passed along with the id, so deleteNode receives the same value that
            // decided the group check.
            svc.deleteNode(secCon, nodeId,nodeStatus);
            
            // The node id reaches the script only through toJsString, so request characters cannot
            // end the string literal early.
            String strStart=" <html><script>";
            String strEnd=" </script></html>";
                              
            // remove the node from the client tree and show the confirmation page
            pw.println(strStart+" top.tree.deleteNode("+toJsString(nodeId)+"); " +
                    "top.contentFrame.location = '/projectconsole/pjc/html/confirmation.html';" +
                    "top.treeFrame.document.body.style.cursor = 'default';" +
                    "top.contentFrame.document.body.style.cursor = 'default';"+strEnd);
            pw.flush();
            pw.close();
        }catch (NullPointerException nPe) {
            pw.println("Nullpointer exception occured while deleting a node.");
            pw.flush();
            pw.close();
            // The message is printed to the client and the failure is also rethrown to the caller.
            throw new UseCaseException("Nullpointer exception occured in DeleteNodeInTreeUseCaseHandler");
        }catch(DeleteNodeException de){
            String mesg = de.getMessage();
            // A match anywhere in the message, such as "Access denied" in a longer text, shows an
            // alert and returns normally without throwing.
            if(mesg.indexOf("Access denied")>=0){
                logger.severe("DeleteNodeInTreeUseCaseHandler","handleRequest(IUseCaseRequest useCaseRequest)","Access denied. Node is in use.");
                response.setXslUri(null);
                result="<html> <script language=\"javascript\">" +
                " alert(\"Access denied. Node is in use.\");" +
                "top.treeFrame.document.body.style.cursor = 'default';" +
                "top.contentFrame.document.body.style.cursor = 'default';"+
                "</script> </html>";
                pw.println(result);
                pw.flush();
                pw.close();
                return response;
            }
            
            logger.severe("DeleteNodeInTreeUseCaseHandler","handleRequest(IUseCaseRequest useCaseRequest)","An error occured in the handlerequest method of the PasteNodeToTreeUseCaseHandler"+de.getMessage());

            // Other delete failures print the raw message and then rethrow it.
            pw.println(de.getMessage());
            pw.flush();
            pw.close();
            throw new UseCaseException(de.getMessage());
        }catch (Exception e) {
            // Any other exception follows the same pattern: its message, possibly null, is printed
            // and then rethrown.
            pw.println(e.getMessage());
            pw.flush();
            pw.close();
            throw new UseCaseException(e.getMessage());
        }
        // Reached only after a successful deletion, because every other path has already returned
        // or thrown.
        logger.debug("DeleteNodeInTreeUseCaseHandler","handleRequest(IUseCaseRequest useCaseRequest)","Leaving");
        return response;
    }

    private static String toJsString(String value) {
        StringBuffer sb = new StringBuffer("\"");
        if (value != null) {
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                // The c < 128 test also escapes non-ASCII letters and digits, which
                // isLetterOrDigit would otherwise accept.
                if (Character.isLetterOrDigit(c) && c < 128) {
                    sb.append(c);
                } else {
                    String hex = Integer.toHexString(c);
                    sb.append("\\u");
                    // Left-pads the lowercase hex with zeros to four digits, for example "2d"
                    // becomes "002d". A char never exceeds 0xffff, so no padding is ever needed
                    // beyond four.
                    for (int j = hex.length(); j < 4; j++) {
                        sb.append('0');
                    }
                    sb.append(hex);
                }
            }
        }
        return sb.append('"').toString();
    }
}
