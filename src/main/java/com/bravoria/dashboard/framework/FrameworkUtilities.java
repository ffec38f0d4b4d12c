/*
 * Manages the client's login session with a Dashboard server reached over RMI. The server,
 * application and user handles, the three role flags and the connection settings are static, so
 * every instance shares one session. connect (user logon) and sysConnect (system logon plus a
 * separate security or RPM login) take host, port and protocol from the applet code base or a
 * login dialog. They then call connectToDashboardServer and log in, looping through retry dialogs
 * until success or until exitApp logs out and ends the run. Static helpers show an about box, open
 * HTML files, show delete errors and fetch URL text, including credentials resolved from a key.
 */
package com.bravoria.dashboard.framework;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.IServer;
import com.bravoria.dashboard.clientinterfaces.rmi.IUserMD;
import com.bravoria.dashboard.jaf.AppletEx;
import com.bravoria.dashboard.jaf.LoginDlg;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.utilities.DashSecurityManager;
import com.bravoria.dashboard.utilities.GlobalConstants;
import com.bravoria.dashboard.utilities.PJCRPMServices;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Naming;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * The constructor does nothing, so creating more instances neither resets nor duplicates the
 * shared static state.
 */
public class FrameworkUtilities

{


    /**
     * Set by connectToDashboardServer, which assigns it directly as well as returning it. Cleared
     * by exitApp and at the start of each connect attempt.
     */
    protected static IServer          mServer                = null;
    /**
     * Session returned by a logon call; the login loops call logout on it before each new attempt,
     * and showAboutBox asks it for the server version.
     */
    protected static IApplication     mApp                   = null;
    protected static IUserMD          mUser                  = null;
    /**
     * Role flags: doLogin fills them from the user record, doAnalyzerSysLogin forces them true,
     * and setRoles copies one administrator check into all three.
     */
    protected static boolean          isAdministrator        = false;
    protected static boolean          isDesigner             = false;
    protected static boolean          isSuperUser            = false;

    static String                szResourceBundle       = "com.bravoria.dashboard.framework.FrameworkResources";
    /**
     * Loaded once when the class initialises; the dialogs and messages below all read their text
     * from this bundle, and the login dialog is built from the same bundle name.
     */
    static ResourceBundle        bundle                 = ResourceBundle.getBundle(szResourceBundle);

    /**
     * Connection settings written by connect and sysConnect, from the applet code base, applet
     * parameters or the login dialog, and later read by the login calls and the getters.
     */
    protected static String           szHostName             = null;
    protected static String           szUsername             = null;
    protected static String           szPassword             = null;
    protected static String           szPort                 = null;
    protected static String           szProtocol             = null;
    /**
     * Set only from the login dialog in sysConnect; doSysLogin passes the address, protocol and
     * application to the RPM login when there is no applet.
     */
    protected static String           szRpmServerName        = null;
    protected static String           szRpmServerAddress     = null;
    protected static String           szRpmServerProtocol    = null;
    protected static String           szRpmServerApplication = null;
    /**
     * Read from applet parameters in sysConnect and handed to DashSecurityManager before the
     * system login.
     */
    protected static String           szDashSSNSessionCookie = null;
    protected static String           szDashJSessionCookie   = null;
    
    public FrameworkUtilities() 
    {
    }
    
    /**
     * Passes false for bForceDialog, so an applet's username or key parameters can skip the login
     * dialog.
     */
    public boolean connect(AppletEx frmApp)
    {
        return connect(frmApp,false);
    }
    
    /**
     * Passes false for bForceDialog, so an applet's session cookie parameters are used instead of
     * the dialog.
     */
    public boolean sysConnect(AppletEx frmApp)
    {
        return sysConnect(frmApp,false);
    }    

    /**
     * Requires connectToDashboardServer to have set mServer; otherwise it returns false without
     * trying. Any failure is rethrown as a plain Exception carrying only the message, which
     * connect then classifies by its text.
     */
    public boolean doLogin() throws Exception
    {
        if (mServer == null)
            return false;
        
        try
            {
                mApp = mServer.UserLogon(szUsername, szPassword, "TstD1");  
                // The user record is looked up under the same name used to log on, and the role
                // flags are copied from it.
                mUser = mApp.getUserMDs().getItem(szUsername);
                isAdministrator = mUser.getIsAdministrator();
                isDesigner = mUser.getIsDesigner();
                isSuperUser = mUser.getIsSuperUser();
                return true;
            }
        catch(Exception e) { throw new Exception(e.getMessage()); }
    }

