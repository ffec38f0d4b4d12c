/*
 * Lists the members of the fixed "PJC" organization for an admin and lets the admin activate,
 * suspend or remove them. processRequest first checks that the session principal is in the org
 * admin group. For "list" it either reuses the AdminDocument cached in the session, re-sorting it
 * when a sort parameter arrives, or builds a new one through getMemInvList, which turns each
 * principal of the organization into a display row with a status-based action label and link. The
 * other actions reload that cached document, check that its stored org name and use case match,
 * change the user through the user manager or the membership service controller, patch the cached
 * rows and redirect to the saved list URL with a use-cache flag, so the next list request shows
 * the patched cache; session attributes carry all of this state between requests.
 */
package com.bravoria.admin.usecase;

import com.ellavia.infrastructure.artifact.SimpleArtifactList;
import com.ellavia.memsvc.AccessControlManager;
import com.ellavia.memsvc.AuthorizationManager;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.MembershipServicesFactory;
import com.ellavia.memsvc.OrganizationKey;
import com.ellavia.memsvc.PersonKey;
import com.ellavia.memsvc.SecurityContext;
import com.ellavia.memsvc.User;
import com.ellavia.memsvc.UserManager;
import com.ellavia.memui.artifact.Key;
import com.ellavia.memui.artifact.MemsvcArtifactIdentifier;
import com.ellavia.memui.artifact.IMemsvcArtifactConstants;
import com.ellavia.memui.servicecontroller.MemberArtifactFactory;
import com.ellavia.memui.servicecontroller.PJCMembershipServiceController;
import com.ellavia.memui.servicecontroller.PJCMembershipServiceLocator;
import com.bravoria.admin.logger.AdminLogger;
import com.bravoria.admin.util.AdminDocument;
import com.bravoria.admin.util.AdminUrlFactory;
import com.bravoria.admin.util.IXMLDocumentHelper;
import com.bravoria.admin.util.MemberDisplayAttributes;
import com.bravoria.admin.util.MemberDisplayList;
import com.bravoria.admin.util.UsecaseProperties;
import com.bravoria.pjc.security.SecurityServices;
import com.bravoria.projsvc.api.ISimpleArtifact;
import com.bravoria.ssm.ISession;
import com.bravoria.utilities.StringUtilities;
import com.bravoria.wpf.request.IHttpRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;

/**
 * Request handler for the member list page; servletPath, inherited from the base handler, is reset
 * on every request before any URL in this class is built.
 */
public class ListMember extends DefaultAdminUseCaseHandler implements IAdminUsecaseConstants {

	/**
	 * Log entries from this handler are tagged with the class name "ListMember".
	 */
	AdminLogger adminLogger = new AdminLogger("ListMember");
	/**
	 * XML-escaped ampersand, used both as the query separator in links built for the XML document
	 * and as the replacement text for "&" in replaceWithEntities.
	 */
	public final static String ampersand = "&amp;"; 

	/**
	 * Shared by every instance of the handler; filled lazily by getMemsvcController and reused
	 * after that.
	 */
	private static PJCMembershipServiceController _memsvcController = null;
	private static final int NUM_OF_MEMBER_PER_PAGE = 400;
	private static final int NUM_OF_UNLIMITED = 9999;
											
	/**
	 * A null login gives a null profile link; otherwise the login is XML-escaped before the URL
	 * factory builds the display-profile link under servletPath.
	 */
	private String getDisplayLoginProfileUrl(String login) {
		if (login == null) {
			return null;
		} else {
			return AdminUrlFactory.getUrl_DisplayMemberProfile_Generic_Display(servletPath, replaceWithEntities(login));
		}
	}

	/**
	 * Maps a display status to the label of its row action, ignoring case, so "active" gives
	 * "Suspend" and "suspended" gives "Activate"; "" and any unknown status give null. status must
	 * not be null.
	 */
	private String getAction1(String status) {
		if (status.equalsIgnoreCase("Active")) {
			return "Suspend";
		} else if (status.equalsIgnoreCase("Suspended")) {
			return "Activate";
		} else if (status.equalsIgnoreCase("Invited")) {
			return MemberDisplayAttributes.INVITED_INVITATION_ACTION1;
		} else if (status.equalsIgnoreCase("Expired")) {
			return "Resend";
		} else {
			return null;
		}
	}

