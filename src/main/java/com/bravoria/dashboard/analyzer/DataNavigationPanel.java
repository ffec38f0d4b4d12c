/*
 * Lets a user choose what a chart shows: chart type, measures, an X-axis dimension, an optional
 * Z-axis overlay dimension with chosen values, trend dates and interval, and filters.
 * doDataExchange works in two directions. With bSaveAndValidate false, it loads measures, time
 * tables and related dimensions from AnalyzerApp's target tables, then copies the stored chart
 * properties into the controls. With true, and only after an edit has set the dirty flag, it
 * writes the control state back into a ChartPropsMDDataObj and asks that object to reload the
 * chart model. Swing listeners send list, combo, button and key events to handlers that update the
 * selected-measure and axis fields, rebuild the axis combos, refresh the summary text and mark the
 * panel dirty; the mbUpdating flag mutes combo events while the combos are refilled in code.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.displaymodel.ChartModel;
import com.bravoria.dashboard.displaymodel.ChartProperties;
import com.bravoria.dashboard.displaymodel.Field;
import com.bravoria.dashboard.displaymodel.FieldCollObject;
import com.bravoria.dashboard.displaymodel.Filter;
import com.bravoria.dashboard.displaymodel.FilterCollObject;
import com.bravoria.dashboard.displayserver.ChartPropsMDDataObj;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.JDateChooser;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Date;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * A JPanel whose editing state lives in the selected-measure, axis, map and dirty fields below;
 * the Swing controls it edits are declared at the end of the class.
 */
public class DataNavigationPanel extends JPanel
{

    /**
     * Result codes of isTrendSelectionValid, turned into message text by getErrorText; NO_ERROR
     * means the trend settings passed and no message is shown.
     */
    static final int NO_ERROR = 0;
    static final int UNSPECIFIED_START_END_DATE = 1;
    static final int UNSPECIFIED_START_DATE = 2;
    static final int UNSPECIFIED_END_DATE = 3;

    /**
     * Column headers of the selected-measures table model built in initializeControls; column 1 is
     * the one that gets the aggregate combo as its cell editor.
     */
    static final String[] mMeasuresHeader =
    {
        "Y-Measures", "Aggregate"
    };

    /**
     * Choices offered by the aggregate cell editor of the selected-measures table, in this order.
     */
    String aggregateParams[] =
    {
        "SUM", "AVG", "MIN", "MAX"
    };

    private DefaultListModel mMeasureModel;
    private DefaultListModel mDimensionModel;
    private DefaultTableModel mSelectedMeasuresModel;
    private DefaultListModel mSelectedDimModel;
    private DefaultListModel mSelectedFilterModel;
    private DefaultComboBoxModel mXAxisModel;
    private DefaultComboBoxModel mZAxisModel;
    /**
     * Name fields of time tables, one per table found by loadMeasuresAndDimensions;
     * buildXTrendComboBox sorts this vector and lists it in the trend X-axis combo.
     */
    private Vector mTimeDimensions = new Vector();
    /**
     * Keyed by time table internal name and read with it in updateChartDataModel.
     */
    private Hashtable mTimeDimensionsInternalNames = new Hashtable();
    /**
     * Keyed by time table internal name, with the same values as mTimeDimensionsInternalNames;
     * loadCurrentSelection reads this one to turn a stored date dimension into the matching combo
     * entry.
     */
    private Hashtable mTimeDimensionsDisplayNames = new Hashtable();
    /**
     * Maps a related dimension's unique key, not its display name, to a Field built from it;
     * filled by buildDisplayNameToFieldMap and read when unique keys from buildDimVectorNames are
     * turned back into fields.
     */
    private Hashtable mDisplayNameToFieldMap = new Hashtable();
    private String mszSelectedTimeDimension = "";
    /**
     * Measures currently chosen; set from the update object on load, toggled by presses on the
     * measure list, and written back in updateChartDataModel.
     */
    private FieldCollObject mSelectedMeasures = new FieldCollObject();
    private FieldCollObject mSelectedDimensions = new FieldCollObject();
    /**
     * X-axis choice; for a trend chart it holds the name field of a time table, otherwise a
     * related dimension, and it may hold the blank combo entry.
     */
    private Field mszSelectedXAxisDimension;
    private Field mszSelectedZAxisDimension;
    private String mszNewlySelectedZAxisDimension = "";
    /**
     * Z-axis value before the latest change, compared in onZAxisDimensionSelected to decide
     * whether the overlay values must be reset.
     */
    private Field mszPreviousSelectedZAxisDimension;
    /**
     * True while the axis combos are refilled in code; SymComboItem ignores events while it is
     * set, so the refill is not taken for a user choice.
     */
    private boolean mbUpdating = false;
    private ChartModel mChartModel = null;
    private ResourceBundle mResourceBundle;
    /**
     * Summary text last built by rebuildCurrentSelection and shown in mSelectionText.
     */
    private String mszCurSelection;
    /**
     * Maps a measure's unique key to the RelatedFields collection of the table the measure came
     * from; measures of one table share the same collection object.
     */
    private Hashtable mRelatedDimMap = new Hashtable();
    /**
     * Set by any user edit and cleared after loading; doDataExchange writes back to the update
     * object only while it is set.
     */
    private boolean mbIsDirty = false;
    /**
     * The measure most recently added by a press, or the first stored measure after a load.
     */
    private Field mszCurMeasureSelection;
    private AnalyzerDocument mDocument;
    FilterDialog mFilterDlg = null;
    DrillDownManager mDrillDownMgr;
    private boolean mIsAdmin;


    /**
     * The resource bundle is fetched before initializeControls and layoutControls because the
     * layout reads its label text from it, so FrameBase's main frame must already exist when the
     * panel is built.
     */
    public DataNavigationPanel()
    {
        super(true);
        // Presses on the measure list toggle a measure in mSelectedMeasures; see
        // measureList_mouseClicked_Interaction1.
        SymMouse aSymMouse = new SymMouse();
        mMeasureList.addMouseListener(aSymMouse);
        mDimensionList.addMouseListener(aSymMouse);
        mResourceBundle = FrameBase.getMainFrame().getResourceBundle();
        initializeControls();
        layoutControls();

        // Selection changes on the measure list rebuild the axis combos; combo item changes and
        // button presses are sent on by event source in the inner listener classes.
        SymListSelection lSymListSelection = new SymListSelection();
        mMeasureList.addListSelectionListener(lSymListSelection);
        SymComboItem aSymItem = new SymComboItem();
        SymAction lSymAction = new SymAction();
        mXAxisCombo.addItemListener(aSymItem);
        mZAxisCombo.addItemListener(aSymItem);
        mChartTypeCombo.addItemListener(aSymItem);
        mIntervalCombo.addItemListener(aSymItem);
        mStartDateButton.addActionListener(lSymAction);
        mEndDateButton.addActionListener(lSymAction);
        // Any key event in either date field only marks the panel dirty; the text itself is parsed
        // later by validateData.
        mEndDateTextField.addKeyListener(new MyKeyListener());
        mStartDateTextField.addKeyListener(new MyKeyListener());
    }

    /**
     * The chart model is assigned after this() returns, so nothing in the no-argument constructor
     * may read it.
     */
    public DataNavigationPanel(ChartModel model)
    {
        this();
        mChartModel = model;
    }

