/*
 * Deletes one user and the rows tied to that user in a single transaction. It removes the
 * service-user, ACL and group rows, decrements the organisation's user count, then deletes the
 * cata_user and cata_person rows. On success it commits. Any Throwable is logged with the
 * statement that failed and triggers a rollback, and nothing is rethrown to the caller.
 */
package com.bravoria.pjc.persist;

import java.sql.Connection;
import java.sql.PreparedStatement;

public class UserManagerAPI
{
    public static void deleteUser(int userID)
    {
        String sqlStmt = null;
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            // Obtain a database connection
            PJCDataSource dataSrc  =   new PJCDataSource();
            con                     =   dataSrc.getConnection();
            // Auto-commit is off, so all six statements commit or roll back together.
            con.setAutoCommit(false);

            stmt = null;


            System.out.println("UserManagerAPI::deleteUser(): Deleting user " + userID);

            // Delete the appropriate row from the cata_service_user table
            sqlStmt         =   "delete from cata_service_user where cata_user_id = " + userID;
            // The SQL is built by concatenating the int id, so the prepared statement has no
            // parameters to bind.
            stmt            =   con.prepareStatement(sqlStmt);
            stmt.executeUpdate();
            stmt.close();

            //Delete the appropriate row from the cata_resource_acl table
            sqlStmt         =   "delete from cata_resource_acl where cata_user_id = " + userID;
            stmt            =   con.prepareStatement(sqlStmt);
            stmt.executeUpdate();
            stmt.close();

            //Delete the appropriate row from the cata_user_group table
            sqlStmt         =   "delete from cata_user_group where cata_user_id = " + userID;
            stmt            =   con.prepareStatement(sqlStmt);
            stmt.executeUpdate();
            stmt.close();

            //Update the appropriate row in the cata_org table (decrement current_number_of_users)
            sqlStmt         =   "update cata_org set current_number_of_users = current_number_of_users - 1 where org_id = (select org_id from cata_user where cata_user_id = " +
                                 userID + ")";
            // This must run before the cata_user delete, because the subquery reads the user's
            // org_id from cata_user. If no cata_user row exists, the subquery yields null, no org
            // row matches, and the count is left unchanged.
            stmt            =   con.prepareStatement(sqlStmt);
            stmt.executeUpdate();
            stmt.close();

            // Delete the appropriate row from the cata_user table
            sqlStmt         =   "delete from cata_user where cata_user_id = " + userID;
            stmt            =   con.prepareStatement(sqlStmt);
            stmt.executeUpdate();
            stmt.close();

            // Delete the appropriate row from the cata_person table
            sqlStmt         =   "delete from cata_person where person_id = " + userID;
            // The person row is matched on person_id using the same value as the user id.
            stmt            =   con.prepareStatement(sqlStmt);
            stmt.executeUpdate();
            stmt.close();

            con.commit();
            // Auto-commit is restored before the connection is closed.
            con.setAutoCommit(true);
            con.close();
            dataSrc         =   null;
        }
        catch (Throwable th)
        {
            // sqlStmt holds the statement that failed, or null if getting the connection failed.
            System.out.println( "UserManagerAPI::deleteUser(), Exception caught executing statement: " + sqlStmt + ", " + th );
            if (stmt != null) try { stmt.close(); } catch (Throwable ignore) {}
            if (con != null) {
                // For example, if the cata_user delete fails, the three earlier deletes and the
                // org decrement are all undone.
                try { con.rollback(); con.setAutoCommit(true); } catch (Throwable ignore) {}
                try { con.close(); } catch (Throwable ignore) {}
            }
        }
    }
}
