package com.bravoria.dashboard.jaf;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

public abstract class Application
{
	/** Applet flag.
	*/
	boolean mbAppletFlag;

	/** The global application object.
	  */
	static Application mApplication;

	/** A list of the document templates for this application.
	  */
	protected Hashtable mDocTemplates;
	static AppletEx mApplet;

	/** Init the application.
	  */
	public Application() throws Error
	{
		mbAppletFlag = false;
		mDocTemplates = new Hashtable();
		if (Debug.isEnabled())
		{
			System.out.println("**** Start of method - Application::Application() ****");
		}
		// Only the first constructed instance becomes the global application; later instances
		// leave it unchanged.
		if (mApplication == null)
		{
			if (Debug.isEnabled())
			{
				System.out.println("INFO : Initializing the first instance of application object");
			}
			mApplication = this;
		}
		mDocTemplates = new Hashtable();
		// onAppInit runs from the constructor, before subclass fields are initialised, so
		// overrides must not rely on them.
		onAppInit();
		if (Debug.isEnabled())
		{
			System.out.println("**** End of method - Application::Application() ****");
		}
	}

	/** Set the global applet.
	  */
	public static void setApplet(AppletEx inApplet)
	{
		mApplet = inApplet;
	}

	/** Get the global applet.
	  */
	public static AppletEx getApplet()
	{
		return mApplet;
	}

	/** Indicate whether this application is running as an applet.
	  */
	public void setRunningAsApplet(boolean inbAppletFlag)
	{
		mbAppletFlag = inbAppletFlag;
	}

	/** Returns whether this application is running as an applet.
	<P>
	This defaults to false when the object is created.
	  */
	public boolean isRunningAsApplet()
	{
		return mbAppletFlag;
	}

	/** Override this to do special application initialization.
	*/
	public void onAppInit()
	{
	}

	/** Add a document template to the application.
	*/
	public void addDocumentTemplate(String strDocumentType, DocumentTemplate inDocTemplate)
	{
		mDocTemplates.put(strDocumentType, inDocTemplate);
	}

	/** Gets a document type from the application. */
	public DocumentTemplate getDocumentTemplate(String strDocumentType)
	{
		return (DocumentTemplate) mDocTemplates.get(strDocumentType);
	}

	/** Open a document of the specified type.
	*/
	public void openDocument(String strDocumentType, Object oPassedInFileName)
	{
		((DocumentTemplate)mDocTemplates.get(strDocumentType)).openDocument(oPassedInFileName, true);
	}

	/** Get the global application object.
	  */
	public static Application getApplication()
	{
		return mApplication;
	}

	public static void setApplication(Application p_app)
	{
		mApplication = p_app;
	}

	/** Execute a menu selection.
	*/
	public boolean onMenuSelected(String strCommandName, Object oMenuItemObject)
	{
		if (strCommandName.equals("ID_FILE_NEW"))
		{
			onFileNew();
			return true;
		}
		else if (strCommandName.equals("ID_FILE_OPEN"))
		{
			onFileOpen();
			return true;
		}
		else if (strCommandName.equals("ID_FILE_HELP"))
		{
			Object oHtmlPath = null;
			String strHelpFileURL = null;

			try
			{
				// The help ID comes from the active view's help name plus "_HELP"; any failure
				// here, such as a main frame that is not an MDIFrameWnd or no active view, falls
				// through to the internal frame title.
				MDIFrameWnd mainWindow = (MDIFrameWnd)FrameBase.getMainFrame();
				View activeView = mainWindow.getActiveFrame().getActiveView();
				String strHelpID = activeView.getHelpName() + "_HELP";

				strHelpFileURL = ResourceLoaderHelper.getMessage(FrameBase.getMainFrame().getResourceBundle(), strHelpID);
			}
			catch (Exception oException)
			{
				// Fall back to a help topic named after the active internal frame
				try
				{
					MDIFrameWnd mainWindow = (MDIFrameWnd)FrameBase.getMainFrame();
					String strIFrameTitle = mainWindow.getActiveInternalFrame().getTitle();
					strIFrameTitle = strIFrameTitle.toUpperCase();
					String strHelpID = strIFrameTitle + "_HELP";

					strHelpFileURL = ResourceLoaderHelper.getMessage(FrameBase.getMainFrame().getResourceBundle(), strHelpID);
				}
				catch (Exception oInnerException)
				{
				}
			}

			// An empty string counts as not found, the same as null.
			if (strHelpFileURL == null || strHelpFileURL.equals(""))
			{
				// No relevant help topic found, use the default help contents page
				strHelpFileURL = ResourceLoaderHelper.getMessage(FrameBase.getMainFrame().getResourceBundle(), "IDS_HELP_CONTENTS_URL");
			}

			if (strHelpFileURL != null && !strHelpFileURL.equals(""))
			{
				showHelp(strHelpFileURL);
			}
		}
		// ID_FILE_HELP also returns false, so callers may keep handling it.
		return false;
	}

