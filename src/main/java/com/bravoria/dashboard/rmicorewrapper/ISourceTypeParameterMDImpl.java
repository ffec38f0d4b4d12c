/*
 * Exposes one core SourceTypeParameterMD to remote clients by forwarding every call to it. Each
 * method calls the same-named method on the wrapped object. If that call throws CoreException, the
 * method logs it through DashboardLog and rethrows a RemoteException built from its message. The
 * class keeps no state of its own beyond the wrapped object, so every read and write goes straight
 * to the core model.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeParameterMD;
import com.bravoria.dashboard.coreobjectmodel.SourceTypeParameterMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Servant class for ISourceTypeParameterMD.
 **/
public class ISourceTypeParameterMDImpl extends UnicastRemoteObject
	implements ISourceTypeParameterMD {
	/**
	 * Set once by the constructor and used by every method. A null here would show up as
	 * NullPointerException on the first call, which the CoreException handlers do not catch.
	 */
	protected SourceTypeParameterMD mItemMD;

	//////////////////////////////////////////////////////////////////////////////////////	
	public ISourceTypeParameterMDImpl(SourceTypeParameterMD pMD)
		throws RemoteException {
		// The UnicastRemoteObject constructor has already exported this object by the time this
		// assignment runs.
		mItemMD = pMD;
	}

	//////////////////////////////////////////////////////////////////////////////////////	
	// ISourceTypeParameterMD
	//////////////////////////////////////////////////////////////////////////////////////	

	public String getName() throws RemoteException {
		// Every method repeats this shape: the core call runs inside try and only CoreException is
		// translated. Other runtime exceptions pass through without being logged.
		try {
			return (mItemMD.getName());
		} catch (CoreException ex) {
			DashboardLog.printException(ex);
			// The new RemoteException carries the CoreException's message but not the exception
			// itself as its cause. Remote callers see the text only, and the full exception
			// reaches the log just above.
			throw new RemoteException(ex.getMessage());
		}
	}

	public String getValue() throws RemoteException {
		try {
			return (mItemMD.getValue());
		} catch (CoreException ex) {
			DashboardLog.printException(ex);
			throw new RemoteException(ex.getMessage());
		}
	}

	public String getDescription() throws RemoteException {
		try {
			return (mItemMD.getDescription());
		} catch (CoreException ex) {
			DashboardLog.printException(ex);
			throw new RemoteException(ex.getMessage());
		}
	}

	public String getInternalID() throws RemoteException {
		try {
			return (mItemMD.getInternalID());
		} catch (CoreException ex) {
			DashboardLog.printException(ex);
			throw new RemoteException(ex.getMessage());
		}
	}

	public void setName(String pName) throws RemoteException {
		try {
			// The name is passed on unchanged. Any validation or rejection is left to
			// SourceTypeParameterMD and comes back as CoreException.
			mItemMD.setName(pName);
		} catch (CoreException ex) {
			DashboardLog.printException(ex);
			throw new RemoteException(ex.getMessage());
		}
	}

	public void setValue(String pValue) throws RemoteException {
		try {
			mItemMD.setValue(pValue);
		} catch (CoreException ex) {
			DashboardLog.printException(ex);
			throw new RemoteException(ex.getMessage());
		}
	}

	public void setDescription(String pDescription) throws RemoteException {
		try {
			mItemMD.setDescription(pDescription);
		} catch (CoreException ex) {
			DashboardLog.printException(ex);
			throw new RemoteException(ex.getMessage());
		}
	}

	public void set(String pName,
		String pValue) throws RemoteException {
		try {
			// Both strings are forwarded in their given order. The effect of set is decided
			// entirely by the wrapped object.
			mItemMD.set(pName, pValue);
		} catch (CoreException ex) {
			DashboardLog.printException(ex);
			throw new RemoteException(ex.getMessage());
		}
	}

	public void delete() throws RemoteException {
		try {
			// Deletes through the core object. This method does not unexport the wrapper, which
			// keeps its reference to the deleted object.
			mItemMD.delete();
		} catch (CoreException ex) {
			DashboardLog.printException(ex);
			throw new RemoteException(ex.getMessage());
		}
	}
	
	///////////////////////////////////////////////////////////////////////////	
	public int getSequence() throws RemoteException {
		try {
			// The sequence value is returned as the core object reports it, with no adjustment
			// here.
			return (mItemMD.getSequence());
		} catch (CoreException ex) {
			DashboardLog.printException(ex);
			throw new RemoteException(ex.getMessage());
		}
	}
	
	///////////////////////////////////////////////////////////////////////////
	public void setSequence(int pValue) throws RemoteException {
		try {
			// The int is forwarded without any range check in this class.
			mItemMD.setSequence(pValue);
		} catch (CoreException ex) {
			DashboardLog.printException(ex);
			throw new RemoteException(ex.getMessage());
		}
	}

	///////////////////////////////////////////////////////////////////////////	
	public int getSemanticType() throws RemoteException {
		try {
			return (mItemMD.getSemanticType());
		} catch (CoreException ex) {
			DashboardLog.printException(ex);
			throw new RemoteException(ex.getMessage());
		}
	}
	
	///////////////////////////////////////////////////////////////////////////
	public void setSemanticType(int pValue) throws RemoteException {
		try {
			// The semantic type is forwarded unchecked, like the sequence, and the core object
			// decides which values it accepts.
			mItemMD.setSemanticType(pValue);
		} catch (CoreException ex) {
			DashboardLog.printException(ex);
			throw new RemoteException(ex.getMessage());
		}
	}
		
	
	///////////////////////////////////////////////////////////////////////////	
	public String getArtifactTypeName() throws RemoteException {
		try {
			// Read-only through this wrapper: the class has no setter for the artifact type name.
			return (mItemMD.getArtifactTypeName());
		} catch (CoreException ex) {
			DashboardLog.printException(ex);
			throw new RemoteException(ex.getMessage());
		}
	}

	///////////////////////////////////////////////////////////////////////////	
	public String getParamName() throws RemoteException {
		try {
			// Also read-only here, since the class offers no matching setter for the parameter
			// name.
			return (mItemMD.getParamName());
		} catch (CoreException ex) {
			DashboardLog.printException(ex);
			throw new RemoteException(ex.getMessage());
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////////////	
}
