package com.bravoria.ssm;

import com.bravoria.logging.Logger;

import java.io.Serializable;

/**
 * This class represents a unique session identifier interfaces with
 * the HttpSession within a Servlet 2.2 environment so that invalidation
 * across cluster nodes can be detected.
 *
 */
public class UUID 
   extends 
      SessionCloseListenerImpl 
   implements
      Serializable
{
   /**
    * Bound into an HttpSession as a listener. When the container unbinds it, for example on
    * timeout or invalidation, the matching SSM session is removed.
    */
   private String m_sessionID;
   
   public UUID(String sessionID)
   {
      m_sessionID = new String(sessionID);
   }
   
   public String toString()
   {
      return m_sessionID;
   }

   public void valueBound(SessionCloseEvent event)
   {
      // Nothing to do here.
   }
   
   public void valueUnbound(SessionCloseEvent event)
   {
      ISessionManager sessionMgr = SessionManager.getInstance();
      Logger SSMLogger = Logger.getLogger("HDS.infrastructure.SSM");
      SSMLogger.debug("com.bravoria.ssm.UUID", "valueUnbound",
                         "Notification to invalidate SSM received from HTTP Session: " + 
                            m_sessionID);
      // This removes the SSM session even when HTTP session expiry alone does not call for it. How
      // removeSession treats that case is left to the engine behind getInstance.
      sessionMgr.removeSession(m_sessionID);
   }
   
}
