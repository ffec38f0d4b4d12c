package com.bravoria.dashboard.displayserver;

import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.IMetricDisplayMD;
import com.bravoria.dashboard.displaymodel.Field;
import com.bravoria.dashboard.displaymodel.FieldHash;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * This class contains all of the properties and methods that define the Metric Chart's state.
 * It also provides an interface to the server-side MetricDisplayMD object.
*/
public class MetricDisplayMDDataObj extends DocumentData
{

    /** MetricDisplay Server Object */
    protected IMetricDisplayMD                   mObj = null;
    protected IAnalyzerQueryDefMDs               mQueryDefMDs = null;
    protected IAnalyzerQueryMDs                  mQueryMDs = null;
    protected boolean                            mbInit = false;

    public static final String STATE_TITLE              = "Title";
    public static final String STATE_DISPLAY_TYPE       = "DisplayType";

    public static final String STATE_DISPLAY3D              = "Display3D";
    public static final String STATE_DEPTH                  = "Depth";
    public static final String STATE_ELEVATION              = "Elevation";
    public static final String STATE_ROTATION               = "Rotation";
    public static final String STATE_XLOCATION              = "XLocation";
    public static final String STATE_YLOCATION              = "YLocation";
    public static final String STATE_HEIGHT                 = "Height";
    public static final String STATE_WIDTH                  = "Width";

    public static final String STATE_QUERYDEFMDS        = "QueryDefs";
    public static final String STATE_ORIGINAL_QUERYDEFMDS = "OriginalQueryDefs";

	public static final String STATE_TYPE               = "Type";
	public static final String STATE_INTERVAL           = "Interval";
	public static final String STATE_START_DATE         = "StartDate";
	public static final String STATE_END_DATE           = "EndDate";
	public static final String STATE_DATE_DIM           = "DateDim";

    public static final String CHART_TYPE_TREND         = "Trend";
    public static final String CHART_TYPE_DISTRIBUTION  = "Distribution";

    public static final String[] mTypes                 = {CHART_TYPE_TREND, CHART_TYPE_DISTRIBUTION};
	public static final String[] mIntervals             = {"Day", "Week", "Month", "Quarter", "Year"};	
    
    protected String mszMetricDisplayName;
    
    /** FieldHash contains the list of Analyzer table names, both user-defined and system-defined.
   */
    protected FieldHash   mFieldHash = null;
    
    protected IApplication mApp = null;
    /** Metric Chart document object constructor for new object. */
    public MetricDisplayMDDataObj(String szDisplay)
    {
        super();
        mObj = null;
        mbInit = false;
        mszMetricDisplayName = szDisplay;
        setDirty(true);        
        setAsNew(true);
    }

    /** Metric Chart constructor for existing objects.
     * @param obj - assigned to the mObj member
     */
    public MetricDisplayMDDataObj(IMetricDisplayMD obj)
    {
        super();
        mObj = obj;
        mbInit = false;
    }

    /** Get a default name for this object upon creation.
     * @returns null, since the default name is determined by a call to the CreateItem function
     * and the object's name is set in the constructor
    */
    public String createDefaultName()
    {
       // The CreateItem() method  will create the object with the
       // default title.  This value can be overridden with the
       // setTitle() method.

       return null;
    }

    public String [] getPropertyNames()
    {
        String[] names = new String[]
        {
          STATE_TITLE,
          STATE_DISPLAY_TYPE,
          STATE_DISPLAY3D,
          STATE_DEPTH,
          STATE_ELEVATION,
          STATE_ROTATION,
          STATE_XLOCATION,      
          STATE_YLOCATION,  
          STATE_HEIGHT,
          STATE_WIDTH,
          STATE_QUERYDEFMDS,
          STATE_ORIGINAL_QUERYDEFMDS,
          
          STATE_TYPE,
          STATE_INTERVAL,
          STATE_START_DATE,
          STATE_END_DATE,
          STATE_DATE_DIM
        };

        return names;
    }

