/*
 * Serves a site's explorer tree: it picks the site's tree builder from the configuration manager,
 * and that builder writes the tree into the response itself. Timing and the browser's user agent
 * are logged, and for browsers other than Internet Explorer the use case stylesheet is swapped for
 * a "_Netscape" variant. Failures are logged with the site and raised as a UseCaseException.
 */
package com.bravoria.px.usecase;

import com.bravoria.logging.Logger;
import com.bravoria.px.framework.PxConfigManager;
import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;

public class TreeUseCaseHandler extends DefaultUseCaseHandler{

	public static Logger logger = Logger.getLogger("WPF.Logger");
	public static boolean debugging = logger.isDebugEnabled();
	public static boolean profiling = logger.isProfileEnabled();
	public static boolean info = logger.isInfoEnabled();

	private static String CLASS_NAME = "com.bravoria.px.usecase.TreeUseCaseHandler";

	/**
	 * This method handles the specific use case processing.
	 * @return IUseCaseResponse
	 * @param useCaseRequest IUseCaseRequest
	 */
	public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest)
	throws UseCaseException {

		long start = System.currentTimeMillis();

		if( PxConfigManager.debugging ) {
			logger.debug(CLASS_NAME, "handleRequest", "TreeUseCaseHandler is handling request!");
		}

		String site = null;
		try {
			IUseCaseResponse response = super.handleRequest(useCaseRequest);

			response.getHttpResponse().setContentType("text/html");

			site = useCaseRequest.getHttpRequest().getParameter("site");
			// A missing site becomes the empty string before the tree lookup.
			site = (site == null) ? "" : site;

			// The tree builder gets the request and response and writes the body; this handler
			// writes nothing itself.
			PxConfigManager.getInstance().getTreeForSite(site).getTree(useCaseRequest,
																	   response);

			if( PxConfigManager.info ) {
				logger.info(CLASS_NAME, "handleRequest", "Tree retrieval complete");
			}

			long stop = System.currentTimeMillis();

			if( profiling ) {
				logger.profile(CLASS_NAME, "handleRequest", "Time taken to handle request(milliseconds) = "
												+ (stop - start) );
			}
			logger.profile(CLASS_NAME, "handleRequest", "The browser USER AGENT= "
			         						+ useCaseRequest.getHttpRequest().getUserAgent().toString());
			if(!useCaseRequest.getHttpRequest().getUserAgent().isIE()){
				// Non-IE browsers get the "_Netscape" variant of the tree stylesheet
				String treeIEXSLUri = useCaseRequest.getUseCase().getXslUri();
				String treeNONIEXSLUri = "";
				// The path is cut at the last ".xsl", so "tree.xsl" becomes "tree_Netscape.xsl",
				// and "tree.xslt" also becomes "tree_Netscape.xsl", dropping anything after that
				// point.
				if(treeIEXSLUri != null	&& treeIEXSLUri.lastIndexOf(".xsl") >= 0){
					int index = treeIEXSLUri.lastIndexOf(".xsl");
					treeNONIEXSLUri = treeIEXSLUri.substring(0,index);
					treeNONIEXSLUri += "_Netscape.xsl";
					logger.debug(CLASS_NAME, "handleRequest", "NON-IE XSL path=" + treeNONIEXSLUri);
					response.setXslUri(treeNONIEXSLUri);
				}else{
					// Without ".xsl" in the path, the response's stylesheet is left as it is.
					logger.severe(CLASS_NAME, "handleRequest", "Couldn't retrieve path for rtmlAddTreeRecursive_Netscape.xsl");
				}
			}

		    return response;

		} catch( Exception e ) {
			if( logger.isSevereEnabled() ) {
				logger.severe(CLASS_NAME, "handleRequest", "Couldn't retrieve tree for site: {0}", new String[] { site } );
			}
			if( e instanceof UseCaseException ) {
				throw (UseCaseException) e;
			}
			// Failures other than UseCaseException are wrapped, with the caught exception as the
			// cause.
			throw new UseCaseException(e, e.toString());
		}
	}
}
