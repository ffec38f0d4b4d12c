package com.bravoria.wpf.http;

import java.io.Serializable;

/**
 *
 * Interface represents a client HTTP user-agent.  Parameters of a user-agent
 * can be extracted from the <code>User-Agent</code>
 * HTTP header field.
 * The following information can be identified from a user-agent:
 * <ol>
 * <li>the name of a user-agent (Browser) - {@link #getName()}, {@link #isIE()},
 *   {@link #isNavigator()}, {@link #isOpera()} and {@link #isBrowser()}</li>
 * <li>the version of a user-agent - {@link #getVersion()}.</li>
 * <li>the code name of a user-agent - {@link #getCodeName()}</li>
 * <li>the user-agent's client platform - {@link #getPlatform()}</li>
 * <li>indication if the user-agent supports JavaScript/DHTML - {@link #supportJavascript()}</li>
 * <li>indication if the user-agent supports CSS - {@link #supportCSS()}</li>
 * <li>indication if the user-agent can handle <code>file</code> input type in
 * HTML forms (HTML <code>file</code> type, not to confuse with file upload) -
 * {@link #supportFileUpload()}</li>
 * </ol>
 * 
 */
public interface IHttpUserAgent extends Serializable
{
	/**
	 * Tokens matched against the User-Agent string; implementations may compare names by reference
	 * against these constants.
	 */
	public static final String MSIE = "MSIE";
	public static final String MOZILLA = "Mozilla";
	public static final String NETSCAPE6 = "Netscape6";
    public static final String OPERA = "Opera";
	public static final String UNKNOWN = "Unknown";
    /**
     * Platform values returned by getPlatform; UNKNOWN is used when no platform token is found.
     */
    public static final String WINDOWS = "Windows";
	public static final String UNIX = "Unix";
	public static final String MACINTOSH = "Macintosh";
	
	/**
	 * Retrieves the original user-agent string.
	 * @return the <code>String</code> object represents
	 * <code>User-Agent</code> HTTP header field.
	 */
    public String getUserAgentStr();
    
	/**
	 * Retrieves the user-agent's codename. <code>Mozilla</code> is
	 * the codename for Netscape Navigator and Microsoft Internet Exploer.
	 * 
	 * @return <code>String</code> represents a user-agent's codename.
	 */
	public String getCodeName();
	
	/**
	 * Retrieves the user-agent's name.  The name of a user-agent
	 * can be: <code>MSIE</code>, <code>Mozilla</code>,
	 * <code>Netscape6</code> and <code>Opera</code>.
	 * 
	 * @return <code>String</code> represents a user-agent's name.
	 */
	public String getName();
    
	/**
	 * Retrieves the version of a user-agent.
	 * @return the version of a user-agent.
	 */
    public float getVersion();
    
	/**
	 * Retrieves the user client operating system's platform.  The
	 * platform can be: <code>Windows</code>, <code>Macintosh</code>,
	 * <code>Unix</code> and questionable <code>Unknown</code>.
	 * 
	 * @return the user client operating system's platform.
	 */
    public String getPlatform();
	
	/**
	 * Checks to see if the user-agent is Microsoft IE.
	 * @return true if the user-agent is Microsoft IE.
	 */
	public boolean isIE();
	
	/**
	 * Checks to see if the user-agent is Netscape Navigator.
	 * This method covers also earlier versions of Netscape
	 * Navigator that does not identity itself from the
	 * <code>User-Agent</code> HTTP request field.
	 * @return true if the user-agent is Netscape Navigator.
	 */
	public boolean isNavigator();	
	
	/**
	 * Checks to see if the user-agent is Opera.
	 * @return true if the user-agent is Opera.
	 */
	public boolean isOpera();
	
	/**
	 * Checks to see if the user-agent is Microsoft IE,
	 * Netscape Navigator or Opera.
	 * @return true if the user-agent is Microsoft IE,
	 * Netscape Navigator or Opera.
	 */
    public boolean isBrowser();
	
	/**
	 * Returns <code>true</code> if the user-agent support's Javascript;
	 * false otherwise.
	 * 
	 * @return <code>true</code> if the user-agent support's Javascript;
	 * false otherwise.
	 */
	public boolean supportJavascript();
	
	/**
	 * Returns <code>true</code> if the user-agent support's CSS;
	 * false otherwise.
	 * 
	 * @return <code>true</code> if the user-agent support's CSS;
	 * false otherwise.
	 */
	public boolean supportCSS();
	
	/**
	 * Returns <code>true</code> if the user-agent support's <code>file</code>
	 * input type;  false otherwise.
	 * 
	 * @return <code>true</code> if the user-agent support's <code>file</code>
	 * input type;  false otherwise.
	 */
	public boolean supportFileUpload();
}
