package com.bravoria.dashboard.administrator.pjssetup;

import com.bravoria.dashboard.utilities.FileSystemService;
import com.bravoria.dashboard.utilities.JNIRegistry;
import com.bravoria.dashboard.utilities.XMLNode;
import com.bravoria.dashboard.utilities.XMLTree;
import com.bravoria.install.Configuration;

import dorroren.CQDBSetup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.Vector;

import javax.swing.JTextArea;

public class PjsSetupUtilities 
{
    Object mMessageDestination = null;
    FileWriter mLogFile = null;
    protected String szRationalHome = "";
    protected String szRepositoryRoot = "";
    protected String szPjcWebappsHtml = "";
    protected final String sFS = java.io.File.separator;
    protected final String DATA_REPOSITORY = "DataRepository";
    protected final String PROPERTIES_FILE = "properties.xml";
    protected final String ACTIVE_FILE = "Active.txt";
    protected final String START_HTML = "start.htm";

    private String vendor = "";
    private String server = "";
    private String masterDB = "";
    private String warehouseDB = "";
    private String adminUsername  = "";
    private String adminPassword = "";
    private String connectOptions = "";
    private String securityDB = "";
    private String dataWarehouseUsername = "";
    private String dataWarehousePassword = "";
    private String CQ_FL = "";

    private static CQDBSetup cqdb = null;

    //######################################
    public PjsSetupUtilities()
    {
        String szThisDir = System.getProperty("user.dir");

        // Case-insensitive search for the last path separator followed by ProjectConsole; the
        // install root is everything before it.
        int iPos = szThisDir.toLowerCase().lastIndexOf(sFS+"ProjectConsole".toLowerCase());
        // A match at index 0 or no match at all falls back to two levels up from the working
        // directory.
        if ( iPos <= 0 )
        {
            szRationalHome = ".."+sFS+"..";
        }
        else
        {
            szRationalHome = szThisDir.substring(0,iPos);
        }

        // Resolve to an absolute path so every path derived below is independent of later changes
        // to the working directory.
        szRationalHome = (new File(szRationalHome)).getAbsolutePath();

        szRepositoryRoot = szRationalHome+sFS+"ProjectConsole"+sFS+DATA_REPOSITORY;

        // Fixed deployment location of the web application's html folder under the Rational home;
        // copyStartPage publishes into it.
        szPjcWebappsHtml = szRationalHome+sFS+"profiles"+sFS+"profile1"+sFS+
                                "installedApps"+sFS+"DefaultNode"+sFS+
                                "PJCWASAPP.ear"+sFS+"PJCWeb.war"+sFS+"pjc"+sFS+
                                "html";
    }

    //#######################################
    public PjsSetupUtilities(Object mMessageDestination, FileWriter mLogFile)
    {
        this();

        this.mMessageDestination = mMessageDestination;
        this.mLogFile            = mLogFile;

    }

    //#######################################
    public void setMessageDestination(Object mMessageDestination)
    {
        this.mMessageDestination = mMessageDestination;
    }
    
    //######################################
    public void writeMessage(String szMessage)
    {
        try
        {
            // Log write failures are ignored so that console or UI output still happens.
            if ( mLogFile != null ) mLogFile.write(szMessage);
        }
        catch( Exception e )
        {
        }

        try
        {
            if ( mMessageDestination == null ) return;

            // Only PrintStream and JTextArea targets are handled; any other object type silently
            // receives nothing.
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
            // Any failure on the UI path, such as a text area with no root pane, falls back to
            // standard output.
            System.out.print(szMessage);
        }

    }

    //#######################################
    public static CQDBSetup getCQDBSetupObject()
    {
        try
        {
            if ( cqdb == null )
                cqdb = new CQDBSetup();
        }
        catch( Throwable e )
        {
        }
        return cqdb;
    }

    //######################################
    public String getRationalHome()
    {
        return szRationalHome;
    }

