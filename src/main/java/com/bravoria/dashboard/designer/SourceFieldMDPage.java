/*
 * A designer tab page where the user picks a host, then a data source (kept in the "DomainName"
 * property), then an artifact type for the selected document object. It then edits that type's
 * connection parameters and browses the server for source fields. Each Select button starts a
 * background thread that shows a list dialog, writes the choice into the selected object and
 * refreshes the page through onUpdate, which calls enableControls to recompute which buttons are
 * live. Server metadata comes through a proxy that is fetched once and reused; the data source
 * list and the type list are cached in fields that the tasks clear when the host or source
 * changes. onCreateView must run before onInitialUpdate, because it fills the column-name arrays
 * that loadParameters and loadSourceFields pass to their table models.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IProxy;
import com.bravoria.dashboard.collectionagent.metadata.DataSourceInfo;
import com.bravoria.dashboard.collectionagent.metadata.DataSourceInfos;
import com.bravoria.dashboard.collectionagent.metadata.MetadataInfo;
import com.bravoria.dashboard.collectionagent.metadata.ParameterInfo;
import com.bravoria.dashboard.collectionagent.metadata.ParameterInfos;
import com.bravoria.dashboard.collectionagent.metadata.TypeInfo;
import com.bravoria.dashboard.collectionagent.metadata.TypeInfos;
import com.bravoria.dashboard.framework.FrameworkUtilities;
import com.bravoria.dashboard.jaf.Application;
import com.bravoria.dashboard.jaf.ComboBoxModelEx;
import com.bravoria.dashboard.jaf.DataExchange;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.IDocumentCollData;
import com.bravoria.dashboard.jaf.IDocumentData;
import com.bravoria.dashboard.jaf.ListDlg;
import com.bravoria.dashboard.jaf.LoginDlg;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.jaf.TabbedPageView;
import com.bravoria.dashboard.jaf.TableEx;
import com.bravoria.dashboard.jaf.TableModelEx;
import com.bravoria.dashboard.jaf.TableSorter;
import com.bravoria.dashboard.utilities.ExceptionMessageParser;
import com.bravoria.dashboard.utilities.FileSystemService;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

public class SourceFieldMDPage extends TabbedPageView {

    /**
     * getInsets returns this value, which gives the page a 10-pixel margin on each side.
     */
    final Insets INSETS = new Insets(10, 10, 10, 10);

    /**
     * Table of the selected object's "SourceFields" collection; loadSourceFields gives it a new
     * model on each call.
     */
    protected TableEx mcntrlSourceFieldTable = new TableEx(false);
    protected TableModelEx mSourceFieldTableModel = null;

    /**
     * The parameter table uses ParaTableEx so each row chooses its cell editor from the
     * parameter's "Type".
     */
    protected TableEx mcntrlParaTable = new ParaTableEx(this, false);
    protected TableModelEx mParaTableModel = null;

    /**
     * Labelled as the Add button in onCreateView; onInitialUpdate gives it the "ID_ADD_FIELDS"
     * command, which SymAction routes to doAddFields.
     */
    protected JButton mcntrlBrowseButton = new JButton();
    protected JButton mcntrlDeleteButton = new JButton();

    /**
     * Filled the first time getProxy succeeds and reused after that; a failed attempt leaves it
     * null, so the next call tries again.
     */
    protected IProxy mProxy = null;
    /**
     * These three fields show the "Host Names", "DomainName" and "Route Source Types" properties;
     * enableControls disables them, so they change only through the Select buttons and their
     * tasks.
     */
    protected JTextField mcntrlHostName = new JTextField(20);
    protected JTextField mcntrlArtifactName = new JTextField(20);
    protected JTextField mcntrlDomainName = new JTextField(20);
    /**
     * onCreateView replaces these three buttons with new labelled instances; the action listeners
     * are attached to the new ones.
     */
    protected JButton mcntrlSelectHostName = new JButton();
    protected JButton mcntrlSelectDomainName = new JButton();
    protected JButton mcntrlSelectArtifactName = new JButton();
    /**
     * LoadDomainTask compares a data source's provider with this value to set "SourceType" to
     * "SoDAAgent" or "RdsiAgent".
     */
    public static final String SODA_PROVIDER = "SODA";
    protected DefaultComboBoxModel mDataSources = null;
    protected ComboBoxModelEx mHostNameModels = null;
    /**
     * Cache for getSourceInfos; LoadHostNamesTask sets it to null when the host changes, so the
     * next lookup asks the server for the new host's sources.
     */
    protected DataSourceInfos mDataSourceInfos = null;
    /**
     * Cache for getTypeInfos. It is not keyed by source, so LoadDomainTask clears it when the
     * source changes and LoadArtifactTask clears it before it lists types.
     */
    protected TypeInfos mTypeInfos = null;
    /**
     * Header text and property name for each parameter table column, matched by index; both arrays
     * stay null until loadParameterTableName runs.
     */
    protected String[] mrgParaColumnName = null;
    protected String[] mrgParaPropertyName = null;
    /**
     * Header text and property name for each source field table column, set by
     * loadSourceFieldTableName.
     */
    protected String[] mrgSourceFieldColumnName;
    protected String[] mrgSourceFieldPropertyName;
    protected String mstrPassword = null;

    public Insets getInsets() {
        return INSETS;
    }

    /**
     * Enable client controls.
     */
    public void enableControls() {
        // The text fields are always disabled; their values come only from the Select dialogs.
        mcntrlHostName.setEnabled(false);
        mcntrlArtifactName.setEnabled(false);
        mcntrlDomainName.setEnabled(false);

        // These getters read the selected object's properties directly, and the length checks
        // below expect each one to hold a String rather than null.
        String strHostName = this.getHostName();
        String strSourceName = this.getSourceName();
        String strArtifactTypeName = this.getArtifactTypeName();

        // Having a host enables both the source and the artifact Select buttons; for example, host
        // "h1" with source "" leaves source Select on and artifact Select off.
        if (strHostName.length() == 0) {
            mcntrlSelectDomainName.setEnabled(false);
            mcntrlSelectArtifactName.setEnabled(false);
        } else {
            mcntrlSelectDomainName.setEnabled(true);
            mcntrlSelectArtifactName.setEnabled(true);
        }
        // This check runs last, so the artifact Select button's final state depends only on
        // whether a source name is set.
        if (strSourceName.length() == 0)
            mcntrlSelectArtifactName.setEnabled(false);
        else
            mcntrlSelectArtifactName.setEnabled(true);

        // Add needs all three values. This method only turns Delete off; SymFocus is what turns it
        // on.
        if (strHostName.length() == 0 || strSourceName.length() == 0 || strArtifactTypeName.length() == 0) {
            mcntrlBrowseButton.setEnabled(false);
            mcntrlDeleteButton.setEnabled(false);
        } else
            mcntrlBrowseButton.setEnabled(true);
    }

    /**
     * Called to perform any first time creation tasks.
     */
    public void onCreateView() {
        // Builds the page. The NORTH area holds a titled panel with the three label, field and
        // Select rows on its WEST side and the parameter table in its CENTER. The page's CENTER
        // holds the source field table with an Add and Delete column beside it.
        ResourceBundle rb = getResourceBundle();
        setPageTitle(ResourceLoaderHelper.getMessage(rb, "IDS_RDSI_SOURCE_TEMPLATE_SOURCE_FIELD_PAGE_NAME"));
        setLayout(new BorderLayout());

        // Left Panel Creation
        //
        BorderLayout boxLayout0 = new BorderLayout();
        JPanel mainLeftPanel = new JPanel(boxLayout0);
        boxLayout0.setHgap(6);
        boxLayout0.setVgap(3);
        String hostLabel = ResourceLoaderHelper.getMessage(rb, "IDS_RDSI_SOURCE_TEMPLATE_SOURCE_FIELD_DETAILS_LABEL");
        mainLeftPanel.setBorder(new TitledBorder(hostLabel));

        JPanel protoPanel = new JPanel(new BorderLayout());
        // Three rows, with the column count derived from the number of components, so host, source
        // and artifact each get one row of equal height.
        GridLayout protoGrid = new GridLayout(3, 0);
        protoGrid.setVgap(3);

        JPanel proto1 = new JPanel(protoGrid);
        // Row 1
        JPanel horizontalLine1 = new JPanel(new BorderLayout());
        String hostText = ResourceLoaderHelper.getMessage(rb, "IDS_RDSI_SOURCE_TEMPLATE_HOST_LABEL");
        JLabel hostTextLbl = new JLabel(hostText);
        hostTextLbl.setHorizontalAlignment(SwingConstants.LEFT);
        horizontalLine1.add(hostTextLbl, BorderLayout.NORTH);
        JPanel horizontalLine11 = new JPanel(new BorderLayout());
        String lastlabelstring = ResourceLoaderHelper.getMessage(rb, "IDS_RDSI_SOURCE_TEMPLATE_SELECT_LABEL");
        // Replaces the instance created by the field initializer; the listeners registered later
        // in this method attach to this new button.
        mcntrlSelectHostName = new JButton(lastlabelstring);
        horizontalLine11.add(mcntrlHostName, BorderLayout.CENTER);
        horizontalLine11.add(mcntrlSelectHostName, BorderLayout.EAST);
        horizontalLine1.add(horizontalLine11, BorderLayout.CENTER);
        // Row 2
        JPanel horizontalLine2 = new JPanel(new BorderLayout());
        String sourceText = ResourceLoaderHelper.getMessage(rb, "IDS_RDSI_SOURCE_TEMPLATE_SOURCES_LABEL");
        JLabel sourceTextLbl = new JLabel(sourceText);
        sourceTextLbl.setHorizontalAlignment(SwingConstants.LEFT);
        horizontalLine2.add(sourceTextLbl, BorderLayout.NORTH);
        JPanel horizontalLine22 = new JPanel(new BorderLayout());
        String lastlabelstring1 = ResourceLoaderHelper.getMessage(rb, "IDS_RDSI_SOURCE_TEMPLATE_SELECT_LABEL");
        mcntrlSelectDomainName = new JButton(lastlabelstring1);
        horizontalLine22.add(mcntrlDomainName, BorderLayout.CENTER);
        horizontalLine22.add(mcntrlSelectDomainName, BorderLayout.EAST);
        horizontalLine2.add(horizontalLine22, BorderLayout.CENTER);
        // Row 3
        JPanel horizontalLine3 = new JPanel(new BorderLayout());
        // The third row holds the artifact type, whose Select button is enabled only once a source
        // name is set.
        String arttypestr = ResourceLoaderHelper.getMessage(rb, "IDS_RDSI_SOURCE_TEMPLATE_ARTIFACT_TYPE_LABEL");
        JLabel arttypelbl = new JLabel(arttypestr);
        arttypelbl.setHorizontalAlignment(SwingConstants.LEFT);
        horizontalLine3.add(arttypelbl, BorderLayout.NORTH);
        JPanel horizontalLine33 = new JPanel(new BorderLayout());
        String lastlabelstring2 = ResourceLoaderHelper.getMessage(rb, "IDS_RDSI_SOURCE_TEMPLATE_SELECT_LABEL");
        mcntrlSelectArtifactName = new JButton(lastlabelstring2);
        horizontalLine33.add(mcntrlArtifactName, BorderLayout.CENTER);
        horizontalLine33.add(mcntrlSelectArtifactName, BorderLayout.EAST);
        horizontalLine3.add(horizontalLine33, BorderLayout.CENTER);

        proto1.add(horizontalLine1);
        proto1.add(horizontalLine2);
        proto1.add(horizontalLine3);
        protoPanel.add(proto1, BorderLayout.NORTH);


        mainLeftPanel.add(protoPanel, BorderLayout.WEST);

        // Adjust Table Height
        mcntrlParaTable.getScrollPane().setPreferredSize(new Dimension(100, 50));

        BorderLayout boxLayout = new BorderLayout();
        boxLayout.setVgap(3);
        JPanel box = new JPanel(boxLayout);

        String confgInfoLabel = ResourceLoaderHelper.getMessage(rb, "IDS_RDSI_SOURCE_TEMPLATE_PAREMETER_LABEL");
        JLabel infoLabel = new JLabel(confgInfoLabel);
        infoLabel.setHorizontalAlignment(SwingConstants.LEFT);
        box.add(infoLabel, BorderLayout.NORTH);

        box.add(mcntrlParaTable.getScrollPane(), BorderLayout.CENTER);
        mainLeftPanel.add(box, BorderLayout.CENTER);

        add(mainLeftPanel, BorderLayout.NORTH);

        BorderLayout boxLayout1 = new BorderLayout();
        JPanel mainRightPanel = new JPanel(boxLayout1);
        String sourceFieldLabel = ResourceLoaderHelper.getMessage(rb, "IDS_RDSI_SOURCE_TEMPLATE_SOURCE_FIELDS_LABEL");
        mainRightPanel.setBorder(new TitledBorder(sourceFieldLabel));

        // set Table, add, delete button
        JPanel fieldsPanel = new JPanel(new BorderLayout());
        JPanel buttonPanel = new JPanel(new BorderLayout());
        // Two rows with 2-pixel gaps, so Add is stacked above Delete.
        JPanel addpanel = new JPanel(new GridLayout(2, 0, 2, 2));
        String delete = ResourceLoaderHelper.getMessage(rb, "IDS_RDSI_SOURCE_TEMPLATE_DELETE_BUTTON_LABEL");
        mcntrlDeleteButton.setText(delete);
        String addstr = ResourceLoaderHelper.getMessage(rb, "IDS_RDSI_SOURCE_TEMPLATE_ADD_BUTTON_LABEL");
        mcntrlBrowseButton.setText(addstr);
        addpanel.add(mcntrlBrowseButton);
        addpanel.add(mcntrlDeleteButton);

        buttonPanel.add(addpanel, BorderLayout.NORTH);

        JPanel createlastPanel = new JPanel(new BorderLayout());
        createlastPanel.add(Box.createVerticalGlue());
        buttonPanel.add(createlastPanel, BorderLayout.EAST);

        // Adjust Table Height and Size
        mcntrlSourceFieldTable.getScrollPane().setPreferredSize(new Dimension(450, 100));

        fieldsPanel.add(mcntrlSourceFieldTable.getScrollPane(), BorderLayout.CENTER);
        fieldsPanel.add(buttonPanel, BorderLayout.EAST);
        mainRightPanel.add(fieldsPanel);

        add(mainRightPanel, BorderLayout.CENTER);


        // register the event handlers
        mcntrlSelectHostName.addActionListener(new HostNameListerner());
        mcntrlSelectDomainName.addActionListener(new DomainNameListerner());
        mcntrlSelectArtifactName.addActionListener(new ArtifactTypeListerner());

        // The column arrays must exist before onInitialUpdate builds the table models from them.
        loadParameterTableName();
        loadSourceFieldTableName();

        ListSelectionModel rowSM = mcntrlSourceFieldTable.getSelectionModel();
        // Single selection, so doDeleteSourceField can act on the one row that getSelectedRow
        // returns.
        rowSM.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Delete starts disabled; SymFocus enables it when the source field table gains focus.
        mcntrlDeleteButton.setEnabled(false);

        mcntrlSourceFieldTable.addFocusListener(new SymFocus());
        mcntrlDeleteButton.addActionListener(new DeleteSourceFieldListerner());
    }

    /**
     * Parameter table whose editor depends on each row's parameter type, so password values are
     * edited in a masked field.
     */
    static class ParaTableEx extends TableEx {
        public ParaTableEx(SourceFieldMDPage sourceFieldMDPage, boolean flag) {
            super(flag);
            page = sourceFieldMDPage;
        }

        /**
         * Returns a new editor on each call, taken from the row's data object: a text field for
         * ordinary parameters and a JPasswordField when "Type" equals PASSWORD_TYPE. In both cases
         * a single click starts editing.
         */
        public TableCellEditor getCellEditor(int row, int column) {
            if (((Integer) ((SourceTypeParameterMDDataObj) ((TableModelEx) super.getModel()).getDataObject(row)).getProperty("Type")).intValue() != SourceTypeParameterMDDataObj.PASSWORD_TYPE) {
                String s = (String) super.getValueAt(row, column);
                DefaultCellEditor defaultcelleditor = null;
                JTextField jtextfield = new JTextField(s);
                defaultcelleditor = new DefaultCellEditor(jtextfield);
                defaultcelleditor.setClickCountToStart(1);
                return defaultcelleditor;
            } else {
                String s1 = (String) super.getValueAt(row, column);
                DefaultCellEditor defaultcelleditor1 = null;
                // A JPasswordField shows echo characters in place of the typed text.
                JPasswordField jpasswordfield = new JPasswordField();
                defaultcelleditor1 = new DefaultCellEditor(jpasswordfield);
                defaultcelleditor1.setClickCountToStart(1);
                return defaultcelleditor1;
            }
        }

        private final SourceFieldMDPage page;
    }


    /**
     * Pairs each localized header with the data property it shows, by index: column 0 shows "Name"
     * and column 1 shows "Value". loadParameters makes only column 1 editable.
     */
    public void loadParameterTableName() {
        ResourceBundle rb = getResourceBundle();
        String paraColName = ResourceLoaderHelper.getMessage(rb, "IDS_RDSI_SOURCE_TEMPLATE_PARAMETER_COL_NAME_LABEL");
        String paraColValue = ResourceLoaderHelper.getMessage(rb, "IDS_RDSI_SOURCE_TEMPLATE_PARAMETER_COL_VALUE_LABEL");

        String[] mrgParaColumnName1 = {paraColName, paraColValue};
        String[] mrgParaPropertyName1 = {"Name", "Value"};
        mrgParaColumnName = mrgParaColumnName1;
        mrgParaPropertyName = mrgParaPropertyName1;

    }

    /**
     * Same pairing for the source field table: column 0 shows "Name" and column 1 shows
     * "Description".
     */
    public void loadSourceFieldTableName() {
        ResourceBundle rb = getResourceBundle();
        String sourceFieldName = ResourceLoaderHelper.getMessage(rb, "IDS_RDSI_SOURCE_TEMPLATE_SOURCE_FIELD_COL_NAME_LABEL");
        String sourceFieldDisc = ResourceLoaderHelper.getMessage(rb, "IDS_RDSI_SOURCE_TEMPLATE_SOURCE_FIELD_COL_DESC_LABEL");
        String[] mrgSourceFieldColumnName1 = {sourceFieldName, sourceFieldDisc};
        String[] mrgSourceFieldPropertyName1 = {"Name", "Description"};
        mrgSourceFieldColumnName = mrgSourceFieldColumnName1;
        mrgSourceFieldPropertyName = mrgSourceFieldPropertyName1;
    }

    /**
     * Return the design document associated with this page.
     */
    public DesignerDocument getDesignerDocument() {
        // The cast requires this page to be attached to a DesignerDocument; every lookup of the
        // selected object goes through here.
        return (DesignerDocument) mDocument;
    }

    // HostNameListerner
    // ActionListener
    class HostNameListerner implements ActionListener {
        /**
         * Runs on the event thread and only starts LoadHostNamesTask, so its dialog and lookups
         * run on a separate thread.
         */
        public void actionPerformed(ActionEvent event) {
            doLoadHostNames();
        }

    }

    // DomainNameListerner
    // ActionListener
    class DomainNameListerner implements ActionListener {
        /**
         * Starts LoadDomainTask, which lists the current host's data sources.
         */
        public void actionPerformed(ActionEvent event) {
            doLoadDomainNames();
        }

    }

    class ArtifactTypeListerner implements ActionListener {
        /**
         * Starts LoadArtifactTask, which lists the current source's artifact types.
         */
        public void actionPerformed(ActionEvent event) {
            doLoadArtifactTypes();
        }

    }

    class DeleteSourceFieldListerner implements ActionListener {
        /**
         * Runs the delete flow directly on the event thread, including its confirmation dialog.
         */
        public void actionPerformed(ActionEvent event) {
            doDeleteSourceField();
        }

    }

    // Callback when the page is first viewed.
    public void onInitialUpdate() {
        // Show all the source fields contained in this object.
        loadSourceFields();

        // Show all the parameter object contained in this object.
        loadParameters();

        // Initilize the add fields button
        mcntrlBrowseButton.setActionCommand("ID_ADD_FIELDS");
        // The listener is added here, not in onCreateView, so the Add button acts only after the
        // tables have their models.
        mcntrlBrowseButton.addActionListener(new SymAction());

        // enable the controls
        enableControls();
    }

    /**
     * Loads the source parameters of the selected object.
     */
    public void loadParameters() {
        // Get original objects
        DocumentData mdSourceTypeData = (DocumentData) getDesignerDocument().getSelectedUserObj();
        // The table shows the selected object's "SourceParameters" collection. The model is
        // rebuilt on each call, so the table follows a new or changed collection.
        IDocumentCollData sourceData = (IDocumentCollData) mdSourceTypeData.getProperty("SourceParameters");
        // Parameter names are read-only; only their values can be edited.
        boolean[] arrAllowEdit = new boolean[2];
        arrAllowEdit[0] = false;
        arrAllowEdit[1] = true;
        mParaTableModel = new TableModelEx(mrgParaColumnName, mrgParaPropertyName, sourceData, arrAllowEdit);
        // The parameter table gets its model wrapped in a TableSorter, while the source field
        // table gets its model directly.
        TableSorter tableSorter = new TableSorter(mParaTableModel);
        mcntrlParaTable.setModel(tableSorter);

        // Resize the table
        mcntrlParaTable.sizeColumnsToFit(-1);
        mcntrlParaTable.updateUI();
        // MultiRenderer masks the values of password rows in the Value column.
        mcntrlParaTable.getColumnModel().getColumn(1).setCellRenderer(new MultiRenderer(this));
    }

    /**
     * Loads all of the source fields collected in the design document.
     */
    public void loadSourceFields() {
        // Get original objects
        DocumentData mdSourceTypeData = (DocumentData) getDesignerDocument().getSelectedUserObj();
        // The selected object's "SourceFields" collection becomes the rows; the description column
        // is editable and the name column is not.
        IDocumentCollData sourceData = (IDocumentCollData) mdSourceTypeData.getProperty("SourceFields");

        boolean[] arrAllowEdit = new boolean[2];
        arrAllowEdit[0] = false;
        arrAllowEdit[1] = true;
        mSourceFieldTableModel = new TableModelEx(mrgSourceFieldColumnName,
                mrgSourceFieldPropertyName, sourceData, arrAllowEdit);
        mcntrlSourceFieldTable.setModel(mSourceFieldTableModel);

        // Resize the table
        mcntrlSourceFieldTable.sizeColumnsToFit(-1);
        mcntrlSourceFieldTable.updateUI();

    }

    /**
     * Updates the display for the current page. Overridden because display the Host name, source name and artifact type name.
     */
    public void onUpdate(boolean bSaveAndValidate, String s) {
        // With bSaveAndValidate true, the three fields are pushed into the data object; otherwise
        // the data object is shown in the fields. The property names must match the ones the
        // getters and tasks use: "Host Names", "DomainName" and "Route Source Types".
        RDSIAgentMDDataObj mdDataObj = (RDSIAgentMDDataObj) getDesignerDocument().getSelectedUserObj();
        // Each call passes the control, the data object, the property name and the direction flag
        // to DataExchange, once for each of the three fields.
        DataExchange.DataTransfer(mcntrlHostName, mdDataObj, "Host Names", s, bSaveAndValidate);
        DataExchange.DataTransfer(mcntrlDomainName, mdDataObj, "DomainName", s, bSaveAndValidate);
        DataExchange.DataTransfer(mcntrlArtifactName, mdDataObj, "Route Source Types", s, bSaveAndValidate);
        // Buttons are recomputed after the transfer, so they match the properties as they stand
        // now.
        enableControls();
        super.onUpdate(bSaveAndValidate, s);
        if (!bSaveAndValidate) {
            // stopTableEdit commits any open cell editor, so a pending edit is not left open over
            // refreshed data.
            stopTableEdit();
        }
    }

    /**
     * Make sure the table cell editor is not running
     */
    private void stopTableEdit() {
        // stopCellEditing commits the editor's value to the model. SymAction calls this before
        // adding fields so that typed parameter values count in the required-value check.
        if (mcntrlSourceFieldTable.isEditing())
            mcntrlSourceFieldTable.getCellEditor().stopCellEditing();
        if (mcntrlParaTable.isEditing())
            mcntrlParaTable.getCellEditor().stopCellEditing();
    }

    /**
     * Each do* method starts a new Thread; the dialogs and server calls run off the event thread.
     */
    public void doLoadHostNames() {
        LoadHostNamesTask task = new LoadHostNamesTask(this);
        task.start();
    }

    public void doLoadDomainNames() {
        LoadDomainTask task = new LoadDomainTask(this);
        task.start();
    }

    public void doLoadArtifactTypes() {
        LoadArtifactTask task = new LoadArtifactTask(this);
        task.start();
    }

    /**
     * A null or empty name is invalid; the other isValid methods follow the same rule.
     */
    public boolean isValidSourceName() {
        String strSourceName = getSourceName();
        if (strSourceName == null || strSourceName.equals("")) {
            return false;
        }
        return true;
    }

    public String getSourceName() {
        // The chosen data source is stored under the "DomainName" property.
        String strName = (String) ((DocumentData) getDesignerDocument().getSelectedUserObj()).getProperty("DomainName");
        return strName;
    }

    public boolean isValidHostName() {
        String strHostName = getHostName();
        if (strHostName == null || strHostName.equals("")) {
            return false;
        }
        return true;
    }

    public String getHostName() {
        String strHostName = (String) ((DocumentData) getDesignerDocument().getSelectedUserObj()).getProperty("Host Names");
        return strHostName;
    }

    public String getArtifactTypeName() {
        String strArtifactTypeName = (String) ((DocumentData) getDesignerDocument().getSelectedUserObj()).getProperty("Route Source Types");
        return strArtifactTypeName;
    }

    public boolean isValidArtifactType() {
        String strArtifactTypeName = getArtifactTypeName();
        if (strArtifactTypeName == null || strArtifactTypeName.equals("")) {
            return false;
        }
        return true;
    }

    /**
     * Returns the cached proxy, or fetches it from the server application object. On failure it
     * shows the exception message and returns null; every caller here checks for null.
     */
    public IProxy getProxy() {
        try {
            if (mProxy != null) {
                return mProxy;
            }
            mProxy = DesignerDocument.getServerApplicationObject().getProxy();
            return mProxy;
        } catch (Exception e) {
            String strMsg = e.getMessage();
            OptionPaneEx.showMessageDialog(strMsg);
        }
        return null;
    }

    /**
     * Asks the server on each call and returns the names of the host's data sources in the order
     * the server gives them. It returns null when there is no proxy or a call fails, and
     * LoadDomainTask then stops.
     */
    public Vector getSourceTypes() {
        try {
            String strHost;
            Vector vecTypeNames = new Vector();
            strHost = getHostName();

            IProxy proxy = getProxy();
            if (proxy == null) return null;
            DataSourceInfos idsi = proxy.getDataSources(strHost);
            for (int i = 0; i < idsi.getSize(); i++) {
                DataSourceInfo dsi = idsi.getItem(i);
                vecTypeNames.addElement(dsi.getName());
            }
            return vecTypeNames;
        } catch (Exception e) {
            String strMsg = e.getMessage();
            OptionPaneEx.showMessageDialog(strMsg);
        }
        return null;
    }

    /**
     * The result is cached after the first successful call and is cleared when the host
     * changes. getSourceTypes, by contrast, asks the server each time.
     */
    public DataSourceInfos getSourceInfos() {
        try {
            String strHost;
            if (mDataSourceInfos != null) {
                return mDataSourceInfos;
            }
            strHost = getHostName();
            IProxy proxy = getProxy();
            if (proxy == null) return null;
            mDataSourceInfos = proxy.getDataSources(strHost);
            return mDataSourceInfos;
        } catch (Exception e) {
            String strMsg = e.getMessage();
            OptionPaneEx.showMessageDialog(strMsg);
        }
        return null;
    }

    /**
     * Linear search by exact, case-sensitive name over the cached list; the first match wins. It
     * returns null for an unknown name or when the list cannot be loaded, and shows a message on
     * failure.
     */
    public DataSourceInfo getDataSourceInfo(String strSource) {
        try {
            DataSourceInfos idsi = getSourceInfos();
            if (idsi != null) {
                for (int i = 0; i < idsi.getSize(); i++) {
                    DataSourceInfo dsi = idsi.getItem(i);
                    if (dsi.getName().equals(strSource))
                        return dsi;
                }
            }
            return null;
        } catch (Exception e) {
            String strMsg = e.getMessage();
            OptionPaneEx.showMessageDialog(strMsg);
        }
        return null;
    }

    /**
     * Finds a type by exact name in the cached type list. Unlike the other lookups, any failure
     * here returns null without a message.
     */
    public TypeInfo getTypeInfo(String strTypeName) {
        try {
            TypeInfos tis = getTypeInfos();
            if (tis != null) {
                for (int i = 0; i < tis.getSize(); i++) {
                    TypeInfo ti = tis.getItem(i);
                    if (ti.getTypeName().equals(strTypeName))
                        return ti;
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Follows a chain: the source name gives a DataSourceInfo from the cached list, the server
     * returns static metadata for that host and source, and its TypeInfos are cached. It returns
     * null if the source is unknown or there is no proxy.
     */
    public TypeInfos getTypeInfos() {
        try {
            if (mTypeInfos != null) {
                return mTypeInfos;
            }

            String strSource;
            DataSourceInfo dsi;
            MetadataInfo mi;

            strSource = getSourceName();
            dsi = getDataSourceInfo(strSource);
            if (dsi == null) return null;

            String strHost = getHostName();
            IProxy proxy = getProxy();
            if (proxy == null) return null;
            mi = proxy.getStaticMetadataInfo(strHost, dsi);
            mTypeInfos = mi.getTypeInfos();
            return mTypeInfos;
        } catch (Exception e) {
            String strMsg = e.getMessage();
            OptionPaneEx.showMessageDialog(strMsg);
        }
        return null;
    }

    /**
     * The order matters: saved values are loaded into the ParameterInfos first, createParameters
     * then builds the document's parameter rows from them, and the table is reloaded last. Any
     * exception, including a missing TypeInfo, ends the method silently and leaves the table as it
     * was.
     */
    public void changeParameters() {
        try {
            String strName;

            DocumentData mdData = (DocumentData) getDesignerDocument().getSelectedUserObj();
            // Load the current selected object in the table
            strName = getArtifactTypeName();
            if (!isValidArtifactType()) return;
            TypeInfo ti = getTypeInfo(strName);
            ParameterInfos pis = ti.getParameterInfos();
            loadSavedParameters(pis);
            SourceTypeParameterMDDataCollObj sourceParameterData = (SourceTypeParameterMDDataCollObj) mdData.getProperty("SourceParameters");
            sourceParameterData.createParameters(pis);
            this.loadParameters();
        } catch (Exception e) {
        }
    }

    /**
     * For each parameter it looks up a key of the form source_artifact_parameter; for example,
     * source "rpm", type "repository" and parameter "Protocol" give "rpm_repository_Protocol". A
     * saved value always wins. Any error, such as a missing file, silently stops the loop and
     * leaves the remaining values as they were.
     */
    public void loadSavedParameters(ParameterInfos pis) {
        try {
            FileInputStream inFile = new FileInputStream(LoginDlg.LOGIN_INI);
            Properties props = new Properties();
            props.load(inFile);

            int iSize = pis.getSize();
            for (int i = 0; i < iSize; i++) {
                ParameterInfo pi = pis.getItem(i);
                String key = getSourceName() + "_" + getArtifactTypeName() + "_" + pi.getName();
                String value = props.getProperty(key);

                // Only with no saved value, and only for source "rpm" with type "repository"
                // (matched without regard to case), are the Protocol, ServerAddress and
                // ApplicationName parameters filled from FrameworkUtilities.
                if (value == null) {
                    // No saved value: fall back to the RPM server defaults,
                    // which the metadata does not supply.
                    if (getSourceName().equalsIgnoreCase("rpm") && getArtifactTypeName().equalsIgnoreCase("repository")) {
                        if (pi.getName().equalsIgnoreCase("Protocol"))
                            value = FrameworkUtilities.getRpmServerProtocol();
                        if (pi.getName().equalsIgnoreCase("ServerAddress"))
                            value = FrameworkUtilities.getRpmServerAddress();
                        if (pi.getName().equalsIgnoreCase("ApplicationName"))
                            value = FrameworkUtilities.getRpmServerApplication();
                    }
                }

                // A parameter with no saved value and no default keeps the value it already had.
                if (value != null) {
                    pi.setValue(value);
                }
            }
        }
        catch (Throwable t) {
        }

    }

    /**
     * Returns the name of the first parameter marked required (getRequired() == 1) whose matching
     * document row has an empty Value. For example, a required "ServerAddress" whose value is ""
     * returns "ServerAddress". It returns null when all are filled, when no artifact type is set,
     * or when any exception occurs.
     */
    public String isParameterValueRequired() {
        try {
            String strName;
            DocumentData mdData = (DocumentData) getDesignerDocument().getSelectedUserObj();

            // Load the current selected object in the table
            strName = getArtifactTypeName();
            if (!isValidArtifactType()) return null;

            TypeInfo ti = getTypeInfo(strName);
            ParameterInfos pis = ti.getParameterInfos();
            for (int i = 0; i < pis.getSize(); i++) {
                ParameterInfo pi = pis.getItem(i);
                // Rows are matched to parameters by exact name; a required parameter with no
                // matching row does not block.
                if (pi.getRequired() == 1) {
                    SourceTypeParameterMDDataCollObj sourceParameterData = (SourceTypeParameterMDDataCollObj) mdData.getProperty("SourceParameters");
                    for (int j = 0; j < sourceParameterData.getSize(); j++) {
                        IDocumentData objData = sourceParameterData.getItem(j);
                        String strParaName = (String) objData.getProperty("Name");
                        if (strParaName.compareTo(pi.getName()) == 0) {
                            String strParaVal = (String) objData.getProperty("Value");
                            if (strParaVal.length() == 0)
                                return strParaName;
                        }
                    }
                }
            }
            return null;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Asks the "Artifact Types" collection for a new object and names it after the current
     * artifact type.
     */
    public void addSelectedArtifacts() {
        DocumentData mdData = (DocumentData) getDesignerDocument().getSelectedUserObj();
        DocumentCollData mdCollData = (DocumentCollData) mdData.getProperty("Artifact Types");
        DocumentData docData = (DocumentData) mdCollData.createObject();

        // Name the new entry after the selected artifact type
        docData.setProperty("Name", getArtifactTypeName());
    }

    /**
     * With a non-empty artifact type, both the name and the type must match. With an empty type,
     * the first parameter with that name matches: ("Protocol", "") returns the first Protocol of
     * any type. Exceptions give null.
     */
    public ParameterInfo getParameterInfo(TypeInfo ti, String strParaName, String strArtType) {
        try {
            ParameterInfos pis = ti.getParameterInfos();
            for (int i = 0; i < pis.getSize(); i++) {
                ParameterInfo pi = pis.getItem(i);
                if (strArtType.length() != 0) {
                    if (strParaName.compareTo(pi.getName()) == 0 && strArtType.compareTo(pi.getArtifactTypeName()) == 0)
                        return pi;
                } else {
                    if (strParaName.compareTo(pi.getName()) == 0)
                        return pi;
                }
            }
            return null;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Before asking the server, it copies each document parameter's value and artifact type into
     * the matching ParameterInfo of the selected type. This way the full-metadata request carries
     * the user's current parameter values.
     */
    public MetadataInfo getMetaDataInfo() {
        try {
            String strHost = getHostName();
            DataSourceInfo dsi = getDataSourceInfo(getSourceName());
            if (dsi == null) return null;
            String strArtType = getArtifactTypeName();
            TypeInfo ti = getTypeInfo(strArtType);
            if (ti == null) return null;

            DocumentCollData mdCollData = (DocumentCollData) ((DocumentData) getDesignerDocument().getSelectedUserObj()).getProperty("SourceParameters");
            // Null entries in the parameter collection are skipped, and so are rows that match no
            // ParameterInfo.
            for (int iCount = 0; iCount < mdCollData.getSize(); iCount++) {
                DocumentData mdData = (DocumentData) mdCollData.getItem(iCount);
                if (mdData != null) {
                    String strParaName = (String) mdData.getProperty("ParaName");
                    String strParaArtType = (String) mdData.getProperty("Artifact Type");
                    ParameterInfo pi = getParameterInfo(ti, strParaName, strParaArtType);
                    if (pi != null) {
                        pi.setArtifactTypeName(strParaArtType);
                        String strValue = (String) mdData.getProperty("Value");
                        pi.setValue(strValue);
                    }
                }
            }
            IProxy proxy = getProxy();
            if (proxy == null) return null;
            MetadataInfo mi = proxy.getAllMetadataInfo(strHost, dsi, ti);
            if (mi == null) return null;
            // If the server names no root artifact type, the selected type is used, which
            // AddFieldsTask relies on for the browser dialog.
            if (mi.getRootArtifactTypeName() == null) {
                mi.setRootArtifactTypeName(strArtType);
            }
            return mi;
        } catch (Exception e) {
            // Unlike the other lookups, this one formats the error through ExceptionMessageParser
            // before showing it.
            String strMsg = ExceptionMessageParser.getMessage(e);
            OptionPaneEx.showMessageDialog(strMsg);
        }
        return null;
    }

    public void doAddFields() {
        AddFieldsTask task = new AddFieldsTask(this);
        task.start();
    }

    public void doDeleteSourceField() {
        // The field name comes from column 0 of the selected row; single selection mode guarantees
        // at most one row.
        int iCurrent = mcntrlSourceFieldTable.getSelectedRow();
        String strFieldName = (String) mcntrlSourceFieldTable.getValueAt(iCurrent, 0);
        String apobjParameters[] = new String[2];
        apobjParameters[0] = "source field";
        apobjParameters[1] = strFieldName;
        ResourceBundle rb = FrameBase.getMainFrame().getResourceBundle();

        String strDefaultName = ResourceLoaderHelper.getMessage(rb,   "IDS_SOURCE_FIELD_ARTIFACT_TYPE_DEFAULT_FIELD");
        // The default field, identified by its localized name, cannot be deleted; the user gets a
        // warning and nothing changes.
        if (strFieldName.equals(strDefaultName)) {
            OptionPaneEx.showMessageDialog(ResourceLoaderHelper.getMessage(rb,   "IDS_RDSI_DELETE_DEFAULT_SOURCE_FIELD"),
                  ResourceLoaderHelper.getMessage(rb,   "IDS_RDSI_DELETE_SOURCE_FIELD_TITLE"),
                  JOptionPane.WARNING_MESSAGE);
            return;
        }

        // The confirmation text is built from the two-element parameter array: the literal "source
        // field" and the field's name.
        String strMsg = ResourceLoaderHelper.GetMessage(getResourceBundle(),   "IDS_DELETE_CONFIRMATION_MESSAGE", apobjParameters);
        String strMsgFormat = ResourceLoaderHelper.getMessage(getResourceBundle(),   "IDS_DELETE_CONFIRMATION_TITLE");
        int iButton = OptionPaneEx.showConfirmDialog(strMsg, strMsgFormat, JOptionPane.YES_NO_OPTION);
        if (!(iButton == JOptionPane.YES_OPTION))
            return;

        // setCursor returns the previous cursor, which is restored on each path out of the try
        // block.
        Cursor oldCursor = FrameBase.setCursor(null);

        try {
            RDSIAgentMDDataObj mdSourceTypeData = (RDSIAgentMDDataObj) getDesignerDocument().getSelectedUserObj();
            SourceFieldMDDataCollObj sourceData = (SourceFieldMDDataCollObj) mdSourceTypeData.getProperty("SourceFields");
            ArtifactTypeMDDataCollObj artTypeData = (ArtifactTypeMDDataCollObj) mdSourceTypeData.getProperty("Artifact Types");

            // The field is looked up by name; if no object is found, nothing is removed but the
            // page is still refreshed below.
            SourceFieldMDDataObj sourceFieldObj = (SourceFieldMDDataObj) sourceData.getItem(strFieldName);

            if (sourceFieldObj != null) {
                // A field not yet saved skips delete; for a saved field, a failed delete leaves
                // everything in place.
                if (sourceFieldObj.isNew() || sourceFieldObj.delete(mdSourceTypeData)) {

                    // Remove the field from every artifact type that selects it
                    int iArtifactSize = artTypeData.getSize();
                    // The break leaves only the inner loop after a match, so every artifact type
                    // that references the field has its selected-field entry removed.
                    artifactLoop:
                    for (int i = 0; i < iArtifactSize; i++) {
                        ArtifactTypeMDDataObj artifact = (ArtifactTypeMDDataObj) artTypeData.getItem(i);
                        ArtifactPropertyMDDataCollObj collObj = (ArtifactPropertyMDDataCollObj) artifact.getProperty("Selected Fields");
                        // Each artifact type's "Selected Fields" entries store the referenced
                        // field's name under "SourceField".
                        int iValueSize = collObj.getSize();
                        for (int j = 0; j < iValueSize; j++) {
                            ArtifactPropertyMDDataObj value = (ArtifactPropertyMDDataObj) collObj.getItem(j);
                            String strName = (String) value.getProperty("SourceField");
                            if (strFieldName.equals(strName)) {
                                collObj.delete(value);
                                break;
                            }
                        }
                    }
                    // The field leaves the collection only after all references to it are gone.
                    sourceData.deleteObject(mdSourceTypeData, sourceFieldObj);
                } else {
                    // failed to remove the object
                    FrameBase.setCursor(oldCursor);
                    return;
                }
            }
            FrameBase.setCursor(oldCursor);

            // After a delete the selection is cleared and Delete is disabled until the table gains
            // focus again.
            mcntrlSourceFieldTable.clearSelection();
            mcntrlDeleteButton.setEnabled(false);
            mcntrlSourceFieldTable.updateUI();
            // Refreshes the page through onUpdate, which also re-runs enableControls.
            onUpdate(true, null);
        }
        catch (Exception e) {
            String strMsg1 = e.getMessage();
            OptionPaneEx.showMessageDialog(strMsg1);
            // An exception shows its message and restores the cursor; the table is not refreshed
            // in that case.
            oldCursor = FrameBase.setCursor(oldCursor);
        }
    }

    /**
     * Background thread for Add: it validates parameters, loads metadata, shows the browser
     * dialog, saves parameter values to the login properties file, and copies the user's choices
     * into the document.
     */
    static class AddFieldsTask extends Thread {

        public void run() {
            RDSIAgentBrowserDlg dlg;

            // Verify that all the required parameters have values.
            String strName = page.isParameterValueRequired();
            // This check runs before any progress indicator or input lock, so this early return
            // needs no cleanup.
            if (strName != null) {
                Object apobjParameters[] = new Object[1];
                apobjParameters[0] = strName;
                String strmg = ResourceLoaderHelper.GetMessage(FrameBase.getMainFrame().getResourceBundle(),   "IDS_RDSI_PARAMATER_VALUE_MISSING", apobjParameters);
                OptionPaneEx.showMessageDialog(strmg);
                return;
            }

            FrameBase.getMainFrame().setStatusMessage("Loading source fields...");
            FrameBase.getMainFrame().showProgressMeter(true);
            // Input is locked only while metadata loads; it is unlocked before the browser dialog
            // shows, and the finally block unlocks it again on every exit.
            Application.getApplication().disableInput();
            try {
                RDSIAgentMDDataObj mdDataObj = (RDSIAgentMDDataObj) page.getDesignerDocument().getSelectedUserObj();
                DocumentData typeData = (DocumentData) mdDataObj.getProperty("Artifact Types");
                DocumentCollData artTypeData = (DocumentCollData) typeData;
                DocumentCollData docCollData = (DocumentCollData) mdDataObj.getProperty("SourceFields");
                MetadataInfo mi = page.getMetaDataInfo();
                TypeInfos tis = mi.getTypeInfos();
                // An early return here still passes through the finally block, which clears the
                // status, hides the progress meter and enables input.
                if (tis == null) return;


                dlg = new RDSIAgentBrowserDlg("IDD_BROWSER_DLG");
                String artTypeName = mi.getRootArtifactTypeName();
                // The dialog is rooted at the metadata's root type, or at the selected type if
                // none is given.
                if (artTypeName == null) artTypeName = page.getArtifactTypeName();
                String srcName = page.getSourceName();
                dlg.setRDSIAgentMDDataObj((SourceTypeMDDataObj) page.getDesignerDocument().getSelectedUserObj(), srcName, artTypeName, tis, artTypeData, docCollData);


                FrameBase.getMainFrame().setStatusMessage("");
                FrameBase.getMainFrame().showProgressMeter(false);
                Application.getApplication().enableInput();
                dlg.show();


                // Parameter values are saved whether or not the user confirms the dialog, because
                // this block runs before the isOK check.
                Properties props = new Properties();
                FileInputStream inFile = null;
                // The whole file is loaded, updated and rewritten, so entries for other sources
                // and types are kept; a missing file just starts an empty set.
                try {
                    inFile = new FileInputStream(LoginDlg.LOGIN_INI);
                    props.load(inFile);
                } catch (Throwable t) {
                    // If the file doesn't exist, that's OK
                }
                TypeInfo ti = page.getTypeInfo(page.getArtifactTypeName());
                ParameterInfos pis = ti.getParameterInfos();
                for (int i = 0; i < pis.getSize(); i++) {
                    ParameterInfo pi = pis.getItem(i);
                    // Password parameters are not saved
                    if (pi.getSemanticDataType() != 7) {
                        // The key uses artTypeName, which is the metadata's root type when one is
                        // given and otherwise the selected type.
                        String key = srcName + "_" + artTypeName + "_" + pi.getName();
                        props.setProperty(key, pi.getValue());
                    }
                }

                try {
                    if (inFile != null) inFile.close();
                } catch (Throwable t) {
                    // do nothing.
                }
                // A failure to write the file is ignored; the document update below still happens.
                try {
                    FileSystemService.ensurePath(LoginDlg.LOGIN_INI);
                    FileOutputStream outFile = new FileOutputStream(LoginDlg.LOGIN_INI);
                    props.store(outFile, "ProjectConsole Login Properties");
                    outFile.close();
                } catch (Throwable t) {
                    // Failing to save the values is not fatal.
                }


                // Cancelling leaves the document's artifacts and fields unchanged.
                if (!dlg.isOK()) {
                    return;
                }


                // The dialog's selected artifacts go into "Artifact Types" and its chosen fields
                // into "SourceFields", and the table is then refreshed.
                typeData.copy(dlg.getSelectedArtifacts());

                docCollData.copy(dlg.getSourceFields());

                page.mcntrlSourceFieldTable.updateUI();
                page.onUpdate(true, null);

            }
            catch (Exception e) {
                FrameBase.getMainFrame().setStatusMessage("");
                FrameBase.getMainFrame().showProgressMeter(false);
                Application.getApplication().enableInput();
                String strMsg1 = ExceptionMessageParser.getMessage(e);
                OptionPaneEx.showMessageDialog(strMsg1);
            } finally {
                FrameBase.getMainFrame().setStatusMessage("");
                FrameBase.getMainFrame().showProgressMeter(false);
                Application.getApplication().enableInput();
            }

        }

        AddFieldsTask(SourceFieldMDPage page1) {
            page = page1;
        }

        private final SourceFieldMDPage page;
    }

    /**
     * Background thread for the artifact Select button: it reloads the current source's types,
     * lets the user pick one, and rebuilds the parameter rows for the new type.
     */
    static class LoadArtifactTask extends Thread {

        public void run() {
            FrameBase.getMainFrame().setStatusMessage("Loading artifact types...");
            FrameBase.getMainFrame().showProgressMeter(true);
            try {
                String strSourceName = page.getSourceName();
                // Nothing happens without a source name or a matching data source in the host's
                // cached list.
                if (!page.isValidSourceName()) {
                    return;
                }
                DataSourceInfo dsi = page.getDataSourceInfo(strSourceName);
                if (dsi == null) {
                    return;
                }

                // Clearing the cache makes getTypeInfos ask the server again for the current
                // source.
                page.mTypeInfos = null;

                TypeInfos typeInfos = page.getTypeInfos();
                if (typeInfos == null) {
                    return;
                }

                // Use Metadata objects from DataSource to initialize
                // the collection data objects
                TypeInfoDataCollObj typeData = new TypeInfoDataCollObj(typeInfos);
                // The dialog lists the types through their "Name" property.
                ListDlg dlg = new ListDlg("IDD_ARTIFACT_NAME_DLG", "Name", typeData, new Boolean(true));
                FrameBase.getMainFrame().setStatusMessage("");
                FrameBase.getMainFrame().showProgressMeter(false);
                dlg.show();
                if (!dlg.isOK()) {
                    return;
                }

                String strOriginal = page.getArtifactTypeName();
                String strData = (String) dlg.getSelectedItem();
                // Choosing nothing, or the type already set, changes nothing.
                if (strData == null || strData.equals(strOriginal)) {
                    return;
                }

                // Must check for valid change
                RDSIAgentMDDataObj mdSourceTypeData = (RDSIAgentMDDataObj) page.getDesignerDocument().getSelectedUserObj();
                // Confirmation is asked only when a type was already set; with "" the new type is
                // applied directly.
                if (!"".equals(strOriginal.trim())) {
                    String strMsg = ResourceLoaderHelper.getMessage(page.getResourceBundle(),   "IDS_RDSI_CHANGE_ARTIFACT_TYPE_NAME");
                    int iButton = OptionPaneEx.showConfirmDialog(strMsg);
                    if (!(iButton == JOptionPane.YES_OPTION))
                        return;
                    page.loadSourceFields();
                    page.loadParameters();
                }
                // The property must be set before changeParameters, which reads the type name to
                // find its parameters.
                mdSourceTypeData.setProperty("Route Source Types", strData);
                page.changeParameters();
                page.onUpdate(true, null);
                page.enableControls();
            }
            catch (Exception e) {
                FrameBase.getMainFrame().setStatusMessage("");
                FrameBase.getMainFrame().showProgressMeter(false);
            } finally {
                FrameBase.getMainFrame().setStatusMessage("");
                FrameBase.getMainFrame().showProgressMeter(false);
            }
        }

        LoadArtifactTask(SourceFieldMDPage page1) {
            page = page1;
        }

        private final SourceFieldMDPage page;
    }

    /**
     * Background thread for the source Select button: it lists the host's data sources, sets the
     * source type from the chosen provider, and clears the artifact type.
     */
    static class LoadDomainTask extends Thread {

        public void run() {
            FrameBase.getMainFrame().setStatusMessage("Loading domain names...");
            FrameBase.getMainFrame().showProgressMeter(true);
            try {
                Vector vecData = page.getSourceTypes();
                if (vecData == null) {
                    return;
                }
                ListDlg dlg = new ListDlg("IDD_DOMAIN_NAME_LIST_DLG", vecData, new Boolean(true));
                FrameBase.getMainFrame().setStatusMessage("");
                FrameBase.getMainFrame().showProgressMeter(false);
                dlg.show();
                if (!dlg.isOK()) {
                    return;
                }

                String strOriginal = page.getSourceName();
                String strData = (String) dlg.getSelectedItem();
                if (strData == null || strData.equals(strOriginal)) {
                    return;
                }

                // The provider comes from the cached data source list of the current host.
                DataSourceInfo dsi = page.getDataSourceInfo(strData);
                String providerName = dsi.getProvider();

                // Must check for remove of child objects
                RDSIAgentMDDataObj mdSourceTypeData = (RDSIAgentMDDataObj) page.getDesignerDocument().getSelectedUserObj();
                String strOriginalName = page.getArtifactTypeName();
                // Confirmation is asked only when both a source and an artifact type were already
                // set.
                if (!"".equals(strOriginal.trim()) && !"".equals(strOriginalName.trim())) {
                    String strMsg = ResourceLoaderHelper.getMessage(page.getResourceBundle(),   "IDS_RDSI_SOURCE_NAME");
                    int iButton = OptionPaneEx.showConfirmDialog(strMsg);
                    if (!(iButton == JOptionPane.YES_OPTION))
                        return;
                    page.loadSourceFields();
                    page.loadParameters();
                }
                if (providerName.equals(SODA_PROVIDER))
                    mdSourceTypeData.setProperty("SourceType", "SoDAAgent");
                else
                    mdSourceTypeData.setProperty("SourceType", "RdsiAgent");

                // The type list belongs to the old source, so the cache is cleared. The artifact
                // type is reset to "", which disables Add and artifact-dependent work until a new
                // type is chosen.
                page.mTypeInfos = null;
                mdSourceTypeData.setProperty("DomainName", strData);
                mdSourceTypeData.setProperty("Route Source Types", new String(""));
                page.onUpdate(true, null);
            }
            catch (Exception e) {
                FrameBase.getMainFrame().setStatusMessage("");
                FrameBase.getMainFrame().showProgressMeter(false);
            } finally {
                FrameBase.getMainFrame().setStatusMessage("");
                FrameBase.getMainFrame().showProgressMeter(false);
            }
        }

        LoadDomainTask(SourceFieldMDPage page1) {
            page = page1;
        }

        private final SourceFieldMDPage page;
    }

    /**
     * Background thread for the host Select button; unlike the other tasks, it takes its choices
     * from the document's "HostNames" collection instead of the server.
     */
    static class LoadHostNamesTask extends Thread {

        public void run() {
            // Let the user pick one of the document's host names
            FrameBase.getMainFrame().setStatusMessage("Loading host names...");
            FrameBase.getMainFrame().showProgressMeter(true);
            try {
                DesignerDocument docInfo = page.getDesignerDocument();
                IDocumentCollData docData = (IDocumentCollData) docInfo.getProperty("HostNames");

                // Host entries are listed by their "Name" property.
                ListDlg dlg = new ListDlg("IDD_HOST_NAME_LIST_DLG", "Name", docData, new Boolean(true));
                FrameBase.getMainFrame().setStatusMessage("");
                FrameBase.getMainFrame().showProgressMeter(false);
                dlg.show();
                if (dlg.isOK()) {
                    String strOriginal = page.getHostName();
                    String strData = (String) dlg.getSelectedItem();
                    // Choosing nothing, or the current host, skips the update, but enableControls
                    // still runs after an OK.
                    if (strData != null && !strData.equals(strOriginal)) {
                        DocumentData mdData = (DocumentData) page.getDesignerDocument().getSelectedUserObj();
                        mdData.setProperty("Host Names", strData);
                        page.mDataSourceInfos = null;
                        page.onUpdate(true, null);
                    }
                    // The cached data sources in mDataSourceInfos are cleared when the host
                    // changes, so getSourceInfos loads the new host's list.
                    page.enableControls();
                }
            }
            catch (Exception e) {
            } finally {
                FrameBase.getMainFrame().setStatusMessage("");
                FrameBase.getMainFrame().showProgressMeter(false);
            }
        }

        LoadHostNamesTask(SourceFieldMDPage page1) {
            page = page1;
        }

        private final SourceFieldMDPage page;
    }

    class SymAction implements ActionListener
    {
        /**
         * Routes the Add button's command after committing any open table edit.
         */
        public void actionPerformed(ActionEvent event)
        {
            // stop the editing client table
            stopTableEdit();

            // Only the "ID_ADD_FIELDS" command does anything; other commands just end the edit.
            if (event.getActionCommand().equals("ID_ADD_FIELDS"))
                doAddFields();

        }

    }

    class SymFocus implements FocusListener
    {
        /**
         * Delete is enabled whenever the source field table gains focus; focusLost does nothing,
         * so Delete stays enabled until a delete completes.
         */
        public void focusGained(FocusEvent event)
        {
            if(event.getComponent() == mcntrlSourceFieldTable)
            {
                mcntrlDeleteButton.setEnabled(true);
            }
        }

        public void focusLost(FocusEvent event)
        {
        }
    }

    /**
     * Renderer for the parameter Value column that masks password rows.
     */
    static class MultiRenderer extends DefaultTableCellRenderer
    {
        MultiRenderer(SourceFieldMDPage sourceFieldMDPage)
        {
            page = sourceFieldMDPage;
            label = new JLabel();
            mbOneTimeInitialization = false;
        }

        /**
         * Builds a string of i asterisks; for example, hideText(3) gives "***" and hideText(0)
         * gives "".
         */
        public String hideText(int i)
        {
            String s = new String();
            for(int j = 0; j < i; j++)
            {
                s += "*";
            }

            return s;
        }

        public Component getTableCellRendererComponent(JTable jtable, Object obj, boolean isSelected, boolean hasFocus, int row, int column)
        {
            // The row's data object is read through the table's model, cast to TableModelEx; its
            // "Type" property decides the masking.
            TableModelEx tablemodelex = (TableModelEx)jtable.getModel();
            SourceTypeParameterMDDataObj sourceTypeParameterMDDataObj = (SourceTypeParameterMDDataObj)tablemodelex.getDataObject(row);
            Integer integer = (Integer)sourceTypeParameterMDDataObj.getProperty("Type");
            String strArtifactType = (String)sourceTypeParameterMDDataObj.getProperty("Artifact Type");

            // Mask password values
            if(integer.intValue() == SourceTypeParameterMDDataObj.PASSWORD_TYPE)
            {
                // A password value is replaced by one asterisk per character before being handed
                // to the default renderer, so the real text never reaches the label. For example,
                // "secret" is shown as "******". A null value renders as an empty string.
                return super.getTableCellRendererComponent(jtable, obj == null ? "" :  hideText(((String)obj).length()), isSelected, hasFocus, row, column);
            } else
            {
                // Non-password values reach the default renderer unchanged.
                return super.getTableCellRendererComponent(jtable, obj, isSelected, hasFocus, row, column);
            }

        }

        JLabel label;
        boolean mbOneTimeInitialization;
        private final SourceFieldMDPage page;
    }
}
