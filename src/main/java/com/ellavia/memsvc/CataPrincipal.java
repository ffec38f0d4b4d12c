package com.ellavia.memsvc;

import java.io.Serializable;

/**
 * A signed-on user as the security services know it.
 */
public interface CataPrincipal extends Serializable
{
	public String getLogin();

	public PersonKey getPersonKey();

	public String getFirstName();

	public String getLastName();

	public String getFullName();

	public OrganizationKey getOrgKey();
}
