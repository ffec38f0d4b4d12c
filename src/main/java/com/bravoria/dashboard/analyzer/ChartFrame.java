package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.displaymodel.ChartModel;
import com.bravoria.dashboard.displaymodel.ChartProperties;
import com.bravoria.dashboard.displaymodel.Field;
import com.bravoria.dashboard.displaymodel.FieldCollObject;
import com.bravoria.dashboard.displaymodel.FilterCollObject;
import com.bravoria.dashboard.displaymodel.PivotTableModel;
import com.bravoria.dashboard.displayserver.ChartPropsMDDataObj;
import com.bravoria.dashboard.displayserver.DisplayServerHelper;
import com.bravoria.dashboard.displayserver.PrintManager;
import com.bravoria.dashboard.displayserver.PrintableDocument;
import com.bravoria.dashboard.displayserver.TreeNodeInfoCollObj;
import com.bravoria.dashboard.jaf.BrowserDocument;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.thirdpartycontrols.Chart;
import com.bravoria.dashboard.thirdpartycontrols.PivotTable;
import com.bravoria.dashboard.utilities.FileSystemService;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.JTableHeader;

/////////////////////////////////////////////////////////////////////////////////////////
//
// Filename: ChartFrame.java
// Description: This java file is part of the Analyzer application. Each chart displayed
//              in a session is represented by this java class.
//
/////////////////////////////////////////////////////////////////////////////////////////
public class ChartFrame extends MetricDisplayFrame {
    
    private MouseEvent mPopupMouseEvent;

    // Chart properties handed to the chart properties dialog.
    private ChartProperties mChartProperties;
    
    // This will contain the model of the current chart.
    private ChartModel mChartModel;
    
    // In case the user wants to see the chart data as a pivot table, the pivot table
    // model will be loaded with the data model of the chart.
    private PivotTableModel mPivotTableModel;
    
    // Value picked on the chart, if any.
    protected String mszPickedValue;    

    // Each Chart is based on a unique ChartPropsMDObj object
    protected ChartPropsMDDataObj mChartPropsMDObj;
   
	// Menu components for the charts 
    private ButtonGroup mLegendPlacementGrp = new ButtonGroup();
    private ButtonGroup mLegendOrientGrp = new ButtonGroup();
    private ButtonGroup mChartTypeGrp = new ButtonGroup();
    
    // To allow a pivot table to scroll, one of its attributes will be a scrolling container. The
    // container(mTableScrollPane) holds a reference to the pivot table (mPivotTable).
    private JScrollPane mTableScrollPane;

	// Boolean attribute to hold whether the data for this chart should be displayed as a chart
	// or pivot table
    private boolean mbDisplayAsChart = true;
    
    // A collection of strings to hold the selected measures of the chart    
    private Vector mszSelectedMeasures = new Vector();
   
	// String holding the selected dimension of the chart
    private String szSelectedDimension;
    
    // A drill down manager helps in the initalization and changing the drill down behavior
    // of the chart.
    private DrillDownManager mDrillDownMgr;    
    
    private Chart mChart;
   
	// During initialization, the frame will be resized a few times which will trigger componentResized
	// events. These flags help in ignoring these events
    private boolean mbInitialResize = true;
    
    boolean fComponentsAdjusted = false;
    
    // A new pivot table is created for this chart
    PivotTable mPivotTable = new PivotTable();
    JPopupMenu mChartMenu = new JPopupMenu();
    JMenuItem mDrillUpItem = new JMenuItem();
    JCheckBoxMenuItem mShowLegendItem = new JCheckBoxMenuItem();
    JMenu mLegendPlacementMenu = new JMenu();
    JRadioButtonMenuItem mLegendEastItem = new JRadioButtonMenuItem();
    JRadioButtonMenuItem mLegendWestItem = new JRadioButtonMenuItem();
    JRadioButtonMenuItem mLegendSouthItem = new JRadioButtonMenuItem();
    JRadioButtonMenuItem mLegendNorthItem = new JRadioButtonMenuItem();
    JMenu mLegendOrientMenu = new JMenu();
    JRadioButtonMenuItem mLegendVertItem = new JRadioButtonMenuItem();
    JRadioButtonMenuItem mLegendHorzItem = new JRadioButtonMenuItem();
    JMenu mChartTypeMenu = new JMenu();
    JRadioButtonMenuItem mBarItem = new JRadioButtonMenuItem();
    JRadioButtonMenuItem mLineItem = new JRadioButtonMenuItem();
    JRadioButtonMenuItem mPieItem = new JRadioButtonMenuItem();
    JRadioButtonMenuItem mScatterItem = new JRadioButtonMenuItem();
    JRadioButtonMenuItem mStackBarItem = new JRadioButtonMenuItem();
    JRadioButtonMenuItem mAreaItem = new JRadioButtonMenuItem();
    JRadioButtonMenuItem mTableItem = new JRadioButtonMenuItem();
    JMenuItem mBringFrontItem = new JMenuItem();
    JMenuItem mSendBackItem = new JMenuItem();
    JMenuItem mDeleteItem = new JMenuItem();
    JMenuItem mPrintItem = new JMenuItem();
    JMenuItem mPrintPreviewItem = new JMenuItem();
    JMenu mSaveAsMenu = new JMenu();
    JMenuItem mSaveAsItem = new JMenuItem();
    JMenuItem mSaveAsPNGItem = new JMenuItem();
    JMenuItem mPropertiesItem = new JMenuItem();
    
    // View menu related components
    ImageIcon chartIcon16 = new ImageIcon();
    ImageIcon chartIcon32 = new ImageIcon();
    ImageIcon lineIcon = new ImageIcon();
    ImageIcon barIcon = new ImageIcon();
    ImageIcon pieIcon = new ImageIcon();  
    ImageIcon scatterIcon = new ImageIcon();
    ImageIcon stackIcon = new ImageIcon();
    ImageIcon areaIcon = new ImageIcon();
    ImageIcon tableIcon = new ImageIcon();

    // Drill down menu; its items are filled in by the drill down manager it observes.
    DrillDownMenu mDrillDownMenu = new DrillDownMenu("Drill Down");
    
   ////////////////////////////////////////////////////////////////////////////////////////
   //
   // Constructor(s)
   //
   ////////////////////////////////////////////////////////////////////////////////////////
   
