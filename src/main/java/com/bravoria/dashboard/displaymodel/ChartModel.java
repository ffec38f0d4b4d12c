/*
 * Turns SimpleChart overlay data into a JClass chart data source, along with value labels for
 * plain, pie and area charts. load builds a fresh ChartModelLoader on the inherited query
 * interface. The chart data then arrives through setData, setPieData or setAreaData. Each of these
 * reads overlays from m_simpleChart, pushes arrays into m_jcDefaultDataSource and replaces the
 * labels in the chart's label manager. Those three setters use mChart and mClm, so the model must
 * be built with the Chart-taking constructor before they are called.
 */
package com.bravoria.dashboard.displaymodel;

import com.klg.jclass.chart.ChartDataListener;
import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCChartLabelManager;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.chart.data.JCDefaultDataSource;
import com.bravoria.dashboard.modelloader.SimpleChart;
import com.bravoria.dashboard.thirdpartycontrols.Chart;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.awt.Color;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

//run metric query in load function
//front end retrieves the data from the model
// and sets it on the chart
public class ChartModel extends MetricDisplayModel 
{
    /**
     * Data source handed to the chart; its hole value marks missing points, which are kept out of
     * origin and value-label calculations.
     */
    private MyDefaultDataSource m_jcDefaultDataSource;
  	protected ChartModelLoader mModelLoader;
  	protected Chart mChart;
    /**
     * Taken from mChart in the Chart constructor; stays null when the no-argument constructor is
     * used.
     */
    JCChartLabelManager mClm = null;

	/** the simple chart data */
	SimpleChart m_simpleChart;
	
	/** the point labels */
	Vector mPointLabels = new Vector();
	
	protected int miNumMeasures = 0;

	/* hold the viewlabel to be used by the legend */
	String mszViewLabel = null;
  
    /* store the result set so that we show not show the "value" of an empty data point */
    /* to the user*/ 
    String[][]	mMetricsChartResSet;
    
	/** 
	* Cosntructor 
	*/        
    public ChartModel() 
    {
		// Stays null until setData builds it, so getMetricsChartResultSet returns null before the
		// first setData call.
		mMetricsChartResSet = null;
    	m_jcDefaultDataSource = new MyDefaultDataSource();
		m_jcDefaultDataSource.setName(new String(""));
    }

	/** 
	* Cosntructor 
	*/            
  	public ChartModel (Chart chart)
  	{
		mMetricsChartResSet = null;
    	m_jcDefaultDataSource = new MyDefaultDataSource();
		m_jcDefaultDataSource.setName(new String(""));
		mChart = chart;
		// Cached so that the three data setters can clear old value labels and add new ones.
		mClm = mChart.getChartLabelManager();
  	}    
  
  
	public ChartDataModel getDataSource() 
	{
		return m_jcDefaultDataSource;
	}
  
	public void addChartDataListener(ChartDataListener listener)
	{
		m_jcDefaultDataSource.addChartDataListener(listener);
	}

	/**
	* getName : Mehod used by the legend to determine the series label for the 
	*	legend representation
	*/
	public String getName() {
		// Turns a null or empty view label into an empty string, so the legend never receives
		// null.
		if (mszViewLabel == null || mszViewLabel.length() == 0) {
			return new String("");
		}
		return mszViewLabel;
	}

	/**
	* setName : Mehod used by the Display object to set the viewlabel to 
	* be used by the legend. The viewlabel is group path to the metric in the tree
	* Example:
	*	viewlabel could be: Projects\Alpha\Defects\New\Critical
	* @param viewlabel
	*/
	@Override
	public void setName(String viewlabel) {
		mszViewLabel = viewlabel;
		// The label is kept both here and on the data source, so the legend and the chart see the
		// same name.
		m_jcDefaultDataSource.setName(viewlabel);
	}        

