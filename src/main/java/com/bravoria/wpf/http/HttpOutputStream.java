package com.bravoria.wpf.http;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

/**
 * A wrapper class for <code>java.io.ByteArrayOutputStream</code> for holding the Http
 * response content. It is identical to <code>java.io.ByteArrayOutputStream</code> except
 * it's serializable.
 */
public class HttpOutputStream extends ByteArrayOutputStream implements Serializable
{
	public HttpOutputStream()
	{
		super();
	}

	public HttpOutputStream(int size)
	{
		super(size);
	}
}
