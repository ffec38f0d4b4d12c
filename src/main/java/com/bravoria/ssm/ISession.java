package com.bravoria.ssm;

import com.ellavia.memsvc.SecurityContext;

import java.util.Enumeration;

/** 
 * This interface defines a session in three ways:
 * 1.  A maintainable session identifier (String) used to uniquely
 * identify a session.
 * 2.  A Java Servlet 2.2-style session object.
 * 3.  A Hashtable to contain miscellaneous information for the session.
 */
public interface ISession
{
   /** 
    * Returns the object bound with the specified name in this session,
    * or null if no object is bound under the name.
    * @param name the name of the object
    * @return the object stored in the session
    */
   public Object getAttribute(String name);
   
   /**
    * Returns Enumeration of String objects containing the names of all
    * the objects bound to this session.
    */
   public Enumeration getAttributeNames();
   
   /**
    * Returns the last time the client sent a request associated with this
    * session.
    */
   public long getLastAccessedTime();
   
   /**
    * Returns specially formatted SessionID object that wraps the string
    * representing this session identifier.
    */
   public SessionID getSessionID();
   
   /**
    * Invalidates this session, removing from memory and from storage (if any),
    * unbinding session (which opens opportunity for listener to
    * react) and by lazily detaching from any utilized clients.
    */
   public void invalidate();
   
   /**
    * Certain methods require a lock to be set in order to
    * maintain integrity of access to storage (local or remote).
    * @return Indication whether the session is currently locked.
    */
   public boolean isLocked();
   
   /**
    * True when the session was just created and the client has not yet joined it.
    */
   public boolean isNew();
   
   /**
    * Set a lock on session (e.g. for local management, remote, etc.)
    * @return Indication whether lock was successful.
    */
   public boolean lock();
   
   /**
    * Perform any maintenance prior to final disposition (e.g. drain
    * memory, clean up hanging references, etc.)
    * @return Status indication whether or not close can happen
    */
   public boolean prepareToClose();
    
   /**
    * Removes the object bound with the specified name from this session.
    */
   public void removeAttribute(String name);

   /**
    * Binds an object to this session, using the name specified.
    */
   public void setAttribute(java.lang.String name, java.lang.Object value);
   
   /**
    * Lets the servlet container know how long a session can be inactive
    * before it can be invalidated.
    */
   public void setMaxInactiveInterval(int interval);

	/**
	 * Unset a lock previously set on session.
	 */
   public void unlock();
   
   /**
    * Returns the string identifier of this session.
    */
   public String getId();
   
   /**
    * Returns the security context associated with this session.
    */
   public SecurityContext getSecurityContext();
   
   /**
    * Associates a security context with this session.
    */
   public void setSecurityContext(SecurityContext aContext);
   
}
