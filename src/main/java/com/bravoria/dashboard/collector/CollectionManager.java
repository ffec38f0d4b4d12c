package com.bravoria.dashboard.collector;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionLogMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeParameterMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeParameterMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IDictionary;
import com.bravoria.dashboard.clientinterfaces.rmi.IDictionaryItem;
import com.bravoria.dashboard.clientinterfaces.rmi.IServer;
import com.bravoria.dashboard.framework.FrameworkUtilities;
import com.bravoria.dashboard.utilities.CommandLineParser;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.StringTokenizer;
import java.util.Vector;

/**
* This class manages the active collections.
*
* @see        Collector
* @see        Collection
*/

class CollectionManager
{
	/**
	* Instance variables of a collection manager.
	*/
	protected Vector activeCollections = null;
	protected String mszAgentStartCommand = "";
	protected String mszRemoteHostName = "";
	protected int miTraceLevel = 0;
	protected String mszLogDirPath = "";
	protected String mszFileSeparator = "";
	protected String mszTemplateDir = "";

	/** Command separator used in Collection Type Definition */
	static final String COMMAND_DELIMITER = ";";


	/**
	* Agent-specific parameters
	*/
	static final String AGENT_TYPE = "agent_type";
	/**
	* Reference to the runtime system.
	*/
	Runtime runtime = null;

	String[] arguments = null;

	public Vector getActiveAgentTypes(IServer server)
	{
		Vector agentTypes = new Vector();

		try
		{
			IApplication application = server.systemLogon("dashsysID");

			ICollectionTypeMD	collTypeMD;

			for (int index = 0; index < activeCollections.size(); index++)
			{
				String type = ((Collection)activeCollections.elementAt(index)).getType();

			    collTypeMD    = application.getCollectionTypeMD(type);
			    String agentType =  collTypeMD.getAgentType();

			    if (agentType.equals("RdsiAgent"))
			    {
			        try
			        {
			            agentType = application.getRdsiAgentMD(collTypeMD.getSourceTypeMDName()).getDomainName();
			        }
			        catch (Throwable t)
			        {
	                    System.out.println("Exception caught: " + t);
			        }
			    }

			    agentTypes.addElement(agentType);
			}

			application.logout();
		}
		catch (Throwable t) {}

		return agentTypes;
	} // getActiveAgentTypes()

	public void setTraceInfo(int iTraceLevel, String szLogDirPath)
	{
		miTraceLevel = iTraceLevel;
		mszLogDirPath = szLogDirPath;
	} // setTraceInfo()

	/**
	* Initiates the process of starting a collection.
	*
	* @param        szCollectionTypeName  the collection type name
	* @param        collectionParameters the collection parameters from server
	* @return       the collection ID
	* @see          Collector
	* @see          Collection
	* @exception    Exception   If the collection could not be created.
	*/
	synchronized String initiateCollection(String szCollectionTypeName, IDictionary collectionParameters)
		throws Exception
	{
		Collection collection = createCollection(szCollectionTypeName, collectionParameters);
		return startCollection(collection);

	} // initiateCollection()


	/**
	* Private method for connecting to the Data Server.
	* It tries to connect five times before giving up.
	*
	* If it is successful, it returns the IServer interface.
	* If not, it throws an exception.
	*
	* @return       the IServer interface.
	* @exception    Exception   If the last connection attempt failed.
	*/
	protected IServer connectToServer()
		throws Exception
	{
		IServer server = null;

		for (int iAttemptCount = 0; iAttemptCount < 5; iAttemptCount++)
		{
			try
			{
				// Connect to the Data Store through the RMI interface.
				server = FrameworkUtilities.connectToDashboardServer(mszRemoteHostName);
				break;
			}
			catch (Exception e)
			{
				// If we have tried the allowed number of times, throw an exception.

				if (iAttemptCount == 4)
				{
					throw new Exception(e.getMessage());
				}
			}
		}

		return server;

	} // connectToServer()



