/*
 * Finds the login of the member whose profile is shown, then builds an XML document for that
 * profile. processRequest picks where the login comes from by usecase name: the session principal,
 * a member id taken from the "login" parameter, or the "login" parameter itself. It passes the
 * login to display. display fetches the member artifact through the membership service controller
 * and wraps it as "user", adding navigation urls. Any exception in either method is turned into an
 * error document by redirectToError. The inherited servletPath field is set in processRequest and
 * read by display when it builds the hds urls.
 */
package com.bravoria.admin.usecase;

import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.PersonKey;
import com.ellavia.memsvc.SecurityContext;
import com.ellavia.memsvc.User;
import com.ellavia.memsvc.UserManager;
import com.ellavia.memui.servicecontroller.PJCMembershipServiceController;
import com.ellavia.memui.servicecontroller.PJCMembershipServiceLocator;
import com.bravoria.admin.common.UserException;
import com.bravoria.admin.logger.AdminLogger;
import com.bravoria.admin.util.AdminArtifact;
import com.bravoria.admin.util.AdminResourceFactory;
import com.bravoria.admin.util.AdminUrlFactory;
import com.bravoria.admin.util.AdminUtil;
import com.bravoria.admin.util.IXMLDocumentHelper;
import com.bravoria.admin.util.XMLDocumentHelper;
import com.bravoria.pjc.security.SecurityServices;
import com.bravoria.projsvc.api.ISimpleArtifact;
import com.bravoria.ssm.ISession;
import com.bravoria.wpf.request.IHttpRequest;
import com.bravoria.wpf.util.NetUtil;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.ResourceBundle;
import com.ellavia.memui.artifact.IMemsvcArtifactConstants;

public class DisplayMemberProfile extends DefaultAdminUseCaseHandler implements IAdminUsecaseConstants
{
	/**
	 * Shared, loaded once per class; supplies the MSG_HDS_41 permission message and the
	 * ERR_GENERAL fallback text.
	 */
	private static ResourceBundle resAdminResources = AdminResourceFactory.getBundle();
    public static final String ORG_UNKNOWN = "unknown";

	/**
	 * If the usecase matches none of the names below, login stays null and display is still called
	 * with it.
	 */
	public IXMLDocumentHelper processRequest(String usecase, IHttpRequest request, ISession session, Locale userLocale)
	{
		String login = null;
        CataPrincipal aPrincipal = null;

        servletPath = request.getServletPath();
        servletPath = "main";
      
		try
		{
			// For these two usecases the profile shown is the logged-in user's own, taken from the
			// session principal.
			if ( (usecase.equals("adm_display_mem_profile_hds") || (usecase.equals("adm_display_mem_profile_rdn"))) )
			{
				aPrincipal = AdminUtil.getCataPrincipal(session);
				login = aPrincipal.getLogin();
			}
            else if (usecase.equals("adm_display_mem_profile_public"))
            {
                // the member id follows the first '_' of the service id in the url
                String serviceid = request.getParameter("login");
                if (serviceid == null)
                {
                    throw new UserException("The request parameter is not correct!");
                }

                // With a service id of "abc_123", idx is 3 and memId is "123". With no '_', idx is
                // -1, so substring(0) keeps the whole value.
                int idx = serviceid.indexOf('_');
                String memId = serviceid.substring(idx+1);
                UserManager usrManager = SecurityServices.getInstance().getUserManager();
                // BigDecimal throws NumberFormatException for a non-numeric memId, and the catch
                // below turns that into an error page.
                User usr = usrManager.findUser(new PersonKey(new BigDecimal(memId)));
                if (usr == null)
                {
                    System.out.println("The user is not found.");
                    throw new Exception("The user is not found.");
                }

                // The login is read from the User's public field, not from the request.
                login = usr.login;
                System.out.println("login is " + login);
            }
            else if (usecase.equals("adm_display_mem_profile_generic"))
            {
                 login = request.getParameter("login");
                 // Decodes percent-escapes in the login as UTF-8 before it is used as the member
                 // key.
                 login = NetUtil.decodeUrl(login, "UTF-8");
                 if (login == null)
                 {
                     throw new UserException("The request parameter is not correct!");
                 }								
            }
			else if ( (usecase.equals("adm_ts_display_mem_profile")) || (usecase.equals("adm_crc_display_mem_profile")) )
			{
				// Protected hook that subclasses may override; in this class it returns true, so
				// the check passes.
				if (!checkPermission(request, session))
					throw new UserException(resAdminResources.getString("MSG_HDS_41"));
	
				login = request.getParameter("login");
				if(login == null)
					new UserException("The request parameter is not correct!");
			}

			// All branches meet here, so display always receives whatever login was set above.
			return display(usecase, request,  session, userLocale, login);
		}
		catch(Exception e)
		{
			// Here the raw exception message is shown. display instead keeps only UserException
			// messages.
			return redirectToError(e, e.getMessage());
		}
	}

