/*
 * Edits one collection type metadata object, held in mObj, as the general tab of a tabbed editor:
 * onCreateView lays out task, task-type and project panels, and onUpdate copies field values
 * between the controls and mObj through DataExchange. Choosing a mapping calls
 * loadMappingParameters, which asks the server application object for the mapping and its source
 * type and rebuilds mObj's "Parameters" collection from that source type's parameter list.
 * Choosing a project starts SelectProjectThread, which loads and caches a project table in mObj,
 * builds display names plus a name-to-ID table, shows a list dialog and stores the chosen ID
 * through setProjectIdParameter. setCollectionTypeMDObject has to run before onInitialUpdate,
 * onUpdate or any button handler, because all of them dereference mObj.
 */
package com.bravoria.dashboard.framework;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.IMappingTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISodaAgentMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeParameterMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeParameterMDs;
import com.bravoria.dashboard.jaf.Application;
import com.bravoria.dashboard.jaf.BrowserDocument;
import com.bravoria.dashboard.jaf.ButtonGroupEx;
import com.bravoria.dashboard.jaf.DataExchange;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.ListDlg;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.jaf.TabbedPageView;
import com.bravoria.dashboard.utilities.PJCRPMServices;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Collection Type MetaData General page
 * <p>
 */
public class CollectionTypeMDGeneralPage extends TabbedPageView {

    /**
     * Returned by getInsets, giving the page a 10-pixel margin on every side.
     */
    final Insets INSETS = new Insets(10, 10, 10, 10);
    /**
     * Read from the main frame while the page is being constructed, and every label below is
     * looked up in it, so the main frame must already exist when this page is created.
     */
    ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle();

    JLabel mCntrlNameLabel = new JLabel(ResourceLoaderHelper.getMessage(bundle, "IDS_NAME_LABEL"), JLabel.LEFT);
    JTextField mCntrlNameField = new JTextField(25);
    JLabel mCntrlHostNameLabel = new JLabel(ResourceLoaderHelper.getMessage(bundle, "IDS_COLLECTOR_HOST_LABEL"), JLabel.LEFT);
    JTextField mCntrlHostNameField = new JTextField(25);
    JButton mCntrlSelectHostButton = new JButton(ResourceLoaderHelper.getMessage(bundle, "IDS_SELECT_HOST_LABEL"));
    JLabel mCntrlLastRunLabel = new JLabel(ResourceLoaderHelper.getMessage(bundle, "IDS_LAST_RUN_LABEL"), JLabel.LEFT);
    JTextField mCntrlLastRunField = new JTextField(25);
    JLabel mCntrlAgentTypeLabel = new JLabel(ResourceLoaderHelper.getMessage(bundle, "IDS_AGENT_TYPE_LABEL"), JLabel.LEFT);
    JTextField mCntrlAgentTypeField = new JTextField(25);
    JButton mCntrlSelectAgentButton = new JButton(ResourceLoaderHelper.getMessage(bundle, "IDS_SELECT_AGENT_LABEL"));
    JLabel mCntrlSourceTypeLabel = new JLabel(ResourceLoaderHelper.getMessage(bundle, "IDS_SOURCE_TYPE_LABEL"), JLabel.LEFT);
    JTextField mCntrlSourceTypeField = new JTextField(25);
    JLabel mCntrlMappingTypeLabel = new JLabel(ResourceLoaderHelper.getMessage(bundle, "IDS_MAPPING_TYPE_LABEL"), JLabel.LEFT);
    JTextField mCntrlMappingTypeField = new JTextField(25);
    JButton mCntrlSelectMappingButton = new JButton(ResourceLoaderHelper.getMessage(bundle, "IDS_SELECT_MAPPING_LABEL"));
    JLabel mCntrlProjectNameLabel = new JLabel(ResourceLoaderHelper.getMessage(bundle, "IDS_PROJECT_NAME_LABEL"), JLabel.LEFT);
    JTextField mCntrlProjectNameField = new JTextField(25);
    JButton mCntrlProjectNameButton = new JButton(ResourceLoaderHelper.getMessage(bundle, "IDS_SELECT_PROJECT_NAME_LABEL"));

