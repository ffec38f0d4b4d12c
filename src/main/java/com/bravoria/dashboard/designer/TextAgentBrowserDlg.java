/*
 * Lets the user pick a sample line, choose one of the delimiter characters found in it, and see
 * the line split into numbered tokens in an editable table. Double-clicking a line runs
 * doChangeRecord, which refills the delimiter combo through loadDelimiter. Choosing a delimiter
 * runs doLoadTokens, which rebuilds the shared token collection through changeTokens. Edits in the
 * token table set mbTableChange. While it is set, moving to another line or delimiter asks for
 * confirmation, and refusing restores the previous selection. onUpdate transfers the record name,
 * the Global flag and the delimiter to mRecordType. onOk validates the tokens and checks the name
 * against mRecCollObj before closing.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.DataExchange;
import com.bravoria.dashboard.jaf.DialogEx;
import com.bravoria.dashboard.jaf.IDocumentCollData;
import com.bravoria.dashboard.jaf.IDocumentData;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.TableEx;
import com.bravoria.dashboard.jaf.TableModelEx;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Dialog for defining a text agent record and its tokens from sample lines
 */
public class TextAgentBrowserDlg extends DialogEx 
{
	///////////////////////////////////////////////////////////////
	// members
	
	protected JTextField					mCntrlRecordNameTextField = new JTextField(14);
	/**
	 * Created in onInitDialog, so it stays null until the dialog has been initialised; onUpdate
	 * depends on it.
	 */
	protected JCheckBox						mCntrlGlobalCheckBox = null;	
	protected TableEx						mCntrlSelectedTokens = new TableEx();
	protected JList							mCntrlRecordList = new JList();
	protected JComboBox						mCntrlDelimiterList = new JComboBox();
	protected TextAgentRecordTypeMDDataObj 	mRecordType = null;
	protected DefaultComboBoxModel			mDelimeterModel = new DefaultComboBoxModel();
	protected TableModelEx 					mTableModel = null;
	/**
	 * One collection is shared by the table model and getSelectedTokens; changeTokens empties and
	 * refills it in place so the model keeps showing it.
	 */
	protected TextAgentTokenMDDataCollObj 	mTextAgentDataCollObj = new TextAgentTokenMDDataCollObj();
	/**
	 * Set by TokenTableModel.setValueAt only when a cell value really changes, and cleared after a
	 * line change or a token rebuild; it decides whether a confirmation prompt appears.
	 */
	protected boolean						mbTableChange = false;
	/**
	 * -1 means no line has been taken yet, so the first double-click on a real row always differs
	 * and loads delimiters.
	 */
	protected int							mbPreviousSelectionValue = (-1);
	/**
	 * Starts at -1 for the same reason, so the first delimiter choice always rebuilds tokens.
	 */
	protected int							mbPreviousDelimiterSelectionValue = (-1);
	
	protected TextAgentRecordTypeMDDataCollObj	mRecCollObj = null;
	
	///////////////////////////////////////////////////////////////
	// methods
	
    /**
     * Constructor
     * @param parent 
     * @param lb container for all available lines from this document
     * @param recobj used to check for duplicate record names
     */
    public TextAgentBrowserDlg(Frame parent,DefaultListModel lb, TextAgentRecordTypeMDDataCollObj recobj)
    {
        // invoke super constructor so that dialog template is instantiated
        super(true,"IDD_TEXT_AGENT_BROWSE_DLG",0);
        
        // set the values
       	mCntrlRecordList.setModel(lb);
        // Starts empty; onUpdate fills its Name, Global and Delimiter properties from the
        // controls.
        mRecordType = new TextAgentRecordTypeMDDataObj();

		// save record coll
		mRecCollObj = recobj;
    }	

