/*
 * Fills a time dimension table on the dashboard server with one row per calendar day. There are
 * two entry paths. main parses command-line options into the fields, logs on, and reaches
 * populateTime(), which builds a TimeRecord. A GUI caller instead hands a TimeRecord to execute,
 * which starts this thread, and run then shows a progress dialog. Both paths end in
 * populateTime(TimeRecord). That method asks the table for its stored dates so it can resume after
 * the last one, then saves one field dictionary per day through IDimensionWD. The progress
 * counters are static, and mStatusDialog is shared between run and populateTime, either of which
 * may dispose it.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryFilterNodeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.IDictionary;
import com.bravoria.dashboard.clientinterfaces.rmi.IDimensionWD;
import com.bravoria.dashboard.clientinterfaces.rmi.IDimensionWDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ISerializedResultSet;
import com.bravoria.dashboard.clientinterfaces.rmi.IServer;
import com.bravoria.dashboard.clientinterfaces.rmi.util.FieldMDSerial;
import com.bravoria.dashboard.clientinterfaces.rmi.util.IDictionaryImpl;
import com.bravoria.dashboard.framework.FrameworkUtilities;
import com.bravoria.dashboard.framework.ProgressDisplay;
import com.bravoria.dashboard.jaf.Application;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.utilities.CommandLineParser;
import com.bravoria.dashboard.utilities.DashboardLog;
import com.bravoria.dashboard.utilities.TimeRecord;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.rmi.RMISecurityManager;
import java.sql.Date;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Extends Thread so that execute can run the whole population off the caller's thread through
 * start and run.
 */
public class TimeWizard extends Thread {
	RMISecurityManager security;

	/**
	 * Host passed to FrameworkUtilities.connectToDashboardServer in main.
	 */
	String szHost											= "localhost";
	String szServer											= "DashboardServer";

	IServer server;
	IApplication app;

	/**
	 * Logon defaults that main keeps when the matching option is empty; the table name has no
	 * default, so the "table" option is required.
	 */
	String mszDatabaseName									= "TstD1";
	String mszUserName										= "admin";
	String mszPassword										= "";
	String mszTableName										= null;

	/**
	 * Period lengths that getTotalDaysToPopulate sums into a day count; with the defaults that is
	 * 2 * 365 = 730 days.
	 */
	int miNumYears											= 2;
	int miNumMonths											= 0;
	int miNumDays											= 0;

	/**
	 * Start date for GregorianCalendar: the month is zero-based (0 is January) and the day is
	 * one-based.
	 */
	int miStartYear											= 2000;
	int miStartMonth										= 0;
	int miStartDay											= 1; 

	/**
	 * Static, so every instance shares them; populateTime resets and advances them, and
	 * getTotalDays and getDaysProcessed read them.
	 */
	static int nDaysProcessed = 0;
	static int nTotalDays = 0;

	public TimeWizard() {
	}

