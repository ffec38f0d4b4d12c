package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Enumeration;

/**
*
* The QueryFieldMDs collection class manages collections of QueryField.
* 
*/
public class QueryFieldMDs  extends BaseSortedCollMD 
{
    /**
     * Object name returned by getObjectName and passed as the second argument of the not-found and
     * bad-index messages.
     */
    protected static final String OBJECT_NAME = "QueryFieldMDs";	
    
    /**
     * Foreign key of the parent query definition. save() stamps it on every field before saving
     * that field.
     */
    String mszQueryDefFk;
    /**
     * Next key that getNextID or load hands out. After load it is always one more than the largest
     * key seen.
     */
    private int miKeyID = 0;
   
    /**
    *
    * QueryFieldMDs class constructor.
    * @param pApplication Application level context name
    * @param pParent Parent object
    * @exception CoreException
    */
    public QueryFieldMDs(Application pApplication, Object pParent) throws CoreException
    {
        super(pApplication, pParent);
    }   
    
	/**
	*
	* This method returns the Object name
	* @return Object name
	*/
	public String getObjectName()
	{
		return OBJECT_NAME;
	}   
	    
    
	/**
	*
	* This method retrieves a QueryField object with field name pszFieldName
	* @param pszFieldName Field name
	* @param state indicates whether an exception would be thrown if the item is not found
	* @exception CoreException
	* @return Object "QueryFieldMD"
	*/
     public QueryFieldMD getItem(String pszFieldName, boolean state) throws CoreException 
     {
     	// This counter is only incremented and is never read.
     	int iCounter = 0;
     	QueryFieldMD queryFieldMD;
     	Enumeration eEnum = elements();

   		while( eEnum.hasMoreElements() )
   		{
    		queryFieldMD = (QueryFieldMD)eEnum.nextElement();
    		// Matching uses the field's internal name, not the collection key. A null pszFieldName
    		// throws NullPointerException before any comparison.
    		if( pszFieldName.equals(queryFieldMD.getFieldMD().getInternalName()) )
    			return queryFieldMD;
    		iCounter++;
   		}
		  			  			
		// With state false, a missing field yields null and the caller must check for it.
		if (state)
		{	    
	   		Object[] args = new Object[] 
		   	{
		   		pszFieldName,
		   		OBJECT_NAME
		   	};		   
	    	      
   		 	throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB",args);
		}	
		else
		{
			return null;
		}
     }

	/**
	*
	* This method retrieves a QueryField object with field name pszFieldName
	* @param pszFieldName Field name
	* @exception CoreException
	* @return Object "QueryFieldMD"
	*/
     public QueryFieldMD getItem(String pszFieldName) throws CoreException 
     {
     	// Always uses the throwing lookup, so a missing field raises ITEM_NOT_FOUND_OB instead of
     	// returning null.
     	return getItem(pszFieldName, true);
     }
   
   
   	/**
   	 *
   	 * This method retrieves a QueryField object with index
     * @param piIndex Index
     * @exception CoreException
     * @return QueryField Object
     */
     public QueryFieldMD getItem(int piIndex) throws CoreException 
     {
        // Rejects indexes outside 0..size()-1 with INVALID_INDEX_OB, so elementAt never fails
        // here. For example, with 3 items, index 3 is rejected.
        if ((piIndex < 0) || (piIndex >= this.size()))
        {
		    Object[] args = new Object[] 
		   	{
					String.valueOf(piIndex), 
					OBJECT_NAME
		   	};
	   
			throw new CoreException("CoreMessages", "INVALID_INDEX_OB",args);
        }

        return (QueryFieldMD)this.elementAt(piIndex);
     }

