/*
 * Stand-in for com.bravoria.clearquest.cqjni.CQJNIBaseObj, the base of the native database API
 * (library CQJNIProxy). Java objects here hold their state themselves; detach releases it.
 */
package com.bravoria.clearquest.cqjni;

public class CQJNIBaseObj implements Cloneable
{
	public void detach()
	{
		try
		{
			realDetach();
		}
		catch(CQException e)
		{
		}
	}

	protected void realDetach() throws CQException
	{
	}
}
