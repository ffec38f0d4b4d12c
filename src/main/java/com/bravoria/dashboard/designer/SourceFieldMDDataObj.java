package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.ISourceFieldMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeMD;
import com.bravoria.dashboard.framework.DashboardDocument;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.rmi.RemoteException;
import java.util.Random;

/**
 * Document data wrapper for a source field metadata object.
 */


public class SourceFieldMDDataObj extends DocumentData
{

	/** 
	 * The wrapped remote metadata object that we load.
	 */ 
	public ISourceFieldMD    mObj = null;
	
	/** 
	 * Use this to cache the actual name of the metadata object.
	 * We do this so we do not have to make remote calls to get the 
	 * actual name when we need to.
	 */ 
	String mszActualName = null;

	/*
	 * These are "property names" that map to a "property value".
	 * The property value can be of any Java type.
	 */
	static final String STATE_NAME = "Name";
	static final String STATE_RETURN_TYPE = "ReturnType";
	static final String STATE_DESCRIPTION = "Description";
	static final String STATE_INTERNAL_ID = "InternalID";

	
	/**
	 * @param objMD - The remote metadata object that we wrap.
	 */
	public SourceFieldMDDataObj(ISourceFieldMD objMD) 
	{
		mObj = objMD;
	}
	public SourceFieldMDDataObj()
	{
		mObj = null;
		setDirty(true);
		setAsNew(true);
	}	
	
	/**
	 * This returns the property names.
	 *
	 */
	public String[] getPropertyNames()
	{
		return new String [] {STATE_INTERNAL_ID,STATE_DESCRIPTION,STATE_NAME,STATE_RETURN_TYPE} ;
	}	
	
	/**
	 * Builds a name from the localized default prefix plus a random non-negative number, so new
	 * fields rarely collide. Integer.MIN_VALUE stays negative after negation, so the suffix can
	 * still carry a minus sign.
	 */
	public String createDefaultName()
	{
		Random random = new Random();
		int num = random.nextInt();
		if(num<0)
			num *= -1;

		String defaultName = ResourceLoaderHelper.getMessage( FrameBase.getMainFrame().getResourceBundle(), "SOURCE_FIELD_DEFAULT_NAME");
		return defaultName+ String.valueOf(num);		
		
	}
	
	/**
	 * This is the initialization used by the base classes.
	 */
	public Object onInitializeEx(String propertyName)
	{
		try
		{
			// Without a wrapped remote object the name falls back to the generated default; with
			// one, the remote name wins and is cached in mszActualName.
			if ( STATE_NAME.equals(propertyName))
			{
				String name = createDefaultName();
				if (mObj!=null)
				{
					name = mObj.getName();
					mszActualName = name;
				}
				setPropertyEx( STATE_NAME, name);
				return name;
			}
			else if ( STATE_DESCRIPTION.equals(propertyName))
			{
				String descri = new String();
				if (mObj!=null)
					descri = mObj.getDescription();
				// A null description or id from the server becomes an empty string so callers can
				// compare and cast without null checks.
				if (descri==null)
					descri =new String();
				setPropertyEx( STATE_DESCRIPTION, descri);
				return descri;
			}
			else if ( STATE_INTERNAL_ID.equals(propertyName))
			{
				String  id = new String();
				if (mObj!=null)
					id = mObj.getInternalID();
				if (id==null)
					id =new String();
				setPropertyEx( STATE_INTERNAL_ID, id);
				return id;
			}
		}
		catch(RemoteException e)
		{
		}

		// A RemoteException or an unknown property name both yield null, so getProperty may return
		// null for those.
		return null;
	}

	/**
	 * This returns the requested property value.
	 * Lazy loading is implemented here
	 * @param name (in) the name of the property
	 * @return   the property value.
	 */
	public Object getProperty(String name)
	{
		// Lazy loading of this attribute.
		Object obj = super.getProperty(name);
		if (obj==null)
		{
			// A null from the base class means the property was never loaded; onInitializeEx fills
			// it in and also stores it via setPropertyEx.
			obj = onInitializeEx(name);
		}
		return obj;
	}


	/*
	 * This saves the data back to the server first.
	 */
	public boolean save(Object parentObj)
	{
		try
		{
			// The name read here is used to look up an existing field on the server before it is
			// renamed.
			String szOrigName = (mszActualName != null) ? mszActualName : (String)getProperty(STATE_NAME);
			if (isNew())
			{
				ISourceTypeMD srcFieldsObj = (ISourceTypeMD)parentObj;
				// For a new field the server object is created under the current name, and
				// parentObj must be an ISourceTypeMD.
				mObj = srcFieldsObj.createSourceFieldMD( (String) getProperty(STATE_NAME));
			}	
			else 
			{
				ISourceTypeMD srcFieldTypeObj = (ISourceTypeMD) parentObj;
				
				mObj = srcFieldTypeObj.getSourceFieldMDs().getItem(szOrigName);
				mObj.setName((String)getProperty(STATE_NAME));
			}
			mObj.setDescription((String)getProperty(STATE_DESCRIPTION));
			mszActualName = (String)getProperty(STATE_NAME);
			setDirty(false);
			setAsNew(false);
			// The remote reference is dropped after saving; a later delete looks the field up
			// again by name.
			mObj= null;
			return true;
		}
		catch(Exception e)
		{
			OptionPaneEx.showMessageDialog(e.getMessage());
		}
		return false;
	}

	/*
	 * This deletes this source field from the server.
	 */
	public boolean delete(Object parentObj)
	{
		try
		{
			if (mObj==null)
			{
				// Re-fetches the field through the parent source type name when no remote object
				// is held, for example after save cleared it.
				mObj = DashboardDocument.getServerApplicationObject()
						.getSourceTypeMD( (String)((SourceTypeMDDataObj)parentObj).getProperty(STATE_NAME) )
						.getSourceFieldMD( (String)getProperty(STATE_NAME));
			}
			if (mObj!=null)
				mObj.delete();
			return true;
		}
		catch(Exception e)
		{
			OptionPaneEx.showMessageDialog(e.getMessage());
		}
		return false;
	}

	
	/*
	 * This method gets called by the JTree to determine what to display.
	 */
	public String toString()
	{
		Object obj = getProperty(STATE_NAME);
		// This is the text shown for this node in the tree.
		return ( (String) obj);
	}	
	
}
