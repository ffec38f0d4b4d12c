package progress.message.jclient;

import java.util.Arrays;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * Stand-in for the SonicMQ client's progress.message.jclient.TopicConnectionFactory, which is not
 * available. It hands on to ActiveMQ 5.x: the broker URL (for example tcp://127.0.0.1:61616) is an
 * ActiveMQ URL. Object messages may carry classes of the JDK and of the suite.
 */
public class TopicConnectionFactory extends ActiveMQConnectionFactory
{
	public TopicConnectionFactory(String brokerURL)
	{
		super(brokerURL);
		setTrustedPackages(Arrays.asList(new String[] {"java", "com.bravoria", "com.ellavia"}));
	}
}
