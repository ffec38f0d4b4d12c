package com.bravoria.messaging;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.apache.activemq.broker.BrokerService;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * TestSubscriber and TestPublisher as two processes, through a broker on 127.0.0.1.
 */
public class MessageBrokerTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 120000)
	public void subscriberProcessReceivesTextAndObjectMessages() throws Exception
	{
		int port;
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
		}
		BrokerService broker = new BrokerService();
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.addConnector("tcp://127.0.0.1:" + port);
		broker.start();

		File dir = tmp.newFolder();
		try (FileWriter w = new FileWriter(new File(dir, "messaging.properties"))) {
			w.write("BROKER_LOCATIONS=tcp://127.0.0.1:" + port + "\n");
		}
		String cp = dir + File.pathSeparator + System.getProperty("java.class.path");
		Process sub = null, pub = null;
		StringBuilder out = new StringBuilder();
		try {
			sub = start(cp, "com.bravoria.messaging.test.TestSubscriber");
			BufferedReader in = new BufferedReader(new InputStreamReader(sub.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				out.append(line).append('\n');
				if (line.startsWith("Going to sleep"))
					pub = start(cp, "com.bravoria.messaging.test.TestPublisher");
				if (line.startsWith("Received OBJECT message"))
					break;
			}
		} finally {
			if (pub != null) pub.destroyForcibly().waitFor();
			if (sub != null) sub.destroyForcibly().waitFor();
			broker.stop();
		}
		String text = out.toString();
		assertTrue(text, text.contains(" MyTopic receiver is removed successfully"));
		// one receiver is left on MyTopic, two listen on MyTopic2
		assertEquals(text, 1, count(text, "Received message on topic, MyTopic : Message 0 on topic MyTopic\n"));
		assertEquals(text, 2, count(text, "Received message on topic, MyTopic2 : Message 0 on topic MyTopic2\n"));
		assertTrue(text, text.contains("Received OBJECT message on topic, ObjectTopic : 10000\n"));
	}

	private static Process start(String cp, String main) throws Exception
	{
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		ProcessBuilder pb = new ProcessBuilder(java, "--limit-modules", "java.se", "-cp", cp, main);
		pb.redirectErrorStream(true);
		if (main.endsWith("TestPublisher"))
			pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
		return pb.start();
	}

	private static int count(String text, String part)
	{
		int n = 0;
		for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1))
			n++;
		return n;
	}
}
