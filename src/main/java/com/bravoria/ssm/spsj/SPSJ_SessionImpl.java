package com.bravoria.ssm.spsj;

import com.ellavia.memsvc.SecurityContext;
import com.bravoria.ssm.ISession;
import com.bravoria.ssm.ISessionManager;
import com.bravoria.ssm.SecuritySessionContext;
import com.bravoria.ssm.SessionID;
import com.bravoria.ssm.SessionManager;

import java.io.Serializable;
import java.util.Enumeration;

import javax.servlet.http.HttpSession;

/**
 * A wrapper class for the <code>HttpSession</code> object.
 */
public class SPSJ_SessionImpl implements ISession, Serializable {

    private HttpSession m_httpSession;
    private volatile boolean m_isLocked;
    private transient SecurityContext m_SecurityContext;

/**
 * Creates an <code>ISession</code> object.
 * @param httpSession an <code>HttpSession</code> object
 */

    public SPSJ_SessionImpl(HttpSession httpSession) {
        m_httpSession = httpSession;
        m_isLocked = false;
    }


/**
 * Returns an object bound to specified session scope.
 * @param name A string specifying the name of the object.
 * @return An object bound with the same specified name,
 * or null if no object is bound.
 * @see #setAttribute
 */

    public Object getAttribute(String name) {
        return m_httpSession.getAttribute(name);
    }


/**
 * Returns the names of the objects bound to this session scope.
 * @return An enumeration of strings or an empty enumeration
 * if there are no objects bound.
 * @see #setAttribute
 */

    public Enumeration getAttributeNames() {
        return m_httpSession.getAttributeNames();
    }


/**
 * Returns a string containing the unique identifier assigned
 * to this session.
 * @return A string specifying the identifier assigned to this session.
 */

    public String getId() {
        return m_httpSession.getId();
    }


/**
 * Returns the last time when the client sent a request associated
 * with this session, as specified by the time the request was received.
 * @return An integer specifying the last time the client request
 * was received, expressed in milliseconds.
 */

    public long getLastAccessedTime() {
        return m_httpSession.getLastAccessedTime();
    }


/**
 * Gets a <code>SessionID</code> object.
 * @return <code>SessionID</code> object.
 */

    public SessionID getSessionID() {
        return new SessionID(getId());
    }


/**
 * Invalidates this session. Includes unbinding any objects
 * bound to it.
 */
     
     public void invalidate() {
         ISessionManager sessionMgr = SessionManager.getInstance();
         // remove the session from a local storage
         sessionMgr.removeSession(getId());
         // sessions removed in the HttpSession are no longer valid
         m_httpSession.invalidate();
     }


/**
 * Returns session lock status.
 * @return true if session is locked; otherwise, false.
 */
   
    public boolean isLocked() {
       return m_isLocked;
    }


/**
 * Returns <code>true</code> if the client does not yet
 * know about the session or if the client chooses not
 * to join the session.
 * @return A Boolean specifying whether or not the server considers
 * this to be a new session.
 */

     public boolean isNew() {
        return m_httpSession.isNew();
     }

 
/**
 * Locks the session.
 * @return true if the session is not already locked. false if the
 * session is locked.
 */

   public synchronized boolean lock() {
       boolean retval = false;
       if (!m_isLocked) {
          m_isLocked = true;
          retval = true;
       }
       return retval;
    }
      

/**
 * Prepares the session to be closed. Session may be closed.
 * This implementation checks the state of the session lock.
 * @return true if the session can be invalidated; otherwise,
 * false.
 */
    
    public boolean prepareToClose() {
       if (m_isLocked) {
          return false;
       }
       return true;
    }
    
        
/**
 * Removes an object  bound to this session scope.
 * @param name name of object
 */

    public void removeAttribute(String name) {
        m_httpSession.removeAttribute(name);
    }

/**
 * Binds an object to this session scope.
 * @param name the name to which the object is bound
 * @param value the object being bound
 * @see #removeAttribute
 * @see #getAttribute
 */

    public void setAttribute(String name, Object value) {
        m_httpSession.setAttribute(name, value);
    }


/**
 * Replaces the wrapped <code>HttpSession</code>.
 * @param httpSession the <code>HttpSession</code> to wrap
 */

    public void setHttpSession(HttpSession httpSession) {
        m_httpSession = httpSession;
    }


/**
 * Specifies the time between client requests before the server
 * will invalidate this session. An inactive session will remain
 * open during this period of time before the server invalidates
 * the session.
 * @param interval an integer specifying the number of seconds.
 * A negative time indicates that the session will not expire.
 */

    public void setMaxInactiveInterval(int interval) {
        m_httpSession.setMaxInactiveInterval(interval);
    }

 
/**
 * Unlocks the session.
 */

   public void unlock() {
       m_isLocked = false;
    }

   public SecurityContext getSecurityContext() {
       return m_SecurityContext;
   }
  
   public void setSecurityContext (SecurityContext aSecurityContext) {
       if ((aSecurityContext == null) || (aSecurityContext instanceof SecuritySessionContext)) {
           m_SecurityContext = aSecurityContext;
       } else {
           SecuritySessionContext aSecuritySessionContext = new
               SecuritySessionContext(getSessionID(), aSecurityContext);
           m_SecurityContext = aSecuritySessionContext;
       }
   }
}
