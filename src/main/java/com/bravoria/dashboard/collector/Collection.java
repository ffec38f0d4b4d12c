package com.bravoria.dashboard.collector;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionLogMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IServer;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
* One running collection: its agent command, startup and shutdown commands, the thread and process
* running it, and its log file <log dir><separator><id>.log, which Collector.getLogContents reads.
* Its state on the server is read from and written to the collection log of the same id.
*
* @see        CollectionManager
*/
class Collection implements Runnable
{
	protected CollectionManager mManager;
	protected IServer mServer;
	protected String mszID;
	protected String mszType;
	protected String mszAgent;
	protected String mszParameters;
	protected Vector mStartupCommands;
	protected Vector mShutdownCommands;
	protected String mszLogFile;
	protected PrintWriter mLogWriter = null;
	protected Thread mThread = null;
	protected Process mProcess = null;

	Collection(CollectionManager manager, IServer server, String szID, String szType, String szAgent, String szParameters,
				Vector startupCommands, Vector shutdownCommands, String szLogDirPath, String szFileSeparator)
	{
		mManager = manager;
		mServer = server;
		mszID = szID;
		mszType = szType;
		mszAgent = szAgent;
		mszParameters = szParameters;
		mStartupCommands = startupCommands;
		mShutdownCommands = shutdownCommands;
		mszLogFile = szLogDirPath + szFileSeparator + szID + ".log";
	}

	/**
	* Runs the collection in the manager; this is the body of the collection thread.
	*/
	public void run()
	{
		mManager.runCollection(this);
	}

	public String getID()					{ return mszID; }
	public String getType()					{ return mszType; }
	public String getAgent()				{ return mszAgent; }
	public String getParameters()			{ return mszParameters; }
	public Vector getStartupCommands()		{ return mStartupCommands; }
	public Vector getShutdownCommands()		{ return mShutdownCommands; }
	public Thread getThread()				{ return mThread; }
	public void setThread(Thread thread)	{ mThread = thread; }
	public Process getProcess()				{ return mProcess; }
	public void setProcess(Process process)	{ mProcess = process; }

	/**
	* The status of the collection log on the server (the agent sets it when it finishes), or
	* "ACTIVE" when it cannot be read.
	*/
	public String getStatus()
	{
		try
		{
			IApplication application = mServer.systemLogon("dashsysID");
			String szStatus = application.getCollectionLogMD(mszID).getStatus();
			application.logout();
			return szStatus;
		}
		catch (Exception e)
		{
			writeLog("Unable to read the collection status: " + e.getMessage());
			return "ACTIVE";
		}
	}

	/**
	* The error message of the collection log on the server, or an empty string.
	*/
	public String getErrorMessage()
	{
		try
		{
			IApplication application = mServer.systemLogon("dashsysID");
			String szMessage = application.getCollectionLogMD(mszID).getErrorMessage();
			application.logout();
			return szMessage == null ? "" : szMessage;
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/**
	* Finishes the collection log on the server and returns its status as the server has it then;
	* when the server cannot be reached the given status is returned.
	*/
	public String finishCollection(String szStatus, int iExitValue, String szMessage)
	{
		try
		{
			IApplication application = mServer.systemLogon("dashsysID");
			ICollectionLogMD logMD = application.getCollectionLogMD(mszID);
			logMD.finishCollection(szStatus, iExitValue, szMessage);
			String szNewStatus = application.getCollectionLogMD(mszID).getStatus();
			application.logout();
			return szNewStatus;
		}
		catch (Exception e)
		{
			writeLog("Unable to finish the collection on the server: " + e.getMessage());
			return szStatus;
		}
	}

	/**
	* Appends a line to the collection log, opening it on first use.
	*/
	public synchronized void writeLog(String szLine)
	{
		try
		{
			if (mLogWriter == null)
				mLogWriter = new PrintWriter(new FileWriter(mszLogFile, true), true);
			mLogWriter.println(szLine);
		}
		catch (IOException e)
		{
			System.out.println("Unable to write the log " + mszLogFile + ": " + e.getMessage());
		}
	}

	public synchronized void closeLog()
	{
		if (mLogWriter != null)
		{
			mLogWriter.close();
			mLogWriter = null;
		}
	}
}
