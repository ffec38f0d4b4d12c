/*
 * Reads and writes descriptors, stored as one row in descriptor plus name/value rows in
 * descriptor_property keyed by the same id, using connections taken from a PJCDataSource created
 * per instance. Lookups take an id either directly or from a query's "descriptor_id" request
 * property, or first resolve an id by matching a set of properties, and then load the descriptor
 * row and all its property rows into a new Descriptor. persist and delete turn auto-commit off and
 * do all their changes in one transaction, committing at the end or rolling back and throwing
 * PjCProcessException. Each method takes its own connection and closes it before returning.
 */
package com.bravoria.pjc.persist;

import com.bravoria.pjc.Descriptor;
import com.bravoria.pjc.ElementQuery;
import com.bravoria.pjc.exception.PjCProcessException;
import com.bravoria.pjc.exception.SelectException;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Database access for descriptor objects: lookup, persistence
 * and deletion of descriptors and their properties.
 */
public class DescriptorDBI
{
    // Reference to the data source
    private PJCDataSource dataSrc = null;

	// SQL statements
	private String SQL_SET_DESCRIPTOR = "insert into descriptor(id, creation_date, type) values(?, ?, ?)";
	private String SQL_SET_DESCRIPTOR_PROPERTY = "insert into descriptor_property(id, name, value) values(?, ?, ?)";
	private String SQL_DESCRIPTOR_EXISTENCE = "select type from descriptor where id=?";
	private String SQL_UPDATE_DESCRIPTOR = "update descriptor set type=? where id=?";
	private String SQL_DESCRIPTOR_PROPERTY_EXISTS = "select value from descriptor_property where id=? and name=?";
	private String SQL_UPDATE_DESCRIPTOR_PROPERTY = "update descriptor_property set value=? where id=? and name=?";
	private String SQL_DELETE_DESCRIPTOR_PROPERTY = "delete from descriptor_property where id=?";
	private String SQL_DELETE_DESCRIPTOR = "delete from descriptor where id=?";

	/**
	 * Date written to creation_date when persist inserts a new descriptor row; it is not used when
	 * an existing row is updated.
	 */
	private java.sql.Date creationDate;

    public DescriptorDBI()
	{
		try
		{
			dataSrc = new PJCDataSource();
			// Taken once at construction, so every descriptor this instance inserts gets the same
			// creation date unless setCreationDate replaces it.
			creationDate = new java.sql.Date(System.currentTimeMillis());
        }
		catch (Exception ignore)
		{
		}
    }

	/**
	 * Affects only later inserts by persist; existing rows keep their stored date because the
	 * update statement changes only type.
	 */
	public void setCreationDate(java.sql.Date date)
	{
		creationDate = date;
	}

	/**
     * This method locates a descriptor object by the "descriptor_id"
	 * request property of the query.
	 */
	public Descriptor locateByID(ElementQuery elementQuery) throws PjCProcessException
    {
		System.out.println("locateByID(ElementQuery): Entering.");

        // A query without a descriptor_id property yields null without opening a connection.
        String id = elementQuery.getRequestProperty("descriptor_id");
        if (id == null)
		{
	    	return null;
        }

		return locateByID0(id);
	}

	public Descriptor locateByID(String id) throws PjCProcessException 
	{
		System.out.println("locateByID(String): Entering.");

        if (id == null)
		{
	    	return null;
        }

		return locateByID0(id);
    }