  public static void main(String args[]) {
	boolean bParmsValid = true;

	TimeWizard py = new TimeWizard();
	try
	{
		CommandLineParser clp = new CommandLineParser(args);
		// The RMI security manager is installed before the server connection is opened, so that
		// connection runs under it.
		py.security = new RMISecurityManager();

		System.setSecurityManager(py.security);
		py.server = FrameworkUtilities.connectToDashboardServer(py.szHost);
		System.out.println("ServerLoaded");

		// An empty table value does not stop parsing; it only makes main print the usage text at
		// the end instead of populating.
		String szTemp = clp.getValueOf("table");			
		if( szTemp.length() != 0 )
			py.mszTableName = szTemp;
		else {
			bParmsValid = false;
		}

		szTemp = clp.getValueOf("database");			
		if( szTemp.length() != 0 )
			py.mszDatabaseName = szTemp;

		szTemp = clp.getValueOf("username");			
		if( szTemp.length() != 0 )
			py.mszUserName = szTemp;

		szTemp = clp.getValueOf("password");			
		if( szTemp.length() != 0 )
			py.mszPassword = szTemp;

		szTemp = clp.getValueOf("tracelevel");			
		// An empty or non-numeric trace level makes parseInt throw, which only prints a message
		// and does not mark the parameters invalid.
		try{
			DashboardLog.setTraceLevel(Integer.parseInt(szTemp));
		} catch( Exception e ) {
			System.out.println("Invalid trace level specified.");
		}

		szTemp = clp.getValueOf("numYears");			
		if( szTemp.length() != 0 ) {
			try{
				py.miNumYears = Integer.parseInt(szTemp);
			} catch( Exception e ) {
				System.out.println("Invalid numYears specified.");
				bParmsValid = false;
			}
		}

		szTemp = clp.getValueOf("numMonths");			
		if( szTemp.length() != 0 ) {
			try{
				py.miNumMonths = Integer.parseInt(szTemp);
			} catch( Exception e ) {
				System.out.println("InvalidnumMonths specified.");
				bParmsValid = false;
			}
		}

		szTemp = clp.getValueOf("numDays");			
		if( szTemp.length() != 0 ) {
			try{
				py.miNumDays = Integer.parseInt(szTemp);
			} catch( Exception e ) {
				System.out.println("Invalid numDays specified.");
				bParmsValid = false;
			}
		}

		szTemp = clp.getValueOf("startYear");			
		if( szTemp.length() != 0 ) {
			try{
				py.miStartYear = Integer.parseInt(szTemp);
			} catch( Exception e ) {
				System.out.println("Invalid startYear specified.");
				bParmsValid = false;
			}
		}

		szTemp = clp.getValueOf("startMonth");			
		if( szTemp.length() != 0 ) {
			try{
				py.miStartMonth = Integer.parseInt(szTemp);
				// An out-of-range month returns from main at once, skipping logon and the usage
				// text, unlike the other bad values.
				if( py.miStartMonth < 0 || py.miStartMonth > 11 ) {
					System.out.println("Invalid startMonth specified.  Must range from 0..11");
					return;
				}
			} catch( Exception e ) {
				System.out.println("Invalid startMonth specified.");
				bParmsValid = false;
			}
		}

		szTemp = clp.getValueOf("startDay");			
		if( szTemp.length() != 0 ) {
			try{
				py.miStartDay = Integer.parseInt(szTemp);
			} catch( Exception e ) {
				System.out.println("Invalid startDay specified.");
				bParmsValid = false;
			}
		}

		// Logon runs even when the parameters are invalid, using whatever database, user and
		// password were set above.
		py.app = py.server.UserLogon( py.mszUserName, py.mszPassword, py.mszDatabaseName );

		DashboardLog.println(3,"AppLoaded");
		szTemp = clp.getValueOf("remote");
		if( szTemp.length() != 0 ) 
		{
			DashboardLog log= new DashboardLog(py.app,"TimeWizard"); // remote server

		} else
		{
			DashboardLog log= new DashboardLog("TimeWizard"); // local log
		}

		// Only valid parameters reach population; otherwise the usage line lists every option main
		// reads.
		if( bParmsValid )
			py.testTargetDescriptors();
		else {
			System.out.println("TimeWizard parameters: ");
			System.out.println("TimeWizard table=xxx [numYears={0..n}] [numMonths={0..n}] [numDays={0..n}] [startYear={0..n}] [startMonth={0..11}] [startDay={1..31}] [tracelevel=n] ");
		}
	} 
	catch(Throwable t) 
	{
		System.out.println(t.getMessage());
	}
  }

  /**
   * Delegates to populateTime(), which takes its settings from the fields main filled.
   */
  public void testTargetDescriptors() 
  {
	// Populate Time
	populateTime();
  }

  /**
   * Saves one row with a fixed project name into a fixed project table; any failure is logged at
   * level 1 and not rethrown.
   */
  public void populateProject() 
  {
	try 
	{
		IDictionary vecData = new IDictionaryImpl();

		vecData.createItem("project_name","TestProjectAddValue");
		IDimensionWDs dims = app.getDimensionWDs();

		IDimensionWD dim = dims.createItem();
		dim.setTargetTable("dbw_project_dim");
		dim.setValues(vecData);

		dim.save();

	} catch (Exception e ) 
	{
		DashboardLog.println(1,e.getMessage());
	}
  }

