/*
 * Sets up the Designer client: it registers the document templates that pair frame, view and
 * document classes, then connects to the server and opens the main frame. openMainFrame keeps
 * calling FrameworkUtilities.sysConnect until the user has designer or super-user rights,
 * sysConnect returns false, or the user declines to retry. On success it runs designerLogon, opens
 * the main-frame document (inside the applet or standalone) and builds the window title from the
 * server names. The static remote references are set there, replaced by onFileOpen's fresh login,
 * and cleared by onExit. openMainFrame looks up the main-frame template that onAppInit registers,
 * so onAppInit has to run first.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.IServer;
import com.bravoria.dashboard.framework.FrameworkUtilities;
import com.bravoria.dashboard.jaf.AppletEx;
import com.bravoria.dashboard.jaf.Application;
import com.bravoria.dashboard.jaf.DocumentTemplate;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.MultiDocumentTemplate;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.jaf.SingleDocumentTemplate;

import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

import netscape.javascript.JSObject;

/**
 * 
 * Main application class for Designer Applet.
 * 
 * 
 */
public class DesignerApp extends Application {
   // Remote Server Objects
   protected static IServer mServer = null;
   /**
    * Static, so every DesignerApp shares one remote application reference; DesignerApplet.dispose
    * reaches it as mApp.mApp to log out. It is null until openMainFrame connects and again after
    * onExit.
    */
   protected static IApplication mApp = null;
   /**
    * Holds the launching applet, or null when running standalone; onFileOpen passes it back to
    * doSysLogin so a reconnect uses the same context.
    */
   protected static AppletEx mAppletEx = null;
   
   // Resource Bundle
   protected String szDesignerResources = "com.bravoria.dashboard.designer.DesignerResources";
   /**
    * Loaded when the object is constructed; ResourceBundle.getBundle throws
    * MissingResourceException if the bundle cannot be found, so a missing bundle makes
    * construction fail.
    */
   protected ResourceBundle rbResourceBundle = ResourceBundle.getBundle(szDesignerResources);

   /**
    * Names under which onAppInit registers templates and by which they are looked up; the register
    * and lookup strings must match exactly.
    */
   static final String MAINFRAME_DOC_TEMPLATE = "MainFrameDocTemplate";
   static final String MAPPING_DOC_TEMPLATE = "MappingDocTemplate";
   static final String TARGET_TABLE_DOC_TEMPLATE = "TargetTableTemplate";
   static final String TEXT_AGENT_DOC_TEMPLATE = "TextAgentTemplate";
   static final String RDSI_AGENT_DOC_TEMPLATE = "RdsiAgentTemplate";
   static final String TRANSFORMATION_DOC_TEMPLATE = "TransformationTemplate";
   static final String COLLECTION_TEMPLATE_DOC_TEMPLATE = "CollectionTemplate";
   static final String COLLECTION_TEMPLATE_MDS_DOC_TEMPLATE = "CollectionMdsTemplate";
   static final String COLLECTION_LOG_DOC_TEMPLATE = "CollectionLogTemplate";
   static final String COLLECTION_LOG_MDS_DOC_TEMPLATE = "CollectionLogMdsTemplate";
   
   /**
   *  Constructor.
   */
   public DesignerApp() {
   }

   /**
    *  Gets the Application object from the server
    */
   public IApplication getServerApplicationObject() {
      // Returns the shared static reference, so the result is null before a successful
      // openMainFrame and after onExit.
      return mApp;
   }

