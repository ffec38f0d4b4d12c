/*
 * Builds the Swing form for entering schema repository, data warehouse and connect option settings
 * for Oracle, SQL Server or DB2. Each public setup method fills the caller's Hashtable with a
 * vendor tag and the labels and input fields under shared keys, prefills the connect options from
 * the setup object's vendor default, and then calls setupCommonPanel. setupCommonPanel lays those
 * components out into the caller's panel. The caller later reads the entered values from the same
 * map keys.
 */
package com.bravoria.dashboard.administrator.pjssetup;

import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import dorroren.CQDBSetup;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class CommonPanel {
    ResourceBundle mrbResourceBundle = null;
    /**
     * Used only to fetch the default connect options for each vendor.
     */
    CQDBSetup cqdb;
    /**
     * The three border titles are read once in the constructor and reused by every
     * setupCommonPanel call.
     */
    String schemaRepositoryBorderLabel;
    String dataWarehouseBorderLabel;
    String connectBorderLabel;

    public CommonPanel(ResourceBundle rb) {
        mrbResourceBundle = rb;
        cqdb = PjsSetupUtilities.getCQDBSetupObject();

        schemaRepositoryBorderLabel = getResource("IDS_SCHEMA_REPOSITORY_BORDER_LABEL");
        dataWarehouseBorderLabel= getResource("IDS_DATA_WAREHOUSE_BORDER_LABEL");
        connectBorderLabel= getResource("IDS_CONNECT_OPTIONS_BORDER_LABEL");
    }

    /**
     * Differs from the other vendors in two ways: the database name rows are labelled as a SID,
     * and it also stores an extra checkbox.
     */
    public void setupOraclePanel(Hashtable hash, JPanel panel)
    {
        hash.put("dbVendor", "oracle");
        hash.put("serverLabel", new JLabel(getResource("IDS_DATABASE_SERVER_LABEL")));
        hash.put("serverField", new JTextField(20));
        hash.put("schemaDBNameLabel", new JLabel(getResource("IDS_SID_LABEL")));
        hash.put("schemaDBNameField", new JTextField(20));
        hash.put("schemaDBUserLabel", new JLabel(getResource("IDS_DATABASE_USERNAME_LABEL")));
        hash.put("schemaDBUserField", new JTextField(20));
        hash.put("schemaDBPasswordLabel", new JLabel(getResource("IDS_DATABASE_PASSWORD_LABEL")));
        hash.put("schemaDBPasswordField", new JPasswordField(20));
        hash.put("warehouseDBNameLabel", new JLabel(getResource("IDS_SID_LABEL")));
        hash.put("warehouseDBNameField", new JTextField(20));
        hash.put("warehouseDBUserLabel", new JLabel(getResource("IDS_DATABASE_USERNAME_LABEL")));
        hash.put("warehouseDBUserField", new JTextField(20));
        hash.put("warehouseDBPasswordLabel", new JLabel(getResource("IDS_DATABASE_PASSWORD_LABEL")));
        hash.put("warehouseDBPasswordField", new JPasswordField(20));
        hash.put("connectOptLabel", new JLabel(getResource("IDS_CONNECT_OPTIONS_LABEL")));
        hash.put("connectOptField", new JTextField(20));
        // This checkbox goes only into the map; setupCommonPanel never places it in the panel.
        hash.put("enableFieldsCheckBox", new JCheckBox(getResource("IDS_EDIT_WAREHOUSE_CONNECTION_LABEL")));

        // If the default lookup or the cast fails, the error is ignored and the connect options
        // field stays empty.
        try {
            String szDefaultConnectOptions =(String) cqdb.GetDefaultConnectOptions("ORACLE");
            ((JTextField)hash.get("connectOptField")).setText(szDefaultConnectOptions);
        } catch (Throwable e) {}

        setupCommonPanel(hash, panel);
    }

    /**
     * Same keys and layout as the Oracle form, but the name rows use the database name label and
     * no checkbox is added.
     */
    public void setupSqlServerPanel(Hashtable hash, JPanel panel)
    {
        hash.put("dbVendor", "sqlServer");
        hash.put("serverLabel", new JLabel(getResource("IDS_DATABASE_SERVER_LABEL")));
        hash.put("serverField", new JTextField(20));
        hash.put("schemaDBNameLabel", new JLabel(getResource("IDS_DATABASE_NAME_LABEL")));
        hash.put("schemaDBNameField", new JTextField(20));
        hash.put("schemaDBUserLabel", new JLabel(getResource("IDS_DATABASE_USERNAME_LABEL")));
        hash.put("schemaDBUserField", new JTextField(20));
        hash.put("schemaDBPasswordLabel", new JLabel(getResource("IDS_DATABASE_PASSWORD_LABEL")));
        hash.put("schemaDBPasswordField", new JPasswordField(20));
        hash.put("warehouseDBNameLabel", new JLabel(getResource("IDS_DATABASE_NAME_LABEL")));
        hash.put("warehouseDBNameField", new JTextField(20));
        hash.put("warehouseDBUserLabel", new JLabel(getResource("IDS_DATABASE_USERNAME_LABEL")));
        hash.put("warehouseDBUserField", new JTextField(20));
        hash.put("warehouseDBPasswordLabel", new JLabel(getResource("IDS_DATABASE_PASSWORD_LABEL")));
        hash.put("warehouseDBPasswordField", new JPasswordField(20));
        hash.put("connectOptLabel", new JLabel(getResource("IDS_CONNECT_OPTIONS_LABEL")));
        hash.put("connectOptField", new JTextField(20));

        try {
            // The vendor string passed here selects the default options for that vendor; on
            // failure the field stays empty.
            String szDefaultConnectOptions =(String) cqdb.GetDefaultConnectOptions("SQL_SERVER");
            ((JTextField)hash.get("connectOptField")).setText(szDefaultConnectOptions);
        } catch (Throwable e) {}

        setupCommonPanel(hash, panel);
    }

    /**
     * Same as the SQL Server form, with defaults taken for "DB2".
     */
    public void setupDB2Panel(Hashtable hash, JPanel panel)
    {
        hash.put("dbVendor", "db2");
        hash.put("serverLabel", new JLabel(getResource("IDS_DATABASE_SERVER_LABEL")));
        hash.put("serverField", new JTextField(20));
        hash.put("schemaDBNameLabel", new JLabel(getResource("IDS_DATABASE_NAME_LABEL")));
        hash.put("schemaDBNameField", new JTextField(20));
        hash.put("schemaDBUserLabel", new JLabel(getResource("IDS_DATABASE_USERNAME_LABEL")));
        hash.put("schemaDBUserField", new JTextField(20));
        hash.put("schemaDBPasswordLabel", new JLabel(getResource("IDS_DATABASE_PASSWORD_LABEL")));
        hash.put("schemaDBPasswordField", new JPasswordField(20));
        hash.put("warehouseDBNameLabel", new JLabel(getResource("IDS_DATABASE_NAME_LABEL")));
        hash.put("warehouseDBNameField", new JTextField(20));
        hash.put("warehouseDBUserLabel", new JLabel(getResource("IDS_DATABASE_USERNAME_LABEL")));
        hash.put("warehouseDBUserField", new JTextField(20));
        hash.put("warehouseDBPasswordLabel", new JLabel(getResource("IDS_DATABASE_PASSWORD_LABEL")));
        hash.put("warehouseDBPasswordField", new JPasswordField(20));
        hash.put("connectOptLabel", new JLabel(getResource("IDS_CONNECT_OPTIONS_LABEL")));
        hash.put("connectOptField", new JTextField(20));

        try {
            String szDefaultConnectOptions =(String) cqdb.GetDefaultConnectOptions("DB2");
            ((JTextField)hash.get("connectOptField")).setText(szDefaultConnectOptions);
        } catch (Throwable e) {}

        setupCommonPanel(hash, panel);
    }

    /**
     * Expects every key set by the setup methods to be present in the map; a missing key adds null
     * to a container, which AWT rejects with an exception. The "North" and "Center" constraints
     * require the caller's panel to use a BorderLayout.
     */
    private void setupCommonPanel(Hashtable hash, JPanel panel)
    {
        JPanel serverPanel = new JPanel(new BorderLayout(10, 10));
        serverPanel.add((JLabel)hash.get("serverLabel"), "West");
        serverPanel.add((JTextField)hash.get("serverField"), "Center");
        // The server row sits above everything else in the caller's panel.
        panel.add(serverPanel, "North");

        JPanel upperPanel = new JPanel(new BorderLayout(10, 10));

        JPanel schemaBorderPanel = new JPanel(new BorderLayout(10, 10));
        schemaBorderPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), schemaRepositoryBorderLabel,TitledBorder.LEFT,TitledBorder.TOP));
        // GridLayout with 3 rows and 0 columns stacks the three labels one per row, and the
        // matching field grid keeps each field level with its label.
        JPanel schemaLabelPanel = new JPanel(new GridLayout(3, 0, 10, 10));
        schemaLabelPanel.add((JLabel)hash.get("schemaDBNameLabel"));
        schemaLabelPanel.add((JLabel)hash.get("schemaDBUserLabel"));
        schemaLabelPanel.add((JLabel)hash.get("schemaDBPasswordLabel"));
        schemaBorderPanel.add(schemaLabelPanel, "West");

        JPanel schemaFieldPanel = new JPanel(new GridLayout(3, 0, 10, 10));
        schemaFieldPanel.add((JTextField)hash.get("schemaDBNameField"));
        schemaFieldPanel.add((JTextField)hash.get("schemaDBUserField"));
        schemaFieldPanel.add((JPasswordField)hash.get("schemaDBPasswordField"));
        schemaBorderPanel.add(schemaFieldPanel, "Center");

        upperPanel.add(schemaBorderPanel, "North");

        JPanel warehouseBorderPanel = new JPanel(new BorderLayout(10, 10));
        warehouseBorderPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), dataWarehouseBorderLabel,TitledBorder.LEFT,TitledBorder.TOP));
        JPanel warehouseLabelPanel = new JPanel(new GridLayout(3, 0, 10, 10));
        warehouseLabelPanel.add((JLabel)hash.get("warehouseDBNameLabel"));
        warehouseLabelPanel.add((JLabel)hash.get("warehouseDBUserLabel"));
        warehouseLabelPanel.add((JLabel)hash.get("warehouseDBPasswordLabel"));
        warehouseBorderPanel.add(warehouseLabelPanel, "West");

        JPanel warehouseFieldPanel = new JPanel(new GridLayout(3, 0, 10, 10));
        warehouseFieldPanel.add((JTextField)hash.get("warehouseDBNameField"));
        warehouseFieldPanel.add((JTextField)hash.get("warehouseDBUserField"));
        warehouseFieldPanel.add((JPasswordField)hash.get("warehouseDBPasswordField"));
        warehouseBorderPanel.add(warehouseFieldPanel, "Center");

        // This placement is temporary: adding warehouseBorderPanel to whAndConnPanel below removes
        // it from upperPanel, because a Swing component has only one parent.
        upperPanel.add(warehouseBorderPanel, "South");

        JPanel whAndConnPanel = new JPanel(new BorderLayout(10, 10));

        // The warehouse block ends up above the connect options block, and both sit in
        // upperPanel's center under the schema block.
        whAndConnPanel.add(warehouseBorderPanel, "North");

        JPanel connBorderPanel = new JPanel(new BorderLayout(10, 10));
        connBorderPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), connectBorderLabel,TitledBorder.LEFT,TitledBorder.TOP));
        connBorderPanel.add((JLabel)hash.get("connectOptLabel"), "West");
        connBorderPanel.add((JTextField)hash.get("connectOptField"), "Center");

        whAndConnPanel.add(connBorderPanel, "South");

        upperPanel.add(whAndConnPanel, "Center");

        panel.add(upperPanel, "Center");
    }

    /**
     * Looks up the text for a resource key through ResourceLoaderHelper, using the bundle given to
     * the constructor.
     */
    private String getResource(String key) {
        return ResourceLoaderHelper.getMessage(mrbResourceBundle, key);
    }
}
