/*
 * Runs the admin flow for editing a member profile: processRequest picks a handler from the ACTION
 * parameter and the use case id, and each handler returns an XMLDocumentHelper that either carries
 * an XSL page or a redirect URL. For the rdn and hds use cases the member's own profile is opened
 * behind a password re-check (displayPreEditCheck, then perEditCheck), while the ts and crc use
 * cases open the edit form directly for the login given in the request. The document holding the
 * "member" AdminArtifact is kept in the session under CACHED_POINTER between requests. save and
 * perEditCheck read it back from there, so a display step must come before them. save and cancel
 * remove it when they finish.
 */
package com.bravoria.admin.usecase;

import com.ellavia.infrastructure.artifact.ArtifactIdentifier;
import com.ellavia.memsvc.CataNotFoundException;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.UserManager;
import com.ellavia.memui.artifact.Key;
import com.ellavia.memui.artifact.IMemsvcArtifactConstants;
import com.ellavia.memui.servicecontroller.DuplicatedMemsvcArtifactException;
import com.ellavia.memui.servicecontroller.PJCMembershipServiceController;
import com.ellavia.memui.servicecontroller.PJCMembershipServiceLocator;
import com.ellavia.memui.usecase.MemuiPasswordPolicy;
import com.bravoria.admin.common.UserException;
import com.bravoria.admin.logger.AdminLogger;
import com.bravoria.admin.util.AdminArtifact;
import com.bravoria.admin.util.AdminResourceFactory;
import com.bravoria.admin.util.AdminUrlFactory;
import com.bravoria.admin.util.AdminUtil;
import com.bravoria.admin.util.IXMLDocumentHelper;
import com.bravoria.admin.util.UsecaseProperties;
import com.bravoria.admin.util.XMLDocumentHelper;
import com.bravoria.pjc.security.SecurityServices;
import com.bravoria.projsvc.api.ISimpleArtifact;
import com.bravoria.ssm.ISession;
import com.bravoria.wpf.request.IHttpRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Handles edit Member Profile use case.
 */
