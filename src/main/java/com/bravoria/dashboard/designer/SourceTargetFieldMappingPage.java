package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.ComboBoxModelEx;
import com.bravoria.dashboard.jaf.ComboBoxSorter;
import com.bravoria.dashboard.jaf.DataExchange;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.IDocumentCollData;
import com.bravoria.dashboard.jaf.IDocumentData;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.jaf.TabbedPageView;
import com.bravoria.dashboard.jaf.TableEx;
import com.bravoria.dashboard.jaf.TableModelEx;
import com.bravoria.dashboard.jaf.TableSorter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This page handles the source field to target field mapping for a specify mapping object
 *
 */
public class SourceTargetFieldMappingPage extends TabbedPageView
{

	// Just put some spacing around the page edge.
	final Insets INSETS = new Insets(10,10,10,10);

	// Table that holds the source to target field mapping
	protected TableEx			mcntrlTable = new TableEx(false);
	
	// Label that says "Source Type:"
	protected JLabel 				mcntrlLabel = new JLabel();
	
	// Source Type List box
	protected JComboBox			mcntrlSourceTypeLst = new JComboBox();	
	
	// Source Type Model
	protected DefaultComboBoxModel	mSourceListModel = null;
	// Source Type Sorter
	protected ComboBoxSorter	mSourceLstSorter = null;

	// Label that says "Target Type:"
	protected JLabel				mcntrlTargetLabel = new JLabel();

	// Target Type List box
	protected JComboBox			mcntrlTargetTypeLst = new JComboBox();	
	
	// Target Type Model
	protected DefaultComboBoxModel	mTargetTableListModel = null;
	// Target Type Sorter
	protected ComboBoxSorter mTargetLstSorter = null;

	// A list that handles the source field that maps the current selected target field
	protected JComboBox mSourceFieldLst = new JComboBox();
	// The sorter for above list.
	protected ComboBoxSorter mSortSourceFieldListModel = null;
	// Model used by the above two list
	protected ComboBoxModelEx mSourceFieldListModel = null;
	
	// The table model for the mapping table.
	protected TableModelEx mTableModel = null;
	// A sorter that sort the table by column.
	protected TableSorter mTableSorter = null;	

	// The following is the property mapping for the table column with each property name.
	protected String[] 				mrgPropertyName = new String[] {
											"TargetTableDisplayName",
											"SourceFieldName" ,
											"DefaultValue",
										};
		
	// The column names.
	protected String[] mrgColumnName = null;

	// The MappingTypeMDDataObj object.
	// It contains most of the mapping information.
	protected MappingTypeMDDataObj mMappingTypeMD = null;

	/**
	 * @see com.bravoria.dashboard.jaf.TabbedPageView#getInsets()
	 */
	public Insets getInsets()
	{
		return INSETS;
	}

	/**
	 * This creates all the controls in the view.
	 * @see com.bravoria.dashboard.jaf.DocumentView#onCreateView()
	 */
	public void onCreateView()
	{
		// Most all the translation resources live here.
		ResourceBundle rb = getResourceBundle();
		
		setPageTitle( ResourceLoaderHelper.getMessage( rb, "IDS_MAPPING_PAGE_NAME" ) );
		
		// The layout is BorderLayout
		setLayout(new BorderLayout());
		
		// We need to create the label that used to say "Source Type:"
		String strSourceTypeLabel = ResourceLoaderHelper.getMessage( rb, "IDS_MAPPING_SOURCE_TYPE_LABEL" );
		mcntrlLabel.setText(strSourceTypeLabel);

		// We need to create the label that used to say "Target Type:"
		String strTargetTypeLabel = ResourceLoaderHelper.getMessage( rb, "IDS_MAPPING_TARGET_TYPE_LABEL" );
		mcntrlTargetLabel.setText(strTargetTypeLabel);
		
		JPanel srcTypePanel = new JPanel(new BorderLayout(10, 10));
		
		JPanel labelPanel = new JPanel(new GridLayout(2, 2, 10, 0));
		labelPanel.add( mcntrlTargetLabel);
		labelPanel.add( mcntrlLabel);
		labelPanel.add( mcntrlTargetTypeLst );
		labelPanel.add( mcntrlSourceTypeLst );
		srcTypePanel.add(labelPanel,BorderLayout.NORTH);

		setPreferredSize(new Dimension (500,200) ); 		
		
		// This adds all the controls only once to the page view
		add ( srcTypePanel,	BorderLayout.NORTH);
		add( mcntrlTable.getScrollPane(), BorderLayout.CENTER);
	}

