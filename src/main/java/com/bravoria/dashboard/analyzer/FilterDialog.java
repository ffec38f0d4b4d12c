/*
 * A dialog for editing a list of filters. Double-clicking a field in the left list appends a row
 * to a three-column table (field, operator, value). The Values button opens one of three value
 * pickers, chosen by the row's operator. Each pick is stored twice: as display text in the table,
 * and as a Vector in mFilterValues at the same row index; deleting a row keeps the two aligned.
 * Filters are loaded from the analyzer document's property when a document is given, otherwise
 * from the display model. On OK the rows are rebuilt into a FilterCollObject, checked, and written
 * back to that same source.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.clientinterfaces.rmi.IMeasurement;
import com.bravoria.dashboard.clientinterfaces.rmi.IMeasurements;
import com.bravoria.dashboard.clientinterfaces.rmi.IMeasures;
import com.bravoria.dashboard.clientinterfaces.rmi.IQueryDefMD;
import com.bravoria.dashboard.displaymodel.Field;
import com.bravoria.dashboard.displaymodel.Filter;
import com.bravoria.dashboard.displaymodel.FilterCollObject;
import com.bravoria.dashboard.displaymodel.MetricDisplayModel;
import com.bravoria.dashboard.jaf.DialogEx;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.ListDlg;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.utilities.GlobalConstants;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

public class FilterDialog extends DialogEx {
	/**
	 * The order of these names must match FILTER_COLUMN, OPERATOR_COLUMN and VALUES_COLUMN (0, 1,
	 * 2).
	 */
	public static final String COLUMN_NAMES[] = {"Filter", "Operator", "Value"};
	private DefaultListModel mListModel = new DefaultListModel();
	private FilterTableModel mTableModel;
	private JComboBox mOperatorCombo;
	private Vector mSelectedFields = new  Vector();
	private FilterCollObject mFilters = new FilterCollObject();
	/**
	 * Holds one Vector per table row, at the same index as the row; the value column holds only
	 * display text, and updateFilterList takes the real values from here.
	 */
	private Vector mFilterValues = new Vector();
	private MetricDisplayModel mDataModel = null;
	private static final int FILTER_COLUMN = 0;
	private static final int OPERATOR_COLUMN = 1;
	private static final int VALUES_COLUMN = 2;
	/**
	 * Maps each operator string to its index in COMPARISON_OPERATOR; it is filled in init and
	 * turns the operator text of a row back into the compOp number.
	 */
	private Hashtable mComparisonOpHash = new Hashtable();
	/**
	 * When non-null, filters are read from and written to this document's "Analyzer_Chart_Filters"
	 * property instead of the display model.
	 */
	private AnalyzerDocument mDocument = null;

	/**
	 * Guards addNotify so that the insets are added to the size only once.
	 */
	boolean		frameSizeAdjusted = false;
	JList			mFieldList = new JList();
	JTable		mFilterTable = new JTable();
	JLabel		mListLabel = new JLabel();
	JLabel		mTableLabel = new JLabel();
	JScrollPane	mListScrollPane = new JScrollPane(mFieldList);
	JScrollPane	mTableScrollPane = new JScrollPane( mFilterTable );
	JButton mValuesButton = new JButton ();
	JButton		mDeleteButton = new JButton ();

	/**
	 * Only wires the double-click listener; the other constructors fill the field list and then
	 * call init.
	 */
	public FilterDialog( boolean modal ) {
		super(modal, "IDD_FILTER_DLG", 0 ); // resource id

		SymMouse mouse = new SymMouse();
		mFieldList.addMouseListener( mouse );
		setResizable(false);
	}
	
	/**
	 * Every element of fields is cast to Field. With no document, init reads the filters from
	 * dataModel, so it must be assigned before init runs.
	 */
	public FilterDialog(boolean modal, Vector fields, MetricDisplayModel dataModel) {
		this(modal);
		mDataModel = dataModel;
		for (int i=0; i<fields.size(); i++) {
			Field field = (Field)fields.elementAt(i);
			mListModel.addElement(field);
		}
		init();
	}

	/**
	 * mDocument is set before init so that the starting filters come from the document property.
	 */
	public FilterDialog(boolean modal, Vector fields, MetricDisplayModel dataModel, AnalyzerDocument doc) {
		this(modal);
		mDataModel = dataModel;
		for (int i=0; i<fields.size(); i++) {
			Field field = (Field)fields.elementAt(i);
			mListModel.addElement(field);
		}
		mDocument = doc;
		init();
	}	

	/**
	 * Builds the Field entries from metadata through loadFields before init reads the existing
	 * filters.
	 */
	public FilterDialog(boolean modal, FieldMDDataCollObj fieldData, MetricDisplayModel dataModel, AnalyzerDocument doc) {
		this(modal);
		mDataModel = dataModel;
		loadFields(fieldData);
		mDocument = doc;
		init();
	}	

	public FilterDialog(boolean modal, FieldMDDataCollObj fieldData, MetricDisplayModel dataModel) {
		this(modal);
		mDataModel = dataModel;
		loadFields(fieldData);
		init();
	}

	private void init() {
		// The table model must exist before the column model is asked for the operator column to
		// attach the combo editor.
		mTableModel = new FilterTableModel( COLUMN_NAMES, 0 );

		mFilterTable.setModel(mTableModel);
		mOperatorCombo = new JComboBox(GlobalConstants.COMPARISON_OPERATOR);
		mOperatorCombo.addItemListener(new SymItem());
		for (int i=0; i<GlobalConstants.COMPARISON_OPERATOR.length; i++) {
			mComparisonOpHash.put(GlobalConstants.COMPARISON_OPERATOR[i], new Integer(i));
		}
		mOperatorCombo.setSelectedIndex(0);
		mFilterTable.getColumnModel().getColumn(OPERATOR_COLUMN).setCellEditor( new DefaultCellEditor (mOperatorCombo));
		mFieldList.setModel(mListModel);
		// add selected fields in the list
		for(int i=0; i<mSelectedFields.size(); i++) {
			mListModel.addElement(mSelectedFields.elementAt(i));
		}
		if (mDocument != null) {
			// The stored filters replace the empty collection created at field initialisation; a
			// null result leaves the table empty.
			mFilters = (FilterCollObject)mDocument.getProperty("Analyzer_Chart_Filters");
		} else {
			mFilters = mDataModel.getFilters();
		}
		// Update table with existing filters
		if (mFilters != null) {
			int size = mFilters.getSize();
			for (int i=0; i<size; i++) {
				Filter filter = mFilters.getItem(i);
				Vector data = new Vector();
				data.addElement(filter.getField());				
				// getCompOp is used as an index into COMPARISON_OPERATOR, the inverse of
				// mComparisonOpHash.
				data.addElement(GlobalConstants.COMPARISON_OPERATOR[filter.getCompOp()]);
				data.addElement(filter.toString());
				// Values are appended row by row alongside addRow, so index i in mFilterValues
				// matches table row i.
				mFilterValues.add(filter.getValues());
				mTableModel.addRow(data);		
			}
		}
	}

	public void setVisible(boolean fVisible) {
		if (fVisible == true) {
			// The dialog is placed at screen position 50,50 every time it is shown.
			setLocation(50,50);
		}
		
		super.setVisible(fVisible);
	}

	public static void main(String args[]) {
		FilterDialog dlg = new FilterDialog(true);
		dlg.setVisible(true);
	}

    public void addNotify() {
		// The size is read before super.addNotify because creating the peer is what makes the
		// insets known. For example, a 400x200 size with insets left 4, right 4, top 30 and bottom
		// 4 becomes 408x234.
		Dimension d = getSize();
		super.addNotify();

		if ( frameSizeAdjusted )
			return;
		frameSizeAdjusted = true;

		// Adjust size of frame according to the insets
		Insets ins = getInsets();
		setSize(ins.left + ins.right + d.width, ins.top + ins.bottom + d.height);
	}

	public void onInitDialog( Container frame ) {
		// Puts the field list on the west side and the filter table in the centre, with the Values
		// and Delete buttons to the right of the table.
		frame.setLayout( new BorderLayout() );
		
		JPanel panel1 = new JPanel( new BorderLayout() );
		panel1.setBorder( new EmptyBorder( 5, 5, 5, 5 ) );
		mListLabel.setText( "Select Field:" );
		panel1.add( mListLabel, BorderLayout.NORTH );
		mListScrollPane.setPreferredSize( new Dimension( 150,150 ) );
		panel1.add( mListScrollPane, BorderLayout.CENTER );
		frame.add( panel1, BorderLayout.WEST );

		JPanel layoutCenterPanel = new JPanel( new BorderLayout() );
		layoutCenterPanel.setBorder( new EmptyBorder(5,5,5,5) );
		mTableLabel.setText( "Define Filters:" );
		layoutCenterPanel.add( mTableLabel, BorderLayout.NORTH );

		JPanel tablePanel = new JPanel( new BorderLayout() );
		mTableScrollPane.setPreferredSize(new Dimension(400,150) );
		tablePanel.add(mTableScrollPane, BorderLayout.CENTER);

		JPanel buttonsPanel = new JPanel( new BorderLayout() );
		JPanel buttonsPanel1 = new JPanel( new GridLayout( 2, 1, 5, 5 ) );

		mValuesButton.setText ( "Values" );
		buttonsPanel1.add( mValuesButton );

		mDeleteButton.setText ( "Delete" );
		buttonsPanel1.add( mDeleteButton );

		// Placing the two-cell grid at NORTH keeps the buttons at their natural height instead of
		// stretching them down the table's height.
		buttonsPanel.add( buttonsPanel1, BorderLayout.NORTH );		
		tablePanel.add(buttonsPanel, BorderLayout.EAST);
		
		layoutCenterPanel.add(tablePanel, BorderLayout.CENTER);
		frame.add(layoutCenterPanel, BorderLayout.CENTER);

		// The buttons are wired here rather than in the constructor, so they only act once the
		// dialog content has been built.
		SymAction lSymAction = new SymAction();
		mValuesButton.addActionListener(lSymAction);
		mDeleteButton.addActionListener(lSymAction);
	}

	/**
	 * The new row has only two cells, so its value cell is null; updateFilterList rejects the row
	 * until a value is set. No entry is added to mFilterValues; updateFilterValues pads the list
	 * later.
	 */
	public void onAddFilter() {
		Field field = (Field)mFieldList.getSelectedValue();
		String operator = GlobalConstants.COMPARISON_OPERATOR[1]; // default operator
		Vector v = new Vector();
		v.addElement(field);
		v.addElement(operator);
		mTableModel.addRow(v);		
		int lastRow = mTableModel.getRowCount() - 1;
		// Clears any existing selection and selects the new row, so that Values acts on it.
		mFilterTable.removeRowSelectionInterval(0, lastRow);
		mFilterTable.addRowSelectionInterval(lastRow, lastRow);
	}

	void loadFields(FieldMDDataCollObj entryFields) 
	{
		for(int i=0; i < entryFields.getSize(); i++)
		{
			FieldMDDataObj fieldDataObj = (FieldMDDataObj)entryFields.getItem(i);
			// Each Field is built from the internal and display names of the field and of its
			// table.
			Field field = new Field(fieldDataObj.getInternalName(), fieldDataObj.getDisplayName(), fieldDataObj.getTableInternalName(), fieldDataObj.getTableDisplayName(), 2);
			mListModel.addElement(field);
		}
	}

	public void onSelectOperator() {
		String operator = (String)mOperatorCombo.getSelectedItem();
		// these operators are not supported, so block them here
		if (operator.compareTo(GlobalConstants.COMPARISON_OPERATOR[9]) == 0
			|| operator.compareTo(GlobalConstants.COMPARISON_OPERATOR[10]) == 0
		) {
			OptionPaneEx.showMessageDialog(this, ResourceLoaderHelper.getMessage(mResourceBundle, "IDR_FILTER_OPR_NOT_SUPPORTED_ERROR_MESSAGE"),
				ResourceLoaderHelper.getMessage(mResourceBundle, "IDR_FILTER_ERROR_TITLE"), OptionPaneEx.WARNING_MESSAGE);
			mOperatorCombo.setSelectedItem(GlobalConstants.COMPARISON_OPERATOR[1]);
		} 
	}

	/**
	 * Example: with size 1 and selectedRow 3, empty Vectors are added at indices 1 and 2, then
	 * values is inserted at index 3, giving size 4. A row already present is replaced in place.
	 */
	private void updateFilterValues(Vector values, int selectedRow) {
		if (selectedRow >= mFilterValues.size()) {
			// fill rows that have no values yet so the index stays valid
			while (mFilterValues.size() < selectedRow) {
				mFilterValues.add(new Vector());
			}
			mFilterValues.add(selectedRow, values);
		} else {
			mFilterValues.set(selectedRow, values);
		}
	}

	/**
	 * Rows with no stored values yield an empty Vector instead of an index error.
	 */
	public Vector getSelectedFilterValues(int selectedRow) {
		if (mFilterValues != null && selectedRow < mFilterValues.size()) {
			return (Vector)mFilterValues.get(selectedRow);
		}
		return new Vector();
	}

	public void onSelectValues() {
		// Does nothing when no row is selected; otherwise the operator decides how values are
		// obtained.
		int selectedRow = mFilterTable.getSelectedRow();

		if (selectedRow >= 0) {
			Vector values = new Vector();
			String operator = (String)mTableModel.getValueAt(selectedRow, OPERATOR_COLUMN);

			// Operator index 1 picks one value from the field's dimension values, read from the
			// display model.
			if (operator.equalsIgnoreCase(GlobalConstants.COMPARISON_OPERATOR[1])) { 
			// select values from a dimension
				Field field = (Field)mTableModel.getValueAt(selectedRow, FILTER_COLUMN);
				Vector v = mDataModel.getDimensionValues(field);
				ListDlg listDlg = new com.bravoria.dashboard.jaf.ListDlg( "IDD_SELECT_VALUE_DLG", v, new Boolean(true) );
				listDlg.setVisible(true);  //call doModal()
				if (listDlg.isOK()) // the dialog executed successfully
				{
					String selectedValue = (String)listDlg.getSelectedItem();
					mTableModel.setValueAt((String)listDlg.getSelectedItem(), selectedRow, VALUES_COLUMN);
					values.addElement(selectedValue);
					updateFilterValues(values, selectedRow);
				}
			} else if (operator.equalsIgnoreCase(GlobalConstants.COMPARISON_OPERATOR[13]) 
				|| operator.equalsIgnoreCase(GlobalConstants.COMPARISON_OPERATOR[14])) {
			//	select values from the value dialog
				Field field = (Field)mTableModel.getValueAt(selectedRow, FILTER_COLUMN);
				FilterValuesDlg listDlg = new FilterValuesDlg( null, true, mDataModel, field, false );
				String currentValues = (String)mTableModel.getValueAt(selectedRow, VALUES_COLUMN);
				listDlg.setFilterValues(getSelectedFilterValues(selectedRow));
				listDlg.setVisible(true);  //call doModal()
				if (listDlg.isOK()) // the dialog executed successfully
				{
					Vector selectedValues = listDlg.getSelectedValues();
					String selectedValueStr = ""; 
					// Selected values are joined with commas, so ["A","B","C"] shows as "A,B,C".
					// An empty selection leaves the cell text unchanged but still stores the empty
					// Vector.
					if (selectedValues.size() > 0) { 
						selectedValueStr = (String)selectedValues.elementAt(0);
						for (int i=1; i<selectedValues.size(); i++) {
							selectedValueStr += ("," + selectedValues.elementAt(i));
						}
						System.out.println("values selected = " + selectedValueStr);
						mTableModel.setValueAt(selectedValueStr, selectedRow, VALUES_COLUMN);
					}
					updateFilterValues(selectedValues, selectedRow);
				}
			} else { 
			// enter values from keyboard
				ResourceBundle resourceBundle = FrameBase.getMainFrame().getResourceBundle();
				String title = ResourceLoaderHelper.getMessage(resourceBundle, "IDR_FILTER_ENTER_TITLE");
				String message = ResourceLoaderHelper.getMessage(resourceBundle, "IDR_FILTER_ENTER_MESSAGE");
				String value = (String)OptionPaneEx.showInputDialog(message, title, OptionPaneEx.QUESTION_MESSAGE, null, null, (String)mTableModel.getValueAt(selectedRow, VALUES_COLUMN));
				if (value != null) {
					mTableModel.setValueAt(value, selectedRow, VALUES_COLUMN);
					Vector selValues = new Vector();
					selValues.add(value);
					updateFilterValues(selValues, selectedRow);
				}
			}
		}
	}

	/**
	 * Rebuilds mFilters from scratch on each call and stops at the first bad row, returning false;
	 * the collection then holds only the earlier rows.
	 */
	public boolean updateFilterList() {
		if (mFilterTable.isEditing()) {}

		int rowCount = mTableModel.getRowCount();
		mFilters = new FilterCollObject();

		for (int i=0; i<rowCount; i++) {
			Filter filter = new Filter();
			filter.setField((Field)mTableModel.getValueAt(i, FILTER_COLUMN));
			String operator = (String)mTableModel.getValueAt(i, OPERATOR_COLUMN);
			filter.setOperator(operator);
			filter.setCompOp(((Integer)mComparisonOpHash.get(operator)).intValue());
			// The check runs before this filter is added, so it only compares against the earlier
			// rows of this pass.
			if (mFilters.checkDuplicateFilters(filter))
			{
				OptionPaneEx.showMessageDialog(this, ResourceLoaderHelper.getMessage(mResourceBundle, "IDR_FILTER_DUPLICATE_ERROR_MESSAGE"),
					ResourceLoaderHelper.getMessage(mResourceBundle, "IDR_FILTER_ERROR_TITLE"), OptionPaneEx.WARNING_MESSAGE);
				return false;
			}

			String value = (String)mTableModel.getValueAt(i, VALUES_COLUMN);

			// Only the display text is checked here. A non-null cell means init or onSelectValues
			// has already stored a Vector at index i.
			if (value == null) 
			{
				ResourceBundle resourceBundle = FrameBase.getMainFrame().getResourceBundle();
				String title = ResourceLoaderHelper.getMessage(resourceBundle, "IDR_FILTER_ERROR_TITLE");
				String message = ResourceLoaderHelper.getMessage(resourceBundle, "IDR_FILTER_ERROR_MESSAGE");
				OptionPaneEx.showMessageDialog(message, title, OptionPaneEx.ERROR_MESSAGE);
				return false;
			}

			filter.setValues((Vector)mFilterValues.get(i));
			mFilters.addFilter(filter);
		}
		return true;
	}

	/**
	 * Updates the filter at row in place, or appends a new one. The append goes to the end of the
	 * collection, so a row beyond the current size lands at index getSize(), not at row.
	 */
	public void updateFilterList(int row, Vector filterValues)
	{
		if (mFilters == null) {
			mFilters = new FilterCollObject();
		}
		Filter filter = null;
		if (row < mFilters.getSize()) { //update existing filter
			filter = mFilters.getItem(row);
		} else {
			filter = new Filter();
			mFilters.addFilter(filter);
		}
		
		filter.setField((Field)mTableModel.getValueAt(row, FILTER_COLUMN));
		String operator = (String)mTableModel.getValueAt(row, OPERATOR_COLUMN);
		filter.setOperator(operator);
		filter.setCompOp(((Integer)mComparisonOpHash.get(operator)).intValue());

		filter.setValues(filterValues);
	}


	public void onOk() {
		// A false result keeps the dialog open so the user can correct the rows.
		if (!updateFilterList()) {
			return; // errors in user input, then stay in FilterDlg
		}
		// The target is chosen the same way init chose the source, so filters return to where they
		// came from.
		if (mDocument != null) {
			mDocument.setProperty("Analyzer_Chart_Filters", mFilters);
		} else {
			mDataModel.setFilters(mFilters);
		}
		super.onOk();
	}

	public void setFilters(FilterCollObject filters) {
		// Writes to the display model whether or not a document was given.
		mDataModel.setFilters(filters);
	}

	public void onDelete() {
		int selectedRow = mFilterTable.getSelectedRow();

		if (selectedRow >= 0) {
			mTableModel.removeRow(selectedRow);
			// keep the stored values aligned with the table rows
			if (selectedRow < mFilterValues.size()) {
				mFilterValues.remove(selectedRow);
			}
		}
	}

	/**
	 * Runs a distinct query on one field through the server application and keeps only
	 * measurements of type 3 from every measure. An exception is printed, and whatever was
	 * collected so far is returned.
	 */
	public Vector getDimensionValues(String dimInternalName) 
	{
		Vector dimensionValues = new Vector();

		try
		{
			//create the query MD
			IQueryDefMD queryMD = AnalyzerApp.getServerApplication().createQueryDefMD();
			queryMD.setDistinct(true);
			queryMD.setQueryFieldMD("", dimInternalName, null, false, true, 0);
			//execute on the server and get back the measures
			IMeasures measures = queryMD.execute();
			if (measures != null)
			{
				int measuresSize = measures.getSize();
				for (int j = 0; j < measuresSize; j++) //iterate through the measures
				{ 
					IMeasurements meas = measures.getItem(j).getMeasurements();
					for (int i = 0; i<meas.getSize();i++) {
						IMeasurement m = meas.getItem(i); // get the value
						if (m.getType() == 3) { // STRINGS only
							System.out.println("\t measurement  = " + m.getString());
							dimensionValues.addElement(m.getString());
						}
					}				
				}
			}
			else
				System.out.println("ERROR: measures = null!");

		}
		catch(Exception e)
		{
			System.out.println(e.getMessage());
		}
		return dimensionValues;
	}	
	/**
	 * Splits on commas; StringTokenizer skips empty tokens and does not trim. For example, "a,,b"
	 * gives [a, b], and null or "" gives an empty Vector.
	 */
	private Vector getFilterValues(String values) {
		if (values == null)
			return new Vector();
		Vector valuesVector = null;
		StringTokenizer lst = new StringTokenizer(values, ",", false);
		if (lst.countTokens() > 0) {
			valuesVector = new Vector(lst.countTokens(), 1);
			while (lst.hasMoreTokens()) {
				String val = lst.nextToken();
				valuesVector.addElement(val);
			}
		} else {
			valuesVector = new Vector();
		}
		return valuesVector;
	}

	class FilterGroup
	{
		String mszFieldName;				//field internal code name
		String mszBooleanOperator;
		Vector mszFieldValues = new Vector();		//list of values for this FieldName

		public FilterGroup()
		{
		}

		/**
		 * Stores the given Vector reference directly as the value list.
		 */
		public FilterGroup(String szBooleanOp, String szFieldName, Vector szFieldValues)
		{
			mszBooleanOperator = szBooleanOp;
			mszFieldName = szFieldName;
			mszFieldValues = szFieldValues;
		}

	}
	class SymItem implements ItemListener	{
	
		public void itemStateChanged(java.awt.event.ItemEvent event)	{
			// Only SELECTED events from the operator combo are handled, so deselecting the old
			// item does not trigger the check.
			if (event.getSource() == mOperatorCombo && event.getStateChange() == ItemEvent.SELECTED)
				onSelectOperator();
		}
	};

	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if ( object == mValuesButton )
				onSelectValues();
			else if ( object == mDeleteButton )
				onDelete();
		}
	};

	class SymMouse extends MouseAdapter {
		public void mouseClicked(MouseEvent event)	{
			Object object = event.getSource();
			// Only a double click on the field list adds a filter; single clicks just change the
			// list selection.
			if ( object == mFieldList &&
				event.getClickCount() == 2 )
				onAddFilter();
		}
	}
	
	class FilterTableModel extends DefaultTableModel {
		public FilterTableModel( Object[] columns, int numRows )
		{
			super( columns, numRows );
		}

		/**
		 * Only the operator cell can be edited in place; the field comes from the list and the
		 * value from the Values button.
		 */
		public boolean isCellEditable(int row, int column) {
			if (column == OPERATOR_COLUMN) {
				return true;
			}
			return false;
		}
	}
}
