/*
 * Holds a serializable name and provider pair, set once by the constructor and read back through
 * two getters; neither value is checked for null.
 */
package com.bravoria.dashboard.collectionagent.metadata;

import java.io.Serializable;

public class DataSourceInfo implements Serializable
{
    public DataSourceInfo(String szName, String szProvider)
    {
        mszName = szName;
        mszProvider = szProvider;
    }

    public String getName()
    {
        return mszName;
    }

    public String getProvider()
    {
        return mszProvider;
    }

    protected String mszName;
    protected String mszProvider;
}