	/**
	 * @return the DesignerDocument instance that holds us
	 */
	public DesignerDocument getDesignerDocument()
	{
		return (DesignerDocument) mDocument;
	}
	
	/**
	 * @see com.bravoria.dashboard.jaf.IPageView#onInitialUpdate()
	 */
	public void onInitialUpdate()
	{
		// Get the mapping object selected in the document.
		mMappingTypeMD = (MappingTypeMDDataObj) getDesignerDocument().getSelectedUserObj();
		// Get all the source Type name for the Source Type List Box
		Vector sourceVec = ((SourceTypeMDDataCollObj)getDesignerDocument().getProperty( "SourceTypes")).getSourceTypeNames();
		// A blank entry is added so the combo can show no selection; the handlers trim it and
		// treat an empty result as no change.
		sourceVec.addElement( new String(" ") );
		// Get all the Target Table name for Target Type List Box
		TargetTableMDDataCollObj targetTableObj = (TargetTableMDDataCollObj)(getDesignerDocument().getProperty( "TargetTables"));
		Vector targetVec = targetTableObj.getMeasureTableNames();
		// The target list gets the same blank entry as the source list.
		targetVec.addElement( new String(" ") );
		
		// Create the model for the list ot use
		mSourceListModel = new DefaultComboBoxModel(sourceVec);
		mSourceLstSorter = new ComboBoxSorter(mSourceListModel);
		mcntrlSourceTypeLst.setModel(mSourceLstSorter);
		mSourceLstSorter.sort(true);
		
		mTargetTableListModel = new DefaultComboBoxModel(targetVec);
		mTargetLstSorter = new ComboBoxSorter(mTargetTableListModel);
		mcntrlTargetTypeLst.setModel(mTargetLstSorter );
		mTargetLstSorter.sort(true);

		// Properly sets the Source selection to show the last selection.
		String szTableName = (String)mMappingTypeMD.getProperty( "Target table name" );
		String szSourceTypeName = (String) mMappingTypeMD.getProperty( "Source Field Type name" );

		// These equals calls need both properties to be non-null; an empty string means nothing
		// has been saved yet.
		if ( ! szTableName.equals("")) // then we have a previous saved table name.
		{
			TargetTableMDDataObj tableObj = (TargetTableMDDataObj) targetTableObj.getItem( szTableName );
			mMappingTypeMD.updateMappings(tableObj);
		}
		
		if ( ! szSourceTypeName.equals("")) // then we have a previous saved source type name.
		{
			// We need to reset up the source combo box properly
			reCreateSourceFieldComboBoxModel(szSourceTypeName);
		}
		// We need to reset up the mapping table only here.
		// The other combos as well
		reSetupMappingTable();

		
		// Add any action listeners for changes to the Target Type List box
		mcntrlTargetTypeLst.addActionListener( new TargetTableListAction() );

		// Add the source Type list listener
		mcntrlSourceTypeLst.addActionListener( new SourceTableListAction() );

		// Let base class do its thing
		super.onInitialUpdate();
	}

	/**
	 * @see com.bravoria.dashboard.jaf.TabbedPageView#onUpdate(boolean, String)
	 */
	public void onUpdate(boolean bDeferred, String propertyname)
	{	
		MappingTypeMDDataObj obj = (MappingTypeMDDataObj)(DocumentData) getDesignerDocument().getSelectedUserObj(); 
		// Transfer between the GUI and the data object.
		DataExchange.DataTransfer(mcntrlTargetTypeLst,  obj, "TableDisplayName", propertyname, bDeferred );
		DataExchange.DataTransfer( mcntrlSourceTypeLst, obj, "Source Field Type name", propertyname, bDeferred );
		super.onUpdate(bDeferred, propertyname);
		// On an immediate update any cell being edited is committed, so its value reaches the data
		// object.
		if (bDeferred==false)
		{
			if (mcntrlTable.isEditing() )
			{
				mcntrlTable.getCellEditor().stopCellEditing();
			}			
		}
	}