	/**
	 * display member profile.
	 * @param usecaseName --the name of the usecase
	 * @param request --the request object contains the http request
	 * @param session --the session of the request
	 * @param userLocale --the locale of the user
	 * @param login --the login name
	 * @return a document in XML format
	 * 
	 */
	public IXMLDocumentHelper display(String usecaseName, IHttpRequest request, ISession session, Locale userLocale, String login) 
	{
		PJCMembershipServiceController aServiceController = null;
		ISimpleArtifact anArtifact = null;
		XMLDocumentHelper xmlDoc = null;
		AdminArtifact adminArtifact = null;
		CataPrincipal aPrincipal = null;

		try
		{
			// The lookup runs with the session principal as the caller. The login only selects
			// which member artifact is returned.
			aServiceController = PJCMembershipServiceLocator.getServiceInstance();
			aPrincipal = AdminUtil.getCataPrincipal(session);
			// The returned artifact becomes the "user" element that the page renders.
			anArtifact = aServiceController.getArtifact(aPrincipal, IMemsvcArtifactConstants.MEMBERSHIP_MEMBER, login);

			String orgName = null;
            
            if (usecaseName.equals("adm_display_mem_profile_public"))
            {
                SecurityContext sctx = null;
                sctx = session.getSecurityContext();
            }

			//Create an AdminArtifact and get XMLDocumentHelper
			adminArtifact = new AdminArtifact("user","User",anArtifact);
			
			xmlDoc = new XMLDocumentHelper();
			xmlDoc.addArtifactObject("user", adminArtifact);      
			// The back and close urls are added for every usecase. Only the hds usecase adds the
			// edit and change-password links below.
			xmlDoc.addUrl("back", AdminUrlFactory.getUrl_Cancel());

			if (usecaseName.equals("adm_display_mem_profile_hds"))
			{
				// Builds an absolute url, for example "https" + "://" + "host" + ":" + "8443"
				// followed by the edit path, which depends on servletPath.
				xmlDoc.addUrl("Edit-Member-Profile", request.getScheme() + "://" + request.getServerName() +":" + request.getServerPort() + AdminUrlFactory.getUrl_EditMemberProfile_HDS_Display(servletPath));
				xmlDoc.addUrl("change-password", request.getScheme() + "://" + request.getServerName() +":" + request.getServerPort() + AdminUrlFactory.getUrl_ChangePassword_HDS_Display(servletPath));
			}
			else if (usecaseName.equals("adm_crc_display_mem_profile"))
			{
                orgName = "PJC";
			}

			xmlDoc.addUrl("url_close", AdminUrlFactory.getUrl_Window_close());

			return xmlDoc;
		}
		catch (Exception e)
		{
			String errorMsg = null;
			// Logged at debug level only, so failures are quiet unless debug logging is enabled.
			AdminLogger.getLogger().debug("DisplayMemberProfile", "display",  "Display Member Porfile, got excepiton:" + e.getMessage());
			// Only UserException messages are shown to the user. Any other exception is replaced
			// by the generic ERR_GENERAL text.
			if (e instanceof UserException)
				errorMsg = e.getMessage();
			else
				errorMsg = resAdminResources.getString("ERR_GENERAL");
			return redirectToError(e, errorMsg);
		}
	}

	/**
	 * check permission.
	 * @param request --the request object containing the http request
	 * @param session --the session of the request
	 * @return always true
	 * @exception UserException
	 */
	protected boolean checkPermission(IHttpRequest request, ISession session)
		throws UserException
	{
		return true;
	}
}