    /*
     * Without an applet the administrator role comes from the RPM services,
     * otherwise from the security manager. All roles follow that flag.
     */
    public void setRoles(AppletEx appletContext)
    {
        if (appletContext==null)
            isAdministrator = PJCRPMServices.isAdmin();
        else
            isAdministrator = DashSecurityManager.isAdmin();
        
        // Designer and super-user get no check of their own here, so a non-administrator ends with
        // all three flags false.
        isDesigner = isAdministrator;
        isSuperUser = isAdministrator;
        
    }
    
    
    
    /**
     * Always connects to localhost, whatever szHostName holds, and uses the fixed system logon and
     * system user. All roles are granted without checking the user record. If no server is found,
     * the call on the null handle throws and is rethrown as an Exception.
     */
    public boolean doAnalyzerSysLogin() throws Exception
    {
        try
            {
                mServer = connectToDashboardServer("localhost");
                mApp = mServer.systemLogon("dashsysID");  
                mUser = mApp.getUserMDs().getItem("dashboardsystem");
                isAdministrator = true;
                isDesigner = true;
                isSuperUser = true;
                return true;
            }
        catch(Exception e) { throw new Exception(e.getMessage()); }
    }

    /**
     * Returns null on success and error text otherwise instead of throwing. The Dashboard side
     * always uses the system logon; the user's own credentials go only to the RPM services or the
     * security manager.
     */
    public String doSysLogin(AppletEx appletContext) throws Exception
    {
        if (mServer == null)
            return "Unable to locate Dashboard server connection";

        try
            {
                String rpmError = null;
                mApp = mServer.systemLogon("dashsysID");  
                mUser = mApp.getUserMDs().getItem("dashboardsystem");

                // Without an applet, log in through the RPM services
                if (appletContext==null) 
                {
                    rpmError = PJCRPMServices.doLogin(szUsername, szPassword, szRpmServerAddress, szRpmServerProtocol, szRpmServerApplication);
                    if (rpmError!=null)
                        return rpmError;
                }
                else
                {
                    // Uses the host, port and protocol taken from the applet code base in
                    // sysConnect, along with any cookies set there.
                    if (DashSecurityManager.doLogin(szUsername,szPassword,szHostName,szPort,szProtocol)) 
                       ; // success
                    else
                        return "Error logging into the ProjectConsole server";
                }
                
                // Roles are set only after the outside login has succeeded; an earlier return
                // leaves the previous flags in place.
                setRoles(appletContext);
                return null;
            }
        catch(Exception e) 
        { 
            e.printStackTrace();
            return e.getMessage(); 
        }
    }    
    
    
    /**
     * Applet runs push host, port and protocol from the code base into DashSecurityManager before
     * the loop. Runs without an applet start from localhost and let the dialog choose. Returns
     * true only after doSysLogin reports no error; every other exit path goes through exitApp and
     * returns false.
     */
    public boolean sysConnect(AppletEx frmApp, boolean bForceDialog)
    {
        Frame frmFrame = null;
        if (frmApp == null)
            szHostName = "localhost";
        else {
            szHostName = frmApp.getCodeBase().getHost();
            DashSecurityManager.setHostName(szHostName);
            szPort = Integer.toString(frmApp.getCodeBase().getPort());
            DashSecurityManager.setPort(szPort);
            szProtocol = frmApp.getCodeBase().getProtocol();
            DashSecurityManager.setProtocol(szProtocol);
        }

        // The frame owns the login dialog; without an applet a new, unshown Frame is created for
        // that.
        if (frmApp != null)
            frmFrame =  frmApp.getFrame();
        else
            frmFrame = new Frame();
       
      String msg = null;
      boolean bRetryLogin = false;
      int counter = 0;
      
        // set ServerLocation
        try { ServletHelper.setServletLocation( new URL( frmApp.getDocumentBase(), "dash" ).toString() ); } catch( Exception e ) { }

      // Each pass logs out any earlier session, collects credentials, connects and logs in.
      // Without an applet the servlet-location step above hits a null frmApp, and its empty catch
      // skips that step.
      while(true)
      {
         try
         {
            // Logout errors are ignored so that a dead or half-open session cannot block a new
            // attempt.
            if (mApp != null) 
                mApp.logout();
         } 
         catch (Exception e) {}
                
            try
            {
                // On this path only cookies, port and protocol are set; szUsername and szPassword
                // keep whatever values an earlier call left, null on a first run.
                if (frmApp != null && bForceDialog==false)
                {
                    // take the session cookies from the applet parameters
                    szDashSSNSessionCookie = frmApp.getParameter("dashSSNSessionCookie");
                    szDashJSessionCookie = frmApp.getParameter("dashJSessionCookie");
                    DashSecurityManager.setCookies(szDashSSNSessionCookie,szDashJSessionCookie);
                    szPort = Integer.toString(frmApp.getCodeBase().getPort());
                    szProtocol = frmApp.getCodeBase().getProtocol();
                }
                else
                {                
                    // Shown on a forced retry or when there is no applet; it also collects the RPM
                    // server settings used by doSysLogin.
                    LoginDlg ld = new LoginDlg(frmFrame,true,"IDD_LOGIN_DLG",szResourceBundle);  
                    
                    // Only an application run asks for a host name, with localhost offered as the
                    // value.
                    if (frmApp == null)
                        ld.collectHostName("localhost");
                    
                    if ((ld.showDialog()==LoginDlg.OK_OPTION))
                    {
                        szUsername = ld.getUserName();
                        szPassword = ld.getPassword();
                        
                        // Port and protocol come from the dialog even for an applet, replacing the
                        // code-base values; the host stays from the code base unless there is no
                        // applet.
                        szPort = ld.getPort();
                        szProtocol = ld.getProtocol();

                        szRpmServerName = ld.getRpmServerName();
                        szRpmServerAddress = ld.getRpmServerAddress();
                        szRpmServerProtocol = ld.getRpmServerProtocol();
                        szRpmServerApplication = ld.getRpmServerApplication();
                
                        if (frmApp == null) {
                            //only when running as an application
                            szHostName = ld.getHostName();
    
                            // Blank entries fall back to defaults, so an empty host and empty port
                            // become "localhost" and "80".
                            if ((szHostName == null) || szHostName.equals("")) szHostName = "localhost";
    
                            szPort = ld.getPort();
                            if ((szPort == null) || szPort.equals(""))
                                szPort = "80";
                        }
    
                        // Called only after OK, so a cancelled dialog writes nothing through it.
                        ld.writeINIFile();
                        ld.dispose();
                    }
                    else {
                        // Cancelling ends the whole run: exitApp calls System.exit without an
                        // applet, or sends the applet to the login-failed page.
                        exitApp(frmApp);
                        return false;
                    }
                }
                        
                // Both the applet and the application path connect to szHostName, whichever of
                // code base or dialog set it last.
                mServer = connectToDashboardServer(szHostName);
                if (mServer == null)
                {
                    msg = ResourceLoaderHelper.getMessage(bundle, "IDD_LOGIN_DLG_FAILURE_SERVER_MSG");
                    throw new Exception(msg);
                }
                    
                // A null result is the success signal; any text is the reason the login failed.
                msg = doSysLogin(frmApp);
                  
                if (msg == null) // login succeeded
                    break;
                    
                // Without an applet the failure is shown and the loop returns to the dialog. With
                // an applet, exitApp is called straight away and no message is shown.
                if (frmApp == null) {
                    String sTitle = ResourceLoaderHelper.getMessage(bundle, "IDD_LOGIN_DLG_FAILURE_TITLE");
                    String szServerMsg = ResourceLoaderHelper.GetMessage(bundle, "IDS_LOGIN_FAILED_SERVER_DIALOG_MESSAGE", new String[] {msg} );
                    OptionPaneEx.showMessageDialog(szServerMsg,sTitle,JOptionPane.INFORMATION_MESSAGE);
                }
                else {
                    exitApp(frmApp);
                    return false;
                }
            }
            catch(Exception e)
            {
                if (counter != 0)
                {
                    exitApp(frmApp);
                    return false;
                }
                
                // Messages are chosen by searching e.toString(), which begins with the exception
                // class name. For example, "java.lang.Exception: Invalid password" lowercases to
                // contain "invalid password" at a positive index, so the password message is
                // chosen.
                msg = ResourceLoaderHelper.getMessage(bundle, "IDD_LOGIN_DLG_FAILURE_TITLE");
                String errorMsg = e.toString();
                String szUserMsg = null;

                // A null mServer means the RMI lookup failed, so the server message is shown
                // whatever the exception text says.
                if (mServer == null) 
                {
                    msg = ResourceLoaderHelper.getMessage(bundle, "IDD_LOGIN_DLG_FAILURE_TITLE");
                    szUserMsg = ResourceLoaderHelper.getMessage(bundle, "IDD_LOGIN_DLG_FAILURE_SERVER_MSG");
                }
                else
                if (errorMsg.toLowerCase().indexOf("invalid password") > 0)
                    szUserMsg = ResourceLoaderHelper.getMessage(bundle, "IDD_LOGIN_INVALID_PASSWORD_MSG");
                else if ((errorMsg.toLowerCase().indexOf("does not exist") > 0) ||
                         (errorMsg.toLowerCase().indexOf("invalid login") > 0))
                    szUserMsg = ResourceLoaderHelper.getMessage(bundle, "IDD_LOGIN_INVALID_USERNAME_MSG");
                else
                    szUserMsg = ResourceLoaderHelper.GetMessage(bundle, "IDD_LOGIN_OTHER_ERROR_MSG", new String[] { e.getMessage() } );

                // yes/no buttons so the user can quit
                if ( OptionPaneEx.showConfirmDialog(szUserMsg,msg,JOptionPane.YES_NO_OPTION) != 0)
                {
                    // Reached when the confirm dialog returns anything but 0, the Yes button; Yes
                    // falls through and the loop tries again.
                    exitApp(frmApp);
                    return false;
                }
            }
        }
        
        return true;
    }

