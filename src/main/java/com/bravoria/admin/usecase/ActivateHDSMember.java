/*
 * Handles the member-activation flow in the admin GUI, chosen by the ACTION parameter: save and
 * display both hand off to CreateHDSMember, and validateMember checks a login and password before
 * doing the same. State carries across requests in an AdminDocument kept in the session under
 * MEMBER_ACTIVATE_CACHED_ADMIN_DOC. getCachedDoc creates that document on first use, the handlers
 * copy fields such as the project name and the new-member flag into it and out of it, and activate
 * drops it once the confirmation page is built. Errors lead back to the activate page or to an
 * error page. A UserException's message is shown as written, and any other exception shows the
 * general error text.
 */
package com.bravoria.admin.usecase;

import com.ellavia.memsvc.AuthenticationManager;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.MembershipServicesFactory;
import com.ellavia.memsvc.SecurityContext;
import com.ellavia.memsvc.UserManager;
import com.ellavia.memui.servicecontroller.PJCMembershipServiceController;
import com.ellavia.memui.servicecontroller.PJCMembershipServiceLocator;
import com.bravoria.admin.common.UserException;
import com.bravoria.admin.logger.AdminLogger;
import com.bravoria.admin.util.AdminDocument;
import com.bravoria.admin.util.AdminResourceFactory;
import com.bravoria.admin.util.AdminUrlFactory;
import com.bravoria.admin.util.IXMLDocumentHelper;
import com.bravoria.pjc.security.SecurityServices;
import com.bravoria.projsvc.api.ISimpleArtifact;
import com.bravoria.ssm.ISession;
import com.bravoria.ssm.SecuritySessionContext;
import com.bravoria.wpf.request.IHttpRequest;

import java.util.Locale;
import java.util.ResourceBundle;
import com.ellavia.memui.artifact.IMemsvcArtifactConstants;

// ActivateHDSMember is a connecting usecase of Activate member/organization.
// The save process will connect to the the CreateHDSMember


