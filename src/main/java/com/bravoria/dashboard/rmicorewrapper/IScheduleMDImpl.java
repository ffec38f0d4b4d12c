/*
 * Exposes one ScheduleMD object to remote callers over Java RMI by wrapping it in an exported
 * remote object. Each remote method forwards its arguments straight to the wrapped instance and
 * returns the result unchanged. A CoreException raised by the core object is written to
 * DashboardLog and then rethrown as a RemoteException, so clients see the RMI exception type;
 * other exceptions pass through untouched. No state is kept here beyond the wrapped reference, so
 * call order and validation are whatever ScheduleMD enforces.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IScheduleMD;
import com.bravoria.dashboard.coreobjectmodel.ScheduleMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

/**
 * Calls may arrive concurrently on RMI threads, and nothing here is synchronized, so thread-safety
 * rests entirely on ScheduleMD.
 */
public class IScheduleMDImpl extends UnicastRemoteObject implements IScheduleMD{

  /**
   * Receives every forwarded call; it is set once in the constructor and never replaced here, and
   * a null value makes each method fail with NullPointerException rather than RemoteException,
   * because only CoreException is caught.
   */
  protected ScheduleMD mItemMD;
  
  public IScheduleMDImpl(ScheduleMD itemMD)  throws RemoteException
  {
	// The UnicastRemoteObject constructor exports this object on an anonymous port, so export
	// happens before mItemMD is assigned on the next line.
	super();
	mItemMD = itemMD;
  }

  public String getName()  throws RemoteException
  {
    // Starts as null only to satisfy definite assignment; the catch block always throws, so the
    // value returned is always what ScheduleMD returned, which may itself be null.
    String retval = null;
    try
    {
	    retval = mItemMD.getName();
    }
    catch(CoreException e)
    {
        DashboardLog.printException(e);
        // Only the message crosses the wire; the CoreException and its stack trace survive only in
        // the server log, which is why it is printed before rethrowing.
        throw(new RemoteException(e.getMessage()));
    }
    return retval;
  }

  public String getDescription()  throws RemoteException
  {
    String retval = null;
    try
    {
	    retval = mItemMD.getDescription();
    }
    catch(CoreException e)
    {
        DashboardLog.printException(e);
        throw(new RemoteException(e.getMessage()));
    }
    return retval;
  }
  
  
  /**
   * Like the other getters, this forwards without caching, so each remote call reaches ScheduleMD
   * again and sees its current value.
   */
  public String getInternalID() throws RemoteException
  {
    String retval = null;
    try
    {
      retval = mItemMD.getInternalID();
    }
    catch(CoreException e)
    {
        DashboardLog.printException(e);
        throw(new RemoteException(e.getMessage()));
    }
    return retval;
  }
  
  
  public void setName(String name)  throws RemoteException
  {
    try{
	    mItemMD.setName(name);
    }
    catch(CoreException e)
    {
        DashboardLog.printException(e);
        throw(new RemoteException(e.getMessage()));
    }
  }
  
  
  
