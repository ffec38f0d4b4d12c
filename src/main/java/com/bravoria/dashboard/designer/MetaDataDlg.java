package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.framework.CollectionTypeMDDataCollObj;
import com.bravoria.dashboard.framework.CollectionTypeMDDataObj;
import com.bravoria.dashboard.jaf.DialogEx;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.OptionPaneEx;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Dialog that asks for a name prefix and a data type for each source field of a source template,
 * then runs a MetaDataTask to create the metadata. Its state lives in a MetaDataDlgDocument rather
 * than in fields of the dialog.
 */
public class MetaDataDlg extends DialogEx {
	
    MetaDataDlgDocument mftypesDlgDoc;
    
	private boolean DEBUG = true;
   	
	public static String TYPE_INTEGER = "Integer";
	public static String TYPE_STRING = "String";
	public static String TYPE_FLOAT = "Float";
	
	/**
	 * The id and modal arguments are not used. The source template must be stored in the document
	 * before onInitDialog builds the table, because the table rows are read from it.
	 */
	public MetaDataDlg(String id, boolean modal, SourceTypeMDDataObj starterTemplateObj) {
		super( true,"IDD_META_DATA_DLG", 0);
		mftypesDlgDoc = new MetaDataDlgDocument();
		getDocument().setProperty(MetaDataDlgDocument.SOURCE_TEMPLATE, starterTemplateObj);
		
		// Closing with the window button asks the same confirmation question as Cancel, through
		// MyWindowAdapter.
		addWindowListener(new MyWindowAdapter(this));
	}

