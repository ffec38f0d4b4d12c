package com.bravoria.pjc.memsvc;

import com.ellavia.memsvc.CataDuplicateException;
import com.ellavia.memsvc.CataInvalidDataException;
import com.ellavia.memsvc.CataNotFoundException;
import com.ellavia.memsvc.CataNullFieldException;
import com.ellavia.memsvc.CataSecurityException;
import com.ellavia.memsvc.PersonKey;
import com.ellavia.memsvc.User;
import com.ellavia.memsvc.UserBrowser;
import com.ellavia.memsvc.UserManager;
import com.ellavia.memsvc.util.PhoneNumber;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Users over cata_user, cata_person and cata_user_challenge. Passwords are kept as given.
 */
public class PJCUserManager implements UserManager, UserBrowser
{
	private static final String SELECT = "SELECT u.cata_user_id, u.login, p.passwd, p.first_name, p.last_name, p.middle_initial, "
		+ "p.email, u.status, u.user_status, p.company, p.address1, p.address2, p.city, p.state, p.zip, p.country, "
		+ "p.time_zone, p.locale, o.name, u.type_code, p.language, p.greeting, p.job_type, "
		+ "p.phone, p.cell_phone, p.fax, p.pager, u.created "
		+ "FROM cata_user u JOIN cata_person p ON p.person_id = u.cata_user_id LEFT JOIN cata_org o ON o.org_id = u.org_id ";

	public User findUser(PersonKey key) throws CataSecurityException
	{
		return load(PJCMemsvcDB.query(SELECT + "WHERE u.cata_user_id = ?", new Object[] {key.getId()}));
	}

	public User findUser(String login) throws CataSecurityException
	{
		return load(PJCMemsvcDB.query(SELECT + "WHERE u.login = ?", new Object[] {login}));
	}

	private User load(List rows) throws CataSecurityException
	{
		if (rows.isEmpty())
			return null;
		Object[] r = (Object[])rows.get(0);
		PersonKey key = new PersonKey(PJCMemsvcDB.id(r[0]));
		User user = new User(key, PJCPrincipal.findByKey(key), (java.util.Date)r[27]);
		user.login = PJCMemsvcDB.str(r[1]);
		user.password = PJCMemsvcDB.str(r[2]);
		user.firstName = PJCMemsvcDB.str(r[3]);
		user.lastName = PJCMemsvcDB.str(r[4]);
		String initial = PJCMemsvcDB.str(r[5]);
		user.middleInitial = (initial == null || initial.length() == 0) ? ' ' : initial.charAt(0);
		user.email = PJCMemsvcDB.str(r[6]);
		user.status = PJCMemsvcDB.str(r[7]);
		user.userStatus = r[8] == null ? 0 : ((Number)r[8]).intValue();
		user.company = PJCMemsvcDB.str(r[9]);
		user.address1 = PJCMemsvcDB.str(r[10]);
		user.address2 = PJCMemsvcDB.str(r[11]);
		user.city = PJCMemsvcDB.str(r[12]);
		user.state = PJCMemsvcDB.str(r[13]);
		user.zip = PJCMemsvcDB.str(r[14]);
		user.country = PJCMemsvcDB.str(r[15]);
		user.timeZone = PJCMemsvcDB.str(r[16]);
		user.locale = PJCMemsvcDB.str(r[17]);
		user.org = PJCMemsvcDB.str(r[18]);
		user.typeCode = PJCMemsvcDB.str(r[19]);
		user.language = PJCMemsvcDB.str(r[20]);
		user.greeting = PJCMemsvcDB.str(r[21]);
		user.jobType = PJCMemsvcDB.str(r[22]);
		user.phone = phone(r[23]);
		user.cellPhone = phone(r[24]);
		user.fax = phone(r[25]);
		user.pager = phone(r[26]);
		user.challengeResponseMap = new HashMap();
		List answers = PJCMemsvcDB.query("SELECT question, answer FROM cata_user_challenge WHERE cata_user_id = ?", new Object[] {key.getId()});
		for (int i = 0; i < answers.size(); i++)
		{
			Object[] a = (Object[])answers.get(i);
			user.challengeResponseMap.put(a[0], a[1]);
		}
		return user;
	}

