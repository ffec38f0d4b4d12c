package com.bravoria.pjc.persist;

import com.ellavia.infrastructure.artifact.ArtifactIdentifier;
import com.ellavia.memsvc.SecurityContext;
import com.bravoria.logging.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class contains methods for accessing database.  
 * Repository access code for the PjCServiceController()
 *
 */
public class PjCServiceControllerDBI {

    //define private variables
    private PJCDataSource dataSrc = null;
    
    public static final String PROJECTCONSOLE_LOGGING = "ProjectConsole";
    // Get the Logger
    public static Logger logger = Logger.getLogger(PROJECTCONSOLE_LOGGING);


    //define constants
    public static final String DEFAULT_PROJECT_ID = "9";
    
    /** 
     * Constructor - creates the data source 
     */
    public PjCServiceControllerDBI() {

        logger.debug("PjCServiceControllerDBI","PjCServiceControllerDBI()","Entering method.");
        
        try {
            dataSrc = new PJCDataSource();

        } catch (Exception e) {

            // The failure is only logged. dataSrc stays null, and methods that use it without the
            // null check fail with a NullPointerException on first call.
            logger.severe("PjCServiceControllerDBI","PjCServiceControllerDBI()","could not obtain PJCDataSource");

        }
         
        logger.debug("PjCServiceControllerDBI","PjCServiceControllerDBI()","Exitting method.");
    }
    
    /** 
     * Reads the lock value of a folder node, creating an unlocked
     * lock node if none exists yet.
     * 
     * @param nodeId the id of the folder node
     * @return whether the node is currently locked
     * @exception SQLException
     */
    public boolean getLock(String nodeId) throws SQLException {
        // Used only to read the current value. A missing row is handled by inserting one below.
        String sql = "SELECT LOCK_VALUE FROM NODE_LOCK WHERE NODE_ID = ?";
        String retVal = "";
        PreparedStatement ps = null;
        PreparedStatement statement = null;
        Connection con = null;
        ResultSet res = null;

        logger.debug("PjCServiceControllerDBI","getLock(String nodeId)","Entering method.");

        try {

            // The constructor leaves dataSrc null if PJCDataSource could not be built, so it is
            // retried here on first use.
            if(dataSrc == null) {
                dataSrc = new PJCDataSource();
            }

            con = dataSrc.getConnection();
            statement = con.prepareStatement(sql); 
            statement.setString(1, nodeId);

            logger.debug("PjCServiceControllerDBI","getLock(String nodeId)","Executing query: " + sql);

            res = statement.executeQuery();
            
            // No row means this node has never had a lock. A row marked 'unlocked' is created on
            // the spot and the node is reported as unlocked.
            if(!res.next()) {
                logger.debug("PjCServiceControllerDBI","getLock(String nodeId)","Creating new lock node");
                String updateStr = "insert into NODE_LOCK(NODE_ID, MODIFIED_DATE, LOCK_VALUE) values(?, CURRENT DATE, 'unlocked')";
                ps = con.prepareStatement(updateStr);
                ps.setString(1, nodeId);
                ps.executeUpdate();
                return false;
            }
            else {
                //retrieve the lock value
                retVal = res.getString("LOCK_VALUE");
                logger.debug("PjCServiceControllerDBI","getLock(String nodeId)","Lock value is " + retVal);
            }
        } catch (SQLException e) {

            logger.severe("PjCServiceControllerDBI","getLock(String nodeId)","Exception creating new lock node. ERROR: " + e.getMessage());
            // Logged and rethrown, so the caller still sees the SQL failure. The finally block
            // still closes the resources.
            throw e;

        } finally {

            // Close failures are swallowed so that the connection below is still closed and the
            // original outcome is not hidden.
            try {
                statement.close();
                ps.close();
                res.close();
            } catch (Exception e) {

                // nothing else to do here
            }

            try {
                con.close();
            } catch (Exception ce) {

                // nothing else to do here
            }
        }            

        logger.debug("PjCServiceControllerDBI","getLock(String nodeId)","Exitting method.");

        //return value denotes that node is locked
        if (retVal.equals("locked")){
            
            return true;
            
        }
        
        return false;

    }
     
