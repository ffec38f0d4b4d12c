/*
 * Comparator that orders Field objects by display name, ignoring case by lowercasing both names;
 * anything but a Field throws ClassCastException.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.displaymodel.Field;

import java.util.Comparator;

public class FieldLstSorter implements Comparator
{
	public int compare(Object o1, Object o2)
	{
		Field fld1 = (Field)o1;
		Field fld2 = (Field)o2;

		String szName1 = fld1.getDisplayName();
		String szName2 = fld2.getDisplayName();

		return szName1.toLowerCase().compareTo(szName2.toLowerCase());
	}
}
