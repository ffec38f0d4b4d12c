/*
 * Holds one checklist row's checked flag with either a text value or a Field, and supplies the
 * row's label through toString.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.displaymodel.Field;

class CheckListCellValue
{
	protected String	mszValue;
	protected boolean	mbChecked;
	protected Field		mField;

	CheckListCellValue( String lszValue, boolean lbChecked )
	{
		mszValue	= lszValue;
		mbChecked	= lbChecked;
	}

	CheckListCellValue( Field lField, boolean lbChecked )
	{
		mField		= lField;
		mbChecked	= lbChecked;
	}

	public void	setValue( String lszValue )
	{
		mszValue	= lszValue;
	}

	public String	getValue()
	{
		return mszValue;
	}

	public void setChecked( boolean lbChecked )
	{
		mbChecked	= lbChecked;
	}

	public boolean	isChecked()
	{
		return mbChecked;
	}

	public String toString()
	{
		// With a Field set, the label is the field's display name alone; otherwise it is the text
		// value, which may be null.
		if ( mField != null)
		{
			String lszTable = mField.getTableDisplayName();
			String lszField = mField.getDisplayName();
            String s= lszTable + "." + lszField;
			return mField.getDisplayName();
		}
		else
			return mszValue;
	}

	public Field	getField()
	{
		return mField;
	}

	public void	setField( Field lField )
	{
		mField	= lField;
	}
}