  /**
   * Builds a TimeRecord from the fields and starts the date at midnight. The table's internal name
   * becomes tablePrefix, which populateTime(TimeRecord) uses both as the table name and as the
   * prefix of every field name. Exceptions are printed, not rethrown. For example, startYear 2000,
   * startMonth 0 and startDay 1 print "Start Date = 2000/1/1".
   */
  public void populateTime() 
  {
	  System.out.println("****** Executing populateTime() ******");
	  TimeRecord timeRec = new TimeRecord();
	  System.out.println("Dimension table to populate = " + mszTableName );
	  timeRec.nYears = miNumYears;
      System.out.println("Number of years to populate = " + miNumYears );
	  timeRec.nMonths = miNumMonths;
      System.out.println("Number of months to populate = " + miNumMonths );
	  timeRec.nDays = miNumDays;
      System.out.println("Number of days to populate = " + miNumDays );
	  System.out.println("Start Date = " + miStartYear +"/" + (miStartMonth +1) +"/" + miStartDay);
	  timeRec.startDate = new GregorianCalendar(miStartYear,miStartMonth,miStartDay,0,0);
	try 
	{
		timeRec.tablePrefix = app.getTargetTableMD(mszTableName).getInternalName();
		populateTime(timeRec);
	} catch (Exception e) {
		System.out.println(e.toString());
	}
  }

  /**
   *	Left-pads the trimmed string with zeros up to the given width
   */
  String pad( int width, String s )
  {
	  // Only leading zeros are added, so pad(3, " 7 ") gives "007" while a string already at or
	  // over the width comes back trimmed but unchanged.
	  String output = s.trim();
      while( output.length() < width )
          output = "0"+output;

      return output;
  }

  /**
   *	Parses the year from a yyyy-mm-dd date string
   */
  int getYear( String date )
  {
	  // Relies on fixed positions, which match the yyyy-mm-dd text java.sql.Date.toString writes
	  // into the _name column; "2001-03-09" gives 2001.
	  return Integer.parseInt(date.substring(0,4));
  }

  /**
   *	Parses the month (1..12) from a yyyy-mm-dd date string
   */
  int getMonth( String date )
  {
	  // "2001-03-09" gives 3; callers subtract one before handing the month to Calendar.
	  return Integer.parseInt(date.substring(5,7));
  }

  /**
   *	Parses the day of month from a yyyy-mm-dd date string
   */
  int getDay( String date )
  {
	  // Takes everything after the second dash, so "2001-03-09" gives 9.
	  return Integer.parseInt(date.substring(8));
  }

