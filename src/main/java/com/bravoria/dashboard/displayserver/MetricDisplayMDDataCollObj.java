package com.bravoria.dashboard.displayserver;

import com.bravoria.dashboard.clientinterfaces.rmi.IMetricDisplayMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IMetricDisplayMDs;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.IDocumentData;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;
import java.util.Vector;

/**
 * This class contains all of the access methods for MetricDisplayMD display server objects.
*/
public class MetricDisplayMDDataCollObj extends DocumentCollData
{
    /** Const. */
    public static final String DISPLAY_TYPE_CHART             = "Chart";
    public static final String DISPLAY_TYPE_GAUGE             = "Gauge";
    public static final String DISPLAY_TYPE_TRAFFIC_LIGHT     = "TrafficLight";
    public static final String DISPLAY_TYPE_COUNTER           = "Counter";
    public static final String DISPLAY_TYPE_TABLE             = "Table";

   /** Server object. */
    public IMetricDisplayMDs          mObj = null;

    /** Randomizer (unused). */
    private   Random                  mRandom = new Random(1);
    private   Vector                  mMetricDisplayNames = new Vector();
    private   int                     miDisplayNum = 1;


    /** MetricDisplayMD document object constructor. */
    public MetricDisplayMDDataCollObj()
    {
        super();
        mObj = null;
    }

    /** MetricDisplayMD document object constructor. */
    public MetricDisplayMDDataCollObj(IMetricDisplayMDs displayObj)
    {
        super();
        mObj = displayObj;
    }

    /** Get default name for object.
     *  @return default name for object
     */
    public String getDefaultItemName()
    {
        // The suffix is the current item count, so with three items the result is "Chart3"; a name
        // freed by a removal can be produced again.
        return new String("Chart" + Integer.toString(mrgObjs.size()));
    }

	/** Create a unique default name for a new metric display.
	 * @param szType -- The type of object passed in (not used).
	 * @returns The unique string
	 */
	public String createDefaultName(String szType)
	{
		String szType1 = "";
		String szType2 = "";

		String szNewName       = null;

		// The base name comes from the main frame's resource bundle, so a main frame must exist
		// before this is called.
		String szBaseName = ResourceLoaderHelper.getMessage(FrameBase.getMainFrame().getResourceBundle(), "IDS_METRIC_DISPLAY_DEFAULT_NAME");
		szNewName = (szBaseName + "-") + miDisplayNum;

		// The counter only ever grows, so it is not advanced when the current candidate is still
		// free, and a later call can return the same name until that name is added to the list.
		if (!mMetricDisplayNames.contains(szNewName))
		{
			return szNewName;
		}
		else
		{
			boolean bFound = false;
			while (!bFound)
			{
				// The counter is kept across calls, so each later search starts from the last
				// number used rather than from 1.
				miDisplayNum++;

				szNewName = (szBaseName + "-") + miDisplayNum;

				if (!mMetricDisplayNames.contains(szNewName))
				{
					bFound = true;
				}

			}
		}

		return szNewName;

	}

	/** Validate name of the object in the collection
	 * @param szName -- The name of the object passed in.
	 * @returns true if the name is valid, otherwise return false
	 */
	public boolean isNameValid(String szName, MetricDisplayMDDataObj metricDisplay)
	{
		// The name list is rebuilt from the current items first, because renames and removals do
		// not update it.
		rebuildDisplayList();
		//allow to save with same name
		if (((String) metricDisplay.getProperty(metricDisplay.STATE_TITLE)).equalsIgnoreCase(szName))
			return true;
		
		if (!mMetricDisplayNames.contains(szName))
		{
			return true;
		}

		return false;
	}


	private void rebuildDisplayList()
	{
		// Titles are gathered in item order, and duplicate titles are kept as separate entries.
		mMetricDisplayNames.removeAllElements();

		int iCnt = getSize();
		MetricDisplayMDDataObj metricDisplay = null;
		String szTitle = "";

		for (int iIdx = 0; iIdx < iCnt; ++iIdx)
		{
			metricDisplay = (MetricDisplayMDDataObj) getItem(iIdx);
			szTitle = (String) metricDisplay.getProperty(metricDisplay.STATE_TITLE);
			mMetricDisplayNames.addElement(szTitle);
		}

	}
    /** Create a new metric display.
     * @param szType -- Type of the metric display to be created.
     * @returns the ref to the new metric display server object wrapped by MetricDisplayMDDataObj.
     */
    public IDocumentData createObject(String szType)
    {
        try
        {
            String szNewName = createDefaultName(szType);

            // Only Chart and Gauge are created; any other type, including Counter, Table or
            // TrafficLight, returns null without a server call.
            if (szType.equalsIgnoreCase(DISPLAY_TYPE_CHART))
            {
                // A null mObj throws NullPointerException here, which the RemoteException handler
                // does not catch.
                IMetricDisplayMD newObj = mObj.createItem(szNewName, mObj.CHART());
                return createObject(newObj);
            }
            else if (szType.equalsIgnoreCase(DISPLAY_TYPE_GAUGE))
            {
                IMetricDisplayMD newObj = mObj.createItem(szNewName, mObj.GAUGE());
                return createObject(newObj);
            }
        }
        catch (RemoteException e)
        {
            System.out.println("MetricDisplayMDDataCollObj.createObject :" + e.getMessage());
        }

        return null;
    }

