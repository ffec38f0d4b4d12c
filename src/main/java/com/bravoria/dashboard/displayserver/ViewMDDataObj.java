/*
 * Wraps one remote view definition as a document whose name, shared flag and resource id sit in
 * the inherited property store. Metric displays, internal id and icons are fetched on first read
 * and cached in that same store. The remote view is either passed in or, when only a name is
 * given, looked up from the views collection the first time a lazy property needs it. Saving
 * writes the name, then the metric display collection, then the view itself.
 */
package com.bravoria.dashboard.displayserver;

import com.bravoria.dashboard.clientinterfaces.rmi.IMetricDisplayMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IViewMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IViewMDs;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.Image;
import java.rmi.RemoteException;
import java.util.Random;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class ViewMDDataObj	extends DocumentData 
{
	//public members
	public IViewMD mObj = null;
	public IViewMDs mViews = null;

	//private members
	private String mszViewName;
	private Random mRandom = new Random(1);

	//constants
	public static final String STATE_METRIC_DISPLAYS = "MetricDisplays";
	public static final String STATE_NAME = "Title";
	public static final String STATE_RESOURCE_ID = "ResourceID";
	public static final String STATE_OWNER = "DisplayType";
	public static final String STATE_SHARED	= "Shared";
	public static final String STATE_LEAF_ICON = "LeafIcon";
	public static final String STATE_DEFAULT_ICON = "DefaultIcon";
	public static final String STATE_INTERNAL_ID = "InternalID";
	
	//CONSTRUCTORS
	public ViewMDDataObj(IViewMD obj, String name, boolean bIsShared)	
	{
		mObj = obj;
		setPropertyEx(STATE_NAME, name);
		setPropertyEx(STATE_SHARED, new Boolean(bIsShared));

		// A view built from a name alone has never been stored, so it starts dirty and new until
		// saved.
		setDirty (true);
		setAsNew(true);
	}

	public ViewMDDataObj(IViewMD obj, String name, String id, boolean bIsShared) 
	{
		mObj = obj;
		setPropertyEx(STATE_NAME, name);
		setPropertyEx(STATE_RESOURCE_ID, id);
		setPropertyEx(STATE_SHARED, new Boolean(bIsShared));

		// Having a resource id means the view already exists remotely, so it starts clean and not
		// new.
		setDirty (false);
		setAsNew(false);
	}
	
	//constructor used when neither name nor id is known
	public ViewMDDataObj(IViewMD obj, boolean bIsShared) 
	{
		try
		{
			mObj = obj;
			setPropertyEx(STATE_SHARED, new Boolean(bIsShared));
			// If either remote call fails, the message is printed and the remaining property and
			// the flag calls below are skipped.
			setPropertyEx(STATE_NAME, mObj.getViewName());
			setPropertyEx(STATE_RESOURCE_ID, mObj.getResourceID());

			//these must come after the property calls above so the object is not left flagged
			setAsNew(false);
			setDirty (false);
		}
		catch (RemoteException e)
		{
			System.out.println ("ViewMDDataObj::ViewMDDataObj() - " + e.getMessage ());
		}
	}

	//constructor used when the view object is looked up later by name
	public ViewMDDataObj(String name, IViewMDs views, boolean bIsShared) 
	{
		try
		{
			// With no remote object here, the lazy branches of getProperty resolve it through
			// mViews by the stored name.
			mObj = null;
			mViews = views;
			
			setPropertyEx(STATE_NAME, name);
			setPropertyEx(STATE_SHARED, new Boolean(bIsShared));

			//these must come after the property calls above so the object is not left flagged
			setAsNew(false);
			setDirty (false);
		}
		catch (Exception e)
		{
		}
	}

	public Object getProperty (String name)	
	{
		Object obj = super.getProperty (name);
		Image img = null;

		if (obj != null)
		{
			return obj;
		}

		//now know that obj is null
		try
		{
			if (name.equals(STATE_METRIC_DISPLAYS))	
			{
				if (mObj == null)
				{
					// Resolved once and kept in mObj, so later lazy reads and save reuse it.
					mObj = mViews.getItem ((String) getProperty(STATE_NAME));
				}

				obj = mObj.getMetricDisplayMDs ();
				MetricDisplayMDDataCollObj mdObj = new MetricDisplayMDDataCollObj ((IMetricDisplayMDs) obj);
				obj = mdObj;

                // Caching the wrapper means isDirty, setAllDirty and save all work on the same
                // collection and see its edits.
                setPropertyEx (STATE_METRIC_DISPLAYS, mdObj);
                return obj;
			}
			else if (name.equals(STATE_INTERNAL_ID))
			{					
				//the IViewMD object is needed here in order to get the InternalId
				if (mObj == null)
				{
					mObj = mViews.getItem ((String) getProperty(STATE_NAME));
				}

				String sInternalId = mObj.getInternalID ();

                setPropertyEx (STATE_INTERNAL_ID, sInternalId);
                return (sInternalId);
			}
			else if (name.equals(STATE_LEAF_ICON) || name.equals(STATE_DEFAULT_ICON))					
			{				
				// Both icon names share one image, and both are cached so a later read of either
				// hits the store.
				ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle();

				String sImagePath = ResourceLoaderHelper.getMessage (bundle, "IDS_PANEL_ICON");
				img = ResourceLoaderHelper.getImageFromJar(sImagePath);
				obj = new ImageIcon (img);

				setPropertyEx (STATE_LEAF_ICON, obj);
				setPropertyEx (STATE_DEFAULT_ICON, obj);

				return obj;
			}
		}
		catch (RemoteException e)
		{
			// Remote failures surface as unchecked exceptions, so callers such as isDirty pass
			// them on.
			throw new RuntimeException("Failed to load " + name + " of the view", e);
		}

		// Unknown names come back as null.
		return null;
	}

	//methods required by DocumentData
	public boolean save (Object parent) 
	{
		try
		{
			// Order matters: the name goes to the remote view, the metric displays are saved, and
			// the view is saved last; reading the metric displays loads them if not yet cached.
			String name = (String) getProperty(STATE_NAME);
			mObj.setViewName (name);

			MetricDisplayMDDataCollObj mdObjs = (MetricDisplayMDDataCollObj) getProperty (STATE_METRIC_DISPLAYS);
			mdObjs.save ();
			
			mObj.save ();

			setDirty (false);
		}
		catch (RemoteException e)
		{
			// On failure the dialog is the only report: the dirty flag stays set and the method
			// still returns true.
			ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle();

			//display the appropriate error message
			OptionPaneEx.showMessageDialog (
				ResourceLoaderHelper.GetMessage (bundle, "IDR_SAVE_ERROR_MESSAGE", new String[] { e.getMessage () }), 
				ResourceLoaderHelper.getMessage (bundle, "IDR_SAVE_ERROR_TITLE"), 
				OptionPaneEx.ERROR_MESSAGE);
		}

		return true;
	}

	public void delete ()
	{
		try
		{
			// An object built from a name that was never looked up has no remote view, so nothing
			// is deleted remotely.
			if (mObj != null)
			{
				mObj.delete ();
			}
		}
		catch (RemoteException e)
		{
			System.out.println ("ViewMDDataObj::delete() - " + e.getMessage ());
		}
	}

	public void setAllDirty (boolean bDirty)
	{
		super.setDirty (bDirty);

		// Reading this property loads the metric displays on first use, so this can make remote
		// calls; an empty collection is left alone.
		MetricDisplayMDDataCollObj mObjs = (MetricDisplayMDDataCollObj) getProperty (STATE_METRIC_DISPLAYS);
		
		if (mObjs != null && mObjs.getSize () != 0)
		{
			mObjs.setAllDirty (bDirty);	
		}
	}

	public boolean isDirty()					
	{
		if (super.isDirty ())
		{
			return true;
		}

		MetricDisplayMDDataCollObj mObjs = (MetricDisplayMDDataCollObj) getProperty (STATE_METRIC_DISPLAYS);

		if (mObjs != null && mObjs.getSize () != 0)
		{
			return mObjs.isDirty ();
		}

		return false;
	}

	//number and names of properties that are used
	public String toString				(	)				{	return (String) getProperty (STATE_NAME);			}	
	/**
	 * Resource id and internal id are not listed here, though both are stored as properties.
	 */
	public String[] getPropertyNames	(	)				{	
	
		return new String[] 
		{	
			STATE_NAME, 
			STATE_SHARED,
			STATE_METRIC_DISPLAYS,
			STATE_LEAF_ICON,
			STATE_DEFAULT_ICON
		};
	}

	public String getInternalID	()	
	{	
		return (String) getProperty(STATE_INTERNAL_ID);			
	}

	public void setIsShared(boolean bIsShared) {
		setPropertyEx(ViewMDDataObj.STATE_SHARED, new Boolean(bIsShared));
	}

	public boolean getIsShared()
	{		
		// Reads the Boolean stored by the constructors or setIsShared.
		return ((Boolean) getProperty(ViewMDDataObj.STATE_SHARED)).booleanValue();
	}
}
