package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
* Core object definition for a collection parameter object.
*/
public class CollectionParameterMD extends BaseMD {

   protected static final String OBJECT_NAME ="CollectionParameterMD";

   protected String mszValue;
   protected String mszCollectionLogID;
   protected int miSemanticType;

   /**
   * Constructor for CollectionParameterMD class.
   * @param com.bravoria.dashboard.coreobjectmodel.Application Application root object.
   * @param java.lang.Object Parent object reference.
   * @exception com.bravoria.dashboard.utilities.CoreException Thrown on error.
   */
   public CollectionParameterMD(Application oApp, Object oParent)
   throws CoreException {
      super(oApp, oParent);
   }

   /**
   * Loads a ObjectOutputStream's output into the object.
   * Must be the stream that was generated from a call to save
   * and in the same sequence as defined in save.
   * @param ObjectInputStream Stream with object data in opaque format.
   * @exception CoreException If an error occurs.
   */
   protected void load(ObjectInputStream oIn) throws CoreException {
      try {
	 // All fields are read before any setter runs, so a short stream leaves this object unchanged.
	 String oInternalID = (String) oIn.readObject();
	 String oName = (String) oIn.readObject();
	 String oValue = (String) oIn.readObject();
	 // The semantic type is read as an int, but save writes it as a string; the data source
	 // converts between the two.
	 int nSemanticType = oIn.readInt();
	 String oCollectionLogID = (String) oIn.readObject();
	 setInternalID(oInternalID);
	 setName(oName);
	 setValue(oValue);
	 setSemanticType(nSemanticType);
	 mszCollectionLogID = oCollectionLogID;
	 // The setters mark the object dirty, so the flag is cleared here; a freshly loaded parameter
	 // is not saved again.
	 setDirty(false);
      }
      catch(Exception e) {
	 throw new CoreException(e.getMessage());
      }
   }

   /**
   * Saves a CollectionParameterMD object.
   * @exception CoreException If an error occurs.
   */
   public void save() throws CoreException {
      try {
	 // If this object is dirty write its state.
	 if(IsDirty()) {
	    ByteArrayOutputStream oOutData = new ByteArrayOutputStream();
	    ObjectOutputStream oOut = new ObjectOutputStream(oOutData);
	    oOut.writeObject(getName());
	    oOut.writeObject(getValue());
	    oOut.writeObject(String.valueOf(getSemanticType()));
	    // The parent must be a BaseMD; its ID is written as the collection log link, and the
	    // stored mszCollectionLogID is ignored.
	    oOut.writeObject(((BaseMD) mParent).getInternalID());
	    oOut.flush();
	    // Save to insure existance in the data store.
	    save(OBJECT_NAME, mszInternalID, oOutData);
	 }
      }
      catch(Exception e) {
	 throw new CoreException(e.getMessage());
      }
   }

   public String getObjectName() {
      return OBJECT_NAME;
   }

   public String getValue() throws CoreException {
      return mszValue;
   }

   public void setValue(String s) throws CoreException {
      mszValue = s;
      setDirty(true);
   }

   /**
   * Deletes the object data from the data store.
   * @exception CoreException If an error occurs.
   */
   public void delete() throws CoreException {
      // This is called with the current ID even if it is null; no guard is applied here.
      delete(OBJECT_NAME, mszInternalID);
   }

   public int getSemanticType() throws CoreException {
      return miSemanticType;
   }

   public void setSemanticType(int i) throws CoreException {
      miSemanticType = i;
      setDirty(true);
   }
}
