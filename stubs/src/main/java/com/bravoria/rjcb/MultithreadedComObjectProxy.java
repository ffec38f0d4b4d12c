/*
 * Stand-in for com.bravoria.rjcb.MultithreadedComObjectProxy, the base of the Java-to-COM bridge (native
 * bridge libraries such as CQComBridge). A proxy holds a handle (native_object) that the Java stand-ins of
 * the bridge's JNI classes (dorroren.ICQComObjectJNI, ICQDBAccessJNI, ICQDBSetupJNI) key their state on.
 */
package com.bravoria.rjcb;

import java.util.concurrent.atomic.AtomicLong;

public class MultithreadedComObjectProxy
{
	private static final AtomicLong handles = new AtomicLong();

	protected long native_object;

	/** Creates a new object of the class id; it gets a fresh handle. */
	protected MultithreadedComObjectProxy(String cls, String iid) throws java.io.IOException
	{
		native_object = handles.incrementAndGet();
	}

	protected MultithreadedComObjectProxy(long nativeObject)
	{
		native_object = nativeObject;
	}

	/** Views another proxy through another interface: the same object, so the same handle. */
	protected MultithreadedComObjectProxy(Object obj, String iid) throws java.io.IOException
	{
		if(!(obj instanceof MultithreadedComObjectProxy))
			throw new java.io.IOException("Not a COM object: " + obj);
		native_object = ((MultithreadedComObjectProxy)obj).native_object;
	}

	/**
	 * Finds the bridge library of the given name. The stand-in bridge is Java code, so there is no library
	 * file; the name the library would have on this platform is returned.
	 */
	protected static String loadRJCBridge(String name, String guid, String date)
	{
		return System.mapLibraryName(name);
	}

	public String toString()
	{
		return getClass().getName() + "[" + native_object + "]";
	}
}
