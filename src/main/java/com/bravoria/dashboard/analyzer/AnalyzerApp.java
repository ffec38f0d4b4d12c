/*
 * Backs the analyzer application: it registers the document templates, connects to the server for
 * interactive use, and exposes String[][] methods that create, update, rename, delete and describe
 * metric charts. Most of those methods lock one shared string, call init() to log in, use static
 * caches of target tables, the field hash and the related-dimension map, and call exit() to log
 * out and drop the target-table cache. Returned tables put column names in row 0 and data in the
 * rows below, and action methods report "0" or "-1" together with the id or name. Chart work runs
 * loadMetricMeasuresAndDimensions to build the measure and dimension maps, then populateMeasureLst
 * to pick the selected measures, then the axis lookups, and finally edits and saves a
 * ChartPropsMDDataObj.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.administrator.UserMDDataObj;
import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.IFolderMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFolderMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IMeasurement;
import com.bravoria.dashboard.clientinterfaces.rmi.IMeasurements;
import com.bravoria.dashboard.clientinterfaces.rmi.IMeasures;
import com.bravoria.dashboard.clientinterfaces.rmi.IMetricDisplayMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IQueryDefMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IServer;
import com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IUserMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IViewMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IViewMDs;
import com.bravoria.dashboard.displaymodel.Field;
import com.bravoria.dashboard.displaymodel.FieldCollObject;
import com.bravoria.dashboard.displaymodel.FieldHash;
import com.bravoria.dashboard.displaymodel.Filter;
import com.bravoria.dashboard.displaymodel.FilterCollObject;
import com.bravoria.dashboard.displayserver.ChartPropsMDDataObj;
import com.bravoria.dashboard.displayserver.MetricDisplayMDDataCollObj;
import com.bravoria.dashboard.displayserver.MetricDisplayMDDataObj;
import com.bravoria.dashboard.displayserver.ViewMDDataCollObj;
import com.bravoria.dashboard.displayserver.ViewMDDataObj;
import com.bravoria.dashboard.framework.FrameworkUtilities;
import com.bravoria.dashboard.jaf.AppletEx;
import com.bravoria.dashboard.jaf.Application;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.DocumentTemplate;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.MultiDocumentTemplate;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.SingleDocumentTemplate;
import com.bravoria.dashboard.utilities.GlobalConstants;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.UIManager;

import netscape.javascript.JSObject;

/**
 * The server handles and metadata caches are static, so all instances and threads share one login
 * and one set of caches. Per-call working state, such as the selected measures, the time-dimension
 * lists and the display-name map, lives in instance fields.
 */
public class AnalyzerApp extends Application
{       
	///////////////////////////////////////////////////////////////////////////
	// Protected Member Variables
	///////////////////////////////////////////////////////////////////////////

	protected IServer               mServer      = null;
	/**
	 * Remote application object that every metadata call goes through. init also copies it into
	 * AnalyzerDocument.mApp, and exit clears only this class's copy.
	 */
	protected static IApplication	mApp		 = null;	
	protected static IUserMD			mUserMD		 = null;
	protected static AppletEx		mAppletEx	 = null;	
	/**
	 * Created once when the class loads and only returned by getMeasureFields; nothing in this
	 * class adds to it.
	 */
	protected static MeasureFieldCollObject mMeasureFields = new MeasureFieldCollObject();

	/**
	 * Loaded lazily by getTargetTables and reset to null by exit. Each init/exit cycle therefore
	 * fetches the target tables from the server again on first use.
	 */
	protected static TargetTableMDDataCollObj mTargetTables = null;

	static final String     MAINFRAME_DOC_TEMPLATE	= "MainFrameDocTemplate";
	static final String     VIEW_DOC_TEMPLATE		= "ViewDocTemplate";

	/**
	 * Holds the same text as the user-name literal that loadPublicMetricFolders and loadViewMDs
	 * pass to getFolderMDs, although those methods use the literal directly.
	 */
	final String UserMDDataObj_STATE_USER_NAME      = "dashboardsystem";

	///////////////////////////////////////////////////////////////////////////
	// Private Member Variables
	///////////////////////////////////////////////////////////////////////////

	private static UserMDDataObj mUserMDDataObj = null;
	
	/**
	 * Built by buildMeasureFieldHash. loadMeasuresAndDimensions does not rebuild it while it is
	 * non-null, and loadMetricMeasuresAndDimensions(true) sets it to null to force a rebuild.
	 */
	protected static FieldHash mFieldHash = null;			 	
	/**
	 * Maps each measure's unique key to the RelatedFields collection of that measure's table. It
	 * is filled by loadMetricMeasuresAndDimensions and read by buildDimVectorNames and
	 * getMetricsZAxisDimension, so those two need it built first.
	 */
	private static Hashtable mRelatedDimMap	= null;
	/**
	 * Holds one name field per time table, as built by getNameFieldForTable. These instance
	 * collections are never cleared, and the check on mTimeDimensionsInternalNames keeps a table
	 * from being added twice.
	 */
	private Vector mTimeDimensions							 		= new Vector();
	private Hashtable mTimeDimensionsInternalNames			 	= new Hashtable();
	/**
	 * Keyed by the time table's InternalName. getSelectedXAxisDimensions uses it to find the
	 * stored date dimension by table internal name.
	 */
	private Hashtable mTimeDimensionsDisplayNames				= new Hashtable();
	/**
	 * Replaced with a new collection on every populateMeasureLst call. The axis and dimension
	 * lookups read whatever selection was populated last.
	 */
	private FieldCollObject mSelectedMeasures 			  		= new FieldCollObject();
	/**
	 * Maps a related dimension field's unique key to a Field of kind 1. Entries are added or
	 * overwritten on each load and never removed, and the dimension lists and DimensionLstSorter
	 * resolve their keys through this map.
	 */
	private Hashtable mDisplayNameToFieldMap 					= new Hashtable();

	/**
	 * Rebuilt by loadPublicMetricFolders or loadViewMDs. It keeps its previous value, which starts
	 * as null, when no folder named "Public Root" is found.
	 */
	private ViewMDDataCollObj mPublicViewMDsObj					= null;
	
	/**
	 * DUMP_LOG gates dumpLog. debug gates the timing prints in init and the dumpStringArray output
	 * of the query methods.
	 */
	boolean DUMP_LOG													= true;
	boolean debug														= true;
	boolean CalledFromRPM											= false;

	/**
	 * Separator between several values in the third column of a user filter row;
	 * generateChartFilters splits on it through tokenizeString.
	 */
	String EXTENDED_PLUS_DELIMTER		  = "%+";
   
	///////////////////////////////////////////////////////////////////////////
	// Constructor
	///////////////////////////////////////////////////////////////////////////

	public AnalyzerApp() {}

	public AnalyzerApp(boolean CalledFromRPM)
	{
		this.CalledFromRPM = true;
	}

	/**
	 * Logs in through doAnalyzerSysLogin and, on success, refreshes mServer and mApp and hands
	 * mApp to AnalyzerDocument. Any Throwable is swallowed. After a failed login mApp keeps its
	 * earlier value, which is null once exit() has run.
	 */
	private void init()
	{
		FrameworkUtilities frameWorkUtil = new FrameworkUtilities();
		Date d = null;
		long l = 0;

		try
		{
			// d is assigned only when debug is true. The subtraction on the later debug lines
			// relies on that same flag to avoid a null date.
			if (debug) d = new Date();

			boolean success = frameWorkUtil.doAnalyzerSysLogin();

			if (debug) l = new Date().getTime() - d.getTime();
			if (debug) System.out.println("\nTime to call doAnalyzerSysLogin = " + l + " ms");

			if (!success) return;

			mServer = frameWorkUtil.getServerObject();		
			mApp = frameWorkUtil.getApplicationObject();		
			
			AnalyzerDocument.mApp = mApp;

			if (debug) d = new Date();

			DocumentTemplate documentTemplate = getDocumentTemplate( MAINFRAME_DOC_TEMPLATE );

			if (debug) l = new Date().getTime() - d.getTime();
			if (debug) System.out.println("\nTime to call getDocumentTemplate = " + l + " ms");

			if (debug) d = new Date();
            
			// The main-frame document is opened only when there is no main frame or the frame has
			// no resource bundle. Repeated calls from the request methods therefore reuse an
			// existing frame.
			if ( (FrameBase.getMainFrame() == null) ||
				 (FrameBase.getMainFrame().getResourceBundle() == null) )
				documentTemplate.openDocument(mApp, false);
            
			if (debug) l = new Date().getTime() - d.getTime();
			if (debug) System.out.println("\nTime to call openDocument = " + l + " ms");

		}
		catch ( Throwable t )
		{
		}
	}

