/*
 * Serves a site's loader page: it reads the site parameter, asks the shared configuration manager
 * for that site's loader text and writes it unchanged as HTML. Timing is logged when profiling is
 * on, and any failure is logged and raised as a UseCaseException.
 */
package com.bravoria.px.usecase;

import com.bravoria.logging.Logger;
import com.bravoria.px.framework.PxConfigManager;
import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;

import java.io.PrintWriter;

public class LoaderUseCaseHandler extends DefaultUseCaseHandler implements PxConstants {

	public static Logger logger = Logger.getLogger("WPF.Logger");
	/**
	 * Log levels are read once when the class loads, so later level changes do not affect these
	 * flags.
	 */
	public static boolean debugging = logger.isDebugEnabled();
	public static boolean profiling = logger.isProfileEnabled();
	public static boolean info = logger.isInfoEnabled();

	private static String CLASS_NAME = "com.bravoria.px.usecase.LoaderUseCaseHandler";

    /**
     * This method handles the specific use case processing.
     * @return IUseCaseResponse
     * @param useCaseRequest IUseCaseRequest
     */
    public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest)
    throws com.bravoria.wpf.usecase.UseCaseException {

		if( PxConfigManager.debugging ) {
			logger.debug(CLASS_NAME, "handleRequest", "LoaderUseCaseHandler is handling request!");
		}

		String site = null;
		try {
			long start = System.currentTimeMillis();

			IUseCaseResponse      response = null;
			response = super.handleRequest(useCaseRequest);
		
	        response.getHttpResponse().setContentType("text/html");
		
			site = useCaseRequest.getHttpRequest().getParameter("site");
			// A missing site parameter becomes the empty string, which is passed to the lookup as
			// is.
			site = (site == null) ? "" : site;
		
			String loader = PxConfigManager.getInstance().getLoaderForSite(site);
		    PrintWriter pw = response.getHttpResponse().getPrintWriter();
		
		    if( PxConfigManager.debugging ) {
			    logger.debug(CLASS_NAME, "handleRequest", "Loader Content:\n {0}", new String[] { loader });
		    }
		    pw.println(loader);
    
			pw.flush();
			// The writer is closed after flushing, so nothing else can be written to this response
			// body.
			pw.close();
			
			long stop = System.currentTimeMillis(); 
			
			if( profiling ) {
			    logger.profile(CLASS_NAME, "handleRequest", "Time taken to handle request(milliseconds) = " 
		    									+ (stop - start) );
			}

		    return response;
		} catch( Exception e ) {
		    if( logger.isSevereEnabled() ) {
				logger.severe(CLASS_NAME, "handleRequest", "Couldn't retrieve loader for site: {0}", new String[] { site } );
		    }
		    // Use case exceptions pass through unchanged; any other exception is replaced by one
		    // carrying only its text.
		    if( e instanceof UseCaseException ) {
		        throw (UseCaseException) e;
		    }
		    throw new UseCaseException(e.toString());
		}
	}
}