	/**
	 * Builds the link for the row action; the ACTION values here match the branch names in
	 * processRequest. For example, status "Active", use case U, serviceid "amem_17", org "PJC" and
	 * servletPath "main" give
	 * "main?USE_CASE=U&amp;ACTION=suspend&amp;organization=PJC&amp;serviceid=amem_17".
	 */
	private String getAction1Url(
		String status,
		String ucaseName,
		String serviceid,
		String orgName) {
		if (status.equalsIgnoreCase("Active")) {
			return new StringBuffer()
				.append(servletPath)
				.append("?USE_CASE=")
				.append(ucaseName)
				.append(ampersand)
				.append("ACTION=")
				.append("suspend")
				.append(ampersand)
				.append("organization=")
				.append(orgName)
				.append(ampersand)
				.append("serviceid=")
				.append(serviceid)
				.toString();
		} else if (status.equalsIgnoreCase("Suspended")) {
			return new StringBuffer()
				.append(servletPath)
				.append("?USE_CASE=")
				.append(ucaseName)
				.append(ampersand)
				.append("ACTION=")
				.append("activate")
				.append(ampersand)
				.append("organization=")
				.append(orgName)
				.append(ampersand)
				.append("serviceid=")
				.append(serviceid)
				.toString();
		} else if (status.equalsIgnoreCase("Invited")) {
			// Invited rows get a label from getAction1 but no link.
			return null;
		} else if (status.equalsIgnoreCase("Expired")) {
			return new StringBuffer()
				.append(servletPath)
				.append("?USE_CASE=")
				.append(ucaseName)
				.append(ampersand)
				.append("ACTION=")
				.append("resend")
				.append(ampersand)
				.append("organization=")
				.append(orgName)
				.append(ampersand)
				.append("serviceid=")
				.append(serviceid)
				.toString();
		} else {
			return null;
		}
	}

	/**
	 * Rebuilds every row of the document's current list as a copy carrying the new sort order,
	 * then adds the new list to the document; the ordering itself follows from each row's order
	 * setting.
	 */
	private void sortMeminvList(AdminDocument adminDoc, String orgName, int sortBy) {
		MemberDisplayList meminvList = (MemberDisplayList) adminDoc.getArtifact();
		MemberDisplayList newMeminvList = new MemberDisplayList();
		Iterator itr = meminvList.iterator();
		try {
			while (itr.hasNext()) {
				MemberDisplayAttributes memArti = (MemberDisplayAttributes) itr.next();
				adminLogger.debug("sortMeminvList", "Info: old Artifact -- " + memArti);
				MemberDisplayAttributes newMemArti = new MemberDisplayAttributes(memArti);
				newMemArti.setOrderBy(sortBy);
				adminLogger.debug("sortMeminvList", "Info: new Artifact -- " + newMemArti);
				newMeminvList.add(newMemArti);
			}
			// Added only after the whole loop, so if a copy fails no partial list reaches the
			// document; the error message is recorded instead.
			adminDoc.addArtifact(newMeminvList);
		} catch (Exception ex) {
			adminDoc.addErrorMessage("Error: faild to sort the member list as request.");
		}
	}

	/* update the proper sort order from session data */
	int getNewSortOrder(ISession session, String sortName) {
		// Works out the sort order from the stored one and the "sort" parameter. With nothing
		// stored, a null or "name" sort gives ascending name and any other value gives ascending
		// status. With a stored order, a null sort keeps it and asking again for the same column
		// flips it, so stored ORDER_BY_NAME plus sort "name" gives ORDER_BY_NAME_DESC; any value
		// other than "name" is treated as status.
		String preSortOrderStr = (String) session.getAttribute("SessionEditOrgMemberSortOrder");
		if (preSortOrderStr == null) {
			if (sortName == null || sortName.equals("name")) {
				return MemberDisplayAttributes.ORDER_BY_NAME;
			} else {
				return MemberDisplayAttributes.ORDER_BY_STATUS;
			}
		} else {
			// The stored value must parse as an int, or Integer.parseInt throws
			// NumberFormatException.
			int preSortOrder = Integer.parseInt(preSortOrderStr);
			if (sortName == null) {
				return preSortOrder;
			} else if (sortName.equals("name")) {
				if (preSortOrder == MemberDisplayAttributes.ORDER_BY_NAME) {
					return MemberDisplayAttributes.ORDER_BY_NAME_DESC;
				} else {
					return MemberDisplayAttributes.ORDER_BY_NAME;
				}
			} else {
				if (preSortOrder == MemberDisplayAttributes.ORDER_BY_STATUS) {
					return MemberDisplayAttributes.ORDER_BY_STATUS_DESC;
				} else {
					return MemberDisplayAttributes.ORDER_BY_STATUS;
				}
			}
		}
	}

	/**
	 * Grants access when the session principal's person key is in the org admin group from
	 * SecurityServices; any exception during the lookup counts as a denial, and a denial marks the
	 * given document to redirect to the error page.
	 */
	private boolean checkPermission(
		String usecase,
		IHttpRequest request,
		ISession session,
		Locale userLocale,
		AdminDocument adminDoc,
		String privilege) {
		adminLogger.debug("checkPermission", "Info: entered checkPermission(....) in class ListMember");
		try {
			SecurityContext secCon = session.getSecurityContext();
			AuthorizationManager authMgr = MembershipServicesFactory.getInstance().getAuthorizationManager(secCon);
			if (authMgr.isPrincipalInGroup(secCon.getPrincipal().getPersonKey(), SecurityServices.getInstance().getPJCOrgAdminGroup().getKey())) {
				return true;
			}
		} catch (Exception e) {
		}
		// Reached both when the principal is outside the group and when the lookup threw.
		adminDoc.redirectToError(null, "User is not authorized to perform the action");
		return false;
	}

