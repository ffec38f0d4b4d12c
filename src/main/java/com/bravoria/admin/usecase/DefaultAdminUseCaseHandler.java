/*
 * Runs the request cycle shared by the admin use cases. handleRequest finds the session, pushes a
 * return URL and asks the subclass's processRequest for a document. It then either writes the
 * document's XML as UTF-8 with its XSL URI or sends a redirect, and finally pops the return URL.
 * The return-URL stack held in the session is the shared state: setReturnUrl and removeReturnUrl
 * each run once per request, so during processRequest getReturnUrl sees the current request's URL.
 * Other helpers build error documents, a lazily created misc artifact and use-case name prefixes,
 * and saveXmlDocument can write a copy of each rendered XML beside its XSL tree.
 */
package com.bravoria.admin.usecase;

import com.bravoria.admin.logger.AdminLogger;
import com.bravoria.admin.util.AdminArtifact;
import com.bravoria.admin.util.AdminDocument;
import com.bravoria.admin.util.AdminUrlFactory;
import com.bravoria.admin.util.AdminUserfieldArtifact;
import com.bravoria.admin.util.AdminUtil;
import com.bravoria.admin.util.IXMLDocumentHelper;
import com.bravoria.admin.util.UsecaseProperties;
import com.bravoria.admin.util.XMLDocumentHelper;
import com.bravoria.ssm.ContextID;
import com.bravoria.ssm.ISession;
import com.bravoria.ssm.ISessionManager;
import com.bravoria.ssm.SessionID;
import com.bravoria.ssm.SessionManager;
import com.bravoria.wpf.WPFMain;
import com.bravoria.wpf.request.IHttpRequest;
import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;
import com.bravoria.wpf.util.StrUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Stack;

public abstract class DefaultAdminUseCaseHandler extends DefaultUseCaseHandler implements IAdminUsecaseConstants {
	/**
	 * Reset to "main" at the start of every handleRequest, so subclasses that build URLs from it
	 * see that value.
	 */
	protected String servletPath = "main";
	public static final String DEFAULT_RETURNURL = "javascript:void(null);";
	public static final String ARTIFACT_MISC = "MiscArtifact";
	public static final String SAVE_XML_DOCUMENT_FLAG = "saveXmlDocument";

    public DefaultAdminUseCaseHandler() {

    }

