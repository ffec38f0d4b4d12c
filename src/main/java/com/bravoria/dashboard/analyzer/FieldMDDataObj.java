/*
 * Wraps one field's serialized metadata and the metadata of the table that owns it, and exposes
 * them as named properties. Each getter goes through getProperty, which asks the base class first
 * and otherwise reads the value from the field or its parent table and passes it to setPropertyEx.
 * Table names come from the parent table, and every other value comes from the field. Both
 * serialized objects must be non-null before a property that reads them is asked for.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.clientinterfaces.rmi.util.FieldMDSerial;
import com.bravoria.dashboard.clientinterfaces.rmi.util.TargetTableMDSerial;
import com.bravoria.dashboard.jaf.DocumentData;

/**
 * Field metadata wrapper; properties are read lazily and cached.
 */
public class FieldMDDataObj extends DocumentData
{
	/*
	 * The field metadata
	 *
	 */
	public FieldMDSerial mObj =  null ;

	/*
	 * The metadata of the table owning the field
	 *
	 */
	public TargetTableMDSerial mParentTable =  null ;
static final String STATE_NAME = "Name";
static final String STATE_FIELD_TYPE = "FieldType";
static final String STATE_IS_MEASURE = "IsMeasure";
static final String STATE_NON_ADDITIVE = "NonAdditive";
static final String STATE_INTERNAL_NAME = "InternalName";
static final String STATE_DISPLAY_NAME = "DisplayName";
static final String STATE_TABLE_INTERNAL_NAME = "TableInternalName";
static final String STATE_TABLE_DISPLAY_NAME = "TableDisplayName";
static final String STATE_RELATED_TARGET_TABLE_INTERNAL_NAME = "RelatedTargetTableInternalName";

FieldMDDataObj(FieldMDSerial obj, TargetTableMDSerial parentTable) 
{
    super();
    mObj = obj;
    mParentTable = parentTable;
}

/**
 * Resolves a property name to a value read from mObj or mParentTable. A name not listed below
 * gives null.
 */
public Object getProperty(String sPropertyName) 
{
	Object res = super.getProperty(sPropertyName);

	// A non-null value from the base class wins, so nothing is read from the serialized objects
	// for that name.
	if (res != null) return res;

    if (sPropertyName.equals(STATE_NAME))
    {
        // "Name" and "InternalName" both come from the field's internal name, so toString and
        // getInternalName give the same text.
        String name = mObj.getInternalName();
        setPropertyEx(sPropertyName, name);
        return name;
    }
    if(sPropertyName.equals(STATE_INTERNAL_NAME))
    {
        String internalName = mObj.getInternalName();
        setPropertyEx(sPropertyName, internalName);
        return internalName;
    }
    if(sPropertyName.equals(STATE_DISPLAY_NAME))
    {
        String displayName = mObj.getDisplayName();
        setPropertyEx(sPropertyName, displayName);
        return displayName;
    }
    if(sPropertyName.equals(STATE_IS_MEASURE))
    {
        // The primitive flag is boxed so that it can be stored like the other properties. Callers
        // unbox it with booleanValue().
        Boolean b = new Boolean(mObj.isMeasure());
        setPropertyEx(sPropertyName, b);
        return b;
    }
    if(sPropertyName.equals(STATE_NON_ADDITIVE))
    {
        Boolean b = new Boolean(mObj.isNonAdditive());
        setPropertyEx(sPropertyName, b);
        return b;
    }
    if(sPropertyName.equals(STATE_TABLE_INTERNAL_NAME))
    {
        // The table names are read from the owning table, and "RelatedTargetTableInternalName" is
        // read from the field itself.
        String internalName = mParentTable.getInternalName();
        setPropertyEx(sPropertyName, internalName);
        return internalName;
    }
    if(sPropertyName.equals(STATE_TABLE_DISPLAY_NAME))
    {
        String displayName = mParentTable.getDisplayName();
        setPropertyEx(sPropertyName, displayName);
        return displayName;
    }
    if(sPropertyName.equals(STATE_FIELD_TYPE))
    {
        String type = mObj.getFieldType();
        setPropertyEx(sPropertyName, type);
        return type;
    }
    if(sPropertyName.equals(STATE_RELATED_TARGET_TABLE_INTERNAL_NAME))
    {
        String tableName = mObj.getTargetTableInternalName();
        setPropertyEx(sPropertyName, tableName);
        return tableName;
    }    
	// An unknown name passes nothing to setPropertyEx. A later call for that name tries the base
	// class again.
	return null;
}

public String toString() 
{
    // Reads "Name", which is the field's internal name.
    return (String) getProperty(STATE_NAME);
}
    public void setInternalName(String sInternalName) 
    {
        setProperty(STATE_INTERNAL_NAME, sInternalName);
    }
    public String getInternalName() 
    {
        return (String)getProperty(STATE_INTERNAL_NAME);
    }
    public void setDisplayName(String sDisplayName) 
    {
        setProperty(STATE_DISPLAY_NAME, sDisplayName);
    }
    public String getDisplayName() 
    {
        return (String)getProperty(STATE_DISPLAY_NAME);
    }
    public void setTableInternalName(String sTableInterName) 
    {
        setProperty(STATE_TABLE_INTERNAL_NAME, sTableInterName);
    }
    public String getTableInternalName() 
    {
        return (String)getProperty(STATE_TABLE_INTERNAL_NAME);
    }
    public void setTableDisplayName(String sTableDispName) 
    {
        setProperty(STATE_TABLE_DISPLAY_NAME, sTableDispName);
    }
    public String getTableDisplayName() 
    {
        return (String)getProperty(STATE_TABLE_DISPLAY_NAME);
    }
    public String getFieldType() 
    {
        return (String)getProperty(STATE_FIELD_TYPE);
    }
    public String getRelatedTargetTableInternalName() 
    {
        return (String)getProperty(STATE_RELATED_TARGET_TABLE_INTERNAL_NAME);
    }
    /*
    This will always build up the key in the format <TABLE INTERNAL NAME>+<.>+<FIELD INTERNAL NAME>
    */
    public String buildUniqueKey()
    {
        // A field with internal name "Amount" in a table with internal name "Sales" gives
        // "Sales.Amount". If either name is null, the text "null" takes its place.
        return getTableInternalName()+"."+getInternalName();        
    }
}