	public IXMLDocumentHelper processRequest(String usecase, IHttpRequest request, ISession session, Locale userLocale) {
		adminLogger.debug("processRequest", "Info: entered processRequest(....) in class ListMember");
		// Set before any URL builder runs, because they all read servletPath.
		servletPath = "main";
		AdminDocument adminDoc = new AdminDocument();
		// The request is refused only when every check fails, and then the document carrying the
		// error redirect is returned.
		if ((!checkPermission(usecase, request, session, userLocale, adminDoc, "r"))
			&& (!checkPermission(usecase, request, session, userLocale, adminDoc, "u"))
			&& (!checkPermission(usecase, request, session, userLocale, adminDoc, "d"))
			&& (!checkPermission(usecase, request, session, userLocale, adminDoc, "u"))
			&& (!checkPermission(usecase, request, session, userLocale, adminDoc, "u"))) {
			return adminDoc;
		}
		String action = request.getParameter("ACTION");
		// The organization is fixed; it is not taken from the request.
		String orgName = "PJC";
		adminLogger.debug("processRequest", "Info: action is " + action);
		adminLogger.debug("processRequest", "Info: orgName is " + orgName);

		// Only these five actions are handled; anything else, including a missing ACTION, goes to
		// the error page at the end.
		if (action != null && ((action.equals("list")) || (action.equals("activate")) || (action.equals("suspend")) || (action.equals("resend")) || (action.equals("remove")))) {
			int sortBy = MemberDisplayAttributes.ORDER_BY_NAME;
			// The document used for the permission checks is dropped; the list branch either loads
			// the cached one or creates a new one.
			adminDoc = null;

			// Set whenever a fresh list is built; used below to decide on cache reuse and later as
			// the redirect target after actions.
			String listURL = (String) session.getAttribute("SessionEditOrgMemberListURL");
			adminLogger.debug("processRequest", "Info: storedListURL -- " + listURL);
			String listUseCache = (String) session.getAttribute("SessionEditOrgMemberListUseCache");
			if (action.equals("list")) {
				/* check if this is a newly redirected list url, if yes, we can clean up session cache data */
				String newListURL = AdminUrlFactory.getUrl_ListOrgMemURL(servletPath, usecase, orgName, null);
				adminLogger.debug("processRequest", "Info: newListURL -- " + newListURL);
				// When the stored list URL is not part of the newly built one, an earlier list was
				// shown, so its sort order is dropped and getNewSortOrder starts over from the
				// defaults.
				if ((listURL != null) && (newListURL.indexOf(listURL) < 0)) {
					session.removeAttribute("SessionEditOrgMemberSortOrder");
					adminLogger.debug("processRequest", "Info: cleaned SESSION_EDIT_ORG_MEMBER_SORT_ORDER.");
				}
				/* if this is a redirected url and a user cached data exists, we try to get cache first. */
				String sort = request.getParameter("sort");
				// Computed after the possible removal above, so a stale order is never toggled.
				sortBy = getNewSortOrder(session, sort);
				adminLogger.debug("processRequest", "Info: sortBy = " + sortBy);
				boolean getNewList = true;
				// The cache is reused only for the same list URL and only when an action redirect
				// set the use-cache flag or a sort was requested.
				if ((listURL != null)
					&& (newListURL.indexOf(listURL) >= 0)
					&& ((listUseCache != null) || (sort != null))) {
					adminLogger.debug("processRequest", "Info: trying the cached version of list");
					adminDoc = (AdminDocument) session.getAttribute("SessionEditOrgMember");
					// If the session holds no cached document, getNewList stays true and a fresh
					// list is built below.
					if (adminDoc != null) {
						getNewList = false;
						adminLogger.debug("processRequest", "info: got cached version of adminDoc.");
						if (sort != null) {
							// The cached rows are rebuilt with the new order, which is also stored
							// in the session and exposed as a user field.
							sortMeminvList(adminDoc, orgName, sortBy);
							session.setAttribute("SessionEditOrgMemberSortOrder", new Integer(sortBy).toString());
							adminDoc.addUserField("SessionEditOrgMemberSortOrder", new Integer(sortBy).toString());
						}
					}
				}
				if (getNewList) {
					adminDoc = new AdminDocument();
					// Stored under the attribute the action branch reads back before it is filled
					// below.
					session.setAttribute("SessionEditOrgMember", adminDoc);
					String sortStr = new Integer(sortBy).toString();
					adminLogger.debug("processRequest", "Info: sortStr = " + sortStr);
					session.setAttribute("SessionEditOrgMemberSortOrder", sortStr);
					adminDoc.addUserField("SessionEditOrgMemberSortOrder", sortStr);
					/* save current ListMemberURL as the un-sorted URL */
					String curListUrl = AdminUrlFactory.getUrl_ListOrgMemURL(servletPath, usecase, orgName, null);
					session.setAttribute("SessionEditOrgMemberListURL", curListUrl);
					adminLogger.debug("processRequest", "Info: saved current ListMemberURL -- " + curListUrl);
					/* update the retun url */
					String returnUrl = request.getParameter(AdminUrlFactory.RETURN_URL);
					if (returnUrl == null) {
						returnUrl = (String) session.getAttribute("SessionEditOrgMemberListReturnURL");
					}
					if (returnUrl == null) {
						returnUrl = "javascript:history.go(-1);";
					}
					adminLogger.debug("processRequest", "Info: returnUrl = " + returnUrl);
					// The return URL is saved so later list requests without the parameter keep
					// the same one.
					session.setAttribute("SessionEditOrgMemberListReturnURL", returnUrl);
					// Compared with the request's use case in the action branch to reject a cached
					// document from another use case.
					adminDoc.addHiddenField("SessionEditOrgMemberListUseCase", usecase);
					// Any failure while building the rows becomes an error message on the document
					// instead of an exception.
					displayMemInvList(usecase, request, session, userLocale, adminDoc, sortBy);
					adminLogger.debug("processRequest", "Info: after displayMemInvList.");
					adminDoc.addUserField(
						"SessionOrgMemberListSortNameURL",
						AdminUrlFactory.getUrl_ListMemberSortNameURL(servletPath, usecase, orgName));
					adminDoc.addUserField(
						"SessionOrgMemberListSortStatusURL",
						AdminUrlFactory.getUrl_ListMemberSortStatusURL(servletPath, usecase, orgName));
					adminDoc.addUserField(
						"SessionOrgMemberListRemoveSelectURL",
						AdminUrlFactory.getUrl_MemRemoveSelectURL(servletPath, usecase, orgName));
					// getOrgId acts here only as a gate: if it throws, the invite link is left out
					// and the error is logged.
					try {
						getOrgId(request, session).toString();
						adminDoc.addUserField(
							"SessionOrgMemberListInviteNewMemberURL",
						AdminUrlFactory.getUrl_ActivateHDSMember_Display(servletPath, ""));
					} catch (Exception e) {
						adminLogger.severe("processRequest", "Error: failed to retrieve the URL for invite new members.");
					}
					// Compared with the request org name in the action branch.
					adminDoc.addHiddenField("SessionOrgMemberListOrgName", orgName);
				}
				// Cleared so a later plain list request builds a fresh list unless another action
				// sets the flag again.
				session.removeAttribute("SessionEditOrgMemberListUseCache");
				adminLogger.debug("processRequest", "Info: retrieved the member list data successfully.");
				return adminDoc;
			} else { // perform action activate, suspend, resend or remove
				// Actions work on the cached document so the list page can be re-shown after the
				// redirect without reloading members.
				try {
					adminDoc = (AdminDocument) session.getAttribute("SessionEditOrgMember");
					// No cached document means the list page was never built in this session.
					if (adminDoc == null) {
						adminDoc = new AdminDocument();
						adminDoc.addErrorMessage("The current page has expired,  please refresh the page before continuing.");
						adminDoc.setXslUri(UsecaseProperties.getInstance().getProperty("xsl_error"));
						return adminDoc;
					}
					String storedOrgName = (String) adminDoc.getHiddenField("SessionOrgMemberListOrgName");
					String listMemUcase = (String) adminDoc.getHiddenField("SessionEditOrgMemberListUseCase");
					adminLogger.debug("processRequest", "Info: request orgName = " + orgName);
					adminLogger.debug("processRequest", "Info: storedOrgName = " + storedOrgName);
					// Rejects a cached document built for a different organization or use case.
					if ((!orgName.equals(storedOrgName)) || (!usecase.equals(listMemUcase))) {
						adminDoc = new AdminDocument();
						adminDoc.addErrorMessage(
							"The org member list session data is out of date,  please refresh the Manage Memebers page.");
						adminDoc.setXslUri(UsecaseProperties.getInstance().getProperty("xsl_error"));
						return adminDoc;
					}
					// clear errors left over from earlier actions on the cached document
					adminDoc.clearErrorMessage();
					// Each action repeats the permission check; on denial the cached document, now
					// marked for the error redirect, is returned.
					if (action.equals("activate")) {
						if (!checkPermission(
							usecase,
							request,
							session,
							userLocale,
							adminDoc,
							"u")) {
							return adminDoc;
						}
						activateMember(usecase, request, session, userLocale, adminDoc);
					} else if (action.equals("suspend")) {
						if (!checkPermission(
							usecase,
							request,
							session,
							userLocale,
							adminDoc,
							"d")) {
							return adminDoc;
						}
						suspendMember(usecase, request, session, userLocale, adminDoc);
					} else if (action.equals("remove")) {
						if (!checkPermission(
							usecase,
							request,
							session,
							userLocale,
							adminDoc,
							"u")) {
							return adminDoc;
						}
						removeMember(request, session, userLocale, adminDoc);
					}
				} catch (Exception ex) {
					// Failures become error messages on the cached document, and the redirect
					// below still happens so they show on the list page.
					adminDoc.addErrorMessage("Error: " + ex.getMessage());
					adminLogger.debug("processRequest", "Exception: " + ex.getMessage());
				}

				// setup for redirect
				session.setAttribute("SessionEditOrgMemberListUseCache", "useCache");
				// Redirecting to the saved list URL with the use-cache flag set makes the next
				// list request show the patched cached rows and any error messages.
				String redirectURL = (String) session.getAttribute("SessionEditOrgMemberListURL");
				adminDoc.setRedirectUrl(redirectURL);
				adminLogger.debug("processRequest", "Info: redirect URL is -- " + redirectURL);
				return adminDoc;
			}
		} else {
			// Unknown or missing actions get an error message and the error stylesheet.
			adminDoc.addErrorMessage("Unsupported URL (action) requested. Please try again.");
			adminDoc.setXslUri(UsecaseProperties.getInstance().getProperty("xsl_error"));
			return adminDoc;
		}
	}

