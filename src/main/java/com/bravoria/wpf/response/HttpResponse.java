package com.bravoria.wpf.response;

import com.bravoria.wpf.http.HttpCookie;
import com.bravoria.wpf.http.HttpOutputStream;
import com.bravoria.wpf.http.IHttpCookie;
import com.bravoria.wpf.util.ServletUtil;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * This class encapsulates an HTTP response to be sent back to the HTTP client.
 * The use case implementation should set the content type and append the body
 * content to the HttpOutputStream associated with the HTTP response. If the content
 * type carries no character set, the encoding of this HTTP response is appended to it.
 * The body content added to the stream must match the character set encoding associated
 * with the HTTP response.
 */
public class HttpResponse implements IHttpResponse {
	private HttpOutputStream outputStream;
	private transient PrintWriter printWriter;
	private ArrayList cookies;
	private String redirectUrl;
	private String contentType;
	private String encoding = "UTF-8";

	/**
	 * The default constructor and the sized one differ only in how the HttpOutputStream is
	 * created; the encoding always starts as UTF-8.
	 */
	public HttpResponse() {
		outputStream = new HttpOutputStream();
	}

	public HttpResponse(int size) {
		outputStream = new HttpOutputStream(size);
	}
	
	/*
	 * @see com.bravoria.wpf.response.IHttpResponse#getOutputStream()
	 */
	public HttpOutputStream getOutputStream() {
		return outputStream;
	}
	
	/*
	 * @see com.bravoria.wpf.response.IHttpResponse#getPrintWriter()
	 */
	public PrintWriter getPrintWriter() {
		// The writer is created lazily and then reused, so it keeps the encoding that was current
		// on the first call even if setContentType changes it later.
		if (printWriter == null) {
			try {
				// The writer encodes into the same stream returned by getOutputStream, so text and
				// raw bytes written through both end up in one buffer.
				printWriter = new PrintWriter(new OutputStreamWriter(outputStream,encoding));
			} catch (Exception e) {
				// If the encoding name is rejected, this falls back to a writer that uses the
				// platform default encoding instead of failing.
				printWriter = new PrintWriter(outputStream);
			}
		}
		return printWriter;
	}
	
	/*
	 * @see com.bravoria.wpf.response.IHttpResponse#getCookies()
	 */
	public IHttpCookie[] getCookies() {
		// Returns null, not an empty array, when no cookie was ever added; callers must check for
		// null.
		if (cookies != null) {
			// The array is typed HttpCookie, so toArray throws if a cookie of another IHttpCookie
			// type was added.
			HttpCookie cookie[] = new HttpCookie[cookies.size()];
			cookies.toArray(cookie);
			return cookie;
		}
		return null;
	}
	
	/*
	 * @see com.bravoria.wpf.response.IHttpResponse#addCookie(com.bravoria.wpf.http.IHttpCookie)
	 */
	public void addCookie(IHttpCookie cookie) {
		if (cookies == null)
			cookies = new ArrayList();
		cookies.add(cookie);
	}
	
	public String getRedirectUrl() {
		return redirectUrl;
	}
	
	public void setRedirectUrl(String url) {
		redirectUrl = url;
	}
	
	public String getContentType() {
		return contentType;
	}
	
	public void setContentType(String type) {
		// With a null type, only the charset parameter is stored, e.g. "charset=UTF-8", with no
		// media type in front of it.
		if (type == null) {
			StringBuffer sb = new StringBuffer();
			sb.append("charset=");
			sb.append(encoding);
			this.contentType = sb.toString();
		} else {
			// extract character set encoding from content-type
			this.contentType = type;
			// A charset found in the type replaces the response encoding, and getCharacterEncoding
			// then returns it.
			String enc = ServletUtil.getCharacterSet(type);
			if (enc != null)
				this.encoding = enc;
			
			// Appends the current encoding when the type has no charset, e.g. "text/html" becomes
			// "text/html; charset=UTF-8".
			if (type.indexOf("charset=") == -1) {
				StringBuffer sb = new StringBuffer(this.contentType);
				sb.append("; charset=");
				sb.append(this.encoding);
				this.contentType = sb.toString();
			}
		}
	}

	/**
	 * Returns the character encoding
	 * @return java.lang.String
	 */
	public String getCharacterEncoding() {
		return encoding;
	}

	public Object clone() {
		try {
			HttpResponse resp = (HttpResponse) super.clone();
			// The copy gets a fresh, empty output stream, so writing to it leaves the original's
			// content untouched; the cookie list is still shared by both.
			resp.outputStream = new HttpOutputStream();	// don't clone the HTTP output stream
			resp.printWriter = null;
			return resp;
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e.getMessage());
		}
	}
}
