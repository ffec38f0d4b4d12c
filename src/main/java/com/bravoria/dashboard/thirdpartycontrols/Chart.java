/*
 * Extends the chart component so each new chart starts with a preset look and remembers the label
 * of the last point a user picked. The constructor sets the header text, the legend, the pick
 * listener, the triggers and the borders. setModel then creates data view 0 for the given model
 * and gives its series colors from the palette. SymPick writes the picked label into
 * mszPickedValue, and getPickedIndex turns a label back into its position in the point labels of
 * mChartDataView. Both getPickedIndex and setSeriesColor read the view that setModel stores.
 */
package com.bravoria.dashboard.thirdpartycontrols;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.chart.JCPickEvent;
import com.klg.jclass.chart.JCPickListener;
import com.bravoria.dashboard.utilities.ColorUtil;

import java.awt.Color;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.border.BevelBorder;

public class Chart extends JCChart
{
	// Show Values Labels on the Charts Status
	boolean mShowValueLabels = false;

	/**
	 * Series colors are assigned by position: series i gets colors[i]. Any series past the end of
	 * this array keeps the color it already had.
	 */
	Color[] colors = {ColorUtil.BLUE, 
											ColorUtil.RED, 
											ColorUtil.YELLOW, 
											ColorUtil.ORANGE, 
											ColorUtil.MAGENTA, 
											ColorUtil.GREEN, 
											ColorUtil.CYAN,
											ColorUtil.BLACK, 
											ColorUtil.PINK, 
											ColorUtil.AQUAMARINE, 
											ColorUtil.BEIGE, 
											ColorUtil.DARK_TURQUOISE, 
											ColorUtil.NAVY_BLUE, 
											ColorUtil.ROSY_BROWN,
											ColorUtil.BLANCHED_ALMOND, 
											ColorUtil.SANDYBROWN, 
											ColorUtil.DARK_GREEN, 
											ColorUtil.DARK_ORANGE, 
											ColorUtil.MEDIUM_PURPLE, 
											ColorUtil.ALICE_BLUE, 
											ColorUtil.DODGER_BLUE, 
											ColorUtil.DARK_TURQUOISE, 
											ColorUtil.THISTLE, 
											ColorUtil.PLUM, 
											ColorUtil.HOT_PINK, 
											ColorUtil.TOMATO, 
											ColorUtil.BISQUE, 
											ColorUtil.MIDNIGHT_BLUE,
											ColorUtil.DARK_GOLDENROD, 
											ColorUtil.SEA_GREEN, 
											ColorUtil.BURLYWOOD, 
											ColorUtil.VIOLET, 
											ColorUtil.PALE_VIOLET_RED, 
											ColorUtil.SALMON, 
											ColorUtil.PURPLE, 
											ColorUtil.OLIVE_GREEN, 
											ColorUtil.ALICE_BLUE, 
											ColorUtil.CHOCOLATE, 
											ColorUtil.LIGHT_YELLOW, 
											ColorUtil.LAVENDER_BLUSH};

	/**
	 * Null until setModel runs. setSeriesColor checks for that, but getPickedIndex reads this
	 * field without a check, so setModel must come first.
	 */
	protected ChartDataView mChartDataView;

	// Label of the last picked point
	protected String mszPickedValue;

	/**
	 * Assigns a given value to a determined object
	 * 
	 * @param mszPickedValue 
	 *            - Chart label
	 */
	public void setPickedValue(String mszPickedValue) {
	  this.mszPickedValue = mszPickedValue;		  
	}

	/**
	 * Returns an chart label
	 */
	public String getPickedValue() {		
	  return mszPickedValue;		  
	}
	
	/**
	 * Data view 0 is configured here, before any model exists; setModel later adds view 0 again
	 * with a data source and repeats the auto-label and pick-focus settings.
	 */
	public Chart() {						  		 	
		// pick listener
		addPickListener(new SymPick());	

		//Add some uselful properties to the chart
		((javax.swing.JLabel)this.getHeader()).setText("Untitled");
		//Always show the legend
		this.getLegend().setVisible(true);

		this.getDataView(0).setAutoLabel(true);
		this.getDataView(0).setPickFocus(1);

		//Hilight the lines where events occur over the lines
		this.setTrigger(0, new EventTrigger(0, 4));
		this.setTrigger(0, new EventTrigger(4, 4));

   	this.setFillColorIndex(2);
    this.setLineColorIndex(2);
    this.setSymbolColorIndex(2);		
		
		//Set the border of the legend and chart area to be 3d - bevelborder
		this.getLegend().setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
		this.getChartArea().setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
	}
	

