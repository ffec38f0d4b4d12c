package com.bravoria.pjc.persist;

import com.bravoria.pjc.exception.SelectException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * This class implements the DBI (Data Base Interface) for retrieving a
 * Lookup-Item data. It's been used for all kinds of mapping information which
 * couldn't be stored as an ISS property. It's a generalized DBI for the
 * application.
 */
public class LookupDBI {

    private PJCDataSource dataSrc = null;
    /**
     * Each entry is identified by the pair (lookup_key, element_key) and holds one value.
     */
    private String SQL_SELECT_ENTRY = "SELECT value FROM lookup WHERE lookup_key=? and element_key=?";
    private String SQL_INSERT_ENTRY = "insert into lookup(lookup_key,element_key, value) values(?, ?, ?)";
    private String SQL_UPDATE_ENTRY = "update lookup set value=? where lookup_key=? and element_key=?";
    private String SQL_SELECT_ALL_ENTRIES_BY_KEY = "SELECT element_key,value FROM lookup WHERE lookup_key=?";
    private String SQL_DELETE_ENTRY = "delete from lookup where lookup_key=? and element_key=?";


	/**
	 * Constructor.
	 */
	public LookupDBI() {

		// On failure dataSrc stays null, and every later method depends on it.
		try{
			dataSrc = new PJCDataSource();
		}catch(Exception e) {
			// TODO: handle this exception condition
		}
	}

