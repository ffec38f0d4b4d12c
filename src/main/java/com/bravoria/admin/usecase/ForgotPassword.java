/*
 * Runs a two-step password reset for a member. processRequest routes on the ACTION parameter to
 * display, save or verify. display builds the member ID form. save looks up the entered login
 * through the membership service, caches the member artifact in the session and redirects to the
 * question page. verify checks the submitted challenge answer against the question that
 * ChallengeQuestionManager derives from that cached artifact, then assigns a generated temporary
 * password and clears the cache. Errors send the user back to the screen they came from, so save
 * must succeed before verify in the same session.
 */
package com.bravoria.admin.usecase;

import com.ellavia.memsvc.UserManager;
import com.ellavia.memui.artifact.Key;
import com.ellavia.memui.artifact.IMemsvcArtifactConstants;
import com.ellavia.memui.servicecontroller.PJCMembershipServiceController;
import com.ellavia.memui.servicecontroller.PJCMembershipServiceLocator;
import com.ellavia.memui.util.ChallengeQuestion;
import com.ellavia.memui.util.ChallengeQuestionManager;
import com.bravoria.admin.common.UserException;
import com.bravoria.admin.gpw.Gpw;
import com.bravoria.admin.logger.AdminLogger;
import com.bravoria.admin.util.AdminArtifact;
import com.bravoria.admin.util.AdminResourceFactory;
import com.bravoria.admin.util.AdminUrlFactory;
import com.bravoria.admin.util.AdminUserfieldArtifact;
import com.bravoria.admin.util.AdminUtil;
import com.bravoria.admin.util.IXMLDocumentHelper;
import com.bravoria.admin.util.UsecaseProperties;
import com.bravoria.admin.util.XMLDocumentHelper;
import com.bravoria.pjc.security.SecurityServices;
import com.bravoria.projsvc.api.ISimpleArtifact;
import com.bravoria.ssm.ISession;
import com.bravoria.wpf.request.IHttpRequest;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

//////////////////////////////////////////////////////////////////////
//
// Forgot password use case: member ID entry, member lookup and
// challenge question verification.
//
//////////////////////////////////////////////////////////////////////
public class ForgotPassword extends DefaultAdminUseCaseHandler implements IAdminUsecaseConstants
{
	/**
	 * Dispatches on the ACTION request parameter: "display", "save" and "verify" go to the
	 * matching methods, and any other value leaves doc null, so null is returned.
	 */
	public IXMLDocumentHelper processRequest (String usecase, IHttpRequest request, ISession session,
									Locale userLocale)
	{
		servletPath = request.getServletPath();
		// The inherited servletPath is then set to "main", so the URLs built by display and
		// displayQuestionVerify use that value and not the request's servlet path.
		servletPath = "main";

		String xsl = null;
		String action = request.getParameter(PARAMETER_ACTION);
		IXMLDocumentHelper doc = null;

		if (action.equals(ACTION_DISPLAY))
			doc = display(request, session, userLocale, null);
		else
		if (action.equals(ACTION_SAVE))
			doc = save(request, session, userLocale);
		else
		if (action.equals(ACTION_VERIFY))
			doc = verify(request, session, userLocale);
		return doc;
	}


	/**
	 * Shared bundle that supplies the ERR_GENERAL text shown whenever a caught exception is not a
	 * UserException.
	 */
	private static ResourceBundle resAdminResources = AdminResourceFactory.getBundle();

	/**
	 * Session key under which save stores the found member artifact for verify to read back;
	 * verify removes it after a successful reset.
	 */
	private static final String CACHED_MEMBER_ARITFACT = "ForgotPassword/MemberArtifact";
	/**
	 * Artifact names under which the question and login blocks are added to the XML document.
	 */
	private static final String CHALLENGE_QUESTION_ARTIFACT = "ChallengeQuestion";
	private static final String LOGIN_ARTIFACT = "Login";

