/*
 * Builds the confirmation page for removing organization members and invitations picked on a
 * member list. processRequest checks that the caller belongs to the org admin group, then loads
 * the member list document kept in the session under "SessionEditOrgMember". It passes that
 * document to getRmMemberList, which copies the checked entries into a fresh document. If the
 * current user or member id 3 is picked, that entry is skipped and an exception is raised after
 * the list is built; processRequest turns it into an error message on the same confirmation
 * document. The result also carries the confirm URL and XSL path, and a session attribute is set
 * to "useCache".
 */
package com.bravoria.admin.usecase;

import com.ellavia.memsvc.AuthorizationManager;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.MembershipServicesFactory;
import com.ellavia.memsvc.SecurityContext;
import com.bravoria.admin.common.AdminRemoveSelfException;
import com.bravoria.admin.common.AdminSecException;
import com.bravoria.admin.logger.AdminLogger;
import com.bravoria.admin.util.AdminDocument;
import com.bravoria.admin.util.AdminUrlFactory;
import com.bravoria.admin.util.AdminUtil;
import com.bravoria.admin.util.IXMLDocumentHelper;
import com.bravoria.admin.util.MemberDisplayAttributes;
import com.bravoria.admin.util.MemberDisplayList;
import com.bravoria.admin.util.UsecaseProperties;
import com.bravoria.pjc.security.SecurityServices;
import com.bravoria.ssm.ISession;
import com.bravoria.wpf.request.IHttpRequest;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Locale;

