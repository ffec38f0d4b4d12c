/*
 * Adapts the shared JDCConnectionPool to the DataSource interface. The first getConnection call on
 * an instance fetches the pool singleton and caches it, and every call then leases a connection
 * from it. The settings methods are stubs or pass-throughs to a delegate that no method here
 * assigns, and wrapping is not supported.
 */
package com.bravoria.pjc.persist;

import com.bravoria.logging.Logger;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

public class PJCDataSource implements DataSource
{

    public static final String PROJECTCONSOLE_LOGGING = "ProjectConsole";
	public static Logger logger = Logger.getLogger("ProjectConsole");

    private DataSource dataSrc = null;
    /**
     * Cached per instance, but every instance ends up holding the same singleton.
     */
    private JDCConnectionPool connPool = null;

    /**
     * Constructor
     */
    public PJCDataSource() {
      logger.debug("PJCDataSource","init","Entering method.");
    }

    /**
     * Returns Connection from the connection pool
     * @return Connection
     * @throws SQLException
     */
    public Connection getConnection() throws SQLException {

      logger.debug("PJCDataSource","getConnection()","Entering method.");
      Connection conn = null;

      try {
      	logger.debug("PJCDataSource","getConnection()","Getting Connection.");

      	if (connPool == null) {
      	  // These credentials take effect only if this call creates the singleton; an existing
      	  // pool keeps its own.
      	  connPool = JDCConnectionPool.getInstance("DBA", "SQL");
      	}
      	conn = connPool.getConnection();
    		logger.debug("PJCDataSource","getConnection()","Obtained Connection.");
      }catch(SQLException e) {
      	logger.severe("PJCDataSource"," getConnection()","Exception getting connection. Error: "+e.getMessage());
        throw e;
      }

  		logger.debug("PJCDataSource","getConnection()","Exitting method.");
      return conn;
    }

    /**
     * Returns Connection from the connection pool given the database credentials.
     * These are then passed on to the pool and the pool in turn creates the
     * appropriate connection which is then returned from the pool
     * @return Connection
     * @throws SQLException
     */
    public Connection getConnection(String username, String password) throws SQLException {

      logger.debug("PJCDataSource","getConnection(username,password)","Entering method.");
      Connection conn = null;

      try {
      	logger.debug("PJCDataSource","getConnection()","Getting Connection.");

      	if (connPool == null) {
      	  // Once connPool is cached, later calls ignore username and password entirely, and even
      	  // on the first call they matter only if the singleton does not exist yet.
      	  connPool = JDCConnectionPool.getInstance(username, password);
      	}
      	conn = connPool.getConnection();
    		logger.debug("PJCDataSource","getConnection()","Obtained Connection.");
      }catch(SQLException e) {
      	logger.severe("PJCDataSource"," getConnection(username,password)","Exception getting connection. Error: "+e.getMessage());
        throw e;
      }

  		logger.debug("PJCDataSource","getConnection(username,password)","Exitting method.");
      return conn;
    }



    /**
     * Fixed at 60 regardless of setLoginTimeout.
     */
    public int getLoginTimeout() throws SQLException
    { return 60; }

    public PrintWriter getLogWriter() throws SQLException
    { return null; }

    public void setLoginTimeout(int seconds) throws SQLException
    {
        // No method here assigns dataSrc, so this check leaves the call with no effect.
        if (dataSrc != null) {
            dataSrc.setLoginTimeout(seconds);
        }
    }

    public void setLogWriter(PrintWriter out) throws SQLException
    {
        if (dataSrc != null) {
            dataSrc.setLogWriter(out);
        }
    }

    public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException
    {
        throw new java.sql.SQLFeatureNotSupportedException();
    }

    public Object unwrap(Class iface) throws SQLException
    {
        // This class wraps nothing, so unwrap always fails and isWrapperFor always returns false.
        throw new SQLException("not a wrapper");
    }

    public boolean isWrapperFor(Class iface)
    {
        return false;
    }

    public static void main(String[] args)
    {

    try
    {
        // Only constructs the object and logs its entry message; no pool or connection is created.
        new PJCDataSource();
    }
    catch ( Exception e )
    {
        e.printStackTrace();
    }
    }
}
