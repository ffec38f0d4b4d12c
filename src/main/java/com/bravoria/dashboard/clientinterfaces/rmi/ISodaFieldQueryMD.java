/*
 * Query item linked to a parent through a string parent ID, with an int relationship type and its
 * own delete.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface ISodaFieldQueryMD extends ISodaQueryMD {
	
	public String getParentID() throws RemoteException;
	public void setParentID(String parentID) throws RemoteException;
	public int getRelationshipType() throws RemoteException;
	public void setRelationshipType(int value) throws RemoteException;
	public void delete() throws RemoteException;
}