	/**
	* Non-blocking method to create an Activity Document Collection.
	*
	* @param        szCollectionTypeName  the collection type name
	* @param        collectionParameters  the collection parameters from server
	* @return       the Collection
	* @see          Collector
	* @see          Collection
	* @exception    Exception   If the collection could not be created.
	*/
	protected Collection createCollection(String szCollectionTypeName, IDictionary collectionParameters)
		throws Exception
	{
		Collection collection = null;
		ICollectionLogMD collectionLogMD = null;
		String szCollectionID = null;
		IServer server = null;
		IApplication application = null;

		// Collection startup parameters:

		Vector    startupCommands = null;
		Vector    shutdownCommands = null;

		// Agent startup parameters:

		String szAgent = "";
		String szParameters = "";
		int iTraceLevel = miTraceLevel;
		String szLogDirPath = null;

		try
		{
			if (collectionParameters != null)
			{
				IDictionaryItem    item = collectionParameters.getItem("tracelevel");
				if (item != null)
					iTraceLevel = Integer.parseInt(item.getValue());
			}

			// Connect to the Data Store and create an Activity Document Collection.

			server = connectToServer();
			application = server.systemLogon("dashsysID");

			collectionLogMD = application.createCollectionLogMD(szCollectionTypeName, InetAddress.getLocalHost().getHostName(), collectionParameters);
			szCollectionID = collectionLogMD.getInternalID();

			// Get the agent name and startup parameters.

			szAgent = getAgentLocation(collectionLogMD.getAgentType());

			if (szAgent.equals(""))
				throw new Exception("Unknown agent type - " + collectionLogMD.getAgentType());

			// Get the transformer collection definition parameters
			String sourceType = collectionLogMD.getSourceType();
			String transformation = collectionLogMD.getTransformation();
			szLogDirPath = mszLogDirPath + File.separator + szCollectionID + ".log";

			if ( (sourceType == null || sourceType.length() == 0)
				&& (transformation == null || transformation.length() == 0) )
			{
				// Look up the collection type
				ICollectionTypeMD collTypeMD = application.getCollectionTypeMD(szCollectionTypeName);

				// Get agent dictionary items from collection type
				szParameters = buildGenericAgentParameters(collTypeMD.getCollectionTypeParameterMDs());
			}
			else
			{
				// Build the agent command line parameters
				szParameters = buildAgentParameters(szCollectionID,
										   iTraceLevel,
										   szLogDirPath );
			}

			// Get the startup commands.

			startupCommands = buildCommandVector(collectionLogMD.getStartupCommands());

			// Get the shutdown commands.

			shutdownCommands= buildCommandVector(collectionLogMD.getShutdownCommands());

			// Create the collection.

			collection = new Collection(this,
							    server,
							    szCollectionID,
							    szCollectionTypeName,
							    szAgent,
							    szParameters,
							    startupCommands,
							    shutdownCommands,
							    mszLogDirPath,
							    mszFileSeparator);

			if (collectionLogMD.getUpdateMode() == 0)
				collection.writeLog("The update mode for this collection is set to non-additive.");
			else
				collection.writeLog("The update mode for this collection is set to additive.");

		}
		catch (Exception e)
		{
			if (collectionLogMD != null)
			{
				ICollectionLogMD logMD = application.getCollectionLogMD(szCollectionID);
				logMD.finishCollection("ERROR", -1, e.getMessage());
				application.logout();

			}
			throw new Exception(e.getMessage());
		}

		return collection;

	} // createCollection()


