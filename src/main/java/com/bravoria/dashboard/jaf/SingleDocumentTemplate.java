package com.bravoria.dashboard.jaf;

import javax.swing.JFrame;

/*
 * Manages Document resources and creates associated frames and views
 */
public class SingleDocumentTemplate extends DocumentTemplate
{
	Document mDocument = null;

	public SingleDocumentTemplate(Class docClass, Class frameClass, Class viewClass, String resourceName)
	{
		super(docClass, frameClass, viewClass, resourceName);
		mDocument = null;
	}
	
	/**
	 * Only the first document is kept; later ones are ignored while one is held.
	 */
	public void addDocument(Document document)
	{
		if (mDocument == null)
			mDocument = document;
	}

	/**
	 * Does nothing while a document is open. Any failure is swallowed and frees the template, so
	 * a later open tries again.
	 */
	public void openDocument(Object param, AppletEx applet)
	{
		try
		{
			if (mDocument == null) 
			{
				// create a document & a frame
				Document doc = createNewDocument();		
				if (doc instanceof BrowserDocument)
					((BrowserDocument)doc).clearFrameCount();

				mDocument = doc;
				if (param == null)
					doc.onNewDocument();
				else
					doc.onOpenDocument(param);

				FrameBase frame = createNewFrame(doc, false);

				applet.getRootPane().setContentPane(((JFrame)frame.getFrame()).getContentPane());	
			}
		}
		catch (Throwable e)
		{
			mDocument = null;
		}
	}
	
	/**
	 * Returns null if a document is already open or if creation fails; a failed creation frees
	 * the template.
	 */
	public FrameBase openDocument(Object param, boolean bCreateView)
	{
		try
		{
			if (mDocument != null)
				return null;

			// create a document & a frame
			Document doc = createNewDocument();		
			if (doc instanceof BrowserDocument)
				((BrowserDocument)doc).clearFrameCount();

			mDocument = doc;
			if (param == null)
				doc.onNewDocument();
			else
				doc.onOpenDocument(param);

			FrameBase frame = createNewFrame(doc, bCreateView);
			if (frame == null)
				mDocument = null;
			return frame;
		}
		catch (Throwable e)
		{
			mDocument = null;
		}
		return null;
	}

	public void routeMenuCmd(String command)
	{
	}



// for running as applet

	public void openDocument(AppletEx applet, Object param)
	{
		try
		{
			if (mDocument == null) 
			{
				Application app = Application.getApplication();
		
				app.setRunningAsApplet(true);
				Application.getApplication().setApplet(applet);
		
				// create a document & a frame
				Document doc = createNewDocument();
				if (doc instanceof BrowserDocument)
					((BrowserDocument)doc).clearFrameCount();

				mDocument = doc;
				if (param == null)
					doc.onNewDocument();
				else
					doc.onOpenDocument(param);

				FrameBase frame = createNewFrame(doc, false);

				applet.setRootPane(((JFrame)frame.getFrame()).getRootPane());	
			}
		}
		catch (Throwable e)
		{
			mDocument = null;
		}
	}
//end of  applet


	public boolean saveAllModified()
	{
		if (mDocument != null)
		{
			return mDocument.saveAllModified();
		}
		return true;
	}


	public void closeAllDocuments()
	{
		if (mDocument != null)
		{
			mDocument.closeDocument();
		}
	}

	/**
	 * Only the held document clears the slot, which frees the template for the next open.
	 */
	public void removeDocument(Document document)
	{
		if (document == mDocument)
		{
			mDocument = null;
		}
	}
}
