/*
 * Holds collector hosts keyed by name. load first inserts a built-in entry for the ProjectConsole
 * server if it is absent, then reads the stored host records from a stream, keying each by its
 * lower-cased name. Items can be fetched by key or position, and getItems builds rows for the
 * CollectorHostName column.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class defines a Serializable collection of C/S collector hosts.
 */

public class CollectorHostMDs extends BaseCollMD
{
    protected static final String OBJECT_NAME = "CollectorHostMDs";

    public CollectorHostMDs(Application applicationObj, Object parentObj)
                               throws CoreException
    {
        super(applicationObj, parentObj);
    }

    public String getObjectName()
    {
        return OBJECT_NAME;
    }


    /**
     * The key must match exactly. Loaded hosts are keyed in lower case, while the built-in entry
     * is keyed by its mixed-case name.
     */
    public CollectorHostMD  getItem(String szKey)
                            throws CoreException
    {
        if (this.containsKey(szKey))
        {
            return ((CollectorHostMD) this.get(szKey));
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
    public CollectorHostMD getItem(int iIndex)
                            throws CoreException
    {
        int             iCount = 0;

        if ((iIndex >= 0) && (iIndex < this.size()))
        {
            Enumeration enum1 = this.elements();
            CollectorHostMD collectorHostMD = null;

            while (enum1.hasMoreElements())
            {
                collectorHostMD = (CollectorHostMD) enum1.nextElement();

                if (iIndex == iCount++)
                {
                    return (collectorHostMD);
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
     * Each row has one slot per requested column; only CollectorHostName is filled, and other
     * names leave null.
     */
    public Vector getItems(String [] column)
    throws CoreException
    {
        Vector items = new Vector();
    
        Enumeration enum1 = this.elements();
            
        while (enum1.hasMoreElements())
        {
            Object[] item = new Object [column.length];
            CollectorHostMD collectorHostMD = (CollectorHostMD) enum1.nextElement();
        
            for(int i=0; i<column.length; i++)
            {
                if (column[i].equals("CollectorHostName"))
                    item[i] = collectorHostMD.getName();
            }
        
            items.addElement(item);
        }
    
        return items;
    
    }

    /**
     * The built-in entry goes in before any stored data, so it is present even when the stream
     * holds no hosts.
     */
    protected void load(ByteArrayOutputStream bArray)
               throws CoreException
    {
        try
        {
            // add ProjectConsole collector host
            String  szCollHostName = "<ProjectConsole Server>";
    
            if (!(containsKey(szCollHostName)))
            {
                CollectorHostMD     collHostMD = new CollectorHostMD(mApplication, this);

                collHostMD.setName(szCollHostName);
                // Marked clean, so save skips this entry.
                collHostMD.setDirty(false);
                put (szCollHostName, collHostMD);
            }
            
            ByteArrayInputStream binaryData = new ByteArrayInputStream(bArray.toByteArray());
            ObjectInputStream    os = new ObjectInputStream(binaryData);
            CollectorHostMD     collHostMD;

            boolean     isMoreData = false;

            // When four or fewer bytes are available after the stream is opened, no host records
            // are read.
            if (binaryData.available() > 4)
            {
                isMoreData = true;
            }

            while (isMoreData)
            {
                collHostMD = new CollectorHostMD(mApplication, this);
                collHostMD.load(os);

                // Keys are lower-cased, so "HostA" and "hosta" collapse to one entry and the first
                // one read is kept. The host's own name keeps its case.
                String szKey = collHostMD.getName().toLowerCase();

                if (! containsKey(szKey))
                {
                    put (szKey, collHostMD);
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
