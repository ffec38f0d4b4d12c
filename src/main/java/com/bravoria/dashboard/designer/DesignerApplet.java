package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.framework.AppletRegistry;
import com.bravoria.dashboard.jaf.AppletEx;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.MDIFrameWnd;

import java.applet.AppletContext;
import java.net.URL;

/**
 *  Main Applet class for Designer Applet.
 */
public class DesignerApplet extends AppletEx {
    // Declares variables
    DesignerApp mApp = new DesignerApp();

    /**
     *  Constructor of DesignerApplet.
     */
    public DesignerApplet() {
    }

    /**
     * Initializes and launches the DesignerMainFrame.
     */
    public void init() {
	// Check for other Applet Windows
	String analyzerKey = "Analyzer";
	// Only one of these applets may run at a time; all three keys are checked.
	String administratorKey = "Administrator";
	String designerKey = "Designer";

	// Check and register are separate steps, so two applets starting at the same moment could both
	// pass.
	if ( (AppletRegistry.isRegistered(administratorKey)) ||
	     (AppletRegistry.isRegistered(designerKey)) ||
	     (AppletRegistry.isRegistered(analyzerKey)) ) { 

	    //another winaapplet windows is open; close this applet
	    System.out.println("Other applets found. Closing this one.");
	    try {
		// Redirects the page to a notice instead of opening a second main frame; a bad URL or
		// context is ignored.
		URL url = new URL(getCodeBase()+"/projectconsole/pjc/html/one_applet.html");
		AppletContext ac = getAppletContext();
		ac.showDocument(url);
	    }
	    catch (Exception e1) {
	    }
	} else {
	    //All clear to open main frame
	    AppletRegistry.register(designerKey,this);
	    //Now open the main frame
	    mApp.openMainFrame(this);
	}
    }

    /**
     *  Dispose of this applet.
     */

    public void destroy () {
	// Only the instance that registered itself cleans up; a rejected duplicate must not unregister
	// the running one.
	if (AppletRegistry.getRegistered("Designer") == this) 
	    dispose();
    }

    public void dispose(){
	// Unregistered first so another applet can start even if logout fails.
	AppletRegistry.unregister("Designer");     
        try {
            // Errors are ignored, including when no connection was ever made.
            mApp.mApp.logout();
	} catch (Exception e) {
	}
	// Called last, after the registry entry and remote session are released.
	super.dispose();
    }

	public boolean isDirty() {
		// Assumes the main frame exists and is an MDIFrameWnd; before openMainFrame, or if that
		// frame isn't one, this throws.
		return ((MDIFrameWnd)FrameBase.getMainFrame()).isDirty();
	}

}
