/*
 * Stand-in for com.bravoria.rjcb.RJCBUtilities (Java-to-COM bridge): releasing a proxy ends the state the
 * bridge's JNI stand-ins keep for its handle.
 */
package com.bravoria.rjcb;

import java.util.ArrayList;
import java.util.List;

public class RJCBUtilities
{
	private static final List<java.util.function.LongConsumer> releasers = new ArrayList<java.util.function.LongConsumer>();

	/** Lets a JNI stand-in drop its state for a handle when the proxy is released. */
	public static synchronized void onRelease(java.util.function.LongConsumer releaser)
	{
		releasers.add(releaser);
	}

	public static synchronized void release(Object proxy)
	{
		if(!(proxy instanceof MultithreadedComObjectProxy))
			throw new IllegalArgumentException("Not a COM object: " + proxy);
		MultithreadedComObjectProxy p = (MultithreadedComObjectProxy)proxy;
		for(java.util.function.LongConsumer r : releasers)
			r.accept(p.native_object);
		p.native_object = 0;
	}

	/** Releases what the calling thread still holds; proxies here are released one by one, so nothing is left. */
	public static void releaseAll()
	{
	}
}
