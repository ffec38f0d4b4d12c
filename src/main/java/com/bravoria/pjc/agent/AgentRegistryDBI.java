/*
 * Stores agent registry entries (name, host, port) in the agent_registry table through one shared
 * instance. getInstance creates that instance lazily, under a lock on the class object that
 * loadClass resolves and caches. persist writes each entry of a Hashtable of RegistryEntry values
 * by checking its name and then updating or inserting. remove deletes one entry by name, and
 * restore reads every row back and passes it to AgentRegistry.register0. Each method takes its own
 * connection from the PJCDataSource, rolls back and wraps any failure in PjCProcessException, and
 * closes what it opened in finally.
 */
package com.bravoria.pjc.agent;

import com.bravoria.pjc.exception.PjCProcessException;
import com.bravoria.pjc.persist.PJCDataSource;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

public class AgentRegistryDBI {

	// Object Fields
	private PJCDataSource dataSrc = null;
	
    private String SQL_SET_DESCRIPTOR =
        "insert into descriptor(id, creation_date, type)"
        + " values(?, ?, ?)";
   
    private String SQL_SET_DESCRIPTOR_PROPERTY =
        "insert into descriptor_property(id, name, value)"
        + " values(?, ?, ?)";
	
    private Date creationDate;
    
    // Instance properties
    // Singleton instance of this class
    private static AgentRegistryDBI _instance = null;

	// no default constructor available to control instance creation.
	private AgentRegistryDBI(){
		// Create the datasource
		try{
			// Any exception here is ignored and dataSrc stays null, so a later getConnection call
			// fails inside the methods' try blocks and reaches the caller as PjCProcessException.
			dataSrc = new PJCDataSource();
		}catch(Exception e){}
	}
   
	//
	// Return an instance of this class
	//
	public static AgentRegistryDBI getInstance(){
		// Double-checked creation: the outer test avoids locking once the instance exists, and the
		// inner test stops a thread that waited on the lock from building a second instance.
		if (_instance == null){
			// The monitor is the Class object found by loadClass and cached in
			// agentRegistryDBIClass, so every caller synchronizes on the same object.
			synchronized(agentRegistryDBIClass != null ? agentRegistryDBIClass : (agentRegistryDBIClass = loadClass("com.bravoria.pjc.agent.AgentRegistryDBI"))) {
				if (_instance == null)
				{
					_instance = new AgentRegistryDBI();
				}
			}
		}
		return _instance;
	}
	
	/**
	 * All statements key rows by agent name and bind the port as a string.
	 */
	private static final String existenceCheckQuery = "select name from agent_registry where name=?";
	private static final String updateEntrySQL = "update agent_registry set host=?,port=? where name=?";
	private static final String insertEntrySQL = "insert into agent_registry(name,host,port) values(?,?,?)";
	private static final String deleteEntrySQL = "delete from agent_registry where name=?";
	private static final String selectEntrySQL = "select name,host,port from agent_registry";
	
	// Remove a registry entry
	public void remove(String name) throws PjCProcessException{
		Connection con=null;
		boolean savedAutoCommit=false;
		PreparedStatement stmt = null;
		
		try{
			
			con = dataSrc.getConnection();
			// Saved so the mode can be put back after the commit, or after the rollback in the
			// catch block.
			savedAutoCommit = con.getAutoCommit();
			stmt = con.prepareStatement(deleteEntrySQL);
			stmt.setString(1,name);
			// A name with no matching row affects nothing and raises no error.
			stmt.execute();
			con.commit();
			con.setAutoCommit(savedAutoCommit);
		}// try process entry
		catch(Exception e){
			try{
				con.rollback();
				con.setAutoCommit(savedAutoCommit);
			}catch(Throwable err){}// try-catch
			
			// Only the cause's message is carried over into the new exception.
			throw new PjCProcessException("Registry Entry delete failed: "+e.getMessage());
		}finally{
			if(stmt != null){
				try {
					stmt.close();
					stmt = null;
				}
				catch (SQLException e) {
					System.out.println("getProject(): Error: Failed to close PreparedStatement (selectProjPropStmt) object.");
				}
			}
			if(con != null){
				try{
					con.close();
				}catch(Exception e){
					System.out.println(e.getMessage());
				}
			}
		}// try-catch-finally
	}// remove
	
