package com.ellavia.memsvc.util;

import java.io.Serializable;

/**
 * A phone number as the user typed it.
 */
public class PhoneNumber implements Serializable
{
	private String number;

	public PhoneNumber(String number)
	{
		this.number = number;
	}

	public String toString()
	{
		return number;
	}
}
