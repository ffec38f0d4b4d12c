/*
 * HashMap from use case names to use cases that keeps the directories it was parsed from, so a
 * management call can re-parse them. The snapshot, reload and remove methods lock on the map
 * itself, the same monitor UseCaseBroker holds during lookups.
 */
package com.bravoria.wpf.usecase;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Map of use cases.
 * Provides a MBean interface for the
 * usecase objects managed by the WPF engine.
 * 
 *
 */
public class UseCaseMap
	extends HashMap 
	implements UseCaseMapMBean
{
	private String useCaseMapDir;

	private String baseDir;

	public UseCaseMap(
		HashMap map,
		String useCaseMapDir,
		String baseDir)
	{
		super(map);

		this.useCaseMapDir = useCaseMapDir;

		this.baseDir = baseDir;
	}

	public synchronized String[] getUseCaseNames()
	{
		String[] result = new String[this.size()];
		this.keySet().toArray(result);
		return result;
	}

	public synchronized UseCase[] getUseCases()
	{
		UseCase[] result = new UseCase[this.size()];
		this.values().toArray(result);
		return result;
	}

	public void reload(
		boolean clear)
	{
		// Parsing happens before the lock is taken, so readers wait only while entries are copied
		// in.
		UseCaseMapParser parser = new UseCaseMapParser(false);
		HashMap useCaseMap =
			parser.parseMap(this.useCaseMapDir, this.baseDir);

		String useCaseName;
		IUseCase useCase;

		synchronized(this)
		{
			// Without clear, re-parsed entries overwrite entries with the same name and all other
			// entries stay.
			if (clear) super.clear();

			Iterator i = useCaseMap.keySet().iterator();
			while (i.hasNext())
			{
				useCaseName = (String)i.next();
				useCase = (IUseCase)useCaseMap.get(useCaseName);
				this.put(useCaseName, useCase);
			}
		}
	}

	public void remove(String useCaseName)
	{
		synchronized(this)
		{
			super.remove(useCaseName);
		}
	}
}
