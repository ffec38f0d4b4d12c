/*
 * Holds one user's fields as named document properties, loaded from a remote user record and
 * written back to it. onInitialize copies the record's values into properties, or defaults for a
 * new user, and then drops the remote reference. save looks the record up again by the last saved
 * name, or creates it, writes every property back and saves it. mszActualName keeps the name the
 * server knows, so a rename typed into the properties still finds the old record. refresh rereads
 * the record from the server and reruns onInitialize.
 */
package com.bravoria.dashboard.administrator;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.IUserMD;
import com.bravoria.dashboard.framework.DashboardDocument;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.Image;
import java.rmi.RemoteException;
import java.util.Random;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * A data object to manage user metadata objects
 */
public class UserMDDataObj extends DocumentData
{
	/**
	 * Remote user record. onInitialize clears it after copying its values; refresh and save fetch
	 * it again from the server.
	 */
	public IUserMD			mObj = null;
	/**
	 * Name the server holds the user under. It is set on load and after each successful save, and
	 * is null for a user never saved, which makes save and refresh create a record instead of
	 * looking one up.
	 */
	String					mszActualName = null;
	/**
	 * Fetched in both constructors; save fetches it again if it is still null.
	 */
	private IApplication		mApp = null;
	
	/**
	 * Reserved property names
	 */
	public static final String STATE_USER_NAME = "UserName";
	public static final String STATE_PASSWORD = "Password";
	public static final String STATE_FULL_NAME = "FullName";
	public static final String STATE_PHONE = "Phone";
	public static final String STATE_EMAIL = "Email";
	public static final String STATE_INFORMATION = "MiscInfo";
	public static final String STATE_ACTIVE = "IsActive";
	public static final String STATE_ADMINISTRATOR = "IsAdministrator";
	public static final String STATE_DESIGNER = "IsDesigner";
	public static final String STATE_SUPER_USER = "IsSuperUser";
	public static final String STATE_LEAF_ICON = "LeafIcon";
	public static final String STATE_DEFAULT_ICON = "DefaultIcon";
	
	/**
	* Constructor for this class
	*/
	public UserMDDataObj( IUserMD obj )
	{
		mObj = obj;
		mApp = DashboardDocument.getServerApplicationObject();
	}
	
	/**
	* Constructor for this class
	*/
	public UserMDDataObj( )
	{
		mObj = null;
		mApp = DashboardDocument.getServerApplicationObject();
				
		// A new user starts new and dirty, so it counts as unsaved even if nothing is edited.
		setAsNew( true );
		setDirty( true );
	}

	/**
	* Get the list of reserved property names in metadata properties.
	*/	
	public String[] getPropertyNames()
	{
		// Order follows the constant declarations; a new array is built on each call.
		String[] names = { 	STATE_USER_NAME, STATE_PASSWORD, STATE_FULL_NAME, STATE_PHONE, 
							STATE_EMAIL, STATE_INFORMATION, STATE_ACTIVE, STATE_ADMINISTRATOR, 
							STATE_DESIGNER, STATE_SUPER_USER, STATE_LEAF_ICON, STATE_DEFAULT_ICON };						
		return names;
	}
	
	public String createDefaultName()
	{
		int nValue = new Random().nextInt();
		// A negative draw is flipped, so -4217 gives the suffix 4217.
		if( nValue < 0 )
			nValue *= -1;
			
		String szResName = ResourceLoaderHelper.getMessage( FrameBase.getMainFrame().getResourceBundle(), "IDS_USER_DEFAULT_NAME" );
		// Result is the localized prefix followed by the digits, e.g. prefix plus "4217".
		return szResName + String.valueOf( nValue );
	}
	
