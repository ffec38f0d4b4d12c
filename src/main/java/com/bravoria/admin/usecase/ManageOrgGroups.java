/*
 * Handles the organization group admin page in three steps chosen by the ACTION request parameter.
 * "edit" builds a fresh document listing the groups. "cfmremove" marks the groups named in the
 * request for a confirmation view, and "remove" deletes them and redirects back to the edit page.
 * The document built by "edit" is kept in the session under SESSION_GROUPS and reused by the other
 * two actions, so "edit" must run first; without it they return null. Groups are held in a
 * name-keyed map of AdminArtifact wrappers inside that document, each wrapping the
 * membership-service group artifact that deletion needs.
 */
package com.bravoria.admin.usecase;

import com.ellavia.infrastructure.artifact.IArtifact;
import com.ellavia.memsvc.AccessControlManager;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.Group;
import com.ellavia.memsvc.OrganizationKey;
import com.ellavia.memui.artifact.Key;
import com.ellavia.memui.artifact.MemsvcArtifactIdentifier;
import com.ellavia.memui.artifact.IMemsvcArtifactConstants;
import com.ellavia.memui.servicecontroller.GroupArtifactFactory;
import com.ellavia.memui.servicecontroller.PJCMembershipServiceController;
import com.ellavia.memui.servicecontroller.PJCMembershipServiceLocator;
import com.bravoria.admin.logger.AdminLogger;
import com.bravoria.admin.util.AdminArtifact;
import com.bravoria.admin.util.AdminUrlFactory;
import com.bravoria.admin.util.AdminUtil;
import com.bravoria.admin.util.IXMLDocumentHelper;
import com.bravoria.admin.util.UsecaseProperties;
import com.bravoria.admin.util.XMLDocumentHelper;
import com.bravoria.projsvc.api.ISimpleArtifact;
import com.bravoria.ssm.ISession;
import com.bravoria.wpf.request.IHttpRequest;
import com.bravoria.wpf.util.NetUtil;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class ManageOrgGroups extends DefaultAdminUseCaseHandler {
	
	/**
	 * Session key for the XMLDocumentHelper shared by the edit, confirm and remove actions;
	 * remove() clears it so the next edit rebuilds the list.
	 */
	public static final String SESSION_GROUPS = "SESSION_GROUPS";
	public static final String ACTION_GROUPS_EDIT = "edit";
	public static final String ACTION_GROUPS_CONFIRM_REMOVE = "cfmremove";
	public static final String ACTION_GROUPS_REMOVE = "remove";
	/**
	 * Document key of the HashMap from group name to AdminArtifact; loadGroups fills it, and both
	 * removal steps look groups up in it by name.
	 */
	public static final String  USERFIELD_ORG_GROUP_ARTIFACT_MAP = "OrgGroupArtifactMap";
	
	public static final String USERFIELD_URL_REMOVE_GROUPS = "url_removeGroups";
	public static final String USERFIELD_URL_REMOVE_GROUPS_CANCEL = "url_removeGroupsCancel";
	public static final String USERFIELD_URL_REMOVE_GROUPS_CONFIRM = "url_removeGroupsConfirm";
	public static final String USERFIELD_URL_NEW_GROUP = "url_newGroup";
	/**
	 * Session-object key in the document for the return URL captured at edit time; remove() passes
	 * it back into the edit URL it redirects to.
	 */
	public static final String USERFIELD_RETURNURL_FOR_ORG_GROUPS = "USERFIELD_RETURNURL_FOR_ORG_GROUPS";
	
	/**
	 * These are property names, not paths; UsecaseProperties maps them to the stylesheet URIs for
	 * the list view and the removal view.
	 */
	public static final String XSL_URI_ORG_GROUPS_EDIT = "xsl_org_groups_edit";
	public static final String XSL_URI_ORG_GROUPS_REMOVE = "xsl_groups_remove";
	
	/**
	 * Returns null for an unknown action, and also when no document is stored in the session for
	 * confirm or remove. A request without ACTION throws on equals, is caught below, and likewise
	 * yields null.
	 */
	protected IXMLDocumentHelper processRequest(String usecase, IHttpRequest request, ISession session, Locale userLocale) {
		// Set on every request before any URL is built, since the AdminUrlFactory calls below take
		// it as their first argument.
		servletPath = "main";
		XMLDocumentHelper adminDoc = null;
		try {
			String action = request.getParameter("ACTION");
			if (action.equals(ACTION_GROUPS_EDIT)) {
				adminDoc = new XMLDocumentHelper();
				adminDoc.addSessionObject(USERFIELD_RETURNURL_FOR_ORG_GROUPS, getReturnUrl(session));
				loadGroups(request, session, userLocale, adminDoc);
				// Stored after loading so that a later cfmremove or remove request sees the group
				// map and the return URL.
				session.setAttribute(SESSION_GROUPS, adminDoc);
			} else if (action.equals(ACTION_GROUPS_CONFIRM_REMOVE)) {
				adminDoc = (XMLDocumentHelper) session.getAttribute(SESSION_GROUPS);
				if (adminDoc != null) {
					// Clear any previous error messages
					adminDoc.clearErrorMessage();
					confirmRemove(request, session, userLocale, adminDoc);
					session.setAttribute(SESSION_GROUPS, adminDoc);
				}
			} else if (action.equals(ACTION_GROUPS_REMOVE)) {
				adminDoc = (XMLDocumentHelper) session.getAttribute(SESSION_GROUPS);
				if (adminDoc != null) {
					// Clear any previous error messages
					adminDoc.clearErrorMessage();
					// Not stored back: on success remove() drops SESSION_GROUPS itself.
					remove(request, session, userLocale, adminDoc);
				}
			}
		} catch (Exception ex) {
			// Errors are ignored; the document built so far (possibly null) is returned
		}
		return adminDoc;
	}
	
	/**
	 * Each request parameter is read as a group name, and matching groups get selected="true" so
	 * the removal view can list them. An early return from checkPermission skips the stylesheet;
	 * every other path ends on the removal stylesheet.
	 */
	protected void confirmRemove(IHttpRequest request, ISession session, Locale userLocale, XMLDocumentHelper adminDoc) throws Exception {
		try {
			if (!checkPermission(request, session, userLocale, adminDoc)) {
				return;
			}
			HashMap groupArtifactMap = (HashMap) adminDoc.getArtifactObject(USERFIELD_ORG_GROUP_ARTIFACT_MAP);
			for (Iterator it = request.getParameters(); it.hasNext();) {
				String groupName = (String) it.next();
				// Reserved names are compared after trimming but before decoding. The first one
				// found stops the loop, so groups marked earlier in this request stay marked.
				groupName = groupName.trim();
				if (groupName.equals("Everyone") || groupName.equals("Administrator")) {
					adminDoc.addErrorMessage("Cannot remove this group as the pre-created Administrator and Everyone groups cannot be removed.");
					adminDoc.setXslUri(UsecaseProperties.getInstance().getProperty(XSL_URI_ORG_GROUPS_REMOVE));
					return;
				}
				// The name passes through NetUtil.decodeUrl with UTF-8 before the map lookup;
				// names with no entry are ignored.
				groupName = NetUtil.decodeUrl(groupName, "UTF-8");
				AdminArtifact adminArtifact = (AdminArtifact) groupArtifactMap.get(groupName);
				if (adminArtifact != null) {
					adminArtifact.setAttribute("selected", "true");
				}
			}
		} catch (Exception e) {
			// Any failure, including a missing group map, becomes a generic error message instead
			// of propagating.
			AdminLogger.getLogger().debug(getClass().getName(), "confirmRemove", "Exception while processing group information" + e.getMessage());
			adminDoc.addErrorMessage("Error processing group information");
		}
		adminDoc.setXslUri(UsecaseProperties.getInstance().getProperty(XSL_URI_ORG_GROUPS_REMOVE));
	}
	
	/**
	 * Builds the group map for the fixed orgId "2" and the URLs the edit view needs. If loading
	 * fails, the error message is set but the edit stylesheet is still chosen.
	 */
	protected void loadGroups(IHttpRequest request, ISession session, Locale userLocale, XMLDocumentHelper adminDoc) throws Exception {
		if (!checkPermission(request, session, userLocale, adminDoc)) {
			return;
		}

		String orgId = "2";
		AdminArtifact miscArtifact = getMiscArtifact(adminDoc);
		miscArtifact.setAttribute("orgId", orgId);
		try {
			// Neither result is kept; an exception from either call is caught below and reported
			// as a load failure.
			AdminUtil.getCataPrincipal(session);
            PJCMembershipServiceLocator.getServiceInstance();
			AccessControlManager accMgr = session.getSecurityContext().getAccessControlManager();			
			
			Enumeration groupList = accMgr.getGroupList(new OrganizationKey(new BigDecimal(orgId)));
			HashMap groupArtifactMap = new HashMap();
            
            while (groupList.hasMoreElements()) {
                // init the group artifact
                Group group = (Group) groupList.nextElement();
                ISimpleArtifact groupArtifact = GroupArtifactFactory.getInstance().createArtifact(session.getSecurityContext().getPrincipal());
                GroupArtifactFactory.getInstance().populateArtifact(group, groupArtifact);
                // The identifier is built from the group key so that remove() can hand getID() to
                // removeArtifact.
                groupArtifact.setID(new MemsvcArtifactIdentifier(group.getKey().getId(), "MEMBERSHIP SERVICE", group.getKey().getId().toString(),IMemsvcArtifactConstants.MEMBERSHIP_GROUP));
	            String groupName = (String) groupArtifact.getAttribute(new Key("name"));
	            String groupId = group.getKey().getId().toString();
	            AdminArtifact wpfArtifact = new AdminArtifact(groupName, "orgGroup", groupArtifact);
	            wpfArtifact.setAttribute("selected", "false");
	            // The edit link carries the current URL so the group edit page has a way back to
	            // this list.
	            String groupEditUrl = AdminUrlFactory.getUrl_OrgGroup_Edit(servletPath, orgId, groupId, getCurrentUrl(request));
	            wpfArtifact.setAttribute("editUrl", groupEditUrl);
	            // Keyed by name: if two groups share a name, the later one replaces the earlier.
	            groupArtifactMap.put(groupName, wpfArtifact);
            }
			// Added only after the loop completes, so a failure part way through leaves no map in
			// the document for the later steps.
			adminDoc.addArtifactObject(USERFIELD_ORG_GROUP_ARTIFACT_MAP, groupArtifactMap);
			adminDoc.addUrl(USERFIELD_URL_NEW_GROUP, AdminUrlFactory.getUrl_OrgGroup_New(servletPath, orgId, getCurrentUrl(request)));
			adminDoc.addUrl(USERFIELD_URL_REMOVE_GROUPS_CONFIRM, AdminUrlFactory.getUrl_OrgGroups_Confirm_Remove(servletPath));
			adminDoc.addUrl(USERFIELD_URL_REMOVE_GROUPS, AdminUrlFactory.getUrl_OrgGroups_Remove(servletPath));
			adminDoc.addUrl(USERFIELD_URL_REMOVE_GROUPS_CANCEL, AdminUrlFactory.getUrl_Back());
		} catch (Exception e) {
			AdminLogger.getLogger().debug(getClass().getName(), "loadGroupInfo", "Exception while loading group information" + e.getMessage());
			adminDoc.addErrorMessage("Unable to load group information");
		}
		adminDoc.setXslUri(UsecaseProperties.getInstance().getProperty(XSL_URI_ORG_GROUPS_EDIT));
	}
	
	/**
	 * Deletes each requested group through the membership service, skipping the reserved ones and
	 * names absent from the map. A failed deletion is logged and the loop moves on, so one failure
	 * does not stop the rest, and the page still redirects to the edit list.
	 */
	protected void remove(IHttpRequest request, ISession session, Locale userLocale, XMLDocumentHelper adminDoc) throws Exception {
		try {
			if (!checkPermission(request, session, userLocale, adminDoc)) {
				return;
			}
			getMiscArtifact(adminDoc);
			// Used only in the audit message and the redirect URL.
			String orgId = "2";
			HashMap groupArtifactMap = (HashMap) adminDoc.getArtifactObject(USERFIELD_ORG_GROUP_ARTIFACT_MAP);
			Iterator it = request.getParameters();
			if (it != null) {
                CataPrincipal principal = AdminUtil.getCataPrincipal(session);
                PJCMembershipServiceController aServiceController = PJCMembershipServiceLocator.getServiceInstance();
				while (it.hasNext()) {
					String groupName = (String) it.next();
					// Here decoding happens before the reserved-name check, and the lookup below
					// uses the decoded, untrimmed name.
					groupName = NetUtil.decodeUrl(groupName, "UTF-8");
					if (groupName.trim().equals("Everyone") || groupName.trim().equals("Administrator")) {
						continue;	// pre-created groups cannot be removed
					}
					System.out.println("Group name is " + groupName);
					AdminArtifact wpfArtifact = (AdminArtifact) groupArtifactMap.get(groupName);
					if (wpfArtifact != null) {
						IArtifact groupArtifact = wpfArtifact.getAggregatedArtifact();
						try {
							aServiceController.removeArtifact(principal, groupArtifact.getID());	// delete group
							String msg = new StringBuffer().
							append("Organization group removed: ordId=").
							append(orgId).
							append(", group name=").
							append("'").
							append(groupName).
							append("'").toString();
							// The audit entry is written only after removeArtifact returns without
							// throwing.
							AdminLogger.getLogger().audit(getClass().getName(), "remove", msg);
							
						} catch (Exception ex) {
							AdminLogger.getLogger().debug(getClass().getName(), "remove", "Exception while deleting group artifact." + ex.getMessage());
						}
					}
				}
			}
			// Dropped so the redirected edit request rebuilds the document from the service rather
			// than reusing the old map.
			session.removeAttribute(SESSION_GROUPS);
			String redirectUrl = AdminUrlFactory.getUrl_OrgGroups_Edit(servletPath, orgId, (String)adminDoc.getSessionObject(USERFIELD_RETURNURL_FOR_ORG_GROUPS));
			adminDoc.setRedirectUrl(redirectUrl);
		} catch (Exception e) {
			AdminLogger.getLogger().debug(getClass().getName(), "confirmRemove", "Exception while processing group information" + e.getMessage());
			adminDoc.addErrorMessage("Error processing group information");
			// On an outer failure the user stays on the removal view with the error shown.
			adminDoc.setXslUri(UsecaseProperties.getInstance().getProperty(XSL_URI_ORG_GROUPS_REMOVE));
		}
	}
	
	/**
	 * Returns true here, so every action proceeds. A subclass can override it to block; the
	 * callers then return early without setting a stylesheet.
	 */
	protected boolean checkPermission(IHttpRequest request, ISession session, Locale userLocale, XMLDocumentHelper adminDoc) {
		return true;
	}

}
