/*
 * Holds one collection schedule as named properties, validates them and writes them to a remote
 * IScheduleMD. The properties come from parallel name and value arrays (as the collection's load
 * builds them), from mObj in onInitialize, or from defaults when there is no mObj. save checks the
 * repeat interval and, for monthly schedules, the day list against the chosen months, showing a
 * dialog and returning false at the first problem. Only after that does it push ten values to mObj
 * and clear the dirty and new flags. saveCollectionSchedule sets mObj before calling save because
 * save writes to mObj.
 */
package com.bravoria.dashboard.framework;

import com.bravoria.dashboard.clientinterfaces.rmi.IScheduleMD;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.rmi.RemoteException;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

public class CollectionScheduleMDDataObj extends DocumentData {
    
	public IScheduleMD mObj = null;
    

    /**
     * Property keys; getPropertyNames, onInitialize and save use these ten strings, and the
     * collection's load passes the same names in the same order.
     */
    static final String STATE_NAME               = "ScheduleName";
    static final String STATE_TYPE               = "ScheduleType";
    static final String STATE_MONTH              = "ScheduleStartMonth";
    static final String STATE_DAY                = "ScheduleStartDay";
    static final String STATE_YEAR               = "ScheduleStartYear";
    static final String STATE_HOUR               = "ScheduleStartHour";
    static final String STATE_MINUTE             = "ScheduleStartMinute";
    static final String STATE_INTERVAL           = "ScheduleRepeatInterval";
    static final String STATE_DAYS               = "ScheduleDays";
    static final String STATE_MONTHS             = "ScheduleMonths";

    public CollectionScheduleMDDataObj(IScheduleMD scheduleMD) {
        // Only stores the remote; properties are filled later by onInitialize.
        mObj = scheduleMD;
    }
    
    /** Creates a schedule whose properties are set from parallel name and value arrays.
     * @param fields
     * @param values
     */
    public CollectionScheduleMDDataObj(String[] fields, Object[] values) {
        // values is read at the same index as fields, so it must be at least as long, or an
        // ArrayIndexOutOfBoundsException is thrown.
        for (int t = 0; t < fields.length; t++){
            setPropertyEx(fields[t], values[t]);
        }
        // Rows built from existing data start clean and not new, so only later edits mark them.
        setAsNew(false);
        setDirty(false);
    }
    
    public CollectionScheduleMDDataObj(){
        
        // With no remote, onInitialize falls back to defaults, and the object counts as new and
        // dirty until save succeeds.
        mObj = null;
        setAsNew(true);
        setDirty(true);
    }
    
    
    public String[] getPropertyNames() {
       
        String sArray[] = {STATE_NAME, STATE_TYPE, STATE_MONTH, STATE_DAY,
                           STATE_YEAR, STATE_HOUR, STATE_MINUTE, STATE_INTERVAL,
                           STATE_DAYS, STATE_MONTHS};
        return sArray;
    }
    
    public void onInitialize() {
            
        try {
            String scheduleName = new String();
            String scheduleType = new String();
            GregorianCalendar myCalendar = new GregorianCalendar();
            String startMonth = new String();
            // Calendar.MONTH counts from zero, so in March this yields "2".
            startMonth = String.valueOf(myCalendar.get(Calendar.MONTH));
            String startDay = String.valueOf(myCalendar.get(Calendar.DAY_OF_MONTH));
            String startYear = String.valueOf(myCalendar.get(Calendar.YEAR));
            
            String startHour = "00";
            String startMinute = "00";
            String repeat = new String();
            String days = new String();
            String months = new String();
            String sRepeat = new String();
    
            if(mObj != null){
                String  sArray[] = {"ScheduleName",
                                    "ScheduleType",
                                    "ScheduleStartMonth",
                                    "ScheduleStartDay",
                                    "ScheduleStartYear",
                                    "ScheduleStartHour",
                                    "ScheduleStartMinute",
                                    "ScheduleRepeatInterval",
                                    "ScheduleDays",
                                    "ScheduleMonths"};
                   
                // Values are taken by position, so the Vector must hold at least ten entries in
                // sArray order; fewer throws ArrayIndexOutOfBoundsException, which the
                // RemoteException catch does not take.
                Vector v = mObj.getItems(sArray);
            
                for (int t = 0; t < sArray.length; t++){
                    setPropertyEx(sArray[t], v.elementAt(t));
                }
            } else {
                // The default path leaves STATE_NAME unset.
                setPropertyEx(STATE_TYPE, scheduleType);
                setPropertyEx(STATE_MONTH, startMonth);
                setPropertyEx(STATE_DAY, startDay);
                setPropertyEx(STATE_YEAR, startYear);
                setPropertyEx(STATE_HOUR, startHour);
                setPropertyEx(STATE_MINUTE, startMinute);
                setPropertyEx(STATE_INTERVAL, repeat);
                setPropertyEx(STATE_DAYS, days);
                setPropertyEx(STATE_MONTHS, months);
            }
        } catch (RemoteException e) {
        }
        // Runs even when the remote call failed, keeping whatever properties were set before it.
        super.onInitialize();
    }
    
