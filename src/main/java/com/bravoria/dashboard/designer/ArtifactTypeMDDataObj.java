/*
 * Wraps one remote artifact type metadata object so the designer can show and edit it. getProperty
 * fills each missing property on first use through onInitializeEx and caches it, so values from
 * the remote object are read once and then reused. The tree node is built over the selected-fields
 * collection, which is itself built lazily from the remote object's field query list. save either
 * finds or creates the remote type by name, writes the source field name, saves the selected
 * fields into it and clears the new and dirty flags. delete finds the type again by name under a
 * named agent and deletes it remotely.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.ISodaAgentMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ISodaTypeMD;
import com.bravoria.dashboard.framework.DashboardDocument;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.jaf.TreeNodeEx;
import com.bravoria.dashboard.jaf.TreeSorter;

import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 *<b>Name:</b>ArtifactTypeMDDataObj<br>
 *<b>Description:</b><br>The ArtifactTypeMDDataObj class is a data class that wraps
 * an ArtifactTypeMD object, containing the properties, objects, and methods required for
 * the GUI-application interface.<br>
 */

public class ArtifactTypeMDDataObj extends DocumentData {
    

    /**
     * A new, unsaved type: no remote object yet, and marked dirty and new so that save takes its
     * find-or-create path.
     */
    public ArtifactTypeMDDataObj () {
        super ();
        mObj = null;
        setDirty (true);
        setAsNew (true);
    }

    /**
     * Wraps an existing remote type, so it is left neither new nor dirty.
     */
    public ArtifactTypeMDDataObj (ISodaTypeMD pObj) {
        super ();
        mObj = pObj;
    }

    /**
     * Five names are listed; STATE_FIELD_NAME is not among them, though onInitializeEx and save
     * still use it.
     */
    public String[] getPropertyNames ()
    {
        String pNames[] = new String[5];
        pNames[0] = STATE_NAME;
        pNames[1] = STATE_TREE_NODE;
        pNames[2] = STATE_SELECTED_FIELDS;
        pNames[3] = STATE_HAS_TREE_NODE;
        pNames[4] = STATE_DEFAULT_TREE_NODE;
        return pNames;
    }
    /**
     * Builds a property value on first request and caches it with setPropertyEx. A RemoteException
     * is thrown as a RuntimeException with its cause and nothing is cached, so getProperty will
     * try again on the next call.
     */
    public Object onInitializeEx(String pPropertyName) {
        try {
            if (pPropertyName.equals(STATE_NAME)) {
                // With no remote object, the name is the empty string, so toString returns ""
                // rather than null.
                String pValue = new String ();
                if (mObj != null)
                    pValue = mObj.getName();
                setPropertyEx (STATE_NAME, pValue);
                return pValue;

            }else if (pPropertyName.equals (STATE_HAS_TREE_NODE)) {
                Boolean hasTreeNodes = new Boolean (true);
                setPropertyEx (STATE_HAS_TREE_NODE, hasTreeNodes);
                return hasTreeNodes;
            }else if (pPropertyName.equals (STATE_SELECTED_FIELDS)) {
                ArtifactPropertyMDDataCollObj pObjs = null;
                if (mObj != null) {
                    ISodaFieldQueryMDs pPropObjs = mObj.getFieldQueryMDs();
                    pObjs = new ArtifactPropertyMDDataCollObj (pPropObjs);
                } else {
                    pObjs = new ArtifactPropertyMDDataCollObj ();
                }
                setPropertyEx (STATE_SELECTED_FIELDS, pObjs);
                return pObjs;
            
            }else if (pPropertyName.equals(STATE_TREE_NODE)) {
                // Calling getProperty here builds and caches the selected-fields collection first
                // if needed, so the tree and save share one collection instance.
                TreeNodeEx pNodeEx = new TreeNodeEx (this, (DocumentCollData)getProperty (STATE_SELECTED_FIELDS));
                TreeSorter sorter = new TreeSorter (pNodeEx);
                setPropertyEx (STATE_TREE_NODE, sorter);
                return sorter;
            }else if (pPropertyName.equals(STATE_FIELD_NAME)) {
                String pFieldName = new String ();
                if (mObj != null) {
                    pFieldName = mObj.getFieldName();
                    // A null remote field name is stored as "" so save can cast and pass it
                    // without a null.
                    if (pFieldName == null)
                        pFieldName = new String ();
                }
                setPropertyEx (STATE_FIELD_NAME, pFieldName);
                return pFieldName;
            }else if (pPropertyName.equals(STATE_DEFAULT_TREE_NODE)) {
                DefaultMutableTreeNode pNode = new DefaultMutableTreeNode (this);
                setPropertyEx (STATE_DEFAULT_TREE_NODE, pNode);
                return pNode;
            }
        } catch (RemoteException e) {
            throw new RuntimeException("Failed to load " + pPropertyName + " of the artifact type", e);
        }
        // Unknown names return null and are not cached, so each getProperty call for them runs
        // this method again.
        return null;
    }
	
