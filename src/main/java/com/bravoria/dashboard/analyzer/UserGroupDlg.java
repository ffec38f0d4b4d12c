package com.bravoria.dashboard.analyzer;

import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.Group;
import com.bravoria.dashboard.jaf.CustomListBox;
import com.bravoria.dashboard.jaf.DialogEx;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.utilities.DashSecurityManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * An internal dialog that implements a list box for the user and group mapping
 * feature.  See com.bravoria.dashboard.jaf.CustomListBox to see how to create a custom 
 * List box
 */
public class UserGroupDlg extends DialogEx
{
  protected CustomListBox mUserListBox = new CustomListBox();
  protected CustomListBox mGroupListBox = new CustomListBox();
  protected CustomListBox mSelListBox = new CustomListBox();
  JButton mAddButton = new JButton("Add >");
  JButton mRemoveButton = new JButton("< Remove");
  TreeNodeProperties mTNodeProps;
  
  /**
   * The modal argument is ignored; the dialog is always created modal.
   */
  public UserGroupDlg(boolean modal, String title, TreeNodeProperties tNodeProps)
  {
    super(true, title, 0);
    mTNodeProps = tNodeProps;
  }
  
  public void onInitDialog(java.awt.Container container)
  {
    mUserListBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    mGroupListBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    mSelListBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    container.add(BorderLayout.NORTH, makeUserGroupPanel());
    // Groups and users are loaded before the selected list, but the selected list does not depend
    // on them; its entries come straight from the tree node properties.
    initializeGroupList();
    initializeUserList();
    initializeSelList();
  } // onInitDialog
  
  public void initializeSelList()
  {
    // A null list leaves the selected box empty; entries are added in stored order, not re-sorted
    // until the first Add or Remove.
    ArrayList userGroups = mTNodeProps.getUserGroups();
    
    if (userGroups != null)
    {
      DefaultListModel model = (DefaultListModel)mSelListBox.getModel();
      
      for (int index = 0; index < userGroups.size(); ++index)
      {
        model.addElement(userGroups.get(index));  
      } 
    } // if (userGroups != null)
  } // initializeSelList
  
  public void initializeUserList()
  {
    DefaultListModel model = (DefaultListModel)mUserListBox.getModel();
    ArrayList userList = DashSecurityManager.getUserList();
    
    if (userList != null)
    {
      // Sorts the list returned by DashSecurityManager in place, case-insensitively by login.
      Collections.sort(userList,new ListSorter());
      
      Iterator iter = userList.iterator();
      
      while (iter.hasNext())
      {
        model.addElement(new UserInfo((CataPrincipal)iter.next()));    
      } // while
    } // if (userList != null)
  } // initializeUserList
  
  public void initializeGroupList()
  {
    DefaultListModel model = (DefaultListModel)mGroupListBox.getModel();
    ArrayList groupList = DashSecurityManager.getGroupList();
    
    if (groupList != null)
    {
      // Sorts the returned group list in place, case-insensitively by group name.
      Collections.sort(groupList,new ListSorter());
      
      Iterator iter = groupList.iterator();
      
      while (iter.hasNext())
      {
        model.addElement(new GroupInfo((Group)iter.next()));    
      } // while
    } // if (groupList != null)
  } // initializeGroupList
  
  /**
   * Copies the selected box's entries, as UserInfo and GroupInfo objects in display order, into
   * the node properties; an empty box stores an empty list, not null.
   */
  public void onOk()
  {
    DefaultListModel model = (DefaultListModel)mSelListBox.getModel();
    ArrayList list = new ArrayList(model.getSize());
    
    for (int index = 0; index < model.getSize(); ++index)
    {
      Object object = model.elementAt(index);
      list.add(object);
    } // for
    
    mTNodeProps.setUserGroups(list);
    super.onOk();
  } // onOk
  
  public void onCancel()
  {
    super.onCancel();
  } // onCancel
  