	/**
	 * Runs two queries on the same connection, first the descriptor row and then its property
	 * rows, filling one Descriptor. SQL errors in either query are recorded rather than thrown at
	 * once, so cleanup and the connection close still happen; only the last recorded failure is
	 * then thrown as SelectException.
	 */
	private Descriptor locateByID0(String id) throws PjCProcessException
    {
		System.out.println("locateByID0(): Entering.");

        if (id == null)
		{
	    	return null;
        }

		// Get the connection
		Connection conn = null;
        try
        {
    		conn = dataSrc.getConnection();
        }
        catch (Exception e)
        {
    		e.printStackTrace();
        	// A failure to get a connection is thrown straight away, since there is nothing yet to
        	// close.
        	throw new SelectException(e.getMessage());
        }

		PreparedStatement selectProjPropStmt = null;
		ResultSet resultSet = null;
		SQLException failure = null;

		// Built before querying, so an id with no matching row still returns a Descriptor, just
		// with id, type and date never set.
		Descriptor descriptor = new Descriptor();
    
    	try
		{
			selectProjPropStmt = conn.prepareStatement("SELECT * FROM descriptor WHERE id = ?");
			selectProjPropStmt.setString(1, id);
 	   	}
		catch (SQLException e)
		{
			System.out.println("getProject(): Error: Could not get PreparedStatement object. Failed to access DB." + e.getMessage());
        }

		try
		{
			// execute the query and return a result set object    
			resultSet = selectProjPropStmt.executeQuery();

			// Extract the data from the result set and set it in the Descriptor object.
			while ( resultSet.next() )
			{
				// If several rows carried this id, each would overwrite these fields and the last
				// row read would win.
				String descID = resultSet.getString("id");
				descriptor.setID(descID);
	
				String descType = resultSet.getString("type");
				descriptor.setType(descType); 
	
				Date descDate = resultSet.getDate("creation_date");
				descriptor.setCreationDate(descDate);
			}
		}
		catch (SQLException e)
		{
			System.out.println("getProject(): Error: Failed to query descriptor table." + e.getMessage());
			failure = e;
		}

		try
		{
			// The first statement is closed and replaced here, so the single cleanup below closes
			// whichever statement the variable holds at the end.
			selectProjPropStmt.close();
			selectProjPropStmt = null;
			selectProjPropStmt = conn.prepareStatement("SELECT name,value FROM descriptor_property WHERE id = ?");
			selectProjPropStmt.setString(1, id);
 	   	}
		catch (SQLException e)
		{
			System.out.println("getProject(): Error: Could not get PreparedStatement object. Failed to access DB." + e.getMessage());
        }

		try
		{
			// execute the query and return a result set object    
			resultSet = selectProjPropStmt.executeQuery();

			// Extract the data from the result set and set it in the Descriptor object.
			while ( resultSet.next() )
			{
				String name = resultSet.getString("name");
				String value = resultSet.getString("value");
				descriptor.setProperty(name, value);
			}
		}
		catch (SQLException e)
		{
			System.out.println("getProject(): Error: Failed to query descriptor table." + e.getMessage());
			failure = e;
		}

		// Clean up
		if (selectProjPropStmt != null)
		{
			try
			{
				selectProjPropStmt.close();
				selectProjPropStmt = null;
			}
			catch (SQLException e)
			{
				System.out.println("getProject(): Error: Failed to close PreparedStatement (selectProjPropStmt) object.");
			}
		}
		if (resultSet != null)
		{
			try
			{
				resultSet.close();
				resultSet = null;
			}
			catch (SQLException e)
			{
				System.out.println("getProject(): Error: Failed to close resultset object.");
			}
		}
		// The connection is closed on every path that got one, including after SQL errors above,
		// which are logged and then thrown once cleanup is done.
		if (conn != null)
        {
            try
            {
                conn.close();
            }
            catch(Exception exc)
            {
                System.out.println(exc.getMessage());
            }
        }

		// The message is that of the property query's failure if both queries failed, since it
		// overwrote the first.
		if (failure != null)
			throw new SelectException(failure.getMessage());

		System.out.println("selectProjectById(): Leaving.");
		return descriptor;
	}

