package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;

/**
* Core object model definition for a collection of CollectionParameterMD objects.
*/
public class CollectionParameterMDs extends BaseCollMD {

   protected static final String OBJECT_NAME ="CollectionParameterMDs";

   /**
   * Constructor for CollectionParameterMDs class.
   * @param Application Root of the core object model.
   * @param Object Parent object.
   * @exception CoreException If an error occurs.
   */
   public CollectionParameterMDs(Application oApp, Object oParent)
   throws CoreException {
      super(oApp, oParent);
   }

   public String getObjectName() {
      return OBJECT_NAME;
   }

   public CollectionParameterMD getItem(String szName) throws CoreException {
      if(containsKey(szName) == false) {
	 Object[] szArgs = {szName, OBJECT_NAME};
	 throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", szArgs);
      }
      return (CollectionParameterMD) get(szName);
   }

   public CollectionParameterMD getItem(int nIndex) throws CoreException {
      CollectionParameterMD oItem = null;
      if((nIndex < 0) || (nIndex >= size())) {
	 Object[] szArgs = {String.valueOf(nIndex), OBJECT_NAME};
	 throw new CoreException("CoreMessages", "INVALID_INDEX_OB", szArgs);
      }
      Enumeration oEnum = elements();
      int nCount = 0;
      while(oEnum.hasMoreElements()) {
	 oItem = (CollectionParameterMD) oEnum.nextElement();
	 if(nIndex == nCount)
	    break;
	 nCount++;
	 oItem = null;
      }
      return oItem;
   }

   /**
    * Existing parameters are matched by name ignoring case, but new ones are stored under the
    * exact key given.
    */
   public CollectionParameterMD addParameter(String oParType, String oParValue, int nSemanticType) throws CoreException {
      // If the parameter already exists, update and return.
      for(int i = 0; i < size(); i++) {
	 CollectionParameterMD oCollectionParameterMD =
	 getItem(i);
	 // Updating an existing parameter marks it dirty, so it is saved again.
	 if(oCollectionParameterMD.getName().equalsIgnoreCase(oParType)) {
	    oCollectionParameterMD.setValue(oParValue);
	    oCollectionParameterMD.setSemanticType(nSemanticType);
	    return oCollectionParameterMD;
	 }
      }
      // Otherwise create new item.
      CollectionParameterMD oCollectionParameterMD =
      new CollectionParameterMD(mApplication, mParent);
      oCollectionParameterMD.setName(oParType);
      oCollectionParameterMD.setValue(oParValue);
      oCollectionParameterMD.setSemanticType(nSemanticType);
      put(oParType, oCollectionParameterMD);
      return oCollectionParameterMD;
   }

   /**
   * Loads the collection from an opaque output stream.
   * @param ByteArrayOutputStream Output stream for object data.
   * @exception CoreException If an error occurs.
   */
   protected void load(ByteArrayOutputStream oOutData) throws CoreException {
      try {
	 ByteArrayInputStream oInData = new ByteArrayInputStream(oOutData.toByteArray());
	 ObjectInputStream oIn = new ObjectInputStream(oInData);
	 boolean bLoop = false;
	 // A stream of at most 4 bytes holds only the header, so it has no parameters.
	 if(oInData.available() > 4)
	    bLoop = true;
	 while(bLoop == true) {
	    CollectionParameterMD oCollectionParameterMD = new CollectionParameterMD(mApplication, mParent);
	    oCollectionParameterMD.load(oIn);
	    String oName = oCollectionParameterMD.getName();
	    // Don't add duplicates to the collection.
	    if(containsKey(oName) == false)
	       put(oName, oCollectionParameterMD);
	    if(oInData.available() != 0)
	       bLoop = true;
	    else
	       bLoop = false;
	 }
      }
      catch(Exception e) {
	 throw new CoreException(e.getMessage());
      }
   }
}
