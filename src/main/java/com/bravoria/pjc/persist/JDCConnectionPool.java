/*
 * Keeps one shared pool of embedded Derby JDBC connections. getInstance builds the pool from
 * credentials, and startDBServer reads settings from a properties file. getConnection hands out
 * the first pooled connection that accepts a lease, or else opens a new one; when the pool is
 * empty it first shuts the database down and reloads the settings. returnConnection only expires
 * the lease, so the connection stays pooled, while a reaper thread started once per pool calls
 * reapConnections to drop stale entries.
 */
package com.bravoria.pjc.persist;

import com.bravoria.logging.Logger;
import com.bravoria.wpf.WPFMain;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class JDCConnectionPool
{

	public static final String PROJECTCONSOLE_LOGGING = "ProjectConsole";
	public static Logger logger = Logger.getLogger("ProjectConsole");


    private Vector connections;
    private String url, user, password;
    /**
     * Age in milliseconds after which a leased connection counts as stale for reapConnections.
     */
    private final long timeout = 60000;
    private ConnectionReaper reaper = null;
    /**
     * Only sets the vector's initial capacity: getConnection adds a connection whenever none can
     * be leased, so the pool can grow past it.
     */
    private int poolsize = 10;
    private String databaseLocation;

    private static JDCConnectionPool singleton;

    /**
     * The fully name of the database location property in the properties file
     */
    private static final String DATABASE_LOCATION = "pjc.database";

    /**
     * The fully qualified name of the database location poolsize property in the properties file
     */
    private static final String CONNECTION_POOL_SIZE = "pjc.connectionpoolsize";

    private static final long SLEEP_TIME = 15000;

    /* Remove all stale connections within the connection pool
     * */
    public synchronized void reapConnections() {
    	// Cut-off time: at now = 100000 ms, stale is 40000, so only connections last used before
    	// 40000 qualify.
    	long stale = System.currentTimeMillis() - timeout;
    	Enumeration connlist = connections.elements();

    	while((connlist != null) && (connlist.hasMoreElements()))
    	{
    		JDCConnection conn = (JDCConnection) connlist.nextElement();
    		// Removal needs all three: still leased, last used before the cut-off, and validate()
    		// failing; the entry is dropped from the vector, not closed.
    		if((conn.inUse()) && ((stale > conn.getLastUse()) && !conn.validate()))
    		{
				logger.debug("JDCConnectionPool","reapConnections","Removing a stale connection.");
    			removeConnection(conn);
    		}
    	}
    }

    /* Close all connections within the connection pool
     * */
    public synchronized void closeConnections()
    {
		logger.debug("JDCConnectionPool","closeConnections","Entering method.");
		// Walking backwards lets removeElementAt(i) run without shifting elements still to be
		// visited.
		for (int i = connections.size() - 1; i >= 0; i --) {
			JDCConnection conn = (JDCConnection)(connections.elementAt(i));
			try {
				logger.debug("JDCConnectionPool","closeConnections","Closing connection, id="+conn);
				// Pending work is committed before closing; a failure in either step is only
				// logged and the element is still removed, so the vector ends empty.
				conn.commit();
				conn.getConnection().close();
			}
			catch (Exception ex) {
				logger.debug("JDCConnectionPool","closeConnections","Exception caught closing connection: " +ex);
			}
			connections.removeElementAt(i);
		}
		logger.debug("JDCConnectionPool","closeConnections","Exitting method.");
	}

    // drop the connection from the pool
    private synchronized void removeConnection(JDCConnection conn)
    { connections.removeElement(conn); }

    /* Makes connection to db server and returns connection as PJC datasource connection
     * */
    public synchronized Connection getConnection() throws SQLException
    {
    	JDCConnection c = null;

    	// Reuse comes first: the first connection whose lease() succeeds is returned without
    	// opening a new one.
    	for (int i = 0; i < connections.size(); i++) {
    		c = (JDCConnection) connections.elementAt(i);
    		if (c.lease()) {
				logger.debug("JDCConnectionPool","getConnection","Returning a connection from the pool, id="+c);
    			return c;
    		}
    	}

		try
		{
			/*
			 * Strip quotes and trim the leading and trailing spaces in the
			 * database location if any exist.
			 */
			String dbName = databaseLocation.replace('"',' ').trim();      	          // database name

			logger.debug("JDCConnectionPool","getConnection()","Loading JDBC driver classes...");

			// Loads the embedded Derby driver; a missing class surfaces as SQLException through
			// the catch below.
			Class.forName ("org.apache.derby.jdbc.EmbeddedDriver");

			// An empty pool is treated as a fresh start: shut down, reload settings, then
			// recompute the name, since startDBServer may have read a different location.
			if(connections.size()==0)
			{
				logger.debug("JDCConnectionPool","getConnection()","Shutting down old connection...");

				try
				{
					// shutdown the database, so it isn't locked on the next startup
					{
						// Derby reports even a successful shutdown by throwing SQLException, so
						// the catch below is the normal path.
						DriverManager.getConnection("jdbc:derby:" + dbName + ";shutdown=true;" + "user=" + user + ";password=" + password);
					}
				}
				catch(Exception ex)
				{
					logger.debug("JDCConnectionPool","getConnection()","Exception caught shutting down old connection: " +ex);
				}

				// Empty arguments make startDBServer reset user and password to dba and sql,
				// replacing the credentials given to getInstance, and install a new empty vector.
				startDBServer("","");
				dbName = databaseLocation.replace('"',' ').trim();      	          // database name
			}

			String connectionURL = "jdbc:derby:" + dbName + ";create=false;"+ "user=" + user + ";password=" + password;
			logger.debug("JDCConnectionPool","getConnection()","Getting a new connection using URL: "+"jdbc:derby:" + dbName + ";create=false;" + "user=" + user);

			Connection conn = DriverManager.getConnection(connectionURL);
			// The new wrapper is leased before it joins the pool, matching the state a reused
			// connection has after the scan above.
			JDCConnection c1 = new JDCConnection(conn, this);
			c1.lease();
			connections.addElement(c1);

			logger.debug("JDCConnectionPool","getConnection()","JDBC connction has been created, id=" +c1+", the connection pool size is "+connections.size());
			return c1;
		}
		catch (ClassNotFoundException ce)
		{
			logger.severe("JDCConnectionPool", " getConnection()", "Exception getting connection. Error: " + ce.getMessage());
			throw new SQLException(ce.getMessage());
		}
		catch (SQLException e)
		{
			logger.severe("JDCConnectionPool", " getConnection()", "Exception getting connection. Error: " + e.getMessage());
			throw e;
		}
    }

    /* Expire a connection that is not needed anymore */
    public synchronized void returnConnection(JDCConnection conn)
    {
    	logger.debug("JDCConnectionPool","returnConnection()","JDBC connction has been returned, id=" +conn);
		// The connection stays in the vector, so a later getConnection can lease it again; nothing
		// is closed here.
		conn.expireLease();
    }

    /**
     * Constructor
     * Create a JDBC connection pool based on the properties
     * specific in the pjc property file
     */
    private JDCConnectionPool(String _user, String _password) throws SQLException
    {
      logger.debug("JDCConnectionPool","init","Entering method.");
      // The fields take the arguments, with defaults for blank ones, and startDBServer then
      // receives these fields.
      user = _user;
      password = _password;
      if((_user==null) || (_user.equals("")))
      {
      	user = "dba";
      }
      if((_password==null) || (_password.equals("")))
      {
      	password = "sql";
      }

      startDBServer(user, password);
      logger.debug("JDCConnectionPool","init","Exitting method.");
    }

    /**
     * Method to get the unique single connection pool
     * Create a JDBC connection pool based on the properties
     * specific in the pjc property file
     */
     public static JDCConnectionPool getInstance(String _user, String _password) throws SQLException
     {
      logger.debug("JDCConnectionPool","getInstance(user, password)","Entering method.");
      // The outer check skips the lock once the pool exists; the inner one stops two racing first
      // callers from both building it. Only the first successful call's credentials count, and if
      // the constructor throws, singleton stays null so the next call retries.
      if(singleton==null)
      {
        synchronized(JDCConnectionPool.class)
        {
          if(singleton==null)
          {
        	  try
        	  {
        		  singleton = new JDCConnectionPool(_user, _password);
        	  }catch(SQLException e)
        	  {
        		  throw e;
        	  }
          }
        }
      }
      logger.debug("JDCConnectionPool","getInstance(user, password)","Exitting method.");
     	return singleton;
     }

    /**
     * Start the JDBC DB engine
     */
    public void startDBServer(String _user, String _password) throws SQLException
    {
    	Properties pjcProps = null;
      	String strPoolSize;
    	FileInputStream fstream = null;

		try
		{
			logger.debug("JDCConnectionPool","startDBServer","Getting the properties.");
            // The file sits under the application's document directory; a missing or unreadable
            // file becomes SQLException.
            fstream =
            	new FileInputStream(WPFMain.getInstance().getDocDir()+"WEB-INF/classes/PJC.properties");

			pjcProps = new Properties();
			pjcProps.load(fstream);
		}
		catch (Exception ex)
		{
			logger.severe("JDCConnectionPool", "startDBServer", "Exception occured loading the properties file. ERROR: " + ex.getMessage());
			throw new SQLException(ex.getMessage());
		}

		databaseLocation = pjcProps.getProperty(DATABASE_LOCATION);
    	strPoolSize = pjcProps.getProperty(CONNECTION_POOL_SIZE);
		// A missing or non-numeric pool size makes parseInt throw NumberFormatException, which is
		// not caught here.
		poolsize = Integer.parseInt(strPoolSize);
		user = _user;
		password = _password;

		if((_user==null) || (_user.equals("")))
		{
			user = "dba";
		}
		if((_password==null) || (_password.equals("")))
		{
			password = "sql";
		}

		logger.debug("JDCConnectionPool", "startDBServer", "Creating new connection pool of size "+poolsize);

		// Replaces the vector, so connections opened before this call are no longer tracked or
		// closed by the pool.
		connections = new Vector(poolsize);

		// if no reaper thread has been created, then
		// create one now to remove stale connections
		if (reaper == null)
		{
			reaper = new ConnectionReaper(this);
			reaper.start();
		}
    }

    public void restartDBServer() throws SQLException
    {
    	logger.debug("JDCConnectionPool","restartDBServer()","Entering method.");
      try
      {
          stopDBServer();
          // Pause between shutdown and reload; an interrupt here, like any other failure, is
          // rethrown as SQLException.
          Thread.sleep(5000);
          startDBServer(user, password);
      }
      catch (Exception e)
      {
        logger.severe("JDCConnectionPool", "restartDBServer", "Exception occured restarting the database. ERROR: " + e.getMessage());
        throw new SQLException(e.getMessage());
      }
      logger.debug("JDCConnectionPool","restartDBServer()","Exitting method.");
    }

    public void stopDBServer() throws SQLException
    {
      logger.debug("JDCConnectionPool","stopDBServer()","Entering method.");
      try
      {
        logger.debug("JDCConnectionPool","stopDBServer()","Closing database connections...");
        // Connections are closed before the shutdown request; exceptions in either step are only
        // logged, not rethrown.
        closeConnections();
        String dbName = databaseLocation.replace('"',' ').trim();      	          // database name
        logger.debug("JDCConnectionPool","stopDBServer()","Shutting down database driver...");
        DriverManager.getConnection("jdbc:derby:" + dbName + ";shutdown=true;"
            									  + "user=" + user + ";password=" + password);
      }
      catch (Exception e)
      {
        logger.severe("JDCConnectionPool", "stopDBServer", "Exception occured stopping the database. ERROR: " + e.getMessage());
      }
      logger.debug("JDCConnectionPool","stopDBServer()","Exitting method.");
    }
}
