package com.bravoria.pjc.utilities;

import java.io.Serializable;

/**
 * A string and a flag sent over the HTTP object stream between the web application's use-case
 * handlers and their clients (DashSecurityManager, the migration services).
 */
public class SerializableString implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String mString;
	private boolean mBoolean;

	public SerializableString()
	{
	}

	public SerializableString(String s)
	{
		mString = s;
	}

	/** The flag, and its text ("true"/"false") as the string, which clients always read. */
	public SerializableString(boolean b)
	{
		mBoolean = b;
		mString = String.valueOf(b);
	}

	public String getString()
	{
		return mString;
	}

	public void setString(String s)
	{
		mString = s;
	}

	public boolean getBoolean()
	{
		return mBoolean;
	}

	public void setBoolean(boolean b)
	{
		mBoolean = b;
	}

	public String toString()
	{
		return mString;
	}
}