    /** 
     * Updates or sets a new lock node inside the NODE_LOCK table
     * @param nodeId String id of the node
     * @param lock true locks the node; false unlocks the node
     * @exception SQLException
     */
    public void setLock(String nodeId, boolean lock) throws SQLException {

        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        String updateStr = null;
        String lockvalue = "";

        logger.debug("PjCServiceControllerDBI","setLock(String nodeId, boolean lock)","Entering method.");

        try { 

            con = dataSrc.getConnection();
            // Each statement commits on its own, so the select and the following write are two
            // separate commits.
            con.setAutoCommit(true);
            stmt = con.prepareStatement("select LOCK_VALUE from NODE_LOCK where NODE_ID = ?");
            stmt.setString(1, nodeId);
            rs = stmt.executeQuery();
            if(lock) lockvalue = "locked";
            else lockvalue = "unlocked";
            if(rs.next()) { 

                logger.debug("PjCServiceControllerDBI","setLock(String nodeId, boolean lock)","Going to update lockvalue for " + nodeId + "to " + lockvalue);

                // lockvalue is one of two fixed literals, so only the node id needs to be bound.
                updateStr = "update NODE_LOCK set LOCK_VALUE = '" + lockvalue + "' where NODE_ID = ?";    
            } 
            else { 

                logger.debug("PjCServiceControllerDBI","setLock(String nodeId, boolean lock)","Going to create new lockvalue for " + nodeId + "with lockvalue= " + lockvalue);

                updateStr = "insert into NODE_LOCK(NODE_ID, MODIFIED_DATE, LOCK_VALUE) values(?, CURRENT DATE, '" + lockvalue + "')";    
            }

            ps = con.prepareStatement(updateStr);
            ps.setString(1, nodeId);
            ps.executeUpdate(); 

        } 
        catch (SQLException e) { 

            logger.severe("PjCServiceControllerDBI","setLock(String nodeId, boolean lock)","Exception occured while updating lockvalue for " + nodeId + "with lockvalue= " + lockvalue);
            throw e;

        } 
        finally {

            try {                
                stmt.close(); 
                ps.close();
                rs.close();
            } 
            catch (NullPointerException e) {                
                //nothing else to do here 
            } 
            catch (Exception e){                
                //nothing else to do here
            } 
        
            try {
                con.close();
            } catch(NullPointerException ce) {
                //nothing else to do here
            } catch (Exception ce) {
                //nothing else to do here
            }
        }

        logger.debug("PjCServiceControllerDBI","setLock(String nodeId, boolean lock)","Exitting method.");        
    }

    /** 
     * Sets all the lock nodes inside the database to unlocked.
     */
    public void unlockAllNodes() {

        Connection con = null;
        PreparedStatement ps = null;
        String updateStr = null;
        
        logger.debug("PjCServiceControllerDBI","unlockAllNodes()","Entering method.");   
    
        try { 

            con = dataSrc.getConnection();
            con.setAutoCommit(true);
    
            logger.debug("PjCServiceControllerDBI","unlockAllNodes()","Going to update unlock nodes.");

            // There is no WHERE clause, so every row in NODE_LOCK is set to unlocked.
            updateStr = "update NODE_LOCK set LOCK_VALUE = 'unlocked'";    

            ps = con.prepareStatement(updateStr);
            ps.executeUpdate();     

        } 
        catch (SQLException e) { 

            // Errors are logged and not rethrown, so callers cannot tell whether the unlock
            // happened.
            logger.severe("PjCServiceControllerDBI","unlockAllNodes()","Exception occured while unlocking nodes ");    
        } 
        finally {

            try {                
                ps.close();
            } 
            catch (NullPointerException e) {                
                //nothing else to do here 
            } 
            catch (Exception e){                
                //nothing else to do here
            } 
        
            try {
                con.close();
            } catch(NullPointerException ce) {
                //nothing else to do here
            } catch (Exception ce) {
                //nothing else to do here
            }


        }

        logger.debug("PjCServiceControllerDBI","unlockAllNodes()","Exitting method.");  
    }
      
