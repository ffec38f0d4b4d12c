/*
 * Ends the user's HTTP session and writes an empty HTML page whose meta refresh sends the browser
 * straight to a logoff URL. The target depends on which of the ts, crc and ops parameters is
 * present, checked in that order, with hds used when none is. The host and path come from
 * MemuiProperties. Any exception is logged and not rethrown, so the client may get an empty or
 * partial response.
 */
package com.bravoria.admin.usecase;

import com.ellavia.memui.util.MemuiProperties;
import com.bravoria.admin.logger.AdminLogger;
import com.bravoria.wpf.usecase.HttpServletBasedUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Handler for logoff use case.
 */
public class Logoff extends HttpServletBasedUseCaseHandler
{

    /**
     * Request parameter names; only whether each is present matters, not its value.
     */
    public static final String TARGET_CRC = "crc";
    public static final String TARGET_HDS = "hds";
    public static final String TARGET_OPS = "ops";
    public static final String TARGET_TS = "ts";

    
    public void handleRequest ( HttpServletRequest req, HttpServletResponse resp )
        throws IOException, UseCaseException
    {
		try {
		
            // getSession() creates a session if none exists, so the result is not null and the
            // session is always invalidated.
            HttpSession aSession = req.getSession();
            if ( aSession != null )
            	aSession.invalidate();

            String serverUrl = null;
            String url = null;
            // The first parameter found wins; for example, a request with both crc and ops goes to
            // the CRC logoff.
            if ( req.getParameter(TARGET_TS)!=null) {
            	serverUrl = MemuiProperties.getInstance().getProperty( "TS_SERVER_URL" );
            	// The URL is scheme plus server property plus logoff path; a missing property is
            	// joined as the text "null".
            	url = "https://" + serverUrl + MemuiProperties.getInstance().getProperty( "TS_LOGOFF");	
            }
            else if ( req.getParameter(TARGET_CRC)!=null) {
            	serverUrl = MemuiProperties.getInstance().getProperty( "CRC_SERVER_URL" );
            	url = "https://" + serverUrl + MemuiProperties.getInstance().getProperty( "CRC_LOGOFF");	
            }
            else if ( req.getParameter(TARGET_OPS)!=null) {
            	serverUrl = MemuiProperties.getInstance().getProperty( "OPS_SERVER_URL" );
            	url = "https://" + serverUrl + MemuiProperties.getInstance().getProperty( "OPS_LOGOFF");
            }
			else {
            serverUrl = MemuiProperties.getInstance().getProperty( "HDS_SERVER_URL" );
            url = "http://" + serverUrl + MemuiProperties.getInstance().getProperty( "HDS_LOGOFF");
			}		    
    	
	        resp.setContentType( "text/html" );

		    PrintWriter out = resp.getWriter();
                
            out.println( "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">" );
            out.println( "<HTML>" );
            out.println( "<HEAD>" );
            // The no-cache and expiry headers stop browsers from showing this redirect page from
            // cache.
            out.println( "<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">" );
            out.println( "<META HTTP-EQUIV=\"Expires\" CONTENT=\"-1\">" );
            out.println( "<META http-equiv=\"Content-Style-Type\" content=\"text/css\">" );
            // A refresh delay of 0 seconds redirects as soon as the page loads.
            out.println( "<META HTTP-EQUIV=\"Refresh\" CONTENT=\"0; URL=" +  url + "\">" );
            out.println( "<TITLE></TITLE></HEAD>" );
            out.println( "<BODY></BODY></HTML>" );

            out.flush();

		}
		catch ( Exception e ) {
			// The error is logged twice, once as a thrown exception and once at debug level with
			// its message.
			AdminLogger.getLogger().throwing("com.bravoria.admin.usecase.Logoff", "handleRequest", e);
			AdminLogger.getLogger().debug("com.bravoria.admin.usecase.Logoff","handleRequest","Failed to logout, the exception is " + e.getMessage());
		}
    }
}
