/*
 * Wizard panel that offers the first choice among setup tasks as a group of radio buttons. Only
 * the buttons in the buttons array are placed on screen and in the group, in that array's order,
 * and getSelectedButton reports the chosen index in that order. Every option except the collector
 * one is enabled only when dashboardserver.exe exists; the collector button starts selected. Next,
 * Back and Cancel all return true.
 */
package com.bravoria.dashboard.administrator.pjssetup;

import com.bravoria.dashboard.jaf.ButtonGroupEx;
import com.bravoria.dashboard.utilities.FileSystemService;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class WelcomePanel extends WizardPanel
{
    /**
     * Five rows, one for each entry of the buttons array.
     */
    JPanel buttonPanel = new JPanel(new GridLayout(5, 0, 10, 10));
    JPanel	borderPanel = new JPanel( new BorderLayout() );
    JRadioButton initializeDatabaseButton = new JRadioButton(getResource("IDS_CREATE_REPOSITORY_LABEL"));
    JRadioButton connectDatabaseButton = new JRadioButton(getResource("IDS_CONNECT_REPOSITORY_LABEL"));
    JRadioButton setupDashboardCollectorButton = new JRadioButton(getResource("IDS_CONFIGURE_COLLECTOR_LABEL"));
	JRadioButton copyMasterWarehouseButton = new JRadioButton(getResource("IDS_COPY_REPOSITORY_LABEL"));
	JRadioButton configureWareshouseServerButton = new JRadioButton(getResource("IDS_CONFIGURE_WAREHOUSE_SERVER_LABEL"));
	JRadioButton upgradeWarehouseButton = new JRadioButton(getResource("IDS_UPGRADE_WAREHOUSE_LABEL"));
    JRadioButton pjcMigrationButton = new JRadioButton(getResource("IDS_PJC_MIGRATION_LABEL"));
	JRadioButton mUpgradeCQFLButton = new JRadioButton(getResource("IDS_UPGRADE_CQ_FL_LABEL"));
    ButtonGroupEx buttonGroup = new ButtonGroupEx();
    /**
     * Array order defines the indices getSelectedButton returns, so reordering entries changes
     * which index each option maps to.
     */
    JRadioButton[] buttons =
    {
        setupDashboardCollectorButton,
        initializeDatabaseButton,
        connectDatabaseButton,
		mUpgradeCQFLButton,
        pjcMigrationButton
    };

    JComboBox fontList = new JComboBox();
    /**
     * Set and read only through setIniFile and getIniFile.
     */
    protected String mszIniFile = null;

//-----------------------------------------------------
//	Public Methods
//-----------------------------------------------------
	public WelcomePanel(String setupBundle)
	{
		super(setupBundle);

        // the repository options are only enabled
        // when dashboardserver.exe is present.
        boolean isUpgradeFromDBServer = FileSystemService.fileExists("dashboardserver.exe");
        pjcMigrationButton.setEnabled(isUpgradeFromDBServer);
        initializeDatabaseButton.setEnabled(isUpgradeFromDBServer);
        connectDatabaseButton.setEnabled(isUpgradeFromDBServer);
        copyMasterWarehouseButton.setEnabled(isUpgradeFromDBServer);
        upgradeWarehouseButton.setEnabled(isUpgradeFromDBServer);
        configureWareshouseServerButton.setEnabled(isUpgradeFromDBServer);
		mUpgradeCQFLButton.setEnabled(isUpgradeFromDBServer);
        
        JPanel upgradeDatabasePanel = new JPanel(new GridLayout(1, 0, 5, 5));
        JPanel createDatabasePanel = new JPanel(new GridLayout(3, 0, 5, 5));
        JPanel togglePanel = new JPanel(new GridLayout(2, 0, 5, 5));

		buttonPanel.setBorder( new EmptyBorder(10, 10, 10, 10));

		// Each button joins both the panel and the group, so selecting one deselects the others;
		// the loop leaves only the collector button selected.
		for (int i = 0; i < buttons.length; i++)
		{
			buttonPanel.add(buttons[i]);
			buttonGroup.add(buttons[i]);
			buttons[i].setSelected( buttons[i] == setupDashboardCollectorButton );
		}
		
		if ( isUpgradeFromDBServer )
        {
			buttons[0].setSelected( true);
        }

		// The etched panel is placed north and holds the grid at its own top, so the options keep
		// their preferred height instead of stretching.
		setLayout(new BorderLayout(20,20));
		borderPanel.setBorder( new EtchedBorder(EtchedBorder.LOWERED) );
		add(borderPanel, BorderLayout.NORTH);
		borderPanel.add( buttonPanel,BorderLayout.NORTH);
	}

    //
    // Inner classes.
    //
	class SymAction implements ActionListener
	{
		public void actionPerformed( ActionEvent actionEvent)
		{
		}
	}
	
	public void setIniFile( String iniFile)
	{
		mszIniFile = iniFile;	
	}

	public String getIniFile()
	{
		return mszIniFile;	
	}

	public String getDescription()
	{
		return getResource("IDS_WELCOME_MESSAGE");
	}



    //------------------------------------------------------
    //  WizardEventListener Interface
    //------------------------------------------------------
	public boolean onNextCommand( WizardPanel wmPanels[] )
	{
		// Accepts every click without validation; the chosen option is read through
		// getSelectedButton.
		return true;
	}

    public boolean onBackCommand()
    {
        return true;
    }

	public boolean onCancelCommand()
	{
		return true;
	}

    //----------------------------------------------
    //    Accessors
    //----------------------------------------------
    public int getSelectedButton()
    {
        // Returns the first selected button's index, or 0 when none is selected, which is also the
        // collector button's index.
        for ( int i = 0; i < buttons.length; i++ )
        {
            if ( buttons[i].isSelected() )
            {
                return i;
            }
        }
		return 0;
    }
}
