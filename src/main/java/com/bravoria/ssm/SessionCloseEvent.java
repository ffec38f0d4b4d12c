package com.bravoria.ssm;

/**
 * This class represents a single-parameter event indicator.
 */ 
public class SessionCloseEvent
{
   private String m_name;

   /**
    * Constructor for a close session event
    */
   public SessionCloseEvent(String name)
   {
      // Copying the name throws NullPointerException when the name is null.
      m_name = new String(name);
   }

   /**
    * Get name of bean associated with session close event
    */
   public String getName()
   {
      return m_name;
   }
}
