package com.bravoria.wpf.util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * URI and URL-encoding helpers.
 */
public class NetUtil
{
	/**
	 * Length of the "file://" prefix of the URIs made by getUri; what follows is the absolute path.
	 */
	public static final int URI_FILE_PREFIX_SIZE = 7;

	/** Characters encodeUrl writes as they are: URL syntax characters and the unreserved ones. */
	private static final String URL_SAFE = "-_.!~*()/?:@&=,;$";

	/**
	 * Returns the "file:///..." URI of a directory (or file), a directory ending with "/".
	 */
	public static String getUri(File dir)
	{
		String path = dir.getAbsoluteFile().toURI().normalize().getPath();
		if (dir.isDirectory() && !path.endsWith("/")) path += "/";
		return "file://" + path;
	}

	/**
	 * Resolves a URI against a base URI (a directory URI or path ending with "/"). A URI with a
	 * scheme is returned as it is; a leading "/" is taken relative to the base, not the file system root.
	 */
	public static String resolveUri(String uri, String baseUri)
	{
		if (uri == null || baseUri == null) return uri;
		int colon = uri.indexOf(':');
		if (colon > 1 && uri.substring(0, colon).matches("[A-Za-z][A-Za-z0-9+.-]*")) return uri;
		String base = baseUri.endsWith("/") ? baseUri : baseUri + "/";
		return base + (uri.startsWith("/") ? uri.substring(1) : uri);
	}

	/**
	 * Percent-encodes the characters of a URL that are not URL syntax or unreserved characters
	 * (spaces, quotes, '%', '+', '#' and non-ASCII, the latter in the given encoding).
	 */
	public static String encodeUrl(String url, String enc)
	{
		if (url == null) return null;
		try {
			StringBuffer buf = new StringBuffer(url.length() * 2);
			for (int i = 0; i < url.length(); i++) {
				char ch = url.charAt(i);
				if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9') || URL_SAFE.indexOf(ch) >= 0) {
					buf.append(ch);
					continue;
				}
				int end = (Character.isHighSurrogate(ch) && i + 1 < url.length()) ? i + 2 : i + 1;
				byte[] bytes = url.substring(i, end).getBytes(enc);
				for (int j = 0; j < bytes.length; j++) {
					buf.append('%').append(Character.toUpperCase(Character.forDigit((bytes[j] >> 4) & 0xf, 16)))
						.append(Character.toUpperCase(Character.forDigit(bytes[j] & 0xf, 16)));
				}
				i = end - 1;
			}
			return buf.toString();
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}

	/**
	 * Decodes a URL-encoded string ('+' is a space) in the given encoding.
	 */
	public static String decodeUrl(String url, String enc)
	{
		if (url == null) return null;
		try {
			return URLDecoder.decode(url, enc);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}
}