	/**
	 * Finds the descriptor whose properties include every name/value pair in the table by
	 * self-joining descriptor_property once per pair, then loads it through locateByID0. For {a=1,
	 * b=2} the SQL is "select d1.id from descriptor_property as d1 ,descriptor_property as d2
	 * where (d1.name = ? and d1.value = ?) and (d1.id = d2.id) and (d2.name = ? and d2.value = ?)
	 * order by d1.id desc" bound with a, 1, b, 2, in the table's enumeration order. Keys and
	 * values are cast to String.
	 */
	public Descriptor locateByProperty(Hashtable queryProperties) throws PjCProcessException
	{
		StringBuffer partialQuery = new StringBuffer("select d1.id from descriptor_property as d1 ");
		Enumeration keys = queryProperties.keys();
		int size = queryProperties.size();
		boolean firstTime = true;
		// property names and values, in the order of their placeholders
		Vector params = new Vector();

		String key, value, id = null;
		// Adds aliases d2 to dN, one per pair after the first; with a single pair the loop does
		// not run and only d1 is used.
		for(int i = 1; i < size; i++)
		{
			partialQuery.append(",descriptor_property as d");
			partialQuery.append(i + 1);
		}

		if ( keys.hasMoreElements() )
		{
			key = (String) keys.nextElement();
			value = (String) queryProperties.get(key);
			partialQuery.append(" where (d1.name = ? and d1.value = ?) ");
			params.addElement(key);
			params.addElement(value);
			firstTime = false;
        }

		// An empty table returns null before any connection is taken.
		if (firstTime)
			return null;

		int j = 1;
		// Each later pair links alias dj to d(j+1) by id, so by transitivity every alias must sit
		// on the same descriptor id as d1.
		while ( keys.hasMoreElements() )
		{
			key = (String) keys.nextElement();
			value = (String) queryProperties.get(key);
			partialQuery.append(" and (d");
			partialQuery.append(j);
			partialQuery.append(".id = d");
			partialQuery.append(j + 1);
			partialQuery.append(".id) and (d");
			partialQuery.append(j + 1);
			partialQuery.append(".name = ? and d");
			partialQuery.append(j + 1);
			partialQuery.append(".value = ?)");
			// Parameters are collected in the same order as the placeholders are written, so index
			// k+1 below lines up with the k-th value.
			params.addElement(key);
			params.addElement(value);

			j++;
		}
		// Descending order combined with keeping the last row read means the chosen id is the one
		// that sorts lowest among all matches.
		partialQuery.append(" order by d1.id desc");

System.out.println(partialQuery.toString());
		SQLException failure = null;

		// Get the connection
		Connection conn = null;
        try
        {
    		conn = dataSrc.getConnection();
        }
        catch (Exception e)
        {
    		e.printStackTrace();
        	throw new SelectException(e.getMessage());
        }

		PreparedStatement selectProjPropStmt = null;
		ResultSet resultSet = null;

    	try
		{
			selectProjPropStmt = conn.prepareStatement(partialQuery.toString());
			for (int k = 0; k < params.size(); k++)
				selectProjPropStmt.setString(k + 1, (String) params.elementAt(k));
 	   	}
		catch (SQLException e)
		{
			System.out.println("locateByProperty(): Error: Could not get PreparedStatement object. Failed to access DB." + e.getMessage());
        }

		// Only the id of the last row survives the loop; when nothing matches, id stays null and
		// locateByID0 returns null.
		try
		{
			// execute the query and return a result set object    
			resultSet = selectProjPropStmt.executeQuery();
			// keep the id of the last row
			while ( resultSet.next() )
				id = resultSet.getString("id");
		}
		catch (SQLException e)
		{
			System.out.println("locateByProperty(): Error: Failed to query descriptor table." + e.getMessage());
			failure = e;
		}

		// Clean up the resultset object after closing it
		if (resultSet != null)
		{
			try
			{
				resultSet.close();
				resultSet = null;
			}
			catch (SQLException e)
			{
				System.out.println("locateByProperty(): Error: Failed to close resultset object.");
			}
		}

		if (selectProjPropStmt != null)
		{
			try
			{
				selectProjPropStmt.close();
				selectProjPropStmt = null;
			}
			catch (SQLException e)
			{
				System.out.println("locateByProperty(): Error: Failed to close PreparedStatement (selectProjPropStmt) object.");
			}
		}
		if (conn != null)
        {
            try
            {
                conn.close();
            }
            catch(Exception exc)
            {
                System.out.println(exc.getMessage());
            }
        }

		if (failure != null)
			throw new SelectException(failure.getMessage());
		// Called after this method's connection is closed; locateByID0 opens its own connection to
		// load the found descriptor.
		return locateByID0(id);
    }

