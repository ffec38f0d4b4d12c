/*
 * Extends the inherited security service with web-specific handling of login requests.
 * authenticateUser reads and URL-decodes the USER and PASSWORD parameters. For a session created
 * by this request, it can answer a timeout probe with a serialized object, or answer blank
 * credentials with a redirect script; in either case it returns false. Otherwise it calls the
 * inherited check, and on success stores the credentials in a map keyed by session id, which
 * getCredentialCarrier reads later. On failure it writes a script error page and then rethrows.
 */
package com.bravoria.pjc.security;

import com.bravoria.pjc.utilities.SerializableString;
import com.bravoria.ssm.ISession;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.security.SecurityService;
import com.bravoria.wpf.security.SecurityServiceException;
import com.bravoria.wpf.util.NetUtil;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.HashMap;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class provides access to the authentication manager to
 * authenticate the user credentials.
 * <p>
 * Extends {@link SecurityService}
 * <p>
 * @see SecurityService
  */
public class PJCSecurityService extends SecurityService 
{
	///////////////////////////////////////////////////////////////
	// Data
	///////////////////////////////////////////////////////////////
	public static final String SERVICE_NAME = "PJCSecurityService";
	private static long lSecret=0;
	private static boolean licenseCheckedOut = false;

	private static  String CLASS_NAME = "com.bravoria.pjc.security.PJCSecurityService";

    //sessionId -> CredentialCarrier
    private HashMap credentialCarriers = new HashMap( );

    /**
     * Returns the live map itself, so callers see and can change the same session-to-carrier
     * entries that authenticateUser fills.
     */
    public HashMap getCredentialCarriers()
    {
        return credentialCarriers;
    }

