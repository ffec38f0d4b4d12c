/*
 * Holds one field definition, read from an object stream in a fixed order. The order is ID, name
 * and physical name as strings, then the entity def ID and the field length as raw ints. The
 * entity def ID is stored as its decimal string, so an int 7 becomes "7". Any read or cast failure
 * becomes a CoreException carrying only the original message. After a successful load the object
 * is marked not dirty.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ObjectInputStream;

/**
 * CQ system FieldDef object.
 */

public class FieldDefMD extends BaseMD
{
    protected static final String OBJECT_NAME = "FieldDefMD";
    protected String mszPhysicalName;
    protected String mszEntityDefID;
    protected int miFieldLength;

    public FieldDefMD(Application iApplication, Object iParent)throws CoreException
    {
        super(iApplication, iParent);
    }

    protected void load(ObjectInputStream iObjInputStream) throws CoreException
    {
        try
        {
            mszInternalID = (String) iObjInputStream.readObject();
            mszName = (String) iObjInputStream.readObject();
            mszPhysicalName = (String) iObjInputStream.readObject();
            // This value is a primitive int, not a serialized object, so the writer must have used
            // writeInt at this point or every later read goes out of step.
            mszEntityDefID = String.valueOf(iObjInputStream.readInt());
            miFieldLength = iObjInputStream.readInt();
            setDirty(false);
        }
        catch (Exception e)
        {
            throw new CoreException(e.getMessage());
        }
    }

   /**
    * Returns the object name.
    */
   public String getObjectName()
   {
        return OBJECT_NAME;
   }//getObjectName()

   /**
    * Returns the physical name.
    */
   public String getPhysicalName()
   {
        return mszPhysicalName;
   }//getPhysicalName()

   /**
    * Returns the associated entity def id.
    */
   public String getEntityDefID()
   {
        return mszEntityDefID;
   }

   /**
    * Returns the field length.
    */
   public int getFieldLength()
   {
        return miFieldLength;
   }
}