	@Override
	public void setSeriesLabels(Vector seriesLabels) 
	{
		super.setSeriesLabels(seriesLabels);
		// Copies the Vector into an array; every element must be a String or the cast throws.
		String[] labels = new String[seriesLabels.size()];
		for (int i = 0; i < seriesLabels.size(); i++) 
		{
			labels[i] = ((String) seriesLabels.elementAt(i));
		}
		m_jcDefaultDataSource.setSeriesLabels(labels);
		// Re-applies the current view label to the data source, with null already turned into an
		// empty string by getName.
		setName(getName());		
	}
  
	public void updateChart() 
	{
		// Fires a data event at the listeners registered through addChartDataListener.
		m_jcDefaultDataSource.fireChartDataEvent(12, 0, 0);
	}
  	
  	public String[][] getMetricsChartResultSet()
  	{
  		return mMetricsChartResSet;
  	}
  
	@Override
	public void setData(SimpleChart simpleChart, java.util.Vector szSeriesLabels) 
	{
		m_simpleChart = simpleChart;
		
		// The point count is taken from overlay 0 alone; every other overlay is read up to that
		// same count.
		int iNumOverlays = simpleChart.numOverlays();
		
		int iDataPoints = 0; 
		if (simpleChart.numOverlays()>0) 
		{
			iDataPoints = simpleChart.getOverlay(0).numDataPoints();
		}

		double[][] Xvals = new double[iNumOverlays][iDataPoints];
		double[][] Yvals = new double[iNumOverlays][iDataPoints];
        String[][] szAllOverlaysLabels = new String [iNumOverlays][iDataPoints];
        String[] szLabels = new String [iDataPoints];
        
        // One header row plus one row per overlay and point pair; for example, 2 overlays of 3
        // points give 7 rows of 4 columns.
        mMetricsChartResSet = new String[iNumOverlays * iDataPoints + 1][4];
        mMetricsChartResSet[0][0] = "METRICS_CHART_ELEMENT_ID";
        mMetricsChartResSet[0][1] = "METRICS_CHART_SERIES_DATA";
        mMetricsChartResSet[0][2] = "METRICS_CHART_YAXIS_DATA";
        mMetricsChartResSet[0][3] = "METRICS_CHART_XAXIS_DATA";

		int iRowCounter = 1;
		// Starts at 0, so the origin can only move below zero, never above it.
		double dMinOriginVal = 0;
			
		for (int overlayIdx = 0; overlayIdx < iNumOverlays; overlayIdx++) 
		{
			for (int dataIdx = 0; dataIdx < iDataPoints; dataIdx++)
			{
				// X values are 1-based point positions, so the first point sits at X = 1.
				Xvals[overlayIdx][dataIdx] = dataIdx + 1;
				Double dObj = getSimpleChart().getOverlay(overlayIdx).getDataPoint(dataIdx).getValue(); 
				Yvals[overlayIdx][dataIdx] = dObj.doubleValue();

                // set the min origin to whichever is smaller so that the 
                // axis goes all the way down if there is a negative value 
                // that needs to be shown 
                if ((Yvals[overlayIdx][dataIdx] < dMinOriginVal) && (Yvals[overlayIdx][dataIdx] != m_jcDefaultDataSource.getHoleValue()))
                {
                    // Hole values are skipped here so that a missing point does not pull the axis
                    // down to the hole value.
                    dMinOriginVal = Yvals[overlayIdx][dataIdx];
                }
                
				// we need to prepare the data for the autolabel 
				// prepare all of the overlays of the data and their values into the String matrix 
				szAllOverlaysLabels[overlayIdx][dataIdx] = dObj.toString();
                // Point labels always come from overlay 0, whichever overlay is being read.
                szLabels[dataIdx] = getSimpleChart().getOverlay(0).getDataPoint(dataIdx).getLabel();
                // The element id is the row number, which starts at 1 after the header row.
                mMetricsChartResSet[iRowCounter][0] = (new Integer(iRowCounter)).toString();
                // szSeriesLabels needs at least one element per overlay, or elementAt throws.
                mMetricsChartResSet[iRowCounter][1] = (String) szSeriesLabels.elementAt(overlayIdx);
                mMetricsChartResSet[iRowCounter][2] = dObj.toString();
                mMetricsChartResSet[iRowCounter][3] = szLabels[dataIdx];
                iRowCounter ++;
			}
		}

		if (iDataPoints == 0) 
		{
			// With no points, the data source is cleared instead of being given empty arrays, and
			// the Y origin is left as it was.
			m_jcDefaultDataSource.setData((double[][]) null, (double[][]) null);
		}
		else 
		{
			// the code here changes the origin such that all data pointed down will show 
			// up within the chart axis 
			m_jcDefaultDataSource.setData(Xvals, Yvals);
		    // For example, values 5, -3 and -7 set the origin to -7, while all-positive data keeps
		    // it at 0.
		    mChart.getDataView(0).getYAxis().setOrigin(dMinOriginVal);			
		}

		// remove all labels from the previous one 
		mClm.removeAllChartLabels();
		mChart.getDataView(0).setAutoLabel(true);
        if (mChart.getShowValueLabelsStatus() == true)
        {
            // Value labels are built only when the chart's show-value-labels flag is on; otherwise
            // the old labels are simply cleared.
            Color purpleColor = new Color(187, 187, 240); // color purple
            ChartDataView cdv = mChart.getDataView(0);
            for (int overlayIdx = 0; overlayIdx < iNumOverlays; overlayIdx++)
            {
                for (int dataIdx = 0; dataIdx < iDataPoints; dataIdx++)
                {
                    String dataLabel = szAllOverlaysLabels[overlayIdx][dataIdx];
                        
                    // Compares text forms, so a point whose value prints the same as the hole
                    // value gets no label.
                    if (!dataLabel.equals(String.valueOf(m_jcDefaultDataSource.getHoleValue())))
                    {
                        JCChartLabel autoLabels = new JCChartLabel(dataLabel);
                        autoLabels.setAttachMethod(3);
                        // Ties the label to series overlayIdx and point dataIdx in view 0.
                        autoLabels.setDataIndex(new JCDataIndex(cdv, cdv.getSeries(overlayIdx), overlayIdx, dataIdx));
                        JLabel label = (JLabel) autoLabels.getComponent();
                        label.setOpaque(true);
                        label.setBackground(purpleColor);
                        label.setForeground(Color.black);
                        label.setBorder(BorderFactory.createEtchedBorder());
                        mClm.addChartLabel(autoLabels);
                    }
                }
            }
        }
	}   
  