	/**
	* Build the command line parameters for the agent of a collection.
	*
	* @param	szCollectionID	the ID of the collection
	* @param	iTraceLevel	the trace level passed to the agent
	* @param	szLogDirPath	file path of collection log for agent
	* @return	string representation of the agent command line parameters.
	* @exception	Exception	throw if unable to find remote host
	*/
	private String buildAgentParameters(String szCollectionID,
									int iTraceLevel,
									String szLogDirPath)
	    throws Exception
	{

		String szParameters = "";	// the parameter string built up to be returned.
		String szHostIPAddr = null;
		// Get the IP address of the Data Server.

		szHostIPAddr = InetAddress.getByName(mszRemoteHostName).getHostAddress();

		szParameters = " \"remotehost=" + szHostIPAddr + "\" ";
		szParameters = szParameters + " \"" + "collection_id" + "=" + szCollectionID + "\"";

		if ((szLogDirPath != null) && (szLogDirPath.trim().length() != 0))
			szParameters = szParameters + " \"logfile=" + szLogDirPath + "\"";

		if ((mszTemplateDir != null) && (mszTemplateDir.trim().length() != 0))
			szParameters = szParameters + " \"templatedir=" + mszTemplateDir + "\"";

		if (iTraceLevel != 0)
			szParameters = szParameters + " \"tracelevel=" +
				String.valueOf(iTraceLevel) + "\"";

		return szParameters;

	} // buildAgentParameters()

	/**
	* Build the command line parameters for an agent from the parameters
	* of its collection type.
	*
	* @param	itemArray	the collection type parameters
	* @return	string representation of the agent command line parameters,
	*		or an empty string on failure.
	*/
	private String buildGenericAgentParameters(
							ICollectionTypeParameterMDs    itemArray)
	{

		String szParameters = null;	// the parameter string built up to be returned.
		String szHostIPAddr = null;

		try
		{
			// Get the IP address of the Data Server.

			szHostIPAddr = InetAddress.getByName(mszRemoteHostName).getHostAddress();

			szParameters = " \"remotehost=" + szHostIPAddr + "\" ";

			//	Add agent command line parameter-value pairs
			for (int i=0; i < itemArray.getSize(); i++)
			{
				ICollectionTypeParameterMD    item = itemArray.getItem(i);

				String name = item.getName();
				String value = item.getValue();

				if (	(name != null) && (name.trim().length() != 0) &&
					(value != null) && (value.trim().length() != 0)   )
					szParameters  = szParameters +
									" \"" + name + "=" + value + "\" ";
			}
		} // try
		catch (Exception e)
		{
			szParameters = "";
		}

		return szParameters;

	} // buildGenericAgentParameters()

	/**
	* Build the command line parameters for a server side agent.
	*
	* @param    dictionary    dictionary of agent command line parameters.
	* @return string representation of the agent command line parameters.
	*/
	private String buildAgentParameters(IDictionary dictionary)
	{
		String szParameters = null;	// the parameter string built up to be returned.
		String szHostIPAddr = null;
		try
		{
			// Get the IP address of the Data Server.

			szHostIPAddr = InetAddress.getByName(mszRemoteHostName).getHostAddress();

			szParameters = " \"remotehost=" + szHostIPAddr + "\" ";

			if ((mszTemplateDir != null) && (mszTemplateDir.trim().length() != 0))
				szParameters = szParameters + " \"templatedir=" + mszTemplateDir + "\"";

			//	Add agent command line parameter-value pairs
			for (int i=0; i < dictionary.getSize(); i++)
			{
				IDictionaryItem item = dictionary.getItem(i);
				String name = item.getName();
				String value = item.getValue();
				if (   (name != null) && (name.trim().length() != 0) &&
					(value != null) && (value.trim().length() != 0)   )
					szParameters  = szParameters +
									" \"" + name + "=" + value + "\" ";
			}
		} // try
		catch (Exception e)
		{
			szParameters = "";
		}
		return szParameters;
	} // buildAgentParameters()


