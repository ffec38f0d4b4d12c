/*
 * Declares a serializable, cloneable cookie with the name, value and attributes of a servlet
 * Cookie. The name has no setter, and toCookie converts the object back to a servlet Cookie.
 * HttpRequest keeps request cookies under this type.
 */
package com.bravoria.wpf.http;

import java.io.Serializable;

import javax.servlet.http.Cookie;

/**
 * This represents an HTTP cookie.
 */
public interface IHttpCookie extends Serializable, Cloneable {
	public String getName();
	public String getValue();
	public void setValue(String value);

	public String getComment();
	public void setComment(String comment);

	public String getDomain();
	public void setDomain(String domain);

	public int getMaxAge();
	public void setMaxAge(int age);

	public String getPath();
	public void setPath(String uri);

	public boolean getSecure();
	public void setSecure(boolean Flag);

	public int getVersion();
	public void setVersion(int version);

	public Cookie toCookie();
}