	private static PhoneNumber phone(Object value)
	{
		return value == null ? null : new PhoneNumber(value.toString());
	}

	private static String text(Object value)
	{
		return value == null ? null : value.toString();
	}

	/** The org_id of the organization name; null for no name. */
	private static BigDecimal orgId(String org) throws CataSecurityException
	{
		if (org == null)
			return null;
		Object id = PJCMemsvcDB.queryValue("SELECT org_id FROM cata_org WHERE name = ?", new Object[] {org});
		if (id == null)
			throw new CataInvalidDataException("Unknown organization: " + org);
		return (BigDecimal)id;
	}

	private static Object[] personValues(User user, BigDecimal id)
	{
		return new Object[] {user.firstName, user.lastName, String.valueOf(user.middleInitial == 0 ? ' ' : user.middleInitial),
			user.email, user.company, user.address1, user.address2, user.city, user.state, user.zip, user.country,
			user.timeZone, user.locale, user.language, user.greeting, user.jobType,
			text(user.phone), text(user.cellPhone), text(user.fax), text(user.pager), id};
	}

	private static void saveChallenges(BigDecimal id, Map answers) throws CataSecurityException
	{
		if (answers == null)
			return;
		PJCMemsvcDB.update("DELETE FROM cata_user_challenge WHERE cata_user_id = ?", new Object[] {id});
		for (Iterator i = answers.entrySet().iterator(); i.hasNext();)
		{
			Map.Entry answer = (Map.Entry)i.next();
			PJCMemsvcDB.update("INSERT INTO cata_user_challenge (cata_user_id, question, answer) VALUES (?, ?, ?)",
				new Object[] {id, String.valueOf(answer.getKey()), text(answer.getValue())});
		}
	}

