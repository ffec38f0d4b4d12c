/*
 * Builds a Swing form for a chart's style: a chart type combo, legend show, placement and
 * orientation controls, and a 3D group with depth, elevation and rotation fields. A caller fills
 * the form with doDataExchange in input mode, may check it with validateData, and writes it back
 * with doDataExchange in output mode. The combos are filled from the data object during input, so
 * their selections exist only after input has run. The 3D checkbox drives the three number fields
 * through onClick3dButton and disable3dFields, which both overwrite their text, and a key listener
 * limits typing in those fields to digits.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.displaymodel.ChartProperties;
import com.bravoria.dashboard.displayserver.ChartPropsMDDataObj;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/************************************************************************
* Class: Style Panel
************************************************************************/
public class StylePanel extends JPanel {

	// fields
	private static final String mszNon3d = 0 + "";
	/**
	 * Taken from the main frame in the constructor and used for every label, border title and
	 * warning text on the panel.
	 */
	private ResourceBundle mResourceBundle = null;
	JComboBox mTypeCombo = new JComboBox();
	JCheckBox mShowLegend = new JCheckBox();
	JLabel mPlacementLabel = new JLabel();
	JComboBox mPlacementCombo = new JComboBox();
	JLabel mOrientLabel = new JLabel();
	JComboBox mOrientCombo = new JComboBox();
	JCheckBox mDisplay3d = new JCheckBox();
	JLabel mDepthLabel = new JLabel();
	JTextField mDepthText = new JTextField(5);
	JLabel mElevationLabel = new JLabel();
	JTextField mElevationText = new JTextField(5);
	JLabel mRotationLabel = new JLabel();
	JTextField mRotationText = new JTextField(5);

	// ctor
	public StylePanel() {
		// Passing true asks JPanel for double buffering. The bundle must be fetched before
		// layoutControls, which reads it for every caption. Only the 3D checkbox gets the action
		// listener, and each number field gets its own key listener instance.
		super(true);
		mResourceBundle = FrameBase.getMainFrame().getResourceBundle();
		layoutControls();
		SymAction lSymAction = new SymAction();
		mDisplay3d.addActionListener(lSymAction);
		mDepthText.addKeyListener(new TextFieldKeyListener());
		mElevationText.addKeyListener(new TextFieldKeyListener());
		mRotationText.addKeyListener(new TextFieldKeyListener());
	}

