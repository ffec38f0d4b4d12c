/*
 * Holds one resource record as four strings, which the constructor stores and the getters return
 * unchanged.
 */
package com.bravoria.dashboard.analyzer;

/********************************************************************************************
 * An Object version of the Resource fields
 *
 ********************************************************************************************/
class SecurityResourceData
{
    /**
     * These fields have no access modifier, so other classes in this package can read or reassign
     * them directly without going through the getters.
     */
    String mResourceID;
	String mName;
	String mType;
    String mParentResourceID;

    /**
     * Stores each argument as given, with no null or empty check.
     */
    public SecurityResourceData(String resource_id, String name, String type,
                                String parent_resource_id)
    {
        mResourceID = resource_id;
		mName = name;
		mType = type;
        mParentResourceID = parent_resource_id;
    }


    public String getResourceID()
    {
        return mResourceID;
    }
    public String getName()
    {
        return mName;
    }
    public String getType()
    {
        return mType;
    }
	public String getParentResourceID()
	{
		return mParentResourceID;
	}
}
