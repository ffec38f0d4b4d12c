package com.bravoria.ssm.mpsj;

import com.ellavia.memsvc.SecurityContext;
import com.bravoria.ssm.ISession;
import com.bravoria.ssm.ISessionCloseListener;
import com.bravoria.ssm.SSMFinals;
import com.bravoria.ssm.SessionCloseEvent;
import com.bravoria.ssm.SessionID;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * MPSJ_SessionContext is a context in which the application can store
 * attributes from current session.
 * The contexts are mapped by context name, derived from the ContextID.
 * An application should not have to use a MPSJ_SessionContext object
 * directly.
 * @see com.bravoria.ssm.mpsj.MPSJ_SessionImpl
 */
 
public class MPSJ_SessionContext implements ISession, Serializable, SSMFinals  
{
	
	//==============================================================//
	//				MEMBER DATA								    
	//==============================================================//

    /**
     * Hashtable to hold the attribute names and their values
     */
	private Hashtable		m_hashTable;				
	/**
	 * Pointer to the MPSJ_SessionImpl object which holds reference to this context
	 */
	private MPSJ_SessionImpl	m_baseSession;				
	/**
	 * Flag to indicate if this context is new
	 */
	private boolean			m_isNew;						
    /**
     * Name of the context
     */
	private String 			m_contextName;
	/**
	 * Flag to indicate if this context is locked
	 * (Used during prepare to close operation)
	 */
	private boolean			m_isLocked;					


	//==============================================================//
	//				CONSTRUCTION							     
	//==============================================================//	

    /**
     * @param baseSession MPSJ_SessionImpl object of which it is a child
     * @param contextName name of this context
     */    
	public MPSJ_SessionContext(MPSJ_SessionImpl baseSession, String contextName)
	{
		// The context keeps a back reference to its owning session; id, last accessed time,
		// invalidation, closing and the security context are all delegated to it rather than
		// stored here.
		m_baseSession = baseSession;
		m_contextName = contextName;
		m_hashTable = new Hashtable();
		// A context starts as new; the owning session clears this flag the next time it hands out
		// the same context.
		m_isNew = true;
		m_isLocked = false;
	}
	
	//==============================================================//
	//				PUBLIC METHODS							     
	//==============================================================//	
		
	/**
	 * @see com.bravoria.ssm.ISession#getAttribute(String)
 	 */
	public Object getAttribute(String name)
	{
		// Reads are not synchronized on the table; Hashtable methods are individually
		// synchronized, so a single get is consistent on its own.
		return m_hashTable.get(name);
	}
	
	
	/**
	 * @see com.bravoria.ssm.ISession#getAttributeNames()
	 */
	public Enumeration getAttributeNames()
	{
		// The enumeration reads the live table, so callers that remove entries while walking it
		// should hold the table's lock.
		return m_hashTable.keys();
	}
	
	
	/**
	 * @see com.bravoria.ssm.ISession#getId()
	 */
	public String getId()
	{
		return m_baseSession.getId();
	}

	/**
	 * method to get the context name for this Session
	 * @return String Context Name
	 */
	public String getName()
	{
		return this.m_contextName;		
	}
	
	
	/**
	 * @see com.bravoria.ssm.ISession#getLastAccessedTime()
	 */
	public long getLastAccessedTime()
	{
		return m_baseSession.getLastAccessedTime();
	}


	/**
	 * @see com.bravoria.ssm.ISession#getSessionID()
	 */
	public SessionID getSessionID()
	{
		SessionID sessionIdObj	= null;		// the SessionID that is returned
		// A new SessionID is built on every call, so two calls give distinct objects for the same
		// id.
		sessionIdObj			= new SessionID(getId());
		return sessionIdObj;
	}
	
	
	/**
	 * @see com.bravoria.ssm.ISession#invalidate()
	 */
	public void invalidate()
	{
		m_baseSession.invalidate();
	}

	
 	/**
 	 * @see com.bravoria.ssm.ISession#isLocked()
 	 */
    public boolean isLocked()
    {
		return m_isLocked;
    }


	 
	/**
	 * @see com.bravoria.ssm.ISession#isNew()
	 */
    public boolean isNew()
    {
		return m_isNew;
	}
	

    /**
     * @see com.bravoria.ssm.ISession#lock()
     */
    public synchronized boolean lock()
    {
		// Returns true only for the caller that moved the flag from unlocked to locked; a second
		// lock without an unlock returns false. The check and set are synchronized.
		boolean retval	= false;
		if (!m_isLocked) {
			m_isLocked	= true;
			retval		= true;		
		}
		return retval;	
    }

	/**
	 * @see com.bravoria.ssm.ISession#prepareToClose()
	 */
	public boolean prepareToClose()
	{
		// Closing is decided for the whole session, so this locks every context of the owning
		// session, not just this one.
		return m_baseSession.prepareToClose();		
	}