	/**
     * Persists a descriptor object. This is done by starting a transaction on the
	 * persistence storage (i.e. database) and retrieves the row if it exists. If it 
	 * does exist, then it updates this row else it creates a new record and inserts
	 * it in the database.
     *
     * @param descriptor
     */
	public void persist(Descriptor descriptor) throws PjCProcessException
    {
    	Connection con = null;
        ResultSet rs = null;
		PreparedStatement statement = null;
		boolean savedAutoCommit = false;

        try
        {
    		con = dataSrc.getConnection();

			// The caller's auto-commit mode is saved so it can be restored after commit or
			// rollback; switching it off makes the row and property writes succeed or fail
			// together.
			savedAutoCommit = con.getAutoCommit();
			con.setAutoCommit(false);

			// Assume the id is numeric
			String id = descriptor.getID();
			// A null or non-numeric id throws NumberFormatException here, which the catch below
			// turns into a rollback and PjCProcessException.
			int intId = Integer.parseInt(id);
			
	    	String sql = SQL_DESCRIPTOR_EXISTENCE;
			boolean isNewDescriptor = true;	
	    	statement = con.prepareStatement(sql);
			statement.setInt(1, intId);

    		rs = statement.executeQuery();

    		// Any row with this id counts as existing; then only the type is updated and
    		// creation_date keeps its stored value.
    		if (rs.next())
			{	
    			// Go ahead and update the current record details
    			isNewDescriptor = false;
	    		sql = SQL_UPDATE_DESCRIPTOR;
				statement.close();
		    	statement = con.prepareStatement(sql);
				statement.setString(1, descriptor.getType());	
				statement.setInt(2, intId);	

				statement.executeUpdate();
    		}
			else
			{
            	// Create a new record
            	sql = SQL_SET_DESCRIPTOR;
				statement.close();
		    	statement = con.prepareStatement(sql);
				statement.setInt(1, intId);
				statement.setDate(2, creationDate);
				statement.setString(3, descriptor.getType());

				statement.executeUpdate();
			}

			// A new descriptor inserts all its properties through one prepared statement,
			// rebinding only name and value for each property while the id stays bound.
			if (isNewDescriptor == true)
			{
				// Populate the descriptor properties
				sql = SQL_SET_DESCRIPTOR_PROPERTY;
				statement.close();
		    	statement = con.prepareStatement(sql);
				statement.setInt(1, intId);

				for (Enumeration e = descriptor.keys(); e.hasMoreElements();)
				{
					String name = (String) e.nextElement();
					statement.setString(2, name);

					String value = descriptor.getProperty(name);
					statement.setString(3, value);

					statement.executeUpdate();
				}
			}
			else
			{
				// For an existing descriptor each property is looked up on its own and then
				// updated or inserted; rows in descriptor_property whose names the descriptor no
				// longer has are left untouched.
				for (Enumeration e = descriptor.keys(); e.hasMoreElements();)
				{
				    String name = (String) e.nextElement();

					sql = SQL_DESCRIPTOR_PROPERTY_EXISTS;
					statement.close();
			    	statement = con.prepareStatement(sql);
					statement.setInt(1, intId);
					statement.setString(2, name);

					rs = statement.executeQuery();
					if (rs.next())
					{
						// Currently exists. Go ahead and update this record
						sql = SQL_UPDATE_DESCRIPTOR_PROPERTY;
						statement.close();
						statement = con.prepareStatement(sql);
						statement.setString(1, descriptor.getProperty(name));	
						statement.setInt(2, intId);	
						statement.setString(3, name);	

						statement.executeUpdate();
					}
					else
					{
						// Create a record for this new property
						sql = SQL_SET_DESCRIPTOR_PROPERTY;
						statement.close();
						statement = con.prepareStatement(sql);
						statement.setInt(1, intId);
						statement.setString(2, name);
						statement.setString(3, descriptor.getProperty(name));

						statement.executeUpdate();
					}
				}
			}
    // Commit changes to database
    con.commit();

	// Reset the AutoCommit attribute
	con.setAutoCommit(savedAutoCommit);
        }
		catch( Exception e ) 
		{
	    try 
		{
                  // Any error from rolling back or restoring auto-commit, including when no
                  // connection was obtained, is dropped so the original failure is what gets
                  // reported.
                  con.rollback();
		  con.setAutoCommit(savedAutoCommit);
		}
            catch( Throwable ignore ) {}

			throw new PjCProcessException("Descriptor persist failed: " + e.getMessage());
        }
		finally
		{

			// Runs after commit as well as after failure, closing whatever result set, statement
			// and connection are still held.
			if (rs != null)
			{
				// We're done with the Resultset
				try
				{
					rs.close();
					rs = null;
				}
				catch (SQLException e)
				{
					System.out.println("persist(): Error: Failed to close resultset object.");
				}
			}
			if (statement != null)
			{
				try
				{
					statement.close();
					statement = null;
				}
				catch (SQLException e)
				{
					System.out.println("persist(): Error: Failed to close PreparedStatement (selectProjPropStmt) object.");
				}
			}
	
			if (con != null)
	        {
		        try
		        {
		            con.close();
		        }
		        catch(Exception exc)
		        {
		            System.out.println(exc.getMessage());
		        }
			}
        }
    }