    //######################################
    public String getRepositoryRoot()
    {
        return szRepositoryRoot;
    }

    //######################################
    public String[] getDataRepositoryNames()
    {
        String[] szAnswer = {};
        String[] szFiles  = {};
        Vector   vResults = new Vector();

        try
        {
            szFiles = (new File(szRepositoryRoot)).list();
            if ( szFiles != null )
            {
                for (int i=0; i < szFiles.length; i++)
                {
                    File test = new File(szRepositoryRoot+sFS+szFiles[i]);
                    if ( test.isDirectory() )
                    {
                        String[] szAllFiles = test.list();
                        for (int j=0; j < szAllFiles.length; j++)
                        {
                            // Substring match, so a name such as "old_properties.xml.bak" also
                            // qualifies a directory.
                            if ( szAllFiles[j].toLowerCase().indexOf(PROPERTIES_FILE) != -1)
                            {
                                vResults.add(szFiles[i]);
                                break;
                            }
                        }
                    }
                }

                szAnswer = new String[vResults.size()];

                for (int i=0; i < vResults.size(); i++)
                    szAnswer[i] = (String)vResults.elementAt(i);

            }
        }
        catch( Throwable e )
        {
        }

        return szAnswer;
    }
    //######################################
    public String[] getDataRepositoryNames(Boolean readOnly)
    {
        String[] szAnswer = {};
        String[] szRepositories = getDataRepositoryNames();
        XMLTree xmlTree;
        Vector   vResults = new Vector();
        for (int i = 0; i < szRepositories.length; i++)
        {
            xmlTree = getXmlTree(szRepositories[i]);
            // Repositories whose properties file is missing or unreadable get an empty tree and
            // are skipped here.
            if (xmlTree.getMainTag() != null)
            {
                if (xmlTree.getMainTag().getProperty("readonly").trim().compareToIgnoreCase(readOnly.toString()) == 0)
                    vResults.add(szRepositories[i]);
            }
        }
         szAnswer = new String[vResults.size()];
         vResults.copyInto(szAnswer);
        return szAnswer;
    }
    //######################################
    public String[] getDataWarehouseVendors()
    {
        String[] szAnswer = {};
        Vector   vResults = new Vector();
        String[] szRepositories = getDataRepositoryNames();
        for (int i = 0; i < szRepositories.length; i++)
        {
            XMLTree tree = getXmlTree(szRepositories[i]);
            if (tree.getMainTag() == null) continue;
            XMLNode database = tree.getMainTag().getTag("database");
            if (database == null) continue;
            vResults.addElement(database.getProperty("vendor"));
        }
        szAnswer = new String[vResults.size()];
        for (int i=0; i < vResults.size(); i++)
            szAnswer[i] = (String)vResults.elementAt(i);

        return szAnswer;
    }

    //#######################################
    public String getCurrentConnectedRepository()
    {
        String[]  szRepositories = getDataRepositoryNames();

        for (int i=0; i < szRepositories.length; i++)
        {
            String szFileName = getRepositoryRoot() + sFS+szRepositories[i]+sFS+ACTIVE_FILE;
            File TestFile = new File(szFileName);
            if ( TestFile.exists() )
                return(szRepositories[i]);
        }
        return null;
    }
    
    //#######################################
    public boolean setCurrentConnectedRepository(String szName)
    {
        try
        {
            String szActiveFile = null;
            String[] sDataRepositories = getDataRepositoryNames();
            for (int i=0; i < sDataRepositories.length; i++)
            {
                szActiveFile = getRepositoryRoot()+sFS+sDataRepositories[i]+sFS+ACTIVE_FILE;
                File fActiveFile = new File(szActiveFile);

                if ( szName.equals(sDataRepositories[i]) )
                {
                    FileWriter fw = new FileWriter(szActiveFile, true);
                    fw.close();
                }
                else
                {
                    // Only the named repository keeps its active marker
                    if ( fActiveFile.exists() ) fActiveFile.delete();
                }
            }

            return true;
        }
        catch( Throwable e )
        {
            writeMessage("Exception caught: "+e+"\n");
            return false;
        }
    }
    
