package com.bravoria.dashboard.dashboardserver;

import com.bravoria.dashboard.clientinterfaces.rmi.IServer;
import com.bravoria.dashboard.dataaccess.DataAccess;
import com.bravoria.dashboard.rmicorewrapper.IServerImpl;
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
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.URL;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.RMISocketFactory;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Starts the Dashboard RMI server: reads server.ini, picks a free port in 47200..47219, creates
 * the registry, binds the server, then loops forever reloading settings and rotating the log
 * daily.
 */
public class ServerLoader{

    // Port Mapping Variables
    static final int        RETRY_PORT = 20;
    /** Name of Dashboard Server ini file */
    private static final String INI_FILE            = "server.ini";
    /** Variable name in property file for tracelevel */
    private static final String KEY_TRACE_LEVEL     = "tracelevel";
    /** Variable name in property file for RMI server name */
    private static final String KEY_RMI_SERVER_NAME = "rmiservername";
    /** Variable name in property file for RMI server port */
    private static final String KEY_RMI_SERVER_PORT = "rmiserverport";

    /** Variable name in property file for trace log file */
    private static final String KEY_TRACE_LOG = "logfile";

    /** Variable name in property file for trace log file path */
    private static final String KEY_TRACE_LOG_PATH = "logdir";

    /** Default trace level */
    private static final int    DEFAULT_TRACE_LEVEL = 1;
    
    /** System-dependent default name-separator character. */
    protected final static String sep = java.io.File.separator;

    private static final String DEFAULT_TRACE_LOG_PATH
                                    = ".."+sep+"logs"+sep+"server";
    
    /** The Websphere installedApps path to the web application */
    private static final String DEFAULT_WEB_PATH =
				".." + sep + ".." + sep + "profiles" + sep + "profile1" +
				sep + "installedApps" + sep + "DefaultNode" +
				sep + "PJCWASAPP.ear" + sep + "PJCWeb.war"  + sep;

    /**
     * Set by readINIFile(String); the service loop compares it with the file's current time to
     * detect edits.
     */
    private static long         iniFileDate = 0L;
    private static String       szLogFileNameSuffix = "server.log";
    private static String       szTraceLogPath = null;
    private static String       datePrefix = null;
    private static CommandLineParser CmdLine = null;
    
    protected  static boolean    mbConnectedToDB = false;
    protected  static int        port  = -1;
    protected  static DataAccess cqSession = new DataAccess();

    // The RMI Dashboard Server instance
    public static IServerImpl  serverImpl=null;

    static String szTraceLevel = null;
    static String szTraceLog = null;
    static String szRmiServerName = null;
    static String szRmiServerPort = null;
    // Name of the directory where Dashboard Server is installed
    static String installDir = ".";

