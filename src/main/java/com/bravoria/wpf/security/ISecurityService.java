package com.bravoria.wpf.security;

import com.bravoria.ssm.ISession;
import com.bravoria.wpf.service.IService;

import javax.servlet.http.HttpServletRequest;

/**
 * Service that decides whether a request may go on, and writes the login page itself when it may
 * not.
 */
public interface ISecurityService extends IService {

	/**
	 * Authenticate the user. If the SSM session is new, then the user is asked to
	 * log into the system. If the user has supplied a userid and password but some of them happen to be
	 * invalid, then the user is asked to retry the login (till the maximum number of tries).
	 *
	 * @param request The javax.servlet.http.HttpServletRequest
	 * @param response The javax.servlet.http.HttpServletResponse or java.io.OutputStream.
	 *                 The response may be necessary for two reasons: (a) if the user is not
	 *                 logged in yet and we need to ask the user to log in, or (b) if the user
	 *                 has previously logged in, but the login retry has failed.
	 * 
	 * @param sessionContext The SSM Session.
	 * 
	 * @return boolean true if the user has been authenticated; otherwise false.
	 * 
	 * @exception SecurityServiceException.
	 */
	public boolean authenticateUser(HttpServletRequest request, Object response, ISession sessionContext) throws SecurityServiceException;

}
