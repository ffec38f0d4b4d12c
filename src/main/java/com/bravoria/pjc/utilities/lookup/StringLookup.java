package com.bravoria.pjc.utilities.lookup;

import com.bravoria.pjc.persist.LookupDBI;

import java.util.HashMap;
import java.util.Iterator;

public class StringLookup {

	private HashMap map = new HashMap();
	
	/** database access shared by all lookups
	 */
	 private static LookupDBI dbi = null;
	 
	 private String mapKey;

	/** A HashMap of instances
	 *  keyed by their lookup keys
	 */
	private static HashMap instanceMap = null;

	/** use this object to lock the collection of instances when adding
	 *  an instance to an already existing collection
	 */
	private static final Object Obj = new Object();

	public static synchronized StringLookup getInstance(String LookupKey) {
		StringLookup retVal = null;
		if  (instanceMap == null) {
			
			synchronized (stringLookupClass == null ? (stringLookupClass = classForName("com.bravoria.pjc.utilities.lookup.StringLookup")) : stringLookupClass) {

				if (instanceMap == null) {

					instanceMap = new HashMap();
					
				}
				
				retVal = new StringLookup(LookupKey);
				instanceMap.put(LookupKey, retVal);

			}
	
		} else {
			Object val = instanceMap.get(LookupKey);
			if (val == null) {
				synchronized(Obj) {
					val = instanceMap.get(LookupKey);
					if (val == null) {
						retVal = new StringLookup(LookupKey);
						instanceMap.put(LookupKey, retVal);
					} else {
						retVal = (StringLookup) val;
					}
				}
			} else {
				retVal = (StringLookup) val;
			}
		}

		
		return retVal;
	}


	private StringLookup(String LookupKey) {
		mapKey = LookupKey;
		if (dbi == null) {dbi = new LookupDBI();}

		populateMap(LookupKey);
	}



	
	/**  return the value for the given key.
	 *   if the key is not found in the map, return null
	 * 
	 *   returns a String object
	 */
	public String getEntry(String key) {
		Object obj = map.get(key);
		if (obj != null) {
			return (String) obj;
		} else {
			return null;
		}
	}
	
	/** add a new key/value pair to the map
	 *  if the key already exists, replace the value
	 *
	 *  Note: In this implementation, both the key and the value MUST be Strings
	 */
	public void addEntry(String key, String value) {
		map.put(key, value);
		dbi.put(key, value, mapKey);
	}

	/** Remove any map entries who's value contains (String.indexOf) the String
	 *  value.
	 */
	public void purgeEntries(String value) {
		
		if (value == null) { return;}
		
		Iterator it = map.keySet().iterator();
		
		while (it.hasNext()) {
			Object key = it.next();
			Object val = map.get(key);
			if (val != null) {
				
				if (((String) val).indexOf(value) >= 0) {
					it.remove();
					dbi.removeEntryByKey((String) key, mapKey);
				}
				
			}
		}
	}

	/** remove an entry in the Map by key value
	 */
	public void removeEntryByKey(String key) {
		map.remove(key);
		dbi.removeEntryByKey(key, mapKey);
	}

	/** remove all entries in the map who's value(s) equal
	 * value
	 */
	public void removeEntriesByValue(String value) {
		if (value == null) {return;}
		
		Iterator it = map.keySet().iterator();
		
		while (it.hasNext()) {
			Object key = it.next();
			Object val = map.get(key);
			
			if (val != null) {
				if (value.equals((String) val)) {
					it.remove();
					dbi.removeEntryByKey((String) key, mapKey);
				}
			}
		}
	}


	/** populate the HashMap
	 */
	private void populateMap(String key) {
		map = dbi.populateMap(key);
	}


	/** 
	 * class used as the lock when the collection of instances is created
	 */
	static Class stringLookupClass;
	static Class classForName(String className) {
		try 
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) 
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
