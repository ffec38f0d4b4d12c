/*
 * Exposes one server-side SodaFieldQueryMD object over RMI by forwarding each remote getter,
 * setter, save and delete to the instance held in mItemMD. All methods follow one pattern: call
 * the core object, and if it throws CoreException, log it with DashboardLog.printException and
 * throw a RemoteException built from the message alone, so the client sees the text but not the
 * original exception as cause. Exceptions other than CoreException are not caught and pass out
 * unchanged. The wrapper keeps no state of its own beyond the reference, so every value a client
 * reads comes straight from the wrapped object at the time of the call.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD;
import com.bravoria.dashboard.coreobjectmodel.SodaFieldQueryMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

public class ISodaFieldQueryMDImpl extends java.rmi.server.UnicastRemoteObject
									implements ISodaFieldQueryMD {
	// members
	protected SodaFieldQueryMD 		mItemMD = null;

	// --------------------------------------
	// construction
	// --------------------------------------
	public ISodaFieldQueryMDImpl( SodaFieldQueryMD val ) throws java.rmi.RemoteException {
		// Stores the reference exactly as given, with no copy and no null check; a null here makes
		// every later remote call fail with NullPointerException. The implicit UnicastRemoteObject
		// constructor has already exported this object on an anonymous port before this line runs,
		// which is where the declared RemoteException can come from.
		mItemMD = val;
	}
	
	
	// --------------------------------------
	// methods
	// --------------------------------------
	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD#getName()
	 */
	public String getName() throws java.rmi.RemoteException {
		String strContent;
		
		try {
			// The returned String, including null, goes back to the client as is; nothing here
			// trims or checks it.
			strContent = mItemMD.getName();
		}
        catch ( CoreException e ) {
            DashboardLog.printException(e);
 			// Only the message crosses to the client; the CoreException itself is logged on the
 			// server and then dropped, so its stack trace is seen only in the server log.
 			throw new java.rmi.RemoteException( e.getMessage() );
        }
		
		return strContent;
	}
	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD#getDescription()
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
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD#getInternalID()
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
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD#setName(java.lang.String)
	 */
	public void setName(String val) throws java.rmi.RemoteException {
		try {
		    // The value is forwarded unchanged, null included; any validation happens in the
		    // wrapped object, and a rejection reaches the client only as a RemoteException
		    // message.
		    mItemMD.setName(val);
		}
	    catch ( CoreException e ) {
            DashboardLog.printException(e);
			throw new java.rmi.RemoteException( e.getMessage() );
	    }
	}

	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD#setDescription(java.lang.String)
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
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD#set(java.lang.String, java.lang.String)
	 */
	public void set(String strNS, String strVal) throws java.rmi.RemoteException {
		try {
		    // Both strings are forwarded in the order received, strNS first and strVal second;
		    // this wrapper adds no check on either.
		    mItemMD.set(strNS, strVal);
		}
	    catch ( CoreException e ) {
            DashboardLog.printException(e);
			throw new java.rmi.RemoteException( e.getMessage() );
	    }
	}

	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD#getReturnType()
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
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD#setReturnType(java.lang.String)
	 */
	public void setReturnType( String strContent ) throws java.rmi.RemoteException {
		try {
		    // Setters change only the wrapped object; whether the change is stored depends on a
		    // later call to save.
		    mItemMD.setReturnType( strContent );
		}
	    catch ( CoreException e ) {
            DashboardLog.printException(e);
			throw new java.rmi.RemoteException( e.getMessage() );
	    }
	}
	
	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD#getSourceFieldName()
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
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD#setSourceFieldName(java.lang.String)
	 */
	public void setSourceFieldName( String strContent ) throws java.rmi.RemoteException {
		try {
		    // Forwarded unchanged, like the other setters.
		    mItemMD.setSourceFieldName( strContent );
		}
	    catch ( CoreException e ) {
            DashboardLog.printException(e);
			throw new java.rmi.RemoteException( e.getMessage() );
	    }
	}
	
	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD#getParentID()
	 */	
	public String getParentID() throws java.rmi.RemoteException {
		String strContent;
		
		try {
			strContent = mItemMD.getParentID();
		}
        catch ( CoreException e ) {
            DashboardLog.printException(e);
 			throw new java.rmi.RemoteException( e.getMessage() );
        }
		
		return strContent;
	}
		
	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD#setParentID(java.lang.String)
	 */	
	public void setParentID( String strContent ) throws java.rmi.RemoteException {
		try {
		    mItemMD.setParentID( strContent );
		}
	    catch ( CoreException e ) {
            DashboardLog.printException(e);
			throw new java.rmi.RemoteException( e.getMessage() );
	    }
	}
	
	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD#save()
	 */
	public void save() throws java.rmi.RemoteException {
		try {
		    // Nothing is written by this wrapper itself; the wrapped object's save decides what is
		    // stored, and any CoreException from it reaches the client only as its message.
		    mItemMD.save();
		}
	    catch ( CoreException e ) {
            DashboardLog.printException(e);
			throw new java.rmi.RemoteException( e.getMessage() );
	    }
	}
	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD#delete()
	 */
	public void delete() throws java.rmi.RemoteException {
		try {
		    // This wrapper stays exported after delete, so later remote calls still reach mItemMD
		    // and behave as the wrapped object does after its own delete.
		    mItemMD.delete();
		}
	    catch ( CoreException e ) {
            DashboardLog.printException(e);
			throw new java.rmi.RemoteException( e.getMessage() );
	    }
	}

	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD#getRelationshipType()
	 */
	public int getRelationshipType() throws java.rmi.RemoteException {
		int		nType;

		try {
			// The int is returned as the core object gives it, with no range check or mapping.
			nType = mItemMD.getRelationshipType();
		}
	    catch ( CoreException e ) {
            DashboardLog.printException(e);
			throw new java.rmi.RemoteException( e.getMessage() );
	    }

		return nType; 
	}
	/* (non-Javadoc)
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD#setRelationshipType(int)
	 */
	public void setRelationshipType( int nType ) throws java.rmi.RemoteException {
		try {
			// Passed through unchanged; any accepted range is decided by the wrapped object.
			mItemMD.setRelationshipType( nType );
		}
	    catch ( CoreException e ) {
            DashboardLog.printException(e);
 			throw new java.rmi.RemoteException( e.getMessage() );
	    }
	}
}