	/**
	 * Keeps list-building failures from escaping processRequest: the exception message is put on
	 * the document and the page still renders.
	 */
	private void displayMemInvList(
		String usecase,
		IHttpRequest request,
		ISession session,
		Locale userLocale,
		AdminDocument adminDoc,
		int sortBy) {
		try {
			// create a list of members and their status
			getMemInvList(usecase, request, session, userLocale, adminDoc, sortBy);
		} catch (Exception ex) {
			adminLogger.debug(
				"displayMemInvList",
				"Error: exception raised in getMemInvList(...) -- " + ex.getMessage());
			adminDoc.addErrorMessage(ex.getMessage());
		}
		adminLogger.debug("displayMemInvList", "OK: successfully exit displayMemInvList()");
	}

	/**
	 * Escapes the five XML special characters. Null and empty strings are returned unchanged, and
	 * so is any string that already holds one of the five entities, even if it also holds raw
	 * special characters, so "&lt;a>" stays as it is.
	 */
	public String replaceWithEntities(String s) {
		if (s == null || s.equals("") || s.length() == 0) {
			return s;
		}

		// if the string already contains XML escaped entities, no processing
		if ((s.indexOf(ampersand) != -1)
			|| (s.indexOf("&lt;") != -1)
			|| (s.indexOf("&gt;") != -1)
			|| (s.indexOf("&apos;") != -1)
			|| (s.indexOf("&quot;") != -1)) {
			return s;
		}

		// "&" is replaced first so the ampersands in entities added by the later replacements are
		// not escaped again; for example "a<b&c" becomes "a&lt;b&amp;c".
		s = StringUtilities.replace(s, "&", ampersand);
		s = StringUtilities.replace(s, "<", "&lt;");
		s = StringUtilities.replace(s, ">", "&gt;");
		s = StringUtilities.replace(s, "'", "&apos;");
		s = StringUtilities.replace(s, "\"", "&quot;");

		return s;
	}

