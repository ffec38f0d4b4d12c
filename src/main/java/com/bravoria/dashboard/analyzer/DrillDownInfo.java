/*
 * Immutable message pairing a field with a flag: DrillDownMenu removes that field's item when true
 * and adds one when false.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.displaymodel.Field;

public class DrillDownInfo
{
	private boolean mbDrillDown;
	private Field mField;
	DrillDownInfo()
	{
		mbDrillDown = false;
	}

	DrillDownInfo(boolean bDrillDown, Field field)
	{
		mbDrillDown = bDrillDown;
		mField = field;
	}

	public boolean isDrillDown()
	{
		return mbDrillDown;
	}

	public Field getDrillDownTo()
	{
		return mField;
	}
}
