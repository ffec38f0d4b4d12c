/*
 * Carries one field's metadata as a plain bean: internal, display, table and target table names,
 * field and extended types, and measure, unique and non-additive flags. Setters store values as
 * given, with no checks and no dirty tracking, unlike ChartPropsSerial.
 */
package com.bravoria.dashboard.clientinterfaces.rmi.util;

import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMDSerial;

public class FieldMDSerial implements IFieldMDSerial
{
	/**
	 * Name fields start as null, so their getters return null until set.
	 */
	protected String mszInternalName 			= null;
	protected String mszDisplayName 			= null;
	protected String mszTableInternalName 		= null;
	protected String mszTargetTableInternalName = null;
	protected String mszFieldType 				= null;		// one of the field types
    protected boolean mbIsMeasure 				= false;
	protected boolean mbIsUnique				= false;
	protected boolean mbIsNonAdditive			= false;
	/**
	 * Starts as the string "0" rather than null, unlike the other string fields.
	 */
	protected String mszExtendedType			= "0";
    
    public FieldMDSerial() { super(); }

	public boolean isNonAdditive() { return mbIsNonAdditive; }
	public void setNonAdditive( boolean bIsNonAdditive ) { mbIsNonAdditive = bIsNonAdditive; }
			
	public boolean isUnique() { return mbIsUnique; }
	public void setUnique( boolean bIsUnique ) { mbIsUnique = bIsUnique; }

    public String getTargetTableInternalName() { return mszTargetTableInternalName; }
    public void setTargetTableInternalName(String szTargetTableInternalName) { mszTargetTableInternalName = szTargetTableInternalName; }

    /**
     * The InternalTableName accessors read and write mszTableInternalName; the word order differs
     * between accessor and field.
     */
    public String getInternalTableName() { return mszTableInternalName; }
    public void setInternalTableName(String newVal) { mszTableInternalName = newVal; }

	public String getDisplayName() { return mszDisplayName; }
	public void setDisplayName(String newVal) { mszDisplayName = newVal; }

	public String getInternalName() { return mszInternalName; }
	public void setInternalName(String newVal) { mszInternalName = newVal; }

	public String getExtendedType() { return mszExtendedType; }
	public void setExtendedType(String newVal) { mszExtendedType = newVal; }

	public String getFieldType() { return mszFieldType; }
	public void setFieldType(String newVal) { mszFieldType = newVal; }


	/**
	 * The getter is isMeasure while the setter is setIsMeasure, so JavaBeans introspection sees
	 * them as two different properties rather than one pair.
	 */
	public boolean isMeasure() { return mbIsMeasure; }
	public void setIsMeasure(boolean newVal) { mbIsMeasure = newVal; }
	
}
