/*
 * Tracks every open document created from one template. openDocument creates a document, starts it
 * as new or from the given object, builds its frame and records it. closeAllDocuments closes and
 * forgets all of them, and removeDocument drops one by identity.
 */
package com.bravoria.dashboard.jaf;

import java.util.Vector;

/**
 *  This class is a derived class of DocumentTemplate
 *  It represents a template that could have multiple document instances
 */

public class MultiDocumentTemplate extends DocumentTemplate {

	Vector	mrgDocuments = new Vector();
	
    public MultiDocumentTemplate  (Class pDocClass, Class pChildFrameClass, Class pViewClass, String strCaption)
    {
		super ( pDocClass, pChildFrameClass, pViewClass, strCaption);
   }

   public void addDocument(Document pDoc)
   {
        mrgDocuments.addElement ( pDoc);
   }

	/**
	 * Any Throwable from creating, starting or framing the document yields null, and the document
	 * is not recorded.
	 */
	public FrameBase openDocument(   Object pObject, final boolean bMakeVisible)
	{
        try {
        	Document pDoc = createNewDocument();
            if ( pObject == null )  {
                pDoc . onNewDocument();
            }
            else {
                pDoc . onOpenDocument(pObject);
            }
            FrameBase	pFrame = createNewFrame ( pDoc, bMakeVisible);
            mrgDocuments.addElement ( pDoc);
            return pFrame;
        } catch (Throwable t)
		{
			return null;
		}
  }
   public void routeMenuCmd(String mnuCmd)
   {
   }
   
   public void closeAllDocuments()
   {
	   for (int iDocCnt = 0; iDocCnt < mrgDocuments.size (); iDocCnt++)
	   {
	        Document  pDoc  = (Document )mrgDocuments.elementAt(iDocCnt);
			pDoc.closeDocument();
	   }
	   mrgDocuments.removeAllElements();
   }
   
   public void removeDocument(Document delDoc)
   {
	   // Only the first entry identical to delDoc is removed.
	   for (int iDocCnt = 0; iDocCnt < mrgDocuments.size (); iDocCnt++)
	   {
	        Document  pDoc  = (Document )mrgDocuments.elementAt(iDocCnt);
			if ( pDoc == delDoc)
			{
				mrgDocuments.removeElementAt( iDocCnt);
				pDoc = null ;
				return;
			}
	   }
   }

}