  public void setDescription(String description)  throws RemoteException
  {
    try{
	    mItemMD.setDescription(description);
    }
    catch(CoreException e)
    {
        DashboardLog.printException(e);
        throw(new RemoteException(e.getMessage()));
    }
  }
  
  
  
 
  /**
   * The key and value are passed through as given, with no null or empty check, so which keys are
   * accepted is decided by ScheduleMD.
   */
  public void set(String key, String val)  throws RemoteException
  {
    try
    {
    	mItemMD.set(key, val);
    }
    catch(CoreException e)
    {
        DashboardLog.printException(e);
        throw(new RemoteException(e.getMessage()));
    }
  }
  

  
  /**
   * Month, day, year, hour and minute of the start time each have their own setter, so setting a
   * full start time takes five remote calls, and nothing here rolls back the fields already set if
   * a later call fails.
   */
  public void setStartMonth(String startMonth)  throws RemoteException
  {
    try{
		mItemMD.setStartMonth(startMonth);}
    catch(CoreException e)
    {
        DashboardLog.printException(e);
        throw(new RemoteException(e.getMessage()));
    }
  }
  public String getStartMonth()  throws RemoteException
  {
    String retval = null;
    try
    {
	    retval = mItemMD.getStartMonth();
    }
    catch(CoreException e)
    {
        DashboardLog.printException(e);
        throw(new RemoteException(e.getMessage()));
    }
    return retval;
  }
  

  
  public void setStartDay(String startDay)  throws RemoteException
  {
    try{
		mItemMD.setStartDay(startDay);}
    catch(CoreException e)
    {
        DashboardLog.printException(e);
        throw(new RemoteException(e.getMessage()));
    }
  }
  public String getStartDay()  throws RemoteException
  {
    String retval = null;
    try
    {
	    retval = mItemMD.getStartDay();
    }
    catch(CoreException e)
    {
        DashboardLog.printException(e);
        throw(new RemoteException(e.getMessage()));
    }
    return retval;
  }
  
  
  public void setStartYear(String startYear)  throws RemoteException
  {
    try{
		mItemMD.setStartYear(startYear);}
    catch(CoreException e)
    {
        DashboardLog.printException(e);
        throw(new RemoteException(e.getMessage()));
    }
  }
  public String getStartYear()  throws RemoteException
  {
    String retval = null;
    try
    {
	    retval = mItemMD.getStartYear();
    }
    catch(CoreException e)
    {
        DashboardLog.printException(e);
        throw(new RemoteException(e.getMessage()));
    }
    return retval;
  }


  public void setStartHour(String startHour)  throws RemoteException
  {
    try{
		mItemMD.setStartHour(startHour);}
    catch(CoreException e)
    {
        DashboardLog.printException(e);
        throw(new RemoteException(e.getMessage()));
    }
  }
  public String getStartHour()  throws RemoteException
  {
    String retval = null;
    try
    {
	    retval = mItemMD.getStartHour();
    }
    catch(CoreException e)
    {
        DashboardLog.printException(e);
        throw(new RemoteException(e.getMessage()));
    }
    return retval;
  }