    JLabel mCntrlStartupCommandsLabel = new JLabel(ResourceLoaderHelper.getMessage(bundle, "IDS_STARTUP_LABEL"), JLabel.LEFT);
    JTextField mCntrlStartupCommandsField = new JTextField(25);
    JLabel mCntrlShutdownCommandsLabel = new JLabel(ResourceLoaderHelper.getMessage(bundle, "IDS_SHUTDOWN_LABEL"), JLabel.LEFT);
    JTextField mCntrlShutdownCommandsField = new JTextField(25);

    JRadioButton metricsButton = new JRadioButton();
    JRadioButton transButton = new JRadioButton();
    JRadioButton agentButton = new JRadioButton();
    JRadioButton yesButton = new JRadioButton();
    JRadioButton noButton = new JRadioButton();
    /**
     * Starts as true but is overwritten in onCreateView from the running application; it decides
     * whether the project panel may be shown, both there and in enableButtons.
     */
    boolean isApplet = true;

    /**
     * In onCreateView, metricsButton and agentButton are added to this group.
     */
    ButtonGroupEx agentButtonGroup = new ButtonGroupEx();

    protected JComboBox mCntrlSourceTypeLst = new JComboBox();
    protected JComboBox mCntrlMappingTypeLst = new JComboBox();
    protected JComboBox mCntrlAgentTypeLst = new JComboBox();
    protected JComboBox mCntrlCollectorHostLst = new JComboBox();

    DefaultComboBoxModel mSourceListModel;
    DefaultComboBoxModel mMappingListModel;
    DefaultComboBoxModel mAgentListModel;
    DefaultComboBoxModel mTransformationListModel;
    DefaultComboBoxModel mCollectorListModel;

    JPanel projectOuterPanel = new JPanel();

    /**
     * hosts, mappings and agents are replaced in onInitialUpdate by the vectors stored in mObj,
     * and the select dialogs pass these same references to ListDlg.
     */
    Vector hosts = new Vector();
    Vector mappings = new Vector();
    Vector agents = new Vector();
    Vector transformations = new Vector();
    /**
     * SelectProjectThread fills these once, when projectNames is empty, and keeps them for the
     * page's lifetime; projectIDs maps each display string in projectNames to its project ID.
     */
    Vector projectNames = new Vector();
    Hashtable projectIDs = new Hashtable();

    /**
     * The metadata object every method reads and writes; it stays null until
     * setCollectionTypeMDObject is called.
     */
    CollectionTypeMDDataObj mObj = null;

    public Insets getInsets() {
        return INSETS;
    }

    public void setCollectionTypeMDObject(CollectionTypeMDDataObj obj) {
        mObj = obj;
    }

    public BrowserDocument getBrowserDocument() {
        return (BrowserDocument) mDocument;
    }

    /**
     * The three lists are copied out of mObj before control passes to the base class, so they are
     * already in place for whatever the base initialisation triggers.
     */
    public void onInitialUpdate() {
        hosts = (Vector) mObj.getProperty("collectorHosts");
        mappings = (Vector) mObj.getProperty("MappingTypes");
        agents = (Vector) mObj.getProperty("AgentTypes");
        super.onInitialUpdate();
    }

