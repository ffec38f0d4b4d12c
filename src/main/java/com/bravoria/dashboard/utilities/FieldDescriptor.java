package com.bravoria.dashboard.utilities;

/**
 * Holds one field's database name, internal name, source name, type, related record, current value
 * and default value; the dirty flag records that the value changed and stays set until a caller
 * clears it.
 */
public class FieldDescriptor {
	protected String mszFieldInternalName = null;
	protected String mszFieldDBName = null;
	protected String mszValue = null;
	protected String mszDefaultValue = null;
	protected String mszSourceFieldName = null;
	protected String mszFieldType = null;
	protected String mszRelatedRecord = null;
	protected boolean mbIsDirty = false;

	public FieldDescriptor(String szFieldDBName, String szDefaultValue) {
		mszFieldDBName = szFieldDBName;
		// The default goes through its setter so an empty string is stored as null, the same way
		// setValue treats it; the value itself starts null and not dirty.
		setDefaultValue(szDefaultValue);
	}

	public String getName() {
		return mszFieldDBName;
	}

	public void setName(String szFieldName) {
		mszFieldDBName = szFieldName;
	}

	public String getFieldInternalName() {
		return mszFieldInternalName;
	}

	public void setFieldInternalName(String szFieldInternalName) {
		mszFieldInternalName = szFieldInternalName;
	}

	public String getSourceFieldName() {
		return mszSourceFieldName;
	}

	public void setSourceFieldName(String szSourceFieldName) {
		mszSourceFieldName = szSourceFieldName;
	}

	public String getValue() {
		return mszValue;
	}

	// updates the value and marks the field dirty only when the value
	// actually changes (compared case-insensitively)
	public void setValue(String szValue) {
		// if the incoming value is null or empty string "", set the value to
		// null
		if (szValue != null && szValue.equals("")) {
			// Empty and null mean the same thing here, so setting "" on a field whose value is
			// already null leaves it clean.
			szValue = null;
		}

		// if the incoming value is null and the class value is null, do nothing
		if (szValue == null) {
			// if the incoming value is null and the class value is not null,
			// make the class value null and mark it as dirty
			if (mszValue != null) {
				mszValue = null;
				setDirty(true);
			}
		} else {
			// if the incoming value is not null and the class value is not
			// null,
			// compare them now and update the class value and mark it as dirty
			if (mszValue != null) {
				// The comparison ignores case, so changing "Open" to "OPEN" keeps the old text
				// stored and does not mark the field dirty.
				if (!mszValue.equalsIgnoreCase(szValue)) {
					mszValue = szValue;
					setDirty(true);
				}
			} else {
				// if the incoming value is not null and the class value is
				// null,
				// update the field and mark it as dirty
				mszValue = szValue;
				setDirty(true);
			}
		}
	}

	public String getDefaultValue() {
		return mszDefaultValue;
	}

	public void setDefaultValue(String szValue) {
		mszDefaultValue = szValue;
		if ((mszDefaultValue != null) && (mszDefaultValue.equals(""))) {
			mszDefaultValue = null;
		}
	}

	public String getFieldType() {
		return mszFieldType;
	}

	public void setFieldType(String szFieldType) {
		mszFieldType = szFieldType;
	}

	public String geRelatedRecord() {
		return mszRelatedRecord;
	}

	public void setRelatedRecord(String szRelatedRecord) {
		mszRelatedRecord = szRelatedRecord;
	}

	public boolean isDirty() {
		return mbIsDirty;
	}

	/**
	 * setValue only ever sets this to true, so clearing it after a save is up to the caller.
	 */
	public void setDirty(boolean isDirty) {
		mbIsDirty = isDirty;
	}
}
