package com.bravoria.ssm;

import javax.servlet.http.HttpSessionBindingEvent;

/**
 * This abstract class adapts HttpSessionBindingEvent notifications to the
 * SessionCloseEvent methods of a SessionCloseListener.  Derived classes
 * implement the corresponding interface methods.
 */
public abstract class SessionCloseListenerImpl 
   implements ISessionCloseListener
{
   /**
    * This event indicates that session data has been successfully bound
    * to a particular HttpSession.
    */
   public void valueBound(HttpSessionBindingEvent event)
   {
       // Adapts the servlet event to the SSM event, carrying over only the attribute name.
       SessionCloseEvent e = new SessionCloseEvent(event.getName());
       valueBound(e);
   }

   /**
    * This event indicates it is time to invalidate a session,
    * either as part of collaborative session management across
    * a cluster or timed/scheduled session invalidation.
    */
   public void valueUnbound(HttpSessionBindingEvent event)
   {
       SessionCloseEvent e = new SessionCloseEvent(event.getName());
       valueUnbound(e);
   }

}
