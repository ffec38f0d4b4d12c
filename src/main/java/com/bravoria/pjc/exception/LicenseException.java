package com.bravoria.pjc.exception;

/**
 * The licence engine could not be loaded or refused the request.
 */
public class LicenseException extends Exception
{
	public LicenseException(String message)
	{
		super(message);
	}
}
