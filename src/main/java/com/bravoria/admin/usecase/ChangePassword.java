/*
 * Drives the change-password page through the ACTION parameter: "display", "save" and "cancel".
 * Display takes the login from the session principal, caches it in the session under
 * CACHED_MEMBER_LOGIN, and builds a form whose password fields are blank. Save reads that cached
 * login, so display must run first in the same session. Save then runs changePassword, which
 * checks that the two new passwords match, checks the password policy, and asks the UserManager to
 * make the change. On success the cached login is dropped and the browser is redirected to the
 * member profile; on failure the form is shown again with an error. Cancel drops the cache and
 * shows the EditMemberProfile page.
 */
package com.bravoria.admin.usecase;

import com.ellavia.memsvc.CataNotFoundException;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.UserManager;
import com.ellavia.memui.usecase.MemuiPasswordPolicy;
import com.bravoria.admin.common.UserException;
import com.bravoria.admin.logger.AdminLogger;
import com.bravoria.admin.util.AdminResourceFactory;
import com.bravoria.admin.util.AdminUrlFactory;
import com.bravoria.admin.util.AdminUserfieldArtifact;
import com.bravoria.admin.util.AdminUtil;
import com.bravoria.admin.util.IXMLDocumentHelper;
import com.bravoria.admin.util.XMLDocumentHelper;
import com.bravoria.pjc.security.SecurityServices;
import com.bravoria.ssm.ISession;
import com.bravoria.wpf.request.IHttpRequest;

import java.util.Locale;
import java.util.ResourceBundle;

public class ChangePassword extends DefaultAdminUseCaseHandler implements IAdminUsecaseConstants
{

    // Cached login name
    private static final String CACHED_MEMBER_LOGIN = "ChangePassword/login";

    //Admin resources
    private static ResourceBundle resAdminResources = AdminResourceFactory.getBundle();

    // Constructor
    public ChangePassword()
    {}

    // Process change password request
    public IXMLDocumentHelper processRequest(String usecase, IHttpRequest request,
                                             ISession session, Locale userLocale)
    {
        // Retrieve calling servlet path from the request object
        // and set it to the ADMIN member variable
        servletPath = request.getServletPath();

        // The request's servlet path is replaced, so every URL built by display and save uses
        // "main".
        servletPath = "main";

        // Retrieve action from the request as servlet
        // does not have shared variable
        String action = request.getParameter("ACTION");
        // An ACTION other than the three handled leaves this null, and null is returned. A missing
        // ACTION makes equals throw, which ends in the generic error.
        IXMLDocumentHelper xmlDoc = null;
        CataPrincipal principal = null;

        try
        {
            if (action.equals("display"))
            {
                //Get the login name from session
                principal = AdminUtil.getCataPrincipal(session);

                // The login comes from the session's principal, not from the request, so users can
                // only change their own password here.
                xmlDoc = display(usecase, request, session, null, userLocale,
                        principal.getLogin());
            }
            else if (action.equals("save"))
            {
                xmlDoc = save(usecase, request, session, userLocale);
            }
            else if (action.equals("cancel"))
            {
                xmlDoc = cancel(usecase, request, session, userLocale);
            }

            return xmlDoc;
        }
        catch (Exception e)
        {
            String errorMsg = null;
            // UserException messages are meant for the user and pass through unchanged. Anything
            // else is replaced by the ERR_GENERAL resource text.
            if (e instanceof UserException)
                errorMsg = e.getMessage();
            else
                errorMsg = resAdminResources.getString("ERR_GENERAL");

            return redirectToError(e, errorMsg);
        }
    }

    // Display the change password page
    public IXMLDocumentHelper display(String usecase, IHttpRequest request, ISession session,
                                      IXMLDocumentHelper doc, Locale userLocale, String login)
    {

        XMLDocumentHelper xmlDoc = null;
        try
        {
            //If no document is supplied by calling function,
            // create a new IXMLDocumentHelper instance
            if (doc == null)
                doc = new XMLDocumentHelper();

            // save passes in a document that already carries error messages. This method adds the
            // form data and URLs to it, so the errors and the form are rendered together.
            if (!(doc instanceof XMLDocumentHelper))
                throw new Exception("The parameter doc has unexpected type.");
            else
                xmlDoc = (XMLDocumentHelper)doc;

            // This cached value is what save later uses as the account to change. A redisplay
            // after a failed save stores it again.
            session.setAttribute(CACHED_MEMBER_LOGIN, login);

            // Set login/user id in the user artifact
            AdminUserfieldArtifact artifact = new AdminUserfieldArtifact("login", "User");
            artifact.setAttribute("login", login);

            // The password fields are always reset to empty, so a redisplayed form never echoes
            // what was typed.
            artifact.setAttribute("password", "");
            artifact.setAttribute("new-password", "");
            artifact.setAttribute("confirm-new-password", "");

            xmlDoc.addArtifactObject("user", artifact);

            //Set urls to the doc
            xmlDoc.addUrl("url_cancel", AdminUrlFactory.getUrl_Cancel());
            xmlDoc.addUrl("url_submit", AdminUrlFactory
                    .getUrl_ChangePassword_HDS_Save(servletPath));
            xmlDoc.addUrl("url_cancel", AdminUrlFactory.getUrl_Cancel());

            return xmlDoc;
        }
        catch (Exception e)
        {
            String errorMsg = null;
            if (e instanceof UserException)
                errorMsg = e.getMessage();
            else
                errorMsg = resAdminResources.getString("ERR_GENERAL");

            return redirectToError(e, errorMsg);
        }
    }

