package com.bravoria.pjc.memsvc;

import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.CataSecurityException;
import com.ellavia.memsvc.OrganizationKey;
import com.ellavia.memsvc.PersonKey;

import java.math.BigDecimal;
import java.util.List;

/**
 * A principal of the PJC membership store, loaded from cata_user and cata_person.
 */
public class PJCPrincipal implements CataPrincipal
{
	private static final String SELECT = "SELECT u.cata_user_id, u.login, p.first_name, p.last_name, u.org_id "
		+ "FROM cata_user u JOIN cata_person p ON p.person_id = u.cata_user_id ";

	private String login;
	private PersonKey personKey;
	private String firstName;
	private String lastName;
	private OrganizationKey orgKey;

	private PJCPrincipal(Object[] row)
	{
		personKey = new PersonKey(PJCMemsvcDB.id(row[0]));
		login = PJCMemsvcDB.str(row[1]);
		firstName = PJCMemsvcDB.str(row[2]);
		lastName = PJCMemsvcDB.str(row[3]);
		orgKey = row[4] == null ? null : new OrganizationKey(PJCMemsvcDB.id(row[4]));
	}

	/** The principal of the login, or null. */
	static PJCPrincipal findByLogin(String login) throws CataSecurityException
	{
		return first(PJCMemsvcDB.query(SELECT + "WHERE u.login = ?", new Object[] {login}));
	}

	/** The principal of the person, or null. */
	static PJCPrincipal findByKey(PersonKey key) throws CataSecurityException
	{
		return first(PJCMemsvcDB.query(SELECT + "WHERE u.cata_user_id = ?", new Object[] {key.getId()}));
	}

	/** The principals selected by a condition on u (cata_user) and p (cata_person). */
	static List findAll(String where, Object[] args) throws CataSecurityException
	{
		List rows = PJCMemsvcDB.query(SELECT + where + " ORDER BY u.login", args);
		for (int i = 0; i < rows.size(); i++)
			rows.set(i, new PJCPrincipal((Object[])rows.get(i)));
		return rows;
	}

	private static PJCPrincipal first(List rows)
	{
		return rows.isEmpty() ? null : new PJCPrincipal((Object[])rows.get(0));
	}

	public String getLogin()
	{
		return login;
	}

	public PersonKey getPersonKey()
	{
		return personKey;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public String getLastName()
	{
		return lastName;
	}

	public String getFullName()
	{
		StringBuffer name = new StringBuffer();
		if (firstName != null)
			name.append(firstName);
		if (lastName != null && lastName.length() > 0)
			name.append(name.length() > 0 ? " " : "").append(lastName);
		return name.toString();
	}

	public OrganizationKey getOrgKey()
	{
		return orgKey;
	}

	public boolean equals(Object other)
	{
		return other instanceof PJCPrincipal && ((PJCPrincipal)other).personKey.equals(personKey);
	}

	public int hashCode()
	{
		return personKey.hashCode();
	}

	public String toString()
	{
		return login;
	}
}
