/*
 * Writes the admin banner fragment for the current user straight to the HTTP response. It finds
 * the user's session through the session manager, gets the principal and an authorization manager
 * from the session's security context, and checks membership in the org-admin group. An admin gets
 * an oa element carrying the navigation-tree URL and the content URL, and anyone else gets
 * noadmin. Exceptions are only logged, and the response from the base handler is returned in every
 * case.
 */
package com.bravoria.admin.usecase;

import com.ellavia.memsvc.AuthorizationManager;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.MembershipServicesFactory;
import com.ellavia.memsvc.OrganizationKey;
import com.ellavia.memsvc.SecurityContext;
import com.bravoria.admin.logger.AdminLogger;
import com.bravoria.admin.util.AdminUrlFactory;
import com.bravoria.pjc.security.SecurityServices;
import com.bravoria.ssm.ContextID;
import com.bravoria.ssm.ISession;
import com.bravoria.ssm.ISessionManager;
import com.bravoria.ssm.SessionID;
import com.bravoria.ssm.SessionManager;
import com.bravoria.wpf.http.HttpOutputStream;
import com.bravoria.wpf.request.IHttpRequest;
import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;

import java.io.PrintWriter;
import java.math.BigDecimal;

public class AdminBannerUseCase extends DefaultUseCaseHandler{
  /**
   * Method called to handle the request.  Returns an IUseCaseResponse.  
   * 
   * @throws UseCaseException
   */

  public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest)
    throws UseCaseException {
       
      AdminLogger.getLogger().debug("AdminBannerUseCase", 
         "handleRequest",
         "Entering the IUseCaseResponse handleRequest -AdminBannerUseCase");

      // The base handler builds the response first; the rest of the method only sets its content
      // type and writes its body.
      IUseCaseResponse response = super.handleRequest(useCaseRequest);
      IHttpRequest request = useCaseRequest.getHttpRequest();
      
      String servletPath = request.getServletPath();
      if (servletPath == null) servletPath="main";
      // The null check above has no effect, because the path is then always set to main.
      servletPath = "main";
      SessionID sessionId = useCaseRequest.getSessionId();
      ISessionManager sessionMgr = SessionManager.getInstance();
      ISession session=null;
      // If the session manager is missing, session stays null, and the first call on it in the try
      // block throws a NullPointerException. That exception is logged by the first catch, and the
      // response goes back with no body written.
      if (sessionMgr != null) {
        session = sessionMgr.getSession(sessionId, ContextID.UIFRAMEWORK);
      }
      else {
        AdminLogger.getLogger().severe("AdminBannerUseCase",
        "HandleRequest","SessionManager that is passed to the AdminBannerUse Case is NULL");
      }
      
      try {

        SecurityContext secCon = session.getSecurityContext();
        CataPrincipal aPrincipal = session.getSecurityContext().getPrincipal();  
        String usecaseName = useCaseRequest.getUseCase().getName();
        response.getHttpResponse().setContentType("text/html"); 

        if (aPrincipal==null) {
            AdminLogger.getLogger().debug("AdminBannerUseCase",
            "handleRequest","CataPrincipal is null");
       }    
       boolean admin = false;
       AuthorizationManager authMgr = MembershipServicesFactory.getInstance().getAuthorizationManager(secCon);

       // Admin status needs both a non-null principal and membership of the person key in the
       // group returned by getPJCOrgAdminGroup.
       if (aPrincipal != null && authMgr.isPrincipalInGroup (aPrincipal.getPersonKey(), SecurityServices.getInstance().getPJCOrgAdminGroup().getKey())) {
         admin = true;
         AdminLogger.getLogger().debug("AdminBannerUseCase",
         "HandleRequest", "The User who has loggedin is the Org Admin");
       }
       String orgId="2";
       OrganizationKey orgKey =  new OrganizationKey(new BigDecimal(orgId));
       
       StringBuffer xmlBuff = new StringBuffer();

       if (admin) {
           String orgName="PJC";
           String leftUrl= AdminUrlFactory.getUrl_Navigate_OA_Org(servletPath, orgName);
           String contextPath=request.getContextPath();
           // The content URL is the context path followed by //index.html, so a context path of
           // /app gives /app//index.html.
           String rightUrl=contextPath+"//index.html";
           // Each attribute value starts with a space after the opening quote, so the output reads
           // as <oa treeUrl=" <tree url>" contentUrl=" /app//index.html"/>.
           xmlBuff.append("<oa treeUrl=\" ").append(leftUrl).append("\" contentUrl=\" ").append(rightUrl).append("\"/>");
       }
       else {
         xmlBuff.append("<noadmin/>");
       }

       com.bravoria.wpf.http.HttpOutputStream output = response.getHttpResponse().getOutputStream();
       java.io.PrintWriter pw = new java.io.PrintWriter(output);
       pw.println(xmlBuff.toString());
       // The writer is flushed before it is closed, so the buffered fragment reaches the response
       // output stream.
       pw.flush();
       pw.close();

      }
      catch (NullPointerException nPe) {
        AdminLogger.getLogger().severe("AdminBannerUseCase",
        "HandleRequest","A Null PointerException has occured in the AdminBannerUseCase**"
        +nPe.getMessage());   
      }
      catch (Exception eXception) {
        // Any other exception is only logged, and the caller still receives the response.
        AdminLogger.getLogger().severe("AdminBannerUseCase",
            "HandleRequest","An error occured in the handlerequest method of the AdminBannerUseCase"
            +eXception.getMessage());
      }
      
      
      AdminLogger.getLogger().debug("AdminBannerUseCase",
            "HandleRequest","Leaving the Handle Request method in the AdminBannerUseCase");
            
            return response;
          }

  }
