package com.bravoria.ssm;

import java.util.Hashtable;

/**
 * This defines the basic operations required by a realization of
 * a SessionManager. SessionManager will utilize realization of this
 * interface to access the underlying facilities for session management.
 * If null returned from inner instance, the SessionManager must determine
 * a proper course of action.
 */
public interface ISessionManager
{
   /** 
    * Returns a valid session.  If a session ID does not exist, one will
    * be created.
    * @param key The key utilized to save the session.
    * @param ctx The context utilized to identify the session (e.g PORTAL).
    */
   public ISession getSession(Object key, ContextID ctx);

   /** 
    * Returns a valid session.
    * @param key The key utilized to save the session.
    * @param ctx The context utilized to identify the session (e.g PORTAL).
    * @param create Indication whether to create a session if one doesn't exist yet
    */
   public ISession getSession(Object key, ContextID ctx, boolean create);

   /**
    * Invalidate session based on client specific session ID.
    */
   public void removeSession(String id);

   /**
    * Persist session based on client specific session ID.
    */
   public void persistSession(String id);

   /**
    * Register or reregister the Security Context data with the Session object
    */
   public boolean setSecurityContext(SessionID sessionID, String signature);

   /**
    * Return a list of all sessionIDs for currently active sessions
    */
   public Hashtable getSessionList();

}