	/**
	 * @param xmlDoc	- the xmlDoc object if user has changed the screen (error).
	 */
	public IXMLDocumentHelper display(IHttpRequest request, ISession session,
									Locale userLocale, XMLDocumentHelper xmlDoc)
	{
		AdminArtifact loginArtifact = null;
		try {
			// A null xmlDoc means a fresh visit; save passes in its own document already holding
			// an error message, so the message appears on the redisplayed form.
			if (xmlDoc == null)
				xmlDoc = new XMLDocumentHelper();

			// Reuses a Login artifact already in the document; otherwise adds one with an empty
			// login, so the form always has a MEMBER_LOGIN field to render.
			loginArtifact = (AdminArtifact)xmlDoc.getArtifactObject(LOGIN_ARTIFACT);
			if (loginArtifact == null)
			{
				loginArtifact = new AdminUserfieldArtifact(LOGIN_ARTIFACT, LOGIN_ARTIFACT);
				loginArtifact.addAttribute(MEMBER_LOGIN, ""); // assign empty string initially
				xmlDoc.addArtifactObject(LOGIN_ARTIFACT, loginArtifact);
			}

			// The save URL embeds servletPath, which processRequest fixed to "main" before
			// dispatching.
			xmlDoc.addUrl("url_save", AdminUrlFactory.getUrl_ForgotPassword_Save(servletPath));
			xmlDoc.addUrl("url_cancel", AdminUrlFactory.getUrl_Cancel());

			// Set up the xsl
			xmlDoc.setXslUri(AdminUtil.getXslUri("xsl_password_forgot"));

		}
		catch (Exception e)
		{
			String errorMsg = null;
			AdminLogger.getLogger().debug("ForgotPassword", "display", "Catch excepiton:" + e.getMessage());
			// UserException messages are shown as they are; any other exception is replaced by the
			// generic bundle text before redirectToError builds the error page.
			if (e instanceof UserException)
			{
				errorMsg = e.getMessage();
			}
			else
			{
				errorMsg = resAdminResources.getString("ERR_GENERAL");
			}
			return redirectToError(e, errorMsg);
		}

		return xmlDoc;
	}

	public IXMLDocumentHelper save(IHttpRequest request, ISession session,
										Locale userLocale)
	{
		PJCMembershipServiceController aServiceController = null;
		ISimpleArtifact memberArtifact = null;

		String login = null;
		String org = null;

		try
		{
			login = request.getParameter(MEMBER_LOGIN);
			// A missing or empty login gets the same not-found message as an unknown member, so
			// both cases return the user to the ID form.
			if (login == null || login.length() == 0)
			{
				throw new UserException("The member ID you entered could not be found. Please re-enter your member ID.");
			}
			aServiceController = PJCMembershipServiceLocator.getServiceInstance();
			// Looks up the member by login with a null first argument; a null result is treated as
			// no such member.
			memberArtifact = aServiceController.getArtifact(null, IMemsvcArtifactConstants.MEMBERSHIP_MEMBER, login);
			if (memberArtifact == null)
			{
				throw new UserException("The member ID you entered could not be found. Please re-enter your member ID.");
			}

			org = "PJC";
			// Caching the artifact here is what lets verify run later; without it verify reports
			// that the session has expired.
			session.setAttribute(CACHED_MEMBER_ARITFACT, memberArtifact);

			// No artifacts are added; the document only carries a redirect, which with RDN_SUFFIX
			// "rdn" points to login_password_forgot_hds_rdn.html.
			XMLDocumentHelper xmlDoc = new XMLDocumentHelper();

			// Perform a redirect to the appropriate page
			xmlDoc.setRedirectUrl("/membershipui/html/" + "login_password_forgot_hds_" + RDN_SUFFIX + ".html");

			return xmlDoc;
		} catch (Exception e)
		{
			AdminLogger.getLogger().debug("EditMemberStatus", "save", "Exception during the member entitlement status change, msg:" +
				e.getMessage());
			XMLDocumentHelper xmlDoc = new XMLDocumentHelper();
			// The message goes into a fresh document that display then fills with an empty Login
			// artifact and the URLs, so the ID form reappears with the error.
			if (e instanceof UserException)
			{
				xmlDoc.addErrorMessage(e.getMessage());
			} else {
				xmlDoc.addErrorMessage(resAdminResources.getString("ERR_GENERAL"));
			}
			return display(request, session, userLocale, xmlDoc);
		}
	}

