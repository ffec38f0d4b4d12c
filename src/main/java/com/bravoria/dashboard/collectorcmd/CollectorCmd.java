/*
 * Command-line tool that logs on to a dashboard server and requires an administrator or superuser
 * account. It then asks the server to start a collection, abort one, or refresh a collector's
 * schedule. Arguments are a command word plus key=value pairs, and each step reparses the same
 * array. main runs connectToCollector, executeCommand and logout in that order, because logon
 * fills the mApp and mProxy fields that every command method uses.
 */
package com.bravoria.dashboard.collectorcmd;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.IDictionary;
import com.bravoria.dashboard.clientinterfaces.rmi.IProxy;
import com.bravoria.dashboard.clientinterfaces.rmi.IServer;
import com.bravoria.dashboard.clientinterfaces.rmi.IUserMD;
import com.bravoria.dashboard.clientinterfaces.rmi.util.IDictionaryImpl;
import com.bravoria.dashboard.collector.iCollector;
import com.bravoria.dashboard.framework.FrameworkUtilities;
import com.bravoria.dashboard.utilities.CommandLineParser;

public class CollectorCmd
{
	// Commands
	public static final String START = "start";
	public static final String ABORT = "abort";
	public static final String REFRESH = "refresh";

	private iCollector collector = null;
	private IServer mServer     = null;
	private IApplication mApp   = null;
	private IProxy mProxy 		= null;
	private String szRemoteHost = null;
	private String szUsername 	= null;
	private String szPassword 	= null;

	public CollectorCmd() {
	}

	private void connectToCollector(String[] args) throws Exception
	{
		CommandLineParser cmdline = new CommandLineParser(args);
		// remotehost and username are both required; a missing or empty value prints usage and
		// exits with status 0.
		String szRemoteHost = cmdline.getValueOf("remotehost");
		String szUsername   = cmdline.getValueOf("username");
		String szPassword   = cmdline.getValueOf("password");
		// Fixed system ID passed to UserLogon on every logon.
		String szSysID		= "TstD1";

		if ((szRemoteHost == null) || (szRemoteHost.length() == 0) || (szUsername == null) || (szUsername.length() == 0))
		{
			showUsage();
			System.exit(0);
		}

		// Password is not required
		if (szPassword == null)
			szPassword = new String();

		// Connect to the dashboard server
		mServer = FrameworkUtilities.connectToDashboardServer(szRemoteHost);

		if (mServer == null)
		{
			System.out.println("Unable to connect to the server at "+szRemoteHost);
			System.exit(-1);
		}

		// Now attempt to login
		try
		{
			mApp = mServer.UserLogon(szUsername, szPassword, szSysID);
			mProxy	= mApp.getProxy();
		}
		catch (Exception e)
		{
			System.out.println("Unable to login to the server.");
			System.exit(-1);
		}

		// Make sure the user has the necessary privileges
		try
		{
			// The user record is looked up by the logon name. A failed lookup and a user with
			// neither flag both end the process with status -1.
			IUserMD mdUser = mApp.getUserMDs().getItem(szUsername);

			if (!mdUser.getIsAdministrator() && !mdUser.getIsSuperUser())
			{
				System.out.println("Administrator or Superuser provodege is required to run this application.");
				System.exit(-1);
			}
		}
		catch (Exception e)
		{
			System.out.println("Unable to obtain user privileges.");
			System.exit(-1);
		}
	}

	/**
	 * Exceptions are swallowed so that logout can run on main's error path, even when an exception
	 * left mApp unset and the call itself throws.
	 */
	private void logout()
	{
		try
		{
			mApp.logout();
		}
		catch (Exception e)
		{
		}
	}

	private void refreshSchedule(String[] args) throws Exception
	{
		System.out.println("Requesting refresh");
		// The proxy receives the remotehost value, the dashboard server host from the command
		// line, as the host to refresh.
		mProxy.refreshSchedule(new CommandLineParser(args).getValueOf("remotehost"));
	}

