package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.ITransformationMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ITransformationMDs;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.IDocumentData;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.Image;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/*
* Transformation object manages all transformation data objects.
*/

public class TransformationMDDataCollObj extends DocumentCollData
{
	public TransformationMDDataCollObj()
	{
	}
	
	/**
	* Constructor for creating the tree with data provided
	* by the RMI connection.
	*/
	public TransformationMDDataCollObj(ITransformationMDs obj)
	{
		// Keeps the server collection until load() reads it and then drops the reference.
		mObj = obj;
	}

	// Property names
	final static String STATE_CLOSED_ICON = "ClosedIcon";
	final static String STATE_OPEN_ICON = "OpenIcon";
	final static String STATE_LEAF_ICON = "LeafIcon";
	final static String STATE_NODE_LABEL = "Node Label";

	// Object to be used to load the properties.
	public ITransformationMDs mObj = null;
	
	// Create a sub document object.
	public IDocumentData createObject()
	{
		// New objects are added to the collection at once, before they are ever saved.
		TransformationMDDataObj obj = new TransformationMDDataObj();
		mrgObjs.addElement(obj);
		return obj;
	}
	
	// Initialize the collection data object.
	public void onInitialize()
	{
		super.onInitialize();
		
		ResourceBundle rb = FrameBase.getMainFrame().getResourceBundle();

		// Initialize property values.
		Image img = ResourceLoaderHelper.getImageFromJar(ResourceLoaderHelper.getMessage(rb, "IDS_TRANSFORMATION_CLOSED_ICON_FILE_NAME"));
		ImageIcon ic = new ImageIcon(img);
		// One icon serves the closed, open and leaf states alike.
		setPropertyEx(STATE_CLOSED_ICON, ic);
		setPropertyEx(STATE_OPEN_ICON, ic);
		setPropertyEx(STATE_LEAF_ICON, ic);
		setPropertyEx(STATE_NODE_LABEL, ResourceLoaderHelper.getMessage(rb, "IDS_TRANSFORMATION_NODE_LABEL"));
	}

	public boolean delete(TransformationMDDataObj obj)
	{
		// The entry leaves the collection only if the server delete succeeds, so a failed delete
		// keeps it listed.
		if (!obj.delete())
			return false;
		mrgObjs.removeElement(obj);
		return true;

	}
	
	// Load transformation document data from the server.
	public void load()
	{
		int nLoaded = mrgObjs.size();
		try
		{
			// Get the number of transformations from the server and
			// load all their properties.
			int nCount = mObj.getSize();
			// A RemoteException drops the items read so far and is thrown, keeping mObj, so a
			// later load() reads the whole list afresh.
			for (int i = 0; i < nCount; i++)
			{
				ITransformationMD trans = mObj.getItem(i);
				TransformationMDDataObj obj = new TransformationMDDataObj(trans);
				mrgObjs.addElement(obj);
			}
			
			// Close the link to the server object.
			mObj = null;
		}
		catch (RemoteException e)
		{
			mrgObjs.setSize(nLoaded);
			throw new RuntimeException("Failed to load transformation list", e);
		}
	}
	
	public String toString()
	{
		return (String)getProperty(STATE_NODE_LABEL);
	}
}
