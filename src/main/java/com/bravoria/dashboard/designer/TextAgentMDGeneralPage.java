/*
 * Builds the General tab of the text agent editor: a Name text field above a word-wrapped
 * Description area, bound to the TextAgentMDDataObj currently selected in the DesignerDocument.
 * onCreateView lays the controls out once. Each onUpdate then exchanges both values with the
 * selected object and calls enableControls, so the Name field's enabled state is refreshed on
 * every transfer.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.DataExchange;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.TabbedPageView;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class TextAgentMDGeneralPage extends TabbedPageView
{
	/**
	 * Shared 10-pixel margin, returned by getInsets and reused as the empty border of both the
	 * name row and the description panel.
	 */
	final Insets	INSETS = new Insets(10,10,10,10);
	
	/* Name Field variable */
	JLabel				mCntrlNameLabel = new JLabel("Name : ");
	/**
	 * Preferred width of 15 columns; editable only while the selected object is new (see
	 * enableControls).
	 */
	JTextField			mCntrlNameField = new JTextField(15);
	
	/* Description Field variable */
	JLabel				mCntrlDescLabel = new JLabel("Description : ");
	/**
	 * Preferred size of 7 rows by 40 columns.
	 */
	JTextArea			mCntrlDescField = new JTextArea(7,40);
	
	
	/**
	 * Returns the one shared INSETS object on every call rather than a fresh Insets.
	 */
	public Insets getInsets()
	{
		return INSETS;
	}
	
	
	public void onCreateView()
	{
		setPageTitle( "General Page" );
		
		//Add the Name & Description field in this view. 
		
		setLayout(new BorderLayout());

		//Add the Label & TextField to the ContentPane of view
		JPanel tmpPanel = new JPanel(new BorderLayout());
		
		// The inner panel carries the margin, so the label and field sit 10 pixels in from each
		// edge; the label keeps its natural width on the WEST side and the field stretches across
		// the CENTER.
		JPanel tmpSubPanel = new JPanel(new BorderLayout());
		tmpSubPanel.setBorder(new EmptyBorder(INSETS));

		tmpSubPanel.add(mCntrlNameLabel, BorderLayout.WEST);
		
		tmpSubPanel.add(mCntrlNameField, BorderLayout.CENTER);

		tmpPanel.add(tmpSubPanel, BorderLayout.NORTH);

		// Placed in NORTH so the name row keeps its preferred height while the description panel
		// in CENTER takes the rest of the page.
		add(tmpPanel, BorderLayout.NORTH);
        
        //Add the Label & TextArea to the ContentPane of view
		JPanel tmpDescrPanel = new JPanel(new BorderLayout());
		tmpDescrPanel.setBorder(new EmptyBorder(INSETS));
		tmpDescrPanel.add(mCntrlDescLabel, BorderLayout.NORTH);

		JScrollPane sPane = new JScrollPane();
		// With horizontal scrolling switched off, the line and word wrapping set below make long
		// descriptions flow downward, breaking lines at word boundaries.
		sPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		mCntrlDescField.setLineWrap(true);
		mCntrlDescField.setWrapStyleWord(true);
		
		sPane.getViewport().add(mCntrlDescField);
		
		tmpDescrPanel.add(sPane, BorderLayout.CENTER);

		add(tmpDescrPanel, BorderLayout.CENTER);
	}

	
	public DesignerDocument getDesignerDocument()
	{
		return (DesignerDocument)mDocument;
	}
	
	
	public void enableControls()
	{
		// Name is editable only when an object is selected and its isNew() is true; with nothing
		// selected or an already saved object the field is disabled.
		DocumentData obj = (DocumentData) getDesignerDocument().getSelectedUserObj();
		mCntrlNameField.setEnabled(obj != null && obj.isNew());
    }
    
	
	public void onUpdate( boolean bSaveAndValidate, String sTransferTag )
	{
		// The cast fails if the selected object is not a TextAgentMDDataObj, so this page expects
		// a text agent node to be selected.
		TextAgentMDDataObj activeChild =(TextAgentMDDataObj)getDesignerDocument().getSelectedUserObj();
		
		if (activeChild == null)
			activeChild =(TextAgentMDDataObj)getDesignerDocument().getSelectedUserObj();
		//Data Transfer
		DataExchange.DataTransfer(mCntrlNameField, activeChild, "Name", sTransferTag, bSaveAndValidate);
		// Both controls use the same direction flag and tag, binding the Name and Description
		// properties of the selected object.
		DataExchange.DataTransfer(mCntrlDescField, activeChild, "Description", sTransferTag, bSaveAndValidate);
		
		// Runs after the transfer so the Name field's enabled state matches the object just
		// exchanged.
		enableControls();
	}
}