    /** Initialize document properties from the server object, or with defaults if not initialized. */
    public void onInitialize()
    {
        try
        {
            // Only an initialized wrapper with a server object reads its stored geometry; every
            // other case gets the defaults below.
            if (mObj != null && isInitialized())
            {
                setPropertyEx(STATE_TITLE, mObj.getTitle());            
                setPropertyEx(STATE_DISPLAY3D, new Boolean(mObj.getDisplay3D()));
                setPropertyEx(STATE_DEPTH, new Integer(mObj.getDepth()));
                setPropertyEx(STATE_ELEVATION, new Integer(mObj.getElevation()));
                setPropertyEx(STATE_ROTATION, new Integer(mObj.getRotation()));
                setPropertyEx(STATE_XLOCATION, new Integer(mObj.getXLocation()));
                setPropertyEx(STATE_YLOCATION, new Integer(mObj.getYLocation()));
                setPropertyEx(STATE_HEIGHT, new Integer(mObj.getHeight()));
                setPropertyEx(STATE_WIDTH, new Integer(mObj.getWidth()));

                mQueryMDs = mObj.reloadAnalyzerQueries();
                // Reloaded analyzer queries are used only when there is at least one; otherwise
                // the query definitions are used.
                if (mQueryMDs!= null && mQueryMDs.getSize() > 0){
                	setPropertyEx(STATE_QUERYDEFMDS, mQueryMDs);
                } else {
                	 mQueryDefMDs = mObj.getQueryDefMDs();
                     setPropertyEx(STATE_QUERYDEFMDS, mQueryDefMDs);           	
                }                
            }
            else
            {
                // This branch also runs when mObj is null; the display name given at
                // construction is then used as the title.
                setPropertyEx(STATE_TITLE, mObj != null ? mObj.getTitle() : mszMetricDisplayName);
                // The defaults are a 3D view with depth 20, elevation 10, rotation 20, placed at
                // (0,0) with size 350 wide by 250 high.
                setPropertyEx(STATE_DISPLAY3D, new Boolean(true));
                setPropertyEx(STATE_DEPTH, new Integer(20));
                setPropertyEx(STATE_ELEVATION, new Integer(10));
                setPropertyEx(STATE_ROTATION, new Integer(20));
                setPropertyEx(STATE_XLOCATION, new Integer(0));
                setPropertyEx(STATE_YLOCATION, new Integer(0));
                setPropertyEx(STATE_HEIGHT, new Integer(250));
                setPropertyEx(STATE_WIDTH, new Integer(350));
                
                if(mObj != null){
	                mQueryMDs = mObj.reloadAnalyzerQueries();
	                // Unlike the initialized branch, an empty but non-null query list is kept here
	                // instead of falling back to the definitions.
	                if (mQueryMDs != null){
	                	setPropertyEx(STATE_QUERYDEFMDS, mQueryMDs);
	                }else{
		                mQueryDefMDs = mObj.getQueryDefMDs();
		                setPropertyEx(STATE_QUERYDEFMDS, mQueryDefMDs);
	                }
                }
                else
                {
                	System.out.println("Querydefs not initialized");
                }
            }
        }
        catch (RemoteException e)
        {
            System.out.println("MetricDisplayMDDataObj.onInitialize" + e.getMessage());
        }

        // The base initialization runs after the properties are set, whatever path was taken
        // above.
        super.onInitialize();
    }


