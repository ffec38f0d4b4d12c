package com.bravoria.ctg.rcl;

/**
 * Stand-in for the vendor licence engine (JavaLicense, backed by a native library that is not
 * available). It holds the request details it is given and refuses every checkout and heartbeat:
 * no licence can be obtained through it, so the portal's licence check stays in force.
 */
public class JavaLicense
{
	/** Result code of a refused request (1 is success and 2 a warning in the engine's codes). */
	public static final int REFUSED = 0;

	private String feature;
	private String version;
	private String userName;
	private String hostName;
	private String displayName;
	private boolean allowNodeLocked;

	public JavaLicense()
	{
	}

	public void javaLicenseC2(String feature, String version)
	{
		this.feature = feature;
		this.version = version;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public void setHostName(String hostName)
	{
		this.hostName = hostName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public void setAllowNodeLockedLicenseFlag(boolean allow)
	{
		this.allowNodeLocked = allow;
	}

	/** Always refuses; the reason names the request. */
	public int checkout(long secret, StringBuffer reason, byte[] response)
	{
		reason.append("Error: no licence is available for " + feature + " " + version + " (" + displayName + ")");
		return REFUSED;
	}

	/** Always refuses: no licence is held. */
	public int heartbeat(long secret, StringBuffer reason, byte[] response)
	{
		reason.append("Error: no licence is held for " + feature + " " + version + " (" + displayName + ")");
		return REFUSED;
	}

	/** Nothing is held, so nothing is returned. */
	public void checkin()
	{
	}

	public void destructJavaLicense()
	{
	}
}
