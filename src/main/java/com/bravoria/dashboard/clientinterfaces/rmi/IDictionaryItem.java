/*
 * Serializable item holding a String name and a String value, each with getter and setter,
 * declaring no RemoteException.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.io.Serializable;

public interface IDictionaryItem extends Serializable
{
	public void setName(String name);
	public String getName();

	public void setValue(String value);
	public String getValue();
}
