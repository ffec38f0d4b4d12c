/*
 * Runs a collector process that other programs reach over Java RMI and that starts scheduled
 * collections for a dashboard server. main reads command-line arguments and then an ini file, and
 * both go through parseArguments. Settings live in static fields, and parseArguments fills a field
 * only while it is still empty or zero, so the first source to give a value keeps it. initialize
 * then creates directories, binds an AgentControlImpl that is handed this instance, connects to
 * the server and opens a dated log. After that, main wakes every minute to reload an edited ini
 * file, switch logs when the day changes, retry the server connection and start due collections.
 */
package com.bravoria.dashboard.collector;

import com.ibm.uspm.cda.client.ISession;
import com.ibm.uspm.cda.client.collections.IAdapterCollection;
import com.ibm.uspm.cda.client.dual.DualSession;
import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.IDictionary;
import com.bravoria.dashboard.clientinterfaces.rmi.IServer;
import com.bravoria.dashboard.collectionagent.metadata.DataSourceInfo;
import com.bravoria.dashboard.collectionagent.metadata.DataSourceInfos;
import com.bravoria.dashboard.collectionagent.metadata.MetadataInfo;
import com.bravoria.dashboard.collectionagent.metadata.TypeInfo;
import com.bravoria.dashboard.collectionagent.metadata.sourcebrowser.RdsiBrowser;
import com.bravoria.dashboard.collectionagent.metadata.sourcebrowser.SodaBrowser;
import com.bravoria.dashboard.framework.FrameworkUtilities;
import com.bravoria.dashboard.utilities.CommandLineParser;
import com.bravoria.dashboard.utilities.DashRmiFactory;
import com.bravoria.dashboard.utilities.DashboardLog;
import com.bravoria.dashboard.utilities.GlobalConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.RMISocketFactory;
import java.util.Calendar;
import java.util.Properties;
import java.util.Vector;

/**
 * Configuration is held in static fields so that main's loop and the instance methods read and
 * reset the same values.
 */
public class Collector
{
	/**
	 * File type codes for getFileContent: 0 selects a collection log and appends .log to the name,
	 * while any other value selects a template named exactly as given.
	 */
	public static final int AGENT_LOG_FILE_TYPE = 0;
	public static final int TEMPLATE_FILE_TYPE = 1;
	
	public static final int MAX_TRY = 5;
	public static final String APP_ID = "collector";
	public static final String INI_FILE = "collector.ini";
	public static final String LOG_DIR = "..\\logs\\Collector";
	/**
	 * Fallback used by initialize when no templatedir was given; it is resolved against the
	 * process working directory.
	 */
	public static final String TEMPLATE_DIR = "..\\templates\\Designer";
	/**
	 * Placed after the date prefix to form each daily log name, giving the pattern
	 * yyyymmdd_collector.log.
	 */
	private static String szLogFileNameSuffix = "collector.log";
	
	public static final String PROVIDER_RDSI = "RDSI";
	public static final String PROVIDER_SODA = "SODA";
	public static final String DOM_FILE_EXTENSION = ".dom";

    protected ScheduleManager				mSchedManager;
    /**
     * Static so that main's loop can call setTraceInfo on it; it stays null until connectToServer
     * succeeds.
     */
    protected static CollectionManager		mCollectionManager;
	protected AgentControlImpl				mRMIServerObject;
	protected static DashboardLog			mLog;
	protected IServer						mServer;

	/**
	 * An empty string or zero in these fields means unset, and main clears some of them before it
	 * re-reads an edited ini file.
	 */
	protected static String mszLogDir = "";
	protected static String mszTemplateDir = "";
	protected static String mszTemplateDirPath = "";
	protected static int miTraceLevel = 0;
	protected static String mszCollectorLogFile = "";
	protected static String mszLocalHostName = "";
	protected static String mszRemoteHostName = "";
	
