package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.util.Enumeration;

/**
 * Collection of DimensionWD objects.
 */

public class DimensionWDs extends BaseCollMD
{
    protected static final String OBJECT_NAME = "DimensionWDs";
    /**
     * iCount only ever grows, so keys are never reused, even if items are removed from the
     * collection.
     */
    int iCount = 0;

   public DimensionWDs(Application iApplication, Object iParent)throws CoreException
   {
       super(iApplication, iParent);
   }//DimensionWDs()

   /**
    * Loads the entire collection.
    * DimensionWDs are written to database in a batch mode,
    * so load not defined.
    * @exception com.bravoria.dashboard.utilities.CoreException
    */
   public void load()throws CoreException
   {
   }// load()

   /**
    * Return a human readable name for this object.
    * Returns the object name.
    */

   public String getObjectName()
   {
          return OBJECT_NAME;
   }//getObjectName

   /**
    * Returns a DimensionWD object associated with the specified table name
    *
    * @param iszTableName - table name
    * @return DimensionWD
    * @exception com.bravoria.dashboard.utilities.CoreException
    */

   public DimensionWD getItem(String iszTableName) throws CoreException
   {
       if (!containsKey(iszTableName))
       {
           Object[] args = new Object[2];
           args[0] = iszTableName;
           args[1] = OBJECT_NAME;
           throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", args);
       }
       // get() returns Object, so this cast relies on the collection holding only DimensionWD
       // items.
       return (DimensionWD) get(iszTableName);
   }//getItem(String)

   /**
    * Returns the DimensionWD object stored at the specified index.
    *
    @param iInt int
    @return DimensionWD
    @exception com.bravoria.dashboard.utilities.CoreException
    */

   public DimensionWD getItem(int iInt) throws CoreException
   {
       //Index cannot be below 0 or greater than the collection size.
       if (iInt < 0 || iInt >= size())
       {
           Object[] args = new Object[2];
           args[0] = String.valueOf(iInt);
           args[1] = OBJECT_NAME;
           throw new CoreException("CoreMessages", "INVALID_INDEX_OB", args);
       }
       //Iterate the elements of the collection until the specified iterator
       //is found and return it.
       Enumeration enumeratorObjects = elements();
       int iTempInt = 0;
       while(enumeratorObjects.hasMoreElements())
       {
           //Return item by index
           DimensionWD item = (DimensionWD) enumeratorObjects.nextElement();
           if(iInt == iTempInt)
               return item;
           iTempInt++;
       }
       // This is only reached if the collection shrinks during the walk, since the size was
       // checked above.
       return null;
   }//getItem(int)

   /**
    * Not used; DimensionWDs are not loaded from a stream.
    *
    * @param iObjByteInputStream - byte stream
    * @exception com.bravoria.dashboard.utilities.CoreException
    */
   protected void load(ByteArrayOutputStream iObjByteInputStream) throws CoreException
   {
   }//load

   /**
    * Creates a new DimensionWD.
    * Called by caller to write to a table.
    * @exception com.bravoria.dashboard.utilities.CoreException
    */

   public DimensionWD createItem() throws CoreException
   {
       // Items are keyed by a running counter rather than by table name, so getItem(String)
       // expects keys such as "0" and "1".
       DimensionWD dimensionWD= new DimensionWD(mApplication, this);
       dimensionWD.setName(Integer.toString(iCount));
       put(Integer.toString(iCount), dimensionWD);
       iCount++;
       return dimensionWD;
   }
}