	/**
	 * Builds one display row per member of the organization and adds the resulting list to the
	 * document, even when it is empty. A failure to fetch members or to build a row is rethrown as
	 * an Exception with its own message, so no partial list is added.
	 */
	private void getMemInvList(String usecase,
		IHttpRequest request,
		ISession session,
		Locale userLocale,
		AdminDocument adminDoc,
		int sortBy)
		throws Exception {
		MemberDisplayList resultSet = new MemberDisplayList();
		SimpleArtifactList list1 = null;
		SimpleArtifactList list2 = null;
		int memTotal = 0;
		String orgName = "PJC";
		// The same fixed organization id is passed to every row.
		BigDecimal orgId = new BigDecimal("2");

		try {
			list1 = getOrgMember(request, session);
			memTotal = list1.size();
			adminLogger.debug("getMemInvList", "Info: retrieved member list size -- " + memTotal);
		} catch (Exception e) {
			// could not get the member list, stop display or return an exception
			throw new Exception("Error: retrieving member list raised an exception -- " + e.getMessage());
		}

		ISimpleArtifact memArtifact = null;
		MemberDisplayAttributes memDisplayArtifact = null;
		if ((list1 != null) && (list1.size() > 0)) {
			try {
				Enumeration e = list1.elements();
				while (e.hasMoreElements()) {
					memArtifact = (ISimpleArtifact) e.nextElement();
					// Stored statuses are mapped for display: INACTIVE becomes "Suspended" and
					// ACTIVE becomes "Active", ignoring case; null becomes "" and other values
					// pass through, so getAction1 gives null for them unless they are Invited or
					// Expired.
					String aStatus = (String) memArtifact.getAttribute(new Key("status"));
					System.out.println("Status of the user is " +aStatus);
					if (aStatus != null && aStatus.equalsIgnoreCase("INACTIVE")) {
						aStatus = "Suspended";
					} else if (aStatus != null && aStatus.equalsIgnoreCase("ACTIVE")) {
						aStatus = "Active";
					} else if (aStatus == null) {
						aStatus = "";
					}
					// A resource ID of 17 gives "amem_17"; activateMember and suspendMember strip
					// everything up to the first underscore to get the member id back.
					String serviceid = new StringBuffer().append("amem_").append(memArtifact.getID().getResourceID()).toString();
					// The display name is "login (firstName)" with both parts XML-escaped; the
					// email is used as stored.
					memDisplayArtifact =  new MemberDisplayAttributes(
							"amem",
							new StringBuffer()
								.append(replaceWithEntities((String) memArtifact.getAttribute(new Key("login"))))
								.append(" (")
								.append(replaceWithEntities((String) memArtifact.getAttribute(new Key("firstName"))))
								.append(")")
								.toString(),
							(String) memArtifact.getAttribute(new Key("email")),
							getDisplayLoginProfileUrl((String) memArtifact.getAttribute(new Key("login"))),
							aStatus,
							serviceid,
							orgId,
							getAction1(aStatus),
							getAction1Url(aStatus, usecase, serviceid, orgName),
							sortBy);
					resultSet.add(memDisplayArtifact);
				} //while
			} catch (Exception ex) {
				adminLogger.debug(
					"getMemInvList",
					"Error: preparing the member list in getMemInvList(...) -- " + ex.getMessage());
				throw new Exception("Error: failed to create a list of member artifact for presentation.");
			}

			// show debug information about the last processed member artifact
			if (memArtifact != null) {
				adminLogger.debug("getMemInvList", "Member artifact sample: ");
				adminLogger.debug("getMemInvList", memArtifact);
				adminLogger.debug("getMemInvList", memDisplayArtifact);
			}

		} // if (list1.size() > 0)
		// Added even when the organization has no members, so the page gets an empty list rather
		// than no list.
		adminDoc.addArtifact(resultSet);
	} //getMemInvList(...)

