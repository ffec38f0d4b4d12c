package com.bravoria.common.process;

/**
 * IProcessInfo for the running JVM; named by mgmtsvc.processinfo so that the management agent
 * adds this process's id to its HTML adaptor port.
 */
public class ProcessInfo implements IProcessInfo
{
	public int getProcessId ()
	{
		return (int) ProcessHandle.current().pid();
	}
}
