package com.bravoria.test.servlets;

import com.bravoria.ssm.SessionCloseEvent;
import com.bravoria.ssm.SessionCloseListenerImpl;

import java.io.Serializable;

/**
 * A <code>SessionContextAttribute</code> contains a
 * value and a busy flag.  This class serves the 
 * demonstration purpose only.
 */
 
public class SessionContextAttribute extends SessionCloseListenerImpl 
   implements Serializable {

   private boolean isBusy;
   private String value;
   
   public String toString() {
      // Returns null when constructed with a null value.
      return value;
   }

   public void valueBound(SessionCloseEvent event) {

   }

   /*
    * Refuses to be unbound while the attribute is busy.
    */
   public void valueUnbound(SessionCloseEvent event) {
      // isBusy is set only in the constructor, so a busy attribute always throws on unbinding.
      if (isBusy) {
         throw new RuntimeException();
      }
   }
   
   public SessionContextAttribute(String aValue, boolean busy) {
      value = aValue;
      isBusy = busy;
   }
   
   public boolean isBusy() {
      return isBusy;
   }

}