	public static void main(String args[])
	{
		new DashboardLog("DashboardServer");

        // Set the default trace level
        DashboardLog.setTraceLevel(3);

		File f = new File(INI_FILE);
		if (!f.exists())
		{
			DashboardLog.println(1, "unable to locate initialization file " + f.getAbsolutePath());
			System.exit(-1);
		}

	    try{
	    	// Read .ini file and ignore any errors upon reading the file
		    Hashtable table = readINIFile(INI_FILE);	    	
	    	if (table !=null)
	    	{
	    		szTraceLevel = (String) table.get(KEY_TRACE_LEVEL);
	    		szTraceLog = (String) table.get(KEY_TRACE_LOG);
    			szTraceLogPath 	= (String) table.get(KEY_TRACE_LOG_PATH);
	    		szRmiServerName = (String) table.get(KEY_RMI_SERVER_NAME);
	    		szRmiServerPort = (String) table.get(KEY_RMI_SERVER_PORT);
    		}
	    }catch(Exception e){;}

		CmdLine = new com.bravoria.dashboard.utilities.CommandLineParser(args);

        // Read ini file for default settings
		try{
			String szNewTraceLevel = null;
	
	        int nTraceLevel = DEFAULT_TRACE_LEVEL;
    	    if (szTraceLevel != null)
    	    	nTraceLevel = Integer.parseInt(szTraceLevel);

	        // Setup command line parameters
	        szNewTraceLevel = CmdLine.getValueOf(KEY_TRACE_LEVEL);
	        // An empty string from the command line means the option was not given, keeping the
	        // ini or default level.
	        if (!szNewTraceLevel.equals("")) nTraceLevel = Integer.parseInt(szNewTraceLevel);

    	    // Zero is accepted despite the message; only negatives fail.
    	    if (nTraceLevel < 0)
        	{
            	throw new Exception("Invalid trace level specified.  Value must > 0.");
	        }
	        else
    	    	DashboardLog.println(3, "New tracelevel is " + String.valueOf(nTraceLevel));

            // Do any necessary preliminary tasks
            // Get System properties in order to set the RMI host
            String hostname = java.net.InetAddress.getLocalHost().getHostName();
            java.util.Properties props = System.getProperties();
            
            // Use the RMI server name from the ini file if one is given,
            // otherwise derive it from the local hostname.
            if((szRmiServerName != null) && (szRmiServerName.trim().length() > 0)){
            	//use the name provided in the ini file
            	DashboardLog.println(3, "Setting java.rmi.server.hostname to " + szRmiServerName);
            	props.put("java.rmi.server.hostname", szRmiServerName);
           	}
           	else{
            	// Assume that any '.' within the local hostname is part of
        	    // the fully qualified DNS name of the form 'myserver.mydomain.com'
	            // Only the portion to the left of the first '.' - 'myserver' is
    	        // used to resolve the RMI host
    	        int firstDot = hostname.indexOf(".");
        	    if(firstDot != -1){
					// For example "myserver.mydomain.com" becomes "myserver".
					hostname = hostname.substring(0,firstDot);
           		}
            	DashboardLog.println(3,"Setting java.rmi.server.hostname to " + hostname);
            	props.put("java.rmi.server.hostname", hostname);
           	}
			System.setProperties(props);

            // Takes the first free port as ours, but keeps scanning so that a running server on
            // any later port also makes this one exit.
            for (int i = 0; i < RETRY_PORT; i++)
            {
    	    	//  Trick to check if another server is running.
	        	//  Create a new Socket which will throw an exception
                //  if the port is in use.  If that occurs and no other port
                //  has been selected, create a registry on that port.
                int currPort = GlobalConstants.SERVER_RMI_PORT + i;
                try{
                    (new ServerSocket(currPort)).close();
                    if (port == -1)
                        port = currPort;
                }catch(Exception ignore) {
                    try{
                        //  Assume the port is in use and check for a servant
                        //  registered for the DashboardServer oid
                        DashboardLog.println(3, "Get registry at " + currPort);
                        //  Obtain a handle to the RMI Registry
                        LocateRegistry.getRegistry(currPort);
    	                String server = "rmi://" + hostname + ":" + currPort + "/DashboardServer";
        	            DashboardLog.println(3, "Checking for server at " + server);
            	        IServer src = (IServer) Naming.lookup(server);

                        //  If no exception occurs a servant has been located
                        if (src != null){
                            DashboardLog.println(3, "The server is already running!");
                            // A server is already bound in this range; exits instead of starting a
                            // second one.
                            System.exit(-1);
						}
                    }catch(Exception ignore2){
                        //Ignore - trying to determine if a server is running
                    }
                }
            }

            if(port == -1){
                // The range actually scanned is 47200 to 47219.
                DashboardLog.println(3, "There are no ports avaialable in the range 47200 - 47220");
				System.exit(-1);
           	}
        	try{	//  Create the RMI Registry on the selected port
            	DashboardLog.println(3,"Create RMI Registry at port " + port);
            	LocateRegistry.createRegistry(port);
        	}catch(Exception ae){
            	DashboardLog.println(3,"Exception creating registry on port " + port + ", " + ae);
            	System.exit(-1);
        	}

			if( szTraceLogPath != null && !szTraceLogPath.equals("") )
			{
				// Logs go to a "server" subdirectory of the configured logdir, e.g.
				// logdir/server/20240105_server.log.
				szTraceLogPath += File.separator + "server";
				try {
					File aFile = new File(szTraceLogPath);
					if( ! (aFile.exists()&&aFile.isDirectory()) )
						aFile.mkdirs();
				}catch(Exception ex) {
					DashboardLog.println(1,"Unable to create log directory "+szTraceLogPath+", Exception="+ex.getMessage());
				}

				datePrefix = getDatePrefix();

				String szFullLogFilename = szTraceLogPath + File.separator + datePrefix + szLogFileNameSuffix;

				DashboardLog.println(3, "Server log file is " + szFullLogFilename);

				// Create file at specified location
				// If just filename specified - file will be created in current directory

				//Define and Create a new log file in the specified directory
				DashboardLog.createLog(szFullLogFilename, true);
			}

            // A failed connection only logs; the service loop retries every minute while
            // mbConnectedToDB is false.
            connectToDB();
      		DashboardLog.println(3, "Dashboard server has been started");

            // Now set final trace level
            DashboardLog.setTraceLevel(nTraceLevel);
		    System.out.println("Ready for service...");
			// Service loop
			for(;;)
			{
				try{
					// Wait briefly
					cqSession.wait(1);

					//  Run the garbage collector
					System.gc();
				}catch ( Exception b){}

                // Sleep for 1 minute
                Thread.sleep(60000);

                // Check if need to connect to the database
                if (mbConnectedToDB == false)
                    connectToDB();

                // Check the .INI file to see if anything has changed

                File fIni = new File(INI_FILE);
                // readINIFile updates iniFileDate, so each edit is handled once. A new log file is
                // made only when logdir is set, but the trace level follows any edit; rmi settings
                // are not re-read.
                if (fIni.lastModified() != iniFileDate)
                {
                    try
                    {
            	    	// Read .ini file and ignore any errors upon reading the file
		                Hashtable myTable = readINIFile(INI_FILE);
    	            	if (myTable !=null)
            	    	{
    			    		szTraceLevel = (String) myTable.get(KEY_TRACE_LEVEL);
    			    		szTraceLog = (String) myTable.get(KEY_TRACE_LOG);
   			    			szTraceLogPath 	= (String) myTable.get(KEY_TRACE_LOG_PATH);

				            if(szTraceLogPath != null && !szTraceLogPath.equals("")){
				            	szTraceLogPath = szTraceLogPath + File.separator+"server";
								try {
									File aFile = new File(szTraceLogPath);
									if( ! (aFile.exists()&&aFile.isDirectory()) )
										aFile.mkdirs();
								}catch(Exception ex) {
									DashboardLog.println(1,"Unable to create log directory "+szTraceLogPath+", Exception="+ex.getMessage());
								}

								datePrefix = getDatePrefix();
								DashboardLog.createLog(szTraceLogPath + File.separator + datePrefix + szLogFileNameSuffix, true);
							}

                            if (szTraceLevel != null){
                                try{
    			    		        DashboardLog.setTraceLevel(Integer.parseInt(szTraceLevel));
				                }catch(Exception e){}
							}
                        }
                    } catch (Exception ae)
                    {
                        //Ignore exceptions
                    }
                }// if (fIni.lastModified() != iniFileDate)
				else{
					//Check File Rotating
					if ( (datePrefix != null) && szTraceLogPath != null && !szTraceLogPath.equals("") ){
						String currentDatePrefix = getDatePrefix();
				  		if ( !datePrefix.equals(currentDatePrefix) )
						{
							datePrefix = currentDatePrefix;
							DashboardLog.createLog(szTraceLogPath + File.separator + datePrefix + szLogFileNameSuffix, true);
						}// if ( !datePrefix.equals(currentDatePrefix) )
					}// if ( datePrefix != null && !szTraceLogPath.equals("") )
				}// else from if (fIni.lastModified() != iniFileDate)
            }// for(;;)
        }//try
        catch (java.lang.Throwable t)
        {
         	DashboardLog.println(1, "Error/Exception caught: " + t);
         	t.printStackTrace();

         	try {
        		DashboardLog.closeLog();
         	} catch (Throwable x){}

        	System.exit(-1);
        }
	}

