/*
 * Serializable row that exposes its values as an IMeasurements list.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.io.Serializable;

public interface IMeasure extends Serializable {
	public IMeasurements getMeasurements();
}