    public void copyObject(MetricDisplayMDDataObj metricDisplayObj)
    {
    	// Local properties are copied first, then subclass properties, then the values are written
    	// to this object's server object.
    	super.copy(metricDisplayObj);
    	
    	if (metricDisplayObj instanceof ChartPropsMDDataObj)
    	    //need to copy class ChartPropsMDDataObj properties
    	    ((ChartPropsMDDataObj)this).copyObject((ChartPropsMDDataObj)metricDisplayObj);

    	try{
	        // Each property cast assumes the source holds values of the expected type; a missing
	        // value throws, and the catch below logs the error and ends the copy with the server
	        // object only partly updated.
	        mObj.setTitle((String)metricDisplayObj.getProperty(metricDisplayObj.STATE_TITLE));
	        System.out.println("title:" + (String)metricDisplayObj.getProperty(metricDisplayObj.STATE_TITLE));
	    	Boolean bDisplay3D = (Boolean)metricDisplayObj.getProperty(metricDisplayObj.STATE_DISPLAY3D);                
	    	mObj.setDisplay3D(bDisplay3D.booleanValue());    	
	    	Integer iDepth = (Integer)metricDisplayObj.getProperty(metricDisplayObj.STATE_DEPTH);                
	    	mObj.setDepth(iDepth.intValue());
	    	Integer iElevation = (Integer)metricDisplayObj.getProperty(metricDisplayObj.STATE_ELEVATION);                
	    	mObj.setElevation(iElevation.intValue());                
	    	Integer iRotation =	(Integer)metricDisplayObj.getProperty(metricDisplayObj.STATE_ROTATION);                
	    	mObj.setRotation(iRotation.intValue());                
	    	Integer iXLocation = (Integer)metricDisplayObj.getProperty(metricDisplayObj.STATE_XLOCATION);                
	    	mObj.setXLocation(iXLocation.intValue());
	    	Integer iYLocation = (Integer)metricDisplayObj.getProperty(metricDisplayObj.STATE_YLOCATION);                
	    	mObj.setYLocation(iYLocation.intValue());                
	    	Integer iHeight = (Integer)metricDisplayObj.getProperty(metricDisplayObj.STATE_HEIGHT);                
	    	mObj.setHeight(iHeight.intValue());    	
	    	Integer iWidth = (Integer)metricDisplayObj.getProperty(metricDisplayObj.STATE_WIDTH);                
	    	mObj.setWidth(iWidth.intValue());
	        
	    	if (mObj != null)
	        {
	        	// The source's queries are recreated on this server object one at a time, keeping
	        	// each query's primary table, additive flag and trend flag.
	        	IAnalyzerQueryMDs qMDs = metricDisplayObj.mObj.reloadAnalyzerQueries();
	        	if (qMDs!= null){	            	            	
	            	mQueryMDs = mObj.getAnalyzerQueries();
	            	int iCnt = qMDs.getSize();
	            	for(int i = 0; i < iCnt; i++){
	            	    IAnalyzerQueryMD qMD = qMDs.getItem(i);
	            	    mObj.createQuery(qMD.getPrimaryTableName(), qMD.getIsAdditive()).setIsTrend(qMD.getIsTrend());	        
	            	}
	            	 setPropertyEx(STATE_QUERYDEFMDS, mQueryMDs);
	            	
	        	}else{
	                mQueryDefMDs = mObj.getQueryDefMDs();
	                if(mQueryDefMDs != null)
	                    setPropertyEx(STATE_QUERYDEFMDS, mQueryDefMDs);	                
	            }               
	        }
	        else
	        {
	            System.out.println("Querydefs not initialized");
	        }                
        }catch(Exception e){
            System.out.println("MetricDisplayMDDataObj::copyObject() - " + e.getMessage());
        }                
    }    
    public void save()
    {
        if (mObj != null)
        {
            try {
								
	    	// Properties are pushed to the server in the same order as copyObject, and the dirty
	    	// and new flags are cleared only if every call succeeds.
	    	mObj.setTitle((String)getProperty(STATE_TITLE));
	    	Boolean bDisplay3D = (Boolean)getProperty(STATE_DISPLAY3D);                
	    	mObj.setDisplay3D(bDisplay3D.booleanValue());    	
	    	Integer iDepth = (Integer)getProperty(STATE_DEPTH);                
	    	mObj.setDepth(iDepth.intValue());
	    	Integer iElevation = (Integer)getProperty(STATE_ELEVATION);                
	    	mObj.setElevation(iElevation.intValue());                
	    	Integer iRotation =	(Integer)getProperty(STATE_ROTATION);                
	    	mObj.setRotation(iRotation.intValue());                
	    	Integer iXLocation = (Integer)getProperty(STATE_XLOCATION);                
	    	mObj.setXLocation(iXLocation.intValue());
	    	Integer iYLocation = (Integer)getProperty(STATE_YLOCATION);                
	    	mObj.setYLocation(iYLocation.intValue());                
	    	Integer iHeight = (Integer)getProperty(STATE_HEIGHT);                
	    	mObj.setHeight(iHeight.intValue());    	
	    	Integer iWidth = (Integer)getProperty(STATE_WIDTH);                
	    	mObj.setWidth(iWidth.intValue());
				
    		setDirty(false);
            setAsNew(false);
                  
            } catch (RemoteException e) {
                // A remote failure is shown to the user in a dialog, and the object stays dirty so
                // that a later save can try again.
                ResourceBundle rb = FrameBase.getMainFrame().getResourceBundle();
                String szMessageBody = ResourceLoaderHelper.GetMessage(rb, "IDR_SAVE_ERROR_MESSAGE", 
                                new String[] {e.getMessage()});
                OptionPaneEx.showMessageDialog(szMessageBody, ResourceLoaderHelper.getMessage(rb, "IDR_SAVE_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);				                   
            }
        }
    }
    
    public void setInitialized(boolean b)
    {
    	mbInit = b;
    }
    
    public boolean isInitialized()
    {
        return mbInit;
    }

    public void delete()
    {
        try
        {
           if (mObj != null)
           {
              mObj.delete();
           }
        }
        catch (RemoteException e)
        {
            System.out.println("MetricDisplayMDDataObj::delete() - " + e.getMessage());
        }
    }

    /** Get the server object for the Metric Chart.
     * @returns IMetricDisplayMD
    */
    public IMetricDisplayMD getServerObject() { return mObj; }

    /** Set the Title for this document.
     * @param szTitle -- The title of the object
     */
    public void setTitle(String szTitle) { setProperty(STATE_TITLE, szTitle); }

    /** Get the Title for this document.
     * @returns the title of the object
     */
    public String getTitle() { return (String)getProperty(STATE_TITLE); }

    /** Set the Display3D property for this document.
     * @param b - true = display in 3D mode, false = display in 2D mode
     */
    public void setDisplay3D(boolean b) { setProperty(STATE_DISPLAY3D, new Boolean(b)); }

    /** Return whether the document is set to be displayed in 2D or 3D.
     * @returns true if the document is displayed in 3D
     */
    public boolean isDisplay3D() { return ((Boolean)getProperty(STATE_DISPLAY3D)).booleanValue(); }

    /** Set the depth of the chart. */
	public void setDepth(int nDepth)	{ setProperty(STATE_DEPTH, new Integer(nDepth));  }

    /** Return the value of the depth of the chart.
    * @returns the depth of the chart
    */
	public int getDepth()	{ return ((Integer)getProperty(STATE_DEPTH)).intValue();  }

   /** Set the elevation of the chart. */
	public void setElevation(int nElevation)	{ setProperty(STATE_ELEVATION, new Integer(nElevation));  }

    /** Return the value of the elevation of the chart.
    * @returns the elevation of the chart
    */
	public int getElevation()	{ return ((Integer)getProperty(STATE_ELEVATION)).intValue();  }

   /** Set the rotation of the chart. */
	public void setRotation(int nRotation)	{ setProperty(STATE_ROTATION, new Integer(nRotation));  }

    /** Return the value of the rotation of the chart.
    * @returns the rotation of the chart
    */
	public int getRotation()	{ return ((Integer)getProperty(STATE_ROTATION)).intValue();  }

	/** Returns the list of chart types.
	 * @returns The list of chart types
	 */
	public String[] getTypes() { return mTypes; }

	/** Returns the list of chart intervals.
	 * @returns The list of intervals
	 */
	public String[] getIntervals() { return mIntervals; }

	/** Sets the type of chart, e.g. Trend or Distribution
	 * @param szType -- The type of the chart
	 */
	public void setType(String szType) { setProperty(STATE_TYPE, szType); }

	/** Gets the type of the chart, e.g. Trend or Distribution
	 * @returns The type of the chart
	 */
	public String getType() { return (String)getProperty(STATE_TYPE); }

	/** Gets the display type of the server object, e.g. Chart or Gauge
	 * @returns The display type, or null on a remote error
	 */
	public String getDisplayType()
	{
		String szDisplayType = null;

		try
		{
			// A null server object throws NullPointerException here, which is not caught.
			szDisplayType = mObj.getDisplayType();

		} //end try

		catch (RemoteException e)
		{
		}

		return szDisplayType;
	}


	/** Set the time interval of the trend chart
	 * @param szInterval -- The new time interval for the trend chart - day, week , month ,quarter, year
	 */
	public void setInterval(String szInterval) { setProperty(STATE_INTERVAL, szInterval); }

    /** Return the time interval of the trend chart
     * @returns the time interval of the chart
    */
	public String getInterval() { return (String)getProperty(STATE_INTERVAL); }

    /** Return the index of the given interval in the list of intervals
     * @returns the index of the interval, or -1 if not found
    */
	public int getIntervalInt(String szInterval)
	{
		for (int iIdx = 0; iIdx < mIntervals.length; ++iIdx)
		{
			// The match ignores case, so "month" returns 2; a null argument throws
			// NullPointerException.
			if (szInterval.equalsIgnoreCase(mIntervals[iIdx]))
			{
				return iIdx;
			}
		}
		return -1;
	}

    /** Sets the start date of new data points in the trend chart
     * @param szStartDate -- The new start date from which the new data points will be created in the trend chart
    */
	public void setStartDate(String szStartDate) { setProperty(STATE_START_DATE, szStartDate); }

    /** Gets the start date of new data points in the trend chart
     * @returns the start date of the trend chart
    */
	public String getStartDate() { return (String)getProperty(STATE_START_DATE); }

    /** Sets the end date of the trend chart
     * @param szEndDate -- the new end date of the trend chart
    */
	public void setEndDate(String szEndDate) { setProperty(STATE_END_DATE, szEndDate); }

    /** Gets the end date of the trend chart
     * @returns the end date of the trend chart
    */
	public String getEndDate() { return (String)getProperty(STATE_END_DATE); }

	public void setDateDimension(String szTableInternalName)	
	{
		// Only the table internal name is set on the new Field; everything else keeps the Field
		// defaults.
		Field dateDimField = new Field();
		dateDimField.setTableInternalName(szTableInternalName);
		setProperty(STATE_DATE_DIM,dateDimField);
	}
	
	public Field getDateDimension()
	{
		return (Field) getProperty(STATE_DATE_DIM);
	}

	/** Validates that the chart has at least one query
	 * @returns true if the properties of the chart are valid
	 */
    public boolean isValid()
    {
        try 
        {
            Object obj = null;
        	obj = getProperty(STATE_QUERYDEFMDS);
        	// The property can hold either a query collection or a query-definition collection,
        	// and either one is valid only if it is non-empty.
        	if (obj instanceof IAnalyzerQueryDefMDs)
        	{
				if (((IAnalyzerQueryDefMDs)getProperty(STATE_QUERYDEFMDS)).getSize() > 0)
					return true;
            }
        	else if (obj instanceof IAnalyzerQueryMDs)
        	{
				if (((IAnalyzerQueryMDs)getProperty(STATE_QUERYDEFMDS)).getSize() > 0)
					return true;
				
        	} //end if
            
            
        } //end try
    	catch(Exception e)
    	{
    		System.out.println("ChartPropsMDDataObj::isValid() - " + e.getMessage());
    	}
    	return false;        
        
    }
    
    public String getInternalID()
    {
        return null;   
    }
    
    /** Set the FieldHash for this metric display.
     * @param fieldHash FieldHash object containing the list of tables.*/
    public void setFieldHash( FieldHash fieldHash) 
    {
    	mFieldHash = fieldHash; 
    }
    /** Get the FieldHash of this metric display */
    public FieldHash getFieldHash() { return mFieldHash;}
    
    public void setServerApplicationObject(IApplication app)
    {
        mApp = app;
    }    
    public IApplication getServerApplicationObject()
    {
        return mApp;
    }    
    
}
