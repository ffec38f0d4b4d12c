/*
 * Keeps an ordered, serializable list of DataSourceInfo entries that can be read by position or by
 * case-insensitive name. createItem adds an entry only when no entry of that name exists yet.
 */
package com.bravoria.dashboard.collectionagent.metadata;

import java.io.Serializable;
import java.util.Vector;

public class DataSourceInfos implements Serializable
{
    public DataSourceInfos()
    {
        mItems = new Vector();
    }

    public int getSize()
    {
        return mItems.size();
    }

    /**
     * A position outside 0 to size minus one, including a negative one, throws a plain Exception
     * rather than an index exception.
     */
    public DataSourceInfo getItem(int iSubscript) throws Exception
    {
        if(iSubscript >= 0 && iSubscript < mItems.size())
            return (DataSourceInfo)mItems.elementAt(iSubscript);
        else
            throw new Exception("Invalid index");
    }

    /**
     * Returns the first entry whose name matches ignoring case, or null when none does; a null
     * szName never matches.
     */
    public DataSourceInfo getItem(String szName)
    {
        DataSourceInfo rootItem = null;
        for(int i = 0; i < mItems.size(); i++)
        {
            DataSourceInfo item = (DataSourceInfo)mItems.elementAt(i);
            if(item.getName().equalsIgnoreCase(szName))
            {
                rootItem = item;
                break;
            }
        }

        return rootItem;
    }

    /**
     * With a duplicate name, such as "SALES" after "Sales", the first entry stays and the new
     * provider is ignored.
     */
    public void createItem(String szName, String szProvider)
    {
        DataSourceInfo item = getItem(szName);
        if(item == null)
        {
            item = new DataSourceInfo(szName, szProvider);
            mItems.addElement(item);
        }
    }

    protected Vector mItems;

}
