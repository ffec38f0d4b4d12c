/*
 * Shows and edits the properties of one resource in a modal dialog, with a General tab for its
 * description and a Security tab for the users and groups on its access list. onInitDialog builds
 * both tabs, then loads the list from DashSecurityManager, sorted and wrapped as UserInfo or
 * GroupInfo entries. The Add and Remove buttons edit only the on-screen list model. onOk writes
 * the description and the whole list back to DashSecurityManager. initializeUserGroupList also
 * keeps a snapshot in mUsrGrpLst, which the added and removed helper methods compare the current
 * list against.
 */
package com.bravoria.dashboard.analyzer;

import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.Group;
import com.bravoria.dashboard.clientinterfaces.rmi.IViewMD;
import com.bravoria.dashboard.displayserver.TreeNodeInfo;
import com.bravoria.dashboard.jaf.CustomListBox;
import com.bravoria.dashboard.jaf.DialogEx;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.utilities.DashSecurityManager;
import com.bravoria.pjc.utilities.CataAclUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;

/**
 * The constructor that takes no TreeNodeInfo fixes the resource type to "DashPanel". That type
 * hides the propagate checkbox and makes a saved description also update the stored dashboard.
 */
public class TreeNodeProperties extends DialogEx {
	CustomListBox mUserGroupLst = new CustomListBox();
	/**
	 * Snapshot of the entries loaded by initializeUserGroupList. It stays null if the access list
	 * came back null, and later edits to the list model do not change it.
	 */
	java.util.ArrayList mUsrGrpLst;
	/**
	 * Working copy used by the Add flow. The Add button fills it from the model before opening
	 * UserGroupDlg, and refreshUserGroupList rebuilds the model from it afterwards.
	 */
	java.util.ArrayList mUserGroups;
	String mResourceID;
	String mNodeName;
	javax.swing.JTextArea mDescpritionArea;
	String mResourceType;
    /**
     * addRemoveListener dispatches on the action command, which for these buttons is their text.
     * Changing a label here breaks that dispatch unless the string compared there changes too.
     */
    javax.swing.JButton mAddButton = new javax.swing.JButton("Add...");
    javax.swing.JButton mRemoveButton = new javax.swing.JButton("Remove");
    /**
     * Starts unchecked and is only placed on the panel for types other than "DashPanel", so for
     * dashboards onOk always sees it unselected.
     */
    javax.swing.JCheckBox mPropogatePermissions = new javax.swing.JCheckBox("Apply ACL to all children", false);

    /**
     * Constructor
     */
    public TreeNodeProperties (String title, boolean modal, TreeNodeInfo element) {
        // Copies the id, name and type from the tree element so the dialog does not hold on to the
        // element itself.
        super (modal, title, 0);
        mResourceID = element.getResourceID();
        mNodeName = element.getName();
        mResourceType = element.getType();
    }

    public TreeNodeProperties(String title, boolean modal, String resourceID, String nodeName) {
        super(modal, title, 0);
        mResourceID = resourceID;
        mNodeName = nodeName;
        mResourceType = "DashPanel";
    }

   /**
     * Builds the dialog contents.
     *
     * @param   container   the container the tabbed pane is added to.
     */
    public void onInitDialog (Container container) {
        // mDescpritionArea is created before makeGeneralPanel runs because that method configures
        // it and fills its text. Building the panel first would dereference a null field.
        mUserGroupLst.setSelectionMode(ListSelectionModel.SINGLE_SELECTION );  // Users can only select 1 resource at a time

        mUserGroupLst.addSelectionListener(new UserGroupListSelectionHandler());

	    JTabbedPane tabbedPane = new JTabbedPane();
	    tabbedPane.setPreferredSize(new Dimension(350,240));

	    mDescpritionArea = new javax.swing.JTextArea(8,15);

        JPanel generalPanel = new JPanel ();
        generalPanel.setLayout(new BorderLayout());

	    generalPanel.add("North", makeGeneralPanel());

        Component securtiyPanel = null;
        securtiyPanel = makeSecurityPanel("");

	    // Create the tabs
	    tabbedPane.addTab("General", null, generalPanel, "General");
	    tabbedPane.addTab("Security", null, securtiyPanel, "Security");

	    tabbedPane.setSelectedIndex(0);  // General tab is selected by default
	    container.add("North", tabbedPane);

        // Runs after makeSecurityPanel has wrapped the list in its scroll pane, so entries and the
        // renderer land on the list that is already displayed.
        initializeUserGroupList();

        setTitle(mNodeName + " Properties");
    }

