package com.bravoria.messaging.standin;

import org.apache.activemq.broker.BrokerService;

/**
 * Stand-in for the JMS message broker server that MessageBroker connects to (the SonicMQ broker
 * is not available): an ActiveMQ 5.x broker without persistence, listening on the URL given as
 * the first argument (default tcp://127.0.0.1:61616, the BROKER_LOCATIONS of messaging.properties).
 * It runs until the process is stopped.
 */
public class BrokerStandIn
{
	public static void main(String[] args) throws Exception
	{
		String url = args.length > 0 ? args[0] : "tcp://127.0.0.1:61616";
		BrokerService broker = new BrokerService();
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.addConnector(url);
		broker.start();
		System.out.println("Message broker stand-in listening on " + url);
		broker.waitUntilStopped();
	}
}
