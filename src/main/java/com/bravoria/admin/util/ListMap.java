package com.bravoria.admin.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A map that keeps its keys in the order they were first put, and gives them by position.
 */
public class ListMap extends LinkedHashMap
{
	/** The keys in insertion order. */
	public List keyList()
	{
		return new ArrayList(keySet());
	}

	/** The key at the given position of keyList(). */
	public Object getKey(int index)
	{
		return keyList().get(index);
	}
}
