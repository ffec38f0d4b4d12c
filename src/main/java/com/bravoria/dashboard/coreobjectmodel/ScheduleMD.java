package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 *
 * ScheduleMD class
 *
 */
public class ScheduleMD extends BaseMD
{
	/**
	 * Object name used as the repository table for save and delete.
	 */
	protected static final String OBJECT_NAME = "ScheduleMD";
	/**
	 * On save, this slot is filled with the parent's name, not this field, so a set value does not
	 * persist.
	 */
	public	String 	mszCollectionTypeName;
	public	String 	mszScheduleType;
	public	String 	mszStartMonth;
	public	String 	mszStartDay;
	public	String 	mszStartYear;
	public	String 	mszStartHour;
	public	String 	mszStartMinute;
	public	String 	mszRepeatInterval;
	public	String 	mszDays;
	public	String 	mszMonthsOfYear;
	public	String 	mszLastRunMonth;
	public	String 	mszLastRunDay;
	public	String 	mszLastRunYear;	
	/**
	 * Redeclares a name field, so this class reads and writes its own copy.
	 */
	protected String	mszName;
	protected String	mszWeeksOfMonth;
			
  	/**
  	 * Schedule type constants. DELIMITER separates entries in list fields such as days.
  	 */
  	public static final String ONCE 	   		= "Once";
	public static final String DAILY   			= "Daily";
	public static final String WEEKLY			= "Weekly";
	public static final String MONTHLY      	= "Monthly";  
	public static final String DELIMITER		= ";";

    /**
     *
     * ScheduleMD class constructor
     * @param pApplication Application level context 
     * @param pParent Parent object
     * @exception CoreException
     */
    public ScheduleMD(Application pApplication, Object pParent) throws CoreException
    {
        super(pApplication, pParent);
    }
	    	   	       	     	
	    	
    	/**
		 * This method reads the data of the Schedule metadata object from an ObjectInputStream.	 
		 * @param ois The ObjectInputStream that releases the database values
		 * @exception CoreException
		 * @return No return type.
		 */    	    		    	   	  	  		     	
	protected void load(ObjectInputStream ois) throws CoreException
	{
        try
        {            
        	// There are 17 strings in a fixed order, starting with the internal ID. It must mirror
        	// save(), which writes the same order without the ID.
        	mszInternalID			= (String)ois.readObject();
        	mszScheduleType 		= (String)ois.readObject();
        	mszDays 				= (String)ois.readObject();
        	mszWeeksOfMonth 		= (String)ois.readObject();
        	mszMonthsOfYear			= (String)ois.readObject();
        	mszRepeatInterval		= (String)ois.readObject();
        	mszDescription 			= (String)ois.readObject();
        	mszStartYear 			= (String)ois.readObject();
        	mszStartMonth 			= (String)ois.readObject();
        	mszStartDay				= (String)ois.readObject();
        	mszName					= (String)ois.readObject();
        	mszLastRunYear			= (String)ois.readObject();
        	mszLastRunMonth			= (String)ois.readObject();
        	mszLastRunDay			= (String)ois.readObject();
        	mszStartHour			= (String)ois.readObject();
        	mszStartMinute			= (String)ois.readObject();
        	mszCollectionTypeName	= (String)ois.readObject();
			      
            // Assigning fields directly leaves the dirty flag untouched, so it is reset
            // explicitly.
            setDirty(false);
                
        }
        catch(Exception e)
        {
            throw new CoreException(e.getMessage());
        }
	}
    
