/*
 * Tab page that shows and edits one UserMDDataObj. onCreateView builds labeled text fields in two
 * six-row grids and four privilege check boxes in a 2x2 grid. onUpdate moves each control's value
 * to or from the matching property through DataExchange, with the direction chosen by bToControl.
 * setUserMDObject must be called before onUpdate, which dereferences mObj. setEnablePrivileges
 * takes effect only if it is called before onCreateView, the only place the flag is read.
 */
package com.bravoria.dashboard.administrator;

import com.bravoria.dashboard.jaf.DataExchange;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.jaf.TabbedPageView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Represent General property sheet page for User information
 */
public class UserMDGeneralPage extends TabbedPageView
{
	/**
	 * Margin returned by getInsets.
	 */
	final Insets				INSETS = new Insets( 10, 10, 10, 10 );
	/**
	 * Declared before the label fields because field initializers run in order, and every label
	 * below reads this bundle.
	 */
	ResourceBundle				bundle = FrameBase.getMainFrame().getResourceBundle();
	
	/**
	 * Defaults to true, so every control starts editable unless disabled before onCreateView.
	 */
	private boolean				mbEnablePrivileges = true;
		
	// General properties
	JLabel						mCntrlLoginLabel = new JLabel( ResourceLoaderHelper.getMessage( bundle, "IDS_LOGIN_LABEL" ) );
	JTextField					mCntrlLoginField = new JTextField( 30 );
	JLabel						mCntrlPasswordLabel = new JLabel( ResourceLoaderHelper.getMessage( bundle, "IDS_PASSWORD_LABEL" ) );
	/**
	 * Masks typed characters but is held as a JTextField like the other fields.
	 */
	JTextField					mCntrlPasswordField = new JPasswordField( 30 );
	JLabel						mCntrlFullNameLabel = new JLabel( ResourceLoaderHelper.getMessage( bundle, "IDS_NAME_LABEL" ) );
	JTextField					mCntrlFullNameField = new JTextField( 30 );
	JLabel						mCntrlEmailLabel = new JLabel( ResourceLoaderHelper.getMessage( bundle, "IDS_EMAIL_LABEL" ) );
	JTextField					mCntrlEmailField = new JTextField( 30 );
	JLabel						mCntrlPhoneLabel = new JLabel( ResourceLoaderHelper.getMessage( bundle, "IDS_PHONE_LABEL" ) );		
	JTextField					mCntrlPhoneField = new JTextField( 30 );
	JLabel						mCntrlDescriptionLabel = new JLabel( ResourceLoaderHelper.getMessage( bundle, "IDS_DESCRIPTION_LABEL" ) );
	JTextField					mCntrlDescriptionField = new JTextField( 30 );
	
	// Privileges 
	JCheckBox					mCntrlActiveCheckBox = new JCheckBox( ResourceLoaderHelper.getMessage( bundle, "IDS_ACTIVE_LABEL" ) );
	JCheckBox					mCntrlAdministratorCheckBox = new JCheckBox( ResourceLoaderHelper.getMessage( bundle, "IDS_ADMINISTRATOR_LABEL" ) );
	JCheckBox					mCntrlDesignerCheckBox = new JCheckBox( ResourceLoaderHelper.getMessage( bundle, "IDS_DESIGNER_LABEL" ) );
	JCheckBox					mCntrlSuperUserCheckBox = new JCheckBox( ResourceLoaderHelper.getMessage( bundle, "IDS_SUPERUSER_LABEL" ) );
	
	/**
	 * Null until setUserMDObject is called.
	 */
	UserMDDataObj				mObj = null;
		
	public Insets getInsets()
	{
		return INSETS;
	}
	
	public void setUserMDObject( UserMDDataObj obj )
	{
		mObj = obj;
	}