   /**
    * Initialize and lauch the DesignerMainFrame.
    * If the Designer Client is launched as a .JAR/.CLA
    * then the mAppletEx should be null.  Otherwise a valid 
    * AppletEx object needs to be passed in.
    * 
    * @param  mAppletEx AppletEx from which this DesignerApplet is being launched.
    */
    public void openMainFrame(AppletEx mAppletEx) {

      // Set look and feel to windows standard
      try {
         // Any failure, for example the Windows look and feel being unavailable on the platform,
         // is swallowed and the current look and feel stays.
         UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
      } catch (Throwable t) {}
      
      // Relies on onAppInit having registered MAINFRAME_DOC_TEMPLATE.
      DocumentTemplate pDocTemplate = this.getDocumentTemplate(MAINFRAME_DOC_TEMPLATE);
      FrameworkUtilities utils = new FrameworkUtilities();
      // Stays false when the first sysConnect returns false or the user declines a retry; in both
      // cases no main frame is opened.
      boolean frameworkResult = false;
      // The parameter shadows the static field, and only a non-null argument overwrites it, so a
      // standalone call leaves any earlier applet reference in place.
      if (mAppletEx != null)
         DesignerApp.mAppletEx = mAppletEx;

      // Each pass attempts a connection. The loop ends when sysConnect returns false, when
      // permissions pass, or when the user answers anything but yes.
      while (utils.sysConnect(mAppletEx)) {
         // Get remote Objects from FrameworkUtilities
         mServer = utils.getServerObject();
         // Overwritten on every pass, so after a retry the references point to the latest
         // connection.
         mApp = utils.getApplicationObject();

         // check for required permission levels
         frameworkResult = FrameworkUtilities.getIsDesigner() || FrameworkUtilities.getIsSuperUser();
         
         if (frameworkResult) {
            frameworkResult = true;
            // Leaves the loop with frameworkResult true, skipping any further sysConnect call.
            break;
         } else {
            // Both texts come from the designer resource bundle through ResourceLoaderHelper.
            String dialogMessage = ResourceLoaderHelper.getMessage(rbResourceBundle, "IDS_LOGIN_FAILED_PERMISSION_DIALOG_MESSAGE");
            String dialogTitle = ResourceLoaderHelper.getMessage(rbResourceBundle, "IDS_LOGIN_FAILED_DIALOG_TITLE");
            
            int result = JOptionPane.YES_OPTION;
            // Standalone mode shows an ownerless dialog; in applet mode the applet's frame owns it
            // so it stays attached to the page.
            if (mAppletEx == null)
               result = OptionPaneEx.showConfirmDialog(dialogMessage, dialogTitle, JOptionPane.YES_NO_OPTION);
            else
               result = OptionPaneEx.showConfirmDialog(mAppletEx.getFrame(),dialogMessage,dialogTitle,JOptionPane.YES_NO_OPTION);
            // NO or a closed dialog calls exitApp and stops with frameworkResult false; YES goes
            // round again for another sysConnect.
            if (result != JOptionPane.YES_OPTION) {
               utils.exitApp(mAppletEx);
               break;
            }
         }
      }

      // Launch Main Frame
      if (frameworkResult) {
         // A RemoteException here is only printed, and the main frame still opens afterwards.
         try {
            // Remote RPM AppInterface to designerlogon
            mApp.designerLogon("MASTR","dashboardsystem","dashboardsystem");
         } catch (RemoteException pEx) {
            // Goes to standard output only; the user sees no dialog.
            System.out.println("Designer logon failed: " + pEx);
         }
         // Warn that the html page is about to unload
         if (mAppletEx != null) { 
            // Calls the page's setUnloadMessage function through the JavaScript bridge. Any
            // failure, such as no browser window being reachable, is ignored and the frame still
            // opens.
            try {
               // JSObject.getWindow needs the applet instance to find its hosting browser window.
               JSObject win = JSObject.getWindow(mAppletEx);
               win.eval("setUnloadMessage()");                              
            }
            catch (Exception e)
            {
            }                        
            ((SingleDocumentTemplate)pDocTemplate).openDocument(mAppletEx,mApp); 
         }
         else
            pDocTemplate.openDocument(mApp,true);

         // set Main Frame Title
         String szAppName = ResourceLoaderHelper.getMessage(rbResourceBundle, "IDR_APPLICATION_TITLE");
         String szPjcServerLabel = ResourceLoaderHelper.getMessage(rbResourceBundle, "IDD_LOGIN_DLG_PJC_SERVER_LABEL");
         szPjcServerLabel += ":" + FrameworkUtilities.getServerHostname();
         String szRPMServerLabel = ResourceLoaderHelper.getMessage(rbResourceBundle, "IDD_LOGIN_DLG_RPM_SERVER_LABEL");
         szRPMServerLabel += ":" + FrameworkUtilities.getRpmServerName();
         String szTitle = szAppName + " (" + szPjcServerLabel + ", " + szRPMServerLabel + ")";
         // Requires the main frame to exist, which the openDocument calls above provide.
         FrameBase.getMainFrame().setTitle(szTitle); 
      }

   }
   
   /**
   * Called when the application is exiting.
   * All remote references are released in this method.
   */
   public void onExit() {
      // Failures are ignored, including a NullPointerException when mApp was never set, so exit
      // always proceeds.
      try {
         mApp.logout();
      } catch (Exception e) {
      }
      // Clearing the statics drops the remote references before the framework's own exit handling
      // runs.
      mApp = null;
      mServer = null;
      mAppletEx = null;
      // Must stay last so the base-class exit runs after the remote session is released.
      super.onExit();
   }
   
