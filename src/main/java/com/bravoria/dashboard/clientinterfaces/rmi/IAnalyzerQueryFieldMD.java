/*
 * Declares the remote contract for one output field of an analyzer query, which the query creates
 * with createQueryField and returns from getQueryField. Each property is a get/set pair sent over
 * RMI. The data type, field type, function, aggregate function, sort type and sort order are plain
 * int codes, and no constants for them are declared here. isLegalForFilter has only a getter, so
 * callers can read it but cannot change it through this interface.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

/**
  * AnalyzerQueryField represents a field in a query
   **/


public interface IAnalyzerQueryFieldMD
	extends java.rmi.Remote
{

	//===========================================
	//  Property 'fieldPathName'
	//===========================================

	public String getFieldPathName()
		throws java.rmi.RemoteException;

	/**
	 * The path name set here is the same kind of value the query's createQueryField takes as
	 * fieldPathName.
	 */
	public void setFieldPathName(String inValue)
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'dataType'
	//===========================================

	public int getDataType()
		throws java.rmi.RemoteException;

	public void setDataType(int inValue)
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'fieldType'
	//===========================================

	public int getFieldType()
		throws java.rmi.RemoteException;

	public void setFieldType(int inValue)
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'function'
	//===========================================

	public int getFunction()
		throws java.rmi.RemoteException;

	public void setFunction(int inValue)
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'aggregateFunction'
	//===========================================

	public int getAggregateFunction()
		throws java.rmi.RemoteException;

	public void setAggregateFunction(int inValue)
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'label'
	//===========================================

	public String getLabel()
		throws java.rmi.RemoteException;

	public void setLabel(String inValue)
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'sortType'
	//===========================================

	public int getSortType()
		throws java.rmi.RemoteException;

	/**
	 * Sort type and sort order are separate properties, so setting both takes two remote round
	 * trips.
	 */
	public void setSortType(int inValue)
		throws java.rmi.RemoteException;
	//===========================================
	//  Property 'sortOrder'
	//===========================================

	public int getSortOrder()
		throws java.rmi.RemoteException;

	public void setSortOrder(int inValue)
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'isGroupBy'
	//===========================================

	public boolean getIsGroupBy()
		throws java.rmi.RemoteException;

	/**
	 * Grouping is a boolean flag on each field; the query interface declares no separate group-by
	 * list.
	 */
	public void setIsGroupBy(boolean inValue)
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'isLegalForFilter'
	//===========================================

	public boolean getIsLegalForFilter()
		throws java.rmi.RemoteException;




}
