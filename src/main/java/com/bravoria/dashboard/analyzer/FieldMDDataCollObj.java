/*
 * Collection of field metadata objects that fills the inherited mrgObjs list on the first load()
 * that succeeds. It is built either from the serialized fields of one table, each wrapped with its
 * parent table, or from a list of related table names whose existing field objects are merged in.
 * sort() then orders the list by display name, ignoring case.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.clientinterfaces.rmi.util.FieldMDSerial;
import com.bravoria.dashboard.clientinterfaces.rmi.util.TargetTableMDSerial;
import com.bravoria.dashboard.jaf.DocumentCollData;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class FieldMDDataCollObj extends DocumentCollData
{
	protected Vector mObj = null;
	protected TargetTableMDSerial parentTableMD = null;

	protected Vector mRelatedTableMDNames = null;
	protected boolean bLoaded = false;

	FieldMDDataCollObj(Vector Objs, TargetTableMDSerial ttmd)
	{
		mObj = Objs;
		parentTableMD = ttmd;
	}

	FieldMDDataCollObj(Vector szRelatedTableNames)
	{
		mRelatedTableMDNames = szRelatedTableNames;
	}
	public void load()
	{
		// Repeated calls do nothing once loading has finished; an exception leaves bLoaded false.
		if(bLoaded)
			return;

		try
		{
			FieldMDDataObj to = null;
			FieldMDSerial FieldData = null;
			int iSize = 0;
			// If mObj is set, the related-table names are ignored; each constructor sets only one
			// of the two.
			if(mObj != null)
			{
				iSize = mObj.size();
				for(int i=0;i<iSize;i++)
				{
					FieldData = (FieldMDSerial)mObj.elementAt(i);
					to = new FieldMDDataObj(FieldData, parentTableMD);
					mrgObjs.addElement(to);
				}	
			}
			else if(mRelatedTableMDNames != null)
			{
				String szName = null;
				TargetTableMDDataObj tmd = null;
				FieldMDDataObj fieldmd = null;
				FieldMDDataCollObj fmdObj = null;

				for(int i=0;i<mRelatedTableMDNames.size();i++)
				{
					szName = (String)mRelatedTableMDNames.elementAt(i);
					tmd = AnalyzerApp.getTargetTables().getItem(szName);
					String szTableType = (String)tmd.getProperty("TableType");
					// Tables whose TableType property is "2" contribute no fields.
					if(szTableType.equalsIgnoreCase("2"))
						continue;
					fmdObj = (FieldMDDataCollObj)tmd.getProperty("Fields");
					iSize = fmdObj.getSize();
					for(int j=0;j<iSize;j++)
					{
						fieldmd = (FieldMDDataObj)fmdObj.getItem(j); 
						mrgObjs.addElement(fieldmd);
					}
				}
			}

			bLoaded = true;
		}
		catch(Exception e)
		{
		}
	}

	public void sort()
	{
		Vector docObjs = mrgObjs;

		FieldDataObjSorter fds = new FieldDataObjSorter();
		Collections.sort(docObjs, fds );
		mrgObjs = docObjs;
	}

	/**
	 * Same ordering as FieldLstSorter, applied to FieldMDDataObj items.
	 */
	class FieldDataObjSorter implements Comparator
	{
		public int compare(Object o1, Object o2)
		{
			FieldMDDataObj fd1 = (FieldMDDataObj)o1;
			FieldMDDataObj fd2 = (FieldMDDataObj)o2;

			String szName1 = fd1.getDisplayName();
			String szName2 = fd2.getDisplayName();
			return szName1.toLowerCase().compareTo(szName2.toLowerCase());
			
		} // end of compare()
		
	} // end of class FieldDataObjSorter
} // end of class FieldMDDataCollObj