   public ChartFrame() {
      super();

      addMouseListener(new SymMouse());
      
      SymAction lSymAction = new SymAction();
      mPropertiesItem.addActionListener(lSymAction);
      mBringFrontItem.addActionListener(lSymAction);
      mSendBackItem.addActionListener(lSymAction);
      mDeleteItem.addActionListener(lSymAction);
      mPrintItem.addActionListener(lSymAction);
      mPrintPreviewItem.addActionListener(lSymAction);
      
      // Action event handlers for the 'Legend Placement Menu'
      LegendListener lSymLegend = new LegendListener();
      mLegendEastItem.addActionListener(lSymLegend);
      mLegendWestItem.addActionListener(lSymLegend);
      mLegendSouthItem.addActionListener(lSymLegend);
      mLegendNorthItem.addActionListener(lSymLegend);
      // Action event handlers for the 'Legend Orient Menu'
      mLegendHorzItem.addActionListener(lSymLegend);
      mLegendVertItem.addActionListener(lSymLegend);
      // Action event handler for the 'Show Legend' menu item
      mShowLegendItem.addActionListener(lSymLegend);
      
      // Action event handlers for the 'Chart Type Menu'
      ChartTypeListener lSymChartType = new ChartTypeListener();
      mBarItem.addActionListener(lSymChartType);
      mLineItem.addActionListener(lSymChartType);
      mPieItem.addActionListener(lSymChartType);
      mScatterItem.addActionListener(lSymChartType);
      mStackBarItem.addActionListener(lSymChartType);
      mAreaItem.addActionListener(lSymChartType);
      mTableItem.addActionListener(lSymChartType);
      
      // Action event handler for the 'Drill Down' menu
      DrillDownListener lSymDrillDown = new DrillDownListener();
      mDrillDownMenu.addActionListener(lSymDrillDown);
      DrillUpListener lSymDrillUp = new DrillUpListener();
      mDrillUpItem.addActionListener(lSymDrillUp);
      
      SaveAsListener lSymSaveAs = new SaveAsListener();
      mSaveAsItem.addActionListener(lSymSaveAs);
      
      SymAncestor aSymAncestor = new SymAncestor();
      addAncestorListener(aSymAncestor);
    
      loadIconsFromResource();
	   loadMenusFromResource();
      
      // The drill up menu item should be disabled by default.
      mDrillUpItem.setEnabled(false);

      // Add the window menu items to grouping button and set 'East' as the default placement
      mLegendPlacementGrp.add(mLegendNorthItem);
      mLegendPlacementGrp.add(mLegendSouthItem);
      mLegendPlacementGrp.add(mLegendEastItem);
      mLegendPlacementGrp.add(mLegendWestItem);
      mLegendEastItem.setSelected(true);
      // By default, the legend must be shown
      mShowLegendItem.setState(true);
      
      // Add the Orient menu items to a button group and set 'Vertical' as the default orientation
      mLegendOrientGrp.add(mLegendHorzItem);
      mLegendOrientGrp.add(mLegendVertItem);
      mLegendVertItem.setSelected(true);
      
      // Add chart types to grouping button and set the 'Bar format to be the default
      mChartTypeGrp.add(mBarItem);
      mChartTypeGrp.add(mLineItem);
      mChartTypeGrp.add(mPieItem);
      mChartTypeGrp.add(mScatterItem);
      mChartTypeGrp.add(mStackBarItem);
      mChartTypeGrp.add(mAreaItem);
      mChartTypeGrp.add(mTableItem);
      mBarItem.setSelected(true);

      //
      // Initialize the pivot table
      //
      mPivotTableModel = new PivotTableModel(false);
      mPivotTable.setModel(mPivotTableModel);
      mPivotTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 

      //
      // Add a scoll pane around the pivot table 
      //
      mTableScrollPane = new JScrollPane(mPivotTable);

	  // Bind the ChartFrame state to the menus
	  SymPopup aPopupListener = new SymPopup();
	  mChartMenu.addPopupMenuListener(aPopupListener);
   }

   public ChartFrame(String Name)
   {
   	this();
   }
   
   //----------------------------------------------------------------------------------
   // Added for changing the coordinates of the chart. This is needed because
   // chart is created at 50, 50 but later moved to different location
   //----------------------------------------------------------------------------------
   public ChartFrame(String Name, Point location)
   {
   	this();
	setLocation(location);
   }
   
   public ChartFrame(ChartPropsMDDataObj ChartPropsMDObj, String viewResourceID)
   {
	    // The resource ID is assigned after the other constructor has run, so it is still unset
	    // while that constructor builds the frame.
	    this(ChartPropsMDObj);
		mViewResourceID = viewResourceID;
   }

   //----------------------------------------------------------------------------------
   //
   // ChartFrame (Constructor) - used by AnalyzerDocument to create a ChartFrame for the
   // specified ChartPropsMDObj instance
   //
   //---------------------------------------------------------------------------------
   public ChartFrame(ChartPropsMDDataObj ChartPropsMDObj)
    {
	
	   
       this();
          
	   // reference to ChartPropsObj (ChartPropsDataModel instance) associated with this frame
       
       mChartPropsMDObj = ChartPropsMDObj;
	   
	   setDisplayObject(mChartPropsMDObj);
	   
	   // based on the FieldHash member value of AnalyzerApp
       mChartPropsMDObj.setFieldHash(AnalyzerApp.getFieldHash());
	   
	   // Retrive the chart object associated with mChartPropsObj
	   mChart = mChartPropsMDObj.getChart();
	   	   
	   // Reuses the chart already held by the data object when there is one, and creates a new one
	   // only when it is null.
	   if(mChart == null)
       {
		   mChart = new Chart();
       }
       
      
       // Add the chart to this frame's content pane
       add("Center", mChart);
      
       // Initialize the chart        
       mChartPropsMDObj.initializeChart(mChart);    
       
	    SymMouse aSymMouse = new SymMouse();
	    mChart.addMouseListener(aSymMouse);
    
	    // While in drill down display, the table also needs to redirect a right 
	    // click menu
	    mTableScrollPane.addMouseListener(new SymMouse());  
	    mPivotTable.addMouseListener(new SymMouse());

        // Set the title of this chart frame
        
        String lPropTitle = mChartPropsMDObj.getTitle();
       
        
        // Assign that title as the window's title
        setTitle(lPropTitle);
   
        // Create the drill manager and register as an observer
        createDrillDownManager(mChartPropsMDObj);
      
        // Load the pivot table model with the chart model
       
        mPivotTableModel.reInitialize(mChartPropsMDObj.getDataModel());
        
        // rebuildCurrentSelection runs last because it relies on the drill manager and the pivot
        // model set up above.
        mPivotTableModel.setMetricDisplay(mChartPropsMDObj.getServerObject());
		rebuildCurrentSelection();
    }
   
    
   ////////////////////////////////////////////////////////////////////////////////////////
   //
   // Screen location methods 
   //
   ////////////////////////////////////////////////////////////////////////////////////////

