package com.bravoria.cache;

import static org.junit.Assert.*;

import com.bravoria.cache.test.CacheTest;
import com.ellavia.infrastructure.common.LRUList;
import com.ellavia.infrastructure.common.LRUStore;
import com.ellavia.infrastructure.common.MUStore;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CacheJobsTest
{
	/** Runs a console main and returns what it printed. */
	static String run(Runnable main)
	{
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			main.run();
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}

	@Test
	public void cacheTestPassesAllSixChecks()
	{
		String out = run(() -> CacheTest.main(new String[0]));
		assertFalse(out, out.contains("failed"));
		for (String check : new String[] {"Put", "Get", "Remove", "Clear", "Manager Register", "Manager find"})
			assertTrue(out, out.contains(check + " tested successfully"));
	}

	@Test
	public void muStoreDemoEvictsTheLeastUsedEntries()
	{
		// capacity 5, threshold 2: the fifth put keeps the two most used of 1 (used twice), 3 (three times), 4 (once).
		String out = run(() -> MUStore.main(new String[0]));
		assertTrue(out, out.contains("After get 1---aaa, obj = aaa"));
		assertTrue(out, out.contains("After get 4---ddd, obj = null"));
	}

	@Test
	public void lruListDemoRemovesFromTheTail()
	{
		String out = run(() -> LRUList.main(new String[0]));
		assertTrue(out, out.contains("list=LRUList\nkey=9 value=9\n"));
		assertTrue(out, out.endsWith("list=null\n"));
	}

	@Test
	public void lruStoreEvictsLeastRecentlyUsedDownToThreshold()
	{
		LRUStore store = new LRUStore(3, 2, "lruEviction");
		store.putCacheObject("a", "A");
		store.putCacheObject("b", "B");
		store.putCacheObject("c", "C");
		assertEquals("A", store.getCacheObject("a"));
		store.putCacheObject("d", "D");
		assertEquals(2, store.getSize());
		assertTrue(store.containsKey("a"));
		assertTrue(store.containsKey("d"));
		assertFalse(store.containsKey("b"));
		assertFalse(store.containsKey("c"));
	}
}
