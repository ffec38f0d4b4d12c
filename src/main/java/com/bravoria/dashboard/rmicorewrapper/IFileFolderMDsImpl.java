/*
 * Exposes a folder metadata collection to remote callers by delegating each call to the wrapped
 * FileFolderMDs. Items fetched or created are wrapped in a new IFileFolderMDImpl on every call.
 * Any CoreException is logged and turned into a RemoteException carrying its message.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IFileFolderMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFileFolderMDs;
import com.bravoria.dashboard.coreobjectmodel.FileFolderMD;
import com.bravoria.dashboard.coreobjectmodel.FileFolderMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class IFileFolderMDsImpl extends UnicastRemoteObject implements IFileFolderMDs {
   /**
    * This is the collection every method delegates to; it is set once by the constructor.
    */
   protected FileFolderMDs mCollMDs;

   /**
    * The implicit UnicastRemoteObject constructor exports this object for remote calls and throws
    * RemoteException if exporting fails.
    */
   public IFileFolderMDsImpl(FileFolderMDs collMDs) throws RemoteException {
      this.mCollMDs = collMDs;
   }

   public int getSize() throws RemoteException {
      try {
         return this.mCollMDs.getSize();
      } catch (CoreException e) {
         DashboardLog.printException(e);
         throw new RemoteException(e.getMessage());
      }
   }

   public IFileFolderMD getItem(String name) throws RemoteException {
      try {
         FileFolderMD item = this.mCollMDs.getItem(name);
         // A new wrapper is built on each call, so two lookups of the same name return two
         // distinct remote objects.
         return new IFileFolderMDImpl(item);
      } catch (CoreException e) {
         DashboardLog.printException(e);
         throw new RemoteException(e.getMessage());
      }
   }

   public IFileFolderMD getItem(int index) throws RemoteException {
      try {
         FileFolderMD item = this.mCollMDs.getItem(index);
         return new IFileFolderMDImpl(item);
      } catch (CoreException e) {
         DashboardLog.printException(e);
         // Unlike the other methods, this one also keeps the CoreException as the
         // RemoteException's cause, not just its message.
         throw new RemoteException(e.getMessage(), e);
      }
   }

   public IFileFolderMD createItem(String name) throws RemoteException {
      try {
         FileFolderMD item = this.mCollMDs.createItem(name);
         return new IFileFolderMDImpl(item);
      } catch (CoreException e) {
         DashboardLog.printException(e);
         throw new RemoteException(e.getMessage());
      }
   }

   public void removeItem(String name) throws RemoteException {
      try {
         this.mCollMDs.removeItem(name);
      } catch (CoreException e) {
         DashboardLog.printException(e);
         throw new RemoteException(e.getMessage());
      }
   }
}
