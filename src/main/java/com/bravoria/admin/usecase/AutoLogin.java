/*
 * Signs a user in to a remote login server and hands the resulting session cookie and a redirect
 * to the browser. processRequest reads the login and password, where a "password" request
 * attribute wins over the form parameter. It picks the HDS_* or RDN_* property set by whether the
 * servlet path starts with "/hds", and calls SmHttpUtil.login. It then copies the returned cookie
 * into a secure servlet cookie for the configured domain and points the document at the main page
 * on the same host. Any failure is turned into an error message and sent through the inherited
 * redirectToError.
 */
package com.bravoria.admin.usecase;

import com.ellavia.memui.util.MemuiProperties;
import com.bravoria.admin.common.UserException;
import com.bravoria.admin.logger.AdminLogger;
import com.bravoria.admin.util.IXMLDocumentHelper;
import com.bravoria.admin.util.XMLDocumentHelper;
import com.bravoria.memsvc.util.HttpResponse;
import com.bravoria.memsvc.util.SmHttpUtil;
import com.bravoria.ssm.ISession;
import com.bravoria.wpf.http.HttpCookie;
import com.bravoria.wpf.request.IHttpRequest;

import java.util.Locale;

import javax.servlet.http.Cookie;

public class AutoLogin extends DefaultAdminUseCaseHandler
{
    public AutoLogin()
    {
    }

    /**
     * Package-private constructor that hands the servlet path to the base handler.
     */
    AutoLogin(String _servletPath)
    {
        super(_servletPath);
    }

    protected IXMLDocumentHelper processRequest(String usecase, IHttpRequest request,
                                                ISession session, Locale userLocale)
    {
        // The inherited servletPath field is refreshed on every request, because the handler does
        // not take it from a constructor here.
        servletPath = request.getServletPath();

        String action = request.getParameter("ACTION");
        XMLDocumentHelper xmlDoc = new XMLDocumentHelper();

        try
        {
            // User submitted the page, validate parameters.
            String login = request.getParameter("login");
            // The attribute is read first so that a caller in the same request, such as
            // ChangeTempPassword.save, can supply the newly set password. The form's password
            // parameter is only a fallback.
            String password = (String)request.getAttribute("password") ;
            if( password == null)
                password = request.getParameter("password");
           
            String hds = null;
             // The hds value only acts as a flag: non-null selects every HDS_* property below, and
             // null selects the RDN_* ones.
             if( request.getServletPath().startsWith("/hds"))
            {
                hds = "hds";
            }

            // A missing login or password raises a plain Exception, so the outer catch reports it
            // with the generic unexpected-error text rather than a user message.
            if (login == null)
                throw new Exception("The HTTP request does not have login paramemter.");
            if (password == null)
                throw new Exception("The HTTP reguest does not have password parameter.");

            String host = null;
            if (hds == null)
            {
                host = MemuiProperties.getInstance().getProperty("RDN_SERVER_URL");
            }
            else
            {
                host = MemuiProperties.getInstance().getProperty("HDS_SERVER_URL");
            }
            String port = MemuiProperties.getInstance().getProperty("SERVER_HTTPS_PORT");
            if (host == null)
                throw new Exception(
                        "The property host does not configured in MemuiProperty file.");
            // With no configured port, 443 is assumed, which also makes the redirect URL below
            // omit the port.
            if (port == null)
                port = "443";

            String loginUrl = null;

            if (hds == null)
            {
                loginUrl = MemuiProperties.getInstance().getProperty("RDN_LOGIN_URL");
            }
            else
            {
                loginUrl = MemuiProperties.getInstance().getProperty("HDS_LOGIN_URL");
            }

            HttpResponse.Cookie cookie = null;
            try
            {

                AdminLogger.getLogger().debug(
                        "AutoLogin",
                        "handleRequest",
                        "before calling SmHttpUtil.login.");
                AdminLogger.getLogger().debug(
                        "AutoLogin",
                        "handleRequest",
                        "login:" + login + " host:" + host
                                + " loginUrl " + loginUrl);

                // The port is trimmed and parsed here, so a non-numeric value fails inside this
                // try and surfaces as a UserException.
                cookie = SmHttpUtil.login(login, password, host, new Integer(port.trim()), loginUrl,
                        true, 1000000);
                AdminLogger.getLogger().debug(
                        "AutoLogin",
                        "handleRequest",
                        "after calling SmHttpUtil.login.");

            }
            catch (Throwable e)
            {
                // Catching Throwable turns every failure of the remote login, including errors,
                // into a UserException whose message reaches the user unchanged.
                AdminLogger
                        .getLogger()
                        .debug(
                                "AutoLogin",
                                "handleRequest",
                                "Got exception when calliin SmHttpUtil.login:" + e.getMessage());

                throw new UserException(
                        "AutoLogin fail. Got exception when calling SmHttpUtil.login :"
                                + e.getMessage());

            }

            // If login returned null, reading its name throws, and the outer catch reports the
            // generic error.
            Cookie _ssoCookie = new Cookie(cookie.getName(), cookie.getValue());
            // Path "/" and the secure flag make the browser send the cookie to every path of the
            // domain, and only over HTTPS.
            _ssoCookie.setPath("/");
            _ssoCookie.setSecure(true);
            if (hds == null)
            {
                _ssoCookie.setDomain(MemuiProperties.getInstance()
                        .getProperty("RDN_SERVER_DOMAIN"));
            }
            else
            {
                _ssoCookie.setDomain(MemuiProperties.getInstance()
                        .getProperty("HDS_SERVER_DOMAIN"));
            }

            HttpCookie wpfHttpCookie = new HttpCookie(_ssoCookie);
            // The cookie travels on the returned document alongside the redirect set below.
            xmlDoc.cookie = wpfHttpCookie;

                        String redirectURL = null;
            String hostAndPort = "443".equals(port.trim()) ? host : host + ":" + port.trim();
           if (hds == null)
            {
                redirectURL = "https://" + hostAndPort
                        + MemuiProperties.getInstance().getProperty("RDN_MAIN_PAGE_URL");
            }
            else
            {
                redirectURL = "https://" + hostAndPort
                        + MemuiProperties.getInstance().getProperty("HDS_MAIN_PAGE_URL");

            }

            xmlDoc.setRedirectUrl(redirectURL);

            return xmlDoc;
        }
        catch (Exception e)
        {
            AdminLogger
                    .getLogger()
                    .debug(
                            "AutoLogin",
                            "handleRequest",
                            "Got exception during autologin, error msg:" + e.getMessage());

            String errorMsg = null;
            // UserException text, such as a failed remote login, is shown as is. Any other
            // exception gets a generic prefix followed by its message.
            if (e instanceof UserException)
                errorMsg = e.getMessage();
            else
                errorMsg = "Unexpected Error, contact Rational Support. Exception is "
                        + e.getMessage();

            return redirectToError(e, errorMsg);
            // borrow the error handling from the DefaultAdminUserCaseHandler. :-)
        }

    }
}
