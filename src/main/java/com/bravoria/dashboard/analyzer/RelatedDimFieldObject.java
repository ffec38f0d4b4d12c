/*
 * Holds one dimension field's metadata, with its name cached at construction and a selection flag
 * that starts false and changes only through setSelected.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD;
import com.bravoria.dashboard.modelloader.DataItemObject;

public class  RelatedDimFieldObject extends DataItemObject
{
	protected String mszName;
	protected boolean mbSelected;
	protected IFieldMD mDimFieldMD;
	
	RelatedDimFieldObject( IFieldMD fieldMD )
	{
		mDimFieldMD = fieldMD;
		try
		{
			// If reading the name throws, the message is printed and mszName stays null, so
			// getName returns null.
			mszName = fieldMD.getName();
		}
		catch( Throwable e )
		{
			System.out.println("RelatedDimFieldObject::RelatedDimFieldObject " + e.getMessage() );
		}
		mbSelected = false;
	}

	public void load()
	{
		super.load();

	}
	
	public void setSelected( boolean bSel )
	{
		mbSelected = bSel;
	}
			
	public boolean isSelected()
	{
		return mbSelected;
	}
	
	public String getName()
	{
		return mszName;
	}
};