	/**
	 *	Populate the time dimension table with the	required data, for the
	 *	given input parameters. If the table already holds dates, population
	 *	continues with the day after the last date found.
	 */
	public void populateTime( TimeRecord timeRec )throws Exception
	{
		boolean bUserCanceled = false;
		try
		{
			IDimensionWDs dims = app.getDimensionWDs();
			// The table name and the field prefix are the same string.
			String dimTableName = getTableName(timeRec);
			DashboardLog.println(3,"Populating table "+dimTableName);

			boolean bExists = tableExists(dimTableName);

			// Get total number of days to populate
			nTotalDays = getTotalDaysToPopulate(timeRec);
		 
			if( bExists )
            {
                DashboardLog.println(3,
                                     "The dimension table "+ dimTableName+" already exists. Table must be empty before running this.");
            }

			// Now run through all the dates and populate the table
			GregorianCalendar nDate = new GregorianCalendar();
			// nDate is a separate calendar carrying the start time, and the daily loop advances it
			// one day at a time.
			nDate.setTime(timeRec.startDate.getTime() );

			timeRec.setFirstDate(nDate);
			timeRec.setCurrentDate(nDate);

			nDaysProcessed = 0;

			// get table internal name
			Vector fieldMDs = app.getTargetTableMD(dimTableName).getFieldMDsSerial();

			// Now create a dictionary that maps the field display names to the field internal names so the correct fields can be set later
			Hashtable recordDict = new Hashtable();

			// Maps display names such as prefix + "_name" to internal names; a display name that
			// is absent maps to null in every later lookup.
			for( int i = 0 ; i<fieldMDs.size() ; i++ )
			{
				FieldMDSerial fd = (FieldMDSerial)fieldMDs.elementAt(i);
				recordDict.put(fd.getDisplayName(), fd.getInternalName());
			}

			// create analyzer query to find last date in the dimension table
			IAnalyzerQueryMD ql = app.createAnalyzerQueryMD(dimTableName);

			// The query sorts on the _name date column and filters _daynum against the single
			// value "0" using filter type 5, so the rows come back in date order.
			ql.setIsAdditive(false);
			ql.setIsTrend(true);

			// Sort on date
			ql.createQueryField(dimTableName,(String)recordDict.get(timeRec.tablePrefix+"_name")).setSortType(1);

			ql.createQueryField(dimTableName,(String)recordDict.get(timeRec.tablePrefix+"_daynum"));

			IAnalyzerQueryFilterNodeMD qfRootNode = ql.buildQueryFilter(1);

			Vector vecValues = new Vector();
			vecValues.addElement("0");
           
			qfRootNode.createFieldFilter(dimTableName,(String)recordDict.get(timeRec.tablePrefix+"_daynum"),5,vecValues );
			ISerializedResultSet rsv = ql.execute();

			if( rsv != null )
			{
                int rcount = rsv.getRowCount();
				rsv.getColumnCount();

				String d = null;
				// The first next() moves onto row 0; each pass reads the current row and then
				// advances.
				rsv.next();
                for (int row = 0; row < rcount; row++)
				{
                    // Row 0 only sets the first date, so with a single row d stays null and no
                    // resume happens; with two or more rows d is the last date.
                    if( row == 0 ) {
						timeRec.setFirstDate(rsv.getValue(0));
					} else if( row == rcount-1 ) {
						d = rsv.getValue(0);
					}
					rsv.next();
				}

				if( d != null ) 
				{
					// Calculate current date value based on last date in table
					nDate.set(getYear(d),getMonth(d)-1,getDay(d),0,0,0);
					nDate.set(Calendar.MILLISECOND,0);
					nDate.add(Calendar.DAY_OF_MONTH,1);
					timeRec.setCurrentDate(nDate);

					// Modify startDate since some dates already exist
					timeRec.startDate = nDate;

					// Compute number of days to populate based on last date
					timeRec.nDays = (int)Math.round((timeRec.endDate.getTime().getTime() - 
									 timeRec.startDate.getTime().getTime())/(1000.0*60*60*24))+1;
					nTotalDays = timeRec.nDays;
				}

				// A count of zero or less means the table already reaches the end date, so the
				// dialog is closed first and the method returns without saving anything.
				if( nTotalDays <= 0 )
				{
					if( mStatusDialog != null ) {
						mStatusDialog.dispose();
						mStatusDialog = null;
					}
					OptionPaneEx.showMessageDialog("Invalid end date specified.  Selected table is already populated through " + d);
					return;
				}
            }

			// Runs for nTotalDays days, or stops after the day on which the progress dialog
			// reports a cancel.
			for (int i = 1; i <= nTotalDays && !bUserCanceled; i++)
			{
				IDictionary vecData = new IDictionaryImpl();

				getStartOfTime(nDate, 1);
				getStartOfTime(nDate, 2);
				getStartOfTime(nDate, 3);
				getStartOfTime(nDate, 4);

				// Every value is taken from TimeRecord for the date last passed to setCurrentDate.
				int nDay = timeRec.getDayOfMonth();
				int nDayOfyear = timeRec.getDayOfYear();
				int nDayNum = timeRec.getDayNum();
				String sDayStr = timeRec.getDayStr();

				int nWeek = timeRec.getWeekOfYear();
				int nWeekNum = timeRec.getWeekNum();
				String sWeekStr = timeRec.getWeekStr();

				int nMonth = timeRec.getMonthOfYear();
				int nMonthNum = timeRec.getMonthNum();
				String sMonthStr = timeRec.getMonthStr();

				int nQuarter = timeRec.getQuarterOfYear();
				int nQuarterNum = timeRec.getQuarterNum();
				String sQuarterStr = timeRec.getQuarterStr();

				int nYear = timeRec.getYear();
				int nYearNum = timeRec.getYearNum();
				String sYearStr = timeRec.getYearStr();

				// The deprecated constructor takes the year minus 1900 and a zero-based month; its
				// toString gives yyyy-mm-dd, the format that getYear, getMonth and getDay parse on
				// the next resume.
				Date sqlDate	= new Date(nYear-1900,nMonth-1,nDay);
				String s = sqlDate.toString();

				DashboardLog.println(3,"-------------");
				DashboardLog.println(3,"sql_date: " + s );
				DashboardLog.println(3,"dayofmonth    = " + nDay);
				DashboardLog.println(3,"dayofyear    = " + nDayOfyear);
				DashboardLog.println(3,"daynum     = " + nDayNum);
				DashboardLog.println(3,"daystr     = " + sDayStr);
				DashboardLog.println(3,"weekofyear    = " + nWeek);
				DashboardLog.println(3,"weeknum    = " + nWeekNum);
				DashboardLog.println(3,"weekstr    = " + sWeekStr);
				DashboardLog.println(3,"monthofyear   = " + nMonth);
				DashboardLog.println(3,"monthnum   = " + nMonthNum);
				DashboardLog.println(3,"monthstr   = " + sMonthStr);
				DashboardLog.println(3,"quarterofyear = " + nQuarter);
				DashboardLog.println(3,"quarternum = " + nQuarterNum);
				DashboardLog.println(3,"quarterstr = " + sQuarterStr);
				DashboardLog.println(3,"year       = " + nYear);
				DashboardLog.println(3,"yearnum    = " + nYearNum);
				DashboardLog.println(3,"yearstr    = " + sYearStr);

				// Each value is keyed by the internal field name looked up through recordDict.
				vecData.createItem((String)recordDict.get(timeRec.tablePrefix+"_name"),s);
				vecData.createItem((String)recordDict.get(timeRec.tablePrefix+"_dayofmonth"),Integer.toString(nDay));
				vecData.createItem((String)recordDict.get(timeRec.tablePrefix+"_dayofyear"),Integer.toString(nDayOfyear));
				vecData.createItem((String)recordDict.get(timeRec.tablePrefix+"_daynum"),Integer.toString(nDayNum));
				vecData.createItem((String)recordDict.get(timeRec.tablePrefix+"_daystr"),sDayStr);
				vecData.createItem((String)recordDict.get(timeRec.tablePrefix+"_weekofyear"),Integer.toString(nWeek));
				vecData.createItem((String)recordDict.get(timeRec.tablePrefix+"_weeknum"),Integer.toString(nWeekNum));
				vecData.createItem((String)recordDict.get(timeRec.tablePrefix+"_weekstr"),sWeekStr);
				vecData.createItem((String)recordDict.get(timeRec.tablePrefix+"_mthofyear"),Integer.toString(nMonth));
				vecData.createItem((String)recordDict.get(timeRec.tablePrefix+"_mthnum"),Integer.toString(nMonthNum));
				vecData.createItem((String)recordDict.get(timeRec.tablePrefix+"_mthstr"),sMonthStr);
				vecData.createItem((String)recordDict.get(timeRec.tablePrefix+"_qtrofyear"),Integer.toString(nQuarter));
				vecData.createItem((String)recordDict.get(timeRec.tablePrefix+"_quarternum"),Integer.toString(nQuarterNum));
				vecData.createItem((String)recordDict.get(timeRec.tablePrefix+"_quarterstr"),sQuarterStr);
				vecData.createItem((String)recordDict.get(timeRec.tablePrefix+"_yearnum"),Integer.toString(nYearNum));
				vecData.createItem((String)recordDict.get(timeRec.tablePrefix+"_yearstr"),sYearStr);

				vecData.createItem((String)recordDict.get(timeRec.tablePrefix+"_weekly"),timeRec.getWeekly());
				vecData.createItem((String)recordDict.get(timeRec.tablePrefix+"_monthly"),timeRec.getMonthly());
				vecData.createItem((String)recordDict.get(timeRec.tablePrefix+"_quarterly"),timeRec.getQuarterly());
				vecData.createItem((String)recordDict.get(timeRec.tablePrefix+"_yearly"),timeRec.getYearly());

				IDimensionWD dim = dims.createItem();
				dim.setTargetTable(dimTableName);
				dim.setValues(vecData);

				// A failed save is printed and the loop carries on, so that day is still counted
				// and the date still advances.
				try {
					dim.save();
				} 
				catch( Exception e )
				{
					e.printStackTrace();
				}
               
				// Calendar.add rolls over month and year ends; for example, 2000-01-31 becomes
				// 2000-02-01.
				nDate.add(Calendar.DAY_OF_MONTH, 1);
				timeRec.setCurrentDate(nDate);
				nDaysProcessed++;

				// The fraction runs from 1/nTotalDays to 1; for example, day 73 of 730 gives 0.1.
				// Cancel is checked after each saved day.
				if( mStatusDialog != null ) {
					mStatusDialog.updateStatus((float)i/(float)nTotalDays);
					bUserCanceled = mStatusDialog.getCancelOperation();
				}

			}
		} catch (Exception e)
		{
		  // The error is rethrown as a new Exception carrying only the message, and the dialog
		  // cleanup below is skipped, so run disposes the dialog on that path.
		  DashboardLog.println(1,e.getMessage());
		  throw( new Exception(e.getMessage() ));
		}

		// On normal completion the dialog is closed here before the final message is shown.
		if( mStatusDialog != null ) {
			mStatusDialog.dispose();
			mStatusDialog = null;
		}

		if( bUserCanceled ) {
			OptionPaneEx.showMessageDialog("Canceled populating time dimension");
		} else {
			OptionPaneEx.showMessageDialog("Done populating time dimension");
		}
	}

