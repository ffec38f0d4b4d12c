/*
 * Checked exception whose only state is the message string handed to its constructor.
 */
package com.bravoria.rtml.exception;

public class RTMLInvalidAddException extends Exception
{
	public RTMLInvalidAddException(String info)
	{
		super(info);
	}

}
