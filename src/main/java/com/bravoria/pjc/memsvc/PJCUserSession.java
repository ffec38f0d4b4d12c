package com.bravoria.pjc.memsvc;

import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.UserSession;

import java.io.Serializable;

/**
 * The session of a principal signed on to the local PJC membership services.
 */
public class PJCUserSession implements UserSession, Serializable
{
	private CataPrincipal principal;

	public PJCUserSession(CataPrincipal principal)
	{
		this.principal = principal;
	}

	public CataPrincipal getPrincipal()
	{
		return principal;
	}
}