	//
	// Persist the registry to DB for future use
	//
	public void persist(Hashtable registry) throws PjCProcessException{
		Connection con=null;
		boolean savedAutoCommit=false;
		PreparedStatement stmt = null;
		ResultSet rs=null;
		
		try{
			con = dataSrc.getConnection();
			savedAutoCommit = con.getAutoCommit();
			Enumeration enumer = registry.keys();
			RegistryEntry entry=null;
			Object curKey=null;
			// Keys are used only for lookup; the entry's own name field, not the key, is what gets
			// written.
			while(enumer.hasMoreElements()){
				curKey = enumer.nextElement();
				entry = (RegistryEntry) registry.get(curKey);
				// we can't use this entry if there is no valid port number
				if(entry.port != null){
					stmt = con.prepareStatement(existenceCheckQuery);
					stmt.setString(1,entry.name);
					rs = stmt.executeQuery();
					// A row with the same name is updated in place with the new host and port;
					// otherwise a new row is inserted.
					if(rs.next()){
						// There is an entry, update the entry
						stmt = con.prepareStatement(updateEntrySQL);
						stmt.setString(1,entry.host);stmt.setString(2,entry.port);stmt.setString(3,entry.name);
						stmt.executeUpdate();
					}else{
						// Entry does not exist in DB
						stmt = con.prepareStatement(insertEntrySQL);
						stmt.setString(1,entry.name);
						stmt.setString(2,entry.host);
						stmt.setString(3,entry.port);
						stmt.execute();
					}// if-else
				}
				// Committed after each entry, so a failure on a later entry leaves the earlier
				// ones stored.
				con.commit();
				con.setAutoCommit(savedAutoCommit);
			}// while
		}// try process entry
		catch(Exception e){
			try{
				con.rollback();
				con.setAutoCommit(savedAutoCommit);
			}catch(Throwable err){}// try-catch
			
			throw new PjCProcessException("Registry entry persist failed: "+e.getMessage());
		}finally{
			if(stmt != null){
				try {
					stmt.close();
					stmt = null;
				}
				catch (SQLException e) {
					System.out.println("getProject(): Error: Failed to close PreparedStatement (selectProjPropStmt) object.");
				}
			}
			if(rs != null){
				try {
					rs.close();
					rs = null;
				}
				catch (SQLException e) {
					System.out.println("getProject(): Error: Failed to close resultset object.");
				}
			}
			if(con != null){
				try{
					con.close();
				}catch(Exception e){
					System.out.println(e.getMessage());
				}
			}
		}// try-catch-finally
	}// persist
	
	//
	// Restore the persisted registry
	//
	public void restore() throws PjCProcessException{
		Connection con=null;
		ResultSet rs=null;
		PreparedStatement stmt = null;
		boolean savedAutoCommit=false;
		String name,host,port;
		
		try{
			con = dataSrc.getConnection();
			savedAutoCommit = con.getAutoCommit();
			stmt = con.prepareStatement(selectEntrySQL);
			rs = stmt.executeQuery();
			// Rows go to register0 one at a time, so a failure partway through leaves the earlier
			// rows already passed on.
			while(rs.next()){
				name = rs.getString("name");
				host = rs.getString("host");
				port = rs.getString("port");
				// getString returns null for SQL NULL columns, so register0 can receive a null
				// host or port.
				AgentRegistry.register0(name,host,port);
			}
		}// try process entry
		catch(Exception e){
			try{
				con.rollback();
				con.setAutoCommit(savedAutoCommit);
			}catch(Throwable err){}// try-catch
			
			throw new PjCProcessException("Registry Entry delete failed: "+e.getMessage());
		}finally{
			if(stmt != null){
				try {
					stmt.close();
					stmt = null;
				}
				catch (SQLException e) {
					System.out.println("getProject(): Error: Failed to close PreparedStatement (selectProjPropStmt) object.");
				}
			}
			if(rs != null){
				try {
					rs.close();
					rs = null;
				}
				catch (SQLException e) {
					System.out.println("getProject(): Error: Failed to close resultset object.");
				}
			}
			if(con != null){
				try{
					con.close();
				}catch(Exception e){
					System.out.println(e.getMessage());
				}
			}
		}// try-catch-finally
	}// restore
	
	/*
	 * Cached class object used as the singleton lock, and its lookup helper
	 */
	static Class agentRegistryDBIClass;
	/**
	 * ClassNotFoundException is rethrown as NoClassDefFoundError, an unchecked Error, so
	 * getInstance declares no checked exception.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}// AgentRegistryDBI