    /**
     * User logon: the credentials are checked by the Dashboard server itself through doLogin. An
     * applet's host, port and protocol come from its code base and are not passed to
     * DashSecurityManager.
     */
    public boolean connect(AppletEx frmApp, boolean bForceDialog)
    {
        Frame frmFrame = null;
        if (frmApp == null)
            szHostName = "localhost";
        else {
            szHostName = frmApp.getCodeBase().getHost();
            szPort = Integer.toString(frmApp.getCodeBase().getPort());
            szProtocol = frmApp.getCodeBase().getProtocol();
        }

        if (frmApp != null)
            frmFrame =  frmApp.getFrame();
        else
            frmFrame = new Frame();
       
      String msg = null;
      boolean bRetryLogin = false;
      
        // set ServerLocation
        try { ServletHelper.setServletLocation( new URL( frmApp.getDocumentBase(), "dash" ).toString() ); } catch( Exception e ) { }

      // credentials or a key passed as applet parameters skip the login dialog
      boolean bAutoLogin = false;
      String sKey = null;
      // A username or key applet parameter turns on auto-login; with a forced dialog or no applet,
      // the dialog is always used.
      if (frmApp != null && bForceDialog==false)
      {
          szUsername = frmApp.getParameter("username");
          szPassword = frmApp.getParameter("password");
          sKey = frmApp.getParameter("key");
          if (szUsername != null || sKey != null)
              bAutoLogin = true;
      }

      while(true)
      {
         try
         {
            if (mApp != null) 
                mApp.logout();
         } 
         catch (Exception e) {}
                
            try
            {
                // Handles are cleared on every pass, so a null mServer in the catch block means
                // that this pass's lookup failed, not an earlier one.
                mServer = null;
                mApp = null;
                mUser = null;
                 
                // With auto-login by username, the applet's username and password parameters are
                // used as they stand, without a dialog.
                if (!bAutoLogin)
                {
                    LoginDlg ld = new LoginDlg(frmFrame,true,"IDD_LOGIN_DLG",szResourceBundle);
                    
                    if (frmApp == null)
                        ld.collectHostName("localhost");
                        
                    if ((ld.showDialog()==LoginDlg.OK_OPTION))
                    {
                        szUsername = ld.getUserName();
                        szPassword = ld.getPassword();
                
                        // With an applet, host, port and protocol stay as taken from the code
                        // base; only an application run reads them from the dialog.
                        if (frmApp == null) {
                            //only when running as an application
                            szHostName = ld.getHostName();
       
                            if ((szHostName == null) || szHostName.equals("")) szHostName = "localhost";
       
                            szPort = ld.getPort();
                            if ((szPort == null) || szPort.equals(""))
                                szPort = "80";
                               
                            szProtocol = ld.getProtocol();
                        }
       
                        ld.writeINIFile();
                        ld.dispose();
                    }
                    else {
                        exitApp(frmApp);
                        return false;
                    }
                }
                else if (sKey != null)
                {
                    // resolve the key to a username and password through the servlet
                    String[] usernameAndPassword = getUsernameAndPassword(new URL(frmApp.getDocumentBase(), "dash").toString(), sKey);
                    // When the key cannot be resolved, blank credentials are used, so the logon
                    // that follows fails and auto-login exits.
                    if (usernameAndPassword != null)
                    {
                        szUsername = usernameAndPassword[0];
                        szPassword = usernameAndPassword[1];
                    }
                    else
                    {
                        szPassword = "";
                        szUsername = "";
                    }
                }
                        
                    // The lookup result is stored in mServer both by connectToDashboardServer and
                    // by this assignment.
                    mServer = connectToDashboardServer(szHostName);
                    if (mServer == null)
                    {
                        msg = ResourceLoaderHelper.getMessage(bundle, "IDD_LOGIN_DLG_FAILURE_SERVER_MSG");
                        throw new Exception(msg);
                    }
                    
                    // The boolean result can be false only when mServer is null, which was just
                    // ruled out; failures arrive as exceptions instead.
                    doLogin();

                    break;  // login succeded!
            }
            catch(Exception e)
            {
                // An auto-login failure exits at once with no dialog, because the loop would
                // otherwise repeat with the same applet parameters.
                if (bAutoLogin)
                {
                    exitApp(frmApp);
                    return false;
                }
                
                msg = ResourceLoaderHelper.getMessage(bundle, "IDD_LOGIN_DLG_FAILURE_TITLE");
                String errorMsg = e.toString();
                String szUserMsg = null;

                if (mServer == null) 
                {
                    msg = ResourceLoaderHelper.getMessage(bundle, "IDD_LOGIN_DLG_FAILURE_TITLE");
                    szUserMsg = ResourceLoaderHelper.getMessage(bundle, "IDD_LOGIN_DLG_FAILURE_SERVER_MSG");
                }
                else
                if (errorMsg.toLowerCase().indexOf("invalid password") > 0)
                    szUserMsg = ResourceLoaderHelper.getMessage(bundle, "IDD_LOGIN_INVALID_PASSWORD_MSG");
                else if ((errorMsg.toLowerCase().indexOf("does not exist") > 0) ||
                         (errorMsg.toLowerCase().indexOf("invalid login") > 0))
                    szUserMsg = ResourceLoaderHelper.getMessage(bundle, "IDD_LOGIN_INVALID_USERNAME_MSG");
                else
                    szUserMsg = ResourceLoaderHelper.GetMessage(bundle, "IDD_LOGIN_OTHER_ERROR_MSG", new String[] { e.getMessage() } );

                // yes/no buttons so the user can quit
                if ( OptionPaneEx.showConfirmDialog(szUserMsg,msg,JOptionPane.YES_NO_OPTION) != 0)
                {
                    exitApp(frmApp);
                    return false;
                }
            }
        }
        
        return true;
    }
    