	/**
	 * This method writes the data of the object back to the repository.	 
	 * @param No parameter.
	 * @exception CoreException
	 * @return No return type.
	 */    	    		    	   	  	  		 		
	public void save() throws CoreException
	{
        // Writes unconditionally, unlike RecordMD, which checks the dirty flag.
        try
        {
           	ByteArrayOutputStream 	voBuffer 	= new ByteArrayOutputStream();
            ObjectOutputStream 		voOut 		= new ObjectOutputStream(voBuffer);
                                     
            // There are 16 strings in the same order as load minus the leading ID, which is passed
            // as the repository key.
            voOut.writeObject(mszScheduleType);         
            voOut.writeObject(mszDays);            
            voOut.writeObject(mszWeeksOfMonth);         
            voOut.writeObject(mszMonthsOfYear);         
            voOut.writeObject(mszRepeatInterval);         
            voOut.writeObject(mszDescription);         
            voOut.writeObject(mszStartYear);         
            voOut.writeObject(mszStartMonth);         
            voOut.writeObject(mszStartDay);         
            voOut.writeObject(mszName);         
            voOut.writeObject(mszLastRunYear);         
            voOut.writeObject(mszLastRunMonth);         
            voOut.writeObject(mszLastRunDay);       
            voOut.writeObject(mszStartHour);         
            voOut.writeObject(mszStartMinute);        
            // mParent must be a BaseMD. Any other parent throws ClassCastException, which is
            // wrapped as a CoreException.
            voOut.writeObject(((BaseMD)mParent).getName());         
            
            voOut.flush();
            
            save(OBJECT_NAME, mszInternalID, voBuffer);                        
        }
        
        catch(Exception e)
        {
            throw new CoreException(e.getMessage());
        }
	}
	    
    /**
     * This method deletes a Schedule item from the repository.
	 * @param No parameter.
	 * @exception CoreException
	 * @return No return type.
	 */    	    		    	   	  	  		 			
    public void delete() throws CoreException
    {   
        delete(OBJECT_NAME, mszInternalID);
    }
    
    
	/**
	 * This method returns the OBJECT_NAME of the Schedule metadata object.<br>
	 * 
	 * @param No parameter.<br>
	 * @return String OBJECT_NAME.	 
	 */    	    		    	   	  	  		 		
	public String getObjectName()
	{
		return OBJECT_NAME;
	}
	
	/**
	 * This method sets the StartMonth property of the Schedule metadata object.<br>
	 * 
	 * @param pszStartMonth String.<br>
	 * @exception CoreException
	 * @return No return value.	 
	 */    	    		    	   	  	  			
	public void setStartMonth(String pszStartMonth) throws CoreException
	{
		mszStartMonth = pszStartMonth;
		setDirty(true);
	}
    
	/**
	 * This method returns the StartMonth property of the Schedule metadata object.
	 * 
	 * @param No parameter.<br>
	 * @exception CoreException
	 * @return String StartMonth.	 
	 */    	    		    	   	  	  		 	
	public String getStartMonth() throws CoreException
	{
		return mszStartMonth;
	}
	
	/**
	 * This method sets the StartDay property of the Schedule metadata object.
	 * 
	 * @param pszStartDay String.<br>
	 * @exception CoreException
	 * @return No return value.	 
	 */    	    		    	   	  	  			
	public void setStartDay(String pszStartDay) throws CoreException
	{
		mszStartDay = pszStartDay;
		setDirty(true);
	}
    
	/**
	 * This method returns the StartDay property of the Schedule metadata object.
	 * 
	 * @param No parameter.<br>
	 * @exception CoreException
	 * @return String StartDay.	 
	 */    	    		    	   	  	  		 	
	public String getStartDay() throws CoreException
	{
		return mszStartDay;
	}
	
	/**
	 * This method sets the StartYear property of the Schedule metadata object.<br>
	 * 
	 * @param pszStartYear String.
	 * @exception CoreException
	 * @return No return value.	 
	 */    	    		    	   	  	  			
	public void setStartYear(String pszStartYear) throws CoreException
	{
		mszStartYear = pszStartYear;
		setDirty(true);
	}
    
	/**
	 * This method returns the StartYear property of the Schedule metadata object.<br>
	 * 
	 * @param No parameter.<br>
	 * @exception CoreException
	 * @return String StartYear.	 
	 */    	    		    	   	  	  		 	
	public String getStartYear() throws CoreException
	{
		return mszStartYear;
	}


	
	/**
	 * This method sets the StartHour property of the Schedule metadata object.<br>
	 * 
	 * @param pszStartHour String.<br>
	 * @exception CoreException
	 * @return No return value.	 
	 */    	    		    	   	  	  			
	public void setStartHour(String pszStartHour) throws CoreException
	{
		mszStartHour = pszStartHour;
		setDirty(true);
	}
    
	/**
	 * This method returns the StartHour property of the Schedule metadata object.<br>
	 * 
	 * @param No parameter.<br>
	 * @exception CoreException
	 * @return String StartHour.	 
	 */    	    		    	   	  	  		 	
	public String getStartHour() throws CoreException
	{
		return mszStartHour;
	}
	