	/**
	 * Interactive start-up path: it connects for the given applet, or with a null applet, opens
	 * the main frame, loads the field hash, and warns when the warehouse has no measure table.
	 */
	public void openMainFrame(AppletEx applet)
	{
		try
		{
			// If this look and feel cannot be set, the exception is ignored and the current look
			// and feel stays.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		}
		catch ( Throwable t )
		{
		}

		DocumentTemplate documentTemplate = getDocumentTemplate( MAINFRAME_DOC_TEMPLATE );

		FrameworkUtilities frameWorkUtil = new FrameworkUtilities();

		try
		{
			// A false result returns before any frame is opened. A thrown exception is caught
			// below, and execution continues with whatever mServer, mApp and mUserMD were set
			// before it.
			boolean connectOK =  frameWorkUtil.sysConnect(applet);

			if (!connectOK)
				return;

			mServer	= frameWorkUtil.getServerObject();

			mApp = frameWorkUtil.getApplicationObject();

			mUserMD = frameWorkUtil.getUserObject();
		}
		catch (Exception exc)
		{
		}

		// Built from mUserMD even when the connection failed and mUserMD is still null.
		mUserMDDataObj = new UserMDDataObj(mUserMD);

		//turn on the browser's confirm dialog if the user tries to shut down the browser
		if (applet != null)
		{
			try
			{
				// Calls the page's setUnloadMessage script through the applet's browser window.
				// Any failure, such as having no browser window, is ignored.
				JSObject window = JSObject.getWindow(applet);
				window.eval("setUnloadMessage()");
			}
			catch (Exception exc)
			{
			}
		}

		// With an applet, the single-document template opens inside it and the applet is kept in
		// mAppletEx. Without one, the template opens through openDocument(mApp, true).
		if ( applet != null )
		{
			mAppletEx = applet;
			((SingleDocumentTemplate)documentTemplate).openDocument(mAppletEx, mApp);
		}
		else
		{
			documentTemplate.openDocument(mApp, true);
		}

		// Input is disabled while measures load. The loading exception is caught, so enableInput
		// below still runs.
		disableInput();

		try
		{
			loadMeasuresAndDimensions();
		}
		catch(Exception exc)
		{
		}

		// The message is shown when the cached target tables report that no measure table exists.
		if (!getTargetTables().isMeasureTableExist())
		{
			OptionPaneEx.showMessageDialog("The data warehouse contains no measures or dimensions.\nYou cannot create any metric displays until it has been populated.");
		}

		enableInput();
	}

	/**
	 * Logs out, printing any failure, clears the handles and then defers to Application.onExit.
	 * Unlike exit(), it leaves mTargetTables cached.
	 */
	@Override
	public void onExit()
	{
		try
		{			
			mApp.logout();
		}
		catch (Exception ex)
		{
			System.out.println("Exception caught in mApp.logout(): " + ex);
		}
		mApp		= null;
                mServer         = null;
		super.onExit();
	}

	/**
	 * Ends each request cycle that began with init(). A logout failure is only printed. Clearing
	 * mTargetTables makes the next getTargetTables reload, while mFieldHash, mRelatedDimMap and
	 * the instance maps survive.
	 */
	private void exit()
	{
		try
		{	
			mApp.logout();
		}
		catch (Exception ex)
		{
			System.out.println("Exception caught in mApp.logout(): " + ex);
		}
		mApp		= null;
		mServer		= null;
		mTargetTables = null;
	}

	/**
	 * Registers the two templates under the names that init and openMainFrame later pass to
	 * getDocumentTemplate. Both templates use AnalyzerDocument and the AnalyzerResources bundle
	 * name.
	 */
	@Override
	public void onAppInit()
	{
		IUserMD user					= null;

		addDocumentTemplate(VIEW_DOC_TEMPLATE, new MultiDocumentTemplate(
			com.bravoria.dashboard.analyzer.ViewMDFrame.class,
			com.bravoria.dashboard.analyzer.ViewMDView.class,
			com.bravoria.dashboard.analyzer.AnalyzerDocument.class,
			"com.bravoria.dashboard.analyzer.AnalyzerResources"));		

		addDocumentTemplate(MAINFRAME_DOC_TEMPLATE, new SingleDocumentTemplate(
			com.bravoria.dashboard.analyzer.AnalyzerMainFrame.class,
			com.bravoria.dashboard.analyzer.AnalyzerBrowserView.class,
			com.bravoria.dashboard.analyzer.AnalyzerDocument.class,
			"com.bravoria.dashboard.analyzer.AnalyzerResources"));
	}	

	//----------------------------------------
	public static IApplication getServerApplication()
	{
		// Null until init or openMainFrame obtains the object, and null again after exit or
		// onExit.
		return mApp;
	}

	//----------------------------------------
	public static UserMDDataObj getCurrentUserObject()
	{
		// Set only by openMainFrame, so this is null before that method runs.
		return mUserMDDataObj;
	}

	public String getTestString()
	{
		return "AnalyzerTestString";
	}

	public void onInsertChart(ViewMDDataObj viewMDDataObj)
	{
		System.out.println("Inside the OnInserChart of AnalyzerApp");
	}

	public void loadMeasuresAndDimensions()
	{
		// Once built, the hash is kept. Only loadMetricMeasuresAndDimensions(true) clears it and
		// so allows a rebuild.
		if (mFieldHash != null) 
		{
			return;
		}

		buildMeasureFieldHash();
	}

	public void buildMeasureFieldHash()
	{
		// getTargetTables fetches the target tables first if none are cached. The hash is assigned
		// before load() runs, so if load fails the partly loaded hash stays cached.
		mFieldHash  = new FieldHash( getTargetTables().getAllFields() );

		mFieldHash.load();
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	// Server Objects
	////////////////////////////////////////////////////////////////////////////////////////////

	public static TargetTableMDDataCollObj getTargetTables()
	{
		// Returns the cached collection. If getTargetTableMDs throws, the field stays null and
		// null is returned. If load() throws, the created collection stays cached even though its
		// load did not finish.
		if (mTargetTables != null) return mTargetTables;

		try
		{
			ITargetTableMDs serverCollection = mApp.getTargetTableMDs();
			mTargetTables = new TargetTableMDDataCollObj(serverCollection);

			mTargetTables.load();

		}
		catch (Exception ex)
		{
		}

		return mTargetTables;
	}	

	public static FieldHash getFieldHash() { return mFieldHash; }

	public static MeasureFieldCollObject getMeasureFields() 
	{ 
		return mMeasureFields; 
	}

	public String[][] getAllMetrics()
	{
		return null;
	}	
	
	public String[][] renameMetricsChart(String ViewMDId, String NewName)
	{
		// MAINFRAME_DOC_TEMPLATE is a string literal constant, and Java interns literals, so every
		// method that synchronizes on it shares one lock across all instances. That lock
		// serializes each init...exit cycle around the static mApp.
		synchronized (MAINFRAME_DOC_TEMPLATE)
		{
			init();

			// Row 0 holds the column names "ERROR" and "ID". Row 1 gets "0" or "-1" and the view
			// id.
			String[][] result = new String[2][2];
			result[0][0] = "ERROR";
			result[0][1] = "ID";			
			
			try
			{
				IViewMD viewMD = mApp.getViewMD(ViewMDId);
				viewMD.setViewName(NewName);
				viewMD.save();
			}
			catch (Throwable t)
			{
				// Any failure to fetch, rename or save reports -1. The method still logs out
				// through exit() before returning.
				result[1][0] = "-1";
				result[1][1] = ViewMDId;
				exit();
				return result;
			}
		
			exit();
			result[1][0] = "0";
			result[1][1] = ViewMDId;
			
			return result;
		}
	}

	/**
	 * Removes the view with the given id from the freshly loaded public-view collection. It
	 * reports "0" whenever removeItem returns, and an exception propagates without a result.
	 */
	public String[][] deleteMetricsChart(String ViewMDId)
	{
		synchronized (MAINFRAME_DOC_TEMPLATE)
		{
			init();

			String[][] result = new String[2][2];
			result[0][0] = "ERROR";
			result[0][1] = "ID";			
						
			// Rebuilds mPublicViewMDsObj from the server so that the lookup below sees the current
			// list of views.
			loadViewMDs();
			ViewMDDataObj szViewMDDataObj = mPublicViewMDsObj.getViewMD(ViewMDId);
			mPublicViewMDsObj.removeItem(szViewMDDataObj);
						
			exit();
			
			result[1][0] = "0";
			result[1][1] = ViewMDId;
			
			return result;
		}
	}

	/**
	 * Rewrites the first metric display of an existing view from the given chart type, dates,
	 * interval, measures, axes, filters and overlays. It then reloads the chart model and saves
	 * the view.
	 */
	public String[][] updateMetricsChart(String ViewMDId, String MetricChartType, String StartDate, String EndDate, String Interval,
				String[][] szMeasureSelection, String xAxisDimension, String zAxisDimension,
				String[][] szUserFilters, String[] szOverlays)
	{
		synchronized (MAINFRAME_DOC_TEMPLATE)
		{
			init();

			ViewMDDataCollObj szViewMDDataCollObj	= null;
			String[][] result						= null;

			result = new String[2][2];
			result[0][0] = "ERROR";
			result[0][1] = "ID";

			// Passing true discards the cached field hash and related-dimension map, so the
			// measures and dimensions are rebuilt from the target tables loaded in this cycle.
			loadMetricMeasuresAndDimensions(true);

			//just in case its not already loaded...
			populateMeasureLst(szMeasureSelection);

			// For "Trend" the lookup searches the time dimensions, and for "Distribution" it
			// searches the dimensions shared by the selected measures. For any other type it
			// returns null.
			Field xAxisDim =
				getMetricsXAxisDimension(MetricChartType,xAxisDimension);

			MetricDisplayMDDataCollObj szMetricDisplayMDs	= null;
			ChartPropsMDDataObj szChartPropsMD				= null;
			ViewMDDataObj szViewMDDataObj					= null;

			loadViewMDs();
			szViewMDDataObj = mPublicViewMDsObj.getViewMD(ViewMDId);            
			// Only the metric display at index 0 is edited.
			szMetricDisplayMDs = (MetricDisplayMDDataCollObj)szViewMDDataObj.getProperty("MetricDisplays");
			
			DocumentData data = (DocumentData)szMetricDisplayMDs.getItem(0);			
			// Only a ChartPropsMDDataObj at index 0 is initialized here. It is initialized with
			// null before being overwritten.
			if (data instanceof ChartPropsMDDataObj)
			{
				szChartPropsMD = (ChartPropsMDDataObj)data;
				
				szChartPropsMD.initializeChart(null);
			}

			szChartPropsMD.setType(MetricChartType);
			szChartPropsMD.setSelectedMeasures(mSelectedMeasures);
			
			// A Trend chart stores the time table's internal name as its date dimension and gets
			// the date range and interval. Other types only get the x-axis field.
			if (MetricChartType.equals("Trend"))
			{
				szChartPropsMD.setDateDimension(xAxisDim.getTableInternalName());
				szChartPropsMD.setTrendProperties(StartDate, EndDate, Interval, xAxisDim);
			}
			else
			{
				szChartPropsMD.setXAxisDimension(xAxisDim);			
			}

			Field zAxisDim = null;
			// An empty z-axis name clears both the z-axis dimension and the overlay field.
			if (zAxisDimension.equals(""))
			{
				szChartPropsMD.getDataModel().setZAxisDimension(null);
				szChartPropsMD.setOverlayField(null);
			}
			else
			{
				zAxisDim =
					getMetricsZAxisDimension(zAxisDimension);

				if (zAxisDimension != null)
				{
					// With no overlay list given, every value of the z dimension becomes an
					// overlay. An empty, non-null array matches neither this branch nor the
					// overlay block below, so it leaves the current overlay values unchanged.
					if (szOverlays == null) 
					{
						szChartPropsMD.getDataModel().setOverlayDimValues(szChartPropsMD.getDataModel().getDimensionValues(zAxisDim));
					}
					szChartPropsMD.setZAxisDimension(zAxisDim);
				}

			}

		
			// Non-empty user filters replace the chart's filters and the user filter count. With
			// no user filters, any existing filters are cleared and the count becomes 0.
			if (szUserFilters != null && szUserFilters.length > 0)
			{
				
				FilterCollObject filters = generateChartFilters(MetricChartType,szUserFilters,szChartPropsMD);

				if (filters != null)
				{
					szChartPropsMD.getDataModel().setFilters(filters);
					szChartPropsMD.setUserFilterCount(filters.getSize());
				}

			}
			else if (szChartPropsMD.getDataModel().getFilters() != null)
			{
				szChartPropsMD.getDataModel().setFilters(null);
				szChartPropsMD.setUserFilterCount(0);
			}

			FilterCollObject overlays = null;
			// Explicit overlay values are applied after the z-axis step, so they override the full
			// list set there. For example, {"East","West"} leaves exactly those two values.
			if (szOverlays != null && szOverlays.length > 0)
			{
				Vector values = new Vector(5); 

				for (int i = 0; i < szOverlays.length; i++)
				{
					values.addElement(szOverlays[i]);
				}
				szChartPropsMD.getDataModel().setOverlayDimValues(values);
			}

			// The chart is marked initialized before reloadChartModel runs. Both the chart and the
			// view are then marked dirty before the save.
			szChartPropsMD.setInitialized(true);
			szChartPropsMD.reloadChartModel();

			szChartPropsMD.setDirty(true);
			szViewMDDataObj.setDirty(true);
			szViewMDDataObj.save(null);
		
			result[1][0] = "0";
			result[1][1] = ViewMDId;
						
			exit();

			return result;
		}
	}

	/**
	 * Creates a new metrics view named ViewMDName in folderId, adds one "Chart" display configured
	 * through onCreateMetricsChart, and saves it. It reports "0" or "-1" with the name.
	 */
	public String[][] createMetricsChart(String ViewMDName, String folderId,
						String MetricChartType, String StartDate, String EndDate,
						String Interval, String[][] szMeasureSelection, String xAxisDimension,
						String zAxisDimension, String[][] szUserFilters,
						String[] szOverlays)
	{

		synchronized (MAINFRAME_DOC_TEMPLATE)
		{

			init();

			String[][] result = new String[2][2];
			result[0][0] = "ERROR";
			result[0][1] = "ID";

			try
			{
				loadPublicMetricFolders();

				ViewMDDataObj          szViewMDDataObj              = null;
				ViewMDDataCollObj	  viewMDs   = mPublicViewMDsObj;

				// mPublicViewMDsObj is declared as ViewMDDataCollObj, so this test fails only when
				// it is null, that is, when no "Public Root" folder was found. The save below then
				// throws, and the outer catch reports -1.
				if (viewMDs instanceof ViewMDDataCollObj)
				{
					szViewMDDataObj = (ViewMDDataObj)viewMDs.createMetricsViewObject(folderId, ViewMDName); 

					try
					{
						MetricDisplayMDDataCollObj mds            = (MetricDisplayMDDataCollObj)szViewMDDataObj.getProperty("MetricDisplays");
						// The new display is created as a "Chart" and cast to ChartPropsMDDataObj,
						// then flagged as new.
						ChartPropsMDDataObj chartProps  		  = (ChartPropsMDDataObj) mds.createObject("Chart");
						
						chartProps.setAsNew(true);

						// The displays are stored back on the view and marked dirty only when
						// configuration succeeded. The view is saved in either case.
						if (onCreateMetricsChart(chartProps, szViewMDDataObj, MetricChartType, StartDate, EndDate, Interval, szMeasureSelection,
											xAxisDimension, zAxisDimension, szUserFilters, szOverlays))
						{
							szViewMDDataObj.setProperty("MetricDisplays", mds);
							szViewMDDataObj.setDirty(true);
						}
					}
					catch (Throwable t)
					{						
						System.out.println("Exception caught in createMetricsChart : " + t.getMessage());						
						t.printStackTrace();
						result[1][0] = "-1";
						result[1][1] = ViewMDName;
						exit();
						return result;
					}

				}
				szViewMDDataObj.save(null);

				result[1][0] = "0";
				result[1][1] = ViewMDName;
				exit();
				return result;

			}
			catch (Throwable t)
			{
				System.out.println("Exception caught in createMetricsChart : " + t.getMessage());
				t.printStackTrace();
				result[1][0] = "-1";
				result[1][1] = ViewMDName;
				exit();
				return result;
			}
		}
	}
	
	/**
	 * Looks up the folders of the "dashboardsystem" user and rebuilds mPublicViewMDsObj for every
	 * folder named "Public Root", ignoring case, so the last such folder wins. Each IViewMD is
	 * wrapped through createObject. A RemoteException is only printed.
	 */
	private void loadPublicMetricFolders()
	{
		try
		{
			IFolderMDs folderMDs = mApp.getFolderMDs( "dashboardsystem" );

			for( int i = 0; i < folderMDs.getSize(); i++ )
			{
				IFolderMD    folder          = folderMDs.getItem( i );	        
		
				if (folder.getName().equalsIgnoreCase("Public Root"))
				{
					IViewMDs 			 viewMDs = folder.getViewMDs();
					mPublicViewMDsObj 	= new ViewMDDataCollObj(viewMDs, folder, true);

					// Now get list of public charts, and build chart objects
					for( int j = 0; j < viewMDs.getSize(); j++ )
					{
						IViewMD    viewMD    = viewMDs.getItem( j );
						
						mPublicViewMDsObj.createObject( viewMD );
					}				
				}				
			}
		}
		catch( RemoteException rExc )
		{		
			System.out.println( "AnalyzerDocument::loadPublicMetricFolders() - " + rExc.getMessage() );					
		}		
	}

		/**
		 * Uses the same steps as loadPublicMetricFolders. deleteMetricsChart, updateMetricsChart
		 * and getAllMetricCharts use it to refresh mPublicViewMDsObj.
		 */
		private void loadViewMDs()
		{
			try
			{
				IFolderMDs folderMDs = mApp.getFolderMDs( "dashboardsystem" );
	
				for( int i = 0; i < folderMDs.getSize(); i++ )
				{
					IFolderMD	 folder			= folderMDs.getItem( i );	        
					
					if (folder.getName().equalsIgnoreCase("Public Root"))
					{
						IViewMDs 			 viewMDs = folder.getViewMDs();
						mPublicViewMDsObj 	= new ViewMDDataCollObj(viewMDs, folder, true);
	
						// Now get list of public charts, and build chart objects
						for( int j = 0; j < viewMDs.getSize(); j++ )
						{
							IViewMD    viewMD    = viewMDs.getItem( j );
							
							mPublicViewMDsObj.createObject( viewMD );
						}				
					}
				}
			}
			catch( RemoteException rExc )
			{		
				System.out.println( "AnalyzerDocument::loadPublicMetricFolders() - " + rExc.getMessage() );					
			}		
	}

	/**
	 * Configures a new chart display through a ChartFrame built for the view's ResourceID. It
	 * returns true only when the chart was not yet initialized and onSetMetricsChartProperties
	 * succeeded.
	 */
	boolean onCreateMetricsChart(ChartPropsMDDataObj chartProps, ViewMDDataObj viewMDDataObj, String MetricChartType, String StartDate, String EndDate,
						String Interval, String[][] szMeasureSelection, String xAxisDimension,
						String zAxisDimension, String[][] szUserFilters,
						String[] szOverlays)
	{
		boolean bStatus		  				= false;
		Field	zAxisDim					= null;
		Field xAxisDim						= null;		
		FilterCollObject filters 			= null;	
		String metricsFolderResourceId		= (String)viewMDDataObj.getProperty("ResourceID");	
		
		ChartFrame chartFrame           = new ChartFrame(chartProps,metricsFolderResourceId);
		// Rebuilds the measure and dimension maps before the selected measures and the axes are
		// resolved from them.
		loadMetricMeasuresAndDimensions(true);
		
		populateMeasureLst(szMeasureSelection);
		xAxisDim = getMetricsXAxisDimension(MetricChartType,xAxisDimension);
		
		// Unlike updateMetricsChart, an empty z-axis name here clears only the data model's z-axis
		// dimension and leaves the overlay field as it is.
		if (zAxisDimension.equals(""))
		{
			chartProps.getDataModel().setZAxisDimension(null);
		}
		else
		{
			zAxisDim = getMetricsZAxisDimension(zAxisDimension);

			if (zAxisDimension != null)
			{
				if (szOverlays == null) 
				{
					chartProps.getDataModel().setOverlayDimValues(chartProps.getDataModel().getDimensionValues(zAxisDim));
				}
				chartProps.setZAxisDimension(zAxisDim);
			}
		}   
		
		// When chartProps is already initialized, the filters, overlays and properties are skipped
		// and bStatus stays false. createMetricsChart then does not store the displays.
		if (!chartProps.isInitialized()) 
		{
			if (szUserFilters != null && szUserFilters.length > 0)
			{				
				filters = generateChartFilters(MetricChartType,szUserFilters,chartProps);				
			}
			
			Vector overlays = null;
			if (szOverlays != null && szOverlays.length > 0)
			{
				overlays = new Vector(5); 

				for (int i = 0; i < szOverlays.length; i++)
				{
					overlays.addElement(szOverlays[i]);
				}
			}
			// The assignment inside the condition captures the outcome in bStatus, and that is the
			// value returned.
			if (bStatus = chartFrame.onSetMetricsChartProperties(mSelectedMeasures, xAxisDim, zAxisDim, MetricChartType, StartDate, EndDate,
								Interval, filters, overlays))
			{
				chartProps.setInitialized(true);
			}
		}
		
		// The view is saved whether or not configuration succeeded.
		viewMDDataObj.save( null );
		return bStatus;
	}

	/**
	 * Lists every measure field of tables with TableType "0" as rows of internal name, display
	 * name and table internal name. Rows are sorted by display name and the header row comes
	 * first.
	 */
	public String[][] getTargetTableMeasures()
	{
		synchronized (MAINFRAME_DOC_TEMPLATE)
		{
			String[][] result				= null;
			TargetTableMDDataCollObj		 mRelatedTargetTableMDs	= null;
			Vector Params 					= new Vector(10);
			int ParamSize					= 3;
			int ParamCnt					= 0;
			
			init();
			Vector localMeasures = new Vector();
			loadMeasuresAndDimensions();

			TargetTableMDDataCollObj szTargetTableMDDataCollObj = getTargetTables();
			int TargetTableCount = szTargetTableMDDataCollObj.getSize();

			for (int i=0;i<TargetTableCount;i++)
			{
				TargetTableMDDataObj targetTableDataObj = (TargetTableMDDataObj)szTargetTableMDDataCollObj.getItem(i);
				String tableType = (String)targetTableDataObj.getProperty("TableType");

				if (tableType != null)
				{
                Field field = null;
				// Only tables whose TableType is "0" contribute measure fields. Type "2" tables
				// and tables with other or missing types add nothing.
				if (tableType.equals("0"))
				{			
					
					FieldMDDataCollObj szFieldMDDataCollObj = (FieldMDDataCollObj)targetTableDataObj.getProperty("Fields");

					FieldMDDataCollObj relatedFieldObj = (FieldMDDataCollObj)targetTableDataObj.getProperty("RelatedFields");					
					
					for (int j=0;j<szFieldMDDataCollObj.getSize();j++)
					{
						FieldMDDataObj f = (FieldMDDataObj)szFieldMDDataCollObj.getItem(j);
						
						// IsMeasure and NonAdditive are read as Boolean properties, so a field
						// missing either one throws a NullPointerException.
						boolean isMeasure = ((Boolean)f.getProperty("IsMeasure")).booleanValue();
						if (isMeasure)
						{

							String measureName = (String)f.getProperty("InternalName");							
		
							field = new Field(f.getInternalName(), f.getDisplayName(), f.getTableInternalName(), f.getTableDisplayName(), 2);
							field.setAdditive(!((Boolean)f.getProperty("NonAdditive")).booleanValue());
							
							String[] Temp = new String[ParamSize];
							Temp[0] = field.getInternalName();
							Temp[1] = field.getDisplayName();
							Temp[2] = field.getTableInternalName();							
							Params.add(Temp);
							ParamCnt += 1;				
						}
					}
				}
				else if (tableType.equals("2"))
				{
				}
				}
			}

            // The data rows are sorted first and the header row is inserted at index 0 afterwards,
            // so the header stays on top.
            Collections.sort(Params,  new TargetTableMeasuresLstSorter());
			// This first array exists only to hold the header row. For example, 3 measures give
			// ParamCnt 3, which becomes 4 after the header is added, and the final array then
			// holds 4 rows.
			String[][] Measures = new String[ParamCnt+1][ParamSize];
			Measures[0][0] = "METRICS_MEASURE_FIELD_INTERNAL_NAME";
			Measures[0][1] = "METRICS_MEASURE_FIELD_DISPLAY_NAME";
			Measures[0][2] = "METRICS_MEASURE_TABLE_INTERNAL_NAME";
			Params.add(0,Measures[0]);
			ParamCnt += 1;
			Measures = new String[ParamCnt][ParamSize];
			
			for (int l = 0; l < ParamCnt; l++)
			{
				Measures[l] = (String[])Params.elementAt(l);				
			}
			result = Measures;
			exit();

			if (debug) dumpStringArray(result);
			
			return result;
		}
	}
	
	/**
	 * Works like getTargetTableMeasures but adds a fourth column, set to "TRUE" or "FALSE"
	 * according to whether the measure is among those stored on the view's first chart.
	 */
	public String[][] getSelectedTargetTableMeasures(String ViewMDId)
	{
		synchronized (MAINFRAME_DOC_TEMPLATE)
		{
			String[][] result				= null;
			TargetTableMDDataCollObj		 mRelatedTargetTableMDs	= null;
			Vector Params 					= new Vector(10);
			int ParamSize					= 4;
			int ParamCnt					= 0;
			
			init();		

			ChartPropsMDDataObj szChartPropsMD		= null;
			FieldCollObject SelectedMeasures = new FieldCollObject();

			try
			{
				// If the view or its chart cannot be loaded, SelectedMeasures stays empty and
				// every measure is marked "FALSE".
				IViewMD 			 viewMD	 				= mApp.getViewMD(ViewMDId);
				IMetricDisplayMDs		 metricDisplayMDs	= viewMD.getMetricDisplayMDs();
				szChartPropsMD 	= new ChartPropsMDDataObj(metricDisplayMDs.getItem(0));
				
				szChartPropsMD.setInitialized(true);
				szChartPropsMD.initializeChart(null);											
			}
			catch (Exception e)
			{
			}

						
			if (szChartPropsMD != null) SelectedMeasures = szChartPropsMD.getSelectedMeasures();		
			
			loadMetricMeasuresAndDimensions(true);
						
			TargetTableMDDataCollObj szTargetTableMDDataCollObj = getTargetTables();
			int TargetTableCount = szTargetTableMDDataCollObj.getSize();

			for (int i=0;i<TargetTableCount;i++)
			{
				TargetTableMDDataObj targetTableDataObj = (TargetTableMDDataObj)szTargetTableMDDataCollObj.getItem(i);
				String tableType = (String)targetTableDataObj.getProperty("TableType");

				if (tableType != null)
				{
                Field field = null;
				if (tableType.equals("0"))
				{	
					String[] Temp;
										
					FieldMDDataCollObj szFieldMDDataCollObj = (FieldMDDataCollObj)targetTableDataObj.getProperty("Fields");

					FieldMDDataCollObj relatedFieldObj = (FieldMDDataCollObj)targetTableDataObj.getProperty("RelatedFields");					
					
					for (int j=0;j<szFieldMDDataCollObj.getSize();j++)
					{
						FieldMDDataObj f = (FieldMDDataObj)szFieldMDDataCollObj.getItem(j);
						
						boolean isMeasure = ((Boolean)f.getProperty("IsMeasure")).booleanValue();
						if (isMeasure)
						{
							String measureName = (String)f.getProperty("InternalName");							
		
							field = new Field(f.getInternalName(), f.getDisplayName(), f.getTableInternalName(), f.getTableDisplayName(), 2);
							field.setAdditive(!((Boolean)f.getProperty("NonAdditive")).booleanValue());
							
							Temp = new String[ParamSize];
							Temp[0] = field.getInternalName();
							Temp[1] = field.getDisplayName();
							Temp[2] = field.getTableInternalName();
							
							// The selection test relies on FieldCollObject.contains matching the
							// freshly built Field against the chart's stored measures.
							if (SelectedMeasures.contains(field))
							{
								Temp[3]	= "TRUE";
							}
							else
							{
								Temp[3]	= "FALSE";
							}
							
														
							Params.add(Temp);
							ParamCnt += 1;
						}
					}
				}
				else if (tableType.equals("2"))
				{
				}
				}
			}

            Collections.sort(Params,  new TargetTableMeasuresLstSorter());
			String[][] Measures = new String[ParamCnt+1][ParamSize];
			Measures[0][0] = "METRICS_MEASURE_FIELD_INTERNAL_NAME";
			Measures[0][1] = "METRICS_MEASURE_FIELD_DISPLAY_NAME";
			Measures[0][2] = "METRICS_MEASURE_TABLE_INTERNAL_NAME";
			Measures[0][3] = "METRICS_MEASURE_FIELD_SELECTION_STATUS";
			Params.add(0,Measures[0]);
			ParamCnt += 1;
			Measures = new String[ParamCnt][ParamSize];
			
			for (int l = 0; l < ParamCnt; l++)
			{
				Measures[l] = (String[])Params.elementAt(l);				
			}
			result = Measures;
			exit();

			if (debug) dumpStringArray(result);
			
			return result;
		}
	}

	/**
	 * Lists the x-axis choices for a chart type given the measure selection. "Trend" lists time
	 * dimensions linked to every selected measure's table, and "Distribution" lists the shared
	 * dimensions. Any other type returns null.
	 */
	public String[][] getXAxisDimensions(String MetricChartType, String[][] szMeasureSelection)
	{
		synchronized (MAINFRAME_DOC_TEMPLATE)
		{
			init();

			String szResult[][] = null;

			loadMetricMeasuresAndDimensions(true);

			//just in case its not already loaded...
			populateMeasureLst(szMeasureSelection);

			if (MetricChartType.equals("Trend"))
			{
				// Sized for every time dimension and trimmed below to the rows actually filled.
				szResult = new String[mTimeDimensions.size()+1][3];
				szResult[0][0] = "METRICS_XAIXS_TIME_DIMENSION_FIELD_INTERNAL_NAME";
				szResult[0][1] = "METRICS_XAIXS_TIME_DIMENSION_FIELD_DISPLAY_NAME";
				szResult[0][2] = "METRICS_XAIXS_TIME_DIMENSION_TABLE_INTERNAL_NAME";

				Collections.sort(mTimeDimensions, new TimeDimensionLstSorter());
				
				TargetTableMDDataCollObj szTargetTableMDDataCollObj	= getTargetTables();

				int tableIterator = 1;
                Field field = null;
				for (int i=0; i<mTimeDimensions.size(); i++)
				{
					field = (Field)mTimeDimensions.elementAt(i);
					// The count adds one for each field in a selected measure's table whose
					// RelatedTargetTableInternalName is this time table. The dimension is kept
					// only when the count equals the number of selected measures. For example, two
					// measures whose tables each have one such field give 2 == 2, and with no
					// selected measures 0 == 0 keeps every time dimension.
					int tableMatchCount = 0;

					//loop through all selected measures
					for (int m=0;m<mSelectedMeasures.getSize();m++)
					{
						//get field's target table
						TargetTableMDDataObj measTargetTableObj =
						szTargetTableMDDataCollObj.getItem( mSelectedMeasures.getItem(m).getTableInternalName() );
						
						FieldMDDataCollObj fieldMDDataCollObj = (FieldMDDataCollObj)measTargetTableObj.getProperty("Fields");
						
						for (int j=0;j<fieldMDDataCollObj.getSize();j++)
						{
							FieldMDDataObj f = (FieldMDDataObj)fieldMDDataCollObj.getItem(j);
							String relatedTargetTableName = (String)f.getProperty("RelatedTargetTableInternalName");
							
							if (relatedTargetTableName != null && relatedTargetTableName.equals(field.getTableInternalName()))
							{
								tableMatchCount++;
							}
						}
					}

					if (tableMatchCount == mSelectedMeasures.getSize())
					{
						szResult[tableIterator][0] = field.getInternalName();
						szResult[tableIterator][1] = field.getDisplayName();
						szResult[tableIterator][2] = field.getTableInternalName();
						tableIterator++;
					}
				}

				// Copies only the header and the tableIterator - 1 matching rows. For example, 1
				// match out of 4 time dimensions gives 2 rows.
				String finalResult[][] = new String[tableIterator][3];
				for (int t = 0; t < tableIterator; t++)
				{
					finalResult[t] = szResult[t];
				}
				szResult = finalResult;
			}

			// This test is independent of the Trend branch. Any chart type other than these two
			// leaves szResult null.
			if (MetricChartType.equals("Distribution"))
			{
				Vector distDimensions = buildDimVectorNames();

				Collections.sort(distDimensions, new DimensionLstSorter());
        
				szResult = new String[distDimensions.size()+1][3];
				szResult[0][0] = "METRICS_XAIXS_DIMENSION_FIELD_INTERNAL_NAME";
				szResult[0][1] = "METRICS_XAIXS_DIMENSION_FIELD_DISPLAY_NAME";
				szResult[0][2] = "METRICS_XAIXS_DIMENSION_TABLE_INTERNAL_NAME";

				Field distrField = null;
				for (int i = 0; i < distDimensions.size(); i++)
				{					
					// The list holds unique keys, which are turned back into fields through
					// mDisplayNameToFieldMap.
					distrField = (Field)mDisplayNameToFieldMap.get(distDimensions.elementAt(i));
					
					szResult[i+1][0] = distrField.getInternalName();
					szResult[i+1][1] = distrField.getDisplayName();
					szResult[i+1][2] = distrField.getTableInternalName();
				}
			}

			exit();			
			if (debug) dumpStringArray(szResult);
			return szResult;
		}
	}
	
	/**
	 * Works like getXAxisDimensions, but it takes the chart type from the view's first chart and
	 * adds a fourth column that marks the dimension the chart currently uses. It returns null when
	 * the chart cannot be loaded.
	 */
	public String[][] getSelectedXAxisDimensions(String ViewMDId, String[][] szMeasureSelection)
	{
		synchronized (MAINFRAME_DOC_TEMPLATE)
		{
			init();

			loadMetricMeasuresAndDimensions(true);
			populateMeasureLst(szMeasureSelection);

			String szResult[][] = null;
			ChartPropsMDDataObj szChartPropsMD		= null;
			Field xAxisDim = null;
			
			try
			{
				IViewMD 			 viewMD	 				= mApp.getViewMD(ViewMDId);
				IMetricDisplayMDs		 metricDisplayMDs	= viewMD.getMetricDisplayMDs();
				szChartPropsMD 	= new ChartPropsMDDataObj(metricDisplayMDs.getItem(0));
				
				szChartPropsMD.setInitialized(true);
				szChartPropsMD.initializeChart(null);											
			}
			catch (Exception e)
			{
			}
			
			if (szChartPropsMD != null && (szChartPropsMD.getType()).equals("Trend"))
			{
				Field dateDimension = szChartPropsMD.getDateDimension();

				// When the chart has no date dimension, or one with an empty table name, the
				// x-axis dimension is used instead.
				if (dateDimension == null || dateDimension.getTableInternalName().length() == 0)
				{
					dateDimension = szChartPropsMD.getXAxisDimension();
				}

				Field field = null;
				
				if ( dateDimension != null )
					field = (Field)mTimeDimensionsDisplayNames.get( dateDimension.getTableInternalName() );

				String temp[][] = new String[mTimeDimensions.size()+1][4];

				temp[0][0] = "METRICS_XAIXS_TIME_DIMENSION_FIELD_INTERNAL_NAME";
				temp[0][1] = "METRICS_XAIXS_TIME_DIMENSION_FIELD_DISPLAY_NAME";
				temp[0][2] = "METRICS_XAIXS_TIME_DIMENSION_TABLE_INTERNAL_NAME";
				temp[0][3] = "METRICS_XAIXS_DIMENSION_SELECTION";

				Collections.sort(mTimeDimensions, new TimeDimensionLstSorter());
				TargetTableMDDataCollObj szTargetTableMDDataCollObj	= getTargetTables();

				int tableIterator = 1;
				
				for (int i=0; i<mTimeDimensions.size(); i++)
				{
					Field timeField = (Field)mTimeDimensions.elementAt(i);
					int tableMatchCount = 0;

					//loop through all selected measures
					for (int m=0;m<mSelectedMeasures.getSize();m++)
                    			      {
						//get field's target table
						TargetTableMDDataObj measTargetTableObj =
						szTargetTableMDDataCollObj.getItem( mSelectedMeasures.getItem(m).getTableInternalName() );
							
						FieldMDDataCollObj fieldMDDataCollObj = (FieldMDDataCollObj)measTargetTableObj.getProperty("Fields");
						
						for (int j=0;j<fieldMDDataCollObj.getSize();j++)
						{
							FieldMDDataObj f = (FieldMDDataObj)fieldMDDataCollObj.getItem(j);
							String relatedTargetTableName = (String)f.getProperty("RelatedTargetTableInternalName");
							
							if (relatedTargetTableName != null && relatedTargetTableName.equals(timeField.getTableInternalName()))
							{
								tableMatchCount++;
							}
						}
					}

					if (tableMatchCount == mSelectedMeasures.getSize())
					{
						temp[tableIterator][0] = timeField.getInternalName();
						temp[tableIterator][1] = timeField.getDisplayName();
						temp[tableIterator][2] = timeField.getTableInternalName();
						// A row is marked "TRUE" when its table internal name equals that of the
						// stored date dimension. If the lookup found nothing, every row is
						// "FALSE".
						if(field != null && ((field.getTableInternalName())).equals(temp[tableIterator][2]))
							{
								temp[tableIterator][3] = "TRUE";
							}
						else
							temp[tableIterator][3] = "FALSE";
						
						tableIterator++;
					}
				}


				String temp2[][] = new String[tableIterator][4];

				for (int t = 0; t < tableIterator; t++)
				{
					temp2[t] = temp[t] ;
				}

				szResult = temp2;
			}

			// For a Distribution chart, each shared dimension is listed and the one whose table
			// internal name matches the chart's x-axis dimension is marked "TRUE".
			if (szChartPropsMD != null && (szChartPropsMD.getType()).equals("Distribution"))
			{
				xAxisDim = szChartPropsMD.getXAxisDimension();

				Vector distDimensions = buildDimVectorNames();

				Collections.sort(distDimensions, new DimensionLstSorter());
     
				szResult = new String[distDimensions.size()+1][4];
				szResult[0][0] = "METRICS_XAIXS_DIMENSION_FIELD_INTERNAL_NAME";
				szResult[0][1] = "METRICS_XAIXS_DIMENSION_FIELD_DISPLAY_NAME";
				szResult[0][2] = "METRICS_XAIXS_DIMENSION_TABLE_INTERNAL_NAME";
				szResult[0][3] = "METRICS_XAIXS_DIMENSION_SELECTION";

				Field distrField = null;
				for (int i = 0; i < distDimensions.size(); i++)
				{					
					distrField = (Field)mDisplayNameToFieldMap.get(distDimensions.elementAt(i));
										
					szResult[i+1][0] = distrField.getInternalName();
					szResult[i+1][1] = distrField.getDisplayName();
					szResult[i+1][2] = distrField.getTableInternalName();
					
					if(((xAxisDim.getTableInternalName())).equals(szResult[i+1][2]))
					{
						szResult[i+1][3] = "TRUE";
					}
					else
						szResult[i+1][3] = "FALSE";

                }
			}
			
			exit();			
			if (debug && szResult != null) dumpStringArray(szResult);
			return szResult;
		
		}
	}

	/**
	 * Lists the dimensions shared by all selected measures as z-axis choices, sorted by display
	 * name ignoring case, with a header row first.
	 */
	public String[][] getZAxisDimensions(String[][] szMeasureSelection)
	{
		synchronized (MAINFRAME_DOC_TEMPLATE)
		{
			String szResult[][] = null;
			Vector Params = new Vector(10);
			int ParamSize = 3;
			int ParamCnt = 0;
			int DimId = 0;

			init();

			loadMetricMeasuresAndDimensions(true);

			//just in case its not already loaded...
			populateMeasureLst(szMeasureSelection);
			// Yields the unique keys of the dimensions related to the selected measures, and
			// DimensionLstSorter orders them by the display name of their mapped fields.
			Vector dims = buildDimVectorNames();
			Collections.sort(dims, new DimensionLstSorter());
			Vector sortedDims = dims;

			szResult = new String[sortedDims.size() + 1][3];
			szResult[0][0] = "METRICS_ZAIXS_DIMENSION_FIELD_INTERNAL_NAME";
			szResult[0][1] = "METRICS_ZAIXS_DIMENSION_FIELD_DISPLAY_NAME";
			szResult[0][2] = "METRICS_ZAIXS_DIMENSION_TABLE_INTERNAL_NAME";

			Field dim = null;

			for (int i = 0; i < sortedDims.size(); i++)
			{
				dim = (Field)mDisplayNameToFieldMap.get(sortedDims.elementAt(i));
				
				szResult[i + 1][0] = dim.getInternalName();
				szResult[i + 1][1] = dim.getDisplayName();
				szResult[i + 1][2] = dim.getTableInternalName();
			}

			exit();

			if (debug) dumpStringArray(szResult);
			return szResult;
		}
	}

	/**
	 * Works like getZAxisDimensions, but adds a fourth column that marks with "TRUE" the dimension
	 * whose table matches the view's current z-axis dimension.
	 */
	public String[][] getSelectedZAxisDimensions(String ViewMDId, String[][] szMeasureSelection)
	{
		synchronized (MAINFRAME_DOC_TEMPLATE)
		{
			String szResult[][] = null;

			init();

			loadMetricMeasuresAndDimensions(true);

			//just in case its not already loaded...
			populateMeasureLst(szMeasureSelection);

			Vector dims = buildDimVectorNames();
			Collections.sort(dims, new DimensionLstSorter());
			Vector sortedDims = dims;

			szResult = new String[sortedDims.size() + 1][4];
			szResult[0][0] = "METRICS_ZAIXS_DIMENSION_FIELD_INTERNAL_NAME";
			szResult[0][1] = "METRICS_ZAIXS_DIMENSION_FIELD_DISPLAY_NAME";
			szResult[0][2] = "METRICS_ZAIXS_DIMENSION_TABLE_INTERNAL_NAME";
			szResult[0][3] = "METRICS_ZAIXS_DIMENSION_SELECTION";			

			Field dim = null;	

			ChartPropsMDDataObj szChartPropsMD		= null;
			Field zAxisDim = null;

			
			try
			{
				IViewMD 			 viewMD	 				=  mApp.getViewMD(ViewMDId);
				
				IMetricDisplayMDs		 metricDisplayMDs	= viewMD.getMetricDisplayMDs();
				szChartPropsMD 	= new ChartPropsMDDataObj(metricDisplayMDs.getItem(0));								
					
				szChartPropsMD.setInitialized(true);
				szChartPropsMD.initializeChart(null);
								
			}
			catch (Exception e)
			{
				System.out.println("Exception caugtht in getSelectedZAxisDimensions(): " + e);
			}
			
			// If the chart failed to load or has no z-axis dimension, zAxisDim stays null and
			// every row keeps "FALSE".
			if (szChartPropsMD != null) zAxisDim = szChartPropsMD.getZAxisDimension();
			for (int i = 0; i < sortedDims.size(); i++)
			{
				dim = (Field)mDisplayNameToFieldMap.get(sortedDims.elementAt(i));
				
				szResult[i + 1][0] = dim.getInternalName();
				szResult[i + 1][1] = dim.getDisplayName();
				szResult[i + 1][2] = dim.getTableInternalName();
				szResult[i + 1][3] = "FALSE";

                    if (zAxisDim != null && (zAxisDim.getTableInternalName()).equals(szResult[i+1][2]))
                    {
                        szResult[i+1][3] = "TRUE";
                    }
			}
			
			exit();

			if (debug) dumpStringArray(szResult);
			return szResult;
		}
	}
	/**
	 * Needs no lock and no server connection. Row i+1 holds operator i, so a row's position minus
	 * one is the index that generateChartFilters maps back through setCompOp.
	 */
	public String[][] getMetricsFilterOps()
	{
		String szResult[][] = null;

		szResult = new String[GlobalConstants.COMPARISON_OPERATOR.length+1][1];
		szResult[0][0] = "METRICS_CHART_FILTER_OPS";
		for (int i = 0; i < GlobalConstants.COMPARISON_OPERATOR.length; i++)
		{
			szResult[i+1][0] = GlobalConstants.COMPARISON_OPERATOR[i];
		}
		if (debug) dumpStringArray(szResult);
		return szResult;
	}
	
	/**
	 * Finds the field whose internal name equals xAxisDim. For "Distribution", a missed search
	 * leaves the last shared dimension examined, or null when there are none. For "Trend", a miss
	 * returns the last time dimension. Any other type returns null.
	 */
	Field getMetricsXAxisDimension(String szChartType, String xAxisDim)
	{
		Field field	= null;
		
		// If the Chart is Distribution, search the dimensions list.
		if (szChartType.equals("Distribution"))
		{
			Vector distDimensions = buildDimVectorNames();

			for (int i = 0; i < distDimensions.size(); i++)
			{				
				field = (Field)mDisplayNameToFieldMap.get(distDimensions.elementAt(i));
				if ((field.getInternalName()).equals(xAxisDim))
				{
					break;
				}
			}
		}

		// If the chart is Trend, search the Time dimensions list.
		if (szChartType.equals("Trend"))
		{
            // The Trend branch returns a match at once, while the Distribution branch above breaks
            // out of its loop and falls through to the final return.
            for (int i = 0; i < mTimeDimensions.size(); i++)
            {
            	field = (Field)mTimeDimensions.elementAt(i);
				if ((field.getInternalName()).equals(xAxisDim))
				{
					return field;
				}
            }
		}		
		return field;
		
	}

	/**
	 * Walks the related dimensions of each selected measure in selection order and builds each
	 * candidate as a Field of kind 3. It needs mRelatedDimMap to hold every selected measure's
	 * key.
	 */
	Field getMetricsZAxisDimension(String zAxisDim)
	{
		Field field = null;		

		for (int i = 0; i < mSelectedMeasures.getSize(); i++)
		{
			Field tempField1 = mSelectedMeasures.getItem(i);
			FieldMDDataCollObj relDims = (FieldMDDataCollObj)mRelatedDimMap.get(tempField1.buildUniqueKey());
			
			for (int j=0;j< relDims.getSize();j++)
			{
				FieldMDDataObj f = (FieldMDDataObj)relDims.getItem(j);
				
				field = new Field(f.getInternalName(), f.getDisplayName(), f.getTableInternalName(), f.getTableDisplayName(), 3);
				field.setAdditive(!((Boolean)f.getProperty("NonAdditive")).booleanValue());
		
				// A match is returned at once. Without one, the last field examined is
				// returned.
				if ((field.getInternalName()).equals(zAxisDim))
				{
					return field;
				}						
			}
			
		}
		return field;
	}

	/**
	 * Returns the chart types from MetricDisplayMDDataObj.mTypes under a single header column. The
	 * init/exit pair runs even though no server data is read.
	 */
	public String[][] getChartTypes()
	{
		synchronized (MAINFRAME_DOC_TEMPLATE)
		{
			init();
			String img[] = MetricDisplayMDDataObj.mTypes;
			String result[][] = new String[img.length+1][1];
			result[0][0] = "METRICS_CHART_TYPE";

			for (int i=0;i<img.length;i++)
			{
				result[i+1][0] = img[i];
			}
			exit();
			return result;
		}
	}

	/**
	 * Returns MetricDisplayMDDataObj.mIntervals under one header column, in the same way as
	 * getChartTypes.
	 */
	public String[][] getCollectionIntervals()
	{
		synchronized (MAINFRAME_DOC_TEMPLATE)
		{
			init();

			String img[] = MetricDisplayMDDataObj.mIntervals;
			String result[][] = new String[img.length+1][1];
			result[0][0] = "METRICS_CHART_INTERVALS";

			for (int i=0;i<img.length;i++)
			{
				result[i+1][0] = img[i];
			}
			exit();
			return result;
		}
	}

	/**
	 * Returns the type, start date, end date and interval stored on the view's first chart. If the
	 * chart cannot be loaded, row 1 stays all null.
	 */
	public String[][] getSelectedMetricChartProps(String ViewMDId)
	{
		synchronized (MAINFRAME_DOC_TEMPLATE)
		{
			init();

			ChartPropsMDDataObj szChartPropsMD		= null;

			String result[][] = new String[2][4];
			result[0][0] = "METRICS_PROPS_CHART_TYPE";
			result[0][1] = "METRICS_PROPS_START_DATE";
			result[0][2] = "METRICS_PROPS_END_DATE";
			result[0][3] = "METRICS_PROPS_CHART_INTERVAL";

			try
			{
				IViewMD 			 viewMD	 				= mApp.getViewMD(ViewMDId);
				IMetricDisplayMDs		 metricDisplayMDs	= viewMD.getMetricDisplayMDs();

				szChartPropsMD 	= new ChartPropsMDDataObj(metricDisplayMDs.getItem(0));
					
				szChartPropsMD.setInitialized(true);
				szChartPropsMD.initializeChart(null);
							
			}
			catch (Exception e)
			{
			}

			
			if (szChartPropsMD != null)
			{
				result[1][0] = szChartPropsMD.getType();
				result[1][1] = szChartPropsMD.getStartDate();
				result[1][2] = szChartPropsMD.getEndDate();
				result[1][3] = szChartPropsMD.getInterval();
			}

			
			exit();
			if (debug) dumpStringArray(result);
			return result;
		}
	}

	/**
	 * Lists the public views as rows of an 11-column element table for the caller. Only views
	 * whose ResourceID is exactly 32 characters long are included.
	 */
	public String[][] getAllMetricCharts()
	{
		synchronized (MAINFRAME_DOC_TEMPLATE)
		{
			
			ViewMDDataCollObj		 mRelatedViewMDs	= null;
			String[][] result				= null;
			Vector Params 					= new Vector(10);
			int ParamSize					= 0;
			int ParamCnt					= 0;
			int Ctr							= 1;

			init();

			ViewMDDataCollObj szViewMDDataCollObj = null;
			loadViewMDs();
			ViewMDDataCollObj a =		mPublicViewMDsObj;
						
			// A null mPublicViewMDsObj fails this test and leaves szViewMDDataCollObj null.
			if (a instanceof ViewMDDataCollObj) 
			{
				szViewMDDataCollObj = a;
			}

			// sort
			szViewMDDataCollObj.Sort();
			ParamCnt += 1;
			String[] temp1 = new String[11];

			temp1[0] = "LEVEL_ID";
			temp1[1] = "TYPE_ID";
			temp1[2] = "RANK";
			temp1[3] = "PARENT_ID";
			temp1[4] = "ELEMENT_ID";
			temp1[5] = "ELEMENT_NAME";
			temp1[6] = "CHILD_COUNT";
			temp1[7] = "DELETED_COUNT";
			temp1[8] = "REC_STATUS";
			temp1[9] = "DESCRIPTION";
			temp1[10] = "REC_USER";

			Params.add(temp1);
			
			for (int i = 0; i < szViewMDDataCollObj.getSize(); i++)
			{
				ViewMDDataObj viewMD = (ViewMDDataObj)szViewMDDataCollObj.getItem(i);
				String resourceId = (String)viewMD.getProperty("ResourceID");

				if ((resourceId != null) && (!resourceId.equals("")) && (resourceId.length() == 32))
				{
					temp1 = new String[11];

					// The constant column values are written as they stand for every included
					// view. Only the id and title columns vary.
					temp1[0] = "0";
					temp1[1] = "157";
					temp1[2] = "0";
					temp1[3] = "null";
					temp1[4] = resourceId;
					temp1[5] = (String)viewMD.getProperty("Title");
					temp1[6] = "0";
					temp1[7] = "0";
					temp1[8] = "0";
					temp1[9] = "0";
					temp1[10] = "0";

					Params.add(temp1);
					ParamCnt += 1;
				}
			}

            result = new String[ParamCnt][11];

			for (int l = 0; l < ParamCnt; l++)
			{
				result[l] = (String[])Params.elementAt(l);				
			}

			exit();

			if (debug) dumpStringArray(result);
			return result;
		}
	}
	
	/**
	 * Loads the view's first chart, sets the RPM context and any project id filters on its query
	 * interface, reloads the model, and returns the model's result set. The result is null when
	 * loading fails.
	 */
	public String[][] getMetricsChartResultantSet(String ViewMDId, String[] szProjectIDReqFilters)
	{
		synchronized (MAINFRAME_DOC_TEMPLATE)
		{
			String[][] result				= null;	
			ChartPropsMDDataObj chartProps	= null;	

			init();
			Date d = new Date();
			boolean timing = true;
			long l = 0;
			Date d2 = null;

			try
			{

				if (timing) d2 = new Date();			
				// Calls the no-argument version, so cached measure and dimension maps are reused
				// rather than rebuilt.
				loadMetricMeasuresAndDimensions();
				if (timing) l = new Date().getTime() - d2.getTime();
				if (timing) System.out.println("\nTime to call loadMetricMeasuresAndDimensions = " + l + " ms");

				IViewMD viewMD = mApp.getViewMD(ViewMDId);
				IMetricDisplayMDs metricDisplayMDs	= viewMD.getMetricDisplayMDs();

				chartProps = new ChartPropsMDDataObj(metricDisplayMDs.getItem(0));
				chartProps.setInitialized(true);

				if (timing) d2 = new Date();								
				chartProps.initializeChart(null);
				
				// The context, project filters and loaded flag are all set before
				// reloadChartModel, and in that order.
				chartProps.getDataModel().getQueryInterface().setRPMContext();
				
				// A null filter array throws at this check. The catch below absorbs the exception
				// and leaves result null.
				if (szProjectIDReqFilters.length > 0)
				{
					chartProps.getDataModel().getQueryInterface().setRPMProjectIDFilters(szProjectIDReqFilters);
				}

				chartProps.getDataModel().getQueryInterface().setLoaded(false);
				
				chartProps.reloadChartModel();

				if (timing) l = new Date().getTime() - d2.getTime();
				if (timing) System.out.println("\nTime to call szChartPropsMD.initializeChart = " + l + " ms");

			}
			catch (Throwable t)
			{
				System.out.println("Exception caught in getMetricsChartResultantSet:" + t);
				t.printStackTrace();
			}

			// exit() runs before the result is read. The result then comes from the chart object
			// already held in memory.
			exit();

			if (timing) l = new Date().getTime() - d.getTime();
			if (timing) System.out.println("\nTime to call getMetricsChartResultantSet = " + l + " ms");

			
			// This runs after the catch block. If loading failed and chartProps is still null, the
			// result stays null.
			if (chartProps != null) result = chartProps.getDataModel().getMetricsChartResultSet();

			return result;
		}
	}	
	
	/**
	 * Returns the filters stored on the view's first chart as rows of field text, internal name,
	 * operator and values joined with "+".
	 */
	public String[][] getSelectedMetricChartFilters(String ViewMDId)
	{
		synchronized (MAINFRAME_DOC_TEMPLATE)
		{
			ChartPropsMDDataObj szChartPropsMD				= null;
			String[][] result				= null;
			init();
			Date d = new Date();
			boolean timing = true;
			long l = 0;
			Date d2 = null;

			try
			{
				
				if (timing) d2 = new Date();			
				loadMetricMeasuresAndDimensions(true);
				if (timing) l = new Date().getTime() - d2.getTime();
				if (timing) System.out.println("\nTime to call loadMetricMeasuresAndDimensions = " + l + " ms");
				
				System.out.println("\nCalling getViewMD");
				IViewMD viewMD = mApp.getViewMD(ViewMDId);
				System.out.println("\nCalling getMetricDisplayMDs");
				IMetricDisplayMDs metricDisplayMDs	= viewMD.getMetricDisplayMDs();
				System.out.println("\nCreating new ChartPropsMDDataObj");
				szChartPropsMD = new ChartPropsMDDataObj(metricDisplayMDs.getItem(0));
				szChartPropsMD.setInitialized(true);

				if (timing) d2 = new Date();								
				szChartPropsMD.initializeChart(null);

				Filter filter = null;
				FilterCollObject filters = szChartPropsMD.getDataModel().getFilters();
				// If the model has no filter collection, this throws, the catch absorbs it, and
				// the method returns null.
				int szFilters = filters.getSize(); 
				System.out.println("\nszFilters size = " + szFilters);
				if (szFilters > 0)
				{
					result = new String[szFilters+1][4];
				}
				else result = new String[1][4];
				result[0][0] = "METRICS_FILTERS_FIELD_DISPLAY_NAME";
				result[0][1] = "METRICS_FILTERS_FIELD_INTERNAL_NAME";
				result[0][2] = "METRICS_FILTERS_OPERATOR";
				result[0][3] = "METRICS_FILTERS_VALUES";
				
				for (int i=0;i<filters.getSize();i++)
				{
					filter = filters.getItem(i);
					// The first column uses the field's toString() text, and the second uses its
					// internal name.
					result[i+1][0] = filter.getField().toString();
					result[i+1][1] = filter.getField().getInternalName();
					// getCompOp is an index into GlobalConstants.COMPARISON_OPERATOR, the same
					// array that getMetricsFilterOps lists.
					result[i+1][2] = GlobalConstants.COMPARISON_OPERATOR[filter.getCompOp()];
					
					Vector items = filter.getValues();					
					// The values are joined with "+", so {"a","b"} becomes "a+b". A filter with no
					// values throws here, and because result is already allocated, the rows filled
					// before it are still returned.
					String temp = (String)items.get(0);
					for (int x=1;x<items.size();x++)
					{
						temp = temp + "+" + (String)items.get(x);
					}
					result[i+1][3] = temp;
				}
			}
			catch (Throwable t)
			{
				System.out.println("Exception caught in getSelectedMetricChartFilters:" + t);
				t.printStackTrace();
			}
			exit();
			if (result == null) return null;
			
			if (timing) dumpStringArray(result);
			return result;
		}
	}

	/**
	 * Returns the overlay values of the view's first chart, sorted ignoring case, under a
	 * one-column header.
	 */
	public String[][] getSelectedMetricChartOverlays(String ViewMDId)
	{
		synchronized (MAINFRAME_DOC_TEMPLATE)
		{
			ChartPropsMDDataObj szChartPropsMD		= null;
			String[][] result				= null;
			init();
			Date d = new Date();
			boolean timing = true;
			long l = 0;
			Date d2 = null;

			try
			{
				
				if (timing) d2 = new Date();			
				loadMetricMeasuresAndDimensions();
				if (timing) l = new Date().getTime() - d2.getTime();
				if (timing) System.out.println("\nTime to call loadMetricMeasuresAndDimensions = " + l + " ms");				
				
				IViewMD viewMD = mApp.getViewMD(ViewMDId);
				IMetricDisplayMDs metricDisplayMDs	= viewMD.getMetricDisplayMDs();
				szChartPropsMD = new ChartPropsMDDataObj(metricDisplayMDs.getItem(0));
				szChartPropsMD.setInitialized(true);

				if (timing) d2 = new Date();								
				szChartPropsMD.initializeChart(null);

				// Starts as a header-only table, so a chart without overlay values returns just
				// the header.
				result = new String[1][1];
				Vector overlays = szChartPropsMD.getDataModel().getOverlayDimValues();
				
				if (overlays != null)
				{
					if (overlays.size() > 0)
					{
						result = new String[overlays.size()+1][1];
					}
					if (overlays.size() > 1)
					{
                        Collections.sort(overlays, new ValueLstSorter());
					}
        
					for (int i = 0; i < overlays.size(); i++)
					{
						result[i+1][0] = (String)overlays.get(i);
					}
				}
				result[0][0] = "METRICS_OVERLAY_VALUES";
			}
			catch (Throwable t)
			{
				System.out.println("Exception caught in getSelectedMetricChartOverlays:" + t);
				t.printStackTrace();
			}
			exit();
			if (result == null) return null;

			if (timing) dumpStringArray(result);
			return result;
		}
	}
	
	/**
	 * Queries the distinct values of a dimension field and returns them as one row holding the
	 * table, the field and the sorted values joined with commas.
	 */
	public String[][] getSelectedDimValues(String table, String field)
	{
		synchronized (MAINFRAME_DOC_TEMPLATE)
		{
		String[][] result				= null;
		init();

		// table and field fill getDimensionValues's ViewMDId and DimId parameters, in that order,
		// and reach setQueryFieldMD as its first two arguments.
		Vector dimValues = getDimensionValues(table, field);
		exit();
		Collections.sort(dimValues, new ValueLstSorter());
		Vector v = dimValues;
		int vSize = v.size();
				
		result = new String[2][3];		
		result[0][0] = "METRICS_DIM_FIELD_TABLE_INTERNAL_NAME";
		result[0][1] = "METRICS_DIM_FIELD_INTERNAL_NAME";
		result[0][2] = "METRICS_FILTERS_VALUES";
		result[1][0] = table;
		result[1][1] = field;

		// The joined text follows the sorted order, so {"b","A"} becomes "A,b". An empty value
		// list throws here, and this method has no catch.
		String temp = (String)v.get(0);
		for (int x=1;x<v.size();x++)
		{
			temp = temp + "," + (String)v.get(x);
		}
		result[1][2] = temp;
		if (debug) dumpStringArray(result);
		return result;
		}
	}

	////////////////////////////////////////////////////////////////////////////
	// Private Methods
	////////////////////////////////////////////////////////////////////////////
	
	void loadMetricMeasuresAndDimensions(boolean ViewMDLoad)
	{
		// true discards the related-dimension map and the field hash so that both are rebuilt. The
		// time-dimension collections and mDisplayNameToFieldMap are not cleared.
		if (ViewMDLoad) 
		{
			mRelatedDimMap = null;
			mFieldHash = null;
		}
		loadMetricMeasuresAndDimensions();
	}
	
	/**
	 * Builds the measure-to-related-dimension map and the dimension lookup from TableType "0"
	 * tables, and the time-dimension lists from TableType "2" tables. It also makes sure the field
	 * hash is loaded first.
	 */
	void loadMetricMeasuresAndDimensions()
	{

		// A non-null map means the load already ran. Loading resumes only after the boolean
		// overload resets the map.
		if (mRelatedDimMap != null) return;

		// The map is assigned before it is filled. If a later step throws, the partial map stays
		// and the next call returns early.
		mRelatedDimMap = new Hashtable();
		Vector relatedTables = new Vector();

		// initialize the field hash
		loadMeasuresAndDimensions();

		TargetTableMDDataCollObj szTargetTableMDDataCollObj = getTargetTables();
		int TargetTableCount = szTargetTableMDDataCollObj.getSize();

		for (int i=0;i<TargetTableCount;i++)
		{
			TargetTableMDDataObj ttbl = (TargetTableMDDataObj)szTargetTableMDDataCollObj.getItem(i);
			String tableType = (String)ttbl.getProperty("TableType");
			
			if (tableType != null)
			{
            Field field = null;
			if (tableType.equals("0"))
			{				
				
				FieldMDDataCollObj szFieldMDDataCollObj = (FieldMDDataCollObj)ttbl.getProperty("Fields");

				FieldMDDataCollObj relatedFieldObj = (FieldMDDataCollObj)ttbl.getProperty("RelatedFields");					

				for (int j=0;j<szFieldMDDataCollObj.getSize();j++)
				{
					FieldMDDataObj f = (FieldMDDataObj)szFieldMDDataCollObj.getItem(j);
					
					boolean isMeasure = ((Boolean)f.getProperty("IsMeasure")).booleanValue();
											
					if (isMeasure)
					{
						String measureName = (String)f.getProperty("InternalName");								
		
						field = new Field(f.getInternalName(), f.getDisplayName(), f.getTableInternalName(), f.getTableDisplayName(), 
							2);
						field.setAdditive(!((Boolean)f.getProperty("NonAdditive")).booleanValue());

						relatedTables.add(field);
						// Every measure of the same table maps to that table's single
						// RelatedFields collection.
						mRelatedDimMap.put(field.buildUniqueKey(), relatedFieldObj);

						for (int k = 0; k < relatedFieldObj.getSize(); k++)
						{
							FieldMDDataObj fieldMDData = (FieldMDDataObj)relatedFieldObj.getItem(k);
                        	Field rtField = new Field(fieldMDData.getInternalName(),
													  fieldMDData.getDisplayName(),
													  fieldMDData.getTableInternalName(),
													  fieldMDData.getTableDisplayName(),
													  1);
							// Each related field is stored as kind 1 under its unique key, and a
							// later table's entry with the same key overwrites the earlier one.
							mDisplayNameToFieldMap.put(fieldMDData.buildUniqueKey(), rtField);
						}
					}
				}
			}
			else if (tableType.equals("2"))
			{
				String tableName = (String)ttbl.getProperty("Name");
				String iName = (String)ttbl.getProperty("InternalName");
				
				// Time tables are deduplicated by their Name property and then recorded under both
				// Name and InternalName.
				if (!mTimeDimensionsInternalNames.containsKey(tableName))
				{
                    
					Field timeFieldRef = getNameFieldForTable(ttbl);

					mTimeDimensions.addElement(timeFieldRef);
					mTimeDimensionsInternalNames.put(tableName, timeFieldRef);
					mTimeDimensionsDisplayNames.put(iName, timeFieldRef);
				}
			}
        }
		}
	}

	/**
	 * Returns a Field for the first field whose display name ends with "_name". It has an empty
	 * display name, the table's InternalName and Name as table names, and kind 0. A table without
	 * such a field yields a default Field().
	 */
	Field getNameFieldForTable(TargetTableMDDataObj table)
	{
		FieldMDDataCollObj szFieldMDDataCollObj = (FieldMDDataCollObj)table.getProperty("Fields");
		Field field = new Field();

		for (int i=0;i<szFieldMDDataCollObj.getSize();i++)
		{
			FieldMDDataObj fieldMDData = (FieldMDDataObj)szFieldMDDataCollObj.getItem(i);
			
			if (fieldMDData.getDisplayName().endsWith("_name"))
			{
				field = new Field(
									fieldMDData.getInternalName(),
									"",	    // display name
									(String)table.getProperty("InternalName") ,// table internal name
									(String)table.getProperty("Name"), // table display name
									0			
								);

				break;
			}
		}
		
		return field;
	}

	/**
	 * Rebuilds mSelectedMeasures from the measure fields of TableType "0" tables whose internal
	 * names appear in the selection. The fields are added in table and field order, not in
	 * selection order.
	 */
	private void populateMeasureLst(String[][] szMeasureSelection)
	{
		mSelectedMeasures = new FieldCollObject();
		TargetTableMDDataCollObj szTargetTableMDDataCollObj = getTargetTables();
		int TargetTableCount = szTargetTableMDDataCollObj.getSize();

		for (int i=0;i<TargetTableCount;i++)
		{
			TargetTableMDDataObj ttbl = (TargetTableMDDataObj)szTargetTableMDDataCollObj.getItem(i);
			String tableType = (String)ttbl.getProperty("TableType");

			if (tableType != null)
			{
				Field field = null;
				if (tableType.equals("0"))
				{		
					
					FieldMDDataCollObj szFieldMDDataCollObj = (FieldMDDataCollObj)ttbl.getProperty("Fields");

					FieldMDDataCollObj relatedFieldObj = (FieldMDDataCollObj)ttbl.getProperty("RelatedFields");					

					for (int j=0;j<szFieldMDDataCollObj.getSize();j++)
					{
						FieldMDDataObj f = (FieldMDDataObj)szFieldMDDataCollObj.getItem(j);
						
						boolean isMeasure = ((Boolean)f.getProperty("IsMeasure")).booleanValue();
												
						if (isMeasure)
						{
							String measureName = (String)f.getProperty("InternalName");								
						
							// Each selection row's first column is matched against measure
							// internal names. Every match is added to mSelectedMeasures, which is
							// reset at the start of this method.
							for (int m = 0; m < szMeasureSelection.length; m++)
							{
                                // Only column 0 of each selection row is read. If a name appears
                                // in two selection rows, the measure is added twice.
                                if (szMeasureSelection[m][0].equals(f.getInternalName()))
								{												
									field = new Field(f.getInternalName(), f.getDisplayName(), f.getTableInternalName(), f.getTableDisplayName(), 
										2);
									mSelectedMeasures.addItem(field);
								}
							}
						}
					}
				}
				else if (tableType.equals("2"))
				{
				}
			}
		}
	}

	/**
	 * Builds, for each selected measure, the list of its related dimension keys from
	 * mRelatedDimMap. The lists go to DataNavigationPanel.intersection, whose result is returned.
	 */
	private Vector buildDimVectorNames()
	{

		Vector dimVectors = new Vector();

		for (int i = 0; i < mSelectedMeasures.getSize(); i++)
		{

			Field f = mSelectedMeasures.getItem(i);

			// Throws if a selected measure has no entry, so loadMetricMeasuresAndDimensions must
			// have run over the same target tables.
			FieldMDDataCollObj relDims = (FieldMDDataCollObj)mRelatedDimMap.get(f.buildUniqueKey());

			Vector allDims = new Vector();

			for (int j=0;j< relDims.getSize();j++)
			{
				FieldMDDataObj elem = (FieldMDDataObj)relDims.getItem(j);
				allDims.add(elem.buildUniqueKey());
			}
			dimVectors.add(allDims);
		}
		return DataNavigationPanel.intersection(dimVectors);
	}
	
	/**
	 * Lists every measure with a "TRUE" or "FALSE" mark for whether the view's first chart uses
	 * it. The result grows one row at a time instead of being collected and sorted.
	 */
	public String[][] getSelectedMeasures(String ViewMDId)
	{
		synchronized (MAINFRAME_DOC_TEMPLATE)
		{
			init();	

			ChartPropsMDDataObj szChartPropsMD		= null;
			FieldCollObject SelectedMeasures = new FieldCollObject();
			String[][] result				= null;			

			try
			{
				IViewMD 			 viewMD	 				= mApp.getViewMD(ViewMDId);
				IMetricDisplayMDs		 metricDisplayMDs	= viewMD.getMetricDisplayMDs();

				szChartPropsMD 	= new ChartPropsMDDataObj(metricDisplayMDs.getItem(0));

				szChartPropsMD.setInitialized(true);
				szChartPropsMD.initializeChart(null);
								
			}
			catch (Exception e)
			{
			}

						
			if (szChartPropsMD != null) SelectedMeasures = szChartPropsMD.getSelectedMeasures();
							
			// The chart's selection is read before the maps are rebuilt, so that selection stays
			// available even when the rebuild replaces the cached measure data.
			loadMetricMeasuresAndDimensions(true);
						
			TargetTableMDDataCollObj szTargetTableMDDataCollObj = getTargetTables();
			int TargetTableCount = szTargetTableMDDataCollObj.getSize();
			
			// The result starts with the header row and grows by one row per measure.
			result = new String[1][4];
			result[0][0] = "METRICS_MEASURE_FIELD_INTERNAL_NAME";
			result[0][1] = "METRICS_MEASURE_FIELD_DISPLAY_NAME";
			result[0][2] = "METRICS_MEASURE_TABLE_INTERNAL_NAME";
			result[0][3] = "METRICS_MEASURE_FIELD_SELECTION_STATUS";

			int k = 1;
			for (int i=0;i<TargetTableCount;i++)
			{
				TargetTableMDDataObj ttbl = (TargetTableMDDataObj)szTargetTableMDDataCollObj.getItem(i);
				String tableType = (String)ttbl.getProperty("TableType");

				if (tableType != null)
				{
                Field field = null;
				if (tableType.equals("0"))
				{		
					
					FieldMDDataCollObj szFieldMDDataCollObj = (FieldMDDataCollObj)ttbl.getProperty("Fields");

					FieldMDDataCollObj relatedFieldObj = (FieldMDDataCollObj)ttbl.getProperty("RelatedFields");					
					
					for (int j=0;j<szFieldMDDataCollObj.getSize();j++)
					{
						FieldMDDataObj f = (FieldMDDataObj)szFieldMDDataCollObj.getItem(j);
						
						boolean isMeasure = ((Boolean)f.getProperty("IsMeasure")).booleanValue();

						if (isMeasure)
						{
							String measureName = (String)f.getProperty("InternalName");								
								
							field = new Field(f.getInternalName(), f.getDisplayName(), f.getTableInternalName(), f.getTableDisplayName(), 2);
							field.setAdditive(!((Boolean)f.getProperty("NonAdditive")).booleanValue());

							// k is the next row to fill. For example, after two measures the array
							// has 3 rows and k is 3.
							String[][] grown = new String[k+1][4];
							System.arraycopy(result, 0, grown, 0, k);
							result = grown;
							result[k][0] = field.getInternalName();
							result[k][1] = field.getDisplayName();
							result[k][2] = field.getTableInternalName();

							if (SelectedMeasures.contains(field))
							{
								result[k][3]	= "TRUE";
							}
							else
							{
								result[k][3]	= "FALSE";
							}
														
							k += 1;
						}
					}
				}
				else if (tableType.equals("2"))
				{
				}
				}
			}
			exit();
			return result;
		}		
	}
		
	/**
	 * Turns user filter rows of field internal name, operator text and "%+"-separated values into
	 * Filter objects. It reuses the chart's existing collection after emptying it.
	 */
	private FilterCollObject generateChartFilters(String MetricChartType, String[][] szUserFilters, ChartPropsMDDataObj szChartPropsMD)	
	{
		Field xAxisDim = null;

		FilterCollObject filters	= szChartPropsMD.getDataModel().getFilters();
				
		if (filters == null) 
		{
			filters = new FilterCollObject();
		}
		else
		{
			filters.removeAllItems();
		}

		// Maps each operator string to its index in COMPARISON_OPERATOR so that the operator text
		// in a row can be turned into a comparison index.
		Hashtable tmpOps = new Hashtable();
		for (int i = 0; i < GlobalConstants.COMPARISON_OPERATOR.length; i++)
		{
			tmpOps.put(GlobalConstants.COMPARISON_OPERATOR[i], new Integer(i));
		}

		for (int i = 0; i < szUserFilters.length; i++)
		{
			Filter filter = new Filter();
			Vector values = new Vector(10);

			// The field is looked up as a Distribution dimension. A name with no match gets the
			// last shared dimension examined.
			xAxisDim = getMetricsXAxisDimension("Distribution",szUserFilters[i][0]);
			filter.setField(xAxisDim);
			filter.setOperator(szUserFilters[i][1]);
			// An operator string that is not in the array makes tmpOps.get return null, and
			// intValue() then throws a NullPointerException.
			filter.setCompOp(((Integer)tmpOps.get(szUserFilters[i][1])).intValue());
			// For example, "A%+B" gives the two values "A" and "B", and text without the separator
			// stays a single value.
			String[] temp = tokenizeString(szUserFilters[i][2], EXTENDED_PLUS_DELIMTER);
			for (int x=0;x<temp.length;x++) values.addElement(temp[x]);
			filter.setValues(values);
			filters.addFilter(filter);
		}			
		return filters;
	}

	/**
	 * Adds one filter on the RPM_ProjectID field using operator index 13 and every given project
	 * id. It adds to the chart's current filters without removing them.
	 */
	private FilterCollObject generateProjectFilters(String[] sProjects, ChartPropsMDDataObj szChartPropsMD)	
	{	
		FilterCollObject filters	= szChartPropsMD.getDataModel().getFilters();
				
		if (filters == null) 
		{
			filters = new FilterCollObject();
		}
		
		Vector values = new Vector(10);					

		Filter filter = new Filter();

		filter.setField(new Field("RPM_ProjectID", "RPM_ProjectID", "RPM_ProjectID", "RPM_ProjectID", "5"));
		// The same index 13 selects both the operator text and the comparison code, so the two
		// always agree.
		filter.setOperator(GlobalConstants.COMPARISON_OPERATOR[13]);
		filter.setCompOp(13);

		for (int i = 0; i < sProjects.length; i++)
		{
			values.addElement(sProjects[i]);
		}
		filter.setValues(values);
		filters.addFilter(filter);
		return filters;
	}

	/**
	 * Runs a distinct query for one field and collects the string value of every type-3
	 * measurement across all returned measures. Any exception is printed, and whatever was
	 * collected so far is returned.
	 */
	private Vector getDimensionValues(String ViewMDId, String DimId)
	{
		Vector values = new Vector();

		try
		{
			IQueryDefMD query = mApp.createQueryDefMD();
			query.setDistinct(true);
			
			query.setQueryFieldMD(ViewMDId, DimId, null, false, true, 0);

			IMeasures measures = query.execute();

			if ( measures != null )
	        	{
				int szMeasures = measures.getSize();						
				for (int x=0; x<szMeasures; x++)
				{										
					IMeasurements measmts = measures.getItem(x).getMeasurements();
					for (int j=0;j<measmts.getSize();j++)
					{
						IMeasurement mmt= measmts.getItem(j);
						int type = mmt.getType();
						// type 3 holds string values
						if (type == 3)
						{
							values.addElement(mmt.getString());
						}
					}																										
				}
			}
			else
			{
				System.out.println("ERROR: measures = null!");
			}
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}
		return values;
	}

	private void dumpLog(String a)
	{
	if (this.DUMP_LOG)
	{
		try
		{
			// The FileWriter opens Metriclog.txt in append mode, so each call adds one line.
			// IOExceptions are ignored.
			BufferedWriter out = new BufferedWriter(new FileWriter("Metriclog.txt",true));
			out.write(a);
			out.write("\n");
			out.close();
		}
		catch (IOException e)
		{
		}
	}
	}
	/**
	 * Prints each row as its index followed by its cells joined with " - ". For example, {"a","b"}
	 * at row 0 prints "0> a - b".
	 */
	private void dumpStringArray(String[][] a)
	{
		for (int i=0;i<a.length;i++)
		{
			System.out.print(i + "> ");
			for (int j=0;j<a[i].length;j++)
			{
				System.out.print(a[i][j]);
				if (j+1 != a[i].length) System.out.print(" - ");
			}
			System.out.println();
		}
	}

	/**
	 * Splits a on sep. For example, "A%+B%+C" gives {"A","B","C"}, and "A%+%+B" gives {"A","","B"}
	 * because adjacent separators keep an empty token. A null or empty a, or text without any
	 * separator, returns {a}.
	 */
	private String[] tokenizeString(String a, String sep)
	{
		Vector v = new Vector();
		String[] retval = {a};
         
		if (a != null && a.length() > 0)
		{
			int len = a.length();
			int seplen = sep.length();
			int start1 = 0;
			int end1 = -1;
			int start = 0;
			int end = a.indexOf(sep);

			// A separator at index 0 gives end 0, which adds no leading empty token. For example,
			// "%+A" yields {"A"}.
			if (end > 0) v.addElement(a.substring(start,end));

			while (end != -1)
			{
				start1 = end;
				end1 = a.indexOf(sep, start1 + seplen);
				if (end1 != -1)
				{
					v.addElement(a.substring(start1+seplen,end1));
				}
				else
				{
					// Text after the last separator is kept only if it is not empty, so "A%+"
					// yields {"A"}.
					if (len > start1 + seplen) v.addElement(a.substring(start1+seplen));
				}
				end = end1;
			}
			if (v.size() > 0)
			{
				retval = new String[v.size()];
				for (int i = 0; i < retval.length; i++)
				{
					retval[i] = (String)v.elementAt(i);
				}
			}
		}
		return retval;
	}
		
	/**
	 * Orders String[] rows by column 1, ignoring case.
	 */
	class ZSelectedLstSorter implements Comparator
	{		
		public int compare(Object obj, Object obj1)
		{
			String[] a = (String[])obj;
			String[] b =  (String[])obj1;
			String a1 = a[1];
			String b1 =  b[1];
			
			return a1.toLowerCase().compareTo(b1.toLowerCase());
		}
	}

	/**
	 * Compares time-dimension fields by table display name, ignoring case. Their own display names
	 * are empty, as built by getNameFieldForTable.
	 */
	class TimeDimensionLstSorter implements Comparator	
	{
		public int compare(Object obj, Object obj1)
		{
			Field a = (Field)obj;
			Field b = (Field)obj1;
			String a1 = a.getTableDisplayName();
			String b1 = b.getTableDisplayName();
			return a1.toLowerCase().compareTo(b1.toLowerCase());
		}
	}	
	
	/**
	 * Compares dimension keys by the display name of the field each key maps to in
	 * mDisplayNameToFieldMap. A key missing from the map throws a NullPointerException.
	 */
	class DimensionLstSorter implements Comparator
	{		
		public int compare(Object obj, Object obj1)
		{
			Field a = (Field)mDisplayNameToFieldMap.get(obj);
			Field b = (Field)mDisplayNameToFieldMap.get(obj1);		
			String a1 = a.getDisplayName();
			String b1 = b.getDisplayName();
			return a1.toLowerCase().compareTo(b1.toLowerCase());
		}
	}

	/**
	 * Orders measure rows by display name in column 1, ignoring case.
	 */
	class TargetTableMeasuresLstSorter implements Comparator
	{
		public int compare(Object obj, Object obj1)
		{
			String[] a = (String[])obj;
			String[] b = (String[])obj1;
			String a1 = a[1];
			String b1 =  b[1];
			return a1.toLowerCase().compareTo(b1.toLowerCase());
		}
	}
	/**
	 * Orders any values by their toString() text, ignoring case.
	 */
	class ValueLstSorter implements Comparator
	{
		public int compare(Object obj, Object obj1)
		{
			String a = obj.toString();
			String b = obj1.toString();
			return a.toLowerCase().compareTo(b.toLowerCase());
		}
	}	
}
