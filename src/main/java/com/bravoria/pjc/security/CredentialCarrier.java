package com.bravoria.pjc.security;

/**
 * The credentials of a session's user, kept by PJCSecurityService and handed to the
 * report server by the soda agent.
 */
public class CredentialCarrier
{
	private String userId;
	private String password;

	public CredentialCarrier()
	{
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}
}
