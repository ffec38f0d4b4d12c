/*
 * Builds a tab page with three stacked sections: a table of name/value parameters with Add and
 * Delete buttons, and two text panes for startup and shutdown commands. setCollectionTypeMDObject
 * must be called first, because onInitialUpdate and onUpdate both read the data object it stores.
 * onCreateView builds the layout, onInitialUpdate binds the object's "Parameters" collection to
 * the table through TableModelEx, and onUpdate moves command text between the panes, hidden text
 * fields and the data object through DataExchange. Commands are stored as one semicolon-joined
 * string and shown one per line, while the Delete button follows the table selection and a custom
 * renderer masks password-type values.
 */
package com.bravoria.dashboard.framework;

import com.bravoria.dashboard.jaf.DataExchange;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.IDocumentCollData;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.jaf.RowEditor;
import com.bravoria.dashboard.jaf.TabbedPageView;
import com.bravoria.dashboard.jaf.TableEx;
import com.bravoria.dashboard.jaf.TableModelEx;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/////////////////////////////////////////////////////////////////////////////
public class CollectionTypeMDParametersPage extends TabbedPageView
{
	/**
	 * Returned by getInsets, so the page keeps a 10-pixel margin on every side.
	 */
	final Insets INSETS = new Insets( 10, 10, 10, 10 );
	/**
	 * Read when the page is constructed, so the main frame must already exist by then.
	 */
	ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle();

	// Variables for Template parameters
	protected ParametersTableEx mcntrlParametersTable = new ParametersTableEx(this,false);
	/**
	 * Stays null until onInitialUpdate, and the Delete action reads rows through it.
	 */
	protected TableModelEx mTableModel = null;
	protected CollectionTypeMDDataObj mObj = null;

	// Variables for Startup and Cleaup commands
	protected DefaultTableModel mStartupTableModel = new DefaultTableModel();
	protected DefaultTableModel mShutdownTableModel = new DefaultTableModel();

	/**
	 * These fields are never added to the layout; they carry the semicolon-joined command strings
	 * between the panes and the data object for DataExchange.
	 */
	protected JTextField mStartupCommands = new JTextField();
	protected JTextField mShutdownCommands = new JTextField();

	protected JEditorPane mStartupPane = new JEditorPane();
	protected JEditorPane mShutdownPane = new JEditorPane();
	/**
	 * Holds the single column name "Command", which onCreateView adds and onInitialUpdate passes
	 * to both command table models, so creation must come first.
	 */
	protected Vector vCommandColumnNames = new Vector();

	/**
	 * Created in buildButtonPanel; setDeleteButton dereferences it, so selection events can only
	 * be handled after onCreateView has built the panel.
	 */
	private javax.swing.JButton _deleteButton;

	static String szResourceBundle = "com.bravoria.dashboard.framework.FrameworkResources";
 
	/////////////////////////////////////////////////////////////////////////////
	public CollectionTypeMDParametersPage()
	{
		mcntrlParametersTable.getSelectionModel().addListSelectionListener( new SymListSelectionListener() );
	}

	/////////////////////////////////////////////////////////////////////////////
	private void setDeleteButton() 
	{
		int idx = mcntrlParametersTable.getSelectedRow();
		int total = mcntrlParametersTable.getRowCount();
		// getSelectedRow gives -1 when nothing is selected, so for example with 3 rows the button
		// is enabled for rows 0 to 2 and disabled at -1.
		_deleteButton.setEnabled( (idx > -1) && (idx < total) );
	}

	/////////////////////////////////////////////////////////////////////////////
	public Insets getInsets()
	{
		return INSETS;
	}

	/////////////////////////////////////////////////////////////////////////////
	public void setCollectionTypeMDObject( CollectionTypeMDDataObj obj )
	{
		mObj = obj;
	}
	