	public void onInitialize()
	{
		try
		{
			// Global properties
			String		szUserName = null;
			String		szPassword = null;
			String		szFullName = null;
			String		szPhone = null;
			String		szEmail = null;
			String		szMiscInfo = null;
			boolean		bIsActive = false;
			boolean		bIsAdministrator = false;
			boolean		bIsDesigner = false;
			boolean		bIsSuperUser = false;
			
			// Existing user: every value comes from the remote record, so each getter can throw
			// RemoteException.
			if( mObj != null )
			{
				szUserName = mObj.getUserName();	
				mszActualName = szUserName;
				
				szPassword = mObj.getPassword();
				szFullName = mObj.getFullName();
				szPhone = mObj.getPhone();
				szEmail = mObj.getEmail();
				szMiscInfo	= mObj.getMiscInfo();
		 
				bIsActive	= mObj.getIsActive();
				bIsAdministrator	= mObj.getIsAdministrator();
				bIsDesigner	= mObj.getIsDesigner();
				bIsSuperUser = mObj.getIsSuperUser();
				// Dropped once copied; refresh or save must obtain the record again before it is
				// used.
				mObj = null;
			}
			else
			{	
				// New user: random default name, empty text fields, active with no other
				// privileges.
				szUserName = createDefaultName();
				// Null marks the user as not yet on the server.
				mszActualName = null;
				
				szPassword = new String();
				szFullName = new String();
				szPhone = new String();
				szEmail = new String();
				szMiscInfo = new String();
				
				bIsActive = true;
				bIsAdministrator = false;
				bIsDesigner = false;
				bIsSuperUser = false;		
			}
				
			setPropertyEx( STATE_USER_NAME, szUserName );
			setPropertyEx( STATE_PASSWORD, szPassword );
			setPropertyEx( STATE_FULL_NAME, szFullName );
			setPropertyEx( STATE_PHONE, szPhone );
			setPropertyEx( STATE_EMAIL, szEmail );
			setPropertyEx( STATE_INFORMATION, szMiscInfo );
			
			// Flags are stored boxed, and dump and save cast them back to Boolean.
			setPropertyEx( STATE_ACTIVE, new Boolean( bIsActive ) );
			setPropertyEx( STATE_ADMINISTRATOR, new Boolean( bIsAdministrator ) );
			setPropertyEx( STATE_DESIGNER, new Boolean( bIsDesigner ) );
			setPropertyEx( STATE_SUPER_USER, new Boolean( bIsSuperUser ) );
			
			ResourceBundle	rb = FrameBase.getMainFrame().getResourceBundle();
			Image			iconImage = null;
			String			szIconFile = ResourceLoaderHelper.getMessage( rb, "IDS_USER_ICON_FILE_NAME" );
			iconImage = ResourceLoaderHelper.getImageFromJar( szIconFile );
			// One icon instance serves as both the leaf and the default icon.
			ImageIcon imageIcon = new ImageIcon( iconImage );
			setPropertyEx( STATE_LEAF_ICON, imageIcon );
			setPropertyEx( STATE_DEFAULT_ICON, imageIcon );			
		}
		catch( RemoteException e )
		{
			// Wrapped unchecked so callers of onInitialize need not handle RemoteException.
			throw new RuntimeException( "Failed to load the user", e );
		}
			
		// Reached only when the remote read succeeded, so a failed read is tried again on the
		// next access.
		super.onInitialize();	
	}
	
	/**
	 * Dump data for debugging
	 */
	public void dump()
	{				   		
		System.out.println( "szUserName = " + (String)getProperty( STATE_USER_NAME ) );
		// The password value is never printed.
		System.out.println( "szPassword = ********" );
		System.out.println( "szFullName = " + (String)getProperty( STATE_FULL_NAME ) );
		System.out.println( "szPhone = " + (String)getProperty( STATE_PHONE ) );
		System.out.println( "szEmail = " + (String)getProperty( STATE_EMAIL ) );
		System.out.println( "szMiscInfo = " + (String)getProperty( STATE_INFORMATION ) );
		
		System.out.println( "bIsActive = " + ((Boolean)getProperty( STATE_ACTIVE )).booleanValue() );
		System.out.println( "bIsAdministrator = " + ((Boolean)getProperty( STATE_ADMINISTRATOR )).booleanValue() );
		System.out.println( "bIsDesigner = " + ((Boolean)getProperty( STATE_DESIGNER )).booleanValue() );
		System.out.println( "bIsSuperUser = " + ((Boolean)getProperty( STATE_SUPER_USER )).booleanValue() );
	}
	
