package com.bravoria.messaging;

import com.bravoria.logging.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.naming.Context;
import javax.swing.Timer;

public class MessageBroker
{
   /*---	SINGLETON INSTANCE ---*/
   private static MessageBroker broker = null;	

   /*---	FLAG ---*/
   private static boolean brokerInitialized = false;

   /*--- SYSTEM TOPIC NAME ONLY TO BE USED BY MessageBroker ---*/
   private static final String heartBeatTopicName   = "MessagingHeartBeat";
   private static final String propertiesFileName                = "messaging";
   private static final String locationProperty                  = "BROKER_LOCATION";
   private static final String locationsProperty                 = "BROKER_LOCATIONS";
   private static final String contextProperty                   = "CONTEXT_FACTORY";
   private static final String namingUrlProperty                 = "NAMING_PROVIDER_URL";
   private static final String factoryObjectsNamesProperty       = "CONN_FACTORY_OBJECTS_NAMES";

   private static Hashtable brokersTable;

   private static FactoryObjectNameFetcher factoryNameFetcher;
   
   private static int numberOfFactoryObjects = 0;
    

   // selects the SonicMQ connection factory
	private static final boolean USE_SONIC_MQ = true;

   // members
   private Context jndiContext = null;
   private TopicConnectionFactory topicConnectionFactory = null;
   private TopicConnection        topicConnection = null;
   private TopicSession           topicPublishSession = null;
   private TopicSession           topicSubscribeSession = null;
   private TopicPublisher         topicPublisher = null;
   private TopicSubscriber        topicSubscriber = null;
   private Hashtable              topicsTable;
   private Hashtable              subscribersTable;
   private Hashtable	            jmsListenersTable;
   private boolean	               firstReceiver = true;   
   
   private boolean sendHeartBeatMessages = true;
   private javax.swing.Timer heartBeatTimer;
   
   private Vector receiversVector;

	private static Logger logger;

   //==========================================================================
   // Method	: getInstance
   // Purpose	: Returns a singleton instance of the MessageBroker.  This method
   //			: reads the "messaging" properties bundle for the "BROKER_LOCATIONS"
   //			: property and uses its values as the broker locations to obtain
   //			: TopicConnectionFactory object. If success then it creates a new
   //			: instance of the MessageBroker and returns it, otherwise it 
   //			: returns null.	
   //---------------------------------------------------------------------------
   public static MessageBroker getInstance()
   {
	   String brokerLocations 	= null;
	   String contextFactory = null;
	   String factoryObjectsNames = null;
	   String namingUrl = null;

	   if (broker != null)
	   {
		   logger.debug("MessageBroker", "getInstance", "Returning the already created singleton broker");
		   return broker;
	   }
       
      logger = Logger.getLogger("MessageBroker");



	    // Read the messaging properties to get the broker locations
      try
      {
        ResourceBundle propertiesBundle = ResourceBundle.getBundle(propertiesFileName);
        brokerLocations = propertiesBundle.getString(locationsProperty);
      }
      catch (MissingResourceException ex)
      {
        logger.severe("MessageBroker", "getInstance", "The messaging properties file could not be loaded !");
		  return null;
      }
            
      if(brokerLocations == null || brokerLocations.trim().length() == 0)
		{
			logger.severe("MessageBroker", "getInstance", "Undefined messaging property : " + brokerLocations);
		   return null;
		}
            
      // create the environment hashtable
      Hashtable envTable = new Hashtable();

		factoryNameFetcher = new FactoryObjectNameFetcher(brokerLocations);
      numberOfFactoryObjects = factoryNameFetcher.getNumberOfFactoryObjects();
	   broker = new MessageBroker(envTable);
		if (!brokerInitialized)
		{
			broker = null;
		}
		return broker;
   }

   //--------------------------------------------------------------------
   // Constructor for MessageBroker, creates the messaging connections
   //--------------------------------------------------------------------
   private MessageBroker(Hashtable envTable)
   {
	   topicsTable = new Hashtable();
	   subscribersTable = new Hashtable();
	   jmsListenersTable = new Hashtable();
      
	   receiversVector = new Vector();

	   if (!resetConnections())
		   return;
      
      brokerInitialized = true;

      logger.info("MessageBroker", "MessageBroker", "MessageBroker is initialized and ready for messaging.");
   }
   

