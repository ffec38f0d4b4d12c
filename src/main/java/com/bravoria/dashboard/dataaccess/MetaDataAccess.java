package com.bravoria.dashboard.dataaccess;

import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;
import com.bravoria.rjcb.RJCBUtilities;

import dorroren.CQComObject;
import dorroren.ICQComObject;

/**
 * Class that provides access to change the ClearQuest schema.
 */
public class MetaDataAccess 
{
	/* ************************************************************************
	 *
	 * The following section contains data fields.
	 *
	 **************************************************************************/
	protected String mszSchema = null;
	protected String mszDatabaseName;
	protected String mszUserName;
	protected String mszPassword;
	protected String mszDbsetName = null;

	
	/* ************************************************************************
	 *
	 * The following section contains constructors and methods.
	 *
	 **************************************************************************/
	/**
	 * Log on user to the ClearQuest Designer.  This method must be called prior to calling any schema
	 * modification methods.  The logon is tried with a temporary COM object and the credentials are
	 * kept for later calls.
	 * 
	 * @param databaseName   Name of the database.
	 * @param userName   Name of user to log on.
	 * @param password   Password for user to log on.
	 * @param chDbsetName   Name of the database set.
	 *
	 *@exception CoreException 
	 */
	public synchronized void designerLogon( String databaseName, String userName, String password, String chDbsetName ) throws CoreException {
		try {	
                        ICQComObject object = new CQComObject();

			DashboardLog.println( 3, "MetaDataAccess::designerLogon: COM Object = " + object + ", thread = " + Thread.currentThread().toString() );
			object.Login( databaseName, userName, password, chDbsetName );
			mszDatabaseName = databaseName;
			mszUserName     = userName;
			mszPassword     = password;
			mszDbsetName    = chDbsetName;
			deleteComObject( object );
		}
		catch( Throwable t ) {
			DashboardLog.println( 1, "MetaDataAccess::designerLogon:Exception caught: " + t );
			throw new CoreException( t.getMessage() );
		}
	}
	

	/**
	 * Creates a COM object logged on with the stored credentials.
	 * 
	 * @return the logged on COM object, or null if the logon fails.
	 */
	protected ICQComObject getComObject( ) {
		ICQComObject object = null;
		
		try {	
                        object = new CQComObject();
			DashboardLog.println( 3, "MetaDataAccess::getComObject: COM Object = " + object + ", thread = " + Thread.currentThread().toString() );
			object.Login( mszDatabaseName, mszUserName, mszPassword, mszDbsetName );
		}
		catch( Throwable t ) {
			DashboardLog.println( 1, "MetaDataAccess::getComObject:Exception caught: " + t );
			object = null;
		}
		return object;
	}
		

	/**
	 * Logs off and releases the given COM object.
	 * 
	 * @exception CoreException
	 */
	public synchronized void deleteComObject( ICQComObject cqObject ) throws CoreException {
		try {	
			DashboardLog.println( 3, "MetaDataAccess::deleteComObject: COM Object = " + cqObject + ", thread " + Thread.currentThread().toString() );
			cqObject.Logoff( );
            RJCBUtilities.release( cqObject ); 
			RJCBUtilities.releaseAll();
            cqObject = null;
		}
		catch( Throwable t ) {
			DashboardLog.println( 1, "MetaDataAccess::deleteComObject:Exception caught: " + t );
			throw new CoreException( t.getMessage() );
		}
	}
	

	/**
	 * Log off user from ClearQuest Designer.  Only forgets the checked out schema.
	 *
	 * @exception CoreException
	 */
	public synchronized void designerLogoff( ) throws CoreException {
		try {	
			mszSchema = null;
		}
		catch( Throwable t ) {
			throw new CoreException( t.getMessage() );
		}
	}


	/**	
	 * Calls IsOKToCheckOutSchema() on a newly logged on COM object.
	 * 
	 * @param  chDatabase Name of database to query.
	 * @return true if okay to check out a schema; otherwise false.
	 *
	 * @exception CoreException
	 */
	public synchronized boolean okToCheckoutSchema( String chDatabase ) throws CoreException
	{
		ICQComObject cqObject = null;
		boolean bResult = false;
			
		cqObject = getComObject();
		if( cqObject == null ) 
			throw new CoreException( "CoreMessages", "DESIGNER_LOGIN_NEEDED", new Object[0] );
			
		try {
			cqObject.IsOKToCheckOutSchema( chDatabase );
			bResult = true;
		}
		catch( Exception e ) {
			bResult = false;
		}
		finally {
			deleteComObject( cqObject );
		}
		return bResult;
	}


