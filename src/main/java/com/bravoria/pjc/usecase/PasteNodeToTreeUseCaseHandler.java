/*
 * Pastes a cut or copied tree node under a destination node and returns the new branch as RTML for
 * the tree control. The steps are: choose the tree XSL by browser, check the session's license,
 * and require org-admin group membership when the destination is public. Then it calls moveNode
 * for Cut or copyNode for Copy and wraps the returned XML in a REPLACEBRANCH event for the
 * destination. Each failure path clears the XSL URI and writes plain text or an alert script
 * instead. License, authorization, invalid-operation and recognized paste errors return normally;
 * every other error is rethrown as a UseCaseException.
 */
package com.bravoria.pjc.usecase;

import com.ellavia.memsvc.AuthorizationManager;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.MembershipServicesFactory;
import com.ellavia.memsvc.SecurityContext;
import com.bravoria.logging.Logger;
import com.bravoria.pjc.exception.LicenseException;
import com.bravoria.pjc.exception.PasteNodeException;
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
 * This class extends the capability of the default use case handler so that
 * request for application logic can be handled
 */

public class PasteNodeToTreeUseCaseHandler extends DefaultUseCaseHandler {
  public static Logger logger = SecurityServices.logger;

  public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest)
    throws UseCaseException {
      logger.debug("PasteNodeToTreeUseCaseHandler","handleRequest(IUseCaseRequest useCaseRequest)","Entering");
      String result = "";
      IUseCaseResponse aResponse = super.handleRequest(useCaseRequest);
      IHttpRequest request = useCaseRequest.getHttpRequest();
      PrintWriter pw = aResponse.getHttpResponse().getPrintWriter();
      aResponse.getHttpResponse().setContentType("text/html");

      aResponse.getXslUri();
      // Browsers other than IE get the Netscape tree XSL. Every failure path below replaces it
      // with an empty URI.
      if (!(useCaseRequest.getHttpRequest().getUserAgent().isIE())) {
        // Not IE, use the Netscape Tree control XSL
        aResponse.setXslUri("/pjc/xsl/rtmlAddTreeRecursive_Netscape.xsl");
      } else {
          aResponse.setXslUri("/pjc/xsl/rtmlAddTreeRecursive.xsl");
      }
      // Check the license for this session
      ISessionManager aSessionManager = SessionManager.getInstance();
      ISession aSession =
        aSessionManager.getSession(
          useCaseRequest.getSessionId(),
          ContextID.PROJECTEXPLORER);

      // If the remote address cannot be read, the exception is ignored and checkLicense receives
      // the empty string.
      String sRemoteAddr = "";
      try {
        sRemoteAddr = request.getRemoteAddr();
      }
      catch (Exception ex) {
      }
      try {
        result =
          PJCLicenseManager.getInstance().checkLicense(aSession, sRemoteAddr);
        // checkLicense reports failure through its return text. Any result containing "Error" is
        // sent to the client as is and stops the paste before any node is touched.
        if (result.indexOf("Error") >= 0) {
          aResponse.setXslUri("");
          pw.println(result);
          pw.flush();
          pw.close();
          return aResponse;
        }
      } catch (LicenseException licenseException) {
        // A LicenseException ends the request normally with a message, not with a
        // UseCaseException.
        aResponse.setXslUri("");
        pw.println(
          "License Exception occurred. Make sure you have the proper licensing setup. ERROR:"
            + licenseException.getMessage());
        pw.flush();
        pw.close();
        return aResponse;
      }

      try {
        SecurityContext secCon = aSession.getSecurityContext();
        CataPrincipal aPrincipal = secCon.getPrincipal();

        aResponse.getHttpResponse().setContentType("text/html");
        PJCServiceController svc =
          (PJCServiceController) PJCServiceController.getInstance();

        String srcNodeId = request.getParameter("SRCNODEID");
        String destNodeId = request.getParameter("DESTNODEID");
        String srcNodeStatus = request.getParameter("SRCNODESTATUS");
        String destNodeStatus = request.getParameter("DESTNODESTATUS");
        String operation = request.getParameter("OPERATION");

        //If their target destination is a public node, then verify that that user is an admin
        if (destNodeStatus.equals("public")) {
          AuthorizationManager authMgr =
            MembershipServicesFactory.getInstance().getAuthorizationManager(
              secCon);
          // The principal's person key is checked against the key of the PJC org admin group from
          // SecurityServices.
          if (!(authMgr
            .isPrincipalInGroup(
              aPrincipal.getPersonKey(),
              SecurityServices
                .getInstance()
                .getPJCOrgAdminGroup()
                .getKey()))) {
            logger.severe("PasteNodeToTreeUseCaseHandler","handleRequest(IUseCaseRequest useCaseRequest)","User is not authorized to perform this action");
            aResponse.setXslUri("");
            pw.println("User is not authorized to perform this action");
            pw.flush();
            pw.close();
            return aResponse;
          }
        }
        // Move or copy the node under the destination node
        String nodeXml = null;
        // The comparison is case-sensitive, so only "Cut" and "Copy" are accepted. Both calls take
        // the same five arguments and return the XML of the pasted branch.
        if (operation.equals("Cut")) {
          nodeXml =
            svc.moveNode(
              secCon,
              srcNodeId,
              destNodeId,
              srcNodeStatus,
              destNodeStatus);
        } else if (operation.equals("Copy")) {
          nodeXml =
            svc.copyNode(
              secCon,
              srcNodeId,
              destNodeId,
              srcNodeStatus,
              destNodeStatus);
        } else {
          logger.severe("PasteNodeToTreeUseCaseHandler","handleRequest(IUseCaseRequest useCaseRequest)","Invalid operation specified.");
          aResponse.setXslUri("");
          pw.println("Invalid operation specified.");
          pw.flush();
          pw.close();
          return aResponse;
        }

        // The head names destNodeId as ParentID, REPLACEBRANCH as EventName and TREE as Publisher,
        // and the node XML follows it. DESTNODEID 42, for example, gives ParentID value '42'.
        result =
          "<rtml> <head> <property name='ParentID' value='"
            + destNodeId
            + "'> </property> <property name='EventName' value='REPLACEBRANCH'></property> <property name='Publisher' value='TREE'> </property> </head>"
            + nodeXml
            + "</rtml>";

        logger.debug("PasteNodeToTreeUseCaseHandler","handleRequest(IUseCaseRequest useCaseRequest)",result);
        pw.println(result);
        pw.flush();
        pw.close();

      } catch (NullPointerException npe) {
        // This is reached when a parameter used above is missing or a lookup yields null. The same
        // text is written to the client and thrown.
        logger.severe("PasteNodeToTreeUseCaseHandler","handleRequest(IUseCaseRequest useCaseRequest)","A Null PointerException has occured in the PasteNodeToTreeUseCaseHandler**");
        aResponse.setXslUri("");
        pw.println(
          "A Null PointerException has occured in the PasteNodeToTreeUseCaseHandler**");
        pw.flush();
        pw.close();
        throw new UseCaseException(
          "A Null PointerException has occured in the PasteNodeToTreeUseCaseHandler**");
      } catch (PasteNodeException pasteException) {
        String mesg = pasteException.getMessage();
        // Messages containing "Access denied" or "Attempting" are shown to the user as a
        // JavaScript alert and end the request normally. Any other paste failure is written as
        // text and rethrown.
        if (mesg.indexOf("Access denied") >= 0) {
          logger.severe("PasteNodeToTreeUseCaseHandler","handleRequest(IUseCaseRequest useCaseRequest)",mesg);
          aResponse.setXslUri("");
          // The message goes inside a double-quoted JavaScript string, so it is escaped first.
          result =
            "<html> <script language=\"javascript\"> alert(\""
              + escapeForScript(mesg)
              + "\");</script> </html>";
          pw.println(result);
          pw.flush();
          pw.close();
          return aResponse;
        } else if (mesg.indexOf("Attempting") >= 0) {
          logger.severe("PasteNodeToTreeUseCaseHandler","handleRequest(IUseCaseRequest useCaseRequest)",mesg);
          aResponse.setXslUri("");
          result =
            "<html> <script language=\"javascript\"> alert(\""
              + escapeForScript(mesg)
              + "\");</script> </html>";
          pw.println(result);
          pw.flush();
          pw.close();
          return aResponse;
        } else {
                    logger.severe("PasteNodeToTreeUseCaseHandler","handleRequest(IUseCaseRequest useCaseRequest)","An error occured in the handlerequest method of the PasteNodeToTreeUseCaseHandler"+pasteException.getMessage());
                    aResponse.setXslUri("");
                    pw.println(pasteException.getMessage());
                    pw.flush();
                    pw.close();
                    throw new UseCaseException(pasteException.getMessage());
       }
      }
      catch(Exception exception){
                 // Any other exception is logged, and its message is both written to the client
                 // and carried by the thrown UseCaseException.
                 logger.severe("PasteNodeToTreeUseCaseHandler","handleRequest(IUseCaseRequest useCaseRequest)","An error occured in the handlerequest method of the PasteNodeToTreeUseCaseHandler"+exception.getMessage());
                 aResponse.setXslUri("");
                 pw.println(exception.getMessage());
                 pw.flush();
                 pw.close();
                 throw new UseCaseException(exception.getMessage());
      }
      
      logger.debug("PasteNodeToTreeUseCaseHandler","handleRequest(IUseCaseRequest useCaseRequest)","Leaving");
      return aResponse;
  }

  // Makes text safe inside a double-quoted JavaScript string within a script block
  private static String escapeForScript(String text) {
      // Backslashes are doubled first so the backslashes added by later replacements are not
      // doubled again; say "hi" becomes say \"hi\". Turning < into \x3C stops a "</script>" in the
      // text from ending the block. CR and LF are escaped because a string literal cannot span
      // lines.
      return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'")
        .replace("<", "\\x3C").replace("\r", "\\r").replace("\n", "\\n");
  }
}
