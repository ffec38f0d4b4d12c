/*
 * Client-side holder for one data-collection log record on the server. Each getProperty call first
 * returns the value cached in the DocumentData base. On a miss it lazily fetches the remote log
 * object through the server application, reads the matching field, caches it with setPropertyEx
 * and returns it, with nulls turned into empty strings. refresh re-reads rows inserted each time,
 * and re-reads status, finish time and error fields only once the run is no longer "active".
 * delete, undoCollection and stopCollection act on the server copy looked up by instance ID, while
 * Duration is derived locally from the start and finish times.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionLogMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionParameterMDs;
import com.bravoria.dashboard.framework.DashboardDocument;
import com.bravoria.dashboard.framework.FrameworkUtilities;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.Image;
import java.sql.Timestamp;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.Timer;

/**			
 * Handles requests for DataCollector data on the server.
 */
public class CollectionLogMDDataObj extends DocumentData {

	/**
	 * Remote log object, fetched lazily on the first uncached property read of a record that is
	 * not new, and set back to null after a successful delete.
	 */
	public ICollectionLogMD mObj				= null;
	/**
	 * Server application used by getProperty for lazy lookups; only the name/value constructor
	 * sets it, so lazy fetches depend on that constructor having been used.
	 */
	public IApplication		mApp				= null;
	protected Timer			statusTimer			= null;


	public void refresh()
	{
		// Any remote failure is swallowed, leaving the values already cached unchanged.
		try
		{
			// Looks the log up afresh by instance ID instead of reusing mObj, so each call sees
			// the server's current values; a null result makes every value read below empty.
			ICollectionLogMD logMD	= DashboardDocument.getServerApplicationObject().getCollectionLogMD((String)getProperty(STATE_INSTANCE_ID));						

			String tempVal = new String("");
			if(logMD != null)
				tempVal = logMD.getRowsInserted();
			
			if(tempVal == null)
				tempVal = new String("");
			
			// Rows inserted is written only when it differs from the cached value, so an unchanged
			// count is not rewritten.
			if(!tempVal.equals(((String)getProperty(STATE_ROWS_INSERTED))))
			{
				setPropertyEx(STATE_ROWS_INSERTED, tempVal);
			}
				
			tempVal = new String("");
			if(logMD != null)
				tempVal = logMD.getStatus();
			
			if(tempVal == null)
				tempVal = new String("");
			
			// While the run still reports "active" (any case), status, finish time and error
			// fields keep their cached values; any other status, including the empty one from a
			// null lookup, copies all four in one pass.
			if(!tempVal.equalsIgnoreCase("active"))
			{
				setPropertyEx(STATE_STATUS, tempVal);

				tempVal = new String("");
				if(logMD != null)
					tempVal = logMD.getFinishTime();
				if(tempVal == null)
					tempVal = new String("");
				setPropertyEx(STATE_FINISH_TIME, tempVal);

				tempVal = new String("");
				if(logMD != null)
					tempVal = logMD.getErrorCode();
				if(tempVal == null)
					tempVal = new String("");
				setPropertyEx(STATE_ERROR_CODE, tempVal);

				tempVal = new String("");
				if(logMD != null)
					tempVal = logMD.getErrorMessage();
				if(tempVal == null)
					tempVal = new String("");
				setPropertyEx(STATE_ERROR_MESSAGE, tempVal);
			}
		}
		catch(Exception e)
		{
		}
	}
	
	/**
	 * Wraps an already-fetched remote log; mApp stays null here, so lazy reads work only while
	 * mObj is set.
	 */
	public CollectionLogMDDataObj(ICollectionLogMD obj)
	{
		mObj = obj;
	}		

	/**
	 * Seeds properties from parallel name/value arrays (a values array shorter than names throws),
	 * then marks the record existing and clean so the seeded values do not count as edits.
	 */
	public CollectionLogMDDataObj(String names[], Object values[])
	{
		for(int i = 0; i < names.length; i++)
		{
			setPropertyEx(names[i], values[i]);
		}
		mApp = DashboardDocument.getServerApplicationObject();
		// Not new, so later cache misses fetch mObj from the server by instance ID.
		setAsNew(false);
		setDirty(false);
	}
		
	/**
	 * A new record never triggers a server lookup in getProperty, so its unseeded text properties
	 * read as empty strings.
	 */
	public CollectionLogMDDataObj()
	{
		setAsNew(true);
		mObj = null;
	}