   public void rebuildCurrentSelection()
   {
	   //Set other properties
	   //1. Set the window title
	   setTitle(mChartPropsMDObj.getTitle());
	   
	   //2. Select the same legend placement as in the data model for this chart
	   Integer lLegendPlacement =  (Integer)mChartPropsMDObj.getProperty("LegendPlacement"); 
	   // The property code chooses which value table turns the stored integer into
	   // menu text; the text must equal a menu item label for selectMenuItem to find it.
	   String lstrLegendPlacement = mChartPropsMDObj.getStringProperty(ChartProperties.LEGEND_PLACE_PROP, lLegendPlacement);
	   selectMenuItem(mLegendPlacementMenu, lstrLegendPlacement);
	   
	   //3. Select the same legend orientation as in the data model for this chart
	   lLegendPlacement =  (Integer)mChartPropsMDObj.getProperty("LegendOrientation"); 
	   lstrLegendPlacement = mChartPropsMDObj.getStringProperty(ChartProperties.LEGEND_ORIENT_PROP, lLegendPlacement);
	   selectMenuItem(mLegendOrientMenu, lstrLegendPlacement);
		
	   //4. Select the same chart type as in the data model for this chart
	   Integer lChartType =  (Integer)mChartPropsMDObj.getProperty("ChartType");
	   String lstrChartType = mChartPropsMDObj.getStringProperty(ChartProperties.CHART_TYPE_PROP, lChartType);
	   selectMenuItem(mChartTypeMenu, lstrChartType);
	   
	   // The table/chart switch is decided by the display string of the chart type, so it depends
	   // on getStringProperty returning "Table Data" for the table type (compared
	   // case-insensitively).
	   if(lstrChartType.equalsIgnoreCase("Table Data"))
	   {
			onDisplayAsTable();
	   }
	   else
	   {
			onDisplayAsChart();
	   }
	   
	   //6. Select the show legend as in the data model for this chart
	   Boolean lShowLegend =  (Boolean)mChartPropsMDObj.getProperty("LegendVisible"); 
	   // LegendVisible must be present; a null Boolean here throws NullPointerException.
	   mShowLegendItem.setState(lShowLegend.booleanValue());
	}

   public void setVisible(boolean b) {
      // Every time the frame is shown it is placed at 50,50; the constructor that takes a Point is
      // undone as soon as setVisible(true) is called.
      if (b) setLocation(50, 50);
      super.setVisible(b);
   }
   
   static public void main(String args[]) {
      (new ChartFrame()).setVisible(true);
   }
   
   ////////////////////////////////////////////////////////////////////////////////////////
   //
   // Event handler methods
   //
   ////////////////////////////////////////////////////////////////////////////////////////

   //////////////////////////////////////////////////////////////////////////////////////////
   // Adding this notify to be able to resize the chart frame because of impact of the
   //  new look and feel.
   ////////////////////////////////////////////////////////////////////////////////////////
   public void addNotify()
   {
      // Record the size of the window prior to calling parents addNotify.
      Dimension size = getSize();
      
      super.addNotify();
      
      // Insets are applied once only; addNotify can run again when the frame is re-parented, and
      // repeating the adjustment would grow the frame and shift its children each time.
      if (fComponentsAdjusted)
         return;
      
      // Adjust components according to the insets
      Insets insets = getInsets();
      setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
      Component components[] = getComponents();
      for (int i = 0; i < components.length; i++)
      {
         // Each child is shifted by the top-left inset so it keeps its position relative to the
         // content area.
         Point p = components[i].getLocation();
         p.translate(insets.left, insets.top);
         components[i].setLocation(p);
      }
      fComponentsAdjusted = true;
   }
   
	void loadMenusFromResource() {
		
		mDrillDownMenu.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_DRILL_DOWN_MENUITEM"));
		mChartMenu.add(mDrillDownMenu);

		mDrillUpItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_DRILL_UP_MENUITEM"));
		mChartMenu.add(mDrillUpItem);
		
		mShowLegendItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_SHOW_LEGEND_MENUITEM"));
		mChartMenu.add(mShowLegendItem);
		
		mLegendPlacementMenu.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_LEGEND_PLACEMENT_MENU"));
		mChartMenu.add(mLegendPlacementMenu);
		
		mLegendEastItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_EAST_MENUITEM"));
		mLegendPlacementMenu.add(mLegendEastItem);

		mLegendWestItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_WEST_MENUITEM"));
		mLegendPlacementMenu.add(mLegendWestItem);

		mLegendSouthItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_SOUTH_MENUITEM"));
		mLegendPlacementMenu.add(mLegendSouthItem);

		mLegendNorthItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_NORTH_MENUITEM"));
		mLegendPlacementMenu.add(mLegendNorthItem);
		
		mLegendOrientMenu.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_LEGEND_ORIENT_MENU"));
		mChartMenu.add(mLegendOrientMenu);
		
		mLegendOrientMenu.add(mLegendVertItem);
		mLegendVertItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_VERTICAL_MENUITEM"));

		mLegendHorzItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_HORIZONTAL_MENUITEM"));
		mLegendOrientMenu.add(mLegendHorzItem);
		
		mChartTypeMenu.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_CHART_TYPE_MENU"));
		mChartMenu.add(mChartTypeMenu);
		
		mBarItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_BAR_MENUITEM"));
		mChartTypeMenu.add(mBarItem);

		mLineItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_LINE_MENUITEM"));
		mChartTypeMenu.add(mLineItem);

		mPieItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_PIE_MENUITEM"));
		mChartTypeMenu.add(mPieItem);
		
		mScatterItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_SCATTER_PLOT_MENUITEM"));
		mChartTypeMenu.add(mScatterItem);

		mStackBarItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_STACK_BAR_MENUITEM"));
		mChartTypeMenu.add(mStackBarItem);

		mAreaItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_AREA_MENUITEM"));
		mChartTypeMenu.add(mAreaItem);
		
		mTableItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_TABLE_MENUITEM"));
		mChartTypeMenu.add(mTableItem);
		
		mChartMenu.addSeparator();

		mBringFrontItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_BRING_FRONT_MENUITEM"));
		mChartMenu.add(mBringFrontItem);
		
		mSendBackItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_SEND_BACK_MENUITEM"));
		mChartMenu.add(mSendBackItem);
		
		mDeleteItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_DELETE_MENUITEM"));
		mChartMenu.add(mDeleteItem);
		
		mChartMenu.addSeparator();

		mSaveAsItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_SAVE_AS_MENUITEM"));
		mChartMenu.add(mSaveAsItem);
		
		mPropertiesItem.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_PROPERTIES_MENUITEM"));
		mChartMenu.add(mPropertiesItem);
		
		// add the icons to the appropriate menu items
		mBarItem.setIcon(barIcon);
		mScatterItem.setIcon(scatterIcon);
		mLineItem.setIcon(lineIcon);
		mPieItem.setIcon(pieIcon);
		mStackBarItem.setIcon(stackIcon);
		mAreaItem.setIcon(areaIcon);
		mTableItem.setIcon(tableIcon);	
		
	}