public class EditMemberProfile
	extends DefaultAdminUseCaseHandler
    implements IAdminUsecaseConstants {
    
    /**
     * Message bundle used for every user-facing error and status text in this handler.
     */
    private static ResourceBundle resAdminResources = AdminResourceFactory.getBundle();
    /**
     * Session key for the XMLDocumentHelper that display and displayPreEditCheck store and that
     * save and perEditCheck read back.
     */
    private static final String CACHED_POINTER = "EditMemberProfile/adminDoc";
    // pointer to some object cached in the session for reference, like email, group, etc.
    private static final String CACHED_MEMBER_LOGIN = "EditMemberProfile/login";
    /**
     * ACTION value that routes to perEditCheck, which verifies the password before the edit form
     * is shown.
     */
    private static final String ACTION_PREEDIT_CHECK = "preEditCheck";
    /**
     * Session key for the member's email, stored by display when the form is built and removed by
     * save after a successful save.
     */
    private static final String CACHED_OLD_EMAIL = "EditMemberProfile/oldEmail";
    private static final String XSL_URI_MEM_PROFILE_EDIT_CRC_HDS = "xsl_mem_profile_edit_crc_hds";

    public EditMemberProfile() {
    }

    /**
     * Passes the servlet path to the base handler, although processRequest replaces the
     * servletPath field on each request.
     */
    EditMemberProfile(String servletPath) {
    	super(servletPath);
    }

    /**
     * Dispatches the request to the handler for the requested ACTION.
     */
    public IXMLDocumentHelper processRequest(String usecaseId, IHttpRequest request, ISession session, Locale userLocale) {
        // The path taken from the request is overwritten on the next line, so every URL built by
        // the factories in this class receives "main" as its servlet path.
        servletPath = request.getServletPath();
        servletPath = "main";
        String xsl = null;
        String action = request.getParameter("ACTION");
        IXMLDocumentHelper doc = null;

        if (action.equals("display")) {
            // Own-profile use cases (rdn, hds) start at the password re-check page, while the ts
            // and crc use cases go straight to the edit form with no cached document.
            if (usecaseId.equals("adm_edit_mem_profile_rdn") || usecaseId.equals("adm_edit_mem_profile_hds")) {
                doc = displayPreEditCheck(usecaseId, request, session, null, userLocale);
            }
            else if (usecaseId.equals("adm_ts_edit_mem_profile") || usecaseId.equals("adm_crc_edit_mem_profile")) {
                doc = display(usecaseId, request, session, userLocale, null, true);
            }
        }
        else if (action.equals(ACTION_PREEDIT_CHECK)) {
            // The password check runs for any use case id, and on success it always renders the
            // form in non-TS mode.
            doc = perEditCheck(usecaseId, request, session, userLocale);
        }
        else if (action.equals("cancel")) {
            // Cancel is handled only for the rdn and hds use cases, and any other id falls through
            // and returns null.
            if (usecaseId.equals("adm_edit_mem_profile_rdn") || usecaseId.equals("adm_edit_mem_profile_hds")) {
                doc = cancel(usecaseId, request, session, userLocale);
            }
        }
        else if (action.equals("save")) {
            if (usecaseId.equals("adm_edit_mem_profile_rdn") || usecaseId.equals("adm_edit_mem_profile_hds")) {
                // The boolean selects the TS path: false for the own-profile use cases, true for
                // ts and crc, which adds the password checks and the temporary-password step.
                doc = save(usecaseId, request, session, userLocale, false);
            }
            else if (usecaseId.equals("adm_ts_edit_mem_profile") || usecaseId.equals("adm_crc_edit_mem_profile")) {
                doc = save(usecaseId, request, session, userLocale, true);
            }
        }
        // Returns null when no ACTION and use case combination matches.
        return doc;
    }
    
    /**
     * @see DefaultAdminUseCaseHandler#checkPermission(IHttpRequest, ISession)
     */
    protected boolean checkPermission(IHttpRequest request, ISession session) throws UserException {
        // every request is permitted
        return true;
    }

    /**
     * Save modified member profile.
     */
    public IXMLDocumentHelper save (String usecaseId, IHttpRequest request, ISession session, Locale userLocale, boolean isForTS) 	{
		PJCMembershipServiceController aServiceController = null;
		ISimpleArtifact anArtifact = null;
                ISimpleArtifact originalArtifact = null; // from artifact data
		ArtifactIdentifier memberIdentifier = null;
		CataPrincipal aPrincipal = null;
		AdminArtifact adminArtifact = null;
                // Created outside the try so that the catch block can copy each collected message
                // into the error page after the summary message.
                List errorList = new ArrayList();

                XMLDocumentHelper cachedDoc = null;

		// Get principal
		try {
                    // The principal and the service controller are fetched first, so a failure
                    // here reaches the catch with adminArtifact still null.
                    aPrincipal = AdminUtil.getCataPrincipal (session);
                    aServiceController = PJCMembershipServiceLocator.getServiceInstance();

                    // get data from session
                    cachedDoc = (XMLDocumentHelper)session.getAttribute(CACHED_POINTER);
                    // A missing cached document means no display step ran in this session, or an
                    // earlier save or cancel already removed it, so the user gets the
                    // session-expired message.
                    if(cachedDoc == null) {
                        System.out.println("EditMemberProfile: cached doc is null");
                        throw new UserException (resAdminResources.getString("ERR_SESSION_EXPIRED"));
                    }
                    // get data from cached doc
                    adminArtifact = (AdminArtifact)cachedDoc.getArtifactObject("member");

                    // get aggregated data
                    anArtifact = (ISimpleArtifact)adminArtifact.getAggregatedArtifact();
                    
                    // The cached AdminArtifact must wrap a member artifact, because that artifact
                    // is what gets modified and saved below.
                    if(anArtifact == null) {
                        throw new UserException (resAdminResources.getString("ERR_SESSION_EXPIRED"));
                    }
                    // backup original artifact
                    originalArtifact = (ISimpleArtifact)AdminUtil.deepCopy(anArtifact);

                    // Set the modified data in cached artifact object
                    Iterator names = anArtifact.getAttributeNames();
                    // Only attributes the artifact already has are updated, and only when the
                    // request carries a parameter with the same name. For example, with email=x
                    // and an extra parameter foo, email becomes x, foo is ignored, and any
                    // attribute with no parameter keeps its cached value.
                    while (names.hasNext()) {
                        Key anAttributeName = (Key) names.next();
                        String aValue = request.getParameter(anAttributeName.toString());
                        if (aValue != null) {
                            anArtifact.setAttribute(anAttributeName, aValue);
                        }
                    }
                    

                    // put cached data back to session
                    session.setAttribute(CACHED_POINTER, cachedDoc);
                    
                    // Validate modified data
                    errorList.addAll(validateArtifact(anArtifact, isForTS));
                    
                    // validate input password
                    if(isForTS) {
                        // The password fields are checked only on the TS path, and an empty or
                        // missing new password leaves the password unchanged.
                        String newPassword = request.getParameter("password");
                        String rePassword = request.getParameter("confirm-new-password");
                        if (newPassword == null || newPassword.length() == 0) {
                            // nothing to be done since no better way to handle password
                        }else {
                            // Both checks run independently, so one password can add both the
                            // mismatch message and the policy message.
                            if (newPassword.compareTo(rePassword) != 0) {
                                errorList.add(resAdminResources.getString("ERR_PASSWD_NOT_MATCH"));   
                            }
                            if(!MemuiPasswordPolicy.validate(newPassword)) {
                                errorList.add(resAdminResources.getString("ERR_PASSWD_POLICY"));
                            }
                        }
                    }
                    
					// Any collected error stops the save before the service is called. The catch
					// then shows MSG_HDS_23 first, followed by each entry of errorList.
					if(!errorList.isEmpty()) {
                        throw new com.bravoria.admin.common.UserException(resAdminResources.getString("MSG_HDS_23"));
					}

				   // The profile is saved before the temporary password is set, so a failed save,
				   // such as a DuplicatedMemsvcArtifactException, throws into the catch and the
				   // password is never touched.
				   memberIdentifier = aServiceController.saveArtifact (aPrincipal, anArtifact);

                   // set the temp password after the profile has been saved
                   if(isForTS) {
                       String newPassword = request.getParameter("password");
                       String rePassword = request.getParameter("confirm-new-password");
                       if (newPassword == null || newPassword.length() == 0) {
                           // nothing to be done since no better way to handle password
                       }else {
                           // Set temp password
                           System.out.println("EditMemberProfile: set temp password");
                           // The temporary password comes from the artifact's "password"
                           // attribute, which holds the request value only when the artifact had
                           // that attribute and the copy loop above overwrote it.
                           if(anArtifact.getAttribute(new Key("password")) != null) {
                              UserManager acm = SecurityServices.getInstance().getUserManager();
                              acm.setTempPassword((String)anArtifact.getAttribute(new Key("login")),
                                                  (String)anArtifact.getAttribute(new Key("password")));
                           }
                       
                       }
                   }

                String orgName = "PJC";
                
                // cleanup session
		session.removeAttribute(CACHED_OLD_EMAIL);

                // The redirect goes to the crc profile display for ids starting with adm_crc, and
                // to the ts display for any other TS id.
                String memberprofileUsecase = "adm_ts_display_mem_profile";
                if(usecaseId.startsWith("adm_crc")) {
                    memberprofileUsecase = "adm_crc_display_mem_profile";
                }

		// TS redirects include the member's login so the display page shows the edited member. hds
		// and rdn redirect to their own profile pages, and any other non-TS id gets a document
		// with no redirect.
		IXMLDocumentHelper nextDoc = new XMLDocumentHelper();
                if(isForTS) {
                	nextDoc.setRedirectUrl(AdminUrlFactory.getUrl_TS_DisplayMemberProfile_Display(memberprofileUsecase, servletPath, (String)anArtifact.getAttribute(new Key("login"))));
                } else if (usecaseId.equals("adm_edit_mem_profile_hds")) {
                	nextDoc.setRedirectUrl(AdminUrlFactory.getUrl_DisplayMemberProfile_HDS_Display(servletPath));
                } else if (usecaseId.equals("adm_edit_mem_profile_rdn")) {
                    nextDoc.setRedirectUrl(AdminUrlFactory.getUrl_DisplayMemberProfile_RDN_Display(servletPath));
                }

                // cleanup session
                session.removeAttribute(CACHED_POINTER);

                return nextDoc;
		} // end of try
		catch (Exception e) {	
                    // On failure the edited AdminArtifact is put into a fresh document, so display
                    // reuses it instead of fetching the stored profile, and the user's input
                    // survives on the re-shown form.
                    AdminLogger.getLogger().throwing("EditMemberProfile", "save", e);
                    AdminLogger.getLogger().debug("EditMemberProfile", "save", "Exception during saving oa profile, msg:" + e.getMessage());
                    XMLDocumentHelper xmlDoc = new XMLDocumentHelper();
                    xmlDoc.addArtifactObject("member", adminArtifact);
                    // A UserException lists its own message and then the collected validation
                    // errors. A duplicate keeps the service's message, and any other exception
                    // shows only the general error.
                    if(e instanceof com.bravoria.admin.common.UserException) {
                        xmlDoc.addErrorMessage(e.getMessage());
						for(int i = 0; i < errorList.size(); i++) {
                        	xmlDoc.addErrorMessage((String)errorList.get(i));
						}
                    }
                    else if(e instanceof DuplicatedMemsvcArtifactException) {
                        xmlDoc.addErrorMessage(e.getMessage());
                    }
		    else {
			xmlDoc.addErrorMessage (resAdminResources.getString("ERR_GENERAL"));
		    }
                    // display caches this new document under CACHED_POINTER again, so the user can
                    // correct the input and save once more.
                    return display (usecaseId, request, session, userLocale, xmlDoc, isForTS);
		}
    }

    /**
     * Cancel the edit member profile page.
     * Redirects to the member profile page of the HDS or RDN use case.
     */
    public IXMLDocumentHelper cancel (
	String usecaseId, 
	IHttpRequest request, 
	ISession session,
	Locale userLocale) {

        XMLDocumentHelper xmlDoc = null;
        // Removing the cached document means a later save in this session fails with the
        // session-expired message until display runs again.
        session.removeAttribute(CACHED_POINTER);

        xmlDoc = new XMLDocumentHelper();
        // Only the hds and rdn ids get a redirect, and any other id returns an empty document.
        if(usecaseId.equals("adm_edit_mem_profile_hds")) {
            xmlDoc.setRedirectUrl(AdminUrlFactory.getUrl_DisplayMemberProfile_HDS_Display(servletPath));
        } else if (usecaseId.equals("adm_edit_mem_profile_rdn")) {
            xmlDoc.setRedirectUrl(AdminUrlFactory.getUrl_DisplayMemberProfile_RDN_Display(servletPath));
        }
        return xmlDoc;
    }

    /**
     * Display the member profile for editing.
     */
    public IXMLDocumentHelper display(
	String usecaseId, 
	IHttpRequest request, 
	ISession session,
	Locale userLocale,
	IXMLDocumentHelper doc, 
        boolean isForTS){

	PJCMembershipServiceController aServiceController = null;
	ISimpleArtifact anArtifact = null;
	AdminArtifact userArtifact = null;
        String login = null;
        XMLDocumentHelper xmlDoc = null;
        CataPrincipal aPrincipal = null;

        String errorMsg;

	try {
            // Callers that pass null get a fresh document, and that empty document leads to a
            // service lookup below.
            if (doc == null) {
                doc = new XMLDocumentHelper();
            }
            // Only XMLDocumentHelper is accepted, because the caching and URL helpers used below
            // belong to that class.
            if (! (doc instanceof XMLDocumentHelper)) {
                throw new Exception ("The method parameter 'doc' is not exptected type.");
            }
            // cast doc to XMLDocumentHelper, which has helper method to be utilized.
            xmlDoc = (XMLDocumentHelper)doc;
	
            // getting artifacts from doc and prepare artifact object
            userArtifact = (AdminArtifact)xmlDoc.getArtifactObject("member");
            // When save or perEditCheck passes a document that already holds the member, its
            // unsaved artifact is reused as-is.
            if (userArtifact != null) {
                anArtifact = (ISimpleArtifact)userArtifact.getAggregatedArtifact();
            }

            // If doc doesn't contain user artifact, query it from member service
            // if doc == null then it's either invoked from TS manager, or fresh
            // usecase. If doc contains user artifact, then the document is
            // constructed from preEditCheck screen, in which case we don't want
            // to call getArtifact() to retrieve unsaved artifact, otherwise,
            // we would lose all changes.
            if(anArtifact == null) {
                // Get principal
                aPrincipal = AdminUtil.getCataPrincipal (session);
                aServiceController = PJCMembershipServiceLocator.getServiceInstance();
                aPrincipal = AdminUtil.getCataPrincipal (session);
                // TS edits another member whose login comes from the request, while the other use
                // cases edit the signed-in principal's own profile.
                if (isForTS) {
                    // get user artitfact
                    login = request.getParameter("login");
                }
                else {
                    login = aPrincipal.getLogin();
                }
                anArtifact = aServiceController.getArtifact
                    (aPrincipal, IMemsvcArtifactConstants.MEMBERSHIP_MEMBER, login);

                // convert to AdminArtifact
                userArtifact = new AdminArtifact ("user", "User", anArtifact);
                // initialize passwords to empty strings so that they can be set later
                userArtifact.setAttribute("new-password", "");
                // Both password fields start empty so the form renders them blank.
                userArtifact.setAttribute("confirm-new-password", "");

                // add user artifact to doc
                xmlDoc.addArtifactObject("member", userArtifact);
            }
                
            String orgName = "PJC";
            
            // TS gets a save URL that includes the use case id, plus a link for generating a
            // temporary password, pointing to the crc or ts display depending on the adm_crc
            // prefix.
            if (isForTS) {
                String xslUri = "xsl_mem_profile_edit_ts";
                String tempPasswordUsecase; 
                if(usecaseId.startsWith("adm_crc")) {
                    tempPasswordUsecase = "adm_crc_display_temp_password";
                } else {
                    tempPasswordUsecase = "adm_ts_display_temp_password";
                }
                // need to set input parameters so appropriate link can be generated.
			    xmlDoc.addUrl ("url_save", AdminUrlFactory.getUrl_TS_EditMemberProfile_Save(usecaseId, servletPath));
    	        xmlDoc.addUrl ("url_cancel", AdminUrlFactory.getUrl_Cancel());
                userArtifact.setAttribute ("url-generate-new-password",
                                           AdminUrlFactory.getUrl_TS_DisplayTempPassword(tempPasswordUsecase, servletPath));
                xmlDoc.setXslUri(UsecaseProperties.getInstance().getProperty(xslUri));
            }
            else if (usecaseId.endsWith("hds")) {
                // set parameters; artifact has already been set
                xmlDoc.addUrl ("url_save", AdminUrlFactory.getUrl_EditMemberProfile_HDS_Save(servletPath));
                xmlDoc.addUrl ("url_cancel", AdminUrlFactory.getUrl_EditMemberProfile_HDS_Cancel(servletPath));
                xmlDoc.setXslUri(UsecaseProperties.getInstance().getProperty("xsl_mem_profile_edit"));
                userArtifact.setAttribute ("change-password", AdminUrlFactory.getUrl_ChangePassword_HDS_Display(servletPath));
            }
            else if (usecaseId.endsWith("rdn")) {
                // set parameters; artifact has already been set
                xmlDoc.addUrl ("url_save", AdminUrlFactory.getUrl_EditMemberProfile_RDN_Save(servletPath));
                xmlDoc.addUrl ("url_cancel", AdminUrlFactory.getUrl_EditMemberProfile_RDN_Cancel(servletPath));
                xmlDoc.setXslUri(UsecaseProperties.getInstance().getProperty("xsl_mem_profile_edit_rdn"));
            }

            // Cache admin doc for further reference in Save entry
            // cache the admin doc after XSL URI has been set and member Artifact has
            // been filled because only doc has these info.
            session.setAttribute (CACHED_OLD_EMAIL, anArtifact.getAttribute(new Key("email")));
            // Caching happens last, after the URLs, the XSL URI and the member artifact are set,
            // so save and perEditCheck read back a complete document.
            session.setAttribute(CACHED_POINTER, xmlDoc);

            return xmlDoc;
        }
        catch (Exception e) {
            // If there is an exception, set up the error.
            AdminLogger.getLogger().debug("EditMemberProfile", "display", "Display Member Porfile for Editing, got excepiton:" + e.getMessage());
            // A UserException's own text is shown to the user, and any other exception is reported
            // with the general error message.
            if (e instanceof UserException) {
                errorMsg = e.getMessage();
            }
	    else {
		errorMsg = resAdminResources.getString("ERR_GENERAL");
	    }
            return redirectToError (e, errorMsg);
        }
    }

    /**
     * Builds the password re-check page for the signed-in member and caches its document under
     * CACHED_POINTER, which perEditCheck then reads to find the login to verify.
     */
    public IXMLDocumentHelper displayPreEditCheck(String usecaseId, IHttpRequest request, ISession session, IXMLDocumentHelper doc, Locale userLocale) {
	PJCMembershipServiceController aServiceController = null;
	ISimpleArtifact anArtifact = null;
	AdminArtifact userArtifact = null;
        String login = null;
        XMLDocumentHelper xmlDoc = null;
        CataPrincipal aPrincipal = null;

        String errorMsg;

	try {
            if (doc == null) {
                doc = new XMLDocumentHelper();
            }
            if (! (doc instanceof XMLDocumentHelper)) {
                throw new Exception ("The method parameter 'doc' is not exptected type.");
            }
            // cast doc to XMLDocumentHelper, which has helper method to be utilized.
            xmlDoc = (XMLDocumentHelper)doc;
	
            // getting artifacts from doc and prepare artifact object
            userArtifact = (AdminArtifact)xmlDoc.getArtifactObject("member");
            // A document passed in from a failed perEditCheck already carries the member, so no
            // new lookup is made.
            if (userArtifact != null) {
                anArtifact = (ISimpleArtifact)userArtifact.getAggregatedArtifact();
            }

            // If doc doesn't contain user artifact, query it from member service
            if(anArtifact == null) {
                // Get principal
                aPrincipal = AdminUtil.getCataPrincipal (session);
                // Unlike display, the login always comes from the principal, so this page only
                // ever covers the user's own profile.
                aServiceController = PJCMembershipServiceLocator.getServiceInstance();
                login = aPrincipal.getLogin();
                anArtifact = aServiceController.getArtifact
                    (aPrincipal, IMemsvcArtifactConstants.MEMBERSHIP_MEMBER, login);

                // convert to AdminArtifact
                userArtifact = new AdminArtifact ("user", "User", anArtifact);
                // initialize passwords to empty strings so that they can be set later
                userArtifact.setAttribute("new-password", "");
                userArtifact.setAttribute("confirm-new-password", "");

                // add user artifact to doc
                xmlDoc.addArtifactObject("member", userArtifact);
            }
                
            // set parameters
            if (usecaseId.equals("adm_edit_mem_profile_hds")) {
                // The submit URL is set only for the hds and rdn ids. It points back to the
                // preEditCheck action of the same use case.
                xmlDoc.addUrl ("url_submit", AdminUrlFactory.getUrl_EditMemberProfile_HDS_preEditCheck(servletPath));
            }
            else if (usecaseId.equals("adm_edit_mem_profile_rdn")) {
                xmlDoc.addUrl ("url_submit", AdminUrlFactory.getUrl_EditMemberProfile_RDN_preEditCheck(servletPath));
            }
            xmlDoc.addUrl ("url_cancel", AdminUrlFactory.getUrl_Cancel());
            session.setAttribute(CACHED_POINTER, xmlDoc);

            // Get profile property
            if (usecaseId.equals("adm_edit_mem_profile_hds")) {
                xmlDoc.setXslUri (UsecaseProperties.getInstance().getProperty (
                                                "xsl_mem_profile_edit_precheck"));
            }
            else if (usecaseId.equals("adm_edit_mem_profile_rdn")) {
                xmlDoc.setXslUri (UsecaseProperties.getInstance().getProperty (
                                                "xsl_mem_profile_edit_precheck_rdn"));
            }

            return xmlDoc;
        }
        catch (Exception e) {
            // If there is an exception, set up the error.
            if (e instanceof UserException) {
                errorMsg = e.getMessage();
            }
	    else {
		errorMsg = resAdminResources.getString("ERR_GENERAL");
	    }
            return redirectToError (e, errorMsg);
        }
    }

    public IXMLDocumentHelper perEditCheck (String usecaseId, IHttpRequest request, ISession session, Locale userLocale) {
        ISimpleArtifact memberArtifact = null;
        AdminArtifact userArtifact = null;
        UserManager userMgr = null;
        CataPrincipal principal = null;
        String login = null;
        XMLDocumentHelper xmlDoc = null;

        try {
            // A missing password parameter becomes an empty string, so the check below never
            // receives null.
            String password = request.getParameter("password");
            if(password == null) {
                password = "";
            }
            // Without a document cached by displayPreEditCheck there is no login to verify, so the
            // session is treated as expired.
            xmlDoc = (XMLDocumentHelper)session.getAttribute(CACHED_POINTER);
            if (xmlDoc == null) {
                throw new UserException(resAdminResources.getString("ERR_SESSION_EXPIRED"));
            }
            userArtifact = (AdminArtifact)xmlDoc.getArtifactObject("member");
            // The login is read from the cached artifact, not from the request, so the check
            // always applies to the member shown on the page.
            memberArtifact = (ISimpleArtifact)userArtifact.getAggregatedArtifact();
            login = (String)memberArtifact.getAttribute(new Key("login"));

            // verify password using changePassword method
            userMgr = SecurityServices.getInstance().getUserManager();
            // changePassword is called with the same value as both old and new password, and a
            // false result is treated as a wrong password.
            if (!userMgr.changePassword(login, password, password)) {
                throw new UserException(resAdminResources.getString("ERR_WRONG_PASSWD"));
            }

            // Failed attempts put their errors on a document that displayPreEditCheck caches, so
            // those messages are cleared before the same document is reused for the edit form.
            xmlDoc.clearErrorMessage();
            // At this point, user has input correct password. Delegate
            // to display another xmlDoc
            return display(usecaseId, request, session, userLocale, xmlDoc, false);
        }
        catch (Exception e) {
            // Logged under the name "preEditCheck", which is the action value rather than this
            // method's name.
            AdminLogger.getLogger().debug("EditMemberProfile", "preEditCheck", "Change password failed, msg:" + e.getMessage());
            // The new document carries the member artifact read before the failure, so
            // displayPreEditCheck shows it without calling the service again.
            xmlDoc = new XMLDocumentHelper();
            if (e instanceof UserException) {
                xmlDoc.addErrorMessage(e.getMessage());
            }
            else if (e instanceof CataNotFoundException) {
                // A CataNotFoundException from the user manager is shown as a non-existing member
                // rather than as a general error.
                xmlDoc.addErrorMessage(resAdminResources.getString("ERR_NONEXISTING_MEMBER"));
            }
            else {
                xmlDoc.addErrorMessage(resAdminResources.getString("ERR_GENERAL"));
            }
            xmlDoc.addArtifactObject("member", userArtifact);
            // The user goes back to the re-check page with the error, and that page re-caches this
            // document for the next attempt.
            return displayPreEditCheck(usecaseId, request, session, xmlDoc, userLocale);
        }
    }

    /**
     * Check to see if the data is valid. No checks are made, so the
     * returned list is always empty.
     */
    protected static List validateArtifact(ISimpleArtifact anArtifact, boolean isForTS) {
		// Because this list stays empty, the only messages save collects are the two password
		// checks on the TS path.
		List errorList = new ArrayList();
		return errorList;
    }

}
