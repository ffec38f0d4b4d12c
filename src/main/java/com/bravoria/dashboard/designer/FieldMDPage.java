/*
 * Tabbed page that lists the fields of the selected target table and lets the user add, edit and
 * delete them. onCreateView builds the table and a column of three buttons. onInitialUpdate binds
 * the table to the table's "Fields" collection through a TableModelEx wrapped in a TableSorter,
 * and loads the dimension table names that FieldDlg offers. Button clicks open FieldDlg or a
 * confirmation dialog, change the document objects, then re-sort and redraw. enableControls
 * decides which buttons are usable, and it runs after selection changes and updates.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.IDocumentCollData;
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

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;

public class FieldMDPage extends TabbedPageView
{
    /**
     * One shared Insets object gives the page a fixed 10-pixel margin on every side, and getInsets
     * returns it each time.
     */
    final Insets INSETS = new Insets( 10,10,10,10 );
    public Insets getInsets(){ return INSETS; }
    protected FieldTableEx mcntrlTable=null;
    protected TableModelEx mTableModel=null;
    protected TableSorter mSorterTableModel=null;
    protected JComboBox mCntrlDimensionTablesLst;
    protected JButton mCntrlAddButton;
    protected JButton mCntrlEditButton;
    protected JButton mCntrlDeleteButton;

    /**
     * Dimension table names from the document's target tables, followed by a trailing blank entry.
     * They are filled in onInitialUpdate and handed to every FieldDlg the page opens.
     */
    protected Vector mrgDimensionTables=null;

/**
 * Builds the widgets only; the table has no model until onInitialUpdate sets the sorter on it.
 */
public void onCreateView()
{
    mcntrlTable = new FieldTableEx(this, false);
    ResourceBundle rb = getResourceBundle();
    String szTitle = ResourceLoaderHelper.getMessage(rb,"IDS_TARGET_TABLE_FIELD_PAGE_NAME");
    setPageTitle( szTitle );
    setLayout( new BorderLayout() );
    mcntrlTable.getScrollPane().setPreferredSize( new Dimension( 500,100) );
    add(mcntrlTable.getScrollPane(),  BorderLayout.CENTER);
    // create a panel for add,edit and delete
    String szAddButtonTitle = ResourceLoaderHelper.getMessage(rb,"IDS_ADD_BUTTON_LABEL");
    String szEditButtonTitle = ResourceLoaderHelper.getMessage(rb,"IDS_EDIT_BUTTON_LABEL");
    String szDeleteButtonTitle = ResourceLoaderHelper.getMessage(rb,"IDS_DELETE_BUTTON_LABEL");

    mCntrlAddButton = new JButton( szAddButtonTitle );
    mCntrlEditButton = new JButton( szEditButtonTitle );
    mCntrlDeleteButton = new JButton( szDeleteButtonTitle );

    JPanel panelContainer = new JPanel( new BorderLayout() );
    // GridLayout(3,0) stacks the three buttons in one column of equal cells. Placing that panel in
    // the container's NORTH slot keeps the buttons at their preferred height at the top instead of
    // stretching them down the page.
    JPanel panelTemp = new JPanel( new GridLayout(3,0) );

    panelTemp.add( mCntrlAddButton );
    panelTemp.add( mCntrlEditButton );
    panelTemp.add( mCntrlDeleteButton );

    panelContainer.add( panelTemp, BorderLayout.NORTH );

    add( panelContainer, BorderLayout.EAST );

    mCntrlAddButton.addActionListener( new AddField() );
    mCntrlEditButton.addActionListener( new EditField() );
    mCntrlDeleteButton.addActionListener( new DeleteField() );

}

    /**
     * Return the designer document class associated with the application.
     *
     * @return the designer document class associated with the application.
     */
    public DesignerDocument getDesignerDocument()
    {
        return (DesignerDocument) mDocument;
    }
/**
 * Sets the three buttons from the selected table's "Table type". Type "2" disables all of them.
 * Type "1" allows only Edit, and only with a selected row. Any other type allows Add, and with a
 * selected row also allows Delete for extended type "0" and Edit for "0" or "5". Every enable also
 * needs canEnableForm() to be true.
 */