    public boolean saveCollectionSchedule (IScheduleMD scheduleMD){
        
        mObj = scheduleMD;
        
        return save(mObj);
        
    } // end saveCollectionSchedule
            
    /** Validates the schedule settings and writes them to the remote schedule.
     * @param object
     * @return true if saved, false if validation or saving failed
     */
    public boolean save(Object object) {

	    try {
			ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle();
			String sDAILY = ResourceLoaderHelper.getMessage( bundle, "IDS_DAILY_LABEL" );
			String sWEEKLY =  ResourceLoaderHelper.getMessage( bundle, "IDS_WEEKLY_LABEL" );
			String sMONTHLY =  ResourceLoaderHelper.getMessage( bundle, "IDS_MONTHLY_LABEL" );
			// A null type throws NullPointerException at equals below, so the outer handler shows
			// a generic dialog and returns false. A type matching none of the three labels skips
			// every check and goes straight to the writes.
			String scheduleType = (String) getProperty(STATE_TYPE);
            String scheduleRepeat = (String) getProperty(STATE_INTERVAL);
            String scheduleMonths = (String) getProperty(STATE_MONTHS);
            String errorTitle = ResourceLoaderHelper.getMessage(bundle,"IDS_SCHEDULED_TASK_ERROR");
			String warningTitle = ResourceLoaderHelper.getMessage(bundle,"IDS_SCHEDULED_TASK_WARNING");			
			int value;
			if (scheduleType.equals(sDAILY))
            {	
				try{
					// Unparsable or empty input becomes 0 so it fails the range test, e.g. "abc"
					// gives 0 and the daily error.
					value = Integer.parseInt ( scheduleRepeat );	
				}
				catch ( Exception e )
				{  
					value = 0;	
				}
				
				// The daily interval must be 1 to 7.
				if ( value <=0 || value >7){
					OptionPaneEx.showMessageDialog(ResourceLoaderHelper.getMessage(bundle,"IDS_DAILY_INTERVAL_ERROR"),
												   errorTitle,2);
					return false;
				}
            }
            else if (scheduleType.equals(sWEEKLY))
            {
            	try{
					value = Integer.parseInt ( scheduleRepeat );	
				}
				catch ( Exception e )
				{  
					value = 0;	
				}

				// The weekly interval must be 1 to 4.
				if ( value <=0 || value >4){
					OptionPaneEx.showMessageDialog(ResourceLoaderHelper.getMessage(bundle,"IDS_WEEKLY_INTERVAL_ERROR"),
												   errorTitle,2);
					return false;
				}
            }
            else if (scheduleType.equals(sMONTHLY))
            {	
				try{
					value = Integer.parseInt ( scheduleRepeat );	
				}
				catch ( Exception e )
				{  
					value = 0;	
				}

				// The range 1 to 12 is enforced only when no months are listed; with months "0;5"
				// an interval of 0 still passes.
				if (( value <=0 || value >12) && scheduleMonths.trim().length() == 0){
					OptionPaneEx.showMessageDialog(ResourceLoaderHelper.getMessage(bundle,"IDS_MONTHLY_INTERVAL_ERROR"),
												   errorTitle,2);
					return false;
				} 
				
				try
				{
					// A null days property throws here and is reported by the catch below as
					// invalid days.
					String days = ((String)getProperty(STATE_DAYS)).trim();
					if ( days == null || days.length() == 0 )
					{
						OptionPaneEx.showMessageDialog(ResourceLoaderHelper.getMessage(bundle,"IDS_NO_DAYS_ERROR"),
												   		errorTitle,2);
						return false;	
					}
					else
					{
					   	String separator = ";";
					   	boolean digitFound = false;
					   	// Only digits and ';' are allowed, and at least one digit must appear:
					   	// "1;15" passes, while "1,15" and ";;" fail.
					   	for ( int index=0; index<days.length(); index++ )
					   	{
							if (Character.isDigit(days.charAt(index)) )
							{
								digitFound = true;
							}
							if ( Character.isDigit(days.charAt(index)) != true && separator.compareTo( days.substring( index, index + 1 ) ) != 0 )
							{
								OptionPaneEx.showMessageDialog(ResourceLoaderHelper.getMessage(bundle,"IDS_INVALID_DAYS_ERROR"),
												   			   errorTitle,2);
								return false;	
							}   		
						}
						if ( digitFound == false )
						{
							OptionPaneEx.showMessageDialog(ResourceLoaderHelper.getMessage(bundle,"IDS_INVALID_DAYS_ERROR"),
												   		   errorTitle,2);
							return false;	
						}			   	
					   	// Empty tokens between repeated separators are skipped, since delimiters
					   	// are not returned as tokens.
					   	StringTokenizer st = new StringTokenizer(days,";", false);
					   	String months = (String)getProperty(STATE_MONTHS);
					   	// A non-numeric year, a non-numeric month token, or a day run too long for
					   	// an int throws NumberFormatException, reported by the catch as invalid
					   	// days.
					   	int year = Integer.parseInt((String)getProperty(STATE_YEAR));
					   	while(st.hasMoreTokens())
					   	{
							int day = Integer.parseInt(st.nextToken());
							if ( day <=0 || day >31){
								OptionPaneEx.showMessageDialog(ResourceLoaderHelper.getMessage(bundle,"IDS_EXCEEDS_MAX_DAY_ERROR"),
																   errorTitle,2);
								return false;
							}
							// Days up to 28 exist in every month, so only 29 to 31 get the
							// per-month check; with no months listed nothing is checked.
							if (day > 28)
							{
								// check this day against every selected month
								StringTokenizer stm = new StringTokenizer(months,";", false);
								while(stm.hasMoreTokens())
								{
									int month = Integer.parseInt(stm.nextToken());
									// GregorianCalendar takes a zero-based month, so token 1 is
									// February; day 1 only anchors the query for that month's
									// length.
									GregorianCalendar calendar = new GregorianCalendar(year,month,1);
									int maxDaysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
									if (day > maxDaysInMonth ){
										DateFormatSymbols symbols = new DateFormatSymbols();
										// Indexed with the same zero-based month, so the name
										// shown matches the month checked.
										String[] months_Array = symbols.getMonths();
										// February 29 in a non-leap year only warns and does not
										// return, so the save goes on. Day 30 with month 1 exceeds
										// the maximum of 28 and fails, and day 29 in a leap year
										// gives no message.
										if (month == 1 && day == 29)
										{
											String info = months_Array[month] + ' ' + day + ResourceLoaderHelper.getMessage(bundle,"IDS_LEAP_YEAR_ERROR");
											OptionPaneEx.showMessageDialog(info , warningTitle,2);									
										}
										else
										{
											String info = months_Array[month] + ' ' + day + ResourceLoaderHelper.getMessage(bundle,"IDS_EXCEEDS_MAX_DAY_FOR_MONTH_ERROR");
											OptionPaneEx.showMessageDialog(info , errorTitle,2);
											return false;	
										}																	
									}
								} 							
							}	
										
					   	}							

					}   	
				}catch ( Exception e )
				{  
					OptionPaneEx.showMessageDialog(ResourceLoaderHelper.getMessage(bundle,"IDS_INVALID_DAYS_ERROR"),
												   errorTitle,2);
					return false;
				}
					
            }            
		   	// Reached only after every check passed. The flags are cleared only after all ten
		   	// setters return, so an exception part way leaves the object dirty.
		   	mObj.setStartMonth((String) getProperty(STATE_MONTH));
		   	mObj.setStartDay((String) getProperty(STATE_DAY));
		   	mObj.setStartYear((String) getProperty(STATE_YEAR));
		   	mObj.setStartHour((String) getProperty(STATE_HOUR));
		   	mObj.setStartMinute((String) getProperty(STATE_MINUTE));
		   	mObj.setScheduleType((String) getProperty(STATE_TYPE));
		   	mObj.setRepeatInterval((String) getProperty(STATE_INTERVAL));
		   	mObj.setDays((String) getProperty(STATE_DAYS));
		   	mObj.setMonthsOfYear((String) getProperty(STATE_MONTHS));
		   	mObj.setCollectionTypeName((String) getProperty(STATE_NAME));
		   	
		   	setDirty(false);
		   	setAsNew(false);
			
        	return true;
            
        } catch (Exception e) {
            // Any failure, including a null mObj or an error from a remote setter, ends here and
            // the method returns false.
            OptionPaneEx.showMessageDialog("Exception caught saving CollectionType: " + e);
        } // end try-catch

        return false;
    }
    
    public String toString () {
        // Shows the schedule name; an object built by the default path has no name property, so
        // this yields null.
        return (String)getProperty(STATE_NAME);
    }
}
