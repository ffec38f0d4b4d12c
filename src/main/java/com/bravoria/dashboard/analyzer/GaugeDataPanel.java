/*
 * Builds and drives the data tab of a gauge properties dialog: it shows the gauge title, the
 * measure that supplies the actual value, how the plan value is given, the gauge range and the
 * zone thresholds and colours. doDataExchange moves data in both directions: with save false it
 * fills the measure list and copies the stored properties into the controls; with save true it
 * writes the controls back into the same properties object and reloads its model. validateData is
 * meant to be called before a save, because the save parses the numeric text fields with no error
 * handling of its own. setDocument must be called before a save or before the filters button is
 * used, since both read the document. The two inner listeners route button clicks and threshold
 * type changes to the handler methods.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.displaymodel.Field;
import com.bravoria.dashboard.displaymodel.FieldCollObject;
import com.bravoria.dashboard.displaymodel.FilterCollObject;
import com.bravoria.dashboard.displayserver.GaugePropsMDDataObj;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.ListDlg;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.utilities.ColorUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collections;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * GaugeDataPanel --
 * UI presentation for the data tab. It contains user controls allowing
 * to view or edit the gauge data. 
 */
public class GaugeDataPanel extends JPanel
{
    private JLabel mTitleLabel = new JLabel();
    private JTextField mTitleText = new JTextField();
    private JLabel mPlanValueLabel = new JLabel();
    private JTextField mPlanValueText = new JTextField();
    /**
     * Holds the threshold type strings from the properties object; index 0 of THRESHOLD_TYPES
     * means a typed numeric plan value, index 1 means the plan value is another measure picked
     * with the derived-measure button.
     */
    private JComboBox mThresholdTypeCombo = new JComboBox();
    private JLabel mThresholdTypeLabel = new JLabel();
    private JButton mSelectDerivedButton = new JButton();
    private JLabel mActualValueLabel = new JLabel();
    /**
     * Shares mMeasureModel as its model, so its entries are exactly the sorted measures loaded by
     * loadMeasuresAndDimensions.
     */
    private JComboBox mActualValueCombo = new JComboBox();
    private JPanel mRangeSettingsPanel = new JPanel();
    /**
     * Each zone colour button stores its colour only as its background; saving reads the
     * background back, so the button itself is the state.
     */
    private JButton mRange1Button = new JButton();
    private JLabel mRange1ColorLabel = new JLabel();
    private JLabel mRange1UpperLabel = new JLabel();
    private JTextField mRange1UpperText = new JTextField();
    private JLabel mRange1LowerLabel = new JLabel();
    private JTextField mRange1LowerText = new JTextField();
    private JButton mRange2Button = new JButton();
    private JLabel mRange2ColorLabel = new JLabel();
    private JLabel mRange2UpperLabel = new JLabel();
    private JTextField mRange2UpperText = new JTextField();
    private JLabel mRange2LowerLabel = new JLabel();
    private JTextField mRange2LowerText = new JTextField();
    private JButton mMedianRangeButton = new JButton();
    private JLabel mMedianColorLabel = new JLabel();
    private JCheckBox mUsePercent = new JCheckBox();
    private JLabel mThresholdsLabel = new JLabel();
    private JLabel mColorLabel = new JLabel();
    private JLabel mMinLabel = new JLabel();
    private JTextField mMinText = new JTextField();
    private JLabel mMaxLabel = new JLabel();
    private JTextField mMaxText = new JTextField();
    private JComboBox mTestCombo = new JComboBox();
    private JButton mFiltersButton= new JButton();
    /**
     * Only given a layout and placed on screen when the gauge is an indicator-type gauge;
     * otherwise the min and max fields exist but are never shown.
     */
    private JPanel rangePanel = new JPanel();
    private JTextArea mSelectionText = new JTextArea();
    /**
     * Filled once per load with sorted Field objects; nothing in this class clears it, so every
     * call to loadMeasuresAndDimensions appends another full set.
     */
    private DefaultComboBoxModel mMeasureModel = new DefaultComboBoxModel();
    /**
     * Maps a measure's unique key to the related-fields collection of its target table; onFilters
     * uses it to find the dimensions offered for filtering.
     */
    private Hashtable mRelatedDimMap = new Hashtable();
    /**
     * Maps a measure's metadata name to the name of the target table it came from.
     */
    private Hashtable mRelatedFieldMap = new Hashtable();
    /**
     * Maps a measure's metadata name to its FieldMDDataObj.
     */
    private Hashtable mFieldTypeMap = new Hashtable();
    /**
     * Despite its name this maps a display name to its Field; two measures with the same display
     * name leave only the one loaded last.
     */
    private Hashtable mFieldToDisplayNameMap = new Hashtable();
    /**
     * Taken from the main frame; every label, border title and warning message is looked up in it.
     */
    private ResourceBundle mResourceBundle;
    /**
     * Replaced by each doDataExchange call, so the panel always works on the object passed most
     * recently.
     */
    private GaugePropsMDDataObj mGaugePropsMDObj;
    /**
     * Null until setDocument runs; both the save path and onFilters dereference it.
     */
    private AnalyzerDocument mDocument;
	/**
	 * Stays null until the filters button is first pressed; the save path only pushes filters into
	 * it when it exists.
	 */
	private FilterDialog mFilterDlg = null;

