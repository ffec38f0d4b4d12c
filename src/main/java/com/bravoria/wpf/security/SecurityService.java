package com.bravoria.wpf.security;

import com.ellavia.memsvc.AuthenticationManager;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.MembershipServicesFactory;
import com.ellavia.memsvc.SecurityContext;
import com.bravoria.logging.Logger;
import com.bravoria.ssm.ISession;
import com.bravoria.ssm.ISessionManager;
import com.bravoria.ssm.SessionManager;
import com.bravoria.wpf.WPFMain;
import com.bravoria.wpf.request.HttpRequest;
import com.bravoria.wpf.util.FileUtil;
import com.bravoria.wpf.util.StrUtil;

import java.io.OutputStream;
import java.util.HashMap;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The out-of-the-box security service implementation for WPF. 
 */
public class SecurityService implements ISecurityService {
		
	/**
	 * Service name under which this implementation is registered.
	 */
	public static final String SERVICE_NAME = "SecurityService";

	/**
	 * Session attribute holding the failed-login count. Its presence also marks a session that is
	 * waiting for a login form post.
	 */
	private static final String LOGIN_RETRIES = "LoginRetries";

	/*************************************************************************
	 ** PRIVATE DATA
	 *************************************************************************/
	
	/** Class name */
	private static String CLASS_NAME = "com.bravoria.wpf.security.SecurityService";

	/** Logger */
	private static Logger logger = Logger.getLogger("WPF.Logger");

	/** SSM Session Manager */
	private ISessionManager sessionMgr;

	/** Authentication manager */
	private AuthenticationManager authMgr;

	/** Maximum number of allowable login retries */
	private int maxLoginRetries = 6;

	/** Name of the security administrator */
	private String securityAdmin = "catasec";

	private String userId;
	private String password;

	/** Name of the login HTML file */
	private String loginHtml = "/websdk/common/html/login_hds.html";

	/** Name of the invalid login HTML file */
	private String invalidLoginHtml = "/websdk/common/html/login_hds_invalid.html";

	/*************************************************************************
	 ** PUBLIC METHODS
	 *************************************************************************/
	
	public boolean init(final HashMap props) {
		
		// A blank value keeps the default of 6, and so does a value that is not a number.
		String propVal = (String)props.get("maxLoginRetries");
		if(!StrUtil.isBlank(propVal))
		{
			try {
				this.maxLoginRetries = Integer.parseInt(propVal);				
			} 
			catch (NumberFormatException e) {
				this.maxLoginRetries = 6;
			}				
		}
	 
		propVal = (String)props.get("securityAdmin");
		if(!StrUtil.isBlank(propVal))
		{
			this.securityAdmin = propVal;
		}
		
		// When both userId and password are configured, new sessions log in with these fixed
		// credentials instead of form parameters.
		propVal = (String)props.get("userId");
		if(!StrUtil.isBlank(propVal))
		{
			this.userId = propVal;
		}

		propVal = (String)props.get("password");
		if(!StrUtil.isBlank(propVal))
		{
			this.password = propVal;
		}
		
		String docRoot = WPFMain.getInstance().getDocDir();
		
		// Web application root is the parent directory of the document root
		String webappRoot = FileUtil.getParentDirectory(docRoot).replace('\\','/');
		
		propVal = (String)props.get("loginHtml");
		if(!StrUtil.isBlank(propVal))
		{
			this.loginHtml = propVal;
		}
		this.loginHtml = getAbsoluteUri(webappRoot, this.loginHtml);

		propVal = (String)props.get("invalidLoginHtml");
		if(!StrUtil.isBlank(propVal))
		{
			this.invalidLoginHtml = propVal;
		}
		this.invalidLoginHtml = getAbsoluteUri(webappRoot, this.invalidLoginHtml);

		// When this fails authMgr stays null, and every later authenticateUser call throws.
		try {
			MembershipServicesFactory memsvcFactory = MembershipServicesFactory.getInstance();
			if (memsvcFactory != null) {
				this.authMgr = memsvcFactory.getAuthenticationManager(this.securityAdmin);
			}
		} catch (Exception e) {
			authMgr = null;
			logger.severe(CLASS_NAME, "init", "Failed to obtain Membership Services Factory");
			logger.throwing(CLASS_NAME, "init", e);
		}
		
		this.sessionMgr = SessionManager.getInstance();
		return true;
	}
	
