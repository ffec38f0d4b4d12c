package com.bravoria.soda.agent;

import com.bravoria.pjc.Descriptor;
import com.bravoria.pjc.agent.AgentRegistry;
import com.bravoria.pjc.agent.IAgent;
import com.bravoria.pjc.agent.RegistryEntry;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Finds the report server agent for a report: the agent registered under the report's
 * soda_report_server name. One agent is made per registry entry and kept.
 */
public class AgentManager
{
	private String agentType;
	private Hashtable agents = new Hashtable();

	/**
	 * @param agentType the kind of agents to find ("XMLAGENT": report servers)
	 */
	public AgentManager(String agentType)
	{
		this.agentType = agentType;
	}

	/**
	 * The agent registered under the descriptor's soda_report_server; the local agent
	 * when the descriptor names none.
	 */
	public IAgent locateAgent(Descriptor descriptor) throws Exception
	{
		String name = descriptor.getProperty("soda_report_server");
		if (name == null || name.trim().equals(""))
			return locateLocalAgent();
		RegistryEntry entry = AgentRegistry.lookup(name.trim());
		if (entry == null)
			throw new Exception("No report server is registered under the name " + name);
		return getAgent(entry);
	}

	/**
	 * The agent registered on this host, or the first registered one if none is.
	 */
	public IAgent locateLocalAgent() throws Exception
	{
		RegistryEntry first = null;
		for (Enumeration e = AgentRegistry.entries(); e.hasMoreElements();)
		{
			RegistryEntry entry = AgentRegistry.lookup((String) e.nextElement());
			if (entry == null)
				continue;
			if (isLocalHost(entry.host))
				return getAgent(entry);
			if (first == null)
				first = entry;
		}
		if (first == null)
			throw new Exception("No report server is registered");
		return getAgent(first);
	}

	private synchronized IAgent getAgent(RegistryEntry entry) throws Exception
	{
		String key = entry.name + "@" + entry.host + ":" + entry.port;
		IAgent agent = (IAgent) agents.get(key);
		if (agent == null)
		{
			agent = new SodaAgent(entry.host, Integer.parseInt(entry.port.trim()));
			agents.put(key, agent);
		}
		return agent;
	}

	private static boolean isLocalHost(String host)
	{
		try
		{
			return InetAddress.getByName(host).isLoopbackAddress()
				|| host.equalsIgnoreCase(InetAddress.getLocalHost().getHostName());
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
