/*
 * One filter condition: the field it tests, a comparison operator, a comparison value, a boolean
 * operator and its parent query definition name. The int codes below index two String tables,
 * while the operator setters take Strings. The field type here is an int, whereas IFieldMD holds
 * its field type as a String.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;
import java.util.Vector;

public interface IFilterFieldMD extends IBaseMD
{
	// BooleanOperators
	public int AND = 0;
	/**
	 * Interface fields are implicitly public static final; AND and OR are indexes into
	 * BOOLEAN_OPERATOR.
	 */
	public int OR = 1;

	/**
	 * Position is the mapping, so order must match the codes: BOOLEAN_OPERATOR[OR] is "OR".
	 */
	public static final String[] BOOLEAN_OPERATOR = new String[]
	{
		"AND",
		"OR"
	};

	// ComparisonOperators
	public int EQUALS = 0;
	public int NOT_EQUALS = 1;
	public int LESS_THAN = 2;
	public int LESS_THAN_OR_EQUAL_TO = 3;
	public int GREATER_THAN = 4;
	public int GREATER_THAN_OR_EQUAL_TO = 5;
	public int LIKE = 6;
	public int NOT_LIKE = 7;
	public int IS_NULL = 8;
	public int IS_NOT_NULL = 9;
	public int IN = 10;
	public int NOT_IN = 11;

	/**
	 * Twelve entries, one per code from EQUALS (0) to NOT_IN (11); for example
	 * COMPARISON_OPERATOR[NOT_EQUALS] is "<>" and COMPARISON_OPERATOR[IS_NOT_NULL] is "IS NOT
	 * NULL". A new code needs its text at the same index.
	 */
	public static final String[] COMPARISON_OPERATOR = new String[]
	{
		"=",
		"<>",
		"<",
		"<=",
		">",
		">=",
		"LIKE",
		"NOT LIKE",
		"IS NULL",
		"IS NOT NULL",
		"IN",
		"NOT IN"
	};

	// Convenience Method
	public void setFieldMD(IFieldMD fieldMD) throws RemoteException;
	// Convenience Method
	public IFieldMD getFieldMD() throws RemoteException;

	// Convenience Method
	public String getFieldName() throws RemoteException;

	// Convenience Method
	public String getDefaultFieldName() throws RemoteException;

	/**
	 * Takes the operator as text, such as an entry of COMPARISON_OPERATOR, not the int code.
	 */
	public void setComparisonOperator(String comparisonOperator) throws RemoteException;
	public String getComparisonOperator() throws RemoteException;

	public void setComparisonValue(String comparisonValue) throws RemoteException;
	public String getComparisonValue() throws RemoteException;

	public void setBooleanOperator(String booleanOperator) throws RemoteException;
	public String getBooleanOperator() throws RemoteException;
	
	public String getParentQueryDefName() throws RemoteException;

	public void setFieldType(int fieldType) throws RemoteException;
	public int getFieldType() throws RemoteException;

	public Vector parseValues() throws RemoteException;

	public String stripQuotesFromValue() throws RemoteException;

	public void delete() throws RemoteException;
}
