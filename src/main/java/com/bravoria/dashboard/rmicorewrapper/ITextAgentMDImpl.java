package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IRecordMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IRecordMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ITextAgentMD;
import com.bravoria.dashboard.coreobjectmodel.TextAgentMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;

/**
 * Remote wrapper around a TextAgentMD: the source type calls come from ISourceTypeMDImpl, the record calls are added here.
 */
public class ITextAgentMDImpl extends ISourceTypeMDImpl implements ITextAgentMD
{
    protected TextAgentMD mTextAgentMD;

    public ITextAgentMDImpl(TextAgentMD md) throws RemoteException
    {
        super(md);
        mTextAgentMD = md;
    }

    public void delete() throws RemoteException
    {
        try
        {
            mTextAgentMD.delete();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IRecordMDs getRecordMDs() throws RemoteException
    {
        try
        {
            return new IRecordMDsImpl(mTextAgentMD.getRecordMDs());
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public IRecordMD createRecordMD(String szRecordName) throws RemoteException
    {
        try
        {
            return new IRecordMDImpl(mTextAgentMD.createRecordMD(szRecordName));
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void save() throws RemoteException
    {
        try
        {
            mTextAgentMD.save();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void deleteRecords() throws RemoteException
    {
        try
        {
            mTextAgentMD.deleteRecords();
        }
        catch (CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }
}