	public void start() {
		
	}

	public void stop() {
		
	}
	
	public boolean authenticateUser(HttpServletRequest request, Object response, ISession sessionContext) throws SecurityServiceException {

		if (this.authMgr == null) {
			throw new SecurityServiceException("Failed to obtain Authentication Manager");
		}
		
		if (this.sessionMgr == null) {
			throw new SecurityServiceException("Failed to obtain Session Manager");		
		}
		
		// A new session first tries the configured or posted credentials; on failure it shows the
		// login page and starts counting retries.
		if (sessionContext.isNew()) {
			boolean authenticated = false;
			if (userId != null && password != null) {
				authenticated = login(userId, password, sessionContext);
			}
			else {
				authenticated = login(request, sessionContext);
			}
			if (authenticated) {
				// With an OutputStream response, even a successful login falls through to the
				// login page and returns false, because no cookie can be set.
				if (response instanceof HttpServletResponse) {
					// Set the session cookie
					setSSMSessionCookie((HttpServletResponse)response, sessionContext);
					return true;
				}
			}
			displayLoginPage(request, response, sessionContext);
			return false;
		} 
		else {
			// A count exists only after the login page was shown, so the request is treated as a
			// form post.
			Integer loginRetries = (Integer)sessionContext.getAttribute(LOGIN_RETRIES);
			if (loginRetries != null) {
				if (login(request, sessionContext)) {
					// login was successful
					// reset the login retries count so that this user
					// gets subjected to the maximum login retries again
					sessionContext.removeAttribute(LOGIN_RETRIES);
					if (response instanceof HttpServletResponse) {
						// Set the session cookie
						setSSMSessionCookie((HttpServletResponse)response, sessionContext);
					}
					return true;
				}
				else {
					// login was not successful
					// display the "invalid userid/password" HTML page
					int retries = loginRetries.intValue() + 1;
					// With the default of 6, the session is invalidated on the 6th consecutive
					// failure after the page was first shown.
					if(retries >= this.maxLoginRetries) {
						sessionContext.invalidate();
						throw new SecurityServiceException("Exceeded maximum number of login attempts");
					}
					else {
						// refresh the "invalid userid/password" HTML page
						sessionContext.setAttribute(LOGIN_RETRIES, new Integer(retries));
						generateLoginPage(request, response, true);
						return false;
					}
				}
			}
			else {
				// check the session cookie
				if (isValidSessionCookie(request, sessionContext)) {
					return true;
				}
				else {
					// display the login page
					displayLoginPage(request, response, sessionContext);
					return false;
				}
			}
		}
	}

	/**
	 * Resets the retry count to 0 and saves the original request, so it can be served once login
	 * succeeds.
	 */
	private void displayLoginPage(HttpServletRequest request, Object response, ISession sessionContext) {
		// set the retries to 0
		sessionContext.setAttribute(LOGIN_RETRIES, new Integer(0));

		// save the target HTTP request			
		HttpRequest targetHttpRequest = new HttpRequest(request, true);
		sessionContext.setAttribute("TARGET_HTTP_REQUEST", targetHttpRequest);

		// generate the login page
		generateLoginPage(request, response, false);
	}
	