	protected boolean mbWindows = true;	//default to win environment
	/**
	 * Set only by connectToServer on success; while it is false, main retries the connection each
	 * minute.
	 */
	protected boolean mbConnectedToServer = false;
    protected static String mszFileSeparator = "";
	protected static String mszIniFile = "";
	protected String[] arguments;
	
	protected static String installDir = ".";

	/**
	 * Holds the lastModified time of the ini file from its last read, which main compares each
	 * minute to detect edits.
	 */
	protected static long iniFileDate = 0;
	/**
	 * Holds the day stamp in the current log file name; main compares it each minute so that a new
	 * log starts when the day changes.
	 */
	protected static String datePrefix = "";
	/**
	 * Created once in the constructor and shared by the RDSI data-source listing and every
	 * RdsiBrowser.
	 */
	ISession rdsiSession = null;
	
	/**
	 * Constructor to create the agent implementation
	 */        	
	public Collector()
	{
		mLog = new DashboardLog();
		// Level 3 stays in effect until initialize applies the configured miTraceLevel.
		DashboardLog.setTraceLevel(3);
		
		Properties props = System.getProperties();
		String os = props.getProperty("os.name");

		// The match ignores case, so any os.name that contains windows sets the flag.
		if (os.toLowerCase().indexOf("windows") != -1)
		{
			mbWindows = true;
		} else
		{
			mbWindows = false;
		}
		
		mszFileSeparator = props.getProperty("file.separator").toLowerCase();
		
		try
		{
			// If the session cannot be created, the process exits with -1 before any configuration
			// is read.
			rdsiSession = new DualSession();
		} catch (Throwable t)
		{
			outputString(1, "Unable to create RDSI session: " + t.getMessage());
			System.exit(-1);
		}

	}
	
	public Collector(String installationDirectory)
	{
		this();
		installDir = installationDirectory;
	}

	/**
	 * Must run after both parseArguments calls in main, because every directory, host and trace
	 * value it uses comes from them.
	 */
	private void initialize()throws Exception
	{

		// A log directory is created only when one is configured; with an empty value, no dated
		// log file is opened below either.
		if (!mszLogDir.equals(""))
		{
			try
			{
				File f = new File (mszLogDir);
				if (!f.exists() || !f.isDirectory())
				{
					f.mkdirs();
				}

			} catch (Exception e)
			{
				outputString(1, "Unable to create log directory " + mszLogDir + ", Exception=" + e.getMessage());
			}
		}
        
		if (mszTemplateDir.equals(""))
		{
			mszTemplateDir = TEMPLATE_DIR;
		}

		try
		{
			File f = new File (mszTemplateDir);
			if (!f.exists() || !f.isDirectory())
			{
				f.mkdirs();
			}
			// getFileContent and getTemplateFiles use this path; it stays empty if the File calls
			// above throw.
			mszTemplateDirPath = mszTemplateDir;
               

		} catch (Exception e)
		{
			outputString(1, "Unable to create log directory " + mszTemplateDir + ", Exception=" + e.getMessage());
		}


		outputString(3, "New tracelevel is " + String.valueOf(miTraceLevel));
		// Runs before the dated log is created, so messages from RMI and server setup are written
		// before the switch to that log.
		initConnections( );
		
		datePrefix = getDatePrefix();

		if (!mszLogDir.equals(""))
		{
			String szLogFile = mszLogDir + mszFileSeparator + datePrefix + szLogFileNameSuffix;
			outputString(3, "Collector log file is " + szLogFile);
			// For example, logdir logs/collector with separator / gives
			// logs/collector/yyyymmdd_collector.log.
			DashboardLog.createLog(szLogFile, true);			
		}

		DashboardLog.println(3, "Dashboard collector has been started on " + mszLocalHostName);
		// From here the configured level replaces the startup level 3, and an unset level is
		// applied as 0.
		DashboardLog.setTraceLevel(miTraceLevel);

        System.out.println("Ready for service...");
	}

