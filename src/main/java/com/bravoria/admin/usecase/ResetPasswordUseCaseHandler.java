/*
 * Handles an administrator's password reset for another member and writes its outcome straight to
 * the HTTP output stream. handleRequest looks up the UI framework session and checks whether the
 * principal is in the org admin group. It then branches on the ACTION parameter. DISPLAY writes
 * XML naming the logged-in login and the user to reset, escaped through replaceWithEntities. SAVE
 * checks the new password against its confirmation, then the admin flag and the given login and
 * password, before updating the found user. Every outcome except the admin DISPLAY clears the XSL
 * URI and prints a plain message.
 */
package com.bravoria.admin.usecase;

import com.ellavia.memsvc.AuthorizationManager;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.MembershipServicesFactory;
import com.ellavia.memsvc.SecurityContext;
import com.ellavia.memsvc.User;
import com.ellavia.memsvc.UserManager;
import com.bravoria.pjc.security.SecurityServices;
import com.bravoria.ssm.ContextID;
import com.bravoria.ssm.ISession;
import com.bravoria.ssm.ISessionManager;
import com.bravoria.ssm.SessionID;
import com.bravoria.ssm.SessionManager;
import com.bravoria.utilities.StringUtilities;
import com.bravoria.wpf.http.HttpOutputStream;
import com.bravoria.wpf.request.IHttpRequest;
import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;
import com.bravoria.wpf.util.NetUtil;
import com.bravoria.wpf.util.XmlUtil;

import java.io.PrintWriter;

/**
 * This handler is used to change the password of the member that has been selected by an administrator
 * from the manage user page.
 *
 */
