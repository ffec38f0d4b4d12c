package com.bravoria.wpf.http;

import javax.servlet.http.Cookie;

/**
 * A serializable copy of a servlet cookie.
 */
public class HttpCookie implements IHttpCookie
{
	private String name;
	private String value;
	private String comment;
	private String domain;
	private int maxAge = -1;
	private String path;
	private boolean secure;
	private int version;

	public HttpCookie(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	public HttpCookie(Cookie cookie)
	{
		this(cookie.getName(), cookie.getValue());
		comment = cookie.getComment();
		domain = cookie.getDomain();
		maxAge = cookie.getMaxAge();
		path = cookie.getPath();
		secure = cookie.getSecure();
		version = cookie.getVersion();
	}

	public String getName() { return name; }
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
	public String getComment() { return comment; }
	public void setComment(String comment) { this.comment = comment; }
	public String getDomain() { return domain; }
	public void setDomain(String domain) { this.domain = domain; }
	public int getMaxAge() { return maxAge; }
	public void setMaxAge(int age) { this.maxAge = age; }
	public String getPath() { return path; }
	public void setPath(String uri) { this.path = uri; }
	public boolean getSecure() { return secure; }
	public void setSecure(boolean flag) { this.secure = flag; }
	public int getVersion() { return version; }
	public void setVersion(int version) { this.version = version; }

	public Cookie toCookie()
	{
		Cookie cookie = new Cookie(name, value);
		if (comment != null) cookie.setComment(comment);
		if (domain != null) cookie.setDomain(domain);
		cookie.setMaxAge(maxAge);
		if (path != null) cookie.setPath(path);
		cookie.setSecure(secure);
		cookie.setVersion(version);
		return cookie;
	}

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
