/*
 * An applet that reports the running Java version to the hosting page. init grabs the browser
 * window's JavaScript object, and start uses it, when present, to call the page's onAppletStarted
 * function with the java.version system property.
 */
package com.bravoria.pjc.utilities;

import java.applet.Applet;

import netscape.javascript.JSObject;

public class DetectPluginApplet extends Applet {
  
	public  JSObject jsWindow ;
  public void init() {
  	try {
   jsWindow = JSObject.getWindow(this);
   if (jsWindow == null) {
     System.out.println("jsWindow is null");
   } else {
     System.out.println("jsWindow Object retrieved: " + jsWindow);    
   }
    } catch(Exception e) {
    	System.out.println("Applet INIT Failed:" + e.getMessage());
    	e.printStackTrace(System.out);
    }
  }
  
  public void start() {
  	 try {
      if(jsWindow!=null) {
       Object[] initMsg = new Object[1];
       	initMsg[0] = new String(getJavaVersion());
        // The page's onAppletStarted function receives one string argument, which is empty if the
        // property could not be read.
        jsWindow.call("onAppletStarted", initMsg); 
        System.out.println("OnAppletStarted called");
      }
      
    } catch(Exception e) {
	    	System.out.println("Applet INIT Failed:" + e.getMessage());
    		e.printStackTrace(System.out);
    }
  }
  
  public String getJavaVersion() { 
  	try {
  		return System.getProperty("java.version");   
  	} catch (Exception e) {
  	   System.out.println("Error! in reading the system property"+ e);
  	   return ""; 
  	}
   }
}
