/*
 * Remote contract for a user account's metadata: email, full name, phone, misc info, password,
 * user name and four boolean role flags for active, administrator, designer and super user, each
 * with a getter and setter, plus save and delete. Every accessor is its own remote call that can
 * throw RemoteException, so reading or filling in a whole user costs one round trip per property.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface IUserMD extends IBaseMD
{
	public String getEmail() throws RemoteException;
		public void setEmail(String newEmail) throws RemoteException;
	public String getFullName() throws RemoteException;
		public void setFullName(String newFullName) throws RemoteException;
	public String getPhone() throws RemoteException;
		public void setPhone(String newPhone) throws RemoteException;
	public String getMiscInfo() throws RemoteException;
		public void setMiscInfo(String newMiscInfo) throws RemoteException;
	
	public String getPassword() throws RemoteException;
		public void setPassword(String newPassword) throws RemoteException;
	/**
	 * The boolean flags use get-prefixed getters, so getIsActive pairs with setIsActive by name.
	 */
	public boolean getIsActive() throws RemoteException;
		public void setIsActive(boolean newIsActive) throws RemoteException;
	public boolean getIsAdministrator() throws RemoteException;
		public void setIsAdministrator(boolean newIsAdministrator) throws RemoteException;
	public boolean getIsDesigner() throws RemoteException;
		public void setIsDesigner(boolean newIsDesigner) throws RemoteException;
	public boolean getIsSuperUser() throws RemoteException;
		public void setIsSuperUser(boolean newIsSuperUser) throws RemoteException;
	public String getUserName() throws RemoteException;
		public void setUserName(String newUserName) throws RemoteException;
	
	public void save() throws RemoteException;
	public void delete() throws RemoteException;
}
