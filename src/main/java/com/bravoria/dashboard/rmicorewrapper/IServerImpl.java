package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.IServer;
import com.bravoria.dashboard.coreobjectmodel.Application;
import com.bravoria.dashboard.coreobjectmodel.Server;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;
import com.bravoria.dashboard.utilities.FileSystemService;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Locale;

/**
 * 
 * IServerImpl
 * 
 * Remote Class Implementation of the {@link IServer} interface
 * 
 */
public class IServerImpl
	extends UnicastRemoteObject
	implements IServer
{
	/**
	 * Local server object that every remote call is delegated to. It is created in the
	 * one-argument constructor, which the four-argument constructor also runs.
	 */
	protected Server mServer;
	
	// For creating IApplication Objects to return
	
	protected String mszServerHostName = null;
	/**
	 * Stays -1 until setWebInfo or the four-argument constructor supplies a port.
	 */
	protected int miServerHostPort = -1;
	protected String mszServerHostPath = null;
	/**
	 * Relative default built with FileSystemService.FILE_SEPARATOR, used when no web directory has
	 * been supplied.
	 */
	protected String mszAbsoluteWebDirectory = 
		".." + FileSystemService.FILE_SEPARATOR + "web" +
		       FileSystemService.FILE_SEPARATOR;
 
	// Server's locale, defaulting to the host's default Locale
	protected Locale mServerLocale = null;

	/** 
	 * Gets the server's locale.
	 */
	public Locale getServerLocale() throws RemoteException {
		// Returns null until setServerLocale has been called at least once.
		return mServerLocale;
	}
	
	/**
	 * Sets the Locale of the server to a specific language and country. These Strings
	 * are used to create a new Locale in the format:
	 * new Locale(language [, country])
	 */
	public void setServerLocale(String language, String country) throws RemoteException {
		// Create a new locale from the language and country codes
		if (language == null || language.length() <= 0) {
		}else if (country == null || country.length() <= 0){
			// A null or empty language changes nothing, so a locale set earlier is kept; the VM
			// default is used only if none was ever set.
			mServerLocale = new Locale(language.toLowerCase(), "");
		}else{
			// Language is lowercased and country uppercased, so ("EN", "us") gives en_US.
			mServerLocale = new Locale(language.toLowerCase(), country.toUpperCase());
		}
		
		// Default to the default locale of the VM
		if (mServerLocale == null)
			mServerLocale = Locale.getDefault();
    	
    
    	// Print status	
		DashboardLog.println(
			3,
			"Server country = " + mServerLocale.getCountry() + 
			", Server language = " + mServerLocale.getLanguage());
	}

	/**
	 * Constructor for the class
	 * 
     * @param serverHostName Name of the host that this server is running on
	 */    
	public IServerImpl(String serverHostName)
		throws RemoteException
	{
		// Exports this object through UnicastRemoteObject, which is why the constructors can throw
		// RemoteException.
		super();
		
		// Initialize the mServer field
		mServer = new Server();

		// Cache system host name to populate the application wrappers
		mszServerHostName = serverHostName;

		// Default path, replaced by the four-argument constructor or by setWebInfo.
		mszServerHostPath = "/ProjectConsole";
	}
	
	/**
	 * Sets the general web infomation for this ServerImpl
	 *
	 * @param int host port
	 * @param String host path
	 * @param String absolute web directory for the ProjectConsole
	 */
	public void setWebInfo(int serverHostPort, String serverHostPath, 
		String absoluteWebDirectory )
		throws RemoteException
	{
		// These values are handed to each Application at logon, so a change reaches only later
		// logons, not applications already returned.
		miServerHostPort        = serverHostPort;
		mszServerHostPath       = serverHostPath;
		mszAbsoluteWebDirectory = absoluteWebDirectory;
	}

	/**
	 * Constructor for the class
	 * 
     * @param serverHostName Name of the host that this server is running on
	 * @param serverHostPort Port number for the web server on the host
	 * @param serverHostPath Path to the ProjectConsole application
	 * @param absoluteWebDirectory Physical path to where the ProjectConsole files are
	 */    
	public IServerImpl(String serverHostName, int serverHostPort,
		String serverHostPath, String absoluteWebDirectory)
		throws RemoteException
	{
		// Runs first so that mServer exists and the default path is set before the fields below
		// overwrite it.
		this(serverHostName);

		// Cache system web info to populate the application wrappers	
		miServerHostPort        = serverHostPort;
		mszServerHostPath       = serverHostPath;
		mszAbsoluteWebDirectory = absoluteWebDirectory;
	}
	
	/**
	 *  Logs a user into the product and returns the IApplication Object.
	 *
	 *  @param userName the user name
	 *  @param userPassword password for the user
	 *  @param domain the user domain to logon as
	 */	
    public IApplication UserLogon(
    	String userName, String userPassword, String domain)
    	throws RemoteException
    {
    	try {
    		// A CoreException from the core logon is logged, then sent to the client as a
    		// RemoteException carrying only its message.
    		Application localAppObj = mServer.UserLogon(userName, userPassword, domain);
			
			// Cache the Server info in the populated Application       	
			localAppObj.setServerHostName(
				mszServerHostName, miServerHostPort, 
				mszServerHostPath);
			// Host and web details must be on the Application before it is wrapped and returned to
			// the client.
			localAppObj.setAbsoluteWebDirectory(mszAbsoluteWebDirectory);

			// Create the remote app object.
    		return new IApplicationImpl(localAppObj);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}
	
	/**
	 * Logs into a project by the system name.
	 * 
	 * @param systemName the name of the system/project to logon
	 * @exception RemoteException if the operation cannot be performed
	 */
    public IApplication systemLogon(String systemName)
		throws RemoteException
    {
		try {
			// Same steps as UserLogon, keyed by system name instead of user credentials.
			Application localAppObj = mServer.systemLogon(systemName);
			
			// Cache the Server info in the populated Application
			localAppObj.setServerHostName(
				mszServerHostName, miServerHostPort,
				mszServerHostPath);
			localAppObj.setAbsoluteWebDirectory(mszAbsoluteWebDirectory);
			
			// Create the remote app object
			return new IApplicationImpl(localAppObj);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
    }
    
	/**
	 *  Validate a user's credentials
	 *
	 *  @param strUser the user name
	 *  @param strPassword password for the user
	 */
	public String validateUser(String strUser, String strPassword) 
		throws RemoteException
	{
		try {
			return mServer.validateUser(strUser, strPassword);
		}
		catch(CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

}
