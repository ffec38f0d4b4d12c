/*
 * Reports the client's Java version to the hosting web page: init obtains the page's JavaScript
 * window, and start passes the version string to that window's onAppletStarted function. Errors
 * are printed to standard output rather than thrown.
 */
package com.bravoria.dashboard.clientcheck;

import java.applet.Applet;

import netscape.javascript.JSObject;

public class DetectPluginApplet extends Applet{
	// JS Window for callbacks
	public JSObject jsWindow;
	 
	 public void init() {
		//get a local variable to the Javascript window, needed
		//to call methods on this object.
		try{
			jsWindow = JSObject.getWindow(this);
			if(jsWindow == null) {
				System.out.println("jsWindow is null");
			 } else {
				System.out.println("jsWindow Object retrieved: " + jsWindow);
			 }
		} catch (Exception e){
			System.out.println("Applet INIT Failed:" + e.getMessage() );
			e.printStackTrace(System.out);
		} 
	 }
	
	public void start(){
		try{
			// When init could not get the window, no callback is made and the page is never told
			// the version.
			if(jsWindow != null){
				Object[] arg = new Object[1];
				arg[0] = new String(getJavaVersion());
				jsWindow.call("onAppletStarted", arg);
				System.out.println("OnAppletStarted called");
			}
		} catch (Exception e){
			System.out.println("Applet INIT Failed:" + e.getMessage() );
			e.printStackTrace(System.out);
		} 	
	}
	
	public String getJavaVersion() {
		try{	
			return System.getProperty("java.version");
		} catch(Exception e){
			System.out.println("Error! in reading the system property" + e);
		}
		return "";
	}
}
