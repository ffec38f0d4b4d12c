/*
 * Holds a list of folder entries, each wrapping one remote folder, and keeps a second list of
 * their names. load copies the remote items in order, and add appends a local entry.
 * createDefaultName joins a counter with a resource message to propose a folder name that is not
 * yet in the name list. creatItem asks the remote side to create a folder with that name.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.clientinterfaces.rmi.IFileFolderMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFileFolderMDs;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.rmi.RemoteException;
import java.util.Vector;

public class FileFolderMDDataCollObj extends DocumentCollData 
{
    public IFileFolderMDs mObj;
    
    public static final String STATE_TREE_LABEL = "Tree Label";
    
    /**
     * The counter keeps growing across calls and is never reset. It only moves past a number whose
     * name is already taken.
     */
    private int miFolderNum = 1;
    /**
     * Holds the names of loaded and added folders, plus each default name this object has handed
     * out. createDefaultName checks against this list.
     */
    private Vector mFolderNames;
    
    
    public FileFolderMDDataCollObj()
    {
        super();
        mObj = null;
        mFolderNames = new Vector();
    }
    
    public FileFolderMDDataCollObj(IFileFolderMDs obj)
    {
        super();
        mObj = obj;
        mFolderNames = new Vector();
    }
    
    public void load()
    {
        try
        {
            // With the no-argument constructor mObj is null, so load adds nothing.
            if(mObj!=null)
            {
                int iSize = mObj.getSize();
            
                for(int i=0;i<iSize;i++)
                {
                    // The remote calls can throw. The catch below then ends the loop and keeps any
                    // entries already added.
                    IFileFolderMD obj = mObj.getItem(i);
                    FileFolderMDDataObj child = new FileFolderMDDataObj(obj);
                    
                    mrgObjs.addElement(child);
                    mFolderNames.addElement(obj.getName());
                }
            }
        }
        catch(Exception ex)
        {
        }
    }
    
    /**
     * Gives the root the label "PublishedViews", which toString returns, before the base
     * initialization runs.
     */
    public void onInitialize()
    {
        //Add the root name
        setPropertyEx(STATE_TREE_LABEL, new String("PublishedViews"));
        
        //call super    
        super.onInitialize();    
    }
    
    public void add(FileFolderMDDataObj obj)
    {        
        // Appends the entry and its name together, so the new name blocks future default names.
        mrgObjs.addElement(obj);
        mFolderNames.addElement((String)obj.getProperty(FileFolderMDDataObj.STATE_NAME));
    }    

    public String toString()
    {
        return (String)getProperty(STATE_TREE_LABEL);
    }
    /**
     * Returns null on a remote failure. The new name is added to the name list.
     */
    public FileFolderMDDataObj creatItem()
    {
        try
        {
            IFileFolderMD item = mObj.createItem(createDefaultName());
            FileFolderMDDataObj docData = new FileFolderMDDataObj(item);
            mrgObjs.addElement(docData);
            return docData;    
        }
        catch(RemoteException ex)
        {
            return null;
        }
    }
    /**
     * Suppose the counter is 1 and the name for 1 is free. That name is returned and the counter
     * stays at 1. On the next call the name for 1 is taken, so the counter goes to 2 and the name
     * for 2 is returned, if it is free.
     */
    public String createDefaultName()
    {
        String sProposedName = getNextName();
        boolean bContains  = false;
        
        //If name does not exist return it
        if(!mFolderNames.contains(sProposedName))
        {
            // A name free on the first try is recorded too, so the next call does not propose it again.
            mFolderNames.addElement(sProposedName);
            return sProposedName;
        }
        
        //use a counter to create new name
        while(bContains==false)
        {
            // The loop keeps increasing the counter until a free name turns up.
            miFolderNum = miFolderNum + 1;//get a new unique name
            sProposedName = getNextName();
            if(!mFolderNames.contains(sProposedName))
            {
                bContains = true;
            }        
        }
        mFolderNames.addElement(sProposedName);
        return sProposedName;
    }
        
    /**
     * Every entry whose name matches the old name, ignoring case, is renamed. Each rename goes
     * through the entry's own renameTo, which also contacts the remote folder.
     */
    public void renameTo(FileFolderMDDataObj obj,String name)
    {
        String sOldName = (String)obj.getProperty(FileFolderMDDataObj.STATE_NAME);
    
        for(int i=0;i<mrgObjs.size();i++)
        {
            FileFolderMDDataObj obj_parent = (FileFolderMDDataObj)mrgObjs.elementAt(i);
            
            String sName = (String)obj_parent.getProperty(FileFolderMDDataObj.STATE_NAME);
            if(sName.equalsIgnoreCase(sOldName))
            {
                obj_parent.renameTo(name);
            }
        }
    }
    
    String getNextName()
    {
        // The current counter is passed as the only argument to the IDS_NEW_FOLDER_DEFAULT_NAME
        // message of the main frame's resource bundle.
        Integer iNextSequence = new Integer(miFolderNum);
        Object[] params = {iNextSequence};
        return ResourceLoaderHelper.GetMessage(FrameBase.getMainFrame().getResourceBundle(),
                                    "IDS_NEW_FOLDER_DEFAULT_NAME",
                                    params);
    }
}
