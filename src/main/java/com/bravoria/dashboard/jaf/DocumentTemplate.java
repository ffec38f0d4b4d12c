/*
 * Binds a frame class, a view class and a document class to one resource name and creates
 * instances of them. createNewDocument makes the document and attaches this template, and
 * createNewFrame makes the frame, which loads its resources and builds its view from getViewClass.
 * The other methods are empty defaults.
 */
package com.bravoria.dashboard.jaf;

public abstract class DocumentTemplate 
{
	protected String mszResourceName = null;
	protected Class mclassFrame = null;
	protected Class mclassView = null;
	protected Class mclassDocument = null;

	public DocumentTemplate(Class classFrame, Class classView, Class classDocument, String szResourceName)
	{
		super();
		mclassFrame = classFrame;
		mclassView = classView;
		mclassDocument = classDocument;
		mszResourceName = szResourceName;
	}

	public Class getViewClass()
	{
		return mclassView;
	}

	public void addDocument(Document pDoc)
	{
		return;
	}


	public FrameBase openDocument(Object pData, boolean bCreate)
	{
		return null;
	}

	public void openDocument(AppletEx pData, Object pApp)
	{
		return;
	}

	public Document createNewDocument()
	{
		Document pDoc = null;

		try
		{
			pDoc = (Document)(mclassDocument.newInstance());
			pDoc.setDocumentTemplate(this);

			addDocument(pDoc);
		}
		catch (Throwable e)
		{
			return null;
		}

		return pDoc;
	}

	/**
	 * Any Throwable while creating, loading or showing yields null, so the caller cannot tell
	 * which step failed.
	 */
	public FrameBase createNewFrame(Document pDoc, boolean bVisible)
	{
		FrameBase pFrame = null;

		try
		{
			pFrame = (FrameBase)(mclassFrame.newInstance());

			if (pFrame != null)
			{
				pFrame.loadFrame(mszResourceName, pDoc, this);

				if (bVisible)
				{
					pFrame.showFrame();
				}
			}
		}
		catch (Throwable e)
		{
			return null;
		}

		return pFrame;
	}

	public boolean onMenuSelected(String cmd, Object Sender)
	{
		return false;
	}

	public void closeAllDocuments()
	{
		return;
	}

	public boolean onUpdateMenuUI(Object menu)
	{
		return false;
	}

	public void removeDocument(Document pDoc)
	{
		return;
	}

	public boolean saveAllModified()
	{
		return true;
	}
}
