package com.bravoria.ssm.mpsj;

import com.ellavia.memsvc.SecurityContext;
import com.bravoria.ssm.ContextID;
import com.bravoria.ssm.ISession;
import com.bravoria.ssm.SecuritySessionContext;
import com.bravoria.ssm.SessionID;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpSession;

/**
 * MPSJ_SessionImpl is the expansion of the HttpSession object.
 * In addition to a regular HttpSession, this class not only stores the specific
 * application data, but also the contexts.  Each ISession (in this case, a 
 * SessionContext object) is stored in a different context. The contexts are a
 * hashtable indexed by the context name. 
 * 
 * The application doesn't have to use this object directly.
 * 
 * @see javax.servlet.http.HttpSession 
 */
public class MPSJ_SessionImpl  implements ISession, Serializable 
{

   //==============================================================//
   //				MEMBER DATA								    
   //==============================================================//

	/**
	 * The Servlet session object being wrapped
	 */
	private HttpSession 	m_httpSession;
   
    /**
	 * Holds all the contexts for this session
	 * We will use the context name as in the Key index
	 */

	private Hashtable 		m_contextCollection;
	
	/**
	 * Transient: the security context is not serialized with the session and reads as null after
	 * deserialization.
	 */
	private transient com.ellavia.memsvc.SecurityContext m_securityContext;
	
	
	//==============================================================//
	//				CONSTRUCTION							     
	//==============================================================//	


	public MPSJ_SessionImpl(HttpSession httpSession) {
		// Contexts are created lazily by getContextSpecificSession; a fresh session holds none.
		super();
		m_httpSession = httpSession;
		m_contextCollection = new Hashtable();
	}


	//===========================================================> INTERFACE ISession
	
	
    /**
     * @see com.bravoria.ssm.ISession#getAttribute(String)
     */
	public Object getAttribute(String name) {
		// Plain attributes go straight to the wrapped HttpSession and are separate from the
		// per-context attribute tables.
		return m_httpSession.getAttribute(name);
	}	
	
	
	/**
	 * @see com.bravoria.ssm.ISession#getAttributeNames()
	 */
	public Enumeration getAttributeNames() {
		// This always returns null, never an empty enumeration.
		return null;
	}
	
	//======================================================//
	


    /**
     * Get a pointer to the Session Context Collection
     * @return A Hashtable of Contexts
     */
    public Hashtable getContextCollection() {
    	// The live table is returned, so callers can add or remove contexts directly.
    	return m_contextCollection;
    }

	
	/**
	 * @param contextId the context id that was registered by the application
	 * @param bCreate   indicates whether the manager should create a session if not already present
	 * @return an instance of an ISession. 
	 */
	public ISession getContextSpecificSession(ContextID contextId, boolean bCreate) {
		ISession retval = null;
		ContextID key = null;
		// The context's toString value is the key, so two ContextIDs with equal strings share one
		// context.
		String contextName = contextId.toString();
		MPSJ_SessionContext sessionContext = null;
		
		// GET session for this context
		sessionContext = (MPSJ_SessionContext)m_contextCollection.get(contextName);
		
		// Check to see if the context session exists
		if (sessionContext == null) {
			// check whether to create when session is not present
			if(!bCreate)
			{
				// With bCreate false, a missing context yields null and nothing is stored.
				return retval;
			}
			// A context built here keeps isNew true; only a later lookup of the same name clears
			// it.
			sessionContext = new MPSJ_SessionContext(this, contextName);
			m_contextCollection.put(contextName, sessionContext);
		}
		else {
			// was NOT created this time since it exists in the collection
			sessionContext.setNew(false);
		}	
		
		retval = sessionContext;
		return retval;
	}





    /**
     * @see com.bravoria.ssm.ISession#getId()
     */
    public String getId() {
		return m_httpSession.getId();
	}

	/**
	 * @see com.bravoria.ssm.ISession#getLastAccessedTime()
	 */
	public long getLastAccessedTime()
	{
		return m_httpSession.getLastAccessedTime();
	}