public class ActivateHDSMember extends DefaultAdminUseCaseHandler
   implements IAdminUsecaseConstants {

  /**
   * Session attribute key under which the cached document lives between requests; every helper
   * below reads or writes only this key.
   */
  public static final String MEMBER_ACTIVATE_CACHED_ADMIN_DOC = 
             "MemberActivate/CachedAdminDoc";

  public static final String ORGANIZATION_ARTIFACT_NAME = "organization";
  public static final String ACTION_VALIDATE_MEMBER =  "validateMember";
  public static final String IS_NEW_MEMBER_REGISTER = "isNewMemberRegister";
	
  /**
   * Filled in the static block from the admin resource bundle, together with the step title below.
   */
  private static final String PASSWORD_PAGE_TITLE_VALUE;
  private static final String PASSWORD_STEP_TITLE_VALUE;     

  public ActivateHDSMember() {
  }

  /**
   * Drops the cached document, so the next getCachedDoc call starts with a new empty one.
   */
  protected static void cleanCachedDoc(ISession session) {
    AdminDocument cachedDoc = 
       (AdminDocument)session.getAttribute(MEMBER_ACTIVATE_CACHED_ADMIN_DOC);

    if (cachedDoc != null) {
      session.removeAttribute(MEMBER_ACTIVATE_CACHED_ADMIN_DOC);
    }
  }
  
  /**
   * Never returns null: if the session has no cached document, a new one is created and stored
   * before it is returned.
   */
  protected static AdminDocument getCachedDoc(ISession session) {
    AdminDocument cachedDoc = 
       (AdminDocument)session.getAttribute(MEMBER_ACTIVATE_CACHED_ADMIN_DOC);

    if (cachedDoc == null) {
      cachedDoc = new AdminDocument();
      session.setAttribute(MEMBER_ACTIVATE_CACHED_ADMIN_DOC,cachedDoc);
    } 
    return cachedDoc;
  }

  /**
   * Stores the given document under the cache key, so the session holds this instance after a
   * handler has changed it.
   */
  protected static void resetCachedDoc(ISession session,
                                       AdminDocument cachedAdminDoc) {
    session.setAttribute(MEMBER_ACTIVATE_CACHED_ADMIN_DOC,cachedAdminDoc);
  }

  private static ResourceBundle resAdminResources = 
          AdminResourceFactory.getBundle();
  public static final String PROJECT_NAME = "projectName";

  static {
    // This block works only because the resAdminResources initializer appears earlier in the
    // class; static initializers run in textual order, so moving the block above it would call
    // getString on a null bundle.
    PASSWORD_PAGE_TITLE_VALUE = resAdminResources.getString("PAGE_ACTIVE_HDS_MBR");
  
    PASSWORD_STEP_TITLE_VALUE = resAdminResources.getString("TITLE_ENTER_PASSWS");
    
  }



 /**
  * display the activate member page
  * @param request a reference to the <code>IHttpRequest</code> object  
  * @param session a reference to the <code>ISession</code> object	
  * @param userLocale the locale for the user
  * @param adminDoc the document to display, or null for a new one
  */


  public AdminDocument display(IHttpRequest request, 
                               ISession session, 
                               Locale userLocale, 
                               AdminDocument adminDoc) {
    AdminDocument cachedDoc = null;

    try {
      CataPrincipal principal = null;
      PJCMembershipServiceController control = null;
      ISimpleArtifact invitation = null;
      ISimpleArtifact org = null;
      String projName = null;


        cachedDoc = getCachedDoc(session);

	if (adminDoc == null) {
	  adminDoc = new AdminDocument();
	} 

	principal = null;
           
	// The project name is taken from the incoming document, for example the error document that
	// save or activate builds from the cache. It is written back to that document and mirrored
	// into the cached document, so later steps read the same value.
	projName = (String)adminDoc.getUserField(PROJECT_NAME);
        adminDoc.addUserField(PROJECT_NAME,projName);
        

        /* Making sure the changed project_Name gets copied into the cached doc */

        cachedDoc.addUserField(PROJECT_NAME,projName);
        // Stores the updated cached document in the session again after the project name is copied
        // into it.
        resetCachedDoc(session,cachedDoc);
 
	// now ready to display the activate member page
	adminDoc.setXslUriId("xsl_mem_activate1");
	return adminDoc;
    } catch (Exception e) {
      String errMsg = null;
      AdminLogger.getLogger().debug("ActivateHDSMember","display",
           "Get an exception when tring to display invitation, msg:" 
           + e.getMessage());
      // A UserException's message goes to the user as written, and any other exception maps to the
      // general error text.
      if (e instanceof UserException) 
        errMsg = e.getMessage();
      else 
        errMsg = resAdminResources.getString("ERR_GENERAL");

      return redirectToError(e, errMsg);
    }
  }

  /**
   * Builds the password-entry page with the bundle titles; the Next button targets the
   * validateMember action. It uses the servletPath field, which processRequest sets to main.
   */
  public AdminDocument displayLogIn(IHttpRequest request, 
                               ISession session, 
                               Locale userLocale, 
                               AdminDocument adminDoc) 
    {

      String login = null;

      
      if (adminDoc == null) {
	adminDoc = new AdminDocument();
      }

      // These titles come from the static block, so a missing bundle key fails at class load, not
      // here.
      adminDoc.addUserField("PAGE_TITLE", PASSWORD_PAGE_TITLE_VALUE);
      adminDoc.addUserField("STEP_TITLE", PASSWORD_STEP_TITLE_VALUE);
    

      adminDoc.addUserField("NEXT_BUTTON_URL", 
      AdminUrlFactory.getUrl_ActivateHDSMember_validateMember(servletPath));
      
	

      adminDoc.setXslUriId("xsl_mem_activate2b");

 
     return adminDoc;
    
  }


  /**
  * process the request and branch to different methods according 
  * to different actions
  * @param request a reference to the <code>IHttpRequest</code> object  
  * @param session a reference to the <code>ISession</code> object	
  * @param userLocale the locale for the user
  * @param usecase the current usecase
  */
	public IXMLDocumentHelper processRequest(String usecase, 
                                         IHttpRequest request,
	                                 ISession session, 
                                         Locale userLocale) {
      // The request's servlet path is read and then replaced by the fixed value main, and every
      // URL built later in this flow uses that value.
      servletPath = request.getServletPath();

      servletPath = "main";
      AdminDocument result = null;
      // The request is expected to carry ACTION; an action other than save, display or
      // validateMember leaves result null, and that null is returned.
      String action = request.getParameter("ACTION");
	
      // Both save and display go to save, which continues directly into CreateHDSMember.
      if( action.equals("save")
		|| action.equals("display")){
	 
	result = save(request, session, userLocale); 
      } else if(action.equals(ACTION_VALIDATE_MEMBER)) {

        result = validateMemberInfo(request, session, userLocale);

      } 
 
      return result;

  }

  /**
  * keep the cached state and continue with the CreateHDSMember usecase
  * @param request a reference to the <code>IHttpRequest</code> object  
  * @param session a reference to the <code>ISession</code> object	
  * @param userLocale the locale for the user
  */
public AdminDocument save(IHttpRequest request, ISession session, Locale userLocale) {
  
    // Re-stores the cached document, then passes a null document to CreateHDSMember.display. On
    // failure, it rebuilds an error document from the cached new-member flag and project name and
    // shows the activate page again.
    AdminDocument cachedDoc = null;

    try {
      cachedDoc = getCachedDoc(session);
      resetCachedDoc(session,cachedDoc);

      // connect to the CreateHDSMember usecase

      CreateHDSMember nextUseCase = new CreateHDSMember(servletPath);
      return nextUseCase.display(request, session, userLocale, null);

    } catch (Exception exception) {
      AdminLogger.getLogger().debug("ActiveHDSMember", "save",
                                    "Got an excption during process in the save method, msg:" 
                                    + exception.getMessage());
		
      AdminDocument errResponse = new AdminDocument();
		
      // The cached document is fetched again because the variable set in the try block may still
      // be null if getCachedDoc itself failed.
      cachedDoc = getCachedDoc(session);
      errResponse.addUserField(IS_NEW_MEMBER_REGISTER, 
			       cachedDoc.getUserField(IS_NEW_MEMBER_REGISTER));

      if (exception instanceof UserException) {
	errResponse.addErrorMessage(exception.getMessage());
      } else {
	errResponse.addErrorMessage(resAdminResources.getString("ERR_GENERAL"));
      }
				


      // Carrying the project name into the error document lets display mirror it back into the
      // cache.
      errResponse.addUserField(PROJECT_NAME,
                               cachedDoc.getUserField(PROJECT_NAME));

      return display(request, session, userLocale, errResponse);
    }
  }



 /**
  * Runs three steps. It checks the password, looks up the member by login, and then continues into
  * CreateHDSMember with a new empty document. A wrong password returns the login page with a
  * message, and any other failure goes to the error page.
  */
 public AdminDocument validateMemberInfo(IHttpRequest request, 
                                           ISession session, 
                                           Locale userLocale) 
         {
    String login = null;
    String password = null;
    ISimpleArtifact member = null;
    PJCMembershipServiceController control = null;
    AdminDocument cachedDoc = null;
    String orgNameKey = null;
		 

    try {

      
      cachedDoc = getCachedDoc(session);
      login = request.getParameter("login");
      password = request.getParameter("password");		

		
      // (1) verify the user entered correct password.

	
      UserManager aUserManager = SecurityServices.getInstance().getUserManager();


      try {
	// The password is checked by calling changePassword with the same value as old and new
	// password, so the stored password is set to the value it already has. Only a true result
	// passes; false or an exception both count as a wrong password.
	if (!aUserManager.changePassword(login, password,
					 password)) {
	  // Turning the false result into an exception sends it through the same catch as a thrown
	  // failure.
	  throw new Exception();
	}
      } catch (Exception e) { // throw out exception if password is not correct.

	AdminDocument errorDispDoc = new AdminDocument();
	errorDispDoc.addErrorMessage(resAdminResources.getString("MSG_HDS_MBR_05"));
	// The login page is shown again with the entered login filled in and the error message from
	// MSG_HDS_MBR_05.
	errorDispDoc.addUserField("login", login);
		  
	return displayLogIn(request, session, userLocale, errorDispDoc);
      }


      // (2) look up the member artifact
				
      control = PJCMembershipServiceLocator.getServiceInstance();
      // The member artifact is fetched from the membership service by login; a failure here
      // reaches the outer catch, not the password-error path.
      member = control.getArtifact(null, IMemsvcArtifactConstants.MEMBERSHIP_MEMBER,
				   login); 
      
			
      orgNameKey =  "PJC";
		

      // (3) now, connect to CreateHDSMember usecase to continue.
			
      AdminDocument doc = new AdminDocument();
      CreateHDSMember nextUseCase = new CreateHDSMember(servletPath);

      return nextUseCase.display(request, session, userLocale, doc);
			
    } catch (Exception ex) {
      // The login is passed as a message parameter for the {0} placeholder in the log text.
      AdminLogger.getLogger().debug("ActiveHDSMember",
       "validateMemberInfo", "To validate  member {0}  failed due to the error: " + ex.getMessage(), new Object[] { login });
      
      if (ex instanceof UserException){
	return redirectToError(ex, ex.getMessage());
      } else {
	return redirectToError(ex, resAdminResources.getString("ERR_GENERAL"));
      }
      
    }
  }



  /**
   * Package-private constructor that passes the servlet path to the base handler.
   */
  ActivateHDSMember(String servletPath) {

    super(servletPath);

  }



// Given a member, set up a security session context and display the activation confirmation.

  public AdminDocument activate(IHttpRequest request, 
                                ISession session,
                                Locale userLocale,
                                ISimpleArtifact member,
                                boolean isNewCreatedMember) {
   
    AdminDocument cachedDoc = null;
    CataPrincipal principal = null;
    PJCMembershipServiceController control = null;

    try {
      // On success, it builds a security session context from the websecadm context and returns
      // the activation confirmation page for the member. On failure, it rebuilds the activate page
      // from the cached organization, project name, login and new-member flag.
      cachedDoc = getCachedDoc(session);

      // Create a security session context from the websecadm security context.

       AuthenticationManager acm  = MembershipServicesFactory.getInstance().getAuthenticationManager("catasec");
       // Retrieve a Security Context
       SecurityContext secCon =acm.getSecurityContext("websecadm");

       // A null context is turned into an exception, so activation ends in the error path instead
       // of building a session context from null.
       if (secCon==null) throw new Exception("The securityContext of websecadm is null.");
       member.getID();
       // The session context ties the current session ID to the websecadm security context.
       SecuritySessionContext creatSessionContext = new SecuritySessionContext(session.getSessionID(), secCon);


      // The cache is cleared only after the security steps succeed; a failure before this point
      // leaves it in place for the error page to read.
      cleanCachedDoc(session);
      AdminDocument nextDoc = new AdminDocument();

      nextDoc.addArtifact(member);
      nextDoc.setXslUriId("xsl_mem_activate_confirm_hds");
      return nextDoc;

    } catch (Exception e) {
      AdminLogger.getLogger().throwing("ActivateHDSMember", 
                                    "activate",e);
      
      AdminDocument errResponse = new AdminDocument();
		
      if (e instanceof UserException) {

	errResponse.addErrorMessage(e.getMessage());
      } else {

	errResponse.addErrorMessage(resAdminResources.getString("ERR_GENERAL"));
      }
		
      // The document is fetched again because the variable set in the try block may still be null
      // if the first getCachedDoc call failed.
      cachedDoc = getCachedDoc(session);
      errResponse.addUserField(IS_NEW_MEMBER_REGISTER,                                cachedDoc.getUserField(IS_NEW_MEMBER_REGISTER));

      // The organization artifact and the login are copied from the cache so the activate page can
      // be shown again with its earlier context.
      errResponse.addArtifact(ORGANIZATION_ARTIFACT_NAME, 
			      cachedDoc.getArtifact(ORGANIZATION_ARTIFACT_NAME));

      
      errResponse.addUserField(PROJECT_NAME,
                               cachedDoc.getUserField(PROJECT_NAME));

      errResponse.addUserField("login",
                               cachedDoc.getUserField("login"));

      return display(request, session, userLocale, errResponse);
    }
  }
}
