/*
 * A Swing panel that collects the administrator username and password for a source database. The
 * constructor lays out just two labelled fields, and the getters read their current values; the
 * database name getter returns a fixed string. The other fields, panels and buttons are declared
 * alongside two inner listeners. One listener swaps the Access or SQL Server sub-panel into
 * contextPanel according to the vendor choice. The other fills an Access path field from a shared
 * file chooser.
 */
package com.bravoria.dashboard.administrator.pjssetup;

import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;

public class SourceDatabaseInformationPanel extends JPanel {
                
        JPanel sourceDatabasePanel = new JPanel(new BorderLayout(5, 5));
        JPanel contextPanel = new JPanel(new BorderLayout(10, 10));
        JPanel vendorPanel = new JPanel(new BorderLayout(10, 10));
        JPanel accessPanel = new JPanel(new BorderLayout(10, 10));
        JPanel sqlServerPanel = new JPanel(new BorderLayout(10, 10));
        JLabel vendorLabel;
        JButton browseMasterDatabaseButton, browseUserDatabaseButton;
        JLabel masterDatabaseNameLabel,userDatabaseNameLabel, sqlServerDatabaseServerLabel,
        sqlServerMasterDatabaseNameLabel, masterDatabaseAdminUsernameLabel,
        masterDatabaseAdminPasswordLabel,sqlServerUserDatabaseNameLabel,
        adminUsernameLabel,adminPasswordLabel;
        JTextField sqlServerDatabaseServerField = new JTextField(20);
        JTextField accessMasterDatabaseNameField = new JTextField(20);
        JTextField accessMasterDatabaseAdminUsernameField = new JTextField(20);
        JPasswordField accessMasterDatabaseAdminPasswordField = new JPasswordField(20);
        JTextField accessUserDatabaseNameField = new JTextField(20);
        JTextField adminUsernameField = new JTextField(20);
        JPasswordField adminPasswordField = new JPasswordField(20);
        JTextField sqlServerMasterDatabaseNameField = new JTextField(20);
        JTextField sqlServerMasterDatabaseAdminUsernameField = new JTextField(20);
        JPasswordField sqlServerMasterDatabaseAdminPasswordField = new JPasswordField(20);
        JTextField sqlServerUserDatabaseNameField = new JTextField(20);
        JTextField sqlServerUserDatabaseAdminUsernameField = new JTextField(20);
        JPasswordField sqlServerUserDatabaseAdminPasswordField = new JPasswordField(20);
        /**
         * These vendor values are compared with the selected combo item to choose which sub-panel
         * to show.
         */
        String access = "MS_ACCESS";
        String sqlServer = "SQL_SERVER";
        ResourceBundle mrbResourceBundle = null;

	JComboBox vendorChoices = new JComboBox();
	DefaultComboBoxModel vendorModel = new DefaultComboBoxModel();

	/**
	 * Static, so one chooser is created lazily and shared by all instances, keeping its last
	 * directory between dialogs.
	 */
	static JFileChooser files = null;
	String sep = System.getProperty("file.separator");

        public SourceDatabaseInformationPanel(String resourceBundleFileName) {
		// ResourceBundle.getBundle throws MissingResourceException if the named bundle cannot be
		// found.
		mrbResourceBundle = ResourceBundle.getBundle( resourceBundleFileName );

		setLayout( new BorderLayout( 10, 10 ));
                JPanel source = new JPanel(new BorderLayout());
                source.setBorder(new EmptyBorder(30,10,30,10));

                // Two-row grids: the labels in the west column line up row by row with the fields
                // in the center.
                JPanel tmpPanel = new JPanel(new GridLayout(2, 0, 5, 5));
                tmpPanel.add(new JLabel(getResource("IDS_ADMIN_USERNAME_LABEL")));
                tmpPanel.add(new JLabel(getResource("IDS_ADMIN_PASSWORD_LABEL")));
                source.add(tmpPanel, BorderLayout.WEST);
                
                tmpPanel = new JPanel(new BorderLayout());

                JPanel p = new JPanel( new GridLayout( 2, 0, 5, 5 ));
                					
                p.add(adminUsernameField);
                p.add(adminPasswordField);
                tmpPanel.add( p, BorderLayout.WEST );
                // Adding p to source removes it from tmpPanel, since a Swing component has only
                // one parent; the fields therefore sit in source's center.
                source.add( p, BorderLayout.CENTER );
                this.add( source, BorderLayout.CENTER );
	}
        
        public String getResource( String resourceEntry ){
        	return ResourceLoaderHelper.getMessage(mrbResourceBundle,resourceEntry);
        }
        
        public String getSourceDatabaseVendor()
	{
		// The combo box starts with no items, so this returns null until items are added and one
		// is selected.
		return (String)vendorChoices.getSelectedItem();
	}

	public String getSourceDatabaseDBName()
	{
                // Returns the same name whatever the user has entered.
                return "TstD1";
	}
        	public String getAdminUsername()
	{
		return adminUsernameField.getText();
	}
	public String getAdminPassword()
	{
                // The password field returns a char array; it is turned into a String here.
                return new String( adminPasswordField.getPassword() );
	}
        
        /**
         * Clears contextPanel and shows the panel for the chosen vendor; any other value leaves it
         * empty. A null selection throws at the equals call.
         */
        class VendorChoiceActionListener implements ActionListener {
                public void actionPerformed( ActionEvent event ) {
                        contextPanel.removeAll();
                        if(((String)vendorChoices.getSelectedItem()).equals( access ))
                                contextPanel.add(accessPanel, BorderLayout.CENTER);
                        else if(((String)vendorChoices.getSelectedItem()).equals( sqlServer ))
                                contextPanel.add(sqlServerPanel, BorderLayout.CENTER);
                        contextPanel.updateUI();
                }
        }

	class MdbFileFilter extends FileFilter
	{
		public boolean accept( File f )
		{
			// Directories are accepted so the user can move through folders; the extension test
			// ignores case, so ".MDB" also matches.
			return f.isDirectory() || f.getName().toLowerCase().endsWith(".mdb");
		}
		public String getDescription()
		{
			return "Access Databases (*.mdb)";
		}
	}
        
        class BrowseDatabaseActionListener implements ActionListener
	{
               	public void actionPerformed( ActionEvent event )
		{
			Object thisButton = event.getSource();
			if( files == null )
			{
				files = new JFileChooser();
				// Opens in the working directory the first time, with the .mdb filter set as the
				// default.
				files.setCurrentDirectory( new File( "." + sep ));
				MdbFileFilter accessFileFilter = new MdbFileFilter();
				files.addChoosableFileFilter( accessFileFilter );
				files.setFileFilter( accessFileFilter );
			}
			String dbDir = "";
			// Only cancel returns here; other results that are not approve fall through to the
			// null check below.
			if( files.showOpenDialog( SourceDatabaseInformationPanel.this ) == JFileChooser.CANCEL_OPTION )
			{
				return;
			}
			File mdbFile = files.getSelectedFile();
			if( mdbFile == null ){
				return;
			}
			// The event source is compared by identity; any source other than the master browse
			// button fills the user database field.
			if( thisButton == browseMasterDatabaseButton )
			{
				accessMasterDatabaseNameField.setText( mdbFile.getPath() );
			}
			else
			{
				accessUserDatabaseNameField.setText( mdbFile.getPath() );
			}
		}

	}
}