	/**
	 * Scans the point labels in order using equals and returns the position of the first match. It
	 * returns -1 for a null argument or when nothing matches. Example: with labels
	 * ["Q1","Q2","Q3"], "Q2" gives 1. Each label is cast to String, so the point labels must be
	 * strings.
	 */
	public int getPickedIndex(String pickedValue) {
	  if(pickedValue == null) 
			return -1;

		List labels = mChartDataView.getPointLabels();

		int index = 0;

		for (Iterator iterator = labels.iterator(); iterator.hasNext();) {
			String temp = (String) iterator.next();

			if(temp.equals(pickedValue))
				break;

			index++;
		}

		// The loop finishes without a break only when no label matched, which leaves index equal
		// to labels.size(). For "Q9" in the example, the index reaches 3, and 3 >= 3 turns it into
		// -1.
		if(index >= labels.size())
			index = -1;
		return index;
	}

	// Initialize the Chart with Model
	public void setModel(ChartDataModel model) {
		mChartDataView = this.addDataView(0);
		mChartDataView.setDataSource(model);
		mChartDataView.setAutoLabel(true);
		getDataView(0).setPickFocus(1);

		mChartDataView.getYAxis().getTitle().setPlacement(2);
		mChartDataView.getYAxis().getTitle().setRotation(1);
		// A hole value of 0.0 means data points equal to zero are treated as holes by the chart.
		mChartDataView.setHoleValue(0.0);  

		// set default colors
    setSeriesColor();
	}


	// This feature is controlled to show the value label on the
	// charts
	public boolean getShowValueLabelsStatus() {
	   return mShowValueLabels;
	}
	
	// Mutator method to set the status of value Labels for the JCChart
	// object
	public void setShowValueLabelsStatus(boolean bShow) {
	   mShowValueLabels = bShow;
	}

    /**
     * Walks the series and the palette together and stops when either runs out. Fill, line and
     * symbol get the same color, so each series shows as one hue. For example, three series take
     * colors[0] through colors[2].
     */
    public void setSeriesColor()
    {
        if(mChartDataView!=null)
        {
            if(mChartDataView.getNumSeries()>0)
            {
                Iterator iterator = mChartDataView.getSeries().iterator();
                int iColoLength=colors.length;
                for (int i=0;iterator.hasNext()&&i<iColoLength;i++) 
                {
                    ChartDataViewSeries chartDataViewSeries = (ChartDataViewSeries) iterator.next();
                    chartDataViewSeries.getStyle().setFillColor(colors[i]);
                    chartDataViewSeries.getStyle().setLineColor(colors[i]);
                    chartDataViewSeries.getStyle().setSymbolColor(colors[i]);
                }
            }
            // This runs whenever a data view exists, even one with no series, so the chart is
            // unbatched and redrawn after each call.
            setBatched( false );
            update( );
        }
    }
	
	/**
	 * Handles pick events. A null pick result leaves the stored value unchanged. A pick in the
	 * chart area with a data view stores that point's label, and any other pick clears it to null.
	 */
	class SymPick implements JCPickListener {
		public void pick(JCPickEvent e) {

			JCDataIndex index = e.getPickResult();

			if (index != null){
				Object obj1 = index.getObject();			
				ChartDataView chartDataView = (ChartDataView)index.getDataView();
				int serIndex = index.getSeriesIndex();
				int point = index.getPoint();

				if(chartDataView != null && obj1 instanceof JCChartArea) {
					// The point index comes from the pick result, and the label is cast to String.
					// This is the same text that getPickedIndex later searches for.
					String value = (String)chartDataView.getPointLabel(point);
				 	setPickedValue (value);
				} else {
					// Reset the mszPickedValue to null
					setPickedValue(null);
				}
			}
				
		} 
	}	 
}
