package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeMDs;
import com.bravoria.dashboard.coreobjectmodel.SodaAgentMD;
import com.bravoria.dashboard.coreobjectmodel.SourceTypeMD;
import com.bravoria.dashboard.coreobjectmodel.SourceTypeMDs;
import com.bravoria.dashboard.coreobjectmodel.TextAgentMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Servant class for ISourceTypeMDs.
 **/
public class ISourceTypeMDsImpl extends UnicastRemoteObject
	implements ISourceTypeMDs {
	/**
	 * The wrapped core collection. Every call delegates to it, and no other state is kept.
	 */
	protected SourceTypeMDs mCollMDs;

	//////////////////////////////////////////////////////////////////////////////////////	
	public ISourceTypeMDsImpl(SourceTypeMDs pMD)
		throws RemoteException {
		mCollMDs = pMD;
	}
	
	//////////////////////////////////////////////////////////////////////////////////////	
	// ISourceTypeMDs
	//////////////////////////////////////////////////////////////////////////////////////	

	/**
	 * Get the quantity of SourceTypes in the collection.
	 */

	public int getSize() throws RemoteException {
		try {
			return (mCollMDs.getSize());
		} catch (CoreException ex) {
			DashboardLog.printException(ex);
			throw new RemoteException(ex.getMessage());
		}
	}

	/**
	 * Get the source type by name
	 * @param pName a String value of the name.
	 */

	public ISourceTypeMD getItem(String pName) throws RemoteException {
		// The wrapper class follows the runtime type of the item. TextAgentMD and SodaAgentMD get
		// their own servants, and anything else falls back to ISourceTypeMDImpl. The subclass
		// checks must come before the fallback, or those items would lose their specific
		// interface.
		try {
			SourceTypeMD lSataMD = mCollMDs.getItem(pName);
			
			if (lSataMD instanceof TextAgentMD)
				return (ISourceTypeMD)new ITextAgentMDImpl((TextAgentMD)lSataMD);
			if (lSataMD instanceof SodaAgentMD)
				return (ISourceTypeMD)new ISodaAgentMDImpl((SodaAgentMD)lSataMD);
			
			// A new remote object is exported on every call, so repeated lookups of the same item
			// give the client different remote references.
			return (ISourceTypeMD)new ISourceTypeMDImpl(lSataMD);
		} catch (CoreException ex) {
			DashboardLog.printException(ex);
			throw new RemoteException(ex.getMessage());
		}
	}

	/**
	 * Get the SourceTypeMD object by index.
	 * @param pIndex the int index to the SourceTypeMD's collection
	 */

	public ISourceTypeMD getItem(int pIndex) throws RemoteException {
		// Behaves like getItem(String), except that the RemoteException here keeps the
		// CoreException as its cause. The other methods pass on only the message.
		try {

			SourceTypeMD lSataMD = mCollMDs.getItem(pIndex);
			
			if (lSataMD instanceof TextAgentMD)
				return (ISourceTypeMD)new ITextAgentMDImpl((TextAgentMD)lSataMD);
			if (lSataMD instanceof SodaAgentMD)
				return (ISourceTypeMD)new ISodaAgentMDImpl((SodaAgentMD)lSataMD);
				
			return (ISourceTypeMD)new ISourceTypeMDImpl(lSataMD);
		} catch (CoreException ex) {
			DashboardLog.printException(ex);
			throw new RemoteException(ex.getMessage(),ex);
		}
	}	

	/**
	 * Remove the source type by name
	 * @param pName a String value of the source type name.
	 */

	public void removeItem(String pName) throws RemoteException {
		// The CoreException is logged on the server and then rethrown as RemoteException carrying
		// only its message text.
		try {
			mCollMDs.removeItem(pName);
		} catch (CoreException ex) {
			DashboardLog.printException(ex);
			throw new RemoteException(ex.getMessage());
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////////////	
}
