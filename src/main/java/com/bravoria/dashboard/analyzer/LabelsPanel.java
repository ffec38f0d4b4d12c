/*
 * A chart label editor panel: it places header, X-axis and Y-axis captions from the main frame's
 * resource bundle beside text fields, and moves titles between those fields and a
 * ChartPropsMDDataObj. doDataExchange runs in one direction per call, chosen by its boolean flag.
 * validateData checks that the header is non-blank and, for views, unique. The uniqueness check
 * uses the AnalyzerDocument and properties object passed in through setDocument and
 * setPropertiesObject.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.displaymodel.ChartProperties;
import com.bravoria.dashboard.displayserver.ChartPropsMDDataObj;
import com.bravoria.dashboard.displayserver.MetricDisplayMDDataCollObj;
import com.bravoria.dashboard.displayserver.ViewMDDataObj;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class LabelsPanel extends JPanel
{
	private ResourceBundle mResourceBundle;
	private AnalyzerDocument mDocument;
	private ChartPropsMDDataObj mChartPropsMDDataObj;

JPanel labelsPanel = new javax.swing.JPanel();
JLabel mHeaderLabel = new javax.swing.JLabel();
JTextField mHeaderText = new javax.swing.JTextField();

JLabel mFooterLabel = new javax.swing.JLabel();
JTextField mFooterText = new javax.swing.JTextField();

JLabel mXAxisLabel = new javax.swing.JLabel();
JTextField mXAxisText = new javax.swing.JTextField();

JLabel mYAxisLabel = new javax.swing.JLabel();
JTextField mYAxisText = new javax.swing.JTextField();

JLabel mLegendLabel = new javax.swing.JLabel();
JTextField mLegendText = new javax.swing.JTextField();

public LabelsPanel()
{
	// Passing true asks JPanel for double buffering.
	super (true);
	// The main frame must already exist when this panel is built, since its resource bundle is
	// fetched here and used for every caption.
	FrameBase framebase = FrameBase.getMainFrame();
	mResourceBundle = framebase.getResourceBundle();
	
	layoutControls();
}

void layoutControls()
{
	setLayout(new BorderLayout(10, 10));
	JPanel mainPanel = new JPanel(new BorderLayout (5, 5));
	mainPanel.setBorder(new EmptyBorder(16, 16, 16, 16));
	add(mainPanel, "North");
	
	// Both columns use the same grid, so each caption lines up with its field: row 0 holds the
	// header, row 1 the X axis and row 2 the Y axis.
	JPanel namesPanel = new JPanel(new GridLayout(5, 1, 5, 5));
	JPanel valuesPanel = new JPanel(new GridLayout(5, 1, 5, 5));
	
	mainPanel.add (namesPanel, "West");
	mainPanel.add (valuesPanel, "Center");
	
	namesPanel.add (mHeaderLabel);
	mHeaderLabel.setText(ResourceLoaderHelper.getMessage(mResourceBundle, 
		"IDS_HEADER_LABEL"));
			
	valuesPanel.add (mHeaderText);
	
	
	namesPanel.add (mXAxisLabel);
	mXAxisLabel.setText(ResourceLoaderHelper.getMessage(mResourceBundle, 
		"IDS_XAXIS_LABEL"));
	valuesPanel.add (mXAxisText);
			
	namesPanel.add (mYAxisLabel);
mYAxisLabel.setText(ResourceLoaderHelper.getMessage(mResourceBundle, 
		"IDS_YAXIS_LABEL"));
		
	valuesPanel.add (mYAxisText);
	
	
}

public void doDataExchange (ChartProperties chartProperties, ChartPropsMDDataObj chartPropsDataObject, boolean bSaveAndValidate)
{
	// When false, the stored titles are copied into the fields for display. When true, the current
	// field text is written back and overwrites the data object's titles.
	if (!bSaveAndValidate)
	{
		mHeaderText.setText (chartPropsDataObject.getTitle());
		mYAxisText.setText (chartPropsDataObject.getYAxisTitle());
		mXAxisText.setText (chartPropsDataObject.getXAxisTitle());
		mLegendText.setText (chartPropsDataObject.getLegendTitle());
		
	}
	else
	{
		chartPropsDataObject.setTitle (mHeaderText.getText());
		chartPropsDataObject.setYAxisTitle (mYAxisText.getText());
		chartPropsDataObject.setXAxisTitle (mXAxisText.getText());
		chartPropsDataObject.setLegendTitle (mLegendText.getText());
		
	}
	
}

public boolean validateData ()
{
	
	/**
 	* Must validate
		1) Length of text
		2) Unique Name
 	*/
	
	if (mHeaderText.getText ().trim ().length () == 0) 
	{
		JOptionPane.showMessageDialog (this, ResourceLoaderHelper.getMessage(mResourceBundle, 
		"IDS_INVALID_CHART_NAME"), ResourceLoaderHelper.getMessage(mResourceBundle, 
		"IDS_LABELS"), JOptionPane.WARNING_MESSAGE); 
		return false;	
	}
	
	// The document is used without a null check, so setDocument must have been called before
	// validation.
	AnalyzerDocument document = getDocument ();
	Object userObj = document.getSelectedUserObj ();
	
	// The duplicate-name check applies only when the selected user object is a view. Any other
	// selection passes once the header is non-blank.
	if ((userObj instanceof ViewMDDataObj) )
	{
		MetricDisplayMDDataCollObj metricDisplaysDataObj = (MetricDisplayMDDataCollObj)((ViewMDDataObj) userObj).getProperty
			("MetricDisplays");
		
		// The untrimmed header text is checked against the view's metric displays, together with
		// the object given to setPropertiesObject. That object is still null if the setter was
		// never called.
		if (!metricDisplaysDataObj.isNameValid (mHeaderText.getText(), getPropertiesObject()))
			
		{
		JOptionPane.showMessageDialog(this, ResourceLoaderHelper.getMessage(mResourceBundle, 

		"IDS_DUPL_CHART_NAME_ERR"), ResourceLoaderHelper.getMessage(mResourceBundle, 

		"IDS_LABELS"), JOptionPane.WARNING_MESSAGE); 
		return false;	
		}
		
	}

	return true;
}

public void setDocument(AnalyzerDocument doc)
	{
		mDocument = doc;
	}

public AnalyzerDocument getDocument()
	{
		return mDocument;
	}

public void setPropertiesObject(ChartPropsMDDataObj propDataObj)
{
	mChartPropsMDDataObj = propDataObj;
}

private ChartPropsMDDataObj getPropertiesObject()
{
	return mChartPropsMDDataObj;
}

}