	/** Create an object from an existing server object and register it with this collection.
     * @param aDisplayObj -- The MetricDisplayMD server object.
     * @returns the ref to the new MetricDisplayMD server object wrapped by MetricDisplayMDDataObj.
     */
    public IDocumentData createObject(IMetricDisplayMD aDisplayObj)
    {
        try
        {
            String szDisplayType = aDisplayObj.getDisplayType();
            String szTitle       = aDisplayObj.getName();

            // The wrapper is added to both the item vector and the name list, so createDefaultName
            // sees the new title at once.
            if (szDisplayType.equalsIgnoreCase(DISPLAY_TYPE_CHART))
            {
                ChartPropsMDDataObj obj = new ChartPropsMDDataObj(aDisplayObj);
                mrgObjs.addElement(obj);
                mMetricDisplayNames.addElement(szTitle);
                return obj;
            }
            else if (szDisplayType.equalsIgnoreCase(DISPLAY_TYPE_GAUGE))
            {
                GaugePropsMDDataObj obj = new GaugePropsMDDataObj(aDisplayObj);
                mrgObjs.addElement(obj);
                mMetricDisplayNames.addElement(szTitle);
                return obj;
            }
        }
        catch (Throwable e)
        {
            System.out.println("MetricDisplayMDDataCollObj.createObject : " + e.getMessage());
            return null;
        }

        return null;
    }

    /** Load all objects. */
    public void load()
    {
		try
		{
			if (mObj != null)
			{
				// If mObj is null nothing is loaded and the collection is left unchanged.
				int iCnt = mObj.getSize();
				for (int i = 0; i < iCnt; i++)
				{
					// createObject returns null for unsupported display types, so such an item
					// is skipped.
					MetricDisplayMDDataObj newObj = (MetricDisplayMDDataObj) createObject(mObj.getItem(i));
					// Marking the item initialized makes onInitialize read its values from the
					// server rather than apply defaults.
					if (newObj != null)
						newObj.setInitialized(true);
				}
			} //end if
		}
		catch (RemoteException e)
		{
			System.out.println("MetricDisplayMDDataCollObj.load : " + e.getMessage());
		} //end try

    } //end load()

    /** Save all objects. */
    public void save()
    {
        int iCnt = getSize();
        MetricDisplayMDDataObj obj = null;

        for (int iIdx = 0; iIdx < iCnt; ++iIdx)
        {
            obj = (MetricDisplayMDDataObj) getItem(iIdx);
            // Only dirty items are written, so saving an unchanged collection makes no server
            // calls.
            if (obj.isDirty())
            {
                obj.save();
            }
        }
    }
    /** Set all objects are Dirty. */
    public void setAllDirty(boolean bIsDirty)
    {
        // The collection's own flag is set along with the flag on every item.
        super.setDirty(bIsDirty);
        
        int iCnt = getSize();
        MetricDisplayMDDataObj obj = null;

        for (int iIdx = 0; iIdx < iCnt; ++iIdx)
        {
            obj = (MetricDisplayMDDataObj) getItem(iIdx);
            obj.setDirty(bIsDirty);
        }
    }
    /** Deletes the MetricDisplayMDDataObj object. And also removes it from the server collection
     * @param obj MetricDisplayMDDataObj to be removed
     */
    public void removeItem(MetricDisplayMDDataObj obj)
    {
        try
        {
           String szTitle = (String)obj.getProperty(obj.STATE_TITLE);

           // The item is taken out of the local vector first, and then deleted on the server and
           // removed from the server collection by title; any exception is silently dropped, which
           // can leave the local and server sides out of step.
           mrgObjs.removeElement(obj);
           obj.delete();
           mObj.removeItem(szTitle);
        }
        catch (Exception e) {}
  }

    public IMetricDisplayMDs getMetricDisplayMDs()
    {
        return mObj;
    }
    
   public void Sort()
   {
	   // Items are loaded before sorting so that the sort covers the whole collection.
	   checkLoad();
	   Vector vec = mrgObjs;
	   Collections.sort(vec, new MetricDisplaySorter());
	   mrgObjs = vec;
   }
   
   class MetricDisplaySorter implements Comparator
   {
       public int compare(Object o1, Object o2)
       { 
           MetricDisplayMDDataObj leftNum = (MetricDisplayMDDataObj)o1; 
           MetricDisplayMDDataObj rightNum = (MetricDisplayMDDataObj)o2;
           String szLeftTitle  = leftNum.getTitle();
           String szRightTitle = rightNum.getTitle();

           // Titles are compared case-insensitively, so "alpha" sorts before "Beta"; a null title
           // throws NullPointerException.
           return (szLeftTitle.toLowerCase().compareTo(szRightTitle.toLowerCase()));
       } 
   }
   
}