    /**
     * onInitDialog
     * @param parent to add controls 
     */
    public void onInitDialog( Container parent )
    {
        final String RECORD_NAME_STRING = getResource("RECORD_NAME");
        final String GLOBAL_STRING = getResource("GLOBAL_LABEL"); ;
        final String LINES_STRING = getResource("LINES"); ;
        final String DELIMITERS_STRING = getResource("DELIMITERS"); ;
        final String SELECTED_TOKENS_STRING = getResource("SELECTED_TOKENS");          
        
        BorderLayout b1 = new BorderLayout();
       	BorderLayout b2 = new BorderLayout();
        JPanel recordNamePanel = new JPanel(b1);
        
        JLabel recordName = new JLabel(RECORD_NAME_STRING);
        recordNamePanel.add(recordName,BorderLayout.WEST);
        recordNamePanel.add(mCntrlRecordNameTextField,BorderLayout.CENTER);

		mCntrlGlobalCheckBox = new JCheckBox(GLOBAL_STRING);
        mCntrlGlobalCheckBox.setHorizontalAlignment(AbstractButton.RIGHT);
        recordNamePanel.add(mCntrlGlobalCheckBox,BorderLayout.EAST);        
        
        JPanel linePanel = new JPanel(b2);
        linePanel.setBorder(new TitledBorder(LINES_STRING));       
        JScrollPane scrollPane = new JScrollPane(mCntrlRecordList);
        scrollPane.setPreferredSize(new Dimension(350, 100));         
        linePanel.add(scrollPane,BorderLayout.NORTH);
        // Only a double-click acts (see SelRecordListener); selecting a row with a single click
        // does not reload delimiters.
        mCntrlRecordList.addMouseListener(new SelRecordListener(this));
        
        JPanel delimeterPanel = new JPanel(new BorderLayout());
        JLabel delimeter = new JLabel(DELIMITERS_STRING); 
        delimeterPanel.add(delimeter,BorderLayout.WEST);
        delimeterPanel.add(mCntrlDelimiterList,BorderLayout.CENTER);
        mCntrlDelimiterList.addActionListener(new DelimiterListener());       
              
        BorderLayout b3 = new BorderLayout();
        b3.setHgap(5);b3.setVgap(5);
        JPanel tokenPanel = new JPanel(b3);
        mCntrlSelectedTokens.getScrollPane().setPreferredSize(new Dimension(15, 150));
        tokenPanel.add(mCntrlSelectedTokens.getScrollPane(),BorderLayout.CENTER);
        JLabel tname = new JLabel(SELECTED_TOKENS_STRING);
        tokenPanel.add(tname,BorderLayout.NORTH);

        BorderLayout b4 = new BorderLayout();
        b4.setHgap(5);b4.setVgap(5);
        JPanel linedelPanel = new JPanel(b4);
        linedelPanel.add(linePanel,BorderLayout.NORTH);
        linedelPanel.add(delimeterPanel,BorderLayout.SOUTH);
                
        b1 = new BorderLayout();b1.setHgap(5);b1.setVgap(5);
        JPanel nameLinePanel = new JPanel(b1);
        nameLinePanel.add(recordNamePanel,BorderLayout.NORTH);
        nameLinePanel.add(linePanel,BorderLayout.CENTER);
        nameLinePanel.add(delimeterPanel,BorderLayout.SOUTH);

        BorderLayout b5 = new BorderLayout();b5.setHgap(5);b5.setVgap(5);
        JPanel textAgentPanel = new JPanel(b5);
        textAgentPanel.add(nameLinePanel,BorderLayout.NORTH);
        textAgentPanel.add(tokenPanel,BorderLayout.CENTER);
        parent.add(textAgentPanel, BorderLayout.CENTER);
        
        initSelectedTokenTable();
        // The line list starts with no selection, so this leaves the delimiter combo and OK
        // disabled until a line is taken.
        enableControls();
    }
    
    /**
     * onUpdate
     * @param save transfer flag
     * @param prefix for form
     */
    public void onUpdate(boolean save, String prefix)
    {
        TextAgentRecordTypeMDDataObj dobj = getRecord();
        DataExchange.DataTransfer(mCntrlRecordNameTextField,dobj,"Name",prefix,save);
        DataExchange.DataTransfer(mCntrlGlobalCheckBox,dobj,"Global",prefix,save);
        // The combo holds display strings such as "Tab" and "Space" rather than the characters
        // changeTokens splits on.
        DataExchange.DataTransfer(mCntrlDelimiterList,dobj,"Delimiter",prefix,save);
    }
    
    /**
     * onOk
     */
    public void onOk()
    {
        TextAgentRecordTypeMDDataObj record = getRecord();
        try
        {
            try
            {
                // Commits any cell edit still in progress so the typed value reaches the
                // collection before validation; failures here are ignored so validation still
                // runs.
                mCntrlSelectedTokens.getCellEditor().stopCellEditing();
                mCntrlSelectedTokens.updateUI();
            }
            catch(Exception e)
            {
            }
            // If this check or the name check throws, super.onOk is skipped, the dialog stays
            // open, and the exception message is shown.
            record.validateTokens(mTextAgentDataCollObj);
            // Checks the text now in the field, which may differ from the record's Name property
            // if no transfer has happened yet.
            mRecCollObj.checkRecordNameExists(mCntrlRecordNameTextField.getText());
            super.onOk();
        }
        catch(Exception e1)
        {
            String emsg = e1.getMessage();
            OptionPaneEx.showMessageDialog(emsg);
        }
    }

