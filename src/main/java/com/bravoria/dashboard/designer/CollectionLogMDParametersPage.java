package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.IDocumentCollData;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.jaf.RowEditor;
import com.bravoria.dashboard.jaf.TabbedPageView;
import com.bravoria.dashboard.jaf.TableEx;
import com.bravoria.dashboard.jaf.TableModelEx;
import com.bravoria.dashboard.jaf.TableSorter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Tab page that lists the task log's parameters as name/value rows in a sortable table.
 */
public class CollectionLogMDParametersPage extends TabbedPageView {
	
	final Insets		INSETS			= new Insets(10,10,10,10);
	ResourceBundle		bundle			= FrameBase.getMainFrame().getResourceBundle();
	protected TableEx		mcntrlTable		= new TableEx(false);
	protected TableModelEx		mTableModel		= null;
	protected CollectionLogMDDataObj mObj =	 null;
	
	public Insets getInsets()
	{
		return		INSETS;
	}
	
	public void setCollectionLogMDObject(CollectionLogMDDataObj obj){
		mObj	=	obj;
	}
	
	// Create the task log view.
	public void onCreateView()	{
		setPageTitle( ResourceLoaderHelper.getMessage(bundle, "IDS_PARAMETERS_LABEL") );
		
		setLayout(new BorderLayout(0,10));
		add(mcntrlTable.getScrollPane(), BorderLayout.CENTER);
		mcntrlTable.getScrollPane().setPreferredSize(new Dimension(300,300));
	}   
	
	// This method will read and display the parameters of the task log in a table.
	public void onUpdate(boolean fOnTimer, String strHint)	{
		// "Parameters" must be an IDocumentCollData; each element feeds one row through its Name
		// and Value properties.
		IDocumentCollData	collection	 = (IDocumentCollData)mObj.getProperty("Parameters");
		String columnNames[] = new String[2];
		columnNames[0]	= new String(ResourceLoaderHelper.getMessage(bundle, "IDS_PARAMETER_NAME_LABEL"));
		columnNames[1]	= new String(ResourceLoaderHelper.getMessage(bundle, "IDS_PARAMETER_VALUE_LABEL"));
		String dataObjectPropertyNames[] = new String[2];
		dataObjectPropertyNames[0]	 = new String("Name");
		dataObjectPropertyNames[1]	= new String("Value");
		// The model is rebuilt on every update, so the table always shows the data object's
		// current parameter list.
		mTableModel	= new TableModelEx(columnNames, dataObjectPropertyNames, collection, false);
		TableSorter sorter = new TableSorter(mTableModel);
		mcntrlTable.setModel(sorter);
		mcntrlTable.sizeColumnsToFit(-1);
		// Column 1 is the value column; its renderer masks password parameters.
		mcntrlTable.getColumnModel().getColumn(1).setCellRenderer(new MultiRenderer(this));

		// Make sure that we do not start editing while the data is refreshed.
		if ( !fOnTimer && mcntrlTable.isEditing() )	{
			mcntrlTable.getCellEditor().stopCellEditing();
		}   
	}
	
	// Cell Renderer used to display the value of parameters.
    static class MultiRenderer extends DefaultTableCellRenderer{
	    
	    JLabel  label;
	    /**
	     * Makes sure the password editor is installed once per renderer and not on every repaint.
	     */
	    boolean	mbOneTimeInitialization;
	    RowEditor	mRowEditor;
	    DefaultCellEditor	mPasswordEditor;
        private final CollectionLogMDParametersPage outerPage;

        MultiRenderer(CollectionLogMDParametersPage collectionLogMDParametersPage)
        {
		    outerPage	= collectionLogMDParametersPage;
            label					= new JLabel();
            mbOneTimeInitialization	= false;
        }
		
	// This method will renturn a string full of * based on the lenght of the passed integer.
        public String hideText(int size){
            // Returns one '*' per character, so the mask shows the value's length; 0 gives an
            // empty string.
            String starText = new String();
            for (int i=0; i<size;i++){
                starText	+= new String("*");
	     }
        	
            return starText;
        }
	
	 // This method used to set and return the cell renderer.
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {

	    // Reads the row's data object from the model, so the row must be a model index.
	    CollectionParameterMDDataObj  obj    = (CollectionParameterMDDataObj)((TableModelEx)table.getModel() ).getDataObject(row);	    
            Integer	type = (Integer) obj.getProperty("Type") ;
	    
            // Type 7 parameters are passwords: mask the value and edit it in a password field.
            if (type.intValue() == CollectionParameterMDDataObj.PASSWORD_TYPE) {
                 String  text	    = (String) value;
                 // A null password value shows as an empty mask.
                 label.setText(hideText(text == null ? 0 : text.length()));
                 if (!mbOneTimeInitialization){
                     // The row editor and password editor are created once; every type-7 row
                     // this renderer paints is mapped to the password editor.
                     mRowEditor = new RowEditor(table);
                     mPasswordEditor = new DefaultCellEditor(new JPasswordField());
                     table.getColumnModel().getColumn(1).setCellEditor(mRowEditor);
                     mbOneTimeInitialization = true ;
                 }
                 mRowEditor.setEditorAt(row, mPasswordEditor);
                  return label;
            }
                  // Null values show as an empty cell, not "null".
                  return super.getTableCellRendererComponent(table, value == null ? "" : value.toString(), isSelected, hasFocus, row, col);
            }
	}

}