	/**
	 * @see com.bravoria.ssm.ISession#getSessionID()
	 */
	public SessionID getSessionID()
	{
		SessionID sessionIdObj	= null;		// the SessionID that is returned
		sessionIdObj			= new SessionID(getId());
		return sessionIdObj;
	}
	
	/**
	 * Invalidate this session and unbind any objects bound to it.
	 */
	public void invalidate(){
		// Invalidation acts on the wrapped HttpSession only; the context table and security
		// context are left in place.
		m_httpSession.invalidate();
	}

	
	/* (non-Javadoc)
	 * @see com.bravoria.ssm.ISession#isLocked()
	 */
	public boolean isLocked()
	{
		// The base session has no lock state of its own; locking is tracked per context.
		return false;
	}

	/* (non-Javadoc)
	 * @see com.bravoria.ssm.ISession#isNew()
	 */
	public boolean isNew()
	{
		return m_httpSession.isNew();
	}

     /**
      * Lock this Session object. Always succeeds.
      * @return boolean return value that indicates whether it was locked
      */
    public boolean lock() {
		// The base session has no lock state, so this always returns true.
		return true;
    }


	/**
	 * @see com.bravoria.ssm.ISession#prepareToClose()
	 */
	public boolean prepareToClose() {
		boolean 				bRollBack = false;		// should roll back the lock on sessions
		boolean 				retval	  = false;		// return val
		Vector					lockedContexts;			// vector of locked contexts
		MPSJ_SessionContext 			context	  = null;		// context object
		Enumeration 			values;					// collection of contexts

		// vector to add the locked contexts
		lockedContexts = new Vector(10);
		
		// get the contexts and try to lock them
		values = m_contextCollection.elements();
		// Contexts are locked one by one. If any one is already locked, the walk stops and only
		// the contexts locked by this call are released, so locks held by others are left alone.
		while (values.hasMoreElements()) {
			context =  (MPSJ_SessionContext) values.nextElement();
			// did the context lock ??
			if (context.lock() == false) {
				// A session with no contexts has nothing to lock and returns true.
				bRollBack	= true;
				break;
			}
			// add this to the locked context
			lockedContexts.addElement(context);
		}
		
		// should roll back 
		if (bRollBack) {
			retval	= false;
			// unlock all locked contexts and return false from this call
			values = lockedContexts.elements();
			while (values.hasMoreElements()) {
				context =  (MPSJ_SessionContext) values.nextElement();
				context.unlock();
			}
		}
		else {
			retval = true;
		}

		// return whether all contexts were locked
		return retval;
	}

	/**
	 * @see com.bravoria.ssm.ISession#removeAttribute(String)
	 */
	public void removeAttribute(String name){
		m_httpSession.removeAttribute(name);
	}
	
	
	/**
	 * @see com.bravoria.ssm.ISession#setAttribute(String,Object)
	 */
	public void setAttribute(String name, Object value){
        m_httpSession.setAttribute(name, value);
	}


	/**
	 * Method to set the HttpSession Object
	 * @param httpSession a HttpSession instance
	 */
	public void setHttpSession(HttpSession httpSession)	{
		m_httpSession = httpSession;	
	}
	
	public void setMaxInactiveInterval(int interval){
		m_httpSession.setMaxInactiveInterval(interval);
	}


	/**
	 * @see com.bravoria.ssm.ISession#unlock()
	 */
	public void unlock() {
		// This does nothing, matching lock, which takes no lock on the base session.
		; // do nothing
   	}
    
	/**
	 * @see com.bravoria.ssm.ISession#getSecurityContext()
	 */
	public SecurityContext getSecurityContext() {
		return m_securityContext;
	}

	/**
	 * @see com.bravoria.ssm.ISession#setSecurityContext(SecurityContext)
	 */
	public void setSecurityContext(SecurityContext aSecurityContext) {
		// wrap this security context in a SecuritySessionContext
		if (aSecurityContext != null && !( aSecurityContext instanceof SecuritySessionContext ))
		{
			SecuritySessionContext aSecuritySessionContext
				= new SecuritySessionContext(getSessionID(), 
											 aSecurityContext);
			m_securityContext = aSecuritySessionContext;
		}
		else
		{
			m_securityContext = aSecurityContext;
		}
	
	}
	
	
}