	void loadIconsFromResource()
	{
		String lIconName = "";
		try
		{
			lIconName = ResourceLoaderHelper.getMessage(mResourceBundle, "IDI_CHART");
			chartIcon16.setImage(ResourceLoaderHelper.getImageFromJar(lIconName));

			lIconName = ResourceLoaderHelper.getMessage(mResourceBundle, "IDI_AREA");
			areaIcon.setImage(ResourceLoaderHelper.getImageFromJar(lIconName));

			lIconName = ResourceLoaderHelper.getMessage(mResourceBundle, "IDI_LINE");
			lineIcon.setImage(ResourceLoaderHelper.getImageFromJar(lIconName));

			lIconName = ResourceLoaderHelper.getMessage(mResourceBundle, "IDI_BAR");
			barIcon.setImage(ResourceLoaderHelper.getImageFromJar(lIconName));

			lIconName = ResourceLoaderHelper.getMessage(mResourceBundle, "IDI_PIE");
			pieIcon.setImage(ResourceLoaderHelper.getImageFromJar(lIconName));

			lIconName = ResourceLoaderHelper.getMessage(mResourceBundle, "IDI_SCATTER_PLOT");
			scatterIcon.setImage(ResourceLoaderHelper.getImageFromJar(lIconName));

			lIconName = ResourceLoaderHelper.getMessage(mResourceBundle, "IDI_STACK_BAR");
			stackIcon.setImage(ResourceLoaderHelper.getImageFromJar(lIconName));

			lIconName = ResourceLoaderHelper.getMessage(mResourceBundle, "IDI_TABLE");
			tableIcon.setImage(ResourceLoaderHelper.getImageFromJar(lIconName));
		} catch (Exception e)
		{
			System.out.println("ChartFrame.loadIconsFromResource :" +  lIconName + e.getMessage());
		}
	}

    ////////////////////////////////////////////////////////////////////////////////////////
   //
   // Utility methods
   //
   ////////////////////////////////////////////////////////////////////////////////////////
   public Chart getChart() {
      return mChart;
   }
   
   public ChartModel getModel() {
      return mChartModel;
   }

   ////////////////////////////////////////////////////////////////////////////////////////
   //
   // Manager methods
   //
   ////////////////////////////////////////////////////////////////////////////////////////
   // Manager to initialize the drill down process
   //
   void createDrillDownManager(ChartPropsMDDataObj ChartPropsMDObj) {
      try {
            // Failures are only logged, which can leave mDrillDownMgr null; later calls such as
            // canDrillUp would then throw.
            mDrillDownMgr = new DrillDownManager(mChartPropsMDObj, mChartPropsMDObj.getDataModel());
            mDrillDownMgr.addObserver(mDrillDownMenu);
		      mDrillDownMenu.registerDrillDownListener(new DrillDownListener());
            initializeDrillDownManager();
      }
      catch (Exception e) {
	  System.out.println("Unable to initialize the drill-down manager " + e.getMessage());
      }
   }
   
	void selectMenuItem(JMenu menu, String menuItemName)
	{
		//By default, we need to touch the database state
		getBrowserDocument().setProperty("TOUCH_SESSION_STATE", new Boolean(true));

		int count = menu.getItemCount();

		for(int i=0; i<count; i++)
		{
			JMenuItem mi = menu.getItem(i);

			// getItem returns null for entries that are not menu items
			if(mi == null) continue;

			String mItemText = mi.getText();

			// Menu items are matched by their visible text, ignoring case, and the first match
			// wins; if nothing matches, the current selection is left unchanged. A null
			// menuItemName never matches.
			if(mItemText.equalsIgnoreCase(menuItemName))
			{
				mi.setSelected(true);
				break;
			}
		}
	}
	
	// Saves the selected value, if any during drill down operation
	
	void setPickedValue(String szValue)
	{
		mszPickedValue = szValue;
	}
	
	String getPickedValue()
	{
		return mszPickedValue;
	}
   
	void setDisplayAsChart(boolean bDisplayAsChart)
	{
		//By default, we need to touch the database state
		getBrowserDocument().setProperty("TOUCH_SESSION_STATE", new Boolean(true));

		mbDisplayAsChart = bDisplayAsChart;

		mShowLegendItem.setEnabled(bDisplayAsChart);
		mLegendPlacementMenu.setEnabled(bDisplayAsChart);
		mLegendOrientMenu.setEnabled(bDisplayAsChart);

		// Drill up needs both chart mode and an available drill-up step; this throws if the drill
		// down manager was never created.
		mDrillUpItem.setEnabled(mDrillDownMgr.canDrillUp() && bDisplayAsChart);

		mDrillDownMenu.setEnabled(bDisplayAsChart);
	}

	boolean getDisplayAsChart()
	{
		return mbDisplayAsChart;
	}

    // If the drill down manager has not been initialized, then do so

    public void initializeDrillDownManager()
    {
		// Initialization is skipped when the manager reports it is already initialized, so calling
		// this twice is harmless.
		if(mDrillDownMgr.isInitialized() == false)
		mDrillDownMgr.initialize();
    }

