package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryFieldFilterMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryFilterNodeMD;
import com.bravoria.dashboard.coreobjectmodel.AnalyzerQueryFilterNodeMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

/**
 * Remote wrapper around a node of an analyzer query's filter tree.
 */
public class IAnalyzerQueryFilterNodeMDImpl extends UnicastRemoteObject implements IAnalyzerQueryFilterNodeMD
{
    protected AnalyzerQueryFilterNodeMD mItemMD;

    public IAnalyzerQueryFilterNodeMDImpl(AnalyzerQueryFilterNodeMD md) throws RemoteException
    {
        mItemMD = md;
    }

    public int getBoolOp() throws RemoteException
    {
        try
        {
            return mItemMD.getBoolOp();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setBoolOp(int inValue) throws RemoteException
    {
        try
        {
            mItemMD.setBoolOp(inValue);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public int getChildCount() throws RemoteException
    {
        try
        {
            return mItemMD.getChildCount();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IAnalyzerQueryFilterNodeMD AddChild(int inBoolOp) throws RemoteException
    {
        try
        {
            return new IAnalyzerQueryFilterNodeMDImpl(mItemMD.AddChild(inBoolOp));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void DeleteChild(int inChildIndex) throws RemoteException
    {
        try
        {
            mItemMD.DeleteChild(inChildIndex);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IAnalyzerQueryFilterNodeMD GetChild(int inIndex) throws RemoteException
    {
        try
        {
            return new IAnalyzerQueryFilterNodeMDImpl(mItemMD.GetChild(inIndex));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IAnalyzerQueryFilterNodeMD getParent() throws RemoteException
    {
        try
        {
            AnalyzerQueryFilterNodeMD parent = mItemMD.getParent();
            // the root node has no parent
            return (parent == null) ? null : new IAnalyzerQueryFilterNodeMDImpl(parent);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public int getFieldFilterCount() throws RemoteException
    {
        try
        {
            return mItemMD.getFieldFilterCount();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IAnalyzerQueryFieldFilterMD getFieldFilter(int inIndex) throws RemoteException
    {
        try
        {
            return new IAnalyzerQueryFieldFilterMDImpl(mItemMD.getFieldFilter(inIndex));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IAnalyzerQueryFieldFilterMD createFieldFilter(String inFieldPath, String inStringExpression, int inCompOp, Vector inValues) throws RemoteException
    {
        try
        {
            return new IAnalyzerQueryFieldFilterMDImpl(mItemMD.createFieldFilter(inFieldPath, inStringExpression, inCompOp, inValues));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void deleteFieldFilter(int inIndex) throws RemoteException
    {
        try
        {
            mItemMD.deleteFieldFilter(inIndex);
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }
}
