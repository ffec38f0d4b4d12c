/*
 * Carries out file relocation steps described by the relocate tags under an XML node. Each step
 * copies a source file to its target under an overwrite rule, can first make a timestamped backup
 * of the target, and can register the copied file as a master database through CQDBSetup. Progress
 * and errors go through writeMessage, which uses the log file and message destination set once by
 * the constructor.
 */
package com.bravoria.dashboard.administrator.pjssetup;

import com.bravoria.dashboard.utilities.FileSystemService;
import com.bravoria.dashboard.utilities.TemplateUtility;
import com.bravoria.dashboard.utilities.XMLNode;

import dorroren.CQDBSetup;

import java.io.FileWriter;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextArea;

public class Relocate
{
    Object mMessageDestination = null;
    FileWriter mLogFile = null;

    //###########################
    public Relocate(Object mMessageDestination, FileWriter mLogFile)
    {
        this.mMessageDestination = mMessageDestination;
        this.mLogFile            = mLogFile;
    }
    //###########################
    public void writeMessage(String szMessage)
    {
        try
        {
            // Each message is flushed at once so the log stays current. Write errors are ignored
            // so that the message is still displayed.
            if ( mLogFile != null )
            {
                mLogFile.write(szMessage);
                mLogFile.flush();
            }
        }
        catch( Exception e )
        {
        }

        try
        {
            if ( mMessageDestination == null ) return;

            // A PrintStream gets println, which adds a line break after text that already ends in
            // one. A text area gets the text as is, with its caret moved to the end so the newest
            // line shows. Other types get nothing beyond the log.
            if ( mMessageDestination instanceof PrintStream )
              ((PrintStream)mMessageDestination).println(szMessage);
            else if ( mMessageDestination instanceof JTextArea )
            {
                ((JTextArea) mMessageDestination).append(szMessage);
                ((JTextArea)mMessageDestination).setCaretPosition(((JTextArea)mMessageDestination).getText().length());
                ((JTextArea)mMessageDestination).getRootPane().updateUI();
            }

        }
        catch( Throwable e )
        {
            // Any failure while displaying sends the message to standard output instead; one
            // example is a text area not yet in a window, where getRootPane returns null.
            System.out.print(szMessage);
        }
    }

    //###########################
    public void performRelocation(XMLNode parentNode, String[][] szPatterns, CQDBSetup cqdb,
                                 boolean bImportSeedTree)
    {
        //get all relocate nodes
        XMLNode[] relocateTags = parentNode.getTags("relocate");
        if (relocateTags == null)
            return;

        for(int i=0; i<relocateTags.length; i++)
        {
            // See if we're suppose to do this
            String szName = relocateTags[i].getProperty("name");
            // An unnamed tag is reported as Data Files. Only a tag named initial tree, in any
            // case, depends on bImportSeedTree.
            if ( szName == null ) szName = "Data Files";
            boolean bDoRelocate = true;
            if ( szName.equalsIgnoreCase("initial tree") )
                bDoRelocate = bImportSeedTree;
            if ( !bDoRelocate ) continue;

            writeMessage("Relocating "+szName+" ...\n");

            String szSource = TemplateUtility.processTemplate(relocateTags[i].getProperty("source"), szPatterns);
            String szTarget = TemplateUtility.processTemplate(relocateTags[i].getProperty("target"), szPatterns);
            String szOverwrite = relocateTags[i].getProperty("overwrite");
            // An absent overwrite attribute counts as yes, which takes the final else branch
            // below.
            if ( szOverwrite == null) szOverwrite = "yes";
            String szBackup = relocateTags[i].getProperty("backup");
            boolean bBackup = false;
            if ( szBackup != null )
                bBackup = (szBackup.equalsIgnoreCase("yes")||szBackup.equalsIgnoreCase("true"));

            // The backup runs before the copy so the old target survives: data.mdb is copied to
            // data.mdb followed by a dot and a 14-digit timestamp running from year to second.
            if ( bBackup && FileSystemService.fileExists(szTarget))
            {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                Date time = new Date();
                String szDateTime = formatter.format(time);
                FileSystemService.copy(szTarget, szTarget+"."+szDateTime, 2);
            }

            // The replace branch and the default branch report a failed copy; the no or false
            // branch ignores the result.
            if ( szOverwrite.equalsIgnoreCase("replace") )
            {
                if ( !FileSystemService.copy(szSource, szTarget, 3) )
                {
                  writeMessage("  Error copying file\n");
                }
            }
            else if ( szOverwrite.equalsIgnoreCase("no") ||
                 szOverwrite.equalsIgnoreCase("false") )
            {
                FileSystemService.copy(szSource, szTarget, 1);
            }
            else
            {
                if ( !FileSystemService.copy(szSource, szTarget, 2) )
                {
                  writeMessage("  Error copying file\n");
                }
            }

            String szDbSet = relocateTags[i].getProperty("dbset");
            // This step needs a dbset attribute and a target file that exists after the copy.
            if ( szDbSet != null && FileSystemService.fileExists(szTarget) )
            {
                writeMessage("Creating DBSet "+szDbSet+" ...\n");

                try
                {
                    cqdb.SetActiveDBSet(szDbSet);

                    String szDbName = "dashboardsystem";
                    String szMDBUsername = relocateTags[i].getProperty("admin_username");
                    String szMDBPassword = relocateTags[i].getProperty("admin_password");
                    // The copied target is the database path, and the tag's admin username and
                    // password fill all three credential pairs.
                    cqdb.RelocateMasterDB("MS_ACCESS", "", szTarget, szMDBUsername,
                                          szMDBPassword, szMDBUsername, szMDBPassword, szMDBUsername,
                                          szMDBPassword, "", "", "");
                }
                catch( Throwable e)
                {
                    // If there is no message, the text falls back to toString. A leading CodePage:
                    // prefix (9 characters) is cut off before the ASCII advice is appended.
                    // Because Throwable is caught, the loop goes on to the next tag.
                    int iPos = 0;
                    String szErr = e.getMessage();
                    if ( szErr == null ) szErr = e.toString();
                    if ( szErr.startsWith("CodePage:") ) iPos = 9;
                    writeMessage(szErr.substring(iPos)+
                                "The database may be limited to ASCII data only.\n");
                }
            }
        }
    }
}
