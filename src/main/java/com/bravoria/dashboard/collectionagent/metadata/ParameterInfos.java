/*
 * Keeps an ordered, serializable list of ParameterInfo entries that can be read by position, by
 * case-insensitive name or by case-insensitive value. addItem appends without checking for
 * duplicates, so the name and value lookups return the earliest matching entry.
 */
package com.bravoria.dashboard.collectionagent.metadata;

import java.io.Serializable;
import java.util.Vector;

public class ParameterInfos implements Serializable
{
    public ParameterInfos()
    {
        mItems = new Vector();
    }

    public int getSize()
    {
        return mItems.size();
    }

    /**
     * A position outside 0 to size minus one throws a plain Exception.
     */
    public ParameterInfo getItem(int iSubscript) throws Exception
    {
        if(iSubscript >= 0 && iSubscript < mItems.size())
            return (ParameterInfo)mItems.elementAt(iSubscript);
        else
            throw new Exception("Invalid index");
    }

    /**
     * Declared to throw Exception, though the loop itself raises none; returns null when no name
     * matches.
     */
    public ParameterInfo getItem(String szName) throws Exception
    {
       ParameterInfo parameter = null;

        for(int i = 0; i < mItems.size(); i++)
        {
            ParameterInfo item = (ParameterInfo)mItems.elementAt(i);
            if(item.getName().equalsIgnoreCase(szName))
            {
                parameter = item;
                break;
            }
        }

        return parameter;
    }

    /**
     * Returns null when nothing matches; a null szValue never matches.
     */
    public ParameterInfo getItemByValue(String szValue) throws Exception
    {
       ParameterInfo parameter = null;

        for(int i = 0; i < mItems.size(); i++)
        {
            ParameterInfo item = (ParameterInfo)mItems.elementAt(i);
            if(item.getValue().equalsIgnoreCase(szValue))
            {
                parameter = item;
                break;
            }
        }

        return parameter;
    }

    public void addItem(ParameterInfo parameter)
    {
        mItems.addElement(parameter);
    }

    protected Vector mItems;
}
