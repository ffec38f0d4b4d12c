package com.bravoria.wpf.response;

import com.bravoria.wpf.http.HttpOutputStream;
import com.bravoria.wpf.http.IHttpCookie;

import java.io.PrintWriter;
import java.io.Serializable;

/**
 * Responses are Serializable and Cloneable because they are stored in caches and copied before
 * caching.
 */
public interface IHttpResponse extends Serializable, Cloneable {

	public abstract HttpOutputStream getOutputStream();

	public abstract PrintWriter getPrintWriter();

	/**
	 * May return null when no cookies are set.
	 */
	public abstract IHttpCookie[] getCookies();

	/**
	 * Adds a cookie to this HTTP response. 
	 */
	public abstract void addCookie(IHttpCookie cookie);

	/**
	 * A non-null redirect URL makes the response builder send a redirect instead of writing a
	 * body.
	 */
	public abstract String getRedirectUrl();

	/**
	 * Sets the redirect URL in this HTTP response. 
	 */
	public abstract void setRedirectUrl(String url);

	/**
	 * Returns the content type of this HTTP response. 
	 */
	public abstract String getContentType();

	/**
	 * Sets the content type in this HTTP response. 
	 */
	public abstract void setContentType(String contentType);

	/**
	 * Returns the character encoding
	 * @return java.lang.String
	 */
	public abstract String getCharacterEncoding();

}
