/*
 * Serializable table of IMeasure rows with column data: names, a per-column measure flag, and
 * lookup of a column's index by name.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.io.Serializable;
import java.util.Vector;

public interface IMeasures extends Serializable {
	public int getSize();
	public IMeasure getItem (int indx);
	public Vector getColumnNames();
	public String getColumnName(int indx);
	public Vector getColumnIsMeasures();
	public boolean getColumnIsMeasure(int indx);
	public int getColumnIndex (String columnName);
}