    private SimpleChart getSimpleChart() 
    { 
        return m_simpleChart; 
    }
  
	public void addSeriesLabel(String label) 
	{
		// Duplicate labels are ignored, so each label appears in the inherited list once.
		if (!mszSeriesLabels.contains(label))
			mszSeriesLabels.addElement(label);
	}

	public int numOverlays() 
	{
		// Guards against calls made before any chart has been set.
		if (m_simpleChart == null)
			return 0;

		return m_simpleChart.numOverlays();
	}

	public int numDataPoints() 
	{
		if (m_simpleChart == null)
			return 0;

		if (numOverlays()>0) 
		{
			return m_simpleChart.getOverlay(0).numDataPoints();
		}
		return 0;
	}   

	@Override
	public void setPointLabels(SimpleChart simpleChart) 
	{
		m_simpleChart = simpleChart;
		if (numOverlays() > 0) 
		{
			// The labels are taken from overlay 0's points.
			String[] labels = new String[numDataPoints()];
			for (int i = 0; i < numDataPoints(); i++) 
			{
				labels[i] = getSimpleChart().getOverlay(0).getDataPoint(i).getLabel();
			}
			m_jcDefaultDataSource.setPointLabels(labels);
		}
	}       

	public void addPointLabel(String label) 
	{
		if (!mPointLabels.contains(label))
			mPointLabels.addElement(label);
	}  