public void enableControls()
{
    String szTableType = (String) ((DocumentData)getDesignerDocument().getSelectedUserObj()).getProperty( "Table type" );

    // A row counts as selected only if its index lies in 0..rowCount-1; with 4 rows, both -1 and 4
    // give false.
    boolean bFieldSelected = (mcntrlTable.getSelectedRow() == -1 || mcntrlTable.getSelectedRow() >= mcntrlTable.getRowCount()) ? false:true;

    boolean bEnableFrame = getDesignerDocument().getUIInfo().canEnableForm();
    if ( szTableType.equals( Integer.toString( 2 ) ) )
    {
        mCntrlAddButton.setEnabled(false);
        mCntrlEditButton.setEnabled(false);
        mCntrlDeleteButton.setEnabled(false);
        return;
    }
    if ( szTableType.equals( Integer.toString( 1 ) ) )
    {
        if ( bFieldSelected )
            mCntrlEditButton.setEnabled(bEnableFrame);
        else 
            mCntrlEditButton.setEnabled(false);
        
        mCntrlAddButton.setEnabled(false);
        mCntrlDeleteButton.setEnabled(false);
        return;
    }
    if (bFieldSelected == false )
    {
        mCntrlAddButton.setEnabled(bEnableFrame);
        mCntrlEditButton.setEnabled(false);
        mCntrlDeleteButton.setEnabled(false);
        return;
    }
    
    // a field of the remaining table type is selected; what may be done
    // with it depends on the extended type of the field
    int nRow = mcntrlTable.getSelectedRow();
    FieldMDDataObj obj = (FieldMDDataObj) mSorterTableModel.getDataObject( nRow );
    String szType = (String) obj.getProperty( "Extended Type" );

    // Extended type "0" is the basic user-defined kind that doAddField assigns; only such fields
    // can be deleted.
    mCntrlDeleteButton.setEnabled( bEnableFrame && szType.equals( String.valueOf( 0 ) ) );
    mCntrlAddButton.setEnabled( bEnableFrame);

    mCntrlEditButton.setEnabled( bEnableFrame && ( szType.equals( String.valueOf( 0 ) ) 
        || szType.equals( String.valueOf( 5 ) ) ) );
}
/**
 * Reads the six column labels and binds a TableModelEx to the selected table's "Fields"
 * collection. It then wraps that model in a TableSorter and installs the sorter in the table.
 */
public void onInitialUpdate()
{
    ResourceBundle rb = getResourceBundle();
    String szColumn1 = ResourceLoaderHelper.getMessage(rb,"IDS_TARGET_TABLE_FIELD_TABLE_COLUMN1_LABEL");
    String szColumn2 = ResourceLoaderHelper.getMessage(rb,"IDS_TARGET_TABLE_FIELD_TABLE_COLUMN2_LABEL");
    String szColumn3 = ResourceLoaderHelper.getMessage(rb,"IDS_TARGET_TABLE_FIELD_TABLE_COLUMN3_LABEL");
    String szColumn4 = ResourceLoaderHelper.getMessage(rb,"IDS_TARGET_TABLE_FIELD_TABLE_COLUMN4_LABEL");
    String szColumn5 = ResourceLoaderHelper.getMessage(rb,"IDS_TARGET_TABLE_FIELD_TABLE_COLUMN5_LABEL");
    String szColumn6 = ResourceLoaderHelper.getMessage(rb,"IDS_TARGET_TABLE_FIELD_TABLE_COLUMN6_LABEL");

    IDocumentCollData coll = (IDocumentCollData) ((DocumentData)getDesignerDocument().getSelectedUserObj()).getProperty( "Fields" );

    // Set the table model
    String[] szColHeads={
            szColumn1,
            szColumn2,
            szColumn3,
            szColumn4,
            szColumn5,
            szColumn6
    };
    // Property keys for the six columns, in the same order as the headings above.
    String[] szDBColNames={
        "Field Name",
        "Description",
        "Non additive",
        "FieldType",
        "Actual Table Display Name",
        "Unique Key"
    };

    mTableModel = new TableModelEx(szColHeads, szDBColNames, coll,false);
    TargetTableMDDataCollObj tDimensionTables = (TargetTableMDDataCollObj) getDesignerDocument().getProperty( "TargetTables" );
    mrgDimensionTables = tDimensionTables.getDimensionTableNames();
    // A single-space entry is appended after the names, so the list passed to FieldDlg ends with a
    // blank choice.
    mrgDimensionTables.addElement( new String(" ") );

    enableControls();

    mSorterTableModel = new TableSorter( mTableModel );
    mcntrlTable.setModel( mSorterTableModel );
}

