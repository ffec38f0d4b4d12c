/*
 * Dialog for editing a table of server profiles with four columns: profile name, server address,
 * protocol and application name. Button labels and the two protocol choices come from the dialog's
 * resource bundle, under keys built from baseResourceKey. Callers load rows with setTableData and
 * read them back with getTableData, while the add and remove buttons change the same
 * DefaultTableModel. RpmConfigTable creates a cell editor for each edit. A pending edit is
 * committed before rows change and when the dialog updates.
 */
package com.bravoria.dashboard.jaf;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class RpmServerConfigDlg extends DialogEx
{
	String[][] tableData = null;
	/**
	 * The table holds a reference back to this dialog so its editors can reach the protocol combo
	 * box.
	 */
	RpmConfigTable rpmConfigTable = new RpmConfigTable(this);
	
	JButton addButton = new JButton();
	JButton deleteButton = new JButton();

    JComboBox protocolComboBox = new JComboBox();
    
    String http_label = null;
    String https_label = null;
    
    Vector columnHeadingVector = new Vector();	
	
	/**
	 * Both constructor pairs pass a null default button when none is given, and each ends in
	 * initialize.
	 */
	public RpmServerConfigDlg(boolean modal, String baseResourceKey)
	{
		this(modal, baseResourceKey, null);
	}
	
    // construct a dialog without a parent frame
	public RpmServerConfigDlg(boolean modal, String baseResourceKey, String strDefButton)
	{
		super(modal, baseResourceKey, 0, strDefButton);
		initialize(baseResourceKey);
	}
	public RpmServerConfigDlg(Frame parent, boolean modal, String baseResourceKey)
	{
		this(parent, modal, baseResourceKey, null);
	}
	
	// construct a dialog with a parent frame
	public RpmServerConfigDlg(Frame parent, boolean modal, String baseResourceKey, String strDefButton)
	{
		super(parent, modal, baseResourceKey, 0, strDefButton);
		initialize(baseResourceKey);
	}

	/**
	 * Keys are baseResourceKey plus an underscore and a suffix; getMessage yields null for a
	 * missing key, and that null is used as the label or combo item as it stands.
	 */
	private void initialize(String baseResourceKey) {
		this.setResizable(false);
		String resourceKey = baseResourceKey + "_" + "ADD_BUTTON_LABEL"; 
		String label = ResourceLoaderHelper.getMessage(mResourceBundle, resourceKey);
		addButton.setText(label);
		resourceKey = baseResourceKey + "_" + "REMOVE_BUTTON_LABEL"; 
		label = ResourceLoaderHelper.getMessage(mResourceBundle, resourceKey);
		deleteButton.setText(label);
		
		String httpLabel = null;
		String httpsLabel = null;
		httpLabel = ResourceLoaderHelper.getMessage(mResourceBundle, baseResourceKey + "_" + "HTTP_PROTOCOL_LABEL");
		httpsLabel = ResourceLoaderHelper.getMessage(mResourceBundle, baseResourceKey + "_" + "HTTPS_PROTOCOL_LABEL");

	    String[] items = {httpLabel, httpsLabel};
	    // Replaces the combo box created with the field, so the one used by the protocol editor
	    // holds the two protocol labels.
	    protocolComboBox = new JComboBox(items);
	    
	    // These headings set the column count of every model that setTableData builds.
	    columnHeadingVector.addElement("Profile Name");
	    columnHeadingVector.addElement("Server Address");
	    columnHeadingVector.addElement("Protocol");
	    columnHeadingVector.addElement("Application Name");
	    
	}
	
	public void onInitDialog(Container cp) {
		
		JPanel borderPanel = new JPanel(new BorderLayout());
		borderPanel.setBorder(new EmptyBorder(5,5,5,5));
		cp.add(borderPanel);
		
		JPanel buttonPanel = new JPanel(new BorderLayout(10,10));
		buttonPanel.setBorder(new EmptyBorder(5,5,5,5));
		buttonPanel.add(addButton, BorderLayout.WEST);		
		JPanel panel2 = new JPanel(new BorderLayout());
		panel2.add(deleteButton, BorderLayout.WEST);
		
		buttonPanel.add(panel2, BorderLayout.CENTER);
		borderPanel.add(buttonPanel, BorderLayout.NORTH);

		
		
		JPanel tablePanel = new JPanel(new BorderLayout());
		tablePanel.setBorder(new EtchedBorder());
		borderPanel.add(tablePanel, BorderLayout.CENTER);

		
		rpmConfigTable.setShowGrid(true);
		
		// getColumn(0) through getColumn(3) need the table to have four columns already, so
		// setTableData must have installed a model before this runs.
		TableColumn column = null;

		//Widths for the four columns.
		column = rpmConfigTable.getColumnModel().getColumn(0);
		column.setPreferredWidth(100);

		column = rpmConfigTable.getColumnModel().getColumn(1);
		column.setPreferredWidth(300);

		column = rpmConfigTable.getColumnModel().getColumn(2);
		column.setPreferredWidth(50);


		column = rpmConfigTable.getColumnModel().getColumn(3);
		column.setPreferredWidth(100);

		JScrollPane scrollPane = new JScrollPane(); 
		scrollPane.getViewport().add(rpmConfigTable);
		
		scrollPane.setPreferredSize(new Dimension(550,150));

		
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(scrollPane, BorderLayout.NORTH);
		tablePanel.add(panel, BorderLayout.CENTER);
		
		// One listener class serves both buttons and tells them apart by the event source.
		addButton.addActionListener(new ButtonActionListener());
		deleteButton.addActionListener(new ButtonActionListener());
	}

    public void onUpdate( boolean bSaveAndValidate, String strDefButtonID )
    {
    	// Commits a cell that is still being edited into the model, so its value is present when
    	// the table data is read.
    	rpmConfigTable.editingStopped(null);
    }	

  /*
     * Sets the table contents. 
     * 0th column is the profile name, 1st column is the server address,
     * 2nd column is the protocol (HTTP or HTTPS), and 3rd column is the application name. 
     * @params vector of vectors containing the table contents
     */

    public void setTableData(Vector rowData)
    {
    	// Each call installs a fresh model built from rowData with the four fixed headings.
    	DefaultTableModel model = new DefaultTableModel(rowData, columnHeadingVector);
		rpmConfigTable.setModel(model);
	}

    public Vector getTableData(){

    	DefaultTableModel tableModel = (DefaultTableModel)rpmConfigTable.getModel();
    	// Keeps only rows whose first column, the profile name, is non-empty, so rows added with
    	// the add button and never filled in are left out.
    	Vector allRows = tableModel.getDataVector();
    	Vector dataVector = new Vector();
    	for(int ii = 0; ii < allRows.size(); ii++){
    		Vector row = (Vector)allRows.elementAt(ii); 
    		String serverName = (String)row.elementAt(0);
    		if((serverName != null) && (serverName.length()>0))
    			dataVector.addElement(row);
    	}
    	return dataVector;
    }    	

	public String getSelectedServerName() {
		DefaultTableModel tableModel = (DefaultTableModel)rpmConfigTable.getModel();
		String serverName = new String();
		// Returns an empty string when no row is selected; otherwise it returns the first-column
		// value of the selected row, which may be null.
		int rowNumber = rpmConfigTable.getSelectedRow();
		if (rowNumber >= 0)
			serverName = (String)tableModel.getValueAt(rowNumber, 0);
    	return serverName;
	}    	

	static class RpmConfigTable extends JTable
	{
		private final RpmServerConfigDlg dialog;

		RpmConfigTable(RpmServerConfigDlg dialog) {
			this.dialog = dialog;
		}

		/**
		 * A new editor is built for every edit, seeded with the cell's current value;
		 * setClickCountToStart(1) makes a single click start editing.
		 */
		public TableCellEditor getCellEditor(int row, int column)
		{
			TableCellEditor editor = null;		

			// The protocol column shares the dialog's combo box. Before the box is wrapped, the
			// label that equals the cell's text, ignoring case, is selected.
			if (column == 2) {
				String strValue = (String)super.getValueAt(row,column);
				try
				{
					if ((strValue != null) && (strValue.length()>0)){
						if (strValue.equalsIgnoreCase(dialog.http_label))
							dialog.protocolComboBox.setSelectedItem(dialog.http_label);
						else if (strValue.equalsIgnoreCase(dialog.https_label))
							dialog.protocolComboBox.setSelectedItem(dialog.https_label);
					}
				}
				catch (Exception ex)
				{
				}	
				editor = new DefaultCellEditor(dialog.protocolComboBox);
				((DefaultCellEditor)editor).setClickCountToStart(1);
			}
			else{
			
				String strFilteredValue = (String)super.getValueAt(row,column);
				JTextField textField = new JTextField(strFilteredValue);
				editor = new DefaultCellEditor(textField);
				((DefaultCellEditor)editor).setClickCountToStart(1);
			}

			return editor;		
		}
	}

	class ButtonActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			DefaultTableModel tableModel = (DefaultTableModel)rpmConfigTable.getModel();
			// Commits a pending edit first, so the edited value lands in its row before rows are
			// added or removed.
			rpmConfigTable.editingStopped(null);
			int rowNumber;
			if(e.getSource() == addButton) {
				// An empty array still adds a full row, because the model pads it with null cells
				// up to the column count.
				tableModel.addRow(new String[0]);
			}
			else if(e.getSource() == deleteButton) {
				rowNumber = rpmConfigTable.getSelectedRow();
				// getSelectedRow returns -1 when nothing is selected, so removal is skipped then.
				if(rowNumber != -1) {
					tableModel.removeRow(rowNumber);
				}
			}
		}
	}

	class FieldActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Delegates to onOk of the base dialog.
			onOk();
		}
	}

}