	////////////////////////////////////////////////////////////////////////////////////////
	//
	// Right click menu acccess methods
	//
	////////////////////////////////////////////////////////////////////////////////////////

    private void displayPopupMenu(MouseEvent e) 
	{
		onUpdateMenuUI();
		
		Object eventSource = e.getSource();
		if(eventSource == mChart)
		{
			mChartMenu.show(mChart, e.getX(), e.getY());
		}
		else if(eventSource == mTableScrollPane)
		{
			mChartMenu.show(mTableScrollPane, e.getX(), e.getY());
		}
		else if(eventSource == mPivotTable)
		{
			mChartMenu.show(mPivotTable, e.getX(), e.getY());
		}
    }
	
	////////////////////////////////////////////////////////////////////////////////////////
	//
	// UI access methods
	//
	////////////////////////////////////////////////////////////////////////////////////////
	private void forceUpdateMenuUI()
	{
		((AnalyzerBrowserView)getBrowserDocument().getProperty("STATE_ANALYZER_BROWSERVIEW")).forceUpdateMenuUI();
	}

   //////////////////////////////////////////////////////////////////////////////////////////
   //
   // Menu action methods
   //
   //////////////////////////////////////////////////////////////////////////////////////////
   void onSaveAs()
   {
	 	String lMoreThanDirectoryPathLimitString = ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_PUBLISH_VIEW_ERROR_LABEL");
	 	String lMoreThanMaxFileNameLimitString = ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_PUBLISH_FILE_ERROR_LABEL");

		String lstrFileSep = FileSystemService.FILE_SEPARATOR;

		//By default, we need to touch the database state
		getBrowserDocument().setProperty("TOUCH_SESSION_STATE", new Boolean(true));
	
		// A view that has never been saved cannot be published; the user is told to save it first.
		if (mChartPropsMDObj.isNew())
		{
			OptionPaneEx.showMessageDialog(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_SAVE_VIEW_MESSAGE"),
				ResourceLoaderHelper.getMessage(mResourceBundle, "IDR_SAVE_CONFIRM_TITLE"), OptionPaneEx.WARNING_MESSAGE);
			return;	
		}

		String lDefaultFormat = "";
		Vector lRemovedFormats = new Vector();

		// Charts are saved as PNG by default, tables as HTML
		 int chartTypeVal = ((Integer) mChartPropsMDObj.getProperty("ChartType")).intValue();
		// A chart type of -1 marks table mode (see ChartTypeListener); any value of 0 or more is a
		// chart.
		if(chartTypeVal >= 0)   //for charts
		{
			lDefaultFormat = "PNG";
			lRemovedFormats.addElement("HTML");
		}
		else	//for table
		{
			lDefaultFormat = "HTML";
			lRemovedFormats.addElement("PNG");
		}
	   
		SaveAsDialog gSaveAsDlg = new SaveAsDialog(
		   mChartPropsMDObj.getTitle(),
		   lDefaultFormat,
		   lRemovedFormats,
		   true);

		gSaveAsDlg.setVisible(true);

		
		if (gSaveAsDlg.isOK())
		{
			String lFileName = gSaveAsDlg.getCanonicalFileName();
			String lFormat = gSaveAsDlg.getFileFormat();
			Boolean lChartLabels = new Boolean(gSaveAsDlg.getShowValueLabelsStatus());

			//check more than max limit chars for file name
			if(lFileName.length() >= 120)
			{
				OptionPaneEx.showMessageDialog(lMoreThanMaxFileNameLimitString, "Error", OptionPaneEx.WARNING_MESSAGE);
				return;
			}

			// Find where this view sits in the tree

			TreeNodeInfoCollObj lTreeNodeCollObj = (TreeNodeInfoCollObj) getBrowserDocument().getProperty("STATE_TREE_NODE_COLLECTION");

			String lViewHierarchy = lTreeNodeCollObj.getNodeHierarchy(mViewResourceID);

			// Get the web directory path for publishing files
			String lWebDirPath = "PublishedViews" + lstrFileSep + lViewHierarchy + lstrFileSep + FileSystemService.ensureValidFileName(lFileName, new Character('-'));
		
			// Check more than max limit 239 chars for directory path

			try
			{
				// The full published path is checked against a 240-character limit. If the server
				// directory cannot be read, the exception is swallowed and publishing continues
				// without the check.
				String lAbsolutePath = AnalyzerApp.getServerApplication().getAbsoluteWebDirectory() + lstrFileSep + lWebDirPath;

				if(lAbsolutePath.length() >= 240)
				{
					OptionPaneEx.showMessageDialog(lMoreThanDirectoryPathLimitString, "Error", OptionPaneEx.WARNING_MESSAGE);
					return;
				}
			} catch (Exception e) {}
            
		
			DisplayServerHelper.publish(AnalyzerApp.getServerApplication(), mChartPropsMDObj, lFormat, lWebDirPath, lChartLabels.toString());
		}
	}

   public BrowserDocument getBrowserDocument() {
	   return (BrowserDocument)FrameBase.getMainFrame().getActiveDocument();
   }

   void mDeleteItem_actionPerformed(ActionEvent event)
   {
      if (confirmDelete())
	  deleteChart();
   }
   
   void deleteChart() {
   getBrowserDocument().setProperty("TOUCH_SESSION_STATE", new Boolean(true));
  	getDocument().delete(mChartPropsMDObj);
  	setVisible(false);
  	getParent().repaint(0);
  }   
   
   void onDisplayAsChart() {
   
   		// Value labels are shown only for pie charts
   		if (mChartPropsMDObj.getChartType() == ChartProperties.CHART_TYPE_PIE)
   		{
			    mChartPropsMDObj.getChart().setShowValueLabelsStatus(true);
   		}
   		else
   		{
			    mChartPropsMDObj.getChart().setShowValueLabelsStatus(false);
   		}
 
	  
      mChartPropsMDObj.reloadChartModel();
      
      //
      // If we are switching to chart mode, remove the view of the pivot table
      //
      
      if(getDisplayAsChart() == false) {
	  remove(mTableScrollPane);
	  add(mChart, "Center", 0);
	  setDisplayAsChart(true);
	  invalidate();
	  updateUI();
	  SwingUtilities.updateComponentTreeUI(this);
	  
              }    
   }