    /**
     * Builds the panel for one gauge; the order of steps matters because the layout depends on
     * both the properties and the resource bundle.
     */
    GaugeDataPanel(GaugePropsMDDataObj props)
    {
        // JPanel(true) requests double buffering.
        super(true);
    
        // Must be set before layoutControls, which asks it whether the gauge is an indicator type
        // to decide whether the range section is built.
        mGaugePropsMDObj = props;
        
        FrameBase frame = FrameBase.getMainFrame();
        // Loaded before layoutControls, since every label text comes from this bundle.
        mResourceBundle = frame.getResourceBundle();
        
        layoutControls();
        // The model is empty here and is filled later by doDataExchange with save false.
        mActualValueCombo.setModel(mMeasureModel);
        // One shared listener serves all five buttons and tells them apart by the event source.
        SymAction action = new SymAction();
        mFiltersButton.addActionListener(action);
        mRange1Button.addActionListener(action);
        mRange2Button.addActionListener(action);
        mMedianRangeButton.addActionListener(action);
        mSelectDerivedButton.addActionListener(action);
        
        // Only the threshold type combo gets an item listener; the measure combo has none.
        SymComboItem combolistener = new SymComboItem();
        mThresholdTypeCombo.addItemListener(combolistener);
    }

    /**
     * Methods to exchange user interface data. Each stored gauge property
     * is loaded from the design object into the appropriate dialog
     * control. Stored properties are also updated from current user interface
     * selections. This method is invoked to update/read the gauge data points.
     *
     * @param props A properties object representing this gauge.
     * @param save A boolean flag indicating if the properties values are retrieved or updated from the UI.
     */
    public void doDataExchange(GaugePropsMDDataObj props, boolean save)
    {
    	// Later calls such as onFilters and onSelectDerivedMeasure use this stored object, so it
    	// is refreshed on every exchange.
    	mGaugePropsMDObj = props;
        
		if (!save)
		{
			// Measures must be loaded first so that loadCurrentSelection can find the stored
			// actual value field in the model.
			loadMeasuresAndDimensions();
			loadCurrentSelection(props);
		}
		else
		{			
			// save user entered data
			
			if (props.isIndicatorTypeGauge()) {
				// new Double throws NumberFormatException on empty or non-numeric text;
				// validateData rejects such min and max text for indicator gauges, so it should
				// have run first.
				props.setRangeMin(new Double(mMinText.getText()));
				props.setRangeMax(new Double(mMaxText.getText()));
			}
			
			// A fresh collection is built on each save, so the selected measures always start with
			// just the actual value field.
			FieldCollObject newfieldCollObj = new FieldCollObject();
			newfieldCollObj.addItem((Field)mActualValueCombo.getSelectedItem());
			props.setSelectedMeasures(newfieldCollObj);
			// The same selected Field becomes both the first selected measure and the actual value
			// field.
			props.setActualValueField((Field)mActualValueCombo.getSelectedItem());
			
			String thresholdType = (String)mThresholdTypeCombo.getSelectedItem();
			props.setThresholdType(thresholdType);
			// Index 0 type: the text field holds a number, e.g. "75" becomes a median value of
			// 75.0.
			if (thresholdType.equalsIgnoreCase(GaugePropsMDDataObj.THRESHOLD_TYPES[0])) {
				props.setMedianValue(new Double(mPlanValueText.getText()));
			}
			else if (thresholdType.equalsIgnoreCase(GaugePropsMDDataObj.THRESHOLD_TYPES[1])) {
				// Index 1 type: the plan measure currently on the properties object is appended,
				// so the selected measures become the actual field followed by the plan field.
				newfieldCollObj.addItem(props.getPlanValueField());
				props.setSelectedMeasures(newfieldCollObj);
				// Resolves the plan measure by the display name shown in the text field; a name
				// not in the map yields null.
				props.setPlanValueField((Field)mFieldToDisplayNameMap.get(mPlanValueText.getText()));
			}
			// Colours are read from the button backgrounds, which onChooseColor or
			// loadCurrentSelection set.
			props.setRange1Color(mRange1Button.getBackground());
			props.setRange2Color(mRange2Button.getBackground());
			props.setMedianColor(mMedianRangeButton.getBackground());	
			
			// An empty threshold field is saved as null rather than zero, e.g. empty range 1
			// fields and range 2 fields "5" and "3" pass null, null, 5.0, 3.0.
			Double range1Upper = null, range1Lower = null, range2Upper = null, range2Lower = null;
			if (mRange1UpperText.getText().length() > 0)
			range1Upper = new Double(mRange1UpperText.getText());
			if (mRange1LowerText.getText().length() > 0)	
			range1Lower = new Double(mRange1LowerText.getText());
			if (mRange2UpperText.getText().length() > 0)
			range2Upper = new Double(mRange2UpperText.getText());
			if (mRange2LowerText.getText().length() > 0)	
			range2Lower = new Double(mRange2LowerText.getText());
			
			// Argument order is range 1 upper, range 1 lower, range 2 upper, range 2 lower.
			props.setThresholds(range1Upper, range1Lower, range2Upper, range2Lower);
            props.setTitle(mTitleText.getText());
            props.setUseThresholdAsPercent(mUsePercent.isSelected());
            
            // Pass the document filters to the filter dialog, if one was opened
			FilterCollObject mCollFilters = (FilterCollObject)mDocument.getProperty("Analyzer_Chart_Filters");
			// The filters stored under this key by setDocument, or changed since, are handed to
			// the dialog only if it was opened at least once.
			if(mFilterDlg != null){
				mFilterDlg.setFilters(mCollFilters);
            }
            
            // Runs last, after every property has been written, so the model is rebuilt from the
            // complete set of new values.
            updateGaugeDataModel(props);
			
		}
	}

    /**
     * Asks the properties object to rebuild its data model from its current settings; it is the
     * final step of a save.
     */
    void updateGaugeDataModel(GaugePropsMDDataObj props)
    {
		props.reloadModel();
	}

