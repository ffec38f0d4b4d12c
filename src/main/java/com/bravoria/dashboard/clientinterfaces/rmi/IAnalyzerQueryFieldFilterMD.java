/*
 * Declares the remote contract for one filter condition of an analyzer query: a field path, an int
 * comparison operator code, a string expression and a vector of values, each read and written
 * through its own RMI call. Filter nodes create and hand out these objects.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

/**
  * AnalyzerQueryFieldFilterMD is a filter on a field in a query
  **/


public interface IAnalyzerQueryFieldFilterMD
	extends java.rmi.Remote
{

	//===========================================
	//  Property 'fieldPath'
	//===========================================

	public String getFieldPath()
		throws java.rmi.RemoteException;

	public void setFieldPath(String inValue)
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'compOp'
	//===========================================

	public int getCompOp()
		throws java.rmi.RemoteException;

	public void setCompOp(int inValue)
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'stringExpression'
	//===========================================

	public String getStringExpression()
		throws java.rmi.RemoteException;

	public void setStringExpression(String inValue)
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'values'
	//===========================================

	public java.util.Vector getValues()
		throws java.rmi.RemoteException;

	/**
	 * The vector is untyped, so the caller and the server must agree on what its elements hold.
	 */
	public void setValues(java.util.Vector inValue)
		throws java.rmi.RemoteException;

}
