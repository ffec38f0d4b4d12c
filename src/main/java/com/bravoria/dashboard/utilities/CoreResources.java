/*
 * Supplies display names for a few object kinds, such as "Task" for COLLECTION_TEMPLATE, as a list
 * resource bundle looked up by key.
 */
package com.bravoria.dashboard.utilities;

import java.util.ListResourceBundle;

public class CoreResources extends ListResourceBundle
{
	static final Object[][] contents = 
	{
	{"TARGET_TABLE",new String("Target Table")},
	{"SOURCE_MAPPING",new String("Mapping")},
	{"COLLECTION_TEMPLATE",new String("Task")},
	{"SOURCE_FIELD",new String("Source Field")},
	{"SOURCE_TEMPLATE",new String("Source Template")},
	};
	/** Returns the contents of the resource bundle. */
	public Object [][]getContents()
	{
			return(contents);
	}
}