	private void startCollection(String[] args) throws Exception
	{
		CommandLineParser cmdline = new CommandLineParser(args);
		String szName = cmdline.getValueOf("collection_type");
		if (szName.equals(""))
			throw new Exception("Collection Type must be specified");
		// Get the hostname for the collection type from the server
		String szHost = null;
		try
		{
			// The collector host comes from the server's metadata for the collection type, not
			// from the command line. Any failure in this chain is rethrown with its message.
			szHost = mApp.getCollectionTypeMDs().getItem(szName).getHostName();
		}
		catch(Exception e)
		{
			throw new Exception("Unable to get hostname for the specified collection: "+e.getMessage());
		}

		// Put the arguments passed in the collection dictionary
		IDictionary arguments = null;

		arguments = new IDictionaryImpl();
		for (int i=0;i<args.length;i++)
		{
			 // Each argument is split at its first '=', so "limit=a=b" gives key "limit" and value
			 // "a=b". Words without '=', such as the command itself, are skipped. The four keys
			 // this tool consumes are dropped by a case-insensitive match, and other keys keep
			 // their original case.
			 int index = args[i].indexOf("=");
			 if (index == -1)
			 	continue;
			 else
			 {
			 	// The following arguments are consumed by collectorcmd app and are not
			 	// passed into the command dictionary
			 	if (args[i].substring(0, index).equalsIgnoreCase("collection_type") ||
			 		args[i].substring(0, index).equalsIgnoreCase("remotehost") ||
			 		args[i].substring(0, index).equalsIgnoreCase("username") ||
			 		args[i].substring(0, index).equalsIgnoreCase("password"))
			 		continue;
			 }
			 arguments.createItem(args[i].substring(0, index), args[i].substring(index+1));

		}

		// Now start collecting here.
		System.out.println("Requesting start collection "+ szName);
		String szInstanceID = mProxy.startCollection(szHost, szName, arguments);
		System.out.println("Collection started on "+szHost+". The Instance ID is "+szInstanceID);
	}

	private void abortCollection(String[] args) throws Exception
	{
		int iCollectionID = -1;

		CommandLineParser cmdline = new CommandLineParser(args);
		String szID = cmdline.getValueOf("collection_id");

		if (szID.equals(""))
			throw new Exception("Collection ID must be specified");

		// A non-numeric ID throws NumberFormatException here, which main prints before exiting
		// with status -1.
		iCollectionID = Integer.parseInt(szID);

		// Send an abort signal to the collector
		String szHost           = null;
		try
		{
			// The lookup uses the ID as text, while stopCollection below receives the parsed int.
			szHost = mApp.getCollectionLogMDs().getItem(szID).getHostname();
		}
		catch(Exception e)
		{
			throw new Exception("Unable to get hostname for the specified collection: "+e.getMessage());
		}

		System.out.println("Requesting abort collection "+ szID);
		mProxy.stopCollection(szHost,iCollectionID);
	}

	private void executeCommand(String[] args) throws Exception
	{
		// Need to get at least one command
		for (int i=0;i<args.length;i++)
		{
			if (args[i].equalsIgnoreCase(START))
			{
				startCollection(args);
				return;
			}
			else
			if (args[i].equalsIgnoreCase(ABORT))
			{
				abortCollection(args);
				return;
			}
			else
			if (args[i].equalsIgnoreCase(REFRESH))
			{
				// Refresh asks the server to have the collector on the remote host reload its schedules.
				refreshSchedule(args);
				return;
			}
		}

		throw new Exception("No valid command specified");
	}


	public static void showUsage()
	{
		System.out.println("Usage:");
		System.out.println("Start collection: CollectorCmd "+
									START+"\n\tremotehost=<DashboardServerHost> \n\t"+
									"username=<Administrator's Username> \n\t"+
									"password=<Administrator's Password> \n\t"+
									"collection_type=<collection_template> \n\t"+
									"[arguments]");

		System.out.println("Abort collection: CollectorCmd "+
									ABORT+"\n\tremotehost=<DashboardServerHost> \n\t"+
									"username=<Administrator's Username> \n\t"+
									"password=<Administrator's Password> \n\t"+
									"collection_id=<collection_id>");

	}
	public static void main(String[] args)
	{
		CollectorCmd cmd = null;
		try
		{
			if (args.length == 0)
			{
				showUsage();
				System.exit(1);
			}

			// Help is recognized only as the first argument. Help and empty input both exit with
			// status 1 without connecting.
			if (args[0].equalsIgnoreCase("/?") || args[0].equalsIgnoreCase("/help"))
			{
				showUsage();
				System.exit(1);
			}

			cmd = new CollectorCmd();
			cmd.connectToCollector(args);
			cmd.executeCommand(args);
			cmd.logout();
			// A completed command also exits with status 1. Connection, logon and privilege failures
			// exit with -1, as does an exception, after a logout attempt once the object exists.
			System.exit(1);
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			if (cmd != null)
				cmd.logout();
			System.exit(-1);
		}

	}
}
