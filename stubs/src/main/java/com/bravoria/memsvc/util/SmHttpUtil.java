/*
 * Stand-in for the client of the outside single sign-on login server: login() posted the login and
 * password to that server's login page and handed back its session cookie. Here the login is checked
 * by the local membership services (AuthenticationManager "catasec"), and on success a session cookie
 * with a fresh random value is made; a wrong password fails as the server's refusal did. The host,
 * port, page and timeout of the outside server are not used. The server's web agent, which made the
 * cookie's user the request's user, is SsoAgentFilter.
 */
package com.bravoria.memsvc.util;

import com.ellavia.memsvc.MembershipServicesFactory;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SmHttpUtil {

	/** Name of the session cookie the login server set. */
	public static final String SESSION_COOKIE = "SMSESSION";

	/** The login of each session cookie value handed out. */
	static final Map<String, String> SESSIONS = new ConcurrentHashMap<String, String>();

	public static HttpResponse.Cookie login(String login, String password, String host, Integer port, String loginUrl,
			boolean secure, int timeout) throws Exception {
		MembershipServicesFactory.getInstance().getAuthenticationManager("catasec").login(login, password);
		String value = UUID.randomUUID().toString();
		SESSIONS.put(value, login);
		return new HttpResponse.Cookie(SESSION_COOKIE, value);
	}
}
