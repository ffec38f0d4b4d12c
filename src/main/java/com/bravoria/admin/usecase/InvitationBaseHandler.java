/*
 * Runs a multi-step invitation flow chosen by the ACTION request parameter and keeps its state in
 * one XMLDocumentHelper held in the session under SESSION_INVITATION. "new" builds that document;
 * "verify", "confirm" and "save" later read it back, so they return null unless "new" ran first in
 * the same session. The members map stored as artifact "availablemembers" (id to AdminArtifact)
 * and the "MiscArtifact" artifact carry data between steps. Subclasses supply the page content,
 * the member id prefix and the role rules through the abstract methods. The base class marks
 * selected members, passes checked parameters on, and finally grants project access per role.
 */
package com.bravoria.admin.usecase;

import com.ellavia.memsvc.AccessControlManager;
import com.ellavia.memsvc.AuthorizationManager;
import com.ellavia.memsvc.MembershipServicesFactory;
import com.ellavia.memsvc.PersonKey;
import com.ellavia.memsvc.ResourceKey;
import com.bravoria.admin.logger.AdminLogger;
import com.bravoria.admin.util.AdminArtifact;
import com.bravoria.admin.util.AdminUtil;
import com.bravoria.admin.util.IXMLDocumentHelper;
import com.bravoria.admin.util.XMLDocumentHelper;
import com.bravoria.pjc.security.SecurityServices;
import com.bravoria.ssm.ISession;
import com.bravoria.wpf.request.IHttpRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Base class for the invitation use case handlers.
 */

public abstract class InvitationBaseHandler extends OrgBaseHandler {

	/**
	 * Session key for the invitation document; "new" stores it and "verify" stores it again after
	 * changing it.
	 */
	public final static String	SESSION_INVITATION		= "SESSION_INVITATION";
	/**
	 * ACTION values that processRequest compares with equals, so matching is case-sensitive and
	 * any other value does nothing.
	 */
	public final static String	ACTION_INVITATION_NEW		= "new";
	public final static String	ACTION_INVITATION_VERIFY	= "verify";
	public final static String	ACTION_INVITATION_CONFIRM	= "confirm";
	public final static String	ACTION_INVITATION_SAVE		= "save";
	public final static String	ARTIFACT_INVITEE_EMAILS		= "inviteeEmails";
	public final static String	ARTIFACT_EMAIL_DOMAIN_INFO	= "email_domain_info";
	public final static String	ARTIFACT_EMAIL_LIST			= "email_list";

	/**
	 * Form field names; verifyInvitation reads the chosen members from
	 * HTML_INPUT_SELECTED_MEMBERS.
	 */
	protected final static String	HTML_INPUT_AVAILABLE_MEMBERS	= "juggleFrom";
	protected final static String	HTML_INPUT_SELECTED_MEMBERS		= "juggleTo";
	protected final static String	HTML_INPUT_ADD_INVITEE			= "addInvitee";
	public final static String		USERFIELD_NEW_INVITEE_EMAILS	= "newInviteeEmails";
	public final static String		USERFIELD_ORG_ENTRYCODE			= "orgEntryCode";

	public final static String	USERFIELD_URL_INVITATION_NEW		= "url_invitation_new";
	public final static String	USERFIELD_URL_INVITATION_NEXT		= "url_invitation_next";
	public final static String	USERFIELD_URL_INVITATION_BACK		= "url_invitation_back";
	public final static String	USERFIELD_URL_INVITATION_FINISH		= "url_invitation_finish";
	public final static String	USERFIELD_URL_INVITATION_CANCEL		= "url_invitation_cancel";
	public final static String	USERFIELD_ORG_MEMBERS_MAP			= "USERFIELD_ORG_MEMBERS_MAP";

	public final static String	USERFIELD_RETURNURL				="USERFIELD_RETURNURL";

	/**
	 * Confirm the invitatin data.
	 *
	 * @param request		user's request
	 * @param session		session
	 * @param locale		user's locale
	 * @exception Exception	any exception occurred
	 */
	protected void confirmInvitation(IHttpRequest request, ISession session, Locale locale, XMLDocumentHelper admin) throws Exception {
		// If the document has no members map, the loop below is skipped and nothing is confirmed.
		HashMap		map = (HashMap) admin.getArtifactObject("availablemembers");
		// The request parameters are copied into a list so each artifact can be checked for
		// "isLeader-<id>" or "isMember-<id>" entries.
		Iterator	iter = request.getParameters();
		ArrayList	paramList = null;
		paramList = new ArrayList();

		while(iter.hasNext()) {
			Object obj = iter.next();
			paramList.add(obj);
			System.out.println("Checked item: "+obj);
		}

		AdminArtifact	adminArtifact = null;
		if(map != null) {
			iter = map.values().iterator();
			ArrayList	removeList = null;
			removeList = new ArrayList();

			while(iter.hasNext()) {
				adminArtifact = (AdminArtifact) iter.next();
				if(adminArtifact == null) {
					continue;
				}
				System.out.println("Artifact id string is "+adminArtifact.getIDString());

				String strIsMember = "isMember-";
				String strIsLeader = "isLeader-";

				String id = adminArtifact.getIDString();
				ArrayList idList = null;
				idList = new ArrayList();
				// A member counts as checked when either entry is present; for example, id "17"
				// matches "isMember-17".
				if(paramList.contains(strIsLeader + id) ||
				        paramList.contains(strIsMember + id)) {
					if(!idList.contains(id)) {
						System.out.println("Adminartifact in confirm : "+adminArtifact.toXML());

						idList.add(id);
						AdminArtifact miscArtifact = (AdminArtifact)admin.getArtifactObject("MiscArtifact");
					}

				}
				// Runs for every non-null artifact, checked or not, so the subclass sets roles
				// from the full parameter list.
				updateUserRole(adminArtifact, paramList);
			}
		}
	}