	private void activateMember(String usecase, IHttpRequest request, ISession session,
		Locale userLocale, AdminDocument adminDoc)
		throws Exception {
		adminLogger.debug("activateMember", "Info: entered activateMember(...) in class ListMember ...");
		// serviceid must be present, since indexOf is called on it; "amem_17" gives idx 4 and
		// memId "17", and with no underscore idx is -1 so the whole string is used.
		String serviceid = request.getParameter("serviceid");
		String orgName = "PJC";
		MemberDisplayList meminvList = (MemberDisplayList) adminDoc.getArtifact();
		// The cached row is fetched before the change so its name, email, link and order can be
		// carried into the new row.
		MemberDisplayAttributes meminvArtifact = meminvList.getMeminvArtifact(serviceid);
		
		int idx = serviceid.indexOf('_');
		String memId = serviceid.substring(idx + 1);
		try {
			CataPrincipal principal = session.getSecurityContext().getPrincipal();
			adminLogger.debug("activateMember", "Info: activate member id = " + memId);
			// A memId that is not a number throws NumberFormatException here, which is caught
			// below and reported as an error message.
			MemsvcArtifactIdentifier aID = new MemsvcArtifactIdentifier(new BigDecimal(memId), "MEMBERSHIP SERVICE", memId, IMemsvcArtifactConstants.MEMBERSHIP_MEMBER);
			UserManager usrManager = SecurityServices.getInstance().getUserManager();
			User usr = usrManager.findUser(new PersonKey(new BigDecimal(memId)));
			// A missing user is turned into an exception so it is reported through the same error
			// path.
			if(usr==null)
			{
				System.out.println("The user is not found.");
				throw new Exception("The user is not found.");
				
			}
			// The fields are set on the found user and written back with updateUser before the
			// display row is changed.
			usr.status = "ACTIVE";
			usr.userStatus = IMemsvcArtifactConstants.VALUE_MEMBER_USER_STATUS_ACTIVE;
			usr.org = "PJC";
			usrManager.updateUser(usr);
			// The new row keeps the old display values but takes status "Active" with its matching
			// action, so the link now offers suspend.
			MemberDisplayAttributes newMeminvArtifact =
				new MemberDisplayAttributes(
					"amem",
					meminvArtifact.getName(),
					meminvArtifact.getEmail(),
					meminvArtifact.getNameUrl(),
					"Active",
					serviceid,
					meminvArtifact.getOrgId(),
					getAction1("Active"),
					getAction1Url("Active", usecase, serviceid, orgName),
					meminvArtifact.getOrderBy());
			// The old row is swapped for the new one in the cached list, so the page shows the
			// change after the redirect without a reload.
			meminvList.remove(meminvArtifact);
			meminvList.add(newMeminvArtifact);
		} catch (Exception ex) {
			adminLogger.debug(
				"activateMember",
				"Error: exception raised in activate member with id = "
					+ memId
					+ " is: "
					+ ex.getMessage()
					+ ".");
			// The exception message is wrapped in a CDATA section so any markup characters in it
			// do not break the document's XML.
			adminDoc.addErrorMessage(
				"Error: failed to activate the member with id = "
					+ memId
					+ "; <![CDATA["
					+ ex.getMessage()
					+ "]]>");
		}
		adminLogger.debug("activateMember", "Info: activate the member with id = " + memId + " ended.");
	} //activateMember()

