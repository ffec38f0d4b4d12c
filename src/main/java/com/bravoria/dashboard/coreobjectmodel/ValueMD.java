package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * This type holds the metadata of a value within a query record.
 */
public class ValueMD extends BaseMD 
{
    protected static final String     OBJECT_NAME    = "ValueMD";

    /**
    * Name of the source field.
    */    
    protected String                    mszSourceFieldName;

    /**
    * Source Field's internal ID
    */    
    protected String                    mszSourceFieldInternalID = "";

    /**
    * Data order in the query record.
    */    
    protected int                       miValuePosition;

    /**
    * Name of the query record this value belongs to.
    */    
    protected String                    mszRecordName;

    /**
    * Name of the text agent this value belongs to.
    */    
    protected String                    mszTextAgentName;



    /**
    * Constructor. Creates an empty instance.
    * @param application Reference to the base object that holds the global information about Views,
    * Folders, and the database connection.
    * @param parent CoreMD of this object's parent. For a ValueMD object, the parent is a ValueMDs object.
    * @exception CoreException Thrown if unable to create the ValueMD.
    */
    public ValueMD(Application application, Object parent) throws CoreException
    {
        super (application, parent);
    }


    
    /**
    * Implements abstract method in the super class to load data associated with this ValueMD
    * from the ObjectInputStream.
    * @param ois Stream from which data is read.
    * @exception CoreException Thrown when unable to load data.
    */
    protected void load(ObjectInputStream ois) throws CoreException
    {
    
        try 
        {
            // Fields must be read in this order: internal ID, position as an int, source field
            // name, record name, text agent name, source field internal ID.
            String                szInternalID   = (String)ois.readObject();
            int                   iValuePosition = ois.readInt();
            String                szSourceFieldName = (String)ois.readObject();
            String                szRecordName = (String)ois.readObject();
            String                szTextAgentName = (String)ois.readObject();
            String                szSourceFieldInternalID = (String)ois.readObject();

            setInternalID           (szInternalID);
            setValuePosition        (iValuePosition);
            setSourceFieldName      (szSourceFieldName);
            setRecordName           (szRecordName);
            setTextAgentName        (szTextAgentName);
            setSourceFieldInternalID(szSourceFieldInternalID);
        
            // The setters above mark the object dirty, so it is cleared last to show that a
            // freshly loaded value holds no unsaved changes.
            setDirty                (false);
    
        } catch (Exception exc) 
        {
            throw new CoreException(exc.getMessage());
        }
    }

    public void setSourceFieldInternalID(String szInternalID)
    {
        mszSourceFieldInternalID = szInternalID;
    }

    public void setTextAgentName(String szName)
    {
        mszTextAgentName = szName;
    }

    /**
     * Only a dirty value is saved; its source field internal ID is resolved by name through the
     * text agent first, so the source field must already exist under that name.
     */
    public void save(TextAgentMD parent) throws CoreException
    {
        try {
            if(IsDirty())
            {
                // The OID of the source field is saved in the value rather than its name.
                mszSourceFieldInternalID = parent.getSourceFieldMD(mszSourceFieldName).getInternalID();
                save();
            }
        } catch (Exception exc) {
            throw new CoreException(exc.getMessage());
        }
    }
    /**
    * Saves data associated with this ValueMD to the database, if the data has changed since
    * the last save or load.
    * @exception CoreException Thrown when unable to store data.
    */
    public void save() throws CoreException
    {
    
        try 
        {
            //
            // This object is dirty. Update the database entry.
            //
            if(IsDirty())
            {
                ByteArrayOutputStream   baos    = new ByteArrayOutputStream();
                ObjectOutputStream      oos     = new ObjectOutputStream(baos);
    
                // The position is written as a String object, not an int, and only position,
                // source field internal ID and record name are written; this layout is not what
                // load() reads.
                oos.writeObject(String.valueOf(miValuePosition));
                oos.writeObject(mszSourceFieldInternalID);
                oos.writeObject(mszRecordName);
                oos.flush();
                
                save(OBJECT_NAME, mszInternalID, baos);
                
            }   
                
        } 
        catch(Exception e) 
        {
            throw new CoreException(e.getMessage());
        }
    }

   /**
    * Checks whether no more than one value references this value's source field.
    * @return true if at most one value references the source field; false otherwise or on error
    */    
    public boolean canDeleteSourceField() 
    {
        // The filter arguments must stay in this order: record name, text agent name, source field
        // internal ID.
        String                args[] = { mszRecordName, mszTextAgentName, mszSourceFieldInternalID };

        try 
        {
            ValueMDs values = new ValueMDs(mApplication,this);
            values.load(args);
            // A count of 0 or 1 means no other value uses the source field, e.g. 1 means only this
            // value does.
            return (values.getSize() > 1) ? false : true;

        } catch (CoreException e) 
        {
        }
        // A failed lookup answers false, so on error the source field is kept.
        return false;
    }

   /**
    * Delete a value and the source field if needed 
    * @return VALUE_DELETED if only the value is deleted, SOURCEFIELD_AND_VALUE_DELETED if both
    * value and source field are deleted.
    */    
    public int deleteValue() throws CoreException
    {
        // The source field is loaded before anything is deleted, so a failed load throws while
        // both records still exist.
        if(canDeleteSourceField())
        {
            SourceFieldMD sfmd = new SourceFieldMD(mApplication,this);
            String szName = getSourceFieldName();
            sfmd.load(mszTextAgentName,szName);
            try 
            {
                delete();
                sfmd.delete();
                return SOURCEFIELD_AND_VALUE_DELETED;

            }
            catch (Exception exc)
            {
                // If either delete fails, the value is saved again before the error is rethrown;
                // save() writes only when the value is dirty.
                save();
                throw new CoreException(exc.getMessage());
            }
        }
        else
        {
            delete();
            return VALUE_DELETED;
        }
    }

                                       
    public void delete() throws CoreException
    {
        delete(OBJECT_NAME, mszInternalID);
    }

    /**
    * Gets the name of this object.
    * @return Name of ValueMD object.
    */
    public String getObjectName()
    {
        return OBJECT_NAME;
    }

     /**
     * Gets the name of the source field.
     * @return Source Field Name.
     */
    public String getSourceFieldName() throws CoreException
    {
        return mszSourceFieldName; 
    }

     /**
     * Sets the name of the source field.
     */
    public void setSourceFieldName(String szValue) throws CoreException
    {
        mszSourceFieldName = szValue;
        setDirty(true);
    }

     /**
     * Gets the data order in the query record.
     * @return Value Position.
     */
    public int getValuePosition() throws CoreException
    {
        return miValuePosition; 
    }

     /**
     * Set the data order in the query record.
     */
    public void setValuePosition(int iValue) throws CoreException
    {
        miValuePosition = iValue;
        setDirty(true);
    }

     /**
     * Gets the record name for this value.
     * @return record name.
     */
    public String getRecordName() throws CoreException
    {
        return mszRecordName; 
    }

     /**
     * Sets the record name for this value.
     */
    public void setRecordName(String szValue) throws CoreException
    {
        mszRecordName = szValue;
        setDirty(true);
    }

    /**
     * Return codes of deleteValue().
     */
    static final protected int VALUE_DELETED = 0;
    static final protected int SOURCEFIELD_AND_VALUE_DELETED = 1;
}