    public IServer getServerObject()
    {
        return mServer;
    }

    public IApplication getApplicationObject()
    {
        return mApp;
    }
    
    public IUserMD getUserObject()
    {
        return mUser;
    }
    
    /**
     * These static getters read the shared flags; they are false until a login or setRoles has set
     * them.
     */
    public static boolean getIsAdministrator() 
    {
            return isAdministrator;    
    }

    public static boolean getIsDesigner() 
    {
            return isDesigner;    
    }
    
    public static boolean getIsSuperUser() 
    {
            return isSuperUser;    
    }

    /**
     * Returns the name from the last attempt, whether typed, read from an applet parameter or
     * resolved from a key.
     */
    public String getUserName() 
    {
            return szUsername;    
    }

    public String getPassword() 
    {
            return szPassword;    
    }
    
    public static String getServerHostname() 
    {
            return szHostName;    
    }

    public static String getServerPort() 
    {
            return szPort;    
    }

    public static String getRpmServerName() 
    {
            return szRpmServerName;    
    }

    public static String getRpmServerProtocol() 
    {
            return szRpmServerProtocol;    
    }
    
    public static String getRpmServerAddress() 
    {
            return szRpmServerAddress;    
    }
    
    public static String getRpmServerApplication() 
    {
            return szRpmServerApplication;    
    }

