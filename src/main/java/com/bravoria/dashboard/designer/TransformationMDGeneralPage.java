/*
 * A tab page that edits the name and description of the selected transformation. `onCreateView`
 * builds the controls with localized labels, placing the name field at the top and a wrapping,
 * scrollable description below it. `onUpdate` moves data between these controls and the selected
 * `TransformationMDDataObj` through `DataExchange`, passing along the save flag and field name it
 * receives, and then reapplies the enable rules. The name can be edited only on objects that are
 * not yet saved, and neither field can be edited when the document's UI info disallows the form.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.ButtonGroupEx;
import com.bravoria.dashboard.jaf.DataExchange;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.jaf.TabbedPageView;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

public class TransformationMDGeneralPage extends TabbedPageView
{
	/**
	 * Fixed 10-pixel margins returned by `getInsets`.
	 */
	final Insets INSETS = new Insets(10, 10, 10, 10);
	
	/**
	 * The initial texts are replaced in `onCreateView` with strings from the resource bundle.
	 */
	JLabel mCntrlNameLabel = new JLabel("Name : ");
	JTextField mCntrlNameField = new JTextField(15);
	JLabel mCntrlDescLabel = new JLabel("Description : ");
	JTextArea mCntrlDescField = new JTextArea(7, 20);
	
	ButtonGroupEx mButtonGroup = new ButtonGroupEx();
	JLabel mCntrlMeasureTypeLabel = new JLabel("Table Type : ");
	JRadioButton mCntrlMeasureType = new JRadioButton("Measure");
	JRadioButton mCntrlDimensionType = new JRadioButton("Dimension");
	
	// Get the insets for the page view.
	public Insets getInsets() { return INSETS; }
	
	// Create the view.
	public void onCreateView()
	{		
		// Get the resource bundle for language translation.
		ResourceBundle rb = getResourceBundle();

		// Set the page title.
		setPageTitle(ResourceLoaderHelper.getMessage(rb, "IDS_TRANSFORMATION_PAGE_NAME"));
		
		// Set the page layout manager.
		setLayout(new BorderLayout());
		
		// Set up the control labels.
		String strName = ResourceLoaderHelper.getMessage(rb, "IDS_TRANSFORMATION_NAME_LABEL");
		mCntrlNameLabel.setText(strName);
		
		String strLabel = ResourceLoaderHelper.getMessage(rb, "IDS_TRANSFORMATION_DESC_LABEL");
		mCntrlDescLabel.setText(strLabel);
		
		// Create main panel.
		JPanel mainPanel = new JPanel(new BorderLayout());
		
		// Create name panel.
		JPanel namePanel = new JPanel(new BorderLayout());
		namePanel.setBorder(new EmptyBorder(10,10,10,10));
		namePanel.add(mCntrlNameLabel, BorderLayout.WEST);
		namePanel.add(mCntrlNameField, BorderLayout.CENTER);
		mainPanel.add(namePanel, BorderLayout.NORTH);
		// The name row sits at the top of the page, and the description takes the center so that
		// it fills the remaining height.
		add(mainPanel, BorderLayout.NORTH);

		// scrollable description pane
		JPanel descPanel = new JPanel(new BorderLayout());
		descPanel.setBorder(new EmptyBorder(10,10,10,10));
		descPanel.add(mCntrlDescLabel, BorderLayout.NORTH);
		JScrollPane scrPane = new JScrollPane();
		// Horizontal scrolling is turned off and word wrapping is on, so long text wraps to the
		// pane's width instead of widening it.
		scrPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		mCntrlDescField.setLineWrap(true);
		mCntrlDescField.setWrapStyleWord(true);
		scrPane.getViewport().add(mCntrlDescField);
		descPanel.add(scrPane, BorderLayout.CENTER);
		add(descPanel, BorderLayout.CENTER);
	}

	public DesignerDocument getDesignerDocument()
	{
		// The cast assumes the page is hosted by a `DesignerDocument`.
		return (DesignerDocument)mDocument;
	}

	// Enable the controls on the page depending upon the UI info.
	public void enableControls()
	{
		DesignerDocument pDoc = getDesignerDocument();
		if((pDoc.getUIInfo().canEnableForm()) == false)
		{
			mCntrlNameField.setEnabled(false);
			mCntrlDescField.setEnabled(false);
		}
		else
		{
			// The cast assumes the selection is a transformation. The name stays editable only
			// while the object is new, because a saved object is found again by its name.
			TransformationMDDataObj tMD = (TransformationMDDataObj) getDesignerDocument().getSelectedUserObj();
			mCntrlNameField.setEnabled(tMD.isNew());
			mCntrlDescField.setEnabled(true);
		}
	}
	
	// Update the view.
	public void onUpdate(boolean bSaveAndValidate, String sField)
	{
		DocumentData obj = (DocumentData) getDesignerDocument().getSelectedUserObj();
		// Any other selection is ignored, leaving the controls as they were.
		if (obj instanceof TransformationMDDataObj)
		{
			TransformationMDDataObj tMDData = (TransformationMDDataObj) obj;
			// Reading `STATE_NAME` goes through the lazy getter, so a new object shows its
			// generated default name.
			DataExchange.DataTransfer(mCntrlNameField, tMDData, TransformationMDDataObj.STATE_NAME, sField, bSaveAndValidate);
			DataExchange.DataTransfer(mCntrlDescField, tMDData, TransformationMDDataObj.STATE_DESCRIPTION, sField, bSaveAndValidate);

			// Run after every exchange, so the name field locks as soon as a saved object is
			// selected.
			enableControls();
		}
	}
}
