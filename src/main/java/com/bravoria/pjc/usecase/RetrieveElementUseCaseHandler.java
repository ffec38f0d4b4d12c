/*
 * Serves element pages and tree fragments, chosen by the request's action and option parameters.
 * handleRequest first picks a tree stylesheet for the browser, then checks the session's license,
 * and then builds or reuses an ElementQuery. It asks the service controller to locate the element
 * and writes the returned markup to the response. The session attribute "lastpage" is shared
 * between calls: page requests store their query there, and requests that carry an option reuse
 * it. Failures are turned into XML by processError, which fills a lazily loaded error template,
 * and the response is then pointed at the error XSL.
 */
package com.bravoria.pjc.usecase;

import com.bravoria.Constants;
import com.bravoria.dashboard.administrator.pjssetup.nv_type;
import com.bravoria.logging.Logger;
import com.bravoria.pjc.ElementQuery;
import com.bravoria.pjc.exception.LicenseException;
import com.bravoria.pjc.exception.PjCProcessException;
import com.bravoria.pjc.servicecontroller.IPJCServiceController;
import com.bravoria.pjc.servicecontroller.PJCLicenseManager;
import com.bravoria.pjc.servicecontroller.PJCServiceController;
import com.bravoria.pjc.servicecontroller.PJCServiceLocator;
import com.bravoria.ssm.ContextID;
import com.bravoria.ssm.ISession;
import com.bravoria.ssm.ISessionManager;
import com.bravoria.ssm.SessionManager;
import com.bravoria.utilities.fileSystemService;
import com.bravoria.utilities.StringUtilities;
import com.bravoria.wpf.WPFMain;
import com.bravoria.wpf.request.IHttpRequest;
import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Iterator;