  class CustomListCellRenderer extends DefaultListCellRenderer
  {
    /**
     * Both branches look up the icon file and load the image on every repaint of a matching cell;
     * other values keep the default label with no icon set here.
     */
    public Component getListCellRendererComponent(JList list,
                                                  Object value, // value to display
                                                  int indexs, // cell index
                                                  boolean isSelected, // is the cell selected
                                                  boolean cellHasFocus) // the list and the cell have the focus
    {
       Component renderer = super.getListCellRendererComponent(list,value,indexs,
                                                               isSelected,cellHasFocus);
       // The default renderer is reused across cells, so every type that sets an icon must be
       // checked here.
       if (value instanceof UserInfo)
       {
         // create cell that represents a single person.
         FrameBase mainFrame = com.bravoria.dashboard.jaf.FrameBase.getMainFrame();
         ResourceBundle rb = mainFrame.getResourceBundle();
         String iconFileName = ResourceLoaderHelper.getMessage(rb,"IDS_USER_ICON_FILE_NAME");
         Image image = com.bravoria.dashboard.jaf.ResourceLoaderHelper.getImageFromJar(iconFileName);
         setIcon(new ImageIcon(image));
       } // if (value instanceof UserInfo)
       
       if (value instanceof GroupInfo)
       {
         // An object was found that is a group row.
         FrameBase mainFrame = com.bravoria.dashboard.jaf.FrameBase.getMainFrame();
         ResourceBundle rb = mainFrame.getResourceBundle();
         String iconFileName = ResourceLoaderHelper.getMessage(rb,"IDS_GROUP_ICON_FILE_NAME");
         Image image = com.bravoria.dashboard.jaf.ResourceLoaderHelper.getImageFromJar(iconFileName);
         setIcon(new ImageIcon(image));
       } // if (value instanceof GroupInfo)
    
       return renderer;
    } // getListCellRendererComponent
  } // class CustomListCellRenderer
  
  /**
   * Sorts the user and group lists.  Objects are either CataPrincipal or
   * Group instances; a CataPrincipal is ordered by its login and a Group
   * by its name.
   */
  class ListSorter implements java.util.Comparator
  {
    /**
     * Both arguments must be CataPrincipal or Group; any other type leaves s1 or s2 null and the
     * comparison throws NullPointerException. A null login or group name throws the same way.
     */
    public int compare(Object o1, Object o2)
    {
      String s1 = null, s2 = null;
      
      if (o1 instanceof CataPrincipal)
      {
        s1 = ((CataPrincipal)o1).getLogin();
      } // if (o1 instanceof CataPrincipal)
      
      if (o1 instanceof Group)
      {
        s1 = ((Group)o1).getName();
      } // if (o1 instanceof Group)
      
      if (o2 instanceof CataPrincipal)
      {
        s2 = ((CataPrincipal)o2).getLogin();
      } // if (o2 instanceof CataPrincipal)
      
      if (o2 instanceof Group)
      {
        s2 = ((Group)o2).getName();
      } // if (o2 instanceof Group)
      
      // compare them in a case insensitive manner
      return s1.toLowerCase().compareTo(s2.toLowerCase());
    } // compare
  } // class ListSorter
  
  /**
   * The following class sorts the selected List box that is
   * located at the right of the dialog.  The Users and groups 
   * must appear alphabetically.
   *
   */
  class SelectedUserGroupListSorter implements Comparator
  {
    /**
     * Orders by display text, so a user sorts by "login (first name)" and a group by its toString.
     * Mixed users and groups interleave alphabetically, e.g. "bob (Bob)" before "dev".
     */
    public int compare(Object o1, Object o2)
    {
      // comparer two objects o1, and o2
      UserInfo user1 = null, user2 = null;
      GroupInfo group1 = null, group2 = null;
      // get string representation for each object
      String s1 = o1.toString(); 
      String s2 = o2.toString(); 
      
      // compare string s1 with s2 in a case insensitive manner
      return s1.toLowerCase().compareTo(s2.toLowerCase());
    }
  }
  
  public static void main(String[] args)
  {
  } // main
  