/**
 * Refreshes the buttons and the table only when the selected object is a TargetTableMDDataObj; the
 * editing check below runs for any selection.
 */
public void onUpdate(boolean bHint, String szHint)
{
    Object obj = getDesignerDocument().getSelectedUserObj();
    if( obj instanceof TargetTableMDDataObj )
    {
        // do update of fields for this page
        enableControls();
        mcntrlTable.updateUI();
        super.onUpdate(bHint, szHint);
    }
    // If the cell editor is visible then we have to make sure that the
    // cancel happens before we do anything else
    if( !bHint && mcntrlTable.isEditing() )
    {
      mcntrlTable.getCellEditor().stopCellEditing();
    }
}
    class DeleteField implements ActionListener
    {
        public void actionPerformed(ActionEvent e) { doDeleteField(); }
    }
    /**
     * Asks for confirmation naming the selected field; answering No or closing the dialog leaves
     * everything unchanged. On Yes the field is deleted through the owning TargetTableMDDataObj.
     * The table is then re-sorted and redrawn, and the buttons are re-evaluated because the
     * selection may now lie past the last row.
     */
    void doDeleteField()
    {
        int nRow = mcntrlTable.getSelectedRow();
        FieldMDDataObj obj = (FieldMDDataObj) mSorterTableModel.getDataObject( nRow );
        DocumentData doc =  (DocumentData) getDesignerDocument().getSelectedUserObj();
        String szTitle = (String) obj.getProperty( "Field Name" );
        // Message parameters: the kind of object and the field's name, inserted into the
        // confirmation text.
        String[] params = new String[]{ "Field",szTitle };
        String message = ResourceLoaderHelper.GetMessage( getResourceBundle(), "IDS_DELETE_CONFIRMATION_MESSAGE", params );
        String existing = ResourceLoaderHelper.getMessage( getResourceBundle(), "IDS_DELETE_CONFIRMATION_TITLE" );
        int nAnswer = OptionPaneEx.showConfirmDialog( message, existing, JOptionPane.YES_NO_OPTION );

        if (nAnswer != JOptionPane.YES_OPTION)
            return;

        ((TargetTableMDDataObj)doc).deleteFieldMD( obj );
        mSorterTableModel.reSort();
        mcntrlTable.updateUI();
        enableControls();
    }

    class EditField implements ActionListener
    {
        public void actionPerformed(ActionEvent e) { doEditField(); }
    }

    /**
     * Opens FieldDlg on the selected field. On OK the dialog's result is copied into that same
     * field object, so the document's row is updated in place rather than replaced.
     */
    void doEditField()
    {
        int nRow = mcntrlTable.getSelectedRow();
        FieldMDDataObj obj = (FieldMDDataObj) mSorterTableModel.getDataObject( nRow );

        String szTableType = (String) ((DocumentData)getDesignerDocument().getSelectedUserObj()).getProperty( "Table type" );
        FieldDlg dlg = new FieldDlg( null, szTableType, obj, mrgDimensionTables );
        dlg.show();
        if (dlg.isOK())
        {
            // copy the information from the dialog box to the 'doc' object() not the temporary one!
            obj.copy( dlg.getUserObject() );
            // After an edit, "Actual Field Display Name" is set to "Field Name" again, so a rename
            // from "Qty" to "Quantity" sets both to "Quantity".
            obj.setProperty( "Actual Field Display Name", obj.getProperty( "Field Name" ) );
            mSorterTableModel.reSort();
            mcntrlTable.updateUI();
            onUpdate(false,null);
        }
    }

    class AddField implements ActionListener
    {
        public void actionPerformed(ActionEvent e) { doAddField(); }
    }

    /**
     * Opens FieldDlg on a draft field marked with extended type "0". On OK, a new row taken from
     * the table model receives the dialog's data, and a field reference is looked up for the
     * IDS_FIELD_TYPE_5 type. On cancel, the draft is passed to the collection's delete.
     */
    public void doAddField()
    {
        DocumentData doc =  (DocumentData) getDesignerDocument().getSelectedUserObj();
        FieldMDDataCollObj coll = (FieldMDDataCollObj) doc.getProperty( "Fields" );
        FieldMDDataObj obj = new FieldMDDataObj();
        
        // basic user defined field
        obj.setProperty( "Extended Type", String.valueOf( 0 ) );
        
        String szTableType = (String) doc.getProperty( "Table type" );
        FieldDlg dlg = new FieldDlg( null, szTableType, obj, mrgDimensionTables );
        dlg.show();

        if (dlg.isOK())
        {
            FieldMDDataObj newField = (FieldMDDataObj) mTableModel.createRow();

            // set the data
            newField.copy( dlg.getUserObject() );

            String szDimTable = (String) newField.getProperty( "Actual Table Display Name" );
            // The field type is compared with the localized label from the main frame's bundle,
            // not with a code. On a match, the target table whose "Name" equals the chosen "Actual
            // Table Display Name" supplies its "TableInternalName" as "Field Reference". The first
            // matching table wins; if none matches, the reference stays unset.
            if ( ResourceLoaderHelper.getMessage(FrameBase.getMainFrame().getResourceBundle(),"IDS_FIELD_TYPE_5").equals((String) newField.getProperty( "FieldType" ) ) )
            {
                TargetTableMDDataCollObj targetColl = (TargetTableMDDataCollObj) getDesignerDocument().getProperty( "TargetTables" );
                for ( int i = 0; i < targetColl.getSize(); ++i )
                {
                    TargetTableMDDataObj dim = (TargetTableMDDataObj) targetColl.getItem( i );
                    if (szDimTable.equals( (String) dim.getProperty( "Name" ) ) )
                    {
                        newField.setProperty( "Field Reference", (String) dim.getProperty( "TableInternalName" ) );
                        break;
                    }
                }
            }
            mcntrlTable.updateUI();
            mSorterTableModel.reSort();
            onUpdate(false,null);
        }
        else
        {
            coll.delete( obj );
        }

    }
    /**
     * Called by FieldTableEx on each selection change, so the buttons follow the selected row.
     */
    public void doEnableEdit()
    {
        enableControls();
    }
