package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Enumeration;

/**
 * Collection of FieldDef objects.
 */

public class FieldDefMDs extends BaseCollMD
{
    protected static final String OBJECT_NAME = "FieldDefMDs";

    public FieldDefMDs(Application iApplication, Object iParent)throws CoreException
    {
        super(iApplication, iParent);
    }

    /**
     * Returns the object name.
     */
    public String getObjectName()
    {
        return OBJECT_NAME;
    }
   /**
    * Returns a FieldDefMD object associated with the specified name
    *
    * @param iszName - name
    * @return FieldDefMD
    * @exception com.bravoria.dashboard.utilities.CoreException
    */
    public FieldDefMD getItem(String iszName) throws CoreException
    {
        if (!containsKey(iszName))
        {
            Object[] args = new Object[2];
            args[0] = iszName;
            args[1] = OBJECT_NAME;
            throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", args);
        }
        return (FieldDefMD) get(iszName);
  }
   /**
    * Returns a FieldDefMD object that is stored at the specified index.
    *
    @param iInt integer
    @return FieldDefMD
    @exception com.bravoria.dashboard.utilities.CoreException
    */

    public FieldDefMD getItem(int iInt) throws CoreException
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
            FieldDefMD item = (FieldDefMD) enumeratorObjects.nextElement();
            if(iInt == iTempInt)
                return item;
            iTempInt++;
        }
        return null;
    }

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
            // field definitions.
            boolean bReadObject = byteInputStream.available() > 4;
            while(bReadObject)
            {
                FieldDefMD fieldDefMD = new FieldDefMD(mApplication, this);
                //Load the object into the collection
                fieldDefMD.load(objInputStream);
                //Only add first item of any that may have same name
                String iszName = fieldDefMD.getName();
                if (!containsKey(iszName))
                    put(iszName, fieldDefMD);
                //Continue while bytes remain in the stream
                bReadObject = byteInputStream.available() != 0;
            }
        }
        catch (IOException e)
        {
            throw new CoreException(e.getMessage());
        }
    }//load()

}
