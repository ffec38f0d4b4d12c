/*
 * Login dialog that collects a user name, password and host, and lets the user pick a remote
 * server from a list kept in a per-user properties file. The constructors call initialize, which
 * builds the labels from resource keys prefixed with the dialog id. onInitDialog then loads the
 * properties, fills the static values and the server combo box, and lays out the panels. onUpdate
 * exchanges the static values with the controls. The configuration button edits the server list in
 * a second dialog and saves it back. The static strings and loginProperties are shared by every
 * instance.
 */
package com.bravoria.dashboard.jaf;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class LoginDlg extends DialogEx
{
   JLabel         mCntrlUserNameLabel;
   JLabel         mCntrlPasswordLabel;
   JLabel         mCntrlHostNameLabel;
   JLabel         mCntrlRpmServerLabel;
   JLabel         mCntrlPortLabel;
   JLabel         mCntrlProtocolLabel;

   JTextField     mCntrlUserNameTextField = new JTextField(20);
   JPasswordField mCntrlPasswordTextField = new JPasswordField(20);
   JTextField     mCntrlHostNameTextField = new JTextField(20);
   JTextField     mCntrlPortTextField     = new JTextField(10);
   ButtonGroup    mProtocolGroup          = new ButtonGroup();
   JComboBox      mRpmServerComboBox      = new JComboBox();
   JButton        rpmConfigButton         = new JButton();
   /**
    * Server records, each a Vector of four strings: name, address, protocol, application. Their
    * order matches the combo box entries, so a selected index maps straight into this list.
    * updateRpmServerComboBoxModel replaces the whole list.
    */
   Vector         rpmServerVector         = new Vector();

   JRadioButton    httpButton           = new JRadioButton();
   JRadioButton    httpsButton          = new JRadioButton();


   /**
    * These are static, so values loaded or set in one dialog carry over to later instances. They
    * are the values that onUpdate pairs with the controls.
    */
   static String   mszUserName    = new String();
   static String   mszPassword    = new String();
   static String   mszHostName    = new String();
   static String   mszPort        = new String();
   static String   mszProtocol    = new String();
   static String   mszRpmServerName = new String();

   static String fs = File.separator;

   /**
    * Directory for the per-user settings file, built from the user.home system property.
    * writeINIFile creates it when it is missing.
    */
   public static String LOGIN_INI_PATH = System.getProperty("user.home")+
        fs+"Application Data"+fs+"Rational"+fs+"ProjectConsole"+fs;

   public static  String LOGIN_INI      = LOGIN_INI_PATH+"login.ini";

   /**
    * Shared by all instances. Properties.load adds keys without clearing, so keys from an earlier
    * load stay until they are overwritten.
    */
   static Properties loginProperties = new Properties();

   boolean         mbCollectHostName = false;
   String          szResource = null;

   public LoginDlg(boolean bModal, String id)
   {
      this(bModal,id,null);
   }

   public LoginDlg(boolean bModal, String id, String szResource)
   {
      // The lookups in initialize use the inherited mResourceBundle. szResource is stored
      // afterwards and is later passed to the server configuration dialog.
      super(bModal, id, 0, szResource);
      initialize(id);
      this.szResource = szResource;
   }

   public LoginDlg(Frame parent, boolean bModal, String id)
   {
      this(parent, bModal, id, null);
   }

   public LoginDlg(Frame parent, boolean bModal, String id, String szResource)
   {
      super(parent, bModal, id, 0, szResource);
      initialize(id);
      this.szResource = szResource;
   }

   private  void initialize(String tag)
   {
      // set fixed size for the login dialog
      setResizable(false);

      // Each key is the dialog id plus a suffix. For example, tag IDD_LOGIN_DLG gives
      // IDD_LOGIN_DLG_USER_LABEL, so the bundle must define every such suffix for the id passed
      // in.
      String szKey = tag + "_" + "USER_LABEL";
      String szTitle = ResourceLoaderHelper.getMessage(mResourceBundle, szKey);
      szKey = tag + "_" + "PASSWORD_LABEL";
      String szPassword = ResourceLoaderHelper.getMessage(mResourceBundle, szKey);
      szKey = tag + "_" + "PJC_SERVER_LABEL";
      String szHostname = ResourceLoaderHelper.getMessage(mResourceBundle, szKey);
      szKey = tag + "_" + "RPM_SERVER_LABEL";
      String szRPMServer = ResourceLoaderHelper.getMessage(mResourceBundle, szKey);
      szKey = tag + "_" + "PORT_LABEL";
      String szPort = ResourceLoaderHelper.getMessage(mResourceBundle, szKey);
      szKey = tag + "_" + "PROTOCOL_LABEL";
      String szProtocol = ResourceLoaderHelper.getMessage(mResourceBundle, szKey);

      szKey = tag + "_" + "HTTP_PROTOCOL_LABEL";
      httpButton.setText(ResourceLoaderHelper.getMessage(mResourceBundle, szKey));
      szKey = tag + "_" + "HTTPS_PROTOCOL_LABEL";
      httpsButton.setText(ResourceLoaderHelper.getMessage(mResourceBundle, szKey));

      // Unlike the other texts, this button caption is fixed and is not looked up in the bundle.
      rpmConfigButton.setText("configuration...");
      mCntrlUserNameLabel     = new JLabel(szTitle, JLabel.LEFT);
      mCntrlPasswordLabel     = new JLabel(szPassword, JLabel.LEFT);
      mCntrlHostNameLabel     = new JLabel(szHostname, JLabel.LEFT);
      mCntrlPortLabel         = new JLabel(szPort, JLabel.LEFT);
      mCntrlProtocolLabel     = new JLabel(szProtocol, JLabel.LEFT);
      mCntrlRpmServerLabel    = new JLabel(szRPMServer, JLabel.LEFT);

      // Each protocol button gets its own listener instance. Both listeners recompute mszProtocol
      // from the HTTP button's state.
      httpButton.addActionListener(
         new ProtocolButtonActionListener());
      httpsButton.addActionListener(
         new ProtocolButtonActionListener());


    }

   /**
    * Loading runs first, so the static values and the combo model are ready before the controls
    * are placed. Any exception in the loading block is swallowed, and layout still proceeds.
    */
   public void    onInitDialog(Container panel)
   {
      try
      {
         try
         {
            // If a login.ini in the current directory is found,
            // move it to the new location

            File checkFile = new File("login.ini");
            if ( checkFile.exists() )
            {
            // A login.ini in the working directory wins over the per-user file: it is loaded,
            // rewritten to LOGIN_INI_PATH once its RPM servers are read below, then deleted.
            readINIFile("login.ini");
            }
            else
            {
            readINIFile(LOGIN_INI);
            }
         }
         catch (Exception e)
         {
            // A load failure, such as no settings file yet, is only printed. getProperty then
            // returns null for every key, and the defaults below take over.
            System.out.println("Unable to load login.ini file: "+e);
         }

         mszUserName = loginProperties.getProperty("username");
         mszHostName = loginProperties.getProperty("hostname");
         mszRpmServerName = loginProperties.getProperty("current_rpm_server");

         // Reads rpm_server_0, rpm_server_1 and so on until a key is missing or empty, and splits
         // each value on semicolons. For example, "a;b;c;d" gives [a, b, c, d]. StringTokenizer
         // skips empty fields, so "a;;c;d" yields only three tokens. The fourth nextToken then
         // throws NoSuchElementException, which lands in the empty catch and skips the rest of
         // this block.
         int i = 0;
         String propertyName;
         Vector rpmServerVector = new Vector();
         while ( ( (propertyName = loginProperties.getProperty("rpm_server_"+(i++))) !=
                  null)
                && (propertyName.length() > 0))
         {
            StringTokenizer token = new StringTokenizer(propertyName, ";");
            Vector rpmServerData = new Vector();
            // token order is ServerName, ServerAddress, Protocol, Application
            rpmServerData.addElement( token.nextToken() );
            rpmServerData.addElement( token.nextToken() );
            rpmServerData.addElement( token.nextToken() );
            rpmServerData.addElement( token.nextToken() );
            rpmServerVector.addElement(rpmServerData);
         }
         // Installs the records into both the combo box and the rpmServerVector field. This has to
         // happen before writeINIFile, which writes that field's records back.
         updateRpmServerComboBoxModel(rpmServerVector, mszRpmServerName);
         // Migration: after loading from the working-directory file, its contents are saved to
         // LOGIN_INI and the old file is removed, so later runs read only the per-user file.
         File checkFile = new File("login.ini");
         if ( checkFile.exists() )
         {
            //update to new location
            writeINIFile();
            //del the old one
            checkFile.delete();
         }

         mszPort     = loginProperties.getProperty("port");

         // An empty user name stays empty, an empty host becomes "localhost" and an empty port
         // becomes "80". The protocol is not read from the file; it is always reset to the HTTP
         // label text.
         if (mszUserName == null || mszUserName.length() == 0)
            mszUserName = "";
         if (mszHostName == null || mszHostName.length() == 0)
            mszHostName = "localhost";    // as default
         if (mszPort == null || mszPort.length() == 0)
            mszPort = "80";               // as default
         mszProtocol = ResourceLoaderHelper.getMessage(mResourceBundle,
                                                       "IDD_LOGIN_DLG_HTTP_PROTOCOL_LABEL");
      }
      catch(Exception e ){
      }

      int iLabelRows = 4;
      if (mbCollectHostName)
         iLabelRows = 10;
      // Layout: a header row with two images on white, then two etched groups. The upper group
      // holds user name and password. The lower one holds the server combo with its configuration
      // button, and the host name.
      JPanel mainPanel = new JPanel(new BorderLayout(10,10));
      mainPanel.setBackground(Color.white);

      panel.setBackground(Color.white);

      getContentPane().setBackground(Color.white);


      JPanel panel1 = new JPanel(new BorderLayout(20,20));
      panel1.setBorder(new EmptyBorder(5, 5, 5, 5));

      panel1.setBackground(Color.white);
      JLabel pjclogo =
          new JLabel(new ImageIcon(ResourceLoaderHelper.getImageFromJar("images/PJC_logo.jpg")));
      panel1.add(pjclogo, BorderLayout.WEST);
      JLabel ibm =
          new JLabel(new ImageIcon(ResourceLoaderHelper.getImageFromJar("images/IBM_logo.gif")));
      panel1.add(ibm, BorderLayout.EAST);

      mainPanel.add(panel1, BorderLayout.NORTH);

      JPanel panel2 = new JPanel(new BorderLayout(5,5));

      mainPanel.add(panel2, BorderLayout.CENTER);

      JLabel blank = new JLabel("");
      mainPanel.add(blank, BorderLayout.SOUTH);

      panel2.setBackground(Color.white);

      JPanel panel3 = new JPanel(new BorderLayout());
      panel3.setBorder(new EtchedBorder());
      panel2.add(panel3,BorderLayout.NORTH);


      JPanel panel4 = new JPanel(new BorderLayout());
      panel4.setBorder(new EmptyBorder(5, 5, 5, 5));
      panel4.add(mCntrlUserNameLabel, BorderLayout.NORTH);
      panel4.add(mCntrlUserNameTextField, BorderLayout.SOUTH);

      panel3.add(panel4, BorderLayout.NORTH);

      JPanel panel5 = new JPanel(new BorderLayout());
      panel5.setBorder(new EmptyBorder(5, 5, 10, 5));

      panel5.add(mCntrlPasswordLabel, BorderLayout.NORTH);
      panel5.add(mCntrlPasswordTextField, BorderLayout.SOUTH);

      panel3.add(panel5, BorderLayout.CENTER);

      JPanel panel6 = new JPanel(new BorderLayout());
      panel6.setBorder(new EtchedBorder());
      panel2.add(panel6, BorderLayout.SOUTH);

      JPanel panel7 = new JPanel(new BorderLayout());
      panel7.setBorder(new EmptyBorder(5, 5, 5, 5));
      panel7.add(mCntrlRpmServerLabel, BorderLayout.NORTH);
      panel6.add(panel7, BorderLayout.NORTH);

      JPanel rpmsubpanel = new JPanel(new BorderLayout());
      panel7.add(rpmsubpanel, BorderLayout.CENTER);

      // Because the combo is editable, the user can type a name that is not in the list.
      // getSelectedIndex is then -1, and the address, protocol and application getters return
      // null.
      mRpmServerComboBox.setEditable(true);
      rpmsubpanel.add(mRpmServerComboBox,BorderLayout.CENTER);
      rpmsubpanel.add(rpmConfigButton,BorderLayout.EAST);

      JPanel panel8 = new JPanel(new BorderLayout());
      panel8.setBorder(new EmptyBorder(5, 5, 10, 5));

      panel6.add(panel8, BorderLayout.CENTER);

      panel8.add(mCntrlHostNameLabel, BorderLayout.NORTH);
      panel8.add(mCntrlHostNameTextField, BorderLayout.SOUTH);

      panel.add(mainPanel, BorderLayout.CENTER);


      // use enter key as OK
      mCntrlUserNameTextField.addActionListener(
            new FieldActionListener());
      mCntrlPasswordTextField.addActionListener(
            new FieldActionListener());
      mCntrlHostNameTextField.addActionListener(
            new FieldActionListener());
      mCntrlPortTextField.addActionListener(
            new FieldActionListener());
      // The configuration button opens the server list editor, see RpmConfigButtonActionListener.
      rpmConfigButton.addActionListener(
            new RpmConfigButtonActionListener());

      try
      {
         // Update OK button label providing the label exists
         String szText = ResourceLoaderHelper.getMessage(mResourceBundle,
         "IDD_LOGIN_DLG_LOGIN_BUTTON_LABEL");
         if (szText != null && szText.length() != 0)
            setOKButtonText(szText);
      }
      catch (Exception e)
      {
      }
   }

   /**
    * Pairs each control with its static string for DataExchange.DataTransfer and passes the dialog
    * id and the validate flag straight through.
    */
   public void    onUpdate(boolean bValidate, String id)
   {
      DataExchange.DataTransfer(mCntrlPasswordTextField, mszPassword, null,
         id, bValidate);
      DataExchange.DataTransfer(mCntrlUserNameTextField, mszUserName, null,
         id, bValidate);
      DataExchange.DataTransfer(mCntrlHostNameTextField, mszHostName, null,
         id, bValidate);
      DataExchange.DataTransfer(mRpmServerComboBox, mszRpmServerName, null,
                                id, bValidate);
      DataExchange.DataTransfer(mCntrlPortTextField, mszPort, null,
         id, bValidate);
   }

   /**
    * The getters read the live controls rather than the static strings, so they return whatever is
    * currently typed.
    */
   public String		getUserName()
   {
      return mCntrlUserNameTextField.getText();
   }

   public String		getPassword()
   {
      return mCntrlPasswordTextField.getText();
   }

   public String        getHostName()
   {
      return mCntrlHostNameTextField.getText();
   }

   /**
    * Sets both the static value, which every instance shares, and the visible field.
    */
   public void         setHostName(String sHostName)
   {
      this.mszHostName = sHostName;
      mCntrlHostNameTextField.setText(sHostName);
   }

   public String		getPort()
   {
      return mCntrlPortTextField.getText();
   }

   public void          setPort(String sPort)
   {
      this.mszPort = sPort;
      mCntrlPortTextField.setText(sPort);
   }

   /**
    * Returns the localized label text for HTTP or HTTPS taken from the bundle, not a fixed scheme
    * string.
    */
   public String        getProtocol()
   {
      return mszProtocol;
   }

   public void          setProtocol(String sProtocol)
   {
      this.mszProtocol = sProtocol;
   }

   public void          collectHostName()
   {
      collectHostName("localHost");
   }

   /**
    * Sets mbCollectHostName and pre-fills the host field through setHostName, which also updates
    * the shared static host value.
    */
   public void          collectHostName(String szHostName)
   {
      mbCollectHostName = true;
      setHostName(szHostName);
   }

   public String getRpmServerName()
   {
      // returns the rpm server currently selected in the combo box
      return (String) mRpmServerComboBox.getSelectedItem();

   }

   public String getRpmServerAddress()
   {
      int curSelectIndex = mRpmServerComboBox.getSelectedIndex();
      // Index 1 of each server record is the address. With no selection or a typed name,
      // getSelectedIndex is -1 and null is returned.
      if (curSelectIndex < 0)
         return null;
      return (String) ((Vector)(this.rpmServerVector.elementAt(curSelectIndex))).elementAt(1);

   }

   /**
    * Same lookup as getRpmServerAddress, but reads field 2 of the record.
    */
   public String getRpmServerProtocol()
   {
      int curSelectIndex = mRpmServerComboBox.getSelectedIndex();
      if (curSelectIndex < 0)
         return null;
      return (String) ((Vector)(this.rpmServerVector.elementAt(curSelectIndex))).elementAt(2);
   }

   /**
    * Same lookup again, reading field 3, the application.
    */
   public String getRpmServerApplication()
   {
      int curSelectIndex = mRpmServerComboBox.getSelectedIndex();
      if (curSelectIndex < 0)
         return null;
      return (String) ((Vector)(this.rpmServerVector.elementAt(curSelectIndex))).elementAt(3);
   }

   /**
    * Merges the file's key=value pairs into the shared loginProperties. A missing or unreadable
    * file, like any other failure, is rethrown as a plain Exception that carries only the message
    * text.
    */
   public static void   readINIFile(String sFileName) throws Exception
   {
      try
      {
         File f = new File(sFileName);
         if (!f.exists()) {
            throw new Exception("File not found");
         }
         if (!f.canRead()) {
            throw new Exception("Cannot read file");
         }

         FileInputStream m_sVal = new FileInputStream(f);
         loginProperties.load(m_sVal);
         m_sVal.close();
      }
      catch (Exception e )
      {
         throw new Exception(e.getMessage());
      }
   }

   /**
    * Rebuilds and stores the shared properties. User and host come from the text fields; port and
    * current server come from the static values. Only non-empty values overwrite old keys, so
    * clearing a field keeps the previously saved value.
    */
   public void writeINIFile()
   {
      try
      {
         // mkdirs creates any missing parent directories and does nothing when they already exist.
         new File(LoginDlg.LOGIN_INI_PATH).mkdirs();
         FileOutputStream ostream = new FileOutputStream(LoginDlg.LOGIN_INI);
         mszUserName = mCntrlUserNameTextField.getText();
         mszHostName = mCntrlHostNameTextField.getText();

         if (mszUserName != null && mszUserName.length() > 0)
         {
            loginProperties.setProperty("username", mszUserName);
         }

         if (mszHostName != null && mszHostName.length() > 0)
         {
            loginProperties.setProperty("hostname", mszHostName);
         }

         if (mszPort != null && mszPort.length() > 0)
         {
            loginProperties.setProperty("port", mszPort);
         }
         // The test uses the static name, but the value stored is the combo box's current
         // selection.
         if (mszRpmServerName != null && mszRpmServerName.length() > 0)
         {
            loginProperties.setProperty("current_rpm_server", getRpmServerName());

         }

         // first wipe out the previous RPM server entries
         int i = 0;
         // Removes rpm_server_0, 1 and so on until the first missing key. For example, five old
         // entries and three new ones leave no stale rpm_server_3 or rpm_server_4 behind.
         try
         {
            while ( loginProperties.remove("rpm_server_"+(i++)) !=
                                   null);
         }
         catch (Exception e) {}

         // write all the rpm server in the vector to the properties
         // NOTE: for the properties save, the key and value must be of string type,
         //       otherwise, later get from the loginProperties gets the null value
         for (int j=0; j<rpmServerVector.size(); j++)
         {
            Vector oneRpmData = (Vector)rpmServerVector.elementAt(j);
            String rpmServerName = (String)oneRpmData.elementAt(0);
            String rpmServerAddress = (String)oneRpmData.elementAt(1);
            String rpmServerProtocol = (String)oneRpmData.elementAt(2);
            String rpmServerApplication = (String)oneRpmData.elementAt(3);
            // Entries are joined with semicolons in the same four-field order that onInitDialog
            // splits them.
            loginProperties.setProperty("rpm_server_" + j,
                                        rpmServerName + ";" +
                                        rpmServerAddress + ";" +
                                        rpmServerProtocol + ";" +
                                        rpmServerApplication);
         }

         // store writes the header line followed by every key. Any failure while saving falls into
         // the empty catch, so a failed save is not reported.
         loginProperties.store(ostream, "ProjectConsole Login Properties");
         ostream.close();
      }
      catch (Exception whocares)
      {}
   }

   public void updateRpmServerComboBoxModel(Vector rpmServerData,
                                            String selectedServerName)
   {
      // Combo entries come from field 0 of each record, in order, so combo index i equals record
      // index i. A null or empty name leaves a null slot instead of shifting the array, which
      // keeps that alignment.
      String [] serverNames = new String[rpmServerData.size()];

      String       name = null;

      for (int i=0; i<rpmServerData.size(); i++)
      {
         name = (String)((Vector) rpmServerData.elementAt(i)).elementAt(0);
         if (name != null && name.length() > 0)
         {
            serverNames[i] = name;
         }
      }
      mRpmServerComboBox.setModel( new DefaultComboBoxModel(serverNames));
      // With a null selection, DefaultComboBoxModel keeps its first element selected when the
      // array is non-empty. The shared mszRpmServerName still becomes null.
      if (selectedServerName != null)
         mRpmServerComboBox.setSelectedItem(selectedServerName);
      // save the vector
      rpmServerVector = rpmServerData;
      // update the selected rpmServerName in the static variable
      mszRpmServerName = selectedServerName;
   }

   class RpmConfigButtonActionListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e) {
         // Opens the modal configuration dialog on a new frame, seeded with the current records.
         // Only on OK are the edited records and selection installed and saved at once; cancelling
         // changes nothing.
         RpmServerConfigDlg rpmDlg = new RpmServerConfigDlg(new JFrame(), true,
            "IDD_RPM_SERVER_CONFIG_DIALOG", szResource);
         Vector dataheader = new Vector();
         rpmDlg.setTableData(rpmServerVector);
         if (rpmDlg.showDialog() == RpmServerConfigDlg.OK_OPTION)
         {
            updateRpmServerComboBoxModel(rpmDlg.getTableData(),
                                         rpmDlg.getSelectedServerName());
            writeINIFile();
         }

      }
   }

   class ProtocolButtonActionListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         // Both buttons run this same check. Any state other than HTTP selected yields the HTTPS
         // label.
         if(httpButton.isSelected())
         {
               mszProtocol = ResourceLoaderHelper.getMessage(mResourceBundle,
                     "IDD_LOGIN_DLG_HTTP_PROTOCOL_LABEL");
         }
         else
         {
            mszProtocol = ResourceLoaderHelper.getMessage(mResourceBundle,
                  "IDD_LOGIN_DLG_HTTPS_PROTOCOL_LABEL");
         }
      }
   }

   class FieldActionListener implements ActionListener
    {
        // Process events from Hostname, username, password, and port fields
        public void actionPerformed(ActionEvent evt)
        {
            // Pressing Enter in the user, password, host or port field triggers onOk, the same as
            // the OK button.
            onOk();
        }
    }
}