	public PersonKey createUser(User user) throws CataSecurityException
	{
		if (user.login == null || user.login.trim().length() == 0)
			throw new CataNullFieldException("login");
		if (user.password == null)
			throw new CataNullFieldException("password");
		if (PJCPrincipal.findByLogin(user.login) != null)
			throw new CataDuplicateException("login " + user.login + " already exists");
		BigDecimal org = orgId(user.org);
		BigDecimal id = PJCMemsvcDB.nextId();
		PJCMemsvcDB.update("INSERT INTO cata_person (first_name, last_name, middle_initial, email, company, address1, address2, city, state, zip, country, "
			+ "time_zone, locale, language, greeting, job_type, phone, cell_phone, fax, pager, person_id, passwd) "
			+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", append(personValues(user, id), user.password));
		PJCMemsvcDB.update("INSERT INTO cata_user (cata_user_id, login, org_id, status, user_status, type_code, created) VALUES (?, ?, ?, ?, ?, ?, ?)",
			new Object[] {id, user.login, org, user.status, Integer.valueOf(user.userStatus), user.typeCode, new Timestamp(System.currentTimeMillis())});
		if (org != null)
			PJCMemsvcDB.update("UPDATE cata_org SET current_number_of_users = current_number_of_users + 1 WHERE org_id = ?", new Object[] {org});
		saveChallenges(id, user.challengeResponseMap);
		return new PersonKey(id);
	}

	private static Object[] append(Object[] values, Object last)
	{
		Object[] all = new Object[values.length + 1];
		System.arraycopy(values, 0, all, 0, values.length);
		all[values.length] = last;
		return all;
	}

	/** The id of the stored user: its person key, or else its login. */
	private BigDecimal storedId(User user) throws CataSecurityException
	{
		if (user.getPersonKey() != null)
			return user.getPersonKey().getId();
		PJCPrincipal principal = PJCPrincipal.findByLogin(user.login);
		if (principal == null)
			throw new CataNotFoundException("Unknown login: " + user.login);
		return principal.getPersonKey().getId();
	}

	public void updateUser(User user) throws CataSecurityException
	{
		BigDecimal id = storedId(user);
		BigDecimal org = orgId(user.org);
		int n = PJCMemsvcDB.update("UPDATE cata_person SET first_name = ?, last_name = ?, middle_initial = ?, email = ?, company = ?, address1 = ?, "
			+ "address2 = ?, city = ?, state = ?, zip = ?, country = ?, time_zone = ?, locale = ?, language = ?, greeting = ?, job_type = ?, "
			+ "phone = ?, cell_phone = ?, fax = ?, pager = ? WHERE person_id = ?", personValues(user, id));
		if (n == 0)
			throw new CataNotFoundException("Unknown user: " + id);
		if (user.password != null)
			PJCMemsvcDB.update("UPDATE cata_person SET passwd = ? WHERE person_id = ?", new Object[] {user.password, id});
		PJCMemsvcDB.update("UPDATE cata_user SET org_id = ?, status = ?, user_status = ?, type_code = ? WHERE cata_user_id = ?",
			new Object[] {org, user.status, Integer.valueOf(user.userStatus), user.typeCode, id});
		saveChallenges(id, user.challengeResponseMap);
	}

	public void deleteUser(String login) throws CataSecurityException
	{
		PJCPrincipal principal = PJCPrincipal.findByLogin(login);
		if (principal == null)
			throw new CataNotFoundException("Unknown login: " + login);
		deleteUser(principal.getPersonKey());
	}

	public void deleteUser(PersonKey key) throws CataSecurityException
	{
		Object[] id = new Object[] {key.getId()};
		if (PJCMemsvcDB.queryValue("SELECT cata_user_id FROM cata_user WHERE cata_user_id = ?", id) == null)
			throw new CataNotFoundException("Unknown user: " + key);
		PJCMemsvcDB.update("DELETE FROM cata_service_user WHERE cata_user_id = ?", id);
		PJCMemsvcDB.update("DELETE FROM cata_resource_acl WHERE cata_user_id = ?", id);
		PJCMemsvcDB.update("DELETE FROM cata_user_group WHERE cata_user_id = ?", id);
		PJCMemsvcDB.update("DELETE FROM cata_user_challenge WHERE cata_user_id = ?", id);
		PJCMemsvcDB.update("UPDATE cata_org SET current_number_of_users = current_number_of_users - 1 WHERE org_id = (SELECT org_id FROM cata_user WHERE cata_user_id = ?)", id);
		PJCMemsvcDB.update("DELETE FROM cata_user WHERE cata_user_id = ?", id);
		PJCMemsvcDB.update("DELETE FROM cata_person WHERE person_id = ?", id);
	}

	public boolean changePassword(String login, String oldPassword, String newPassword) throws CataSecurityException
	{
		try
		{
			new PJCSecurityContext(login, oldPassword);
		}
		catch (CataSecurityException e)
		{
			return false;
		}
		if (newPassword == null)
			throw new CataNullFieldException("password");
		BigDecimal id = PJCPrincipal.findByLogin(login).getPersonKey().getId();
		PJCMemsvcDB.update("UPDATE cata_person SET passwd = ? WHERE person_id = ?", new Object[] {newPassword, id});
		PJCMemsvcDB.update("UPDATE cata_user SET temp_passwd = NULL WHERE cata_user_id = ?", new Object[] {id});
		return true;
	}

	public void setTempPassword(String login, String tempPassword) throws CataSecurityException
	{
		if (PJCMemsvcDB.update("UPDATE cata_user SET temp_passwd = ? WHERE login = ?", new Object[] {tempPassword, login}) == 0)
			throw new CataNotFoundException("Unknown login: " + login);
	}
}
