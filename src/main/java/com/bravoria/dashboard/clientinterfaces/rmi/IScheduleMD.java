/*
 * Remote schedule record with paired setters and getters. Its start date and time, repeat
 * interval, days, months of year, last run date, schedule type and collection type name are all
 * held as strings. Because every field is a String, callers convert any numeric values themselves.
 * Each accessor is a separate remote call that can throw RemoteException.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;
import java.util.Vector;

public interface IScheduleMD extends IBaseMD {
	public void setStartMonth(String value) throws RemoteException;
	public String getStartMonth() throws RemoteException;
	
	public void setStartDay(String value) throws RemoteException;
	public String getStartDay() throws RemoteException;
	
	public void setStartYear(String value) throws RemoteException;
	public String getStartYear() throws RemoteException;
	
	public void setStartHour(String value) throws RemoteException;
	public String getStartHour() throws RemoteException;
	
	public void setStartMinute(String value) throws RemoteException;
	public String getStartMinute() throws RemoteException;
	
	public void setRepeatInterval(String value) throws RemoteException;
	public String getRepeatInterval() throws RemoteException;

	public void setDays(String value) throws RemoteException;
	public String getDays() throws RemoteException;

	public void setMonthsOfYear(String value) throws RemoteException;
	public String getMonthsOfYear() throws RemoteException;

	/**
	 * The last run date is split into month, day and year fields, and no last-run time fields are
	 * declared.
	 */
	public void setLastRunMonth(String value) throws RemoteException;
	public String getLastRunMonth() throws RemoteException;

	public void setLastRunDay(String value) throws RemoteException;
	public String getLastRunDay() throws RemoteException;

	public void setLastRunYear(String value) throws RemoteException;
	public String getLastRunYear() throws RemoteException;

	public void setScheduleType(String value) throws RemoteException;
	public String getScheduleType() throws RemoteException;
	
	public void setCollectionTypeName(String value) throws RemoteException;
	public String getCollectionTypeName() throws RemoteException;
	
	/**
	 * Takes an array of clause strings and returns a raw Vector, so callers must cast each element
	 * they read.
	 */
	public Vector getItems(String[] sqlClause) throws RemoteException;
	
	public void delete() throws RemoteException;
}
