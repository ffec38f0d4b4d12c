/*
 * Builds a designer tab for editing a text agent's metadata: a host and a template file picked
 * through list dialogs, a table of record types, and a table of the selected record's fields.
 * onCreateView lays out the controls once. onInitialUpdate binds the record table to the selected
 * object's RecordTypes collection, and onUpdate moves the host and template values between the
 * text fields and that object through DataExchange. Template lines are fetched from the server
 * proxy and cached in mLineListModel until resetList clears the cache. Adding a record offers only
 * the lines no record claims yet, matched by each record's Lineno. Handlers call enableControls
 * after a change.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.IProxy;
import com.bravoria.dashboard.jaf.DataExchange;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.IDocumentCollData;
import com.bravoria.dashboard.jaf.IDocumentData;
import com.bravoria.dashboard.jaf.ListDlg;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.jaf.TabbedPageView;
import com.bravoria.dashboard.jaf.TableEx;
import com.bravoria.dashboard.jaf.TableModelEx;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TextAgentMDFieldPage extends TabbedPageView
{
	/**
	 * Returned by getInsets, so the page keeps a 10-pixel margin on every side.
	 */
	final Insets INSETS = new Insets( 10, 10, 10, 10 );
	/**
	 * Made read-only at the end of onCreateView, so it is filled only by doListHosts or onUpdate;
	 * its text decides whether the template and add buttons are enabled.
	 */
	JTextField mControlHostName = new JTextField(14);
	/**
	 * Read-only like the host field; set through doListTemplates or onUpdate, and its text,
	 * together with the host, enables the add button.
	 */
	JTextField mControlTemplateName = new JTextField(14);
	JTextField mControlSelectedRecord = new JTextField(14);
	JButton mcntrlTemplateNameButton = null;
	JButton mcntrlHostNameButton = null;
	JButton mcntrlAddButton = null;
	JButton mcntrlEditButton = null;
	JButton mcntrlDeleteButton = null;
	/**
	 * Its rows are the RecordTypes items of the selected object; a change of selection reloads the
	 * fields table.
	 */
	TableEx mcntrlRecordTable = new TableEx();
	TableEx mcntrlFieldsTable = new TableEx();
	TableModelEx mRecordTableModel = null;
	TableModelEx mFieldsTableModel = null;
	/**
	 * Cache of Line objects read from the template file; null means not loaded yet, and
	 * getLinesModel then reloads it from the server.
	 */
	DefaultListModel mLineListModel = null;

	public TextAgentMDFieldPage()
	{
		super();
	}
	
	public Insets getInsets()
	{
		return INSETS;
	}

	public void onCreateView()
	{
		ResourceBundle rb = getResourceBundle();
		
		
		String szTitle = ResourceLoaderHelper.getMessage(rb, "IDS_TEXT_AGENT_SOURCE_FIELD_PAGE_TITLE");
		setPageTitle( szTitle );
	
		BorderLayout pageLayout = new BorderLayout();
		setLayout( pageLayout );
		pageLayout.setVgap( 3 );

		

		

		// Host row: the label sits above, the read-only field in the centre and the select button
		// at the right.
		BorderLayout hostNameLayout = new BorderLayout();
		JPanel hostNamePanel = new JPanel( hostNameLayout );
		hostNameLayout.setHgap( 3 );
		String szHostName = ResourceLoaderHelper.getMessage(rb, "IDS_TEXT_AGENT_SOURCE_FIELD_HOST_NAME");

		hostNamePanel.add( new JLabel(szHostName), BorderLayout.NORTH );
		hostNamePanel.add( mControlHostName, BorderLayout.CENTER );
		String szSelect = ResourceLoaderHelper.getMessage(rb, "IDS_TEXT_AGENT_SOURCE_FIELD_SELECT");
		mcntrlHostNameButton = new JButton( szSelect );
		mcntrlHostNameButton.addActionListener( new HostNameListerner() );
		hostNamePanel.add( mcntrlHostNameButton, BorderLayout.EAST );		
		
		
		BorderLayout templateNameLayout = new BorderLayout();
		JPanel templateNamePanel = new JPanel( templateNameLayout );
		templateNameLayout.setHgap( 3 );
		String szTemplate = ResourceLoaderHelper.getMessage(rb, "IDS_TEXT_AGENT_SOURCE_FIELD_SOURCE_TEMPLATE");
		templateNamePanel.add( new JLabel(szTemplate), BorderLayout.NORTH );
		templateNamePanel.add( mControlTemplateName, BorderLayout.CENTER );
		szSelect = ResourceLoaderHelper.getMessage(rb, "IDS_TEXT_AGENT_SOURCE_FIELD_SELECT");
		// The field and the button each get a TemplateFileListener, so both of them open the
		// template dialog.
		mControlTemplateName.addActionListener( new TemplateFileListener() );
		mcntrlTemplateNameButton = new JButton( szSelect );
		mcntrlTemplateNameButton.addActionListener( new TemplateFileListener() );
		templateNamePanel.add( mcntrlTemplateNameButton, BorderLayout.EAST );		

		
		// Two columns with zero rows requested, so the host and template panels sit side by side
		// at equal width.
		GridLayout gl1 = new GridLayout( 0, 2 );
		gl1.setHgap( 3 );
		JPanel panel1 = new JPanel( gl1 );
		panel1.add( hostNamePanel );
		panel1.add( templateNamePanel );

		// Record Types Table
		JPanel recordButtonPanel = new JPanel( new BorderLayout() );
		
		// Three rows in one column stack the add, edit and delete buttons at equal height.
		JPanel buttonPanel = new JPanel(new GridLayout( 3, 0 ));
		
		String szButtonName = ResourceLoaderHelper.getMessage(rb, "IDS_TEXT_TEMPLATE_ADD_BUTTON_LABEL");
		mcntrlAddButton = new JButton( szButtonName );
		mcntrlAddButton.addActionListener( new AddRecordListerner() );

		szButtonName = ResourceLoaderHelper.getMessage(rb, "IDS_TEXT_TEMPLATE_EDIT_BUTTON_LABEL");
		mcntrlEditButton = new JButton( szButtonName );
		mcntrlEditButton.addActionListener( new EditRecordListerner() );
		
		szButtonName = ResourceLoaderHelper.getMessage(rb, "IDS_TEXT_TEMPLATE_DELETE_BUTTON_LABEL");
		mcntrlDeleteButton = new JButton( szButtonName );
		mcntrlDeleteButton.addActionListener( new DeleteRecordListerner() );
		
		buttonPanel.add( mcntrlAddButton );
		buttonPanel.add( mcntrlEditButton );
		buttonPanel.add( mcntrlDeleteButton );
	
		
		recordButtonPanel.add( buttonPanel, BorderLayout.NORTH );

		JPanel buttes = new JPanel( new BorderLayout() );
		buttes.add( Box.createVerticalGlue() );
		
		recordButtonPanel.add( buttes, BorderLayout.EAST );
		
		BorderLayout recordPanelLayout = new BorderLayout();
		JPanel recordPanel = new JPanel( recordPanelLayout );
		recordPanelLayout.setVgap( 3 );
		recordPanelLayout.setHgap( 3 );		
		mcntrlRecordTable.getScrollPane().setPreferredSize( new Dimension( 375, 100 ) );		
		String szName = ResourceLoaderHelper.getMessage(rb, "IDS_TEXT_TEMPLATE_RECORD_TYPES_LABEL");
		recordPanel.add( new JLabel( szName ), BorderLayout.NORTH );
		recordPanel.add( mcntrlRecordTable.getScrollPane(), BorderLayout.CENTER );
		// Selecting a record row reloads the fields table through doUpdateSourceFieldTable.
		mcntrlRecordTable.getSelectionModel().addListSelectionListener( new RecordTableSelectionListener() );	
		
		recordPanel.add( recordButtonPanel, BorderLayout.EAST );

		// Field Table
		JPanel fieldButtonPanel = new JPanel( new BorderLayout() );		
		JPanel panel = new JPanel(new GridLayout( 1, 0 ));
		szButtonName = ResourceLoaderHelper.getMessage(rb, "IDS_TEXT_TEMPLATE_DELETE_BUTTON_LABEL");
		// The button is hidden, but GridLayout still sizes the panel from it, so the fields panel
		// keeps an east column about as wide as a delete button.
		JButton dummyButton = new JButton( szButtonName );
		dummyButton.show( false );
		panel.add( dummyButton );
		fieldButtonPanel.add( panel, BorderLayout.NORTH );
		
		JPanel buttes1 = new JPanel( new BorderLayout() );
		buttes1.add( Box.createVerticalGlue() );
		fieldButtonPanel.add( buttes1, BorderLayout.EAST );
		

		BorderLayout fieldPanelLayout = new BorderLayout();
		JPanel fieldPanel = new JPanel( fieldPanelLayout );
		fieldPanelLayout.setVgap( 3 );
		fieldPanelLayout.setHgap( 3 );				
		mcntrlFieldsTable.getScrollPane().setPreferredSize( new Dimension( 375, 100 ) );		
		szName = ResourceLoaderHelper.getMessage(rb, "IDS_TEXT_TEMPLATE_FIELDS_TYPES_LABEL");
		fieldPanel.add( new JLabel( szName ), BorderLayout.NORTH );
		fieldPanel.add( mcntrlFieldsTable.getScrollPane(), BorderLayout.CENTER );
		fieldPanel.add( fieldButtonPanel, BorderLayout.EAST );
		
		// Two rows give the record panel and the fields panel equal halves of the height.
		JPanel mainPanel = new JPanel( new GridLayout( 2, 0 ) );
		mainPanel.add( recordPanel );
		mainPanel.add( fieldPanel );
		
		add( panel1, BorderLayout.NORTH );
		add( mainPanel, BorderLayout.CENTER );

		// Both fields stay read-only, so their values come only from the list dialogs or from
		// onUpdate.
		mControlHostName.setEditable( false );
		mControlTemplateName.setEditable( false );
	}
	
	public void onInitialUpdate()
	{
		// Rebuilds the record model from the current RecordTypes collection; refreshControls
		// relies on this after records are deleted. The fields table starts empty because no
		// record row is selected yet.
		setupRecordTable( getRecordTableModel(getTextAgentRecordTypes()) );
		enableControls();
		
		// Setup Fields Table with null
		setupFieldsTable( null );
	}
	
	public void onUpdate( boolean bSave, String szID )
	{
		// With no selected user object nothing is transferred, but the buttons are still
		// re-evaluated. The key TemplateFileName is also read by isSameTemplateFileName.
		DocumentData dObj = (DocumentData) ((DesignerDocument) mDocument).getSelectedUserObj();

		if (dObj != null)
		{
			DataExchange.DataTransfer( mControlHostName, dObj, "Host Names", szID, bSave );
			DataExchange.DataTransfer( mControlTemplateName, dObj, "TemplateFileName", szID, bSave );
		}
		
		enableControls();
	}

	public String getMessageFromResource( String szID )
	{
		ResourceBundle rb = getResourceBundle();
		return ResourceLoaderHelper.getMessage(rb, szID);
	}

	public TextAgentMDDataObj getTextAgentMDDataObj()
	{
		return (TextAgentMDDataObj) ((DesignerDocument) mDocument).getSelectedUserObj();
	}
	
	public DesignerDocument getDesignerDocument()
	{
		return((DesignerDocument)mDocument);
	}

	public TableModelEx getRecordTableModel(IDocumentCollData docColl)
	{
		// Declare Custom Column Names
		String szRecordNames = getMessageFromResource("IDS_TEXT_TEMPLATE_RECORD_NAME");
		String szRecordDelimeter = getMessageFromResource("IDS_TEXT_TEMPLATE_RECORD_DELIMETER");
		String szGlobal = getMessageFromResource("IDS_TEXT_TEMPLATE_RECORD_GLOBAL");

		// Put into array format
		String[] szColumnNames = {szRecordNames, szRecordDelimeter, szGlobal};
		// The keys pair with the headings by position: column 0 shows property Name, column 1
		// Delimiter, column 2 Global. The model is also kept in mRecordTableModel.
		String[] szColumnKeyNames = {"Name", "Delimiter", "Global" };
		
		// Create new TableModelEx 
		mRecordTableModel = new TableModelEx( szColumnNames, szColumnKeyNames, docColl, false );
		
		return mRecordTableModel;
	}
	
	public TableEx getRecordTable()
	{
		return mcntrlRecordTable;
	}
	
	public int getSelectedRecord()
	{
		return getRecordTable().getSelectedRow();
	}
		
	public TextAgentRecordTypeMDDataCollObj getTextAgentRecordTypes()
	{
		// Get the docuemnt and then the document collection
		TextAgentMDDataObj mdObj = getTextAgentMDDataObj();
		TextAgentRecordTypeMDDataCollObj docColl = (TextAgentRecordTypeMDDataCollObj) (IDocumentCollData) mdObj.getProperty( "RecordTypes" );
		return docColl;
	}	
	
	public int getRecordCount()
	{
		TextAgentMDDataObj mdObj = getTextAgentMDDataObj();
		Object docObj = mdObj.getProperty( "RecordTypes");
		IDocumentCollData docColl = (IDocumentCollData)docObj;
		return( docColl.getSize() );
	}

	public TextAgentRecordTypeMDDataObj getRecord( int iWhich )
	{
		// Get the docuemnt and then the document collection
		TextAgentMDDataObj mdObj = getTextAgentMDDataObj();
		IDocumentCollData docColl = (IDocumentCollData)mdObj.getProperty( "RecordTypes" );

		// Get the record at the requested position, if it exists.
		TextAgentRecordTypeMDDataObj record = null;
		// Returns null for -1, which getSelectedRow gives when nothing is selected, and for an
		// index past the end after a deletion. Callers check for null.
		if (iWhich >= 0 && iWhich < docColl.getSize())
		{
			record = (TextAgentRecordTypeMDDataObj)docColl.getItem( iWhich );
		}

		return (record);
	}	

	/**
	 * One template line and its 0-based number. toString returns the text, so list views show the
	 * line itself.
	 */
	public class Line
	{
		String mszLine;
		int miLineNo;
		
		public Line( String szLine, int iLineNo )
		{
			mszLine = szLine;
			miLineNo = iLineNo;
		}

		public int getLineNo()	{ return (miLineNo); }
		/**
		 * Produces the form stored in a record's Lineno property, for example 7 becomes "7".
		 */
		public String getLineNoString()	{ return (String.valueOf( miLineNo )); }
		public String getLine()	{ return (mszLine); }
		public String toString()	{ return (mszLine); }
	}

	public void setupRecordTable( TableModelEx model )
	{
	    TableEx table = getRecordTable();
	    
		if (table != null)
		{
		  table.setModel( model );
		  // An argument of -1 makes JTable fit all columns to the table width.
		  table.sizeColumnsToFit(-1);
		  table.updateUI();
	    }
	}

	public boolean isRecordExist()
	{
	    DesignerDocument document = getDesignerDocument();
	    DocumentData documentData = (DocumentData)document.getSelectedUserObj();
	    // Used by doListTemplates to decide whether changing the template must first delete the
	    // existing records.
	    IDocumentCollData docObj = (IDocumentCollData) documentData.getProperty( "RecordTypes" );
	    if (docObj.getSize() > 0)
	    	return( true );
	    else
	    	return( false );
	}

	void setDefaultListModel( DefaultListModel model )
	{
	    mLineListModel = model;
	}

	public DefaultListModel getLinesModel()
	{
		// The first call after resetList fetches the template from the server. Later calls reuse
		// the cached model.
		if (mLineListModel == null)
		{
			mLineListModel = new DefaultListModel();
			loadLines( mLineListModel );
		}
		return mLineListModel;
	}

	public IDocumentData getRecordWithLineNo( String szLineNo )
	{
	    TextAgentRecordTypeMDDataCollObj records = getTextAgentRecordTypes();
	    for (int i = 0; i < records.getSize(); i++)
	    {
	      IDocumentData docObj = records.getItem( i );
	      // Exact string match on Lineno, so "07" does not match "7". The first matching record is
	      // returned, and null if none matches.
	      if (((String)docObj.getProperty( "Lineno" )).compareTo( szLineNo ) == 0)
	        return docObj;
	    }
	    return null;
	}

	public DefaultListModel getUpdatedListModel()
	{
		DefaultListModel newModel = new DefaultListModel();
	    DefaultListModel oldModel = getLinesModel();
	    for (int i = 0; i < oldModel.size(); i++)
	    {
	      Line line = (Line)oldModel.getElementAt( i );
	      IDocumentData docObj = getRecordWithLineNo( line.getLineNoString() );
	      if (docObj == null) // if document does not exist
	      {
	        newModel.addElement( line );
	      }
	    }
	    return newModel;
	}

	public void loadLines( DefaultListModel listModel )
	{
		String szHostName = getHostName();
		String szTemplateFileName = getTemplateFileName();
		BufferedReader in;
		String szContent = null;

		try
		{
	    	DesignerDocument document = getDesignerDocument();
	    	IApplication serverApplicationObj =document.getServerApplicationObject();
			IProxy proxy = serverApplicationObj.getProxy();
	      	// The whole file arrives as one string for the host and file name shown in the fields,
	      	// and is split into lines locally.
	      	szContent = proxy.getFileContent( szHostName, 1, szTemplateFileName );
	    	in = new BufferedReader(new StringReader(szContent));
		    readLines( in, listModel );
		    in.close();
		    in = null;
		}
		catch (Exception e)
		{
			// Any failure, including one in the proxy call, is shown in a dialog. getLinesModel
			// has already cached listModel, so it stays cached with whatever lines were added.
			String szMsg = e.getMessage();
			OptionPaneEx.showMessageDialog( szMsg );
		}
	}

	public void readLines( BufferedReader in, DefaultListModel listModel )
	{
	    try
	    {
	      // Numbers run from 0 with no gaps, so line n sits at index n of the full model;
	      // doEditRecord relies on this.
	      int    iLineNo = 0;
	      String szLine = in.readLine();

	      while (szLine != null)
	      {
	        listModel.addElement( new Line( szLine, iLineNo ) );
	        szLine = in.readLine();
	        iLineNo++;
	      }
	    }
	    catch (Exception e)
	    {
	    }
	}

	public String getHostName()
	{
		return mControlHostName.getText();
	}
	
	public void setHostName( String szHostName )
	{
		mControlHostName.setText( szHostName );
	}
	
	public String getTemplateFileName()
	{
		return mControlTemplateName.getText();
	}
	
	public void setTemplateFileName( String szTemplateFileName )
	{
		mControlTemplateName.setText( szTemplateFileName );
	}
	
	public TableModelEx getFieldsTableModel(IDocumentCollData docColl)
	{
		// Declare Custom Column Names
		String szFieldNames = getMessageFromResource("IDS_TEXT_TEMPLATE_FIELD_NAME");
		String szFieldType = getMessageFromResource("IDS_TEXT_TEMPLATE_FIELD_TYPE");
		String szPosition = getMessageFromResource("IDS_TEXT_TEMPLATE_POSITION");

		// Put into array format
		String[] szColumnNames = {szFieldNames, szFieldType, szPosition};
		// The keys pair with the headings by position: Name, TypeName and Position.
		String[] szColumnKeyNames = {"Name", "TypeName", "Position" };
		
		// Create new TableModelEx 
		mFieldsTableModel = new TableModelEx( szColumnNames, szColumnKeyNames, docColl, false );
		
		return mFieldsTableModel;
	}
	
	public TableEx getFieldsTable()
	{
		return mcntrlFieldsTable;
	}
	
	public void setFieldsTableModel( TableModelEx fieldsTableModel )
	{
	    // Setup table model
	    getFieldsTable().setModel( mFieldsTableModel );  
	  }
	
	public void setupFieldsTable( IDocumentCollData docCollection )
	{
		IDocumentCollData docColl = docCollection;
		// A null collection becomes an empty token collection, so the table shows its headers with
		// no rows.
		if (docColl == null)
		{
			docColl = new TextAgentTokenMDDataCollObj();
		}
		
	    setFieldsTableModel( getFieldsTableModel(docColl) );
	    TableEx table = getFieldsTable();
	    table.updateUI();
	    table.sizeColumnsToFit(-1);
	}

	public boolean isSameTemplateFileName( String szNewFileName )
	{
	  // Get Template FileName
	  String szTemplateFileName = (String)getTextAgentMDDataObj().getProperty( "TemplateFileName" );
	  // Compares with the TemplateFileName property of the selected object, not with the text
	  // field; the match is exact and case-sensitive.
	  if (szTemplateFileName.compareTo( szNewFileName ) == 0)
	    return true;
	  else
	    return false;
	}

	public Vector getFileNames()
	{
		Vector fileNames = null;
		try 
	    { 
	    	// Get Access to HostName
			String szHostName = getHostName();
			DesignerDocument document = getDesignerDocument();
	    	IApplication serverApplicationObj = document.getServerApplicationObject();
			IProxy proxy = serverApplicationObj.getProxy();
	      	// If the proxy call throws, a message is shown and null is returned, and
	      	// doListTemplates then opens no dialog.
	      	fileNames = proxy.getTemplateFiles( szHostName );
		}
		catch (Exception e)
	    {
			String szMsg = getMessageFromResource("IDS_TEXTAGENT_CANNOT_LOAD_FILENAMES");
			OptionPaneEx.showMessageDialog(szMsg);
		}

		return(fileNames );
	}	

	public void doListHosts()
	{
		DesignerDocument document = getDesignerDocument();
		IDocumentCollData hostNames = (IDocumentCollData)document.getProperty( "HostNames" );
		// Lists the document's HostNames collection through its Name property; the chosen item is
		// cast to String.
		ListDlg dlg = new ListDlg("IDD_HOST_NAME_LIST_DLG", "Name", hostNames, new Boolean(true) );

		dlg.show();
		if (dlg.isOK())
		{
			String szHost = (String)dlg.getSelectedItem();
			setHostName( szHost );
			enableControls();
		}
	}

	public void doListTemplates()
	{
	    Vector fileNames = getFileNames();
	    if (fileNames != null)
	    {
	      ListDlg dlg = new ListDlg("IDD_TEMPLATE_LIST_DLG", fileNames, null );
	      dlg.show();
	      if (dlg.isOK())
	      {
	        String szName = (String)dlg.getSelectedItem();
	        // Choosing the template already stored changes nothing.
	        if ( isSameTemplateFileName(szName) == false)
	        {
	          if (isRecordExist())
	          {
	            String szWarning = getMessageFromResource("IDS_TEXTAGENT_CHANGE_TEMPLATE_FILENAME_WARNING");
	            String szTitle = getMessageFromResource("IDS_TEXTAGENT_CHANGE_TEMPLATE_FILENAME_WARNING_TITLE");
	            // A result of 0 is the first, accepting option. Only then are all records deleted,
	            // and the name changes only if the deletion succeeds.
	            if (OptionPaneEx.showConfirmDialog( szWarning, szTitle, 0 ) == 0)                        
	            {
	              boolean bTemp = doDeleteRecords();
	              if (bTemp)                                                     
	                setTemplateFileName( szName );
	            }
	          }
	          else
	          {
	            // With no records nothing needs deleting. Clearing the line cache makes the next
	            // add read lines from the new file.
	            setTemplateFileName( szName );
	            resetList();
	            enableControls();
	          }
	        }
	      }
	    }
	}

	public boolean doDeleteRecords()
	{
		TextAgentMDDataObj tdObj = getTextAgentMDDataObj();
	    boolean bTemp = tdObj.deleteRecords();
	    if (bTemp)
	    {
	      // After deletion the object is refreshed, both tables are rebuilt through
	      // onInitialUpdate, and the line cache is cleared.
	      tdObj.refresh();
	      refreshControls();
	      resetList();
	      return true;
	    }
	    else
	    	return false;
	}

	public void refreshControls()
	{
		onInitialUpdate();
	}
	
	public void resetList()
	{
	    setDefaultListModel( null );
	}

	public void doAddRecord()
	{
	    TextAgentRecordTypeMDDataCollObj records = getTextAgentRecordTypes();
	    // The dialog offers only the lines not yet claimed by a record.
	    DefaultListModel listModel = getUpdatedListModel();
		TextAgentBrowserDlg dlg = new TextAgentBrowserDlg( null, listModel, records );
		dlg.show();
	    if (dlg.isOK())
	    {
	    	TextAgentMDDataObj tdObj = getTextAgentMDDataObj();
	    	dlg.getRecord().setProperty( "Lineno", ((Line)listModel.getElementAt( dlg.getCurrentSelection() )).getLineNoString() );
	    	tdObj.createRecordsAndToken( dlg.getRecord(), dlg.getSelectedTokens() );
	    	mcntrlRecordTable.updateUI();
			enableControls();
	    }
	}

	public void doEditRecord()
	{
		DefaultListModel linesModel = getLinesModel();
		DefaultListModel listModel = new DefaultListModel();
		TextAgentRecordTypeMDDataObj currRecord = getRecord( getSelectedRecord() );

		if (currRecord != null)
		{
			String szLineNo = (String)currRecord.getProperty( "Lineno" );
			// Lineno is parsed and used directly as an index into the full, unfiltered lines
			// model, which holds because readLines numbers lines from 0. For example, "4" picks
			// element 4, and the dialog sees only that line.
			listModel.addElement( linesModel.getElementAt( new Integer( szLineNo ) ) );

			TextAgentEditDlg dlg = new TextAgentEditDlg( null, null, listModel, currRecord, getTextAgentMDDataObj() );
			dlg.show();
			if (dlg.isOK())
			{
		        // Reloads the fields table from the edited record so that changed fields appear.
		        setupFieldsTable( currRecord.getFields() );
		        enableControls();
			}
		}
	}

	void doUpdateSourceFieldTable()
	{
	    // Get Record Types
	    int iRow = mcntrlRecordTable.getSelectedRow();
	    TextAgentMDDataObj mdObj = getTextAgentMDDataObj();
		// Called from the selection listener only while a row is selected.
		setupFieldsTable( getRecord( iRow ).getFields() );
		TableEx table = getFieldsTable();
		enableControls();
	}

	public void doDeleteRecord()
	{
	    // Ask user for warning
	    int iRow = getSelectedRecord();
	    String szWarning = getMessageFromResource("IDS_TEXTAGENT_DELETE_RECORD_WARNING");
	    String szTitle = getMessageFromResource("IDS_TEXTAGENT_DELETE_RECORD_WARNING_TITLE");
	    if (OptionPaneEx.showConfirmDialog( szWarning, szTitle, 0 ) == 0)                        
	    {
	      TextAgentRecordTypeMDDataObj record = getRecord( iRow );
	      TextAgentMDDataObj mdObj = getTextAgentMDDataObj();
	      boolean bTemp = mdObj.deleteRecord( record );
	      if (bTemp)
	      {
	        enableControls();

	        // Go to next record and update the source fields table
			iRow = getSelectedRecord();

			if (iRow != -1)
			{
		        record = getRecord( iRow );
		        if (record != null)
		          setupFieldsTable( record.getFields() );
		        else
		        {
		          setupRecordTable( getRecordTableModel(getTextAgentRecordTypes()) );
		          setupFieldsTable( null );
		        }        
			}
			else
		        setupFieldsTable( null );
	      }
	    }
	}

	void enableControls()
	{
	  // Disables everything first, then enables the buttons by rule. The two text fields stay
	  // disabled, and the host button is never changed here.
	  mcntrlTemplateNameButton.setEnabled( false );
	  mcntrlAddButton.setEnabled( false );
	  mcntrlEditButton.setEnabled( false );
	  mcntrlDeleteButton.setEnabled( false );
	  mControlHostName.setEnabled( false ); 
	  mControlTemplateName.setEnabled( false );

	  String szHostName = mControlHostName.getText();
	  String szTemplateName = mControlTemplateName.getText();

		// Enable control
	  if (szHostName.length() != 0)
	    mcntrlTemplateNameButton.setEnabled( true );
	  if (szHostName.length() != 0 && szTemplateName.length() != 0)
	    mcntrlAddButton.setEnabled( true );
	  // Edit and delete need both a selected row and a non-empty RecordTypes collection.
	  if (( mcntrlRecordTable.getSelectedRow() != -1 ) && ( getRecordCount() != 0 ))
	  {
	    	mcntrlEditButton.setEnabled( true );
			mcntrlDeleteButton.setEnabled( true );
		}

		// Repaints both tables so that model changes made by the handlers become visible.
		getRecordTable().updateUI();
		getFieldsTable().updateUI();
	}

	class RecordTableSelectionListener implements ListSelectionListener
	{  
		public void valueChanged( ListSelectionEvent e )
		{
			// Only the final event of a selection change reaches the update, and only while a
			// row is selected.
			if (!e.getValueIsAdjusting() && mcntrlRecordTable.getSelectedRow() != -1)
			{
				doUpdateSourceFieldTable();
			}
		}
	}

	/**
	 * Shared by the template field and its select button.
	 */
	class TemplateFileListener implements ActionListener
	{
		public void actionPerformed( ActionEvent e )
		{
			doListTemplates();
		}
	}
	
	class HostNameListerner implements ActionListener
	{
		public void actionPerformed( ActionEvent e )
		{
			doListHosts();
		}
	}

	class AddRecordListerner implements ActionListener
	{
		public void actionPerformed( ActionEvent e )
		{
			doAddRecord();
		}
	}
	
	class EditRecordListerner implements ActionListener
	{
		public void actionPerformed( ActionEvent e )
		{
			doEditRecord();
		}
	}

	class DeleteRecordListerner implements ActionListener
	{
		public void actionPerformed( ActionEvent e )
		{
			doDeleteRecord();
		}
	}

}
