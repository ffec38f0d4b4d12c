/*
 * A panel of six check boxes for chart axis options: show label, show grid and reverse, once for
 * the X axis and once for the Y axis. The constructor takes its resource bundle from the main
 * frame and then builds the labelled boxes. doDataExchange copies values either from a
 * ChartPropsMDDataObj into the boxes or from the boxes back into it.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.displaymodel.ChartProperties;
import com.bravoria.dashboard.displayserver.ChartPropsMDDataObj;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class AxesPanel extends JPanel
{
	private ResourceBundle mResourceBundle;
	JCheckBox mShowXAxisLabel = new JCheckBox();
	JCheckBox mShowXGrid = new JCheckBox();
	JCheckBox mShowXReversed = new JCheckBox();

	JCheckBox mShowYAxisLabel = new JCheckBox();
	JCheckBox mShowYGrid = new JCheckBox();
	JCheckBox mShowYReversed = new JCheckBox();
	
public AxesPanel()
{
	super(true);
	// The bundle must be set before layoutControls, because every box label is looked up in it. A
	// main frame must already exist.
	mResourceBundle = FrameBase.getMainFrame().getResourceBundle();
	layoutControls();
}

void layoutControls()
{
	// layout members
	setBorder(BorderFactory.createEmptyBorder(16, 16, 16, 16));
	// The Y_AXIS box layout stacks the boxes in the order they are added: the three X options,
	// then the three Y options.
	setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

	mShowXAxisLabel.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_SHOW_XAXIS_LABEL"));
	this.add(mShowXAxisLabel);
	mShowXGrid.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_SHOW_HORIZONTAL_GRID"));
	this.add(mShowXGrid);
	mShowXReversed.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_REVERSE_XAXIS"));
	this.add(mShowXReversed);
	mShowYAxisLabel.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_SHOW_YAXIS_LABEL"));
	this.add(mShowYAxisLabel);
	mShowYGrid.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_SHOW_VERTICAL_GRID"));
	this.add(mShowYGrid);
	mShowYReversed.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_REVERSE_YAXIS"));
	this.add(mShowYReversed);	
}

public void doDataExchange(ChartProperties chartProps, ChartPropsMDDataObj mdConsumer, boolean saveAndValidate)
{
	// With false, the data object's values are loaded into the boxes. With true, the box states
	// are written back to the data object.
	if (saveAndValidate == false) {
		mShowXAxisLabel.setSelected(mdConsumer.getXAxisLabelIsShowing());
		mShowXGrid.setSelected(mdConsumer.getShowHorizontalGrid());
		mShowXReversed.setSelected(mdConsumer.getXAxisReversed());
		mShowYAxisLabel.setSelected(mdConsumer.getYAxisLabelIsShowing());
		mShowYGrid.setSelected(mdConsumer.getShowVerticalGrid());
		mShowYReversed.setSelected(mdConsumer.getYAxisReversed());
	}
	else {
		mdConsumer.setXAxisLabelIsShowing(mShowXAxisLabel.isSelected());
		// Unticking the X label also blanks the X axis title. The Y label has no such step, so its
		// title is kept.
		if (! mShowXAxisLabel.isSelected()) {
			mdConsumer.setXAxisTitle("");
		}
		// The X grid box maps to the horizontal grid and the Y grid box to the vertical grid,
		// matching their labels.
		mdConsumer.setShowHorizontalGrid(mShowXGrid.isSelected());
		mdConsumer.setXAxisReversed(mShowXReversed.isSelected());
		mdConsumer.setYAxisLabelIsShowing(mShowYAxisLabel.isSelected());
		mdConsumer.setShowVerticalGrid(mShowYGrid.isSelected());
		mdConsumer.setYAxisReversed(mShowYReversed.isSelected());
		}
}

}
