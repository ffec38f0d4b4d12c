package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.IntVector;

import java.util.Enumeration;

/**
 * This implements a collection that keeps itself in ascending numberic order based on a
 * integer key.  Good examples of what this is used for would be thresholds and value
 * ranges.  It isn't persisted within the data layer and has to be resorted each time
 * it gets loaded.
 * 
 */
public class BaseSortedCollMD 
	extends BaseCollMD
{
	//
	//A vector of integers desribing the sequence key of the collection of objects.
	//
	protected IntVector mSequenceKeys = null;
	//
	//this flag is set when the collection is resorted so that we don't do
	//it repeatedly.
	//
	private boolean mbSorted = false;
	//
	//configuration of internal vector that holds the sequence keys.
	//
	private final static int DEFAULT_VECTOR_SIZE = 30;
	/**
	 * The key vector grows by this many slots whenever it is full.
	 */
	private final static int VECTOR_INCREMENT_SIZE = 10;
	
	public BaseSortedCollMD(Application theApp, Object theParent) throws CoreException
		{
		super(theApp, theParent);
	}
	/**
	 * add a key to the sorted collection.  What we really want to do is to build up a list
	 * of IDs so that we can sort the ids can show them in order.
	 * @param theNewKey
	 */
	public void addKey(int theNewKey)
	{
		//
		//allocate the vector if needed.
		//
		if(mSequenceKeys == null)
			mSequenceKeys = new IntVector(DEFAULT_VECTOR_SIZE, VECTOR_INCREMENT_SIZE);
		//
		//add it!
		//
		mSequenceKeys.addElement(theNewKey);
		mbSorted = false;
	}

	/**
	 * add a key to the sorted collection.  What we really want to do is to build up a list
	 * of IDs so that we can sort the ids can show them in order.
	 * @param theNewKey
	 */
	public void addKey(String theNewKey) 
	{
		// Keys must be decimal integers; anything else throws NumberFormatException.
		addKey(Integer.parseInt(theNewKey));
		//
		//when the BaseCollMD is loaded, it can call here without us
		//know, so we need to reset our sorted flag.
		//
		mbSorted = false;
	}
	
	/** 
	 * sort the list of keys.  A little tricky since we need to build up a view
	 * of the keys when called the first time after being loaded.
	 */
	public void sort() throws CoreException
	{
		try
		{
			if(!mbSorted)
			{
				//
				//when we are loaded, the these keys have not yet been built up.
				//
				if(mSequenceKeys == null)
					reload();
				//
				//if our capacity doesn't match the hashtable, we need to reload.
				//
				else if(mSequenceKeys.size() != size())
					reload();
				//
				//now, actually sort the keys and set our flag.
				//
				mSequenceKeys.sort();
				//
				//set our sorted flag so we don't repeatedly sort.
				//
				mbSorted = true;
			}
		}
		catch (Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}
	
	/**
	 * helper function to set up the key list from the current hash table.
	 *
	 */
	private void reload()
	{
		// Hash table keys are strings holding integers; the vector holds them parsed.
		mSequenceKeys = new IntVector(size(), VECTOR_INCREMENT_SIZE);
		
		for(Enumeration e = keys(); e.hasMoreElements();)
		{
			String keyValue = (String) e.nextElement();
			mSequenceKeys.addElement(Integer.parseInt(keyValue));
		}
	}
	/** 
	 * called from the property sheet when one of the key's has been changed)
	 * thus sortof made the change to the keys already out of order.
	 *
	 *	Just always reload ... We should withstand any calls we get to this
	 */
	public void resort() throws CoreException
	{
		try
		{
			mbSorted = false; //just ensure that it is false
			reload();
			// mbSorted is left false, so the next sort call rebuilds and sorts again.
			mSequenceKeys.sort();
		}
		catch (Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}
	/**
	 * fetch the item by it's sequence index.  For the case where we have a list of 
	 * ranges from 1-2, 5--8, 10--12, this is sortof the index into that list.  So,
	 * for the example, 2 would be the 3rd element.
	 * @param theIndex
	 * @return
	 * @throws CoreException
	 */
	public BaseMD elementAt(int theIndex) throws CoreException
	{
		sort();
		// theIndex is a position in ascending key order, not a key; the key is turned back into
		// its string form to look up the item.
		return (BaseMD) get(Integer.toString(mSequenceKeys.elementAt(theIndex)));
	}
	/**
	 * when collections are loaded, we need to trick into think that it is sorted already.
	 * when the collection is reloaded adding elements may just work.  this being public was
	 * an artifact to pass on the Clear, but we can't do that.  if clear needs to be
	 * done and we can't remove each item and we can't get the iterator to work, the data structures
	 * could hose.  need to look into this.
	 * @param isSorted
	 */
	public void setSorted(boolean isSorted)
	{
		mbSorted = isSorted;
	}
	/**
	 * we can't reload here since by this point the item has been remvoed from the hash table.
	 * so we just call sort.  It will realise that the lengths are different and recalc the 
	 * key vector based on the key of the hash table.
	 * @param theName
	 */
	@Override
	public void removeItem(String theName)  throws CoreException
	{
		BaseMD theItem = (BaseMD) get(theName);
		try
		{
			// Removes by name, falling back to the internal id if that fails; a name not in the
			// collection gives a null item and throws here.
			remove(theItem.getName());
		}
		catch (Exception ex1)
		{
			remove(theItem.getInternalID());
		}
		mbSorted = false;
		// The key vector is now one longer than the table, so sort rebuilds it from the remaining
		// keys.
		sort();
	}

}