	/**
	 * Binds the same AgentControlImpl on the collector port and then on a second fixed port, and
	 * only then connects to the dashboard server.
	 */
	private void initConnections() throws Exception
	{

		//register the server and set up rmi communication
		mszLocalHostName = InetAddress.getLocalHost().getHostName();

        mRMIServerObject = new AgentControlImpl(this);
        int primaryPort = GlobalConstants.COLLECTOR_RMI_PORT;
        String szName = "rmi://" + mszLocalHostName + ":" + String.valueOf(primaryPort);
		szName = szName + "/" + "AgentControlImpl";

		
		// Create a registry on the local host using the specific port number.
		try
		{
			DashboardLog.println(3, "Create RMI Registry");
			LocateRegistry.createRegistry(primaryPort);
		}catch (Exception e)
		{
			// If the lookup finds a bound object, the process exits; any failure during the lookup
			// is ignored and startup goes on to the rebind below.
			try
			{
				//an exception may have occured because a server instance already exists.
				//check for and exception thrown when looking up a ctrl object
				DashboardLog.println(3, "Lookup RMI Registry");
				LocateRegistry.getRegistry(primaryPort);
				iCollector ctrlObject = (iCollector) Naming.lookup(szName);
				if(ctrlObject != null)
				{
					DashboardLog.println(3, "The collector is already running!");
					System.exit(-1);
				}
			}catch (Exception e2)
			{
			}
		}

		outputString(3, "Binding to " + szName);
		// rebind replaces any binding already held under this name instead of failing.
		Naming.rebind(szName, mRMIServerObject);
		
		// Make the custom SocketFactory connections
		try{
			 // A failure anywhere in this block is only logged, and the binding on the primary
			 // port stays in place.
			 int alternatePort = 47310;
			 LocateRegistry.createRegistry(alternatePort);
			 szName = "rmi://" + mszLocalHostName + ":" + String.valueOf(alternatePort);
			 szName = szName + "/" + "AgentControlImpl";
			 // RMISocketFactory.setSocketFactory sets one factory for the whole JVM and may be set
			 // only once, so it governs RMI sockets made after this point.
			 RMISocketFactory.setSocketFactory(new DashRmiFactory(Integer.toString(alternatePort)));
			 DashboardLog.println(3, "Binding to " + szName);
			 Naming.rebind(szName, mRMIServerObject);
		 
		 }catch(Exception e)
		 	{outputString(1, "Failed to bind to  " + szName + ": "+e.getMessage());}  

		//connect to the server 
		outputString(3, "Connecting to server on " + mszRemoteHostName + " ...");
		// If no server is reached, this only logs, and main retries the connection every minute.
		connectToServer();
	}

	/**
	 * Logs on with a system id, saves this host's collector metadata on the server, and logs out;
	 * the schedule and collection managers are created only when the server reference is not null.
	 */
	void connectToServer() throws Exception
	{
		mServer = FrameworkUtilities.connectToDashboardServer(mszRemoteHostName);
		if (mServer != null)
		{
			IApplication app = mServer.systemLogon("dashsysID");
			app.createCollectorHostMD(mszLocalHostName).save();
			app.logout();
			mSchedManager = new ScheduleManager(mLog, mszRemoteHostName, mszLocalHostName);
			// Passes the argument array stored by the last parseArguments call, which in main is
			// the ini file's lines.
			mCollectionManager = new CollectionManager(this.arguments, mszLogDir, mszFileSeparator, miTraceLevel, mszTemplateDir);
            mbConnectedToServer = true;
			outputString(3, "Connected to server on " + mszRemoteHostName);
		} else
		{
			outputString(3, "Unable to connect to server on " + mszRemoteHostName);
		}

	}
	void outputString(int iTraceLevel, String szOutputString)
	{
		DashboardLog.println(iTraceLevel, szOutputString);
	}

