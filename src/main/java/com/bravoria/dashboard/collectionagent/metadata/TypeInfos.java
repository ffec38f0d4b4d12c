/*
 * Maps type names to TypeInfo entries in a serializable Hashtable, with case-sensitive lookup by
 * name and lookup by position.
 */
package com.bravoria.dashboard.collectionagent.metadata;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class TypeInfos implements Serializable
{
    public TypeInfos()
    {
        mItems = new Hashtable();
    }

    public int getSize()
    {
        return mItems.size();
    }

    /**
     * Entries are keyed by getTypeName, so a second entry with the same name replaces the first,
     * and a null name makes Hashtable.put throw NullPointerException.
     */
    public void addItem(TypeInfo typeInfo)
    {
        mItems.put(typeInfo.getTypeName(), typeInfo);
    }

    public TypeInfo getItem(String szTypeName)
    {
        return (TypeInfo)mItems.get(szTypeName);
    }

    /**
     * Walks the table's enumeration up to the iSubscript-th element. A Hashtable keeps no fixed
     * order, so a position does not follow insertion order and can change after the table changes.
     */
    public TypeInfo getItem(int iSubscript) throws Exception
    {
        TypeInfo typeInfo = null;

        if(iSubscript >= 0 && iSubscript < mItems.size())
        {
            int iCount = 0;
            Enumeration e = mItems.elements();
            while(e.hasMoreElements())
            {
                TypeInfo item = (TypeInfo)e.nextElement();
                if(iSubscript == iCount)
                {
                    typeInfo = item;
                    break;
                }
                iCount++;
            }
        }
        else
        {
            throw new Exception("Invalid index");
        }

        return typeInfo;
    }

    protected Hashtable mItems;
}