	/**
	 * This method sets the StartMinute property of the Schedule metadata object.<br>
	 * 
	 * @param pszStartMinute String.
	 * @exception CoreException
	 * @return No return value.	 
	 */    	    		    	   	  	  			
	public void setStartMinute(String pszStartMinute) throws CoreException
	{
		mszStartMinute = pszStartMinute;
		setDirty(true);
	}
    
	/**
	 * This method returns the StartMinute property of the Schedule metadata object.<br> 
	 * 
	 * @param No parameter.<br>
	 * @exception CoreException
	 * @return String StartMinute.	 
	 */    	    		    	   	  	  		 	
	public String getStartMinute() throws CoreException
	{
		return mszStartMinute;
	}
	
	
	/**
	 * This method sets the RepeatInterval property of the Schedule metadata object.<br>
	 * 
	 * @param pszRepeatInterval String.
	 * @exception CoreException
	 * @return No return value.	 
	 */    	    		    	   	  	  			
	public void setRepeatInterval(String pszRepeatInterval) throws CoreException
	{
		mszRepeatInterval = pszRepeatInterval;
		setDirty(true);
	}
    
	/**
	 * This method returns the RepeatInterval property of the Schedule metadata object.<br>
	 * 
	 * @param No parameter.<br>
	 * @exception CoreException
	 * @return String RepeatInterval.	 
	 */    	    		    	   	  	  		 	
	public String getRepeatInterval() throws CoreException
	{
		return mszRepeatInterval;
	}
	
	
	/**
	 * This method sets the Days property of the Schedule metadata object.<br>
	 * 
	 * @param pszDays String.
	 * @exception CoreException
	 * @return No return value.	 
	 */    	    		    	   	  	  			
	public void setDays(String pszDays) throws CoreException
	{
		mszDays = pszDays;
		setDirty(true);
	}
    
	/**
	 * This method returns the Days property of the Schedule metadata object.<br>
	 *
	 * @param No parameter.<br>
	 * @exception CoreException
	 * @return String Days.	 
	 */    	    		    	   	  	  		 	
	public String getDays() throws CoreException
	{
		return mszDays;
	}
	
	
	/**
	 * This method sets the MonthsOfYear property of the Schedule metadata object.<br>
	 * 
	 * @param pszMonthsOfYear String
	 * @exception CoreException
	 * @return No return value.	 
	 */    	    		    	   	  	  			
	public void setMonthsOfYear(String pszMonthsOfYear) throws CoreException
	{
		mszMonthsOfYear = pszMonthsOfYear;
		setDirty(true);
	}
    
	/**
	 * This method returns the MonthsOfYear property of the Schedule metadata object.<br>
	 * 
	 * @param No parameter.<br>
	 * @exception CoreException
	 * @return String MonthsOfYear.	 
	 */    	    		    	   	  	  		 	
	public String getMonthsOfYear() throws CoreException
	{
		return mszMonthsOfYear;
	}
	
	/**
	 * This method sets the LastRunMonth property of the Schedule metadata object.<br>
	 * 
	 * @param pszLastRunMonth String
	 * @exception CoreException
	 * @return No return value.	 
	 */    	    		    	   	  	  			
	public void setLastRunMonth(String pszLastRunMonth) throws CoreException
	{
		mszLastRunMonth = pszLastRunMonth;
		setDirty(true);
	}
    
	/**
	 * This method returns the LastRunMonth property of the Schedule metadata object.<br>
	 * @param No parameter.<br>
	 * @exception CoreException
	 * @return String LastRunMonth.	 
	 */    	    		    	   	  	  		 	
	public String getLastRunMonth() throws CoreException
	{
		return mszLastRunMonth;
	}
	
	
	/**
	 * This method sets the LastRunDay property of the Schedule metadata object.<br>
	 *
	 * @param pszLastRunDay String.
	 * @exception CoreException
	 * @return No return value.	 
	 */    	    		    	   	  	  			
	public void setLastRunDay(String pszLastRunDay) throws CoreException
	{
		mszLastRunDay = pszLastRunDay;
		setDirty(true);
	}
    
