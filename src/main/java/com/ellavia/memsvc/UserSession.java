package com.ellavia.memsvc;

/**
 * The session of a signed-on principal.
 */
public interface UserSession
{
	public CataPrincipal getPrincipal();
}