	public static final String STATE_NAME 			= "CollectionLogName";
	public static final String STATE_INSTANCE_ID 	= "CollectionLogID";
	public static final String STATE_HOST_NAME 		= "CollectionLogHostName";
	public static final String STATE_STATUS 		= "CollectionLogStatus";
	public static final String STATE_START_TIME		= "CollectionLogStartTime";
	public static final String STATE_FINISH_TIME	= "CollectionLogFinishTime";
	public static final String STATE_DURATION		= "Duration";
	public static final String STATE_ERROR_CODE		= "ErrorCode";
	public static final String STATE_ERROR_MESSAGE	= "ErrorMessage";
	public static final String STATE_ROWS_INSERTED	= "CollectionLogRowsInserted";
	public static final String STATE_AGENT_TYPE		= "AgentType";
	public static final String STATE_SOURCE_TYPE	= "SourceType";
	public static final String STATE_STARTUP_COMMANDS	= "StatrupCommands";
	public static final String STATE_SHUTDOWN_COMMANDS	= "ShutdownCommands";
	public static final String STATE_PARAMETERS		= "Parameters";	
	public static final String STATE_LEAF_ICON		= "LeafIcon";
	public static final String STATE_DEFAULT_ICON	= "DefaultIcon";
	/**
	 * Divisors for the Duration breakdown in getProperty.
	 */
	public static final int SECONDS_PER_DAY = 86400;
	public static final int SECONDS_PER_HOUR = 3600;
	public static final int SECONDS_PER_MINUTE = 60;
	public static final String STATE_PROJECT_NAME	= "CollectionProjectName";

	/**
	 * Only these names are listed; duration, error, rows, command, type and parameter values are
	 * still readable by name through getProperty.
	 */
	public String[] getPropertyNames()
	{
		return new String[] {STATE_NAME, STATE_INSTANCE_ID, STATE_HOST_NAME, STATE_STATUS,
				STATE_START_TIME, STATE_FINISH_TIME, STATE_PROJECT_NAME, STATE_LEAF_ICON, STATE_DEFAULT_ICON};
	}
		
