/*
 * Gauge properties dialog: the constructor that takes gauge metadata builds a GaugeDataPanel over
 * that object, pushes the object's values into it, and sets the window title. When the base dialog
 * calls onInitDialog, the panel goes onto a single tab. onOk validates through the panel, copies
 * the edited values back into the same metadata object, and only then lets the base class finish.
 * Only the constructor taking metadata creates mDataPanel, and onInitDialog, onOk, validateData
 * and setDocument all use it.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.displayserver.GaugePropsMDDataObj;
import com.bravoria.dashboard.jaf.DialogEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class GaugePropertiesDlg extends DialogEx
{
	private GaugePropsMDDataObj mGaugePropsMDObj = null;
	
	private GaugeDataPanel mDataPanel;
	
	private AnalyzerDocument mDocument;
		
	/**
	 * Makes the inset adjustment in addNotify run at most once per dialog, even if addNotify is
	 * called again.
	 */
	boolean fComponentsAdjusted = false;
	
	JTabbedPane mPropertySheet = new JTabbedPane();

	JPanel mDataPage = new JPanel();

public GaugePropertiesDlg(boolean bModal)
{
	super(bModal,"IDD_GAUGE_PROPS_DLG",0);
	
	setResizable(false);
	addWindowListener(new SymWindow());	
	
}

public GaugePropertiesDlg(boolean bModal,GaugePropsMDDataObj gaugeMD)
{
	this(bModal);
	
	this.mGaugePropsMDObj = gaugeMD;
	
	mDataPanel = new GaugeDataPanel(mGaugePropsMDObj);
	
	// A false fetch flag moves values from the metadata into the panel; onOk later passes true to
	// read them back.
	doDataExchange(gaugeMD, false);
	
	String szTitle = ResourceLoaderHelper.getMessage(mResourceBundle,"IDD_GAUGE_PROPERTIES_TITLE");
	// A gauge with a traffic light gets the traffic-light title prefix instead, and the gauge's
	// own title is appended to whichever prefix was chosen.
	if (gaugeMD.getTrafficLight() != null)
		szTitle = ResourceLoaderHelper.getMessage(mResourceBundle,"IDD_TRAFFIC_PROPERTIES_TITLE");
	
	setTitle(szTitle + gaugeMD.getTitle());
}

void doDataExchange(GaugePropsMDDataObj gaugeMD, boolean fetch)
{
	mDataPanel.doDataExchange(gaugeMD, fetch);
}

public void addNotify()
{
	// Record the size of the window prior to calling parents addNotify.
	Dimension d = getSize();
	
	// The size read before this call is treated as the wanted content size. Once the peer exists
	// and the insets are known, they are added to it and every content component is shifted by the
	// left and top insets. For example, 300x200 with insets top 24, left 4, bottom 4, right 4
	// becomes 308x228, and a component at (10,10) moves to (14,34).
	super.addNotify();

	if( fComponentsAdjusted )
		return;

	// Adjust components according to the insets
	Insets insets = getInsets();
	setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
	Component components[] = getContentPane().getComponents();
	for( int i = 0; i < components.length; i++  )
	{
		Point p = components[i].getLocation();
		p.translate(insets.left, insets.top);
		components[i].setLocation(p);
	}
	fComponentsAdjusted = true;
}

public GaugePropertiesDlg(String title)
{
	this();
	setTitle(title);
}

public GaugePropertiesDlg()
{
	this(true);
}

/**
 * main entry point - starts the part when it is run as an application
 * @param args java.lang.String[]
 */
public static void main(String[] args) 
{
	new GaugePropertiesDlg().setVisible(true);
}

public void setVisible(boolean visible)
{
	// Each time the dialog is shown it is moved back to (50,50), whatever position it had before.
	if (visible)
		setLocation(50, 50);
	super.setVisible(visible);

}

void GaugePropertiesDlg_WindowClosing(java.awt.event.WindowEvent event)
{
	this.dispose();
}

void initializeProperties(JPanel panel)
{
}

/**
	This method is called after the dialog is instantiated and 
	should be used to handle initialization of the displayed items.
**/
public void onInitDialog(Container panel)
{
	panel.setLayout(new BorderLayout(0,0));

	panel.add("Center",mPropertySheet);
	
	mPropertySheet.add(mDataPage);
	
	// The data page is the only tab, so index 0 and mDataPage name the same tab.
	mPropertySheet.setSelectedIndex(0);
	mPropertySheet.setSelectedComponent(mDataPage);

	mPropertySheet.setTitleAt(0,ResourceLoaderHelper.getMessage(mResourceBundle,"IDS_GAUGE_DATA"));

	layoutDataPage();

}

public void onOk()
{
	// If validation fails, the dialog stays open and the metadata object is left untouched.
	if (validateData() == true)
	{
		doDataExchange(mGaugePropsMDObj, true);

		super.onOk();
	}
}

void layoutDataPage()
{
	mDataPage.setLayout(new BorderLayout());

	mDataPage.add("Center", mDataPanel);
	
}

private boolean validateData()
{
	return mDataPanel.validateData();
}

public void setDocument(AnalyzerDocument document)
{
	this.mDocument = document;
	// The document is also handed to the data panel, so this needs the panel built by the
	// constructor taking metadata.
	mDataPanel.setDocument(mDocument);
}

public AnalyzerDocument getDocument()
{
	return mDocument;
}

class SymWindow extends java.awt.event.WindowAdapter
{
	public void windowClosing(java.awt.event.WindowEvent event)
	{
		Object object = event.getSource();
		// Close events from any other window are ignored.
		if (object == GaugePropertiesDlg.this)
			GaugePropertiesDlg_WindowClosing(event);
	}
}

}
