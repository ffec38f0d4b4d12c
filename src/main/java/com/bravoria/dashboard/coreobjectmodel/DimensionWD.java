/*
 * Holds one batch of column values bound for a single warehouse table and writes them through the
 * application's data access layer. Callers must call setTargetTable first, then setValues, then
 * save. setValues turns each dictionary item's field name into a column internal name and sends
 * that name list straight to buildSaveQueryLoader. It keeps the values in a separate in-memory
 * object stream. save later replays that value stream to the data access save call. The dirty flag
 * links the two steps: save writes only after setValues has finished.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.clientinterfaces.rmi.IDictionary;
import com.bravoria.dashboard.clientinterfaces.rmi.IDictionaryItem;
import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Warehouse dimension update (write) object.
 */

public class DimensionWD extends BaseMD
{
    protected static final String OBJECT_NAME = "DimensionWD";
    /**
     * Table internal name, used both to look up field metadata and as the write target; setValues
     * refuses to run while it is null.
     */
    String mszTargetTableInternalName = null;
    /**
     * Holds the serialized column internal names. A fresh buffer is made on each setValues call,
     * so an earlier batch is discarded.
     */
    ByteArrayOutputStream byteOutputStreamQueryLoader = null;
    ObjectOutputStream objOutputStreamQueryLoader = null;
    /**
     * Holds the serialized values in the same order as the names in the loader stream; save reads
     * from this buffer.
     */
    ByteArrayOutputStream byteOutputStreamQueryValues = null;
    ObjectOutputStream objOutputStreamQueryValues = null;

    public DimensionWD(Application iApplication, Object iParent)throws CoreException
    {
        super(iApplication, iParent);
    }//DimensionWD()

    protected void load(ObjectInputStream iObjInputStream) throws CoreException
    {
    }//load

   /**
    * Writes the values prepared by setValues() to the target table.
    * @exception com.bravoria.dashboard.utilities.CoreException
    */

    public void save()throws CoreException
    {
        if(this.IsDirty())
        {
            try
            {
                // ObjectOutputStream buffers internally, so it is flushed first to make sure
                // toByteArray holds every value written by setValues.
                objOutputStreamQueryValues.flush();
                ByteArrayInputStream byteInputStreamQueryValues = new ByteArrayInputStream(byteOutputStreamQueryValues.toByteArray());
                ObjectInputStream objInputStreamQueryValues = new ObjectInputStream(byteInputStreamQueryValues);
                mApplication.getDataAccess().save(mszTargetTableInternalName, null, objInputStreamQueryValues);
            }
            catch(Exception e)
            {
                // The message arguments are the table name followed by the underlying error text;
                // any failure, including a null stream when setValues never ran, is reported this
                // way.
                Object args[] ={mszTargetTableInternalName, e.getMessage()};
                throw new CoreException("CoreMessages", "WAREHOUSE_UPDATE_FAILED", args);
            }
        }
    }//save()

  /**
   * Not implemented; always throws.
   * @exception com.bravoria.dashboard.utilities.CoreException
   */
    public void delete()throws CoreException
    {
        throw new CoreException("delete() not implemented yet");
    }//delete()

  /**
   * Returns the object name.
   */
    public String getObjectName()
    {
        return OBJECT_NAME;
    }//getObjectName()

  /**
   * Sets the target table.
   * Values are applied using this table name
   * @exception com.bravoria.dashboard.utilities.CoreException
   */
    public void setTargetTable(String iszTargetTableInternalName) throws CoreException
    {
        mszTargetTableInternalName = iszTargetTableInternalName;
    }//setTargetTable

   /**
    * Resolves a display name to an internal name.
    * Returns the given name unchanged if no field has that display name.
    * @exception com.bravoria.dashboard.utilities.CoreException
    */
   String getInternalFieldName(FieldMDs iFieldMDs, String iszDisplayName) throws CoreException
   {
       // Linear scan by display name; for example, a field shown as "Region" with internal name
       // "REGION_1" yields "REGION_1", while an unmatched "Foo" comes back as "Foo".
       for(int i = 0; i < iFieldMDs.getSize();i++)
       {
           FieldMD fieldMD = iFieldMDs.getItem(i);
           if(fieldMD.getDisplayName().equals(iszDisplayName))
           {
               return fieldMD.getInternalName();
           }
       }
       return iszDisplayName;
   }//getInternalFieldName

   /**
    * Sets the values for this dimension object.
    * When this method is called, the values are prepared for insertion into the database.
    * @exception com.bravoria.dashboard.utilities.CoreException
    */

   public void setValues(IDictionary iDictValues)throws CoreException
   {
       if(mszTargetTableInternalName == null)
       {
           throw new CoreException("Must set target table name before setting values");
       }
       try
       {
           int iSize = iDictValues.getSize();
           Object objValue = null;
           // The object is cleared to not dirty before any work, so if any step below throws,
           // save() afterwards writes nothing.
           this.setDirty(false);
           byteOutputStreamQueryLoader = new ByteArrayOutputStream();
           // The ObjectOutputStream constructor writes the stream header, which lets the
           // ObjectInputStream built from these bytes open without error.
           objOutputStreamQueryLoader = new ObjectOutputStream(byteOutputStreamQueryLoader);
           byteOutputStreamQueryValues = new ByteArrayOutputStream();
           objOutputStreamQueryValues = new ObjectOutputStream(byteOutputStreamQueryValues);
           for(int i = 0; i < iSize; i++)
           {
              IDictionaryItem dictionaryItem = iDictValues.getItem(i);
              // Each item's name is resolved to the column internal name through the application's
              // field metadata for the target table; names and values are written in matching
              // order.
              objOutputStreamQueryLoader.writeObject((mApplication.getFieldMD(mszTargetTableInternalName, dictionaryItem.getName())).getInternalName());
              objOutputStreamQueryValues.writeObject(dictionaryItem.getValue());
           }
           objOutputStreamQueryLoader.flush();
           ByteArrayInputStream byteInputStreamQueryLoader = new ByteArrayInputStream(byteOutputStreamQueryLoader.toByteArray());
           ObjectInputStream objInputStreamQueryLoader = new ObjectInputStream(byteInputStreamQueryLoader);
           // The item count is passed so the loader knows how many names to read from the stream.
           mApplication.getDataAccess().buildSaveQueryLoader(mszTargetTableInternalName, mszTargetTableInternalName, iSize, objInputStreamQueryLoader);
           this.setDirty(true);
   }
   catch(Exception e)
   {
       Object args[] ={mszTargetTableInternalName, e.getMessage()};
       throw new CoreException("CoreMessages", "WAREHOUSE_UPDATE_FAILED", args);
   }
   }//setValues()

   /**
    * Not implemented; always throws.
    * @exception com.bravoria.dashboard.utilities.CoreException
    */

   public IDictionary getValues()throws CoreException
   {
        throw new CoreException("getValues() not implemented yet");
   }//getValues()
}
