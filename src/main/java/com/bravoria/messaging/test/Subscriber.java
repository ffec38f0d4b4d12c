/*
 * Implements the broker's receiver callbacks by printing each text or object message, tagged with
 * the topic name it was built with; any reported exception ends the process.
 */
package com.bravoria.messaging.test;

import com.bravoria.messaging.MessageReceiverInterface;

import java.io.Serializable;

class Subscriber implements MessageReceiverInterface
{
	private String topicName = null;

	public Subscriber(String topicName)
	{
		this.topicName = topicName;
	}

	public void onTextMessage(String msgText)
	{
		System.out.println("Received message on topic, " +topicName + " : " + msgText);
	}

	public void onObjectMessage(Serializable obj)
	{
		System.out.println("Received OBJECT message on topic, " +topicName + " : " + 
			obj.toString());
	}

	public void onException(Exception ex)
	{
		System.out.println("Exception : " + ex.toString());
		// Exits with status 1, so one receiver error stops every subscription in this JVM.
		System.exit(1);
	}
}
