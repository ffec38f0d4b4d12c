package com.bravoria.wpf.request;

import com.bravoria.wpf.http.HttpClientLocale;
import com.bravoria.wpf.http.HttpCookie;
import com.bravoria.wpf.http.HttpInputStream;
import com.bravoria.wpf.http.HttpUserAgent;
import com.bravoria.wpf.http.IHttpCookie;
import com.bravoria.wpf.http.IHttpUserAgent;
import com.bravoria.wpf.util.NetUtil;
import com.bravoria.wpf.util.StrUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * Wraps servlet HTTP request as an object class.
 * <code>HttpRequest</code> contains information from an HTTP
 * request which maybe not be directly available through
 * an HTTP servlet request object at the time when the Web
 * Processing Framework engine process an HTTP request.
 * An <code>HttpRequest</code> object can be stored in
 * a session retrieved thru a use case and can be accessed
 * by the view transformer or a use case request transformer.
 * @see IHttpRequest
 */
public class HttpRequest implements IHttpRequest  {
	/**
	 * Copies of everything the container exposes, so the object stays usable after the servlet
	 * request ends and can be serialized.
	 */
	private String requestUri;
	private String queryString;
	/**
	 * Maps a parameter name to a String[] holding its distinct values in arrival order.
	 */
	private HashMap requestParams = new HashMap(10);
	private HashMap requestAttrs = new HashMap(10);
	private HashMap requestHeaders = new HashMap(10);
	private HashMap requestCookies = new HashMap(10);
	
	private String scheme;
	private String serverName;
	private int serverPort;
	private String contextPath;
	private String servletPath;
	private String servletUri;
	
	private String userAgent;
	private Locale locale;
	private String encoding;
	private String contentType;
	private int contentLength;
	
	// An HttpInputStream so that the request body can be serialized
	private HttpInputStream inputStream;
	
	/**
	 * Captured at construction like the other fields, so later reads do not touch the container
	 * request.
	 */
	private String remoteAddr; // Client IP
	private String remoteHost;
	
	/**
	 * Constructs an <code>HttpRequest</code> from an existing <code>HttpServletRequest</code>
	 * without the input stream set.
	 * @param request The <code>HttpServletRequest</code> to have all of its parameters, attributes
	 * headers and cookies wrapped.
	 */
	public HttpRequest(HttpServletRequest request)
	{
		this(request, false);
	}
	 
	/**
	 * Constructs an <code>HttpRequest</code> from an existing <code>HttpServletRequest</code>.
	 * @param request The <code>HttpServletRequest</code> to have all of its parameters, attributes
	 * headers and cookies wrapped.
	 * @param setInputStream setInputStream if set to true, the request's InputStream will be taken
	 * as well for possible serialization like caching.. Set to false if it is not 
	 * needed to conserve Memory.
	 */
	public HttpRequest(HttpServletRequest request, boolean setInputStream) {
		requestUri = request.getRequestURI();
        queryString = request.getQueryString();
        
		encoding = request.getCharacterEncoding();
        
        // get the request parameters from the query string
        parseQueryString(queryString);
        // retrieve all the request parameters
        setRequestParameters(request);
        // retrieve all the request attributes
        setRequestAttributes(request);
        // retrieve all the request headers
        setRequestHeaders(request);
        // retrieve the cookies that are stored in the request
        setCookies(request.getCookies());
        
        userAgent = request.getHeader("user-agent");
        
        String acceptLanguage = request.getHeader("accept-language");
        // The locale is worked out once here; an absent header yields the JVM default.
        HttpClientLocale httpClientLocale = new HttpClientLocale(acceptLanguage);
        locale = httpClientLocale.getLocale();
        
        scheme = request.getScheme();
        serverName = request.getServerName(); 
        serverPort = request.getServerPort();
        contextPath = request.getContextPath();
        servletPath = request.getServletPath();
        
        contentType = request.getContentType();
        contentLength = request.getContentLength();
        
        // Reading the body consumes the container's stream, so it is only done on request.
        if(setInputStream)  {
        	setInputStream(request);
        }
        
        remoteAddr=request.getRemoteAddr();
        remoteHost=request.getRemoteHost();
	}

	/**
	 * @see IHttpRequest#getRequestURI()
	 */
	public String getRequestURI() {
		return requestUri;
	}
	
	/**
	 * @see IHttpRequest#getQueryString()
	 */
	public String getQueryString() {
		return queryString;
	}	 
    