	/////////////////////////////////////////////////////////////////////////////
	private JPanel buildButtonPanel()
	{
		JPanel subPanel = new JPanel(new BorderLayout());

		// Two grid rows stack Add above Delete at equal size, and placing the grid at NORTH keeps
		// the buttons at their preferred height instead of stretching down the panel.
		JPanel buttonPanel = new JPanel( new GridLayout(2, 0, 10, 10) );
		subPanel.add(buttonPanel, BorderLayout.NORTH);
		SymAction lSymAction = new SymAction();

		ResourceBundle bundle = getResourceBundle();
		String szAddLabel = ResourceLoaderHelper.getMessage( bundle, "IDS_ADD_BUTTON_LABEL" );
		String szDeleteLabel = ResourceLoaderHelper.getMessage( bundle, "IDS_DELETE_BUTTON_LABEL" );

		JButton addButton = new JButton( szAddLabel );
		addButton.setActionCommand( "Add" );
		buttonPanel.add( addButton );
		addButton.addActionListener( lSymAction);

		_deleteButton = new JButton( szDeleteLabel );
		_deleteButton.setActionCommand( "Delete" );
                buttonPanel.add( _deleteButton );
                _deleteButton.addActionListener( lSymAction);
		// Sets the starting state as soon as the button exists; with no selected row it starts
		// disabled.
		setDeleteButton();

		return subPanel;
	}

	/////////////////////////////////////////////////////////////////////////////
	public void onCreateView()
	{
		setPageTitle( ResourceLoaderHelper.getMessage( bundle, "IDS_PARAMETERS_LABEL" ));
		// Three grid rows give the parameters, startup and shutdown sections one third of the
		// height each, in the order they are added below.
		setLayout(  new GridLayout(3, 0, 5, 5) );

		mcntrlParametersTable.getScrollPane().setPreferredSize(new Dimension(50, 75));
		mStartupPane.setPreferredSize(new Dimension(50, 75));
		mShutdownPane.setPreferredSize(new Dimension(50, 75));

		JPanel mainPanel = new JPanel(new BorderLayout());

		JPanel parametersPanel = new JPanel(new BorderLayout( 5, 5));
		parametersPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Parameters", TitledBorder.LEFT, TitledBorder.TOP));

		JPanel buttonPanel = buildButtonPanel();
		parametersPanel.add(buttonPanel, BorderLayout.EAST);


		JPanel commandsPanel = new JPanel( new GridLayout(2,0,5,5) );
		JPanel startupCommandPanel = new JPanel( new BorderLayout(5, 5) );
		startupCommandPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Startup Commands", TitledBorder.LEFT, TitledBorder.TOP));
		JPanel shutdownCommandPanel = new JPanel( new BorderLayout(5, 5) );
		shutdownCommandPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Shutdown Commands", TitledBorder.LEFT, TitledBorder.TOP));

		parametersPanel.add( mcntrlParametersTable.getScrollPane(), BorderLayout.CENTER );
		add( parametersPanel );

		startupCommandPanel.add( new JScrollPane(mStartupPane), BorderLayout.CENTER );
		shutdownCommandPanel.add( new JScrollPane(mShutdownPane), BorderLayout.CENTER );
		add( startupCommandPanel );
		add( shutdownCommandPanel );
		vCommandColumnNames.addElement("Command");
	}

	/////////////////////////////////////////////////////////////////////////////
	public void onInitialUpdate()
	{	
		// Bind the parameter collection of the data object to the table
		IDocumentCollData obj = (IDocumentCollData)
			mObj.getProperty("Parameters");

		String columnNames[] = new String[2];
		columnNames[0] = ResourceLoaderHelper.getMessage( bundle, "IDS_PARAMETER_NAME_LABEL" ); 
		columnNames[1] = ResourceLoaderHelper.getMessage( bundle, "IDS_PARAMETER_VALUE_LABEL" ); 
		String columnMethods[] = new String[2];
		columnMethods[0] = "CollectionTypeParameterName";
		columnMethods[1] = "CollectionTypeParameterValue";
		mTableModel = new TableModelEx(columnNames, columnMethods, obj, true);
		mcntrlParametersTable.setModel( mTableModel );

		mStartupTableModel.setDataVector(new Vector(), vCommandColumnNames);
		mShutdownTableModel.setDataVector(new Vector(), vCommandColumnNames);

		// Installed after setModel, because JTable rebuilds its columns from a new model by
		// default and would drop a renderer set earlier; column 1 holds the values.
		mcntrlParametersTable.getColumnModel().getColumn(1).setCellRenderer( new MultiRenderer(this) );
	}

