/*
 * Wraps a serialized table metadata object and exposes its name, internal name, table type, fields
 * and related fields as named properties. Each value is computed on its first request and cached
 * in the inherited property store, and toString returns the display name.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.clientinterfaces.rmi.util.TargetTableMDSerial;
import com.bravoria.dashboard.jaf.DocumentData;

/************************************************************************
* Class: Target Table MetaData Object
************************************************************************/
public class TargetTableMDDataObj extends DocumentData {

	// fields
	public TargetTableMDSerial	mObj = null;
	/**
	 * Property keys that getProperty can compute.
	 */
	final static String STATE_NAME = "Name";
	final static String STATE_INTERNAL_NAME = "InternalName";
	final static String STATE_FIELDS = "Fields";
	final static String STATE_RELATED_FIELDS = "RelatedFields";
	final static String STATE_TABLE_TYPE = "TableType";

	// ctor
	TargetTableMDDataObj(TargetTableMDSerial obj) {
		super();
		mObj = obj;
	}

	// dynamic property getter
	public Object getProperty(String szName) {
		// The inherited store is checked first, so each value is built from mObj only on the first
		// request and then cached with setPropertyEx. Unknown names return null without caching.
		// Related fields are built from related table names and load() is called on them before
		// caching.
		Object objRet = super.getProperty(szName);
		if (objRet != null)
			return objRet;
		else if (szName.equals(STATE_INTERNAL_NAME)) {
			objRet = mObj.getInternalName();
			setPropertyEx(STATE_INTERNAL_NAME, objRet);
		} else if (szName.equals(STATE_NAME)) {
			objRet = mObj.getDisplayName();
			setPropertyEx(STATE_NAME, objRet);
		} else if (szName.equals(STATE_FIELDS)) {
			objRet = new FieldMDDataCollObj(mObj.getFieldMDsSerial(), mObj);
			setPropertyEx(STATE_FIELDS, objRet);
		} else if (szName.equals(STATE_RELATED_FIELDS)) {
			objRet = new FieldMDDataCollObj(mObj.getRelatedTableNames());
			((FieldMDDataCollObj)objRet).load();
			setPropertyEx(STATE_RELATED_FIELDS, objRet);
		} else if (szName.equals(STATE_TABLE_TYPE)) {
			objRet = mObj.getTableType();
			setPropertyEx(STATE_TABLE_TYPE, objRet);
		} else return null;
		return objRet;
	}

	// check if it is a measure table (table type "0")
	public boolean isMeasureTable() {
		// Reads the type straight from mObj, not from the cached property; only the exact text "0"
		// counts as a measure table.
		String szTableType = mObj.getTableType();
		if ((szTableType.equals("0")))
			return true;
		else return false;
	}

	// to string
	public String toString() {
		return (String) getProperty(STATE_NAME);
	}
}
