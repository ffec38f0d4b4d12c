/*
 * Describes one type by its type name and field name and owns its own lists of field queries and
 * parameters. It also holds a base class name, a flag for whether base properties were added, and
 * an opaque domain-specific object. Both lists start empty and are returned by reference for
 * callers to fill; the base class name and the domain object start null, and the flag starts
 * false.
 */
package com.bravoria.dashboard.collectionagent.metadata;

import java.io.Serializable;

public class TypeInfo implements Serializable
{
    public TypeInfo(String mszTypeName, String fieldName)
    {
        mBaseClassName = null;
        mbBasePropertyAdded = false;
        mDomainSpecificMetaData = null;
        this.mszTypeName = mszTypeName;
        mszFieldName = fieldName;
        mFieldQueries = new QueryInfos();
        mParameterInfos = new ParameterInfos();
    }

    /**
     * TypeInfos uses this name as the key it stores the entry under.
     */
    public String getTypeName()
    {
        return mszTypeName;
    }

    public String getFieldName()
    {
        return mszFieldName;
    }

    public QueryInfos getFieldQueries()
    {
        return mFieldQueries;
    }

    public ParameterInfos getParameterInfos()
    {
        return mParameterInfos;
    }

    public String getBaseClassName()
    {
        return mBaseClassName;
    }

    public void setBaseClassName(String mBaseClassName)
    {
        this.mBaseClassName = mBaseClassName;
    }

    /**
     * Only stores the flag; nothing in this class acts on it.
     */
    public void setBasePropertyAdded(boolean mbBasePropertyAdded)
    {
        this.mbBasePropertyAdded = mbBasePropertyAdded;
    }

    public boolean isBasePropertyAdded()
    {
        return mbBasePropertyAdded;
    }

    public Object getDomainSpecificMetaData()
    {
        return mDomainSpecificMetaData;
    }

    public void setDomainSpecificMetaData(Object domainSpecificMetaData)
    {
        mDomainSpecificMetaData = domainSpecificMetaData;
    }

    protected String mszTypeName;
    protected String mszFieldName;
    protected QueryInfos mFieldQueries;
    protected ParameterInfos mParameterInfos;
    protected String mBaseClassName;
    protected boolean mbBasePropertyAdded;
    private Object mDomainSpecificMetaData;
}