/**
 * Appends a suffix chosen by table type to the inherited help name: "1" adds "_DIMENSION", "2"
 * adds "_TIME DIMENSION", and any other type adds "_MEASURE". For example, a base name "Fields"
 * with type "1" yields "Fields_DIMENSION".
 */
public String getHelpName()
{
    String szTableType = (String) ((DocumentData)getDesignerDocument().getSelectedUserObj()).getProperty( "Table type" );
    String szHelp = super.getHelpName();
    String szTable = "_MEASURE";
    if ( szTableType.equals( Integer.toString( 2 ) ) )
    {
        szTable = "_TIME DIMENSION";
    }
    else if ( szTableType.equals( Integer.toString( 1 ) ) )
    {
        szTable = "_DIMENSION";
    }
    
    return ( szHelp + szTable );
}

        /**
         * Table that reports each selection change to its owning page. When the owner is null,
         * only the base selection handling runs.
         */
        static class FieldTableEx extends TableEx
        {
            private final FieldMDPage owner;

            public FieldTableEx(FieldMDPage tableParentIn)
            {
                owner = tableParentIn;
            }

            public FieldTableEx(FieldMDPage tableParentIn, boolean bDataSize)
            {
                super(bDataSize);
                owner = tableParentIn;
            }
            
            public void valueChanged(ListSelectionEvent e)
            {
                super.valueChanged(e);
                if ( null != owner )
                    owner.doEnableEdit();
            }
       }
}
