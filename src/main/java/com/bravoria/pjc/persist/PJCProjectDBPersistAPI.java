/*
 * Reads and writes rows of a PROJECT table through JDBC. Each method that touches the database
 * borrows its own connection from the data source built in the constructor and closes it before
 * returning. Lookups return projects as maps keyed by column names, and insert and update read the
 * same lowercase keys from the map they are given. Insert and update first run a SELECT on the id
 * and then the write; their failures are printed and turned into false. In delete and select, a
 * connection failure becomes an exception, while later failures become a null result, an empty map
 * or an exception.
 */
package com.bravoria.pjc.persist;

import com.bravoria.logging.Logger;
import com.bravoria.pjc.exception.DeleteException;
import com.bravoria.pjc.exception.InsertException;
import com.bravoria.pjc.exception.SelectException;
import com.bravoria.pjc.exception.UpdateException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PJCProjectDBPersistAPI implements IPersistAPI {
	public static final String PROJECTCONSOLE_LOGGING = "ProjectConsole";
	/**
	 * Shared by every instance. Only the constructor and a few stub methods log through it; the
	 * database methods print to standard output instead.
	 */
	public static Logger logger = Logger.getLogger(PROJECTCONSOLE_LOGGING);
	
	/**
	 * Set once in the constructor. Every database method calls getConnection on it per call, so no
	 * connection is shared between calls.
	 */
	PJCDataSource dataSrc = null;
	
	public PJCProjectDBPersistAPI()
	{
		logger.debug("PJCProjectDBPersistAPI", "init", "Entering method.");
		// Any exception from creating the data source is discarded, leaving dataSrc null. A later
		// getConnection call then throws NullPointerException, which each method's own catch
		// around getConnection handles.
		try {
			this.dataSrc = new PJCDataSource();
		} catch (Exception e)
		{
			
		}
		logger.debug("PJCProjectDBPersistAPI", "init", "Exitting method.");

	}
	
	public void deleteUserProject(String projectId, String login) throws InsertException {
		logger.debug("PJCProjectDBPersistAPI","deleteUserProject(String projectId, String login)", "Entering method.");
		logger.debug("PJCProjectDBPersistAPI", "deleteUserProject(String projectId, String login)", "Exitting method.");

	}

	public String getNextSequence(String attribute) throws SelectException {
		logger.debug("PJCProjectDBPersistAPI","getNextSequence(String attribute)", "Entering method.");
		String value=null;
		
		logger.debug("PJCProjectDBPersistAPI","getNextSequence(String attribute)", "Exitting method.");
		return value;
	}
	
	public String insertUserProject(String projectId, String login) throws InsertException 
	{
		System.out.println("insertUserProject(): Entering.");
		String userProjects = null;
		System.out.println("Handled in security.... ");
		
		return userProjects;
	}

	public static void main(String[] args) {
	}

	public String selectAllUserProjects() throws SelectException {
		System.out.println("selectAllUserProjects(): Entering.");
		String projects = null;
		System.out.println("Handled in security....");		
		System.out.println("selectAllUserProjects(): Leaving.");		
		return projects;
	}

	public String selectUserProjects(String login) throws SelectException {
		System.out.println("selectUserProjects(): Entering.");
		String result = null;
		System.out.println("Handled in security....");		
		
		return result;
	}

	/**
	 * Deletes a project from the system
	 * @param projectId The id of the project which needs to be deleted.
	 * @return the project id if the delete succeeded, otherwise null
	 * @throws DeleteException if no database connection could be obtained
	 */
	public BigDecimal deleteProject(BigDecimal projectId) throws DeleteException {

		System.out.println("deleteProject(): Entering.");
		Connection conn=null;
		boolean retval;
		PreparedStatement deleteProjPropStmt;
		
		// retval and the statement are assigned inside the try. Because the catch always throws,
		// the compiler treats them as definitely assigned after this block.
		try{
			conn = dataSrc.getConnection();

			retval 		= false;
			deleteProjPropStmt = null;
		}catch(Exception e){
			e.printStackTrace();
			throw new DeleteException(e.getMessage());			
		}
		
		// Skips the delete when the statement could not be prepared
		delete:
		{
		try {
			
			// Deletes by id alone. The statement is bound before the labelled block ends, so a
			// failure in either step reaches the break.
			deleteProjPropStmt = conn.prepareStatement("DELETE FROM " +
												   "PROJECT " +
												   "WHERE " +
												   "PROJECTID = ?");
	
			deleteProjPropStmt.setBigDecimal(1, projectId);
		} catch(SQLException e){
			System.out.println("deleteProject(): Error: " +
								"Could not get PreparedStatement object. Failed to access DB." +
									e.getMessage());
			retval = false;
			// Leaving the labelled block skips execute and goes straight to cleanup with retval
			// false.
			break delete;
		} catch(Exception e){
			System.out.println("deleteProject(): Error: " +
								"Could not prepare delete statement." +
								e.getMessage());
			retval = false;					
			break delete;
		}
		
		try{
			// Success means only that execute returned without an exception. The row count is not
			// checked, so an id with no matching row still counts as deleted and projectId is
			// returned.
			deleteProjPropStmt.execute();
			retval = true;
		} catch(Exception e){
			System.out.println("deleteProject(): Error: " +
								"Failed to delete row from projects table." +
								e.getMessage());
			retval = false;					
		}
		}
		
		// The statement is still null here only when prepareStatement itself threw. If
		// setBigDecimal failed, the prepared statement exists and is closed.
		if(deleteProjPropStmt != null){
			try{
				deleteProjPropStmt.close();
				deleteProjPropStmt = null;
			} catch(Exception e){
				System.out.println("deleteProject(): Error: " +
									"Failed to close PreparedStatement " +
									"(deleteProjPropStmt) object." +
										e.getMessage());
				// A close failure turns the result into null even after the row was deleted.
				retval = false;
			}
		}
		
		if(conn != null)
		{
			try{conn.close();}catch(Exception e1){System.out.println("Failed to close the connection");}
		}
		
		System.out.println("deleteProject(): Leaving.");
		// For example, deleting id 12 with a clean execute and close returns 12. Any failure after
		// the connection was obtained returns null rather than throwing.
		if (retval)
			return projectId;
		else
			return null;
	}

	public boolean insertProject(BigDecimal projectID, Map projArtifact ) throws InsertException
	{
		System.out.println("insertProject(): Entering.");
		Connection conn=null;
		boolean retval;
		PreparedStatement insertProjPropStmt;
		PreparedStatement selectProjPropStmt;
		ResultSet resultSet;
		Iterator iterator;
		try{
			// Unlike deleteProject, a failed getConnection here returns false instead of throwing
			// InsertException.
			conn = dataSrc.getConnection();
			
			retval 		= false;
			insertProjPropStmt = null;
			selectProjPropStmt = null;
			resultSet = null;
			iterator = null;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}

		// Skips the insert when the id already exists or the check failed
		insert:
		{
		try {
			
			selectProjPropStmt = conn.prepareStatement("SELECT PROJECTID FROM " +
																"PROJECT " +
																"WHERE PROJECTID = ?");
			
			// The duplicate check binds only intValue(), which drops any fraction: an id of 12.7
			// is checked as 12. The insert below binds the full BigDecimal.
			selectProjPropStmt.setInt(1, projectID.intValue());
			
			resultSet = selectProjPropStmt.executeQuery();
	
			// Any returned row means the id is already taken. The break skips the insert, and the
			// method returns false.
			if(resultSet.next()){
				System.out.println("createProject(): Error: " +
									"Duplicate Project ID. Project ID must be unique.");
				retval = false;
				break insert;
			}
		} catch(SQLException e){
			System.out.println("createProject(): Error: " +
								"Could not get PreparedStatement object. Failed to access DB." +
								e.getMessage());
			retval = false;
			break insert;
		} catch(Exception e){
			System.out.println("createProject(): Error: " +
								"Could not prepare select statement." +
								e.getMessage());
			retval = false;										
			break insert;
		}                  
		
		// Only four columns are written. PROJECT_STATUS is left to the database, so whether
		// selectAllProjects later returns the new row depends on what the table stores there.
		try {
		//Insert the project
		insertProjPropStmt = conn.prepareStatement
											("INSERT INTO " +
												"PROJECT" +
												"(PROJECTID, " +
												 "PROJECT_NAME, " +
												 "PROJECT_DESCRIPTION, " +
												 "SYSTEM_RESOURCE_ID) " +
												 "VALUES (?, ?, ?, ?)");
		
			insertProjPropStmt.setBigDecimal(1, projectID);
			// Map values are cast to String, so a non-String value throws ClassCastException,
			// which is caught below as a failure. A missing key passes null to setString.
			insertProjPropStmt.setString(2, (String)projArtifact.get("project_name"));
			insertProjPropStmt.setString(3, (String)projArtifact.get("project_description"));
		    insertProjPropStmt.setString(4, (String)projArtifact.get("system_resource_id"));
			
			insertProjPropStmt.execute();	
			retval = true;
		} catch(SQLException e){
			System.out.println("createProject(): Error: " +
								"Could not get PreparedStatement object. Failed to access DB." +
								e.getMessage());
			retval = false;
		} catch(Exception e){
			System.out.println("createProject(): " +
								"Error: Could not get PreparedStatement object. Failed to access DB." +
								e.getMessage());
			retval = false;							
		}
		}
	
		
		// The three closes run one after another, each in its own try, so a failure in one does
		// not stop the others. The statement is closed before its result set.
		if(selectProjPropStmt != null){
			try{
				selectProjPropStmt.close();
				selectProjPropStmt = null;
			} catch(Exception e){
				System.out.println("createProject(): Error: " +
									"Failed to close PreparedStatement " +
									"(selectProjPropStmt) object." +
									e.getMessage());
				// A close failure turns the result into false even when the row was inserted.
				retval = false;
			}
		}
		
		if(insertProjPropStmt != null){
			try{
				insertProjPropStmt.close();
				insertProjPropStmt = null;
			} catch(Exception e){
				System.out.println("createProject(): Error: " +
									"Failed to close PreparedStatement " +
									"(insertProjPropStmt) object." +
									e.getMessage());
				retval = false;
			}
		}
		
		if(resultSet != null){
			try{
				resultSet.close();
				resultSet = null;
			} catch(Exception e){
				System.out.println("createProject(): Error: " +
									"Failed to close resultset object." +
									e.getMessage());				
				retval = false;
			}
		}

		if (conn != null)
		{
			try{conn.close();}catch(Exception e1){System.out.println(e1.getMessage());}
		}
		
		iterator = null;			
		
		System.out.println("insertProject(): Leaving.");		
		// true only when the duplicate check found no row, the insert executed, and every close
		// succeeded.
		return retval;	
		
	}

	/**
	 * Selects all the active projects from the project table.
	 * @return a list of project maps
	 * @throws SelectException if the connection or the query fails
	 */
	public List selectAllProjects() throws SelectException
	{
		System.out.println("selectAllProjects(): Entering.");
		boolean retVal=true;
		List projects = new ArrayList();
		Map projectArtifact = null;
		Connection conn = null;
		try
		{
			conn = this.dataSrc.getConnection();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new SelectException(e.getMessage());
		}
		
		// The filter matches only the literal status 'active'. Rows with any other status, or a
		// null status, are not returned.
		StringBuffer selectSql = new StringBuffer("SELECT * FROM PROJECT WHERE PROJECT_STATUS = 'active'");
		
		PreparedStatement stmt=null;
		ResultSet rs = null;
		
		try
		{
			stmt = conn.prepareStatement(selectSql.toString());
			rs = stmt.executeQuery();
			
			String projName=null;
			String masterDb=null;
			BigDecimal id=null;
			String projDesc = null;
			String projStatus = null;
			
			while(rs.next())
			{
				// The id is read as an int and turned into a BigDecimal through its string form,
				// so 42 becomes BigDecimal 42 with scale 0. The List overload reads it with
				// getBigDecimal instead.
				int _id = rs.getInt("PROJECTID");
				 id = new BigDecimal(String.valueOf(_id));
				projName = rs.getString("project_name");
				masterDb = rs.getString("system_resource_id");
				projDesc = rs.getString("project_description");
				projStatus = rs.getString("project_status");
				
				// Each row gets a fresh map. PROJECTID is upper case, while the other keys are
				// lower case and match the keys that insertProject and updateProject read.
				projectArtifact = new HashMap();
				projectArtifact.put("PROJECTID",id);
				projectArtifact.put("project_name",projName);
				projectArtifact.put("project_description",projDesc);
				projectArtifact.put("system_resource_id",masterDb);
				projectArtifact.put("project_status",projStatus);
				
				projects.add(projectArtifact);
			}
			
			
		}
		catch(Exception ee)
		{
			// Any failure while querying or reading rows becomes a SelectException. The finally
			// block still closes what was opened.
			System.out.println("Exception while selecting the projects "+ee.getMessage());
			throw new SelectException(ee.getMessage());
		}
		finally
		{
			// Close errors are swallowed here. The statement, result set and connection are closed
			// in that order.
			if (stmt != null)
				try{stmt.close();}catch (Exception e3){e3.getMessage();}
			if (rs != null)
				try{rs.close();}catch (Exception e3){e3.getMessage();}
			if (conn != null)
				try{conn.close();}catch (Exception e3){e3.getMessage();}
		}
		
		System.out.println("selectAllProjects(): Leaving.");		
		return projects;
	}
	
	/**
	 * Return all the active projects given the project ids.
	 * @param projectIDs the ids of the projects to select
	 * @return a list of project maps
	 * @throws SelectException if the connection or the query fails
	 */
	
	public List selectAllProjects(List projectIDs) throws SelectException
	{
		System.out.println("selectAllProjects(): Entering.");
		boolean retVal=true;
		// projectIDs must be non-null, or iterator() throws. An empty list returns a new empty
		// list without opening a connection.
		Iterator iterator = projectIDs.iterator();
		List projects = new ArrayList();
		if (!iterator.hasNext())
			return projects;
		Map projectArtifact = null;
		Connection conn = null;
		try
		{
			conn = this.dataSrc.getConnection();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new SelectException(e.getMessage());
		}
		
		StringBuffer selectSql = new StringBuffer("SELECT * FROM PROJECT WHERE PROJECTID IN (");
		
		while(iterator.hasNext())
		{
			// Each element is cast to BigDecimal and appended with a comma. For ids 3 and 7, the
			// final text is "SELECT * FROM PROJECT WHERE PROJECTID IN (3,7) AND PROJECT_STATUS =
			// 'active'".
			BigDecimal id = (BigDecimal)iterator.next();
			selectSql.append(id).append(",");
		}
		// An empty list returns before the connection is opened, so this always removes a trailing
		// comma. Each id is written into the SQL text with its toString form, not bound as a parameter.
		selectSql.deleteCharAt(selectSql.length()-1); //remove extra comma
		selectSql.append(") AND PROJECT_STATUS = 'active'");
		
		
		PreparedStatement stmt=null;
		ResultSet rs = null;
		
		try
		{
			stmt = conn.prepareStatement(selectSql.toString());
			rs = stmt.executeQuery();
			
			String projName=null;
			String masterDb=null;
			BigDecimal id=null;
			String projDesc = null;
			String projStatus = null;
			
			while(rs.next())
			{
				// There is no ORDER BY, so the maps follow the database's row order, not the input
				// list. Ids that are missing or not active are simply absent from the result.
				id = rs.getBigDecimal("PROJECTID");
				projName = rs.getString("project_name");
				masterDb = rs.getString("system_resource_id");
				projDesc = rs.getString("project_description");
				projStatus = rs.getString("project_status");
				
				projectArtifact = new HashMap();
				projectArtifact.put("PROJECTID",id);
				projectArtifact.put("project_name",projName);
				projectArtifact.put("project_description",projDesc);
				projectArtifact.put("system_resource_id",masterDb);
				projectArtifact.put("project_status",projStatus);
				
				projects.add(projectArtifact);
			}
			
			
		}
		catch(Exception ee)
		{
			System.out.println("Exception while selecting the projects "+ee.getMessage());
			throw new SelectException(ee.getMessage());
		}
		finally
		{
			if (stmt != null)
				try{stmt.close();}catch (Exception e3){e3.getMessage();}
			if (rs != null)
				try{rs.close();}catch (Exception e3){e3.getMessage();}
			if (conn != null)
				try{conn.close();}catch (Exception e3){e3.getMessage();}
		}
		
		
		return projects;
	}

	
	/**
	 * Select a project by project ID.
	 * @param projectId the id of the project
	 * @return the project properties, empty if none were found
	 * @throws SelectException if no database connection could be obtained
	 */

	public Map selectProjectById(BigDecimal projectId) throws SelectException {

		System.out.println("selectProjectById(): Entering.");
		 Connection conn = null;
		try{
			conn = dataSrc.getConnection();
		}catch(Exception e)
		{
			e.printStackTrace();
			throw new SelectException(e.getMessage());			
		}
		
		PreparedStatement selectProjPropStmt = null;
		ResultSet resultSet = null;
		// The map is created before the query, so every failure path still returns it, empty.
		Map projectArtifact = new HashMap();
		
		// Skips the query when the statement could not be prepared
		query:
		{
		try {
			
			// The query selects every column but copies only four. PROJECTID is not put in the
			// map, unlike in the selectAllProjects methods.
			selectProjPropStmt = conn.prepareStatement("SELECT * " +
												   "FROM PROJECT " +
												   "WHERE PROJECTID = ?");
			
			selectProjPropStmt.setBigDecimal(1, projectId);
		} catch(SQLException e){
			System.out.println("getProject(): Error: " +
								"Could not get PreparedStatement object. Failed to access DB." +
									e.getMessage());
			// Breaking here skips the query, so the caller receives an empty map.
			break query;
		}
		
		try{
			resultSet = selectProjPropStmt.executeQuery();
			String projName = null;
			String masterDb = null;
			String projDesc = null;
			String projStatus = null;
			
			
			// If more than one row matched, each later row overwrites the earlier values. With no
			// match the map stays empty, the same as on failure.
			while(resultSet.next()){
				
				projName = resultSet.getString("project_name");	
				projectArtifact.put("project_name",projName);
				projDesc = resultSet.getString("project_description");				
				projectArtifact.put("project_description",projDesc);
				masterDb = resultSet.getString("system_resource_id");
				projectArtifact.put("system_resource_id",masterDb);
				projStatus = resultSet.getString("project_status");
				projectArtifact.put("project_status",projStatus);
				
				
			}
		} catch(SQLException e){
			// A failure during the query is only printed. Values already copied before the failure
			// stay in the returned map.
			System.out.println("getProject(): Error: " +
								"Failed to query projectproperties table." +
								e.getMessage());
		}
		}
		
		if(selectProjPropStmt != null){
			try{
				selectProjPropStmt.close();
				selectProjPropStmt = null;
			} catch(SQLException e){
				System.out.println("getProject(): Error: "+
									"Failed to close PreparedStatement (selectProjPropStmt) object.");
			}
		}
			
		if(resultSet != null){
			try{
				resultSet.close();
				resultSet = null;
			} catch(SQLException e){
				System.out.println("getProject(): Error: Failed to close resultset object.");
			}
		}
		
		if (conn != null)
		{
			try{conn.close();}catch(Exception e1){System.out.println(e1.getMessage());}
		}
		System.out.println("selectProjectById(): Leaving.");				
		return projectArtifact;
	}

	
	/**
	 * Updates an existing project in the project table in the database.
	 * @param projectID the id of the project to update
	 * @param projArtifact the new project properties
	 * @return true if the project was updated
	 * @throws UpdateException
	 */
	public boolean updateProject(BigDecimal projectID, Map projArtifact ) throws UpdateException
	{
		System.out.println("updateProject(): Entering.");
		Connection conn=null;
		boolean retval;
		PreparedStatement updateProjPropStmt;
		PreparedStatement selectProjPropStmt;
		ResultSet resultSet;
		
		try{
			// As in insertProject, a failed getConnection returns false instead of throwing
			// UpdateException.
			conn = dataSrc.getConnection();
			retval 		= false;
			updateProjPropStmt = null;
			selectProjPropStmt = null;

			resultSet = null;
			Iterator iterator = null;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}

		// Skips the update when the project is missing or the check failed
		update:
		{
		try {
			
			selectProjPropStmt = conn.prepareStatement("SELECT PROJECTID FROM " +
																"PROJECT " +
																"WHERE PROJECTID = ?");
			
			// The existence check binds intValue(), dropping any fraction, while the update's
			// WHERE clause below binds the full BigDecimal.
			selectProjPropStmt.setInt(1, projectID.intValue());
			
			resultSet = selectProjPropStmt.executeQuery();
	
			// No matching row means there is nothing to update. The break goes to cleanup, and the
			// method returns false.
			if(resultSet.next() == false){
				System.out.println("createProject(): Error: " +
									"Project with id not found.");
				retval = false;
				break update;
			}
		} catch(SQLException e){
			System.out.println("createProject(): Error: " +
								"Could not get PreparedStatement object. Failed to access DB." +
								e.getMessage());
			retval = false;
			break update;
		} catch(Exception e){
			System.out.println("createProject(): Error: " +
								"Could not prepare select statement." +
								e.getMessage());
			retval = false;										
			break update;
		}                  
		
		// All four columns are overwritten from the map, PROJECT_STATUS included, so the map must
		// carry every key. An absent key passes null to setString.
		try {
		//Update the project
		updateProjPropStmt = conn.prepareStatement
											("UPDATE " +
												"PROJECT " +
												"SET PROJECT_NAME = ?, " +
												 "PROJECT_DESCRIPTION = ?, " +
												 "SYSTEM_RESOURCE_ID = ?, "+
												 "PROJECT_STATUS = ? "+
												 "WHERE PROJECTID = ?");
		
			updateProjPropStmt.setString(1, (String)projArtifact.get("project_name"));
			updateProjPropStmt.setString(2, (String)projArtifact.get("project_description"));
		    updateProjPropStmt.setString(3, (String)projArtifact.get("system_resource_id"));
			updateProjPropStmt.setString(4, (String)projArtifact.get("project_status"));			
			updateProjPropStmt.setBigDecimal(5, projectID);
		 
			 // Success means only that execute did not throw. The update count is not read, and
			 // the check above is what confirmed that a row existed.
			 updateProjPropStmt.execute();	
			 retval = true;
		}catch(SQLException e){
			System.out.println("createProject(): Error: " +
								"Could not get PreparedStatement object. Failed to access DB." +
								e.getMessage());
			retval = false;
		} catch(Exception e){
			System.out.println("createProject(): " +
								"Error: Could not get PreparedStatement object. Failed to access DB." +
								e.getMessage());
			retval = false;							
		}
		}
	
		
		if(selectProjPropStmt != null){
			try{
				selectProjPropStmt.close();
				selectProjPropStmt = null;
			} catch(Exception e){
				System.out.println("createProject(): Error: " +
									"Failed to close PreparedStatement " +
									"(selectProjPropStmt) object." +
									e.getMessage());
				// Any close failure, here or below, turns the result into false even after a
				// successful update.
				retval = false;
			}
		}
		
		if(updateProjPropStmt != null){
			try{
				updateProjPropStmt.close();
			   	updateProjPropStmt = null;
			} catch(Exception e){
				System.out.println("createProject(): Error: " +
									"Failed to close PreparedStatement " +
									"(insertProjPropStmt) object." +
									e.getMessage());
				retval = false;
			}
		}
		
		if(resultSet != null){
			try{
				resultSet.close();
				resultSet = null;
			} catch(Exception e){
				System.out.println("createProject(): Error: " +
									"Failed to close resultset object." +
									e.getMessage());				
				retval = false;
			}
		}

		if (conn != null)
		{
			try{conn.close();}catch(Exception e1){System.out.println(e1.getMessage());}
		}
		
		System.out.println("insertProject(): Leaving.");		
		// true only when the project existed, the update executed, and all three closes succeeded.
		return retval;	
		
	}

	

}
