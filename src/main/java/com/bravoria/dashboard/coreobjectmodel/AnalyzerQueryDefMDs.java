/*
 * Keeps analyzer query definitions keyed by their numeric names: load rebuilds them from a
 * serialized byte buffer, and createItem adds new ones. Both use miQueryId, which load leaves one
 * above the highest loaded name so that new names follow it.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;

/**
*AnalyzerQueryDefMDs class </P>
*Query definitions manager
*
*/
public class AnalyzerQueryDefMDs extends QueryDefMDs
{
    protected static final String OBJECT_NAME = "AnalyzerQueryDefMDs";

	public AnalyzerQueryDefMDs( Application pApplication, Object pParent ) throws CoreException
	{
		super( pApplication, pParent );
	}


    @Override
    protected void load(ByteArrayOutputStream pByteArrayOutputStream) throws CoreException
    {
		try
		{
			ByteArrayInputStream oByteArrayInputStream =
				new ByteArrayInputStream(pByteArrayOutputStream.toByteArray());
			ObjectInputStream oObjectInputStream =
				new ObjectInputStream(oByteArrayInputStream);
				 
            AnalyzerQueryDefMD a_MetricDisplayMD;
            int index;
            int saveindex;
             

		// The first pass needs more than 4 unread bytes; later passes continue while any byte
		// remains.
		boolean moreQueryDefs = oByteArrayInputStream.available() > 4;

			saveindex = 0;
            while( moreQueryDefs )
            {
				a_MetricDisplayMD = new AnalyzerQueryDefMD( mApplication, this );
				a_MetricDisplayMD.load( oObjectInputStream );
	            a_MetricDisplayMD.getName();
                // Names must parse as integers; otherwise the NumberFormatException is rewrapped
                // below as a CoreException.
                index = Integer.parseInt( a_MetricDisplayMD.getName() );
				put( a_MetricDisplayMD.getName(), a_MetricDisplayMD );
				addKey( index );
	            if( saveindex < index )
	        	   saveindex = index;
				 

		moreQueryDefs = oByteArrayInputStream.available() != 0;
            }
            // Loaded names 3, 7 and 5 leave miQueryId at 8; an empty buffer leaves it at 1.
            miQueryId = saveindex + 1;
		}
		catch( Exception e )
		{
			throw new CoreException( e.getMessage() );
		}
	}	 

	/**
	*Create item </P>
	*create and add a new AnalyzerQueryDefMD
	* 
	* @return the new AnalyzerQueryDefMD
	*/
	@Override
	public QueryDefMD createItem()  throws CoreException
	{
		QueryDefMD q_QueryDefMD = new AnalyzerQueryDefMD( mApplication, this );
		q_QueryDefMD.setName( Integer.toString( miQueryId ) );
		q_QueryDefMD.setMetricDisplayFk(mszMetricDisplayFk);
		put( Integer.toString( miQueryId ), q_QueryDefMD );
		// Incremented after use, so the next item gets the following name.
		miQueryId++;
		setSorted( false );
		return q_QueryDefMD;
	}

} //AnalyzerQueryDefMDs
