/*
 * Shows a text agent record type for editing: its name, global flag, sample record lines and
 * delimiter, with the name, lines and delimiter controls disabled, plus a table of tokens cut from
 * the first sample line. onInitDialog lays out the controls, puts the record type's delimiter into
 * the combo, then builds the token collection and wraps it in a TokenTableModel, so table edits
 * change that collection in place. Each token row takes its keyword and value settings from the
 * record type's existing Fields entry with the same position. On OK the pending cell edit is
 * committed, the record type validates the collection and the agent metadata receives it, and only
 * then is super.onOk reached.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.DataExchange;
import com.bravoria.dashboard.jaf.DialogEx;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.IDocumentCollData;
import com.bravoria.dashboard.jaf.IDocumentData;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.TableEx;
import com.bravoria.dashboard.jaf.TableModelEx;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.StringTokenizer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class TextAgentEditDlg extends DialogEx
{
    /**
     * Record type being edited; it supplies the name, global flag, delimiter and existing Fields,
     * and validates the tokens on OK.
     */
    protected TextAgentRecordTypeMDDataObj mRecordTypes = null;
    /**
     * Receives the edited tokens through updateToken once validation passes.
     */
    protected TextAgentMDDataObj mAgentMD = null;

    protected JTextField mRecordNameTextField = new JTextField(14);
    protected JCheckBox mGlobalCheckBox = null;

    protected TableEx mRecordTable = new TableEx();

    protected TableEx mSelectedTokens = new TableEx();
    protected JTextField mcntrlSelectedRecord = new JTextField(14);

    /**
     * Holds the sample record lines passed to the constructor; only the first line is tokenized.
     */
    protected JList mControlRecordList = new JList();

    protected DefaultComboBoxModel mDelimeterModel = new DefaultComboBoxModel();
    protected JComboBox mcntrlDelimiterList = new JComboBox();

    protected DefaultListModel mTokenListModel = new DefaultListModel();
    protected JList mcntrlTokenList = new JList();
    protected TableModelEx mTableModel;
    protected JButton mcntrlAddTokenButton, mcntrlDelTokenButton;
    /**
     * Token rows shown in the table; loadSelectedTokenTable rebuilds them and TokenTableModel
     * shares them, so cell edits change these objects directly before they reach validateTokens
     * and updateToken.
     */
    protected TextAgentTokenMDDataCollObj mTextAgentDataCollObj = new TextAgentTokenMDDataCollObj();
    protected boolean mbTableChange = false;
    protected int mbPreviousSelectionValue = -1;

    protected int mbPreviousDelimiterSelectionValue = -1;

  public TextAgentEditDlg(Frame parent, DocumentData mainDoc, DefaultListModel model, TextAgentRecordTypeMDDataObj mdRecordType, TextAgentMDDataObj textAgentMD)
  {
    super(true, "IDD_TEXT_AGENT_BROWSE_DLG", 0);

    mControlRecordList.setModel(model);

    mRecordTypes = mdRecordType;
    mAgentMD = textAgentMD;
    setTitle(getResource("EDIT_DLG_TITLE"));
  }

  public void onInitDialog(Container parent)
  {
      BorderLayout borderLayout1 = new BorderLayout();
      BorderLayout borderLayout2 = new BorderLayout();

      JPanel recordNamePanel = new JPanel(borderLayout2);
      String label = getResource("RECORD_NAME");
      recordNamePanel.add(new JLabel(label), BorderLayout.WEST);
      recordNamePanel.add(mRecordNameTextField, BorderLayout.CENTER);

      label = getResource("GLOBAL_LABEL");
      mGlobalCheckBox = new JCheckBox(label);
      mGlobalCheckBox.setHorizontalAlignment(SwingConstants.RIGHT);
      recordNamePanel.add(mGlobalCheckBox, BorderLayout.EAST);
      mRecordNameTextField.setEnabled(false);

      JPanel recordPanel = new JPanel(borderLayout1);

      label = getResource("LINES");
      recordPanel.setBorder(new TitledBorder(label));

      JScrollPane listPane = new JScrollPane(mControlRecordList);
      listPane.setPreferredSize(new Dimension(350, 100));
      recordPanel.add(listPane, BorderLayout.NORTH);
      mControlRecordList.setEnabled(false);

      // Record Delimiter List
      JPanel recordDelimiterPanel = new JPanel(new BorderLayout());

      label = getResource("DELIMITERS");
      recordDelimiterPanel.add(new JLabel(label), BorderLayout.WEST);

      recordDelimiterPanel.add(mcntrlDelimiterList, BorderLayout.CENTER);
      mcntrlDelimiterList.setEnabled(false);

       BorderLayout localBorderLayout = new BorderLayout();
      localBorderLayout.setHgap(5);
      localBorderLayout.setVgap(5);
      JPanel selectedTokenPanel = new JPanel(localBorderLayout);
      mSelectedTokens.getScrollPane().setPreferredSize(new Dimension(15, 150));
      selectedTokenPanel.add(mSelectedTokens.getScrollPane(), BorderLayout.CENTER);

      label = getResource("SELECTED_TOKENS");
      selectedTokenPanel.add(new JLabel(label), BorderLayout.NORTH);


      BorderLayout borderLayout3 = new BorderLayout();
      borderLayout3.setHgap(5);
      borderLayout3.setVgap(5);
      JPanel listPannel = new JPanel(borderLayout3);
      listPannel.add(recordPanel, BorderLayout.NORTH);
      listPannel.add(recordDelimiterPanel, BorderLayout.SOUTH);

      BorderLayout localBorderLayout1 = new BorderLayout();
      localBorderLayout1.setHgap(5);
      localBorderLayout1.setVgap(5);
      JPanel allLists = new JPanel(localBorderLayout1);
      allLists.add(recordNamePanel, BorderLayout.NORTH);
      allLists.add(recordPanel, BorderLayout.CENTER);
      allLists.add(recordDelimiterPanel, BorderLayout.SOUTH);

      BorderLayout localBorderLayout2 = new BorderLayout();
      localBorderLayout2.setHgap(5);
      localBorderLayout2.setVgap(5);
      JPanel allMainPanels = new JPanel(localBorderLayout2);
      allMainPanels.add(allLists, BorderLayout.NORTH);
      allMainPanels.add(selectedTokenPanel, BorderLayout.CENTER);
      parent.add(allMainPanels, BorderLayout.CENTER);
      // This must run before initSelectedTokenTable, because tokenizing reads the selected
      // delimiter from the combo; adding the first element to an empty DefaultComboBoxModel
      // selects it.
      loadDelimiter();

      initSelectedTokenTable();
  }
    /**
     * Moves the name, global flag and delimiter between the controls and the record type;
     * saveOrLoad chooses the direction.
     */
    public void onUpdate(boolean saveOrLoad, String currenttab)
    {
        DataExchange.DataTransfer(mRecordNameTextField, mRecordTypes, "Name", currenttab, saveOrLoad);
        DataExchange.DataTransfer(mGlobalCheckBox, mRecordTypes, "Global", currenttab, saveOrLoad);
        DataExchange.DataTransfer(mcntrlDelimiterList, mRecordTypes, "Delimiter", currenttab, saveOrLoad);
    }

    public void onOk()
    {
        try
        {
            try
            {
                // Commits a cell still being edited so its value reaches the token collection
                // before validation; if this fails, for example because no cell is being edited,
                // the exception is ignored.
                mSelectedTokens.getCellEditor().stopCellEditing();
                mSelectedTokens.updateUI();
            }
            catch (Exception e)
            {
            }
            // If validation or the update throws, super.onOk is not reached and the message is
            // shown instead.
            mRecordTypes.validateTokens(mTextAgentDataCollObj);
            mAgentMD.updateToken(mRecordTypes, mTextAgentDataCollObj);
            super.onOk();
        }
        catch (Exception e)
        {
            OptionPaneEx.showMessageDialog(e.getMessage());
        }
    }


    public void loadDelimiter()
    {
        mDelimeterModel.removeAllElements();
        // The combo holds only the record type's stored delimiter.
        String originalString = (String) mRecordTypes.getProperty("Delimiter");

        mDelimeterModel.addElement(originalString);

        mcntrlDelimiterList.setModel(mDelimeterModel);
    }


    String getSelectedDelimeter()
  {
    return (String) mcntrlDelimiterList.getSelectedItem();
  }

    /**
     * Returns the first line of the record list; an empty list makes elementAt throw.
     */
    public String getSelectedRecord()
    {
        DefaultListModel defaultListModel = (DefaultListModel) mControlRecordList.getModel();
        return defaultListModel.elementAt(0).toString();
    }

    /**
     * Splits the first record line into tokens and rebuilds mTextAgentDataCollObj, numbering
     * positions so empty fields still take a number. Any exception, such as a missing delimiter or
     * record line, is swallowed; when it happens before removeAll, the previous tokens stay.
     */
    public void loadSelectedTokenTable()
    {
        try
        {
            int iTokenCurCnt = 1;
            String selectedDelemeterStr = getSelectedDelimeter();

            // The names Tab and Space, in any case, become the real characters; any other value is
            // used as a set of delimiter characters.
            if (selectedDelemeterStr.equalsIgnoreCase("Tab"))
                selectedDelemeterStr = String.valueOf('\t');
            else
                if (selectedDelemeterStr.equalsIgnoreCase("Space"))
                    selectedDelemeterStr = String.valueOf(' ');
            // Delimiters come back as tokens so that two in a row can be detected.
            StringTokenizer st = new StringTokenizer(this.getSelectedRecord(), selectedDelemeterStr, true);
            // Treating the delimiter as the previous token at the start makes a leading delimiter
            // count as an empty first field.
            String currentToken = selectedDelemeterStr;
            String prevToken = currentToken;
            mTextAgentDataCollObj.removeAll();

            while (st.hasMoreTokens())
            {
                prevToken = currentToken;
                currentToken = st.nextToken();
                // Example with delimiter ',' and line 'a,,b': 'a' gets position 1, the first ','
                // follows a value so nothing changes, the second ',' follows a delimiter and skips
                // position 2, and 'b' gets position 3.
                if (selectedDelemeterStr.indexOf(currentToken) < 0)
                {
                    TextAgentTokenMDDataObj mObjToken = new TextAgentTokenMDDataObj();
                    mObjToken.setProperty("TokenName", currentToken);
                    mObjToken.setProperty("Position", String.valueOf(iTokenCurCnt));

                    mTextAgentDataCollObj.addRow(mObjToken);
                    // Copies any saved keyword or value settings for this position onto the new
                    // token.
                    getSelectedToken(String.valueOf(iTokenCurCnt), mObjToken);
                    iTokenCurCnt++;
                }
                else
                {
                    // two delimiters in a row mark an empty token position
                    if (selectedDelemeterStr.indexOf(prevToken) >= 0)
                    {
                        iTokenCurCnt++;

                    }
                }
            }
            mSelectedTokens.updateUI();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Checks every entry in the record type's Fields whose Position string equals position
     * exactly, so '1' does not match '01'. Keyword entries supply HasKeyword, and value entries
     * supply HasValue and SourceFieldName. A later match of the same kind overwrites an earlier
     * one.
     */
    void getSelectedToken(String position, TextAgentTokenMDDataObj newtkenobj)
    {
        IDocumentCollData recordTokenColl = (IDocumentCollData) mRecordTypes.getProperty("Fields");
        for (int i = 0; i < recordTokenColl.getSize(); i++)
        {
            IDocumentData curObj = recordTokenColl.getItem(i);
            if (((String) curObj.getProperty("Position")).compareTo(position) == 0)
            {
                if (curObj instanceof TextAgentKeywordMDDataObj)
                {
                    newtkenobj.setProperty("HasKeyword", curObj.getProperty("HasKeyword"));

                }
                else if (curObj instanceof TextAgentValueMDDataObj)
                {
                    newtkenobj.setProperty("HasValue", curObj.getProperty("HasValue"));
                    newtkenobj.setProperty("SourceFieldName", curObj.getProperty("SourceFieldName"));
                }
            }
        }
    }

    void initSelectedTokenTable()
    {
        this.loadSelectedTokenTable();
        String tname = getResource("TOKEN_NAME");
        String kewyword = getResource("KEYWORD");
        String sfield = getResource("SOURCEFIELD");
        String sfieldname = getResource("SOURCEFIELDNAME");
        String position = getResource("POSITION");
        String[] title = new String[]{tname, kewyword, sfield, sfieldname, position};
        // Field names pair with the titles by index, and TokenTableModel's edit rules rely on this
        // order: 1 keyword, 2 value flag, 3 source field name.
        String[] fields =  new String[]{"TokenName", "HasKeyword", "HasValue", "SourceFieldName", "Position"};
        mTableModel = new TokenTableModel(this, title, fields, mTextAgentDataCollObj, false);
        mSelectedTokens.setModel(mTableModel);
   }

    public int getCurrentTabIndex()
    {
        return 1;
    }

    /**
     * Table model over the token collection that limits which columns can be edited and marks a
     * row modified only when a value really changes.
     */
    public static class TokenTableModel extends TableModelEx
    {
        private final TextAgentEditDlg editDlg;

        public TokenTableModel(TextAgentEditDlg dlg, String[] aHeaderNames, String[] aFieldNames, IDocumentCollData aActualDataObj, boolean asNew)
        {
            super(aHeaderNames, aFieldNames, aActualDataObj, asNew);
            editDlg = dlg;
        }

        /**
         * Token name (0) and position (4) are read-only, and keyword (1) and value flag (2) are
         * always editable. The source field name (3) is editable only while that row's HasValue is
         * true.
         */
        public boolean isCellEditable(int row, int column)
        {
            if (column == 1 || column == 2)
                return true;
            if (column == 3)
            {
                IDocumentData curToken = mCollObj.getItem(row);
                Boolean isValue = (Boolean)curToken.getProperty("HasValue");
                return isValue.booleanValue();
            }
            return false;
        }

        /**
         * An equal String or Boolean leaves the row's property and Modify flag untouched, but
         * super.setValueAt is called in every case.
         */
        public void setValueAt(Object newToken, int row, int column)
        {
            //If data is changed
            String fieldName = getPropertyName(column);
            IDocumentData curObj = mCollObj.getItem(row);
            Object tempValue= curObj.getProperty(fieldName);
            if (newToken instanceof String)
            {
                String newValue = (String) newToken;
                if (!newValue.equals((String)tempValue))
                {
                    curObj.setProperty(fieldName, newToken);
                    curObj.setProperty("Modify", new Boolean(true));
                }
            }
            else if (newToken instanceof Boolean)
            {
                Boolean newValue = (Boolean) newToken;
                if ((newValue.booleanValue() != ((Boolean) tempValue).booleanValue()))
                {
                    curObj.setProperty(fieldName, newToken);
                    curObj.setProperty("Modify", new Boolean(true));
                    // Clearing the value flag in column 2 also empties SourceFieldName, in step
                    // with column 3 becoming read-only for that row.
                    if (newValue.booleanValue() == false && column == 2)
                    {
                        curObj.setProperty("SourceFieldName", new String());
                    }
                }
            }
            super.setValueAt(newToken, row, column);
        }
    }
}
