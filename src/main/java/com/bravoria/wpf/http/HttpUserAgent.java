/*
 * Parses a User-Agent header once, in the constructor, into fields that the getters and is-methods
 * only read afterwards. The code name is the text before the first slash, and the version is the
 * text after it up to the first space. If "Opera", "MSIE" or "Netscape6" occurs anywhere in the
 * string, checked in that order, the name becomes that token and the version is read right after
 * it. The platform comes from substrings, and the three support flags come from a table of
 * platform, name and minimum version. A null or empty string leaves every field at its default:
 * "Unknown", 0 or false.
 */
package com.bravoria.wpf.http;

/**
 * Parses an HTTP User-Agent string into
 * fields and characteristics. 
 */
public class HttpUserAgent implements IHttpUserAgent {
	private String userAgentStr = null;
	private String codeName = UNKNOWN;
	private String name = UNKNOWN;
	private float version = 0.0f;
	private String platform = UNKNOWN;
	private boolean supportJavascript = false;
	private boolean supportCSS = false;
	private boolean supportFileUpload = false;

	public HttpUserAgent(String userAgentStr) {
		// Only a non-empty string is parsed, so parseUserAgentStr never sees null.
		if (userAgentStr != null && userAgentStr.length() > 0) {
			this.userAgentStr = userAgentStr;
			parseUserAgentStr();
		}
	}
	public String getUserAgentStr() {
		return userAgentStr;
	}
	public String getCodeName() {
		return codeName;
	}
	public String getName() {
		return name;
	}
	public float getVersion() {
		return version;
	}
	public String getPlatform() {
		return platform;
	}

	public boolean isIE() {
		return name.equals(MSIE);
	}
	public boolean isNavigator() {
		return name.equals(MOZILLA) || name.equals(NETSCAPE6);
	}
	public boolean isOpera() {
		return name.equals(OPERA);
	}
	public boolean isBrowser() {
		return isIE() || isNavigator() || isOpera();
	}

	public boolean supportJavascript() {
		return supportJavascript;
	}
	public boolean supportCSS() {
		return supportCSS;
	}
	public boolean supportFileUpload() {
		return supportFileUpload;
	}

	// Parses the user-agent string.
	protected void parseUserAgentStr() {
		int versionStartIndex = userAgentStr.indexOf("/");
		int versionEndIndex = userAgentStr.indexOf(" ");

		// Check code name.
		if (versionStartIndex > 0) {
			codeName = userAgentStr.substring(0, versionStartIndex);
		}
		else {
			codeName = userAgentStr;
		}
		name = codeName;

		// Check version.
		String versionStr = null;
		// With no slash the start index is -1, so the version is taken from index 0. When the
		// first space comes before the slash, as in "Foo Bar/1.2", the else branch takes
		// everything after the slash, giving "1.2".
		if (versionEndIndex > versionStartIndex) {
			versionStr =
				userAgentStr.substring(versionStartIndex + 1, versionEndIndex);
		}
		else {
			versionStr = userAgentStr.substring(versionStartIndex + 1);
		}

		// Example: "Mozilla/4.0 (compatible; MSIE 5.5; Windows 98)" first gives code name
		// "Mozilla" and version "4.0". The MSIE branch then replaces these with name "MSIE" and
		// version "5.5", read up to the next semicolon.
		if (userAgentStr.indexOf(OPERA) != -1) {
			name = OPERA;
			// The +1 skips the single separator character that follows the token.
			versionStartIndex = userAgentStr.indexOf(OPERA) + OPERA.length() + 1;
			versionEndIndex = userAgentStr.indexOf(" ", versionStartIndex);
			if (versionEndIndex > 0) {
				versionStr =
					userAgentStr.substring(versionStartIndex, versionEndIndex);
			}
			else {
				versionStr = userAgentStr.substring(versionStartIndex);
			}
		}
		else if (userAgentStr.indexOf(MSIE) != -1) {
			name = MSIE;
			versionStartIndex = userAgentStr.indexOf(MSIE) + MSIE.length() + 1;
			versionEndIndex = userAgentStr.indexOf(";", versionStartIndex);
			if (versionEndIndex > 0) {
				versionStr =
					userAgentStr.substring(versionStartIndex, versionEndIndex);
			}
			else {
				// When "MSIE" ends the string, the start index is one past the end; Math.min turns
				// this into an empty version string.
				versionStr = userAgentStr.substring(
					Math.min(versionStartIndex, userAgentStr.length()));
			}
		}
		else if (userAgentStr.indexOf(NETSCAPE6) != -1) {
			name = NETSCAPE6;
			versionStartIndex = userAgentStr.indexOf(NETSCAPE6) + NETSCAPE6.length() + 1;
			versionEndIndex = userAgentStr.indexOf(" ", versionStartIndex);
			if (versionEndIndex > 0) {
				versionStr =
					userAgentStr.substring(versionStartIndex, versionEndIndex);
			}
			else {
				versionStr = userAgentStr.substring(versionStartIndex);
			}
		}

		// An unparsable version leaves the version at 0.0, which fails every minimum check below,
		// so no support flag is set.
		try {
			version = Float.parseFloat(versionStr);
		}
		catch (NumberFormatException e) {
		}

		// Check platform.
		if (userAgentStr.indexOf("Windows") != -1 || // Windows-like platform.
			userAgentStr.indexOf("WinNT") != -1 ||
			userAgentStr.indexOf("Win98") != -1 ||
			userAgentStr.indexOf("Win95") != -1) {
			platform = WINDOWS;
		}
		else if (userAgentStr.indexOf("Mac") != -1) { // Macintosh-like.
			platform = MACINTOSH;
		}
		else if (userAgentStr.indexOf("X11") != -1) { // Linux/Unix-like.
			platform = UNIX;
		}

		// Determine Javascript, CSS and file input support per platform and browser.
		if (platform == WINDOWS) {
			if (name == MSIE) {
				if (version >= 4.0) {
					supportJavascript = true;
					supportFileUpload = true;
					supportCSS = true;
				}
			}
			else if (name == NETSCAPE6 || name.equals(MOZILLA)) {
				if (version >= 3.0) {
					supportJavascript = true;
					supportFileUpload = true;
				}
				if (version >= 4.0) {
					supportCSS = true;
				}
			}
			else if (name == OPERA) {
				if (version >= 3.0) {
					supportJavascript = true;
					supportFileUpload = true;
					supportCSS = true;
				}
			}
		}
		else if (platform == MACINTOSH) {
			if (name == MSIE) {
				if (version >= 4.0) {
					supportJavascript = true;
					supportFileUpload = true;
				}
				// Needs strictly more than 4.0: Mac MSIE 4.0 gets Javascript and file upload but
				// not CSS, while 4.5 gets all three.
				if (version > 4.0) {
					supportCSS = true;
				}
			}
			else if (name == NETSCAPE6 || name.equals(MOZILLA)) {
				if (version >= 3.0) {
					supportJavascript = true;
					supportFileUpload = true;
				}
				if (version >= 4.0) {
					supportCSS = true;
				}
			}
		}
		else if (platform == UNIX) {
			if (name == NETSCAPE6 || name.equals(MOZILLA)) {
				if (version >= 3.0) {
					supportJavascript = true;
					supportFileUpload = true;
				}
				if (version >= 4.0) {
					supportCSS = true;
				}
			}
		}
	}
}
