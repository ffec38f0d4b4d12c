package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;

/**
 *
 * RecordMDs class
 *
 */
public class RecordMDs  extends BaseCollMD
{
	/**
	 * Object name passed in the not-found and bad-index messages.
	 */
	protected static final String OBJECT_NAME = "RecordMDs";

    /**
     *
     * RecordMDs class constructor
     * @param pApplication Application level context 
     * @param pParent Parent object
     * @exception CoreException
     */
    public RecordMDs(Application pApplication, Object pParent) throws CoreException
    {
       
        super(pApplication, pParent);
        
    }
    
    
    	/**
		 * This method will return the object name
		 * @param No parameters
		 * @return String with the object name
		 */
	public String getObjectName()
	{
		return OBJECT_NAME;
	}
    
      	/**
		 * This method returns a RecordMD object with name pszName from the
		 * collection.
		 * @param pszName Record Name
		 * @exception CoreException
		 * @return RecordMD Object
		 */
     public RecordMD getItem(String pszName) throws CoreException 
     {
     	// Throws ITEM_NOT_FOUND_OB for an absent name, never returns null.
     	if( !containsKey(pszName) )
     	{
        	Object[] args = new Object[]
        			 	{
							pszName,
							OBJECT_NAME 					
						};
        			 					    	    
    	 	throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB",args);
     	}

    	return (RecordMD)get(pszName);
     }
    
   	/**
	 * This method retrieves a RecordMD item
   	 * @param piIndex int
     * @exception CoreException
     * @return RecordMD Object
     */
     public RecordMD getItem(int piIndex) throws CoreException 
     {
        if ((piIndex < 0) || (piIndex >= this.size()))
        {
        	Object[] args = new Object[]
        			 	{
							String.valueOf(piIndex), 
							OBJECT_NAME 					
						};
        			 					    	    
    	 	throw new CoreException("CoreMessages", "INVALID_INDEX_OB",args);
        }

        // Walks the enumeration in storage order to reach the index, which costs O(n). The order
        // is whatever the base collection enumerates.
        int             iCount  	= 0;
        RecordMD       	vMDObj 		= null;
        Enumeration     eEnum 		= elements();
        
        while(eEnum.hasMoreElements() )
        {
	        vMDObj = (RecordMD) eEnum.nextElement();
            if (piIndex == iCount)
	            return vMDObj;
            
            iCount++;
        } 
            
        // Not reached once the bounds check has passed.
        return null;
     }
         /**
	 * This method create an item into the RecordMDs collection
	 * @param pszRecordName Record Name
	 * @exception CoreException
	 * @return RecordMD object of the collection 
	 */   	       	        	 
    public RecordMD createRecordMD(String pszRecordName) throws CoreException
    {
        RecordMD recordMD = null;
        
        try
        {
            // The lookup exception is what signals that the name is free. Reaching the throw below
            // means the name already exists.
            getItem(pszRecordName);
        }
        catch (Exception e)
        {
	        recordMD = new RecordMD(mApplication, this);        
	    	recordMD.setName(pszRecordName);
            put(pszRecordName, recordMD);
            return recordMD;
        }
        
        Object[]    args = new Object[] 
        {
            pszRecordName
        };
        // An existing name is an error here, unlike createItem, which returns the existing record.
        throw new CoreException("CoreMessages", "ITEM_ALREADY_EXISTS_OB", args);
    }

      	/**
		 * This method sets the RecordMD object with data from an OutputStream object.
		 * A RecordMD will contain All data retrived from the RecordMD table from the repository
		 * @param voBuffer OutputStream object
		 * @exception CoreException
		 * @return No return type
		 */    	   	  	  		     	
       protected void load(ByteArrayOutputStream voBuffer) throws CoreException
	{
		try
		{			
			ByteArrayInputStream	voBytesStream 	= new ByteArrayInputStream ( voBuffer.toByteArray() );
			ObjectInputStream		voLiaisonStream = new ObjectInputStream	   ( voBytesStream );			
			// A buffer with 4 bytes or fewer is treated as empty.
			boolean					bLoop			= ( voBytesStream.available() > 4 ) ? true : false;			
						
       		while( bLoop )
        	{	
	      	  	RecordMD md = new RecordMD( mApplication, this );
		    	md.load(voLiaisonStream);
		    				    	
	      		String szItemKey = md.getName();	       
            	// The first record with a given name wins. Later duplicates in the stream are read
            	// and dropped.
            	if( !this.containsKey(szItemKey) )        		
            		put ( szItemKey, md );  
	      		
	      		// The loop continues while any bytes remain. A partial record throws and ends the
	      		// load.
	      		bLoop = ( voBytesStream.available() != 0 ) ? true : false;
        	}	
		}
		catch(Exception e)
		{
			throw new CoreException(e.getMessage());			
		}
	} 
       

        /**
	 * This method create and item in the collection RecordMDs. 
	 * @param pszName Record Name
	 * @exception CoreException
	 * @return RecordMD object of the collection 
	 */   	       	        	     
    public RecordMD createItem(String pszName) throws CoreException
    {
    	// Idempotent: returns the existing record instead of throwing.
    	if( this.containsKey(pszName) )
    		return getItem(pszName);

        RecordMD vMDObj = new RecordMD(mApplication, this);     
        vMDObj.setName(pszName);

        this.put( vMDObj.getName(), vMDObj);
        return vMDObj;
    }
    
        	/**
		 * This method saves Record Object back to the repository permanently.
		 * Invoke RecordMD.save from here
		 * @param pTextAgentMD TextAgent metadata object passed to each record
		 * @exception CoreException
		 * @return No return type
		 */    		    	  	    	  	  		     	

    public void save(TextAgentMD pTextAgentMD) throws CoreException
    {
    	RecordMD vMDObj = null;
        Enumeration eEnum = elements();

	    while( eEnum.hasMoreElements() )
	    {
	    	vMDObj = (RecordMD)eEnum.nextElement();
	    	// Each record saves its own row only when dirty, but always saves its keywords and
	    	// values.
	    	vMDObj.save(pTextAgentMD);            
	    }
    }
    
}
