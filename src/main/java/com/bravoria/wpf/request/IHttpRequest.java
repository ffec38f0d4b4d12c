package com.bravoria.wpf.request;

import com.bravoria.wpf.http.HttpInputStream;
import com.bravoria.wpf.http.IHttpCookie;
import com.bravoria.wpf.http.IHttpUserAgent;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Locale;

/**
 * Interface represents an HTTP request. This interface is similar to the
 * {@link javax.servlet.ServletRequest} but useful only when the web
 * application needs to store the servlet request in a serializable
 * object, e.g. use case, stored in HTTP session.
 * 
 */
public interface IHttpRequest extends Serializable
{
	/**
	* Returns the part of this request's URL from the protocol name up to the
	* query string in the first line of the HTTP request.
	*
	* @return the part of this request's URL from the protocol name up to
	* the query string in the first line of the HTTP request
	*/
	public String getRequestURI();
	
    /**
     * Returns the query string that is contained in the request URL after the
     * path. This method returns <code>null</code> if the URL does not
     * have a query string.
     *
     * @return String a <code>java.lang.String</code> object containing
     * the query string or <code>null</code> if the URL contains no
     * query string
     */
	public String getQueryString();

	/**
	 * Returns the first available parameter matching the given parameter name.
	 *
	 * @param name name of the parameter
	 * @return first available parameter matching the given parameter name
	 */
	public String getParameter(String name);
    
    /**
     * Sets an additional parameter for the request.
     * 
     * @param name name of the parameter
     * @param value value of the parameter
     */
    public void setParameter(String name, String value);

	/**
	 * Returns an iterator object for the parameter names. The objects
	 * in the returned iterator are String objects. The name of each
	 * parameter can be used as the type <code>String</code>
	 * argument for {@link #getParameter(String)}
	 * or {@link #getParameterValues(String)}.
	 *
	 * @return an iterator object for the parameter names
	 */
	public Iterator getParameters();

	/**
	 * Returns the values of the parameter with the given name.
     *
     * @param name name of the parameter
     * @return an array of values of the parameter
	 */
	public String[] getParameterValues(String name);

	/**
	 * Returns the value of the named attribute as an {@link Object},
	 * or <code>null</code> if no attribute of the given name exists.
	 *
	 * @param name name of the attribute
	 * @return the value of the named attribute
	 */
	public Serializable getAttribute(String name);

	/**
	 * Adds an attribute to the request.
     *
     * @param name name of the attribute   
     * @param value value of the attribute
     */
	public void setAttribute(String name, Serializable value);
	
	/**
	 * Returns an iterator object for the names of the attributes.
	 * The objects in the returned iterator are String objects.
	 * Each attribute name can be used as the type
	 * <code>String</code>
	 * argument for {@link #getAttribute(String name)}
	 *
	 * @return an iterator object for the names of the attributes
	 */
	public Iterator getAttributes();

	/**
	 * Returns the value of the specified request header
	 * as a <code>String</code>.
	 *
	 * @param name name of the header
	 * @return the value of the specified request header
	 */
	public String getHeader(String name);

	/**
	 * Returns an iterator object for the header names.
	 * The objects in the returned iterator are String objects.
	 * @return an iterator object for the header names
	 */
	public Iterator getHeaders();
	
	/**
	 * Returns the specified cookie value from this request.
	 * @param name name of the cookie
	 */
	public IHttpCookie getCookie(String name);
	
	/**
	 * Returns an iterator object for the cookie names.
	 * The objects in the returned iterator are String objects.
	 * @return an iterator object for the cookie names
	 */
	public Iterator getCookies();

	/**
	 * Returns the user agent of the client in this request.
	 * @return the user agent of the client.
	 */
	public IHttpUserAgent getUserAgent();
	
	/**
	 * Returns the first preferred locale of the client in this
	 * request.
	 * 
	 * @return the locale of the client.
	 */
	public Locale getLocale();

	/**
	 * Returns the scheme portion of the URL (Uniform
	 * Resource Locator) used in this request.
	 *
	 * @return the scheme portion of the URL.
	 */
	public String getScheme();
	
	/**
	 * Returns the host name of the server to which the request was sent.
	 * It is the value of the HTTP "Host" header.
	 *
	 * @return host name of the server.
	 */
	public String getServerName();

	/**
	 * Returns the port number on which this request was received.
	 *
	 * @return port number on which this request was received.
	 */
	public int getServerPort();
	
	/**
	 * Returns the portion of the request URI that indicates the context 
	 * of the request.  The context path always comes first in 
	 * a request URI.
	 * 
	 * @return the context path of this request.
	 */
	public String getContextPath();
	
	/**
	 * Returns the part of this request's URL that calls the servlet.
	 *
	 * @return the part of this request's URL that calls the servlet.
	 */
	public String getServletPath();
	
	/**
	 * Returns the identifiable path of the servlet.
	 * 
	 * @return the identifiable path of the servlet.
	 */
	public String getServletUri();
 
	/** Returns the name of the character encoding used in the body of this request. 
	 * This method returns <code>null</code> if the request does not specify a 
	 * character encoding @returns a <code>String</code> containing the name of the 
	 * character encoding, or <code>null</code> if the request does not specify a character encoding
	 */
 	public String getCharacterEncoding();


    /**
     * Content type of the request body, or null if the client sent none.
     */
    public String getContentType();

	/**
	 * Body length in bytes as reported by the request, or -1 when unknown.
	 */
	public int getContentLength();
    
    /**
     * A serializable copy of the request body, or null if the body was not captured or was empty.
     */
    public HttpInputStream getInputStream();

	/**
	 * The client IP address and host name taken when the request was wrapped.
	 */
	public String getRemoteAddr();
    public String getRemoteHost();
}
