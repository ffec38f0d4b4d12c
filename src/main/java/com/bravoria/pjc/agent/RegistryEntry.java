package com.bravoria.pjc.agent;

/**
 * One registered report server agent: its name and where it listens.
 */
public class RegistryEntry
{
	public String name;
	public String host;
	public String port;

	public RegistryEntry(String name, String host, String port)
	{
		this.name = name;
		this.host = host;
		this.port = port;
	}
}
