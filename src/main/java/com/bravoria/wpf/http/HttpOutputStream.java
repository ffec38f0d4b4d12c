package com.bravoria.wpf.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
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

	// The content sits in the fields of ByteArrayOutputStream, which is not serializable, so it
	// is written and read here.
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.defaultWriteObject();
		out.writeObject(toByteArray());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		write((byte[]) in.readObject());
	}
}
