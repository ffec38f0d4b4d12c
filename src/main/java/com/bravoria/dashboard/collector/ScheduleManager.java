/*
 * Keeps the list of collections due to run on this collector host today, rebuilt from the
 * Dashboard server's schedule metadata and then polled by time of day. refreshScheduleInfo
 * connects over RMI, clears the list, and passes each schedule with its agent type through
 * processSchedule. The per-type helpers check start date, repeat interval, allowed days or months
 * and start time against the shared now field. findCollectionsToRun returns due entries without
 * removing them, so the caller must call removePendingCollection for each one it starts or it
 * comes back on the next poll. The four non-private methods are synchronized on this instance,
 * guarding mPendingCollections and now.
 */
package com.bravoria.dashboard.collector;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IScheduleMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IScheduleMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IServer;
import com.bravoria.dashboard.framework.FrameworkUtilities;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.net.InetAddress;
import java.rmi.RemoteException;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

class ScheduleManager
{
	private String mszRemoteHostName;
	private String mszLocalHostName;
	/**
	 * Holds ScheduledCollection entries; it is rebuilt by each refresh and shrunk only by
	 * removePendingCollection.
	 */
	private Vector mPendingCollections;
	/**
	 * Set at the start of each refresh and each poll; the private schedule helpers read the value
	 * that refreshScheduleInfo set just before calling them.
	 */
	private GregorianCalendar now;

	protected DashboardLog mLog;

	/**
	 * ScheduleManager constructor
	 *
	 * @param szRemoteHostname java.lang.String
	 */
	ScheduleManager(DashboardLog oLog, String szRemoteHostname, String szLocalHostname)
	{
		mszRemoteHostName = szRemoteHostname;
		mszLocalHostName = szLocalHostname;
		mLog = oLog;
		mPendingCollections = new Vector();
	}

	/**
	 * findCollectionsToRun - returns the pending collections whose start time has been reached
	 */
	synchronized Vector findCollectionsToRun()
	{
		Vector returnVector = new Vector();

		now = new GregorianCalendar();
		// Built from hour, minute and second only, the same way checkStartTime builds start times,
		// so before and equals compare time of day alone; a 14:30 start is due at 14:30:00 or
		// later.
		java.sql.Time current = new java.sql.Time(now.get(GregorianCalendar.HOUR_OF_DAY),
							  now.get(GregorianCalendar.MINUTE),
							  now.get(GregorianCalendar.SECOND));

		for (int i = 0; i < mPendingCollections.size(); i++)
		{
		 ScheduledCollection sc = (ScheduledCollection) mPendingCollections.elementAt(i);

		 // Check if the current collection's time is less than or equal to the current time
		 if (sc.getStartTime().before(current) || sc.getStartTime().equals(current))
			 returnVector.addElement(sc);
	    }

	    return returnVector;
	}

	/**
	 * To remove the currrently collection from Pending collections list
	 */
	synchronized void removePendingCollection(ScheduledCollection cSched)
	{
	    try{
			// removeElement removes the first equal element, and ScheduledCollection does not
			// override equals, so only the same instance handed out by this class is removed.
			mPendingCollections.removeElement(cSched);
		}
		catch(Exception e)
		{
		}
	}

	/**
	 * Returns the first pending entry whose type matches case-insensitively, or null when none
	 * does.
	 */
	synchronized ScheduledCollection findPendingCollection(String szCollectionType)
	{
		ScheduledCollection retSched = null;

		for (int i = 0; i < mPendingCollections.size(); i++)
		{
			ScheduledCollection sc = (ScheduledCollection) mPendingCollections.elementAt(i);

			if (sc.getType().equalsIgnoreCase(szCollectionType) )
			{
				return sc;
			}
		}

		return retSched;
	 }

