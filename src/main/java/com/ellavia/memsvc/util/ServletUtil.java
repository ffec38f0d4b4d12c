package com.ellavia.memsvc.util;

import javax.servlet.http.HttpServletRequest;

/**
 * Servlet helpers of the membership services.
 */
public class ServletUtil
{
	/** The anonymous login. */
	public static final String GUEST_LOGIN = "guest";

	/**
	 * The login of the user the request comes from, as the container authenticated it;
	 * "guest" when the request carries none.
	 */
	public static String getUserLogin(HttpServletRequest req)
	{
		String login = req.getRemoteUser();
		if (login == null || login.trim().length() == 0)
			return GUEST_LOGIN;
		return login.trim();
	}
}
