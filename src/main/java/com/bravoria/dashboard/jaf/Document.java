/*
 * Keeps a list of views and a link to its DocumentTemplate, on top of the properties and dirty
 * flag inherited from DocumentData. Views are attached with addView, refreshed through
 * updateAllViews, and closed singly or all together, with closing the last view closing the whole
 * document. Saving writes each dirty IDocumentData property and clears the dirty flag only if
 * every write succeeds. Menu commands are offered to the document first and then to its template.
 */
package com.bravoria.dashboard.jaf;

import java.awt.Cursor;
import java.awt.Frame;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public abstract class Document extends DocumentData
{
		public Document() {
		}

		/**
		 * The view is stored and linked to this document before onInitialUpdate, so it can query
		 * the document during initialisation.
		 */
		public void addView(View aView) {

			mrgViews.addElement(aView);
			aView.setDocument(this);
			aView.onInitialUpdate();	
 		}
		
		public DocumentTemplate getDocumentTemplate() {
			return mDocumentTemplate;
		}


	public String getTitle() {
		return mszTitle;
	}


// View operators
	public void closeView(FrameBase frame) {

		// A frame's active view that is not in this document is ignored; if it is the only view,
		// the whole document closes, which also detaches the template.
		View  aView= frame.getActiveView();

		int   i = 0;
		int   iCount = 0;
		boolean  blFind = false;
		
		for (i=0;i < mrgViews.size(); i++) {
			if (aView == (View)this.mrgViews.elementAt(i) ) {
				iCount = i;
				blFind = true;
				break;
			}
		}
		if (blFind) {
			if (mrgViews.size() == 1) {
				closeDocument();
			} else {
				aView.closeView();
				removeView(aView);
			}
		}
	}
	
	/**
	 * Matches by reference and removes only the first occurrence.
	 */
	public void removeView (View aView ) {

		int   i = 0;
		int   iCount = 0;

		for (i=0;i < mrgViews.size(); i++) {
			if (aView == (View)mrgViews.elementAt(i) ) {
				mrgViews.removeElementAt(i);
				break;
			}
		}
	}

	
	public void closeAllViews() {
		// Views are closed while the list is intact and then cleared at once, so indices stay
		// valid during the loop.
		for (int i=0; i < mrgViews.size(); i++) {
			((View)mrgViews.elementAt(i)).closeView();
		}
		mrgViews.removeAllElements();
	}

	
	public void updateAllViews(boolean bSaveAndValid, String hint) {
		for (int i=0; i < mrgViews.size(); i++) {
			((View)mrgViews.elementAt(i)).onUpdate(bSaveAndValid, hint);
		}
	}


	
	public boolean isInitialize() {
		return mbInit;
	}
	
	public void setInitialize(boolean bValue) {
		mbInit = bValue;
	}


	public String getDocumentName() {
		return mszName;
	}

	public void setDocumentName(String frameName) {
		mszName = frameName;
	}
	
	
	public void setDocumentTemplate(DocumentTemplate template)  {
		mDocumentTemplate = template;
	}
	

	public void onNewDocument() {
    }
	
	public void onOpenDocument( Object lParam ) {
		updateAllViews(true, null);
    }
	

	public void onCloseDocument()  {
	}


	public boolean onSaveDocument( Object lpszPathName ) {

		// The cursor returned here is restored on both the failure and success exits.
		Cursor cursor = com.bravoria.dashboard.jaf.FrameBase.setCursor( null );

		if (isDirty())  {
			Enumeration enumerator = mProperties.elements();
			while( enumerator.hasMoreElements() ) {
				Object value = enumerator.nextElement();
				if ( value instanceof IDocumentData ) {
					
					if( ((IDocumentData) value).isDirty() ) {
						// Stops at the first failing save, leaving the dirty flag set and later
						// properties unsaved.
						if ( !((IDocumentData)value).save(lpszPathName) ) {
							com.bravoria.dashboard.jaf.FrameBase.setCursor( cursor );
							return false;
						}
					}
				}
			} // end while

			setDirty(false);
			
		} // end isDirty
		com.bravoria.dashboard.jaf.FrameBase.setCursor( cursor );
		return true;
    }


	public boolean onMenuSelected(String lpszPathName, Object lParam )  {
		if (lpszPathName.equals("ID_FILE_SAVE")) {
			// Views flush edits with false before saving and are refreshed with true only after a
			// successful save; a failed save returns false so the template gets a chance.
			updateAllViews(false, null);
			if( onSaveDocument (null) ) {
			updateAllViews(true, null);
			return true;
			}
		}
		return false;
	}
	 
	 
	public boolean routeMenuAction(String lpszPathName, Object lParam ) {
		if( onMenuSelected(lpszPathName, lParam) ) return true;
		// Expects a template to be set; closeDocument clears it.
		if (mDocumentTemplate.onMenuSelected(lpszPathName, lParam)) return true;
		return false;
	}


	 
	public boolean routeMenuAction( Object lParam ) {
		if( onUpdateMenuUI(lParam) ) return true;
		if (mDocumentTemplate.onUpdateMenuUI(lParam)) return true;
		return false;
	} 
	 
	public boolean onUpdateMenuUI(Object lParam)  {
		return false;
	}

 
 	public boolean isDirty() {
 		return mbDirtyFlag;
 	}

	// Counts the views that are shown in a frame

	public int getCountofViewsWithFrame( ) {
		int   iCount = 0;

		for (int i=0; i < mrgViews.size(); i++) {
			// Only views with a parent frame count; the result drives the save prompt in
			// canCloseFrame.
			if ( ( (View)mrgViews.elementAt(i)).getParentFrame() != null) {
				iCount++;
			}
		}
		return iCount;
	}



	public boolean canCloseFrame( FrameBase frame)  {

		updateAllViews(false, null);

		// Prompts only when this is the last framed view of a dirty document; with two framed
		// views it returns true without asking.
		if (getCountofViewsWithFrame() != 1) return true;
		if (!isDirty() ) return true;

		Frame aFrame=null;
		ResourceBundle resources;
		String szMessage;
		String szTitle;

		if (frame != null) {
			aFrame = JOptionPane.getFrameForComponent(frame.getFrame());
		} else {
			aFrame = JOptionPane.getFrameForComponent(FrameBase.getMainFrame().getFrame());
		}

	    resources = FrameBase.getMainFrame().getResourceBundle();
		szTitle =  ResourceLoaderHelper.getMessage(resources, "IDR_SAVE_CONFIRM_TITLE");
		szTitle = szTitle + " " + (frame != null ? frame.getTitle() : FrameBase.getMainFrame().getTitle());
		szMessage = ResourceLoaderHelper.getMessage(resources, "IDR_SAVE_CONFIRM_MESSAGE");
		
		int choice = OptionPaneEx.showConfirmDialog(szMessage, szTitle, JOptionPane.YES_NO_CANCEL_OPTION);


		// Cancel or dismissing the prompt vetoes the close, No discards changes by clearing the
		// dirty flag, and Yes closes only if the save succeeds.
		if ( choice==JOptionPane.CANCEL_OPTION || choice==JOptionPane.CLOSED_OPTION)
		{
			return false;
		} else if (choice ==JOptionPane.NO_OPTION ) {
			setDirty(false);
			return true;
		}

		return( onSaveDocument(null) );

	}
	

	public boolean saveAllModified() {
		this.canCloseFrame(null);
		return( onSaveDocument(null) );
	}

	public void closeDocument() {
		// The onCloseDocument hook runs while views and template are still attached.
		onCloseDocument();
		closeAllViews();
		if( mDocumentTemplate != null)
		    mDocumentTemplate.removeDocument(this);
	    mDocumentTemplate = null;  
	}

	protected DocumentTemplate	mDocumentTemplate = null;
	protected boolean  mbInit = false;
	protected String mszName = null;
	protected Vector mrgViews = new Vector();
	protected String mszTitle = new String();
	
} // end Document
