/*
 * Checks the product license for the session, then writes a small HTML page whose script tells the
 * client window whether the current user is a PJC administrator. If the license result contains
 * "Error", or a LicenseException is thrown, an error table is written into the top window with
 * document.write, and the admin check is skipped. A result containing "Warning" adds an alert to
 * the same script as the admin flag. The flag comes from whether the session principal belongs to
 * the PJC org admin group; other failures at that stage become a UseCaseException.
 */
package com.bravoria.pjc.usecase;

import com.ellavia.memsvc.AuthorizationManager;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.MembershipServicesFactory;
import com.ellavia.memsvc.SecurityContext;
import com.bravoria.pjc.exception.LicenseException;
import com.bravoria.pjc.security.SecurityServices;
import com.bravoria.pjc.servicecontroller.PJCLicenseManager;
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
 * PjcAdminUseCaseHandler checks the license and returns a script
 * telling the client whether the current user is a PJC administrator.
 */
public class PjcAdminUseCaseHandler extends DefaultUseCaseHandler {


	/**
	 * Checks the license and writes the admin flag script for the current user.
	 *
	 * @param useCaseRequest  IUseCaseRequest request is used to pass parameters
	 * @return IUseCaseResponse
	 * @throws UseCaseException
	 */
	public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest) throws UseCaseException {
		// Stays empty unless the license check returns, and is later reused to hold the output
		// script.
		String result ="";
		IUseCaseResponse response = super.handleRequest(useCaseRequest);
		IHttpRequest request = (IHttpRequest) useCaseRequest.getHttpRequest();
		response.getHttpResponse().setContentType("text/html");
		ISessionManager	aSessionManager = SessionManager.getInstance();
		ISession aSession =
			aSessionManager.getSession(useCaseRequest.getSessionId(), ContextID.PROJECTEXPLORER);
		// If getRemoteAddr throws, the license check receives an empty address.
		String sRemoteAddr =  "" ;
		try{
			sRemoteAddr = request.getRemoteAddr();
		}catch(Exception ex){
            // just to continue executing the code
        }
        
        PrintWriter pw = response.getHttpResponse().getPrintWriter();
		// Check the license availability and set to the session
		try{
            // The license is checked before authorization, and its text is kept for the "Warning"
            // test below.
            result =  PJCLicenseManager.getInstance().checkLicense(aSession,sRemoteAddr)  ;
			
			
			// A case-sensitive substring match: any result containing "Error" ends the request
			// here. The empty XSL URI means the output is not rendered through a stylesheet.
			if(result.indexOf("Error")>=0){
				response.setXslUri("");
				String errStrStart = new String();
				String errStrEnd = new String();
				
				errStrStart = " <html><script>"; 
				errStrEnd = " </script></html>";  
				
				StringBuffer str = new StringBuffer() ;
                str.append( "<html>") ; 
                str.append( "<body><table>") ; 
				str.append( "<tr><td style=\"color:#cc3300;font-weight:600;text-decoration : none;\"> License Error:</td></tr>") ; 
				str.append( "<tr><td>") ; 
				str.append(result) ; 		
				
				str.append( "</td></tr></table></body></html>") ;
				
				// The table markup becomes a single-quoted string literal passed to
				// top.document.write, so it replaces the parent window's content.
				pw.println(errStrStart +" top.document.write('"+ str.toString() +"');"+ errStrEnd) ;
				pw.flush() ;
				pw.close() ;					
				return response;
			}
		}
        catch(LicenseException le){
			response.setXslUri("");
            String errStrStart = " <html><script>";
            String errStrEnd = " </script></html>";
            StringBuffer str = new StringBuffer();
            str.append("<html>");
            str.append( "<body><table>") ; 
            str.append( "<tr><td style=\"color:#cc3300;font-weight:600;text-decoration : none;\"> License Error:</td></tr>") ; 
            str.append( "<tr><td>") ; 
			
            str.append("Licensing exception occured. Make sure you have the proper licensing setup. ERROR:"+le.getMessage());	

            str.append( "</td></tr></table></body></html>") ;			
            
            pw.println(errStrStart +" top.document.write('"+ str.toString() +"');"+ errStrEnd) ;
			pw.flush() ;
			pw.close() ;
            return response;
            
		}
        
		
		try {
            String licenseMsg = "";
            //To check the license warning message
            if(result.indexOf("Warning")>=0){
                licenseMsg = " alert(\"" + result + "\");";
            }
			SecurityContext secCon = aSession.getSecurityContext();
			CataPrincipal aPrincipal = secCon.getPrincipal();
			response.getHttpResponse().setContentType("text/html");
			AuthorizationManager authMgr =
				MembershipServicesFactory.getInstance().getAuthorizationManager(secCon);

			// Membership is tested with the principal's person key against the key of the PJC org
			// admin group; the result sets setPjcAdmin to true or false.
			if(authMgr.isPrincipalInGroup(aPrincipal.getPersonKey(),SecurityServices.getInstance().getPJCOrgAdminGroup().getKey())){
                result = "<html> <script language=\"javascript\"> top.pjc.setPjcAdmin(true); " + licenseMsg + " </script> </html>";	
			}else {
				result = "<html> <script language=\"javascript\"> top.pjc.setPjcAdmin(false); " + licenseMsg + " </script> </html>";
			}
			pw.println(result);
            pw.flush() ;
			pw.close() ;
            return response;

		} catch (NullPointerException nPe) {
			throw new UseCaseException("A Null PointerException has occured in the PJCAdminUseCase**");
		} catch (Exception eXception) {
			throw new UseCaseException("An error occured in the handlerequest method of the PJCAdminUseCase"+eXception.getMessage());
		}
	}
}