    void layoutControls()
    {
        // Three bordered groups stacked in a BorderLayout: chart type with trend dates and
        // interval at the top, available measures with the X and Z combos in the centre, and the
        // current-selection summary with the Filters button at the bottom.
        this.setLayout(new BorderLayout());
        this.setBorder(new EmptyBorder(16, 16, 16, 16));

        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(new TitledBorder(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_TYPE")));

        JPanel panel1 = new JPanel(new BorderLayout());
        panel1.setBorder(new EmptyBorder(5, 5, 5, 5));
        panel1.add(mChartTypeCombo, BorderLayout.NORTH);
        panel.add(panel1, BorderLayout.NORTH);

        JPanel panel3 = new JPanel(new GridLayout(1, 3));

        JPanel panel4 = new JPanel(new BorderLayout());
        panel4.setBorder(new EmptyBorder(5, 5, 5, 5));
        // The label is put in panel4 and then added to panel5 below; a Swing component has one
        // parent, so the second add moves it and the label ends up in panel5. The end date and
        // interval labels go through the same two steps.
        panel4.add(mStartDateLabel, BorderLayout.NORTH);
        JPanel panel5 = new JPanel(new BorderLayout());
        mStartDateLabel.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_START_DATE"));
        panel5.add(mStartDateLabel, BorderLayout.NORTH);
        // One icon, loaded from the jar under the resource name stored at IDI_CALENDAR, is shared
        // by both date buttons.
        ImageIcon imageicon = new ImageIcon();
        imageicon.setImage(ResourceLoaderHelper.getImageFromJar(ResourceLoaderHelper.getMessage(mResourceBundle, "IDI_CALENDAR")));
        mStartDateButton.setIcon(imageicon);
        panel5.add(mStartDateButton, BorderLayout.WEST);
        panel5.add(mStartDateTextField, BorderLayout.CENTER);
        panel4.add(panel5, BorderLayout.CENTER);

        panel3.add(panel4);

        JPanel panel7 = new JPanel(new BorderLayout());
        panel7.setBorder(new EmptyBorder(5, 5, 5, 5));
        panel7.add(mEndDateLabel, BorderLayout.NORTH);
        JPanel panel8 = new JPanel(new BorderLayout());
        mEndDateLabel.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_END_DATE"));
        panel8.add(mEndDateLabel, BorderLayout.NORTH);
        mEndDateButton.setIcon(imageicon);
        panel8.add(mEndDateButton, BorderLayout.WEST);
        panel8.add(mEndDateTextField, BorderLayout.CENTER);
        panel7.add(panel8, BorderLayout.CENTER);
        panel3.add(panel7);

        JPanel panel6 = new JPanel(new BorderLayout());
        panel6.setBorder(new EmptyBorder(5, 5, 5, 5));
        panel6.add(mIntervalLabel, BorderLayout.NORTH);
        JPanel panel9 = new JPanel(new BorderLayout());
        mIntervalLabel.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_INTERVAL"));
        panel9.add(mIntervalLabel, BorderLayout.NORTH);
        panel9.add(mIntervalCombo, BorderLayout.CENTER);
        panel6.add(panel9, BorderLayout.CENTER);
        panel3.add(panel6);
        panel.add(panel3, BorderLayout.CENTER);

        add(panel, BorderLayout.NORTH);

        JPanel panel12 = new JPanel(new GridLayout(1, 2));
        panel12.setBorder(new TitledBorder(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_AVAILABLE_FIELDS")));

        JPanel panel15 = new JPanel(new BorderLayout());
        panel15.setBorder(new EmptyBorder(5, 5, 5, 5));
        mMeasureLabel.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_MEASURES"));
        panel15.add(mMeasureLabel, BorderLayout.NORTH);
        JScrollPane scrollpane2 = new JScrollPane(mMeasureList);
        panel15.add(scrollpane2, BorderLayout.CENTER);
        panel12.add(panel15);

        JPanel panel16 = new JPanel(new GridLayout(2, 1));

        JPanel panel17 = new JPanel(new BorderLayout());
        JPanel panel18 = new JPanel();
        panel18.setLayout(new GridLayout(2, 1));
        panel18.setBorder(new EmptyBorder(5, 5, 5, 5));
        // 2 is SwingConstants.LEFT.
        mXAxisLabel.setHorizontalAlignment(2);
        mXAxisLabel.setText("X-Axis");
        panel18.add(mXAxisLabel);
        panel18.add(mXAxisCombo);
        panel17.add(panel18, BorderLayout.NORTH);
        panel16.add(panel17);

        JPanel panel21 = new JPanel(new BorderLayout());
        JPanel panel22 = new JPanel();
        panel22.setLayout(new GridLayout(2, 1));
        panel22.setBorder(new EmptyBorder(5, 5, 5, 5));
        mZAxisLabel.setHorizontalAlignment(2);
        mZAxisLabel.setText("Z-Axis");
        panel22.add(mZAxisLabel);
        JPanel panel23 = new JPanel(new BorderLayout(5, 5));
        panel23.add(mZAxisCombo, BorderLayout.CENTER);
        mZAxisSelectButton.setText("Select");
        // SymAction picks its handler by event source, so this action command is not what routes
        // the press.
        mZAxisSelectButton.setActionCommand("ID_Z_AXIS_SELECT");
        // A second SymAction instance; it dispatches on event source like the one made in the
        // constructor, so either instance reaches the same handlers.
        SymAction symaction = new SymAction();
        mZAxisSelectButton.addActionListener(symaction);
        panel23.add(mZAxisSelectButton, BorderLayout.EAST);
        panel22.add(panel23);
        panel21.add(panel22, BorderLayout.NORTH);
        panel16.add(panel21);

        panel12.add(panel16);
        add(panel12, BorderLayout.CENTER);

        JPanel panel25 = new JPanel(new BorderLayout());
        panel25.setBorder(new TitledBorder(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_CURRENT_SELECTION")));

        JPanel panel28 = new JPanel(new BorderLayout());
        panel28.setBorder(new EmptyBorder(5, 5, 5, 5));
        JScrollPane scrollpane3 = new JScrollPane(mSelectionText);
        panel28.add(scrollpane3, BorderLayout.CENTER);
        panel25.add(BorderLayout.CENTER, panel28);

        JPanel panel31 = new JPanel(new BorderLayout());
        panel31.setBorder(new EmptyBorder(5, 5, 5, 5));
        mFiltersButton.setText("Filters");
        mFiltersButton.setActionCommand("ID_FILTERS");
        mFiltersButton.addActionListener(symaction);
        panel31.add(BorderLayout.EAST, mFiltersButton);

        panel25.add(BorderLayout.SOUTH, panel31);
        add(panel25, BorderLayout.SOUTH);
    }

    /**
     * Editing controls are enabled only at the top drill-down level, where canDrillUp is false;
     * trend controls also need a trend chart type. Needs mChartModel set and, at the top level, an
     * item selected in the Z combo, which the combo rebuild in onChangedMeasureList provides.
     */
    void enableControls()
    {
        boolean isDrilldownTop = !(mChartModel.canDrillUp());

        mFiltersButton.setEnabled(isDrilldownTop);

        mMeasureList.setEnabled(isDrilldownTop);
        mDimensionList.setEnabled(isDrilldownTop);
        mXAxisCombo.setEnabled(isDrilldownTop);
        mZAxisCombo.setEnabled(isDrilldownTop);
        mZAxisSelectButton.setEnabled(isDrilldownTop);
        mChartTypeCombo.setEnabled(isDrilldownTop);
        // The date text fields are not touched here; setTrendControlsEnabled is the method that
        // covers them.
        mIntervalCombo.setEnabled(isTypeTrend() && isDrilldownTop);
        mStartDateButton.setEnabled(isTypeTrend() && isDrilldownTop);
        mEndDateButton.setEnabled(isTypeTrend() && isDrilldownTop);
        mStartDateLabel.setEnabled(isTypeTrend() && isDrilldownTop);
        mEndDateLabel.setEnabled(isTypeTrend() && isDrilldownTop);

        if (!isDrilldownTop)
        {
            // Only admins are told that properties are disabled while the chart is drilled down.
            if (isAdmin())
            {
                String message = "Some properties will be disabled until you drill-up on this chart";
                OptionPaneEx.showMessageDialog(message, "Properties Disabled", JOptionPane.INFORMATION_MESSAGE);
            }
        }
        else
        {
            Field zAxisSelectedItem = (Field) mZAxisCombo.getSelectedItem();
            // A blank Z entry has no values to pick, so its Select button stays off.
            if (zAxisSelectedItem.getInternalName().equals(""))
            {
                mZAxisSelectButton.setEnabled(false);
            }
            else
            {
                mZAxisSelectButton.setEnabled(true);
            }
        }

        // Checked after both branches so it overrides them: with two or more measures the overlay
        // is not offered, matching rebuildCurrentSelection and validateData, which ignore the Z
        // axis in that case.
        if (this.mSelectedMeasures.getSize() >= 2)
        {
            mZAxisCombo.setEnabled(false);
            mZAxisSelectButton.setEnabled(false);
        }

    }

    public void setIsAdmin(boolean admin)
    {
        mIsAdmin = admin;
    }

    public boolean isAdmin()
    {
        return mIsAdmin;
    }

    public void doDataExchange(ChartProperties cp, ChartPropsMDDataObj updateObj, boolean bSaveAndValidate)
    {
        if (!bSaveAndValidate) // from model to control placeHolders
        {
            // rebuild the measure list when dialog is first shown
            loadMeasuresAndDimensions();
            // Must follow loadMeasuresAndDimensions, which fills the list and mRelatedDimMap read
            // here, and precede loadCurrentSelection, whose measure selection triggers a combo
            // rebuild that looks keys up in this map.
            buildDisplayNameToFieldMap();
            loadCurrentSelection(updateObj);
            // Loading fires combo and list listeners that set the dirty flag; clearing it here
            // leaves the panel clean until the user edits something.
            setDataDirty(false);
            // The summary is built after the flag is cleared and enableControls then sets enabled
            // states from the loaded type, drill level and measure count.
            rebuildCurrentSelection();
            enableControls();
            updateUI();
        }
        else if (isDataDirty()) // from control placeHolders to model
        {
            // Type is written first; for a trend chart the date dimension is the selected X
            // entry's table internal name, and start, end, interval and the X entry go in through
            // setTrendProperties.
            updateObj.setType((String) mChartTypeCombo.getSelectedItem());
            if (isTypeTrend())
            {
                Field selectedItem = (Field) mXAxisCombo.getSelectedItem();
                updateObj.setDateDimension(selectedItem.getTableInternalName());
                updateObj.setTrendProperties(mStartDateTextField.getText(), mEndDateTextField.getText(), (String) mIntervalCombo.getSelectedItem(),
                        selectedItem);
            }
            // Filters are read from the document property; if the filter dialog has been opened,
            // it is handed that collection.
            FilterCollObject filters = (FilterCollObject) mDocument.getProperty("Analyzer_Chart_Filters");
            if (mFilterDlg != null)
            {
                mFilterDlg.setFilters(filters);
            }
            // Writes measures, axes and the filter count, then reloads the chart model.
            updateChartDataModel(updateObj);
        }
    }

    /**
     * Rebuilds the map from scratch: for every measure in the list, each related dimension becomes
     * a type 1 Field under its unique key. Measures of one table share a related collection, so
     * their keys repeat and later puts replace earlier ones with the same data. Every listed
     * measure needs an entry in mRelatedDimMap, which loadMeasuresAndDimensions gives it.
     */
    private void buildDisplayNameToFieldMap()
    {
        mDisplayNameToFieldMap = new Hashtable();
        for (int i = 0; i < mMeasureList.getModel().getSize(); i++)
        {
            Field field = ((CheckListCellValue) mMeasureList.getModel().getElementAt(i)).getField();
            FieldMDDataCollObj relDims = (FieldMDDataCollObj) mRelatedDimMap.get(field.buildUniqueKey());
            for (int j = 0; j < relDims.getSize(); j++)
            {
                FieldMDDataObj fieldObj = (FieldMDDataObj) relDims.getItem(j);
                Field tmpField = new Field(fieldObj.getInternalName(), fieldObj.getDisplayName(), fieldObj.getTableInternalName(), fieldObj
                        .getTableDisplayName(), 1);
                mDisplayNameToFieldMap.put(fieldObj.buildUniqueKey(), tmpField);
            }
        }
    }

    public void setDrillDownManager(DrillDownManager drillDownMgr)
    {
        mDrillDownMgr = drillDownMgr;
    }

    private void initializeControls()
    {
        mMeasureModel = new DefaultListModel();
        mMeasureList.setModel(mMeasureModel);
        mDimensionModel = new DefaultListModel();
        mDimensionList.setModel(mDimensionModel);
        mSelectionText.setEnabled(false);
        mSelectionText.setLineWrap(true);
        mSelectionText.setRows(3);
        mSelectionText.setColumns(25);
        // Single selection for the dimension, selected-dimension and selected-filter lists.
        dimensionList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        mSelectedDimModel = new DefaultListModel();
        mSelectedFilterModel = new DefaultListModel();
        dimensions.setModel(mSelectedDimModel);
        filters.setModel(mSelectedFilterModel);
        dimensions.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        filters.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Zero rows and the two columns of mMeasuresHeader; autoCreateColumnsFromModel makes the
        // table build its columns from this model, so column 1 exists when the editor is attached
        // below.
        mSelectedMeasuresModel = new DefaultTableModel(mMeasuresHeader, 0);
        measures.setAutoCreateColumnsFromModel(true);
        measures.getSelectionModel().setSelectionMode(
            ListSelectionModel.SINGLE_SELECTION);
        measures.setModel(mSelectedMeasuresModel);
        measures.setShowGrid(false);
        // aggregateCombo is replaced with one listing aggregateParams and becomes the editor of
        // the Aggregate column, so a cell there is edited by picking one of the four names.
        aggregateCombo = new JComboBox(aggregateParams);
        measures.getColumnModel().getColumnCount();
        TableColumn col = measures.getColumnModel().getColumn(1);
        col.setCellEditor(new DefaultCellEditor(aggregateCombo));
    }

    void loadChartModel(ChartModel chartModel)
    {
    }

    /**
     * Copies stored properties into the controls. Types and intervals are appended to their
     * combos, so those combos are expected empty on entry.
     */
    void loadCurrentSelection(ChartPropsMDDataObj updateObj)
    {
        loadTypes(updateObj);
        loadIntervals(updateObj);
        mStartDateTextField.setText(updateObj.getStartDate());
        mEndDateTextField.setText(updateObj.getEndDate());

        mSelectedMeasures = updateObj.getSelectedMeasures();
        if (mSelectedMeasures != null && mSelectedMeasures.getSize() > 0)
        {
            mszCurMeasureSelection = mSelectedMeasures.getItem(0);
        }

        if (isTypeTrend())
        {
            Field dateDimension = updateObj.getDateDimension();
            // A stored date dimension that is null or has no table internal name falls back to the
            // stored X-axis dimension.
            if (dateDimension == null || dateDimension.getTableInternalName().length() == 0)
            {
                dateDimension = updateObj.getXAxisDimension();
            }
            if (dateDimension != null)
            {
                // Maps the table internal name to that time table's name field; a table not found
                // by loadMeasuresAndDimensions gives null, leaving no X selection.
                mszSelectedXAxisDimension = (Field) mTimeDimensionsDisplayNames.get(dateDimension.getTableInternalName());
            }
        }
        else
        {
            mszSelectedXAxisDimension = updateObj.getXAxisDimension();
        }
        mszSelectedZAxisDimension = updateObj.getZAxisDimension();

        // Dimensions come from the chart model rather than the update object; getSelectedFields
        // reads them.
        mSelectedDimensions = getChartModel().getSelectedDimensions();

        CheckListCellValue cellValue;
        // index of the last checked measure, selected in the list below
        int selectedIndex = 0;
        if (mSelectedMeasures.getSize() > 0)
        {
            // set selected measures in the control
            for (int i = 0; i < mMeasureModel.size(); i++)
            {
                cellValue = (CheckListCellValue) (mMeasureModel.get(i));
                if (mSelectedMeasures.contains(cellValue.getField()))
                {
                    cellValue.setChecked(true);
                    mMeasureModel.set(i, cellValue);
                    selectedIndex = i;
                }
            }
        }
        // disable Z axis selection if multiple measures selected
        if (mSelectedMeasures.getSize() >= 2)
        {
            mZAxisCombo.setEnabled(false);
            mZAxisSelectButton.setEnabled(false);
        }

        int numItems = mMeasureModel.getSize();
        if (numItems > 0)
        {
            if (selectedIndex < numItems)
            {
                // Selecting a measure fires SymListSelection, which rebuilds the X and Z combos
                // for it; this is how the axis combos get filled during a load.
                mMeasureList.setSelectedIndex(selectedIndex);
            }
        }
    }

    /**
     * The first addItem selects that item and fires onChartTypeChanged before any measure is
     * selected. setSelectedItem on a non-editable JComboBox ignores a value not in its list, so an
     * unknown stored type, like a null one, leaves the first type selected.
     */
    private void loadTypes(ChartPropsMDDataObj updateObj)
    {
        String[] types = updateObj.getTypes();
        for (int i = 0; i < types.length; i++)
        {
            mChartTypeCombo.addItem(types[i]);
        }
        String type = updateObj.getType();
        if (type != null)
        {
            mChartTypeCombo.setSelectedItem(type);
        }
    }

    /**
     * Same steps as loadTypes; an interval change only marks the panel dirty.
     */
    private void loadIntervals(ChartPropsMDDataObj updateObj)
    {
        String[] intervals = updateObj.getIntervals();
        for (int i = 0; i < intervals.length; i++)
        {
            mIntervalCombo.addItem(intervals[i]);
        }
        String interval = updateObj.getInterval();
        if (interval != null)
        {
            mIntervalCombo.setSelectedItem(interval);
        }
    }

    /**
     * Walks AnalyzerApp's target tables once. Tables whose TableType is "0" contribute measures,
     * those whose TableType is "2" contribute a time dimension, and others, including a null
     * TableType, are skipped.
     */
    void loadMeasuresAndDimensions()
    {
        TargetTableMDDataObj tableObj;
        FieldMDDataCollObj fieldColl;
        FieldMDDataObj fldObj;
        Vector measureVector;
        measureVector = new Vector();
        TargetTableMDDataCollObj targetTableColl = AnalyzerApp.getTargetTables();
        int nTables = targetTableColl.getSize();
        for (int i = 0; i < nTables; i++)
        {
            tableObj = (TargetTableMDDataObj) targetTableColl.getItem(i);
            String tableType = (String) tableObj.getProperty("TableType");
            if (tableType != null && tableType.equals("0"))
            {
                fieldColl = (FieldMDDataCollObj) tableObj.getProperty("Fields");
                FieldMDDataCollObj relatedFields = (FieldMDDataCollObj) tableObj.getProperty("RelatedFields");
                for (int j = 0; j < fieldColl.getSize(); j++)
                {
                    fldObj = (FieldMDDataObj) fieldColl.getItem(j);
                    // IsMeasure and NonAdditive must be Boolean values, since they are unboxed
                    // without a null check.
                    if (((Boolean) fldObj.getProperty("IsMeasure")).booleanValue())
                    {
                        String szInternalName = (String) fldObj.getProperty("InternalName");
                        Field field = new Field(fldObj.getInternalName(), fldObj.getDisplayName(), fldObj.getTableInternalName(), fldObj
                                .getTableDisplayName(), 2);
                        // Additive is the negation of NonAdditive.
                        field.setAdditive(!((Boolean) fldObj.getProperty("NonAdditive")).booleanValue());
                        measureVector.add(field);
                        // Each measure keys its table's RelatedFields collection;
                        // buildDisplayNameToFieldMap, buildDimVectorNames and the axis combo
                        // builders read it back by this key, so every listed measure has an entry.
                        mRelatedDimMap.put(field.buildUniqueKey(), relatedFields);
                    }
                }
            }
            else if (tableType != null && tableType.equals("2"))
            {
                String displayName = (String) tableObj.getProperty("Name");
                String internalName = (String) tableObj.getProperty("InternalName");
                if (!mTimeDimensions.contains(displayName))
                {
                    // The table's name field, found by getNameFieldForTable, stands for the whole
                    // time table in the vector and in both maps.
                    Field name_field = getNameFieldForTable(tableObj);
                    mTimeDimensions.addElement(name_field);
                    mTimeDimensionsInternalNames.put(internalName, name_field);
                    mTimeDimensionsDisplayNames.put(internalName, name_field);
                }
            }
        }
        // Measures are sorted with FieldLstSorter and added unchecked; loadCurrentSelection checks
        // the stored ones afterwards.
        Collections.sort(measureVector, new FieldLstSorter());
        for (int i = 0; i < measureVector.size(); i++)
        {
            Field field = (Field) measureVector.get(i);
            CheckListCellValue cellValue = new CheckListCellValue(field, false);
            mMeasureModel.addElement(cellValue);
        }

    }

    /**
     * Returns a type 0 Field for the first field whose display name ends with "_name", carrying
     * the table's InternalName and Name as its table names; for fields year_id and year_name it
     * picks year_name. With no such field an empty Field() is returned.
     */
    Field getNameFieldForTable(TargetTableMDDataObj tableObj)
    {
        Field retField = new Field();
        FieldMDDataCollObj fieldColl = (FieldMDDataCollObj) tableObj.getProperty("Fields");
        for (int j = 0; j < fieldColl.getSize(); j++)
        {
            FieldMDDataObj fldObj = (FieldMDDataObj) fieldColl.getItem(j);
            if (fldObj.getDisplayName().endsWith("_name"))
            {
                retField = new Field(fldObj.getInternalName(), fldObj.getDisplayName(), (String) tableObj.getProperty("InternalName"),
                        (String) tableObj.getProperty("Name"), 0);
                return retField;
            }
        }
        return retField;
    }

    /**
     * Builds the summary in a fixed order: measures, X axis, overlay, drill-down filters, user
     * filters. Example: measures Sales and Cost with an X axis and no filters give "Sales,Cost by
     * " followed by the X field's string form, and the overlay part is skipped because two
     * measures are chosen.
     */
    private void rebuildCurrentSelection()
    {
        mszCurSelection = "";
        mSelectionText.setText(mszCurSelection);

        int nSelected = mSelectedMeasures.getSize();
        for (int i = 0; i < nSelected; i++)
        {
            Field item = mSelectedMeasures.getItem(i);
            mszCurSelection += item.getDisplayName();
            // Commas go between names, none after the last.
            if (i != nSelected - 1)
            {
                mszCurSelection += ",";
            }
        }

        if (mszSelectedXAxisDimension != null)
        {
            // only display if there is a value
            if (mszSelectedXAxisDimension.getDisplayName().length() > 0)
            {
                mszCurSelection += " by ";
                mszCurSelection += mszSelectedXAxisDimension;
            }
        }

        // do not display use overlay chart info if multiple measures selected
        if (mSelectedMeasures.getSize() < 2)
        {
            if (mszSelectedZAxisDimension != null && mszSelectedZAxisDimension.getDisplayName().length() > 0)
            {
                // Overlay part: the Z field, then the chosen values from the chart model, with
                // null or empty values shown as NULL; values East and null give "East,NULL".
                mszCurSelection += "\nOVERLAY ";
                mszCurSelection += mszSelectedZAxisDimension + " by ";
                Vector zValues = mChartModel.getOverlayDimValues();
                int n = zValues.size();
                if (n > 0)
                {
                    for (int i = 0; i < n; i++)
                    {
                        String szValue = (String) zValues.elementAt(i);
                        if (szValue == null || szValue.length() == 0)
                        {
                            szValue = "NULL";
                        }
                        mszCurSelection += szValue;
                        if (i != n - 1)
                        {
                            mszCurSelection += ",";
                        }
                    }
                }
            }
        }

        // drilldown filters
        FilterCollObject drillDownFilters = mChartModel.getDrillDownFilters();
        // Drill-down filters need mDrillDownMgr, whose getDrillDownFilterParent(i) supplies the
        // label written before each filter.
        int nDrillDownFilters = drillDownFilters.getSize();
        if (nDrillDownFilters > 0)
        {
            mszCurSelection += "\nDRILLDOWN FILTERS: \n";
            for (int i = 0; i < nDrillDownFilters; i++)
            {
                Filter filter = drillDownFilters.getItem(i);
                Field field = filter.getField();
                mszCurSelection += mDrillDownMgr.getDrillDownFilterParent(i) + "=" + filter.toString() + "\n";
            }
        }

        // filters
        FilterCollObject filters;
        // Filters come from the document once setDocument has run and from the chart model before
        // that; a null collection adds no FILTERS section.
        if (mDocument != null)
        {
            filters = (FilterCollObject) mDocument.getProperty("Analyzer_Chart_Filters");
        }
        else
        {
            filters = mChartModel.getFilters();
        }

        if (filters != null)
        {
            int nFilters = filters.getSize();
            Field fld = null;
            if (nFilters > 0)
            {
                mszCurSelection += "\nFILTERS: \n";
                for (int i = 0; i < nFilters; i++)
                {
                    Filter filter = filters.getItem(i);
                    Field field = filter.getField();
                    // Each user filter is written as field display name, operator and the filter's
                    // string form, one per line.
                    mszCurSelection += field.getDisplayName() + " " + filter.getOperator() + " " + filter.toString() + "\n";
                }
            }
        }
        mSelectionText.setText(mszCurSelection);
    }

    public JTextArea getCurrSelectionTexArea()
    {
        return mSelectionText;
    }

    public String getCurrentSelection()
    {
        return mszCurSelection;
    }

    /**
     * Adds the table's keys, not its values, in Hashtable enumeration order, which is unspecified.
     */
    void loadMeasures(Hashtable measuresTable)
    {
        Enumeration e = measuresTable.keys();
        while (e.hasMoreElements())
        {
            mMeasureModel.addElement(e.nextElement());
        }
    }

    /**
     * For each selected MeasureFieldObject a one-cell row holding its name is added;
     * DefaultTableModel pads the row to both columns, so the Aggregate cell starts null.
     */
    void loadSelectedMeasures(Hashtable measuresTable)
    {
        Enumeration e = measuresTable.keys();
        while (e.hasMoreElements())
        {
            MeasureFieldObject measure = (MeasureFieldObject) (measuresTable.get(e.nextElement()));
            if (measure.isSelected())
            {
                String szName = measure.getName();
                Vector vMeasure = new Vector();
                vMeasure.addElement(szName);
                mSelectedMeasuresModel.addRow(vMeasure);
            }
        }
    }

    void reloadDimensions(String szFactTable)
    {
    }

    /**
     * Adds keys, not values, in unspecified Hashtable order.
     */
    void loadDimensions(Hashtable dimsTable)
    {
        Enumeration e = dimsTable.keys();
        while (e.hasMoreElements())
        {
            mDimensionModel.addElement(e.nextElement());
        }
    }

    /**
     * Adds the name of each dimension marked selected, in unspecified Hashtable order.
     */
    void loadSelectedDimensions(Hashtable dimsTable)
    {
        Enumeration e = dimsTable.keys();
        while (e.hasMoreElements())
        {
            RelatedDimFieldObject dim = (RelatedDimFieldObject) (dimsTable.get(e.nextElement()));
            if (dim.isSelected())
            {
                mSelectedDimModel.addElement(dim.getName());
            }
        }
    }

    void setChartModel(ChartModel chartModel)
    {
        mChartModel = chartModel;
    }

    ChartModel getChartModel()
    {
        return mChartModel;
    }

    public void setDataDirty(boolean bDirty)
    {
        mbIsDirty = bDirty;
    }

    public boolean isDataDirty()
    {
        return mbIsDirty;
    }

    void updateChartDataModel(ChartPropsMDDataObj updateObj)
    {
        mChartPropsMDObj = updateObj;

        updateObj.setSelectedMeasures(mSelectedMeasures);

        if (isTypeTrend())
        {
            // For a trend chart the X value is looked up by table internal name among the time
            // tables' name fields, so a table that is not known gives null;
            // mszSelectedXAxisDimension must be non-null here.
            updateObj.setXAxisDimension((Field) mTimeDimensionsInternalNames.get(mszSelectedXAxisDimension.getTableInternalName()));
        }
        else
        {
            updateObj.setXAxisDimension(mszSelectedXAxisDimension);
        }

        // A null Z leaves whatever Z the update object already had.
        if (mszSelectedZAxisDimension != null)
        {
            updateObj.setZAxisDimension(mszSelectedZAxisDimension);
        }
        // Only the count of the chart model's filters is written; a null collection leaves the
        // count as it was.
        FilterCollObject filters = mChartModel.getFilters();
        if (filters != null)
        {
            int nFilters = filters.getSize();
            updateObj.setUserFilterCount(nFilters);
        }
        // Reload runs last so it sees every value set above.
        updateObj.reloadChartModel();
    }

    /**
     * Sets chart properties in code without using the controls. The trend branch is chosen from
     * szCharType, not from the type combo. Null zAxisValues or userFilters keep the chart model's
     * current values.
     */
    public void setMetricsProps(ChartPropsMDDataObj updateObj, FieldCollObject selectedMeasures, Field szXAxisDimension, Field szZAxisDimension, String szCharType, String szStartDate,
            String szEndDate, String szInterval, FilterCollObject userFilters, Vector zAxisValues)
    {
        mChartPropsMDObj = updateObj;

        updateObj.setType(szCharType);
        updateObj.setSelectedMeasures(selectedMeasures);

        // A trend chart goes through setDateDimension and setTrendProperties, like the trend
        // branch of doDataExchange, instead of setXAxisDimension.
        if ("Trend".equalsIgnoreCase(szCharType))
        {
            updateObj.setDateDimension(szXAxisDimension.getTableInternalName());
            updateObj.setTrendProperties(szStartDate, szEndDate, szInterval, szXAxisDimension);
        }
        else
        {
            updateObj.setXAxisDimension(szXAxisDimension);
        }

        if (szZAxisDimension != null)
        {
            // Overlay values are stored on the chart model only together with a non-null Z
            // dimension.
            if (zAxisValues != null)
            {
                mChartModel.setOverlayDimValues(zAxisValues);
            }
            updateObj.setZAxisDimension(szZAxisDimension);
        }

        if (userFilters != null)
        {
            mChartModel.setFilters(userFilters);
        }

        // The filter count is written only when userFilters is given.
        FilterCollObject filters = userFilters;
        if (filters != null)
        {
            int nFilters = filters.getSize();
            updateObj.setUserFilterCount(nFilters);
        }
        updateObj.reloadChartModel();
    }

    void measureList_mouseClicked(MouseEvent event)
    {
        measureList_mouseClicked_Interaction1(event);
    }

    /**
     * Toggles the pressed measure in mSelectedMeasures: one already there is removed, otherwise it
     * is added and becomes mszCurMeasureSelection. The measure is read from the list's selected
     * value, not from the computed index, which serves only to reject presses outside every row.
     */
    void measureList_mouseClicked_Interaction1(MouseEvent event)
    {
        if (!mMeasureList.isEnabled())
        {
            return;
        }
        // A press below the last row is on no measure, though the list selects its nearest row.
        int index = mMeasureList.locationToIndex(event.getPoint());
        if (index < 0 || !mMeasureList.getCellBounds(index, index).contains(event.getPoint()))
        {
            return;
        }

        CheckListCellValue checkListCellValue = (CheckListCellValue) mMeasureList.getSelectedValue();
        Field field = checkListCellValue.getField();
        String szName = field.getInternalName();
        if (mSelectedMeasures.contains(field))
        {
            mSelectedMeasures.removeItem(field);
        }
        else
        {
            mSelectedMeasures.addItem(field);
            mszCurMeasureSelection = field;
        }
        setDataDirty(true);
        // disable Z axis selection if multiple measures selected
        if (mSelectedMeasures.getSize() >= 2)
        {
            mZAxisCombo.setEnabled(false);
            mZAxisSelectButton.setEnabled(false);
        }
        else
        {
            mZAxisCombo.setEnabled(true);
            Field zAxisSelectedItem = (Field) mZAxisCombo.getSelectedItem();
            if (zAxisSelectedItem.getInternalName().equals(""))
            {
                mZAxisSelectButton.setEnabled(false);
            }
            else
            {
                mZAxisSelectButton.setEnabled(true);
            }
            mFiltersButton.setEnabled(true);
        }
        // Rebuilds the axis combos for the pressed measure, even when it was just removed, then
        // the summary.
        onChangedMeasureList(checkListCellValue);
        rebuildCurrentSelection();
    }

    /**
     * <p>
     * <em>Called when the measure list selection is changed. Rebuilds the
     * axis combo boxes for the selected measure.</em>
     * </p>
     * 
     */
    void onChangedMeasureList(ListSelectionEvent event)
    {
        // get selected value
        CheckListCellValue checkListCellValue = (CheckListCellValue) mMeasureList.getSelectedValue();
        // A cleared selection gives null and is ignored.
        if (checkListCellValue != null)
        {
            onChangedMeasureList(checkListCellValue);
            setDataDirty(true);
        }
    }

    /**
     * Refills both axis combos: Z from the given measure's related dimensions, X from time tables
     * for a trend chart or from the dimensions shared by all checked measures otherwise. Each
     * builder starts with a blank entry at index 0 and reselects the stored axis value when it
     * finds it.
     */
    private void onChangedMeasureList(CheckListCellValue checkListCellValue)
    {
        Field field = checkListCellValue.getField();
        // Both combos are cleared together, though the check looks only at the X combo.
        if (mXAxisCombo.getItemCount() > 0)
        {
            mXAxisCombo.removeAllItems();
            mZAxisCombo.removeAllItems();
        }
        // load x-axis/z-axis dimension combo boxes
        mbUpdating = true;
        int nSelectedIndex = 0;
        // build Z-Axis combo box
        buildZComboBox(field);
        // build X-Axis combo box
        if (isTypeTrend())
        {
            buildXTrendComboBox();
        }
        else
        {
            buildXDistributionComboBox();
        }
        mbUpdating = false;
        mXAxisCombo.updateUI();
        mZAxisCombo.updateUI();
    }

    /**
     * Lists a blank entry, then time-table name fields sorted case-insensitively by table display
     * name. Sorted index i sits at combo index i+1: with three tables and the stored X equal to
     * the second, index 2 is selected. A stored X matching none selects the blank.
     */
    private void buildXTrendComboBox()
    {
        Field timeDef = new Field();
        timeDef.setType(1);
        mXAxisCombo.addItem(timeDef);
        int nSelectedIndex = 0;
        // Sorts the shared mTimeDimensions vector itself, so its order stays sorted for later
        // callers.
        Collections.sort(mTimeDimensions, new TimeDimensionLstSorter());
        for (int i = 0; i < mTimeDimensions.size(); i++)
        {
            Field field = (Field) mTimeDimensions.elementAt(i);
            if (field.equals(mszSelectedXAxisDimension))
            {
                nSelectedIndex = i + 1;
            }
            mXAxisCombo.addItem(field);
        }
        if (mszSelectedXAxisDimension != null)
        {
            mXAxisCombo.setSelectedIndex(nSelectedIndex);
        }
    }

    /**
     * Lists one measure's related dimensions in their stored order, each as a type 1 Field
     * carrying additivity, after a blank entry; a stored X found at related index i is selected at
     * combo index i+1.
     */
    private void buildXDistributionComboBox(Field measure)
    {
        // get related dimensions
        FieldMDDataCollObj relatedFields = (FieldMDDataCollObj) mRelatedDimMap.get(measure.buildUniqueKey());
        Field timeDef = new Field();
        timeDef.setType(1);
        mXAxisCombo.addItem(timeDef);
        int nSelectedIndex = 0;
        for (int i = 0; i < relatedFields.getSize(); i++)
        {
            FieldMDDataObj fieldObj = (FieldMDDataObj) relatedFields.getItem(i);
            Field field = new Field(fieldObj.getInternalName(), fieldObj.getDisplayName(), fieldObj.getTableInternalName(), fieldObj
                    .getTableDisplayName(), 1);
            field.setAdditive(!((Boolean) fieldObj.getProperty("NonAdditive")).booleanValue());
            mXAxisCombo.addItem(field);
            if (field.equals(mszSelectedXAxisDimension))
            {
                nSelectedIndex = i + 1;
            }
        }
        if (mszSelectedXAxisDimension != null)
        {
            mXAxisCombo.setSelectedIndex(nSelectedIndex);
        }
    }

    public Field getSelectedXAxisDimension()
    {
        return mszSelectedXAxisDimension;
    }

    public Field getSelectedZAxisDimension()
    {
        return mszSelectedZAxisDimension;
    }

    /**
     * Collects, per checked measure, the unique keys of its related dimensions and intersects
     * them, giving the keys shared by every checked measure in the order of the last checked
     * measure's collection. With no checked measure the result is empty.
     */
    private Vector buildDimVectorNames()
    {
        Vector vDimensions = new Vector();

        for (int i = 0; i < mMeasureList.getModel().getSize(); i++)
        {
            // get cellValue and field for checked items only
            if (mMeasureList.isChecked(i))
            {
                Field field = ((CheckListCellValue) mMeasureList.getModel().getElementAt(i)).getField();
                FieldMDDataCollObj relDims = (FieldMDDataCollObj) mRelatedDimMap.get(field.buildUniqueKey());
                Vector vTmpDimensions = new Vector();
                for (int j = 0; j < relDims.getSize(); j++)
                {
                    FieldMDDataObj fieldObj = (FieldMDDataObj) relDims.getItem(j);
                    vTmpDimensions.add(fieldObj.buildUniqueKey());
                }
                vDimensions.add(vTmpDimensions);
            }
        }
        vDimensions = intersection(vDimensions);
        return vDimensions;
    }

    /**
     * Looks each key up in mDisplayNameToFieldMap; a key missing from the map adds null, keeping
     * positions aligned with the input.
     */
    private Vector namesToFields(Vector dimensionNames)
    {
        Vector fields = new Vector();
        for (int i = 0; i < dimensionNames.size(); i++)
        {
            String dimensionName = (String) dimensionNames.elementAt(i);
            Field field = (Field) mDisplayNameToFieldMap.get(dimensionName);
            fields.add(field);
        }
        return fields;
    }

    /**
     * <p>
     * <em>Build x axis for all measures selected.</em>
     * </p>
     * 
     */
    private void buildXDistributionComboBox()
    {
        Vector dimensions = buildDimVectorNames();
        Vector fields = new Vector();

        // get related dimensions
        Field timeDef = new Field();
        timeDef.setType(1);
        mXAxisCombo.addItem(timeDef);
        int nSelectedIndex = 0;
        for (int i = 0; i < dimensions.size(); i++)
        {
            String szDimensionName = (String) dimensions.elementAt(i);
            Field field = (Field) mDisplayNameToFieldMap.get(szDimensionName);
            fields.add(field);
        }
        // Sorted after lookup, so the combo order follows FieldLstSorter and not the intersection
        // order.
        Collections.sort(fields, new FieldLstSorter());
        for (int i = 0; i < fields.size(); i++)
        {
            Field field = (Field) fields.get(i);
            mXAxisCombo.addItem(field);
            // index 0 is the blank entry
            if (field.equals(mszSelectedXAxisDimension))
            {
                nSelectedIndex = i + 1;
            }
        }
        if (mszSelectedXAxisDimension != null)
        {
            mXAxisCombo.setSelectedIndex(nSelectedIndex);
        }
    }

    /**
     * <p>
     * <em>Builds the Z-Axis combo box from the dimensions related to the given measure.</em>
     * </p>
     * 
     */
    private void buildZComboBox(Field measure)
    {
        // get related dimensions
        FieldMDDataCollObj relatedFields = (FieldMDDataCollObj) mRelatedDimMap.get(measure.buildUniqueKey());
        // sort is called on the collection held in mRelatedDimMap, which the measures of that
        // table share.
        relatedFields.sort();
        Field blankCell = new Field();
        // The blank entry and every real entry are type 3 Fields.
        blankCell.setType(3);
        mZAxisCombo.addItem(blankCell);

        int nSelectedIndex = 0;
        for (int i = 0; i < relatedFields.getSize(); i++)
        {
            FieldMDDataObj fieldObj = (FieldMDDataObj) relatedFields.getItem(i);
            Field field = new Field(fieldObj.getInternalName(), fieldObj.getDisplayName(), fieldObj.getTableInternalName(), fieldObj
                    .getTableDisplayName(), 3);
            field.setAdditive(!((Boolean) fieldObj.getProperty("NonAdditive")).booleanValue());
            mZAxisCombo.addItem(field);
            if (mszSelectedZAxisDimension != null && field.equals(mszSelectedZAxisDimension))
            {
                nSelectedIndex = i + 1;
            }
        }
        // With no stored Z the combo keeps the blank entry it selected when that entry was added.
        if (mszSelectedZAxisDimension != null)
        {
            mZAxisCombo.setSelectedIndex(nSelectedIndex);
        }
    }

    /**
     * Opens FilterValuesDlg with the chart model and current Z dimension, then stores the current
     * Z as previous so that reselecting the same dimension in the combo does not replace the
     * values picked in the dialog. The summary is rebuilt to show those values.
     */
    private void onZAxisSelect()
    {
        FilterValuesDlg dlg = new FilterValuesDlg(null, true, mChartModel, mszSelectedZAxisDimension, true);
        dlg.show();
        mszPreviousSelectedZAxisDimension = mszSelectedZAxisDimension;
        rebuildCurrentSelection();
        setDataDirty(true);
    }

    /**
     * Offers the dimensions shared by all checked measures, as Fields, to a new FilterDialog bound
     * to the chart model and document; the summary is rebuilt and the panel marked dirty only when
     * the dialog reports OK. The dialog is kept in mFilterDlg for doDataExchange.
     */
    private void onFilters()
    {
        Vector vDimensions = buildDimVectorNames();
        vDimensions = namesToFields(vDimensions);
        mFilterDlg = new FilterDialog(true, vDimensions, mChartModel, mDocument);
        mFilterDlg.setVisible(true);
        if (mFilterDlg.isOK())
        {
            rebuildCurrentSelection();
            setDataDirty(true);
        }
    }

    /**
     * Text that Date.valueOf cannot parse (it expects yyyy-[m]m-[d]d) is cleared first, so
     * getSelectedDate gets parseable text or an empty string, which opens on today. The field then
     * holds the chosen date, or the cleared or original text after a cancel; the press marks the
     * panel dirty either way.
     */
    private void onSelectStartDate()
    {
        try
        {
            GregorianCalendar gcDate = new GregorianCalendar();
            gcDate.setTime(Date.valueOf(mStartDateTextField.getText()));
        }
        catch (Exception x)
        {
            mStartDateTextField.setText("");
        }
        mStartDateTextField.setText(getSelectedDate(mStartDateTextField.getText()));
        setDataDirty(true);
    }

    /**
     * Same steps as onSelectStartDate, for the end date field.
     */
    private void onSelectEndDate()
    {
        try
        {
            GregorianCalendar gcDate = new GregorianCalendar();
            gcDate.setTime(Date.valueOf(mEndDateTextField.getText()));
        }
        catch (Exception x)
        {
            mEndDateTextField.setText("");
        }
        mEndDateTextField.setText(getSelectedDate(mEndDateTextField.getText()));
        setDataDirty(true);
    }

    /**
     * Opens a date chooser set to the given yyyy-mm-dd date, or to today if the string is empty. A
     * result of OK_OPTION from the dialog is taken as confirmation and the pick is returned as yyyy-mm-dd.
     * Any other result returns the input unchanged.
     */
    private String getSelectedDate(String date)
    {
        GregorianCalendar cal = new GregorianCalendar();
        // A non-empty date must parse here; the date button handlers clear unparseable text before
        // calling.
        if (date.length() > 0)
        {
            Date timedate = Date.valueOf(date);
            cal.setTime(timedate);
        }
        // initialize time values
        cal.set(Calendar.HOUR_OF_DAY, 0);
        // Seconds and milliseconds keep the values of the current time.
        cal.set(Calendar.MINUTE, 0);

        String szDate = date;
        JDateChooser dateChooser = new JDateChooser(cal, false);
        if (dateChooser.showDialog(this, "Select Date") == JDateChooser.OK_OPTION)
        {
            GregorianCalendar calendar = (GregorianCalendar) dateChooser.getSelectedDate();
            // java.sql.Date's toString gives yyyy-mm-dd, the form Date.valueOf reads, so
            // validateData can parse the result again.
            Date selectedDate = new Date(calendar.getTime().getTime());
            szDate = selectedDate.toString();
        }
        return szDate;
    }

    /**
     * Measures first, then the dimensions that loadCurrentSelection took from the chart model.
     */
    private Vector getSelectedFields()
    {
        Vector fields = new Vector();
        // load selected measures
        for (int i = 0; i < mSelectedMeasures.getSize(); i++)
        {
            fields.addElement(mSelectedMeasures.getItem(i));
        }
        // load selected dimensions
        for (int i = 0; i < mSelectedDimensions.getSize(); i++)
        {
            fields.addElement(mSelectedDimensions.getItem(i));
        }
        return fields;
    }

    /**
     * Stores the picked X entry, the blank one included, marks dirty, rebuilds the summary and
     * shows the entry's table internal name as the combo tooltip.
     */
    private void onXAxisDimensionSelected()
    {
        mszSelectedXAxisDimension = (Field) mXAxisCombo.getSelectedItem();
        setDataDirty(true);
        rebuildCurrentSelection();
        mXAxisCombo.setToolTipText(((Field) mXAxisCombo.getSelectedItem()).getTableInternalName());
    }

    /**
     * A blank entry (empty display name) clears the chart model's Z dimension; a different
     * non-blank dimension replaces the overlay values with all values the chart model reports for
     * it. Picking the dimension stored as previous keeps the values already chosen. The Select
     * button checks the internal name instead.
     */
    private void onZAxisDimensionSelected()
    {
        mszPreviousSelectedZAxisDimension = mszSelectedZAxisDimension;
        mszSelectedZAxisDimension = (Field) mZAxisCombo.getSelectedItem();
        if (mszSelectedZAxisDimension.getInternalName().equals(""))
        {
            mZAxisSelectButton.setEnabled(false);
        }
        else
        {
            mZAxisSelectButton.setEnabled(true);
        }

        if (mszSelectedZAxisDimension.getDisplayName().length() == 0)
        {
            mChartModel.setZAxisDimension(null);
        }
        else
        {
            if (!mszSelectedZAxisDimension.equals(mszPreviousSelectedZAxisDimension))
            {
                mChartModel.setOverlayDimValues(mChartModel.getDimensionValues(mszSelectedZAxisDimension));
            }
        }
        setDataDirty(true);
        rebuildCurrentSelection();
    }

    /**
     * Toggles the trend controls and rebuilds the axis combos for the selected measure, since a
     * trend X axis lists time tables and other types list shared dimensions. During loadTypes no
     * measure is selected yet, so only the toggle happens.
     */
    private void onChartTypeChanged()
    {
        if (isTypeTrend())
        {
            enableTrendControls();
        }
        else
        {
            disableTrendControls();
        }
        CheckListCellValue checkListCellValue = (CheckListCellValue) mMeasureList.getSelectedValue();
        if (checkListCellValue != null)
        {
            onChangedMeasureList(checkListCellValue);
        }
        setDataDirty(true);
    }

    private void onIntervalChanged()
    {
        setDataDirty(true);
    }

    private void enableTrendControls()
    {
        setTrendControlsEnabled(true);
    }

    private void disableTrendControls()
    {
        setTrendControlsEnabled(false);
    }

    /**
     * Covers the date text fields as well as the buttons and interval combo, but not the labels.
     */
    private void setTrendControlsEnabled(boolean enabled)
    {
        mStartDateButton.setEnabled(enabled);
        mStartDateTextField.setEnabled(enabled);
        mEndDateButton.setEnabled(enabled);
        mEndDateTextField.setEnabled(enabled);
        mIntervalCombo.setEnabled(enabled);
    }

    /**
     * Case-insensitive match of the selected type with "Trend"; the type combo must have a
     * selection, which loadTypes gives when the update object lists at least one type.
     */
    public boolean isTypeTrend()
    {
        boolean ret = false;

        String szType = (String) mChartTypeCombo.getSelectedItem();
        if (szType.equalsIgnoreCase("Trend"))
        {
            ret = true;
        }

        return ret;
    }

    /**
     * Checks in order and stops at the first failure, showing one warning: at least one measure;
     * an X entry with a non-empty table display name; the trend settings; chosen overlay values
     * when a Z dimension is set and fewer than two measures are chosen; then end and start dates,
     * each empty or parseable.
     */
    public boolean validateData()
    {
        if (mSelectedMeasures.getSize() == 0)
        {
            JOptionPane.showMessageDialog(this, ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_DATA_NAV_PANEL_ERR"), ResourceLoaderHelper
                    .getMessage(mResourceBundle, "IDS_DATA_NAVIGATION"), JOptionPane.WARNING_MESSAGE);
            return false;
        }

        Field xAxisDimension = (Field) mXAxisCombo.getSelectedItem();
        if (xAxisDimension.getTableDisplayName().length() == 0)
        {
            JOptionPane.showMessageDialog(this, ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_DATA_NAV_PANEL_XAXIS_ERR"),
                    ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_DATA_NAVIGATION"), JOptionPane.WARNING_MESSAGE);
            return false;
        }

        if (isTypeTrend())
        {
            int nResult = isTrendSelectionValid();
            if (nResult != NO_ERROR)
            {
                String szError = getErrorText(nResult);
                JOptionPane.showMessageDialog(this, szError, ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_DATA_NAVIGATION"), JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }

        // only check z axis value is multiple measures have not been selected
        if (mSelectedMeasures.getSize() < 2)
        {
            if (mszSelectedZAxisDimension != null)
            {
                if (mszSelectedZAxisDimension.getDisplayName().length() > 0)
                {
                    if (mChartModel.getOverlayDimValues().size() == 0)
                    {
                        JOptionPane.showMessageDialog(this, ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_DATA_NAV_PANEL_ZAXIS_ERR"),
                                ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_DATA_NAVIGATION"), JOptionPane.WARNING_MESSAGE);
                        return false;
                    }
                }
            }
        }

        // Only the parse matters and the calendar is dropped; Date.valueOf throws
        // IllegalArgumentException for text not in yyyy-[m]m-[d]d form, which is reported as an
        // end date error.
        try
        {
            if (mEndDateTextField.getText().length() > 0)
            {
                GregorianCalendar gcDate = new GregorianCalendar();
                gcDate.setTime(Date.valueOf(mEndDateTextField.getText()));
            }
        }
        catch (Exception x)
        {
            JOptionPane.showMessageDialog(this, ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_UNSPECIFIED_END_DATE_ERR"), ResourceLoaderHelper.getMessage(mResourceBundle,
                    "IDS_DATA_NAVIGATION"), JOptionPane.WARNING_MESSAGE);
            return false;
        }
        try
        {
            if (mStartDateTextField.getText().length() > 0)
            {
                GregorianCalendar gcDate = new GregorianCalendar();
                gcDate.setTime(Date.valueOf(mStartDateTextField.getText()));
            }
        }
        catch (Exception x)
        {
            JOptionPane.showMessageDialog(this, ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_UNSPECIFIED_START_DATE_ERR"),
                    ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_DATA_NAVIGATION"), JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    private int isTrendSelectionValid()
    {
        return NO_ERROR;
    }

    /**
     * Maps a trend result code to its message text; NO_ERROR or an unknown code gives null.
     */
    private String getErrorText(int nResult)
    {
        String retText = null;

        switch (nResult)
        {
        case UNSPECIFIED_START_END_DATE:
        {
            retText = ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_UNSPECIFIED_DATES_ERR");
        }
            break;
        case UNSPECIFIED_START_DATE:
        {
            retText = ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_UNSPECIFIED_START_DATE_ERR");
        }
            break;
        case UNSPECIFIED_END_DATE:
        {
            retText = ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_UNSPECIFIED_END_DATE_ERR");
        }
            break;
        default:
            break;
        }
        return retText;
    }

    /**
     * Reacts on press, not click, and only for the measure list.
     */
    class SymMouse extends MouseAdapter
    {

        public void mousePressed(MouseEvent event)
        {
            Object object = event.getSource();
            if (object == mMeasureList)
            {
                measureList_mouseClicked(event);
            }

        }
    }

    /**
     * Forwards every value change, including the intermediate events of a drag, to
     * onChangedMeasureList.
     */
    class SymListSelection implements ListSelectionListener
    {

        public void valueChanged(ListSelectionEvent event)
        {
            Object object = event.getSource();
            if (object == mMeasureList)
            {
                onChangedMeasureList(event);
            }
        }
    }

    /**
     * A change of selection fires DESELECTED for the old item and SELECTED for the new one; only
     * SELECTED is handled, so each choice runs its handler once, and events during a refill are
     * dropped while mbUpdating is set.
     */
    class SymComboItem implements ItemListener
    {

        public void itemStateChanged(ItemEvent event)
        {
            int stateChange = event.getStateChange();
            if (!mbUpdating && stateChange == ItemEvent.SELECTED)
            {
                Object object = event.getSource();
                if (object == mXAxisCombo)
                {
                    onXAxisDimensionSelected();
                }
                else if (object == mZAxisCombo)
                {
                    onZAxisDimensionSelected();
                }
                else if (object == mChartTypeCombo)
                {
                    onChartTypeChanged();
                }
                else if (object == mIntervalCombo)
                {
                    onIntervalChanged();
                }
            }
        }
    }

    /**
     * Sends each button press to its handler by comparing the event source with the four buttons;
     * other sources do nothing.
     */
    class SymAction implements ActionListener
    {

        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            if (object == mFiltersButton)
            {
                onFilters();
            }
            else if (object == mZAxisSelectButton)
            {
                onZAxisSelect();
            }
            else if (object == mStartDateButton)
            {
                onSelectStartDate();
            }
            else if (object == mEndDateButton)
            {
                onSelectEndDate();
            }
            return;
        }
    }

    Field szTempSelectedXAxisDimension = new Field();
    FieldCollObject szTempSelectedMeasures = new FieldCollObject();

    /**
     * Returns the elements of ve2 that also occur in ve, in the order of ve2.
     */
    public static Vector intersection(Vector ve, Vector ve2)
    {
        Vector ret = new Vector();
        // Elements match by equals and hashCode; ve = [a,b,c] and ve2 = [c,d,a] give [c,a].
        // Duplicates in ve2 that occur in ve are all kept.
        Hashtable h = new Hashtable();

        // fill the hashtable with the elements in ve.
        for (int i = 0; i < ve.size(); i++)
            h.put(ve.elementAt(i), ve.elementAt(i));
        // keep the elements of ve2 that are in the hashtable
        for (int i = 0; i < ve2.size(); i++)
        {
            if (h.containsKey(ve2.elementAt(i)))
            {
                ret.add(ve2.elementAt(i));
            }
        }

        return ret;
    }

    /**
     * Returns the vector intersection of all vectors in "ves". Assumes that each of the vectors in "ves" contains only
     * once of each element. Returned vector will contain one of each as well.
     */
    public static Vector intersection(Vector ves)
    {
        Vector ret = new Vector();
        Vector B;
        // The first vector is cloned as the start and each later one is intersected in turn, so
        // the result follows the last vector's order: [[a,b,c],[b,c,d],[c,b]] gives [b,c] and then
        // [c,b]. An empty ves gives an empty vector.
        boolean firstPass = true;

        for (int i = 0; i < ves.size(); i++)
        {
            B = (Vector) ves.elementAt(i);
            if (firstPass)
            {
                ret = (Vector) B.clone();
                firstPass = false;
            }
            else
            // iterate intersection
            {
                ret = (Vector) intersection(ret, B).clone();
            }
        }

        return ret;
    }

    /**
     * Seeds the document's Analyzer_Chart_Filters property with the chart model's filters when a
     * model is present; rebuildCurrentSelection and doDataExchange then read filters from the
     * document.
     */
    public void setDocument(AnalyzerDocument doc)
    {
        mDocument = doc;
        if (mChartModel != null)
        {
            FilterCollObject filters = mChartModel.getFilters();
            mDocument.setProperty("Analyzer_Chart_Filters", filters);
        }
    }

    /**
     * Last update object given to updateChartDataModel or setMetricsProps.
     */
    private ChartPropsMDDataObj mChartPropsMDObj = null;

    /**
     * Orders time-table name fields by table display name, ignoring case, so "day" sorts before
     * "Month".
     */
    class TimeDimensionLstSorter implements Comparator
    {
        public int compare(Object obj1, Object obj2)
        {
            Field f1 = (Field) obj1;
            Field f2 = (Field) obj2;
            String dim1 = f1.getTableDisplayName();
            String dim2 = f2.getTableDisplayName();
            return dim1.toLowerCase().compareTo(dim2.toLowerCase());
        }
    }

    /**
     * Every key event in a date field, arrow keys included, marks the panel dirty.
     */
    class MyKeyListener implements KeyListener
    {

        public void keyPressed(KeyEvent keyEvent)
        {
            if (keyEvent.getSource() == mStartDateTextField || keyEvent.getSource() == mEndDateTextField)
            {
                setDataDirty(true);
            }
        }

        public void keyReleased(KeyEvent keyEvent)
        {
            if (keyEvent.getSource() == mStartDateTextField || keyEvent.getSource() == mEndDateTextField)
            {
                setDataDirty(true);
            }
        }

        public void keyTyped(KeyEvent keyEvent)
        {
            if (keyEvent.getSource() == mStartDateTextField || keyEvent.getSource() == mEndDateTextField)
            {
                setDataDirty(true);
            }
        }
    }

    /**
     * Swing controls created by field initializers, which run before the constructor body, so the
     * constructor can configure them and attach listeners.
     */
    JPanel measurePanel = new JPanel();
    JLabel measureLabel = new JLabel();
    JLabel mMeasureLabel = new JLabel();
    /**
     * Measure list whose entries are CheckListCellValue objects, each wrapping a Field with a
     * checked flag.
     */
    CheckListBox mMeasureList = new CheckListBox();
    JLabel mDimensionLabel = new JLabel();
    CheckListBox mDimensionList = new CheckListBox();
    JLabel mXAxisLabel = new JLabel();
    JComboBox mXAxisCombo = new JComboBox();
    JLabel mZAxisLabel = new JLabel();
    JComboBox mZAxisCombo = new JComboBox();
    JTextArea mSelectionText = new JTextArea();
    JComboBox mChartTypeCombo = new JComboBox();
    JLabel mStartDateLabel = new JLabel();
    JButton mStartDateButton = new JButton();
    JTextField mStartDateTextField = new JTextField();
    JLabel mEndDateLabel = new JLabel();
    JButton mEndDateButton = new JButton();
    JTextField mEndDateTextField = new JTextField();
    JLabel mIntervalLabel = new JLabel();
    JComboBox mIntervalCombo = new JComboBox();
    JPanel dimensionPanel = new JPanel();
    JLabel dimensionLabel = new JLabel();
    JList dimensionList = new JList();
    JLabel filterLabel = new JLabel();
    JList filterList = new JList();
    JPanel selectedMeasurePanel = new JPanel();
    JTable measures = new JTable();
    JPanel selectedDimPanel = new JPanel();
    JLabel selectedDimLabel = new JLabel();
    JList dimensions = new JList();
    JLabel selectedFilterLabel = new JLabel();
    JList filters = new JList();
    JComboBox aggregateCombo = new JComboBox();
    /**
     * Opens the filter dialog through onFilters; enabled only at the top drill-down level.
     */
    JButton mFiltersButton = new JButton();
    JButton mZAxisSelectButton = new JButton();
}