	/**
	 * Calls IsSchemaCheckedOut() on a newly logged on COM object.
	 * 
	 * @param chDatabase Name of database to query.
	 * @return true if the schema is verified to be checked out; otherwise false.
	 *
	 * @exception CoreException 
	 */
	public synchronized boolean isSchemaCheckedOut( String chDatabase ) throws CoreException{
		ICQComObject cqObject = null;
		boolean bResult = false;
		
		cqObject = getComObject();
		if( cqObject == null ) 
			throw new CoreException( "CoreMessages", "DESIGNER_LOGIN_NEEDED", new Object[0] );
		
		try {
			cqObject.IsSchemaCheckedOut( chDatabase );
			bResult = true;
		}
		catch( Exception e ) {
			bResult = false;
		}
		finally {
			deleteComObject( cqObject );
		}
		return bResult;
	}


	/**
	 * Calls CheckoutSchema() and remembers the schema name when it succeeds.
	 * 
	 * @param chDatabase      Name of database whose schema is to be checked out.
	 * @param chComment       Comment associated with CheckoutSchema() call.
	 *
	 * @exception CoreException
	 */
	public synchronized void checkOutSchema( String chDatabase, String chComment ) throws CoreException {
		ICQComObject      cqObject = null;
		
		cqObject = getComObject();
		if( cqObject == null ) 
			throw new CoreException( "CoreMessages", "DESIGNER_LOGIN_NEEDED", new Object[0] );
		
		try {
			cqObject.CheckoutSchema( chDatabase, chComment );
			mszSchema = chDatabase;
			DashboardLog.println( 3, "MetaDataAccess::checkOutSchema: schema = " + chDatabase + ", COM Object = " + cqObject + ", thread = " + Thread.currentThread().toString() );
		}
		catch( Throwable t ) {
			DashboardLog.println( 1, "MetaDataAccess::checkOutSchema:Exception caught: " + t );
			throw new CoreException( t.getMessage() );
		}
		finally {
			deleteComObject( cqObject );
		}
	}


	/** 
	 * Calls UnCheckoutSchema() for the checked out schema.
	 *
	 * @exception CoreException
	 */
	public synchronized void unCheckOutSchema() throws CoreException {
		ICQComObject cqObject = null;
		
		cqObject = getComObject();
		if( cqObject == null )
			throw new CoreException( "CoreMessages", "DESIGNER_LOGIN_NEEDED", new Object[0] );
			 
		if( mszSchema == null ) 
			throw new CoreException( "CoreMessages", "SCHEMA_NOT_CHECKED_OUT_ERROR", new Object[0] );
		 
		try {
			cqObject.CheckoutSchema( mszSchema, "" );
			cqObject.UnCheckoutSchema( );
			mszSchema = null;
		}
		catch( Throwable t ) {
			DashboardLog.println( 1, "MetaDataAccess::unCheckOutSchema:Exception caught: " + t );
			throw new CoreException( t.getMessage() );
		}
		finally {
			deleteComObject( cqObject );
		}
	}
	
	
	/**
	 * Throws an error if no schema is checked out. Checks the schema in with the given comment.
	 * 
	 * @param chComment   Comment to associate with the check in.
	 *
	 * @exception CoreException
	 */
			
	public synchronized void checkInSchema( String chComment ) throws CoreException {
		ICQComObject cqObject = null;
	
		cqObject = getComObject();
		if( cqObject == null ) 
			throw new CoreException( "CoreMessages", "DESIGNER_LOGIN_NEEDED", new Object[0] );
			
		if( mszSchema == null )
			throw new CoreException( "CoreMessages", "SCHEMA_NOT_CHECKED_OUT_ERROR", new Object[0] );

		try {
			cqObject.CheckoutSchema( mszSchema, chComment );
			cqObject.CheckinSchema( chComment );
			DashboardLog.println( 3, "MetaDataAccess::checkInSchema: Schema = " + mszSchema + ", comment = " + chComment + ", COM Object = " + cqObject + ", thread = " + Thread.currentThread().toString() );
			mszSchema = null;
		}
		catch( Throwable t ) {
			DashboardLog.println( 1, "MetaDataAccess::checkInSchema::Exception caught: " + t );
			throw new CoreException( t.getMessage() );
	 	} 	
		finally {
			deleteComObject( cqObject );
		}
	}