	/** refreshScheduleInfo - rebuilds the pending collections list from the server's schedules
	 *
	 * @exception java.lang.Exception
	 *
	 */
	synchronized void refreshScheduleInfo() throws Exception
	{
		IServer svRet = null;

		DashboardLog.println(3, "Refreshing schedule data ...");

		// Connect to the Dashboard server, trying up to five times
		for(int i = 0; i < 5; i++)
		{
			try
			{
				// Attempts follow one another with no delay; only the fifth failure is rethrown,
				// as a new Exception carrying just the message, and the list keeps its old entries
				// because it is cleared only after a connection succeeds.
				svRet = FrameworkUtilities.connectToDashboardServer(mszRemoteHostName);
				break;
			}
			catch(Exception e)
			{
				if(i==4)
				{
					throw new Exception(e.getMessage());
				}
			}
		}


		now = new GregorianCalendar();
		// Clearing means schedules dropped on the server disappear; an entry already started and
		// removed is added again if its start minute has not yet passed.
		mPendingCollections.removeAllElements();

		IApplication srv = svRet.systemLogon("dashsysID");
		IScheduleMDs schedMDs = srv.getScheduleMDs(mszLocalHostName);
		
		if(schedMDs != null)
		{
			for (int i = 0; i < schedMDs.getSize();++i)
			{
				// For RdsiAgent collection types, the domain name of the source's Rdsi agent
				// replaces the literal agent type in the ScheduledCollection.
				ICollectionTypeMD ctMD = srv.getCollectionTypeMD(schedMDs.getItem(i).getCollectionTypeName());
				String agentType = ctMD.getAgentType();
				if ( agentType.equals("RdsiAgent") )
				{
					agentType = srv.getRdsiAgentMD( ctMD.getSourceTypeMDName() ).getDomainName();
				}
				processSchedule(schedMDs.getItem(i),agentType);
			}
		}
		
		//check if running on server only, return "127.0.0.1", need to find actual Ip address
		String thisIP = InetAddress.getByName(mszLocalHostName.trim()).getHostAddress();
		// If the local name resolves to the same address as the server, or the server name
		// resolves to loopback, schedules registered for the server itself are loaded into this
		// same list.
		String collectorIP = InetAddress.getByName(mszRemoteHostName.trim()).getHostAddress();
		if(thisIP.equalsIgnoreCase(collectorIP)||collectorIP.equals("127.0.0.1"))
		{
			//get appServer schedule MDs		
			schedMDs = srv.getScheduleMDs("<ProjectConsole Server>");
		
			if(schedMDs != null)
			{
				for (int i = 0; i < schedMDs.getSize();++i)
				{
					ICollectionTypeMD ctMD = srv.getCollectionTypeMD(schedMDs.getItem(i).getCollectionTypeName());
					String agentType = ctMD.getAgentType();
					if ( agentType.equals("RdsiAgent") )
					{
						agentType = srv.getRdsiAgentMD( ctMD.getSourceTypeMDName() ).getDomainName();
					}
					processSchedule(schedMDs.getItem(i),agentType);
				}
			}
		}
		
		srv.logout();
	}

	private void processSchedule(IScheduleMD aSchedule, String szAgentType) throws RemoteException
	{
		com.bravoria.dashboard.utilities.DashboardLog.println(3, "Processing scheduled collection " + aSchedule.getCollectionTypeName());
		com.bravoria.dashboard.utilities.DashboardLog.println(3, "Schedule type : " + aSchedule.getScheduleType());
		
		java.sql.Time startTime = null;
		String szType = aSchedule.getScheduleType();

		// Type names compare case-insensitively; an unrecognised type leaves startTime null, so
		// the schedule is not added.
		if ( szType.equalsIgnoreCase("Once") )
			startTime = processScheduleOnce(aSchedule);

		else if ( szType.equalsIgnoreCase("Daily") )
			startTime = processScheduleDaily(aSchedule);

		else if ( szType.equalsIgnoreCase("Weekly") )
			startTime = processScheduleWeekly(aSchedule);

		else if ( szType.equalsIgnoreCase("Monthly") )
			startTime = processScheduleMonthly(aSchedule);

		if (startTime != null)
		{
			ScheduledCollection sc = new ScheduledCollection(aSchedule.getCollectionTypeName(),szAgentType,startTime);
			com.bravoria.dashboard.utilities.DashboardLog.println(3, "Adding collection " + sc.getType() + " to pending list");
			// Each schedule due today adds its own entry, so two schedules for one collection type
			// both appear and findPendingCollection returns the one added first.
			mPendingCollections.addElement(sc);
		}

		return;
	}