	/**
	 * Each line of the ini file becomes one argument for CommandLineParser; an empty file gives
	 * null.
	 */
	private String[] readIniFile() throws Exception
	{
		Vector vPairs = new Vector();
		// Falls back to collector.ini in the working directory when neither source named an ini
		// file.
		if (mszIniFile.equals(""))
		{
			String userDir = System.getProperty("user.dir");
			mszIniFile = userDir + mszFileSeparator + INI_FILE;
		}
		
		//open and read the ini file
		try
		{
			BufferedReader reader;
			File file = new File(mszIniFile);
			if (!file.exists())
			{
				throw new Exception("Can not find initialization file");
			}
			if (!file.canRead())
			{
				throw new Exception("Initialization file is not readable");
			}
			
			// Recorded before the lines are read, so main's comparison refers to the version about
			// to be parsed.
			iniFileDate = file.lastModified();	

			reader = new BufferedReader(new
				InputStreamReader(new FileInputStream(file)));

			String szTemp = reader.readLine();
			while (szTemp != null)
			{
				vPairs.addElement(szTemp);
				szTemp = reader.readLine();
			}

			if (vPairs.size() <= 0)
			{
				// A null result makes parseArguments return without changing any field or the
				// stored arguments.
				return null;
			}

			String args[] = new String[vPairs.size()];
			for (int i = 0; i < vPairs.size(); i++)
			{
				args[i] = (String)vPairs.elementAt(i);
			}

			return args;
		} catch (Exception e)
		{
			// Rethrown as a plain Exception that carries only the message, so callers cannot tell
			// a missing file from a read error.
			throw new Exception(e.getMessage());
		}
	}

    /**
     * Called once with the command line and then with the ini lines, so a value given on the
     * command line outranks the same key in the file.
     */
    private void parseArguments(String[] szArgs)
	{
		if (szArgs == null) return;

        CommandLineParser parser = new CommandLineParser(szArgs);
		if (mszRemoteHostName.equals(""))
		{
			mszRemoteHostName = parser.getValueOf("remotehost");
		}

		if (mszIniFile.equals(""))
		{
			mszIniFile = parser.getValueOf("ini_file");
		}
		
		if (miTraceLevel == 0)
		{
			String szTraceLevel = parser.getValueOf("tracelevel");
			try
			{
				// A missing or non-numeric value leaves the level at 0, which later calls and main
				// treat as unset.
				miTraceLevel = Integer.parseInt(szTraceLevel);
			} catch (Exception e)
			{
			}
		}

		if (mszLogDir.equals(""))
		{
			mszLogDir = parser.getValueOf("logdir");

			// Only a logdir read by this call gets the APP_ID segment, so one taken from the
			// command line is not extended again when the ini file is parsed.
			if (!mszLogDir.equals(""))
			{
				mszLogDir = mszLogDir + File.separator + APP_ID;
			}
		}

		if (mszCollectorLogFile.equals(""))
		{
			mszCollectorLogFile = parser.getValueOf("logfile");
		}

		if (mszTemplateDir.equals(""))
		{
			mszTemplateDir = parser.getValueOf("templatedir");
		}
		// Replaced on every non-null call, even when no field changed, so later lookups such as
		// sodadomains read the most recent array.
		arguments = szArgs;
	}
	
	/**
	 * Returns at once while a separate thread does the deleting, so failures are never reported to
	 * the caller.
	 */
	public void deleteLogFiles(Vector vIDArray)throws Exception
	{
		DeleteLogThread thrd = new DeleteLogThread();
		thrd.setIDs(vIDArray);
		thrd.start();
	}
	
	/**
	 * Because the whole loop sits inside one try, the thread stops at the first ID that is not a
	 * number or whose deletion throws.
	 */
	class DeleteLogThread extends Thread
	{
		Vector IDs = null;
		public void setIDs(Vector vIDs)
		{
			IDs = vIDs;
		}
		