	void reCreateSourceFieldComboBoxModel(String sourceTypeName)
	{
		SourceTypeMDDataCollObj sourceTypeCollObj = (SourceTypeMDDataCollObj) getDesignerDocument().getProperty( "SourceTypes");
		SourceTypeMDDataObj sourceTypeObj = (SourceTypeMDDataObj) sourceTypeCollObj.getItem( sourceTypeName );
		IDocumentCollData fieldCollObj = (IDocumentCollData) sourceTypeObj.getProperty( "SourceFields" ); 

		// Lists the names of the fields belonging to the chosen source type, sorted; it fails if
		// no source type has that name.
		mSourceFieldListModel = new ComboBoxModelEx( SourceFieldMDDataObj.STATE_NAME, fieldCollObj, true );
		mSortSourceFieldListModel = new ComboBoxSorter(mSourceFieldListModel);
		mSortSourceFieldListModel.sort(true);
		mSourceFieldLst.setModel( mSortSourceFieldListModel);		
	}	
	
	/**
	 * This is called to reste up all the columns and the table and List box models.
	 *
	 */
	void reSetupMappingTable()
	{
		IDocumentCollData fieldCollObj = (IDocumentCollData) mMappingTypeMD.getProperty( "FieldMappings" );
		
		ResourceBundle rb = getResourceBundle();
		
		String targetRawName = ResourceLoaderHelper.getMessage( rb, "IDS_MAPPING_TABLE_TARGET_FIELD_COL_LABEL" );

		String sourceRawName = ResourceLoaderHelper.getMessage( rb, "IDS_MAPPING_TABLE_SOURCE_FIELD_COL_LABEL");

		String defaultName = ResourceLoaderHelper.getMessage( rb, "IDS_MAPPING_TABLE_DEFAULT_VALUE_COL_LABEL");		
		String[] strColumnName = new String[]{ targetRawName, sourceRawName , defaultName };
		mrgColumnName = strColumnName;

		// Create the table model and sorter
		mTableModel = new MappinTableModel(this, strColumnName, mrgPropertyName, fieldCollObj, true );
		mTableSorter = new TableSorter( mTableModel );

		// Set the freshly created table model and sorter to the table.
		mcntrlTable.setModel(mTableSorter);
		// The table model is new, so column 1's editor has to be set again each time.
		mcntrlTable.sizeColumnsToFit(-1);

		mcntrlTable.getColumnModel().getColumn(1).setCellEditor(
					new DefaultCellEditor( mSourceFieldLst )
					);
	}

