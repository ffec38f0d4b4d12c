/*
 * Shows a dialog that lists a view's name, description, owner, group and public or private
 * setting, and on OK writes back only the name as the view's "Title". onInitDialog builds the
 * nested panels and then calls doDataExchange with fSave false to fill them from the view object.
 * onOk runs the base handling and then calls doDataExchange with fSave true. Closing the window
 * disposes the dialog.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.displayserver.ViewMDDataObj;
import com.bravoria.dashboard.jaf.DialogEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class ViewPropertiesDlg extends DialogEx
{
   JLabel         mNameLabel      = new JLabel();
   JTextField     mNameTextField  = new JTextField(15);

   JLabel         mDescLabel      = new JLabel();
   JTextField     mDescTextField  = new JTextField(30);
   JLabel         mOwnerLabel     = new JLabel();
   JComboBox      mOwnerCombo     = new JComboBox();
   JLabel         mGroupLabel     = new JLabel();
   JComboBox      mGroupCombo     = new JComboBox();
   JRadioButton   mPublicButton   = new JRadioButton();
   JRadioButton   mPrivateButton  = new JRadioButton();

   JPanel         mPrivilegeGrp   = new JPanel();
   ButtonGroup    buttonGroup     = new ButtonGroup();

   /**
    * The view object that is read when the form is filled and written when OK is pressed.
    */
   ViewMDDataObj  mViewMDDataObj;

/**
 * Makes addNotify shift the components by the insets only once, even if the peer is created again.
 */
boolean fComponentsAdjusted = false;

/**
 * The frame argument is not passed to the base class; the base receives the modal flag and the
 * dialog resource ID.
 */
public ViewPropertiesDlg( Frame frame, boolean modal, ViewMDDataObj pViewMDDataObj )
{
   super( modal, "IDD_VIEW_PROPERTIES_DLG", 0 );
   mViewMDDataObj = pViewMDDataObj;
   SymWindow aSymWindow = new SymWindow();
   addWindowListener(aSymWindow);

}
/**
 * Reads the size before super.addNotify, because the insets are only known once the peer exists.
 * It then grows the dialog by the insets and moves each child by the left and top insets. Example:
 * 300x200 with insets top 23, left 4, right 4, bottom 4 becomes 308x227, and a child at (10,10)
 * moves to (14,33).
 */
public void addNotify()
{
	Dimension d = getSize();
	super.addNotify();
	if (fComponentsAdjusted)
		return;
	// Adjust components according to the insets
	Insets ins = getInsets();
	setSize(ins.left + ins.right + d.width, ins.top + ins.bottom + d.height);
	Component components[] = getContentPane().getComponents();
	for(int i = 0; i < components.length; i++)
	{
		Point p = components[i].getLocation();
		p.translate(ins.left, ins.top);
		components[i].setLocation(p);
	}
	fComponentsAdjusted = true;
}
/**
 * Whenever the dialog is shown, it is placed at screen position (50,50).
 */
public void setVisible(boolean b)
{
	if(b)
		setLocation(50, 50);
	super.setVisible(b);
}
void ViewPropertiesDlg_WindowClosing(WindowEvent event)
{
	this.dispose();	 
}

/**
 * Builds the name row in the north; the centre panel holds the description row and, below it, the
 * permissions box (owner and group) with the privileges box to its east. The form is filled only
 * after all controls exist.
 */
