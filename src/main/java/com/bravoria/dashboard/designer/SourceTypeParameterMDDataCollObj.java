/*
 * Keeps the parameter data objects of one source type in mrgObjs. The list is filled either from
 * the server list given to the constructor, through load, or rebuilt from ParameterInfos through
 * createParameters. Items created here are new and dirty, so their own save creates them on the
 * server. load drops the server reference after a full read, so it fills the list at most once.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeParameterMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeParameterMDs;
import com.bravoria.dashboard.collectionagent.metadata.ParameterInfo;
import com.bravoria.dashboard.collectionagent.metadata.ParameterInfos;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.IDocumentData;

import java.rmi.RemoteException;

/**
 * Collection of the parameters of a source type.
 */
public class SourceTypeParameterMDDataCollObj extends DocumentCollData
{
	public ISourceTypeParameterMDs mObj = null;
	public IApplication mApp = null;

	public SourceTypeParameterMDDataCollObj( )
	{
		super();
		mObj = null;
	}

	public SourceTypeParameterMDDataCollObj( ISourceTypeParameterMDs obj )
	{
		super();
		mObj = obj;
	}

	/**
	 * Appends a new, unsaved parameter and returns it so the caller can set its properties.
	 */
	public IDocumentData createObject()
	{
		SourceTypeParameterMDDataObj parameterDef = new SourceTypeParameterMDDataObj();
		mrgObjs.addElement( parameterDef );
		return parameterDef;
	}

	public void load()
	{
		try
		{
			if( mObj != null )
			{
				int nParamCount = mObj.getSize();
				// Reads every item into a local array before touching mrgObjs, so a
				// RemoteException partway through leaves the list unchanged and mObj still set for
				// another try.
				SourceTypeParameterMDDataObj[] loaded = new SourceTypeParameterMDDataObj[ nParamCount ];
				for( int i = 0; i < nParamCount; i++ )
				{
					ISourceTypeParameterMD param = mObj.getItem( i );
					SourceTypeParameterMDDataObj paramProps = new SourceTypeParameterMDDataObj( param );
					loaded[ i ] = paramProps;
				}
				for( int i = 0; i < nParamCount; i++ )
				{
					mrgObjs.addElement( loaded[ i ] );
				}

				// Cleared so a later load does not append the same items again.
				mObj = null;
			}
		}
		catch ( RemoteException err )
		{
			err.printStackTrace();
		}
	}

	public void deleteParameters()
	{
		mrgObjs.removeAllElements();
	}

	/**
	 * Replaces all current parameters with one per ParameterInfo, in order. An exception stops the
	 * loop silently and keeps the items made so far.
	 */
	public void createParameters( ParameterInfos infos )
	{
		try
		{
			IDocumentData objData;

			deleteParameters();
			for( int i = 0; i < infos.getSize(); i++ )
			{
				ParameterInfo paramInfo = infos.getItem( i );
				String paraName = paramInfo.getName();
				String defaultName = paramInfo.getDefaultValue();
				String value = paramInfo.getValue();        
				int    type  = paramInfo.getSemanticDataType();
				String artifactTypeName = paramInfo.getArtifactTypeName();

				objData = createObject();

				// Stored as artifact type, dot, parameter name, e.g. "Host" and "port" give
				// "Host.port"; SourceTypeParameterMDDataObj splits it back at the first dot.
				objData.setProperty( SourceTypeParameterMDDataObj.STATE_NAME, artifactTypeName+"."+paraName );
				objData.setProperty( SourceTypeParameterMDDataObj.STATE_PARAM_TYPE, new Integer( type ) );
				objData.setProperty( SourceTypeParameterMDDataObj.STATE_ARTIFACT_TYPE_NAME, artifactTypeName );

				// An explicit value wins over the default. When both are null or empty,
				// STATE_VALUE stays unset and later reads as an empty string.
				if( ( value != null ) && ( value.length() > 0 ) )
				{
					objData.setProperty( SourceTypeParameterMDDataObj.STATE_VALUE, value );
				}
				else if( ( defaultName != null ) && ( defaultName.length() > 0 ) )
				{
					objData.setProperty( SourceTypeParameterMDDataObj.STATE_VALUE, defaultName );
				}

				// Sequence is 1-based: the first info gets 1.
				objData.setProperty( SourceTypeParameterMDDataObj.STATE_SEQUENCE, new Integer( i + 1 ) );
				objData.setProperty( SourceTypeParameterMDDataObj.STATE_PARAM_TYPE, new Integer( type ) );
			}            
		}
		catch( Exception e )
		{
		}
	}
}
