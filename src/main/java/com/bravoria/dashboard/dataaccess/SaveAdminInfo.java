/*
 * Reads one user record from a serialized stream and applies it through an admin session. It
 * either updates the existing user found by the previous name, or creates a new user and
 * subscribes it to the database. Each attribute is written only when it differs from the stored
 * value, and the master user information is upgraded last.
 */
package com.bravoria.dashboard.dataaccess;

import com.bravoria.clearquest.cqjni.CQAdminSession;
import com.bravoria.clearquest.cqjni.CQDatabase;
import com.bravoria.clearquest.cqjni.CQUser;
import com.bravoria.clearquest.cqjni.CQUsers;

import java.io.ObjectInputStream;

/**
 *
 *      Saves a ClearQuest user read from the stream.
 */

public class SaveAdminInfo extends SaveQueryInfo  {
                 
   public String save( String id, ObjectInputStream ois, String connectCommand, CQAdminSession adminSess ) throws Exception { 
     	// The stream must hold, in this order, the old name (null for a new user), six strings and
     	// four Booleans; a null Boolean fails when unboxed.
     	String oldName = (String)ois.readObject();
       
  		String loginName = (String)ois.readObject();
  		String theEmail  = (String)ois.readObject();
  		String fullName  = (String)ois.readObject();
  		String password  = (String)ois.readObject();
  		String phone     = (String)ois.readObject();
   		String miscInfo  = (String)ois.readObject();     	
  		boolean active   = (Boolean)ois.readObject();
  		boolean isUserMaintainer = (Boolean)ois.readObject();
  		boolean isAppBuilder     = (Boolean)ois.readObject();
  		boolean isSuperUser      = (Boolean)ois.readObject();
  		
  		CQUsers users = adminSess.GetUsers(); 
  		CQUser  user  = null;
  		  		  		
  		CQDatabase  cqDB  = adminSess.GetDatabase( connectCommand );
  		  		  		
  		if ( oldName != null ) { 
  		 	int i;
	 		for ( i=0; i < users.Count(); i++ ) {
     			user = users.Item(i);
     			if ( oldName.equalsIgnoreCase( user.GetName() ) ) {
     				break;
     			}
  	 		}
  	 		// The loop stops early on a case-insensitive match, so reaching Count() means no user
  	 		// matched, including when the list is empty.
  	 		if ( i == users.Count() ) throw new Exception( "No user named " + oldName );
  	 		
  	 	} else {
  	 		user = adminSess.CreateUser( loginName.trim() );
  	 		user.SubscribeDatabase( cqDB );
  		}
  	 	
  	 	if ( ! user.GetName().equals( loginName ) ) user.SetLoginName( loginName, connectCommand );
  		if ( ! user.GetEmail().equals( theEmail ) )  user.SetEmail( theEmail );
  		if ( ! user.GetFullName().equals( fullName ) )  user.SetFullName( fullName );
  		if ( ! password.equals( user.GetPassword() ) ) user.SetPassword( password );  
     	if ( ! user.GetPhone().equals( phone ) ) user.SetPhone( phone );
     	if ( ! user.GetMiscInfo().trim().equals( miscInfo ) ) user.SetMiscInfo( miscInfo );
     	//Set capability setting depending on the hierachy. 		
  		if ( isSuperUser ) {
  			// A super user gets every lower capability and is made active; for example,
  			// isSuperUser true with active false is saved as active, app builder and user
  			// maintainer.
  			active   = true;
  			isAppBuilder = true;
  			isUserMaintainer = true;
  		} else if ( isUserMaintainer || isAppBuilder ) {
  			active = true; 
  		}
  		
  		if ( user.GetActive() != active ) user.SetActive( active );
 	 	if ( user.GetAppBuilder() != isAppBuilder ) user.SetAppBuilder( isAppBuilder );
  		if ( user.GetUserMaintainer() != isUserMaintainer ) user.SetUserMaintainer( isUserMaintainer );
  		if ( user.GetSuperUser() != isSuperUser ) user.SetSuperUser( isSuperUser );
  		
     cqDB.UpgradeMasterUserInfo();  	   
      
     // Success is signalled only by this empty string; any failure leaves as an exception.
     return "";
   }
}