	/////////////////////////////////////////////////////////////////////////////
	public void onUpdate(boolean bInitialUpdate, String szField)
	{
		if( bInitialUpdate == false )
		{
			// Saving direction: pane lines are joined with semicolons before the transfer, so
			// "start a" and "start b" on two lines become "start a;start b".
			String szStartup = mStartupPane.getText().replace('\n', ';');
			if( szStartup == null )
				szStartup = new String();
			mStartupCommands.setText(szStartup);

			String szShutdown = mShutdownPane.getText().replace('\n', ';');
			if( szShutdown == null )
				szShutdown = new String();
			mShutdownCommands.setText(szShutdown);

			// Commits a cell still being typed into the model, so the value being edited is not
			// lost when the data is saved.
			if( mcntrlParametersTable.isEditing() )
			{
				mcntrlParametersTable.getCellEditor().stopCellEditing();
			}
		}

		// The steps around these calls depend on direction: when not initial the fields are filled
		// first and then handed to the object, and on initial the fields are read afterwards to
		// fill the panes.
		DataExchange.DataTransfer(mStartupCommands, mObj, "StatrupCommands", szField, bInitialUpdate);
		DataExchange.DataTransfer(mShutdownCommands, mObj, "ShutdownCommands", szField, bInitialUpdate);

		if( bInitialUpdate == true )
		{
			String szStartup = mStartupCommands.getText();
			if( szStartup == null )
				szStartup = new String();
			// Loading reverses the join, so "a;b" shows as two lines; a semicolon typed inside one
			// line therefore comes back as a line break.
			szStartup = szStartup.replace(';', '\n');
			mStartupPane.setText(szStartup);

			String szShutdown = mShutdownCommands.getText();
			if( szShutdown == null )
				szShutdown = new String();
			szShutdown = szShutdown.replace(';', '\n');
			mShutdownPane.setText(szShutdown);
		}

		// Refits the columns and repaints so parameter changes made behind the model are shown.
		mcntrlParametersTable.sizeColumnsToFit(1);
		mcntrlParametersTable.updateUI();
	}