	/**
	 * Display the new invitation page.
	 *
	 * @param request		user's request
	 * @param session		session
	 * @param locale		user's locale
	 */
	protected abstract void displayNewInvitation(IHttpRequest request, ISession session, Locale locale, XMLDocumentHelper admin);


	// Prefix in front of the member id in the selected member values
	protected abstract String getUserPrefix();


	/**
	 * Process the invitation request.
	 *
	 * @param usecase					use case
	 * @param request					user's request
	 * @param session					session
	 * @param locale					user's locale
	 * @return the invitation document, or null if none is available
	 */
	protected IXMLDocumentHelper processRequest(String usecase, IHttpRequest request, ISession session, Locale locale) {
		servletPath = "main";

		XMLDocumentHelper admin_document = null;

		try {
			// A missing ACTION gives null here, so the equals call below throws.
			String action = request.getParameter("ACTION");
			// A missing ACTION parameter makes this throw; the catch below logs it and returns the
			// error page.
			if (action.equals(ACTION_INVITATION_NEW)) {
				admin_document = new XMLDocumentHelper();
				// The fresh document keeps the session's return URL for later pages.
				admin_document.addSessionObject(USERFIELD_RETURNURL, getReturnUrl(session));
				displayNewInvitation(request, session, locale, admin_document);
				session.setAttribute(SESSION_INVITATION, admin_document);
			}
			else if (action.equals(ACTION_INVITATION_VERIFY)) {
				// Without a stored document this step is skipped and processRequest returns null.
				admin_document = (XMLDocumentHelper) session.getAttribute(SESSION_INVITATION);
				if(admin_document != null) {
					// Earlier messages are cleared so that only errors from this step show.
					admin_document.clearErrorMessage();
					// verify the invitaion data
					verifyInvitation(request, session, locale, admin_document);
					session.setAttribute(SESSION_INVITATION, admin_document);
				}
			}
			else if (action.equals(ACTION_INVITATION_CONFIRM)) {
				// confirm the invitation data
				admin_document = (XMLDocumentHelper) session.getAttribute(SESSION_INVITATION);
				if(admin_document != null) {
					admin_document.clearErrorMessage();
					confirmInvitation(request, session, locale, admin_document);
				}
			}
			else if (action.equals(ACTION_INVITATION_SAVE)) {
				// save the invitation data
				admin_document = (XMLDocumentHelper) session.getAttribute(SESSION_INVITATION);
				if(admin_document != null) {
					admin_document.clearErrorMessage();
					saveInvitation(request, session, locale, admin_document);
				}
			}
		}
		catch (Exception e) {
			// Any failure gives the error page instead of the partly updated document or null.
			AdminLogger.getLogger().debug("InvitationBaseHandler","processRequest","Exception while processing the request:"+e.getMessage());
			return redirectToError(e, null);
		}
		// Null when ACTION matched none of the four values or no document was in the session.
		return admin_document;
	}


