/*
 * Handles the member self-registration form. processRequest sends the "save" action to save, which
 * fills a new member artifact from request parameters and validates it, then stores it through the
 * membership service controller, activates it and adds the person to a project group. On any
 * failure, save passes a document holding the error messages and the entered artifact back to
 * display, which shows the form again with that artifact. Before anything is stored, save adds the
 * new member to the session-cached document from ActivateHDSMember, and ActivateHDSMember.activate
 * builds the page returned on success.
 */
package com.bravoria.admin.usecase;

import com.ellavia.infrastructure.artifact.ArtifactIdentifier;
import com.ellavia.infrastructure.artifact.SimpleArtifactIdentifier;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.PersonKey;
import com.ellavia.memui.artifact.Key;
import com.ellavia.memui.servicecontroller.DuplicatedMemsvcArtifactException;
import com.ellavia.memui.servicecontroller.MemberArtifactFactory;
import com.ellavia.memui.servicecontroller.PJCMembershipServiceController;
import com.ellavia.memui.servicecontroller.PJCMembershipServiceLocator;
import com.ellavia.memui.usecase.UsernameValidation;
import com.bravoria.admin.common.UserException;
import com.bravoria.admin.util.AdminDocument;
import com.bravoria.admin.util.AdminResourceFactory;
import com.bravoria.admin.util.AdminUrlFactory;
import com.bravoria.admin.util.IXMLDocumentHelper;
import com.bravoria.pjc.project.PJCProjectListenerProxy;
import com.bravoria.pjc.security.SecurityServices;
import com.bravoria.projsvc.api.ISimpleArtifact;
import com.ellavia.memui.artifact.GroupArtifact;
import com.ellavia.memui.artifact.IMemsvcArtifactConstants;
import com.bravoria.ssm.ISession;
import com.bravoria.wpf.request.IHttpRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class CreateHDSMember extends DefaultAdminUseCaseHandler implements IAdminUsecaseConstants {
	/**
	 * Loaded once for the class; both title constants and every message key below are read from
	 * this bundle.
	 */
	private static ResourceBundle resAdminResources = AdminResourceFactory.getBundle();

	protected static final String PAGE_TITLE_VALUE =
		resAdminResources.getString("PAGE_ACTIVE_HDS_MBR");
	protected static final String STEP_TITLE_VALUE =
		resAdminResources.getString("TITLE_REG_MBR");

	public static final String ACTION_MEMBER_DISPLAY_PROFILE = "display";
	public static final String ACTION_MEMBER_SAVE_PROFILE = "save";

	public CreateHDSMember() {
	}

	CreateHDSMember(String path) {
		super(path);
	}

	/**
	 * Copies login, password, first name, email and phone from the request and gives every other
	 * member attribute a fixed value. A missing or empty first name or email becomes a single
	 * space, and lastName is always a space. A missing password becomes an empty string, so
	 * validateArtifact never reads a null password from an artifact built here. Login and phone
	 * are stored as given, even when null.
	 */
	protected static void setMemberArtifact(ISimpleArtifact anArtifact, IHttpRequest request) throws Exception {
		anArtifact.setAttribute(new Key("timeZone"), "PST");
		anArtifact.setAttribute(new Key("status"), "ACTIVE");
		anArtifact.setAttribute(new Key("userStatus"), new Integer(0));

		// user name
		anArtifact.setAttribute(new Key("login"), request.getParameter("login"));

		// password
		String password = request.getParameter("password");
		if (password == null || password.equals("")) {
			password = "";
		}
		anArtifact.setAttribute(new Key("password"), password);

		// first name
		String fName = request.getParameter("firstName");
		if (fName == null || fName.equals("")) {
			fName = " ";
		}
		anArtifact.setAttribute(new Key("firstName"), fName);
		anArtifact.setAttribute(new Key("lastName"), " ");

		// Email Address
		String email = request.getParameter("email");
		if (email == null || email.equals("")) {
			email = " ";
		}

		anArtifact.setAttribute(new Key("email"), email);

		// the remaining fields get blank or placeholder values
		anArtifact.setAttribute(new Key("company"), " ");

		anArtifact.setAttribute(new Key("address1"), " ");

		anArtifact.setAttribute(new Key("address2"), "adr2");

		anArtifact.setAttribute(new Key("city"), "city");

		anArtifact.setAttribute(new Key("state"), "state");

		anArtifact.setAttribute(new Key("zip"), "zip");

		anArtifact.setAttribute(new Key("country"), "country");

		anArtifact.setAttribute(new Key("phone"), request.getParameter("phone"));

		anArtifact.setAttribute(new Key("answerToQuestion1"), "answer1");
		anArtifact.setAttribute(new Key("answerToQuestion2"), "answer2");
		anArtifact.setAttribute(new Key("answerToQuestion3"), "answer3");
		anArtifact.setAttribute(new Key("answerToQuestion4"), "answer4");
		anArtifact.setAttribute(new Key("answerToQuestion5"), "answer5");
	}

	/**
	 * Returns the message of each failed check; an empty list means the artifact is valid. Any
	 * exception turns into one MSG_RDN_REG_21 message, and the checks after it are skipped.
	 */
	protected static List validateArtifact(ISimpleArtifact anArtifact, String sPasswordConfirm) {
		ArrayList errorList = new ArrayList();

		try {
			String MEMBER_LOGIN = (String) anArtifact.getAttribute(new Key("login"));
			// UsernameValidation returns "OK" or the text of the problem, and that text is what
			// goes into the list.
			if (!UsernameValidation.validateUsername(MEMBER_LOGIN).equals("OK")) {
				errorList.add(UsernameValidation.validateUsername(MEMBER_LOGIN));
			}

			String MEMBER_PASSWORD =
				(String) anArtifact.getAttribute(new Key("password"));

			// Example: password "abc" with confirmation "" matches the length clause, and "abc"
			// against "abd" fails compareTo; only an exact match adds no message.
			if ((sPasswordConfirm != null) || (MEMBER_PASSWORD != null))
				if (((sPasswordConfirm == null) && (MEMBER_PASSWORD != null))
					|| ((sPasswordConfirm.length() == 0) && (MEMBER_PASSWORD.length() != 0))
					|| (sPasswordConfirm.compareTo(MEMBER_PASSWORD) != 0)) {
					errorList.add(resAdminResources.getString("ERR_PASSWD_NOT_MATCH"));
				}

			// Field-level rules run after the login and password checks, so their messages come
			// later in the list.
			errorList.addAll(MemberArtifactValidator.validateHDSMember(anArtifact));
		} catch (Exception e) {
			errorList.add(resAdminResources.getString("MSG_RDN_REG_21"));
		}
		return errorList;
	}

	/**
	 * Renders the registration form. When adminDoc already holds a "member" artifact, as it does
	 * when save calls back after a failure, that artifact and the error messages are kept.
	 * Otherwise a new member artifact with a default country is created. Any exception gives the
	 * error page from redirectToError instead.
	 */
	public AdminDocument display(
		IHttpRequest request,
		ISession session,
		Locale userLocale,
		AdminDocument adminDoc) {
		ISimpleArtifact anArtifact = null;
		PJCMembershipServiceController aServiceController = null;

		try {
			if (adminDoc == null) {
				adminDoc = new AdminDocument();
			}

			if (adminDoc.getArtifact("member") == null) {
				// prepare default member page
				aServiceController = PJCMembershipServiceLocator.getServiceInstance();
				anArtifact = aServiceController.createArtifact(null, IMemsvcArtifactConstants.MEMBERSHIP_MEMBER);
				anArtifact.setAttribute(new Key("country"), "United States of America");
				adminDoc.addArtifact("member", anArtifact);
			} // end if (adminDoc.getArtifact("member")==null)

			adminDoc.addUserField("PAGE_TITLE", PAGE_TITLE_VALUE);
			adminDoc.addUserField("STEP_TITLE", STEP_TITLE_VALUE);
			adminDoc.addUserField("PAGE_DESC", resAdminResources.getString("DESC_PAGE_HDS"));
			// The form posts to the save URL built from servletPath, and processRequest dispatches
			// that request to save.
			adminDoc.addUserField(
				"NEXT_BUTTON_URL",
				AdminUrlFactory.getUrl_CreateHDSMember_Save(servletPath));
			adminDoc.setXslUriId("xsl_mem_activate2a");

			return adminDoc;
		} catch (Exception e) {
			return redirectToError(
				e,
				resAdminResources.getString("ERR_GENERAL"));
		}
	}

	/**
	 * The order matters. Validation errors stop the flow before anything is cached or stored, and
	 * the cached document is updated before saveArtifact. setID must follow saveArtifact, because
	 * activation, PM registration and the principal lookup all use the stored identifier.
	 */
	public AdminDocument save(
		IHttpRequest request,
		ISession session,
		Locale userLocale) {
			servletPath="main";
		PJCMembershipServiceController aServiceController = null;
		ISimpleArtifact anArtifact = null;
		ISimpleArtifact orgArtifact = null;
		ArtifactIdentifier memberIdentifier = null;
		AdminDocument cachedDoc = null;
		String orgName = null;
		ArrayList errorList = new ArrayList();
		try {
			cachedDoc = ActivateHDSMember.getCachedDoc(session);
			aServiceController = PJCMembershipServiceLocator.getServiceInstance();
			anArtifact = aServiceController.createArtifact(null, IMemsvcArtifactConstants.MEMBERSHIP_MEMBER);

			setMemberArtifact(anArtifact, request);

			// password validation
			String reenterPassword = request.getParameter("reenterpassword");
			String password = request.getParameter("password");
			// A missing confirmation is passed on as an empty string, so validateArtifact compares
			// two non-null strings.
			if (reenterPassword == null|| reenterPassword.length()==0){
				reenterPassword="";
			}
			else if (password == null || password.length()==0 ){
				password="";
			}
			errorList.addAll(validateArtifact(anArtifact, reenterPassword));

			// The thrown message is only a summary; the catch block adds each errorList entry as
			// its own message.
			if (!errorList.isEmpty()) {
				throw new UserException(
					resAdminResources.getString(
						"MSG_HDS_23"));
			}

			cachedDoc.addArtifact("member", anArtifact);
			ActivateHDSMember.resetCachedDoc(session, cachedDoc); //set the cached data again.

			memberIdentifier = aServiceController.saveArtifact(null, anArtifact);
			anArtifact.setID(memberIdentifier);

			// activate the member as the current principal
			MemberArtifactFactory.getInstance().activateArtifact(session.getSecurityContext().getPrincipal(),
		                        anArtifact);

			ActivateHDSMember useCase = new ActivateHDSMember(servletPath);
			// This document is what a successful save returns; the steps below change only
			// membership data.
			AdminDocument aDoc= useCase.activate(request, session, userLocale,anArtifact,true);

			// add the new member to the default project PM
			SecurityServices.getInstance().addPrincipalToPM(memberIdentifier.getResourceID(),session.getSecurityContext().getAccessControlManager());

			// Looks up the new member by the resource ID of the saved identifier, to get the
			// principal passed to addMember.
			CataPrincipal created =
			session.getSecurityContext().getAccessControlManager().getPrincipal(new PersonKey(memberIdentifier.getResourceID()));

			// add the new member to the default project

			System.out.println("Adding the member to the default project");

			PJCProjectListenerProxy psvc= new PJCProjectListenerProxy() ;

			System.out.println("Got the listener proxy");

			System.out.println("Obtained the cataprincipal "+created);

			// The target group comes from a fixed identifier of type PROJECT, not from the request
			// or the session.
			psvc.addMember(session.getSecurityContext(),new GroupArtifact(new SimpleArtifactIdentifier(  new BigDecimal(9), "PROJECT", "PROJECT") ),created);

			System.out.println("Done adding the member to the default project");

			return aDoc;

		} catch (Exception e) {
			// Builds a new form document. The artifact holds the user's input if it was created
			// before the failure, so display shows it again.
			AdminDocument adminDoc = new AdminDocument();
			adminDoc.addArtifact("member", anArtifact);

			if (e instanceof UserException) {
				// When a UserException message contains "form validation", only the errorList
				// entries are shown, not that message.
				if (e.getMessage().indexOf("form validation") < 0) {
					adminDoc.addErrorMessage(e.getMessage());
				}

				for (int i = 0; i < errorList.size(); i++) {
					adminDoc.addErrorMessage((String) errorList.get(i));
				}
			} else if (e instanceof DuplicatedMemsvcArtifactException) {
				adminDoc.addErrorMessage(e.getMessage());
			} else {
				adminDoc.addErrorMessage(
					resAdminResources.getString(
						"ERR_GENERAL"));
			}

			// Every failure ends on the form page, not the error page.
			return display(request, session, userLocale, adminDoc);
		}
	}

	/**
	 * Only ACTION "save" is dispatched. Any other action returns null, which handleRequest in the
	 * base class treats as nothing to write.
	 */
	public IXMLDocumentHelper processRequest(
		String usecase,
		IHttpRequest request,
		ISession session,
		Locale userLocale) {
			servletPath = request.getServletPath();
			servletPath="main";
		// get parameters
		String action = request.getParameter("ACTION");

		if (action.equals(ACTION_MEMBER_SAVE_PROFILE))
			return save(request, session, userLocale);

		return null;
	}

};