    //Save the change password and display page again if there is exception
    public IXMLDocumentHelper save(String usecase, IHttpRequest request, ISession session,
                                   Locale userLocale)
    {

        //Declare user Manager to authenticate
        UserManager userMgr = null;
        // The login is declared outside the try so the catch can redisplay the form for the same
        // account.
        String login = null;

        try
        {

            //retrieve login from session
            login = (String)session.getAttribute(CACHED_MEMBER_LOGIN);

            //  Change password
            changePassword(request, login);

            // The cache is only cleared after a successful change. After a failure it stays, so
            // the user can retry.
            session.removeAttribute(CACHED_MEMBER_LOGIN);

            //redirect
            IXMLDocumentHelper nextDoc = new XMLDocumentHelper();

            nextDoc.setRedirectUrl(AdminUrlFactory
                    .getUrl_DisplayMemberProfile_HDS_Display(servletPath));

            return nextDoc;
        }
        catch (Exception e)
        {
            AdminLogger
                    .getLogger()
                    .debug(
                            "Change Password",
                            "save",
                            "Change password failed, msg:" + e.getMessage());

            XMLDocumentHelper xmlDoc = new XMLDocumentHelper();
            // Errors map to messages as follows: a UserException keeps its own text, a
            // CataNotFoundException reports a missing member, and anything else gets ERR_GENERAL.
            if (e instanceof UserException)
            {
                xmlDoc.addErrorMessage(e.getMessage());
            }
            else if ((Object)e instanceof CataNotFoundException)
            {
                xmlDoc.addErrorMessage(resAdminResources.getString("ERR_NONEXISTING_MEMBER"));
            }
            else
            {
                xmlDoc.addErrorMessage(resAdminResources.getString("ERR_GENERAL"));
            }

            // The display overload with the login parameter rebuilds the form on top of the error
            // document.
            return display(usecase, request, session, xmlDoc, userLocale, login);
        }
    }

    //Cancel the chnage password
    public IXMLDocumentHelper cancel(String usecase, IHttpRequest request, ISession session,
                                     Locale userLocale)
    {
        // The cached login is discarded before the member-profile page is shown, so a later save
        // without a fresh display finds no login.
        session.removeAttribute(CACHED_MEMBER_LOGIN);

        IXMLDocumentHelper nextDoc = new EditMemberProfile(servletPath).display(usecase, request,
                session, userLocale, null, false);

        return nextDoc;
    }

    //Change password
    protected static String changePassword(IHttpRequest request, String login) throws Exception
    {
        UserManager userMgr = SecurityServices.getInstance().getUserManager();

        // A missing new-password parameter makes the compareTo below throw a NullPointerException,
        // which callers report as a general error.
        String currPassword = request.getParameter("password");
        String newPassword = request.getParameter("new-password");
        String rePassword = request.getParameter("confirm-new-password");

        //Check both password are match
        if (newPassword.compareTo(rePassword) != 0)
            throw new UserException(resAdminResources.getString("ERR_PASSWD_NOT_MATCH"));

        //Check password policy
        if (!MemuiPasswordPolicy.validate(newPassword))
        {
            // MemuiPasswordPolicy decides whether the new password is acceptable. The match check
            // runs first, so a mismatch is reported before a policy failure.
            throw new UserException(resAdminResources.getString("ERR_PASSWD_POLICY_01"));
        }

        //Change password
        if (!userMgr.changePassword(login, currPassword, newPassword))
        {
            // A false result from the UserManager is reported as a wrong current password.
            throw new UserException(resAdminResources.getString("ERR_WRONG_PASSWD"));
        }

        // The new password is returned so that ChangeTempPassword can pass it on to the automatic
        // login.
        return newPassword;
    }
}
