/*
 * Client-side editable copy of a source type definition, either held on the server through
 * ISourceTypeMD or new and not yet saved. Name, description and internal ID are loaded eagerly in
 * onInitialize. The field list, parameter list and host name are fetched only when getProperty
 * first finds them unset. save pushes the edited values and any dirty child collection into a
 * server object passed in. delete removes the server copy by the last saved or loaded name, held
 * in mszActualName.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceFieldMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeParameterMDs;
import com.bravoria.dashboard.framework.DashboardDocument;
import com.bravoria.dashboard.framework.FrameworkUtilities;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.rmi.RemoteException;
import java.util.Random;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class SourceTypeMDDataObj extends DocumentData
{
	/**
	 * Null for a new, unsaved source type; every server read below is skipped in that case and
	 * defaults are used instead.
	 */
	public ISourceTypeMD	mObj = null;	// The server object.
	/**
	 * Name as last read from or written to the server; delete looks the server object up by this,
	 * not by the possibly edited STATE_NAME property.
	 */
	public String			mszActualName=null;

	public static final String STATE_INTERNAL_ID       	   	   		   = "InternalID";
	public static final String STATE_NAME       	   	   		       = "Name";
	static final String STATE_DESCRIPTION                              = "Description";
	static final String STATE_SOURCE_FIELDS 						   = "SourceFields"; 
	static final String STATE_SOURCE_PARAMETERS 					   = "SourceParameters";
	static final String STATE_HOSTNAME 								   = "Host Names";	

	
	/**
	 * Binds to an existing server object; properties are read from it lazily.
	 */
	SourceTypeMDDataObj(ISourceTypeMD obj)
	{
		super();
		mObj = obj;
	}

	/**
	 * For a new source type: there is no server object, and it is marked dirty from the start.
	 */
	SourceTypeMDDataObj()
	{
		super();
		mObj = null;
		setDirty(true);
	}

	/**
	 * Builds the localized template prefix followed by a random non-negative number, e.g. the
	 * prefix with "48213" appended.
	 */
	public String createDefaultName()
	{
		// construct a prototype name.
		Random rand = new Random();
		int nRandVal = rand.nextInt();

		// Negates a negative draw so the suffix carries no minus sign.
		if( nRandVal < 0 )
			nRandVal *= -1;

		String prototype = ResourceLoaderHelper.getMessage( FrameBase.getMainFrame().getResourceBundle(), "IDS_SOURCE_TEMPLATE_DEFAULT_NAME" );
		String strRand = String.valueOf( nRandVal );
		StringBuffer sbuf = new StringBuffer();
		sbuf.append( prototype );
		sbuf.append( strRand );
		return sbuf.toString();
	}

	/**
	 * Lazy loading: a property the base store lacks is produced by onInitializeEx, which also
	 * stores it so later calls find it in the base store.
	 */
	public Object getProperty( String strPropName )
	{
		Object oRetVal = super.getProperty( strPropName );

		if( oRetVal == null )
		{
			return onInitializeEx( strPropName );
		}

		return oRetVal;
	}

	
	/**
	 * Fetches one of the three lazily loaded properties, stores it with setPropertyEx and returns
	 * it. Any other name, or a RemoteException from the server, gives null and stores nothing.
	 */
	public Object onInitializeEx(String strPropName)
	{
		try
		{
			if( strPropName.equals( STATE_SOURCE_PARAMETERS ) )
			{
				SourceTypeParameterMDDataCollObj dataCollObj = null;
				
				if( mObj != null )
				{
					ISourceTypeParameterMDs sourceTypeParameterMDs = mObj.getSourceTypeParameterMDs();
					
					// Without a server object the collection starts empty instead of wrapping a
					// server list.
					dataCollObj = new SourceTypeParameterMDDataCollObj( sourceTypeParameterMDs );
				}
				else
				{
					dataCollObj = new SourceTypeParameterMDDataCollObj( );
				}
				
				setPropertyEx( STATE_SOURCE_PARAMETERS, dataCollObj );
				
				return dataCollObj;
			}				
			if( strPropName.equals( STATE_SOURCE_FIELDS ) )
			{
				SourceFieldMDDataCollObj dataCollObj = null;
				
				if( mObj != null )
				{
					ISourceFieldMDs sourceFieldMDs = mObj.getSourceFieldMDs();
					
					dataCollObj = new SourceFieldMDDataCollObj( sourceFieldMDs );
				}
				else
				{
					dataCollObj = new SourceFieldMDDataCollObj( );
				}
				
				setPropertyEx( STATE_SOURCE_FIELDS, dataCollObj );
				
				return dataCollObj;
			}				
			else if( strPropName.equals( STATE_HOSTNAME ) )
			{
				String strHostName = null;
				
				if( mObj != null )
				{
					strHostName = mObj.getHostName( );
				}
				else
				{
					// A new source type gets an empty host name rather than null, so save can pass
					// it on.
					strHostName = new String( "" ); 
				}
				
				setPropertyEx( STATE_HOSTNAME, strHostName );
				
				return strHostName;				
			}
		}
		catch( RemoteException err )
		{
		}		
		
		return null;		
	}
	/**
	 * Sets name, description and internal ID before the base initialization runs; a
	 * RemoteException skips all of it, including super.onInitialize.
	 */
	public void onInitialize()
	{
		// Defaults.
		try
		{
			String szName = null;			
			String szDescription = null;
			String szInternalID = null;			
			
			if(mObj != null)
		  {
				szInternalID = mObj.getInternalID();
				// A null internal ID or description becomes an empty string; the name is taken as
				// returned.
				if( szInternalID == null ) szInternalID = new String();
				
			  szName = mObj.getName();
			  // Remembered separately so a later rename in STATE_NAME does not lose the name that
			  // delete must look up.
			  mszActualName = szName;
			  
			  szDescription = mObj.getDescription();
			  if( szDescription == null)  szDescription = new String();		  
			}
			else
			{
				szName = createDefaultName();
				szDescription = new String();
				szInternalID = new String(); 
			}

			setPropertyEx( STATE_NAME, szName );
			setPropertyEx( STATE_DESCRIPTION, szDescription );
			setPropertyEx( STATE_INTERNAL_ID, szInternalID );
			super.onInitialize();
			
		}
   catch( RemoteException err )
	 {
	 }		
		
	}

	/**
	 * Returns the current, possibly unsaved, name.
	 */
	public String toString()
	{
		return (String) getProperty( STATE_NAME );
	}
	
   /**
    * oObjectContainer must be the server ISourceTypeMD to write into, and it replaces mObj.
    * Returns false after a warning dialog when the trimmed name is empty, and false when a child
    * collection fails to save or the server throws. The scalar properties are written before the
    * child collections, so a late failure leaves them already set on the server.
    */
   public boolean save( Object oObjectContainer )
   {
	   	try
	   	{
			// check name.
			String szName = (String) getProperty( STATE_NAME );
			szName = szName.trim();
			if( szName == null || szName.length() == 0 )
			{
				OptionPaneEx.showMessageDialog(
					ResourceLoaderHelper.getMessage(
						FrameBase.getMainFrame().getResourceBundle(),
						"IDS_NO_NAME_SPECIFIED"),
					ResourceLoaderHelper.getMessage(
						FrameBase.getMainFrame().getResourceBundle(),
						"IDS_NO_NAME_SPECIFIED_TITLE" ),
						JOptionPane.WARNING_MESSAGE );

				return false;
			}	   	
			
	   		mObj = (ISourceTypeMD)oObjectContainer;

	   		// String the properties into the object.
	   		mObj.setName( (String) getProperty( STATE_NAME ) );
	   		mObj.setDescription( (String) getProperty( STATE_DESCRIPTION ));
	   		mszActualName = (String) getProperty( STATE_NAME );

	   		// Read after mObj was replaced, so a host name that was never loaded is fetched from
	   		// the container just assigned.
	   		String strHostName = (String) getProperty( STATE_HOSTNAME );
	   		mObj.setHostName( strHostName );	   		

	   		// A field list that was never opened is wrapped here around the container's own list.
	   		SourceFieldMDDataCollObj sourceFieldMDDataCollObj = (SourceFieldMDDataCollObj) getProperty( STATE_SOURCE_FIELDS );
	   		
	   		// Clean collections are skipped; the first failing save ends the whole save with
	   		// false.
	   		if( sourceFieldMDDataCollObj.isDirty( ) )
	   		{
	   			boolean bResult = sourceFieldMDDataCollObj.save( mObj );

	   			if( bResult == false ) return false;
	   		}

			SourceTypeParameterMDDataCollObj sourceTypeParameterMDDataCollObj = (SourceTypeParameterMDDataCollObj) getProperty( STATE_SOURCE_PARAMETERS );
			
			if( sourceTypeParameterMDDataCollObj.isDirty( ) )
			{
				boolean bResult = sourceTypeParameterMDDataCollObj.save( mObj );
				
				if( bResult == false ) return false;
			}		
		}
	   	catch( RemoteException err )
	   	{
			OptionPaneEx.showMessageDialog(err.getMessage() );
			return false;
	   	}
	   	
	   return true;
   }	
   /**
    * A new object has nothing on the server, so deletion succeeds at once. Otherwise the server
    * object is found by mszActualName, deleted, and removed from the application's list. Any
    * exception shows a delete error and returns false.
    */
   public boolean delete()
	{ 
		try
		{
			if( isNew( ) ) return true;
			
			// get the application object
			IApplication app = DashboardDocument.getServerApplicationObject();
			
			// get the server object.
			mObj = app.getSourceTypeMDs( ).getItem( mszActualName ); 
		
			// delete the remote server object.
			mObj.delete();

			app.getSourceTypeMDs( ).removeItem( mszActualName );
			
			mObj = null;

			return true;
		}
		catch( Exception err )
		{
			FrameworkUtilities.displayDeleteError( err.getMessage() );
			return false;
		}
		
	}
   
   /**
    * Resets both child collections to empty, unbound ones before the base refresh. getProperty
    * then returns these instead of reloading from the server, because onInitializeEx runs only for
    * a null property.
    */
   public void refresh()
   {
	  setPropertyEx( STATE_SOURCE_PARAMETERS, new SourceTypeParameterMDDataCollObj( ) );
	  setPropertyEx( STATE_SOURCE_FIELDS, new SourceFieldMDDataCollObj( ) );
	  super.refresh( );
   }
   
   /**
    * Acts only on a new object: asks whether to create the accompanying metadata and, on yes,
    * opens a MetaDataDlg centred on the main frame.
    */
   public void saveTargetMappingTask()
   {
	   JFrame frame  = (JFrame)FrameBase.getMainFrame().getFrame();

	   if( this.isNew() )
	   {
		   String szMessage = "The source template has been successfully created.\n" +
							   "Do you want ProjectConsole to create the accompanying\n" +
							   "metadata (tables, mapping, collection task)?";
		   String szTitle = "Create Metadata";  

		   int nResult = OptionPaneEx.showConfirmDialog(szMessage,szTitle, JOptionPane.YES_NO_OPTION);

		   // 0 is the value of JOptionPane.YES_OPTION.
		   if(nResult == 0)
		   {
			   MetaDataDlg dlg = new MetaDataDlg(szTitle, true, this );
			   dlg.setLocationRelativeTo(frame);
			   dlg.show();
		   }
	   }
   }   
    
		
}
