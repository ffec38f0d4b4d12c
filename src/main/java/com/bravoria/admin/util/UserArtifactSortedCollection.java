package com.bravoria.admin.util;

import java.io.Serializable;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Keeps the same artifacts twice: a TreeSet for ordered iteration and a HashMap keyed by
 * getIDString() for lookup by id. Both must be updated together; size, contains and iteration read
 * only the set.
 */
public class UserArtifactSortedCollection
	implements Collection, Serializable
{
	private TreeSet userArtifactTreeSet;
	private HashMap userArtifactIdMap;

	private transient Object mutex = new Object();

	/**
	 * Constructor
	 */
	public UserArtifactSortedCollection()
	{
		userArtifactTreeSet = new TreeSet(new UserArtifactComparator()) ;
		userArtifactIdMap = new HashMap() ;
	}

	/**
	 * Constructor
	 * @param comparator a Comparator object
	 */
	public UserArtifactSortedCollection(Comparator comparator)
	{
		userArtifactTreeSet = new TreeSet(comparator) ;
		userArtifactIdMap = new HashMap() ;
	}

	/**
	 * Add an object of <code>AdminArtifact</code> to the collection
	 * @param o AdminArtifact object
	 * @return boolean
	 */
	public boolean add(Object o)
	{
        boolean result = true;
        // Any object that is not an AdminArtifact fails here with ClassCastException before either
        // structure is touched.
        AdminArtifact userArtifact = (AdminArtifact)o;
        if (!userArtifactTreeSet.add(userArtifact))
            result = false;
        // The map put runs even when the set rejected the artifact, so a duplicate still replaces
        // the map entry for that id; false means it was already present in either structure.
        if (userArtifactIdMap.put(userArtifact.getIDString() , userArtifact) != null ) 
            result = false ;
		return result;
	}

	/**
	 * not support
	 */
	public boolean addAll(Collection c)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Clear collection
	 */
	public void clear()
	{
		userArtifactTreeSet.clear() ;
		userArtifactIdMap.clear();
	}

	/**
	 * Check whether the collection contains the specified object of <code>AdminArtifact</code>
	 * @see java.util.Collection#contains(java.lang.Object)
	 */
	public boolean contains(Object o)
	{
		// Equality here is decided by the set's comparator, not by id, so this can differ from
		// get(id).
		return userArtifactTreeSet.contains(o) ;
	}

	/**
	 * @see java.util.Collection#containsAll(java.util.Collection)
	 */
	public boolean containsAll(Collection c)
	{
		throw new UnsupportedOperationException();
	}
    
    /**
     * Get an object of <code>AdminArtifact</code>
     */
    public Object get(Object key) {
        // The key is the id string from getIDString(), not the artifact itself.
        return this.userArtifactIdMap.get(key);
    }

	/**
	 * @see java.util.Collection#isEmpty()
	 */
	public boolean isEmpty()
	{
		return userArtifactTreeSet.isEmpty() ;
	}

	/**
	 * @see java.util.Collection#iterator()
	 */
	public Iterator iterator()
	{
		return userArtifactTreeSet.iterator() ;
	}

	/**
	 * Remove the specified object of <code>AdminArtifact</code> from the collection
	 * @param o - object of <code>AdminArtifact</code>
	 * @return boolean - removal result
	 */
	public boolean remove(Object o)
	{
		boolean result = true ;
		AdminArtifact userArtifact = (AdminArtifact) o ;
		// Removal from the map is by id and happens whatever the set returns; the result reflects
		// only the set.
		userArtifactIdMap.remove(userArtifact.getIDString());
		return userArtifactTreeSet.remove(o) ;
	}

	/**
	 * Not support
	 * @see java.util.Collection#removeAll(java.util.Collection)
	 */
	public boolean removeAll(Collection c)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Not support
	 * @see java.util.Collection#retainAll(java.util.Collection)
	 */
	public boolean retainAll(Collection c)
	{
		throw new UnsupportedOperationException();
	}


	/**
	 * Get size of the collection
	 * @see java.util.Collection#size()
	 */
	public int size()
	{
		return userArtifactTreeSet.size() ;
	}

	/**
	 * @see java.util.Collection#toArray()
	 */
	public Object[] toArray()
	{
		return userArtifactTreeSet.toArray() ;
	}

	/**
	 * @see java.util.Collection#toArray(Object[])
	 */
	public Object[] toArray(Object[] a)
	{
        return null;
	}
}
