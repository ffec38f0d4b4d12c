/*
 * Client-side mapping record that copies a server IMappingMD into properties and writes them back.
 * onInitialize reads the server object, or fills defaults when there is none. save either creates
 * the mapping through the IMappingTypeMD passed in or updates the existing one. The no-argument
 * constructor marks the object new and dirty, which sends its first save down the create path.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IMappingMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IMappingTypeMD;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.OptionPaneEx;

import java.rmi.RemoteException;

public class MappingMDDataObj extends DocumentData
{
    public IMappingMD mObj=null;


    //----------------------------------------------
    // Public States Declared for Mapping type 
    //----------------------------------------------
    final static String STATE_SOURCE_FIELD_NAME = "SourceFieldName";
    final static String STATE_TARGET_FIELD_NAME = "TargetFieldName";
    final static String STATE_TARGET_TABLE_NAME = "TargetTableName";
    final static String STATE_SOURCE_TYPE_NAME = "SourceTypeName";
    final static String STATE_INTERNAL_ID = "InternalID";
    final static String STATE_TARGET_FIELD_DISPLAY_NAME= "TargetTableDisplayName";
    final static String STATE_TARGET_FIELD_EXTENDED_TYPE = "TargetFieldExtendedType";
    final static String STATE_LEAF_ICON = "LeafIcon";
    final static String STATE_DEFAULT_VALUE = "DefaultValue";
    //----------------------------------------------

    public MappingMDDataObj() 
    {
        // Starting as new and dirty makes the first save create the mapping on the server instead
        // of updating one.
        mObj = null;
        setDirty(true);
        setAsNew(true);
    }
    
    public MappingMDDataObj( IMappingMD obj) 
    {
        mObj = obj;
    }
    /**
     * Names of all properties, including LeafIcon, which onInitialize does not set.
     */
    public String[] getPropertyNames()
    {
        String[]szNames=
        {
            STATE_SOURCE_FIELD_NAME,
            STATE_TARGET_FIELD_NAME,
            STATE_TARGET_TABLE_NAME,
            STATE_SOURCE_TYPE_NAME,
            STATE_INTERNAL_ID,
            STATE_TARGET_FIELD_DISPLAY_NAME,
            STATE_TARGET_FIELD_EXTENDED_TYPE,
            STATE_DEFAULT_VALUE,
            STATE_LEAF_ICON,
        };
        return szNames;
    }
    /**
     * Each server string that comes back null is replaced by an empty string, so this step never
     * stores null for them. The extended type is stored as an Integer rather than a string. A
     * RemoteException is rethrown as IllegalStateException, which also skips super.onInitialize.
     */
    public void onInitialize()
    {
        try
        {
            String szSourceFieldName,szTargetFieldName,szTargetTableName,szSourceTypeName,szInternalID,szTableDisplayName,szDefaultValue;
            Integer fieldExtendedType = null;
            
            if ( mObj!= null )
            {
                szTargetFieldName = mObj.getTargetFieldInternalName();
                if (szTargetFieldName == null)
                    szTargetFieldName = new String();
                szSourceFieldName = mObj.getSourceFieldName();
                if (szSourceFieldName == null)
                    szSourceFieldName = new String();
                szTargetTableName = mObj.getTargetTableInternalName();
                if (szTargetTableName == null)
                    szTargetTableName = new String();
                szSourceTypeName = mObj.getSourceTypeMD().getName();
                if (szSourceTypeName == null)
                    szSourceTypeName = new String();
                szInternalID = mObj.getInternalID();
                if (szInternalID == null)
                    szInternalID = new String();
                szTableDisplayName = mObj.getTargetFieldMD().getDisplayName();
                if (szTableDisplayName == null)
                    szTableDisplayName = new String();
                szDefaultValue = mObj.getDefaultValue();
                if (null == szDefaultValue)
                    szDefaultValue = new String();
                fieldExtendedType = new Integer(mObj.getTargetFieldMD().getExtendedType());
            }
            else
            {
                szTargetFieldName = new String();
                szTargetTableName = new String();
                szSourceFieldName = new String();
                szSourceTypeName = new String();
                szInternalID = new String();
                szTableDisplayName = new String();
                // Without a server object, every text property is empty and the extended type is
                // 0.
                fieldExtendedType = new Integer(0);
                szDefaultValue = new String();
            } 
            setPropertyEx(STATE_SOURCE_FIELD_NAME,szSourceFieldName);
            setPropertyEx(STATE_TARGET_FIELD_NAME,szTargetFieldName);
            setPropertyEx(STATE_TARGET_TABLE_NAME,szTargetTableName);
            setPropertyEx(STATE_SOURCE_TYPE_NAME,szSourceTypeName);
            setPropertyEx(STATE_INTERNAL_ID,szInternalID);
            setPropertyEx(STATE_TARGET_FIELD_DISPLAY_NAME,szTableDisplayName);
            setPropertyEx(STATE_TARGET_FIELD_EXTENDED_TYPE, fieldExtendedType );
            setPropertyEx(STATE_DEFAULT_VALUE, szDefaultValue);

        }
        catch(RemoteException e)
        {
            throw new IllegalStateException("Unable to read mapping from server", e);
        }
        super.onInitialize();
    }
    /**
     * When the object is new, obj must be the IMappingTypeMD that will own the mapping, and the
     * source field, target table and target field go to createMappingMD. Otherwise only the source
     * field is sent, so the target names are used only on creation. In both cases the default
     * value is set afterwards. Any exception shows its message, returns false and leaves the new
     * and dirty flags as they were.
     */
    public boolean save(Object obj)
    {
        try 
        {
            String szTargetTableName = (String) getProperty(STATE_TARGET_TABLE_NAME);
            String szTargetFieldName = (String) getProperty(STATE_TARGET_FIELD_NAME);
            String szSourceFieldName = (String) getProperty(STATE_SOURCE_FIELD_NAME);
            String szDefaultValue = (String) getProperty(STATE_DEFAULT_VALUE);
            if( isNew() )
            {
                // the mapping type passed in creates the new mapping
                mObj = ((IMappingTypeMD)obj).createMappingMD( 
                                                    szSourceFieldName,
                                                    szTargetTableName, 
                                                    szTargetFieldName );
            }
            else
            {
                // an existing mapping only gets its source field updated
                mObj.setSourceFieldName(szSourceFieldName);
            }
            mObj.setDefaultValue(szDefaultValue);
        
            // If the call succeeds mark this object as no longer dirty
            setDirty(false);
            // Clearing the new flag makes the next save update the object just created rather than
            // create another.
            setAsNew(false);
            return true;
        }
        catch (Exception e)
        {
            OptionPaneEx.showMessageDialog(e.getMessage());
        }
        return false;
    }

}
