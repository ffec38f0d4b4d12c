package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ObjectInputStream;

/**
 * CQ system EntityDef object.
 */

public class EntityDefMD extends BaseMD
{
    protected static final String OBJECT_NAME = "EntityDefMD";
    protected String mszPhysicalName;
    protected FieldDefMDs mFieldDefMDs = null;

    public EntityDefMD(Application iApplication, Object iParent)throws CoreException
    {
        super(iApplication, iParent);
    }//EntityDefMD()

    protected void load(ObjectInputStream iObjInputStream) throws CoreException
    {
        try
        {
            // The order in which fields are read has to match the order in which the data access
            // layer writes them: id, name, then physical name.
            mszInternalID = (String) iObjInputStream.readObject();
            mszName = (String) iObjInputStream.readObject();
            mszPhysicalName = (String) iObjInputStream.readObject();
            setDirty(false);
        }
        catch (Exception e)
        {
            throw new CoreException(e.getMessage());
        }
        // Field definitions are loaded straight away, using the internal id read above.
        getFieldDefMDs();
    }//load

    /**
     * Returns the object name.
     */
    public String getObjectName()
    {
        return OBJECT_NAME;
    }//getObjectName()

   /**
    * Returns the physical table name.
    */

    public String getPhysicalName()
    {

        return mszPhysicalName;

    }//getPhysicalName()

   /**
    * Gets the related FieldDefMDs collection.
    * Loads the collection if it is null, otherwise returns existing object instance.
    * @exception com.bravoria.dashboard.utilities.CoreException
    */

    public FieldDefMDs getFieldDefMDs()throws CoreException
    {
        // The field definitions are loaded once, on first use, and the same instance is returned
        // after that.
        if(mFieldDefMDs == null)
        {
            FieldDefMDs fieldDefMDs = new FieldDefMDs(mApplication, this);
            fieldDefMDs.load(mszInternalID);
            mFieldDefMDs = fieldDefMDs;
        }
        return mFieldDefMDs;
    }// getFieldDefMDs

   /**
    * Get a particular FieldDefMD from the FieldDefMD collection
    *
    * @param iszName - name of field
    * @return FieldDefMD
    * @exception com.bravoria.dashboard.utilities.CoreException
    */
   public FieldDefMD getFieldDefMD(String iszName) throws CoreException
   {
       return getFieldDefMDs().getItem(iszName);
   }//getFieldDefMD()
}
