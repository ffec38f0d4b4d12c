/*
 * Wraps one TypeInfo as a document data node with a name, icons and lazily built children.
 * getProperty falls back to onInitializeEx for unset keys, which builds and caches the query field
 * collection and, from it, a sorted tree node; asking for the tree node therefore builds the query
 * collection first.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.collectionagent.metadata.QueryInfos;
import com.bravoria.dashboard.collectionagent.metadata.TypeInfo;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.jaf.TreeNodeEx;
import com.bravoria.dashboard.jaf.TreeSorter;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Data class used to describe an RDSI type.
 */
public class TypeInfoDataObj extends DocumentData
{
    static final String STATE_NAME                = "Name";
    static final String STATE_QUERY_FIELD_INFO    = "PropertyInfo";
    static final String STATE_TREE_NODE           = "TreeNode";
    static final String STATE_CLOSED_ICON         = "ClosedIcon";
    static final String STATE_OPEN_ICON           = "OpenIcon";
    static final String STATE_TYPE_INFO           = "TypeInfo";
    static final String STATE_HAS_TREE_NODE       = "HasTreeNodes";


    // Data members;
    protected TypeInfo mObj = null;

    public TypeInfoDataObj(TypeInfo ti)
    {
        mObj = ti;
    }
    public TypeInfoDataObj()
    {
    }

    public Object getProperty(String sName)
    {
        Object o =super.getProperty(sName);
        // A null result from onInitializeEx is not stored, so unknown keys and failed builds are
        // retried on every call.
        if(o == null)
            return onInitializeEx(sName);
        else
            return o;
    }

    public Object onInitializeEx(String sName)
    {
        try
        {
            if (sName.equals(STATE_QUERY_FIELD_INFO))
            {
                QueryInfos qs = mObj.getFieldQueries();
                QueryFieldDataCollObj collObj = new QueryFieldDataCollObj(qs);
                // Passes on whatever TypeInfo property was set; when loaded through
                // TypeInfoDataCollObj that is the collection itself, otherwise the lookup falls
                // through to onInitializeEx and yields null.
                collObj.setProperty("typeInfo", getProperty(STATE_TYPE_INFO));
                setPropertyEx(STATE_QUERY_FIELD_INFO, collObj);
                return collObj;
            }
            else if (sName.equals(STATE_TREE_NODE))
            {
                DocumentCollData d = (DocumentCollData) getProperty(TypeInfoDataObj.STATE_QUERY_FIELD_INFO);
                // The node is built from this object and its query field collection; if that
                // collection could not be built, d is null here.
                TreeNodeEx node = new TreeNodeEx(this, d);
                TreeSorter ts = new TreeSorter(node);
                setPropertyEx(STATE_TREE_NODE, ts);
                return ts;
            }
            else
                return null;
        }
        catch (Exception e)
        {
            // Any failure, including a null mObj from the no-argument constructor, shows up only
            // as a null property.
            return null;
        }
    }


    /**
    * Called when the document is first created to initialize the object.
    */
    public void onInitialize()
    {
        try
        {
            String sName = new String();
            sName = mObj.getTypeName();
            // A missing type name becomes an empty string, so toString returns that rather than
            // null.
            if (sName == null)
                sName = new String();
            setPropertyEx(STATE_NAME,sName);

            setPropertyEx(STATE_HAS_TREE_NODE, new Boolean(true));

            String strVersion=ResourceLoaderHelper.getMessage(FrameBase.getMainFrame().getResourceBundle(),"IDS_RDSI_ARTIFACT_IMAGE_FILENAME");
            Image img = ResourceLoaderHelper.getImageFromJar(strVersion);
            ImageIcon icon = new ImageIcon(img);
            setPropertyEx(STATE_OPEN_ICON, icon);
            setPropertyEx(STATE_CLOSED_ICON, icon);

            // If any earlier step throws, the method returns before this call, leaving the
            // remaining properties unset.
            super.onInitialize();
        }
        catch (Exception e)
        {
            return;
        }
    }

    /**
     * Returs a string that identifies this object.
     */
    public String toString()
    {
        return (String)getProperty(STATE_NAME);
    }


}