	/**
	 * The cache lookup comes first, so remote calls happen only for properties not yet set.
	 */
	public Object getProperty (String pPropertyName) {
		Object pValue = super.getProperty (pPropertyName);
		if (pValue == null) {
			pValue = onInitializeEx (pPropertyName);
		}
		return pValue;
	}
	
    
    public void onInitialize() {
        super.onInitialize ();
    }
    
    public String toString () {
        return (String)getProperty (STATE_NAME);
    }
    public boolean save (Object pAgent) {
        try {
            // For a new type these values come from the lazy defaults, e.g. an empty field name
            // when there is no remote object yet.
            String fieldName = (String)getProperty (STATE_FIELD_NAME);
            String name = (String)getProperty (STATE_NAME);
            ISodaAgentMD pAgentMD = (ISodaAgentMD)pAgent;
            boolean bExists = false;
            if (isNew ()) {
                try {
                    // Any exception from the lookup is ignored, so a name the agent cannot find
                    // leaves mObj as it was and, if null, leads to creation below.
                    try {
                    mObj = pAgentMD.getTypeMDs().getItem (name);
                    }catch (Exception e) {
                    }
                    if (mObj == null) {
                        // A newly created type gets the localized default source field name,
                        // replacing the value read above.
                        mObj = pAgentMD.createSodaTypeMD (name);
                        ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle ();
                        fieldName = ResourceLoaderHelper.getMessage (bundle, "IDS_SOURCE_FIELD_ARTIFACT_TYPE_DEFAULT_FIELD");
                        setPropertyEx (STATE_FIELD_NAME, fieldName);
                    }else {
                        // An existing type with this name was found, so its own field name is kept
                        // unless it is blank.
                        bExists = true;
                    }
                }catch (RemoteException e) {
                    OptionPaneEx.showMessageDialog (e.getMessage());
                    return false;
                }
            }else {
                mObj = pAgentMD.getTypeMDs().getItem(name);
            }
            // Example: a new type whose name already exists remotely with field name "X" keeps
            // "X"; if that field name were "" it would be overwritten.
            if (!bExists || mObj.getFieldName() == null || mObj.getFieldName().length()==0) {
                mObj.setFieldName (fieldName);
            }
            // The selected fields are saved into the resolved remote type after it exists, so they
            // attach to the created or found object.
            ArtifactPropertyMDDataCollObj pObjs = (ArtifactPropertyMDDataCollObj)getProperty (STATE_SELECTED_FIELDS);
            pObjs.save(mObj);
            setDirty (false);
            setAsNew (false);
            return true;
        } catch (RemoteException e) {
            OptionPaneEx.showMessageDialog (e.getMessage());
            return false;
        }
    }
    public void delete (String agentName) {
        try {
            // The type is looked up again by its name under the given agent; any failure,
            // including the remote delete, is shown as a dialog, and mObj is cleared only after
            // delete succeeds.
            mObj = DashboardDocument.getServerApplicationObject().getRdsiAgentMD(agentName).getTypeMDs().getItem ((String)getProperty (STATE_NAME));
            mObj.delete();
            mObj = null;
        }catch (Exception e) {
            OptionPaneEx.showMessageDialog (e.getMessage());
        }
    }
    static final String STATE_NAME = "Name";
    static final String STATE_TREE_NODE = "TreeNode";
    static final String STATE_SELECTED_FIELDS = "Selected Fields";
    static final String STATE_HAS_TREE_NODE = "HasTreeNodes";
    static final String STATE_FIELD_NAME = "SourceFieldName";
    static final String STATE_DEFAULT_TREE_NODE = "DefaultTreeNode";
    public  ISodaTypeMD mObj = null;
}
