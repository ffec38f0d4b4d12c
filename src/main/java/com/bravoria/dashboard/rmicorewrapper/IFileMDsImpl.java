/*
 * Exposes a FileMDs collection over RMI by forwarding each call to the wrapped collection. Lookups
 * and creation wrap the FileMD they get back in a new IFileMDImpl. A CoreException is logged and
 * rethrown as a RemoteException that carries its message.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IFileMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFileMDs;
import com.bravoria.dashboard.coreobjectmodel.FileMD;
import com.bravoria.dashboard.coreobjectmodel.FileMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class IFileMDsImpl extends UnicastRemoteObject
	implements IFileMDs {

	/**
	 * Every call delegates to this collection. The constructor sets it and no method checks it for
	 * null.
	 */
	protected FileMDs mCollMDs;

	public IFileMDsImpl(FileMDs collMDs) throws RemoteException {
		// The UnicastRemoteObject constructor exports this object, which is why construction can
		// throw RemoteException.
		super();
		mCollMDs = collMDs;
	}

	public int getSize() throws RemoteException {
		try {
			return mCollMDs.getSize();
		} catch (CoreException ce) {
			DashboardLog.printException(ce);
			throw new RemoteException(ce.getMessage());
		}
	}
        
        public IFileMD getItem(String name) throws RemoteException {
            try {
                FileMD mdFile = mCollMDs.getItem(name);
                // A new wrapper is created on every call, so two lookups of the same name return
                // two distinct IFileMDImpl objects.
                return new IFileMDImpl(mdFile);
            } catch (CoreException ce) {
                DashboardLog.printException(ce);
                throw new RemoteException(ce.getMessage());
            }
        }
                
        public IFileMD getItem(int i) throws RemoteException {
            try {
                FileMD mdFile = mCollMDs.getItem(i);
                return new IFileMDImpl(mdFile);
            } catch(CoreException ce) {
                DashboardLog.printException(ce);
                // Only this method passes the CoreException along as the cause. The others keep
                // just its message.
                throw new RemoteException(ce.getMessage(), ce);
            }
        }
        
        public IFileMD createItem(String name) throws RemoteException {
            try {
                FileMD mdFile = mCollMDs.createItem(name);
                return new IFileMDImpl(mdFile);
            } catch (CoreException ce) {
                DashboardLog.printException(ce);
                throw new RemoteException(ce.getMessage());
            }
        }
        
        public void removeItem(String name) throws RemoteException {
            try {
                mCollMDs.removeItem(name);
            } catch (CoreException ce) {
                DashboardLog.printException(ce);
                throw new RemoteException(ce.getMessage());
            }
        }
}