public class RemoveOrgMember extends DefaultAdminUseCaseHandler
	implements IAdminUsecaseConstants
{
	AdminLogger adminLogger = new AdminLogger("ListMember");
	public static final String ampersand = "&amp;";
	private static final String SESSION_ORG_MEMBER_LIST_REMOVE_CONFIRM_URL = "SessionOrgMemberListRemoveConfirmURL";

	private boolean checkPermission(
		String usecase, IHttpRequest request,
		ISession session, Locale userLocale,
		AdminDocument adminDoc)
	{
        adminLogger.debug("checkPermission",
		"Info: entered checkPermission(....) in class RemoveOrgMember");
		// Any exception while resolving the principal or the group ends in the same redirect
		// below, so a lookup failure counts as not authorized.
		try
		{
			SecurityContext secCon = session.getSecurityContext();
			AuthorizationManager authMgr = MembershipServicesFactory.getInstance().getAuthorizationManager(secCon);
			if (authMgr.isPrincipalInGroup(secCon.getPrincipal().getPersonKey(), SecurityServices.getInstance().getPJCOrgAdminGroup().getKey()))
			{
				return true;
			}
		}
		catch (Exception e)
		{
		}
		adminDoc.redirectToError(null, "User is not authorized to perform the action");
		return false;
	}

	/**
	 * The implementation of the usecase
	 *
	 *@param  usecase The name of the usecase
	 *@param  request     The IHttpRequest from the servlet engine
	 */
	public IXMLDocumentHelper processRequest(
		String usecase, IHttpRequest request,
		ISession session, Locale userLocale)
	{
		// servletPath is inherited and must be set here, before it is used to build the confirm
		// URL.
		servletPath =  "main";

		adminLogger.debug("processRequest",
		"Info: Entered processRequest(....) in class RemoveOrgMember.");
		AdminDocument adminDoc = new AdminDocument();

		/**
		 * Validate user access.
		 */
		if (checkPermission(usecase, request, session, userLocale, adminDoc) == false)
		{
			// checkPermission has already put the redirect into this document.
			return adminDoc;
		}

		String orgName = "PJC";
		String ucname = request.getParameter("ucname");

		adminLogger.debug("processRequest", "Info: ucname = " + ucname);

		// The session document replaces the empty one; it holds both the displayed member list
		// artifact and the hidden use case field read below.
		adminDoc =
			(AdminDocument) session.getAttribute("SessionEditOrgMember");

		if (adminDoc == null)
		{
			adminDoc = new AdminDocument();
			adminDoc.addErrorMessage("The current page has expired, "
				                       + " please refresh the page before continuing.");
			adminDoc.setXslUri(UsecaseProperties.getInstance().getProperty("xsl_error"));
			return adminDoc;
		}


		String listOrgName = "PJC";
		String listMemUcase =
			(String) adminDoc.getHiddenField(
				"SessionEditOrgMemberListUseCase");

		adminLogger.debug("processRequest", "Info: listOrgName = " + listOrgName);
		adminLogger.debug("processRequest", "Info: listMemUcase = " + listMemUcase);

		AdminDocument adminDocNew = new AdminDocument();

		try
		{
			// If this throws a remove-self or initial-admin exception, adminDocNew already holds
			// the other selected entries, so the page still lists them next to the error.
			getRmMemberList(request, session, userLocale, adminDoc, adminDocNew);
		}
		catch (AdminRemoveSelfException e)
		{
			CataPrincipal principal = null;
			try
			{
				principal = AdminUtil.getCataPrincipal(session);
				adminDocNew.addErrorMessage(
					"The user "
						+ principal.getLogin()
						+ " cannot be removed"
						+ " because it is the current logged in user.");
			}
			catch (Exception ex)
			{
				// The appended text comes from the remove-self exception e, not from ex.
				adminDocNew.addErrorMessage(
					"Can not retrieve principal from session. " + e.getMessage());
			}
		}
		catch (AdminSecException e)
		{
			adminDocNew.addErrorMessage(
				"The user admin cannot be removed because he/she is the initial administrator.");
		}
		
		catch (Exception e)
		{
			// Any other failure returns the session document with the error XSL instead of
			// adminDocNew.
			adminDoc.addErrorMessage(
			"Error: failed to construct the member deletion confirm list.");
			adminDoc.setXslUri(UsecaseProperties.getInstance().getProperty("xsl_error"));
			return adminDoc;
		}

		adminDocNew.addUserField(
			SESSION_ORG_MEMBER_LIST_REMOVE_CONFIRM_URL,
			AdminUrlFactory.getUrl_MemRemoveConfirmedURL(
				servletPath,
				listMemUcase,
				orgName));
		adminDocNew.setXslUri(
			UsecaseProperties.getInstance().getProperty(
				"xsl_org_member_edit_remove_confirm"));
		adminLogger.debug(
			"processRequest",
			"Info: remove xsl file path -- "
				+ adminDocNew.getXslUri());
		session.setAttribute(
			"SessionEditOrgMemberListUseCache",
			"useCache");
		return adminDocNew;
	}

	// private methods
	/**
	 * Collects the members and invitations selected for removal into adminDocNew.
	 *
	 * @throws Exception if the current user or the initial admin was selected
	 */
	private void getRmMemberList(
		IHttpRequest request,
		ISession session,
		Locale userLocale,
		AdminDocument adminDoc,
		AdminDocument adminDocNew)
		throws Exception
	{
		adminLogger.debug(
			"Info: entered "
				+ "getRmMemberList(.....) in class RemoveOrgMember.");


		MemberDisplayList meminvList =
			(MemberDisplayList) adminDoc.getArtifact();

		MemberDisplayList meminvListSelect = new MemberDisplayList();
		// Parameters are read by name; only names starting with "amem" or "einv" are used, and the
		// rest are ignored.
		Iterator paramList = request.getParameters();

		CataPrincipal principal = AdminUtil.getCataPrincipal(session);
		BigDecimal principalId = principal.getPersonKey().getId();

		boolean removeSelf = false;
		boolean removeAdmin = false;

		while (paramList.hasNext())
		{
			String serviceid = (String) paramList.next();
			if (serviceid.startsWith("amem"))
			{
				// For "amem_42", idx is 4 and memId is "42". A name with no underscore gives idx
				// -1, so memId becomes the whole name, and new BigDecimal then throws, which
				// processRequest treats as a generic failure.
				int idx = serviceid.indexOf('_');
				String memId = serviceid.substring(idx + 1);

				// BigDecimal.equals also compares scale, so an id written as "42.0" would not
				// match a person key of 42.
				if (principalId.equals(new BigDecimal(memId)))
				{
					removeSelf = true;
					adminLogger.debug(
						"Info: member id = "
							+ serviceid
							+ " is currently principal self.");
					continue;
				}
				else if (memId.equals("3"))
				{
					// The check is a plain string comparison, so only the exact text "3" marks the
					// initial admin.
					removeAdmin = true;
					adminLogger.debug(
						"Info: member id = "
							+ serviceid
							+ " is the initial admin.");
					continue;
				}

				// The lookup uses the full parameter name, for example "amem_42", as its key, and
				// a copy of the entry is added to the new list.
				MemberDisplayAttributes meminvArtifact =
					meminvList.getMeminvArtifact(serviceid);
				meminvListSelect.add(new MemberDisplayAttributes(meminvArtifact));

				adminLogger.debug(
					"Info: member id = "
						+ serviceid
						+ " selected to be removed.");
			}//amem
			else if (serviceid.startsWith("einv"))
			{
				// Invitations are not checked against the current user or the initial admin.
				MemberDisplayAttributes meminvArtifact =
					meminvList.getMeminvArtifact(serviceid);
				meminvListSelect.add(new MemberDisplayAttributes(meminvArtifact));
				adminLogger.debug(
					"Info: invitation id = "
						+ serviceid
						+ " selected to be removed.");
			}//einv
		}

		// The list is attached before any exception is thrown, so the caller can still render it.
		adminDocNew.addArtifact(meminvListSelect);

		// If both were picked, only the remove-self exception is raised.
		if (removeSelf)
		{
			throw new AdminRemoveSelfException(
				"The user can not remove himself from organization");
		}
		else if (removeAdmin)
		{
			throw new AdminSecException(
				"This user cannot be removed as he is the initial admin");
		}

	}
}