	/**
	 * A response of any other type is silently ignored and nothing is written.
	 */
	private void generateLoginPage(final HttpServletRequest request, final Object response, final boolean redisplay) {
		
		// Display the login.html page
		try {
			String uri = redisplay? this.invalidLoginHtml : this.loginHtml;
			if (response instanceof OutputStream) {
				FileUtil.writeFile(uri, (OutputStream)response);
			}
			else if (response instanceof HttpServletResponse) {
				((HttpServletResponse)response).setContentType("text/html");
				OutputStream output = ((HttpServletResponse)response).getOutputStream();
				FileUtil.writeFile(uri, output); 
			}
		}
		catch (Exception e) {
			logger.severe(CLASS_NAME,"displayLoginPage","Failed to generate Login HTML page");
			logger.throwing(CLASS_NAME,"displayLoginPage",e);
		}
	}
	
	/**
	 * A missing password becomes an empty string, but a missing USER parameter is passed on as
	 * null.
	 */
	public boolean login(HttpServletRequest request, ISession sessionContext) throws SecurityServiceException {
		String userId = request.getParameter("USER");
		String password = request.getParameter("PASSWORD");
		// Allow the password to be blank
		if (password == null) {
			password = "";
		}
		return login(userId, password, sessionContext); 
	}

	/**
	 * Log a user in.
	 * 
	 * @param userId The user name.
	 * @param password The user's password.
	 * @param sessionContext The current session.
	 * 
	 * @return boolean true if the user was logged in; otherwise false.
	 * 
	 * @exception SecurityServiceException if there was an error while trying to
	 *            log in the user.
	 */
	public boolean login(String userId, String password, ISession sessionContext) throws SecurityServiceException {
		// Any exception from the authentication manager, or a null login name, counts as a failed
		// login rather than an error.
		try {
			// Perform login
			SecurityContext securityContext = this.authMgr.login(userId, password);
			if (securityContext == null) {
				return false; 
			}
			CataPrincipal principal = securityContext.getPrincipal();
			if (principal == null) {
				return false;
			}
			String login = principal.getLogin();
			// We don't allow the guest user.
			if (login.equalsIgnoreCase("guest")) {
				return false;
			}
			
			// It is essential to call this method after authentication
			sessionContext.setSecurityContext(securityContext);
			return true;
		}
		catch(Exception e) {
			return false;
		}
		
	}
		
	/*************************************************************************
	 ** PRIVATE METHODS
	 *************************************************************************/

	private boolean isValidSessionCookie(HttpServletRequest request, ISession sessionContext) {
		Cookie ssmSessionCookie = getSSMSessionCookie(request);
		if (ssmSessionCookie != null) {
			// Check to see if the session IDs match
			String sessionId = sessionContext.getId();
			String ssmSessionCookieValue = ssmSessionCookie.getValue();
			if (ssmSessionCookieValue != null && 
				ssmSessionCookieValue.equals(sessionId)) {
				return true;
			} else {
				logger.warning(CLASS_NAME, "isAuthenticated","Mismatched SSM session ID and cookie: session ID=" + sessionId + ", cookie=" + ssmSessionCookieValue);
				// fall through
			}			
		}
		logger.warning(CLASS_NAME, "isAuthenticated","Null SSM session cookie");
		return false;
	}

	private void setSSMSessionCookie(final HttpServletResponse response, final ISession sessionContext) {
		response.addCookie(new Cookie("SSM-SessionContext-ID", sessionContext.getId())); 
	}
	
	private Cookie getSSMSessionCookie(final HttpServletRequest request) {
		Cookie[] cookies = request.getCookies();
		// the request may carry no cookies at all
		if (cookies == null) {
			return null;
		}
		for(int i=0; i < cookies.length; i++) {
			if (cookies[i].getName().equals("SSM-SessionContext-ID")) {
				return cookies[i];
			}
		}
		return null;	
	}
	
	/**
	 * Backslashes must already be replaced in webappRoot; only a leading slash on fileUri is
	 * handled here.
	 */
	protected String getAbsoluteUri(final String webappRoot, final String fileUri) {
		
			StringBuffer buf = new StringBuffer(32);
			buf.append("file:///").append(webappRoot);
			if(fileUri.startsWith("/")) {
				buf.append(fileUri);
			}
			else {
				buf.append("/").append(fileUri);
			}

			return buf.toString();
	}
}
