package com.bravoria.ssm;

import java.io.Serializable;

/**
 * This class represents a unique session identifier.
 * <P>
 * A session is modeled in the system in three ways:
 * <ul>
 * <li> A distinct session name represented here.
 * <li> A servlet HashTable for session data.
 * <li> A user persistable state of metadata including Session attributes.
 * </ul>
 * 
 * NOTE  We intentionally separate session state objects and their
 * identifiers as a best practice of program-to-interface rather than
 * program-to-implementation.
 */
public class SessionID 
   implements Serializable
{
   private String m_sessionId;
   
   /**
    * Constructor
    * @param sessionId String containing unique session identifier.
    */
   public SessionID(String sessionId)
   {
      // A null identifier throws NullPointerException here, so every SessionID holds a non-null
      // string.
      m_sessionId = new String(sessionId);
   }
   
   /**
    * Returns the underlying identifier for session.
    * @return String containing the identifier.
    */
   public String getId()
   {
      return m_sessionId;  
   }
}