	/**
	 * Switching the default close operation is how a refused close is honoured:
	 * DO_NOTHING_ON_CLOSE keeps the window open once windowClosing returns.
	 */
	void doCloseDialog(boolean bClose) {
		if( bClose )
			setDefaultCloseOperation( DISPOSE_ON_CLOSE );
		else 
			setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );
	}

	public void onInitDialog(Container clientArea) {
		JPanel fieldPanel = new JPanel();
		fieldPanel.setLayout(new BorderLayout(0, 12));
	
		fieldPanel.add("North", new PrefixNamePanel(this, this));
		
		/*
		 * Add the fields for the types
		 */
		JPanel typesPanel = new JPanel();
		typesPanel.setLayout(new BorderLayout());
		typesPanel.add("Center", new FieldTypesTablePanel(this, this));
		fieldPanel.add("Center", typesPanel);
		
		fieldPanel.setBorder(new EmptyBorder(10, 5, 10, 5));
		clientArea.add(fieldPanel, "Center");
	}

	/**
	 * Validation runs before dispose, so a bad or taken prefix leaves the dialog open for another
	 * try. The task only runs after the dialog has been disposed.
	 */
	public void onOk() {
				
		// The prefix is read from the document, where PrefixNamePanel keeps it in step with every
		// keystroke. It starts as "" and so is never null here.
		String prefixName = (String) this.getDocument().getProperty("NamePrefix");
		
		if (!isPrefixValid(prefixName)) {
			return;
		}
		
		// The check ignores case, so "abc" clashes with existing "ABC_" objects.
		if (isPrefixInUse(prefixName)) {
			String message = "Name prefix in use";
			OptionPaneEx.showMessageDialog(message);
			return;
		}
		
		/* close dialog */
		this.dispose();
		
		// The task reads this dialog's document, which holds the prefix and the field type table.
		MetaDataTask task = new MetaDataTask(this);
		if (task.isCreationSuccessful()){
			String message = "The metadata was created successfully.\n" 
							+ "To have ProjectConsole run this task on a regular basis, "
							+ "be sure to set a schedule for the task " 
							+ prefixName + "_" + "task.";
			OptionPaneEx.showMessageDialog(message);
		} else {
			String message = task.getTaskCompletionMessage();
			// When the task gives no message of its own, a generic failure text is shown.
			if (message == null){
				message = "ProjectConsole could not create the metadata.\n"
							+ "To try again, create a new source template.";
			}
			OptionPaneEx.showMessageDialog(message);
		}
		
		super.onOk();
	}
	
	public void onCancel() {
		String message = "Are you sure you want to cancel? If you do, "
			+ "you must create the metadata manually.\nProjectConsole "
			+ "will not prompt you again to create metadata for this "
			+ "source template automatically.";
		boolean doCancel = doCancelCheck(message);
		if (doCancel){
			super.onCancel();
		} else {
			return;
		}
	}
	
	/**
	 * Returns true only for Yes. No, and closing the confirmation box, both count as "don't
	 * cancel".
	 */
	public boolean doCancelCheck(String message){
		int response =  OptionPaneEx.showConfirmDialog(message, "Caution", JOptionPane.YES_NO_OPTION);
		if (response == JOptionPane.YES_OPTION) {
			return true;
		} else {
			return false;
		}
	}
		
	/*
	 * Uses 1 rule to see if the prefix is valid
	 */
	private boolean isPrefixValid(String prefixName){
		// The only rule is that the prefix is not empty. Character set and length are enforced
		// while typing by NamePrefixTextField.
		if (prefixName.equals("")){
			OptionPaneEx.showMessageDialog("You must enter the name prefix.");
			return false;
		}
		
		return true;
	}

	/*
	 * Checks the integrity of prefix and returns true if it is used in the designer.
	 * Objects checked include the measure and dimension tables, the mappings and
	 * the collection agent templates.
	 */
	private boolean isPrefixInUse(String prefixName){
		// For prefix "abc" this checks table names that start with "ABC_", and mapping and
		// template names equal to "abc_mapping" and "abc_task", ignoring case.
		String stringUnderscore = prefixName + "_";
		String stringMapping = stringUnderscore + "mapping";
		String stringTask = stringUnderscore + "task";
		
		// Reads the designer document of the main frame's active view, so a view must be active
		// when OK is pressed.
		DesignerDocument doc = (DesignerDocument)(FrameBase.getMainFrame().getActiveView().getDocument());
		/*
		 * Check if it's used in tables
		 */	
		TargetTableMDDataCollObj tableCollObj = (TargetTableMDDataCollObj) doc.getProperty("TargetTables");
		Vector tableNames = tableCollObj.getMeasureTableNames();
		for (Enumeration e = tableNames.elements() ; e.hasMoreElements();) {
		   String name  = e.nextElement().toString();
		   // Tables are matched by prefix, not by exact name, because any table named
		   // "<prefix>_..." would clash.
		   if (name.toUpperCase().startsWith(stringUnderscore.toUpperCase()))
			   return true;
		}
		
		tableNames = tableCollObj.getDimensionTableNames();
		for (Enumeration e = tableNames.elements() ; e.hasMoreElements();) {
		   String name  = e.nextElement().toString();
		   if (name.toUpperCase().startsWith(stringUnderscore.toUpperCase()))
			   return true;
		}
		
		/*
		 * Check if it's used in mappings
		 */	
		MappingTypeMDDataCollObj mappingCollObj = (MappingTypeMDDataCollObj) doc.getProperty("Mappings");
		for (int i = 0; i < mappingCollObj.getSize(); i++) {
			MappingTypeMDDataObj obj = (MappingTypeMDDataObj) mappingCollObj.getItem(i);
			String name  = obj.toString();
			if (name.equalsIgnoreCase(stringMapping))
				return true;
		}
		
		/*
		 * Check if it's used in collection agents
		 */	
		CollectionTypeMDDataCollObj templateCollObj = (CollectionTypeMDDataCollObj) doc.getProperty("CollectionTemplates");
		for (int i = 0; i < templateCollObj.getSize(); i++) {
			CollectionTypeMDDataObj obj = (CollectionTypeMDDataObj) templateCollObj.getItem(i);
			String name  = obj.toString();
			if (name.equalsIgnoreCase(stringTask))
				return true;
		}
		
		return false;
	}
	
	/*
	 * Enables access to the dlg's document
	 */
	public MetaDataDlgDocument getDocument(){
		return mftypesDlgDoc;
	}
	
	public static void main(String[] args) {
	}
	
	/*
	 * This is the table model for the field types table. 
	 * The model defines 2 columns, where the first column
	 * is the source field names and the second column the field types.
	 */
	static class FieldTypesTableModel extends AbstractTableModel {
		String[] columnNames;	/* array holding the two header strings, e.g. {"Source fields", "Data type"} */
		Object[][] data;		/* where this 2D array holds the values of each row and column */
		MetaDataDlg fTypesDlg;
		/**
		 * Sample texts used only to measure preferred column widths.
		 */
		public final Object[] longValues = {"Dorian", "Holcomb"};
		private final MetaDataDlg dialog;
		
		public FieldTypesTableModel(MetaDataDlg metaDataDlg) {
			dialog = metaDataDlg;
		}

		public FieldTypesTableModel(MetaDataDlg metaDataDlg, String[] columnNames, Object[][] data, MetaDataDlg fTypesDlg) {
			dialog = metaDataDlg;
			this.columnNames = columnNames;
			this.data = data;
			this.fTypesDlg = fTypesDlg;
		}
		
		public int getColumnCount() {
			return columnNames.length;
		}
		
		public int getRowCount() {
			return data.length;
		}
		
		public String getColumnName(int col) {
			return columnNames[col];
		}
		
		public Object getValueAt(int row, int col) {
			return data[row][col];
		}
		
		/*
		 * The JTable uses this method to determine the default renderer/editor for each cell,
		 * based on the class of the value in the first row.
		 */
		public Class getColumnClass(int c) {
			// Reads row 0; a table with no rows, for example when the template has no source
			// fields, gives Object.
			if (getRowCount() == 0)
				return Object.class;
			return getValueAt(0, c).getClass();
		}
		
		/*
		 * Only the type column is editable.
		 */
		public boolean isCellEditable(int row, int col) {
			/*
			 * ArtifactType is read-only for RDSI templates, so prevent editing it
			 */
			if( isTemplateRDSI() && data[ row ][ 0 ].toString().equalsIgnoreCase("ArtifactType"))
				return false;
			/*
			 * Don't allow editing in the sources column
			 */
			if (col < 1)
				return false;

			return true;
		}
		
		/*
		 * Stores an edited value in the table data.
		 */
		public void setValueAt(Object value, int row, int col) {
			if (dialog.DEBUG) {
			}
			
			/*
			 * Values edited in integer typed columns are converted back to
			 * integers; input that is not a number is ignored.
			 */
			if ((data[0][col] instanceof Integer) && !(value instanceof Integer)) {
				try {
					data[row][col] = new Integer(value.toString());
					fireTableCellUpdated(row, col);
				} catch(NumberFormatException e) { }
			} else {	
				data[row][col] = value;
				fireTableCellUpdated(row, col);
			}
			
			if (dialog.DEBUG) {
			}
			
			/*
			 * Set the dlg's table data after each update
			 */
			fTypesDlg.getDocument().setProperty("FieldTypesTableData", data);
		}
		
		private void initColumnSizes(JTable table) {
			TableColumn column = null;
			Component comp = null;
			int headerWidth = 0;
			int cellWidth = 0;
	
			Object[] longValues = this.longValues;
	
			// Sizes exactly two columns. headerWidth stays 0, so only the sample values decide the
			// width.
			for (int i = 0; i < 2; i++) {
				column = table.getColumnModel().getColumn(i);
	
				comp = table.getDefaultRenderer(getColumnClass(i)).getTableCellRendererComponent(table, longValues[i], false, false, 0, i);
				int v = comp.getPreferredSize().width;

				if (dialog.DEBUG) {
				}
				
				column.setPreferredWidth(Math.max(headerWidth, v));
			}
		}   
		
		/**
		 * Installs a combo box editor with the given choices. The header tooltip is only set when
		 * a DefaultTableCellRenderer header renderer is present.
		 */
		public void setUpComboColumn(TableColumn sportColumn, String[] values) {
			/* Set up the editor for the types cells */
			JComboBox comboBox = new JComboBox();
			for (int i=0; i<values.length; i++) {
				comboBox.addItem(values[i]);	
			}
			
			sportColumn.setCellEditor(new DefaultCellEditor(comboBox));

			/* Set up tool tips for the types cells */
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			renderer.setToolTipText("Click for combo box");
			sportColumn.setCellRenderer(renderer);

			/* Set up tool tip for the types column header */
			TableCellRenderer headerRenderer = sportColumn.getHeaderRenderer();
			if (headerRenderer instanceof DefaultTableCellRenderer)	{
				((DefaultTableCellRenderer)headerRenderer).setToolTipText("Click the fieldtypes to see a list of choices.");
			}
		}
		
		/*
		 * Returns a map containing the source field names (column 0) and field 
		 * types (column 1) of the table model.
		 */
		public Map getFieldTypesTableData() {
			HashMap map = new HashMap();
			/* assign constants for readability */
			int cSource = 0;
			int cType = 1;
			int rows = getRowCount();
			int columns = getColumnCount();
			
			for (int i = 0; i < rows; i++) {
				// Keys are the source field names, so duplicate names collapse into one entry and
				// the last row wins.
				map.put(data[i][cSource], data[i][cType]);
			}
			
			return map; 
		}
		
		public boolean isTemplateRDSI()
		{
			// RDSI templates are recognised by the runtime class of the source template object.
			SourceTypeMDDataObj sourceTemplate = (SourceTypeMDDataObj)fTypesDlg.getDocument().getProperty(MetaDataDlgDocument.SOURCE_TEMPLATE);
			
			if(sourceTemplate instanceof RDSIAgentMDDataObj)
				return true;
			else 
				return false;
		}
	}
	
	/*
	 * This is the panel that, among other things, holds the prefix for the table names.
	 */
	static class PrefixNamePanel extends JPanel implements DocumentListener {
		JPanel namePanel;
		NamePrefixTextField prefixNameField; 
		MetaDataDlg fTypesDlg;
		private final MetaDataDlg dialog;
		
		public PrefixNamePanel(MetaDataDlg metaDataDlg, MetaDataDlg fTypesDlg) {
			dialog = metaDataDlg;
			namePanel = new JPanel();
			this.fTypesDlg = fTypesDlg;

			setLayout(new BorderLayout(0, 0));
			/* Add the name prefix label and field */
			namePanel.setLayout(new BorderLayout(3, 0));
			JLabel namePrefixLabel= new JLabel("Name prefix:");
			namePanel.add("West", namePrefixLabel);
			prefixNameField = new NamePrefixTextField(this);
			namePanel.add("East", prefixNameField);
			prefixNameField.setPreferredSize(new Dimension(77, 20));
			add("West", namePanel);
			
			/* 
			 * Listen to any changes within the prefix field.
			 */
			prefixNameField.getDocument().addDocumentListener(this);
			
			// Starts the prefix as "" so that onOk never reads null before the user types.
			fTypesDlg.getDocument().setProperty(MetaDataDlgDocument.NAME_PREFIX, "");
		}
		
		/*
		 * Returns the text in the prefix field.
		 */
		public String getPrefixName() {
			return prefixNameField.getText();
		}
		
		/* 
		 * Stores the current prefix text in the dlg's document.
		 */
		public void changedUpdate(DocumentEvent e) {		
			// Insert and remove both route here, so the document copy of the prefix always matches
			// the text field.
			if (e.getDocument() == prefixNameField.getDocument()){
				fTypesDlg.getDocument().setProperty(MetaDataDlgDocument.NAME_PREFIX, prefixNameField.getText());
			}
		}
		/*
		 * Gives notification that there was an insert into the document.  The
		 * range given by the DocumentEvent bounds the freshly inserted region.
		 *
		 * @param e the document event
		 */
		public void insertUpdate(DocumentEvent e) {
			changedUpdate(e);
		}
		
		/*
		 * Gives notification that a portion of the document has been
		 * removed.  The range is given in terms of what the view last
		 * saw (that is, before updating sticky positions).
		 *
		 * @param e the document event
		 */
		public void removeUpdate(DocumentEvent e) {
			changedUpdate(e);
		}
		
		/*
		 * This is the textfield to hold the string of the prefix name.
		 */
		public static class NamePrefixTextField extends JTextField {
			/**
			 * Typed characters from this set are swallowed; underscore is one of them, because the
			 * prefix is joined to names with "_". Pasted text bypasses this key filter, but the
			 * length limit still applies.
			 */
			static final String badchars = "`~!@#{}[]$%^&*()_+=\\|\"':;?/>.-<, ";
			private final PrefixNamePanel prefixPanel;

			public NamePrefixTextField(PrefixNamePanel prefixNamePanel) {
				super(6);
				prefixPanel = prefixNamePanel;
				// Caps the prefix at 6 characters.
				setDocument(new JTextFieldLimit(this, 6));
			}

			public void processKeyEvent(KeyEvent ev) {
				char c = ev.getKeyChar();
				if (badchars.indexOf(c) > -1) {
					ev.consume();
					return;
				}
				super.processKeyEvent(ev);
			}
			/*
			* This JTextField limits the number of characters that can be entered
			*/
			static class JTextFieldLimit extends PlainDocument {
				private int limit;
				private final NamePrefixTextField textField;
				JTextFieldLimit(NamePrefixTextField namePrefixTextField, int limit) {
					super();
					textField = namePrefixTextField;
					this.limit = limit;
				}

				public void insertString( int offset, String str, AttributeSet attr ) throws BadLocationException {
					if (str == null)
						return;

					// An insert that would go past the limit is dropped whole, not cut short. With
					// 4 characters present, pasting "abc" inserts nothing.
					if ((getLength() + str.length()) <= limit) {
						super.insertString(offset, str, attr);
					}
				}
			}
		}
	}
	
	/*
	 * This is the panel holding the scroll panel in which the fieldtype table reside 
	 */
	static class FieldTypesTablePanel extends JPanel {
		FieldTypesTableModel fTypesModel;
		MetaDataDlg fTypesDlg;
		private final MetaDataDlg dialog;
	
		public FieldTypesTablePanel(MetaDataDlg metaDataDlg, MetaDataDlg fTypesDlg) {
			dialog = metaDataDlg;
			this.fTypesDlg = fTypesDlg;
			
			/* 
			 * Create a model of the data. 
			 */
			fTypesModel = createTableModel();
			
			/* 
			 * Create the table 
			 **/
			JTable table= new JTable(fTypesModel);
			table.setBackground( Color.white );
			// Widths 330 and 100 add up to the 430 pixel viewport width.
			table.setPreferredScrollableViewportSize(new Dimension(430, 100));
			/* 
			 * Add the table to a scrolling pane 
			 */
			JScrollPane scrollPane = new JScrollPane(table);
			
			table.getColumnModel().getColumn(0).setPreferredWidth(330);
			table.getColumnModel().getColumn(1).setPreferredWidth(100);
			
			/* 
			 * Create a combo box for the field types 
			 */
			String[] fieldTypes = new String[3];
			fieldTypes[0] = TYPE_STRING;
			fieldTypes[1] = TYPE_INTEGER;
			fieldTypes[2] = TYPE_FLOAT;
			int typesColumn = 1;
			
			fTypesModel.setUpComboColumn(table.getColumnModel().getColumn(typesColumn), fieldTypes);

			/* 
			 * Add the label and the table to the panel
			 */
			JPanel tablePanel = new JPanel();
			tablePanel.setLayout(new BorderLayout(0, 3));
			JLabel tableLabel= new JLabel("Field types:");
			tablePanel.add("North", tableLabel);
			tablePanel.add("Center", scrollPane);
		
			setLayout(new BorderLayout());
			add("Center", tablePanel);
		}
	
		/*
		 * Convenience method that returns a map containing the 
		 * source field names(column 0) and field types (column 1).
		 */
		public Map getTableData() {
			return fTypesModel.getFieldTypesTableData();
		}
	
		private FieldTypesTableModel createTableModel() {
			String[] columnNames = {"Source fields", "Data type"};
			Object[][] tableColumnData = createTableColumnData();
			
			// The table data is placed in the document before the model is built, so the task sees
			// the default types even if nothing is edited.
			fTypesDlg.getDocument().setProperty(MetaDataDlgDocument.FIELD_TYPES_TABLE_DATA, tableColumnData);  
			
			/*
			 * Create a model of the data. 
			 */
			return new FieldTypesTableModel(dialog, columnNames, tableColumnData, fTypesDlg);
		}
		
		/*
		 * Returns data to be inlcuded in table
		 */
		private Object[][] createTableColumnData() {
			/* Assign constants for readability */
			int cSource = 0;
			int cType = 1;
			int columns = 2;

			/* String holding the string of the standard field type */
			String standardFieldType  = TYPE_STRING;
			String type = null;
			
			SourceTypeMDDataObj starterTemplateObj = (SourceTypeMDDataObj) (fTypesDlg.getDocument().getProperty(MetaDataDlgDocument.SOURCE_TEMPLATE));
			DocumentCollData sourceFields = (DocumentCollData)(starterTemplateObj.getProperty("SourceFields"));
			
			/* 
			 * Use the number of source fields for the number of rows
			 */
			Object[][] tableColumnData = new Object[sourceFields.getSize()][columns];
			
			/*
			 * Set the source fields in the first column
			 */			
			for (int i = 0; i < sourceFields.getSize(); i++) {
				DocumentData sourceField = (DocumentData)(sourceFields.getItem(i));
				tableColumnData[i][cSource] = sourceField.toString();
				
				// A ReturnType of "integer" maps to Integer and "double" maps to Float, ignoring
				// case. A missing or any other type falls back to String.
				String qrResult = (String)sourceField.getProperty("ReturnType");
				
				/*
				 * Set the field types and their defaults
				 */
				if (qrResult == null) 
					type = TYPE_STRING;
				else if (qrResult.equalsIgnoreCase("integer")) 
					type = TYPE_INTEGER;
				else if (qrResult.equalsIgnoreCase("double"))
					type = TYPE_FLOAT;
				else 
					type = TYPE_STRING;
				
				tableColumnData[i][cType] = type;
			}
			
			return tableColumnData;
		}
	}
	static class MyWindowAdapter extends WindowAdapter {
		private final MetaDataDlg dialog;

		MyWindowAdapter(MetaDataDlg metaDataDlg) {
			dialog = metaDataDlg;
		}
		public void windowClosing(WindowEvent e) {
			// The result is not used.
			e.getSource();
			
			String message = "Are you sure you want to close? If you do, "
				+ "you must create the metadata manually.\nProjectConsole "
				+ "will not prompt you again to create metadata for this "
				+ "source template automatically.";
			boolean doCancel = dialog.doCancelCheck(message);
			
			if (!doCancel){
				dialog.doCloseDialog(false);
				return; 
			} else {
				dialog.doCloseDialog(true);
			}
		}
	}
}
