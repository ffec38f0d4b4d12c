/*
 * Exposes one file's metadata and content to remote callers by forwarding each method to the
 * wrapped FileMD. Every method has the same shape: call the core object, and on CoreException log
 * it through DashboardLog and throw a RemoteException built from the message alone. The client
 * therefore sees the text but not the core exception's type or stack. Besides the metadata
 * accessors, it offers reading and replacing the file content as a string and reading its length.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IFileMD;
import com.bravoria.dashboard.coreobjectmodel.FileMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class IFileMDImpl extends UnicastRemoteObject implements IFileMD {
   /**
    * This is the core file object every method delegates to; it is set once by the constructor and
    * is visible to subclasses.
    */
   protected FileMD mItemMD;

   /**
    * The implicit UnicastRemoteObject constructor exports this object for remote calls and throws
    * RemoteException if that fails.
    */
   public IFileMDImpl(FileMD itemMD) throws RemoteException {
      this.mItemMD = itemMD;
   }

   public String getName() throws RemoteException {
      try {
         return this.mItemMD.getName();
      } catch (CoreException e) {
         DashboardLog.printException(e);
         throw new RemoteException(e.getMessage());
      }
   }

   public String getDescription() throws RemoteException {
      try {
         return this.mItemMD.getDescription();
      } catch (CoreException e) {
         DashboardLog.printException(e);
         throw new RemoteException(e.getMessage());
      }
   }

   public String getInternalID() throws RemoteException {
      try {
         return this.mItemMD.getInternalID();
      } catch (CoreException e) {
         DashboardLog.printException(e);
         throw new RemoteException(e.getMessage());
      }
   }

   public void setName(String name) throws RemoteException {
      try {
         this.mItemMD.setName(name);
      } catch (CoreException e) {
         DashboardLog.printException(e);
         throw new RemoteException(e.getMessage());
      }
   }

   public void setDescription(String description) throws RemoteException {
      try {
         this.mItemMD.setDescription(description);
      } catch (CoreException e) {
         DashboardLog.printException(e);
         throw new RemoteException(e.getMessage());
      }
   }

   public String getAbsolutePath() throws RemoteException {
      try {
         return this.mItemMD.getAbsolutePath();
      } catch (CoreException e) {
         DashboardLog.printException(e);
         throw new RemoteException(e.getMessage());
      }
   }

   public String getURL() throws RemoteException {
      try {
         return this.mItemMD.getURL();
      } catch (CoreException e) {
         DashboardLog.printException(e);
         throw new RemoteException(e.getMessage());
      }
   }

   /**
    * Returns whatever the core renameTo reports; a false result is passed through as is, and only
    * a CoreException becomes a RemoteException.
    */
   public boolean renameTo(String newName) throws RemoteException {
      try {
         return this.mItemMD.renameTo(newName);
      } catch (CoreException e) {
         DashboardLog.printException(e);
         throw new RemoteException(e.getMessage());
      }
   }

   /**
    * Forwards the key and value unchanged and in the same order.
    */
   public void set(String key, String value) throws RemoteException {
      try {
         this.mItemMD.set(key, value);
      } catch (CoreException e) {
         DashboardLog.printException(e);
         throw new RemoteException(e.getMessage());
      }
   }

   public String getFileContent() throws RemoteException {
      try {
         return this.mItemMD.getFileContent();
      } catch (CoreException e) {
         DashboardLog.printException(e);
         throw new RemoteException(e.getMessage());
      }
   }

   /**
    * The whole content travels as a single String argument to the core object.
    */
   public void setFileContent(String content) throws RemoteException {
      try {
         this.mItemMD.setFileContent(content);
      } catch (CoreException e) {
         DashboardLog.printException(e);
         throw new RemoteException(e.getMessage());
      }
   }

   /**
    * The length is whatever FileMD.fileLength returns, passed through as an int.
    */
   public int fileLength() throws RemoteException {
      try {
         return this.mItemMD.fileLength();
      } catch (CoreException e) {
         DashboardLog.printException(e);
         throw new RemoteException(e.getMessage());
      }
   }

   /**
    * This only forwards to FileMD.save; what is written and where is decided there.
    */
   public void save() throws RemoteException {
      try {
         this.mItemMD.save();
      } catch (CoreException e) {
         DashboardLog.printException(e);
         throw new RemoteException(e.getMessage());
      }
   }

   public void delete() throws RemoteException {
      try {
         this.mItemMD.delete();
      } catch (CoreException e) {
         DashboardLog.printException(e);
         throw new RemoteException(e.getMessage());
      }
   }
}
