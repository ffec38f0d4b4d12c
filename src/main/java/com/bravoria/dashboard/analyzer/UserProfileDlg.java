/*
 * Shows a user's profile in a fixed-size, non-resizable 400x440 dialog built around a general
 * profile page bound to a UserMDDataObj. The data object is initialized when the dialog is
 * constructed, if needed, and loaded into the page when the dialog opens. Pressing OK copies the
 * page back into the object and saves it.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.administrator.UserMDDataObj;
import com.bravoria.dashboard.administrator.UserMDGeneralPage;
import com.bravoria.dashboard.jaf.DialogEx;
import com.bravoria.dashboard.jaf.FrameBase;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;

/**
 * Class that creates a dialog displaying a user's dashboard profile information.
 */
public class UserProfileDlg extends DialogEx 
{
  private UserMDGeneralPage mUserProfilePanel = null;
  private UserMDDataObj mUserMDDataObj = null;
  
  public UserProfileDlg(Frame parent, boolean modal) 
  {
    super(parent, modal, "IDD_USER_PROFILE_DLG", 0);
    setSize(400, 440);
    setVisible(false);
    FrameBase mainFrame = com.bravoria.dashboard.jaf.FrameBase.getMainFrame();
    mResourceBundle = mainFrame.getResourceBundle();
    setResizable(false);
  }

  public UserProfileDlg(Frame parent, boolean modal, UserMDDataObj userMDObj) 
  {
    this(parent, modal);
    mUserMDDataObj = userMDObj;
    // The three-argument constructor needs a non-null data object. It is initialized here only
    // once, so the page has data to show.
    if (! mUserMDDataObj.isInitialize())
    {
      mUserMDDataObj.onInitialize();
    }
  }
  
  public void onInitDialog(Container container)
  {
    container.setLayout(new BorderLayout());

    // Create the user profile panel.
    mUserProfilePanel = new UserMDGeneralPage();
    mUserProfilePanel.setUserMDObject(mUserMDDataObj);
    // Privilege editing is switched off before the view is created, so the profile page opens
    // without it.
    mUserProfilePanel.setEnablePrivileges(false);
    mUserProfilePanel.onCreateView();
    container.add("Center", mUserProfilePanel);
    
    // Update the user profile panel
    mUserProfilePanel.onUpdate(true, null);
  }
  
  public void onOk()
  {
    // Update document.
    mUserProfilePanel.onUpdate(false,null);
    				
    if (mUserMDDataObj != null)
    {
      mUserMDDataObj.save(null);
    }

    super.onOk();
  }
}
