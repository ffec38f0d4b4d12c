/*
 * Starts the analyzer when it runs as a browser applet. init first checks that a charting class
 * can be loaded. If it cannot, it copies a jar from the applet's code base into the Java extension
 * directory, tells the user and closes the window. Otherwise it refuses to start while the
 * Administrator, Designer or Analyzer name is registered. If none is, it registers as Analyzer and
 * opens the main frame through its AnalyzerApp. destroy and dispose undo the registration and log
 * out.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.framework.AppletRegistry;
import com.bravoria.dashboard.jaf.AppletEx;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.MDIFrameWnd;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.utilities.FileSystemService;

import java.io.File;

import netscape.javascript.JSObject;

public class AnalyzerApplet extends AppletEx
{
	AnalyzerApp mApp = new AnalyzerApp();

	public void init()
	{
		try
		{
			// The install step runs only when this class cannot be loaded.
			Class.forName("com.klg.jclass.chart.JCChart");
		}
		catch (Exception e) {
			// Only a missing class leads to the install and close. Any other exception falls
			// through to the registry check.
			if (e instanceof ClassNotFoundException)
			{
				try {
					// classes were not found
					String extractTo = "klg45.jar";
					String extractFrom = getCodeBase() + "/projectconsole/pjc/" + extractTo;
					// Uses the first entry of java.ext.dirs, split on the platform path separator.
					// For example, "/a/ext:/b/ext" on Unix gives "/a/ext/klg45.jar".
					extractTo = System.getProperty("java.ext.dirs").split(File.pathSeparator)[0] + File.separator + extractTo;
					if (FileSystemService.copyFromURL(extractFrom, extractTo, 2))
					{
						OptionPaneEx.showMessageDialog("New classes required by the ProjectConsole Dashboard have been installed.\n\nThis browser window will now be closed.  To run the Dashboard, you must\nclose all browser windows and log back into ProjectConsole.");
					}
					else
					{
						OptionPaneEx.showMessageDialog("Classes required by ProjectConsole could not be installed.");
					}
				} catch (Exception ee) {
				}
				// close this browser window
				try{
					JSObject.getWindow(this).eval("self.close()");
				} catch (Exception ie) {
				}
				// Returning here skips registration, so no main frame opens in this window.
				return;
			}
		}

		// register the analyzer, and make sure no other applets are running
		if (AppletRegistry.isRegistered("Administrator") ||
			AppletRegistry.isRegistered("Designer") ||
			AppletRegistry.isRegistered("Analyzer"))
		{
 			OptionPaneEx.showMessageDialog(
			 "You are currently running the Dashboard or Designer in another browser.\n" +
			 "ProjectConsole supports only one applet running at a time.");
			// close this browser window
			try{
				JSObject.getWindow(this).eval("self.close()");
			} catch (Exception e) {
			}
		}
		else
		{
			// register the applet
			AppletRegistry.register("Analyzer", this);
			// open mainframe
			mApp.openMainFrame(this);
		}
	}

	public void destroy()
	{
		// Disposes only when this instance holds the Analyzer registration. An instance that was
		// refused in init therefore leaves the running applet registered.
		if (AppletRegistry.getRegistered("Analyzer") == this)
			dispose();
	}

	public void dispose()
	{
		// Unregistering comes before logout, so an exception from logout cannot leave the name
		// registered.
		AppletRegistry.unregister("Analyzer");
		try
		{
			mApp.mApp.logout();
		}
		catch(Exception e)
		{
		}
	}

	public boolean isDirty()
	{
		// The main frame is cast to MDIFrameWnd, and unsaved-changes state comes from that frame.
		MDIFrameWnd mainFrame = (MDIFrameWnd)FrameBase.getMainFrame();
		return mainFrame.isDirty();
	}
}
