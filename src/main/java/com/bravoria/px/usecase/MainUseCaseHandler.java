/*
 * Serves a site's main frameset page. For each request it stores a fresh client id in the
 * project-explorer session, loads the site's frameset, and fills its placeholders for project,
 * tree node and content URL. Those values come from request parameters, or from a bookmark handler
 * when both a context id and a service are given. Each value is HTML-escaped, and one left null
 * keeps the "-" default. The filled page is written and the writer closed before the response is
 * returned.
 */
package com.bravoria.px.usecase;

import com.bravoria.logging.Logger;
import com.bravoria.px.bookmark.BookmarkResponse;
import com.bravoria.px.bookmark.IBookmark;
import com.bravoria.px.framework.PxConfigManager;
import com.bravoria.ssm.ContextID;
import com.bravoria.ssm.ISession;
import com.bravoria.ssm.ISessionManager;
import com.bravoria.ssm.SessionManager;
import com.bravoria.utilities.StringUtilities;
import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;

import java.io.PrintWriter;
import java.util.Hashtable;


/**
 * This class represents a specific use case handler that serves the
 * main frameset of a site.
 *
 */
public class MainUseCaseHandler extends DefaultUseCaseHandler {

	/**
	 * Set once in the constructor from the configuration manager singleton and used for frameset
	 * and bookmark lookups.
	 */
	private PxConfigManager pxCM = null;

	public static Logger logger = Logger.getLogger("WPF.Logger");
	public static boolean debugging = logger.isDebugEnabled();
	public static boolean profiling = logger.isProfileEnabled();
	public static boolean info = logger.isInfoEnabled();

	private static String CLASS_NAME = "com.bravoria.px.framework.Site";


	/**
	 * This method handles the specific use case processing.
	 * @return IUseCaseResponse
	 * @param useCaseRequest IUseCaseRequest
	 */
	public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest)
			throws UseCaseException {

		long start = System.currentTimeMillis();

		ISessionManager  aSessionManager = SessionManager.getInstance();
		ISession aSession = aSessionManager.getSession(useCaseRequest.getSessionId(), 
														ContextID.PROJECTEXPLORER);

		IUseCaseResponse response = super.handleRequest(useCaseRequest);

		response.getHttpResponse().setContentType("text/html");

		String site = null;
		// Each placeholder starts as "-" so the template is still filled when a parameter is
		// absent or a bookmark returns null for it.
		Hashtable defaultVals = new Hashtable();

		// set defaults:
		defaultVals.put("projectID", "-");
		defaultVals.put("treeNode", "-");
		defaultVals.put("contentURL", "-");

		try {

			PrintWriter pw = response.getHttpResponse().getPrintWriter();

			String projectID = useCaseRequest.getHttpRequest().getParameter("contextid");
			String treeNode = useCaseRequest.getHttpRequest().getParameter("px_TreeNode");
			String contentURL = useCaseRequest.getHttpRequest().getParameter("px_ContentURL");
            String logOverride = useCaseRequest.getHttpRequest().getParameter("log");
            String service = useCaseRequest.getHttpRequest().getParameter("service");

			site = useCaseRequest.getHttpRequest().getParameter("site");
			site = (site == null) ? "" : site;

            // add the clientId to the session
			Long clientId = PxConfigManager.getNextClientId(); 
			// Each frameset request stores a new client id in the session; a null session makes
			// this throw, which ends in the catch block and a UseCaseException.
			aSession.setAttribute( "PxClientId", clientId );

			// Any value of the log parameter, even an empty one, selects the logging variant,
			// since only its presence is tested.
			String frameset = pxCM.getMainForSite(site, (logOverride != null));
			if( PxConfigManager.info ) {
				logger.info(CLASS_NAME, "handleRequest", "Frameset retrieval complete");
			}

			// Bookmark lookup needs both contextid and service; with either one missing, the raw
			// parameters are used.
			if (projectID != null && service != null) {

				IBookmark  bookmark = pxCM.getBookMarkForSite(site, service);

				if (bookmark != null) {

					BookmarkResponse bmResp = bookmark.handleRequest(useCaseRequest);

					// A found bookmark replaces all three values, even with null, in which case
					// that placeholder keeps its "-" default; with no bookmark for the service,
					// the request values stay.
					projectID = bmResp.getProjectID();
					treeNode = bmResp.getNodeID();
					contentURL = bmResp.getContentURL();

				}
				if( PxConfigManager.info ) {
					logger.info(CLASS_NAME, "handleRequest", "Bookmark processing complete");
				}
			}

			// Escaping runs on every value put into the page, whether it came from the request or
			// from a bookmark.
			if( projectID != null ){
				defaultVals.put("projectID", encodeForHtml(projectID));
			}

			if( treeNode != null ){
				defaultVals.put("treeNode", encodeForHtml(treeNode));
			}

			if( contentURL != null ){
				defaultVals.put("contentURL", encodeForHtml(contentURL));
			}

			// The frameset's placeholders are marked with the "<!--~~" and "~~!-->" delimiters,
			// which differ from those the explorer tree template uses.
			String frmset = StringUtilities.fillTemplate(frameset, defaultVals, "<!--~~", "~~!-->");

			if( PxConfigManager.debugging ) {
				logger.debug(CLASS_NAME, "handleRequest", "Frameset Content:\n {0}", new String[] { frmset });
			}
			
			pw.println(frmset);

			pw.flush();
			pw.close();

			long stop = System.currentTimeMillis();

			if( profiling ) {
				logger.profile(CLASS_NAME, "handleRequest", "Time taken to handle request(milliseconds) = "
												+ (stop - start) );
			}

		    return response;

		} catch( Exception e ) {
			if( logger.isSevereEnabled() ) {
				logger.severe(CLASS_NAME, "handleRequest", "Couldn't retrieve frameset for site: {0}", new String[] { site } );
			}
			if( e instanceof UseCaseException ) {
				throw (UseCaseException) e;
			}
			// The caught exception is kept as the cause as well as its text.
			throw new UseCaseException(e, e.toString());
		}
	}

	public MainUseCaseHandler() {
		pxCM =  PxConfigManager.getInstance();
	}

	/**
	 * Escapes the five HTML-significant characters, so "a<b&'c" becomes "a&lt;b&amp;&#39;c"; the
	 * value must not be null.
	 */
	private static String encodeForHtml(String value) {
		// The buffer starts at the input length and grows as entities lengthen the text; an empty
		// value yields an empty string.
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