	/**
	* Builds a <code>Vector</code> containing individual commands from a
	* string containing the commands separated by a specific delimiter.
	*
	* @param        szCommands  the string to check for delimiters
	* @return       the <code>Vector</code> containing commands
	*/
	private Vector buildCommandVector(String szCommands)
	{

		Vector commandVector = new Vector();

		StringTokenizer tokenFactory = new StringTokenizer(szCommands, COMMAND_DELIMITER);

		// Put the commands into the vector.

		while(tokenFactory.hasMoreTokens())
			commandVector.addElement(tokenFactory.nextToken());

		return commandVector;

	} // buildCommandVector()


	/**
	* Returns the agent location.
	*
	* @param        szAgentType  the agent type
	* @return       the agent location or empty string, ("") if not found.
	*/
	private String getAgentLocation(String szAgentType)
	{
		CommandLineParser cmdLineParser = new CommandLineParser(arguments);

		return cmdLineParser.getValueOf(szAgentType);

	} // getAgentLocation

	/**
	* Constructor for the collection manager.
     * @param args
     * @param szLogDirPath
     * @param szFileSeparator
     * @param iTraceLevel
     * @param szTemplateDir
     *
	* @see        Collector
	* @see        Collection
	*/
	CollectionManager(String[] args, String szLogDirPath, String szFileSeparator,
						int iTraceLevel, String szTemplateDir)
	{
		super();
		activeCollections = new Vector();
		arguments = args;

		// Get the runtime of the Java virtual machine.

		runtime = Runtime.getRuntime();

		// Get the agent start command.

		CommandLineParser cmdLineParser = new CommandLineParser(args);
		mszAgentStartCommand = cmdLineParser.getValueOf("start_command");

		// Get the remote host name
		mszRemoteHostName = cmdLineParser.getValueOf("remotehost");

		miTraceLevel = iTraceLevel;
		mszLogDirPath = szLogDirPath;
		mszFileSeparator = szFileSeparator;

		mszTemplateDir = szTemplateDir;

	} // CollectionManager()

	/**
	* Stops a collection.
	*
	* @param        iCollectionID  the ID for the collection
	* @see          Collector
	* @see          Collection
	* @see          Thread
	*/
	synchronized void stopCollection(int iCollectionID)
		throws Exception
	{
		Collection collection = findActiveCollection(String.valueOf(iCollectionID));

		if (collection != null)
		{
			// Stop and release the collection thread.

			if (collection.getThread() != null)
			{
				collection.getThread().stop();
				collection.setThread(null);
			}

			// Stop and release the collection process.

			if (collection.getProcess() != null)
			{
				collection.getProcess().destroy();
				collection.setProcess(null);
			}

			removeFromActiveList(collection);

		      outputString(collection, 3, "Collection aborted");
		      collection.finishCollection("ABORTED", 4, null);
		      collection.closeLog();
		}
		else
		{
			IServer server = connectToServer();
			IApplication application = server.systemLogon("dashsysID");

			ICollectionLogMD collectionLogMD = application.getCollectionLogMD(String.valueOf(iCollectionID));

			if (collectionLogMD.getStatus().equals("ACTIVE"))
				collectionLogMD.finishCollection("ABORTED", 4, "See log for details");
			application.logout();
			server = null;
			collectionLogMD=null;

			DashboardLog.println(3, "The collection " + iCollectionID + " is not currently active");
		}

	} // stopCollection()

	/**
	* Finds a collection in the active list.
	*
	* @param        szCollectionID  the ID for the collection
	* @return       the <code>Collection</code> or <code>null</code> if not found.
	* @see          Collection
	*/

	synchronized Collection findActiveCollection(String szCollectionID)
	{
		// Loop through all of the active collections looking for
		// the one with the supplied ID.

		for (int iCount = 0; iCount < activeCollections.size(); iCount++)
		{

			Collection collection = (Collection) activeCollections.elementAt(iCount);

			if (collection.getID().equalsIgnoreCase(szCollectionID))
				return collection;
		}

		return null;

	} // findActiveCollection()