	/**
	 * Display question entry screen
	 * @param question	- question artifact if user had been entered the wrong answer.
	 * @param message	- error message
	 */
	public IXMLDocumentHelper displayQuestionVerify(IHttpRequest request, ISession session,
									Locale userLocale, ChallengeQuestion question, String message)
	{
		XMLDocumentHelper xmlDoc = null;
		AdminArtifact questionArtifact = null;
		try {
			// Builds the question page from the ChallengeQuestion passed in; if question is null,
			// the first field access throws and the catch below hands off to redirectToError.
			xmlDoc = new XMLDocumentHelper();

			questionArtifact = new AdminUserfieldArtifact(CHALLENGE_QUESTION_ARTIFACT, CHALLENGE_QUESTION_ARTIFACT);
			// The id, name and value become attributes for the stylesheet; after a failed verify
			// the value is the answer the user just typed, so it is shown again.
			questionArtifact.addAttribute("CHALLENGE_QUESTION_ID", question.id);
			questionArtifact.addAttribute("CHALLENGE_QUESTION_NAME", question.name);
			questionArtifact.addAttribute("CHALLENGE_QUESTION_VALUE", question.value);
			xmlDoc.addArtifactObject(CHALLENGE_QUESTION_ARTIFACT, questionArtifact);

			// process message parameter
			if (message != null)
				xmlDoc.addErrorMessage(message);

			// Posting to the verify URL brings the answer back through processRequest to verify;
			// the stylesheet below is read from usecase properties under the key
			// "xsl_password_question_rdn".
			xmlDoc.addUrl("url_save", AdminUrlFactory.getUrl_ForgotPassword_Verify(servletPath));
			xmlDoc.addUrl("url_cancel", AdminUrlFactory.getUrl_Cancel());

			// Set up the xsl
			xmlDoc.setXslUri(UsecaseProperties.getInstance().getProperty("xsl_password_question_" + RDN_SUFFIX));
		}
		catch (Exception e)
		{
			String errorMsg = null;
			AdminLogger.getLogger().debug("ForgotPassword", "displayQuestionVerify", "Catch excepiton:" + e.getMessage());
			if (e instanceof UserException)
			{
				errorMsg = e.getMessage();
			}
			else
			{
				errorMsg = resAdminResources.getString("ERR_GENERAL");
			}
			return redirectToError(e, errorMsg);
		}

		return xmlDoc;
	}

	public IXMLDocumentHelper verify(IHttpRequest request, ISession session,
										Locale userLocale)
	{
		ISimpleArtifact memberArtifact = null;

		ChallengeQuestion question = null;
		ChallengeQuestion originalQuestion = null;

		PJCMembershipServiceController aServiceController = null;
		XMLDocumentHelper xmlDoc = null;

		try
		{
			// The question is built only from the posted id and answer, and it is checked against
			// the stored question with ChallengeQuestion.equals.
			question = new ChallengeQuestion(request.getParameter("CHALLENGE_QUESTION_ID"),
										 request.getParameter("CHALLENGE_QUESTION_VALUE"));
			// A blank answer is rejected with the wrong-answer message before the session is read.
			if (question.value == null || question.value.length() == 0)
			{
				throw new UserException("The identity verification answer you entered is incorrect. Please re-enter your answer.");
			}

			memberArtifact = (ISimpleArtifact)session.getAttribute(CACHED_MEMBER_ARITFACT);
			// A missing cached artifact means save has not succeeded in this session, or an
			// earlier verify already succeeded and removed it.
			if (memberArtifact == null)
				throw new UserException("The session has expired.");

			// The expected question is derived from the member artifact; any mismatch under
			// ChallengeQuestion.equals keeps the user on the question page.
			originalQuestion = ChallengeQuestionManager.getChallengeQuestion(memberArtifact);

			if (!originalQuestion.equals(question))
				throw new UserException("The identity verification answer you entered is incorrect. Please re-enter your answer.");

			// generate new password for this user
			UserManager userMgr = SecurityServices.getInstance().getUserManager();
			// The Gpw password is set as the temporary password for the login that is read from
			// the cached artifact's MEMBER_LOGIN attribute.
			String tempPassword = Gpw.generate();
			String login = (String) memberArtifact.getAttribute(new Key(MEMBER_LOGIN));
			userMgr.setTempPassword(login, tempPassword);

            Hashtable parms = new Hashtable();
			parms.put(MEMBER_PASSWORD, tempPassword);

			// remove cached member artifact
			session.removeAttribute(CACHED_MEMBER_ARITFACT);

			// Perform a redirect to the appropriate page
			xmlDoc = new XMLDocumentHelper();
			// Success redirects to login_password_question_success_rdn.html; because the cached
			// artifact is already removed, repeating verify reports an expired session.
			xmlDoc.setRedirectUrl("/membershipui/html/" + "login_password_question_success_" + RDN_SUFFIX + ".html");

			return xmlDoc;
		} catch (Exception e)
		{
			AdminLogger.getLogger().debug("EditMemberStatus", "save", "Exception during the member entitlement status change, msg:" +
				e.getMessage());
			String message = null;
			if (e instanceof UserException)
			{
				message = e.getMessage();
			} else {
				message = resAdminResources.getString("ERR_GENERAL");
			}
			// Errors redisplay the question page with the posted question, which holds the
			// submitted id and answer, plus the message.
			return displayQuestionVerify(request, session, userLocale, question, message);
		}
	}

}