	@Override
	public void setPieData(SimpleChart simpleChart,	java.util.Vector szSeriesLabels) 
	{
	    Color purpleColor = new Color(187, 187, 240); // light purple
	    Color darkPurple = new Color(112, 112, 192); // darker purple
        m_simpleChart = simpleChart;
		
        int numOverlays = simpleChart.numOverlays();
		int dataPoints = 0;
        
	    if (simpleChart.numOverlays()>0) 
	    {
	        dataPoints = simpleChart.getOverlay(0).numDataPoints();
	    }
		
		// Pie arrays are transposed, with rows for data points and columns for overlays, so each
		// point becomes its own series; 1 overlay of 4 points gives 4 rows of 1 value.
		double[][] xVals = new double[dataPoints][numOverlays];
	    double[][] yVals = new double[dataPoints][numOverlays];
		// add the value arrays into the string for the label 
        String[][] szAllOverlaysLabels = new String [dataPoints][numOverlays];
	
		for (int overlayIdx = 0; overlayIdx < numOverlays; overlayIdx++) 
		{
		    for (int dataIdx = 0; dataIdx < dataPoints; dataIdx++)
		    {
		        xVals[dataIdx][overlayIdx] = dataIdx + 1;
		        Double dObj = getSimpleChart().getOverlay(overlayIdx).getDataPoint(dataIdx).getValue();
		        yVals[dataIdx][overlayIdx] =  dObj.doubleValue();
				// put the value array into the string arrays for the label 
				szAllOverlaysLabels[dataIdx][overlayIdx] = dObj.toString();
		    }
		}

		if (dataPoints == 0) 
		{
		    m_jcDefaultDataSource.setData((double[][]) null, (double[][]) null);
		}
		else 
		{
			m_jcDefaultDataSource.setData(xVals, yVals);
		}		

		// Sized from the new chart; when there are no overlays, the array is left unused.
		String[] labels = new String[numDataPoints()];	
		if (numOverlays() > 0) 
		{
			for (int i = 0; i < numDataPoints(); i++) 
			{
				labels[i] = getSimpleChart().getOverlay(0).getDataPoint(i).getLabel();
			}
			// Because of the transposition, overlay 0's point labels become series labels here,
			// and szSeriesLabels becomes the point labels below.
			m_jcDefaultDataSource.setSeriesLabels(labels);
		}	
		
		String[] seriesNames = new String[szSeriesLabels.size()];
		for (int i = 0; i < szSeriesLabels.size(); i++)
		{
		    seriesNames[i] = ((String) szSeriesLabels.elementAt(i));
		}
		m_jcDefaultDataSource.setPointLabels(seriesNames);
        // Set the Auto Label
		ChartDataView cdv  = (ChartDataView) mChart.getDataView(0);
		// remove all labels from the previous one 
		mClm.removeAllChartLabels();
        if (mChart.getShowValueLabelsStatus() == true)
        {
    		for (int overlayIdx = 0; overlayIdx < numOverlays; overlayIdx++) 
    		{
    		    for (int dataIdx = 0; dataIdx < dataPoints; dataIdx++)
    		    {
                    String sDataLabel = szAllOverlaysLabels [dataIdx][overlayIdx]; 
    		        
    		        // This literal is the same value getHoleValue returns, so points that are
    		        // holes get no value label.
    		        if (!sDataLabel.equals("-123.4567"))
    		        {
                    	JCChartLabel autoLabels = new JCChartLabel(sDataLabel);
    			        autoLabels.setAttachMethod(3);
                        // The series index is dataIdx and the point index is overlayIdx, matching
                        // the transposed arrays.
                        autoLabels.setDataIndex(new JCDataIndex(cdv, cdv.getSeries(dataIdx), dataIdx, overlayIdx));
                    
                        JLabel label = (JLabel) autoLabels.getComponent();
                        label.setOpaque(true);
                        label.setBackground(purpleColor);
                        label.setForeground(Color.black);
                        label.setBorder(BorderFactory.createEtchedBorder());
                        mClm.addChartLabel(autoLabels);
                    }
                }
            }
        }
	}       
	         