	/**
	* Adds a <code>Collection</code> to the active list.
	*
	* @param        collection  the <code>Collection</code>
	* @see          Collection
	*/
	private synchronized void addToActiveList(Collection collection)
	{
		// Loop through all of the active collections looking for the
		// one with the supplied ID.

		for (int iCount = 0; iCount < activeCollections.size(); iCount++)
		{
			Collection activeCollection = (Collection) activeCollections.elementAt(iCount);

			if (activeCollection.getID().equalsIgnoreCase(collection.getID()))
				return;
		}
		activeCollections.addElement(collection);

	} // addToActiveList()

	/**
	* Removes a <code>Collection</code> from the active list.
	*
	* @param        collection  the <code>Collection</code>
	* @see          Collection
	*/
	private synchronized void removeFromActiveList(Collection collection)
	{
		// Loop through all of the active collections looking for the
		// one with the supplied ID.

		for (int iCount = 0; iCount < activeCollections.size(); iCount++)
		{
			Collection activeCollection = (Collection) activeCollections.elementAt(iCount);

			if (activeCollection.getID().equalsIgnoreCase(collection.getID()))
			{
				activeCollections.removeElementAt(iCount);
				return;
			}
		}
	} // removeFromActiveList()

	/**
	* Initiates the running of the collection (non-blocking) and returns.
	*
	* @param        collection  the <code>Collection</code>
	* @see          Collection
	*/
	private String startCollection(Collection collection)
	{
		Thread collectionThread = new Thread(collection);
		collection.setThread(collectionThread);

		collectionThread.start();

		return collection.getID();

	} // startCollection()

	/**
	* Performs all of the work for running the collection as a separate thread.
	*
	* @see          Collector
	* @see          Collection
	* @see          Thread
	*/

	void runCollection(Collection collection)
	{

		String szStatus = "SUCCESS";
		String szErrorMessage = "";
		int iExitValue = 0;

		try
		{
			// Put the collection into the active list.

			addToActiveList(collection);

			// Run the startup command(s).

			if (collection.getStartupCommands() != null)
			{
				for (int iCount = 0; iCount < collection.getStartupCommands().size(); iCount++)
				{
					iExitValue = runCommand(collection, (String)collection.getStartupCommands().elementAt(iCount));
					if (iExitValue != 0)
					{
						szStatus = "ERROR";
						szErrorMessage = "See log for details";
						break;
					}
				}
			}

			// Quit if the startup comnand(s) failed.

			if (iExitValue == 0)
			{

				iExitValue = runCommand(collection, mszAgentStartCommand + ' ' + collection.getAgent() + collection.getParameters());

				if (iExitValue != 0)
				{
					szStatus = "ERROR";
					szErrorMessage = "See log for details";
				}
				else
				{
					szStatus = collection.getStatus();
					if (szStatus.equals("ACTIVE"))
					{
					    szStatus = "SUCCESS";
					}
					    szErrorMessage = collection.getErrorMessage();
				}
			}

			// Run the shutdown command(s).
			if (iExitValue == 0)
			{
     		    Vector cmdVector = collection.getShutdownCommands();
    		    if (cmdVector != null && cmdVector.size() > 0)
    		    {
    		        // This is suppose to finish the collection in DB and return the current status of the collection.
    		        szStatus = collection.finishCollection("ACTIVE", 0, new String());
    		        // check if the status of the collection is completed or not -- to protect from DB operation failure.
    		        if (szStatus.equals("ACTIVE"))
    		            szStatus = "SUCCESS"; // Default to SUCCESS.

    		        for (int iCount = 0; iCount < collection.getShutdownCommands().size(); iCount++)
    		        {
    		            iExitValue = runCommand(collection, (String)collection.getShutdownCommands().elementAt(iCount));
    		            if (iExitValue != 0)
    		            {
    		                szStatus = "ERROR";
    		                szErrorMessage = "See log for details";
    		                break;
    		            }
    		        }
    		    }
			}
		} // try.
		catch (Exception e)
		{
			DashboardLog.printException(e);
			szStatus = "ERROR";
			iExitValue = 3;
			szErrorMessage = e.getMessage();
		}

		collection.finishCollection(szStatus, iExitValue, szErrorMessage);
		collection.closeLog();
		removeFromActiveList(collection);

	} // runCollection()


