/*
 * Holds the parameters of one collection type, keyed by name. Entries are created with this
 * collection's parent as their parent, so each parameter's save records the owning collection
 * type's name. load reads consecutive parameter records from a stream, and addParameter inserts or
 * updates by name. Items can be fetched by key or position, or turned into column rows.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class defines a Serializable collection of C/S collection parameters.
 */
public class CollectionTypeParameterMDs extends BaseCollMD
{
    protected static final String OBJECT_NAME = "CollectionTypeParameterMDs";

    public CollectionTypeParameterMDs(Application applicationObj, Object parentObj)
                               throws CoreException
    {
        super(applicationObj, parentObj);
    }

    public String getObjectName()
    {
        return OBJECT_NAME;
    }

    /**
     * Exact, case-sensitive key match; a missing key throws ITEM_NOT_FOUND_OB.
     */
    public CollectionTypeParameterMD  getItem(String szKey)
                            throws CoreException
    {
        if (this.containsKey(szKey))
        {
            return ((CollectionTypeParameterMD) this.get(szKey));
        }
        else
        {
            Object[] messageArguments = {szKey, OBJECT_NAME};
            throw new CoreException("CoreMessages","ITEM_NOT_FOUND_OB", messageArguments);
        }
    }

    /**
     * Zero-based position in enumeration order; an index outside 0 to size()-1 throws
     * INVALID_INDEX_OB.
     */
    public CollectionTypeParameterMD getItem(int iIndex)
                            throws CoreException
    {
        int             iCount = 0;

        if ((iIndex >= 0) && (iIndex < this.size()))
        {
            Enumeration enum1 = this.elements();
            CollectionTypeParameterMD collParameterMD = null;

            while (enum1.hasMoreElements())
            {
                collParameterMD = (CollectionTypeParameterMD) enum1.nextElement();

                if (iIndex == iCount++)
                {
                    return (collParameterMD);
                }
            }

            return null;
        }
        else
        {
            Object[] messangeArguments = {String.valueOf(iIndex), OBJECT_NAME};
            throw new CoreException("CoreMessages","INVALID_INDEX_OB", messangeArguments);
        }
    }
    
    /**
     * Rows hold the name, the value, and the semantic type boxed as an Integer, each for its
     * matching column name. Other column names leave their slot null.
     */
    public Vector getItems(String [] column)
    throws CoreException
    {
        Vector items = new Vector();
    
        Enumeration enum1 = this.elements();
            
        while (enum1.hasMoreElements())
        {
            Object[] item = new Object [column.length];
            CollectionTypeParameterMD collParameterMD = (CollectionTypeParameterMD) enum1.nextElement();
        
            for(int i=0; i<column.length; i++)
            {
                if (column[i].equals("CollectionTypeParameterName"))
                    item[i] = collParameterMD.getName();
        
                if (column[i].equals("CollectionTypeParameterValue"))
                    item[i] = collParameterMD.getValue();
                    
                if (column[i].equals("CollectionTypeParameterType"))
                    item[i] = new Integer(collParameterMD.getSemanticType());
            }
        
            items.addElement(item);
        }
    
        return items;
    
    }

    /**
     * Names are matched case-insensitively, so adding "Port" when "port" exists updates that
     * entry's value and type in place and keeps the key "port". Only when no name matches is a new
     * entry stored under szName as given. Nothing is saved here.
     */
    public void addParameter(String szName, String szValue, int iSemanticType) throws CoreException
    {
        for (int i=0; i<size(); i++)
        {
            CollectionTypeParameterMD tempCollectionParamMD = getItem(i);
            
            if (tempCollectionParamMD.getName().equalsIgnoreCase(szName))
            {
                tempCollectionParamMD.setValue(szValue);
                tempCollectionParamMD.setSemanticType(iSemanticType);
                return;
            }
        }
        
        // mParent, not this collection, becomes the owner, so that save can read the collection
        // type's name.
        CollectionTypeParameterMD  collectionParameterMD = new CollectionTypeParameterMD(mApplication, mParent);
        
        collectionParameterMD.setName(szName);
        collectionParameterMD.setValue(szValue);
        collectionParameterMD.setSemanticType(iSemanticType);
        
        put(szName, collectionParameterMD);
    }

    /**
     * Uses the same record loop as the collection type list, with each record read by
     * CollectionTypeParameterMD.load. Keys are compared exactly here, so the first record for each
     * exact name is kept and later ones are discarded.
     */
    protected void load(ByteArrayOutputStream bArray)
               throws CoreException
    {
        try
        {
            ByteArrayInputStream binaryData = new ByteArrayInputStream(bArray.toByteArray());
            ObjectInputStream    os = new ObjectInputStream(binaryData);
            CollectionTypeParameterMD     collectionTypeParamMD;

            boolean     isMoreData = false;

            if (binaryData.available() > 4)
            {
                isMoreData = true;
            }

            while (isMoreData)
            {
                collectionTypeParamMD = new CollectionTypeParameterMD(mApplication, mParent);
                collectionTypeParamMD.load(os);

                String szKey = collectionTypeParamMD.getName();

                if (! containsKey(szKey))
                {
                    put (szKey, collectionTypeParamMD);
                }

                if (binaryData.available()==0)
                    isMoreData = false;
            }

        }
        catch (Exception e)
        {
            throw new CoreException (e.getMessage());
        }
    }

}