  class AddRemoveButtonListener implements ActionListener 
  {
    public void actionPerformed(ActionEvent e) 
    {
      DefaultListModel selectedListModel = 
                      (DefaultListModel)mSelListBox.getModel();
      
      // The button label doubles as the action command, so changing a button's text without
      // changing these strings stops its action.
      if (e.getActionCommand().equals("Add >"))
      {
        // The cast works because the group box holds only GroupInfo and the user box only
        // UserInfo. A selection in both lists adds both items in one click.
        GroupInfo groupSelected = (GroupInfo)mGroupListBox.getSelectedValue();
        UserInfo userSelected = (UserInfo)mUserListBox.getSelectedValue();
        
        if (groupSelected != null)
        {
          if (isGroupExists(groupSelected) == false)
          {
            selectedListModel.addElement(groupSelected);
          } // if (isGroupExists(groupSelected) == false)
        } // if (groupSelected != null)
         
        if (userSelected != null)
        { 
          if (isUserExists(userSelected) == false)
          {
            selectedListModel.addElement(userSelected);
          } // if (isUserExists(userSelected) == false)
        } // if (userSelected != null)
        
        // Clearing both selections and disabling Add forces a fresh pick before the next add.
        mGroupListBox.clearSelection();
        mUserListBox.clearSelection();
        mAddButton.setEnabled(false);
      } // if (e.getActionCommand().equals("Add >"))

      if (e.getActionCommand().equals("< Remove"))
      {
        Object selectedItem = mSelListBox.getSelectedValue();
        
        if (selectedItem != null)
        {
          String name = selectedItem.toString();
          ResourceBundle rb = FrameBase.getMainFrame().getResourceBundle();
          String adminLabel = ResourceLoaderHelper.getMessage(rb,"IDS_ADMINISTRATOR_LABEL");
          
          if (name != null)
          {
            // The entry is matched by its display text against the localized administrator label,
            // so that entry can never be removed, whichever type it is.
            if (name.equals(adminLabel))
            {
              String theMessage = ResourceLoaderHelper.getMessage(rb,"IDS_CANNOT_REMOVE_ADMIN_MESSAGE");
              String title = ResourceLoaderHelper.getMessage(rb,"IDD_SECURITY_TITLE");
              OptionPaneEx.showMessageDialog(theMessage,title,JOptionPane.WARNING_MESSAGE);
            } // if (name.equals(adminLabel))
            else
            {
              selectedListModel.removeElement(selectedItem);
              mRemoveButton.setEnabled(false);
            } // else
          } // if (name != null)
        } // if (selectedItem != null)
      } // if (e.getActionCommand().equals("< Remove"))
      
      // After either action the whole selected list is re-sorted by rebuilding the model; this
      // also runs for any other action command.
      selectedListModel = 
      (DefaultListModel)mSelListBox.getModel();
      
      if (selectedListModel.toArray() != null)
      {
        // Arrays.asList wraps the fresh array from toArray, so sorting it leaves the model
        // untouched until it is rebuilt below.
        java.util.List list = Arrays.asList(selectedListModel.toArray());
        Collections.sort(list,new SelectedUserGroupListSorter());
        selectedListModel.removeAllElements();
        Object [] sortedArray = list.toArray();
        
        for (int index = 0; index < sortedArray.length; ++index)
        {
          selectedListModel.addElement(sortedArray[index]); 
        } // for (int index = 0; index < sortedArray.length; ++index)
      } // if (selectedListModel.toArray() != null)
    } // actionPerformed
    
    /**
     * Duplicates are found by person key, not display text, so two users with the same login and
     * first name are still kept apart.
     */
    private boolean isUserExists(UserInfo userSelected)
    {
      boolean ret = false;
      DefaultListModel selectedListModel = 
      (DefaultListModel)mSelListBox.getModel();
      Object [] theArray = selectedListModel.toArray();
      
      for (int index = 0; index < theArray.length; ++index)
      {
        if (theArray[index] instanceof UserInfo)
        {
          UserInfo ui = (UserInfo)theArray[index];
          String str1 = ui.getPersonKey();
          String str2 = userSelected.getPersonKey();
          
          if (str1.equals(str2))
          {
            ret = true;
            break;
          } // if (str1.equals(str2))
        } // if (theArray[index] instanceof UserInfo)
      } // for (int index = 0; index < theArray.length; ++index)
      
      return ret;
    } // isUserExists
    
    /**
     * Duplicates are found by the group's key.
     */
    private boolean isGroupExists(GroupInfo groupSelected)
    {
      boolean ret = false;
      DefaultListModel selectedListModel = 
      (DefaultListModel)mSelListBox.getModel();
      Object [] theArray = selectedListModel.toArray();
      
      for (int index = 0; index < theArray.length; ++index)
      {
        if (theArray[index] instanceof GroupInfo)
        {
          GroupInfo gi = (GroupInfo)theArray[index];
          
          if (gi.getKey().equals(groupSelected.getKey()))
          {
            ret = true;
            break;
          } // if (gi.getKey().equals(groupSelected.getKey()))
        } // if (theArray[index] instanceof GroupInfo)
      } // for (int index = 0; index < theArray.length; ++index)
      return ret;
    } // isGroupExists
  } // class AddRemoveButtonListener   
  
  class GroupListSelectionHandler implements ListSelectionListener
  {
    // The user has selected an entry from the group list box; enable
    // the Add > button.
    public void valueChanged(ListSelectionEvent event)
    {
      // A list selection event always has a source, so Add is enabled on any selection change,
      // including deselection; clearing the selection after Add can therefore enable it again.
      Object source = event.getSource();
      
      if (source == null)
      {
        mAddButton.setEnabled(false);
      } // if (source == null)
      else
      {
        mAddButton.setEnabled(true);
      } // else if (source == null)
    } // valueChanged
  } // class GroupListSelectionHandler
  
  class UserListSelectionHandler implements ListSelectionListener
  {
    // The user has selected an entry from the user list box; enable
    // the Add > button.
    public void valueChanged(ListSelectionEvent event)
    {
      Object source = event.getSource();
      
      if (source == null)
      {
        mAddButton.setEnabled(false);
      } // if (source == null)
      else
      {
        mAddButton.setEnabled(true);
      } // else if (source == null)
     } // valueChanged
   } // class UserListSelectionHandler
  
