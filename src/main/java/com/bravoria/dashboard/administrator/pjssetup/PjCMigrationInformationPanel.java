/*
 * Wizard step that collects a connection name plus an old and a new install directory, checks them
 * when the user moves forward, and lets the user pick either directory in a directory-only
 * chooser. The constructor builds three aligned grid columns (labels, text fields, browse buttons)
 * and pre-fills both directory fields from the working directory. onNextCommand checks the fields
 * in a fixed order, shows an error dialog and returns false at the first failure, and returns true
 * only once the expected properties file is found under the new install. Both browse buttons go
 * through SymAction to doBrowseButton, which tells them apart by event source and writes the
 * chosen path back through the setters.
 */
package com.bravoria.dashboard.administrator.pjssetup;

import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Administrator wizard panel. This is the representation of a panel in the Wizard.
 *
 */
public class PjCMigrationInformationPanel extends WizardPanel
{
	// Controls.
    JTextField pjcConnectionNameField = new JTextField(25);	// Name of the PJC Connection
    JTextField oldRationalInstallLocationField = new JTextField(25);	// old install
    JTextField newRationalInstallLocationField = new JTextField(25);	// new install
    JButton browseOldInstallDirectoryButton = new JButton();	// Search for the old install
    JButton browseNewInstallDirectoryButton = new JButton();	// Search for the new install
    /**
     * Used by doBrowseButton to build the chooser's first directory, "." plus this separator; the
     * constructor declares its own local of the same name.
     */
    String sep = System.getProperty("file.separator");			// File separator for the machine
	/**
	 * Returned unchanged by getIniFile; nothing in this class assigns it.
	 */
	protected String mszIniFile = "server.ini";
	protected String mszIniDirectory = System.getProperty("user.dir");

	// Shared directory chooser for the browse buttons.
	static JFileChooser files=null;
    /* The constructor
     */
    public PjCMigrationInformationPanel(String name)
    {
		super(name);
		setLayout(new BorderLayout());
		JPanel middlepanel=new JPanel(new BorderLayout(10,10));
		middlepanel.setBorder(new EmptyBorder(10,10,10,10)); 

		System.getProperties();
		
		// Three fixed rows with the column count left to the layout, so the three labels stack in
		// one column and line up row by row with the field and button grids.
		JPanel rleftpanel = new JPanel(new GridLayout(3,0,5,5));
        JLabel J1 = new JLabel(getResource("IDS_NEW_REPOSITORY_NAME_LABEL"));
		J1.setHorizontalAlignment(SwingConstants.LEFT);
		rleftpanel.add(J1);		
        JLabel J2 = new JLabel(getResource("IDS_OLD_INSTALL_LABEL"));
		J2.setHorizontalAlignment(SwingConstants.LEFT);
		rleftpanel.add(J2);		
        JLabel J3 = new JLabel(getResource("IDS_NEW_INSTALL_LABEL"));
		J3.setHorizontalAlignment(SwingConstants.LEFT);
		rleftpanel.add(J3);		
		
		JPanel rightpanel=new JPanel(new GridLayout(3,0,5,5));
		middlepanel.add(rleftpanel,BorderLayout.WEST);

		// Default both install locations to the part of the working directory before "bin"
		String m_installCLASSPATH = System.getProperty("user.dir");
		String sep = System.getProperty("file.separator");
		// Matches the first "bin" anywhere in the lower-cased path, not only a whole folder name.
		// "C:\Prog\App\bin" gives index 12 and a default of "C:\Prog\App\", trailing separator
		// kept; "/opt/binder/x" would cut at "binder" and give "/opt/".
		int i = m_installCLASSPATH.toLowerCase().indexOf("bin");
		// With no "bin" in the working directory both fields stay empty, and the user must fill
		// them before Next succeeds.
		if (i != -1)
		{
			oldRationalInstallLocationField.setText(m_installCLASSPATH.substring(0,i));
			newRationalInstallLocationField.setText(m_installCLASSPATH.substring(0,i));
		}

		rightpanel.add(pjcConnectionNameField);
		rightpanel.add(oldRationalInstallLocationField);
		rightpanel.add(newRationalInstallLocationField);
		
		middlepanel.add(rightpanel,BorderLayout.CENTER);

		// An empty label fills the first row so the two buttons sit beside the old and new install
		// fields.
		JPanel rvisitspanel=new JPanel(new GridLayout(3,0,5,5));
        ImageIcon browse_img = new ImageIcon(ResourceLoaderHelper.getImageFromJar(getResource("IDS_FILE_OPEN_ICON")));
        browseOldInstallDirectoryButton.setIcon(browse_img);
		// Each button gets its own listener, but both call doBrowseButton, which picks the field
		// by comparing the event source.
		browseOldInstallDirectoryButton.addActionListener(new SymAction());
		browseOldInstallDirectoryButton.setPreferredSize(new Dimension(30,20));
		
		browseNewInstallDirectoryButton.setIcon(browse_img);
		browseNewInstallDirectoryButton.addActionListener(new SymAction());
		browseNewInstallDirectoryButton.setPreferredSize(new Dimension(30,20));

		rvisitspanel.add(new JLabel());
		// add the two browse buttons
        rvisitspanel.add( browseOldInstallDirectoryButton );
		rvisitspanel.add(browseNewInstallDirectoryButton);
		middlepanel.add(rvisitspanel, BorderLayout.EAST);
		
		JPanel mainpanel = new JPanel(new BorderLayout());
		mainpanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		mainpanel.add(middlepanel,BorderLayout.NORTH);


		// Placed at NORTH so the form keeps its preferred height instead of stretching with the
		// wizard.
		add(mainpanel,BorderLayout.NORTH);

    }


