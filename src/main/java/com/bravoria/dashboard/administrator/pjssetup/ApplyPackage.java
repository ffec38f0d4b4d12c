/*
 * Applies the newest upgrade package found on disk to the dashboard schema and then upgrades the
 * data warehouse, reporting progress through writeMessage. One of the two apply overloads copies
 * connection settings from a setup panel into the fields, then apply() runs the steps in a fixed
 * order. For MS_ACCESS it first relocates the master and user databases. For every vendor it then
 * connects to the master database, stops if the schema is checked out, and picks the highest
 * "lead.trail" package directory. It registers, installs and applies that package unless it is
 * already enabled, and finally upgrades the warehouse.
 */
package com.bravoria.dashboard.administrator.pjssetup;

import com.bravoria.clearquest.cqjni.CQPackageRevs;
import com.bravoria.clearquest.cqjni.CQSession;
import com.bravoria.dashboard.coreobjectmodel.Application;
import com.bravoria.dashboard.dataaccess.DataAccess;

import dorroren.CQDBSetup;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.Vector;

import javax.swing.JTextArea;

public class ApplyPackage {

    /**
     * Where writeMessage sends text besides the log file: null, a PrintStream or a JTextArea; an
     * object of any other type receives nothing.
     */
    Object mMessageDestination = null;
    FileWriter mLogFile = null;

    /**
     * Connection settings written by the apply overloads and read by apply(); if szVendor is still
     * null, the first equalsIgnoreCase throws, the outer catch reports it, and apply() returns
     * false.
     */
    String szVendor         = null;
    String szServer         = null;
    String szDBName         = null;
    String szUsername       = null;
    String szPassword       = null;
    String szSourceDatabaseLogin    = null;
    String szSourceDatabasePassword = null;
    String szConnectOptions = null;
    String szUserDBName     = null;

    static { try { System.loadLibrary("CQJNIProxy"); } catch (Throwable t) { System.out.println("Unable to load library: " + t); } }

    public ApplyPackage(Object msgDestination, FileWriter logFile) {
        mMessageDestination = msgDestination;
        mLogFile = logFile;
    }

    /**
     * Writes to the log file first and flushes it after each message, then to the destination. Any
     * exception in either step is ignored, so a failed write never interrupts the caller.
     */
    public void writeMessage(String msg) {
        try {
                if (mLogFile != null) {
                        mLogFile.write(msg);
                    mLogFile.flush();
                }
        } catch (Exception e) {}

        // A PrintStream gets println, which adds a line break; a JTextArea gets the text as is,
        // and its caret is moved to the end so the newest text stays in view.
        try {
            if (mMessageDestination == null) {
                return;
            } else if (mMessageDestination instanceof PrintStream) {
                ((PrintStream)mMessageDestination).println(msg);
            } else if (mMessageDestination instanceof javax.swing.JTextArea) {
                ((JTextArea)mMessageDestination).append(msg);
                ((JTextArea)mMessageDestination).setCaretPosition(((JTextArea)mMessageDestination).getText().length());
                ((JTextArea)mMessageDestination).getRootPane().updateUI();
            }
        } catch (Exception e) {}
    }

    /**
     * Uses the target master and target user database settings from the warehouse initialization
     * panel.
     */
    public boolean apply(InitializeWarehouseInformationPanel iw) {
        szVendor     = iw.getTargetDatabaseVendor();
        szServer     = iw.getTargetDatabaseServer();
        szDBName     = iw.getTargetMasterDatabaseName();
        szUsername   = iw.getTargetMasterAdminUsername();
        szPassword   = iw.getTargetMasterAdminPassword();
        szConnectOptions  = iw.getTargetConnectOptions();
        szUserDBName = iw.getTargetUserDatabaseName();
        return apply();
    }

    /**
     * Uses the settings of the plain database connection panel, then runs the same steps.
     */
    public boolean apply(ConnectDatabaseInformationPanel ef) {
        szVendor     = ef.getDatabaseVendor();
        szServer     = ef.getDatabaseServer();
        szDBName     = ef.getDatabaseName();
        szUsername   = ef.getDatabaseUsername();
        szPassword   = ef.getDatabasePassword();
        szConnectOptions  = ef.getConnectOptions();
        szUserDBName = ef.getUserDatabaseName();
        return apply();
    }