	/**
	 * Cache first, then compute, cache and return, so each server read happens once per property
	 * while the value stays cached; an unrecognised name returns null and any exception falls back
	 * to the base value.
	 */
	public Object getProperty(String name)
	{			
		try
		{	
			Object returnValue = null;
			returnValue = super.getProperty(name);

			if(returnValue != null)
			{
				return returnValue;
			}
			else if(name.equals(STATE_NAME))
			{
				// The nested getProperty(STATE_INSTANCE_ID) only yields a usable ID if one is
				// already cached or mObj is set.
				if(!isNew() && mObj == null)
				{
					mObj = mApp.getCollectionLogMD((String)getProperty(STATE_INSTANCE_ID));					
				}
				String tempVal = new String("");
				// Name is collection type, underscore, start time: type "Sales" with start "12.5"
				// gives "Sales_12.5", which the trim below cuts to "Sales_12"; with no server
				// object the name stays empty.
				if(mObj != null) tempVal = mObj.getCollectionType() + "_" + mObj.getStarttime();
				if(tempVal == null) tempVal = new String("");

				// drop everything from the last '.' on
				int logLoc = tempVal.lastIndexOf(".");
				// No dot keeps the whole string.
				if(logLoc == -1) logLoc = tempVal.length();

				String fileName = tempVal.substring(0, logLoc);				
				setPropertyEx(STATE_NAME, fileName);
				return fileName;
			}
			else if(name.equals(STATE_INSTANCE_ID))
			{
				// Reads the base cache directly, since calling getProperty here would recurse into
				// this same branch; with no cached ID and no mObj, no lookup happens and the ID
				// resolves to an empty string.
				String storedID = (String)super.getProperty(STATE_INSTANCE_ID);
				if(!isNew() && mObj == null && storedID != null)
				{
					mObj = mApp.getCollectionLogMD(storedID);					
				}
				String tempVal = new String("");
				if(mObj != null) tempVal = mObj.getInternalID();
				if(tempVal == null) tempVal = new String("");

				setPropertyEx(STATE_INSTANCE_ID, tempVal);
				return tempVal;
			}
			else if(name.equals(STATE_HOST_NAME))
			{
				if(!isNew() && mObj == null)
				{
					mObj = mApp.getCollectionLogMD((String)getProperty(STATE_INSTANCE_ID));					
				}
				String tempVal = new String("");
				if(mObj != null) tempVal = mObj.getHostname();
				if(tempVal == null) tempVal = new String("");

				setPropertyEx(STATE_HOST_NAME, tempVal);
				return tempVal;
			}
			else if(name.equals(STATE_STATUS))
			{
				if(!isNew() && mObj == null)
				{
					mObj = mApp.getCollectionLogMD((String)getProperty(STATE_INSTANCE_ID));					
				}
				String tempVal = new String("");
				if(mObj != null) tempVal = mObj.getStatus();
				if(tempVal == null) tempVal = new String("");

				setPropertyEx(STATE_STATUS, tempVal);
				return tempVal;
			}
			else if(name.equals(STATE_START_TIME))
			{
				if(!isNew() && mObj == null)
				{
					mObj = mApp.getCollectionLogMD((String)getProperty(STATE_INSTANCE_ID));					
				}
				String tempVal = new String("");
				if(mObj != null) tempVal = mObj.getStarttime();
				if(tempVal == null) tempVal = new String("");

				setPropertyEx(STATE_START_TIME, tempVal);
				return tempVal;
			}
			else if(name.equals(STATE_FINISH_TIME))
			{
				if(!isNew() && mObj == null)
				{
					mObj = mApp.getCollectionLogMD((String)getProperty(STATE_INSTANCE_ID));					
				}
				String tempVal = new String("");
				if(mObj != null) tempVal = mObj.getFinishTime();
				if(tempVal == null) tempVal = new String("");

				setPropertyEx(STATE_FINISH_TIME, tempVal);
				return tempVal;
			}
			else if(name.equals(STATE_DURATION))
			{
				// Get the startTime and endTime
				String sTime = (String)getProperty(STATE_START_TIME);
				// Both times go through getProperty and may trigger server fetches; if either is
				// empty the empty result is returned without caching, so it is recomputed on the
				// next call.
				String eTime = (String)getProperty(STATE_FINISH_TIME);
			
				// only calculate if values are available
				if(sTime.length() == 0 || eTime.length() == 0)
					return "";
				
				// Convert to long
				java.sql.Timestamp sTS = java.sql.Timestamp.valueOf(sTime);
				// Timestamp.valueOf throws on text not in its timestamp form, which the outer
				// catch turns into the base value; dividing by 1000 keeps whole seconds.
				long sval = sTS.getTime() / 1000;

				java.sql.Timestamp eTS = java.sql.Timestamp.valueOf(eTime);
				long eval = eTS.getTime() / 1000;

				int diff = (int)eval - (int)sval;
				
				// find days
				int days = diff / SECONDS_PER_DAY;
				// E.g. 90061 seconds: 1 day with 3661 left, then 1 hour with 61 left, then 1
				// minute with 1 second left.
				diff = diff % SECONDS_PER_DAY;

				// find hours
				int hours = diff / SECONDS_PER_HOUR;
				diff = diff % SECONDS_PER_HOUR;
				
				// find minutes
				int minutes = diff / SECONDS_PER_MINUTE;
				diff = diff % SECONDS_PER_MINUTE;

				// set seconds
				int seconds = diff;
				
				String tempVal = "";				
				// Each part is padded to two digits, so the example reads "1 01:01:01"; hours stay
				// below 24 because days are split off first.
				tempVal += hours < 10 ? "0" + hours : "" + hours;
				tempVal += ":";
				tempVal += minutes < 10 ? "0" + minutes : "" + minutes;
				tempVal += ":";
				tempVal += seconds < 10 ? "0" + seconds : "" + seconds;
				// The day count is prefixed only when non-zero, so shorter runs show just
				// hh:mm:ss.
				if(days != 0)
					tempVal = days + " " + tempVal;
								
				setPropertyEx(STATE_DURATION, tempVal);
				return tempVal;
			}
			else if(name.equals(STATE_ERROR_CODE))
			{
				if(!isNew() && mObj == null)
				{
					mObj = mApp.getCollectionLogMD((String)getProperty(STATE_INSTANCE_ID));					
				}
				String tempVal = new String("");
				if(mObj != null) tempVal = mObj.getErrorCode();
				if(tempVal == null) tempVal = new String("");

				setPropertyEx(STATE_ERROR_CODE, tempVal);
				return tempVal;
			}
			else if(name.equals(STATE_ERROR_MESSAGE))
			{
				if(!isNew() && mObj == null)
				{
					mObj = mApp.getCollectionLogMD((String)getProperty(STATE_INSTANCE_ID));					
				}
				String tempVal = new String("");
				if(mObj != null) tempVal = mObj.getErrorMessage();
				if(tempVal == null) tempVal = new String("");

				setPropertyEx(STATE_ERROR_MESSAGE, tempVal);
				return tempVal;
			}
			else if(name.equals(STATE_ROWS_INSERTED))
			{
				if(!isNew() && mObj == null)
				{
					mObj = mApp.getCollectionLogMD((String)getProperty(STATE_INSTANCE_ID));					
				}
				String tempVal = new String("");
				if(mObj != null) tempVal = mObj.getRowsInserted();
				if(tempVal == null) tempVal = new String("");

				setPropertyEx(STATE_ROWS_INSERTED, tempVal);
				return tempVal;
			}
			else if(name.equals(STATE_AGENT_TYPE))
			{
				if(!isNew() && mObj == null)
				{
					mObj = mApp.getCollectionLogMD((String)getProperty(STATE_INSTANCE_ID));					
				}
				String tempVal = new String("");
				if(mObj != null) tempVal = mObj.getAgentType();
				if(tempVal == null) tempVal = new String("");

				setPropertyEx(STATE_AGENT_TYPE, tempVal);
				return tempVal;
			}
			else if(name.equals(STATE_SOURCE_TYPE))
			{
				if(!isNew() && mObj == null)
				{
					mObj = mApp.getCollectionLogMD((String)getProperty(STATE_INSTANCE_ID));					
				}
				String tempVal = new String("");
				if(mObj != null) tempVal = mObj.getSourceType();
				if(tempVal == null) tempVal = new String("");

				setPropertyEx(STATE_SOURCE_TYPE, tempVal);
				return tempVal;
			}
			else if(name.equals(STATE_STARTUP_COMMANDS))
			{
				if(!isNew() && mObj == null)
				{
					mObj = mApp.getCollectionLogMD((String)getProperty(STATE_INSTANCE_ID));					
				}
				String tempVal = new String("");
				if(mObj != null) tempVal = mObj.getStartupCommands();
				if(tempVal == null) tempVal = new String("");

				setPropertyEx(STATE_STARTUP_COMMANDS, tempVal);
				return tempVal;
			}
			else if(name.equals(STATE_SHUTDOWN_COMMANDS))
			{
				if(!isNew() && mObj == null)
				{
					mObj = mApp.getCollectionLogMD((String)getProperty(STATE_INSTANCE_ID));					
				}
				String tempVal = new String("");
				if(mObj != null) tempVal = mObj.getShutdownCommands();
				if(tempVal == null) tempVal = new String("");

				setPropertyEx(STATE_SHUTDOWN_COMMANDS, tempVal);
				return tempVal;
			}
			else if(name == STATE_PARAMETERS)
			{
				// Wraps the server's parameter collection in a new data collection object; with no
				// server object it returns null and caches nothing, so the next call tries again.
				if(!isNew() && mObj == null)
				{
					mObj = mApp.getCollectionLogMD((String)getProperty(STATE_INSTANCE_ID));					
				}

				CollectionParameterMDDataCollObj returnObj = null;
								
				if(mObj != null) 
				{
					ICollectionParameterMDs params = mObj.getCollectionParameterMDs();

					returnObj = new CollectionParameterMDDataCollObj(params);
					
					setPropertyEx(STATE_PARAMETERS, returnObj);
				}
				
				return returnObj;
			}
			else if(name == STATE_DEFAULT_ICON || name == STATE_LEAF_ICON)
			{		
				// Both icon properties share one image, loaded from the jar under the file name in
				// the resource bundle; caching both at once lets a later request for either hit
				// the cache.
				ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle();
				Image img = null;
		
				img = ResourceLoaderHelper.getImageFromJar(ResourceLoaderHelper.getMessage(bundle, "IDS_COLLECTION_LOG_ICON_FILE_NAME"));
		
				ImageIcon retval = new ImageIcon(img);
		
				setPropertyEx(STATE_LEAF_ICON, retval);
				setPropertyEx(STATE_DEFAULT_ICON, retval);
		
				return retval;
			}
			else if(name.equals(STATE_PROJECT_NAME))
			{
				if(!isNew() && mObj == null)
				{
					mObj = mApp.getCollectionLogMD((String)getProperty(STATE_INSTANCE_ID));					
				}
				String tempVal = new String("");
				if(mObj != null) tempVal = mObj.getProjectName();
				if(tempVal == null) tempVal = new String("");

				setPropertyEx(STATE_PROJECT_NAME, tempVal);
				return tempVal;
			}

		}
		catch(Exception e)
		{
			// Any failure, remote or parsing, returns whatever the base cache holds, possibly
			// null.
			return super.getProperty(name);
		}
		// Reached only for names that no branch handles.
		return null;		
	}

