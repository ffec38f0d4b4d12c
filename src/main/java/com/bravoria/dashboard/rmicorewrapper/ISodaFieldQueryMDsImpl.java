/*
 * Exposes a server-side SodaFieldQueryMDs collection over RMI: the size and removal calls forward
 * to the wrapped collection, and each item lookup, by key or by index, wraps the core item it
 * finds in a new ISodaFieldQueryMDImpl so the client receives a remote object rather than the core
 * object. A CoreException from the collection is logged with DashboardLog.printException and
 * turned into a RemoteException.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMDs;
import com.bravoria.dashboard.coreobjectmodel.SodaFieldQueryMD;
import com.bravoria.dashboard.coreobjectmodel.SodaFieldQueryMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

public class ISodaFieldQueryMDsImpl extends java.rmi.server.UnicastRemoteObject
									implements ISodaFieldQueryMDs {
	// members
	protected SodaFieldQueryMDs 		mCollMDs = null;

	// --------------------------------------
	// construction
	// --------------------------------------
	public ISodaFieldQueryMDsImpl( SodaFieldQueryMDs val ) throws java.rmi.RemoteException {
		// Kept as given, without copying; every item handed out later comes from this same
		// collection.
		mCollMDs = val;
	}
	
	
	// --------------------------------------
	// methods
	// --------------------------------------
	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMDs#getSize()
	 */
	public int getSize() throws java.rmi.RemoteException {
		int nSize;
		
		try {
			nSize = mCollMDs.getSize();
		}
        catch ( CoreException e ) {
            DashboardLog.printException(e);
			throw new java.rmi.RemoteException( e.getMessage() );
        }
		
		return nSize;
	}

	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMDs#getItem(java.lang.String)
	 */
	public ISodaFieldQueryMD getItem( String strKey ) throws java.rmi.RemoteException {
		SodaFieldQueryMD		itemMD = null;
		ISodaFieldQueryMD 		rmiItemMD = null;
		
        try {
            // get the server side SODA item
            itemMD = mCollMDs.getItem( strKey );
			// pass it into the ctor of this RMI remote item
            rmiItemMD = new ISodaFieldQueryMDImpl( itemMD );
        }
        catch ( CoreException e ) {
            DashboardLog.printException(e);
 			throw new java.rmi.RemoteException( e.getMessage() );
        }
		
		return rmiItemMD;
	}

	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMDs#getItem(int)
	 */
	public ISodaFieldQueryMD getItem( int nIndex ) throws java.rmi.RemoteException {
		SodaFieldQueryMD		itemMD = null;
		ISodaFieldQueryMD 		rmiItemMD = null;
		
        try {
            // get the server side SODA item
            itemMD = mCollMDs.getItem( nIndex );
			// pass it into the ctor of this RMI remote item
            rmiItemMD = new ISodaFieldQueryMDImpl( itemMD );
        }
        catch ( CoreException e ) {
            DashboardLog.printException(e);
 			// Unlike the other methods here, this one passes the CoreException as the cause as
 			// well as its message.
 			throw new java.rmi.RemoteException( e.getMessage(), e );
        }
		
		return rmiItemMD;
	}
	
	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMDs#removeItem(java.lang.String)
	 */
	public void removeItem( String strKey ) throws java.rmi.RemoteException {
		try {
		    // The key is forwarded unchanged; wrappers already handed out for that item are not
		    // touched here.
		    mCollMDs.removeItem( strKey );
		}
	    catch ( CoreException e ) {
            DashboardLog.printException(e);
			throw new java.rmi.RemoteException( e.getMessage() );
	    }
	}
}