	@Override
	public void setAreaData(SimpleChart simpleChart, java.util.Vector szSeriesLabels) 
	{
		m_simpleChart = simpleChart;
		
		int numOverlays = simpleChart.numOverlays();
		int dataPoints = 0;
		
		if (simpleChart.numOverlays()>0) 
		{
			dataPoints = simpleChart.getOverlay(0).numDataPoints();
		}
		
		// Area data has no X values; only Y rows per overlay are built.
		double[][] yVals = new double[numOverlays][dataPoints];
		
		for (int overlayIdx = 0; overlayIdx < numOverlays; overlayIdx++) 
		{
			for (int dataIdx = 0; dataIdx < dataPoints; dataIdx++)
			{
				Double dObj = getSimpleChart().getOverlay(overlayIdx).getDataPoint(dataIdx).getValue();
				yVals[overlayIdx][dataIdx] =  dObj.doubleValue();
                if (yVals[overlayIdx][dataIdx] < 0)
                {
                    // Negative values are clamped, so -4 is plotted as 0.
                    yVals[overlayIdx][dataIdx] = 0;
                }
			}
		}
		
		m_jcDefaultDataSource.setData((double[][]) null, yVals);

		String[] seriesNames = new String[szSeriesLabels.size()];
		for (int i = 0; i < szSeriesLabels.size(); i++)
		{
		    seriesNames[i] = ((String) szSeriesLabels.elementAt(i));
		}
		m_jcDefaultDataSource.setSeriesLabels(seriesNames);
		
		if (numOverlays() > 0) 
		{
			String[] labels = new String[numDataPoints()];
			for (int i = 0; i < numDataPoints(); i++) 
			{
				labels[i] = getSimpleChart().getOverlay(0).getDataPoint(i).getLabel();
			}
			m_jcDefaultDataSource.setPointLabels(labels);
		}       

		// remove all labels from the previous one 
		mClm.removeAllChartLabels();
		mChart.getDataView(0).setAutoLabel(true);
	}               

	public void load(int nBinCount)
	{	
		// The base load runs first; a new loader is then built on every call, so mModelLoader
		// always refers to the latest load.
		super.load ();
		try 
		{
			mModelLoader = new ChartModelLoader (this, mQueryInterface);
			// The bin count is passed straight to the loader.
			mModelLoader.load (nBinCount);
		} 
		catch (Exception e) 
		{
			// Exceptions are logged at level 1 and swallowed; if the loader constructor throws,
			// mModelLoader keeps its previous value.
			DashboardLog.println(1, "Exception raised in ChartModel.load(): " + e.getMessage());
		}
	}

	@Override
	public void load () 
	{		
		super.load ();
		try 
		{
			mModelLoader = new ChartModelLoader (this, mQueryInterface);
			mModelLoader.load ();
		} 
		catch (Exception e) 
		{
			DashboardLog.println(1, "Exception raised in ChartModel.load(): " + e.getMessage());
		}
	}

	@Override
	public void setPickedMeasurements(int index) 
	{
		// The index argument is ignored; this needs an earlier load, since mModelLoader is only
		// assigned there.
		setPickedMeasurementColumns(mModelLoader.getMeasureColumns());
	}    
    
    public class MyDefaultDataSource extends JCDefaultDataSource 
    {
         public double getHoleValue() 
         {
            // Sentinel value that marks a missing point; setData and setPieData compare against
            // it.
            return -123.4567;
         }
    }
}