	/**
	 * Validates the checked out schema.
	 *
	 * @exception CoreException
	 */
	public synchronized void validateSchema( ) throws CoreException {
		ICQComObject cqObject = null;

		cqObject = getComObject();
		if( cqObject == null ) 
			throw new CoreException( "CoreMessages", "DESIGNER_LOGIN_NEEDED", new Object[0] );
		 
		if( mszSchema == null ) 
			throw new CoreException( "CoreMessages", "SCHEMA_NOT_CHECKED_OUT_ERROR", new Object[0] );
		 
		try {
			cqObject.CheckoutSchema( mszSchema, "" );
			cqObject.ValidateSchema( );
		}
		catch( Throwable t ) {
			DashboardLog.println( 1, "MetaDataAccess::validateSchema:Exception caught: " + t );
			throw new CoreException( t.getMessage() );
		}
		finally {
			deleteComObject( cqObject );
		}
	}


	/**
	 * Upgrades the database.
	 *
	 * @exception CoreException
	 */
	public synchronized void upgradeDatabase(String csSchemaName) throws CoreException {
		ICQComObject cqObject = null;

		cqObject = getComObject();
		if( cqObject == null )
			throw new CoreException( "CoreMessages", "DESIGNER_LOGIN_NEEDED", new Object[0] );
		
		try {
			cqObject.UpgradeDatabase(csSchemaName);
		}
		catch( Throwable t ) {
			DashboardLog.println( 1, "MetaDataAccess::upgradeDatabase:Exception caught: " + t );
			throw new CoreException( t.getMessage() );
		}
		finally {
			deleteComObject( cqObject );
		}
	}
	

	/**
	 * Calls CanUpgradeDatabase(). 
	 *
	 * @return true if the database can be upgraded; otherwise false
	 * @exception CoreException
	 */
	public synchronized boolean canUpgradeDatabase(String csSchemaName) throws CoreException {
		ICQComObject cqObject = null;
		boolean bResult = false;

		cqObject = getComObject();
		if( cqObject == null )
			throw new CoreException( "CoreMessages", "DESIGNER_LOGIN_NEEDED", new Object[0] );
		
		try {
			cqObject.CanUpgradeDatabase(csSchemaName);
			bResult = true;
		}
		catch( Throwable t ) {
			bResult = false;
		}
		finally {
			deleteComObject( cqObject );
		}
		return bResult;
	}
	

	/**
	 * Creates an entity by calling CreateEntityDef().
	 *
	 * @exception CoreException
	 */
	public synchronized void createEntityDef(String entityName) throws CoreException{
		ICQComObject cqObject = null;

		cqObject = getComObject();
		if( cqObject == null )
			throw new CoreException( "CoreMessages", "DESIGNER_LOGIN_NEEDED", new Object[0] );
			 
		if( mszSchema == null )
			throw new CoreException( "CoreMessages", "SCHEMA_NOT_CHECKED_OUT_ERROR", new Object[0] );
			 
		try {
			cqObject.CheckoutSchema( mszSchema, "" );
			cqObject.CreateEntityDef(entityName);
		}
		catch( Throwable t ) {
			DashboardLog.println( 1, "MetaDataAccess::createEntityDef:Exception caught: " + t );
			throw new CoreException( t.getMessage() );	
		}
		finally {
			deleteComObject( cqObject );
		}
	}			

	
	/**
	 * Adds Modify and Delete actions to a record type.
	 * 
	 * @param entityName Name of record type to add the actions to.
	 *
	 * @exception CoreException
	 */
	public synchronized void createModifyAndDeleteActions( String entityName ) throws CoreException {
				
        ICQComObject cqObject = getComObject();

        if( cqObject == null )
           throw new CoreException( "CoreMessages", "DESIGNER_LOGIN_NEEDED", new Object[0] );

        if( mszSchema == null )
           throw new CoreException( "CoreMessages", "SCHEMA_NOT_CHECKED_OUT_ERROR", new Object[0] ); 

        try {
           cqObject.CheckoutSchema( mszSchema, "" );
           cqObject.CreateModifyAndDeleteActions(entityName);
        }
        catch( Throwable t ) {
           throw new CoreException( t.getMessage() );
        }
        finally {
           deleteComObject( cqObject );
       }
   }