	private void suspendMember(String usecase, IHttpRequest request, ISession session,
		Locale userLocale, AdminDocument adminDoc)
		throws Exception {
		adminLogger.debug("suspendMember", "Info: entered suspendMember(...) in class ListMember ...");
		// Same serviceid handling as activateMember: the id is the text after the first
		// underscore.
		String serviceid = request.getParameter("serviceid");
		String orgName = "PJC";
		MemberDisplayList meminvList = (MemberDisplayList) adminDoc.getArtifact();
		MemberDisplayAttributes meminvArtifact = meminvList.getMeminvArtifact(serviceid);

		int idx = serviceid.indexOf('_');
		String memId = serviceid.substring(idx + 1);
		
		//To disallow the suspension of the pre-created user admin.
		if (memId.equals("3")) {
			adminDoc.addErrorMessage("Error: Cannot suspend the pre-created admin user");
			// The document is stored again so the error shows on the list page after the redirect.
			session.setAttribute("SessionEditOrgMember", adminDoc);
			return;
		}
		try {
			CataPrincipal principal = session.getSecurityContext().getPrincipal();
			adminLogger.debug("suspendMember", "Info: suspend member id = " + memId);
			UserManager usrManager = SecurityServices.getInstance().getUserManager();
			// A missing user becomes an exception and is reported through the error message below.
			User usr = usrManager.findUser(new PersonKey(new BigDecimal(memId)));
			if(usr==null)
			{
				System.out.println("The user is not found.");
				throw new Exception("The user is not found.");
				
			}
			// The fields are set on the found user and written back before the row is changed.
			usr.status = "INACTIVE";
			usr.userStatus = 2;
			usr.org = "PJC";
			usrManager.updateUser(usr);
			// The new row takes status "Suspended", whose action is Activate, keeping the other
			// display values.
			MemberDisplayAttributes newMeminvArtifact =
				new MemberDisplayAttributes(
					"amem",
					meminvArtifact.getName(),
					meminvArtifact.getEmail(),
					meminvArtifact.getNameUrl(),
					"Suspended",
					serviceid,
					meminvArtifact.getOrgId(),
					getAction1("Suspended"),
					getAction1Url("Suspended", usecase, serviceid, orgName),
					meminvArtifact.getOrderBy());
			meminvList.remove(meminvArtifact);
			meminvList.add(newMeminvArtifact);
		} catch (Exception ex) {
			adminLogger.debug(
				"suspendMember",
				"Error: exception raised in suspend member with id = "
					+ memId
					+ " is: "
					+ ex.getMessage()
					+ ".");
			adminDoc.addErrorMessage(
				"Error: failed to suspend the member with id = "
					+ memId
					+ "; <![CDATA["
					+ ex.getMessage()
					+ "]]>");
		}

		// The document is stored in the session again whether or not the suspend succeeded.
		session.setAttribute("SessionEditOrgMember", adminDoc);
		adminLogger.debug("suspendMember", "Info: suspend the member with id = " + memId + " ended.");
	} //suspendMember()


	/**
	 * Removes every member selected on the page through the membership service controller and
	 * drops their rows from the cached list.
	 */
	private void removeMember(
		IHttpRequest request,
		ISession session,
		Locale userLocale,
		AdminDocument adminDoc)
		throws Exception {
		adminLogger.debug("removeMember", "Info: entered removeMember(...) in class ListMember ...");
		MemberDisplayList meminvList = (MemberDisplayList) adminDoc.getArtifact();
		Iterator paramList = request.getParameters();
		ArrayList memList = new ArrayList();
		ArrayList invList = new ArrayList();
		MemsvcArtifactIdentifier aID = null;
		BigDecimal orgId = new BigDecimal("2");
		/* collect all parameters */
		while (paramList.hasNext()) {
			String serviceid = (String) paramList.next();
			// Each item from the request parameters that starts with "amem" counts as a selected
			// member; its id follows the first underscore, for example "amem_17" gives 17.
			if (serviceid.startsWith("amem")) { // a member
				int idx = serviceid.indexOf('_');
				String memId = serviceid.substring(idx + 1);
				// A non-numeric id throws here, outside any catch in this method, so the exception
				// reaches the catch in processRequest.
				aID = new MemsvcArtifactIdentifier(new BigDecimal(memId), "MEMBERSHIP SERVICE", memId, IMemsvcArtifactConstants.MEMBERSHIP_MEMBER);
				memList.add(aID);
				adminLogger.debug("removeMember", "Info: member id = " + memId + " added to the remove list.");
			}
		}
		adminLogger.debug(
			"removeMember",
			"Info: selected memList size = "
				+ memList.size()
				+ " , invList size = "
				+ invList.size());

		CataPrincipal principal = session.getSecurityContext().getPrincipal();
		/* perform remove of members */
		if (memList.size() > 0) {
			try {
				Iterator itr = memList.iterator();
				while (itr.hasNext()) {
					aID = (MemsvcArtifactIdentifier) itr.next();
					getMemsvcController().removeArtifact(principal, aID);
					// remove the display of this removed member
					meminvList.removeMeminvArtifact("amem_" + aID.getServiceID());
				}
			} catch (Exception e) {
				adminLogger.debug(
					"removeMember",
					"Warning: failed to remove the display of a removed member, refresh the list.");
			}
		}

	} //removeMember(...)

