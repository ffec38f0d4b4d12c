package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;

/**
 * This class populates the complete set of query definitions for a metric display
 */
public class QueryDefMDs extends BaseSortedCollMD 
{
    /**
     * The default constructor needs an Application handle, signified by
     *  the first parameter. The second parameter is dependent on the
     *  derived classes of this class. Always pass the collection object as
     *  OwnerObject.
     * 
     * @param app          An Application handle.
     * @param OwnerObject  An object handle associated to this object.
     * 
     * @exception   CoreException
     */
	public QueryDefMDs( Application app, 
                        Object      OwnerObject )
        throws CoreException
	{
		
		super( app, OwnerObject );
	
    }
	
    /**
     * Throws ITEM_NOT_FOUND_OB instead of returning null when the key is absent.
     */
    public QueryDefMD getItem( String Key )
        throws CoreException
    {

        if ( containsKey( Key ) == false )
        {
			Object[] args = { Key, OBJECT_NAME };
            throw new CoreException( "CoreMessages", "ITEM_NOT_FOUND_OB", args );
        }
		
        return (QueryDefMD) this.get( Key );
    
    }

        
    /**
     * Index must be in the range 0 to size()-1; anything else throws INVALID_INDEX_OB.
     */
    public QueryDefMD getItem( int iIndex )
        throws CoreException
	{
		
        if ( 0 <= iIndex && iIndex < size() )
		{
            return (QueryDefMD) elementAt( iIndex );
		}
        else
		{
			Object[] args = { String.valueOf( iIndex ), OBJECT_NAME };
			throw new CoreException( "CoreMessages", "INVALID_INDEX_OB", args );
		}
		
    }

    
    /**
     * Reads QueryDefMD records one after another until the stream runs out, and sets the next ID
     * to one more than the highest numeric name seen.
     */
    protected void load( ByteArrayOutputStream oByteArrayOutputStream )
        throws CoreException
    {
		
        try
		{
            ByteArrayInputStream inByte = 
                new ByteArrayInputStream(oByteArrayOutputStream.toByteArray());
            
			ObjectInputStream oObjectInputStream = new ObjectInputStream(inByte);
			
            boolean bAvailable = true;
                        
            int iQueryId = 0;
                        
            // More than 4 bytes means at least one record follows the stream header; a header-only
            // stream loads nothing and leaves the next ID at 1.
            if (inByte.available() > 4)
                bAvailable = true;
            else
                bAvailable = false;
                        
            while ( bAvailable )
			{       
				QueryDefMD oQueryDefMD =  new QueryDefMD( mApplication, this );            
                oQueryDefMD.load(oObjectInputStream);
                // Names must parse as integers; a non-numeric name aborts the whole load with a
                // CoreException.
                int     iTmp = Integer.parseInt( oQueryDefMD.getName() );
             
				//track the highest query id in the collection.
				this.put( oQueryDefMD.getName(), oQueryDefMD );
                this.addKey( iTmp );

				if( iQueryId < iTmp )
				    iQueryId = iTmp;
                                    
                if (inByte.available() !=0 )
                    bAvailable = true;
                else
                    bAvailable = false;
            }
            // Example: loaded names 0, 3 and 7 give a next ID of 8, so createItem never reuses a
            // name.
            miQueryId = iQueryId + 1;
		}
		catch ( Exception ex )
		{
			throw new CoreException( ex.getMessage( ) );
		}
	
    }

    
	/**
	 * Pushes this collection's metric display FK into every definition before saving it, which
	 * also marks each one dirty.
	 */
	public void save( )
		    throws CoreException
	{
	   Enumeration enumeration = elements();

       while (enumeration.hasMoreElements() ) 
	   {
          QueryDefMD md = (QueryDefMD)enumeration.nextElement();
	      md.setMetricDisplayFk(mszMetricDisplayFk);
		  md.save();
       }

	}

    
    /**
     * Names the new definition with the running counter and then advances it. Its ID stays null
     * until it is saved.
     */
    public QueryDefMD createItem( )
        throws CoreException
	{
		
		QueryDefMD oQueryDefMD =  new QueryDefMD( mApplication, this );

		oQueryDefMD.setName( Integer.toString( miQueryId ) );
		
		oQueryDefMD.setMetricDisplayFk( mszMetricDisplayFk );

		this.put( Integer.toString( miQueryId ), oQueryDefMD );
	
        miQueryId++;

        // Added with put but not addKey, so the sort order is flagged as stale.
        setSorted(false);

		return oQueryDefMD;

    }
    
    public String getObjectName( )
	{
		
        return OBJECT_NAME;
    
	}
	
    public void setMetricDisplayFk( String szName )
        throws CoreException
	{
    	
		mszMetricDisplayFk = szName;
	
    }
    
    public String getMetricDisplayFk( )
	    throws CoreException
	{
    	
		return mszMetricDisplayFk;
	
    }
	
	 /**
     * Metric display fk name
     */        
    protected String mszMetricDisplayFk;
    
	/**
     * Keep track of the current Query Id.
     */        
    protected int miQueryId = 0;
    
	/**
	 * Class name
	 */
	protected static final String OBJECT_NAME = "QueryDefMDs";
  
}