	/**
	 *	Get Dimension table name, which is the record's table prefix
	 */
	private String getTableName(TimeRecord timeRec)
	{
		String sTableName = timeRec.tablePrefix;

		DashboardLog.println(3,"Table Name : " + sTableName);
		
		return sTableName;
	}

	/**
	 *	Always reports that the table exists
	 */
	private boolean tableExists(String sTableName)
	{
		boolean bRet = true; // table exists

		return( bRet );
	}

	/**
	 *	Work out the total number of days to be populated
	 */
	private int getTotalDaysToPopulate(TimeRecord timeRec)
	{
		// Uses fixed 365-day years and 30-day months; for example, 1 year, 2 months and 5 days
		// give 365 + 60 + 5 = 430.
		int nReturn = timeRec.nYears * 365 +
					  timeRec.nMonths * 30 + 
					  timeRec.nDays;

		return nReturn;
	}

	/**
	 *	Return the total number of days to be populated
	 */
	public int getTotalDays()
	{
		return nTotalDays;
	}

	/**
	 *	Return the total number of days that have been populated so far
	 */
	public int getDaysProcessed()
	{
		return nDaysProcessed;
	}

	/**
	 *	Compute the current quarter from the month
	 */
	private int getQuarter(int m)
	{
		// Maps months 1..12 to quarters 1..4, so month 5 gives 2; any value outside 1..12 gives
		// -1.
		int nQuarter = -1;
		if( m >= 1 && m < 4 )
			nQuarter = 1;
            
		if( m >= 4 && m < 7 )
			nQuarter = 2;

		if( m >= 7 && m < 10 )
			nQuarter = 3;

		if( m >= 10 && m <= 12 )
			nQuarter = 4;

		return nQuarter;
	}

