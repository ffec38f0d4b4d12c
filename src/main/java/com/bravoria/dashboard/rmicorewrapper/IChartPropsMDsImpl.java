/*
 * Exposes a collection of chart-properties metadata over RMI by delegating to the wrapped
 * ChartPropsMDs. Lookups and creation wrap the core item in a new IChartPropsMDImpl on every call,
 * and any CoreException is logged, then rethrown as a RemoteException.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IChartPropsMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IChartPropsMDs;
import com.bravoria.dashboard.coreobjectmodel.ChartPropsMD;
import com.bravoria.dashboard.coreobjectmodel.ChartPropsMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class IChartPropsMDsImpl extends UnicastRemoteObject implements IChartPropsMDs
{
    protected ChartPropsMDs mCollMDs;

    public IChartPropsMDsImpl(ChartPropsMDs collMDs) throws RemoteException
	{
        mCollMDs = collMDs;
    } 

    public int getSize() throws RemoteException
	{
        try
		{
            return mCollMDs.getSize();
        }

		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
        }
    }

    public IChartPropsMD getItem(String name) throws RemoteException
	{
        try
		{
			// The cast requires the core collection to hold ChartPropsMD items; a
			// ClassCastException is not caught here.
			ChartPropsMD mdW  = (ChartPropsMD)mCollMDs.getItem(name);
            return new IChartPropsMDImpl(mdW);
        }

		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
        }
    }

    public IChartPropsMD getItem(int itemPos) throws RemoteException
	{
		try
		{
			ChartPropsMD item = (ChartPropsMD)mCollMDs.getItem(itemPos);
			return new IChartPropsMDImpl(item);
        }

		catch (CoreException e)
		{
			DashboardLog.printException(e);
			// Unlike getSize and the lookup by name, this handler also passes the CoreException as
			// the cause, so the client's RemoteException carries the original exception.
			throw new RemoteException(e.getMessage(),e);
        }
    }

    public IChartPropsMD createItem(String sUrl) throws RemoteException
	{
		try
		{
			// sUrl is forwarded unchanged; duplicate, empty or null values are handled, if at all,
			// by ChartPropsMDs.createItem.
			ChartPropsMD mdW  = mCollMDs.createItem(sUrl);
			return new IChartPropsMDImpl(mdW);
        }

		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage(),e);
        }
    }
}
