/*
 * Keeps a lazily loaded list of child records and treats them as one unit. getSize and getItem
 * first call checkLoad, which runs the subclass's load() once. addRow appends a row and notifies
 * the registered collection listeners. Dirty checks, saves and refreshes walk the children, and
 * copy rebuilds the list from clones of another collection's children.
 */
package com.bravoria.dashboard.jaf;

import java.util.Vector;

import javax.swing.event.EventListenerList;

public abstract class DocumentCollData extends DocumentData implements IDocumentCollData
{
	public Vector mrgObjs = new Vector();
	boolean mbIsLoaded = false;
	EventListenerList mListenerList = new EventListenerList();
	
	public void setLoaded(boolean bVal)
	{
		mbIsLoaded = bVal;	
	}

	public boolean isLoaded()
	{
		return mbIsLoaded;	
	}

	public int getSize()
	{
		checkLoad();
		return mrgObjs.size();
	}

	/**
	 * The flag is set only after load() returns, so if load() throws, the next read tries again.
	 */
	public void checkLoad()
	{
		if (!mbIsLoaded)
		{			
			load();
			mbIsLoaded = true;
		}
	}

	/**
	 * Returns null when the element at nIndex is not an IDocumentData; an index out of range still
	 * throws from elementAt.
	 */
	public IDocumentData getItem(int nIndex)
	{
		checkLoad();
		
		IDocumentData obj = null;
		Object objtmp = mrgObjs.elementAt(nIndex);
		
		if (objtmp instanceof IDocumentData)
		{
			obj = (IDocumentData)(objtmp);
		} 
    
		return obj;
	}

	public void addRow(Object objRec)
	{
		mrgObjs.addElement(objRec);
		fireRowAdded(objRec);
	}

	public IDocumentData createObject()
	{
		return null;
	}	
	
	public void addCollectionChangeListener(ICollectionChangeListener listener)
	{
		mListenerList.add(iCollectionChangeListenerClass == null ? (iCollectionChangeListenerClass = classForName("com.bravoria.dashboard.jaf.ICollectionChangeListener")) : iCollectionChangeListenerClass, listener);		
	}

	protected void fireRowAdded(Object obj) 
	{
		Object listeners[] = mListenerList.getListenerList();
		// The listener list stores class and listener pairs, so stepping back by two visits each
		// pair, newest registration first.
		for(int i = listeners.length - 2; i >= 0; i -= 2) 
		{
			if(listeners[i] == (iCollectionChangeListenerClass == null ? (iCollectionChangeListenerClass = classForName("com.bravoria.dashboard.jaf.ICollectionChangeListener")) : iCollectionChangeListenerClass))
				((ICollectionChangeListener) listeners[i + 1]).ItemAdded(obj);
		}
	}
	
	/**
	 * Saves only dirty children and stops at the first one that returns false; an empty or
	 * all-clean list returns true.
	 */
	public boolean save(Object value)
	{	
		boolean bRet = true;
		
		for (int x=0; x < mrgObjs.size(); x++)
		{
			IDocumentData dat = (IDocumentData)mrgObjs.elementAt(x);
			if (dat.isDirty())
			{
				bRet = dat.save(value);
				if (!bRet) break;
			}
		}
		
		return bRet;
	}	

	/**
	 * Looks only at the children; the collection's own mbDirtyFlag, set by setDirty, is not read
	 * here.
	 */
	public boolean isDirty()
	{
		for (int x=0; x < mrgObjs.size(); x++)
		{
			IDocumentData dat = (IDocumentData)mrgObjs.elementAt(x);
			if (dat.isDirty()) return true;
		}
		
		return false;
	}

	public void setDirty(boolean bVal)
	{
		mbDirtyFlag = bVal;
	}

	public void refresh()
	{	
		for (int x=0; x < mrgObjs.size(); x++)
		{
			IDocumentData dat = (IDocumentData)mrgObjs.elementAt(x);
			dat.refresh();
		}	
	}
	
	public void removeProperties()
	{
		mrgObjs.removeAllElements();
		super.removeProperties();
	}
	
	/**
	 * super.copy calls removeProperties, which this class overrides to empty mrgObjs too;
	 * checkLoad then loads this instance only if the source was unloaded, and a clone of each
	 * source child is appended after that.
	 */
	public void copy(DocumentData value)
	{
		super.copy(value);
		
		DocumentCollData from = (DocumentCollData)value;
		
		setLoaded(from.isLoaded());
		
		checkLoad();
		
		for (int x=0; x < from.getSize(); x++)
		{
			IDocumentData dat = from.getItem(x);
			DocumentData copy = (DocumentData)((DocumentData)dat).clone();
			mrgObjs.addElement(copy);
		}
	}
	
	/**
	 * Removes only the first element equal to val and reports whether one was found.
	 */
	public boolean remove(IDocumentData val)
	{
		for (int x=0; x < mrgObjs.size(); x++)
		{	
			if (val.equals(mrgObjs.elementAt(x)))
			{
				mrgObjs.removeElementAt(x);
				return true;
			}			
		}
		
		return false;
	}
	
	static Class iCollectionChangeListenerClass;

    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