		public void run()
		{
			try
			{
				if (IDs == null) return;
				
				for (int i=0;i<IDs.size();i++)
				{
					String szID = (String)IDs.elementAt(i);
					deleteLogFile(Integer.parseInt(szID));
				}
			}catch (Throwable t) {}
		}
	}
	
	public void deleteLogFile(int iColID)throws Exception
	{
		outputString(3, "Deleting log file for collection " + String.valueOf(iColID));
		// ID 42 maps to <logdir><separator>42.log; a missing file is skipped and the result of
		// delete is not checked.
		File file = new File(mszLogDir + mszFileSeparator + String.valueOf(iColID).trim() + ".log");
		if (file.exists())
		{
			file.delete();
		}
	}

	public Vector getLogContents(int colID)throws Exception
	{
		BufferedReader reader;
		outputString(3, "Getting log contents for collection " + String.valueOf(colID));
		File file = new File(mszLogDir + mszFileSeparator + String.valueOf(colID).trim() + ".log");
		Vector vLogContents = new Vector();
		// Instead of throwing, it returns two explanatory lines, so the caller always gets a
		// Vector it can display.
		if (!file.exists() || !file.canRead())
		{
			vLogContents.addElement("Unable to open the log file " + file + " on host " + mszLocalHostName + ".");
			vLogContents.addElement("It may have been deleted, or it may be locked by another application.");
		}else
		{
			//read the lines of file into vector
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			String sLine = reader.readLine();
			while (sLine != null)
			{
				vLogContents.addElement(sLine);
				sLine = reader.readLine();
			}
			reader.close();
			outputString(3, "Log size contains " + vLogContents.size() + " records.");
		}
		return vLogContents;
	}

	public String getFileContent(int fileType, String fileName)throws Exception
	{
		BufferedReader reader;
		File file = null;
		File baseDir = null;
		char[] buf = null;
		if (fileType == this.AGENT_LOG_FILE_TYPE)
		{
			outputString(3, "Getting log contents for collection " + String.valueOf(fileName));
			baseDir = new File(mszLogDir + mszFileSeparator);
                        file = new File(mszLogDir + mszFileSeparator +
					String.valueOf(fileName).trim() + ".log");			
		}else
		{
			outputString(3, "Getting contents for template " + String.valueOf(fileName));
			baseDir = new File(mszTemplateDirPath + mszFileSeparator);
			file = new File(mszTemplateDirPath + mszFileSeparator +
					String.valueOf(fileName).trim());
		}
		
		// The containment check runs first, so a name that resolves outside the base directory is
		// refused before anything is read, with the same message as a missing file.
		if (!isInsideDirectory(baseDir, file) || !file.exists() || !file.canRead())
		{
			throw new Exception("Error opening file");
		}else
		{
			//read the whole file into a character buffer
			buf = new char[(int)file.length()];
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			reader.read(buf);
			reader.close();
	
		}
		return new String(buf);
	}

	/**
	 * Compares canonical paths, which resolve .. and symbolic links, and appends a separator so
	 * that a sibling such as templates2 does not count as inside templates. Example: base /a/t and
	 * name ../x resolve to /a/x, which does not start with /a/t/, so the result is false.
	 */
	private static boolean isInsideDirectory(File dir, File file) throws IOException
	{
		String dirPath = dir.getCanonicalPath();
		if (!dirPath.endsWith(File.separator))
		{
			dirPath = dirPath + File.separator;
		}
		return file.getCanonicalPath().startsWith(dirPath);
	}
	
	/**
	 * Returns entry names from the template directory, subdirectories included; if the directory
	 * is missing, list returns null, the exception is logged and the Vector comes back empty.
	 */
	public Vector getTemplateFiles()throws RemoteException
	{
		String[] filenames;
		Vector vTemplateArray = new Vector();
		File dirFile = new File(mszTemplateDirPath);
		
		try
		{
			filenames = dirFile.list();
		
			for (int i=0; i<filenames.length; i++)
			{
				dirFile = new File(filenames[i]);
				vTemplateArray.addElement(dirFile.getName());
			}
			
		}catch (Exception e)
		{
			outputString(1, "Exception getting list of template files " + e.getMessage());
		}
		return vTemplateArray;
	}

