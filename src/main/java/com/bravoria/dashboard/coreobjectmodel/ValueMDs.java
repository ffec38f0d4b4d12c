package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.dataaccess.DataAccess;
import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;

/**
 * This type has methods for getting a collection of ValueMD objects.
 */
public class ValueMDs extends BaseCollMD 
    {
    /**
    * Textual name of this object.
    */    
    protected static final String       OBJECT_NAME                     = "ValueMDs";

    /**
    * Textual name used to identify this type.
    * Used to identify the stored procedure for loading a specific collection of ValueMD objects.
    */ 
    protected static final String       FILTER_BY_SOURCE_FIELD_OBJECT_NAME  = "ValueMDsFilterBySourceField";

        
    /**
    * Constructor. Creates an empty instance.
    * @param application Reference to the base object that holds the global information about Views,
    * Folders, and the database connection.
    * @param parent CoreMD of this object's parent. For a ValueMDs object, the parent is an object for which
    * this object's attributes are constrained by a one-to-many relationship. In some cases, there is 
    * no such relationship, so the parent would be the base object, and in that case is is null.
    * @exception CoreException Thrown if the call to the super class constructor fails.
    */
    public ValueMDs(Application application, Object parent) throws CoreException
    {
        super (application, parent);
    }



    /**
    * Gets the name of this object.
    * @return Name of this object.
    */
    public String getObjectName()
    {
        return OBJECT_NAME;
    }


    
    /**
    * Get an ValueMD with the specified item identifier
    * @param szItemID ValueMD object identifier
    * @return ValueMD object
    */
    public ValueMD getItem(String szItemID) throws CoreException
    {
        // Keys are whatever was used on put: the position text from createValueMD, or the internal
        // ID from load().
        if(containsKey(szItemID))
            return (ValueMD) get(szItemID);

        Object args[] = { szItemID, OBJECT_NAME };
        throw new CoreException("CoreMessages","ITEM_NOT_FOUND_OB",args);
    }

    
    
    /**
    * Gets a ValueMD by index within the collection.
    * @param iIndex Index of the ValueMD to retrieve.
    * @return ValueMD.
    * @exception CoreException Thrown if the index is out of range.
    */
    public ValueMD getItem(int iIndex) throws CoreException
    {
        ValueMD       valMD   = null;
        
        if (iIndex < 0 || iIndex >= size())
        {
            Object args[] = { String.valueOf(iIndex), OBJECT_NAME };
            throw new CoreException("CoreMessages","INVALID_INDEX_OB",args);
        }

        Enumeration enumeration = elements();
        int         i = 0;
        while(enumeration.hasMoreElements())
        {
            valMD = (ValueMD) enumeration.nextElement();
            if (iIndex == i) break;
            i++;
        }
        return valMD;
    }

    

    /**
    * Creates a ValueMD object and adds it to this collection.
    * @param szRecordName Name of the query record to which this Value is subordinate.
    * @param iValuePosition Position of this value within the query record.
    * @return Instance of new object.
    * @exception CoreException Thrown if unable to create the object.
    */
    public ValueMD createValueMD(String szRecordName, int iValuePosition) throws CoreException
    {
        ValueMD valueMD = new ValueMD(mApplication, this);

        // Now add in the ValueMD values.
        //
        valueMD.setRecordName(szRecordName);
        valueMD.setValuePosition(iValuePosition);

        // The value is keyed by its position as text, so a second value at the same position
        // replaces the first.
        put(String.valueOf(valueMD.getValuePosition()), valueMD);

        return valueMD;
    }


    
    /**
    * Implements abstract method in the superclass to load the objects associated with this
    * collection from the ByteArrayOutputStream.
    * @param byteArrayOutputStream Stream from which data is read.
    * @exception CoreException Thrown if unable to load data.
    */
    protected void load(ByteArrayOutputStream byteArrayOutputStream) throws CoreException
    {
        try {
            ValueMD   valMD   = null;
            byte      bytes[]         = byteArrayOutputStream.toByteArray();
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            ObjectInputStream ois     = new ObjectInputStream(bais);

            // Only more than 4 bytes after the stream header counts as data; an empty result
            // leaves the collection empty.
            boolean     bStatus       = (bais.available() > 4) ? true : false;

            while (bStatus)
            {

                valMD = new ValueMD(mApplication, this);
                valMD.load(ois);

                // Loaded values are keyed by internal ID; a duplicate ID keeps the first value
                // read.
                String szItemID = valMD.getInternalID();

                // Add this ValueMD to the collection if it is not already there.
                if(!containsKey(szItemID))
                    put(szItemID, (Object)valMD);
                bStatus = (bais.available() != 0) ? true : false;
            }
        } catch (Exception exc) {
            throw new CoreException(exc.getMessage());
        }
    } 

    // Saves each value, resolving its source field's internal ID through the text agent.
    public void save(TextAgentMD txtMD) throws CoreException
    {
    
        // Stops at the first value that fails; values before it are already saved.
        for(Enumeration e = elements(); e.hasMoreElements();)
        {
            ValueMD val = (ValueMD)e.nextElement();
            val.save(txtMD);
        }
    }

    // Loads the values filtered by record name, text agent name and source field internal ID.
    public void load(String[] args) throws CoreException
    {
        try 
        {
            // Selects the source-field filter instead of the default load of this collection.
            String szName                   = FILTER_BY_SOURCE_FIELD_OBJECT_NAME;
            DataAccess da                   = mApplication.getDataAccess();
            ByteArrayOutputStream baos      = new ByteArrayOutputStream();
            ObjectOutputStream oos          = new ObjectOutputStream(baos);
    
            // The data layer writes the rows into oos and load(baos) reads them back; args must be
            // record name, text agent name and source field internal ID.
            da.load(szName, oos, args);
            load(baos);

        } catch (Exception exc) {
            throw new CoreException(exc.getMessage());
        }
    }

    public void deleteElements() throws CoreException
    {
        // Each value may also delete its source field when no other value uses it; the first
        // failure stops the loop.
        for (Enumeration e = elements() ; e.hasMoreElements() ;) 
        {
            ValueMD val = (ValueMD)e.nextElement();
            val.deleteValue();
        }
    }

}