    public void onInitialize()
    {
    }

    public void setTraceLevel(String level)
    {
    }

	public String getIniFile()
	{
		return mszIniFile;
	}

    /* returns the PjC connection name
     */
    public String getConnectionName()
    {
	// Returns the raw, untrimmed text; onNextCommand trims before checking.
	return pjcConnectionNameField.getText();    
    }

    /* returns the old install directory
     */
    public String getOldInstallDir()
    {
	return oldRationalInstallLocationField.getText();    
    }
	/* returns the new install directory
	 */
	public String getNewInstallDir()
	{
		return newRationalInstallLocationField.getText();    
	}

    /* sets the old install directory
     */
    public void setOldInstallDir(String text)
    {
	oldRationalInstallLocationField.setText(text);    
    }

	public void setNewInstallDir(String text)
	{
		newRationalInstallLocationField.setText(text);    
	}
    public String getDescription()
    {
	return getResource("IDS_PJC_MIGRATION_INFORMATION_MESSAGE");
    }

    /**
     * Checks run in order: connection name present, connection name characters, old install
     * present, new install present, tree file under the old install, properties file under the new
     * install. Any failure shows a dialog and returns false, and any exception while checking
     * files also returns false without a dialog.
     */
    public boolean onNextCommand(WizardPanel[] screens)
    {
		// check if the connection name is filled in
	    if(getConnectionName().trim().length() == 0)
	    {
			// show message dialog box
		    String title = getResource("IDS_ENTER_CONNECTION_LABEL");
            JOptionPane.showMessageDialog(this,getResource("IDS_ENTER_CONNECTION_MESSAGE"),title,JOptionPane.ERROR_MESSAGE);
	        return false;
	    }

		// Validate the connection name
			String conn = getConnectionName().trim();
			// Allowed characters are Unicode letters and digits, space, hyphen and underscore;
			// "Proj-1 A_b" passes, while "proj.1" stops at the dot. Leading and trailing spaces
			// were already trimmed away.
			for(int i = 0; i < conn.length(); i++)
			{
				char c = conn.charAt(i);
				boolean b = Character.isLetterOrDigit(c) || c == ' ' || c == '-' || c == '_';
				if(!b)
				{
					// show message dialog box
					String title = getResource("IDS_ENTER_CONNECTION_LABEL");
					JOptionPane.showMessageDialog(this,getResource("IDS_ENTER_VALID_CONNECTION_MESSAGE"),title,JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}

				
	    // check if the OLD_INSTALL field is filled in
	    if(getOldInstallDir().trim().length() == 0)
	    {
			// show message dialog box
		    String title = getResource("IDS_ENTER_OLD_INSTALL_LABEL");
            JOptionPane.showMessageDialog(this,getResource("IDS_ENTER_OLD_INSTALL_MESSAGE"),title,JOptionPane.ERROR_MESSAGE);
	        return false;
	    }

	    // check if the NEW_INSTALL field is filled in
	    if(getNewInstallDir().trim().length() == 0)
	    {
			// show message dialog box
			String title = getResource("IDS_ENTER_OLD_INSTALL_LABEL");
			JOptionPane.showMessageDialog(this,getResource("IDS_ENTER_OLD_INSTALL_MESSAGE"),title,JOptionPane.ERROR_MESSAGE);
			return false;
	    }

		// check that initialtree.xml exists in OLD_INSTALL
	    try
	    {
		// Joined with "/" whatever the platform separator is; java.io.File accepts forward slashes
		// on Windows as well.
		File F = new File(getOldInstallDir().trim() + "/tree/initialtree.xml");
		if(!(F.exists()))
		{
		    // show message dialog box
		    String title = getResource("IDS_NO_INITIALTREE_LABEL");
            JOptionPane.showMessageDialog(this,getResource("IDS_NO_INITIALTREE_MESSAGE"),title,JOptionPane.ERROR_MESSAGE);
		    return false;
		}
	    }
	    catch(Exception E) { return false; }

		// check that PJC.properties exists in NEW_INSTALL
	    try
	    {
		// Goes one level above the new install into the profiles tree, so "/opt/server" leads to
		// "/opt/server/../profiles/profile1/installedApps/...", which is
		// "/opt/profiles/profile1/..." on disk.
		String PJCpropsFile = getNewInstallDir().trim() + "/../profiles/profile1" + "/installedApps/DefaultNode/PJCWASAPP.ear/PJCWeb.war/WEB-INF/classes/PJC.properties";
		File F = new File(PJCpropsFile);
		if(!(F.exists()))
		{
			// show message dialog box
		    String title = getResource("IDS_NO_PJCPROPS_LABEL");
            JOptionPane.showMessageDialog(this,getResource("IDS_NO_PJCPROPS_MESSAGE"),title,JOptionPane.ERROR_MESSAGE);
		    return false;
		}
		else
		{
		    // The only path that returns true; every earlier check has already passed.
		    return true;
		}
	    }
	    catch(Exception E) { return false; }
    }

    void doBrowseButton(Object source)
    {
		// Created once and held statically, so every instance of this panel shares it and it
		// remembers the last directory between opens.
		if(files == null) 
		{
			files = new JFileChooser();
			files.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			files.setCurrentDirectory(new File("."+sep));
		}
		
		String path = "";
	    // Reapplied on every open so the chooser only offers directories.
	    files.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		if ( source == this.browseOldInstallDirectoryButton)
		{
			path = getOldInstallDir();
			files.setDialogTitle("Select the previous Rational install directory");
		}
		else if ( source == this.browseNewInstallDirectoryButton)
		{
			path = getNewInstallDir();
			files.setDialogTitle("Select the current Rational install directory");
		}


	    // When the matching field has text the chooser starts there; any error is swallowed and
	    // the chooser keeps its previous directory.
	    if(path != null && path.length() != 0)
	    {
			try
			{
				files.setCurrentDirectory(new File(path));
			}
			catch(Throwable E)
			{
			}
	    }

		// Only a cancel returns early; any other result goes on to read the selected file.
		if (files.showOpenDialog(this) == JFileChooser.CANCEL_OPTION)
	    {
			return;
	    }

	    // Stored as an absolute path, so the field always receives a full path.
	    String filepath = files.getSelectedFile().getAbsolutePath();
	    if(filepath != null && filepath.length() != 0)
	    {
			// The source is checked again so the result lands in the field whose button opened the
			// dialog.
			if ( source == this.browseOldInstallDirectoryButton)
			{
				setOldInstallDir(filepath);
			}
			else if ( source == this.browseNewInstallDirectoryButton)
			{ 
				setNewInstallDir(filepath);
			}
	    }
    }

	public void setFocus()
	{
		// Selecting the existing text first means the user's typing replaces it.
		pjcConnectionNameField.selectAll();
		pjcConnectionNameField.requestFocus();
		updateUI();
	}


	/**
	 * Shared handler type for both browse buttons; it forwards the event source unchanged.
	 */
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			doBrowseButton(object);
		}
	}	
}
