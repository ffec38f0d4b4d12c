package com.bravoria.ssm.spsj;

import com.ellavia.memsvc.SecurityContext;
import com.bravoria.ssm.ContextID;
import com.bravoria.ssm.ISession;
import com.bravoria.ssm.ISessionManager;
import com.bravoria.ssm.SSMFinals;
import com.bravoria.ssm.SecuritySessionContext;
import com.bravoria.ssm.SessionID;
import com.bravoria.ssm.SessionManager;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Creates a Session Manager object with an option to
 * turn on/off security context.
 */

public class SPSJ_SessionManagerImpl implements ISessionManager, SSMFinals {

    private Hashtable m_sessions;

/**
 * Creates an ISessionManager object.
 */

    public SPSJ_SessionManagerImpl() {
        this(false);
    }


/**
 * Returns an object that implements the <code>ISession</code> interface.
 * @param reqObj The Request object.
 * @param contextId an ContextID object
 * @return <code>ISession</code>The resulting object that implements
 *       the <code>ISession</code> interface or null if no session
 *       could be obtained for the request object.
 */

    public ISession getSession(Object reqObj,  ContextID contextId) {
       return getSession (reqObj, contextId, true);
    }


/**
 * Returns an object that implements the <code>ISession</code> interface.
 * @param reqObj The Request object.
 * @param contextId an ContextID object
 * @param create a Boolean specifying if the session should be created if
 *               it does not already exist
 * @return <code>ISession</code>The resulting object that implements
 *       the <code>ISession</code> interface or null if
 *       <code>create</code> was <code>false</code> and no session was found,
 *       or the request object is neither a request nor a session ID.
 */

    public ISession getSession(Object reqObj,  ContextID contextId,
                                boolean create) {

        ISession retval = null;
        HttpSession httpSession = null;
        SessionID sessionIdObj = null;
        String httpSessionID = null;
        SPSJ_SessionImpl session  = null;
        HttpServletRequest httpReqObj  = null;
        SecuritySessionContext aSecuritySessionContext = null;
        SecurityContext aSecurityContext = null;

        if (reqObj instanceof HttpServletRequest) {
           httpReqObj = (HttpServletRequest) reqObj;
           httpSession = httpReqObj.getSession(create);
           if (httpSession == null) {
               return retval;
           }
           httpSessionID = httpSession.getId();
        }
        else if (reqObj instanceof SessionID) {
           sessionIdObj = (SessionID) reqObj;
           httpSessionID = sessionIdObj.getId();
        }
        else {
           return retval;
        }

        // look up the wrapper for this HttpSession id; a new session is
        // wrapped within our session layer and added to the table.
        session = (SPSJ_SessionImpl) m_sessions.get(httpSessionID);
        if (session == null) {

            // return null if session does not exist and is not new
            if (httpSession == null) {
                return retval;
            }
            // generate a session layer object
            session = new SPSJ_SessionImpl(httpSession);
            // add it to a hashtable
            m_sessions.put(httpSessionID, session);
        }
        else {
            // use the new HttpSession. We do this so we can
            // properly identify a new session. Using the same
            // HttpSession will not allow us to see if it's new.
            if (httpSession != null) {
                session.setHttpSession(httpSession);
            }
        }

        // check if the security context is already there. If not, populate
        if (m_includeSecurityContext && session.getSecurityContext() == null) {
           /*
            * Retrieving the security context requires a HttpServletRequest
            * object. If this is a session ID, it cannot automatically
            * propagate this information.
            */
            if (reqObj instanceof HttpServletRequest) {
                try {
                    aSecurityContext =
                        SessionManager.getSecurityContext ((HttpServletRequest) reqObj);
                    session.setSecurityContext(aSecurityContext);
                } catch (Exception e) {
                    // Not able to get security context
                    SSMLogger.debug("MPMJ_SessionManagerImpl", "getSession", "Failed to get security context");
                }
            }
        }
        retval = session;

        return retval;
    }


    /**
     * Removes the session from the list.
     * @param sessionID A <code>String</code> specifying the session identifier of the
     *        session that needs to be invalidated.
     */

    public void removeSession(String sessionID) {

       m_sessions.remove(sessionID);
       return;
    }


    private boolean           m_includeSecurityContext = false;


/**
 * Creates an ISessionManager object with an option to use security context.
 * @param includeSecurityContext turn on/off automatic support for storing
 * security context with the session.
 * Security context contains the user principal information. When enabled, a
 * context for a session will be stored automatically the first time the
 * session is requested by the Session manager. When disabled, the context
 * for a session needs to be manually set by the caller by calling the
 * <code>setSecurityContext</code> method.
 */

   public SPSJ_SessionManagerImpl (boolean includeSecurityContext) {
        m_sessions = new Hashtable();
        m_includeSecurityContext = includeSecurityContext;
    }

/**
 * Persist Session. Does nothing in this implementation.
 */

    public void persistSession(String aSessionId) {
        return;
    }


 /**
  * Gets the session list.
  * @return Hashtable
  */

    public Hashtable getSessionList () {
      return m_sessions;
    }


 /**
  * Sets the security context for an existing session.
  * @param aSessionID session ID entry which identifies the
  *        session for which we are setting the security context
  * @param aCallerID login Id for the session security context
  * @return boolean
  */

    public boolean setSecurityContext (SessionID aSessionID, String aCallerID) {

        SPSJ_SessionImpl session  = null;
        SecurityContext aSecurityContext = null;
        SecuritySessionContext aSecuritySessionContext = null;
        boolean retval = false;

        try {
           // Retrieve the session object
           session = (SPSJ_SessionImpl)m_sessions.get(aSessionID.getId());
           if (session != null) {
                  aSecurityContext = SessionManager.getSecurityContext(aCallerID);
                  aSecuritySessionContext = new SecuritySessionContext(session.getSessionID(),
                        aSecurityContext);
                  session.setSecurityContext(aSecuritySessionContext);
                  retval = true;
           }
       } catch (Exception e) {
              SSMLogger.debug("SPSJ_SessionManagerImpl", "setSecurityContext","Failed to set security context due to " + e.toString());
        }

        return retval;
   }


}
