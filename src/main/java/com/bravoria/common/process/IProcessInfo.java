package com.bravoria.common.process;

/**
 * The IProcessInfo interface is implemented by process identifier classes.
 */
public interface IProcessInfo
{
	/**
	 * Implementations return the numeric identifier of the process they describe.
	 */
	public int getProcessId ();
}
