package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.IMappingTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IMappingTypeMDs;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.IDocumentData;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.Image;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Collection of mapping types, shown as a tree node with an icon and a localized label.
 */
public class MappingTypeMDDataCollObj extends DocumentCollData 
{
    public IMappingTypeMDs mObj=null;
    public IApplication mApp = null;
    
    //----------------------------------------------
    // Public States Declared for mapping type 
    // here we attempt to display a tree in which a node may have an
    // Image as a name so we use the constants below
    // for that purpose.
    // Icon Labels
    final static String STATE_CLOSED_ICON = "ClosedIcon";
    final static String STATE_OPEN_ICON = "OpenIcon";
    final static String STATE_LEAF_ICON = "LeafIcon";
    //We also use this state for a string representation 
    //name.
    final static String STATE_NODE_LABEL = "Node Label";

    public MappingTypeMDDataCollObj() 
    {
        mObj = null;
    }
    
    public MappingTypeMDDataCollObj( IMappingTypeMDs obj) 
    {
        mObj = obj;
    }

    public IDocumentData createObject()
    {
        MappingTypeMDDataObj obj = new MappingTypeMDDataObj();
        mrgObjs.addElement( obj );
        return obj;
    }
    public void onInitialize()
    {
        super.onInitialize();
        ResourceBundle rb = FrameBase.getMainFrame().getResourceBundle();
        // set up the image model for the tree.
        Image image; 
        String szImageFile;
        // set the closed icon
        szImageFile = ResourceLoaderHelper.getMessage(rb,"IDS_MAPPING_CLOSED_ICON_FILE_NAME");
        ImageIcon imageIcon;
        // One image is shared by the closed, open and leaf icons.
        image = ResourceLoaderHelper.getImageFromJar( szImageFile );
        imageIcon = new ImageIcon(image);
        setPropertyEx(STATE_CLOSED_ICON,imageIcon);
        //set the open icon
        setPropertyEx(STATE_OPEN_ICON,imageIcon);
        // set the leaf icon      
        setPropertyEx(STATE_LEAF_ICON,imageIcon);

        // node label
        szImageFile = ResourceLoaderHelper.getMessage(rb,"IDS_MAPPING_NODE_LABEL");
        setPropertyEx(STATE_NODE_LABEL, szImageFile);
    }
    /**
     * Removes the object from the list only after its own delete succeeds.
     */
    public boolean delete(MappingTypeMDDataObj obj)
    {        
        if ( !obj.delete() )
            return false;

        mrgObjs.removeElement( obj );

        return true;
    }
    public void load()
    {
        try
        {
            MappingTypeMDDataObj docObj;
            IMappingTypeMD obj;

            // Needs a non-null server object; a second load throws, because mObj is cleared after
            // the first.
            int nSize = mObj.getSize();
            for (int i = 0;i<nSize;i++)
            {
                obj = mObj.getItem(i);
                docObj = new MappingTypeMDDataObj(obj);
                mrgObjs.addElement(docObj);                                
            }
            mObj = null;

        }
        catch( RemoteException re )
        {
        }
    }
    public String toString()
    { 
        return (String)getProperty(MappingTypeMDDataCollObj.STATE_NODE_LABEL);
    }

}