	public void refreshScheduleInfo()throws Exception
	{
		// Does nothing until a server connection has created the schedule manager.
		if (mSchedManager == null) return;

		mSchedManager.refreshScheduleInfo();
	}
	
	public void stopCollection(int iColID)throws Exception
	{
		outputString(3, "Aborting collection " + String.valueOf(iColID));
		// There is no null check here, so this needs a prior successful server connection.
		mCollectionManager.stopCollection(iColID);
	}

	/**
	 * Runs once per minute from main and starts each due collection whose agent type is not
	 * already active.
	 */
	private void findAndRunCollections()
	{
		if (mSchedManager == null) return;
		//find a collection that needs to run...then pass the type in to the 
		//collection manager.

		Vector vColsToRun = mSchedManager.findCollectionsToRun();
		Vector vActiveTypes = new Vector();

		// Active agent types are fetched from the server only when at least one collection is due.
		if (vColsToRun.size() > 0)
		{
			vActiveTypes = mCollectionManager.getActiveAgentTypes(mServer);
		}

		for (int i=0;i<vColsToRun.size();i++)
		{
			ScheduledCollection wrapper = (ScheduledCollection)vColsToRun.elementAt(i);
			
			//check to see if the agent is already running
			if (vActiveTypes.contains(wrapper.getAgentType()))
			{
				// The collection stays pending and is checked again on the next pass.
				continue;
			}

			//initiate an agent of the same type w/o any overrides
			try
			{
				mCollectionManager.initiateCollection(wrapper.getType(), null);
				// A collection leaves the pending list only after it starts without error, so a
				// failed start is retried next minute.
				mSchedManager.removePendingCollection(wrapper);
			}catch (Exception e)
			{
				outputString(1, "Error starting collection " + wrapper.getType() + " :" + e.getMessage());
			}
		}
	}

	public String startCollectionNow(String szAgentType, IDictionary overrideDict)throws Exception
	{
		outputString(3, "Starting collection " + szAgentType);
		return mCollectionManager.initiateCollection(szAgentType, overrideDict);
	}


	/**
	 * Adds one SODA item for each .dom file in the sodadomains directory, named without the
	 * extension; a blank or missing directory adds nothing.
	 */
	protected void getSodaDataSources(DataSourceInfos info)throws Exception
	{
		
        CommandLineParser parser = new CommandLineParser(arguments);
		String domainsLoc = parser.getValueOf("sodadomains");
		
		if (!domainsLoc.equals(""))
		{
			File dir = new File(domainsLoc);
			String[] fileList;
			if (dir.exists() && dir.isDirectory())
			{
				fileList = dir.list();
				for (int i=0; i<fileList.length; i++)
				{
					if (fileList[i].endsWith(DOM_FILE_EXTENSION))
					{
						// Cuts at the first .dom, so sales.dom gives sales and a.dom.dom gives a.
						info.createItem(fileList[i].substring(0, fileList[i].indexOf(DOM_FILE_EXTENSION)), PROVIDER_SODA);
					}
				}
			}
		}
	}

	/**
	 * Any exception is swallowed, which leaves only the adapters added before the failure.
	 */
	protected void getRDSIDataSources(DataSourceInfos info)throws Exception
	{
		//The RDSI sesssion was created in the Collector constructor
		
		try
		{
   			IAdapterCollection adapters = rdsiSession.getAdapters();
			for (int i=0; i<adapters.getCount(); i++)
			{
				info.createItem(adapters.getAdapter(i).getName(), PROVIDER_RDSI);
			}
		}catch (Exception e)
		{
		}
	}

