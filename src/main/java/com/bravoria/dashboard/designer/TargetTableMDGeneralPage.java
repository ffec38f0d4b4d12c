/*
 * Builds the general tab for a target table, with a name field and a table-type label in two rows
 * at the top and a word-wrapped description area filling the rest. The constructor only creates
 * the controls. onCreateView must run before they are shown, because it gives them their texts and
 * tooltips from the resource bundle and lays them out. onUpdate moves Name, Description and Table
 * Type Name between the controls and the selected TargetTableMDDataObj, in the direction given by
 * save, and then refreshes the enabled state. getHelpName reads the table-type label, so its
 * result depends on the last data transfer.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.DataExchange;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.jaf.TabbedPageView;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

/**
 * General tab for target table
 */
public class TargetTableMDGeneralPage extends TabbedPageView 
{
	/**
	 * Returned by getInsets, so the page reports fixed 10-pixel insets on every side.
	 */
	final Insets INSETS = new Insets(10, 10, 10, 10);

	JLabel	mCntrlNameLabel;
	JTextField		mCntrlNameField;
	JLabel	mCntrlDescLabel;
	JTextArea	mCntrlDescField;
	JLabel mCntrlTableTypeLabel;
	/**
	 * Only the data transfer in onUpdate fills this label, and getHelpName reads it back;
	 * enableControls never enables or disables it.
	 */
	JLabel mCntrlTableType;

 	public TargetTableMDGeneralPage() 
 	{
 		mCntrlNameLabel = new JLabel();
		mCntrlNameField = new JTextField(15);

		mCntrlDescLabel = new JLabel();
		mCntrlDescField = new JTextArea(7, 20);

		mCntrlTableTypeLabel = new JLabel();
		mCntrlTableType = new JLabel();
 	}

	/**
	 * getInsets
	 */
	public Insets getInsets()
	{
		return INSETS;
	}

	/**
	 * onCreateView
	 */
	public void onCreateView() 
	{
		ResourceBundle rs = getResourceBundle();

		// set the title
		setPageTitle(ResourceLoaderHelper.getMessage(rs, "IDS_TARGET_TABLE_PAGE_NAME"));

		// setup the layout
		setLayout(new BorderLayout());

		// setup name label/field
		String label = ResourceLoaderHelper.getMessage(rs,"IDS_TARGET_TABLE_NAME_LABEL");
		mCntrlNameLabel.setText(label);

		// setup description label/field
		label = ResourceLoaderHelper.getMessage(rs,"IDS_TARGET_TABLE_DESC_LABEL");
		mCntrlDescLabel.setText(label);

		// setup table type label
		label = ResourceLoaderHelper.getMessage(rs,"IDS_TARGET_TABLE_TYPE_LABEL");
		mCntrlTableTypeLabel.setText(label);

		// set the tooltips
		label = ResourceLoaderHelper.getMessage(rs,"IDS_TARGET_TABLE_NAME_TOOL_TIP_LABEL");
		mCntrlNameField.setToolTipText(label);
		label = ResourceLoaderHelper.getMessage(rs,"IDS_TARGET_TABLE_DESC_TOOL_TIP_LABEL");
		mCntrlDescField.setToolTipText(label);

		// create the panels
		JPanel		pa1 = new JPanel(new BorderLayout());
		// With 2 rows and 0 columns, GridLayout works out the column count from the number of
		// children, so the two panels added below stack in one column, name above table type.
		JPanel		pa2 = new JPanel(new GridLayout(2, 0));
		JPanel		pa3 = new JPanel(new BorderLayout());
		
		// init the name panel
		pa3.setBorder(new EmptyBorder(10,10,10,10));
		pa3.add(mCntrlNameLabel, BorderLayout.WEST);
		pa3.add(mCntrlNameField, BorderLayout.CENTER);
		
		// init the table type panel
		JPanel timeStampPanel = new JPanel(new BorderLayout());
		timeStampPanel.setBorder(new EmptyBorder(10,10,10,10));
		timeStampPanel.add(mCntrlTableTypeLabel, BorderLayout.WEST);
		timeStampPanel.add(mCntrlTableType, BorderLayout.CENTER);
		
		// setup the panel
		pa2.add(pa3);
		pa2.add(timeStampPanel);
		pa1.add(pa2, BorderLayout.NORTH);
		// In NORTH the two rows keep their preferred height, which leaves CENTER to the
		// description so only it grows when the page is resized.
		add(pa1, BorderLayout.NORTH);

		// add the description panel
		JPanel descPanel = new JPanel(new BorderLayout());
		descPanel.setBorder(new EmptyBorder(10,10,10,10));
		descPanel.add(mCntrlDescLabel, BorderLayout.NORTH);

		// setup the scrollpane
		JScrollPane spa = new JScrollPane();
		// With no horizontal scrollbar and word wrapping, long descriptions wrap at the viewport
		// width and scroll only vertically.
		spa.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		mCntrlDescField.setLineWrap(true);
		mCntrlDescField.setWrapStyleWord(true);

		// setup the description panel
		spa.getViewport().add(mCntrlDescField);
		descPanel.add(spa, BorderLayout.CENTER);
		add(descPanel, BorderLayout.CENTER);
	}

    /**
     * getDesignerDocument
     * @return DesignerDocument
     */
    public DesignerDocument getDesignerDocument()
    {
        return (DesignerDocument)mDocument;
    }

	/**
	 * enableControls
	 */
	public void enableControls()
	{
		DocumentData selected = (DocumentData)getDesignerDocument().getSelectedUserObj();
		// Only the name and description are disabled when the form cannot be enabled; both are
		// enabled again when it can.
		if (!getDesignerDocument().getUIInfo().canEnableForm())
		{
			mCntrlNameField.setEnabled(false);
			mCntrlDescField.setEnabled(false);
		}
		else
		{
			mCntrlNameField.setEnabled(true);
			mCntrlDescField.setEnabled(true);
		}
	}

	/**
	 * onUpdate
	 * @param save
	 * @param prefix
	 */
	public void onUpdate(boolean save, String prefix)
	{
		Object obj = getDesignerDocument().getSelectedUserObj();
		// When the selection is not a target table, nothing is transferred and the base onUpdate
		// is not called.
		if (obj instanceof TargetTableMDDataObj)
		{
			// transfer the data
			TargetTableMDDataObj selected = (TargetTableMDDataObj)getDesignerDocument().getSelectedUserObj();
			DataExchange.DataTransfer(mCntrlNameField, selected, "Name", prefix, save);
			DataExchange.DataTransfer(mCntrlDescField, selected, "Description", prefix, save);
			DataExchange.DataTransfer(mCntrlTableType, selected, "Table Type Name", prefix, save);
			// Runs after the transfer so the enabled state matches the form state for the object
			// just loaded.
			enableControls();
			super.onUpdate(save, prefix);
		}
	}

	/**
	 * Return the help name.
	 * @return String
	 */
	public String getHelpName()
	{
		StringBuffer pos = new StringBuffer();
		pos.append(super.getHelpName());
		pos.append("_");
		// For example, if the base help name is "Page" and the label shows "Fact", the result is
		// "Page_FACT"; an empty label leaves a trailing underscore.
		pos.append(mCntrlTableType.getText().toUpperCase());
		return pos.toString();
	}
}