	/**
	* Refresh this data object
	 */
	public void refresh()
	{
		try
		{
			IApplication tmpApp	= DashboardDocument.getServerApplicationObject();
			// A user the server already knows is looked up by its saved name; otherwise a record
			// is created under the current name property. onInitialize then overwrites any unsaved
			// edits with the server's values.
			if( mszActualName != null )
			{
				mObj = tmpApp.getUserMDs().getItem( mszActualName );
			}
			else
			{
				mObj = tmpApp.createUserMD( (String)getProperty( STATE_USER_NAME ) );			
			}
		}
		catch( Exception e )
		{	
			// Any failure, including a failed lookup, is rethrown unchecked, and onInitialize is
			// not reached.
			throw new RuntimeException( "Failed to refresh the user", e );
		}	
		onInitialize();
	}	
	
	/**
	 * Saves the data to the server
	 */
	public boolean save( Object saveData )
	{
		try
		{
			if( mApp == null )
				mApp = DashboardDocument.getServerApplicationObject();
				
			// mObj is usually null here because onInitialize cleared it.
			if( mObj == null )
			{
				if( mszActualName != null )
				{
					mObj = mApp.getUserMDs().getItem( mszActualName );
				}
				else
				{			
					mObj = mApp.createUserMD( (String)getProperty( STATE_USER_NAME ) );
				}
			}
			
			// A renamed user must also get a new password
			if( ( isNew() == false ) && ( mObj.getUserName().equals( (String)getProperty( STATE_USER_NAME ) ) == false ) && ( mObj.getPassword().equals( (String)getProperty( STATE_PASSWORD ) ) == true ) )
			{
				// Example: the record holds "jdoe" with password "pw1", and the properties hold
				// "jsmith" with "pw1". The dialog is shown, false is returned and nothing is
				// written.
				String szTitle = ResourceLoaderHelper.getMessage( FrameBase.getMainFrame().getResourceBundle(), "IDS_SAVE_PASSWORD_TITLE" );
				OptionPaneEx.showMessageDialog( ResourceLoaderHelper.getMessage( FrameBase.getMainFrame().getResourceBundle(), "IDS_SAVE_PASSWORD" ), szTitle, JOptionPane.ERROR_MESSAGE );
				return false;			
			}
							
			// All ten values are set on the record before the single save call below.
			mObj.setUserName( (String)getProperty( STATE_USER_NAME ) );
			mObj.setPassword( (String)getProperty( STATE_PASSWORD ) );
			mObj.setFullName( (String)getProperty( STATE_FULL_NAME ) );
			mObj.setEmail( (String)getProperty( STATE_EMAIL ) );
			mObj.setPhone( (String)getProperty( STATE_PHONE ) );
			mObj.setMiscInfo( (String)getProperty( STATE_INFORMATION ) );
		
			mObj.setIsActive( (Boolean)getProperty( STATE_ACTIVE ) );	
			mObj.setIsAdministrator( (Boolean)(getProperty( STATE_ADMINISTRATOR )) );
			mObj.setIsDesigner( (Boolean)(getProperty( STATE_DESIGNER )) );
			mObj.setIsSuperUser( (Boolean)(getProperty( STATE_SUPER_USER )) );
	
			mObj.save();
	
			// Later lookups use the new name, so a rename saved here is found on the next save or
			// refresh.
			mszActualName = (String)getProperty( STATE_USER_NAME );
			setDirty( false );
			setAsNew( false );	
			return true;
		}
		catch( Exception ee )
		{
			// Any failure, including a ClassCastException or NullPointerException from the
			// properties, shows this dialog and returns false. Dirty and new are left unchanged.
			String szTitle = ResourceLoaderHelper.getMessage( FrameBase.getMainFrame().getResourceBundle(), "IDS_SAVE_ERROR_TITLE" );
			OptionPaneEx.showMessageDialog( ResourceLoaderHelper.getMessage( FrameBase.getMainFrame().getResourceBundle(), "IDS_SAVE_USER_ERROR" ), szTitle, JOptionPane.ERROR_MESSAGE );			
			return false;
		}
	}
	
	public String toString()
	{
		// The object displays as its user name wherever toString is used.
		return (String)(getProperty( STATE_USER_NAME ));
	}
}