   void onDisplayAsTable()
   {
	    mPivotTableModel.setXAxisReversed(mChartPropsMDObj.getXAxisReversed());
	    mPivotTableModel.load();

	    // Same guard as in onDisplayAsChart: the table is loaded every time, but the components
	    // are swapped only when coming from chart mode.
	    if(getDisplayAsChart() == true)
	    {
			remove(mChart);
			add(mTableScrollPane, "Center", 0);
			setDisplayAsChart(false);
	    }
	    
	    invalidate();
	    updateUI();
	  
	    // With an empty table both values stay 0, so getRowHeight(0) and getHeaderRect(0) are
	    // never called on missing rows.
	    int lRowHeight = (mPivotTable.getRowCount() <= 0) ? 0 : mPivotTable.getRowHeight(0);
	    JTableHeader lHeaderTable = mPivotTable.getTableHeader();
        int lHeaderHeight = (mPivotTable.getRowCount() <= 0) ? 0 : new Double(lHeaderTable.getHeaderRect(0).getWidth()).intValue();
        lHeaderTable.setPreferredSize(new Dimension(lHeaderHeight, lRowHeight));
        
	    SwingUtilities.updateComponentTreeUI(this);
   }

	public boolean showPropertiesDlg()
	{
		return onChartProperties();
	}
    public boolean onSetMetricsChartProperties(
		FieldCollObject lAvailFields,
		Field lXAxisDoc,
		Field lYAxisDoc,
		String lstrTitle,
		String lstrSubTitle,
		String lstrXAxisTitle,
		String lstrYAxisTitle,
		FilterCollObject lOverallFilterColl,
		Vector lSpecTimeFramesDoc)
    {

		ChartPropertiesDlg cPropDlg  = new ChartPropertiesDlg(null, true, mChartProperties, mChartPropsMDObj.getDataModel(),
		  mChartPropsMDObj, mDrillDownMgr, isAdminUser(), 0);
		cPropDlg.setMetricsProps(lAvailFields, lXAxisDoc, lYAxisDoc, lstrTitle, lstrSubTitle,
				lstrXAxisTitle,lstrYAxisTitle, lOverallFilterColl, lSpecTimeFramesDoc);

		setTitle(mChartPropsMDObj.getTitle());
      
		// Create the drill manager and register as an observer
      
		try {
            // Observers are detached from the old manager before it is replaced so the drill down
            // menu is not updated by both managers.
            mDrillDownMgr.deleteObservers();
	      mDrillDownMgr = new DrillDownManager(mChartPropsMDObj, mChartPropsMDObj.getDataModel());
	      mDrillDownMgr.addObserver(mDrillDownMenu);
              mDrillDownMgr.initialize();
              
           }
              catch (Exception e) {
	  System.out.println("Unable to initialize the drill-down manager " + e.getMessage());
      }
      // Load the pivot table model with the chart model
		mPivotTableModel.reInitialize(mChartPropsMDObj.getDataModel());

		boolean lDataDirty = true;
		mChartPropsMDObj.updateChart();
	
		return lDataDirty;
    }

	private boolean onChartProperties() 
	{
		//By default, we need to touch the database state
		getBrowserDocument().setProperty("TOUCH_SESSION_STATE", new Boolean(true));

		ChartPropertiesDlg chartPropDlg;
		boolean lDataDirty = false;

		// Admin users get an editable dialog, other users a read-only one; the current
		// document reference is passed to set the dirty bit for auto-save
		if (isAdminUser())
			chartPropDlg = new ChartPropertiesDlg(null, true, mChartProperties, mChartPropsMDObj.getDataModel(), mChartPropsMDObj, mDrillDownMgr, isAdminUser(), 0);
		else
			chartPropDlg = new ChartPropertiesDlg(null, true, mChartProperties, mChartPropsMDObj.getDataModel(), mChartPropsMDObj, mDrillDownMgr, isAdminUser(), 1);

		chartPropDlg.setDocument(mDocument);
		chartPropDlg.setModal(true);
		chartPropDlg.setVisible(true);

		if (chartPropDlg.isOK())
		{
			// Title, drill and table state are refreshed only for admin users who pressed OK.
			if(isAdminUser() == true)
			{
				setTitle(mChartPropsMDObj.getTitle());
			
				if (chartPropDlg.isDataDirty())
				{

					//Crate the drill manager and register as an observer
					try
					{
						// The old manager is detached and rebuilt only when the dialog changed the
						// data; otherwise the existing drill state is kept.
						mDrillDownMgr.deleteObservers();
						mDrillDownMgr = new DrillDownManager(mChartPropsMDObj, mChartPropsMDObj.getDataModel());
						mDrillDownMgr.addObserver(mDrillDownMenu);
						mDrillDownMgr.initialize();
					}
					catch (Exception e)
					{
						System.out.println("Unable to initialize the drill-down manager " + e.getMessage());
					}
					
					// Load the pivot table model with the chart model
					mPivotTableModel.reInitialize(mChartPropsMDObj.getDataModel());

					lDataDirty = true;
					mChartPropsMDObj.updateChart();
					
					//Select the same legend placement as in the data model for this chart
					rebuildCurrentSelection();	
				}
				forceUpdateMenuUI();
			}
		}
		//By default, we need to touch the database state
		getBrowserDocument().setProperty("TOUCH_SESSION_STATE", new Boolean(true));

		return lDataDirty;
	}

   void onBringToFront()
   {
      // Index 0 puts this frame at the top of its parent's z-order; -1 in onSendToBack appends it
      // at the bottom.
      getParent().add(this, 0);
      updateUI();
   }

   void onSendToBack()
   {
      getParent().add(this, -1);
      updateUI();
   }
   
   void onPrint() {
      try {
	  onPreparePrinting().print();
      } catch (Exception e) {
      }
   }
   
   void onPrintPreview() { 
      try {
	  onPreparePrinting().preview();
      } catch (Exception e) {
      }
   }