    /** 
     * Locks or unlocks all the given nodes in one transaction.
     * @param nodes ids of the nodes
     * @param lock true locks the nodes; false unlocks the nodes
     * @return false if the nodes are to be locked and one of them is already locked
     * @exception SQLException
     */
    public boolean setLock(ArrayList nodes, boolean lock) throws SQLException {

        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        String updateStr = null;
        String lockvalue = "";

        logger.debug("PjCServiceControllerDBI","setLock(ArrayList nodes, boolean lock)","Entering method.");    

        try { 

            con = dataSrc.getConnection();
            // Autocommit is off so that the check, the updates and the inserts form one unit that
            // is committed or rolled back together.
            con.setAutoCommit(false);
        
            //first get a list of all the nodes we have to lock (one placeholder per node)
            Iterator iter = nodes.iterator();
            StringBuffer nodeids = new StringBuffer("");
            while(iter.hasNext()) {
                iter.next();
                nodeids.append("?,");
            }
            // Drops the trailing comma: three ids give "?,?,?," and then "?,?,?". The list must
            // hold at least one id. With none, the length is 0 and delete(-1, 0) throws
            // StringIndexOutOfBoundsException before any SQL runs.
            nodeids.delete(nodeids.length()-1, nodeids.length());
            // The number of placeholders equals the list size, so parameter i + 1 matches list
            // element i.
            stmt = con.prepareStatement("select LOCK_VALUE, NODE_ID from NODE_LOCK where NODE_ID in (" + nodeids + ")");
            for (int i = 0; i < nodes.size(); i++) {
                stmt.setString(i + 1, (String) nodes.get(i));
            }
            rs = stmt.executeQuery();
            if(lock) lockvalue = "locked";
            else lockvalue = "unlocked";
            ArrayList updateNodeIds = new ArrayList();
            // Only ids that already have a row come back here. Ids with no row produce nothing and
            // stay in the list for the insert step.
            while(rs.next()) { 
                String sLock = rs.getString("LOCK_VALUE");
                String sNodeId = rs.getString("NODE_ID");
                // another node is already locked: give up without committing
                if(lockvalue.equals("locked") && sLock.equals("locked")) {
                   
                    // No update or insert has run yet, because they all come after this loop.
                    // Returning here therefore leaves nothing to undo, and no lock state is
                    // changed.
                    try {                    
                        con.setAutoCommit(true);
                        stmt.close();
                        rs.close();
                        con.close();
                    } 
                    catch(NullPointerException ce) {
                        //nothing else to do here
                    } 
                    catch (Exception ce){
                        //nothing else to do here
                    }
                    // A false result means no id in the list was changed. The caller may retry or
                    // report the node as busy.
                    return false;
                }
                else updateNodeIds.add(sNodeId);        
                // Removes the id from the caller's list, so after this loop the list holds only
                // ids that have no NODE_LOCK row yet, and the insert loop below relies on that.
                // The list passed in is changed in place. If an id appears twice, indexOf removes
                // only its first copy, so the other copy stays and is inserted later.
                nodes.remove(nodes.indexOf(sNodeId));
            }
            //when we get here we will have a list of nodeids that need update
            iter = updateNodeIds.iterator();
            nodeids.delete(0, nodeids.length());
            nodeids = new StringBuffer("");
            while(iter.hasNext()) {
                iter.next();
                nodeids.append("?,");
            }
            // The string is empty when none of the requested ids had a row. The update is skipped
            // then, because "in ()" would not be valid SQL.
            if(!nodeids.toString().equals("")) {
                nodeids.delete(nodeids.length()-1, nodeids.length());            
                // lockvalue can only be the literal "locked" or "unlocked", so it is spliced into
                // the SQL text while the ids are bound as parameters. A lock skips rows locked
                // since the select above.
                updateStr = "update NODE_LOCK set LOCK_VALUE = '" + lockvalue + "' where NODE_ID in (" + nodeids + ")" + (lock ? " and LOCK_VALUE <> 'locked'" : "");    

                ps = con.prepareStatement(updateStr);
                for (int i = 0; i < updateNodeIds.size(); i++) {
                    ps.setString(i + 1, (String) updateNodeIds.get(i));
                }
                // Only ids found by the select are updated. If a concurrent call locked one of them
                // after the select, fewer rows change, and this call is undone and reports false.
                if (ps.executeUpdate() != updateNodeIds.size() && lock) {
                    con.rollback();
                    return false;
                }
                ps.close();
            }
            //rest of the nodeids that were not in the database
            //we will simply add
            iter = nodes.iterator();
            // Every id left in the list had no row, so each one gets a new row with the requested
            // lock value in the same transaction.
            while(iter.hasNext()) {
                updateStr = "insert into NODE_LOCK(NODE_ID, MODIFIED_DATE, LOCK_VALUE) values(?, CURRENT DATE, '" + lockvalue + "')";    

                ps = con.prepareStatement(updateStr);
                ps.setString(1, (String) iter.next());
                ps.executeUpdate(); 
                ps.close();
            }
            // Autocommit was turned off above, so the updates and inserts become visible together
            // here or not at all.
            con.commit(); 
        
        } 
        catch (SQLException e) { 
        
            try {

                // Undoes any update or insert already run in this call. A failure of the rollback
                // itself is ignored so that the original SQLException is still the one thrown.
                con.rollback();

            } catch (SQLException se) {

                //nothing else to do here  
            }

            logger.severe("PjCServiceControllerDBI","setLock(ArrayList nodes, boolean lock)","Exception occured while updating lockvalue = " + lockvalue);    
            throw e;

        } 
        finally {

            try {

                // Turns autocommit back on before closing, so the connection leaves this method in
                // the same mode the single-statement methods set for themselves.
                con.setAutoCommit(true);

                try {
                    stmt.close();
                } catch (Exception ex) {} 
                try {
                    ps.close();
                } catch (Exception ex) {} 
                try {
                    rs.close();
                } catch (Exception ex) {} 
                try {
                    con.close();
                } catch (Exception ex) {}
            } 
            catch (NullPointerException e) {                
                //nothing else to do here 
            } 
            catch (Exception e){                
                //nothing else to do here
            } 
        }   

        logger.debug("PjCServiceControllerDBI","setLock(ArrayList nodes, boolean lock)","Exitting method."); 

        // True means every id now has a row with the requested value, committed together.
        return true;    
    }

