package com.bravoria.dashboard.jaf;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * 	Class       : View
 * 	Synopsis    : this class is the view class of the jaf template framework.
 * 		views can be used to list the documentdata that belongs to
 * 		a document. It is up to the template to define what data are contained
 * 		in a document and to map them to a specific document.
 */
public class View extends JPanel
{
	// means for accessing the frame and the document.
	protected Document mDocument = null;
	protected FrameBase mFrameBase = null;

	// standard constructors.
	public View  ()
	{
	}

	// view management methods
	public FrameBase getParentFrame ()
	{
		return mFrameBase;
	}

	// sets the parent frame.
	public void setParentFrame (FrameBase mainframe)
	{
		mFrameBase = mainframe;
	}

	// the document management method.
	public void setDocument (Document doc)
	{
		mDocument = doc;
	}

	public Document getDocument ()
	{
		return mDocument;
	}

	// this method is called each time the view is first opened (once)
	// The default implementation should be used only if the view is
	// really multipurpose, the user however should assign a layout
	// manager from within his derived class code.
	public void onCreateView ()
	{
		// Views that need another layout override this method.
		setLayout (new BorderLayout());
	}

	// this method is used to initially create the view and connect it
	// to the document and to add it to the framebase.
	public void loadView (
			FrameBase frame, 			// the parent frame
			Document doc,			    // the document objects
			DocumentTemplate docTemplate) // the document template.
	{
		// connect view and frame.
		setParentFrame (frame);

		// calls the view creator method
		onCreateView ();

		// connect view and document
		setDocument (doc);

		// add the view to the document
		doc.addView( this );
	}

	public ResourceBundle getResourceBundle ()
	{
		return mFrameBase.getResourceBundle();
	}

	// used to update view with respect to the underlying data.
	public void onInitialUpdate ()
	{
		onUpdate (true, null);
	}

	// add the notification handler (default implementation)
	// this should be re-implemented by derived views.
	public void onUpdate (boolean bInitialUpdate, String pszHint)
	{
		// Only marks the title; clearing the mark when the document becomes clean is left to
		// subclasses.
		if (mDocument != null && mDocument.isDirty())
		{
			setTitleAsDirty ();
		}
	}

	// this is called on menu item selected
	// it may however, be redirected to since the document is the
	// application.
	public boolean onMenuSelected (String command, Object param)
	{
		return false;
	}

	// this is called when the view is closed.
	public void onCloseView () 
	{
	}

	//
	// method routing follows below.
	//

	// routes a menu command to this view first, then to the document.
	public boolean routeMenuAction (String command, Object param)
	{
		// let the view handle it first.
		if (onMenuSelected (command, param) == true)
			return true;

		// dispatch the message to the associated document
		if (mDocument.routeMenuAction (command, param) == true)
			return true;

		// not handled
		return false;
	}

	// routes a menu UI update to this view first, then to the document.
	public boolean routeMenuAction (Object param)
	{
		// let the view handle it first.
		if (onUpdateMenuUI (param) == true)
			return true;

		// dispatch the message to the associated document
		if (mDocument.routeMenuAction (param) == true)
			return true;

		// not handled
		return false;
	}

	// override to update the state of menu items.
	public boolean onUpdateMenuUI (Object param)
	{
		return false;
	}

	// helper utility
	public void setTitle (String szTitle)
	{
		if (mFrameBase != null)
		{
			mFrameBase.setTitle (szTitle);
		}
	}

	// helper utility
	public void setTitleAsDirty ()
	{
		String title = getTitle ();
		if (title == null)
			return;
		// Adds a star only if the title has none anywhere in it, so repeated updates give "Name*"
		// and never "Name**".
		int i = title.lastIndexOf ("*");
		if ( i == -1)
		{	
			setTitle (title + "*");
		}
	}

	public String getTitle ()
	{
		if (mFrameBase != null)
			return mFrameBase.getTitle ();
		return null;
	}

	public void setIcon (String pszResName)
	{
		if (mFrameBase != null)
		{
			mFrameBase.setIcon (pszResName);
		}
	}

	public void setIcon (ImageIcon icon)
	{
		if (mFrameBase != null)
		{
			mFrameBase.setIcon (icon);
		}
	}

	public void closeView ()
	{
		// overridable method
		onCloseView ();

		// close the associated frame window.
		if (mFrameBase != null)
			mFrameBase.destroyFrame ();

		// Frame and document are released before onViewClosed, so the handler sees both as null.
		mFrameBase = null;

		mDocument = null;

		// call the event handler.
		onViewClosed ();
	}

	// this member function is called by close view.
	// the view is closed and the frame is shut down.
	public void onViewClosed () 
	{
	}

	// returns the name that identifies the view uniquely.
	// it is used to identify context-sensitive help for a view/frame
	// the default returns the class name, making it an easy to implement
	// scheme for a centralised help implementation...
	// the help name in parantheses, must be written UC to match help file names
	//
	public String getHelpName ()
	{
		String cname = this.getClass ().getName ();
		// lastIndexOf returns -1 for a class in the default package, making the offset 0 and
		// keeping the whole name; for example a.b.TreeView gives TREEVIEW.
		int dpos 	 = cname.lastIndexOf (".") + 1;
		return cname.substring (dpos).toUpperCase ();
	}
}