	/**
	 * Save the invitation data.
	 *
	 * @param request		user's request
	 * @param session		session
	 * @param locale		user's locale
	 * @exception Exception	any exception occurred
	 */
	protected void saveInvitation(IHttpRequest request, ISession session, Locale locale, XMLDocumentHelper admin) throws Exception {
		AdminUtil.getCataPrincipal(session);

		// The members map and MiscArtifact must both exist; if either is missing, the code below
		// throws and processRequest returns the error page.
		HashMap		map = (HashMap) admin.getArtifactObject("availablemembers");

		AdminArtifact miscArtifact = (AdminArtifact)admin.getArtifactObject("MiscArtifact");
		String org           = "PJC";
		BigDecimal orgId = new BigDecimal("2");

		// An empty or missing projectId leaves projId null, while a non-numeric value makes new
		// BigDecimal throw NumberFormatException.
		String projectId = miscArtifact.getAttributeString("projectId");
		BigDecimal  projId = null;
		if(projectId != null && !projectId.equals("")) {
			projId = new BigDecimal(projectId);
		}
		
		Iterator iter = map.values().iterator();
		while(iter.hasNext()) {
			AdminArtifact aa = (AdminArtifact) iter.next();

			// skip empty entries
			if(aa == null) {
				continue;
			}
			// If getAttributeString returns null for any of the three flags, equalsIgnoreCase is
			// called on null and the save stops with an exception.
			boolean isMember = aa.getAttributeString("isMember").equalsIgnoreCase("true");
			boolean isLeader = aa.getAttributeString("isLeader").equalsIgnoreCase("true");
			boolean isAdmin  = aa.getAttributeString("isAdmin").equalsIgnoreCase("true");
			// skip if the user has no role
			if(!isLeader && !isMember && !isAdmin) {
				continue;
			}

			AccessControlManager aclMgr = session.getSecurityContext().getAccessControlManager();
			AuthorizationManager authMgr = MembershipServicesFactory.getInstance().getAuthorizationManager(session.getSecurityContext());

			BigDecimal memberId = aa.getID().getResourceID();
			System.out.println("Member id is "+memberId);
			String prjmemRole = "";
			// The roles are tested in the order admin, leader, member, so only one branch runs;
			// for example, isAdmin and isLeader both true gives "OA".
			if(isAdmin) {

				prjmemRole = "OA";
				System.out.println("Adding Project Admin");

				// The group check stops a principal from being added twice; admins and leaders
				// join the user group before they get resource access.
				if (!authMgr.isPrincipalInGroup(new PersonKey(memberId),SecurityServices.getInstance().getPJCUserGroup().getKey())) {
					aclMgr.addPrincipalToGroup(SecurityServices.getInstance().getPJCUserGroup().getKey(), new PersonKey(memberId));
				}

				aclMgr.addPrincipalToResource(new ResourceKey(projId), new PersonKey(memberId),
				                              SecurityServices.getInstance().getPJCUserGroup().getKey(),
				                              "crud",
				                              "active");
			}
			else if(isLeader) {
				prjmemRole = "PL";
				System.out.println("Adding Project Admin");

				if (!authMgr.isPrincipalInGroup(new PersonKey(memberId),SecurityServices.getInstance().getPJCUserGroup().getKey())) {
					aclMgr.addPrincipalToGroup(SecurityServices.getInstance().getPJCUserGroup().getKey(), new PersonKey(memberId));
				}

				aclMgr.addPrincipalToResource(new ResourceKey(projId), new PersonKey(memberId),
				                              SecurityServices.getInstance().getPJCUserGroup().getKey(),
				                              "crud",
				                              "active");
			}
			else  {
				prjmemRole = "PM";
				System.out.println("Adding Project Member");
				// Members get the same "crud"/"active" grant on the project resource, but this
				// branch does not add them to the user group.
				aclMgr.addPrincipalToResource(new ResourceKey(projId), new PersonKey(memberId),
				                              SecurityServices.getInstance().getPJCUserGroup().getKey(),
				                              "crud",
				                              "active");
			}
		}
	}


	/**
	 * Called by verifyInvitation for each selected member found in the map, before that member's
	 * XML flag is turned on.
	 */
	protected abstract void setUserRole(final AdminArtifact adminArtifact);


	/**
	 * Called by confirmInvitation for every artifact in the map, along with all request
	 * parameters.
	 */
	protected abstract boolean updateUserRole(AdminArtifact adminArtifact,List paramList);


	/**
	 * Verify the invitation data.
	 *
	 * @param request		user's request
	 * @param session		session
	 * @param locale		user's locale
	 * @exception Exception	any exception occurred
	 */
	protected void verifyInvitation(IHttpRequest request, ISession session, Locale locale, XMLDocumentHelper admin) throws Exception {
		AdminArtifact miscArtifact = (AdminArtifact) admin.getArtifactObject("MiscArtifact");


		// Output is turned off here and turned back on below only for members selected in this
		// request.
		enableMembersXmlOutput(admin, false);

		HashMap map = (HashMap) admin.getArtifactObject("availablemembers");

		// Selected members
		String[] items = request.getParameterValues(HTML_INPUT_SELECTED_MEMBERS);
		int indx = 0;
		if(items != null) {

			String strPrefix = getUserPrefix();

			for(int i=0; i < items.length; i++) {
				String id = items[i];

				// The text up to and including the prefix is dropped; for example, with prefix
				// "user_", the value "user_42" becomes id "42". Values without the prefix are
				// ignored.
				indx = id.indexOf(strPrefix);
				if(indx >= 0) {
					id = id.substring(indx+strPrefix.length());
					// Ids that are not in the members map are skipped without error.
					AdminArtifact adminArtifact = (AdminArtifact) map.get(id);
					if(adminArtifact != null) {
						setUserRole(adminArtifact);
						adminArtifact.setEnableXmlFlag(true);
					}
				}

			}
		}


	}

	/**
	 * processRequest sets this to "main" on each request.
	 */
	protected	String		servletPath = null;
}