	public DataSourceInfos getDataSources()throws Exception
	{
    	// RDSI items are always added before SODA items.
    	DataSourceInfos info = new DataSourceInfos();

		//get the properties for the RDSI database
		getRDSIDataSources(info);

		//get the properties for the SODA databases
		getSodaDataSources(info);
        
		return info;
	}

	public MetadataInfo getStaticSodaMetadataInfo(DataSourceInfo info)throws Exception
	{
        CommandLineParser parser = new CommandLineParser(arguments);
		String domainRootDir = parser.getValueOf("sodadomains");
		String sodaTempDir = parser.getValueOf("sodatempdir");

		// The domain root and temp directory come from the arguments stored by the last
		// parseArguments call.
		SodaBrowser bro = new SodaBrowser(info, domainRootDir, sodaTempDir);
		return bro.getStaticMetadata();
	}

	public MetadataInfo getStaticRDSIMetadataInfo(DataSourceInfo info)throws Exception
	{
		// Each call opens its own browser over the shared session and releases it once the
		// metadata has been read.
		RdsiBrowser bro = new RdsiBrowser(info, rdsiSession);
		MetadataInfo mdInfo = bro.getStaticMetadata();
		bro.Release();
		return mdInfo;
	}

	public MetadataInfo getStaticMetadataInfo(DataSourceInfo info)throws Exception
	{
		MetadataInfo mdInfo = null;
		// Provider names match without regard to case; any provider other than RDSI or SODA
		// throws.
		if (info.getProvider().equalsIgnoreCase(PROVIDER_RDSI))
		{
			mdInfo = getStaticRDSIMetadataInfo(info);
		}else if (info.getProvider().equalsIgnoreCase(PROVIDER_SODA))
		{
			mdInfo = getStaticSodaMetadataInfo(info);
		}else
		{
			throw new Exception("Unknown datasource provider");
		}

		return mdInfo;
	}

	public MetadataInfo getAllMetadataInfo(DataSourceInfo sourceInfo, TypeInfo info)throws Exception
	{
		MetadataInfo mdInfo = null;
		if (sourceInfo.getProvider().equalsIgnoreCase(PROVIDER_RDSI))
		{
			mdInfo = getAllRDSIMetadataInfo(sourceInfo, info);
		}else if (sourceInfo.getProvider().equalsIgnoreCase(PROVIDER_SODA))
		{
			// For SODA, the TypeInfo is not used and the static metadata is returned.
			mdInfo = getStaticSodaMetadataInfo(sourceInfo);
		}else
		{
			throw new Exception("Unknown datasource provider");
		}

		return mdInfo;
	}

	public MetadataInfo getAllRDSIMetadataInfo(DataSourceInfo sourceInfo, TypeInfo info)throws Exception
	{
		RdsiBrowser bro = new RdsiBrowser(sourceInfo, rdsiSession);
		MetadataInfo mdInfo = bro.getAllMetadata(info);
		bro.Release();
		return mdInfo;
	}
	
	public int runAgent(String szAgentType, IDictionary overrideValues)throws Exception
	{		
		// Needs a prior server connection, since mCollectionManager is created there.
		return mCollectionManager.runAgent(szAgentType, overrideValues);
	}	