    /** 
     * Deletes a lock node based on the node's id. 
     * @param nodeId id of the node whose lock is to be deleted
     * @exception SQLException
     */
    public void deleteLock(String nodeId) throws SQLException {

        Connection con = null;
        PreparedStatement stmt = null;

        logger.debug("PjCServiceControllerDBI","deleteLock(String nodeId)","Entering method.");

        try {

            con = dataSrc.getConnection();
            con.setAutoCommit(true);
            // Deleting an id that has no row affects zero rows and raises no error.
            stmt = con.prepareStatement("delete from NODE_LOCK where NODE_ID = ?");

            logger.debug("PjCServiceControllerDBI","deleteLock(String nodeId)","GOING TO DELETE LOCK node " + nodeId);

            stmt.setString(1, nodeId);
            stmt.executeUpdate();

        } catch (SQLException e) {

            logger.severe("PjCServiceControllerDBI","deleteLock(String nodeId)","Exception occured while deleting the lock node " + nodeId + ". ERROR: " + e.getMessage());
            throw e;

        } finally {

            try {

                stmt.close();      
            } catch(NullPointerException ce) {
                //nothing else to do here
            } catch (Exception e) {

                // nothing else to do here
            }

            try {

                con.close();

            } catch (NullPointerException ce) {

                // nothing else to do here
            } catch (Exception ce) {

                // nothing else to do here
            }
        }    

        logger.debug("PjCServiceControllerDBI","deleteLock(String nodeId)","Exitting method.");

    }

