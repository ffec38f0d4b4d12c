/*
 * Keeps the user object last chosen in a tree, and a table shared by every instance that maps user
 * objects to the frames opened for them. Frames are found by key lookup, while the reverse lookups
 * scan every key and compare frames by identity. Views use this table to bring an already open
 * frame to front instead of opening a second one, and drop the entry when their frame closes.
 */
package com.bravoria.dashboard.jaf;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.TreeModel;

public class BrowserDocument extends Document
{
	protected Object mCurrentSelectedObject;
	protected TreeModel mTreeModel;

	/**
	 * Static, so all documents share it; keys are user objects and values are frames, and
	 * Hashtable throws NullPointerException on a null key or value.
	 */
	static Hashtable mHashTable = new Hashtable();

	final static String STATE_SELECTED_OBJECT = "Selected Object";

	public BrowserDocument()
	{
		mCurrentSelectedObject = null;
		mTreeModel = null;
	}

	public Object getSelectedUserObj()
	{
		return mCurrentSelectedObject;
	}

	public void setSelectedUserObj(Object oUserObj)
	{
		mCurrentSelectedObject = oUserObj;
		// Besides the field, the selection is also stored as a document property under the
		// "Selected Object" key.
		setPropertyEx(STATE_SELECTED_OBJECT, mCurrentSelectedObject);
	}

	public TreeModel getTreeModel()
	{
		return mTreeModel;
	}

	/** Returns true if any document data property is dirty.
	 */
	public boolean isDirty() {

		// Only property values that implement IDocumentData count; the first dirty one returns
		// true, and with no properties the result is false.
		for (Enumeration en = mProperties.elements(); en.hasMoreElements();) {
			Object data = en.nextElement();

			if (data instanceof IDocumentData) {
				IDocumentData docData = (IDocumentData)data;
				boolean dirty = docData.isDirty();

				if (dirty)
					return true;
			}
		}

		return false;
	}

	public static int getFrameCount()
	{
		return mHashTable.size();
	}

	/**
	 * Although an instance method, it empties the shared table for every document.
	 */
	public void clearFrameCount()
	{
		mHashTable.clear();
	}

	public static Vector getFrames()
	{
		Vector oFrames = new Vector();

		for (Enumeration e = mHashTable.keys(); e.hasMoreElements();)
		{
			Object key = e.nextElement();
			if (key != null)
			{
				oFrames.addElement(mHashTable.get(key));
			}
		}

		return oFrames;
	}

	public static Object getFrameforObject(Object obj)
	{
		Object frame = null;
		frame = mHashTable.get(obj);
		return frame;
	}

	public static void setFrameForObject( Object frame, Object obj )
	{
		// The arguments come frame first but are stored object to frame; mapping the same object
		// again replaces its earlier frame.
		mHashTable.put(obj, frame );
	}

	public static void removeFrame(Object frame)
	{
		Object key = null;
		// Frames are matched by identity, and only the first matching key is removed; the loop
		// stops right after the removal.
		for (Enumeration e = mHashTable.keys(); e.hasMoreElements();)
		{
			key = e.nextElement();
			if (key != null && mHashTable.get(key) == frame)
			{
				mHashTable.remove(key);
				break;
			}
		}
	}

	public static void removeUserObject(Object oUserObject)
	{
		if (mHashTable.get(oUserObject) != null)
		{
			mHashTable.remove(oUserObject);
		}
	}

	public static Object getObjectForFrame(Object frame)
	{
		Object key = null;
		Object crtFrame = null;

		for (Enumeration e = mHashTable.keys(); e.hasMoreElements();)
		{
			key = e.nextElement();
			crtFrame = mHashTable.get(key);
			// A null frame argument never matches, so it returns null.
			if ( crtFrame != null && crtFrame == frame )
			{
				return key;
			}
		}

		return null;
	}

	public static Object getUserObjectForView(Object obj)
	{
		View view = null;

		// Anything other than a View gives null; a View is looked up by its parent frame.
		if (obj instanceof View)
		{
			view = (View) obj;
			return getObjectForFrame(view.getParentFrame());
		}
		else
		{
			return null;
		}
	}

	public void onCloseDocument()
	{
		// Acts on the main frame's active document, which need not be this one.
		FrameBase oMainFrame = FrameBase.getMainFrame();
		Document oCrtDocument = oMainFrame.getActiveDocument();

		if (oCrtDocument != null)
		{
			oCrtDocument.updateAllViews(true, null);
		}
	}
}
