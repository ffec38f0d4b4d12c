package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
* Core object model definition for a collection of CollectionLogMDs.
*/
public class CollectionLogMDs extends BaseCollMD {

   protected static final String OBJECT_NAME ="CollectionLogMDs";

   /**
   * Constructor for CollectionLogMDs class.
   * @param Application Root of the core object model.
   * @param Object Parent object.
   * @exception CoreException If an error occurs.
   */
   public CollectionLogMDs(Application oApp, Object oParent)
   throws CoreException {
      super(oApp, oParent);
   }

   public String getObjectName() {
      return OBJECT_NAME;
   }

   /**
   * Gets an item from the collection.
   * @param String Name of the item to get.
   * @return CollectionLogMD Object from collection by name.
   * @exception CoreException If an error occurs.
   */
   public CollectionLogMD getItem(String szName) throws CoreException {
      // Missing names raise ITEM_NOT_FOUND_OB instead of returning null.
      if(containsKey(szName) == false) {
	 Object[] szArgs = {szName, OBJECT_NAME};
	 throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", szArgs);
      }
      return (CollectionLogMD) get(szName);
   }

   /**
   * Gets an item from the collection.
   * @param int Index of the item to get.
   * @return CollectionLogMD Object from collection by index.
   * @exception CoreException If an error occurs.
   */
   public CollectionLogMD getItem(int nIndex) throws CoreException {
      CollectionLogMD oItem = null;
      // Valid indexes run from 0 to size()-1; anything else raises INVALID_INDEX_OB.
      if((nIndex < 0) || (nIndex >= size())) {
	 Object[] szArgs = {String.valueOf(nIndex), OBJECT_NAME};
	 throw new CoreException("CoreMessages", "INVALID_INDEX_OB", szArgs);
      }
      // Index access walks the enumeration, so it costs O(n), and the order is whatever the
      // backing map yields.
      Enumeration oEnum = elements();
      int nCount = 0;
      while(oEnum.hasMoreElements()) {
	 oItem = (CollectionLogMD) oEnum.nextElement();
	 if(nIndex == nCount)
	    break;
	 nCount++;
	 // Reset so that the loop never returns a stale item; the range check above means the loop
	 // always breaks on a match.
	 oItem = null;
      }
      return oItem;
   }

   // Returns column oriented data for the specified property names.
   public Vector getItems(String[] szPropertyNames)
   throws CoreException {
      Vector oColOrData = new Vector();
      Enumeration oCollEnum = elements();
      while(oCollEnum.hasMoreElements()) {
	 Object[] oColData = new Object[szPropertyNames.length];
	 CollectionLogMD oCollLog = (CollectionLogMD) oCollEnum.nextElement();
	 for(int j = 0; j < szPropertyNames.length; j++) {
	    if(szPropertyNames[j].equals("CollectionLogName")) {
	       String szStartTime = oCollLog.getStarttime();
	       // Everything from the last dot in the start time is dropped; for example a type "Full"
	       // with time "12:30:05.123" gives "Full_12:30:05". Without a dot, the whole time is
	       // kept.
	       int nDotIdx = szStartTime.lastIndexOf(".");
	       if(nDotIdx == -1)
		  nDotIdx = szStartTime.length();
	       oColData[j] = oCollLog.getCollectionType() + "_" + szStartTime.substring(0, nDotIdx);
	    }
	    if(szPropertyNames[j].equals("CollectionLogID"))
	       oColData[j] = oCollLog.getInternalID();
	    if(szPropertyNames[j].equals("CollectionLogHostName"))
	       oColData[j] = oCollLog.getHostname();
	    if(szPropertyNames[j].equals("CollectionLogStatus"))
	       oColData[j] = oCollLog.getStatus();
	    if(szPropertyNames[j].equals("CollectionLogRowsInserted"))
	       oColData[j] = oCollLog.getRowsInserted();
	    if(szPropertyNames[j].equals("CollectionLogStartTime"))
	       oColData[j] = oCollLog.getStarttime();
	    if(szPropertyNames[j].equals("CollectionLogFinishTime"))
	       oColData[j] = oCollLog.getFinishTime();
	 }
	 oColOrData.addElement(oColData);
      }
      return oColOrData;
   }

   /**
   * Loads the collection from an opaque output stream.
   * @param ByteArrayOutputStream Output stream for object data.
   * @exception CoreException If an error occurs.
   */
   protected void load(ByteArrayOutputStream oObData)
   throws CoreException {
      try {
	 ByteArrayInputStream oByteIn =
	 new ByteArrayInputStream(oObData.toByteArray());
	 ObjectInputStream oIn =
	 new ObjectInputStream(oByteIn);
	 boolean bLoop = false;
	 // A stream of at most 4 bytes holds only the object stream header, so it has no records.
	 if(oByteIn.available() > 4)
	    bLoop = true;
	 while(bLoop == true) {
	    CollectionLogMD oCollectionLogMD = new CollectionLogMD(mApplication, this);
	    oCollectionLogMD.load(oIn);
	    String oInternalID = oCollectionLogMD.getInternalID();
	    // Don't add duplicates to the collection.
	    if(containsKey(oInternalID) == false)
	       put(oInternalID, oCollectionLogMD);
	    if(oByteIn.available() != 0)
	       bLoop = true;
	    else
	       bLoop = false;
	 }
      }
      catch(Exception e) {
	 throw new CoreException(e.getMessage());
      }
   }

   /**
   * Unloads the collection from the core object model,
   * and reloads from the identified data source.
   * @exception CoreException If an error occurs.
   */
   public void refresh() throws CoreException {
      try {
	 // The loaded flag is cleared before load() so that load reads the data source again instead
	 // of returning early.
	 mbloaded = false;
	 clear();
	 load();
      }
      catch(Exception e) {
	 throw new CoreException(e.getMessage());
      }
   }
}