    //#######################################
    public void copyStartPage(String szRepositoryOld, String szRepositoryNew)
    {
		if (szRepositoryOld != null)
		{
			String szStart = getRepositoryRoot() + sFS + szRepositoryNew + sFS + START_HTML;
			FileSystemService.ensurePath(szStart);
			FileSystemService.copyFile(getRepositoryRoot() + sFS + szRepositoryOld + sFS + START_HTML, szStart);
			xcopy.copyDir(getRepositoryRoot() + sFS + szRepositoryOld + sFS + "images",
			getRepositoryRoot() + sFS + szRepositoryNew + sFS + "images", true, true);
		}
		FileSystemService.copyFile(getRepositoryRoot() + sFS + szRepositoryNew + sFS + START_HTML, szPjcWebappsHtml + sFS + START_HTML);
		xcopy.copyDir(getRepositoryRoot() + sFS + szRepositoryNew + sFS + "images", szPjcWebappsHtml + sFS + "images", true, true);
        
    }

    //#######################################
    public XMLTree getXmlTree(String szRepositoryName)
    {
    	XMLTree xmlTree;
        try
        {
            String szFileName = getRepositoryRoot() + sFS+szRepositoryName+sFS+PROPERTIES_FILE;
            File   fPropFile = new File(szFileName);
            
            // A missing or unparsable properties file yields an empty XMLTree rather than null, so
            // callers can always call getMainTag.
            if ( fPropFile.exists() )
            {
                xmlTree = new XMLTree(szFileName, false, false);
            }
            else
            {
                xmlTree = new XMLTree();
            }
        } catch (Exception e)
        {
        	xmlTree = new XMLTree();
        }
        return xmlTree;
    }

    //#######################################
    public String[][] getPatterns()
    {
        String install_dir = getRationalHome()+File.separator+"ProjectConsole";
        String rational_dir = getRationalHome();

        String szPatterns[][] = {{"<install_dir/>",install_dir},
                               {"<rational_dir/>",rational_dir},
                               {"<classics_dir/>","C:"+File.separator+"Classics"}};
        return szPatterns;
    }

    public boolean writePropertiesXmlFile(String szRepositoryName,ConnectDatabaseInformationPanel connDBPanel)
    {
    	vendor = connDBPanel.getDatabaseVendor();
        server = connDBPanel.getDatabaseServer();
        masterDB = connDBPanel.getMasterDatabaseName();
        warehouseDB = connDBPanel.getUserDatabaseName();
        adminUsername  = connDBPanel.getAdminUsername();
        adminPassword = connDBPanel.getAdminPassword();
        dataWarehouseUsername = connDBPanel.getDataWarehouseUsername();
        dataWarehousePassword = connDBPanel.getDataWarehousePassword();
        connectOptions = connDBPanel.getConnectOptions();
        CQ_FL = Integer.toString(connDBPanel.getRepoCQFL());
        try
		{
			if (securityDB == null || securityDB.trim().length() == 0) 
        		securityDB = connDBPanel.getSecurityDBName();        	
		} catch (Throwable e) {}
        return  writePropsXmlFile(szRepositoryName);
    }
    
    public boolean writePropertiesXmlFile(String szRepositoryName,InitializeWarehouseInformationPanel initDBPanel)
    {
        vendor = initDBPanel.getTargetDatabaseVendor();
        server = initDBPanel.getTargetDatabaseServer();
        masterDB = initDBPanel.getTargetMasterDatabaseName();
        warehouseDB = initDBPanel.getTargetUserDatabaseName();
        adminUsername  = initDBPanel.getTargetMasterAdminUsername();
        adminPassword = initDBPanel.getTargetMasterAdminPassword();
        dataWarehouseUsername = initDBPanel.getTargetUserAdminUsername();
        dataWarehousePassword = initDBPanel.getTargetUserAdminPassword();
        connectOptions = initDBPanel.getTargetConnectOptions();
        CQ_FL = Integer.toString(initDBPanel.getRepoCQFL());
        return  writePropsXmlFile(szRepositoryName);
    }
    
