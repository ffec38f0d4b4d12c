/*
 * Exposes one server-side SodaRootQueryMD object over RMI, forwarding each remote call to the
 * instance held in mItemMD. Getters and setters cover name, description, internal ID, source type,
 * return type and source field name, plus a two-string set, save and delete. Every method turns a
 * CoreException into a RemoteException that keeps only the message text, after logging it with
 * DashboardLog.printException; other exceptions are not caught and pass out unchanged.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ISodaRootQueryMD;
import com.bravoria.dashboard.coreobjectmodel.SodaRootQueryMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

public class ISodaRootQueryMDImpl extends java.rmi.server.UnicastRemoteObject
									implements ISodaRootQueryMD {
	// members
	protected SodaRootQueryMD 		mItemMD = null;

	// --------------------------------------
	// construction
	// --------------------------------------
	public ISodaRootQueryMDImpl( SodaRootQueryMD val ) throws java.rmi.RemoteException {
		// Stores the reference as given, without copying or a null check; a null makes every later
		// call fail with NullPointerException. The implicit UnicastRemoteObject constructor has
		// already exported this object, which is where the declared RemoteException can come from.
		mItemMD = val;
	}
	
	
	// --------------------------------------
	// methods
	// --------------------------------------
	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaRootQueryMD#getName()
	 */
	public String getName() throws java.rmi.RemoteException {
		String strContent;
		
		try {
			// Each read goes to the wrapped object at call time, so the client always sees its
			// current value, null included.
			strContent = mItemMD.getName();
		}
        catch ( CoreException e ) {
            DashboardLog.printException(e);
 			// The CoreException is logged here and then dropped; the client gets a RemoteException
 			// carrying only its message.
 			throw new java.rmi.RemoteException( e.getMessage() );
        }
		
		return strContent;
	}
	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaRootQueryMD#getDescription()
	 */
	public String getDescription() throws java.rmi.RemoteException {
		String strContent;
		
		try {
			strContent = mItemMD.getDescription();
		}
        catch ( CoreException e ) {
            DashboardLog.printException(e);
 			throw new java.rmi.RemoteException( e.getMessage() );
        }
		
		return strContent;
	}
	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaRootQueryMD#setName(java.lang.String)
	 */
	public void setName(String val) throws java.rmi.RemoteException {
		try {
		    // Forwarded unchanged; any rule on allowed names is enforced by the wrapped object,
		    // not here.
		    mItemMD.setName(val);
		}
	    catch ( CoreException e ) {
            DashboardLog.printException(e);
 			throw new java.rmi.RemoteException( e.getMessage() );
	    }
	}

	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaRootQueryMD#getInternalID()
	 */
	public String getInternalID() throws java.rmi.RemoteException {
		String strContent;
		
		try {
			strContent = mItemMD.getInternalID();
		}
        catch ( CoreException e ) {
            DashboardLog.printException(e);
 			throw new java.rmi.RemoteException( e.getMessage() );
        }
		
		return strContent;
	}

	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaRootQueryMD#setDescription(java.lang.String)
	 */
	public void setDescription(String val) throws java.rmi.RemoteException {
		try {
		    mItemMD.setDescription(val);
		}
	    catch ( CoreException e ) {
            DashboardLog.printException(e);
 			throw new java.rmi.RemoteException( e.getMessage() );
	    }
	}

	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaRootQueryMD#set(java.lang.String, java.lang.String)
	 */
	public void set(String strNS, String strVal) throws java.rmi.RemoteException {
		try {
		    // Both strings are forwarded in the order received, strNS first and strVal second,
		    // with no check on either.
		    mItemMD.set(strNS, strVal);
		}
	    catch ( CoreException e ) {
            DashboardLog.printException(e);
 			throw new java.rmi.RemoteException( e.getMessage() );
	    }
	}
	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaRootQueryMD#getSourceType()
	 */
	public String getSourceType() throws java.rmi.RemoteException {
		String strContent;
		try {
			// Returned exactly as the core object gives it; no mapping of source types is done
			// here.
			strContent = mItemMD.getSourceType();
		}
        catch ( CoreException e ) {
            DashboardLog.printException(e);
 			throw new java.rmi.RemoteException( e.getMessage() );
        }
		return strContent;
	}
		
	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaRootQueryMD#setSourceType(java.lang.String)
	 */
	public void setSourceType( String strContent ) throws java.rmi.RemoteException {
		try {
		    // Setters change only the wrapped object; whether the change is stored depends on a
		    // later call to save.
		    mItemMD.setSourceType( strContent );
		}
	    catch ( CoreException e ) {
            DashboardLog.printException(e);
			throw new java.rmi.RemoteException( e.getMessage() );
	    }
	}
	
	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaRootQueryMD#getReturnType()
	 */
	public String getReturnType() throws java.rmi.RemoteException {
		String strContent;
		
		try {
			strContent = mItemMD.getReturnType();
		}
        catch ( CoreException e ) {
            DashboardLog.printException(e);
 			throw new java.rmi.RemoteException( e.getMessage() );
        }
		
		return strContent;
	}
	
	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaRootQueryMD#setReturnType(java.lang.String)
	 */
	public void setReturnType( String strContent ) throws java.rmi.RemoteException {
		try {
		    // Passed through unchanged, like the other setters.
		    mItemMD.setReturnType( strContent );
		}
	    catch ( CoreException e ) {
            DashboardLog.printException(e);
			throw new java.rmi.RemoteException( e.getMessage() );
	    }
	}
	
	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaRootQueryMD#getSourceFieldName()
	 */
	public String getSourceFieldName() throws java.rmi.RemoteException {
		String strContent;
		
		try {
			strContent = mItemMD.getSourceFieldName();
		}
        catch ( CoreException e ) {
            DashboardLog.printException(e);
 			throw new java.rmi.RemoteException( e.getMessage() );
        }
		
		return strContent;
	}
	
	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaRootQueryMD#setSourceFieldName(java.lang.String)
	 */
	public void setSourceFieldName( String strContent ) throws java.rmi.RemoteException {
		try {
		    mItemMD.setSourceFieldName( strContent );
		}
	    catch ( CoreException e ) {
            DashboardLog.printException(e);
			throw new java.rmi.RemoteException( e.getMessage() );
	    }
	}
	
	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaRootQueryMD#save()
	 */
	public void save() throws java.rmi.RemoteException {
		try {
		    // Nothing is stored by this wrapper itself; the wrapped object's save decides what is
		    // written, and a failure reaches the client only as its message.
		    mItemMD.save();
		}
	    catch ( CoreException e ) {
            DashboardLog.printException(e);
 			throw new java.rmi.RemoteException( e.getMessage() );
	    }
	}
	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaRootQueryMD#delete()
	 */
	public void delete() throws java.rmi.RemoteException {
		try {
		    // The wrapper stays exported after delete, so later remote calls still reach mItemMD
		    // and behave as the wrapped object does after its own delete.
		    mItemMD.delete();
		}
	    catch ( CoreException e ) {
            DashboardLog.printException(e);
 			throw new java.rmi.RemoteException( e.getMessage() );
	    }
	}
}