    /**
     * Rebuilds the parameter list only when needed: it does nothing if mObj is null or the mapping
     * field is blank, otherwise it looks up the mapping on the server and compares its name with
     * mObj's stored "MappingType". For example, if the stored value is "A", the field holds "A"
     * and the collection has three entries, nothing changes; if the field holds "B", the
     * collection is cleared and refilled from B's source type. Any exception is printed to
     * standard output and the method returns.
     */
    void loadMappingParameters() {
        if (mObj != null) {
            try {

                String mappingTypeName = mCntrlMappingTypeField.getText();
                // Trimming makes a field holding only spaces count as blank.
                if (mappingTypeName.trim().length() == 0) {
                    // User cleared mapping text field
                    return;
                }

                IApplication applo = DashboardDocument.getServerApplicationObject();

                // The field text is only the lookup key; the name returned by the server object is
                // what gets compared and stored.
                IMappingTypeMD mtObj = applo.getMappingTypeMD(mappingTypeName);
                String objMappingType = (String) mObj.getProperty("MappingType");
                CollectionTypeParameterMDDataCollObj coll =
                        (CollectionTypeParameterMDDataCollObj) mObj.getProperty("Parameters");

                // Rebuild the parameters only if the mapping changed or none are set up yet
                if (!objMappingType.equals(mtObj.getName()) ||
                    coll.getSize() == 0) {
                    // The old entries are cleared first so that parameters of the previous mapping
                    // are not left alongside the new ones.
                    coll.removeProperties();

                    ISourceTypeMD stObj = applo.getSourceTypeMD(mtObj.getSourceType());

                    // The agent type field is overwritten with the source type's type, and
                    // onUpdate later uses that text to decide which radio button to select.
                    mCntrlAgentTypeField.setText(stObj.getType());

                    ISourceTypeParameterMDs coll2 = stObj.getSourceTypeParameterMDs();

                    for (int i = 0; i < coll2.getSize(); i++) {
                        ISourceTypeParameterMD mdObj = coll2.getItem(i);

                        // One parameter entry is created for each source type parameter, copying
                        // its name, default value and semantic type, with the semantic type boxed
                        // as an Integer.
                        CollectionTypeParameterMDDataObj parmObj =
                                (CollectionTypeParameterMDDataObj) coll.createObject();
                        parmObj.setProperty("CollectionTypeParameterName", mdObj.getName());
                        parmObj.setProperty("CollectionTypeParameterValue", mdObj.getValue());
                        parmObj.setProperty("CollectionTypeParameterType", new Integer(mdObj.getSemanticType()));

                    }

                    // Storing the mapping name means a later call with the same mapping and a
                    // non-empty collection skips the rebuild.
                    mObj.setProperty("MappingType", mtObj.getName());
                    // Force refresh from object model
                    getTabbedView().onUpdate(false, null);

                }

            }
            catch (Exception ex) {
                {
                    System.out.println("Exception getting mapping type parameters: " + ex);
                }
            }
        }
    }

    /**
     * remove parameters
     */
    public void removeMappingParameters() {
        // Clears every parameter no matter which mapping produced it; doSelectAgent calls this
        // when the agent type changes, and mObj must already be set.
        CollectionTypeParameterMDDataCollObj coll =
                (CollectionTypeParameterMDDataCollObj) mObj.getProperty("Parameters");
        coll.removeProperties();

        // Force refresh from object model
        getTabbedView().onUpdate(false, null);
    }