  public void setStartMinute(String startMinute)  throws RemoteException
  {
    try{
		mItemMD.setStartMinute(startMinute);}
    catch(CoreException e)
    {
        DashboardLog.printException(e);
        throw(new RemoteException(e.getMessage()));
    }
  }
  public String getStartMinute()  throws RemoteException
  {
    String retval = null;
    try
    {
	    retval = mItemMD.getStartMinute();
    }
    catch(CoreException e)
    {
        DashboardLog.printException(e);
        throw(new RemoteException(e.getMessage()));
    }
    return retval;
  }
  
  
  /**
   * The interval travels as a string; any parsing or range check happens inside ScheduleMD, and a
   * rejection there reaches the client as a RemoteException carrying the CoreException message.
   */
  public void setRepeatInterval(String repeatInterval) throws RemoteException
  {
	try
	{
		mItemMD.setRepeatInterval(repeatInterval);
	}
	catch(CoreException e)
	{
        DashboardLog.printException(e);
        throw(new RemoteException(e.getMessage()));
	}
  }
  public String getRepeatInterval() throws RemoteException
  {
	String retval = null;
	try
	{
		retval = mItemMD.getRepeatInterval();
	}
	catch(CoreException e)
	{
        DashboardLog.printException(e);
		throw(new RemoteException(e.getMessage()));
	}
	return retval;
  }
  
  
  /**
   * Forwarded as a single string; its format and any validation are left to ScheduleMD.
   */
  public void setDays(String days) throws RemoteException
	{
		try
		{
			mItemMD.setDays(days);
		}
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			throw(new RemoteException(e.getMessage()));
       
		}
  }
  
  public String getDays() throws RemoteException
  {
	String retval = null;
	try
	{
		retval = mItemMD.getDays();
	}
	catch(CoreException e)
	{
		DashboardLog.printException(e);
		throw(new RemoteException(e.getMessage()));
       
	}
	return retval;
  }

  
  public void setMonthsOfYear(String months) throws RemoteException
	{
		try
		{
			mItemMD.setMonthsOfYear(months);
		}
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			throw(new RemoteException(e.getMessage()));
       
		}
  }
  

  
  public String getMonthsOfYear() throws RemoteException
  {
	String retval = null;
	try
	{
		retval = mItemMD.getMonthsOfYear();
	}
	catch(CoreException e)
	{
		DashboardLog.printException(e);
		throw(new RemoteException(e.getMessage()));
       
	}
	return retval;
  }

  
  /**
   * Same pattern as the start-time setters: month, day and year are applied by separate calls,
   * with no rollback here if a later one fails.
   */
  public void setLastRunMonth(String month) throws RemoteException
	{
		try
		{
			mItemMD.setLastRunMonth(month);
		}
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			throw(new RemoteException(e.getMessage()));
       
		}
  }
  

  public String getLastRunMonth() throws RemoteException
  {
	String retval = null;
	try
	{
		retval = mItemMD.getLastRunMonth();
	}
	catch(CoreException e)
	{
		DashboardLog.printException(e);
		throw(new RemoteException(e.getMessage()));
       
	}
	return retval;
  }
  
  
  public void setLastRunDay(String day) throws RemoteException
	{
		try
		{
			mItemMD.setLastRunDay(day);
		}
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			throw(new RemoteException(e.getMessage()));
       
		}
  }
  
  
  public String getLastRunDay() throws RemoteException
  {
	String retval = null;
	try
	{
		retval = mItemMD.getLastRunDay();
	}
	catch(CoreException e)
	{
		DashboardLog.printException(e);
		throw(new RemoteException(e.getMessage()));
       
	}
	return retval;
  }


	public void setLastRunYear(String year) throws RemoteException
	{
		try
		{
			mItemMD.setLastRunYear(year);
		}
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			throw(new RemoteException(e.getMessage()));
       
		}
  }
  
  
	public String getLastRunYear() throws RemoteException
	{
		String retval = null;
		try
		{
			retval = mItemMD.getLastRunYear();
		}
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			throw(new RemoteException(e.getMessage()));
       
		}
		return retval;
	}
  
  
	/**
	 * Forwarded as a free-form string; no check against a set of allowed values is made in this
	 * class.
	 */
	public void setScheduleType(String scheduleType)  throws RemoteException
	{
		try
		{
			mItemMD.setScheduleType(scheduleType);
		}
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			throw(new RemoteException(e.getMessage()));
		}
	}
	
	public String getScheduleType() throws RemoteException
	{
		String retval = null;
		try
		{
			retval = mItemMD.getScheduleType();
		}
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			throw(new RemoteException(e.getMessage()));
       
		}
		return retval;
	}
	
	
	
	public void setCollectionTypeName(String type) throws RemoteException
	{
	try{
			mItemMD.setCollectionTypeName(type);
		}
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			throw(new RemoteException(e.getMessage()));
       
		}
	}


	public String getCollectionTypeName() throws RemoteException
	{
		String retval = null;
		try
		{
			retval = mItemMD.getCollectionTypeName();
		}
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			throw(new RemoteException(e.getMessage()));
       
		}
		return retval;
	}
  
  
	/**
	 * Returns the Vector produced by ScheduleMD as is; over RMI the client receives a serialized
	 * copy, so changes the client makes to it do not reach the server, and every element must be
	 * serializable or remote for the call to complete.
	 */
	public Vector getItems(String[] itemTypes)  throws RemoteException
	{
		Vector retval = null;
		try
		{
		retval = mItemMD.getItems(itemTypes);
		}
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			// Unlike the other methods, this one attaches the CoreException as the cause, so a
			// client can inspect it, provided that the exception's class is available on the
			// client when the RemoteException is unmarshalled.
			throw(new RemoteException(e.getMessage(), e));
		}
		return retval;
	}
  
  
	/**
	 * Deletion is forwarded to the core object, but this wrapper stays exported afterwards, so
	 * later calls still reach mItemMD and their outcome depends on how ScheduleMD behaves after
	 * delete.
	 */
	public void delete() throws RemoteException
	{
		try
		{
			mItemMD.delete();
		}
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			throw(new RemoteException(e.getMessage()));
       
		}
   }
}