	/**
	* Starts server side agent as an internal command.
	*
	* @param        agentType  the agent type
	* @param        dictionary  the agent command line parameters
	* @return       return code
	*/
	public int runAgent(String agentType, IDictionary dictionary)
	{
		String szParameters = buildAgentParameters(dictionary);
		String szAgent = getAgentLocation(agentType);
		String commandLine = szAgent + szParameters;

		// Launch the agent as a process.
		System.out.println("Agent Command =" + commandLine);
		RunAgent runAgent = new RunAgent(commandLine);
		Thread agentThread = new Thread(runAgent);

		agentThread.start();
		return 0;
	}

	/**
	* Splits a command line into its arguments as the Windows command line does: a part in double
	* quotes may hold spaces, and the quotes are dropped.
	*/
	static String[] commandArgs(String szCommand)
	{
		Vector args = new Vector();
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:\"[^\"]*+\"|[^\\s\"]++)++").matcher(szCommand);
		while (m.find())
			args.addElement(m.group().replace("\"", ""));
		return (String[]) args.toArray(new String[0]);
	}

	// helper class to run the agent
	class RunAgent implements Runnable
	{
		String mszCommandLine;

		public RunAgent(String szCommandLine)
		{
			mszCommandLine = szCommandLine;
		}

		/**
		* Runs the agent
		*/
		public void run()
		{
			runCommand(mszCommandLine);
		}

		/**
		* Sends a command to the operating system and monitors
		* the output data an error data from the process.
		*
		* This method does not allow for input data to the launched process.
		*
		* @param        szCommand  the machine command to start an algorithim
		* @return       the exit value returned by the completed process,
		*               or -1 if the command could not be run.
		*/
		private int runCommand(String szCommand)
		{
			try
			{
				// Launch the agent as a process.
				System.out.println("Running command: \"" + szCommand + '"');

				Process process = runtime.exec(commandArgs(szCommand));

				// Build readers for the output (TO) and error (FROM) datastreams
				// of the launched process.

				BufferedReader readerOut = new BufferedReader(new InputStreamReader(process.getInputStream()));
				BufferedReader readerError = new BufferedReader(new InputStreamReader(process.getErrorStream()));

				// Loop until the process terminates.

				boolean bLoop = true;
				int iExitValue = 0;

				while (bLoop)
				{
					// Send any messages from the OUT data stream to the
					// system output data location.

					while (readerOut.ready())
					{
						System.out.println(readerOut.readLine());
					}

					// Send any messages from the ERROR data stream to the
					// system error data location.

					while (readerError.ready())
					{
						System.err.println(readerError.readLine());
					}

					// See if the process has completed.  If the exit value is
					// available, the process has completed.  If it is not ready,
					// an exception is thrown, and the process continues to run.

					try
					{
						iExitValue = process.exitValue();
						bLoop = false;
					}
					catch (IllegalThreadStateException e)
					{
						Thread.sleep(500);
					}
				} // while (LOOP)
				return iExitValue;
			} // try
			catch (Exception e)
			{
				System.out.println("Unable to start command: \"" + szCommand + '"');
				return -1;
			}
		} // runCommand()
	} // class RunAgent()

	/**
	* Sends a command to the operating system and monitors
	* the output data an error data from the process.
	*
	* This method does not allow for input data to the launched process.
	*
	* @param        szCommand  the machine command to start an algorithim
	* @return       the exit value returned by the completed process,
	*               or -1 if the command could not be run.
	*/
	private int runCommand(String szCommand)
	{
		try
		{
			// Launch the agent as a process.

			Process process = runtime.exec(commandArgs(szCommand));

			// Build readers for the output (TO) and error (FROM) datastreams
			// of the launched process.

			BufferedReader readerOut = new BufferedReader(new InputStreamReader(process.getInputStream()));
			BufferedReader readerError = new BufferedReader(new InputStreamReader(process.getErrorStream()));

			// Loop until the process terminates.

			boolean bLoop = true;
			int iExitValue = 0;

			while (bLoop)
			{
				// Send any messages from the OUT data stream to the
				// system output data location.

				while (readerOut.ready())
				{
					System.out.println(readerOut.readLine());
				}

				// Send any messages from the ERROR data stream to the
				// system error data location.

				while (readerError.ready())
				{
					System.err.println(readerError.readLine());
				}

				// See if the process has completed.  If the exit value is
				// available, the process has completed.  If it is not ready,
				// an exception is thrown, and the process continues to run.

				try
				{
					iExitValue = process.exitValue();
					bLoop = false;
				}
				catch (IllegalThreadStateException e)
				{
					Thread.sleep(500);
				}
			} // while (LOOP)
			return iExitValue;
		} // try
		catch (Exception e)
		{
			System.out.println("Failed to run command" + szCommand + " " + e.getMessage());
		}
		return -1;
	} // runCommand()



	/**
	* Sends a command to the operating system and monitors
	* the output data an error data from the process.
	*
	* This method does not allow for input data to the launched process.
	*
	* @param        collection  the <code>Collection</code>
	* @param        szCommand  the machine command to start an algorithim
	* @return       the exit value returned by the completed process,
	*               or -1 if the command could not be run.
	* @see          Collection
	* @see          Collector
	*/
	private int runCommand(Collection collection, String szCommand)
	{
		// Local definition of variables:

		BufferedReader	readerOut = null;
		BufferedReader	readerError = null;
		boolean		bLoop = false;
		int			iExitValue = 0;

		try
		{
			// Launch the agent as a process.

			outputString(collection, 3, "Running command: \"" + szCommand + '"');
			collection.setProcess(runtime.exec(commandArgs(szCommand)));

			// Build readers for the output (TO) and error (FROM) datastreams
			// of the launched process.

			readerOut = new BufferedReader(new InputStreamReader(collection.getProcess().getInputStream()));
			readerError = new BufferedReader(new InputStreamReader(collection.getProcess().getErrorStream()));

			// Loop until the process terminates.

			bLoop = true;
			iExitValue = 0;

			while (bLoop)
			{
				// Send any messages from the OUT data stream to the
				// system output data location.

				while (readerOut.ready())
					outputString(collection, 3, readerOut.readLine());

				// Send any messages from the ERROR data stream to the
				// system error data location.

				while (readerError.ready())
					outputString(collection, 1, readerError.readLine());

				// See if the process has completed.  If the exit value is
				// available, the process has completed.  If it is not ready,
				// an exception is thrown, and the process continues to run.

				try
				{
					iExitValue = collection.getProcess().exitValue();
					bLoop = false;
				}
				catch (IllegalThreadStateException e)
				{
					Thread.sleep(500);
				}
			} // while (LOOP)

			collection.setProcess(null);
			return iExitValue;
		} // try
		catch (Exception e)
		{
			outputString(collection, 1, "Unable to start command: \"" + szCommand + '"');
			return -1;
		}
	} // runCommand()

/*
 * LOG helper method
 */
	void outputString(Collection collection, int type, String value)
	{
		try
		{
			// if the string has no time stamp yet, add date, time and type at start of string
			if (value.indexOf(") [") == -1)
			{
				value = DashboardLog.getDateTimeStamp() + DashboardLog.LOG_TYPE[type] + value;
			}
			collection.writeLog(value);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

} // CollectionManager
