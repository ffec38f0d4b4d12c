package com.bravoria.admin.usecase;

import com.bravoria.admin.util.AdminDocument;
import com.bravoria.admin.util.IXMLDocumentHelper;
import com.bravoria.ssm.ISession;
import com.bravoria.wpf.request.IHttpRequest;

import java.util.Locale;

/**
 * This class handles organization administration tasks.
 */
public class OrganizationAdmin extends DefaultAdminUseCaseHandler
    implements IAdminUsecaseConstants
{
    /**
     * The implementation of the usecase
     *
     *@param  request     The IHttpRequest from the servlet engine
     */
    public IXMLDocumentHelper processRequest(
        String usecase, IHttpRequest request,
        ISession session, Locale userLocale)
    {
        // Records the servlet path in the inherited field. adminDoc is never assigned, so this
        // method always returns null.
        servletPath = request.getServletPath();
        AdminDocument adminDoc = null;
        request.getParameter("ACTION");

        return adminDoc;
    }
}