	public boolean onUpdateMenuUI(Object oMenuItemObject)
	{
		return false;
	}

	public void onFileNew()
	{
	}

	public void onFileOpen()
	{
	}

	public void onExit()
	{
		java.lang.System.runFinalization();
		java.lang.System.exit(0);
	}

	/**
	@return return false to cancel the file save
	*/
	public boolean saveAllModified()
	{
		// Stops at the first template that refuses, so later templates are not asked to save.
		for (Enumeration en = mDocTemplates.elements(); en.hasMoreElements();)
		{
			DocumentTemplate docTemplate = (DocumentTemplate) en.nextElement();
			if (!docTemplate.saveAllModified())
				{
				return false;
			}
		}
		return true;
	}

	public void closeAllDocuments()
	{
		for (Enumeration en = mDocTemplates.elements(); en.hasMoreElements();)
		{
			DocumentTemplate docTemplate = (DocumentTemplate) en.nextElement();
			docTemplate.closeAllDocuments();
		}
	}

	/** Show the help for this application.
		@param strHelpFileURL URL to the HTML file to be shown.
	  */
	public void showHelp(String strHelpFileURL)
	{
		if (isRunningAsApplet())
		{
			AppletEx myApplet = getApplet();
			myApplet.showHelp(strHelpFileURL);
		}
		else
		{
			// Outside an applet the help path is resolved two directories up from the working
			// directory and opened through cmd, which assumes a Windows shell; all errors are
			// swallowed.
			String strFullPath = "../.." + strHelpFileURL;
			String cmd = null;
			File myhelpfile = null;
			String appendCmd = null;

			try
			{
 				myhelpfile = new File(strFullPath);
				appendCmd = myhelpfile.getCanonicalPath();

 				cmd = "cmd /c \"" + appendCmd + "\"";
 				Runtime.getRuntime().exec(cmd);
 			}
			catch(Throwable t)
			{
			}
		}
	}

	public void enableInput()
	{
		// Extra enable calls are ignored, so the count never drops below zero.
		if (mDisableCount <= 0)
		{
			return;
		}

		--mDisableCount;

		// The frame is re-enabled only when every disableInput call has been matched.
		if (mDisableCount == 0)
		{
			if (isRunningAsApplet())
			{
				getApplet().getFrame().setEnabled(true);
			}
			else
			{
				FrameBase.getMainFrame().getFrame().setEnabled(true);
			}
		}
	}

	public void disableInput()
	{
		if (mDisableCount < 0)
		{
			mDisableCount = 0;
		}

		++mDisableCount;

		// Only the first of nested disable calls actually disables the frame.
		if (mDisableCount == 1)
		{
			if (isRunningAsApplet())
			{
				getApplet().getFrame().setEnabled(false);
			}
			else
			{
				FrameBase.getMainFrame().getFrame().setEnabled(false);
			}
		}
	}

	private int mDisableCount = 0;
}