    /** 
     * Store the modified initial project tree into the database.
     * @param tree the initial project tree in RTML
     * @exception SQLException
     */
    public void storeTree(String tree) throws SQLException {

        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;
        PreparedStatement ps = null;

        logger.debug("PjCServiceControllerDBI","storeTree(String tree)","Entering method.");

        try {

            con = dataSrc.getConnection();
            con.setAutoCommit(true);
            stmt = con.createStatement();

            // The project id is the fixed DEFAULT_PROJECT_ID ("9") placed into the SQL as a
            // number. This tree is always stored under project 9, whatever project a reader later
            // passes to getProjectTree.
            rs = stmt.executeQuery("select PROJECTID from PROJECT_PROPERTIES where PROJECTID = " + DEFAULT_PROJECT_ID + " and PROPERTYID = 'initialprojecttree_rtml'");

            String updateStr;
            if (rs.next()) {

                logger.debug("PjCServiceControllerDBI","storeTree(String tree)","Updating the existing tree...");

                // The existing row is overwritten, so only one initial tree is kept per project
                // and property.
                updateStr = "update PROJECT_PROPERTIES set PROPERTYVALUE = ? where PROJECTID = " + DEFAULT_PROJECT_ID + " and PROPERTYID = 'initialprojecttree_rtml'";    
            } else {

                logger.debug("PjCServiceControllerDBI","storeTree(String tree)","Creating a new tree...");

                updateStr = "insert into PROJECT_PROPERTIES(PROJECTID, PROPERTYID, PROPERTYVALUE) values(" + DEFAULT_PROJECT_ID + ", 'initialprojecttree_rtml', ?)";    
            }

            ps = con.prepareStatement(updateStr);
            // setObject lets the driver pick the SQL type for the RTML text instead of forcing a
            // plain string binding.
            ps.setObject(1, tree);	
            ps.executeUpdate();  

        } catch (SQLException e) {

            logger.severe("PjCServiceControllerDBI","storeTree(String tree)","Exception while updating/creating a tree. ERROR: " + e.getMessage());
            throw e;

        } finally {

            try {

                try {
                    stmt.close();    
                } catch (Exception ex) {}
                
                try {
                    ps.close();
                } catch (Exception ex) {}

                try {
                    rs.close();
                } catch (Exception ex) {}
            } 
            catch (NullPointerException e) {                
                //nothing else to do here 
            } 
            catch (Exception e){                
                //nothing else to do here
            } 

            try {

                con.close();

            } catch (NullPointerException ce) {

                // nothing else to do here
            } catch (Exception ce) {

                // nothing else to do here
            }
        }    

        logger.debug("PjCServiceControllerDBI","storeTree(String tree)","Exitting method.");
    }

  
    /** 
     * Store the modified user tree into the database.
     * @param tree the user tree in RTML
     * @param propertyid unique identifier for the way in which the project tree scheme will be saved in the database
     * @exception SQLException
     */
    public void storeUserTree( String tree, String propertyid ) throws SQLException {
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        PreparedStatement ps = null;

        logger.debug("PjCServiceControllerDBI","storeUserTree(String tree, String propertyid)","Entering method.");

        try {

            con = dataSrc.getConnection();
            con.setAutoCommit(true);
            // The property id is bound as a parameter. Only the fixed project id is spliced into
            // the text.
            stmt = con.prepareStatement("select PROJECTID from PROJECT_PROPERTIES where PROJECTID = " + DEFAULT_PROJECT_ID + " and PROPERTYID = ?");
            stmt.setString(1, propertyid);

            rs = stmt.executeQuery();

            String updateStr;
            if (rs.next()) {

                logger.debug("PjCServiceControllerDBI","storeUserTree(String tree, String propertyid)","Updating the existing user tree...");

                // Parameter 1 is the tree and parameter 2 the property id. The insert below keeps
                // the same order so that one pair of set calls serves both statements.
                updateStr = "update PROJECT_PROPERTIES set PROPERTYVALUE = ? where PROJECTID = " + DEFAULT_PROJECT_ID + " and PROPERTYID = ?";    
            } else {

                logger.debug("PjCServiceControllerDBI","storeUserTree(String tree, String propertyid)","Creating a new user tree...");

                // tree comes first, propertyid second, as in the update
                updateStr = "insert into PROJECT_PROPERTIES(PROJECTID, PROPERTYVALUE, PROPERTYID) values(" + DEFAULT_PROJECT_ID + ", ?, ?)";    
            }

            ps = con.prepareStatement(updateStr);
            ps.setObject(1, tree);	
            ps.setString(2, propertyid);
            ps.executeUpdate();  

        } catch (SQLException e) {

            logger.severe("PjCServiceControllerDBI","storeUserTree(String tree, String propertyid)","Exception occured while creating/updating a new user tree. ERROR: " + e.getMessage());
            throw e;

        } finally {

            try {
                stmt.close();    
                ps.close();
                rs.close();
            } 
            catch (NullPointerException e) {                
                //nothing else to do here 
            } 
            catch (Exception e){                
                //nothing else to do here
            } 

            try {

                con.close();

            } catch (NullPointerException ce) {

                // nothing else to do here
            } catch (Exception ce) {

                // nothing else to do here
            }
        }    

        logger.debug("PjCServiceControllerDBI","storeUserTree(String tree, String propertyid)","Exitting method.");

    }

