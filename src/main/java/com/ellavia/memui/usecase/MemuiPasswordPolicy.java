package com.ellavia.memui.usecase;

/**
 * The password rule members must meet: at least six characters, holding a letter and a digit.
 */
public class MemuiPasswordPolicy
{
	public static final int MIN_LENGTH = 6;

	public static boolean validate(String password)
	{
		if (password == null || password.length() < MIN_LENGTH)
			return false;
		boolean letter = false;
		boolean digit = false;
		for (int i = 0; i < password.length(); i++)
		{
			char c = password.charAt(i);
			letter |= Character.isLetter(c);
			digit |= Character.isDigit(c);
		}
		return letter && digit;
	}
}