   /**
   * Create and add the document templates.
   */
   public void onAppInit() {

      // Create and add the mapping document template
      addDocumentTemplate(MAPPING_DOC_TEMPLATE, 
         new MultiDocumentTemplate(
            (designerFrameClass == null) ? (designerFrameClass = classForName("com.bravoria.dashboard.designer.DesignerFrame")) : designerFrameClass, 
            (mappingTypeMDViewClass == null) ? (mappingTypeMDViewClass = classForName("com.bravoria.dashboard.designer.MappingTypeMDView")) : mappingTypeMDViewClass, 
            (designerDocumentClass == null) ? (designerDocumentClass = classForName("com.bravoria.dashboard.designer.DesignerDocument")) : designerDocumentClass, 
            "com.bravoria.dashboard.designer.DesignerResources"));
         
      // Create and add the table document template
      addDocumentTemplate(TARGET_TABLE_DOC_TEMPLATE, 
         new MultiDocumentTemplate(
            (designerFrameClass == null) ? (designerFrameClass = classForName("com.bravoria.dashboard.designer.DesignerFrame")) : designerFrameClass, 
            (targetTableMDViewClass == null) ? (targetTableMDViewClass = classForName("com.bravoria.dashboard.designer.TargetTableMDView")) : targetTableMDViewClass, 
            (designerDocumentClass == null) ? (designerDocumentClass = classForName("com.bravoria.dashboard.designer.DesignerDocument")) : designerDocumentClass, 
            "com.bravoria.dashboard.designer.DesignerResources"));
         
      // Create and add the text agent document template
      addDocumentTemplate(TEXT_AGENT_DOC_TEMPLATE, 
         new MultiDocumentTemplate(
            (designerFrameClass == null) ? (designerFrameClass = classForName("com.bravoria.dashboard.designer.DesignerFrame")) : designerFrameClass, 
            (textAgentMDViewClass == null) ? (textAgentMDViewClass = classForName("com.bravoria.dashboard.designer.TextAgentMDView")) : textAgentMDViewClass, 
            (designerDocumentClass == null) ? (designerDocumentClass = classForName("com.bravoria.dashboard.designer.DesignerDocument")) : designerDocumentClass, 
            "com.bravoria.dashboard.designer.DesignerResources"));

      // Create and add the RDSI agent document template
      addDocumentTemplate(RDSI_AGENT_DOC_TEMPLATE, 
         new MultiDocumentTemplate(
            (designerFrameClass == null) ? (designerFrameClass = classForName("com.bravoria.dashboard.designer.DesignerFrame")) : designerFrameClass, 
            (rdsiAgentMDViewClass == null) ? (rdsiAgentMDViewClass = classForName("com.bravoria.dashboard.designer.RDSIAgentMDView")) : rdsiAgentMDViewClass, 
            (designerDocumentClass == null) ? (designerDocumentClass = classForName("com.bravoria.dashboard.designer.DesignerDocument")) : designerDocumentClass, 
            "com.bravoria.dashboard.designer.DesignerResources"));

      // Create and add the transformation document template
      addDocumentTemplate(TRANSFORMATION_DOC_TEMPLATE, 
         new MultiDocumentTemplate(
            (designerFrameClass == null) ? (designerFrameClass = classForName("com.bravoria.dashboard.designer.DesignerFrame")) : designerFrameClass, 
            (transformationMDViewClass == null) ? (transformationMDViewClass = classForName("com.bravoria.dashboard.designer.TransformationMDView")) : transformationMDViewClass, 
            (designerDocumentClass == null) ? (designerDocumentClass = classForName("com.bravoria.dashboard.designer.DesignerDocument")) : designerDocumentClass, 
            "com.bravoria.dashboard.designer.DesignerResources"));

      // Create and add the Collection Template document template
      addDocumentTemplate(COLLECTION_TEMPLATE_DOC_TEMPLATE, 
         new MultiDocumentTemplate(
            (designerFrameClass == null) ? (designerFrameClass = classForName("com.bravoria.dashboard.designer.DesignerFrame")) : designerFrameClass, 
            (collectionTypeMDViewClass == null) ? (collectionTypeMDViewClass = classForName("com.bravoria.dashboard.framework.CollectionTypeMDView")): collectionTypeMDViewClass, 
            (designerDocumentClass == null) ? (designerDocumentClass = classForName("com.bravoria.dashboard.designer.DesignerDocument")) : designerDocumentClass, 
            "com.bravoria.dashboard.designer.DesignerResources"));
      
      // Create and add the Collection Template View Mdi document template
      addDocumentTemplate(COLLECTION_TEMPLATE_MDS_DOC_TEMPLATE, 
         new MultiDocumentTemplate(
            (designerFrameClass == null) ? (designerFrameClass = classForName("com.bravoria.dashboard.designer.DesignerFrame")) : designerFrameClass, 
            (collectionTypeMDsViewClass == null) ? (collectionTypeMDsViewClass = classForName("com.bravoria.dashboard.designer.CollectionTypeMDsView")): collectionTypeMDsViewClass, 
            (designerDocumentClass == null) ? (designerDocumentClass = classForName("com.bravoria.dashboard.designer.DesignerDocument")) : designerDocumentClass, 
            "com.bravoria.dashboard.designer.DesignerResources"));
      
      // Create and add the Collection Log document template
      addDocumentTemplate(COLLECTION_LOG_DOC_TEMPLATE, 
         new MultiDocumentTemplate(
            (designerFrameClass == null) ? (designerFrameClass = classForName("com.bravoria.dashboard.designer.DesignerFrame")) : designerFrameClass, 
            (collectionLogMDViewClass == null) ? (collectionLogMDViewClass= classForName("com.bravoria.dashboard.designer.CollectionLogMDView")): collectionLogMDViewClass, 
            (designerDocumentClass == null) ? (designerDocumentClass = classForName("com.bravoria.dashboard.designer.DesignerDocument")) : designerDocumentClass, 
            "com.bravoria.dashboard.designer.DesignerResources"));
      
      // Create and add the Collection Log Mdi document template
      addDocumentTemplate(COLLECTION_LOG_MDS_DOC_TEMPLATE, 
         new MultiDocumentTemplate(
            (designerFrameClass == null) ? (designerFrameClass = classForName("com.bravoria.dashboard.designer.DesignerFrame")) : designerFrameClass, 
            (collectionLogMDsViewClass == null) ? (collectionLogMDsViewClass= classForName("com.bravoria.dashboard.designer.CollectionLogMDsView")): collectionLogMDsViewClass, 
            (designerDocumentClass == null) ? (designerDocumentClass = classForName("com.bravoria.dashboard.designer.DesignerDocument")) : designerDocumentClass, 
            "com.bravoria.dashboard.designer.DesignerResources"));
   
      // The main-frame template is single-document, unlike the multi-document ones above, which
      // all share DesignerFrame and DesignerDocument and differ only in their view class.
      // openMainFrame casts this template to SingleDocumentTemplate in applet mode. Each ternary
      // loads a class once and caches it in the static fields at the bottom of the file.
      addDocumentTemplate(MAINFRAME_DOC_TEMPLATE,
         new SingleDocumentTemplate(
            (designerMainFrameClass == null) ? (designerMainFrameClass = classForName("com.bravoria.dashboard.designer.DesignerMainFrame")) : designerMainFrameClass,
            (designerBrowserViewClass == null) ? (designerBrowserViewClass = classForName("com.bravoria.dashboard.designer.DesignerBrowserView")) : designerBrowserViewClass,
            (designerDocumentClass == null) ? (designerDocumentClass = classForName("com.bravoria.dashboard.designer.DesignerDocument")) : designerDocumentClass,
            "com.bravoria.dashboard.designer.DesignerResources"));
 
   }