	/**
	 * getSelectedTokens
	 * @return  TextAgentTokenMDDataCollObj
	 */
    public TextAgentTokenMDDataCollObj getSelectedTokens()
    {
        return mTextAgentDataCollObj;
    }
    
	/**
	 * getRecord
	 * @return TextAgentRecordTypeMDDataObj
	 */
    public TextAgentRecordTypeMDDataObj getRecord()
    {
        return mRecordType;
    }

	/**
	 * getSelectedRecord
	 * @return String
	 */
    public String getSelectedRecord()
    {
        // Needs a selected row, because getSelectedValue returns null without one and toString
        // would then throw.
        return mCntrlRecordList.getSelectedValue().toString();
    }
    
	/**
	 * getPreviousSelection
	 * @return previous selection
	 */
    public int getPreviousSelection()
    {
        return mbPreviousSelectionValue;
    }

	/**
	 * setPreviousSelection
	 * @param pos of previous selection
	 */
    public void setPreviousSelection(int pos)
    {
        mbPreviousSelectionValue = pos; 
    }
    
	/**
	 * setTableChanged
	 * @param flag - true if table changed
	 */
    public void setTableChanged(boolean flag)
    {
        mbTableChange = flag;
    }
    
	/**
	 * getTableChanged
	 * @return boolean - true if table changed
	 */
    public boolean getTableChanged()
    {
        return mbTableChange;
    }
    
	/**
	 * getCurrentSelection
	 * @return int
	 */
    public int getCurrentSelection()
    {
        return mCntrlRecordList.getSelectedIndex();
    }
    
    /**
     * doChangeRecord
     */
    public void doChangeRecord()
    {
        int selection = getCurrentSelection();
        
        // Example: after a token edit, double-clicking row 3 while row 1 was taken prompts;
        // double-clicking row 1 again does nothing in either branch.
        if((getTableChanged() == true) && (selection != getPreviousSelection()))
        {
            final int retValue = OptionPaneEx.showConfirmDialog(getResource("CHANGE_RECORD_WARNING"),
                                                               getResource("CHANGE_RECORD_WARNING_TITLE"),JOptionPane.YES_NO_OPTION);
            // JOptionPane.OK_OPTION and YES_OPTION share the same value, so answering Yes accepts
            // the change.
            if(retValue == JOptionPane.OK_OPTION)
            {
                changeRecord();
            }
            else
            {
                mCntrlRecordList.setSelectedIndex(getPreviousSelection());
            }
        }
        else if(selection != getPreviousSelection())
        {
            changeRecord();
        }
    }
    
    /**
     * changeRecord
     */
    public void changeRecord()
    {
        int selected = getCurrentSelection();
        String str = getSelectedRecord();
        setPreviousSelection(selected);
        setTableChanged(false);
        // Only the delimiter list is reloaded here; the token table keeps the earlier tokens until
        // a delimiter is chosen.
        loadDelimiter();
    }
    
	/**
	 * loadDelimiter
	 */
    public void loadDelimiter()
    {
        mDelimeterModel.removeAllElements();
        String str = getSelectedRecord();
        
        // Example: "a,b\tc d" yields ",", "Tab" and "Space", in order of first appearance; letters
        // and digits are never offered.
        for(int i = 0;i < str.length();i++)
        {
            char ch = str.charAt(i);

            String de = null;
            if(ch == '\t')
            {
                de = "Tab";
            }
            else if(ch == ' ')
            {
                de = "Space";
            }
            else if((Character.isLetterOrDigit(ch) != true))
            {
                de = String.valueOf(ch);
            }

            // getIndexOf returns -1 when the entry is not yet in the model, so each delimiter
            // appears once however often it occurs.
            if((de != null) && (mDelimeterModel.getIndexOf(de) == (-1)))
            {
                mDelimeterModel.addElement(de);
            }
        }
        mCntrlDelimiterList.setModel(mDelimeterModel);
    }
    
	/**
	 * getSelectedDelimeter
	 * @return String
	 */
    String getSelectedDelimeter()
    {
        return (String)mCntrlDelimiterList.getSelectedItem();
    }
    
