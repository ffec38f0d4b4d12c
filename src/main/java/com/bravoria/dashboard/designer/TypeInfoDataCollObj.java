/*
 * Holds the TypeInfoDataObj wrappers for a TypeInfos list, both in the inherited mrgObjs vector
 * and in a name-keyed Hashtable for lookup. The source list is turned into wrappers by load, which
 * getItem triggers on demand, after which the source reference is dropped.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.collectionagent.metadata.TypeInfo;
import com.bravoria.dashboard.collectionagent.metadata.TypeInfos;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.DocumentData;

import java.util.Hashtable;

/**
 * Data class containing a list of RDSI types.
 */
public class TypeInfoDataCollObj extends DocumentCollData
{

    // State names
    public static final String STATE_TREE_LABEL ="Tree Label";

    // Other data
    public TypeInfos mObj = null;

    // Some helpful hashtables for quick lookup
    Hashtable mTypeInfos = new Hashtable();

    // Constructors
    public TypeInfoDataCollObj()
    {
    }
    public TypeInfoDataCollObj(TypeInfos obj)
    {
        mObj = obj;
    }

    public void load()
    {
        try
        {
            if (mObj != null)
            {
                int sz = mObj.getSize();
                for (int i = 0; i < sz; i++)
                {
                    TypeInfo ti = mObj.getItem(i);
                    TypeInfoDataObj dd = new TypeInfoDataObj(ti);
                    mrgObjs.addElement(dd);
                    // Each wrapper gets this collection as its TypeInfo property, which it later
                    // hands on to its query field collection.
                    dd.setProperty(TypeInfoDataObj.STATE_TYPE_INFO, this);
                    String sName = ti.getTypeName();
                    // A repeated type name replaces the earlier entry in the table, so getItem
                    // returns the last one while both stay in mrgObjs.
                    mTypeInfos.put(sName, dd);
                }
                // Clearing mObj makes any further load do nothing; if an item throws first, mObj
                // stays set and the items added so far remain.
                mObj = null;
            }
        }
        catch (Exception e)
        {
            // If load fails, continue
            return;
        }
    }

    /**
     * Called when the document is first created to initialize the object.
     */
    public void onInitialize()
    {
        setPropertyEx(STATE_TREE_LABEL, new String());
        super.onInitialize();
    }

    public DocumentData getItem(String sName)
    {
        if(!isLoaded())
            load();

        return (DocumentData)mTypeInfos.get(sName);
    }

    public void add(DocumentData dd)
    {
        mrgObjs.addElement(dd);
        // Hashtable rejects a null key, so an object without a Name property throws here.
        mTypeInfos.put( dd.getProperty(TypeInfoDataObj.STATE_NAME), dd);
    }

    public String toString()
    {
        return (String)getProperty(STATE_TREE_LABEL);
    }
}
