/*
 * Serializable ordered list of IMeasurement values, read through getSize and getItem by index.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.io.Serializable;

public interface IMeasurements extends Serializable {
	public int getSize();
	public IMeasurement getItem (int indx);
}
