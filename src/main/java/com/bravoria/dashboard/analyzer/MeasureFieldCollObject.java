/*
 * Gathers every measure field from the server's target tables of type "0" into mCollObj. It also
 * caches a RelatedDimFieldCollObject per table name, loaded on demand by load(ITargetTableMD) and
 * read back by getRelatedDimFields. load() does its work only while isLoaded reports false.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMDs;
import com.bravoria.dashboard.modelloader.DataObjectEx;

import java.util.Hashtable;
import java.util.Vector;

public class MeasureFieldCollObject extends DataObjectEx
{
	protected Vector mRelatedDimFields;
	protected Hashtable mMeasureDimMap;
	
public MeasureFieldCollObject()
{
	
}

public MeasureFieldObject getItem(int index)
{
	try
	{
		// An index out of range, or a collection that has not been loaded, is caught here and
		// gives null instead of an exception.
		return (MeasureFieldObject) mCollObj.elementAt(index);
	}
	catch(Exception ex)
	{
		
	}

	return null;
}
/**
	Load the measure fields of all measure tables (table type "0")
	from the server application.
 */
public void load()
{
	if(!isLoaded())
	{
		// The map is created together with the vector, so load(ITargetTableMD) and
		// getRelatedDimFields need load() to have run first.
		if(mCollObj==null)
		{
			mCollObj = new Vector();
			mMeasureDimMap = new Hashtable();
		}

		try
		{
			ITargetTableMDs tcMDs = null;
			tcMDs = AnalyzerApp.getServerApplication().getTargetTableMDs();
			for (int i = 0; i < tcMDs.getSize(); i++)
			 {
				ITargetTableMD tcMD = tcMDs.getItem(i);
				IFieldMDs fieldMDs = tcMD.getFieldMDs();
			   String szTableName2 = tcMD.getName();
			   String szTableType = tcMD.getTableType();
			   // Only tables of type "0" are scanned, and within them only fields flagged as
			   // measures are added, each loaded before it is stored.
			   if (szTableType.equals("0"))
			  	{
			  	  System.out.println("Measure Table Name: " + szTableName2);		  
				
					for (int j = 0; j < fieldMDs.getSize(); j++)
					{
						IFieldMD fieldMD = fieldMDs.getItem(j);
					  String nType = fieldMD.getFieldType();
					 		if (fieldMD.isMeasure())
					 			{		  
								 MeasureFieldObject measureObj = new MeasureFieldObject(szTableName2,fieldMD);
								 measureObj.load();
								 mCollObj.addElement(measureObj);
					 			}
					}  // end - for

			  }  // end - if 
			 }   //  end - for
			
		}
		catch(Throwable th)
		{
			// A failure ends the scan but keeps the fields already added, and super.load still
			// runs afterwards.
			System.out.println("MeasureFieldCollObject::load() "+ th.getMessage());
		}
		super.load();
	}
}

public void load(ITargetTableMD measureMD)
{
	try
	{
		String szName = measureMD.getName();
		// The map is keyed by table name, so a table that is already cached is not loaded again.
		if (!mMeasureDimMap.containsKey(szName))
		{
			RelatedDimFieldCollObject relatedDimObj = new RelatedDimFieldCollObject(measureMD);
			relatedDimObj.load();
			mMeasureDimMap.put(szName,relatedDimObj);
		}
	}
	catch (Throwable th)
	{
		System.out.println("MeasureFieldCollObject::load(IMeasureMD) "+ th.getMessage());	
	}
}

public RelatedDimFieldCollObject getRelatedDimFields(String measureName)
{
	
	return (RelatedDimFieldCollObject) mMeasureDimMap.get(measureName);
}

}
