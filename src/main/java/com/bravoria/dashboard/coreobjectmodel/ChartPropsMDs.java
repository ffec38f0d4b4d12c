package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;

/**
* Core object model definition for a collection of chart properties.
*/
public class ChartPropsMDs extends MetricDisplayMDs {

   protected static final String OBJECT_NAME ="ChartPropsMDs";

   /**
   * Constructor for ChartPropsMDs class.
   * @param Application Root of the core object model.
   * @param Object Parent object.
   * @exception CoreException If an error occurs.
   */
   public ChartPropsMDs(Application oApp, Object oParent) throws CoreException {
      super(oApp, oParent);
   }

   public String getObjectName() {
      return OBJECT_NAME;
   }

   /**
   * Loads the collection from an opaque output stream.
   * @param ByteArrayOutputStream Output stream for object data.
   * @exception CoreException If an error occurs.
   */
   protected void load(ByteArrayOutputStream oObData) throws CoreException {
      try {
	 ByteArrayInputStream oByteIn =
	 new ByteArrayInputStream(oObData.toByteArray());
	 ObjectInputStream oIn =
	 new ObjectInputStream(oByteIn);
	 boolean bLoop = false;
	 // The empty case is left to this size check; an object stream header alone is 4 bytes, so a
	 // stream holding at most that has no records.
	 if(oByteIn.available() > 4)
	    bLoop = true;
	 // Records are read one after another until the buffer is used up; a partial record raises an
	 // exception, which is rethrown as CoreException.
	 while(bLoop == true) {
	    ChartPropsMD oChartPropsMD = new ChartPropsMD(mApplication, this);
	    oChartPropsMD.load(oIn);
	    String oName = oChartPropsMD.getName();
	    // Don't add duplicates to the collection.
	    if(containsKey(oName) == false)
	       put(oName, oChartPropsMD);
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
   * Creates an object and adds it to the collection
   * @param String Name of the object to create.
   * @return ChartPropsMD New or existing object.
   * @exception CoreException If an error occurs.
   */
   public ChartPropsMD createItem(String szName) throws CoreException {
      // If the item already exists just return it.
      if(containsKey(szName))
	 return (ChartPropsMD) getItem(szName);
      // Create a new item and add to the collection.
      ChartPropsMD oChartPropsMD = new ChartPropsMD(mApplication, this);
      oChartPropsMD.setTitle(szName);
      oChartPropsMD.setName(szName);
      oChartPropsMD.setDisplayType("Chart");
      // The chart gets this collection's view key, which save requires to be non-null.
      oChartPropsMD.setViewFk(mszViewFk);
      put(oChartPropsMD.getName(), oChartPropsMD);
      return oChartPropsMD;
   }
}
