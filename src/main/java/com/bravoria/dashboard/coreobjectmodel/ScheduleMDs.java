package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * ScheduleMDs class representing the schedules.
 *
 */
public class ScheduleMDs  extends BaseCollMD
{
	/**
	 * Object name passed in the not-found and bad-index messages.
	 */
	protected static final String OBJECT_NAME = "ScheduleMDs";	
	
    /**
     *
     * ScheduleMDs class constructor
     * @param pApplication Application level context 
     * @param pParent Parent object
     * @exception CoreException
     */
    public ScheduleMDs(Application pApplication, Object pParent) throws CoreException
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
		 * This method get the schedule by name
		 * @param pszName String
		 * @exception CoreException
		 * @return vMDObj ScheduleMD object
		 */    
     public ScheduleMD getItem(String pszName) throws CoreException 
     {
     	// Keys are internal IDs, as put in load, not schedule names.
     	if( !containsKey(pszName) )
     	{
        	Object[] args = new Object[]
        			 	{
							pszName,
							OBJECT_NAME 					
						};
        			 					    	    
    	 	throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB",args);
     	}

    	return (ScheduleMD)get(pszName);
     }
	

    	/**
		 * This method get the schedule by index
		 * @param piIndex int
		 * @exception CoreException
		 * @return vMDObj ScheduleMD object
		 */    
     public ScheduleMD getItem(int piIndex) throws CoreException 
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

        // A linear walk to the index in enumeration order.
        int             iCount  	= 0;
        ScheduleMD vMDObj 		= null;
        Enumeration     eEnum 		= elements();
        
        while(eEnum.hasMoreElements() )
        {
	        vMDObj = (ScheduleMD) eEnum.nextElement();
            if (piIndex == iCount)
	            return vMDObj;
            
            iCount++;
        } 
            
        return null;
     }
	    
    	/**
		 * This method set the schedule object with data from an OutputStream object.
		 * A schedule object will contain All data retrived from the Schedule table from the repository
		 * @param voBuffer OutputStream
		 * @exception CoreException
		 * @return void
		 */    	   	  	  		     	
  protected void load(ByteArrayOutputStream voBuffer) throws CoreException
	{
		try
		{			
			ByteArrayInputStream	voBytesStream 	= new ByteArrayInputStream ( voBuffer.toByteArray() );
			ObjectInputStream		voLiaisonStream = new ObjectInputStream	   ( voBytesStream );			
			// A buffer with 4 bytes or fewer yields no schedules.
			boolean					bLoop			= ( voBytesStream.available() > 4 ) ? true : false;			
						
       		while( bLoop )
        	{	
	      	  	ScheduleMD md = new ScheduleMD( mApplication, this );
		    	md.load(voLiaisonStream);
		    	
		    	// Keyed by internal ID. A repeated ID keeps the first record.
		    	if( !containsKey(md.getInternalID() ) )
		    		put( md.getInternalID(), md );
		    		      		  
	      		bLoop = ( voBytesStream.available() != 0 ) ? true : false;
        	}	
		}
		catch(Exception e)
		{
			throw new CoreException(e.getMessage());			
		}
	}
	
		/**
		 * This method returns a vector with one array of the requested field values per schedule
		 * @param paszFields String array
		 * @exception CoreException
		 * @return Vector
		 */    
	public Vector getItems(String[] paszFields) throws CoreException
	{
		Vector vElements = new Vector();
		
		ScheduleMD MDObj = null;
		Enumeration eEnum = elements();
		
		while( eEnum.hasMoreElements() )
		{
			// One fresh array per schedule. Requested names that are not recognized stay null at
			// their index.
			Object[] apResults = new Object[paszFields.length];
		
			MDObj = (ScheduleMD)eEnum.nextElement();

			for (int i=0; i<paszFields.length; i++)
			{
				//ScheduleName
				if (paszFields[i].equals("ScheduleName"))
					apResults[i] = MDObj.getCollectionTypeName();
			
				//ScheduleType
				if (paszFields[i].equals("ScheduleType"))
					apResults[i] = MDObj.getScheduleType();
			
				//ScheduleStartMonth
				if (paszFields[i].equals("ScheduleStartMonth"))
				{
					apResults[i] = MDObj.getStartMonth();
				}
			
				//ScheduleStartDay
				if (paszFields[i].equals("ScheduleStartDay"))
					apResults[i] = MDObj.getStartDay();
			
				//ScheduleStartYear
				if (paszFields[i].equals("ScheduleStartYear"))
					apResults[i] = MDObj.getStartYear();
			
				//ScheduleStartHour
				if (paszFields[i].equals("ScheduleStartHour"))
					apResults[i] = MDObj.getStartHour();
			
				//ScheduleStartMinute
				if (paszFields[i].equals("ScheduleStartMinute"))
					apResults[i] = MDObj.getStartMinute();
			
				//ScheduleRepeatInterval
				if (paszFields[i].equals("ScheduleRepeatInterval"))
					apResults[i] = MDObj.getRepeatInterval();
			
				//Days
				if (paszFields[i].equals("ScheduleDays"))
					apResults[i] = MDObj.getDays();
			
				//MonthsOfYear
				if (paszFields[i].equals("ScheduleMonths"))
					apResults[i] = MDObj.getMonthsOfYear();					
			
			}
			
			vElements.addElement(apResults);
		}
		
		return vElements;
	}		
}