    /**
     * Every value starts as "TBD" and stays so when build.properties is missing or no session
     * exists. Any failure while building the dialog is printed rather than thrown.
     */
    public static void showAboutBox() {

        String sBuildNumber = "TBD";
        String sServerVerion = "TBD";
        String sStage = "TBD";

        try 
        {
            // A missing resource gives a null stream, and props.load then throws; the empty catch
            // keeps the defaults.
            InputStream is = ResourceLoaderHelper.class.getResourceAsStream ("/build.properties");
            Properties props = new Properties ();
            props.load (is);
            sBuildNumber = props.getProperty("BUILD_NUMBER", "TBD" );
            sStage       = props.getProperty("STAGE_LABEL",  "TBD" );
            is.close ();
        } catch (Exception e) { }
        
        try { 
            // The server version is fetched only when a session exists; errors from that remote
            // call are ignored.
            if( mApp != null ) 
            sServerVerion = mApp.getVersion("DashboardServer");
            
        } catch( Exception e) { }
        
        try 
        {
            // create the translated strings
            String sBuildLabel = ResourceLoaderHelper.GetMessage(bundle, "IDS_VERSION_TEXT", new String[] { sServerVerion, sBuildNumber, sStage } );
            // Both messages receive the same three arguments; each bundle entry chooses which of
            // them it shows.
            String sCopyright  = ResourceLoaderHelper.GetMessage(bundle, "IDS_COPYRIGHT_TEXT", new String[] { sServerVerion, sBuildNumber, sStage  } );
            String sDlgLabel  = ResourceLoaderHelper.getMessage(bundle, "IDS_ABOUT_TITLE" );

            JPanel mainPanel = new JPanel( new BorderLayout() );
            JPanel topPanel = new JPanel( new BorderLayout() );
            JPanel bottomPanel = new JPanel( new BorderLayout() );
            
            Image topImage = ResourceLoaderHelper.getImageFromJar("/images/aboutTop.gif"); 
            Image bottomImage = ResourceLoaderHelper.getImageFromJar("/images/aboutBottom.gif"); 
            Image leftImage = ResourceLoaderHelper.getImageFromJar("/images/javaLogo.gif"); 

            topPanel.setBackground(Color.white);
            topPanel.add(new JLabel(new ImageIcon(topImage)), BorderLayout.NORTH);
    
            JTextArea lblSoftwareVersion = new JTextArea();
            lblSoftwareVersion.setEditable( false );
            lblSoftwareVersion.setBorder( new EmptyBorder(5,5,5,5) );
            lblSoftwareVersion.setText( sBuildLabel );
            Font ft = lblSoftwareVersion.getFont();
            lblSoftwareVersion.setFont(new Font("ARIAL",Font.BOLD,12));
            topPanel.add(lblSoftwareVersion, BorderLayout.CENTER);
            
            topPanel.add(new JLabel(new ImageIcon(bottomImage)), BorderLayout.SOUTH);
            bottomPanel.setBackground(Color.white);
            
            JTextArea lblCopyright = new JTextArea();
            lblCopyright.setEditable( false );
            lblCopyright.setBorder( new EmptyBorder(5,5,5,5) );
            lblCopyright.setText(sCopyright);
            lblCopyright.setLineWrap(true);
            lblCopyright.setWrapStyleWord(true);
            lblCopyright.setRows(11);        
            ft = lblCopyright.getFont();
            lblCopyright.setFont(new Font("ARIAL",Font.PLAIN,10));
            
            bottomPanel.add(lblCopyright, BorderLayout.CENTER);
            bottomPanel.add(new JLabel(new ImageIcon(leftImage)), BorderLayout.EAST);
        
            mainPanel.setBackground(Color.white);
            mainPanel.setBorder( new EmptyBorder(5,5,5,5) );
            mainPanel.add(topPanel, BorderLayout.NORTH);
            mainPanel.add(bottomPanel, BorderLayout.CENTER);
            
            // The dialog is modal, so show blocks the caller until the user closes it.
            JDialog dlgAbout = new JDialog( OptionPaneEx.getCurrentFrame(), sDlgLabel, true );
            dlgAbout.getContentPane().add(mainPanel);
            dlgAbout.setResizable(false);
            dlgAbout.setLocation(100,100);
            dlgAbout.pack();
            dlgAbout.show();

        } catch( final Throwable t ) 
        {
            System.out.println("Exception caught: " + t);
        }
            
        
    }