    /**
     *  Get a connection to the database
     */
	private static void connectToDB() {
        String hostname = null;
		try {
            cqSession.systemLogon("dashsysID");
        } catch (Throwable t) {
            DashboardLog.println(3,"Unable to connect to database - " + t.getMessage());
            DashboardLog.println(3,"Will retry connection soon...");
            return;
        }

        // Successfully connect to the DB
        mbConnectedToDB = true;

        try {
            // Create an RmiFactory which defines the specific port
            // for the Dashboard Server to use for all communication
            if (RMISocketFactory.getSocketFactory() == null)
                RMISocketFactory.setSocketFactory(new DashRmiFactory(szRmiServerPort));

            hostname = java.net.InetAddress.getLocalHost().getHostName();

            // Create the rmi Dashboard Server
            serverImpl = new IServerImpl(hostname);

            /**
             * The name mapping can map diff server names to the same
             * object.  This allows the physical location of the server to be
             * changed via a single entry in the registry without effecting clients
             */
            String server = "rmi://" + hostname + ":" + port + "/DashboardServer";
            DashboardLog.println(3,"Binding to " + server);
            // Rebind a server with the given name to the Dashboard Server
            Naming.rebind(server, serverImpl);

			// absolute path name
			File file = new File(DEFAULT_WEB_PATH);
			// get it in canonical form
			String path = file.getCanonicalPath();
			DashboardLog.println(3, "Absolute web server path set to: " + path);

            // set web info
            serverImpl.setWebInfo(port,"/ProjectConsole",path);

            String countryCode = CmdLine.getValueOf("iso_country");
            String langCode = CmdLine.getValueOf("iso_language");
            serverImpl.setServerLocale(langCode,countryCode);

        } catch (Throwable t) {
            DashboardLog.println(1, "Exception creating the server: " + t);
            mbConnectedToDB = false;
        }
    }

