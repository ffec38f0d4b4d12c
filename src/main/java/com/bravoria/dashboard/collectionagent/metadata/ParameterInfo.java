/*
 * Describes one named parameter with a value and an artifact type name, plus an optional default
 * value and three integer codes for data type, semantic data type and required. The three
 * constructors fill different subsets of these, and anything a constructor leaves out stays null
 * or zero. Only the value and the artifact type name can change later.
 */
package com.bravoria.dashboard.collectionagent.metadata;

import java.io.Serializable;

public class ParameterInfo implements Serializable
{
    public ParameterInfo(String szName, String szValue, String szArtifactTypeName)
    {
        mszName = szName;
        mszValue = szValue;
        mszArtifactTypeName = szArtifactTypeName;
    }

    /**
     * Leaves the artifact type name and default value null, and all three integer codes at zero.
     */
    public ParameterInfo(String szName, String szValue)
    {
        mszName = szName;
        mszValue = szValue;
    }

    public ParameterInfo(String szName, String szValue, String szDefaultValue, int iDataType, int iSemanticDataType, int iRequired, String szArtifactTypeName)
    {
        mszName = szName;
        mszValue = szValue;
        mszArtifactTypeName = szArtifactTypeName;
        mszDefaultValue = szDefaultValue;
	    miDataType = iDataType;
	    miSemanticDataType = iSemanticDataType;
	    miRequired = iRequired;
    }

    public String getName()
    {
        return mszName;
    }

    public String getValue()
    {
        return mszValue;
    }

    public String getDefaultValue()
    {
        return mszDefaultValue;
    }

    public int getDataType()
    {
        return miDataType;
    }

    public int getSemanticDataType()
    {
        return miSemanticDataType;
    }

    /**
     * Returns the int code exactly as given; nothing in this class maps it to true or false.
     */
    public int getRequired()
    {
        return miRequired;
    }

    public void setValue(String szValue)
    {
        mszValue = szValue;
    }

    public String getArtifactTypeName()
    {
        return mszArtifactTypeName;
    }

    public void setArtifactTypeName(String szArtifactTypeName)
    {
        mszArtifactTypeName = szArtifactTypeName;
    }

    protected String mszName;
    protected String mszValue;
    protected String mszArtifactTypeName;
    protected String mszDefaultValue;
    protected int miDataType;
    protected int miSemanticDataType;
    protected int miRequired;
}