    public static void showHtml(AppletEx applet, String sLocalFile)
    {
        if (applet == null)
        {
            try
            {
                File f = new File(sLocalFile);
                sLocalFile = f.getCanonicalPath();
                
                Runtime.getRuntime().exec( new StringBuffer("cmd /c \"").append(sLocalFile).append("\"").toString() ) ;
            }
            catch (Throwable e)
            {
            }
        }
        else
            try  { applet.getAppletContext().showDocument(new URL(applet.getCodeBase().toString() + sLocalFile ),"_blank" ); } catch (Exception e) { }
    }
        
    /**
     * Logout errors, including one from a null mApp, are ignored, and all handles are cleared.
     * Without an applet the JVM then exits; with one, the browser is sent to the login-failed page
     * under the code base.
     */
    public void exitApp(AppletEx applet) 
    {
        try { mApp.logout(); }catch(Exception e) {}
        mServer = null;
        mApp = null;
        mUser = null;
        if (applet==null)
            System.exit( 0 );
        else
        {
            try  { applet.getAppletContext().showDocument(new URL(applet.getCodeBase().toString() + "/projectconsole/pjc/html/login_failed.html" ) ); } catch (Exception e) { }
          
        }
    }
    
    /**
     * Removes everything up to and including the RMI exception prefix, so "x
     * java.rmi.RemoteException: Item in use" is shown as " Item in use".
     */
    public static void displayDeleteError(String szServerMsg)
    {
        String sTitle = ResourceLoaderHelper.getMessage(bundle, "IDS_DELETE_ERROR_TITLE");
        String msg = szServerMsg;
        int index = msg.indexOf("java.rmi.RemoteException:");
        if (index > 0)
            msg = msg.substring(index + "java.rmi.RemoteException:".length());
        
        OptionPaneEx.showMessageDialog(msg,sTitle,JOptionPane.ERROR_MESSAGE);

    }

