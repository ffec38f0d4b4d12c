/*
 * Edits one chart's properties in a dialog. Admins get four tabbed panels for data navigation,
 * style, axes and labels, while other users see only the data navigation panel's current-selection
 * text. The full constructor hands the chart's properties object, drill-down manager and model to
 * the panels, then loads their values with doDataExchange in read mode. On OK, an admin's input is
 * validated and written back by doDataExchange in save mode, and axis and legend titles are filled
 * in before the dialog closes; non-admins close without saving.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.displaymodel.ChartModel;
import com.bravoria.dashboard.displaymodel.ChartProperties;
import com.bravoria.dashboard.displaymodel.Field;
import com.bravoria.dashboard.displaymodel.FieldCollObject;
import com.bravoria.dashboard.displaymodel.FilterCollObject;
import com.bravoria.dashboard.displayserver.ChartPropsMDDataObj;
import com.bravoria.dashboard.jaf.DialogEx;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class ChartPropertiesDlg extends DialogEx
{
	private ChartProperties		mChartProperties;
	private ChartModel			mDataModel;
	private ResourceBundle		mResourceBundle;
	private ChartPropsMDDataObj	mChartPropsMDDataObj;
	private AnalyzerDocument	mDocument;
	private boolean				mIsAdmin;

	public ChartPropertiesDlg( Frame lFrame, boolean fModal )
	{
		// With no help ID given, 0 is used.
		this( lFrame, fModal, 0 );
	}

	public ChartPropertiesDlg( Frame lFrame, boolean fModal, int lnHelpID )
	{
		super( fModal, "IDD_CHART_PROPS_DLG", lnHelpID );
		// The fixed size of 400 by 440 is later grown by the window insets in addNotify.
		setSize(400,440);
		setVisible(false);

		addWindowListener( new SymWindow() );

		mResourceBundle	= FrameBase.getMainFrame().getResourceBundle();
		setResizable( false );

		
	}

	public ChartPropertiesDlg( Frame lFrame, boolean fModal, ChartProperties lChartProps, ChartModel lDataModel, ChartPropsMDDataObj	lDataObj, DrillDownManager lManager, boolean lbIsadmin, int lnHelpID )
	{
		this( lFrame, fModal, lnHelpID );
		mIsAdmin = lbIsadmin;
		mChartProperties= lChartProps;
		// The model is taken from the properties data object rather than from the lDataModel
		// argument.
		mDataModel		= lDataObj.getDataModel();
		mChartPropsMDDataObj	= lDataObj;
		mDataNavPanel.setDrillDownManager( lManager );
		mDataNavPanel.setIsAdmin( mIsAdmin );

		// The wait cursor is shown only while the data navigation panel takes the chart model.
		setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ));

		mDataNavPanel.setChartModel( mDataModel );

		setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ));

		//	Initialize the Labels panel
		mLabelsPanel.setPropertiesObject( mChartPropsMDDataObj );

		//	Set the initial values
		doDataExchange(	mChartProperties, mChartPropsMDDataObj, false );
		// The title is the localized prefix followed by the chart's own title.
		String	lszTitlePrefix	= ResourceLoaderHelper.getMessage( mResourceBundle, "IDS_CHART_PROPERTIES_TITLE" );
		String	lszTitle		= lszTitlePrefix + mChartPropsMDDataObj.getTitle();

		this.setTitle( lszTitle );
	}

	public boolean isAdmin()
	{
		return mIsAdmin;
	}

	// Used for addNotify check.
	boolean fComponentsAdjusted = false;

	/**
	 * Runs once the native peer exists, so the insets are known.
	 */
	public void addNotify()
	{
		// Record the size of the window prior to calling parents addNotify.
		Dimension size = getSize();

		super.addNotify();

		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets
		Insets insets = getInsets();
		// Grows the window by its insets so the content keeps the size set earlier, then shifts
		// each content component by the top-left inset. For example, 400 by 440 with a top inset
		// of 23 and 4 on the other sides becomes 408 by 467. The flag stops this from repeating if
		// addNotify runs again.
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
		Component components[] = getContentPane().getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}


	JTabbedPane		mPropertySheet = new JTabbedPane();
	JPanel				mDataPage = new JPanel();
	JPanel				mStylePage = new JPanel();
	JPanel				mLabelsPage = new JPanel();
	JPanel				mAxesPage = new JPanel();

	LabelsPanel mLabelsPanel = new LabelsPanel();
	AxesPanel mAxesPanel = new AxesPanel();
	StylePanel mStylePanel = new StylePanel();
	DataNavigationPanel mDataNavPanel = new DataNavigationPanel();

	public ChartPropertiesDlg( String title )
	{
		this();
		this.setTitle( title );
	}

	public ChartPropertiesDlg()
	{
		// The parameterless form builds a modal dialog with no owner, which main uses to show the
		// dialog on its own.
		this( (Frame)null, true );
	}

	public static void main(String args[])
	{
		(new ChartPropertiesDlg()).setVisible(true);
	}

	public void setVisible(boolean b)
	{
		// Each time the dialog is shown, it is moved to screen point (50, 50).
		if( b )
			setLocation(50, 50);

		super.setVisible(b);
	}


	void ChartPropertiesDlg_WindowClosing(WindowEvent event)
	{
		// Closing the window frees the dialog without saving anything.
		this.dispose();
	}


	/**
	 * When fSaveandValidate is false, stored values are copied into the panels; when true, panel
	 * values are written back. Each panel works on the dialog's own mChartProperties and
	 * mChartPropsMDDataObj. Labels, axes and style are always exchanged. Data navigation is always
	 * loaded, but it is saved only when its panel reports a change.
	 */
	void doDataExchange( ChartProperties lChartProperties, ChartPropsMDDataObj lDataObj, boolean fSaveandValidate )
	{
		//	Do the Label panel first
		mLabelsPanel.doDataExchange( mChartProperties, mChartPropsMDDataObj, fSaveandValidate );
		mAxesPanel.doDataExchange( mChartProperties, mChartPropsMDDataObj, fSaveandValidate );
		mStylePanel.doDataExchange( mChartProperties, mChartPropsMDDataObj, fSaveandValidate );

		//	Data navigation is only saved back when it has changed
		if( !fSaveandValidate || isDataDirty() )
			mDataNavPanel.doDataExchange( mChartProperties, mChartPropsMDDataObj, fSaveandValidate );
	}

	public void setMetricsProps( FieldCollObject pFields, Field pDefaultXField, Field pDefaultYField, String pszDrillDownMode, String pszDrillDownStartingField, String pszDrillDownDepth, String pszDrillDownMaxDepth, FilterCollObject pFilters, Vector pvMetricsFilters )
	{
		// Forwards the metrics settings to the data navigation panel together with this dialog's
		// properties object.
		mDataNavPanel.setMetricsProps( mChartPropsMDDataObj, pFields, pDefaultXField, pDefaultYField, pszDrillDownMode, pszDrillDownStartingField, pszDrillDownDepth, pszDrillDownMaxDepth, pFilters, pvMetricsFilters );
	}

	boolean validateData()
	{
		boolean	fError= false;
		// The result is (dataNav & labels) && style. The labels panel is always validated, the
		// style panel only when the first two pass, and true means all three passed.
		fError= mDataNavPanel.validateData();

		// Here is where you validate the Style panel and the data Panel
		return( fError & mLabelsPanel.validateData() && mStylePanel.validateData() );
	}

	public void onInitDialog(Container container)
	{
		layoutControls( container );
	}

	void layoutControls( Container container )
	{
		container.setLayout( new BorderLayout( 0, 0 ));

		// The layout branches on mIsAdmin as it stands when this method runs.
		if(mIsAdmin )
		{
			container.add("Center", mPropertySheet);

			GridBagLayout lLayout=new GridBagLayout();
			// The tab titles below are set by index, so they must stay in step with this add
			// order: data, style, axes, labels.
			mPropertySheet.add(mDataPage);
			mPropertySheet.add(mStylePage);
			mPropertySheet.add(mAxesPage);
			mPropertySheet.add(mLabelsPage);
			mPropertySheet.setSelectedIndex(0);
			mPropertySheet.setSelectedComponent(mDataPage);
			mPropertySheet.setTitleAt(0, ResourceLoaderHelper.getMessage( mResourceBundle, "IDS_DATA_NAVIGATION" ));
			mPropertySheet.setTitleAt(1, ResourceLoaderHelper.getMessage( mResourceBundle, "IDS_STYLE" ));
			mPropertySheet.setTitleAt(2, ResourceLoaderHelper.getMessage( mResourceBundle, "IDS_AXES" ));
			mPropertySheet.setTitleAt(3, ResourceLoaderHelper.getMessage( mResourceBundle, "IDS_LABELS" ));

			layoutDataPage();
			layoutStylePage();
			layoutAxesPage();
			layoutLabelsPage();

		}
		else
		{
			// Non-admins see only the current-selection text area, in a 450 by 100 scroll pane,
			// with no tabs.
			JScrollPane	lDataScrollPane	= new JScrollPane( mDataNavPanel.getCurrSelectionTexArea() );
			lDataScrollPane.setPreferredSize( new Dimension( 450, 100 ));
			container.add( lDataScrollPane,BorderLayout.CENTER);
		}
	}

	void layoutDataPage()
	{
		mDataPage.setLayout( new BorderLayout());
		mDataPage.add( mDataNavPanel,BorderLayout.CENTER);
	}

	void layoutStylePage()
	{
		mStylePage.setLayout( new BorderLayout());
		mStylePage.add( mStylePanel,BorderLayout.CENTER );
	}

	void layoutAxesPage()
	{
		mAxesPage.setLayout( new BorderLayout());
		mAxesPage.add( mAxesPanel,BorderLayout.CENTER );
	}

	void layoutLabelsPage()
	{
		mLabelsPage.setLayout( new BorderLayout());
		mLabelsPage.add( mLabelsPanel,BorderLayout.CENTER );
	}

	public void setDocument( AnalyzerDocument lDocument )
	{
		mDocument= lDocument;
		mLabelsPanel.setDocument( mDocument );
		mDataNavPanel.setDocument( mDocument );
	}

	public AnalyzerDocument getDocument()
	{
		return mDocument;
	}

	private ChartPropsMDDataObj getPropertiesObject()
	{
	return mChartPropsMDDataObj;
	}

	public void onOk()
	{
		// Admins must pass validation; if it fails, nothing is saved and the dialog stays open.
		// Non-admins close at once and nothing is written.
		if(isAdmin())
		{
		//	try to save the dialog settings to the properties objects
	    if( validateData())
	    {
			// Saving comes first, so setTitles reads the values just written.
			doDataExchange( getChartProperties(), getPropertiesObject(), true );
			setTitles();
			super.onOk();
	   }
		}
		else
			super.onOk();
	}

	public void actionPerformed(ActionEvent event)
	{
	}

	void updateChart_actionPerformed(ActionEvent event)
	{
	}


	private void setTitles()
	{
		// When the X-axis label is shown but its title is empty, a temporary title is made. For a
		// "Trend" chart it is the X dimension's table display name, otherwise that dimension's
		// field display name. It is stored both as the "XAxisTitleTemp" property and through
		// setXAxisTitleTemp.
		if( mChartPropsMDDataObj.getXAxisLabelIsShowing())
		{
			if( mChartPropsMDDataObj.getXAxisTitle().equals( "" ))
			{
				String	lDataModel	= mChartPropsMDDataObj.getType();
				Field	lXAxisDimension	= mChartPropsMDDataObj.getXAxisDimension();
				if( lDataModel.equals( "Trend" ))
				{
					String	lszTableName= lXAxisDimension.getTableDisplayName( );
					mChartPropsMDDataObj.setPropertyEx( "XAxisTitleTemp", lszTableName );
					mChartPropsMDDataObj.setXAxisTitleTemp( lszTableName );
				}
				else
				{
					String	lszFieldName= lXAxisDimension.getDisplayName();
					mChartPropsMDDataObj.setPropertyEx( "XAxisTitleTemp", lszFieldName );
					mChartPropsMDDataObj.setXAxisTitleTemp( lszFieldName );
				}
			}
		}

		// When the properties object has a Z dimension, the legend title is taken from the Z
		// dimension selected in the data navigation panel.
		Field lZAxisData = mChartPropsMDDataObj.getZAxisDimension();
		if( lZAxisData != null )
		{
			String	lDisplayName = mDataNavPanel.getSelectedZAxisDimension().getDisplayName();
			mChartPropsMDDataObj.setLegendTitle( lDisplayName );
		}

	}

	public boolean isDataDirty()
	{
		return mDataNavPanel.isDataDirty();
	}

	private ChartModel getChartModel()
	{
	return mDataModel;
	}

	private ChartProperties getChartProperties()
	{
	return mChartProperties;
	}

	public int getCurrentTabIndex()
	{
		// Returns -1 for non-admins, whose dialog has no tabs.
		return mPropertySheet.getSelectedIndex();
	}

	class SymWindow extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			// Only closing events from this dialog lead to dispose.
			if (object == ChartPropertiesDlg.this)
				ChartPropertiesDlg_WindowClosing(event);
		}
	}
}