	/** Calculate a date prefix in the form of <YYYYMMDD_>
	 *
	 * @return The date prefix for the log file
	 */
	public static String getDatePrefix()
	{
		// Get current date time
		Calendar oCal = Calendar.getInstance();
		int nYear = oCal.get(Calendar.YEAR);
		int nMonth = oCal.get(Calendar.MONTH) + 1;	// Jan is month 0
		int nDay = oCal.get(Calendar.DAY_OF_MONTH);

	    String szLogDatePrefix = nYear + "";
		if( nMonth < 10 )
			szLogDatePrefix += "0" + nMonth;
		else
			szLogDatePrefix += nMonth;

		if( nDay < 10 )
			szLogDatePrefix += "0" + nDay;
		else
			szLogDatePrefix += nDay;

		szLogDatePrefix += "_";

		return szLogDatePrefix;
	}

    public ServerLoader() {
    }

	public ServerLoader(String szDir) {
		installDir = szDir;
	}

	/**
	 * Returns the page body with line breaks removed, or "fail" on any read or URL error. Callers
	 * cannot tell a page that says "fail" from an error.
	 */
	public static String loadURL(String szURL)
	{
		StringBuffer stringBuf = new StringBuffer();
		try {
			URL urlConn = new URL("http://"); // Needs null string
			URL url = new URL(urlConn, szURL); // add strURL
			try {
				BufferedReader in =  new BufferedReader(new InputStreamReader(url.openStream()));
				try {
					String strLine = null;
					while((strLine = in.readLine()) != null)
					{
						stringBuf.append(strLine);
					}
				}catch(Exception e) {
					stringBuf = new StringBuffer("fail");
					System.err.println("copying: " + e);
				}
			}catch(IOException e) {
				stringBuf = new StringBuffer("fail");
			}
		}catch(MalformedURLException mJ) {
			stringBuf = new StringBuffer("fail");
		}
		return stringBuf.toString();
	}

	/**
	 * Builds a query from name/value pairs, skipping null values, e.g. {{"a","x y"},{"b","1"}}
	 * gives "?a=x+y&b=1". Spaces become '+', but nothing else is encoded.
	 */
	public static String loadURL(String szURL , String parms[][])
	{
		StringBuffer parmBuf = new StringBuffer();
		for(int i = 0; i < parms.length; i++){
			if(parms[i][1] != null){
				// The separator depends on i, not on whether anything was written, so a skipped
				// first pair yields a leading "&".
				if(i > 0)
					parmBuf.append("&");
				parmBuf.append(parms[i][0]);
				parmBuf.append("=");
               	parmBuf.append(parms[i][1]);
			}
		}
		szURL = szURL.trim();
		String strURL  = szURL + "?" + parmBuf.toString().replace(' ','+');
		return loadURL(strURL);
	}

    /*
    Read the .INI file
    */
	public static Hashtable readINIFile(FileInputStream fin) throws Exception
    {
        // Hashtable to contain key/value pairs
    	Hashtable m_table = new Hashtable();
        try {
			String buffer = null;
			BufferedReader in = new BufferedReader(new InputStreamReader(fin));
			buffer = in.readLine();
			while (buffer != null)
			{
				if (buffer.equals(""))
				{
					// Empty line - read and loop around to read next line
					buffer = in.readLine();
					continue;
				}				

                // Check to remove comment lines
				if (buffer.charAt(0)=='#')	    // # signifies commend line for .ini
					buffer = "";
				
				// Check for comment (;) within the data - allowed
				int iPos = buffer.indexOf(';');
				if (iPos == 0)
					buffer = "";
				else if (iPos > 0)
					buffer = buffer.substring(0, iPos);				

				// Check for comment (//) within the data - allowed
				iPos = buffer.indexOf("//");
				if (iPos == 0)
					buffer = "";
				else if (iPos > 0)
					buffer = buffer.substring(0, iPos);				

                // now get the key/value pair: "=" is the delimiter
                iPos = buffer.indexOf('=');
                if (iPos >= 0){
					String szKey = buffer.substring(0,iPos).trim().toLowerCase();
                    String szValue = "";
                    if (buffer.length() > iPos+1)
                    	szValue = buffer.substring(iPos+1).trim();

                    // Store the name value pair in the Hashtable
                    m_table.put(szKey, szValue);
                }

                // Get the next line
			    buffer = in.readLine();
            }
			return m_table;
        } catch (Exception ex) {
            // Rethrows with only the message; the original exception type and stack trace are
            // lost.
            throw new Exception(ex.getMessage());
        }
    }

    /*
    Prepare(check) data for read and load the ini file into a Hastable of key/value data
    */
	public static Hashtable readINIFile(String fFilename) throws Exception 
	{
		try {
			// Read the .ini file
			File f = new File(fFilename);
            if (!f.exists())
            {
                throw new Exception("File not found");
			}
            if (!f.canRead())
            {
                throw new Exception("Cannot read file");
            }

            // Store last INI file modification date
            iniFileDate = f.lastModified();

			// create a FileInputStream from the File
			FileInputStream fin = new FileInputStream(f);
			return readINIFile(fin);
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}
}
