/*
 * Checked exception holding just a caller-supplied message, stored through Exception's
 * constructor.
 */
package com.bravoria.rtml.exception;

public class RTMLInvalidDocumentException extends Exception
{
	public RTMLInvalidDocumentException(String info)
	{
		super(info);
	}
}