  class SelectedUserGroupListSelectionHandler implements ListSelectionListener
  {
    // The user has selected an entry from the selected list box; enable
    // the < Remove button.
    public void valueChanged(ListSelectionEvent event)
    {
      // Same as above: any selection change in the selected list enables Remove.
      Object source = event.getSource();
      
      if (source == null)
      {
        mRemoveButton.setEnabled(false);
      } // if (source == null)
      else
      {
        mRemoveButton.setEnabled(true);
      } // else if (source == null)
    } // valueChanged
  } // class SelectedUserGroupListSelectionHandler
  
  
  /**
   * Builds the panel holding the group, user and selected list boxes
   * together with the add and remove buttons.  Override this method to
   * change the layout of the dialog.
   */
  protected java.awt.Component makeUserGroupPanel()
  {
    JPanel pane = new JPanel(false);
    BorderLayout borderLayout = new BorderLayout(0, 0);
    borderLayout.setHgap(0);
    pane.setLayout(borderLayout);
    // Place the custom list boxes inside a scroll pane, so that 
    // scrollbars will appear
    JScrollPane userPane = new JScrollPane(mUserListBox);
    JScrollPane groupPane = new JScrollPane(mGroupListBox);
    JScrollPane selPane = new JScrollPane(mSelListBox);
    
    // Place our custom cell renderer inside the list box.
    mUserListBox.setRenderer(new CustomListCellRenderer());
    mUserListBox.addSelectionListener(new UserListSelectionHandler());
    mGroupListBox.setRenderer(new CustomListCellRenderer());
    mGroupListBox.addSelectionListener(new GroupListSelectionHandler());
    mSelListBox.setRenderer(new CustomListCellRenderer());
    mSelListBox.addSelectionListener(new SelectedUserGroupListSelectionHandler());
    // The preferred sizes give the selected box (280) roughly the combined height of the group and
    // user boxes (130 each plus the 12 gap).
    pane.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
    userPane.setPreferredSize(new Dimension(200,130));
    groupPane.setPreferredSize(new Dimension(200,130));
    selPane.setPreferredSize(new Dimension(200,280));
    JPanel leftPanel = new JPanel();
    leftPanel.setLayout(new BorderLayout());
    JPanel userGroupLeftPanel = new JPanel();
    userGroupLeftPanel.setLayout(new GridLayout(0,1,0,12));
    JPanel groupPanel = new JPanel();
    groupPanel.setLayout(new BorderLayout());
    JPanel groupListPanel = new JPanel();
    groupListPanel.setLayout(new BorderLayout());
    groupListPanel.add(BorderLayout.NORTH,new JLabel("Groups:"));
    groupListPanel.add(BorderLayout.CENTER,groupPane);
    groupPanel.add(BorderLayout.NORTH,groupListPanel);
    JPanel userPanel = new JPanel();
    userPanel.setLayout(new BorderLayout());
    JPanel userListPanel = new JPanel();
    userListPanel.setLayout(new BorderLayout());
    userListPanel.add(BorderLayout.NORTH,new JLabel("Users:"));
    userListPanel.add(BorderLayout.CENTER,userPane);
    userPanel.add(BorderLayout.NORTH,userListPanel);
    userGroupLeftPanel.add(groupPanel);
    userGroupLeftPanel.add(userPanel);
    
    JPanel addRemovePanel = new JPanel();
    addRemovePanel.setLayout(new BorderLayout());
    JPanel buttonPanel = new JPanel();
    // The 130-pixel top inset pushes the buttons down to roughly the boundary between the group
    // and user boxes.
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(130,8,0,8));
    
    buttonPanel.setLayout(new GridLayout(0,1,0,7));
    
    // this is where the button listeners are added to the buttons
    mAddButton.addActionListener(new AddRemoveButtonListener());
    // Both buttons start disabled until a list selection enables them.
    mAddButton.setEnabled(false);
    mRemoveButton.addActionListener(new AddRemoveButtonListener());
    mRemoveButton.setEnabled(false);
    buttonPanel.add(mAddButton);
    buttonPanel.add(mRemoveButton);
    addRemovePanel.add(BorderLayout.NORTH,buttonPanel);
    
    leftPanel.add(BorderLayout.WEST,userGroupLeftPanel);
    leftPanel.add(BorderLayout.EAST,addRemovePanel);
    JPanel rightPanel = new JPanel();
    rightPanel.setLayout(new BorderLayout());
    rightPanel.add(BorderLayout.NORTH,new JLabel("Selected Groups and Users:"));
    rightPanel.add(BorderLayout.CENTER,selPane);
    
    pane.add(BorderLayout.WEST,leftPanel);
    pane.add(BorderLayout.EAST,rightPanel);
    
    return pane;
  } // makeUserGroupPanel
}