	/**
	 * Show a confirmation dialog
	 * 
	 * @return true if we can continue to change the table name.
	 */
	public boolean canChangeSourceORTargetType()
	{
		// A new mapping has no saved data to lose, so it changes without asking.
		if ( !mMappingTypeMD.isNew() ) // if the old one is not a new one  then warn the user of the data need to be nulled out 
		{
			ResourceBundle rb = getResourceBundle();			
			String strMsg = ResourceLoaderHelper.getMessage( rb, "IDS_MAPPING_DELETE_MESSAGE");
			String strTitle = ResourceLoaderHelper.getMessage( rb, "IDS_MAPPING_DELETE_TITLE");
			int selected = OptionPaneEx.showConfirmDialog(strMsg, strTitle, JOptionPane.YES_NO_OPTION);
			if ( selected == JOptionPane.YES_OPTION )
			{
				return true;
			}
			return false;
		}		
		return true;
	}

	
	/**
	 * This is called when user wants to load a different target field for this mapping.
	 * This creates new mappings in the MappingTypeMDDataObj. It will then
	 * need to re-setup the table. 
	 */
	public void doLoadTargetFields()
	{
		String szTargetTable = (String) mcntrlTargetTypeLst.getSelectedItem(); 
		String szTargetTableName = (String) ((MappingTypeMDDataObj) getDesignerDocument().getSelectedUserObj()).getProperty( "TableDisplayName");

		String strTemp = szTargetTable.trim();
		// The blank entry and reselecting the current table are both ignored.
		if ( ! strTemp.equals("") && ! szTargetTableName.equals(strTemp) ) // then the selected table has changed.
		{
			if ( canChangeSourceORTargetType() )
			{
				mMappingTypeMD.setProperty( "TableNameChanged" , new Boolean(true) );
				// Now we need to go find the TargetTableMDDataObj and call the mapping object to update the mapping list.
				
				// First, get the TargetTable collection object.
				TargetTableMDDataCollObj	collTargetTableObj = (TargetTableMDDataCollObj) getDesignerDocument().getProperty( "TargetTables");
				TargetTableMDDataObj objToSet = null;
				
				// Linear search by name; if nothing matches, objToSet is left as the last element
				// checked, or null when the collection is empty.
				for ( int i = 0; i < collTargetTableObj.getSize(); i++ )
				{
					objToSet = (TargetTableMDDataObj) collTargetTableObj.getItem(i);
					if ( ( (String)objToSet.getProperty( "Name" )  ).equals(  strTemp  ))
						break;
				}
				mMappingTypeMD.createNewMappings( objToSet );
				reSetupMappingTable();
			}
			else // set it back to the orig value. do the transferation again back.
			{
				// The user declined: a deferred update copies the stored value back into the
				// combo.
				onUpdate(true, null);
			}
				
		}		
	}

	/**
	 * This is called when user wants to load a different source field for this mapping.
	 * This creates new mappings in the MappingTypeMDDataObj. It will then
	 * need to re-setup the table. 
	 */
	public void doLoadSourceFields()
	{

		MappingTypeMDDataObj mappingTypeObj = (MappingTypeMDDataObj) getDesignerDocument().getSelectedUserObj();

		String szLastSourceFieldName = (String) mcntrlSourceTypeLst.getSelectedItem(); 
		String szOldSourceName = (String) mappingTypeObj.getProperty( "Source Field Type name" );

		String strTemp = szLastSourceFieldName.trim();
		if ( ! strTemp.equals("") && ! strTemp.equals(szOldSourceName) ) // then the selected source type has changed.
		{
			if ( canChangeSourceORTargetType() )
			{
				String strTargetTableName = (String)mappingTypeObj.getProperty( "Target table name" );

				// First, get the targetTable collection obj.
				TargetTableMDDataCollObj	collTargetTableObj = (TargetTableMDDataCollObj) getDesignerDocument().getProperty( "TargetTables");
				TargetTableMDDataObj targetTableObj = (TargetTableMDDataObj) collTargetTableObj.getItem(strTargetTableName);

				
				mMappingTypeMD.setProperty( "TableNameChanged" , new Boolean(true) );
				// make sure that the old field mapping info is all set to null
				mMappingTypeMD.setSourceFieldsToNull( strTemp );
				// The source field list and the mappings are rebuilt for the new source type.
				reCreateSourceFieldComboBoxModel(strTemp);				
				mMappingTypeMD.createNewMappings(targetTableObj);
				reSetupMappingTable();				
				// Transfer the GUI selection to the data object.
				onUpdate(false, null);
			}
			else
			{
				onUpdate(true, null);
			}				
		}		
	}


	/**
	 * @return  the SourceField InternalID.
	 */
	public String getSelectedSourceFieldInternalID()
	{
		String szTableName = (String)mcntrlSourceTypeLst.getSelectedItem();
		String szFieldName = (String)mSourceFieldLst.getSelectedItem();
		
	
		SourceTypeMDDataCollObj srcTypes = (SourceTypeMDDataCollObj) getDesignerDocument().getProperty( "SourceTypes");
		SourceTypeMDDataObj srcType = (SourceTypeMDDataObj) srcTypes.getItem(szTableName);;
		SourceFieldMDDataCollObj sourceFieldColl = (SourceFieldMDDataCollObj)srcType.getProperty("SourceFields");		

		// The lookups use the names currently selected in both combos; if no selection matches,
		// this throws a NullPointerException.
		IDocumentData sourceObj = sourceFieldColl.getItem(szFieldName);
		return (String) sourceObj.getProperty(SourceFieldMDDataObj.STATE_INTERNAL_ID);
	}
	