    /** 
     * Method used to retrieve the user tree as well as the project tree
     * from one single database access
     * @param securityContext SecurityContext of the user logged in 
     * @param projectID id of the project
     * @return string array Represents the initial project tree. and the user tree
     */
    public String[] getProjectTreeWithUserTree( SecurityContext securityContext, ArtifactIdentifier projectID ) {

logger.debug("PjCServiceControllerDBI","getProjectTreeWithUserTree(SecurityContext securityContext, com.ellavia.infrastructure.artifact.ArtifactIdentifier projectID)","Entering method.");

        String sql = "select PROPERTYVALUE, PROPERTYID from PROJECT_PROPERTIES where PROJECTID = ? and (PROPERTYID = 'initialprojecttree_rtml' or PROPERTYID = ?)";
        // Both entries start as null, and a null entry means that tree was not found.
        String[] retVal = new String[2];
            retVal[0] = null; //project tree
            retVal[1] = null; //user tree
        PreparedStatement statement = null;
        ResultSet res = null;
        Connection con = null;
        
        long start = 0;
        long stop = 0;
        
        try {

            if(dataSrc == null) {
                dataSrc = new PJCDataSource();
            }

            con = dataSrc.getConnection();
            statement = con.prepareStatement(sql); 
            // The resource id is bound as a string even though storeTree writes the project id as
            // a numeric literal.
            statement.setString(1, projectID.getResourceID().toString());
            // The user's property id is the login with "_rtml" appended; a login of "x" looks up
            // "x_rtml". storeUserTree must be given the same form for a stored tree to be found
            // here.
            statement.setString(2, securityContext.getPrincipal().getLogin() + "_rtml");

            start = System.currentTimeMillis();
	            res = statement.executeQuery();
            stop = System.currentTimeMillis();
             
            // The difference is wall-clock milliseconds. It is printed to standard output, not to
            // the logger.
            System.out.println("PjCServiceControllerDBI:getProjectTreeWithUserTree:  time to execute SQL Query: " + (stop - start));
               
            //need to call res.next() since we are at the very beginning position
        
            int i = 0;
            
            // The query has no ORDER BY, so each row is placed by its PROPERTYID: the project
            // tree at index 0 and the user tree at index 1. A property that does not exist
            // leaves its index null.
            if (res.next()) {
                start = System.currentTimeMillis();
                //retrieve the tree value into the slot of its property
                String value = res.getString(1);
                retVal["initialprojecttree_rtml".equals(res.getString(2)) ? 0 : 1] = value;
                 
                stop = System.currentTimeMillis();
                             
                System.out.println("PjCServiceControllerDBI:getProjectTreeWithUserTree:  time to get string(1): " + (stop - start));
                
            }

            if (res.next()) {
                start = System.currentTimeMillis();
                //retrieve the tree value into the slot of its property
                String value = res.getString(1);
                retVal["initialprojecttree_rtml".equals(res.getString(2)) ? 0 : 1] = value;
                                
                stop = System.currentTimeMillis();
                                
                System.out.println("PjCServiceControllerDBI:getProjectTreeWithUserTree:  time to get string(2): " + (stop - start));
                
            }



        } catch (Exception e) {

            // Every failure, including a null context or project id, is only logged. The caller
            // then gets the array with null entries and no exception.
            logger.severe("PjCServiceControllerDBI","getProjectTreeWithUserTree(SecurityContext securityContext, com.ellavia.infrastructure.artifact.ArtifactIdentifier projectID)","Exception occured while getting the project tree. ERROR: " + e.getMessage());

        } finally {

            try {
                statement.close();
                res.close();
            } 
            catch (NullPointerException e) {                
                //nothing else to do here 
            } 
            catch (Exception e){                
                //nothing else to do here
            } 

            try {
                con.close();
            } catch(NullPointerException ce) {
                //nothing else to do here
            } catch (Exception ce) {
                //nothing else to do here
            }
        }            

        logger.debug("PjCServiceControllerDBI","getProjectTreeWithUserTree(SecurityContext securityContext, com.ellavia.infrastructure.artifact.ArtifactIdentifier projectID)","Exitting method.");
                
        return retVal;
    }

