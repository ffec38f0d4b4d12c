/*
 * Drives a publishing run against the shared broker instance. It subscribes a printing receiver to
 * MyTopic. Five times over, it publishes ten text messages to each of two topics in turn and ten
 * BigDecimal object messages to ObjectTopic. It then waits and closes the broker.
 */
package com.bravoria.messaging.test;

import com.bravoria.messaging.MessageBroker;

import java.math.BigDecimal;

public class TestPublisher
{
	public static void main(String[] args)
	{
		MessageBroker broker = MessageBroker.getInstance();
		if(broker == null)
		{
			System.out.println("======= MessageBroker couldnot be obtained. Exiting. ==========");
			System.exit(1);
		}
		
		final String topicNames[] = {"MyTopic","MyTopic2"};
		Subscriber sub = new Subscriber("MyTopic");
		broker.registerReceiver("MyTopic",sub,true);
		System.out.println("Topic subscription started for MyTopic");
		for(int j=0; j<5; j++)
		{
			for(int i=0; i<10; i++)
			{
				for(int k=0; k<2; k++)
				{
					System.out.println("Message " +i+ " on topic " +topicNames[k]);
					// With the one-second pause after each send, every round of twenty text
					// messages takes about twenty seconds.
					broker.publishMessage(topicNames[k], "Message " +i+ " on topic " +topicNames[k]);
					try
					{
						Thread.sleep(1000);
					}
					catch(InterruptedException ex)
					{
					}
				}
			}
			for(int i=0; i<10; i++)
			{
				// The value is 10000 times the square of i+1; for example, i=2 gives 90000.
				BigDecimal bd = new BigDecimal((double)(10000*(i+1)*(i+1)));
				System.out.println("Message " +i+ " on Object" + "topic " + bd.toString());
				broker.publishMessage("ObjectTopic",bd);
			}
		}
		try
		{
			System.out.println("Going to sleep ..........");
			// Keeps the process alive for ten more seconds before the broker is closed.
			Thread.sleep(10000);
		}
		catch(InterruptedException ex)
		{
		}
		System.out.println("WOKE UP !!!");
		broker.close();
		System.exit(0);
	}
}
