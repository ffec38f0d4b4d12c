package com.bravoria.dashboard.jaf;

import java.awt.Container;
import java.awt.Frame;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JRootPane;
import javax.swing.border.EtchedBorder;

public class AppletEx extends JApplet
{
	
	public AppletEx()
	{
		super();
	}

	/** Override this to initialize your application.
	  */
	public void Init()
	{
	}
	
	/**
	* Typical applet overrides.
	*/
	public void dispose()
	{
		// unset the application objects
		FrameBase.setMainFrame(null);
		// Clears the globals so a later applet instance starts without stale references.
		Application.setApplet(null);
		Application.setApplication(null);
	}  // dispose() 

	/**
	* Sets an etched border on the root pane before installing it.
	*/
	public void setRootPane(JRootPane rootPane)
	{
		EtchedBorder inborder = new EtchedBorder(EtchedBorder.RAISED);
		rootPane.setBorder(inborder);
    	super.setRootPane(rootPane);
	}
	
	/** Returns the frame that is containing this applet.
	  */
	public Frame getFrame()
	{
		// A fresh, unattached Frame is returned when no Frame encloses the applet, so the result
		// is never null.
		Frame myFrame = new Frame();

		Container oContainerParent = getParent();
		while (oContainerParent != null)
		{
			// The walk keeps climbing after a match, so the outermost enclosing Frame wins.
			if (oContainerParent instanceof Frame)
			{
				myFrame = (Frame)oContainerParent;
				oContainerParent = oContainerParent.getParent();
			}
			else if (oContainerParent instanceof Container)
			{
				oContainerParent = oContainerParent.getParent();
			}
			else
			{
				break;
			}
		}

		return myFrame;
	}

	public void exitApplet()
	{
	}

	/** Show the help for this applet.
	@param strHelpFileURL URL to the HTML file to be shown.
	  */
	public void showHelp(String strHelpFileURL)
	{
		try
		{
			// The help path is appended to the code base as text, so it must be relative to it;
			// malformed URLs and a missing applet context are silently ignored.
			getAppletContext().showDocument(new URL(getCodeBase() + strHelpFileURL), "_blank");
		}
		catch (Exception e)
		{
		}
	}
}
