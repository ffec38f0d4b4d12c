/*
 * Acts as an RMI server object that relays dashboard requests to a collection agent on a named
 * host, and builds framed HTML reports on local disk. Each relay method calls connectToCollector,
 * which waits a bounded time for a Ping thread to resolve the host name and then looks up the
 * agent in the RMI registry on DEFAULT_PORT. It then forwards the call, logging any failure and
 * rethrowing it as a RemoteException carrying the message. Reports need a fixed call order:
 * createReport opens the index and content writers and stores them in the two hashtables,
 * addReportItem writes an image and appends links through those writers, and finishReport closes
 * them and removes the entries.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IDictionary;
import com.bravoria.dashboard.clientinterfaces.rmi.IProxy;
import com.bravoria.dashboard.collectionagent.metadata.DataSourceInfo;
import com.bravoria.dashboard.collectionagent.metadata.DataSourceInfos;
import com.bravoria.dashboard.collectionagent.metadata.MetadataInfo;
import com.bravoria.dashboard.collectionagent.metadata.TypeInfo;
import com.bravoria.dashboard.collector.iCollector;
import com.bravoria.dashboard.utilities.DashboardLog;
import com.bravoria.wpf.util.XmlUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;
import java.util.Vector;

public class IProxyImpl extends UnicastRemoteObject implements IProxy
{
	
	/**
	 * Holds the open PrintWriter for each report's index page, keyed by the report name exactly as
	 * passed (spaces kept), so addReportItem and finishReport must pass the same string
	 * createReport got.
	 */
	Hashtable		indexFileHash				= new Hashtable();
	/**
	 * Holds the open PrintWriter for each report's content page, keyed the same way as
	 * indexFileHash.
	 */
	Hashtable		contentFileHash			= new Hashtable();
	
	
	/**
	 * Number of registry lookups connectToCollector makes before giving up.
	 */
	public static final int MAX_TRY = 2;
	/**
	 * Milliseconds allowed for host name resolution; the status is checked every 500 ms, so the
	 * real wait can run past this by up to one check.
	 */
	public static final int PING_TIMEOUT = 2000;
	public static final int DEFAULT_PORT = 47300;
	public static final String AGENT_IMPL = "/AgentControlImpl";

	public IProxyImpl() throws RemoteException
	{
		super();
	}

	/**
	 * Rejects "." and "..", and any name that File treats as more than one path element, since
	 * getName returns only the last element; for example "x/y.html" yields "y.html", which
	 * differs, so it throws. A valid name is returned unchanged.
	 */
	private static String checkPathElement(String name) throws IOException
	{
		if (name.equals(".") || name.equals("..") || !new File(name).getName().equals(name))
			throw new IOException("Invalid report file name: " + name);
		return name;
	}
	
	/**
	 * Maps the placeholder "<ProjectConsole Server>" to this machine's host name; if that lookup
	 * fails, or the name is anything else, the input is returned as is.
	 */
	protected String checkHostName(String name)
	{
		if (name.equals("<ProjectConsole Server>"))
		{
			try
			{
				return InetAddress.getLocalHost().getHostName();
			}
			catch (Exception e)
			{
			}
		}
		return name;
	}

	/**
	 * Returns one flag per host, in the same order. Each flag starts FALSE and becomes TRUE only
	 * when connectToCollector returns an agent, so an unresolvable or unreachable host gives FALSE
	 * instead of an exception. An empty array gives an empty result.
	 */
	public Boolean[] getCollectorStatus(String hostNames[]) throws RemoteException
	{
		Boolean status[] = new Boolean[hostNames.length];
		for (int i = 0; i < hostNames.length; i++)
		{
			status[i] = Boolean.FALSE;
			try
			{
				if ( connectToCollector(hostNames[i]) != null )
					status[i] = Boolean.TRUE;
			}
			catch(Exception e)
			{	
			}
		}
		return status;
	}

	/**
	 * Has three outcomes: null when host name resolution runs past PING_TIMEOUT, the agent stub on
	 * a successful lookup, or an Exception with the last lookup's message after MAX_TRY failures.
	 */
	protected iCollector connectToCollector( String hostName ) throws Exception
	{	
		hostName = checkHostName(hostName);
		iCollector col;
		col = null;
		String m = null;
		int port = DEFAULT_PORT;
		// Resolution runs on its own thread so the wait here can be bounded; on failure Ping never
		// ends, so in that case only the timeout below ends the loop.
		Ping ping = new Ping(hostName);
		ping.start();
		long start = System.currentTimeMillis();
		while (ping.isAlive())
		{
			try
			{	
				Thread.sleep(500); // wait a half second before checking status
			}
			catch (InterruptedException e)
			{
			}
			// With a 500 ms sleep, checks fall at about 500, 1000, 1500, 2000 and 2500 ms; the
			// first one past 2000 ms returns null while the thread is still resolving.
			if (System.currentTimeMillis() > start + PING_TIMEOUT)
			{
				// Stopping the thread ends the endless sleep loop Ping enters after a failed
				// resolution; without it each timed-out host would leave a live thread behind.
				ping.stop();
				return null;
			}
		}

		// Both attempts use the same URL with no pause between them.
		for ( int i = 0; i < MAX_TRY; ++i )
		{	
			try
			{
				col = (iCollector) Naming.lookup("rmi://" + hostName + ":" + String.valueOf(port) +  AGENT_IMPL );
				return col;
			}
			catch( Exception e )
			{
				m = e.getMessage();
			}
		}
		
		// Reached only after every lookup has failed; m holds the message of the last failure.
		throw new Exception( m );
	}
	
	
	/**
	 * Returns the instance name the agent assigns to the new collection. A null collector becomes
	 * a RemoteException naming the host, and the catch block logs it and rewraps it with the same
	 * message.
	 */
	public String startCollection(  String hostName, String collName,
						 IDictionary dict ) throws RemoteException
	{
		iCollector collector; 
		collector = null;
		String instName = null;

		try
		{
			DashboardLog.println( 3, "startCollection(): creating collector object for host " + hostName );
			collector = connectToCollector( hostName );
			if (collector == null)
				throw new RemoteException("There is no collector running on " + hostName);
			DashboardLog.println( 3, "startCollection(): starting collection type " + collName );
			instName = collector.startCollectionNow( collName, dict );
			collector = null;
			DashboardLog.println( 3, "startCollection(): returning collection instance " + instName );
		}
		catch(Exception e)
		{
			DashboardLog.printException( e );
			throw new RemoteException( e.getMessage() );
		}
		return instName;
	}

	
	/**
	 * Asks the agent to stop the given collection; failures during connection or inside the agent
	 * both surface as a RemoteException with the original message.
	 */
	public void stopCollection( String hostName, int collectionID ) throws RemoteException
	{
		iCollector collector; 
		collector = null;

		try
		{
			DashboardLog.println( 3, "stopCollection(): creating collector object for host " + hostName );
			collector = connectToCollector( hostName );
			DashboardLog.println( 3, "stopCollection(): stopping collection  " 
				       							 + String.valueOf( collectionID ) );
			collector.stopCollection( collectionID );
			collector = null;
		}
		catch(Exception e)
		{
			DashboardLog.printException( e );
			throw new RemoteException( e.getMessage() );
		}
	}
		
	/**
	 * Asks the agent on the host to reload its schedule information; nothing is returned.
	 */
	public void refreshSchedule( String hostName ) throws RemoteException
	{
		iCollector collector; 
		collector = null;

		try
		{
			DashboardLog.println( 3, "refreshSchedule(): creating collector object for host " + hostName );
			collector = connectToCollector( hostName );
			collector.refreshScheduleInfo();
			collector = null;
		}
		catch(Exception e)
		{
			DashboardLog.printException( e );
			throw new RemoteException( e.getMessage() );
		}
		
	}

	/**
	 * Unlike the calls above, a null collector, meaning host resolution timed out, makes this a
	 * silent no-op rather than an error.
	 */
	public void deleteLogFile( String hostName, int collectionID ) throws RemoteException
	{
		iCollector collector;
		collector = null;
		try
		{
			DashboardLog.println( 3, "deleteLogFile(): creating collector object for host " + hostName );
			collector = connectToCollector(hostName);
			if ( collector != null)
			{
				DashboardLog.println( 3, "deleteLogFile(): deleting log file for instance " + collectionID );
				collector.deleteLogFile(collectionID);
			}
			collector = null;
		}
		catch(Exception e)
		{
			DashboardLog.printException( e );
			throw new RemoteException( e.getMessage() );
		}
	}

	/**
	 * Uses the same null handling as deleteLogFile; the vector of IDs is passed to the agent as
	 * given.
	 */
	public void deleteLogFiles( String hostName, Vector collectionIDs ) throws RemoteException
	{
		iCollector collector;
		collector = null;
		try
		{
			DashboardLog.println( 3, "deleteLogFiles(): creating collector object for host " + hostName );
			collector = connectToCollector(hostName);
			if ( collector != null)
			{
				DashboardLog.println( 3, "deleteLogFiles(): deleting log files" );
				collector.deleteLogFiles(collectionIDs);
			}
			collector = null;
		}
		catch(Exception e)
		{
			DashboardLog.printException( e );
			throw new RemoteException( e.getMessage() );
		}
	}



	
	/**
	 * Returns the vector the agent produces for the instance; the figure logged is the vector's
	 * size.
	 */
	public Vector getInstanceLogContents( String hostName, int instID ) throws RemoteException
	{
		// ask collection agent for the log file;
		iCollector collector = null;
		Vector logs = null;
 		try
		{
			DashboardLog.println( 3, "getInstanceLogContents(): creating collector object for host " + hostName );
			collector = connectToCollector( hostName );
			DashboardLog.println( 3, "getInstanceLogContents(): getting log file for instance " + instID );
			logs = collector.getLogContents( instID );	
			collector = null;
			DashboardLog.println( 3, "getInstanceLogContents(): returning " 	
									+ logs.size()
									+ " bytes of log file" );
			return logs;
		}
		catch(Exception e)
		{
			DashboardLog.printException( e );
			throw new RemoteException( e.getMessage() );
		}
	}

	
	/**
	 * Passes logType and fileName to the agent without checking them; the figure logged is the
	 * returned string's length in characters.
	 */
	public String getFileContent( String hostName, int logType, String fileName ) throws RemoteException
	{
		// ask collection agent for the log file;
		iCollector collector = null;
		String logs = null;
 		try
		{
			DashboardLog.println( 3, "getFileContent(): creating collector object for host " + hostName );
			collector = connectToCollector( hostName );
			DashboardLog.println( 3, "getFileContent(): getting log file '" + fileName + "' of file type " + logType );
			logs = collector.getFileContent( logType, fileName );	
			collector = null;
			DashboardLog.println( 3, "getFileContent(): returning " 	
									+ logs.length()
									+ " bytes of log file" );
			return logs;
		}
		catch(Exception e)
		{
			DashboardLog.printException( e );
			throw new RemoteException( e.getMessage() );
		}
	}


	/**
	 * Returns the agent's description of its data sources.
	 */
	public DataSourceInfos getDataSources( String hostName ) throws RemoteException
	{
		iCollector collector = null;
		DataSourceInfos infos = null;
 		try
		{
			DashboardLog.println( 3, "getDataSources(): creating collector object for host " + hostName );
			collector = connectToCollector( hostName );
			DashboardLog.println( 3, "getDataSources(): getting data sources" );
			infos = collector.getDataSources();
			collector = null;
			return infos;
		}
		catch(Exception e)
		{
			DashboardLog.printException( e );
			throw new RemoteException( e.getMessage() );
		}
	}

	/**
	 * Returns the agent's metadata for the given data source descriptor.
	 */
	public MetadataInfo getStaticMetadataInfo( String hostName, DataSourceInfo dsInfo ) throws RemoteException
	{
		iCollector collector = null;
		MetadataInfo info = null;
 		try
		{
			DashboardLog.println( 3, "getMetadataInfo(): creating collector object for host " + hostName );
			collector = connectToCollector( hostName );
			DashboardLog.println( 3, "getMetadataInfo(): getting metadata info" );
			info = collector.getStaticMetadataInfo( dsInfo );
			collector = null;
			return info;
		}
		catch(Exception e)
		{
			DashboardLog.printException( e );
			throw new RemoteException( e.getMessage() );
		}
	}

	/**
	 * Passes both the data source and the type descriptor to the agent's getAllMetadataInfo and
	 * returns its result.
	 */
	public MetadataInfo getAllMetadataInfo( String hostName, DataSourceInfo dsInfo, TypeInfo typeInfo ) throws RemoteException
	{
		iCollector collector = null;
		MetadataInfo info = null;
 		try
		{
			DashboardLog.println( 3, "getMetadataInfo(): creating collector object for host " + hostName );
			collector = connectToCollector( hostName );
			DashboardLog.println( 3, "getMetadataInfo(): getting metadata info" );
			info = collector.getAllMetadataInfo( dsInfo, typeInfo );
			collector = null;
			return info;
		}
		catch(Exception e)
		{
			DashboardLog.printException( e );
			throw new RemoteException( e.getMessage() );
		}
	}

	/**
	 * files starts as an empty vector but is replaced by the agent's result on success, and a
	 * failure throws, so the empty default is not what a caller receives.
	 */
	public Vector getTemplateFiles( String hostName ) throws RemoteException
	{
		iCollector collector = null;
		Vector files = new Vector();
		try
		{	
			collector = connectToCollector( hostName );
			files = collector.getTemplateFiles();
			collector = null;
		}
		catch(Exception e)
		{
			DashboardLog.printException( e );
			throw new RemoteException( e.getMessage() );
		}
		return files;
	}

	
	/**
	 * Creates reports\<name> with spaces turned to underscores and writes the finished frameset
	 * page, leaving the index and content pages open with only their headers written. For example,
	 * "Daily Load" gives reports\Daily_Load\Daily_Load.html, Daily_Load_index.html and
	 * Daily_Load_content.html, relative to the working directory.
	 */
	public void createReport( String reportName ) throws RemoteException
	{
		//	create dir for report
		//  create index and content html pages
		try	
		{
			DashboardLog.println( 3, "createReport:: Creating " + reportName );
			// Validation runs before mkdirs, so a name with separators or ".." throws before any
			// directory is created.
			checkPathElement(reportName.replace(' ','_'));
			new File("reports\\" + reportName.replace(' ','_')).mkdirs();
			String mainFileName = "reports\\" + reportName.replace(' ','_') + "\\" + reportName.replace(' ','_') + ".html";
			String frameIndexFileName = "reports\\" + reportName.replace(' ','_') + "\\" + reportName.replace(' ','_') + "_index.html";
			String frameContentFileName = "reports\\" + reportName.replace(' ','_') + "\\" + reportName.replace(' ','_') + "_content.html";
			
			PrintWriter main  = new PrintWriter(new FileOutputStream(mainFileName));
			PrintWriter index = new PrintWriter(new FileOutputStream(frameIndexFileName));
			PrintWriter content = new PrintWriter(new FileOutputStream(frameContentFileName));
			// The writers are stored under the original name, not the underscored one; a second
			// createReport with the same name replaces the stored entries.
			indexFileHash.put( reportName, index );
			contentFileHash.put( reportName, content );
			
			DashboardLog.println( 3, "createReport:: Begin writing HTML headers" );
			
			main.println(new String("<html>"));
			main.println(new String("<head>"));
			main.println(new String("<title>" + XmlUtil.escape(reportName) + "</title>"));
			main.println(new String("</head>"));
			// Two columns: a 150-pixel index frame on the left and the content frame taking the
			// rest.
			main.println(new String("<frameset cols=\"150,*\">"));
			main.println(new String(	"<frame name=\"index\" "
								+ "target=\"main\" "
								+ "src=\""
								+ XmlUtil.escape(reportName.replace(' ','_') + "_index.html")
								+ '"'
								+ " scrolling="
								+ '"'
								+ "auto"
								+ '"'
								+ ">"));
			main.println(new String(	"<frame name=\"content\" "
								+ "src=\""
								+ XmlUtil.escape(reportName.replace(' ','_') + "_content.html")
								+ '"' 
								+ " scrolling="
								+ '"'
								+ "auto"
								+ '"'
								+ ">"));
			main.println(new String("</frameset>"));
			main.println(new String("</html>"));
			main.flush();
			// The main page is complete at this point; only the index and content pages stay open
			// until finishReport.
			main.close();
			
			index.println(new String("<html>"));
			index.println(new String("<head>"));
			index.println(new String("<title>" + XmlUtil.escape(reportName) + "</title>"));
			index.println(new String("<base target=\"content\">" + XmlUtil.escape(reportName) + "</title>"));
			index.println(new String("</head>"));
			index.println(new String("<body>"));
			index.println(new String("<center>"));
			
			content.println(new String("<html>"));
			content.println(new String("<head>"));
			content.println(new String("<title>" + XmlUtil.escape(reportName) + "</title>"));
			content.println(new String("<base target=\"_self\">" + XmlUtil.escape(reportName) + "</title>"));
			content.println(new String("</head>"));			
			content.println(new String("<body>"));
			content.println(new String("<center>"));		
			
			DashboardLog.println( 3, "createReport:: Done writing HTML headers" );
		}
		catch (Exception e)
		{
			DashboardLog.printException(e);
           			throw new RemoteException( e.toString() );
		}
	}
	
	/**
	 * Writes the image bytes to <query>.gif in the report directory, replacing any file of that
	 * name. It then appends a link to the index page and a named anchor with the image to the
	 * content page. createReport must already have run for reportName, since the writers are
	 * fetched from the hashtables.
	 */
	public void addReportItem( String reportName, String query, byte[] imageBits ) throws RemoteException
	{
	//  write the image file and
	//   link it from the index and content html pages
		try	
		{
			String itemFileName = query.replace(' ','_') + ".gif";
			checkPathElement(reportName.replace(' ','_'));
			// A query containing a separator, such as "cpu/mem", is rejected here before any file
			// is written.
			checkPathElement(itemFileName);
			String fileName = "reports\\" + reportName.replace(' ','_') + "\\" + itemFileName;
			DashboardLog.println( 3, "addReportItem:: Creating image "+ fileName );
			FileOutputStream outFileStream = new FileOutputStream(fileName);
			outFileStream.write(imageBits);
			outFileStream.flush();
			outFileStream.close();
			
			DashboardLog.println( 3, "addReportItem:: Begin adding HTML" );
			
			PrintWriter ih = (PrintWriter) indexFileHash.get(reportName);
			// The href points at the content page with the query as fragment, so clicking scrolls
			// the content frame to the matching anchor written below; query "cpu load" gives
			// Daily_Load_content.html#cpu_load.
			ih.println(new String(	"<p><a" + " href=" + '\"'
							+ XmlUtil.escape(reportName.replace(' ','_')
							+ "_content.html" + "#" 
							+ query.replace(' ','_'))
							+ '"'
							+ ">" +
							XmlUtil.escape(query.replace(' ','_'))
							+ "</a></p>"
							));

			PrintWriter ch = (PrintWriter) contentFileHash.get(reportName);
			// The anchor name and image source use the same underscored query as the index link
			// and the gif file name, which keeps all three matched.
			ch.println(new String(	"<p><a name=\""
							+ XmlUtil.escape(query.replace(' ','_')) 
							+ '"' + ">"
							+ "<img border="
							+ '\"'
							+ "0"
							+ '\"'
							+ " src="
							+ '\"'
							+ XmlUtil.escape(query.replace(' ','_') + ".gif")
							+ '\"'
							+ ">"
							+ "</a></p>"));			

			DashboardLog.println( 3, "addReportItem:: Done adding HTML" );
		}
		catch (Exception e)
		{
			DashboardLog.printException(e);
            throw new RemoteException( e.toString() );
		}
	}
	
	public void addReportItem( String reportName, String query, String tableRows[] ) throws RemoteException
	{
	
	}
	
	/**
	 * Writes the closing tags, then flushes and closes both open pages and removes their entries
	 * so the name can be used for createReport again. Returns the main page's relative path.
	 */
	public String finishReport( String reportName ) throws RemoteException
	{
	//  close the index and content html pages
		try	
		{
			DashboardLog.println( 3, "finishReport:: Begin adding HTML" );
			PrintWriter ih = (PrintWriter) indexFileHash.get(reportName);
			ih.println(new String("</center>"));
			ih.println(new String("</body>"));
			ih.println(new String("</html>"));
			ih.flush();
			ih.close();
			indexFileHash.remove(reportName);
			
			PrintWriter ch = (PrintWriter) contentFileHash.get(reportName);
			ch.println(new String("</center>"));
			ch.println(new String("</body>"));
			ch.println(new String("</html>"));			
			ch.flush();
			ch.close();
			contentFileHash.remove(reportName);
			DashboardLog.println( 3, "finishReport:: Done adding HTML" );
			// Uses forward slashes, unlike the backslashes used when writing the files; "Daily
			// Load" gives reports/Daily_Load/Daily_Load.html.
			return ("reports/" + reportName.replace(' ','_') + "/" + reportName.replace(' ','_') + ".html");
		}
		catch (Exception e)
		{
			DashboardLog.printException(e);
            throw new RemoteException( e.toString() );
		}
	}

	/**
	 * Returns the agent's integer result. Any exception, including a failed connection, becomes a
	 * RemoteException with the same message, without the logging the other relays do.
	 */
	public int runAgent( String host, String name, IDictionary dict ) throws RemoteException	
	{
		iCollector collector;
		int rc = -1;
		try
		{
			collector = connectToCollector(host);
			return collector.runAgent(name, dict);
		}
		catch(Exception e)
		{
			throw new RemoteException(e.getMessage());
		}
	}

	// Resolves the host name; on failure it never finishes, so the caller times out
	class Ping extends Thread
	{
		/**
		 * Name to resolve, set once by the constructor.
		 */
		String hostname;	

		Ping(String host)
		{
			hostname = host;
		}

		public void run()
		{
			try
			{
				// The result is discarded; only whether this call returns matters, since the
				// thread's exit is what connectToCollector waits for.
				InetAddress.getByName(hostname);
			}
			catch (Throwable e)
			{
				// The inner catch takes only Exception, so the ThreadDeath raised by Thread.stop
				// escapes the loop and ends the thread.
				while (true)
				{	try
					{	
						sleep(4000);
					}
					catch (Exception z)
					{
					}			
				}
			}
		}
	}
	
}
