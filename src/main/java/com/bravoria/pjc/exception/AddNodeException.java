package com.bravoria.pjc.exception;

/**
 * Adding a node to the project tree failed.
 */
public class AddNodeException extends PjCProcessException
{
	public AddNodeException(String message)
	{
		super(message);
	}
}