	public void onCreateView()
	{
		setPageTitle( ResourceLoaderHelper.getMessage( bundle, "IDS_USER_INFORMATION_LABEL" ) );
		this.setLayout( new BorderLayout( 0, 10 ) );
						
		JPanel generalPanel = new JPanel( new BorderLayout() );
		generalPanel.setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), ResourceLoaderHelper.getMessage( bundle, "IDS_GENERAL_LABEL" ), TitledBorder.LEFT, TitledBorder.TOP ) );
		this.add( generalPanel, BorderLayout.CENTER );
		
		JPanel panel = new JPanel( new BorderLayout( 5, 5 ) );
		generalPanel.add( panel, BorderLayout.NORTH );
				
		// Both grids have six rows, and labels and controls are added in the same order, so row n
		// of one lines up with row n of the other. Adding a field means changing both row counts.
		JPanel labelsPanel = new JPanel( new GridLayout( 6, 1, 5, 5 ) );
		JPanel controlsPanel = new JPanel( new GridLayout( 6, 1, 5, 5 ) );
		panel.add( labelsPanel, BorderLayout.WEST );
		panel.add( controlsPanel, BorderLayout.CENTER );
		
		labelsPanel.add( mCntrlLoginLabel );		// Login
		controlsPanel.add( mCntrlLoginField );
		labelsPanel.add( mCntrlPasswordLabel );		// Password
		controlsPanel.add( mCntrlPasswordField );
		labelsPanel.add( mCntrlFullNameLabel );		// FullName		
		controlsPanel.add( mCntrlFullNameField );
		labelsPanel.add( mCntrlEmailLabel );		// Email
		controlsPanel.add( mCntrlEmailField );
		labelsPanel.add( mCntrlPhoneLabel );		// Phone
		controlsPanel.add( mCntrlPhoneField );
		labelsPanel.add( mCntrlDescriptionLabel );	// Description		
		controlsPanel.add( mCntrlDescriptionField );
		
		JPanel privilegesPanel = new JPanel( new BorderLayout() );
		privilegesPanel.setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), ResourceLoaderHelper.getMessage( bundle, "IDS_PRIVILEGES_LABEL" ), TitledBorder.LEFT, TitledBorder.TOP ) );
		this.add( privilegesPanel, BorderLayout.SOUTH );
		
		// A 2x2 grid fills row by row: Active and Administrator on top, Designer and Super user
		// below.
		JPanel checkPanels = new JPanel( new GridLayout( 2, 2 ) );							
		checkPanels.add( mCntrlActiveCheckBox );				// Active
		checkPanels.add( mCntrlAdministratorCheckBox );			// Administrator
		checkPanels.add( mCntrlDesignerCheckBox );				// Designer
		checkPanels.add( mCntrlSuperUserCheckBox );				// Super user
				
		privilegesPanel.add( checkPanels, BorderLayout.NORTH );
			
		// When privileges are off, only the login, description and four check boxes are locked;
		// password, full name, email and phone stay editable.
		if( getEnablePrivileges() == false )
		{
			mCntrlLoginField.setEnabled( false );
			mCntrlActiveCheckBox.setEnabled( false );
			mCntrlAdministratorCheckBox.setEnabled( false );
			mCntrlDesignerCheckBox.setEnabled( false );			
			mCntrlSuperUserCheckBox.setEnabled( false );
			mCntrlDescriptionField.setEnabled( false );
		}
		// Preferred size of 300 by 300 pixels.
		setPreferredSize( new Dimension( 300, 300 ) );		
	}
	
	public void onUpdate( boolean bToControl, String sContext )
	{
		// A new user can always set a login and description, even with privileges off; the check
		// boxes stay locked.
		if( mObj.isNew() )
		{
			mCntrlLoginField.setEnabled( true );
			mCntrlDescriptionField.setEnabled( true );
		}
					
		// Each call pairs a control with its property key and serves both directions, so the pairs
		// must stay matched.
		DataExchange.DataTransfer( mCntrlLoginField, mObj, UserMDDataObj.STATE_USER_NAME, sContext, bToControl );
		DataExchange.DataTransfer( mCntrlPasswordField, mObj, UserMDDataObj.STATE_PASSWORD, sContext, bToControl );
		DataExchange.DataTransfer( mCntrlFullNameField, mObj, UserMDDataObj.STATE_FULL_NAME, sContext, bToControl );
		DataExchange.DataTransfer( mCntrlEmailField, mObj, UserMDDataObj.STATE_EMAIL, sContext, bToControl );
		DataExchange.DataTransfer( mCntrlPhoneField, mObj, UserMDDataObj.STATE_PHONE, sContext, bToControl );
		DataExchange.DataTransfer( mCntrlDescriptionField, mObj, UserMDDataObj.STATE_INFORMATION, sContext, bToControl );
		DataExchange.DataTransfer( mCntrlActiveCheckBox, mObj, UserMDDataObj.STATE_ACTIVE, sContext, bToControl );	
		DataExchange.DataTransfer( mCntrlAdministratorCheckBox, mObj, UserMDDataObj.STATE_ADMINISTRATOR, sContext, bToControl );
		DataExchange.DataTransfer( mCntrlDesignerCheckBox, mObj, UserMDDataObj.STATE_DESIGNER, sContext, bToControl );
		DataExchange.DataTransfer( mCntrlSuperUserCheckBox, mObj, UserMDDataObj.STATE_SUPER_USER, sContext, bToControl );
	}
	
	public void setEnablePrivileges( boolean bEnabled )
	{
		// Read only by onCreateView, so a change after the view is built has no effect on the
		// controls.
		mbEnablePrivileges = bEnabled;
	}
	
	public boolean getEnablePrivileges()
	{
		return mbEnablePrivileges;
	}
}
