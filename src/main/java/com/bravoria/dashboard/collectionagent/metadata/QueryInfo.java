/*
 * Describes one query by its text and return type, plus integer codes for relationship type,
 * semantic data type, dynamic type, maximum size and cardinality, and an optional opaque
 * domain-specific object. Each of the three constructors first resets every field to null or -1
 * and then overwrites only its own arguments. A value of -1 therefore marks a code that the chosen
 * constructor did not supply. Only the domain-specific object can change after construction.
 */
package com.bravoria.dashboard.collectionagent.metadata;

import java.io.Serializable;

public class QueryInfo implements Serializable
{
    /**
     * Sets the field name and relationship type; semantic data type, dynamic type, maximum size
     * and cardinality stay -1.
     */
    public QueryInfo(String mszQuery, String mszReturnType, String mszFieldName, int miRelationshipType)
    {
        this.mszQuery = null;
        this.mszReturnType = null;
        this.mszFieldName = null;
        this.miRelationshipType = -1;
        miSemanticDataType = -1;
        miDynamicType = -1;
        miMaxSize = -1;
        miCardinality = -1;
        mDomainSpecificMetaData = null;
        this.mszQuery = mszQuery;
        this.mszReturnType = mszReturnType;
        this.mszFieldName = mszFieldName;
        this.miRelationshipType = miRelationshipType;
    }

    /**
     * Sets semantic data type, dynamic type and maximum size; the field name stays null, and
     * relationship type and cardinality stay -1.
     */
    public QueryInfo(String mszQuery, String mszReturnType, int miSemanticDataType, int miDynamicType, int miMaxSize)
    {
        this.mszQuery = null;
        this.mszReturnType = null;
        mszFieldName = null;
        miRelationshipType = -1;
        this.miSemanticDataType = -1;
        this.miDynamicType = -1;
        this.miMaxSize = -1;
        miCardinality = -1;
        mDomainSpecificMetaData = null;
        this.mszQuery = mszQuery;
        this.mszReturnType = mszReturnType;
        this.miSemanticDataType = miSemanticDataType;
        this.miDynamicType = miDynamicType;
        this.miMaxSize = miMaxSize;
    }

    /**
     * Overload resolution picks this constructor for two strings followed by two ints: new
     * QueryInfo(q, t, 2, 1) gives relationship type 2 and cardinality 1. The field name stays null
     * and the other three codes stay -1.
     */
    public QueryInfo(String mszQuery, String mszReturnType, int miRelationshipType, int miCardinality)
    {
        this.mszQuery = null;
        this.mszReturnType = null;
        mszFieldName = null;
        this.miRelationshipType = -1;
        miSemanticDataType = -1;
        miDynamicType = -1;
        miMaxSize = -1;
        this.miCardinality = -1;
        mDomainSpecificMetaData = null;
        this.mszQuery = mszQuery;
        this.mszReturnType = mszReturnType;
        this.miRelationshipType = miRelationshipType;
        this.miCardinality = miCardinality;
    }

    public String getQuery()
    {
        return mszQuery;
    }

    public String getReturnType()
    {
        return mszReturnType;
    }

    public String getFieldName()
    {
        return mszFieldName;
    }

    public int getRelationshipType()
    {
        return miRelationshipType;
    }

    public int getSemanticDataType()
    {
        return miSemanticDataType;
    }

    public int getDynamicType()
    {
        return miDynamicType;
    }

    public int getMaxSize()
    {
        return miMaxSize;
    }

    public int getCardinality()
    {
        return miCardinality;
    }

    public Object getDomainSpecificMetaData()
    {
        return mDomainSpecificMetaData;
    }

    public void setDomainSpecificMetaData(Object domainSpecificMetaData)
    {
        mDomainSpecificMetaData = domainSpecificMetaData;
    }

    protected String mszQuery;
    protected String mszReturnType;
    protected String mszFieldName;
    protected int miRelationshipType;
    protected int miSemanticDataType;
    protected int miDynamicType;
    protected int miMaxSize;
    protected int miCardinality;
    /**
     * Private, unlike the other fields, so subclasses reach it only through its getter and setter.
     */
    private Object mDomainSpecificMetaData;
}