	/**
	 * Does nothing, so no edits to this record are sent to the server.
	 */
	public void save()
	{
	}

	public boolean delete()
	{
		return delete(true);
	}
	
	/**
	 * Re-fetches the server object by ID before deleting it; a failed lookup or delete shows the
	 * framework delete error and returns false.
	 */
	public boolean delete(boolean deleteLogFile)
	{
		try
		{
			IApplication app = DashboardDocument.getServerApplicationObject();
		
			mObj = app.getCollectionLogMD((String)getProperty(STATE_INSTANCE_ID));
			mObj.delete();

			// The log-file call needs the ID as an int; a non-numeric ID or any other log-file
			// error is ignored, so the record deletion still counts as success.
			if (deleteLogFile) {
				try {
					// remove the log file on the collector host
					app.getProxy().deleteLogFile((String)getProperty(STATE_HOST_NAME),Integer.parseInt((String)getProperty(STATE_INSTANCE_ID)));
				} catch (Exception e) {
					// Ignore exceptions
				}
			}
			
			// Drops the reference to the deleted server object.
			mObj = null;
		}
		catch(Exception e)
		{
			FrameworkUtilities.displayDeleteError(e.getMessage());
			return false;
		}
		return true;
	}

	public int undoCollection()
	{
		try
		{
			// Returns the server's result; if the lookup or undo throws, it prints the exception
			// and returns 0.
			return DashboardDocument.getServerApplicationObject().getCollectionLogMD((String)getProperty(STATE_INSTANCE_ID)).undoCollection();
		}
		catch(Exception e)
		{
			System.out.println("Exception caught during undoCollection: " + e);
			return 0;
		}
	}