	/**
	 * @see com.bravoria.ssm.ISession#removeAttribute(String)
	 */
	public void removeAttribute(String name)
	{
		ISessionCloseListener	aSessionCloseListener;
		SessionCloseEvent       aSessionCloseEvent;
		
		// Remove this attribute from the session's hash table
		Object object;		
		// Holding the table lock makes the lookup and removal one step, so a concurrent
		// setAttribute cannot slip a value in between.
		synchronized(m_hashTable) {
			object	= m_hashTable.get(name);
			// Removing a missing name is a no-op, and no unbound callback fires.
			if (object==null) return;
			m_hashTable.remove(name);
		
			// If this object implements SessionCloseListener interface,
			// invoke the valueUnbound method in a try block
			if (object instanceof ISessionCloseListener) {
				// A failing valueUnbound callback is logged and swallowed; the attribute stays
				// removed either way.
				try 	{
					aSessionCloseListener	= (ISessionCloseListener)object;
					aSessionCloseEvent		= new SessionCloseEvent(name);
					aSessionCloseListener.valueUnbound(aSessionCloseEvent);
				} catch (Throwable t) {
					SSMLogger.severe("MPSJ_SessionContext", "removeAttribute", "Exception occurred while removing attribute from session: " +name);
				}
			}
		}
	}

	/**
	 * Method to invoke the Callback ValueUnbound() method for the objects implementing
	 * SessionCloseListener interface and remove those attributes from the Context Hash Table
	 */
	public void invokeSessionCloseListeners()
	{
		ISessionCloseListener	aSessionCloseListener;
		SessionCloseEvent       aSessionCloseEvent;
		String 					name=null;
		Object object = null;
		Enumeration names=null;
		// The whole walk holds the table lock, so no other thread can add or remove attributes
		// while listeners are called.
		synchronized(m_hashTable) {
		names= getAttributeNames();
		while(names.hasMoreElements()) {
			name = (String)names.nextElement();
			object	= m_hashTable.get(name);
			// A null value ends the whole walk early, so later attributes get no callback.
			if (object==null) return;
			
			// If this object implements SessionCloseListener interface,
			// invoke the valueUnbound method in a try block
			if (object instanceof ISessionCloseListener) {
				try 	{
					aSessionCloseListener	= (ISessionCloseListener)object;
					aSessionCloseEvent		= new SessionCloseEvent(name);
					aSessionCloseListener.valueUnbound(aSessionCloseEvent);
					// A listener is removed only after its callback returns normally; if
					// valueUnbound throws, the attribute stays in the table.
					m_hashTable.remove(name);
				} catch (Throwable t) {
					SSMLogger.severe("MPSJ_SessionContext", "invokeSessionCloseListeners", "Exception occurred in CallBack Method for Attribute: " + name + " /n***exception dump Message: "+t.getMessage());
					t.printStackTrace();
				}
			}
		}
		}	
	}

	
	/**
	 * @see com.bravoria.ssm.ISession#setAttribute(String, Object)
	 */
	public void setAttribute(String name, Object value)
	{
		// removeAttribute takes the same lock again, which Java allows because monitors are
		// reentrant. Replacing a value therefore unbinds the old one before the new one is bound.
		synchronized(m_hashTable) {
			removeAttribute(name);
			m_hashTable.put(name, value);
			if (value instanceof ISessionCloseListener) {
				ISessionCloseListener aSessionCloseListener = (ISessionCloseListener)value;
				// valueBound runs after the put, so the listener can already see itself through
				// getAttribute.
				aSessionCloseListener.valueBound(new SessionCloseEvent(name));
			}
		}
	}
	
	
	/**
	 * @see com.bravoria.ssm.ISession#setMaxInactiveInterval(int)
	 */
	public void setMaxInactiveInterval(int interval)
	{
		m_baseSession.setMaxInactiveInterval(interval);
	}

	/**
	 * Sets whether this context is new
	 * @param bNew true if the context was just created
	 */
	public void setNew(boolean bNew)
	{
		m_isNew = bNew;
	}


	/**
	 * @see com.bravoria.ssm.ISession#unlock()
	 */
	public void unlock()
	{
		m_isLocked = false;
    }
    
	/**
	 * @see com.bravoria.ssm.ISession#getSecurityContext()
	 */
	public SecurityContext getSecurityContext() {
		// The security context lives on the owning session, so every context of one session shares
		// it.
		SecurityContext aSecurityContext = m_baseSession.getSecurityContext();
		return aSecurityContext;
	}

	/**
	 * @see com.bravoria.ssm.ISession#setSecurityContext(SecurityContext)
	 */
	public void setSecurityContext(SecurityContext aSecurityContext) {
		m_baseSession.setSecurityContext(aSecurityContext);
	}

}
