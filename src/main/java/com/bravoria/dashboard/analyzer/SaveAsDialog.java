/*
 * Shows a modal save-as dialog that asks for a file name and an output format, optionally with a
 * checkbox for chart value labels. The constructors only store the initial name, the format and a
 * list of formats to hide. The controls are built and filled in onInitDialog. On OK a non-blank
 * name gets the chosen format appended as an extension, and the caller reads the results through
 * getCanonicalFileName, getFileFormat and getShowValueLabelsStatus.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.clientinterfaces.rmi.IFileFolderMDs;
import com.bravoria.dashboard.displayserver.MetricDisplayMDDataObj;
import com.bravoria.dashboard.displayserver.PrintManager;
import com.bravoria.dashboard.jaf.DialogEx;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

//******************************************************************
//	Class SaveAsDialog
//******************************************************************
public class SaveAsDialog extends DialogEx
{
	private IFileFolderMDs mFolderMDs;
	private FileFolderMDDataCollObj mFolderDataCollObj;
	private String mszSelectedName;
	private String mszFileFormat;
	private JCheckBox mShowValueLablesCB;

	private BrowseFolderPanel mBrowsePanel;	
	/**
	 * Formats listed here are left out of the combo. loadSupportedFormats tests membership with
	 * contains, so entries must equal the PrintManager strings.
	 */
	private Vector mFilteredFormats = new Vector();
	private MetricDisplayMDDataObj mMetricsDisplayObj;
	/**
	 * Must be set before onInitDialog runs, since layoutControls reads it once to decide whether
	 * to create the checkbox.
	 */
	private boolean mShowCahrtValueLabels = false;
	
	JLabel					mFileTypeLabel = new JLabel();
	JTextField				mFileTypeText = new JTextField();
	JComboBox				mFileTypeCombo = new JComboBox();
	JLabel					mFileNameLabel = new JLabel();
	JTextField				mFileNameText = new JTextField();
	
	public SaveAsDialog()
	{
		super(true, "IDD_SAVE_AS_DLG", 0);
		setResizable(false);
	}

	/**
	 * Chains to the three-argument constructor, then records whether the value-labels checkbox
	 * should be shown.
	 */
	public SaveAsDialog(String fileName, String fileType, Vector filteredFormats, boolean showCahrtValueLabels)
	{
		this(fileName, fileType, filteredFormats);
		mShowCahrtValueLabels = showCahrtValueLabels;
	}
	public SaveAsDialog(String fileName, String fileType, Vector filteredFormats)	
	{
		this();
		mszSelectedName = fileName;
		mszFileFormat = fileType;
		mFilteredFormats = filteredFormats;
	}
	
	/**
	 * Order matters here. The combo must be filled before doDataExchange selects the initial
	 * format, and the item listener is attached last so that this first selection does not go
	 * through onTypeChanged.
	 */
	public void onInitDialog(Container container)
	{
		layoutControls( container);
		loadSupportedFormats();
		doDataExchange();
		
		// Creating the handler in order to capture the
		// selection change in the type of file.
		SymComboItem handler = new SymComboItem();
		mFileTypeCombo.addItemListener( handler );		
	}
	
	private void doDataExchange()
	{
		// On this non-editable combo, setSelectedItem leaves the selection unchanged when the
		// format is not in the list, for example when it was filtered out.
		mFileTypeCombo.setSelectedItem(mszFileFormat);
		mFileNameText.setText(mszSelectedName);
	}
	
	private void loadSupportedFormats()
	{
		String[] saTypeItem = PrintManager.getSupportedFormats();
		for(int i=0; i < saTypeItem.length; i++ ) {
			// Add the name to the combo box if the name is not already in the filtered list
			if(mFilteredFormats.contains(saTypeItem[i]) == false) {
				mFileTypeCombo.addItem( saTypeItem[i] );
			}
		}
	}
	
	private void layoutControls(Container container)
	{
		Container	contentPane = container;
		contentPane.setLayout(new BorderLayout());
	
		mBrowsePanel = new BrowseFolderPanel();
		
		contentPane.setLayout(new BorderLayout());
	
		//***********************************
		//	Create a panel to hold the
		//	user data content
		//***********************************
		JPanel  inputPanel = new JPanel( new BorderLayout( 5, 5 ) );
		inputPanel.setBorder( new EmptyBorder(5,5,5,5));
		container.add(inputPanel,BorderLayout.NORTH);
		
		JPanel	labelsPanel = new JPanel( new GridLayout( 2, 1, 5, 5 ) );
		JPanel	valuesPanel = new JPanel( new GridLayout( 2, 1, 5 ,5 ) );
		inputPanel.add(labelsPanel, BorderLayout.WEST);
		inputPanel.add(valuesPanel, BorderLayout.CENTER);
		labelsPanel.add( mFileNameLabel );
				mFileNameLabel.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_FILE_NAME_LABEL"));
		valuesPanel.add( mFileNameText );
		labelsPanel.add( mFileTypeLabel );
			mFileTypeLabel.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_FILE_TYPE_LABEL"));
		valuesPanel.add( mFileTypeCombo );

		// The checkbox sits in the content pane's center, below the input panel, and exists only
		// when the flag was passed as true.
		if(mShowCahrtValueLabels){
			mShowValueLablesCB = new JCheckBox("Show chart value labels");
			container.add(mShowValueLablesCB, BorderLayout.CENTER);			
		}		
	}

	public boolean getShowValueLabelsStatus() {
		if(mShowValueLablesCB != null)
			return mShowValueLablesCB.isSelected();
		else
			return false;
	}
	
	/**
	 * Returns the folder data object stored as the user object of the path's last node. A null
	 * path, or a node or user object of another type, gives null.
	 */
	private FileFolderMDDataObj getCurrentDataObject(TreePath tp)
	{
		if ( tp == null )
			return null;
			
		Object object = tp.getLastPathComponent();
		if ( object instanceof DefaultMutableTreeNode )
		{
			object = ((DefaultMutableTreeNode) object).getUserObject();
			if ( object instanceof FileFolderMDDataObj )
				return ((FileFolderMDDataObj) object);
		}
		return null;
	}
	
	/**
	 * Before OK this returns the name given to the constructor; after a successful OK it returns
	 * that name with its extension.
	 */
	public String getCanonicalFileName()
	{
		return mszSelectedName;
	}
	
	public void onOk()
	{
		String szName = getFileName();
		// A name that is empty or all whitespace shows a warning and leaves the dialog open
		// without storing anything.
		if ( szName.trim().length() == 0 ) 
		{
			showErrorMessage();						
			return;
		}
		else
		{
			// Append extension
            szName += "." + getFileExtension();
			// Example: the name report with PDF selected becomes report.PDF. The name itself is
			// not trimmed, so surrounding spaces are kept.
			mszSelectedName = szName;
			mszFileFormat = getFileExtension();
            super.onOk();
		}
	}
	
	private String getFileName()
	{
		return ( mFileNameText.getText());
	}
	
	private String getFileExtension()
	{
		return (String)mFileTypeCombo.getSelectedItem( );
	}
	/**
	 * Runs on every item event from the combo, both deselect and select, and each time reads the
	 * current selection, so mszFileFormat ends up holding the new format.
	 */
	void onTypeChanged()
	{
		mszFileFormat = (String)mFileTypeCombo.getSelectedItem( );
	}
	public String getFileFormat()
	{
		return mszFileFormat;
	}
	
	private void showErrorMessage()
	{
		OptionPaneEx.showMessageDialog(this, ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_NO_FILENAME_ERR"), ResourceLoaderHelper.getMessage(mResourceBundle, "IDD_SAVE_AS_DLG_TITLE"), OptionPaneEx.WARNING_MESSAGE);
	}
	
	class SymComboItem implements ItemListener
	{
		public void itemStateChanged(ItemEvent event)
		{
			Object object = event.getSource();
			if(  object == mFileTypeCombo )
				onTypeChanged();
		}
	}
}