     public void setSecurityDBPath(String securityDBPath)
    {
    	this.securityDB = securityDBPath;
    }

    /**
     * Rewrites properties.xml from the fields set by one of the writePropertiesXmlFile overloads.
     * Values are written with &, < and " escaped, which XMLNode reads back as they were.
     */
    private boolean writePropsXmlFile(String szRepositoryName)
    {
        try
        {
            String szFileName = getRepositoryRoot() + sFS+szRepositoryName+sFS+PROPERTIES_FILE;
            String szDashboardVersion = "TBD";
            // The release ID lookup is optional; when it fails the Version attribute stays "TBD".
            try {
                Configuration cfg = new Configuration();
                szDashboardVersion = cfg.getReleaseIDFromComponentID("DashboardServer");
            } catch (Throwable t) {}

            writeMessage("writing to: "+szFileName+"\n");

            // Delete the file in question if it exists
            File test = new File(szFileName);
            // Deletes the old file first because the writer below opens in append mode.
            if ( test.exists() ) test.delete();

            FileWriter writer = new FileWriter(szFileName,true);
            String newline = System.getProperty("line.separator");

            writer.write("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>"+newline+newline);
            writer.write("<pjc_repository " +
                                       "Name=\""+escape(szRepositoryName) +"\" "+
                                       "ReadOnly=\"false\" "+
                                       "Version=\""+escape(szDashboardVersion)+"\">"+newline);

            writer.write("\t<database"                                                +newline);
            writer.write("\t\tcq_fl=\""+escape(CQ_FL)+"\""                        +newline);
            writer.write("\t\tvendor=\""+escape(vendor)+"\""                                  +newline);
            writer.write("\t\tserver=\""+escape(server)+"\""                                  +newline);
            writer.write("\t\tmaster_db=\""+escape(masterDB)+"\""                            +newline);
            writer.write("\t\twarehouse_db=\""+escape(warehouseDB)+"\""                        +newline);
            writer.write("\t\tadmin_username=\""+escape(adminUsername)+"\""                +newline);
            writer.write("\t\tadmin_password=\""+escape(adminPassword)+"\""                +newline);
            writer.write("\t\tdata_warehouse_username=\""+escape(dataWarehouseUsername)+"\"" +newline);
            writer.write("\t\tdata_warehouse_password=\""+escape(dataWarehousePassword)+"\"" +newline);
            writer.write("\t\tdb_name=\"TstD1\""                                  +newline);
            writer.write("\t\tConnect_Options=\""+escape(connectOptions)+"\""              +newline);
            writer.write("\t\tdefault=\"false\""                                  +newline);
            writer.write("\t/>"                                                    +newline+newline);

            writer.write("\t<security_db path=\""+escape(securityDB)+"\"/>"              +newline+newline);
            writer.write("</pjc_repository>"                                       +newline);

            writer.close();

            return true;
        }
        catch( Throwable e )
        {
            writeMessage("Exception caught: "+e+"\n");
            return false;
        }

    }

