/*
 * Base for in-memory collections of metadata objects, held in a Hashtable, with freshness checks
 * shared through the Application. Each load variant asks DataAccess to write the stored data
 * chosen by getObjectName and any filters into an object stream. It then hands the bytes to the
 * load(ByteArrayOutputStream) hook, which subclasses override to build items. Data is reread only
 * when the Application's last-saved time for this object name is later than this instance's last
 * load time. removeItem and deleteItem remove entries by name, falling back to internal ID, and
 * deleteItem also deletes the stored object.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.dataaccess.DataAccess;
import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class BaseCollMD extends Hashtable {
  //
  //Field Members
  //
  protected boolean mbloaded;
  protected Object mParent;
  protected Application mApplication;
  /**
   * Starts at the smallest long, so the first load of any variant always passes the staleness
   * check.
   */
  protected long lTimestampLastLoaded = Long.MIN_VALUE;
  /**
   * Set by the first load that passes the check, in any variant; that load replaces the MAX_VALUE
   * save time with the current time.
   */
  private boolean mbInitialized = false;
  //
  //Constructor
  //
  public BaseCollMD(Application Application, java.lang.Object parent) throws CoreException {
    super();
    mApplication = Application;
    mParent = parent;
    // getObjectName dispatches to the subclass override here, so the MAX_VALUE save time is set
    // under the subclass's name.
    mbloaded = false;
    // set the save timestamp to a very high value
    mApplication.setTimestampLastSaved(getObjectName(), Long.MAX_VALUE);
  }
  //
  //Operations
  //
  // access functions
  public int getSize() throws CoreException {
    return size();
  }
  
  public java.lang.Object getParent() throws CoreException {
    return mParent;
  }
  
  public Application getApplication() throws CoreException {
    return mApplication;
  }
  
  protected DataAccess getDataAccess() throws CoreException {
    return mApplication.getDataAccess();
  }
  
  public boolean isLoaded() {
    return mbloaded;
  }
  
  /**
   * Subclasses return their own name, which keys both the stored data and the save time.
   */
  public String getObjectName() {
    return null;
  }
  
  public void load() throws CoreException {
    try {
	// if the data has been saved since the last load, reload
	  if(mApplication.getTimestampLastSaved(getObjectName()) > lTimestampLastLoaded) {
	    // With the save time set to now, lTimestampLastLoaded (set just after) is equal or later,
	    // so further loads skip until a save records a newer time.
	    if(!mbInitialized) {
          long lTime = System.currentTimeMillis();  // embedd time caharcteristics in milliseconds
	      mApplication.setTimestampLastSaved(getObjectName(),lTime);
		  mbInitialized=true;
		}
	    String szObject = getObjectName();
        mbloaded = true;
        DataAccess dataAccess = mApplication.getDataAccess();
        ByteArrayOutputStream bMemStream = new ByteArrayOutputStream();
        java.io.ObjectOutputStream oos =
        new java.io.ObjectOutputStream(bMemStream);
        // DataAccess writes the stored data into oos; the hook then parses the collected bytes.
        dataAccess.load(szObject, oos);
        load(bMemStream);
      }
      // Set whether or not a reread happened. Only this no-argument variant records the load time
      // and sets mbloaded, so the filtered variants reread on every call until this one has run.
      lTimestampLastLoaded = System.currentTimeMillis();  // embedd time caharcteristics in milliseconds
    }
    catch(Exception e) {
      throw new CoreException(e.getMessage());
    }
  }
  
  public void load(String szFilter) throws CoreException {
    try {
	  // if the data has been saved since the last load, reload
	  if(mApplication.getTimestampLastSaved(getObjectName()) > lTimestampLastLoaded) {
	    if(!mbInitialized) {
          long lTime = System.currentTimeMillis();  // embedd time caharcteristics in milliseconds
	      mApplication.setTimestampLastSaved(getObjectName(),lTime);
		  mbInitialized=true;
		}
        String szObject = getObjectName();
        DataAccess dataAccess = mApplication.getDataAccess();
        ByteArrayOutputStream bMemStream = new ByteArrayOutputStream();
        java.io.ObjectOutputStream oos =
        new java.io.ObjectOutputStream(bMemStream);
        dataAccess.load(szObject, oos, szFilter);
        load(bMemStream);
      }
    }
    catch(Exception e) {
      throw new CoreException(e.getMessage());
    }
  }
  
  public void load(String szFilter1, String szFilter2) throws CoreException {
    try {
	  // if the data has been saved since the last load, reload
	  if(mApplication.getTimestampLastSaved(getObjectName()) > lTimestampLastLoaded) {
	    if(!mbInitialized) {
          long lTime = System.currentTimeMillis();  // embedd time caharcteristics in milliseconds
		  mApplication.setTimestampLastSaved(getObjectName(),lTime);
	      mbInitialized=true;
		}
        String szObject = getObjectName();
        DataAccess dataAccess = mApplication.getDataAccess();
        ByteArrayOutputStream bMemStream = new ByteArrayOutputStream();
        java.io.ObjectOutputStream oos =
        new java.io.ObjectOutputStream(bMemStream);
        // The two filters go to DataAccess in reverse order: szFilter2 first, then szFilter1.
        dataAccess.load(szObject, oos, szFilter2, szFilter1);
        load(bMemStream);
      }
    }
    catch(Exception e) {
      throw new CoreException(e.getMessage());
    }
  }
  
  public void load(String arrFilters[]) throws CoreException {
    try {
	  // if the data has been saved since the last load, reload
	  if(mApplication.getTimestampLastSaved(getObjectName()) > lTimestampLastLoaded) {
	    if(!mbInitialized) {
          long lTime = System.currentTimeMillis();  // embedd time caharcteristics in milliseconds
		  mApplication.setTimestampLastSaved(getObjectName(),lTime);
	      mbInitialized=true;
		}
        String szObject = getObjectName();
        DataAccess dataAccess = mApplication.getDataAccess();
        ByteArrayOutputStream bMemStream = new ByteArrayOutputStream();
        java.io.ObjectOutputStream oos =
        new java.io.ObjectOutputStream(bMemStream);
        dataAccess.load(szObject, oos, arrFilters);
        load(bMemStream);
      }
    }
    catch(Exception e) {
      throw new CoreException(e.getMessage());
    }
  }
  
  public void save() throws CoreException {
    Enumeration list = elements();
    while(list.hasMoreElements()) {
      BaseMD baseObject = (BaseMD)list.nextElement();
      baseObject.save();
    }
    // record the time of this save
    long lTime = System.currentTimeMillis();  // embedd time caharcteristics in milliseconds
    // Recorded after all items are saved, so any collection loaded earlier under this name sees a
    // later save time and rereads on its next load.
    mApplication.setTimestampLastSaved(getObjectName(),lTime);
  }
  
  /**
   * Does nothing here; subclasses override it to turn the bytes into items.
   */
  protected void load(ByteArrayOutputStream oInfo) throws CoreException {
  }
  
  /**
   * The item is looked up by the given key but removed by its name. Hashtable.remove throws
   * NullPointerException for a null key, and in that case the internal ID is used as the key
   * instead.
   */
  public void removeItem(String szItemInternalID) throws CoreException {
    BaseMD baseObject = (BaseMD)get(szItemInternalID);
    if(baseObject==null)
      return;
    try {
      remove(baseObject.getName());
    }
    catch (Exception e){
      remove(baseObject.getInternalID());
    }
  }
  
  /**
   * An object without an internal ID has no stored copy, so only its entry is removed.
   */
  public void deleteItem(BaseMD object) throws CoreException {
    if(object.getInternalID() != null)
      object.delete();
    
    try {
      remove(object.getName());
    }
    catch (Exception e){
      remove(object.getInternalID());
    }
  }

  public void deleteAll() throws CoreException {
    Enumeration list = elements();
    while(list.hasMoreElements()) {
      BaseMD baseObject = (BaseMD)list.nextElement();
      deleteItem(baseObject);
    }
  }
  
  /**
   * Deletes each stored object but leaves every entry in this collection.
   */
  public void deleteElements() throws CoreException {
    Enumeration list = elements();
    while(list.hasMoreElements()) {
      BaseMD baseObject = (BaseMD)list.nextElement();
      baseObject.delete();
    }
  }
  
  /**
   * Throws ITEM_ALREADY_EXISTS_OB with the name when that name is already a key here.
   */
  public void checkUniqueName(String Name) throws CoreException {
    if(containsKey(Name)) {
      Object objReplace[] =
      {
        Name
      };
      throw new CoreException("CoreMessages","ITEM_ALREADY_EXISTS_OB", objReplace);
    }
  }
}