	/**
	 * Puts the key,value pair in the database using the mapKey as the hashmap key.
	 * It first tries to locate the key in the database and if it finds one, then
	 * updates the entry, else creates a new entry
	 * @param key String
	 * @param value String
	 * @param mapKey String
	 */
	public void put(String key,String value, String mapKey) {
		SQLException failure = null;
		Connection conn = null;
		boolean savedAutoCommit = false;

		try {
			conn = dataSrc.getConnection();
			savedAutoCommit = conn.getAutoCommit();
		} catch (Exception e) {
			// Convert the exception to a select one because the context is that
			// of a select operation
			e.printStackTrace();
			// Connection failures surface as the unchecked SelectException, even for writes.
			throw new SelectException(e.getMessage());
		}

		PreparedStatement stmt = null;
		ResultSet resultSet = null;

		try {
			stmt = conn.prepareStatement(SQL_SELECT_ENTRY);
			stmt.setString(1, mapKey);
			stmt.setString(2,key);
		}catch (SQLException e) {
			System.out.println("put(): Error: Could not get PreparedStatement object. Failed to access DB."+e.getMessage());
			try {
				conn.close();
			} catch (SQLException ex) {
				System.out.println(ex.getMessage());
			}
			throw new SelectException(e.getMessage());
		}

		try {
			resultSet = stmt.executeQuery();
			// An existing row is updated, otherwise one is inserted. Note the parameter order: the
			// update binds value first, the insert binds it last.
			if (resultSet.next()) {
				stmt.close();
				stmt = null;
				// got a result. Update row with the current value
				stmt = conn.prepareStatement(SQL_UPDATE_ENTRY);
				stmt.setString(1,value);
				stmt.setString(2,mapKey);
				stmt.setString(3,key);
				stmt.executeUpdate();
			}else {
				stmt.close();
				stmt = null;
				// no result. Insert new row with value
				stmt = conn.prepareStatement(SQL_INSERT_ENTRY);
				stmt.setString(1, mapKey);
				stmt.setString(2,key);
				stmt.setString(3,value);
				stmt.executeUpdate();
			}
	    } catch (SQLException e) {
	    	System.out.println("put(): Error: Failed to query descriptor table."+ e.getMessage());
	    	failure = e;
	    }

		// Cleanup errors below are only printed, never rethrown. SQL failures above are thrown
		// as SelectException once the connection is closed.
		if (stmt != null) {
			try {
				stmt.close();
				stmt = null;
			} catch (SQLException e) {
				System.out.println("put(): Error: Failed to close PreparedStatement (selectProjPropStmt) object.");
			}
		}

		if (resultSet != null) {
			try {
				resultSet.close();
				resultSet = null;
			} catch (SQLException e) {
				System.out.println("put(): Error: Failed to close resultset object.");
			}
	    }
		if (conn != null) {
		  try {
		  	// Commits explicitly in case auto-commit is off, then restores the caller's
		  	// auto-commit mode before the connection is closed.
		  	if (!savedAutoCommit) conn.commit();
			 conn.setAutoCommit(savedAutoCommit);
			 conn.close();
		  } catch (Exception e) {
			 System.out.println(e.getMessage());
		  }
		}

		if (failure != null) {
			throw new SelectException(failure.getMessage());
		}
		System.out.println("put(): Leaving.");
	}
	/**
	 * This method takes an mappingkey that identifies the map uniquely and populates
	 * the map for that particular key.
	 * @param mapKey String
	 * @return HashMap
	 */
	public HashMap populateMap(String mapKey) {

		Connection conn = null;
		HashMap map = null;
		SQLException failure = null;

		try {
			conn = dataSrc.getConnection();
		} catch (Exception e) {
			// Convert the exception to a select one because the context is that
			// of a select operation
			e.printStackTrace();
			throw new SelectException(e.getMessage());
		}

		PreparedStatement stmt = null;
		ResultSet resultSet = null;

		try {
			stmt = conn.prepareStatement(SQL_SELECT_ALL_ENTRIES_BY_KEY);
			stmt.setString(1, mapKey);
		}catch (SQLException e) {
			System.out.println("populateMap(): Error: Could not get PreparedStatement object. Failed to access DB."+e.getMessage());
			try {
				conn.close();
			} catch (SQLException ex) {
				System.out.println(ex.getMessage());
			}
			throw new SelectException(e.getMessage());
		}

		try {
			resultSet = stmt.executeQuery();
			// Throws SelectException if the query fails, returns an empty map when no rows match, and
			// the last value if an element_key repeats.
			map = new HashMap();
			while (resultSet.next()) {
				String elementkey = resultSet.getString("element_key");
				String value = resultSet.getString("value");
				map.put(elementkey, value);
			}
	    } catch (SQLException e) {
	    	System.out.println("populateMap(): Error: Failed to query descriptor table."+ e.getMessage());
	    	failure = e;
	    }

		if (stmt != null) {
			try {
				stmt.close();
				stmt = null;
			} catch (SQLException e) {
				System.out.println("populateMap(): Error: Failed to close PreparedStatement (selectProjPropStmt) object.");
			}
		}

		if (resultSet != null) {
			try {
				resultSet.close();
				resultSet = null;
			} catch (SQLException e) {
				System.out.println("populateMap(): Error: Failed to close resultset object.");
			}
	    }
		if (conn != null) {
		  try {

		  	// No commit here, since this path only reads.
		  	conn.close();
		  } catch (Exception e) {
			 System.out.println(e.getMessage());
		  }
		}

		if (failure != null) {
			throw new SelectException(failure.getMessage());
		}
		System.out.println("populateMap(): Leaving.");
		return map;

	}
	/**
	 * This method takes two keys mapkey and key that identify a particular key-value
	 * pair within a particular mapping and removes the entry from the database.
	 * @param key String
	 * @param mapKey String
	 */
	public void removeEntryByKey(String key,String mapKey) {
		SQLException failure = null;

		Connection conn = null;
		boolean savedAutoCommit = false;

		try {
			conn = dataSrc.getConnection();
			savedAutoCommit = conn.getAutoCommit();
		} catch (Exception e) {
			// Convert the exception to a select one because the context is that
			// of a select operation
			e.printStackTrace();
			throw new SelectException(e.getMessage());
		}

		PreparedStatement stmt = null;


		try {

				stmt = conn.prepareStatement(SQL_DELETE_ENTRY);
				stmt.setString(1, mapKey);
				stmt.setString(2,key);
				// Deleting an entry that does not exist affects zero rows and is not reported.
				stmt.executeUpdate();

	    } catch (SQLException e) {
	    	System.out.println("removeEntryByKey(): Error: Failed to query descriptor table."+ e.getMessage());
	    	failure = e;
	    }

		if (stmt != null) {
			try {
				stmt.close();
				stmt = null;
			} catch (SQLException e) {
				System.out.println("removeEntryByKey(): Error: Failed to close PreparedStatement (selectProjPropStmt) object.");
			}
		}

		if (conn != null) {
		  try {
		  	if (!savedAutoCommit) conn.commit();
			 conn.setAutoCommit(savedAutoCommit);
			 conn.close();
		  } catch (Exception e) {
			 System.out.println(e.getMessage());
		  }
		}

		if (failure != null) {
			throw new SelectException(failure.getMessage());
		}
		System.out.println("removeEntryByKey(): Leaving.");
	}

}
