/*
 * Serializable single value tagged with an int type code from the constants below; getType tells
 * which of getInt, getFloat or getString applies.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.io.Serializable;

public interface IMeasurement extends Serializable {
	int NO_TYPE = 0;
	int INTEGER_TYPE = 1;
	int FLOAT_TYPE = 2;
	int STRING_TYPE = 3;
	int INTEGER_INTERNAL_TYPE = 4;
	int STRING_INTERNAL_TYPE = 5;

	public int getType(); 
	public int getInt();
	public float getFloat();
	public String getString();
}
