/*
 * Shows the metric displays of the selected view object (charts, gauges and traffic lights) as
 * frame components placed at fixed pixel positions on a 2000x2000 panel inside a scroll pane. The
 * constructor builds the right-click menu and mouse listener, and onCreateView builds the
 * component tree. onInitialUpdate then walks the view's "MetricDisplays" collection and hands each
 * item to createChart, createGauge or createTrafficLight. The insert handlers create a new item,
 * run the same create method, and store the collection back only when the user confirms the item's
 * properties dialog. Almost every method re-reads the view object from
 * getAnalyzerDocument().getSelectedUserObj(), so they depend on the document's selection still
 * being this view's object.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.displayserver.ChartPropsMDDataObj;
import com.bravoria.dashboard.displayserver.GaugePropsMDDataObj;
import com.bravoria.dashboard.displayserver.MetricDisplayMDDataCollObj;
import com.bravoria.dashboard.displayserver.ViewMDDataObj;
import com.bravoria.dashboard.jaf.BrowserDocument;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.jaf.View;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

/** View Frame

 */

public class ViewMDView extends View
{

   /**
    * Content of the scroll pane's viewport; its BorderLayout stretches mMetricsPanel over the
    * whole 2000x2000 area.
    */
   JLayeredPane   mLayeredPane    = new JLayeredPane();
   JPanel         mContainerPanel = new JPanel();
   /**
    * Uses a null layout from onCreateView on, so each display frame stays at the bounds the create
    * methods give it.
    */
   JPanel         mMetricsPanel   = new JPanel();
   /**
    * Built in onCreateView and null until then; onAutoArrange and adjustViewBounds read its scroll
    * bars.
    */
   JScrollPane    mScrollPane;

   /**
    * Shown by SymMouse on a right-button press; SymAction dispatches its two items.
    */
   JPopupMenu     mViewMenu       = new JPopupMenu();
   JMenuItem      mArrangeItem    = new JMenuItem();
   JMenuItem      mPropertiesItem = new JMenuItem();
   /**
    * Taken from the main frame at construction and used only to format display-creation error
    * messages.
    */
   ResourceBundle mResourceBundle;
   

   /**
    * Registers the mouse listener on the view itself; the menu item texts are literals, not taken
    * from the resource bundle.
    */
   public ViewMDView()
   {
      super();

      SymMouse aSymMouse;
      aSymMouse = new SymMouse();

      addMouseListener( aSymMouse );

      SymAction aSymAction;
      aSymAction = new SymAction();


      mArrangeItem.setText("Auto Arrange");
      mArrangeItem.addActionListener( aSymAction );
      mViewMenu.add( mArrangeItem );

      mPropertiesItem.setText("Properties");
      mPropertiesItem.addActionListener( aSymAction );
      mViewMenu.add( mPropertiesItem );

      // Needs FrameBase's main frame to exist before any view is constructed.
      mResourceBundle = FrameBase.getMainFrame().getResourceBundle();

   }