	/**
	 * Returns the start of the period containing cal as "yyyy-mm-dd 00:00:00.00", working on a
	 * copy so cal itself is not moved. Period type 1 is the week, 2 the month, 3 the quarter and 4
	 * the year; any other type returns cal's own date.
	 */
	private String getStartOfTime(GregorianCalendar cal, int nPeriodType)
	{
		String s = "";

		GregorianCalendar dateMod = new GregorianCalendar();
        dateMod.setTime(cal.getTime() );

		int day	= dateMod.get(Calendar.DAY_OF_MONTH);
		int month	= dateMod.get(Calendar.MONTH)+1;
		int year 	= dateMod.get(Calendar.YEAR);

		if( nPeriodType == 1 ) 
		{ // week start

			int dayOfWeek = dateMod.get(Calendar.DAY_OF_WEEK);
			int weekStartDay = dateMod.getFirstDayOfWeek();

			// Shifts by the gap to the calendar's first weekday and then rereads day, month and
			// year, since the shift can cross a month or year boundary. For example, with Sunday
			// (1) as the first day, a Wednesday (4) moves by -3.
			if( dayOfWeek != weekStartDay ) {
				dateMod.add(Calendar.DAY_OF_MONTH,weekStartDay-dayOfWeek);
				day 	= dateMod.get(Calendar.DAY_OF_MONTH);
				month	= dateMod.get(Calendar.MONTH)+1;
				year 	= dateMod.get(Calendar.YEAR);
			}

		} else if( nPeriodType == 2 ) { // month start
			day = 1;

		} else if( nPeriodType == 3 ) { // quarter start
			month = getQuarter(month);
			day = 1;

		} else if( nPeriodType == 4 ) { // year start
			day = 1;
			month = 1;
		}

		// The year is minus 1900 and the month zero-based, matching the deprecated java.sql.Date
		// constructor.
		Date sqlDate	= new Date(year-1900,month-1,day);
		s = sqlDate.toString() +" 00:00:00.00";
        
		return s;
	}

