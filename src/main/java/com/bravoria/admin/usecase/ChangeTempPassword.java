/*
 * Handles changing a temporary password and then signs the user in straight away. Unlike
 * ChangePassword, the login is typed into the form and read from the request, not from the
 * session, and only the "display" and "save" actions are handled. Save reuses the inherited static
 * changePassword. It then stores the returned new password as the request's "password" attribute
 * and passes the same request to AutoLogin, which reads that attribute in preference to the form
 * field. If the change fails, the form is shown again with the typed login kept and an error
 * message added. Display uses its own XSL template and only creates a blank user artifact when the
 * document has none.
 */
package com.bravoria.admin.usecase;

import com.ellavia.infrastructure.service.MainServiceController;
import com.ellavia.memsvc.CataNotFoundException;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.UserManager;
import com.bravoria.admin.common.UserException;
import com.bravoria.admin.logger.AdminLogger;
import com.bravoria.admin.util.AdminResourceFactory;
import com.bravoria.admin.util.AdminUrlFactory;
import com.bravoria.admin.util.AdminUserfieldArtifact;
import com.bravoria.admin.util.AdminUtil;
import com.bravoria.admin.util.IXMLDocumentHelper;
import com.bravoria.admin.util.XMLDocumentHelper;
import com.bravoria.ssm.ISession;
import com.bravoria.wpf.request.IHttpRequest;

import java.util.Locale;
import java.util.ResourceBundle;

public class ChangeTempPassword extends ChangePassword
{
    //Admin resources
    private static ResourceBundle resAdminResources = AdminResourceFactory.getBundle();

    /**
     * This is the key under which the form's user artifact is stored. display looks it up so that
     * it does not overwrite the artifact that save's error path placed there.
     */
    private static final String USER_ARTIFACT_NAME = "user";

    // Process change password request.
    public IXMLDocumentHelper processRequest(String usecase, IHttpRequest request,
                                             ISession session, Locale userLocale)
    {
        // Retrieve calling servlet path from the request object
        // and set it to the ADMIN member variable
        servletPath = request.getServletPath();
        // The request path is overridden, so the submit URL built in display always uses "main".
        servletPath = "main";

        // Retrieve action from the request as servlet
        // does not have shared variable
        String action = request.getParameter("ACTION");
        // Any other ACTION, including "cancel", returns null.
        IXMLDocumentHelper xmlDoc = null;
        CataPrincipal principal = null;

        try
        {
            if (action.equals("display"))
            {
                // This calls the five-argument display defined in this class, not the inherited
                // one that takes a login.
                xmlDoc = display(usecase, request, session, null, userLocale);
            }
            else if (action.equals("save"))
            {
                xmlDoc = save(usecase, request, session, userLocale);
            }

            return xmlDoc;
        }
        catch (Exception e)
        {
            AdminLogger
                    .getLogger()
                    .debug(
                            "ChangeTempPassword",
                            "processRequest",
                            "Process change password request, got excepiton:"
                                    + e.getMessage());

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
        MainServiceController mainSvrCntl = null;
        UserManager userMgr = null;
        String login = null;
        String password = null;

        try
        {

            // The account comes from the submitted form, because no login is cached in the session
            // for this flow.
            login = request.getParameter("login");

            //  Change password
            password = changePassword(request, login);

            XMLDocumentHelper xmlDoc = new XMLDocumentHelper();

            // Pass the new password on to the automatic login
            request.setAttribute("password", password);
            // The form's "password" parameter still holds the old temporary password. The
            // attribute set above makes AutoLogin sign in with the new one. AutoLogin handles its
            // own errors, so its result, either a redirect or an error page, is returned directly.
            return (new AutoLogin()).processRequest(usecase, request, session, userLocale);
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

            // The artifact carries only the typed login. Because display finds it, display does
            // not create the blank one, and the user does not have to retype the login.
            AdminUserfieldArtifact artifact = new AdminUserfieldArtifact("login", "User");
            artifact.setAttribute("login", login);

            xmlDoc.addArtifactObject(USER_ARTIFACT_NAME, artifact);

            if (e instanceof UserException)
            {
                xmlDoc.addErrorMessage(e.getMessage());
            }
            else if ((Object)e instanceof CataNotFoundException)
            {
                xmlDoc.addErrorMessage(resAdminResources.getString("ERR_NONEXISTING_MEMBER"));
            }
            else{
                // Unexpected errors show ERR_GENERAL followed by the exception's message.
                xmlDoc.addErrorMessage(resAdminResources.getString("ERR_GENERAL") + " Exception is:" + e.getMessage());
            }

            // The form is redisplayed on top of the document that already holds the artifact and
            // the error.
            return display(usecase, request, session, xmlDoc, userLocale);
        }
    }

    public IXMLDocumentHelper display(String usecase, IHttpRequest request, ISession session,
                                      IXMLDocumentHelper doc, Locale userLocale)
    {
        XMLDocumentHelper xmlDoc = null;
        AdminUserfieldArtifact artifact = null;
        try
        {
            //If no document is supplied by calling function,
            // create a new IXMLDocumentHelper instance
            if (doc == null)
                doc = new XMLDocumentHelper();

            if (!(doc instanceof XMLDocumentHelper))
                throw new Exception("The parameter doc has unexpected type.");
            else
                xmlDoc = (XMLDocumentHelper)doc;

            //if the user Artifact is not there, create one different from ChangePassword
            artifact = (AdminUserfieldArtifact)xmlDoc.getArtifactObject(USER_ARTIFACT_NAME);

            // On a first display no artifact exists, so every field, including the login, starts
            // empty.
            if (artifact == null)
            {
                artifact = new AdminUserfieldArtifact("login", "User");
                artifact.setAttribute("login", "");

                artifact.setAttribute("password", "");
                artifact.setAttribute("new-password", "");
                artifact.setAttribute("confirm-new-password", "");

                xmlDoc.addArtifactObject(USER_ARTIFACT_NAME, artifact);
            }

            //Set urls to the doc
            xmlDoc.addUrl("url_cancel", AdminUrlFactory.getUrl_Cancel());

            xmlDoc.addUrl("url_submit", AdminUrlFactory
                    .getUrl_ChangeTempPassword_Save(servletPath));

            // Choosing the template here is what makes this page differ from ChangePassword, whose
            // display sets no XSL URI.
            xmlDoc.setXslUri(AdminUtil.getXslUri("xsl_login_password_temporary_change_rdn"));

            return xmlDoc;
        }
        catch (Exception e)
        {
            String errorMsg = null;
            AdminLogger
                    .getLogger()
                    .debug(
                            "ChangeTempPassword",
                            "display",
                            "Display the change temp password page, got excepiton:"
                                    + e.getMessage());

            if (e instanceof UserException)
                errorMsg = e.getMessage();
            else
                errorMsg = resAdminResources.getString("ERR_GENERAL");

            return redirectToError(e, errorMsg);
        }
    }
}