	/**
	 * Upgrades a field definition by calling UpgradeFieldDef().
	 * 
	 * @param entityName       Name of the entity to update the field definition.
	 * @param fieldName         Name of field to update field definition.
	 * @param fieldType         Defines the type of the field.
	 * @param fieldDef          Definition of the field.
	 *
	 * @exception CoreException
	 *  
	 */
	public synchronized void upgradeFieldDef( String entityName, String fieldName, int fieldType, String fieldDef ) throws CoreException {
		ICQComObject cqObject = null;

		cqObject = getComObject();
		if( cqObject == null )
			throw new CoreException( "CoreMessages", "DESIGNER_LOGIN_NEEDED", new Object[0] );
		 
		if( mszSchema == null ) 
			throw new CoreException( "CoreMessages", "SCHEMA_NOT_CHECKED_OUT_ERROR", new Object[0] );
		 
		try {
			cqObject.CheckoutSchema( mszSchema, "" );
			cqObject.UpgradeFieldDef(entityName, fieldName, fieldType, fieldDef );
		}
		catch( Throwable t ) {
			DashboardLog.println( 1, "MetaDataAccess::pgradeFieldDef:Exception caught: " + t );
			throw new CoreException( t.getMessage() );
		}
		finally {
			deleteComObject( cqObject );
		}

	}

				
	/**
	 * Calls SetUniqueKey().
	 *
	 * @param entityName Name of table.
	 * @param fieldName Name of field used to uniquely identify rows.
	 * @param uniqueFlags The type of uniqueness for the specified field.
	 * 
	 * @exception CoreException
	 */
	public synchronized void setUniqueKey( String entityName, String fieldName, int uniqueFlags ) throws CoreException {

		ICQComObject cqObject = null;
				
		cqObject = getComObject();
		if( cqObject == null )
			throw new CoreException( "CoreMessages", "DESIGNER_LOGIN_NEEDED", new Object[0] );
		 
		if( mszSchema == null )
			throw new CoreException( "CoreMessages", "SCHEMA_NOT_CHECKED_OUT_ERROR", new Object[0] );
		 
		try {
			cqObject.CheckoutSchema( mszSchema, "" );
			cqObject.SetUniqueKey( entityName, fieldName, uniqueFlags );
		}
		catch( Throwable t ) {
			DashboardLog.println( 1, "MetaDataAccess::setUniqueKey:Exception caught: " + t );	
			throw new CoreException( t.getMessage() );
		}
		finally {
			deleteComObject( cqObject );
		}
	}

	
	/**	
	 * Clears the unique key of a table by calling ClearUniqueKey().
	 * 
	 * @param entityName Name of table.
	 *
	 * @exception CoreException
	 */
	public synchronized void clearUniqueKey( String entityName ) throws CoreException {
		ICQComObject cqObject = null;

		cqObject = getComObject();
		if( cqObject == null )
			throw new CoreException( "CoreMessages", "DESIGNER_LOGIN_NEEDED", new Object[0] );
		 
		if( mszSchema == null )
			throw new CoreException( "CoreMessages", "SCHEMA_NOT_CHECKED_OUT_ERROR", new Object[0] );
		 
		try {
			cqObject.CheckoutSchema( mszSchema, "" );
			cqObject.ClearUniqueKey(entityName);
		}
		catch( Throwable t ) {
			DashboardLog.println( 1, "MetaDataAccess::clearUniqueKey:Exception caught: " + t );
			throw new CoreException( t.getMessage() );
		}
		finally {
			deleteComObject( cqObject );
		}
	}
	

