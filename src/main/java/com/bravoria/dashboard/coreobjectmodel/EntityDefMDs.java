package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;

/**
 * Collection of EntityDef objects.
 */

public class EntityDefMDs extends BaseCollMD
{
   protected static final String OBJECT_NAME = "EntityDefMDs";

   public EntityDefMDs(Application iApplication, Object iParent)throws CoreException
   {
       super(iApplication, iParent);
   }//EntityDefMDs()

   /**
    * Returns the name of the collection object.
    */

    public String getObjectName()
    {
        return OBJECT_NAME;
    }//getObjectName()

   /**
    * Returns a EntityDefMD object associated with the specified name
    *
    * @param iszTableName - name
    * @return EntityDefMD
    * @exception com.bravoria.dashboard.utilities.CoreException
    */

    public EntityDefMD getItem(String iszTableName) throws CoreException
    {
       if (!containsKey(iszTableName))
       {
           Object[] args = new Object[2];
           args[0] = iszTableName;
           args[1] = OBJECT_NAME;
           throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", args);
       }
       return (EntityDefMD) get(iszTableName);
   }//getItem(String)

   /**
    * Returns a EntityDefMD object that is stored at the specified index.
    *
    @param iInt integer
    @return EntityDefMD
    @exception com.bravoria.dashboard.utilities.CoreException
    */

    public EntityDefMD getItem(int iInt) throws CoreException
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
            EntityDefMD item = (EntityDefMD) enumeratorObjects.nextElement();
            if(iInt == iTempInt)
                return item;
            iTempInt++;
        }
        return null;
   }//getItem(int)

  /**
   * Loads the collection from an object stream.
   *
   * @param iObjByteInputStream - serialized object stream
   * @exception com.bravoria.dashboard.utilities.CoreException
   */

   protected void load(ByteArrayOutputStream iObjByteInputStream) throws CoreException
   {
       try
       {
            ByteArrayInputStream byteInputStream = new ByteArrayInputStream(iObjByteInputStream.toByteArray());
           ObjectInputStream objInputStream = new ObjectInputStream(byteInputStream);
           // A serialization stream header takes 4 bytes, so a stream of 4 bytes or less holds no
           // objects and nothing is loaded.
           boolean bReadObject = byteInputStream.available() > 4;
           while(bReadObject)
           {
               EntityDefMD entityDefMD= new EntityDefMD(mApplication, this);
               //Load the object into the collection
               entityDefMD.load(objInputStream);
               //Only add first item of any that may have same name
               String iszName = entityDefMD.getName();
               // When names repeat, the first item is kept and any later ones are read and thrown
               // away.
               if (!containsKey(iszName))
                   put(iszName, entityDefMD);
               //Continue while bytes remain in the stream
               bReadObject = byteInputStream.available() != 0;
           }
       }
       catch (Exception e)
       {
           throw new CoreException(e.getMessage());
       }
   }//load()

}
