package com.bravoria.pjc.agent;

import com.bravoria.pjc.exception.PjCProcessException;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The registry of report server agents by name. It is kept in memory and stored in the
 * agent_registry table; the table is read back on first use.
 */
public class AgentRegistry
{
	private static Hashtable registry = new Hashtable();
	private static boolean restored = false;

	private AgentRegistry()
	{
	}

	private static synchronized void restore() throws PjCProcessException
	{
		if (!restored)
		{
			AgentRegistryDBI.getInstance().restore();
			restored = true;
		}
	}

	/**
	 * Registers (or moves) the named agent and stores the registry.
	 * @return "ok"
	 */
	public static synchronized String register(String name, String host, String port) throws PjCProcessException
	{
		restore();
		register0(name, host, port);
		AgentRegistryDBI.getInstance().persist(registry);
		return "ok";
	}

	/**
	 * Adds the entry to the registry in memory only.
	 */
	public static synchronized void register0(String name, String host, String port)
	{
		registry.put(name, new RegistryEntry(name, host, port));
	}

	/**
	 * Removes the named agent from the registry and from the table.
	 * @return "ok", or a message when no agent has that name
	 */
	public static synchronized String unRegister(String name) throws PjCProcessException
	{
		restore();
		if (registry.remove(name) == null)
			return "Agent " + name + " is not registered";
		AgentRegistryDBI.getInstance().remove(name);
		return "ok";
	}

	/** The names of the registered agents. */
	public static synchronized Enumeration entries() throws PjCProcessException
	{
		restore();
		return ((Hashtable) registry.clone()).keys();
	}

	/** The entry of the named agent, or null. */
	public static synchronized RegistryEntry lookup(String name) throws PjCProcessException
	{
		restore();
		return name == null ? null : (RegistryEntry) registry.get(name);
	}
}
