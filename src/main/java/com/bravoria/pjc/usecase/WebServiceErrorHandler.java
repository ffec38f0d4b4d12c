package com.bravoria.pjc.usecase;

/**
 * The error answer of the Java-serialized web services (metrics service): a code and a
 * message, sent in the same form as the services' data, a String[][].
 */
public class WebServiceErrorHandler
{
	/** The service was called over HTTP where only HTTPS is allowed. */
	public static final int ERROR_HTTPS_ONLY = 1;

	private int code;
	private String message;

	public WebServiceErrorHandler(int code, String message)
	{
		this.code = code;
		this.message = message;
	}

	/** { { "ERROR", code, message } } */
	public Object getErrorResponse()
	{
		return new String[][] { { "ERROR", String.valueOf(code), message } };
	}
}
