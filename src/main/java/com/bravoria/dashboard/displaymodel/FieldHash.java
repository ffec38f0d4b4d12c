/*
 * Builds one table of Field objects, keyed by each field's unique key and shared through static
 * state by every instance, filled lazily on the first getItem. The source is the Vector given to
 * one constructor if set, otherwise the target tables of the IApplication given to the other;
 * fields of type "5" are left out. A constructor only sets a source, so it must run before the
 * first load.
 */
package com.bravoria.dashboard.displaymodel;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMDs;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** Master list of Fields. */
public class FieldHash {
	static boolean		mbIsLoaded	= false;
	static Hashtable	mFieldHash	= new Hashtable();
	static IApplication	mApp		= null;
	static Vector		mFieldVector = null;


	public FieldHash ( IApplication aApp ) {
		mApp = aApp;
	}

	public FieldHash( Vector fields)	{
		mFieldVector = fields;
	}

	public static boolean isLoaded( ) {
		return mbIsLoaded;
	}

	public static void setLoaded(boolean aBool) {
		mbIsLoaded = aBool;
	}

	public static Field getItem( String  key ) {
		if ( !isLoaded() )
			load();
		return (Field) mFieldHash.get( key );
	}

	/**
	 * Entries are added without clearing the table first, so a repeat load adds to or overwrites
	 * what is there. A RemoteException ends loading early, yet the table is still marked loaded.
	 */
	public static void load ( ) {
		
		try {
			
			// A set Vector takes precedence over mApp.
			if( mFieldVector != null)
			{
				String typeName = "5";
				for( int index = 0; index < mFieldVector.size(); index++)
				{
					Field field = (Field)mFieldVector.elementAt(index);
					
					// Skip fields of type "5"
					if( !field.getTypeOfField().equals(typeName))
					{		
						// Fields sharing a unique key overwrite each other, so the last one wins.
						mFieldHash.put( field.buildUniqueKey(), field );						
					}
				}
			}
			else
			{
				ITargetTableMDs tables = mApp.getTargetTableMDs();
				int size = tables.getSize();
				for ( int i=0; i<size; i++ ) {
					ITargetTableMD table = tables.getItem( i );
					table.getTableType();			
					IFieldMDs flds = table.getFieldMDs();
					int size1 = flds.getSize();
					for ( int j=0; j<size1; j++ ) {
						IFieldMD fld = flds.getItem( j );
					   		if( !fld.getFieldType().equalsIgnoreCase( "5" ) )
							{
								Field myfield = new Field( fld );
								mFieldHash.put( myfield.buildUniqueKey(), myfield );							    							    
							}
					}
				}
			}
		} catch ( RemoteException e )		{
		}		
		setLoaded(true);
	}
	

	/** Finds a field by table internal name and field display name.
	 * @param szTable the internal name of the table
	 * @param szField the display name of the field
	 * @return A Field providing a match.
	 */
	public static Field findField(String szTable, String szField) {
		// Does not trigger load, so it finds nothing before loading. The match ignores case, and
		// among several matches the one returned depends on Hashtable order.
		Enumeration e = mFieldHash.elements();
		 while (e.hasMoreElements()) {
			 Field aField = (Field) e.nextElement();
			 if ((aField.getTableInternalName().equalsIgnoreCase(szTable))
				  && (aField.getDisplayName().equalsIgnoreCase(szField)))
			 	return aField;
		}
		 return null;
	}
}