    static public String loadURL( String sUrl )
    {    
      StringBuffer sb = new StringBuffer();
        try 
        {
            URL cgiBaseURL = new URL("http://");
            URL cgiURL = new URL(cgiBaseURL, sUrl);
            try 
            {
                BufferedReader in = new BufferedReader(new InputStreamReader(cgiURL.openStream()));
                try 
                {
                    String s;
                        while ((s = in.readLine()) != null)
                            sb.append(s);
                } catch(Exception ioe) 
                {
                    sb = new StringBuffer("fail");
                    System.err.println("copying: " + ioe);
                }
            } catch ( IOException e ) 
            {
                sb = new StringBuffer("fail");
                System.err.println("ex: " + e);
            }
        } catch ( MalformedURLException me ) 
        {
            sb = new StringBuffer("fail");
            System.err.println("new URL threw ex: " + me);
        } 
        
        return sb.toString();
    }
    
    /**
     * Pairs with a null value are left out, and spaces become '+', with no other encoding. For
     * example, {{"operation","userinfo"},{"key","a b"}} gives sUrl +
     * "?operation=userinfo&key=a+b".
     */
    static public String loadURL( String sUrl, String[][] sPostData )
    {    
      StringBuffer sParms = new StringBuffer();
      
      for (int i=0; i<sPostData.length; i++)
          if (sPostData[i][1] != null) {
              if (i>0) 
                  sParms.append( "&" );
              sParms.append(sPostData[i][0]); 
              sParms.append( "=" );
              sParms.append(sPostData[i][1]);
          }
      
      String sUrl2 = sUrl.trim();
        
      return loadURL( new StringBuffer(sUrl2).append( "?" ).append(sParms.toString().replace( ' ', '+') ).toString() );
    }
    
