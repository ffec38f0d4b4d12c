/*
 * Tab showing a mapping type's name and description. onCreateView gives the labels their localized
 * text and lays out a name row at the top, with a wrapping description area that scrolls
 * vertically and fills the rest. onUpdate moves values between these controls and the selected
 * MappingTypeMDDataObj through DataExchange, then enables the name field only while that object
 * has not been saved.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.DataExchange;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.jaf.TabbedPageView;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

public class MappingTypeMDGeneralPage extends TabbedPageView
{
    /**
     * A fixed 10-pixel margin on every side, returned by getInsets.
     */
    final Insets INSETS = new Insets(10, 10, 10, 10);
    JLabel mCntrlNameLabel = new JLabel();
    JTextField mCntrlNameField = new JTextField(15);
    JLabel mCntrlDescLabel = new JLabel();
    /**
     * Seven rows by forty columns sets the preferred size of the area.
     */
    JTextArea mCntrlDescField = new JTextArea(7, 40);

    
    public Insets getInsets() 
   	{
		 return INSETS;
    }
  
    public void onCreateView() 
    {
  		ResourceBundle resources = getResourceBundle();
		setPageTitle(ResourceLoaderHelper.getMessage(resources, "IDS_MAPPING_GENERAL_PAGE_NAME"));
		   
		setLayout(new BorderLayout());
		String s = ResourceLoaderHelper.getMessage(resources, "IDS_MAPPING_NAME_LABEL");
		mCntrlNameLabel.setText(s);
		s = ResourceLoaderHelper.getMessage(resources, "IDS_MAPPING_DESC_LABEL");
		mCntrlDescLabel.setText(s);

		JPanel p = new JPanel(new BorderLayout());
		JPanel namepanel = new JPanel(new BorderLayout());
		namepanel.setBorder(new EmptyBorder(10,10,10,10));
		namepanel.add(mCntrlNameLabel, BorderLayout.WEST );
		namepanel.add(mCntrlNameField, BorderLayout.CENTER);
		p.add(namepanel, BorderLayout.NORTH);
		add(p, BorderLayout.NORTH);
	
		JPanel descpanel = new JPanel(new BorderLayout());
		descpanel.setBorder(new EmptyBorder(10,10,10,10));
		descpanel.add(mCntrlDescLabel, BorderLayout.NORTH);

		JScrollPane scrollpane = new JScrollPane();
		// Line wrap is on and the horizontal bar is off, so long descriptions break at word
		// boundaries and scroll only vertically.
		scrollpane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		mCntrlDescField.setLineWrap(true);
		mCntrlDescField.setWrapStyleWord(true);
		scrollpane.getViewport().add(mCntrlDescField);
		descpanel.add(scrollpane, BorderLayout.CENTER);
		add(descpanel, BorderLayout.CENTER);
    }
    
	public DesignerDocument getDesignerDocument() 
	{
		return (DesignerDocument) mDocument;
	}

	/**
	 * When the selected object is some other type, nothing happens, and the base update is skipped
	 * as well.
	 */
	public void onUpdate(boolean isPropUpdate, String propName) 
	{
		DesignerDocument theDoc = getDesignerDocument();
		DocumentData obj = (DocumentData) theDoc.getSelectedUserObj();
		if (obj instanceof MappingTypeMDDataObj) 
		{
			MappingTypeMDDataObj mObj = (MappingTypeMDDataObj) obj;
			// Each control is bound by its property key, and propName and isPropUpdate go to
			// DataExchange unchanged.
			DataExchange.DataTransfer(mCntrlNameField, mObj, MappingTypeMDDataObj.STATE_NAME, propName, isPropUpdate);
			DataExchange.DataTransfer(mCntrlDescField, mObj, MappingTypeMDDataObj.STATE_DESCRIPTION, propName, isPropUpdate);
			enableControls();
			super.onUpdate(isPropUpdate, propName);
		}

	}

	/**
	 * The name can be edited only while the selected object is new, that is, before its first
	 * successful save.
	 */
	public void enableControls() 
	{
		DesignerDocument theDoc = getDesignerDocument();
		DocumentData obj = (DocumentData) theDoc.getSelectedUserObj();
		mCntrlNameField.setEnabled(obj.isNew());
    }

}