	/**
	 * Returns at once when execute has not supplied a record. Otherwise it shows a busy cursor and
	 * blocks input, creates the progress dialog before populateTime so that populateTime can
	 * update and dispose it, and restores input and the cursor once population ends or an
	 * exception has been reported.
	 */
	public void run() 
	{ 
		if( mTimeRec == null ) {
			return;
		}

		Cursor cursBusy	= new Cursor(Cursor.WAIT_CURSOR);
		Cursor cursOld	= FrameBase.setCursor(cursBusy);

		Application.getApplication().disableInput();
		try 
		{
			Frame parent = null;
	
			// The parent frame comes from the applet when running as one; otherwise the main frame
			// is used only if it is a Frame, and the parent stays null otherwise.
			if( Application.getApplication().isRunningAsApplet() ) {
				parent = Application.getApplet().getFrame();
			} else {
				Component c = FrameBase.getMainFrame().getFrame();
				if( c instanceof Frame ) {
					parent = (Frame)c;
				}
			}
			mStatusDialog = ProgressDisplay.createProgressDisplay(parent, "Time Wizard","Populating Time Dimension Table", true, true, false);
			populateTime(mTimeRec);
		} catch( Exception e ) {
			// Falls back to toString when the exception has no message; colons become line breaks
			// in the error dialog.
			String szMsg = (e.getMessage() != null) ? e.getMessage() : e.toString();
			int ps = szMsg.lastIndexOf(":");
			if( ps == -1 ) ps=0;
			OptionPaneEx.showMessageDialog("Exception caught: " +szMsg.replace(':','\n'),"Time Dimension Population Error",0);
		}

		if( mStatusDialog != null ) {
			mStatusDialog.dispose();
			mStatusDialog = null;
		}
		Application.getApplication().enableInput();
		FrameBase.setCursor(cursOld);
	}

	/**
	 * Set by execute and read by run on the new thread; the dialog is created in run and disposed
	 * either in populateTime or here.
	 */
	TimeRecord mTimeRec = null;
	ProgressDisplay mStatusDialog = null;

	/**
	 * Stores the record and starts the thread, returning true without waiting for population to
	 * finish. A second call on the same instance makes Thread.start throw
	 * IllegalThreadStateException.
	 */
	public synchronized boolean execute(TimeRecord timeRec) 
	{
		mTimeRec = timeRec;
		start();

		return true;
	}
}