    /**
     * Called whenever the server is being re-connected to.
     * Logs out the current Application object, logs in again
     * and executes the designerlogon.
     */
    public void onFileOpen() {
	    // Login to server
	    try {
		// The old session's logout failure is ignored so a fresh login is still attempted.
		try {
			mApp.logout();
		} catch (Exception e) {
		}
		// A new FrameworkUtilities is used for each reconnect; unlike openMainFrame, no permission
		// check is made and mServer keeps the value set there.
		FrameworkUtilities utils = new FrameworkUtilities();
		utils.doSysLogin(mAppletEx);
		mApp = utils.getApplicationObject();
		// Any exception from the login, a null application object or designerLogon falls to the
		// outer catch, which leaves mApp holding whatever value was last assigned.
		mApp.designerLogon("MASTR","dashboardsystem","dashboardsystem");
	    } catch (Exception e) {
		    // Reported on standard output only; the caller is not told that the reconnect failed.
		    System.out.println("Designer logon failed: " + e);
	    }
    }    
      
   /**
    * Wraps Class.forName and turns ClassNotFoundException into NoClassDefFoundError, an unchecked
    * error, so the template expressions in onAppInit need no try block and a missing class stops
    * initialization.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
      
   // attributes
   static Class designerFrameClass;
   static Class mappingTypeMDViewClass;
   /**
    * The same document class backs every template, so it is loaded once and reused by all ten
    * registrations.
    */
   static Class designerDocumentClass;
   static Class targetTableMDViewClass;
   static Class textAgentMDViewClass;
   static Class rdsiAgentMDViewClass;
   static Class transformationMDViewClass;
   static Class collectionTypeMDViewClass;
   static Class collectionTypeMDsViewClass;
   static Class collectionLogMDViewClass;
   static Class collectionLogMDsViewClass;
   /**
    * Only the main-frame template uses this class and designerBrowserViewClass below.
    */
   static Class designerMainFrameClass;
   static Class designerBrowserViewClass;
}