    /**
     * OnCreateView
     * <p>
     * @return : void
     */
    public void onCreateView() {
        // The whole control block is placed in the page's NORTH area, with an empty label in
        // CENTER, so extra vertical space goes below the controls rather than stretching them.
        setPageTitle(ResourceLoaderHelper.getMessage(bundle, "IDS_GENERAL_LABEL"));
        setLayout(new BorderLayout(5, 5));
        setPreferredSize(new Dimension(500, 350));
        JPanel main = new JPanel(new BorderLayout(5, 5));

        // cntrlPnl holds the type of the task and the project info
        JPanel cntrlPnl = new JPanel(new BorderLayout(5, 5));
        JPanel tskInfoPnl = new JPanel(new BorderLayout(5, 5));
        JPanel typePnl = new JPanel(new BorderLayout(5, 5));
        projectOuterPanel = new JPanel(new BorderLayout(5, 5));
        JPanel projInfoPnl = new JPanel(new BorderLayout(5, 5));
        tskInfoPnl.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(), "Task Information",
                TitledBorder.LEFT, TitledBorder.TOP));
        typePnl.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(), "Type of Task",
                TitledBorder.LEFT, TitledBorder.TOP));
        projInfoPnl.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(), "Project Information",
                TitledBorder.LEFT, TitledBorder.TOP));

        JPanel cntrlLeftSidePnl = new JPanel(new BorderLayout(5, 5));
        JPanel cntrlCenterPnl = new JPanel(new BorderLayout(5, 5));

        // GridLayout with two rows and zero columns puts the two added components one above the
        // other, so the label, field and button columns line up row by row as name and host.
        JPanel labPnl = new JPanel(new GridLayout(2, 0, 5, 5));
        mCntrlNameField.setPreferredSize(new Dimension(20, 20));
        labPnl.add(mCntrlNameLabel);
        labPnl.add(mCntrlHostNameLabel);
        tskInfoPnl.add(labPnl, BorderLayout.WEST);

        mCntrlHostNameField.setPreferredSize(new Dimension(20, 20));
        JPanel fldPnl = new JPanel(new GridLayout(2, 0, 5, 5));
        fldPnl.add(mCntrlNameField);
        fldPnl.add(mCntrlHostNameField);
        tskInfoPnl.add(fldPnl, BorderLayout.CENTER);

        JPanel btnPnl = new JPanel(new GridLayout(2, 0, 5, 5));
        // An empty label fills the name row of the button column so that the host button sits
        // beside the host field.
        btnPnl.add(new JLabel());
        btnPnl.add(mCntrlSelectHostButton);
        tskInfoPnl.add(btnPnl, BorderLayout.EAST);

        // The radio buttons reuse the mapping type and agent type label texts, and their rows line
        // up with the mapping and agent fields and buttons in the two grids that follow.
        metricsButton.setText(ResourceLoaderHelper.getMessage(bundle, "IDS_MAPPING_TYPE_LABEL"));
        agentButton.setText(ResourceLoaderHelper.getMessage(bundle, "IDS_AGENT_TYPE_LABEL"));
        mCntrlProjectNameButton.setText(ResourceLoaderHelper.getMessage(bundle, "IDS_SELECT_PROJECT_NAME_LABEL"));

        main.add(tskInfoPnl, BorderLayout.NORTH);

        mCntrlMappingTypeField.setPreferredSize(new Dimension(20, 20));
        mCntrlAgentTypeField.setPreferredSize(new Dimension(20, 20));
        JPanel rdPnl = new JPanel(new GridLayout(2, 0, 5, 5));
        rdPnl.add(metricsButton);
        rdPnl.add(agentButton);
        typePnl.add(rdPnl, BorderLayout.WEST);

        JPanel mmPnl = new JPanel(new GridLayout(2, 0, 5, 5));
        mmPnl.add(mCntrlMappingTypeField);
        mmPnl.add(mCntrlAgentTypeField);
        typePnl.add(mmPnl, BorderLayout.CENTER);

        JPanel bbPnl = new JPanel(new GridLayout(2, 0, 5, 5));
        bbPnl.add(mCntrlSelectMappingButton);
        bbPnl.add(mCntrlSelectAgentButton);
        typePnl.add(bbPnl, BorderLayout.EAST);

        agentButtonGroup.add(metricsButton);
        agentButtonGroup.add(agentButton);

        cntrlPnl.add(typePnl, BorderLayout.NORTH);

        projInfoPnl.add(mCntrlProjectNameLabel, BorderLayout.WEST);
        projInfoPnl.add(mCntrlProjectNameField, BorderLayout.CENTER);
        projInfoPnl.add(mCntrlProjectNameButton, BorderLayout.EAST);

        projectOuterPanel.add(projInfoPnl, BorderLayout.NORTH);
        cntrlPnl.add(projectOuterPanel, BorderLayout.CENTER);

        main.add(cntrlPnl, BorderLayout.CENTER);

        add(main, BorderLayout.NORTH);

        add(new JLabel(), BorderLayout.CENTER);

        // Each button gets its own ButtonListener, but the listener chooses what to do from the
        // event source, so every instance behaves the same.
        agentButton.addActionListener(new ButtonListener());
        transButton.addActionListener(new ButtonListener());
        metricsButton.addActionListener(new ButtonListener());
        mCntrlSelectHostButton.addActionListener(new ButtonListener());
        mCntrlSelectAgentButton.addActionListener(new ButtonListener());
        mCntrlSelectMappingButton.addActionListener(new ButtonListener());
        mCntrlProjectNameButton.addActionListener(new ButtonListener());

        isApplet = Application.getApplication().isRunningAsApplet();
        // Running as an applet hides the project panel, and enableButtons applies the same rule
        // when it shows the panel again.
        projectOuterPanel.setVisible(!isApplet);

        // These three fields are read-only, so their values come only from the select dialogs,
        // loadMappingParameters or the object model.
        mCntrlHostNameField.setEditable(false);
        mCntrlMappingTypeField.setEditable(false);
        mCntrlAgentTypeField.setEditable(false);

        validate();
    }

    /**
     * Enable Controls
     * <p>
     * @return void
     */
    public void enableControls() {
        // The selected tree object is cast to DocumentData, and the name field is enabled only
        // while that document is new.
        DocumentData docData = (DocumentData) getBrowserDocument().getSelectedUserObj();

        // name can be set at creation time only
        mCntrlNameField.setEnabled(docData.isNew());
    }

    /**
     * Update data
     * <p>
     * @param  pull If true, get from object model, else set to object model
     * @param  obj   Optional additional data to set (leave null for default)
     * @return void
     */
    public void onUpdate(boolean pull,
                         String obj) {
        // DataExchange handles object model interface
        DataExchange.DataTransfer(mCntrlNameField, mObj,
                                  "CollectionTypeName", obj, pull);
        // Each DataTransfer call binds one field to one mObj property; pull decides the direction
        // and obj is passed through unchanged.
        DataExchange.DataTransfer(mCntrlHostNameField, mObj,
                                  "CollectionTypeHostName", obj, pull);
        DataExchange.DataTransfer(mCntrlAgentTypeField, mObj,
                                  "CollectionTypeAgentType", obj, pull);
        DataExchange.DataTransfer(mCntrlMappingTypeField, mObj,
                                  "MappingType", obj, pull);
        DataExchange.DataTransfer(mCntrlProjectNameField, mObj,
                                  "ProjectName", obj, pull);

        enableControls();

        if (pull) {
            String agentTypeStr = mCntrlAgentTypeField.getText();
            // The radio choice is derived from the agent text, ignoring case: "SoDAAgent" selects
            // metricsButton, any other non-empty text such as "Custom" selects agentButton, and an
            // empty field falls back to metricsButton.
            if (agentTypeStr.equalsIgnoreCase("RdsiAgent") ||
                agentTypeStr.equalsIgnoreCase("SoDAAgent") ||
                agentTypeStr.equalsIgnoreCase("TextAgent")) {
                metricsButton.setSelected(true);
            }
            else {
                if (mCntrlAgentTypeField.getText().length() > 0) {
                    agentButton.setSelected(true);
                }
                else {
                    metricsButton.setSelected(true);
                }
            }

            // Enable states are set before the parameters are loaded; loadMappingParameters then
            // rebuilds the parameters only if the mapping differs from the stored one or none
            // exist yet.
            enableButtons();
            loadMappingParameters();
        }

        // Editability follows mObj.isNew, while enableControls bases the enabled state on the
        // selected document's isNew.
        mCntrlNameField.setEditable(mObj.isNew());

    }

    class MappingListAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            loadMappingParameters();
        }
    }

    /**
     * Radio clicks only recompute enable states; selecting a mapping is followed by enableButtons
     * so that the project panel's visibility follows the new mapping; the project button starts a
     * SelectProjectThread so that loading the project list runs off the event dispatch thread.
     */
    class ButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            Object btn = e.getSource();
            if ((btn == agentButton) || (btn == transButton) || (btn == metricsButton)) {
                enableButtons();
            }
            else if (btn == mCntrlSelectHostButton) {
                doSelectHost();
            }
            else if (btn == mCntrlSelectAgentButton) {
                doSelectAgent();
            }
            else if (btn == mCntrlSelectMappingButton) {
                doSelectMapping();
                enableButtons();
            }
            else if (btn == mCntrlProjectNameButton) {
                new SelectProjectThread(CollectionTypeMDGeneralPage.this).start();
            }
        }
    }

    /**
     * doSelectHost
     * <p>
     * @return : void
     */
    void doSelectHost() {
        // If the dialog is cancelled, the host field keeps its previous text.
        ListDlg dlg = new ListDlg("IDD_HOST_NAME_LIST_DLG", hosts, new Boolean(true));
        dlg.show();
        if (dlg.isOK()) {
            mCntrlHostNameField.setText((String) dlg.getSelectedItem());
        }
    }

    /**
     * Set selected mapping
     * <p>
     * @return : void
     */
    void doSelectMapping() {
        // The comparison ignores case, so picking "ABC" when the field shows "abc" neither changes
        // the field nor reloads parameters; the cursor returned by FrameBase.setCursor(null) is
        // put back after the load.
        ListDlg dlg = new ListDlg("IDD_MAPPING_LIST_DLG", mappings, new Boolean(true));
        dlg.show();
        if (dlg.isOK()) {
            String oldstr = (String) dlg.getSelectedItem();
            if ( !oldstr.equalsIgnoreCase(mCntrlMappingTypeField.getText())) {
                mCntrlMappingTypeField.setText(oldstr);
                Cursor cur = FrameBase.setCursor(null);
                loadMappingParameters();
                FrameBase.setCursor(cur);
            }
        }
    }

    /**
     * Set selected agent type field
     * <p>
     * @return : void
     */
    void doSelectAgent() {
        // Choosing a different agent type, ignoring case, replaces the field text and empties the
        // parameter collection; choosing the same type or cancelling leaves both unchanged.
        ListDlg dlg = new ListDlg("IDD_AGENT_LIST_DLG", agents, new Boolean(true));
        dlg.show();
        if (dlg.isOK()) {
            // set the new agent type and remove any mapping parameters from the previous
            // agent
            String oldstr = (String) dlg.getSelectedItem();
            if ( !oldstr.equalsIgnoreCase(mCntrlAgentTypeField.getText())) {
                mCntrlAgentTypeField.setText(oldstr);
                removeMappingParameters();
            }

        }
    }

    /*
     Obtain chosen project id.
     Set the value of 'Project ID' parameter of its first
    occurrence. NOTE: if repeat IDS_MEASURE_TABLE_PROJECTNAME_FIELD entries
   are encountered, then only the first one will be updated.
     */
    public void setProjectIdParameter(String selProjectID) {

        // The parameter name to match comes from the resource bundle, and names are compared
        // ignoring case; only the first match gets the new value and the loop stops there. If
        // nothing matches, a new entry with that name and value is created. Passing "" keeps the
        // entry but empties its value.
        String projIdFieldName = ResourceLoaderHelper.getMessage(bundle, "IDS_MEASURE_TABLE_PROJECTNAME_FIELD");
        boolean existingFieldFound = false;

        CollectionTypeParameterMDDataCollObj parmColl =
                (CollectionTypeParameterMDDataCollObj) mObj.getProperty("Parameters");

        for (int i = 0; i < parmColl.getSize(); i++) {
            CollectionTypeParameterMDDataObj parmObj =
                    (CollectionTypeParameterMDDataObj) parmColl.getItem(i);
            if (((String) parmObj.getProperty("CollectionTypeParameterName")).
                equalsIgnoreCase(projIdFieldName)) {
                parmObj.setProperty("CollectionTypeParameterValue", selProjectID);
                existingFieldFound = true;
                break;
            }
        }

        if (!existingFieldFound) {
            CollectionTypeParameterMDDataObj parmObj =
                    (CollectionTypeParameterMDDataObj) parmColl.createObject();

            parmObj.setProperty("CollectionTypeParameterName", projIdFieldName);
            parmObj.setProperty("CollectionTypeParameterValue", selProjectID);
        }

        // Force refresh from object model
        getTabbedView().onUpdate(false, null);
    }

    /**
     * Enable states follow the radio buttons: the mapping field and button follow metricsButton,
     * and the agent field and button follow agentButton. With metricsButton selected, the agent
     * field is always disabled, and only when the agent text equals "RdsiAgent", ignoring case, is
     * the server asked for the mapping's source type domain. With agentButton selected, the
     * mapping text is cleared. Any Throwable stops the method, and the states set before it stay
     * in place.
     */
    void enableButtons() {
        try {
            mCntrlSelectMappingButton.setEnabled(metricsButton.isSelected());
            mCntrlMappingTypeField.setEnabled(metricsButton.isSelected());
            mCntrlSelectAgentButton.setEnabled(agentButton.isSelected());
            mCntrlAgentTypeField.setEnabled(agentButton.isSelected());

            if (metricsButton.isSelected()) {
                mCntrlAgentTypeField.setEnabled(false);
                if (mCntrlAgentTypeField.getText().equalsIgnoreCase("RdsiAgent")) {
                    String mappingType = mCntrlMappingTypeField.getText();
                    IApplication applo = DashboardDocument.getServerApplicationObject();
                    IMappingTypeMD mtObj = applo.getMappingTypeMD(mappingType);
                    ISourceTypeMD atObj = applo.getSourceTypeMD(mtObj.getSourceType());
                    // The project panel is hidden for sources in the "rpm" domain
                    if (((ISodaAgentMD) atObj).getDomainName().equalsIgnoreCase("rpm")) {
                        projectOuterPanel.setVisible(false);
                        if (mCntrlProjectNameField.getText().length() > 0) {
                            mCntrlProjectNameField.setText("");
                            setProjectIdParameter("");
                        }
                    }
                    else {
                        projectOuterPanel.setVisible(!isApplet);
                    }
                }
            }
            else if (agentButton.isSelected()) {
                if (mCntrlMappingTypeField.getText().length() > 0) {
                    mCntrlMappingTypeField.setText("");
                }

                mCntrlMappingTypeField.setEnabled(false);
            }

        }
        catch (Throwable th) {
        }
    }

    // Loads the project list and shows the project selection dialog on a background thread.

    static class SelectProjectThread  extends Thread {

        /**
         * Set once in the constructor; run reads and changes this page's fields and controls from
         * the background thread.
         */
        private final CollectionTypeMDGeneralPage page;

        // Simple constructor.
        SelectProjectThread(CollectionTypeMDGeneralPage page) {
            this.page = page;
        } // end SelectProjectThread(...)

        public void run () {

            // A null table means the project list has not been loaded for this object yet; after a
            // successful load it is stored in mObj, so later clicks skip the server call.
            String projInfo[][] = (String[][]) page.mObj.getProperty("ProjectNames");

            if (projInfo == null) {

                // Status text, progress meter, cursor and input are restored on both the failure
                // path and the success path; on failure an error dialog is shown and the method
                // returns without opening the project dialog.
                FrameBase.getMainFrame().setStatusMessage("Loading project names...");
                FrameBase.getMainFrame().showProgressMeter(true);
                Cursor oldCursor = FrameBase.setCursor( null );
                try {
                    // Disable application input to allow the background operation to run
                    Application.getApplication().disableInput();

				    // Get the complete listing of current RPM projects from RPM.
	                projInfo = PJCRPMServices.getProjectNames();

	                // Keep it around in the Metadata Object so we can reuse the project names and contexts.
	                page.mObj.setPropertyEx("ProjectNames", projInfo);
                }
                catch ( Throwable ex ){
                    // Enable application input to main thread
                    Application.getApplication().enableInput();
                    FrameBase.setCursor( oldCursor );
                    FrameBase.getMainFrame().setStatusMessage("");
                    FrameBase.getMainFrame().showProgressMeter(false);
                    // Report the error to user
                    String dmsg = "Unable to load project names";
                    dmsg += ":\n" + ex.getMessage();
                    OptionPaneEx.showMessageDialog(dmsg, "Project List Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }

                // Enable application input and restore cursor and status
                Application.getApplication().enableInput();
                FrameBase.setCursor( oldCursor );
                FrameBase.getMainFrame().setStatusMessage("");
                FrameBase.getMainFrame().showProgressMeter(false);

            }

           // Use a for loop to populate the projectNames Vector with user-visible project descriptions that briefly identify a project.
           // Also use a for loop to populate a hashtable called projectIDs which allows for the lookup of each project ID
           //  given a user-visible project description. The hashtable uses the same keys as the projectNames Vector.

           if (page.projectNames.size() == 0) {
               // Row 0 is skipped and the loop starts at 1; rows that are null or have fewer than
               // two entries are skipped; column 0 holds the project ID. If two rows produce the
               // same display text, both appear in the list, but the table keeps the ID of the
               // later row.
               for (int i = 1; i < projInfo.length; i++) {
                   if (projInfo[i] != null) {
                       if (projInfo[i].length >= 2) {                                               // We have at least a projectID and a projectContext

                           String projectID      = projInfo[i][0];

                           // Create a more user-friendly name out of the project description.
                           String projDisplayNm = createUserVisibleProjectReference(i, projInfo);

                           if (projDisplayNm != null) {
                               page.projectIDs.put(projDisplayNm, projectID);
                               page.projectNames.addElement(projDisplayNm);
                           }
                       }
                   }
               }
           }

           // The dialog's root pane is given a preferred size of 400 by 200 before it is shown.
           ListDlg dlg = new ListDlg("IDD_PROJECT_NAME_LIST_DLG", page.projectNames, new Boolean(true));
           dlg.getRootPane().setPreferredSize( new Dimension(400, 200) );
           dlg.show();                                                                                          // Get the selected project from the dialog.
           if(dlg.isOK()) {                                                           // There is a new selection from the dialog box, which means there is a new ProjectID

               // The chosen display text is used as the key into projectIDs, and the resulting ID
               // is written into the parameters through setProjectIdParameter.
               String  newProjName = (String) dlg.getSelectedItem();

               // Always set the project name field.
               page.mCntrlProjectNameField.setText(newProjName);

               // Retrieve the project ID of the newly selected project.
               String newProjID = (String) page.projectIDs.get(newProjName);

               // Save the new value of the project id.
               page.setProjectIdParameter(newProjID);
           }

        }

    } // end class SelectProjectThread

    // Given a project row from the big projInfo array, return a string
    // that identifies the project in a user-friendly manner.

    private static String createUserVisibleProjectReference(int  projRow,
                                                            String[][] projInfo) {

        // Element number three in each project row 
        // identifies the project's human visible name.
        String projectNameStr = getDecodedProjectInformationValue( projRow, 2, projInfo );

        // Element number four in each project row 
        // is shown as the project's reference.
        String refText = getDecodedProjectInformationValue( projRow, 3, projInfo );

        // Element number seven in each project row 
        // is shown as the project's owner.
        String ownerText = getDecodedProjectInformationValue( projRow, 6, projInfo );
         
        // Built from columns 2, 3 and 6 of the row: name "Alpha", reference "R-7" and owner "ops"
        // give "Alpha (Owner:ops, Reference:R-7)"; a row with only four entries has no column 6
        // and gives "Alpha (Owner:, Reference:R-7)".
        return projectNameStr + " (Owner:" + ownerText + ", Reference:" + refText +")";

    } // end createUserVisibleProjectReference(...)

    // Return a project element in String format.
    // There is a possibility that the item was encoded when inserted into the big multi-dimensional
    // String array, so we attempt to decode it.  If something goes wrong, we simply use the
    // original element.

    private static String getDecodedProjectInformationValue(int projRow, int projCol, String[][] x) {

        // A column past the end of the row yields an empty string instead of an array index
        // exception.
        if (projCol >= x[projRow].length) {
            return "";
        }
        String retStr = x[projRow][projCol];
        try {
            // If decoding throws, the raw value from the table is returned unchanged.
            retStr = PJCRPMServices.decodeRPMPJCStringEncoding(retStr);
        }
        catch ( Exception ex ) {
        }

        return retStr;

    } // end getDecodedProjectInformationValue(...)

} // end CollectionTypeMDGeneralPage