    /**
     * Asks the servlet to map the key to a user and reads the reply as text. The result is null
     * when the reply contains "fail" anywhere, otherwise a two-element array of username and
     * password.
     */
    static public String[] getUsernameAndPassword( String sUrl, String sKey)
    {
      String[][] qa = new String[2][2];
      
      qa[0][0] = "operation";
      qa[0][1] = "userinfo";
      qa[1][0] = "key";
      qa[1][1] = sKey;
        
      String sResponse = loadURL( sUrl, qa );
      if( sResponse.indexOf("fail") >= 0 )
          return null;

      String [] sUserPass = new String[2];
     
      // Finds "username", then the next "=", then the next quote, and takes the text up to the
      // following quote. For username="user1", this yields user1; when no quoted value is found
      // the field is empty.
      int nUserNameStartIndex = sResponse.indexOf( "\"", sResponse.indexOf( "=", sResponse.indexOf( "username", 0 ) ) );
      int nUserNameEndIndex = sResponse.indexOf( "\"", nUserNameStartIndex + 1 );
      if( nUserNameStartIndex < nUserNameEndIndex && nUserNameStartIndex > 0)
      {
          sUserPass[0] = sResponse.substring(nUserNameStartIndex + 1, nUserNameEndIndex);
          sUserPass[0].trim();
      }
      else
          sUserPass[0] = "";
      
      // The password is read the same way as the username, searching from the start of the reply
      // for the word "password".
      int nPasswordStartIndex = sResponse.indexOf( "\"", sResponse.indexOf( "=", sResponse.indexOf( "password", 0 ) ) );
      int nPasswordEndIndex = sResponse.indexOf( "\"", nPasswordStartIndex + 1 );
      if( nPasswordStartIndex < nPasswordEndIndex && nPasswordStartIndex > 0)
      {
          sUserPass[1] = sResponse.substring(nPasswordStartIndex + 1, nPasswordEndIndex);
          sUserPass[1].trim();
      }
      else
          sUserPass[1] = "";

      return sUserPass;
    }
    
    /**
     * Looks up the Dashboard server over RMI on the given host
     * @param  szHostName  host name or address
     * @return the server object, or null if none was found
     */
    public static IServer connectToDashboardServer(String szHostName) {
            String szSrvName = "DashboardServer"; 
            try {
                // The host is resolved to its IP address for the RMI URL; if resolution fails, the
                // name is used as given.
                InetAddress ia = InetAddress.getByName(szHostName);
                szHostName = ia.getHostAddress();
            } catch (Exception e) { }
            
            try {
                // time out abandoned RMI connections after one day
                System.setProperty("sun.rmi.transport.connectionTimeout", "86400000");
            } catch (Exception e) { }
            
            // Ports are tried upward from SERVER_RMI_PORT, one per attempt, for
            // RMI_SERVER_PORT_RETRY attempts: port, port+1, and so on. The first port that answers
            // wins.
            int serverPort = GlobalConstants.SERVER_RMI_PORT; //Dashboard_Server
            String szPwd = "";
            
            // try up to 20 consecutive ports
            for (int i = 0; i < GlobalConstants.RMI_SERVER_PORT_RETRY; i++)
            {
                try 
                {
                    mServer = (IServer)Naming.lookup("rmi://" + szHostName + ":" + (serverPort + i) + "/" + szSrvName);
                    return mServer;
                } catch (Exception e) { mServer = null; }
            }
            
            return mServer;
        }
		
	

}