	//==========================================================================
	// Method	: resetConnections
	// Purpose	: This method creates necessary per messaging connection objects 
   //			: if they are not valid, which may be because of possible exceptions.
	//---------------------------------------------------------------------------
	private boolean resetConnections()
	{
		int attemptNumber = 1;
		boolean connectionAttemptsExhausted = false;

		// close all connections
		close();

		// reset internal data  members
		topicsTable.clear();
		// this should set message listener to null for each subscriber
	   clearSubscribersInfo();
      
      subscribersTable.clear();
	   jmsListenersTable.clear();

   	if (topicConnection != null)
      {
			try { topicConnection.setExceptionListener(null); } catch (JMSException jex) {}
         topicConnection = null;      
      }

      firstReceiver = true;

		while (true)
		{
			String connFactoryName = null;
         String brokerLocation = null;
         brokerLocation = factoryNameFetcher.getConnectionFactoryObjectName();

			try
			{
						topicConnectionFactory = new progress.message.jclient.TopicConnectionFactory(brokerLocation);
						logger.info("MessageBroker", "resetConnections", "Created TopicConnectionFactory with SonicMQ broker from " + brokerLocation);
			}
			catch (Exception ex)
			{
				logger.severe("MessageBroker", "resetConnections", "TopicConnectionFactory could not be obtained. " + ex.toString());
				return false;
			}

			try
			{
				// create connection, session, publisher
				topicConnection = topicConnectionFactory.createTopicConnection();
				topicPublishSession = topicConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
				topicPublisher = topicPublishSession.createPublisher(null);            
			  	
			  	// create session for subscription
				topicSubscribeSession = topicConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);

				return true;
			}
			catch (JMSException jex)
			{
				logger.severe("MessageBroker", "resetConnections", 
													"Exception occurred in creating connection/sesssion : " + jex.toString());

				// if all factory objects are exhausted for trying connections then return false
				if (attemptNumber >= numberOfFactoryObjects)
				{
					logger.severe("MessageBroker", "resetConnections", "########## Connection attempts exhausted ##########");
					return false;
				}
			}

			if (connectionAttemptsExhausted)
				return false;
			logger.warning("MessageBroker", "resetConnections", "............ Will try with the next fail-over option .........");
			attemptNumber ++;
		}
	}

   //--------------------------------------------------------------------
   // This method publishes TextMessage to the specified topic
   //--------------------------------------------------------------------
   public boolean publishMessage(String topicName, String messageString)
   {
		int attemptNumber = 1;
		boolean attemptsExhausted = false;
		// locals of each call, so the heartbeat timer and other threads publishing at once cannot swap them
		Topic topic;
		TextMessage textMessage = null;

	   if ((topic = (Topic)topicsTable.get(topicName)) == null)
	   {
		   try
		   {
				   topic    = topicPublishSession.createTopic(topicName);
		   }
		   catch (Exception ex)
		   {
			   logger.severe("MessageBroker", "publishMessage", 
								   "Topic could not be created : " + topicName);
			   logger.severe("MessageBroker", "publishMessage", "Exception : " + ex.toString());
			   return false;
		   }
		   topicsTable.put(topicName, topic);
	   }

	   try
	   {
			textMessage = topicPublishSession.createTextMessage();
			textMessage.setText(messageString);
			topicPublisher.publish(topic, textMessage);
			return true;
	   }
	   catch (Exception ex)
	   {
		   logger.severe("MessageBroker", "publishMessage", 
												"While publishing text message, Exception occured.  \n" +
													"Exception : " + ex.toString() + "\n" +
													"Message : " + textMessage);
		   return false;
       }
   }
   
   //--------------------------------------------------------------------
   // This method publishes ObjectMessage to the specified topic
   //--------------------------------------------------------------------
   public boolean publishMessage(String topicName, Serializable object)
   {
		int attemptNumber = 1;
		boolean attemptsExhausted = false;
		// locals of each call, so the heartbeat timer and other threads publishing at once cannot swap them
		Topic topic;
		ObjectMessage objectMessage = null;
		
	   if ((topic = (Topic)topicsTable.get(topicName)) == null)
	   {
		   try
		   {
			   topic = topicPublishSession.createTopic(topicName);
		   }
		   catch (Exception ex)
		   {
			   logger.severe("MessageBroker", "publishMessage", 
								   "Topic could not be created : " + topicName);
			   logger.severe("MessageBroker", "publishMessage", "Exception : " + ex.toString());
				return false;
		   }
		   topicsTable.put(topicName, topic);
	   }

	   try
	   {
		   objectMessage = topicPublishSession.createObjectMessage(object);
		   topicPublisher.publish(topic, objectMessage);
		   return true;
	   }
	   catch (Exception ex)
	   {
		   logger.severe("MessageBroker", "publishMessage", 
												"While publishing object message,  Exception occured. \n" +
													"Exception : " + ex.toString() + "\n" +
													"Message : " + objectMessage);
		   
			return false;
		}
   }  


	public void enableHeartBeatMessaging(int interval)
	{
		heartBeatTimer = new javax.swing.Timer(interval, new TimerActionPerformer());
		heartBeatTimer.start();
	}

	class TimerActionPerformer implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			if (! publishMessage (heartBeatTopicName, "my heart is beating ..."))
				sendExceptionToAllReceivers(new JMSException("NO MORE MESSAGES"));
		}
	}

   //--------------------------------------------------------------------
   // This method registers the TextMessage receiver for the given topic 
   //--------------------------------------------------------------------
   public boolean registerReceiver(String topicName, MessageReceiverInterface receiver)
   {
	   return registerReceiver (topicName, receiver, false);   
   }
   
   //--------------------------------------------------------------------
   // This method registers the TextMessage receiver for the given topic 
   //--------------------------------------------------------------------
   public boolean registerReceiver(String topicName, MessageReceiverInterface receiver, boolean noLocal)
   {
	   Topic topic;	// local, so a publish on another thread cannot swap it
	   if ((topic = (Topic)topicsTable.get(topicName)) == null)
	   {
		   try
		   {
				topic = topicPublishSession.createTopic(topicName);
		   }
		   catch (Exception ex)
		   {
			   logger.severe("MessageBroker", "registerReceiver", "Topic could not be created : " + topicName);
			   logger.severe("MessageBroker", "registerReceiver", "Exception : " + ex.toString());
			   return false;
		   }
			topicsTable.put(topicName, topic);
	   }

	   try
	   {
			// create a new topic subscriber,message listener and add it to the hashtable
			if ((topicSubscriber = (TopicSubscriber)subscribersTable.get(topicName)) == null)
			{
				// create a subscriber, set its listener and add it to the hashtable
				topicSubscriber = topicSubscribeSession.createSubscriber(topic, null, noLocal);
				JMSListener listener = new JMSListener(topicName, receiver);
	            topicSubscriber.setMessageListener(listener);
				subscribersTable.put(topicName, topicSubscriber);
				jmsListenersTable.put(topicName, listener);

				// For the first receiver, start connection and set this listener as exception listener
				if (firstReceiver)
				{
					topicConnection.start();
					topicConnection.setExceptionListener(listener);
					
					firstReceiver = false;
				}
			}
			else
			{
				// get the listener and add the receiver to its list
				JMSListener listener = (JMSListener)jmsListenersTable.get(topicName);
				listener.addReceiver(receiver);
			}
	   }  
	   catch (JMSException jex)
	   {
		   logger.severe("MessageBroker", "registerReceiver", "Exception occured : " + jex.toString());
		   return false;
	   }
	   TopicReceiverInfo topicReceiverInfo = new TopicReceiverInfo(topicName, receiver, noLocal);
	   receiversVector.addElement(topicReceiverInfo);
	   return true;
   }

	//==========================================================================
	// Method	: sendExceptionToAllReceivers
	// Purpose	: This method broadcasts the JMS exception to all receivers.
	//---------------------------------------------------------------------------
	private void sendExceptionToAllReceivers(JMSException exception)
	{
		Enumeration allListeners = jmsListenersTable.elements();
		while (allListeners.hasMoreElements())
		{
			JMSListener listener = (JMSListener)allListeners.nextElement();
			listener.onException(exception);
		}
	}
	
   //---------------------------------------------------------------
   // Method : unregisterReceiver
   // Purpose: This method unregisters the passsed receiver if it 
   //			: has been registered earlier, otherwise it disregards
   //			: the request.
   //---------------------------------------------------------------
	public boolean unregisterReceiver(String topicName, MessageReceiverInterface receiver)
	{
		boolean removed = false;

		Enumeration allListeners = jmsListenersTable.elements();
		while (allListeners.hasMoreElements())
		{
			JMSListener listener = (JMSListener)allListeners.nextElement();
			if (listener.getTopicName().equals(topicName))
			{
				removed = listener.removeReceiver(receiver);
			}	
		}		
		if (removed)
		{
			// remove the infoObj from vector
			TopicReceiverInfo info = new TopicReceiverInfo(topicName,receiver);
			removeFromVector(receiversVector, info);			
		}
		return removed;
	}

	//---------------------------------------------------------------
	// Method	 : removeFromVector
	// Purpose : This method removes the given infoObj from the vector if
	//			 : exists. This methos is written because Vector class
	//			 : does not remove an element on the basis of its content.
	//---------------------------------------------------------------
	private boolean removeFromVector(Vector infoVector, TopicReceiverInfo obj)
	{
		int numElements = infoVector.size();
		for (int i = 0; i < numElements; i++)
		{
			TopicReceiverInfo infoObj = (TopicReceiverInfo)infoVector.elementAt(i);

			if (infoObj.equals(obj))
			{
				infoVector.remove(i);
				return true;
			}
		}
		return false;	
	}

	//======================================================================
	// Method	: resetAllSubscribers
	// Purpose	: This method resets all listeners by making the subscribers
	//			: with existing receivers to null. In addition method resets
	//			: all connections, and then reregisters all receivers.
	//----------------------------------------------------------------------
	private boolean resetAllSubscribers()
	{
		logger.warning("MessageBroker", "resetAllSubscribers",
						"################## Resetting  all subscribers ################");

		// get the size of the receiver vector
		int numReceivers = receiversVector.size();
		logger.warning("MessageBroker", "resetAllSubscribers", "No. receivers : " + numReceivers);

		// make a copy of current vector
		Vector copyReceiversVector = new Vector(receiversVector);
			
		// remove all elements from the receiver vector before resetconnection
		receiversVector.removeAllElements();

		// create new connections; if that fails, keep the receivers for the next reset
		if (!resetConnections())
		{
			receiversVector.addAll(copyReceiversVector);
			return false;
		}

		//====================================================
		// 					REGISTER ALL RECEIVERS
		//====================================================
		if (numReceivers > 0)
		{
			for (int i = 0; i < numReceivers; i++)
			{	
				TopicReceiverInfo infoObj = (TopicReceiverInfo)copyReceiversVector.elementAt(i);
				registerReceiver(infoObj.getTopicName(), infoObj.getMessageReceiver(), infoObj.getNoLocal());
			}
		}
		return true;
	}

	private void clearSubscribersInfo()
	{
		Enumeration allSubscribers = subscribersTable.elements();
		while (allSubscribers.hasMoreElements())
		{
			TopicSubscriber subscriber = (TopicSubscriber)allSubscribers.nextElement();
			try
			{
				subscriber.setMessageListener(null);
			}
			catch (JMSException jex)
			{
			}	
		}
	}

   //----------------------------------------------------------
   // Method : close
   // Purpose: This method closes all the connections 
   //----------------------------------------------------------
   public boolean close()
   {
		try
		{
			// close publisher
			if (topicPublisher != null)
			{
			   topicPublisher.close();
			   topicPublisher = null;
			}

			// close subscriber
			if (topicSubscriber != null)
			{
			   topicSubscriber.close();
			   topicSubscriber = null;
			}
         
			// close publish session
			if (topicPublishSession != null)
			{
			   topicPublishSession.close();
			   topicPublishSession = null;
			}

			// close subscribe session
			if (topicSubscribeSession != null)
			{
			   topicSubscribeSession.close();
			   topicSubscribeSession = null;
			}
         
			// close connection
			if (topicConnection != null)
			{
			   topicConnection.close();
			   topicConnection = null;
			}

			logger.info("MessageBroker", "close", "MessageBroker closed all the connections."); 
			return true;
		}
		catch (JMSException jex)
		{
			logger.info("MessageBroker", "close", "Exception occured : " + jex.toString());
			return false;
		}
	}
   
   //===============================================================//
   // 		class JMSListener, implements message listener class		 //
   //===============================================================//
   	class JMSListener implements MessageListener, ExceptionListener
   	{
		private String topicName;
		private Vector receiversList;

		public JMSListener(String name, MessageReceiverInterface receiver)
		{
			topicName = name;
			receiversList = new Vector();
			receiversList.addElement(receiver);
		}
		
	  	public String getTopicName()
	  	{
	  		return topicName;
		}

		public void addReceiver(MessageReceiverInterface receiver)
      {
    		receiversList.addElement(receiver);
    	}
    
		public boolean removeReceiver(MessageReceiverInterface receiver)
		{
			return receiversList.remove(receiver);
		}    	
    
	   	//--------------------------------------------------------------
	   	// Method : onMessage
   		// Purpose: This method receives the published message and sends 
   		//			: its text or object to all receivers.
   		//--------------------------------------------------------------
   		public void onMessage(Message message)
   		{            	
	   		TextMessage textMessage = null;
		   	String messageText = null;

		   	ObjectMessage objectMessage = null;
			Serializable serializedObject = null;

		   	boolean stringMessage = true;
         
			try
			{
	   			if (message instanceof TextMessage)
		   		{
			   		textMessage = (TextMessage)message;
		   			messageText = textMessage.getText();
		   		} 
		   		else
		   		if (message instanceof ObjectMessage)
		   		{
			   		objectMessage = (ObjectMessage)message;
            		serializedObject = objectMessage.getObject();
			   		stringMessage = false;
		   		}
		   		
		   		int numReceivers = receiversList.size();
		   		for (int i = 0; i < numReceivers; i++)
		   		{
			   		MessageReceiverInterface messageReceiver = (MessageReceiverInterface)receiversList.elementAt(i);
			   		if (stringMessage)
			   		{
				   		messageReceiver.onTextMessage(messageText);
			   		}
			   		else
			   		{
				   		messageReceiver.onObjectMessage(serializedObject);
			   		}
		   		}
	   		}
	  		catch(JMSException jex)
	  		{
		  		logger.severe("MessageBroker_JMSListener", "onMessage", 
		  						"MessageBroker JMSListener COULD NOT SEND message to subscriber" + jex.toString());
 			}
   		}

		//-------------------------------------------------------------------
   		// Method : onException
   		// Purpose: This method resets the connections and sends the exception
   		//			: to all receivers registered on the topic for which this
   		//			: listener is created.
   		//-------------------------------------------------------------------
   		public void onException(JMSException exception)
   		{
	   		logger.warning("MessageBroker_JMSListener", "onException", 
	   					"JMS Listener received exception : " + exception.toString());

			resetAllSubscribers();

			// send the exception to all receivers registered with this listener
			int numReceivers = receiversList.size();
      		for (int i = 0; i < numReceivers; i++)
      		{
         		MessageReceiverInterface messageReceiver = (MessageReceiverInterface)receiversList.elementAt(i);
         		messageReceiver.onException(exception);
     		}
   		}
	}


	//-----------------   CLASS TopicReceiverInfo ----------------------//
	// This class encapsulates the information about each added receiver
	// It includes the name of the topic and reference to the object that
	// will receive messages from the mentioned topic.
	//----------------------------------------------------------------------
	class TopicReceiverInfo
	{
		// members
		String 					topicName;
		MessageReceiverInterface 	receiver;
		boolean						noLocal = false;

		public TopicReceiverInfo(String topicName, MessageReceiverInterface receiver)
		{
			this.topicName = topicName;
			this.receiver  = receiver;
		}

		public TopicReceiverInfo(String topicName, MessageReceiverInterface receiver, boolean noLocal)
		{
			this.topicName = topicName;
			this.receiver  = receiver;
			this.noLocal   = noLocal;
		}

		public String getTopicName()
		{
			return topicName;
		}

		public MessageReceiverInterface getMessageReceiver()
		{
			return receiver;
		}

		public boolean getNoLocal()
		{
			return noLocal;
		}

		public boolean equals(TopicReceiverInfo infoObj)
		{
			if (infoObj.getTopicName().equals(topicName) && infoObj.getMessageReceiver() == receiver)
				return true;	
			return false;
		}
	}	
}