    public ArrayList getUserGroups() {
        return mUserGroups;
    }

    public void setUserGroups(ArrayList ugLst) {
        mUserGroups = ugLst;
    }

    /**
     * On refresh the newly added User Groups should be added to the user groups list.
     */
    public void refreshUserGroupList () {
         // getUserGroups returns the list itself, so the sort below reorders mUserGroups in place.
         // A null list leaves the model untouched.
         ArrayList tmpUgLst = getUserGroups();

         if (tmpUgLst == null) {
             return;
         }

         // Sort the User Group list before adding it to the JList.
 	     java.util.Collections.sort(tmpUgLst, new UserGroupListSorter());

         ArrayList sortedUgLst = tmpUgLst;

         // The model is cleared and refilled from scratch, so entries removed in the Add dialog
         // disappear and new ones appear in sorted order.
         DefaultListModel model = (DefaultListModel)mUserGroupLst.getModel();
         model.removeAllElements();

         for (int i = 0; i < sortedUgLst.size(); i++) {
             model.addElement(sortedUgLst.get(i));
         }
    }

    // Initialize the list of users/groups attached to this node.
    public void initializeUserGroupList() {
        // Each access entry becomes a GroupInfo or a UserInfo. mUsrGrpLst receives the same
        // objects in the same order as the model.
        DefaultListModel model = (DefaultListModel)mUserGroupLst.getModel();
        CataAclUtil utilities = null;

        java.util.ArrayList listUserGroups = null;

        listUserGroups = DashSecurityManager.getAclList(mResourceID);

        if (listUserGroups != null) {
            // Sorting uses the same group-name-or-login key as the wrapping below, so the initial
            // order matches the labels case-insensitively.
            java.util.Collections.sort(listUserGroups, (Comparator) new CataUtilListSorter());

            mUsrGrpLst = new ArrayList(listUserGroups.size());

            Iterator iter = listUserGroups.iterator();
            while (iter.hasNext()) {
                utilities = (CataAclUtil) iter.next();
                Group group = utilities.getGroup();
                CataPrincipal user = utilities.getPrincipal();

                // An entry with no principal, or a principal whose person id is "0", is taken as a
                // group entry. For example, a principal with id 0 and group "Sales" is shown as
                // the Sales group.
                if (user == null || user.getPersonKey().getId().toString().equals("0")) {
                    GroupInfo gInfo = new GroupInfo(group);
                    model.addElement(gInfo);
                    mUsrGrpLst.add(gInfo);
                }
                else {
                    UserInfo uInfo = new UserInfo(user);
                    model.addElement(uInfo);
                    mUsrGrpLst.add(uInfo);
                }
           }
       }
       mUserGroupLst.setRenderer(new TreeNodeProperties.CustomListCellRenderer());
    }


 	/**
       * Called when OK button is pressed.
       */
    public void onOk() {
        // The model at the moment OK is pressed is the complete new list. The user and group id
        // arrays derived from it replace the stored access list rather than being merged with it.
        DefaultListModel model = (DefaultListModel) mUserGroupLst.getModel();

        // Save the New list of users / groups
        ArrayList userGrpLst = new ArrayList();

        for (int i = 0; i < model.size(); i++) {
            userGrpLst.add(model.elementAt(i));
        }

        setResourceDescription(mDescpritionArea.getText());

        if (mPropogatePermissions.isSelected()) {
            // Passes 2 when propagation is checked and 0 otherwise; the dialog gives these codes
            // no further meaning.
            DashSecurityManager.setAclList(mResourceID, getUserLst(userGrpLst), getGroupLst(userGrpLst), 2);
        }
        else {
            DashSecurityManager.setAclList(mResourceID, getUserLst(userGrpLst), getGroupLst(userGrpLst), 0);
        }
        // The superclass onOk runs only after both the description and the access list have been
        // written.
        super.onOk();
    }