	/////////////////////////////////////////////////////////////////////////////
	class SymAction implements java.awt.event.ActionListener
	{
		/**
		 * The "Add" command asks ParameterDlg for a name and value and, when confirmed, appends a
		 * type 0 parameter to the collection; every other command deletes the selected row.
		 */
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			if( event.getActionCommand().equals("Add") )
			{
				ParameterDlg pdlg = new ParameterDlg(true, "IDD_PARAMETER_DLG", szResourceBundle );
				pdlg.show();
				if(pdlg.isOK())
				{
					String szParamName = pdlg.getParameterName();
					String szParamValue = pdlg.getParameterValue();

					CollectionTypeParameterMDDataCollObj dataCollObj = (CollectionTypeParameterMDDataCollObj)
						mObj.getProperty("Parameters");
					dataCollObj.createObject(szParamName, szParamValue, 0);
					// The record was added to the collection rather than through the model, so
					// updateUI is used to redraw the table.
					mcntrlParametersTable.updateUI();
				}
			}
			else
			{
				CollectionTypeParameterMDDataCollObj dataCollObj = (CollectionTypeParameterMDDataCollObj)(IDocumentCollData)
					mObj.getProperty("Parameters");
				int index = mcntrlParametersTable.getSelectedRow();
				// With no selection (-1) nothing is deleted.
				if( index > -1 )
				{
					// The model maps the selected row to its data object, and the collection
					// removes that object before the table is told the row is gone.
					CollectionTypeParameterMDDataObj dataObj = (CollectionTypeParameterMDDataObj)mTableModel.getDataObject(index);
					dataCollObj.delete(dataObj);
					mTableModel.fireTableRowsDeleted( index, index);
				}
			}
			// Runs after both actions, since a delete can leave no selection and the button must
			// follow.
			setDeleteButton();
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	class SymListSelectionListener implements ListSelectionListener 
	{
		public void valueChanged(ListSelectionEvent e) 
		{
			setDeleteButton();
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	class tableListener implements TableModelListener
	{
		public void tableChanged(TableModelEvent e)
		{
			mcntrlParametersTable.updateUI();
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	///
	///	class ParametersTableEx
	///
	static class ParametersTableEx extends TableEx
	 {
		private final CollectionTypeMDParametersPage parentPage;
		public ParametersTableEx(CollectionTypeMDParametersPage parentPage)
		{
			this.parentPage = parentPage;
		}
		
		public ParametersTableEx(CollectionTypeMDParametersPage parentPage, boolean useHelpView)
		{
			super(useHelpView);
			this.parentPage = parentPage;
		}
		
		/**
		 * Only column 0, the parameter name, is read-only; the value column and any other index
		 * can be edited.
		 */
		public boolean isCellEditable(int row, int column)
		{
			if(column == 0)
				return false;
			return true;
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	static class MultiRenderer extends DefaultTableCellRenderer
	{
		/**
		 * A single label is reused to draw every masked cell.
		 */
		JLabel label;
	        /**
	         * Ensures the row editor is created and put on column 1 only once per renderer.
	         */
	        boolean mbOneTimeInitialization;
		RowEditor mRowEditor;
		DefaultCellEditor mPasswordEditor;

		private final CollectionTypeMDParametersPage parentPage;
		
		MultiRenderer(CollectionTypeMDParametersPage parentPage)
		{
			this.parentPage = parentPage;
			label = new JLabel();
	                mbOneTimeInitialization = false;
		}

	    public String hideText( int size )
	    {
	        // Builds one asterisk per character, so size 5 gives "*****" and 0 gives an empty
	        // string.
	        String szName = new String();
	        for( int idx = 0; idx < size; idx++)
	        {
	            szName += "*";
	        }
	        return szName;
	    }


	    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column )
	    {
                // Reads the row's data object to get its type, so the table model must be a
                // TableModelEx and each record must have an Integer type.
                TableModelEx model = (TableModelEx)table.getModel();
		CollectionTypeParameterMDDataObj obj = (CollectionTypeParameterMDDataObj)model.getDataObject(row);
                Integer type = (Integer)obj.getProperty("CollectionTypeParameterType");

		// type 7 marks a password parameter
		if( (type.intValue() == CollectionTypeParameterMDDataObj.PASSWORD_TYPE) )
	        {
		    String val = (String)value;
		    // A null value is masked as an empty string, like the non-password branch below,
		    // which maps null to "".
		    label.setText(hideText(val == null ? 0 : val.length()));

		    // set the appropriate editor here also - that the table editor receives the correct characters
		    if( mbOneTimeInitialization == false )
		    {
		        // On the first password row drawn, a RowEditor replaces column 1's editor and a
		        // shared JPasswordField editor is made.
		        mRowEditor = new RowEditor(table);
			mPasswordEditor = new DefaultCellEditor( new JPasswordField());
			table.getColumnModel().getColumn(1).setCellEditor(mRowEditor);
		        mbOneTimeInitialization = true;
		    }
		    // Editors are registered while cells are painted, so a password row gets the password
		    // editor only after it has been drawn at least once.
		    mRowEditor.setEditorAt(row, mPasswordEditor);
		    
                    // The masked label is returned as is, without the selection or focus colouring
                    // that the default renderer applies.
                    return label;
		}
	        else
                {
		    // Other types go to the default renderer with null shown as an empty string, so they
		    // get normal selection colouring.
		    return(super.getTableCellRendererComponent(table, (value == null ? "" : value.toString()), isSelected, hasFocus, row, column));
                } 
    	    }
	}
}
