package com.bravoria.soda;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Shared state of the soda (report) classes.
 */
public interface SodaConstants
{
	/**
	 * The report paths (fileLocator paths) whose generation has been asked for and has not
	 * finished yet.
	 */
	public static final GenerateQueue generateQueue = new GenerateQueue();

	/**
	 * A thread-safe set of the paths of pending generations.
	 */
	public static class GenerateQueue
	{
		private Set entries = Collections.synchronizedSet(new HashSet());

		public void add(String path)
		{
			entries.add(path);
		}

		public void remove(String path)
		{
			entries.remove(path);
		}

		/** The pending paths. */
		public Set entries()
		{
			return entries;
		}
	}
}
