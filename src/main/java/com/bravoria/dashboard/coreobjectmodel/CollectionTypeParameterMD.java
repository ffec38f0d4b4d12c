/*
 * Represents one named parameter value with an integer semantic type, owned by the collection type
 * given as its parent. load fills it from a stream and clears the dirty flag. save serializes
 * name, value, semantic type and the parent's name under this object's internal ID, and delete
 * removes that stored record.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * This class defines a Serializable C/S collection type parameter.
 */

public class CollectionTypeParameterMD extends BaseMD
{
    protected static final String       OBJECT_NAME = "CollectionTypeParameterMD";

    protected String                    mszValue = null;
    protected String                    mszCollectionTypeID = null;
    /**
     * Kept as an int; save writes it as its decimal string.
     */
    protected int                       miSemanticType;

    public CollectionTypeParameterMD(Application    applicationObj,
                                     Object        parentObj)
                               throws CoreException
    {
        super(applicationObj, parentObj);
    }


    /**
     * Reads every field into locals first and applies them through the setters. setDirty(false)
     * has to come last because setValue and setSemanticType each set the dirty flag.
     */
    protected void load(ObjectInputStream is)
               throws CoreException
    {
        try
        {
            String szInternalID = (String) is.readObject();
            String szName = (String) is.readObject();
            String szVal = (String) is.readObject();
            int iSemType = is.readInt();
            // the collection type id is read to keep the stream in step but not stored
            String szCollTypeID = (String) is.readObject();

            setInternalID(szInternalID);
            setName(szName);
            setValue(szVal);
            setSemanticType(iSemType);
            setDirty(false);
        }
        catch (Exception e)
        {
            throw new CoreException (e.getMessage());
        }
    }

    /**
     * Save the parmeter object.
     * 
     * @throws         CoreException
     */
    public void save()
    throws CoreException
    {
        // Unlike CollectionTypeMD.save, this writes regardless of the dirty flag.
        try
        {
            ByteArrayOutputStream osBArray = new ByteArrayOutputStream();
            ObjectOutputStream       os = new ObjectOutputStream(osBArray);

            os.writeObject(getName());
            os.writeObject(getValue());
            os.writeObject(String.valueOf(getSemanticType()));
            // The parent is cast to BaseMD, so a parameter needs a BaseMD parent.
            // CollectionTypeParameterMDs passes its own parent, the collection type.
            os.writeObject(((BaseMD) mParent).getName());
            os.flush();

            save(this.OBJECT_NAME, mszInternalID, osBArray);
        }
        catch (Exception e)
        {
            throw new CoreException (e.getMessage());
        }
    }

    /**
     * Delete the parmeter object.
     * 
     * @throws         CoreException
     */
    public void delete() throws CoreException
    {
        delete(this.OBJECT_NAME, mszInternalID);
    }

    public String getObjectName()
    {
        return OBJECT_NAME;
    }

    public String getValue()    throws CoreException
    {
        return mszValue;
    }

    public void setValue(String value)    throws CoreException
    {
        mszValue = value;
        setDirty(true);
    }

    public int getSemanticType()    throws CoreException
    {
        return miSemanticType;
    }

    public void setSemanticType(int semanticType)    throws CoreException
    {
        miSemanticType = semanticType;
        setDirty(true);
    }

}
