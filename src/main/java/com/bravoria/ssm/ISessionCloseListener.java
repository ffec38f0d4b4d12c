package com.bravoria.ssm;

import javax.servlet.http.HttpSessionBindingListener;

/**
 * This interface represents a listener for session close events.
 */ 
public interface ISessionCloseListener 
   extends HttpSessionBindingListener
{
   /**
    * Event indicator that a session new session name has been bound.
    */
   public void valueBound(SessionCloseEvent event);

   /**
    * This event indicates it is time to invalidate a session,
    * either as part of local/remote collaborative session 
    * invalidation, or timed/scheduled session invalidation.
    * NOTE: A timed session invalidation could expire the HttpSession
    * but not  necessarily imply time to terminate SSM Session.  It is
    * the responsibility of the SessionManager to determine an appropriate
    * time to expire a session in conjunction with the underlying session
    * form of policy (MPMJ vs. MPSJ, etc.).
    */
   public void valueUnbound(SessionCloseEvent event);

}
