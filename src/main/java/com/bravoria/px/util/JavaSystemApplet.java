package com.bravoria.px.util;

import java.applet.Applet;

/**
 * This applet will return the JVM version installed in the browser.
 * Note that this is just a utility class to retrieve the JVM version.
 * This applet does not perform any other tasks.
 */
public class JavaSystemApplet extends Applet 
{
	
	private static final String JVM_VERSION = "java.version";
	/**
	 * Stays 0 unless the "logLevel" applet parameter is exactly "1". Any other value, or no
	 * parameter at all, leaves _printLog silent.
	 */
	private short log = 0;
	
	/**
	 * Called during initialisation
	 */
	public void init()
	{
		try {
			String logStr = null;
			// These messages print whatever the log level is, so the console always shows which
			// way the logLevel parameter was read.
			System.out.println ("JavaSystemApplet:init():Starting Execution - afresh - New-New");
			logStr = getParameter("logLevel");
			if (logStr != null) {
				if (logStr.equals("1")) {
					log = 1;
					System.out.println ("JavaSystemApplet:init():Logging Enabled");
				}
				else {					
					System.out.println ("JavaSystemApplet:init():Logging Disabled");
				}
			}
			else {
				System.out.println ("JavaSystemApplet:init():logLevel Parameter not defined with Applet ");
			}
			_printLog("JavaSystemApplet:init():Exiting");
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns null if reading the "java.version" system property throws, because the exception is
	 * only printed.
	 */
	public String getJVMVersion()
	{
		String jvmVersion = null;
		
		_printLog("JavaSystemApplet:getJVMVersion():Starting Execution");		
		
		try {
			jvmVersion = System.getProperty(JVM_VERSION);
		}
		catch (Exception e) {			
			e.printStackTrace();
		}
		_printLog("JavaSystemApplet:getJVMVersion():Browser JVM Version = " + jvmVersion);		
		return jvmVersion;
	}
	/**
  	* This method is automatically called after init.
    * It is also called if you leave a web page and then revisit it.
	*/
	public void start()
	{
		_printLog("JavaSystemApplet:start() Starting this applet");
	}

    /**
    * This method is automatically called if you leave the web page.
    */

	public void stop()
	{
		_printLog("JavaSystemApplet:stop() Stopping this applet");				
	}

    /**
    * This method is automatically called just before the web browser
	* unloads the applet from memory (for example, when the web browser
	* itself is closed.) 
    */
	public void destroy()
	{
		_printLog("JavaSystemApplet:destroy() Destroying this applet");				
	}

	/**
	 * All optional diagnostics pass through here and are printed only when log is above 0.
	 */
	private void _printLog(String ilogStr)
	{
		 if(log > 0) {
				System.out.println(ilogStr);	
		 }
	}
}