	/**
	 * Returns the same fixed organization id whatever its arguments; processRequest uses the call
	 * only to decide whether to add the invite link.
	 */
	private BigDecimal getOrgId(IHttpRequest request, ISession session) throws Exception {
		return new BigDecimal("2");
	}

	private SimpleArtifactList getOrgMember(IHttpRequest httpReq, ISession session) throws Exception {
		// Enumerates the principals of the fixed organization through the session's access control
		// manager and fetches each one's member artifact by login as the current principal. The
		// result keeps the enumeration order, and an organization with no principals gives an
		// empty list.
		CataPrincipal principal = session.getSecurityContext().getPrincipal();
		String orgName = "PJC";
		adminLogger.debug("getOrgMember", "Info: retrieving the member list of org -- [" + orgName + "]");
		SimpleArtifactList artifactList = new SimpleArtifactList();
		AccessControlManager aclMgr = session.getSecurityContext().getAccessControlManager();
		Enumeration principalList = aclMgr.getPrincipalList(new OrganizationKey(new BigDecimal("2")));
		CataPrincipal member = null;
		ISimpleArtifact memArtifact = null;
		while (principalList.hasMoreElements()) {
			member = (CataPrincipal) principalList.nextElement();
			memArtifact = MemberArtifactFactory.getInstance().getArtifact(principal, member.getLogin());
			artifactList.add(memArtifact);
		}
		return artifactList;
	}

	/**
	 * Return the membership service controller.
	 */
	private PJCMembershipServiceController getMemsvcController() throws Exception {
		// Fetches the controller from the locator on first use and keeps it in the static field.
		// If the locator returns null, a severe entry is logged and an exception is thrown, and
		// the next call tries the locator again.
		adminLogger.debug("getMemsvcController", "Info: entering getMemsvcController(...)");
		String msg = "Can't obtain a MembershipServiceController instance.";
		if (_memsvcController == null) {
			adminLogger.debug("getMemsvcController", "Info: getting the MembershipServiceController.");
			// create only once to cache the returned controller
			synchronized (this.getClass()) {
				_memsvcController = PJCMembershipServiceLocator.getServiceInstance();
			}
		}
		if (_memsvcController == null) {
			adminLogger.severe("getMemsvcController", msg);
			throw new Exception(msg);
		} else {
			adminLogger.debug("getMemsvcController", "Info: got a MembershipServiceController instance.");
		}
		return _memsvcController;
	}

	/* get principal member artifact */
	private ISimpleArtifact getPrincipalArti(ISession session) throws Exception {
		// Fetches the membership artifact of the current session principal through the controller,
		// using the principal's person key as the id.
		adminLogger.debug("getPrincipalArti", "Info: entered getPrincipalArti(...) in class ListMember...");
		CataPrincipal principal = null;
		BigDecimal memId = null;
		ISimpleArtifact memArti = null;
		try {
			principal = session.getSecurityContext().getPrincipal();
			memId = principal.getPersonKey().getId();
			MemsvcArtifactIdentifier aID = new MemsvcArtifactIdentifier(memId, "MEMBERSHIP SERVICE", memId.toString(), IMemsvcArtifactConstants.MEMBERSHIP_MEMBER);
			memArti = getMemsvcController().getArtifact(principal, aID);
		} catch (Exception e) {
			adminLogger.severe(
				"getPrincipalArti",
				"Error: can not retrieve the principal artifact for ID = " + memId);
			// Any failure, including one before memId is set (which then shows as null), is
			// rethrown with the id and the cause's message.
			throw new Exception(
				"Error: can not retrieve the principal artifact for ID = " + memId + " -- " + e.getMessage());
		}
		adminLogger.debug("getPrincipalArti", "Info: the current principal is -- \n" + memArti);
		return memArti;
	}

} // ListMember class