public class ResetPasswordUseCaseHandler extends DefaultUseCaseHandler
{
	/**
	 * Handles the DISPLAY and SAVE actions of the password reset.
	 * DISPLAY writes the logged-in user and the user to reset as XML (org admins only);
	 * SAVE verifies the given login and password and sets the new password of the user to reset.
	 *
	 * @param useCaseRequest
	 *      The request object created in the servlet.
	 *
	 * @return IUseCaseResponse
	 *      The response object that will be later given to UI for display.
	 *
	 * @exception UseCaseException
	 *      Thrown if there is any error in extracting the parameters
	 */
	public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest) throws UseCaseException
	{
		// Every message below is printed through pw, which wraps the output stream of the response
		// built by the superclass.
		IUseCaseResponse response = super.handleRequest(useCaseRequest);
        IHttpRequest  request     = useCaseRequest.getHttpRequest();
        HttpOutputStream fos = response.getHttpResponse().getOutputStream();
		PrintWriter pw = new PrintWriter(fos);
		SessionID sessionId = useCaseRequest.getSessionId();
		ISessionManager sessionMgr = SessionManager.getInstance();
		ISession session = null;
		// If SessionManager.getInstance() returns null, session stays null, and the first call
		// inside the try throws a NullPointerException that the first catch reports.
		if (sessionMgr != null)
			session = sessionMgr.getSession(sessionId,ContextID.UIFRAMEWORK);
        try
        {
            SecurityContext secCon = session.getSecurityContext();
			CataPrincipal aPrincipal = session.getSecurityContext().getPrincipal();
			response.getHttpResponse().setContentType("text/html");
			if (aPrincipal==null)
				System.out.println("Principal is null");
			boolean admin = false;
			AuthorizationManager authMgr = MembershipServicesFactory.getInstance().getAuthorizationManager(secCon);
			// admin is true only when the principal's person key is in the org admin group; a null
			// principal throws a NullPointerException here.
			if (authMgr.isPrincipalInGroup(aPrincipal.getPersonKey(), SecurityServices.getInstance().getPJCOrgAdminGroup().getKey()))
			{
				admin = true;
				System.out.println("The User who has loggedin is the Org Admin");
			}
            String action = request.getParameter("ACTION");
			// A missing ACTION throws a NullPointerException, which is caught below; any value
			// other than DISPLAY or SAVE falls to the last else.
			if(action.equals("DISPLAY"))
			{
				String resetuser = request.getParameter("resetuser");
	            StringBuffer xmlBuff = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
				if (admin)
				{
					xmlBuff.append("<").append("authenticateuser").append(">");
	                xmlBuff.append("<").append("user").append(">");
	                // The login is URL-encoded as UTF-8 and then entity-escaped, so the XML
	                // carries the encoded form.
	                xmlBuff.append(replaceWithEntities(NetUtil.encodeUrl(aPrincipal.getLogin(),"UTF-8")));
	                xmlBuff.append("</").append("user").append(">");
					xmlBuff.append("<").append("resetuser").append(">");
					xmlBuff.append(replaceWithEntities(NetUtil.encodeUrl(resetuser,"UTF-8")));
					xmlBuff.append("</").append("resetuser").append(">");
					xmlBuff.append("</").append("authenticateuser").append(">");
		            System.out.println(xmlBuff.toString());
	
					pw.println(xmlBuff.toString());
					pw.flush();	
					// Unlike every other branch, this one does not clear the XSL URI.
					pw.close();	
				}
				else
				{
					response.setXslUri("");			
					pw.println("User is not authorized to perform the action");
				}
			}
			else if(action.equals("SAVE"))
			{
                String resetuser 		        = request.getParameter("resetuser");
		        String userlogin                = request.getParameter("userlogin");
		        String passwd                   = request.getParameter("password");
		        String userpasswd               = request.getParameter("userpassword");
		        String confirmuserpasswd        = request.getParameter("confirmuserpassword");
		        System.out.println("Reset user password requested");
			
				// Both values are trimmed, so "abc " matches " abc". A missing userpassword stays
				// null and throws a NullPointerException at the equals call below, while a missing
				// confirmation only fails the match.
				if(userpasswd!=null)
					userpasswd = userpasswd.trim();
				if(confirmuserpasswd!=null)
					confirmuserpasswd   =   confirmuserpasswd.trim();

				// The mismatch check runs before the admin test, so a non-admin with mismatched
				// passwords gets the mismatch message.
				if(!userpasswd.equals(confirmuserpasswd)) 
				{
					response.setXslUri("");	
					pw.println("User password and the confirmation password do not match");
					pw.flush();
					pw.close();	
					return response;
				}	
                UserManager usrMgr = SecurityServices.getInstance().getUserManager();
				// Non-admins, and admins who send no userlogin, stop here with the same text as a
				// failed password check.
				if(!admin || userlogin == null || userlogin.equals(""))
				{
					response.setXslUri("");			
					pw.println("User is not authorized to perform the action");
					pw.flush();
					pw.close();	
					return response;
				}
				// Verifies the password of the given login before resetting anything
				boolean changePwd = usrMgr.changePassword(userlogin,passwd,passwd);
				// changePassword receives passwd as both of its password arguments, and a false
				// result ends the request with the not-authorized text.
				if(!changePwd)
				{
					response.setXslUri("");			
					pw.println("User is not authorized to perform the action");
					pw.flush();
					pw.close();	
					return response;
				}

                // A null or empty resetuser skips the lookup and prints "User parameter cannot be
                // null".
                if(resetuser != null && !resetuser.equals(""))
                {
                    User usr = usrMgr.findUser(resetuser);
                    if(usr == null)
                    {
                        System.out.println("User could not be found.");
						response.setXslUri("");			
	                    // resetuser is XML-escaped before it is echoed in the error.
	                    pw.println("ERROR: " + XmlUtil.escape(resetuser) + " could not be found.");				
	                    pw.flush();
	                    pw.close();	
                    }
                    else
                    {
                        // The stored value is the trimmed userpasswd, and updateUser is given the
                        // changed user after it is set.
                        usr.setPassword(userpasswd);
                        usrMgr.updateUser(usr);
                        System.out.println("User's password has been reset successfully.");
						response.setXslUri("");			
						pw.println("User's password has been reset successfully");				
						pw.flush();
						pw.close();	
                    }
               }
               else
			   {
				   	response.setXslUri("");			
					pw.println("User parameter cannot be null");				
			   }
			}
			else
			{
				// An unknown action prints the same text as a missing resetuser.
				System.out.println("Invalid action parameter");
				response.setXslUri("");			
				pw.println("User parameter cannot be null");				
			}		   
        }
        catch(NullPointerException nPe)
        {
			System.out.println("Nullpointer exception occured while resetting the password");
			response.setXslUri("");		
			pw.println("Nullpointer exception occured while resetting the password");  			
			pw.flush();
			pw.close();	
        }
        catch(Exception eXception)
        {
			System.out.println("An exception occured while resetting the password. ERROR: " + eXception.getMessage());
			response.setXslUri("");		
			pw.println("An exception occured while resetting the password. ERROR: " + eXception.getMessage());			
			pw.flush();
			pw.close();	
        }
		pw.flush();
		System.out.println("Leaving the Handle Request method in the ResetPassword");
		return response;
	}    // end handleRequest()
	/**
	 * This method converts input to XML entities.
	 * @param s This is a java String object.
	 *
	 * @return java String object with XML entities.     
	 */
	public String replaceWithEntities(String s) 
	{
		// Null and empty input are returned unchanged.
		if (s == null) 
		{
			return s;
		}
		if (s.equals("") || s.length() == 0) 
		{
			return s;
		}
		// Do not convert if the String is already XML escaped.
		if (s.indexOf("&amp;") != -1 || s.indexOf("&lt;") != -1 || 
			s.indexOf("&gt;") != -1 || s.indexOf("&apos;") != -1 || 
			s.indexOf("&quot;") != -1) 
		{
			// A single entity anywhere lets the whole string pass unchanged; for example,
			// "x&amp;y<z" keeps its raw "<".
			return s;
		}

		// The & character is replaced first so the entities added below are not escaped again; for
		// example, "<" becomes "&lt;", not "&amp;lt;".
		s = StringUtilities.replace(s, "&", "&amp;"); 
		s = StringUtilities.replace(s, "<", "&lt;"); 
		s = StringUtilities.replace(s, ">", "&gt;"); 
		s = StringUtilities.replace(s, "'", "&apos;"); 
		s = StringUtilities.replace(s, "\"", "&quot;"); 
		return s;
	}
}