    /**
     * Called when Cancel button is pressed.
     */
    public void onCancel() {
        super.onCancel();
    }

    /**
     * Reads the current description from DashSecurityManager and trims it before showing it. The
     * horizontal scroll bar is disabled and lines wrap at word boundaries instead.
     */
    protected Component makeGeneralPanel() {
    	JPanel sourcePnl = new JPanel();
        sourcePnl.setLayout(new BorderLayout(5, 0));

    	// Description column
	   	JPanel descPnl = new JPanel(new BorderLayout());
    	descPnl.setBorder(BorderFactory.createEmptyBorder( 5, 10, 10, 10 ));
		descPnl.add(new JLabel("Description:"), "North");

    	javax.swing.JScrollPane declScrollPane = new javax.swing.JScrollPane();
      	declScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      	mDescpritionArea.setLineWrap(true);
      	mDescpritionArea.setWrapStyleWord(true);

      	declScrollPane.getViewport().add(mDescpritionArea);
      	descPnl.add(declScrollPane, "Center");

    	sourcePnl.add("North", descPnl);

        mDescpritionArea.setText(getResourceDescription().trim());
    	return sourcePnl;
    }

    /**
     * The title argument is not used. Remove starts disabled until the list reports a selection.
     */
    protected Component makeSecurityPanel(String title) {
        JPanel permissionsPnl = new JPanel();
        permissionsPnl.setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 10));

        permissionsPnl.setLayout(new BorderLayout(0,4));
        JPanel groupPnl = new JPanel(false);

        BorderLayout layout = new BorderLayout();
        layout.setHgap(5);
        groupPnl.setLayout(layout);

        JPanel leftSidePnl = new JPanel(new BorderLayout());

        JLabel label = new JLabel("Authorized Users and Groups:");
        leftSidePnl.add("North", label);

        JScrollPane scrollPnl = new JScrollPane(mUserGroupLst);
        leftSidePnl.add("Center", scrollPnl);

        JPanel rightSidePnl = new JPanel();
        rightSidePnl.setLayout(new BorderLayout(0, 10));
        JPanel buttonPnl = new JPanel();
        buttonPnl.setLayout(new GridLayout(2, 1, 0, 5));
        buttonPnl.setBorder(BorderFactory.createEmptyBorder(16, 0, 0, 0));

        // Each button gets its own listener instance; both share the same model and the same
        // dispatch on the action command.
        mAddButton.addActionListener(new addRemoveListener(this));
        mRemoveButton.addActionListener(new addRemoveListener(this));
        mRemoveButton.setEnabled(false);

        buttonPnl.add(mAddButton);
        buttonPnl.add(mRemoveButton);

        rightSidePnl.add("North", buttonPnl);

        groupPnl.add("Center", leftSidePnl);
        groupPnl.add("East", rightSidePnl);
        permissionsPnl.add("North", groupPnl);
        // Add the propagate permissions checkbox only for resources other than dashboards.

        if (mResourceType.equals("DashPanel")) {
            // don't add the propagate permissions checkbox
        }
        else {
            permissionsPnl.add("Center", mPropogatePermissions);
        }

        return permissionsPnl;
    }

    /**
     * The array is sized to the whole list and filled from index 0 with user ids only, leaving the
     * tail null. For example, [group A, user id 7] gives {"7", null}.
     */
    public String[] getUserLst(java.util.ArrayList listUserGrp) {
        String[] userLst = new String[listUserGrp.size()];
        int index = 0;
        for (int i = 0; i < listUserGrp.size(); i++) {
            if (listUserGrp.get(i) instanceof UserInfo) {
                userLst[index] = ((UserInfo)listUserGrp.get(i)).getCataPrinicipal().getPersonKey().getId().toString();
                index++;
            }
        }
        return userLst;
    }

    /**
     * Collects ids of users in the given list that are absent from the loaded snapshot. It depends
     * on mUsrGrpLst having been set by initializeUserGroupList. Unused slots at the end of the
     * array stay null.
     */
    public String[] getAddedUserLst(java.util.ArrayList listUserGrp) {
        String[] userLst = new String[listUserGrp.size()];
        int index = 0;

        for (int i = 0; i < listUserGrp.size(); i++) {
            if (listUserGrp.get(i) instanceof UserInfo) {
                CataPrincipal principal = ((UserInfo)listUserGrp.get(i)).getCataPrinicipal();
                if (!isUserInList(principal, mUsrGrpLst) ) {
                    userLst[index] = principal.getPersonKey().getId().toString();
                    index++;
                }
            }
        }
        return userLst;
    }

    /**
     * Matches users by the string form of their person id rather than by object identity, so a
     * freshly created UserInfo for an already-listed person counts as present.
     */
    public boolean isUserInList(CataPrincipal user, ArrayList usrGrpLst) {
        CataPrincipal tmpUser;

        if (usrGrpLst.size() < 0) {
            return false;
        }
        for (int i = 0; i < usrGrpLst.size(); i++) {
            if (usrGrpLst.get(i) instanceof UserInfo) {
                tmpUser = ((UserInfo)usrGrpLst.get(i)).getCataPrinicipal();
                if (user.getPersonKey().getId().toString().equals(tmpUser.getPersonKey().getId().toString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches groups by the string form of their key id. Entries that are not GroupInfo are
     * skipped.
     */
    public boolean isGroupInList(Group group, ArrayList usrGrpLst) {
        Group tmpGroup;

        if (usrGrpLst.size() < 0) {
            return false;
        }
        for (int i = 0; i < usrGrpLst.size(); i++) {
            if (usrGrpLst.get(i) instanceof GroupInfo) {
                tmpGroup = ((GroupInfo)usrGrpLst.get(i)).getGroup();
                if (group.getKey().getId().toString().equals(tmpGroup.getKey().getId().toString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects ids of groups in the given list that are not in the loaded snapshot, packed from
     * index 0 with trailing nulls.
     */
    public String[] getAddedGroupLst(java.util.ArrayList listUserGrp) {
        String[] groupLst = new String[listUserGrp.size()];
        int index = 0;
        for (int i = 0; i < listUserGrp.size(); i++) {
            if (listUserGrp.get(i) instanceof GroupInfo) {
                Group group = ((GroupInfo)listUserGrp.get(i)).getGroup();

                if (!isGroupInList(group, mUsrGrpLst)) {
                    groupLst[index] = group.getKey().getId().toString();
                    index++;
                }
            }
        }
        return groupLst;
    }

    /**
     * Packs every group id from the list from index 0. Slots left over after the last group stay
     * null.
     */
    public String[] getGroupLst(java.util.ArrayList listUserGrp) {
        String[] groupLst = new String[listUserGrp.size()];
        int index = 0;
        for (int i = 0; i < listUserGrp.size(); i++) {
            if (listUserGrp.get(i) instanceof GroupInfo) {
                groupLst[index] = ((GroupInfo)listUserGrp.get(i)).getGroup().getKey().getId().toString();
                index++;
            }
        }
        return groupLst;
    }


    /**
     * Works in the opposite direction from getAddedUserLst. It walks the loaded snapshot and keeps
     * users no longer found in the given list, so the array is sized to the snapshot.
     */
    public String[] getRemovedUsrLst(java.util.ArrayList listUserGrp) {
        String[] userLst = new String[mUsrGrpLst.size()];
        int index = 0;
        for (int i = 0; i < mUsrGrpLst.size(); i++) {
            if (mUsrGrpLst.get(i) instanceof UserInfo) {
                CataPrincipal principal = ((UserInfo)mUsrGrpLst.get(i)).getCataPrinicipal();
                if (!isUserInList(principal, listUserGrp)) {
                    userLst[index] = principal.getPersonKey().getId().toString();
                    index++;
                }
            }
        }
        return userLst;
    }

    /**
     * Same as getRemovedUsrLst for groups: snapshot groups missing from the given list, with
     * trailing null slots.
     */
    public String[] getRemovedGrpLst(java.util.ArrayList listUserGrp) {
        String[] groupLst = new String[mUsrGrpLst.size()];
        int index = 0;
        for (int i = 0; i < mUsrGrpLst.size(); i++) {
            if (mUsrGrpLst.get(i) instanceof GroupInfo) {
                Group group = ((GroupInfo)mUsrGrpLst.get(i)).getGroup();
                if (!isGroupInList(group, listUserGrp)) {
                    groupLst[index] = group.getKey().getId().toString();
                    index++;
                }
            }
        }
        return groupLst;
    }



    /**
     * sorts UserInfo or GroupInfo objects in a ArrayList.
     */
    class UserGroupListSorter implements java.util.Comparator {
        /**
         * Orders entries by their display text, ignoring case, and reduces the result to -1, 0 or
         * 1. Labels "bob" and "Alice" compare as "bob" against "alice" and return 1.
         */
        public int compare(Object o1, Object o2) {
            String objOneString = null;
            String objTwoString = null;

            objOneString = o1.toString();
            objTwoString = o2.toString();

            if (objOneString.toLowerCase().compareTo(objTwoString.toLowerCase()) < 0) {
                return -1;
            }
            else if (objOneString.toLowerCase().compareTo(objTwoString.toLowerCase()) == 0) {
                return 0;
            }
            else {
                return 1;
            }
        }
    }

    /**
     * sorts CataAclUtil objects in a ArrayList.
     */
    class CataUtilListSorter implements java.util.Comparator {
        /**
         * Derives each key with the same rule initializeUserGroupList uses to pick GroupInfo or
         * UserInfo. A null principal or person id "0" uses the group name; any other principal
         * uses its login.
         */
        public int compare(Object o1, Object o2) {
            String objOneString = null;
            String objTwoString = null;

            CataAclUtil oneUtil = (CataAclUtil)o1;
            CataAclUtil twoUtil = (CataAclUtil)o2;

            CataPrincipal principalOne = oneUtil.getPrincipal();
            CataPrincipal principalTwo = twoUtil.getPrincipal();

            if (principalOne == null || principalOne.getPersonKey().getId().toString().equals("0")) {
                objOneString = oneUtil.getGroup().getName();
            }
            else {
                objOneString = principalOne.getLogin();
            }

            if (principalTwo == null || principalTwo.getPersonKey().getId().toString().equals("0")) {
                objTwoString = twoUtil.getGroup().getName();
            }
            else {
                objTwoString = principalTwo.getLogin();
            }

            if (objOneString.toLowerCase().compareTo(objTwoString.toLowerCase()) < 0) {
                return -1;
            }
            else if (objOneString.toLowerCase().compareTo(objTwoString.toLowerCase()) == 0) {
                return 0;
            }
            else {
                return 1;
            }
        }
    }


    // Returns the stored description of this Resource
   private String getResourceDescription() {
        // Reads straight from DashSecurityManager on each call. No value is cached in the dialog.
        return DashSecurityManager.getResourceDescription(mResourceID);
   }

    // change the description of this Resource
   private void setResourceDescription(String newText) {
       // The description is always stored in DashSecurityManager. For "DashPanel" resources the
       // view metadata is then loaded, updated and saved as well.
       DashSecurityManager.setResourceDescription(mResourceID, newText);

       // If mResourceType is a Dashboard node, we also need to set the description of the Dashboard
       // in the data store.

       if (mResourceType.equals("DashPanel")) {
            // Any Throwable here is swallowed, so the dialog still closes even if the dashboard
            // copy could not be updated.
            try {
                IViewMD viewRes = AnalyzerApp.getServerApplication().getViewMD(mResourceID);
                viewRes.setDescription(newText);
                viewRes.save();
            }
            catch (Throwable t) {
                // Failures updating the dashboard are ignored.
            }
       }
   }

   class UserGroupListSelectionHandler implements javax.swing.event.ListSelectionListener {
        /**
         * Enables Remove whenever the list reports a selection change from a source. The Remove
         * handler itself checks that an index is actually selected.
         */
        public void valueChanged(javax.swing.event.ListSelectionEvent e) {
            if (e.getSource() == null) {
                mRemoveButton.setEnabled(false);
            }
            else {
                    mRemoveButton.setEnabled(true);
            }
        }
    }

    class CustomListCellRenderer extends DefaultListCellRenderer {
        /**
         * Draws the default label and then sets a user or group icon. The image file name is
         * looked up through the main frame's resource bundle each time a cell is drawn.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            if (value instanceof UserInfo) {
                Image image = ResourceLoaderHelper.getImageFromJar(
                        ResourceLoaderHelper.getMessage(FrameBase.getMainFrame().getResourceBundle(), "IDS_USER_ICON_FILE_NAME"));
                this.setIcon(new ImageIcon(image));
            }

            if (value instanceof GroupInfo) {
                Image image = ResourceLoaderHelper.getImageFromJar(
                        ResourceLoaderHelper.getMessage(FrameBase.getMainFrame().getResourceBundle(), "IDS_GROUP_ICON_FILE_NAME"));
                this.setIcon(new ImageIcon(image));
            }

            return comp;
        }
    }

    /**
     * Holds the dialog explicitly so the Add branch can hand it to UserGroupDlg as the owner of
     * the working list.
     */
    class addRemoveListener implements java.awt.event.ActionListener {
        TreeNodeProperties mTreeNodeProps;

        public addRemoveListener(TreeNodeProperties treeNodeProps) {
            mTreeNodeProps = treeNodeProps;
        }

        /**
         * One listener serves both buttons and chooses the branch by comparing the action command
         * with the button labels.
         */
        public void actionPerformed(java.awt.event.ActionEvent e) {
        	DefaultListModel mDefaultModel = (DefaultListModel)mUserGroupLst.getModel();
            if (e.getActionCommand().equals("Add...")) {
                // The current model, including unsaved removals, is copied into mUserGroups so the
                // Add dialog starts from what is on screen, not from the loaded snapshot.
                java.util.ArrayList userGroupList = new ArrayList(mDefaultModel.getSize());

                for ( int i = 0; i < mDefaultModel.getSize(); i++ ) {
                    userGroupList.add(mDefaultModel.elementAt(i));
                }


                setUserGroups(userGroupList);

                JFrame parent = (JFrame) FrameBase.getMainFrame().getFrame();
                UserGroupDlg dlg = new UserGroupDlg(true, "IDD_USER_GROUP_DLG", mTreeNodeProps);
                dlg.setLocationRelativeTo(parent);
                dlg.setResizable(false);
                // At this point we may have added users to the user groups list.
                // refresh the User Groups list to add these new users.
                if (dlg.showDialog() == DialogEx.OK_OPTION) {
                    refreshUserGroupList();
                }
            }

            if (e.getActionCommand().equals("Remove")) {
                // An index of -1 means nothing is selected, and the click does nothing.
                int currentIndex = mUserGroupLst.getSelectedIndex();
                if (currentIndex >= 0) {
                    Object value = mUserGroupLst.getSelectedValue();
                    String userGroupLabel = value.toString();
                    ResourceBundle resource = FrameBase.getMainFrame().getResourceBundle();
                    // The administrator entry is recognised only by its display text matching the
                    // localized administrator label.
                    String adminString = ResourceLoaderHelper.getMessage(resource, "IDS_ADMINISTRATOR_LABEL");

                    if (userGroupLabel != null) {
                        if (userGroupLabel.equals(adminString)) {
                            // The administrator entry may not be removed from the list
                            OptionPaneEx.showMessageDialog(ResourceLoaderHelper.getMessage(resource, "IDS_CANNOT_REMOVE_ADMIN_MESSAGE"),
                                ResourceLoaderHelper.getMessage(resource, "IDD_SECURITY_TITLE"), JOptionPane.WARNING_MESSAGE);
                        }
                        else  {
                            // Selection is cleared and Remove disabled right after removal so a
                            // second click cannot act on a stale index.
                            mDefaultModel.removeElementAt(currentIndex);
                            mUserGroupLst.clearSelection();
                                // Disable the remove button.
                            mRemoveButton.setEnabled(false);
                        }
                    }
                }
            }
        }
    }

}
