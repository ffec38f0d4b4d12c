package com.ellavia.memsvc;

/**
 * Creates, finds, changes and removes users.
 */
public interface UserManager
{
	/** The user, or null when there is none with that key. */
	public User findUser(PersonKey key) throws CataSecurityException;

	/** The user, or null when there is none with that login. */
	public User findUser(String login) throws CataSecurityException;

	public PersonKey createUser(User user) throws CataSecurityException;

	public void updateUser(User user) throws CataSecurityException;

	public void deleteUser(String login) throws CataSecurityException;

	public void deleteUser(PersonKey key) throws CataSecurityException;

	/** Sets newPassword if oldPassword is the user's password (or temporary password); false otherwise. */
	public boolean changePassword(String login, String oldPassword, String newPassword) throws CataSecurityException;

	/** Gives the user a temporary password that login accepts until the password is changed. */
	public void setTempPassword(String login, String tempPassword) throws CataSecurityException;
}
