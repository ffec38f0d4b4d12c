/*
 * Stand-in for the web agent of the outside single sign-on server, which sat in front of the web
 * server: a request carrying a session cookie the login server handed out (SmHttpUtil.login) comes
 * in as that cookie's user (getRemoteUser), which the session manager turns into the session's
 * security context. Other requests pass unchanged.
 */
package com.bravoria.memsvc.util;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class SsoAgentFilter implements Filter {

	public void init(FilterConfig config) {
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		String login = null;
		Cookie[] cookies = ((HttpServletRequest) request).getCookies();
		for (int i = 0; cookies != null && i < cookies.length; i++) {
			if (SmHttpUtil.SESSION_COOKIE.equals(cookies[i].getName()))
				login = SmHttpUtil.SESSIONS.get(cookies[i].getValue());
		}
		if (login == null) {
			chain.doFilter(request, response);
			return;
		}
		final String user = login;
		chain.doFilter(new HttpServletRequestWrapper((HttpServletRequest) request) {
			public String getRemoteUser() {
				return user;
			}
		}, response);
	}

	public void destroy() {
	}
}
