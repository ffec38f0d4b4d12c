/*
 * One measure field of a measure table: it holds the table name, the field metadata and a
 * selection flag, and load copies the field name from the metadata into mszName. No code in this
 * class assigns mRelatedDimFields.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD;
import com.bravoria.dashboard.modelloader.DataItemObject;

public class MeasureFieldObject extends DataItemObject
{
	protected String mszName;
	protected String mszMeasureTable;
	protected boolean mbSelected;
	protected IFieldMD mFieldMD;
	protected RelatedDimFieldCollObject mRelatedDimFields;
	
	MeasureFieldObject(String measureTableName, IFieldMD fieldMD)
	{
		mszMeasureTable = measureTableName;
		mFieldMD = fieldMD;
		mbSelected = false;
	}

public void load()
{
	{
		try
		{
			String fieldName = mFieldMD.getName();
			System.out.println("\t Field Name: " + fieldName);
			setName(fieldName);
		}
		catch(Throwable th)
		{
			System.out.println("MeasureFieldObject::load() "+th.getMessage());
		}
		// super.load runs even when reading the name fails, and mszName then stays null.
		super.load();
	}
}

public void setSelected(boolean select)
{
	mbSelected = select;
}

public boolean isSelected()
{
	return mbSelected;
}

public void setName(String name)
{
	mszName = name;
}

public String getName()
{
	return mszName;
}

public RelatedDimFieldCollObject getRelatedDimFields()
{
	return mRelatedDimFields;
}

public String getMeasureTable()
{
	return mszMeasureTable;
}
}