	 /**
	  * This method loads all QueryFields objects The private variables are 
	  * initialized with the data retrived from Repository.
	  * @param voBuffer OutputStream object
	  * @exception CoreException
	  * @return No return type 
	  */   	   	  	  		
	protected void load(ByteArrayOutputStream voBuffer) throws CoreException
	{
		try
		{			
			// Replays the repository buffer as a sequence of serialized QueryFieldMD records read
			// through one shared stream.
			ByteArrayInputStream	voBytesStream 	= new ByteArrayInputStream ( voBuffer.toByteArray() );
			ObjectInputStream		voLiaisonStream = new ObjectInputStream	   ( voBytesStream );			
			// Entering the loop needs more than 4 bytes, so a buffer holding only a stream header
			// yields an empty collection.
			boolean					bLoop			= ( voBytesStream.available() > 4 ) ? true : false;				
			int						iID_Temp		= 0;
			int						iID_Max			= 0;
			ArrayList				voUnnumbered	= new ArrayList();
			
       		while( bLoop )		
        	{	
	      	  	QueryFieldMD md = new QueryFieldMD( mApplication, this );
		    	md.load(voLiaisonStream);   		    	
		    	
                // Each stored name must parse as an integer key. A non-numeric name throws
                // NumberFormatException, which surfaces as a CoreException.
                iID_Temp = Integer.parseInt(md.getName());

                // An item without an ID (-1) gets the next free key after the loop, once every
                // stored key in the stream is known.
                if (iID_Temp  == -1)
                {
                    voUnnumbered.add(md);
                }
                else
                {
		    	// Items with a stored key are kept under that key.
		    	this.put(md.getName(), md);
				addKey(iID_Temp);
                
                if (iID_Max < iID_Temp)
                    iID_Max = iID_Temp;
                }

	      		// After the first record the loop runs while any bytes remain. A truncated record
	      		// throws and aborts the whole load.
	      		bLoop = ( voBytesStream.available() != 0 ) ? true : false;
        	}	
            
            // Example: keys 0, 4 and 2 give miKeyID = 5. An empty buffer sets it to 1.
            miKeyID = iID_Max + 1;

            for (int i = 0; i < voUnnumbered.size(); i++)
            {
                QueryFieldMD md = (QueryFieldMD)voUnnumbered.get(i);
                iID_Temp = miKeyID++;
                md.setName(Integer.toString(iID_Temp));
                this.put(md.getName(), md);
                addKey(iID_Temp);
            }
		}
		catch(Exception e)
		{
			// Every read or parse failure becomes a CoreException carrying only the original
			// message. The items with stored keys loaded before the failure stay in the collection.
			throw new CoreException(e.getMessage());			
		}
	}


	/**
	 * This method writes all the QueryFields objects and updates
	 * the Repository with modified values.
	 * @param No parameters
	 * @exception CoreException
	 * @return No return type. 
	 */   
	public void save() throws CoreException
	{
   		QueryFieldMD queryFieldMD;
   		Enumeration eEnum = elements();

		while( eEnum.hasMoreElements() )
		{
   		 	queryFieldMD = (QueryFieldMD)eEnum.nextElement();				
			// The parent key must be set before each field saves. A field saved while
			// mszQueryDefFk is still null gets a null key.
			queryFieldMD.setQueryDefFk(mszQueryDefFk);
			queryFieldMD.save();
    	}
	}


	/**
	 * This method retrieves the internalID of the parent QueryDef
	 * @param No parameters
	 * @exception CoreException
	 * @return QueryDef internalID
	 */    	    	     
    public String getQueryDefFk() throws CoreException
    {
    	return mszQueryDefFk;
    }
    
	/**
	 * This method sets the internalID of the parent QueryDef
	 * @param pszQueryDefFk QueryDef internalID
	 * @exception CoreException
	 * @return No return type.
	 */    	       
    public void setQueryDefFk(String pszQueryDefFk) throws CoreException
    {
    	mszQueryDefFk = pszQueryDefFk;
    }
   
   	/**
   	 * This method removes a QueryField from the QueryFields collection
     * @param pszFieldName Field Name
     * @exception CoreException
     * @return No return type
     */        
    public void removeItem(String pszFieldName) throws CoreException
    {
		// Throws ITEM_NOT_FOUND_OB when the field is absent, so the remove below never sees a null
		// item.
		QueryFieldMD queryFieldMD = getItem(pszFieldName);

        try 
        {
            // Removes by the item's name key first. If that throws, the retry removes by internal
            // ID instead.
            remove(queryFieldMD.getName());
        }
        catch (Exception e)
        {
	        remove(queryFieldMD.getInternalID());   
        }        
    }

   
   	/**
   	 * This method retrieves the next unused ID
   	 * @param No parameters
     * @exception CoreException
     * @return Next ID that can be used by an item
     */        
    public int getNextID() throws CoreException
    {
        // Post-increment: returns the current key and advances it, so two calls never return the
        // same value.
        return miKeyID++;
    }

    
   	/**
   	 * This method adds a new item to the collection and marks it as unsorted
     * @param pszFieldName Field Name
     * @param pQueryFieldMD QueryField Metadata Object
     * @exception CoreException
     * @return No return type 
     */         
	public void putItem(String pszFieldName, QueryFieldMD pQueryFieldMD) throws CoreException
	{
        put(pszFieldName, pQueryFieldMD);
        // New items go in unsorted, so the sorted collection has to re-sort before ordered access.
        setSorted(false);
	}
}