	// controls layout
	void layoutControls() {
		// this
		setLayout(new BorderLayout());
		// A 16-pixel margin on all sides; the column of groups goes in the North slot so it keeps
		// its preferred height instead of stretching to fill the panel.
		setBorder(new EmptyBorder(16, 16, 16, 16));
		JPanel mStyle = new JPanel();
		mStyle.setLayout(new BoxLayout(mStyle, BoxLayout.Y_AXIS));
		add(mStyle, "North");
		//
		// chart type
		JPanel pane = new JPanel(new BorderLayout());
		pane.setBorder(new TitledBorder(ResourceLoaderHelper.
			getMessage(mResourceBundle, "IDS_CHART_TYPE")));
		// The inner panel adds a 5-pixel gap and puts the combo North so it keeps its preferred
		// height within the titled group; the legend and 3D groups repeat this pattern row by row.
		JPanel p = new JPanel(new BorderLayout());
		p.setBorder(new EmptyBorder(5, 5, 5, 5));
		p.add(mTypeCombo, "North");
		pane.add(p, "North");
		mStyle.add(pane);
		//
		// legend
		pane = new JPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
		pane.setBorder(new TitledBorder(ResourceLoaderHelper.
			getMessage(mResourceBundle, "IDS_LEGEND")));
		p = new JPanel(new BorderLayout());
		p.setBorder(new EmptyBorder(5, 5, 5, 5));
		mShowLegend.setText(ResourceLoaderHelper.
			getMessage(mResourceBundle, "IDS_SHOW_LEGEND"));
		p.add(mShowLegend, "North");
		pane.add(p);
		p = new JPanel(new BorderLayout());
		p.setBorder(new EmptyBorder(5, 5, 5, 5));
		mPlacementLabel.setText(ResourceLoaderHelper.
			getMessage(mResourceBundle, "IDS_PLACEMENT"));
		p.add(mPlacementLabel, "West");
		p.add(mPlacementCombo, "Center");
		pane.add(p);
		p = new JPanel(new BorderLayout());
		p.setBorder(new EmptyBorder(5, 5, 5, 5));
		mOrientLabel.setText(ResourceLoaderHelper.
			getMessage(mResourceBundle, "IDS_ORIENTATION"));
		p.add(mOrientLabel, "West");
		p.add(mOrientCombo, "Center");
		pane.add(p);
		mStyle.add(pane);
		//
		// 3D
		pane = new JPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
		pane.setBorder(new TitledBorder(ResourceLoaderHelper.
			getMessage(mResourceBundle, "IDS_3D")));
		p = new JPanel(new BorderLayout());
		p.setBorder(new EmptyBorder(5, 5, 5, 5));
		mDisplay3d.setText(ResourceLoaderHelper.
			getMessage(mResourceBundle, "IDS_DISPLAY3D"));
		p.add(mDisplay3d, "North");
		pane.add(p);
		// The three number fields share one left-aligned row, each followed by a 16-pixel strut,
		// and their text is right-aligned.
		p = new JPanel();
		p.setLayout(new FlowLayout(FlowLayout.LEFT));
		mDepthLabel.setText(ResourceLoaderHelper.
			getMessage(mResourceBundle, "IDS_DEPTH"));
		p.add(mDepthLabel);
		mDepthText.setHorizontalAlignment(JTextField.RIGHT);
		p.add(mDepthText);
		p.add(Box.createHorizontalStrut(16));
		mElevationLabel.setText(ResourceLoaderHelper.
			getMessage(mResourceBundle, "IDS_ELEVATION"));
		p.add(mElevationLabel);
		mElevationText.setHorizontalAlignment(JTextField.RIGHT);
		p.add(mElevationText);
		p.add(Box.createHorizontalStrut(16));
		mRotationLabel.setText(ResourceLoaderHelper.
			getMessage(mResourceBundle, "IDS_ROTATION"));
		p.add(mRotationLabel);
		mRotationText.setHorizontalAlignment(JTextField.RIGHT);
		p.add(mRotationText);
		p.add(Box.createHorizontalStrut(16));
		pane.add(p);
		mStyle.add(pane);
	}