public class RetrieveElementUseCaseHandler extends DefaultUseCaseHandler
		implements Constants {

	private static String PARAM_ACTION = "action";
	private static String PARAM_OPTION = "option";
	private static String CLASS_NAME = "com.bravoria.pjc.usecase.RetrieveElementUseCaseHandler";
	public static final String PROJECTCONSOLE_LOGGING = "ProjectConsole";
	static Logger logger = Logger.getLogger(PROJECTCONSOLE_LOGGING);

	/**
	 * Loaded on the first error and shared by all instances; it stays null if loading fails, so
	 * the next error tries again.
	 */
	private static String error_template = null;

	/**
	 * Returns Element page. Overrides super's handleRequest method.
	 * 
	 * @param useCaseRequest
	 *            the use case request
	 * @return the response document
	 */

	public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest)
			throws UseCaseException {
		IUseCaseResponse response = super.handleRequest(useCaseRequest);
		response.getHttpResponse().setContentType("text/html");
		boolean returningTree = false;

		String respXSL = response.getXslUri();
		if (respXSL != null) {
			// A tree stylesheet marks the response as a tree; agents other than IE get the
			// Netscape variant of the same sheet.
			if (respXSL.indexOf("rtmlAddTreeRecursive") >= 0) {
				returningTree = true;
				if (!useCaseRequest.getHttpRequest().getUserAgent().isIE()) {
					response
							.setXslUri("/pjc/xsl/rtmlAddTreeRecursive_Netscape.xsl");
				} else {
					response.setXslUri("/pjc/xsl/rtmlAddTreeRecursive.xsl");
				}
			}
		}

		IHttpRequest request = useCaseRequest.getHttpRequest();
		ISessionManager aSessionManager = SessionManager.getInstance();
		ISession aSession = aSessionManager.getSession(useCaseRequest.getSessionId(), ContextID.PROJECTEXPLORER );

		// Stays empty if reading the address throws, and that empty value is then passed to the
		// license check.
		String sRemoteAddr = "";
		try {
			sRemoteAddr = request.getRemoteAddr();
		} catch (Exception ex) {
		}

		PrintWriter pw = response.getHttpResponse().getPrintWriter();

		// make sure they have a license to see the report
		try {
			String result = PJCLicenseManager.getInstance().checkLicense(
					aSession, sRemoteAddr);

			// A result containing Error is sent as it is with the XSL cleared, so the message
			// reaches the browser untransformed.
			if (result.indexOf("Error") >= 0) {
				response.setXslUri("");
				pw.println(result);
				pw.flush();
				pw.close();
				return response;
			}
		} catch (LicenseException le) {
			response.setXslUri("");
			pw
					.println("License Exception occurred. Make sure you have the proper licensing setup. ERROR:"
							+ le.getMessage());
			pw.flush();
			pw.close();
			return response;
		}

		String action = request.getParameter(PARAM_ACTION);

		// A missing or empty action defaults to children, which also marks the output as a tree
		// below.
		if (action == null || "".equals(action)) {
			action = ElementQuery.ACTION_CHILDREN;
		}

		if (ElementQuery.ACTION_CHILDREN.equals(action)) {
			returningTree = true;
		}

		String option = request.getParameter(PARAM_OPTION);

		Object[] loggingParams = new Object[1];
		loggingParams[0] = action;

		String logHeader = "";

		IPJCServiceController pjcsc = (IPJCServiceController) new PJCServiceLocator()
				.getServiceInstance();

		ElementQuery elementQuery = null;
		// Without an option, a fresh query is built from all request parameters; only page queries
		// are remembered in the session for later refreshes.
		if (option == null) {
			elementQuery = new ElementQuery();
			elementQuery.setRequestType(action);
			elementQuery.setRequestProperties(buildRequestProperties(request));

			if (ElementQuery.ACTION_PAGE.equals(action)) {
				aSession.setAttribute("lastpage", elementQuery);
			}
		} else {
			elementQuery = (ElementQuery) aSession.getAttribute("lastpage");
			if (elementQuery == null) {
				response.setXslUri("");
				pw.println("<br><center>Please select an artifact report and then click the refresh button.</center>");
				pw.flush();
				pw.close();
				return response;
			}
			// This changes the object held in the session, so the property stays set for every
			// later reuse of it.
			elementQuery.setRequestProperty("soda_action", "generateNow");
		}

		try {
			String res = pjcsc.locateElement(aSession, elementQuery);

			if (res == null) {
				Exception e = new Exception("Page returned was null");
				e.fillInStackTrace();

				res = processError(e, action, returningTree);
				response.setXslUri("/pjc/xsl/pjcError.xsl");
			}

			// Also reached after the null branch when processError returned empty because the
			// template could not be loaded.
			if (res.equals("")) {
				Exception e = new Exception("Page returned was empty");
				e.fillInStackTrace();

				res = processError(e, action, returningTree);
				response.setXslUri("/pjc/xsl/pjcError.xsl");
			}

			int pis = res.indexOf("<exception>");
			// Only a tag found after position 0 is rewritten: everything before it is dropped, and
			// 11, the length of <exception>, skips the tag. For example, ab<exception><m/> becomes
			// an XML header followed by <exception><inTree>true</inTree><m/> when a tree is being
			// returned.
			if (pis > 0) {
				if (returningTree) {
					res = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><exception>"
							+ "<inTree>true</inTree>" + res.substring(pis + 11);
				} else {
					res = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><exception>"
							+ "<inTree>false</inTree>"
							+ res.substring(pis + 11);
				}

				response.setXslUri("/pjc/xsl/pjcError.xsl");
			}

			pw.println(res);
		} catch (PjCProcessException ppe) {
			response.setXslUri("/pjc/xsl/pjcError.xsl");

			pw.println(processError(ppe, action, returningTree));
		}

		pw.flush();
		pw.close();

		// Reached after both normal output and a caught PjCProcessException.
		logger
				.info(CLASS_NAME, "handleRequest", logHeader
						+ "AUD_PROJL_SUCC: Successfully processed action {0}.",
						loggingParams);

		return response;
	}

	/**
	 * Properly formats exeptions as XML
	 * 
	 * @param ex
	 *            exception
	 */

	private String processError(Exception ex, String action,
			boolean returningTree) {
		try {
			if (error_template == null) {
				error_template = fileSystemService.getFile(WPFMain
						.getInstance().getDocDir()
						+ PJCServiceController
								.getProperty("ERROR_TEMPLATE_FILE"));
			}
		} catch (Exception e) {
			return "";
		}

		// Six name/value pairs fill the template; returntree carries the tree flag as true or
		// false, so the error page knows its context.
		nv_type[] paramArry = new nv_type[6];
		CharArrayWriter stackTrace = new CharArrayWriter();
		new PrintWriter(stackTrace);

		paramArry[0] = new nv_type("errorcode", "1030");
		paramArry[1] = new nv_type("errorMsg", ex.getMessage());
		paramArry[2] = new nv_type("rootCause", ex.toString());
		paramArry[3] = new nv_type("stackTrace", stackTrace.toString());
		paramArry[4] = new nv_type("techSupportEmail", "");
		paramArry[5] = new nv_type("returntree", new Boolean(returningTree)
				.toString());

		return StringUtilities.fillTemplate(error_template, paramArry, "<!--$$-",
				"-$$-->");
	}

	/**
	 * Copies each request parameter name with its single value from getParameter; Hashtable
	 * rejects null values with a NullPointerException.
	 */
	private Hashtable buildRequestProperties(IHttpRequest req) {
		Hashtable retVal = new Hashtable();

		for (Iterator it = req.getParameters(); it.hasNext();) {
			String name = (String) it.next();
			String value = req.getParameter(name);

			retVal.put(name, value);
		}

		return retVal;
	}
}