	/**
	 * Override extraction and verification of credentials from session.
	 * Also, if the authentication process is successful store the user id
	 * and password in a credential carrier keyed by the session id.
	 * @param request HttpServletRequest
	 * @param response Object
	 * @return authentication status
	 */
	public boolean authenticateUser( HttpServletRequest request, 
                                     Object response,
                                     ISession sessionContext )
			throws SecurityServiceException 
    {
        // get the user and password if present
        String userId = request.getParameter( "USER" );
        // Each parameter is decoded as UTF-8 only when present, so a missing USER or PASSWORD
        // stays null; later checks treat null and empty the same.
        if( userId != null )
        {
            userId = NetUtil.decodeUrl( userId, "UTF-8" );
        }
        String password = request.getParameter( "PASSWORD" );
        if( password != null )
        {
            password = NetUtil.decodeUrl( password, "UTF-8" );
        }

		// The timeout probe and the blank-credential redirect apply only to a newly created
		// session; an existing session goes straight to the inherited check.
		if ( (sessionContext.isNew() ) )
        {   
			boolean cookiePresent = false; 

            String timeoutParam = request.getParameter("TIMEOUT_DISPLAY");
                
            // Only a request with TIMEOUT_DISPLAY equal to OBJECT_STREAM gets a serialized Java
            // object reply instead of HTML.
            if( (timeoutParam != null) && (timeoutParam.equals("OBJECT_STREAM")) )
            {	
                Cookie[] cookies = request.getCookies();
                if(cookies != null)
                {		                
                    // cookiePresent becomes true if at least one cookie has a non-null value; for
                    // example, two cookies where only one has a value still gives true.
                    for(int i = 0; i < cookies.length; i++)
                    {
                        Cookie cookie = cookies[i];
                        if(cookie.getValue() != null)
                        {
                            cookiePresent = true;
                        }
                    }

                    // With no valued cookie nothing is written, but the method still returns false
                    // just below.
                    if(cookiePresent)
                    {
                        ObjectOutputStream out = null;
                        try
                        {
                            // Both response kinds get the same object; any other response type
                            // gets nothing written.
                            if ( response instanceof IUseCaseResponse )
                            {
                              out =  new ObjectOutputStream( ((IUseCaseResponse)response).getHttpResponse().getOutputStream() );
                              out.writeObject( new SerializableString("Timed Out") );
                            } 
                            else if( response instanceof HttpServletResponse )
                            {
                              out =  new ObjectOutputStream( ((HttpServletResponse)response).getOutputStream() );
                              out.writeObject( new SerializableString("Timed Out") );
                            }
                        }
                        catch (IOException ie)
                        {
                            // An I/O failure while opening or writing the stream surfaces as a
                            // SecurityServiceException.
                            throw new SecurityServiceException("Unable to create object output stream using the HttpServletResponse");	
                        }
                    }
					// This return is reached for every OBJECT_STREAM request on a new session
					// whose cookie array is non-null; with a null array the code falls through to
					// the blank-credential check.
					return false; //user has not authenticated, so exit now...
			    }
            }

            // Both values must be null or empty; a new session with only a user id or only a
            // password continues to the inherited check.
            if( ((userId == null) || (userId.equals("")) )  && 
                ((password == null) || (password.equals("")) ))
            {
                request.setAttribute( "USE_CASE", "px_main" );			

                PrintWriter pw = null;
                // An IUseCaseResponse is unwrapped to its HTTP response; a response of any other
                // type ends in an exception.
                if ( response instanceof IUseCaseResponse )
                {
                pw = ((IUseCaseResponse)response).getHttpResponse().getPrintWriter();
                ((IUseCaseResponse)response).getHttpResponse().setContentType("text/html");			  
                } 
                else if( response instanceof HttpServletResponse )
                {
                    try
                    {
                        pw = new PrintWriter( ((HttpServletResponse)response).getOutputStream() );
                        ((HttpServletResponse)response).setContentType("text/html");                    
                    }
                    catch ( IOException ie)
                    {       
                        throw new SecurityServiceException ("Unable to create printWriter object using the HttpServletResponse");
                    }           
                }
                else
                {
                    throw new SecurityServiceException("Invalid response Object: " + response);
                }
                String strStart = " <html><script>";
                String strEnd = " </script></html>";
                // If the page was opened as a popup, the script closes it and sends the opener's
                // top window to the site root; otherwise it moves the top document there.
                String ifblock = "if( ( typeof(window.opener) !=  \"undefined\") && (window.opener != null)) { self.close(); window.opener.top.location.href = \"/projectconsole\"; }";
                String elseblock = " else { top.document.location.href = '/projectconsole'; }";

                // Flushing and closing sends the script, and returning false tells the caller the
                // user is not authenticated.
                pw.println(strStart + ifblock + elseblock + strEnd);
                pw.flush();
                pw.close();
                return false;
            }
        }

        // Plain servlet responses get their content type here; IUseCaseResponse objects get it
        // only on the error paths.
        if( response instanceof HttpServletResponse )
        {
            ((HttpServletResponse)response).setContentType("text/html");    
        }		

		try 
        {
			// The inherited check decides the result; if it throws, the catch block below writes
			// an error page first.
			boolean good = super.authenticateUser( request, response, sessionContext);

			if( !good )
            {
				return false;
            }

            // A carrier is stored only for a non-empty user id, and put replaces any earlier
            // carrier for the same session id.
            if ( ( userId != null ) && ( !userId.equals("") ) ) 
            {
                // The carrier must be inserted before the two lookups, or getCredentialCarrier
                // would return null for this session.
                credentialCarriers.put( sessionContext.getId(), new CredentialCarrier() );
                getCredentialCarrier( sessionContext.getId() ).setUserId( userId );
                getCredentialCarrier( sessionContext.getId() ).setPassword( password );
            }
			return true;
		}
		catch (SecurityServiceException sX)
        {
            // The error page goes to the same response before the exception is rethrown, so the
            // client sees the message and the caller still gets the failure.
            PrintWriter pw = null;
            if ( response instanceof IUseCaseResponse )
            {
                pw = ((IUseCaseResponse)response).getHttpResponse().getPrintWriter();
                ((IUseCaseResponse)response).getHttpResponse().setContentType("text/html");			  
            } 
            else if( response instanceof HttpServletResponse )
            {
                try
                {
                    pw = new PrintWriter( ((HttpServletResponse)response).getOutputStream() );
                    ((HttpServletResponse)response).setContentType("text/html");                    
                }
                catch ( IOException ie)
                {       
                    throw new SecurityServiceException ("Unable to create printWriter object using the HttpServletResponse");
                }           
            }
            else
            {
                throw new SecurityServiceException("Invalid response Object: " + response);
            }
            
            String errStrStart = " <html><script>";
            String errStrEnd = " </script></html>";
            StringBuffer html = new StringBuffer("<html>");
            html.append("<body><p><center><h3><div style=\"Margin-top:100\"><table>");
            html.append("<tr><td style=\"color:#cc3300;font-weight:600;text-decoration:none;\">ProjectConsole Internal Server Error:</td></tr>");
            html.append("<tr><td>");
            // The message is escaped because it is embedded in a single-quoted document.write
            // literal; quotes or newlines in it would otherwise end the string.
            String mesg = escapeMessage( sX.getMessage() );
            // When the failure text mentions the authentication manager, the message gets an extra
            // line telling the user to check the data repository connection.
            if(mesg.indexOf("Failed to obtain Authentication Manager") >= 0)
            {
                mesg += ".</td></tr> <tr><td>Please make sure that you are connected to a valid ProjectConsole data repository. ";
            }
            mesg += "</td></tr> <tr><td>After you correct the problem, restart the Rational services before you try to log in to the Web site.";
            html.append(mesg);
            html.append("</td></tr></table></div></h3></center></p></body></html>");

            // The whole table markup becomes one script statement that writes into the top
            // document.
            pw.println(errStrStart + " top.document.write('" + html.toString() + "');" + errStrEnd);
            pw.flush();
            pw.close();			

            // The same exception is rethrown, so the caller's own error handling still runs.
            throw sX;
		} 
	}	

