/*
 * Stores tree descriptors as rows of PROJECT_PROPERTIES, keyed by project id and a property id,
 * and hands out node ids from one row of a sequence table. Each method creates the shared static
 * data source on first use, opens its own connection, runs its statements and closes the
 * connection in a finally block. A project tree is written as two rows under two fixed keys. A
 * principal's tree is keyed by the principal name plus a suffix, and inserting one first calls the
 * delete method, which commits on its own connection. getNodeId is synchronized on the class, so
 * callers in one JVM read and advance the sequence one at a time.
 */
package com.bravoria.pjc.persist;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class TreeDescriptorPersistAPI
{
    /**
     * Matches either the fixed project key or the key passed as the second parameter. One query
     * can therefore return both the shared tree and the principal's tree, and the query sets no
     * row order.
     */
    public final static String SQL_SELECT_PROJECT_USER_TREE = "select PROPERTYVALUE from PROJECT_PROPERTIES where PROJECTID = ? and "
                    + "(PROPERTYID = 'initialprojecttree_rtml' or PROPERTYID = ?)";
    public final static String SQL_SELECT_USER_TREE = "select PROPERTYVALUE from PROJECT_PROPERTIES where PROJECTID = ? and PROPERTYID = ?";
    public final static String SQL_SELECT_PROJECT_TREE = "select PROPERTYVALUE from PROJECT_PROPERTIES where PROJECTID = ? and PROPERTYID = 'initialprojecttree_rtml'";
    /**
     * Same shape as SQL_SELECT_PROJECT_USER_TREE, but for the _tcml family of keys.
     */
    public final static String SQL_SELECT_ADMIN_PROJECT_USER_TREE = "select PROPERTYVALUE from PROJECT_PROPERTIES where PROJECTID = ? and "
                    + "(PROPERTYID = 'initialprojecttree_tcml' or PROPERTYID = ?)";
    public final static String SQL_SELECT_ADMIN_USER_TREE = "select PROPERTYVALUE from PROJECT_PROPERTIES where PROJECTID = ? and PROPERTYID = ?";
    public final static String SQL_SELECT_ADMIN_PROJECT_TREE = "select PROPERTYVALUE from PROJECT_PROPERTIES where PROJECTID = ? and PROPERTYID = 'initialprojecttree_tcml'";
    /**
     * Parameters are bound in order: project id, property id, then the tree text as the property
     * value.
     */
    public final static String SQL_INSERT_PROJECT_TREE = "insert into PROJECT_PROPERTIES (PROJECTID, PROPERTYID,PROPERTYVALUE) VALUES(?,?,?)";
    /**
     * Matches on the project and the property id, so it removes a principal's tree from that
     * project only.
     */
    public final static String SQL_DELETE_USER_PROJECT_TREE = "delete from PROJECT_PROPERTIES where projectid = ? and propertyid = ?" ;

        public final static String SQL_SELECT_NEXT_DESCRIPTOR = "";
        public final static String SQL_SET_NEXT_DESCRIPTOR = "";
        /**
         * Same match as SQL_DELETE_USER_PROJECT_TREE, but the caller supplies the property id.
         */
        public final static String SQL_DELETE_PROJECT_TREE = "delete from PROJECT_PROPERTIES where PROJECTID= ? and PROPERTYID= ?";
    /**
     * Both sequence statements address the single row named cata_node_id_seq.
     */
    public final static String SQL_GET_NODE_ID = "select seq_value from cata_sequences where seq_name = 'cata_node_id_seq'" ;
    public final static String SQL_UPDATE_NODE_ID = "update cata_sequences set seq_value = ? where seq_name = 'cata_node_id_seq'" ;


        /**
         * These values must stay equal to the literals inside the SELECT strings above, or reads
         * will not find rows written under these keys.
         */
        public final static String PROJECT_TREE_KEY = "initialprojecttree_rtml" ;
        public final static String PROJECT_TREE_ADMIN_KEY = "initialprojecttree_tcml" ;
        /**
         * Suffixes appended to a principal name, so principal "p1" is stored under "p1_rtml" or
         * "p1_tcml".
         */
        public final static String USER_TREE_ADMIN_TYPE = "_tcml" ;
    public final static String USER_TREE_TYPE = "_rtml" ;
                /**
                 * Created by whichever method runs first and then reused for the life of the
                 * class.
                 */
                private static PJCDataSource dataSrc = null ;      // single data source shared by all methods

/** Reads the current node id from the sequence table and advances
 *  the stored sequence value by one.
 *
 * @return (int) the node id read, or -1 if none could be read.
 */
    public static synchronized int getNodeId()
    {
        // val stays -1 if the sequence row is missing or any step throws. The exception is printed
        // and not rethrown, so callers must test for -1.
        int val = -1 ;
        Connection con = null ;

        try {

            if ( dataSrc == null )
                dataSrc = new PJCDataSource() ;


            con = dataSrc.getConnection() ;
            String sql = SQL_GET_NODE_ID ;

            Statement stmt = con.createStatement() ;
            ResultSet rs = stmt.executeQuery(sql) ;


            // Only the first row is read; the sequence name selects a single row.
            if ( rs.next() )
            {
                val = rs.getInt( 1 ) ;
            }
            rs.close() ;
            stmt.close() ;

            sql = SQL_UPDATE_NODE_ID ;

            PreparedStatement ps = con.prepareStatement( sql ) ;
            // For example, a stored value of 41 makes this call return 41 and store 42, so the
            // next caller gets 42.
            ps.setInt( 1, val+1 );
            ps.executeUpdate() ;
            ps.close() ;

            // If any earlier step throws, control goes to the catch and the connection is closed
            // without reaching this commit.
            con.commit() ;

          }
            catch ( Exception e) {
            e.printStackTrace() ;
        }
        finally {
            // Errors on close are ignored so they cannot replace the value being returned.
            try { if ( con != null ) con.close() ; } catch ( Exception e2 ) { }
        }

        return val ;
    }
        /*
         * delete user-specific tree from PROJECT_PROPERTIES table
         */

        public static void removeUserProjectTree( String projectId, String cataPrincipal )
        {
          System.out.println( "TreeDescriptorPersistAPI:removeUserProjectTree for: " + cataPrincipal + USER_TREE_TYPE + " - Begin" );

          PreparedStatement ps = null;
          Connection conn = null;

          try
            {
              if ( dataSrc == null )
                   dataSrc = new PJCDataSource() ;

              conn = dataSrc.getConnection() ;
              // Auto-commit makes the delete final as soon as executeUpdate returns, independent
              // of any insert the caller runs afterwards.
              conn.setAutoCommit( true ) ;

              ps = conn.prepareStatement( SQL_DELETE_USER_PROJECT_TREE );
              // For example, principal "p1" deletes the row keyed "p1_rtml" of that project.
              ps.setString( 1, projectId ) ;
              ps.setString( 2, cataPrincipal + USER_TREE_TYPE ) ;
              // If no row has that key, no rows are affected and no error is raised.
              ps.executeUpdate() ;
            }
          catch ( Exception e)
            {
              // Failures are logged and swallowed, so a caller such as insertUserProjectTree
              // carries on to its insert.
              System.out.println( "TreeDescriptorPersistAPI:removeUserProjectTree for " + cataPrincipal + USER_TREE_TYPE + 
                                  " - EXCEPTION CAUGHT:  "  + e.getMessage() );
            }
          finally
            {
              try {
                  ps.close() ;
                  conn.close();
                  }
              catch ( Exception e2 ) { }
            }

          System.out.println( "TreeDescriptorPersistAPI:removeUserProjectTree for: " + cataPrincipal + USER_TREE_TYPE + "   End" );

       } // end of removeUserProjectTree

        /* INSERT a user-specific project tree */

        public static void insertUserProjectTree( String name, String projectId, String cataPrincipal, String defaultUserTree, String tree ) throws Exception
        {

                String sql = SQL_INSERT_PROJECT_TREE;

            System.out.println("Executing insert project");
                Connection conn = null ;
                PreparedStatement statement = null ;


                try {

                        if ( dataSrc == null )
                                dataSrc = new PJCDataSource() ;

                        conn = dataSrc.getConnection() ;
                        conn.setAutoCommit( true ) ;

                        // The old row is removed first so that only one row per project and principal
                        // key remains. That delete runs on its own connection and commits before the
                        // insert below. If the insert then fails, the old tree is already gone.
                        removeUserProjectTree( projectId, cataPrincipal );

                // The log line shows name with the suffix, while the stored key below is built
                // from cataPrincipal.
                System.out.println( "Inserting " + projectId + ", " + name + USER_TREE_TYPE ) ;
                            statement = conn.prepareStatement( sql ) ;


                            statement.setString( 1, projectId ) ;
                            // Uses the same principal-plus-suffix key that removeUserProjectTree
                            // deletes, which keeps one row per principal and project.
                            statement.setString( 2, cataPrincipal + USER_TREE_TYPE ) ;
                            statement.setString( 3, tree ) ;

                            statement.executeUpdate() ;

                            statement.close() ;
                }
                catch ( Exception e)
                {
                        e.printStackTrace() ;
                    // Unlike removeUserProjectTree, the exception is passed back to the caller
                    // after it is printed.
                    throw e;
                }
                finally
                {
                    try { if ( statement != null ) statement.close() ; } catch ( Exception e2 ) { }
                    try { if ( conn != null ) conn.close() ; } catch ( Exception e2 ) { }
                }
         }



        /* Insert project tree */
        public static void insertProjectTree( String name, String projectId, String defaultProjectTree, String tree) {
    // No earlier rows are removed here before the two rows are inserted.
    String sql = SQL_INSERT_PROJECT_TREE;
    Connection conn = null ;
    PreparedStatement statement = null ;

                try {
                        if ( dataSrc == null )
                            dataSrc = new PJCDataSource() ;

                conn = dataSrc.getConnection() ;
                statement = conn.prepareStatement(sql) ;
                statement.setString( 1, projectId ) ;
                // The first row holds the tree under the _rtml project key.
                statement.setString( 2, PROJECT_TREE_KEY ) ;
                statement.setString( 3, tree) ;

                @SuppressWarnings("unused")
                    int res = statement.executeUpdate() ;

                statement.close() ;

                        // The second row stores defaultProjectTree under the _tcml admin key,
                        // using the same connection.
                        statement = conn.prepareStatement(sql) ;
                        statement.setString( 1, projectId ) ;
                        statement.setString( 2, PROJECT_TREE_ADMIN_KEY ) ;
                statement.setString( 3, defaultProjectTree) ;

                res = statement.executeUpdate() ;

            statement.close() ;
                }
                catch ( Exception e  ) {
                    e.printStackTrace() ;
                    // The method declares no checked exceptions, so SQL and other checked failures
                    // are wrapped in RuntimeException.
                    throw new RuntimeException( e ) ;
                }
                finally {
                    try { if ( statement != null ) statement.close() ; } catch ( Exception e2 ) { }
                    try { if ( conn != null ) conn.close() ; } catch ( Exception e2 ) { }
                }
    }
}
