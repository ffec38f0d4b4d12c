/*
 * Wraps a DataSourceInfo, but returns null from property lookups.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.collectionagent.metadata.DataSourceInfo;
import com.bravoria.dashboard.collectionagent.metadata.MetadataInfo;
import com.bravoria.dashboard.jaf.DocumentData;

/**
 *  The class <CODE>DataSourceInfoMDDataObj</CODE> is the presentation data object
 *  for <CODE>DataSourceInfo</CODE> objects.
 */
public class DataSourceInfoMDDataObj extends DocumentData 
{
    public DataSourceInfo mObj = null;

    DataSourceInfoMDDataObj(DataSourceInfo Obj)
    {
        mObj = Obj;
    }

    //  Dynamic Properties
    static final String STATE_TYPE_INFO = "TypeInfos";
    MetadataInfo mMetadataInfo;

    /**
     * Returns null for every name, including "TypeInfos".
     */
    public Object getProperty(String strName)
    {
        return null;
    }
}