    /**
     * Create this  panel and its user interface elements.
     */
    void layoutControls()
    {
        // Everything is stacked in one vertical panel placed in NORTH, so the sections keep their
        // preferred height instead of stretching.
        setLayout(new BorderLayout());
    
        // A 10-pixel margin on all sides of the tab.
        setBorder(new EmptyBorder(10, 10, 10, 10));
    
        //      Topics Panel
        // **********************************
        // Place upper part of dialog into one panel
    
        JPanel topics = new JPanel();
        // A Y_AXIS BoxLayout stacks the title, data source, range, thresholds and filters sections
        // in that order.
        topics.setLayout(new BoxLayout(topics, BoxLayout.Y_AXIS));
        topics.setBorder(new EmptyBorder(5, 5, 5, 5));
    
        this.add(topics, BorderLayout.NORTH);
    
        // Title Topic
    
        JPanel title = new JPanel(new BorderLayout());
        title.setBorder(new EmptyBorder(5, 5, 5, 5));
    
        // Single-cell grids hold the title label and field side by side, with the field taking the
        // remaining width.
        JPanel titleLabels = new JPanel(new GridLayout(1, 1, 5, 5));
        JPanel titleValues = new JPanel(new GridLayout(1, 1, 5, 5));        
        
        title.add(titleLabels, BorderLayout.WEST);
        title.add(titleValues, BorderLayout.CENTER);
        
        titleLabels.add(mTitleLabel);
        mTitleLabel.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_HEADER_LABEL"));        
        titleValues.add(mTitleText);

        topics.add(title);
        
        // Data Source Topic
    
        JPanel dataSource = new JPanel(new BorderLayout());
        dataSource.setBorder(new EmptyBorder(5, 5, 5, 5));
    
        JPanel measures = new JPanel(new BorderLayout());
        measures.setBorder(new TitledBorder(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_SELECT_MEASURES")));
        
        JPanel thresholdType = new JPanel(new BorderLayout());
        thresholdType.setBorder(new EmptyBorder(5, 5, 5, 5));
        mThresholdTypeLabel.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_THRESHOLD_TYPE"));
        thresholdType.add(mThresholdTypeLabel, BorderLayout.WEST);
        thresholdType.add(mThresholdTypeCombo, BorderLayout.CENTER);     
        measures.add(thresholdType, BorderLayout.NORTH);
        
        JPanel measure = new JPanel(new GridLayout(1, 3));

        JPanel actualValuePanel = new JPanel(new BorderLayout());
        actualValuePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        actualValuePanel.add(mActualValueLabel, BorderLayout.NORTH);
        JPanel actualValue = new JPanel(new BorderLayout());
        mActualValueLabel.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_ACTUAL_VALUE"));
        // A Swing component has only one parent, so adding the label here moves it out of
        // actualValuePanel where it was just placed.
        actualValue.add(mActualValueLabel, BorderLayout.NORTH);
        actualValue.add(mActualValueCombo, BorderLayout.CENTER);        
        actualValuePanel.add(actualValue, BorderLayout.CENTER);
        measure.add(actualValuePanel);
        
        JPanel planValuePanel = new JPanel(new BorderLayout());
        planValuePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        planValuePanel.add(mPlanValueLabel, BorderLayout.NORTH);
        JPanel planValue = new JPanel(new BorderLayout());
        mPlanValueLabel.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_PLAN_VALUE"));        
        planValue.add(mPlanValueLabel, BorderLayout.NORTH);
        planValue.add(mPlanValueText, BorderLayout.CENTER);        
        planValuePanel.add(planValue, BorderLayout.CENTER);
        measure.add(planValuePanel);
        
        JPanel selectDerivedPanel = new JPanel(new BorderLayout());
        selectDerivedPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        JPanel selectDerived = new JPanel(new BorderLayout());        
        mSelectDerivedButton.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_SELECT_DERIVED_VALUE"));
                
        selectDerived.add(mSelectDerivedButton, BorderLayout.SOUTH);
        selectDerivedPanel.add(selectDerived, BorderLayout.CENTER);
        measure.add(selectDerivedPanel);
        
        measures.add(measure, BorderLayout.CENTER);
        
        dataSource.add(measures, BorderLayout.CENTER);
        
        topics.add(dataSource);
        
        // Range Topic

		if (mGaugePropsMDObj.isIndicatorTypeGauge())
		{    
	        // Built only for indicator-type gauges; the same test guards the min and max handling
	        // in doDataExchange, loadCurrentSelection and validateData.
	        JPanel range = new JPanel(new BorderLayout());
	        range.setBorder(new EmptyBorder(5, 5, 5, 5));
	
	        // rangePanel is a field, so its layout and border are set here rather than when it is
	        // created.
	        rangePanel.setLayout(new BorderLayout());
	
	
	        TitledBorder border =
		        new TitledBorder(
		            ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_GAUGE_RANGE"));
	
	        rangePanel.setBorder(border);
	        
	        JPanel size = new JPanel(new GridLayout(1, 2));
	
	        JPanel minPanel = new JPanel(new BorderLayout());    
	        minPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
	        mMinLabel.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_RANGE_MIN"));
	        minPanel.add(mMinLabel, BorderLayout.NORTH);
	        minPanel.add(mMinText, BorderLayout.CENTER);
	
	        size.add(minPanel);
	
	        JPanel maxPanel = new JPanel(new BorderLayout());        
	        maxPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
	        mMaxLabel.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_RANGE_MAX"));
	        maxPanel.add(mMaxLabel, BorderLayout.NORTH);
	        maxPanel.add(mMaxText, BorderLayout.CENTER);
	
	        size.add(maxPanel);
	        
	        rangePanel.add(size, BorderLayout.CENTER);
	
	        range.add(rangePanel, BorderLayout.CENTER);
	
	        topics.add(range);
    	}
        
        // Threshold Topic
    
        JPanel threshold = new JPanel(new BorderLayout());
        threshold.setBorder(new EmptyBorder(5, 5, 5, 5));
    
        JPanel thresholds = new JPanel(new BorderLayout());
        thresholds.setBorder(
         new TitledBorder(
                ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_THRESHOLDS")));
        
        JPanel percentPanel = new JPanel(new BorderLayout());
        percentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    
        // The check box decides whether thresholds are saved as percentages via
        // setUseThresholdAsPercent.
        mUsePercent.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_USE_THRESHOLD_AS_PERCENT"));  
        
        percentPanel.add(mUsePercent, BorderLayout.CENTER);
        thresholds.add(percentPanel, BorderLayout.SOUTH);
        
        // Two rows: the range 2 upper and lower threshold fields on top, the three zone colour
        // buttons below.
        JPanel thresholdPanel = new JPanel(new GridLayout(2, 1));
        thresholdPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        
        JPanel threshold2 = new JPanel(new GridLayout(1, 2));
        threshold2.setBorder(new TitledBorder(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_RANGE2_NAME")));
        
        JPanel upper2Panel = new JPanel(new BorderLayout());
        upper2Panel.setBorder(new EmptyBorder(5, 5, 5, 5));
		mRange2UpperLabel.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_UPPER_THRESHOLD") );
        upper2Panel.add(mRange2UpperLabel, BorderLayout.NORTH);
        upper2Panel.add(mRange2UpperText, BorderLayout.CENTER);
        threshold2.add(upper2Panel);
        
        JPanel lower2Panel = new JPanel(new BorderLayout());
        lower2Panel.setBorder(new EmptyBorder(5, 5, 5, 5));
		mRange2LowerLabel.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_LOWER_THRESHOLD") );
        lower2Panel.add(mRange2LowerLabel, BorderLayout.NORTH);
        lower2Panel.add(mRange2LowerText, BorderLayout.CENTER);
        threshold2.add(lower2Panel);   
        
        thresholdPanel.add(threshold2); 
        
        JPanel colorGrid = new JPanel(new GridLayout(1,3));
        colorGrid.setBorder(new TitledBorder(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_ZONE_COLORS")));
 
        JPanel color1 = new JPanel(new BorderLayout());
        color1.setBorder(new EmptyBorder(5, 5, 5, 5));
        mRange1ColorLabel.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_ERROR_COLOR") );
        color1.add(mRange1ColorLabel, BorderLayout.NORTH);
        // Default colours red, yellow and green; loadCurrentSelection replaces them with the
        // stored colours when data is loaded.
        mRange1Button.setBackground(ColorUtil.RED);
        color1.add(mRange1Button, BorderLayout.CENTER);
        colorGrid.add(color1);
        
        JPanel color2 = new JPanel(new BorderLayout());
        color2.setBorder(new EmptyBorder(5, 5, 5, 5));
        mRange2ColorLabel.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_WARNING_COLOR") );
        color2.add(mRange2ColorLabel, BorderLayout.NORTH);
        mRange2Button.setBackground(ColorUtil.YELLOW);
        color2.add(mRange2Button, BorderLayout.CENTER);
        colorGrid.add(color2);
        
        JPanel color0 = new JPanel(new BorderLayout());
        color0.setBorder(new EmptyBorder(5, 5, 5, 5));
        mMedianColorLabel.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_MEDIAN_COLOR") );
        color0.add(mMedianColorLabel, BorderLayout.NORTH);
        mMedianRangeButton.setBackground(ColorUtil.GREEN);
        color0.add(mMedianRangeButton, BorderLayout.CENTER);
        colorGrid.add(color0);
         
        thresholdPanel.add(colorGrid);  
        thresholds.add(thresholdPanel, BorderLayout.CENTER);
        threshold.add(thresholds, BorderLayout.CENTER);
        
        topics.add(threshold);
        
        // The filters button sits at the right edge of its own row under the thresholds.
        JPanel filtersPanel = new JPanel(new BorderLayout());
        filtersPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    
        mFiltersButton.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_FILTERS"));  
        
        filtersPanel.add(mFiltersButton, BorderLayout.EAST);
        
        topics.add(filtersPanel);        
    }

	/**
	 * Retrieve the dimensions and fields for this indicator.
	 *
	 */
    void loadMeasuresAndDimensions()
    {
		// Collects measures from every qualifying table before sorting, so the combo shows one
		// merged sorted list.
		Vector fields = new Vector();
	
		// The target tables come from application-wide metadata, not from the gauge properties.
		TargetTableMDDataCollObj targetTables = AnalyzerApp.getTargetTables();
	
		int nbTargetTables = targetTables.getSize();
	
		for (int k = 0; k < nbTargetTables; k++)
		{
			TargetTableMDDataObj targetTable =
				(TargetTableMDDataObj) targetTables.getItem(k);
	
			String targetTableName =
				(String) targetTable.getProperty("Name");
	
			// Only tables whose TableType property is the string "0" supply measures; all others
			// are skipped.
			String tableType =
				(String) targetTable.getProperty("TableType");
	
			// Measures are taken from tables of type "0" only
			if (tableType.equals("0"))
			{
				// Get 1) target table fields and 2) concerned related dims list items
	
				FieldMDDataCollObj fieldColl =
					(FieldMDDataCollObj) targetTable.getProperty(
						"Fields");
				// All measures from one table share this related-fields collection, which later
				// supplies the filter dimensions.
				FieldMDDataCollObj dimColl =
					(FieldMDDataCollObj) targetTable.getProperty(
						"RelatedFields");
	
				int nbFields = fieldColl.getSize();
	
				// Fill measure controls with measures list
				for (int l = 0; l < nbFields; l++)
				{
					FieldMDDataObj field = (FieldMDDataObj) fieldColl.getItem(l);
	
					Boolean isMeasure =
						(Boolean) field.getProperty("IsMeasure");
	
					// IsMeasure must be a non-null Boolean for every field of a qualifying table,
					// or this unboxing fails.
					if (isMeasure.booleanValue())
					{
						String fieldName =
							(String) field.getProperty("Name");
						// The name maps are keyed by the metadata name, which can differ from the
						// display name used by mFieldToDisplayNameMap.
						mRelatedFieldMap.put(fieldName, targetTableName);
						mFieldTypeMap.put(fieldName, field);
	
						// The Field carries internal and display names for both the measure and
						// its table, which buildMeasureList compares later.
						Field meas = new Field(field.getInternalName(), field.getDisplayName(), field.getTableInternalName(), field.getTableDisplayName(), 2);
	
						// The stored flag is NonAdditive, so it is inverted: NonAdditive true
						// gives an additive value of false.
						Boolean additive =  (Boolean) field.getProperty("NonAdditive");
						meas.setAdditive(!additive.booleanValue());
	
						fields.add(meas);
	
						// Keyed by buildUniqueKey so onFilters can find the dimensions from the
						// Field selected in the combo.
						mRelatedDimMap.put(meas.buildUniqueKey(), dimColl);
						mFieldToDisplayNameMap.put(meas.getDisplayName(), meas);
					}
				} // for each field
			} // if table type "0"
		} // for each target table

		// Sorting uses FieldLstSorter, so the combo order is its order and not the table order.
		FieldLstSorter Sorter = new FieldLstSorter();
		Collections.sort(fields, Sorter);
	
		int size = fields.size();
		Field field;
	
		// Elements are appended one by one to the shared model that the actual value combo
		// displays.
		for (int index = 0; index < size; ++index)
		{
			field = (Field) fields.get(index);
			mMeasureModel.addElement(field);
		}        
	}

	/**
	 * Load the current values for the selected measure and dimensions.
	 * @param props A properties object representing the current gauge.
	 */
	void loadCurrentSelection(GaugePropsMDDataObj props)
	{
		// Types are added to the combo before the stored type is selected, since setSelectedItem
		// only selects an item that is present.
		loadThresholdTypes(props);
		String thresholdType = props.getThresholdType();
		// Changing the selection fires SymComboItem, which also calls onChangedThresholdType.
		mThresholdTypeCombo.setSelectedItem(thresholdType);
		// Called explicitly so the plan field and derived button are set even if the selection did
		// not change and no event fired; it clears the plan text, so it must come before the text
		// is filled.
		onChangedThresholdType();
		// Index 0 type: the stored median number is shown, e.g. 75.0 appears as "75.0".
		if (thresholdType.equalsIgnoreCase(GaugePropsMDDataObj.THRESHOLD_TYPES[0])) {
			mPlanValueText.setText(String.valueOf(props.getMedianValue()));
		}
		else if (thresholdType.equalsIgnoreCase(GaugePropsMDDataObj.THRESHOLD_TYPES[1])) {
			// Index 1 type: shows the display name of the plan measure; a null plan value field
			// here throws.
			String displayName = (props.getPlanValueField()).getDisplayName();
			mPlanValueText.setText(displayName);
		}
		// Min and max are shown only for indicator gauges, matching the fields built by
		// layoutControls.
		if (props.isIndicatorTypeGauge()) {
			mMinText.setText(String.valueOf(props.getRangeMin()));
			mMaxText.setText(String.valueOf(props.getRangeMax()));
		}
		// Stored colours overwrite the red, yellow and green defaults set during layout.
		mRange1Button.setBackground(props.getRange1Color());
		mRange2Button.setBackground(props.getRange2Color());
		mMedianRangeButton.setBackground(props.getMedianColor());

		// Null thresholds leave their text fields untouched, so an unset threshold shows whatever
		// the field already held.
		if (props.getRange1UpperThreshold() != null)
		mRange1UpperText.setText(String.valueOf(props.getRange1UpperThreshold()));
		Double range1LowerThreshold = props.getRange1LowerThreshold();
		if (range1LowerThreshold != null)
		mRange1LowerText.setText(String.valueOf(range1LowerThreshold));
		Double range2UpperThreshold = props.getRange2UpperThreshold();
		if (range2UpperThreshold != null)
		mRange2UpperText.setText(String.valueOf(range2UpperThreshold));
		Double range2LowerThreshold = props.getRange2LowerThreshold();
		if (range2LowerThreshold != null)
		mRange2LowerText.setText(String.valueOf(range2LowerThreshold));
		
		mTitleText.setText(props.getTitle());
        
		// The stored field is matched with equals against each model entry and the first match is
		// selected.
		Field actualValueField = props.getActualValueField();
		if (actualValueField != null)
		{
			for (int idx = 0; idx < mMeasureModel.getSize(); idx++)
			{
				if (((Field)mMeasureModel.getElementAt(idx)).equals(actualValueField))
				{
					mActualValueCombo.setSelectedIndex(idx);
					break;
				}
			}
		}
		else if (mActualValueCombo.getItemCount() > 0)
		{
			// With no stored actual field, the first sorted measure is preselected; with an empty
			// model nothing is selected.
			mActualValueCombo.setSelectedIndex(0);
		}
        
        // A traffic light keeps its zone colors fixed
        if (props.getIndicatorType() == GaugePropsMDDataObj.TYPE_TRAFFIC_LIGHT)
        {
            // Traffic lights keep fixed zone colours, so their colour buttons are disabled.
            mRange1Button.setEnabled(false);
            mRange2Button.setEnabled(false);
            mMedianRangeButton.setEnabled(false);
        }
        
        // Loaded last, after all other controls.
        mUsePercent.setSelected(props.getUseThresholdAsPercent());
	}

	/**
	 * Load the possible threshold types for comparing indicator plan value versus actual value.
	 * @param props A properties object representing the current gauge.
	 */
	void loadThresholdTypes(GaugePropsMDDataObj props)
    {
		// Each call appends every type to the combo without removing existing items, so loading
		// twice lists each type twice.
		String[] types = props.getThresholdTypes();
		for (int idx = 0; idx < types.length; idx++) {
			mThresholdTypeCombo.addItem(types[idx]);
		}
	}
	
	/**
	 * Opens a filter dialog limited to the dimensions related to the selected actual value
	 * measure.
	 */
	private void onFilters()
	{
		
		Field selectedField = (Field)mActualValueCombo.getSelectedItem();
		// Looks up the related-fields collection stored under the selected measure's unique key;
		// with no measure selected the key lookup throws.
		FieldMDDataCollObj dims = (FieldMDDataCollObj)mRelatedDimMap.get( selectedField.buildUniqueKey() );
		// Sorts the shared collection in place, so the order persists for other measures from the
		// same table.
		dims.sort();
		
		// A new dialog is created each time and kept in mFilterDlg, which the save path later uses
		// to pass the document filters.
		mFilterDlg = new FilterDialog(true, dims, mGaugePropsMDObj.getDataModel(), mDocument);
		
		mFilterDlg.setVisible(true);
	}
	
	/**
	 * Stores the document and publishes the gauge data model's current filters in it under the key
	 * that the save path reads back.
	 */
	public void setDocument( AnalyzerDocument doc )
	{
		mDocument = doc;
		// Without a data model the document key is left as it was.
		if( mGaugePropsMDObj.getDataModel() != null )
		{
			FilterCollObject mCollFilters = mGaugePropsMDObj.getDataModel().getFilters();
			// The key "Analyzer_Chart_Filters" must match the one read in doDataExchange.
			mDocument.setProperty("Analyzer_Chart_Filters", mCollFilters);
		}
	}

    /**
     * Change color button color with the user-selected color.
     * @param button The range button holding the selected color.
     */
	void onChooseColor(JComponent button)
	{
		// JColorChooser.showDialog returns null when the user cancels, so the button keeps its
		// colour in that case.
		Color color = JColorChooser.showDialog(this, "Range Color", button.getBackground() );

		if(color != null)
		   button.setBackground(color);
	}
    
    /**
     * Lets the user pick the plan measure from measures compatible with the selected actual value
     * measure.
     */
    public void onSelectDerivedMeasure()
    {
        // The candidates come from buildMeasureList and exclude the actual value measure itself.
        Vector valueList = buildMeasureList((Field)mActualValueCombo.getSelectedItem());
        
        Vector fieldData = new Vector();
        
        for (int i = 0; i < valueList.size(); i++) {
            fieldData.add(((Field)valueList.elementAt(i)).getDisplayName());
        }
        
        // The list shows display names only; the choice is turned back into a Field through
        // mFieldToDisplayNameMap.
        ListDlg listDlg = new ListDlg("IDD_SELECT_MEASURE_DLG", fieldData, new Boolean(true));
        
		listDlg.setVisible(true);
        
		// On cancel nothing changes, leaving the plan text and plan value field as they were.
		if (listDlg.isOK())
		{
			String selection = (String)listDlg.getSelectedItem();
            mPlanValueText.setText(selection);
			// The plan field is set on the properties object right away, before any save; a save
			// then sets it again from the text.
			Field field = (Field) mFieldToDisplayNameMap.get(selection);
			mGaugePropsMDObj.setPlanValueField(field);
		}
    }
    
    /**
     * Returns the measures from the model that could serve as a plan value for the given actual
     * value measure.
     */
    private Vector buildMeasureList(Field actualValueDimFld)
    {
        Vector measureList = new Vector();
        Object valueObj;
		for (int idx = 0; idx < mMeasureModel.getSize(); idx++)
        {
            valueObj = mMeasureModel.getElementAt(idx);
            // A measure qualifies when it has the same table display name and the same additivity
            // but a different internal name; e.g. for additive Sales in Orders, additive Cost in
            // Orders qualifies, Sales itself does not, and non-additive Margin in Orders does not.
            if (((Field)valueObj).getTableDisplayName().equals(actualValueDimFld.getTableDisplayName()) && 
                (((Field)valueObj).isAdditive() == actualValueDimFld.isAdditive()) && 
                ((Field)valueObj).getInternalName().equals(actualValueDimFld.getInternalName()) != true)
                measureList.add(valueObj);
        }
        return measureList;
    }
    
	/**
	 * Switches the plan value input between typing a number and picking a measure, clearing the
	 * text in both cases.
	 */
	public void onChangedThresholdType() {
		String thresholdType = (String)mThresholdTypeCombo.getSelectedItem();
		if (thresholdType.equalsIgnoreCase(GaugePropsMDDataObj.THRESHOLD_TYPES[0]))
		{
            // Index 0 type: the number is typed, so the text is editable and the derived button is
            // off.
            mSelectDerivedButton.setEnabled(false);
            mPlanValueText.setText("");
            mPlanValueText.setEnabled(true);
		}
		else if (thresholdType.equalsIgnoreCase(GaugePropsMDDataObj.THRESHOLD_TYPES[1]))
		{
            // Index 1 type: the text is read-only and filled only through the derived-measure
            // dialog.
            mSelectDerivedButton.setEnabled(true);
            mPlanValueText.setText("");
            mPlanValueText.setEnabled(false);
		}
	}
    
	/**
	 * Checks the entered values in a fixed order and stops at the first failure, showing a warning
	 * and returning false; true means every check passed.
	 */
	public boolean validateData()
	{
        //validate plan value, min/max values, if new value not in range, then invalid
        //validate lower and upper threshold, if new value not in range, then invalid
        
		//validate plan value
        if (mPlanValueText.getText().length() == 0) {
            // An empty plan text fails for both threshold types.
            String message = ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_MISSING_PLAN_VALUE_ERR" );
            String title = ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_DATA_NAVIGATION" );
            OptionPaneEx.showMessageDialog(this, message, title, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		// Stays null for the index 1 type, which skips all plan-value range checks below.
		Double planValue = null;
        String thresholdType = (String)mThresholdTypeCombo.getSelectedItem();
		// Unlike the other places, this compares the type case-sensitively.
		if (thresholdType.equals(GaugePropsMDDataObj.THRESHOLD_TYPES[0])) {
			try {
				planValue = new Double(mPlanValueText.getText());
			}
			catch (NumberFormatException e) {
	            String message = ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_INVALID_PAN_VALUE_ERR" );
	            String title = ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_DATA_NAVIGATION" );
	            OptionPaneEx.showMessageDialog(this, message, title, JOptionPane.WARNING_MESSAGE);
				return false;
	        }
		}
		
		//validate min and max ranges
		Double minRange = null, maxRange = null;
        // Min and max are required only for indicator gauges; they are not checked otherwise.
        if (mGaugePropsMDObj.isIndicatorTypeGauge())
        {
			if (mMinText.getText().length() == 0 || mMaxText.getText().length() == 0) {
	            String message = ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_MISSING_RANGE_VALUE_ERR" );
	            String title = ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_DATA_NAVIGATION" );
	            OptionPaneEx.showMessageDialog(this, message, title, JOptionPane.WARNING_MESSAGE);
				return false;
			}
			// Always true after the check above; once this block passes, minRange and maxRange are
			// both non-null, which the later range checks rely on.
			if (mMinText.getText().length() != 0 && mMaxText.getText().length() != 0) {
				try {
					minRange = new Double(mMinText.getText());
				}
				catch (NumberFormatException e) {
		            String message = ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_INVALID_MIN_RANGE_VALUE_ERR" );
		            String title = ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_DATA_NAVIGATION" );
		            OptionPaneEx.showMessageDialog(this, message, title, JOptionPane.WARNING_MESSAGE);
					return false;
		        }
				try {
					maxRange = new Double(mMaxText.getText());
				}
				catch (NumberFormatException e) {
		            String message = ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_INVALID_MAX_RANGE_VALUE_ERR" );
		            String title = ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_DATA_NAVIGATION" );
		            OptionPaneEx.showMessageDialog(this, message, title, JOptionPane.WARNING_MESSAGE);
					return false;				}
				// Equal min and max pass; only max below min is rejected, e.g. min 10 and max 5
				// fails.
				if (maxRange.doubleValue() < minRange.doubleValue()) {
		            String message = ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_INVALID_GAUGE_RANGE_ERR" );
		            String title = ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_DATA_NAVIGATION" );
		            OptionPaneEx.showMessageDialog(this, message, title, JOptionPane.WARNING_MESSAGE);
					return false;				}
			}
		}
		
		//validate lower and upper threshold
		Double upperThresholdRng2 = null, lowerThresholdRng2 = null;
		// Range 2 thresholds are optional; an empty field is skipped, a filled one must parse and
		// be at least zero.
		if (mRange2LowerText.getText().length() != 0) {
				try {
					lowerThresholdRng2 = new Double(mRange2LowerText.getText());
					// A negative value such as -1 is rejected with the same message as unparsable
					// text.
					if (lowerThresholdRng2.doubleValue() < 0.0) {
						String message =
							ResourceLoaderHelper.getMessage(
								mResourceBundle,
								"IDS_INVALID_LOWER_THRESHOLD_VALUE_ERR" );
						String title =
							ResourceLoaderHelper.getMessage(
								mResourceBundle,
								"IDS_DATA_NAVIGATION" );
						OptionPaneEx.showMessageDialog(
							this,
							message,
							title,
							JOptionPane.WARNING_MESSAGE);
						return false;
					}
				}
				catch (NumberFormatException e) {
		            String message = ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_INVALID_LOWER_THRESHOLD_VALUE_ERR" );
		            String title = ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_DATA_NAVIGATION" );
		            OptionPaneEx.showMessageDialog(this, message, title, JOptionPane.WARNING_MESSAGE);
					return false;
				}
			}
			// The upper threshold follows the same rules as the lower one.
			if (mRange2UpperText.getText().length() != 0) {
				try {
					upperThresholdRng2 = new Double(mRange2UpperText.getText());
					if (upperThresholdRng2.doubleValue() < 0.0) {
						String message =
							ResourceLoaderHelper.getMessage(
								mResourceBundle,
								"IDS_INVALID_UPPER_THRESHOLD_VALUE_ERR" );
						String title =
							ResourceLoaderHelper.getMessage(
								mResourceBundle,
								"IDS_DATA_NAVIGATION" );
						OptionPaneEx.showMessageDialog(
							this,
							message,
							title,
							JOptionPane.WARNING_MESSAGE);
						return false;
					}
				}
				catch (NumberFormatException e) {
		            String message = ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_INVALID_UPPER_THRESHOLD_VALUE_ERR" );
		            String title = ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_DATA_NAVIGATION" );
		            OptionPaneEx.showMessageDialog(this, message, title, JOptionPane.WARNING_MESSAGE);
					return false;
				}
			}
		
		//Verify values range settings with plan value
		if (mGaugePropsMDObj.isIndicatorTypeGauge()) {
			// Only a typed numeric plan value is checked against the range.
			if (planValue != null) {
				// The plan value may equal max but not exceed it, e.g. max 100 with plan 100
				// passes and plan 101 fails.
				if (planValue.doubleValue() > maxRange.doubleValue()) {
					String message =
						ResourceLoaderHelper.getMessage(
							mResourceBundle,
							"IDS_INVALID_PLAN_MAXRANGE_COMBI_ERR" );
					String title =
						ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_DATA_NAVIGATION" );
					OptionPaneEx.showMessageDialog(
						this,
						message,
						title,
						JOptionPane.WARNING_MESSAGE);
					return false;
				}
				// The plan value must be strictly above min, e.g. min 0 with plan 0 fails.
				if (planValue.doubleValue() <= minRange.doubleValue()) {
					String message =
						ResourceLoaderHelper.getMessage(
							mResourceBundle,
							"IDS_INVALID_PLAN_MINRANGE_COMBI_ERR" );
					String title =
						ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_DATA_NAVIGATION" );
					OptionPaneEx.showMessageDialog(
						this,
						message,
						title,
						JOptionPane.WARNING_MESSAGE);
					return false;
				}
			}
			//Verify lower and upper threshold settings with min and max range and plan value
			if (mRange2UpperText.getText().length() != 0) {
				// The upper threshold itself may not exceed max, e.g. 120 with max 100 fails.
				if (upperThresholdRng2.doubleValue() > maxRange.doubleValue()) {
					String message =
						ResourceLoaderHelper.getMessage(
							mResourceBundle,
							"IDS_INVALID_UPPERTHRSD_MAXRANGE_COMBI_ERR" );
					String title =
						ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_DATA_NAVIGATION" );
					OptionPaneEx.showMessageDialog(
						this,
						message,
						title,
						JOptionPane.WARNING_MESSAGE);
					return false;
				}
				// The upper threshold acts as an offset above the plan value: with max 100, plan
				// 80 and upper 30, 80 + 30 = 110 exceeds max and fails, while upper 20 gives
				// exactly 100 and passes.
				if (planValue!=null && ((planValue.doubleValue()+upperThresholdRng2.doubleValue()) > maxRange.doubleValue())) {
					String message =
						ResourceLoaderHelper.getMessage(
							mResourceBundle,
							"IDS_INVALID_PLAN_UPPERTHRSD_COMBI_ERR" );
					String title =
						ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_DATA_NAVIGATION" );
					OptionPaneEx.showMessageDialog(
						this,
						message,
						title,
						JOptionPane.WARNING_MESSAGE);
					return false;
				}
			}
			if (mRange2LowerText.getText().length() != 0) {
				// The lower threshold itself may not fall below min.
				if (lowerThresholdRng2.doubleValue() < minRange.doubleValue()) {
					String message =
						ResourceLoaderHelper.getMessage(
							mResourceBundle,
							"IDS_INVALID_LOWERTHRSD_MINRANGE_COMBI_ERR" );
					String title =
						ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_DATA_NAVIGATION" );
					OptionPaneEx.showMessageDialog(
						this,
						message,
						title,
						JOptionPane.WARNING_MESSAGE);
					return false;
				}
				// The lower threshold acts as an offset below the plan value: with min 0, plan 80
				// and lower 90, 80 - 90 = -10 is below min and fails, while lower 80 gives exactly
				// 0 and passes.
				if (planValue != null && ((planValue.doubleValue()-lowerThresholdRng2.doubleValue()) < minRange.doubleValue())) {
					String message =
						ResourceLoaderHelper.getMessage(
							mResourceBundle,
							"IDS_INVALID_PLAN_LOWERTHRSD_COMBI_ERR" );
					String title =
						ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_DATA_NAVIGATION" );
					OptionPaneEx.showMessageDialog(
						this,
						message,
						title,
						JOptionPane.WARNING_MESSAGE);
					return false;
				}
			}
		}
		
		// Reached only when no check above returned false.
		return true;
	}

	/**
	 * Inner class to handle button events
	 */
	class SymAction implements ActionListener
	{
		/**
		 * Dispatches by comparing the event source with each button field by reference.
		 */
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			// Opens the filter dialog.
			if (object == mFiltersButton)
			{
				onFilters();
			}
			else if (object == mRange1Button || object == mRange2Button || object == mMedianRangeButton)
			{
				JButton button = (JButton)object;
				onChooseColor(button); 
			}
			else if (object == mSelectDerivedButton)
			onSelectDerivedMeasure();
		}		
	}
	/**
	 * Reacts to threshold type changes so that the plan value controls follow the selected type.
	 */
	class SymComboItem implements ItemListener
	{

		public void itemStateChanged(ItemEvent event) {
			// A selection change fires a DESELECTED event for the old item and a SELECTED event
			// for the new one, so only SELECTED is handled to run the update once.
			if ((event.getStateChange() == ItemEvent.SELECTED) && (event.getSource() == mThresholdTypeCombo))
			onChangedThresholdType();
		}
			
	}
}
