/*
 * Declares a remote tree node for building the where clause of an analyzer query. Each node
 * carries an int boolean operator code, child nodes that AddChild creates and that are addressed
 * by int index, a link back to its parent, and a list of field filters. createFieldFilter builds
 * each filter from a path, an expression, an operator code and a value vector. The query's
 * buildQueryFilter returns the root node, and nested conditions are built by moving down through
 * AddChild and GetChild.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

/**
  * AnalyzerQueryFilterNodeMD is used to build a where clause
**/


public interface IAnalyzerQueryFilterNodeMD
	extends java.rmi.Remote
{

	//===========================================
	//  Property 'boolOp'
	//===========================================

	public int getBoolOp()
		throws java.rmi.RemoteException;

	/**
	 * AddChild takes its own operator code, so a child's operator is set when the child is created
	 * rather than only through this setter.
	 */
	public void setBoolOp(int inValue)
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'childCount'
	//===========================================

	public int getChildCount()
		throws java.rmi.RemoteException;

	//===========================================
	//  Method 'AddChild'
	//===========================================

	public IAnalyzerQueryFilterNodeMD
		AddChild(int inBoolOp)
		throws java.rmi.RemoteException;

	//===========================================
	//  Method 'DeleteChild'
	//===========================================

	public void DeleteChild(int inChildIndex)
		throws java.rmi.RemoteException;

	//===========================================
	//  Method 'GetChild'
	//===========================================

	public IAnalyzerQueryFilterNodeMD
		GetChild(int inIndex)
		throws java.rmi.RemoteException;

	//===========================================
	//  Method 'getParent'
	//===========================================

	public IAnalyzerQueryFilterNodeMD getParent()
		throws java.rmi.RemoteException;

	//===========================================
	//  Property 'fieldFilterCount'
	//===========================================

	public int getFieldFilterCount()
		throws java.rmi.RemoteException;

	//===========================================
	//  Method 'getFieldFilter'
	//===========================================

	public IAnalyzerQueryFieldFilterMD
		getFieldFilter(int inIndex)
		throws java.rmi.RemoteException;

	//===========================================
	//  Method 'createFieldFilter'
	//===========================================

	public IAnalyzerQueryFieldFilterMD
		createFieldFilter(String inFieldPath
		, String inStringExpression
		, int inCompOp
		, java.util.Vector inValues)
		throws java.rmi.RemoteException;

	//===========================================
	//  Method 'deleteFieldFilter'
	//===========================================

	public void deleteFieldFilter(int inIndex)
		throws java.rmi.RemoteException;

}
