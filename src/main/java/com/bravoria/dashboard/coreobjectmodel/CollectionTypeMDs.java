/*
 * Keeps collection types in a keyed collection inherited from BaseCollMD, indexed by name. load
 * rebuilds entries from a stream of consecutive serialized records, and createCollectionTypeMD
 * adds a new empty entry. Lookups go by name, by position in enumeration order, or by internal ID.
 * getItems turns the entries into rows of column values.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class defines a Serializable collection of C/S collection types.
 */

public class CollectionTypeMDs extends BaseCollMD
{
    protected static final String    OBJECT_NAME = "CollectionTypeMDs";

    public CollectionTypeMDs(Application applicationObj, Object parentObj)
                               throws CoreException
    {
        super(applicationObj, parentObj);
    }

    public String getObjectName()
    {
        return OBJECT_NAME;
    }

    /**
     * Rejects a name that is already a key. The CoreException thrown for that, like any other
     * CoreException here, is caught below and rethrown with only its message text.
     */
    public CollectionTypeMD createCollectionTypeMD(String szName)
                            throws CoreException
    {
        CollectionTypeMD collectionTypeMD;

        try
        {
            if (containsKey(szName))
            {
                Object[] messageArguments = {szName};
                throw new CoreException("CoreMessages","ITEM_ALREADY_EXISTS_OB", messageArguments);
            }

            collectionTypeMD = new CollectionTypeMD(mApplication, this);
            put(szName, collectionTypeMD);
        }
        catch (CoreException e)
        {
            throw new CoreException (e.getMessage());
        }

        return (collectionTypeMD);
    }

    /**
     * Exact key match; a missing key throws ITEM_NOT_FOUND_OB with the key and this collection's
     * type tag.
     */
    public CollectionTypeMD  getItem(String szKey)
                            throws CoreException
    {
        if (this.containsKey(szKey))
        {
            return ((CollectionTypeMD) this.get(szKey));
        }
        else
        {
            Object[] messageArguments = {szKey, OBJECT_NAME};
            throw new CoreException("CoreMessages","ITEM_NOT_FOUND_OB", messageArguments);
        }
    }

    /**
     * Walks the enumeration and returns the element at the given zero-based position, so positions
     * follow the base collection's enumeration order. An index outside 0 to size()-1 throws
     * INVALID_INDEX_OB; for index 2 the third element enumerated is returned.
     */
    public CollectionTypeMD getItem(int iIndex)
                            throws CoreException
    {
        int             iCount = 0;

        if ((iIndex >= 0) && (iIndex < this.size()))
        {
            Enumeration enum1 = this.elements();
            CollectionTypeMD collectionTypeMD = null;

            while (enum1.hasMoreElements())
            {
                collectionTypeMD = (CollectionTypeMD) enum1.nextElement();

                if (iIndex == iCount++)
                {
                    return (collectionTypeMD);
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
     * Builds one Object array per entry with a slot per requested column, and unknown column names
     * leave their slot null. For columns {"CollectionTypeName","CollectionTypeEnabled"}, each row
     * is {name, Boolean}.
     */
    public Vector getItems(String [] column)
    throws CoreException
    {
        Vector items = new Vector();
        Enumeration enum1 = this.elements();
            
        while (enum1.hasMoreElements())
        {
            Object[] item = new Object [column.length];
            CollectionTypeMD collectionTypeMD = (CollectionTypeMD) enum1.nextElement();
        
            for(int i=0; i<column.length; i++)
            {
                if (column[i].equals("CollectionTypeName"))
                    item[i] = collectionTypeMD.getName();
        
                if (column[i].equals("CollectionTypeHostName"))
                    item[i] = collectionTypeMD.getHostName();
        
                if (column[i].equals("CollectionTypeEnabled"))
                    item[i] = new Boolean(collectionTypeMD.IsEnabled());
        
                if (column[i].equals("CollectionTypeAgentType"))
                    item[i] = collectionTypeMD.getAgentType();
            }
        
            items.addElement(item);
        }
    
        return items;

    }

    /**
     * Scans by position with getItem(int), which enumerates again on each call, and compares IDs
     * case-insensitively. No match throws CoreException.
     */
    public CollectionTypeMD getItemByDbid(String szDbid)  throws CoreException
    {
        for (int i=0; i<size(); i++)
        {
            CollectionTypeMD collectionTypeMD = this.getItem(i);

            if (collectionTypeMD.getInternalID().equalsIgnoreCase(szDbid))
            {
                return (this.getItem(i));
            }
        }

        throw new CoreException("Invalid Dbid");
    }

    /**
     * Reads records back to back from one ObjectInputStream until the underlying bytes run out.
     * When four or fewer bytes are available after the stream is opened, no entries are read. The
     * first record with a given name is kept, and later records with the same name are read and
     * dropped.
     */
    protected void load(ByteArrayOutputStream bArray)
               throws CoreException
    {
        try
        {
            ByteArrayInputStream binaryData = new ByteArrayInputStream(bArray.toByteArray());
            ObjectInputStream    os = new ObjectInputStream(binaryData);
            CollectionTypeMD     collectionTypeMD;

            boolean     isMoreData = false;

            if (binaryData.available() > 4)
            {
                isMoreData = true;
            }

            while (isMoreData)
            {
                collectionTypeMD = new CollectionTypeMD(mApplication, this);
                collectionTypeMD.load(os);

                String szKey = collectionTypeMD.getName();

                if (! containsKey(szKey))
                {
                    put (szKey, collectionTypeMD);
                }

                // Ends the loop once the underlying byte stream reports no bytes left.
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