	/**
	 * @see IHttpRequest#getParameter(String)
	 */
	public String getParameter(String name) {
        String[] values = (String[])requestParams.get(name);
        return values != null && values.length > 0 ? values[0] : null;       
    }

	/**
	 * @see IHttpRequest#setParameter(String, String)
	 */
	public void setParameter(String name, String value) {
        // Adds a value to the end of the list unless an equal value is already there; a null value
        // is always appended.
        String[] oldValues = (String[])requestParams.get(name);
        if (oldValues == null) {
			requestParams.put(name, new String[] { value });
		}
		else {
			String[] newValues = new String[oldValues.length + 1];
			for (int i = 0; i < oldValues.length; i++) {
				String oldValue = oldValues[i];
				if (oldValue != null && oldValue.equals(value)) {
					return;
				}
				else {
					newValues[i] = oldValue;
				}
			}
			newValues[oldValues.length] = value;
			requestParams.put(name, newValues);
		}		
	}

	/**
	 * @see IHttpRequest#getParameters()
	 */
	public Iterator getParameters() {
		return requestParams.keySet().iterator();
	}
    
	/**
	 * @see IHttpRequest#getParameterValues(String)
	 */
	public String[] getParameterValues(String name) {
		return (String[])requestParams.get(name);
	}

	/**
	 * @see IHttpRequest#getAttribute(String)
	 */
	public Serializable getAttribute(String name) {
		return (Serializable)requestAttrs.get(name);
	}
	
	/**
	 * @see IHttpRequest#setAttribute(String, Serializable)
	 */
	public void setAttribute(String name, Serializable value) {
		requestAttrs.put(name, value);
	}

	/**
	 * @see IHttpRequest#getAttributes()
	 */
	public Iterator getAttributes() {
		return requestAttrs.keySet().iterator();
	}

	/**
	 * @see IHttpRequest#getHeader(String)
	 */
	public String getHeader(String name) {
		String value = (String)requestHeaders.get(name);
		if (value == null && name != null) {
			for (Iterator it = requestHeaders.keySet().iterator(); it.hasNext(); ) {
				String key = (String)it.next();
				if (key != null && key.equalsIgnoreCase(name)) {
					return (String)requestHeaders.get(key);
				}
			}
		}
		return value;
	}
        
	/**
	 * @see IHttpRequest#getHeaders()
	 */
	public Iterator getHeaders() {
		return requestHeaders.keySet().iterator();
	}

	/**
	 * @see IHttpRequest#getCookie(String)
	 */
	public IHttpCookie getCookie(String name) {
		return (IHttpCookie)requestCookies.get(name);
	}
	
	/**
	 * Stores the given servlet cookies that have a name as HTTP cookies.
	 */
	public void setCookies(Cookie[] cookies) {
        if (cookies != null) {
			for (int i = 0; i < cookies.length; i++) {
				String name = cookies[i].getName();
				if (name != null && name.length() > 0) {
					requestCookies.put(name, new HttpCookie(cookies[i]));
				}
			}
		}
	}

	/**
	 * @see IHttpRequest#getCookies()
	 */
	public Iterator getCookies() {
		return requestCookies.keySet().iterator();
	}

	/**
	 * @see IHttpRequest#getUserAgent()
	 */
	public IHttpUserAgent getUserAgent() {
		// A new parser is built on every call, and a null header yields an agent with all Unknown
		// values.
		return new HttpUserAgent(userAgent);
	}

	/**
	 * @see IHttpRequest#getLocale()
	 */
	public Locale getLocale() {
		return locale;
	}
	
	/**
	 * @see IHttpRequest#getScheme()
	 */
	public String getScheme() {
		return scheme;
	}

	/**
	 * @see IHttpRequest#getServerName()
	 */
	public String getServerName() {
	  	return serverName;
	}

	/**
	 * @see IHttpRequest#getServerPort()
	 */
	public int getServerPort() {
		return serverPort;
	}
	
	/**
	 * @see IHttpRequest#getContextPath()
	 */
	public String getContextPath() {
		return contextPath;
	}
	
	/**
	 * @see IHttpRequest#getServletPath()
	 */
	public String getServletPath() {
		return servletPath;
	}
	
	/**
	 * @see IHttpRequest#getServletUri()
	 */
	public String getServletUri() {
		if (servletUri == null) {
			StringBuffer buf = new StringBuffer();
			buf.append(scheme).append("://").append(serverName).append(':').
				append(serverPort).append(contextPath).append(servletPath);
			servletUri = buf.toString();
		}
		return servletUri;	
	}
    
