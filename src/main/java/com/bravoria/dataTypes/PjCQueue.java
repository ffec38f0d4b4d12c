package com.bravoria.dataTypes;

import java.util.LinkedList;

/**
 * A first-in first-out queue that several threads may use at once.
 */
public class PjCQueue
{
	private LinkedList items = new LinkedList();

	public PjCQueue()
	{
	}

	public synchronized void push(Object item)
	{
		items.addLast(item);
	}

	/** The oldest item, or null when the queue is empty. */
	public synchronized Object pop()
	{
		return items.isEmpty() ? null : items.removeFirst();
	}

	public synchronized boolean isEmpty()
	{
		return items.isEmpty();
	}
}
