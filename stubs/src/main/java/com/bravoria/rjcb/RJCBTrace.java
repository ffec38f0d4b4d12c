/*
 * Stand-in for com.bravoria.rjcb.RJCBTrace (Java-to-COM bridge): traces bridge errors to standard error.
 */
package com.bravoria.rjcb;

public class RJCBTrace
{
	public static void printException(Throwable t)
	{
		System.err.println("RJCB: " + t);
	}
}
