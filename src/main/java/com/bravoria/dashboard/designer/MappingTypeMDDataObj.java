/*
 * Wraps a remote mapping-type metadata object for the designer and exposes its name, description,
 * source type, target table and field mappings as named properties that are filled lazily.
 * getProperty falls back to onInitializeEx, which reads the remote object, or uses a default when
 * there is none, then caches the value with setPropertyEx and returns it. save checks the cached
 * name, target table and source type, creates the remote object for a new entry, writes each
 * property and the mapping collection to it, and clears the dirty and new flags. createNewMappings
 * and updateMappings build mapping entries from a target table's fields, and updateMappings saves
 * when it adds any.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.IMappingMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IMappingTypeMD;
import com.bravoria.dashboard.framework.DashboardDocument;
import com.bravoria.dashboard.framework.FrameworkUtilities;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.Image;
import java.rmi.RemoteException;
import java.util.Random;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;


public class MappingTypeMDDataObj extends DocumentData 
{
	/**
	 * Remote object behind this entry; it is null for a new entry until save creates it, and
	 * delete sets it back to null.
	 */
	public IMappingTypeMD mObj = null;

	/**
	 * Property keys for getProperty and setProperty; STATE_TABLE_NAME_CHANGED holds a Boolean that
	 * makes save delete the remote mappings before writing them again.
	 */
	public static final String STATE_NAME = "Name";
	public static final String STATE_DESCRIPTION = "Description";
	public static final String STATE_FIELD_MAPPINGS = "FieldMappings";
	public static final String STATE_TARGET_TABLE_NAME = "Target table name";
	public static final String STATE_LEAF_ICON = "LeafIcon";
	public static final String STATE_SOURCE_TYPE_NAME = "Source Field Type name";
	public static final String STATE_DEFAULT_ICON = "DefaultIcon";
	public static final String STATE_TABLE_NAME_CHANGED = "TableNameChanged";
	public static final String STATE_TARGET_TABLE_DISPLAY_NAME = "TableDisplayName";
	/**
	 * Static, so every instance shares one flag; createNewMappings sets it to true.
	 */
	static boolean targetTableChanged = false;
	
  	/**
  	 * Wraps an existing remote object, so each property is read from a_obj the first time it is
  	 * asked for.
  	 */
  	public MappingTypeMDDataObj(IMappingTypeMD a_obj) 
  	{      
	    mObj = a_obj;
  	}
  
  	/**
  	 * Starts an unsaved entry with no remote object; the new flag makes save create one and keeps
  	 * the name field editable on the general page.
  	 */
  	public MappingTypeMDDataObj() 
  	{
		mObj = null;
		
		setDirty(true);
		setAsNew(true);
  	}

 	/**
 	 * The nine keys that onInitializeEx knows how to fill.
 	 */
 	public String[] getPropertyNames() 
  	{
  		return new String[] {STATE_NAME,
   							 STATE_DESCRIPTION,
  							 STATE_FIELD_MAPPINGS,
  							 STATE_SOURCE_TYPE_NAME,
  							 STATE_TARGET_TABLE_NAME,
  							 STATE_LEAF_ICON,
  							 STATE_DEFAULT_ICON,
  							 STATE_TABLE_NAME_CHANGED,
  							 STATE_TARGET_TABLE_DISPLAY_NAME};
  	}
	
	
	
	/**
	 * Appends a non-negative random int to the localized prefix, so a draw of -48213 gives the
	 * prefix followed by 48213.
	 */
	public String createDefaultName()
	{
		Random ram = new Random();
		int ramnum = ram.nextInt();
		if (ramnum < 0)
			ramnum *= (-1);
			
		String name = ResourceLoaderHelper.getMessage(FrameBase.getMainFrame().getResourceBundle(), "IDS_MAPPING_NEW_OBJECT_NAME");
		String i = String.valueOf(ramnum);
		name = name + i;
		return name;
	}
	
 	/**
 	 * A null from the cache, whether the key was never set or was stored as null, makes
 	 * onInitializeEx compute the value, cache it and return it.
 	 */
 	public Object getProperty(String a_name) 
  	{
  		Object result = super.getProperty(a_name);
  		if (result == null)
	  		result = onInitializeEx(a_name);
	  	return result;
  	}
  
  	/**
  	 * Builds the first value of one key from mObj, or a default when mObj is null, caches it with
  	 * setPropertyEx and returns it; an unknown key gives null. A RemoteException is shown in a
  	 * dialog and also gives null.
  	 */
  	public Object onInitializeEx(String a_name) 
  	{
		try 
		{
	      	Object result = null;

      		// A null source type becomes empty; the cached copy is trimmed, but this call returns
      		// the untrimmed string.
      		if (a_name.equals(STATE_SOURCE_TYPE_NAME)) 
      		{
		      	String sourceTypeName = new String("");
		      	if (null != mObj)
					sourceTypeName = mObj.getSourceType();
				if (sourceTypeName == null) 
				{
			  		sourceTypeName = new String("");
				}
				setPropertyEx(STATE_SOURCE_TYPE_NAME, sourceTypeName.trim());
		  		result = sourceTypeName;
      		}
      		else if (a_name.equals(STATE_TARGET_TABLE_DISPLAY_NAME))
      		{
      			String table = new String("");
      			if (null != mObj)
					table = mObj.getTargetTableDisplayName();
		      	if (null == table) 
		      	{
					table = new String("");
				}
				setPropertyEx(STATE_TARGET_TABLE_DISPLAY_NAME, table.trim());
				result = table;
      		}
      		else if (a_name.equals(STATE_TARGET_TABLE_NAME)) 
      		{
		    	String internalName = new String("");
		      	if (null != mObj) 
					internalName = mObj.getTargetTableInternalName();
		      	if (null == internalName) 
		      	{
					internalName = new String("");
				}
				setPropertyEx(STATE_TARGET_TABLE_NAME, internalName);
		  		result = internalName;
      		} 
      		else if (a_name.equals(STATE_FIELD_MAPPINGS)) 
      		{
		    	MappingMDDataCollObj ds = null;
		      	if (null != mObj) 
		      	{
			  		IMappingMDs cs = mObj.getMappingMDs();
			  		ds = new MappingMDDataCollObj(cs);
		    	}
	    		else 
	    		{
					ds = new MappingMDDataCollObj();
		    	}
		    	setPropertyEx(STATE_FIELD_MAPPINGS, ds);
		    	result = ds;
      		}
			else if (a_name.equals(STATE_DESCRIPTION))
			{
				String descr = new String();
				if (null != mObj) 
		     		descr = mObj.getDescription();
				setPropertyEx(STATE_DESCRIPTION, descr);
	  			result = descr;
			}
			else if (a_name.equals(STATE_NAME))
			{
				String name = null;
				if (null != mObj)
					name = mObj.getName();
				else
					name = createDefaultName();
				setPropertyEx(STATE_NAME, name);
				result = name;
			}
			else if (a_name.equals(STATE_LEAF_ICON) || a_name.equals(STATE_DEFAULT_ICON))
			{
				ResourceBundle resources = FrameBase.getMainFrame().getResourceBundle();
			  	Image img = null;
			  	img = ResourceLoaderHelper.getImageFromJar(ResourceLoaderHelper.getMessage(resources,"IDS_MAPPING_ICON_FILE_NAME"));
			  	 
			  	ImageIcon icon = new ImageIcon(img);
			  	setPropertyEx(STATE_LEAF_ICON, icon);
			  	setPropertyEx(STATE_DEFAULT_ICON, icon);
			  	result = icon;
			}
			else if (a_name.equals(STATE_TABLE_NAME_CHANGED))
			{
			  	Boolean initializeBool = new Boolean(false);
      			setPropertyEx(STATE_TABLE_NAME_CHANGED, initializeBool);
		      	result = initializeBool;
			}
			return result;
      	} 
      	catch (RemoteException e) 
      	{		
	  		OptionPaneEx.showMessageDialog(e.getMessage());
      	}
      	return null;
  	}

  	/**
  	 * Checks the name, target table and source type, then writes everything to the remote object.
  	 * It shows a message and returns false when any of the three is empty or a RemoteException
  	 * occurs; a_unused is ignored.
  	 */
  	public boolean save(Object a_unused) 
  	{
		try 
		{
			String curName = ((String) getProperty(STATE_NAME)).trim();
			if (curName == null || curName.length() == 0)
			{
				OptionPaneEx.showMessageDialog(ResourceLoaderHelper.getMessage(FrameBase.getMainFrame().getResourceBundle(), "IDS_NO_NAME_SPECIFIED"), ResourceLoaderHelper.getMessage(FrameBase.getMainFrame().getResourceBundle(), "IDS_NO_NAME_SPECIFIED_TITLE"), 2);
				return false;
			}
		  
			// The server application is used only to create the remote object for a new entry.
			IApplication app = DesignerDocument.getServerApplicationObject();
			// Stores the trimmed name back, so the remote object and later reads get it without
			// surrounding spaces.
			setProperty(STATE_NAME, ((String)getProperty(STATE_NAME)).trim());
			String targetTableInternalName = ((String)getProperty(STATE_TARGET_TABLE_NAME)).trim();
			String sourceTypeName = ((String)getProperty(STATE_SOURCE_TYPE_NAME)).trim();
			if (targetTableInternalName.equals(""))
			{
				OptionPaneEx.showMessageDialog(ResourceLoaderHelper.getMessage(FrameBase.getMainFrame().getResourceBundle(), "IDS_MAPPING_SAVE_MESSAGE"));
				return false;
			}
			if (sourceTypeName.equals(""))
			{
				OptionPaneEx.showMessageDialog(ResourceLoaderHelper.getMessage(FrameBase.getMainFrame().getResourceBundle(), "IDS_MAPPING_SAVE_MESSAGE"));
				return false;			
			}
		
			// A new entry has its remote object created from the current name and description; an
			// existing entry whose target table changed has its remote mappings removed before the
			// new ones are written.
			if (isNew()) 
			{
				mObj = app.createMappingTypeMD((String)getProperty(STATE_NAME), (String)getProperty(STATE_DESCRIPTION));
		  	} 
		  	else if ((Boolean)(getProperty(STATE_TABLE_NAME_CHANGED)) == true)
		  	{
		  		mObj.deleteMappings();
		  	}
		  	 
		  	// Reset before the writes, so the next save does not delete the mappings again.
		  	setProperty(STATE_TABLE_NAME_CHANGED, new Boolean(false));
			mObj.setName(curName);
			mObj.setDescription((String)getProperty(STATE_DESCRIPTION));
			
			String target = (String) getProperty(STATE_TARGET_TABLE_NAME);
			mObj.setTargetTableInternalName((String)getProperty(STATE_TARGET_TABLE_NAME));
		
			mObj.setSourceType((String)getProperty(STATE_SOURCE_TYPE_NAME));
			// The mapping collection saves its entries against mObj before mObj itself is saved.
			DocumentCollData mapColl = (DocumentCollData)getProperty(STATE_FIELD_MAPPINGS);
			mapColl.save(mObj);
			
			mObj.save();
			setDirty(false);
			setAsNew(false);
		} 
		catch (RemoteException e) 
		{
	  		OptionPaneEx.showMessageDialog(e.getMessage());
	  		return false;
		}
	  	// A RemoteException is shown to the user and makes the method return false, leaving
	  	// the dirty and new flags unchanged.
	  	return true;
    }

	/**
	 * Adds a mapping for each field of targetTableObj whose display name no mapping uses yet, and
	 * saves if it added any. It returns false only when that save fails, and it removes no
	 * existing mapping.
	 */
	public boolean updateMappings(TargetTableMDDataObj targetTableObj)
	{
		boolean areThereMappingsToBeAdded = false;
		
		DocumentCollData mappingsColl = (DocumentCollData)getProperty(STATE_FIELD_MAPPINGS);
		DocumentCollData targetTableFieldsColl = (DocumentCollData)targetTableObj.getProperty("Fields");
		
		// The mappings are scanned once per field, so the cost grows with the number of fields
		// times the number of mappings.
		for (int i=0; i<targetTableFieldsColl.getSize(); i++)
		{
			DocumentData targetTableFieldObj = (DocumentData)targetTableFieldsColl.getItem(i);
			String targetTableFieldDisplayName = (String) targetTableFieldObj.getProperty("Actual Field Display Name");
			boolean fieldExists = false;
			for (int j=0; j<mappingsColl.getSize(); j++)
			{
				DocumentData mappingObj = (DocumentData) mappingsColl.getItem(j);
				String mappingDisplayName = (String) mappingObj.getProperty("TargetTableDisplayName");
				if (mappingDisplayName.equals(targetTableFieldDisplayName))
				{
					fieldExists = true;
					break;
				}
			}
			if (fieldExists == false)
			{
				areThereMappingsToBeAdded = true;
				String fieldExtendedType = (String)targetTableFieldObj.getProperty("Extended Type");
				Integer val = null;
				// An extended type that is missing or not a number maps to 0, so "abc" gives 0 and
				// "5" gives 5.
				try{	val = new Integer(fieldExtendedType); }
				catch (Exception e)	{	val = new Integer(0); }
				String fieldName = (String)targetTableFieldObj.getProperty("Actual Field Internal Name");
				String fieldDisplayName = (String) targetTableFieldObj.getProperty("Actual Field Display Name");
				String tableName = (String) targetTableFieldObj.getProperty("Actual Table Internal Name");
				DocumentData mappingObj = (DocumentData) mappingsColl.createObject();
				mappingObj.setProperty("TargetTableDisplayName", fieldDisplayName);
				mappingObj.setProperty("TargetTableName", tableName);
				mappingObj.setProperty("TargetFieldName", fieldName);
				mappingObj.setProperty("TargetFieldExtendedType", val);
				// A field of extended type 5 gets the default value "1".
				if (fieldExtendedType.equals(String.valueOf(5)))
				{
					mappingObj.setProperty("DefaultValue", "1");
				}				
			}
		}
		
		if (areThereMappingsToBeAdded == true)
		{
			if (false == save(null))
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Replaces all mappings with one new entry per field of targetTableObj and records its table
	 * name; nothing is saved here. Unlike updateMappings, it drops the existing mappings instead
	 * of keeping them.
	 */
	public void createNewMappings(TargetTableMDDataObj targetTableObj)
	{
		setProperty(STATE_TARGET_TABLE_NAME, (String) targetTableObj.getProperty("TableInternalName"));

		// A fresh collection with no remote list, which setProperty then puts in place of the old
		// one.
		DocumentCollData mappingsColl = new MappingMDDataCollObj();
		FieldMDDataCollObj targetTableFields = (FieldMDDataCollObj)targetTableObj.getProperty("Fields");
		for (int i=0; i<targetTableFields.getSize(); i++)
		{
			DocumentData targetTableField = (DocumentData)(targetTableFields.getItem(i));
			String fieldExtendedType = (String)targetTableField.getProperty("Extended Type");
			Integer val = null;
			try{	val = new Integer(fieldExtendedType); }
			catch (Exception e)	{	val = new Integer(0); }			
			String fieldName = (String)targetTableField.getProperty("Actual Field Internal Name");
			String fieldDisplayName = (String) targetTableField.getProperty("Actual Field Display Name");
			String tableName = (String) targetTableField.getProperty("Actual Table Internal Name");
			DocumentData mappingObj = (DocumentData) mappingsColl.createObject();
			mappingObj.setProperty("TargetTableDisplayName", fieldDisplayName);
			mappingObj.setProperty("TargetTableName", tableName);
			mappingObj.setProperty("TargetFieldName", fieldName);
			mappingObj.setProperty("TargetFieldExtendedType", val);
			if (fieldExtendedType.equals(String.valueOf(5)))
			{
				mappingObj.setProperty("DefaultValue", "1");
			}			
		}
		targetTableChanged = true;
		setProperty(STATE_FIELD_MAPPINGS, mappingsColl);
	}
	
	/**
	 * Empties the source field name of every mapping, stamps each one with sTypeName, and stores
	 * the collection back.
	 */
	public void setSourceFieldsToNull(String sTypeName)
	{
		DocumentCollData mappingsColl = (DocumentCollData)getProperty(STATE_FIELD_MAPPINGS);
		for (int i=0; i<mappingsColl.getSize(); i++)
		{
			DocumentData mappingObj = (DocumentData) mappingsColl.getItem(i);
			mappingObj.setProperty("SourceFieldName", new String());
			mappingObj.setPropertyEx("SourceTypeName", sTypeName);
		}
		setProperty(STATE_FIELD_MAPPINGS, mappingsColl);
	}

	/**
	 * Looks the remote object up again by the current name instead of using mObj, deletes it and
	 * clears mObj. Any exception goes to the delete-error display and gives false.
	 */
	public boolean delete ()
	{
		try
		{
			mObj = DashboardDocument.getServerApplicationObject().getMappingTypeMDs().getItem((String) getProperty(STATE_NAME));
			mObj.delete();
			mObj = null;
			return true;
		}
		catch(Exception e)
		{
			FrameworkUtilities.displayDeleteError(e.getMessage());
		}
		return false;
	}

 	/**
 	 * Returns the name, so calling it on a new entry fills in the random default name.
 	 */
 	public String toString() 
  	{
    	return (String) getProperty(STATE_NAME);
  	}
  
}
