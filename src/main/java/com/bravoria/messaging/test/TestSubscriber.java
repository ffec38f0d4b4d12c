/*
 * Registers five printing receivers: two on MyTopic, two on MyTopic2 and one on ObjectTopic. It
 * then unregisters the first MyTopic receiver and prints whether the broker reported the removal
 * as done. Finally the main thread sleeps so the other receivers can print what arrives.
 */
package com.bravoria.messaging.test;

import com.bravoria.messaging.MessageBroker;

public class TestSubscriber
{
	public static void main(String[] args)
	{
		MessageBroker broker = MessageBroker.getInstance();
		if(broker == null)
		{
			System.out.println("======= MessageBroker couldnot be obtained. Exiting. ==========");
			System.exit(1);
		}
		Subscriber sub1 = new Subscriber("MyTopic");
		broker.registerReceiver("MyTopic",sub1);
		System.out.println("Topic subscription started for MyTopic");

		Subscriber sub2 = new Subscriber("MyTopic2");
		broker.registerReceiver("MyTopic2",sub2);
		System.out.println("Topic subscription started for MyTopic2");

		// This is a distinct object from sub1, so the removal below targets one of two receivers
		// on the same topic.
		Subscriber sub3 = new Subscriber("MyTopic");
		broker.registerReceiver("MyTopic",sub3);
		System.out.println("Topic subscription started for MyTopic");

		Subscriber sub4 = new Subscriber("MyTopic2");
		broker.registerReceiver("MyTopic2",sub4);
		System.out.println("Topic subscription started for MyTopic2");

		Subscriber sub5 = new Subscriber("ObjectTopic");
		broker.registerReceiver("ObjectTopic",sub5);
		System.out.println("Topic subscription started for ObjectTopic");

		System.out.println("Removing receiver for MyTopic ........................");
		// A false result is only printed; the run goes on either way.
		if(broker.unregisterReceiver("MyTopic",sub1))
			System.out.println(" MyTopic receiver is removed successfully ................");
		else
			System.out.println(" MyTopic receiver is NOT removed  !!!!!!!!!!!!");

		try
		{
			System.out.println("Going to sleep ..........");
			// 900000 ms is fifteen minutes.
			Thread.sleep(900000);
		}
		catch(InterruptedException ex)
		{
		}
		System.out.println("WOKE UP !!!");
	}
}
