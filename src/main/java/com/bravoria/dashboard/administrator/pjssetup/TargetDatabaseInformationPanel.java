/*
 * Builds a Swing panel where the user picks a target database vendor and enters that vendor's
 * connection details, then hands those details to callers through getters. The vendor combo box
 * decides which vendor panel sits in contextPanel. MS Access uses two name fields built here,
 * while the SQL Server, Oracle and DB2 panels are built by CommonPanel, which also fills one
 * Hashtable of controls per vendor. Each getter branches on the vendor selected when it is called,
 * so it reads only from the panel for that vendor. The getters read fields from the Hashtables by
 * string keys such as "serverField".
 */
package com.bravoria.dashboard.administrator.pjssetup;

import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class TargetDatabaseInformationPanel extends JPanel {

	JPanel targetDatabasePanel = new JPanel(new BorderLayout(5, 5));
	JPanel contextPanel = new JPanel(new BorderLayout(10, 10));
	JPanel vendorPanel = new JPanel(new BorderLayout(10, 10));
	JPanel accessPanel = new JPanel(new BorderLayout(10, 10));

	JPanel sqlServerPanel = new JPanel(new BorderLayout(10, 10));
	/**
	 * Filled by CommonPanel.setupSqlServerPanel; the getters look up keys in it and cast the
	 * result to JTextField or JPasswordField, so they rely on that setup having stored every key
	 * they read.
	 */
	Hashtable sqlServerControls = new Hashtable();

	JPanel oraclePanel = new JPanel(new BorderLayout(10, 10));
	Hashtable oracleControls = new Hashtable();

	JPanel db2Panel = new JPanel(new BorderLayout(10, 10));
	Hashtable db2Controls = new Hashtable();

	JLabel vendorLabel;
	JLabel masterDatabaseNameLabel;
	JLabel userDatabaseNameLabel;
	JTextField masterDatabaseNameField = new JTextField(20);
	JTextField userDatabaseNameField = new JTextField(20);
	/**
	 * These four instances are both the combo-box model elements and the values the getters
	 * compare against with equals, so the two always match.
	 */
	String access = "MS_ACCESS";
	String sqlServer = "SQL_SERVER";
	String oracle = "ORACLE";
	String db2 = "DB2";
	ResourceBundle mrbResourceBundle = null;
	JComboBox vendorChoices = new JComboBox();
	DefaultComboBoxModel vendorModel = new DefaultComboBoxModel();
	CommonPanel commonPanel;
	String schemaRepositoryBorderLabel;
	String dataWarehouseBorderLabel;
	String connectBorderLabel;

	public TargetDatabaseInformationPanel(String ResourceFile) {
		super();

		// Must come first: CommonPanel and every getResource call below read this bundle.
		mrbResourceBundle = ResourceBundle.getBundle(ResourceFile);
		commonPanel = new CommonPanel(mrbResourceBundle);

		schemaRepositoryBorderLabel = getResource("IDS_SCHEMA_REPOSITORY_BORDER_LABEL");
		dataWarehouseBorderLabel = getResource("IDS_DATA_WAREHOUSE_BORDER_LABEL");
		connectBorderLabel = getResource("IDS_CONNECT_OPTIONS_BORDER_LABEL");

		vendorLabel = new JLabel(getResource("IDS_DATABASE_VENDOR_LABEL"));
		JLabel schemaRepositoryNameLabel = new JLabel(getResource("IDS_SCHEMA_REPOSITORY_NAME_LABEL"));
		JLabel dataWarehouseNameLabel = new JLabel(getResource("IDS_DATA_WAREHOUSE_NAME_LABEL"));
		masterDatabaseNameLabel = new JLabel(getResource("IDS_MASTER_DATABASE_NAME_LABEL"));
		userDatabaseNameLabel = new JLabel(getResource("IDS_USER_DATABASE_NAME_LABEL"));

		setLayout(new BorderLayout(10, 10));
		setBorder(
			BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),
				getResource("IDS_TARGET_WAREHOUSE_BORDER_LABEL"),
				TitledBorder.LEFT,
				TitledBorder.TOP));

		// Insertion order fixes the indices: DB2 is 0, MS_ACCESS is 1, ORACLE is 2 and SQL_SERVER
		// is 3.
		vendorModel.addElement(db2);
		vendorModel.addElement(access);
		vendorModel.addElement(oracle);
		vendorModel.addElement(sqlServer);
		vendorChoices.setModel(vendorModel);
		// Index 1 selects MS_ACCESS, which matches the accessPanel placed into contextPanel
		// further down.
		vendorChoices.setSelectedIndex(1);
		vendorPanel.add(vendorLabel, BorderLayout.WEST);
		JPanel vendorSelectionPanel = new JPanel(new BorderLayout(10, 10));
		vendorSelectionPanel.add(vendorChoices, BorderLayout.WEST);
		vendorSelectionPanel.add(new JLabel(), BorderLayout.CENTER);
		vendorPanel.add(vendorSelectionPanel, BorderLayout.CENTER);
		add(vendorPanel, BorderLayout.NORTH);

		// Two rows with columns computed from the component count, so each label lines up with its
		// field in the matching two-row grid of text fields.
		JPanel accessLabelsPanel = new JPanel(new GridLayout(2, 0, 10, 10));
		accessLabelsPanel.add(schemaRepositoryNameLabel);
		accessLabelsPanel.add(dataWarehouseNameLabel);
		accessPanel.add(accessLabelsPanel, BorderLayout.WEST);
		JPanel accessFieldsPanel = new JPanel(new BorderLayout(10, 10));
		JPanel accessFieldsGrid = new JPanel(new GridLayout(2, 0, 10, 10));
		accessFieldsGrid.add(masterDatabaseNameField);
		accessFieldsGrid.add(userDatabaseNameField);
		accessFieldsPanel.add(accessFieldsGrid, BorderLayout.CENTER);
		accessPanel.add(accessFieldsPanel, BorderLayout.CENTER); 
		
		// Added directly because the vendor listener is attached only after the initial selection
		// is made, so that selection never fires it.
		contextPanel.add(accessPanel, BorderLayout.CENTER);
		add(contextPanel, BorderLayout.CENTER);

		// The three vendor panels are built now but stay detached until the listener swaps one of
		// them into contextPanel.
		commonPanel.setupSqlServerPanel(sqlServerControls, sqlServerPanel);

		commonPanel.setupOraclePanel(oracleControls, oraclePanel);

		commonPanel.setupDB2Panel(db2Controls, db2Panel);

		// Attached last, so the setSelectedIndex call above does not trigger a panel swap during
		// construction.
		vendorChoices.addActionListener(new VendorChoiceActionListener());
		Dimension dim = new Dimension(50, 20);
	}

	/**
	 * Takes effect only while MS_ACCESS is selected; for any other vendor the name is dropped,
	 * because those vendors keep their names in CommonPanel fields.
	 */
	public void setTargetMasterDatabaseName( String name )
	{
		if ( getTargetDatabaseVendor().equals( access ) )
		{
			masterDatabaseNameField.setText( name );
		}
	}
	
	public void setTargetUserDatabaseName( String name )
	{
		if ( getTargetDatabaseVendor().equals( access ) )
		{
			userDatabaseNameField.setText( name );
		}
	}
	
	/**
	 * Resolves a key through ResourceLoaderHelper against the bundle loaded in the constructor.
	 */
	public String getResource(String sResource) {
		return ResourceLoaderHelper.getMessage(mrbResourceBundle, sResource);
	}

	/**
	 * Swaps the vendor-specific settings panel shown when the vendor selection changes.
	 */
	class VendorChoiceActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Clearing first keeps exactly one vendor panel in CENTER. Each of the four model
			// values matches one branch, so the panel is never left empty.
			contextPanel.removeAll();
			if (((String) vendorChoices.getSelectedItem()).equals(access)) {
				contextPanel.add(accessPanel, BorderLayout.CENTER);
			}
			else if (((String) vendorChoices.getSelectedItem()).equals(sqlServer)) {
				contextPanel.add(sqlServerPanel, BorderLayout.CENTER);
			}
			else if (((String) vendorChoices.getSelectedItem()).equals(oracle)) {
				contextPanel.add(oraclePanel, BorderLayout.CENTER);
			}
			else if (((String) vendorChoices.getSelectedItem()).equals(db2)) {
				contextPanel.add(db2Panel, BorderLayout.CENTER);
			}
			// Re-lays out and repaints the panel, because its children changed after it was shown.
			contextPanel.updateUI();
		}
	}

	/**
	 * The constructor always selects an item, so the getters below can call equals on this result.
	 */
	public String getTargetDatabaseVendor() {
		return (String) vendorChoices.getSelectedItem();
	}

	/**
	 * For Access the name is turned into a file path. The text is trimmed, an empty value is
	 * returned as "", and ".mdb" is appended when the text does not end with it (the check is
	 * case-sensitive). A value with a leading backslash is returned unchanged; otherwise it is
	 * resolved against the working directory. For example, "sales" becomes "sales.mdb" and then
	 * "<cwd>/sales.mdb", while "X.MDB" becomes "X.MDB.mdb".
	 */
	public String getTargetMasterDatabaseName() {
		if (getTargetDatabaseVendor().equals(access)) {
			String sDatabase = masterDatabaseNameField.getText().trim();
			if ( sDatabase.length() == 0 )
			{
				return sDatabase;
			}
			
			if ( ! sDatabase.endsWith( ".mdb" ) )
			{
				sDatabase = sDatabase + ".mdb";
			}
			
			if ( sDatabase.startsWith( "\\" ) )
			{
				return sDatabase;
			}

			File f = new File( sDatabase );
	
				return f.getAbsolutePath();
		}
		else if (getTargetDatabaseVendor().equals(sqlServer)) {
			// The other vendors return their field text untrimmed.
			return ((JTextField) sqlServerControls.get("schemaDBNameField")).getText();
		}
		else if (getTargetDatabaseVendor().equals(oracle)) {
			return ((JTextField) oracleControls.get("schemaDBNameField")).getText();
		}
		else if (getTargetDatabaseVendor().equals(db2)) {
			return ((JTextField) db2Controls.get("schemaDBNameField")).getText();
		}
		// Reached only if the selection matches none of the four vendors.
		return new String();
	}

	/**
	 * Same path handling as the master name, applied to the user field. For the other vendors it
	 * reads the "warehouseDBNameField" key instead of "schemaDBNameField".
	 */
	public String getTargetUserDatabaseName() {
		if (getTargetDatabaseVendor().equals(access)) {
			String sDatabase = userDatabaseNameField.getText().trim();
			if ( sDatabase.length() == 0 )
			{
				return sDatabase;
			}
			
			if ( ! sDatabase.endsWith( ".mdb" ) )
			{
				sDatabase = sDatabase + ".mdb";
			}
			
			if ( sDatabase.startsWith( "\\" ) )
			{
				return sDatabase;
			}

			File f = new File( sDatabase );
	
			return f.getAbsolutePath();
		}
		else if (getTargetDatabaseVendor().equals(sqlServer)) {
			return ((JTextField) sqlServerControls.get("warehouseDBNameField")).getText();
		}
		else if (getTargetDatabaseVendor().equals(oracle)) {
			return ((JTextField) oracleControls.get("warehouseDBNameField")).getText();
		}
		else if (getTargetDatabaseVendor().equals(db2)) {
			return ((JTextField) db2Controls.get("warehouseDBNameField")).getText();
		}
		return new String();
	}

	/**
	 * Access has no server, so it falls through to the empty string.
	 */
	public String getTargetDatabaseServer() {

		if (getTargetDatabaseVendor().equals(sqlServer)) {
			return ((JTextField) sqlServerControls.get("serverField")).getText();
		}
		else if (getTargetDatabaseVendor().equals(oracle)) {
			return ((JTextField) oracleControls.get("serverField")).getText();
		}
		else if (getTargetDatabaseVendor().equals(db2)) {
			return ((JTextField) db2Controls.get("serverField")).getText();
		}
		return new String();
	}

	/**
	 * This getter, the read-only getter and the read-write getter all read "schemaDBUserField", so
	 * the three return the same user name.
	 */
	public String getTargetMasterAdminUsername() {
		if (getTargetDatabaseVendor().equals(sqlServer)) {
			return ((JTextField) sqlServerControls.get("schemaDBUserField")).getText();
		}
		else if (getTargetDatabaseVendor().equals(oracle)) {
			return ((JTextField) oracleControls.get("schemaDBUserField")).getText();
		}
		else if (getTargetDatabaseVendor().equals(db2)) {
			return ((JTextField) db2Controls.get("schemaDBUserField")).getText();
		}
		return new String();
	}

	public String getTargetMasterAdminPassword() {
		if (getTargetDatabaseVendor().equals(sqlServer)) {
			// The password getters for the master database all read "schemaDBPasswordField" and
			// return its contents as a String.
			return new String(((JPasswordField) sqlServerControls.get("schemaDBPasswordField")).getText());
		}
		else if (getTargetDatabaseVendor().equals(oracle)) {
			return new String(((JPasswordField) oracleControls.get("schemaDBPasswordField")).getText());
		}
		else if (getTargetDatabaseVendor().equals(db2)) {
			return new String(((JPasswordField) db2Controls.get("schemaDBPasswordField")).getText());
		}
		return new String();
	}

	public String getTargetMasterReadOnlyUsername() {
		if (getTargetDatabaseVendor().equals(sqlServer)) {
			return ((JTextField) sqlServerControls.get("schemaDBUserField")).getText();
		}
		else if (getTargetDatabaseVendor().equals(oracle)) {
			return ((JTextField) oracleControls.get("schemaDBUserField")).getText();
		}
		else if (getTargetDatabaseVendor().equals(db2)) {
			return ((JTextField) db2Controls.get("schemaDBUserField")).getText();
		}
		return new String();
	}

	public String getTargetMasterReadOnlyPassword() {
		if (getTargetDatabaseVendor().equals(sqlServer)) {
			return new String(((JPasswordField) sqlServerControls.get("schemaDBPasswordField")).getText());
		}
		else if (getTargetDatabaseVendor().equals(oracle)) {
			return new String(((JPasswordField) oracleControls.get("schemaDBPasswordField")).getText());
		}
		else if (getTargetDatabaseVendor().equals(db2)) {
			return new String(((JPasswordField) db2Controls.get("schemaDBPasswordField")).getText());
		}
		return new String();
	}

	public String getTargetMasterReadWriteUsername() {
		if (getTargetDatabaseVendor().equals(sqlServer)) {
			return ((JTextField) sqlServerControls.get("schemaDBUserField")).getText();
		}
		else if (getTargetDatabaseVendor().equals(oracle)) {
			return ((JTextField) oracleControls.get("schemaDBUserField")).getText();
		}
		else if (getTargetDatabaseVendor().equals(db2)) {
			return ((JTextField) db2Controls.get("schemaDBUserField")).getText();
		}
		return new String();
	}

	public String getTargetMasterReadWritePassword() {
		if (getTargetDatabaseVendor().equals(sqlServer)) {
			return new String(((JPasswordField) sqlServerControls.get("schemaDBPasswordField")).getText());
		}
		else if (getTargetDatabaseVendor().equals(oracle)) {
			return new String(((JPasswordField) oracleControls.get("schemaDBPasswordField")).getText());
		}
		else if (getTargetDatabaseVendor().equals(db2)) {
			return new String(((JPasswordField) db2Controls.get("schemaDBPasswordField")).getText());
		}
		return new String();
	}

	public String getTargetUserAdminUsername() {
		if (getTargetDatabaseVendor().equals(sqlServer)) {
			return ((JTextField) sqlServerControls.get("warehouseDBUserField")).getText();
		}
		else if (getTargetDatabaseVendor().equals(oracle)) {
			return ((JTextField) oracleControls.get("warehouseDBUserField")).getText();
		}
		else if (getTargetDatabaseVendor().equals(db2)) {
			return ((JTextField) db2Controls.get("warehouseDBUserField")).getText();
		}
		return new String();
	}

	/**
	 * The casts here are to JTextField, which also fits a JPasswordField because it is a subclass.
	 * getText returns the same characters either way.
	 */
	public String getTargetUserAdminPassword() {
		if (getTargetDatabaseVendor().equals(sqlServer)) {
			return new String(((JTextField) sqlServerControls.get("warehouseDBPasswordField")).getText());
		}
		else if (getTargetDatabaseVendor().equals(oracle)) {
			return new String(((JTextField) oracleControls.get("warehouseDBPasswordField")).getText());
		}
		else if (getTargetDatabaseVendor().equals(db2)) {
			return new String(((JTextField) db2Controls.get("warehouseDBPasswordField")).getText());
		}
		return new String();
	}

	public String getTargetUserReadWriteUsername() {
		if (getTargetDatabaseVendor().equals(sqlServer)) {
			return ((JTextField) sqlServerControls.get("warehouseDBUserField")).getText();
		}
		else if (getTargetDatabaseVendor().equals(oracle)) {
			return ((JTextField) oracleControls.get("warehouseDBUserField")).getText();
		}
		else if (getTargetDatabaseVendor().equals(db2)) {
			return ((JTextField) db2Controls.get("warehouseDBUserField")).getText();
		}
		return new String();
	}

	public String getTargetUserReadWritePassword() {
		if (getTargetDatabaseVendor().equals(sqlServer)) {
			return new String(((JPasswordField) sqlServerControls.get("warehouseDBPasswordField")).getText());
		}
		else if (getTargetDatabaseVendor().equals(oracle)) {
			return new String(((JPasswordField) oracleControls.get("warehouseDBPasswordField")).getText());
		}
		else if (getTargetDatabaseVendor().equals(db2)) {
			return new String(((JPasswordField) db2Controls.get("warehouseDBPasswordField")).getText());
		}
		return new String();
	}

	/**
	 * Returns "" for MS_ACCESS, which equals the new String() fallback used by the other getters.
	 */
	public String getTargetConnectOptions()
	{
		if (getTargetDatabaseVendor().equals(oracle)) {
			return ((JTextField) oracleControls.get("connectOptField")).getText();
		}else if (getTargetDatabaseVendor().equals(db2)) {
			return ((JTextField) db2Controls.get("connectOptField")).getText();
		}else if (getTargetDatabaseVendor().equals(sqlServer)) {
						return ((JTextField) sqlServerControls.get("connectOptField")).getText();
				}
				return "";
	} 
}