	/**
	 * Due only when today's year, month and day equal the stored start date; the month is compared
	 * with GregorianCalendar.MONTH, where January is 0, so the stored month must count the same
	 * way.
	 */
	private java.sql.Time processScheduleOnce(IScheduleMD aSchedule) throws RemoteException
	{

		// Check if the collection's start date is equal to the current date
		if (now.get(GregorianCalendar.YEAR) == Integer.parseInt(aSchedule.getStartYear()) )
		if (now.get(GregorianCalendar.MONTH) == Integer.parseInt(aSchedule.getStartMonth()) )
		if (now.get(GregorianCalendar.DAY_OF_MONTH) == Integer.parseInt(aSchedule.getStartDay()) )
			return checkStartTime(aSchedule);

		return null;
	}

	/**
	 * Checks run in order and the first failure returns null: start date reached, then day
	 * interval, then start minute.
	 */
	private java.sql.Time processScheduleDaily(IScheduleMD aSchedule)
	{

		if ( checkStartDate(aSchedule) == false )
			return null;

		if ( checkRepeatInterval(aSchedule, GregorianCalendar.DAY_OF_YEAR) == false )
			return null;

		return checkStartTime(aSchedule);
	}

	private java.sql.Time processScheduleWeekly(IScheduleMD aSchedule)
	{
		if ( checkStartDate(aSchedule) == false )
			return null;

		if ( checkRepeatInterval(aSchedule, GregorianCalendar.WEEK_OF_YEAR) == false )
			return null;

		// Parse the days of week
		try
		{
			String szDays = aSchedule.getDays();
			// An empty list allows every day; a RemoteException from getDays is swallowed below
			// and also skips the filter.
			if ( szDays.equals("") == false )
			{
				boolean bFound = false;

				StringTokenizer st = new StringTokenizer(szDays, ";");
				int k = st.countTokens();
				for (int j=0; j<k; j++)
				{
					String szDay = st.nextToken();
					// Days are numbered as in DAY_OF_WEEK, Sunday 1 to Saturday 7, so "2;4"
					// matches only Monday and Wednesday; a non-numeric token throws
					// NumberFormatException, which the catch does not cover.
					if ( now.get(GregorianCalendar.DAY_OF_WEEK) == Integer.parseInt(szDay))
					{
						bFound = true;
						break;
					}
				}

				if (!bFound)
				return null;
			}
		}
		catch (java.rmi.RemoteException exRmi) {}

		return checkStartTime(aSchedule);
	}

	private java.sql.Time processScheduleMonthly(IScheduleMD aSchedule)
	{
		if ( checkStartDate(aSchedule) == false )
			return null;

		if ( checkRepeatInterval(aSchedule, GregorianCalendar.MONTH) == false )
			return null;

		// Parse the months of year
		try
		{
			String szMonths = aSchedule.getMonthsOfYear();
			if ( szMonths.equals("") == false )
			{
				boolean bFound = false;

				StringTokenizer st = new StringTokenizer(szMonths, ";");
				int k = st.countTokens();
				for (int j=0; j<k; j++)
				{
					String szMonth = st.nextToken();
					// Months compare against GregorianCalendar.MONTH, so "0;6" means January and
					// July.
					if ( now.get(GregorianCalendar.MONTH) == Integer.parseInt(szMonth))
					{
						bFound = true;
						break;
					}
				}

				if (!bFound)
					return null;
			}
		}
		catch (java.rmi.RemoteException exRmi) {}

		// Parse the days of month
		try
		{
			String szDays = aSchedule.getDays();
			if ( szDays.equals("") == false )
			{
				boolean bFound = false;

				StringTokenizer st = new StringTokenizer(szDays, ";");
				int k = st.countTokens();
				for (int j=0; j<k; j++)
				{
					String szDay = st.nextToken();
					// Days compare against the 1-based DATE field, so a listed 31 never matches in
					// shorter months.
					if ( now.get(GregorianCalendar.DATE) == Integer.parseInt(szDay))
					{
						bFound = true;
						break;
					}
				}

				if (!bFound)
					return null;
			}
			else
			{
				// With no days listed, the schedule runs only on the day of month of its start
				// date.
				if (Integer.parseInt(aSchedule.getStartDay()) != now.get(GregorianCalendar.DATE))
					return null;
			}
		}
		catch (java.rmi.RemoteException exRmi) {}

		return checkStartTime(aSchedule);
	}