	/**
	 * @return the SourceField Name attribute.
	 */
	public String getSelectedSourceFieldDisplayName()
	{
		String szTableName = (String)mcntrlSourceTypeLst.getSelectedItem();
		String szFieldName = (String)mSourceFieldLst.getSelectedItem();

		SourceTypeMDDataCollObj srcTypes = (SourceTypeMDDataCollObj) getDesignerDocument().getProperty( "SourceTypes");
		SourceTypeMDDataObj srcType = (SourceTypeMDDataObj) srcTypes.getItem(szTableName);;
		SourceFieldMDDataCollObj sourceFieldColl = (SourceFieldMDDataCollObj)srcType.getProperty("SourceFields");		

		IDocumentData sourceObj = sourceFieldColl.getItem(szFieldName);
		return (String) sourceObj.getProperty(SourceFieldMDDataObj.STATE_NAME);
	}
	
	public static class  MappinTableModel extends TableModelEx
	{
		private final SourceTargetFieldMappingPage page;

		/**
		 * @param columnNames - The column names
		 * @param szPropertyNames - The corresponding property names
		 * @param collObj - The real column collection object that contain the property name and 
		 * properties
		 * @param bEditable - Indicates if the column is editable to change the property values.
		 * people call IDocumentCollData.setPropterty() to change the data.
		 */
		public MappinTableModel(SourceTargetFieldMappingPage pS, String[] columnNames, String[] szPropertyNames, 
														IDocumentCollData collObj, boolean bEditable)
		{
			super(columnNames, szPropertyNames, collObj, bEditable);
			page = pS;
		}
		/**
		 * @see javax.swing.table.TableModel#isCellEditable(int, int)
		 * Check the data object to see if this is editable.
		 */
		public boolean isCellEditable(int row, int col)
		{
			// The first column is static since it doesn't represent data.
			if ( col==0)
				return false;

			// Fields with an extended type are not editable.
			IDocumentData fieldObj = mCollObj.getItem(row);
			// The row must have an Integer TargetFieldExtendedType; any nonzero value makes the
			// row read-only.
			int type = ( (Integer) fieldObj.getProperty( "TargetFieldExtendedType" )).intValue()  ;
			if ( type != 0 )
				return false;

			return true;
		}

		/**
		 * Overrides the superclass's setValueAt() to set the property value of the correct table row object.
		 */
		public void setValueAt(Object value, int row, int col)
		{
			String propertyName = getPropertyName(col);
			IDocumentData dataObj = mCollObj.getItem(row);

			Object oldValue = dataObj.getProperty(propertyName);
			// Only a String that differs from the stored value is written, so picking the same
			// value again does nothing.
			if ( (value instanceof String) && (((String)value).equals((String) oldValue) == false) )
			{
				dataObj.setProperty(propertyName,value);

				// The source field property holds the display name of the selected source field.
				if ( propertyName == "SourceFieldName" )
				{
					// A blank choice clears the mapping; otherwise the display name of the field
					// selected in the source field combo is stored.
					if (((String)value).trim().length() == 0)					
						dataObj.setProperty(propertyName,new String());
					else
						dataObj.setProperty(propertyName,page.getSelectedSourceFieldDisplayName());
				}
			}
		}

	}

	/**
	 * Inner class to implement ActionListener interface.
	 * It implements the controller for the list box.
	 */
	class TargetTableListAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			doLoadTargetFields();
		}
	}

	/**
	 * Inner class to implement ActionListener interface.
	 * It implements the controller for the list box.
	 */
	class SourceTableListAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			doLoadSourceFields();
		}
	}
}
