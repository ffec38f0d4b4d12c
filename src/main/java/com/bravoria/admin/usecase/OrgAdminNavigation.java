/*
 * Builds the left-navigation document for organization administration. Only ACTION "oaorg" is
 * served: it adds a MiscArtifact carrying the fixed org name "PJC", the left-nav stylesheet and
 * six link URLs. Any other action, including a missing one, returns an error document.
 */
package com.bravoria.admin.usecase;

import com.bravoria.admin.logger.AdminLogger;
import com.bravoria.admin.util.AdminArtifact;
import com.bravoria.admin.util.AdminUrlFactory;
import com.bravoria.admin.util.AdminUserfieldArtifact;
import com.bravoria.admin.util.AdminUtil;
import com.bravoria.admin.util.IXMLDocumentHelper;
import com.bravoria.admin.util.UsecaseProperties;
import com.bravoria.admin.util.XMLDocumentHelper;
import com.bravoria.ssm.ISession;
import com.bravoria.wpf.request.IHttpRequest;

import java.util.Locale;

/**
 * This class handles the organization administration navigation request.
 * An XML document for the left navigation is returned.
 */
public class OrgAdminNavigation extends AdminNavigation implements IAdminUsecaseConstants {
	
	public IXMLDocumentHelper processRequest(String usecase, IHttpRequest request, ISession session, Locale userLocale) {
		XMLDocumentHelper adminDoc = new XMLDocumentHelper();
		String action = request.getParameter("ACTION");
		// A missing ACTION becomes "" so the equals check below sends it to the error branch
		// instead of throwing.
		if (action == null) {
			action = "";
		}
		try {
			if (action.equals("oaorg")) {
				String orgName = "PJC";
				try {
                    // The result is not kept; if the call throws, the inner catch turns the
                    // request into an error redirect.
                    AdminUtil.getCataPrincipal(session);
					String orgId = "2";
					AdminArtifact miscArtifact = new AdminUserfieldArtifact("MiscArtifact", "Miscellaneous");
					miscArtifact.setAttribute("orgname", orgName);
					adminDoc.addArtifactObject("MiscArtifact", miscArtifact);
					adminDoc.setXslUri(UsecaseProperties.getInstance().getProperty("xsl_admin_leftnav")); 
					
					//set the url for each link
                    String baseUrl = "null";
					// baseUrl is the four-letter text "null", not a null reference, and is passed
					// as-is to each list URL.
					adminDoc.addUrl("url_org_members_edit", AdminUrlFactory.getUrl_ListOrgMemURL(servletPath, "adm_editorgmem", orgName, baseUrl));
					// The invite, new-admin and new-project links each take the URL of the
					// matching list page as their last argument, built with the same arguments as
					// that list link.
					adminDoc.addUrl("url_org_invite_member", AdminUrlFactory.getUrl_InviteMemberToOrg_New(servletPath, orgId, 
						AdminUrlFactory.getUrl_ListOrgMemURL(servletPath, "adm_editorgmem", orgName, baseUrl)));
					adminDoc.addUrl("url_org_admin_edit", AdminUrlFactory.getUrl_EditOrgAdmin_Display(servletPath, orgName));
					adminDoc.addUrl("url_org_new_admin", AdminUrlFactory.getUrl_OrgAddAdmin(servletPath, orgId, 
						AdminUrlFactory.getUrl_EditOrgAdmin_Display(servletPath, orgName)));
					adminDoc.addUrl("url_org_projects_edit", AdminUrlFactory.getUrl_ManageProjects(servletPath, "adm_mngprojs", orgName, baseUrl));
					adminDoc.addUrl("url_org_new_project", AdminUrlFactory.getUrl_CreateProjectDisplay(servletPath, orgId, 
						AdminUrlFactory.getUrl_ManageProjects(servletPath, "adm_mngprojs", orgName, baseUrl)));
				} 
				catch (Exception e) {
					AdminLogger.getLogger().debug(getClass().getName(), "processRequest", "Error processing admin navigation request for organization '" + orgName + "': " + e.getMessage());
					// After the error redirect is set, control falls through to the final return,
					// so this same document is returned.
					adminDoc.redirectToError(null, "Error processing admin navigation request for organization '" + orgName + "'");
				}
			} 
			else {
				AdminLogger.getLogger().debug(getClass().getName(), "processRequest", "Error processing navigation request");
				return adminDoc.redirectToError(null, "Unable to process request.");
			}
		} 
		catch (Exception e) {
			AdminLogger.getLogger().debug(getClass().getName(), "processRequest", "Error processing navigation request: " + e.getMessage());
			return adminDoc.redirectToError(null, "Unable to process request.");
		}
		return adminDoc;
	}
}
