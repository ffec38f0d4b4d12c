package com.bravoria.messaging;

import java.io.Serializable;

/**
 * Receivers get one callback per payload kind: text as a String, objects as Serializable, and
 * messaging failures as an Exception passed to onException.
 */
public interface MessageReceiverInterface
{
   //-----------------------------------------------------------------
   // Callback method to be called by MessageBroker on a text message
   //-----------------------------------------------------------------
   public void onTextMessage(String message);
   
   //-------------------------------------------------------------------
   // Callback method to be called by MessageBroker on an object message
   //-------------------------------------------------------------------
   public void onObjectMessage(Serializable object);
   
   //---------------------------------------------------------------
   // Callback method to be called by MessageBroker if there is any
   // error in messaging.  
   //---------------------------------------------------------------
	public void onException(Exception exception); 
}