	/**
	 * getPreviousDelimiterSelection
	 * @return int
	 */
    public int getPreviousDelimiterSelection()
    {
        return mbPreviousDelimiterSelectionValue;
    }

	/**
	 * setPreviousDelimiterSelection
	 * @param pos of previous selection
	 */
    public void setPreviousDelimiterSelection(int pos)
    {
        mbPreviousDelimiterSelectionValue = pos; 
    }
    
	/**
	 * doLoadTokens
	 */
    void doLoadTokens()
    {
        int selection = mCntrlDelimiterList.getSelectedIndex();
        if((getTableChanged() == true) && (selection != getPreviousDelimiterSelection()))
        {
            final int retValue = OptionPaneEx.showConfirmDialog(getResource("CHANGE_DELIMETER_WARNING"),
                                                                getResource("CHANGE_DELIMITER_WARNING_TITLE"),JOptionPane.YES_NO_OPTION);
            if(retValue == JOptionPane.OK_OPTION)
            {
                changeTokens();
            }
            else
            {
                // Restoring the index triggers DelimiterListener again, but the selection now
                // equals the previous one, so neither branch runs.
                mCntrlDelimiterList.setSelectedIndex(getPreviousDelimiterSelection());
            }
        }
        else if(selection != getPreviousDelimiterSelection())
        {
            changeTokens();
        }
    }
    
	/**
	 * changeTokens
	 */
    void changeTokens()
    {
        try
        {
            // With nothing selected d is null, the comparison below throws, and the empty catch
            // leaves the tokens untouched.
            String d = getSelectedDelimeter();
            setPreviousDelimiterSelection(mCntrlDelimiterList.getSelectedIndex());
    
            // Turns the combo's display names back into the actual characters used for splitting.
            if(d.equalsIgnoreCase("Tab"))
            {
                d = String.valueOf('\t');
            }
            else if(d.equalsIgnoreCase("Space"))
            {
                d = String.valueOf(' ');
            }
    
            String str = getSelectedRecord();
            // The true flag returns delimiters as tokens too, which lets the loop spot consecutive
            // delimiters.
            StringTokenizer tizer = new StringTokenizer(str,d,true);
            
            // Starting with the delimiter makes a leading delimiter count as an empty first
            // position.
            String lastToken = d;
            TextAgentTokenMDDataObj tdobj = null;
            int position = 1;
            
            mTextAgentDataCollObj.removeAll();
            // Trace for ",a,,b" with ",": the leading comma moves position to 2, "a" gets 2, the
            // lone comma after it changes nothing, the doubled comma moves to 4, and "b" gets 4;
            // trailing delimiters add no rows.
            while(tizer.hasMoreTokens())
            {
                String tok = tizer.nextToken();
    
                if(tok.equalsIgnoreCase(d) != true)
                {
                    tdobj = new TextAgentTokenMDDataObj();
                    tdobj.setProperty("TokenName",tok);
                    tdobj.setProperty("Position",String.valueOf(position));
                    mTextAgentDataCollObj.addRow(tdobj);
                    position = position + 1;
                }
                else
                {
                    // consecutive delimiters count as an empty position
                    if(lastToken.equalsIgnoreCase(d))
                    {
                        position = position + 1;
                    }
                }
                lastToken = tok;
            }

			//update table
            mCntrlSelectedTokens.updateUI();
            // Freshly split tokens count as unedited, so the next change makes no prompt.
            setTableChanged(false);            
        }
        catch(Exception e)
        {
		}
    }
    
	/**
	 * initSelectedTokenTable
	 */
    void initSelectedTokenTable()
    {
        final String TOKENCOLUMN_STRING = getResource("TOKEN_NAME");
        final String KEYWORDCOLUMN_STRING = getResource("KEYWORD");
        final String DATAFIELDCOLUMN_STRING = getResource("SOURCEFIELD");
        final String DATAFIELDNAMECOLUMN_STRING = getResource("SOURCEFIELDNAME");
        final String POSITION_STRING = getResource("POSITION");

        String htokens[] = {TOKENCOLUMN_STRING, KEYWORDCOLUMN_STRING,
                                   DATAFIELDCOLUMN_STRING,DATAFIELDNAMECOLUMN_STRING,POSITION_STRING};
           
        // Property names line up with the headers by index, so column 1 is HasKeyword, 2 is
        // HasValue and 3 is SourceFieldName, the indexes isCellEditable tests.
        String ptokens[] = {"TokenName","HasKeyword","HasValue",
                                   "SourceFieldName","Position"};
        
        mTableModel = new TokenTableModel(this,htokens,ptokens,mTextAgentDataCollObj,false);
        mCntrlSelectedTokens.setModel(mTableModel);
    }