    /** 
     * Method used to retrieve the initial project tree
     * @param projectID id of the project
     * @return The initial project tree in RTML.
     */
    public String getProjectTree( ArtifactIdentifier projectID ) {

        logger.debug("PjCServiceControllerDBI","getProjectTree(com.ellavia.infrastructure.artifact.ArtifactIdentifier projectID)","Entering method.");

        String sql = "select PROPERTYVALUE from PROJECT_PROPERTIES where PROJECTID = ? and PROPERTYID = 'initialprojecttree_rtml'";
        // An empty string is returned both when no tree is stored and when any error occurs.
        // Unlike the combined lookup, this method never returns null for a missing row.
        String retVal = "";
        PreparedStatement statement = null;
        ResultSet res = null;
        Connection con = null;

        try {

            if(dataSrc == null) {
                dataSrc = new PJCDataSource();
            }

            con = dataSrc.getConnection();
            statement = con.prepareStatement(sql); 
            statement.setString(1, projectID.getResourceID().toString());

            res = statement.executeQuery();

            //need to call res.next() since we are at the very beginning position
            if(res.next()) {
                //retrieve the project tree value
                retVal = res.getString(1);
            }

        } catch (Exception e) {

            logger.severe("PjCServiceControllerDBI","getProjectTree(com.ellavia.infrastructure.artifact.ArtifactIdentifier projectID)","Exception occured while getting the project tree. ERROR: " + e.getMessage());

        } finally {

            try {
                statement.close();
                res.close();
            } 
            catch (NullPointerException e) {                
                //nothing else to do here 
            } 
            catch (Exception e){                
                //nothing else to do here
            } 

            try {
                con.close();
            } catch(NullPointerException ce) {
                //nothing else to do here
            } catch (Exception ce) {
                //nothing else to do here
            }
        }            

        logger.debug("PjCServiceControllerDBI","getProjectTree(com.ellavia.infrastructure.artifact.ArtifactIdentifier projectID)","Exitting method.");
                
        return retVal;
    }

    /** 
     * Method used to retrieve the user tree
     * @param securityContext SecurityContext of the user logged in 
     * @param projectID id of the project
     * @return The user tree in RTML.
     */
    public String getUserTree( SecurityContext securityContext, ArtifactIdentifier projectID ) {
        
        logger.debug("PjCServiceControllerDBI","getUserTree(SecurityContext securityContext,com.ellavia.infrastructure.artifact.ArtifactIdentifier projectID)","Entering method.");

        String sql = "select PROPERTYVALUE from PROJECT_PROPERTIES where PROJECTID = ? and PROPERTYID = ?";
        // An empty string means no tree is stored under login + "_rtml" for this project, or the
        // lookup failed.
        String retVal = "";
        Connection con = null;
        PreparedStatement statement = null;
        ResultSet res = null;

        try {

            if(dataSrc == null) {
                dataSrc = new PJCDataSource();
            }

          con = dataSrc.getConnection();
          statement = con.prepareStatement(sql); 
          statement.setString(1, projectID.getResourceID().toString());
          // The property id has the same login + "_rtml" form that getProjectTreeWithUserTree
          // uses.
          statement.setString(2, securityContext.getPrincipal().getLogin() + "_rtml");
          res = statement.executeQuery();

        //need to call res.next() since we are at the very beginning position
        if(res.next()) {
            //retrieve the user tree value
            retVal = res.getString(1);
        }

        } catch (Exception e) {

            logger.severe("PjCServiceControllerDBI","getUserTree(SecurityContext securityContext,com.ellavia.infrastructure.artifact.ArtifactIdentifier projectID)","Exception occured while getting the project tree. ERROR: " + e.getMessage());

        } finally {

            try {
                statement.close();
                res.close();
            } 
            catch (NullPointerException e) {                
                //nothing else to do here 
            } 
            catch (Exception e){                
                //nothing else to do here
            } 

            try {
                con.close();
            } catch(NullPointerException ce) {
                //nothing else to do here
            } catch (Exception ce) {
                //nothing else to do here
            }
        }            

        logger.debug("PjCServiceControllerDBI","getUserTree(SecurityContext securityContext,com.ellavia.infrastructure.artifact.ArtifactIdentifier projectID)","Exitting method.");
        
        return retVal;
    }
}