	/**
	 * Deletes a definition by calling DeleteEntityDef().
	 * 
	 * @param entityName Name of entity to delete.
	 *
	 * @exception CoreException
	 */
	public synchronized void deleteEntityDef( String entityName ) throws CoreException {
		ICQComObject cqObject = null;

		cqObject = getComObject();
		if( cqObject == null )
			throw new CoreException( "CoreMessages", "DESIGNER_LOGIN_NEEDED", new Object[0] );
		 
		if( mszSchema == null )
			throw new CoreException( "CoreMessages", "SCHEMA_NOT_CHECKED_OUT_ERROR", new Object[0] );
		 
		try {
			cqObject.CheckoutSchema( mszSchema, "" );
			cqObject.DeleteEntityDef(entityName);
		}
		catch( Throwable t ) {
			DashboardLog.println( 1, "MetaDataAccess::deleteEntityDef:Exception caught: " + t );
			throw new CoreException( t.getMessage() );
		}
		finally {
			deleteComObject( cqObject );
		}
	}			
	

	/**
	 * Removes a field from a table. This method calls DeleteFieldDef().
	 * 
	 * @param entityName Name of entity whose field is being deleted.
	 * @param fieldName Name of field to delete.
	 *
	 * @exception CoreException
	 */
	public synchronized void deleteFieldDef( String entityName, String fieldName ) throws CoreException {

		ICQComObject cqObject = null;

		cqObject = getComObject();

		if( cqObject == null )
			throw new CoreException( "CoreMessages", "DESIGNER_LOGIN_NEEDED", new Object[0] );
		 
		if( mszSchema == null )
			throw new CoreException( "CoreMessages", "SCHEMA_NOT_CHECKED_OUT_ERROR", new Object[0] );
		 
		try {
			cqObject.CheckoutSchema( mszSchema, "" );
			cqObject.DeleteFieldDef(entityName, fieldName);
		}
		catch( Throwable t ) {
			DashboardLog.println( 1, "MetaDataAccess::deleteFieldDef:Exception caught: " + t );
			throw new CoreException( t.getMessage() );
		}
		finally {
			deleteComObject( cqObject );
		}
	}


	/**
	 * Calls CreateHookDef().
	 * 
	 * @param entityName 
	 * @param hookName
	 * @param condition
	 * @param definition
	 *
	 * @exception CoreException
	 */
	public synchronized void createHookDef( String entityName, String hookName, int condition, String definition ) throws CoreException {

		ICQComObject cqObject = null;

		cqObject = getComObject();
		if( cqObject == null )
			throw new CoreException( "CoreMessages", "DESIGNER_LOGIN_NEEDED", new Object[0] );
		 
		if( mszSchema == null )
			throw new CoreException( "CoreMessages", "SCHEMA_NOT_CHECKED_OUT_ERROR", new Object[0] );
		 
		try {
			cqObject.CheckoutSchema( mszSchema, "" );
			cqObject.CreateHookDef(entityName, hookName, condition, definition );
		}
		catch( Throwable t ) {
			DashboardLog.println( 1, "MetaDataAccess::createHookDef:Exception caught: " + t );
			throw new CoreException( t.getMessage() );
		}
		finally {
			deleteComObject( cqObject );
		}
	}						   


	/**
	 * Calls DeleteHookDef().
	 * 
	 * @param entityName  Name of record type.
	 * @param hookName   Name of hook in record type.
	 *
	 * @exception CoreException
	 */
	public synchronized void deleteHookDef( String entityName, String hookName ) throws CoreException {
		ICQComObject cqObject = null;

		cqObject = getComObject();
		if( cqObject == null )
			throw new CoreException( "CoreMessages", "DESIGNER_LOGIN_NEEDED", new Object[0] );
		 
		if( mszSchema == null )
			throw new CoreException( "CoreMessages", "SCHEMA_NOT_CHECKED_OUT_ERROR", new Object[0] );
		 
		try {
			cqObject.CheckoutSchema( mszSchema, "" );
			cqObject.DeleteHookDef(entityName, hookName);
		}
		catch( Throwable t ) {
			DashboardLog.println( 1, "MetaDataAccess::deleteHookDef:Exception caught: " + t );
			throw new CoreException( t.getMessage() );
		}
		finally {
			deleteComObject( cqObject );
		}
	}
	
		
	/**
	 * Calls GetHookTemplate(); the results are returned through the array parameters.
	 * 
	 * @param entityName
	 * @param hookName
	 * @param condition
	 *
	 * @exception CoreException
	 */
	public synchronized void getHookTemplate( String entityName, String hookName, int condition, String[] definition, String[] fName, String[] currentHookScript ) throws CoreException {
				
		ICQComObject cqObject = null;

		cqObject = getComObject();
		if( cqObject == null )
			throw new CoreException( "CoreMessages", "DESIGNER_LOGIN_NEEDED", new Object[0] );
					
		if( mszSchema == null )
			throw new CoreException( "CoreMessages", "SCHEMA_NOT_CHECKED_OUT_ERROR", new Object[0] );
		
		try {
      		cqObject.CheckoutSchema( mszSchema, "" );
			cqObject.GetHookTemplate(entityName, hookName, condition, definition, fName, currentHookScript );
		}
		catch( Throwable t ) {
			DashboardLog.println( 1, "MetaDataAccess::getHookTemplate:Exception caught: " + t );
			throw new CoreException( t.getMessage() );
		}
		finally {
			deleteComObject( cqObject );
		}
	}


