package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IChartPropsMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IGaugePropsMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IMetricDisplayMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IMetricDisplayMDs;
import com.bravoria.dashboard.coreobjectmodel.MetricDisplayMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote wrapper around a collection of metric displays.
 */
public class IMetricDisplayMDsImpl extends UnicastRemoteObject implements IMetricDisplayMDs
{
    protected MetricDisplayMDs mCollMDs;

    public IMetricDisplayMDsImpl(MetricDisplayMDs md) throws RemoteException
    {
        mCollMDs = md;
    }

    public String CHART() throws RemoteException
    {
        try
        {
            return mCollMDs.CHART();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String COUNTER() throws RemoteException
    {
        try
        {
            return mCollMDs.COUNTER();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public String GAUGE() throws RemoteException
    {
        try
        {
            return mCollMDs.GAUGE();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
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

    public IMetricDisplayMD getItem(String key) throws RemoteException
    {
        try
        {
            return new IMetricDisplayMDImpl(mCollMDs.getItem(key));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IMetricDisplayMD getItem(int indx) throws RemoteException
    {
        try
        {
            return new IMetricDisplayMDImpl(mCollMDs.getItem(indx));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IChartPropsMD getChartItem(int indx) throws RemoteException
    {
        try
        {
            return new IChartPropsMDImpl(mCollMDs.getChartItem(indx));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IChartPropsMD getChartItem(String key) throws RemoteException
    {
        try
        {
            return new IChartPropsMDImpl(mCollMDs.getChartItem(key));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IGaugePropsMD getGaugeItem(String key) throws RemoteException
    {
        try
        {
            return new IGaugePropsMDImpl(mCollMDs.getGaugeItem(key));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IMetricDisplayMD createItem(String metricID, String metricDisplayID) throws RemoteException
    {
        try
        {
            return new IMetricDisplayMDImpl(mCollMDs.createItem(metricID, metricDisplayID));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IMetricDisplayMD createItemAutoGen(String metricDisplayID) throws RemoteException
    {
        try
        {
            return new IMetricDisplayMDImpl(mCollMDs.createItemAutoGen(metricDisplayID));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void removeItem(String key) throws RemoteException
    {
        try
        {
            mCollMDs.removeItem(key);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }
}
