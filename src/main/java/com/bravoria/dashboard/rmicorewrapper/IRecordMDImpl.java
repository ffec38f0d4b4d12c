/*
 * Exposes one RecordMD to remote callers by forwarding each IRecordMD method to it. Plain getters
 * and setters pass values straight through. getKeywordMDs, getValueMDs, createKeywordMD and
 * createValueMD wrap the core object they get back in a new IKeywordMDsImpl, IValueMDsImpl,
 * IKeywordMDImpl or IValueMDImpl, so callers can go on to the record's keywords and values
 * remotely. Every CoreException is logged through DashboardLog and rethrown as a RemoteException
 * that holds only its message.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IKeywordMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IKeywordMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IRecordMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IValueMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IValueMDs;
import com.bravoria.dashboard.coreobjectmodel.KeywordMD;
import com.bravoria.dashboard.coreobjectmodel.KeywordMDs;
import com.bravoria.dashboard.coreobjectmodel.RecordMD;
import com.bravoria.dashboard.coreobjectmodel.ValueMD;
import com.bravoria.dashboard.coreobjectmodel.ValueMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class IRecordMDImpl extends UnicastRemoteObject implements IRecordMD {
    /**
     * The record is held by reference. The setters, save and delete all act on this same object,
     * and every wrapper returned by the collection and create methods is built from objects it
     * hands back.
     */
    protected RecordMD mItemMD;

    /**
     * Exporting happens in the implicit UnicastRemoteObject constructor, which runs before the
     * field is assigned; the record is not checked for null.
     */
    public IRecordMDImpl(RecordMD theItemMD) throws RemoteException {
        this.mItemMD = theItemMD;
    }

    @Override // com.bravoria.dashboard.clientinterfaces.rmi.IRecordMD
    public String getName() throws RemoteException {
        try {
            return this.mItemMD.getName();
        } catch (CoreException ex) {
            DashboardLog.printException(ex);
            // The RemoteException carries the CoreException's message but not the exception
            // itself. The full exception is seen only through what DashboardLog.printException
            // records; every method in this class follows the same pattern.
            throw new RemoteException(ex.getMessage());
        }
    }

    @Override // com.bravoria.dashboard.clientinterfaces.rmi.IRecordMD
    public String getDescription() throws RemoteException {
        try {
            return this.mItemMD.getDescription();
        } catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    @Override // com.bravoria.dashboard.clientinterfaces.rmi.IRecordMD
    public String getInternalID() throws RemoteException {
        try {
            return this.mItemMD.getInternalID();
        } catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    @Override // com.bravoria.dashboard.clientinterfaces.rmi.IRecordMD
    public void setName(String theName) throws RemoteException {
        try {
            this.mItemMD.setName(theName);
        } catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    @Override // com.bravoria.dashboard.clientinterfaces.rmi.IRecordMD
    public void setDescription(String theDesc) throws RemoteException {
        try {
            this.mItemMD.setDescription(theDesc);
        } catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    @Override // com.bravoria.dashboard.clientinterfaces.rmi.IRecordMD
    public void set(String theAttrName, String theValue) throws RemoteException {
        try {
            this.mItemMD.set(theAttrName, theValue);
        } catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    @Override // com.bravoria.dashboard.clientinterfaces.rmi.IRecordMD
    public IKeywordMDs getKeywordMDs() throws RemoteException {
        try {
            // A new IKeywordMDsImpl is built on each call, so two calls give two distinct objects
            // over the collection that RecordMD returns.
            KeywordMDs theOnject = this.mItemMD.getKeywordMDs();
            KeywordMDs theMDs = theOnject;
            return new IKeywordMDsImpl(theMDs);
        } catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    @Override // com.bravoria.dashboard.clientinterfaces.rmi.IRecordMD
    public IValueMDs getValueMDs() throws RemoteException {
        try {
            ValueMDs theOnject = this.mItemMD.getValueMDs();
            ValueMDs theMDs = theOnject;
            return new IValueMDsImpl(theMDs);
        } catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    @Override // com.bravoria.dashboard.clientinterfaces.rmi.IRecordMD
    public IKeywordMD createKeywordMD(String theType) throws RemoteException {
        try {
            // The type string is passed on unchecked, and the KeywordMD that RecordMD creates is
            // wrapped in a fresh IKeywordMDImpl.
            KeywordMD theOnject = this.mItemMD.createKeywordMD(theType);
            KeywordMD theMD = theOnject;
            return new IKeywordMDImpl(theMD);
        } catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    @Override // com.bravoria.dashboard.clientinterfaces.rmi.IRecordMD
    public IValueMD createValueMD(int theRunId) throws RemoteException {
        try {
            // The values follow the same pattern: the run id goes to RecordMD.createValueMD, and
            // the result is wrapped in a new IValueMDImpl.
            ValueMD theOnject = this.mItemMD.createValueMD(theRunId);
            ValueMD theMD = theOnject;
            return new IValueMDImpl(theMD);
        } catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    @Override // com.bravoria.dashboard.clientinterfaces.rmi.IRecordMD
    public String getDelimiter() throws RemoteException {
        try {
            return this.mItemMD.getDelimiter();
        } catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    @Override // com.bravoria.dashboard.clientinterfaces.rmi.IRecordMD
    public void setDelimiter(String theDelimiter) throws RemoteException {
        try {
            this.mItemMD.setDelimiter(theDelimiter);
        } catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    @Override // com.bravoria.dashboard.clientinterfaces.rmi.IRecordMD
    public int isGlobal() throws RemoteException {
        try {
            // The global flag is an int in both directions, so isGlobal and setGlobal pass it
            // through without converting it to or from a boolean.
            return this.mItemMD.isGlobal();
        } catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    @Override // com.bravoria.dashboard.clientinterfaces.rmi.IRecordMD
    public void setGlobal(int theIsGlobal) throws RemoteException {
        try {
            this.mItemMD.setGlobal(theIsGlobal);
        } catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    @Override // com.bravoria.dashboard.clientinterfaces.rmi.IRecordMD
    public void save() throws RemoteException {
        try {
            // save and delete only forward to RecordMD. A CoreException either one raises is
            // logged and becomes a RemoteException, so a failed save is reported to the caller
            // rather than swallowed.
            this.mItemMD.save();
        } catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    @Override // com.bravoria.dashboard.clientinterfaces.rmi.IRecordMD
    public void delete() throws RemoteException {
        try {
            this.mItemMD.delete();
        } catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    @Override // com.bravoria.dashboard.clientinterfaces.rmi.IRecordMD
    public void setLineNo(int theLineNo) throws RemoteException {
        try {
            // The line number is forwarded unchecked, so zero or negative values reach RecordMD as
            // given.
            this.mItemMD.setLineNo(theLineNo);
        } catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }

    @Override // com.bravoria.dashboard.clientinterfaces.rmi.IRecordMD
    public int getLineNo() throws RemoteException {
        try {
            return this.mItemMD.getLineNo();
        } catch (CoreException ex) {
            DashboardLog.printException(ex);
            throw new RemoteException(ex.getMessage());
        }
    }
}
