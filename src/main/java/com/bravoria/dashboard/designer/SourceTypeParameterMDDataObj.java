/*
 * Editable copy of one source type parameter, either bound to a server ISourceTypeParameterMD or
 * new. Name, value, sequence and type are read from the server object on first request, or default
 * to an empty string or 0 when there is none. The artifact type and the short parameter name are
 * derived from the name, which holds both parts joined by a dot. save writes the values into the
 * parameter of a given ISourceTypeMD, creating it when the object is new, then clears the flags
 * and drops the server reference.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeParameterMD;
import com.bravoria.dashboard.jaf.DocumentData;

import java.rmi.RemoteException;

/**
 * A single parameter of a source type.
 */
public class SourceTypeParameterMDDataObj extends DocumentData
{
	public ISourceTypeParameterMD mObj = null; // The server object.

	static final String STATE_NAME 				= "Name";
	static final String STATE_VALUE				= "Value";
	static final String STATE_SEQUENCE			= "Sequence";
	static final String STATE_PARAM_TYPE        = "Type";
	static final String STATE_ARTIFACT_TYPE_NAME = "Artifact Type"; 
	
	static final int	 PASSWORD_TYPE	= 7;
	
	/**
	 * Derived on request from STATE_NAME and, unlike STATE_ARTIFACT_TYPE_NAME, not listed by
	 * getPropertyNames.
	 */
	static final String STATE_PARA_NAME			= "ParaName";
	
	public SourceTypeParameterMDDataObj( ISourceTypeParameterMD obj )
	{
		super();

		mObj = obj;
	}

	/**
	 * Marked both dirty and new so that save creates the server parameter instead of looking it
	 * up.
	 */
	public SourceTypeParameterMDDataObj()
	{
		super();

		mObj = null;
		setDirty( true );
		setAsNew( true );
	}
	
	public String[] getPropertyNames()
	{
		String names[] = { STATE_VALUE, STATE_NAME, STATE_SEQUENCE, STATE_PARAM_TYPE, STATE_ARTIFACT_TYPE_NAME };

		return names;
	}

	/**
	 * Unset properties are computed by onInitializeEx, which stores them for later calls.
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
	 * Returns null for an unknown name or after a RemoteException.
	 */
	public Object onInitializeEx( String strPropName )
	{
		try
		{
			if( STATE_NAME.equals( strPropName ) )
			{
				// name 
				String szName = new String();

				if( mObj != null )
				{
					szName = mObj.getName();
				}

				setPropertyEx( STATE_NAME, szName );

				return szName;
			}
			else if( STATE_VALUE.equals( strPropName ) )
			{
				// value
				String szValue = new String();

				if( mObj != null )
				{
					szValue = mObj.getValue();
					// A null server value is stored as an empty string, whereas the name is stored
					// as returned.
					if( szValue == null ) szValue = new String();
				}

				setPropertyEx( STATE_VALUE, szValue );

				return szValue;
			}
			else if( STATE_SEQUENCE.equals( strPropName ) )
			{
				// sequence
				Integer nSequence = new Integer( 0 );

				if( mObj != null )
				{
					nSequence = new Integer( mObj.getSequence() );
					if( nSequence == null ) nSequence = new Integer( 0 );
				}

				setPropertyEx( STATE_SEQUENCE, nSequence );

				return nSequence;
			}
			else if( STATE_PARAM_TYPE.equals( strPropName ) )
			{
				// type
				Integer nType = new Integer( 0 );

				if( mObj != null )
				{
					nType = new Integer( mObj.getSemanticType() );
					if( nType == null ) nType = new Integer( 0 );
				}

				setPropertyEx( STATE_PARAM_TYPE, nType );

				return nType;
			}
			else if( STATE_ARTIFACT_TYPE_NAME.equals( strPropName ) )
			{
				// Goes through getProperty, so the name is loaded first if needed.
				String artifactTypeName = getArtifactTypeName( (String) getProperty( STATE_NAME ) );

				setPropertyEx( STATE_ARTIFACT_TYPE_NAME, artifactTypeName );
				return artifactTypeName;
			}
			else if( STATE_PARA_NAME.equals( strPropName ) )
			{
				String name = getParaName( (String) getProperty( STATE_NAME ) );
				setPropertyEx( STATE_PARA_NAME, name );
				return name;
			}
		}
		catch( RemoteException err )
		{
		}

		return null;
	}
	
	/**
	 * Returns the text after the first dot, or the whole name when there is none: "Host.port"
	 * gives "port", "a.b.c" gives "b.c".
	 */
	public String getParaName( String	rawName )
	{
		String	name_only;
		String	paraName;
		int index;
		
		name_only = rawName;
		
		index = rawName.indexOf( "." );
		if( index != -1 )
			name_only = rawName.substring( index + 1 );
		
		paraName = name_only;
		
		return paraName;
	}
	
	/**
	 * Returns the text before the first dot: "Host.port" gives "Host", "a.b.c" gives "a".
	 */
	public String getArtifactTypeName( String	rawName )
	{
		String	name_only;
		String	artifactTypeName;
		int index;
		
		// without a "." there is no artifact type part
		name_only = new String();
		
		index = rawName.indexOf( "." );
		if( index != -1 )
			name_only = rawName.substring( 0, index );
		
		artifactTypeName = name_only;
		
		return artifactTypeName;
	}

	/**
	 * oContainer must be the ISourceTypeMD that owns the parameter. All values are read before any
	 * server call. An existing parameter is found by its current name, so a renamed one must still
	 * match the server's name. Any exception returns false with the dirty and new flags unchanged.
	 */
	public boolean save( Object oContainer )
	{
		try
		{
			// get the values.
			String szName = (String) getProperty( STATE_NAME );
			String szValue = (String) getProperty( STATE_VALUE );
			int nSequence = ( (Integer) getProperty( STATE_SEQUENCE ) ).intValue();
			int nType = ( (Integer) getProperty( STATE_PARAM_TYPE ) ).intValue();

			// here we create a new object
			if( isNew() )
				mObj = ( (ISourceTypeMD) oContainer ).createSourceTypeParameterMD( szName );
			else
				mObj = ( (ISourceTypeMD) oContainer ).getSourceTypeParameterMDs().getItem( szName );

			mObj.setName( szName );
			mObj.setValue( szValue );
			mObj.setSequence( nSequence );
			mObj.setSemanticType( nType );

			setDirty( false );
			setAsNew( false );
			
			// From here on, properties not yet cached fall back to defaults, as for a new object.
			mObj = null;

		}
		catch( Exception err )
		{
			return false;
		}

		return true;
	}

	/**
	 * Shows the full dotted name.
	 */
	public String toString()
	{
		return (String) getProperty( STATE_NAME );
	}	
}