	/** checkStartTime - returns the schedule's start time if it is not earlier than the current minute

	 @param aSchedule IScheduleMD
	 @return java.sql.Time, or null
	 */
	private java.sql.Time checkStartTime(IScheduleMD aSchedule)
	{
		try
		{
			// Seconds are zeroed so a start equal to the current minute still counts: at 14:30:45
			// a 14:30 start is returned and a 14:29 start gives null.
			java.sql.Time current = new java.sql.Time(	now.get(GregorianCalendar.HOUR_OF_DAY),
								now.get(GregorianCalendar.MINUTE),
								0);

			java.sql.Time startTime = new java.sql.Time(Integer.parseInt(aSchedule.getStartHour()),
							Integer.parseInt(aSchedule.getStartMinute()),
							0);

			if (startTime.before(current))
			{
				return null;
			}
			else
			{
				return startTime;
			}
		}
		catch (Exception e)
		{
			// A parse or remote failure drops the schedule until the next refresh.
			return null;
		}

	}

	/** checkRepeatInterval
	 *
	 * @param aSchedule IScheduleMD
	 * @return boolean
	 */
	private boolean checkRepeatInterval(IScheduleMD aSchedule,int nInterval)
	{
		try
		{
			// Both -1 and 1 mean every period, so the last-run date is not read.
			if (Integer.parseInt(aSchedule.getRepeatInterval()) == -1 || Integer.parseInt(aSchedule.getRepeatInterval()) == 1)
				return true;

			// Look at the collection's schedule definition to determine if it is scheduled today
			// i.e. do we have to calculate last run - only if an interval is defined
			int nYear = Integer.parseInt(aSchedule.getLastRunYear());
			int nMonth = Integer.parseInt(aSchedule.getLastRunMonth());
			int nDay = Integer.parseInt(aSchedule.getLastRunDay());

			// Never been run
			if (nYear == -1 || nMonth == -1 || nDay == -1)
				return true;

			// Add the repeat interval to the last run date to get the next run date
			GregorianCalendar calNextRun = new GregorianCalendar(nYear, nMonth, nDay);
			// nInterval is the Calendar field to step: DAY_OF_YEAR, WEEK_OF_YEAR or MONTH. A last
			// run on 10 March with a daily interval of 3 gives 13 March at midnight, due from that
			// day. Monthly and weekly results then move back to the start of their period:
			// interval 2 after a run on 20 May gives 20 July, then 1 July.
			calNextRun.add(nInterval, Integer.parseInt(aSchedule.getRepeatInterval()));

			// Move the next run back to the start of its period
			if (nInterval == GregorianCalendar.MONTH)
				calNextRun.set(GregorianCalendar.DAY_OF_MONTH, 1);
			else if (nInterval == GregorianCalendar.WEEK_OF_YEAR)
				calNextRun.set(GregorianCalendar.DAY_OF_WEEK, calNextRun.getFirstDayOfWeek());

			// Due once the period of the next run has been reached
			if (!calNextRun.after(now))
			{
				return true;
			}
		}
		catch(Exception e)
		{
			// Any failure, such as a non-numeric last-run field, is printed to standard output and
			// treated as due.
			System.out.println(e.getMessage());
			return true;
		}

		return false;
	}

	/** checkStartDate
	 *
	 * @param aSchedule IScheduleMD
	 * @return boolean
	 */
	private boolean checkStartDate(IScheduleMD aSchedule)
	{
		try
		{
			// The deprecated java.sql.Date constructor takes the year as an offset from 1900, but
			// both dates are built the same way, so their order still holds; the month is 0-based
			// on both sides.
			java.sql.Date nstartDate = new java.sql.Date (	Integer.parseInt(aSchedule.getStartYear()),
									Integer.parseInt(aSchedule.getStartMonth()),
									Integer.parseInt(aSchedule.getStartDay()));
			java.sql.Date ncurrent = new java.sql.Date (	now.get(GregorianCalendar.YEAR),
									now.get(GregorianCalendar.MONTH),
									now.get(GregorianCalendar.DAY_OF_MONTH));
			if ( nstartDate.after(ncurrent) == false )
				return true;
			else
				return false;
		}
		catch (Exception e)
		{
			// An unreadable start date counts as already reached.
			return true;
		}
	}

}
