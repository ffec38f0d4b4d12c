package com.ellavia.memsvc;

import com.ellavia.memsvc.util.PhoneNumber;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

/**
 * A user record of the membership store. The fields are public and are read and written by the
 * callers directly; personKey, principal and createdDate are set by the UserManager that loads it.
 */
public class User implements Serializable
{
	public String login;
	public String password;
	public String firstName;
	public String lastName;
	public char middleInitial;
	public String email;
	public String status;
	public int userStatus;
	public String company;
	public String address1;
	public String address2;
	public String city;
	public String state;
	public String zip;
	public String country;
	public String timeZone;
	public String locale;
	public String org;
	public String typeCode;
	public String language;
	public String greeting;
	public String jobType;
	public PhoneNumber phone;
	public PhoneNumber cellPhone;
	public PhoneNumber fax;
	public PhoneNumber pager;
	/** Challenge answers, keyed "answerToQuestion1" to "answerToQuestion5". */
	public HashMap challengeResponseMap;

	private PersonKey personKey;
	private CataPrincipal principal;
	private Date createdDate;

	public User()
	{
	}

	/** Used by the UserManager when it loads a user. */
	public User(PersonKey personKey, CataPrincipal principal, Date createdDate)
	{
		this.personKey = personKey;
		this.principal = principal;
		this.createdDate = createdDate;
	}

	public String getLogin()
	{
		return login;
	}

	public void setLogin(String login)
	{
		this.login = login;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	public String getLastName()
	{
		return lastName;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public PhoneNumber getPhone()
	{
		return phone;
	}

	public void setPhone(PhoneNumber phone)
	{
		this.phone = phone;
	}

	public int getUserStatus()
	{
		return userStatus;
	}

	public void setUserStatus(int userStatus)
	{
		this.userStatus = userStatus;
	}

	public PersonKey getPersonKey()
	{
		return personKey;
	}

	public CataPrincipal getPrincipal()
	{
		return principal;
	}

	public Object getCreatedDate()
	{
		return createdDate;
	}
}