	/**
	 * Deletes the descriptor's property rows first and its descriptor row second, in one
	 * transaction; the id must parse as an int just as in persist.
	 */
	public boolean delete(Descriptor descriptor) throws PjCProcessException
	{
    	Connection con = null;

		boolean savedAutoCommit = false;

		PreparedStatement statement = null;

        try
        {
    		con = dataSrc.getConnection();

			savedAutoCommit = con.getAutoCommit();
			con.setAutoCommit(false);

			// Assume the id is numeric
			String id = descriptor.getID();
			int intId = Integer.parseInt(id);
			
	    	String sql = SQL_DELETE_DESCRIPTOR_PROPERTY;
	    	statement = con.prepareStatement(sql);
			statement.setInt(1, intId);

			// delete the descriptor property entries belonging to this descriptor 
    		statement.executeUpdate();
			// Closed and cleared before reuse so that the finally block only ever sees the
			// statement still open.
			statement.close();
			statement = null;

			// delete the actual descriptor record
			sql = SQL_DELETE_DESCRIPTOR;
	    	statement = con.prepareStatement(sql);
			statement.setInt(1, intId);

			// delete the descriptor entry
    		statement.executeUpdate();

            // Commit changes to database
            con.commit();
            // Reset the AutoCommit attribute
            con.setAutoCommit(savedAutoCommit);
        }
		catch( Exception e ) 
		{
			try 
			{
                con.rollback();
				con.setAutoCommit(savedAutoCommit);
			}
            catch( Throwable ignore ) {}

				// Any failure, a bad id included, rolls back both deletes and is reported only
				// through this exception.
				throw new PjCProcessException("Descriptor delete failed: " + e.getMessage());
        }
		finally
		{
			if (statement != null)
			{
				try
				{
					statement.close();
					statement = null;
				}
				catch (SQLException e)
				{
					System.out.println("delete(): Error: Failed to close PreparedStatement (statement) object.");
				}
			}
	
			if (con != null)
	        {
		        try
		        {
		            con.close();
		        }
		        catch(Exception exc)
		        {
		            System.out.println(exc.getMessage());
		        }
			}
        }

		// True comes back even when no row had this id, because the update counts are not checked.
		return true;
	}
}