	/**
	 * enableControls
	 */
    void enableControls()
    {
        // Called from onInitDialog and after each double-click, so OK becomes usable only once a
        // line is selected.
        if(mCntrlRecordList.isSelectionEmpty() == true)
        {
            mCntrlDelimiterList.setEnabled(false);
            onOKButton.setEnabled(false);
        }
        else
        {
            mCntrlDelimiterList.setEnabled(true);
            onOKButton.setEnabled(true);
        }
    }
    
	////////////////////////////////////////////////////////////////////////////////
	//				inner classes section
	////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * SelRecordListener
	 * Listens for double click for line name list
	 */
	static class SelRecordListener extends MouseAdapter 
	{
		private final TextAgentBrowserDlg dlg;
		
		SelRecordListener(TextAgentBrowserDlg dlg)
		{
			this.dlg = dlg;
		}

		public void mouseClicked( MouseEvent evt )
		{
			Object source = evt.getSource();
			int clickCount = evt.getClickCount();
			// Two or more clicks count, so a triple click also acts; doChangeRecord itself skips
			// rows already taken.
			if(clickCount >= 2)
			{
				dlg.doChangeRecord();
				dlg.enableControls();
			}
		}
	}
	
	class DelimiterListener implements ActionListener
	{
	    public void actionPerformed(java.awt.event.ActionEvent e)
	    {
	        doLoadTokens();
	    }
	}
	
	/**
	 *  Table Model for tokens.
	 */
	public static class TokenTableModel  extends TableModelEx
	{
		private final TextAgentBrowserDlg dlg;
		
		/**
		 * Constructor.
		 * @param  dlg  Owning dialog.
		 * @param  headers  Headers for the table.
		 * @param  models  Properties used in the table rows.
		 * @param  data  Data for the table.
		 * @param  editFirstColumn  Passed on to the base table model.
		 */
		public TokenTableModel(TextAgentBrowserDlg dlg,final String[] headers, final String[] models,
										 final IDocumentCollData data, final boolean editFirstColumn)
		{
			super(headers,models,data,editFirstColumn);
			this.dlg = dlg;
		}
    	
		/**
		 *  Determines if a particular cell is editable.
		 */
		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
            boolean retValue = false;
            
            // Columns 1 and 2 are always editable, column 3 only when the row's HasValue is true,
            // and columns 0 (token name) and 4 (position) never.
            if(columnIndex == 1)
            {
                retValue = true;
            }
            else if(columnIndex == 2)
            {
                retValue = true;
            }
            else if(columnIndex == 3)
            {
                // HasValue must hold a non-null Boolean here, or the cast or unboxing throws.
                Boolean curIsEditable = (Boolean)mCollObj.getItem(rowIndex).getProperty("HasValue");
                retValue = curIsEditable.booleanValue();
            }
			return retValue;
		}
		
		/**
		 *  Sets the value of a particular cell.
		 */
		public void setValueAt(Object aValue, int rowIndex, int columnIndex)
		{
			// get the current value
			//
			String key = getPropertyName(columnIndex);
			IDocumentData dobj = mCollObj.getItem(rowIndex);
			Object curValue = dobj.getProperty(key);

			// is the value a string
			//
			if (aValue instanceof String)
			{
				// A null current value counts as different, so the new string is stored and the
				// table is marked changed.
				if (!((String)aValue).equals((String)curValue))
				{
					// is control dirty
					//
					dobj.setProperty(key, aValue);
					dlg.setTableChanged(true);
				}
			}
			// is the value a boolean
			//
			else if (aValue instanceof Boolean)
			{
				boolean bVal = ((Boolean)aValue).booleanValue();
				// The current value must be a non-null Boolean for this comparison to work.
				if (bVal != ((Boolean)curValue).booleanValue())
				{
					// is control dirty
					//
					dobj.setProperty(key, aValue);
					dlg.setTableChanged(true);
					// if we are unchecking the column, blank out the name
					if ((false == bVal) && (2 == columnIndex))
					{
						// Unchecking HasValue also empties SourceFieldName, and isCellEditable
						// then locks column 3 for this row.
						dobj.setProperty("SourceFieldName", new String());
					}
				}
			}
			// Runs for every edit, changed or not, after the property and dirty flag have been
			// handled above.
			super.setValueAt(aValue, rowIndex, columnIndex);
		}
	}
}