  /**
	 * Calls GetHookProperties(); the results are returned through the array parameters.
	 * 
	 * @param entityName
	 * @param hookName
	 * @param condition
	 *
	 * @exception CoreException
	 */
	public synchronized void getHookProperties( String entityName, String hookName, int condition,  String[] definition, String[] fName, String[] currentHookScript ) throws CoreException {
		ICQComObject cqObject = null;

		cqObject = getComObject();
		if( cqObject == null )
			throw new CoreException( "CoreMessages", "DESIGNER_LOGIN_NEEDED", new Object[0] );
					 
		if( mszSchema == null )
			throw new CoreException( "CoreMessages", "SCHEMA_NOT_CHECKED_OUT_ERROR", new Object[0] );
		
		try {
			cqObject.CheckoutSchema( mszSchema, "" );
			cqObject.GetHookProperties(entityName, hookName, condition, definition, fName, currentHookScript );
		}
		catch( Throwable t ) {
			DashboardLog.println( 1, "MetaDataAccess::getHookProperties:Exception caught: " + t );
			throw new CoreException( t.getMessage() );
		}
		finally {
			deleteComObject( cqObject );
		}
	}


	/**
	 * Calls SetPlatformScriptLanguage
	 * 
	 * @param platform  The type of platform the custom script will run on.
	 * @param language  The type of programming language the hook script is written in for the specified platform.
	 * 
	 * @exception CoreException
	 */
	public synchronized void setPlatformScriptLanguage( int platform, int language) throws CoreException {
		ICQComObject cqObject = null;

		cqObject = getComObject();
		if( cqObject == null )
			throw new CoreException( "CoreMessages", "DESIGNER_LOGIN_NEEDED", new Object[0] );
					
		if( mszSchema == null ) 
			throw new CoreException( "CoreMessages", "SCHEMA_NOT_CHECKED_OUT_ERROR", new Object[0] );
	 
		try {
			cqObject.CheckoutSchema( mszSchema, "" );
			cqObject.SetPlatformScriptLanguage(platform, language );
		}
		catch( Throwable t ) {
			DashboardLog.println( 1, "MetaDataAccess::setPlatformScriptLanguage:Exception caught: " + t );
			throw new CoreException( t.getMessage() );
		}
		finally {
			deleteComObject( cqObject );
		}
	}

	
	/**
	 * Calls GetPlatformScriptLanguage
	 * 
	 * @param platform  The type of platform the custom script will run on.
	 * @return Programming language used to write hook scripts for the specified platform.
	 * 
	 * @exception CoreException
	 */

	public synchronized int getPlatformScriptLanguage( int platform  ) throws CoreException {
		ICQComObject cqObject = null;
		int language;

		cqObject = getComObject();
		if( cqObject == null )
			throw new CoreException( "CoreMessages", "DESIGNER_LOGIN_NEEDED", new Object[0] );
	 
		try {
			language = cqObject.GetPlatformScriptLanguage(platform);
		}
		catch( Throwable t ) {			
			DashboardLog.println( 1, "MetaDataAccess::getPlatformScriptLanguage:Exception caught: " + t );
			throw new CoreException( t.getMessage() );
		}
		finally {
			deleteComObject( cqObject );
		}
		return language;
	}
}
