/*
 * Builds the data for the organization-admin left navigation page of the admin GUI. Only the oaorg
 * action is handled. For it, the method checks for a principal, puts the organization name into a
 * MiscArtifact, sets the style sheet from UsecaseProperties and adds one URL user field for each
 * admin link. AdminUrlFactory builds those URLs, and some of them take another built URL as their
 * last argument. Any other action, or an exception, produces an error document through
 * redirectToError.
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
   The AdminNavigation class builds data and style sheet required
   to display the organization admin left navigation page in the
   Admin GUI.
**/
public class AdminNavigation extends DefaultAdminUseCaseHandler
	implements IAdminUsecaseConstants {
/*------------------------------------------------------------------*
**                     CONSTANTS DECLARATION SECTION            
*------------------------------------------------------------------*/

	// URL userfield property key values for the navigation page
    public static final String USERFIELD_URL_ALL_MEMBERS = "url_all_members";
    public static final String USERFIELD_URL_PJC_WEBSERVICES = "url_pjc_webservices";
    public static final String USERFIELD_URL_PJC_UPDATE_THRESHOLD = "url_pjc_update_threshold";
    public static final String USERFIELD_URL_PJC_REMOVE_REPORT_SERVER = "url_pjc_remove_report_server";
	public static final String USERFIELD_URL_ORG_ADMIN_EDIT = "url_org_admin_edit";
	public static final String USERFIELD_URL_ORG_GROUPS_EDIT = "url_org_groups_edit";
	public static final String USERFIELD_URL_ORG_MEMBERS_EDIT = "url_org_members_edit";
	public static final String USERFIELD_URL_ORG_NEW_ADMIN = "url_org_new_admin";
	public static final String USERFIELD_URL_ORG_NEW_GROUP = "url_org_new_group";
	public static final String USERFIELD_URL_ORG_NEW_PROJECT = "url_org_new_project";
	public static final String USERFIELD_URL_ORG_PROJECTS_EDIT = "url_org_projects_edit";
	public static final String USERFIELD_URL_TOP = "url_top";
    
    
    // Action, field and style sheet names for the navigation pages
    public static final String ACTION_ALL_MEMBERS = "allmembers";
    public static final String ACTION_OA_ORG = "oaorg";
    public static final String ACTION_SELECT = "sel";
    public static final String ACTION_TOP = "top";
    
    public static final String ORG_NAME = "orgName";
    public static final String XSL_URI_ALL_MEMBERS = "xsl_admin_leftnav_mem";
    public static final String XSL_URI_FRAMES = "xsl_admin_frames";
    public static final String XSL_URI_ORG = "xsl_admin_leftnav";
    /**
     * Has the same value as XSL_URI_ORG, so both keys lead to the same style sheet.
     */
    public static final String XSL_URI_ORG_OA = "xsl_admin_leftnav";
    public static final String XSL_URI_SELECT = "xsl_admin_leftnavSelect";
    public static final String XSL_URI_TOP = "xsl_admin_top";
    
    public static final String USERFIELD_URL_ORG_INVITE_MEMBER = "url_org_invite_member";
    public static final String USERFIELD_URL_LOG_OUT = "url_logout";
    
/*------------------------------------------------------------------*
**                     CLASS METHODS SECTION            
*------------------------------------------------------------------*/

    public IXMLDocumentHelper processRequest(String usecase, IHttpRequest request,
	                                         ISession session, Locale userLocale) {
         
        // The request's servlet path is replaced by the fixed value main, which every navigation
        // URL below is built from.
        servletPath = request.getServletPath();

        servletPath = "main";

      XMLDocumentHelper adminDoc = new XMLDocumentHelper();

     //  Only the organization admin navigation display is handled.
     String action = request.getParameter("ACTION");
     // A missing ACTION becomes an empty string, so the comparison below does not throw. That
     // request then reaches the final error document at the end of the method.
     if (action == null) action = "";

     try {

      if (action.equals(ACTION_OA_ORG)) {
        // Getting parameters from the request and put them into AdminDocument
        String orgName = "PJC";

        
        try {

          // The returned principal is not kept; the call matters only because an exception from it
          // sends the request to the inner catch.
          AdminUtil.getCataPrincipal(session);

          // Get values for ORG_ID
          String orgId="2";

          // Setup a userfield artifact holding the organization name
          AdminArtifact artifact = new AdminUserfieldArtifact
			                        ("MiscArtifact",
			                         "Miscellaneous");
		  // The organization name goes into the document as the orgname attribute of the
		  // MiscArtifact, for the style sheet to read.
		  artifact.setAttribute("orgname", orgName);
		  adminDoc.addArtifactObject("MiscArtifact", artifact);

		  // Always set the  XSL Resource ID
		  adminDoc.setXslUri(UsecaseProperties.getInstance().getProperty (
			XSL_URI_ORG));

		  // Setup the URL fields (for place holding)
		  String baseUrl = "";

		  // The projects-edit field is first added with the empty base URL. It is added again
		  // below with the manage-projects URL, and which value the page sees depends on how
		  // addUrl handles a repeated key.
		  adminDoc.addUrl(USERFIELD_URL_ORG_PROJECTS_EDIT, baseUrl);

		  // Organization User Fields
		  adminDoc.addUrl(USERFIELD_URL_ORG_MEMBERS_EDIT,
		                 AdminUrlFactory.getUrl_ListOrgMemURL(servletPath,
		                 	                            "adm_editorgmem",
		                 	                            orgName, baseUrl));
		  // The invite link opens the ActivateHDSMember display with the code invitecode.
		  adminDoc.addUrl(USERFIELD_URL_ORG_INVITE_MEMBER,
		                  AdminUrlFactory.getUrl_ActivateHDSMember_Display(servletPath,
		                                                                   "invitecode"));
		  adminDoc.addUrl(USERFIELD_URL_ORG_GROUPS_EDIT,
		                  AdminUrlFactory.getUrl_OrgGroups_Edit(servletPath,
		                                                        orgId, baseUrl));
		  // The new-group URL receives the groups-edit URL as its last argument; the new-admin and
		  // new-project links below follow the same pattern with their own edit and manage URLs.
		  adminDoc.addUrl(USERFIELD_URL_ORG_NEW_GROUP,
		                  AdminUrlFactory.getUrl_OrgGroup_New(servletPath,
		                                                      orgId,
		                  AdminUrlFactory.getUrl_OrgGroups_Edit(servletPath,
		                                                        orgId, baseUrl)));
		  adminDoc.addUrl(USERFIELD_URL_ORG_ADMIN_EDIT,
		                  AdminUrlFactory.getUrl_EditOrgAdmin_Display(servletPath, orgName));
		  adminDoc.addUrl(USERFIELD_URL_ORG_NEW_ADMIN,
		                AdminUrlFactory.getUrl_OrgAddAdmin(servletPath,
		                                                        orgId,
                        AdminUrlFactory.getUrl_EditOrgAdmin_Display(servletPath,
                                                                  orgName)));
                        
          // The manage-projects URL built here is also the last argument of the new-project URL.
          adminDoc.addUrl(USERFIELD_URL_ORG_PROJECTS_EDIT,
	                   AdminUrlFactory.getUrl_ManageProjects(servletPath,
		                                                    "adm_mngprojs",
                                                            orgName, baseUrl));
		  adminDoc.addUrl(USERFIELD_URL_ORG_NEW_PROJECT,
		                  AdminUrlFactory.getUrl_CreateProjectDisplay(servletPath,
                                                               orgId,
             AdminUrlFactory.getUrl_ManageProjects(servletPath,
		                    "adm_mngprojs", orgName, baseUrl)));
                       // PJC service URLs
                     
                     adminDoc.addUrl(USERFIELD_URL_PJC_WEBSERVICES,"/projectconsole/index.html");                          
                     // The update-threshold and remove-report-server URLs are built from the
                     // servlet path alone.
                     adminDoc.addUrl(USERFIELD_URL_PJC_UPDATE_THRESHOLD,AdminUrlFactory.getUrl_PjcUpdateThreshold(servletPath));
                     adminDoc.addUrl(USERFIELD_URL_PJC_REMOVE_REPORT_SERVER,AdminUrlFactory.getUrl_PjcRemoveReportServer(servletPath));

                     // A successful oaorg request returns here, so the error code after the outer
                     // try is reached only for other actions.
                     return adminDoc;
	                  
	        }
	        catch (Exception e) {
	        	     // The inner catch logs the organization name and marks the document as an
	        	     // error. It then returns adminDoc itself rather than the value of
	        	     // redirectToError, unlike the outer catch.
	        	     AdminLogger.getLogger().debug(this.getClass().getName(),
	                       "processRequest", "Error processing admin navigation request "
	                       + "for organization '" + orgName + "': " + e.getMessage());  
	                       adminDoc.redirectToError(null,
	                       "Error processing admin navigation request for organization '"
	                       + orgName + "'");
	                  
      return adminDoc;
      }
      }
     }
     catch (Exception e) {
	  // The outer catch covers failures outside the inner try and returns the result of
	  // redirectToError with a fixed message.
	  AdminLogger.getLogger().debug(this.getClass().getName(),
	    "processRequest", "Error processing navigation request: "+e.getMessage());  
        return adminDoc.redirectToError(null,
	          "Unable to process request.");                                          
    }

    // Reached for every action other than oaorg, including a missing ACTION, and answers with the
    // same error message as the outer catch.
    AdminLogger.getLogger().debug(this.getClass().getName(),
      "processRequest", "Error processing navigation request");
    return adminDoc.redirectToError(null,
      "Unable to process request.");
  }
}