    private static String escape(String value)
    {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    //#################################################
    // Pertaining to Artifact Repository
    //#################################################
    
  public String getArtifactRepository()
  {
    String szAnswer = new String();
    
    try 
    {
      szAnswer = JNIRegistry.GetRegistryKeyValue(0, "Environment", "ARTIFACT_REPOSITORY");
      
      if (szAnswer == null || szAnswer.length() == 0)
         szAnswer = JNIRegistry.GetRegistryKeyValue(1, "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment", "ARTIFACT_REPOSITORY");
    } catch( Exception e ) {}
    
    return szAnswer;
  }
  
  public void setArtifactRepository(String szRep)
  {       
     // Use the user environment if it already holds a value, else the system environment
     String szOldValue = JNIRegistry.GetRegistryKeyValue(0, "Environment", "ARTIFACT_REPOSITORY");
         
     if (szOldValue == null || szOldValue.length() <= 0)
       JNIRegistry.SetRegistryKeyValue(1, "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment", "ARTIFACT_REPOSITORY", szRep);
     else 
       JNIRegistry.SetRegistryKeyValue(0, "Environment", "ARTIFACT_REPOSITORY", szRep);     
     
      try
      {
          String fileSep  = File.separator;
          String newline = System.getProperty("line.separator");
          
          // Together with getRationalHome this yields a mixed-separator path, which Java's File
          // class accepts.
          String szFileName = getRationalHome() + fileSep + "/profiles/profile1/installedApps/DefaultNode/PJCWASAPP.ear/PJCWeb.war/WEB-INF/classes/PJC.properties"; 
          String szFindString = "pjc.artifactrepository";
          
          File f = new File(szFileName);
          StringBuffer strBuff = new StringBuffer("");
 
          // The properties file is updated only if it already exists; the registry value is set
          // either way.
          if(f.exists())
          { 
            BufferedReader br = new BufferedReader(new FileReader(f));
            String line = br.readLine();
            boolean found = false;
            
            while( line != null )
            {
              // Every line that contains the key is replaced, including commented ones; the key is
              // appended at the end if no line contains it.
              if( line.indexOf( szFindString ) > -1 )
              {
                // Backslashes become forward slashes because backslash is an escape character in
                // Java properties files.
                line = szFindString + "=" + szRep.replace('\\','/');
                found = true;
              }
            
              strBuff.append(line);
		          strBuff.append(newline);              			
              line = br.readLine();
            }
            if( !found )
            {
              strBuff.append(szFindString + "=" + szRep.replace('\\','/'));
		        	strBuff.append(newline);              			
            }
            br.close();
            FileSystemService.writeFile(strBuff.toString(),szFileName);
          }           
      }
      catch( Throwable e )
      {
        writeMessage("Exception caught updating Artifact Repository:"+e);
      }
  }
      
   
  //#######################################
  // Start/stop the ProjectConsole services
  //#######################################
  public static void stopPjcServices()
  {
      executeCmd("net stop  /y \"IBM Rational ProjectConsole Dashboard Server\"");
      executeCmd("net stop  /y \"IBM Rational ProjectConsole Collection Server\"");
  }

  //#######################################
  public static void startPjcServices()
  {
      // Each service is stopped before it is started so that an already running service is
      // restarted.
      executeCmd("net stop  /y \"IBM Rational ProjectConsole Dashboard Server\"");
      executeCmd("net start /y \"IBM Rational ProjectConsole Dashboard Server\"");

      executeCmd("net stop  /y \"IBM Rational ProjectConsole Collection Server\"");
      executeCmd("net start /y \"IBM Rational ProjectConsole Collection Server\"");
  }

  //#######################################
  public static void executeCmd(String szCmd)
  {
      try
      {
          // "start /wait" makes cmd block until the command finishes, so the exit poll below waits
          // for completion.
          Process proc = Runtime.getRuntime().exec("cmd /c start /min /wait "+szCmd);
          boolean bReturned = false;
          while ( !bReturned )
          {
              try
              {
                  // exitValue throws while the process is still running; the loop polls once per
                  // second until it returns.
                  proc.exitValue();
                  bReturned = true;
              }
              catch( Exception e6 )
              {
                  try
                  {
                      Thread.sleep(1000);
                  }
                  catch( Exception ez ) {}
              }
          }
       }
       catch( Exception e7 ) {}

  }
}
