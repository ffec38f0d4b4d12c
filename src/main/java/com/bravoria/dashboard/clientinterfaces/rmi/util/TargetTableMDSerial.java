/*
 * Describes a target table by internal name, display name and type, together with a vector of
 * field metadata. getRelatedTableNames scans that vector to collect the target table names the
 * fields point to.
 */
package com.bravoria.dashboard.clientinterfaces.rmi.util;

import com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMDSerial;

import java.util.Vector;

public class TargetTableMDSerial implements ITargetTableMDSerial
{
	protected String mszInternalName;
	protected String mszDisplayName;
	protected String mszTableType;
	protected Vector mFieldMDsSerial;

	
	public Vector getFieldMDsSerial()
	{
		return mFieldMDsSerial;
	}
	public void setFieldMDsSerial(Vector ad)
	{
		// Keeps the caller's vector reference itself, so later changes to it affect
		// getRelatedTableNames.
		mFieldMDsSerial = ad;
	}
	
	
	public String getTableType()
	{
		return mszTableType;
	}
	public void setTableType(String str)
	{
		mszTableType = str;
	}

	public String getDisplayName()
	{
		return mszDisplayName;
	}
	public void setDisplayName(String str)
	{
		mszDisplayName = str;
	}

	public String getInternalName()
	{
		return mszInternalName;
	}
	public void setInternalName(String str)
	{
		mszInternalName = str;
	}


	/**
	* Return the non-empty target table internal names of this table's fields.  
	*/
	
	public Vector getRelatedTableNames()
	{
		// A new vector is built on each call. It is empty if no field list has been set.
		Vector v = new Vector();
		String szTemp;
		
		if (mFieldMDsSerial != null)
		{
			for (int i=0;i<(mFieldMDsSerial.size());i++)
			{
				// Each element must be a FieldMDSerial, or the cast throws ClassCastException.
				// Null and "" names are skipped, duplicates are kept, and field order is
				// preserved.
				szTemp = ((FieldMDSerial)mFieldMDsSerial.elementAt(i)).getTargetTableInternalName() ;
				if (szTemp != null)
					if (!(szTemp.equals("")))
						v.addElement(szTemp);
			}
		}
		return v;
	}
	
	
}