	/**
	 * This method returns the LastRunDay property of the Schedule metadata object.<br>
	 * 
	 * @param No parameter.<br>
	 * @exception CoreException
	 * @return String LastRunDay.	 
	 */    	    		    	   	  	  		 	
	public String getLastRunDay() throws CoreException
	{
		return mszLastRunDay;
	}

	
	/**
	 * This method sets the LastRunYear property of the Schedule metadata object.<br>
	 * 
	 * @param pszLastRunYear String.
	 * @exception CoreException
	 * @return No return value.	 
	 */    	    		    	   	  	  			
	public void setLastRunYear(String pszLastRunYear) throws CoreException
	{
		mszLastRunYear = pszLastRunYear;
		setDirty(true);
	}
    
	/**
	 * This method returns the LastRunYear property of the Schedule metadata object.<br>
	 * 
	 * @param No parameter.<br>
	 * @exception CoreException
	 * @return String LastRunYear.	 
	 */    	    		    	   	  	  		 	
	public String getLastRunYear() throws CoreException
	{
		return mszLastRunYear;
	}
	
	
	/**
	 * This method sets the ScheduleType property of the Schedule metadata object.<br>
	 * 
	 * @param pszScheType String
	 * @exception CoreException
	 * @return No return value.	 
	 */    	    		    	   	  	  			
	public void setScheduleType(String pszScheType) throws CoreException
	{
		mszScheduleType = pszScheType;
		setDirty(true);
	}
    
	/**
	 * This method returns the ScheduleType property of the Schedule metadata object.<br> 
	 * 
	 * @param No parameter.<br>
	 * @exception CoreException
	 * @return String ScheduleType.	 
	 */    	    		    	   	  	  		 	
	public String getScheduleType() throws CoreException
	{
		return mszScheduleType;
	}
	
	/**
	 * This method sets the CollectionTypeName property of the Schedule metadata object.<br>
	 * 
	 * @param pszCollTypeName String
	 * @exception CoreException
	 * @return No return value.	 
	 */    	    		    	   	  	  			
	public void setCollectionTypeName(String pszCollTypeName) throws CoreException
	{
		mszCollectionTypeName = pszCollTypeName;
		setDirty(true);
	}
    
	/**
	 * This method returns the CollectionTypeName property of the Schedule metadata object.<br>
	 * 
	 * @param No parameter.<br>
	 * @exception CoreException
	 * @return String CollectionTypeName.	 
	 */    	    		    	   	  	  		 	
	public String getCollectionTypeName() throws CoreException
	{
		return mszCollectionTypeName;
	}

	/**
	 * This method returns a Vector containing the requested Schedule fields,
	 * followed by an empty result array.<br>
	 * 
	 * @param paszFields String array.<br>
	 * @exception CoreException
	 * @return Vector items.	 
	 */    	    		    	   	  	  			
	public Vector getItems(String[] paszFields) throws CoreException
	{
		Vector vElements = new Vector();
		
		// Never filled in. It is appended unchanged as the last element.
		Object[] apResults = new Object[paszFields.length];

		// Values are appended in request order. Unknown names add nothing, so the positions no
		// longer match the requested names.
		for (int i=0; i<paszFields.length; i++)
		{
			// "ScheduleName" maps to the collection type name, not to mszName.
			if (paszFields[i].equals("ScheduleName"))
				vElements.addElement(this.mszCollectionTypeName);			
			
			if (paszFields[i].equals("ScheduleType"))
				vElements.addElement(this.mszScheduleType);
			
			if (paszFields[i].equals("ScheduleStartMonth"))
			{
				vElements.addElement(this.mszStartMonth);				
			}
			
			if (paszFields[i].equals("ScheduleStartDay"))
				vElements.addElement(this.mszStartDay);
			
			if (paszFields[i].equals("ScheduleStartYear"))
				vElements.addElement(this.mszStartYear);
			
			if (paszFields[i].equals("ScheduleStartHour"))
				vElements.addElement(this.mszStartHour);
			
			if (paszFields[i].equals("ScheduleStartMinute"))
				vElements.addElement(this.mszStartMinute);
			
			if (paszFields[i].equals("ScheduleRepeatInterval"))
				vElements.addElement(this.mszRepeatInterval);
			
			if (paszFields[i].equals("ScheduleDays"))
				vElements.addElement(this.mszDays);
			
			if (paszFields[i].equals("ScheduleMonths"))
				vElements.addElement(this.mszMonthsOfYear);					
		}
		
		vElements.addElement(apResults);		
		return vElements;
	}	  
}