	/**
	 * @see IHttpRequest#getCharacterEncoding()
	 */
	public String getCharacterEncoding() {
    	return encoding;	
    }

	/**
	 * @see IHttpRequest#getContentType()
	 */
	public String getContentType(){
		return contentType;
	}

	/**
	 * @see IHttpRequest#getContentLength()
	 */
	public int getContentLength(){
		return contentLength;
	}
	
	/**
	 * @see IHttpRequest#getInputStream()
	 */
	public HttpInputStream getInputStream(){
		return inputStream;
	}

	/**
	* @see IHttpRequest#getRemoteAddr()
	*/
	public String getRemoteAddr(){
	    return remoteAddr;
	}

	/**
	* @see IHttpRequest#getRemoteHost()
	*/
	public String getRemoteHost(){
	    return remoteHost;
	}
    
    protected void setInputStream(HttpServletRequest request)  {        
        InputStream input = null;
        
        try {
            input = request.getInputStream();
            // With an unknown (-1) or zero length the body is not read and inputStream stays null.
            if(input != null && contentLength > 0)  {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int read = 0;
                byte[] buf = new byte[4096];
                
                while((read = input.read(buf, 0, 4096)) > 0)  {
                    out.write(buf, 0, read);
                }
                
                inputStream = new HttpInputStream(out.toByteArray());
            }
        }
        catch(IOException e)  {
            // On a read error nothing is kept, rather than a partial body.
            inputStream = null;
        }
    }
    
	private void parseQueryString(String queryString)
	{
        if(queryString == null || queryString.length() == 0)
           return;

        String[] params = StrUtil.split(queryString, "&");
        if(params == null || params.length == 0)
            return;
        
        for(int i = 0; i < params.length; i++) {
            String[] values = null;
            String paramName = null;
            // A parameter with no '=' gets the empty string as its value.
            String paramValue = "";
            
            if(params[i] == null) continue;
            values = StrUtil.split(params[i], "=");
            
            if(values == null || values.length == 0 || values[0] == null) continue;
            
            try {
                paramName = NetUtil.decodeUrl(values[0], "UTF-8");
                if(values.length > 1 && values[1] != null) {
                    paramValue = NetUtil.decodeUrl(params[i].substring(params[i].indexOf('=') + 1), "UTF-8");
                }
                setParameter(paramName, paramValue);
            }
            catch(Exception e) {;}
        }
    }
    
    private void setRequestParameters(HttpServletRequest request)
    {    
        String paramName = null;
        String[] params = null;
        
        // Forces the container to parse the request parameters.
        request.getParameter("");
        
        Enumeration e = request.getParameterNames();
        while(e.hasMoreElements())
        {
            paramName = (String)e.nextElement();
            params = request.getParameterValues(paramName);
            
            for(int i = 0; i < params.length; i++)
            {
            	try {
            	
					// Without a non-Latin-1 encoding, re-decode the value as UTF-8.
					if (encoding == null || encoding.equalsIgnoreCase("ISO-8859-1"))
					{
             			// The container decoded the bytes as Latin-1; re-encoding as Latin-1 gets
             			// the raw bytes back, which are then read as UTF-8.
             			byte[] paramBytesInUTF8 = params[i].getBytes("8859_1");
						String paramValueInUTF16 = new String(paramBytesInUTF8, "UTF-8");
	            		setParameter(paramName, paramValueInUTF16);
					}
					else {
						setParameter(paramName, params[i]);
					}
            	}
            	catch (Exception t) {
            			
            	}
            }            
        }
    }
	
	private void setRequestAttributes(HttpServletRequest request) {
        String name = null;
        Object value = null;

        for(Enumeration e = request.getAttributeNames(); e.hasMoreElements(); ) {
            name = (String)e.nextElement();
            value = request.getAttribute(name);
            // Only serializable attributes are kept, so the whole object stays serializable.
            if(value != null && value instanceof Serializable)
                requestAttrs.put(name, value);
        }
	}
	
	private void setRequestHeaders(HttpServletRequest request) {
        String name = null;
        String value = null;

        for(Enumeration e = request.getHeaderNames(); e.hasMoreElements(); ) {
            name = (String)e.nextElement();
            value = request.getHeader(name);
            // Only the first value of a repeated header is kept.
            if (value != null) {
	            requestHeaders.put(name, value);
            }
        }
	}
	
}