	public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest)
		throws UseCaseException {

		//need to understand why this needs to be called?
		IUseCaseResponse response = super.handleRequest(useCaseRequest);
		response.getHttpResponse().getPrintWriter();
		Locale userLocale = useCaseRequest.getUserLocale();
		IHttpRequest request =
			useCaseRequest.getHttpRequest();
		servletPath = request.getServletPath();
			servletPath="main";	

		SessionID sessionId = useCaseRequest.getSessionId();
		ISessionManager sessionMgr = SessionManager.getInstance();
		ISession session = null;
		if (sessionMgr != null)
			session = sessionMgr.getSession(sessionId, ContextID.UIFRAMEWORK);

		// A null session is only logged. The return-URL helpers then catch the resulting
		// exceptions and do nothing, and the use case still runs with a null session.
		if (session == null) {
			AdminLogger.getLogger().debug(
				this.getClass().getName(),
				"handleRequest",
				"Unable to obtain session object from SessionManager");
		}
		setReturnUrl(request, session);

		try {
			String usecase =
				useCaseRequest.getUseCase().getName();
			IXMLDocumentHelper adminDoc =
				processRequest(usecase, request, session, userLocale);
			response.getHttpResponse().setContentType("text/html");
			if (adminDoc != null) {
				if (adminDoc instanceof XMLDocumentHelper) {
					if (((XMLDocumentHelper) adminDoc).cookie != null) {
						response.getHttpResponse().addCookie(
							((XMLDocumentHelper) adminDoc).cookie);
					}
				} //if(AdminDocument
				//If the redirect url has been set then requested resource
				//does the redirecttion
				String redirectURL = adminDoc.getRedirectUrl();
				// An empty or missing redirect URL means the document is rendered; otherwise
				// nothing is written and only the redirect is sent.
				if ((redirectURL == null) || (redirectURL.equals(""))) {
					String xmlDocument = adminDoc.getDocuemnt();
					String xslPathName = adminDoc.getXslUri();

					// send to request submitter
					response.getHttpResponse().setContentType("text/html");
					response.getHttpResponse().getOutputStream();
					OutputStream out =
						response.getHttpResponse().getOutputStream();
					out.write(StrUtil.getUTF8Bytes(xmlDocument));
					out.flush();
					//--------------

					response.setXslUri(xslPathName);

					// save document depending on configuration parameters
					if (xslPathName == null)
						xslPathName = useCaseRequest.getUseCase().getXslUri();
					// When the document names no XSL URI, the use case's configured XSL URI
					// decides where the XML copy is saved.
					saveXmlDocument(xslPathName, xmlDocument);
				} //if
				else {
					// Redirect URLs are stored HTML-escaped, so "&amp;" is turned back into "&"
					// before sending, and the URL is then cleared on the document.
					redirectURL = AdminUtil.stringReplace(redirectURL, "&amp;", "&");
					response.getHttpResponse().setRedirectUrl(redirectURL);
					adminDoc.setRedirectUrl(null);
				} //else
			}
		} catch (Exception e) {
			// Processing errors are only printed; the response is still returned and the return
			// URL is still popped.
			e.printStackTrace();
		}

		removeReturnUrl(session);
		return response;
	}

	protected AdminDocument redirectToError(Exception e, String errorMsg) {
		AdminDocument adminDoc = new AdminDocument();
		if (errorMsg == null)
			errorMsg =
				"An unexpected error has occurred. Please contact your system administrator.";

		adminDoc.addErrorMessage(errorMsg);
		adminDoc.setXslUriId("xsl_error");
		return adminDoc;
	}

	/**
	 * The whole query string is encoded, so "a=1&b=2" becomes "a%3D1%26b%3D2" after the "?" and
	 * stays one value when placed inside another URL.
	 */
	public String getCurrentUrl(IHttpRequest request) {
		String currentUrl =
			request.getRequestURI() + "?" + URLEncoder.encode(request.getQueryString());

		return currentUrl;
	}

	/**
	 * Peeks without removing, so repeated calls in one request return the same URL. A missing or
	 * empty stack, or any exception, gives the default URL.
	 */
	public String getReturnUrl(ISession session) {
		String returnUrl = null;
		try {
			Stack urlStack = (Stack) session.getAttribute(AdminUrlFactory.RETURN_URL);
			if (urlStack != null)
				returnUrl = (String) urlStack.peek();
		} catch (Exception e) {
		}

		if (returnUrl == null)
			returnUrl =
				DefaultAdminUseCaseHandler
					.DEFAULT_RETURNURL;

		return returnUrl;
	}

	private void removeReturnUrl(ISession session) {
		try {
			Stack urlStack = (Stack) session.getAttribute(AdminUrlFactory.RETURN_URL);
			if (urlStack != null)
				urlStack.pop();
		} catch (Exception e) {
		}
	}

	/**
	 * Pushes the decoded return URL, or DEFAULT_RETURNURL when the parameter is absent, so the pop
	 * in removeReturnUrl at the end of handleRequest has a matching entry.
	 */
	private void setReturnUrl(IHttpRequest request, ISession session) {
		try {
			String returnUrl = request.getParameter(AdminUrlFactory.RETURN_URL);
			if (returnUrl != null) {
				returnUrl = URLDecoder.decode(returnUrl);
				// Unescaping and then escaping leaves every ampersand escaped exactly once:
				// "x=1&amp;y=2&z=3" becomes "x=1&amp;y=2&amp;z=3".
				returnUrl = AdminUtil.stringReplace(returnUrl, "&amp;", "&");
				returnUrl = AdminUtil.stringReplace(returnUrl, "&", "&amp;");

				// Cuts off any RETURN_URL parameter found inside the return URL, and everything
				// after it. A match at position 0 leaves the string unchanged.
				int indx = returnUrl.indexOf("&amp;" + AdminUrlFactory.RETURN_URL);
				if (indx > 0)
					returnUrl = returnUrl.substring(0, indx);
			} else {
				returnUrl = DefaultAdminUseCaseHandler.DEFAULT_RETURNURL;
			}

			Stack urlStack =
				(Stack) session.getAttribute(AdminUrlFactory.RETURN_URL);
			if (urlStack == null) {
				urlStack = new Stack();
				session.setAttribute(AdminUrlFactory.RETURN_URL, urlStack);
			}
			urlStack.push(returnUrl);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the name up to the prefixLevel-th underscore. With "A_B_C", level 1 stops at index 1
	 * and gives "A", and level 2 stops at index 3 and gives "A_B". Level 3 finds no third
	 * underscore and returns the whole name, and level 0 returns an empty string.
	 */
	protected String getUseCaseNamePrefix(String usecaseName, int prefixLevel) {
		int pos = 0;
		while (prefixLevel > 0) {
			pos++;
			pos = usecaseName.indexOf("_", pos);
			prefixLevel--;
		}
		if (pos == -1)
			pos = usecaseName.length();

		return usecaseName.substring(0, pos);
	}

	protected abstract IXMLDocumentHelper processRequest(
		String usecase,
		IHttpRequest request,
		ISession session,
		Locale userLocale);

	DefaultAdminUseCaseHandler(String _servletPath) {
		servletPath = _servletPath;
	}

	/**
	 * Creates and registers the artifact on first use, so later calls on the same document return
	 * that same object.
	 */
	protected AdminArtifact getMiscArtifact(XMLDocumentHelper adminDoc) {
		AdminArtifact miscArtifact =
			(AdminArtifact) adminDoc.getArtifactObject(ARTIFACT_MISC);

		if (miscArtifact == null) {
			miscArtifact =
				new AdminUserfieldArtifact(ARTIFACT_MISC,
						"Miscellaneous");
			adminDoc.addArtifactObject(ARTIFACT_MISC, miscArtifact);
		}

		return miscArtifact;
	}

	// writes the xml document next to the xsl directory when enabled in the use case properties
	public void saveXmlDocument(String xslPathName, String document) {
		if (xslPathName == null || document == null)
			return;

		String path = "";
		String name = "";
		try {
			if (UsecaseProperties.getInstance().getProperty(SAVE_XML_DOCUMENT_FLAG).equalsIgnoreCase("true")) {
				String root = WPFMain.getInstance().getProperties().getRootDir();
				if (root.endsWith("/"))
					root = root.substring(0, root.length() - 1);

				int indx = root.lastIndexOf("/");
				root = root.substring(0, indx);

				indx = xslPathName.indexOf(root);
				if (indx >= 0)
					xslPathName = xslPathName.substring(indx + root.length());

				indx = xslPathName.lastIndexOf("/xsl/");
				path = root + xslPathName.substring(0, indx) + "/xml/";
				name = xslPathName.substring(indx + 5) + ".xml";

				File dir = new File(path);
				dir.mkdirs();
				File file = new File(path + name);
				if (!file.exists())
					file.createNewFile();

				FileWriter fr = new FileWriter(file);
				fr.write(document);
				fr.close();
			}
		} catch (Exception ex) {
			System.out.println("Unable to save xml file '" + path + name + "': " + ex.getMessage());
		} catch (Throwable th) {
			System.out.println("Unable to save xml file '" + path + name + "': " + th.getMessage());
		}
	}

}