   PrintManager onPreparePrinting() {
      PrintManager printMgr = new PrintManager();
      PrintableDocument doc = printMgr.createPrintableDocument("Printer");
      Chart comp = mChart;

      // The header is cast to JLabel for the print title; any other header component throws
      // ClassCastException, which onPrint and onPrintPreview swallow silently.
      doc.addText(((JLabel) comp.getHeader()).getText(), 4, true);
      doc.addComponent(comp);
      return printMgr;
   }

   
   ////////////////////////////////////////////////////////////////////////////////////////
   //
   // Event handler methods
   //
   ////////////////////////////////////////////////////////////////////////////////////////
   class SymPopup implements PopupMenuListener 
	{
		public void popupMenuCanceled(PopupMenuEvent e) 
		{
		}
		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		}
		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		}
	}

   class SymAncestor implements AncestorListener {   
      public void ancestorMoved(AncestorEvent e) 
      {
      }
    
      public void ancestorAdded(AncestorEvent e) {
	  if (e.getSource() == ChartFrame.this) ChartFrame_ancestorAdded(e);
      }

      public void ancestorRemoved(AncestorEvent e) 
      {
      }
   }
    
   /**
    * Movement and resize events are forwarded only when the source is this frame itself.
    */
   class SymComponent extends ComponentAdapter {   
      public void componentMoved(ComponentEvent e) 
      {
         getBrowserDocument().setProperty("TOUCH_SESSION_STATE", new Boolean(true));

         if ((e.getSource() == ChartFrame.this))
	     ChartFrame_componentMoved(e);
      }

      public void componentResized(ComponentEvent e) 
      {
         getBrowserDocument().setProperty("TOUCH_SESSION_STATE", new Boolean(true));
         
         if (e.getSource() == ChartFrame.this)
	     ChartFrame_componentResized(e);
      }
   }
    
   /**
    * Right-click handler shared by the frame, the chart, the scroll pane and the pivot table.
    */
   class SymMouse extends MouseAdapter {
      public void mouseClicked(MouseEvent event) {
      }

      public void mousePressed(MouseEvent event) {
	  // Both press and release are checked because the platform decides which of the two is the
	  // popup trigger.
	  if (event.isPopupTrigger()) {
	      // The frame is raised before the menu is shown so the menu opens over a frame on top.
	      onBringToFront();
	      displayPopupMenu(event);
	  }
      }

      public void mouseReleased(MouseEvent event) {
	  if (event.isPopupTrigger()) {
	      onBringToFront();
	      displayPopupMenu(event);
	  }
      }

      public void mouseEntered(MouseEvent event) {
      }
   }

   /**
    * Dispatches the popup's general items by comparing the event source to each menu item.
    */
   class SymAction implements ActionListener
   {
       public void actionPerformed(ActionEvent event)
       {
          //By default, we need to touch the database state
          getBrowserDocument().setProperty("TOUCH_SESSION_STATE", new Boolean(true));

          Object object = event.getSource();
	      if (object == mPropertiesItem)
	         onChartProperties();
          else if (object == mBringFrontItem)
	         onBringToFront();
           else if (object == mSendBackItem)
	         onSendToBack();
          else if (object == mDeleteItem)
	         mDeleteItem_actionPerformed(event);
          else if (object == mPrintItem)
	         onPrint();
          else if (object == mPrintPreviewItem)
	         onPrintPreview();
       }
   }

   class DrillDownListener implements ActionListener {
      public void actionPerformed(ActionEvent e) 
      {
      // A 'drill down' has to be performed
      
         mDrillDownMgr.drillDown(e.getActionCommand(), mChart.getPickedValue());
         mPivotTableModel.reInitialize(mChartPropsMDObj.getDataModel());
		 // The picked value is cleared only after drillDown has read it; swapping these lines
		 // would drill down with a null value.
		 mChart.setPickedValue(null);    // Cleared only after drillDown, which reads the picked value
         mDrillUpItem.setEnabled(mDrillDownMgr.canDrillUp());
		 setChartPropsDataObjState();
		 // When the X axis label is shown without a title of its own, use the
		 // X axis dimension as a temporary title.
		 String mXAxisTitle = mChartPropsMDObj.getChartProperties().getXAxisTitle();
		 // The temporary X title is set only when the X axis label is showing and no explicit X title
		 // exists; an empty title here throws nothing, but a null title would.
		 if(mChartPropsMDObj.getChartProperties().getAxisLabelIsShowing(ChartProperties.X_AXIS) && mXAxisTitle.equals(""))
		 {
			Field tempFField = mChartPropsMDObj.getXAxisDimension();
			// String concatenation gives "null" when there is no X axis dimension instead of
			// throwing.
			String stemp = "" + tempFField;
			mChartPropsMDObj.setXAxisTitleTemp(stemp);
		 }
		 forceUpdateMenuUI();
      }
   }
   
   // A 'drill up' as has been requested by the user
   
   class DrillUpListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e) {
         mDrillDownMgr.drillUp();
         mPivotTableModel.reInitialize(mChartPropsMDObj.getDataModel());
         mDrillUpItem.setEnabled(mDrillDownMgr.canDrillUp());
		 // Added to make sure that the xaxis title is saved in the metrics
		 // list when we drill up
		 setChartPropsDataObjState();
		 String mXAxisTitle = mChartPropsMDObj.getChartProperties().getXAxisTitle();
		 if(mChartPropsMDObj.getChartProperties().getAxisLabelIsShowing(ChartProperties.X_AXIS) && mXAxisTitle.equals(""))
		 {
			Field tempFField = mChartPropsMDObj.getXAxisDimension();

			// For Trend views at the top drill level the X title falls back to the table display
			// name; at every other level it uses the field's display name.
			if(mChartPropsMDObj.getType().equals("Trend"))
			{
				if(mDrillDownMgr.canDrillUp() == false)
				{
				 String stemp = tempFField.getTableDisplayName();
				 mChartPropsMDObj.setXAxisTitleTemp(stemp);
				}
                else
				{
					mChartPropsMDObj.setXAxisTitleTemp(tempFField.getDisplayName());
				}
			}
			else
			{
			mChartPropsMDObj.setXAxisTitleTemp(tempFField.getDisplayName());
			}
		    
		 }

		 forceUpdateMenuUI();
      }
   }

   // Handle the Legend Placement and Orientation change commands by invoking the appropriate
   // methods of the chart's data object.
   class LegendListener implements ActionListener {
      public void actionPerformed(ActionEvent e) 
      {
      //By default, we need to touch the database state
         getBrowserDocument().setProperty("TOUCH_SESSION_STATE", new Boolean(true));

         Object object = e.getSource();
	     if (object == mLegendEastItem) mChartPropsMDObj.setLegendPlacement(ChartProperties.LEGEND_EAST);
	     else if (object == mLegendWestItem) mChartPropsMDObj.setLegendPlacement(ChartProperties.LEGEND_WEST);
	     else if (object == mLegendNorthItem) mChartPropsMDObj.setLegendPlacement(ChartProperties.LEGEND_NORTH);
	     else if (object == mLegendSouthItem) mChartPropsMDObj.setLegendPlacement(ChartProperties.LEGEND_SOUTH);
	     else if (object == mLegendHorzItem)  mChartPropsMDObj.setLegendOrientation(ChartProperties.LEGEND_HORZ);
	     else if (object == mLegendVertItem)  mChartPropsMDObj.setLegendOrientation(ChartProperties.LEGEND_VERT);
	     else if (object == mShowLegendItem)  mChartPropsMDObj.showLegend(mShowLegendItem.getState());
        
         setChartPropsDataObjState();
		 forceUpdateMenuUI();
      }
   }

   // Handle the Bar, Line, Pie charts and Table menu items by switching the chart type
   // of the chart's data object.
   class ChartTypeListener implements ActionListener {
      public void actionPerformed(ActionEvent e) 
      {
         //By default, we need to touch the database state
         getBrowserDocument().setProperty("TOUCH_SESSION_STATE", new Boolean(true));

         Object object = e.getSource();
	     // The table item uses -1.
	     if (object == mBarItem || object == mLineItem || object == mPieItem || object == mScatterItem || object == mStackBarItem || object == mAreaItem) {
		// Switch to appropriate form if only a different chart type has been selected.
	      	    if (object == mBarItem)  
		    mChartPropsMDObj.setChartType(ChartProperties.CHART_TYPE_BAR);
		else if (object == mLineItem) 
		    mChartPropsMDObj.setChartType(ChartProperties.CHART_TYPE_LINE);
		else if (object == mPieItem) 
		    mChartPropsMDObj.setChartType(ChartProperties.CHART_TYPE_PIE);
		else if (object == mScatterItem) 
		    mChartPropsMDObj.setChartType(ChartProperties.CHART_TYPE_SCATTER);
	            	else if (object == mStackBarItem) 
	               mChartPropsMDObj.setChartType(ChartProperties.CHART_TYPE_STACKBAR);
	            	else if (object == mAreaItem) 
	               mChartPropsMDObj.setChartType(ChartProperties.CHART_TYPE_AREA);
	       	onDisplayAsChart();
		
	     }
	     else if (object == mTableItem) {
	      	    mChartPropsMDObj.setChartType(-1);
	    onDisplayAsTable();
	     }
         setChartPropsDataObjState();
		 forceUpdateMenuUI();
      }
   }
	
   // Class listening for the Save As action and delegates the call to the helper routine that brings
   // up the Save As dialog box.
   class SaveAsListener implements ActionListener {
      public void actionPerformed(ActionEvent e)
      {
          Object object = e.getSource();

          if (object == mSaveAsItem) {
		    // Call the Save As helper that initializes the Save As dialog box.
		    ChartFrame.this.onSaveAs();
		}
      }
   }
   
   void setChartPropsDataObjState()
   {
	   // Users who are neither admin nor authorized for this view get the data object's dirty flag
	   // cleared, so their drill and legend changes are not marked for saving.
	   if((isAdminUser() || isUserAuthorized(mViewResourceID)) == false)
		   mChartPropsMDObj.setDirty(false);
   }
   
   void ChartFrame_ancestorAdded(AncestorEvent event) 
   {
   }

   void ChartFrame_componentMoved(ComponentEvent event) 
   {
      //By default, we need to touch the database state
      getBrowserDocument().setProperty("TOUCH_SESSION_STATE", new Boolean(true));

      ChartFrame_componentMoved_Interaction1(event);
   }

   void ChartFrame_componentMoved_Interaction1(ComponentEvent event) 
   {
      //By default, we need to touch the database state
      getBrowserDocument().setProperty("TOUCH_SESSION_STATE", new Boolean(true));

	// If you have moved the chart, then store the new X and Y location in the chart's data object.
	    Point p = getLocation();
	    mChartPropsMDObj.setProperty("XLocation", new Integer(p.x));
	    mChartPropsMDObj.setProperty("YLocation", new Integer(p.y));
      
   }

   void ChartFrame_componentResized(ComponentEvent event) 
   {
      //By default, we need to touch the database state
      getBrowserDocument().setProperty("TOUCH_SESSION_STATE", new Boolean(true));

      ChartFrame_componentResized_Interaction1(event);
   }

   void ChartFrame_componentResized_Interaction1(ComponentEvent event) 
   {
   //By default, we need to touch the database state
      getBrowserDocument().setProperty("TOUCH_SESSION_STATE", new Boolean(true));
      // The first resize event after construction is swallowed so the initial layout size is not
      // written back as the saved Height and Width; every later resize is persisted.
      if(mbInitialResize == false)
      {
		Dimension size = getSize();
		mChartPropsMDObj.setProperty("Height", new Integer(size.height));
		mChartPropsMDObj.setProperty("Width", new Integer(size.width));
      }
      else
      {
		// One-shot flag: only the very first resize is ignored, so any later resize during
		// initialization is still saved.
		mbInitialResize = false;
      }
   }
    
   ////////////////////////////////////////////////////////////////////////////////////////
   //
   // Menu UI driver
   //
   ////////////////////////////////////////////////////////////////////////////////////////

   void onUpdateMenuUI()
   {
	   if(isAdminUser() == false)
	   {
	    // Disable save as and delete on the popup menu
       mSaveAsItem.setEnabled(false);
	   mDeleteItem.setEnabled(false);
	   }

       // Drill and legend menus are only available in chart mode
       boolean bEnable = getDisplayAsChart();

       mDrillDownMenu.setEnabled(bEnable);
	   
       mDrillUpItem.setEnabled(bEnable && mDrillDownMgr.canDrillUp());
        
       mLegendPlacementMenu.setEnabled(bEnable);

       mLegendOrientMenu.setEnabled(bEnable);

       mShowLegendItem.setEnabled(bEnable);

       Object pickedValue = mChart.getPickedValue();

       // Drill down stays disabled until a value has been picked on the chart and the drill down
       // menu has at least one entry.
       if((pickedValue == null) || mDrillDownMenu.getItemCount() == 0)
	       mDrillDownMenu.setEnabled(false);

    
       // if chart type is pie, then disable Drill up as well Drill down
       if(mChartPropsMDObj.getChartType() == ChartProperties.CHART_TYPE_PIE)
       {
		   mDrillUpItem.setEnabled(false);
		   mDrillDownMenu.setEnabled(false);
	   }
   }

}
