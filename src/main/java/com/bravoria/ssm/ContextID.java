package com.bravoria.ssm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Type-safe enumeration of session contexts. Each instance gets the next ordinal and is appended
 * to a shared list, so list position always equals ordinal and get(int) can index directly.
 */
public class ContextID
   implements Serializable
{
   /**
    * Number of context's created
    */
   private static int s_numberOfEnums = 0;
   /**
    * List of context's created
    */
   private static List s_list = new ArrayList();

   /**
    * Context identifier
    */
   private int m_ordinal;
   /**
    * Name associated with context id
    */
   private String m_name;
   
   /**
    * Constructor for internal use of this class.
    * This will assign the ordinal
    * @param contextType The string description of the context
    */
   public ContextID(String contextType)
   {
      m_name = contextType;
      // The ordinal is the counter value before the increment, so the first instance gets 0. Both
      // statics must be initialized before the constants below are built, which holds because they
      // are declared above them.
      m_ordinal = s_numberOfEnums++;
      s_list.add(this);
   }

   /**
    * Return the name of this context
    * @return the string description of the context
    */
   public String toString() { return m_name; }
    
   /**
    * Return the integer assigned to this contextID
    * @return ordinal integer associated with the context
    */
   public int getOrdinal() { return m_ordinal; }

   /**
    * Returns the ith contextType
    * NOTE - Depends on the fact that creation of contextID's always has ith
    * element in list to be associated with its ordinal
    * @param ordinal The ordinal associated with this context
    * @return the context associated with the ordinal 
    */
   public static ContextID get(int ordinal) 
   {
      // Negative ordinals are not guarded and make the list lookup throw rather than return null.
      return ordinal < s_numberOfEnums 
             ? (ContextID)s_list.get(ordinal) 
             : null;
   }
   
   /**
    * Given a contextID representation, return the context associated
    * NOTE: Use only if absolutely required.  Ordinal method is better
    * performing option to obtain context.
    * @param value The context name
    * @return ContextID associated with name
    */
   public static ContextID get(String value) 
   {
      // Matching ignores case, so "portal" finds PORTAL. With duplicate names the earliest created
      // instance wins, and no match returns null.
      ContextID contextType = null;
      int i = 0;
      boolean found = false;
      
      for (i = 0; i < s_list.size(); i++) 
      {
         contextType = (ContextID)s_list.get(i);
         if (contextType.toString().equalsIgnoreCase(value)) 
         {
            found = true;
            break;
         }
      }
      
      return (found ? contextType : null);
   }

   /**
    * Return the total number of context's known to this
    * system
    * @return The number of context's
    */
   public static int size() { return s_numberOfEnums; }

   /**
    * Return whether or not this object equals another.
    * @param object Object to compare with
    */
   public boolean equals(Object object)
   {
      boolean rc = false;
      // Two instances are equal only when both name and ordinal match. Ordinals are unique per
      // creation, so separately constructed instances with the same name are not equal.
      if (object != null && getClass() == object.getClass())
      {
         ContextID contextType = (ContextID) object;
         if (m_name.equals(contextType.toString()) &&
            m_ordinal == contextType.getOrdinal())
         {
            rc = true;
         }
      }
   
      return (rc);
   }
    
   /**
    * Return the integer associated with the contextID
    * @return the integer associated with the context id
    */
   public int hashCode()
   {
      return m_ordinal;
   }

   /**
    * Declaration order fixes the ordinals: DEFAULT is 0 and UIFRAMEWORK is 5. Reordering these
    * lines changes every ordinal.
    */
   public static final ContextID DEFAULT 
      = new ContextID("DEFAULT");
  
   public static final ContextID CLEARCASE 
      = new ContextID("CLEARCASE");
  
   public static final ContextID CLEARQUEST  
      = new ContextID("CLEARQUEST");
  
   public static final ContextID PROJECTEXPLORER   
      = new ContextID("PROJECTEXPLORER");
     
   public static final ContextID PORTAL
      = new ContextID("PORTAL");
     
   public static final ContextID UIFRAMEWORK
      = new ContextID("UIFRAMEWORK");
     
}