	// validate data
	public boolean validateData() {
		// Checks depth, elevation and rotation in that order, reusing szOrientation for each
		// field's text, and stops at the first failure with a warning titled by IDS_STYLE. Blank
		// text passes, and text getIntValue cannot parse counts as Integer.MAX_VALUE and so fails.
		// Example: depth "600" gives 600 > 500, the warning ends with "500.", false is returned,
		// and elevation and rotation are not checked.
		String szOrientation = mDepthText.getText();
		String szTitle = ResourceLoaderHelper.
			getMessage(mResourceBundle, "IDS_STYLE");
		// maximum depth is 500
		if ((szOrientation.trim().length() > 0) &&
				(getIntValue(szOrientation) > 500)) {
			JOptionPane.showMessageDialog(this, ResourceLoaderHelper.
				getMessage(mResourceBundle, "IDS_EXCEEDS_MAX_DEPTH_ERR") +
				String.valueOf(500) + ".",
				szTitle, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		// Elevation and rotation share the limit 45: 45 itself passes, 46 fails.
		szOrientation = mElevationText.getText();
		// maximum elevation is 45
		if ((szOrientation.trim().length() > 0) &&
				(getIntValue(szOrientation) > 45)) {
			JOptionPane.showMessageDialog(this, ResourceLoaderHelper.
				getMessage(mResourceBundle, "IDS_EXCEEDS_MAX_ELEVATION_ERR") +
				String.valueOf(45) + ".",
				szTitle, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		szOrientation = mRotationText.getText();
		// maximum rotation is 45
		if ((szOrientation.trim().length() > 0) &&
				(getIntValue(szOrientation) > 45)) {
			JOptionPane.showMessageDialog(this, ResourceLoaderHelper.
				getMessage(mResourceBundle, "IDS_EXCEEDS_MAX_ROTATION_ERR") +
				String.valueOf(45) + ".",
				szTitle, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		return true;
	}

	// exchange data
	public void doDataExchange(ChartProperties parent,
			ChartPropsMDDataObj dataObj, boolean modeOut) {
System.out.println("StylePanel.doDataExchange");
		if (!modeOut) {
			// in
			// load controls from the data object
			// depth
			Integer tempInt = new Integer(dataObj.getDepth());
			// These three texts are set first, but when the data is not 3D disable3dFields below
			// overwrites all of them with "0"; for example depth 30 with 3D off ends up showing
			// "0".
			mDepthText.setText(tempInt.toString());
			// elevation
			tempInt = new Integer(dataObj.getElevation());
			mElevationText.setText(tempInt.toString());
			// rotation
			tempInt = new Integer(dataObj.getRotation());
			mRotationText.setText(tempInt.toString());
			// legend
			mShowLegend.setSelected(dataObj.isLegendVisible());
			// 3d
			mDisplay3d.setSelected(dataObj.isDisplay3D());
			// 3D info
			if (!dataObj.isDisplay3D()) {
				// disable
				disable3dFields();
			}
			// chart Types
			loadChartTypes(dataObj);
			// placements
			loadPlacementTypes(dataObj);
			// orientation
			loadOrientationTypes(dataObj);
			// set combo selections
			String szTemp = dataObj.getStringProperty(ChartProperties.CHART_TYPE_PROP, dataObj.getChartType());
			// The raw value from the data object is mapped through the chart type property table to the
			// display string the combo holds; if no item matches, setSelectedItem leaves the
			// selection unchanged.
			mTypeCombo.setSelectedItem(szTemp);
			// Placement and orientation use the same mapping as chart type; the combos were filled
			// just above, which must happen before setSelectedItem can find a match.
			szTemp = dataObj.getStringProperty(ChartProperties.LEGEND_PLACE_PROP, dataObj.getLegendPlacement());
			mPlacementCombo.setSelectedItem(szTemp);
			szTemp = dataObj.getStringProperty(ChartProperties.LEGEND_ORIENT_PROP, dataObj.getLegendOrientation());
			mOrientCombo.setSelectedItem(szTemp);
		} else {
			// out
			// store controls into the data object
			// legend
			dataObj.showLegend(mShowLegend.isSelected());
			// display 3D
			dataObj.setDisplay3D(mDisplay3d.isSelected());
			// depth, default 20
			String szTemp = mDepthText.getText();
			// Blank depth falls back to 20. Fields cleared by disable3dFields hold "0", not blank,
			// so a non-3D chart stores 0 for all three values. Text that cannot be parsed reaches
			// setDepth as Integer.MAX_VALUE through getIntValue.
			if (szTemp.trim().length() == 0) {
				szTemp = String.valueOf(20);
			}
			int nValue = getIntValue(szTemp);
			dataObj.setDepth(nValue);
			// elevation, default 10
			szTemp = mElevationText.getText();
			if (szTemp.trim().length() == 0) {
				// Example: blank elevation becomes "10" and is stored as 10; rotation below
				// defaults to 20 the same way.
				szTemp = String.valueOf(10);
			}
			nValue = getIntValue(szTemp);
			dataObj.setElevation(nValue);
			// rotation, default 20
			szTemp = mRotationText.getText();
			if (szTemp.trim().length() == 0) {
				szTemp = String.valueOf(20);
			}
			nValue = getIntValue(szTemp);
			dataObj.setRotation(nValue);
			// chart type
			szTemp = (String) mTypeCombo.getSelectedItem();
			// The selected display string is turned back into an int through getIntProperty and
			// boxed for setChartType; placement and orientation below follow the same steps.
			nValue = dataObj.getIntProperty(12, szTemp);
			dataObj.setChartType(new Integer(nValue));
			// placement
			szTemp = (String) mPlacementCombo.getSelectedItem();
			nValue = dataObj.getIntProperty(13, szTemp);
			dataObj.setLegendPlacement(new Integer(nValue));
			// orientation
			szTemp = (String) mOrientCombo.getSelectedItem();
			nValue = dataObj.getIntProperty(14, szTemp);
			dataObj.setLegendOrientation(new Integer(nValue));
		}
	}

	// load placement types
	private void loadPlacementTypes(ChartPropsMDDataObj dataObj) {
		// Appends each entry in array order after any items the combo already holds.
		String[] placementTypes = dataObj.getPlacementTypes();
		for (int i = 0; i < placementTypes.length; i++) {
			mPlacementCombo.addItem(placementTypes[i]);
		}
	}

	// load orientation types
	private void loadOrientationTypes(ChartPropsMDDataObj dataObj) {
		String[] orientationTypes = dataObj.getOrientationTypes();
		for (int i = 0; i < orientationTypes.length; i++) {
			mOrientCombo.addItem(orientationTypes[i]);
		}
	}

	// load chart types
	private void loadChartTypes(ChartPropsMDDataObj dataObj) {
		// Same pattern for chart types; the combo's order is the array's order.
		String[] chartTypes = dataObj.getChartTypes();
		for (int i = 0; i < chartTypes.length; i++) {
			mTypeCombo.addItem(chartTypes[i]);
		}
	}

	// get int value
	private int getIntValue(String szValue) {
		// new Integer throws NumberFormatException on text that is not a plain integer, and on
		// values beyond int range; such text is returned as Integer.MAX_VALUE so validation
		// rejects it as above the maximum.
		try {
			// Trimming lets padded text such as " 12 " parse as 12.
			return (new Integer(szValue.trim())).intValue();
		} catch (NumberFormatException e) {
			return Integer.MAX_VALUE;
		}
	}

	// actions
	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object object = e.getSource();
			// Compares the source by identity; mDisplay3d is the only component registered with
			// this listener.
			if (object == mDisplay3d)
				StylePanel.this.onClick3dButton();
		}
	}

	// 3D button
	void onClick3dButton() {
		// Turning 3D on resets depth, elevation and rotation to 20, 10 and 20, discarding whatever
		// was typed or loaded; turning it off writes "0" into them and disables them.
		boolean is3d = mDisplay3d.isSelected();
		if (!is3d) {
			disable3dFields();
		} else {
			// enable 3D fields with default values
			mDepthText.setText(String.valueOf(20));
			mDepthText.setEnabled(true);
			mElevationText.setText(String.valueOf(10));
			mElevationText.setEnabled(true);
			mRotationText.setText(String.valueOf(20));
			mRotationText.setEnabled(true);
		}
	}

	// disable 3d fields
	void disable3dFields() {
		// disable 3D fields
		mDepthText.setText(mszNon3d);
		// The text is set before disabling, so the greyed fields show "0" and that value is what
		// output mode later saves.
		mDepthText.setEnabled(false);
		mElevationText.setText(mszNon3d);
		mElevationText.setEnabled(false);
		mRotationText.setText(mszNon3d);
		mRotationText.setEnabled(false);
	}

	// key listener: accepts digits, backspace and delete only
	class TextFieldKeyListener extends KeyAdapter {
		public void keyTyped(KeyEvent e) {
			// keyTyped carries the character rather than a key code; comparing it with
			// VK_BACK_SPACE and VK_DELETE works because those constants equal the backspace and
			// delete character values. Consuming the event stops the JTextField from inserting the
			// character, so letters, minus signs and spaces are not typed in.
			int nCode = e.getKeyChar();
			if ((Character.isDigit((char) nCode)) ||
				(nCode == KeyEvent.VK_BACK_SPACE) ||
				(nCode == KeyEvent.VK_DELETE))
				return;
			else
				e.consume();
		}
	}
}
