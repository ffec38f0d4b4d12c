/*
 * Keeps an ordered, serializable list of QueryInfo entries that addItem appends without checking
 * for duplicates. Entries are read back by position or by query text.
 */
package com.bravoria.dashboard.collectionagent.metadata;

import java.io.Serializable;
import java.util.Vector;

public class QueryInfos implements Serializable
{
    public QueryInfos()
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
    public QueryInfo getItem(int iSubscript) throws Exception
    {
        if(iSubscript >= 0 && iSubscript < mItems.size())
            return (QueryInfo)mItems.elementAt(iSubscript);
        else
            throw new Exception("Invalid index");
    }

    /**
     * Returns the first entry whose query text equals szQuery ignoring case, or null when none
     * does.
     */
    public QueryInfo getItem(String szQuery) throws Exception
    {
        QueryInfo query = null;

        for(int i = 0; i < mItems.size(); i++)
        {
            QueryInfo item = (QueryInfo)mItems.elementAt(i);
            if(item.getQuery().equalsIgnoreCase(szQuery))
            {
                query = item;
                break;
            }
        }

        return query;
    }

    public void addItem(QueryInfo query)
    {
        mItems.addElement(query);
    }

    protected Vector mItems;
}
