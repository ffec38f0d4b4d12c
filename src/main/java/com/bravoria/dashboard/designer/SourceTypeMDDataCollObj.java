package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.ISodaAgentMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ITextAgentMD;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.IDocumentData;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.Image;
import java.rmi.RemoteException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Collection of source type metadata objects.
 */
public class SourceTypeMDDataCollObj extends DocumentCollData
{
	/** 
	 * The wrapped remote metadata collection that we load.
	 */ 
	public ISourceTypeMDs    mObj = null;

	/*
	 * These are "property names" that map to a "property value".
	 * The property value can be of any Java type.
	 */
	static final String STATE_CLOSED_ICON = "ClosedIcon";
	static final String STATE_OPEN_ICON = "OpenIcon";
	static final String STATE_LEAF_ICON = "LeafIcon";
	static final String STATE_NODE_LABEL = "Node Label";

	/*
	 * This is an empty constructor.
	 */
	SourceTypeMDDataCollObj()
	{
	}
	
	/**
	 * @param objMD - The remote metadata collection that we wrap.
	 */
	public SourceTypeMDDataCollObj(ISourceTypeMDs objMD) 
	{
		mObj = objMD;
	}

 	/**
 	 * This initialized the state.
 	 * @see com.bravoria.dashboard.jaf.DocumentCollData#onInitialize()
 	 */
	public void onInitialize()
	{
		super.onInitialize();
		ResourceBundle rb = FrameBase.getMainFrame().getResourceBundle();
		
		String szFileName = ResourceLoaderHelper.getMessage( rb, "IDS_SOURCE_TYPE_CLOSED_ICON_FILE_NAME");
		Image img = ResourceLoaderHelper.getImageFromJar(szFileName);
		ImageIcon icon = new ImageIcon(img);
		// One image from the jar serves as the closed, open and leaf icon alike.
		setPropertyEx( STATE_CLOSED_ICON, icon);
		setPropertyEx( STATE_OPEN_ICON, icon);
		setPropertyEx( STATE_LEAF_ICON, icon);
		
		String szNodeLabel = ResourceLoaderHelper.getMessage( rb, "IDS_SOURCE_TYPE_NODE_LABEL");
		setPropertyEx( STATE_NODE_LABEL, szNodeLabel);
	}
	
	/*
	 * Delete an instance of the SourceTypeMDDataObj from the collection.
	 * This deletes it from the DB, and then from the collection.
	 */
	public boolean delete( SourceTypeMDDataObj obj)
	{
		// The entry stays in the collection if the server delete fails, so the two stay in step.
		if ( obj.delete() == false )
		{
			return false;
		}
			
		mrgObjs.removeElement( obj );
		return true;
	}
	
	/**
	 * @see com.bravoria.dashboard.jaf.DocumentCollData#load()
	 */
	public void load()
	{
		try
		{
			int nCount = mObj.getSize();
			for (int i = 0; i < nCount; i++)
			{
				ISourceTypeMD srcObj = mObj.getItem(i);
				SourceTypeMDDataObj obj = null;
				// Only text and Soda agent types are wrapped; any other type adds a null entry,
				// which getItem and getSourceTypeNames would then fail on.
				if ( srcObj instanceof ITextAgentMD )
					obj = new TextAgentMDDataObj( (ITextAgentMD) srcObj );
				else if ( srcObj instanceof ISodaAgentMD )
					obj = new RDSIAgentMDDataObj( (ISodaAgentMD) srcObj );	

				mrgObjs.addElement(obj);
			}
		}
		catch(RemoteException e)
		{
		}
	}	

	/*
	 * This creates a new unsaved collection object.
	 */
	public IDocumentData createTextAgentObject( )
	{
		TextAgentMDDataObj objNew =  new TextAgentMDDataObj();
		// The new object is added unsaved; the collection holds it until it is saved or removed.
		mrgObjs.addElement( objNew);
		return objNew;
	}
	public IDocumentData createRDSIAgentObject( )
	{
		RDSIAgentMDDataObj objNew =  new RDSIAgentMDDataObj();
		mrgObjs.addElement( objNew);
		return objNew;
	}
	public IDocumentData createObject( )
	{
		SourceTypeMDDataObj objNew =  new SourceTypeMDDataObj();
		mrgObjs.addElement( objNew);
		return objNew;
	}

	/**
	 * @return the vector that holds the names of all the source types
	 */
	Vector getSourceTypeNames()
	{
		Vector vec = new Vector();
		int nCount = getSize();

		for (int i = 0; i < nCount; i++)
		{
			SourceTypeMDDataObj srcType = (SourceTypeMDDataObj) getItem(i);
			// Names follow collection order; callers sort them for display.
			vec.addElement(srcType.getProperty( "Name" ));
		}		
		return vec;
	}


	public IDocumentData getItem(String matchName)
	{
		int nCount = mrgObjs.size();
		for (int i = 0; i < nCount; i++)
		{
			IDocumentData data = (IDocumentData)mrgObjs.elementAt(i);
			String szName = (String)data.getProperty( "Name" ); 
			// The first element whose name matches exactly is returned; null means none matched.
			// Every element must have a non-null Name.
			if ( szName.equals(matchName) )
				return data;
		}
		
		return null;
	}	
	
	/**
	 * This method identifies the name of the collection object to add to the tree.
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		return (String) getProperty( STATE_NODE_LABEL);
	}
	
}
