/*
 * Read-only "General" tab that shows one collection log record. onCreateView builds two 13-row
 * grids side by side, labels on the left and non-editable text fields on the right. onUpdate moves
 * each field's value to or from its bound property of the record passed to
 * setCollectionLogMDObject. That record must be set before onUpdate runs, because every transfer
 * names mObj as its data source.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.DataExchange;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.jaf.TabbedPageView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class CollectionLogMDGeneralPage extends TabbedPageView
{
	/**
	 * Fixed 10-pixel margin on each side, returned by getInsets.
	 */
	final Insets INSETS = new Insets(10, 10, 10, 10);

	/**
	 * Fetched from the main frame when the page is constructed, so the main frame must already
	 * exist; it is declared before the labels because field initialisers run in declaration order
	 * and the labels use it for their text.
	 */
	ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle();
	JLabel mCntrlNameLabel 						= new JLabel(ResourceLoaderHelper.getMessage(bundle, "IDS_NAME_LABEL"), SwingConstants.LEFT);
	/**
	 * Each text field is 25 columns wide and is made non-editable in onCreateView.
	 */
	JTextField mCntrlNameField 					= new JTextField(25);
	JLabel mCntrlHostNameLabel 					= new JLabel(ResourceLoaderHelper.getMessage(bundle, "IDS_COLLECTOR_HOST_LABEL"), SwingConstants.LEFT);
	JTextField mCntrlHostNameField				= new JTextField(25);
	JLabel mCntrlStatusLabel 					= new JLabel(ResourceLoaderHelper.getMessage(bundle, "IDS_STATUS_LABEL"), SwingConstants.LEFT);
	JTextField mCntrlStatusField 				= new JTextField(25);
	JLabel mCntrlStartTimeLabel 				= new JLabel(ResourceLoaderHelper.getMessage(bundle, "IDS_START_TIME_LABEL"), SwingConstants.LEFT);
	JTextField mCntrlStartTimeField				= new JTextField(25);
	JLabel mCntrlFinishTimeLabel 				= new JLabel(ResourceLoaderHelper.getMessage(bundle, "IDS_FINISH_TIME_LABEL"), SwingConstants.LEFT);
	JTextField mCntrlFinishTimeField			= new JTextField(25);
	JLabel mCntrlErrorCodeLabel 				= new JLabel(ResourceLoaderHelper.getMessage(bundle, "IDS_ERROR_CODE_LABEL"), SwingConstants.LEFT);
	JTextField mCntrlErrorCodeField				= new JTextField(25);
	JLabel mCntrlErrorMessageLabel 				= new JLabel(ResourceLoaderHelper.getMessage(bundle, "IDS_ERROR_MESSAGE_LABEL"), SwingConstants.LEFT);
	JTextField mCntrlErrorMessageField			= new JTextField(25);
	JLabel mCntrlRowsInsertedLabel 				= new JLabel(ResourceLoaderHelper.getMessage(bundle, "IDS_ROWS_INSERTED_LABEL"), SwingConstants.LEFT);
	JTextField mCntrlRowsInsertedField			= new JTextField(25);
	JLabel mCntrlStartupCommandsLabel 			= new JLabel(ResourceLoaderHelper.getMessage(bundle, "IDS_STARTUP_LABEL"), SwingConstants.LEFT);
	JTextField mCntrlStartupCommandsField		= new JTextField(25);
	JLabel mCntrlShutdownCommandsLabel 			= new JLabel(ResourceLoaderHelper.getMessage(bundle, "IDS_SHUTDOWN_LABEL"), SwingConstants.LEFT);
	JTextField mCntrlShutdownCommandsField		= new JTextField(25);
	JLabel mCntrlProjectNameLabel 				= new JLabel(ResourceLoaderHelper.getMessage(bundle, "IDS_PROJECT_NAME_LABEL"), SwingConstants.LEFT);
	JTextField mCntrlProjectNameField			= new JTextField(25);	
	/**
	 * Record whose properties are shown; null until setCollectionLogMDObject is called.
	 */
	CollectionLogMDDataObj mObj						= null;

	public java.awt.Insets getInsets()
	{
		return INSETS;
	}

	/**
	 * Must be called before onUpdate, which passes this record to every transfer.
	 */
	public void setCollectionLogMDObject(CollectionLogMDDataObj cl)
	{
		mObj = cl;
	}
	
	public void onCreateView()
	{
		setPageTitle(ResourceLoaderHelper.getMessage(bundle, "IDS_GENERAL_LABEL"));

		setLayout(new BorderLayout());		
		JPanel labelTextPanel = new JPanel(new BorderLayout(5,5));
		add(labelTextPanel, BorderLayout.NORTH);
	
		// 13 rows with 5-pixel gaps in both grids, so each label lines up with its field; only 11
		// pairs are added, leaving the last two rows empty.
		JPanel labelPanel = new JPanel(new GridLayout(13, 1, 5, 5));
		JPanel textPanel = new JPanel(new GridLayout(13, 1, 5, 5));
		// Labels keep their preferred width in WEST while fields stretch across CENTER; placing
		// the whole block at NORTH keeps its height instead of filling the page.
		labelTextPanel.add(labelPanel, BorderLayout.WEST);
		labelTextPanel.add(textPanel, BorderLayout.CENTER);

		// Pairs go into both grids in the same order; changing one order without the other would
		// misalign labels and values, and project name sits third here though it is bound last in
		// onUpdate.
		labelPanel.add(mCntrlNameLabel);					
			textPanel.add(mCntrlNameField); mCntrlNameField.setEditable(false);
		labelPanel.add(mCntrlHostNameLabel);
			textPanel.add(mCntrlHostNameField); mCntrlHostNameField.setEditable(false);
		labelPanel.add(mCntrlProjectNameLabel);
			textPanel.add(mCntrlProjectNameField); mCntrlProjectNameField.setEditable(false);
		labelPanel.add(mCntrlStatusLabel);
			textPanel.add(mCntrlStatusField); mCntrlStatusField.setEditable(false);
		labelPanel.add(mCntrlStartTimeLabel);
			textPanel.add(mCntrlStartTimeField); mCntrlStartTimeField.setEditable(false);
		labelPanel.add(mCntrlFinishTimeLabel);
			textPanel.add(mCntrlFinishTimeField); mCntrlFinishTimeField.setEditable(false);
		labelPanel.add(mCntrlErrorCodeLabel);
			textPanel.add(mCntrlErrorCodeField); mCntrlErrorCodeField.setEditable(false);
		labelPanel.add(mCntrlErrorMessageLabel);
			textPanel.add(mCntrlErrorMessageField); mCntrlErrorMessageField.setEditable(false);
		labelPanel.add(mCntrlRowsInsertedLabel);
			textPanel.add(mCntrlRowsInsertedField); mCntrlRowsInsertedField.setEditable(false);
		labelPanel.add(mCntrlStartupCommandsLabel);
			textPanel.add(mCntrlStartupCommandsField); mCntrlStartupCommandsField.setEditable(false);
		labelPanel.add(mCntrlShutdownCommandsLabel);
			textPanel.add(mCntrlShutdownCommandsField); mCntrlShutdownCommandsField.setEditable(false);		
	
		setPreferredSize(new Dimension(400, 300));
	}

	/**
	 * Passes the same property name and direction to each of the eleven bindings, one per
	 * displayed field; the tab binds no field to duration, agent type, source type or parameters.
	 */
	public void onUpdate(boolean transferTo, String property)
	{
		DataExchange.DataTransfer(mCntrlNameField, mObj, CollectionLogMDDataObj.STATE_NAME, property, transferTo);												
		DataExchange.DataTransfer(mCntrlHostNameField, mObj, CollectionLogMDDataObj.STATE_HOST_NAME, property, transferTo);												
		DataExchange.DataTransfer(mCntrlStatusField, mObj, CollectionLogMDDataObj.STATE_STATUS, property, transferTo);																						
		DataExchange.DataTransfer(mCntrlStartTimeField, mObj, CollectionLogMDDataObj.STATE_START_TIME, property, transferTo);																						
		DataExchange.DataTransfer(mCntrlFinishTimeField, mObj, CollectionLogMDDataObj.STATE_FINISH_TIME, property, transferTo);											
		DataExchange.DataTransfer(mCntrlErrorCodeField, mObj, CollectionLogMDDataObj.STATE_ERROR_CODE, property, transferTo);																						
		DataExchange.DataTransfer(mCntrlErrorMessageField, mObj, CollectionLogMDDataObj.STATE_ERROR_MESSAGE, property, transferTo);											
		DataExchange.DataTransfer(mCntrlRowsInsertedField, mObj, CollectionLogMDDataObj.STATE_ROWS_INSERTED, property, transferTo);											
		DataExchange.DataTransfer(mCntrlStartupCommandsField, mObj, CollectionLogMDDataObj.STATE_STARTUP_COMMANDS, property, transferTo);																						
		DataExchange.DataTransfer(mCntrlShutdownCommandsField, mObj, CollectionLogMDDataObj.STATE_SHUTDOWN_COMMANDS, property, transferTo);																						
		DataExchange.DataTransfer(mCntrlProjectNameField, mObj, CollectionLogMDDataObj.STATE_PROJECT_NAME, property, transferTo);																						
	}	
}