    /**
     * Returns null for any session id that authenticateUser never stored.
     */
    public CredentialCarrier getCredentialCarrier( String sessionId )
    {
        return ( (CredentialCarrier) credentialCarriers.get( sessionId ) );
    }

    /**
     * Encodes plain message text for use as HTML inside a single-quoted
     * script string literal.
     */
    private static String escapeMessage( String text )
    {
        if( text == null )
        {
            return null;
        }
        // The input length is only a starting capacity, since escapes make the output longer.
        StringBuffer sb = new StringBuffer( text.length() );
        for( int i = 0; i < text.length(); i++ )
        {
            char c = text.charAt( i );
            // Each character is HTML-encoded for the markup and then JavaScript-escaped for the
            // literal; for example "a'b" becomes "a&#39;b", which cannot close the quote.
            switch( c )
            {
                case '&':  sb.append( "&amp;" ); break;
                case '<':  sb.append( "&lt;" ); break;
                case '>':  sb.append( "&gt;" ); break;
                case '"':  sb.append( "&quot;" ); break;
                case '\'': sb.append( "&#39;" ); break;
                // Backslash, CR, LF and the two Unicode separators become JavaScript escape
                // sequences, because raw line terminators would break the literal; for example,
                // "x" LF "y" becomes x\ny.
                case '\\': sb.append( "\\\\" ); break;
                case '\r': sb.append( "\\r" ); break;
                case '\n': sb.append( "\\n" ); break;
                case '\u2028': sb.append( "\\u2028" ); break;
                case '\u2029': sb.append( "\\u2029" ); break;
                default:   sb.append( c );
            }
        }
        return sb.toString();
    }

   /**
    * Logs in the user to the authentication manager.
    * @param request HttpServletRequest
    * @return login status
    */
	public boolean login( HttpServletRequest request, 
                          ISession sessionContext )
            throws SecurityServiceException 
    {
        // get the user and password from the HttpServletRequest object if present
        String userId = request.getParameter( "USER" );
        // Decodes the parameters the same way as authenticateUser, so a missing value stays null.
        if( userId != null )
        {
            userId = NetUtil.decodeUrl( userId, "UTF-8" );
        }
        String password = request.getParameter( "PASSWORD" );
        if( password != null )
        {
            password = NetUtil.decodeUrl( password, "UTF-8" );
        }

		String usecase = request.getParameter("USE_CASE");
    	// The restriction is checked only when both the use case and the user id are present.
    	if ( usecase != null && userId != null)
    	{
			// Trimming lets a padded value such as " px_main " still match.
			usecase = usecase.trim();
		
			// Prevent the admin from logging into web client
    	    if ( usecase.equals( "px_main" ) && userId.equals( "ratadmin" ))
			{	
    	    	// Rejects this one account id for the px_main use case without calling the
    	    	// inherited login.
    	    	return false;
			}
		}

		// Every other case goes to the inherited login, possibly with a null user id or password.
		return super.login( userId, password, sessionContext );
	}	

}