	public boolean stopCollection()
	{
		// Default: ask the user to confirm, then refresh after stopping.
		return stopCollection(true, true);
	}
	
	/**
	 * Returns true on every path, including a declined dialog or a failed stop, so the return
	 * value does not tell these outcomes apart.
	 */
	public boolean stopCollection(boolean doMessage, boolean updateData)
	{
		if(doMessage)
		{
			String dc_name = (String)getProperty(STATE_NAME);

			String processMsg[] = {dc_name};
			ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle();

			String message = ResourceLoaderHelper.GetMessage(bundle, "IDS_STOP_TASK_MESSAGE", processMsg);
			String title = ResourceLoaderHelper.getMessage(bundle, "IDS_STOP_TASK_TITLE");
			// 0: yes/no option; anything but "yes" cancels
			int choice = OptionPaneEx.showConfirmDialog(message,title,0);
			// Declining returns before the server is contacted.
			if(choice != 0)
			{
				return true;
			}
		}

		try
		{
			IApplication app = DashboardDocument.getServerApplicationObject();

			// Stop request goes to the proxy by host name and numeric ID; a parse or remote error
			// skips the status change and refresh below.
			app.getProxy().stopCollection((String)getProperty(STATE_HOST_NAME), Integer.parseInt((String)getProperty(STATE_INSTANCE_ID)));

			// Set locally before refresh, which replaces it with the server's status only if that
			// is no longer "active".
			setPropertyEx(STATE_STATUS, "ABORTED");

			if(updateData)
			{
				refresh();
			}			
		}
		catch(Exception e)
		{
		}		
		return true;
	}
	
	public String toString()
	{
		// Returns the derived name, which can trigger a server lookup on first use.
		return (String)getProperty(STATE_NAME);
	}
}
