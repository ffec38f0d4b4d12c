package com.bravoria.dashboard.utilities;

import java.util.ListResourceBundle;

/**  This class contains resources for constructing the calendar date table.
*/
public class DateResources extends ListResourceBundle
{
	/**
	 * Values are table, key and column names for the date tables. Any change must match the
	 * database schema. The key DAYOFYEAR_COLUMN maps to "DayOfWeek", so code that uses this key
	 * reads that column.
	 */
	static final Object[][] contents =
	{
		// Table name
		{"COLLECTION_DATE_TABLE", "collectiondate"},

		// Foreign key   
		{"COLLECTION_DATE_FK", "collectiondate_fk"},

		// Calendar date table
		{"CALENDAR_DATE_TABLE", "calendardate"},
		{"CALENDAR_DATE_FK", "calendardate_fk"},

		// Column names
		{"NAME_COLUMN", "Name"},
		{"DAYSTR_COLUMN", "DayStr"},
		{"WEEKSTR_COLUMN", "WeekStr"},
		{"MONTHSTR_COLUMN", "MonthStr"},
		{"QUARTERSTR_COLUMN", "QuarterStr"},
		{"YEARSTR_COLUMN", "YearStr"},
		{"DAYNUM_COLUMN", "DayNum"},
		{"WEEKNUM_COLUMN", "WeekNum"},
		{"MONTHNUM_COLUMN", "MonthNum"},
		{"QUARTERNUM_COLUMN", "QuarterNum"},
		{"YEARNUM_COLUMN", "YearNum"},
		{"DAYOFYEAR_COLUMN", "DayOfWeek"},
		{"WEEKOFYEAR_COLUMN", "WeekOfYear"},
		{"MONTHOFYEAR_COLUMN", "MonthOfYear"},
		{"QTROFYEAR_COLUMN", "QuarterOfYear"},
		{"WEEKLY_COLUMN", "Weekly"},
		{"MONTHLY_COLUMN", "Monthly"},
		{"QUARTERLY_COLUMN", "Quarterly"},
		{"YEARLY_COLUMN", "Yearly"}
	};

	/** Returns the contents of the resource bundle. */
	public Object[][] getContents()
	{
		return contents;
	}
}
