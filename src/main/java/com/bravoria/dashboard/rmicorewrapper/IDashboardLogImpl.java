package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IDashboardLog;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * This implementation of the Core DashboardLog interface exposes RMI calls.
 * @see IDashboardLog
 */
public class IDashboardLogImpl extends UnicastRemoteObject implements IDashboardLog
{
    /**
     * The wrapped log, stored as given with no null check.
     */
    protected DashboardLog mItemMD;

    public IDashboardLogImpl(DashboardLog logMD) throws RemoteException
    {
        mItemMD = logMD;
    }
	
	/**
	 * This is an implementation of the IDashboardLog.println(int, String) method
	 * @see IDashboardLog
	 */
	public void println(int level, String message) throws RemoteException
	{
	    // Remote messages go through forcePrintln rather than println, with level and text passed
	    // unchanged.
	    mItemMD.forcePrintln(level, message);
	}
	
	/**
	 * This is an implementation of the IDashboardLog.printStackTrace(int) method
	 * @see IDashboardLog
	 */
	public void printStackTrace(int level) throws RemoteException
	{
	    // This likewise uses forcePrintStackTrace and passes the level unchanged.
	    mItemMD.forcePrintStackTrace(level);
	}
}