public void onInitDialog( Container pContentPane )
{

  pContentPane.setLayout( new BorderLayout(0,0) );

  // "Name" Panel.
  JPanel aNamePanel = new JPanel();
  aNamePanel.setLayout( new BorderLayout(0,0) );

  mNameLabel.setText( ResourceLoaderHelper.getMessage( mResourceBundle, "IDS_VIEW_NAME_LABEL") );
  aNamePanel.add( "West", mNameLabel );


  // This replaces the 15 columns given when the field was declared.
  mNameTextField.setColumns(30);
  aNamePanel.add( "Center", mNameTextField );
  pContentPane.add("North", aNamePanel );



  // "Description Panel".
  JPanel aMainPanel = new JPanel();
  aMainPanel.setLayout( new BorderLayout(0,0) );

  JPanel aDescPanel = new JPanel();
  aDescPanel.setLayout( new BorderLayout(0,0) );

  mDescLabel.setText( ResourceLoaderHelper.getMessage( mResourceBundle, "IDS_VIEW_DESC_LABEL") );
  aDescPanel.add( "West", mDescLabel );
  aDescPanel.add( "Center", mDescTextField );
  aMainPanel.add("North", aDescPanel );

  // Content Panel.
  JPanel aContentPane = new JPanel();
  aContentPane.setLayout( new BorderLayout(0,0) );

  // "Content" Panels.
  JPanel aContentPanel = new JPanel();
  aContentPanel.setLayout( new BorderLayout(0,0) );

  // Permissions Panel.
  JPanel aPermissionsPanel = new JPanel();
  aPermissionsPanel.setLayout(new BorderLayout(0,0));

  TitledBorder border1= new TitledBorder(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_VIEW_PERMISSIONS_LABEL"));
  aPermissionsPanel.setBorder(border1);

  // Permissions Content.
  JPanel aPermissionContent = new JPanel();
  aPermissionContent.setLayout(new BoxLayout(aPermissionContent,BoxLayout.Y_AXIS));

  // Owner panel
  JPanel aOwnerPanel = new JPanel();
  aOwnerPanel.setLayout( new BorderLayout(0,0) );

  mOwnerLabel.setText( ResourceLoaderHelper.getMessage( mResourceBundle, "IDS_VIEW_OWNER_LABEL") );
  aOwnerPanel.add( "West", mOwnerLabel );
  aOwnerPanel.add( "Center", mOwnerCombo );
  aPermissionContent.add( aOwnerPanel );


  // Group panel
  JPanel aGroupPanel = new JPanel();
  aGroupPanel.setLayout( new BorderLayout(0,0) );

  mGroupLabel.setText( ResourceLoaderHelper.getMessage( mResourceBundle, "IDS_VIEW_GROUP_LABEL") );
  aGroupPanel.add( "West", mGroupLabel );
  aGroupPanel.add( "Center", mGroupCombo );
  aPermissionContent.add( aGroupPanel );

  aPermissionsPanel.add("Center",aPermissionContent);

  aContentPanel.add("Center", aPermissionsPanel );

  // Privilige Panel.
  JPanel aPrivilegeGrp = new JPanel();
  aPrivilegeGrp.setLayout( new BorderLayout() );

  TitledBorder border2= new TitledBorder(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_VIEW_PRIVILIGES_LABEL"));
  aPrivilegeGrp.setBorder(border2);

  // Privilige content panel group.
  mPrivilegeGrp.setLayout(new BoxLayout( mPrivilegeGrp, BoxLayout.Y_AXIS));

  mPublicButton.setText( ResourceLoaderHelper.getMessage( mResourceBundle, "IDS_VIEW_PUBLIC_LABEL"));
  mPrivilegeGrp.add( mPublicButton );

  mPrivateButton.setText( ResourceLoaderHelper.getMessage( mResourceBundle, "IDS_VIEW_PRIVATE_LABEL"));
  mPrivilegeGrp.add( mPrivateButton );

  // Add to a group.
  buttonGroup.add(mPublicButton);
  buttonGroup.add(mPrivateButton);


  aPrivilegeGrp.add( "Center", mPrivilegeGrp );

  aContentPanel.add("East",aPrivilegeGrp);

  aContentPane.add( "Center", aContentPanel );

  aMainPanel.add("Center", aContentPane );

  pContentPane.add("Center", aMainPanel );

  // One EmptyBorder object is shared by several panels; it holds no per-component state.
  EmptyBorder margin = new EmptyBorder(5,5,5,5);
  mPrivilegeGrp.setBorder(margin);
  aMainPanel.setBorder(margin);

  aDescPanel.setBorder(margin);
  aGroupPanel.setBorder( margin );
  aOwnerPanel.setBorder( margin );

  aNamePanel.setBorder(new EmptyBorder(10,10,10,10));

  doDataExchange( mViewMDDataObj, false );

}

/**
 * When loading, the owner shown is the current user's name, or "admin" if "Shared" is true. If
 * "Shared" is null, neither radio button is selected. Every control except the name field is
 * disabled. Saving writes only "Title"; the description field is never read or stored.
 */
public void doDataExchange( ViewMDDataObj aViewMDDataObj, boolean fSave )
{
  String sOwner;
  if ( !fSave )
  {
     // Initialize the form.
     sOwner = (String) AnalyzerApp.getCurrentUserObject().getProperty("UserName");

     Boolean bViewIsShared = (Boolean) aViewMDDataObj.getProperty( "Shared" );

     if ( bViewIsShared != null )
     {
        if ( bViewIsShared.booleanValue() )
        {
           sOwner = "admin";
           mPublicButton.setSelected( true );
        }
        else
        {
           mPrivateButton.setSelected( true );
        }
     }

     mNameTextField.setText((String) aViewMDDataObj.getProperty("Title") ); // The view title

     // addItem appends, so loading the same dialog twice would list the owner twice.
     mOwnerCombo.addItem( sOwner);               // Add the owner or the current owner of the view
     mOwnerCombo.setEnabled(false);
     // Group
     mGroupCombo.setEnabled(false);
     mPublicButton.setEnabled(false);
     mPrivateButton.setEnabled(false);
  }
  else
  {
     aViewMDDataObj.setProperty("Title",mNameTextField.getText());
  }

}

/**
 * The title is written only after the base class has handled OK.
 */
public void onOk()
{
   super.onOk();
   doDataExchange(mViewMDDataObj,true);
}
/**
 * Disposes the dialog only when the closing window is this dialog.
 */
class SymWindow extends java.awt.event.WindowAdapter
{
	public void windowClosing(java.awt.event.WindowEvent event)
	{
		Object object = event.getSource();
		if (object == ViewPropertiesDlg.this)
			ViewPropertiesDlg_WindowClosing(event);
	}
}

}