   public void onCreateView()
   {
      super.onCreateView();

      mLayeredPane.setLayout(new BorderLayout());

      // Scroll bars appear only when the 2000x2000 layered pane is larger than the viewport, e.g.
      // the 600x400 preferred size set next.
      mScrollPane = new JScrollPane( mLayeredPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
      mScrollPane.setPreferredSize( new Dimension( 600,400) );

      mLayeredPane.setPreferredSize( new Dimension( 2000,2000) );
      // With no layout manager, children keep exactly the bounds passed to setBounds and are never
      // resized by the panel.
      mMetricsPanel.setLayout(null);

      mMetricsPanel.setPreferredSize( new Dimension(2000,2000) );

      mLayeredPane.add( "Center", mMetricsPanel );


      add("Center", mScrollPane );

      // Copies the RGB of the system window colour into a plain Color, so the background keeps
      // that value rather than holding the SystemColor object.
      mMetricsPanel.setBackground( new Color( SystemColor.window.getRGB() ) );

   }

   /**
    * Builds one frame per valid item of the view's "MetricDisplays" collection, in collection
    * order, and sets the view's title and icon.
    */
   public void onInitialUpdate()
   {
      DocumentData aMetricDisplayMDDataObj;
      ViewMDDataObj aViewMDDataObj = (ViewMDDataObj) getAnalyzerDocument().getSelectedUserObj();

      setTitle((String) aViewMDDataObj.getProperty("Title") );

      String aMsg;
      MetricDisplayMDDataCollObj aMetricDisplayMDDataCollObj = (MetricDisplayMDDataCollObj) aViewMDDataObj.getProperty("MetricDisplays");

      // The size returned here is discarded; the loop below reads it again on every pass.
      aMetricDisplayMDDataCollObj.getSize();

      for( int iMetricDisplay = 0; iMetricDisplay < aMetricDisplayMDDataCollObj.getSize(); iMetricDisplay++ )
      {
         aMetricDisplayMDDataObj = (DocumentData) aMetricDisplayMDDataCollObj.getItem(iMetricDisplay);
         // Items that are neither chart nor gauge properties are skipped without a message.
         if ( aMetricDisplayMDDataObj instanceof ChartPropsMDDataObj )
         {

            try
            {
               ChartPropsMDDataObj aChartPropsMDDataObj = (ChartPropsMDDataObj) aMetricDisplayMDDataObj;
               // An invalid item gets no frame but stays in the collection.
               if ( aChartPropsMDDataObj.isValid() )
                  createChart( aChartPropsMDDataObj );

            }
            catch( Exception e )
            {
            	// A failure while building one display is printed and the loop goes on, so the
            	// remaining displays are still created.
            	String sChartName = ((ChartPropsMDDataObj) aMetricDisplayMDDataObj).getTitle();
            	Object []args = { sChartName };

            	aMsg = ResourceLoaderHelper.GetMessage( mResourceBundle, "IDS_CREATE_METRIC_DISPLAY_ERROR", args );
               System.out.println( aMsg + "\n" + e.getMessage());
            }
         }
         else if ( aMetricDisplayMDDataObj instanceof GaugePropsMDDataObj )
         {

            try
            {
               GaugePropsMDDataObj aGaugePropsMDDataObj = (GaugePropsMDDataObj) aMetricDisplayMDDataObj;
               if ( aGaugePropsMDDataObj.isValid() )
               {
                  // A gauge whose indicator type is neither gauge nor traffic light produces no
                  // frame.
                  if ( aGaugePropsMDDataObj.isIndicatorTypeGauge() )
                     createGauge( aGaugePropsMDDataObj );
                  else if ( aGaugePropsMDDataObj.isIndicatorTypeTrafficLight() )
                     createTrafficLight( aGaugePropsMDDataObj );
               }

            }
            catch( Exception e )
            {
               String sGaugeName = ((GaugePropsMDDataObj) aMetricDisplayMDDataObj).getTitle();
            	Object []args = { sGaugeName };

            	aMsg = ResourceLoaderHelper.GetMessage( mResourceBundle, "IDS_CREATE_METRIC_DISPLAY_ERROR", args );
               // Unlike the chart branch, only the localized message is printed here, without the
               // exception text.
               System.out.println( aMsg );

            }
         }
      }

      setIcon( (ImageIcon) aViewMDDataObj.getProperty("DefaultIcon"));

      // The base update runs only after every display frame has been added.
      super.onInitialUpdate();
   }

   /**
    * Re-reads "Title" on each update, so a renamed view shows its new title.
    */
   public void onUpdate( boolean bFirstUpdate, String hint )
   {
      ViewMDDataObj aViewMDDataObj = (ViewMDDataObj) getAnalyzerDocument().getSelectedUserObj();
      setTitle((String) aViewMDDataObj.getProperty("Title") );

      super.onUpdate( bFirstUpdate, hint );
   }


   /**
    * Returns true only when the item was not yet initialized and the user confirmed its properties
    * dialog. An item that is already initialized, as loaded items are in onInitialUpdate, gets its
    * frame but returns false. Example: onInsertChart creates a new item; the dialog opens; on
    * cancel the item is deleted and false is returned, so the collection is not stored back.
    */
   public boolean createChart( ChartPropsMDDataObj pChartPropsMDDataObj )
   {
      boolean b = false;

      int iChartMDFrameX;
      int iChartMDFrameY;
      int iChartMDFrameWidth;
      int iChartMDFrameHeight;
      Rectangle bounds;

      // Create a chart frame.
      ViewMDDataObj pViewMDDataObj = (ViewMDDataObj) getAnalyzerDocument().getSelectedUserObj();
      String sResourceID = (String) pViewMDDataObj.getProperty("ResourceID");

      ChartFrame aChartFrame;

      aChartFrame = new ChartFrame( pChartPropsMDDataObj, sResourceID );

      aChartFrame.setDocument( getAnalyzerDocument() );
      aChartFrame.setVisible(true);

      // Index 0 puts the new frame first in the panel's child list, which Swing paints on top of
      // the others.
      mMetricsPanel.add(aChartFrame,0);

      Integer oX , oY, oWidth, oHeight;

      // These four properties must hold Integers; a missing one makes intValue throw a
      // NullPointerException, which the callers catch and print.
      oX = (Integer) pChartPropsMDDataObj.getProperty("XLocation");
      oY = (Integer) pChartPropsMDDataObj.getProperty("YLocation");
      oWidth = (Integer) pChartPropsMDDataObj.getProperty("Width");
      oHeight = (Integer) pChartPropsMDDataObj.getProperty("Height");

      iChartMDFrameX = oX.intValue();
      iChartMDFrameY = oY.intValue();
      iChartMDFrameWidth = oWidth.intValue();
      iChartMDFrameHeight = oHeight.intValue();

      bounds = new Rectangle( iChartMDFrameX, iChartMDFrameY, iChartMDFrameWidth, iChartMDFrameHeight );
      aChartFrame.setBounds( iChartMDFrameX, iChartMDFrameY, iChartMDFrameWidth, iChartMDFrameHeight);

      aChartFrame.updateUI();
      // A new item opens its properties dialog right after the frame is placed, so the user sees
      // it in position while editing.
      if ( !pChartPropsMDDataObj.isInitialized() )
      {
         if ( false == aChartFrame.showPropertiesDlg() )
         {
            // Delete the object from the document (ChartPropsMDDataObj) holds onto the pChartPropsMDDataObj.
            getAnalyzerDocument().delete( pChartPropsMDDataObj );
            // On cancel, both the document entry and the frame are removed, leaving the panel as
            // it was before the call.
            mMetricsPanel.remove( aChartFrame );
            mMetricsPanel.updateUI();
         }
         else
         {
            pChartPropsMDDataObj.setInitialized(true);
            b = true;
         }
      }

      return b;
   }

   /**
    * Maps the given bounds into the viewport's view coordinates and applies them to the frame,
    * printing the view and frame sizes along the way.
    */
   private void sizeToFit( MetricDisplayFrame aChartFrame, Rectangle bounds )
   {
      Dimension vSizeView;
      Dimension vSizeChart;
      vSizeView = mScrollPane.getViewport().getViewSize(  );
      System.out.println("View Width = " + vSizeView.width );
      System.out.println("View Height = " + vSizeView.height );

      Point vCoordinate;
      vCoordinate = mScrollPane.getViewport().toViewCoordinates( bounds.getLocation() );

      vSizeChart = mScrollPane.getViewport().toViewCoordinates( bounds.getSize() );
      System.out.println("Chart Width = " + vSizeChart.width );
      System.out.println("Chart Height = " + vSizeChart.height );

      aChartFrame.setBounds( vCoordinate.x, vCoordinate.y, vSizeChart.width, vSizeChart.height);
   }

   /**
    * Same steps and return rule as createChart, but builds a GaugeFrame from gauge properties.
    */
   public boolean createGauge( GaugePropsMDDataObj pGaugePropsMDDataObj )
   {
      boolean b = false;

      int iGaugeFrameX;
      int iGaugeFrameY;
      int iGaugeFrameWidth;
      int iGaugeFrameHeight;
      Rectangle bounds;

      // Create a Gauge frame.
      ViewMDDataObj pViewMDDataObj = (ViewMDDataObj) getAnalyzerDocument().getSelectedUserObj();
      String sResourceID = (String) pViewMDDataObj.getProperty("ResourceID");

      GaugeFrame aGaugeFrame;

      aGaugeFrame = new GaugeFrame( pGaugePropsMDDataObj, sResourceID );

      aGaugeFrame.setDocument( getAnalyzerDocument() );
      aGaugeFrame.setVisible(true);

      mMetricsPanel.add(aGaugeFrame,0);

      Integer oX , oY, oWidth, oHeight;

      oX = (Integer) pGaugePropsMDDataObj.getProperty("XLocation");
      oY = (Integer) pGaugePropsMDDataObj.getProperty("YLocation");
      oWidth = (Integer) pGaugePropsMDDataObj.getProperty("Width");
      oHeight = (Integer) pGaugePropsMDDataObj.getProperty("Height");

      iGaugeFrameX = oX.intValue();
      iGaugeFrameY = oY.intValue();
      iGaugeFrameWidth = oWidth.intValue();
      iGaugeFrameHeight = oHeight.intValue();

      bounds = new Rectangle( iGaugeFrameX, iGaugeFrameY, iGaugeFrameWidth, iGaugeFrameHeight );
      aGaugeFrame.setBounds( iGaugeFrameX, iGaugeFrameY, iGaugeFrameWidth, iGaugeFrameHeight );
      aGaugeFrame.updateUI();
      if ( !pGaugePropsMDDataObj.isInitialized() )
      {
         if ( false == aGaugeFrame.showPropertiesDlg() )
         {
            // Delete the object from the document (GaugePropsMDDataObj) holds onto the pGaugePropsMDDataObj.
            getAnalyzerDocument().delete( pGaugePropsMDDataObj );
            mMetricsPanel.remove( aGaugeFrame );
            mMetricsPanel.updateUI();
         }
         else
         {
            pGaugePropsMDDataObj.setInitialized(true);
            b = true;
         }
      }

      return b;
   }

   /**
    * Same steps and return rule as createChart, but builds a TrafficLightFrame from a gauge
    * properties object whose indicator type is traffic light.
    */
   public boolean createTrafficLight( GaugePropsMDDataObj pGaugePropsMDDataObj )
   {
      boolean b = false;

      int iTrafficLightFrameX;
      int iTrafficLightFrameY;
      int iTrafficLightFrameWidth;
      int iTrafficLightFrameHeight;

      Rectangle bounds;

      // Create a TrafficLight frame.
      ViewMDDataObj pViewMDDataObj = (ViewMDDataObj) getAnalyzerDocument().getSelectedUserObj();
      String sResourceID = (String) pViewMDDataObj.getProperty("ResourceID");

      TrafficLightFrame aTrafficLightFrame;

      aTrafficLightFrame = new TrafficLightFrame( pGaugePropsMDDataObj, sResourceID );

      aTrafficLightFrame.setDocument( getAnalyzerDocument() );
      aTrafficLightFrame.setVisible(true);

      mMetricsPanel.add(aTrafficLightFrame,0);

      Integer oX , oY, oWidth, oHeight;

      oX = (Integer) pGaugePropsMDDataObj.getProperty("XLocation");
      oY = (Integer) pGaugePropsMDDataObj.getProperty("YLocation");
      oWidth = (Integer) pGaugePropsMDDataObj.getProperty("Width");
      oHeight = (Integer) pGaugePropsMDDataObj.getProperty("Height");

      iTrafficLightFrameX = oX.intValue();
      iTrafficLightFrameY = oY.intValue();
      iTrafficLightFrameWidth = oWidth.intValue();
      iTrafficLightFrameHeight = oHeight.intValue();

      bounds = new Rectangle( iTrafficLightFrameX, iTrafficLightFrameY, iTrafficLightFrameWidth, iTrafficLightFrameHeight);
      aTrafficLightFrame.setBounds( iTrafficLightFrameX, iTrafficLightFrameY, iTrafficLightFrameWidth, iTrafficLightFrameHeight);

      aTrafficLightFrame.updateUI();
      if ( !pGaugePropsMDDataObj.isInitialized() )
      {
         if ( false == aTrafficLightFrame.showPropertiesDlg() )
         {
            // Delete the object from the document (GaugePropsMDDataObj) holds onto the pGaugePropsMDDataObj.
            getAnalyzerDocument().delete( pGaugePropsMDDataObj );
            mMetricsPanel.remove( aTrafficLightFrame );
            mMetricsPanel.updateUI();
         }
         else
         {
            pGaugePropsMDDataObj.setInitialized(true);
            b = true;
         }
      }
      return b;
   } 

	/**
	 * The cast fails with a ClassCastException if the view was attached to any other document
	 * type.
	 */
	public AnalyzerDocument getAnalyzerDocument()
	{
	   return( (AnalyzerDocument) mDocument );
	}

   public void onCloseView()
   {
      // The returned document is not used; removeFrame is called statically with this view's
      // parent frame.
      getAnalyzerDocument();
	   AnalyzerDocument.removeFrame( getParentFrame() );

	   // Tell the browser that we have closed a launched document.
      getBrowserDocument().setProperty( "TOUCH_SESSION_STATE", new Boolean(true) );

   }

   /**
    * The property is null when no analyzer browser view has been stored, and then no menu refresh
    * happens.
    */
   public void onViewClosed()
   {
	   // The view has been destroyed, force the menu to be updated.
      AnalyzerBrowserView pAnalyzerBrowserView = (AnalyzerBrowserView) getBrowserDocument().getProperty( "STATE_ANALYZER_BROWSERVIEW");
	   if ( pAnalyzerBrowserView != null )
	   {
	      pAnalyzerBrowserView.forceUpdateMenuUI();
	   }

   }

   /**
    * Every selection marks the session as touched, even ones passed on to the base class. Returns
    * true for the five IDs handled here.
    */
   public boolean onMenuSelected( String itemID, Object menuItem )
   {
      getBrowserDocument().setProperty( "TOUCH_SESSION_STATE", new Boolean(true) );

      if ( itemID.equals("ID_VIEW_PROPERTIES"))
      {
         onViewProperties();
         return true;
      }

      else if ( itemID.equals("ID_INSERT_CHART"))
      {
         onInsertChart();
         return true;
      }
      else if ( itemID.equals("ID_INSERT_GAUGE"))
      {
         onInsertGauge();
         return true;
      }
      else if ( itemID.equals("ID_INSERT_TRAFFIC_LIGHT"))
      {
         onInsertTrafficLight();
         return true;
      }
      else if ( itemID.equals("ID_VIEW_ARRANGE"))
      {
         onAutoArrange();
         return true;
      }

      // Default processing
      return super.onMenuSelected( itemID, menuItem );
   }

   /**
    * Returns false for every item, whatever it is.
    */
   public boolean onUpdateMenuUI( Object pJMenuItem)
   {

      return false;
   }

   /**
    * Opens the tree node properties dialog with the view's resource ID and current title,
    * positioned over the main application frame.
    */
   public void onViewProperties()
   {

      ViewMDDataObj aViewMDDataObj = ( ViewMDDataObj) getAnalyzerDocument().getSelectedUserObj();

      FrameBase pFrameBase = FrameBase.getMainFrame();
      JFrame aJFrame = (JFrame) pFrameBase.getFrame();

      TreeNodeProperties aViewPropertiesDlg;

      String sResourceId = (String)aViewMDDataObj.getProperty( "ResourceID" );
      String sTitle      = (String)aViewMDDataObj.getProperty( "Title" );

      aViewPropertiesDlg = new TreeNodeProperties( "IDD_TREE_NODE_PROPERTIES", true, sResourceId, sTitle );

      aViewPropertiesDlg.setLocationRelativeTo( aJFrame );
      aViewPropertiesDlg.setResizable(false);

      // The title is refreshed from the stored property before the dialog opens.
      setTitle((String) aViewMDDataObj.getProperty("Title"));

      aViewPropertiesDlg.show();
   }

   /**
    * Stacks the display frames vertically. The scroll pane is taken out, the panel is sized to the
    * visible frame area, and a temporary vertical BoxLayout is run once so that it sets each
    * child's bounds. The null layout is then restored so those bounds stay. The new positions
    * exist only on the components; "XLocation" and "YLocation" are not updated here.
    */
   public void onAutoArrange()
   {
      remove(mScrollPane);

      adjustViewBounds();

      BoxLayout boxLayout = new BoxLayout( mMetricsPanel,BoxLayout.Y_AXIS);
      mMetricsPanel.setLayout( boxLayout );
      mMetricsPanel.doLayout();
      // Without restoring the null layout, later inserts and resizes would be re-laid out by
      // BoxLayout.
      mMetricsPanel.setLayout(null);
      add("Center", mMetricsPanel );
      updateUI();

      mMetricsPanel.setPreferredSize( new Dimension( 2000, 2000 ) );

      // A component has only one parent, so adding the panel back to the layered pane also takes
      // it out of the view.
      mLayeredPane.add( "Center", mMetricsPanel );

      add("Center", mScrollPane );
      updateUI();


   }

   /**
    * Sets the metrics panel to the frame's bounds less the frame insets, the scroll bar thickness
    * and 8 pixels on each axis. Example: a 600-wide frame with left and right insets of 4 and a
    * 17-wide vertical scroll bar with zero insets gives 4+4+17+8 = 33, so the width is 567.
    * Nothing changes unless the frame is a JInternalFrame.
    */
   private void adjustViewBounds()
   {

      if ( mFrameBase.getFrame() instanceof JInternalFrame )
      {
         JInternalFrame pJInternalFrame = (JInternalFrame) mFrameBase.getFrame();
         Rectangle bounds = pJInternalFrame.getBounds();


         Insets frameInsets   = pJInternalFrame.getInsets();
         Insets insets = null;

         Dimension vSize;

         vSize = mScrollPane.getVerticalScrollBar().getPreferredSize();
         insets   = mScrollPane.getVerticalScrollBar().getInsets();

         int vScrollBarWidth = vSize.width + insets.left + insets.right;

         vSize = mScrollPane.getHorizontalScrollBar().getPreferredSize();
         insets   = mScrollPane.getHorizontalScrollBar().getInsets();
         int hScrollBarHeight = vSize.height + insets.bottom + insets.top;

         int frameTotalWidth = frameInsets.right + frameInsets.left;
         int frameTotalHeight = frameInsets.top + frameInsets.bottom;

         int totalWidth =  frameTotalWidth + vScrollBarWidth + 8;
         int totalHeight = frameTotalHeight + hScrollBarHeight + 8;

         mMetricsPanel.setBounds( bounds.x, bounds.y, bounds.width - totalWidth, bounds.height - totalHeight);

      }

   }

   /**
    * Creates a "Chart" item in the view's collection, flags it as new, and stores the collection
    * back into the view only when createChart reports that the user confirmed it. Any Throwable,
    * including errors, is caught and printed.
    */
   public void onInsertChart()
   {
      try
      {
         ChartPropsMDDataObj aChartPropsMDDataObj;
         ViewMDDataObj pViewMDDataObj = (ViewMDDataObj) getAnalyzerDocument().getSelectedUserObj();

         MetricDisplayMDDataCollObj aMetricDisplayMDDataCollObj = (MetricDisplayMDDataCollObj) pViewMDDataObj.getProperty("MetricDisplays");

         aChartPropsMDDataObj = (ChartPropsMDDataObj) aMetricDisplayMDDataCollObj.createObject( "Chart" );
         aChartPropsMDDataObj.setAsNew(true);

         if (createChart( aChartPropsMDDataObj ))
         {
            pViewMDDataObj.setProperty("MetricDisplays", aMetricDisplayMDDataCollObj);
         }
      }
      catch(Throwable t )
      {
         System.out.println( "ViewMDView.onInsertChart : " + t.getMessage());
      }
   }

   public void onInsertGauge()
   {
      try
      {
         GaugePropsMDDataObj aGaugePropsMDDataObj;
         ViewMDDataObj pViewMDDataObj = (ViewMDDataObj) getAnalyzerDocument().getSelectedUserObj();

         MetricDisplayMDDataCollObj aMetricDisplayMDDataCollObj = (MetricDisplayMDDataCollObj) pViewMDDataObj.getProperty("MetricDisplays");


         aGaugePropsMDDataObj = (GaugePropsMDDataObj) aMetricDisplayMDDataCollObj.createObject( "Gauge" );

         // A new gauge starts with the item's default gauge type; the traffic light handler sets
         // TYPE_TRAFFIC_LIGHT instead.
         aGaugePropsMDDataObj.setIndicatorType( aGaugePropsMDDataObj.getDefaultGaugeType());
         aGaugePropsMDDataObj.setAsNew(true);


         if ( createGauge( aGaugePropsMDDataObj ) )
         {
            pViewMDDataObj.setProperty("MetricDisplays", aMetricDisplayMDDataCollObj);
         }
      }
      catch(Throwable t )
      {
         System.out.println( "ViewMDView.onInsertGauge : " + t.getMessage());
      }

   }

   public void onInsertTrafficLight()
   {
      try
      {
         GaugePropsMDDataObj aGaugePropsMDDataObj;
         ViewMDDataObj pViewMDDataObj = (ViewMDDataObj) getAnalyzerDocument().getSelectedUserObj();

         MetricDisplayMDDataCollObj aMetricDisplayMDDataCollObj = (MetricDisplayMDDataCollObj) pViewMDDataObj.getProperty("MetricDisplays");

         aGaugePropsMDDataObj = (GaugePropsMDDataObj) aMetricDisplayMDDataCollObj.createObject( "Gauge" );
         // A traffic light reuses the "Gauge" object.
         aGaugePropsMDDataObj.setIndicatorType( GaugePropsMDDataObj.TYPE_TRAFFIC_LIGHT );
         aGaugePropsMDDataObj.setAsNew(true);

         if ( createTrafficLight( aGaugePropsMDDataObj ))
         {
            pViewMDDataObj.setProperty("MetricDisplays", aMetricDisplayMDDataCollObj);
         }
      }
      catch(Throwable t )
      {
         System.out.println( "ViewMDView.onInsertTrafficLight : " + t.getMessage());
      }
   }

   /**
    * Returns the main frame's active document, which the cast requires to be a BrowserDocument.
    */
   public BrowserDocument getBrowserDocument()
   {
      return( (BrowserDocument) FrameBase.getMainFrame().getActiveDocument() );
   }

   /**
    * A double click anywhere on the view opens the view properties dialog.
    */
   class SymMouse extends java.awt.event.MouseAdapter
   {
      public void mouseClicked(java.awt.event.MouseEvent event)
      {
         if ( event.getClickCount() == 2 )
         {
            ViewMDView.this.onViewProperties();
         }
      }
      public void mousePressed(java.awt.event.MouseEvent event)
      {
         // Needs an exact match, so a right press with Shift or Ctrl held does not open the menu.
         if ( event.getModifiers() == MouseEvent.BUTTON3_MASK )
         {
            mViewMenu.show( mLayeredPane, event.getX(),event.getY());
         }

      }
   }

   /**
    * Dispatches on the identity of the menu item that fired the event.
    */
   class SymAction implements java.awt.event.ActionListener
   {
      public void actionPerformed(java.awt.event.ActionEvent event)
      {
         Object object = event.getSource();
         if ( object == mArrangeItem )
            onAutoArrange();
         else if ( object == mPropertiesItem )
            onViewProperties();


      }
   }
}