    public static void main(String s[])
    {
    	// Every failure after this point ends in the outer catch, which logs the message and exits
    	// with -1.
    	Collector mainServer = new Collector(System.getProperty("user.dir"));
		int iSleepIntervalMillis = (1000 * 60); // recheck conditions every minute

		try
		{
			//parse the args coming on the command line first; then we'll
			//read the ini file.
			mainServer.parseArguments(s);

			// Applies the same default as readIniFile, so the existence check below looks at the
			// file that will be read.
			if (mszIniFile.equals(""))
			{
				String userDir = System.getProperty("user.dir");
				mszIniFile = userDir + mszFileSeparator + INI_FILE;
			}
						
			File iniFile = new File(mszIniFile);
			if (!iniFile.exists())
			{
				mainServer.outputString(1, "unable to locate initialization file " + mszIniFile);
				System.exit(-1);
			}
			
			//read the ini file and give those contents to the parseArguments
			//function.
			mainServer.parseArguments(mainServer.readIniFile());
			
			mainServer.initialize();

			if (mainServer.mbConnectedToServer)
			{	
				//get any scheduling work waiting for us
				try
				{
					mainServer.refreshScheduleInfo();
				}catch (Exception e)
				{
					mainServer.outputString(1, e.getMessage());
				}
			}
			
			while (true)
			{
				Thread.sleep(iSleepIntervalMillis);
				
				//has the ini file been modified?  If so, re-initialize
				File file = new File(mszIniFile);
				if (file.lastModified() != iniFileDate)
				{
					// Trace level, logdir and remote host are cleared so the edited file can
					// change them, and the old trace level is restored if the file sets none; all
					// other settings keep their first values.
					int tLevel = miTraceLevel;
					miTraceLevel = 0;
					mszLogDir = "";
					mszRemoteHostName = "";
					mainServer.parseArguments(mainServer.readIniFile());
					// The new log keeps the current datePrefix, so only its directory can change
					// here.
					if (!mszLogDir.equals(""))
					{
						String szLogFile = mszLogDir + mszFileSeparator + datePrefix + szLogFileNameSuffix;
						DashboardLog.createLog(szLogFile, true);			
					}

					if (miTraceLevel == 0)
					{
						miTraceLevel = tLevel;
					}
					DashboardLog.setTraceLevel(miTraceLevel);


				}else
				{
					//has the date changed? If so, set up a new log file
					if (!mszLogDir.equals(""))
					{
						String datePref = getDatePrefix();
						// A new day brings a new log file name and also triggers a schedule
						// refresh.
						if (!datePref.equals(datePrefix))
						{
							datePrefix = datePref;
							String szLogFile = mszLogDir + mszFileSeparator + datePrefix + szLogFileNameSuffix;
							DashboardLog.createLog(szLogFile, true);			
							DashboardLog.setTraceLevel(miTraceLevel);
							
							try
							{
								mainServer.refreshScheduleInfo();
							}catch (Exception e)
							{
								mainServer.outputString(1, e.getMessage());
							}
						}
					}
				}

				if (!mainServer.mbConnectedToServer)
				{
					//try one more time to re-connect to the server
					mainServer.outputString(3, "Re-trying connection to server on " + mszRemoteHostName + " ...");
					// An exception thrown here is not caught locally, so it reaches the outer
					// catch and ends the process.
					mainServer.connectToServer();
					if (mainServer.mbConnectedToServer)
					{
						try
						{
							mainServer.refreshScheduleInfo();
						}catch (Exception e)
						{
							mainServer.outputString(1, e.getMessage());
						}
					}
				}else
				{
					//update the tracelevel of the CollectionManager
					mCollectionManager.setTraceInfo(miTraceLevel, mszLogDir);
				}

				//see if a collection needs to be run; if it does initialize it
				mainServer.findAndRunCollections();
			}
		}catch (Throwable th)
		{
			mainServer.outputString(1, th.getMessage());
			System.exit(-1);
		}
	}
    
    /**
     * Builds yyyymmdd_ from the default calendar, padding month and day to two digits; for
     * example, month 3 and day 7 give 0307 after the year, then an underscore.
     */
    public static String getDatePrefix()
	{
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH)+1;	//since January is month 0
		int day = now.get(Calendar.DAY_OF_MONTH);
		String prefix = "";
		
		prefix += year + "";
		if (month < 10)
		{
			prefix += "0";
		}
		prefix += month;
		if (day < 10)
		{
			prefix += "0";
		}
		prefix += day;
		prefix += "_";
		return prefix;
		
	}
}