    /**
     * Returns false only when a Throwable reaches the outer catch. A checked-out schema, a missing
     * packages folder, an already enabled package, or a failed package or warehouse step is only
     * reported and still returns true.
     */
    public boolean apply() {
        try {
            final String         productName                        = "Dash";
            final String         schemaName                         = "Dashboard";
            final String         dbSetName                          = "Dashboard";
            final String         szMasterDBName_Ora                 = "MASTR";
            final String         szUserDBName_Ora                   = "TstD1";
        
            final String         projectName                        = "";
            final String         entityDefName                      = "";
            final String         packagesDir                        = "..\\packages";


            // The active DB set must be chosen before the relocate, connect and package calls
            // below use cqdb.
            CQDBSetup cqdb = PjsSetupUtilities.getCQDBSetupObject();
            cqdb.SetActiveDBSet(dbSetName);

            String szMasterAdminLogin                               = "dashboardsystem";
            String szMasterAdminPassword                            = "dashboardsystem";

            String szDatabaseLogin   = "dashboardsystem";
            String szDatabasePassword = "dashboardsystem";

            // Admin credentials used for relocating the access warehouse
            String szAdminLogin = szUsername;
            String szAdminPassword = szPassword;

            // For Access the fixed database login replaces the entered admin credentials during
            // relocation.
            if ((szVendor).equalsIgnoreCase("MS_ACCESS")) {
                szAdminLogin = szDatabaseLogin;
                szAdminPassword = szDatabasePassword;
            }

            CQSession mSession = null;

        
            // Relocate access warehouse
            if ((szVendor).equalsIgnoreCase("MS_ACCESS")) {
                try {
                    cqdb.RelocateMasterDB(szVendor,
                                              szServer,
                                              szDBName,
                                              szAdminLogin,
                                              szAdminPassword,
                                              "",
                                              "",
                                              "", 
                                              "" ,                                             
                                              szConnectOptions,
                                              "", "");
                } catch (Exception e) {
                    // An error whose message starts with "CodePage:" is only a warning:
                    // substring(9) drops that 9-character prefix and the text is shown. Any other
                    // error is rethrown to the outer catch, and so is a null message, which fails
                    // on startsWith.
                    if (e.getMessage().startsWith("CodePage:"))
                        writeMessage(e.getMessage().substring(9) + "The data warehouse may be limited to ASCII data only.\n");
                    else
                        throw new Exception(e.getMessage());
                }
                
                  // Runs only after the master relocation succeeds or gives a code page warning,
                  // and moves the user database from its fixed old name to szUserDBName.
                  cqdb.RelocateUserDB(szDatabaseLogin, //Database Admin - User
                                                szDatabasePassword,  //Database Admin - Password
                                                szUserDBName_Ora,    //Old User DB Name
                                                szVendor,            //Database Vendor
                                                szServer,            //Database Server
                                                szUserDBName,        //New User DB
                                                szAdminLogin,        //Master DB Admin - User
                                                szAdminPassword,     //Master DB Admin - Password
                                                szDatabaseLogin, //Master DB - User
                                                szDatabasePassword,  //Master DB - Password
                                                szConnectOptions,    //Connect Options
                                                "",                  //Container Name
                                                "");                 //Cipher Key

            }
           
            try {
                // Runs for every vendor, with the same code page handling as the relocation above.
                cqdb.ConnectToMaster(szVendor,
                                          szServer,
                                          szDBName,
                                          szUsername,
                                          szPassword,
                                          szDatabaseLogin,
                                          szDatabasePassword,
                                          szConnectOptions);
            } catch (Exception e) {
                if (e.getMessage().startsWith("CodePage:"))
                    writeMessage(e.getMessage().substring(9) + "The data warehouse may be limited to ASCII data only.\n");
                else
                    throw new Exception(e.getMessage());
            }

            // The designer session is used only to check the schema; if it is checked out, the
            // method logs off and stops before any package work.
            Application mApplication = new Application(new DataAccess());
            mApplication.designerLogon (szMasterDBName_Ora, "dashboardsystem", "dashboardsystem");
            if (mApplication.isSchemaCheckedOut (productName)) {
                writeMessage("You must check in the schema before upgrading the warehouse.\n");
                mApplication.designerLogoff();
                return true;
            }
            mApplication.designerLogoff();

            // The path is relative to the working directory (..\packages\Dashboard) and uses
            // backslash separators.
            File packagesDirFile = new File(packagesDir + "\\" + schemaName);
            String packagesDirName = packagesDirFile.getAbsolutePath();
            String[] packagesDirContents = packagesDirFile.list();
            // File.list returns null when the path is not a readable directory.
            if (packagesDirContents == null) { // There are no packages to process.
                writeMessage("No upgrade information found in " + packagesDirName);
                return true;
            }

            // Get a list of the currently enabled packages
            mSession = new CQSession();
            // A restricted web session reads the revision strings of the enabled packages, so the
            // chosen directory name can be compared with them; the session is detached right
            // after.
            mSession.SetRestrictedUser();
            mSession.WebUserLogon(szDatabaseLogin, szDatabasePassword, "", "", "TstD1", dbSetName);
            CQPackageRevs existingPackages = mSession.GetEnabledPackageRevs();
            Vector enabledFiles = new Vector();
            for (int idx = 0; idx < existingPackages.Count(); idx++) {
                enabledFiles.add(existingPackages.Item(idx).GetRevString());
            }
            mSession.detach();


            // Holds the directory name of the highest revision seen so far, or null while no
            // subdirectory has been found.
            String highestLeadingRevision = null;

            for (int idx = 0; idx < packagesDirContents.length; idx++) {

                File innerFile = new File(packagesDirName + "\\" + packagesDirContents[idx]);

                // Plain files in the packages folder are skipped; only directories count as
                // package revisions.
                if (!innerFile.isDirectory()) continue;

                // The first directory is taken without parsing, so its name is only checked once
                // another directory is compared with it.
                if (highestLeadingRevision == null) {
                    highestLeadingRevision = packagesDirContents[idx];
                    continue;
                }

                // Names must be two integers joined by a dot. With no dot, indexOf gives -1 and
                // substring throws; non-numeric parts throw NumberFormatException; both end in the
                // outer catch. Example: with "1.9" held, "1.10" parses to leading 1 and trailing
                // 10, 1 == 1 and 10 > 9, so "1.10" wins.
                int currentDotIndex = packagesDirContents[idx].indexOf(".");
                int currentLeadingRevision  = Integer.valueOf(packagesDirContents[idx].substring(0, currentDotIndex)).intValue();
                int currentTrailingRevision = Integer.valueOf(packagesDirContents[idx].substring(currentDotIndex + 1)).intValue();

                int highestDotIndex = highestLeadingRevision.indexOf(".");
                int highestLeadingRevisionInt  = Integer.valueOf(highestLeadingRevision.substring(0, highestDotIndex)).intValue();
                int highestTrailingRevisionInt = Integer.valueOf(highestLeadingRevision.substring(highestDotIndex + 1)).intValue();

                if ((currentLeadingRevision > highestLeadingRevisionInt)
                        || (currentLeadingRevision == highestLeadingRevisionInt && currentTrailingRevision > highestTrailingRevisionInt)) {
                    highestLeadingRevision = packagesDirContents[idx];
                }

            }
           
            try {
                // If the highest revision is already enabled, the method returns at once, and the
                // warehouse upgrade below is skipped too.
                if (enabledFiles.contains(highestLeadingRevision)) {
                    return true;
                }

                writeMessage("Applying upgrade package " + highestLeadingRevision + "...\n");
                // Register, install and apply must run in this order for the same revision. A
                // failure in any of them is reported, and the warehouse upgrade still runs.
                cqdb.RegisterPackage      (schemaName, highestLeadingRevision, packagesDirName + "\\" + highestLeadingRevision);
                cqdb.InstallPackage       (dbSetName, szMasterAdminLogin, szMasterAdminPassword, schemaName, highestLeadingRevision, 1);
                cqdb.ApplyPackage         (dbSetName, szMasterAdminLogin, szMasterAdminPassword, productName, schemaName, highestLeadingRevision, 1);
            } catch (Exception ee) {
                writeMessage("Unable to apply upgrade package: " + ee.getMessage() + ".\n");
            }
            
            try {
                // Logs on again because the earlier designer session was closed after the
                // check-out test.
                mApplication.designerLogon (szMasterDBName_Ora, "dashboardsystem", "dashboardsystem");
                mApplication.upgradeDatabase(szUserDBName_Ora);
                mApplication.designerLogoff();
            } catch (Throwable hs) {
                // A failed warehouse upgrade is reported but still returns true.
                writeMessage("Unable to upgrade the data warehouse: " + hs.getMessage() + "\n");
                return true;
            }

            return true;
        } catch (Throwable e) {
            // Parse errors, connection errors and rethrown relocation errors all end here and make
            // apply() return false.
            writeMessage("Exception caught: " + e.getMessage() + "\n");
            return false;
        }
    }

}
