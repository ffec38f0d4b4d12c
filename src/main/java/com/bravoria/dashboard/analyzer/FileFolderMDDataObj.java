/*
 * Wraps one remote folder as a tree element. onInitialize loads the folder's name, its file and
 * subfolder collections, its tree node and its icons into properties. The other methods call the
 * remote folder directly. createChildFolder depends on the subfolder collection that onInitialize
 * stores, so onInitialize must run first. A RemoteException becomes null in getAbsolutePath and
 * getPath, and a RuntimeException in createChildFolder and renameTo.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.clientinterfaces.rmi.IFileFolderMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFileFolderMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IFileMDs;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.jaf.TreeNodeEx;

import java.awt.Image;
import java.io.File;
import java.rmi.RemoteException;

import javax.swing.ImageIcon;

public class FileFolderMDDataObj extends DocumentData
{
    public static final String STATE_NAME = "Name";
    public static final String STATE_TREE_NODE = "TreeNode";
    public static final String STATE_HAS_TREE_NODE = "HasTreeNodes";
    public static final String STATE_CLOSED_ICON = "ClosedIcon";
    public static final String STATE_OPEN_ICON = "OpenIcon";
    public static final String STATE_LEAF_ICON = "LeafIcon";
    public static final String STATE_DEFAULT_ICON = "DefaultIcon";

    //Collection objects
    public static final String STATE_FILES = "Files";
    public static final String STATE_FOLDERS = "Folders";
	
	/**
	 * Stays null after the no-argument constructor, so any method that uses it needs the other
	 * constructor.
	 */
	protected IFileFolderMD mObj;
	
	public FileFolderMDDataObj(IFileFolderMD obj)
	{
		super();
		mObj = obj;
	}
    
	public FileFolderMDDataObj()
	{
		super();
	}

    public String[] getPropertyNames()
    {
        // The two icon names set in onInitialize are listed, but the open and closed icon names
        // are not.
        String[] saNames = {STATE_NAME, STATE_TREE_NODE, STATE_HAS_TREE_NODE, STATE_FILES, STATE_FOLDERS, STATE_LEAF_ICON, STATE_DEFAULT_ICON};
        return saNames;        
    }
        
    /**
     * Loads the name, child collections, tree node and icons together; any exception is rethrown
     * as a RuntimeException with its cause, so a half-built node is never shown.
     */
    public void onInitialize()
    {
		try
		{
            String parentName = new String();

            String name = mObj.getName();
            
            // A folder with no name gets an empty name instead of null, so toString and getPath
            // get a String.
            if(name == null)
            {
                name = parentName ; 
            }            
			//Get files
            IFileMDs files = mObj.getFileMDs();
            FileMDDataCollObj collMDObj = new FileMDDataCollObj(files);
			//Get Folders
			IFileFolderMDs folders = mObj.getFileFolderMDs();
			// Both child collections are only wrapped here. Nothing is copied from the remote side
			// until their load method runs.
			FileFolderMDDataCollObj folderCollMDObj = new FileFolderMDDataCollObj(folders);

            //Add to properties
            setPropertyEx(STATE_FOLDERS, folderCollMDObj);
            setPropertyEx(STATE_FILES, collMDObj);
			
            //Add the folder name
            setPropertyEx(STATE_NAME, name);
			
			//Set has tree nodes
			setPropertyEx(STATE_HAS_TREE_NODE, new Boolean(true));

			//Tree node
			setPropertyEx(STATE_TREE_NODE, new TreeNodeEx(this, folderCollMDObj));	                        

			// The icon file name comes from the resource bundle, and the image is read from the
			// jar.
			String closedIconFile = ResourceLoaderHelper.getMessage(FrameBase.getMainFrame().getResourceBundle(),
																"IDS_CLOSE_FOLDER_ICON");
			Object closedIcon = null;
			Image img = ResourceLoaderHelper.getImageFromJar(closedIconFile);
			closedIcon = new ImageIcon(img);

			// The same closed-folder image serves as both the leaf icon and the default icon.
			setPropertyEx(STATE_LEAF_ICON, closedIcon);
            setPropertyEx(STATE_DEFAULT_ICON, closedIcon);
			
			//call super
			super.onInitialize();
		}
		catch(Exception ex)
		{
			// Wrapping the exception keeps the original as its cause for whoever catches it.
			throw new RuntimeException("Failed to load the folder", ex);
        }
    }
    
    public String toString()
    {
		return (String)getProperty(STATE_NAME);
    }
	/**
	 * The default name comes from the child collection, so it is recorded in that collection's
	 * name list. The new remote folder is returned but is not added to that collection.
	 */
	public IFileFolderMD createChildFolder()
	{
		try
		{
			//Get the child folders
			FileFolderMDDataCollObj folderChildren = (FileFolderMDDataCollObj)getProperty(STATE_FOLDERS);
			String sNewFolderName = folderChildren.createDefaultName(); 
			//Create the folder with specific name
			return mObj.createFileFolderMD(sNewFolderName);
		}
		catch(RemoteException ex)
		{
			throw new RuntimeException("Failed to create a folder", ex);
		}                	
	}
	public String getAbsolutePath()
	{
		try
		{
			// Returns null if the remote call fails.
			return mObj.getAbsolutePath();
		}
		catch(RemoteException ex)
		{
			return null;
		}				
	}
       
	public String getPath()
	{
		try
		{
			String parentPath = mObj.getParentRelativePath();
			String curName = (String)getProperty(STATE_NAME);
			// A parent path "reports" and name "Q1" give "reports/Q1" on a system whose separator
			// is "/". The name is the cached "Name" property, not read again from the server.
			return parentPath+File.separator+curName;
        }
        catch(RemoteException ex)
        {
            return null;
		}		
	}
    public void renameTo(String sDestPath)
    {
		try
		{
			// Change the folder name locally and on the server
            String sOldName = (String)getProperty(STATE_NAME);
            System.out.println("Changing folder name " + sOldName + " to " + sDestPath);
            // The local name changes only once the server has renamed the folder, so both keep the
            // same name.
            if (mObj.renameTo(sDestPath))
                setProperty(STATE_NAME, sDestPath);
			}
		catch(RemoteException ex)
		{
			// A remote failure is reported as a RuntimeException naming the target. If the server
			// returns false, nothing is thrown and the local name stays the same.
			throw new RuntimeException("Failed to rename the folder to " + sDestPath, ex);
			}		
	}
}
