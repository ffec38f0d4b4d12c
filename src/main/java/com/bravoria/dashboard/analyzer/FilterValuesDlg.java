package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.displaymodel.Field;
import com.bravoria.dashboard.displaymodel.MetricDisplayModel;
import com.bravoria.dashboard.jaf.DialogEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * List field value items from cube and allow user to select which for filtering
 */

public class FilterValuesDlg extends DialogEx {
	private MetricDisplayModel mDataModel;
	private Field mszFieldName;
	private DefaultListModel mValueListModel = new DefaultListModel();
	private Vector mFieldValues = new Vector(10, 3);
	private Vector mFilterValues = null;
	private boolean mLoadOverlays = false;
	/*
	 * Event handler functions for GUI components.
	 * 
	 */
	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			if (object == mSelectAllButton)
				onSelectAll();
			else if (object == mClearAllButton)
				onClearAll();

		}
	}

	class ValueLstSorter implements Comparator {
		public int compare(Object o1, Object o2) {
			String s1 = o1.toString();
			String s2 = o2.toString();
			// Case-insensitive order, so "apple" and "Banana" sort as a, b; values differing only
			// in case compare equal and keep their relative order.
			return s1.toLowerCase().compareTo(s2.toLowerCase());
		}
	};

	class SymMouse extends java.awt.event.MouseAdapter {
		public void mouseClicked(java.awt.event.MouseEvent event) {
			Object object = event.getSource();
			if (object == mValueList) {
				mValueList_mouseClicked(event);
			} // if
		}
	}

	public FilterValuesDlg(Frame parent, boolean modal, MetricDisplayModel dataModel, Field szFieldName, boolean loadOverlays) {
		super(modal, "IDD_FILTER_VALUES_DLG", 0);
		//
		// Set the dialog's size
		//
		this.setSize(400, 440);
		setVisible(false);

		// set listeners
		SymMouse aSymMouse = new SymMouse();
		mValueList.addMouseListener(aSymMouse);

		SymAction symAction = new SymAction();
		mSelectAllButton.addActionListener(symAction);
		mClearAllButton.addActionListener(symAction);

		//
		// Init dialog data and GUI components
		//
		mDataModel = dataModel; // copy filter model
		mszFieldName = szFieldName; // copy column Field
		mSelectedFieldText.setText(mszFieldName.getDisplayName());
		mSelectedFieldText.setEnabled(false);
		mValueList.setModel(mValueListModel);
		mLoadOverlays = loadOverlays;
		// Overlay mode edits the model's own overlay vector in place, so onOk changes it even
		// before setOverlayDimValues is called; otherwise a fresh empty vector is used unless
		// setFilterValues replaces it.
		if (mLoadOverlays == true)
			mFilterValues = mDataModel.getOverlayDimValues();
		else
			mFilterValues = new Vector(10, 3);

	}

	public void onInitDialog(java.awt.Container c) {
		c.setLayout(new BorderLayout());

		//
		// At the top, place field name
		//
		JPanel p = new JPanel(new BorderLayout());
		p.setBorder(new EmptyBorder(5, 5, 5, 5));
		mFieldNameLabel.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_FIELDNAME_LABEL"));
		p.add(mFieldNameLabel, "West");
		p.add(mSelectedFieldText, "Center");
		c.add("North", p);

		//
		// In the center of this dialog, place the main list which is a
		// list of the cube's valuesset for the current field
		//
		JPanel centerPanel = new JPanel(new BorderLayout());
		centerPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

		JScrollPane scroller = new JScrollPane(mValueList);
		centerPanel.add("Center", scroller);
		c.add("Center", centerPanel);

		//
		// On the right, place the select and clear all buttons
		//
		JPanel controlsPanel = new JPanel(new BorderLayout());
		JPanel buttonsPanel = new JPanel(new GridLayout(2, 1));
		buttonsPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		mSelectAllButton.setText("Select All");
		buttonsPanel.add(mSelectAllButton);
		mClearAllButton.setText("Clear All");
		buttonsPanel.add(mClearAllButton);
		controlsPanel.add("South", buttonsPanel);
		c.add("East", controlsPanel);

		//
		// Now that the data and all GUI components are initialized, we can
		// load up the cube's values
		//
		loadValues(mszFieldName);
	}

	/*
	 * Retrieve field values from db cube and load in sorted order in value list control.
	 */
	private void loadValues(Field szFieldName) {
		// The dimension vector is sorted in place, so whatever the model returned is reordered
		// too; every element must be a String or the cast below fails.
		Vector fieldValues = mDataModel.getDimensionValues(szFieldName);
		Collections.sort(fieldValues, new ValueLstSorter());
		for (int i = 0; i < fieldValues.size(); i++) {
			String value = (String)fieldValues.elementAt(i);
			CheckListCellValue item = new CheckListCellValue(value, false);
			mValueListModel.addElement(item);
		}

		/*
		 * Check in list cube values as used by filters model.
		 */
		loadCurrentSelection();
		// Forces the list to repaint with the check states applied after loading.
		mValueList.updateUI();
	}

	/*
	 * initialize controls with current set of filter values.
	 */
	private void loadCurrentSelection() {
		// An empty or null filter set leaves every item unchecked; matching is exact and
		// case-sensitive against each item's text.
		if (mFilterValues != null && mFilterValues.size() > 0) {
			for (int i = 0; i < mValueListModel.size(); i++) {
				CheckListCellValue filtItem = (CheckListCellValue)mValueListModel.get(i);
				String value = filtItem.toString();
				if (mFilterValues.contains(value)) {
					filtItem.setChecked(true);
					mValueListModel.set(i, filtItem);
				}
			}
		}
	}

	public void onOk() {
		/*
		 * save checked items in filters set.
		 */
		if (mFilterValues.size() > 0)
			mFilterValues.removeAllElements();
		
		for (int i = 0; i < mValueListModel.size(); i++) {
			CheckListCellValue item = (CheckListCellValue)mValueListModel.elementAt(i);
			if (item.isChecked()) {
				mValueListModel.setElementAt(item, i);
				mFilterValues.addElement(item.toString());
			}
		}

		// Outside overlay mode the result is handed back only through getSelectedValues.
		if (mLoadOverlays == true)
			mDataModel.setOverlayDimValues(mFilterValues);

		super.onOk();
	}

	public void onCancel() {

		super.onCancel();
	}

	/*
	 * mouse clicked on list control.
	 */
	void mValueList_mouseClicked(java.awt.event.MouseEvent event) {
		mValueList_mouseClicked_Interaction1(event);
	}

	void mValueList_mouseClicked_Interaction1(java.awt.event.MouseEvent event) {
	}
	
	void onSelectAll()
	{
		for (int i = 0; i < mValueListModel.size(); i++) {
			CheckListCellValue item = (CheckListCellValue)mValueListModel.elementAt(i);
			item.setChecked(true);
			// Writing the item back into the model fires a change event so the list repaints the
			// new check state.
			mValueListModel.setElementAt(item, i);
		}
	}

	void onClearAll()
	{
		for (int i = 0; i < mValueListModel.size(); i++) {
			CheckListCellValue item = (CheckListCellValue)mValueListModel.elementAt(i);
			item.setChecked(false);
			// Same write-back as in onSelectAll, needed for the list to repaint.
			mValueListModel.setElementAt(item, i);
		}
	}

	//
	// Interface methods
	//

	public Vector getSelectedValues() {
		// Returns the live vector, not a copy.
		return mFilterValues;
	}
	
	public void setFilterValues(Vector filterValues)
	{
		mFilterValues = filterValues;
	}
	
	JLabel mFieldNameLabel = new JLabel();
	JTextField mSelectedFieldText = new JTextField();
	CheckListBox mValueList = new CheckListBox();
	JButton mSelectAllButton = new JButton();
	JButton mClearAllButton = new JButton();
}
